/*
 * Backs a two-row profile list. reloadData seeds the list with one JsonObject per row that carries
 * a cell_type tag, getItemViewType reads that tag back, and onCreateViewHolder hands out the
 * single lazily created holder for that type. Callers store the user and story JSON with the
 * setters and then call reloadUserData or reloadStoryData, which push fields straight into the
 * holders instead of binding them in onBindViewHolder. Taps in the holders call back into the
 * onClick methods here, which open photo, story and archive screens or send follow and like
 * requests whose delegate callbacks update the holders and show a toast.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Archives.CArchivesActivity;
import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.Story.Info.IStoryInfoActivityDelegate;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.Friend.CUserFriendConnect;
import com.quadelia.core.HttpConnect.User.Friend.IUserFriendConnectDelegate;
import com.quadelia.core.HttpConnect.User.Like.CUserLikeConnect;
import com.quadelia.core.HttpConnect.User.Like.IUserLikeConnectDelegate;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Acts as delegate for the story screen it starts and for the follow and like requests it creates,
 * so their results come back through the methods at the end of this class.
 */
public class CUserInfoAdapter extends CBaseAdapter implements
        IStoryInfoActivityDelegate, INoticeDialogDelegate, IUserFriendConnectDelegate, IUserLikeConnectDelegate {

    /**
     * Row tags stored under cell_type in each list item; getItemViewType and onCreateViewHolder
     * depend on these two values.
     */
    private static final int TYPE_USER_INFO = 0;
    private static final int TYPE_STORY_LINE = 1;

    //pravite
    private JsonObject m_pUserData;
    /**
     * Null means no story: reloadStoryData then shows the empty state, and onClickStoryItem does
     * nothing.
     */
    private JsonObject m_pStoryData;
    /**
     * Each holder is created once and reused; the same instance is returned for every request of
     * its view type.
     */
    private CUserInfoItem m_pUserInfoItem;
    private CUserInfoStoryItem m_pUserInfoStoryItem;
    private CUserInfoCommentBarItem m_pUserInfoCommentBarItem;

    /*********************************************************************************************************
     * Export Method
     *********************************************************************************************************/
    public static CUserInfoAdapter create(Context context) { //context
        // The context is set before init so that the lazily built holders, which are created from
        // getContext, receive it.
        CUserInfoAdapter pUserInfoAdapter = new CUserInfoAdapter();
        pUserInfoAdapter.setContext(context);
        pUserInfoAdapter.init();
        return pUserInfoAdapter;
    }

    /*********************************************************************************************************
     * Private Method
     *********************************************************************************************************/
    private void init() {
        // Only the row tags exist after this; user and story data are still unset until the
        // setters and reload methods run.
        this.reloadData();
    }
    //getter
    public JsonObject getUserData() {
        return this.m_pUserData;
    }
    private JsonObject getStoryData() {
        return this.m_pStoryData;
    }
    private CUserInfoItem getUserInfoItem() {
        // Built on first use with this adapter attached, so its click listener can call back into
        // the onClick methods here.
        if (this.m_pUserInfoItem == null) {
            this.m_pUserInfoItem = CUserInfoItem.create(this.getContext(), this);
        }
        return this.m_pUserInfoItem;
    }
    private CUserInfoStoryItem getUserInfoStoryItem() {
        if (this.m_pUserInfoStoryItem == null) {
            this.m_pUserInfoStoryItem = CUserInfoStoryItem.create(this.getContext(), this);
        }
        return this.m_pUserInfoStoryItem;
    }
    private CUserInfoCommentBarItem getUserInfoCommentBarItem() {
        if (this.m_pUserInfoCommentBarItem == null) {
            // Created without an adapter and not one of the types returned by onCreateViewHolder.
            this.m_pUserInfoCommentBarItem = CUserInfoCommentBarItem.create(this.getContext());
        }
        return this.m_pUserInfoCommentBarItem;
    }
    //setter
    public void setUserData(JsonObject pUserData) {
        this.m_pUserData = pUserData;
    }
    public void setStoryData(JsonObject pStoryData) {
        this.m_pStoryData = pStoryData;
    }
    //reload
    public void reloadData() {
        // Appends rather than replaces, so each call adds another pair of rows; clear empties the
        // list before calling it. The items hold only tags, and the row contents live in the
        // holders.
        JsonObject pUserProfile = new JsonObject();
        JsonObject pStoryLine = new JsonObject();

        pUserProfile.addProperty("cell_type", TYPE_USER_INFO);
        pStoryLine.addProperty("cell_type", TYPE_STORY_LINE);

        this.addItem(pUserProfile);
        this.addItem(pStoryLine);
    }
    public void reloadUserData() {
        // Requires setUserData first, and every key read here must be present: get returns null
        // for a missing key, and the getAs call on it would then throw. setMyProfile gets true
        // when the logged-in ID equals the profile's user_id.
        this.getUserInfoItem().setMyProfile(CMemberFileStory.getInstance().getUserID().equals(this.getUserData().get("user_id").getAsString()));
        this.getUserInfoItem().setTitleImageURL(this.getUserData().get("o_image_path").getAsString());
        this.getUserInfoItem().setPhotoImageURLList(this.getUserData().get("o_image_list").getAsJsonArray());
        this.getUserInfoItem().setGender(this.getUserData().get("gender").getAsString());
        this.getUserInfoItem().setNickNameText(this.getUserData().get("nick_name").getAsString());
        this.getUserInfoItem().setAreaText(this.getUserData().get("area").getAsString());
        this.getUserInfoItem().setAgeText(this.getUserData().get("age").getAsString());
        this.getUserInfoItem().setMessageText(this.getUserData().get("message").getAsString());
        this.getUserInfoItem().setJoinCount(this.getUserData().get("join_cut").getAsInt());
        this.getUserInfoItem().setLikeCount(this.getUserData().get("like_cut").getAsInt());
        // The story counter is fed from story_like_cut, not like_cut.
        this.getUserInfoItem().setStoryCount(this.getUserData().get("story_like_cut").getAsInt());
        this.getUserInfoItem().setFollowState(this.getUserData().get("follow_state").getAsBoolean());
        this.getUserInfoItem().setLikeState(this.getUserData().get("like_state").getAsBoolean());
    }
    public void reloadStoryData() {
        // Null story data switches the holder to its empty state; otherwise all seven story keys
        // are required.
        if (this.getStoryData() != null) {
            this.getUserInfoStoryItem().setStoryNone(false);
            this.getUserInfoStoryItem().setContentImageURL(this.getStoryData().get("story_o_image_path").getAsString());
            this.getUserInfoStoryItem().setCategoryText(this.getStoryData().get("category").getAsString());
            this.getUserInfoStoryItem().setContentText(this.getStoryData().get("content").getAsString());
            this.getUserInfoStoryItem().setDateText(this.getStoryData().get("date").getAsString());
            this.getUserInfoStoryItem().setLikeCount(this.getStoryData().get("like_cut").getAsInt());
            this.getUserInfoStoryItem().setJoinCount(this.getStoryData().get("join_cut").getAsInt());
            this.getUserInfoStoryItem().setCommentCount(this.getStoryData().get("comment_cut").getAsInt());
        } else {
            this.getUserInfoStoryItem().setStoryNone(true);
        }
    }
    public void reloadCommentData() {
        // The count comes from comment_cut in the user JSON, not the story JSON.
        this.getUserInfoCommentBarItem().setCommentCountText(this.getUserData().get("comment_cut").getAsInt());
    }
    public void clear() {
        // Re-adding the two tagged rows keeps the list from staying empty after a clear.
        super.clear();
        this.reloadData();
    }
    //user info
    public void onClickStoryItem() {
        if (this.getStoryData() != null) {
            // Passing this adapter as delegate lets the story screen report changed or deleted
            // story data through didFinishStoryInfoDataReturn and didFinishStoryInfoDelete.
            CStoryInfoActivity.start(
                    this.getContext(),
                    this.getStoryData().get("app_type").getAsString(),
                    this.getStoryData().get("story_id").getAsString(),
                    this
            );
        }
    }
    public void onClickPhotoTitleItem() {
        JsonArray pImageList = this.getUserData().get("o_image_list").getAsJsonArray();
        // Looks up the title image's position in o_image_list so the viewer opens on it. For
        // example, if the title path equals entry 2, the viewer starts at index 2. If the path is
        // not in the list, nothing opens.
        for (int i = 0; i < pImageList.size(); i++) {
            if (this.getUserData().get("o_image_path").getAsString().equals(pImageList.get(i).getAsString())) {
                CPhotoInfoActivity.start(
                        this.getContext(),
                        this.getUserData().get("o_image_list").getAsJsonArray(),
                        i
                );
            }
        }
    }
    public void onClickPhotoItem(int nIndex) {
        // nIndex is the thumbnail slot, 0 to 3. A slot past the list's end shows a toast instead
        // of opening the viewer. For example, with two images, tapping the third slot gives nIndex
        // 2, and since 2 is not less than 2, the toast appears.
        if (this.getUserData().get("o_image_list").getAsJsonArray().size() > nIndex) {
            CPhotoInfoActivity.start(
                    this.getContext(),
                    this.getUserData().get("o_image_list").getAsJsonArray(),
                    nIndex
            );
        } else {
            Toast.makeText(this.getContext(), "해당 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }
    public void onClickUserFollowItem() {
        // Sends the logged-in ID and the profile's user_id; the outcome arrives in
        // didFinishUserFriendResult or didFinishUserFriendError.
        CUserFriendConnect.create(this).requestUserFriendAdd(CMemberFileStory.getInstance().getUserID(), this.getUserData().get("user_id").getAsString());
    }
    public void onClickUserLikeItem() {
        // Same pairing of IDs as the follow request; the outcome arrives in
        // didFinishUserLikeResult or didFinishUserLikeError.
        CUserLikeConnect.create(this).requestUserLike(CMemberFileStory.getInstance().getUserID(), this.getUserData().get("user_id").getAsString());
    }
    public void onClickJoinListInfo() {
        // The archive lists open only on the user's own profile; on another profile this tap and
        // the two below do nothing.
        if (CMemberFileStory.getInstance().getUserID().equals(this.getUserData().get("user_id").getAsString())) {
            CArchivesActivity.start(
                    this.getContext(),
                    this.getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.JOIN
            );
        }
    }
    public void onClickLikeListInfo() {
        if (CMemberFileStory.getInstance().getUserID().equals(this.getUserData().get("user_id").getAsString())) {
            CArchivesActivity.start(
                    this.getContext(),
                    this.getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.PROFILE_LIKE
            );
        }
    }
    public void onClickStoryListInfo() {
        if (CMemberFileStory.getInstance().getUserID().equals(this.getUserData().get("user_id").getAsString())) {
            CArchivesActivity.start(
                    this.getContext(),
                    this.getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.STORY_LIST
            );
        }
    }
    /*********************************************************************************************************
     * Export Override Method
     *********************************************************************************************************/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int viewType) {
        // Returns the shared holder for the type; any other type yields null.
        switch (viewType) {
            case TYPE_USER_INFO: return this.getUserInfoItem();
            case TYPE_STORY_LINE: return this.getUserInfoStoryItem();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int position) {
        // Nothing is bound per position, because the reload methods already wrote the content into
        // the holders.
        switch (pViewHolder.getItemViewType()) {
            case TYPE_USER_INFO: break;
            case TYPE_STORY_LINE: break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads back the cell_type tag that reloadData put into each item.
        return ((JsonObject) this.getItem(position)).get("cell_type").getAsInt();
    }

    /*********************************************************************************************************
     * Export Delegate Method
     *********************************************************************************************************/
    @Override
    public void didFinishStoryInfoDataReturn(JsonObject pJsonObject) {
        // Stores the fresh story JSON returned by the story screen and redraws the story row from
        // it.
        this.setStoryData(pJsonObject);
        this.reloadStoryData();
    }

    @Override
    public void didFinishStoryInfoDelete(JsonObject pJsonObject) {
        // With the data cleared, reloadStoryData shows the empty-story state.
        this.setStoryData(null);
        this.reloadStoryData();
    }

    @Override
    public void didFinishUserFriendResult(boolean result) {
        // The toast text picks one of two suffixes depending on whether the follow is now on or
        // off.
        String title = String.format("'팔로우' %s", result ? "하셨습니다." : "취소 하셨습니다.");

        // true selects the button and shows the unfollow label; false restores the follow label.
        this.getUserInfoItem().setFollowState(result);

        Toast.makeText(this.getContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishUserFriendError() {
        // A server failure only shows a toast; the displayed follow state is left as it was.
        Toast.makeText(this.getContext(), "서버 오류", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishUserLikeResult(boolean result) {
        // Shifts the cached like_cut by one and writes it back into the user JSON, so a later
        // reloadUserData shows the same number. For example, like_cut 5 becomes 6 when result is
        // true and 4 when it is false.
        int count = this.getUserData().get("like_cut").getAsInt();
        String title = String.format("'좋아요' %s", result ? "하셨습니다." : "취소 하셨습니다.");

        if (result) count += 1;
        else count -= 1;

        this.getUserData().addProperty("like_cut", count);

        this.getUserInfoItem().setLikeState(result);
        this.getUserInfoItem().setLikeCount(count);

        Toast.makeText(this.getContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishUserLikeError() {
        // A failure only shows a toast; the like state and count are left as they were.
        Toast.makeText(this.getContext(), "서버 오류", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty, so notice dialog results have no effect on this adapter.
     */
    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean result) {

    }
}

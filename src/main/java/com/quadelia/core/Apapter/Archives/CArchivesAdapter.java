/*
 * Backs a RecyclerView of archive entries held as Gson JsonObjects and draws them either as
 * profile cells (CArchivesItem) or as story cells (CArchivesStoryItem), depending on the profile
 * flag. The flag picks both the holder type in onCreateViewHolder and the fields read in
 * onBindViewHolder. It must be set before holders are created and kept steady while they exist, or
 * the casts in onBindViewHolder throw. Holders call back into the click methods with their
 * position. The adapter then opens the user or story screen, passing itself as delegate so the
 * story screen can report like changes and deletions back into the list.
 */
package com.quadelia.core.Apapter.Archives;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.Story.Info.IStoryInfoActivityDelegate;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

public class CArchivesAdapter extends CBaseAdapter implements IStoryInfoActivityDelegate {

    /**
     * Defaults to false, so an adapter whose flag is never set builds story cells.
     */
    private boolean             m_bProfile;

    /**
     * The context set here is what holders, dialogs and started screens later get through
     * getContext().
     */
    public static CArchivesAdapter create(Context pContext) {
        CArchivesAdapter pAdapter = new CArchivesAdapter();
        pAdapter.setContext(pContext);
        return pAdapter;
    }

    private boolean isProfile() { return m_bProfile; }
    public void setProfile(boolean bProfile) { m_bProfile = bProfile; }

    /**
     * Reads the row's JsonObject at nPosition. A non-blank user_id opens the user info screen with
     * app_type and user_id; a blank one shows a notice dialog instead of navigating.
     */
    public void onClickUserProfileItem(int nPosition) {
        JsonObject pResultObject = (JsonObject)getItem(nPosition);
        if(CResultText.isBlankText(pResultObject.get("user_id").getAsString()) == false)
            CUserInfoActivity.start(getContext(), pResultObject.get("app_type").getAsString(), pResultObject.get("user_id").getAsString(), null);
        else {
            CNoticeDialog pDialog = CNoticeDialog.create(getContext(), "탈퇴한 회원입니다.");
            pDialog.show();
        }
    }

    /**
     * Uses the same blank user_id gate as the profile click, but opens the story screen by
     * story_id and registers this adapter as its delegate, so the two callbacks below run when
     * that screen reports back.
     */
    public void onClickStoryItem(int nPosition) {
        JsonObject pResultObject = (JsonObject)getItem(nPosition);
        if(CResultText.isBlankText(pResultObject.get("user_id").getAsString()) == false)
            CStoryInfoActivity.start(getContext(), pResultObject.get("app_type").getAsString(), pResultObject.get("story_id").getAsString(), this);
        else {
            CNoticeDialog pDialog = CNoticeDialog.create(getContext(), "탈퇴한 회원입니다.");
            pDialog.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int nViewType) {
        // The choice ignores nViewType, so every holder this adapter creates is of one kind.
        if(isProfile())
            return CArchivesItem.create(getContext(), this, pParent);
        else
            return CArchivesStoryItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int nPosition) {
        // Every key read below must be present, because JsonObject.get returns null for a missing
        // key and the chained getAs call would then throw.
        JsonObject  pResultObject = (JsonObject)getItem(nPosition);

        if(isProfile()) {
            String  sNickName = pResultObject.get("nick_name").getAsString();
            String  sAge = pResultObject.get("age").getAsString();

            CArchivesItem   pArchivesItem = (CArchivesItem)pHolder;
            // A non-blank age gives the label nickname + " / " + the result of
            // getAsiaAgeToString(age); a blank age leaves the nickname alone.
            pArchivesItem.setNickNameText((CResultText.isBlankText(sAge) == false)?sNickName + " / " + CResultDate.getAsiaAgeToString(sAge):sNickName);
            pArchivesItem.setPhotoImageURL(pResultObject.get("t_image_path").getAsString());
            pArchivesItem.setGender(pResultObject.get("gender").getAsString());
            pArchivesItem.setMessageText(pResultObject.get("message").getAsString());
            pArchivesItem.setDateText(pResultObject.get("date").getAsString());
        }
        else {
            String  sNickName = pResultObject.get("nick_name").getAsString();

            CArchivesStoryItem  pStoryItem = (CArchivesStoryItem)pHolder;
            // Follows the same nickname and age rule as the profile branch, reading the age key
            // twice.
            pStoryItem.setNickNameText((CResultText.isBlankText(pResultObject.get("age").getAsString()) == false)?sNickName + " / " + CResultDate.getAsiaAgeToString(pResultObject.get("age").getAsString()):sNickName);
            pStoryItem.setGender(pResultObject.get("gender").getAsString());
            pStoryItem.setPhotoImageURL(pResultObject.get("t_image_path").getAsString());
            pStoryItem.setContentImageURL(pResultObject.get("story_o_image_path").getAsString());
            pStoryItem.setContentText(pResultObject.get("content").getAsString());
            pStoryItem.setCategory( pResultObject.get("category").getAsString());
            // The like, join and comment counts come from the like_cut, join_cut and comment_cut
            // keys as ints.
            pStoryItem.setLikeCount(pResultObject.get("like_cut").getAsInt());
            pStoryItem.setJoinCount(pResultObject.get("join_cut").getAsInt());
            pStoryItem.setCommentCount( pResultObject.get("comment_cut").getAsInt());
            pStoryItem.setLikeState(pResultObject.get("like_state").getAsBoolean());
            pStoryItem.setDateText(pResultObject.get("date").getAsString());
        }
    }

    @Override
    public void didFinishStoryInfoDataReturn(final JsonObject pStoryObject) {
        // Compares the returned story's id and like state against every row.
        String  sStoryID = pStoryObject.get("story_id").getAsString();
        boolean bLikeState = pStoryObject.get("like_state").getAsBoolean();

        for (int i = 0; i < size(); i++) {
            if(sStoryID.equals(((JsonObject)getItem(i)).get("story_id").getAsString())) {
                // A matching row is replaced by the returned object while the story is still
                // liked, and is removed once it is not.
                if(bLikeState) setItem(i, pStoryObject);
                else removeItem(i);
            }
        }
    }

    @Override
    public void didFinishStoryInfoDelete(JsonObject pStoryObject) {
        // Removes each row whose story_id equals the deleted story's id.
        String  sStoryID = pStoryObject.get("story_id").getAsString();
        for(int i = 0; i < size(); i++) {
            if(sStoryID.equals(((JsonObject)getItem(i)).get("story_id").getAsString()))
                removeItem(i);
        }
    }
}

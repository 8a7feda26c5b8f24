/*
 * Runs the RecyclerView for one story screen. Rows 0 and 1 are fixed header rows for the story
 * details and its like list, and rows from DEFAULT_COUNT onward are comment and reply JSON objects
 * whose "cell_type" picks the view holder. The two header holders are built once and reused, so
 * story and like updates are pushed straight into them instead of through binding. Click handlers
 * open dialogs with this adapter as delegate. A story-or-comment flag and a remembered row index,
 * set before a dialog opens, decide what the later callback acts on. Server work goes to the
 * hosting CStoryInfoActivity or comes back through the like and block delegates.
 */
package com.quadelia.core.Apapter.StoryInfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Archives.CArchivesActivity;
import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Edit.IStoryEditActivityDelegate;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Apapter.Comment.CCommentItem;
import com.quadelia.core.Apapter.Comment.CCommentReplyItem;
import com.quadelia.core.Dialog.CommentModify.CCommentModifyDialog;
import com.quadelia.core.Dialog.CommentModify.ICommentModifyDialogDelegate;
import com.quadelia.core.Dialog.Edit.CEditDialog;
import com.quadelia.core.Dialog.Edit.IEditDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.Dialog.Reply.CReplyDialog;
import com.quadelia.core.Dialog.Reply.IReplyDialogDelegate;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.Story.Like.CStoryLikeConnect;
import com.quadelia.core.HttpConnect.Story.Like.IStoryLikeConnectDelegate;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

public class CStoryInfoAdapter extends CBaseAdapter implements IStoryEditActivityDelegate, INoticeDialogDelegate, IReplyDialogDelegate, IEditDialogDelegate, IStoryLikeConnectDelegate, ICommentModifyDialogDelegate, IUserBlockConnectDelegate {

    /**
     * View-type codes kept in each row's "cell_type" and returned by getItemViewType. Codes 0 and
     * 1 appear only in the two header rows that reloadData adds.
     */
    private static final int TYPE_STORY_INFO = 0;
    private static final int TYPE_STORY_LIKE = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_COMMENT_REPLY = 3;

    /**
     * Codes passed to CNoticeDialog as nType and handed back in didTouchNoticeDialogResult, so one
     * callback can tell a story delete from a comment delete.
     */
    private static final int DIALOG_STORY_DELETE = 1;
    private static final int DIALOG_COMMENT_DELETE = 2;

    /**
     * Number of header rows ahead of the first comment. Comment positions and every comment scan
     * start at this index.
     */
    public static final int DEFAULT_COUNT = 2;

    /**
     * Header holders are created lazily and kept. onCreateViewHolder returns these same instances,
     * which lets reloadStoryData and the like callbacks update the visible header directly.
     */
    private CStoryInfoItem m_pStoryInfoItem;
    private CStoryLikeItem m_pStoryLikeItem;

    /**
     * Story JSON read by nearly every handler. It must be set through setStoryData before
     * reloadStoryData or any click, because Gson's get returns null for a missing member and the
     * chained getAs call then throws.
     */
    private JsonObject m_pStoryData;

    /**
     * True when the open edit dialog targets the story, false when it targets the comment at
     * m_nEditIndex. The edit, notice and block callbacks all read both fields later, so they must
     * be set before the dialog is shown.
     */
    private boolean m_bStoryEdit;
    private int m_nEditIndex;

    /**
     * The context is set before init because init adds the header rows. It must be a
     * CStoryInfoActivity, since getStoryInfoActivity casts it.
     */
    public static CStoryInfoAdapter create(Context pContext) {
        CStoryInfoAdapter pStoryInfoAdapter = new CStoryInfoAdapter();
            pStoryInfoAdapter.setContext(pContext);
            pStoryInfoAdapter.init();

        return pStoryInfoAdapter;
    }

    // init method
    private void init() {
        reloadData();
    }

    // getter method
    private int getEditIndex() {
        return m_nEditIndex;
    }

    private CStoryInfoActivity getStoryInfoActivity() {
        // Throws ClassCastException if the adapter was created with any other Context.
        return (CStoryInfoActivity) getContext();
    }

    public JsonObject getStoryData() {
        return m_pStoryData;
    }

    private CStoryInfoItem getStoryInfoItem() {
        if (m_pStoryInfoItem == null) {
            m_pStoryInfoItem = CStoryInfoItem.create(getContext(), this);
        }
        return m_pStoryInfoItem;
    }

    private CStoryLikeItem getStoryLikeItem() {
        if (m_pStoryLikeItem == null) {
            m_pStoryLikeItem = CStoryLikeItem.create(getContext(), this);
        }
        return m_pStoryLikeItem;
    }

    // setter method
    private void setStoryEdit(boolean bEdit) {
        m_bStoryEdit = bEdit;
    }

    private void setEditIndex(int nEditIndex) {
        m_nEditIndex = nEditIndex;
    }

    public void setStoryData(JsonObject pStoryData) {
        m_pStoryData = pStoryData;
    }

    public void setStoryLikeList(JsonArray psLikeList) {
        getStoryLikeItem().setStoryLikeList(psLikeList);
    }

    /**
     * Moves the story's "comment_cut" by one and writes the new value to both the JSON and the
     * header view. For example, 5 with bAdd false becomes 4. There is no lower bound.
     */
    public void setCommentCount(boolean bAdd) {
        int nCommentCount = getStoryData().get("comment_cut").getAsInt() + (bAdd ? 1 : -1);
            getStoryData().addProperty("comment_cut", nCommentCount);

        getStoryInfoItem().setCommentCount(nCommentCount);
    }

    /**
     * nIdx must be the top-level row of a family. Its "reply_count" changes by one and the row is
     * refreshed. The story total changes too because replies count toward "comment_cut":
     * reply_count 2 to 3 also moves comment_cut 10 to 11.
     */
    public void setReplyCount(boolean bAdd, int nIdx) {
        JsonObject pCommentInfo = (JsonObject) getList().get(nIdx);
            pCommentInfo.addProperty("reply_count", pCommentInfo.get("reply_count").getAsInt() + (bAdd ? 1 : -1));

        reloadItem(nIdx);
        setCommentCount(bAdd);
    }

    // getter method
    private boolean isStoryEdit() {
        return m_bStoryEdit;
    }

    // event method
    public void addComment(JsonObject pCommentData, RecyclerView pRecyclerView) {
        // Inserts at DEFAULT_COUNT, the first comment position, so the newest comment sits right
        // under the header rows, then scrolls there.
        addItem(DEFAULT_COUNT, pCommentData);
        setCommentCount(true);
        pRecyclerView.scrollToPosition(DEFAULT_COUNT);
    }

    /**
     * nListCount ends at the last row of the reply's family and nFamilyIdx at that family's
     * top-level row (order_id 0).
     */
    public void addReply(JsonObject pReplyData, RecyclerView pRecyclerView) {
        int nListCount = DEFAULT_COUNT;
        int nFamilyIdx = DEFAULT_COUNT;

        // The loop never breaks, so the last match wins. With rows 2 (family 7, order 0), 3
        // (family 7, order 1) and 4 (family 9, order 0), a reply in family 7 gives nListCount 3
        // and nFamilyIdx 2, and is inserted at 4.
        for (int i = DEFAULT_COUNT; i < size(); i++) {
            JsonObject pCommentInfo = (JsonObject) getItem(i);
            int nFamilyId = pCommentInfo.get("family_id").getAsInt();
            int nOrderId = pCommentInfo.get("order_id").getAsInt();

            if (nFamilyId == pReplyData.get("family_id").getAsInt()) {
                if (nOrderId == 0) {
                    nFamilyIdx = i;
                }
                nListCount = i;
            }
        }

        addItem(nListCount + 1, pReplyData);
        setReplyCount(true, nFamilyIdx);
        pRecyclerView.scrollToPosition(nListCount + 1);
    }

    /**
     * Replaces the row remembered by onClickEditItem with the server's updated comment.
     */
    public void modify(JsonObject pCommentData, RecyclerView pRecyclerView) {
        setItem(getEditIndex(), pCommentData);
        pRecyclerView.scrollToPosition(getEditIndex());
    }

    /**
     * "type" names a CAppEnum.E_COMMENT_ITEM value. TITLE is a top-level comment and REPLY is an
     * answer under one.
     */
    public void delete(JsonObject pCommentData, RecyclerView pRecyclerView) {
        switch (CAppEnum.E_COMMENT_ITEM.valueOf(pCommentData.get("type").getAsString())) {
            case TITLE:
                // A top-level comment that still has replies stays as a placeholder so its replies
                // keep their parent. Its author fields are blanked and mode 1 marks it deleted,
                // which makes onClickReplyItem show a notice and the binder call setDelete(1).
                // With no replies the row is simply removed. Both cases lower the story count
                // once.
                if (pCommentData.get("reply_count").getAsInt() > 0) {
                    JsonObject pCommentInfo = (JsonObject) getItem(getEditIndex());
                        pCommentInfo.addProperty("user_id", "");
                        pCommentInfo.addProperty("nick_name", "알수없음");
                        pCommentInfo.addProperty("gender", "NONE");
                        pCommentInfo.addProperty("t_image_path", "");
                        pCommentInfo.addProperty("comment_o_image_path", "");
                        pCommentInfo.addProperty("comment_t_image_path", "");
                        pCommentInfo.addProperty("content", "");
                        pCommentInfo.addProperty("mode", 1);

                    reloadItem(getEditIndex());
                } else {
                    removeItem(getEditIndex());
                }
                setCommentCount(false);
                break;

            // The parent is found and its reply count lowered first; setReplyCount also lowers
            // comment_cut. Then the reply row is removed. The reply always sits after its parent,
            // so removing it does not shift nFamilyIdx.
            case REPLY:
                int nFamilyIdx = DEFAULT_COUNT;

                for (int i = DEFAULT_COUNT; i < getList().size(); i++) {
                    JsonObject pCommentInfo = (JsonObject) getItem(i);
                    int nFamilyId = pCommentInfo.get("family_id").getAsInt();
                    int nOrderId = pCommentInfo.get("order_id").getAsInt();

                    if ((nFamilyId == pCommentData.get("family_id").getAsInt()) && (nOrderId == 0)) {
                        setReplyCount(false, i);
                        nFamilyIdx = i;
                    }
                }
                removeItem(getEditIndex());

                // If the parent is already a deleted placeholder and this was its last reply, the
                // placeholder goes too. Example: parent at 2 with mode 1 and reply_count 1, reply
                // at 3; the count drops to 0, row 3 is removed, then row 2. comment_cut is not
                // lowered again, since deleting the parent already did that.
                pCommentData = (JsonObject) getItem(nFamilyIdx);
                if ((pCommentData.get("mode").getAsInt() == 1) && (pCommentData.get("reply_count").getAsInt() == 0)) {
                    removeItem(nFamilyIdx);
                }
                break;
        }
        pRecyclerView.scrollToPosition(getEditIndex());
    }

    /**
     * Adds the two header rows, marked only by cell_type. Called from init and clear, so the list
     * always begins with them and comments start at DEFAULT_COUNT.
     */
    public void reloadData() {
        JsonObject pStoryInfo = new JsonObject();
        JsonObject pStoryLike = new JsonObject();

            pStoryInfo.addProperty("cell_type", TYPE_STORY_INFO);
            pStoryLike.addProperty("cell_type", TYPE_STORY_LIKE);

        addItem(pStoryInfo);
        addItem(pStoryLike);
    }

    /**
     * Copies every story field into the cached header holder. Each key must exist in the story
     * JSON, with "distance" readable as a float and "like_state" as a boolean.
     */
    public void reloadStoryData() {
        getStoryInfoItem().setNickNameText(getStoryData().get("nick_name").getAsString());
        getStoryInfoItem().setAgeText(getStoryData().get("age").getAsString());
        getStoryInfoItem().setArea(getStoryData().get("area").getAsString());
        getStoryInfoItem().setLocation(getStoryData().get("distance").getAsFloat());
        getStoryInfoItem().setGender(getStoryData().get("gender").getAsString());
        getStoryInfoItem().setDateText(getStoryData().get("date").getAsString());
        getStoryInfoItem().setPhotoImageURL(getStoryData().get("t_image_path").getAsString());
        getStoryInfoItem().setContentImageURL(getStoryData().get("story_o_image_path").getAsString());
        getStoryInfoItem().setCategoryText(getStoryData().get("category").getAsString());
        getStoryInfoItem().setContentText(getStoryData().get("content").getAsString());
        getStoryInfoItem().setLikeCount(getStoryData().get("like_cut").getAsInt());
        getStoryInfoItem().setJoinCount(getStoryData().get("join_cut").getAsInt());
        getStoryInfoItem().setCommentCount(getStoryData().get("comment_cut").getAsInt());
        getStoryInfoItem().setLikeState(getStoryData().get("like_state").getAsBoolean());
    }

    // update method
    @Override
    public void clear() {
        // Re-adding the header rows after the base clear keeps positions 0 and 1 reserved.
        super.clear();
        reloadData();
    }

    // click method
    public void onClickUserProfile() {

        // 탈퇴회원에 대한 예외처리
        if (!CResultText.isBlankText(getStoryData().get("user_id").getAsString())) {
            // Opens the author's profile with the story's "app_type" and "user_id".
            CUserInfoActivity.start(getContext(), getStoryData().get("app_type").getAsString(), getStoryData().get("user_id").getAsString(), null);
        } else {
            CNoticeDialog.create(getContext(), "탈퇴한 회원 입니다.").show();
        }

    }

    /**
     * Marks the story as the edit target. The dialog is MY_EDIT for the signed-in member's own
     * story and REPORT otherwise, and its choice comes back in didTouchEditResult.
     */
    public void onClickStoryEditItem() {

        // 탈퇴회원에 대한 예외처리
        if (!CResultText.isBlankText(getStoryData().get("user_id").getAsString())) {
            setStoryEdit(true);

            if (CMemberFileStory.getInstance().getUserID().equals(getStoryData().get("user_id").getAsString())) {
                CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.MY_EDIT, this).show();
            } else {
                CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.REPORT, this).show();
            }

        } else {
            CNoticeDialog.create(getContext(), "탈퇴한 회원 입니다.").show();
        }

    }

    /**
     * Opens the photo viewer with the story's full-size image as a one-item list.
     */
    public void onClickStoryContentItem() {
        JsonArray psPhotoList = new JsonArray();
            psPhotoList.add(getStoryData().get("story_o_image_path").getAsString());

        CPhotoInfoActivity.start(getContext(), psPhotoList);
    }

    /**
     * Sends the like toggle for the signed-in member. The new state arrives in
     * didFinishStoryLikeResult.
     */
    public void onClickStoryLikeItem() {
        CStoryLikeConnect.create(this).requestStoryLike(CMemberFileStory.getInstance().getUserID(), getStoryData().get("story_id").getAsString());
    }

    public void onClickStoryLikeMoreItem() {
        CArchivesActivity.start(getContext(), getStoryData().get("story_id").getAsString(), CAppEnum.E_ARCHIVES.STORY_LIKE);
    }

    public void onClickReplyItem(int nPosition) {
        // Mode 0 is a live comment. Any other mode is a deleted placeholder, which gets a notice
        // instead of the reply dialog.
        if (((JsonObject) getItem(nPosition)).get("mode").getAsInt() == 0) {
            CReplyDialog.create(getContext(), (JsonObject) getItem(nPosition), this).show();
        } else {
            CNoticeDialog.create(getContext(), "삭제된 댓글 입니다.").show();
        }
    }

    /**
     * The flag and index are set before the author check, so they change even when only the notice
     * is shown.
     */
    public void onClickEditItem(int nPosition) {
        JsonObject pCommentData = (JsonObject) getItem(nPosition);
            setStoryEdit(false);
            setEditIndex(nPosition);

        // 탈퇴회원에 대한 예외처리
        if (!CResultText.isBlankText(pCommentData.get("user_id").getAsString())) {
            if (pCommentData.get("user_id").getAsString().equals(CMemberFileStory.getInstance().getUserID())) {
                CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.MY_EDIT, this).show();
            } else {
                CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.REPORT, this).show();
            }
        } else {
            CNoticeDialog.create(getContext(), "탈퇴한 회원 입니다.").show();
        }
    }

    public void onClickCommentContentItem(int nPosition) {
        JsonArray psPhotoList = new JsonArray();
            // Passes the "comment_o_image_path" element itself into the list for the photo viewer.
            psPhotoList.add(((JsonObject) getItem(nPosition)).get("comment_o_image_path"));

        CPhotoInfoActivity.start(getContext(), psPhotoList);
    }

    // override method
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int nViewType) {
        // Header types return the shared cached holders. Comment and reply types get a new holder
        // for each call. Any other type returns null.
        switch (nViewType) {
            case TYPE_STORY_INFO:
                return getStoryInfoItem();

            case TYPE_STORY_LIKE:
                return getStoryLikeItem();

            case TYPE_COMMENT:
                return CCommentItem.create(getContext(), this, pParent);

            case TYPE_COMMENT_REPLY:
                return CCommentReplyItem.create(getContext(), this, pParent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int nPosition) {
        // Only comment and reply rows are bound here; header rows are filled by reloadStoryData
        // and setStoryLikeList. Reply rows do not show a reply count or the deleted state.
        switch (pHolder.getItemViewType()) {
            case TYPE_COMMENT:
                JsonObject pCommentData = (JsonObject) getItem(nPosition);

                ((CCommentItem)pHolder).setPhotoImageURL(pCommentData.get("t_image_path").getAsString());
                ((CCommentItem)pHolder).setNickNameText(pCommentData.get("nick_name").getAsString());
                ((CCommentItem)pHolder).setAgeText(pCommentData.get("age").getAsString());
                ((CCommentItem)pHolder).setGender(pCommentData.get("gender").getAsString());
                ((CCommentItem)pHolder).setContentText(pCommentData.get("content").getAsString());
                ((CCommentItem)pHolder).setContentImageURL(pCommentData.get("comment_o_image_path").getAsString());
                ((CCommentItem)pHolder).setReplyCount(pCommentData.get("reply_count").getAsInt());
                ((CCommentItem)pHolder).setDateText(pCommentData.get("date").getAsString());
                ((CCommentItem)pHolder).setDelete(pCommentData.get("mode").getAsInt());
                break;

            case TYPE_COMMENT_REPLY:
                JsonObject pReplyData = (JsonObject) getItem(nPosition);

                ((CCommentReplyItem)pHolder).setPhotoImageURL(pReplyData.get("t_image_path").getAsString());
                ((CCommentReplyItem)pHolder).setNickNameText(pReplyData.get("nick_name").getAsString());
                ((CCommentReplyItem)pHolder).setAgeText(pReplyData.get("age").getAsString());
                ((CCommentReplyItem)pHolder).setGender(pReplyData.get("gender").getAsString());
                ((CCommentReplyItem)pHolder).setContentText(pReplyData.get("content").getAsString());
                ((CCommentReplyItem)pHolder).setContentImageURL(pReplyData.get("comment_o_image_path").getAsString());
                ((CCommentReplyItem)pHolder).setDateText(pReplyData.get("date").getAsString());
                break;
        }
    }

    @Override
    public int getItemViewType(int nPosition) {
        // Every row needs "cell_type", including the comment and reply JSON passed to addComment
        // and addReply.
        return ((JsonObject) getItem(nPosition)).get("cell_type").getAsInt();
    }

    // delegate method
    @Override
    public void didFinishStoryReload() {
        // Called once the story edit screen finishes, so the activity fetches the story again.
        getStoryInfoActivity().requestStoryInfo();
    }

    @Override
    public void didTouchNoticeDialogResult(int nType, boolean bConfirm) {
        // Runs only on confirm. A story delete sends the whole story JSON; a comment delete sends
        // the row at the remembered edit index.
        if (bConfirm) {
            switch (nType) {
                case DIALOG_STORY_DELETE:
                    getStoryInfoActivity().requestStoryDelete(getStoryData());
                    break;

                case DIALOG_COMMENT_DELETE:
                    getStoryInfoActivity().requestCommentDelete((JsonObject) getItem(getEditIndex()));
                    break;
            }
        }
    }

    @Override
    public void didTouchCommentResult(File[] pImageFile, JsonObject psResult) {
        // Tags the new comment with the STORY category before the activity sends it.
        psResult.addProperty("category", CAppEnum.E_CATEGORY.STORY.name());
        getStoryInfoActivity().requestCommentSenderData(pImageFile, psResult);
    }

    @Override
    public void didTouchEditResult(CEditDialog.E_EDIT_TYPE eEditType, int nPosition) {
        // nPosition 0 is the first menu option and any other value the second. MY_EDIT offers
        // modify or delete, and REPORT offers report or block. Each is applied to the story or the
        // remembered comment according to isStoryEdit.
        switch (eEditType) {
            case MY_EDIT:
                if (nPosition == 0) {
                    if (isStoryEdit()) {
                        CStoryEditActivity.start(getContext(), CAppEnum.E_STORY_EDIT.MODIFY, getStoryData(), this);
                    } else {
                        CCommentModifyDialog.create(getContext(), (JsonObject) getItem(getEditIndex()), this).show();
                    }
                } else {
                    if (isStoryEdit()) {
                        CNoticeDialog.create(getContext(), DIALOG_STORY_DELETE, "해당 스토리를 삭제 하시겠습니까?", "삭제", this).show();
                    } else {
                        CNoticeDialog.create(getContext(), DIALOG_COMMENT_DELETE, "해당 댓글을 삭제 하시겠습니까?", "삭제", this).show();
                    }
                }
                break;

            case REPORT:
                if (nPosition == 0) {
                    if (isStoryEdit()) {
                        CReportDialog.create(getContext(), getStoryData().get("user_id").getAsString(), getStoryData().get("story_id").getAsString(), CAppEnum.E_CATEGORY.STORY).show();
                    } else {
                        CReportDialog.create(getContext(), ((JsonObject) getItem(getEditIndex())).get("user_id").getAsString(), ((JsonObject) getItem(getEditIndex())).get("comment_id").getAsString(), CAppEnum.E_CATEGORY.COMMENT).show();
                    }
                } else {
                    if (isStoryEdit()) {
                        CUserBlockConnect.create(this).requestUserBlockAdd(CMemberFileStory.getInstance().getUserID(), getStoryData().get("user_id").getAsString());
                    } else {
                        // The activity is handed the comment row before the block request, because
                        // didFinishUserBlockResult ends in the activity's comment-delete handler.
                        getStoryInfoActivity().setSaveCommentData((JsonObject) getItem(getEditIndex()));
                        CUserBlockConnect.create(this).requestUserBlockAdd(CMemberFileStory.getInstance().getUserID(), ((JsonObject) getItem(getEditIndex())).get("user_id").getAsString());
                    }
                }
                break;
        }
    }

    @Override
    public void didFinishStoryLikeResult(boolean bLike) {
        // Moves like_cut by one in the like direction and stores the new state in the JSON, the
        // header holder and the like list item. For example, liking with like_cut 3 gives 4.
        int nLikeCount = getStoryData().get("like_cut").getAsInt() + (bLike ? 1 : -1);
        String sLikeText = String.format("'좋아요' %s", (bLike ? "하셨습니다." : "취소 하셨습니다."));

        getStoryData().addProperty("like_state", bLike);
        getStoryData().addProperty("like_cut", nLikeCount);
        getStoryInfoItem().setLikeState(bLike);
        getStoryInfoItem().setLikeCount(nLikeCount);
        getStoryLikeItem().setLikeEvent(bLike);

        Toast.makeText(getContext(), sLikeText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishStoryLikeError() {

    }

    @Override
    public void didTouchCommentModifyResult(File[] pImageFile, JsonObject psResult) {
        // Passes the edited comment and any images to the activity to send.
        getStoryInfoActivity().requestCommentModify(pImageFile, psResult);;
    }

    @Override
    public void didFinishUserBlockResult(boolean bBlock) {
        // The nickname in the toast comes from the story or the remembered comment, picked by the
        // same flag that chose the block target.
        if (bBlock) {
            if (isStoryEdit()) {
                Toast.makeText(getContext(), String.format("'%s'님을 차단 했습니다.", getStoryData().get("nick_name").getAsString()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), String.format("'%s'님을 차단 했습니다.", ((JsonObject) getItem(getEditIndex())).get("nick_name").getAsString()), Toast.LENGTH_SHORT).show();
            }

            // The stored block list must be a JSON array string, or parseString or getAsJsonArray
            // throws.
            JsonArray psBlockList = JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray();

            // After the blocked user id is added and the list saved, the story or comment
            // delete-finished handler on the activity is called.
            if (isStoryEdit()) {
                psBlockList.add(getStoryData().get("user_id").getAsString());
                CMemberFileStory.getInstance().setBlockList(psBlockList.toString());
                getStoryInfoActivity().didFinishStoryDeleteResult();
            } else {
                psBlockList.add(((JsonObject) getItem(getEditIndex())).get("user_id").getAsString());
                CMemberFileStory.getInstance().setBlockList(psBlockList.toString());
                getStoryInfoActivity().didFinishCommentDeleteResult();
            }
        } else {
            // An unblock result only shows a toast; the stored block list is left as it is.
            if (isStoryEdit()) {
                Toast.makeText(getContext(), String.format("'%s'님을 차단 해제 했습니다.", getStoryData().get("nick_name").getAsString()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), String.format("'%s'님을 차단 해제 했습니다.", ((JsonObject) getItem(getEditIndex())).get("nick_name").getAsString()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void didFinishUserBlockError() {

    }
}

/*
 * Shows one story with its likes and comments in a pull-to-refresh list, and lets the user write,
 * edit and delete comments and delete the story. A refresh sends three server requests (story
 * info, like list, first comment page), and each answer comes back through a callback on this
 * activity and is pushed into the shared adapter. Comment write, modify and delete first keep the
 * outgoing JSON in the saved-comment field, and the matching result callback completes that object
 * and hands it to the adapter. A static delegate set by start() is told about the loaded story
 * when the screen closes and when the story is deleted.
 */
package com.quadelia.core.Activity.Story.Info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.StoryInfo.CStoryInfoAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.Comment.Delete.CCommentDeleteConnect;
import com.quadelia.core.HttpConnect.Comment.Delete.ICommentDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.List.CCommentListConnect;
import com.quadelia.core.HttpConnect.Comment.List.ICommentListConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.Modify.CCommentModifyConnect;
import com.quadelia.core.HttpConnect.Comment.Modify.ICommentModifyConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.Write.CCommentWriteConnect;
import com.quadelia.core.HttpConnect.Comment.Write.ICommentWriteConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Delete.CStoryDeleteConnect;
import com.quadelia.core.HttpConnect.Story.Delete.IStoryDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Info.CStoryInfoConnect;
import com.quadelia.core.HttpConnect.Story.Info.IStoryInfoConnectDelegate;
import com.quadelia.core.HttpConnect.Story.LikeList.CStoryLikeListConnect;
import com.quadelia.core.HttpConnect.Story.LikeList.IStoryLikeListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

public class CStoryInfoActivity extends CAppActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        ICommentEditViewDelegate,
        IStoryInfoConnectDelegate,
        IStoryLikeListConnectDelegate,
        IStoryDeleteConnectDelegate,
        ICommentListConnectDelegate,
        ICommentWriteConnectDelegate,
        ICommentModifyConnectDelegate,
        ICommentDeleteConnectDelegate {
    private final static String KEY_APP_TYPE = "APP_TYPE";
    private final static String KEY_STORY_ID = "STORY_ID";

    /**
     * Static so start() can set it before the activity instance exists, since the Intent carries
     * only the two strings; it is reset to null at the end of finish().
     */
    private static IStoryInfoActivityDelegate m_pStoryInfoActivityDelegate;

    private SwipeRefreshLayout      m_pRefreshLayout;
    private RecyclerView 		    m_pListView;
    private CStoryInfoAdapter	    m_pAdapter;
    private CScrollEvent		    m_pScrollEvent;
    private CCommentEditView        m_pCommentEditView;
    /**
     * Request data of the latest comment write, modify or delete; each new request replaces it,
     * and the result callbacks read it back, so a result is applied to whatever request was sent
     * last.
     */
    private JsonObject              m_pSaveCommentData;
    /**
     * Generation number for comment-list loads; it is raised on each page-0 load so that answers
     * to older requests can be recognised and dropped.
     */
    private int                     m_nRequestSeq;

    private static final int[] BUTTON_ID_LIST =
            new int[]
                    {
                            R.id.activity_story_info_menu_button
                    };

    /**
     * Stores the delegate before launching, because the new activity reads it from the static
     * field rather than from the Intent.
     */
    public static void start(Context context, String strAppType, String strStoryID, IStoryInfoActivityDelegate pDelegate) {
        setStoryInfoActivityDelegate(pDelegate);

        Intent pIntent = new Intent(context, CStoryInfoActivity.class);
        pIntent.putExtra(KEY_APP_TYPE, strAppType);
        pIntent.putExtra(KEY_STORY_ID, strStoryID);

        showMoveActivity(context, pIntent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_story_info;
    }

    @Override
    protected void create() {
        // The list, edit view and buttons are wired before onRefresh(), so that the first answers
        // find the adapter attached and the listeners in place.
        createList();
        createView();
        createButton();

        // The first load takes the same path as pull-to-refresh.
        onRefresh();
    }

    /********************************************************************
     * 리스트 뷰 생성
     ********************************************************************/
    private void createList()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());

        getRefreshLayout().setOnRefreshListener(this);
    }

    /********************************************************************
     * 뷰 생성
     ********************************************************************/
    private void createView()
    {
        getCommentEditView().setDelegate(this);
    }

    /********************************************************************
     * 버튼 생성
     ********************************************************************/
    private void createButton()
    {
        for(int nResourceID : BUTTON_ID_LIST)
        {
            findViewById(nResourceID).setOnClickListener(this);
        }
    }

    @Override
    protected String getTitleText() {
        return "스토리";
    }

    /********************************************************************
     * 스토리 앱타입
     ********************************************************************/
    private String getStoryAppType()
    {
        return getIntent().getStringExtra(KEY_APP_TYPE);
    }
    /********************************************************************
     * 스토리 아이디
     ********************************************************************/
    private String getStoryID()
    {
        return getIntent().getStringExtra(KEY_STORY_ID);
    }

    /**
     * Lazily creates an empty object, so result callbacks can read and add to it even before any
     * request has stored data.
     */
    private JsonObject getSaveCommentData() {
        if(m_pSaveCommentData == null) {
            m_pSaveCommentData = new JsonObject();
        }

        return m_pSaveCommentData;
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if(m_pRefreshLayout == null)
        {
            m_pRefreshLayout = findViewById(R.id.activity_story_info_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    /********************************************************************
     * 리스트뷰 객체 생성
     ********************************************************************/
    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = findViewById(R.id.activity_story_info_list_view);
        }

        return m_pListView;
    }
    private CStoryInfoAdapter getAdapter()
    {
        if(m_pAdapter == null)
        {
            m_pAdapter = CStoryInfoAdapter.create(this);
        }

        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if(m_pScrollEvent == null)
        {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    private CCommentEditView getCommentEditView()
    {
        if(m_pCommentEditView == null)
        {
            m_pCommentEditView = findViewById(R.id.activity_story_info_comment_edit_view);
        }

        return m_pCommentEditView;
    }

    /**
     * Paging listener whose onLoadMore asks for the next comment page; a non-zero page appends to
     * the adapter without clearing it.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int nNextPage) {
            requestCommentList(nNextPage);
        }

        @Override
        public int getPreviousTotal() {
            return 22;
        }

        @Override
        public int getTotalDataSize()
        {
            // Counts every item the adapter holds, story rows included, not only comments.
            return getAdapter().size();
        }
    }
    /********************************************************************
     * 이벤트 핸들러
     ********************************************************************/
    private IStoryInfoActivityDelegate getStoryInfoActivityDelegate()
    {
        return m_pStoryInfoActivityDelegate;
    }

    public void setSaveCommentData(JsonObject pSaveCommentData) {
        this.m_pSaveCommentData = pSaveCommentData;
    }

    private static void setStoryInfoActivityDelegate(IStoryInfoActivityDelegate pDelegate)
    {
        m_pStoryInfoActivityDelegate = pDelegate;
    }

    public void requestStoryInfo() {
        // Uses the app type from the Intent, while the comment requests use the activity's own
        // getAppType().
        CStoryInfoConnect.create(CStoryInfoActivity.this).requestStoryInfo(getStoryAppType(), getStoryID(), getMemberFileStory().getUserID(), getBaseApplication().getLatitude(), getBaseApplication().getLongitude());
    }

    private void requestStoryLikeList() {
        CStoryLikeListConnect.create(CStoryInfoActivity.this).requestStoryLikeList(getStoryID(), 0);
    }

    /**
     * Page 0 starts a new generation, resets the paging listener and empties the adapter before
     * loading. Example: the counter is 1 and page 3 is pending when the user refreshes; the
     * counter becomes 2, and the late page-3 answer is ignored because its captured 1 no longer
     * matches.
     */
    private void requestCommentList(int nNextPage) {
        if(nNextPage == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        final int nSeq = m_nRequestSeq;
        // Each callback compares the captured number with the current counter, so only the newest
        // generation reaches the handlers below. The block list is parsed from the member store
        // and must be a JSON array, or getAsJsonArray() throws.
        CCommentListConnect.create(new ICommentListConnectDelegate() {
            @Override public void didFinishCommentListResult(JsonArray pDataList) { if(nSeq == m_nRequestSeq) { CStoryInfoActivity.this.didFinishCommentListResult(pDataList); } }

            @Override public void didFinishCommentListError() { if(nSeq == m_nRequestSeq) { CStoryInfoActivity.this.didFinishCommentListError(); } }

            @Override public void didFinishCommentListNoData() { if(nSeq == m_nRequestSeq) { CStoryInfoActivity.this.didFinishCommentListNoData(); } }
        })
        .requestCommentList(getAppType(), getStoryID(), JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray(), CAppEnum.E_CATEGORY.STORY, nNextPage);
    }

    public void requestStoryDelete(JsonObject pData) {
        // App type and story id come from the passed story JSON, not from the Intent.
        CStoryDeleteConnect.create(CStoryInfoActivity.this).requestStoryDelete(pData.get("app_type").getAsString(), pData.get("story_id").getAsString());
    }

    /**
     * aImage must have at least two entries, sent as the first and second image; pSenderResult
     * needs family_id, content, category and type, all read as strings.
     */
    public void requestCommentSenderData(File[] aImage, JsonObject pSenderResult) {
        setSaveCommentData(pSenderResult);

        CCommentWriteConnect.create(CStoryInfoActivity.this).requestCommentWrite(getAppType()
                , getMemberFileStory().getUserID(), getStoryID(), pSenderResult.get("family_id").getAsString(), pSenderResult.get("content").getAsString(), pSenderResult.get("category").getAsString()
                , pSenderResult.get("type").getAsString(), aImage[0], aImage[1]);
    }

    /**
     * The request is built from the old image paths in pSenderResult, and only afterwards are the
     * paths rewritten. Because the saved data and pSenderResult are the same object, that rewrite
     * also changes the caller's JSON.
     */
    public void requestCommentModify(File[] aImage, JsonObject pSenderResult) {
        setSaveCommentData(pSenderResult);

        CCommentModifyConnect.create(CStoryInfoActivity.this).requestCommentModify(getAppType()
                , pSenderResult.get("comment_id").getAsString(), pSenderResult.get("content").getAsString(), pSenderResult.get("comment_o_image_path").getAsString()
                , pSenderResult.get("comment_t_image_path").getAsString(), aImage[0], aImage[1]);

        // A null image leaves an empty path; otherwise the stored path is "comment/" plus the file
        // name, e.g. a.jpg becomes comment/a.jpg, which the adapter's modify() later receives.
        getSaveCommentData().addProperty("comment_o_image_path", aImage[0] == null ? "" : "comment/"+aImage[0].getName());
        getSaveCommentData().addProperty("comment_t_image_path", aImage[1] == null ? "" : "comment/"+aImage[1].getName());
    }

    public void requestCommentDelete(JsonObject pData) {
        setSaveCommentData(pData);

        CCommentDeleteConnect.create(CStoryInfoActivity.this)
        .requestCommentDelete(getAppType(), getStoryID(), pData.get("comment_id").getAsString(), pData.get("family_id").getAsString(), pData.get("category").getAsString(), pData.get("type").getAsString());
    }

    @Override
    public void onClick(View pView) {
        // The base class handles its own buttons first; only the story menu button is handled
        // here.
        super.onClick(pView);

        if(pView.getId() == R.id.activity_story_info_menu_button) {
            getAdapter().onClickStoryEditItem();
        }
    }

    @Override
    public void onRefresh() {
        // The three requests run independently, and only the story-info callbacks stop the refresh
        // spinner.
        requestStoryInfo();
        requestStoryLikeList();
        requestCommentList(0);
    }

    @Override
    public void didFinishStoryInfoResult(JsonObject pDataList) {
        getRefreshLayout().setRefreshing(false);
        getAdapter().setStoryData(pDataList);
        getAdapter().reloadStoryData();
    }

    @Override
    public void didFinishStoryInfoNoData() {
        getRefreshLayout().setRefreshing(false);
        // A missing story closes the screen; finish() reports nothing if no story data was ever
        // loaded.
        finish();
    }

    @Override
    public void didFinishStoryInfoError() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishStoryLikeListNoData() {

    }

    @Override
    public void didFinishStoryLikeListResult(JsonArray pDataList) {
        getAdapter().setStoryLikeList(pDataList);
    }

    @Override
    public void didFinishStoryLikeListError() {

    }

    @Override
    public void didFinishStoryDeleteError() { }

    @Override
    public void didFinishStoryDeleteResult() {
        if(getStoryInfoActivityDelegate() != null) {
            // The delegate first hears of the delete with the current story data, and then
            // finish() runs its usual close report.
            getStoryInfoActivityDelegate().didFinishStoryInfoDelete(getAdapter().getStoryData());
        }

        finish();
    }

    @Override
    public void didFinishCommentListNoData() {

    }

    @Override
    public void didFinishCommentListResult(JsonArray pDataList) {
        for(int i=0; i<pDataList.size(); i++) {
            JsonObject pData = (JsonObject) pDataList.get(i);
            // TITLE items become cell type 2 and every other type becomes 3. An unknown type name
            // makes valueOf throw IllegalArgumentException, which stops the loop partway through.
            pData.addProperty("cell_type", CAppEnum.E_COMMENT_ITEM.valueOf(pData.get("type").getAsString()).equals(CAppEnum.E_COMMENT_ITEM.TITLE) ? 2 : 3);

            getAdapter().addItem(pData);
        }
    }

    @Override
    public void didFinishCommentListError() {

    }

    @Override
    public void didFinishCommentModifyError() {

    }

    @Override
    public void didFinishCommentModifyResult() {
        // Applies the saved object, already holding the rewritten image paths from
        // requestCommentModify(), to the matching row.
        getAdapter().modify(getSaveCommentData(), getListView());

        showToastMessage("댓글 수정 완료");
    }

    @Override
    public void didTouchCommentSenderResult(File[] aImage, JsonObject pSenderResult) {
        // Text from the edit view is always sent as a top-level story comment: category STORY,
        // type TITLE and family_id 0.
        pSenderResult.addProperty("category", CAppEnum.E_CATEGORY.STORY.name());
        pSenderResult.addProperty("type", CAppEnum.E_COMMENT_ITEM.TITLE.name());
        pSenderResult.addProperty("family_id", 0);

        requestCommentSenderData(aImage, pSenderResult);
    }

    @Override
    public void didFinishCommentWriteError() {

    }

    @Override
    public void didFinishCommentWriteResult(String pCommentID, String pFamilyID, String pOrderID) {
        // The type is read before the server ids are added; it decides whether the saved object is
        // inserted as a top-level comment or as a reply.
        CAppEnum.E_COMMENT_ITEM eType = CAppEnum.E_COMMENT_ITEM.valueOf(getSaveCommentData().get("type").getAsString());

        getSaveCommentData().addProperty("comment_id", pCommentID);
        getSaveCommentData().addProperty("family_id", pFamilyID);
        getSaveCommentData().addProperty("order_id", pOrderID);

        switch (eType) {
            case TITLE: {
                getSaveCommentData().addProperty("cell_type", 2);
                getSaveCommentData().addProperty("reply_count", 0);

                getAdapter().addComment(getSaveCommentData(), getListView());

                // Only top-level writes clear the edit view; replies are sent from elsewhere with
                // their own data.
                getCommentEditView().clear();
                break;
            }
            case REPLY: {
                getSaveCommentData().addProperty("cell_type", 3);
                getSaveCommentData().addProperty("reply_count", 0);

                getAdapter().addReply(getSaveCommentData(), getListView());

                break;
            }
            default:
                break;
        }

        showToastMessage("댓글 등록 완료");
    }

    @Override
    public void didFinishCommentDeleteResult() {
        // Removes the row matching the saved data stored by requestCommentDelete().
        getAdapter().delete(getSaveCommentData(), getListView());

        showToastMessage("댓글 삭제 완료");
    }

    @Override
    public void didFinishCommentDeleteError() {

    }

    /**
     * Every close of a loaded story reports its data to the delegate after super.finish(),
     * including a close that follows a delete.
     */
    @Override
    public void finish()
    {
        super.finish();

        // Story data stays null when the story was never loaded, e.g. when the no-data callback
        // closed the screen, and in that case no report is sent.
        if(getStoryInfoActivityDelegate() != null && getAdapter().getStoryData() != null) {
            getStoryInfoActivityDelegate().didFinishStoryInfoDataReturn(getAdapter().getStoryData());
        }

        // Cleared after reporting, so a later start() must supply a fresh delegate.
        setStoryInfoActivityDelegate(null);
    }
}

/*
 * Shows one of four paged lists tied to an ID passed in the launch intent: visitors, profile
 * likes, stories or story likes. start() packs the ID and list type into the intent, and create()
 * wires up the adapter, the endless-scroll listener and pull-to-refresh, then loads page 0.
 * requestData() picks the HTTP connect class by type. Each result callback appends rows to the
 * adapter and stops the refresh spinner. A request sequence number, bumped on every page-0 load,
 * makes callbacks from superseded requests do nothing.
 */
package com.quadelia.core.Activity.Archives;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Archives.CArchivesAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.Story.LikeList.CStoryLikeListConnect;
import com.quadelia.core.HttpConnect.Story.LikeList.IStoryLikeListConnectDelegate;
import com.quadelia.core.HttpConnect.User.JoinList.CUserJoinListConnect;
import com.quadelia.core.HttpConnect.User.JoinList.IUserJoinListConnectDelegate;
import com.quadelia.core.HttpConnect.User.LikeList.CUserLikeListConnect;
import com.quadelia.core.HttpConnect.User.LikeList.IUserLikeListConnectDelegate;
import com.quadelia.core.HttpConnect.User.StoryList.CUserStoryListConnect;
import com.quadelia.core.HttpConnect.User.StoryList.IUserStoryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CArchivesActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener
        , IUserJoinListConnectDelegate, IUserLikeListConnectDelegate, IUserStoryListConnectDelegate
        , IStoryLikeListConnectDelegate {

    /**
     * Intent extra keys shared by start() and the getters that read them back.
     */
    private static final String KEY_TEMP_ID = "TEMP_ID";
    private static final String KEY_ARCHIVES_TYPE = "ARCHIVES_TYPE";

    /**
     * Stores the type by its enum name so getArchivesType() can rebuild it with valueOf;
     * showMoveActivity from the base class performs the launch.
     */
    public static void start(Context context, String tempID, CAppEnum.E_ARCHIVES type) {
        Intent intent = new Intent(context, CArchivesActivity.class);

        intent.putExtra(KEY_TEMP_ID, tempID);
        intent.putExtra(KEY_ARCHIVES_TYPE, type.name());

        showMoveActivity(context, intent);
    }

    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CScrollEvent m_pScrollEvent;
    private CArchivesAdapter m_pAdapter;
    /**
     * Generation counter for loads; it starts at 0 and becomes 1 on the first page-0 request. Each
     * request captures it, and replies whose captured value no longer matches are dropped.
     */
    private int m_nRequestSeq;

    //////////////////////////////////////////////////////////////////////////////////////////////// Abstract

    @Override
    protected String getTitleText() {
        // Stays empty if the type matches none of the four cases below.
        String text = "";

        switch (getArchivesType()) {
            case JOIN:
                text = "방문자";
                break;
            case PROFILE_LIKE:
                text = "좋아요";
                break;
            case STORY_LIST:
                text = "스토리";
                break;
            case STORY_LIKE:
                text = "스토리 좋아요";
                break;
        }

        return text;
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_archives;
    }

    @Override
    protected void create() {
        // Wires the list before the first fetch so page-0 results go into the adapter already
        // attached to the RecyclerView.
        createList();

        requestData(0);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// Getter && Setter

    private void createList() {
        // Rows are shown as profiles for every type except STORY_LIST.
        getAdapter().setProfile(getArchivesType() != CAppEnum.E_ARCHIVES.STORY_LIST);

        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());

        getRefreshLayout().setOnRefreshListener(this);
    }

    private String getTempID() {
        return getIntent().getStringExtra(KEY_TEMP_ID);
    }

    private CAppEnum.E_ARCHIVES getArchivesType() {
        // Parsed on every call; a missing extra throws NullPointerException and an unknown name
        // throws IllegalArgumentException from Enum.valueOf.
        return CAppEnum.E_ARCHIVES.valueOf(getIntent().getStringExtra(KEY_ARCHIVES_TYPE));
    }

    private SwipeRefreshLayout getRefreshLayout() {
        // The views and helpers below are created or looked up on first use and then cached in
        // their fields.
        if (m_pRefreshLayout == null) {
            m_pRefreshLayout = findViewById(R.id.activity_archives_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if (m_pListView == null) {
            m_pListView = findViewById(R.id.activity_archives_list_view);
        }

        return m_pListView;
    }

    private CArchivesAdapter getAdapter() {
        if (m_pAdapter == null) {
            m_pAdapter = CArchivesAdapter.create(this);
        }

        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// Request

    private void requestData(int currentPage) {
        // Page 0 means a fresh load (first open or pull-to-refresh). Bumping the sequence orphans
        // any in-flight reply, and the scroll listener and adapter are reset so paging restarts
        // from an empty list. Example: page 2 is loading with sequence 3 and the user refreshes;
        // the sequence becomes 4, and the late page-2 reply, still holding 3, is ignored instead
        // of being appended after the new page 0.
        if (currentPage == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }
        // Later pages skip the reset and append to the current list.
        switch (getArchivesType()) {
            case JOIN:
                requestUserJoinListConnect(currentPage);
                break;
            case PROFILE_LIKE:
                requestUserLikeListConnect(currentPage);
                break;
            case STORY_LIST:
                requestUserStoryListConnect(currentPage);
                break;
            case STORY_LIKE:
                requestStoryLikeListConnect(currentPage);
                break;
        }
    }

    private void requestUserJoinListConnect(int currentPage) {
        // Captured at request time; the anonymous delegate forwards to this activity's handlers
        // only if no newer page-0 load has started since.
        final int nSeq = m_nRequestSeq;
        CUserJoinListConnect.create(new IUserJoinListConnectDelegate() {
            // All four request methods use this same wrapper pattern, so the handlers further down
            // run only for replies of the current generation.
            @Override public void didFinishUserJoinListResult(JsonArray array) { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserJoinListResult(array); } }

            @Override public void didFinishUserJoinListError() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserJoinListError(); } }

            @Override public void didFinishUserJoinListNoData() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserJoinListNoData(); } }
        }).requestUserJoinList(getTempID(), currentPage);
    }

    private void requestUserLikeListConnect(int currentPage) {
        final int nSeq = m_nRequestSeq;
        CUserLikeListConnect.create(new IUserLikeListConnectDelegate() {
            @Override public void didFinishUserLikeListResult(JsonArray array) { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserLikeListResult(array); } }

            @Override public void didFinishUserLikeListError() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserLikeListError(); } }

            @Override public void didFinishUserLikeListNoData() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserLikeListNoData(); } }
        }).requestUserLikeList(getTempID(), currentPage);
    }

    private void requestUserStoryListConnect(int currentPage) {
        final int nSeq = m_nRequestSeq;
        CUserStoryListConnect.create(new IUserStoryListConnectDelegate() {
            @Override public void didFinishUserStoryListResult(JsonArray array) { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserStoryListResult(array); } }

            @Override public void didFinishUserStoryListNoData() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserStoryListNoData(); } }

            @Override public void didFinishUserStoryListError() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishUserStoryListError(); } }
        }).requestUserStoryList(getTempID(), currentPage);
    }

    private void requestStoryLikeListConnect(int currentPage) {
        final int nSeq = m_nRequestSeq;
        CStoryLikeListConnect.create(new IStoryLikeListConnectDelegate() {
            @Override public void didFinishStoryLikeListResult(JsonArray array) { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishStoryLikeListResult(array); } }

            @Override public void didFinishStoryLikeListNoData() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishStoryLikeListNoData(); } }

            @Override public void didFinishStoryLikeListError() { if (nSeq == m_nRequestSeq) { CArchivesActivity.this.didFinishStoryLikeListError(); } }
        }).requestStoryLikeList(getTempID(), currentPage);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// SwipeRefreshLayout.OnRefreshListener

    @Override
    public void onRefresh() {
        // Restarts from page 0, which clears the list and invalidates pending replies.
        requestData(0);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// IUserJoinListConnectDelegate

    @Override
    public void didFinishUserJoinListResult(JsonArray array) {
        // Stops the spinner for both refreshes and load-more replies; items are appended in array
        // order after whatever is already listed.
        getRefreshLayout().setRefreshing(false);

        for (int i = 0; i < array.size(); i++) {
            getAdapter().addItem(array.get(i));
        }
    }

    @Override
    public void didFinishUserJoinListNoData() {
        // No-data and error replies leave current items in place and only stop the spinner.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishUserJoinListError() {
        getRefreshLayout().setRefreshing(false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// IUserLikeListConnectDelegate

    @Override
    public void didFinishUserLikeListResult(JsonArray array) {
        getRefreshLayout().setRefreshing(false);

        for (int i = 0; i < array.size(); i++) {
            getAdapter().addItem(array.get(i));
        }
    }

    @Override
    public void didFinishUserLikeListNoData() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishUserLikeListError() {
        getRefreshLayout().setRefreshing(false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// IUserStoryListConnectDelegate

    @Override
    public void didFinishUserStoryListResult(JsonArray array) {
        getRefreshLayout().setRefreshing(false);

        for (int i = 0; i < array.size(); i++) {
            getAdapter().addItem(array.get(i));
        }
    }

    @Override
    public void didFinishUserStoryListNoData() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishUserStoryListError() {
        getRefreshLayout().setRefreshing(false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// IStoryLikeListConnectDelegate

    @Override
    public void didFinishStoryLikeListResult(JsonArray array) {
        getRefreshLayout().setRefreshing(false);

        for (int i = 0; i < array.size(); i++) {
            getAdapter().addItem(array.get(i));
        }
    }

    @Override
    public void didFinishStoryLikeListNoData() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishStoryLikeListError() {
        getRefreshLayout().setRefreshing(false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////// ScrollEvent

    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {

        /**
         * Called by the endless-scroll base class with the next page number and routed into the
         * same requestData path, so a value of 0 would also reset the list.
         */
        @Override
        public void onLoadMore(int currentPage) {
            requestData(currentPage);
        }

        @Override
        public int getTotalDataSize() {
            // Reports how many rows the adapter holds, counting every item appended across pages.
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // Fixed value handed to the base listener; it does not depend on the list size or
            // type.
            return 20;
        }
    }

}

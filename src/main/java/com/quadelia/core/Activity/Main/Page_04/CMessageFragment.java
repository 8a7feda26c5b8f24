/*
 * Shows the user's chat rooms in a pull-to-refresh list that loads more pages as the user scrolls,
 * and reloads the whole list each time the fragment starts. Page-0 requests clear the list and
 * start a new request sequence, and replies pass through an anonymous delegate that drops any from
 * an older sequence. Each returned room is tagged with a locally stored message count before it is
 * added, and outside callers can push single message or exit updates straight into the adapter.
 */
package com.quadelia.core.Activity.Main.Page_04;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Message.CMessageAdapter;
import com.quadelia.core.HttpConnect.Message.List.CRoomListConnect;
import com.quadelia.core.HttpConnect.Message.List.IRoomListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CMessageFragment extends CBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        IRoomListConnectDelegate{

    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        /* Public Method */
        @Override
        public void onLoadMore(int iPage) {
            requestMessageList(iPage);
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // A fixed value handed to the base listener, not tied to the number of rooms loaded.
            return 20;
        }
    }

    /* Private Object */
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CMessageAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Raised on each page-0 request; pending replies that carry an older value are ignored.
     */
    private int m_nRequestSeq;

    /* Protected Method */
    @Override
    protected int getResourceID() {
        return R.layout.fragment_message;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here rather than in init fetches the room list and its counts again every
        // time the fragment starts, not just once.
        onRefresh();
    }

    @Override
    protected void init() {
        // Only wires the list; the first request comes from onStart.
        createList();
    }

    /* Private Method */
    private void createList() {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if ( m_pRefreshLayout == null ) {
            m_pRefreshLayout = findViewById(R.id.fragment_message_refresh_layout);
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView(){
        if ( m_pListView == null ) {
            m_pListView = findViewById(R.id.fragment_message_list_view);
        }
        return m_pListView;
    }

    private CMessageAdapter getAdapter(){
        if ( m_pAdapter == null ) {
            m_pAdapter = CMessageAdapter.create(getContext());
        }
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    /* Public Method */
    public void reloadMessage(JsonObject pMessage) {
        // Passes the update straight to the adapter without a server request and without touching
        // the request sequence.
        getAdapter().reloadMessage(pMessage);
    }

    public void reloadExit(JsonObject pRoomInfo) {
        getAdapter().reloadExit(pRoomInfo);
    }

    /* Private Method */
    private void requestMessageList(int iPage) {
        // Page 0 starts over: the new sequence value invalidates pending replies, the scroll
        // listener is reset and the rows are cleared.
        if (iPage == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // Example: an onStart refresh sets the sequence to 5 and a page-1 load captures 5; a pull
        // to refresh raises it to 6, so the page-1 reply fails 5 == 6 and is discarded.
        final int nSeq = m_nRequestSeq;
        CRoomListConnect.create(new IRoomListConnectDelegate() {
            @Override public void didFinishRoomListResult(JsonArray pRoomList) { if (nSeq == m_nRequestSeq) { CMessageFragment.this.didFinishRoomListResult(pRoomList); } }

            @Override public void didFinishRoomListNoData() { if (nSeq == m_nRequestSeq) { CMessageFragment.this.didFinishRoomListNoData(); } }

            @Override public void didFinishRoomListError() { if (nSeq == m_nRequestSeq) { CMessageFragment.this.didFinishRoomListError(); } }
        }).requestRoomList(
                getAppType(),
                CMemberFileStory.getInstance().getUserID(),
                iPage);
    }

    /* Delegate - Swipe Refresh Layout */
    @Override
    public void onRefresh() {
        requestMessageList(0);
    }

    /* Delegate - Room List Connect */
    @Override
    public void didFinishRoomListResult(JsonArray pRoomList) {
        // Ends the spinner, then enriches and appends each room in the order returned; each
        // element must be a JSON object.
        getRefreshLayout().setRefreshing(false);
        for (int i = 0 ; i < pRoomList.size() ; i++) {
            JsonObject pRoomInfo;
            pRoomInfo = pRoomList.get(i).getAsJsonObject();
            // The count is read from local message storage by room_id and written into the
            // server's own JSON object before the adapter gets it; if room_id is absent, Gson's
            // get returns null and the call fails.
            pRoomInfo.addProperty("count",
                    CMessageFileStory.getInstance().getMessageCount(pRoomInfo.get("room_id").getAsString()));
            getAdapter().addItem(pRoomInfo);
        }
    }

    @Override
    public void didFinishRoomListNoData() {
        // No-data and error only stop the spinner; the list keeps whatever it already holds.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishRoomListError() {
        getRefreshLayout().setRefreshing(false);
    }

}

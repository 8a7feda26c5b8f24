/*
 * Shows the ideal-match list as a two-column grid with pull to refresh, loaded page by page from
 * the server for the stored user ID and the current location, with more pages loaded as the user
 * scrolls. The first load and each pull to refresh call requestIdealList with page 0, which clears
 * the grid and starts a new request sequence; the nested scroll listener asks for later pages.
 * Responses arrive through an anonymous delegate that forwards them to this fragment's callbacks
 * only while no newer refresh has started.
 */
package com.quadelia.core.Activity.Main.Page_03;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Ideal.CIdealAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.User.IdealList.CIdealListConnect;
import com.quadelia.core.HttpConnect.User.IdealList.IIdealListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CIdealFragment extends CBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        IIdealListConnectDelegate{

    /**
     * Connects the shared endless-scroll listener to this fragment by requesting the page it is
     * given and reporting the adapter's row count.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        /* Public Method */
        @Override
        public void onLoadMore(int iPage) {
            requestIdealList(iPage);
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            return 21;
        }
    }

    /* Private Object */
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CIdealAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Raised on each page-0 request so that replies to older requests can be recognised and
     * ignored.
     */
    private int m_nRequestSeq;

    /* Protected Method */
    @Override
    protected int getResourceID() {
        return R.layout.fragment_ideal;
    }

    @Override
    protected void init() {
        // The grid, its adapter and its listeners are set up before onRefresh sends the first
        // request whose results they display.
        createListView();

        onRefresh();
    }

    /* Private Method */
    private void createListView(){
        // Two spans per row; the adapter's lookup sets how many spans each item takes, so an
        // item's width comes from the adapter rather than always being one column.
        GridLayoutManager pManager = new GridLayoutManager(getContext(), 2);
        pManager.setSpanSizeLookup(getAdapter().getSpanSizeLookup());

        getListView().setAdapter(getAdapter());
        getListView().setLayoutManager(pManager);
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    private SwipeRefreshLayout getRefreshLayout(){
        if ( m_pRefreshLayout == null ) {
            m_pRefreshLayout = findViewById(R.id.fragment_ideal_refresh_layout);
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView(){
        if ( m_pListView == null ) {
            m_pListView = findViewById(R.id.fragment_ideal_list_view);
        }
        return m_pListView;
    }

    /**
     * Created lazily with the fragment's context and shared by the grid, the span lookup and the
     * scroll listener.
     */
    private CIdealAdapter getAdapter() {
        if ( m_pAdapter == null ) {
            m_pAdapter = CIdealAdapter.create(getContext());
        }
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    /* Private Method*/
    private void requestIdealList(int iPage){
        // Page 0 starts over: the new sequence value invalidates replies still pending, the scroll
        // listener is reset and the grid is emptied.
        if (iPage == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // Example: a refresh sets the sequence to 3 and a page-2 load captures 3; another refresh
        // raises it to 4, so the late page-2 reply fails 3 == 4 and never reaches the cleared
        // grid.
        final int nSeq = m_nRequestSeq;
        CIdealListConnect.create(new IIdealListConnectDelegate() {
            @Override public void didFinishIdealListResult(JsonArray pIdealList) { if (nSeq == m_nRequestSeq) { CIdealFragment.this.didFinishIdealListResult(pIdealList); } }

            @Override public void didFinishIdealListNoDate() { if (nSeq == m_nRequestSeq) { CIdealFragment.this.didFinishIdealListNoDate(); } }

            @Override public void didFinishIdealListError() { if (nSeq == m_nRequestSeq) { CIdealFragment.this.didFinishIdealListError(); } }
        }).requestIdealList(
                CMemberFileStory.getInstance().getUserID(),
                CBaseApplication.getInstance().getLatitude(),
                CBaseApplication.getInstance().getLongitude(),
                iPage);
    }

    /* Delegate - Swipe Refresh Layout */
    @Override
    public void onRefresh() {
        requestIdealList(0);
    }

    /* Delegate - Ideal List Connect */
    @Override
    public void didFinishIdealListResult(JsonArray pIdealList){
        // Ends the spinner and appends the elements in their returned order; each must be a JSON
        // object or getAsJsonObject throws.
        getRefreshLayout().setRefreshing(false);
        for (int i = 0 ; i < pIdealList.size() ; i++) {
            getAdapter().addItem(pIdealList.get(i).getAsJsonObject());
        }
    }

    @Override
    public void didFinishIdealListNoDate() {
        // Both no-data and error only stop the spinner; nothing is added or removed.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishIdealListError() {
        getRefreshLayout().setRefreshing(false);
    }

}

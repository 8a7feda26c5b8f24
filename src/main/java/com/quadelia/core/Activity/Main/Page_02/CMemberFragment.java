/*
 * Shows a searchable, pull-to-refresh list of members that is fetched from the server page by page
 * and grows as the user scrolls. The first load, each pull to refresh and each finished search all
 * call requestMemberList with page 0, which clears the adapter and starts a new request sequence;
 * the nested scroll listener asks for later pages. Server results come back through an anonymous
 * delegate that passes them on to this fragment's own callbacks only if no newer refresh has
 * started, and those callbacks append rows and stop the refresh spinner.
 */
package com.quadelia.core.Activity.Main.Page_02;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Member.CMemberAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.User.List.CMemberListConnect;
import com.quadelia.core.HttpConnect.User.List.IMemberListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.SearchEdit.CSearchEditView;
import com.quadelia.core.View.SearchEdit.ISearchEditViewDelegate;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class CMemberFragment extends CBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ISearchEditViewDelegate,
        IMemberListConnectDelegate {

    /**
     * Connects the shared endless-scroll listener to this fragment: it requests the page it is
     * given and reports the adapter's current row count to the base listener.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        /* Public Method */
        @Override
        public void onLoadMore(int iPage) {
            requestMemberList(iPage);
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // A fixed value handed to the base listener, independent of how many rows are actually
            // loaded.
            return 21;
        }
    }

    /* Private Object */
    private CSearchEditView m_pSearchEditView;
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CMemberAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Raised on every page-0 request; each request keeps the value it started with, and only
     * responses whose value still matches are applied.
     */
    private int m_nRequestSeq;

    /* Protected Method */
    @Override
    protected int getResourceID() {
        return R.layout.fragment_member;
    }

    @Override
    protected void init() {
        // Order matters: the search view gets its filter type and delegate, and the list gets its
        // adapter and listeners, before onRefresh sends the first request that reads the search
        // filters.
        createView();
        createList();
        onRefresh();
    }

    /* Private Method */
    private void createView() {
        getSearchEditView().setSearch(CAppEnum.E_SEARCH.MEMBER);
        getSearchEditView().setSearchEditViewDelegate(this);
    }

    private void createList() {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    /**
     * Each view getter looks its view up once on first use and then returns the cached field.
     */
    private CSearchEditView getSearchEditView() {
        if (m_pSearchEditView == null) {
            m_pSearchEditView = findViewById(R.id.fragment_member_search_edit_view);
        }
        return m_pSearchEditView;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if (m_pRefreshLayout == null) {
            m_pRefreshLayout = findViewById(R.id.fragment_member_refresh_layout);
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if (m_pListView == null) {
            m_pListView = findViewById(R.id.fragment_member_list_view);
        }
        return m_pListView;
    }

    /**
     * Created lazily with the fragment's context; the list and the scroll listener's size check
     * share this one instance.
     */
    private CMemberAdapter getAdapter() {
        if ( m_pAdapter == null ) {
            m_pAdapter = CMemberAdapter.create(getContext());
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
    public void requestMemberList(int iPage) {
        // Page 0 means a fresh list: raising the sequence invalidates responses still in flight,
        // the scroll listener is reset, and existing rows are dropped before the new request goes
        // out.
        if (iPage == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }
        // Example: a refresh sets the sequence to 1 and a page-1 load captures 1; a second pull to
        // refresh raises it to 2 and clears the list, so the late page-1 response sees 1 != 2 and
        // is dropped rather than appended. Load-more pages reuse the current value and are kept.
        final int nSeq = m_nRequestSeq;
        // A wrapper is passed instead of the fragment itself so stale responses never reach its
        // callbacks, which also stops a superseded request from ending the spinner of the current
        // one.
        CMemberListConnect.create(new IMemberListConnectDelegate() {
            @Override public void didFinishMemberListResult(JsonArray pUserList) { if (nSeq == m_nRequestSeq) { CMemberFragment.this.didFinishMemberListResult(pUserList); } }

            @Override public void didFinishMemberListError() { if (nSeq == m_nRequestSeq) { CMemberFragment.this.didFinishMemberListError(); } }

            @Override public void didFinishMemberListNoData() { if (nSeq == m_nRequestSeq) { CMemberFragment.this.didFinishMemberListNoData(); } }
        }).requestMemberList(
                getAppType(),
                getSearchEditView().getGender().name(),
                JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray(),
                getSearchEditView().isAllDistance() ? 0:getSearchEditView().getMinDistance(),
                getSearchEditView().isAllDistance() ? 0:getSearchEditView().getMaxDistance(),
                getSearchEditView().isAllAge() ? 0:getSearchEditView().getMinAge(),
                getSearchEditView().isAllAge() ? 0:getSearchEditView().getMaxAge(),
                getSearchEditView().isAllTime() ? 0:getSearchEditView().getMinTime(),
                getSearchEditView().isAllTime() ? 0:getSearchEditView().getMaxTime(),
                CBaseApplication.getInstance().getLatitude(),
                CBaseApplication.getInstance().getLongitude(),
                iPage);
    }

    /* Delegate - SwipeRefreshLayout */
    @Override
    public void onRefresh() {
        requestMemberList(0);
    }

    /* Delegate - Search Edit View */
    @Override
    public void didFinishSearchEvent() {
        onRefresh();
    }

    /* Delegate - Member List Connect */
    @Override
    public void didFinishMemberListResult(JsonArray pUserList) {
        // Stops the spinner, then appends the returned elements in order; each one must be a JSON
        // object or getAsJsonObject throws.
        getRefreshLayout().setRefreshing(false);
        for (int i = 0 ; i < pUserList.size() ; i++) {
            getAdapter().addItem(pUserList.get(i).getAsJsonObject());
        }
    }

    /**
     * No-data and error results only end the refresh animation and leave the list as it is, which
     * after a page-0 request means empty.
     */
    @Override
    public void didFinishMemberListNoData() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberListError() {
        getRefreshLayout().setRefreshing(false);
    }

}

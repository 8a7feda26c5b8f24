/*
 * Home tab that lists stories from the server, with swipe-to-refresh, endless scroll paging,
 * search filters and a button to write a story. init wires the views and requests page 0. A page 0
 * request comes from refresh, a search or a finished story edit; it raises a sequence number,
 * resets the scroll listener and clears the adapter. Each request captures that number, and
 * replies from a superseded request are dropped. Results are appended to the adapter, and every
 * reply ends the refresh spinner.
 */
package com.quadelia.core.Activity.Main.Page_01;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Edit.IStoryEditActivityDelegate;
import com.quadelia.core.Apapter.Story.CStoryAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.Story.List.CStoryListConnect;
import com.quadelia.core.HttpConnect.Story.List.IStoryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.SearchEdit.CSearchEditView;
import com.quadelia.core.View.SearchEdit.ISearchEditViewDelegate;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class CHomeFragment extends CBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ISearchEditViewDelegate, IStoryEditActivityDelegate, IStoryListConnectDelegate
{
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CSearchEditView m_pSearchEditView;
    private CStoryAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Counts fresh (page 0) loads; a reply is used only if its captured value still equals this.
     */
    private int m_nRequestSeq;

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_home;
    }

    @Override
    protected void init()
    {
        this.createView();
        this.createList();
        this.createButton();

        // Loads the first page as soon as the views are ready.
        this.onRefresh();
    }

    private void createView()
    {
        this.getSearchEditView().setSearch(CAppEnum.E_SEARCH.STORY);
        this.getSearchEditView().setSearchEditViewDelegate(this);
    }

    private void createList()
    {
        this.getListView().setAdapter(this.getAdapter());
        this.getListView().addOnScrollListener(this.getScrollEvent());

        this.getRefreshLayout().setOnRefreshListener(this);
    }

    private void createButton()
    {
        this.findViewById(R.id.fragment_home_register_button).setOnClickListener(this);
    }

    private CSearchEditView getSearchEditView()
    {
        if (m_pSearchEditView == null)
            m_pSearchEditView = this.findViewById(R.id.fragment_home_search_edit_view);

        return m_pSearchEditView;
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if (m_pRefreshLayout == null)
            m_pRefreshLayout = this.findViewById(R.id.fragment_home_refresh_layout);

        return m_pRefreshLayout;
    }

    private RecyclerView getListView()
    {
        if (m_pListView == null)
            m_pListView = this.findViewById(R.id.fragment_home_list_view);

        return m_pListView;
    }

    private CStoryAdapter getAdapter()
    {
        if (m_pAdapter == null)
            m_pAdapter = (CStoryAdapter.create(this.getContext()));

        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if (m_pScrollEvent == null)
            m_pScrollEvent = new CScrollEvent();

        return m_pScrollEvent;
    }

    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public int getTotalDataSize()
        {
            return CHomeFragment.this.getAdapter().size();
        }

        @Override
        public int getPreviousTotal()
        {
            return 20;
        }

        @Override
        public void onLoadMore(int page_count)
        {
            // page_count comes from the scroll listener; a non-zero value appends a page to the
            // current list.
            CHomeFragment.this.requestStoryList(page_count);
        }
    }

    private void requestStoryList(int page_count)
    {
        if (page_count == 0)
        {
            // Example: request A is pending with sequence 1 when a refresh raises it to 2; A's
            // reply sees 1 != 2 and is discarded, so old items never mix into the new list.
            m_nRequestSeq++;
            this.getScrollEvent().requestScrollInit();
            this.getAdapter().clear();
        }

        // A final copy is needed for the anonymous delegate to compare against the live counter
        // later.
        final int nSeq = m_nRequestSeq;
        // Filter arguments: when a search view "all" toggle is on, both bounds of that range are
        // sent as 0. The stored block list string is parsed into a JSON array, and the coordinates
        // come from the application object.
        CStoryListConnect.create(new IStoryListConnectDelegate()
        {
            @Override public void didFinishStoryListResult(JsonArray story_list) { if (nSeq == m_nRequestSeq) { CHomeFragment.this.didFinishStoryListResult(story_list); } }

            @Override public void didFinishStoryListNoData() { if (nSeq == m_nRequestSeq) { CHomeFragment.this.didFinishStoryListNoData(); } }

            @Override public void didFinishStoryListError() { if (nSeq == m_nRequestSeq) { CHomeFragment.this.didFinishStoryListError(); } }
        }).requestStoryList(this.getAppType(), CMemberFileStory.getInstance().getUserID(), this.getSearchEditView().getGender().name(), JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray(), this.getSearchEditView().isAllDistance() ? 0 : this.getSearchEditView().getMinDistance(), this.getSearchEditView().isAllDistance() ? 0 : this.getSearchEditView().getMaxDistance(), this.getSearchEditView().isAllAge() ? 0 : this.getSearchEditView().getMinAge(), this.getSearchEditView().isAllAge() ? 0 : this.getSearchEditView().getMaxAge(), this.getSearchEditView().isAllTime() ? 0 : this.getSearchEditView().getMinTime(), this.getSearchEditView().isAllTime() ? 0 : this.getSearchEditView().getMaxTime(), CBaseApplication.getInstance().getLatitude(), CBaseApplication.getInstance().getLongitude(), page_count);
    }

    @Override
    public void onClick(View view)
    {
        // Passes this fragment as delegate, so a finished edit calls didFinishStoryReload and
        // reloads page 0.
        if (view.getId() == R.id.fragment_home_register_button)
            CStoryEditActivity.start(this.getContext(), this);
    }

    @Override
    public void onRefresh()
    {
        this.requestStoryList(0);
    }

    @Override
    public void didFinishSearchEvent()
    {
        this.requestStoryList(0);
    }

    @Override
    public void didFinishStoryReload()
    {
        this.requestStoryList(0);
    }

    @Override
    public void didFinishStoryListResult(JsonArray story_list)
    {
        // Items are appended; the list was already cleared when a page 0 request started.
        this.getRefreshLayout().setRefreshing(false);

        for (int index = 0; index < story_list.size(); index++)
            this.getAdapter().addItem(story_list.get(index).getAsJsonObject());
    }

    @Override
    public void didFinishStoryListNoData()
    {
        // The spinner stops and the list is left as it is.
        this.getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishStoryListError()
    {
        // The spinner stops on error and the items already shown are kept.
        this.getRefreshLayout().setRefreshing(false);
    }
}

/*
 * Lists the stories returned by the story-list request for the stored user ID, with
 * pull-to-refresh and scroll paging. init attaches the adapter and the nested scroll listener,
 * registers this fragment for swipe refresh, and requests page 0. The scroll listener's onLoadMore
 * asks for further pages. Every request carries the user ID, the application's latitude and
 * longitude and the page number. Replies are filtered by a request counter so that only those
 * belonging to the newest refresh are added to the adapter.
 */
package com.quadelia.core.Activity.User.Session.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Story.CStoryAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.Story.MyList.CStoryMyListConnect;
import com.quadelia.core.HttpConnect.Story.MyList.IStoryMyListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CStorySessionFragment extends CBaseFragment implements SwipeRefreshLayout.OnRefreshListener, IStoryMyListConnectDelegate
{
    private CScrollEvent m_pScrollEvent;

    /**
     * The generation number of the current list. Only page-0 requests change it, and every request
     * remembers the value it was sent under.
     */
    private int m_nRequestSeq;

    private SwipeRefreshLayout m_pRefreshLayout;

    private RecyclerView m_pListView;
    private CStoryAdapter m_pAdapter;

    // 리소스 레이아웃 아이디를 반환하는 함수
    @Override
    protected int getResourceID() { return R.layout.fragment_session_story; }

    // 처음을 시작을 관리하는 함수
    @Override
    protected void init()
    {
        createList();

        // The initial load goes through onRefresh, so the first page follows exactly the reset
        // path of a swipe refresh.
        onRefresh();
    }

    // 리스트를 만드는 함수
    private void createList()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());

        getRefreshLayout().setOnRefreshListener(this);
    }

    // 리프레쉬 레이아웃을 반환하는 함수
    private SwipeRefreshLayout getRefreshLayout()
    {
        if(m_pRefreshLayout == null) { m_pRefreshLayout = findViewById(R.id.fragment_session_story_refresh_layout); }
        return m_pRefreshLayout;
    }

    // 리사이클러뷰를 반환하는 함수
    private RecyclerView getListView()
    {
        if(m_pListView == null) { m_pListView = findViewById(R.id.fragment_session_story_list_view); }
        return m_pListView;
    }

    // 어답터를 반환하는 함수
    private CStoryAdapter getAdapter()
    {
        if(m_pAdapter == null) { m_pAdapter = CStoryAdapter.create(getContext()); }
        return m_pAdapter;
    }

    // 무한 스크롤을 반환하는 함수
    private CScrollEvent getScrollEvent()
    {
        if(m_pScrollEvent == null) { m_pScrollEvent = new CScrollEvent(); }
        return m_pScrollEvent;
    }

    // 스토리 리스트 요청하는 함수
    private void requestStoryList(int nPage)
    {
        // Page 0 means a fresh list: the generation is advanced, the scroll listener is
        // reinitialised through requestScrollInit, and existing rows are removed.
        if(nPage == 0)
        {
            m_nRequestSeq++;

            getScrollEvent().requestScrollInit();

            getAdapter().clear();
        }

        // Example: a page-2 request sent under generation 3 captures 3. If the user swipes to
        // refresh before it returns, the generation becomes 4, and that reply fails 3 == 4 and
        // never reaches the adapter.
        final int nSeq = m_nRequestSeq;
        // Wrapping the delegate keeps the fragment's own result methods from running for
        // superseded requests. The spinner is still cleared by the reply of the current request.
        CStoryMyListConnect.create(new IStoryMyListConnectDelegate()
        {
            @Override public void didFinishStoryListResult(JsonArray jsonArray) { if(nSeq == m_nRequestSeq) { CStorySessionFragment.this.didFinishStoryListResult(jsonArray); } }

            @Override public void didFinishStoryListNoData() { if(nSeq == m_nRequestSeq) { CStorySessionFragment.this.didFinishStoryListNoData(); } }

            @Override public void didFinishStoryListError() { if(nSeq == m_nRequestSeq) { CStorySessionFragment.this.didFinishStoryListError(); } }
        }).requestStoryMyList(CMemberFileStory.getInstance().getUserID(), CBaseApplication.getInstance().getLatitude(), CBaseApplication.getInstance().getLongitude(), nPage);
    }

    // 화면을 새로고침 했을시 호출되는 함수
    @Override public void onRefresh() { requestStoryList(0); }

    // 스토리 리스트 요청 완료시 호출되는 함수
    @Override
    public void didFinishStoryListResult(JsonArray jsonArray)
    {
        // The spinner is stopped first, then every object in the array is appended. An empty array
        // adds nothing, and only page 0 clears earlier pages.
        getRefreshLayout().setRefreshing(false);
        for(int nIndex = 0; nIndex < jsonArray.size(); nIndex++) { getAdapter().addItem(jsonArray.get(nIndex).getAsJsonObject()); }
    }

    // 스토리 리스트 요청값이 없을시 호출되는 함수
    @Override public void didFinishStoryListNoData() { getRefreshLayout().setRefreshing(false); }

    // 스토리 리스트 오류시 호출되는 함수
    @Override public void didFinishStoryListError() { getRefreshLayout().setRefreshing(false); }

    // 무한 스크롤 이벤트 정의 클래스
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        // 스크롤 이동을 관리하는 함수
        @Override public void onLoadMore(int nPage) { requestStoryList(nPage); }

        // 화면에 표현할 데이터 사이즈를 반환하는 함수
        @Override public int getTotalDataSize() { return getAdapter().size(); }

        // 한 페이지에 표현할 데이터 사이즈를 반환하는 함수
        @Override public int getPreviousTotal() { return 20; }
    }
}

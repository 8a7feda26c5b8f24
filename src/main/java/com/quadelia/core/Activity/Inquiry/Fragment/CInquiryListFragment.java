/*
 * Shows the signed-in user's inquiries in a pull-to-refresh list that loads more pages as the user
 * scrolls. A request with size 0 starts over: it raises the request sequence, resets the scroll
 * listener and empties the adapter. Nonzero sizes come from the scroll listener and append to the
 * list. Each request's callbacks pass through a wrapper that drops them unless the sequence still
 * matches, so a response from before the latest reset never reaches the adapter. Every outcome
 * stops the refresh spinner.
 */
package com.quadelia.core.Activity.Inquiry.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Inquiry.CInquiryAdapter;
import com.quadelia.core.HttpConnect.Inquiry.List.CInquiryListConnect;
import com.quadelia.core.HttpConnect.Inquiry.List.IInquiryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CInquiryListFragment extends CBaseFragment
implements SwipeRefreshLayout.OnRefreshListener, IInquiryListConnectDelegate
{
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CInquiryAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Generation counter for the list. Only size-0 requests change it, and each request compares
     * it with its own captured copy.
     */
    private int m_nRequestSeq;

    public static CInquiryListFragment create()
    {
        return new CInquiryListFragment();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_inquiry_list;
    }

    @Override
    protected void init()
    {
        createList();
        // The first load uses size 0, which also clears anything already in the adapter.
        requestInquiryList(0);
    }

    private void createList()
    {
        // Views, adapter and listener are created lazily by the getters below and cached in
        // fields, so later calls return the same instance.
        this.getListView().setAdapter(this.getAdapter());
        this.getListView().addOnScrollListener(this.getScrollEvent());
        this.getRefreshLayout().setOnRefreshListener(this);
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if(m_pRefreshLayout == null)
        {
            m_pRefreshLayout = findViewById(R.id.fragment_inquiry_list_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = findViewById(R.id.fragment_inquiry_list_list_view);
        }

        return m_pListView;
    }

    private CInquiryAdapter getAdapter()
    {
        if(m_pAdapter == null)
        {
            m_pAdapter = CInquiryAdapter.create(this.getContext());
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

    // 데이터 요청
    public void requestInquiryList(final int _nSize)
    {
        if(_nSize == 0)
        {
            // Example: a load-more with size 20 captured sequence 1. A pull-to-refresh now raises
            // it to 2, so that response is dropped when it arrives instead of appending to the
            // cleared list.
            m_nRequestSeq++;
            this.getScrollEvent().requestScrollInit();
            this.getAdapter().clear();
        }

        // The wrapper compares this captured copy with the field when the response arrives.
        // Load-more calls reuse the current value, so their responses still apply.
        final int nSeq = m_nRequestSeq;
        // The connection gets this wrapper, not the fragment, so the fragment's own delegate
        // methods run only after the sequence check passes.
        CInquiryListConnect.create(new IInquiryListConnectDelegate()
        {
            @Override public void didFinishInquiryListResult(JsonArray _pArray) { if(nSeq == m_nRequestSeq) { CInquiryListFragment.this.didFinishInquiryListResult(_pArray); } }

            @Override public void didFinishInquiryListNoData() { if(nSeq == m_nRequestSeq) { CInquiryListFragment.this.didFinishInquiryListNoData(); } }

            @Override public void didFinishInquiryListError() { if(nSeq == m_nRequestSeq) { CInquiryListFragment.this.didFinishInquiryListError(); } }
        }).requestInquiryList(
                this.getAppType(),
                CMemberFileStory.getInstance().getUserID(),
                _nSize);
    }

    //region Override - 아래로 내리기 갱신
    @Override
    public void onRefresh()
    {
        this.requestInquiryList(0);
    }
    //endregion

    //region Override - IInquiryListConnectDelegate
    @Override
    public void didFinishInquiryListResult(JsonArray _pArray)
    {
        this.getRefreshLayout().setRefreshing(false);

        // Items are appended in the order received. getAsJsonObject throws if an element is not a
        // JSON object.
        for(int i = 0; i < _pArray.size(); i++)
        {
            this.getAdapter().addItem(_pArray.get(i).getAsJsonObject());
        }
    }

    @Override
    public void didFinishInquiryListNoData()
    {
        this.getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishInquiryListError()
    {
        this.getRefreshLayout().setRefreshing(false);
    }
    //endregion

    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        //region Override - CEndlessRecyclerOnScrollListener
        @Override
        public void onLoadMore(int _nSize)
        {
            // The base listener supplies _nSize. Any nonzero value appends, while 0 would reset
            // the whole list.
            CInquiryListFragment.this.requestInquiryList(_nSize);
        }

        @Override
        public int getTotalDataSize()
        {
            // Reports the adapter's current item count to the base listener.
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal()
        {
            return 20;
        }
        //endregion
    }
}

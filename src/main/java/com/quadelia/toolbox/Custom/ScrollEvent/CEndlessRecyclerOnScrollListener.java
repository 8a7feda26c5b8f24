/*
 * Scroll listener that asks the subclass for the next page when the list nears its end, counting
 * pages from 1. A lock set after each request stops repeat calls until the item total grows past
 * the recorded previous total, or until requestScrollInit or setLockListViewState clears the lock.
 */
package com.quadelia.toolbox.Custom.ScrollEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CEndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
{
    private boolean m_bScrollDownState = false;
    private boolean m_bLockListViewState = false;

    private int m_nPreviousTotal = getPreviousTotal();
    private int m_nFirstVisibleItem, m_nVisibleItemCount, m_nTotalItemCount;
    private int m_nCurrentPage = 0;

    private CRecyclerViewPositionHelper m_pRecyclerViewHelper;

    public CEndlessRecyclerOnScrollListener()
    {
    }

    /**
     * Call this when the list reloads from scratch, so paging restarts at page 1 from a fresh
     * baseline total.
     */
    public void requestScrollInit()
    {
        m_nCurrentPage = 0;

        m_nPreviousTotal = getPreviousTotal();

        setLockListViewState(false);
    }

    public void setLockListViewState(boolean p_bState)
    {
        m_bLockListViewState = p_bState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // A new helper on each call picks up the RecyclerView's current layout manager.
        m_pRecyclerViewHelper = CRecyclerViewPositionHelper.createHelper(recyclerView);
        m_nVisibleItemCount = recyclerView.getChildCount();
        m_nTotalItemCount = m_pRecyclerViewHelper.getItemCount();
        m_nFirstVisibleItem = m_pRecyclerViewHelper.findFirstVisibleItemPosition();

        // 로딩이 종료가 되었으나 Total 값이 갱신 되지 않았을 경우
        if (m_bLockListViewState && m_nTotalItemCount > m_nPreviousTotal)
        {
            m_bLockListViewState = false;
            m_nPreviousTotal = m_nTotalItemCount;
        }

        // 화면 맨 아래 도달했는지 체크
        if (!m_bLockListViewState && (m_nTotalItemCount - m_nVisibleItemCount) <= (m_nFirstVisibleItem + m_nVisibleItemCount))
        {
            m_nCurrentPage++;

            onLoadMore(m_nCurrentPage);
            m_bLockListViewState = true;
        }
    }

    //region RecyclerView 스크롤
    public abstract void onLoadMore(int p_nCurrentPage);

    public abstract int getPreviousTotal();

    public abstract int getTotalDataSize();
    //endregion
}

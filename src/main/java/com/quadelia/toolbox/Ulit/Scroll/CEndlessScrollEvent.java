/*
 * RecyclerView scroll listener that asks for more pages as the user nears the end of the list.
 * Each scroll builds a fresh CPositionHelper to read the item count and the first visible
 * position. A lock flag switches between waiting for a requested page to arrive and watching for
 * the next end-of-list trigger. Subclasses supply the page size and receive onLoadMore with the
 * new page number, and requestScrollInit resets the paging state.
 */
package com.quadelia.toolbox.Ulit.Scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CEndlessScrollEvent extends RecyclerView.OnScrollListener {

    /**
     * Starts locked; the first scroll that sees more items than m_nPreviousTotal, initially 0,
     * unlocks it.
     */
    private boolean m_bLockListViewState            = true;

    private int     m_nPreviousTotal                = 0;

    private int     m_nFirstVisibleItem             = 0;
    private int     m_nVisibleItemCount             = 0;
    private int     m_nTotalItemCount               = 0;

    private int     m_nCurrentPage                  = 0;

    private CPositionHelper m_pPositionHelper      = null;

    private int     getPreviousTotal() {
        return m_nPreviousTotal;
    }

    private int     getFirstVisibleItem() {
        return m_nFirstVisibleItem;
    }

    private int     getVisibleItemCount() {
        return m_nVisibleItemCount;
    }

    private int     getTotalItemCount() {
        return m_nTotalItemCount;
    }

    private int     getCurrentPage() {
        return m_nCurrentPage;
    }

    private CPositionHelper getPositionHelper() {
        return m_pPositionHelper;
    }

    private void    setLockListViewState(boolean bState) {
        m_bLockListViewState = bState;
    }

    private void    setPreviousTotal(int nTotal) {
        m_nPreviousTotal = nTotal;
    }

    private void    setFirstVisibleItem(int nVisibleItem) {
        m_nFirstVisibleItem = nVisibleItem;
    }

    private void    setVisibleItemCount(int nItem) {
        m_nVisibleItemCount = nItem;
    }

    private void    setTotalItemCount(int nCount) {
        m_nTotalItemCount = nCount;
    }

    private void    setCurrentPage(int nPage) {
        m_nCurrentPage = nPage;
    }

    private void    setPositionHelper(CPositionHelper pHelper) {
        m_pPositionHelper = pHelper;
    }

    private boolean isLockListViewState() {
        return m_bLockListViewState;
    }

    protected abstract int  getLimitCount();
    protected abstract int  getDataSize();
    protected abstract void onLoadMore(int nCurrentPage);

    public void requestScrollInit() {
        setLockListViewState(false);

        setCurrentPage(0);
        // The first page is taken as loaded, so after the next request the lock lifts only once
        // the item count passes the page size.
        setPreviousTotal(getLimitCount());
    }

    @Override
    public void onScrolled(@NonNull RecyclerView pRecycler, int nDx, int nDy) {
        super.onScrolled(pRecycler, nDx, nDy);

        setPositionHelper(CPositionHelper.createHelper(pRecycler));
        setVisibleItemCount(pRecycler.getChildCount());
        setTotalItemCount(getPositionHelper().getItemCount());
        setFirstVisibleItem(getPositionHelper().findFirstVisibleItemPosition());

        if(isLockListViewState()) { // if is loading page
            // If a requested page adds no items, the count never passes the previous total, and
            // the listener stays locked until requestScrollInit.
            if (getTotalItemCount() > getPreviousTotal()) { // check last index item > before last item
                setLockListViewState(false);
                setPreviousTotal(getTotalItemCount());
            }
        } else if(!isLockListViewState() && (getTotalItemCount() - getVisibleItemCount()) <= (getFirstVisibleItem() + getVisibleItemCount())) { // get last index item
            setCurrentPage(getCurrentPage() + 1);
            onLoadMore(getCurrentPage());

            setLockListViewState(true);
        }
    }
}

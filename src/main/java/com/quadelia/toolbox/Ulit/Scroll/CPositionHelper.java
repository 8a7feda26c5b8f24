/*
 * Finds the adapter position of the first visible item in a RecyclerView, whatever its layout
 * manager. createHelper captures the view and its current layout manager. The find methods scan
 * the laid-out children from index 0 using an OrientationHelper for the scrolling axis, then map
 * the chosen child back to an adapter position.
 */
package com.quadelia.toolbox.Ulit.Scroll;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CPositionHelper {

    private RecyclerView m_pListView                    = null;
    private RecyclerView.LayoutManager m_pLayoutManager = null;

    public static CPositionHelper createHelper(RecyclerView pRecyclerView) {
        CPositionHelper pHelper = new CPositionHelper();

        pHelper.setListView(pRecyclerView);
        pHelper.setLayoutManager(pRecyclerView.getLayoutManager());

        return pHelper;
    }

    private RecyclerView getListView() {
        return m_pListView;
    }

    public int getItemCount() {
        // Reports 0 items when the RecyclerView had no layout manager at creation.
        return getLayoutManager() == null ? 0 : getLayoutManager().getItemCount();
    }


    private RecyclerView.LayoutManager getLayoutManager() {
        return m_pLayoutManager;
    }

    private void setListView(RecyclerView pRecyclerView) {
        m_pListView = pRecyclerView;
    }

    private void setLayoutManager(RecyclerView.LayoutManager pLayoutManager) {
        m_pLayoutManager = pLayoutManager;
    }

    public int findFirstVisibleItemPosition() {
        return findFirstPosition(false, true);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findFirstPosition(true, false);
    }

    public int findFirstPosition(boolean bIsCompleteVisible, boolean bAcceptPartiallyVisible) {
        View pView = findOneVisibleChild(0, getLayoutManager().getChildCount(), bIsCompleteVisible, bAcceptPartiallyVisible);

        // When no child qualifies, the result is RecyclerView.NO_POSITION rather than an index.
        return pView == null ? RecyclerView.NO_POSITION : getListView().getChildAdapterPosition(pView);
    }


    private View findOneVisibleChild(int nFrom, int nTo, boolean bCompletePositionVisible, boolean bAcceptPartiallyVisible) {
        OrientationHelper pHelper;
        // Picks the vertical or horizontal helper, so start and end are measured along whichever
        // axis the layout scrolls.
        boolean bChecked = getLayoutManager().canScrollVertically();

        if(bChecked) {
            pHelper = OrientationHelper.createVerticalHelper(getLayoutManager());
        } else {
           pHelper = OrientationHelper.createHorizontalHelper(getLayoutManager());
        }

        int         nStart  = pHelper.getStartAfterPadding();
        int         nEnd    = pHelper.getEndAfterPadding();
        // Steps forward when scanning up to nTo and backward otherwise; the shown callers always
        // scan forward from 0.
        int         nNext   = nTo > nFrom ? 1 : -1;
        View        pFind   = null;

        View        pView;
        int         nChildStart;
        int         nChildEnd;

        for(int nPos = nFrom; nPos != nTo; nPos += nNext) {
            pView           = getLayoutManager().getChildAt(nPos);
            nChildStart     = pHelper.getDecoratedStart(pView);
            nChildEnd       = pHelper.getDecoratedEnd(pView);

            // Overlap test against the padded viewport. With a viewport of 0..1000, a child
            // spanning 950..1100 overlaps because 950 < 1000 and 1100 > 0, but it fails the
            // full-containment check below.
            if(nChildStart < nEnd && nChildEnd > nStart) {
                // Without the complete flag, the first overlapping child wins at once;
                // findFirstVisibleItemPosition uses this path.
                if(!bCompletePositionVisible) {
                    return pView;
                }

                if(nChildStart >= nStart && nChildEnd <= nEnd) {
                    return pView;
                }

                // Only the first partly visible child is kept, and it is returned if no fully
                // visible child turns up later.
                if(bAcceptPartiallyVisible && pFind == null) {
                    pFind = pView;
                }
            }
        }

        return pFind;
    }
}

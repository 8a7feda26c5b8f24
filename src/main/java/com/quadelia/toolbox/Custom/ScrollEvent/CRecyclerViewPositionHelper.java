package com.quadelia.toolbox.Custom.ScrollEvent;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds visible children through OrientationHelper, using only generic LayoutManager calls.
 */
public class CRecyclerViewPositionHelper
{
    final RecyclerView m_pRecyclerView;
    final RecyclerView.LayoutManager m_pLayoutManager;

    CRecyclerViewPositionHelper(RecyclerView p_pRecyclerView)
    {
        m_pRecyclerView = p_pRecyclerView;
        // Captured once, so a later setLayoutManager() is not seen by this instance.
        m_pLayoutManager = m_pRecyclerView.getLayoutManager();
    }

    /**
     * Creates a new helper for the given RecyclerView, using its current LayoutManager.
     *
     * @param recyclerView The RecyclerView instance.
     * @return A helper instance.
     */
    public static CRecyclerViewPositionHelper createHelper(final RecyclerView recyclerView)
    {
        return new CRecyclerViewPositionHelper(recyclerView);
    }

    /**
     * @return Returns item count of RecyclerView by its LayoutManager, or 0 if none is set.
     */
    public int getItemCount()
    {
        return m_pLayoutManager == null ? 0 : m_pLayoutManager.getItemCount();
    }

    /**
     * Returns The adapter position of the first visible view. This position does not include
     * adapter changes that were dispatched after the last layout pass.
     * @return The adapter position of the first visible view or RecyclerView.NO_POSITION if child not found
     *
     */
    public int findFirstVisibleItemPosition()
    {
        // Returns the first child overlapping the padded area. A layout manager must be set,
        // unlike in getItemCount().
        final View child = findOneVisibleChild(0, m_pLayoutManager.getChildCount(), false, true);
        return child == null ? RecyclerView.NO_POSITION : m_pRecyclerView.getChildAdapterPosition(child);
    }

    /**
     * Returns The adapter position of the first fully visible view. This position does not include
     * adapter changes that were dispatched after the last layout pass.
     * @return The adapter position of the first fully visible view or RecyclerView.NO_POSITION if child not found
     *
     */
    public int findFirstCompletelyVisibleItemPosition()
    {
        // Only a fully visible child counts; there is no partial fallback.
        final View child = findOneVisibleChild(0, m_pLayoutManager.getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : m_pRecyclerView.getChildAdapterPosition(child);
    }

    /**
     * Scans from fromIndex toward toIndex (exclusive). Returns the first fully visible child, or
     * else the first partially visible one if allowed, or else null.
     */
    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                                     boolean acceptPartiallyVisible)
    {
        OrientationHelper helper;
        // Measures along the scroll axis: vertical if the view can scroll vertically, otherwise
        // horizontal.
        if (m_pLayoutManager.canScrollVertically())
        {
            helper = OrientationHelper.createVerticalHelper(m_pLayoutManager);
        }
        else
        {
            helper = OrientationHelper.createHorizontalHelper(m_pLayoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // Example: 0 to 5 steps +1; 4 to -1 walks backward.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next)
        {
            final View child = m_pLayoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Strict overlap test. With start 0 and end 1000, a child at 1000..1200 is skipped,
            // while one at -50..10 counts as partial.
            if (childStart < end && childEnd > start)
            {
                if (completelyVisible)
                {
                    if (childStart >= start && childEnd <= end)
                    {
                        return child;
                    }
                    else if (acceptPartiallyVisible && partiallyVisible == null)
                    {
                        partiallyVisible = child;
                    }
                }
                else
                {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }
}

/*
 * Maps inner positions to real ones and forwards page creation, destruction and state to the
 * wrapped adapter. With boundary caching on, a page destroyed at a boundary position is kept
 * instead of passed on. It is handed back the next time that position is instantiated, so the
 * pager does not rebuild it. notifyDataSetChanged drops those kept pages.
 */
package com.quadelia.toolbox.Custom.ViewPager.Loop;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter for CLoopViewPager. With looping on, inner page 0 shows the last real page
 * and inner page getCount() - 1 the first one, so the pager can scroll past either end.
 */
public class CLoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter m_pAdapter;
    private final SparseArray<Object> m_pBoundaryItems = new SparseArray<>();
    /**
     * Off by default, and it matters only while looping is on, since isBoundary is false
     * otherwise.
     */
    private boolean m_bBoundaryCaching;
    /**
     * Adds the two extra boundary pages; with it off, inner and real positions are equal.
     */
    private boolean m_bBoundaryLooping = true;

    public CLoopPagerAdapterWrapper(PagerAdapter pAdapter) {
        m_pAdapter = pAdapter;
    }

    public PagerAdapter getRealAdapter() {
        return m_pAdapter;
    }

    public int getRealCount() {
        return m_pAdapter.getCount();
    }

    public void setBoundaryCaching(boolean bBoundaryCaching) {
        m_bBoundaryCaching = bBoundaryCaching;
    }

    public void setBoundaryLooping(boolean bBoundaryLooping) {
        m_bBoundaryLooping = bBoundaryLooping;
    }

    private int getRealFirstPosition() {
        return m_bBoundaryLooping ? 1 : 0;
    }

    private boolean isBoundary(int nPosition) {
        return m_bBoundaryLooping && (nPosition == 0 || nPosition == getCount() - 1);
    }

    public int toRealPosition(int nPosition) {
        int nRealCount = getRealCount();
        // Avoids a division by zero for an empty adapter.
        if (nRealCount == 0) {
            return 0;
        }
        // Example with 3 real pages and looping: inner 0 gives (0 - 1) % 3 = -1, corrected to 2;
        // inner 4 gives 3 % 3 = 0.
        int nRealPosition = (nPosition - getRealFirstPosition()) % nRealCount;
        return nRealPosition < 0 ? nRealPosition + nRealCount : nRealPosition;
    }

    public int toInnerPosition(int nRealPosition) {
        // No wrap is applied: with looping, real position 2 maps to inner 3.
        return nRealPosition + getRealFirstPosition();
    }

    @Override
    public int getCount() {
        return m_bBoundaryLooping ? getRealCount() + 2 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int nRealPosition = toRealPosition(position);
        if (m_bBoundaryCaching && isBoundary(position)) {
            Object pItem = m_pBoundaryItems.get(position);
            if (pItem != null) {
                // Removed on reuse, so one cached page is never returned twice.
                m_pBoundaryItems.remove(position);
                return pItem;
            }
        }
        return m_pAdapter.instantiateItem(container, nRealPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (m_bBoundaryCaching && isBoundary(position)) {
            // Kept per inner position without telling the wrapped adapter, so positions 0 and
            // getCount() - 1 each hold their own page until it is reused.
            m_pBoundaryItems.put(position, object);
        } else {
            m_pAdapter.destroyItem(container, toRealPosition(position), object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Cached boundary pages also came from the wrapped adapter, so its check covers them.
        return m_pAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        m_pBoundaryItems.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        m_pAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        m_pAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return m_pAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        m_pAdapter.restoreState(state, loader);
    }
}

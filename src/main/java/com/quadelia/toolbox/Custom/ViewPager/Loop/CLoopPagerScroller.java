package com.quadelia.toolbox.Custom.ViewPager.Loop;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * LoopViewPager Scroller
 */
public class CLoopPagerScroller extends Scroller {

    /**
     * ViewPager 스크롤 효과의 재생 시간
     */
    private int m_pScrollDuration = 800;

    /**
     * When true, every scroll completes with a duration of 0, so a page change jumps instead of
     * animating. It defaults to false.
     */
    private boolean m_bZero;

    public CLoopPagerScroller(Context pContext) {
        super(pContext);
    }

    public CLoopPagerScroller(Context pContext, Interpolator pInterpolator) {
        super(pContext, pInterpolator);
    }

    public CLoopPagerScroller(Context pContext, Interpolator pInterpolator, boolean bFlywheel) {
        super(pContext, pInterpolator, bFlywheel);
    }

    /**
     * The duration requested by ViewPager is ignored. Every scroll uses m_pScrollDuration, 800 ms
     * unless changed, or 0 when m_bZero is set.
     */
    @Override
    public void startScroll(int nStartX, int nStartY, int nDX, int nDY, int nDuration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(nStartX, nStartY, nDX, nDY, m_bZero ? 0 : m_pScrollDuration);
    }

    /**
     * Set Duration 서빙 메소드
     *
     * @param nStartX
     * @param nStartY
     * @param nDX
     * @param nDY
     */
    @Override
    public void startScroll(int nStartX, int nStartY, int nDX, int nDY) {
        // Use fixed duration instead of the default one
        super.startScroll(nStartX, nStartY, nDX, nDY, m_bZero ? 0 : m_pScrollDuration);
    }

    public int getScrollDuration() {
        return m_pScrollDuration;
    }

    /**
     * The value is not checked. It is a Scroller duration in milliseconds and applies from the
     * next startScroll.
     */
    public void setScrollDuration(int pScrollDuration) {
        m_pScrollDuration = pScrollDuration;
    }

    public boolean isZero() {
        return m_bZero;
    }

    public void setZero(boolean bZero) {
        m_bZero = bZero;
    }
}

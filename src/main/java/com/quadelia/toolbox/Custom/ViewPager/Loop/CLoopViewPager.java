/*
 * Loops pages endlessly by wrapping the given PagerAdapter in CLoopPagerAdapterWrapper and
 * translating between its inner positions and the caller's real positions in setCurrentItem,
 * getCurrentItem and every callback. A private listener registered on ViewPager converts
 * positions, snaps without animation from an inner boundary copy to its twin once scrolling
 * settles, updates indicator images and forwards events to this class's own listener list.
 * Auto-turning reposts CSwitchTask at a fixed interval and pauses while a finger is down, and a
 * CLoopPagerScroller installed by reflection sets the animation duration. setAdapter must be
 * called before any position conversion.
 */
package com.quadelia.toolbox.Custom.ViewPager.Loop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CLoopViewPager extends ViewPager implements View.OnTouchListener {
    public static final int[] DEFAULT_PAGE_INDICATOR_ID_S = new int[]{};
    private static final boolean DEFAULT_BOUNDARY_CASHING = false;
    private static final boolean DEFAULT_BOUNDARY_LOOPING = true;
    /**
     * Kept here so each adapter wrapped later in setAdapter receives the current settings.
     */
    private boolean m_bBoundaryCaching = DEFAULT_BOUNDARY_CASHING;
    private boolean m_bBoundaryLooping = DEFAULT_BOUNDARY_LOOPING;
    private GestureDetector m_pGestureDetector;
    private OnItemClickListener m_pOnItemClickListener;
    private CSwitchTask m_pSwitchTask;
    private long m_lAutoTurningTime = 0;
    private boolean m_bTurning = false;
    private boolean m_bCanTurn = false;
    private boolean m_bCanLoop = false;
    private int[] m_nPageIndicatorIDs;
    /**
     * One ImageView per real page, built by setPageIndicator and updated in onPageSelected.
     */
    private ArrayList<ImageView> m_pPointViewList = new ArrayList<>();
    /**
     * Created on the first add; listeners added through the public methods land here, not in
     * ViewPager's own list.
     */
    private List<OnPageChangeListener> m_pOnPageChangeListeners;
    /**
     * Null until setAdapter; most position conversions dereference it without a check.
     */
    private CLoopPagerAdapterWrapper m_pAdapter;

    /**
     * CLoopViewPager Scroller
     */
    private CLoopPagerScroller m_pScroller;

    public CLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CLoopViewPager(Context context) {
        this(context, null);
    }

    /**
     * Create a CLoopViewPager from Java code.
     *
     * @param context
     * @return
     */
    public static CLoopViewPager create(Context context) {
        CLoopViewPager pCLoopViewPager = new CLoopViewPager(context);
        // The constructor has already run init, so this is a second call; init's remove-then-add
        // keeps the internal listener registered with ViewPager only once.
        pCLoopViewPager.init(context);
        return pCLoopViewPager;
    }

    /**
     * 무한 좌우 스크롤을 위한 내부 페이지 위치를 실제 페이지 위치로 변환하는 함수
     * 내부 위치에서 1을 뺀 값을 페이지 수 기준으로 순환시킨다.
     *
     * @param nPosition
     * @param nSize
     * @return
     */
    public static int toRealPosition(int nPosition, int nSize) {
        // Shifts by one because inner page 0 is a boundary copy, then wraps. With nSize 3, inner 0
        // gives -1 and then 2, inner 1 gives 0, and inner 4 gives 3 % 3 = 0. Only one nSize is
        // added for negatives, so nPosition must be non-negative, and an nSize of 0 throws
        // ArithmeticException once the shifted value is non-negative.
        nPosition = nPosition - 1;
        if (nPosition < 0) {
            nPosition += nSize;
        } else {
            nPosition %= nSize;
        }
        return nPosition;
    }

    private void init(Context context) {
        // The listener field is initialized before the constructor body runs, so it is non-null
        // here; removing it first avoids a duplicate registration when init runs again.
        if (onPageChangeListener != null) {
            super.removeOnPageChangeListener(onPageChangeListener);
        }
        // Calls super directly because this class's addOnPageChangeListener only stores listeners
        // in its own list.
        super.addOnPageChangeListener(onPageChangeListener);
        m_pSwitchTask = new CSwitchTask(this);

        initClickEvent();
        initViewPagerScroll();
    }


    private void initClickEvent() {
        m_pGestureDetector = new GestureDetector(getContext(), new CTapGestureListener());
        setOnTouchListener(this);
    }


    /**
     * 스크롤링 효과 추가를 위해 ViewPager 스크롤 설정 지정
     */
    private void initViewPagerScroll() {
        try {
            // Swaps ViewPager's private scroller by reflection. If the field lookup or write
            // fails, the error is printed and m_pScroller stays null, and both duration methods
            // dereference it.
            Field m_pScrollField = ViewPager.class.getDeclaredField("mScroller");
            m_pScrollField.setAccessible(true);

            m_pScroller = new CLoopPagerScroller(getContext());
            m_pScrollField.set(this, m_pScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        m_pGestureDetector.onTouchEvent(motionEvent);
        // Returning false lets the event continue to ViewPager's own touch handling, so swipes
        // still work while taps are detected.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Auto-turning pauses while a finger is down and restarts with the last interval
                // on release, cancel or an outside touch; both branches act only after
                // startTurning has set m_bCanTurn.
                if (m_bCanTurn) {
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (m_bCanTurn) {
                    startTurning(getAutoTurningTime());
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The wrapper receives the boundary settings before it is installed, then the pager moves
        // without animation to real page 0.
        m_pAdapter = new CLoopPagerAdapterWrapper(adapter);
        m_pAdapter.setBoundaryCaching(m_bBoundaryCaching);
        m_pAdapter.setBoundaryLooping(m_bBoundaryLooping);
        super.setAdapter(m_pAdapter);
        setCurrentItem(0, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Converts the real index to the wrapper's inner index before handing it to ViewPager.
        super.setCurrentItem(m_pAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares against the real current position and smooth-scrolls only when the target
        // differs.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Hands back the caller's original adapter rather than the wrapper, or null before
        // setAdapter.
        return m_pAdapter != null ? m_pAdapter.getRealAdapter() : m_pAdapter;
    }

    @Override
    public int getCurrentItem() {
        return m_pAdapter != null ? m_pAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Adds rather than replaces, so each call puts one more listener in the list.
        addOnPageChangeListener(listener);
    }

    /**
     * Add a {@link OnPageChangeListener} to this CLoopViewPager.
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (m_pOnPageChangeListeners == null) {
            m_pOnPageChangeListeners = new ArrayList<>();
        }
        m_pOnPageChangeListeners.add(listener);
    }

    /**
     * Remove the listener from this CLoopViewPager.
     */
    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (m_pOnPageChangeListeners != null) {
            m_pOnPageChangeListeners.remove(listener);
        }
    }

    /**
     * Remove all listeners from this CLoopViewPager.
     */
    @Override
    public void clearOnPageChangeListeners() {
        if (m_pOnPageChangeListeners != null) {
            m_pOnPageChangeListeners.clear();
        }
    }

    private final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        private float m_pPreviousPosition = -1;
        private float m_pPreviousOffset = -1;

        @Override
        public void onPageSelected(int position) {
            int pointSize = m_pPointViewList.size();
            // For inner position p > 0, point (p - 1) % count gets the selected ID at index 1 and
            // every other point gets index 0. Inner 0, the copy before the first page, selects the
            // last point. With 3 points, inner 4 gives 3 % 3 = 0, the first point. An empty point
            // list skips the loop, so the modulo never divides by zero.
            for (int i = 0; i < m_pPointViewList.size(); i++) {
                if (position > 0) {
                    m_pPointViewList.get(i).setImageResource(m_nPageIndicatorIDs[(position - 1) % pointSize == i ? 1 : 0]);
                } else {
                    m_pPointViewList.get(i).setImageResource(m_nPageIndicatorIDs[(pointSize - 1) == i ? 1 : 0]);
                }
            }
            int realPosition = m_pAdapter.toRealPosition(position);

            // Jumping from a boundary copy to its twin selects the same real page again; with 3
            // pages, inner 4 and inner 1 both map to real 0, so the second selection is not
            // forwarded.
            if (m_pPreviousPosition != realPosition) {
                m_pPreviousPosition = realPosition;
                if (m_pOnPageChangeListeners != null) {
                    for (int i = 0; i < m_pOnPageChangeListeners.size(); i++) {
                        OnPageChangeListener listener = m_pOnPageChangeListeners.get(i);
                        if (listener != null) {
                            listener.onPageSelected(realPosition);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (m_pAdapter != null) {
                int realPosition = m_pAdapter.toRealPosition(position);
                // Two consecutive callbacks with zero offset on the first or last inner page mean
                // the pager has settled on a boundary copy, so it jumps to the twin without
                // animation.
                if (positionOffset == 0
                        && m_pPreviousOffset == 0
                        && (position == 0 || position == m_pAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }

                position = realPosition;
            }
            m_pPreviousOffset = positionOffset;
            if (m_pOnPageChangeListeners != null) {
                for (int i = 0; i < m_pOnPageChangeListeners.size(); i++) {
                    OnPageChangeListener listener = m_pOnPageChangeListeners.get(i);
                    if (listener != null) {
                        // On the last real page the offset is not passed through. Past halfway,
                        // listeners see page 0 at offset 0; otherwise they see the last page at
                        // offset 0, so they never get a fractional offset heading into the wrap.
                        if (position != m_pAdapter.getRealCount() - 1) {
                            listener.onPageScrolled(position, positionOffset,
                                    positionOffsetPixels);
                        } else {
                            if (positionOffset > .5) {
                                listener.onPageScrolled(0, 0, 0);
                            } else {
                                listener.onPageScrolled(position, 0, 0);
                            }
                        }

                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (m_pAdapter != null) {
                // Uses ViewPager's inner index, since this class's getCurrentItem already returns
                // the real one.
                int position = CLoopViewPager.super.getCurrentItem();
                int realPosition = m_pAdapter.toRealPosition(position);
                // Once scrolling goes idle on a boundary copy, the pager snaps to the matching
                // real page without animation.
                if (state == ViewPager.SCROLL_STATE_IDLE
                        && (position == 0 || position == m_pAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            if (m_pOnPageChangeListeners != null) {
                for (int i = 0; i < m_pOnPageChangeListeners.size(); i++) {
                    OnPageChangeListener listener = m_pOnPageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }

        }
    };

    public CLoopViewPager startTurning(long autoTurningTime) {

        // Stopping first removes any pending task, so only one CSwitchTask is queued at a time.
        if (m_bTurning) {
            stopTurning();
        }
        m_bCanTurn = true;
        m_lAutoTurningTime = autoTurningTime;
        m_bTurning = true;
        postDelayed(m_pSwitchTask, autoTurningTime);

        return this;
    }

    public CLoopViewPager stopTurning() {
        // Clearing the flag also keeps a task that is already running from posting itself again.
        setTurning(false);
        this.removeCallbacks(m_pSwitchTask);
        return this;
    }

    private boolean isTurning() {
        return m_bTurning;
    }

    private void setTurning(boolean turning) {
        m_bTurning = turning;
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        m_bBoundaryCaching = boundaryCaching;
        // Also applied to the current wrapper when one exists; either way, setAdapter passes it to
        // the next wrapper.
        if (m_pAdapter != null) {
            m_pAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        this.m_bBoundaryLooping = boundaryLooping;
        if (m_pAdapter != null) {
            m_pAdapter.setBoundaryLooping(boundaryLooping);
        }
    }

    /**
     * set ViewPager scroll time
     *
     * @param duration
     */
    public void setScrollDuration(int duration) {
        m_pScroller.setScrollDuration(duration);
    }

    /**
     * ViewPager 이동 알림 라인을 지정한다.
     *
     * @param verticalLayout - 알림 라인을 표시할 레이아웃
     * @param nPageIndicatorIDs - nPageIndicatorIDs[0] : 선택되지 않은 페이지 라인, nPageIndicatorIDs[1] : 선택된 페이지 라인
     * @return
     */
    public CLoopViewPager setPageIndicator(LinearLayout verticalLayout, int[] nPageIndicatorIDs) {
        if (verticalLayout != null) {
            verticalLayout.removeAllViews();
        }
        m_pPointViewList.clear();
        m_nPageIndicatorIDs = nPageIndicatorIDs;

        // Without an adapter the page count is unknown, so only the IDs are stored; call this
        // after setAdapter to get indicator views.
        if (m_pAdapter == null) {
            return this;
        }

        for (int i = 0; i < m_pAdapter.getRealCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(5, 0, 5, 0);
            // The first point starts with the selected ID at index 1 and later points with the
            // unselected ID at index 0, so nPageIndicatorIDs needs at least two entries.
            imageView.setImageResource(m_nPageIndicatorIDs[m_pPointViewList.isEmpty() ? 1 : 0]);
            m_pPointViewList.add(imageView);
            // A null layout still builds the views, so onPageSelected updates them even though
            // nothing shows.
            if (verticalLayout != null) {
                verticalLayout.addView(imageView);
            }
        }

        return this;
    }

    private long getAutoTurningTime() {
        return m_lAutoTurningTime;
    }

    private CSwitchTask getSwitchTask() {
        return m_pSwitchTask;
    }


    public int getScrollDuration() {
        return m_pScroller.getScrollDuration();
    }

    /**
     * 아이템이 클릭되었을 때의 리스너를 설정한다.
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        m_pOnItemClickListener = onItemClickListener;
    }

    private class CSwitchTask implements Runnable {

        private final WeakReference<CLoopViewPager> m_pReference;

        CSwitchTask(CLoopViewPager viewPager) {
            m_pReference = new WeakReference<>(viewPager);
        }

        @Override
        public void run() {
            // The pager is read through a weak reference; a cleared reference or stopped turning
            // ends the cycle.
            final CLoopViewPager viewPager = m_pReference.get();
            if (viewPager != null && viewPager.isTurning()) {
                // Advances one real page with a smooth scroll, then reposts itself with the same
                // interval.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                viewPager.postDelayed(viewPager.getSwitchTask(), getAutoTurningTime());
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the real position of the current page.
         */
        void onItemClick(int nPosition);
    }


    private class CTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once a single tap is confirmed, not on the first tap of a double tap, and
            // reports the current real page.
            if (m_pOnItemClickListener != null) {
                m_pOnItemClickListener.onItemClick(getCurrentItem());
            }
            return true;
        }
    }
}

/*
 * ViewPager whose swiping can be switched off. While the flag is true, touch events go to
 * ViewPager as usual; while it is false, both touch handling and interception return false, so no
 * page drag starts.
 */
package com.quadelia.toolbox.Custom.ViewPager.Lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ViewPager를 이동 방지 커스텀 ViewPager
 */
public class CLockViewPager extends ViewPager {

    /**
     * ViewPager Lock 여부
     */
    private boolean m_bScrollLock = true;

    public CLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception from ViewPager's touch handling is printed, and the event is reported as
        // not consumed.
        try {
            if (isScrollLock()) {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            StringWriter errors = new StringWriter();

            e.printStackTrace();
            new PrintWriter(errors);
            errors.toString();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets child views keep the gesture instead of the pager taking it
        // over for a drag.
        if (isScrollLock()) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * ViewPager 스크롤 Lock 유무
     *
     * @param bScrollLock
     */
    private void setScrollLock(boolean bScrollLock) {
        // True lets touches reach ViewPager; it starts true, so paging stays enabled until
        // setPagingDisabled is called.
        m_bScrollLock = bScrollLock;
    }

    /**
     * ViewPager Paging 활성화
     */
    public void setPagingEnabled() {
        setScrollLock(true);
    }

    /**
     * ViewPager Paging 비활성화
     */
    public void setPagingDisabled() {
        setScrollLock(false);
    }

    /**
     * ViewPager 스크롤 Lock 상태 반환 함수
     * @return
     */
    protected boolean isScrollLock() {
        return m_bScrollLock;
    }
}

/*
 * ViewPager whose swiping can be turned off. While locked, both touch interception and touch
 * handling return false, so the page cannot change and touches are left to the children. setLocked
 * and toggleLock change the flag. When unlocked, an IllegalArgumentException from the base class's
 * interception is logged and treated as not intercepting, instead of being thrown.
 */
package com.quadelia.core.Activity.Photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CPhotoInfoViewPager extends ViewPager
{
    private boolean m_bLocked          = false;
    
    public CPhotoInfoViewPager(Context context)
    {
        this(context, null);
    }
    
    public CPhotoInfoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.m_bLocked == false)
        {
            try
            {
                return super.onInterceptTouchEvent(event);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.m_bLocked == false)
        {
            return super.onTouchEvent(event);
        }
        
        return false;
    }
    
    public void toggleLock()
    {
        this.m_bLocked = !this.m_bLocked;
    }
    
    public void setLocked(boolean isLocked)
    {
        this.m_bLocked = isLocked;
    }
    
    public boolean isLocked()
    {
        return this.m_bLocked;
    }
}

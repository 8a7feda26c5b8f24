/*
 * Shows two swipeable tabs, one holding the story list fragment and one holding the like list
 * fragment. create builds the pager once: the lazily made adapter gets both fragments with their
 * tab labels, is attached to the ViewPager, and the TabLayout is then bound to that pager. Each
 * view and adapter getter caches its object on first use, so every later call returns the same
 * instance.
 */
package com.quadelia.core.Activity.User.Session;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.Activity.User.Session.Fragment.CLikeSessionFragment;
import com.quadelia.core.Activity.User.Session.Fragment.CStorySessionFragment;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class CSessionActivity extends CAppActivity
{
    private TabLayout m_pTabLayout;
    private ViewPager m_pViewPager;
    private CFragmentPagerAdapter m_pAdapter;

    // 활동기록 액티비티를 시작하는 함수
    public static void start(Context context) { showMoveActivity(context, CSessionActivity.class); }

    // 리소스 레이아웃 아이디를 반환하는 함수
    @Override
    protected int getResourceID() { return R.layout.activity_session; }

    // 처음 시작을 관리하는 함수
    @Override
    protected void create() { createViewPager(); }

    // 탭뷰페이지를 만드는 함수
    private void createViewPager()
    {
        getAdapter().addItem(new CStorySessionFragment(), "스토리");
        getAdapter().addItem(new CLikeSessionFragment(), "좋아요");

        getViewPager().setAdapter(getAdapter());
        // The limit equals the page count, 2 here, so the ViewPager keeps both pages alive and
        // switching tabs does not tear down a tab's loaded list.
        getViewPager().setOffscreenPageLimit(getAdapter().getCount());
        // This runs last, after the adapter holds both pages and is set on the pager, so the tabs
        // are built from a filled pager.
        getTabLayout().setupWithViewPager(getViewPager());
    }

    // 탭 레이아웃을 반환하는 함수
    private TabLayout getTabLayout()
    {
        if(m_pTabLayout == null) { m_pTabLayout = findViewById(R.id.activity_user_session_tab_layout); }
        return m_pTabLayout;
    }

    // 탭뷰 페이지를 반환하는 함수
    private ViewPager getViewPager()
    {
        if(m_pViewPager == null) { m_pViewPager = findViewById(R.id.activity_user_session_view_pager); }
        return m_pViewPager;
    }

    // 탭뷰페이지의 아답터를 반환하는 함수
    private CFragmentPagerAdapter getAdapter()
    {
        if(m_pAdapter == null) { m_pAdapter = new CFragmentPagerAdapter(getSupportFragmentManager()); }
        return m_pAdapter;
    }

    // 화면 제목을 반환하는 함수
    @Override protected String getTitleText()  { return "내 활동기록"; }
}

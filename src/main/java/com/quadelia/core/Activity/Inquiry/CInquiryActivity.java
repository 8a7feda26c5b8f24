/*
 * Hosts two tabs over a ViewPager: a write page at index 0 and a list page at index 1, added in
 * that order through a single fragment pager adapter that both the pager and the tabs use.
 * requestInquiryList lets other code switch to the list tab and have it load again from the start.
 */
package com.quadelia.core.Activity.Inquiry;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.Activity.Inquiry.Fragment.CInquiryListFragment;
import com.quadelia.core.Activity.Inquiry.Fragment.CInquiryWriteFragment;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class CInquiryActivity extends CAppActivity {
    private TabLayout               m_pTabLayout;
    private ViewPager               m_pViewPager;
    /**
     * Pages are added in createFragment, and the order they are added in fixes the indexes that
     * requestInquiryList relies on.
     */
    private CFragmentPagerAdapter   m_pAdapter;

    public static void start(final Context pContext) {
        showMoveActivity(pContext, CInquiryActivity.class);
    }

    // ************************************************** < LifeCycle > ************************************************** //
    @Override
    protected int getResourceID() {
        return R.layout.activity_inquiry;
    }

    @Override
    protected void create() {
        createFragment();
    }
    // ************************************************** < LifeCycle > ************************************************** //

    // ************************************************** < Initialize > ************************************************** //
    private void createFragment() {
        // Order matters: the write fragment becomes page 0 and the list fragment page 1, and the
        // second string on each line is the tab title.
        getAdapter().addItem(CInquiryWriteFragment.create(), "문의하기");
        getAdapter().addItem(CInquiryListFragment.create(), "문의내역");

        getViewPager().setAdapter(getAdapter());
        // Runs after setAdapter so the tabs are built from the adapter's pages and their titles.
        getTabLayout().setupWithViewPager(getViewPager());
    }
    // ************************************************** < Initialize > ************************************************** //

    // ************************************************** < Get > ************************************************** //
    private TabLayout getTabLayout() {
        if(m_pTabLayout == null) {
            m_pTabLayout = findViewById(R.id.activity_inquiry_tab_layout);
        }

        return m_pTabLayout;
    }

    private ViewPager getViewPager() {
        if(m_pViewPager == null) {
            m_pViewPager = findViewById(R.id.activity_inquiry_view_pager);
        }

        return m_pViewPager;
    }

    private CFragmentPagerAdapter getAdapter() {
        if(m_pAdapter == null) {
            m_pAdapter = CFragmentPagerAdapter.create(getSupportFragmentManager());
        }

        return m_pAdapter;
    }
    // ************************************************** < Get > ************************************************** //

    // ************************************************** < Request > ************************************************** //
    public void requestInquiryList() {
        // Switches to the list tab, then gets the page-1 fragment through the adapter's
        // instantiateItem and casts it, so page 1 must stay a CInquiryListFragment; the list is
        // then asked to load starting from 0.
        getViewPager().setCurrentItem(1);

        ((CInquiryListFragment)getAdapter().instantiateItem(getViewPager(), 1)).requestInquiryList(0);
    }
    // ************************************************** < Request > ************************************************** //

    // ************************************************** < Adapter > ************************************************** //
    @Override
    protected String getTitleText() {
        return "문의하기";
    }
    // ************************************************** < Adapter > ************************************************** //
}

/*
 * Shows a titled screen with three terms pages in swipeable tabs, and opens it on the tab position
 * the caller passed in. start() puts that position into the launch intent. create() fills the
 * pager adapter with one CTermsFragment per terms type, binds the tab strip to the pager, and
 * reads the position back to select a page. The views and the adapter are built lazily by their
 * getters and cached in fields.
 */
package com.quadelia.core.Activity.Terms;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class CTermsActivity extends CAppActivity {

    // region :: Private Variable
    private ViewPager m_pViewPager;
    private TabLayout m_pTabLayout;
    private CFragmentPagerAdapter m_pAdapter;
    private static int m_nIndex;
    private static final String KEY_INDEX = "INDEX";
    // endregion;

    // region :: CBaseActivity
    static public void start(Context _context) {
        // Opens on the first tab, which is position 0.
        start(_context, 0);
    }
    static public void start(Context _context, int _index) {
        Intent pIntent = getIntent(_context, CTermsActivity.class);
        // The position is read back in createFragment, which falls back to 0 when the extra is
        // missing.
        pIntent.putExtra(KEY_INDEX, _index);
        showMoveActivity(_context, pIntent);
    }
    @Override
    protected int getResourceID() { return R.layout.activity_terms; }
    @Override
    protected void create() {
        createFragment();
    }
    // endregion;

    // region :: Method
    private void createFragment() {
        // Pages keep the order in which they are added, so this page is position 0, the next is 1
        // and the last is 2; the index given to start() counts in this order.
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.PRIVATE), "서비스");
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.SERVICE), "개인정보");
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.LOCATION), "위치");
        getViewPager().setAdapter(getAdapter());
        // This runs after setAdapter so the tab strip can build its tabs from the pages just
        // added.
        getTabLayout().setupWithViewPager(getViewPager());
        m_nIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        // This is applied only once the adapter is set, because a pager with no pages has nothing
        // to select.
        getViewPager().setCurrentItem(m_nIndex);
    }
    // endregion;

    // region :: Getter & Setter
    private TabLayout getTabLayout() {
        if (m_pTabLayout == null) {m_pTabLayout = findViewById(R.id.activity_terms_tab_layout);}
        return m_pTabLayout;
    }
    private ViewPager getViewPager() {
        if (m_pViewPager == null) {m_pViewPager = findViewById(R.id.activity_terms_view_pager);}
        return m_pViewPager;
    }
    private CFragmentPagerAdapter getAdapter() {
        if (m_pAdapter == null) {m_pAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());}
        return m_pAdapter;
    }
    @Override
    protected String getTitleText() {
        return "약관";
    }
    // endregion;
}

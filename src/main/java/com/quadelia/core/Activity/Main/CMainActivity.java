/*
 * Main screen with a side drawer holding the settings view and a tab bar linked to a view pager of
 * four fragments: home, member, ideal and message. create() runs the base location check, then
 * builds the pager tabs with custom tab views and wires the menu button that toggles the drawer.
 * Each start refreshes the settings profile and points. Broadcasts routed through getMainActivity
 * reach the message fragment through findMessageFragment. logout clears stored login data,
 * finishes this screen and opens sign-in.
 */
package com.quadelia.core.Activity.Main;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.Activity.Main.Page_01.CHomeFragment;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragment;
import com.quadelia.core.Activity.Main.Page_03.CIdealFragment;
import com.quadelia.core.Activity.Main.Page_04.CMessageFragment;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.Setting.CSettingView;
import com.quadelia.core.View.TabView.CTabView;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

public class CMainActivity extends CCoreMainActivity
{
    private DrawerLayout m_pDrawerLayout;
    private TabLayout m_pTabLayout;
    private ViewPager m_pViewPager;
    private CFragmentPagerAdapter m_pPagerAdapter;
    private CSettingView m_pSettingView;

    private CHomeFragment m_pHomeFragment;
    private CMemberFragment m_pMemberFragment;
    private CIdealFragment m_pIdealFragment;
    private CMessageFragment m_pMessageFragment;

    /**
     * Built during construction through the lazy getters, so these are the same instances the
     * fields hold. The order here is the tab order and must match the indices of the
     * tab_bar_titles and tab_bar_icon_images resource arrays.
     */
    private Fragment[] FRAGMENT_ITEM_LIST = { this.getHomeFragment(), this.getMemberFragment(), this.getIdealFragment(), this.getMessageFragment() };
    /**
     * Every id listed gets this activity as its click listener in createButton.
     */
    private static final int[] BUTTON_ID_LIST = { R.id.main_menu_image_button };

    public static void start(Context context)
    {
        CMainActivity.showMoveActivity(context, CMainActivity.class);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on every start, not only on create, so the drawer is refreshed each time the screen
        // comes back.
        this.getSettingView().reloadProfile();
        this.getSettingView().reloadPoint();
    }

    @Override
    protected boolean isDoubleBackKey()
    {
        return true;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void create()
    {
        // Runs the base location check before the views are built.
        super.create();

        this.createDrawer();

        this.createFragment();
        this.createButton();
    }

    private void createDrawer()
    {

    }

    private void createFragment()
    {
        // Both arrays are read by fragment index, so each needs at least as many entries as
        // FRAGMENT_ITEM_LIST has (four).
        String[] tab_title_list = this.getResources().getStringArray(R.array.tab_bar_titles);
        TypedArray image_id_list = this.getResources().obtainTypedArray(R.array.tab_bar_icon_images);

        for (int index = 0; index < FRAGMENT_ITEM_LIST.length; index++)
            this.getPagerAdapter().addItem(FRAGMENT_ITEM_LIST[index], tab_title_list[index], image_id_list.getResourceId(index, -1));

        // The TypedArray is recycled once all icon ids have been copied into the adapter.
        image_id_list.recycle();

        // The first getViewPager call has already set this same adapter and the offscreen limit.
        this.getViewPager().setAdapter(this.getPagerAdapter());
        // setupWithViewPager builds one tab per adapter page, so the custom tab views can only be
        // attached after this call.
        this.getTabLayout().setupWithViewPager(this.getViewPager());

        for (int index = 0; index < this.getTabLayout().getTabCount(); index++)
        {
            CTabView tab_view = CTabView.create(this);
            tab_view.setIconImage(this.getPagerAdapter().getResourceID(index));
            tab_view.setTitleText(this.getPagerAdapter().getTitle(index));

            // getTabAt is called only with an index below getTabCount.
            this.getTabLayout().getTabAt(index).setCustomView(tab_view);
        }
    }

    private void createButton()
    {
        for (int button_res_id : BUTTON_ID_LIST)
            this.findViewById(button_res_id).setOnClickListener(this);
    }

    private CHomeFragment getHomeFragment()
    {
        if (m_pHomeFragment == null)
            m_pHomeFragment = new CHomeFragment();

        return m_pHomeFragment;
    }

    private CMemberFragment getMemberFragment()
    {
        if (m_pMemberFragment == null)
            m_pMemberFragment = new CMemberFragment();

        return m_pMemberFragment;
    }

    private CIdealFragment getIdealFragment()
    {
        if (m_pIdealFragment == null)
            m_pIdealFragment = new CIdealFragment();

        return m_pIdealFragment;
    }

    private CMessageFragment getMessageFragment()
    {
        if (m_pMessageFragment == null)
            m_pMessageFragment = new CMessageFragment();

        return m_pMessageFragment;
    }

    /**
     * After a recreation, the fragment manager can hold a message fragment other than
     * m_pMessageFragment, so an attached one is searched for first. The lazily created instance is
     * used only when none is attached.
     */
    private CMessageFragment findMessageFragment()
    {
        for (Fragment fragment : this.getSupportFragmentManager().getFragments())
            if (fragment instanceof CMessageFragment)
                return (CMessageFragment) fragment;

        return this.getMessageFragment();
    }

    private CSettingView getSettingView()
    {
        if (m_pSettingView == null)
            m_pSettingView = this.findViewById(R.id.main_setting_view);

        return m_pSettingView;
    }

    private DrawerLayout getDrawerLayout()
    {
        if (m_pDrawerLayout == null)
            m_pDrawerLayout = this.findViewById(R.id.main_drawer_layout);

        return m_pDrawerLayout;
    }

    private TabLayout getTabLayout()
    {
        if (m_pTabLayout == null)
            m_pTabLayout = this.findViewById(R.id.main_tab_layout);

        return m_pTabLayout;
    }

    private ViewPager getViewPager()
    {
        if (m_pViewPager == null)
        {
            m_pViewPager = this.findViewById(R.id.main_view_pager);
            m_pViewPager.setAdapter(this.getPagerAdapter());
            // A limit equal to the page count (4) keeps every tab's fragment alive while the user
            // switches tabs.
            m_pViewPager.setOffscreenPageLimit(FRAGMENT_ITEM_LIST.length);
        }

        return m_pViewPager;
    }

    private CFragmentPagerAdapter getPagerAdapter()
    {
        if (m_pPagerAdapter == null)
            m_pPagerAdapter = (CFragmentPagerAdapter.create(this.getSupportFragmentManager()));

        return m_pPagerAdapter;
    }

    @Override
    protected CMainActivity getMainActivity()
    {
        return this;
    }

    /**
     * Uses the message fragment attached to the fragment manager, so the visible message page is
     * updated.
     */
    public void reloadMessage(JsonObject message_data)
    {
        this.findMessageFragment().reloadMessage(message_data);
    }

    /**
     * Like reloadMessage, passes exit data to the attached message fragment.
     */
    public void reloadExit(JsonObject message_data)
    {
        this.findMessageFragment().reloadExit(message_data);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        // The menu button toggles the drawer: it closes the settings view if it is open and opens
        // it otherwise.
        if (view.getId() == R.id.main_menu_image_button)
        {
            if (this.getDrawerLayout().isDrawerOpen(this.getSettingView()))
                this.getDrawerLayout().closeDrawer(this.getSettingView());

            else
                this.getDrawerLayout().openDrawer(this.getSettingView());
        }
    }

    public void logout()
    {
        // Stored login data is cleared before the sign-in screen is opened.
        CMemberFileStory.getInstance().logout();

        this.delayFinish();

        CSignInActivity.start(this);
    }
}

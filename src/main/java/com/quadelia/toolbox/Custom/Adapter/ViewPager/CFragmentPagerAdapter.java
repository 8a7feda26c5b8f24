/*
 * Supplies ViewPager pages from fragments the caller registers in order, each with an optional
 * title and an icon resource ID. Each page is a map that holds the fragment, the title and the
 * icon under fixed keys. Pages go into one list in the order addItem is called, and that order
 * sets their positions. The pager framework reads that list through getItem, getPageTitle and
 * getCount, while callers can read titles and icon IDs back by position. Adding a page does not
 * call notifyDataSetChanged.
 */
package com.quadelia.toolbox.Custom.Adapter.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CFragmentPagerAdapter extends FragmentStatePagerAdapter
{
    private final String KEY_FRAGMENT = "FRAGMENT";
    private final String KEY_TITLE = "TITLE";
    private final String KEY_ICON = "ICON";

    /**
     * Position in this list is the page index, and every entry holds all three keys, because only
     * addItem fills it.
     */
    private List<HashMap<String, Object>> m_pFragmentItemList = new ArrayList<>();

    public CFragmentPagerAdapter(@NonNull FragmentManager fm)
    {
        super(fm);
    }

    public static CFragmentPagerAdapter create(@NonNull FragmentManager fm)
    {
        return new CFragmentPagerAdapter(fm);
    }

    private List<HashMap<String, Object>> getFragmentItemList()
    {
        return m_pFragmentItemList;
    }

    /**
     * Returns the whole per-page map rather than the fragment.
     */
    public Object getListItem(int position)
    {
        return getFragmentItemList().get(position);
    }

    public String getTitle(int position)
    {
        return (String) ((HashMap)getFragmentItemList().get(position)).get(KEY_TITLE);
    }

    public int getResourceID(int position)
    {
        // Unboxes the stored Integer, which is 0 when the page was added without an icon.
        return (int) ((HashMap)getFragmentItemList().get(position)).get(KEY_ICON);
    }

    public void addItem(@NonNull Fragment pFragment)
    {
        addItem(pFragment, "");
    }

    public void addItem(@NonNull Fragment pFragment, String title)
    {
        addItem(pFragment, title, 0);
    }

    public void addItem(@NonNull Fragment pFragment, int resourceID)
    {
        addItem(pFragment, "", resourceID);
    }

    public void addItem(@NonNull Fragment pFragment, @Nullable String title, int resourceID)
    {
        HashMap<String, Object> item = new HashMap<>();

        item.put(KEY_FRAGMENT, pFragment);
        item.put(KEY_TITLE, title);
        item.put(KEY_ICON, resourceID);

        getFragmentItemList().add(item);
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        // Hands back the same fragment instance that was registered, rather than creating a new
        // one on each call.
        return (Fragment) getFragmentItemList().get(position).get(KEY_FRAGMENT);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        return (String) getFragmentItemList().get(position).get(KEY_TITLE);
    }

    @Override
    public int getCount()
    {
        return getFragmentItemList().size();
    }
}

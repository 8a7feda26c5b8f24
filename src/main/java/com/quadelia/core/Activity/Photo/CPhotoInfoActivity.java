/*
 * Shows a swipeable gallery of photos, starting at a chosen index. start passes the array of image
 * paths as JSON text along with the index. The activity parses the text once, on first use. The
 * pager adapter builds one zoomable PhotoView per path and loads it through Glide from the
 * file_url resource prefix plus the path. The title shows the current position whenever there is
 * more than one photo.
 */
package com.quadelia.core.Activity.Photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import uk.co.senab.photoview.PhotoView;

public class CPhotoInfoActivity extends CAppActivity implements ViewPager.OnPageChangeListener
{
    private final static String KEY_URL_LIST             = "URL_LIST";
    private final static String KEY_SELECT_INDEX         = "SELECT_INDEX";
    
    /**
     * Opens the gallery at the first photo.
     */
    public static void start(Context context, JsonArray jsonarray)
    {
        CPhotoInfoActivity.start(context, jsonarray, 0);
    }
    
    public static void start(Context context, JsonArray jsonarray, int select)
    {
        Intent move = new Intent(context, CPhotoInfoActivity.class);
        // The array travels as its JSON text, and getPhotoInfoImageURLList parses it back.
        move.putExtra(CPhotoInfoActivity.KEY_URL_LIST, jsonarray.toString());
        move.putExtra(CPhotoInfoActivity.KEY_SELECT_INDEX, select);
        // NEW_TASK lets the activity start from a context that is not an Activity, such as the
        // application context.
        move.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(move);
    }
    
    private CPhotoInfoViewPager                     m_pViewPager;
    private CPagerAdapter                           m_pPagerAdapter;
    
    private JsonArray                               m_pPhotoImageURLList;

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_photo_info;
    }

    @Override
    protected void create()
    {
        this.getViewPager().setAdapter(this.getPagerAdapter());
        // The page is chosen after the adapter is set, because the pager has no pages before that.
        this.getViewPager().setCurrentItem(this.getPhotoSelectIndex());
        this.getViewPager().addOnPageChangeListener(this);
        
        // The page change listener is attached only after the first page is selected, so this call
        // sets the title for the starting page.
        this.setPhotoLocation(this.getPhotoSelectIndex(), this.getPhotoInfoImageURLList().size());
    }
       
    
    private int getPhotoSelectIndex()
    {
        // Falls back to the first photo when no index was passed.
        return this.getIntent().getIntExtra(KEY_SELECT_INDEX, 0);
    }
    
    private JsonArray getPhotoInfoImageURLList()
    {
        if (this.m_pPhotoImageURLList == null)
        {
            // Parsed once and cached. Each element is read with getAsString, so each must be a
            // string path.
            this.m_pPhotoImageURLList = new JsonParser().parse(this.getIntent().getStringExtra(KEY_URL_LIST)).getAsJsonArray();
        }
        
        return this.m_pPhotoImageURLList;
    }
    
    
    private CPhotoInfoViewPager getViewPager()
    {
        if (this.m_pViewPager == null)
        {
            this.m_pViewPager = this.findViewById(R.id.photo_info_view_pager);
        }
        
        return this.m_pViewPager;
    }
    
    private CPagerAdapter getPagerAdapter()
    {
        if (this.m_pPagerAdapter == null)
        {
            this.m_pPagerAdapter = new CPagerAdapter();
        }
        
        return this.m_pPagerAdapter;
    }
    
    // Shows "current / total" in the title, with the page index counted from 1
    private void setPhotoLocation(int index, int size)
    {
        // With a single photo the title stays at its default. For example, index 0 of 4 shows "1 /
        // 4".
        if (size > 1)
        {
            this.setTitleText(String.format("%d / %d", index + 1, size));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // position is zero-based, the same as the index taken by setPhotoLocation.
        this.setPhotoLocation(position, this.getPhotoInfoImageURLList().size());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }
    
    @Override
    protected String getTitleText()
    {
        return "이미지";
    }
    
    private class CPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return CPhotoInfoActivity.this.getPhotoInfoImageURLList().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            PhotoView image = new PhotoView(container.getContext());
            // Each page's URL is the file_url string resource followed by that element's path.
            Glide.with(CPhotoInfoActivity.this.getApplicationContext())
                    .load(CPhotoInfoActivity.this.getString(R.string.file_url) + CPhotoInfoActivity.this.getPhotoInfoImageURLList().get(position).getAsString())
                    .into(image);

            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}

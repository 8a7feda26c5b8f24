/*
 * Shows a pull-to-refresh list of notification rows loaded through CNotificationConnect. Creation
 * wires the list and then runs the same path as a pull-to-refresh, which requests page 0. Page 0
 * first empties both the accumulated row list and the adapter. CNotificationConnect is created
 * with this activity, which implements the three result callbacks below. Each callback stops the
 * refresh indicator. A successful result turns every JSON object into a flat string map, appends
 * it to the shared list and hands the whole list to the adapter.
 */
package com.quadelia.core.Activity.Notification;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Notification.CNotificationAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.Notification.List.CNotificationConnect;
import com.quadelia.core.HttpConnect.Notification.List.INotificationConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNotificationActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener , INotificationConnectDelegate
{
    
    
    
    public static void start(Context context)
    {
        CNotificationActivity.showMoveActivity(context, CNotificationActivity.class);
    }    
    
    private SwipeRefreshLayout                  m_pRefreshLayout;
    private RecyclerView                        m_pListView;
    private CNotificationAdapter                m_pAdapter;
    
    /**
     * Endless-scroll listener attached to the list, which reads the total item count from the
     * adapter.
     */
    private CScrollEvent                        m_pScrollEvent;
    
    /**
     * Rows accumulated across results, with each row holding one item's JSON fields as strings. It
     * grows by appending and is emptied only by a page 0 request.
     */
    private List<Map<String, String>>           m_pNotificationList;
    
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notification;
    }
    
    @Override
    protected void create()
    {
        this.createListView();
        
        // The first load reuses the refresh path, so it starts from page 0 with empty data.
        this.onRefresh();
    }
    
    private void createListView()
    {
        this.getRefreshLayout().setOnRefreshListener(this);
        
        this.getListView().setAdapter(this.getAdapter());
        this.getListView().addOnScrollListener(this.getScrollEvent());
    }
    
    private List<Map<String, String>> getNotificationList()
    {
        if (this.m_pNotificationList == null)
        {
            this.m_pNotificationList = new ArrayList<>();
        }
        
        return this.m_pNotificationList;
    }
    
    private SwipeRefreshLayout getRefreshLayout()
    {
        if (this.m_pRefreshLayout == null)
        {
            this.m_pRefreshLayout = this.findViewById(R.id.activity_notification_refresh_layout);
        }
        
        return this.m_pRefreshLayout;
    }
    
    private RecyclerView getListView()
    {
        if (this.m_pListView == null)
        {
            this.m_pListView = this.findViewById(R.id.activity_notification_list_view);
        }
        
        return this.m_pListView;
    }
    
    private CNotificationAdapter getAdapter()
    {
        if (this.m_pAdapter == null)
        {
            this.m_pAdapter = CNotificationAdapter.create(this);
            
        }
        
        return this.m_pAdapter;
    }
    
    private CScrollEvent getScrollEvent()
    {
        if (this.m_pScrollEvent == null)
        {
            this.m_pScrollEvent = new CScrollEvent();
        }
        
        return this.m_pScrollEvent;
    }
    
    private void requestNotificationList(int page)
    {
        // A page 0 request is a fresh load, so old rows are dropped from both the list and the
        // adapter. Without this, a refresh would append the new rows after the stale ones.
        if (page == 0)
        {
            this.getNotificationList().clear();
            this.getAdapter().clear();
        }
        
        CNotificationConnect.create(this).requestNotificationList(this.getAppType(), page);
    }
    
    @Override
    public void onRefresh()
    {
        this.requestNotificationList(0);
    }
    
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        
        @Override
        public void onLoadMore(int currentPage)
        {
        }
        
        @Override
        public int getTotalDataSize()
        {
            return CNotificationActivity.this.getAdapter().getItemListSize();
        }
        
        @Override
        public int getPreviousTotal()
        {
            return 20;
        }
    }

    @Override
    public void didFinishNotificationListResult(JsonArray jsonarray)
    {
        // Every result callback stops the indicator, so it never keeps spinning after data, no
        // data or an error.
        this.getRefreshLayout().setRefreshing(false);
        
        for (int i = 0; i < jsonarray.size(); i++)
        {
            JsonObject json = jsonarray.get(i).getAsJsonObject();
            
            Map<String, String> map = new HashMap<>();
            
            for(String key : json.keySet())
            {
                // Each value must be a JSON primitive. For a nested object, array or null, Gson's
                // getAsString throws.
                map.put(key, json.get(key).getAsString());
            }
            
            // Rows are appended, not replaced. For example, a page 0 result with 3 items followed
            // by another result with 2 leaves 5 rows.
            this.getNotificationList().add(map);
        }
        
        // The adapter always receives the whole accumulated list, not only the rows from this
        // result.
        this.getAdapter().setNotificationItemList(this.getNotificationList());
    }
    
    @Override
    public void didFinishNotificationListNoData()
    {
        this.getRefreshLayout().setRefreshing(false);
    }
    
    @Override
    public void didFinishNotificationListError()
    {
        this.getRefreshLayout().setRefreshing(false);
    }
    
    @Override
    protected String getTitleText()
    {
        return "공지사항";
    }
}

/*
 * Shows the member's point history as a paged list with swipe refresh and endless scrolling, and
 * shows the current balance from stored member data. Offset 0 starts a new generation: the
 * sequence number is bumped, the scroll state reset and the adapter cleared. Later pages are
 * requested by the scroll listener and appended. Every request captures the sequence number, and
 * its callbacks are dropped if a newer refresh has started since.
 */
package com.quadelia.core.Activity.User.Inventory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Inventory.CInventoryAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.InventoryList.CInventoryListConnect;
import com.quadelia.core.HttpConnect.User.InventoryList.IInventoryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.google.gson.JsonArray;

public class CInventoryActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener, IInventoryListConnectDelegate {



    private static final int[] BUTTON_ID_LIST = {
            R.id.activity_inventory_finish_button
    };

    private TextView m_pPointTextView;
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CInventoryAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;
    /**
     * Generation counter: it is bumped only on offset-0 requests, so a reply carrying an older
     * value cannot append to a list that was cleared after it was sent.
     */
    private int m_nRequestSeq;

    /**
     * Connects the base endless-scroll listener to requestInventoryList, reporting the adapter's
     * item count as the loaded total and receiving the next offset from the base class.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {

        @Override
        public void onLoadMore(int pOffset) {
            requestInventoryList(pOffset);
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            return 20;
        }
    }

    public static void start(Context pContext) {
        showMoveActivity(pContext, CInventoryActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The balance is re-read every time the screen becomes visible, so a point change made on
        // another screen shows on return.
        getPointTextView().setText(CResultNumber.getNumber(getMemberFileStory().getPoint()));
    }

    @Override
    protected String getTitleText() {
        return "포인트 적립 / 사용";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void create() {
        createList();
        createButton();

        // The initial load goes through the refresh path with offset 0, which starts generation 1.
        onRefresh();
    }

    private void createList() {
        getListView().setAdapter(getAdapter());
        // Scrolling near the end of the list triggers CScrollEvent.onLoadMore for the next page.
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    private void createButton() {
        for(int pID : BUTTON_ID_LIST) {
            findViewById(pID).setOnClickListener(this);
        }
    }

    private TextView getPointTextView() {
        if(m_pPointTextView == null) {
            m_pPointTextView = findViewById(R.id.activity_inventory_point_text_view);
        }

        return m_pPointTextView;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if(m_pRefreshLayout == null) {
            m_pRefreshLayout = findViewById(R.id.activity_inventory_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if(m_pListView == null) {
            m_pListView = findViewById(R.id.activity_inventory_list_view);
        }

        return m_pListView;
    }

    private CInventoryAdapter getAdapter() {
        if(m_pAdapter == null) {
            m_pAdapter = CInventoryAdapter.create(this);
        }

        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if(m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    private void requestInventoryList(int pOffset) {
        // For example, with the sequence at 3, a refresh sets it to 4, resets paging and empties
        // the list, and any reply still tagged 3 is then ignored.
        if(pOffset == 0) {
            m_nRequestSeq++;
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // Captured per request, so each callback knows which generation it belongs to; page
        // requests share the current value and are dropped as well once a refresh starts.
        final int nSeq = m_nRequestSeq;
        // A wrapper delegate rather than this activity, so that the sequence check runs before
        // each result reaches the activity's own handlers.
        CInventoryListConnect.create(new IInventoryListConnectDelegate() {
            @Override public void didFinishInventoryListResult(JsonArray pArgument) { if(nSeq == m_nRequestSeq) { CInventoryActivity.this.didFinishInventoryListResult(pArgument); } }

            @Override public void didFinishInventoryListError() { if(nSeq == m_nRequestSeq) { CInventoryActivity.this.didFinishInventoryListError(); } }

            @Override public void didFinishInventoryListNoData() { if(nSeq == m_nRequestSeq) { CInventoryActivity.this.didFinishInventoryListNoData(); } }
        }).requestInventoryList(getAppType(), CMemberFileStory.getInstance().getUserID(), pOffset);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.activity_inventory_finish_button) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        requestInventoryList(0);
    }

    @Override
    public void didFinishInventoryListResult(JsonArray pArgument) {
        getRefreshLayout().setRefreshing(false);

        // Items are appended, so for pages after the first they land after the rows already shown.
        for(int i = 0; i < pArgument.size(); i++) {
            getAdapter().addItem(pArgument.get(i));
        }
    }

    @Override
    public void didFinishInventoryListNoData() {
        // No data only stops the spinner, leaving the list as it is, which is empty right after a
        // refresh.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishInventoryListError() {
        // Errors behave like no data: the spinner stops and the loaded rows stay.
        getRefreshLayout().setRefreshing(false);
    }
}

/*
 * Pairs consecutive offers into rows and fills each cell with the list adapter's static bind
 * helper, so both layouts show an offer the same way. Images load through a request queue taken
 * once at construction. setItems swaps the backing list and asks the view to redraw.
 */
package com.eltetec.offerwall.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.net.cache.CachedRequestQueue;

import java.util.ArrayList;

/**
 * Two offers per row; an odd last offer leaves its right cell empty.
 */
public class OfferwallGridAdapter extends BaseAdapter {
    final Context context;
    /**
     * Raw list holding OfferItem entries, which getView casts one by one.
     */
    ArrayList items;
    final OfferDisplay viewInfo;
    final OfferwallItemListener listener;
    final CachedRequestQueue images;

    public OfferwallGridAdapter(Context context, ArrayList items, OfferDisplay viewInfo, OfferwallItemListener listener) {
        this.context = context;
        this.items = items;
        this.viewInfo = viewInfo;
        this.listener = listener;
        images = new ApiRequest(context, null).getQueue(context);
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 5 offers give (5+1)/2 = 3 rows, 4 give 2, and an empty list gives 0.
        return (items.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the row's left offer, so row 2 maps to item 4.
        return items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, so both cells start
        // visible.
        View row = LayoutInflater.from(context).inflate(OfferwallListAdapter.res(context, "layout_eltetec_offerwall_grid_item", "layout"), parent, false);
        for (int i = 0; i < 2; i++) {
            View cell = row.findViewById(OfferwallListAdapter.res(context, i == 0 ? "layout_eltetec_grid_left" : "layout_eltetec_grid_right", "id"));
            // Cell i of row p shows item 2p+i. With 5 offers, row 2's right cell would be index 5,
            // which is past the end.
            if (position * 2 + i < items.size()) {
                OfferwallListAdapter.bind(cell, (OfferItem) items.get(position * 2 + i), viewInfo, images, listener);
            } else {
                // INVISIBLE, unlike GONE, keeps the empty cell's space in the row layout.
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }
}

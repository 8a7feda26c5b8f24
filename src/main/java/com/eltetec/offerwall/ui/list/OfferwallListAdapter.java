/*
 * Builds one row per offer for a list, with an optional leading row for the point balance. When
 * pointInfo is set, the row count and every offer position shift by one, and getItem maps
 * positions back to offers. The static helpers bind a row from an OfferItem and the display
 * settings and forward taps to the listener. The grid adapter reuses them.
 */
package com.eltetec.offerwall.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.net.cache.CachedRequestQueue;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.util.ArrayList;

/**
 * One row per offer (icon, name, text, reward), led by a row with the user's points when they are
 * known. Premium types show the offer's list image instead of its icon.
 */
public class OfferwallListAdapter extends BaseAdapter {
    final Context context;
    ArrayList items;
    /**
     * Null means there is no point row. It is read on each count and lookup, so its value decides
     * how positions map to offers.
     */
    String pointInfo;
    final OfferDisplay viewInfo;
    final OfferwallItemListener listener;
    final CachedRequestQueue images;

    public OfferwallListAdapter(Context context, ArrayList items, String pointInfo, OfferDisplay viewInfo, OfferwallItemListener listener) {
        this.context = context;
        this.items = items;
        this.pointInfo = pointInfo;
        this.viewInfo = viewInfo;
        this.listener = listener;
        // The ApiRequest is built only to get its image request queue.
        images = new ApiRequest(context, null).getQueue(context);
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private int pointRows() {
        // One leading row when points are known, none otherwise.
        return pointInfo == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return items.size() + pointRows();
    }

    @Override
    public Object getItem(int position) {
        // With points shown, position 0 is the point string and position 3 is offer 2. Without
        // them, position 3 is offer 3.
        return position < pointRows() ? pointInfo : items.get(position - pointRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh for every position, so hiding the icon in the point row never carries
        // over to an offer row.
        View row = LayoutInflater.from(context).inflate(res(context, "layout_eltetec_offerwall_item", "layout"), parent, false);
        if (position < pointRows()) {
            // The point row reuses the offer layout: the icon is hidden and the balance goes in
            // the reward field in the theme color.
            row.findViewById(res(context, "image_eltetec_item_icon", "id")).setVisibility(View.GONE);
            text(row, "text_eltetec_item_title", context.getString(res(context, "eltetec_offerwall_my_point", "string")));
            text(row, "text_eltetec_item_coin", pointInfo).setTextColor(viewInfo.getThemeColor());
        } else {
            bind(row, (OfferItem) getItem(position), viewInfo, images, listener);
        }
        return row;
    }

    /**
     * Fills a row from one offer and attaches a click handler that captures that offer, so the
     * listener receives exactly the offer the row shows.
     */
    static void bind(View row, final OfferItem item, OfferDisplay viewInfo, CachedRequestQueue images, final OfferwallItemListener listener) {
        EltetecCornerNetImageView icon = row.findViewById(res(row.getContext(), "image_eltetec_item_icon", "id"));
        icon.setCornerRadius(8);
        // View types above 2 use the list image when there is one. A null or empty list image, or
        // any type up to 2, falls back to the app icon.
        icon.setImageUrl(viewInfo.getViewType() > 2 && !TextUtils.isEmpty(item.getListImage()) ? item.getListImage() : item.getAppIcon(), images);
        text(row, "text_eltetec_item_title", item.getAppName());
        text(row, "text_eltetec_item_desc", item.getDescription());
        // The reward gets a leading plus, so a coin value of 50 shows as "+50".
        text(row, "text_eltetec_item_coin", "+" + item.getCoin()).setTextColor(viewInfo.getThemeColor());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    /**
     * Returns the TextView so callers can style it further, as the reward color shows.
     */
    static TextView text(View row, String id, String text) {
        TextView view = row.findViewById(res(row.getContext(), id, "id"));
        view.setText(text);
        return view;
    }

    /**
     * Resolves a resource id by name and type in the app's package. getIdentifier returns 0 when
     * no such resource exists.
     */
    static int res(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

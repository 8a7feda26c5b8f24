/*
 * Flattens the three ad lists into one list behind a header row and routes taps to a
 * HolderInterface. setData fixes the order and records how many rows are open. onBindViewHolder
 * uses that count to choose each row's second line and tap action. setHolderListener has to be
 * called before any row can be tapped, because the click handler calls the listener directly.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.http.api.AdItem;

import java.util.ArrayList;
import java.util.List;

// Row 0 is the point summary (tap: customer service page), then banners and ads (tap: join), then completed ads.
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {
    private Activity activity;
    private List<AdItem> items = new ArrayList<AdItem>();
    /**
     * Number of banners plus open ads. Adapter positions 1 through openCount are tappable ads, and
     * positions after that are completed ones.
     */
    private int openCount;
    private int savePoint;
    private String pointName;
    private HolderInterface listener;
    private String csUrl;

    public AdAdapter(Activity activity, List<AdItem> adList, List<AdItem> bannerList, List<AdItem> completeList,
                     int savePoint, String pointName) {
        this.activity = activity;
        setData(adList, bannerList, completeList, savePoint, pointName);
    }

    /**
     * Replaces the content but does not notify the RecyclerView, so a caller that changes the data
     * after attaching must call notifyDataSetChanged itself.
     */
    public void setData(List<AdItem> adList, List<AdItem> bannerList, List<AdItem> completeList, int savePoint, String pointName) {
        items.clear();
        items.addAll(bannerList);
        items.addAll(adList);
        // Worked example: with 1 banner, 2 ads and 3 completed ads, openCount is 3. Positions 1–3
        // are open, positions 4–6 are completed, and getItemCount returns 7.
        openCount = items.size();
        items.addAll(completeList);
        this.savePoint = savePoint;
        this.pointName = pointName;
    }

    public void setHolderListener(HolderInterface listener, String csUrl) {
        this.listener = listener;
        this.csUrl = csUrl;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0.
        return items.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (position == 0) {
            holder.title.setText("적립 " + savePoint + " " + pointName);
            holder.sub.setText("문의하기");
        } else {
            // Shifted by one because the header takes position 0.
            AdItem item = items.get(position - 1);
            holder.title.setText(item.getTitle());
            // Open rows show "+" followed by the points and the unit name. Completed rows show the
            // fixed completed label.
            holder.sub.setText(position <= openCount ? "+" + item.getPoint() + " " + pointName : "참여완료");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The header opens the support URL with ad
                // number 0, open rows hand their item to setCpi, and completed rows do nothing.
                if (position == 0) listener.startDetailWeb(csUrl, 0);
                else if (position <= openCount) listener.setCpi(items.get(position - 1));
            }
        });
    }

    /**
     * Binds the two text views of the platform's simple_list_item_2 layout.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView sub;

        Holder(View v) {
            super(v);
            title = v.findViewById(android.R.id.text1);
            sub = v.findViewById(android.R.id.text2);
        }
    }
}

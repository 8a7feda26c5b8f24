/*
 * Lists reward buttons, each labelled with its 1-based position. A tap is passed to the hosting
 * CInAppActivity together with the 0-based adapter position.
 */
package com.quadelia.core.Apapter.Reward;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

public class CRewardAdapter extends CBaseAdapter<CRewardItem> {
    public static CRewardAdapter create(Context context) {
        CRewardAdapter adapter = new CRewardAdapter();
        adapter.setContext(context);

        return adapter;
    }

    @NonNull
    @Override
    public CRewardItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CRewardItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CRewardItem holder, int position) {
        // Position 0 is labelled "1", position 4 is labelled "5".
        holder.setRewardText(String.valueOf(position + 1));
    }

    @Override
    protected void onClickItem(CRewardItem item) {
        // The tap is dropped if the context is not a CInAppActivity, or if the holder has no
        // current position (a negative value).
        if (getContext() instanceof CInAppActivity && item.getAdapterPosition() >= 0) {
            ((CInAppActivity) getContext()).onClickReward(item.getAdapterPosition());
        }
    }
}

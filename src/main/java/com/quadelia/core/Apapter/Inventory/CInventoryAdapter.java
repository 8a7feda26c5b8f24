/*
 * Binds point-history JSON objects to CInventoryItem rows in a RecyclerView that uses a single
 * view type. Each bind reads "type", "message", "point", "hold_point" and "date" and passes them
 * to the holder's setters.
 */
package com.quadelia.core.Apapter.Inventory;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CInventoryAdapter extends CBaseAdapter<CInventoryItem> {


    public static CInventoryAdapter create(Context context){

        CInventoryAdapter cInventoryAdapter = new CInventoryAdapter();
        cInventoryAdapter.setContext(context);

        return cInventoryAdapter;
    }

    @Override
    public CInventoryItem onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only one row kind exists, so viewType is ignored.
        return CInventoryItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CInventoryItem cInventoryItem, int position) {

        JsonObject jsonObject = (JsonObject) getItem(position);

        // setState must run before setInfoText, because setState writes the "+ " or "- " sign that
        // setInfoText then appends the amount to.
        cInventoryItem.setState(jsonObject.get("type").getAsBoolean());
        cInventoryItem.setTitleText(jsonObject.get("message").getAsString());
        cInventoryItem.setInfoText(jsonObject.get("point").getAsInt());
        cInventoryItem.setHoldText(jsonObject.get("hold_point").getAsInt());
        cInventoryItem.setDateText(jsonObject.get("date").getAsString());
    }


}

/*
 * Recycler adapter for search results: create() gives it a context, onCreateViewHolder builds
 * CSearchItem cells tied to this adapter, and onBindViewHolder shows each item's toString() as the
 * cell title.
 */
package com.quadelia.core.Apapter.Search;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

public class CSearchAdapter extends CBaseAdapter<CSearchItem> {

    //PUBLIC METHOD
    //=========================================== CONSTRUCTOR
    public CSearchAdapter() {
    }

    /**
     * setContext here supplies the context that onCreateViewHolder later passes to
     * CSearchItem.create.
     */
    public static CSearchAdapter create(Context pContext) {
        CSearchAdapter pAdapter = new CSearchAdapter();
        pAdapter.setContext(pContext);
        return pAdapter;
    }

    //PUBLIC METHOD
    //=========================================== Adapter Implements Method
    @Override
    public CSearchItem onCreateViewHolder(ViewGroup pGroup, int iViewType) {
        return CSearchItem.create(getContext(), pGroup, this);
    }

    @Override
    public void onBindViewHolder(CSearchItem pViewHolder, int iPosition) {
        pViewHolder.setTitleText(getItem(iPosition).toString());
    }
}

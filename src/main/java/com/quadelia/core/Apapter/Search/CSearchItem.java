/*
 * View holder for one search row: create() builds it from the cell_search layout in the given
 * parent group and links it to its adapter. setTitleText writes into a title TextView that is
 * looked up once and then cached.
 */
package com.quadelia.core.Apapter.Search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CSearchItem extends CBaseViewHolder {

    //PRIVATE ATTRIBUTE
    //=========================================== CONSTANT ATTRIBUTE
    private static final int RESOURCE_ID = R.layout.cell_search;

    //=========================================== INSTANCE ATTRIBUTE
    private TextView m_pTitleTextView;

    //PUBLIC METHOD
    //=========================================== CONSTRUCTOR
    public CSearchItem(Context pContext, int iResourceID, ViewGroup pViewGroup) {
        super(pContext, iResourceID, pViewGroup);
    }

    /**
     * The adapter is stored with setAdapter right after construction, so the holder can reach the
     * adapter that made it.
     */
    public static CSearchItem create(Context pContext, ViewGroup pGroup, CSearchAdapter pAdapter) {
        CSearchItem pItem = new CSearchItem(pContext, RESOURCE_ID, pGroup);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    //PROTECTED METHOD
    //=========================================== Create
    @Override
    protected void create() {

    }

    //PRIVATE METHOD
    //=========================================== Find View Method (Creator Method)
    private TextView getTitleTextView() {
        // The first call finds the view by id and caches it. Later calls reuse the field, so
        // repeated binds skip findViewById.
        if (m_pTitleTextView == null) {
            m_pTitleTextView = findViewById(R.id.cell_search_title_text_view);
        }
        return m_pTitleTextView;
    }

    //PUBLIC METHOD
    //=========================================== Set Reflection Method
    public void setTitleText(String pText) {
        getTitleTextView().setText(pText);
    }
}

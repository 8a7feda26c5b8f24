/*
 * Search panel whose kind, story or member search, comes from the search_type attribute in the
 * layout XML. The constructor reads that attribute into the enum. create, the base view's setup
 * hook, attaches a search adapter to the list and registers the search button's click listener.
 * onClick branches on the stored type.
 */
package com.quadelia.core.View.Search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Apapter.Search.CSearchAdapter;
import com.quadelia.core.App.View.CAppView;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;

public class CSearchView extends CAppView implements View.OnClickListener {
    private static final int BUTTON_ID_LIST [] = {
      R.id.view_search_button
    };

    private CAppEnum.E_SEARCH m_pSearchType;
    private RecyclerView m_pListView;
    private CSearchAdapter m_pAdapter;

    public CSearchView(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);

        TypedArray pArray = pContext.obtainStyledAttributes(attrs, R.styleable.search_view);

        // valueOf needs the attribute text to match a constant name exactly, such as STORY or
        // MEMBER; any other text throws IllegalArgumentException, and a missing attribute gives
        // null, which throws NullPointerException.
        setSearchType(CAppEnum.E_SEARCH.valueOf(pArray.getString(R.styleable.search_view_search_type)));
        // The TypedArray goes back to the system for reuse, so it is recycled only after the value
        // has been read and must not be touched afterward.
        pArray.recycle();
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_search;
    }

    @Override
    protected void create() {
        createListView();
        createButton();
    }

    //------------------------------------------------------------------------------------------------------
    private void createListView() {
        // getAdapter creates the adapter on its first call, so the list is bound to the single
        // instance kept in m_pAdapter.
        getListView().setAdapter(getAdapter());
    }
    private void createButton() {
        for(int nID : BUTTON_ID_LIST) {
            findViewById(nID).setOnClickListener(this);
        }
    }

    //------------------------------------------------------------------------------------------------------
    private CAppEnum.E_SEARCH getSearchType() { return m_pSearchType; }
    private RecyclerView getListView() {
        if(m_pListView == null) {
            m_pListView = findViewById(R.id.view_search_list_view);
        }

        return m_pListView;
    }
    private CSearchAdapter getAdapter() {
        if(m_pAdapter == null) {
            m_pAdapter = CSearchAdapter.create(getContext());
        }

        return m_pAdapter;
    }

    //------------------------------------------------------------------------------------------------------
    private void setSearchType(CAppEnum.E_SEARCH eType) { m_pSearchType = eType; }

    //------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        int nID = view.getId();

        if(nID == R.id.view_search_button) {
            // The type is never null here, because the constructor either sets it or throws.
            switch (getSearchType()) {
                case STORY:
                    break;
                case MEMBER:
                    break;
            }
        }

    }
}

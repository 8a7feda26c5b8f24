/*
 * Base RecyclerView.ViewHolder that inflates its item view from a layout resource, then calls the
 * subclass's create() hook once itemView exists. Helpers pass clicks, long clicks and view lookups
 * on to itemView, and an optional adapter reference can be stored for later use.
 */
package com.quadelia.toolbox.Custom.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.toolbox.R;

/**
 * 커스텀 ViewHolder 생성시 사용되는 CBaseViewHolder
 */
public abstract class CBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder에 관리할 Adapter
     */
    private RecyclerView.Adapter m_pAdapter;


    public CBaseViewHolder(Context pParent, int nResourceID) {
        // The inflation helper is static because it runs inside the super() argument, where no
        // instance method may be called yet.
        super(getItemView(pParent, nResourceID));
        create();
    }

    public CBaseViewHolder(Context pParent, int nResourceID, ViewGroup pViewGroup) {
        super(getItemView(pParent, nResourceID, pViewGroup));
        create();
    }

    protected String getAppType(){
        return getContext().getString(R.string.app_type);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Returns null until setAdapter has been called.
     */
    protected RecyclerView.Adapter getAdapter() {
        return m_pAdapter;
    }


    /**
     * With no parent given, a throwaway FrameLayout serves as root so the layout's XML layout
     * parameters are resolved, while attachToRoot false keeps the view detached for RecyclerView
     * to add.
     */
    private static View getItemView(Context pParent, int nResourceID) {
        LayoutInflater pInflater = LayoutInflater.from(pParent);
        return pInflater.inflate(nResourceID, new FrameLayout(pParent), false);
    }

    private static View getItemView(Context pParent, int nResourceID, ViewGroup pViewGroup) {
        LayoutInflater pInflater = LayoutInflater.from(pParent);
        // Passing RecyclerView's parent lets the layout parameters match that parent; the view is
        // still not attached.
        return pInflater.inflate(nResourceID, pViewGroup, false);
    }

    /**
     * ViewHolder에 사용할 Adapter를 세팅하는 함수
     *
     * @param pAdapter
     */
    protected void setAdapter(RecyclerView.Adapter pAdapter) {
        m_pAdapter = pAdapter;
    }

    /**
     * Holder 내부의 Item에 클릭 이벤트를 부여하는 함수
     *
     * @param pOnClickListener
     */
    protected void setOnClickEvent(View.OnClickListener pOnClickListener) {
        itemView.setOnClickListener(pOnClickListener);
    }

    /**
     * Holder 내부의 Item에 롱클릭 이벤트를 부여하는 함수
     *
     * @param pOnLongClickListener
     */
    protected void setOnLongClickEvent(View.OnLongClickListener pOnLongClickListener) {
        itemView.setOnLongClickListener(pOnLongClickListener);
    }

    /**
     * ViewHolder에 등록된 뷰를 검색하는 함수
     *
     * @param nResourceID
     * @return
     */
    protected <T extends View> T findViewById(int nResourceID) {
        return itemView.findViewById(nResourceID);
    }


    /**
     * 변수 초기화 함수
     */
    protected abstract void create();
}

/*
 * Backs a RecyclerView with a single lazily created untyped list and leaves view holder creation
 * and binding to subclasses. Every read and mutation goes through getList(), so the list exists
 * before its first use. Each mutation ends in a notify call so the view stays in step with the
 * list. getItemCount adds a subclass-defined row count on top of the list size. getAppType reads a
 * string resource through a context that subclasses must set first.
 */
package com.quadelia.toolbox.Custom.Adapter.Recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.toolbox.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    /**
     * Raw list shared by every accessor; it stays null until the first getList() call or
     * setList().
     */
    private List m_pList;
    private Context m_pContext;

    protected void setContext(Context pContext)
    {
        m_pContext = pContext;
    }

    protected Context getContext()
    {
        return m_pContext;
    }

    public List getList()
    {
        if(m_pList == null)
            m_pList = new ArrayList();

        return m_pList;
    }

    /**
     * Swaps the backing list without notifying; call reload() afterwards if the view is already
     * showing items.
     */
    public void setList(List arrList)
    {
        m_pList = arrList;
    }

    public Object getItem(int position)
    {
        return getList().get(position);
    }

    public void setItem(int position, Object pData)
    {
        getList().set(position, pData);
        notifyItemChanged(position);
    }

    public int size()
    {
        return getList().size();
    }

    /**
     * Appending without a position takes the full reload path, because isNotify defaults to false
     * here.
     */
    public void addItem(Object pData)
    {
        addItem(pData, false);
    }

    /**
     * Inserting at a position defaults to a targeted insert notification instead.
     */
    public void addItem(int position, Object pData)
    {
        addItem(position, pData, true);
    }

    public void addItem(Object pData, boolean isNotify)
    {
        addItem(size(), pData, isNotify);
    }

    public void addItem(int position, Object pData, boolean isNotify)
    {
        getList().add(position, pData);

        if(isNotify)
            notifyItemInserted(position);
        else
            reload();
    }

    public void removeItem(int position)
    {
        getList().remove(position);
        notifyItemRemoved(position);
    }

    public void reload()
    {
        notifyDataSetChanged();
    }

    public void reloadItem(int position)
    {
        notifyItemChanged(position);
    }

    public void reloadItem(int position, Object pData)
    {
        getList().set(position, pData);
        notifyItemChanged(position);
    }

    public void clear()
    {
        getList().clear();
        reload();
    }

    @Override
    public int getItemCount()
    {
        // Subclasses can reserve extra rows, for example returning 1 from getMinItemCount with 3
        // items gives 4 rows, and the extra position 3 is not backed by getItem.
        return getMinItemCount()+size();
    }

    protected int getMinItemCount()
    {
        return 0;
    }

    protected void onClickItem(VH pHolder)
    {

    }

    protected void onClickLongItem(VH pHolder)
    {

    }

    @Override
    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    @NonNull
    @Override
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    protected String getAppType()
    {
        // Throws NullPointerException if setContext has not been called yet.
        return getContext().getString(R.string.app_type);
    }
}

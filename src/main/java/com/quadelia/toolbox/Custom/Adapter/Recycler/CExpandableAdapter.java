/*
 * Keeps the full item list plus a derived list of visible rows; RecyclerView counts, types and
 * positions refer to the visible list only. setItemList and each header tap rebuild that list and
 * call notifyDataSetChanged. Subclasses create and bind their own holders, and header holders use
 * the visible list to flip the tapped item's flag.
 */
package com.quadelia.toolbox.Custom.Adapter.Recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose header rows fold and unfold the rows that follow them. A header's
 * children are the items after it up to the next item of the header's type. Headers start folded.
 */
public abstract class CExpandableAdapter<T extends CExpandableAdapter.CListItem> extends RecyclerView.Adapter<CExpandableAdapter<T>.CViewHolder> {

    private final Context m_pContext;
    /**
     * Held by reference, not copied, so later changes to the caller's list show only after
     * setItemList or a header tap rebuilds the visible rows.
     */
    private List<T> m_pItemList = new ArrayList<>();
    private final List<T> m_pVisibleItemList = new ArrayList<>();

    public CExpandableAdapter(Context pContext) {
        m_pContext = pContext;
    }

    protected Context getContext() {
        return m_pContext;
    }

    protected View getInflate(int nLayoutID, ViewGroup pParent) {
        return LayoutInflater.from(m_pContext).inflate(nLayoutID, pParent, false);
    }

    public void setItemList(List<T> pItemList) {
        m_pItemList = pItemList;
        updateVisibleItemList();
    }

    public List<T> getVisibleItemList() {
        return m_pVisibleItemList;
    }

    @Override
    public int getItemCount() {
        return m_pVisibleItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return m_pVisibleItemList.get(position).getType();
    }

    /**
     * Rebuilds the visible rows: every header, and the children of the unfolded ones.
     */
    private void updateVisibleItemList() {
        m_pVisibleItemList.clear();
        CListItem pHeader = null;
        for (T pItem : m_pItemList) {
            // The first item is always a header; after it, an item is a header only if its type
            // equals the current header's. For example, types A, B, B, A, B with only the first A
            // unfolded show A, B, B, A.
            if (pHeader == null || pItem.getType() == pHeader.getType()) {
                pHeader = pItem;
                m_pVisibleItemList.add(pItem);
            } else if (pHeader.isExpanded()) {
                m_pVisibleItemList.add(pItem);
            }
        }
        // Redraws every row, with no per-row change animation.
        notifyDataSetChanged();
    }

    public static class CListItem {
        private final int m_nType;
        /**
         * Written only from CHeaderViewHolder.onClick, which reaches this private field through
         * the shared outer class.
         */
        private boolean m_bExpanded;

        public CListItem(int nType) {
            m_nType = nType;
        }

        public int getType() {
            return m_nType;
        }

        public boolean isExpanded() {
            return m_bExpanded;
        }
    }

    public class CViewHolder extends RecyclerView.ViewHolder {
        public CViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A tap folds or unfolds the header; the arrow points down when unfolded.
     */
    public class CHeaderViewHolder extends CViewHolder implements View.OnClickListener {
        private final ImageView m_pArrowImageView;

        public CHeaderViewHolder(View itemView, ImageView pArrowImageView) {
            super(itemView);
            m_pArrowImageView = pArrowImageView;
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            if (m_pArrowImageView != null) {
                // 180 degrees when unfolded. bind has to run again after a tap, which the full
                // refresh triggers.
                m_pArrowImageView.setRotation(getVisibleItemList().get(position).isExpanded() ? 180 : 0);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION while the holder is not bound to a current position, for example during
            // an update; the tap is then ignored.
            int nPosition = getBindingAdapterPosition();
            if (nPosition != RecyclerView.NO_POSITION) {
                CListItem pItem = getVisibleItemList().get(nPosition);
                // The flag lives on the item, so it survives the rebuild of the visible list and
                // the recycling of holders.
                pItem.m_bExpanded = !pItem.m_bExpanded;
                updateVisibleItemList();
            }
        }
    }
}

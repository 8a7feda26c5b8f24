/*
 * Shows the comment bar row: a view holder built from its own layout that only displays a
 * formatted comment count. The adapter creates it through the static create and calls
 * setCommentCountText, which finds the text view on first use and caches it for later calls.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;

public class CUserInfoCommentBarItem extends CBaseViewHolder {

    private static final int RESOURCE_ID = R.layout.cell_user_info_comment_bar;
    //private
    private TextView m_pCommentCountTextView;
    /*********************************************************************************************************
     * Export Contructer
     *********************************************************************************************************/
    public CUserInfoCommentBarItem(Context context, int nResourceLayoutId) {
        // The layout id is handed to the base holder; the static create always passes RESOURCE_ID.
        super(context, nResourceLayoutId);
    }
    /*********************************************************************************************************
     * Export Method
     *********************************************************************************************************/
    public static CUserInfoCommentBarItem create(Context context) {
        return new CUserInfoCommentBarItem(context, RESOURCE_ID);
    }
    /*********************************************************************************************************
     * Private Method
     *********************************************************************************************************/
    private TextView getCommentCountTextView() {
        if (this.m_pCommentCountTextView == null) {
            // Looked up once and kept in the field, so later count updates skip findViewById.
            this.m_pCommentCountTextView = this.findViewById(R.id.cell_user_info_comment_bar_count_text_view);
        }
        return this.m_pCommentCountTextView;
    }
    public void setCommentCountText(int nCount) {
        // The raw count is formatted by CResultNumber.getNumber rather than shown as a plain
        // integer.
        this.getCommentCountTextView().setText(CResultNumber.getNumber(nCount));
    }


    /*********************************************************************************************************
     * Override Method
     *********************************************************************************************************/
    @Override
    protected void create() {

    }


}

package com.quadelia.core.Dialog.VerticalList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

/**
 * One row of the vertical dialog; a tap on the row is reported to the adapter by position.
 */
public class CVerticalDialogItem extends CBaseViewHolder implements View.OnClickListener {
    private static final int RESOURCE_ID = R.layout.cell_dialog_vertical;

    private TextView m_pItemTextView;

    public CVerticalDialogItem(Context pContext, int iResourceID) {
        super(pContext, iResourceID);
    }

    /**
     * 항목 객체를 생성한다.
     * @param pContext : 항목에서 사용할 Context 객체
     * @param pAdapter : 항목에서 사용할 어댑터 객체
     * @return 항목 객체
     */
    public static CVerticalDialogItem create(Context pContext, CVerticalDialogAdapter pAdapter) {
        // Every row uses the same cell layout, whatever the view type.
        CVerticalDialogItem pItem = new CVerticalDialogItem(pContext, RESOURCE_ID);
        // Without the adapter, onClick has nowhere to report the tap and ignores it.
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    @Override
    protected void create() {
        // Registers this holder as the row's click listener once, when the view is created.
        setOnClickEvent(this);
    }

    /**
     * 항목 텍스트뷰 객체를 반환한다.
     * @return 텍스트뷰 객체
     */
    private TextView getItemTextView() {
        if (m_pItemTextView == null) {
            m_pItemTextView = findViewById(R.id.cell_dialog_title_text_view);
        }
        return m_pItemTextView;
    }

    /**
     * 표현할 텍스트를 설정한다.
     * @param pText : 설정한 텍스트
     */
    public void setItemText(String pText) {
        getItemTextView().setText(pText);
    }

    /**
     * 선택 여부를 설정한다.
     * @param isSelect : 선택된 항목 여부
     */
    public void setItemCheck(boolean isSelect) {
        // Uses the text view's selected state, so the look depends on the cell layout.
        getItemTextView().setSelected(isSelect);
    }

    @Override
    public void onClick(View v) {
        // The position is read when tapped, not when bound, so it follows inserts and removals
        // made since binding.
        if (getAdapter() != null && getAdapterPosition() >= 0) {
            ((CVerticalDialogAdapter) getAdapter()).resultTouchEvent(getAdapterPosition());
        }
    }
}

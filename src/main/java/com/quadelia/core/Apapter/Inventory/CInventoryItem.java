/*
 * Displays one point-history entry: a charge or use label, a message, a signed point amount, the
 * held balance and a date. setState colours the label and amount and writes the sign, then
 * setInfoText appends the formatted amount to that sign, so the two must be called in that order
 * on every bind. Views are looked up from the cell_inventory layout on first use and cached.
 */
package com.quadelia.core.Apapter.Inventory;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultColor;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;

public class CInventoryItem extends CBaseViewHolder {

    private static final int RESOURCE_ID = R.layout.cell_inventory;

    private TextView m_pStateTextView;
    private TextView m_pTitleTextView;
    private TextView m_pInfoTextView;
    private TextView m_pHoldTextView;
    private TextView m_pDateTextView;

    /**
     * Unlike the inquiry holders, no parent ViewGroup is passed to the base constructor.
     */
    public CInventoryItem(Context context, int resource) {
        super(context, resource);
    }

    public static CInventoryItem create(Context context, CInventoryAdapter cInventoryAdapter){

        CInventoryItem cInventoryItem = new CInventoryItem(context, RESOURCE_ID);
        cInventoryItem.setAdapter(cInventoryAdapter);

        return cInventoryItem;
    }

    private TextView getStateTextView() {

        if (m_pStateTextView == null) {

            m_pStateTextView = findViewById(R.id.cell_inventory_state_text_view);
        }

        return m_pStateTextView;
    }

    private TextView getTitleTextView() {

        if (m_pTitleTextView == null) {

            m_pTitleTextView = findViewById(R.id.cell_inventory_title_text_view);
        }

        return m_pTitleTextView;
    }

    private TextView getInfoTextView() {

        if (m_pInfoTextView == null) {

            m_pInfoTextView = findViewById(R.id.cell_inventory_info_text_view);
        }

        return m_pInfoTextView;
    }

    private TextView getHoldTextView() {

        if (m_pHoldTextView == null) {

            m_pHoldTextView = findViewById(R.id.cell_inventory_hold_text_view);
        }

        return m_pHoldTextView;
    }

    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = findViewById(R.id.cell_inventory_date_text_view);
        }

        return m_pDateTextView;
    }

    @Override
    protected void create() {

    }

    /**
     * A false state means a charge, giving "[충전]", the earn colour and a "+ " prefix; true means a
     * use, giving "[사용]", the use colour and "- ". The same colour goes to both the label and the
     * amount.
     */
    public void setState(boolean isState){

        int nColor = CResultColor.getColor(getContext(), (!isState) ? R.color.EARN_TEXT_COLOR : R.color.USE_TEXT_COLOR);

        getStateTextView().setText((!isState) ? "[충전]" : "[사용]");
        getStateTextView().setTextColor(nColor);

        getInfoTextView().setText((!isState) ? "+ " : "- ");
        getInfoTextView().setTextColor(nColor);

    }

    public void setTitleText(String text){

        getTitleTextView().setText(text);
    }

    public void setInfoText(int point){

        // Builds on the current text instead of replacing it. After setState(false) and point
        // 1500, the text is "+ " followed by CResultNumber.getNumber(1500) and "P". Without a
        // setState call first, a recycled holder would append to the previous bind's amount.
        String text = getInfoTextView().getText().toString() + CResultNumber.getNumber(point) + "P";
        getInfoTextView().setText(text);
    }

    public void setHoldText(int point){

        // The held balance has no sign, only the formatted number followed by "P".
        String text = CResultNumber.getNumber(point) + "P";
        getHoldTextView().setText(text);
    }

    public void setDateText(String text){

        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", text));
    }

}

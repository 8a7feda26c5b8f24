/*
 * Vertical list dialog that offers ages as text items and reports the tapped label and a birth
 * year to a delegate set through create(). The list content, title and click handling are supplied
 * by overriding the base dialog's hooks.
 */
package com.quadelia.core.Dialog.Age;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CAgeDialog extends CVerticalDialog {
    private static final int AGE_MAX = 99;
    private static final int AGE_MIN = 15;

    private IAgeDialogDelegate m_pDelegate;

    public CAgeDialog(Context context) {
        super(context);
    }

    public static CAgeDialog create(Context context, IAgeDialogDelegate pDelegate) {
        CAgeDialog pDialog = new CAgeDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    private IAgeDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    //Setter
    private void setDelegate(IAgeDialogDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    @Override
    protected List<String> getListData() {
        List<String> pDataList = new ArrayList<>();

        // Runs i from 15 to 98 and labels i+1, giving 84 items from "16 세" to "99 세".
        for (int i = AGE_MIN; i < AGE_MAX; ++i) {
            pDataList.add((i + 1) + " 세");
        }

        return pDataList;
    }

    @Override
    protected void onClickItemData(int nPosition, Object pItemData) {
        if (getDelegate() != null) {
            Calendar pCalendar = Calendar.getInstance();
            // The birth year subtracts nPosition + AGE_MIN from the current year: position 0 gives
            // the current year minus 15, and position 10 gives the current year minus 25.
            getDelegate().didTouchAgeResult(pItemData.toString(), pCalendar.get(Calendar.YEAR) - (nPosition + AGE_MIN));
        }
    }

    @Override
    protected String getTitle() {
        return "나이 선택";
    }
}

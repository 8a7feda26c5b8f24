/*
 * Vertical list dialog that shows a fixed list of region names and passes the tapped name to a
 * delegate set through create().
 */
package com.quadelia.core.Dialog.Area;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.Arrays;
import java.util.List;

public class CAreaDialog extends CVerticalDialog {
    /**
     * Eighteen entries with "전체" first; the trailing comma adds no element.
     */
    private static final String[] AREA_DATA_LIST = {"전체", "서울", "경기", "인천", "대전", "대구", "부산", "광주", "울산", "세종", "강원", "경북", "경남", "전북", "전남", "충북", "충남", "제주",};
    private IAreaDialogDelegate m_pDelegate;

    public CAreaDialog(Context context) {
        super(context);
    }

    public static CAreaDialog create(Context context, IAreaDialogDelegate pDelegate) {
        CAreaDialog pDialog = new CAreaDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    private IAreaDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    //Setter
    private void setDelegate(IAreaDialogDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    @Override
    protected List<String> getListData() {
        // Arrays.asList gives a fixed-size list backed by this shared static array, so adding or
        // removing items throws UnsupportedOperationException.
        return Arrays.asList(AREA_DATA_LIST);
    }

    @Override
    protected void onClickItemData(int nPosition, Object pItemData) {
        if (getDelegate() != null) {
            // Only the item text is forwarded; the position is ignored.
            getDelegate().didTouchAreaResult((String) pItemData);
        }
    }

    @Override
    protected String getTitle() {
        return "지역 선택";
    }
}

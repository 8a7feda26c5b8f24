package com.quadelia.core.Dialog.VerticalList;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

public class CVerticalDialogAdapter extends CBaseAdapter<CVerticalDialogItem> {
    private CVerticalDialog m_pVerticalDialog;

    /**
     *  어댑터를 생성한다.
     * @param pContext : 어댑터에서 사용할 Context 객체
     * @param pVerticalDialog : 상위 다이얼로그 객체
     * @return 어댑터 객체
     */
    public static CVerticalDialogAdapter create(Context pContext, CVerticalDialog pVerticalDialog) {
        CVerticalDialogAdapter pAdapter = new CVerticalDialogAdapter();
        pAdapter.setContext(pContext);
        pAdapter.setVerticalDialog(pVerticalDialog);
        // Must follow setVerticalDialog, because init reads the items from that dialog.
        pAdapter.init();
        return pAdapter;
    }

    /**
     * 어댑터를 초기화한다.
     */
    private void init() {
        // Items are copied once; an empty list gives an empty dialog.
        for (String pItemData : getVerticalDialog().getListData()) {
            addItem(pItemData);
        }
        reload();
    }

    /**
     * 부모 다이얼로그 객체를 반환한다.
     * @return : 부모 다이얼로그 객체
     */
    private CVerticalDialog getVerticalDialog() {
        return m_pVerticalDialog;
    }

    /**
     * 부모 다이얼로그 객체를 설정한다.
     * @param pVerticalDialog : 설정한 부모 다이얼로그 객체
     */
    private void setVerticalDialog(CVerticalDialog pVerticalDialog) {
        this.m_pVerticalDialog = pVerticalDialog;
    }

    /**
     * 아이템을 클릭한 이벤트를 전달한다.
     * @param iPosition : 클릭한 데이터 Position
     */
    public void resultTouchEvent(int iPosition) {
        // The subclass callback runs first and the dialog always closes afterwards, so a tap can
        // pick only one item.
        getVerticalDialog().onClickItemData(iPosition, getItem(iPosition));
        getVerticalDialog().cancel();
    }

    @Override
    public CVerticalDialogItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CVerticalDialogItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CVerticalDialogItem pHolder, int iPosition) {
        // toString works for any item type; for the String items from getListData it is the text
        // itself.
        pHolder.setItemText(getItem(iPosition).toString());
    }
}

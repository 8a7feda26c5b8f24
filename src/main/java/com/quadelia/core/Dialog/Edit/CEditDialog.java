/*
 * Shows a titled list of two actions picked by an edit type and reports taps to a delegate:
 * getListData builds the rows from the type, and onClickItemData forwards the type with the
 * position.
 */
package com.quadelia.core.Dialog.Edit;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.ArrayList;
import java.util.List;

public class CEditDialog extends CVerticalDialog {
    private IEditDialogDelegate m_pDelegate;

    public enum E_EDIT_TYPE{
        MY_EDIT,
        REPORT
    }

    private E_EDIT_TYPE m_eEditType;

    public CEditDialog(Context context) {
        super(context);
    }

    /**
     * The setters are private, so this factory is the only way to give the dialog its type and
     * delegate.
     */
    public static CEditDialog create(Context context, E_EDIT_TYPE eEditType, IEditDialogDelegate pDelegate){
        CEditDialog pDialog = new CEditDialog(context);
        pDialog.setEditType(eEditType);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected List<String> getListData() {
        List<String> pLisData = new ArrayList<>();
        // A new list is built on every call, and each type yields exactly two labels.
        switch (getEditType()){
            case MY_EDIT: {
                pLisData.add("\uc218\uc815");
                pLisData.add("\uc0ad\uc81c");
            } break;
            case REPORT: {
                pLisData.add("\uc2e0\uace0");
                pLisData.add("\ucc28\ub2e8");
            } break;
        }
        return pLisData;
    }
    private E_EDIT_TYPE getEditType() {
        return m_eEditType;
    }

    private IEditDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setEditType(E_EDIT_TYPE m_eEditType) {
        this.m_eEditType = m_eEditType;
    }

    private void setDelegate(IEditDialogDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }

    @Override
    protected void onClickItemData(int iPosition, Object pObject) {
        // The raw position is passed on, so the delegate must read it against the two labels of
        // that type; with no delegate the tap is ignored.
        if(getDelegate() != null)getDelegate().didTouchEditResult(getEditType(), iPosition);
    }

    @Override
    protected String getTitle() {
        return "\uc124\uc815";
    }
}

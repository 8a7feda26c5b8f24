/*
 * Shows a fixed list of five inquiry categories under a title and hands the picked entry to a
 * delegate as text. getListData supplies the rows, and onClickItemData converts the clicked item
 * to a string for the delegate.
 */
package com.quadelia.core.Dialog.InquiryCateory;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.ArrayList;
import java.util.List;

public class CInquiryCategoryDialog extends CVerticalDialog{

    private IInquiryCategoryDialogDelegate m_pDelegate;

    public CInquiryCategoryDialog(Context context) {
        super(context);
    }

    public static CInquiryCategoryDialog create(Context context, IInquiryCategoryDialogDelegate pDelegate){
        CInquiryCategoryDialog pDialog = new CInquiryCategoryDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected List<String> getListData() {
        // The labels are fixed and are rebuilt on every call.
        List<String> pLisData = new ArrayList<>();
        pLisData.add("\uacc4\uc815");
        pLisData.add("\uc0ac\uc6a9\ubc95");
        pLisData.add("\ubb38\uc758");
        pLisData.add("\uc81c\ud734");
        pLisData.add("\uae30\ud0c0\ubb38\uc758");
        return pLisData;
    }


    private IInquiryCategoryDialogDelegate getDelegate(){
        return m_pDelegate;
    }


    private void setDelegate(IInquiryCategoryDialogDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    @Override
    protected void onClickItemData(int iPosition, Object pObject) {
        // pObject.toString() is sent instead of the position, so the delegate receives text and
        // the position is unused; with no delegate the tap does nothing.
        if(getDelegate() != null)
            getDelegate().didTouchInquiryCategoryResult(pObject.toString());
    }

    @Override
    protected String getTitle() {
        return "\ubb38\uc758 \uc120\ud0dd";
    }
}

/*
 * Shows a titled vertical list of three fixed edit options and passes the tapped option to an
 * optional delegate. The delegate can only be set through the static factory, because setDelegate
 * is private.
 */
package com.quadelia.core.Dialog.PhotoEdit;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.ArrayList;
import java.util.List;

public class CPhotoEditDialog extends CVerticalDialog
{
    public static CPhotoEditDialog create(Context context, IPhotoEditDialogDelegate pDelegate)
    {
        CPhotoEditDialog pPhotoEditDialog = new CPhotoEditDialog(context);
        pPhotoEditDialog.setDelegate(pDelegate);

        return pPhotoEditDialog;
    }


    private IPhotoEditDialogDelegate m_pDelegate;


    public CPhotoEditDialog(Context context)
    {
        super(context);
    }


    @Override
    protected List<String> getListData()
    {
        List<String> pListData = new ArrayList<>();
        pListData.add("대표사진");
        pListData.add("수정");
        pListData.add("삭제");

        return pListData;
    }
    @Override
    protected void onClickItemData(int nIndex, Object pObject)
    {
        // nIndex is forwarded unchanged, so the delegate must read it against the order of entries
        // in getListData, and reordering those entries changes what each number means. With no
        // delegate the tap is simply ignored here.
        if (getDelegate() != null)
            getDelegate().didTouchPhotoEditResult(nIndex);
    }


    @Override
    protected String getTitle() {
        return "설정";
    }


    private IPhotoEditDialogDelegate getDelegate()
    {
        return m_pDelegate;
    }


    private void setDelegate(IPhotoEditDialogDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }
}

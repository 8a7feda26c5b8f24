package com.quadelia.core.Dialog.StoryCategory;

import android.content.Context;

import com.quadelia.core.Dialog.VerticalList.CVerticalDialog;

import java.util.Arrays;
import java.util.List;

public class CStoryCategoryDialog extends CVerticalDialog {
    /**
     * Shown in this order, and the tapped string itself goes to the delegate, so editing a label
     * changes the category value reported.
     */
    private static final String[] CATEGORY_DATA_LIST = { "지금전화해", "영상통화할래", "대화가필요해", "나랑친구할래", "우리지금만나", "술한잔할래", "솔로탈출", "애인만들기", "기타" };

    private IStoryCategoryDialogDelegate m_pDelegate;

    public CStoryCategoryDialog(Context pContext) {
        super(pContext);
    }

    /**
     *  카테고리 창을 생성합니다.
     * @param pContext : 팝업 출력 Context 객체
     * @param pDelegate : 팝업 Delegate 객체
     * @return : 카테고리 팝업 객체
     */
    public static CStoryCategoryDialog create(Context pContext, IStoryCategoryDialogDelegate pDelegate) {
        // Use this factory rather than the constructor so the delegate is attached before the
        // dialog is shown.
        CStoryCategoryDialog pCategoryDialog = new CStoryCategoryDialog(pContext);
        pCategoryDialog.setDelegate(pDelegate);
        return pCategoryDialog;
    }

    @Override
    protected String getTitle() {
        return "카테고리 선택";
    }

    @Override
    protected List<String> getListData() {
        return Arrays.asList(CATEGORY_DATA_LIST);
    }

    /**
     * Delegate 객체를 반환한다.
     * @return : Delegate 객체
     */
    private IStoryCategoryDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    /**
     * Delegate 객체를 설정한다.
     * @param pDelegate : 설정할 Delegate 객체
     */
    private void setDelegate(IStoryCategoryDialogDelegate pDelegate) {
        this.m_pDelegate = pDelegate;
    }

    @Override
    protected void onClickItemData(int iPosition, Object pItemData) {
        if (getDelegate() != null) {
            // The cast holds because getListData supplies only Strings; with no delegate the
            // selection is dropped.
            getDelegate().didTouchStoryCategoryResult(((String) pItemData));
        }
    }
}

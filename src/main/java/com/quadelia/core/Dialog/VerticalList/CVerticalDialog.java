package com.quadelia.core.Dialog.VerticalList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

import java.util.List;

/**
 * Base for single-column pick lists; subclasses supply the title, the items and the item click
 * handling.
 */
public abstract class CVerticalDialog extends CBaseDialog implements View.OnClickListener {
    /**
     * Every ID here gets this dialog as its click listener, and onClick cancels for any of them,
     * so only list buttons that should close the dialog.
     */
    private static final int[] BUTTON_ID_LIST = { R.id.dialog_vertical_title_cancel_button };

    private TextView m_pTitleTextView;
    private RecyclerView m_pListView;
    private CVerticalDialogAdapter m_pAdapter;

    public CVerticalDialog(Context pContext) {
        super(pContext);
    }

    @Override
    protected int getResourceID() {
        return R.layout.dialog_vertical;
    }

    @Override
    protected void createDialog() {
        getTitleTextView().setText(getTitle());
        // The adapter is built on first use and reads getListData only then, so later changes to
        // the subclass data are not shown.
        getListView().setAdapter(getAdapter());

        createButton();
    }

    /**
     * 버튼을 생성한다.
     */
    private void createButton() {
        for (int iResourceID : BUTTON_ID_LIST) {
            findViewById(iResourceID).setOnClickListener(this);
        }
    }

    /**
     * 타이틀 텍스트 객체를 반환한다.
     * @return 타이틀 뷰 객체
     */
    private TextView getTitleTextView() {
        if (m_pTitleTextView == null) {
            m_pTitleTextView = findViewById(R.id.dialog_vertical_title_text_view);
        }
        return m_pTitleTextView;
    }

    /**
     * 리스트 뷰를 반환한다.
     * @return 리스트 뷰 객체
     */
    private RecyclerView getListView() {
        if (m_pListView == null) {
            m_pListView = findViewById(R.id.dialog_vertical_list_view);
        }
        return m_pListView;
    }

    /**
     * 어댑터를 반환한다.
     * @return 어댑터 객체
     */
    private CVerticalDialogAdapter getAdapter() {
        if (m_pAdapter == null) {
            // The adapter calls back into this dialog for its data and for clicks, so it is tied
            // to this one instance.
            m_pAdapter = CVerticalDialogAdapter.create(getContext(), this);
        }
        return m_pAdapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks from BUTTON_ID_LIST land here; item clicks go through the adapter instead.
        cancel();
    }

    /**
     * 리스트 데이터를 반환한다.
     * @return : 리스트 데이터
     */
    protected abstract List<String> getListData();

    /**
     *  다이얼로그 타이틀을 반환한다.
     * @return 다이얼로그 타이틀
     */
    protected abstract String getTitle();

    /**
     * 아이템을 클릭한 이벤트를 전달한다.
     * @param iPosition : 클릭 데이터 Position
     * @param pItemData : 클릭 데이터 객체
     */
    protected abstract void onClickItemData(int iPosition, Object pItemData);
}

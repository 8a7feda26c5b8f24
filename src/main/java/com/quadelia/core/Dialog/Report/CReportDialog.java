/*
 * Lets the user choose one of six report reasons and submit a report against a stored user ID and
 * temp ID, then shows the outcome. The factory stores both IDs and the category. Reason taps work
 * like radio buttons and also record the chosen reason text in m_pContent. Confirm sends the
 * request only when a reason button is selected, and the connection answers through the two
 * didFinish callbacks.
 */
package com.quadelia.core.Dialog.Report;

import android.content.Context;
import android.view.View;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.HttpConnect.User.Report.CReportConnect;
import com.quadelia.core.HttpConnect.User.Report.IReportConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

public class CReportDialog extends CAppDialog implements View.OnClickListener, IReportConnectDelegate
{
    public static CReportDialog create(Context pContext, String pUserID, String pTempID, CAppEnum.E_CATEGORY nCategory)
    {
        CReportDialog pReportDialog = new CReportDialog(pContext);
        pReportDialog.setUserID(pUserID);
        pReportDialog.setTempID(pTempID);
        // The category is kept in the base class's app enum holder, and requestReport later sends
        // it by its name.
        pReportDialog.getAppEnum().setCategory(nCategory);

        return pReportDialog;
    }


    // 선택 텍스트 리스트.
    private static final String[] SELECT_TEXT_LIST = new String[] {
            "음란한 내용",
            "욕설 및 불쾌한 내용",
            "광고 및 스팸성 내용",
            "금품요구",
            "프로필 정보와 일치하지 않음",
            "기타사유"
    };
    // 버튼 아이디 리스트.
    private static final int[] SELECT_BUTTON_ID_LIST = new int[] {
            R.id.dialog_report_select_01_button,
            R.id.dialog_report_select_02_button,
            R.id.dialog_report_select_03_button,
            R.id.dialog_report_select_04_button,
            R.id.dialog_report_select_05_button,
            R.id.dialog_report_select_06_button
    };
    // 버튼 아이디 리스트.
    private static final int[] BUTTON_ID_LIST = new int[] {
            R.id.dialog_report_cancel_button,
            R.id.dialog_report_select_01_button,
            R.id.dialog_report_select_02_button,
            R.id.dialog_report_select_03_button,
            R.id.dialog_report_select_04_button,
            R.id.dialog_report_select_05_button,
            R.id.dialog_report_select_06_button,
            R.id.dialog_report_confirm_button
    };


    // 유저 ID.
    private String m_pUserID;
    // 게시물 ID.
    private String m_pTempID;
    // 컨텐츠.
    private String m_pContent;


    public CReportDialog(Context context)
    {
        super(context);
    }


    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_report;
    }
    @Override
    protected void createDialog()
    {
        // 버튼 생성.
        createButton();
    }
    /**
     * All eight IDs are wired to this dialog's single onClick: the cancel button, the six reason
     * buttons and confirm.
     */
    private void createButton()
    {
        // 버튼 리스트 크기 만큼 반복한다.
        for (int nButtonId : BUTTON_ID_LIST)
            // 버튼을 설정한다.
            findViewById(nButtonId).setOnClickListener(this);
    }


    private String getUserID()
    {
        return m_pUserID;
    }
    private String getTempID()
    {
        return m_pTempID;
    }
    private String getContent()
    {
        return m_pContent;
    }

    private void setUserID(String pUserID)
    {
        m_pUserID = pUserID;
    }
    private void setTempID(String pTempID)
    {
        m_pTempID = pTempID;
    }
    private void setContent(String pContent)
    {
        m_pContent = pContent;
    }


    /**
     * Checks every reason button's selected state without stopping early and returns true if any
     * one is selected. onClick sets the content in the same step as the selection, so a true
     * result also means m_pContent is set.
     */
    private boolean isReportSelect()
    {
        boolean isReportSelect = false;

        // 신고 버튼 리스트 만큼 반복한다.
        for (int i = 0; i < SELECT_BUTTON_ID_LIST.length; i++)
            if (findViewById(SELECT_BUTTON_ID_LIST[i]).isSelected())
                isReportSelect = true;

        return isReportSelect;
    }


    /**
     * The reporter ID comes from the CMemberFileStory singleton. Passing this as the connection's
     * delegate routes the outcome to didFinishReportResult or didFinishReportError.
     */
    private void requestReport()
    {
        // 신고 요청.
        CReportConnect.create(this).requestReport(CMemberFileStory.getInstance().getUserID(), getUserID(), getTempID(), getAppEnum().getCategory().name(), getContent());
    }


    /**
     * Dispatches by view ID: cancel closes the dialog, confirm first checks for a selection, and
     * any other ID is treated as a reason tap. A reason tap walks SELECT_BUTTON_ID_LIST, selecting
     * only the matching button, deselecting the rest, and copying the text at the same index from
     * SELECT_TEXT_LIST. The two arrays must therefore keep the same order and length. For example,
     * tapping the third button selects index 2 and sets the content to the third reason string.
     */
    @Override
    public void onClick(View pView)
    {
        // 취소 버튼 Click.
        if (pView.getId() == R.id.dialog_report_cancel_button)
            cancel();

        // 확인 버튼 Click.
        else if (pView.getId() == R.id.dialog_report_confirm_button)
        {
            // 신고 선택 여부.
            if (isReportSelect())
                requestReport();
            else
                showToastMessage("신고를 선택하세요.");
        }

        // 선택 버튼 Click.
        else
        {
            // 선택 버튼 리스트 크기 만큼 반복한다.
            for (int i = 0; i < SELECT_BUTTON_ID_LIST.length; i++)
            {
                // 선택 버튼 Click.
                if (pView.getId() == SELECT_BUTTON_ID_LIST[i])
                {
                    // 컨텐츠를 설정한다.
                    setContent(SELECT_TEXT_LIST[i]);
                    // 선택된 상태.
                    findViewById(SELECT_BUTTON_ID_LIST[i]).setSelected(true);
                }
                // 선택 해제 상태.
                else
                    findViewById(SELECT_BUTTON_ID_LIST[i]).setSelected(false);
            }
        }
    }


    @Override
    public void didFinishReportResult()
    {
        showToastMessage("신고 완료 했습니다.");
        cancel();
    }
    @Override
    public void didFinishReportError()
    {
        // As on success, the dialog closes after the toast, so a failed report is not retried from
        // this instance.
        showToastMessage("서버 오류");
        cancel();
    }
}

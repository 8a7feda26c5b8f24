package com.quadelia.core.Dialog.Notice;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

/**
 * Notice dialog with a title, a message, a confirm button and a cancel image button. Closing it by
 * back press or by either button reports the dialog type and a result to the delegate.
 */
public class CNoticeDialog extends CBaseDialog implements View.OnClickListener
{
    // 생성자.
    public static CNoticeDialog create(Context context, int nDialogType, String pTitleText, String pMessageText, String pConfirmText, INoticeDialogDelegate pNoticeDialogDelegate)
    {
        // 공지 다이얼로그를 생성한다.
        CNoticeDialog pNoticeDialog = new CNoticeDialog(context);
        // These setters only store the values. createText and createButton copy them into the
        // views later.
        pNoticeDialog.setDialogType(nDialogType);
        pNoticeDialog.setTitleText(pTitleText);
        pNoticeDialog.setMessageText(pMessageText);
        pNoticeDialog.setConfirmText(pConfirmText);
        pNoticeDialog.setNoticeDialogDelegate(pNoticeDialogDelegate);

        // 공지 다이얼로그를 반환한다.
        return pNoticeDialog;
    }
    /**
     * Uses the default notice title string but keeps the caller's confirm label.
     */
    public static CNoticeDialog create(Context context, int nDialogType, String pMessageText, String pConfirmText, INoticeDialogDelegate pNoticeDialogDelegate)
    {
        return create(context, nDialogType, context.getString(R.string.ch_popup_notice_title_text), pMessageText, pConfirmText, pNoticeDialogDelegate);
    }
    /**
     * Uses both the default title string and the default confirm label.
     */
    public static CNoticeDialog create(Context context, int nDialogType, String pMessageText, INoticeDialogDelegate pNoticeDialogDelegate)
    {
        return create(context, nDialogType, context.getString(R.string.ch_popup_notice_title_text), pMessageText, context.getString(R.string.ch_popup_confirm), pNoticeDialogDelegate);
    }
    /**
     * Uses type 0 and no delegate, so closing the dialog reports nothing to anyone.
     */
    public static CNoticeDialog create(Context context, String pMessageText)
    {
        return create(context, 0, pMessageText, null);
    }


    // 텍스트 뷰.
    private TextView m_pTitleTextView;
    private TextView m_pMessageTextView;
    // 버튼.
    private ImageButton m_pCancelButton;
    private Button m_pConfirmButton;

    // 다이얼로그 타입.
    private int m_nDialogType;
    // 제목 텍스트.
    private String m_pTitleText;
    // 메시지 텍스트.
    private String m_pMessageText;
    // 확인 텍스트.
    private String m_pConfirmText;
    // 결과 델리게이트.
    private INoticeDialogDelegate m_pNoticeDialogDelegate;
    // 경고 여부.
    private boolean m_bWarning;


    // 생성자.
    public CNoticeDialog(Context context)
    {
        super(context);
    }


    // 백버튼이 눌러졌을때 호출된다.
    @Override
    public void onBackPressed()
    {
        // 공지 다이얼로그 델리게이트 콜백.
        if (getNoticeDialogDelegate() != null)
            getNoticeDialogDelegate().didTouchNoticeDialogResult(getDialogType(), false);
        // The delegate gets false before the base class handles the back press.
        super.onBackPressed();
    }


    // 리소스 ID를 반환한다.
    @Override
    protected int getResourceID()
    {
        // This layout must contain the four view IDs used below. If one is missing, findViewById
        // returns null and createDialog throws.
        return R.layout.dialog_notice;
    }
    // 다이얼로그를 생성한다.
    @Override
    protected void createDialog()
    {
        // 텍스트를 생성한다.
        createText();
        // 버튼을 생성한다.
        createButton();
    }
    // 텍스트를 생성한다.
    private void createText()
    {
        // 타이틀 텍스트를 설정한다.
        getTitleTextView().setText(getTitleText());
        // 메시지 텍스트를 설정한다.
        getMessageTextView().setText(getMessageText());
    }
    // 버튼을 생성한다.
    private void createButton()
    {
        // 확인 버튼을 설정한다.
        getConfirmButton().setText(getConfirmText());

        // 클릭 리스너를 설정한다.
        getCancelButton().setOnClickListener(this);
        // Both buttons share one listener. onClick tells them apart by comparing the clicked view
        // with the confirm button.
        getConfirmButton().setOnClickListener(this);
    }


    // 다이얼로그 타입을 반환한다.
    private int getDialogType()
    {
        return m_nDialogType;
    }
    // 제목 텍스트를 반환한다.
    private String getTitleText()
    {
        return m_pTitleText;
    }
    // 메시지 텍스트를 반환한다.
    private String getMessageText()
    {
        return m_pMessageText;
    }
    // 확인 텍스트를 반환한다.
    private String getConfirmText()
    {
        return m_pConfirmText;
    }
    // 타이틀 텍스트 뷰를 반환한다.
    private TextView getTitleTextView()
    {
        // A view is cached only once found. A lookup that returns null is retried on the next
        // call.
        if (m_pTitleTextView == null)
            m_pTitleTextView = findViewById(R.id.dialog_notice_title_text_view);
        return m_pTitleTextView;
    }
    // 메시지 텍스트 뷰를 반환한다.
    private TextView getMessageTextView()
    {
        if (m_pMessageTextView == null)
            m_pMessageTextView = findViewById(R.id.dialog_notice_message_text_view);
        return m_pMessageTextView;
    }
    // 취소 버튼을 반환한다.
    private ImageButton getCancelButton()
    {
        if (m_pCancelButton == null)
            m_pCancelButton = findViewById(R.id.dialog_notice_title_cancel_button);
        return m_pCancelButton;
    }
    // 확인 버튼을 반환한다.
    private Button getConfirmButton()
    {
        if (m_pConfirmButton == null)
            m_pConfirmButton = findViewById(R.id.dialog_notice_confirm_button);
        return m_pConfirmButton;
    }
    // 공지 다이얼로그 델리게이트를 반환한다.
    private INoticeDialogDelegate getNoticeDialogDelegate()
    {
        return m_pNoticeDialogDelegate;
    }


    // 경고 여부를 설정한다.
    public CNoticeDialog setWarning(boolean bWarning)
    {
        // Returns this so it can be chained after create().
        m_bWarning = bWarning;
        return this;
    }
    // 다이얼로그 타입을 설정한다.
    private void setDialogType(int nDialogType)
    {
        m_nDialogType = nDialogType;
    }
    // 제목 텍스트를 설정한다.
    private void setTitleText(String pTitleText)
    {
        m_pTitleText = pTitleText;
    }
    // 메시지 텍스트를 설정한다.
    private void setMessageText(String pMessageText)
    {
        m_pMessageText = pMessageText;
    }
    // 확인 텍스트를 설정한다.
    private void setConfirmText(String pConfirmText)
    {
        m_pConfirmText = pConfirmText;
    }
    // 공지 다이얼로그 델리게이트를 설정한다.
    private void setNoticeDialogDelegate(INoticeDialogDelegate pNoticeDialogDelegate)
    {
        m_pNoticeDialogDelegate = pNoticeDialogDelegate;
    }
    // 경고 여부를 반환한다.
    private boolean isWarning()
    {
        return m_bWarning;
    }


    // 클릭 리스너.
    @Override
    public void onClick(View pView)
    {
        // 공지 다이얼로그 델리게이트 콜백.
        if (getNoticeDialogDelegate() != null)
            getNoticeDialogDelegate().didTouchNoticeDialogResult(getDialogType(), pView.equals(getConfirmButton()));
        // The delegate was told true only for the confirm button, so the cancel button reports
        // false. The dialog is cancelled whether or not a delegate is set.
        cancel();
    }
}

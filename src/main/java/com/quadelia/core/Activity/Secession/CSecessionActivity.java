/*
 * Runs a screen where the user must tick a check button before a confirm button opens a final
 * confirmation dialog. The screen text comes from a raw text resource with the app name filled in.
 * Confirming the dialog sends a secession request with the app type, the stored user ID and the
 * device's unique ID. On success a second notice dialog appears, and closing it by either button
 * ends every activity in the task and exits the process. The two dialog IDs let the single dialog
 * callback tell which dialog was answered.
 */
package com.quadelia.core.Activity.Secession;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.Secession.CSecessionConnect;
import com.quadelia.core.HttpConnect.User.Secession.ISecessionConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultFile;

public class CSecessionActivity extends CAppActivity implements INoticeDialogDelegate, ISecessionConnectDelegate {

    /**
     * Dialog IDs passed to CNoticeDialog and returned in didTouchNoticeDialogResult, so one
     * callback can serve both dialogs.
     */
    private static final int DIALOG_CONFIRM = 1;
    private static final int DIALOG_FINISH = 2;

    /**
     * Views whose clicks are routed to this activity's onClick; the check button is wired
     * separately because it is compared by reference, not by ID.
     */
    private static final int[] BUTTON_ID_LIST = {R.id.activity_secession_confirm_button};

    private TextView m_pContentTextView;
    private ImageButton m_pCheckButton;

    public static void start(Context pContext){
        showMoveActivity(pContext, CSecessionActivity.class);
    }

    @Override
    protected String getTitleText() {
        return "회원탈퇴";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_secession;
    }

    @Override
    protected void create() {
        createTextView();
        createButton();
    }


    private void createTextView(){
        // The raw text is used as a format string whose only argument is the app name, so a
        // specifier needing a second argument would throw MissingFormatArgumentException.
        final String pText = CResultFile.getFileText(this, R.raw.secession);
        getContentTextView().setText(String.format(pText, getString(R.string.app_name)));
    }

    private void createButton(){
        getCheckButton().setOnClickListener(this);

        for (int nViewID : BUTTON_ID_LIST){
            findViewById(nViewID).setOnClickListener(this);
        }
    }

    private TextView getContentTextView(){
        // The view is looked up once and cached; the getter must run after the layout is set, or
        // findViewById returns null.
        if (m_pContentTextView == null){
            m_pContentTextView = findViewById(R.id.activity_secession_content_text_view);
        }

        return m_pContentTextView;
    }

    private ImageButton getCheckButton(){
        if (m_pCheckButton == null){
            m_pCheckButton = findViewById(R.id.activity_secession_check_image_button);
        }

        return m_pCheckButton;
    }

    @Override
    public void onClick(View pView) {
        super.onClick(pView);

        if (pView == getCheckButton()){
            // The button's selected state is the only record of agreement; each click flips it,
            // and the confirm branch reads it back.
            getCheckButton().setSelected(!getCheckButton().isSelected());

        } else if (pView.getId() == R.id.activity_secession_confirm_button){
            // An unselected check button blocks the dialog and shows a toast instead, so the
            // request can only start from the dialog callback.
            if (getCheckButton().isSelected()){
                CNoticeDialog.create(this, DIALOG_CONFIRM, "최종 회원 탈퇴를 진행 하시겠습니까?", "탈퇴 하기", this).show();

            } else {
                showToastMessage("동의 하지 않았습니다.");
            }
        }
    }

    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bConfirm) {
        if (bConfirm){
            // The request goes out only when the confirm dialog is answered positively; a negative
            // answer just closes the dialog.
            if (nDialogID == DIALOG_CONFIRM){
                CSecessionConnect.create(this).requestSecession(getAppType(), getMemberFileStory().getUserID(), CDeviceInfo.getDeviceUniqueID(this));
            }
        }

        // This is checked outside the bConfirm test, so either button on the closing dialog ends
        // the app.
        if (nDialogID == DIALOG_FINISH){
            // finishAffinity closes this task's activities before System.exit stops the process.
            finishAffinity();
            System.runFinalization();
            System.exit(0);
        }
    }

    @Override
    public void didFinishSecessionResult() {
        // Success does not leave the screen directly; it opens DIALOG_FINISH, whose callback
        // performs the exit.
        CNoticeDialog.create(this, DIALOG_FINISH, "알림", String.format("%s을(를) 사용해주셔서 감사합니다.",  getString(R.string.app_name)), "확인", this).show();
    }

    @Override
    public void didFinishSecessionError() {

    }
}

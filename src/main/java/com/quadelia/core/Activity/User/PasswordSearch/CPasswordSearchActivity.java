/*
 * Runs password recovery in three steps. First it sends an SMS code through Firebase
 * PhoneAuthProvider. Then it checks the typed code by signing in with the resulting credential.
 * Finally it asks CPasswordSearchConnect whether the login ID and phone number match, and opens
 * CPasswordChangeActivity if they do. The steps share state: onCodeSent sets m_pVerificationID and
 * the timeout runnable clears it, while onComplete sets m_bCertification, which the confirm button
 * requires. A Handler-posted runnable undoes the send step 60 seconds after the code is sent,
 * unless a successful sign-in or onDestroy removes it first.
 */
package com.quadelia.core.Activity.User.PasswordSearch;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quadelia.core.Activity.User.PasswordChange.CPasswordChangeActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.PasswordSearch.CPasswordSearchConnect;
import com.quadelia.core.HttpConnect.User.PasswordSearch.IPasswordSearchConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class CPasswordSearchActivity extends CAppActivity implements OnCompleteListener<AuthResult>, IPasswordSearchConnectDelegate
{
    /**
     * The three input views are each found lazily on first use and cached by their getters.
     */
    private EditText m_pLoginIDEditText;

    private EditText m_pPhoneSendEditText;
    private EditText m_pSecretSendEditText;

    private FirebaseAuth m_pFirebaseAuth;
    /**
     * One Runnable instance is kept, because Handler.removeCallbacks matches by identity.
     * onComplete and onDestroy can cancel only the exact object that onCodeSent posted.
     */
    private Runnable m_pFirebaseTimeout;
    private Handler m_pFirebaseHandler;

    /**
     * This stays null until onCodeSent stores the ID, and the timeout sets it back to null. While
     * it is null, the code-check button refuses to proceed.
     */
    private String m_pVerificationID;

    /**
     * This is false by default and becomes true only when the Firebase sign-in succeeds. The
     * confirm button will not send the search request without it.
     */
    private boolean m_bCertification;

    /**
     * createButton registers this activity as the click listener for each ID, and onClick
     * dispatches on them.
     */
    static private final int[] BUTTON_ID_LIST =
    {
        R.id.password_search_phone_send_button, R.id.password_secret_send_button, R.id.password_search_confirm_button
    };

    static public void start(Context pContext)
    {
        showMoveActivity(pContext, CPasswordSearchActivity.class);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_password_search;
    }

    @Override
    protected void create()
    {
        this.createButton();
    }

    private void createButton()
    {
        for (int iButtonID : BUTTON_ID_LIST)
        {
            this.findViewById(iButtonID).setOnClickListener(this);
        }
    }

    private String getVerificationID()
    {
        return m_pVerificationID;
    }

    private EditText getLoginIDEditText()
    {
        if (m_pLoginIDEditText == null)
        {
            m_pLoginIDEditText = this.findViewById(R.id.password_search_id_edit_text);
        }
        return m_pLoginIDEditText;
    }

    private EditText getPhoneSendEditText()
    {
        if (m_pPhoneSendEditText == null)
        {
            m_pPhoneSendEditText = this.findViewById(R.id.password_search_phone_send_edit_text);
        }
        return m_pPhoneSendEditText;
    }

    private EditText getSecretSendEditText()
    {
        if (m_pSecretSendEditText == null)
        {
            m_pSecretSendEditText = this.findViewById(R.id.password_secret_send_edit_text);
        }
        return m_pSecretSendEditText;
    }

    private Handler getFirebaseHandler()
    {
        if (m_pFirebaseHandler == null)
        {
            // A Handler built with no arguments binds to the Looper of the thread that first calls
            // this getter.
            m_pFirebaseHandler = new Handler();
        }
        return m_pFirebaseHandler;
    }

    private Runnable getFirebaseTimeout()
    {
        if (m_pFirebaseTimeout == null)
        {
            m_pFirebaseTimeout = new Runnable()
            {
                @Override
                public void run()
                {
                    // Clearing the ID and re-enabling the send controls means the user must
                    // request a fresh code before checking one.
                    CPasswordSearchActivity.this.setVerificationID(null);
                    CPasswordSearchActivity.this.setPhoneSendEvent(false);

                    CPasswordSearchActivity.this.showToastMessage("시간 초가 되었습니다.");
                }
            };
        }
        return m_pFirebaseTimeout;
    }

    private FirebaseAuth getFirebaseAuth()
    {
        if (m_pFirebaseAuth == null)
        {
            m_pFirebaseAuth = FirebaseAuth.getInstance();
        }
        return m_pFirebaseAuth;
    }

    private void setVerificationID(String sID)
    {
        m_pVerificationID = sID;
    }

    private void setCertification(boolean bValue)
    {
        m_bCertification = bValue;
    }

    /**
     * Passing true locks the send button and the phone field, so the number that received the code
     * cannot be edited afterwards. The confirm step later reads that same field. Passing false
     * unlocks both again.
     */
    private void setPhoneSendEvent(boolean bConnect)
    {
        Button pButton = this.findViewById(R.id.password_search_phone_send_button);
        pButton.setText(bConnect == true ? "전송완료" : "인증번호전송");
        pButton.setEnabled(bConnect == true ? false : true);
        this.getPhoneSendEditText().setEnabled(bConnect == true ? false : true);
    }

    /**
     * Passing true locks the code button and field once the code has been verified, so it cannot
     * be submitted again.
     */
    private void setSecretSendEvent(boolean bConnect)
    {
        Button pButton = this.findViewById(R.id.password_secret_send_button);
        pButton.setText(bConnect == true ? "인증완료" : "인증번호확인");
        pButton.setEnabled(bConnect == true ? false : true);
        this.getSecretSendEditText().setEnabled(bConnect == true ? false : true);
    }

    private boolean isCertification()
    {
        return m_bCertification;
    }

    /**
     * The checks run in order and the first failure shows its message and stops. Blank text is
     * rejected, then text shorter than 4 characters ("abc" fails), then any text for which
     * CResultText.isSpecial returns false.
     */
    private boolean isLoginIDCheck()
    {
        if (CResultText.isBlankText(this.getLoginIDEditText().getText().toString()) == true)
        {
            this.showToastMessage("아이디를 입력하세요.");
            return false;
        }
        else if (this.getLoginIDEditText().getText().toString().length() < 4)
        {
            this.showToastMessage("최소 4자리 이상 아이디를 입력하세요.");
            return false;
        }
        else if (CResultText.isSpecial(this.getLoginIDEditText().getText().toString()) == false)
        {
            this.showToastMessage("특수 문자가 없어야 합니다.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        if (pView.getId() == R.id.password_search_phone_send_button)
        {
            if (CResultText.isBlankText(this.getPhoneSendEditText().getText().toString()) == true)
            {
                this.showToastMessage("휴대폰 번호를 입력하세요.");
            }
            else
            {
                // The loading popup stays up until onVerificationFailed or onCodeSent stops it.
                CLoadingPopup.start(this);

                // The typed digits get "+82" prepended before sending. The 60-second verification
                // timeout here matches the delay that onCodeSent posts for the reset runnable.
                PhoneAuthProvider.getInstance().verifyPhoneNumber("+82" + this.getPhoneSendEditText().getText().toString(), 60, TimeUnit.SECONDS, this, new CPhoneAuthCallback());
            }
        }
        else if (pView.getId() == R.id.password_secret_send_button)
        {
            if (CResultText.isBlankText(this.getSecretSendEditText().getText().toString()) == true)
            {
                this.showToastMessage("인증번호를 입력하세요.");
            }
            else if (CResultText.isBlankText(this.getVerificationID()) == true)
            {
                this.showToastMessage("인증번호를 받으셔야 합니다.");
            }
            else
            {
                CLoadingPopup.start(this);

                // The credential pairs the stored verification ID with the typed code. Passing the
                // activity as the first argument makes the completion listener activity-scoped,
                // and the result is handled in onComplete.
                PhoneAuthCredential pCredential = PhoneAuthProvider.getCredential(this.getVerificationID(), this.getSecretSendEditText().getText().toString());
                this.getFirebaseAuth().signInWithCredential(pCredential).addOnCompleteListener(this, this);
            }
        }
        else if (pView.getId() == R.id.password_search_confirm_button)
        {
            if (this.isLoginIDCheck() == true)
            {
                // The ID format is validated before certification is checked, so a malformed ID is
                // reported first.
                if (this.isCertification() == false)
                {
                    this.showToastMessage("휴대폰 인증을 받지 못했습니다.");
                }
                else
                {
                    // The phone number is sent as typed, without the "+82" prefix that was used
                    // for the SMS.
                    CPasswordSearchConnect.create(this).requestPasswordSearch(this.getAppType(), this.getLoginIDEditText().getText().toString(), this.getPhoneSendEditText().getText().toString());
                }
            }
        }
    }

    @Override
    public void onComplete(Task<AuthResult> pTask)
    {
        // The popup started by the code-check click is stopped on both success and failure.
        CLoadingPopup.stop();

        if (pTask.isSuccessful() == true)
        {
            // Removing the pending timeout keeps it from later clearing the verification ID and
            // unlocking the send controls after a successful check.
            this.getFirebaseHandler().removeCallbacks(this.getFirebaseTimeout());

            this.setSecretSendEvent(true);
            this.setCertification(true);

            this.showToastMessage("인증이 완료되었습니다.");
        }
        else
        {
            // Failures other than an invalid code only reset certification and show no message.
            if (pTask.getException() instanceof FirebaseAuthInvalidCredentialsException)
            {
                this.showToastMessage("입력한 인증번호가 잘못되었습니다.");
            }

            this.setCertification(false);
        }
    }

    @Override
    public void didFinishSearchPasswordResult(boolean bValue)
    {
        if (bValue == true)
        {
            this.showToastMessage("인증이 성공 했습니다.");

            // The ID and phone number are forwarded from the input fields as the extras that
            // CPasswordChangeActivity reads.
            CPasswordChangeActivity.start(this, this.getLoginIDEditText().getText().toString(), this.getPhoneSendEditText().getText().toString());
            this.delayFinish();
        }
        else
        {
            this.showToastMessage("해당 정보가 없습니다.");
        }
    }

    @Override
    protected String getTitleText()
    {
        return "비밀번호 찾기";
    }

    @Override
    protected void onDestroy()
    {
        // Both objects are created lazily, so either can be null if no code was ever sent.
        // Removing the callback keeps the reset runnable from running against a destroyed
        // activity.
        if (m_pFirebaseHandler != null && m_pFirebaseTimeout != null)
        {
            m_pFirebaseHandler.removeCallbacks(m_pFirebaseTimeout);
        }
        super.onDestroy();
    }

    class CPhoneAuthCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks
    {
        /**
         * This method is left empty, so certification is set only through the manual code check in
         * onComplete.
         */
        @Override
        public void onVerificationCompleted(PhoneAuthCredential pCredential)
        {
        }

        @Override
        public void onVerificationFailed(FirebaseException pError)
        {
            // The popup started in the send branch of onClick is closed before the error is
            // reported.
            CLoadingPopup.stop();

            if (pError instanceof FirebaseAuthInvalidCredentialsException)
            {
                CPasswordSearchActivity.this.showToastMessage("잘못된 번호로 전송 하셨습니다.");
            }
            else if (pError instanceof FirebaseTooManyRequestsException)
            {
                CPasswordSearchActivity.this.showToastMessage("인증 할당량을 초과했습니다.");
            }
            else
            {
                CPasswordSearchActivity.this.showToastMessage("인증번호 전송에 실패했습니다.");
            }
        }

        @Override
        public void onCodeSent(String sVerificationID, PhoneAuthProvider.ForceResendingToken pToken)
        {
            super.onCodeSent(sVerificationID, pToken);

            CLoadingPopup.stop();

            // The verification ID is stored for the getCredential call in the code-check branch,
            // and the send controls are locked.
            CPasswordSearchActivity.this.setVerificationID(sVerificationID);
            CPasswordSearchActivity.this.setPhoneSendEvent(true);

            CPasswordSearchActivity.this.showToastMessage("인증번호를 전송 했습니다.");

            // The sent code expires after one minute
            CPasswordSearchActivity.this.getFirebaseHandler().postDelayed(CPasswordSearchActivity.this.getFirebaseTimeout(), 60000L);
        }
    }
}

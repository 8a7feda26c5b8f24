/*
 * Runs a sign-up screen in three steps. First, the phone number goes to Firebase phone auth, and
 * CPhoneAuthCallback stores the returned verification ID and starts a 60-second timeout. Next, the
 * typed code is turned into a credential and signed in, and onComplete sets the certification
 * flag. Last, the confirm button checks the ID, password, certification and the three terms boxes
 * before CSignUpConnect submits the account. Server results come back through the
 * ISignUpConnectDelegate callbacks; on success the ID and password go to the static delegate set
 * by start, and the screen closes. Terms state is held only in the selected flag of the check
 * buttons.
 */
package com.quadelia.core.Activity.User.SignUp;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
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

public class CSignUpActivity extends CAppActivity implements OnCompleteListener<AuthResult>,
                                                             ISignUpConnectDelegate
{
    /**
     * createButton makes this activity the click listener of each ID here, and onClick dispatches
     * on these IDs, so a new button needs an entry here and a branch there.
     */
    private static final int[] BUTTON_ID_LIST =
    {
            R.id.sign_up_phone_send_button, R.id.sign_up_secret_send_button,
            R.id.sign_up_all_check_button, R.id.sign_up_service_check_button, R.id.sign_up_private_check_button, R.id.sign_up_location_check_button,
            R.id.sign_up_service_terms_button, R.id.sign_up_private_terms_button, R.id.sign_up_location_terms_button,
            R.id.sign_up_register_confirm_button,
    };

    /**
     * Static so that start can set it before any instance exists; didFinishSignUpResult reads it
     * later.
     */
    private static ISignUpActivityDelegate m_pDelegate;

    private FirebaseAuth m_pFirebaseAuth;
    /**
     * Set by onCodeSent and cleared by the timeout; while it is blank, onClick refuses to check a
     * code.
     */
    private String m_pVerificationID;
    private Handler m_pFirebaseHandler;
    /**
     * Created once and reused, so removeCallbacks in onComplete and onDestroy targets the same
     * instance that onCodeSent posted.
     */
    private Runnable m_pFirebaseTimeout;
    /**
     * Becomes true only after a successful Firebase sign-in; the register button will not submit
     * while it is false.
     */
    private boolean m_bCertification;

    private EditText m_pLoginIDEditText;
    private EditText m_pLoginPasswordEditText;
    private EditText m_pPhoneSendEditText;
    private EditText m_pSecretSendEditText;

    public static void start(Context _pContext, ISignUpActivityDelegate _pDelegate)
    {
        CSignUpActivity.setSignUpActivityDelegate(_pDelegate);

        showMoveActivity(_pContext, CSignUpActivity.class);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void create()
    {
        createButton();
    }

    private void createButton()
    {
        for(int nID : BUTTON_ID_LIST)
        {
            this.findViewById(nID).setOnClickListener(this);
        }
    }

    private String getVerificationID()
    {
        return m_pVerificationID;
    }
    /**
     * Each of these getters looks its view or object up once, caches it in the field and returns
     * the cached value on later calls.
     */
    private EditText getLoginIDEditText()
    {
        if(m_pLoginIDEditText == null)
        {
            m_pLoginIDEditText = this.findViewById(R.id.sign_up_id_edit_text);
        }

        return m_pLoginIDEditText;
    }
    private EditText getLoginPasswordEditText()
    {
        if(m_pLoginPasswordEditText == null)
        {
            m_pLoginPasswordEditText = this.findViewById(R.id.sign_up_password_edit_text);
        }

        return m_pLoginPasswordEditText;
    }
    private EditText getPhoneSendEditText()
    {
        if(m_pPhoneSendEditText == null)
        {
            m_pPhoneSendEditText = this.findViewById(R.id.sign_up_phone_send_edit_text);
        }

        return m_pPhoneSendEditText;
    }
    private EditText getSecretSendEditText()
    {
        if(m_pSecretSendEditText == null)
        {
            m_pSecretSendEditText = this.findViewById(R.id.sign_up_secret_send_edit_text);
        }

        return m_pSecretSendEditText;
    }
    private Handler getFirebaseHandler()
    {
        if(m_pFirebaseHandler == null)
        {
            m_pFirebaseHandler = new Handler();
        }

        return m_pFirebaseHandler;
    }
    /**
     * The runnable undoes onCodeSent: clearing the ID makes a late code entry fail the blank-ID
     * check, and unlocking the phone field allows a new request.
     */
    private Runnable getFirebaseTimeout()
    {
        if(m_pFirebaseTimeout == null)
        {
            m_pFirebaseTimeout = new Runnable()
            {
                @Override
                public void run()
                {
                    CSignUpActivity.this.setVerificationID(null);
                    CSignUpActivity.this.setPhoneSendEvent(false);

                    CSignUpActivity.this.showToastMessage("시간 초가 되었습니다.");
                }
            };
        }

        return m_pFirebaseTimeout;
    }
    private FirebaseAuth getFirebaseAuth()
    {
        if(m_pFirebaseAuth == null)
        {
            m_pFirebaseAuth = FirebaseAuth.getInstance();
        }

        return m_pFirebaseAuth;
    }
    private ISignUpActivityDelegate getSignUpActivityDelegate()
    {
        return m_pDelegate;
    }

    private void setVerificationID(String _pVerificationID)
    {
        m_pVerificationID = _pVerificationID;
    }
    private void setCertification(boolean _bCertification)
    {
        m_bCertification = _bCertification;
    }

    /**
     * Each child setter recomputes the all button through isAllTermsCheck, so the value set on the
     * first line is overwritten along the way but ends consistent. Example: with none selected,
     * setAllCheck(true) leaves the all button false after service and private, then true once
     * location is set.
     */
    private void setAllCheck(boolean _bCheck)
    {
        this.findViewById(R.id.sign_up_all_check_button).setSelected(_bCheck);

        this.setServiceCheck(_bCheck);
        this.setPrivateCheck(_bCheck);
        this.setLocationCheck(_bCheck);
    }

    /**
     * Keeps the all button selected exactly when all three terms are selected.
     */
    private void setServiceCheck(boolean _bCheck)
    {
        this.findViewById(R.id.sign_up_service_check_button).setSelected(_bCheck);

        this.findViewById(R.id.sign_up_all_check_button).setSelected(this.isAllTermsCheck());
    }

    private void setPrivateCheck(boolean _bCheck)
    {
        this.findViewById(R.id.sign_up_private_check_button).setSelected(_bCheck);

        this.findViewById(R.id.sign_up_all_check_button).setSelected(this.isAllTermsCheck());
    }

    private void setLocationCheck(boolean _bCheck)
    {
        this.findViewById(R.id.sign_up_location_check_button).setSelected(_bCheck);

        this.findViewById(R.id.sign_up_all_check_button).setSelected(this.isAllTermsCheck());
    }

    /**
     * true locks the phone button and field once a code is sent; false, from the timeout, unlocks
     * them for a resend.
     */
    private void setPhoneSendEvent(boolean _bEvent)
    {
        Button pButton = this.findViewById(R.id.sign_up_phone_send_button);
        pButton.setText(_bEvent == true ? "전송완료" : "인증번호전송");
        pButton.setEnabled(_bEvent == false);

        this.getPhoneSendEditText().setEnabled(_bEvent == false);
    }

    /**
     * Called with true only after a successful verification, which locks the code entry.
     */
    private void setSecretSendEvent(boolean _bEvent)
    {
        Button pButton = this.findViewById(R.id.sign_up_secret_send_button);
        pButton.setText(_bEvent == true ? "인증완료" : "인증번호확인");
        pButton.setEnabled(_bEvent == false);

        this.getSecretSendEditText().setEnabled(_bEvent == false);
    }

    private static void setSignUpActivityDelegate(ISignUpActivityDelegate _pDelegate)
    {
        m_pDelegate = _pDelegate;
    }

    /**
     * Checks run in order: blank, shorter than 4, then CResultText.isSpecial. The first rule that
     * fails shows its toast and returns false, so only one message appears. Example: "ab" passes
     * the blank check and fails on length.
     */
    private boolean isLoginIDCheck()
    {
        if(CResultText.isBlankText(this.getLoginIDEditText().getText().toString()) == true)
        {
            this.showToastMessage("가입 할 아이디를 입력하세요.");

            return false;
        }
        else if(this.getLoginIDEditText().getText().toString().length() < 4)
        {
            this.showToastMessage("최소 4자리 이상 아이디를 입력하세요.");

            return false;
        }
        else if(CResultText.isSpecial(this.getLoginIDEditText().getText().toString()) == false)
        {
            this.showToastMessage("특수 문자가 없어야 합니다.");

            return false;
        }

        return true;
    }
    /**
     * Same pattern for the password with a 6-character minimum; "abcde" passes the blank check and
     * fails the length check.
     */
    private boolean isLoginPasswordCheck()
    {
        if(CResultText.isBlankText(this.getLoginPasswordEditText().getText().toString()) == true)
        {
            this.showToastMessage("비밀번호를 입력하세요.");

            return false;
        }
        else if(this.getLoginPasswordEditText().getText().toString().length() < 6)
        {
            this.showToastMessage("최소 6자리 이상 비밀번호를 입력하세요.");

            return false;
        }

        return true;
    }
    /**
     * && short-circuits, so a bad ID stops before the password is checked and only the ID message
     * is shown.
     */
    private boolean isAllEditTextCheck()
    {
        return this.isLoginIDCheck() && this.isLoginPasswordCheck();
    }
    private boolean isServiceTermsCheck()
    {
        return this.findViewById(R.id.sign_up_service_check_button).isSelected();
    }
    private boolean isPrivateTermsCheck()
    {
        return this.findViewById(R.id.sign_up_private_check_button).isSelected();
    }
    private boolean isLocationTermsCheck()
    {
        return this.findViewById(R.id.sign_up_location_check_button).isSelected();
    }
    private boolean isAllTermsCheck()
    {
        return this.isServiceTermsCheck() && this.isPrivateTermsCheck() && this.isLocationTermsCheck();
    }
    private boolean isCertification()
    {
        return m_bCertification;
    }

    @Override
    public void onClick(View _pView)
    {
        super.onClick(_pView);

        if(_pView.getId() == R.id.sign_up_phone_send_button)
        {
            if(CResultText.isBlankText(this.getPhoneSendEditText().getText().toString()) == true)
            {
                this.showToastMessage("휴대폰 번호를 입력하세요.");
            }
            else
            {
                CLoadingPopup.start(this);

                // Prefixes +82 to the typed number and asks for a 60-second timeout;
                // onVerificationFailed or onCodeSent stops the loading popup. Example:
                // "1012345678" is sent as "+821012345678".
                PhoneAuthProvider.getInstance()
                        .verifyPhoneNumber("+82" + this.getPhoneSendEditText().getText().toString(), 60L, TimeUnit.SECONDS
                                            , this, new CPhoneAuthCallback());
            }
        }
        else if(_pView.getId() == R.id.sign_up_secret_send_button)
        {
            if(CResultText.isBlankText(this.getSecretSendEditText().getText().toString()) == true)
            {
                this.showToastMessage("인증번호를 입력하세요.");
            }
            else if(CResultText.isBlankText(this.getVerificationID()) == true)
            {
                this.showToastMessage("인증번호를 받으셔야 합니다.");
            }
            else
            {
                CLoadingPopup.start(this);

                PhoneAuthCredential pCredential = PhoneAuthProvider.getCredential(this.getVerificationID(), this.getSecretSendEditText().getText().toString());

                // The activity-scoped listener overload ties the callback to this activity's
                // lifecycle; the result arrives in onComplete.
                this.getFirebaseAuth()
                        .signInWithCredential(pCredential)
                        .addOnCompleteListener(this, this);
            }
        }
        else if(_pView.getId() == R.id.sign_up_all_check_button)
        {
            // Toggle: if all three are selected, all are cleared; otherwise all are selected, even
            // when only some were.
            this.setAllCheck(this.isAllTermsCheck() == false);
        }
        else if(_pView.getId() == R.id.sign_up_service_check_button)
        {
            this.setServiceCheck(this.isServiceTermsCheck() == false);
        }
        else if(_pView.getId() == R.id.sign_up_private_check_button)
        {
            this.setPrivateCheck(this.isPrivateTermsCheck() == false);
        }
        else if(_pView.getId() == R.id.sign_up_location_check_button)
        {
            this.setLocationCheck(this.isLocationTermsCheck() == false);
        }
        else if(_pView.getId() == R.id.sign_up_service_terms_button)
        {
            // The terms screen opens with no index for the service terms and with 1 or 2 for the
            // private and location terms.
            CTermsActivity.start(this);
        }
        else if(_pView.getId() == R.id.sign_up_private_terms_button)
        {
            CTermsActivity.start(this, 1);
        }
        else if(_pView.getId() == R.id.sign_up_location_terms_button)
        {
            CTermsActivity.start(this, 2);
        }
        else if(_pView.getId() == R.id.sign_up_register_confirm_button)
        {
            // Validation runs in order: field rules, then certification, then terms; only the
            // first failing check shows a toast.
            if(this.isAllEditTextCheck() == true)
            {
                if(this.isCertification() == false)
                {
                    this.showToastMessage("휴대폰 인증을 받지 못했습니다.");
                }
                else if(this.isAllTermsCheck() == false)
                {
                    this.showToastMessage("모든 약관에 동의 하지 않았습니다.");
                }
                else
                {
                    // Sends the phone field's raw text without the +82 prefix, along with the
                    // device ID and the stored device token; the reply arrives in one of the three
                    // didFinish callbacks.
                    CSignUpConnect.create(this)
                            .requestUserSignUp(this.getAppType(), this.getLoginIDEditText().getText().toString(), this.getLoginPasswordEditText().getText().toString()
                                                , this.getPhoneSendEditText().getText().toString()
                                                , CDeviceInfo.getDeviceUniqueID(this), this.getMemberFileStory().getDeviceToken());
                }
            }
        }
    }

    @Override
    public void onComplete(Task<AuthResult> _pTask)
    {
        CLoadingPopup.stop();

        if(_pTask.isSuccessful() == true)
        {
            // Cancels the pending timeout so it cannot clear the verification ID or unlock the
            // phone field after success.
            this.getFirebaseHandler().removeCallbacks(this.getFirebaseTimeout());

            this.setSecretSendEvent(true);
            this.setCertification(true);

            this.showToastMessage("인증이 완료되었습니다.");
        }
        else
        {
            // Only an invalid-code failure shows a message; every failure resets the flag.
            if(_pTask.getException() instanceof FirebaseAuthInvalidCredentialsException)
            {
                this.showToastMessage("입력한 인증번호가 잘못되었습니다.");
            }

            this.setCertification(false);
        }
    }

    @Override
    public void didFinishSignUpResult()
    {
        this.showToastMessage("회원 가입에 성공 했습니다.");

        if(this.getSignUpActivityDelegate() != null)
        {
            // Hands over the ID and password as typed, just before finish closes the screen.
            this.getSignUpActivityDelegate().onSignUpResult(this.getLoginIDEditText().getText().toString(), this.getLoginPasswordEditText().getText().toString());
        }

        this.finish();
    }

    @Override
    public void didFinishSignUpIDOverlap()
    {
        this.showToastMessage("해당 아이디는 가입되어 있습니다.");
    }

    @Override
    public void didFinishSignUpError()
    {
        this.showToastMessage("회원 가입 실패");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Removes the pending timeout so the runnable does not run against a destroyed activity.
        this.getFirebaseHandler().removeCallbacks(this.getFirebaseTimeout());
    }

    /**
     * An inner class so its callbacks can reach the activity's setters; each send request gets a
     * new instance.
     */
    class CPhoneAuthCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks
    {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential)
        {

        }

        @Override
        public void onVerificationFailed(FirebaseException _pException)
        {
            // Stops the popup that onClick started, whatever kind of failure occurred.
            CLoadingPopup.stop();

            if(_pException instanceof FirebaseAuthInvalidCredentialsException)
            {
                CSignUpActivity.this.showToastMessage("잘못된 번호로 전송 하셨습니다.");
            }
            else if(_pException instanceof FirebaseTooManyRequestsException)
            {
                CSignUpActivity.this.showToastMessage("인증 할당량을 초과했습니다.");
            }
            else
            {
                CSignUpActivity.this.showToastMessage("인증번호 전송에 실패했습니다.");
            }
        }

        @Override
        public void onCodeSent(String _pVerificationID, PhoneAuthProvider.ForceResendingToken token)
        {
            super.onCodeSent(_pVerificationID, token);

            CLoadingPopup.stop();

            CSignUpActivity.this.setVerificationID(_pVerificationID);
            CSignUpActivity.this.setPhoneSendEvent(true);
            CSignUpActivity.this.showToastMessage("인증번호를 전송 했습니다.");

            // Starts a 60-second timer that matches the timeout given to verifyPhoneNumber; unless
            // a successful code check cancels it, the runnable resets the phone step.
            CSignUpActivity.this.getFirebaseHandler()
                               .postDelayed(CSignUpActivity.this.getFirebaseTimeout(), 60000L);
        }
    }

    @Override
    protected String getTitleText()
    {
        return "회원가입";
    }
}

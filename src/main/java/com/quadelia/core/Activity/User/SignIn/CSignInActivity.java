/*
 * Signs a user in with an ID and password, or through a hidden quick sign-up, and opens the main
 * screen once the account's block list is stored. A normal login sends the typed credentials with
 * the device ID, device token and location. A reply missing nickname, age or gender leads through
 * a notice dialog to a registration screen. A complete reply is copied into the member store and
 * followed by a block-list request. Quick sign-up needs more than five taps on the auto-login
 * image, each less than three seconds after the previous one; it registers by device ID and joins
 * the same block-list step. The sign-up screen hands its credentials back here to log in.
 */
package com.quadelia.core.Activity.User.SignIn;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.PasswordSearch.CPasswordSearchActivity;
import com.quadelia.core.Activity.User.Register.CRegisterActivity;
import com.quadelia.core.Activity.User.Register.IRegisterActivityDelegate;
import com.quadelia.core.Activity.User.SignUp.CSignUpActivity;
import com.quadelia.core.Activity.User.SignUp.ISignUpActivityDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.BlockList.CUserBlockListConnect;
import com.quadelia.core.HttpConnect.User.BlockList.IUserBlockListConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignIn.CSignInConnect;
import com.quadelia.core.HttpConnect.User.SignIn.ISignInConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSimpleSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISimpleSignUpConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CSignInActivity extends CAppActivity implements INoticeDialogDelegate, ISignInConnectDelegate, ISignUpActivityDelegate, IRegisterActivityDelegate, ISimpleSignUpConnectDelegate,
                                                             IUserBlockListConnectDelegate
{
    // 다이얼로그 아이디 정의
    private static final int DIALOG_NOTICE_USER_NO_DATA = 1;

    /**
     * The dialog IDs tell didTouchNoticeDialogResult which notice produced the button result.
     */
    private static final int DIALOG_NOTICE_BLOCK        = 2;

    // 버튼 아이디 리스트
    private static final int[] BUTTON_ID_LIST =
    {
            R.id.sign_in_auto_login_image_view,

            R.id.sign_in_login_button,

            R.id.sign_in_password_search_button,
            R.id.sign_in_sign_up_button
    };

    // 이미지를 3초 안에 연속으로 누른 횟수 (간편회원가입 조건)
    private int m_nIndex;

    private EditText m_pLoginIDEditText;
    private EditText m_pLoginPasswordEditText;

    private Handler m_pHandler;
    private Runnable m_pRunnable;

    // 로그인 액티비티를 시작하는 함수
    public static void start(Context context) { showMoveActivity(context, CSignInActivity.class); }

    // 리소스 레이아웃 아이디를 반환하는 함수
    @Override
    protected int getResourceID() { return R.layout.activity_sign_in; }

    // 처음 시작을 관리하는 함수
    @Override
    protected void create() { createButton(); }

    // 버튼 만드는 함수
    private void createButton()
    {
        // 버튼 리스너 설정
        for(int nButtonID : BUTTON_ID_LIST) { findViewById(nButtonID).setOnClickListener(this); }
    }

    // 로그인 EditText를 반환하는 함수
    private EditText getLoginIDEditText()
    {
        if(m_pLoginIDEditText == null) { m_pLoginIDEditText = findViewById(R.id.sign_in_id_edit_text); }
        return m_pLoginIDEditText;
    }

    // 로그인 비밀번호 EditText를 반환하는 함수
    private EditText getLoginPasswordEditText()
    {
        if(m_pLoginPasswordEditText == null) { m_pLoginPasswordEditText = findViewById(R.id.sign_in_password_edit_text); }
        return m_pLoginPasswordEditText;
    }

    // 핸들러를 반환하는 함수
    private Handler getHandler()
    {
        // This is first created from onClick, so the Handler binds to the looper of the thread
        // handling clicks.
        if(m_pHandler == null) { m_pHandler = new Handler(); }
        return m_pHandler;
    }

    // 누른 횟수를 초기화하는 런어블을 반환하는 함수
    private Runnable getRunnable()
    {
        // Built once and reused because removeCallbacks only cancels pending posts of the same
        // Runnable instance; a new runnable per tap would leave earlier resets queued.
        if(m_pRunnable == null)
        {
            m_pRunnable = new Runnable()
            {
                @Override
                public void run() { m_nIndex = 0; }
            };
        }
        return m_pRunnable;
    }

    // 아이디가 입력되지 않았을시 호출되는 함수
    private boolean isLoginIDCheck()
    {
        if(CResultText.isBlankText(getLoginIDEditText().getText().toString()))
        {
            showToastMessage("로그인 할 아이디를 입력하세요.");
            return false;
        }

        return true;
    }

    // 비밀번호가 입력되지 않았을시 호출되는 함수
    private boolean isLoginPasswordCheck()
    {
        if(CResultText.isBlankText(getLoginPasswordEditText().getText().toString()))
        {
            showToastMessage("비밀번호를 입력하세요.");
            return false;
        }

        return true;
    }

    // 로그인 요청하는 함수
    private void requestSignIn()
    {
        // The credentials are read straight from the two fields, so callers must fill the fields
        // first. Replies arrive in the didFinishSignIn callbacks.
        CSignInConnect.create(this).requestSignIn(getAppType(), getLoginIDEditText().getText().toString(), getLoginPasswordEditText().getText().toString(), CDeviceInfo.getDeviceUniqueID(this), getMemberFileStory().getDeviceToken(), CBaseApplication.getInstance().getLatitude(), CBaseApplication.getInstance().getLongitude());
    }

    // 차단 리스트 요청하는 함수
    private void requestBlockList(String strUserID) { CUserBlockListConnect.create(this).requestUserBlockList(strUserID); }

    // 버튼 리스너를 관리하는 함수
    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        if(pView.getId() == R.id.sign_in_auto_login_image_view)
        {
            m_nIndex++;

            // Each tap cancels the pending reset and schedules a new one 3000 ms later. The count
            // therefore survives only while taps come less than three seconds apart, and a
            // three-second pause returns it to 0.
            getHandler().removeCallbacks(getRunnable());
            getHandler().postDelayed(getRunnable(), 3000);
        }
        else if(pView.getId() == R.id.sign_in_login_button)
        {
            // && short-circuits, so a blank ID shows only its own toast, and the password is
            // checked only once an ID is entered.
            if(isLoginIDCheck() == true && isLoginPasswordCheck() == true) { requestSignIn(); }
        }
        else if(pView.getId() == R.id.sign_in_password_search_button) { CPasswordSearchActivity.start(this); }
        else if(pView.getId() == R.id.sign_in_sign_up_button)
        {
            // 간편하게 회원가입시
            if(m_nIndex > 5)
            {
                // This is reached only with the count above 5, e.g. six taps each under three
                // seconds apart give 6 > 5. Fewer taps open the normal sign-up screen instead.
                getMemberFileStory().requestAutoUserData();

                CSimpleSignUpConnect.create(this).requestAutoSignUp(getAppType(), CDeviceInfo.getDeviceUniqueID(this));
            }
            // 회원가입 액티비티 호출
            else { CSignUpActivity.start(this, this); }
        }
    }

    // 다이얼로그 종료시 호출되는 함수
    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean result)
    {
        // Only the missing-profile dialog looks at the result, opening registration on confirm.
        // The block notice closes this activity whatever is pressed.
        if(nDialogID == DIALOG_NOTICE_USER_NO_DATA)
        {
            if(result == true) { CRegisterActivity.start(this, this); }
        }
        else if(nDialogID == DIALOG_NOTICE_BLOCK) { finish(); }
    }

    // 로그인 결과를 반환했을때 호출되는 함수
    @Override
    public void didFinishSignInResult(JsonObject jsonObject)
    {
        // The credentials are saved before the reply is inspected, so they are kept on both
        // branches, including an incomplete profile.
        getMemberFileStory().setLoginID(getLoginIDEditText().getText().toString());
        getMemberFileStory().setLoginPassword(getLoginPasswordEditText().getText().toString());

        // A JSON null in any of these three fields counts as an incomplete profile. Only the user
        // ID is stored, and confirming the dialog leads to registration, which ends in
        // didFinishRegisterResult.
        if(jsonObject.get("nick_name").isJsonNull() == true || jsonObject.get("age").isJsonNull() == true || jsonObject.get("gender").isJsonNull() == true)
        {
            getMemberFileStory().setUserID(jsonObject.get("user_id").getAsString());

            CNoticeDialog.create(this, DIALOG_NOTICE_USER_NO_DATA, "알림", "최종 가입 전 추가 정보가 필요합니다.\n계속 진행하시겠습니까?", "확인", this).show();
        }
        else
        {
            getMemberFileStory().setUserID(jsonObject.get("user_id").getAsString());
            getMemberFileStory().setGender(jsonObject.get("gender").getAsString());
            getMemberFileStory().setNickName(jsonObject.get("nick_name").getAsString());
            getMemberFileStory().setAgeDate(jsonObject.get("age").getAsString());
            // Area, message and both image paths may be JSON null and are stored as empty strings.
            // Gender, nickname, age and point are read directly on this branch.
            getMemberFileStory().setArea(jsonObject.get("area").isJsonNull() ? "" : jsonObject.get("area").getAsString());
            getMemberFileStory().setMessage(jsonObject.get("message").isJsonNull() ? "" : jsonObject.get("message").getAsString());
            getMemberFileStory().setPoint(jsonObject.get("point").getAsInt());
            getMemberFileStory().setOriginalImageURL(jsonObject.get("o_image_path").isJsonNull() ? "" : jsonObject.get("o_image_path").getAsString());
            getMemberFileStory().setThumbnailImageURL(jsonObject.get("t_image_path").isJsonNull() ? "" : jsonObject.get("t_image_path").getAsString());

            // Entering the main screen waits for the block list; both this login branch and quick
            // sign-up arrive there.
            requestBlockList(jsonObject.get("user_id").getAsString());
        }
    }

    // 로그인 결과값이 없을시 호출되는 함수
    @Override
    public void didFinishSignInNotData() { CNoticeDialog.create(this, "등록된 정보가 없습니다.\n회원 가입 후 앱을 이용 해 주세요.").show(); }

    // 아이디 및 비밀번호가 맞지 않을시 호출되는 함수
    @Override
    public void didFinishSignInLoginError() { showToastMessage("아이디 및 비밀번호를 확인해주세요."); }

    // 차단된 회원일경우 호출되는 함수
    @Override
    public void didFinishSignInBlock() { CNoticeDialog.create(this, DIALOG_NOTICE_BLOCK, "경고", "해당 유저는 차단된 상태 입니다.", "확인", this).show(); }

    // 로그인 오류시 호출되는 함수
    @Override
    public void didFinishSignInError() { showToastMessage("서버 오류 발생"); }

    /********************************************************** 회원가입 리스너 함수 **********************************************************/

    // 회원가입 종료시 호출되는 함수
    @Override
    public void onSignUpResult(String strLoginID, String strLoginPassword)
    {
        // The fields are filled first because requestSignIn reads them, and didFinishSignInResult
        // saves them from the fields afterwards.
        getLoginIDEditText().setText(strLoginID);
        getLoginPasswordEditText().setText(strLoginPassword);

        requestSignIn();
    }

    /********************************************************** 회원 누락정보 가입 리스너 함수 **********************************************************/

    // 누락정보 가입 종료시 호출되는 함수
    @Override
    public void didFinishRegisterResult()
    {
        showToastMessage(getString(R.string.app_name) + " 오신걸 환영합니다.");

        // The registration path opens the main screen directly, without requesting a block list.
        CMainActivity.start(this);

        delayFinish();
    }

    /********************************************************** 간편회원가입 리스너 함수 **********************************************************/

    // 간편회원가입 요청 완료시 호출되는 함수
    @Override
    public void didFinishSignUpResult(int nUserID)
    {
        // The numeric ID from quick sign-up is stored as a string, the same form the login path
        // stores from user_id.
        CMemberFileStory.getInstance().setUserID(String.valueOf(nUserID));

        requestBlockList(String.valueOf(nUserID));
    }

    // 간편회원가입 요청 오류시 호출되는 함수
    @Override
    public void didFinishSignUpError() { showToastMessage("서버 오류 발생"); }

    /********************************************************** 차단 리스트 리스너 함수 **********************************************************/

    // 차단 리스트 요청 완료시 호출되는 함수
    @Override
    public void didFinishUserBlockListResult(JsonArray jsonArray)
    {
        // The block list is kept in the member store as its JSON text before the main screen
        // opens.
        CMemberFileStory.getInstance().setBlockList(jsonArray.toString());

        showToastMessage(getString(R.string.app_name) + " 오신걸 환영합니다.");

        CMainActivity.start(this);

        delayFinish();
    }

    // 차단 리스트 요청 오류시 호출되는 함수
    @Override
    public void didFinishUserBlockListError() { showToastMessage("서버 오류 발생"); }
}

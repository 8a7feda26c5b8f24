/*
 * Runs the startup chain before the main screen: permissions, a location prompt, a version check,
 * device sign-in, then the user's block list. Each step starts the next one from its callback.
 * Every CNoticeDialog reports back through didTouchNoticeDialogResult, which tells the dialogs
 * apart by their DIALOG_NOTICE ids. A failed version lookup still leads to sign-in, while a forced
 * update, a blocked user or a sign-in server error ends at a dialog that closes the activity. A
 * complete profile is saved to the member store and leads, after the block list, to the main
 * screen; an incomplete one leads to registration or sign-in.
 */
package com.quadelia.core.Activity.Intro;

import android.content.Intent;
import android.provider.Settings;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Permission.CPermissionActivity;
import com.quadelia.core.Activity.Permission.IPermissionActivityDelegate;
import com.quadelia.core.Activity.User.Register.CRegisterActivity;
import com.quadelia.core.Activity.User.Register.IRegisterActivityDelegate;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.BlockList.CUserBlockListConnect;
import com.quadelia.core.HttpConnect.User.BlockList.IUserBlockListConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignIn.CSimpleSignInConnect;
import com.quadelia.core.HttpConnect.User.SignIn.ISignInConnectDelegate;
import com.quadelia.core.HttpConnect.Version.CVersionConnect;
import com.quadelia.core.HttpConnect.Version.IVersionConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.Ulit.Result.CResultLocation;
import com.quadelia.core.Ulit.Result.CResultPermission;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultVersion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CIntroActivity extends CAppActivity
implements
        INoticeDialogDelegate,
        IVersionConnectDelegate,
        ISignInConnectDelegate,
        IPermissionActivityDelegate,
        IRegisterActivityDelegate,
        IUserBlockListConnectDelegate
{
    /**
     * Ids for the dialogs shown here; each one selects a single case in
     * didTouchNoticeDialogResult.
     */
    private static final int DIALOG_NOTICE_PERMISSION               = 1;           /**< 권한 설정 */
    private static final int DIALOG_NOTICE_LOCATION                 = 2;           /**< 위치 사용 설정 */
    private static final int DIALOG_NOTICE_USER_NO_DATA             = 3;           /**< 회원 데이터 없음 - 회원 가입 추가 정보 필요 */
    private static final int DIALOG_NOTICE_BLOCK                    = 4;           /**< 차단된 유저 */
    private static final int DIALOG_NOTICE_SERVER_ERROR             = 5;           /**< 서버 오류 */
    private static final int DIALOG_NOTICE_UPDATE                   = 6;           /**< 강제 업데이트 */
    /**
     * Activity request code for the system location settings screen. It shares the value 2 with
     * DIALOG_NOTICE_LOCATION but is matched only in onActivityResult.
     */
    private static final int REQUEST_LOCATION_SETTING               = 2;           /**< 위치 사용 설정 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the user did in the settings screen, the chain continues with the version
        // check. The toast depends only on what isLocationEnabled returns now.
        if(requestCode == REQUEST_LOCATION_SETTING) // 위치 기능 설정
        {
            if(CResultLocation.isLocationEnabled(this) == true)
            {
                this.showToastMessage(this.getString(R.string.ch_error_location));
            }

            this.requestVersion();
        }
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_intro;
    }

    @Override
    protected void create()
    {
        // 권한 확인
        if(CResultPermission.isAllPermission(this) == false)
        {
            // Without all permissions the chain waits for this dialog's result. The permission
            // screen later calls onPermissionEvent, which repeats these checks.
            this.showPermissionSetting();
        }
        else
        {
            // 위치기능 설정 확인
            if(CResultLocation.isLocationEnabled(this) == true)
            {
                // When isLocationEnabled returns true, the location dialog comes before the
                // version check; otherwise the check runs at once.
                this.showLocationSetting();
            }
            else
            {
                this.requestVersion();
            }
        }
    }

    private void requestVersion()
    {
        // Answers arrive in didFinishVersionInfo, didFinishVersionNotData or
        // didFinishVersionError, and all three can lead to sign-in.
        CVersionConnect.create(this).requestVersionInfo(
                this.getAppType(),
                "ANDROID");
    }

    // 회원 정보 요청
    private void requestSigIn()
    {
       // Signs in by device, using the unique device id, the stored device token and the
       // application's latitude and longitude. Results return to the ISignInConnectDelegate
       // methods.
       CSimpleSignInConnect.create(this).requestSimpleSignIn(
               this.getAppType(),
               CDeviceInfo.getDeviceUniqueID(this),
               this.getMemberFileStory().getDeviceToken(),
               this.getBaseApplication().getLatitude(),
               this.getBaseApplication().getLongitude());
    }

    // 차단 유저 정보 요청
    private void requestBlockList(final String _strUserID)
    {
        // The last network step; its success callback opens the main screen.
        CUserBlockListConnect.create(this).requestUserBlockList(_strUserID);
    }

    // 권한 설정
    private void showPermissionSetting()
    {
        CNoticeDialog.create(
                this,
                DIALOG_NOTICE_PERMISSION,
                "경고",
                "해당 앱을 시작하기 전 몇 가지 권한 동의가 필요합니다.",
                "확인",
                this).show();
    }

    // 위치 기능 설정
    private void showLocationSetting()
    {
        CNoticeDialog.create(this,
                DIALOG_NOTICE_LOCATION,
                this.getString(R.string.ch_popup_notice_location_text),
                this.getString(R.string.ch_popup_location_move),
                this).setWarning(true).show();
    }

    //region Override - INoticeDialogDelegate
    @Override
    public void didTouchNoticeDialogResult(int _nID, boolean _bOK)
    {
        // An id not listed here falls through without any action.
        switch (_nID)
        {
            case DIALOG_NOTICE_PERMISSION:
                {
                    // 권한 설정
                    if(_bOK == true)
                    {
                        CPermissionActivity.start(this, this);
                    }
                    else
                    {
                        // Declining the permission notice closes this activity and stops startup.
                        finish();
                    }
                }break;

            case DIALOG_NOTICE_LOCATION:
                {
                    // 위치 설정
                    if(_bOK == true)
                    {
                        // The setting is stored as enabled before the settings screen opens,
                        // whatever the user then does there.
                        this.getSettingFileStory().setLocationEnabled(true);
                        // The result comes back to onActivityResult under
                        // REQUEST_LOCATION_SETTING.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTING);

                    }
                    else
                    {
                        finish();
                    }
                }break;

            case DIALOG_NOTICE_USER_NO_DATA:
                {
                    if(_bOK == true)
                    {
                        // 회원 가입 창으로 유도
                        CRegisterActivity.start(this, this);
                        // Both answers start the next screen and then leave through delayFinish.
                        // The user id was already saved in didFinishSignInResult.
                        this.delayFinish();
                    }
                    else
                    {
                        // 로그인 창으로 유도
                        CSignInActivity.start(this);
                        this.delayFinish();
                    }
                }break;

            // These three close the activity whichever button was pressed, since _bOK is not read.
            case DIALOG_NOTICE_BLOCK:
            case DIALOG_NOTICE_SERVER_ERROR:
            case DIALOG_NOTICE_UPDATE:
                {
                    // 앱 종료
                    finish();

                }break;
        }
    }
    //endregion

    //region Override - ISignInConnectDelegate
    @Override
    public void didFinishSignInResult(JsonObject _pSender)
    {
        // 정보가 없는 경우
        if(_pSender.get("nick_name").isJsonNull() == true || _pSender.get("age").isJsonNull() == true || _pSender.get("gender").isJsonNull() == true)
        {
            // 유저 정보 저장
            this.getMemberFileStory().setUserID(_pSender.get("user_id").getAsString());

            // 추가 정보 요청
            CNoticeDialog.create(
                    this,
                    DIALOG_NOTICE_USER_NO_DATA,
                    "알림",
                    "최종 가입 전 추가 정보가 필요합니다.\n계속 진행하시겠습니까?",
                    "확인",
                    this).show();
        }
        else    // 정보가 있는 경우
        {
            // 유저 정보 저장
            this.getMemberFileStory().setUserID(_pSender.get("user_id").getAsString());
            // Area, message and the image paths may be JSON null and are then stored as "". The
            // other fields must be non-null, because getAsString and getAsInt throw on JSON null.
            this.getMemberFileStory().setNickName(_pSender.get("nick_name").getAsString());
            this.getMemberFileStory().setAgeDate(_pSender.get("age").getAsString());
            this.getMemberFileStory().setGender(_pSender.get("gender").getAsString());
            this.getMemberFileStory().setArea(_pSender.get("area").isJsonNull() ? "" : _pSender.get("area").getAsString());
            this.getMemberFileStory().setMessage(_pSender.get("message").isJsonNull() ? "" : _pSender.get("message").getAsString());
            // getAsInt also throws if point holds a string that is not a number.
            this.getMemberFileStory().setPoint(_pSender.get("point").getAsInt());
            this.getMemberFileStory().setOriginalImageURL(_pSender.get("o_image_path").isJsonNull() ? "" : _pSender.get("o_image_path").getAsString());
            this.getMemberFileStory().setThumbnailImageURL(_pSender.get("t_image_path").isJsonNull() ? "" : _pSender.get("t_image_path").getAsString());

            // 차단된 유저 요청
            this.requestBlockList(_pSender.get("user_id").getAsString());
        }
    }

    /**
     * Sign-in found no account for this device. The stored member data is cleared and the sign-in
     * screen opens.
     */
    @Override
    public void didFinishSignInNotData()
    {
        // 로그아웃 동작
        this.getMemberFileStory().logout();

        // 로그인 창으로 이동
        CSignInActivity.start(this);
        this.delayFinish();
    }

    @Override
    public void didFinishSignInLoginError()
    {
        // This dialog has no id or delegate, so its answer is never routed back. The flow goes on
        // at once to logout and the sign-in screen.
        CNoticeDialog.create(this, "ERROR CODE : 400").show();

        // 로그아웃 동작
        this.getMemberFileStory().logout();

        // 로그인 창으로 이동
        CSignInActivity.start(this);
        this.delayFinish();
    }

    /**
     * Its answer reaches the DIALOG_NOTICE_BLOCK case, which closes the activity.
     */
    @Override
    public void didFinishSignInBlock()
    {
        // 차단됨
        CNoticeDialog.create(
                this,
                DIALOG_NOTICE_BLOCK,
                "경고",
                "해당 유저는 차단된 상태 입니다.",
                "확인",
                this).show();
    }

    /**
     * Its answer reaches the DIALOG_NOTICE_SERVER_ERROR case, which closes the activity.
     */
    @Override
    public void didFinishSignInError()
    {
        // 서버 오류
        CNoticeDialog.create(
                this,
                DIALOG_NOTICE_SERVER_ERROR,
                "알림",
                "서버 통신이 좋지 않아 다시 이용해 주시기 바랍니다.",
                "확인",
                this).show();
    }
    //endregion

    //region Override - IVersionConnectDelegate
    @Override
    public void didFinishVersionInfo(boolean _bForce, String _strUrl, String _strVersion)
    {
        // 버전 정보 저장
        CSettingFileStory.getInstance().setVersion(_strVersion);

        // 버전 확인
        if(CResultVersion.compareVersion(CResultVersion.getVersionNumber(this), _strVersion) < 0)   // 업데이트 필요
        {
            // When the server version is newer and the update is forced, sign-in is not
            // requested: the user is told to update, and the app closes.
            if(_bForce == false)        // 업데이트 강제 아닌 경우
            {
                // Example: the installed version compares lower than the server's and _bForce is
                // false, so sign-in goes ahead without any update prompt.
                this.requestSigIn();
            }
            else
            {
                CNoticeDialog.create(
                        this,
                        DIALOG_NOTICE_UPDATE,
                        "알림",
                        "새로운 버전이 있습니다.\n업데이트 후 이용해 주시기 바랍니다.",
                        "확인",
                        this).show();
            }
        }
        else
        {
            // Reached when compareVersion returns 0 or more for the installed version against the
            // server's.
            this.requestSigIn();
        }
    }

    @Override
    public void didFinishVersionNotData()
    {
        // A version lookup with no data never blocks startup; sign-in proceeds as if no update
        // were needed.
        this.requestSigIn();
    }

    @Override
    public void didFinishVersionError()
    {
        // The same holds for a version lookup error.
        this.requestSigIn();
    }
    //endregion

    //region Override - IPermissionActivityDelegate
    @Override
    public void onPermissionEvent()
    {
        // 권한 동의 검사
        if(CResultPermission.isAllPermission(this) == false)
        {
            // Called when the permission screen returns. It repeats the checks from create, so the
            // notice comes back until every permission is granted or the user declines.
            this.showPermissionSetting();
        }
        else
        {
            // 위치기능 설정 확인
            if(CResultLocation.isLocationEnabled(this) == true)
            {
                this.showLocationSetting();
            }
            else
            {
                this.requestVersion();
            }
        }
    }
    //endregion

    //region Override - IRegisterActivityDelegate
    @Override
    public void didFinishRegisterResult()
    {
        // After registration the main screen opens directly, without the block list request that
        // follows a normal sign-in.
        this.showToastMessage(this.getString(R.string.app_name) + " 오신걸 환영합니다.");
        CMainActivity.start(this);
        this.delayFinish();
    }
    //endregion

    //region Override - IUserBlockListConnectDelegate
    @Override
    public void didFinishUserBlockListResult(JsonArray _pSender)
    {
        // The block list is stored as the JSON text that JsonArray.toString produces.
        CMemberFileStory.getInstance().setBlockList(_pSender.toString());

        CMainActivity.start(this);
        this.delayFinish();
    }

    @Override
    public void didFinishUserBlockListError()
    {
    }
    //endregion
}

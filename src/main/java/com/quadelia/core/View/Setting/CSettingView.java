/*
 * The settings screen. It registers this view as the click listener for every button ID in a list,
 * shows the installed version and whether an update is available, and routes each button to an
 * activity, an attendance request or a logout confirmation. Results come back through two
 * callbacks: INoticeDialogDelegate for the logout dialog and ITodayConnectDelegate for the
 * attendance request. create only wires the buttons and checks the version and calls neither
 * reload method. The profile and point fields stay unfilled until something else calls
 * reloadProfile and reloadPoint, which read the CMemberFileStory singleton.
 */
package com.quadelia.core.View.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.NoticeSetting.CNoticeSettingActivity;
import com.quadelia.core.Activity.Notification.CNotificationActivity;
import com.quadelia.core.Activity.Secession.CSecessionActivity;
import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Session.CSessionActivity;
import com.quadelia.core.App.View.CAppView;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.Today.CTodayConnect;
import com.quadelia.core.HttpConnect.User.Today.ITodayConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.quadelia.toolbox.Ulit.Result.CResultVersion;

public class CSettingView extends CAppView implements View.OnClickListener, INoticeDialogDelegate, ITodayConnectDelegate {

    /**
     * This request code is passed to CNoticeDialog and checked again in
     * didTouchNoticeDialogResult, so the callback can tell which dialog answered.
     */
    private static final int DIALOG_NOTICE_LOGOUT = 1;

    /**
     * Every ID here gets this view as its click listener. An ID listed here but not handled in
     * onClick does nothing when tapped, and a branch in onClick whose ID is not listed is never
     * reached.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_setting_01_button,
            R.id.view_setting_02_button,
            R.id.view_setting_03_button,
            R.id.view_setting_04_button,
            R.id.view_setting_06_button,
            R.id.view_setting_07_button,
            R.id.view_setting_08_button,
            R.id.view_setting_09_button,
            R.id.view_setting_10_button,
            R.id.view_setting_11_button,
            R.id.view_setting_12_button
    };

    //View
    private ImageView m_pPhotoImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pMessageTextView;
    private TextView m_pPointTextView;

    private TextView m_pVersionInfoTextView;
    private TextView m_pVersionStateTextView;
    /**
     * This is true when an update is available; only requestVersionCheck sets it, and the version
     * button reads it.
     */
    private boolean m_bVersionState;

    public CSettingView(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_setting;
    }

    @Override
    protected void create() {
        createButton();
        requestVersionCheck();
    }

    private void createButton() {
        // Each ID must exist in the inflated layout, because findViewById returns null for an
        // unknown ID and the setOnClickListener call would then throw.
        for(int id : BUTTON_ID_LIST) {
            findViewById(id).setOnClickListener(this);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Get/Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @NonNull
    private ImageView getPhotoImageView() {
        // The view is looked up on first use and cached, like the other view getters below.
        if(m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.view_setting_photo_image_view);
        }
        return m_pPhotoImageView;
    }

    @NonNull
    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.view_setting_nick_name_text_view);
        }
        return m_pNickNameTextView;
    }

    @NonNull
    private TextView getAgeTextView() {
        if(m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.view_setting_age_text_view);
        }
        return m_pAgeTextView;
    }

    @NonNull
    private TextView getMessageTextView() {
        if(m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.view_setting_message_text_view);
        }
        return m_pMessageTextView;
    }

    @NonNull
    private TextView getPointTextView() {
        if(m_pPointTextView == null) {
            m_pPointTextView = findViewById(R.id.view_setting_point_text_view);
        }
        return m_pPointTextView;
    }

    @NonNull
    private TextView getVersionInfoTextView() {
        if(m_pVersionInfoTextView == null) {
            m_pVersionInfoTextView = findViewById(R.id.view_setting_version_info_text_view);
        }
        return m_pVersionInfoTextView;
    }

    @NonNull
    private TextView getVersionStateTextView() {
        if(m_pVersionStateTextView == null) {
            m_pVersionStateTextView = findViewById(R.id.view_setting_version_state_text_view);
        }
        return m_pVersionStateTextView;
    }

    private void setVersionState(boolean state) {
        m_bVersionState = state;
    }

    private boolean isVersionState() {
        return m_bVersionState;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Action
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void reloadProfile() {
        // All profile values are read fresh from the member singleton on each call, so calling
        // this again after the stored profile changes shows the new data.
        String gender = getMemberFIleStory().getGender();
        String photo = getMemberFIleStory().getThumbnailImageURL();
        String nickName = getMemberFIleStory().getNickName();
        String age = getMemberFIleStory().getAgeDate();
        String message = getMemberFIleStory().getMessage();

        // The gender icon is set as the background, which stays behind the photo that Glide loads
        // into the same view.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderBigImage(gender));
        // The image address is the file_url string resource followed directly by the stored
        // thumbnail path.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + photo).into(getPhotoImageView());
        getNickNameTextView().setText(nickName);
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(age));
        // A blank greeting is replaced by a fixed placeholder text.
        getMessageTextView().setText(CResultText.isBlankText(message) ? "인사말이 없습니다." : message);
    }

    public void reloadPoint() {
        // The stored point is formatted by CResultNumber.getNumber before it is shown.
        getPointTextView().setText(CResultNumber.getNumber(CMemberFileStory.getInstance().getPoint()));
    }

    private void requestVersionCheck() {
        String nowVersion = CResultVersion.getVersionNumber(getContext());
        // If no version is stored, the installed version is used for both sides, so the comparison
        // below is made against itself.
        String newVersion = CResultText.isBlankText(getSettingFileStory().getVersion()) ? nowVersion : CSettingFileStory.getInstance().getVersion();
        // An update is flagged only when compareVersion returns a negative value for the installed
        // version against the stored one.
        boolean bUpdate = CResultVersion.compareVersion(nowVersion, newVersion) < 0;

        getVersionInfoTextView().setText(nowVersion);
        getVersionStateTextView().setText(bUpdate ? "업데이트" : "최신버전");
        // The flag is stored so the version button can later decide whether to show its toast.
        setVersionState(bUpdate);
    }

    @Override
    public void onClick(View view) {
        // Each branch matches one ID from BUTTON_ID_LIST and is checked in order.
        if(view.getId() == R.id.view_setting_01_button) {
            CUserInfoActivity.start(getContext(), getAppType(), getMemberFIleStory().getUserID(), null);
        }
        else if(view.getId() == R.id.view_setting_02_button) {
            CSessionActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_03_button) {
            // The attendance request is asynchronous; its outcome arrives in didFinishTodayResult
            // or didFinishTodayError.
            CTodayConnect.create(this).requestToday(getAppType(), getMemberFIleStory().getUserID());
        }
        else if(view.getId() == R.id.view_setting_04_button) {
            CInAppActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_06_button) {
            CNotificationActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_07_button) {
            CInquiryActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_08_button) {
            CTermsActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_09_button) {
            CNoticeSettingActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_10_button) {
            // The toast is shown only when no update was flagged; when an update is flagged, this
            // branch does nothing.
            if(!isVersionState()) {
                showToastMessage("최신 버전입니다.");
            }
        }
        else if(view.getId() == R.id.view_setting_11_button) {
            CSecessionActivity.start(getContext());
        }
        else if(view.getId() == R.id.view_setting_12_button) {
            // The confirmation dialog is tagged with DIALOG_NOTICE_LOGOUT, and the logout itself
            // happens in the callback.
            CNoticeDialog.create(getContext(), DIALOG_NOTICE_LOGOUT, "로그아웃을 진행 하시겠습니까?", this).show();
        }
    }

    @Override
    public void didTouchNoticeDialogResult(int type, boolean result) {

        // Logout runs only when the reply is for the logout dialog and was confirmed; the cast
        // requires this view's context to be a CMainActivity, or a ClassCastException is thrown.
        if(type == DIALOG_NOTICE_LOGOUT && result) {
            ((CMainActivity)getContext()).logout();
        }
    }

    @Override
    public void didFinishTodayResult(int point) {
        // The new point is stored first so that reloadPoint, which reads from the singleton, shows
        // it.
        CMemberFileStory.getInstance().setPoint(point);
        reloadPoint();
        showToastMessage(String.format("출석 체크가 확인 되었습니다 (+ %dP)", 50));
    }

    @Override
    public void didFinishTodayError() {
        // Every error from the attendance request shows this same message.
        showToastMessage("이미 출석 체크를 하셨습니다.");
    }
}

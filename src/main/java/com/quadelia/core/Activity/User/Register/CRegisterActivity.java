/*
 * Runs the sign-up screen, which gathers a face photo, gender, nickname, age, area and a free
 * message, checks them, and sends them to the server. A tapped photo goes to the crop activity,
 * and the bitmap it returns is shown only after face detection finds exactly one face. The confirm
 * button runs the field checks in a fixed order and then opens a notice dialog. A positive answer
 * calls requestSignUp, which builds image files from the shown photo and sends the registration.
 * On success the message goes out in a second request, the values are copied into the member
 * store, the screen finishes and the delegate passed to start is told.
 */
package com.quadelia.core.Activity.User.Register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Age.CAgeDialog;
import com.quadelia.core.Dialog.Age.IAgeDialogDelegate;
import com.quadelia.core.Dialog.Area.CAreaDialog;
import com.quadelia.core.Dialog.Area.IAreaDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.EditMessage.CEditMessageConnect;
import com.quadelia.core.HttpConnect.User.Register.CRegisterConnect;
import com.quadelia.core.HttpConnect.User.Register.IRegisterConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CRegisterActivity extends CAppActivity implements IUCropDelegate, INoticeDialogDelegate, IAgeDialogDelegate, IAreaDialogDelegate, IRegisterConnectDelegate {
    /**
     * Held statically so that start can store it before the activity instance exists; each start
     * call replaces the previous delegate.
     */
    private static IRegisterActivityDelegate m_pDelegate = null;

    /**
     * createButton registers this activity as the click listener of every view listed here, and
     * onClick tells them apart by id, so a new button needs both an entry here and a branch there.
     */
    private static final int[] LIST_BUTTON_RESOURCE_ID = {R.id.register_photo_image_view, R.id.register_photo_delete_button,
            R.id.register_man_check_layout, R.id.register_woman_check_layout, R.id.register_age_layout,
            R.id.register_area_layout, R.id.register_confirm_button};

    /**
     * Passed to the notice dialog and compared again in didTouchNoticeDialogResult, to tell which
     * dialog the answer belongs to.
     */
    private static final int DIALOG_REGISTER_TYPE = 1;

    /**
     * Null means the files must be rebuilt on the next getPhotoImageList call.
     */
    private File[] m_pPhotoImageList = null;
    /**
     * Set only by didTouchAgeResult, as "year-00-00"; null until an age is picked.
     */
    private String m_pAgeDate = null;

    private ImageView m_pPhotoImageView = null;
    private EditText m_pNickNameEditText = null;
    private EditText m_pMessageEditText = null;
    private TextView m_pAgeTextView = null;
    private TextView m_pAreaTextView = null;
    private LinearLayout m_pManCheckLayout = null;
    private LinearLayout m_pFemaleCheckLayout = null;
    private FirebaseVisionFaceDetectorOptions m_pFaceDetectorOptions = null;
    private FirebaseVisionFaceDetector m_pFaceDetector = null;

    /**
     * The delegate is stored before the launch so it is already in place when
     * didFinishRegisterResult runs.
     */
    public static void start(Context a_pContext, IRegisterActivityDelegate a_pDelegate) {
        CRegisterActivity.setRegisterActivityDelegate(a_pDelegate);
        CRegisterActivity.showMoveActivity(a_pContext, CRegisterActivity.class);
    }

    @Override
    protected String getTitleText() {
        return "회원가입";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_register;
    }

    @Override
    protected void create() {
        this.createButton();
    }

    @Override
    protected void onDestroy() {
        // The detector exists only if a photo was checked; closing it releases its resources, and
        // nulling it keeps a second call from closing it again.
        if (this.m_pFaceDetector != null) {
            try {
                this.m_pFaceDetector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.m_pFaceDetector = null;
        }

        super.onDestroy();
    }

    private void createButton() {
        for (int a_nResourceID : LIST_BUTTON_RESOURCE_ID)
            this.findViewById(a_nResourceID).setOnClickListener(this);
    }

    private String getAgeDate() {
        return this.m_pAgeDate;
    }

    /**
     * Builds the server path from the cached file, e.g. a file named abc.jpg gives "user/abc.jpg",
     * or an empty string when the entry is null; reading the list rebuilds it if it was cleared.
     */
    private String getOriginalFileName() {
        return this.getPhotoImageList()[0] == null ? "" : "user/" + this.getPhotoImageList()[0].getName();
    }

    private String getThumbnailFileName() {
        return this.getPhotoImageList()[1] == null ? "" : "user/" + this.getPhotoImageList()[1].getName();
    }

    /**
     * Supports both a plain BitmapDrawable and a RoundedDrawable; any other drawable, or none,
     * yields null, which isPhotoConfirm reports as a missing photo.
     */
    protected Bitmap getPhotoImage() {
        Drawable a_pDrawable = this.getPhotoImageView().getDrawable();

        if (a_pDrawable instanceof BitmapDrawable)
            return ((BitmapDrawable) a_pDrawable).getBitmap();
        else if (a_pDrawable instanceof RoundedDrawable)
            return ((RoundedDrawable) a_pDrawable).getSourceBitmap();

        return null;
    }

    /**
     * Built on first use after requestSignUp clears it (a request deletes the files it sent),
     * from the photo shown at that moment; entry 0 is sent as the original, entry 1 as the
     * thumbnail.
     */
    private File[] getPhotoImageList() {
        // The files are derived from the device unique ID and the currently shown bitmap at the
        // IMAGE_RESIZE_S size, and are reused until requestSignUp clears the field.
        if (this.m_pPhotoImageList == null)
            this.m_pPhotoImageList = CFileManager.getFileChangeBitmap(CDeviceInfo.getDeviceUniqueID(this), this.getPhotoImage(), CFileManager.IMAGE_RESIZE_S);

        return this.m_pPhotoImageList;
    }

    private ImageView getPhotoImageView() {
        if (this.m_pPhotoImageView == null)
            this.m_pPhotoImageView = this.findViewById(R.id.register_photo_image_view);

        return this.m_pPhotoImageView;
    }

    private EditText getNickNameEditText() {
        if (this.m_pNickNameEditText == null)
            this.m_pNickNameEditText = this.findViewById(R.id.register_nick_name_edit_text);

        return this.m_pNickNameEditText;
    }

    private EditText getMessageEditText() {
        if (this.m_pMessageEditText == null)
            this.m_pMessageEditText = this.findViewById(R.id.register_message_edit_text);

        return this.m_pMessageEditText;
    }

    private TextView getAgeTextView() {
        if (this.m_pAgeTextView == null)
            this.m_pAgeTextView = this.findViewById(R.id.register_age_text_view);

        return this.m_pAgeTextView;
    }

    private TextView getAreaTextView() {
        if (this.m_pAreaTextView == null)
            this.m_pAreaTextView = this.findViewById(R.id.register_area_text_view);

        return this.m_pAreaTextView;
    }

    private LinearLayout getManCheckLayout() {
        if (this.m_pManCheckLayout == null)
            this.m_pManCheckLayout = this.findViewById(R.id.register_man_check_layout);

        return this.m_pManCheckLayout;
    }

    private LinearLayout getFemaleCheckLayout() {
        if (this.m_pFemaleCheckLayout == null)
            this.m_pFemaleCheckLayout = this.findViewById(R.id.register_woman_check_layout);

        return this.m_pFemaleCheckLayout;
    }

    /**
     * Fast mode with all landmarks; the options are built once and reused by getFaceDetector.
     */
    private FirebaseVisionFaceDetectorOptions getFaceDetectorOptions() {
        if (this.m_pFaceDetectorOptions == null)
            this.m_pFaceDetectorOptions =
                    new FirebaseVisionFaceDetectorOptions.Builder()
                            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                            .setLandmarkMode(FirebaseVisionFaceDetectorOptions.ALL_LANDMARKS)
                            .build();

        return this.m_pFaceDetectorOptions;
    }

    /**
     * Created once on the first photo check and closed in onDestroy.
     */
    private FirebaseVisionFaceDetector getFaceDetector() {
        if (this.m_pFaceDetector == null)
            this.m_pFaceDetector = FirebaseVision.getInstance().getVisionFaceDetector(this.getFaceDetectorOptions());

        return this.m_pFaceDetector;
    }

    private IRegisterActivityDelegate getRegisterActivityDelegate() {
        return CRegisterActivity.m_pDelegate;
    }

    private void setAgeDate(String a_tAgeDate) {
        this.m_pAgeDate = a_tAgeDate;
    }

    /**
     * The gender lives in the shared app enum, where the checks and the requests read it; only the
     * matching layout ends up selected, and NONE would deselect both.
     */
    private void setGenderType(CAppEnum.E_GENDER a_eValue) {
        this.getAppEnum().setGender(a_eValue);

        this.getManCheckLayout().setSelected(a_eValue.equals(CAppEnum.E_GENDER.MAN));
        this.getFemaleCheckLayout().setSelected(a_eValue.equals(CAppEnum.E_GENDER.FEMALE));
    }

    private static void setRegisterActivityDelegate(IRegisterActivityDelegate a_pValue) {
        CRegisterActivity.m_pDelegate = a_pValue;
    }

    /**
     * Each check shows its own toast and returns false on failure, so onClick needs no message
     * handling of its own.
     */
    private boolean isPhotoConfirm() {
        if (this.getPhotoImage() == null) {
            this.showToastMessage("사진을 등록 해주세요.");
            return false;
        }

        return true;
    }

    private boolean isGenderConfirm() {
        if (this.getAppEnum().getGender().equals(CAppEnum.E_GENDER.NONE)) {
            this.showToastMessage("성별을 선택하세요.");
            return false;
        }

        return true;
    }

    private boolean isNickConfirm() {
        // Blank text is rejected first, then text that fails the nickname format.
        if (CResultText.isBlankText(this.getNickNameEditText().getText().toString())) {
            this.showToastMessage("닉네임을 입력해 주세요.");
            return false;
        }

        if (!CResultText.isNickName(this.getNickNameEditText().getText().toString())) {
            this.showToastMessage("닉네임 형식이 아닙니다.");
            return false;
        }

        return true;
    }

    private boolean isAgeConfirm() {
        // Checks the shown text rather than the age field; didTouchAgeResult sets both together,
        // so they agree.
        if (CResultText.isBlankText(this.getAgeTextView().getText().toString())) {
            this.showToastMessage("나이를 선택하세요.");
            return false;
        }

        return true;
    }

    private boolean isAreaConfirm() {
        if (CResultText.isBlankText(this.getAreaTextView().getText().toString())) {
            this.showToastMessage("지역을 선택하세요.");
            return false;
        }

        return true;
    }

    /**
     * The message field is not part of register; it is sent with change_message after success.
     */
    private void requestSignUp() {
        // Clearing the cache makes the first indexed call below build the files from the photo
        // shown now, and the second call reuses that same list, so the original and the thumbnail
        // come from one build.
        this.m_pPhotoImageList = null;
        // Gender is sent as the enum name, e.g. "MAN", and the area as the text shown on screen.
        CRegisterConnect.create(this).requestRegister(this.getAppType(), this.getMemberFileStory().getUserID(),
                this.getNickNameEditText().getText().toString(), this.getAppEnum().getGender().name(), this.getAgeDate(), this.getAreaTextView().getText().toString(),
                this.getPhotoImageList()[0], this.getPhotoImageList()[1]);
    }

    private void showRegister() {
        // The answer arrives in didTouchNoticeDialogResult tagged with DIALOG_REGISTER_TYPE.
        CNoticeDialog.create(this, CRegisterActivity.DIALOG_REGISTER_TYPE, "프로필 정보를 등록 하시겠습니까?", "확인", this).show();
    }

    @Override
    public void onClick(View a_pView) {
        // The base class handles its own views first; the ids below are this screen's buttons.
        super.onClick(a_pView);

        if (a_pView.getId() == R.id.register_photo_image_view)
            CUCropActivity.start(this, CUCropActivity.E_UCROP_TYPE.PICTURES, this);
        else if (a_pView.getId() == R.id.register_photo_delete_button) {
            // Hiding the button and clearing the image makes getPhotoImage return null, so the
            // next confirm stops at the photo check.
            this.findViewById(R.id.register_photo_delete_button).setVisibility(View.GONE);

            this.getPhotoImageView().setImageBitmap(null);
        } else if (a_pView.getId() == R.id.register_man_check_layout)
            this.setGenderType(CAppEnum.E_GENDER.MAN);
        else if (a_pView.getId() == R.id.register_woman_check_layout)
            this.setGenderType(CAppEnum.E_GENDER.FEMALE);
        else if (a_pView.getId() == R.id.register_age_layout)
            CAgeDialog.create(this, this).show();
        else if (a_pView.getId() == R.id.register_area_layout)
            CAreaDialog.create(this, this).show();
        else if (a_pView.getId() == R.id.register_confirm_button) {
            // && stops at the first failure, so only one toast appears, checked in the order
            // photo, gender, nickname, age, area.
            if (this.isPhotoConfirm() && this.isGenderConfirm() && this.isNickConfirm() &&
                    this.isAgeConfirm() && this.isAreaConfirm())
                this.showRegister();
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap a_pBitmap) {
        // The loading popup stays up until detection ends, and both listeners below stop it.
        CLoadingPopup.start(this);

        FirebaseVisionImage a_pImage = FirebaseVisionImage.fromBitmap(a_pBitmap);
        Task<List<FirebaseVisionFace>> a_pResult = this.getFaceDetector().detectInImage(a_pImage);
        a_pResult.addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
            @Override
            public void onSuccess(List<FirebaseVisionFace> a_pFaceList) {
                CLoadingPopup.stop();

                // Zero faces or more than one only shows a toast and keeps whatever photo was
                // shown before; exactly one face shows the new bitmap and the delete button.
                if (a_pFaceList.size() == 0)
                    CRegisterActivity.this.showToastMessage("얼굴이 나와야 합니다.");
                else if (a_pFaceList.size() > 1)
                    CRegisterActivity.this.showToastMessage("한 명의 인물로 나와야 합니다.");
                else {
                    CRegisterActivity.this.findViewById(R.id.register_photo_delete_button).setVisibility(View.VISIBLE);
                    CRegisterActivity.this.getPhotoImageView().setImageBitmap(a_pBitmap);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                CLoadingPopup.stop();

                CRegisterActivity.this.showToastMessage("사진 검사 중 오류가 발생 했습니다.");
            }
        });
    }

    @Override
    public void didTouchNoticeDialogResult(int a_nType, boolean a_bPositive) {
        // Only a positive answer to the registration dialog sends the request; negative answers
        // and other dialog types are ignored.
        if (a_bPositive)
            if (a_nType == CRegisterActivity.DIALOG_REGISTER_TYPE)
                this.requestSignUp();
    }

    @Override
    public void didTouchAgeResult(String a_tAgeText, int a_nYear) {
        // Only the year is kept, e.g. 1990 becomes "1990-00-00"; the label text from the dialog is
        // shown as given.
        this.setAgeDate(String.format("%d-00-00", a_nYear));

        this.getAgeTextView().setText(a_tAgeText);
    }

    @Override
    public void didTouchAreaResult(String a_tAreaName) {
        this.getAreaTextView().setText(a_tAreaName);
    }

    /**
     * Runs after the server accepted the registration; sends the greeting and mirrors the values
     * into the local member store, with points starting at 0.
     */
    @Override
    public void didFinishRegisterResult() {
        // The message is sent in its own request after the server accepted the registration, using
        // the field text as it is, even when empty.
        CEditMessageConnect.create(null).requestChangeMessage(this.getAppType(), this.getMemberFileStory().getUserID(), this.getMessageEditText().getText().toString());
        this.getMemberFileStory().setGender(this.getAppEnum().getGender().name());
        this.getMemberFileStory().setNickName(this.getNickNameEditText().getText().toString());
        this.getMemberFileStory().setAgeDate(this.getAgeDate());
        this.getMemberFileStory().setArea(this.getAreaTextView().getText().toString());
        this.getMemberFileStory().setMessage(this.getMessageEditText().getText().toString());
        this.getMemberFileStory().setPoint(0);
        // The file names come from the list built in requestSignUp, so they match the files that
        // were sent.
        this.getMemberFileStory().setOriginalImageURL(this.getOriginalFileName());
        this.getMemberFileStory().setThumbnailImageURL(this.getThumbnailFileName());
        // The block list starts as an empty JSON array.
        this.getMemberFileStory().setBlockList("[]");

        // The delegate is still notified after the finish has been scheduled.
        this.delayFinish();

        if (this.getRegisterActivityDelegate() != null)
            this.getRegisterActivityDelegate().didFinishRegisterResult();
    }

    @Override
    public void didFinishRegisterNickNameOverlap() {
        // The form stays open, so the user can change the nickname and confirm again; the next
        // request builds the files again.
        this.showToastMessage("해당 닉네임은 누군가 사용 중입니다.");
    }

    @Override
    public void didFinishRegisterError() {
        // Leaves the form as it is, so the user can confirm again.
        this.showToastMessage("서버 오류 발생");
    }
}

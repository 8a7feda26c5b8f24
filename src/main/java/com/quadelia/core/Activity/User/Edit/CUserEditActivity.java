/*
 * Shows a user's profile (nickname, gender, age, message, a title photo and up to four photo
 * slots) from a JSON object passed in the Intent, and lets each part be edited. Each edit opens a
 * dialog or the crop screen. Its delegate callback stores the pending value in a field and sends a
 * server request. The matching connect result callback then writes that value into the member
 * store, the cached user JSON and the views. A new or replacement photo must pass a face check
 * that finds exactly one face before it is uploaded. When the screen finishes, the updated user
 * JSON goes to a static delegate set by start.
 */
package com.quadelia.core.Activity.User.Edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Age.CAgeDialog;
import com.quadelia.core.Dialog.Age.IAgeDialogDelegate;
import com.quadelia.core.Dialog.Gender.CGenderDialog;
import com.quadelia.core.Dialog.Gender.IGenderDialogDelegate;
import com.quadelia.core.Dialog.Message.CMessageDialog;
import com.quadelia.core.Dialog.Message.IMessageDialogDelegate;
import com.quadelia.core.Dialog.NIckName.CNickNameDialog;
import com.quadelia.core.Dialog.NIckName.INickNameDialogDelegate;
import com.quadelia.core.Dialog.PhotoEdit.CPhotoEditDialog;
import com.quadelia.core.Dialog.PhotoEdit.IPhotoEditDialogDelegate;
import com.quadelia.core.HttpConnect.User.EditAge.CEditAgeConnect;
import com.quadelia.core.HttpConnect.User.EditAge.IEditAgeConnectDelegate;
import com.quadelia.core.HttpConnect.User.EditGender.CEditGenderConnect;
import com.quadelia.core.HttpConnect.User.EditGender.IEditGenderConnectDelegate;
import com.quadelia.core.HttpConnect.User.EditMessage.CEditMessageConnect;
import com.quadelia.core.HttpConnect.User.EditMessage.IEditMessageConnectDelegate;
import com.quadelia.core.HttpConnect.User.EditNickName.CEditNickNameConnect;
import com.quadelia.core.HttpConnect.User.EditNickName.IEditNickNameConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoAdd.CPhotoAddConnect;
import com.quadelia.core.HttpConnect.User.PhotoAdd.IPhotoAddConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoDelete.CPhotoDeleteConnect;
import com.quadelia.core.HttpConnect.User.PhotoDelete.IPhotoDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoModify.CPhotoModifyConnect;
import com.quadelia.core.HttpConnect.User.PhotoModify.IPhotoModifyConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoTitle.CPhotoTitleConnect;
import com.quadelia.core.HttpConnect.User.PhotoTitle.IPhotoTitleConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CUserEditActivity extends CAppActivity implements
        IUCropDelegate,
        IPhotoEditDialogDelegate,
        INickNameDialogDelegate,
        IGenderDialogDelegate,
        IAgeDialogDelegate,
        IMessageDialogDelegate,
        IPhotoTitleConnectDelegate,
        IPhotoAddConnectDelegate,
        IPhotoModifyConnectDelegate,
        IPhotoDeleteConnectDelegate,
        IEditNickNameConnectDelegate,
        IEditGenderConnectDelegate,
        IEditAgeConnectDelegate,
        IEditMessageConnectDelegate {


    /**
     * Intent extra key: start stores the user JSON under it as a string, and getUserData parses it
     * back.
     */
    private static final String KEY_USER_DATA = "USER_DATA";

    /**
     * Static, so it does not travel in the Intent; each start call replaces it, and finish reports
     * to whichever delegate was set last.
     */
    private static IUserEditActivityDelegate m_pUserEditActivityDelegate = null;

    /**
     * Photo slot views: slot i shows entry i of t_image_list, and its URLs are entry i of
     * o_image_list and t_image_list.
     */
    private static final int PHOTO_IMAGE_LIST[] = new int[]{
            R.id.activity_user_edit_photo_01_image_view,
            R.id.activity_user_edit_photo_02_image_view,
            R.id.activity_user_edit_photo_03_image_view,
            R.id.activity_user_edit_photo_04_image_view
    };

    /**
     * Every view whose taps are routed to onClick; the four slot ids appear here as well as in
     * PHOTO_IMAGE_LIST.
     */
    private static final int BUTTON_ID_LIST[] = new int[]{
            R.id.activity_user_edit_photo_image_view,
            R.id.activity_user_edit_photo_01_image_view,
            R.id.activity_user_edit_photo_02_image_view,
            R.id.activity_user_edit_photo_03_image_view,
            R.id.activity_user_edit_photo_04_image_view,
            R.id.activity_user_edit_nick_name_change_button,
            R.id.activity_user_edit_gender_change_button,
            R.id.activity_user_edit_age_change_button,
            R.id.activity_user_edit_message_change_button
    };

    /**
     * Slot chosen when the edit dialog was opened; the modify and delete results use it to pick
     * the list entry to change.
     */
    private int m_nImageIndex = 0;
    /**
     * Set before a modify request when the photo being replaced is the current title photo, so the
     * modify result also moves the title to the new URLs.
     */
    private boolean m_bTitleEvent = false;
    /**
     * True when cropping was started from an empty slot (add), false when started from the edit
     * dialog (replace); didFinishBitmapResult reads it to choose the request.
     */
    private boolean m_bAddEvent = false;

    /**
     * These fields hold the value sent with the last request of each kind until its result
     * callback reads it back and commits it; a second request of the same kind sent before the
     * first answers overwrites the value.
     */
    private String m_pNickName = null;
    private String m_pGender = null;
    private String m_pAgeDate = null;
    private String m_pMessage = null;
    /**
     * Shared by the photo flows: after a slot tap this pair holds that slot's stored paths, and
     * after an add or modify upload it holds the new "user/" paths.
     */
    private String m_pOriginalImageURL = null;
    private String m_pThumbnailImageURL = null;

    private ImageView m_pPhotoImageView = null;

    private TextView m_pNickNameTextView = null;
    private TextView m_pGenderTextView = null;
    private TextView m_pAgeTextView = null;
    private TextView m_pMessageTextView = null;

    private JsonObject m_pUserData = null;

    private FirebaseVisionFaceDetectorOptions m_pFaceDetectorOptions = null;
    private FirebaseVisionFaceDetector m_pFaceDetector = null;

    /**
     * Sets the static delegate before launching, then passes the user JSON as its string form;
     * a_pUserData must not be null.
     */
    public static void start(final Context a_pContext, final JsonObject a_pUserData, final IUserEditActivityDelegate a_pDelegate) {

        setUserEditActivityDelegate(a_pDelegate);

        final Intent m_pIntent = new Intent(a_pContext, CUserEditActivity.class);
        m_pIntent.putExtra(KEY_USER_DATA, a_pUserData.toString());
        showMoveActivity(a_pContext, m_pIntent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected String getTitleText() {
        return "프로필 수정";
    }

    @Override
    protected void create() {

        // Fills the text views from the JSON, attaches the click listeners, then draws the photos.
        createTextView();
        createButton();
        reloadPhoto();
    }

    private void createTextView() {

        // Each key read here must exist in the user JSON: Gson's get returns null for a missing
        // key, and the getAsString call then throws.
        getNickNameTextView().setText(getUserData().get("nick_name").getAsString());
        // Any gender value other than "MAN" is shown as female.
        getGenderTextView().setText(getUserData().get("gender").getAsString().equals("MAN") ? "남자" : "여자");
        // The stored age is a date string; CResultDate.getAsiaAge turns it into the number shown
        // with the 세 suffix.
        getAgeTextView().setText(String.format("%d세", CResultDate.getAsiaAge(getUserData().get("age").getAsString())));
        getMessageTextView().setText(getUserData().get("message").getAsString());
    }

    private void createButton() {

        for (final int nButtonID : BUTTON_ID_LIST) {
            findViewById(nButtonID).setOnClickListener(this);
        }
    }

    /**
     * Parsed lazily once and cached. Later edits change this object in place, and finish hands it
     * back, so it holds the current profile for the whole screen.
     */
    private JsonObject getUserData() {

        if (m_pUserData == null) {
            m_pUserData = new JsonParser().parse(getIntent().getStringExtra(KEY_USER_DATA)).getAsJsonObject();
        }

        return m_pUserData;
    }

    private JsonArray getOriginalImageURLList() {
        // Returns the array held inside the user JSON, so add and remove on the result change the
        // user data directly.
        return getUserData().get("o_image_list").getAsJsonArray();
    }

    private JsonArray getThumbnailImageURLList() {
        return getUserData().get("t_image_list").getAsJsonArray();
    }

    private int getImageIndex() {
        return m_nImageIndex;
    }

    private String getOriginalImageURL() {
        return m_pOriginalImageURL;
    }

    private String getThumbnailImageURL() {
        return m_pThumbnailImageURL;
    }

    private String getNickName() {
        return m_pNickName;
    }

    private String getGender() {
        return m_pGender;
    }

    private String getAgeDate() {
        return m_pAgeDate;
    }

    private String getMessage() {
        return m_pMessage;
    }

    private ImageView getPhotoImageView() {

        if (m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.activity_user_edit_photo_image_view);
        }

        return m_pPhotoImageView;
    }

    private TextView getNickNameTextView() {

        if (m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.activity_user_edit_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }

    private TextView getGenderTextView() {

        if (m_pGenderTextView == null) {
            m_pGenderTextView = findViewById(R.id.activity_user_edit_gender_text_view);
        }

        return m_pGenderTextView;
    }

    private TextView getAgeTextView() {

        if (m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.activity_user_edit_age_text_view);
        }

        return m_pAgeTextView;
    }

    private TextView getMessageTextView() {

        if (m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.activity_user_edit_message_text_view);
        }

        return m_pMessageTextView;
    }

    /**
     * Built once with fast mode and all landmarks; the options are only read by getFaceDetector.
     */
    private FirebaseVisionFaceDetectorOptions getFaceDetectorOptions() {

        if (m_pFaceDetectorOptions == null) {

            m_pFaceDetectorOptions = new FirebaseVisionFaceDetectorOptions.Builder()
                    .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                    .setLandmarkMode(FirebaseVisionFaceDetectorOptions.ALL_LANDMARKS)
                    .build();
        }

        return m_pFaceDetectorOptions;
    }

    private FirebaseVisionFaceDetector getFaceDetector() {

        // Created lazily on the first photo check and reused after that; onDestroy closes it.
        if (m_pFaceDetector == null) {
            m_pFaceDetector = FirebaseVision.getInstance().getVisionFaceDetector(getFaceDetectorOptions());
        }

        return m_pFaceDetector;
    }

    private IUserEditActivityDelegate getUserEditActivityDelegate() {
        return m_pUserEditActivityDelegate;
    }

    private void setAddEvent(final boolean a_bAddEvent) {
        m_bAddEvent = a_bAddEvent;
    }

    private void setTitleEvent(final boolean a_bTitleEvent) {
        m_bTitleEvent = a_bTitleEvent;
    }

    private void setImageIndex(int a_nImageIndex) {
        m_nImageIndex = a_nImageIndex;
    }

    private void setOriginalImageURL(final String a_pOriginalImageURL) {
        m_pOriginalImageURL = a_pOriginalImageURL;
    }

    private void setThumbnailImageURL(final String a_pThumbnailImageURL) {
        m_pThumbnailImageURL = a_pThumbnailImageURL;
    }

    private void setNickName(final String a_pNickName) {
        m_pNickName = a_pNickName;
    }

    private void setGender(final String a_pGender) {
        m_pGender = a_pGender;
    }

    private void setAgeDate(final String a_pAgeDate) {
        m_pAgeDate = a_pAgeDate;
    }

    private void setMessage(final String a_pMessage) {
        m_pMessage = a_pMessage;
    }

    private static void setUserEditActivityDelegate(final IUserEditActivityDelegate a_pUserEditActivityDelegate) {
        m_pUserEditActivityDelegate = a_pUserEditActivityDelegate;
    }

    private boolean isAddEvent() {
        return m_bAddEvent;
    }

    private boolean isTitleEvent() {
        return m_bTitleEvent;
    }

    /**
     * Resets all four slots to the placeholder, so a slot past the end of the list does not keep
     * an old image after a delete.
     */
    private void clearPhoto() {

        for (final int nPhotoImageListID : PHOTO_IMAGE_LIST) {
            ((ImageView) findViewById(nPhotoImageListID)).setImageResource(R.drawable.image_icon_none_small);
        }
    }

    /**
     * Redraws every slot from the current JSON lists and the title view from o_image_path. When
     * o_image_path is blank, the title view is left as it was.
     */
    private void reloadPhoto() {

        clearPhoto();

        final JsonArray pThumbnailImageURLList = getThumbnailImageURLList();
        for (int nIndex = 0; nIndex < pThumbnailImageURLList.size(); ++nIndex) {

            final ImageView pImageView = findViewById(PHOTO_IMAGE_LIST[nIndex]);
            // The load URL is the file_url string resource followed by the stored relative path,
            // such as a "user/…" path set by requestPhotoAdd.
            Glide.with(CUserEditActivity.this).load(getString(R.string.file_url) + pThumbnailImageURLList.get(nIndex).getAsString()).into(pImageView);
        }

        if (!CResultText.isBlankText(getUserData().get("o_image_path").getAsString())) {
            Glide.with(this).load(getString(R.string.file_url) + getUserData().get("o_image_path").getAsString()).into(getPhotoImageView());
        }
    }

    private void requestPhotoTitle(final String a_pOriginalImageURL, final String a_pThumbnailImageURL) {
        // Asks the server to make the given pair the title photo; didFinishPhotoTitleResult
        // applies the change locally.
        CPhotoTitleConnect.create(this).requestPhotoTitle(getAppType(), getUserData().get("user_id").getAsString(), a_pOriginalImageURL, a_pThumbnailImageURL);
    }

    private void requestPhotoAdd(final Bitmap a_pBitmap) {

        // Index 0 of the returned files is used as the original and index 1 as the thumbnail.
        // Their "user/" paths are recorded before the upload, so didFinishPhotoAddResult can
        // append them.
        final File pNewThumbnailPhotoFileList[] = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), a_pBitmap, CFileManager.IMAGE_RESIZE_S);
        setOriginalImageURL("user/" + pNewThumbnailPhotoFileList[0].getName());
        setThumbnailImageURL("user/" + pNewThumbnailPhotoFileList[1].getName());
        CPhotoAddConnect.create(this).requestPhotoAdd(getAppType(), getUserData().get("user_id").getAsString(), pNewThumbnailPhotoFileList[0], pNewThumbnailPhotoFileList[1]);
    }

    private void requestPhotoModify(final String a_pOldOriginalImageURL, final String a_pOldThumbnailImageURL, final Bitmap a_pNewOriginalPhotoBitmap) {

        // Same conversion as requestPhotoAdd; the old pair is sent with the new files so the
        // server replaces that pair.
        final File pNewThumbnailPhotoFileList[] = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), a_pNewOriginalPhotoBitmap, CFileManager.IMAGE_RESIZE_S);
        setOriginalImageURL("user/" + pNewThumbnailPhotoFileList[0].getName());
        setThumbnailImageURL("user/" + pNewThumbnailPhotoFileList[1].getName());
        CPhotoModifyConnect.create(this).requestPhotoModify(getAppType(), getUserData().get("user_id").getAsString(), a_pOldOriginalImageURL, a_pOldThumbnailImageURL, pNewThumbnailPhotoFileList[0], pNewThumbnailPhotoFileList[1]);
    }

    private void requestPhotoDelete(final String a_pDeleteOriginalImageURL, final String a_pDeleteThumbnailImageURL) {
        // The list update waits for didFinishPhotoDeleteResult, which removes the entry at the
        // slot index.
        CPhotoDeleteConnect.create(this).requestPhotoDelete(getAppType(), getUserData().get("user_id").getAsString(), a_pDeleteOriginalImageURL, a_pDeleteThumbnailImageURL);
    }

    @Override
    public void onClick(View v) {

        // The base class handles the click first; then the id is matched against this screen's
        // buttons.
        super.onClick(v);

        if (v.getId() == R.id.activity_user_edit_nick_name_change_button) {
            CNickNameDialog.create(this, this).show();

        } else if (v.getId() == R.id.activity_user_edit_gender_change_button) {
            CGenderDialog.create(this, this).show();

        } else if (v.getId() == R.id.activity_user_edit_age_change_button) {
            CAgeDialog.create(this, this).show();

        } else if (v.getId() == R.id.activity_user_edit_message_change_button) {
            CMessageDialog.create(this, this).show();

        } else {
            // A tap on an occupied photo slot selects that slot's URLs and opens the edit dialog;
            // a tap on an empty slot starts cropping to add a photo. The title photo view is in
            // BUTTON_ID_LIST but matches no branch here, so only super.onClick acts on it.
            for (int nIndex = 0; nIndex < PHOTO_IMAGE_LIST.length; ++nIndex) {

                if (v.getId() == PHOTO_IMAGE_LIST[nIndex]) {

                    // Example: with two photos, slots 0 and 1 open the editor, and slot 2 or 3
                    // starts an add because the list size 2 is not greater than those indexes.
                    if (getOriginalImageURLList().size() > nIndex) {

                        setImageIndex(nIndex);
                        setOriginalImageURL(getOriginalImageURLList().get(nIndex).getAsString());
                        setThumbnailImageURL(getThumbnailImageURLList().get(nIndex).getAsString());
                        CPhotoEditDialog.create(this, this).show();

                    } else if (getOriginalImageURLList().size() >= (PHOTO_IMAGE_LIST.length)) {
                        showToastMessage("더이상 이미지를 추가 할 수 없습니다.");

                    } else {

                        setAddEvent(true);
                        CUCropActivity.start(this, this);
                    }
                }

            }
        }
    }

    @Override
    public void didFinishBitmapResult(final Bitmap a_pBitmap) {

        // The loading popup stays up until the detector calls the success or failure listener, and
        // both listeners close it.
        CLoadingPopup.start(this);
        final FirebaseVisionImage pVisionImage = FirebaseVisionImage.fromBitmap(a_pBitmap);
        getFaceDetector().detectInImage(pVisionImage).addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {

            @Override
            public void onSuccess(List<FirebaseVisionFace> faces) {

                CLoadingPopup.stop();
                // Exactly one face is required; zero or several faces only show a toast, and no
                // request is sent.
                if (faces.size() == 0) {
                    showToastMessage("얼굴이 나와야 합니다.");

                } else if (faces.size() > 1) {
                    showToastMessage("한 명의 인물로 나와야 합니다.");

                } else {
                    if (isAddEvent()) {
                        requestPhotoAdd(a_pBitmap);
                    } else {
                        // This comparison must run before the modify request, because o_image_path
                        // changes only in the modify result. It compares the title path with the
                        // URL of the slot being replaced.
                        setTitleEvent(getUserData().get("o_image_path").getAsString().equals(getOriginalImageURL()));
                        requestPhotoModify(getOriginalImageURL(), getThumbnailImageURL(), a_pBitmap);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {

                CLoadingPopup.stop();
                showToastMessage("사진 검사 중 오류가 발생 했습니다.");
            }
        });
    }

    @Override
    public void didTouchPhotoEditResult(final int a_nIndex) {

        // 0: set as title photo, 1: replace photo, 2: delete photo
        if (a_nIndex == 0) {
            requestPhotoTitle(getOriginalImageURL(), getThumbnailImageURL());

        } else if (a_nIndex == 1) {

            setAddEvent(false);
            CUCropActivity.start(this, this);

        } else if (a_nIndex == 2) {

            // Deletion is refused when only one photo is left, so this dialog never takes the list
            // from one photo to none.
            if (getOriginalImageURLList().size() == 1) {
                showToastMessage("대표 이미지는 있어야 합니다.");

            } else {
                requestPhotoDelete(getOriginalImageURL(), getThumbnailImageURL());
            }
        }
    }

    @Override
    public void didTouchNickNameResult(final String a_pNickName) {

        setNickName(a_pNickName);
        // The nickname is sent first; the view and the stored values change only in
        // didFinishEditNickNameResult.
        CEditNickNameConnect.create(this).requestChangeNickName(getAppType(), getUserData().get("user_id").getAsString(), getNickName());
    }

    @Override
    public void didTouchGenderResult(final CAppEnum.E_GENDER a_eGender) {

        // The enum constant's name is sent, so MAN is sent as "MAN", which matches the text
        // mapping in createTextView.
        setGender(a_eGender.name());
        CEditGenderConnect.create(this).requestChangeGender(getAppType(), getUserData().get("user_id").getAsString(), getGender());
    }

    @Override
    public void didTouchAgeResult(final String a_pAge, int a_nAge) {

        // a_nAge becomes a date string with zero month and day; for example, 1990 gives
        // "1990-00-00", the format later read by getAsiaAge.
        setAgeDate(String.format("%d-00-00", a_nAge));
        CEditAgeConnect.create(this).requestChangeAge(getAppType(), getUserData().get("user_id").getAsString(), getAgeDate());
    }

    @Override
    public void didTouchMessageResult(final String a_pMessage) {

        setMessage(a_pMessage);
        CEditMessageConnect.create(this).requestChangeMessage(getAppType(), getUserData().get("user_id").getAsString(), getMessage());
    }

    @Override
    public void didFinishPhotoTitleResult() {

        // Commits the title pair to the member store and to the JSON title keys, then redraws so
        // the title view loads the new path.
        getMemberFileStory().setOriginalImageURL(getOriginalImageURL());
        getMemberFileStory().setThumbnailImageURL(getThumbnailImageURL());
        getUserData().addProperty("o_image_path", getOriginalImageURL());
        getUserData().addProperty("t_image_path", getThumbnailImageURL());
        reloadPhoto();
    }

    @Override
    public void didFinishPhotoTitleError() {
    }

    @Override
    public void didFinishPhotoAddResult() {

        // When the list is empty before this add, the added photo also becomes the title photo.
        if (getOriginalImageURLList().size() == 0) {
            getMemberFileStory().setOriginalImageURL(getOriginalImageURL());
            getMemberFileStory().setThumbnailImageURL(getThumbnailImageURL());
            getUserData().addProperty("o_image_path", getOriginalImageURL());
            getUserData().addProperty("t_image_path", getThumbnailImageURL());
        }

        // The append comes after the empty check, so that check sees the size from before the add.
        getOriginalImageURLList().add(getOriginalImageURL());
        getThumbnailImageURLList().add(getThumbnailImageURL());
        reloadPhoto();
    }

    @Override
    public void didFinishPhotoAddError() {
    }

    @Override
    public void didFinishPhotoModifyResult() {

        // Rebuilds both lists, copying each entry except the one at the slot index, which takes
        // the new URLs; for example, replacing slot 1 of [a, b, c] gives [a, new, c]. The rebuilt
        // arrays then replace the lists in the JSON.
        final JsonArray pOriginalImageArray = new JsonArray();
        final JsonArray pThumbnailImageArray = new JsonArray();

        final JsonArray pOriginalImageURLList = getOriginalImageURLList();
        final JsonArray pThumbnailImageURLList = getThumbnailImageURLList();

        for (int nIndex = 0; nIndex < pOriginalImageURLList.size(); ++nIndex) {

            pOriginalImageArray.add(nIndex == getImageIndex() ? getOriginalImageURL() : pOriginalImageURLList.get(nIndex).getAsString());
            pThumbnailImageArray.add(nIndex == getImageIndex() ? getThumbnailImageURL() : pThumbnailImageURLList.get(nIndex).getAsString());
        }

        getUserData().add("o_image_list", pOriginalImageArray);
        getUserData().add("t_image_list", pThumbnailImageArray);

        // The flag was set in didFinishBitmapResult when the replaced photo was the title, so the
        // title keys follow the new URLs.
        if (isTitleEvent()) {
            getMemberFileStory().setOriginalImageURL(getOriginalImageURL());
            getMemberFileStory().setThumbnailImageURL(getThumbnailImageURL());
            getUserData().addProperty("o_image_path", getOriginalImageURL());
            getUserData().addProperty("t_image_path", getThumbnailImageURL());
        }

        reloadPhoto();
    }

    @Override
    public void didFinishPhotoModifyError() {
    }

    @Override
    public void didFinishPhotoDeleteResult() {

        // Entries are removed by slot index before the title check, so get(0) below reads the new
        // first entry. For example, deleting title slot 0 of [a, b] leaves [b], and b becomes the
        // title.
        getOriginalImageURLList().remove(getImageIndex());
        getThumbnailImageURLList().remove(getImageIndex());

        // Compares the deleted photo's URL, still held in the selection field, with the title
        // path.
        if (getOriginalImageURL().equals(getUserData().get("o_image_path").getAsString()) && getOriginalImageURLList().size() != 0) {

            getMemberFileStory().setOriginalImageURL(getOriginalImageURLList().get(0).getAsString());
            getMemberFileStory().setThumbnailImageURL(getThumbnailImageURLList().get(0).getAsString());
            getUserData().addProperty("o_image_path", getOriginalImageURLList().get(0).getAsString());
            getUserData().addProperty("t_image_path", getThumbnailImageURLList().get(0).getAsString());
        }

        reloadPhoto();
    }

    @Override
    public void didFinishPhotoDeleteError() {
    }

    @Override
    public void didFinishEditNickNameResult() {

        getMemberFileStory().setNickName(getNickName());
        getMemberFileStory().setPoint(200, false);

        // The JSON is updated as well as the member store, so finish reports the new nickname.
        getUserData().addProperty("nick_name", getNickName());
        getNickNameTextView().setText(getNickName());
    }

    @Override
    public void didFinishEditNickNameError() {
    }

    @Override
    public void didFinishEditGenderResult() {

        getMemberFileStory().setGender(getGender());
        getUserData().addProperty("gender", getGender());
        // Uses the same "MAN" mapping as createTextView.
        getGenderTextView().setText(getGender().equals("MAN") ? "남자" : "여자");
    }

    @Override
    public void didFinishEditGenderError() {
    }

    @Override
    public void didFinishEditAgeResult() {

        getMemberFileStory().setAgeDate(getAgeDate());
        getUserData().addProperty("age", getAgeDate());
        // The label is recomputed from the stored date string, the same way createTextView
        // computes it.
        getAgeTextView().setText(String.format("%d세", CResultDate.getAsiaAge(getAgeDate())));
    }

    @Override
    public void didFinishEditAgeError() {
    }

    @Override
    public void didFinishEditMessageResult() {

        getMemberFileStory().setMessage(getMessage());
        getUserData().addProperty("message", getMessage());
        getMessageTextView().setText(getMessage());
    }

    @Override
    public void didFinishEditMessageError() {
    }

    @Override
    protected void onDestroy() {

        // Closes the detector only if it was created; a close failure is only printed, and the
        // field is cleared either way.
        if (m_pFaceDetector != null) {
            try {
                m_pFaceDetector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_pFaceDetector = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {

        // Hands the possibly edited user JSON to the delegate before the activity closes; when no
        // delegate is set, it just finishes.
        if (getUserEditActivityDelegate() != null) {
            getUserEditActivityDelegate().didFinishUserEditDataResult(getUserData());
        }

        super.finish();
    }
}

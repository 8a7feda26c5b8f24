/*
 * Comment entry bar with an attachable photo and a text field; the photo button opens a crop
 * screen whose result returns through didFinishBitmapResult into the preview image. The send
 * button acts only when a photo or non-blank text exists; with the notice flag on it asks for
 * confirmation and builds the payload in didTouchNoticeDialogResult, otherwise it builds one at
 * once. In both cases the payload and the converted image files go to the delegate and the inputs
 * are then cleared.
 */
package com.quadelia.core.View.CommentEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

import java.io.File;

public class CCommentEditView extends CBaseView implements View.OnClickListener, IUCropDelegate, INoticeDialogDelegate {

    /**
     * Each ID here gets this view as click listener in createButton, and onClick dispatches on
     * these same IDs.
     */
    private final static int[] BUTTON_ID_LIST = {
            R.id.view_comment_edit_photo_add_image_view,
            R.id.view_comment_edit_sender_button
    };

    /**
     * Identifies the confirm dialog so didTouchNoticeDialogResult ignores results for any other
     * UID.
     */
    private final static int DIALOG_COMMENT_WRITE = 1;


    /**
     * True by default, so sending goes through the confirm dialog unless setNoticeEvent(false) is
     * called.
     */
    private boolean m_bNoticeEvent = true;

    private ImageView m_pSenderImageView;
    private EditText m_pContentEditText;

    private ICommentEditViewDelegate m_pDelegate;


    public CCommentEditView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }


    @Override
    protected int getResourceID() {
        return R.layout.view_comment_edit;
    }

    @Override
    protected void create() {
        createButton();
    }


    private void createButton() {
        for(int pButtonID : BUTTON_ID_LIST) {
            findViewById(pButtonID).setOnClickListener(this);
        }
    }


    public Bitmap getSenderImage() {
        // The cast assumes the drawable set on the preview is a BitmapDrawable; null means no
        // photo has been picked or clear has run.
        BitmapDrawable pDrawable = (BitmapDrawable)getSenderImageView().getDrawable();

        if(pDrawable != null) {
            return pDrawable.getBitmap();
        }

        return null;
    }
    public String getContentText() {
        return getContentEditText().getText().toString();
    }


    private ImageView getSenderImageView() {
        // Looked up once on first use and cached, as is the edit text below.
        if(m_pSenderImageView == null) {
            m_pSenderImageView = findViewById(R.id.view_comment_edit_photo_add_info_image_view);
        }

        return m_pSenderImageView;
    }
    private EditText getContentEditText() {
        if(m_pContentEditText == null) {
            m_pContentEditText = findViewById(R.id.view_comment_edit_content_edit_text);
        }

        return m_pContentEditText;
    }

    private ICommentEditViewDelegate getDelegate() {
        return m_pDelegate;
    }


    public void setNoticeEvent(boolean pNoticeEvent) {
        m_bNoticeEvent = pNoticeEvent;
    }

    public void setDelegate(ICommentEditViewDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    private boolean isNoticeEvent() {
        return m_bNoticeEvent;
    }


    public void clear() {
        // Removing the bitmap makes getSenderImage return null, so the next send needs a new photo
        // or text.
        getSenderImageView().setImageBitmap(null);
        getContentEditText().setText("");
    }


    @Override
    public void onClick(View pView) {
        if(pView.getId() == R.id.view_comment_edit_photo_add_image_view) {
            CUCropActivity.start(getContext(), this);


            InputMethodManager pInputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the keyboard before the crop screen opens, using the edit text's window
            // token.
            pInputMethodManager.hideSoftInputFromWindow(getContentEditText().getWindowToken(), 0);

        } else if(pView.getId() == R.id.view_comment_edit_sender_button) {
            // Ignores the tap when there is neither a photo nor text that CResultText.isBlankText
            // accepts as non-blank; a photo with empty text still passes.
            if(getSenderImage() != null || !CResultText.isBlankText(getContentText())) {
                if(isNoticeEvent()) {
                    InputMethodManager pInputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    pInputMethodManager.hideSoftInputFromWindow(getContentEditText().getWindowToken(), 0);

                    CNoticeDialog.create(getContext(), DIALOG_COMMENT_WRITE, "인사말을 남기겠습니까?", "등록", this).show();

                } else {
                    JsonObject pUserInfo = new JsonObject();

                    // Converts the preview bitmap, which may be null, into files keyed by the user
                    // ID at the IMAGE_RESIZE_S size before the payload is assembled.
                    File [] pFIles = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), getSenderImage(), CFileManager.IMAGE_RESIZE_S);

                    pUserInfo.addProperty("user_id", CMemberFileStory.getInstance().getUserID());
                    pUserInfo.addProperty("nick_name", CMemberFileStory.getInstance().getNickName());
                    pUserInfo.addProperty("gender", CMemberFileStory.getInstance().getGender());
                    pUserInfo.addProperty("age", CMemberFileStory.getInstance().getAgeDate());
                    pUserInfo.addProperty("message", CMemberFileStory.getInstance().getMessage());

                    // Unlike the confirm path, this payload carries the member's own profile image
                    // paths and message, with no comment image paths or mode.
                    pUserInfo.addProperty("o_image_path", CMemberFileStory.getInstance().getOriginalImageURL());
                    pUserInfo.addProperty("t_image_path", CMemberFileStory.getInstance().getThumbnailImageURL());

                    pUserInfo.addProperty("content", getContentText());
                    pUserInfo.addProperty("date", CResultDate.getNowDate());

                    if(getDelegate() != null) {
                        getDelegate().didTouchCommentSenderResult(pFIles, pUserInfo);
                    }

                    // Runs after the delegate call, so the delegate receives the files and content
                    // before the inputs are reset.
                    clear();
                }
            }
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap) {
        // The cropped result becomes the preview, which getSenderImage then returns for sending.
        getSenderImageView().setImageBitmap(pBitmap);
    }


    @Override
    public void didTouchNoticeDialogResult(int pDialogUID, boolean bPositive) {
        // A negative answer leaves the photo and text in place so the user can edit or retry.
        if(bPositive) {
            if(pDialogUID == DIALOG_COMMENT_WRITE) {
                JsonObject pData = new JsonObject();
                File[] pFiles = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), getSenderImage(), CFileManager.IMAGE_RESIZE_S);

                pData.addProperty("user_id", CMemberFileStory.getInstance().getUserID());
                pData.addProperty("nick_name", CMemberFileStory.getInstance().getNickName());
                pData.addProperty("gender", CMemberFileStory.getInstance().getGender());
                pData.addProperty("age", CMemberFileStory.getInstance().getAgeDate());
                pData.addProperty("t_image_path", CMemberFileStory.getInstance().getThumbnailImageURL());
                pData.addProperty("content", getContentText());
                // Each comment image path is the file name under "comment/", or empty when that
                // array slot is null; index 0 fills the o path and index 1 the t path.
                pData.addProperty("comment_o_image_path", pFiles[0] != null ? "comment/" + pFiles[0].getName() : "");
                pData.addProperty("comment_t_image_path", pFiles[1] != null ? "comment/" + pFiles[1].getName() : "");
                pData.addProperty("mode", 0);
                pData.addProperty("date", CResultDate.getNowDate());

                if(getDelegate() != null) {
                    getDelegate().didTouchCommentSenderResult(pFiles, pData);
                }

                clear();
            }
        }
    }
}

/*
 * Edit dialog for an existing comment held as a JSON object. It fills an edit box with the comment
 * text and shows the attached image, if there is one, loaded with Glide. One button toggles the
 * image: it either removes it or starts a crop activity, whose bitmap comes back through
 * didFinishBitmapResult. Confirming goes through a notice dialog. On approval the current image is
 * turned into files, the new text is written back into the same JSON object, and both go to the
 * delegate.
 */
package com.quadelia.core.Dialog.CommentModify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CCommentModifyDialog extends CBaseDialog implements View.OnClickListener, IUCropDelegate, INoticeDialogDelegate {
    private static final int[] BUTTON_ID_LIST = {R.id.dialog_comment_modify_cancel_button, R.id.dialog_comment_modify_content_image_button, R.id.dialog_comment_modify_confirm_button};
    /**
     * Identifier for the confirm prompt, matched in didTouchNoticeDialogResult.
     */
    private static final int DIALOG_MODIFY = 1;

    /**
     * Supplied by create() and read while the views are built, so it needs "comment_o_image_path"
     * and "content" keys by then; it is changed in place on confirm.
     */
    private JsonObject m_pCommentData;

    private TextView m_pEditTextView;
    private ImageView m_pContentImageView;
    private EditText m_pContentEditText;

    private ICommentModifyDialogDelegate m_pDelegate;

    public CCommentModifyDialog(Context context) {
        super(context);
    }

    public static CCommentModifyDialog create(Context context, JsonObject pItemData, ICommentModifyDialogDelegate pDelegate) {
        CCommentModifyDialog pDialog = new CCommentModifyDialog(context);
        pDialog.setCommentData(pItemData);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected int getResourceID() {
        return R.layout.dialog_comment_modify;
    }

    @Override
    protected void createDialog() {
        createImageView();
        createEditText();
        createButton();
    }

    private void createImageView() {
        String szImagePath = getCommentData().get("comment_o_image_path").getAsString();

        // A non-blank path is appended to the file_url string resource to form the load address; a
        // blank one leaves the image view empty.
        if (!CResultText.isBlankText(szImagePath)) {
            setImageState(true);
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + szImagePath).into(getContentImageView());
        } else {
            setImageState(false);
        }
    }

    private void createEditText() {
        String szContent = getCommentData().get("content").getAsString();
        getContentEditText().setText(szContent);
    }

    private void createButton() {
        for (int pButtonID : BUTTON_ID_LIST) {
            findViewById(pButtonID).setOnClickListener(this);
        }
    }

    /**
     * Returns the bitmap behind the image view's drawable, or null when there is no drawable or it
     * is neither a BitmapDrawable nor a RoundedDrawable; callers treat null as no image.
     */
    public Bitmap getSenderImage() {
        Drawable pDrawable = getContentImageView().getDrawable();

        if (pDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) pDrawable).getBitmap();
        } else if (pDrawable instanceof RoundedDrawable) {
            return ((RoundedDrawable) pDrawable).getSourceBitmap();
        }

        return null;
    }

    //Getter
    private JsonObject getCommentData() {
        return m_pCommentData;
    }

    private TextView getEditTextView() {
        if (m_pEditTextView == null) {
            m_pEditTextView = findViewById(R.id.dialog_comment_modify_edit_text_view);
        }

        return m_pEditTextView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.dialog_comment_modify_content_image_view);
        }

        return m_pContentImageView;
    }

    private EditText getContentEditText() {
        if (m_pContentEditText == null) {
            m_pContentEditText = findViewById(R.id.dialog_comment_modify_content_edit_text);
        }

        return m_pContentEditText;
    }

    private ICommentModifyDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    //Setter
    private void setCommentData(JsonObject pCommentData) {
        m_pCommentData = pCommentData;
    }

    /**
     * Only relabels the toggle text to delete or add a photo; the image itself is set separately.
     */
    private void setImageState(boolean bExistImage) {
        getEditTextView().setText(bExistImage ? "사진삭제" : "사진추가");
    }

    private void setDelegate(ICommentModifyDialogDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_comment_modify_cancel_button) {
            // The soft keyboard is hidden before closing so it does not stay up after the dialog
            // is gone.
            InputMethodManager pImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            pImm.hideSoftInputFromWindow(getContentEditText().getWindowToken(), 0);
            cancel();
        } else if (view.getId() == R.id.dialog_comment_modify_content_image_button) {
            // A present bitmap means this tap removes the image; otherwise it opens the crop
            // activity with this dialog as the delegate.
            if (getSenderImage() != null) {
                setImageState(false);
                getContentImageView().setImageBitmap(null);
            } else {
                CUCropActivity.start(getContext(), this);
            }
        } else if (view.getId() == R.id.dialog_comment_modify_confirm_button) {
            CNoticeDialog.create(getContext(),
                                 DIALOG_MODIFY,
                                 "해당 댓글을 수정하시겠습니까?",
                                 "수정",
                                 this).show();
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap) {
        // The cropped bitmap becomes the comment image, and the toggle switches to its delete
        // label.
        setImageState(true);
        getContentImageView().setImageBitmap(pBitmap);
    }

    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bResult) {
        if (bResult) {
            if (nDialogID == DIALOG_MODIFY) {
                // The image is taken from the view at confirm time, so a removed image passes null
                // here. Only "content" is updated in the JSON; the image path key stays as it was
                // loaded.
                File[] pImageFileArray = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), getSenderImage(), CFileManager.IMAGE_RESIZE_S);
                getCommentData().addProperty("content", getContentEditText().getText().toString());
                if (getDelegate() != null) {
                    getDelegate().didTouchCommentModifyResult(pImageFileArray, getCommentData());
                }
                cancel();
            }
        }
    }
}

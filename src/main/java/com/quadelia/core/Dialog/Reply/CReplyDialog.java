/*
 * Shows an existing comment's image, nickname and text above a comment editor, so the user can
 * write a reply and hand it to a delegate. The factory stores the comment JSON and the delegate,
 * and createDialog then reads that JSON to fill the views and registers the dialog as the editor's
 * delegate. When the editor reports a send, the outgoing parameters are tagged with the parent's
 * family_id and a REPLY type before forwarding, and the dialog closes.
 */
package com.quadelia.core.Dialog.Reply;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;
import com.google.gson.JsonObject;

import java.io.File;

public class CReplyDialog extends CBaseDialog implements View.OnClickListener, ICommentEditViewDelegate
{
    public static CReplyDialog create(Context pContext, JsonObject pJsonObject, IReplyDialogDelegate pDelegate)
    {
        CReplyDialog pReplyDialog = new CReplyDialog(pContext);
        pReplyDialog.setCommentData(pJsonObject);
        pReplyDialog.setDelegate(pDelegate);

        return pReplyDialog;
    }


    // 버튼 아이디 리스트.
    private static final int[] BUTTON_ID_LIST = new int[] {
            R.id.dialog_reply_cancel_button
    };


    // 이미지 뷰.
    private ImageView m_pPhotoImageView;
    // 텍스트 뷰.
    private TextView m_pNickNameTextView;
    private TextView m_pContentTextView;
    // Comment 뷰.
    private CCommentEditView m_pCommentEditView;

    // 댓글 데이터.
    private JsonObject m_pCommentData;

    // 댓글 델리게이트.
    private IReplyDialogDelegate m_pDelegate;


    public CReplyDialog(Context context)
    {
        super(context);
    }


    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_reply;
    }
    @Override
    protected void createDialog()
    {
        // 이미지 뷰 생성.
        createImageView();
        // 텍스트 뷰 생성.
        createTextView();
        // 뷰 생성.
        createView();
        // 버튼 생성.
        createButton();

        // Asks for the soft keyboard to be shown when the dialog window gains focus, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void createImageView()
    {
        // The image URL is the file_url string resource followed by the comment's t_image_path,
        // and Glide loads it into the view asynchronously. If that key is missing, get returns
        // null and the getAsString call fails, so the comment data must carry it.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + getCommentData().get("t_image_path").getAsString()).into(getPhotoImageView());
    }
    private void createTextView()
    {
        // nick_name and content must also be present in the comment data, for the same reason.
        getNickNameTextView().setText(getCommentData().get("nick_name").getAsString());
        getContentTextView().setText(getCommentData().get("content").getAsString());
    }
    private void createView()
    {
        // With this dialog as the editor's delegate, a send arrives in
        // didTouchCommentSenderResult.
        getCommentEditView().setDelegate(this);
    }
    private void createButton()
    {
        // 버튼 리스트 크기 만큼 반복한다.
        for (int nButtonId : BUTTON_ID_LIST)
            // 버튼을 설정한다.
            findViewById(nButtonId).setOnClickListener(this);
    }


    private JsonObject getCommentData()
    {
        return m_pCommentData;
    }
    private ImageView getPhotoImageView()
    {
        // Each view is looked up once and then cached, so these getters give a usable view only
        // after the layout has been set on the dialog.
        if (m_pPhotoImageView == null)
            m_pPhotoImageView = findViewById(R.id.dialog_reply_photo_image_view);
        return m_pPhotoImageView;
    }
    private TextView getNickNameTextView()
    {
        if (m_pNickNameTextView == null)
            m_pNickNameTextView = findViewById(R.id.dialog_reply_nick_name_text_view);
        return m_pNickNameTextView;
    }
    private TextView getContentTextView()
    {
        if (m_pContentTextView == null)
            m_pContentTextView = findViewById(R.id.dialog_reply_content_text_view);
        return m_pContentTextView;
    }
    private CCommentEditView getCommentEditView()
    {
        if (m_pCommentEditView == null)
            m_pCommentEditView = findViewById(R.id.dialog_reply_comment_edit_view);
        return m_pCommentEditView;
    }
    private IReplyDialogDelegate getDelegate()
    {
        return m_pDelegate;
    }


    private void setCommentData(JsonObject pCommentData)
    {
        m_pCommentData = pCommentData;
    }
    private void setDelegate(IReplyDialogDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }


    @Override
    public void onClick(View pView)
    {
        // 취소 버튼 Click.
        if (pView.getId() == R.id.dialog_reply_cancel_button)
        {
            // 키보드를 내려준다.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden explicitly before closing, since the window asked for it to
            // be shown. With no focused view there is no window token, and this step is skipped.
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            cancel();
        }
    }


    @Override
    public void didTouchCommentSenderResult(File[] pFiles, JsonObject pJsonObject)
    {
        // 답글 델리게이트 콜백.
        if (getDelegate() != null)
        {
            // 파라미터를 설정한다.
            pJsonObject.addProperty("family_id", getCommentData().get("family_id").getAsString());
            // This edits the caller's JSON in place. family_id is copied from the parent comment
            // and type is set to the enum constant's name, marking the item as a reply.
            pJsonObject.addProperty("type", CAppEnum.E_COMMENT_ITEM.REPLY.name());

            // 델리게이트 콜백을 호출한다.
            getDelegate().didTouchCommentResult(pFiles, pJsonObject);
        }

        // The dialog closes even without a delegate, and in that case the reply is dropped and the
        // extra fields are never added.
        cancel();
    }
}

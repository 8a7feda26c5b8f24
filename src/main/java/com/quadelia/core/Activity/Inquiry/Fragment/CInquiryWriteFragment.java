/*
 * Collects a category, title, content and optional image for a new inquiry, and sends them after
 * the user confirms. The category comes from a dialog and the image from a crop activity; each
 * returns through a delegate method that fills the form. The confirm button checks category, title
 * and content in that order, and only then opens a confirmation dialog. Its OK result turns the
 * shown image into files and posts the inquiry. On success the host activity reloads its list and
 * the form is cleared; on error the form is kept.
 */
package com.quadelia.core.Activity.Inquiry.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.Dialog.InquiryCateory.CInquiryCategoryDialog;
import com.quadelia.core.Dialog.InquiryCateory.IInquiryCategoryDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.Inquiry.Write.CInquiryWriteConnect;
import com.quadelia.core.HttpConnect.Inquiry.Write.IInquiryWriteConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CInquiryWriteFragment extends CBaseFragment
implements
        View.OnClickListener,
        IInquiryCategoryDialogDelegate,
        IUCropDelegate,
        INoticeDialogDelegate,
        IInquiryWriteConnectDelegate
{
    /**
     * Dialog id passed to CNoticeDialog and checked again in didTouchNoticeDialogResult, so
     * results carrying any other id are ignored.
     */
    private static final int DIALOG_INQUIRY_REGISTER = 1;
    /**
     * Buttons wired to onClick in a loop. The image edit button is not listed here and is
     * registered separately in createButton.
     */
    private static final int[] BUTTON_ID_LIST =
    {
            R.id.fragment_inquiry_write_sender_image_delete_button,
            R.id.fragment_inquiry_write_category_button,
            R.id.fragment_inquiry_write_confirm_button
    };

    private EditText m_pTitleEditText;
    private EditText m_pContentEditText;
    private TextView m_pCategoryTextView;
    private ImageView m_pSenderImageView;
    private ImageButton m_pSenderImageDeleteButton;
    private ImageButton m_pImageEditButton;

    public static CInquiryWriteFragment create()
    {
        return new CInquiryWriteFragment();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_inquiry_write;
    }

    @Override
    protected void init()
    {
        createButton();
    }

    private void createButton()
    {
        for(final int nID : BUTTON_ID_LIST)
        {
            this.findViewById(nID).setOnClickListener(this);
        }

        this.getImageEditButton().setOnClickListener(this);
    }

    private CInquiryActivity getInquiryActivity()
    {
        // Assumes the host is CInquiryActivity; any other host makes this cast throw
        // ClassCastException.
        return ((CInquiryActivity)getLifecycleActivity());
    }

    protected Bitmap getContentImage()
    {
        // Sender Image
        final Drawable pDrawable = this.getSenderImageView().getDrawable();

        if (pDrawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) pDrawable).getBitmap();
        }
        else if (pDrawable instanceof RoundedDrawable)
        {
            return ((RoundedDrawable) pDrawable).getSourceBitmap();
        }

        // An empty view, or a drawable of any other type, gives null.
        return null;
    }
    // region GET, SET

    private EditText getTitleEditText()
    {
        // Found once and cached; the other getters in this region follow the same pattern.
        if(m_pTitleEditText == null)
        {
            m_pTitleEditText = this.findViewById(R.id.fragment_inquiry_write_title_edit_text);
        }

        return m_pTitleEditText;
    }

    private EditText getContentEditText()
    {
        if(m_pContentEditText == null)
        {
            m_pContentEditText = this.findViewById(R.id.fragment_inquiry_write_content_edit_text);
        }

        return m_pContentEditText;
    }

    private TextView getCategoryTextView()
    {
        if(m_pCategoryTextView == null)
        {
            m_pCategoryTextView = this.findViewById(R.id.fragment_inquiry_write_category_text_view);
        }

        return m_pCategoryTextView;
    }

    private ImageView getSenderImageView()
    {
        if(m_pSenderImageView == null)
        {
            m_pSenderImageView = this.findViewById(R.id.fragment_inquiry_write_sender_image_view);
        }

        return m_pSenderImageView;
    }

    private ImageButton getSenderImageDeleteButton()
    {
        if(m_pSenderImageDeleteButton == null)
        {
            m_pSenderImageDeleteButton = this.findViewById(R.id.fragment_inquiry_write_sender_image_delete_button);
        }

        return m_pSenderImageDeleteButton;
    }

    private ImageButton getImageEditButton()
    {
        if(m_pImageEditButton == null)
        {
            m_pImageEditButton = this.findViewById(R.id.fragment_inquiry_write_edit_button);
        }

        return m_pImageEditButton;
    }

    private void setSenderImage(final Bitmap _pBitmap)
    {
        // Null clears the image and hides both the view and its delete button; a bitmap shows
        // both.
        final boolean bHaveBitmap = _pBitmap != null;

        this.getSenderImageView().setImageBitmap(_pBitmap);
        this.getSenderImageView().setVisibility(bHaveBitmap ? View.VISIBLE : View.GONE);
        this.getSenderImageDeleteButton().setVisibility(bHaveBitmap ? View.VISIBLE : View.GONE);
    }

    private void inquiryClear()
    {
        // Resets every field the confirm button validates, so the next submission starts from an
        // empty form.
        this.getCategoryTextView().setText("");
        this.getTitleEditText().setText("");
        this.getContentEditText().setText("");
        this.setSenderImage(null);
    }
    //endregion

    //region Override - View.OnClickListener
    @Override
    public void onClick(View _pView)
    {
        if(_pView.getId() == R.id.fragment_inquiry_write_category_button)               // 문의 카테고리 선택
        {
            CInquiryCategoryDialog.create(this.getContext(), this).show();
        }
        else if(_pView.getId() == R.id.fragment_inquiry_write_edit_button)              // 문의 이미지 선택
        {
            CUCropActivity.start(this.getContext(), this);
        }
        else if(_pView.getId() == R.id.fragment_inquiry_write_sender_image_delete_button)   // 문의 이미지 삭제
        {
            this.setSenderImage(null);
        }
        else if(_pView.getId() == R.id.fragment_inquiry_write_confirm_button)           // 문의 작성 완료
        {
            // Only the first blank field gets a toast. The confirmation dialog opens only when all
            // three fields have text.
            if(CResultText.isBlankText(this.getCategoryTextView().getText().toString()))
            {
                this.getInquiryActivity().showToastMessage("문의 카테고리를 선택하세요.");

            }
            else if(CResultText.isBlankText(this.getTitleEditText().getText().toString()))
            {
                this.getInquiryActivity().showToastMessage("제목을 입력하세요.");
            }
            else if(CResultText.isBlankText(this.getContentEditText().getText().toString()))
            {
                this.getInquiryActivity().showToastMessage("내용을 입력하세요.");
            }
            else
            {
                CNoticeDialog.create(this.getContext(),
                        DIALOG_INQUIRY_REGISTER,
                        "문의사항 등록",
                        "작성하신 문의사항을\n등록하시겠습니까?",
                        "등록하기",
                        this).show();
            }

            // Runs after every confirm press, whether validation failed or the dialog opened.
            this.getInquiryActivity().requestHideSoftKey();
        }
    }
    //endregion

    //region Override - IInquiryCategoryDialogDelegate
    @Override
    public void didTouchInquiryCategoryResult(String _strName)
    {
        // The chosen name is displayed, tested by validation and later sent as the category.
        this.getCategoryTextView().setText(_strName);
    }
    //endregion

    //region Override - IUCropDelegate
    @Override
    public void didFinishBitmapResult(final Bitmap _pBitmap)
    {
        this.setSenderImage(_pBitmap);
    }
    //endregion

    //region Override - INoticeDialogDelegate
    @Override
    public void didTouchNoticeDialogResult(final int _nID, final boolean _bOK)
    {
        // Requires both OK and the register dialog id. Cancelling does nothing and keeps the form
        // as it is.
        if(_bOK == true && _nID == DIALOG_INQUIRY_REGISTER)
        {
            final String strUserID = CMemberFileStory.getInstance().getUserID();
            // The current image is resized with IMAGE_RESIZE_S and converted into files under the
            // user id. The first two entries of the returned array go out with the inquiry.
            final File[] pFile = CFileManager.getFileChangeBitmap(strUserID, this.getContentImage(), CFileManager.IMAGE_RESIZE_S);

            CInquiryWriteConnect.create(this).requestInquiryWrite(
                    this.getAppType(),
                    strUserID,
                    this.getCategoryTextView().getText().toString(),
                    this.getTitleEditText().getText().toString(),
                    this.getContentEditText().getText().toString(),
                    pFile[0],
                    pFile[1]);

        }
    }
    //endregion

    //region Override - IInquiryWriteConnectDelegate
    @Override
    public void didFinishInquiryWriteResult()
    {
        // Asks the activity to reload the inquiry list before the form is cleared, so the new
        // entry can appear there.
        this.getInquiryActivity().requestInquiryList();
        this.getInquiryActivity().showToastMessage("문의 등록 완료");
        this.inquiryClear();
    }

    @Override
    public void didFinishInquiryWriteError()
    {
        // The form contents are kept, so the user can press confirm again.
        this.getInquiryActivity().showToastMessage("서버 오류");
    }
    //endregion
}

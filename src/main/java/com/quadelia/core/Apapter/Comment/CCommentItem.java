/*
 * Shows one comment row built from the cell_comment layout, and sends taps on its edit button,
 * attached image and reply button back to the adapter that owns it. The create factory builds the
 * holder and stores the adapter, which onClick reads later. Each child view is looked up on first
 * use and kept in its field for later calls. Each public setter fills one part of the row from one
 * value. setDelete must run after setContentText, because for a deleted comment it replaces the
 * text.
 */
package com.quadelia.core.Apapter.Comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quadelia.core.Apapter.StoryInfo.CStoryInfoAdapter;
import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultColor;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CCommentItem extends CBaseViewHolder implements View.OnClickListener {

    // Define
    private static final int RESOURCE_ID = R.layout.cell_comment;
    /**
     * Each id here gets this holder as its click listener, so every id must exist in cell_comment.
     * Tapping the content image also counts as a click.
     */
    private static final int BUTTON_ID_LIST[] = {R.id.cell_comment_edit_button, R.id.cell_comment_content_image_view, R.id.cell_comment_reply_button};

    // View
    private ImageView m_pPhotoImageView;
    /**
     * These start as null and are filled by the getters below, so each view is looked up at most
     * once per holder.
     */
    private ImageView m_pContentImageView;
    private TextView  m_pNickNameTextView;
    private TextView  m_pAgeTextView;
    private TextView  m_pContentTextView;
    private TextView  m_pReplyCountTextView;
    private TextView  m_pDateTextView;

    /**
     * The adapter has to be set here because onClick casts getAdapter() to choose where a tap
     * goes.
     */
    public static CCommentItem create(Context pContext, CBaseAdapter pAdapter, ViewGroup pParent) {

        CCommentItem  pViewHolder = new CCommentItem(pContext, RESOURCE_ID, pParent);
        pViewHolder.setAdapter(pAdapter);
        return  pViewHolder;
    }

    public CCommentItem(@NonNull Context context, int nResource, ViewGroup pParent) {
        super(context, nResource, pParent);
    }

    /*********************************************************/
    /*               CBaseViewHolder Override                */
    /*********************************************************/
    /*
    / Create
    / return : X
    */
    @Override
    protected void create() {

        this.createButton();
    }


    /*
    / Create Button
    / return : X
    */
    private void createButton() {

        // Clicks from all three targets come to the one onClick, which tells them apart by view
        // id.
        for (int nButtonID : BUTTON_ID_LIST) {

            this.findViewById(nButtonID).setOnClickListener(this);
        }
    }


    /*********************************************************/
    /*                    Get or Set                         */
    /*********************************************************/
    /*
    / Get Photo Image View
    / return : Photo Image View
    */
    private ImageView getPhotoImageView() {

        // The cached view is reused while the holder is rebound to other comments.
        if (m_pPhotoImageView == null) {

            m_pPhotoImageView = this.findViewById(R.id.cell_comment_photo_image_view);
        }

        return m_pPhotoImageView;
    }


    /*
    / Get Content Image View
    / return : Content Image View
    */
    private ImageView getContentImageView() {

        if (m_pContentImageView == null) {

            m_pContentImageView = this.findViewById(R.id.cell_comment_content_image_view);
        }

        return m_pContentImageView;
    }

    /*
    / Get NickName Text View
    / return : NickName Text View
    */
    private TextView getNickNameTextView() {

        if (m_pNickNameTextView == null) {

            m_pNickNameTextView = this.findViewById(R.id.cell_comment_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }


    /*
    / Get Age Text View
    / return : Age Text View
    */
    private TextView getAgeTextView() {

        if (m_pAgeTextView == null) {

            m_pAgeTextView = this.findViewById(R.id.cell_comment_age_text_view);
        }

        return m_pAgeTextView;
    }


    /*
    / Get Content Text View
    / return : Content Text View
    */
    private TextView getContentTextView() {

        if (m_pContentTextView == null) {

            m_pContentTextView = this.findViewById(R.id.cell_comment_content_text_view);
        }

        return m_pContentTextView;
    }


    /*
    / Get ReplyCount Text View
    / return : ReplyCount Text View
    */
    private TextView getReplyCountTextView() {

        if (m_pReplyCountTextView == null) {

            m_pReplyCountTextView = this.findViewById(R.id.cell_comment_reply_count_text_view);
        }

        return m_pReplyCountTextView;
    }


    /*
    / Get Date Text View
    / return : Date Text View
    */
    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = this.findViewById(R.id.cell_comment_date_text_view);
        }

        return m_pDateTextView;
    }


    /*
    / Set Photo Image URL
    / return : X
    */
    public void setPhotoImageURL(String pImageURL) {

        // The value passed in is a relative path: the file_url string resource is put in front of
        // it to make the full address that Glide loads.
        Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + pImageURL).into(this.getPhotoImageView());
    }


    /*
    / Set Content Image URL
    / return : X
    */
    public void setContentImageURL(String pImageURL) {

        // A blank path hides the image view with GONE, so it takes no space. The load on the next
        // line still runs whatever the value.
        this.getContentImageView().setVisibility(CResultText.isBlankText(pImageURL) ? View.GONE : View.VISIBLE);

        Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + pImageURL).into(this.getContentImageView());
    }


    /*
    / Set NickName Text
    / return : X
     */
    public void setNickNameText(String pNickName) {

        this.getNickNameTextView().setText(pNickName);
    }


    /*
    / Set Age Text
    / return : X
    */
    public void setAgeText(String pAge) {

        // True means the age is blank, so the whole age layout is hidden, not only the text.
        boolean  nVisibility = CResultText.isBlankText(pAge);

        this.findViewById(R.id.cell_comment_age_layout).setVisibility(nVisibility == true ? View.GONE : View.VISIBLE);

        // The age text is set only when an age is present. A blank age leaves the old text in
        // place, but it stays hidden.
        if (nVisibility == false) {

            this.getAgeTextView().setText(CResultDate.getAsiaAgeToString(pAge));
        }
    }


    /*
    / Set Gender
    / return : X
    */
    public void setGender(String pGender) {

        // pGender must match the name of an E_GENDER constant exactly. Enum.valueOf throws
        // IllegalArgumentException for any other name and NullPointerException for null. The
        // gender icon is set as the photo's background, so the loaded photo is drawn on top of it.
        this.getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(pGender)));
    }


    /*
    / Set Content Text
    / return : X
    */
    public void setContentText(String pContent) {

        // Blank content hides the text view, but the text is still set so the view always matches
        // the last value given.
        this.getContentTextView().setVisibility(CResultText.isBlankText(pContent) ? View.GONE : View.VISIBLE);
        this.getContentTextView().setText(pContent);
    }


    /*
    / Set ReplyCount
    / return : X
    */
    public void setReplyCount(int nCount) {

        this.getReplyCountTextView().setText(CResultNumber.getNumber(nCount));
    }


    /*
    / Set Date Text
    / return : X
    */
    public void setDateText(String pDate) {

        // The pattern tells CResultDate how to parse pDate, so the server date must be in
        // yyyy-MM-dd HH:mm:ss form.
        this.getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", pDate));
    }


    /*
    / Set Delete
    / return : X
    */
    public void setDelete(int nIsDelete) {

        // Only the value 1 marks a comment as deleted. Any other value, including 0, counts as not
        // deleted.
        if (nIsDelete == 1) {

            this.setContentText("삭제된 댓글입니다.");
            this.getContentTextView().setTextColor(CResultColor.getColor(this.getContext(), R.color.BLACK_SUB_COLOR));
        }
        else {

            // The color is reset to BLACK_COLOR here because holders are reused. Without it, a row
            // that once showed a deleted comment would keep the dimmed color.
            this.getContentTextView().setTextColor(CResultColor.getColor(this.getContext(), R.color.BLACK_COLOR));
        }
    }

    /*********************************************************/
    /*               View.OnClickListener Override           */
    /*********************************************************/
    /*
    / OnClick
    / return : X
    */
    @Override
    public void onClick(View pView) {

        // A negative position (NO_POSITION) means the holder is not bound to any item right now,
        // so the tap is dropped.
        if (this.getAdapterPosition() < 0) return;
        if (pView.getId() == R.id.cell_comment_edit_button) {

            // A tap is forwarded only when the adapter is a CStoryInfoAdapter and not a
            // CUserInfoAdapter. With any other adapter, the tap does nothing.
            if (!(this.getAdapter() instanceof CUserInfoAdapter) && this.getAdapter() instanceof CStoryInfoAdapter) {

                ((CStoryInfoAdapter)this.getAdapter()).onClickEditItem(this.getAdapterPosition());
            }
        }
        else if (pView.getId() == R.id.cell_comment_content_image_view) {

            if (!(this.getAdapter() instanceof CUserInfoAdapter) && this.getAdapter() instanceof CStoryInfoAdapter) {

                ((CStoryInfoAdapter)this.getAdapter()).onClickCommentContentItem(this.getAdapterPosition());
            }
        }
        else if (pView.getId() == R.id.cell_comment_reply_button) {

            if (!(this.getAdapter() instanceof CUserInfoAdapter) && this.getAdapter() instanceof CStoryInfoAdapter) {

                ((CStoryInfoAdapter)this.getAdapter()).onClickReplyItem(this.getAdapterPosition());
            }
        }
    }
}

/*
 * Shows one reply under a comment, built from the cell_comment_reply layout. Taps on its edit
 * button and attached image go back to the adapter that owns it. It fills its row like the comment
 * cell does, but it has no reply button, no reply count and no deleted state. The factory stores
 * the adapter that onClick reads, create() wires the two click targets, and each child view is
 * found on first use and kept in its field.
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
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CCommentReplyItem extends CBaseViewHolder implements View.OnClickListener {

    // Define
    private static final int RESOURCE_ID = R.layout.cell_comment_reply;
    /**
     * Each id here gets this holder as its click listener, so every id must exist in
     * cell_comment_reply. Only two targets are listed, so a reply cannot be replied to from this
     * row.
     */
    private static final int BUTTON_ID_LIST[] = {R.id.cell_comment_reply_edit_button, R.id.cell_comment_reply_content_image_view};

    // View
    private ImageView m_pPhotoImageView;
    private ImageView m_pContentImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;

    /**
     * The adapter is stored here so that onClick can send taps to it by casting.
     */
    public static CCommentReplyItem create(Context pContext, CBaseAdapter pAdapter, ViewGroup pParent) {

        CCommentReplyItem  pViewHolder = new CCommentReplyItem(pContext, RESOURCE_ID, pParent);
        pViewHolder.setAdapter(pAdapter);
        return  pViewHolder;
    }

    public CCommentReplyItem(@NonNull Context context, int nResource, ViewGroup pParent) {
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

        // Both targets call the same onClick, which tells them apart by view id.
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

        // The lookup runs only while the field is null. After that the same view object is
        // returned for every later bind.
        if (m_pPhotoImageView == null) {

            m_pPhotoImageView = this.findViewById(R.id.cell_comment_reply_photo_image_view);
        }

        return m_pPhotoImageView;
    }


    /*
    / Get Content Image View
    / return : Content Image View
    */
    private ImageView getContentImageView() {

        if (m_pContentImageView == null) {

            m_pContentImageView = this.findViewById(R.id.cell_comment_reply_content_image_view);
        }

        return m_pContentImageView;
    }

    /*
    / Get NickName Text View
    / return : NickName Text View
    */
    private TextView getNickNameTextView() {

        if (m_pNickNameTextView == null) {

            m_pNickNameTextView = this.findViewById(R.id.cell_comment_reply_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }


    /*
    / Get Age Text View
    / return : Age Text View
    */
    private TextView getAgeTextView() {

        if (m_pAgeTextView == null) {

            m_pAgeTextView = this.findViewById(R.id.cell_comment_reply_age_text_view);
        }

        return m_pAgeTextView;
    }


    /*
    / Get Content Text View
    / return : Content Text View
    */
    private TextView getContentTextView() {

        if (m_pContentTextView == null) {

            m_pContentTextView = this.findViewById(R.id.cell_comment_reply_content_text_view);
        }

        return m_pContentTextView;
    }


    /*
    / Get Date Text View
    / return : Date Text View
    */
    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = this.findViewById(R.id.cell_comment_reply_date_text_view);
        }

        return m_pDateTextView;
    }


    /*
    / Set Photo Image URL
    / return : X
    */
    public void setPhotoImageURL(String pImageURL) {

        // The file_url string resource is put in front of the relative path to make the address
        // Glide loads into the photo view.
        Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + pImageURL).into(this.getPhotoImageView());
    }


    /*
    / Set Content Image URL
    / return : X
    */
    public void setContentImageURL(String pImageURL) {

        // A blank path sets the image view to GONE so it takes up no space. The load on the next
        // line runs either way.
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

        // True means no age was given. The age layout is then hidden and the text is left
        // unchanged.
        boolean  nVisibility = CResultText.isBlankText(pAge);

        this.findViewById(R.id.cell_comment_reply_age_layout).setVisibility(nVisibility == true ? View.GONE : View.VISIBLE);

        if (nVisibility == false) {

            this.getAgeTextView().setText(CResultDate.getAsiaAgeToString(pAge));
        }
    }


    /*
    / Set Gender
    / return : X
    */
    public void setGender(String pGender) {

        // The gender string must be an exact E_GENDER constant name, or Enum.valueOf throws. The
        // resulting icon becomes the photo view's background, behind the loaded image.
        this.getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(pGender)));
    }


    /*
    / Set Content Text
    / return : X
    */
    public void setContentText(String pContent) {

        // Visibility follows whether the content is blank, and the text is set in both cases.
        this.getContentTextView().setVisibility(CResultText.isBlankText(pContent) ? View.GONE : View.VISIBLE);
        this.getContentTextView().setText(pContent);
    }


    /*
    / Set Date Text
    / return : X
    */
    public void setDateText(String pDate) {

        // pDate must be in the yyyy-MM-dd HH:mm:ss form given here for CResultDate to parse it.
        this.getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", pDate));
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

        // The tap is dropped when the holder has no adapter position, for example while its item
        // is being removed.
        if (this.getAdapterPosition() < 0) return;
        if (pView.getId() == R.id.cell_comment_reply_edit_button) {

            // The edit tap reaches onClickEditItem only when the adapter is a CStoryInfoAdapter
            // and not a CUserInfoAdapter. It passes the reply's adapter position.
            if (!(this.getAdapter() instanceof CUserInfoAdapter) && this.getAdapter() instanceof CStoryInfoAdapter) {

                ((CStoryInfoAdapter)this.getAdapter()).onClickEditItem(this.getAdapterPosition());
            }
        }
        else if (pView.getId() == R.id.cell_comment_reply_content_image_view) {

            // The same adapter check applies to image taps, which go to onClickCommentContentItem.
            if (!(this.getAdapter() instanceof CUserInfoAdapter) && this.getAdapter() instanceof CStoryInfoAdapter) {

                ((CStoryInfoAdapter)this.getAdapter()).onClickCommentContentItem(this.getAdapterPosition());
            }
        }
    }
}

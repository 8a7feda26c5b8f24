/*
 * View holder for one story card: create() registers the holder as its own click listener, and
 * taps go to the owning CStoryAdapter. Each setter writes one story field into a child view, which
 * is found by id on first use and cached in a field. Image setters put the file_url string
 * resource in front of the relative path and pass loading to Glide. A blank age, content text or
 * content image hides its view with GONE, so the card closes up around it.
 */
package com.quadelia.core.Apapter.Story;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultLocation;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CStoryItem extends CBaseViewHolder implements View.OnClickListener {

    //PRIVATE ATTRIBUTE
    //=========================================== CONSTANT ATTRIBUTE
    private static final int RESOURCE_ID = R.layout.cell_story;

    //=========================================== INSTANCE ATTRIBUTE
    private ImageView m_pPhotoImageView;
    /**
     * Like every view field here, it stays null until its getter first runs, then holds the found
     * view for the life of the holder.
     */
    private ImageView m_pContentImageView;

    private ImageView m_pLikeImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;

    private TextView m_pAreaTextView;
    private TextView m_pLocationTextView;

    private TextView m_pDateTextView;
    private TextView m_pCategoryTextView;
    private TextView m_pContentTextView;

    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;

    //PUBLIC METHOD
    //=========================================== CONSTRUCTOR
    public CStoryItem(Context pContext, int iResourceID) {
        // Unlike the search cell, no parent group is passed; only the context and the layout id
        // reach the base class.
        super(pContext, iResourceID);
    }

    /**
     * Holders must come from this factory so the adapter is set; onClick casts getAdapter() to
     * CStoryAdapter.
     */
    public static CStoryItem create(Context pContext, CStoryAdapter pAdapter) {
        CStoryItem pItem = new CStoryItem(pContext, RESOURCE_ID);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    //PROTECTED METHOD
    //=========================================== Create Implements
    @Override
    protected void create() {
        // Registering here makes taps on the cell reach onClick below.
        setOnClickEvent(this);
    }

    //PRIVATE METHOD
    //=========================================== Find View Method (Creator Method)
    private ImageView getPhotoImageView() {
        // Lazy lookup: findViewById runs only while the field is null, so each view is found once
        // per holder although binding calls these getters on every rebind.
        if (m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.cell_story_photo_image_view);
        }
        return m_pPhotoImageView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.cell_story_content_image_view);
        }
        return m_pContentImageView;
    }

    private ImageView getLikeImageView() {
        if (m_pLikeImageView == null) {
            m_pLikeImageView = findViewById(R.id.cell_story_like_image_view);
        }
        return m_pLikeImageView;
    }

    private TextView getNickNameTextView() {
        if (m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.cell_story_nick_text_view);
        }
        return m_pNickNameTextView;
    }

    private TextView getAgeTextView() {
        if (m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.cell_story_age_text_view);
        }
        return m_pAgeTextView;
    }

    private TextView getAreaTextView() {
        if (m_pAreaTextView == null) {
            m_pAreaTextView = findViewById(R.id.cell_story_area_text_view);
        }
        return m_pAreaTextView;
    }

    private TextView getLocationTextView() {
        if (m_pLocationTextView == null) {
            m_pLocationTextView = findViewById(R.id.cell_story_location_text_view);
        }
        return m_pLocationTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_story_date_text_view);
        }
        return m_pDateTextView;
    }

    private TextView getCategoryTextView() {
        if (m_pCategoryTextView == null) {
            m_pCategoryTextView = findViewById(R.id.cell_story_category_text_view);
        }
        return m_pCategoryTextView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) {
            m_pContentTextView = findViewById(R.id.cell_story_content_text_view);
        }
        return m_pContentTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) {
            m_pLikeCountTextView = findViewById(R.id.cell_story_like_count_text_view);
        }
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) {
            m_pJoinCountTextView = findViewById(R.id.cell_story_join_count_text_view);
        }
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if (m_pCommentCountTextView == null) {
            m_pCommentCountTextView = findViewById(R.id.cell_story_comment_count_text_view);
        }
        return m_pCommentCountTextView;
    }

    //PUBLIC METHOD
    //=========================================== Set Reflection Method
    public void setPhotoImageURL(String pText) {
        // The path is relative: R.string.file_url goes in front of it, so a path p is loaded from
        // file_url + p, and Glide loads it into the view asynchronously.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + pText)
                .into(getPhotoImageView());
    }

    public void setContentImageURL(String pText) {
        // A blank path hides the content image with GONE; a non-blank one makes it visible again,
        // which matters because holders are reused across rows.
        getContentImageView().setVisibility(CResultText.isBlankText(pText) ? View.GONE : View.VISIBLE);
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + pText)
                .into(getContentImageView());
    }

    public void setNickNameText(String pText) {
        getNickNameTextView().setText(pText);
    }

    public void setAgeText(String pText) {
        // For a blank value the whole age layout is hidden, not just the text, and that layout is
        // found by id on each call rather than cached. Only non-blank input reaches
        // getAsiaAgeToString.
        boolean bBlank = CResultText.isBlankText(pText);
        findViewById(R.id.cell_story_age_layout).setVisibility(bBlank ? View.GONE : View.VISIBLE);
        if (!bBlank) {
            getAgeTextView().setText(CResultDate.getAsiaAgeToString(pText));
        }
    }

    public void setArea(String pArea) {
        getAreaTextView().setText(pArea);
    }

    public void setLocation(float iMeter) {
        // The float from the distance key is turned into display text by
        // CResultLocation.getChangeDistance.
        getLocationTextView().setText(CResultLocation.getChangeDistance(iMeter));
    }

    public void setGender(String pGender) {
        // Gender is shown as the photo view's background resource, so the gender icon sits behind
        // whatever Glide draws into that same view.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(pGender));
    }

    public void setDateText(String pDate) {
        // The raw date string goes to CResultDate.getEveryDate together with the pattern
        // yyyy-MM-dd HH:mm:ss, which gives the displayed text.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", pDate));
    }

    public void setCategoryText(String pText) {
        getCategoryTextView().setText(pText);
    }

    public void setContentText(String pText) {
        // Visibility is set on every call, so a reused holder that showed content for one row
        // hides it again for a row with blank content.
        getContentTextView().setVisibility(CResultText.isBlankText(pText) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(pText);
    }

    public void setLikeCount(int iNumber) {
        // Counts are formatted by CResultNumber.getNumber; join and comment counts use the same
        // formatting.
        getLikeCountTextView().setText(CResultNumber.getNumber(iNumber));
    }

    public void setJoinCount(int iNumber) {
        getJoinCountTextView().setText(CResultNumber.getNumber(iNumber));
    }

    public void setCommentCount(int iNumber) {
        getCommentCountTextView().setText(CResultNumber.getNumber(iNumber));
    }

    public void setLikeState(boolean bState) {
        // The liked state is kept in the image view's selected flag rather than by swapping its
        // image here.
        getLikeImageView().setSelected(bState);
    }

    //=========================================== OnClickListener Implements
    @Override
    public void onClick(View pView) {
        ((CStoryAdapter) getAdapter()).onClickItem(this);
    }
}

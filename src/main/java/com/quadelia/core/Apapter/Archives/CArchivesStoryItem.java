/*
 * Holds one story row of the archives list, inflated from cell_story; unlike the profile cell, its
 * constructor takes no parent view. The adapter's bind step calls the setters for the author photo
 * and gender, nickname, date, content text and image, category, the three counters and the like
 * state. Each view is looked up once and cached. Blank content text or a blank image path hides
 * that view. A click forwards the row's adapter position to CArchivesAdapter.onClickStoryItem.
 */
package com.quadelia.core.Apapter.Archives;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CArchivesStoryItem extends CBaseViewHolder implements View.OnClickListener {

    private static final int    RESOURCE_ID = R.layout.cell_story;

    private ImageView           m_pPhotoImageView;
    private ImageView           m_pContentImageView;
    private ImageView           m_pLikeImageView;
    private TextView            m_pNickNameTextView;
    private TextView            m_pDateTextView;
    private TextView            m_pContentTextView;
    private TextView            m_pCategoryTextView;
    private TextView            m_pLikeCountTextView;
    private TextView            m_pJoinCountTextView;
    private TextView            m_pCommentCountTextView;

    /**
     * Passes no parent to the base class, unlike CArchivesItem.
     */
    public CArchivesStoryItem(Context pContext, int nResourceID) {
        super(pContext, nResourceID);
    }

    /**
     * Keeps the adapter for the cast in onClick; the parameter type guarantees that the cast
     * holds.
     */
    public static CArchivesStoryItem create(Context pContext, CArchivesAdapter pAdapter) {
        CArchivesStoryItem pItem = new CArchivesStoryItem(pContext, RESOURCE_ID);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    @Override
    protected void create() {
        // Registers this holder through the base class as the listener for row clicks.
        setOnClickEvent(this);
    }

    /**
     * Each getter below searches the view tree only on its first call, then returns the cached
     * field.
     */
    private ImageView getPhotoImageView() {
        if(m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.cell_story_photo_image_view);
        return m_pPhotoImageView;
    }

    private ImageView getContentImageView() {
        if(m_pContentImageView == null) m_pContentImageView = findViewById(R.id.cell_story_content_image_view);
        return m_pContentImageView;
    }

    private ImageView getLikeImageView() {
        if(m_pLikeImageView == null) m_pLikeImageView = findViewById(R.id.cell_story_like_image_view);
        return m_pLikeImageView;
    }

    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.cell_story_nick_text_view);
        return m_pNickNameTextView;
    }

    private TextView getDateTextView() {
        if(m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_story_date_text_view);
        return m_pDateTextView;
    }

    private TextView getContentTextView() {
        if(m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_story_content_text_view);
        return m_pContentTextView;
    }

    private TextView getCategoryTextView() {
        if(m_pCategoryTextView == null) m_pCategoryTextView = findViewById(R.id.cell_story_category_text_view);
        return m_pCategoryTextView;
    }

    private TextView getLikeCountTextView() {
        if(m_pLikeCountTextView == null) m_pLikeCountTextView = findViewById(R.id.cell_story_like_count_text_view);
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if(m_pJoinCountTextView == null) m_pJoinCountTextView = findViewById(R.id.cell_story_join_count_text_view);
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if(m_pCommentCountTextView == null) m_pCommentCountTextView = findViewById(R.id.cell_story_comment_count_text_view);
        return m_pCommentCountTextView;
    }

    public void setPhotoImageURL(String sImagePath) {
        // Builds the URL as the file_url string resource followed by sImagePath and lets Glide
        // load it asynchronously.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sImagePath).into(getPhotoImageView());
    }

    public void setContentImageURL(String sImagePath) {
        // A blank path sets the content image to GONE so it takes no space in the row, and a
        // non-blank one makes it visible again, which matters because recycled holders keep the
        // last state.
        getContentImageView().setVisibility((CResultText.isBlankText(sImagePath))?View.GONE:View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sImagePath).into(getContentImageView());

    }

    public void setNickNameText(String sNickName) {
        getNickNameTextView().setText(sNickName);
    }

    public void setGender(String sGender) {
        // valueOf throws IllegalArgumentException unless sGender exactly names an E_GENDER
        // constant; the gender icon sits behind the photo as its background.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(sGender)));
    }

    public void setDateText(String sDate) {
        // Parses the server date with the explicit pattern "yyyy-MM-dd HH:mm:ss" before
        // getEveryDate formats it for display.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", sDate));
    }

    public void setContentText(String sContent) {
        // Visibility is set on every bind, so a recycled cell that showed text hides it for blank
        // content and shows it again otherwise.
        getContentTextView().setVisibility((CResultText.isBlankText(sContent))?View.GONE:View.VISIBLE);
        getContentTextView().setText(sContent);
    }

    public void setCategory(String sCategory) {
        getCategoryTextView().setText(sCategory);
    }

    public void setLikeCount(int nCount) {
        // The count passes through CResultNumber.getNumber before it reaches the TextView; the
        // join and comment setters do the same.
        getLikeCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setJoinCount(int nCount) {
        getJoinCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setCommentCount(int nCount) {
        getCommentCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setLikeState(boolean bLikeState) {
        // Only toggles the icon's selected state; the like icon's drawable decides how a selected
        // icon looks.
        getLikeImageView().setSelected(bLikeState);
    }

    @Override
    public void onClick(View pView) {
        // Skips the click while the position is -1, that is, while the holder is unbound or its
        // position is pending; otherwise it reads the position again for the callback.
        if(getAdapterPosition() < 0) return;
        ((CArchivesAdapter)getAdapter()).onClickStoryItem(getAdapterPosition());
    }
}

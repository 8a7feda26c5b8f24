/*
 * Binds one story's details into a list cell and sends taps back to the owning CStoryInfoAdapter.
 * The static create factory builds the holder and attaches that adapter, which onClick later casts
 * to CStoryInfoAdapter. create() wires the photo, content image and like views to this holder's
 * onClick, and each lazy getter finds its view once and caches it. The public set methods don't
 * depend on each other and can be called in any order; those for the content image, the content
 * text and the age also show or hide their views depending on whether the input is blank.
 */
package com.quadelia.core.Apapter.StoryInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultLocation;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CStoryInfoItem extends CBaseViewHolder implements View.OnClickListener{
    private static final int RESOURCE_ID = R.layout.cell_story_info;
    /**
     * Each id here gets this holder as its click listener in createButton, so any id added here
     * also needs a branch in onClick or its taps do nothing.
     */
    private static final int[] BUTTON_ID_LIST = {R.id.cell_story_info_photo_image_view, R.id.cell_story_info_content_image_view, R.id.cell_story_info_like_button};

    /**
     * View references stay null until the matching getter below first looks them up.
     */
    private ImageView m_pPhotoImageView;
    private ImageView m_pContentImageView;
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
    private LinearLayout m_pLikeLayout;

    public CStoryInfoItem(Context context, int resource_id)
    {
        super(context, resource_id);
    }

    /**
     * Build holders through this rather than the constructor, because onClick relies on
     * getAdapter() being a CStoryInfoAdapter.
     */
    public static CStoryInfoItem create(Context context, CStoryInfoAdapter adapter)
    {
        CStoryInfoItem item = new CStoryInfoItem(context, RESOURCE_ID);
        item.setAdapter(adapter);
        return item;
    }

    @Override
    protected void create() {
        createButton();
    }

    /*
        Create
     */
    private void createButton()
    {
        for(int buttonID : BUTTON_ID_LIST)
            findViewById(buttonID).setOnClickListener(this);
    }

    /*
        Get -> Layout
     */
    private ImageView getPhotoImageView()
    {
        // The lookup runs only while the field is null, so if the id is missing from the layout it
        // repeats on every call; the other getters follow the same pattern.
        if(m_pPhotoImageView == null)
            m_pPhotoImageView = findViewById(R.id.cell_story_info_photo_image_view);

        return m_pPhotoImageView;
    }

    private ImageView getContentImageView()
    {
        if(m_pContentImageView == null)
            m_pContentImageView = findViewById(R.id.cell_story_info_content_image_view);

        return m_pContentImageView;
    }

    private TextView getNickNameTextView()
    {
        if(m_pNickNameTextView == null)
            m_pNickNameTextView = findViewById(R.id.cell_story_info_nick_text_view);

        return m_pNickNameTextView;
    }

    private TextView getAgeTextView()
    {
        if(m_pAgeTextView == null)
            m_pAgeTextView = findViewById(R.id.cell_story_info_age_text_view);

        return m_pAgeTextView;
    }

    private TextView getAreaTextView()
    {
        if(m_pAreaTextView == null)
            m_pAreaTextView = findViewById(R.id.cell_story_info_area_text_view);

        return m_pAreaTextView;
    }

    private TextView getLocationTextView()
    {
        if(m_pLocationTextView == null)
            m_pLocationTextView = findViewById(R.id.cell_story_info_location_text_view);

        return m_pLocationTextView;
    }

    private TextView getDateTextView()
    {
        if(m_pDateTextView == null)
            m_pDateTextView = findViewById(R.id.cell_story_info_date_text_view);

        return m_pDateTextView;
    }

    private TextView getCategoryTextView()
    {
        if(m_pCategoryTextView == null)
            m_pCategoryTextView = findViewById(R.id.cell_story_info_category_text_view);

        return m_pCategoryTextView;
    }

    private TextView getContentTextView()
    {
        if(m_pContentTextView == null)
            m_pContentTextView = findViewById(R.id.cell_story_info_content_text_view);

        return m_pContentTextView;
    }

    private TextView getLikeCountTextView()
    {
        if(m_pLikeCountTextView == null)
            m_pLikeCountTextView = findViewById(R.id.cell_story_info_like_count_text_view);

        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView()
    {
        if(m_pJoinCountTextView == null)
            m_pJoinCountTextView = findViewById(R.id.cell_story_info_join_count_text_view);

        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView()
    {
        if(m_pCommentCountTextView == null)
            m_pCommentCountTextView = findViewById(R.id.cell_story_info_comment_count_text_view);

        return m_pCommentCountTextView;
    }

    private LinearLayout getLikeLayout()
    {
        if(m_pLikeLayout == null)
            m_pLikeLayout = findViewById(R.id.cell_story_info_like_button);

        return m_pLikeLayout;
    }

    /*
        Set
     */
    public void setPhotoImageURL(String image_url)
    {
        // The address is the file_url string resource with the stored path appended directly, so
        // the resource must already end with any separator the path needs.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + image_url).into(getPhotoImageView());
    }

    public void setContentImageURL(String image_url)
    {
        // Blank input hides the content image with GONE so it takes no space in the cell; any
        // other input shows it.
        getContentImageView().setVisibility(CResultText.isBlankText(image_url) ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + image_url).into(getContentImageView());
    }

    public void setNickNameText(String text)
    {
        getNickNameTextView().setText(text);
    }

    public void setAgeText(String text)
    {
        // A blank birth text hides the whole age layout and leaves the age text untouched, so the
        // text view can still hold an earlier bind's value while hidden.
        boolean isBirth = !CResultText.isBlankText(text);

        findViewById(R.id.cell_story_info_age_layout).setVisibility(isBirth ? View.VISIBLE : View.GONE);

        if(isBirth)
            getAgeTextView().setText(CResultDate.getAsiaAgeToString(text));
    }

    public void setArea(String text)
    {
        getAreaTextView().setText(text);
    }

    public void setLocation(float distance)
    {
        getLocationTextView().setText(CResultLocation.getChangeDistance(distance));
    }

    public void setGender(String gender)
    {
        // valueOf needs the exact name of an E_GENDER constant and throws IllegalArgumentException
        // for any other string; the icon is set as the photo's background, so it is drawn behind
        // the loaded image.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(gender)));
    }

    public void setDateText(String text)
    {
        // The fixed pattern and the raw text both go to CResultDate.getEveryDate, and the string
        // it returns is shown.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", text));
    }

    public void setCategoryText(String text)
    {
        getCategoryTextView().setText(text);
    }

    public void setContentText(String text)
    {
        // Blank content collapses the text row with GONE instead of leaving an empty gap.
        getContentTextView().setVisibility(CResultText.isBlankText(text) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(text);
    }

    public void setLikeCount(int count)
    {
        getLikeCountTextView().setText(CResultNumber.getNumber(count));
    }

    public void setJoinCount(int count)
    {
        getJoinCountTextView().setText(CResultNumber.getNumber(count));
    }

    public void setCommentCount(int count)
    {
        getCommentCountTextView().setText(CResultNumber.getNumber(count));
    }

    public void setLikeState(boolean state)
    {
        // Only the like layout's selected state changes here; how that looks comes from the
        // layout's own drawables.
        getLikeLayout().setSelected(state);
    }

    @Override
    public void onClick(View view)
    {
        // The cases are matched by view id, and no position is passed to the adapter callbacks.
        if(view.getId() == R.id.cell_story_info_photo_image_view)
            ((CStoryInfoAdapter)getAdapter()).onClickUserProfile();
        else if(view.getId() == R.id.cell_story_info_content_image_view)
            ((CStoryInfoAdapter)getAdapter()).onClickStoryContentItem();
        else if(view.getId() == R.id.cell_story_info_like_button)
            ((CStoryInfoAdapter)getAdapter()).onClickStoryLikeItem();
    }
}

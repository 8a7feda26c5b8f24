/*
 * A list cell that shows one story in a user-info list: either a placeholder text when there is no
 * story, or the story's category, content, image, date and like, join and comment counts. Each
 * child view is looked up by id the first time a setter needs it and cached in its field. Clicks
 * registered through setOnClickEvent are forwarded to the owning CUserInfoAdapter's
 * onClickStoryItem. Build cells with the static create method so the adapter is attached before
 * any click can arrive.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CUserInfoStoryItem extends CBaseViewHolder implements View.OnClickListener {

    // MARK: - Private Static Final Value
    private static final int RESOURCE_ID = R.layout.cell_user_info_story;

    // MARK: Private Value
    // Layout
    private RelativeLayout      m_pStoryItemLayout;

    // TextView
    private TextView            m_pStoryNoneTextView;
    private TextView            m_pCategoryTextView;
    private TextView            m_pContentTextView;
    private TextView            m_pDateTextView;
    private TextView            m_pLikeCountTextView;
    private TextView            m_pJoinCountTextView;
    private TextView            m_pCommentCountTextView;

    // ImageView
    private ImageView           m_pContentImageView;

    // MARK: - Static Method
    public static CUserInfoStoryItem create(Context context, CUserInfoAdapter adapter) {
        // The cell is always inflated from the fixed RESOURCE_ID layout, whatever layout the
        // public constructor would accept.
        CUserInfoStoryItem item = new CUserInfoStoryItem(context, RESOURCE_ID);
        // onClick casts getAdapter() back to CUserInfoAdapter, so this call is what lets a click
        // on the cell reach onClickStoryItem.
        item.setAdapter(adapter);

        return item;
    }

    // MARK: - Constructor
    public CUserInfoStoryItem(Context context, int resource_id) {
        super(context, resource_id);
    }

    @Override
    protected void create() {
        // setting view
        setOnClickEvent(this);
    }

    // MARK: - Private Method
    // LayoutGet Value
    private RelativeLayout getStoryItemLayout() {
        // Lazy lookup: the first call finds the view by id and caches it, and later calls return
        // the cached field; every view getter below follows the same pattern.
        if (m_pStoryItemLayout == null) {
            m_pStoryItemLayout = findViewById(R.id.cell_user_info_story_layout);
        }
        return m_pStoryItemLayout;
    }

    // TextView Get Value
    private TextView getStoryNoneTextView() {
        if (m_pStoryNoneTextView == null) {
            m_pStoryNoneTextView = findViewById(R.id.cell_user_info_story_none_text_view);
        }
        return m_pStoryNoneTextView;
    }

    private TextView getCategoryTextView() {
        if (m_pCategoryTextView == null) {
            m_pCategoryTextView = findViewById(R.id.cell_user_info_story_category_text_view);
        }
        return m_pCategoryTextView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) {
            m_pContentTextView = findViewById(R.id.cell_user_info_story_content_text_view);
        }
        return m_pContentTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) {
            m_pLikeCountTextView = findViewById(R.id.cell_user_info_story_like_count_text_view);
        }
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) {
            m_pJoinCountTextView = findViewById(R.id.cell_user_info_story_join_count_text_view);
        }
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if (m_pCommentCountTextView == null) {
            m_pCommentCountTextView = findViewById(R.id.cell_user_info_story_comment_count_text_view);
        }
        return m_pCommentCountTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_user_info_story_date_text_view);
        }
        return m_pDateTextView;
    }

    // ImageView Get Value
    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.cell_user_info_story_content_image_view);
        }
        return m_pContentImageView;
    }

    // MARK: - Custom Setter
    public void setStoryNone(boolean none) {
        // The placeholder and the story layout are shown exclusively: true shows the placeholder
        // and sets the layout GONE so it takes no space, and false does the reverse.
        getStoryNoneTextView().setVisibility(none ? View.VISIBLE : View.GONE);
        getStoryItemLayout().setVisibility(none ? View.GONE : View.VISIBLE);
    }

    public void setContentImageURL(String url) {
        // Visibility depends only on whether url is blank, and the Glide load below runs in both
        // cases.
        getContentImageView().setVisibility(CResultText.isBlankText(url) ? View.GONE : View.VISIBLE);

        // The given url is treated as a path appended to the app's file_url string resource, so a
        // value "img/a.jpg" is loaded from file_url followed by "img/a.jpg".
        String uri = getContext().getString(R.string.file_url) + url;
        Glide.with(getContext()).load(uri).into(getContentImageView());
    }

    public void setCategoryText(String text) {
        getCategoryTextView().setText(text);
    }

    public void setContentText(String text) {
        getContentTextView().setText(text);
    }

    public void setDateText(String date) {
        // The raw date string is handed to CResultDate.getEveryDate together with the pattern
        // "yyyy-MM-dd HH:mm:ss", and whatever text that returns is shown unchanged.
        String new_date = CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", date);
        getDateTextView().setText(new_date);
    }

    public void setLikeCount(int count) {
        // Counts are shown as formatted by CResultNumber.getNumber rather than as the raw int; the
        // join and comment counts use the same formatter.
        getLikeCountTextView().setText(CResultNumber.getNumber(count));
    }

    public void setJoinCount(int count) {
        getJoinCountTextView().setText(CResultNumber.getNumber(count));
    }

    public void setCommentCount(int count) {
        getCommentCountTextView().setText(CResultNumber.getNumber(count));
    }

    // MARK: - Listener CallBack
    @Override
    public void onClick(View v) {
        ((CUserInfoAdapter) getAdapter()).onClickStoryItem();
    }

}

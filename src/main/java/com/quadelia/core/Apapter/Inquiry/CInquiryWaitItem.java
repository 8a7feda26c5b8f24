/*
 * Holds the views of an unanswered inquiry row: category, title, message, optional image and date.
 * The adapter uses it when "reply_message" is blank, calling create once and then the five setters
 * on each bind. Views come from the cell_inquiry_wait layout, each looked up on its first use and
 * cached for later binds.
 */
package com.quadelia.core.Apapter.Inquiry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CInquiryWaitItem extends CBaseViewHolder {

    /**
     * Inflated by the base constructor; the getters below look up ids from this layout only.
     */
    private static final int RESOURCE_ID = R.layout.cell_inquiry_wait;

    /**
     * Lazily filled view cache; each field is null until its getter runs once.
     */
    private ImageView m_pContentImageView;
    private TextView m_pCategoryTextView;
    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;


    public CInquiryWaitItem(Context context, int resource, ViewGroup parent) {
        super(context, resource, parent);
    }

    /**
     * Attaches the adapter to the new holder through the base class.
     */
    public static CInquiryWaitItem create(Context context, CInquiryAdapter cInquiryAdapter, ViewGroup parent) {

        CInquiryWaitItem cInquiryWaitItem = new CInquiryWaitItem(context, RESOURCE_ID, parent);
        cInquiryWaitItem.setAdapter(cInquiryAdapter);

        return cInquiryWaitItem;
    }

    private ImageView getContentImageView() {

        if (m_pContentImageView == null) {

            m_pContentImageView = findViewById(R.id.cell_inquiry_wait_content_image_view);
        }

        return m_pContentImageView;
    }

    private TextView getCategoryTextView() {

        if (m_pCategoryTextView == null) {

            m_pCategoryTextView = findViewById(R.id.cell_inquiry_wait_category_text_view);
        }

        return m_pCategoryTextView;
    }

    private TextView getTitleTextView() {

        if (m_pTitleTextView == null) {

            m_pTitleTextView = findViewById(R.id.cell_inquiry_wait_title_text_view);
        }

        return m_pTitleTextView;
    }

    private TextView getContentTextView() {

        if (m_pContentTextView == null) {

            m_pContentTextView = findViewById(R.id.cell_inquiry_wait_content_text_view);
        }

        return m_pContentTextView;
    }

    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = findViewById(R.id.cell_inquiry_wait_date_text_view);
        }

        return m_pDateTextView;
    }

    /**
     * Empty hook; views are resolved on demand by the getters.
     */
    @Override
    protected void create() {

    }

    /**
     * The image view is hidden for a blank path, yet the Glide request still runs with the
     * file_url resource prefix concatenated to the path.
     */
    public void setContentImageURL(String string) {

        getContentImageView().setVisibility(CResultText.isBlankText(string)?View.GONE:View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + string).into(getContentImageView());
    }

    public void setCategoryText(String string) {

        // Wraps the category, for example "Account" becomes "Q [Account]".
        getCategoryTextView().setText(String.format("Q [%s]", string));
    }

    public void setTitleText(String string) {

        getTitleTextView().setText(string);
    }

    public void setContentText(String string) {

        getContentTextView().setText(string);
    }

    public void setDateText(String string) {

        // Converts the server date using the pattern "yyyy-MM-dd HH:mm:ss" via
        // CResultDate.getEveryDate before display.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", string));
    }
}

/*
 * Holds the views of an answered inquiry row and writes one JSON field into each of them. The
 * adapter calls create, then one setter per field on every bind. Each view is found in the
 * inflated cell_inquiry_reply layout on its first use and cached in a field for later binds of the
 * recycled holder. Dates are reformatted through CResultDate, and the attachment image is loaded
 * with Glide from the file_url string resource plus the stored path.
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

public class CInquiryReplyItem extends CBaseViewHolder {

    /**
     * Layout passed to the base constructor for inflation; every view id below must exist in it.
     */
    private static final int RESOURCE_ID = R.layout.cell_inquiry_reply;

    /**
     * Cached view references, null until the matching getter first looks them up, then reused for
     * every later bind of this holder.
     */
    private ImageView m_pContentImageView;
    private TextView m_pCategoryTextView;
    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pReplyContentTextView;
    private TextView m_pReplyDateTextView;


    public CInquiryReplyItem(Context context, int resource, ViewGroup parent) {
        super(context, resource, parent);
    }

    /**
     * Also records the owning adapter on the holder through the base class.
     */
    public static CInquiryReplyItem create(Context context, CInquiryAdapter cInquiryAdapter, ViewGroup parent) {

        CInquiryReplyItem cInquiryReplyItem = new CInquiryReplyItem(context, RESOURCE_ID, parent);
        cInquiryReplyItem.setAdapter(cInquiryAdapter);

        return cInquiryReplyItem;
    }

    private ImageView getContentImageView() {

        if (m_pContentImageView == null) {

            m_pContentImageView = findViewById(R.id.cell_inquiry_reply_content_image_view);
        }

        return m_pContentImageView;
    }

    private TextView getCategoryTextView() {

        if (m_pCategoryTextView == null) {

            m_pCategoryTextView = findViewById(R.id.cell_inquiry_reply_category_text_view);
        }

        return m_pCategoryTextView;
    }

    private TextView getTitleTextView() {

        if (m_pTitleTextView == null) {

            m_pTitleTextView = findViewById(R.id.cell_inquiry_reply_title_text_view);
        }

        return m_pTitleTextView;
    }

    private TextView getContentTextView() {

        if (m_pContentTextView == null) {

            m_pContentTextView = findViewById(R.id.cell_inquiry_reply_content_text_view);
        }

        return m_pContentTextView;
    }

    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = findViewById(R.id.cell_inquiry_reply_date_text_view);
        }

        return m_pDateTextView;
    }

    private TextView getReplyContentTextView() {

        if (m_pReplyContentTextView == null) {

            // The reply views live under the "delegate" ids of the same layout, separate from the
            // question's content and date views.
            m_pReplyContentTextView = findViewById(R.id.cell_inquiry_reply_delegate_content_text_view);
        }

        return m_pReplyContentTextView;
    }

    private TextView getReplyDateTextView() {

        if (m_pReplyDateTextView == null) {

            m_pReplyDateTextView = findViewById(R.id.cell_inquiry_reply_delegate_date_text_view);
        }

        return m_pReplyDateTextView;
    }

    /**
     * No setup happens here; views are fetched lazily by the getters instead.
     */
    @Override
    protected void create() {


    }

    /**
     * Hides the image when the path is blank but still starts a Glide load. For a path "a.jpg" the
     * request URL is the file_url string resource followed directly by "a.jpg", with no separator
     * added here.
     */
    public void setContentImageURL(String string) {

        getContentImageView().setVisibility(CResultText.isBlankText(string)?View.GONE:View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + string).into(getContentImageView());
    }

    public void setCategoryText(String string) {

        // Prefixes the category so that, for example, "Payment" is shown as "Q [Payment]".
        getCategoryTextView().setText(String.format("Q [%s]", string));
    }

    public void setTitleText(String string) {

        getTitleTextView().setText(string);
    }

    public void setContentText(String string) {

        getContentTextView().setText(string);
    }

    public void setReplyContentText(String string) {

        getReplyContentTextView().setText(string);
    }

    public void setDateText(String string) {

        // Hands the raw date and the pattern "yyyy-MM-dd HH:mm:ss" to CResultDate.getEveryDate and
        // shows whatever text it returns.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", string));
    }

    public void setReplyDateText(String string) {

        // Same conversion as the question date, applied to the reply's timestamp.
        getReplyDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", string));
    }
}

/*
 * Holds a message cell sent by the current member. It shows optional text, an optional attached
 * image, a formatted time and a loading spinner. The spinner stays visible while the row's
 * "loading" flag is true, and CRoomAdapter clears that flag and redraws the row. Views are looked
 * up on first use and cached in fields. A tap on the attached image goes to CRoomAdapter, which
 * opens the photo viewer.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CRoomRightItem extends CBaseViewHolder implements View.OnClickListener {
    private static final int RESOURCE_ID = R.layout.cell_message_right;
    /**
     * Click targets; onClick checks index 0, which must stay the content image.
     */
    private static final int[] BUTTON_ID_LIST = {R.id.cell_right_content_image_view};

    /**
     * Spinner shown while the message is flagged as loading.
     */
    private SpinKitView m_pLoadingView;
    private RoundedImageView m_pContentImageView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;

    public CRoomRightItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    public static CRoomRightItem create(Context context, CRoomAdapter roomAdapter) {
        CRoomRightItem item = new CRoomRightItem(context, RESOURCE_ID);
        // Set so onClick can cast the adapter back to CRoomAdapter.
        item.setAdapter(roomAdapter);

        return item;
    }

    @Override
    protected void create() {
        createButton();
    }

    private void createButton() {
        for (int buttonId : BUTTON_ID_LIST) {
            // Each ID must exist in the layout, since the listener is set on the view that
            // findViewById returns.
            findViewById(buttonId).setOnClickListener(this);
        }
    }

    private SpinKitView getLoadingView() {
        if (m_pLoadingView == null) {
            m_pLoadingView = findViewById(R.id.cell_right_content_loading_view);
        }
        return m_pLoadingView;
    }

    private RoundedImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.cell_right_content_image_view);
        }
        return m_pContentImageView;
    }

    private TextView getMessageTextView() {
        if (m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.cell_right_content_text_view);
        }
        return m_pMessageTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_right_content_date_text_view);
        }
        return m_pDateTextView;
    }

    public void setLoadingState(boolean isLoading) {
        // GONE rather than INVISIBLE, so a finished message takes up no spinner space.
        getLoadingView().setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setContentImageURL(String contentImageURL) {
        // Blank means no attachment: the view is hidden and Glide is not called, so the prefix is
        // never loaded on its own.
        boolean isBlank = CResultText.isBlankText(contentImageURL);
        getContentImageView().setVisibility(isBlank ? View.GONE : View.VISIBLE);

        if (!isBlank) {
            // The URL is the file_url resource followed by the relative path.
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + contentImageURL).into(getContentImageView());
        }
    }

    public void setContentText(String text) {
        getMessageTextView().setText(text);
        // Blank text collapses the text view.
        getMessageTextView().setVisibility(CResultText.isBlankText(text) ? View.GONE : View.VISIBLE);
    }

    public void setDateText(String date) {
        getDateTextView().setText(CResultDate.getEveryDate(date));
    }

    @Override
    public void onClick(View v) {
        // A negative adapter position means the holder is not bound to a row, and the tap is
        // ignored.
        if (v.getId() == BUTTON_ID_LIST[0] && getAdapterPosition() >= 0) {
            ((CRoomAdapter) getAdapter()).onClickContentItem(getAdapterPosition());
        }
    }
}

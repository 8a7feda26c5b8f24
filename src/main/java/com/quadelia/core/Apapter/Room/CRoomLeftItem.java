/*
 * Holds a message cell sent by another member. It shows a profile photo with a gender icon behind
 * it, the sender's nickname, optional text, an optional attached image and a formatted time. Views
 * are looked up on first use and cached in fields. The image paths are relative, and the file_url
 * string resource is put in front of them before loading with Glide. Only the attached image is
 * clickable; a tap is passed to the owning CRoomAdapter, which opens the photo viewer for that
 * row.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CRoomLeftItem extends CBaseViewHolder implements View.OnClickListener {
    private static final int RESOURCE_ID = R.layout.cell_message_left;
    /**
     * Views that get this holder as their click listener; onClick compares against index 0, so it
     * must stay the content image.
     */
    private static final int[] BUTTON_ID_LIST = {R.id.cell_message_left_content_image_view};

    private ImageView m_pProfileImageView;
    private ImageView m_pContentImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;

    public CRoomLeftItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    public static CRoomLeftItem create(Context context, CRoomAdapter roomAdapter) {
        CRoomLeftItem item = new CRoomLeftItem(context, RESOURCE_ID);
        // Set so onClick can cast the adapter back to CRoomAdapter.
        item.setAdapter(roomAdapter);

        return item;
    }

    @Override
    protected void create() {
        createButton();
    }

    private void createButton() {
        // Each ID must exist in the layout, since the listener is set on the view that
        // findViewById returns.
        for (int buttonId : BUTTON_ID_LIST) {
            findViewById(buttonId).setOnClickListener(this);
        }
    }

    public ImageView getProfileImageView() {
        if (m_pProfileImageView == null) {
            m_pProfileImageView = findViewById(R.id.cell_message_left_photo_image_view);
        }
        return m_pProfileImageView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.cell_message_left_content_image_view);
        }
        return m_pContentImageView;
    }

    private TextView getNickNameTextView() {
        if (m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.cell_message_left_nick_name_text_view);
        }
        return m_pNickNameTextView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) {
            m_pContentTextView = findViewById(R.id.cell_message_left_content_text_view);
        }
        return m_pContentTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_message_left_date_text_view);
        }
        return m_pDateTextView;
    }

    public void setPhotoImageURL(String photoImageURL) {
        // The URL is the file_url resource followed by the relative path.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + photoImageURL).into(getProfileImageView());
    }

    public void setContentImageURL(String contentImageURL) {
        // The view is hidden when the path is blank, and the load is still issued in either case.
        getContentImageView().setVisibility(CResultText.isBlankText(contentImageURL) ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + contentImageURL).into(getContentImageView());
    }

    public void setGender(String gender) {
        // Set as the background, so the gender icon sits behind the photo that Glide draws.
        getProfileImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(gender));
    }

    public void setNickNameText(String sender) {
        getNickNameTextView().setText(sender);
    }

    public void setContentText(String text) {
        // Blank text hides the view rather than showing an empty bubble.
        getContentTextView().setVisibility(CResultText.isBlankText(text) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(text);
    }

    public void setDateText(String date) {
        // The raw date is formatted for display by CResultDate.getEveryDate.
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

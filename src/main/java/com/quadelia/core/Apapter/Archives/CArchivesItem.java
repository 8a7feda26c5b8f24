/*
 * Holds one profile row of the archives list, inflated from cell_archives with the parent passed
 * in. The adapter's bind step calls the setters to fill the photo, gender background, nickname,
 * message and date. Each view is looked up on first use and cached in its field. A click on the
 * row forwards its current adapter position to CArchivesAdapter.onClickUserProfileItem.
 */
package com.quadelia.core.Apapter.Archives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CArchivesItem extends CBaseViewHolder implements View.OnClickListener {

    private static final int    RESOURCE_ID = R.layout.cell_archives;

    private ImageView           m_pPhotoImageView;
    private TextView            m_pNickNameTextView;
    private TextView            m_pMessageTextView;
    private TextView            m_pDateTextView;

    public CArchivesItem(Context pContext, int nResourceID, ViewGroup pParent) {
        super(pContext, nResourceID, pParent);
    }

    /**
     * Stores the adapter so that onClick can cast it back and call it; the parameter type
     * guarantees that cast holds.
     */
    public static CArchivesItem create(Context pContext, CArchivesAdapter pAdapter, ViewGroup pParent) {
        CArchivesItem pItem = new CArchivesItem(pContext, RESOURCE_ID, pParent);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    @Override
    protected void create() {
        // Registers this holder through the base class as the listener for row clicks.
        setOnClickEvent(this);
    }

    /**
     * The first call searches the view tree and caches the result; later calls reuse the field.
     */
    private ImageView getPhotoImageView() {
        if(m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.cell_archives_photo_image_view);
        return m_pPhotoImageView;
    }

    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.cell_archives_nick_name_text_view);
        return m_pNickNameTextView;
    }

    private TextView getMessageTextView() {
        if(m_pMessageTextView == null) m_pMessageTextView = findViewById(R.id.cell_archives_message_text_view);
        return m_pMessageTextView;
    }

    private TextView getDateTextView() {
        if(m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_archives_date_text_view);
        return m_pDateTextView;
    }

    public void setPhotoImageURL(String sImagePath) {
        // The full URL is the file_url string resource followed by sImagePath, and Glide loads it
        // into the photo view asynchronously.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sImagePath).into(getPhotoImageView());
    }

    public void setGender(String sGender) {
        // valueOf throws IllegalArgumentException unless sGender exactly names an E_GENDER
        // constant. The icon goes on the background, behind the loaded photo.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(sGender)));
    }

    public void setNickNameText(String sNickName) {
        getNickNameTextView().setText(sNickName);
    }

    public void setMessageText(String sMessage) {
        getMessageTextView().setText(sMessage);
    }

    public void setDateText(String sDate) {
        // Uses the one-argument getEveryDate, whereas the story cell passes an explicit pattern.
        getDateTextView().setText(CResultDate.getEveryDate(sDate));
    }

    @Override
    public void onClick(View pView) {
        // getAdapterPosition is -1 while the holder is unbound or its position is pending, and the
        // check keeps that value out of getItem.
        int nPosition = getAdapterPosition();
        if(nPosition < 0) return;
        ((CArchivesAdapter)getAdapter()).onClickUserProfileItem(nPosition);
    }
}

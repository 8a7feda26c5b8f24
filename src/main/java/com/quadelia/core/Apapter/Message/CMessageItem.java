/*
 * Holds the views of one chat room row. create() registers the holder as both its click and
 * long-click listener, and each child view is found by ID on first use and then cached. The
 * setters called from CMessageAdapter.onBindViewHolder format raw values: the photo path is joined
 * to the file URL and loaded with Glide, gender maps through CAppEnum.E_GENDER to a small
 * background image, image messages get a photo prefix, the date hides when blank, and the count
 * badge hides at zero. A click or long click passes the current adapter position to the adapter,
 * which opens the room or asks whether to leave it.
 */
package com.quadelia.core.Apapter.Message;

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
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CMessageItem extends CBaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    // LAYOUT ID
    private static final int RESOURCE_ID = R.layout.cell_message;

    // LAYOUT - Photo Image View
    private ImageView m_pPhotoImageView;

    // LAYOUT - Nick Name TextView
    private TextView m_pNickNameView;

    // LAYOUT - Content TextView
    private TextView m_pContentTextView;

    // LAYOUT - Date TextView
    private TextView m_pDateTextView;

    // LAYOUT - Count TextView
    private TextView m_pCountTextView;

    /**
     * Called from CMessageAdapter.onCreateViewHolder. onClick and onLongClick cast getAdapter()
     * back to CMessageAdapter, so the adapter set here must be one.
     */
    public static CMessageItem create(Context context, CMessageAdapter cMessageAdapter) {
        CMessageItem cMessageItem = new CMessageItem(context, RESOURCE_ID);
        cMessageItem.setAdapter(cMessageAdapter);
        return cMessageItem;
    }

    public CMessageItem(Context context, int resourceID) {
        super(context, resourceID);
    }

    @Override
    protected void create() {
        setOnClickEvent(this);
        // The same holder handles both events. onLongClick returns true, so a long press is
        // consumed and no ordinary click follows it.
        setOnLongClickEvent(this);
    }

    /********************************************************************************************
     * Photo Image View
     *******************************************************************************************/
    private ImageView getPhotoImageView() {
        // Lazy lookup: findViewById runs only while the field is null. The getters below follow
        // the same pattern.
        if(m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.cell_message_photo_image_view);
        }
        return m_pPhotoImageView;
    }

    /********************************************************************************************
     * Nick Name TextView
     *******************************************************************************************/
    private TextView getNickNameTextView() {
        if(m_pNickNameView == null) {
            m_pNickNameView = findViewById(R.id.cell_message_nick_name_text_view);
        }
        return m_pNickNameView;
    }

    /********************************************************************************************
     * Content TextView
     *******************************************************************************************/
    private TextView getContentTextView() {
        if(m_pContentTextView == null) {
            m_pContentTextView = findViewById(R.id.cell_message_content_text_view);
        }
        return m_pContentTextView;
    }

    /********************************************************************************************
     * Count TextView
     *******************************************************************************************/
    private TextView getCountTextView() {
        if(m_pCountTextView == null) {
            m_pCountTextView = findViewById(R.id.cell_message_count_text_view);
        }
        return m_pCountTextView;
    }

    /********************************************************************************************
     * Date TextView
     *******************************************************************************************/
    private TextView getDateTextView() {
        if(m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_message_date_text_view);
        }
        return m_pDateTextView;
    }

    /********************************************************************************************
     * Set Photo
     *******************************************************************************************/
    public void setPhotoImageURL(String photoURL) {
        // No transformation such as centerInside is requested, unlike the member row's photo.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + photoURL).into(getPhotoImageView());
    }

    /********************************************************************************************
     * Set Gender
     *******************************************************************************************/
    public void setGender(String gender) {
        // valueOf requires gender to match an E_GENDER constant name exactly. Any other string
        // throws IllegalArgumentException, and null throws NullPointerException. The chosen image
        // is set as the photo view's background, behind the loaded photo.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(gender)));
    }

    /********************************************************************************************
     * Set Nick Name
     *******************************************************************************************/
    public void setNickNameText(String nickName) {
        getNickNameTextView().setText(nickName);
    }

    /********************************************************************************************
     * Set Content
     *******************************************************************************************/
    public void setContentText(String content, boolean isImage) {
        // Example: content hello with isImage true shows the photo prefix followed by hello; with
        // false it shows hello alone.
        getContentTextView().setText(((isImage ? "(사진) " : "") + content));
    }

    /********************************************************************************************
     * Set Date
     *******************************************************************************************/
    public void setDateText(String rawDate) {
        // Visibility depends only on whether the raw string is blank. The formatted text is set
        // either way.
        getDateTextView().setVisibility(CResultText.isBlankText(rawDate) ? View.GONE : View.VISIBLE);
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", rawDate));
    }

    public void setCount(int count) {
        // Example: 0 hides the badge and 12 shows 12.
        getCountTextView().setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        getCountTextView().setText(String.format("%d", count));
    }

    @Override
    public void onClick(View v) {
        CMessageAdapter cMessageAdapter = (CMessageAdapter) getAdapter();
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row has no bound
        // position, for example during its removal; the click is ignored then.
        if(getAdapterPosition() < 0) return;
        cMessageAdapter.onClickMessageItem(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        CMessageAdapter cMessageAdapter = (CMessageAdapter) getAdapter();
        // Returns true even when the row is unbound, so the press is still consumed.
        if(getAdapterPosition() < 0) return true;
        cMessageAdapter.onClickMessageDeleteItem(getAdapterPosition());
        return true;
    }
}

/*
 * Holds the views of one member row in a RecyclerView. The static create builds the holder from
 * the cell layout through the base holder and attaches the owning CMemberAdapter, and create()
 * registers the holder as its own click listener. Each child view is looked up by ID on first use
 * and cached in a field, so the setters called from the adapter's bind step reuse the same views
 * each time the holder is recycled. The setters turn raw JSON strings into display values: the
 * photo path joined to a base URL and loaded with Glide, gender mapped to a background and an
 * icon, the raw age converted by CResultDate with a suffix, distance shown to one decimal, and
 * connect time formatted as a date. A click hands this holder to the adapter, which reads the row
 * position from it.
 */
package com.quadelia.core.Apapter.Member;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CMemberItem extends CBaseViewHolder implements View.OnClickListener {

    // LAYOUT ID
    private static final int RESOURCE_ID = R.layout.cell_member;

    // LAYOUT - Background
    private RelativeLayout m_pBackgroundImageView;

    // LAYOUT - Photo ImageView
    private ImageView m_pPhotoImageView;

    // LAYOUT - Gender ImageView
    private ImageView m_pGenderImageView;

    // LAYOUT - Distance TextView
    private TextView m_pDistanceTextView;

    // LAYOUT - Nick TextView
    private TextView m_pNickNameTextView;

    // LAYOUT - Area TextView
    private TextView m_pAreaTextView;

    // LAYOUT - Age TextView
    private TextView m_pAgeTextView;

    // LAYOUT - Date TextView
    private TextView m_pDateTextView;

    /**
     * Called from CMemberAdapter.onCreateViewHolder. The adapter set here is what onClick later
     * gets back from getAdapter() and casts to CMemberAdapter.
     */
    public static CMemberItem create(Context context, CMemberAdapter cMemberAdapter) {
        CMemberItem cMemberItem = new CMemberItem(context, RESOURCE_ID);
        cMemberItem.setAdapter(cMemberAdapter);
        return cMemberItem;
    }

    public CMemberItem(Context context, int resourceID) {
        super(context, resourceID);
    }

    @Override
    protected void create() {
        // The holder itself receives clicks. Because holders are reused for different rows,
        // onClick does not store a row; the adapter resolves it from the holder's current
        // position.
        setOnClickEvent(this);
    }

    /********************************************************************************************
     * Background
     *******************************************************************************************/
    private RelativeLayout getBackgroundImageView() {
        // Lazy lookup: findViewById runs only while the field is null, so later binds of a
        // recycled holder skip the search. The other view getters below follow the same pattern.
        if(m_pBackgroundImageView == null) {
            m_pBackgroundImageView = findViewById(R.id.cell_member_background_layout);
        }
        return m_pBackgroundImageView;
    }

    /********************************************************************************************
     * Photo Image View
     *******************************************************************************************/
    private ImageView getPhotoImageView() {
        if(m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.cell_member_photo_image_view);
        }
        return m_pPhotoImageView;
    }

    /********************************************************************************************
     * Gender Image View
     *******************************************************************************************/
    private ImageView getGenderImageView() {
        if(m_pGenderImageView == null) {
            m_pGenderImageView = findViewById(R.id.cell_member_gender_image_view);
        }
        return m_pGenderImageView;
    }

    /********************************************************************************************
     * Distance TextView
     *******************************************************************************************/
    private TextView getDistanceTextView() {
        if(m_pDistanceTextView == null) {
            m_pDistanceTextView = findViewById(R.id.cell_member_distance_text_view);
        }
        return m_pDistanceTextView;
    }

    /********************************************************************************************
     * Nick Name TextView
     *******************************************************************************************/
    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.cell_member_nick_text_view);
        }
        return m_pNickNameTextView;
    }

    /********************************************************************************************
     * Area TextView
     *******************************************************************************************/
    private TextView getAreaTextView() {
        if(m_pAreaTextView == null) {
            m_pAreaTextView = findViewById(R.id.cell_member_area_text_view);
        }
        return m_pAreaTextView;
    }

    /********************************************************************************************
     * Age TextView
     *******************************************************************************************/
    private TextView getAgeTextView() {
        if(m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.cell_member_age_text_view);
        }
        return m_pAgeTextView;
    }

    /********************************************************************************************
     * Date TextView
     *******************************************************************************************/
    private TextView getDateTextView() {
        if(m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_member_connect_time_text_view);
        }
        return m_pDateTextView;
    }

    /********************************************************************************************
     * Set Photo
     *******************************************************************************************/
    public void setPhotoImageURL(String photoURL) {
        // The file_url string resource is a prefix joined directly to photoURL, so the path must
        // fit right after it. centerInside scales the image to fit within the view without
        // cropping.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + photoURL).centerInside().into(getPhotoImageView());
    }

    /********************************************************************************************
     * Set Gender
     *******************************************************************************************/
    public void setGender(String gender) {
        // Only the exact string MAN selects the man background; any other value, including
        // lower-case man, gets the woman background. A null gender throws here. The icon is chosen
        // separately by CGenderIconImage from the same raw string.
        getBackgroundImageView().setBackgroundResource(gender.equals("MAN") ? R.drawable.image_round_bg_man_03dp : R.drawable.image_round_bg_woman_03dp);
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(gender));
    }

    /********************************************************************************************
     * Set Nick Name
     *******************************************************************************************/
    public void setNickNameText(String nickName) {
        getNickNameTextView().setText(nickName);
    }

    /********************************************************************************************
     * Set Area
     *******************************************************************************************/
    public void setAreaText(String area) {
        getAreaTextView().setText(area);
    }

    /********************************************************************************************
     * Set Age
     *******************************************************************************************/
    public void setAgeText(String rawAge) {
        // Whatever CResultDate derives from rawAge is shown with the age suffix appended.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(rawAge) + "세");
    }

    /********************************************************************************************
     * Set Distance
     *******************************************************************************************/
    public void setDistanceText(float distance) {
        // Example: 3.456f shows as 3.5Km. Without an explicit Locale, String.format uses the
        // default locale, so some locales print a comma as the decimal mark.
        getDistanceTextView().setText(String.format("%.1fKm", distance));
    }

    /********************************************************************************************
     * Set Date
     *******************************************************************************************/
    public void setDateText(String rawDate) {
        // rawDate is parsed with the pattern yyyy-MM-dd HH:mm:ss by CResultDate, and a suffix
        // marking the value as the last connection time is appended.
        getDateTextView().setText(CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", rawDate) + " 접속");
    }

    @Override
    public void onClick(View v) {
        // The cast expects the adapter attached in create. onClickItem checks that the holder
        // still has a valid position.
        CMemberAdapter cMemberAdapter = (CMemberAdapter) getAdapter();
        cMemberAdapter.onClickItem(this);
    }
}

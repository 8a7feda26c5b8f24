package com.quadelia.core.Apapter.Ideal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

/**
 * One member cell in the ideal grid. The whole cell is the tap target. It hands itself to the
 * adapter, which turns its position into a data index.
 */
public class CIdealMemberItem extends CBaseViewHolder implements View.OnClickListener {

    // Define
    private static final int RESOURCE_ID = R.layout.cell_ideal_member;

    // View
    private RelativeLayout m_pBackgroundImageView;
    private ImageView      m_pPhotoImageView;
    private ImageView      m_pGenderImageView;
    private TextView       m_pDistanceTextView;
    private TextView       m_pNickNameTextView;
    private TextView       m_pAreaTextView;
    private TextView       m_pAgeTextView;
    private TextView       m_pDateTextView;

    public static CIdealMemberItem create(Context pContext, CIdealAdapter pAdapter) {

        CIdealMemberItem  pViewHolder = new CIdealMemberItem(pContext, RESOURCE_ID);
        pViewHolder.setAdapter(pAdapter);
        return  pViewHolder;
    }

    public CIdealMemberItem(@NonNull Context context, int nResource) {
        super(context, nResource);
    }

    /*********************************************************/
    /*               CBaseViewHolder Override                */
    /*********************************************************/
    /*
    / Create
    / return : X
    */
    @Override
    protected void create() {

        // The listener is on itemView, not a child button, so a tap anywhere on the cell opens the
        // member.
        itemView.setOnClickListener(this);
    }


    /*********************************************************/
    /*                    Get or Set                         */
    /*********************************************************/
    /*
    / Get Background Image View
    / return : Background Image View
    */
    private RelativeLayout getBackgroundImageView() {

        // Found once and cached, like the other getters, so recycled cells skip the view search.
        if (m_pBackgroundImageView == null) {

            m_pBackgroundImageView = this.findViewById(R.id.cell_ideal_member_background_layout);
        }

        return m_pBackgroundImageView;
    }


    /*
    / Get Photo Image View
    / return : Photo Image View
    */
    private ImageView getPhotoImageView() {

        if (m_pPhotoImageView == null) {

            m_pPhotoImageView = this.findViewById(R.id.cell_ideal_member_photo_image_view);
        }

        return m_pPhotoImageView;
    }


    /*
    / Get Gender Image View
    / return : Gender Image View
    */
    private ImageView getGenderImageView() {

        if (m_pGenderImageView == null) {

            m_pGenderImageView = this.findViewById(R.id.cell_ideal_member_gender_image_view);
        }

        return m_pGenderImageView;
    }


    /*
    / Get Distance Text View
    / return : Distance Text View
    */
    private TextView getDistanceTextView() {

        if (m_pDistanceTextView == null) {

            m_pDistanceTextView = this.findViewById(R.id.cell_ideal_member_distance_text_view);
        }

        return m_pDistanceTextView;
    }


    /*
    / Get NickName Text View
    / return : NickName Text View
    */
    private TextView getNickNameTextView() {

        if (m_pNickNameTextView == null) {

            m_pNickNameTextView = this.findViewById(R.id.cell_ideal_member_nick_text_view);
        }

        return m_pNickNameTextView;
    }


    /*
    / Get Area Text View
    / return : Area Text View
    */
    private TextView getAreaTextView() {

        if (m_pAreaTextView == null) {

            m_pAreaTextView = this.findViewById(R.id.cell_ideal_member_area_text_view);
        }

        return m_pAreaTextView;
    }


    /*
    / Get Age Text View
    / return : Age Text View
    */
    private TextView getAgeTextView() {

        if (m_pAgeTextView == null) {

            m_pAgeTextView = this.findViewById(R.id.cell_ideal_member_age_text_view);
        }

        return m_pAgeTextView;
    }


    /*
    / Get Date Text View
    / return : Date Text View
    */
    private TextView getDateTextView() {

        if (m_pDateTextView == null) {

            m_pDateTextView = this.findViewById(R.id.cell_ideal_member_connect_time_text_view);
        }

        return m_pDateTextView;
    }

    /*
    / Set PhotoImage URL
    / p PhotoImageURL : PhotoImage URL
    / return : X
    */
    public void setPhotoImageURL(String pPhotoImageURL) {

        // The path is appended to the file_url string resource, so it must be relative to that
        // base.
        Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + pPhotoImageURL).into(this.getPhotoImageView());
    }


    /*
    / Set Gender
    / p Gender : Gender Type
    / return : X
    */
    public void setGender(String pGender) {

        // Only the exact, case-sensitive "MAN" gets the man background; every other value,
        // including lowercase, gets the woman one. A null gender throws here.
        this.getBackgroundImageView().setBackgroundResource(pGender.equals("MAN") ? R.drawable.image_round_bg_man_03dp : R.drawable.image_round_bg_woman_03dp);
        this.getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(pGender));
    }


    /*
    / Set NickName Text
    / p NickName : NickName
    / return : X
    */
    public void setNickNameText(String pNickName) {

        this.getNickNameTextView().setText(pNickName);
    }


    /*
    / Set Area Text
    / p Area : Area Text
    / return : X
    */
    public void setAreaText(String pArea) {

        this.getAreaTextView().setText(pArea);
    }


    /*
    / Set Age Text
    / p Age : Age
    / return : X
    */
    public void setAgeText(String pAge) {

        // The age suffix is added here, so the adapter passes only the raw age value.
        this.getAgeTextView().setText(CResultDate.getAsiaAgeToString(pAge) + "세");
    }


    /*
    / Set Distance Text
    / f Distance : Distance
    / return : X
    */
    public void setDistanceText(float fDistance) {

        // One decimal place, e.g. 3.46f shows as "3.5Km". String.format uses the default locale,
        // so some locales print a comma as the decimal separator.
        this.getDistanceTextView().setText(String.format("%.1fKm", fDistance));
    }


    /*
    / Set Date Text
    / p Date : Date
    / return : X
    */
    public void setDateText(String pDate) {

        // pDate must follow "yyyy-MM-dd HH:mm:ss". The fixed suffix follows whatever text
        // getSimpleTimer returns.
        this.getDateTextView().setText(CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", pDate) + " 접속");
    }


    /*********************************************************/
    /*               View.OnClickListener Override           */
    /*********************************************************/
    /*
    / OnClick
    / return : X
    */
    @Override
    public void onClick(View pView) {

        ((CIdealAdapter) this.getAdapter()).onClickItem(this);
    }
}

/*
 * Panel showing the other member's profile (photo, gender icon, nickname, age and message), with
 * follow and block toggles and the room's action buttons. The layout comes from getResourceID, and
 * create, the base view's setup hook, wires the six buttons to this listener. Every click is
 * forwarded to the hosting context, which must be a CRoomActivity, or the cast in onClick throws.
 * The public setters fill the panel, and each one finds its child view on first use and then
 * caches it.
 */
package com.quadelia.core.View.RoomEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CRoomEditView extends CBaseView implements View.OnClickListener {
    /**
     * Every ID here must exist in the inflated layout, because createButton calls
     * setOnClickListener directly on each lookup result.
     */
    private static final int BUTTON_ID_LIST [] = {
            R.id.view_room_edit_cancel_button,
            R.id.view_room_edit_profile_button,
            R.id.view_room_edit_friend_button,
            R.id.view_room_edit_block_button,
            R.id.view_room_edit_report_button,
            R.id.view_room_edit_exit_button
    };

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pMessageTextView;

    private ImageView m_pFreindIconImageView;
    private TextView m_pFriendTextView;
    private TextView m_pBlockTextView;

    public CRoomEditView(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_room_edit;
    }

    @Override
    protected void create() {
        createButton();
        // Looks up and caches the age text view before any setter runs; the returned view is not
        // needed here.
        getAgeTextView();
    }

    //------------------------------------------------------------------------------------------------------
    private void createButton() {
        for(int nID : BUTTON_ID_LIST) {
            findViewById(nID).setOnClickListener(this);
        }
    }

    //------------------------------------------------------------------------------------------------------
    private ImageView getPhotoImageView() {
        if(m_pPhotoImageView == null) {
            m_pPhotoImageView = findViewById(R.id.view_room_edit_photo_image_view);
        }

        return m_pPhotoImageView;
    }
    private ImageView getGenderImageView() {
        if(m_pGenderImageView == null) {
            m_pGenderImageView = findViewById(R.id.view_room_edit_gender_image_view);
        }

        return m_pGenderImageView;
    }
    private ImageView getFriendIconImageView() {
        if(m_pFreindIconImageView == null) {
            m_pFreindIconImageView = findViewById(R.id.view_room_edit_friend_icon_image_view);
        }

        return m_pFreindIconImageView;
    }
    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.view_room_edit_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }
    private TextView getAgeTextView() {
        if(m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.view_room_edit_age_text_view);
        }

        return m_pAgeTextView;
    }
    private TextView getMessageTextView() {
        if(m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.view_room_edit_message_text_view);
        }

        return m_pMessageTextView;
    }
    private TextView getFriendTextView() {
        if(m_pFriendTextView == null) {
            m_pFriendTextView = findViewById(R.id.view_room_edit_friend_text_view);
        }

        return m_pFriendTextView;
    }
    private TextView getBlockTextView() {
        if(m_pBlockTextView == null) {
            m_pBlockTextView = findViewById(R.id.view_room_edit_block_text_view);
        }

        return m_pBlockTextView;
    }

    //------------------------------------------------------------------------------------------------------
    public void setPhotoImageURL(String pURL) {
        // Builds the full address by appending the path to the file_url string resource; Glide
        // then loads it asynchronously into the photo view.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + pURL)
                .into(getPhotoImageView());
    }
    public void setGender(String pText) {
        // CGenderIconImage maps the gender text to a drawable ID, which becomes the icon's image.
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(pText));
    }
    public void setNickName(String pText) {
        getNickNameTextView().setText(pText);
    }
    public void setAge(String pDate) {
        // Takes a date rather than an age; CResultDate derives the displayed age text from it.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(pDate));
    }
    public void setMessageText(String pText) {
        getMessageTextView().setText(pText);
    }

    /**
     * true selects the highlighted follow icon and the label for undoing the follow; false selects
     * the plain icon and the label for following.
     */
    public void setFriend(boolean bValue) {
        getFriendIconImageView().setImageResource(bValue == true ? R.drawable.image_icon_right_follow_sel :
                R.drawable.image_icon_right_follow_nor);
        getFriendTextView().setText(bValue == true ? "팔로우해제" : "팔로우하기");
    }
    /**
     * Same pattern for blocking: true shows the label for unblocking and false the label for
     * blocking.
     */
    public void setBlock(boolean bValue) { getBlockTextView().setText(bValue == true ? "차단해제" : "차단하기"); }

    //------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        ((CRoomActivity) getContext()).onClick(v);
    }
}

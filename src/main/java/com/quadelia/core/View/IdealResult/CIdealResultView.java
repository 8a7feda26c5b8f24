/*
 * Result screen pairing the signed-in member's profile with another user's profile taken from a
 * JsonObject. setUserInfoData must supply that object before reload, which fills both sides, loads
 * images through Glide and sends the ideal-result request for the two user IDs. initEvent blanks
 * every field; the info button opens the other user's profile screen and the restart button is
 * forwarded to the delegate.
 */
package com.quadelia.core.View.IdealResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.HttpConnect.User.IdealResult.CIdealResultConnect;
import com.quadelia.core.HttpConnect.User.IdealResult.IIdealResultConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonObject;

public class CIdealResultView extends CBaseView implements View.OnClickListener, IIdealResultConnectDelegate {

    /**
     * Both IDs get this view as click listener, and onClick dispatches on them.
     */
    private final static int[] BUTTON_ID_LIST = {
            R.id.view_ideal_result_profile_info_button,
            R.id.view_ideal_result_restart_button
    };


    private ImageView m_pMyProfileImageView;
    private ImageView m_pProfileImageView;

    private TextView m_pMyNickNameTextView;
    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pAreaTextView;


    /**
     * Holds the other user's data; reload and onClick read the keys user_id, nick_name, age, area,
     * o_image_path and app_type from it.
     */
    private JsonObject m_pUserInfoData;

    private IIdealResultViewDelegate m_pDelegate;


    public CIdealResultView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }


    @Override
    protected int getResourceID() {
        return R.layout.view_ideal_result;
    }

    @Override
    protected void create() {
        createButton();
    }


    private void createButton() {
        for(int pButtonID : BUTTON_ID_LIST) {
            findViewById(pButtonID).setOnClickListener(this);
        }
    }


    private JsonObject getUserInfoData() {
        // Falls back to an empty object, so reading any key before setUserInfoData makes get
        // return null and getAsString then throws NullPointerException.
        if(m_pUserInfoData == null) {
            m_pUserInfoData = new JsonObject();
        }

        return m_pUserInfoData;
    }

    /**
     * Each view is looked up once on first use and cached.
     */
    private ImageView getMyProfileImageView() {
        if(m_pMyProfileImageView == null) {
            m_pMyProfileImageView = findViewById(R.id.view_ideal_result_my_profile_image_view);
        }

        return m_pMyProfileImageView;
    }
    private ImageView getProfileImageView() {
        if(m_pProfileImageView == null) {
            m_pProfileImageView = findViewById(R.id.view_ideal_result_profile_image_view);
        }

        return m_pProfileImageView;
    }


    private TextView getMyNickNameTextView() {
        if(m_pMyNickNameTextView == null) {
            m_pMyNickNameTextView = findViewById(R.id.view_ideal_result_my_nick_name_text_view);
        }

        return m_pMyNickNameTextView;
    }
    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.view_ideal_result_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }
    private TextView getAgeTextView() {
        if(m_pAgeTextView == null) {
            m_pAgeTextView = findViewById(R.id.view_ideal_result_age_text_view);
        }

        return m_pAgeTextView;
    }
    private TextView getAreaTextView() {
        if(m_pAreaTextView == null) {
            m_pAreaTextView = findViewById(R.id.view_ideal_result_area_text_view);
        }

        return m_pAreaTextView;
    }


    private IIdealResultViewDelegate getDelegate() {
        return m_pDelegate;
    }

    public void setUserInfoData(JsonObject pData) {
        m_pUserInfoData = pData;
    }

    private void setMyProfileImageUrl(String pURL) {
        // The path is appended to the file_url string resource, e.g. a path "user/a.jpg" becomes
        // file_url followed by "user/a.jpg", and the result is loaded into the image view.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + pURL).into(getMyProfileImageView());
    }
    private void setProfileImageUrl(String pURL) {
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + pURL).into(getProfileImageView());
    }

    private void setMyNickNameText(String pText) {
        getMyNickNameTextView().setText(pText);
    }
    private void setNickNameText(String pText) {
        getNickNameTextView().setText(pText);
    }
    private void setAgeText(String pBirthday) {
        // The stored birthday string is turned into display text by CResultDate.getAsiaAgeToString
        // rather than shown raw.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(pBirthday));
    }
    private void setAreaText(String pText) {
        getAreaTextView().setText(pText);
    }

    public void setDelegate(IIdealResultViewDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }


    public void reload() {
        // The member's own side comes from CMemberFileStory; the other side comes from the stored
        // JsonObject.
        setMyProfileImageUrl(CMemberFileStory.getInstance().getOriginalImageURL());
        setMyNickNameText(CMemberFileStory.getInstance().getNickName());

        setProfileImageUrl(getUserInfoData().get("o_image_path").getAsString());
        setNickNameText(getUserInfoData().get("nick_name").getAsString());
        setAgeText(getUserInfoData().get("age").getAsString());
        setAreaText(getUserInfoData().get("area").getAsString());

        // The request sends the member's ID first and the other user's ID second.
        CIdealResultConnect.create(this).requestIdealResult(CMemberFileStory.getInstance().getUserID(), getUserInfoData().get("user_id").getAsString());
    }

    public void initEvent() {
        // Null bitmaps and text clear the previous profile so it does not show before the next
        // reload.
        getMyProfileImageView().setImageBitmap(null);
        getMyNickNameTextView().setText(null);

        getProfileImageView().setImageBitmap(null);
        getNickNameTextView().setText(null);
        getAgeTextView().setText(null);
        getAreaTextView().setText(null);
    }


    @Override
    public void onClick(View pView) {
        if(pView.getId() == R.id.view_ideal_result_profile_info_button) {
            // Opens the other user's profile using app_type and user_id from the stored data,
            // which must hold both keys.
            CUserInfoActivity.start(getContext(), getUserInfoData().get("app_type").getAsString(), getUserInfoData().get("user_id").getAsString(), null);

        } else if(pView.getId() == R.id.view_ideal_result_restart_button) {
            if(getDelegate() != null) {
                // The restart itself is left to the delegate; with none set the tap does nothing.
                getDelegate().didFinishIdealRestart();
            }
        }
    }

    @Override
    public void didFinishIdealError() {

    }

    @Override
    public void didFinishIdealResult() {

    }
}

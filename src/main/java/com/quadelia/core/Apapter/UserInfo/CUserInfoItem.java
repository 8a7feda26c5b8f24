/*
 * Renders the profile header row: a title image and up to four thumbnails, loaded with Glide from
 * the file_url string plus each path, plus the gender icon, name, area, age, greeting, three
 * counters, and follow and like buttons. The adapter fills it through the setters in
 * reloadUserData and in its follow and like callbacks. The static create attaches the owning
 * adapter, and the overridden create hook wires this holder as click listener on every id in
 * BUTTON_ID_LIST. onClick then routes each tap to the matching method of CUserInfoAdapter. Views
 * are looked up lazily and cached in fields.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;

public class CUserInfoItem extends CBaseViewHolder implements View.OnClickListener {

    private static final int RESOURCE_ID = R.layout.cell_user_info;

    /**
     * Thumbnail slots in display order; a slot's index is the image index passed to
     * onClickPhotoItem and the list index used by setPhotoImageURLList.
     */
    private static final int[] PHOTO_IMAGE_LIST = {
            R.id.cell_user_info_photo_01_image_view,
            R.id.cell_user_info_photo_02_image_view,
            R.id.cell_user_info_photo_03_image_view,
            R.id.cell_user_info_photo_04_image_view
    };
    /**
     * Every view that gets this holder as click listener; the thumbnail ids also appear in
     * PHOTO_IMAGE_LIST so onClick can map them to an index.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.cell_user_info_photo_title_image_view,
            R.id.cell_user_info_photo_01_image_view,
            R.id.cell_user_info_photo_02_image_view,
            R.id.cell_user_info_photo_03_image_view,
            R.id.cell_user_info_photo_04_image_view,
            R.id.cell_user_info_follow_button,
            R.id.cell_user_info_like_button,
            R.id.cell_user_info_join_info_button,
            R.id.cell_user_info_like_info_button,
            R.id.cell_user_info_story_info_button
    };

    //private
    private ImageView m_pTitleImageView;
    /**
     * A second image view that setTitleImageURL fills with the same title image.
     */
    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pAreaTextView;
    private TextView m_pAgeTextView;
    private TextView m_pFollowTextView;
    private TextView m_pMessageTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pStoryCountTextView;
    /**
     * Containers whose selected state shows the follow and like status.
     */
    private LinearLayout m_pFollowButton;
    private LinearLayout m_pLikeButton;
    /*********************************************************************************************************
     * Export Contructer
     *********************************************************************************************************/
    public CUserInfoItem(Context context, int nResourceLayoutId) {
        super(context, nResourceLayoutId);
    }
    /*********************************************************************************************************
     * Export Method
     *********************************************************************************************************/
    public static CUserInfoItem create(Context context, CUserInfoAdapter pUserInfoAdapter) {
        // Attaching the adapter lets onClick cast getAdapter back to CUserInfoAdapter.
        CUserInfoItem pUserInfoItem = new CUserInfoItem(context, RESOURCE_ID);

        pUserInfoItem.setAdapter(pUserInfoAdapter);

        return pUserInfoItem;
    }
    /*********************************************************************************************************
     * Private Method
     *********************************************************************************************************/
    //create button
    private void createButton() {
        for (int id : BUTTON_ID_LIST) {
            // Each id must exist in the inflated layout; otherwise findViewById returns null and
            // the setOnClickListener call throws.
            this.findViewById(id).setOnClickListener(this);
        }
    }
    //getter
    private ImageView getTitleImageView() {
        if (this.m_pTitleImageView == null) {
            // Each getter looks its view up on the first call and caches it, so later setter calls
            // skip findViewById.
            this.m_pTitleImageView = this.findViewById(R.id.cell_user_info_photo_title_image_view);
        }
        return this.m_pTitleImageView;
    }
    private ImageView getPhotoImageView() {
        if (this.m_pPhotoImageView == null) {
            this.m_pPhotoImageView = this.findViewById(R.id.cell_user_info_photo_image_view);
        }
        return this.m_pPhotoImageView;
    }
    private ImageView getGenderImageView() {
        if (this.m_pGenderImageView == null) {
            this.m_pGenderImageView = this.findViewById(R.id.cell_user_info_gender_image_view);
        }
        return this.m_pGenderImageView;
    }
    private LinearLayout getFollowButton() {
        if (this.m_pFollowButton == null) {
            this.m_pFollowButton = this.findViewById(R.id.cell_user_info_follow_button);
        }
        return this.m_pFollowButton;
    }
    private LinearLayout getLikeButton() {
        if (this.m_pLikeButton == null) {
            this.m_pLikeButton = this.findViewById(R.id.cell_user_info_like_button);
        }
        return this.m_pLikeButton;
    }
    private TextView getNickNameTextView() {
        if (this.m_pNickNameTextView == null) {
            this.m_pNickNameTextView = this.findViewById(R.id.cell_user_info_nick_name_text_view);
        }
        return this.m_pNickNameTextView;
    }
    private TextView getAreaTextView() {
        if (this.m_pAreaTextView == null) {
            this.m_pAreaTextView = this.findViewById(R.id.cell_user_info_area_text_view);
        }
        return this.m_pAreaTextView;
    }
    private TextView getAgeTextView() {
        if (this.m_pAgeTextView == null) {
            this.m_pAgeTextView = this.findViewById(R.id.cell_user_info_age_text_view);
        }
        return this.m_pAgeTextView;
    }
    private TextView getFollowTextView() {
        if (this.m_pFollowTextView == null) {
            this.m_pFollowTextView = this.findViewById(R.id.cell_user_info_follow_text_view);
        }
        return this.m_pFollowTextView;
    }
    private TextView getMessageTextView() {
        if (this.m_pMessageTextView == null) {
            this.m_pMessageTextView = this.findViewById(R.id.cell_user_info_message_text_view);
        }
        return this.m_pMessageTextView;
    }
    private TextView getJoinCountTextView() {
        if (this.m_pJoinCountTextView == null) {
            this.m_pJoinCountTextView = this.findViewById(R.id.cell_user_info_join_text_view);
        }
        return this.m_pJoinCountTextView;
    }
    private TextView getLikeCountTextView() {
        if (this.m_pLikeCountTextView == null) {
            this.m_pLikeCountTextView = this.findViewById(R.id.cell_user_info_like_text_view);
        }
        return this.m_pLikeCountTextView;
    }
    private TextView getStoryCountTextView() {
        if (this.m_pStoryCountTextView == null) {
            this.m_pStoryCountTextView = this.findViewById(R.id.cell_user_info_story_text_view);
        }
        return this.m_pStoryCountTextView;
    }
    //setter
    public void setMyProfile(boolean result) {
        // true hides the event layout; the adapter passes true when the profile shown is the
        // logged-in user's own.
        this.findViewById(R.id.cell_user_info_event_layout).setVisibility(result ? View.GONE : View.VISIBLE);
    }
    public void setTitleImageURL(String strURL) {
        // A non-blank path loads the same image into both the title and photo views. A blank one
        // clears the title view and shows the middle placeholder icon in the photo view. The full
        // URL is the file_url string resource with the path appended.
        if (!CResultText.isBlankText(strURL)) {
            Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + strURL).centerCrop().into(this.getTitleImageView());
            Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + strURL).centerCrop().into(this.getPhotoImageView());
        } else {
            this.getTitleImageView().setImageBitmap(null);
            this.getPhotoImageView().setImageResource(R.drawable.image_icon_none_middle);
        }
    }
    public void setPhotoImageURLList(JsonArray pImageList) {
        // All four slots are reset to the small placeholder first, so slots past the list's end
        // keep it. For example, a two-image list loads slots 0 and 1, and slots 2 and 3 stay as
        // placeholders.
        for (int id : PHOTO_IMAGE_LIST) {
            ((ImageView)this.findViewById(id)).setImageResource(R.drawable.image_icon_none_small);
        }

        for (int i = 0; i < pImageList.size(); i++) {
            ImageView pImageView = this.findViewById(PHOTO_IMAGE_LIST[i]);
            Glide.with(this.getContext()).load(this.getContext().getString(R.string.file_url) + pImageList.get(i).getAsString()).centerCrop().into(pImageView);
        }
    }
    public void setGender(String strGender) {
        // CGenderIconImage maps the gender string to the icon resource shown.
        this.getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
    }
    public void setNickNameText(String strText) {
        this.getNickNameTextView().setText(strText);
    }
    public void setAreaText(String strText) {
        this.getAreaTextView().setText(strText);
    }
    public void setAgeText(String strText){
        this.getAgeTextView().setText(CResultDate.getAsiaAgeToString(strText));
    }
    public void setMessageText(String strText) {
        // A blank greeting is replaced with a fixed placeholder text.
        this.getMessageTextView().setText((CResultText.isBlankText(strText)) ? "인사말이 없습니다." : strText);
    }
    public void setJoinCount(int nCount) {
        // The number is formatted by CResultNumber.getNumber; the like and story counters below
        // follow the same steps.
        String count = CResultNumber.getNumber(nCount);
        String title = String.format("%s", count);
        this.getJoinCountTextView().setText(title);
    }
    public void setLikeCount(int nCount) {
        String count = CResultNumber.getNumber(nCount);
        String title = String.format("%s", count);
        this.getLikeCountTextView().setText(title);
    }
    public void setStoryCount(int nCount) {
        String count = CResultNumber.getNumber(nCount);
        String title = String.format("%s", count);
        this.getStoryCountTextView().setText(title);
    }
    public void setFollowState(boolean result) {
        // true shows the unfollow label and selects the button; false shows the follow label and
        // clears the selection.
        this.getFollowTextView().setText((result) ? "팔로우해제" : "팔로우");
        this.getFollowButton().setSelected(result);
    }
    public void setLikeState(boolean result) {
        // Only the selected state changes here; the adapter sets the like count separately through
        // setLikeCount.
        this.getLikeButton().setSelected(result);
    }

    /*********************************************************************************************************
     * Override Method
     *********************************************************************************************************/
    @Override
    protected void create() {
        // Hooks the click listener onto every id in BUTTON_ID_LIST when the base holder runs this
        // hook.
        this.createButton();
    }

    @Override
    public void onClick(View pView) {
        // The title image and the named buttons are checked first; any other id is matched against
        // PHOTO_IMAGE_LIST.
        if (pView.getId() == R.id.cell_user_info_photo_title_image_view) {
            ((CUserInfoAdapter)this.getAdapter()).onClickPhotoTitleItem();
        } else if (pView.getId() == R.id.cell_user_info_follow_button) {
            ((CUserInfoAdapter)this.getAdapter()).onClickUserFollowItem();
        } else if (pView.getId() == R.id.cell_user_info_like_button) {
            ((CUserInfoAdapter)this.getAdapter()).onClickUserLikeItem();
        } else if (pView.getId() == R.id.cell_user_info_join_info_button) {
            ((CUserInfoAdapter)this.getAdapter()).onClickJoinListInfo();
        } else if (pView.getId() == R.id.cell_user_info_like_info_button) {
            ((CUserInfoAdapter)this.getAdapter()).onClickLikeListInfo();
        } else if (pView.getId() == R.id.cell_user_info_story_info_button) {
            ((CUserInfoAdapter)this.getAdapter()).onClickStoryListInfo();
        } else {
            // The matching slot index becomes the photo index; for example, a tap on the third
            // thumbnail matches i = 2 and calls onClickPhotoItem(2).
            for (int i = 0; i < PHOTO_IMAGE_LIST.length; i++) {
                if (pView.getId() == PHOTO_IMAGE_LIST[i]) {
                    ((CUserInfoAdapter)this.getAdapter()).onClickPhotoItem(i);
                }
            }
        }
    }




}

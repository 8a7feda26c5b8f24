/*
 * Runs an eight-person knockout between profiles of the opposite gender, showing two at a time and
 * letting the user tap one to move on. create wires the views and asks the server for candidates;
 * didFinishIdealListResult accepts only an eight-element array, after which startEvent clears
 * state and nextEvent fills a two-entry battle list. For the first four matches that pair comes
 * from the server list, and afterwards from the saved winners; reload paints both sides and fades
 * them in. selectData either stores the winner and fades out to the next match, or, after the
 * seventh match, passes the winner to the result view. Restarting from the result view fades it
 * out and fetches a fresh list, which starts the whole cycle again.
 */
package com.quadelia.core.Activity.Ideal;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.Ideal.CIdealConnect;
import com.quadelia.core.HttpConnect.User.Ideal.IIdealConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.View.IdealResult.CIdealResultView;
import com.quadelia.core.View.IdealResult.IIdealResultViewDelegate;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CIdealActivity extends CAppActivity implements IIdealResultViewDelegate, INoticeDialogDelegate, IIdealConnectDelegate {
    /**
     * Dialog id used both when the error dialog is created and when its callback is matched, where
     * it closes the activity.
     */
    private static final int DIALOG_NOTICE_ERROR = 0;
    /**
     * Count of matches set up so far: nextEvent reads it as the number of the match it is building
     * and then increments it, so while match k (0-based) is on screen it holds k+1.
     */
    private int m_nIndex;
    /**
     * Total holds the eight server records, save holds winners in the order their matches ended,
     * and battle holds the pair on screen (0 is left, 1 is right) and is emptied between matches.
     */
    private JsonArray m_pTotalUserList, m_pSaveUserList, m_pBattleUserList;
    private ImageView m_pBackgroundImageView, m_pLevelImageView, m_pProfileLeftImageView, m_pProfileRightImageView;
    private TextView m_pNickNameLeftTextView, m_pNickNameRightTextView, m_pAgeLeftTextView, m_pAgeRightTextView, m_pAreaLeftTextView, m_pAreaRightTextView;
    private CIdealResultView m_pIDealResultView;
    private RelativeLayout m_pAllLayout;
    private LinearLayout m_pLeftLayout, m_pRightLayout;
    /**
     * createButton registers this activity as click listener on each of these views, and onClick
     * dispatches on their ids.
     */
    private final static int[] BUTTON_ID_LIST = {
            R.id.activity_ideal_left_profile_image_view,
            R.id.activity_ideal_right_profile_image_view,
            R.id.activity_ideal_left_profile_info_button,
            R.id.activity_ideal_right_profile_info_button
    };
    /**
     * One image per match, indexed by the match number nextEvent passes to setLevelImage, so valid
     * indices are 0 to 6.
     */
    private final static int[] IMAGE_LEVEL_ID_LIST = {
            R.drawable.image_idealtype_leve02_01,
            R.drawable.image_idealtype_leve02_02,
            R.drawable.image_idealtype_leve02_03,
            R.drawable.image_idealtype_leve02_04,
            R.drawable.image_idealtype_leve02_05,
            R.drawable.image_idealtype_leve02_06,
            R.drawable.image_idealtype_leve02_07
    };

    public static void start(Context pContext) {
        CAppActivity.showMoveActivity(pContext, CIdealActivity.class);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_ideal;
    }

    @Override
    protected void create() {
        // Views and listeners are set up before the request, so the reply always finds them ready.
        createView();
        createButton();
        requestIdeal();
    }

    private void createView() {
        getIdealResultView().setDelegate(this);
    }

    private void createButton() {
        for (int nID : BUTTON_ID_LIST) findViewById(nID).setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return "이상형월드컵";
    }

    private int getIndex() {
        return m_nIndex;
    }

    private JsonArray getTotalUserList() {
        // These arrays are created empty on first use, so setting a list to null elsewhere works
        // as a reset: the next get returns a new empty array.
        if (m_pTotalUserList == null) m_pTotalUserList = new JsonArray();
        return m_pTotalUserList;
    }

    private JsonArray getSaveUserList() {
        if (m_pSaveUserList == null) m_pSaveUserList = new JsonArray();
        return m_pSaveUserList;
    }

    private JsonArray getBattleUserList() {
        if (m_pBattleUserList == null) m_pBattleUserList = new JsonArray();
        return m_pBattleUserList;
    }

    private ImageView getBackgroundImageView() {
        if (m_pBackgroundImageView == null) m_pBackgroundImageView = findViewById(R.id.activity_ideal_background_image_view);
        return m_pBackgroundImageView;
    }

    private RelativeLayout getAllLayout() {
        if (m_pAllLayout == null) m_pAllLayout = findViewById(R.id.activity_ideal_member_layout);
        return m_pAllLayout;
    }

    private LinearLayout getLeftLayout() {
        if (m_pLeftLayout == null) m_pLeftLayout = findViewById(R.id.activity_ideal_left_layout);
        return m_pLeftLayout;
    }

    private LinearLayout getRightLayout() {
        if (m_pRightLayout == null) m_pRightLayout = findViewById(R.id.activity_ideal_right_layout);
        return m_pRightLayout;
    }

    private ImageView getLevelImageView() {
        if (m_pLevelImageView == null) m_pLevelImageView = findViewById(R.id.activity_ideal_level_image_view);
        return m_pLevelImageView;
    }

    private ImageView getProfileLeftImageView() {
        if (m_pProfileLeftImageView == null) m_pProfileLeftImageView = findViewById(R.id.activity_ideal_left_profile_image_view);
        return m_pProfileLeftImageView;
    }

    private ImageView getProfileRightImageView() {
        if (m_pProfileRightImageView == null) m_pProfileRightImageView = findViewById(R.id.activity_ideal_right_profile_image_view);
        return m_pProfileRightImageView;
    }

    private TextView getNickNameLeftTextView() {
        if (m_pNickNameLeftTextView == null) m_pNickNameLeftTextView = findViewById(R.id.activity_ideal_left_nick_name_text_view);
        return m_pNickNameLeftTextView;
    }

    private TextView getNickNameRightTextView() {
        if (m_pNickNameRightTextView == null) m_pNickNameRightTextView = findViewById(R.id.activity_ideal_right_nick_name_text_view);
        return m_pNickNameRightTextView;
    }

    private TextView getAgeLeftTextView() {
        if (m_pAgeLeftTextView == null) m_pAgeLeftTextView = findViewById(R.id.activity_ideal_left_age_text_view);
        return m_pAgeLeftTextView;
    }

    private TextView getAgeRightTextView() {
        if (m_pAgeRightTextView == null) m_pAgeRightTextView = findViewById(R.id.activity_ideal_right_age_text_view);
        return m_pAgeRightTextView;
    }

    private TextView getAreaLeftTextView() {
        if (m_pAreaLeftTextView == null) m_pAreaLeftTextView = findViewById(R.id.activity_ideal_left_area_text_view);
        return m_pAreaLeftTextView;
    }

    private TextView getAreaRightTextView() {
        if (m_pAreaRightTextView == null) m_pAreaRightTextView = findViewById(R.id.activity_ideal_right_area_text_view);
        return m_pAreaRightTextView;
    }

    private CIdealResultView getIdealResultView() {
        if (m_pIDealResultView == null) m_pIDealResultView = findViewById(R.id.activity_ideal_result_view);
        return m_pIDealResultView;
    }

    private void setIndex(int nIndex) {
        m_nIndex = nIndex;
    }

    private void setTotalUserList(JsonArray pArray) {
        m_pTotalUserList = pArray;
    }

    private void setSaveUserList(JsonArray pArray) {
        m_pSaveUserList = pArray;
    }

    private void setBattleUserList(JsonArray pArray) {
        m_pBattleUserList = pArray;
    }

    private void setLevelImage(int nIndex) {
        // nIndex is used directly as an array index, so it must stay within 0 to 6.
        getLevelImageView().setImageResource(IMAGE_LEVEL_ID_LIST[nIndex]);
    }

    private void setProfileLeftImageUrl(String pImageUrl) {
        // The full URL is the file_url string resource followed by the relative path taken from
        // the record.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + pImageUrl).into(getProfileLeftImageView());
    }

    private void setProfileRightImageUrl(String pImageUrl) {
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + pImageUrl).into(getProfileRightImageView());
    }

    private void setNickNameLeftText(String pValue) {
        getNickNameLeftTextView().setText(pValue);
    }

    private void setNickNameRightText(String pValue) {
        getNickNameRightTextView().setText(pValue);
    }

    private void setAgeLeftText(String pValue) {
        // The raw age field is passed through CResultDate before display rather than shown as
        // received.
        getAgeLeftTextView().setText(CResultDate.getAsiaAgeToString(pValue));
    }

    private void setAgeRightText(String pValue) {
        getAgeRightTextView().setText(CResultDate.getAsiaAgeToString(pValue));
    }

    private void setAreaLeftText(String pValue) {
        getAreaLeftTextView().setText(pValue);
    }

    private void setAreaRightText(String pValue) {
        getAreaRightTextView().setText(pValue);
    }

    // Requests candidates of the opposite gender
    private void requestIdeal() {
        // Only a gender equal to MAN's name asks for FEMALE; any other stored value asks for MAN.
        CIdealConnect.create(this).requestIdealList(getAppType(), (getMemberFileStory().getGender().equals(CAppEnum.E_GENDER.MAN.name())) ? CAppEnum.E_GENDER.FEMALE.name() : CAppEnum.E_GENDER.MAN.name());
    }

    private void reload() {
        // Expects the battle list to hold exactly two records, each with string fields
        // o_image_path, nick_name, age and area.
        JsonObject pLeftObject = getBattleUserList().get(0).getAsJsonObject();
        JsonObject pRightObject = getBattleUserList().get(1).getAsJsonObject();
        setProfileLeftImageUrl(pLeftObject.get("o_image_path").getAsString());
        setNickNameLeftText(pLeftObject.get("nick_name").getAsString());
        setAgeLeftText(pLeftObject.get("age").getAsString());
        setAreaLeftText(pLeftObject.get("area").getAsString());
        setProfileRightImageUrl(pRightObject.get("o_image_path").getAsString());
        setNickNameRightText(pRightObject.get("nick_name").getAsString());
        setAgeRightText(pRightObject.get("age").getAsString());
        setAreaRightText(pRightObject.get("area").getAsString());
        // One 200 ms fade-in object is started on both layouts, so the two sides appear together.
        AlphaAnimation pAnimation = new AlphaAnimation(0.0f, 1.0f);
        pAnimation.setDuration(200);
        pAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The previous match's fade-out left both layouts disabled and INVISIBLE, so they
                // are restored as the fade-in begins.
                getLeftLayout().setEnabled(true);
                getRightLayout().setEnabled(true);
                getLeftLayout().setVisibility(View.VISIBLE);
                getRightLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        getLeftLayout().startAnimation(pAnimation);
        getRightLayout().startAnimation(pAnimation);
    }

    private void startEvent() {
        // Nulling the lists makes the getters hand out fresh arrays, so a restart carries no
        // winners or pairs from the previous run.
        setIndex(0);
        setBattleUserList(null);
        setSaveUserList(null);
        nextEvent();
    }

    // The first four matches pair up the full list; later matches pair up the saved winners
    private void nextEvent() {
        if (getIndex() < 4) {
            int nLeftIndex = (getIndex() * 2) + 0;
            int nRightIndex = (getIndex() * 2) + 1;
            getBattleUserList().add(getTotalUserList().get(nLeftIndex));
            getBattleUserList().add(getTotalUserList().get(nRightIndex));
        } else {
            // Worked example: index 4 pairs save[0] and save[1], index 5 pairs save[2] and
            // save[3], and index 6 pairs save[4] and save[5], the winners of the two previous
            // matches, making the final.
            int nLeftIndex = (getIndex() % 4 * 2) + 0;
            int nRightIndex = (getIndex() % 4 * 2) + 1;
            getBattleUserList().add(getSaveUserList().get(nLeftIndex));
            getBattleUserList().add(getSaveUserList().get(nRightIndex));
        }
        // Both are shown again here because the final result hides them with GONE.
        getLevelImageView().setVisibility(View.VISIBLE);
        getAllLayout().setVisibility(View.VISIBLE);
        // The level image is picked for the current match before the index moves on to count it.
        setLevelImage(getIndex());
        setIndex(getIndex() + 1);
        reload();
    }

    private void showUserInfo(String pAppType, String pUserID) {
        CUserInfoActivity.start(this, pAppType, pUserID, null);
    }

    /**
     * nIndex is 0 for the left profile and 1 for the right one.
     */
    private void selectData(int nIndex) {
        JsonObject pObject = getBattleUserList().get(nIndex).getAsJsonObject();
        // After the seventh match the selection is the final winner
        if (getIndex() >= 7) {
            // Index reaches 7 only after nextEvent has built match 6, the pairing of save[4] and
            // save[5], so this branch runs once per tournament.
            getIdealResultView().setUserInfoData(pObject);
            getBackgroundImageView().setImageResource(R.drawable.image_idealtype_final_bg);
            AlphaAnimation pInAnimation = new AlphaAnimation(0.0f, 1.0f);
            AlphaAnimation pOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            pInAnimation.setDuration(200);
            pOutAnimation.setDuration(200);
            pInAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    getIdealResultView().setVisibility(View.VISIBLE);
                    getIdealResultView().reload();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getLevelImageView().setVisibility(View.GONE);
                    getAllLayout().setVisibility(View.GONE);
                }
            });
            // Both layouts are disabled before the cross-fade starts.
            getLeftLayout().setEnabled(false);
            getRightLayout().setEnabled(false);
            // One fade-out object runs on the level image and the member layout; the fade-in's end
            // then sets both to GONE so they stay hidden once faded.
            getLevelImageView().startAnimation(pOutAnimation);
            getAllLayout().startAnimation(pOutAnimation);
            getIdealResultView().startAnimation(pInAnimation);
        } else {
            // Winners are appended in match order, which the index % 4 * 2 pairing in nextEvent
            // relies on to find each next pair.
            getSaveUserList().add(pObject);
            // Clearing the pair makes onClick ignore taps until nextEvent refills it after the
            // fade-out.
            setBattleUserList(null);
            AlphaAnimation pAnimation = new AlphaAnimation(1.0f, 0.0f);
            pAnimation.setDuration(200);
            pAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getLeftLayout().setVisibility(View.INVISIBLE);
                    getRightLayout().setVisibility(View.INVISIBLE);
                    // The next match is built only when the fade-out ends, so the new pair never
                    // appears over the old one.
                    nextEvent();
                }
            });
            getLeftLayout().setEnabled(false);
            getRightLayout().setEnabled(false);
            getLeftLayout().startAnimation(pAnimation);
            getRightLayout().startAnimation(pAnimation);
        }
    }

    @Override
    public void onClick(View pView) {
        super.onClick(pView);
        // Taps during a transition, or before the first list arrives, find fewer than two entries
        // and are dropped, so no index below is read from an empty list.
        if (getBattleUserList().size() < 2) return;
        if (pView.getId() == R.id.activity_ideal_left_profile_image_view) {
            selectData(0);
        } else if (pView.getId() == R.id.activity_ideal_right_profile_image_view) {
            selectData(1);
        } else if (pView.getId() == R.id.activity_ideal_left_profile_info_button) {
            // Opens the left profile using its app_type and user_id fields; the right button below
            // does the same for entry 1.
            showUserInfo(getBattleUserList().get(0).getAsJsonObject().get("app_type").getAsString(), getBattleUserList().get(0).getAsJsonObject().get("user_id").getAsString());
        } else if (pView.getId() == R.id.activity_ideal_right_profile_info_button) {
            showUserInfo(getBattleUserList().get(1).getAsJsonObject().get("app_type").getAsString(), getBattleUserList().get(1).getAsJsonObject().get("user_id").getAsString());
        }
    }

    @Override
    public void didFinishIdealRestart() {
        // The result view fades out over 200 ms, and only when the fade ends are the normal
        // background, its hidden state and its reset applied.
        AlphaAnimation pAnimation = new AlphaAnimation(1.0f, 0.0f);
        pAnimation.setDuration(200);
        pAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getBackgroundImageView().setImageResource(R.drawable.image_idealtype_bg);
                getIdealResultView().setVisibility(View.GONE);
                getIdealResultView().initEvent();
            }
        });
        getIdealResultView().startAnimation(pAnimation);
        // The new request goes out at once, alongside the fade; its reply reaches
        // didFinishIdealListResult, which restarts the tournament through startEvent.
        requestIdeal();
    }

    @Override
    public void didTouchNoticeDialogResult(int nID, boolean bIsOkButton) {
        // Either button of the error dialog closes the activity, since bIsOkButton is not checked.
        if (nID == DIALOG_NOTICE_ERROR) {
            finish();
        }
    }

    @Override
    public void didFinishIdealListResult(JsonArray pResultArray) {
        // Exactly eight records are required because the pairing reads server indices 0 to 7 and
        // saved indices 0 to 5; any other count shows the warning dialog.
        if (pResultArray.size() == 8) {
            setTotalUserList(pResultArray);
            startEvent();
        } else {
            CNoticeDialog.create(this, DIALOG_NOTICE_ERROR, "경고", "월드컵 할 인원이 부족합니다.", "종료", this).show();
        }
    }

    @Override
    public void didFinishIdealListError() {
    }
}

/*
 * A tappable summary of the stored search filter. It reads distance and gender bounds from the
 * CSettingFileStory singleton, shows them, and opens CSearchDialog when tapped. When the dialog
 * reports a change through didTouchStorySearchData, reload redraws the view and then calls the
 * ISearchEditViewDelegate's didFinishSearchEvent. The time bounds depend on the search mode held
 * by getAppEnum(), which setSearch changes and onClick passes to the dialog. If create runs before
 * setSearchEditViewDelegate, that first reload notifies no one.
 */
package com.quadelia.core.View.SearchEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadelia.core.App.View.CAppView;
import com.quadelia.core.Dialog.Search.CSearchDialog;
import com.quadelia.core.Dialog.Search.ISearchDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;

/**
 * The view registers itself both as its own click listener and as the dialog's delegate, so one
 * object handles the tap and the dialog's reply.
 */
public class CSearchEditView extends CAppView implements View.OnClickListener, ISearchDialogDelegate {

    /**
     * 성별 뷰
     */
    private ImageView m_pGenderImageView;
    /**
     * Like the other view fields, this stays null until its getter first looks it up.
     */
    private TextView m_pGenderTextView;

    /**
     * 거리 뷰
     */
    private TextView m_pDistanceTextView;

    /**
     * 해당 뷰의 딜리게이트
     */
    private ISearchEditViewDelegate m_pSearchEditViewDelegate;

    /**
     * This two-argument constructor is the one used when the view is inflated from an XML layout.
     */
    public CSearchEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_search_edit;
    }

    @Override
    protected void create() {
        // The whole view is the click target, so a tap anywhere opens the dialog.
        setOnClickListener(this);

        reload();
    }

    /**
     * These getters read the settings singleton on every call and cache nothing, so after the
     * dialog saves new values the next reload sees them.
     */
    public CAppEnum.E_GENDER getGender() {
        return CSettingFileStory.getInstance().getSearchGender();
    }

    public int getMinDistance() {
        return CSettingFileStory.getInstance().getSearchMinDistance();
    }

    public int getMaxDistance() {
        return CSettingFileStory.getInstance().getSearchMaxDistance();
    }

    public int getMinAge() {
        return CSettingFileStory.getInstance().getSearchMinAge();
    }

    public int getMaxAge() {
        return CSettingFileStory.getInstance().getSearchMaxAge();
    }

    public int getMinTime() {
        // STORY mode uses the write-time bounds and every other mode uses the connect-time bounds,
        // so changing the mode changes what isAllTime checks.
        return  getAppEnum().getSearch().equals(CAppEnum.E_SEARCH.STORY) ? getSettingFileStory().getSearchMinWrite() : getSettingFileStory().getSearchMinConnect();
    }

    public int getMaxTime() {
        return getAppEnum().getSearch().equals(CAppEnum.E_SEARCH.STORY) ? CSettingFileStory.getInstance().getSearchMaxWrite() : CSettingFileStory.getInstance().getSearchMaxConnect();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Get/Set
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    private TextView getDistanceTextView() {
        // The view is looked up once and reused, which avoids repeated findViewById calls on each
        // reload.
        if(m_pDistanceTextView == null) {
            m_pDistanceTextView = findViewById(R.id.view_search_edit_distance_text_view);
        }
        return m_pDistanceTextView;
    }

    @NonNull
    private TextView getGenderTextView() {
        if (m_pGenderTextView == null) {
            m_pGenderTextView = findViewById(R.id.view_search_edit_gender_text_view);
        }
        return m_pGenderTextView;
    }

    @NonNull
    private ImageView getGenderImageView() {
        if (m_pGenderImageView == null) {
            m_pGenderImageView = findViewById(R.id.view_search_edit_gender_image_view);
        }
        return m_pGenderImageView;
    }

    @Nullable
    private ISearchEditViewDelegate getSearchEditViewDelegate() {
        return m_pSearchEditViewDelegate;
    }

    /**
     * Only the shared mode changes here; nothing is redrawn until the next reload.
     */
    public void setSearch(@NonNull CAppEnum.E_SEARCH search) {
        getAppEnum().setSearch(search);
    }

    public void setSearchEditViewDelegate(@Nullable ISearchEditViewDelegate searchEditViewDelegate) {
        m_pSearchEditViewDelegate = searchEditViewDelegate;
    }

    /**
     * 거리 조건이 전체 범위인지 여부를 반환합니다.
     *
     * @return 전체 범위 여부
     */
    public boolean isAllDistance() {
        // The full range is exactly 0 to 100, so any other pair, such as 0 and 50, is shown as a
        // numeric range instead of the all label.
        return getMinDistance() == 0 && getMaxDistance() == 100;
    }

    public boolean isAllAge() {
        // The full age range is exactly 15 to 70.
        return getMinAge() == 15 && getMaxAge() == 70;
    }

    public boolean isAllTime() {
        // The full time range is exactly 0 to 90, compared against whichever bounds getMinTime and
        // getMaxTime picked for the current mode.
        return getMinTime() == 0 && getMaxTime() == 90;
    }

    /**
     * 설정 정보를 가져와 다시 그려줍니다.
     */
    private void reload() {
        //거리 텍스트를 설정한다
        if(isAllDistance()) {
            getDistanceTextView().setText("전체");
        }
        else {
            // For example, min 5 and max 30 give "5Km ~ 30Km".
            getDistanceTextView().setText(String.format("%dKm ~ %dKm", getMinDistance(), getMaxDistance()));
        }

        //성별 이미지, 텍스트를 설정한다
        switch (getSettingFileStory().getSearchGender()) {
            case NONE:
                getGenderImageView().setImageResource(R.drawable.image_icon_users);
                getGenderTextView().setText("모두");
                break;

            case MAN:
                getGenderImageView().setImageResource(R.drawable.image_icon_man);
                getGenderTextView().setText("남자");
                break;

            case FEMALE:
                getGenderImageView().setImageResource(R.drawable.image_icon_woman);
                getGenderTextView().setText("여자");
                break;
        }

        // Listeners are told only after the view has been redrawn, so they read the same settings
        // that are now on screen.
        if(getSearchEditViewDelegate() != null) {
            getSearchEditViewDelegate().didFinishSearchEvent();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Action
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View view) {
        // A new dialog is created on every tap, using the current mode and this view as its
        // delegate.
        CSearchDialog.create(getContext(), getAppEnum().getSearch(), this).show();
    }

    @Override
    public void didTouchStorySearchData() {
        // The dialog has already stored its choices, so reloading from the singleton is enough to
        // show them.
        reload();
    }
}

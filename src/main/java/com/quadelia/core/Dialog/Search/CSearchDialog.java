/*
 * Bottom-anchored dialog where the user sets search filters: gender, a distance range, an age
 * range, and a time range that means write time in STORY mode and connect time in any other mode.
 * create() stores the mode and an optional delegate. createDialog() loads the saved filters from
 * the settings store into fields, fills the labels, bounds and seeds the three sliders, and routes
 * the buttons to onClick. Slider moves update the fields and their summary labels, and gender
 * buttons update the selection on the app enum. Only the confirm button writes everything back to
 * the settings store, notifies the delegate and closes the dialog.
 */
package com.quadelia.core.Dialog.Search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

import io.apptik.widget.MultiSlider;

public class CSearchDialog extends CAppDialog implements View.OnClickListener, MultiSlider.OnThumbValueChangeListener {
    /**
     * setGender selects the entry at ordinal + 1, so positions 1 to 3 must stay aligned with the
     * E_GENDER ordinals of the all, man and female options; reordering them shifts which button
     * lights up.
     */
    private static final int[] BUTTON_ID_LIST = {R.id.dialog_search_confirm_button, R.id.dialog_search_gender_all_button, R.id.dialog_search_gender_man_button, R.id.dialog_search_gender_female_button};
    private int m_nMinDistance;
    private int m_nMaxDistance;
    private int m_nMinAge;
    private int m_nMaxAge;
    private int m_nMinTime;
    private int m_nMaxTime;
    /**
     * These views are looked up lazily by their getters and cached once found; a lookup that
     * returns null is retried on the next call.
     */
    private TextView m_pDistanceInfoTextView;
    private TextView m_pAgeInfoTextView;
    private TextView m_pTimeInfoTextView;
    private TextView m_pTimeTitleTextView;
    private MultiSlider m_pLocationRangeBar;
    private MultiSlider m_pAgeRangeBar;
    private MultiSlider m_pTimeRangeBar;
    /**
     * Optional; onClick checks it for null before calling it.
     */
    private ISearchDialogDelegate m_pDelegate;
    
    public CSearchDialog(Context context) {
        super(context);
    }
    
    /**
     * Use this factory rather than the bare constructor, because createData, createTextView and
     * onClick all read the search mode set here.
     */
    public static CSearchDialog create(Context context, CAppEnum.E_SEARCH search, ISearchDialogDelegate delegate) {
        CSearchDialog searchDialog = new CSearchDialog(context);
        
        searchDialog.getAppEnum().setSearch(search);
        searchDialog.setDelegate(delegate);
        
        return searchDialog;
    }
    
    @Override
    protected CBaseDialog.E_ANIMATION_TYPE getAnimationType() {
        return CBaseDialog.E_ANIMATION_TYPE.TOP_BOTTOM;
    }
    
    @Override
    protected CBaseDialog.E_DISPLAY_TYPE getDisplayType() {
        return CBaseDialog.E_DISPLAY_TYPE.FULL_WIDTH_BOTTOM;
    }
    
    @Override
    protected int getResourceID() {
        return R.layout.dialog_search;
    }
    
    @Override
    protected boolean isDispatchTouchEvent() {
        return true;
    }
    
    @Override
    protected void createDialog() {
        createData();
        createTextView();
        createRangeBar();
        createButton();
    }
    
    private void createData() {
        // setGender also marks the matching button as selected, so the layout's buttons must
        // already exist when this runs.
        setGender(getSettingFileStory().getSearchGender());
        setMinDistance(getSettingFileStory().getSearchMinDistance());
        setMaxDistance(getSettingFileStory().getSearchMaxDistance());
        setMinAge(getSettingFileStory().getSearchMinAge());
        setMaxAge(getSettingFileStory().getSearchMaxAge());
        // Both time bounds come from the write-time settings in STORY mode and from the
        // connect-time settings otherwise; onClick saves them back under the same split.
        setMinTime(getAppEnum().getSearch().equals(CAppEnum.E_SEARCH.STORY) ? getSettingFileStory().getSearchMinWrite() : getSettingFileStory().getSearchMinConnect());
        setMaxTime(getAppEnum().getSearch().equals(CAppEnum.E_SEARCH.STORY) ? getSettingFileStory().getSearchMaxWrite() : getSettingFileStory().getSearchMaxConnect());
    }
    
    private void createTextView() {
        // Modes other than STORY and MEMBER leave the title text as the layout defines it.
        switch (getAppEnum().getSearch()) {
            case STORY:
                getTimeTitleTextView().setText("글쓴 시간");
                break;
            case MEMBER:
                getTimeTitleTextView().setText("접속 시간");
                break;
        }
        
        setDistanceText(getMinDistance(), getMaxDistance());
        setAgeText(getMinAge(), getMaxAge());
        setTimeText(getMinTime(), getMaxTime());
    }
    
    /**
     * These bounds must match the getter defaults and the full-range checks in setDistanceText,
     * setAgeText and setTimeText; changing one without the others breaks the full-range label.
     */
    private void createRangeBar() {
        getLocationRangeBar().setMin(0);
        getLocationRangeBar().setMax(100);
        
        getAgeRangeBar().setMin(15);
        getAgeRangeBar().setMax(70);
        
        getTimeRangeBar().setMin(0);
        getTimeRangeBar().setMax(90);
        
        // Thumb 0 carries the lower value and thumb 1 the upper; onValueChanged uses the same
        // indices.
        getLocationRangeBar().getThumb(0).setValue(getMinDistance());
        getLocationRangeBar().getThumb(1).setValue(getMaxDistance());
        
        getAgeRangeBar().getThumb(0).setValue(getMinAge());
        getAgeRangeBar().getThumb(1).setValue(getMaxAge());
        
        getTimeRangeBar().getThumb(0).setValue(getMinTime());
        getTimeRangeBar().getThumb(1).setValue(getMaxTime());
        
        // Listeners are attached only after seeding, so the setValue calls above do not reach
        // onValueChanged.
        getLocationRangeBar().setOnThumbValueChangeListener(this);
        getAgeRangeBar().setOnThumbValueChangeListener(this);
        getTimeRangeBar().setOnThumbValueChangeListener(this);
    }
    
    /**
     * Confirm and the three gender buttons all share onClick, which tells them apart by view id.
     */
    private void createButton() {
        for (int buttonID : BUTTON_ID_LIST) {
            findViewById(buttonID).setOnClickListener(this);
        }
    }
    
    // A stored value of 0 means "not set"; the getters then fall back to the slider's full range.
    private int getMinDistance() {
        return m_nMinDistance == 0 ? 0 : m_nMinDistance;
    }
    
    private int getMaxDistance() {
        // For example, a stored max distance of 0 reads as 100, so the slider starts at its full
        // range.
        return m_nMaxDistance == 0 ? 100 : m_nMaxDistance;
    }
    
    private int getMinAge() {
        return m_nMinAge == 0 ? 15 : m_nMinAge;
    }
    
    private int getMaxAge() {
        return m_nMaxAge == 0 ? 70 : m_nMaxAge;
    }
    
    private int getMinTime() {
        return m_nMinTime == 0 ? 0 : m_nMinTime;
    }
    
    private int getMaxTime() {
        return m_nMaxTime == 0 ? 90 : m_nMaxTime;
    }
    
    private TextView getDistanceInfoTextView() {
        if (m_pDistanceInfoTextView == null)
            m_pDistanceInfoTextView = findViewById(R.id.dialog_search_distance_info_text_view);
        
        return m_pDistanceInfoTextView;
    }
    
    private TextView getAgeInfoTextView() {
        if (m_pAgeInfoTextView == null)
            m_pAgeInfoTextView = findViewById(R.id.dialog_search_age_info_text_view);
        
        return m_pAgeInfoTextView;
    }
    
    private TextView getTimeInfoTextView() {
        if (m_pTimeInfoTextView == null)
            m_pTimeInfoTextView = findViewById(R.id.dialog_search_time_info_text_view);
        
        return m_pTimeInfoTextView;
    }
    
    private TextView getTimeTitleTextView() {
        if (m_pTimeTitleTextView == null)
            m_pTimeTitleTextView = findViewById(R.id.dialog_search_time_title_text_view);
        
        return m_pTimeTitleTextView;
    }
    
    private MultiSlider getLocationRangeBar() {
        if (m_pLocationRangeBar == null)
            m_pLocationRangeBar = findViewById(R.id.dialog_search_location_range_bar);
        
        return m_pLocationRangeBar;
    }
    
    private MultiSlider getAgeRangeBar() {
        if (m_pAgeRangeBar == null)
            m_pAgeRangeBar = findViewById(R.id.dialog_search_age_range_bar);
        
        return m_pAgeRangeBar;
    }
    
    private MultiSlider getTimeRangeBar() {
        if (m_pTimeRangeBar == null)
            m_pTimeRangeBar = findViewById(R.id.dialog_search_time_range_bar);
        
        return m_pTimeRangeBar;
    }
    
    private ISearchDialogDelegate getDelegate() {
        return m_pDelegate;
    }
    
    /**
     * The choice is kept on the app enum until confirm, which is the only place it is saved.
     */
    private void setGender(CAppEnum.E_GENDER gender) {
        getAppEnum().setGender(gender);
        
        // Index 0 is the confirm button; the gender buttons follow in enum order.
        for (int i = 1; i < BUTTON_ID_LIST.length; i++) {
            // For example, a gender with ordinal 0 selects index 1 and deselects indices 2 and 3,
            // leaving exactly one gender button selected.
            if (i == gender.ordinal() + 1)
                findViewById(BUTTON_ID_LIST[i]).setSelected(true);
            else
                findViewById(BUTTON_ID_LIST[i]).setSelected(false);
        }
    }
    
    private void setMinDistance(int nMinDistance) {
        m_nMinDistance = nMinDistance;
    }
    
    private void setMaxDistance(int nMaxDistance) {
        m_nMaxDistance = nMaxDistance;
    }
    
    private void setMinAge(int nMinAge) {
        m_nMinAge = nMinAge;
    }
    
    private void setMaxAge(int nMaxAge) {
        m_nMaxAge = nMaxAge;
    }
    
    private void setMinTime(int nMinTime) {
        m_nMinTime = nMinTime;
    }
    
    private void setMaxTime(int nMaxTime) {
        m_nMaxTime = nMaxTime;
    }
    
    /**
     * The full range 0 to 100 shows 전체; any other range is formatted, e.g. 5 and 30 give "5Km ~
     * 30Km".
     */
    private void setDistanceText(int nMinDistance, int nMaxDistance) {
        if (nMinDistance == 0 && nMaxDistance == 100)
            getDistanceInfoTextView().setText("전체");
        else
            getDistanceInfoTextView().setText(String.format("%dKm ~ %dKm", nMinDistance, nMaxDistance));
    }
    
    /**
     * The full range 15 to 70 shows 전체; otherwise, e.g., 20 and 35 give "20 ~ 35세".
     */
    private void setAgeText(int nMinAge, int nMaxAge) {
        if (nMinAge == 15 && nMaxAge == 70)
            getAgeInfoTextView().setText("전체");
        else
            getAgeInfoTextView().setText(String.format("%d ~ %d세", nMinAge, nMaxAge));
    }
    
    /**
     * The full range 0 to 90 shows 전체; otherwise, e.g., 3 and 7 give "3 ~ 7일".
     */
    private void setTimeText(int nMinTime, int nMaxTime) {
        if (nMinTime == 0 && nMaxTime == 90)
            getTimeInfoTextView().setText("전체");
        else
            getTimeInfoTextView().setText(String.format("%d ~ %d일", nMinTime, nMaxTime));
    }
    
    private void setDelegate(ISearchDialogDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }
    
    /**
     * Values are saved through the getters, so a field still at 0 is stored as its range default.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_search_confirm_button) {
            getSettingFileStory().setSearchGender(getAppEnum().getGender());
            getSettingFileStory().setSearchMinDistance(getMinDistance());
            getSettingFileStory().setSearchMaxDistance(getMaxDistance());
            getSettingFileStory().setSearchMinAge(getMinAge());
            getSettingFileStory().setSearchMaxAge(getMaxAge());
            
            if (getAppEnum().getSearch().equals(CAppEnum.E_SEARCH.STORY)) {
                getSettingFileStory().setSearchMinWrite(getMinTime());
                getSettingFileStory().setSearchMaxWrite(getMaxTime());
            } else {
                getSettingFileStory().setSearchMinConnect(getMinTime());
                getSettingFileStory().setSearchMaxConnect(getMaxTime());
            }
            
            // The delegate is called after all settings are written, so it can read the new
            // filters from the store.
            if (getDelegate() != null)
                getDelegate().didTouchStorySearchData();
            
            // Only confirm closes the dialog; gender buttons just change the selection and leave
            // it open.
            cancel();
        } else if (v.getId() == R.id.dialog_search_gender_all_button) {
            setGender(CAppEnum.E_GENDER.NONE);
        } else if (v.getId() == R.id.dialog_search_gender_man_button) {
            setGender(CAppEnum.E_GENDER.MAN);
        } else if (v.getId() == R.id.dialog_search_gender_female_button) {
            setGender(CAppEnum.E_GENDER.FEMALE);
        }
    }
    
    /**
     * The slider is identified by equality with the cached views. Thumb 0 sets the minimum and any
     * other index sets the maximum, then the label is redrawn. For example, moving age thumb 1 to
     * 40 with the minimum at 15 stores 40 and shows "15 ~ 40세".
     */
    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        if (multiSlider.equals(getLocationRangeBar())) {
            if (thumbIndex == 0)
                setMinDistance(value);
            else
                setMaxDistance(value);
            
            setDistanceText(getMinDistance(), getMaxDistance());
        } else if (multiSlider.equals(getAgeRangeBar())) {
            if (thumbIndex == 0)
                setMinAge(value);
            else
                setMaxAge(value);
            
            setAgeText(getMinAge(), getMaxAge());
        } else if (multiSlider.equals(getTimeRangeBar())) {
            if (thumbIndex == 0)
                setMinTime(value);
            else
                setMaxTime(value);
            
            setTimeText(getMinTime(), getMaxTime());
        }
    }
}

/*
 * Holds search filters, push and location flags and a version string in a store named "EVENT"
 * through the CFileStory base class, using one shared instance that getInstance creates on first
 * use and init binds to a Context. The search getters treat a stored 0 as unset and return a class
 * default in its place, while the gender getter falls back to the NONE constant when nothing is
 * stored. The push flags are kept inverted on write and inverted again on read, so callers always
 * see the real enabled state.
 */
package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.Ulit.FileStory.CFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * <b>file</b> : CSettingFileStory.java<br>
 * <b>description</b> : 세팅 스토리
 */
public class CSettingFileStory extends CFileStory
{
    //========================+
    //| 전역변수               |
	//========================+
    private static final String EVENT_FILE_PATH             = "EVENT";

    /**
     * Holds whatever string the caller passes to setVersion, returned unchanged by getVersion.
     */
    private static final String KEY_VERSION            = "VERSION";

    /**
     * Min/max pairs for distance, age, write time and connect time; each value is stored exactly
     * as given, with no check that min is at most max.
     */
    private static final String KEY_SEARCH_GENDER      = "SEARCH_GENDER";
    private static final String KEY_SEARCH_MIN_DISTANCE= "SEARCH_MIN_DISTANCE";
    private static final String KEY_SEARCH_MAX_DISTANCE= "SEARCH_MAX_DISTANCE";
    private static final String KEY_SEARCH_MIN_AGE     = "SEARCH_MIN_AGE";
    private static final String KEY_SEARCH_MAX_AGE     = "SEARCH_MAX_AGE";
    private static final String KEY_SEARCH_MIN_WRITE   = "SEARCH_MIN_WRITE";
    private static final String KEY_SEARCH_MAX_WRITE   = "SEARCH_MAX_WRITE";
    private static final String KEY_SEARCH_MIN_CONNECT = "SEARCH_MIN_CONNECT";
    private static final String KEY_SEARCH_MAX_CONNECT = "SEARCH_MAX_CONNECT";

    /**
     * These three keys hold the opposite of the push setting; the setters and isPush methods each
     * apply one negation.
     */
    private static final String KEY_PUSH_EVENT         = "PUSH_EVENT";
    private static final String KEY_PUSH_SOUND         = "PUSH_SOUND";
    private static final String KEY_PUSH_VIBES         = "PUSH_VIBES";

    /**
     * Unlike the push flags, the location flag is stored and read without inversion.
     */
    private static final String KEY_LOCATION_ENABLED   = "LOCATION_ENABLED";

    // 기본 검색 값
    public static final int DEFAULT_MIN_DISTANCE = 0;
    /**
     * These stand in whenever the stored value is 0, so a stored 0 for age reads back as 15; for
     * min distance and min times the default is itself 0, so the result is the same.
     */
    public static final int DEFAULT_MAX_DISTANCE = 100;
    public static final int DEFAULT_MIN_AGE      = 15;
    public static final int DEFAULT_MAX_AGE      = 70;
    public static final int DEFAULT_MIN_TIME     = 0;
    public static final int DEFAULT_MAX_TIME     = 90;

    /**
     * The lazily created shared instance; it is only assigned inside the synchronized getInstance.
     */
    private static CSettingFileStory m_pSettingFileStory = null;

    //========================+
    //| 생성자                 |
	//========================+

    /**
     * 생성자
     */
    public CSettingFileStory()
    {
    }

    //========================+
    //| 오버라이드 메소드      |
    //========================+
    /**
     * <b>function</b> : 파일 이름<br>
     * @return
     */
    @Override protected String getFileName()
    {
        // The store name passed to the base class, even though this class holds settings.
        return EVENT_FILE_PATH;
    }

    //========================+
    //| 사용자 정의 메소드     |
	//========================+
    /**
     * <b>function</b> : 메인 개체 받아오기<br>
     * @return
     */
    synchronized public static CSettingFileStory getInstance()
    {
    	// The null check runs inside a synchronized method, so two threads cannot each build their
    	// own instance.
    	if(m_pSettingFileStory == null)
    		m_pSettingFileStory = new CSettingFileStory();

        return m_pSettingFileStory;
    }

    /**
     * <b>function</b> : 객체 초기화<br>
     * @param pContext
     */
    public static synchronized void init(Context pContext)
    {
        // init goes through getInstance, so the Context lands on the same object that later
        // callers get back.
        CSettingFileStory pSettingFileStory = getInstance();
        pSettingFileStory.setContext(pContext);
    }

    //========================+
    //| Getter 메소드          |
	//========================+
    public CAppEnum.E_GENDER getSearchGender()
    {
        String tGenderName = getString(KEY_SEARCH_GENDER);

        // A blank value maps to the NONE constant; any non-blank string must match an E_GENDER
        // constant name exactly, or valueOf throws IllegalArgumentException.
        return CAppEnum.E_GENDER.valueOf(CResultText.isBlankText(tGenderName) ? "NONE" : tGenderName);
    }
    public String getVersion()                  { return getString(KEY_VERSION); }

    public int getSearchMinDistance()
    {
        int tValue = getInt(KEY_SEARCH_MIN_DISTANCE);

        // Zero means unset here, so a stored 0 returns DEFAULT_MIN_DISTANCE, which is also 0.
        return (tValue == 0) ? DEFAULT_MIN_DISTANCE : tValue;
    }

    public int getSearchMaxDistance()
    {
        int tValue = getInt(KEY_SEARCH_MAX_DISTANCE);

        // A stored 0 returns 100, so a maximum distance of 0 cannot be kept.
        return (tValue == 0) ? DEFAULT_MAX_DISTANCE : tValue;
    }

    public int getSearchMinAge()
    {
        int tValue = getInt(KEY_SEARCH_MIN_AGE);

        // After setSearchMinAge(0), this returns 15 rather than 0.
        return (tValue == 0) ? DEFAULT_MIN_AGE : tValue;
    }

    public int getSearchMaxAge()
    {
        int tValue = getInt(KEY_SEARCH_MAX_AGE);

        // A stored 0 returns 70.
        return (tValue == 0) ? DEFAULT_MAX_AGE : tValue;
    }

    public int getSearchMinWrite()
    {
        int tValue = getInt(KEY_SEARCH_MIN_WRITE);

        // The write-time filters share the time defaults, 0 and 90, with the connect-time filters.
        return (tValue == 0) ? DEFAULT_MIN_TIME : tValue;
    }

    public int getSearchMaxWrite()
    {
        int tValue = getInt(KEY_SEARCH_MAX_WRITE);

        // A stored 0 returns DEFAULT_MAX_TIME, which is 90.
        return (tValue == 0) ? DEFAULT_MAX_TIME : tValue;
    }

    public int getSearchMinConnect()
    {
        int tValue = getInt(KEY_SEARCH_MIN_CONNECT);

        // The same zero-as-unset rule applies, with the default DEFAULT_MIN_TIME.
        return (tValue == 0) ? DEFAULT_MIN_TIME : tValue;
    }

    public int getSearchMaxConnect()
    {
        int tValue = getInt(KEY_SEARCH_MAX_CONNECT);

        // A stored 0 returns 90.
        return (tValue == 0) ? DEFAULT_MAX_TIME : tValue;
    }

    //========================+
    //| Setter 메소드          |
	//========================+
    public void setLocationEnabled(Boolean pEnabled) { setBoolean(KEY_LOCATION_ENABLED, pEnabled); }

    public void setVersion(String pValue)       { setString(KEY_VERSION, pValue); }

    /**
     * Stores name(), which is the form that valueOf in getSearchGender reads back.
     */
    public void setSearchGender(CAppEnum.E_GENDER pGender) { setString(KEY_SEARCH_GENDER, pGender.name()); }
    /**
     * Storing 0 through any of these setters makes the matching getter return its default.
     */
    public void setSearchMinDistance(int pValue)         { setInt(KEY_SEARCH_MIN_DISTANCE, pValue); }
    public void setSearchMaxDistance(int pValue)         { setInt(KEY_SEARCH_MAX_DISTANCE, pValue); }
    public void setSearchMinAge(int pValue)              { setInt(KEY_SEARCH_MIN_AGE, pValue); }
    public void setSearchMaxAge(int pValue)              { setInt(KEY_SEARCH_MAX_AGE, pValue); }
    public void setSearchMinWrite(int pValue)            { setInt(KEY_SEARCH_MIN_WRITE, pValue); }
    public void setSearchMaxWrite(int pValue)            { setInt(KEY_SEARCH_MAX_WRITE, pValue); }
    public void setSearchMinConnect(int pValue)          { setInt(KEY_SEARCH_MIN_CONNECT, pValue); }
    public void setSearchMaxConnect(int pValue)          { setInt(KEY_SEARCH_MAX_CONNECT, pValue); }
    // 푸시 설정은 반전된 값으로 저장 (저장값 없음 = 활성)
    public void setPushEvent(boolean pEnable)            { setBoolean(KEY_PUSH_EVENT, !pEnable); }
    public void setPushSound(boolean pEnable)            { setBoolean(KEY_PUSH_SOUND, !pEnable); }
    public void setPushVibes(boolean pEnable)            { setBoolean(KEY_PUSH_VIBES, !pEnable); }

    //========================+
    //| boolean 메소드            |
    //========================+
    public boolean isLocationEnabled() { return isBoolean(KEY_LOCATION_ENABLED); }
    /**
     * setPushEvent(true) stores false, and this negation turns it back into true.
     */
    public boolean isPushEvent() { return !isBoolean(KEY_PUSH_EVENT); }
    public boolean isPushSound() { return !isBoolean(KEY_PUSH_SOUND); }
    public boolean isPushVibes() { return !isBoolean(KEY_PUSH_VIBES); }
}

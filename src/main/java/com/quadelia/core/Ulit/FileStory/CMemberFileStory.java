/*
 * Keeps the signed-in member's profile in a key-value store named "USER" through the CFileStory
 * base class, using one shared instance that getInstance creates on first use and init binds to a
 * Context. Each getter and setter maps one field to one fixed key, and the point setter that takes
 * a flag reads the current value before writing the new one. isLogin reports a session only when
 * both login ID and password are stored and not blank, and logout empties the store while keeping
 * the device token. requestAutoUserData fills nickname, birth year, area and gender with values
 * drawn from the device ID, the clock and random choices.
 */
package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;
import com.quadelia.toolbox.Ulit.FileStory.CFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.Random;

/**
 * <b>file</b> : CMemberFileStory.java<br>
 * <b>description</b> : 계정 스토리
 */
public class CMemberFileStory extends CFileStory
{
    //========================+
    //| 전역변수               |
	//========================+
    private static final String USER_FILE_PATH = "USER";

    /**
     * Each key names one entry in the USER store, so renaming a string leaves any value saved
     * under the old name unread.
     */
    private static final String KEY_LOGIN_ID            = "LOGIN_ID";
    private static final String KEY_LOGIN_PASSWORD      = "LOGIN_PASSWORD";
    private static final String KEY_USER_ID             = "USER_ID";
    private static final String KEY_NICK_NAME           = "NICK_NAME";
    private static final String KEY_AGE_DATE            = "AGE_DATE";                   // 나이
    private static final String KEY_AREA                = "AREA";
    private static final String KEY_GENDER              = "GENDER";
    private static final String KEY_MESSAGE             = "MESSAGE";
    private static final String KEY_POINT               = "POINT";
    private static final String KEY_DEVICE_TOKEN        = "DEVICE_TOKEN";
    private static final String KEY_O_IMAGE_URL         = "O_IMAGE_URL";
    private static final String KEY_T_IMAGE_URL         = "T_IMAGE_URL";
    private static final String KEY_O_IMAGE_LIST        = "O_IMAGE_LIST";
    private static final String KEY_T_IMAGE_LIST        = "T_IMAGE_LIST";
    private static final String KEY_BLOCK_LIST          = "BLOCK_LIST";

    //--자동계정 데이터
    private static final String[] AREA_DATA_LIST = {"전체", "서울", "경기", "인천", "대전", "대구", "부산", "광주", "울산", "세종", "강원", "경북", "경남", "전북", "전남", "충북", "충남", "제주"};
    /**
     * Inclusive bounds for the random age in requestAutoUserData: nextInt(21) gives 0 to 20, which
     * plus 20 gives 20 to 40.
     */
    private static final int AGE_MIN = 20;
    private static final int AGE_MAX = 40;

    /**
     * The lazily created shared instance; it is only assigned inside the synchronized getInstance.
     */
    private static CMemberFileStory m_pMemberFileStory = null;

    //========================+
    //| 생성자                 |
	//========================+

    /**
     * 생성자
     */
    public CMemberFileStory()
    {
    }

    //========================+
    //| 오버라이드 메소드      |
    //========================+
    /**
     * <b>function</b> : 파일 이름<br>
     * @return
     */
    @Override
    protected String getFileName()
    {
        // The store name passed to the base class; the other stores here use MESSAGE and EVENT.
        return USER_FILE_PATH;
    }

    //========================+
    //| 사용자 정의 메소드     |
	//========================+
    /**
     * <b>function</b> : 메인 개체 받아오기<br>
     * @return
     */
    public static synchronized CMemberFileStory getInstance()
    {
    	// The null check runs inside a synchronized method, so two threads cannot each build their
    	// own instance.
    	if(m_pMemberFileStory == null)
    		m_pMemberFileStory = new CMemberFileStory();

        return m_pMemberFileStory;
    }

    /**
     * <b>function</b> : 객체 초기화<br>
     * @param pContext
     */
    public static synchronized void init(Context pContext)
    {
        // init goes through getInstance, so the Context lands on the same object that later
        // callers get back.
        CMemberFileStory pMemberFileStory = getInstance();
        pMemberFileStory.setContext(pContext);
    }

    //========================+
    //| 겟터 메소드            |
	//========================+
    public String getLoginID()                  { return getString(KEY_LOGIN_ID); }
    public String getLoginPassword()            { return getString(KEY_LOGIN_PASSWORD); }
    public String getUserID()                   { return getString(KEY_USER_ID); }
    public String getNickName()                 { return getString(KEY_NICK_NAME); }
    public String getAgeDate()                  { return getString(KEY_AGE_DATE); }
    public String getGender()                   { return getString(KEY_GENDER); }
    public String getArea()                     { return getString(KEY_AREA); }
    public String getMessage()                  { return getString(KEY_MESSAGE); }
    public int   getPoint()                     { return getInt(KEY_POINT); }
    public String getDeviceToken()              { return getString(KEY_DEVICE_TOKEN); }
    public String getOriginalImageURL()         { return getString(KEY_O_IMAGE_URL); }
    public String getThumbnailImageURL()        { return getString(KEY_T_IMAGE_URL); }
    public String getBlockList()                { return getString(KEY_BLOCK_LIST); }

	//========================+
    //| 셋터 메소드            |
	//========================+
    public void setLoginID(String pID)          { setString(KEY_LOGIN_ID, pID); }
    public void setLoginPassword(String pPW)    { setString(KEY_LOGIN_PASSWORD, pPW); }
    public void setUserID(String pID)           { setString(KEY_USER_ID, pID); }
    public void setNickName(String pID)         { setString(KEY_NICK_NAME, pID); }
    public void setAgeDate(String pID)          { setString(KEY_AGE_DATE, pID); }
    public void setGender(String pID)           { setString(KEY_GENDER, pID); }
    public void setArea(String pID)             { setString(KEY_AREA, pID); }
    public void setMessage(String pID)          { setString(KEY_MESSAGE, pID); }
    /**
     * Reads the stored point total and writes back the sum or difference; with 50 stored,
     * setPoint(10, false) stores 40. No lower bound is applied, so the total can drop below zero.
     */
    public void setPoint(int pPoint, boolean pPlus)   { int tReCount = getPoint() + (pPlus ? pPoint : -pPoint); setPoint(tReCount); }
    public void setPoint(int pPoint)            { setInt(KEY_POINT, pPoint); }
    public void setDeviceToken(String pValue)   { setString(KEY_DEVICE_TOKEN, pValue); }
    public void setOriginalImageURL(String pURL){ setString(KEY_O_IMAGE_URL, pURL); }
    public void setThumbnailImageURL(String pURL){ setString(KEY_T_IMAGE_URL, pURL); }
    public void setBlockList(String pList)      { setString(KEY_BLOCK_LIST, pList); }

    //========================+
    //| boolean 메소드            |
    //========================+
    public boolean isLogin()
    {
        // Both values must be non-blank: a stored ID with an empty password still counts as logged
        // out.
        return !(CResultText.isBlankText(getLoginID()) || CResultText.isBlankText(getLoginPassword()));
    }

    //========================+
    //| action 메소드            |
    //========================+
    /**
     * <b>function</b> : 로그아웃 처리<br>
     */
    public void logout()
    {
        // Clears every key in this store but the push token, which belongs to the device.
        String strDeviceToken = getDeviceToken();
        removeAll();
        // The token was read before removeAll, so writing it back here restores the value that was
        // cleared.
        setDeviceToken(strDeviceToken);
    }

    /**
     * <b>function</b> : 자동 유저 정보 받아오기<br>
     */
    public void requestAutoUserData()
    {
        //--Nick Name
        try
        {
            // Keeps the first five characters of the encrypted result as the nickname; if a
            // GeneralSecurityException is thrown, the nickname is left as it was and the age, area
            // and gender steps below still run.
            String tNickName = CBaseAESCrypt.getEncrypt("AKAKAKAK", CDeviceInfo.getDeviceUniqueID(getContext())).substring(0, 5);
            setNickName(tNickName);
        }
        catch(GeneralSecurityException tException)
        {
            tException.printStackTrace();
        }

        //--Age
        Calendar tNow = Calendar.getInstance();
        // A draw of 7 from nextInt(21) gives an age of 27.
        int tAge = new Random().nextInt((AGE_MAX - AGE_MIN) + 1) + AGE_MIN;
        int tYear = tNow.get(Calendar.YEAR) - tAge;
        // Stores only a birth year, taken as the current year minus the age, with month and day
        // written as "00".
        setAgeDate(String.format("%d-00-00", tYear));

        //--Area
        int tAreaIdx = new Random().nextInt(AREA_DATA_LIST.length);
        // The index runs from 0 to 17 across all 18 entries, so the first entry, "전체", can also be
        // picked.
        setArea(AREA_DATA_LIST[tAreaIdx]);

        //--Gender
        boolean tGender = new Random().nextBoolean();
        // Stores either "MAN" or "FEMALE".
        setGender(tGender ? "MAN" : "FEMALE");
    }
}

package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.toolbox.Ulit.FileStory.CFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * <b>file</b> : CMessageFileStory.java<br>
 * <b>description</b> : 메시지 스토리
 */
public class CMessageFileStory extends CFileStory
{
    //========================+
    //| 전역변수               |
	//========================+
    private static final String MESSAGE_FILE_PATH = "MESSAGE";
    /**
     * All counts live in one JSON object string under this key, e.g. {"a":3,"b":1}.
     */
    private static final String KEY_MESSAGE_COUNT = "MESSAGE_COUNT";

    /**
     * One shared instance per process, created lazily by getInstance.
     */
    private static CMessageFileStory m_pMessageFileStory = null;

    //========================+
    //| 생성자                 |
	//========================+

    /**
     * 생성자
     */
    public CMessageFileStory()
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
        // Names the store that holds the message counts.
        return MESSAGE_FILE_PATH;
    }

    //========================+
    //| 사용자 정의 메소드     |
	//========================+
    /**
     * <b>function</b> : 메인 개체 받아오기<br>
     * @return
     */
    public static synchronized CMessageFileStory getInstance()
    {
    	if(m_pMessageFileStory == null)
    		m_pMessageFileStory = new CMessageFileStory();

        return m_pMessageFileStory;
    }

    /**
     * <b>function</b> : 객체 초기화<br>
     * @param pContext
     */
    public static synchronized void init(Context pContext)
    {
        CMessageFileStory pMessageFileStory = getInstance();
        pMessageFileStory.setContext(pContext);
    }

    //========================+
    //| 사용자 메소드          |
    //========================+
    /**
     * <b>function</b> : 메시지 Count 값 받기<br>
     * @param pKey
     * @return
     */
    public int getMessageCount(String pKey)
    {
        //--Json 변환
        JsonParser tJsonParser = new JsonParser();
        // Blank data is read as "{}". Stored text that is not a JSON object makes getAsJsonObject
        // throw.
        JsonObject tJsonObject = tJsonParser.parse(getMessageCountData()).getAsJsonObject();

        //--Count 값
        int tCount = (tJsonObject.get(pKey) != null) ? tJsonObject.get(pKey).getAsInt() : 0;

        // A key missing from the object counts as 0.
        return tCount;
    }
    
    /**
     * <b>function</b> : 메시지 카운트 받기<br>
     * @return
     */
    public String getMessageCountData()
    {
    	// Substitutes "{}" so the callers always parse an object, even before anything is saved.
    	return CResultText.isBlankText(getString(KEY_MESSAGE_COUNT)) ? "{}" : getString(KEY_MESSAGE_COUNT);
    }

    /**
     * <b>function</b> : 메시지 Count 값 증가(감소)<br>
     * @param pKey 배열 Key 값
     * @param pIncrement 증가(감소) 구분
     */
    public void setMessageCount(String pKey, boolean pIncrement)
    {
        //--Count 값
        int tCount = getMessageCount(pKey);

        //--Count 증가
        tCount += pIncrement ? 1 : -1;
        // A decrement of a missing key stores -1, since there is no lower bound.
        setMessageCount(pKey, tCount);
    }

    /**
     * <b>function</b> : 메시지 Count 값 설정<br>
     * @param pKey 배열 Key 값
     * @param pCount 설정 값
     */
    public void setMessageCount(String pKey, int pCount)
    {
        //--Json 변환
        JsonParser tJsonParser = new JsonParser();
        // addProperty overwrites any existing count for the key.
        JsonObject tJsonObject = tJsonParser.parse(getMessageCountData()).getAsJsonObject();

        //--카운트 추가
        tJsonObject.addProperty(pKey, pCount);

        // The whole object is written back on every change.
        setMessageCountData(tJsonObject.toString());
    }

    /**
     * <b>function</b> : 메시지 Count 값 설정<br>
     * @param pMessageCountData 값 데이터
     */
    public void setMessageCountData(String pMessageCountData)
    {
        // Replaces all counts at once. The value must be JSON object text, or later reads throw.
        setString(KEY_MESSAGE_COUNT, pMessageCountData);
    }

    /**
     * <b>function</b> : 메시지 Count 값 초기화<br>
     */
    public void removeMessageCountData(String pKey)
    {
        //--Json 변환
        JsonParser tJsonParser = new JsonParser();
        // Removing a key that is not present still rewrites the same data.
        JsonObject tJsonObject = tJsonParser.parse(getMessageCountData()).getAsJsonObject();

        //--카운트 삭제
        tJsonObject.remove(pKey);
        setMessageCountData(tJsonObject.toString());
    }
}

/*
 * Abstract base for server requests built on CHttpConnectManager. It builds the request URL from
 * the base_url string resource plus the path each subclass returns from getPathURL, supplies the
 * file URL, selects no encryption, and starts and stops a CLoadingPopup in the loading hooks. All
 * of these read one static Context, so init must run before any of these hooks; until then
 * getContext returns null and the resource lookups throw. It also holds endpoint, request type and
 * parameter key constants for subclasses. Its helpers read the "result" and "info" fields of a
 * Gson response and fall back to a fixed value when a field is missing or has the wrong shape.
 */
package com.quadelia.core.HttpConnect;

import android.content.Context;

import com.quadelia.core.R;
import com.quadelia.toolbox.HttpConnect.CHttpConnectManager;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public abstract class CCoreHttpConnect extends CHttpConnectManager {
    public static final String PATH_USER = "user/";

    /**
     * Endpoint name constants for subclasses; no method in this class uses them.
     */
    protected static final String URL_MEMBER = "Member";
    protected static final String URL_MESSAGE = "Message";
    protected static final String URL_STORY = "Story";
    protected static final String URL_COMMENT = "Comment";
    protected static final String URL_NOTIFICATION = "Notification";
    protected static final String URL_INQUIRY = "Inquiry";
    protected static final String URL_IN_APP = "Inapp";
    protected static final String URL_VERSION = "Version";

    /**
     * isResult compares against RESULT_OK, and getResultCode returns RESULT_SERVER_ERROR locally
     * when it cannot read "result", so -909 may not come from the server at all.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_SERVER_ERROR = -909;

    /**
     * Request type strings for subclasses; none is referenced in this class.
     */
    protected static final String TYPE_REGISTER = "register";

    protected static final String TYPE_SIGN_IN = "sign_in";
    protected static final String TYPE_SIGN_UP = "sign_up";
    protected static final String TYPE_SIMPLE_SIGN_IN = "simple_sign_in";
    protected static final String TYPE_SIMPLE_SIGN_UP = "simple_sign_up";
    protected static final String TYPE_SEARCH_NICK = "search_nick";

    protected static final String TYPE_MEMBER_LIST = "member_list";
    protected static final String TYPE_MEMBER_INFO = "member_info";
    protected static final String TYPE_MEMBER_POINT = "member_point";
    protected static final String TYPE_MEMBER_LIKE = "member_like";
    protected static final String TYPE_MEMBER_LIKE_LIST = "member_like_list";
    protected static final String TYPE_MEMBER_LOCATION = "member_location";
    protected static final String TYPE_MEMBER_JOIN_LIST = "member_join_list";
    protected static final String TYPE_MEMBER_REPORT = "member_report";
    protected static final String TYPE_MEMBER_STORY_LIKE_LIST = "member_story_like_list";

    protected static final String TYPE_CHANGE_MESSAGE = "change_message";
    protected static final String TYPE_CHANGE_AGE = "change_age";
    protected static final String TYPE_CHANGE_GENDER = "change_gender";
    protected static final String TYPE_CHANGE_NICK_NAME = "change_nick_name";
    protected static final String TYPE_PHOTO_MODIFY = "photo_modify";
    protected static final String TYPE_SECESSION = "secession";

    protected static final String TYPE_TO_DAY_POINT = "to_day_point";

    protected static final String TYPE_STORY_LIST = "story_list";
    protected static final String TYPE_STORY_MY_LIST = "story_my_list";
    protected static final String TYPE_STORY_LINE = "story_line";
    protected static final String TYPE_STORY_WRITE = "story_write";
    protected static final String TYPE_STORY_LIKE = "story_like";
    protected static final String TYPE_STORY_LIKE_LIST = "story_like_list";
    protected static final String TYPE_STORY_LIKE_MY_LIST = "story_like_my_list";
    protected static final String TYPE_STORY_MODIFY = "story_modify";
    protected static final String TYPE_STORY_DELETE = "story_delete";
    protected static final String TYPE_STORY_INFO = "story_info";

    protected static final String TYPE_COMMENT_LIST = "comment_list";
    protected static final String TYPE_COMMENT_WRITE = "comment_write";
    protected static final String TYPE_COMMENT_DELETE = "comment_delete";
    protected static final String TYPE_COMMENT_MODIFY = "comment_modify";

    protected static final String TYPE_MESSAGE_LIST = "message_list";

    protected static final String TYPE_BLOCK_LIST = "block_list";
    protected static final String TYPE_BLOCK_ADD = "block_add";

    protected static final String TYPE_FRIEND_ADD = "friend_add";

    protected static final String TYPE_NOTIFICATION_LIST = "notification_list";

    protected static final String TYPE_ROOM_LIST = "room_list";
    protected static final String TYPE_ROOM_INFO = "room_info";
    protected static final String TYPE_ROOM_SENDER = "room_sender";
    protected static final String TYPE_ROOM_CREATE = "room_create";
    protected static final String TYPE_ROOM_EXIT = "room_exit";

    protected static final String TYPE_INQUIRY_LIST = "inquiry_list";
    protected static final String TYPE_INQUIRY_WRITE = "inquiry_write";

    protected static final String TYPE_IN_APP_COMPARE = "in_app_compare";

    protected static final String TYPE_INVENTORY_LIST = "inventory_list";

    protected static final String TYPE_PHOTO_DELETE = "photo_delete";

    protected static final String TYPE_PHOTO_TITLE = "photo_title";

    protected static final String TYPE_PHOTO_ADD = "photo_add";

    /**
     * Parameter key constants; the string value is what a request carries, and some names differ
     * from it (KEY_LOGIN_PASSWORD is "password", KEY_AGE_DATE is "age"), so renaming a constant
     * does not change the key.
     */
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static final String KEY_LOGIN_TOKEN = "login_token";
    protected static final String KEY_LOGIN_ID = "login_id";
    protected static final String KEY_LOGIN_PASSWORD = "password";
    protected static final String KEY_NICK_NAME = "nick_name";
    protected static final String KEY_MODE = "mode";
    protected static final String KEY_AGE_DATE = "age";
    protected static final String KEY_USER_ID = "user_id";
    protected static final String KEY_CATEGORY = "category";
    protected static final String KEY_STORY_ID = "story_id";
    protected static final String KEY_APP_TYPE = "app_type";
    protected static final String KEY_PHONE_NUMBER = "phone_number";
    protected static final String KEY_CONNECT_TYPE = "connect_type";
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_GENDER = "gender";
    protected static final String KEY_AREA = "area";
    protected static final String KEY_URL = "url";
    protected static final String KEY_LATITUDE = "latitude";
    protected static final String KEY_LONGITUDE = "longitude";
    protected static final String KEY_DEVICE_TOKEN = "device_token";
    protected static final String KEY_LOGIN_TYPE = "login_type";
    protected static final String KEY_VERSION = "version";
    protected static final String KEY_USER_DEVICE_TOKEN = "user_device_token";
    /**
     * The T and O constants map to different wire keys for plain uploads ("upload_t", "upload_o")
     * and story uploads ("story_t_image_path", "story_o_image_path").
     */
    protected static final String KEY_T_UPLOAD = "upload_t";
    protected static final String KEY_O_UPLOAD = "upload_o";
    protected static final String KEY_T_STORY_UPLOAD = "story_t_image_path";
    protected static final String KEY_O_STORY_UPLOAD = "story_o_image_path";

    /**
     * Static, so one Context is shared by every instance and every subclass.
     */
    private static Context m_pContext;

    /**
     *  Context 객체를 설정한다.
     * @param pContext : Context 객체
     */
    public static void init(Context pContext) {
        // A later call replaces the context for all instances, including requests already created.
        m_pContext = pContext;
    }

    /**
     *  Context 객체를 반환한다.
     * @return : Context 객체
     */
    protected Context getContext() {
        // Returns null until init has been called.
        return m_pContext;
    }

    /**
     * 리턴 결과 값을 반환한다.
     * @param pJsonObject : 서버 응답 JSON
     * @return 리턴 결과 값
     */
    protected int getResultCode(JsonObject pJsonObject) {
        try {
            // If "result" is absent, get returns null and getAsInt throws; a non-numeric value
            // such as "abc" also throws. Either way the catch turns it into -909, while
            // {"result":1} gives 1.
            return pJsonObject.get("result").getAsInt();
        } catch (Exception e) {
            // A null response object also lands here, through the NullPointerException, and yields
            // RESULT_SERVER_ERROR.
            return RESULT_SERVER_ERROR;
        }
    }

    /**
     * 결과가 성공인지 판별한다.
     * @param pJsonObject : 서버 응답 JSON
     * @return 결과 참/거짓
     */
    protected boolean isResult(JsonObject pJsonObject) {
        try {
            // True only for a numeric "result" equal to 1; for example 0, -1, a missing field or a
            // null object all give false.
            return (pJsonObject.get("result").getAsInt() == RESULT_OK);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * JsonObject 정보를 반환한다.
     * @param pJsonObject : 서버 응답 JSON
     * @return JsonObject 객체
     */
    protected JsonObject getInfoJsonObject(JsonObject pJsonObject) {
        try {
            // Returns null both when "info" is missing and when it holds an array, because
            // getAsJsonObject throws for non-objects; callers must check for null.
            return pJsonObject.get("info").getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JsonArray 정보를 반환한다.
     * @param pJsonObject : 서버 응답 JSON
     * @return JsonArray 객체
     */
    protected JsonArray getInfoJsonArray(JsonObject pJsonObject) {
        try {
            // Array counterpart of getInfoJsonObject: an object or missing "info" yields null.
            return pJsonObject.get("info").getAsJsonArray();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected String getRequestURL() {
        // The two parts are joined directly with no separator, so any slash between them has to
        // come from base_url or from getPathURL.
        return getContext().getString(R.string.base_url) + getPathURL();
    }

    @Override
    protected String getFileURL() {
        // Taken as-is from the resource, independent of getPathURL.
        return getContext().getString(R.string.file_url);
    }

    @Override
    protected CHttpDefine.E_ENCRYPT_TYPE getEncryptType() {
        // Every subclass gets NONE unless it overrides this method.
        return CHttpDefine.E_ENCRYPT_TYPE.NONE;
    }

    @Override
    protected void startLoadingEvent() {
        // The popup is started with the shared static context set by init.
        CLoadingPopup.start(getContext());
    }

    @Override
    protected void stopLoadingEvent() {
        // stop takes no context, so it closes the popup opened by startLoadingEvent regardless of
        // which instance started it.
        CLoadingPopup.stop();
    }

    /**
     * 서버 요청 경로를 반환한다.
     * @return 서버 요청 경로
     */
    protected abstract String getPathURL();
}

/*
 * Static wrappers over SharedPreferences for string values: reads default to an empty string,
 * writes commit synchronously, setValue packs four fields into one JSON string under a single key,
 * and getMemberType picks the first usable value among four fixed keys.
 */
package com.zalnomex.freechargex.util;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefUtil {

    public static String getPreferences(SharedPreferences prefs,String key) {
        return prefs.getString(key, "");
    }
    public static void  savePreferences(SharedPreferences prefs,String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
    public static void setValue(SharedPreferences prefs,String key,String eId, String joinDate, String lastActionDate, String adId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eId", eId);
            jsonObject.put("joinDate", joinDate);
            jsonObject.put("lastActionDate", lastActionDate);
            jsonObject.put("adId", adId);
            // The JSON text, for example {"eId":"a1",...}, is stored as one string, and any
            // exception is swallowed, so nothing is saved on failure.
            savePreferences(prefs,key, jsonObject + "");
        }catch(Exception e) {
        }
    }
    /**
     * SharedPreferences에서
     * ohc.cpeApp, ohc.cpc, ohc.cpeWeb, ohc.cpa1 순으로 검색
     * @param pref
     * @return 해당 회원타입 문자열
     */
    public static String getMemberType(SharedPreferences pref) {
        // Empty or "none" counts as unset, and a set cpeApp wins; for example, cpeApp "none", cpc
        // "" and cpeWeb "web" give "web", and when all four keys are unset the result is "".
        String memberType = getPreferences(pref, "ohc.cpeApp");
        String check2 = getPreferences(pref, "ohc.cpc");
        String check3 = getPreferences(pref, "ohc.cpeWeb");
        String check4 = getPreferences(pref, "ohc.cpa1");
        // ohc.cpeApp
        if(memberType == null || "".equals(memberType) || "none".equals(memberType)) {
            if(check2 != null && !"".equals(check2) && !"none".equals(check2)) {
                memberType = check2;
            } else if (check3 != null && !"".equals(check3) && !"none".equals(check3)) {
                memberType = check3;
            } else if (check4 != null && !"".equals(check4) && !"none".equals(check4)) {
                memberType = check4;
            } else {
                memberType = "";
            }
        }
        return memberType;
    }
}

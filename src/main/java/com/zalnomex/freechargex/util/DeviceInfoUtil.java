/*
 * Static helpers that read device and app data: an identifier cached in the "adInfo" preferences
 * with an AdvertisingIdClient fallback, and a string from the app's manifest meta-data, logging
 * failures.
 */
package com.zalnomex.freechargex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class DeviceInfoUtil {

    public static String getAndId(Context context) {
        String andId= null;
        try {
            andId= context.getSharedPreferences("adInfo", Context.MODE_PRIVATE).getString("andId","null"); // 캐시 우선
            // A missing key yields the default text "null", which, like an empty value, triggers
            // the lookup; the looked-up value is not cached here, and any exception makes the
            // method return null.
            if(andId.equals("null") || andId == null || andId.equals("")) {
                andId= new AdvertisingIdClient(context).getAndId(); // 캐시 없으면 광고 ID 조회
            }
            Log.e("ohcLog","DeviceInfoUtil.getandId : "+andId);
        } catch (Exception e) {
            Log.e("ohcLog","DeviceInfoUtil.getandId : "+e.toString());
            return null;
        }
        return andId;
    }
    public static String getMetaData(Context context,String key) {
        String result = null;
        try{
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // metaData is null when the manifest has no meta-data entries, so this throws and the
            // method returns null.
            result = bundle.getString(key);
        }catch(Exception e){
            Log.e("ohcLog","DeviceInfoUtil.getMetaData : "+e.toString());
        }
        return result;
    }
}

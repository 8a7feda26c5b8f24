/*
 * Static session values shared by the ad screens: partner id and pub index from resources, the
 * device's ANDROID_ID, and the host's user id, market and debug flag. init and setUserId must run
 * before showAdsyncList, because AdSyncActivity reads these fields directly. showAdsyncList looks
 * up the advertising id off the main thread, then encrypts, URL-encodes and stores it in default
 * prefs. It then starts AdSyncActivity on the UI thread.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.brabelor.R;
import com.zalnomex.freechargex.util.AdvertisingIdClient;

import java.net.URLEncoder;

public class BrabelorSession {
    static boolean isDebug;
    static String userId;
    static String market;
    static String partnerId;
    static String pubIdx;
    static String deviceId;
    /**
     * Blocks a second open while one is starting. It is cleared by setIsStartedAdList or when the
     * id is unusable.
     */
    private static boolean isStartedAdList;

    public static void setDebug(boolean debug) {
        isDebug = debug;
        // Also switches LogUtil output on or off.
        LogUtil.isDebug = debug;
    }

    public static void init(Context context) {
        partnerId = context.getString(R.string.adsync_partner_id);
        pubIdx = context.getString(R.string.adsync_pub_idx);
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setMarket(String name) {
        market = name;
    }

    public static void setIsStartedAdList(boolean started) {
        isStartedAdList = started;
    }

    // Opens the list once at a time; an unusable advertising id opens it as "999" (empty state).
    public static void showAdsyncList(final Activity activity) {
        if (isStartedAdList) return;
        isStartedAdList = true;
        // Runs on a worker thread so that the id lookup does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = "999";
                try {
                    String id = new AdvertisingIdClient(activity).getAdId(); // Google Play services' advertising id
                    // An id made only of zeros and dashes counts as unusable, for example
                    // "00000000-0000-0000-0000-000000000000". An empty string also matches the
                    // pattern.
                    if (id != null && !id.matches("[0-]*")) {
                        // URL-encoded after encryption because Base64 output may contain + / =, so
                        // a reader must URL-decode it before AES_Util.decrypt.
                        adId = URLEncoder.encode(AES_Util.encrypt(id), "UTF-8");
                        // commit writes synchronously, which blocks only this worker thread.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_key_adver_id", adId).commit();
                    }
                } catch (Exception e) {
                    LogUtil.e("advertising id : " + e);
                }
                // Re-arms the guard in the 999 case so a later call can retry. For a real id the
                // guard stays set until setIsStartedAdList(false) is called.
                if (adId.equals("999")) isStartedAdList = false;
                final Intent intent = new Intent(activity, AdSyncActivity.class).putExtra("ad_id", adId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}

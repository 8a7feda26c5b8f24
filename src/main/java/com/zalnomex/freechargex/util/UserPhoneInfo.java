/*
 * Stores the device's advertising id and Android id in the private "adInfo" preferences, under the
 * keys "ADID" and "andId". The advertising id is fetched on a background thread because its lookup
 * blocks. The Android id is read and stored at once on the calling thread.
 */
package com.zalnomex.freechargex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnomex.freechargex.common.Variable;

public class UserPhoneInfo {
    Context ctx;
    SharedPreferences sPrefs;

    public UserPhoneInfo(Context ctx) {
        this.ctx = ctx;
        sPrefs = ctx.getSharedPreferences("adInfo", Context.MODE_PRIVATE);
    }

    // 광고아이디: fetched in the background, so a read right after this may still find none
    public void getAdid(final Context context) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String adId = new AdvertisingIdClient(context).getAdId();
                    // A null id leaves any earlier stored value in place, and a failure is only
                    // logged.
                    if (adId != null) SharedPrefUtil.savePreferences(sPrefs, "ADID", adId);
                } catch (Exception e) {
                    Variable.e("ohcLog", "getAdid : " + e.toString());
                }
            }
        }).start();
    }

    // 안드로이드Id
    public void getAndId() {
        SharedPrefUtil.savePreferences(sPrefs, "andId", new AdvertisingIdClient(ctx).getAndId());
    }
}

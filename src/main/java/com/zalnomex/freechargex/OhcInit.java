/*
 * Reports whether an advertising ID is stored. It asks UserPhoneInfo for the ad ID and Android ID,
 * then reads "ADID" from the "adInfo" preferences and returns "Y" if it holds a real value and "N"
 * otherwise.
 */
package com.zalnomex.freechargex;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnomex.freechargex.common.Variable;
import com.zalnomex.freechargex.util.UserPhoneInfo;

public class OhcInit {
    Context glo_ctx;

    public String init(Context ctx) {
        glo_ctx = ctx;
        String result = "";
        String adId = "";
        String andId = "";

        try {
            UserPhoneInfo upi = new UserPhoneInfo(glo_ctx);
            SharedPreferences sPrefs = glo_ctx.getSharedPreferences("adInfo", Context.MODE_MULTI_PROCESS);

            upi.getAdid(glo_ctx);
            upi.getAndId();

            sPrefs = ctx.getSharedPreferences("adInfo", Context.MODE_PRIVATE);
            adId = sPrefs.getString("ADID", "null");			// 광고아이디
            andId = sPrefs.getString("andId", "null");			// 안드로이드Id
            Variable.e("ohcLog", "adId : " + adId);
        } catch (Exception e) {
            Variable.e("ohcLog", "thread Exception!!! " + e.toString());
        }

        // A missing key yields the default text "null". An exception leaves adId as "". Both cases
        // return "N".
        if (adId.equals("null") || adId == null || adId.equals("")) {
            result = "N";
        } else {
            result = "Y";
        }

        return result;
    }
}

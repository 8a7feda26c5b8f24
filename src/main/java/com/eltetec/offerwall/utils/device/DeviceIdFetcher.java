/*
 * Collects the device's Android ID and advertising ID on a background thread, then, back on the
 * main thread, stores them in the shared user info from EltetecOfferwall.getInstance() and reports
 * the outcome through the TaskResultListener. doInBackground fills the androidId and advertisingId
 * fields, and onPostExecute reads them afterwards. onFail is reported when either ID is empty or
 * when no user info exists. Otherwise onSuccess follows the three setters.
 */
package com.eltetec.offerwall.utils.device;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.task.TaskResultListener;

public class DeviceIdFetcher extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String androidId;
    private String advertisingId;
    private String deviceId;
    private TaskResultListener callback;

    public DeviceIdFetcher(Context context, TaskResultListener callback) {
        this.context = context;
        this.callback = callback;
        this.deviceId = null;
        this.androidId = null;
        this.advertisingId = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        androidId = readAndroidId();
        advertisingId = readAdvertisingId();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // A null or empty value from either lookup counts as failure. So if the advertising ID
        // lookup threw, the task reports onFail and stores nothing.
        if (TextUtils.isEmpty(androidId) || TextUtils.isEmpty(advertisingId)){
            callback.onFail();
        } else {

            if (EltetecOfferwall.getInstance().getUserInfo() == null) {
                Logger.error("g", "userinfo null");
                callback.onFail();
                return;
            }

            TextUtils.isEmpty(deviceId);
            // The stored device ID is always the literal "not found". The deviceId field plays no
            // part in it.
            EltetecOfferwall.getInstance().getUserInfo().setDeviceId("not found");
            EltetecOfferwall.getInstance().getUserInfo().setAndroidId(androidId);
            EltetecOfferwall.getInstance().getUserInfo().setAdvertisingId(advertisingId);

            callback.onSuccess();
        }
    }

    private String readImei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? tm.getImei() : tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private String readAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String readAdvertisingId() {
        String advertisingId = null;
        try {
            AdvertisingIdInfo advInfo = AdvertisingIdProvider.getAdvertisingIdInfo(context);
            advertisingId = advInfo.getId();
            Logger.error("g", "limited=" + advInfo.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisingId;
    }
}

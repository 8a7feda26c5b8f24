// Stand-in for the APP_ALL offerwall SDK (not served by any registry): init reports 0, -1 (no user id) or -2 (no key)
// to the activity; opening it only shows that it was opened.
package com.kyad.adlibrary;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class AppAllOfferwallSDK {
    private static final AppAllOfferwallSDK INSTANCE = new AppAllOfferwallSDK();
    private String userId;

    public interface AppAllOfferwallSDKListener {
        void AppAllOfferwallSDKCallback(int result);
    }

    public static AppAllOfferwallSDK getInstance() {
        return INSTANCE;
    }

    public void initOfferWall(Activity activity, String apiKey, String userId) {
        int result = TextUtils.isEmpty(userId) ? -1 : TextUtils.isEmpty(apiKey) ? -2 : 0;
        this.userId = result == 0 ? userId : null;
        if (activity instanceof AppAllOfferwallSDKListener) {
            ((AppAllOfferwallSDKListener) activity).AppAllOfferwallSDKCallback(result);
        }
    }

    public boolean showAppAllOfferwall(Activity activity) {
        if (userId == null) {
            return false;
        }
        Toast.makeText(activity, "APP_ALL offerwall opened: " + userId, Toast.LENGTH_SHORT).show();
        return true;
    }
}

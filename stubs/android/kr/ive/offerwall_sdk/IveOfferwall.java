// Stand-in for the IVE offerwall SDK (not served by any registry): opening it only shows that it was opened.
package kr.ive.offerwall_sdk;

import android.app.Activity;
import android.widget.Toast;

public class IveOfferwall {
    public static void openActivity(Activity activity, UserData userData, IveOfferwallStyle style) {
        Toast.makeText(activity, "IVE offerwall opened: " + userData.userId, Toast.LENGTH_SHORT).show();
    }

    public static class UserData {
        final String userId;

        public UserData(String userId) {
            this.userId = userId;
        }
    }
}

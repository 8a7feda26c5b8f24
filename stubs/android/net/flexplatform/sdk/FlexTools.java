// Stand-in for the FLEX offerwall SDK (not served by any registry): opening it only shows that it was opened.
package net.flexplatform.sdk;

import android.app.Activity;
import android.widget.Toast;

public class FlexTools {
    public static void FlexAdList(Activity activity, String apiKey, String userId, String orientation) {
        Toast.makeText(activity, "FLEX offerwall opened: " + userId, Toast.LENGTH_SHORT).show();
    }
}

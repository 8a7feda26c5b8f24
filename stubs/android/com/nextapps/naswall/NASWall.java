// Stand-in for the NAS offerwall SDK (not served by any registry): opening it only shows that it was opened.
package com.nextapps.naswall;

import android.app.Activity;
import android.widget.Toast;

public class NASWall {
    public static void init(Activity activity, boolean testMode) {
    }

    public static void open(Activity activity, String userId) {
        Toast.makeText(activity, "NAS offerwall opened: " + userId, Toast.LENGTH_SHORT).show();
    }
}

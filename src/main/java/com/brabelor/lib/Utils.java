/*
 * Shows a reply's message with its code in parentheses as a short toast, for example "Invalid user
 * (201)".
 */
package com.brabelor.lib;

import android.app.Activity;
import android.widget.Toast;

import com.brabelor.http.api.BaseResult;

public class Utils {
    public static void showErrorToast(Activity activity, BaseResult res) {
        Toast.makeText(activity, res.getResultMesg() + " (" + res.getResultCode() + ")", Toast.LENGTH_SHORT).show();
    }
}

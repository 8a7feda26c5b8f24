package com.eltetec.offerwall.utils.error;

import android.content.Context;
import android.text.TextUtils;

/**
 * Text for a loader error: 1001 network, 1007 bad reply, 1008 server status without a message.
 * Any other code shows the server's message, or nothing when there is none.
 */
public class ErrorMessageResolver {
    private final Context context;

    public ErrorMessageResolver(Context context) {
        this.context = context;
    }

    public String getMessage(int code, String message) {
        if (code == 1001) {
            return text("eltetec_error_network");
        } else if (code == 1007) {
            return text("eltetec_error_json");
        } else if (TextUtils.isEmpty(message)) {
            return code == 1008 ? text("eltetec_error_server") : "";
        }
        return message;
    }

    private String text(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}

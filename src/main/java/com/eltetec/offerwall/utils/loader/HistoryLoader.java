/*
 * Fetches the user's point history from "offer_point_lists" through ApiRequest. It hands the
 * HistoryCallback a list of entries, each with an app name, a success date and a coin value.
 * Transport failures report 1001 and unparsable replies report 1007.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.HistoryItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLoader {

    static final String TAG = "a";

    private Context context;
    HistoryCallback callback;

    public HistoryLoader(Context context, HistoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestHistory(RequestParams params) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                parseHistory(response);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "volley : error");
                // Only this error path checks callback for null; the parse path calls it directly.
                if (callback != null) {
                    callback.onError(1001, null);
                }
            }
        });

        request.setPath("offer_point_lists");
        request.setParams(params.toMap(context));
        request.send();
    }

    private void parseHistory(String response) {
        Logger.debug(TAG, "parseHistory : json=" + response);

        try {

            JSONObject mainObject = new JSONObject(response);

            // A status other than "S" is not treated as an error here: onHistory receives null.
            // The callback must therefore accept a null list as well as an empty one.
            if (mainObject.getString("status").equals("S")) {

                ArrayList<HistoryItem> historyItems = new ArrayList<>();

                // A missing item_list or a bad entry stops parsing. The entries read so far are
                // still delivered.
                try {
                    JSONArray appListArray = mainObject.getJSONArray("item_list");

                    for (int i = 0; i < appListArray.length(); i++) {
                        JSONObject appObject = appListArray.getJSONObject(i);

                        HistoryItem item = new HistoryItem(
                                appObject.getString("app_nm"),
                                appObject.getString("suc_date"),
                                appObject.getString("coin")
                        );

                        historyItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onHistory(historyItems);

            } else {
                callback.onHistory(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(1007, null);
        }
    }
}

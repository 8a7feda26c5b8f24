/*
 * Sends two kinds of requests through ApiRequest and turns the JSON replies into events on the
 * CsAdCallback. requestCsAdList sends the base RequestParams to "offer_cs_app" and delivers a list
 * of app key and name pairs. registerCs adds the fields of a CsRequest to the same base map and
 * sends them to "offer_cs_reg". Transport failures report 1001 and unparsable replies report 1007.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.CsAppItem;
import com.eltetec.offerwall.model.CsRequest;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsAdListLoader {

    static final String TAG = "al";

    private Context context;
    CsAdCallback callback;

    public CsAdListLoader(Context context, CsAdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestCsAdList(RequestParams params) {

        // The error path checks callback for null, but the parse methods call it directly. A
        // callback must therefore be set before any reply is parsed.
        ApiRequest request = new ApiRequest(context, new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                parseCsAdList(response);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onError(1001, null);
                }
            }
        });

        request.setPath("offer_cs_app");
        request.setParams(params.toMap(context));
        request.send();
    }

    private void parseCsAdList(String response) {
        Logger.debug(TAG, "parseCSAdList : json=" + response);

        try {

            JSONObject mainObject = new JSONObject(response);

            // Only a status of "S" yields a list. Any other status reports 1008, and a missing
            // status field reaches the outer catch as 1007.
            if (mainObject.getString("status").equals("S")) {
                ArrayList<CsAppItem> csApps = new ArrayList<>();
                // A bad entry or a missing item_list ends the loop quietly. The callback then gets
                // the items parsed so far, which may be an empty list.
                try {
                    JSONArray appListArray = mainObject.getJSONArray("item_list");

                    for (int i = 0; i < appListArray.length(); i++) {
                        JSONObject appObject = appListArray.getJSONObject(i);

                        CsAppItem item = new CsAppItem(
                                appObject.getString("appkey"),
                                appObject.getString("app_nm")
                        );

                        csApps.add(item);
                    }
                } catch (JSONException e) {
                }

                callback.onAdList(csApps);

            } else {
                callback.onError(1008, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(1007, null);
        }
    }

    /**
     * These fields are put after toMap, so they replace any base entries with the same keys.
     */
    private Map<String, String> buildCsParams(RequestParams requestParams, CsRequest csRequest) {
        Map<String, String> params = requestParams.toMap(context);
        params.put("cate", csRequest.getCategory());
        params.put("appkey", csRequest.getAppKey());
        params.put("usr_nm", csRequest.getUserName());
        params.put("cs_phone", csRequest.getPhone());
        params.put("cs_email", csRequest.getEmail());
        params.put("context", csRequest.getContext());
        return params;
    }

    public void registerCs(RequestParams requestParams, CsRequest csRequest) {


        ApiRequest request = new ApiRequest(context, new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                parseCs(response);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onError(1001, null);
                }
            }
        });

        request.setPath("offer_cs_reg");
        request.setParams(buildCsParams(requestParams, csRequest));
        request.send();
    }

    final void parseCs(String response) {
        Logger.debug(TAG, "parseCS : json=" + response);

        try {
            JSONObject mainObject = new JSONObject(response);
            // Code 0 means registered. Any other code is passed on with the server's msg, and if
            // msg is missing the catch reports 1007 instead.
            int code = mainObject.getInt("code");

            if (code == 0) {

                callback.onRegistered();

            } else {
                String message = mainObject.getString("msg");
                callback.onError(code, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(1007, null);
        }
    }
}

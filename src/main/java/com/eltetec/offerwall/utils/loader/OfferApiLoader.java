/*
 * Sends the offer list, attp and complete calls through a fresh ApiRequest each and reports to an
 * ApiResultCallback, passing the OfferItem back with each attp or complete outcome. Offer-list
 * bodies are handed on unparsed; attp and complete bodies are parsed as JSON objects whose code
 * field decides success. Transport failures map to code 1001, and unparseable bodies or missing
 * fields to 1007.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferApiLoader {

    static final String TAG = "q";
    private Context context;
    ApiResultCallback callback;

    public OfferApiLoader(Context context, ApiResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestOffers(RequestParams params) {

        ApiRequest request  = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
               // The raw body goes straight to the callback; parsing is left to it.
               callback.onOfferListReceived(e);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Every transport failure is reported as 1001 with no message, whatever reason
                // ApiRequest gave.
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onOfferListFailed(1001, null);
                }
            }
        });
        request.setPath("api/offer_kt");
        request.setParams(params.buildParams(context));
        request.send();
    }

    /**
     * Adds the offer's appkey on top of the common parameters; a key of the same name from
     * buildParams would be overwritten.
     */
    private Map buildParamsWithAppkey(RequestParams params, String appkey) {
        Map paramsMap = params.buildParams(context);
        paramsMap.put("appkey", appkey);
        return paramsMap;
    }

    public void requestAttp(RequestParams params, OfferItem item) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                // The item is carried through so the callback can tell which offer the outcome
                // belongs to.
                handleAttpResponse(e, item);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onFailure(item, 1001, null);
                }
            }
        });
        request.setPath("attp");
        request.setParams(buildParamsWithAppkey(params, item.getAppKey()));
        request.send();
    }

    /**
     * Code 0 requires custom_url and any other code requires msg. A missing field or non-JSON body
     * lands in the catch as 1007, so {"code":3} without msg is reported as 1007 rather than 3.
     */
    private void handleAttpResponse(String result, OfferItem item) {
        logResponse(result);

        String url = null;
        int code = -1;
        String msg = null;

        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            if (resultCode == 0) {
                url = jsonObject.getString("custom_url");
                callback.onAttpSuccess(item, url);
            } else {
                code = resultCode;
                msg = jsonObject.getString("msg");
                callback.onFailure(item, code, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(item, 1007, null);
        }
    }

    public void requestComplete(RequestParams params, OfferItem item) {

        ApiRequest request  = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleCompleteResponse(e, item);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if(callback != null){
                    callback.onFailure(item, 1001, null);
                }
            }
        });
        request.setPath("comp");
        request.setParams(buildParamsWithAppkey(params, item.getAppKey()));
        request.send();
    }

    private void handleCompleteResponse(String result, OfferItem item) {
        logResponse(result);
        int code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");
            String msg;

            // Unlike attp, msg is optional on success and becomes null when absent; on other codes
            // a missing msg turns the result into 1007.
            if (code == 0) {
                try {
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    msg = null;
                    e.printStackTrace();
                }
                callback.onCompleteSuccess(item, msg);
            } else {
                msg = jsonObject.getString("msg");
                callback.onFailure(item, code, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(item, 1007, null);
        }
    }



    /**
     * Writes the raw body to the debug log before it is parsed.
     */
    private void logResponse(String result) {
        Logger.debug(TAG, "json=" + result);
    }


}

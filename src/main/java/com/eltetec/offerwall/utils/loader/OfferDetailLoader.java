/*
 * Loads an offer's detail from the server in two forms, "view" and "view_detail". Both requests
 * send the base RequestParams map with the offer's app key added. On code 0 a reply delivers the
 * complete and try flags plus optional reward texts; any other code forwards the server's msg. The
 * "view_detail" reply also writes its ad and display fields into the given OfferItem before the
 * callback. Network and JSON failures report 1001 and 1007, with messages looked up from the app's
 * string resources.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailLoader {

    public static final String TAG = "ai";

    Context context;
    OfferDetailCallback callback;

    public OfferDetailLoader(Context context, OfferDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * appkey is put after toMap, so it replaces any base entry of that name.
     */
    private Map<String, String> buildParams(RequestParams requestParams, String appkey) {
        Map<String, String> params = requestParams.toMap(context);
        params.put("appkey", appkey);
        return params;
    }

    public void requestDetail(RequestParams requestParams, final OfferItem offerItem) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                parseDetail(response, offerItem);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "volley : error");
                // Network errors report 1001 with "eltetec_error_network", looked up by name at
                // run time. If that string is missing from the app's package, getString throws.
                callback.onError(1001, context.getString(context.getResources().getIdentifier("eltetec_error_network", "string", context.getPackageName())));
            }
        });

        request.setPath("view");
        // offerItem.getAppKey() is read here, so a null offerItem throws before any request is
        // sent.
        request.setParams(buildParams(requestParams, offerItem.getAppKey()));
        request.send();
    }

    private void parseDetail(String response, OfferItem offerItem) {

        Logger.debug(TAG, "parseDetail : json=" + response);

        try {
            JSONObject mainObject = new JSONObject(response);
            int code = mainObject.getInt("code");
            if (code == 0) {

                // complete_flag and try_flag are required. If either is missing, the outer catch
                // reports 1007 and onDetail is not called.
                String completeFlag = mainObject.getString("complete_flag");
                int tryFlag = mainObject.getInt("try_flag");

                String reward_before = null;
                String reward_after = null;

                // The reward texts are optional and read in order. A missing all_attp_text leaves
                // both null. A missing ins_comp_text keeps reward_before and leaves reward_after
                // null.
                try {
                    reward_before = mainObject.getString("all_attp_text");
                    reward_after = mainObject.getString("ins_comp_text");

                    Logger.error(TAG, "reward_before=" + reward_before + ", reward_after=" + reward_after);

                } catch (JSONException e) {
                }

                callback.onDetail(offerItem, completeFlag, tryFlag, reward_before, reward_after);

            } else {
                // A non-zero code without msg falls into the catch and is reported as 1007 instead
                // of the server's code.
                String message = mainObject.getString("msg");
                callback.onError(code, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON or a missing required field reports 1007 with the "eltetec_error_json"
            // string.
            callback.onError(1007, context.getString(context.getResources().getIdentifier("eltetec_error_json", "string", context.getPackageName())));
        }
    }

    /**
     * Follows the same request flow as requestDetail, but sends to "view_detail" and parses the
     * reply with parseDetailView.
     */
    public void requestDetailView(RequestParams requestParams, final OfferItem offerItem) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                parseDetailView(response, offerItem);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "volley : error");
                callback.onError(1001, context.getString(context.getResources().getIdentifier("eltetec_error_network", "string", context.getPackageName())));
            }
        });

        request.setPath("view_detail");
        request.setParams(buildParams(requestParams, offerItem.getAppKey()));
        request.send();
    }

    private void parseDetailView(String response, OfferItem offerItem) {

        Logger.debug(TAG, "parseDetailView : json=" + response);

        try {
            JSONObject mainObject = new JSONObject(response);
            int code = mainObject.getInt("code");
            if (code == 0) {

                String completeFlag = mainObject.getString("complete_flag");
                int tryFlag = mainObject.getInt("try_flag");

                String reward_before = null;
                String reward_after = null;

                // As in parseDetail, a missing text stays null and does not fail the request.
                try {
                    reward_before = mainObject.getString("all_attp_text");
                    reward_after = mainObject.getString("ins_comp_text");

                    Logger.error(TAG, "reward_before=" + reward_before + ", reward_after=" + reward_after);

                } catch (JSONException e) {
                }

                // These fields are required and are set on the caller's offerItem one by one. If a
                // later field such as list_title is missing, 1007 is reported after offerItem has
                // already been partly updated.
                offerItem.setAdFlag(mainObject.getString("ad_flag"));
                offerItem.setAdCategory(mainObject.getString("ad_category"));
                offerItem.setAdCategoryInt(mainObject.getInt("ad_category_int"));
                offerItem.setPackageName(mainObject.getString("package_nm"));
                offerItem.setDetailTitle(mainObject.getString("view_title"));
                offerItem.setDetailImageUrl(mainObject.getString("view_img"));
                offerItem.setDetailNotice(mainObject.getString("view_desc"));
                String listTitle = mainObject.getString("list_title");
                String colorFlag = mainObject.getString("color_flag");

                callback.onDetailView(offerItem, completeFlag, tryFlag, reward_before, reward_after, listTitle, colorFlag);

            } else {
                String message = mainObject.getString("msg");
                callback.onError(code, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(1007, context.getString(context.getResources().getIdentifier("eltetec_error_json", "string", context.getPackageName())));
        }
    }
}

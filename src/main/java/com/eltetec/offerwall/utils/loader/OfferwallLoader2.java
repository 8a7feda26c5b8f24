/*
 * Sends the offerwall requests and turns their JSON replies into callback events. Each public
 * request method builds form fields from RequestParams, adds the app key where one is needed, and
 * hands a new ApiRequest a listener built around this loader. The package-private parse methods
 * each take one reply's text and run it through check first. A non-zero code therefore ends at
 * onError with the server's message, and only a code of 0 reaches the field reading.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.HistoryItem;
import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The ticket offerwall's calls. Every reply carries "code" (0 ok, else "msg"); results go to the
 * GenericCallback: the settings (OfferDisplay), the terms agreement (Boolean), the offers with the
 * user's points (onResult), an offer's link (String), the points credited (Integer) and the
 * history (ArrayList of HistoryItem). A bad reply is 1007, a failed request 1001.
 */
public class OfferwallLoader2 {
    /**
     * Used both to turn RequestParams into form fields and to build each ApiRequest.
     */
    private final Context context;
    /**
     * Package-private and not final, so it can be replaced after construction; each parse method
     * reads it when it runs, so later replies go to the new callback.
     */
    GenericCallback callback;

    public OfferwallLoader2(Context context, GenericCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(RequestParams params) {
        send("ticket_set", params.toMap(context), new ResponseParsingListener(this));
    }

    public void requestAccessRight(RequestParams params) {
        send("ticket_agree", params.toMap(context), new AccessRightResponseListener(this));
    }

    public void requestOffers(RequestParams params) {
        send("ticket_list", params.toMap(context), new ResultParsingListener(this));
    }

    /**
     * The appkey is put into the map that toMap returned, so that map must be mutable; an existing
     * appkey entry is overwritten.
     */
    public void requestAppOpenPermit(RequestParams params, String appkey) {
        Map<String, String> map = params.toMap(context);
        map.put("appkey", appkey);
        send("ticket_open", map, new AppOpenPermitResponseListener(this));
    }

    public void requestCredit(RequestParams params, String appkey) {
        Map<String, String> map = params.toMap(context);
        map.put("appkey", appkey);
        send("ticket_credit", map, new CreditResponseListener(this));
    }

    public void requestHistory(RequestParams params) {
        send("ticket_history", params.toMap(context), new HistoryResponseListener(this));
    }

    /**
     * Each call builds its own ApiRequest, so no request state is shared between calls.
     */
    private void send(String path, Map params, ResponseListener listener) {
        ApiRequest request = new ApiRequest(context, listener);
        request.setPath(path);
        request.setParams(params);
        request.send();
    }

    /**
     * Returns the reply when its code is 0; otherwise reports the server's error and returns null.
     */
    private JSONObject check(String response) throws JSONException {
        // A reply that is not a JSON object, or that lacks an integer code, throws here, and the
        // caller then reports 1007.
        JSONObject json = new JSONObject(response);
        int code = json.getInt("code");
        if (code != 0) {
            // getString runs before onError is called, so a non-zero code without msg throws
            // instead. The caller then reports 1007 and the server's code is lost; for example,
            // {"code":3} ends as onError(1007, null).
            callback.onError(code, json.getString("msg"));
            return null;
        }
        return json;
    }

    void parseResponse(String response) {
        try {
            JSONObject json = check(response);
            if (json != null) {
                // All four fields are required; if any one is missing, the JSONException skips
                // onSuccess and no display is reported.
                OfferDisplay display = new OfferDisplay();
                display.setTopTitle(json.getString("top_title"));
                display.setColorFlag(json.getString("color_flag"));
                display.setBottomText(json.getString("bottom_txt"));
                display.setBottomUrl(json.getString("bottom_url"));
                callback.onSuccess(display);
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }

    void parseAccessRight(String response) {
        try {
            // Only the code is checked; the rest of the reply is ignored.
            if (check(response) != null) {
                callback.onSuccess(Boolean.TRUE);
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }

    void parseResult(String response) {
        try {
            JSONObject json = check(response);
            if (json != null) {
                // The list is built in full before onResult is called. One bad item, such as a
                // missing try_flag in the third entry, discards the whole list and reports 1007
                // instead of a partial result.
                ArrayList<OfferItem> offers = new ArrayList<>();
                JSONArray array = json.getJSONArray("item_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    OfferItem offer = new OfferItem();
                    offer.setAppKey(item.getString("appkey"));
                    offer.setAdFlag(item.getString("ad_flag"));
                    offer.setAdCategory(item.getString("ad_category"));
                    offer.setAppIcon(item.getString("app_icon"));
                    offer.setAppName(item.getString("app_nm"));
                    offer.setDescription(item.getString("context"));
                    offer.setCoin(item.getString("coin"));
                    // coin is kept as text and coinInt as a number; every item must carry both.
                    offer.setCoinInt(item.getInt("coinInt"));
                    offer.setTryFlag(item.getString("try_flag"));
                    offers.add(offer);
                }
                // total_point is read after the loop, so if it is absent the whole reply still
                // fails, even when all items parsed.
                callback.onResult(offers, json.getString("total_point"));
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }

    void parseAppOpenPermit(String response) {
        try {
            JSONObject json = check(response);
            if (json != null) {
                callback.onSuccess(json.getString("custom_url"));
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }

    void parseCredit(String response) {
        try {
            JSONObject json = check(response);
            if (json != null) {
                callback.onSuccess(json.getInt("point"));
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }

    void parseHistory(String response) {
        try {
            JSONObject json = check(response);
            if (json != null) {
                // An empty item_list gives an empty list, not null; a missing item_list reports
                // 1007.
                ArrayList<HistoryItem> items = new ArrayList<>();
                JSONArray array = json.getJSONArray("item_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    items.add(new HistoryItem(item.getString("app_nm"), item.getString("suc_date"), item.getString("coin")));
                }
                callback.onSuccess(items);
            }
        } catch (JSONException e) {
            callback.onError(1007, null);
        }
    }
}

/*
 * Sends the point and point_use requests and acts as the listener for both replies, so one
 * instance reports every outcome to its EltetecOfferwallPointListener. A reply with code 0 yields
 * the point balance, and any other code passes the server's code and msg on.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads ("point") or spends ("point_use") the user's points. Both replies carry "code" (0 ok) and
 * the balance "point", or "msg" on failure.
 */
public class PointLoader implements ResponseListener {
    private final Context context;
    private final EltetecOfferwallPointListener listener;

    public PointLoader(Context context, EltetecOfferwallPointListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadPoint(RequestParams params) {
        send("point", params.toMap(context));
    }

    /**
     * The amount is sent as decimal text in the point field, replacing any point entry that toMap
     * already put there.
     */
    public void usePoint(RequestParams params, int point) {
        Map<String, String> map = params.toMap(context);
        map.put("point", String.valueOf(point));
        send("point_use", map);
    }

    private void send(String path, Map params) {
        ApiRequest request = new ApiRequest(context, this);
        request.setPath(path);
        request.setParams(params);
        request.send();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                listener.onPoint(json.getInt("point"));
            } else {
                // getString runs first, so a non-zero code without msg throws and becomes
                // onError(1007, null).
                listener.onError(code, json.getString("msg"));
            }
        } catch (JSONException e) {
            listener.onError(1007, null);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The transport's own code and message are discarded, so every failed request reads as
        // 1001.
        listener.onError(1001, null);
    }
}

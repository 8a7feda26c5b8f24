/*
 * Wraps one call to the offerwall server. Callers set a path or full URL, parameters and retry
 * settings, then call send, which builds a BaseRequest, tags it and adds it to a NetworkQueue that
 * this object creates on first use and keeps. Results reach the ResponseListener given to the
 * constructor: the body text on success, or code 0 with a reason on failure. The URL and method
 * are read when send builds the request, so they must be set before it.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;
import android.text.TextUtils;

import com.eltetec.offerwall.utils.loader.net.AuthFailure;
import com.eltetec.offerwall.utils.loader.net.BasicRetryStrategy;
import com.eltetec.offerwall.utils.loader.net.FailureListener;
import com.eltetec.offerwall.utils.loader.net.NetworkFailure;
import com.eltetec.offerwall.utils.loader.net.NetworkQueue;
import com.eltetec.offerwall.utils.loader.net.NetworkRequest;
import com.eltetec.offerwall.utils.loader.net.NoConnectionFailure;
import com.eltetec.offerwall.utils.loader.net.ParseFailure;
import com.eltetec.offerwall.utils.loader.net.RequestFailure;
import com.eltetec.offerwall.utils.loader.net.RetryStrategy;
import com.eltetec.offerwall.utils.loader.net.ServerFailure;
import com.eltetec.offerwall.utils.loader.net.SuccessListener;
import com.eltetec.offerwall.utils.loader.net.TimeoutFailure;
import com.eltetec.offerwall.utils.loader.net.cache.BaseRequest;
import com.eltetec.offerwall.utils.loader.net.cache.CachedRequestQueue;
import com.eltetec.offerwall.utils.loader.net.cache.QueueFactory;
import com.eltetec.offerwall.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * Tag for requests added through enqueue, and the fallback in send when the URL is empty or
     * null.
     */
    static final String TAG = "m";


    private static final String BASE_URL = "https://api.offerwall.example/";

    private String url;

    private int method;

    /**
     * Handed to BasicRetryStrategy together with timeoutMs; the constructor starts them at no
     * retries and a multiplier of 1.
     */
    int retryCount;
    float backoffMultiplier;

    private static final int TIMEOUT_MS = 10000;
    int timeoutMs;

    private Context context;

    /**
     * Built once by getQueue around the same NetworkQueue that send uses.
     */
    private CachedRequestQueue request;

    /**
     * Returned to the request when it asks for its parameters; setParams replaces it, and a null
     * map is passed through unchanged.
     */
    private Map params = new HashMap();

    private NetworkQueue queue = null;

    ResponseListener listener;

    public ApiRequest(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;

        // Passed to BaseRequest as is unless setMethod changes it first.
        method = 1;

        timeoutMs = TIMEOUT_MS;
        retryCount = 0;
        backoffMultiplier = 1f;
    }

    /**
     * Creates the queue on the first call and returns the same one afterwards, so every request
     * from this object shares it and cancel can reach them.
     */
    private NetworkQueue initQueue(Context context) {
        if (queue == null) {
            queue = QueueFactory.newQueue(context);
        }
        return queue;
    }

    private void enqueueTagged(Context context, NetworkRequest request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        initQueue(context).add(request);
    }

    public void enqueue(Context context, NetworkRequest request) {
        request.setTag(TAG);
        initQueue(context).add(request);
    }

    /**
     * Does nothing until something has been queued, because the queue only exists after the first
     * enqueue, send or getQueue.
     */
    public void cancel(Context context, Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    /**
     * Appends the path and a fixed suffix to the base address, so path "set" ends in "set.pin".
     * Whichever of setPath, setUrl, useTestServer or useLogServer runs last decides the URL.
     */
    public void setPath(String path) {
        this.url = BASE_URL + path + ".pin";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String getUrl() {
        return url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setTimeout(int timeout) {
        timeoutMs = timeout;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setBackoff(float backoffMultiplier) {
        this.backoffMultiplier = backoffMultiplier;
    }


    void setParams(Map params) {
        this.params = params;
    }

    final Map getParams() {
        return params;
    }

    public void send() {

        // The anonymous subclass reads this object's fields, so the params and retry settings it
        // uses are those held by this ApiRequest.
        NetworkRequest apiRequest = new BaseRequest(method, getUrl(), new SuccessListener<String>() {

            @Override
            public void onSuccess(String message) {
                onFinish();
                listener.onSuccess(message);
            }
        }, new FailureListener() {

            @Override
            public void onVolleyError(RequestFailure e) {
                onFinish();

                String reason = "";

                // Each listed failure type gives the same reason string and any other type leaves
                // it empty; the listener always receives code 0.
                if (e instanceof TimeoutFailure || e instanceof AuthFailure
                        || e instanceof NetworkFailure|| e instanceof ServerFailure || e instanceof ParseFailure
                        || e instanceof NoConnectionFailure) {
                    reason = "TimeoutError";
                }

                Logger.error(TAG, reason);

                listener.onError(0, reason);
            }

        }) {

            @Override
            public NetworkRequest prepareRequest(RetryStrategy retryStrategy) {
                // Ignores the strategy passed in and substitutes one built from this object's
                // timeout, retry count and backoff.
                return super.prepareRequest(new BasicRetryStrategy(timeoutMs, retryCount, backoffMultiplier));
            }

            @Override
            protected Map getParams() {
                // Logs the map, or that it is null, each time the request asks for it, then
                // returns it unchanged.
                if (ApiRequest.this.getParams() != null) {
                    Logger.error(TAG, "params : " + ApiRequest.this.getParams());
                } else {
                    Logger.error(TAG, "params null");
                }
                return ApiRequest.this.getParams();
            }
        };

        // The URL becomes the queue tag, so passing the same URL string to cancel hands the queue
        // this request's tag.
        enqueueTagged(context, apiRequest, getUrl());
    }

    /**
     * Creates the queue if needed, then wraps it with a BitmapLruCache once; later calls return
     * the same wrapper.
     */
    public CachedRequestQueue getQueue(Context context) {
        initQueue(context);
        if (request == null) {
            request = new CachedRequestQueue(queue, new BitmapLruCache());
        }
        return request;
    }

    final void onFinish() {
    }

    /**
     * These two replace the URL with a fixed full address; a later setPath or setUrl replaces it
     * again.
     */
    public void useTestServer() {
        this.url = "http://test-logs.example/v1/userPattern/send";
    }

    public void useLogServer() {
        this.url = "https://logs.example/v1/userPattern/send";
    }
}

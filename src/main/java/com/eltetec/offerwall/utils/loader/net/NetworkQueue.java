/*
 * Turns a NetworkRequest into an OkHttp call and hands the outcome back to that request. add
 * builds the HTTP request, a form POST for method 1 and a GET otherwise. send runs it under the
 * strategy's current timeout and repeats it with the same built request while retry allows. Once
 * retries run out, it maps the exception to a failure type. A response is delivered as bytes when
 * its status is successful; otherwise it is failed as AuthFailure or ServerFailure.
 */
package com.eltetec.offerwall.utils.loader.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs requests on OkHttp's threads and delivers every result on the main thread.
 */
public class NetworkQueue {
    /**
     * One shared client. send derives a copy with newBuilder for each timeout, and the copies
     * share this client's dispatcher, which is what cancelAll inspects.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(NetworkRequest request) {
        // The tag lets cancelAll find the call later; without a POST body the builder stays a GET.
        Request.Builder builder = new Request.Builder().url(request.url).tag(request.tag);
        Map params = request.getParams();
        if (request.method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Object key : params.keySet()) {
                    // Entries with null values are skipped; keys and values pass through
                    // String.valueOf.
                    if (params.get(key) != null) {
                        form.add(String.valueOf(key), String.valueOf(params.get(key)));
                    }
                }
            }
            builder.post(form.build());
        }
        send(request, builder.build());
    }

    private void send(final NetworkRequest request, final Request httpRequest) {
        int timeout = request.retryStrategy.getTimeout();
        // The timeout is read again on every attempt, so a retry picks up the value that retry
        // just raised.
        CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).build()
                .newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing: it neither retries nor reaches deliver or
                // fail.
                if (call.isCanceled()) {
                    return;
                }
                if (request.retryStrategy.retry()) {
                    send(request, httpRequest);
                } else {
                    // For example, an UnknownHostException after the retries are used up fails the
                    // request with NoConnectionFailure.
                    post(request, null, e instanceof SocketTimeoutException ? new TimeoutFailure()
                            : e instanceof ConnectException || e instanceof UnknownHostException ? new NoConnectionFailure() : new NetworkFailure());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body;
                try {
                    body = response.body().bytes();
                } catch (IOException e) {
                    // A body that cannot be read counts as an I/O failure and is retried like one.
                    onFailure(call, e);
                    return;
                }
                int code = response.code();
                // A failure object is built for every response but used only when the status is
                // unsuccessful, so 404 fails as ServerFailure. A successful empty body is an empty
                // array, not null, and is still delivered.
                post(request, response.isSuccessful() ? body : null, code == 401 || code == 403 ? new AuthFailure() : new ServerFailure());
            }
        });
    }

    private void post(final NetworkRequest request, final byte[] body, final RequestFailure failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    request.deliver(body);
                } else {
                    request.fail(failure);
                }
            }
        });
    }

    public void cancelAll(Object tag) {
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            // tag must not be null. Any call whose tag equals it is cancelled, whether running or
            // still queued.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

/*
 * Builds one Retrofit client for the ad server the first time it is asked for and hands out its
 * AdSyncApiService. Replies are parsed with Gson, and every enqueue callback is posted through a
 * main-thread Handler, so callbacks may update views directly.
 */
package com.brabelor.http;

import android.os.Handler;
import android.os.Looper;

import com.brabelor.http.api.AdSyncApiService;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final String BASE_URL = "http://api.adsync.example/";

    private static HttpManager instance;
    private AdSyncApiService apiService;

    /**
     * Synchronized so that two threads making the first call at once cannot each build a client;
     * later calls return the same instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) instance = new HttpManager();
        return instance;
    }

    private HttpManager() {
        final Handler handler = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks touch views, so they always run on the main thread
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        handler.post(r);
                    }
                })
                .build()
                .create(AdSyncApiService.class);
    }

    public AdSyncApiService getApiService() {
        return apiService;
    }
}

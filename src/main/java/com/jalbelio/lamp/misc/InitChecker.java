/*
 * Probes the API's system/init URL with an asynchronous GET and reports through InitCallback. It
 * reports success only on HTTP 200, and failure on any other status or on a network error.
 */
package com.jalbelio.lamp.misc;

import com.jalbelio.lamp.callback.InitCallback;
import com.jalbelio.lamp.manager.DomainManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InitChecker {

    public static void checkInit(final InitCallback callback) {
        Request request = new Request.Builder().url(DomainManager.getInstance().getApiUrl() + "system/init").get().build();
        OkHttpClient httpClient = new OkHttpClient();
        // newBuilder shares the first client's pool and dispatcher and sets a 5-second connect
        // timeout; a new client is built on every call.
        OkHttpClient.Builder builder = httpClient.newBuilder().connectTimeout(5, TimeUnit.SECONDS);
        httpClient = builder.build();
        Call call = httpClient.newCall(request);
        // enqueue runs these callbacks on an OkHttp background thread, so InitCallback
        // implementations must switch threads before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callback.onFailure("");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                response.close();
                if (response.code() == 200) {
                    callback.onSuccess();
                }else {
                    callback.onFailure("");
                }

            }

        });
    }
}

/*
 * Builds Retrofit services that share one OkHttpClient. The base URL is the API domain from
 * DomainManager plus a group path. An interceptor reads the stored login session on every request
 * and sends it as the "session" header, so logging in or out takes effect without rebuilding
 * anything.
 */
package com.jalbelio.lamp.manager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API services: base URL = the API domain + a group path, the login session sent as
 * header "session" on every request.
 */
public class RetrofitManager {
    private static volatile RetrofitManager instance;

    private final OkHttpClient client;

    private RetrofitManager() {
        // One client is built for the singleton and reused by every service, so all services share
        // its timeouts and interceptor.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The session is read per request, not once at construction, so a new login
                    // applies to later calls on services that already exist.
                    String session = AppSettings.getInstance().getSession();
                    Request request = chain.request().newBuilder()
                            .header("session", session == null ? "" : session)
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * A service of type under DomainManager's API URL + path (e.g. "account/"; "" for the root).
     */
    public <T> T createService(Class<T> service, String path) {
        // DomainManager's URL always ends in '/', so a path of "account" gives the domain plus
        // "account", and the check below makes that "account/".
        String baseUrl = DomainManager.getInstance().getApiUrl() + (path == null ? "" : path);
        // Retrofit rejects a base URL that doesn't end in '/', so one is added when path lacks it.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // A new Retrofit is built on each call, so a domain change applies to services created
        // after it; services created earlier keep their old base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}

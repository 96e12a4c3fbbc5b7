package com.jalbelio.lamp.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalbelio.lamp.callback.InitCallback;
import com.jalbelio.lamp.common.CommConfig;
import com.jalbelio.lamp.misc.InitChecker;

/**
 * The API domain: a setting (AppSettings) with CommConfig.DEFAULT_API_URL as its default.
 */
public class DomainManager {
    private static volatile DomainManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DomainManager() {
    }

    public static DomainManager getInstance() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    /**
     * The API base URL, always ending in '/'.
     */
    public String getApiUrl() {
        String url = AppSettings.getInstance().getApiUrl();
        if (TextUtils.isEmpty(url)) {
            url = CommConfig.DEFAULT_API_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Sets the API domain; null or "" goes back to the default.
     */
    public void setApiUrl(String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            AppSettings.getInstance().setApiUrl(null);
            return;
        }
        url = url.trim();
        AppSettings.getInstance().setApiUrl(url.endsWith("/") ? url : url + "/");
    }

    /**
     * Checks that the domain answers (InitChecker); the callback runs on the main thread.
     */
    public void fetchDomain(final InitCallback callback) {
        InitChecker.checkInit(new InitCallback() {
            @Override
            public void onSuccess() {
                mainHandler.post(callback::onSuccess);
            }

            @Override
            public void onFailure(String msg) {
                mainHandler.post(() -> callback.onFailure(msg));
            }
        });
    }
}

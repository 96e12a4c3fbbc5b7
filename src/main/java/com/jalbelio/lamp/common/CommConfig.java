package com.jalbelio.lamp.common;

import android.os.Environment;

/**
 * App-wide constants.
 */
public final class CommConfig {
    /**
     * Order number sent with the real-name (face) verification.
     */
    public static final String TENCENT_RZ_ORDER = "lamp_real_name_order";

    /**
     * Folder the update APK is downloaded to.
     */
    public static final String DEFAULT_SAVE_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/lamp";

    /**
     * API domain used until another one is set (DomainManager).
     */
    public static final String DEFAULT_API_URL = "https://api.lamp.example/";

    private CommConfig() {
    }
}

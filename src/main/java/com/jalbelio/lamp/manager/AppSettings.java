package com.jalbelio.lamp.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.jalbelio.lamp.bean.InitBean;

import java.util.UUID;

/**
 * The app's settings and login state, kept in the MMKV store "app_settings".
 */
public class AppSettings extends MmkvStore {
    private static final String STORE_ID = "app_settings";

    private static final String KEY_AGREEMENT = "agreement";
    private static final String KEY_APP_FIRST = "app_first";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SESSION = "session";
    private static final String KEY_RD = "rd";
    private static final String KEY_DAY = "day";
    private static final String KEY_UMENG_TOKEN = "umeng_token";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INIT_BEAN = "init_bean";
    private static final String KEY_ALLOWED_PACKAGES = "allowed_packages";
    private static final String KEY_API_URL = "api_url";

    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
        super(STORE_ID);
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** Whether the user accepted the agreement. */
    public boolean isAgreement() {
        return store().decodeBool(KEY_AGREEMENT, false);
    }

    public void setAgreement(boolean agreement) {
        store().encode(KEY_AGREEMENT, agreement);
    }

    /** True until the first launch has been handled. */
    public boolean isAppFirst() {
        return store().decodeBool(KEY_APP_FIRST, true);
    }

    public void setAppFirst(boolean appFirst) {
        store().encode(KEY_APP_FIRST, appFirst);
    }

    /** True: log in with the device (token login); false: with the saved email and password. */
    public boolean isLoginType() {
        return store().decodeBool(KEY_LOGIN_TYPE, false);
    }

    public void setLoginType(boolean loginType) {
        store().encode(KEY_LOGIN_TYPE, loginType);
    }

    public String getEmail() {
        return store().decodeString(KEY_EMAIL, "");
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public String getPassword() {
        return store().decodeString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    /** The login session sent with every request; "" when logged out. */
    public String getSession() {
        return store().decodeString(KEY_SESSION, "");
    }

    public void setSession(String session) {
        putString(KEY_SESSION, session);
    }

    public void clearSession() {
        store().removeValueForKey(KEY_SESSION);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSession());
    }

    /** The encoded proxy password of the login. */
    public String getRd() {
        return store().decodeString(KEY_RD, "");
    }

    public void setRd(String rd) {
        putString(KEY_RD, rd);
    }

    /** The award (trial) time of the last login. */
    public int getDay() {
        return store().decodeInt(KEY_DAY, 0);
    }

    public void setDay(int day) {
        store().encode(KEY_DAY, day);
    }

    /** The push token sent at login; "" when there is none. */
    public String getUmengToken() {
        return store().decodeString(KEY_UMENG_TOKEN, "");
    }

    /**
     * Stores the device id once: the Android id, or a random UUID when that is empty.
     */
    public synchronized void saveDeviceId() {
        if (!TextUtils.isEmpty(store().decodeString(KEY_DEVICE_ID, ""))) {
            return;
        }
        String id = "";
        try {
            id = DeviceUtils.getAndroidID();
        } catch (RuntimeException ignored) {
            // no id from the system: fall back to a random one
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        store().encode(KEY_DEVICE_ID, id);
    }

    /** The stored device id (made now if it was never saved). */
    public String getDeviceId() {
        String id = store().decodeString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            saveDeviceId();
            id = store().decodeString(KEY_DEVICE_ID, "");
        }
        return id;
    }

    /** The init data of system/init; null before it was loaded. */
    public InitBean getInitBean() {
        return getJson(KEY_INIT_BEAN, InitBean.class);
    }

    public void setInitBean(InitBean initBean) {
        putJson(KEY_INIT_BEAN, initBean);
    }

    /** Comma-separated packages proxied in smart mode; "" when none. */
    public String getAllowedPackages() {
        return store().decodeString(KEY_ALLOWED_PACKAGES, "");
    }

    public void setAllowedPackages(String packages) {
        putString(KEY_ALLOWED_PACKAGES, packages);
    }

    /** Comma-separated packages the server excludes from the proxy; "" when none. */
    public String getDisallowedPackages() {
        InitBean initBean = getInitBean();
        if (initBean == null || initBean.getDisallowpackage() == null) {
            return "";
        }
        return initBean.getDisallowpackage();
    }

    /** The API domain set by DomainManager; "" when none was set. */
    public String getApiUrl() {
        return store().decodeString(KEY_API_URL, "");
    }

    public void setApiUrl(String url) {
        putString(KEY_API_URL, url);
    }
}

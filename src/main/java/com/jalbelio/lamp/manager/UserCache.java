package com.jalbelio.lamp.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalbelio.lamp.bean.UserBean;
import com.tencent.mmkv.MMKV;

/**
 * The logged-in user, kept in the MMKV store "user_cache".
 */
public class UserCache {
    private static final String STORE_ID = "user_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "user_id";

    private static volatile UserCache instance;

    private final Gson gson = new Gson();
    private MMKV store;

    private UserCache() {
    }

    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the store; MMKV.initialize must have run.
     */
    public synchronized void initStore() {
        store = MMKV.mmkvWithID(STORE_ID);
    }

    private synchronized MMKV store() {
        if (store == null) {
            initStore();
        }
        return store;
    }

    /** The cached user info; null when none. */
    public UserBean getUser() {
        String json = store().decodeString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, UserBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Caches user; null clears it. */
    public void setUser(UserBean user) {
        if (user == null) {
            store().removeValueForKey(KEY_USER);
        } else {
            store().encode(KEY_USER, gson.toJson(user));
        }
    }

    /** Forgets the user and the user id (logout). */
    public void clearUser() {
        store().removeValueForKey(KEY_USER);
        store().removeValueForKey(KEY_USER_ID);
    }

    /** The uid of the last login; "" when none. */
    public String getUserId() {
        return store().decodeString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        if (userId == null) {
            store().removeValueForKey(KEY_USER_ID);
        } else {
            store().encode(KEY_USER_ID, userId);
        }
    }
}

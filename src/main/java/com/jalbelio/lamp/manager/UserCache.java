package com.jalbelio.lamp.manager;

import com.jalbelio.lamp.bean.UserBean;

/**
 * The logged-in user, kept in the MMKV store "user_cache".
 */
public class UserCache extends MmkvStore {
    private static final String STORE_ID = "user_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "user_id";

    private static final UserCache INSTANCE = new UserCache();

    private UserCache() {
        super(STORE_ID);
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    /** The cached user info; null when none. */
    public UserBean getUser() {
        return getJson(KEY_USER, UserBean.class);
    }

    /** Caches user; null clears it. */
    public void setUser(UserBean user) {
        putJson(KEY_USER, user);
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
        putString(KEY_USER_ID, userId);
    }
}

package com.jalbelio.lamp.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mmkv.MMKV;

/**
 * A store of its own MMKV instance, opened by initStore() once MMKV is initialized.
 */
abstract class MmkvStore {
    private final Gson gson = new Gson();
    private final String storeId;
    private MMKV store;

    MmkvStore(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Opens the store; MMKV.initialize must have run.
     */
    public synchronized void initStore() {
        store = MMKV.mmkvWithID(storeId);
    }

    protected synchronized MMKV store() {
        if (store == null) {
            initStore();
        }
        return store;
    }

    /** Stores value under key; null removes the key. */
    protected void putString(String key, String value) {
        if (value == null) {
            store().removeValueForKey(key);
        } else {
            store().encode(key, value);
        }
    }

    /** The object stored as JSON under key; null when there is none. */
    protected <T> T getJson(String key, Class<T> type) {
        String json = store().decodeString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Stores value as JSON under key; null removes the key. */
    protected void putJson(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }
}

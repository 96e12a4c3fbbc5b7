package com.jalbelio.lamp.manager;

/**
 * The proxy mode (global or smart), kept in the MMKV store "global_flag", and the connection
 * state shared between screens in memory.
 */
public class GlobalFlagCache extends MmkvStore {
    private static final String STORE_ID = "global_flag";
    private static final String KEY_GLOBAL = "is_global";

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting, 4 invalid. */
    public static int connectState = 0;
    /** The sn of the selected line. */
    public static String selectedLineSn = "";

    private static final GlobalFlagCache INSTANCE = new GlobalFlagCache();

    private GlobalFlagCache() {
        super(STORE_ID);
    }

    public static GlobalFlagCache getInstance() {
        return INSTANCE;
    }

    /**
     * True: global mode (every app but the excluded ones); false (default): smart mode (the
     * chosen apps).
     */
    public boolean isGlobal() {
        return store().decodeBool(KEY_GLOBAL, false);
    }

    public void setGlobal(boolean global) {
        store().encode(KEY_GLOBAL, global);
    }
}

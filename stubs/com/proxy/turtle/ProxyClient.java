// Stand-in for the proxy SDK (com.proxy.turtle, not served): the client's device settings, kept only.
package com.proxy.turtle;

import android.content.Context;

public class ProxyClient {
    private static final ProxyClient INSTANCE = new ProxyClient();
    private Context context;
    private String deviceType;
    private boolean logEnable;
    private String deviceSn;
    private String version;
    private String oem;

    public static ProxyClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }
}

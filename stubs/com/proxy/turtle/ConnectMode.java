// Stand-in for the proxy SDK (com.proxy.turtle, not served): connection modes.
package com.proxy.turtle;

public enum ConnectMode {
    VPN_NORMAL_MODE
}

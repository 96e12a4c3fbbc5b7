// Stand-in for the proxy SDK (com.proxy.turtle, not served). States: 0 disconnected, 1 connecting,
// 2 connected, 3 disconnecting, 4 invalid. Called on the main looper.
package com.proxy.turtle;

public interface ProxyListener {
    void onStateChanged(int state, ProxyState stateInfo);
}

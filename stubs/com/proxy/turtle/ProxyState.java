// Stand-in for the proxy SDK (com.proxy.turtle, not served): a state code with its message.
package com.proxy.turtle;

public class ProxyState {
    private final int code;
    private final String message;

    public ProxyState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

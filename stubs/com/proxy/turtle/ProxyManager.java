// Stand-in for the proxy SDK (com.proxy.turtle, not served): no VPN. startProxy opens a TCP connection to
// "ip:port", sends "AUTH <uid> <password>" and reports 1, then 2 on "OK" or 4; stopProxy reports 3 then 0.
package com.proxy.turtle;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();
    private ConnectMode connectMode;
    private String dns;
    private boolean logEnable;
    private String imei;
    private String disAllowedPackages;
    private String allowedPackages;
    private String userIp;
    private volatile ProxyListener listener;
    private volatile Socket socket;

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public void setConnectMode(ConnectMode connectMode) {
        this.connectMode = connectMode;
    }

    public void setDNS(String dns) {
        this.dns = dns;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDisAllowedPackages(String disAllowedPackages) {
        this.disAllowedPackages = disAllowedPackages;
    }

    public String getDisAllowedPackages() {
        return disAllowedPackages;
    }

    public void setAllowedPackages(String allowedPackages) {
        this.allowedPackages = allowedPackages;
    }

    public String getAllowedPackages() {
        return allowedPackages;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setProxyListener(ProxyListener listener) {
        this.listener = listener;
    }

    /** server is "ip:port". */
    public void startProxy(final String server, final String uid, final String password) {
        new Thread(() -> connect(server, uid, password), "proxy-connect").start();
    }

    private void connect(String server, String uid, String password) {
        report(1, "connecting");
        Socket s = new Socket();
        socket = s;
        try {
            int colon = server.lastIndexOf(':');
            s.connect(new InetSocketAddress(server.substring(0, colon),
                    Integer.parseInt(server.substring(colon + 1))), 5000);
            OutputStream out = s.getOutputStream();
            out.write(("AUTH " + uid + " " + password + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String answer = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if ("OK".equals(answer)) {
                report(2, "connected");
            } else {
                report(4, answer == null ? "no answer" : answer);
            }
        } catch (IOException | RuntimeException e) {
            if (socket == s) { // not closed by stopProxy
                report(4, String.valueOf(e.getMessage()));
            }
        }
    }

    public void stopProxy() {
        report(3, "disconnecting");
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        report(0, "disconnected");
    }

    private void report(final int state, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ProxyListener l = listener;
            if (l != null) {
                l.onStateChanged(state, new ProxyState(state, message));
            }
        });
    }
}

/*
 * Runs a VPN tunnel on request. A start command with any action except ACTION_DISCONNECT builds a
 * new tunnel on a fresh thread. ACTION_DISCONNECT, or a revoke by the system, closes the current
 * tunnel. The tunnel lives in one file descriptor field: establishVpn writes it and disconnect
 * closes it, so a new tunnel replaces the old one.
 */
package com.jalbelio.lamp.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

public class CpnService extends VpnService {


    public static final String ACTION_CONNECT = "com.jalbelio.lamp.START";
    public static final String ACTION_DISCONNECT = "com.jalbelio.lamp.STOP";
    private ParcelFileDescriptor mParcelFileDescriptor;


    @Override
    public boolean setUnderlyingNetworks(Network[] networks) {
        return super.setUnderlyingNetworks(networks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * 建立隧道 -本地IP
     */
    private void establishVpn() {
        try {
            // The interface gets one /16 address, one /31 route covering exactly two addresses and
            // one DNS server. This app's own package is excluded, so its traffic stays outside the
            // tunnel.
            VpnService.Builder builder = new VpnService.Builder();
            ParcelFileDescriptor pfd = builder
                    .setSession("testapp")
                    .addAddress("192.168.1.100", 16)
                    .addRoute("192.168.5.252", 31)
                    .addDnsServer("114.114.114.114")
                    .addDisallowedApplication("com.jalbelio.lamp")
                    .establish();
            // a tunnel already up is closed before the new one takes its place
            disconnect();
            mParcelFileDescriptor = pfd;
        } catch (PackageManager.NameNotFoundException e) {
            // addDisallowedApplication throws NameNotFoundException for a package that isn't
            // installed; the new tunnel is then not kept.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts this sticky service, skips the action check
        // and builds a tunnel.
        if (intent != null) {
            if (ACTION_DISCONNECT.equals(intent.getAction())) {
                LogUtils.e("停止");
                disconnect();
                return START_NOT_STICKY;
            }
        }
        new Thread(this::establishVpn).start();
        return START_STICKY;
    }

    private void disconnect() {
        // 尚未建立隧道时无需关闭
        if (mParcelFileDescriptor == null) {
            return;
        }
        try {
            mParcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onRevoke() {
        super.onRevoke();
        LogUtils.e("断开连接");
        disconnect();
    }
}

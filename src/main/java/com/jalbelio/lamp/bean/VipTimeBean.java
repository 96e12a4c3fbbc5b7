/*
 * Result of a VIP time request. vip_duration is a long; close_vpn, server_ip, server_port, dns and
 * client_ip are all strings. The port stays a String, so a reader must parse it before using it as
 * a number.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipTimeBean implements Serializable {
    @SerializedName("vip_duration")
    private long vipDuration;
    @SerializedName("close_vpn")
    private String closeVpn;
    @SerializedName("server_ip")
    private String serverIp;
    @SerializedName("server_port")
    private String serverPort;
    private String dns;
    @SerializedName("client_ip")
    private String clientIp;

    public long getVipDuration() {
        return vipDuration;
    }

    public String getCloseVpn() {
        return closeVpn;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getDns() {
        return dns;
    }

    public String getClientIp() {
        return clientIp;
    }
}

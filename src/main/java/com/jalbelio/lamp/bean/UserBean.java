/*
 * Account info. time_limit is a long, so values past the int range still fit, and vip_time_show is
 * a separate String; nothing here derives one from the other.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String uid;
    private String username;
    private String email;
    @SerializedName("time_limit")
    private long timeLimit;
    @SerializedName("vip_time_show")
    private String vipTimeShow;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public String getVipTimeShow() {
        return vipTimeShow;
    }
}

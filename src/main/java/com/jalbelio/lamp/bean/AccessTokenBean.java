package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessTokenBean implements Serializable {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}

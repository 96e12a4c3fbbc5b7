/*
 * Version check result. GoCode.updateAppDialog offers the update only when versionCode is higher
 * than the installed app's code, so a missing version_code, which reads as 0, never offers one.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckAppBean implements Serializable {
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    private String content;
    private String url;
    /**
     * force is kept as the server's text rather than a boolean.
     */
    private String force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }
}

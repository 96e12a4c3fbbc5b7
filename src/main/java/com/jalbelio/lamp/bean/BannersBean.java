/*
 * One banner: the image, jump target and title are strings read from snake_case keys. is_active is
 * read as a String, not a boolean, so it keeps whatever text the server sends.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannersBean implements Serializable {
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("jump_title")
    private String jumpTitle;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }
}

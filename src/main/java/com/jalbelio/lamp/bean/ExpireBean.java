/*
 * Data that GoCode.showActivity hands to ExpireDialog: an image and an is_closed flag, both kept
 * as text.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpireBean implements Serializable {
    private String img;
    @SerializedName("is_closed")
    private String isClosed;

    public String getImg() {
        return img;
    }

    public String getIsClosed() {
        return isClosed;
    }
}

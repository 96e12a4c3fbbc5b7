/*
 * Wraps the ucenter_middle list of banners; the list is null when the key is missing, so it must
 * be checked before iterating.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {
    @SerializedName("ucenter_middle")
    private List<BannersBean> ucenterMiddle;

    public List<BannersBean> getUcenterMiddle() {
        return ucenterMiddle;
    }
}

package com.jalbelio.lamp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Two lists of ServerLineBean under the keys yingyin and youxi, each null when its key is missing.
 */
public class LineBean implements Serializable {
    private List<ServerLineBean> yingyin;
    private List<ServerLineBean> youxi;

    public List<ServerLineBean> getYingyin() {
        return yingyin;
    }

    public List<ServerLineBean> getYouxi() {
        return youxi;
    }
}

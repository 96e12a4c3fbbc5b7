/*
 * Gson wrapper for a "list" array of AboutBean rows, which is null when absent.
 */
package com.jalbelio.lamp.bean;

import java.io.Serializable;
import java.util.List;

public class ListAboutBean implements Serializable {
    private List<AboutBean> list;

    public List<AboutBean> getList() {
        return list;
    }
}

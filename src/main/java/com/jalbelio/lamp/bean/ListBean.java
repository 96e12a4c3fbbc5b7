/*
 * Gson wrapper for a "list" array of MessageBean items, which is null when absent.
 */
package com.jalbelio.lamp.bean;

import java.io.Serializable;
import java.util.List;

public class ListBean implements Serializable {
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}

/*
 * One row of a ListAboutBean list, holding a name, a value and a url as plain strings; the empty
 * constructor leaves all three null.
 */
package com.jalbelio.lamp.bean;

import java.io.Serializable;

public class AboutBean implements Serializable {
    private String name;
    private String value;
    private String url;

    public AboutBean() {
    }

    public AboutBean(String name, String value, String url) {
        this.name = name;
        this.value = value;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}

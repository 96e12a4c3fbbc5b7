/*
 * A title and a content string for a web page; the empty constructor leaves both null.
 */
package com.jalbelio.lamp.bean;

import java.io.Serializable;

public class WebBean implements Serializable {
    private String title;
    private String content;

    public WebBean() {
    }

    public WebBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

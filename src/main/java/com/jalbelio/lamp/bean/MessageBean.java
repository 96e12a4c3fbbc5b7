/*
 * One message: title and content are read by name, and create_time is mapped to createTime and
 * kept as the server's string with no date parsing.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String title;
    private String content;
    @SerializedName("create_time")
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}

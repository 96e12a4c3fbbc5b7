/*
 * One server line: sn and name are read by field name, and the JSON key delay maps to delayTime,
 * an int that reads 0 if absent.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerLineBean implements Serializable {
    private String sn;
    private String name;
    @SerializedName("delay")
    private int delayTime;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public int getDelayTime() {
        return delayTime;
    }
}

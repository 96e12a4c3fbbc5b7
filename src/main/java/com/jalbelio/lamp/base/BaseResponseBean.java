/*
 * Gson fills this envelope for every response, and T is the type of data; a missing key leaves
 * code at 0 and msg or data null, so a 0 code never counts as success.
 */
package com.jalbelio.lamp.base;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: {"code":200,"msg":"ok","data":...}; 200 means success.
 */
public class BaseResponseBean<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

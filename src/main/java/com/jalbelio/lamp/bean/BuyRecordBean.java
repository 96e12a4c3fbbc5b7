/*
 * One purchase record. Only pay_status is numeric; price and create_time stay as the server's
 * strings, and no parsing or formatting happens here.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyRecordBean implements Serializable {
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * price has no SerializedName, so Gson matches the JSON key by the field name itself; renaming
     * the field would stop it being filled.
     */
    private String price;
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("pay_status")
    private int payStatus;
    @SerializedName("create_time")
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }
}

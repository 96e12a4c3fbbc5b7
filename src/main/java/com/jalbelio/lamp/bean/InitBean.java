/*
 * Gson fills each URL and key from its snake_case name. disallowpackage has no annotation, so its
 * JSON key is the field name. The nested log_off object becomes a LogOffBean. Every field is
 * read-only once parsed.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The init data of system/init, kept in AppSettings for every later screen.
 */
public class InitBean implements Serializable {
    @SerializedName("agreement_url")
    private String agreementUrl;
    @SerializedName("privacy_url")
    private String privacyUrl;
    @SerializedName("customer_url")
    private String customerUrl;
    @SerializedName("refund_url")
    private String refundUrl;
    @SerializedName("pay_url")
    private String payUrl;
    @SerializedName("h5_referer")
    private String h5Referer;
    @SerializedName("real_appid")
    private String realAppid;
    @SerializedName("real_appkey")
    private String realAppkey;
    private String disallowpackage;
    /**
     * When log_off is missing, getLogOffBean returns null;
     * ActivityApplyCancellationBinding.setLogOffBean accepts that and shows empty notice text.
     */
    @SerializedName("log_off")
    private LogOffBean logOffBean;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getH5Referer() {
        return h5Referer;
    }

    public String getRealAppid() {
        return realAppid;
    }

    public String getRealAppkey() {
        return realAppkey;
    }

    public String getDisallowpackage() {
        return disallowpackage;
    }

    public LogOffBean getLogOffBean() {
        return logOffBean;
    }

    /**
     * The account log-off part: its switch (1 shows the entry), the policy page and its notice text.
     */
    public static class LogOffBean implements Serializable {
        /**
         * The JSON key "switch" is a Java keyword, so the field is named switchX and the
         * annotation maps it. An absent key reads as 0, not 1, so the entry is not shown.
         */
        @SerializedName("switch")
        private int switchX;
        private String policy;
        private String content;

        public int getSwitchX() {
            return switchX;
        }

        public String getPolicy() {
            return policy;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * Login result: uid, email, session and rd are read under their own names. award_day maps to
 * awardDay and reads 0 when the server omits it.
 */
package com.jalbelio.lamp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String uid;
    private String email;
    private String session;
    private String rd;
    @SerializedName("award_day")
    private int awardDay;

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getSession() {
        return session;
    }

    public String getRd() {
        return rd;
    }

    public int getAwardDay() {
        return awardDay;
    }
}

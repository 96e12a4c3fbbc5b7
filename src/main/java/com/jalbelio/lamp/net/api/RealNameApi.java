/*
 * Retrofit declarations under the real/ path string. Three body-less POSTs return a TicketBean or
 * an AccessTokenBean, and realCheck submits id_card, name and result as form fields.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.AccessTokenBean;
import com.jalbelio.lamp.bean.TicketBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both ticket calls use TicketBean as their data type, so the type alone cannot tell a handler
 * which endpoint produced a result.
 */
public interface RealNameApi {
    /**
     * 获取nonce Ticket
     */
    @POST("nonce_ticket")
    Observable<BaseResponseBean<TicketBean>> getNonceTicket();

    /**
     * 确认实名
     */
    @FormUrlEncoded
    @POST("real_chk")
    Observable<BaseResponseBean<Void>> realCheck(@Field("id_card") String id_card, @Field("name") String name, @Field("result") String result);

    /**
     * 获取实名Ticket
     */
    @POST("sign_ticket")
    Observable<BaseResponseBean<TicketBean>> getSignTicket();

    /**
     * 获取AccessToken
     */
    @POST("access_token")
    Observable<BaseResponseBean<AccessTokenBean>> getAccessToken();

    class Factory {
        public static RealNameApi create() {
            return RetrofitManager.getInstance().createService(RealNameApi.class, "real/");
        }
    }
}

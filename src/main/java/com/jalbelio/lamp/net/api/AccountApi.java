/*
 * Retrofit declarations for the account endpoints: registration, device login, password login,
 * log-off, account check and code requests. Each call yields an RxJava Observable of
 * BaseResponseBean, and the data type differs per endpoint.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.bean.VipTimeBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Methods marked FormUrlEncoded send their Field arguments as a form body, while logOff posts with
 * no fields. Retrofit's Observables are cold, so no request is sent until someone subscribes.
 */
public interface AccountApi {
    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("reg")
    Observable<BaseResponseBean<Void>> register(@Field("username") String username, @Field("password") String password);

    /**
     * 注销
     */
    @POST("log_off")
    Observable<BaseResponseBean<Void>> logOff();
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("device_login")
    Observable<BaseResponseBean<LoginBean>> deviceLogin(@Field("client_id") String client_id, @Field("origin") String origin, @Field("device_token") String device_token);

    /**
     * 时间核对
     */
    @FormUrlEncoded
    @POST("chk_account_v3")
    Observable<BaseResponseBean<VipTimeBean>> checkAccount(@Field("server_sn") String server_sn);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponseBean<LoginBean>> login(@Field("username") String username, @Field("password") String password, @Field("device_token") String token);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("get_code")
    Observable<BaseResponseBean<Void>> getCode(@Field("type") String type, @Field("account") String account);

    class Factory {
        /**
         * Builds the implementation through RetrofitManager, passing the interface together with
         * the account/ path string.
         */
        public static AccountApi create() {
            return RetrofitManager.getInstance().createService(AccountApi.class, "account/");
        }
    }
}

/*
 * Retrofit declarations for get_info, reset_pass, change_pass and bind under the users/ path
 * string. Every call is a POST, and all but getInfo send form fields.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.UserBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * resetPassword and changePassword both call their new-password argument newPwd, but send it under
 * different form keys: password and new_password respectively.
 */
public interface UserApi {
    /**
     * 获取用户信息
     */
    @POST("get_info")
    Observable<BaseResponseBean<UserBean>> getInfo();

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("reset_pass")
    Observable<BaseResponseBean<Void>> resetPassword(@Field("code") String code, @Field("account") String account, @Field("password") String newPwd);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("change_pass")
    Observable<BaseResponseBean<Void>> changePassword(@Field("password") String password, @Field("new_password") String newPwd);

    /**
     * 绑定
     */
    @FormUrlEncoded
    @POST("bind")
    Observable<BaseResponseBean<Void>> bindAccount(@Field("code") String code, @Field("account") String account, @Field("password") String pwd, @Field("type") String type);

    class Factory {
        public static UserApi create() {
            return RetrofitManager.getInstance().createService(UserApi.class, "users/");
        }
    }
}

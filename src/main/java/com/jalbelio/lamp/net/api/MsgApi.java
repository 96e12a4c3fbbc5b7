/*
 * Retrofit declarations for the msg_list, get_ad_info and active_popup endpoints, created through
 * RetrofitManager with the msg/ path string.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.BannerBean;
import com.jalbelio.lamp.bean.ExpireBean;
import com.jalbelio.lamp.bean.ListBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MsgApi {
    /**
     * 获取消息列表
     */
    @POST("msg_list")
    Observable<BaseResponseBean<ListBean>> getMsgList();

    /**
     * Only getAdInfo takes a parameter, sent as the form field code; the other two post with no
     * body fields.
     */
    @FormUrlEncoded
    @POST("get_ad_info")
    Observable<BaseResponseBean<BannerBean>> getAdInfo(@Field("code")String code);

    /**
     * 获取过期信息
     */
    @POST("active_popup")
    Observable<BaseResponseBean<ExpireBean>> getActivePopup();

    class Factory {
        public static MsgApi create() {
            return RetrofitManager.getInstance().createService(MsgApi.class, "msg/");
        }
    }
}

/*
 * Retrofit declarations for the get_about, init and update POSTs under the system/ path string,
 * each returning a BaseResponseBean Observable.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.CheckAppBean;
import com.jalbelio.lamp.bean.InitBean;
import com.jalbelio.lamp.bean.ListAboutBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * init here is a POST whose body is parsed into InitBean, while InitChecker sends a GET to a URL
 * ending in system/init and reads only the status code.
 */
public interface SystemApi {
    /**
     * 获取关于信息
     */
    @POST("get_about")
    Observable<BaseResponseBean<ListAboutBean>> getAbout();

    /**
     * 初始化
     */
    @POST("init")
    Observable<BaseResponseBean<InitBean>> init();

    /**
     * 检测APP是否需要升级
     */
    @POST("update")
    Observable<BaseResponseBean<CheckAppBean>> checkUpdate();

    class Factory {
        public static SystemApi create() {
            return RetrofitManager.getInstance().createService(SystemApi.class, "system/");
        }
    }
}

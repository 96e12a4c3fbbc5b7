/*
 * Retrofit declaration for the get_line_v3 POST, which returns a LineBean and is built through
 * RetrofitManager with the server/ path string.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.LineBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ServerApi {
    /**
     * 获取节点列表
     */
    @POST("get_line_v3")
    Observable<BaseResponseBean<LineBean>> getLine();

    class Factory {
        public static ServerApi create() {
            return RetrofitManager.getInstance().createService(ServerApi.class, "server/");
        }
    }
}

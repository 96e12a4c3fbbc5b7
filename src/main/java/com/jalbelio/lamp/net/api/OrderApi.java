/*
 * Retrofit declaration for the order_list POST, whose response data is a List of BuyRecordBean
 * rather than a single bean; the Factory builds it through RetrofitManager.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;
import com.jalbelio.lamp.bean.BuyRecordBean;
import com.jalbelio.lamp.manager.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface OrderApi {
    /**
     * 获取购买记录列表
     */
    @POST("order_list")
    Observable<BaseResponseBean<List<BuyRecordBean>>> getOrderList();

    class  Factory {
        public static OrderApi create() {
            return RetrofitManager.getInstance().createService(OrderApi.class, "");
        }
    }

}

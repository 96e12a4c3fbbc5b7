package com.jalbelio.lamp.viewmodel.purchase;

import androidx.lifecycle.MutableLiveData;

import com.jalbelio.lamp.base.viewmodel.BaseViewModel;
import com.jalbelio.lamp.bean.BuyRecordBean;
import com.jalbelio.lamp.net.api.OrderApi;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's orders (order_list).
 */
public class BuyRecordViewModel extends BaseViewModel {
    //orders; empty when there are none or they could not be loaded
    public MutableLiveData<List<BuyRecordBean>> buyRecordLiveData = new MutableLiveData<>();

    public void loadBuyRecords() {
        OrderApi.Factory.create()
                .getOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<List<BuyRecordBean>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(List<BuyRecordBean> data) {
                        buyRecordLiveData.setValue(data != null ? data : new ArrayList<>());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a server error (ApiError) is shown as a toast, others only logged; the list then shows empty
                        super.onError(e);
                        buyRecordLiveData.setValue(new ArrayList<>());
                    }
                });
    }
}

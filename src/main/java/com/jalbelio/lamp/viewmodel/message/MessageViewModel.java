/*
 * The three load methods are independent and may be called in any order. Each builds a fresh API
 * client, runs the call on an io thread and switches to the main thread, where LiveData.setValue
 * must run. It unwraps the envelope last and posts only non-null data. None overrides onError, so
 * a failure goes to BaseObserver's own handling and the LiveData keeps its last value.
 */
package com.jalbelio.lamp.viewmodel.message;

import androidx.lifecycle.MutableLiveData;

import com.jalbelio.lamp.base.viewmodel.BaseViewModel;
import com.jalbelio.lamp.bean.BannerBean;
import com.jalbelio.lamp.bean.ExpireBean;
import com.jalbelio.lamp.bean.ListBean;
import com.jalbelio.lamp.net.api.MsgApi;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The msg/ requests: the expire popup, the mine-page banners and the message list.
 */
public class MessageViewModel extends BaseViewModel {
    //expire / activity popup
    public MutableLiveData<ExpireBean> expire = new MutableLiveData<>();
    //banners of the mine page
    public MutableLiveData<BannerBean> bannerLiveData = new MutableLiveData<>();
    //messages
    public MutableLiveData<ListBean> messageListLiveData = new MutableLiveData<>();

    /**
     * observeOn comes before compose because the unwrapping step must sit last before subscribe. A
     * null data value skips any operator placed after it.
     */
    public void loadExpire() {
        MsgApi.Factory.create()
                .getActivePopup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<ExpireBean>() {
                    // The Disposable is not kept here, so this view model has no handle to cancel
                    // the request.
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(ExpireBean data) {
                        // no data: no popup
                        if (data != null) {
                            // The value is set only for a real popup. Observers therefore fire
                            // only when there is something to show.
                            expire.setValue(data);
                        }
                    }
                });
    }

    /**
     * The same chain as loadExpire, with the fixed position key passed to getAdInfo selecting
     * which banners come back.
     */
    public void loadBanners() {
        MsgApi.Factory.create()
                .getAdInfo("ucenter_middle")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(BannerBean data) {
                        // A success with null data leaves the previous banners in place instead of
                        // handing null to observers.
                        if (data != null) {
                            bannerLiveData.setValue(data);
                        }
                    }
                });
    }

    /**
     * Same chain and null rule as loadBanners. Observers of messageListLiveData never receive null
     * from here.
     */
    public void loadMessages() {
        MsgApi.Factory.create()
                .getMsgList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<ListBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(ListBean data) {
                        if (data != null) {
                            messageListLiveData.setValue(data);
                        }
                    }
                });
    }
}

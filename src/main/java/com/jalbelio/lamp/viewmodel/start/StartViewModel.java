/*
 * loadInit and checkUpdate report success and failure on separate LiveData. On success they post
 * the data as it is, null included. On failure they log, turn the throwable into an ApiError and
 * post it. loadAbout posts only non-null data and leaves failures to BaseObserver. All three use
 * the same chain: the call on an io thread, results on the main thread, the envelope unwrapped
 * last.
 */
package com.jalbelio.lamp.viewmodel.start;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.jalbelio.lamp.base.viewmodel.BaseViewModel;
import com.jalbelio.lamp.bean.CheckAppBean;
import com.jalbelio.lamp.bean.InitBean;
import com.jalbelio.lamp.bean.ListAboutBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.net.api.ApiError;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.api.SystemApi;
import com.jalbelio.lamp.net.observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Startup requests (init data, update check) and the about list.
 */
public class StartViewModel extends BaseViewModel {
    //init data, stored in AppSettings first
    public MutableLiveData<InitBean> initLiveData = new MutableLiveData<>();
    //init failed: the server can't be used
    public MutableLiveData<ApiError> userTipLiveData = new MutableLiveData<>();
    //update check result
    public MutableLiveData<CheckAppBean> checkAppLiveData = new MutableLiveData<>();
    //update check failed: startup goes on without it
    public MutableLiveData<ApiError> retryLiveData = new MutableLiveData<>();
    //about list
    public MutableLiveData<ListAboutBean> aboutData = new MutableLiveData<>();

    public void loadInit() {
        SystemApi.Factory.create()
                .init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<InitBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(InitBean data) {
                        // The data is stored before it is posted, so observers of initLiveData can
                        // already read it from AppSettings. A null data value is stored and posted
                        // as is.
                        AppSettings.getInstance().setInitBean(data);
                        initLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("init failed", e.toString());
                        // A server refusal such as code 500 arrives as the transformer's ApiError
                        // and is kept with code 500. A timeout or a parse failure becomes
                        // ApiError(-1, its message).
                        userTipLiveData.setValue(ApiError.from(e));
                        // super.onError is not called, so onComplete is called by hand to run
                        // BaseObserver's completion step after a failure.
                        onComplete();
                    }
                });
    }

    public void checkUpdate() {
        SystemApi.Factory.create()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<CheckAppBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(CheckAppBean data) {
                        // Unlike loadAbout, this also posts a null result, so observers must allow
                        // for null.
                        checkAppLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("update check failed", e.toString());
                        // Failure is posted on retryLiveData, apart from userTipLiveData, so a
                        // failed update check can be told from a failed init.
                        retryLiveData.setValue(ApiError.from(e));
                        onComplete();
                    }
                });
    }

    public void loadAbout() {
        SystemApi.Factory.create()
                .getAbout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<ListAboutBean>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(ListAboutBean data) {
                        // A success with no data leaves aboutData unchanged.
                        if (data != null) {
                            aboutData.setValue(data);
                        }
                    }
                });
    }
}

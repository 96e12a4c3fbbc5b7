/*
 * View model for the real-name verification flow. It offers four independent requests: fetching an
 * access token, a sign ticket and a nonce ticket, and submitting the ID number, name and result.
 * Each request runs on the IO scheduler and is observed on the main thread. Each success is
 * published to its own LiveData, so screens observe the fields rather than receive return values.
 * The methods do not call one another, so any order between them, such as getting the tickets
 * before submitting, is left to the caller.
 */
package com.jalbelio.lamp.model.auth;

import androidx.lifecycle.MutableLiveData;

import com.jalbelio.lamp.base.viewmodel.BaseViewModel;
import com.jalbelio.lamp.bean.AccessTokenBean;
import com.jalbelio.lamp.bean.TicketBean;
import com.jalbelio.lamp.net.api.RealNameApi;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 实名认证：access token、sign/nonce ticket、提交实名结果
 */
public class RealNameVerifier extends BaseViewModel {
    /**
     * Set on the main thread with the token each time requestAccessToken delivers data.
     */
    public MutableLiveData<AccessTokenBean> accessTokenData = new MutableLiveData<>();
    /**
     * Sign and nonce tickets use the same TicketBean type but separate LiveData, so observers can
     * tell the two answers apart.
     */
    public MutableLiveData<TicketBean> signTicketData = new MutableLiveData<>();
    public MutableLiveData<TicketBean> nonceTicketData = new MutableLiveData<>();
    /**
     * The value posted is a Void and so always null; observers must react to the emission itself,
     * not to its value.
     */
    public MutableLiveData<Void> verifySuccessData = new MutableLiveData<>();

    /**
     * Each call starts a new request, and every delivered result replaces the LiveData value.
     */
    public void requestAccessToken() {
        RealNameApi.Factory.create()
                .getAccessToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<AccessTokenBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(AccessTokenBean data) {
                        // setValue is used because the result is observed on the main thread;
                        // calling it from another thread would throw.
                        accessTokenData.setValue(data);
                    }
                });
    }

    public void requestSignTicket() {
        RealNameApi.Factory.create()
                .getSignTicket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<TicketBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(TicketBean data) {
                        // Only delivered data reaches this LiveData; this class publishes nothing
                        // on failure.
                        signTicketData.setValue(data);
                    }
                });
    }

    public void requestNonceTicket() {
        RealNameApi.Factory.create()
                .getNonceTicket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<TicketBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(TicketBean data) {
                        // Observers of the nonce ticket get the same kind of object as sign-ticket
                        // observers, only through a different field.
                        nonceTicketData.setValue(data);
                    }
                });
    }

    /**
     * The three strings are passed unchanged to the API, in this order; this method does not check
     * the ID number.
     */
    public void submitRealName(String idCard, String name, String result) {
        RealNameApi.Factory.create()
                .realCheck(idCard, name, result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        // A success publishes null, so verifySuccessData observers see an emission
                        // whose value is null.
                        verifySuccessData.setValue(data);
                    }
                });
    }
}

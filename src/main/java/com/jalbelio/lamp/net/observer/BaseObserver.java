/*
 * Base RxJava Observer that can show a LoadingDialog, with setCancelEnabled(false), from
 * subscription until completion or error; it forwards the subscription to onStart and each item to
 * onData. An ApiError goes to the overridable showError, other errors are logged, and either way
 * onError calls onComplete so the dialog is dismissed. Subclasses that override onComplete must
 * call super to keep that dismissal.
 */
package com.jalbelio.lamp.net.observer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.net.api.ApiError;
import com.jalbelio.lamp.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private boolean showLoading = false;
    private LoadingDialog loadingDialog;

    public BaseObserver() {

    }

    public BaseObserver(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.setCancelEnabled(false);
            loadingDialog.show();
        }
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onData(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiError) {
            showError((ApiError) e);
        } else {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
        onComplete();
    }

    @Override
    public void onComplete() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public abstract void onStart(Disposable d);

    public abstract void onData(T t);

    public void showError(ApiError error) {
        // Code 2000 clears the stored session with no toast, and 1012 shows fixed text instead of
        // the server message. Any other code toasts the error's own message.
        if (error.getCode() == 2000) {
            AppSettings.getInstance().clearSession();
        } else if (error.getCode() == 1012) {
            ToastUtils.showShort("已发送，请在短信内查看");
        } else {
            ToastUtils.showShort(error.getErrorMessage());
        }
    }
}

/*
 * Runs account and user network requests and reports each result through its own LiveData. Every
 * method follows one path: it builds the AccountApi or UserApi client, runs the call on the io
 * scheduler, delivers on the Android main thread, applies RxSchedulerTransformer, and subscribes a
 * BaseObserver. That observer's onData writes any session data into the AppSettings and UserCache
 * singletons before it sets the LiveData. Login, device login and logout write that shared state.
 * loadVipTime is the only method that forwards errors to errorLiveData; the others leave errors to
 * BaseObserver's own showError.
 */
package com.jalbelio.lamp.account.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.base.viewmodel.BaseViewModel;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.bean.UserBean;
import com.jalbelio.lamp.bean.VipTimeBean;
import com.jalbelio.lamp.net.api.ApiError;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.observer.BaseObserver;
import com.jalbelio.lamp.net.api.AccountApi;
import com.jalbelio.lamp.net.api.UserApi;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.ui.account.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountViewModel extends BaseViewModel {
    //login
    public MutableLiveData<LoginBean> loginLiveData = new MutableLiveData<>();
    // send code
    public MutableLiveData<Void> sendCodeLiveData;
    // reset password
    public MutableLiveData<Void> resetPasswordLiveData;
    // bind email
    public MutableLiveData<Void> bindEmailLiveData;
    // change password
    public MutableLiveData<Void> changePasswordLiveData;
    //load user info
    public MutableLiveData<UserBean> userInfoLiveData;
    //vip
    public MutableLiveData<VipTimeBean> vipTimeLiveData;
    //token-login
    public MutableLiveData<LoginBean> tokenLoginLiveData = new MutableLiveData<>();
    //register
    public MutableLiveData<Void> registerLiveData;

    //error
    public MutableLiveData<ApiError> errorLiveData;

    /**
     * Creates the LiveData that are not initialised at their declaration (loginLiveData and
     * tokenLoginLiveData are). Once construction ends every field is non-null, which the holder's
     * constructor relies on when it copies them.
     */
    public AccountViewModel() {
        registerLiveData = new MutableLiveData<>();
        sendCodeLiveData = new MutableLiveData<>();
        resetPasswordLiveData = new MutableLiveData<>();
        bindEmailLiveData = new MutableLiveData<>();
        changePasswordLiveData = new MutableLiveData<>();
        userInfoLiveData = new MutableLiveData<>();
        vipTimeLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    /**
     * Sends the emailed code together with the new password. A Void reference can only be null, so
     * success sets resetPasswordLiveData to null. Observers must react to the emission itself, not
     * to its value.
     */
    public void resetPassword(String code, String email, String password) {
        UserApi.Factory.create()
                .resetPassword(code, email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(Void data) {
                        resetPasswordLiveData.setValue(data);
                    }
                });
    }

    /**
     * Like resetPassword, a successful registration only signals registerLiveData. It saves
     * nothing to AppSettings or UserCache, so no session exists afterwards.
     */
    public void register(String email, String password) {
        AccountApi.Factory.create()
                .register(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        registerLiveData.setValue(data);
                    }
                });
    }

    /**
     * Calls bindAccount with the fixed action string "bindEmail" next to the code and credentials,
     * then signals bindEmailLiveData. The email stored in AppSettings is not changed here.
     */
    public void bindEmail(String code, String email, String password) {
        UserApi.Factory.create()
                .bindAccount(code, email, password, "bindEmail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        bindEmailLiveData.setValue(data);
                    }
                });
    }

    /**
     * Calls logOff, and wipes local account state only when the call succeeds. A failed call
     * leaves the session and user data in place. This is the only observer here that is built with
     * true.
     */
    public void logout() {
        AccountApi.Factory.create()
                .logOff()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>(true) {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        ToastUtils.showLong("注销成功");
                        // The session is first set to an empty string and then cleared, and the
                        // user is set to null and then cleared. The login type stores true, the
                        // same value loginWithToken stores, while the email login stores false.
                        AppSettings.getInstance().setSession("");
                        UserCache.getInstance().setUser(null);
                        AppSettings.getInstance().clearSession();
                        AppSettings.getInstance().setLoginType(true);
                        UserCache.getInstance().clearUser();
                        AppSettings.getInstance().setEmail("");
                        AppSettings.getInstance().setPassword("");
                        ActivityUtils.startActivity(LoginActivity.class);
                        ActivityUtils.finishAllActivities();
                    }
                });
    }

    /**
     * Queries checkAccount for the given uid. Its showError override is the only one here that
     * feeds errorLiveData, so observers of that LiveData hear about VIP-time failures and nothing
     * else.
     */
    public void loadVipTime(String uid) {
        AccountApi.Factory.create()
                .checkAccount(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<VipTimeBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(VipTimeBean data) {
                        vipTimeLiveData.setValue(data);
                    }

                    @Override
                    public void showError(ApiError error) {
                        errorLiveData.setValue(error);
                    }
                });
    }

    /**
     * Sends the email, the password and the stored getUmengToken value. On success it saves the
     * credentials, plus the response's award day, session and rd, then sets loginLiveData last.
     * Any observer that reads AppSettings in its callback therefore already sees the new session.
     */
    public void login(String email, String password) {
        AccountApi.Factory.create()
                .login(email, password,
                        AppSettings.getInstance().getUmengToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(LoginBean data) {
                        AppSettings.getInstance().setEmail(email);
                        AppSettings.getInstance().setPassword(password);
                        // false marks an email/password login. loginWithToken stores true instead.
                        AppSettings.getInstance().setLoginType(false);
                        AppSettings.getInstance().setDay(data.getAwardDay());
                        AppSettings.getInstance().setSession(data.getSession());
                        AppSettings.getInstance().setRd(data.getRd());
                        // The uid becomes a string by concatenation; for example, 1024 becomes
                        // "1024".
                        UserCache.getInstance().setUserId(data.getUid() + "");
                        loginLiveData.setValue(data);
                    }

                    // This override only calls super, so errors get the same handling as in the
                    // observers that don't override showError.
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                    }
                });
    }

    /**
     * type and email are passed to getCode unchanged. Success only signals sendCodeLiveData, with
     * null.
     */
    public void sendCode(String type, String email) {
        AccountApi.Factory.create()
                .getCode(type, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        sendCodeLiveData.setValue(data);
                    }
                });
    }

    /**
     * Caches the fetched user in UserCache before setting userInfoLiveData, so observers that read
     * UserCache in their callback get the fresh user.
     */
    public void loadUserInfo() {
        UserApi.Factory.create()
                .getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(UserBean data) {
                        UserCache.getInstance().setUser(data);
                        userInfoLiveData.setValue(data);
                    }
                });
    }

    /**
     * Sends the old and new passwords. On success only changePasswordLiveData fires, and the
     * password that login saved in AppSettings is left as it was.
     */
    public void changePassword(String oldPassword, String newPassword) {
        UserApi.Factory.create()
                .changePassword(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(Void data) {
                        changePasswordLiveData.setValue(data);
                    }
                });
    }

    /**
     * Logs in by device, with no user input: it sends the stored device id, the string "android"
     * and getUmengToken. The email it saves comes from the response, and it stores no password. As
     * in login, every setting is written before tokenLoginLiveData is set.
     */
    public void loginWithToken() {
        AccountApi.Factory.create()
                .deviceLogin(AppSettings.getInstance().getDeviceId(), "android",
                        AppSettings.getInstance().getUmengToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onData(LoginBean data) {
                        AppSettings.getInstance().setEmail(data.getEmail());
                        AppSettings.getInstance().setDay(data.getAwardDay());
                        AppSettings.getInstance().setLoginType(true);
                        AppSettings.getInstance().setSession(data.getSession());
                        AppSettings.getInstance().setRd(data.getRd());
                        UserCache.getInstance().setUserId(data.getUid() + "");
                        tokenLoginLiveData.setValue(data);
                    }

                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                    }
                });
    }
}

/*
 * Exposes an AccountViewModel's account LiveData and operations through one holder object. The
 * constructor copies each LiveData reference from the view model that createViewModel supplies, so
 * observing a holder field means observing the view model's own instance. Each public method
 * passes its arguments unchanged to the view-model method of the same name, and the results come
 * back on those shared LiveData.
 */
package com.jalbelio.lamp.account.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.jalbelio.lamp.base.viewmodel.BaseViewModelHolder;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.bean.UserBean;
import com.jalbelio.lamp.bean.VipTimeBean;
import com.jalbelio.lamp.net.api.ApiError;

public class AccountLiveDataHolder extends BaseViewModelHolder<AccountViewModel> {
    //token-login
    public MutableLiveData<LoginBean> tokenLoginLiveData;
    //login
    public MutableLiveData<LoginBean> loginLiveData;
    // send code
    public MutableLiveData<Void> sendCodeLiveData;
    // reset password
    public MutableLiveData<Void> resetPasswordLiveData;
    //register
    public MutableLiveData<Void> registerLiveData;
    //load user info
    public MutableLiveData<UserBean> userInfoLiveData;
    //vip
    public MutableLiveData<VipTimeBean> vipTimeLiveData;
    //error
    public MutableLiveData<ApiError> errorLiveData;
    // bind email
    public MutableLiveData<Void> bindEmailLiveData;
    // change password
    public MutableLiveData<Void> changePasswordLiveData;

    /**
     * Runs after the base constructor. Each assignment copies a reference, not the LiveData
     * itself, so values the view model sets later are seen through these fields too. Every field
     * read here is created in AccountViewModel's constructor or at its declaration, so none of
     * them is null.
     */
    public AccountLiveDataHolder() {
        loginLiveData = viewModel.loginLiveData;
        tokenLoginLiveData = viewModel.tokenLoginLiveData;
        registerLiveData = viewModel.registerLiveData;
        sendCodeLiveData = viewModel.sendCodeLiveData;
        resetPasswordLiveData = viewModel.resetPasswordLiveData;
        userInfoLiveData = viewModel.userInfoLiveData;
        vipTimeLiveData = viewModel.vipTimeLiveData;
        errorLiveData = viewModel.errorLiveData;
        bindEmailLiveData = viewModel.bindEmailLiveData;
        changePasswordLiveData = viewModel.changePasswordLiveData;
    }

    @Override
    protected AccountViewModel createViewModel() {
        return new AccountViewModel();
    }

    public void login(String email, String password) {
        viewModel.login(email, password);
    }

    public void register(String email, String password) {
        viewModel.register(email, password);
    }

    public void sendCode(String type, String email) {
        viewModel.sendCode(type, email);
    }

    public void loadUserInfo() {
        viewModel.loadUserInfo();
    }

    public void resetPassword(String code, String email, String password) {
        viewModel.resetPassword(code, email, password);
    }

    public void changePassword(String oldPassword, String newPassword) {
        viewModel.changePassword(oldPassword, newPassword);
    }

    public void loadVipTime(String uid) {
        viewModel.loadVipTime(uid);
    }

    /**
     * On success, the view model's logout clears the stored session and credentials and returns
     * the app to the login screen.
     */
    public void logout() {
        viewModel.logout();
    }

    public void bindEmail(String code, String email, String password) {
        viewModel.bindEmail(code, email, password);
    }

    public void loginWithToken() {
        viewModel.loginWithToken();
    }
}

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
    // change password
    public MutableLiveData<Void> changePasswordLiveData;
    // send code
    public MutableLiveData<Void> sendCodeLiveData;
    //check code
    public MutableLiveData<Void> verifyCodeLiveData;
    //load user info
    public MutableLiveData<UserBean> userInfoLiveData;
    //vip
    public MutableLiveData<VipTimeBean> vipTimeLiveData;
    //error
    public MutableLiveData<ApiError> errorLiveData;
    // bind email
    public MutableLiveData<Void> bindEmailLiveData;
    // reset password
    public MutableLiveData<Void> resetPasswordLiveData;

    public AccountLiveDataHolder() {
        loginLiveData = viewModel.loginLiveData;
        tokenLoginLiveData = viewModel.tokenLoginLiveData;
        verifyCodeLiveData = viewModel.verifyCodeLiveData;
        changePasswordLiveData = viewModel.changePasswordLiveData;
        sendCodeLiveData = viewModel.sendCodeLiveData;
        userInfoLiveData = viewModel.userInfoLiveData;
        vipTimeLiveData = viewModel.vipTimeLiveData;
        errorLiveData = viewModel.errorLiveData;
        bindEmailLiveData = viewModel.bindEmailLiveData;
        resetPasswordLiveData = viewModel.resetPasswordLiveData;
    }

    @Override
    protected AccountViewModel createViewModel() {
        return new AccountViewModel();
    }

    public void login(String email, String password) {
        viewModel.login(email, password);
    }

    public void verifyCode(String code, String email) {
        viewModel.verifyCode(code, email);
    }

    public void changePassword(String oldPassword, String newPassword) {
        viewModel.changePassword(oldPassword, newPassword);
    }

    public void loadUserInfo() {
        viewModel.loadUserInfo();
    }

    public void sendEmailCode(String email, String language, String type) {
        viewModel.sendEmailCode(email, language, type);
    }

    public void resetPassword(String code, String newPassword) {
        viewModel.resetPassword(code, newPassword);
    }

    public void loadVipTime(String uid) {
        viewModel.loadVipTime(uid);
    }

    public void logout() {
        viewModel.logout();
    }

    public void bindEmail(String email, String code, String password) {
        viewModel.bindEmail(email, code, password);
    }

    public void loginWithToken() {
        viewModel.loginWithToken();
    }
}

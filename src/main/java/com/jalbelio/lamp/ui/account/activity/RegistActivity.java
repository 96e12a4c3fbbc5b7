/*
 * Registers an account with email and password, then signs in with the same values. A sign-up
 * click checks both fields and calls register. registerLiveData then shows a toast and calls
 * login. loginLiveData then shows a toast, closes LoginActivity and opens MainActivity. Both
 * observers are registered in initView with this activity as lifecycle owner.
 */
package com.jalbelio.lamp.ui.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.databinding.ActivityRegistBinding;
import com.jalbelio.lamp.ui.main.activity.MainActivity;

public class RegistActivity extends BaseActivity<ActivityRegistBinding> {

    //邮箱、密码
    private String email, password;

    //是否可见密码
    private boolean passwordVisible = false;

    //viewModel
    private AccountLiveDataHolder viewModel = new AccountLiveDataHolder();


    /**
     * Forwards every click on the three registered views to onClick.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onClick;

    /**
     * 观察返回
     */
    private void observeLogin() {
        viewModel.loginLiveData.observe(this, loginBean -> onLoginSuccess(loginBean));
    }

    /**
     * 观察注册成功
     */
    private void observeRegisterSuccess() {
        viewModel.registerLiveData.observe(this, unused -> onRegisterSuccess(unused));
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(LoginBean loginBean) {
        ToastUtils.showShort("登录成功");
        // LoginActivity opened this page without finishing, so it is still in the back stack;
        // closing it keeps Back from MainActivity from landing on login.
        ActivityUtils.finishActivity(LoginActivity.class);
        //启动主页
        MainActivity.start(mActivity);
    }


    /**
     * 注册成功-自动调用登录
     */
    private void onRegisterSuccess(Void unused) {
        // The follow-up login reuses the email and password saved on the sign-up click, so it
        // sends what was submitted even if the fields changed since.
        ToastUtils.showShort("注册成功");
        //自动登录
        viewModel.login(email, password);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_sign_up:
                // Saved to fields here because onRegisterSuccess needs them later for the
                // automatic login.
                email = binding.etEmail.getText().toString();
                password = binding.etPassword.getText().toString();
                // Only emptiness is checked. The first empty field shows its toast, and register is
                // not called.
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                viewModel.register(email, password);
                break;
            case R.id.iv_regist_see:
                // Each tap flips the flag; the icon's selected state mirrors it, and the cursor
                // returns to the end of the text.
                passwordVisible = !passwordVisible;
                binding.ivRegistSee.setSelected(passwordVisible);
                binding.etPassword.setTransformationMethod(
                        passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                break;
        }
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegistActivity.class));
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_regist;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        //为toolbar加上状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar);
        binding.tvLeft.setOnClickListener(clickListener);
        binding.tvSignUp.setOnClickListener(clickListener);
        binding.ivRegistSee.setOnClickListener(clickListener);
        // Both observers are set up here, so the register-then-login chain can finish while this
        // page is active.
        observeRegisterSuccess();
        observeLogin();
    }
}

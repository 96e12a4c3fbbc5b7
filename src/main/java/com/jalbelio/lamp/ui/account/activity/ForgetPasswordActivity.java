/*
 * Lets a user reset a password by email in two steps. The code button sends a request through the
 * view model; when sendCodeLiveData fires, a toast shows and a 60 s countdown blocks the button.
 * The reset button checks that email, code and password are non-empty, then calls resetPassword;
 * when resetPasswordLiveData fires, a toast shows and the page finishes. Both observers are bound
 * to this activity's lifecycle, and onDestroy cancels the countdown.
 */
package com.jalbelio.lamp.ui.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.databinding.ActivityForgetPasswordBinding;

/**
 * 忘记密码成功后返回登录界面
 */
public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswordBinding> {

    /**
     * Holds the latest countdown only; startCountDown replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    //重置密码页面需要重置密码的邮箱
    private String email;
    /**
     * Read from the inputs only on a reset click; email is also read on a code click.
     */
    private String verificationCode;
    private String password;
    //是否可见密码
    private boolean passwordVisible = false;
    //vm
    private AccountLiveDataHolder viewModel = new AccountLiveDataHolder();


    /**
     * 观察结果
     */
    private void observeResetSuccess() {
        // A finished reset: toast, then close the page.
        viewModel.resetPasswordLiveData.observe(this, unused -> {
            onResetSuccess(unused);

        });
    }

    /**
     * 观察结果
     */
    private void observeCodeSent() {
        // A sent code starts the 60 s countdown.
        viewModel.sendCodeLiveData.observe(this, unused -> {
            onCodeSent(unused);
        });

    }

    /**
     * 重置密码成功
     *
     * @param unused
     */
    private void onResetSuccess(Void unused) {
        ToastUtils.showShort(getResources().getString(R.string.text_reset_success));
        finish();
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));

    }

    /**
     * 忘记密码-验证码成功
     *
     * @param unused
     */
    private void onCodeSent(Void unused) {
        ToastUtils.showShort(getResources().getString(R.string.text_verify_code_sent));
        startCountDown();

    }


    /**
     * All four clickable views share clickListener, and this switch on the view id routes each
     * click.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.iv_forget_see:
                // Each tap flips the flag. The icon's selected state mirrors it, and the field
                // switches between plain and masked text.
                passwordVisible = !passwordVisible;
                binding.ivForgetSee.setSelected(passwordVisible);
                binding.etPassword.setTransformationMethod(
                        passwordVisible ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end after the display mode changes, e.g. index 8 for
                // an 8-character password.
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                break;
            case R.id.tv_code:
                // A code needs only the email; an empty field shows a toast and sends nothing.
                email = binding.etEmail.getText().toString();
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                //调用发送验证码接口
                viewModel.sendCode("reset_pass", email);
                break;
            case R.id.tv_reset:
                // Fields are checked in the order email, code, password; the first empty one shows
                // a toast and stops the reset request.
                email = binding.etEmail.getText().toString();
                verificationCode = binding.etCode.getText().toString();
                password = binding.etPassword.getText().toString();
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                if (ObjectUtils.isEmpty(verificationCode)) {
                    ToastUtils.showShort("请输入邮箱验证码");
                    return;
                }
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                //调用重置密码接口
                viewModel.resetPassword(verificationCode, email, password);
                break;
        }
    }

    /**
     * 验证码获取，开启倒计时
     * */
    private void startCountDown() {
        // 60000 ms in total, ticking every 1000 ms. The label shows whole seconds by integer
        // division, e.g. 59500 ms gives "59s后获取". Each tick disables the button again, so it stays
        // disabled until onFinish. A countdown still running from an earlier code is cancelled
        // first, so onDestroy's cancel reaches the only one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                binding.tvCode.setText(String.format("%ds后获取", millisUntilFinished / 1000));
                //点击后 按钮置灰
                binding.tvCode.setEnabled(false);
                binding.tvCode.setSelected(true);
            }

            @Override
            public void onFinish() {
                binding.tvCode.setText("获取验证码");
                //停止后 按钮启动
                binding.tvCode.setEnabled(true);
                binding.tvCode.setSelected(false);
                countDownTimer.cancel();
            }
        }.start();
    }


    /**
     * 结束获取验证码的倒计时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps later ticks from writing to this page's views once it is destroyed; the null check
        // covers a page closed before any code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //为toolbar加上状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar);
        binding.tvLeft.setOnClickListener(clickListener);
        binding.ivForgetSee.setOnClickListener(clickListener);
        binding.tvReset.setOnClickListener(clickListener);
        binding.tvCode.setOnClickListener(clickListener);
        // Registered with this activity as owner, so results arrive only while it is active and
        // the observers are dropped with it.
        observeCodeSent();
        observeResetSuccess();
    }

    /**
     * Forwards every click on the registered views to onClick.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = view -> onClick(view);
}

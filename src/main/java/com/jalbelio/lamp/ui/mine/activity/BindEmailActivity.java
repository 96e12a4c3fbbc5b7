/*
 * Binds an email to the current account through a chain of results. The get-code button asks the
 * view model to send a verification code, and a 60-second resend countdown starts once
 * sendCodeLiveData fires. Submit checks the three inputs and calls bindEmail. When
 * bindEmailLiveData fires, the screen logs in again with the same email and password, and when
 * loginLiveData fires it stores the password and closes. The email and password fields keep the
 * values read at click time, so the later callbacks reuse exactly what was sent.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.databinding.ActivityBindEmailBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.manager.AppSettings;

public class BindEmailActivity extends BaseActivity<ActivityBindEmailBinding> {

    /**
     * Tracks whether the password field shows plain text; the eye icon flips it and mirrors it in
     * its selected state.
     */
    private boolean passwordVisible = false;
    private CountDownTimer countDownTimer;
    /**
     * Set when get-code or submit is clicked. onVerifyResult and onBindResult read email and
     * password from these fields rather than from the inputs, so edits made after submitting are
     * not used for login or saved.
     */
    private String email;
    private String verifyCode;
    private String password;

    private final AccountLiveDataHolder viewModel = new AccountLiveDataHolder();

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onClick;

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.ivBack.setOnClickListener(clickListener);
        binding.ivPasswordEye.setOnClickListener(clickListener);
        binding.tvSubmit.setOnClickListener(clickListener);
        binding.tvGetCode.setOnClickListener(clickListener);
        // The observers are registered once here. Results arrive later through the view model's
        // live data, which is tied to this activity's lifecycle.
        observeCodeResult();
        observeVerifyResult();
        observeBindResult();
    }

    private void startCountDown() {
        // a second code sent before the first countdown ends replaces that countdown
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts 60,000 ms in 1,000 ms steps. onTick shows the whole seconds left by integer
        // division, so 59,400 ms remaining displays 59, and it keeps the button disabled and
        // selected until onFinish restores its label and state.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long l) {
                binding.tvGetCode.setText(String.format("%ds后获取", l / 1000));
                binding.tvGetCode.setEnabled(false);
                binding.tvGetCode.setSelected(true);
            }

            @Override
            public void onFinish() {
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setEnabled(true);
                binding.tvGetCode.setSelected(false);
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown would otherwise keep ticking into the views of the closed screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void observeVerifyResult() {
        viewModel.bindEmailLiveData.observe(this, this::onVerifyResult);
    }

    private void observeBindResult() {
        viewModel.loginLiveData.observe(this, this::onBindResult);
    }
    private void observeCodeResult() {
        viewModel.sendCodeLiveData.observe(this, this::onCodeSent);
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindEmailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Second step of the chain: binding succeeded, so it logs in with the email and password
     * captured at submit. The login result arrives in onBindResult.
     */
    private void onVerifyResult(Void bean) {
        ToastUtils.showShort(getResources().getString(R.string.text_email_bound));
        viewModel.login(email,password);
    }
    /**
     * Last step: after the re-login succeeds, the submitted password is saved in app settings and
     * the screen closes.
     */
    private void onBindResult(LoginBean bean) {
        AppSettings.getInstance().setPassword(password);
        finish();
    }
    private void onCodeSent(Void bean) {
        ToastUtils.showShort(getResources().getString(R.string.text_code_sent));
        startCountDown();
    }

    private void onClick(View view) {
        // Drops a second click on the same view within 1,000 ms, so a double tap can't send two
        // code requests or two bind requests.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code: // get verification code
                // Only the email is needed to request a code; if it is empty, a toast asks for it
                // and nothing is sent.
                email = binding.etEmail.getText().toString();
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                // The countdown starts in onCodeSent when the send result arrives, not at click
                // time.
                viewModel.sendCode("change_bind", email);
                break;
            case R.id.iv_back: // back
                finish();
                break;
            case R.id.tv_submit: // submit
                email = binding.etEmail.getText().toString();
                verifyCode = binding.etCode.getText().toString();
                password = binding.etPassword.getText().toString();
                // The checks run in the order email, code, password; the first empty input shows
                // its own toast and stops the submit.
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                if (ObjectUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort("请输入邮箱验证码");
                    return;
                }
                if (ObjectUtils.isEmpty(password)){
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                viewModel.bindEmail(verifyCode,email,password);
                break;
            case R.id.iv_password_eye: // toggle password visibility
                passwordVisible = !passwordVisible;
                binding.ivPasswordEye.setSelected(passwordVisible);
                binding.etPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so this puts it back at the
                // end of the text.
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                break;
        }
    }
}

/*
 * Signs a user in, either with email and password or with a stored token through the window icon;
 * the icon path needs only the agreement box ticked. Both results arrive through view-model
 * LiveData, and each shows a toast and opens MainActivity. The agreement line's two bracketed
 * titles become tappable spans that open the user agreement or privacy page in a web activity,
 * with URLs from the app's init data. Other buttons open registration or password reset.
 */
package com.jalbelio.lamp.ui.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.LoginBean;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityLoginBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Filled by setupAgreementText. Each entry is both the text to find and, through whether it
     * contains "用户", the key that picks which page a tap opens.
     */
    private final List<String> agreementLinks = new ArrayList<>();


    /**
     * Marks every occurrence of every link with a clickable span. Empty text gives an empty result
     * with no spans.
     */
    private CharSequence linkifyAgreements(String agreement, List<String> links) {
        if (TextUtils.isEmpty(agreement)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);

        //拼接可点击的部分
        for (String link : links) {
            // Tries every start index. Near the end regionMatches just returns false, because the
            // region would run past the text.
            for (int i = 0; i < agreement.length(); i++) {
                // Case-sensitive, exact match. For agreement "同意《用户协议》" and link "《用户协议》" (6
                // chars), the match is at i = 2 and the span covers 2 to 8.
                boolean isMatch = agreement.regionMatches(false, i, link, 0, link.length());
                if (isMatch) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //点击了
                            if (link.contains("用户")) {
                                UrlWebActivity.start(mActivity, new WebBean(
                                        "用户协议",
                                        AppSettings.getInstance().getInitBean().getAgreementUrl()
                                ));
                            } else {
                                UrlWebActivity.start(mActivity, new WebBean(
                                        "隐私协议",
                                        AppSettings.getInstance().getInitBean().getPrivacyUrl()
                                ));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Link text is drawn in the app's green with no underline, which
                            // replaces the default link look.
                            ds.setColor(getResources().getColor(R.color.color_0e8849));
                            ds.setUnderlineText(false);
                        }
                    }, i, i + link.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            }

        }
        return builder;
    }


    //是否可见密码
    private boolean passwordVisible = false;
    //邮箱、密码
    private String email, password;
    private AccountLiveDataHolder viewModel = new AccountLiveDataHolder();

    /**
     * 观察返回
     */
    private void observeLogin() {
        viewModel.loginLiveData.observe(this, loginBean -> {
            onLoginResult(loginBean);
        });
    }

    /**
     * 登录成功
     *
     * @param loginBean
     */
    private void onLoginResult(LoginBean loginBean) {
        ToastUtils.showShort("登录成功");
        //启动主页
        MainActivity.start(mActivity);
    }

    /**
     * All five registered views share clickListener, and this switch on the view id routes each
     * click.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                RegistActivity.start(mActivity);
                break;
            case R.id.iv_login_see:
                passwordVisible = !passwordVisible;
                binding.ivLoginSee.setSelected(passwordVisible);
                binding.etPassword.setTransformationMethod(
                        passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                break;
            case R.id.iv_window:
                // Token login checks only the agreement box; no input fields are read.
                if (!binding.cbAgree.isChecked()) {
                    ToastUtils.showShort("登录前请先确认并同意隐私协议条款");
                    return;
                }
                viewModel.loginWithToken();
                break;
            case R.id.tv_cpn_login:
                // Checks run in the order email, password, agreement; the first failure shows a
                // toast and login is not called.
                email = binding.etEmail.getText().toString();
                password = binding.etPassword.getText().toString();
                LogUtils.e("点击");
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (!binding.cbAgree.isChecked()) {
                    ToastUtils.showShort("登录前请先确认并同意隐私协议条款");
                    return;
                }
                viewModel.login(email, password);
                break;
            case R.id.tv_forget:
                //查看forgetPass界面
                ForgetPasswordActivity.start(mActivity);
                break;
        }

    }

    /**
     * 自动登录成功
     */
    private void onAutoLogin(LoginBean loginBean) {
        //启动主页
        ToastUtils.showShort("登录成功");
        MainActivity.start(mActivity);
    }

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = view -> onClick(view);

    /**
     * Finishes the calling activity right after starting login, so Back from login does not return
     * to it.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /**
     * 设置协议
     */
    private void setupAgreementText() {
        //设置隐私协议文本
        String text = binding.tvAgreement.getText().toString(); // 原始文本保持不变
        // Appended on each call, so this runs once per page, from initView.
        agreementLinks.add("《用户协议》");
        agreementLinks.add("《隐私政策》");
        binding.tvAgreement.setText(linkifyAgreements(text, agreementLinks));

        //设置点击监听的控件
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 观察自动登录
     */
    private void observeAutoLogin() {
        viewModel.tokenLoginLiveData.observe(this, loginBean -> {
            onAutoLogin(loginBean);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar);

        //注册点击监听
        binding.tvForget.setOnClickListener(clickListener);
        binding.tvCpnLogin.setOnClickListener(clickListener);
        binding.tvRegister.setOnClickListener(clickListener);
        binding.ivLoginSee.setOnClickListener(clickListener);
        binding.ivWindow.setOnClickListener(clickListener);
        //协议设置
        setupAgreementText();
        //观察登录
        observeLogin();
        //观察token校验成功，自动登录
        observeAutoLogin();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

}

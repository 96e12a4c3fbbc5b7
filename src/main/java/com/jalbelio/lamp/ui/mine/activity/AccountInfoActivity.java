/*
 * Account settings page. It offers binding an email, changing the password, logging out and, when
 * the server enables it, an account deletion entry. Its visible rows depend on values saved in
 * AppSettings and are refreshed on every onResume, so returning from the bind screen updates them.
 * Logging out clears the saved credentials, session and user cache, opens the login screen and
 * finishes MainActivity.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.databinding.ActivityAccountInfoBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.ui.account.activity.LoginActivity;
import com.jalbelio.lamp.ui.main.activity.MainActivity;

public class AccountInfoActivity extends BaseActivity<ActivityAccountInfoBinding> {

    @SuppressLint("NonConstantResourceId")
    private void handleClick(View view) {
        // A second tap on the same view within 1000 ms is ignored.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_at_bind_email:
                // 绑定邮箱
                BindEmailActivity.start(mActivity);
                break;
            case R.id.tv_at_logout:
                // 退出登录
                if (GlobalFlagCache.connectState == 2) {
                    ToastUtils.showShort("请先断开加速");
                    return;
                }
                // The saved email and password are emptied before the session and user cache are
                // cleared, so nothing of the old account is left for the login screen.
                AppSettings.getInstance().setEmail("");
                AppSettings.getInstance().setPassword("");
                AppSettings.getInstance().clearSession();
                AppSettings.getInstance().setLoginType(true);
                UserCache.getInstance().clearUser();
                LoginActivity.start(mActivity);
                // Finishing MainActivity means that going back from the login screen cannot return
                // to the logged-in screens.
                ActivityUtils.finishActivity(MainActivity.class);
                break;
            case R.id.tv_change_pwd:
                // Changing the password requires a bound email: the saved one, as for the bind entry.
                if (ObjectUtils.isEmpty(AppSettings.getInstance().getEmail())) {
                    ToastUtils.showShort("请先绑定邮箱");
                    return;
                }
                ModifyPassowrdActivity.start(mActivity);
                break;
        }
    }

    /**
     * This only hides the bind row and shows the logout row; it never reverses either change, and
     * both stay as the layout set them otherwise.
     */
    private void updateViews() {
        if (ObjectUtils.isNotEmpty(AppSettings.getInstance().getEmail())) {
            binding.tvAtBindEmail.setVisibility(View.GONE);
        }
        if (AppSettings.getInstance().isLoggedIn()) {
            binding.tvAtLogout.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.icBack.setOnClickListener(clickListener);
        binding.tvAtLogout.setOnClickListener(clickListener);
        binding.tvAtBindEmail.setOnClickListener(clickListener);
        binding.tvChangePwd.setOnClickListener(clickListener);
        // The deletion entry is shown and made clickable only when the log-off bean's switchX is
        // 1.
        if(AppSettings.getInstance().getInitBean().getLogOffBean().getSwitchX() == 1) {
            binding.tvLogOff.setVisibility(View.VISIBLE);
            binding.tvLogOff.setOnClickListener(v ->
                ActivityUtils.startActivity( ApplyCancellationActivity.class));
        }else {
            binding.tvLogOff.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Refreshing here picks up an email saved on BindEmailActivity when this page comes back
        // into view.
        super.onResume();
        updateViews();
    }

}

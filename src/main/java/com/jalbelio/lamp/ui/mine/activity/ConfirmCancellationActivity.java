/*
 * Confirms deletion of the account. The log-off details from the app's init data are bound into
 * the layout, and the agreement link opens the log-off policy page taken from the same data.
 * Confirm calls the view model's logout only once the agree box is ticked, while back and cancel
 * just close the screen.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.databinding.ActivityConfirmCancellationBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

public class ConfirmCancellationActivity extends BaseActivity<ActivityConfirmCancellationBinding> {

    private AccountLiveDataHolder viewModel = new AccountLiveDataHolder();

    private final View.OnClickListener clickListener = this::onClick;


    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleLayout.titleBar);
        // Reads the init data and its log-off bean from app settings with no null check; the
        // layout takes its text from this bean through data binding.
        binding.setLogOffBean(AppSettings.getInstance().getInitBean().getLogOffBean());
        binding.titleLayout.tvTitle.setText("确认账号注销");
        binding.titleLayout.ivBack.setOnClickListener(clickListener);
        binding.tvAgreement.setOnClickListener(clickListener);
        binding.tvConfirm.setOnClickListener(clickListener);
        binding.tvCancel.setOnClickListener(clickListener);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_confirm_cancellation;
    }
    private void onClick(View v) {
        if (!DebouncingUtils.isValid(v, 1000)) {
            return;
        }
        switch (v.getId()) {
            // Back and cancel fall through to the same finish.
            case R.id.iv_back: // back
            case R.id.tv_cancel: // cancel
            finish();
                break;
            case R.id.tv_confirm: // confirm cancellation
            // If the agreement box is not ticked, a toast asks for it and logout is not called.
            if (!binding.cbAgree.isChecked()){
                ToastUtils.showShort("请先同意注销协议");
                return;
            }
            viewModel.logout();
                break;
            case R.id.tv_agreement: // cancellation agreement
                UrlWebActivity.start(mActivity,new WebBean("账号注销协议",
                        AppSettings.getInstance().getInitBean().getLogOffBean().getPolicy()));
                break;

        }
    }
}

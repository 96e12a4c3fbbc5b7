/*
 * First step of account deletion. It binds the log-off bean from the init settings into the
 * layout, opens the deletion policy as a web page, and moves on to ConfirmCancellationActivity
 * only when the agreement box is checked. All three clickable views share one debounced listener.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityApplyCancellationBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;

public class ApplyCancellationActivity extends BaseActivity<ActivityApplyCancellationBinding> {

    private AccountLiveDataHolder account = new AccountLiveDataHolder();


    @SuppressLint("NonConstantResourceId")
    private void handleClick(View v) {
        // A second tap on the same view within 1000 ms is dropped.
        if (!DebouncingUtils.isValid(v, 1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // The next step stays closed until the agreement checkbox is ticked.
                if(!binding.cbAgree.isChecked()) {
                    ToastUtils.showShort("请先同意注销协议");
                    return;
                }
                ActivityUtils.startActivity( ConfirmCancellationActivity.class);
                break;
            case R.id.tc_policy:
                // The policy URL comes from the same log-off bean that the layout is bound to.
                UrlWebActivity.start(mActivity, new WebBean("账号注销协议",
                        AppSettings.getInstance().getInitBean().getLogOffBean().getPolicy()));
                break;
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_cancellation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar comes from an included layout. Its back icon has the iv_back id that
        // handleClick switches on.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.includeTitle.titleBar);
        // Binding the bean lets the layout read the log-off fields directly.
        binding.setLogOffBean(AppSettings.getInstance().getInitBean().getLogOffBean());
        binding.includeTitle.tvTitle.setText("申请账号注销");
        binding.includeTitle.ivBack.setOnClickListener(clickListener);
        binding.tcPolicy.setOnClickListener(clickListener);
        binding.btnNext.setOnClickListener(clickListener);
    }
}

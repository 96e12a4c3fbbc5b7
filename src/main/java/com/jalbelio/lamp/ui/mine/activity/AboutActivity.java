/*
 * Shows the about page: a fixed version text, the init bean bound into the layout, and rows that
 * open web pages. Every row builds a WebBean from a title and a URL taken from AppSettings' init
 * bean. All rows share one click listener. The after-sales row is shown and made clickable only
 * when a refund URL is configured.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityAboutBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.web.activity.RefundWebActivity;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @SuppressLint("NonConstantResourceId")
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_at_privacy:
                UrlWebActivity.start(mActivity, new WebBean(getResources().getString(R.string.privacy_policy), AppSettings.getInstance().getInitBean().getPrivacyUrl()));
                break;
            case R.id.tv_at_agreement:
                UrlWebActivity.start(mActivity, new WebBean(getResources().getString(R.string.user_agreement), AppSettings.getInstance().getInitBean().getAgreementUrl()));
                break;
            case R.id.tv_at_custom:
                UrlWebActivity.start(mActivity, new WebBean("客服", AppSettings.getInstance().getInitBean().getCustomerUrl()));
                break;
            case R.id.tv_save:
                RefundWebActivity.start(mActivity, new WebBean("售后服务", AppSettings.getInstance().getInitBean().getRefundUrl()));
                break;
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.icBack.setOnClickListener(clickListener);
        binding.tvAtCustom.setOnClickListener(clickListener);
        binding.tvAtAgreement.setOnClickListener(clickListener);
        binding.tvAtPrivacy.setOnClickListener(clickListener);
        // The version shown is a fixed string, not read from the package.
        binding.tvVersion.setText("1.1.8");
        binding.setInitBean(AppSettings.getInstance().getInitBean());
        // Without a refund URL, the after-sales row keeps its layout visibility and gets no
        // listener, so taps on it do nothing.
        if (ObjectUtils.isNotEmpty(AppSettings.getInstance().getInitBean().getRefundUrl())) {
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.tvSave.setOnClickListener(clickListener);
        }
    }
}

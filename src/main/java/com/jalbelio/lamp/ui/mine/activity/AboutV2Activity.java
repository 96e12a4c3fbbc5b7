/*
 * Shows a second about page. Its list is built from a local version row followed by the rows
 * loaded by StartViewModel. Tapping a list row opens its URL in UrlWebActivity when it has one.
 * The fixed links and the after-sales row work as on the first about page, sharing one click
 * listener. The adapter and updateList work on the same aboutList instance.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.AboutBean;
import com.jalbelio.lamp.bean.ListAboutBean;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityAboutV2Binding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.mine.adapter.AboutAdapter;
import com.jalbelio.lamp.ui.web.activity.RefundWebActivity;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;

import java.util.ArrayList;
import java.util.List;

public class AboutV2Activity extends BaseActivity<ActivityAboutV2Binding> {

    private AboutAdapter adapter;
    /**
     * Its aboutData feeds updateList once loadAbout has produced a result.
     */
    private StartViewModel viewModel = new StartViewModel();
    /**
     * The adapter receives this same list, and the item click handler indexes into it, so
     * positions match the rows shown.
     */
    private List<AboutBean> aboutList = new ArrayList<>();

    private void observeData() {
        viewModel.aboutData.observe(this, this::updateList);
    }

    /**
     * Each result rebuilds the whole list. For example, three server rows give four entries, with
     * the version row at position 0 and the server rows at positions 1 to 3.
     */
    private void updateList(ListAboutBean bean) {
        aboutList.clear();
        // The version row has an empty URL, so the item click check leaves taps on it without
        // effect.
        aboutList.add(new AboutBean("版本号", "1.1.8", ""));
        aboutList.addAll(bean.getList());
        adapter.setList(aboutList);
    }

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
            case R.id.tv_save:
                RefundWebActivity.start(mActivity, new WebBean("售后服务", AppSettings.getInstance().getInitBean().getRefundUrl()));
                break;
        }
    }

    /**
     * One listener is shared by the back button, the two policy links and the after-sales entry.
     */
    private final View.OnClickListener clickListener = this::handleClick;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.icBack.setOnClickListener(clickListener);
        binding.tvAtAgreement.setOnClickListener(clickListener);
        binding.tvAtPrivacy.setOnClickListener(clickListener);
        // The after-sales row is wired only when a refund URL exists.
        if (ObjectUtils.isNotEmpty(AppSettings.getInstance().getInitBean().getRefundUrl())) {
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.tvSave.setOnClickListener(clickListener);
        }
        // The adapter is created on the still-empty list; rows appear when updateList calls
        // setList.
        adapter = new AboutAdapter(aboutList);
        binding.rvAbout.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvAbout.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows whose URL is empty are not opened.
                if (ObjectUtils.isNotEmpty(aboutList.get(position).getUrl())) {
                    UrlWebActivity.start(mActivity, new WebBean(aboutList.get(position).getName(), aboutList.get(position).getUrl()));
                }
            }
        });
        // LiveData hands an observer the latest value when it starts observing, so calling
        // loadAbout before observeData does not lose the result.
        viewModel.loadAbout();
        observeData();
    }
}

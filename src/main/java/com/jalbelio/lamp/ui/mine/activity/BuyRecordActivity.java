/*
 * Lists the user's purchase records. A progress dialog shows while the view model loads. When
 * buyRecordLiveData delivers the list, it is copied into the list the adapter was built with and
 * shown; if the list is empty, an inflated empty view is shown instead. Both the renew icon on a
 * row and the go-to-mall button in the empty view post the "no_update_app" bus event with 1 and
 * close the screen.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityBuyRecordBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.BuyRecordBean;
import com.jalbelio.lamp.viewmodel.purchase.BuyRecordViewModel;
import com.jalbelio.lamp.ui.mine.adapter.BuyRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordActivity extends BaseActivity<ActivityBuyRecordBinding> {
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onClick;
    private BuyRecordViewModel viewModel = new BuyRecordViewModel();
    private BuyRecordAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; onRecordsLoaded clears and refills it on
     * each delivery.
     */
    private List<BuyRecordBean> records = new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.ivBack.setOnClickListener(clickListener);
        adapter = new BuyRecordAdapter(records);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.setAdapter(adapter);
        // Registers the renew icon for child clicks. The handler ignores the position, so the
        // renew icon does the same thing on every row.
        adapter.addChildClickViewIds(R.id.iv_renew);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        startProgressDialog(true);
        // The request is sent before the observer is attached; the live data still hands its
        // latest value to the observer once the activity is active.
        viewModel.loadBuyRecords();
        observeRecords();
    }

    public void observeRecords() {
        viewModel.buyRecordLiveData.observe(this, this::onRecordsLoaded);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_buy_record;
    }

    private void onRecordsLoaded(List<BuyRecordBean> bean) {
        stopProgressDialog();

        // Clearing first replaces the previous contents instead of appending to them, so a
        // repeated delivery does not duplicate rows.
        records.clear();
        records.addAll(bean);
        LogUtils.e("购买记录",GsonUtils.toJson(records));
        if (ObjectUtils.isNotEmpty(records)){
            adapter.setList(records);

        }else {
            showEmptyView();
        }
    }
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BusUtils.post("no_update_app",1);
        finish();
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // back
                finish();
                break;
            // This id belongs to the button in the empty view wired up in showEmptyView, so the
            // shared click listener also handles it.
            case R.id.tv_go_mall: // go to mall from the empty view
                BusUtils.post("no_update_app",1);
                finish();
                break;
        }
    }

    private void showEmptyView() {
        // Inflated without a parent; the adapter then places it when the list has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_buy_record, null, false);
        emptyView.findViewById(R.id.tv_go_mall).setOnClickListener(clickListener);
        adapter.setEmptyView(emptyView);
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BuyRecordActivity.class);
        activity.startActivity(intent);
    }
}

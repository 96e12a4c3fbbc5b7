/*
 * Shows the user's messages in a list. The adapter is built on the messages list and given an
 * empty layout in advance. When messageListLiveData delivers a result, its list replaces the
 * adapter's contents, and back is the only click handled.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityMessageBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.ListBean;
import com.jalbelio.lamp.bean.MessageBean;
import com.jalbelio.lamp.viewmodel.message.MessageViewModel;
import com.jalbelio.lamp.ui.mine.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<ActivityMessageBinding> {

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onClick;
    private MessageViewModel viewModel = new MessageViewModel();
    private List<MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.ivBack.setOnClickListener(clickListener);
        adapter = new MessageAdapter(messages);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.setAdapter(adapter);
        // Set before any data arrives, so the empty layout shows while the adapter's list is
        // empty, both before the first result and when the result has no items.
        adapter.setEmptyView(R.layout.layout_empty_message);
        // Loading starts before observing; the live data's latest value still reaches the observer
        // once it is attached and the activity is active.
        viewModel.loadMessages();
        observeMessages();
    }

    private void observeMessages() {
        viewModel.messageListLiveData.observe(this,this::onMessagesLoaded);
    }

    private void onMessagesLoaded(ListBean bean) {
        // setList replaces what the adapter showed before with the delivered list instead of
        // appending to it.
        adapter.setList(bean.getList());
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // back
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }
}

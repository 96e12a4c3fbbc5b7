/*
 * Non-cancelable centred update dialog whose close button posts "no_update_app" with value 1 on
 * BusUtils and then dismisses. Any code subscribed to that tag learns the user closed the prompt.
 * The same post is sent by ExpireDialog's image tap.
 */
package com.jalbelio.lamp.dialog.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogSpeedVipBinding;
import com.jalbelio.lamp.base.BasesDialogFragemnt;

/**
 * @ Description  更新弹窗
 */
public class NoUpdateDialog extends BasesDialogFragemnt<DialogSpeedVipBinding> {

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> handleClick(v);

    //点击事件分发
    private void handleClick(View v) {
        // iv_close is the only wired view, so it is the only handled id.
        switch (v.getId()) {
            case R.id.iv_close:
                // The post is sent before the dismiss, so subscribers hear about it even though
                // the fragment is going away.
                BusUtils.post("no_update_app", 1);
                dismissAllowingStateLoss();
                break;
        }
    }

    public static NoUpdateDialog newInstance() {
        Bundle args = new Bundle();
        NoUpdateDialog fragment = new NoUpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBottom() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_speed_vip;
    }

    @Override
    protected void initView() {
        // Only the close button gets a listener; nothing else in the layout reacts to taps.
        binding.ivClose.setOnClickListener(clickListener);
    }
}

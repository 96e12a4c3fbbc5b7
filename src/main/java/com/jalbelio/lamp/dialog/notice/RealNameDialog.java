/*
 * Non-cancelable centred prompt asking the user to complete real-name verification. Its confirm
 * button opens RealNameAuthActivity and then closes the dialog. Its cancel button only closes it.
 * Both buttons share one listener that switches on the view id.
 */
package com.jalbelio.lamp.dialog.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogWechatFaceBinding;
import com.jalbelio.lamp.base.BasesDialogFragemnt;
import com.jalbelio.lamp.ui.main.activity.RealNameAuthActivity;

/**
 * @ Description  实名认证弹窗
 */
public class RealNameDialog extends BasesDialogFragemnt<DialogWechatFaceBinding> {

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> handleClick(v);

    //点击事件分发
    private void handleClick(View v) {
        switch (v.getId()) {
            // There is no break after this case, so iv_confirm starts the activity and then runs
            // into the iv_cancel case and dismisses the dialog too.
            case R.id.iv_confirm:
                RealNameAuthActivity.start(getActivity());
            case R.id.iv_cancel:
                // Reached by both buttons; allowing state loss lets the dismiss go through even
                // after the activity's state has been saved.
                dismissAllowingStateLoss();
                break;
        }
    }

    public static RealNameDialog newInstance() {
        Bundle args = new Bundle();
        RealNameDialog fragment = new RealNameDialog();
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
        return R.layout.dialog_wechat_face;
    }

    @Override
    protected void initView() {
        binding.ivConfirm.setOnClickListener(clickListener);
        binding.ivCancel.setOnClickListener(clickListener);
    }
}

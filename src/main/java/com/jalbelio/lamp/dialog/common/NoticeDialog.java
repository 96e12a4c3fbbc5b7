/*
 * Non-cancelable centred notice dialog. It shows the dialog_line_tip layout and closes only when
 * its confirm button is tapped. The click goes through a single listener that switches on the view
 * id.
 */
package com.jalbelio.lamp.dialog.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogLineTipBinding;
import com.jalbelio.lamp.base.BasesDialogFragemnt;

/**
 * @ Description  公告的dialog
 */
public class NoticeDialog extends BasesDialogFragemnt<DialogLineTipBinding> {

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> handleClick(v);

    //点击事件分发
    private void handleClick(View v) {
        // Only tv_confirm is wired, so this is the only case; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismissAllowingStateLoss();
                break;
        }
    }

    public static NoticeDialog newInstance() {
        Bundle args = new Bundle();
        NoticeDialog fragment = new NoticeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBottom() {
        // false keeps the dialog centred instead of at the bottom, as in the other centred dialogs
        // here.
        return false;
    }

    @Override
    public boolean isCancelable() {
        // Back and outside taps cannot close it; tv_confirm is required.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_line_tip;
    }

    @Override
    protected void initView() {
        binding.tvConfirm.setOnClickListener(clickListener);
    }
}

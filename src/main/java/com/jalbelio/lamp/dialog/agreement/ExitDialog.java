/*
 * Non-cancelable centred dialog whose only wired control, ivConfirm, ends the whole app through
 * AppUtils.exitApp.
 */
package com.jalbelio.lamp.dialog.agreement;

import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogUserTipBinding;
import com.jalbelio.lamp.base.BasesDialogFragemnt;

/**
 * @ Description  退出app
 */
public class ExitDialog extends BasesDialogFragemnt<DialogUserTipBinding> {

    public static ExitDialog newInstance() {
        Bundle args = new Bundle();
        ExitDialog fragment = new ExitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_tip;
    }

    @Override
    protected void initView() {
        // The dialog is never dismissed here; the exit call itself is the only way out.
        binding.ivConfirm.setOnClickListener(v -> AppUtils.exitApp());
    }

    @Override
    public boolean isBottom() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}

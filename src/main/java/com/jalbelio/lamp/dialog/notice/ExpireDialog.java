/*
 * Account-expiry dialog built from an ExpireBean passed in the arguments. It loads the bean's
 * image into ivRefresh, which acts as the update button, and shows or hides the close button using
 * the bean's isClosed flag. Tapping the image posts "no_update_app" on BusUtils before dismissing.
 * The close button only dismisses.
 */
package com.jalbelio.lamp.dialog.notice;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogExpireBinding;
import com.jalbelio.lamp.base.BaseDialogFragemnt;
import com.jalbelio.lamp.bean.ExpireBean;

/**
 * Description 账户过期弹窗
 */
public class ExpireDialog extends BaseDialogFragemnt<DialogExpireBinding> {

    /**
     * Read from the arguments in initView; null until then.
     */
    private ExpireBean expireInfo;

    /**
     * 取消点击
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 图片点击
     */
    private void onUpdateClick(View view) {
        // Posts the same tag and value as NoUpdateDialog's close button, so both dialogs trigger
        // the same subscriber.
        BusUtils.post("no_update_app", 1);
        dismiss();
    }

    public static ExpireDialog newInstance(ExpireBean expireBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", expireBean);
        ExpireDialog fragment = new ExpireDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exprie;
    }

    @Override
    protected void initView() {
        // Requires the arguments set by newInstance; a fragment created any other way has no
        // arguments and fails here.
        expireInfo = (ExpireBean) getArguments().getSerializable("data");
        Glide.with(getActivity())
                .load(expireInfo.getImg())
                .into(binding.ivRefresh);
        // Only the exact string "1" hides the close button, leaving the image as the only exit.
        // Null or any other value shows the button, because "1".equals never throws.
        binding.ivClose.setVisibility("1".equals(expireInfo.getIsClosed()) ? View.GONE : View.VISIBLE);
        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        binding.ivRefresh.setOnClickListener(v -> onUpdateClick(v));
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

}

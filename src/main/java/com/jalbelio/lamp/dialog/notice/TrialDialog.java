/*
 * Non-cancelable centred dialog telling the user how many free trial minutes they received. The
 * minutes string comes from the arguments under the key "string", and the confirm button dismisses
 * the dialog.
 */
package com.jalbelio.lamp.dialog.notice;

import android.os.Bundle;
import android.view.View;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogUserTimeBinding;
import com.jalbelio.lamp.base.BasesDialogFragemnt;

/**
 * @ Description  试用时长提示
 */
public class TrialDialog extends BasesDialogFragemnt<DialogUserTimeBinding> {

    /**
     * The minutes as text, inserted into the message unchanged.
     */
    private String duration;

    private void onConfirmClick(View view) {
        dismiss();
    }

    public static TrialDialog newInstance(String duration) {
        Bundle args = new Bundle();
        // initView reads the same "string" key; the two must stay the same.
        args.putString("string", duration);
        TrialDialog fragment = new TrialDialog();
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
        return R.layout.dialog_user_time;
    }

    @Override
    protected void initView() {
        duration = getArguments().getString("string");
        // For duration "30" the text reads "…您已获得30分钟免费试用时长". A null duration is formatted as the
        // text "null".
        binding.tvContent.setText(String.format("尊敬的用户您好，您已获得%s分钟免费试用时长", duration));
        binding.ivConfirm.setOnClickListener(v -> onConfirmClick(v));
    }
}

package com.jalbelio.lamp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbelio.lamp.R;

/**
 * The loading spinner shown while a request runs (view_dialog_loading on a transparent window).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_dialog_loading, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelEnabled(true);
    }

    /**
     * A loading dialog over the activity on top. (Named newInstance, not create(): a static
     * create() can't sit beside Dialog's own instance create().)
     */
    public static LoadingDialog newInstance() {
        Activity top = ActivityUtils.getTopActivity();
        return new LoadingDialog(top != null ? top : Utils.getApp());
    }

    /**
     * Whether back and outside taps close the dialog.
     */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }
}

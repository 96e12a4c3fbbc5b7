/*
 * Keeps the speed VIP dialog's close image and title text, found by id on its inflated root. No
 * data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_speed_vip.
 */
public class DialogSpeedVipBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final TextView titleText;

    public DialogSpeedVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivClose = root.findViewById(R.id.iv_close);
        // The title is not set here; executeBindings leaves it untouched.
        titleText = root.findViewById(R.id.title_text);
    }

    @Override
    protected void executeBindings() {
    }
}

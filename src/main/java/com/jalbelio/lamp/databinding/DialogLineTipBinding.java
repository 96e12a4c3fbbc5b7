/*
 * Holds the single confirm text of the line-tip dialog, looked up by id on the dialog's root. With
 * no bound data, executeBindings does nothing.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_line_tip.
 */
public class DialogLineTipBinding extends ViewDataBinding {
    public final TextView tvConfirm;

    public DialogLineTipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }

    @Override
    protected void executeBindings() {
    }
}

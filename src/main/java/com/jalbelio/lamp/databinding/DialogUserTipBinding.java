/*
 * Holds only the user-tip dialog's confirm view, found by id. No data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_user_tip.
 */
public class DialogUserTipBinding extends ViewDataBinding {
    public final TextView ivConfirm;

    public DialogUserTipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Typed TextView despite its prefix, so a non-TextView with this id throws
        // ClassCastException here.
        ivConfirm = root.findViewById(R.id.iv_confirm);
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Keeps the expiry dialog's refresh and close images, found by id on its inflated root. Nothing is
 * bound from data.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_exprie (the layout keeps that spelling).
 */
public class DialogExpireBinding extends ViewDataBinding {
    public final ImageView ivRefresh;
    public final ImageView ivClose;

    /**
     * Both fields are null if the root lacks those ids.
     */
    public DialogExpireBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivRefresh = root.findViewById(R.id.iv_refresh);
        ivClose = root.findViewById(R.id.iv_close);
    }

    @Override
    protected void executeBindings() {
    }
}

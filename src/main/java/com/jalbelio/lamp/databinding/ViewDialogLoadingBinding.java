/*
 * Binding for a loading-dialog layout that has no looked-up views and no variables. It exists only
 * so the layout can be inflated through data binding.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.view_dialog_loading.
 * LoadingDialog reads no views from it.
 */
public class ViewDialogLoadingBinding extends ViewDataBinding {

    public ViewDialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Left empty because there is nothing to bind.
     */
    @Override
    protected void executeBindings() {
    }
}

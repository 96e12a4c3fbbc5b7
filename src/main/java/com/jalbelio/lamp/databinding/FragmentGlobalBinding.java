package com.jalbelio.lamp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_global (text only, no views looked up).
 */
public class FragmentGlobalBinding extends ViewDataBinding {

    public FragmentGlobalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }
}

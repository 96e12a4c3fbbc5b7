package com.jalbelio.lamp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_start.
 * The splash screen has no views the code reads.
 */
public class ActivityStartBinding extends ViewDataBinding {

    public ActivityStartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }
}

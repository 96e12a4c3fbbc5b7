/*
 * Holds a nested toolbar binding and a WebView from an inflated root; nothing is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_web.
 */
public class ActivityWebBinding extends ViewDataBinding {

    public final LayoutWebToolbarBinding toolbar;
    public final WebView webView;

    public ActivityWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar view is wrapped in its own binding through the static bind factory, rather
        // than kept as a plain view.
        toolbar = LayoutWebToolbarBinding.bind(root.findViewById(R.id.toolbar));
        webView = root.findViewById(R.id.web_view);
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Keeps the purchase fragment's title container and WebView, found by id on the fragment's
 * inflated root. No data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for fragment_buy.
 */
public class FragmentBuyBinding extends ViewDataBinding {
    public final FrameLayout titleLayout;
    /**
     * WebView setup, such as settings or the URL to load, is not done here.
     */
    public final WebView webView;

    public FragmentBuyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleLayout = root.findViewById(R.id.title_layout);
        webView = root.findViewById(R.id.web_view);
    }

    @Override
    protected void executeBindings() {
    }
}

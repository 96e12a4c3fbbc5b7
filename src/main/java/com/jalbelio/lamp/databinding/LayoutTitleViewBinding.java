/*
 * Holds the title bar, back button and title text views of a shared title layout, each found by id
 * once in the constructor. No data is bound to them; callers set the title text and back-button
 * handling through the public fields.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.layout_title_view.
 * Included by activity_apply_cancellation and activity_confirm_cancellation.
 */
public class LayoutTitleViewBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView ivBack;
    public final TextView tvTitle;

    public LayoutTitleViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
    }

    /**
     * Left empty because the layout has no bound variables, so a rebind changes nothing.
     */
    @Override
    protected void executeBindings() {
    }
}

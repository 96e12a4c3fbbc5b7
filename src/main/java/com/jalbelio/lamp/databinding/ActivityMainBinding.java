/*
 * Keeps the main screen's pager and tab layout, found by id on an inflated root, with no data
 * bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.view.NoScrollViewPager;

/**
 * Binding for R.layout.activity_main.
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * The layout view with this id must be a NoScrollViewPager or a subclass; otherwise the
     * generic findViewById cast throws ClassCastException.
     */
    public final NoScrollViewPager viewPager;
    public final CommonTabLayout tabLayout;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
    }

    @Override
    protected void executeBindings() {
    }
}

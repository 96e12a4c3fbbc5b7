/*
 * Holds the mode screen's title controls, two tabs each exposed as a layout plus a text view, and
 * the app's NoScrollViewPager, all found by id on an inflated root. No data is bound, so tab
 * selection and paging are not handled in this class.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.view.NoScrollViewPager;

/**
 * Binding for R.layout.activity_spee_mode.
 */
public class ActivitySpeeModeBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView backButton;
    public final TextView editButton;
    /**
     * Each tab is exposed as a LinearLayout plus a TextView, and nothing here links either of them
     * to the pager.
     */
    public final LinearLayout smartTabLayout;
    public final TextView smartTab;
    public final LinearLayout globalTabLayout;
    public final TextView globalTab;
    public final NoScrollViewPager viewPager;

    public ActivitySpeeModeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        backButton = root.findViewById(R.id.backButton);
        editButton = root.findViewById(R.id.editButton);
        smartTabLayout = root.findViewById(R.id.smartTabLayout);
        smartTab = root.findViewById(R.id.smartTab);
        globalTabLayout = root.findViewById(R.id.globalTabLayout);
        globalTab = root.findViewById(R.id.globalTab);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    protected void executeBindings() {
    }
}

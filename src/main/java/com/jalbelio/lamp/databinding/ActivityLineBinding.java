/*
 * Holds references to the line screen's title area, note text, sliding tab strip and pager, found
 * by id on an inflated root. Nothing is bound from data.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_line.
 */
public class ActivityLineBinding extends ViewDataBinding {

    public final RelativeLayout titleLayout;
    public final ImageView backImg;
    public final TextView noteDesc;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * A field stays null for any id the layout lacks.
     */
    public ActivityLineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleLayout = root.findViewById(R.id.title_layout);
        backImg = root.findViewById(R.id.back_img);
        noteDesc = root.findViewById(R.id.note_desc);
        // The tab strip and pager are only looked up; no pager is attached to the tabs here.
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    protected void executeBindings() {
    }
}

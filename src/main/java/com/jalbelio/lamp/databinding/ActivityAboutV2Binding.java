/*
 * Holds the about screen's views, looked up once by id, including the RecyclerView rvAbout for its
 * rows. No variables are bound, so executeBindings is empty and the owning screen sets all content
 * through these fields.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_about_v2.
 */
public class ActivityAboutV2Binding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView icBack;
    public final RecyclerView rvAbout;
    public final TextView tvAtAgreement;
    public final TextView tvAtPrivacy;
    public final TextView tvSave;

    public ActivityAboutV2Binding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch.
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        icBack = root.findViewById(R.id.ic_back);
        rvAbout = root.findViewById(R.id.rv_about);
        tvAtAgreement = root.findViewById(R.id.tv_at_agreement);
        tvAtPrivacy = root.findViewById(R.id.tv_at_privacy);
        tvSave = root.findViewById(R.id.tv_save);
    }

    @Override
    protected void executeBindings() {
    }
}

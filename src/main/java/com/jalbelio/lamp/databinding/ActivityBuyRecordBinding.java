/*
 * Caches the title bar, back image and list of the purchase-record screen from an inflated root.
 * No data is bound, so all view work happens through the public final fields.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_buy_record.
 */
public class ActivityBuyRecordBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;

    public ActivityBuyRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        ivBack = root.findViewById(R.id.iv_back);
        // The list gets no adapter or layout manager here.
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }
}

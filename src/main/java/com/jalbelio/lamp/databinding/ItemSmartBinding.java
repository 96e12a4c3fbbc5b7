/*
 * Binds one app row from an AppBean. The constructor looks up the icon and name views by id.
 * setApp schedules a rebind that sets only the name text; the icon field is left for callers to
 * fill.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.AppBean;

/**
 * Binding for item_smart; the app's name is shown. SmartAdapter loads the icon.
 */
public class ItemSmartBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView name;

    private AppBean mApp;

    public ItemSmartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
    }

    /**
     * The stored bean is applied later, in executeBindings.
     */
    public void setApp(AppBean app) {
        mApp = app;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null app clears the name.
        name.setText(mApp != null ? mApp.getName() : null);
    }
}

/*
 * Looks up the account screen's title bar, back icon and four text rows once by id, so the screen
 * reaches them through these fields. No variables are bound, so executeBindings does nothing.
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
 * Binding for R.layout.activity_account_info.
 */
public class ActivityAccountInfoBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView icBack;
    public final TextView tvAtBindEmail;
    public final TextView tvChangePwd;
    public final TextView tvLogOff;
    public final TextView tvAtLogout;

    /**
     * findViewById returns null for an id that is not in the inflated layout, so a layout change
     * that drops a row leaves its field null.
     */
    public ActivityAccountInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        icBack = root.findViewById(R.id.ic_back);
        tvAtBindEmail = root.findViewById(R.id.tv_at_bind_email);
        tvChangePwd = root.findViewById(R.id.tv_change_pwd);
        tvLogOff = root.findViewById(R.id.tv_log_off);
        tvAtLogout = root.findViewById(R.id.tv_at_logout);
    }

    @Override
    protected void executeBindings() {
    }
}

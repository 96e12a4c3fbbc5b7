/*
 * Collects the input fields and buttons of the password-reset screen by id when the binding is
 * built on an inflated root, keeping them in final fields for the caller. executeBindings is empty
 * because no variable is bound, so a rebind changes nothing on screen.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_forgetpassword.
 */
public class ActivityForgetPasswordBinding extends ViewDataBinding {

    public final RelativeLayout toolbar;
    public final TextView tvLeft;
    public final EditText etEmail;
    public final EditText etCode;
    public final TextView tvCode;
    public final EditText etPassword;
    public final ImageView ivForgetSee;
    public final TextView tvReset;

    /**
     * Passing 0 to the base constructor declares no observable fields, so no data change triggers
     * a rebind.
     */
    public ActivityForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        tvLeft = root.findViewById(R.id.tv_left);
        etEmail = root.findViewById(R.id.et_email);
        etCode = root.findViewById(R.id.et_code);
        tvCode = root.findViewById(R.id.tv_code);
        etPassword = root.findViewById(R.id.et_password);
        ivForgetSee = root.findViewById(R.id.iv_forget_see);
        tvReset = root.findViewById(R.id.tv_reset);
    }

    @Override
    protected void executeBindings() {
    }
}

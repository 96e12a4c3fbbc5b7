/*
 * Gathers the login screen's views by id from an inflated root: the email and password fields,
 * image views, several text links, and the agreement checkbox with its text. No data is bound, so
 * executeBindings does nothing and all view state comes from code that holds this binding.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_login.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    public final RelativeLayout toolbar;
    public final EditText etEmail;
    public final EditText etPassword;
    public final ImageView ivLoginSee;
    public final TextView tvRegister;
    public final TextView tvForget;
    public final TextView tvCpnLogin;
    public final ImageView ivWindow;
    /**
     * Nothing here reads the checkbox; its checked state is only reachable through this field.
     */
    public final CheckBox cbAgree;
    public final TextView tvAgreement;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        etEmail = root.findViewById(R.id.et_email);
        etPassword = root.findViewById(R.id.et_password);
        ivLoginSee = root.findViewById(R.id.iv_login_see);
        tvRegister = root.findViewById(R.id.tv_register);
        tvForget = root.findViewById(R.id.tv_forget);
        tvCpnLogin = root.findViewById(R.id.tv_cpn_login);
        ivWindow = root.findViewById(R.id.iv_window);
        cbAgree = root.findViewById(R.id.cb_agree);
        tvAgreement = root.findViewById(R.id.tv_agreement);
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Exposes the password-change screen's views, found by id on an inflated root: old and new
 * password fields, each with its own eye image, plus back and submit controls. Nothing is bound,
 * so executeBindings leaves every view untouched.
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
 * Binding for R.layout.activity_modify_password.
 */
public class ActivityModifyPasswordBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView ivBack;
    public final EditText etOldPassword;
    /**
     * Each eye image is paired with the field declared just before it. Only the naming keeps that
     * pairing; no code here links them.
     */
    public final ImageView ivOldPasswordEye;
    public final EditText etNewPassword;
    public final ImageView ivNewPasswordEye;
    public final TextView tvSubmit;

    public ActivityModifyPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        ivBack = root.findViewById(R.id.iv_back);
        etOldPassword = root.findViewById(R.id.et_old_password);
        ivOldPasswordEye = root.findViewById(R.id.iv_old_password_eye);
        etNewPassword = root.findViewById(R.id.et_new_password);
        ivNewPasswordEye = root.findViewById(R.id.iv_new_password_eye);
        tvSubmit = root.findViewById(R.id.tv_submit);
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Holds the registration screen's toolbar, text views, email and password fields and eye image,
 * found by id. The fields are final and assigned once in the constructor. executeBindings is empty
 * because no layout variables exist.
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
 * Binding for R.layout.activity_regist.
 */
public class ActivityRegistBinding extends ViewDataBinding {

    public final RelativeLayout toolbar;
    public final TextView tvLeft;
    public final EditText etEmail;
    public final EditText etPassword;
    /**
     * Nothing here toggles the password field's input type; the image is only referenced.
     */
    public final ImageView ivRegistSee;
    public final TextView tvSignUp;

    public ActivityRegistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        tvLeft = root.findViewById(R.id.tv_left);
        etEmail = root.findViewById(R.id.et_email);
        etPassword = root.findViewById(R.id.et_password);
        ivRegistSee = root.findViewById(R.id.iv_regist_see);
        tvSignUp = root.findViewById(R.id.tv_sign_up);
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Holds direct references to the views of the email-binding screen. They are looked up by id once,
 * when the binding is built on an inflated root. Nothing is bound from data: the fields are final
 * and the rebind step is empty, so callers work on the views through the public fields.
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
 * Binding for R.layout.activity_bind_email.
 */
public class ActivityBindEmailBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView ivBack;
    public final EditText etEmail;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final EditText etPassword;
    public final ImageView ivPasswordEye;
    public final TextView tvSubmit;

    /**
     * Each field is null if the root lacks that id, because findViewById returns null rather than
     * throwing.
     */
    public ActivityBindEmailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        ivBack = root.findViewById(R.id.iv_back);
        etEmail = root.findViewById(R.id.et_email);
        etCode = root.findViewById(R.id.et_code);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        etPassword = root.findViewById(R.id.et_password);
        ivPasswordEye = root.findViewById(R.id.iv_password_eye);
        tvSubmit = root.findViewById(R.id.tv_submit);
    }

    @Override
    protected void executeBindings() {
    }
}

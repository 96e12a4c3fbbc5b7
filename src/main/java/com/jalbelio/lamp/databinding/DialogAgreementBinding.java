/*
 * Keeps the agreement dialog's content text and its cancel and confirm texts, found by id on the
 * dialog's inflated root. No data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_agreement.
 */
public class DialogAgreementBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public DialogAgreementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // executeBindings sets nothing, so the content text must be filled by whoever holds the
        // binding.
        tvContent = root.findViewById(R.id.tv_content);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }

    @Override
    protected void executeBindings() {
    }
}

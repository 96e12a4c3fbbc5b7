/*
 * Holds the cancel and confirm views of this dialog, found by id on its inflated root.
 * executeBindings is empty, as no data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_wechat_face.
 */
public class DialogWechatFaceBinding extends ViewDataBinding {
    /**
     * Both are TextView despite the iv prefix.
     */
    public final TextView ivCancel;
    public final TextView ivConfirm;

    public DialogWechatFaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivCancel = root.findViewById(R.id.iv_cancel);
        ivConfirm = root.findViewById(R.id.iv_confirm);
    }

    @Override
    protected void executeBindings() {
    }
}

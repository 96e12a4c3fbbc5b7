/*
 * Holds the user-time dialog's content and confirm views by id. Nothing is bound, so
 * executeBindings is empty.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for dialog_user_time.
 */
public class DialogUserTimeBinding extends ViewDataBinding {
    public final TextView tvContent;
    /**
     * Although named with an iv prefix, this is typed TextView, so the layout view must be a
     * TextView or a subclass.
     */
    public final TextView ivConfirm;

    public DialogUserTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvContent = root.findViewById(R.id.tv_content);
        ivConfirm = root.findViewById(R.id.iv_confirm);
    }

    @Override
    protected void executeBindings() {
    }
}

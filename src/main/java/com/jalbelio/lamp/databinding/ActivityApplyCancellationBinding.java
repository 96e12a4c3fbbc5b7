/*
 * Binding for the log-off request screen: the included title bar gets its own
 * LayoutTitleViewBinding, the check box, policy text and next button are looked up by id, and the
 * notice view is found by its tag. setLogOffBean stores the data and requests a rebind, and
 * executeBindings writes the notice text.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.InitBean;

/**
 * Binding for R.layout.activity_apply_cancellation.
 * The log-off notice is shown above the agreement box.
 */
public class ActivityApplyCancellationBinding extends ViewDataBinding {

    public final LayoutTitleViewBinding includeTitle;
    public final CheckBox cbAgree;
    public final TextView tcPolicy;
    public final Button btnNext;
    private final TextView mboundView1;
    private InitBean.LogOffBean mLogOffBean;

    public ActivityApplyCancellationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The include's root goes to a child binding, so the title's views are reached through
        // includeTitle, not directly.
        includeTitle = new LayoutTitleViewBinding(bindingComponent, root.findViewById(R.id.include_title));
        cbAgree = root.findViewById(R.id.cb_agree);
        tcPolicy = root.findViewById(R.id.tc_policy);
        btnNext = root.findViewById(R.id.btn_next);
        mboundView1 = root.findViewWithTag("binding_1");
    }

    public void setLogOffBean(InitBean.LogOffBean logOffBean) {
        mLogOffBean = logOffBean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no LogOffBean, text stays null and the notice shows empty.
        String text = null;
        if (mLogOffBean != null) {
            text = mLogOffBean.getContent();
        }
        mboundView1.setText(text);
        // The child binding is flushed in the same pass, so the title and the notice update
        // together.
        includeTitle.executePendingBindings();
    }
}

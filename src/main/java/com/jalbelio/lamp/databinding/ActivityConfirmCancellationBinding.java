/*
 * Wires the log-off confirmation screen from an inflated root: most views are found by id, one
 * text view by tag, and the title layout is wrapped in a nested binding. setLogOffBean stores the
 * bean and requests a rebind. executeBindings copies the bean's content into the tagged view, then
 * flushes the nested title binding.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.InitBean;

/**
 * Binding for R.layout.activity_confirm_cancellation.
 * The log-off notice is shown above the agreement box.
 */
public class ActivityConfirmCancellationBinding extends ViewDataBinding {

    public final LayoutTitleViewBinding titleLayout;
    public final CheckBox cbAgree;
    public final TextView tvAgreement;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    private final TextView mboundView1;
    private InitBean.LogOffBean mLogOffBean;

    public ActivityConfirmCancellationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleLayout = new LayoutTitleViewBinding(bindingComponent, root.findViewById(R.id.title_layout));
        cbAgree = root.findViewById(R.id.cb_agree);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        // This view is looked up by tag, not id. executeBindings calls setText on it without a
        // null check, so the layout must carry this tag.
        mboundView1 = root.findViewWithTag("binding_1");
    }

    public void setLogOffBean(InitBean.LogOffBean logOffBean) {
        mLogOffBean = logOffBean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        String text = null;
        // A null bean leaves text null, so setText clears the view.
        if (mLogOffBean != null) {
            text = mLogOffBean.getContent();
        }
        mboundView1.setText(text);
        titleLayout.executePendingBindings();
    }
}

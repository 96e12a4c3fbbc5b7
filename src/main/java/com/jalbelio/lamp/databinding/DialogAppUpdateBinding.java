/*
 * Binds the app-update dialog. Views are found by id, and a CheckAppBean passed to setBean is
 * stored for executeBindings, which writes its version name and content into two text views. The
 * progress bar, progress text and button row are only exposed, not bound, so their state comes
 * from callers.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.CheckAppBean;

/**
 * Binding for dialog_app_update; the bean's version name and content are shown.
 */
public class DialogAppUpdateBinding extends ViewDataBinding {
    public final TextView versionText;
    public final TextView contentText;
    public final LinearLayout progressLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final LinearLayout buttonLayout;
    public final TextView cancelText;
    public final View divider;
    public final TextView sureText;

    private CheckAppBean mBean;

    public DialogAppUpdateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        versionText = root.findViewById(R.id.version_text);
        contentText = root.findViewById(R.id.content_text);
        progressLayout = root.findViewById(R.id.progress_layout);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
        buttonLayout = root.findViewById(R.id.button_layout);
        cancelText = root.findViewById(R.id.cancel_text);
        divider = root.findViewById(R.id.divider);
        sureText = root.findViewById(R.id.sure_text);
    }

    /**
     * The stand-in runtime has no scheduled rebind, so the bean is shown right away (the caller
     * does not call executePendingBindings).
     */
    public void setBean(CheckAppBean bean) {
        // Store the bean before requesting the rebind: executeBindings reads this field, so the
        // reverse order could show the previous bean.
        mBean = bean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        String version = null;
        String content = null;
        // With no bean, both locals stay null, and setText(null) leaves the two views empty.
        if (mBean != null) {
            version = mBean.getVersionName();
            content = mBean.getContent();
        }
        versionText.setText(version);
        contentText.setText(content);
    }
}

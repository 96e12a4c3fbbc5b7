/*
 * Binds one message row from a MessageBean. The three text views are looked up by id in the
 * constructor. setBean only stores the bean and schedules a rebind. executeBindings then copies
 * the title, content and creation time into the views.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MessageBean;

/**
 * Binding for item_message; the message's title, content and time are shown.
 */
public class ItemMessageBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvTime;

    private MessageBean mBean;

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
    }

    /**
     * The views keep their old text until the scheduled rebind runs executeBindings.
     */
    public void setBean(MessageBean bean) {
        mBean = bean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // All three start as null so that a null bean clears every view. Without this, a reused
        // row would keep showing the previous message.
        String title = null;
        String content = null;
        String time = null;
        if (mBean != null) {
            title = mBean.getTitle();
            content = mBean.getContent();
            time = mBean.getCreateTime();
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        tvTime.setText(time);
    }
}

package com.jalbelio.lamp.ui.mine.adapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MessageBean;
import com.jalbelio.lamp.databinding.MessageItemBinding;

import java.util.List;

/**
 * Each MessageBean is shown purely through the layout's bindings and needs no extra view code.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseDataBindingHolder<MessageItemBinding>> {

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<MessageItemBinding> holder, MessageBean item) {
        MessageItemBinding binding = holder.getDataBinding();
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setBean(item);
            // Forces the binding to apply at once, so a recycled row never shows the previous
            // item's data.
            binding.executePendingBindings();
        }
    }
}

/*
 * Binds each MessageBean to one item_message row; the row's content is set only through the
 * layout's bean variable, and executePendingBindings applies it at once so a recycled row does not
 * show the previous message for a frame.
 */
package com.jalbelio.lamp.ui.mine.adapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MessageBean;
import com.jalbelio.lamp.databinding.ItemMessageBinding;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseDataBindingHolder<ItemMessageBinding>> {

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMessageBinding> holder, MessageBean item) {
        ItemMessageBinding binding = holder.getDataBinding();
        // A holder without a binding is skipped, and its row keeps whatever it showed before.
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setBean(item);
            binding.executePendingBindings();
        }
    }
}

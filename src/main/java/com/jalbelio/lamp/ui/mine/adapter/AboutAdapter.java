package com.jalbelio.lamp.ui.mine.adapter;

import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.AboutBean;
import com.jalbelio.lamp.databinding.ItemAboutBinding;

import java.util.List;

/**
 * Binds each AboutBean to one item_about row through data binding.
 */
public class AboutAdapter extends BaseQuickAdapter<AboutBean, BaseDataBindingHolder<ItemAboutBinding>> {

    public AboutAdapter(List<AboutBean> data) {
        super(R.layout.item_about, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemAboutBinding> holder, AboutBean item) {
        ItemAboutBinding binding = holder.getDataBinding();
        // Rows without a data binding are left unbound.
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setBean(item);
            binding.executePendingBindings();

            // getUrl() must not be null. An empty url makes a plain row that shows its value and
            // no arrow. Any other url shows only the arrow. A recycled row may come with either
            // hidden, so both are set each time.
            if (item.getUrl().isEmpty()) {
                binding.valueText.setText(item.getValue());
                binding.valueText.setVisibility(View.VISIBLE);
                binding.arrowView.setVisibility(View.GONE);
            } else {
                binding.valueText.setVisibility(View.GONE);
                binding.arrowView.setVisibility(View.VISIBLE);
            }
        }
    }
}

package com.jalbelio.lamp.ui.mine.adapter;

import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.AboutBean;
import com.jalbelio.lamp.databinding.AboutItemBinding;

import java.util.List;

/**
 * Binds each AboutBean to one about_item row through data binding.
 */
public class AboutAdapter extends BaseQuickAdapter<AboutBean, BaseDataBindingHolder<AboutItemBinding>> {

    public AboutAdapter(List<AboutBean> data) {
        super(R.layout.about_item, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<AboutItemBinding> holder, AboutBean item) {
        AboutItemBinding binding = holder.getDataBinding();
        // Rows without a data binding are left unbound.
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setBean(item);
            binding.executePendingBindings();

            // getUrl() must not be null. An empty url makes a plain row that shows its value and
            // no arrow. Any other url shows only the arrow.
            if (item.getUrl().isEmpty()) {
                binding.valueText.setText(item.getValue());
                binding.arrowView.setVisibility(View.GONE);
            } else {
                binding.valueText.setVisibility(View.GONE);
                binding.arrowView.setVisibility(View.VISIBLE);
            }
        }
    }
}

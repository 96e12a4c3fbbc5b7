/*
 * Shows each app of a plain list in a data-bound row: the binding gets the app object, and the
 * icon is loaded into the row's icon view through GlideUtils.
 */
package com.jalbelio.lamp.ui.mode.adapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ItemSmartBinding;
import com.jalbelio.lamp.bean.AppSectionBean;
import com.jalbelio.lamp.image.GlideUtils;

import java.util.List;

public class SmartAdapter extends BaseQuickAdapter<AppSectionBean, BaseDataBindingHolder<ItemSmartBinding>> {
    public SmartAdapter(List<AppSectionBean> data) {
        super(R.layout.item_smart, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemSmartBinding> baseDataBindingHolder, AppSectionBean item) {
        ItemSmartBinding binding = baseDataBindingHolder.getDataBinding();
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setApp(item.getApp());
            // Pending bindings run at once, so a recycled row shows this app's values when it is
            // drawn rather than on a later frame.
            binding.executePendingBindings();
            GlideUtils.loadDrawable(binding.icon, item.getApp().getIcon());
        }
    }
}

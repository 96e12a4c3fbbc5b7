/*
 * Supplies the rows of a MineBean list: each row inflates item_mine, takes its text fields through
 * data binding and loads its icon image from the item's resource id.
 */
package com.jalbelio.lamp.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MineBean;
import com.jalbelio.lamp.databinding.ItemMineBinding;
import com.jalbelio.lamp.image.GlideUtils;

import java.util.List;

/**
 * Binds each MineBean to an item_mine row through data binding. The icon is loaded separately
 * from the item's resource.
 */
public class MineAdapter extends BaseQuickAdapter<MineBean, BaseDataBindingHolder<ItemMineBinding>> {

    public MineAdapter(List<MineBean> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMineBinding> helper, MineBean item) {
        ItemMineBinding dataBinding = helper.getDataBinding();

        // A null binding leaves the row unbound; executePendingBindings applies the bean now, not
        // on the next frame, so a recycled row shows the new item at once.
        if (dataBinding != null) {
            dataBinding.setBean(item);
            dataBinding.executePendingBindings();
            GlideUtils.loadResource(helper.getView(R.id.iv_icon), item.getRes());
        }
    }
}

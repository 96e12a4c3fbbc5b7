/*
 * Binds one entry row from a MineBean. The icon and name views are looked up by id once in the
 * constructor. setBean schedules a rebind that writes only the name; the icon view is exposed for
 * other code to fill.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MineBean;

/**
 * Binding for item_mine; the entry's name is shown. MineAdapter loads the icon.
 */
public class ItemMineBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView nameText;

    private MineBean mBean;

    public ItemMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivIcon = root.findViewById(R.id.iv_icon);
        nameText = root.findViewById(R.id.name_text);
    }

    /**
     * The stored bean is read only in executeBindings, so the name shows after the next binding
     * pass.
     */
    public void setBean(MineBean bean) {
        mBean = bean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null bean sets null text, which blanks the name.
        nameText.setText(mBean != null ? mBean.getName() : null);
    }
}

/*
 * Binds one row of the about list. Three views are found by id, and an AboutBean given to setBean
 * is kept so executeBindings can write its name into the name text.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.AboutBean;

/**
 * Binding for item_about; the bean's name is shown.
 */
public class ItemAboutBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView valueText;
    public final ImageView arrowView;

    private AboutBean mBean;

    public ItemAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        nameText = root.findViewById(R.id.name_text);
        valueText = root.findViewById(R.id.value_text);
        arrowView = root.findViewById(R.id.arrow_view);
    }

    public void setBean(AboutBean bean) {
        mBean = bean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only the name is bound; the value text and arrow are not touched here. A null bean
        // clears the name.
        nameText.setText(mBean != null ? mBean.getName() : null);
    }
}

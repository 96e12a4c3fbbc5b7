/*
 * Binds one row that shows a ServerLineBean. The constructor looks up the four row views by id
 * once and exposes them as public fields, so other code can set them directly. Only the name text
 * is bound from the bean, and only when the data-binding framework runs the rebind that setItem
 * schedules.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.ServerLineBean;

/**
 * Binding for item_line; the line's name is shown. Selection and delay are set by LineAdapter.
 */
public class ItemLineBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final TextView nameText;
    public final TextView delayText;
    public final ImageView selectImg;

    private ServerLineBean mItem;

    public ItemLineBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 means no observable fields are tracked, so the row only updates when
        // something calls requestRebind.
        super(bindingComponent, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        nameText = root.findViewById(R.id.name_text);
        delayText = root.findViewById(R.id.delay_text);
        selectImg = root.findViewById(R.id.select_img);
    }

    public void setItem(ServerLineBean item) {
        mItem = item;
        // The text is not set here; it changes on the next binding pass, in executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null bean clears the name instead of throwing, so setItem(null) blanks the row.
        nameText.setText(mItem != null ? mItem.getName() : null);
    }
}

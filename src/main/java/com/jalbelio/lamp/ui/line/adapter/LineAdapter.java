/*
 * Binds each ServerLineBean to an item_line row. The row is marked selected when its sn matches
 * the sn cached in GlobalFlagCache as the chosen line. The delay text gets an icon and a color
 * picked from the item's delay time. The delay bands include their upper bound, and -1 gets its
 * own marker.
 */
package com.jalbelio.lamp.ui.line.adapter;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ItemLineBinding;
import com.jalbelio.lamp.bean.ServerLineBean;
import com.jalbelio.lamp.manager.GlobalFlagCache;

import java.util.List;

public class LineAdapter extends BaseQuickAdapter<ServerLineBean, BaseDataBindingHolder<ItemLineBinding>> {

    /**
     * The list is passed to BaseQuickAdapter as its data source, and rows use the item_line
     * layout.
     */
    public LineAdapter(List<ServerLineBean> data) {
        super(R.layout.item_line, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemLineBinding> holder, ServerLineBean item) {
        // The holder can return null, in which case the row is left untouched.
        ItemLineBinding itemBinding = holder.getDataBinding();
        if (itemBinding != null) {
            itemBinding.setItem(item);
            // Flushes the data binding now, before the direct view changes below.
            itemBinding.executePendingBindings();
            LogUtils.e("snk", item.getSn());
            // Row and check icon share the same test. equals is called on the item's sn, so that
            // sn must be non-null, while a null cached sn just gives false.
            itemBinding.itemLayout.setSelected(item.getSn().equals(GlobalFlagCache.selectedLineSn));
            itemBinding.selectImg.setSelected(item.getSn().equals(GlobalFlagCache.selectedLineSn));
            itemBinding.delayText.setText(String.valueOf(item.getDelayTime()));
            // Defaults match the lowest band and are overwritten by whichever branch matches.
            int colorNum = R.color.color_green_63;
            int drawableNum = R.drawable.select_line_best;
            // Worked cases: 150 gives the best icon in green, 250 the better icon in green, 320
            // the not-bad icon in orange, and 400 the bad icon in red.
            if (item.getDelayTime() >= 0 && item.getDelayTime() <= 200) {
                drawableNum = R.drawable.select_line_best;
                colorNum = R.color.color_green_63;
            } else if (item.getDelayTime() > 200 && item.getDelayTime() <= 300) {
                drawableNum = R.drawable.select_line_better;
                colorNum = R.color.color_green_63;
            } else if (item.getDelayTime() > 300 && item.getDelayTime() <= 350) {
                drawableNum = R.drawable.select_line_notbad;
                colorNum = R.color.color_orange_fC;
            } else if (item.getDelayTime() > 350) {
                drawableNum = R.drawable.select_line_bad;
                colorNum = R.color.color_red_ff;
            }
            // Checked after the ladder. -1 is below 0, so no band matches it, and this sets its
            // own icon in red.
            if (item.getDelayTime() == -1) {
                drawableNum = R.drawable.selector_line_2;
                colorNum = R.color.color_red_ff;
            }
            Drawable drawable = getContext().getResources().getDrawable(drawableNum);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first or the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemBinding.delayText.setCompoundDrawables(drawable, null, null, null);
            itemBinding.delayText.setTextColor(getContext().getResources().getColor(colorNum));
        }

    }


}

/*
 * Fills each purchase record row: data binding sets the bean's own fields, then convert sets the
 * pay type label and which of the paid and unpaid marks shows. Both are set on every bind because
 * rows are recycled and may still carry another record's state.
 */
package com.jalbelio.lamp.ui.mine.adapter;

import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.BuyRecordBean;
import com.jalbelio.lamp.databinding.ItemBuyRecordBinding;

import java.util.List;

/**
 * Binds each BuyRecordBean to one item_buy_record row, with the pay type text and paid state set
 * here.
 */
public class BuyRecordAdapter extends BaseQuickAdapter<BuyRecordBean, BaseDataBindingHolder<ItemBuyRecordBinding>> {

    public BuyRecordAdapter(List<BuyRecordBean> data) {
        super(R.layout.item_buy_record, data);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemBuyRecordBinding> holder, BuyRecordBean item) {
        ItemBuyRecordBinding binding = holder.getDataBinding();
        if (ObjectUtils.isNotEmpty(binding)) {
            binding.setBean(item);
            binding.executePendingBindings();

            // getPayType() must not be null. The substring checks run in order, so a value
            // containing "alipay" wins over the others, and anything else, empty included, gets
            // the last label.
            String type;
            if (item.getPayType().contains("alipay")) {
                type = "支付宝支付";
            } else if (item.getPayType().contains("weixin") || item.getPayType().contains("wechat")) {
                type = "微信支付";
            } else {
                type = "苹果支付支付";
            }
            binding.payTypeText.setText(type);

            // Only status 1 counts as paid; 0 or any other value shows the unpaid mark.
            binding.unpaidView.setVisibility(item.getPayStatus() == 1 ? View.GONE : View.VISIBLE);
            binding.paidView.setVisibility(item.getPayStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Binds one purchase-record row. Eight text views are found by id, and a BuyRecordBean given to
 * setBean is stored and a rebind requested. executeBindings then reads four string values from the
 * bean and writes each into its text view. The pay type, the paid and unpaid marks and the renew
 * view are left untouched here.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.BuyRecordBean;

/**
 * Binding for item_buy_record; the bean's goods name, price, order number and time are shown.
 * The pay type and paid state are set by BuyRecordAdapter.
 */
public class ItemBuyRecordBinding extends ViewDataBinding {
    public final TextView goodsNameText;
    public final TextView priceText;
    public final TextView orderNoText;
    public final TextView createTimeText;
    public final TextView payTypeText;
    public final TextView unpaidView;
    public final TextView paidView;
    public final TextView ivRenew;

    private BuyRecordBean mBean;

    public ItemBuyRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        goodsNameText = root.findViewById(R.id.goods_name_text);
        priceText = root.findViewById(R.id.price_text);
        orderNoText = root.findViewById(R.id.order_no_text);
        createTimeText = root.findViewById(R.id.create_time_text);
        payTypeText = root.findViewById(R.id.pay_type_text);
        unpaidView = root.findViewById(R.id.unpaid_view);
        paidView = root.findViewById(R.id.paid_view);
        ivRenew = root.findViewById(R.id.iv_renew);
    }

    public void setBean(BuyRecordBean bean) {
        // The bean must be stored before requestRebind, since executeBindings reads only this
        // field.
        mBean = bean;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        String goodsName = null;
        String price = null;
        String orderNo = null;
        String createTime = null;
        // All four values are read into locals first, so a null bean gives four nulls. Every bound
        // text is then cleared rather than keeping values from an earlier bean.
        if (mBean != null) {
            goodsName = mBean.getGoodsName();
            price = mBean.getPrice();
            orderNo = mBean.getOrderNo();
            createTime = mBean.getCreateTime();
        }
        goodsNameText.setText(goodsName);
        priceText.setText(price);
        orderNoText.setText(orderNo);
        createTimeText.setText(createTime);
    }
}

/*
 * View holder for the about screen: the constructor looks up each view once by id and finds the
 * one bound view by its binding tag. setInitBean stores the data and requests a rebind, and
 * executeBindings then writes the customer URL into that view.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.InitBean;

/**
 * Binding for R.layout.activity_about.
 * The init data's customer-service URL is shown under the 客服 row.
 */
public class ActivityAboutBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView icBack;
    public final TextView tvVersion;
    public final TextView tvAtAgreement;
    public final TextView tvAtPrivacy;
    public final TextView tvAtCustom;
    public final TextView tvSave;
    private final TextView mboundView1;
    private InitBean mInitBean;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields: InitBean is plain, so later changes to it are not
        // seen until setInitBean is called again.
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        icBack = root.findViewById(R.id.ic_back);
        tvVersion = root.findViewById(R.id.tv_version);
        tvAtAgreement = root.findViewById(R.id.tv_at_agreement);
        tvAtPrivacy = root.findViewById(R.id.tv_at_privacy);
        tvAtCustom = root.findViewById(R.id.tv_at_custom);
        tvSave = root.findViewById(R.id.tv_save);
        mboundView1 = root.findViewWithTag("binding_1");
    }

    public void setInitBean(InitBean initBean) {
        mInitBean = initBean;
        // requestRebind schedules executeBindings for a later frame instead of running it now;
        // executePendingBindings forces it at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        String text = null;
        if (mInitBean != null) {
            text = mInitBean.getCustomerUrl();
        }
        // With no InitBean, text stays null and the TextView shows empty text.
        mboundView1.setText(text);
    }
}

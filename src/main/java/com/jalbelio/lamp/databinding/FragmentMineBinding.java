/*
 * Holds the account fragment's header views, a banner and a list, all found by id on the
 * fragment's inflated root. No data is bound, so the avatar, name, badge, expiry text and banner
 * content are not set here.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.lamp.R;
import com.youth.banner.Banner;

/**
 * Binding for fragment_mine.
 */
public class FragmentMineBinding extends ViewDataBinding {
    public final ImageView ivHead;
    public final TextView tvName;
    public final ImageView vipBadge;
    public final TextView tvExpire;
    /**
     * This is the third-party Banner widget; its image loader and data are not configured here.
     */
    public final Banner banner;
    public final RecyclerView recyclerView;

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivHead = root.findViewById(R.id.iv_head);
        tvName = root.findViewById(R.id.tv_name);
        vipBadge = root.findViewById(R.id.vip_badge);
        tvExpire = root.findViewById(R.id.tv_expire);
        banner = root.findViewById(R.id.banner);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }
}

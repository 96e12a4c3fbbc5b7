/*
 * Builds the user-center screen: a header with name and membership expiry, a three-column menu
 * grid from MineItems, and a banner. Observers for user and banner LiveData are attached in
 * initView, while onStart requests fresh data each time the fragment starts, and the observers
 * render it. onStart also registers with BusUtils so userUpdate can reload the user after a
 * successful payment; onDestroy unregisters. Header taps and some banners post no_update_app; menu
 * taps open screens chosen by item id.
 */
package com.jalbelio.lamp.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.viewmodel.message.MessageViewModel;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.base.BaseFragment;
import com.jalbelio.lamp.bean.BannerBean;
import com.jalbelio.lamp.bean.BannersBean;
import com.jalbelio.lamp.bean.MineBean;
import com.jalbelio.lamp.bean.UserBean;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.databinding.FragmentMineBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.main.adapter.MineAdapter;
import com.jalbelio.lamp.ui.mine.activity.AboutV2Activity;
import com.jalbelio.lamp.ui.mine.activity.AccountInfoActivity;
import com.jalbelio.lamp.ui.mine.activity.BuyRecordActivity;
import com.jalbelio.lamp.ui.mine.activity.MessageActivity;
import com.jalbelio.lamp.ui.mine.adapter.ImageBannerAdapter;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;
import com.jalbelio.lamp.misc.MineItems;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine
 */

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    //用户用户数据
    private final AccountLiveDataHolder model = new AccountLiveDataHolder();
    //消息
    private final MessageViewModel msg = new MessageViewModel();
    //banner
    private List<BannersBean> mBannerList = new ArrayList<>();

    /**
     * The head, the name and the expiry text all post no_update_app with 1.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener listener = view -> {
        // Any view id other than the three header views does nothing.
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_expire:
                BusUtils.post("no_update_app", 1);
                break;
            default:
                break;
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * The banner adapter was built on mBannerList, so the list is changed in place rather than
     * replaced. An empty result hides the banner; a later one with banners shows it again.
     */
    private void showBanners(BannerBean bannerBean) {
        mBannerList.clear();
        mBannerList.addAll(bannerBean.getUcenterMiddle());

        if (ObjectUtils.isEmpty(mBannerList)) {
            binding.banner.setVisibility(View.GONE);
        } else {
            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.setDatas(mBannerList);
        }
    }

    private void showUser(UserBean user) {
        binding.tvName.setText(user.getUsername());
        // Membership counts as active only when getTimeLimit is above zero: 0 shows the expired
        // text and clears the selected state of badge and head, while a positive value shows
        // getVipTimeShow and selects both.
        binding.tvExpire.setText(user.getTimeLimit() > 0 ? String.format("会员到期：%s", user.getVipTimeShow()) : "会员已过期，续费享加速～");
        setMineUi(user.getTimeLimit() > 0);

    }

    private void onMenuItemClick(MineAdapter adapter, BaseQuickAdapter ad, View view, int position) {
        // A second tap on the same view within 1000 ms is dropped, so a double tap opens one
        // screen.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return;
        }
        MineBean bean = adapter.getData().get(position);
        // The item id, not its position, picks the action; an id outside 0 to 4 does nothing.
        switch (bean.getId()) {
            case 0:
                AccountInfoActivity.start(getActivity());
                break;
            case 1:
                BuyRecordActivity.start(getActivity());
                break;
            case 2:
                MessageActivity.start(getActivity());
                break;
            case 3:
                ActivityUtils.startActivity(AboutV2Activity.class);
                break;
            case 4:
                toAppStore();
                break;
        }
    }

    private void getUser() {
        // With the fragment as lifecycle owner, values arrive only while it is started;
        // loadUserInfo in onStart and userUpdate feed this observer.
        model.userInfoLiveData.observe(this, this::showUser);
    }

    private void onBannerClick(Object o, int pos) {
        // An empty isActive opens the banner's jump URL in UrlWebActivity with its title, "2"
        // posts no_update_app like the header taps, and any other value does nothing.
        if (mBannerList.get(pos).getIsActive().equals("")) {
            UrlWebActivity.start(getActivity(), new WebBean(mBannerList.get(pos).getJumpTitle(), mBannerList.get(pos).getJumpUrl()));
        } else if (mBannerList.get(pos).getIsActive().equals("2")) {
            BusUtils.post("no_update_app", 1);
        }
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setMineUi(boolean isVip) {
        binding.vipBadge.setSelected(isVip);
        binding.ivHead.setSelected(isVip);
    }

    private void toAppStore() {
        try {
            // Opens this app's own store page through a market link; if no app takes it,
            // startActivity throws and the catch shows a toast.
            Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("你还没有安装应用商店");
        }
    }

    public void getBanner() {
        msg.bannerLiveData.observe(this, this::showBanners);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.ivHead.setOnClickListener(listener);
        binding.tvName.setOnClickListener(listener);
        binding.tvExpire.setOnClickListener(listener);

        MineAdapter mineAdapter = new MineAdapter(MineItems.getMineItems());
        // The click lambda passes the adapter itself so onMenuItemClick can read its item list.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMenuItemClick(mineAdapter, adapter, view, position);
        });
        // The banner adapter holds mBannerList, which showBanners refills in place and
        // onBannerClick reads by position.
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(new ImageBannerAdapter(mBannerList))
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener((data, pos) -> onBannerClick(data, pos));
        // getDay is divided by 60 in integer division, so 150 gives "2"; a value of zero or less
        // shows no dialog.
        if (AppSettings.getInstance().getDay() > 0) {
            GoCode.goUserTimeDialog(getActivity(), String.valueOf(AppSettings.getInstance().getDay() / 60));
        }

        getUser();
        getBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets userUpdate receive update_user_info; user info loads only when logged
        // in, while banners reload on every start.
        BusUtils.register(this);
        if (AppSettings.getInstance().isLoggedIn()) {
            model.loadUserInfo();
        }

        msg.loadBanners();
    }

    @BusUtils.Bus(tag = "update_user_info")
    public void userUpdate(String message) {
        LogUtils.e("用户信息更新");
        // Only "success", as BuyFragment posts after payment code 9000, triggers a reload, and
        // only for a logged-in user.
        if (message.equals("success") && AppSettings.getInstance().isLoggedIn())
            model.loadUserInfo();
    }
}

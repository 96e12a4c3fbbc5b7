/*
 * Hosts the app's three main pages (speed, buy, mine) in a pager driven by a bottom tab bar.
 * initView builds the fragments, the tab entries and the adapter in index order. The tab listener
 * and the page listener each mirror the other, so the tabs and pages stay in step. The activity
 * registers with BusUtils while alive, so other code can switch pages through upApp. Back is
 * handled in two ways: it goes to the home screen while GlobalFlagCache.connectState is 2, and
 * otherwise a double press exits the app.
 */
package com.jalbelio.lamp.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityMainBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.TabBean;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.misc.FragmentAdapter;
import com.jalbelio.lamp.ui.main.fragment.BuyFragment;
import com.jalbelio.lamp.ui.main.fragment.MineFragment;
import com.jalbelio.lamp.ui.main.fragment.SpeedFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Titles, selected icons and unselected icons are read at the same index, so all three arrays
     * must have the same length as mFragments, here 3.
     */
    String[] mMains = {"首页", "会员", "我的"};
    private final int mIconUnselectIds[] = {
            R.drawable.select_speed,
            R.drawable.select_buy,
            R.drawable.select_mine};
    private final int mIconSelectIds[] = {
            R.drawable.ic_tab_speed_checked,
            R.drawable.ic_tab_buy_checked,
            R.drawable.ic_tab_mine_checked};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    /**
     * Finishes the caller right after the start, so back from this screen does not return to it.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
        context.finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragments.add(SpeedFragment.newInstance());
        mFragments.add(BuyFragment.newInstance());
        mFragments.add(MineFragment.newInstance());
        // Each TabBean gets the title, then the selected icon id, then the unselected icon id for
        // the same index.
        for (int i = 0; i < mMains.length; i++) {
            mTabEntities.add(new TabBean(mMains[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        binding.tabLayout.setTabData(mTabEntities);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        binding.viewPager.setAdapter(fragmentAdapter);
        // With 3 pages, a limit of 3 keeps every page alive whichever one is shown, so the
        // fragments are not rebuilt on tab switches.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setNoScroll(true);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes from code such as upApp.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so upApp only receives bus events
        // while the activity exists.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When connectState is 2, back sends the user to the home screen and the app stays
        // running; this check comes before the exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && GlobalFlagCache.connectState == 2) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Worked case: a first press at 10000 ms with exitTime 0 gives a gap of 10000, over
            // 2000, so the hint shows and exitTime becomes 10000. A second press at 11500 gives a
            // gap of 1500 and exits the app.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bus subscriber for the no_update_app tag. It moves the pager and the tab bar to page num, so
     * num must be 0 to 2.
     */
    @BusUtils.Bus(tag = "no_update_app")
    public void upApp(int num) {
        binding.viewPager.setCurrentItem(num);
        binding.tabLayout.setCurrentTab(num);
    }




}

/*
 * Switches between a smart and a global mode shown as two pages of a pager that cannot be swiped,
 * so the tabs are the only way to change page. The starting mode comes from GlobalFlagCache. Every
 * switch saves the flag there, posts it on the "is_global" LiveDataBus channel, and updates both
 * tabs. The edit button, which opens EditAppActivity, shows only in smart mode.
 */
package com.jalbelio.lamp.ui.mode.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.databinding.ActivitySpeeModeBinding;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.ui.mode.fragment.GlobalFragment;
import com.jalbelio.lamp.ui.mode.fragment.SmartFragment;

import java.util.ArrayList;

public class SpeedModeActivity extends BaseActivity<ActivitySpeeModeBinding> {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_spee_mode;
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, SpeedModeActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> {
        onViewClick(v);
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);

        binding.globalTabLayout.setOnClickListener(clickListener);
        binding.smartTabLayout.setOnClickListener(clickListener);
        binding.backButton.setOnClickListener(clickListener);
        binding.editButton.setOnClickListener(clickListener);

        binding.viewPager.setNoScroll(true);

        // Order matters: switchMode maps smart to page 0 and global to page 1.
        fragments.add(SmartFragment.newInstance());
        fragments.add(GlobalFragment.newInstance());

        // The fragments are added before the adapter is set, since getCount reads the same list.
        ModePagerAdapter adapter = new ModePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);

        boolean isGlobal = GlobalFlagCache.getInstance().isGlobal();
        // Called at start as well, so the stored flag is posted and saved again before the user
        // taps anything.
        switchMode(isGlobal);
    }

    private void onViewClick(View view) {
        if (view.getId() == R.id.globalTabLayout) {
            switchMode(true);
        } else if (view.getId() == R.id.smartTabLayout) {
            switchMode(false);
        } else if (view.getId() == R.id.backButton) {
            finish();
        } else if (view.getId() == R.id.editButton) {
            EditAppActivity.start(mActivity);
        }
    }

    private void switchMode(boolean isGlobal) {
        LiveDataBus.get().with("is_global").setValue(isGlobal);
        GlobalFlagCache.getInstance().setGlobal(isGlobal);

        binding.globalTab.setSelected(isGlobal);
        binding.smartTab.setSelected(!isGlobal);
        // Example: isGlobal true selects globalTab, opens page 1 (GlobalFragment) and hides the
        // edit button.
        binding.viewPager.setCurrentItem(isGlobal ? 1 : 0);

        binding.editButton.setVisibility(isGlobal ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves the fixed fragments list. FragmentPagerAdapter keeps the fragments it created in the
     * FragmentManager, so getItem is only asked for a page that has no existing fragment.
     */
    private class ModePagerAdapter extends FragmentPagerAdapter {

        public ModePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tabs are separate views, so the pages need no title.
            return "";
        }
    }
}

/*
 * Shows a screen with two tabbed pages, one LineSelectFragment for each entry in titles, below a
 * header with a back button and a note link. initView builds the fragments in title order and
 * hands them to the inner pager adapter. The adapter reads both the activity's fragments list and
 * its titles array, so index i of one must match index i of the other. Clicks on both header views
 * go through one shared listener into onButtonClick.
 */
package com.jalbelio.lamp.ui.line.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityLineBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.ui.line.select.LineSelectFragment;

import java.util.ArrayList;

public class LineActivity extends BaseActivity<ActivityLineBinding> {
    /**
     * Filled once in initView; the adapter reads it by position, so it must hold one fragment per
     * title, in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"影音专线", "手游专线"};
    private LinePagerAdapter pagerAdapter;

    /**
     * Routes both header views to onButtonClick. The annotation silences the lint warning about
     * switching on resource ids there.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = view -> onButtonClick(view);


    /**
     * Unlike MainActivity.start, the caller activity stays open, so back returns to it.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, LineActivity.class));
    }

    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.note_desc:
                // Opens the line tip dialog from GoCode with this activity as host.
                GoCode.showLineTipDialog(mActivity);
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pushes the title bar down by the status bar height so the header is not drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleLayout);
        binding.backImg.setOnClickListener(clickListener);
        binding.noteDesc.setOnClickListener(clickListener);
        // Creates one page per title, passing that title to the fragment, so adding a title here
        // adds a page.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(LineSelectFragment.newInstance(titles[i]));
        }
        pagerAdapter = new LinePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set, so it can read the page count and the
        // titles from the pager.
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_line;
    }

    /**
     * Inner class, so it reads the outer fragments and titles directly instead of keeping copies.
     */
    private class LinePagerAdapter extends FragmentPagerAdapter {
        public LinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            return fragments.size();
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        // page fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // pages are never destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}

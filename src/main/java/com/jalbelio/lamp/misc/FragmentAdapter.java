/*
 * FragmentPagerAdapter backed by a caller-supplied list: page count and page items come straight
 * from that list, and page titles fall back when no title list is set.
 */
package com.jalbelio.lamp.misc;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held as List<?>, but getItem casts each element to Fragment, so a non-Fragment element
     * throws ClassCastException when its page is requested.
     */
    private List<?> fragments;

    private List<String> titles;

    public FragmentAdapter(FragmentManager fragmentManager, List<?> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }
}

/*
 * Supplies a ViewPager with fragments from the given list, page i being fragments.get(i).
 */
package com.valmelio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面就是传入的 fragment 列表, 顺序不变
 */
public class friendViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public friendViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held by reference. FragmentPagerAdapter calls getItem only once per position
        // and then reuses the fragment it added, so replacing list entries later does not swap
        // pages already created.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

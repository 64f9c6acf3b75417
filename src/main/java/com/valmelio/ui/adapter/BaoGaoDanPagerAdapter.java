/*
 * Subclass that passes the fragment manager and fragment list straight to friendViewPagerAdapter
 * and changes no behaviour.
 */
package com.valmelio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 与 friendViewPagerAdapter 相同
 */
public class BaoGaoDanPagerAdapter extends friendViewPagerAdapter {

    public BaoGaoDanPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

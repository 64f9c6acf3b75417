/*
 * Subclass that only forwards the fragment manager and the fragment list to friendViewPagerAdapter
 * and adds no behaviour.
 */
package com.valmelio.Five_hospitals.Activity_five.five_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valmelio.ui.adapter.friendViewPagerAdapter;

import java.util.List;

/**
 * 与 friendViewPagerAdapter 相同
 */
public class five_ViewPagerAdapter extends friendViewPagerAdapter {

	public five_ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}

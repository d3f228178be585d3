/*
 * Supplies a fragment pager with three pages. Each page is built on request by Factory.getInstance
 * from its position, and the state-saving base class keeps fragment state as pages leave and
 * return.
 */
package com.bravidor.speedtest.apad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravidor.speedtest.apad.fragment.Factory;

import java.util.List;

public class ContentStatePageAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * getCount reports this fixed count, so getItem only ever receives positions 0, 1 and 2.
	 */
	public static final int TOTAL_PAGE_COUNT = 3;
	private List<Fragment> pages;
	
	public ContentStatePageAdapter(FragmentManager fm, List<Fragment> pages) {
		this(fm);
		this.pages = pages;
	}
	
	public ContentStatePageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return Factory.getInstance(position);
	}

	@Override
	public int getCount() {
		return TOTAL_PAGE_COUNT;
	}

}

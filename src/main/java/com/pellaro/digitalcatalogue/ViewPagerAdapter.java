/*
 * Feeds a view pager from the static OrderList.orderlistFragments list, so the page count and each
 * page always follow what that shared list holds when asked.
 */
package com.pellaro.digitalcatalogue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return OrderList.orderlistFragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return OrderList.orderlistFragments.get(pos);
	}
}

/*
 * Serves the pager one page for each fragment in the static FIlterActivity.mFilterFragmentList, in
 * list order. The list must be filled before the pager asks for pages, and later changes show only
 * after notifyDataSetChanged.
 */
package com.pellaro.digitalcatalogue.filter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FilterPagerAdapter extends FragmentStatePagerAdapter {

    public FilterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return FIlterActivity.mFilterFragmentList.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // Return the fragment for the main content
        return FIlterActivity.mFilterFragmentList.get(pos);
    }
}

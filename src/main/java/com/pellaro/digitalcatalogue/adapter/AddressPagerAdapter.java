package com.pellaro.digitalcatalogue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.pager.BillingAddressTab;
import com.pellaro.digitalcatalogue.fragment.pager.ShippingAddressTab;

/**
 * Pages of the address picker: the shipping addresses, then the billing addresses, each only when
 * the user has some, in the same order as the screen's tabs.
 */
public class AddressPagerAdapter extends FragmentStatePagerAdapter {

    private final int numOfTabs;

    public AddressPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    private boolean isShipping(int position) {
        return position == 0 && !AppProperty.shippingAddress.isEmpty();
    }

    @Override
    public Fragment getItem(int position) {
        return isShipping(position) ? new ShippingAddressTab() : new BillingAddressTab();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return isShipping(position) ? "Shipping Address" : "Billing Address";
    }
}

/*
 * Lists shipping addresses in a vertical RecyclerView. Its rows come from the JSON array string in
 * AppProperty.shippingAddress. A tap stores the chosen address, serialized back to JSON, in
 * AppProperty.selectedshippingAddress. The flow matches the billing tab but uses AddressAdapter
 * and its own layout.
 */
package com.pellaro.digitalcatalogue.fragment.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ShippingAddress;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AddressAdapter;
import com.pellaro.listner.RecyclerListner;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShippingAddressTab extends Fragment {


    /**
     * Set by ButterKnife.bind in onCreateView and cleared to null by the binding's unbind().
     */
    @BindView(R.id.address_rv)
    RecyclerView mRecyclerView;

    Context mContext;
    WebServices wsObj = new WebServices();
    ArrayList<ShippingAddress> mShippingAddressList;
    AddressAdapter addressAdapter;

    /**
     * The system recreates fragments through this public no-argument constructor.
     */
    public ShippingAddressTab() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shipping_address_fragment, container, false);
        // Must run before init(), since init() sets the layout manager on mRecyclerView.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View view) {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Gson parses only a non-empty string; the anonymous TypeToken preserves the element type
        // so each item becomes a ShippingAddress.
        if (!AppProperty.shippingAddress.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ShippingAddress>>() {
            }.getType();
            mShippingAddressList = gson.fromJson(AppProperty.shippingAddress, type);
        }

        addressAdapter = new AddressAdapter(mContext, mShippingAddressList, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int Position) {
                // Position refers to the list handed to the adapter; the chosen address is stored
                // as a JSON string, not an object.
                AppProperty.selectedshippingAddress = new Gson().toJson(mShippingAddressList.get(Position));

            }
        });
        mRecyclerView.setAdapter(addressAdapter);
    }
}

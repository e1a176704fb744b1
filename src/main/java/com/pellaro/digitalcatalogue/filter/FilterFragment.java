/*
 * Shows one filter category's values as a checkable list and keeps a process-wide set of chosen
 * filters, AppProperty.mFilterList, in step with the checkboxes. onCreate turns the parcelled
 * FilterObject into FilterList rows, marking a row selected when its FilterType JSON is already in
 * that set, and copies the rows into a backup list. init puts an adapter over the live list and
 * adds a text watcher on the activity's static search field that narrows the live list from the
 * backup. Taps add or remove the row's JSON in the shared set. The watcher is removed when the
 * view is destroyed.
 */
package com.pellaro.digitalcatalogue.filter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pellaro.dao.FilterObject;
import com.pellaro.dao.RecyclerListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

public class FilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.filter_rv)
    RecyclerView mFilterRv;
    /**
     * The category passed through newInstance; its values, request key and type become the rows.
     */
    private FilterObject mFilterData;
    /**
     * The live list the adapter displays; the search watcher clears and refills it in place.
     */
    private ArrayList<FilterList> mFilterLists;
    /**
     * Holds every row of the category so a blank search can restore the full list. It shares the
     * same FilterList objects as the live list, so a selection toggled while filtered is kept
     * after the filter is cleared.
     */
    private ArrayList<FilterList> mFilterListsTemp;
    private FilterListAdapter mFilterListAdapter;
    private OnFragmentInteractionListener mListener;
    private TextWatcher mSearchWatcher;

    public FilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FilterFragment.
     */
    public static FilterFragment newInstance(FilterObject data) {
        // The FilterObject goes into the arguments bundle so it is available again in onCreate
        // when the system recreates the fragment.
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both lists stay null; the adapter counts a null list as empty.
        if (getArguments() != null) {
            mFilterData = getArguments().getParcelable(ARG_PARAM1);
            mFilterLists = new ArrayList<>();
            mFilterListsTemp = new ArrayList<>();
            // An empty value list leaves both lists empty, so the tab shows no rows.
            if (mFilterData.getValue().size() > 0) {
                for (String name : mFilterData.getValue()) {
                    FilterType filterType = new FilterType(name, mFilterData.getRequestKey(), mFilterData.getType());
                    // Membership is tested on the Gson string, so the value, request key and type
                    // must all match what OnClickItem stored. For example, value "Red", key
                    // "color" and type "list" give
                    // {"value":"Red","requestKey":"color","type":"list"}.
                    if (AppProperty.mFilterList.contains(new Gson().toJson(filterType))) {
                        mFilterLists.add(new FilterList(name, mFilterData.getRequestKey(), mFilterData.getType(), true));
                    } else
                        mFilterLists.add(new FilterList(name, mFilterData.getRequestKey(), mFilterData.getType(), false));
                }

                // The backup is filled only after the loop, so it holds the complete, pre-search
                // list.
                mFilterListsTemp.clear();
                mFilterListsTemp.addAll(mFilterLists);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_filter, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View mView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mFilterRv.setLayoutManager(mLinearLayoutManager);
        mFilterRv.setHasFixedSize(false);
        // The adapter gets the live list itself, not a copy, so the watcher's clear and addAll
        // followed by notifyDataSetChanged changes what is shown.
        mFilterListAdapter = new FilterListAdapter(getActivity(), mFilterLists, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, FilterList filterList) {
                FilterType filterType = new FilterType(filterList.getName(), filterList.getTitle(), filterList.getType());
                // The adapter flips isSelected before calling this, so the flag already holds the
                // new state: true adds the JSON, false removes it.
                if (filterList.isSelected()) {
                    AppProperty.mFilterList.add(new Gson().toJson(filterType));
                } else {
                    if (AppProperty.mFilterList.contains(new Gson().toJson(filterType))) {
                        AppProperty.mFilterList.remove(new Gson().toJson(filterType));
                    }
                }
            }
        });

        mFilterRv.setAdapter(mFilterListAdapter);

        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
                // Any edit hides the price section; it is shown again only when the query becomes
                // blank and the backup has rows.
                FIlterActivity.mPriceParentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-blank query keeps rows whose trimmed, lower-cased name contains the
                // trimmed, lower-cased query, so " ed " matches "Red".
                if (!FIlterActivity.mSearchText.getText().toString().trim().equalsIgnoreCase("")) {
                    mFilterLists.clear();
                    for (FilterList filterModel : mFilterListsTemp) {
                        String filterString = filterModel.getName().trim().toLowerCase();
                        if (filterString.contains(FIlterActivity.mSearchText.getText().toString().trim().toLowerCase())) {
                            mFilterLists.add(filterModel);
                        }
                    }
                } else if (mFilterListsTemp.size() > 0) {
                    mFilterLists.clear();
                    mFilterLists.addAll(mFilterListsTemp);
                    FIlterActivity.mPriceParentLayout.setVisibility(View.VISIBLE);
                }
                mFilterListAdapter.notifyDataSetChanged();

            }
        };
        // The search field is a static on the activity, so each category fragment whose view
        // exists adds its own watcher, and one edit filters every such tab.
        FIlterActivity.mSearchText.addTextChangedListener(mSearchWatcher);
    }

    @Override
    public void onDestroyView() {
        // Without this, the static search field would keep calling a watcher whose adapter and
        // list belong to a destroyed view.
        if (mSearchWatcher != null) {
            FIlterActivity.mSearchText.removeTextChangedListener(mSearchWatcher);
            mSearchWatcher = null;
        }
        super.onDestroyView();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Callback for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

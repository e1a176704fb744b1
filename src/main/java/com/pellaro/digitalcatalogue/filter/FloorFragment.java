/*
 * Shows the AppProperty.filter_Floor entries in a multi-select grid and reports which floors are
 * checked. onViewCreated stores the adapter in a static field and registers this instance in
 * TableFilterActivity.floorFragment, so the activity can call getSelectedFloorAsArray. onDestroy
 * clears both references only if they still point at this instance and its grid's adapter, so a
 * newer fragment's registration survives an older one's destruction.
 */
package com.pellaro.digitalcatalogue.filter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.instapos.TableFilterActivity;

import java.util.ArrayList;

public class FloorFragment extends Fragment {

    /**
     * Static, so it is shared by all instances, and the most recently created view's adapter is
     * the one kept.
     */
    public static ArrayAdapter<String> mFloorAdapter;
    public GridView mGVFloor;


    public WebServices wsObj = new WebServices();

    public FloorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Reuses the brand layout, which is why the grid is found under brand_gridview.
        return inflater.inflate(R.layout.fragment_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGVFloor = (GridView) view.findViewById(R.id.brand_gridview);
        // Each entry of AppProperty.filter_Floor is shown in the text1 view inside
        // custom_multiselect_item.
        mFloorAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_multiselect_item, R.id.text1, AppProperty.filter_Floor);
        // Multiple-choice mode makes the grid track checked positions for getSelectedFloorAsArray.
        mGVFloor.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        mGVFloor.setAdapter(mFloorAdapter);
        TableFilterActivity.floorFragment=this;
        setFont(view);
    }

    @Override
    public void onDestroy() {
        if (TableFilterActivity.floorFragment == this) {
            TableFilterActivity.floorFragment = null;
        }
        if (mGVFloor != null && mFloorAdapter == mGVFloor.getAdapter()) {
            mFloorAdapter = null;
        }
        super.onDestroy();
    }

    private void setFont(View view) {
        try {
            Typeface mFont = android.graphics.Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) view.findViewById(R.id.parent);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSelectedFloorAsArray(boolean isClear) {
        ArrayList<String> floorList = new ArrayList<>();
        // A clear request returns an empty list without reading the grid.
        if (isClear) {
            return floorList;
        } else {
            StringBuilder floorString;
            try {
                floorString = new StringBuilder();
                // The array can keep positions that were checked and then unchecked, stored with
                // the value false, so each value is tested before its item is added.
                SparseBooleanArray chosen = mGVFloor.getCheckedItemPositions();
                for (int i = 0; i < chosen.size(); i++) {
                    int position = chosen.keyAt(i);

                    Boolean checkVal = chosen.valueAt(i);
                    if (checkVal) {
                        floorList.add(mFloorAdapter.getItem(position));
                    }
                }
                for (int i = 0; i < floorList.size(); i++) {
                    String floorName = floorList.get(i);
                    floorString.append(floorName);
                }
            } catch (Exception e) {
            }
            return floorList;
        }
    }
}

/*
 * Shows the seat values from AppProperty.filter_Seats in a multi-select grid and hands back the
 * checked ones. Once the view exists, it builds the adapter, enables multiple choice, and
 * registers itself in TableFilterActivity.seatFragment so the activity can reach it; onDestroy
 * undoes that registration. getSelectedSeatsAsArray reads the grid's checked positions, so
 * onViewCreated must have run first.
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

public class SeatFragment extends Fragment {

    /**
     * Static and shared by every instance, and replaced each time a view is created.
     */
    public static ArrayAdapter<String> mSeatAdapter;
    public GridView mGVSeats;
    public WebServices wsObj = new WebServices();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGVSeats = (GridView) view.findViewById(R.id.brand_gridview);
        mSeatAdapter = new ArrayAdapter<>(getActivity(), R.layout.custom_multiselect_item, R.id.text1, AppProperty.filter_Seats);
        mGVSeats.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        mGVSeats.setAdapter(mSeatAdapter);

        TableFilterActivity.seatFragment=this;
        setFont(view);
    }

    @Override
    public void onDestroy() {
        // Clears the static references only while they still point at this instance and its
        // adapter, so a newer fragment's registration is left intact.
        if (TableFilterActivity.seatFragment == this) {
            TableFilterActivity.seatFragment = null;
        }
        if (mGVSeats != null && mSeatAdapter == mGVSeats.getAdapter()) {
            mSeatAdapter = null;
        }
        super.onDestroy();
    }

    private void setFont(View view) {
        try {
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) view.findViewById(R.id.parent);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSelectedSeatsAsArray(boolean isClear) {
        ArrayList<String> selectedItems = new ArrayList<>();
        // When isClear is true, an empty list is returned without reading the grid.
        if (!isClear) {
            // Any exception, such as the grid not existing yet, is swallowed, and the seats
            // gathered up to that point are returned.
            try {
                StringBuilder seatBuilder = new StringBuilder();
                SparseBooleanArray checked = mGVSeats.getCheckedItemPositions();
                // Entries come in ascending position order, and an entry can stay false after its
                // item is unchecked, which is why each value is checked.
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add the seat if it is checked
                    if (checked.valueAt(i))
                        selectedItems.add(mSeatAdapter.getItem(position));
                }

                for (int i = 0; i < selectedItems.size(); i++) {
                    seatBuilder.append(selectedItems.get(i));
                }
            } catch (Exception e) {
            }
        }
        return selectedItems;
    }
}

/*
 * Runs a paged product grid whose rows come from the shared list Constants.productsToDisplay. For
 * a new screen with an empty list, onCreateView sets up the grid and either opens FIlterActivity
 * or starts the first load. LoadProducts makes the web request off the main thread and refreshes
 * the adapter afterwards. A scroll listener starts further loads near the end while
 * AppProperty.hasMoreData is true, and mLoading lets only one run at a time. A filter result
 * coming back through onActivityResult resets paging and reloads from the first page. The column
 * count is kept in a preference shared with the adapter, and the grid menu item cycles it.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.ProductInfoDialog;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.PreferenceManager;

import java.util.ArrayList;

/**
 * Grid of the products found by the toolbar search (the text in MainActivity's search box) or by
 * the filters (AppProperty.mFilterList). Arguments: FILTER_ARRAY, the filter options to choose
 * from, which opens the filter screen first; home_filter, filters already chosen on the home screen;
 * searchBy, what the search text is ("Name", the default, or "Model No").
 * More results load as the grid is scrolled to its end.
 */
public class ImageSearchGridFragment extends Fragment {

    /**
     * onActivityResult matches this code to recognize the filter screen's result.
     */
    private static final int REQUEST_FILTER = 545455;
    /**
     * Public and static. It is reset to false each time this view is created, and
     * onCreateOptionsMenu reads it to decide whether to hide the default items.
     */
    public static boolean MULTILISTMODE = false;
    public static boolean clickedClearFliter = false;
    /**
     * Static so that the static hideDefaultMenu can reach the last menu inflated here. It is null
     * until onCreateOptionsMenu runs.
     */
    private static Menu mMenu;

    private final WebServices wsObj = new WebServices();
    private ArrayList<FilterObject> mFilterOptions;
    private String mSearchText = "";
    private String mSearchBy = "Name";
    private RecyclerView mGrid;
    private GridLayoutManager mLayoutManager;
    private MyItemRecyclerViewAdapter mAdapter;
    private ProgressBar mProgress;
    private TextView mEmpty;
    /**
     * True from a LoadProducts onPreExecute until its onPostExecute. The scroll listener checks it
     * so that a fast fling starts only one request at a time.
     */
    private boolean mLoading = false;
    private ProductInfoDialog mInfoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mFilterOptions = getArguments().getParcelableArrayList("FILTER_ARRAY");
            mSearchBy = getArguments().getString("searchBy", "Name");
        }
        // The search text is read only once, here, so text typed after the fragment is created
        // does not change its loads.
        if (MainActivity.searchProductsAutoText != null) {
            mSearchText = MainActivity.searchProductsAutoText.getText().toString().trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_search_grid, container, false);
        mGrid = (RecyclerView) view.findViewById(R.id.search_grid_rv);
        mProgress = (ProgressBar) view.findViewById(R.id.search_grid_progress);
        mEmpty = (TextView) view.findViewById(R.id.search_grid_empty);
        // FLAG_SECURE keeps the whole activity window out of screenshots and screen recordings;
        // this fragment never clears it.
        if (!AppProperty.screenShotAllowed) {
            MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // With no search text the grid shows filter results, so it gets the filter-search title.
        MainActivity.setTitle(mSearchText.isEmpty() ? getString(R.string.filter_search) : getString(R.string.search_products));
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        mInfoDialog = new ProductInfoDialog(getActivity(), R.style.DialogTheme);
        // A stored value below 1, such as 0, gives one column.
        int columns = Math.max(1, PreferenceManager.getIntPreference(getActivity(), "ImageGridDefaultLayoutt"));
        // The adapter binds its rows by this same preference, so it must hold the layout used here.
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", columns);
        mLayoutManager = new GridLayoutManager(getActivity(), columns);
        mGrid.setLayoutManager(mLayoutManager);
        MULTILISTMODE = false;
        // Taps on a more_info view open the info dialog, and any other tap opens the product; both
        // use the same position.
        mAdapter = new MyItemRecyclerViewAdapter(Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int position) {
                if (v != null && v.getId() == R.id.more_info) {
                    mInfoDialog.show(position);
                } else {
                    openProduct(position);
                }
            }
        });
        mGrid.setAdapter(mAdapter);
        mGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only when scrolling down, with no load running, more data expected, and
                // the last visible item within two of the end. For example, with 20 items, last
                // visible position 18 starts a load and 17 does not.
                if (dy > 0 && !mLoading && AppProperty.hasMoreData
                        && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 2) {
                    new LoadProducts().execute();
                }
            }
        });

        boolean homeFilter = getArguments() != null && getArguments().getBoolean("home_filter", false);
        // For a restored instance, or a list that is already filled (for example when coming back
        // from a product), the existing results are kept and nothing is loaded.
        if (savedInstanceState == null && Constants.productsToDisplay.isEmpty()) {
            // The filter screen opens first only when there is no search text, no home filter, and
            // at least one filter option to choose from.
            if (mSearchText.isEmpty() && !homeFilter && mFilterOptions != null && !mFilterOptions.isEmpty()) {
                openFilters();
            } else {
                loadFirstPage();
            }
        }
        return view;
    }

    private void loadFirstPage() {
        // Resets the shared page counter and more-data flag and clears the old results before the
        // first request, so the scroll listener can load again.
        AppProperty.currentCounter = 0;
        AppProperty.hasMoreData = true;
        Constants.productsToDisplay.clear();
        mAdapter.notifyDataSetChanged();
        // Offline, nothing is requested and the empty view shows the no-connection message.
        if (wsObj.isInternetOn()) {
            new LoadProducts().execute();
        } else {
            mEmpty.setText(MessageList.msgNoInternetConn);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void openFilters() {
        Intent intent = new Intent(getActivity(), FIlterActivity.class);
        intent.putExtra("FROM", "SEARCH");
        intent.putParcelableArrayListExtra("FILTER_ARRAY", mFilterOptions);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * Opens the product at this position the way the product grid does: the slider or the pager,
     * as the user chose in the settings.
     */
    private void openProduct(int position) {
        AppProperty.clickedFromSearch = false;
        Bundle bundle = new Bundle();
        bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        Fragment fragment;
        // The slider gets only the position; the pager also gets the product list itself.
        if (PreferenceManager.getPreference(getActivity(), "product_page_type").equalsIgnoreCase("slider")) {
            MainActivity.sliderFragment = new SliderFragment();
            fragment = MainActivity.sliderFragment;
        } else {
            bundle.putParcelableArrayList("IMAGE_URLS", Constants.productsToDisplay);
            MainActivity.imagePagerFragment = new ImagePagerFragment();
            fragment = MainActivity.imagePagerFragment;
        }
        fragment.setArguments(bundle);
        MainActivity.setFragment(fragment);
    }

    /**
     * Hides the search, filter and grid items while products are being picked in multi-select mode.
     */
    public static void hideDefaultMenu(boolean value) {
        // Does nothing before the menu exists; onCreateOptionsMenu applies MULTILISTMODE once it
        // does.
        if (mMenu == null) {
            return;
        }
        for (int id : new int[]{R.id.item_search, R.id.item_grid, R.id.item_filter}) {
            MenuItem item = mMenu.findItem(id);
            // Items missing from the inflated menu are skipped.
            if (item != null) {
                item.setVisible(!value);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_grid_menu, menu);
        mMenu = menu;
        hideDefaultMenu(MULTILISTMODE);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_filter) {
            if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                wsObj.displayMessage(mGrid, "Feature not available in Offline Mode", 2);
            } else {
                openFilters();
            }
            return true;
        } else if (item.getItemId() == R.id.item_grid) {
            // Cycles the column count 1 → 2 → 3 → 1. For example, a span of 3 gives 3 % 3 + 1 = 1.
            int columns = mLayoutManager.getSpanCount() % 3 + 1;
            mLayoutManager.setSpanCount(columns);
            // Saved so the next grid opens with this count and the adapter, which reads the
            // preference, binds rows to match. notifyDataSetChanged then rebinds every row.
            PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", columns);
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current results in place. On OK, the CLEAR_FILTER
        // extra empties the shared filter list before the reload.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra(FIlterActivity.CLEAR_FILTER, false)) {
                AppProperty.mFilterList.clear();
            }
            clickedClearFliter = false;
            loadFirstPage();
        }
    }

    /**
     * Loads the next page: by mSearchBy for a search text, else the products of the selected category
     * that match the filters.
     */
    private class LoadProducts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request, so the scroll listener sees mLoading set
            // at once.
            mLoading = true;
            mProgress.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Search text takes precedence over filters. Nothing is returned, and
                // onPostExecute reads the shared list afterwards. Any exception is printed and
                // swallowed, leaving the list as the request left it.
                if (!mSearchText.isEmpty()) {
                    wsObj.getAllProductsBySearch("cw", mSearchText, mSearchBy);
                } else {
                    wsObj.getAllProductsWithPagination(AppProperty.selCatId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // mLoading is cleared before the isAdded check so a detached fragment does not stay
            // marked as loading. Views are touched only while the fragment is attached.
            mLoading = false;
            if (!isAdded()) {
                return;
            }
            mProgress.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            if (Constants.productsToDisplay.isEmpty()) {
                // An empty list means a connection error when AppProperty.socketException is set,
                // and no matches otherwise.
                mEmpty.setText(AppProperty.socketException ? MessageList.msgErrorinConn : "No Items Found");
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}

package com.pellaro.digitalcatalogue.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.caching.MessageUpdater;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.HomeHiddenCategoryAdapter;
import com.pellaro.digitalcatalogue.filter.FilterType;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.PreferenceManager;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener,AppBarLayout.OnOffsetChangedListener {
    static ProgressDialog dialog;
    static String syncType;
    public ExpandableGridView mGridView;
    public int mType = 1;
    public boolean isSubCat = false;
    CoordinatorLayout coordinatorLayout;
    DatabaseHelper dbHelper;
    WebServices wsObj = new WebServices();
    public static String sortBy = "asc";
    private String mGrid_Type = "321";
    private SwipeRefreshLayout mSwipeRefreshLyt;
    private HomeHiddenCategoryAdapter mHidedCategoryAdapter;
    private ArrayList<FilterObject> mFilterOptionsList;
    private ImagePagerAdapter mAdapter;
    private NotificationManager mNotificationManager;
    Notification notifyDetails;
    View view;
    public static Menu mMenu;

    /**
     * Posts the completion notification under the fixed id 2, so each call replaces the previous
     * one. syncType must be non-null when this runs: "order" gives the order messages, and any
     * other value gives the caching messages.
     */
    public void cachingclosenotify(boolean isError) {
        try {
            mNotificationManager = (NotificationManager) MainActivity.activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifyDetails = new Notification(R.drawable.c_notify,
                    "Alert!!!", System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        String msgTitle;
        String msgTextPrompt ;
        if (syncType.equals("order")) {
            if (AppProperty.socketException || isError)
                msgTextPrompt = "Syncing Unsuccessfull, Some orders may have been Sent";
            else
                msgTextPrompt = "Orders Sent Successfully!!";
            msgTitle = "Sending Orders Complete!!";
        } else {
            if (AppProperty.socketException || isError) {
                msgTextPrompt = "Caching Unsuccessfull, Partial data may have been Cached";
            } else {
                msgTextPrompt = "Data Cached Successfully!!  ";
            }
            // Only the caching path resets isFromInstaPos; an order sync leaves it untouched.
            AppProperty.isFromInstaPos = false;
            msgTitle = "Caching Process Completed!!";
        }
        notifyDetails.vibrate = new long[]{1, 200};
        Intent notifyIntent = new Intent();
        // The PendingIntent uses request code 0 and an empty Intent, and FLAG_ONE_SHOT lets it be
        // sent only once.
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity,
                0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                MainActivity.activity);
        notifyDetails = builder.setContentIntent(intent)
                .setSmallIcon(R.drawable.c_notify)
                .setTicker("Caching Process Completed!!!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(msgTitle)
                .setContentText(msgTextPrompt).build();
        mNotificationManager.notify(2, notifyDetails);

    }

    /**
     * Runs on the calling thread and sends offline orders one at a time, stopping at the first
     * failure. The static progress dialog must already exist, because it is dismissed without a
     * null check.
     */
    public void syncPendingOrders() {
        try {
            //For loop Offline Orders
            boolean isError = false;
            cachingstartnotify();
            openDB();
            AppProperty.increment = 1;

            // The loop bound comes from orderList, but the status is read from offlineOrderList
            // and the PO number from poNum at the same index. All three lists must stay
            // index-aligned, and the other two must be at least as long as orderList.
            for (int orderNum = 0; orderNum < DatabaseHelper.orderList.size(); orderNum++) {
                // response starts at 1, so an order already marked synced skips the web call but
                // still counts as success. It is written as synced again and advances the
                // progress.
                int response = 1;
                // Connectivity is checked before every order. Losing it mid-run stops the loop and
                // leaves the remaining orders unsynced for a later run.
                if (!wsObj.isInternetOn()) {
                    dialog.dismiss();
                    wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                    isError = true;
                    break;
                }
                // The index is stored in shared state before the request, so code reading
                // selOrderNum sees the order now being sent.
                AppProperty.selOrderNum = orderNum;
                if (!DatabaseHelper.offlineOrderList.get(orderNum).getStatus().
                        equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.synced)))

                {
                    response = wsObj.createQuoteRequesttoSync(DatabaseHelper.orderList.get(orderNum));
                }

                // The socket flag is checked before response. A network failure therefore stops
                // the loop even if response is positive, and that order is not marked synced.
                if (AppProperty.socketException) {
                    MessageUpdater.errorMsg(progressHandler);
                    isError = true;
                    break;
                }
                // A zero or negative response counts as failure and ends the run. Orders sent
                // earlier in this run keep their synced status.
                if (response > 0) {
                    dbHelper.UpdateOrderData("", DatabaseHelper.poNum.get(orderNum) + "",
                            UILApplication.getAppContext().getString(R.string.synced));

                    MessageUpdater.messageUpdater(progressHandler);

                } else {
                    MessageUpdater.errorMsg(progressHandler);
                    isError = true;
                    break;
                }
            }
            // The notification is posted whether or not the loop failed; isError only picks the
            // message.
            cachingclosenotify(isError);
            // The no-internet branch may already have dismissed the dialog, so it is dismissed
            // here only if still showing.
            if (dialog.isShowing())
                dialog.dismiss();
            // With no categories loaded, they are fetched after syncing when online. Otherwise the
            // hidden-category adapter is refreshed, if it has been created.
            if (AppProperty.categoryName.size() <= 0) {
                if (wsObj.isInternetOn()) {
                    try {
                        new LoadCategories().execute();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                }
            } else {
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void syncOfflineOrders() {
        // syncType is set before the task starts so the completion notification reports an order
        // sync.
        HomeFragment.syncType = "order";
        try {
            if (wsObj.isOnline()) {
                new SyncOrders().execute();
            } else {
                wsObj.displayMessage(view, MessageList.msgNoInternetConn, 1);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void syncOfflineData() {
        // The flag is a string compared case-insensitively with "true". Any other value shows the
        // feature-not-available message.
        if (AppProperty.buyerOfflineMode.equalsIgnoreCase("true")) {
            HomeFragment.syncType = "data";
            try {
                if (wsObj.isOnline()) {
                    new SyncData().execute();
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            wsObj.displayMessage(view, MessageList.msgFeaturenotAvl, 1);
        }
    }

    /**
     * Creates the helper lazily and reuses it on later calls from this fragment.
     */
    public void openDB() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(MainActivity.activity);
        }
    }

    private void goToCart() {
        AppProperty.pageviewed = "category";
        if (AppProperty.orderedCart.size() > 0) {
            // Open Viewing Cart
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            QueryCartFragment queryCartFragment = new QueryCartFragment();
            fragmentTransaction.addToBackStack("QUERYCART");
            fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left,
                    R.animator.frag_slide_out_right);
            fragmentTransaction
                    .replace(R.id.frame, queryCartFragment)
                    .commitAllowingStateLoss();
        } else {
            wsObj.displayMessage(coordinatorLayout, "No Items added to Cart", 1);
        }
    }


    /**
     * Toggles between 2 and 3 columns, and any other count goes to 2. mType stays 1 either way.
     * The count is saved under "catGridcoloumn".
     */
    private void changeGrid23() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        }
    }

    /**
     * Toggles between 1 and 3 columns, and any other count goes to 1. mType is 2 only for the
     * single-column layout.
     */
    private void changeGrid13() {
        if (mGridView.getNumColumns() == 1) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        }
    }

    /**
     * mType ends up 2 exactly when one column is shown, and 1 otherwise.
     */
    private void changeGrid12() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Cycles 3 → 2 → 1 → 3. Any other count, for example 4, goes to 3. Example: starting at 2
     * gives 1 column and mType 2.
     */
    private void changeGrid() {
        if (mGridView.getNumColumns() == 3) {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        } else if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        } else if (mGridView.getNumColumns() == 1) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();

    }

    private void dialogSort() {

        Dialog dialogSort;
        // Theme_Material exists only from API 21, so older devices get the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSort = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSort = new Dialog(getActivity());
        }
        dialogSort.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSort.setTitle("Select Sort");
        dialogSort.setCancelable(true);
        dialogSort.setContentView(R.layout.dialog_sort);
        TextView new_arrivals_tv = (TextView) dialogSort.findViewById(R.id.new_arrivals_tv);
        TextView ascending_tv = (TextView) dialogSort.findViewById(R.id.ascending_tv);
        TextView descending_tv = (TextView) dialogSort.findViewById(R.id.descending_tv);
        dialogSort.show();
        // A final copy lets the anonymous listeners below capture the dialog.
        final Dialog dialog1 = dialogSort;

        new_arrivals_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
        ascending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
        descending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "dsc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
    }

    public void startImageSearchActivity() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("FILTER_ARRAY", mFilterOptionsList);
        // The back stack is cleared before the new transaction, so the image grid becomes the only
        // entry under it.
        MainActivity.clearBackStack();
        MainActivity.SEARCH_CLICKED = true;
        //Clear display products to download new ones based on filters
        Constants.productsToDisplay.clear();
        Constants.filteredProductsToDisplay.clear();
        AppProperty.currentCounter = 0;
        MainActivity.searchProductsAutoText.setText("");
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        MainActivity.imageSearchGridFragment.setArguments(args);
        fragmentTransaction.addToBackStack("IMAGESEARCHGRID");
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction
                .replace(R.id.frame, MainActivity.imageSearchGridFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Differs from startImageSearchActivity. SEARCH_CLICKED is set only when offline,
     * filteredProductsToDisplay and currentCounter are left as they are, and the filter travels in
     * AppProperty.mFilterList. The arguments carry only home_filter = true.
     */
    public void homeFilterImageSearchActivity() {
        Bundle args = new Bundle();
        MainActivity.clearBackStack();
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            MainActivity.SEARCH_CLICKED = true;
        }
        //Clear display products to download new ones based on filters
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        args.putBoolean("home_filter", true);
        MainActivity.imageSearchGridFragment.setArguments(args);
        fragmentTransaction.addToBackStack("IMAGESEARCHGRID");
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction
                .replace(R.id.frame, MainActivity.imageSearchGridFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Butter Knife binds these four buttons to the locate-us menu entry. The hosting activity must
     * be a MainActivity, or the cast throws.
     */
    @OnClick({R.id.family_btn, R.id.corporate_btn, R.id.love_btn, R.id.birthday_btn})
    public void onClickShowAllStores() {
        ((MainActivity) getActivity()).selectedMenuItem(R.id.locate_us_nav);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the filters and seller id on every start, so a previous search does not carry
        // into the home screen.
        AppProperty.mFilterList.clear();
        AppProperty.filter_sellerId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        // The menu is kept in a static field and must be assigned before updateMessageCount runs.
        mMenu = menu;
        MenuItem item = menu.findItem(R.id.item_change_store);
        MenuItem itemGrid = menu.findItem(R.id.item_grid);
        MenuItem item_message = mMenu.findItem(R.id.item_message);
        updateMessageCount();
        // The message item is hidden only when registration is not required and the buyer status
        // is not "Active".
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            item_message.setVisible(false);
        } else {
            item_message.setVisible(true);
        }
        if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
            item.setVisible(true);
        }
        MenuItem item3 = menu.findItem(R.id.item_change_enquiry);
        if (UILApplication.getAppFeatures().getShow_order_type()) {
            item3.setVisible(true);
        }
        // A one-character grid type means a single layout option, so the grid toggle is hidden.
        // The default "321" keeps it visible.
        if (mGrid_Type.length() == 1) {
            itemGrid.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        // mFilterList is cleared before the switch, so each tap sends exactly one filter.
        AppProperty.backPress = 1;
        AppProperty.mFilterList.clear();
        switch (v.getId()) {
            case R.id.view_cart_btn:
            case R.id.materialCart:
                goToCart();
                break;
            case R.id.filter_icon_7:
                FilterType filterType7 = new FilterType(getString(R.string.filter_text_7),
                        getString(R.string.filter_text_7), "additionalData");
                // The list holds FilterType objects serialized to JSON strings with Gson.
                AppProperty.mFilterList.add(new Gson().toJson(filterType7));
                homeFilterImageSearchActivity();
                break;
            case R.id.filter_icon_8:
                FilterType filterType8 = new FilterType(getString(R.string.filter_text_8),
                        getString(R.string.filter_text_8), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterType8));
                homeFilterImageSearchActivity();
                break;
            case R.id.filter_icon_9:
                FilterType filterType9 = new FilterType(getString(R.string.filter_text_9),
                        getString(R.string.filter_text_9), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterType9));
                homeFilterImageSearchActivity();
                break;
            case R.id.anniversary_btn:
                FilterType filterTypeAnniversary = new FilterType(getString(R.string.anniversary),
                        getString(R.string.anniversary), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeAnniversary));
                homeFilterImageSearchActivity();
                break;
            case R.id.family_btn:
                FilterType filterTypeFamily = new FilterType(getString(R.string.family),
                        getString(R.string.family), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeFamily));
                homeFilterImageSearchActivity();
                break;
            case R.id.corporate_btn:
                FilterType filterTypeCorpotate = new FilterType(getString(R.string.corpotate),
                        getString(R.string.corpotate), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeCorpotate));
                homeFilterImageSearchActivity();
                break;
            case R.id.love_btn:
                FilterType filterTypeLove = new FilterType(getString(R.string.couple_love),
                        getString(R.string.couple_love), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeLove));
                homeFilterImageSearchActivity();
                break;
            case R.id.birthday_btn:
                FilterType filterTypeBirthday = new FilterType(getString(R.string.birthday),
                        getString(R.string.family), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeBirthday));
                homeFilterImageSearchActivity();
                break;
            case R.id.kids_btn:
                FilterType filterTypeKids = new FilterType(getString(R.string.kids_new_born),
                        getString(R.string.kids_new_born), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeKids));
                homeFilterImageSearchActivity();
                break;

        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is enabled only
        // then, so a downward drag while the bar is partly collapsed moves the bar instead of
        // starting a refresh.
        if (i == 0) {
            mSwipeRefreshLyt.setEnabled(true);
        } else {
            mSwipeRefreshLyt.setEnabled(false);
        }
    }
}

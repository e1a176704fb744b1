package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.caching.MessageUpdater;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.HomeHiddenCategoryAdapter;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    public int mType = 1;
    public static Menu mMenu;
    private static View msgView;
    static String syncType;
    public boolean isSubCat = false;
    WebServices wsObj = new WebServices();
    View view;
    CoordinatorLayout coordinatorLayout;
    public ImageLoader imageLoader;
    DisplayImageOptions syncoptions;
    @BindView(R.id.hide_category_lyt)
    public LinearLayout mmHiddenCategoryLyt;

    private ArrayList<Promo> mBannerList;
    private ArrayList<Promo> mPromoList;
    private int currentPromoImage = 0;
    private Timer mTimer1;
    private TimerTask mTt1;
    private int timer = 7500;
    private ImageBannerAdapter mBannerAdapter;
    private ImagePagerAdapter mAdapter;
    private ViewPager pager;

    private boolean isFromCategory = true;

    private HomeHiddenCategoryAdapter mHidedCategoryAdapter;
    DatabaseHelper dbHelper;
    public ExpandableGridView mGridView;

    static ProgressDialog dialog;

    private Handler mTimerHandler = new Handler();
    private NotificationManager mNotificationManager;
    Notification notifyDetails;

    /**
     * max only changes the message text. The bar is always scaled to 100, and the dialog cannot be
     * cancelled by the user.
     */
    public void threading(int max) {
        // progress dialog to show for the background operation
        dialog = new ProgressDialog(MainActivity.activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialog = new ProgressDialog(MainActivity.activity);
        }
        dialog.setCancelable(false);
        String Name = "Category";

        // The plural is used for any count other than 1, including 0.
        if (max != 1) {
            Name = "Categories";
        }
        dialog.setTitle("Caching in Progress");
        dialog.setIcon(R.drawable.c_alert);
        dialog.setMessage("Caching data for " + max + " " + Name + ", Please Wait... ");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        Thread background = new Thread(new Runnable() {
            public void run() {

                syncData();
            }
        });
        background.start();
    }

    /**
     * Runs on the background thread started by threading(). All exceptions end here and are only
     * printed.
     */
    public void syncData() {
        try {
            if (wsObj.isInternetOn()) {
                if (!AppProperty.socketException && AppProperty.categoryName.size() > 0) {
                    cachingstartnotify();

                    openDB();

                    try {
                        dbHelper.deleteAllSearchProductData();
                        dbHelper.deleteAllProductInfoData();
                        dbHelper.deleteAllSubCatData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each category adds this share of the progress bar. Integer division: 3
                    // categories give 33 each, so the bar ends at 99. The check at 127 keeps size
                    // above zero.
                    AppProperty.increment = 100 / AppProperty.categoryName.size();
                    for (int j = 0; j < AppProperty.categoryName.size(); j++) {
                        if (wsObj.isInternetOn()) {

                            // Entries with ID "9999" are not synced and send no progress update.
                            if (!(AppProperty.categoryID.get(j).equals("9999"))) {

                                String imageUrl = AppProperty.categoryImageURL.get(j);
                                if (imageUrl != null && !imageUrl.equals("")) {
                                    try {
                                        imageLoader.loadImageSync(AppProperty.categoryImageURL.get(j), syncoptions);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (AppProperty.categorySubCatCount.get(j) > 0) {
                                    // A non-numeric category ID makes parseInt throw. The outer
                                    // catch then ends the whole sync silently, and the dialog
                                    // stays open.
                                    String subCatResult = wsObj.getSubCategoriesToSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                    if (subCatResult != null)
                                        dbHelper.InsertSubCategoryData(AppProperty.categoryID.get(j), subCatResult);
                                    // The subcategory lists are read as they stand after the fetch
                                    // above. subCategoryImageURL and subCategoryName are read at
                                    // index k, so they must be at least as long as subCategoryID.
                                    if (AppProperty.subCategoryID.size() > 0)
                                        for (int k = 0; k < AppProperty.subCategoryID.size(); k++) {
                                            if (AppProperty.subCategoryImageURL.get(k) != null && !AppProperty.subCategoryImageURL.get(k).equals("")) {
                                                imageLoader.loadImageSync(AppProperty.subCategoryImageURL.get(k), syncoptions);
                                            }
                                            AppProperty.selCat = AppProperty.subCategoryName.get(k);
                                            String productDatasub = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.subCategoryID.get(k)));
                                            addProductDataSync(AppProperty.subCategoryID.get(k), productDatasub);
                                        }
                                } else {
                                    AppProperty.selCat = AppProperty.categoryName.get(j);
                                    String productData = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                    addProductDataSync(AppProperty.categoryID.get(j), productData);
                                }

                                // One progress or error message goes to progressHandler per synced
                                // category. The error form is used once socketException is set.
                                if (AppProperty.socketException)
                                    MessageUpdater.errorMsg(progressHandler);
                                else {
                                    MessageUpdater.messageUpdater(progressHandler);
                                }

                            }
                        } else {
                            // With the connection lost, the dialog is closed but the loop goes on.
                            // Each later category checks the connection again and shows the same
                            // error.
                            dialog.dismiss();
                            wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                        }
                    }
                    cachingclosenotify(false);
                    dbHelper.closeDBConnection(false);
                    // The dialog may already have been closed at 180, so it is dismissed only
                    // while still showing.
                    if (dialog.isShowing())
                        dialog.dismiss();

                    if (AppProperty.categoryName.size() <= 0) {
                        if (wsObj.isInternetOn()) {
                            try {
                                LoadCategories clearData = new LoadCategories();
                                clearData.execute();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);

                    } else {
                        if (mHidedCategoryAdapter != null) {
                            mHidedCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Promo codes are fetched whenever the device is online, even when the category
                // sync above was skipped.
                try {
                    wsObj.getAllPromoCodesForUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

    public void cachingstartnotify() {
        CharSequence mContentTitle;
        CharSequence mContentText;
        try {

            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!", System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // syncType must be set before this call. "order" selects the order-sending texts, and any
        // other value selects caching.
        if (syncType.equals("order")) {
            mContentText = "Please wait while your orders are sent. This may take some time.";
            mContentTitle = "Sending Orders!!";
        } else {
            mContentText = "Please wait while your data is being cached. This may take some time.";
            mContentTitle = "Caching Process Started!!";
        }


        notifyDetails.vibrate = new long[]{1, 200};

        Intent notifyIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.activity);

        notifyDetails = builder.setContentIntent(intent).setSmallIcon(R.drawable.c_notify).setTicker("Caching Process Started!!").setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(mContentTitle).setContentText(mContentText).build();


        // Posting again with ID 1 replaces this notification instead of adding a second one.
        mNotificationManager.notify(1, notifyDetails);
    }

    /**
     * Static, so it works only after mMenu has been assigned. Any exception is ignored, and the
     * badge is hidden at a count of zero.
     */
    public static void updateMessageCount() {
        String.format("%s %5s", "Messages", "(" + AppProperty.messageCount + "/" + Constants.notificationMessages.size() + ")");

        try {
            if (mMenu != null) {
                MenuItem item = mMenu.findItem(R.id.item_message);
                item.setVisible(true);
                // A new action view is set on each call, so the badge and click listener are bound
                // to the fresh view.
                MenuItemCompat.setActionView(item, R.layout.message_dummy_toolbar);

                msgView = MenuItemCompat.getActionView(item);
                TextView messageBadgeView = (TextView) msgView.findViewById(R.id.messageBadgeCount);

                if (AppProperty.messageCount > 0) {
                    messageBadgeView.setVisibility(View.VISIBLE);
                    messageBadgeView.setText(String.format("%d", AppProperty.messageCount));
                } else {
                    messageBadgeView.setVisibility(View.GONE);
                }

                msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgView.setVisibility(View.GONE);
                        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
                        MainActivity.setFragment(new MessageFragment());
                    }
                });
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Saves one category's product data, then preloads the main and extra images of every product
     * in Constants.productsToDisplay. If socketException is set, nothing is stored and only an
     * error message is posted.
     */
    public void addProductDataSync(String catID, String productData) {
        if (!AppProperty.socketException) {
            dbHelper.InsertProductData(catID, productData);

            for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                Product p = Constants.productsToDisplay.get(i);


                // Extra images are looked up by the product ID as an int.
                if (AppProperty.imagesToSync.get(p.getProductId().intValue()) != null) {
                    ArrayList<String> listString = AppProperty.imagesToSync.get(p.getProductId().intValue());
                    if (listString != null) {
                        for (String img : listString) {
                            if (img != null && !img.equals("")) {
                                imageLoader.loadImageSync(img, syncoptions);
                            }
                        }
                    }

                }
                if (p.getImageURL() != null && !p.getImageURL().equals(""))
                    imageLoader.loadImageSync(p.getImageURL(), syncoptions);

            }
        } else
            MessageUpdater.errorMsg(progressHandler);
    }

    public void showAppBar() {
        hideAppBar();
    }

    public void hideAppBar() {
        // The hidden-category strip is only ever made visible here, and only when the list is
        // non-empty and the feature is on.
        if (AppProperty.mHidedCategoryList.size() > 0) {
            if (UILApplication.getAppFeatures().isShow_hidden_category()) {
                mmHiddenCategoryLyt.setVisibility(View.VISIBLE);
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }
        }

        // The shared product lists are cleared before the filtered reload, so the view starts
        // empty until it finishes.
        if (ClientConfig.filter_category_id > 0) {
            if (wsObj.isInternetOn()) {
                Constants.productsToDisplay.clear();
                Constants.productData.clear();
                LoadProductsFilters clearData = new LoadProductsFilters();
                clearData.execute();
            }
        }
        if (UILApplication.getAppFeatures().isShow_banner_and_promo()) {
            if (mBannerList.size() != 0) {
                view.findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                mBannerAdapter.notifyDataSetChanged();
            } else {

                view.findViewById(R.id.banner_layout).setVisibility(View.GONE);
            }
            if (mPromoList.size() != 0) {
                view.findViewById(R.id.promo_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            }

        } else {
            if (AppProperty.promos.size() == 0) {
                view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            } else {

                // Promos are copied only while mPromoList is empty, so repeated calls do not add
                // duplicates.
                if(mPromoList.size() == 0){
                    mPromoList.addAll(AppProperty.promos);
                }
                view.findViewById(R.id.promo_layout).setVisibility(View.VISIBLE);
                animatePromoImages();
            }
        }



        if (UILApplication.getAppFeatures().isShow_home_filter_layout()) {
            view.findViewById(R.id.category_filter_layout).setVisibility(View.VISIBLE);
        }

        // This runs after the banner, promo and filter settings above and overrides them in
        // subcategory views. Keep it last.
        if (isSubCat || AppProperty.clickedFromSubCat) {
            view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.banner_layout).setVisibility(View.GONE);
            view.findViewById(R.id.category_filter_layout).setVisibility(View.GONE);

        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies only to the CHERRYAGENCIES merchant. More than 9 categories give 3 columns and mType
     * 1. Otherwise it is 1 column and mType 2. The choice is saved as a preference.
     */
    private void setCherryGridNumbers(int catSize){
        if(ClientConfig.merchantPath.equalsIgnoreCase("CHERRYAGENCIES")){
            if (catSize > 9) {
                mType = 1;
                mGridView.setNumColumns(3);
                PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            } else {
                mType = 2;
                mGridView.setNumColumns(1);
                PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            }

        }
    }
    void animatePromoImages() {

        timer = 7500;
        timer = Util.hasData(getString(R.string.promo_animation_time));
        // The old timer is cancelled before a new one starts. Otherwise two timers would both
        // advance the pager.
        stopTimer();
        startTimer();

    }

    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }

    private void startTimer() {
        //set a new Timer
        mTimer1 = new Timer();

        //initialize the TimerTask's job
        mTt1 = new TimerTask() {
            public void run() {
                // The Timer thread never touches the pager itself. The change is posted to
                // mTimerHandler and then run on the UI thread.
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        try {
                            currentPromoImage++;
                            if (currentPromoImage > AppProperty.promos.size()) {
                                currentPromoImage = 0;
                            }
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pager.setCurrentItem(currentPromoImage);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };

        //schedule the timer: first run after 1 ms, then every "timer" ms
        mTimer1.schedule(mTt1, 1, timer);
    }

    public void performForLink(String data) {
        try {
            // YouTube links are checked first, so they go straight to ACTION_VIEW without the
            // scheme handling in openWebPage. Text matching none of the cases is ignored.
            if(data.contains(Constants.YOUTUBE)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
            }else  if (Patterns.WEB_URL.matcher(data).matches()) {
                openWebPage(data, getActivity());
            } else if (isValidMobile(data)) {
                call(MainActivity.mainActivity, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void call(Activity activity, String number) {
        int callPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        // Without CALL_PHONE, the call is not placed. The permission is requested with request
        // code 1, and the user has to tap again.
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            wsObj.displayMessage(view, "Call Permission Required", 2);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
    }

    public void openWebPage(String url, Activity activity) {
        // links that already carry a scheme are used as they are
        String result = (url != null && (url.startsWith("http://") || url.startsWith("https://"))) ? url : "http://" + url;
        try {

            if (result != null && !result.trim().isEmpty()) {

                Uri webpage = Uri.parse(result);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(webpage);
                // The link opens only if some app can handle it. Otherwise the link is shown in a
                // message.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    wsObj.displayMessage(view, "Unable to open link!" + "-" + result, 2);
                }
            } else {
                wsObj.displayMessage(view, "Currently not available!", 1);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Unable to open link!" + "-" + result, 2);
            e.printStackTrace();
        }
    }

    private void loadOrders() {
        try {
            // This replaces any dbHelper opened earlier.
            dbHelper = new DatabaseHelper(MainActivity.activity);
            int cc = dbHelper.getCartCount();
            // The cart is reloaded from the database only when it holds items and the in-memory
            // cart is empty, so an existing cart is not overwritten.
            if(cc > 0 && AppProperty.orderedCart.size() < 1){
                LoadCartData laad = new LoadCartData();
                laad.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProductFragment() {
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainActivity.productViewPagerFragment = new ProductViewPagerFragment();
        fragmentTransaction.addToBackStack("IMAGEPAGERGRID");
        // home_filter is true when the products were not opened from a category.
        bundle.putBoolean("home_filter", !isFromCategory);
        MainActivity.productViewPagerFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(
                R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // transaction may be lost if the activity is restored.
        fragmentTransaction.replace(R.id.frame, MainActivity.productViewPagerFragment).commitAllowingStateLoss();
    }

    private void notificationHandler() {
        // Only "product" notifications are handled. Nothing happens when no category position is
        // found.
        if (AppProperty.notificationType.equalsIgnoreCase("product")) {
            int subcatpos = -1;
            if (AppProperty.notificationPId > 0) {
                int pos = 0;
                if (!isSubCat && !AppProperty.clickedFromSubCat ) {


                    for (String id : AppProperty.categoryID) {

                        // IDs are compared as strings, so the stored ID must equal String.valueOf
                        // of the number exactly.
                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            subcatpos = pos;
                            break;
                        } else {
                            subcatpos = -1;
                        }

                        pos++;
                    }
                }
            }
            int categPos = -1;
            if(AppProperty.notificationCatId>0) {
                int pos = 0;
                if (!isSubCat && !AppProperty.clickedFromSubCat) {


                    for (String id : AppProperty.categoryID) {

                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            categPos = pos;
                            break;
                        }

                        pos++;
                    }
                } else {

                    // Inside a subcategory, the position is an index into subCategoryID rather
                    // than categoryID.
                    for (String id : AppProperty.subCategoryID) {

                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            categPos = pos;
                            break;
                        }

                        pos++;
                    }
                }
            }
            // A match from the first search wins over categPos. Both searches compare
            // notificationCatId, not notificationPId. The first runs only when notificationPId is
            // above zero.
            if (subcatpos > -1) {
                categPos = subcatpos;
            }
            if (categPos > -1) {
                moveToProducts(categPos, false, true);
            }
        }
    }

}

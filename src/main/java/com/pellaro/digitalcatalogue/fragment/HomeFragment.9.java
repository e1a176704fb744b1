package com.pellaro.digitalcatalogue.fragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pellaro.caching.DatabaseHelper;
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
import com.pellaro.digitalcatalogue.adapter.HomeSellerListAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.milalor.util.ExpandableGridView;
import java.util.ArrayList;

/**
 * Home screen showing the category grid, promo banners, sellers, hidden categories and an optional
 * product-filter strip. Each network load runs as an AsyncTask that updates shared AppProperty and
 * Constants state.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {

    View view;
    WebServices wsObj = new WebServices();
    /**
     * True while the grid shows sub-categories. LoadCategories and LoadProducts reset it.
     */
    public boolean isSubCat = false;
    public static SubCatAdapter subCatAdapter;

    public HomeAdapter homeAdapter;

    DatabaseHelper dbHelper;


    private ArrayList<Product> mProductFIlters;
    private ProductFilterAdapter mProductFilterAdapter;
    private HomeSellerListAdapter mSellerListAdapter;
    private HomeHiddenCategoryAdapter mHidedCategoryAdapter;
    private SwipeRefreshLayout mSwipeRefreshLyt;
    private ArrayList<Promo> mPromoList;

    private boolean isFromCategory = true;
    private ArrayList<Promo> mBannerList;

    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.seller_lyt)
    public LinearLayout mSellerListLyt;
    @BindView(R.id.hide_category_lyt)
    public LinearLayout mmHiddenCategoryLyt;
    /**
     * Set before showDialog(), which displays this text.
     */
    static String reasonMessage;

    public ExpandableGridView mGridView;

    CoordinatorLayout coordinatorLayout;


    /**
     * Pulls the full category set from the server, stores it in the local database, then starts
     * the sync work for each category.
     */
    public class SyncData extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = ProgressDialog.show(MainActivity.activity, "", "Please Wait...",
                        true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                String resultSoap = "";
                resultSoap = wsObj.getAllCategoriestoSync();
                openDB();
                dbHelper.InsertCategoryData(resultSoap);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                progressDialog.dismiss();


                // The loaded category count is passed on for the follow-up work.
                threading(AppProperty.categoryName.size());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Reads every pending offline order from the database and starts syncing them if any exist.
     */
    public class SyncOrders extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = ProgressDialog.show(MainActivity.activity, "Syncing Orders", "Please Wait...",
                        true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                openDB();
                dbHelper.GetPendingOrderData("All");
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Order sync runs only when pending data exists. The count passed on is the size
                // of the shared order list filled by the database query.
                if (dbHelper.getPendingData()) {

                    threadingforOrderSync(DatabaseHelper.orderList.size());
                } else {
                    wsObj.displayMessage(mGridView, "No Offline Orders Available to Sync", 2);
                }
                // The dialog is dismissed after the branch. If the branch throws, the dialog stays
                // up.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    public class LoadPromoCodes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {

                // The progress dialog is shared by several tasks that can run back to back. The
                // check keeps a second dialog from stacking on top of one that is already showing.
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                wsObj.getAllPromoCodes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The shared progress dialog is dismissed before LoadCategories starts. That task's
            // onPreExecute runs synchronously inside execute() and shows the dialog again, so the
            // spinner stays up across both loads.
            dissmissProgressDialog();
            mSwipeRefreshLyt.setRefreshing(false);
            try {
                // Categories are requested before the promo lists are sorted. Sorting only touches
                // local lists, so it does not depend on the category result.
                new LoadCategories().execute();


                if (UILApplication.getAppFeatures().isShow_banner_and_promo()) {
                    // With the feature on, promos whose type is "banner" (any letter case) go to
                    // the banner list and all others to the promo list. With it off, every promo
                    // goes to the promo list. Both lists are appended to and never cleared here,
                    // so running this task again adds the promos a second time.
                    for (Promo promo : AppProperty.promos) {

                        if (promo.getPromoType().equalsIgnoreCase("banner"))
                            mBannerList.add(promo);
                        else
                            mPromoList.add(promo);

                    }

                } else {
                    mPromoList.addAll(AppProperty.promos);
                }


                showAppBar();
                animatePromoImages();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    public class LoadMessages extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                wsObj.getAllMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // The message badge is updated only when at least one message arrived.
                if (Constants.notificationMessages.size() > 0) {
                    updateMessageCount();
                }


            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    public class LoadCategories extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The hidden-category list is emptied before the fetch, so the size check in
            // onPostExecute sees only entries added during this load.
            AppProperty.mHidedCategoryList.clear();
            isSubCat = false;

            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An empty selected department means no department is chosen, so all categories
                // are fetched.
                if (!AppProperty.selDepartment.equals(""))
                    wsObj.getAllCategoriesByRef(AppProperty.selDepartment);
                else
                    wsObj.getAllCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // A positive filter category id turns on the product-filter section. The shared
            // product lists are cleared first, and only when online, so products from an earlier
            // screen never show up in the filter strip.
            if (ClientConfig.filter_category_id > 0) {


                if (wsObj.isInternetOn()) {
                    Constants.productsToDisplay.clear();
                    Constants.productData.clear();
                    new LoadProductsFilters().execute();
                }
            }


            if (AppProperty.mHidedCategoryList.size() > 0 && UILApplication.getAppFeatures().isShow_hidden_category()) {
                mmHiddenCategoryLyt.setVisibility(View.VISIBLE);
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }


            // Sellers are fetched if any one of these three flags is set. LoadSellers shows its
            // layout only when the sellers-in-home flag is set.
            if (ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name() || UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                if (wsObj.isInternetOn())
                    //Load sellers
                    new LoadSellers().execute();
            }


            dissmissProgressDialog();

            try {

                if (AppProperty.categoryName.size() == 0) {
                    // A socket failure takes priority, so an empty result caused by a dropped
                    // connection reports a connection error rather than "no categories".
                    if (AppProperty.socketException) {

                        reasonMessage = MessageList.msgErrorinConn;
                        showDialog();

                    } else {
                        reasonMessage = MessageList.msgCategoryNA;
                        showDialog();
                    }
                } else {
                    if (wsObj.isOnline()) {
                        new HomeFragment.LoadMessages().execute();
                    }

                    showAppBar();
                    homeAdapter.notifyDataSetChanged();
                    setCherryGridNumbers(AppProperty.categoryName.size());
                    mGridView.setAdapter(homeAdapter);
                    loadOrders();
                }

                // Deep links are handled whether or not categories loaded.
                deepLinkHandler();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class LoadSellers extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                //Show Shimmer
                mShimmerViewContainer.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmerAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                if (ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name() || UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                    //Load sellers
                    wsObj.getAllSellers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            //stop shimmer
            mShimmerViewContainer.stopShimmerAnimation();
            //Hide the view
            mShimmerViewContainer.setVisibility(View.GONE);


            // The list must be non-null, non-empty and enabled for home. Otherwise the layout is
            // hidden, including when sellers were loaded only for seller-based or seller-name
            // features.
            if (AppProperty.sellersList != null && AppProperty.sellersList.size() > 0 && UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                mSellerListLyt.setVisibility(View.VISIBLE);
                if (mSellerListAdapter != null) {
                    mSellerListAdapter.notifyDataSetChanged();
                }
            } else
                mSellerListLyt.setVisibility(View.GONE);

        }
    }


    public class LoadSubCategories extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                // Exactly one Integer must be passed to execute(). Only the first is read, and
                // calling with none throws inside the try, so nothing is fetched.
                wsObj.getAllSubCategories(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dissmissProgressDialog();
            try {

                if (AppProperty.subCategoryName.size() == 0) {
                    if (AppProperty.socketException) {
                        wsObj.displayMessage(
                                coordinatorLayout,
                                MessageList.msgErrorinConn, 1);
                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout,
                                MessageList.msgCategoryNA, 1);
                    }
                } else {
                    try {

                        FragmentTransaction fragmentTransaction = getFragmentManager()
                                .beginTransaction();

                        // With sub-categories enabled, the grid switches to the sub-category
                        // adapter in place. isSubCat and clickedFromSubCat mark that state for the
                        // rest of the screen.
                        if (UILApplication.getAppFeatures().isShow_sub_category()) {
                            MainActivity.setTitle(AppProperty.selCat);
                            isSubCat = true;
                            AppProperty.clickedFromSubCat = true;
                            subCatAdapter = new SubCatAdapter();
                            setCherryGridNumbers(AppProperty.subCategoryName.size());
                            mGridView.setAdapter(subCatAdapter);
                            subCatAdapter.notifyDataSetChanged();
                            homeAdapter.notifyDataSetChanged();
                            // Re-attach the home fragment so the sub-category grid is redrawn
                            fragmentTransaction.detach(MainActivity.fragment_home);
                            fragmentTransaction.attach(MainActivity.fragment_home);
                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            fragmentTransaction.commit();
                        } else {
                            // Without a sub-category screen, the selected category id is reset to
                            // 0 and the product list is cleared before the product pager opens.
                            AppProperty.selCatId = 0;
                            Constants.productsToDisplay.clear();
                            MainActivity.productViewPagerFragment = new ProductViewPagerFragment();


                            fragmentTransaction
                                    .addToBackStack("IMAGEPAGERGRID");
                            Bundle bundle = new Bundle();
                            // The pager reads this flag to tell a category-driven open from a
                            // home-filter open. It is the inverse of isFromCategory, which starts
                            // as true.
                            bundle.putBoolean("home_filter", !isFromCategory);
                            MainActivity.productViewPagerFragment.setArguments(bundle);

                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            // commitAllowingStateLoss lets the replace go through even if the
                            // activity has already saved its state, where commit() would throw.
                            fragmentTransaction.replace(R.id.frame,
                                    MainActivity.productViewPagerFragment).commitAllowingStateLoss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                deepLinkHandler();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public class LoadProducts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Pagination restarts at counter 0 with pages of 10 items, and the filter is
                // marked cleared, before the first page is requested.
                AppProperty.currentCounter = 0;
                AppProperty.limitForDataSize = 10;
                AppProperty.isClearFilter = true;
                wsObj.getAllProductsWithPagination(AppProperty.selCatId);
                // The notification category and product ids are zeroed after the fetch, so a
                // notification-driven selection applies to one load only.
                AppProperty.notificationCatId = 0;
                AppProperty.notificationPId = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                dissmissProgressDialog();

                // The connection-error check comes before the emptiness check, so a failed request
                // does not report "No Items Found".
                if (!AppProperty.socketException) {
                    if (Constants.productsToDisplay.size() > 0) {
                        isSubCat = false;

                        ProductViewPagerFragment.clickedClearFliter = true;
                        AppProperty.isClearFilter = true;
                        // Sub-category state is cleared only when the sub-category screen is
                        // disabled.
                        if (!UILApplication.getAppFeatures().isShow_sub_category()) {
                            clearSubcategory();
                        }
                        loadProductFragment();

                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(
                            coordinatorLayout, MessageList.msgErrorinConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class LoadProductsFilters extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                AppProperty.currentCounter = 0;
                AppProperty.limitForDataSize = 10;
                AppProperty.isClearFilter = true;
                // Same as LoadProducts, but keyed on the configured filter category instead of the
                // selected one.
                wsObj.getAllProductsWithPagination(ClientConfig.filter_category_id);
                AppProperty.notificationCatId = 0;
                AppProperty.notificationPId = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The filter list is emptied before the try, so it ends up empty when the load fails
            // or finds nothing.
            mProductFIlters.clear();
            try {
                dissmissProgressDialog();

                if (!AppProperty.socketException) {
                    if (Constants.productsToDisplay.size() > 0) {
                        // The product-by-category section becomes visible only once results exist.
                        view.findViewById(R.id.product_by_category_lyt).setVisibility(View.VISIBLE);
                        mProductFIlters.clear();
                        mProductFIlters.addAll(Constants.productsToDisplay);
                        mProductFilterAdapter.notifyDataSetChanged();

                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(
                            coordinatorLayout, MessageList.msgErrorinConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}

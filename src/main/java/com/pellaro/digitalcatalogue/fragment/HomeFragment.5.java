package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.SortMainCategories;
import java.util.Arrays;
import java.util.Objects;

import static com.pellaro.dclist.AppProperty.*;
import static com.pellaro.dclist.Constants.productsToDisplay;
import static com.pellaro.digitalcatalogue.MainActivity.mainActivity;
import static com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment.clickedClearFliter;

/**
 * Home screen fragment that shows the sorted category grid and acts on pending deep links held in
 * the shared AppProperty state.
 */
@SuppressWarnings("deprecation")
public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    public static SubCatAdapter subCatAdapter;

    public boolean isSubCat = false;
    WebServices wsObj = new WebServices();
    CoordinatorLayout coordinatorLayout;
    public HomeAdapter homeAdapter;

    private void clearSubcategory() {
        subCategoryName.clear();
        subCategoryID.clear();
        subCategoryImageURL.clear();
        subCategorySubCatCount.clear();
        subCategoryDescription.clear();
        subCategoryProductCount.clear();
        subCategoryMinQty.clear();

        mSubCategoryList.clear();
    }

    /**
     * Sorts the top-level or sub-category parallel lists in place and puts a category named like
     * R.string.new_arrivals last, compared ignoring case. Every list in the chosen set must be the
     * same length, because all arrays are indexed up to the ID list's size.
     */
    private void getSortedCategories(boolean isSub) {
        if (!isSub) {

            // Snapshot the parallel lists into arrays first, because the lists are cleared below
            // and rebuilt from these arrays.
            Category categoryItemsArr[] = new Category[categoryName.size()];
            String categoryIDArrBuffer[] = new String[categoryID.size()];
            String categoryIDArr[] = categoryID.toArray(categoryIDArrBuffer);
            String categoryNameArrBuffer[] = new String[categoryName.size()];
            String categoryNameArr[] = categoryName.toArray(categoryNameArrBuffer);
            String categoryImageURLArrBuffer[] = new String[categoryImageURL.size()];
            String categoryImageURLArr[] = categoryImageURL.toArray(categoryImageURLArrBuffer);
            Integer categorySubCatCountArrBuffer[] = new Integer[categorySubCatCount.size()];
            Integer categorySubCatCountArr[] = categorySubCatCount.toArray(categorySubCatCountArrBuffer);
            Integer categoryMinQtyArrBuffer[] = new Integer[categoryMinQty.size()];
            Integer categoryMinQtyArr[] = categoryMinQty.toArray(categoryMinQtyArrBuffer);
            String categoryDescriptionArrBuffer[] = new String[categoryDescription.size()];
            String categoryDescriptionArr[] = categoryDescription.toArray(categoryDescriptionArrBuffer);
            String categoryProductCountArrBuffer[] = new String[categoryProductCount.size()];
            String categoryProductCountArr[] = categoryProductCount.toArray(categoryProductCountArrBuffer);

            // Bundling each index into one Category keeps the parallel lists index-aligned through
            // the sort.
            for (int i = 0; i < categoryID.size(); i++) {
                categoryItemsArr[i] = new Category(categoryIDArr[i], categoryNameArr[i], categoryImageURLArr[i], categorySubCatCountArr[i], categoryDescriptionArr[i], categoryProductCountArr[i], categoryMinQtyArr[i]);
            }

            Arrays.sort(categoryItemsArr, SortMainCategories.comparator);

            // Clearing is safe only after the snapshot above; moving it earlier would leave
            // nothing to rebuild from.
            categoryName.clear();
            categoryID.clear();
            categoryImageURL.clear();
            categorySubCatCount.clear();
            categoryDescription.clear();
            categoryProductCount.clear();
            categoryMinQty.clear();

            // The "new arrivals" category is moved to the end of the sorted list
            Category newArrivals = null;
            for (Category c : categoryItemsArr) {
                if (!c.getCategoryName().equalsIgnoreCase(getString(R.string.new_arrivals))) {
                    categoryName.add(c.getCategoryName());
                    // IDs and product counts are stored back as strings, so later lookups compare
                    // against String.valueOf of an int.
                    categoryID.add(String.valueOf(c.getCategoryId()));
                    categoryImageURL.add(c.getImageURL());
                    categorySubCatCount.add(c.getSubCatCount());
                    categoryDescription.add(c.getCategoryDescription());
                    categoryProductCount.add(String.valueOf(c.getProductCount()));
                    categoryMinQty.add(c.getMinQuantity());
                } else {
                    newArrivals = c;
                }
            }

            if (newArrivals != null) {
                categoryName.add(newArrivals.getCategoryName());
                categoryID.add(String.valueOf(newArrivals.getCategoryId()));
                categoryImageURL.add(newArrivals.getImageURL());
                categorySubCatCount.add(newArrivals.getSubCatCount());
                categoryDescription.add(newArrivals.getCategoryDescription());
                categoryProductCount.add(String.valueOf(newArrivals.getProductCount()));
                categoryMinQty.add(newArrivals.getMinQuantity());
            }

            // The adapter reads these shared lists directly, so it must be told once they are
            // rebuilt.
            homeAdapter.notifyDataSetChanged();
        } else {
            // Same rebuild as the top-level branch, applied to the sub-category lists and their
            // adapter.
            Category subCategoryItemsArr[] = new Category[subCategoryName.size()];
            String subCategoryIDArrBuffer[] = new String[subCategoryID.size()];
            String subCategoryIDArr[] = subCategoryID.toArray(subCategoryIDArrBuffer);
            String subCategoryNameArrBuffer[] = new String[subCategoryName.size()];
            String subCategoryNameArr[] = subCategoryName.toArray(subCategoryNameArrBuffer);
            String subCategoryImageURLArrBuffer[] = new String[subCategoryImageURL.size()];
            String subCategoryImageURLArr[] = subCategoryImageURL.toArray(subCategoryImageURLArrBuffer);
            Integer subCategorySubCatCountArrBuffer[] = new Integer[subCategorySubCatCount.size()];
            Integer subCategorySubCatCountArr[] = subCategorySubCatCount.toArray(subCategorySubCatCountArrBuffer);
            Integer subCategoryMinQtyArrBuffer[] = new Integer[subCategoryMinQty.size()];
            Integer subCategoryMinQtyArr[] = subCategoryMinQty.toArray(subCategoryMinQtyArrBuffer);
            String subCategoryDescriptionArrBuffer[] = new String[subCategoryDescription.size()];
            String subCategoryDescriptionArr[] = subCategoryDescription.toArray(subCategoryDescriptionArrBuffer);
            String subCategoryProductCountArrBuffer[] = new String[subCategoryProductCount.size()];
            String subCategoryProductCountArr[] = subCategoryProductCount.toArray(subCategoryProductCountArrBuffer);

            for (int i = 0; i < subCategoryID.size(); i++) {
                subCategoryItemsArr[i] = new Category(subCategoryIDArr[i], subCategoryNameArr[i], subCategoryImageURLArr[i], subCategorySubCatCountArr[i], subCategoryDescriptionArr[i], subCategoryProductCountArr[i], subCategoryMinQtyArr[i]);
            }

            Arrays.sort(subCategoryItemsArr, SortMainCategories.comparator);

            subCategoryName.clear();
            subCategoryID.clear();
            subCategoryImageURL.clear();
            subCategorySubCatCount.clear();
            subCategoryDescription.clear();
            subCategoryProductCount.clear();
            subCategoryMinQty.clear();

            Category newArrivals = null;
            for (Category c : subCategoryItemsArr) {
                if (!c.getCategoryName().equalsIgnoreCase(getString(R.string.new_arrivals))) {
                    subCategoryName.add(c.getCategoryName());
                    subCategoryID.add(String.valueOf(c.getCategoryId()));
                    subCategoryImageURL.add(c.getImageURL());
                    subCategorySubCatCount.add(c.getSubCatCount());
                    subCategoryDescription.add(c.getCategoryDescription());
                    subCategoryProductCount.add(String.valueOf(c.getProductCount()));
                    subCategoryMinQty.add(c.getMinQuantity());
                } else {
                    newArrivals = c;
                }
            }

            if (newArrivals != null) {
                subCategoryName.add(newArrivals.getCategoryName());
                subCategoryID.add(String.valueOf(newArrivals.getCategoryId()));
                subCategoryImageURL.add(newArrivals.getImageURL());
                subCategorySubCatCount.add(newArrivals.getSubCatCount());
                subCategoryDescription.add(newArrivals.getCategoryDescription());
                subCategoryProductCount.add(String.valueOf(newArrivals.getProductCount()));
                subCategoryMinQty.add(newArrivals.getMinQuantity());
            }

            subCatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts on the pending deep link in deepLinkType and deepLinkData. The data is "key=value"
     * pairs joined by "&", for example "cid=5&scid=9".
     */
    public void deepLinkHandler() {
        try {
            // Runs for a new link, or for a link still pending from a category step once the
            // sub-category view is showing.
            if (hasDeepLink || (clickedDeepLink && (isSubCat || clickedFromSubCat))) {
                // hasDeepLink is consumed at once so the link starts only one time.
                // clickedDeepLink stays true so a sub-category step can follow.
                hasDeepLink = false;
                clickedDeepLink = true;
                if (deepLinkType.equalsIgnoreCase("product")) {
                    String[] params = deepLinkData.split("&");
                    int cid = 0, pid = 0, scid = 0;
                    String pids = "";

                    for (String p : params) {
                        // A pair without "=" makes dsplit[1] throw, and a non-numeric id makes
                        // parseInt throw. The outer catch then drops the link.
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit[1];
                        if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("pid")) {
                            pid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("pids")) {
                            pids = val;
                        }
                    }

                    // A single pid takes priority over a pids list. For "cid=3&pid=42&pids=7,8"
                    // the fetch uses "42".
                    if (pid > 0) {
                        pids = String.valueOf(pid);
                    }

                    // The product fetch runs off the main thread. The fragment and adapter updates
                    // are in onPostExecute, which runs on the main thread.
                    new AsyncTask<String, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        protected Void doInBackground(String... Id) {
                            try {
                            // Paging and filter state is reset before the fetch so the product
                            // list starts from the first page.
                            currentCounter = 0;
                            limitForDataSize = 10;
                            isClearFilter = true;

                            wsObj.getAllProductsByIds(Id[0]);

                                // The notification ids are reset only when the fetch does not
                                // throw.
                                notificationCatId = 0;
                                notificationPId = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Opens the product view only when the fetch filled productsToDisplay.
                            // Otherwise it shows a message and stays here.
                            if (productsToDisplay.size() > 0) {
                                isSubCat = false;
                                clickedClearFliter = true;
                                isClearFilter = true;

                                // Without the sub-category feature, stale sub-category lists are
                                // emptied before the product fragment opens.
                                if (!UILApplication.getAppFeatures().isShow_sub_category()) {
                                    clearSubcategory();
                                }

                                loadProductFragment();
                            } else {
                                wsObj.displayMessage(coordinatorLayout, "No Items Found", 1);
                            }
                        }
                    }.execute(pids);

                } else if (deepLinkType.equalsIgnoreCase("category")) {
                    String[] params = deepLinkData.split("&");
                    int cid = 0, scid = 0;
                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit[1];
                        if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        }
                    }

                    // The category step applies only from the top-level list. notificationSubCatId
                    // carries scid forward for the next step.
                    if (cid > 0 && !isSubCat && !clickedFromSubCat) {
                        notificationSubCatId = scid;
                        selCatId = cid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < categoryID.size(); i++) {
                                // Category IDs are held as strings, so the parsed int is converted
                                // before comparing.
                                if (Objects.equals(String.valueOf(cid), categoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);
                                // When scid is set, the flags stay set so the next call, made from
                                // the sub-category view, handles scid. With "cid=5&scid=9",
                                // category 5 opens now and sub-category 9 on a later call.
                                if (scid <= 0) {
                                    hasDeepLink = false;
                                    clickedDeepLink = false;
                                }
                            } else {
                                // An unknown category ends the link, so it is not retried.
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (scid > 0 && (isSubCat || clickedFromSubCat)) {
                        notificationSubCatId = scid;
                        selCatId = scid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < subCategoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(scid), subCategoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);

                                hasDeepLink = false;
                                clickedDeepLink = false;
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("department")) {
                    // Department links use the same category and sub-category steps as category
                    // links.
                    String[] params = deepLinkData.split("&");
                    int did = 0, cid = 0, scid = 0;
                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit[1];
                        if (key.equalsIgnoreCase("did")) {
                            did = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        }
                    }

                    if (cid > 0 && !isSubCat && !clickedFromSubCat) {
                        notificationSubCatId = scid;
                        selCatId = cid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < categoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(cid), categoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);
                                if (scid <= 0) {
                                    hasDeepLink = false;
                                    clickedDeepLink = false;
                                }
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (scid > 0 && (isSubCat || clickedFromSubCat)) {
                        notificationSubCatId = scid;
                        selCatId = scid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < subCategoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(scid), subCategoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);

                                hasDeepLink = false;
                                clickedDeepLink = false;
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("orderupdate") || deepLinkType.equalsIgnoreCase("neworder")) {
                    // Order links expect an "orderid" pair. Once a positive id has been parsed,
                    // the orders screen is selected with notificationOrderId set.
                    String[] params = deepLinkData.split("&");
                    int quoteId = 0;

                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit[1];
                        if (key.equalsIgnoreCase("orderid")) {
                            quoteId = Integer.parseInt(val);
                        }
                        if (quoteId > 0) {
                            notificationOrderId = quoteId;

                            try {
                                mainActivity.selectedMenuItem(R.id.orders_nav);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("message")) {
                    try {
                        mainActivity.selectedMenuItem(R.id.messages_nav);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure drops the pending link so it is not retried on every
            // call.
            e.printStackTrace();
            hasDeepLink = false;
            clickedDeepLink = false;
        }
    }

}

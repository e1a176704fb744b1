/*
 * Shows the cart screen: ordered items appear in a swipeable list backed by the shared static
 * itemData list, with their total quantity and amount, and the user can edit quantities, delete
 * one item, clear the cart or go on to the user-details screen. init builds the views and wires
 * the listeners. countData recomputes the totals from AppProperty.orderedCart and itemData, and
 * runs again from onResume and from the CommonUtils.updateAmount callback. Deletions go through
 * deleteOrdersAlert, which after confirmation calls removeItem or clearCart to update the
 * in-memory cart, the database rows and the product lists in Constants together. Checkout through
 * moveToCheckOut needs a non-empty cart, a total at or above AppProperty.minOrderValue and the
 * per-category minimum quantities checked by checkMinQty.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customlistviewswipe.BaseSwipeListViewListener;
import com.pellaro.customlistviewswipe.ItemAdapter;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.customlistviewswipe.SwipeListView;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OnImageClick;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own button clicks. The list, adapter, item data, badge and database helper are
 * static, so the CommonUtils quantity selectors can reach them and they outlive a single fragment
 * instance.
 */
public class QueryCartFragment extends Fragment implements View.OnClickListener {

    View view;
    public static SwipeListView swipelistview;
    public static ItemAdapter adapter;
    /**
     * Backing list of the adapter. A row's index here is the position used by getProductId,
     * removeItem and the swipe callbacks, so it must stay aligned with the rows shown.
     */
    public static List<ItemRow> itemData = new ArrayList<ItemRow>();
    static DatabaseHelper dbHelper;
    /**
     * Row last tapped on its front view; showQuantitySelectorDialog reads it to find the product.
     */
    public static int itemPosition = 0;
    /**
     * currentPosition is the row chosen for deletion, set by a swipe dismiss or a row image click
     * before deleteOrdersAlert(1). totalCount is rebuilt from zero on every countData call.
     */
    int currentPosition = 0, totalCount = 0;
    float totalAmount = 0.00f;
    /**
     * isSet and setOf are copied from the product's first cart entry just before the quantity
     * selector opens.
     */
    boolean isSet = false;
    int setOf = 1;
    /**
     * Set by removeItem and then read by resetProductQty, so resetProductQty only gives a
     * meaningful result after removeItem has set it.
     */
    static int selectedProductId = 0;
    private static WebServices wsObj = new WebServices();
    ImageButton mSubmit;
    private MaterialRippleLayout mContinueShoppingLyt;
    private Button mContinueShoppingBtn, mProceedBtn;
    private TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    public TextView mTotalQtyTv, mTotalAmountTv;
    LinearLayout deliveryLyt;
    public LinearLayout mAmtLyt;
    private String mScreenName = "Cart";
    private String mCurrency;
    LinearLayout lytAmount, mLayoutAmountData;
    static BadgeView badgeCart;
    SharedPreferences myPrefs;
    /**
     * Screen width and height in pixels, filled in init; a failure to read them leaves both at 0.
     */
    int x, y;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before init, because init looks up every child view through
        // this field.
        view = inflater.inflate(R.layout.fragment_query_cart, container, false);
        init();
        return view;
    }

    private void init() {
        // FLAG_SECURE makes the window content secure and blocks screenshots. Any exception while
        // setting it is printed and the screen still loads.
        if (!AppProperty.screenShotAllowed) {
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Picks the currency prefix. INR gives the Rs resource, a match with the code_hash
        // resource gives code_sign, and anything else falls back to the USD resource. countData
        // prepends it to the amount and moveToCheckOut strips it again.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash))) {
            mCurrency = getString(R.string.code_sign);
        } else {
            mCurrency = getString(R.string.USD);
        }
        try {
            Util.hideKeyboard(MainActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the activity's toolbar layout and search bar while the cart is shown.
        MainActivity.setTitle("Ordered Items");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);

        // change the font for the whole view
        ViewGroup root = view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);

        FrameLayout frame_cart = view.findViewById(R.id.frame_cart);
        FrameLayout frame_next = view.findViewById(R.id.frame_next);
        mProceedBtn = view.findViewById(R.id.proceed_btn);
        mAmtLyt = view.findViewById(R.id.amount_parent_layout);
        mContinueShoppingLyt = view.findViewById(R.id.continue_shopping_lyt);
        mContinueShoppingBtn = view.findViewById(R.id.continue_shopping_btn);
        mContinueShoppingBtn.setOnClickListener(this);
        MaterialRippleLayout material_add_lyt = view.findViewById(R.id.material_add_lyt);
        // These frames and the add layout stay hidden on this screen.
        frame_cart.setVisibility(View.GONE);
        frame_next.setVisibility(View.GONE);
        material_add_lyt.setVisibility(View.GONE);
        ((MainActivity) getActivity()).sendScreenName(mScreenName);

        swipelistview = view.findViewById(R.id.example_swipe_lv_list);
        mTVTotalCount = view.findViewById(R.id.total_quantity_Tv);

        mTVTotalAmount = view.findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = view.findViewById(R.id.tv_deliveryCharge);
        deliveryLyt = view.findViewById(R.id.deliveryChargeLyt);

        mSubmit = view.findViewById(R.id.materialNext);
        mSubmit.setOnClickListener(this);
        mProceedBtn.setOnClickListener(this);
        // Each row's image click records the row and asks to delete that single item (type 1), the
        // same path as a swipe dismiss.
        adapter = new ItemAdapter(getActivity(), R.layout.custom_row, itemData, new OnImageClick() {
            @Override
            public void onImageClick(View view, int position) {
                currentPosition = position;
                deleteOrdersAlert(1);
            }
        });
        dbHelper = new DatabaseHelper(getActivity());
        badgeCart = (BadgeView) view.findViewById(R.id.badge_next);
        // The badge counts distinct products, meaning the keys of orderedCart, not the summed
        // quantities.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));

        lytAmount = view.findViewById(R.id.amt_lyt);
        mLayoutAmountData = view.findViewById(R.id.lytData);

        // Both calls use views looked up above, so they must come after those findViewById
        // lookups.
        checkIsStockRequest();
        countData();

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            y = displaymetrics.heightPixels;
            x = displaymetrics.widthPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Price visibility. Prices are hidden when showPrice is off. When the buyer is not Active
        // and registration is not required, they show only if showPriceWithoutLogin is set.
        // Otherwise they show. lytAmount uses INVISIBLE, which keeps its space, while mAmtLyt uses
        // GONE.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
            mAmtLyt.setVisibility(View.GONE);
        } else {
            if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    lytAmount.setVisibility(View.VISIBLE);
                    mAmtLyt.setVisibility(View.VISIBLE);
                } else {
                    lytAmount.setVisibility(View.INVISIBLE);
                    mAmtLyt.setVisibility(View.GONE);
                }
            } else {
                lytAmount.setVisibility(View.VISIBLE);
                mAmtLyt.setVisibility(View.VISIBLE);
            }
        }

        // Long press does not open a row, and swipe actions are configured so that dismissed rows
        // reach onDismiss below.
        swipelistview.setSwipeOpenOnLongPress(false);
        swipelistview.setSwipeActionLeft(0);
        swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onClickFrontView(int position) {
                itemPosition = position;
                // Tapping a row opens the quantity selector, except in quote/stock-request mode or
                // for one specific merchant path.
                if (!ClientConfig.createQuoteStockRequest && !ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                    showQuantitySelectorDialog();
                }
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                // Only the first dismissed position is used. The row is not removed until the user
                // confirms the dialog.
                currentPosition = reverseSortedPositions[0];
                deleteOrdersAlert(1);
            }
        });
        swipelistview.setSwipeMode(1);
        swipelistview.setSwipeActionRight(1);
        swipelistview.setAnimationTime(500);
        swipelistview.setSwipeCloseAllItemsWhenMoveList(true);
        swipelistview.setFastScrollEnabled(true);
        swipelistview.setSmoothScrollbarEnabled(true);
        try {
            // The plain adapter is set first. It is then wrapped in SwingBottomInAnimationAdapter,
            // linked to the list with setAbsListView, and set again so rows animate in from the
            // bottom. A failure leaves whichever adapter was last set.
            swipelistview.setAdapter(adapter);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(swipelistview);
            swipelistview.setAdapter(swingBottomInAnimationAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);

        // When the user arrives from an instant order, the screen goes straight to
        // UserDetailsFragment with the totals countData just displayed. It uses the same
        // transaction as moveToCheckOut but skips the minimum order and minimum quantity checks.
        if (AppProperty.fromInstantOrder) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            UserDetailsFragment detailsFragment = new UserDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TOTALQNTY", mTVTotalCount.getText().toString());
            bundle.putString("TOTALAMT", mTVTotalAmount.getText().toString());
            detailsFragment.setArguments(bundle);
            fragmentTransaction.addToBackStack("USERDETAILS");
            fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                    R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
            fragmentTransaction.replace(R.id.frame, detailsFragment).commitAllowingStateLoss();
        }

        // Lets other code ask for a recount. The amount and count arguments are ignored, and the
        // totals are recomputed from orderedCart and itemData.
        CommonUtils.updateAmount = new CommonUtils.UpdateAmount() {
            @Override
            public void updateAmount(String amount, String count) {
                countData();
            }
        };

        // The continue-shopping layout is only made visible when the app features enable it.
        if (UILApplication.getAppFeatures().isShow_continue_shopping()) {
            mContinueShoppingLyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the row at currentPosition from every store that holds it, then refreshes the badge
     * and totals or leaves the screen when the cart becomes empty.
     */
    private void removeItem() {
        /*
          selected product Id.
         */
        selectedProductId = getProductId(currentPosition);
        // Zeroes the displayed quantity of the matching product, but only while the product is
        // still in orderedCart, which is why this loop runs before the orderedCart removal further
        // down.
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                if (p.getProductId().intValue() == selectedProductId) {
                    p.setProductQty("0");
                    Constants.productsToDisplay.set(i, p);
                    break;
                }
            }
        }
        // itemData and nextaurantCartData are removed at the same index. A failure on the second
        // list is printed and ignored.
        itemData.remove(currentPosition);
        try {
            AppProperty.nextaurantCartData.remove(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        swipelistview.resetScrolling();

        try {
            // The database row is keyed by the product id as a string.
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppProperty.orderedCart.remove(selectedProductId);
        resetProductQty();
        adapter.notifyDataSetChanged();
        // An emptied cart leaves the screen for the department or home fragment. Otherwise the
        // badge is updated to the new product count.
        if (itemData.size() == 0) {
            if (ClientConfig.hasDepartments) {
                MainActivity.loadDepartmentFragment();
            } else {
                MainActivity.loadHomeFragment();
            }
        } else {
            // updating badge
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            adapter.notifyDataSetChanged();
        }
        // Totals are recomputed in both branches.
        countData();
    }

    @Override
    public void onClick(View view) {
        // The materialNext and proceed buttons both lead to the same checkout path.
        switch (view.getId()) {
            case R.id.continue_shopping_btn:
                if (ClientConfig.hasDepartments) {
                    MainActivity.loadDepartmentFragment();
                } else {
                    MainActivity.loadHomeFragment();
                }
                break;
            case R.id.materialNext:
                moveToCheckOut();
                break;
            case R.id.proceed_btn:
                moveToCheckOut();
                break;
        }

    }

    /**
     * Reads the total back from the displayed text instead of recomputing it. After the currency
     * prefix is removed, an empty string counts as 0.
     */
    private void moveToCheckOut() {
        if (AppProperty.orderedCart.size() > 0) {
            double totalAmount = 0;
            String amount = Util.removeCurrencySymbol(mTVTotalAmount.getText().toString().trim());
            if (!amount.isEmpty()) {
                totalAmount = Double.parseDouble(amount);
            }
            // The comparison is inclusive. With minOrderValue 500, a total of 500.00 passes and
            // 450.00 shows the minimum-amount message.
            if (AppProperty.minOrderValue <= totalAmount) {
                // A null result means every configured category minimum is met. Otherwise the text
                // is the message to show.
                String minQtyErrorCheck = checkMinQty();
                if (minQtyErrorCheck == null) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    UserDetailsFragment detailsFragment = new UserDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOTALQNTY", mTVTotalCount.getText().toString());
                    bundle.putString("TOTALAMT", mTVTotalAmount.getText().toString());
                    detailsFragment.setArguments(bundle);
                    fragmentTransaction.addToBackStack("USERDETAILS");
                    fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                            R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                    fragmentTransaction.replace(R.id.frame, detailsFragment).commitAllowingStateLoss();
                } else {
                    wsObj.displayMessage(view, minQtyErrorCheck, 2);
                }
            } else {
                wsObj.displayMessage(view, "Minimum Order Amount Required for " + AppProperty.minOrderValue + "\nKindly add more Items or Quantity", 2);
            }

        } else {
            wsObj.displayMessage(view, "No Items added to Cart", 2);
        }
    }

    /**
     * Maps a list row to its product id through itemData; an index outside itemData throws.
     */
    public int getProductId(int int_position) {
        int productid = 0;
        productid = itemData.get(int_position).getItemId();
        return productid;
    }

    /**
     * Opens the quantity editor for the tapped row. The product must be in orderedCart with at
     * least one cart entry, since its first entry is read.
     */
    void showQuantitySelectorDialog() {
        int prodId = getProductId(itemPosition);
        isSet = AppProperty.orderedCart.get(prodId).getCarts().get(0).isSet();
        setOf = AppProperty.orderedCart.get(prodId).getCarts().get(0).getSetOf();
        // customQtySelector picks the shirt-style selector. Both variants receive the list,
        // adapter, badge and total views so they can update them directly. The multi-size listener
        // given to the standard selector does nothing.
        if (ClientConfig.customQtySelector) {
            CommonUtils.QuantitySelectorForShirts.newInstance(getActivity(), "Product Details", true, prodId,
                    badgeCart, itemPosition, this, swipelistview, adapter,
                    mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, "", null, 0);
        } else {
            CommonUtils.QuantitySelector.newInstance(getActivity(), "Product Details", true, prodId,
                    badgeCart, itemPosition, this, swipelistview, adapter,
                    mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, "", null, 0, new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product product) {

                        }

                        @Override
                        public void cancelCart() {

                        }
                    });

        }
    }

    /**
     * Recomputes the totals. The amount is the sum of quantity times price1 over every cart entry
     * of every product. The count is summed over the rows of itemData, not over orderedCart.
     */
    public void countData() {
        totalCount = 0;
        totalAmount = 0.00f;
        double netWt = 0.00, grosswt = 0.00;
        int pcs = 0;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            OrderedCart orderedCart = AppProperty.orderedCart.get(key);
            for (Cart cart : orderedCart.getCarts()) {
                // A missing or empty price is written back into the cart entry as 0.00, so the
                // entry itself changes.
                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                    cart.setCartPrice1("0.00");
                float qty = Float.parseFloat(cart.getCartQty());
                String str = cart.getPacking();
                // All digits in the packing text are kept and joined. With show_packing_amount on,
                // quantity 2, packing "Box of 12" and price 10.5 give 2 × 12 × 10.5 = 252.0.
                // Packing text with no digits leaves the quantity unchanged.
                String numberOnly = str.replaceAll("[^0-9]", "");
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                    int packing = Integer.parseInt(numberOnly);
                    qty = qty * packing;
                    totalAmount = totalAmount + (qty * Float.parseFloat(cart.getCartPrice1()));
                } else
                    totalAmount = totalAmount + (qty * Float.parseFloat(cart.getCartPrice1()));

                // Net weight, gross weight and pieces are only summed for one merchant path. The
                // totals below are written in every case and stay at zero otherwise.
                if (ClientConfig.merchantPath.equalsIgnoreCase("GLITIANI")) {
                    netWt = netWt + cart.getNetWeight();
                    grosswt = grosswt + cart.getGrossWeight();
                    pcs = pcs + (int) cart.getPieces();
                }
            }
        }
        try {
            AppProperty.total_gross_jewellery = Util.formater.format(grosswt);
            AppProperty.total_netweight_jewellery = Util.formater.format(netWt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppProperty.total_pieces_jewellery = String.valueOf(pcs);
        // Quantities are parsed as integers. A row whose quantity or packing digits fail to parse
        // is skipped from totalCount, and its exception is printed.
        for (int i = 0; i < itemData.size(); i++) {
            try {
                int qty = Integer.parseInt(itemData.get(i).getItemQty());
                String numberOnly = itemData.get(i).getPacking().replaceAll("[^0-9]", "");
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                    int packing = Integer.parseInt(numberOnly);
                    totalCount = totalCount + (qty * packing);
                } else
                    totalCount = totalCount + Integer.parseInt(itemData.get(i).getItemQty());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // The displayed amount carries the currency prefix, while AppProperty.total_amount stores
        // the formatted number alone.
        mTVTotalCount.setText(String.valueOf(totalCount));

        mTVTotalAmount.setText(mCurrency + Util.formater.format(totalAmount));

        AppProperty.total_count = String.valueOf(totalCount);
        AppProperty.total_amount = String.valueOf(Util.formater.format(totalAmount));

        // For that merchant path, a positive precomputed jewellery total replaces the computed one
        // on screen and in total_amount. A value of zero or less is first replaced by the computed
        // total.
        if (ClientConfig.merchantPath.equalsIgnoreCase("GLITIANI")) {
            if (Double.parseDouble(AppProperty.total_amount_jewellery) <= 0) {
                AppProperty.total_amount_jewellery = String.valueOf(totalAmount);
            }
            mTVTotalAmount.setText(String.format("%s%s", mCurrency, String.valueOf(Util.formater.format(Double.parseDouble(AppProperty.total_amount_jewellery)))));
            AppProperty.total_amount = AppProperty.total_amount_jewellery;
        }
        try {
            // The delivery charge row shows, and CommonUtils fills it in, only when delivery
            // charges are configured.
            if (ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                mTVDeliveryCharge.setVisibility(View.VISIBLE);
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            } else {
                deliveryLyt.setVisibility(View.GONE);
                mTVDeliveryCharge.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Refreshes the activity's menu after every recount.
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.refreshMenu();
        }
    }

    //Reset qty here
    public void resetProductQty() {
        // Finds the removed product among the values of Constants.productsnew by index and puts it
        // back under the same key with quantity 0.
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product p = (Product) Constants.productsnew.values().toArray()[i];
            if (p.getProductId().intValue() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsnew.put(selectedProductId, p);
                break;
            }
        }
        // Also zeroes the product in productsToDisplay. This loop does not check orderedCart, so
        // it still applies after removeItem has removed the product.
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            if (p.getProductId().intValue() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsToDisplay.set(i, p);
                break;
            }
        }
    }

    /**
     * Quote/stock-request mode hides the amount data but keeps its space in the layout.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            mLayoutAmountData.setVisibility(View.INVISIBLE);
        } else {
            mLayoutAmountData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums the quantities per category and compares each sum with ClientConfig.requiredMinQty. For
     * example, a minimum of 10 for Shirts and entries of 4 and 3 give 7, which produces "Minimum
     * Order Quantity Required for Shirts is 10" and animates those rows.
     */
    public String checkMinQty() {
        String errMsg = null;
        String catNames = "", currentCatName = "";
        int totalQty = 0;
        // With no category minimums configured, the method returns null at once and nothing is
        // checked.
        if (ClientConfig.requiredMinQty.size() == 0) return errMsg;

        HashMap<String, Integer> catQty = new HashMap<>();
        HashMap<String, ArrayList<Integer>> prodIds = new HashMap<>();
        ArrayList<Cart> carts;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            // A product's quantity is counted under the category of its last cart entry, while
            // product ids are collected under each entry's own category.
            totalQty = 0;
            currentCatName = "";
            int key = AppProperty.orderedCart.keyAt(i);
            carts = AppProperty.orderedCart.get(key).getCarts();
            for (int j = 0; j < carts.size(); j++) {
                totalQty += Integer.parseInt(carts.get(j).getCartQty());
                currentCatName = carts.get(j).getCatName();
                if (prodIds.get(currentCatName) == null) {
                    ArrayList<Integer> pids = new ArrayList<>();
                    pids.add(carts.get(j).getCartProductId());
                    prodIds.put(currentCatName, pids);
                } else {
                    ArrayList<Integer> pids = prodIds.get(currentCatName);
                    pids.add(carts.get(j).getCartProductId());
                    prodIds.put(currentCatName, pids);
                }
            }
            // Adds the running total of earlier products in the same category.
            if (catQty.get(currentCatName) != null) {
                totalQty += catQty.get(currentCatName);
            }
            catQty.put(currentCatName, totalQty);
        }
        // Categories come from a HashMap, so their order in the message is unspecified. Categories
        // without a configured minimum are ignored.
        for (Map.Entry<String, Integer> entry : catQty.entrySet()) {
            if (ClientConfig.requiredMinQty.get(entry.getKey()) != null) {
                if (catQty.get(entry.getKey()) < ClientConfig.requiredMinQty.get(entry.getKey())) {
                    if (catNames.isEmpty()) {
                        catNames = entry.getKey() + " is " + String.valueOf(ClientConfig.requiredMinQty.get(entry.getKey()));
                    } else {
                        catNames += ", " + entry.getKey() + " is " + String.valueOf(ClientConfig.requiredMinQty.get(entry.getKey()));
                    }
                    if (prodIds.get(entry.getKey()) != null) {
                        for (int j = 0; j < prodIds.get(entry.getKey()).size(); j++) {
                            animateView(prodIds.get(entry.getKey()).get(j));
                        }
                    }
                }
            }
        }
        if (!catNames.isEmpty()) errMsg = "Minimum Order Quantity Required for " + catNames + "\nKindly add more Items or Quantity";
        return errMsg;
    }

    /**
     * Returns the row view for a product id. Only itemData indices below the list's current child
     * count are searched. A row outside the visible range gets a new view from the adapter, which
     * is not the one on screen.
     */
    public View getViewByPosition(int index, SwipeListView listView) {
        int pos = -1;
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (itemData.get(i).getItemId() == index) {
                pos = i;
                break;
            }
        }
        if (pos == -1) return null;

        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Marks a row short of its category minimum with a light gray background and a 300 ms Tada
     * animation. The background color is left in place afterwards.
     */
    public void animateView(final int id) {
        final View v = getViewByPosition(id, swipelistview);
        if (v != null) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_light));
            YoYo.with(Techniques.Tada)
                    .duration(300)
                    .playOn(v);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on resume, so quantity changes made on other screens show up in the totals.
        countData();
    }

    /**
     * Empties the database cart, the row list, the stored totals and orderedCart, then loads the
     * home fragment. nextaurantCartData is cleared last.
     */
    private void clearCart() {
        dbHelper.deleteAllCartData();
        itemData.clear();
        AppProperty.total_count = "0";
        AppProperty.total_amount = "0";
        AppProperty.orderedCart.clear();
        MainActivity.loadHomeFragment();
        AppProperty.nextaurantCartData.clear();
    }

    /**
     * Confirmation dialog that cannot be dismissed without a choice. Type 0 clears the whole cart,
     * and any other type removes the row at currentPosition. On Lollipop and later it uses the
     * material light alert theme.
     */
    public void deleteOrdersAlert(final int type) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        alertDialog.setCancelable(false);
        String message, title;
        if (type == 0) {
            message = "This will clear all the items in the cart";
            title = "Clear cart items";
        } else {
            message = "This will delete the item from the cart";
            title = "Delete Item from Cart";
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (type == 0) {
                            clearCart();
                        } else {
                            removeItem();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.warrning)
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the clear-cart item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_query, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The clear item only opens the confirmation dialog, and the event is always passed on to
        // super as well.
        switch (item.getItemId()) {
            case R.id.item_clear:
                deleteOrdersAlert(0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

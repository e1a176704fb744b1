package com.milalor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.customlistviewswipe.ItemAdapter;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * All dialog state lives in static fields. QuantitySelectorForShirts.newInstance assigns them just
 * before a dialog is shown, and onCreateDialog and the button handlers read them later. Only one
 * quantity dialog's state can exist at a time.
 */
public class CommonUtils {

    static int selectedProductId = 0;
    static int currentItem = 0;
    static DatabaseHelper db;
    static boolean replaceQty = false;
    static Activity activity;
    static BadgeView badgeCart;
    static ItemAdapter itemAdapter;
    static View snackView;
    static Fragment fragment;
    static int qty = 0;
    static boolean isSet = false;
    static int setOf = 1;
    static TextView tvSetTotal = null;
    static int totQty = 0;
    static float totalAmount = 0.0F;
    static WebServices wsObj = new WebServices();
    static LinearLayout linearLayout = null;
    public static TextView tvQty, tvAmount;
    public static TextView tvDeliveryCharge;
    public static AddTOCartInterface addTOCartInterface;
    public static UpdateAmount updateAmount;
    static QuantitySelectorForShirts shirtsfrag;
    static ImagePagerFragment.ImagePagerAdapter imagePagerAdapter = null;
    static Thread myThread = null;

    private static List<EditText> editTextList = new ArrayList<>();
    private static List<ImageView> add_minus_button_List = new ArrayList<>();
    private static List<CheckBox> checkBoxList = new ArrayList<>();
    static Dialog dialog;
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";
    /**
     * Resolved when the class is first loaded, so the application context must already be
     * available.
     */
    public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);

    /**
     * Builds one quantity row per variant of the product at selectedProductId. It has two modes.
     * With replaceQty it edits the existing orderedCart entry; otherwise it builds a fresh cart
     * list from the variant data. On submit it writes the result back into orderedCart, the local
     * database and the cart list views.
     */
    public static class QuantitySelector extends DialogFragment {
        static String department = "";
        static int sellerId = 0;
        static AddMultiSizeListner mAddMultiSizeListner;

        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.qtyselector, null);
            Button btnCancel = (Button) view.findViewById(R.id.cancel);
            Button btnSubmit = (Button) view.findViewById(R.id.submit);

            LinearLayout sizeLyt = (LinearLayout) view.findViewById(R.id.sizeLyt);
            LinearLayout itemcodeLyt = (LinearLayout) view.findViewById(R.id.itemcodeLyt);
            LinearLayout colorLyt = (LinearLayout) view.findViewById(R.id.colorLyt);
            LinearLayout stockLyt = (LinearLayout) view.findViewById(R.id.stockLyt);
            LinearLayout priceLyt = (LinearLayout) view.findViewById(R.id.priceLyt);
            LinearLayout unitLyt = (LinearLayout) view.findViewById(R.id.unitLyt);
            LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
            LinearLayout directQtyLyt = (LinearLayout) view.findViewById(R.id.directQtyLyt);

            LinearLayout imageLyt = (LinearLayout) view.findViewById(R.id.imageLyt);
            final EditText edtQty = (EditText) view.findViewById(R.id.edtQty);
            final TextView tvSetOf = (TextView) view.findViewById(R.id.tvSetOf);
            final LinearLayout set_title_layout = (LinearLayout) view.findViewById(R.id.set_title_layout);

            tvSetTotal = (TextView) view.findViewById(R.id.tvTotqty);
            // These shared lists are cleared on every open so rows from an earlier dialog don't
            // linger. The code below reads editTextList and checkBoxList by the same index i as
            // productInfo.get(selectedProductId), so both must describe the same rows in the same
            // order.
            AppProperty.productInfo.clear();

            editTextList.clear();
            checkBoxList.clear();
            add_minus_button_List.clear();

            Constants.imageViewerUrls.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerDesc.clear();

            try {
                // If the font cannot be loaded or applied, the dialog keeps the default font.
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
                wsObj.setFont(root, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                linearLayout = new LinearLayout(UILApplication.getAppContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ArrayList<ProductData> products = null;
                // The variant list is copied, so adding to it below does not alter
                // Constants.productData.
                if (Constants.productData.get(selectedProductId) != null) {
                    products = new ArrayList<ProductData>(Constants.productData.get(selectedProductId));

                }
                // Column flags are reset on every open. Each one is switched on only if at least
                // one row has data for that column.
                AppProperty.showPriceColumn = false;
                AppProperty.showStockColumn = false;
                AppProperty.showImageColumn = false;
                AppProperty.showColorColumn = false;
                AppProperty.showUnitColumn = false;
                AppProperty.showSizeColumn = false;
                AppProperty.showItemcodeColumn = false;
                // A product without variant data gets a single placeholder row with zero stock, so
                // the dialog still offers one quantity field.
                if (products == null) {

                    ProductData p = new ProductData();
                    p.setAvailableStock(0.0);

                    products = new ArrayList<ProductData>();
                    products.add(p);

                }


                Product p = null;
                // If currentItem is out of range, an empty Product is used so dialog construction
                // continues.
                try {
                    p = Constants.productsToDisplay.get(currentItem);
                } catch (Exception e) {
                    p = new Product();
                    e.printStackTrace();
                }
                // Edit mode rebuilds the dialog from the saved cart. minQty is first set to 0, so
                // with no saved entry there is no minimum. The loop overwrites isSet, setOf,
                // minQty and multiplexer on every cart, so the last cart's values win.
                if (replaceQty == true) {
                    minQty = 0;
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        taxType = AppProperty.orderedCart.get(selectedProductId).getTaxType();
                        for (Cart cart : AppProperty.orderedCart.get(selectedProductId).getCarts()) {
                            isSet = cart.isSet();
                            setOf = cart.getSetOf();
                            minQty = cart.getMinQty();

                            multiplexer = cart.getMultiplexer();

                            Constants.imageViewerUrls.add(cart.getCartImage());
                            Constants.imageViewerTitle.add(cart.getCartSizeUnit() + "-" + cart.getCartSizeUnitValue());
                            String price = cart.getCartPrice1();
                            if (!price.equals("")) {
                                Constants.imageViewerDesc.add(price);
                            } else {
                                Constants.imageViewerDesc.add("");
                            }
                            // The stock column needs at least one cart with stock above 0, and it
                            // stays hidden when buyerStockVisibility is "false".
                            if (AppProperty.showStockColumn == false) {
                                if (cart.getCartAvailableStock() > 0) {
                                    AppProperty.showStockColumn = true;
                                    if (AppProperty.buyerStockVisibility.equalsIgnoreCase("false")) {
                                        AppProperty.showStockColumn = false;
                                    }
                                }
                            }
                            if (AppProperty.showColorColumn == false) {
                                if (!cart.getCartColor().trim().equals("")) {
                                    AppProperty.showColorColumn = true;
                                }
                            }
                            if (AppProperty.showPriceColumn == false) {
                                if (AppProperty.showPrice) {
                                    if (!cart.getCartPrice1().trim().equals("")) {
                                        AppProperty.showPriceColumn = true;
                                    }
                                }
                            }
                            if (AppProperty.showUnitColumn == false) {
                                if (!cart.getCartSizeUnit().equals("")) {
                                    AppProperty.showUnitColumn = true;
                                }
                            }
                            if (AppProperty.showSizeColumn == false) {
                                if (!cart.getCartSizeUnitValue().equals("")) {
                                    AppProperty.showSizeColumn = true;
                                }
                            }
                            if (AppProperty.showItemcodeColumn == false) {
                                if (!cart.getCartItemcode().equals("")) {
                                    AppProperty.showItemcodeColumn = true;
                                }
                            }
                            if (AppProperty.showImageColumn == false) {
                                if (!cart.getCartImage().equals("")) {
                                    AppProperty.showImageColumn = true;
                                }
                            }
                        }

                        if (AppProperty.showImageColumn == false) {
                            imageLyt.setVisibility(View.GONE);
                        }
                        if (AppProperty.showSizeColumn == false) {
                            sizeLyt.setVisibility(View.GONE);
                        }
                        if (AppProperty.showItemcodeColumn == false) {
                            itemcodeLyt.setVisibility(View.GONE);
                        }
                        if (AppProperty.showUnitColumn == false) {
                            unitLyt.setVisibility(View.GONE);
                        }
                        if (AppProperty.showColorColumn == false) {
                            colorLyt.setVisibility(View.GONE);
                        }
                        if (AppProperty.showStockColumn == false) {
                            stockLyt.setVisibility(View.GONE);
                        }
                        // When showPrice is off, the price column is hidden whatever the carts
                        // contain.
                        if (AppProperty.showPrice) {
                            if (AppProperty.showPriceColumn == false) {
                                priceLyt.setVisibility(View.GONE);
                            }
                        } else {
                            priceLyt.setVisibility(View.GONE);
                        }
                        // Set mode always shows the direct quantity field and the set title.
                        // Otherwise the field depends on the app feature flag.
                        if (isSet) {

                            directQtyLyt.setVisibility(View.VISIBLE);
                            set_title_layout.setVisibility(View.VISIBLE);
                        } else {
                            set_title_layout.setVisibility(View.GONE);
                            if (UILApplication.getAppFeatures().isShowDirectQtyLayout()) {
                                directQtyLyt.setVisibility(View.VISIBLE);
                            } else {
                                directQtyLyt.setVisibility(View.GONE);
                            }
                        }
                        AppProperty.productInfo.put(selectedProductId, AppProperty.orderedCart.get(selectedProductId).getCarts());

                        // The table is added through the static activity. runOnUiThread runs the
                        // block immediately when already on the UI thread and posts it otherwise.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(tableLayout(AppProperty.productInfo.get(selectedProductId), isSet));
                                content.addView(linearLayout);
                            }
                        });

                    }
                    // In edit mode the minimum is announced as soon as the dialog opens, and only
                    // when it is above 1.
                    if (minQty > 1) {
                        if (isSet) {
                            wsObj.displayMessage(null, "Minimum Total Qty for this Product is " + minQty, 1);
                        } else {
                            wsObj.displayMessage(null, "Minimum Qty is " + minQty, 1);
                        }
                    }

                } else {
                    taxType = p.getGST();
                    minQty = p.getMinQuantity();
                    multiplexer = p.getMultiplexer();
                    ArrayList<Cart> carts = new ArrayList<Cart>();
                    totQty = 0;
                    totalAmount = 0;
                    for (int i = 0; i < products.size(); i++) {
                        if (AppProperty.showStockColumn == false) {
                            if (products.get(i).getAvailableStock() > 0) {
                                AppProperty.showStockColumn = true;
                            }
                        }
                        if (AppProperty.buyerStockVisibility.equalsIgnoreCase("false")) {
                            AppProperty.showStockColumn = false;
                        }

                        Cart cart = new Cart();
                        // The cast truncates fractional stock, so 2.7 becomes 2.
                        cart.setCartAvailableStock((int) products.get(i).getAvailableStock());
                        cart.setCartColor(products.get(i).getColor());
                        cart.setCartDepartment(department);
                        cart.setMinQty(minQty);
                        cart.setMultiplexer(multiplexer);
                        cart.setPerRound(p.getPerRound());


                        cart.setPerRoundCharges(p.getPerRoundCharges());
                        if (AppProperty.showColorColumn == false) {
                            if (!products.get(i).getColor().trim().equals("")) {
                                AppProperty.showColorColumn = true;
                            }
                        }
                        cart.setCartDataId(products.get(i).getId());
                        cart.setCartImage(products.get(i).getImageUrl());
                        if (AppProperty.showImageColumn == false) {
                            if (!products.get(i).getImageUrl().equals("")) {
                                AppProperty.showImageColumn = true;
                            }
                        }
                        cart.setCartProductId(selectedProductId);
                        cart.setPacking(p.getPacking());
                        cart.setCartCatId(products.get(i).getCatId());
                        // Every new row starts at the quantity passed to newInstance.
                        cart.setCartQty(String.format("%d", qty));
                        cart.setSellerId(sellerId);
                        cart.setCartSizeUnit(products.get(i).getSizeUnit());
                        cart.setCartItemcode(products.get(i).getItemCode());
                        cart.setCartSizeUnitValue(products.get(i).getSizeUnitValue());
                        cart.setNetWeight(qty);
                        cart.setStockType(p.getStockType());

                        cart.setGrossWeight(p.getGrossWeight());
                        cart.setPieces(p.getPieces());

                        // Set Customization Data to cart when any Product customize is selected
                        if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {

                            // Copying through LinkedHashSet drops duplicate paths while keeping
                            // first-seen order. The customization state is cleared afterwards so
                            // the next variant or product does not inherit it.
                            if (AppProperty.customization_final != null) {


                                ArrayList<String> occURLs = new ArrayList<String>();
                                LinkedHashSet<String> listToSet6 = new LinkedHashSet<String>(AppProperty.loading_imagepath);
                                occURLs.addAll(listToSet6);

                                cart.setUserSelectedImage(occURLs);

                                if (AppProperty.customization_final != null) {
                                    cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                                }

                                ArrayList<String> occURLsSHow = new ArrayList<String>();
                                LinkedHashSet<String> listToSetShow = new LinkedHashSet<String>(AppProperty.arrayImageToShow);
                                occURLsSHow.addAll(listToSetShow);

                                cart.setImageToShow(occURLsSHow);

                                ArrayList<String> occURLsPrint = new ArrayList<String>();
                                LinkedHashSet<String> listToSetPrint = new LinkedHashSet<String>(AppProperty.arrayImageToPrint);
                                occURLsPrint.addAll(listToSetPrint);

                                cart.setImageToPrint(occURLsPrint);


                                cart.setActualSize("300" + "," + 0 + "," + 0);

                                AppProperty.loading_greetings_imagepath.clear();
                                AppProperty.firstBitmap = null;
                                AppProperty.customization_final = null;
                                AppProperty.tempImageToPrint = null;
                            }

                        }

                        // Set Additional Data to Cart
                        try {
                            // An unmapped or failing category lookup stores an empty category
                            // name.
                            cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
                        } catch (Exception e) {
                            cart.setCatName("");
                        }
                        if (AppProperty.showUnitColumn == false) {
                            if (!products.get(i).getSizeUnit().equals("")) {
                                AppProperty.showUnitColumn = true;
                            }
                        }

                        if (AppProperty.showSizeColumn == false) {
                            if (!products.get(i).getSizeUnitValue().equals("")) {
                                AppProperty.showSizeColumn = true;
                            }
                        }
                        if (AppProperty.showItemcodeColumn == false) {
                            if (!products.get(i).getItemCode().equals("")) {
                                AppProperty.showItemcodeColumn = true;
                            }
                        }

                        try {
                            // A zero price is stored as an empty string, which later keeps the row
                            // out of amount totals. A formatting failure is stored the same way.
                            if (products.get(i).getPrice1() == 0 && products.get(i).getPrice1() == 0 && products.get(i).getPrice1() == 0) {
                                cart.setCartPrice1("");
                            } else {
                                cart.setCartPrice1(Util.formater.format(products.get(i).getPrice1()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice1("");
                        }
                        try {
                            if (products.get(i).getPrice2() == 0 && products.get(i).getPrice2() == 0 && products.get(i).getPrice2() == 0) {
                                cart.setCartPrice2("");
                            } else {
                                cart.setCartPrice2(Util.formater.format(products.get(i).getPrice2()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice2("");
                        }
                        try {
                            if (products.get(i).getPrice3() == 0 && products.get(i).getPrice3() == 0 && products.get(i).getPrice3() == 0) {
                                cart.setCartPrice3("");
                            } else {
                                cart.setCartPrice3(Util.formater.format(products.get(i).getPrice3()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice3("");
                        }
                        try {
                            if (products.get(i).getPrice4() == 0 && products.get(i).getPrice4() == 0 && products.get(i).getPrice4() == 0) {
                                cart.setCartPrice4("");
                            } else {
                                cart.setCartPrice4(Util.formater.format(products.get(i).getPrice4()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice4("");
                        }
                        try {
                            if (products.get(i).getPrice5() == 0 && products.get(i).getPrice5() == 0 && products.get(i).getPrice5() == 0) {
                                cart.setCartPrice5("");
                            } else {
                                cart.setCartPrice5(Util.formater.format(products.get(i).getPrice5()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice5("");
                        }
                        try {
                            if (products.get(i).getPrice6() == 0 && products.get(i).getPrice6() == 0 && products.get(i).getPrice6() == 0) {
                                cart.setCartPrice6("");
                            } else {
                                cart.setCartPrice6(Util.formater.format(products.get(i).getPrice6()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice6("");
                        }
                        try {
                            if (products.get(i).getPrice7() == 0 && products.get(i).getPrice7() == 0 && products.get(i).getPrice7() == 0) {
                                cart.setCartPrice7("");
                            } else {
                                cart.setCartPrice7(Util.formater.format(products.get(i).getPrice7()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice7("");
                        }
                        String price = cart.getCartPrice1();

                        if (AppProperty.showPriceColumn == false && AppProperty.showPrice) {
                            // The price column appears only for a non-empty first price that is
                            // not a zero written as "0", "0.0" or "0.00".
                            if (!price.trim().equals("") && (!price.trim().equals("0") && !price.trim().equals("0.0")) && !price.trim().equals("0.00")) {

                                AppProperty.showPriceColumn = true;
                            }

                        }


                        // These are running totals, and each cart stores the totals reached so
                        // far. For example, with qty 2 and row prices 10, 20 and empty, the rows
                        // store 2/20, 4/60 and 6/60. Submit later overwrites every cart with the
                        // final totals.
                        totQty += qty;
                        if (!price.equals("")) {
                            float amt = Float.parseFloat(price) * qty;
                            totalAmount += amt;
                        }
                        cart.setCartTotQty(String.format("%d", totQty));
                        cart.setCartAmount(String.format("%s", Util.formater.format(totalAmount)));


                        Constants.imageViewerUrls.add(cart.getCartImage());
                        // A title is added when both size fields are set or when the size value is
                        // empty. A size value without a unit adds no title.
                        if (!cart.getCartSizeUnit().equals("") && !cart.getCartSizeUnitValue().equals("")) {
                            Constants.imageViewerTitle.add("Size : " + cart.getCartSizeUnitValue() + " " + cart.getCartSizeUnit());
                        } else if (cart.getCartSizeUnitValue().equals("")) {
                            Constants.imageViewerTitle.add("Size : N/A");
                        }
                        if (!price.equals("")) {
                            Constants.imageViewerDesc.add(getString(R.string.price) + " : " + price);
                        } else {
                            Constants.imageViewerDesc.add("");
                        }
                        cart.setSet(isSet);
                        cart.setSetOf(setOf);


                        carts.add(cart);
                    }
                    if (AppProperty.showImageColumn == false) {
                        imageLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showSizeColumn == false) {
                        sizeLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showItemcodeColumn == false) {
                        itemcodeLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showUnitColumn == false) {
                        unitLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showColorColumn == false) {
                        colorLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showStockColumn == false) {
                        stockLyt.setVisibility(View.GONE);
                    }
                    if (AppProperty.showPrice) {
                        if (AppProperty.showPriceColumn == false) {
                            priceLyt.setVisibility(View.GONE);
                        }
                    } else {
                        priceLyt.setVisibility(View.GONE);
                    }
                    if (isSet) {
                        directQtyLyt.setVisibility(View.VISIBLE);
                        set_title_layout.setVisibility(View.VISIBLE);
                    } else {
                        set_title_layout.setVisibility(View.GONE);
                        if (UILApplication.getAppFeatures().isShowDirectQtyLayout()) {
                            directQtyLyt.setVisibility(View.VISIBLE);
                        } else {
                            directQtyLyt.setVisibility(View.GONE);
                        }
                    }
                    AppProperty.productInfo.put(selectedProductId, carts);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(tableLayout(AppProperty.productInfo.get(selectedProductId), isSet));
                            content.addView(linearLayout);
                        }
                    });
                }

                if (isSet) {

                    tvSetOf.setText(String.format("%d", setOf));
                    tvSetTotal.setText(String.format("%d", totQty));

                    // In set mode one entered quantity applies to every row. Each row's field and
                    // cart quantity is set to qty and the amount is summed over rows with a price.
                    // The total counts sets, not row quantities: qty 3 with setOf 6 gives totQty
                    // 18.
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            totalAmount = 0;
                            totQty = 0;
                            if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {

                                for (int i = 0; i < editTextList.size(); i++) {
                                    editTextList.get(i).setText(String.format("%d", qty));
                                    AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                    String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                    if (!price.equals("")) {
                                        float amt = Float.parseFloat(price) * qty;
                                        totalAmount += amt;
                                    }

                                }

                            } else {

                                for (int i = 0; i < checkBoxList.size(); i++) {
                                    checkBoxList.get(i).setText(String.format("%d", qty));
                                    AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                    String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                    if (!price.equals("")) {
                                        float amt = Float.parseFloat(price) * qty;
                                        totalAmount += amt;
                                    }
                                }
                            }


                            totQty = qty * setOf;

                            if (tvSetTotal != null) {
                                tvSetTotal.setText(String.format("%d", totQty));
                            }
                        }
                    };


                    edtQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // An empty field leaves qty at its previous value. Any other text must
                            // be a plain integer within int range, because Integer.parseInt throws
                            // otherwise.
                            if (!s.toString().equals("")) {
                                qty = Integer.parseInt(s.toString());
                                // run() is called directly rather than start(), so the runnable
                                // executes on the thread that delivers the text change. The rows
                                // and totals are updated before this callback returns, and
                                // interrupt() has no effect on that call.
                                if (myThread != null) {
                                    try {
                                        myThread.interrupt();
                                        myThread.run();
                                    } catch (Exception e) {

                                    }
                                } else {
                                    myThread = new Thread(runnable);
                                    myThread.run();

                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // Without sets the direct-quantity field behaves the same way. Typing in it
                    // overwrites every row with the same quantity, and setOf keeps whatever value
                    // newInstance stored.
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            totalAmount = 0;
                            totQty = 0;
                            if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {

                                for (int i = 0; i < editTextList.size(); i++) {
                                    editTextList.get(i).setText(String.format("%d", qty));
                                    AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                    String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                    if (!price.equals("")) {
                                        float amt = Float.parseFloat(price) * qty;
                                        totalAmount += amt;
                                    }

                                }

                            } else {

                                for (int i = 0; i < checkBoxList.size(); i++) {
                                    checkBoxList.get(i).setText(String.format("%d", qty));
                                    AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                    String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                    if (!price.equals("")) {
                                        float amt = Float.parseFloat(price) * qty;
                                        totalAmount += amt;
                                    }
                                }
                            }


                            totQty = qty * setOf;

                            if (tvSetTotal != null) {
                                tvSetTotal.setText(String.format("%d", totQty));
                            }
                        }
                    };


                    edtQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (!s.toString().equals("")) {
                                qty = Integer.parseInt(s.toString());
                                if (myThread != null) {
                                    try {
                                        myThread.interrupt();
                                        myThread.run();
                                    } catch (Exception e) {

                                    }
                                } else {
                                    myThread = new Thread(runnable);
                                    myThread.run();

                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

                content.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    try {
                        if (isSet) {
                            int req_qty = 0;

                            if(edtQty.getText().toString().equals("")){
                                wsObj.displayMessage(null, "Enter Qty", 1);
                                YoYo.with(Techniques.Tada)
                                        .duration(1000)
                                        .playOn(edtQty);
                                return;
                            }
                            // For sets the minimum and multiple checks use totQty from the
                            // runnable (qty * setOf), not this local qty. With minQty 12 and setOf
                            // 6, entering 1 gives 6 < 12 and the add is refused.
                            int qty = Integer.parseInt(edtQty.getText().toString().trim());


                            // Validation failures return before dismiss(), so the dialog stays
                            // open for correction.
                            if (minQty > 0 && totQty < minQty) {
                                wsObj.displayMessage(null, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
                                return;
                            }

                            if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                // Only the DIRECTWALA merchant path requires whole multiples. With
                                // multiplexer 6 and a total of 14, the remainder is 2 and the add
                                // is refused.
                                req_qty = totQty % multiplexer;
                                if (req_qty != 0) {
                                    showMessageHandler("Item can be added only in Multiples of " + multiplexer + " Please check the qty.", MainActivity.activity);
                                    return;
                                }
                            }
                            addDirect(qty, selectedProductId, badgeCart, activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty, currentItem, isSet, setOf, department, imagePagerAdapter, sellerId);

                        } else {
                            // These locals shadow the static totQty and totalAmount, so the
                            // per-variant path never changes the static totals.
                            int totQty = 0;
                            float totalAmount = 0;

                            int qty = 0;
                            Product p = null;
                            try {
                                p = Constants.productsToDisplay.get(currentItem);
                            } catch (Exception e) {
                            }

                            // First pass: sums all row quantities for the minimum check. Blank
                            // rows become "0" in place. In checkbox mode an unchecked row's text
                            // is also reset to "0", so it counts as nothing.
                            int qtyToCheck = 0;
                            if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
                                for (int i = 0; i < editTextList.size(); i++) {

                                    if (editTextList.get(i).getText().toString().isEmpty()) {
                                        editTextList.get(i).setText("0");
                                    }

                                    qtyToCheck += Integer.parseInt(editTextList.get(i).getText().toString());

                                }
                            } else {
                                for (int i = 0; i < checkBoxList.size(); i++) {

                                    if (!checkBoxList.get(i).isChecked()) {
                                        checkBoxList.get(i).setText("0");
                                    }

                                    if(checkBoxList.get(i).getText().toString().isEmpty()){
                                        checkBoxList.get(i).setText("0");
                                    }

                                    qtyToCheck += Integer.parseInt(checkBoxList.get(i).getText().toString());

                                }

                            }
                            // The minimum and multiple are re-read from the product here. This
                            // replaces any values taken from saved carts in edit mode.
                            if (p != null) {
                                p.setSelSize("");
                                p.setSelColor("");
                                minQty = p.getMinQuantity();
                                multiplexer = p.getMultiplexer();
                            }
                            // A minQty of 0 or less disables the minimum check.
                            if (minQty > 0 && qtyToCheck < minQty) {
                                wsObj.displayMessage(null, "Item not added to Cart! Minimum Qty Required is " + minQty, 2);
                                return;
                            }
                            int req_qty = 0;
                            if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                req_qty = qtyToCheck % multiplexer;
                                if (req_qty != 0) {
                                    showMessageHandler("Item can be added only in Multiples of " + multiplexer + " Please check the qty.", MainActivity.activity);
                                    return;
                                }
                            }


                            // Second pass: writes each row's quantity into its cart. It also
                            // appends the size and colour of every non-zero row to the product's
                            // selection strings, each followed by " | ".
                            if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
                                for (int i = 0; i < editTextList.size(); i++) {
                                    if (editTextList.get(i).getText() != null) {


                                        if (editTextList.get(i).getText().toString().equals("")) {
                                            editTextList.get(i).setText("0");
                                        }

                                        qty = Integer.parseInt(editTextList.get(i).getText().toString());
                                        AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                        String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                        if (!editTextList.get(i).getText().toString().equals("0")) {
                                            if (!AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnitValue().equals("")) {
                                                if (p != null) {
                                                    p.setSelSize(p.getSelSize() + AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnitValue() + " " + AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnit() + " | ");
                                                }
                                            }
                                        }
                                        if (!editTextList.get(i).getText().toString().equals("0")) {
                                            if (!AppProperty.productInfo.get(selectedProductId).get(i).getCartColor().equals("")) {
                                                if (p != null) {
                                                    p.setSelColor(p.getSelColor() + AppProperty.productInfo.get(selectedProductId).get(i).getCartColor() + " | ");
                                                }
                                            }
                                        }
                                        totQty += qty;

                                        if (!price.equals("")) {
                                            float amt = Float.parseFloat(price) * qty;
                                            totalAmount += amt;
                                        }
                                    }
                                }
                            } else {


                                for (int i = 0; i < checkBoxList.size(); i++) {
                                    if (checkBoxList.get(i).getText() != null) {

                                        if (checkBoxList.get(i).getText().toString().equals("")) {
                                            checkBoxList.get(i).setText("0");
                                        }

                                        if (checkBoxList.get(i).isChecked()) {

                                            qty = Integer.parseInt(checkBoxList.get(i).getText().toString());


                                        } else {
                                            checkBoxList.get(i).setText("0");
                                            qty = 0;

                                        }

                                        AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", qty));
                                        String price = AppProperty.productInfo.get(selectedProductId).get(i).getCartPrice1();
                                        if (!checkBoxList.get(i).getText().toString().equals("0")) {
                                            if (!AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnitValue().equals("")) {
                                                if (p != null) {
                                                    p.setSelSize(p.getSelSize() + AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnitValue() + " " + AppProperty.productInfo.get(selectedProductId).get(i).getCartSizeUnit() + " | ");
                                                }
                                            }
                                        }
                                        if (!checkBoxList.get(i).getText().toString().equals("0")) {
                                            if (!AppProperty.productInfo.get(selectedProductId).get(i).getCartColor().equals("")) {
                                                if (p != null) {
                                                    p.setSelColor(p.getSelColor() + AppProperty.productInfo.get(selectedProductId).get(i).getCartColor() + " | ");
                                                }
                                            }
                                        }
                                        totQty += qty;

                                        if (!price.equals("")) {
                                            float amt = Float.parseFloat(price) * qty;
                                            totalAmount += amt;
                                        }
                                    }
                                }
                            }
                            // Strips the trailing separator: "M cm | L cm | " trims to length 13,
                            // and substring(0, 11) leaves "M cm | L cm". An empty string gives a
                            // negative end index, and the exception is swallowed, leaving "".
                            if (p != null) {
                                try {
                                    p.setSelSize(
                                            p.getSelSize().substring(0,
                                                    (p.getSelSize()).trim().length() - 2));
                                } catch (Exception e) {
                                }
                            }
                            if (p != null) {
                                try {
                                    p.setSelColor(
                                            p.getSelColor().substring(0,
                                                    (p.getSelColor()).trim().length() - 2));
                                } catch (Exception e) {
                                }
                            }
                            // A zero total removes the product from the cart in edit mode and
                            // refreshes the totals. For a new entry it is rejected and the dialog
                            // stays open.
                            if (totQty == 0) {

                                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    if (badgeCart != null) {
                                        badgeCart.setText(String.format("%d",
                                                AppProperty.orderedCart.size()));

                                    }
                                    removeAndRefresh(tvAmount, tvQty);

                                    dismiss();
                                    return;
                                } else {
                                    Toast.makeText(UILApplication.getAppContext(), "Invalid Quantity", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Every cart of the product carries the same final totals and set
                            // flags before the list is wrapped into the OrderedCart.
                            for (Cart cart : AppProperty.productInfo.get(selectedProductId)) {
                                cart.setCartTotQty(String.format("%d", totQty));
                                cart.setCartAmount(String.format("%s", Util.formater.format(totalAmount)));
                                cart.setSet(isSet);
                                cart.setSetOf(setOf);
                            }
                            OrderedCart c = new OrderedCart(AppProperty.productInfo.get(selectedProductId), taxType);
                            AppProperty.orderedCart.put(selectedProductId, c);


                            if (badgeCart != null) {
                                badgeCart.setText(String.format("%d",
                                        AppProperty.orderedCart.size()));
                            }
                            // In edit mode the existing database row and the first matching cart
                            // list item are updated in place. New items instead append list rows
                            // and insert a database row.
                            if (replaceQty) {
                                try {
                                    db.updateData(String.format("%d", selectedProductId),
                                            totQty, AppProperty.productInfo.get(selectedProductId));
                                    for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                        if (QueryCartFragment.itemData.get(i).getItemId() == selectedProductId) {
                                            QueryCartFragment.itemData.get(i).setItemColor("");
                                            QueryCartFragment.itemData.get(i).setItemQty(String.format("%d", totQty));
                                            QueryCartFragment.itemData.get(i).setItemAmount(
                                                    String.format("%s", Util.formater.format(totalAmount)));
                                            QueryCartFragment.itemData.get(i).setItemUnit("");
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // This path needs p. If productsToDisplay had no item at
                                // currentItem, p is null and the outer catch shows "Error Adding
                                // item".
                                String prodName = p.getName();
                                String prodCode = p.getItemCode();
                                String prodImage = p.getImageURL();
                                String prodDeliveryCharges = String.valueOf(p.getPerRoundCharges());
                                // productInfo was cleared when the dialog was built and then given
                                // only this product's list, so this loop normally adds a single
                                // ItemRow.
                                for (int i = 0; i < AppProperty.productInfo.size(); i++) {
                                    ItemRow newItem = new ItemRow();
                                    newItem.setItemName(prodName);
                                    newItem.setItemCode(prodCode);

                                    // A product with several variants shows blank colour, size and
                                    // unit in the cart row. A single variant shows its own values.
                                    if (c.getCarts().size() > 1) {
                                        newItem.setItemColor("");
                                        newItem.setItemSize("");
                                        newItem.setItemUnit("");
                                    } else {
                                        newItem.setItemColor(c.getCarts().get(0).getCartColor());
                                        newItem.setItemSize(c.getCarts().get(0).getCartSizeUnitValue());
                                        newItem.setItemUnit(c.getCarts().get(0).getCartSizeUnit());
                                    }
                                    newItem.setDepartment(department);
                                    newItem.setItemId(selectedProductId);
                                    newItem.setItemQty(String.format("%d", totQty));
                                    newItem.setItemAmount(String.format("%s", Util.formater.format(totalAmount)));
                                    newItem.setItemUnit("");
                                    newItem.setOrderedUnit(p.getOrderedUnit());
                                    newItem.setUrl(prodImage);
                                    if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS") &&
                                            AppProperty.arrayImageToShow != null && AppProperty.arrayImageToShow.size() > 0) {
                                        newItem.setCustomImage("file://" + AppProperty.arrayImageToShow.get(0));
                                    }
                                    newItem.setShippingCharge(prodDeliveryCharges);

                                    newItem.setStyle(p.getStyle());
                                    newItem.setAdditionalDetails(p.getAdditionalDetails());
                                    newItem.setBrand(p.getBrand());
                                    newItem.setGST(p.getGST());
                                    newItem.setHSNCode(p.getHSNCode());
                                    newItem.setItemRate(p.getPriceToShow());
                                    newItem.setPacking(p.getPacking());

                                    // Net weight is recorded as the total ordered quantity.
                                    newItem.setNetWeight(String.valueOf(totQty));
                                    newItem.setPieces(String.valueOf(p.getPieces()));
                                    newItem.setGrossWeight(String.valueOf(p.getGrossWeight()));

                                    QueryCartFragment.itemData.add(newItem);
                                    AppProperty.nextaurantCartData.add(newItem);
                                }
                                db.addData(totQty, String.format("%d", selectedProductId), prodName, prodCode,
                                        department, prodImage, AppProperty.productInfo.get(selectedProductId),
                                        taxType, prodDeliveryCharges, p.getStyle(), p.getBrand(), p.getAdditionalDetails(),
                                        p.getGST(), p.getHSNCode(), p.getPriceToShow(), totQty, p.getGrossWeight(), p.getPieces());
                                p.setProductQty(String.format("%d", totQty));
                            }

                            // The product may be missing from either collection; the quantity
                            // label is then simply not updated there.
                            try {
                                Constants.productsnew.
                                        get(selectedProductId).setProductQty(String.format("%d", totQty));
                            } catch (Exception e) {
                            }
                            try {

                                Constants.productsToDisplay.get(currentItem).setProductQty(String.format("%d", totQty));

                            } catch (Exception e) {
                            }
                            showMessageHandler(totQty + " Item Added", activity);

                            float amt = 0;

                            int totalCount = 0;

                            // Recomputes the grand total count and amount over every product in
                            // orderedCart, not just this one. The totals are written after each
                            // product, so after the loop they hold the full sum.
                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                                int key = AppProperty.orderedCart.keyAt(i);
                                for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {
                                    // Empty or null prices in all stored carts are replaced with
                                    // "0.00" so Float.parseFloat below never sees an empty string.
                                    if (cart.getCartPrice1()==null || cart.getCartPrice1().equals("")) {
                                        cart.setCartPrice1("0.00");
                                    }
                                    if (cart.getCartPrice2()==null || cart.getCartPrice2().equals("")) {
                                        cart.setCartPrice2("0.00");
                                    }
                                    if (cart.getCartPrice3()==null || cart.getCartPrice3().equals("")) {
                                        cart.setCartPrice3("0.00");
                                    }
                                    if (cart.getCartPrice4()==null || cart.getCartPrice4().equals("")) {
                                        cart.setCartPrice4("0.00");
                                    }
                                    if (cart.getCartPrice5()==null || cart.getCartPrice5().equals("")) {
                                        cart.setCartPrice5("0.00");
                                    }
                                    if (cart.getCartPrice6()==null || cart.getCartPrice6().equals("")) {
                                        cart.setCartPrice6("0.00");
                                    }
                                    if (cart.getCartPrice7()==null || cart.getCartPrice7().equals("")) {
                                        cart.setCartPrice7("0.00");
                                    }

                                    String price = cart.getCartPrice1();

                                    if (price.equals("")) {
                                        price = "0.00";
                                    }

                                    // Cart quantities are stored as integer strings, and parseInt
                                    // throws if one is not.
                                    int quantity = Integer.parseInt(cart.getCartQty());

                                    String packing = cart.getPacking();
                                    // When packing amounts are enabled, the digits in the packing
                                    // text multiply the quantity. For example, packing "12 pcs"
                                    // with quantity 3 counts 36 and prices 36 units. Packing with
                                    // no digits leaves the quantity as is.
                                    String numberOnly= packing.replaceAll("[^0-9]", "");

                                    if((UILApplication.getAppFeatures().isShow_packing_amount())&& !numberOnly.isEmpty()) {

                                        int packingValue = Integer.parseInt(numberOnly);
                                        quantity = quantity * packingValue;
                                        totalCount = totalCount + quantity;
                                    }else{
                                        totalCount = totalCount + quantity;
                                    }


                                    amt = amt + ((float) quantity * Float.parseFloat(price));
                                }

                                AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
                                AppProperty.total_count = String.format("%d", totalCount);
                            }
                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }

                            if (tvAmount != null) {

                                // The symbol is chosen from the buyer currency code. Anything
                                // other than INR or the code_hash string falls back to USD.
                                if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                    tvAmount.setText(INR + String.format("%s", AppProperty.total_amount));
                                } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
                                    tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign) + String.format("%s", AppProperty.total_amount));
                                } else {
                                    tvAmount.setText(USD + String.format("%s", AppProperty.total_amount));
                                }
                            }
                            if (tvQty != null && QueryCartFragment.itemData != null) {
                                tvQty.setText(String.format("%s", AppProperty.total_count));
                            }

                            // Only a number-format failure is absorbed here. Any other exception
                            // reaches the outer catch after the cart has already been saved.
                            try {
                                calculateDeliveryCharges(tvDeliveryCharge);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (imagePagerAdapter != null) {
                                imagePagerAdapter.notifyDataSetChanged();

                            }

                            if (addTOCartInterface != null) {
                                addTOCartInterface.addtoCart(Constants.productsnew.get(selectedProductId));
                            }

                            if (mAddMultiSizeListner != null) {
                                mAddMultiSizeListner.addtoCart(Constants.productsnew.get(selectedProductId));
                            }

                            if (updateAmount != null) {
                                updateAmount.updateAmount(AppProperty.total_amount, AppProperty.total_count);
                            }


                        }
                    } catch (Exception e) {
                        Toast.makeText(UILApplication.getAppContext(), "Error Adding item", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // Reached after a successful add or a caught error. The validation returns
                    // above skip this cleanup and the dismiss.
                    if (myThread != null) {
                        try {
                            myThread.interrupt();
                            myThread = null;
                        } catch (Exception e) {

                        }
                    }
                    try {
                        // The dialog may have no focused view. The resulting exception is ignored
                        // and the keyboard is simply left as is.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    dismiss();

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancelling only notifies the listener and closes the dialog; no cart data is
                    // changed.
                    if (addTOCartInterface != null) {
                        addTOCartInterface.cancelCart();
                    }
                    if (myThread != null) {
                        try {
                            myThread.interrupt();
                            myThread = null;
                        } catch (Exception e) {

                        }
                    }
                    try {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    dismiss();

                }
            });
            // The built dialog is also kept in the static dialog field.
            dialog = new AlertDialog.Builder(activity).setView(view)
                    .create();
            return dialog;

        }
    }

    /**
     * Receives the recomputed cart total amount and item count as formatted strings after an add.
     */
    public interface UpdateAmount {
        public void updateAmount(String amount, String quantity);
    }

    /**
     * Notified after a successful add with the product, or when the quantity dialog is cancelled.
     */
    public interface AddTOCartInterface {
        public void addtoCart(Product p);

        public void cancelCart();
    }


    public static class QuantitySelectorForShirts extends DialogFragment {
        static String department = "";
        static int sellerId = 0;

        public static void newInstance(Activity current, final String title, boolean replace,
                                       int prodId, BadgeView v, int currentDetailProduct, Fragment frag,
                                       View sView, ItemAdapter adapter, TextView tvQty, TextView tvAmt,
                                       TextView tvbliveryCharges, int quantity, boolean isSet, int setOf,
                                       String department, ImagePagerFragment.ImagePagerAdapter imagePagerAdapter, int sellerId) {
            // State is assigned and the dialog shown only when it is not already on screen. A
            // second call while it is showing does nothing.
            if (shirtsfrag == null || shirtsfrag.isAdded() == false) {
                activity = current;
                CommonUtils.imagePagerAdapter = imagePagerAdapter;
                db = new DatabaseHelper(activity);
                replaceQty = replace;
                snackView = sView;
                fragment = frag;
                qty = quantity;
                selectedProductId = prodId;
                badgeCart = v;
                currentItem = currentDetailProduct;
                itemAdapter = adapter;
                CommonUtils.tvQty = tvQty;
                tvAmount = tvAmt;
                // department and sellerId are stored on QuantitySelector, whose dialog code reads
                // them when building carts and list rows.
                QuantitySelector.department = department;

                QuantitySelector.sellerId = sellerId;
                tvDeliveryCharge = tvbliveryCharges;

                CommonUtils.isSet = isSet;
                CommonUtils.setOf = setOf;
                // One instance is reused across calls. Arguments are attached only when it is
                // first created, so later calls keep the first title.
                if (shirtsfrag == null) {
                    Bundle args = new Bundle();
                    args.putString("title", title);

                    shirtsfrag = new QuantitySelectorForShirts();
                    shirtsfrag.setArguments(args);
                }
                shirtsfrag.show(current.getFragmentManager(), "dialogs");
            }
        }
    }
}

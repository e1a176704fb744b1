package com.milalor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.caching.DatabaseHelper;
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
 * Shared static state for the quantity dialog. Callers set activity, db, selectedProductId,
 * currentItem, replaceQty, isSet and setOf before showing it, and these values persist between
 * dialogs.
 */
public class CommonUtils {

    static Dialog dialog;
    static WebServices wsObj = new WebServices();
    static Activity activity;
    static DatabaseHelper db;

    static ItemAdapter itemAdapter;
    static BadgeView badgeCart;
    /**
     * When true, the dialog edits an existing order and restores its quantities from orderedCart.
     */
    static boolean replaceQty = false;
    static int selectedProductId = 0;
    static int currentItem = 0;
    /**
     * This holds the last quantity typed in set mode and seeds the quantity of newly built carts.
     */
    static int qty = 0;
    /**
     * Set mode applies one typed quantity to every size, while per-size mode counts taps on each
     * cell.
     */
    static boolean isSet = false;
    static int setOf = 1;
    static TextView tvSetTotal = null;
    static int totQty = 0;
    static float totalAmount = 0f;
    static ImagePagerFragment.ImagePagerAdapter imagePagerAdapter = null;
    static Thread myThread = null;

    private static List<EditText> editTextList = new ArrayList<EditText>();
    private static List<ImageView> add_minus_button_List = new ArrayList<ImageView>();
    private static List<Button> buttonList = new ArrayList<Button>();

    /**
     * This is set by a size-cell tap and read by Clear. It is not reset when a new dialog is
     * created.
     */
    private static Button lastClickedButton = null;
    private static ArrayList<ProductData> tempProductInfo = new ArrayList<>();
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";

    public static TextView tvDeliveryCharge;
    public static TextView tvQty;
    public static TextView tvAmount;
    /**
     * These currency prefixes are resolved once, when the class loads, so the application context
     * must exist by then.
     */
    public static String INR = UILApplication.getAppContext().getString(
            R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(
            R.string.USD);

    /**
     * Both callbacks are optional and are checked for null before use.
     */
    public static UpdateAmount updateAmount;
    public static AddTOCartInterface addTOCartInterface;

    /**
     * Dialog for choosing quantities per shirt size (half and full sleeve)
     * and adding them to the cart.
     */
    public static class QuantitySelectorForShirts extends DialogFragment {

        /**
         * These are copied into every new cart and order row built by the dialog.
         */
        static int sellerId = 0;
        static String department = "";

        /**
         * This builds a 16-cell size grid: row one holds half-sleeve or numeric sizes, and row two
         * full-sleeve sizes. It preloads an existing order when replaceQty is set and wires reset,
         * clear, submit and cancel.
         */
        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            final LinearLayout root = (LinearLayout) inflater1.inflate(
                    R.layout.qtyselectorforshirts, null);

            final Button cancel = (Button) root.findViewById(R.id.cancel);
            final Button submit = (Button) root.findViewById(R.id.submit);
            LinearLayout directQtyLyt = (LinearLayout) root
                    .findViewById(R.id.directQtyLyt);
            final EditText edtQty = (EditText) root.findViewById(R.id.edtQty);
            final TextView tvSetOf = (TextView) root.findViewById(R.id.tvSetOf);
            // tvSetTotal is static so the reset listener and the text watcher can reach it. It is
            // replaced each time a dialog is created.
            tvSetTotal = (TextView) root.findViewById(R.id.tvTotqty);

            LinearLayout fsLayout = (LinearLayout) root
                    .findViewById(R.id.fs_layout);
            TextView tvHs = (TextView) root.findViewById(R.id.hs_tv);
            TextView tvs28 = (TextView) root.findViewById(R.id.s28_tv);
            TextView tvm30 = (TextView) root.findViewById(R.id.m30_tv);
            TextView tvl32 = (TextView) root.findViewById(R.id.l32_tv);
            TextView tvxl34 = (TextView) root.findViewById(R.id.xl34_tv);
            TextView tvxxl36 = (TextView) root.findViewById(R.id.xxl36_tv);
            TextView tvxxxl38 = (TextView) root.findViewById(R.id.xxxl38_tv);
            TextView tvxxxxl40 = (TextView) root.findViewById(R.id.xxxxl40_tv);
            TextView tvxxxxxl42 = (TextView) root.findViewById(R.id.xxxxxl42_tv);

            final Button style1cell1 = (Button) root.findViewById(R.id.style1cell1);
            final Button style1cell2 = (Button) root.findViewById(R.id.style1cell2);
            final Button style1cell3 = (Button) root.findViewById(R.id.style1cell3);
            final Button style1cell4 = (Button) root.findViewById(R.id.style1cell4);
            final Button style1cell5 = (Button) root.findViewById(R.id.style1cell5);
            final Button style1cell6 = (Button) root.findViewById(R.id.style1cell6);
            final Button style1cell7 = (Button) root.findViewById(R.id.style1cell7);
            final Button style1cell8 = (Button) root.findViewById(R.id.style1cell8);

            final Button style2cell1 = (Button) root.findViewById(R.id.style2cell1);
            final Button style2cell2 = (Button) root.findViewById(R.id.style2cell2);
            final Button style2cell3 = (Button) root.findViewById(R.id.style2cell3);
            final Button style2cell4 = (Button) root.findViewById(R.id.style2cell4);
            final Button style2cell5 = (Button) root.findViewById(R.id.style2cell5);
            final Button style2cell6 = (Button) root.findViewById(R.id.style2cell6);
            final Button style2cell7 = (Button) root.findViewById(R.id.style2cell7);
            final Button style2cell8 = (Button) root.findViewById(R.id.style2cell8);

            Button reset = (Button) root.findViewById(R.id.reset);
            Button clear = (Button) root.findViewById(R.id.clear);
            final TextView tvSelectedTotQty = (TextView) root
                    .findViewById(R.id.tvSelectedTotQty);
            LinearLayout qtySelectedLyt = (LinearLayout) root
                    .findViewById(R.id.qtySelectedLyt);

            // productInfo is cleared for every product, not only this one, before this product's
            // carts are put back.
            AppProperty.productInfo.clear();

            editTextList.clear();
            add_minus_button_List.clear();

            // The three image viewer lists are rebuilt in parallel from scratch for the current
            // product.
            Constants.imageViewerUrls.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerDesc.clear();

            // currentItem must be a valid index into productsToDisplay. This lookup sits outside
            // the try below, so a bad index makes onCreateDialog itself throw instead of showing a
            // partial dialog.
            final Product p = Constants.productsToDisplay.get(currentItem);

            // A font failure is logged and the dialog keeps the default typeface.
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication
                                .getAppContext().getAssets(),
                        AppProperty.fontStyle);
                ViewGroup rootFont = (ViewGroup) root
                        .findViewById(R.id.mylayout);
                wsObj.setFont(rootFont, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Order matters here. Indexes 0 to 7 are row one and 8 to 15 are row two, and
            // buttonList.get(0) is read later to get the minimum quantity.
            buttonList.clear();

            buttonList.add(style1cell1);
            buttonList.add(style1cell2);
            buttonList.add(style1cell3);
            buttonList.add(style1cell4);
            buttonList.add(style1cell5);
            buttonList.add(style1cell6);
            buttonList.add(style1cell7);
            buttonList.add(style1cell8);

            buttonList.add(style2cell1);
            buttonList.add(style2cell2);
            buttonList.add(style2cell3);
            buttonList.add(style2cell4);
            buttonList.add(style2cell5);
            buttonList.add(style2cell6);
            buttonList.add(style2cell7);
            buttonList.add(style2cell8);

            // Reset zeroes the cells and displayed totals only. Cart quantities are recomputed
            // from the cell texts on submit.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Button button : buttonList) {
                        button.setText("0");
                        tvSetTotal.setText("0");
                        tvSelectedTotQty.setText("0");
                        edtQty.setText("0");

                    }
                }
            });

            // Clear removes only the last tapped cell's count from the running total. With a total
            // of 5 and that cell at 3, the total becomes 2 and the cell 0, and a second Clear
            // subtracts 0.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastClickedButton == null) {
                        wsObj.displayMessage(null,
                                "Please Select a Size to Clear",
                                Toast.LENGTH_LONG);
                    } else {
                        // Both texts must parse as integers. The cells and the total are only ever
                        // set to integer strings in this dialog.
                        int tot = Integer.parseInt(tvSelectedTotQty.getText()
                                .toString())
                                - Integer.parseInt(lastClickedButton.getText()
                                .toString());
                        tvSelectedTotQty.setText("" + tot);
                        lastClickedButton.setText("0");
                    }
                }
            });

            // Each cell carries the product's minimum and multiplexer as tags. If the product
            // lookup fails, these tags stay unset.
            for (final Button b : buttonList) {
                try {
                    b.setTag(R.id.min_Qty, p.getMinQuantity());
                    b.setTag(R.id.multiplexer, p.getMultiplexer());
                } catch (Exception e1) {

                    e1.printStackTrace();
                }
                // Each tap adds exactly one to the tapped cell and to the running total, so a cell
                // at 2 becomes 3 and a total of 7 becomes 8.
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getId() == b.getId()) {
                            lastClickedButton = b;
                            int num = Integer.parseInt(b.getText().toString())
                                    + 1;

                            b.setText("" + num);

                            int tot = Integer.parseInt(tvSelectedTotQty
                                    .getText().toString()) + 1;
                            tvSelectedTotQty.setText("" + tot);

                        }
                    }
                });

            }

            // These are reset on every dialog. The new-selection path reloads them from the
            // product, and the per-size submit reloads them again.
            minQty = 0;
            multiplexer = 0;

            taxType = "NOTAX";

            try {
                // The variant list is copied into a new ArrayList, so clearing or replacing
                // tempProductInfo later does not clear the list held in productData.
                tempProductInfo.clear();

                if (Constants.productData.get(selectedProductId) != null)
                    tempProductInfo = new ArrayList<>(
                            Constants.productData.get(selectedProductId));

                // All column flags are reset here and turned on again below by the first variant
                // that has data for them.
                AppProperty.showPriceColumn = false;
                AppProperty.showStockColumn = false;
                AppProperty.showItemcodeColumn = false;
                AppProperty.showImageColumn = false;
                AppProperty.showColorColumn = false;
                AppProperty.showUnitColumn = false;
                AppProperty.showSizeColumn = false;

                // With no variant data, a single placeholder variant with zero stock is used, so
                // one cart row always exists.
                if (tempProductInfo == null || tempProductInfo.size() == 0) {
                    ProductData singleData = new ProductData();
                    singleData.setAvailableStock(0);
                    tempProductInfo = new ArrayList<>();
                    tempProductInfo.add(singleData);
                }

                // style3 marks numeric sizes (Size28 to Size42). These use the first row only,
                // with the header "Size".
                boolean style3 = false;

                // Size buttons are only set up for a new, non-set selection
                if (!isSet
                        && !replaceQty) {

                    for (int i = 0; i < tempProductInfo.size(); i++) {

                        // The combined key is the size unit followed by the size value, for
                        // example "Size30". The same concatenation is stored as the cell's plain
                        // tag and is later compared against each cart's unit plus value. Both
                        // sides must keep this exact order and format.
                        String temp = tempProductInfo.get(i).getSizeUnit()
                                + tempProductInfo.get(i).getSizeUnitValue();


                        // Row-one cell n takes either the n-th half-sleeve key or the n-th numeric
                        // size. A matched cell is enabled, gets the key tag and the variant id
                        // under R.id.pdid, and gets the button_text background. Cells that match
                        // nothing keep their state from the layout.
                        if (temp.equals("H/SS")
                                || temp.equals("Size28")) {
                            style1cell1.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell1
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            style1cell1.setEnabled(true);
                            if (temp.equals("Size28")){
                                style3 = true;
                            }
                            try {
                                style1cell1.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (temp.equals("H/SM")
                                || temp.equals("Size30")) {
                            style1cell2.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell2.setEnabled(true);
                            style1cell2
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            if (temp.equals("Size30")){
                                style3 = true;
                            }
                            try {
                                style1cell2.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/SL")
                                || temp.equals("Size32")) {
                            style1cell3.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell3.setEnabled(true);
                            style1cell3
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            if (temp.equals("Size32")){
                                style3 = true;
                            }
                            try {
                                style1cell3.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/SXL")
                                || temp.equals("Size34")) {
                            style1cell4.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell4.setEnabled(true);
                            style1cell4
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                             if (temp.equals("Size34")){
                                 style3 = true;
                             }
                            try {
                                style1cell4.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/S2XL")
                                || temp.equals("Size36")) {
                            style1cell5.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell5.setEnabled(true);
                            style1cell5
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                             if (temp.equals("Size36")){
                                 style3 = true;
                             }
                            try {
                                style1cell5.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/S3XL")
                                || temp.equals("Size38")) {
                            style1cell6.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell6.setEnabled(true);
                            style1cell6
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                             if (temp.equals("Size38")){
                                 style3 = true;
                             }
                            try {
                                style1cell6.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/S4XL")
                                || temp.equals("Size40")) {
                            style1cell7.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell7.setEnabled(true);
                            style1cell7
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                             if (temp.equals("Size40")){
                                 style3 = true;
                             }
                            try {
                                style1cell7.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("H/S5XL")
                                || temp.equals("Size42")) {
                            style1cell8.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style1cell8.setEnabled(true);
                            style1cell8
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            if (temp.equals("Size42")){
                                style3 = true;
                            }
                            try {
                                style1cell8.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // style3 is never reset inside the loop. Once any numeric size has
                        // matched, the full-sleeve row stays hidden for the remaining variants,
                        // even after the S to 5XL labels were written on an earlier pass.
                        if (style3) {
                            fsLayout.setVisibility(View.GONE);
                            tvHs.setText("Size");
                        }else{
                            tvs28.setText("S");
                            tvm30.setText("M");
                            tvl32.setText("L");
                            tvxl34.setText("XL");
                            tvxxl36.setText("2XL");
                            tvxxxl38.setText("3XL");
                            tvxxxxl40.setText("4XL");
                            tvxxxxxl42.setText("5XL");
                        }

                        // This chain is independent of the row-one chain above and only matches
                        // full-sleeve keys, so one variant fills at most one cell in each row.
                        if (temp.equals("F/SS")) {
                            style2cell1.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell1.setEnabled(true);
                            style2cell1
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell1.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/SM")) {
                            style2cell2.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell2.setEnabled(true);
                            style2cell2
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell2.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/SL")) {
                            style2cell3.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell3.setEnabled(true);
                            style2cell3
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell3.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/SXL")) {
                            style2cell4.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell4.setEnabled(true);
                            style2cell4
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell4.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/S2XL")) {
                            style2cell5.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell5.setEnabled(true);
                            style2cell5
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell5.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/S3XL")) {
                            style2cell6.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell6.setEnabled(true);
                            style2cell6
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell6.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/S4XL")) {
                            style2cell7.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell7.setEnabled(true);
                            style2cell7
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());
                            try {
                                style2cell7.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (temp.equals("F/S5XL")) {
                            style2cell8.setTag(tempProductInfo.get(i)
                                    .getSizeUnit()
                                    + tempProductInfo.get(i).getSizeUnitValue());
                            style2cell8.setEnabled(true);
                            style2cell8
                                    .setTag(R.id.pdid, tempProductInfo.get(i).getId());

                            try {
                                style2cell8.setBackgroundColor(ContextCompat
                                        .getColor(UILApplication.getAppContext(),
                                                R.color.button_text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                }

                // For a new selection, one Cart is built per variant, in variant order. Index j in
                // productInfo therefore corresponds to index i in tempProductInfo.
                if (!replaceQty) {
                    taxType = Constants.productsToDisplay.get(currentItem)
                            .getGST();
                    minQty = Constants.productsToDisplay.get(currentItem)
                            .getMinQuantity();
                    multiplexer = Constants.productsToDisplay.get(currentItem)
                            .getMultiplexer();
                    ArrayList<Cart> carts = new ArrayList<Cart>();
                    totQty = 0;
                    totalAmount = 0;

                    for (int i = 0; i < tempProductInfo.size(); i++) {

                        // The stock column turns on for any variant with positive stock, but the
                        // buyer visibility check after it is re-applied on every iteration and
                        // wins.
                        if (!AppProperty.showStockColumn
                                && tempProductInfo.get(i).getAvailableStock() > 0) {

                            AppProperty.showStockColumn = true;
                        }

                        if (AppProperty.buyerStockVisibility
                                .equalsIgnoreCase("false")) {

                            AppProperty.showStockColumn = false;
                        }

                        Cart cart = new Cart();

                        // Casting to int drops any fractional part of the stock.
                        cart.setCartAvailableStock((int) tempProductInfo.get(i)
                                .getAvailableStock());

                        cart.setCartColor(tempProductInfo.get(i).getColor());

                        cart.setCartDepartment(department);

                        cart.setMinQty(minQty);

                        cart.setMultiplexer(multiplexer);
                        cart.setPerRound(p.getPerRound());
                        cart.setPerRoundCharges(p.getPerRoundCharges());

                        // Each column flag turns on at the first variant with a non-empty value
                        // and is not turned off again during this build.
                        if (!AppProperty.showColorColumn
                                && !tempProductInfo.get(i).getColor().trim()
                                .equals("")) {

                            AppProperty.showColorColumn = true;
                        }

                        cart.setCartDataId(tempProductInfo.get(i).getId());

                        cart.setCartImage(tempProductInfo.get(i).getImageUrl());

                        if (!AppProperty.showImageColumn
                                && !tempProductInfo.get(i).getImageUrl()
                                .equals("")) {

                            AppProperty.showImageColumn = true;
                        }

                        cart.setCartProductId(selectedProductId);

                        cart.setCartCatId(tempProductInfo.get(i).getCatId());
                        // qty is the static value from the last set-mode entry, or 0, so new carts
                        // start with that quantity and net weight.
                        cart.setCartQty(String.format("%d", qty));

                        cart.setSellerId(sellerId);

                        cart.setCartSizeUnit(tempProductInfo.get(i)
                                .getSizeUnit());

                        cart.setCartItemcode(tempProductInfo.get(i)
                                .getItemCode());

                        cart.setCartSizeUnitValue(tempProductInfo.get(i)
                                .getSizeUnitValue());

                        cart.setNetWeight(qty);
                        cart.setPacking(p.getPacking());
                        cart.setGrossWeight(p.getGrossWeight());

                        cart.setStockType(p.getStockType());
                        cart.setPieces(p.getPieces());

                        // This branch consumes the pending customization. customization_final is
                        // set to null at the end of the first iteration, so only the first
                        // variant's cart receives the selected images and the saved customized
                        // file.
                        if (Util.hasFeatureShow(UILApplication.getAppContext()
                                .getString(R.string.show_customization))) {

                            if (AppProperty.customization_final != null) {

                                ArrayList<String> userSelectedImage = new ArrayList<String>();

                                // The LinkedHashSet drops duplicate paths and keeps first-seen
                                // order, so [a, b, a] becomes [a, b].
                                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(
                                        AppProperty.loading_imagepath);
                                userSelectedImage.addAll(linkedHashSet);
                                cart.setUserSelectedImage(userSelectedImage);

                                if (AppProperty.customization_final != null)
                                    cart.setCustomizedImage(PhotoUtil.saveFile(
                                            AppProperty.customization_final)
                                            .getPath());

                                ArrayList<String> userImageToShow = new ArrayList<String>();
                                LinkedHashSet<String> linkedHashSetTOShow = new LinkedHashSet<>(
                                        AppProperty.arrayImageToShow);

                                userImageToShow.addAll(linkedHashSetTOShow);
                                cart.setImageToShow(userImageToShow);

                                // ==========User Selected Image to Print=====
                                ArrayList<String> userImageImageToPrint = new ArrayList<String>();
                                LinkedHashSet<String> linkedHashSetImageToPrint = new LinkedHashSet<>(
                                        AppProperty.arrayImageToPrint);

                                userImageImageToPrint.addAll(linkedHashSetImageToPrint);
                                cart.setImageToPrint(userImageImageToPrint);
                                cart.setActualSize("300,0,0");
                                AppProperty.loading_greetings_imagepath.clear();

                                AppProperty.firstBitmap = null;

                                AppProperty.customization_final = null;

                                AppProperty.tempImageToPrint = null;

                            }
                        }

                        // Any exception from the category lookup leaves the category name empty
                        // instead of aborting the cart.
                        try {
                            cart.setCatName(AppProperty.catNameMapping.get(cart
                                    .getCartCatId()));

                        } catch (Exception e) {
                            cart.setCatName("");
                        }

                        if (!AppProperty.showUnitColumn
                                && !tempProductInfo.get(i).getSizeUnit()
                                .equals("")) {

                            AppProperty.showUnitColumn = true;
                        }

                        if (!AppProperty.showSizeColumn
                                && !tempProductInfo.get(i).getSizeUnitValue()
                                .equals("")) {

                            AppProperty.showSizeColumn = true;
                        }

                        if (!AppProperty.showItemcodeColumn
                                && !tempProductInfo.get(i).getItemCode()
                                .equals("")) {

                            AppProperty.showItemcodeColumn = true;
                        }

                        // ==========setting 7 plus price==========================
                        try {
                            // A zero price is stored as "", which later code treats as having no
                            // price. A formatting error also gives "".
                            if (tempProductInfo.get(i).getPrice1() == 0
                                    && tempProductInfo.get(i).getPrice1() == 0
                                    && tempProductInfo.get(i).getPrice1() == 0) {
                                cart.setCartPrice1("");
                            } else {

                                cart.setCartPrice1(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice1()));
                            }

                        } catch (Exception e2) {
                            cart.setCartPrice1("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice2() == 0
                                    && tempProductInfo.get(i).getPrice2() == 0
                                    && tempProductInfo.get(i).getPrice2() == 0) {
                                cart.setCartPrice2("");

                            } else {

                                cart.setCartPrice2(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice2()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice2("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice3() == 0
                                    && tempProductInfo.get(i).getPrice3() == 0
                                    && tempProductInfo.get(i).getPrice3() == 0) {
                                cart.setCartPrice3("");

                            } else {

                                cart.setCartPrice3(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice3()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice3("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice4() == 0
                                    && tempProductInfo.get(i).getPrice4() == 0
                                    && tempProductInfo.get(i).getPrice4() == 0) {
                                cart.setCartPrice4("");
                            } else {
                                cart.setCartPrice4(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice4()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice4("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice5() == 0
                                    && tempProductInfo.get(i).getPrice5() == 0
                                    && tempProductInfo.get(i).getPrice5() == 0) {
                                cart.setCartPrice5("");
                            } else {
                                cart.setCartPrice5(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice5()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice5("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice6() == 0
                                    && tempProductInfo.get(i).getPrice6() == 0
                                    && tempProductInfo.get(i).getPrice6() == 0) {
                                cart.setCartPrice6("");
                            } else {
                                cart.setCartPrice6(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice6()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice6("");
                        }

                        try {
                            if (tempProductInfo.get(i).getPrice7() == 0
                                    && tempProductInfo.get(i).getPrice7() == 0
                                    && tempProductInfo.get(i).getPrice7() == 0) {
                                cart.setCartPrice7("");
                            } else {
                                cart.setCartPrice7(Util.formater
                                        .format(tempProductInfo.get(i)
                                                .getPrice7()));
                            }
                        } catch (Exception e2) {
                            cart.setCartPrice7("");
                        }
                        // Only price1 feeds the totals, the price column decision and the image
                        // viewer description.
                        String price = cart.getCartPrice1();

                        // The price column needs showPrice and at least one variant whose price1
                        // is not blank, "0", "0.0" or "0.00".
                        if (!AppProperty.showPriceColumn) {
                            if (AppProperty.showPrice) {
                                if (!price.trim().equals("")
                                        && !price.trim().equals("0")
                                        && !price.trim().equals("0.0")
                                        && !price.trim().equals("0.00")
                                        ) {
                                    AppProperty.showPriceColumn = true;
                                }
                            }
                        }

                        // totQty and totalAmount accumulate across the variants, and each cart
                        // stores the running value reached at its own position, so only the last
                        // cart carries the full total. For example, with qty 2 and prices 100 then
                        // 150, the first cart stores 2 and 200, and the second stores 4 and 500.
                        totQty += qty;

                        if (!price.equals("")) {
                            totalAmount += Float.parseFloat(price) * qty;
                        }

                        cart.setCartTotQty(String.format("%d", totQty));
                        cart.setCartAmount(String.format("%s",
                                Util.formater.format(totalAmount)));

                        // The image viewer lists grow together, one entry per variant, so index k
                        // in the URL, title and description lists refers to the same variant.
                        Constants.imageViewerUrls.add(cart.getCartImage());

                        Constants.imageViewerTitle
                                .add(cart.getCartSizeUnit()
                                        + "-"
                                        + cart.getCartSizeUnitValue());

                        if (!price.equals("")) {
                            Constants.imageViewerDesc.add(price);
                        } else {
                            Constants.imageViewerDesc.add("");
                        }

                        cart.setSet(isSet);
                        cart.setSetOf(setOf);
                        carts.add(cart);

                    }

                    // Per-size mode shows the tally and Clear, while set mode shows the single
                    // quantity field instead.
                    if (!isSet) {
                        qtySelectedLyt.setVisibility(View.VISIBLE);
                        directQtyLyt.setVisibility(View.GONE);
                        clear.setVisibility(View.VISIBLE);

                    } else {
                        qtySelectedLyt.setVisibility(View.GONE);
                        directQtyLyt.setVisibility(View.VISIBLE);
                        clear.setVisibility(View.GONE);

                    }

                    // The carts are stored under the selected product id for the watcher and
                    // submit handlers to edit.
                    AppProperty.productInfo.put(selectedProductId, carts);

                } else {

                    // When replacing, the carts come from the existing order. isSet and setOf are
                    // taken from each saved cart in turn, so the last cart's values win.
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        taxType = AppProperty.orderedCart
                                .get(selectedProductId).getTaxType();
                        for (Cart temp : AppProperty.orderedCart
                                .get(selectedProductId).getCarts()) {
                            isSet = temp.isSet();
                            setOf = temp.getSetOf();

                            Constants.imageViewerUrls.add(temp.getCartImage());

                            Constants.imageViewerTitle.add(temp
                                    .getCartSizeUnit()
                                    + "-"
                                    + temp.getCartSizeUnitValue());

                            String price = temp.getCartPrice1();

                            if (!price.equals("")) {
                                Constants.imageViewerDesc.add(price);
                            } else {
                                Constants.imageViewerDesc.add("");
                            }

                            // This restores each saved cart's quantity into the cell whose key tag
                            // equals that cart's unit plus value.
                            for (int i = 0; i < buttonList.size(); i++) {

                                // Size-based units hide the full-sleeve row
                                if (temp.getCartSizeUnit().contains("Size")) {
                                    fsLayout.setVisibility(View.GONE);
                                    tvHs.setText("Size");
                                }else{

                                    tvs28.setText("S");
                                    tvm30.setText("M");
                                    tvl32.setText("L");
                                    tvxl34.setText("XL");
                                    tvxxl36.setText("2XL");
                                    tvxxxl38.setText("3XL");
                                    tvxxxxl40.setText("4XL");
                                    tvxxxxxl42.setText("5XL");
                                }

                                // min_Qty is written on every cell before the key test. This gives
                                // cell 0 a value even when no saved cart matches it, because
                                // minQty is read from that cell after this block.
                                buttonList.get(i).setTag(R.id.min_Qty,
                                        temp.getMinQty());

                                if (buttonList
                                        .get(i)
                                        .getTag()
                                        .equals(temp.getCartSizeUnit()
                                                + temp.getCartSizeUnitValue())) {

                                    buttonList.get(i).setText(
                                            temp.getCartQty());
                                    buttonList.get(i).setTag(R.id.min_Qty,
                                            temp.getMinQty());
                                    buttonList.get(i).setTag(R.id.multiplexer,
                                            temp.getMultiplexer());
                                    buttonList.get(i).setEnabled(true);
                                    try {
                                        buttonList.get(i).setBackgroundColor(ContextCompat
                                                .getColor(UILApplication.getAppContext(),
                                                        R.color.button_text));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;

                                }
                            }
                            // The selected total is overwritten once per cart, so it ends with the
                            // last cart's stored total.
                            tvSelectedTotQty.setText(""
                                    + temp.getCartTotQty());

                        }

                        if (!isSet) {
                            qtySelectedLyt.setVisibility(View.VISIBLE);
                            directQtyLyt.setVisibility(View.GONE);
                            clear.setVisibility(View.VISIBLE);

                        } else {

                            qtySelectedLyt.setVisibility(View.GONE);
                            directQtyLyt.setVisibility(View.VISIBLE);

                            clear.setVisibility(View.GONE);

                        }

                        // The product's entry in productInfo becomes the carts list returned by
                        // orderedCart. Submit later writes quantities into that entry.
                        AppProperty.productInfo.put(selectedProductId,
                                AppProperty.orderedCart.get(selectedProductId)
                                        .getCarts());
                    }
                }

                // totQty is the static total from the build loop, or whatever it held before when
                // restoring from an order.
                tvSetOf.setText(String.format("%d", setOf));
                tvSetTotal.setText(String.format("%d", totQty));

                // In set mode, one typed quantity is applied to every size whose cell tag matches
                // a cart row. The totals are rebuilt from zero on each edit. Typing 3 with three
                // matched sizes priced 100, 100 and 120 gives totQty 9 and totalAmount 960.
                edtQty.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Empty text leaves the previous qty, cells and totals untouched. This
                        // keeps a cleared field from resetting anything before a new number is
                        // typed.
                        if (!s.toString().equals("")) {
                            qty = Integer.parseInt(s.toString());

                            totalAmount = 0;
                            totQty = 0;

                            for (int i = 0; i < buttonList.size(); i++) {
                                for (int j = 0; j < AppProperty.productInfo
                                        .get(selectedProductId).size(); j++) {
                                    if (buttonList.get(i).getTag() != null) {
                                        if (buttonList
                                                .get(i)
                                                .getTag()
                                                .equals(AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j)
                                                        .getCartSizeUnit()
                                                        + AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j)
                                                        .getCartSizeUnitValue())) {

                                            buttonList
                                                    .get(i)
                                                    .setText(
                                                            String.format("%d",
                                                                    qty));

                                            AppProperty.productInfo
                                                    .get(selectedProductId)
                                                    .get(j)
                                                    .setCartQty(
                                                            String.format("%d",
                                                                    qty));

                                            String price = AppProperty.productInfo
                                                    .get(selectedProductId)
                                                    .get(j).getCartPrice1();

                                            if (!price.equals("")) {
                                                totalAmount += Float
                                                        .parseFloat(price) * qty;
                                            }
                                            totQty += qty;

                                            // A cell's key matches at most one cart row, so the
                                            // search stops at the first match.
                                            break;
                                        }
                                    }
                                }
                            }

                            // The selected total mirrors the set total, because every matched size
                            // gets the same typed quantity.
                            if (tvSetTotal != null) {
                                tvSetTotal.setText(String.format("%d",
                                        totQty));
                            }
                            if (tvSelectedTotQty != null) {
                                tvSelectedTotQty.setText(String.format("%d", totQty));
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // The minimum is taken from the first cell's tag, not from the product. A value
                // above 1 is only announced here and is enforced at submit.
                minQty = Integer.parseInt(buttonList.get(0).getTag(R.id.min_Qty).toString());

                if (minQty > 1) {

                    if (isSet) {
                        wsObj.displayMessage(null, "Minimum Total Qty for this Product is "
                                + minQty, Toast.LENGTH_LONG);
                    } else {
                        wsObj.displayMessage(null, "Minimum Qty is " + minQty,
                                Toast.LENGTH_LONG);
                    }
                }

            } catch (Exception e) {
                // Any failure during setup is logged and the dialog is still shown with whatever
                // state was reached.
                e.printStackTrace();
            }

            // Submit reads the cells or the typed quantity, writes the carts into orderedCart and
            // refreshes the totals and callbacks. It closes the dialog unless a check fails first.
            submit.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    try {
                        // In set mode, an empty field shakes the input and keeps the dialog open.
                        if (isSet) {

                            if (edtQty.getText().toString().equals("")) {

                                wsObj.displayMessage(null, "Enter Qty", Toast.LENGTH_LONG);
                                Techniques technique = Techniques.Tada;
                                YoYo.with(technique).duration(1000)
                                        .playOn(edtQty);
                                return;

                            } else {

                                // This local qty shadows the static one updated by the text
                                // watcher.
                                int qty = Integer.parseInt(edtQty.getText().toString().trim());
                                // This merchant only accepts quantities in multiples of the multiplexer
                                if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                    // Quantities must be an exact multiple of the multiplexer.
                                    // With multiplexer 6, 14 leaves 2 and is rejected, while 12
                                    // leaves 0 and passes.
                                    int req_qty = qty%multiplexer;
                                    if (req_qty != 0) {
                                        showMessageHandler("Item can be added only in Multiples of "+multiplexer+" Please check the qty.",MainActivity.activity);
                                        return;
                                    }
                                }

                                // This passes the dialog's static state through unchanged, and the
                                // dialog is still dismissed at the end of this handler.
                                addDirect(qty, selectedProductId,
                                        badgeCart, activity, tvQty, tvAmount, tvDeliveryCharge,
                                        replaceQty, currentItem, isSet, setOf, department,
                                        imagePagerAdapter, sellerId
                                );
                            }

                        } else {
                            // These locals shadow the static totQty and totalAmount, so the
                            // statics used by the text watcher are not changed by a per-size
                            // submit.
                            int totQty = 0;
                            float totalAmount = 0f;
                            int qty;

                            Product p = null;

                            // A lookup failure leaves p null. The checks below skip the product
                            // updates, but the new-order branch still needs p.
                            try {
                                p = Constants.productsToDisplay.get(currentItem);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            int qtyToCheck = 0;

                            // Blank cells are normalised to "0" so that parseInt cannot fail.
                            // qtyToCheck is the sum of all sixteen cells and is used for the
                            // minimum and multiple checks.
                            for (int i = 0; i < buttonList.size(); i++) {

                                if (buttonList.get(i).getText().toString().isEmpty()) {

                                    buttonList.get(i).setText("0");

                                }

                                qtyToCheck += Integer.parseInt(buttonList.get(i).getText()
                                        .toString());

                            }


                            // The selected size and colour summaries are cleared here and rebuilt
                            // below. minQty and multiplexer are reloaded from the product,
                            // replacing the tag-derived values.
                            if (p != null) {
                                p.setSelSize("");
                                p.setSelColor("");
                                minQty = p.getMinQuantity();
                                multiplexer = p.getMultiplexer();
                            }

                            // A minQty of 0 or less disables this check. With minQty 5 and a total
                            // of 3, nothing is added and the dialog stays open.
                            if (minQty > 0
                                    && qtyToCheck < minQty) {

                                wsObj.displayMessage(
                                        null,
                                        "Item not added to Cart! Minimum Qty Required is "
                                                + minQty, 2);

                                return;
                            } else {
                                // This merchant only accepts quantities in multiples of the multiplexer
                                if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                    // The same multiple rule as the set branch, applied to the sum
                                    // of all size cells.
                                    int req_qty = qtyToCheck%multiplexer;
                                    if (req_qty != 0) {
                                        showMessageHandler("Item can be added only in Multiples of "+multiplexer+" Please check the qty.",MainActivity.activity);
                                        return;
                                    }
                                }
                            }


                            // This writes each cell's count into the cart with the same key and
                            // accumulates local totals from price1.
                            for (int i = 0; i < buttonList.size(); i++) {
                                if (buttonList.get(i).getText() != null) {

                                    if (buttonList.get(i).getText().toString().equals("")) {

                                        buttonList.get(i).setText("0");
                                    }

                                    qty = Integer.parseInt(buttonList.get(i).getText().toString());

                                    for (int j = 0; j < AppProperty.productInfo
                                            .get(selectedProductId).size(); j++) {

                                        if (buttonList.get(i).getTag() != null) {

                                            if (buttonList
                                                    .get(i)
                                                    .getTag()
                                                    .equals(AppProperty.productInfo
                                                            .get(selectedProductId)
                                                            .get(j)
                                                            .getCartSizeUnit()
                                                            + AppProperty.productInfo
                                                            .get(selectedProductId)
                                                            .get(j)
                                                            .getCartSizeUnitValue())) {

                                                AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j)
                                                        .setCartQty(String.format("%d", qty));

                                                String price = AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j).getCartPrice1();

                                                // Only cells with a non-zero count and a non-empty
                                                // size value add "value unit | " to the size
                                                // summary.
                                                if (!buttonList.get(i).getText()
                                                        .toString().equals("0")
                                                        && !AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j)
                                                        .getCartSizeUnitValue()
                                                        .equals("")) {

                                                    if (p != null) {
                                                        p.setSelSize(p.getSelSize()
                                                                + AppProperty.productInfo
                                                                .get(selectedProductId)
                                                                .get(j)
                                                                .getCartSizeUnitValue()
                                                                + " "
                                                                + AppProperty.productInfo
                                                                .get(selectedProductId)
                                                                .get(j)
                                                                .getCartSizeUnit() + " | ");
                                                    }
                                                }

                                                // Colours are collected the same way, one "colour |
                                                // " entry per non-zero cell.
                                                if (!buttonList.get(i).getText()
                                                        .toString().equals("0")
                                                        && !AppProperty.productInfo
                                                        .get(selectedProductId)
                                                        .get(j).getCartColor()
                                                        .equals("")) {
                                                    if (p != null) {
                                                        p.setSelColor(p.getSelColor()
                                                                + AppProperty.productInfo
                                                                .get(selectedProductId)
                                                                .get(j)
                                                                .getCartColor() + " | ");
                                                    }
                                                }
                                                totQty += qty;

                                                if (!price.equals("")) {

                                                    totalAmount += Float.parseFloat(price) * qty;
                                                }
                                                // Each cell matches one cart row at most, so the
                                                // search stops there.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // This drops the trailing separator. "A | B | " trims to length 7, so
                            // substring(0, 5) gives "A | B". When nothing was selected, the string
                            // is "", the end index becomes -2, and the exception is ignored, so
                            // the value stays "".
                            if (p != null) {
                                try {
                                    p.setSelSize(p.getSelSize().substring(0,
                                            p.getSelSize().trim().length() - 2));

                                } catch (Exception e) {
                                }
                            }

                            if (p != null) {
                                try {
                                    p.setSelColor(p.getSelColor().substring(0,
                                            p.getSelColor().trim().length() - 2));

                                } catch (Exception e) {
                                }
                            }

                            // A zero total on submit means deletion. If the product is already
                            // ordered, it is removed, the badge and totals are refreshed, and the
                            // dialog closes. Otherwise a toast is shown and the dialog stays open.
                            if (totQty == 0) {

                                // Removing the product also updates the badge to the remaining
                                // product count.
                                if (AppProperty.orderedCart
                                        .get(selectedProductId) != null) {
                                    AppProperty.orderedCart.remove(selectedProductId);

                                    if (badgeCart != null) {
                                        badgeCart.setText(String.format("%d", AppProperty.orderedCart
                                                .size()));
                                    }

                                    removeAndRefresh(tvAmount, tvQty);

                                    dismiss();

                                } else {

                                    // Nothing was ordered before and nothing is selected now, so
                                    // there is nothing to store.
                                    Toast.makeText(UILApplication.getAppContext(),
                                            "Invalid Quantity",
                                            Toast.LENGTH_SHORT).show();
                                }

                                // This early return skips the thread release and keyboard hiding
                                // further down.
                                return;
                            }

                            // Unlike the build loop, which stored running totals, this gives every
                            // cart of the product the same final totals.
                            for (Cart temp : AppProperty.productInfo
                                    .get(selectedProductId)) {

                                temp.setCartTotQty(String.format("%d", totQty));
                                temp.setCartAmount(String.format("%s",
                                        Util.formater.format(totalAmount)));
                                temp.setSet(isSet);
                                temp.setSetOf(setOf);
                            }

                            // Creating a new OrderedCart replaces any earlier entry for this
                            // product, and taxType is the one chosen while building or restoring.
                            OrderedCart c = new OrderedCart(
                                    AppProperty.productInfo.get(selectedProductId),
                                    taxType);

                            // The badge shows the number of distinct ordered products, not the
                            // number of pieces.
                            AppProperty.orderedCart.put(selectedProductId, c);

                            if (badgeCart != null) {
                                badgeCart.setText(String.format("%d", AppProperty.orderedCart
                                        .size()));
                            }

                            // When editing an existing order, the stored record and the first
                            // matching row in the cart list are updated in place instead of a new
                            // row being added.
                            if (replaceQty) {
                                try {
                                    db.updateData(
                                            String.format("%d", selectedProductId),
                                            totQty,
                                            AppProperty.productInfo
                                                    .get(selectedProductId));

                                    // The search stops at the first row with this product id.
                                    // Colour and unit are cleared because the row now stands for
                                    // all sizes together.
                                    for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {

                                        if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {

                                            QueryCartFragment.itemData.get(j).setItemColor("");

                                            QueryCartFragment.itemData.get(j).setItemQty(
                                                    String.format("%d", totQty));

                                            QueryCartFragment.itemData.get(j).setItemAmount(
                                                    String.format(
                                                            "%s",
                                                            Util.formater.format(totalAmount)));

                                            QueryCartFragment.itemData.get(j).setItemUnit("");

                                            QueryCartFragment.itemData.get(j).setOrderedUnit("");

                                            break;

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // This branch dereferences p, so a failed product lookup above
                                // ends in the outer catch with the error toast.
                                String prodName = p.getName();

                                String prodCode = p.getItemCode();

                                String prodImage = p.getImageURL();
                                String packing = p.getPacking();
                                String prodDeliveryCharges = String.valueOf(p
                                        .getPerRoundCharges());

                                // productInfo is cleared at the top of onCreateDialog and then
                                // filled only for selectedProductId. Unless other code adds to it
                                // in between, this loop adds a single row.
                                for (int i = 0; i < AppProperty.productInfo
                                        .size(); i++) {

                                    ItemRow itemRow = new ItemRow();
                                    itemRow.setItemName(prodName);

                                    itemRow.setItemCode(prodCode);

                                    // When the product has several variant carts, colour, size and
                                    // unit are left blank because one row cannot show them all. A
                                    // single cart copies its own values.
                                    if (c.getCarts().size() > 1) {

                                        itemRow.setItemColor("");
                                        itemRow.setItemSize("");
                                        itemRow.setItemUnit("");
                                    } else {

                                        itemRow.setItemColor(c.getCarts()
                                                .get(0).getCartColor());
                                        itemRow.setItemSize(c.getCarts().get(0)
                                                .getCartSizeUnitValue());
                                        itemRow.setItemUnit(c.getCarts().get(0)
                                                .getCartSizeUnit());
                                    }

                                    itemRow.setDepartment(department);

                                    itemRow.setItemId(selectedProductId);

                                    itemRow.setItemQty(String.format("%d", totQty));

                                    itemRow.setItemAmount(String.format(
                                            "%s",
                                            Util.formater.format(totalAmount)));

                                    itemRow.setItemUnit("");

                                    itemRow.setOrderedUnit(p.getOrderedUnit());

                                    itemRow.setUrl(prodImage);

                                    // For this merchant path, the row shows the first customized
                                    // image as a local file URI.
                                    if (ClientConfig.merchantPath
                                            .equalsIgnoreCase("PHOTOEXPRESS")) {
                                        if (AppProperty.arrayImageToShow != null
                                                && AppProperty.arrayImageToShow
                                                .size() > 0) {

                                            itemRow.setCustomImage("file://"
                                                    + AppProperty.arrayImageToShow
                                                    .get(0));
                                        }

                                    }

                                    itemRow.setStyle(p.getStyle());
                                    itemRow.setShippingCharge(prodDeliveryCharges);

                                    itemRow.setAdditionalDetails(p
                                            .getAdditionalDetails());

                                    itemRow.setBrand(p.getBrand());

                                    itemRow.setGST(p.getGST());
                                    itemRow.setHSNCode(p.getHSNCode());
                                    itemRow.setItemRate(p.getPriceToShow());
                                    itemRow.setPacking(packing);
                                    itemRow.setNetWeight(String.valueOf(totQty));
                                    itemRow.setPieces(String.valueOf(p.getPieces()));
                                    itemRow.setGrossWeight(String.valueOf(p.getGrossWeight()));

                                    QueryCartFragment.itemData.add(itemRow);

                                    AppProperty.nextaurantCartData.add(itemRow);

                                }

                                // totQty is passed in two positions, as the quantity and again in
                                // the position matching the net weight set on the row.
                                db.addData(
                                        totQty,
                                        String.format("%d", selectedProductId),
                                        prodName,
                                        prodCode,
                                        department,
                                        prodImage,
                                        AppProperty.productInfo
                                                .get(selectedProductId),
                                        taxType,
                                        prodDeliveryCharges,
                                        p.getStyle(),
                                        p.getBrand(),
                                        p.getAdditionalDetails(),
                                        p.getGST(),
                                        p.getHSNCode(),
                                        p.getPriceToShow(),
                                        totQty,
                                        p.getGrossWeight(),
                                        p.getPieces());

                                // The product keeps the new total so that list views can show the
                                // ordered quantity.
                                p.setProductQty(String.format(
                                        "%d", totQty));
                            }
                            // The new quantity is mirrored into both product collections:
                            // productsnew by id and productsToDisplay by position. A failed lookup
                            // in either one is ignored.
                            try {
                                Constants.productsnew.get(selectedProductId)
                                        .setProductQty(String.format("%d", totQty));
                            } catch (Exception e) {
                            }

                            try {
                                Constants.productsToDisplay.get(currentItem)
                                        .setProductQty(String.format("%d", totQty));
                            } catch (Exception e) {
                            }

                            showMessageHandler("" + totQty + " Item Added", activity);

                            float amt = 0;
                            int totalCount = 0;

                            int quantity;

                            // This recomputes the grand totals over every ordered product, not
                            // just this one. total_amount and total_count are reassigned after
                            // each product, so they hold the full sums once the loop ends. If
                            // orderedCart is empty, the previous totals are left unchanged.
                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                                int key = AppProperty.orderedCart.keyAt(i);

                                for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {

                                    // Missing prices default to 0.00
                                    if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                                        cart.setCartPrice1("0.00");

                                    // Empty or null prices are written back into the cart as
                                    // "0.00", so the stored carts change as well as the total.
                                    if (cart.getCartPrice2() == null || cart.getCartPrice2().equals(""))
                                        cart.setCartPrice2("0.00");
                                    if (cart.getCartPrice3() == null || cart.getCartPrice3().equals(""))
                                        cart.setCartPrice3("0.00");
                                    if (cart.getCartPrice4() == null || cart.getCartPrice4().equals(""))
                                        cart.setCartPrice4("0.00");
                                    if (cart.getCartPrice5() == null || cart.getCartPrice5().equals(""))
                                        cart.setCartPrice5("0.00");
                                    if (cart.getCartPrice6() == null || cart.getCartPrice6().equals(""))
                                        cart.setCartPrice6("0.00");
                                    if (cart.getCartPrice7() == null || cart.getCartPrice7().equals(""))
                                        cart.setCartPrice7("0.00");


                                    String price = cart.getCartPrice1();

                                    if (price.equals("")) {

                                        price = "0.00";
                                    }
                                    // getCartQty must hold a plain integer string, or parseInt
                                    // throws and the outer catch shows "Error Adding item".
                                    quantity = Integer.parseInt(cart.getCartQty());
                                    String str = cart.getPacking();
                                    // Only the digits of the packing text are kept. With
                                    // show_packing_amount on, packing "12 pcs" gives 12, so a cart
                                    // qty of 3 counts as 36 in both the item count and the amount.
                                    String numberOnly= str.replaceAll("[^0-9]", "");
                                    if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {

                                        int packing = Integer.parseInt(numberOnly);
                                        // The packed quantity replaces the cart quantity for this
                                        // cart's amount too, not only for the count.
                                        quantity = quantity * packing;
                                        totalCount += quantity;
                                    }else {

                                        totalCount += quantity;
                                    }

                                    amt += quantity * Float.parseFloat(price);
                                }

                                // Amounts are summed as floats and formatted only once per
                                // product.
                                AppProperty.total_amount = String.format("%s",
                                        Util.formater.format(amt));

                                AppProperty.total_count = String.format("%d", totalCount);
                            }

                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }

                            if (tvAmount != null) {
                                // The currency prefix is chosen from the buyer's currency code:
                                // INR, the code_hash match (which shows code_sign), or USD for any
                                // other value.
                                if (AppProperty.buyerCurrencySymbol
                                        .equalsIgnoreCase("INR")) {
                                    tvAmount.setText(INR
                                            + String.format(
                                            "%s",
                                            AppProperty.total_amount));

                                } else if (AppProperty.buyerCurrencySymbol
                                        .equalsIgnoreCase(UILApplication
                                                .getAppContext()
                                                .getString(R.string.code_hash))) {
                                    tvAmount.setText(UILApplication
                                            .getAppContext().getString(
                                                    R.string.code_sign)
                                            + String.format(
                                            "%s",
                                            AppProperty.total_amount));

                                } else {
                                    tvAmount.setText(USD
                                            + String.format(
                                            "%s",
                                            AppProperty.total_amount));

                                }
                            }

                            // The count shown is the packing-adjusted piece count computed above.
                            if (tvQty != null && QueryCartFragment.itemData != null)
                                tvQty.setText(String.format(
                                        "%s",
                                        AppProperty.total_count));
                            // A malformed delivery charge is logged, and the cart totals already
                            // set are kept.
                            try {
                                calculateDeliveryCharges(tvDeliveryCharge);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // The adapters and callbacks are notified only after orderedCart and
                            // the totals are final.
                            if (imagePagerAdapter != null) {
                                imagePagerAdapter.notifyDataSetChanged();
                            }
                            if (addTOCartInterface != null) {

                                addTOCartInterface
                                        .addtoCart(Constants.productsnew
                                                .get(selectedProductId));
                            }

                            if (updateAmount != null) {
                                updateAmount.updateAmount(
                                        AppProperty.total_amount, AppProperty.total_count);
                            }
                        }
                    } catch (Exception e) {

                        Toast.makeText(UILApplication.getAppContext(),
                                "Error Adding item", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    // ==========Releasing Thread=====================
                    if (myThread != null) {
                        // The shared thread is interrupted and the field is cleared, so a later
                        // dialog does not interrupt it again.
                        try {
                            myThread.interrupt();
                            myThread = null;
                        } catch (Exception e) {

                        }
                    }

                    // ==========Closing Softkeyboard=======
                    try {
                        // If nothing in the dialog has focus, this call fails and the error is
                        // ignored.
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getDialog()
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {

                    }

                    // Every submit path that does not return early closes the dialog here,
                    // including after an error toast.
                    dismiss();

                }

            });

            // Cancel leaves orderedCart untouched but does not undo the productInfo rebuild done
            // while the dialog was created.
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The callback is optional and is only told that the add was cancelled.
                    if (addTOCartInterface != null) {
                        addTOCartInterface.cancelCart();
                    }

                    // ==========Releasing Thread=====================
                    if (myThread != null) {

                        try {
                            myThread.interrupt();
                            myThread = null;
                        } catch (Exception e) {

                        }
                    }

                    // ==========Closing Softkeyboard=======
                    try {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getDialog()
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {

                    }

                    dismiss();
                }
            });

            // The dialog is built on the static activity, which must be set before it is shown,
            // and is kept in the shared static field.
            dialog = new AlertDialog.Builder(activity).setView(root).create();

            return dialog;
        }

    }

}

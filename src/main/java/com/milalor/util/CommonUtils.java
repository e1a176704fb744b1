/*
 * Static helpers behind the catalogue's quantity dialogs and cart. They turn a product's size and
 * colour data rows into Cart objects, keep those in AppProperty.productInfo, and record them in
 * AppProperty.orderedCart, the database and QueryCartFragment.itemData. The usual path starts in
 * QuantitySelector.newInstance or QuantitySelectorForShirts.newInstance, which copy the caller's
 * ids, views and adapters into static fields. onCreateDialog then builds the carts and widgets,
 * and Submit or addDirect writes the cart, recomputes AppProperty.total_amount and total_count and
 * refreshes the caller's views. All state is static and shared, so entry points overwrite it
 * before use. Other helpers load images, show promo pagers, filter products, compute delivery
 * charges and GST-free prices, and send feedback or save a pincode.
 */
package com.milalor.util;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customlistviewswipe.ItemAdapter;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.PincodeChangeListner;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.List;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import java.util.LinkedHashSet;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.QuoteDetails;
import java.io.File;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import com.pellaro.customization.listner.AddMultiSizeListner;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.digitalcatalogue.MainActivity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance state: every field below is static and shared by all callers and by
 * both nested dialog classes. A value written by one entry point therefore stays visible to the
 * next until it is overwritten, which is why the add methods and the dialogs reset the pieces they
 * read.
 */
@SuppressWarnings("static-access")
public class CommonUtils {

    private static CommonUtils commonUtils = new CommonUtils();
    /**
     * Activity stored by the dialogs' newInstance methods. The image click handler in addImage,
     * both onCreateDialog methods and their Submit and Cancel handlers all use it, so one of the
     * newInstance methods must have run before any of those.
     */
    static Activity activity;
    /**
     * Database helper that each add method and each newInstance creates again. addProductToCart,
     * addProductToCartforInstaCart, removeAndRefresh and the Submit handlers write through
     * whichever instance was created last.
     */
    static DatabaseHelper db;
    /**
     * Shared QuantitySelector instance. newInstance creates it on the first call and only shows it
     * again afterwards, so its argument bundle keeps the title from that first call.
     */
    static QuantitySelector frag;
    /**
     * Shared QuantitySelectorForShirts instance, created once and reused the same way as frag.
     */
    static QuantitySelectorForShirts shirtsfrag;
    /**
     * Web-service helper used here for on-screen messages, applying the app font to view trees and
     * sending feedback.
     */
    static WebServices wsObj = new WebServices();
    /**
     * Cart total views of the current screen, replaced by newInstance and by the add methods. The
     * add and remove paths write the currency-prefixed amount, the item count and the delivery
     * charge into them whenever they are not null.
     */
    public static TextView tvAmount, tvQty, tvDeliveryCharge;
    /**
     * Optional listener given the new AppProperty.total_amount and total_count strings after a
     * successful non-set Submit in either dialog.
     */
    public static UpdateAmount updateAmount;

    /**
     * Cart badge whose text becomes the number of products in AppProperty.orderedCart after every
     * add or removal.
     */
    static BadgeView badgeCart;
    /**
     * AlertDialog most recently built by either dialog's onCreateDialog.
     */
    static Dialog dialog;
    static Fragment fragment;
    /**
     * Listener told the newly saved pincode by showPincodes. Each call replaces it, so only the
     * latest caller is notified.
     */
    private static PincodeChangeListner mPincodeChangeListner;
    /**
     * Full-size image display options, built on the first loadImage call and reused by every later
     * call.
     */
    static DisplayImageOptions options;
    /**
     * Thumbnail display options, built on the first loadImageThumb call and reused by every later
     * call.
     */
    static DisplayImageOptions thumbOptions;
    static PromoAdapter promoAdapter;
    /**
     * Promo pager pieces: initPromoDialog replaces the adapter, dialog and pager on every
     * showPromoDialog call, so only the most recent promo dialog is referenced here.
     */
    static PromoAdapterProductData promoAdapterProductData;
    static Dialog promoDialog;
    static ViewPager promoViewPager;
    static View snackView;
    /**
     * Shared Universal Image Loader instance. Like any use of that library, it has to be
     * initialised with a configuration before the first display call.
     */
    static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Product pager adapter passed in by the caller. It is notified after adds and removals so
     * that its pages show the new quantities.
     */
    static ImagePagerFragment.ImagePagerAdapter imagePagerAdapter = null;

    /**
     * Cart list adapter, notified after a dialog Submit or a removal. addDirectNoData sets it to
     * null, so the list gets no further notifications until a newInstance call supplies an adapter
     * again.
     */
    static ItemAdapter itemAdapter;
    /**
     * Optional listener for the quantity dialogs. addtoCart is called after a successful non-set
     * Submit and cancelCart when the user presses Cancel.
     */
    public static AddTOCartInterface addTOCartInterface;
    /**
     * True when the dialog edits a product that is already in AppProperty.orderedCart. It decides
     * whether the stored database row and list row are updated or whether new ones are added.
     */
    static boolean replaceQty = false;
    /**
     * Product id that the dialogs, addImageButton and removeAndRefresh work on. It is also the key
     * into AppProperty.productInfo and AppProperty.orderedCart.
     */
    static int selectedProductId = 0;
    /**
     * Position of the open dialog's product in Constants.productsToDisplay.
     * addProductToCartforInstaCart and removeAndRefresh also update the product at this position.
     */
    static int currentItem = 0;
    /**
     * Preset quantity from newInstance, later the number typed into a dialog's quantity field.
     * While it is above zero, editText and addCheckbox put it into every row in place of the saved
     * value. Every add method resets it to 0 first.
     */
    static int qty = 0;

    /**
     * Set mode: one typed quantity applies to every size row, and the dialog total is that
     * quantity times setOf. For example 3 per size with setOf 4 gives 12.
     */
    static boolean isSet = false;
    static int setOf = 1;
    /**
     * Total-quantity view of the open dialog, updated whenever the set or direct quantity changes.
     */
    static TextView tvSetTotal = null;

    /**
     * Running total quantity and amount of the open dialog. The quantity-field handlers rebuild
     * them, and the set-mode Submit checks totQty against minQty.
     */
    static int totQty = 0;
    static float totalAmount = 0;

    /**
     * Vertical container for the size table of the open QuantitySelector, created again by each
     * onCreateDialog.
     */
    static LinearLayout linearLayout = null;
    /**
     * Thread object that wraps the quantity-field runnable. The text handlers call its run method
     * directly, and Submit and Cancel interrupt it and clear it.
     */
    static Thread myThread = null;
    /**
     * Outcome of the most recent add call. addDirectNoData writes this same field, so when
     * addDirectGeneral or addDirectNoProgress hands the work to it, their return value is its
     * outcome.
     */
    static boolean result = false;

    /**
     * Quantity fields in table-row order, filled by editText and cleared when a dialog is built.
     * Submit and the quantity runnable pair field i with cart i of AppProperty.productInfo, so
     * this order must match the cart list.
     */
    private static List<EditText> editTextList = new ArrayList<>();
    /**
     * The sixteen size buttons of the shirt dialog, first row then second row, refilled by its
     * onCreateDialog.
     */
    private static List<Button> buttonList = new ArrayList<>();
    /**
     * Shirt-dialog size button tapped last; Clear zeroes it. Because it is static, it keeps
     * pointing at a button from an earlier dialog until the next tap.
     */
    private static Button lastClickedButton = null;

    /**
     * Data rows used by the shirt dialog, copied from Constants.productData or replaced by one
     * empty row.
     */
    private static ArrayList<ProductData> tempProductInfo = new ArrayList<>();
    /**
     * Minimum quantity, required multiple and tax type of the product being added. The add methods
     * and dialogs overwrite them from the Product or the saved cart before relying on them.
     */
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";

    /**
     * Currency prefixes read from string resources when the class loads, so UILApplication's
     * context has to exist before CommonUtils is first used.
     */
    public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);

    /**
     * Forces the fragment in R.id.frame to rebuild its view by detaching and re-attaching it in
     * one transaction. commitAllowingStateLoss lets this run even after the activity has saved its
     * state, at the cost of the change not being part of the saved state.
     */
    public static void refreshFragment(Activity activity) {

        DisplayDebugMessage.show("REFRESH");
        Fragment frg = activity.getFragmentManager().findFragmentById(R.id.frame);
        final FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commitAllowingStateLoss();

    }

    /**
     * Builds the size and quantity table for the quantity dialog: an empty spacer row, a header
     * row with one cell per enabled column, then one row per cart. Each row has descriptive cells
     * followed by a quantity control. The AppProperty column flags must be set first, as
     * onCreateDialog does. Each row shows the quantity from the product's saved cart when the
     * product is already ordered.
     */
    public static TableLayout tableLayout(ArrayList<Cart> carts, boolean isSet) {

        final TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        tableLayout.setStretchAllColumns(true);
        tableLayout.setHorizontalScrollBarEnabled(true);
        tableLayout.setGravity(Gravity.CENTER);

        // An empty row 48 pixels high leaves space above the header.
        final TableRow tableRow = new TableRow(UILApplication.getAppContext());
        tableRow.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, 48));
        tableRow.setGravity(Gravity.CENTER);
        tableLayout.addView(tableRow);

        TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
        // Each header cell is added only when the dialog turned its column on, so header cells and
        // row cells line up column for column.
        if (AppProperty.showImageColumn) {
            tableRow1.addView(textView("Text Tag", "Image"));
        }
        if (AppProperty.showItemcodeColumn) {
            tableRow1.addView(textView("Text Tag", "Itemcode"));
        }
        if (AppProperty.showSizeColumn) {
            tableRow1.addView(textView("Text Tag", "Size"));
        }
        if (AppProperty.showUnitColumn) {
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.unit)));
        }
        if (AppProperty.showColorColumn) {
            tableRow1.addView(textView("Text Tag", "Color"));
        }
        // The price column needs both the global price switch and at least one row with a price.
        if (AppProperty.showPrice && AppProperty.showPriceColumn) {
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.price)));
        }
        if (AppProperty.showStockColumn) {
            tableRow1.addView(textView("Text Tag", "Stock"));
        }
        // Header cell for the quantity control, left blank.
        tableRow1.addView(textView("Text Tag", ""));

        // With plus and minus buttons every row has three controls, so three header cells are
        // added. textView blanks them because their text equals add_remove_check, which keeps each
        // column's width without showing a label.
        if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_size_chart_add_remove_button)) && !isSet && !Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
        }

        // Row building runs inside the try, so an exception in one row stops the loop and the
        // method still returns the rows built so far.
        try {
            tableRow1.setGravity(Gravity.CENTER);
            tableLayout.addView(tableRow1);

            // This local string shadows the static int qty only inside this method; editText and
            // addCheckbox still read the static value.
            String qty = "";
            for (int i = 0; i < carts.size(); i++) {
                // Each row's controls are tagged with the cart's data id. The plus and minus
                // handler uses that tag to find the matching field and cart.
                final String tag = String.format("%d", carts.get(i).getCartDataId());
                final String mProductId = String.format("%d", carts.get(i).getCartProductId());

                TableRow tableRow2 = new TableRow(UILApplication.getAppContext());
                if (AppProperty.showImageColumn) {
                    // The image cell is tagged with the row index and carries the product id, so a
                    // tap opens the promo pager at this row's page.
                    tableRow2.addView(addImage(String.format("%d", i), carts.get(i).getCartImage(), mProductId));
                }
                if (AppProperty.showItemcodeColumn) {
                    tableRow2.addView(textView("Text Tag", carts.get(i).getCartItemcode()));
                }
                if (AppProperty.showSizeColumn) {
                    tableRow2.addView(textView("Text Tag", carts.get(i).getCartSizeUnitValue()));
                }
                if (AppProperty.showUnitColumn) {
                    tableRow2.addView(textView("Text Tag", carts.get(i).getCartSizeUnit()));
                }

                if (AppProperty.showColorColumn) {
                    tableRow2.addView(textView("Text Tag", carts.get(i).getCartColor()));
                }

                if (AppProperty.showPrice && AppProperty.showPriceColumn) {
                    // Price level 1 is the one shown, and a zero in any of its three text forms is
                    // shown as an empty cell.
                    String price = carts.get(i).getCartPrice1();
                    // a zero price is shown as an empty cell
                    if (price != null && (price.trim().equalsIgnoreCase("0.00") || price.trim().equalsIgnoreCase("0") || price.trim().equalsIgnoreCase("0.0")))
                        price = "";
                    // Only a non-empty price gets the currency symbol, so 250.00 shows with the
                    // symbol in front while a blanked zero stays empty.
                    if (price != null && !price.trim().isEmpty()) {
                        tableRow2.addView(textView("Text Tag", Util.addCurrencySymbol() + price));
                    } else {
                        tableRow2.addView(textView("Text Tag", price));
                    }
                }

                if (AppProperty.showStockColumn) {
                    // The stock cell goes through textViewStock, which can replace the number with
                    // a coloured level indicator.
                    tableRow2.addView(textViewStock("Text Tag", String.format("%d", carts.get(i).getCartAvailableStock())));
                }
                // When the product is already in the cart, the loop finds the saved cart line with
                // the same data id and shows its quantity. Lines before the match reset the value
                // to empty, and the break keeps the match. A product not yet in the cart starts
                // every field empty.
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    for (Cart cart : AppProperty.orderedCart.get(selectedProductId).getCarts()) {
                        if (cart.getCartDataId() == carts.get(i).getCartDataId()) {
                            qty = cart.getCartQty();
                            break;
                        } else
                            qty = "";
                    }
                } else {
                    qty = "";
                }
                // In checkbox mode each row gets one checkbox. Otherwise it gets a text field,
                // with remove and add buttons around it when that feature is on and the product is
                // not a set.
                if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
                    if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_size_chart_add_remove_button)) && !isSet) {
                        // Set products get disabled controls, because in set mode the quantity
                        // comes from the dialog's single quantity field, which fills every row.
                        tableRow2.addView(addImageButton(tag, "remove", qty, !isSet));
                        tableRow2.addView(editText(tag, "Qty", qty, !isSet));
                        tableRow2.addView(addImageButton(tag, "add", qty, !isSet));
                    }else {
                        final EditText editText = editText(tag, "Qty", qty, !isSet);
                        tableRow2.addView(editText);
                    }
                    tableRow2.setGravity(Gravity.CENTER);
                } else {
                    tableRow2.addView(addCheckbox(tag, "Qty", qty, !isSet));
                    tableRow2.setGravity(Gravity.CENTER);
                }

                tableLayout.addView(tableRow2);
                // With the stock module on, a row whose product does not accept orders when out of
                // stock and whose available stock is 0 or less has its text field disabled and set
                // to 0.
                if (ClientConfig.enablestockModule) {

                    // Constants.cart_products must contain this product id. If it does not, the
                    // call on the missing Product throws, the catch below ends the loop, and the
                    // table keeps only the earlier rows.
                    Product product = Constants.cart_products.get(carts.get(i).getCartProductId());
                    if (!product.isOutOfStockTakeOrder() && carts.get(i).getCartAvailableStock() <= 0) {
                        setEnable(tableRow2);
                    }
                }

                tableLayout.setStretchAllColumns(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tableLayout;
    }

    /**
     * Creates a centred black 13sp table cell with 20-pixel side margins and layout weight 17.
     * Every cell uses the same weight, so cells share the row width equally. Text equal to the
     * add_remove_check string is shown empty, and in checkbox mode a Qty cell is hidden but still
     * takes its share of space.
     */
    public static TextView textView(String Tag, String Text) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        params.setMargins(20, 0, 20, 0);
        TextView textView = new TextView(UILApplication.getAppContext());
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTag(Tag);
        if (Text.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.add_remove_check)))
            Text = "";
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(13);
        // INVISIBLE rather than GONE keeps the column's width, so the rows below stay aligned with
        // the header.
        if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox)) && Tag.equalsIgnoreCase("Text Tag") && Text.trim().equalsIgnoreCase("Qty"))
            textView.setVisibility(View.INVISIBLE);

        return textView;
    }

    /**
     * Same cell as textView. When stock thumbnails are enabled and stock is not shown as a
     * quantity, the number is drawn transparent and the cell's background colour shows the stock
     * level instead.
     */
    public static TextView textViewStock(String Tag, String Text) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        params.setMargins(20, 0, 20, 0);
        TextView textView = new TextView(UILApplication.getAppContext());
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTag(Tag);
        if (Text.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.add_remove_check)))
            Text = "";
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(13);
        if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox)) && Tag.equalsIgnoreCase("Text Tag") && Text.trim().equalsIgnoreCase("Qty"))
            textView.setVisibility(View.INVISIBLE);

        // The visibility test is repeated in setStockTextColor, which also hides the cell when
        // stock is shown as a quantity.
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && !AppProperty.showStockIn.equalsIgnoreCase("qty")) {
            textView.setTextColor(Color.TRANSPARENT);
            double stock = 0;
            try {
                // Text that does not parse leaves stock at 0, which setStockTextColor shows in the
                // lowest-level colour.
                stock = Double.parseDouble(Text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setStockTextColor(stock, textView);
        }
        return textView;
    }

    /**
     * Creates a numeric single-line quantity field tagged with the cart data id and records it in
     * editTextList. The enabled flag also decides whether the field can take focus. While the
     * static qty is above zero it replaces the given text, so a quantity preset by newInstance
     * appears in every row.
     */
    public static EditText editText(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        params.setMargins(0, 0, 0, 0);
        EditText editText = new EditText(UILApplication.getAppContext());
        editText.setLayoutParams(params);
        editText.setTag(Tag);
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setHint(Hint);
        editText.setGravity(Gravity.CENTER);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setSingleLine(true);
        // With IME_ACTION_NEXT the keyboard's action key moves focus to the next quantity field.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        editText.setTextColor(Color.BLACK);
        editText.setTextSize(16.f);
        // The static qty is the preset from newInstance or the last typed set quantity. For
        // example, a preset of 2 shows 2 in every row even when the saved cart held other values.
        if (qty > 0)
            editText.setText(String.format("%d", qty));
        else
            editText.setText(Text);
        // Number input type limits the keyboard to digits, which keeps the later Integer.parseInt
        // calls on this text simple.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Registering the field here is what lets Submit, the quantity runnable and the plus and
        // minus buttons find it later.
        editTextList.add(editText);
        return editText;
    }

    /**
     * Colours a stock indicator by level when stock thumbnails are enabled: 5 or more is green,
     * above 0 up to 4 is yellow, anything else is red. For example 12 gives green, 3 gives yellow
     * and 0 gives red. When stock is shown as a quantity the view is hidden, but its colour is
     * still set.
     */
    public static void setStockTextColor(double stock, TextView productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (AppProperty.showStockIn.equalsIgnoreCase("qty"))
                productStockThumnail.setVisibility(View.GONE);
            else
                productStockThumnail.setVisibility(View.VISIBLE);

            if (stock >= 5)
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green));
            else if ((stock > 0) && ((stock <= 4)))
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow));
            else
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red));
        }
    }

    /**
     * Plus and minus images created for the table, cleared with the other widget lists whenever a
     * dialog is built.
     */
    private static List<ImageView> add_minus_button_List = new ArrayList<>();

    /**
     * Wraps a plus or minus image in a ripple layout sized as one table cell. The image is tagged
     * with the cart data id. Its content description records the Hint, add or remove, and the
     * click handler reads it to choose the direction.
     */
    public static MaterialRippleLayout addImageButton(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams params_parent = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        MaterialRippleLayout materialRippleLayout = new MaterialRippleLayout(UILApplication.getAppContext());
        params_parent.setMargins(0, 0, 0, 0);

        materialRippleLayout.setLayoutParams(params_parent);
        materialRippleLayout.setRippleAlpha(2);
        materialRippleLayout.setRippleDelayClick(true);
        materialRippleLayout.setRippleDuration(200);
        materialRippleLayout.setRippleFadeDuration(200);
        materialRippleLayout.setRippleHover(true);
        materialRippleLayout.setRippleOverlay(true);
        materialRippleLayout.setRippleRoundedCorners(40);
        materialRippleLayout.setRippleColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white_background_ripple_color));

        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        ImageView imageButton = new ImageView(UILApplication.getAppContext());
        params.setMargins(0, 0, 0, 0);
        imageButton.setLayoutParams(params);
        imageButton.setTag(Tag);
        // The hint only picks the icon; both images get a transparent background so the ripple
        // shows through.
        if (Hint.equalsIgnoreCase("add")) {
            imageButton.setImageResource(R.drawable.ic_add_multi);
            imageButton.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.transparent));
        } else {
            imageButton.setImageResource(R.drawable.ic_remove_multi);
            imageButton.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.transparent));
        }

        if (qty > 0)
            imageButton.setContentDescription(Hint);
        else
            imageButton.setContentDescription(Hint);

        materialRippleLayout.addView(imageButton);

        // On a tap the handler searches every quantity field for one whose tag matches both this
        // image and a cart row of the selected product. It then steps that field's quantity and
        // writes the new value to the field and to the cart.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView selectedImage = (ImageView) v;

                int quantity = 0;

                for (int m = 0; m < editTextList.size(); m++) {
                    // The inner loop compares against cart data ids of AppProperty.productInfo for
                    // the static selectedProductId, so the buttons only work while productInfo
                    // holds the dialog's product.
                    for (int i = 0; i < AppProperty.productInfo.get(selectedProductId).size(); i++) {
                        if (editTextList.get(m).getTag() != null && editTextList.get(m).getTag().toString().trim().equalsIgnoreCase(String.valueOf(AppProperty.productInfo.get(selectedProductId).get(i).getCartDataId()))
                                && selectedImage.getTag().toString().trim().equalsIgnoreCase(editTextList.get(m).getTag().toString().trim())) {

                            // An empty field counts as 0. Add raises the value by one; remove
                            // lowers it but never below 0, so 3 becomes 4 or 2, and 0 stays 0.
                            if (!editTextList.get(m).getText().toString().trim().isEmpty())
                                quantity = Integer.parseInt(editTextList.get(m).getText().toString().trim());

                            if (selectedImage.getContentDescription().toString().trim().equalsIgnoreCase("add")) {
                                quantity = quantity + 1;
                            } else if (quantity > 0)
                                quantity = quantity - 1;

                            editTextList.get(m).setText(String.format("%d", quantity));
                            // The cart in AppProperty.productInfo changes at once, before Submit.
                            // In replace mode that list is the ordered cart's own list, which is
                            // why QuantitySelector's Cancel puts the saved quantities back.
                            AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", quantity));
                            // Each data id has one cart, so the search over carts stops at the
                            // first match; the outer loop still checks the remaining fields.
                            break;
                        }
                    }
                }
            }
        });
        add_minus_button_List.add(imageButton);
        return materialRippleLayout;
    }

    private static List<CheckBox> checkBoxList = new ArrayList<>();

    /**
     * Creates the per-row checkbox used instead of a text field in checkbox mode. The quantity is
     * kept in the checkbox text but drawn transparent. The box starts checked when the static qty
     * is above zero or the given text parses to more than 0. Text that is not a number throws
     * NumberFormatException out of this method.
     */
    public static CheckBox addCheckbox(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams params_checkbox = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        params_checkbox.setMargins(20, 0, 20, 0);
        CheckBox checkBox = new CheckBox(UILApplication.getAppContext());
        checkBox.setLayoutParams(params_checkbox);
        checkBox.setTag(Tag);
        checkBox.setEnabled(enabled);
        checkBox.setFocusable(enabled);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setHintTextColor(Color.TRANSPARENT);
        checkBox.setSingleLine(true);
        checkBox.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        checkBox.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        checkBox.setTextColor(Color.TRANSPARENT);
        checkBox.setTextSize(16.f);
        // A preset quantity overrides the saved one: with qty 2 every checkbox holds 2 and starts
        // checked.
        if (qty > 0) {
            checkBox.setText(String.format("%d", qty));
            checkBox.setChecked(true);
        } else {
            if (Text != null && !Text.trim().isEmpty()) {
                int quantity = Integer.parseInt(Text);
                if (quantity > 0)
                    checkBox.setChecked(true);
            }
            // The text keeps the saved quantity, possibly empty. Submit turns empty or unchecked
            // entries into 0 and counts the text of checked ones.
            checkBox.setText(Text);
        }

        checkBox.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Registration lets Submit and the quantity runnable pair checkbox i with cart i.
        checkBoxList.add(checkBox);
        return checkBox;
    }

    /**
     * Creates a 100-by-100 pixel thumbnail cell tagged with the row index and holding the product
     * id in its content description. A tap opens the promo pager for that product at this row. For
     * one fixed merchant path it opens ImageFullSize with the image URL instead. It uses the
     * static activity, so a dialog must have set it.
     */
    public static ImageView addImage(String tag, final String url, final String
            mProductId) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                100,
                100, 17.0f);
        params.setMargins(20, 3, 20, 0);
        ImageView imageView = new ImageView(UILApplication.getAppContext());
        imageView.setLayoutParams(params);
        imageView.setTag(tag);
        imageView.setContentDescription(mProductId);

        imageView.setMaxHeight(100);
        imageView.setMaxWidth(100);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id starts as "0" and is taken from the content description when one
                // is present.
                String productId = "0";
                // When the tag is empty, or is not a number (the catch below), the pager is asked
                // for position 0 rather than the row.
                if (view.getTag() != null && !view.getTag().toString().equals("")) {
                    if (view.getContentDescription() != null && !view.getContentDescription().toString().equalsIgnoreCase(""))
                        productId = view.getContentDescription().toString();

                    try {

                        // Both outcomes repeat in each branch, so the merchant check decides
                        // between the pager and the full-size screen whatever the tag holds.
                        if (!ClientConfig.merchantPath.equalsIgnoreCase("PHILAART")) {
                            showPromoDialog(Integer.parseInt(view.getTag().toString()), activity, productId);
                        } else {
                            Intent intent = new Intent(activity, ImageFullSize.class);
                            intent.putExtra("PRODUCTIMAGE", url);
                            activity.startActivity(intent);
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        if (!ClientConfig.merchantPath.equalsIgnoreCase("PHILAART")) {
                            showPromoDialog(0, activity, productId);
                        } else {
                            Intent intent = new Intent(activity, ImageFullSize.class);
                            intent.putExtra("PRODUCTIMAGE", url);
                            activity.startActivity(intent);
                        }

                    }

                } else {
                    if (!ClientConfig.merchantPath.equalsIgnoreCase("PHILAART")) {
                        showPromoDialog(0, activity, productId);
                    } else {
                        Intent intent = new Intent(activity, ImageFullSize.class);
                        intent.putExtra("PRODUCTIMAGE", url);
                        activity.startActivity(intent);
                    }

                }

            }
        });

        // The thumbnail loads through the shared thumbnail options, without a progress bar.
        loadImageThumb(imageView, url, null);

        return imageView;
    }

    /**
     * Returns a background that shows the given colour only while pressed and is transparent
     * otherwise, drawn at alpha 45 of 255 and fading out over 400 ms when released.
     */
    public static StateListDrawable makeSelector(int color) {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        res.setAlpha(45);
        // State sets are matched in order, so the pressed entry must come before the empty
        // catch-all set or it would never be used.
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        res.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return res;
    }
	
	/**
	 * Adds a product that has no size or colour data rows. One Cart with data id 0 and empty
	 * descriptors is built from the displayed Product and stored under the product id.
	 * addProductToCart then records it and recomputes totals, and the caller's views, badge and
	 * adapter are refreshed. The given weights, pieces, stock type and food type are written onto
	 * the Product first. Returns true only when the add finished without an exception.
	 */
	public static boolean addDirectNoData(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, double netWeight,
			double grossWeight, double pieces, String stockType,String mPrice,String foodType) {

		// qty is cleared so later tables do not show an old preset, and set mode, setOf and the
		// delivery view are stored for the helpers called below.
		CommonUtils.qty = 0;
		CommonUtils.isSet = isSet;
		CommonUtils.setOf = setOf;
		CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
		result = false;

		// Tax type falls back to NOTAX unless the Product supplies its GST.
		taxType = "NOTAX";

		// A fresh database helper is bound to the caller's activity before addProductToCart writes
		// through it.
		db = new DatabaseHelper(activity);	 

		// Only a quantity of exactly 0 is refused here. A socket error recorded in AppProperty
		// also stops the add and shows the connection message.
		if (quantity == 0) {
			showMessageHandler("Invalid Quantity", activity);
		} 
		
		else if(AppProperty.socketException)  {
			showSockerError(2, null);
		}
		else {

			try {
				taxType = "NOTAX";
				minQty = 1;
				multiplexer = 1;

				// selectedPos indexes Constants.productsToDisplay. An index out of range lands in
				// the catch below, which shows the error message and leaves result false.
				Product p = Constants.productsToDisplay.get(selectedPos);
				p.setNetWeight(netWeight);
				p.setGrossWeight(grossWeight);
				p.setPieces(pieces);
				p.setStockType(stockType);
				p.setFoodType(foodType);
				if (p != null) {
					// GST, minimum quantity and required multiple come from the Product and are
					// copied into the cart below.
					taxType = p.getGST();
					minQty = p.getMinQuantity();
					multiplexer = p.getMultiplexer();
				}

				// The list holds exactly one cart, which stands for the whole product in the cart
				// map.
				Cart cart = null;
				ArrayList<Cart> cartList = new ArrayList<Cart>();

				cart = new Cart();
				cart.setCartAvailableStock(0);
				cart.setCartColor("");
				cart.setCartDepartment(department);
				cart.setCartDataId(0);
				cart.setCartImage("");
                cart.setCartPrice1("");
                cart.setCartPrice2("");
                cart.setCartPrice3("");
                cart.setCartPrice4("");
                cart.setCartPrice5("");
                cart.setCartPrice6("");
                cart.setCartPrice7("");
				// With order-form prices enabled, a non-empty mPrice other than "0" fills all
				// seven price levels; for example "120" gives each level the formatted 120.
				// Otherwise the prices stay empty, which the totals later treat as 0.00.
				if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price))){
					if(!mPrice.isEmpty() && !mPrice.equalsIgnoreCase("0")) {
						cart.setCartPrice1(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice2(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice3(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice4(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice5(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice6(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice7(Util.formater.format(Double.parseDouble(mPrice)));
					}
				}
				// The minimum and multiple are kept on the cart so a later replace dialog can
				// restore them without the Product.
				cart.setMinQty(minQty);
				cart.setMultiplexer(multiplexer);
				// The per-round values here are fixed at 1 and 0 rather than copied from the
				// Product.
				cart.setPerRound(1);
				cart.setPerRoundCharges(0);
				cart.setCartProductId(selectedProductId);
				if (p != null)
					cart.setCartCatId(p.getCategoryId());
				else
					cart.setCartCatId(0);
				// The cart quantity starts as the given quantity in string form, for example 2
				// gives "2".
				cart.setCartQty(String.valueOf(quantity));

				// For the jewellery application type the quantity is replaced: the piece count
				// when stock is kept in pieces and is above 0, otherwise the net weight. Pieces
				// 3.0 therefore give "3.0", which the totals loop in addProductToCart parses as a
				// float.
				if(Util.getApplicationType(UILApplication.getAppContext().getString(R.string.jewellery))) {
					if(stockType.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.pieces)) && pieces > 0) {
						cart.setCartQty(String.valueOf(pieces));
					}
					else {
						cart.setCartQty(String.valueOf(p.getNetWeight()));
					}
				}
					
				cart.setCartSizeUnit("");
				cart.setCartSizeUnitValue("");
				cart.setCartItemcode("");
				cart.setSetOf(setOf);
				cart.setSet(isSet);
				// A failed category lookup leaves the name empty instead of stopping the add.
				try {
					cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
				} catch (Exception e) {
					cart.setCatName("");
				}
				// Seller, weights, stock type, pieces and food type are read back from the
				// Product, which now holds the values the caller passed.
				cart.setSellerId(sellerID);
				cart.setNetWeight(p.getNetWeight());
				cart.setGrossWeight(p.getGrossWeight());
				cart.setStockType(p.getStockType());
				cart.setPieces(p.getPieces());
				cart.setFoodType(p.getFoodType());
                // With customization on, the chosen images, the images to show and the images to
                // print are copied with duplicates removed and first-seen order kept. The final
                // customized bitmap is saved through PhotoUtil.saveFile and its path stored. The
                // actual size is fixed to 300,0,0.
                if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
                    ArrayList<String> userImages =  new ArrayList<>();
                    LinkedHashSet<String> hashSet = new LinkedHashSet<String>(AppProperty.loading_imagepath);
                    userImages.addAll(hashSet);
                    cart.setUserSelectedImage(userImages);
                    cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                    ArrayList<String> userImagesToShow =  new ArrayList<>();
                    LinkedHashSet<String> hashSetTOShow = new LinkedHashSet<String>(AppProperty.arrayImageToShow);
                    userImagesToShow.addAll(hashSetTOShow);
                    cart.setImageToShow(userImagesToShow);
                    ArrayList<String> userImagesImageToPrint =  new ArrayList<>();
                    LinkedHashSet<String> hashSetImageToPrint = new LinkedHashSet<String>(AppProperty.arrayImageToPrint);
                    userImagesImageToPrint.addAll(hashSetImageToPrint);
                    cart.setImageToPrint(userImagesImageToPrint);
                    cart.setActualSize("300,0,0");
                }
				cartList.add(cart);
				// This replaces any earlier entry for the product, so AppProperty.productInfo
				// holds just this one cart for it.
				AppProperty.productInfo.put(selectedProductId, cartList);

				// Clearing itemAdapter means later calls do not notify a cart list until a
				// newInstance call sets an adapter again.
				itemAdapter = null;

				// Total quantity is the given quantity and the stored amount is 0.
				// addProductToCart then receives an amount of 0, so the cart row shows 0.00, while
				// the cart total still uses price times quantity.
				for (Cart c : AppProperty.productInfo.get(selectedProductId)) {
					c.setCartTotQty(String.valueOf(quantity));
					c.setCartAmount(String.format("%d", 0));
				}

				// This local total shadows the static totalAmount and stays 0, giving the row
				// amount described above.
				float totalAmount = 0;
				// The department is passed as both the source and the target department.
				addProductToCart(quantity, totalAmount, selectedProductId,
						selectedPos, replaceQty, department, department, p.getNetWeight(), p.getGrossWeight(),
						p.getPieces(), taxType,mPrice);

				// Messages go through showMessageHandler, which posts the toast to the activity's
				// UI thread.
				showMessageHandler("Item Added", activity);
				Util.hideKeyboard(activity);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				showMessageHandler("Error Adding item", activity);
			}

			// The amount prefix depends on the buyer currency: INR uses the Rs string, the
			// code_hash currency uses code_sign, and any other value uses USD. The text is the
			// already formatted AppProperty.total_amount.
			if (tvAmount != null && tvQty != null) {
				if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
					tvAmount.setText(INR
							+ String.format("%s", AppProperty.total_amount));
				else if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash)))
					tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign)
							+ String.format("%s", AppProperty.total_amount));
				else
					tvAmount.setText(USD
							+ String.format("%s", AppProperty.total_amount));
				
				// The count is AppProperty.total_count, which addProductToCart rebuilt over the
				// whole cart.
				tvQty.setText(String.format("%s", AppProperty.total_count));
			}
			try {
				// The delivery charge is recomputed from the new cart total; number-format errors
				// are swallowed so the rest of the refresh still runs.
				calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// The badge shows the number of distinct products in the cart map, not the item count.
			if (badgeCart != null) {
				try {
					badgeCart.setText(String.format("%d",
							AppProperty.orderedCart.size()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Notifying the pager lets its pages pick up the new product quantity.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		// result became true only after addProductToCart returned without an exception.
		return result;
	}

	// adds the product to the cart without a selected product data id
	public static boolean addDirect(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID) {
		// Passes 0 as the product data id to the shared implementation.
		return addDirectGeneral(quantity, selectedProductId, badgeCart,
				activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty,
				selectedPos, isSet, setOf, department, adapter, sellerID, 0);
	}

	// adds the product to the cart with the given product data id
	public static boolean addDirect(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, int selectedPdid) {
		return addDirectGeneral(quantity, selectedProductId, badgeCart,
				activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty,
				selectedPos, isSet, setOf, department, adapter, sellerID,
				selectedPdid);
	}

	// adds one cart entry per product data row of the product, or falls back
	// to addDirectNoData when the product has no data rows
	public static boolean addDirectGeneral(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, int selectedPdid) {

		// qty is cleared so the next table does not show an old preset, and set mode, setOf and
		// the delivery view are stored for the helpers below.
		CommonUtils.qty = 0;
		CommonUtils.isSet = isSet;
		CommonUtils.setOf = setOf;
		CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
		result = false;
		
		// productInfo is working space for the product being added, while AppProperty.orderedCart
		// keeps the cart. Clearing it first means only this product's carts are held during the
		// add.
		AppProperty.productInfo.clear();
		db = new DatabaseHelper(activity);

		// Zero and negative quantities are refused here, before any product lookup.
		if (quantity <= 0) {
			showMessageHandler("Invalid Quantity", activity);
		} else {
			try {
				ArrayList<ProductData> productData = null;

				// The product's data rows are copied so the loop below works on its own list.
				if (Constants.productData.get(selectedProductId) != null) {
					productData = new ArrayList<ProductData>(
							Constants.productData.get(selectedProductId));
				}

				// With no data rows, addDirectNoData does the whole add with zero weights and no
				// price, sets result itself and refreshes the views; the refresh below then runs a
				// second time with the same totals.
				if (productData == null) {
					addDirectNoData(quantity, selectedProductId, badgeCart,
							activity, tvQty, tvAmount, CommonUtils.tvDeliveryCharge,
							replaceQty, selectedPos, isSet, setOf, department,
							adapter, sellerID, 0, 0, 0, "", "0","");
				} else {
					// selectedPos must point at the same product in Constants.productsToDisplay as
					// selectedProductId, because that Product supplies tax, minimum, multiple,
					// packing and per-round charges.
					Product p = Constants.productsToDisplay.get(selectedPos);
					taxType = p.getGST();
					minQty = p.getMinQuantity();
					multiplexer = p.getMultiplexer();

					// one cart entry for each size/colour row of the product
					Cart cart = null;
					ArrayList<Cart> cartList = new ArrayList<Cart>();

					int totQty = 0;
					float totalAmount = 0;
					// The product's selection strings are rebuilt from scratch by the loop, so
					// previous selections are not carried over.
					p.setSelSize("");
					p.setSelColor("");
					// Every data row gets its own cart with the same quantity, so the product
					// total is quantity times the number of rows.
					for (int index = 0; index < productData.size(); index++) {
						cart = new Cart();

						// Available stock is cast to int, so a stock of 7.9 becomes 7.
						cart.setCartAvailableStock((int) productData.get(index)
								.getAvailableStock());
						cart.setCartColor(productData.get(index).getColor());
						cart.setCartDataId(productData.get(index).getId());
						cart.setCartImage(productData.get(index).getImageUrl());
						cart.setCartProductId(selectedProductId);
						cart.setPacking(p.getPacking());
						cart.setCartCatId(productData.get(index).getCatId());
						cart.setCartQty(String.valueOf(quantity));
						cart.setSellerId(sellerID);
						cart.setCartSizeUnit(productData.get(index)
								.getSizeUnit());
						cart.setCartItemcode(productData.get(index)
								.getItemCode());
						cart.setCartSizeUnitValue(productData.get(index)
								.getSizeUnitValue());
						cart.setCartDepartment(department);
						cart.setMinQty(minQty);
						cart.setMultiplexer(multiplexer);
						cart.setPerRound(p.getPerRound());
						cart.setPerRoundCharges(p.getPerRoundCharges());
						cart.setNetWeight(p.getNetWeight());
						cart.setGrossWeight(p.getGrossWeight());
						cart.setPieces(p.getPieces());
						cart.setStockType(p.getStockType());
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
                            // Customization data is copied into every row of this product while
                            // AppProperty.customization_final is set; addProductToCart clears it
                            // after the add.
                            if(AppProperty.customization_final != null) {
                                ArrayList<String> userImages = new ArrayList<>();
                                LinkedHashSet<String> hashSet = new LinkedHashSet<String>(AppProperty.loading_imagepath);
                                userImages.addAll(hashSet);
                                cart.setUserSelectedImage(userImages);
                                if(AppProperty.customization_final != null) {
                                    cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                                }
                                ArrayList<String> userImagesToShow = new ArrayList<>();
                                LinkedHashSet<String> hashSetTOShow = new LinkedHashSet<String>(AppProperty.arrayImageToShow);
                                userImagesToShow.addAll(hashSetTOShow);
                                cart.setImageToShow(userImagesToShow);
                                ArrayList<String> userImagesImageToPrint = new ArrayList<>();
                                LinkedHashSet<String> hashSetImageToPrint = new LinkedHashSet<String>(AppProperty.arrayImageToPrint);
                                userImagesImageToPrint.addAll(hashSetImageToPrint);
                                cart.setImageToPrint(userImagesImageToPrint);
                                cart.setActualSize("300,0,0");
                            }
                        }

						try {
							cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
						} catch (Exception e) {
							cart.setCatName("");
						}

						// Each row with a size value appends the value, its unit and a separator,
						// building a list such as "32 in | 34 in | " that is trimmed after the
						// loop. Colours are collected the same way.
						if (!cart.getCartSizeUnitValue().equals(""))
							p.setSelSize(p.getSelSize()
									+ cart.getCartSizeUnitValue() + " "
									+ cart.getCartSizeUnit() + " | ");
						if (!cart.getCartColor().equals(""))
							p.setSelColor(p.getSelColor() + cart.getCartColor()
									+ " | ");

						// A zero price is stored as an empty string, and a formatting failure also
						// leaves it empty. The blocks for price levels 2 to 7 below follow the
						// same rule.
						try {
								if(productData.get(index).getPrice1()==0&&productData.get(index).getPrice1()==0&&productData.get(index).getPrice1()==0)
									cart.setCartPrice1("");
								else
							cart.setCartPrice1(Util.formater.format(productData.get(index).getPrice1()));
						} catch (Exception e) {
							cart.setCartPrice1("");
						}

						try {
							if(productData.get(index).getPrice2()==0&&productData.get(index).getPrice2()==0&&productData.get(index).getPrice2()==0)
								cart.setCartPrice2("");
							else
							cart.setCartPrice2(Util.formater.format(productData.get(index).getPrice2()));
						} catch (Exception e) {
							cart.setCartPrice2("");
						}

						try {
							if(productData.get(index).getPrice3()==0&&productData.get(index).getPrice3()==0&&productData.get(index).getPrice3()==0)
								cart.setCartPrice3("");
							else
							cart.setCartPrice3(Util.formater.format(productData.get(index).getPrice3()));
						} catch (Exception e) {
							cart.setCartPrice3("");
						}

						try {
							if(productData.get(index).getPrice4()==0&&productData.get(index).getPrice4()==0&&productData.get(index).getPrice4()==0)
								cart.setCartPrice4("");
							else
							cart.setCartPrice4(Util.formater.format(productData.get(index).getPrice4()));
						} catch (Exception e) {
							cart.setCartPrice4("");
						}

						try {
							if(productData.get(index).getPrice5()==0&&productData.get(index).getPrice5()==0&&productData.get(index).getPrice5()==0)
								cart.setCartPrice5("");
							else
							cart.setCartPrice5(Util.formater.format(productData.get(index).getPrice5()));
						} catch (Exception e) {
							cart.setCartPrice5("");
						}

						try {
							if(productData.get(index).getPrice6()==0&&productData.get(index).getPrice6()==0&&productData.get(index).getPrice6()==0)
								cart.setCartPrice6("");
							else
							cart.setCartPrice6(Util.formater.format(productData.get(index).getPrice6()));
						} catch (Exception e) {
							cart.setCartPrice6("");
						}

						try {
							if(productData.get(index).getPrice7()==0&&productData.get(index).getPrice7()==0&&productData.get(index).getPrice7()==0)
								cart.setCartPrice7("");
							else
							cart.setCartPrice7(Util.formater.format(productData.get(index).getPrice7()));
						} catch (Exception e) {
							cart.setCartPrice7("");
						}

						// Only price level 1 counts toward the amount. With quantity 2 and three
						// rows priced 100, empty and 50, totQty ends at 6 and totalAmount at 300.
						String price = cart.getCartPrice1();

						totQty += quantity;

						// An empty price adds nothing. A non-empty price is parsed back from the
						// formatter's output, so it must be a plain number.
						if (!price.equals(""))
							totalAmount += Float.parseFloat(price) * (quantity);

						// Each cart stores the running totals up to its own row. With quantity 2
						// the three carts hold 2, 4 and 6, and the last cart carries the product
						// total.
						cart.setCartTotQty(String.valueOf(totQty));
						cart.setCartAmount(Util.formater.format(totalAmount));
						cart.setSet(isSet);
						cart.setSetOf(setOf);

						cartList.add(cart);
					}

					// strip the trailing " | " separator
					try {
						// Taking the trimmed length minus 2 removes the trailing " |". "32 in | 34
						// in | " trims to 15 characters, and the first 13 give "32 in | 34 in". An
						// empty list gives a negative index, and the empty catch leaves it
						// unchanged.
						p.setSelSize(p.getSelSize().substring(0,
								p.getSelSize().trim().length() - 2));
					} catch (Exception e) {
					}
					try {
						p.setSelColor(p.getSelColor().substring(0,
								p.getSelColor().trim().length() - 2));
					} catch (Exception e) {
					}

					// store the cart entries of the selected product
					AppProperty.productInfo.put(selectedProductId, cartList);

					// add the product's total quantity and amount to the cart
					addProductToCart(totQty, totalAmount, selectedProductId,
							selectedPos, replaceQty, department, department,
							p.getNetWeight(), p.getGrossWeight(),
							p.getPieces(), taxType, "0");

					// No toast is shown on this path; the keyboard is hidden and the shared views
					// are refreshed below.
					Util.hideKeyboard(activity);
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showMessageHandler("Error Adding item", activity);
			}
			// The view refresh runs even when the add failed, so the screen always shows the
			// totals currently stored in AppProperty.
			if (tvAmount != null && tvQty != null) {
				if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
					tvAmount.setText(INR
							+ String.format("%s", AppProperty.total_amount));
				else if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash)))
					tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign)
							+ String.format("%s", AppProperty.total_amount));
				else
					tvAmount.setText(USD
							+ String.format("%s", AppProperty.total_amount));
				
				tvQty.setText(String.format("%s", AppProperty.total_count));
			}
			try {
				calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (badgeCart != null) {
				try {
					badgeCart.setText(String.format("%d",
							AppProperty.orderedCart.size()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		return result;
	}
    

    /**
     * Adds a product like addDirectGeneral but with caller-supplied weights, pieces, stock type,
     * food type, an order-form price and a discount, and records it through
     * addProductToCartforInstaCart. Products without data rows go to addDirectNoData instead. Only
     * a quantity of 0 and a recorded socket error are refused before the add.
     */
    public static boolean addDirectNoProgress(int quantity, int productId, BadgeView vc,
                                              Activity context, TextView qty, TextView amount,
                                              TextView tvDeliveryCharges, boolean overwrite, int position,
                                              boolean isSetOf, int setsOf, String department, ImagePagerFragment.ImagePagerAdapter adapter,
                                              int sellerId, double netWeight, double grossweight, String mPrice, String mDiscount, String mDiscountType,
                                              double pieces, String stockType, String foodType
    ) {
        // Inside this method qty and amount are the caller's text views, so the static quantity is
        // reset through its full name CommonUtils.qty.
        CommonUtils.qty = 0;
        isSet = isSetOf;
        setOf = setsOf;
        result = false;
        tvDeliveryCharge = tvDeliveryCharges;
        // productInfo is cleared so only this product's carts are held during the add.
        AppProperty.productInfo.clear();

        db = new DatabaseHelper(context);

        if (quantity == 0)
            showMessageHandler("Invalid Quantity", context);
        else if (AppProperty.socketException)
            showSockerError(2, null);
        else {
            try {
                ArrayList<ProductData> detailData = null;
                // The caller's weights, pieces, stock type and food type are written onto the
                // displayed Product before the carts copy them.
                Product p = Constants.productsToDisplay.get(position);
                p.setNetWeight(netWeight);
                p.setGrossWeight(grossweight);
                p.setPieces(pieces);
                p.setStockType(stockType);
                p.setFoodType(foodType);
                taxType = p.getGST();
                minQty = p.getMinQuantity();
                multiplexer = p.getMultiplexer();

                // The product's data rows are copied; a product with no entry leaves detailData
                // null and takes the else branch.
                if (Constants.productData.get(productId) != null) {
                    detailData = new ArrayList<>(Constants.productData.get(productId));
                }
                if (detailData != null) {
                    ArrayList<Cart> cartList = new ArrayList<Cart>();
                    int count = 0;
                    float netAmount = 0;
                    p.setSelSize("");
                    p.setSelColor("");

                    for (int i = 0; i < detailData.size(); i++) {
                        Cart cart = new Cart();
                        cart.setCartAvailableStock((int) detailData.get(i).getAvailableStock());
                        cart.setCartColor(detailData.get(i).getColor());
                        cart.setCartDataId(detailData.get(i).getId());
                        cart.setCartImage(detailData.get(i).getImageUrl());
                        cart.setCartProductId(productId);
                        cart.setPacking(p.getPacking());
                        cart.setCartCatId(detailData.get(i).getCatId());
                        cart.setCartQty(String.valueOf(quantity));
                        // For the jewellery type the quantity string becomes the piece count or
                        // the net weight, as in addDirectNoData. The totals below still use the
                        // quantity argument.
                        if(Util.getApplicationType(UILApplication.getAppContext().getString(R.string.jewellery))){
                            if(stockType.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.pieces)) && pieces > 0){
                                cart.setCartQty(String.valueOf(pieces));
                            }
                            else{
                                cart.setCartQty(String.valueOf(p.getNetWeight()));
                            }
                        }

                        cart.setSellerId(sellerId);
                        cart.setCartDepartment(department);
                        cart.setCartSizeUnit(detailData.get(i).getSizeUnit());
                        cart.setCartItemcode(detailData.get(i).getItemCode());
                        cart.setCartSizeUnitValue(detailData.get(i).getSizeUnitValue());
                        cart.setMinQty(minQty);
                        cart.setMultiplexer(multiplexer);
                        cart.setPerRound(p.getPerRound());
                        cart.setPerRoundCharges(p.getPerRoundCharges());
                        cart.setNetWeight(p.getNetWeight());
                        cart.setGrossWeight(p.getGrossWeight());
                        cart.setPieces(p.getPieces());
                        cart.setStockType(p.getStockType());

                        cart.setFoodType(p.getFoodType());

                        // Customization data is attached to every row while
                        // AppProperty.customization_final is set. It is cleared only at the end of
                        // addProductToCartforInstaCart, so all rows of this product get the same
                        // images.
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization)) && AppProperty.customization_final != null) {

                            //for user has multi selected image
                            ArrayList<String> multiImageSelected = new ArrayList<String>();
                            LinkedHashSet<String> hashSet = new LinkedHashSet<>(AppProperty.loading_imagepath);
                            multiImageSelected.addAll(hashSet);

                            cart.setUserSelectedImage(multiImageSelected);


                            // user customized image
                            if (AppProperty.customization_final != null) {
                                cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                            }


                            // user show images
                            ArrayList<String> multiImageShow = new ArrayList<String>();
                            LinkedHashSet<String> hashSetShow = new LinkedHashSet<>(AppProperty.arrayImageToShow);
                            multiImageShow.addAll(hashSetShow);

                            cart.setImageToShow(multiImageShow);


                            // user image to print

                            ArrayList<String> imageToPrint = new ArrayList<String>();
                            LinkedHashSet<String> printImage = new LinkedHashSet<>(AppProperty.arrayImageToPrint);
                            imageToPrint.addAll(printImage);

                            cart.setImageToPrint(imageToPrint);

                            cart.setActualSize("300,0,0");
                        }

                        try {
                            cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
                        } catch (Exception e) {
                            cart.setCatName("");
                        }

                        // The catch only rethrows, so a null size or colour still reaches the
                        // outer catch, which shows the error and leaves result false.
                        try {
                            if (!cart.getCartSizeUnitValue().equals("")) {
                                p.setSelSize(p.getSelSize()
                                        + cart.getCartSizeUnitValue() + " " + cart.getCartSizeUnit() + " | ");
                            }
                            if (!cart.getCartColor().equals("")) {
                                p.setSelColor(p.getSelColor() + cart.getCartColor() + " | ");
                            }
                        } catch (Exception e) {
                            throw e;
                        }
                        try {
                            // Zero prices become empty strings and formatting failures leave them
                            // empty, level by level as in addDirectGeneral.
                            if (detailData.get(i).getPrice1() == 0 && detailData.get(i).getPrice1() == 0 && detailData.get(i).getPrice1() == 0) {
                                cart.setCartPrice1("");
                            } else {
                                cart.setCartPrice1(Util.formater.format(detailData.get(i).getPrice1()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice1("");
                        }
                        try {
                            if (detailData.get(i).getPrice2() == 0 && detailData.get(i).getPrice2() == 0 && detailData.get(i).getPrice2() == 0) {
                                cart.setCartPrice2("");
                            } else {
                                cart.setCartPrice2(Util.formater.format(detailData.get(i).getPrice2()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice2("");
                        }
                        try {
                            if (detailData.get(i).getPrice3() == 0 && detailData.get(i).getPrice3() == 0 && detailData.get(i).getPrice3() == 0) {
                                cart.setCartPrice3("");
                            } else {
                                cart.setCartPrice3(Util.formater.format(detailData.get(i).getPrice3()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice3("");
                        }
                        try {
                            if (detailData.get(i).getPrice4() == 0 && detailData.get(i).getPrice4() == 0 && detailData.get(i).getPrice4() == 0) {
                                cart.setCartPrice4("");
                            } else {
                                cart.setCartPrice4(Util.formater.format(detailData.get(i).getPrice4()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice4("");
                        }
                        try {
                            if (detailData.get(i).getPrice5() == 0 && detailData.get(i).getPrice5() == 0 && detailData.get(i).getPrice5() == 0) {
                                cart.setCartPrice5("");
                            } else {
                                cart.setCartPrice5(Util.formater.format(detailData.get(i).getPrice5()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice5("");
                        }
                        try {
                            if (detailData.get(i).getPrice6() == 0 && detailData.get(i).getPrice6() == 0 && detailData.get(i).getPrice6() == 0) {
                                cart.setCartPrice6("");
                            } else {
                                cart.setCartPrice6(Util.formater.format(detailData.get(i).getPrice6()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice6("");
                        }
                        try {
                            if (detailData.get(i).getPrice7() == 0 && detailData.get(i).getPrice7() == 0 && detailData.get(i).getPrice7() == 0) {
                                cart.setCartPrice7("");
                            } else {
                                cart.setCartPrice7(Util.formater.format(detailData.get(i).getPrice7()));
                            }
                        } catch (Exception e) {
                            cart.setCartPrice7("");
                        }

                        // When enabled, a non-empty order-form price other than "0" replaces all
                        // seven levels after the data-row prices were set, so it takes precedence
                        // over them.
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price)) && (!mPrice.isEmpty() && !mPrice.equalsIgnoreCase("0"))){
                                cart.setCartPrice1(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice2(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice3(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice4(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice5(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice6(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice7(Util.formater.format(Double.parseDouble(mPrice)));
                        }
                        // With the discount feature on, a % discount is stored with its sign, so
                        // 10 and % give "10%"; any other type stores the bare number. The type is
                        // stored either way.
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_discount)) && !mDiscount.isEmpty()){
                            if(mDiscountType.equalsIgnoreCase("%")) {
                                cart.setDiscount(mDiscount + mDiscountType);
                            }
                            else {
                                cart.setDiscount(mDiscount);
                            }
                            cart.setDiscountType(mDiscountType);
                        }

                        // The amount uses price level 1 times the quantity argument, so an
                        // override above is included. With price 120 and quantity 3, each row adds
                        // 360.
                        String amountNew = cart.getCartPrice1();
                        count = count + quantity;
                        if (!amountNew.equals("")) {
                            netAmount = netAmount + (Float.parseFloat(amountNew) * quantity);
                        }
                        // As in addDirectGeneral, each cart keeps the running totals up to its own
                        // row.
                        cart.setCartTotQty(String.valueOf(count));
                        cart.setCartAmount(Util.formater.format(netAmount));
                        cart.setSet(isSet);
                        cart.setSetOf(setOf);

                        cartList.add(cart);

                    }
                    try {
                        // The length check skips trimming for lists of two characters or fewer, so
                        // an empty list stays as it is without an exception.
                        if (p.getSelSize().trim().length() > 2) {
                            p.setSelSize(p.getSelSize().substring(0,
                                    p.getSelSize().trim().length() - 2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (p.getSelColor().trim().length() > 2) {
                            p.setSelColor(p.getSelColor().substring(0,
                                    p.getSelColor().trim().length() - 2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppProperty.productInfo.put(productId, cartList);
                    // The instacart variant reads product details from
                    // Constants.sparseProductsforInstaCart and uses the static taxType set above.
                    addProductToCartforInstaCart(count, netAmount, productId, overwrite, department, department, p.getNetWeight(), p.getGrossWeight(), p.getPieces(), p.getStockType(), mPrice, foodType);
                    Util.hideKeyboard(context);
                    result = true;
                } else {
                    // productInfo was cleared at the start, so a positive quantity goes to
                    // addDirectNoData unless a socket error is recorded, and that call's result
                    // becomes this method's return value. A negative quantity adds nothing on this
                    // branch.
                    if (quantity > 0 && AppProperty.productInfo.get(productId) == null){
                        if (!AppProperty.socketException){
                            addDirectNoData(quantity, productId, vc, context, qty, amount, tvDeliveryCharges,
                                    overwrite, position, isSetOf, setsOf, department, adapter, sellerId, p.getNetWeight(),
                                    p.getGrossWeight(), p.getPieces(), p.getStockType(), mPrice, foodType);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessageHandler("Error Adding item", context);
            }
            // The refresh uses the caller's views passed in as qty and amount and the delivery
            // view stored above.
            if (amount != null && qty != null) {

                if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                    amount.setText(INR +
                            String.format("%s", AppProperty.total_amount));
                }
                else if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
                    amount.setText(UILApplication.getAppContext().getString(R.string.code_sign) +
                                    String.format("%s", AppProperty.total_amount));
                }
                else{
                    amount.setText(USD +
                            String.format("%s", AppProperty.total_amount));

                }
                qty.setText(String.format("%s", AppProperty.total_count));
            }

            try {
                calculateDeliveryCharges(tvDeliveryCharge);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (vc != null) {
                try {
                    vc.setText(String.format("%d", AppProperty.orderedCart.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }


        return result;
    }

    /**
     * Adds a product from a caller-supplied list of data rows, each carrying its own selected
     * quantity, instead of giving every row one quantity. The qty argument only has to be
     * positive. A null list sends the add to addDirectNoData with that qty. Returns the shared
     * result flag.
     */
    public static boolean addDirectGeneralPhotoExpress(int qty, int selectedProductId, BadgeView badgeCart,
            Activity activity, TextView tvQty, TextView tvAmount, TextView tvDeliveryCharge, boolean replaceQty,
            int selectedPos, boolean isSet, int setOf, String department, ImagePagerFragment.ImagePagerAdapter adapter,
            int sellerId, ArrayList<ProductData> productDatas) {
        CommonUtils.qty = 0;
        CommonUtils.isSet = isSet;
        CommonUtils.setOf = setOf;
        CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
        result = false;
        AppProperty.productInfo.clear();
        db = new DatabaseHelper(activity);
        if (qty <= 0) {
            showMessageHandler("Invalid Quantity", activity);
            // This early return also skips the view refresh below, so nothing on screen changes
            // for an invalid quantity.
            return false;
        }
        try {
            if (productDatas == null) {
                addDirectNoData(qty, selectedProductId, badgeCart, activity, tvQty, tvAmount,
                        CommonUtils.tvDeliveryCharge, replaceQty, selectedPos, isSet, setOf, department,
                        adapter, sellerId, 0.0, 0.0, 0.0, "", "0", "");
            } else {
                // selectedPos must index the same product in Constants.productsToDisplay, as in
                // addDirectGeneral.
                Product p = Constants.productsToDisplay.get(selectedPos);
                taxType = p.getGST();
                minQty = p.getMinQuantity();
                multiplexer = p.getMultiplexer();
                ArrayList<Cart> carts = new ArrayList<>();
                int totQty = 0;
                float totalAmount = 0.0F;
                p.setSelSize("");
                p.setSelColor("");
                for (int i = 0; i < productDatas.size(); i++) {
                    ProductData data = productDatas.get(i);
                    Cart cart = new Cart();
                    cart.setCartAvailableStock((int) data.getAvailableStock());
                    cart.setCartColor(data.getColor());
                    cart.setCartDataId(data.getId());
                    cart.setCartImage(data.getImageUrl());
                    cart.setCartProductId(selectedProductId);
                    cart.setPacking(p.getPacking());
                    cart.setCartCatId(data.getCatId());
                    // Each cart takes its own row's selected quantity. With rows selecting 2 and 0
                    // at prices 50 and 80, totQty is 2 and the amount 100.
                    cart.setCartQty(String.valueOf(data.getSelectedQuantity()));
                    cart.setSellerId(sellerId);
                    cart.setCartSizeUnit(data.getSizeUnit());
                    cart.setCartItemcode(data.getItemCode());
                    cart.setCartSizeUnitValue(data.getSizeUnitValue());
                    cart.setCartDepartment(department);
                    cart.setMinQty(minQty);
                    cart.setMultiplexer(multiplexer);
                    cart.setPerRound(p.getPerRound());
                    cart.setPerRoundCharges(p.getPerRoundCharges());
                    cart.setNetWeight(p.getNetWeight());
                    cart.setGrossWeight(p.getGrossWeight());
                    cart.setPieces(p.getPieces());
                    cart.setStockType(p.getStockType());
                    try {
                        cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
                    } catch (Exception e) {
                        cart.setCatName("");
                    }
                    // collect the selected sizes and colours as "a | b | " lists
                    if (!cart.getCartSizeUnitValue().equals("")) {
                        p.setSelSize(p.getSelSize() + cart.getCartSizeUnitValue() + " "
                                + cart.getCartSizeUnit() + " | ");
                    }
                    if (!cart.getCartColor().equals("")) {
                        p.setSelColor(p.getSelColor() + cart.getCartColor() + " | ");
                    }
                    // a zero price is stored as an empty string
                    try {
                        // A price of exactly 0.0 is stored as an empty string; formatting failures
                        // also leave it empty.
                        if (data.getPrice1() == 0.0) {
                            cart.setCartPrice1("");
                        } else {
                            cart.setCartPrice1(Util.formater.format(data.getPrice1()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice1("");
                    }
                    try {
                        if (data.getPrice2() == 0.0) {
                            cart.setCartPrice2("");
                        } else {
                            cart.setCartPrice2(Util.formater.format(data.getPrice2()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice2("");
                    }
                    try {
                        if (data.getPrice3() == 0.0) {
                            cart.setCartPrice3("");
                        } else {
                            cart.setCartPrice3(Util.formater.format(data.getPrice3()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice3("");
                    }
                    try {
                        if (data.getPrice4() == 0.0) {
                            cart.setCartPrice4("");
                        } else {
                            cart.setCartPrice4(Util.formater.format(data.getPrice4()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice4("");
                    }
                    try {
                        if (data.getPrice5() == 0.0) {
                            cart.setCartPrice5("");
                        } else {
                            cart.setCartPrice5(Util.formater.format(data.getPrice5()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice5("");
                    }
                    try {
                        if (data.getPrice6() == 0.0) {
                            cart.setCartPrice6("");
                        } else {
                            cart.setCartPrice6(Util.formater.format(data.getPrice6()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice6("");
                    }
                    try {
                        if (data.getPrice7() == 0.0) {
                            cart.setCartPrice7("");
                        } else {
                            cart.setCartPrice7(Util.formater.format(data.getPrice7()));
                        }
                    } catch (Exception e) {
                        cart.setCartPrice7("");
                    }
                    String price = cart.getCartPrice1();
                    // Totals add each row's own quantity, so a row selecting 0 adds a cart but
                    // nothing to the totals.
                    totQty += data.getSelectedQuantity();
                    if (!price.equals("")) {
                        float parsedPrice = Float.parseFloat(price);
                        totalAmount += data.getSelectedQuantity() * parsedPrice;
                    }
                    cart.setCartTotQty(String.valueOf(totQty));
                    cart.setCartAmount(Util.formater.format(totalAmount));
                    cart.setSet(isSet);
                    cart.setSetOf(setOf);
                    carts.add(cart);
                }
                // drop the trailing " | " separator
                try {
                    // As in the other add paths, trimmed length minus 2 cuts the trailing " |",
                    // and an empty list is left to the catch.
                    p.setSelSize(p.getSelSize().substring(0, p.getSelSize().trim().length() - 2));
                } catch (Exception ignored) {
                }
                try {
                    p.setSelColor(p.getSelColor().substring(0, p.getSelColor().trim().length() - 2));
                } catch (Exception ignored) {
                }
                // Carts go into productInfo first, because addProductToCart builds the OrderedCart
                // from that entry.
                AppProperty.productInfo.put(selectedProductId, carts);
                addProductToCart(totQty, totalAmount, selectedProductId, selectedPos, replaceQty,
                        department, department, p.getNetWeight(), p.getGrossWeight(), p.getPieces(),
                        taxType, "0");
                Util.hideKeyboard(activity);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessageHandler("Error Adding item", activity);
        }
        if (tvAmount != null && tvQty != null) {
            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                tvAmount.setText(INR + String.format("%s", AppProperty.total_amount));
            } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext()
                    .getString(R.string.code_hash))) {
                tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign)
                        + String.format("%s", AppProperty.total_amount));
            } else {
                tvAmount.setText(USD + String.format("%s", AppProperty.total_amount));
            }
            tvQty.setText(String.format("%s", AppProperty.total_count));
        }
        try {
            calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (badgeCart != null) {
            try {
                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Turns the product's carts in AppProperty.productInfo into its OrderedCart. When replacing,
     * it updates the stored database row and the matching cart-list row; otherwise it adds a new
     * ItemRow to QueryCartFragment.itemData and AppProperty.nextaurantCartData and a new database
     * row. It then recomputes AppProperty.total_amount and total_count over the whole cart and
     * clears the customization state. productInfo must already hold the product's carts.
     */
    public static void addProductToCart(int totQty, float totalAmount, int selectedProductId, int selectedPos,
            boolean replaceQty, String sourceDepartment, String department, double netWeight, double grossWeight,
            double pieces, String taxType, String mPrice) {
        // Putting the OrderedCart replaces any earlier entry, so a product appears at most once in
        // the cart map.
        OrderedCart c = new OrderedCart(AppProperty.productInfo.get(selectedProductId), taxType);
        AppProperty.orderedCart.put(selectedProductId, c);
        if (replaceQty) {
            // product already in the cart: update the stored row and the visible cart row
            try {
                // The stored row is updated with the total quantity and the current cart list. Any
                // failure is printed, and the totals below are still recomputed.
                db.updateData(String.format("%d", selectedProductId), totQty,
                        AppProperty.productInfo.get(selectedProductId));
                // Only the first list row with this product id is updated. Its colour and unit are
                // cleared, and its quantity and amount are replaced.
                for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                    if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {
                        QueryCartFragment.itemData.get(j).setItemColor("");
                        QueryCartFragment.itemData.get(j).setItemQty(String.format("%d", totQty));
                        QueryCartFragment.itemData.get(j)
                                .setItemAmount(String.format("%s", Util.formater.format(totalAmount)));
                        QueryCartFragment.itemData.get(j).setItemUnit("");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // selectedPos must point at the same product in Constants.productsToDisplay, since
            // name, code, image, charges and the other row details come from it.
            Product p = Constants.productsToDisplay.get(selectedPos);
            String prodName = p.getName();
            String prodCode = p.getItemCode();
            String prodImage = p.getImageURL();
            String prodDeliveryCharges = String.valueOf(p.getPerRoundCharges());
            ItemRow itemRow = new ItemRow();
            itemRow.setItemName(prodName);
            itemRow.setItemCode(prodCode);
            // A single-row product shows its colour, size and unit in the cart row; with several
            // rows these are left empty.
            if (c.getCarts().size() > 1) {
                itemRow.setItemColor("");
                itemRow.setItemSize("");
                itemRow.setItemUnit("");
            } else {
                itemRow.setItemColor(c.getCarts().get(0).getCartColor());
                itemRow.setItemSize(c.getCarts().get(0).getCartSizeUnitValue());
                itemRow.setItemUnit(c.getCarts().get(0).getCartSizeUnit());
            }
            itemRow.setDepartment(department);
            itemRow.setItemId(selectedProductId);
            itemRow.setItemQty(String.format("%d", totQty));
            itemRow.setItemAmount(String.format("%s", Util.formater.format(totalAmount)));
            // For the one merchant path that uses custom images, the first image to show becomes
            // the row's custom image as a file URI.
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS") && AppProperty.arrayImageToShow != null
                    && AppProperty.arrayImageToShow.size() > 0) {
                itemRow.setCustomImage("file://" + AppProperty.arrayImageToShow.get(0));
            }
            itemRow.setUrl(prodImage);
            itemRow.setShippingCharge(prodDeliveryCharges);
            itemRow.setStyle(p.getStyle());
            itemRow.setAdditionalDetails(p.getAdditionalDetails());
            itemRow.setBrand(p.getBrand());
            itemRow.setGST(p.getGST());
            itemRow.setOrderedUnit(p.getOrderedUnit());
            itemRow.setHSNCode(p.getHSNCode());
            itemRow.setOrderedUnit(p.getOrderedUnit());
            // The rate shown in the row is the order-form price when that feature is on and mPrice
            // is non-empty and not "0". The database row still receives the product's display
            // price.
            String price;
            if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price))
                    && !mPrice.isEmpty() && !mPrice.equalsIgnoreCase("0")) {
                price = mPrice;
            } else {
                price = p.getPriceToShow();
            }
            itemRow.setItemRate(price);
            itemRow.setPacking(p.getPacking());
            itemRow.setNetWeight(String.valueOf(netWeight));
            itemRow.setPieces(String.valueOf(pieces));
            itemRow.setGrossWeight(String.valueOf(grossWeight));
            QueryCartFragment.itemData.add(itemRow);
            AppProperty.nextaurantCartData.add(itemRow);
            // The database row gets the same product details plus the carts and tax type, keyed by
            // the product id as a string.
            db.addData(totQty, String.format("%d", selectedProductId), prodName, prodCode, department,
                    prodImage, AppProperty.productInfo.get(selectedProductId), taxType, prodDeliveryCharges,
                    p.getStyle(), p.getBrand(), p.getAdditionalDetails(), p.getGST(), p.getHSNCode(),
                    p.getPriceToShow(), netWeight, grossWeight, pieces);
        }
        // The quantity is shown on both catalogue lists. Missing entries or a bad position are
        // ignored, because these updates are only for display.
        try {
            Constants.productsnew.get(selectedProductId).setProductQty(String.format("%d", totQty));
        } catch (Exception ignored) {
        }
        try {
            Constants.productsToDisplay.get(selectedPos).setProductQty(String.format("%d", totQty));
        } catch (Exception ignored) {
        }
        // recompute cart totals over all ordered products
        float amt = 0.0F;
        int totalCount = 0;
        // Every product in the cart map is summed, not just the one added. Empty or null prices
        // are written back as 0.00, so after this call no cart in the map holds an empty price.
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {
                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
                    cart.setCartPrice1("0.00");
                }
                if (cart.getCartPrice2() == null || cart.getCartPrice2().equals("")) {
                    cart.setCartPrice2("0.00");
                }
                if (cart.getCartPrice3() == null || cart.getCartPrice3().equals("")) {
                    cart.setCartPrice3("0.00");
                }
                if (cart.getCartPrice4() == null || cart.getCartPrice4().equals("")) {
                    cart.setCartPrice4("0.00");
                }
                if (cart.getCartPrice5() == null || cart.getCartPrice5().equals("")) {
                    cart.setCartPrice5("0.00");
                }
                if (cart.getCartPrice6() == null || cart.getCartPrice6().equals("")) {
                    cart.setCartPrice6("0.00");
                }
                if (cart.getCartPrice7() == null || cart.getCartPrice7().equals("")) {
                    cart.setCartPrice7("0.00");
                }
                String price = cart.getCartPrice1();
                if (price.equals("")) {
                    price = "0.00";
                }
                // A quantity that is not a number throws here; this method does not catch it, and
                // the caller's catch shows a generic error. Decimal quantities are accepted.
                float qty = Float.parseFloat(cart.getCartQty());
                // Only the digits of the packing text are kept. With packing amounts enabled, "12
                // pcs" makes a quantity of 3 count as 36 pieces and adds 36 times the price.
                String str = cart.getPacking();
                String numberOnly = str.replaceAll("[^0-9]", "");
                // with packing amounts enabled the quantity counts single pieces
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                    int packing = Integer.parseInt(numberOnly);
                    qty *= packing;
                    // totalCount is an int, so each compound addition narrows the sum back to an
                    // int.
                    totalCount += qty;
                } else {
                    totalCount += qty;
                }
                amt += qty * Float.parseFloat(price);
            }
        }
        // Totals are stored as formatted strings, which the views and calculateDeliveryCharges
        // read back.
        AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
        AppProperty.total_count = String.format("%d", totalCount);
        // Customization state is cleared after every add, so the next product starts without this
        // one's images.
        AppProperty.loading_greetings_imagepath.clear();
        AppProperty.firstBitmap = null;
        AppProperty.customization_final = null;
        AppProperty.tempImageToPrint = null;
    }
    /**
     * This class will have the set of common functions used through out the
     * application
     *
     */

    public static void addProductToCartforInstaCart(int totQty, float totalAmount, int selectedProductId, boolean replaceQty, String label, String department,double netWeight,double grossWeight,double pieces,String stockType,String mPrice,String foodType) {
        // Same bookkeeping as addProductToCart, except that product details come from
        // Constants.sparseProductsforInstaCart by product id instead of by display position. The
        // taxType used is the static field, and the order-form price also goes into the database
        // row.
        OrderedCart c = new OrderedCart(AppProperty.productInfo.get(Integer.valueOf(selectedProductId)), taxType);
        AppProperty.orderedCart.put(selectedProductId, c);
        if (replaceQty) {
            try {
                // Replacing updates the stored row and the first matching list row, as in
                // addProductToCart.
                db.updateData(String.format("%d", selectedProductId), totQty, AppProperty.productInfo.get(Integer.valueOf(selectedProductId)));
                for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                    if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {
                        QueryCartFragment.itemData.get(j).setItemColor("");
                        QueryCartFragment.itemData.get(j).setItemQty(String.format("%d", totQty));
                        QueryCartFragment.itemData.get(j).setItemAmount(String.format("%s", Util.formater.format(totalAmount)));
                        QueryCartFragment.itemData.get(j).setItemUnit("");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String prodName, prodCode, prodImage, prodDeliveryCharge, style, additionalDetails, brand, gst, hsncode, price,packing;
            // Constants.sparseProductsforInstaCart must hold the product id. A missing entry
            // throws here, and the caller's catch reports the error.
            prodName = Constants.sparseProductsforInstaCart.get(selectedProductId).getName();
            prodCode = Constants.sparseProductsforInstaCart.get(selectedProductId).getItemCode();
            prodImage = Constants.sparseProductsforInstaCart.get(selectedProductId).getImageURL();
            prodDeliveryCharge = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getPerRoundCharges());
            style = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getStyle());
            additionalDetails = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getAdditionalDetails());
            brand = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getBrand());
            gst = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getGST());
            hsncode = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getHSNCode());
            price = String.valueOf(Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getPriceToShow());
            // The nested checks accept the order-form price only when the feature is on and mPrice
            // is neither empty nor "0".
            if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price))) {
                if (!mPrice.isEmpty()) {
                    if (!mPrice.equalsIgnoreCase("0")) {
                        price = mPrice;
                    }
                }
            }
            packing = Constants.sparseProductsforInstaCart.get(Integer.valueOf(selectedProductId)).getPacking();
            ItemRow i = new ItemRow();
            i.setItemName(prodName);
            i.setItemCode(prodCode);
            // Colour, size and unit appear in the row only for single-cart products.
            if (c.getCarts().size() > 1) {
                i.setItemColor("");
                i.setItemSize("");
                i.setItemUnit("");
            } else {
                i.setItemColor(c.getCarts().get(0).getCartColor());
                i.setItemSize(c.getCarts().get(0).getCartSizeUnitValue());
                i.setItemUnit(c.getCarts().get(0).getCartSizeUnit());
            }
            i.setDepartment(department);
            i.setItemId(Integer.valueOf(selectedProductId));
            i.setItemQty(String.format("%d", totQty));
            i.setItemAmount(String.format("%s", Util.formater.format(totalAmount)));
            i.setItemUnit("");
            i.setUrl(prodImage);
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                if (AppProperty.arrayImageToShow != null && AppProperty.arrayImageToShow.size() > 0) {
                    i.setCustomImage("file://" + AppProperty.arrayImageToShow.get(0));
                }
            }
            i.setShippingCharge(prodDeliveryCharge);
            i.setStyle(style);
            i.setAdditionalDetails(additionalDetails);
            i.setBrand(brand);
            i.setGST(gst);
            i.setHSNCode(hsncode);
            i.setItemRate(price);
            i.setPacking(packing);
            i.setNetWeight(String.valueOf(netWeight));
            i.setPieces(String.valueOf(pieces));
            // String.valueOf turns a null food type into the text "null".
            i.setFoodType(String.valueOf(foodType));

            QueryCartFragment.itemData.add(i);

            AppProperty.nextaurantCartData.add(i);

            // This database row receives the price chosen above, which may be the order-form
            // price.
            db.addData(totQty, String.format("%d", selectedProductId), prodName, prodCode, department, prodImage, AppProperty.productInfo.get(Integer.valueOf(selectedProductId)), taxType, prodDeliveryCharge, style, brand, additionalDetails, gst, hsncode, price,netWeight,grossWeight,pieces);
            // Only a newly added product also gets its quantity set on the instacart product.
            Constants.sparseProductsforInstaCart.get(selectedProductId).setProductQty(String.format("%d", totQty));
        }

        try {
            Constants.productsnew.get(selectedProductId).setProductQty(String.format("%d", totQty));
        } catch (Exception e) {
        }

        try {
            // This updates the product at the static currentItem, the position stored by the last
            // dialog, because no position is passed to this method.
            Constants.productsToDisplay.get(currentItem).setProductQty(String.format("%d", totQty));
        } catch (Exception e) {
        }

        float amt = 0f;
        int total_count = 0;
        // Totals are rebuilt over every product in the cart map exactly as in addProductToCart,
        // including writing 0.00 into empty prices.
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);

            for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {

                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
                    cart.setCartPrice1("0.00");
                }

                if (cart.getCartPrice2() == null || cart.getCartPrice2().equals("")) {
                    cart.setCartPrice2("0.00");
                }

                if (cart.getCartPrice3() == null || cart.getCartPrice3().equals("")) {
                    cart.setCartPrice3("0.00");
                }

                if (cart.getCartPrice4() == null || cart.getCartPrice4().equals("")) {
                    cart.setCartPrice4("0.00");
                }
                if (cart.getCartPrice5() == null || cart.getCartPrice5().equals("")) {
                    cart.setCartPrice5("0.00");
                }

                if (cart.getCartPrice6() == null || cart.getCartPrice6().equals("")) {
                    cart.setCartPrice6("0.00");
                }

                if (cart.getCartPrice7() == null || cart.getCartPrice7().equals("")) {
                    cart.setCartPrice7("0.00");
                }

                String price = cart.getCartPrice1();

                if (price.equals("")) {
                    price = "0.00";
                }

                // Cart quantity must be a number string, and a bad value throws out of this
                // method.
                float qty = Float.parseFloat(cart.getCartQty());
                String input = (((cart.getPacking())));
                String Packingqty = input.replaceAll("[^0-9]", "");

                // With packing amounts enabled, quantity 2 and packing "6 pack" count as 12
                // pieces.
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !Packingqty.isEmpty()) {
                    int Pqty = Integer.parseInt(Packingqty);
                    qty *= Pqty;
                    total_count += qty;
                } else
                    total_count += qty;
                amt += qty * Float.parseFloat(price);
            }
        }


        AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
        AppProperty.total_count = String.format("%d", total_count);
        // Customization state is cleared here so the next add starts without images.
        AppProperty.loading_greetings_imagepath.clear();
        AppProperty.firstBitmap = null;
        AppProperty.customization_final = null;
        AppProperty.tempImageToPrint = null;
    }



    /* Load the images using URLs with options */
    public static void loadImage(final ImageView mImageView, String url,
                                 final ProgressBar progressBar, final View viewForSnack) {
        // The options are built once: ic_error shows while loading, for an empty URI and on
        // failure. They also request disk and memory caching, apply EXIF orientation, fade in over
        // 300 ms and decode to RGB_565 bitmaps.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_error)
                    .showImageForEmptyUri(R.drawable.ic_error)
                    .showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                    .cacheInMemory(true).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        // Loading is asynchronous. The listener shows the optional progress bar when loading
        // starts and hides it on completion or failure.
        imageLoader.displayImage(url, mImageView, options,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                        // The failure reason becomes a short message shown through wsObj with
                        // viewForSnack, which the promo pagers pass as null.
                        String message = null;
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "Input/Output error";
                                break;
                            case DECODING_ERROR:
                                message = "Image can't be decoded";
                                break;
                            case NETWORK_DENIED:
                                message = "Downloads are denied";
                                break;
                            case OUT_OF_MEMORY:
                                message = "Out Of Memory error";
                                break;
                            case UNKNOWN:
                                message = "Unknown error";
                                break;
                        }

                        wsObj.displayMessage(viewForSnack, message, 1);
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }
                });
    }

    public static void loadImageThumb(final ImageView mImageView, String url,
                                      final ProgressBar progressBar) {
        // The thumbnail options show no placeholder while loading, request only disk caching, and
        // decode at a power-of-two reduced sample size to save memory in table rows.
        if (thumbOptions == null) {
            thumbOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_error)
                    .showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        // Unlike loadImage, a failure here only hides the progress bar and shows no message.
        imageLoader.displayImage(url, mImageView, thumbOptions,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);

                    }


                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Looks the URL up in the image loader's memory cache and returns the cached bitmap, or null
     * when none is held.
     */
    public static Bitmap getCacheBitmapImage(String url) {
        return imageLoader.getMemoryCache().get(url);
    }

    /**
     * Returns the image loader's disk-cache file for this URL.
     */
    public static File getCacheFileImage(String url) {
        return imageLoader.getDiskCache().get(url);
    }

    /*
    * function to show toast messages from other threads
     */
    public static void showMessageHandler(final String message, Activity activity) {
        // Posting to the UI thread lets background work show a toast; activity must not be null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToastMessage.displayMessage(Toast.LENGTH_SHORT, message,
                        Toast.LENGTH_SHORT, UILApplication.getAppContext());
            }
        });
    }

    /*
 * Displays the error in socket connection.
 */
    public static void showSockerError(int type, View snackView) {
        // Shows the shared connection-error message. type goes to displayMessage unchanged, and
        // snackView may be null, as addDirectNoData passes it.
        wsObj.displayMessage(snackView,
                MessageList.msgErrorinConn, type);
    }

    /**
     * Builds a new full-screen untitled dialog whose content is a ViewPager over the given data
     * rows, with a depth page transition and margins of 70 pixels at top and bottom and 20 at the
     * sides. Each call replaces the shared dialog, pager and adapter.
     */
    public static void initPromoDialog(Context context, ArrayList<ProductData> productDatas) {

        promoAdapterProductData = new PromoAdapterProductData(productDatas);

        promoDialog = new Dialog(context, R.style.PromoTheme);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        promoViewPager = new ViewPager(context);
        // This set the depth transformation effect
        promoViewPager.setPageTransformer(true, new DepthPageTransformer());
        // The pager is set as the content before its layout params are read below, because
        // setContentView is what gives it those params.
        promoDialog.setContentView(promoViewPager);

        // Copying the window attributes and then setting both dimensions to MATCH_PARENT makes the
        // dialog fill the screen while keeping its other window settings.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(promoDialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        promoDialog.getWindow().setAttributes(wlp);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) promoViewPager
                .getLayoutParams();

        mlp.topMargin = 70;
        mlp.bottomMargin = 70;
        mlp.leftMargin = 20;
        mlp.rightMargin = 20;
        promoViewPager.setLayoutParams(mlp);
    }

    /**
     * Shows the promo pager for the product whose id is in mProductId, starting at position. Any
     * failure, such as a non-numeric id or a product with no data rows, is caught and no dialog
     * appears.
     */
    public static void showPromoDialog(int position, Context context, String mProductId) {
        try {
            ArrayList<ProductData> dataArrayList = new ArrayList<>();
            // The product's data rows are copied into a new list, so the adapter does not hold the
            // shared Constants list.
            dataArrayList.addAll(Constants.productData.get(Integer.parseInt(mProductId)));
            CommonUtils.initPromoDialog(context, dataArrayList);
            promoAdapterProductData.refresh();
            promoViewPager.setAdapter(promoAdapterProductData);
            promoViewPager.setCurrentItem(position);
            promoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the delivery charge into output when delivery charges are enabled: the fixed charge
     * when the cart total is above 0 and below the limit, otherwise 0. With a limit of 500, a
     * total of 320 shows the charge, while 600 or an empty cart shows 0. If
     * AppProperty.total_amount does not parse, the catch leaves the view unchanged.
     */
    public static void calculateDeliveryCharges(TextView output) {

        try {

            if (ClientConfig.calculateDeliveryCharge) {

                float totalAmt = Float.parseFloat(AppProperty.total_amount);

                // An empty cart (total 0) and totals at or above the limit both take the zero
                // branch.
                if (totalAmt > 0 && totalAmt < ClientConfig.deliveryChargeLimit) {
                    if (output != null) {
                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            output.setText(UILApplication.getAppContext().getString(R.string.Rs) + String.format("%s", Util.formater.format(ClientConfig.deliveryCharge)));
                        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
                            output.setText(UILApplication.getAppContext().getString(R.string.code_sign) + String.format("%s", Util.formater.format(ClientConfig.deliveryCharge)));
                        } else {
                            output.setText(UILApplication.getAppContext().getString(R.string.USD) + String.format("%s", Util.formater.format(ClientConfig.deliveryCharge)));
                        }
                    }
                } else {
                    if (output != null) {
                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            output.setText(UILApplication.getAppContext().getString(R.string.Rs) + "0");
                        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
                            output.setText(UILApplication.getAppContext().getString(R.string.code_sign) + "0");
                        } else {
                            output.setText(UILApplication.getAppContext().getString(R.string.USD) + "0");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void inputQueryCartModify(int productId, ArrayList<Integer> pdId, ArrayList<Integer> qty) {

        ArrayList<QuoteDetails> selQuoteDetails = new ArrayList<>();
        selQuoteDetails.addAll(AppProperty.selectedQuoteDetails.getQuoteDetails());

        for (int i = 0; i < selQuoteDetails.size(); i++) {
            if (selQuoteDetails.get(i).getProductId() == productId) {
                for (int j = 0; j < pdId.size(); j++) {
                    if (selQuoteDetails.get(i).getPdId() == pdId.get(j)) {
                        selQuoteDetails.get(i).setQuantity(qty.get(j));
                    }
                }
            }
        }
        AppProperty.selectedQuoteDetails.setQuoteDetails(selQuoteDetails);

    }

    /**
     * Filters Constants.productsnew by brand, colour, size, style and price and replaces
     * Constants.filteredProductsToDisplay with the matches. An empty selection list means no
     * filter on that attribute. Matches are gathered in a SparseArray keyed by product id, so a
     * product matching several selected values is kept once and the result is ordered by product
     * id.
     */
    public static void getFiltered(ArrayList<String> selectedBrands, ArrayList<String> selectedColors
            , ArrayList<String> selectedSizes, ArrayList<String> selectedStyle) {
        SparseArray<Product> productSparseArray = new SparseArray<>();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            // Each step takes the i-th element of an array made from the map's values, so the
            // products are visited in the map's value order.
            Product product = (Product) Constants.productsnew.values().toArray()[i];
            String brand = product.getBrand();
            String color = product.getAvlColors();
            String size = product.getAvlSizes();
            String style = product.getStyle();
            filterBrandAndAdd(color, size, brand, style, selectedBrands, selectedColors, selectedSizes, selectedStyle, product, productSparseArray);
        }
        // The filtered list is replaced only after all products are checked, so it never holds a
        // partial result.
        Constants.filteredProductsToDisplay.clear();
        for (int i = 0; i < productSparseArray.size(); i++) {
            Constants.filteredProductsToDisplay.add(productSparseArray.valueAt(i));
        }
    }

    /**
     * Passes the product on to the colour filter once for each selected brand its brand text
     * contains, or once when no brand is selected. Matching is by substring, so a selected "Co"
     * matches the brand "Cotton Co". Repeated passes are harmless because the final put is keyed
     * by product id.
     */
    public static void filterBrandAndAdd(String color, String size, String brand, String style, ArrayList<String> arrayListBrand,
                                         ArrayList<String> arrayListColor, ArrayList<String> arrayListSize,
                                         ArrayList<String> arrayListStyle, Product product, SparseArray<Product> productSparseArray) {
        if (arrayListBrand.size() > 0) {
            for (int c = 0; c < arrayListBrand.size(); c++) {
                if (brand.contains(arrayListBrand.get(c)))
                    filterColorAndAdd(color, size, style, arrayListColor, arrayListSize, arrayListStyle, product, productSparseArray);
            }
        } else filterColorAndAdd(color, size, style, arrayListColor, arrayListSize, arrayListStyle, product, productSparseArray);
    }

    /**
     * Colour filter with the same rules, checked against the product's available-colours text; a
     * selected "Red" matches "Dark Red, Blue".
     */
    public static void filterColorAndAdd(String color, String size, String style,
                                         ArrayList<String> arrayListColor, ArrayList<String> arrayListSize,
                                         ArrayList<String> arrayListStyle, Product product, SparseArray<Product> productSparseArray) {
        if (arrayListColor.size() > 0) {
            for (int c = 0; c < arrayListColor.size(); c++) {
                if (color.contains(arrayListColor.get(c)))
                    filterSizeAndAdd(size, style, arrayListSize, arrayListStyle, product, productSparseArray);
            }
        } else filterSizeAndAdd(size, style, arrayListSize, arrayListStyle, product, productSparseArray);
    }

    /**
     * Size filter with the same rules, checked against the product's available-sizes text.
     */
    public static void filterSizeAndAdd(String size, String style, ArrayList<String> arrayListSize,
                                        ArrayList<String> arrayListStyle, Product product, SparseArray<Product> productSparseArray) {
        if (arrayListSize.size() > 0) {
            for (int c = 0; c < arrayListSize.size(); c++) {
                if (size.contains(arrayListSize.get(c)))
                    filterStyleAndAdd(style, arrayListStyle, product, productSparseArray);
            }
        } else filterStyleAndAdd(style, arrayListStyle, product, productSparseArray);

    }

    /**
     * Style filter with the same rules; a match, or an empty style list, moves on to the price
     * check.
     */
    public static void filterStyleAndAdd(String style, ArrayList<String> arrayListStyle,
                                         Product product, SparseArray<Product> productSparseArray) {
        if (arrayListStyle.size() > 0) {
            for (int c = 0; c < arrayListStyle.size(); c++) {
                if (style.contains(arrayListStyle.get(c))) {
                    filterPriceCheck(product, productSparseArray);
                }
            }
        } else {
            filterPriceCheck(product, productSparseArray);
        }
    }

    /**
     * Keeps the product when its whole price range lies inside the selected range, or when the
     * selected minimum falls inside the product's range. With a selected range of 100 to 500, a
     * product from 150 to 400 passes the first test, one from 80 to 120 passes the second, and one
     * from 600 to 900 fails both.
     */
    public static void filterPriceCheck(Product product, SparseArray<Product> productSparseArray) {
        if ((product.getMinPrice() >= AppProperty.selected_minPrice
                && product.getMaxPrice() <= AppProperty.selected_maxPrice)
                || (AppProperty.selected_minPrice >= product.getMinPrice() && AppProperty.selected_minPrice <= product.getMaxPrice())) {
            productSparseArray.put(product.getProductId(), product);
        }
    }
    /**
     * Removes the product in the static selectedProductId from the database and the cart list,
     * resets its displayed quantity, recomputes the cart totals from AppProperty.orderedCart, and
     * updates the views and adapters. The caller must already have removed the product from
     * orderedCart, as the Submit handlers do, or its amount stays in the totals.
     */
    public static void removeAndRefresh( TextView tvAmount, TextView tvQty) {
		try {

			// The database row is deleted by the product id as a string, the same key addData and
			// updateData use.
			db.deleteSingleItem("" + selectedProductId);

			for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
				if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {
					// Only the first list row for the product is removed, and the break avoids
					// walking a list whose indexes just shifted.
					QueryCartFragment.itemData.remove(j);
					break;
				}
			}

			// Product quantities are reset only when the item was removed without error
			try {
				Constants.productsnew.get(selectedProductId).setProductQty(String.format("%d", 0));
			} catch (Exception ex) {
			}
			try {
				// The displayed product is reset at the static currentItem.
				Constants.productsToDisplay.get(currentItem).setProductQty(String.format("%d", 0));
			} catch (Exception ex) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Refresh cart totals and refresh listview

		float amt = 0;
		int totalCount = 0;

		// amt and totalCount are never reset per order, so they are running totals across all
		// orders, written once after the loop. If orderedCart is empty, the totals become zero.
		for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
			int key = AppProperty.orderedCart.keyAt(i);
			// get the object by the key.
			OrderedCart orderedCart = AppProperty.orderedCart.get(key);
			for (Cart cart : orderedCart.getCarts()) {
				// Empty or null prices are written back as 0.00 here as well, so the parse below
				// always gets a number.
				if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
					cart.setCartPrice1("0.00");
				}
				if (cart.getCartPrice2() == null || cart.getCartPrice2().equals("")) {
					cart.setCartPrice2("0.00");
				}
				if (cart.getCartPrice3() == null || cart.getCartPrice3().equals("")) {
					cart.setCartPrice3("0.00");
				}
				if (cart.getCartPrice4() == null || cart.getCartPrice4().equals("")) {
					cart.setCartPrice4("0.00");
				}
				if (cart.getCartPrice5() == null || cart.getCartPrice5().equals("")) {
					cart.setCartPrice5("0.00");
				}
				if (cart.getCartPrice6() == null || cart.getCartPrice6().equals("")) {
					cart.setCartPrice6("0.00");
				}
				if (cart.getCartPrice7() == null || cart.getCartPrice7().equals("")) {
					cart.setCartPrice7("0.00");
				}
				String price = cart.getCartPrice1();
				if (price.equals("")) {
					price = "0.00";
				}
				// Cart quantities are parsed as floats here, so jewellery quantities such as "3.0"
				// are accepted.
				float qty = Float.parseFloat(cart.getCartQty());
				String packingText = cart.getPacking();
				String numberOnly= packingText.replaceAll("[^0-9]", "");
				// Multiply the quantity by the pack size when packing amounts are shown
				if(UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()){
					int packing = Integer.parseInt(numberOnly);
					qty=qty*packing;
					totalCount += qty;
				}
				else
				{
					totalCount += qty;
				}
				
				
				amt = amt + qty * (Float.parseFloat(price));
			}
		}

		// The totals are stored as formatted strings for the views and for
		// calculateDeliveryCharges.
		AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
		AppProperty.total_count = String.format("%d", totalCount);

		if (tvAmount != null) {
			if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
				tvAmount.setText(INR + String.format("%s", AppProperty.total_amount));
			} else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
				tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign) + String.format("%s", AppProperty.total_amount));
			} else {
				tvAmount.setText(USD + String.format("%s", AppProperty.total_amount));
			}
		}
		// The count is written only while the cart list exists.
		if (tvQty != null && QueryCartFragment.itemData != null) {

			tvQty.setText(String.format("%s", AppProperty.total_count));

		}

		try {
			// The delivery view is the one stored by the last newInstance or add call.
			CommonUtils.calculateDeliveryCharges(tvDeliveryCharge);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The toast is created directly, so this method has to run on the UI thread.
		Toast.makeText(UILApplication.getAppContext(), "Item Removed Successfully", Toast.LENGTH_SHORT).show();

		if (imagePagerAdapter != null)
			imagePagerAdapter.notifyDataSetChanged();

		if (itemAdapter != null) {
			itemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dialog for choosing per-size quantities of one product and adding them to the cart. Its
	 * state lives in CommonUtils' static fields, set by newInstance; onCreateDialog builds the
	 * carts and the size table, and Submit validates them and writes the cart.
	 */
	public static class QuantitySelector extends DialogFragment {

		/**
		 * Department, seller id and multi-size listener for the next Submit, replaced by each
		 * newInstance call.
		 */
		static String department = "";
		static int sellerId = 0;
		static AddMultiSizeListner mAddMultiSizeListner;

		/**
		 * Stores the caller's product, position, views, adapters, preset quantity and set settings
		 * in static fields, then shows the shared dialog. If the dialog is already added, the call
		 * returns before changing anything, so a second tap while it is open is ignored.
		 */
		public static void newInstance(Activity activityy, String title, boolean replace,

		int prod
		, BadgeView badgeCartt, int cur

		, Fragment parentFragment, View snackviewfromProd, ItemAdapter items, TextView qty1, TextView amt1,
				TextView deliverychargetv, int qtyVal, boolean isSet1, int setOfn, String deptt,
				ImagePagerFragment.ImagePagerAdapter imageAdapter1, int sellerIdd, AddMultiSizeListner addMultiSizeListner) {
			if (CommonUtils.frag != null && CommonUtils.frag.isAdded()) {
				// The dialog is already showing
				return;
			}


			//retain value of this listner and use where necessary
			mAddMultiSizeListner = addMultiSizeListner;

			// Create the fragment and show it as a dialog.
            CommonUtils.activity = activityy;
            // Every assignment here must happen before show, because onCreateDialog reads all of
            // these fields when the dialog is built.
            CommonUtils.imagePagerAdapter = imageAdapter1;
            // The database helper is built from the activity assigned just above.
            CommonUtils.db = new DatabaseHelper(activity);
            CommonUtils.replaceQty = replace;
			CommonUtils.snackView = snackviewfromProd;
            CommonUtils.fragment = parentFragment;
            CommonUtils.qty = qtyVal;
            CommonUtils.selectedProductId = prod;
            CommonUtils.badgeCart = badgeCartt;
            CommonUtils.currentItem = cur;
            CommonUtils.itemAdapter = items;
            CommonUtils.tvQty = qty1;
            CommonUtils.tvAmount = amt1;
			department = deptt;
			sellerId = sellerIdd;
            CommonUtils.tvDeliveryCharge = deliverychargetv;
            CommonUtils.isSet = isSet1;
            CommonUtils.setOf = setOfn;

			// The fragment is created once; later calls reuse it, and its arguments keep the first
			// title.
			if (CommonUtils.frag == null) {
				Bundle args = new Bundle();
				args.putString("title", title);

				CommonUtils.frag = new QuantitySelector();

				CommonUtils.frag.setArguments(args);

			}
			// Show the dialog.
			CommonUtils.frag.show(activityy.getFragmentManager(), "dialogs");
		}


        /**
         * Builds the dialog view. It resets the shared widget lists and builds carts either from
         * the saved cart (replace mode) or from the product's data rows with the preset quantity.
         * It then decides which table columns show, adds the table on the UI thread, and wires the
         * quantity field, Submit and Cancel. This runs each time the dialog is shown.
         */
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

            // The shared total view now points at this dialog's view, so the quantity runnable
            // updates it.
            tvSetTotal = (TextView) view.findViewById(R.id.tvTotqty);
            // Quantities of the saved cart lines in cart order, used by Cancel to undo edits.
            final ArrayList<String> savedQtys = new ArrayList<>();
            // productInfo and the widget lists are cleared so the new table and Submit see only
            // this product's rows.
            AppProperty.productInfo.clear();

            editTextList.clear();
            checkBoxList.clear();
            add_minus_button_List.clear();

            // The image viewer lists are rebuilt below with one entry per row for the promo pager.
            Constants.imageViewerUrls.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerDesc.clear();

            try {
                // A missing or unreadable font asset is caught, and the dialog keeps its default
                // font.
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
                if (Constants.productData.get(selectedProductId) != null) {
                    products = new ArrayList<ProductData>(Constants.productData.get(selectedProductId));

                }
                // Every column flag starts false, and below the first row with a value for a
                // column turns it on.
                AppProperty.showPriceColumn = false;
                AppProperty.showStockColumn = false;
                AppProperty.showImageColumn = false;
                AppProperty.showColorColumn = false;
                AppProperty.showUnitColumn = false;
                AppProperty.showSizeColumn = false;
                AppProperty.showItemcodeColumn = false;
                // A product without data rows is shown as one empty row, so the table and Submit
                // still have one cart to work with.
                if (products == null) {

                    ProductData p = new ProductData();
                    p.setAvailableStock(0.0);

                    products = new ArrayList<ProductData>();
                    products.add(p);

                }


                Product p = null;
                // An invalid currentItem leaves an empty Product, so the dialog can still open.
                try {
                    p = Constants.productsToDisplay.get(currentItem);
                } catch (Exception e) {
                    p = new Product();
                    e.printStackTrace();
                }
                if (replaceQty == true) {
                    // Replace mode: the saved carts supply tax type, set settings, minimum and
                    // multiple. Each cart overwrites these values, so the last cart's values are
                    // kept.
                    minQty = 0;
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        taxType = AppProperty.orderedCart.get(selectedProductId).getTaxType();
                        for (Cart cart : AppProperty.orderedCart.get(selectedProductId).getCarts()) {
                            savedQtys.add(cart.getCartQty());
                            isSet = cart.isSet();
                            setOf = cart.getSetOf();
                            minQty = cart.getMinQty();

                            multiplexer = cart.getMultiplexer();

                            // The image viewer lists get each saved row's image, a unit-value
                            // title and its price text.
                            Constants.imageViewerUrls.add(cart.getCartImage());
                            Constants.imageViewerTitle.add(cart.getCartSizeUnit() + "-" + cart.getCartSizeUnitValue());
                            String price = cart.getCartPrice1();
                            if (!price.equals("")) {
                                Constants.imageViewerDesc.add(price);
                            } else {
                                Constants.imageViewerDesc.add("");
                            }
                            // The stock column shows when any cart has stock above 0, unless buyer
                            // stock visibility is the string "false".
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

                        // Header cells for columns that no row uses are hidden, to match the
                        // columns tableLayout will add.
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
                        // Set mode shows the single quantity field and the set title; otherwise
                        // the quantity field shows only when the direct-quantity feature is on.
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
                        // productInfo now points at the same cart list as the ordered cart, so
                        // edits in the table change the cart directly; this is why Cancel restores
                        // savedQtys.
                        AppProperty.productInfo.put(selectedProductId, AppProperty.orderedCart.get(selectedProductId).getCarts());

                        // runOnUiThread runs the runnable at once when called on the UI thread, as
                        // it is from onCreateDialog, so the table is in place before the dialog is
                        // returned.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(tableLayout(AppProperty.productInfo.get(selectedProductId), isSet));
                                content.addView(linearLayout);
                            }
                        });

                    }
                    // A minimum above 1 is announced when the dialog opens, worded for a set total
                    // or for a per-product quantity.
                    if (minQty > 1) {
                        if (isSet) {
                            wsObj.displayMessage(null, "Minimum Total Qty for this Product is " + minQty, 1);
                        } else {
                            wsObj.displayMessage(null, "Minimum Qty is " + minQty, 1);
                        }
                    }

                } else {
                    // New selection: tax type, minimum and multiple come from the displayed
                    // Product.
                    taxType = p.getGST();
                    minQty = p.getMinQuantity();
                    multiplexer = p.getMultiplexer();
                    ArrayList<Cart> carts = new ArrayList<Cart>();
                    // The static totals restart at 0 and are built from the preset quantity below.
                    totQty = 0;
                    totalAmount = 0;
                    for (int i = 0; i < products.size(); i++) {
                        if (AppProperty.showStockColumn == false) {
                            if (products.get(i).getAvailableStock() > 0) {
                                AppProperty.showStockColumn = true;
                            }
                        }
                        // When buyer stock visibility is "false", the stock column is forced off
                        // again for every row.
                        if (AppProperty.buyerStockVisibility.equalsIgnoreCase("false")) {
                            AppProperty.showStockColumn = false;
                        }

                        Cart cart = new Cart();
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
                        // Each row starts with the static preset quantity, and its net weight is
                        // set to that same number.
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

                            // Customization data goes only to the first row: after the copy,
                            // customization_final becomes null, so later rows skip this block.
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

                        // Zero prices become empty strings and formatting failures leave them
                        // empty, for each of the seven levels.
                        try {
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

                        // The price column shows once any row has a price that is not empty or one
                        // of the zero forms, and only when prices are shown at all.
                        if (AppProperty.showPriceColumn == false && AppProperty.showPrice) {
                            if (!price.trim().equals("") && (!price.trim().equals("0") && !price.trim().equals("0.0")) && !price.trim().equals("0.00")) {

                                AppProperty.showPriceColumn = true;
                            }

                        }


                        // Totals start from the preset: with qty 2 and three rows priced 100, 0
                        // and 50, totQty is 6 and totalAmount is 300, since the zero price was
                        // stored as empty.
                        totQty += qty;
                        if (!price.equals("")) {
                            float amt = Float.parseFloat(price) * qty;
                            totalAmount += amt;
                        }
                        cart.setCartTotQty(String.format("%d", totQty));
                        cart.setCartAmount(String.format("%s", Util.formater.format(totalAmount)));


                        // Each row adds one image URL. A title is added when both size unit and
                        // value are present, or when the value is empty; the description holds the
                        // price line or is empty.
                        Constants.imageViewerUrls.add(cart.getCartImage());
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
                    // productInfo holds a new list here, separate from any ordered cart, so table
                    // edits do not touch the cart until Submit.
                    AppProperty.productInfo.put(selectedProductId, carts);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(tableLayout(AppProperty.productInfo.get(selectedProductId), isSet));
                            content.addView(linearLayout);
                        }
                    });
                }

                // In set mode the dialog shows setOf and the current total, and the quantity field
                // drives every row.
                if (isSet) {

                    tvSetOf.setText(String.format("%d", setOf));
                    tvSetTotal.setText(String.format("%d", totQty));

                    // Sets every row to the typed quantity and recomputes the totals: totQty is
                    // qty times setOf, so 3 and 4 give 12, and totalAmount sums price times qty
                    // over rows with a price. Field or checkbox i is paired with cart i, so the
                    // widget lists must match the cart order.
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
                                // Calling run on the Thread object runs the runnable at once on
                                // this UI thread. Interrupting a thread that was never started has
                                // no effect, so each text change just re-runs the update.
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
                } else {
                    // Outside set mode the same runnable is attached, so typing a direct quantity
                    // also fills every row.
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
                                // Digits-only input means the text parses unless it is too large
                                // for an int.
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

                // Asking for a new layout makes the container measure the table added above.
                content.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Submit validates the quantities and adds the product. A return inside the try leaves
            // the dialog open for correction. Otherwise the handler interrupts and clears
            // myThread, hides the keyboard and dismisses.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    try {
                        if (isSet) {
                            int req_qty = 0;

                            // Set mode needs a typed quantity; an empty field shakes and returns.
                            if(edtQty.getText().toString().equals("")){
                                wsObj.displayMessage(null, "Enter Qty", 1);
                                YoYo.with(Techniques.Tada)
                                        .duration(1000)
                                        .playOn(edtQty);
                                return;
                            }
                            // This local qty shadows the static one; it is the quantity passed to
                            // addDirect.
                            int qty = Integer.parseInt(edtQty.getText().toString().trim());


                            // The set total in totQty comes from the last runnable: the typed
                            // quantity times setOf. With a minimum of 10 and setOf 4, a quantity
                            // of 2 fails with 8 and 3 passes with 12.
                            if (minQty > 0 && totQty < minQty) {
                                wsObj.displayMessage(null, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
                                return;
                            }

                            if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                // Only the DIRECTWALA merchant path requires whole multiples. With
                                // multiplexer 6 and a total of 14, the remainder is 2 and the add
                                // is refused. A multiplexer of 0 sets no multiple.
                                req_qty = multiplexer != 0 ? totQty % multiplexer : 0;
                                if (req_qty != 0) {
                                    showMessageHandler("Item can be added only in Multiples of " + multiplexer + " Please check the qty.", MainActivity.activity);
                                    return;
                                }
                            }
                            // addDirect rebuilds the carts from the product's data rows with qty
                            // in each row, so the table's own values are not used in set mode.
                            addDirect(qty, selectedProductId, badgeCart, activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty, currentItem, isSet, setOf, department, imagePagerAdapter, sellerId);

                        } else {
                            // Local totals shadow the static ones and describe only this product.
                            int totQty = 0;
                            float totalAmount = 0;

                            int qty = 0;
                            Product p = null;
                            try {
                                p = Constants.productsToDisplay.get(currentItem);
                            } catch (Exception e) {
                            }

                            // qtyToCheck sums all rows, after empty or unchecked entries are
                            // turned into 0, for the minimum and multiple checks.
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
                            // Minimum and multiple are taken again from the Product, replacing any
                            // values from a saved cart.
                            if (p != null) {
                                p.setSelSize("");
                                p.setSelColor("");
                                minQty = p.getMinQuantity();
                                multiplexer = p.getMultiplexer();
                            }
                            // A zero total is refused here whenever minQty is positive, so the
                            // removal branch below is reached only for products with no minimum.
                            if (minQty > 0 && qtyToCheck < minQty) {
                                wsObj.displayMessage(null, "Item not added to Cart! Minimum Qty Required is " + minQty, 2);
                                return;
                            }
                            int req_qty = 0;
                            if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                req_qty = multiplexer != 0 ? qtyToCheck % multiplexer : 0;
                                if (req_qty != 0) {
                                    showMessageHandler("Item can be added only in Multiples of " + multiplexer + " Please check the qty.", MainActivity.activity);
                                    return;
                                }
                            }


                            // Each field's quantity goes into the cart with the same index. Rows
                            // with a non-zero quantity add their size and colour to the product's
                            // selection lists, and totals use price level 1.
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

                                        // Checked rows use the quantity in their text; unchecked
                                        // rows are set to 0.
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
                            // The trailing separator is trimmed as in addDirectGeneral; an empty
                            // list is left to the catch.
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
                            // A zero total removes a product that is in the cart and closes the
                            // dialog. For a product not in the cart it only shows Invalid Quantity
                            // and keeps the dialog open.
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
                            // Every cart now stores the product totals, not running totals, before
                            // the OrderedCart is built from the list.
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
                            // Replace mode updates the stored database row and the first list row;
                            // otherwise new rows and a new database row are added.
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
                                String prodName = p.getName();
                                String prodCode = p.getItemCode();
                                String prodImage = p.getImageURL();
                                String prodDeliveryCharges = String.valueOf(p.getPerRoundCharges());
                                // One row is added per key in productInfo, which onCreateDialog
                                // left holding only this product.
                                for (int i = 0; i < AppProperty.productInfo.size(); i++) {
                                    ItemRow newItem = new ItemRow();
                                    newItem.setItemName(prodName);
                                    newItem.setItemCode(prodCode);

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

                                    // The row's net weight is the total quantity, matching the
                                    // net-weight argument given to addData below.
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

                            // Totals are recomputed over the whole cart, and cart quantities are
                            // parsed as integers here.
                            float amt = 0;

                            int totalCount = 0;

                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                                int key = AppProperty.orderedCart.keyAt(i);
                                for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {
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

                                    int quantity = Integer.parseInt(cart.getCartQty());

                                    String packing = cart.getPacking();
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

                                // The totals are written after each product in the loop, so the
                                // last write holds the full sums.
                                AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
                                AppProperty.total_count = String.format("%d", totalCount);
                            }
                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }

                            if (tvAmount != null) {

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

                            try {
                                calculateDeliveryCharges(tvDeliveryCharge);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (imagePagerAdapter != null) {
                                imagePagerAdapter.notifyDataSetChanged();

                            }

                            // Listeners get the product from Constants.productsnew, which is null
                            // when that map has no entry for the id.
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
                    // This also runs after a caught exception, so a failed add still ends with the
                    // dialog dismissed.
                    if (myThread != null) {
                        try {
                            myThread.interrupt();
                            myThread = null;
                        } catch (Exception e) {

                        }
                    }
                    try {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden from the dialog's focused view; if nothing has
                        // focus, the catch skips this step.
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    dismiss();

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancelling puts back the quantities the saved cart had when the dialog
                    // opened, notifies the listener and closes the dialog.
                    if (replaceQty && AppProperty.orderedCart.get(selectedProductId) != null) {
                        // savedQtys was filled only in replace mode and in cart order, so index k
                        // matches each cart of the saved list.
                        int k = 0;
                        for (Cart cart : AppProperty.orderedCart.get(selectedProductId).getCarts()) {
                            cart.setCartQty(savedQtys.get(k++));
                        }
                    }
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
            // The built view goes into a plain AlertDialog; Submit and Cancel are buttons inside
            // the inflated layout.
            dialog = new AlertDialog.Builder(activity).setView(view)
                    .create();
            return dialog;

        }

	}

    /**
     * Shows the feedback dialog. When the first reason is selected, the message needs at least 10
     * characters and the mobile field at least 10 characters. With another reason, or once both
     * pass, the dialog closes and sendfeedback sends its message with a progress dialog.
     */
    public static void showFeedbackAlert(final Activity activity, final int viaReview) {
		// custom dialog
		final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(activity, viaReview);

		feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {

            @Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMessage.getText().length() < 10) {
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Message should consist atleast 10 Characters", Toast.LENGTH_LONG, activity);
				} else if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMobile.getText().length() < 10) {
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Invalid Number", Toast.LENGTH_LONG, activity);
				} else {

					feedbackAlertDialog.dismiss();
					// type 0 selects the feedback wording for the result toast.
					CommonUtils.sendfeedback(activity, feedbackAlertDialog.getMessage(), true, 0);
				}

			}
		});

		feedbackAlertDialog.setOnCancelClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {

            @Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				// dismiss the dialog
				feedbackAlertDialog.dismiss();
			}
		});

		feedbackAlertDialog.setOnTextChangeListener(new FeedbackAlertDialog.OnMessageTextChangeListener() {

            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		feedbackAlertDialog.show();
	}

	@SuppressWarnings("deprecation")
	public static void sendfeedback(final Activity activity, final String message, final Boolean showProgress, final int type) {
		class sendFeedbackIndicator extends AsyncTask<String, Void, Boolean> {
			ProgressDialog progressDialog;

			@Override
			protected Boolean doInBackground(String... params) {
				// Runs off the UI thread; the message is the single argument passed to execute.
				return wsObj.sendFeedback(params[0]);
			}

			@Override
			protected void onPostExecute(Boolean results) {

				// The progress dialog exists only when showProgress was true, so its dismissal
				// checks the same flag.
				if (showProgress) {
					progressDialog.dismiss();
				}
				if (results) {
					if (type != 2)
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Thank you for your valuable Feedback!", Toast.LENGTH_LONG, activity);
					else
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Requirement sent!", Toast.LENGTH_LONG, activity);

				} else {

					if (type != 2)
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Error Sending Feedback, Please try Again", Toast.LENGTH_LONG, activity);
					else
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Error Sending requirement, Please try Again", Toast.LENGTH_LONG, activity);
				}
			}

			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the thread that called execute, which must be the UI thread
				// because it hides the keyboard and shows a dialog.
				Util.hideKeyboard(activity);
				if (!showProgress)
					return;
				progressDialog = new ProgressDialog(activity);

				progressDialog.setTitle("Sending Feedback");

				progressDialog.show();

			}

		}
		// A new task object is used per send, since an AsyncTask can be executed only once.
		new sendFeedbackIndicator().execute(message);

	}

	/**
	 * Shows the pincode dialog prefilled with the saved pincode. OK accepts only text of at least
	 * 6 characters made entirely of digits, so 12345 is refused and 123456 accepted. A valid
	 * pincode is stored in AppProperty, saved in shared preferences and passed to
	 * pincodeChangeListner, which must not be null.
	 */
	public static void showPincodes(final Activity activity, PincodeChangeListner pincodeChangeListner) {
		CommonUtils commonUtils = CommonUtils.commonUtils;
		mPincodeChangeListner=pincodeChangeListner;
		final SelectPincodeDialog pincodedialog = new SelectPincodeDialog(activity, 0);
		pincodedialog.setOnOkClickListener(new SelectPincodeDialog.OnSendEventClickListener() {

			
			
            @Override
			public void onClick(SelectPincodeDialog clicklistener) {
				if (pincodedialog.autocomplete_pincode.getText().toString().length() < 6)
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Pincode should consist atleast 6 Numbers", Toast.LENGTH_LONG, activity);
				else if (!pincodedialog.autocomplete_pincode.getText().toString().matches("[0-9]+"))
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Invalid Pincode", Toast.LENGTH_LONG, activity);
				else {
					AppProperty.userPincode = pincodedialog.autocomplete_pincode.getText().toString();
					SharedPreferences.Editor pincodeEditor = activity.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE).edit();
					// apply writes the preference in the background, so the dialog closes without
					// waiting for the write.
					pincodeEditor.putString("userselectedpincode", AppProperty.userPincode).apply();

					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Pincode Saved Successfully", Toast.LENGTH_LONG, activity);
					mPincodeChangeListner.onPincodeChanged(AppProperty.userPincode);
					pincodedialog.dismiss();
					Util.hideKeyboard(activity);
				}
			}
		});

		pincodedialog.setOnCancelClickListener(new SelectPincodeDialog.OnSendEventClickListener() {
			@Override
			public void onClick(SelectPincodeDialog clicklistener) {
				pincodedialog.dismiss();
			}
		});

		pincodedialog.setOnTextChangeListener(new SelectPincodeDialog.OnMessageTextChangeListener() {

            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		// The dialog cannot be closed by back press or an outside touch; only its buttons close
		// it.
		pincodedialog.setCancelable(false);
		pincodedialog.show();
		// The fields are filled after show, so the saved pincode appears once the dialog's views
		// exist.
		pincodedialog.autocomplete_pincode.setText(AppProperty.userPincode);
		pincodedialog.edtPincode.setText(AppProperty.userPincode);
	}


	/**
	 * Returns the price unchanged; departmentGST is not applied.
	 */
	public static double deductGSTOnPrice(double price, String departmentGST) {

		double result = price;

		return result;
	}

	/**
	 * Removes the GST included in a price. A department GST of "18%" or "18" turns 118 into 118 /
	 * 118 * 100 = 100. A non-positive price, a null or empty rate, a rate of 0 or less, and an
	 * unparseable rate all return the price as given.
	 */
	public static double deductGSTOnPriceDiscount(double price, String departmentGST) {

		double result = price;
		if (price > 0 && departmentGST != null && !departmentGST.isEmpty()) {
			try {
				// The percent sign is stripped before parsing, so "12.5%" gives 12.5.
				double gst = Double.parseDouble(departmentGST.replace("%", ""));
				if (gst > 0)
					result = price / (100 + gst) * 100;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}


	/**
	 * Same calculation as deductGSTOnPriceDiscount: 236 with "18%" gives 200.
	 */
	public static double deductGSTOnPriceOffline(double price, String departmentGST) {

		double result = price;
		if (price > 0 && departmentGST != null && !departmentGST.isEmpty()) {
			try {
				double gst = Double.parseDouble(departmentGST.replace("%", ""));
				if (gst > 0)
					result = price / (100 + gst) * 100;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}



	/**
	 * Disables every EditText directly in the row and sets it to 0, so an out-of-stock row cannot
	 * take a quantity. Checkboxes and the ripple-wrapped buttons are left as they are.
	 */
	public static void setEnable(TableRow group) {
		try {
			for (int idx = 0, count = group.getChildCount(); idx < count; ++idx) {
				View v = group.getChildAt(idx);
				if (v instanceof EditText) {
					((EditText) v).setEnabled(false);
					((EditText) v).setFocusable(false);
					((EditText) v).setClickable(false);
					((EditText) v).setText("0");
				}
			}
		} catch (Exception ex) {
		}
	}

    @SuppressWarnings("unchecked")
	public static synchronized void updateProperty(SoapObject request, String Key, String Value) {
		try {
			for (int i = 0; i < request.getPropertyCount(); i++) {
				PropertyInfo piData = new PropertyInfo();
				request.getPropertyInfo(i, piData);
				if (piData.name.equals(Key)) {
					piData.setValue(Value);
					request.setProperty(i, piData.getValue());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Receives the cart's total amount and count, both as formatted strings.
     */
    public interface UpdateAmount {
        public void updateAmount(String amount, String quantity);
    }

    /**
     * Callbacks from the quantity dialogs: addtoCart after a successful non-set add, cancelCart
     * when the user cancels.
     */
    public interface AddTOCartInterface {
        public void addtoCart(Product p);

        public void cancelCart();
    }


    /**
     * Quantity dialog for products whose size keys map onto a fixed grid of sixteen buttons in two
     * rows, where each tap adds one to a size. It shares CommonUtils' static state with
     * QuantitySelector.
     */
    public static class QuantitySelectorForShirts extends DialogFragment {
        static String department = "";
        static int sellerId = 0;

        /**
         * Stores the caller's state in static fields and shows the shared shirt dialog unless it
         * is already added. Department and seller id are written into QuantitySelector's static
         * fields.
         */
        public static void newInstance(Activity current, final String title, boolean replace,
                                       int prodId, BadgeView v, int currentDetailProduct, Fragment frag,
                                       View sView, ItemAdapter adapter, TextView tvQty, TextView tvAmt,
                                       TextView tvbliveryCharges, int quantity, boolean isSet, int setOf,
                                       String department, ImagePagerFragment.ImagePagerAdapter imagePagerAdapter, int sellerId) {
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
                QuantitySelector.department = department;

                QuantitySelector.sellerId = sellerId;
                tvDeliveryCharge = tvbliveryCharges;

                CommonUtils.isSet = isSet;
                CommonUtils.setOf = setOf;
                // The fragment is created once and then reused with its first title.
                if (shirtsfrag == null) {
                    Bundle args = new Bundle();
                    args.putString("title", title);

                    shirtsfrag = new QuantitySelectorForShirts();
                    shirtsfrag.setArguments(args);
                }
                shirtsfrag.show(current.getFragmentManager(), "dialogs");
            }
        }

    /**
     * Dialog for choosing quantities per shirt size (half and full sleeve)
     * and adding them to the cart.
     */

        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds the shirt dialog. It resets the shared lists and registers the sixteen
            // buttons, then enables and tags those matching the product's size keys. It builds new
            // carts or restores the saved ones, and wires reset, clear, the quantity field, Submit
            // and Cancel.
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            final LinearLayout root = (LinearLayout) inflater1.inflate(
                    R.layout.qtyselectorforshirts, null);

            final Button cancel = (Button) root.findViewById(R.id.cancel);
            final Button submit = (Button) root.findViewById(R.id.submit);
            LinearLayout directQtyLyt = (LinearLayout) root
                    .findViewById(R.id.directQtyLyt);
            final EditText edtQty = (EditText) root.findViewById(R.id.edtQty);
            final TextView tvSetOf = (TextView) root.findViewById(R.id.tvSetOf);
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

            AppProperty.productInfo.clear();

            editTextList.clear();
            add_minus_button_List.clear();

            Constants.imageViewerUrls.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerDesc.clear();

            // currentItem must index Constants.productsToDisplay here; an invalid index throws
            // before the dialog is built.
            final Product p = Constants.productsToDisplay.get(currentItem);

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

            // Button order fixes each index: 0 to 7 are the first row, 8 to 15 the second.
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

            // Reset zeroes every size button and all three total views.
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

            // Clear subtracts the last-tapped size from the selected total and zeroes that size; a
            // total of 9 with 4 on that size leaves 5.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastClickedButton == null) {
                        wsObj.displayMessage(null,
                                "Please Select a Size to Clear",
                                Toast.LENGTH_LONG);
                    } else {
                        int tot = Integer.parseInt(tvSelectedTotQty.getText()
                                .toString())
                                - Integer.parseInt(lastClickedButton.getText()
                                .toString());
                        tvSelectedTotQty.setText("" + tot);
                        lastClickedButton.setText("0");
                    }
                }
            });

            // Each button carries the product's minimum and multiple as keyed tags; the minimum
            // check later reads the first button's tag.
            for (final Button b : buttonList) {
                try {
                    b.setTag(R.id.min_Qty, p.getMinQuantity());
                    b.setTag(R.id.multiplexer, p.getMultiplexer());
                } catch (Exception e1) {

                    e1.printStackTrace();
                }
                // A tap adds one to the button and one to the selected total, and remembers the
                // button for Clear.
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

            // Minimum and multiple start at 0 and the tax type at NOTAX until the product or saved
            // cart supplies them.
            minQty = 0;
            multiplexer = 0;

            taxType = "NOTAX";

            try {
                tempProductInfo.clear();

                if (Constants.productData.get(selectedProductId) != null)
                    tempProductInfo = new ArrayList<>(
                            Constants.productData.get(selectedProductId));

                AppProperty.showPriceColumn = false;
                AppProperty.showStockColumn = false;
                AppProperty.showItemcodeColumn = false;
                AppProperty.showImageColumn = false;
                AppProperty.showColorColumn = false;
                AppProperty.showUnitColumn = false;
                AppProperty.showSizeColumn = false;

                // Without data rows a single empty row is used, as in QuantitySelector.
                if (tempProductInfo == null || tempProductInfo.size() == 0) {
                    ProductData singleData = new ProductData();
                    singleData.setAvailableStock(0);
                    tempProductInfo = new ArrayList<>();
                    tempProductInfo.add(singleData);
                }

                // Becomes true once a numeric size key is found; from then on the second row is
                // hidden and the first row is labelled Size.
                boolean style3 = false;

                // Size buttons are only set up for a new, non-set selection
                if (!isSet
                        && !replaceQty) {

                    // Each data row's key is its size unit followed by its size value. A known key
                    // claims one grid cell: the cell's plain tag becomes the key, its pdid tag the
                    // data id, and it is enabled and recoloured.
                    for (int i = 0; i < tempProductInfo.size(); i++) {

                        String temp = tempProductInfo.get(i).getSizeUnit()
                                + tempProductInfo.get(i).getSizeUnitValue();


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

                        // This check runs inside the loop, so the labels are set again for every
                        // row; once style3 is true the second row stays hidden.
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

                        // Second-row keys are checked in a separate chain, so one data row can
                        // claim at most one cell in each row.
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

                // New selection: carts are built from the data rows as in QuantitySelector, each
                // with the preset quantity.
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

                        // The stock, colour, image, unit, size and item-code column flags are set
                        // as in QuantitySelector.
                        if (!AppProperty.showStockColumn
                                && tempProductInfo.get(i).getAvailableStock() > 0) {

                            AppProperty.showStockColumn = true;
                        }

                        if (AppProperty.buyerStockVisibility
                                .equalsIgnoreCase("false")) {

                            AppProperty.showStockColumn = false;
                        }

                        Cart cart = new Cart();

                        cart.setCartAvailableStock((int) tempProductInfo.get(i)
                                .getAvailableStock());

                        cart.setCartColor(tempProductInfo.get(i).getColor());

                        cart.setCartDepartment(department);

                        cart.setMinQty(minQty);

                        cart.setMultiplexer(multiplexer);
                        cart.setPerRound(p.getPerRound());
                        cart.setPerRoundCharges(p.getPerRoundCharges());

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

                        if (Util.hasFeatureShow(UILApplication.getAppContext()
                                .getString(R.string.show_customization))) {

                            // As in QuantitySelector, only the first row gets customization data,
                            // because customization_final is cleared after the copy.
                            if (AppProperty.customization_final != null) {

                                ArrayList<String> userSelectedImage = new ArrayList<String>();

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
                        // The price column turns on for the first non-zero price when prices are
                        // shown.
                        String price = cart.getCartPrice1();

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

                        // Totals start from the preset quantity on every row, as in
                        // QuantitySelector.
                        totQty += qty;

                        if (!price.equals("")) {
                            totalAmount += Float.parseFloat(price) * qty;
                        }

                        cart.setCartTotQty(String.format("%d", totQty));
                        cart.setCartAmount(String.format("%s",
                                Util.formater.format(totalAmount)));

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

                    // Non-set mode shows the tap total and Clear; set mode shows the single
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

                    AppProperty.productInfo.put(selectedProductId, carts);

                } else {

                    // Replace mode restores the saved cart: for each cart, the button whose tag
                    // equals the cart's unit and value shows its saved quantity. The tag
                    // assignment above ran only for new selections, so here the buttons keep the
                    // tags they already had.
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
                            // Every cart stores the product total, so the last one sets the
                            // selected total.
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

                        // productInfo shares the ordered cart's list, so edits act on the cart
                        // itself.
                        AppProperty.productInfo.put(selectedProductId,
                                AppProperty.orderedCart.get(selectedProductId)
                                        .getCarts());
                    }
                }

                tvSetOf.setText(String.format("%d", setOf));
                tvSetTotal.setText(String.format("%d", totQty));

                // The quantity field sets every button that matches a cart to the typed number and
                // totals them; three matching sizes and 4 give a totQty of 12. This update runs
                // directly, without the thread object.
                edtQty.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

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

                                            break;
                                        }
                                    }
                                }
                            }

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

                // The minimum comes from the first button's tag; a missing tag throws, and the
                // catch skips the message.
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
                e.printStackTrace();
            }

            submit.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    try {
                        if (isSet) {

                            if (edtQty.getText().toString().equals("")) {

                                wsObj.displayMessage(null, "Enter Qty", Toast.LENGTH_LONG);
                                YoYo.with(Techniques.Tada).duration(1000)
                                        .playOn(edtQty);
                                return;

                            } else {

                                // The set minimum is checked against qty times setOf, and the
                                // multiple against qty alone.
                                int qty = Integer.parseInt(edtQty.getText().toString().trim());
                                if (minQty > 0 && qty * setOf < minQty) {
                                    wsObj.displayMessage(null, "Item not added to Cart! Minimum Qty Required is " + minQty, 2);
                                    return;
                                }
                                // This merchant only accepts quantities in multiples of the multiplexer
                                if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                                    // Quantities must be an exact multiple of the multiplexer.
                                    // With multiplexer 6, 14 leaves 2 and is rejected, while 12
                                    // leaves 0 and passes. A multiplexer of 0 sets no multiple.
                                    int req_qty = multiplexer != 0 ? qty%multiplexer : 0;
                                    if (req_qty != 0) {
                                        showMessageHandler("Item can be added only in Multiples of "+multiplexer+" Please check the qty.",MainActivity.activity);
                                        return;
                                    }
                                }

                                // As in QuantitySelector, addDirect rebuilds every row with this
                                // quantity.
                                addDirect(qty, selectedProductId,
                                        badgeCart, activity, tvQty, tvAmount, tvDeliveryCharge,
                                        replaceQty, currentItem, isSet, setOf, department,
                                        imagePagerAdapter, sellerId
                                );
                            }

                        } else {
                            int totQty = 0;
                            float totalAmount = 0f;
                            int qty;

                            Product p = null;

                            try {
                                p = Constants.productsToDisplay.get(currentItem);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // qtyToCheck sums every button, including ones without a matching
                            // cart, for the minimum and multiple checks.
                            int qtyToCheck = 0;

                            for (int i = 0; i < buttonList.size(); i++) {

                                if (buttonList.get(i).getText().toString().isEmpty()) {

                                    buttonList.get(i).setText("0");

                                }

                                qtyToCheck += Integer.parseInt(buttonList.get(i).getText()
                                        .toString());

                            }


                            if (p != null) {
                                p.setSelSize("");
                                p.setSelColor("");
                                minQty = p.getMinQuantity();
                                multiplexer = p.getMultiplexer();
                            }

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
                                    int req_qty = multiplexer != 0 ? qtyToCheck%multiplexer : 0;
                                    if (req_qty != 0) {
                                        showMessageHandler("Item can be added only in Multiples of "+multiplexer+" Please check the qty.",MainActivity.activity);
                                        return;
                                    }
                                }
                            }


                            // Each button's count goes to the first cart whose unit and value
                            // equal the button's tag; buttons without a tag or a match change no
                            // cart.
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
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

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

                            // As in QuantitySelector, a zero total removes the product only if it
                            // is in the cart and is refused otherwise; both cases return here.
                            if (totQty == 0) {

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

                                    Toast.makeText(UILApplication.getAppContext(),
                                            "Invalid Quantity",
                                            Toast.LENGTH_SHORT).show();
                                }

                                return;
                            }

                            for (Cart temp : AppProperty.productInfo
                                    .get(selectedProductId)) {

                                temp.setCartTotQty(String.format("%d", totQty));
                                temp.setCartAmount(String.format("%s",
                                        Util.formater.format(totalAmount)));
                                temp.setSet(isSet);
                                temp.setSetOf(setOf);
                            }

                            OrderedCart c = new OrderedCart(
                                    AppProperty.productInfo.get(selectedProductId),
                                    taxType);

                            AppProperty.orderedCart.put(selectedProductId, c);

                            if (badgeCart != null) {
                                badgeCart.setText(String.format("%d", AppProperty.orderedCart
                                        .size()));
                            }

                            if (replaceQty) {
                                try {
                                    db.updateData(
                                            String.format("%d", selectedProductId),
                                            totQty,
                                            AppProperty.productInfo
                                                    .get(selectedProductId));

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

                                            // Replacing also clears the row's ordered unit.
                                            QueryCartFragment.itemData.get(j).setOrderedUnit("");

                                            break;

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                String prodName = p.getName();

                                String prodCode = p.getItemCode();

                                String prodImage = p.getImageURL();
                                String packing = p.getPacking();
                                String prodDeliveryCharges = String.valueOf(p
                                        .getPerRoundCharges());

                                // One row is added per key in productInfo, which here holds only
                                // this product.
                                for (int i = 0; i < AppProperty.productInfo
                                        .size(); i++) {

                                    ItemRow itemRow = new ItemRow();
                                    itemRow.setItemName(prodName);

                                    itemRow.setItemCode(prodCode);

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

                                p.setProductQty(String.format(
                                        "%d", totQty));
                            }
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

                            // Cart totals are rebuilt as in the other dialog, with integer cart
                            // quantities.
                            float amt = 0;
                            int totalCount = 0;

                            int quantity;

                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                                int key = AppProperty.orderedCart.keyAt(i);

                                for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {

                                    // Missing prices default to 0.00
                                    if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                                        cart.setCartPrice1("0.00");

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
                                    quantity = Integer.parseInt(cart.getCartQty());
                                    String str = cart.getPacking();
                                    String numberOnly= str.replaceAll("[^0-9]", "");
                                    if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {

                                        int packing = Integer.parseInt(numberOnly);
                                        quantity = quantity * packing;
                                        totalCount += quantity;
                                    }else {

                                        totalCount += quantity;
                                    }

                                    amt += quantity * Float.parseFloat(price);
                                }

                                AppProperty.total_amount = String.format("%s",
                                        Util.formater.format(amt));

                                AppProperty.total_count = String.format("%d", totalCount);
                            }

                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }

                            if (tvAmount != null) {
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

                            if (tvQty != null && QueryCartFragment.itemData != null)
                                tvQty.setText(String.format(
                                        "%s",
                                        AppProperty.total_count));
                            try {
                                calculateDeliveryCharges(tvDeliveryCharge);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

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

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel informs the listener, releases the thread object, hides the keyboard
                    // and closes the dialog.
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

            dialog = new AlertDialog.Builder(activity).setView(root).create();

            return dialog;
        }
    }



    /**
     * PromoAdapter for viewing products images in a pager
     */
    public static class PromoAdapterProductData extends PagerAdapter {

        /**
         * The layout inflater comes from MainActivity.activity, so that activity must exist when
         * the adapter is created.
         */
        private LayoutInflater inflater;
        public ArrayList<ProductData> mProductDataList;

        /**
         * The adapter keeps the list it is given, so changes to that list appear after refresh.
         */
        PromoAdapterProductData(ArrayList<ProductData> productDataList) {
            mProductDataList = productDataList;
            inflater = MainActivity.activity.getLayoutInflater();
        }

        /**
         * refresh only notifies the pager; the list itself is not reloaded.
         */
        public void refresh() {

            notifyDataSetChanged();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mProductDataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page shows one data row: image, size, colour, price, item code and stock. A row
            // whose field is empty is hidden.
            final PromoHolder promoHolder = new PromoHolder();

            View imageLayout = inflater.inflate(R.layout.image_dialog, view, false);
            assert imageLayout != null;
            promoHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);

            promoHolder.tvSizeUnit = (TextView) imageLayout.findViewById(R.id.size_tv);
            promoHolder.tvColor = (TextView) imageLayout.findViewById(R.id.color_tv);
            promoHolder.tvPrice = (TextView) imageLayout.findViewById(R.id.price_tv);
            promoHolder.tvItemCode = (TextView) imageLayout.findViewById(R.id.itemcode_tv);
            promoHolder.tvStock = (TextView) imageLayout.findViewById(R.id.stock_tv);
            promoHolder.viewGroup = (ViewGroup) imageLayout.findViewById(R.id.mylayout);

            promoHolder.sizeUnitLayout = (TableRow) imageLayout.findViewById(R.id.size_table);
            promoHolder.itemcodeLayout = (TableRow) imageLayout.findViewById(R.id.itemcode_table);
            promoHolder.colorLayout = (TableRow) imageLayout.findViewById(R.id.color_table);
            promoHolder.priceLayout = (TableRow) imageLayout.findViewById(R.id.price_table);
            promoHolder.stockLayout = (TableRow) imageLayout.findViewById(R.id.stock_table);
            promoHolder.tableAdditionalDetails = (TableLayout) imageLayout.findViewById(R.id.tableAdditionalDetails);


            if (mProductDataList.get(position).getSizeUnitValue().trim().isEmpty()){
                promoHolder.sizeUnitLayout.setVisibility(View.GONE);
            } else {

                promoHolder.sizeUnitLayout.setVisibility(View.VISIBLE);
            }


            if (mProductDataList.get(position).getItemCode().trim().isEmpty()){
                promoHolder.itemcodeLayout.setVisibility(View.GONE);
            } else {

                promoHolder.itemcodeLayout.setVisibility(View.VISIBLE);
            }


            if (mProductDataList.get(position).getColor().trim().isEmpty()){
                promoHolder.colorLayout.setVisibility(View.GONE);
            } else {

                promoHolder.colorLayout.setVisibility(View.VISIBLE);
            }


            // Stock shows only when buyer stock visibility is the string "true", the stock module
            // is on and stock is above 0. The zero check here is overridden by the block below.
            if (mProductDataList.get(position).getAvailableStock()==0){
                promoHolder.stockLayout.setVisibility(View.GONE);
            } else {

                promoHolder.stockLayout.setVisibility(View.VISIBLE);
            }

            if(mProductDataList.get(position).getAdditionalDetails().trim().isEmpty()) {

                promoHolder.tableAdditionalDetails.setVisibility(View.GONE);
            }else
            {
                promoHolder.tableAdditionalDetails.setVisibility(View.VISIBLE);

            }


            if(AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                if (ClientConfig.enablestockModule) {

                    if (mProductDataList.get(position).getAvailableStock() <= 0) {
                        promoHolder.stockLayout.setVisibility(View.GONE);
                    }
                    else {
                        promoHolder.stockLayout.setVisibility(View.VISIBLE);
                    }

                }

                else {
                    promoHolder.stockLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                promoHolder.stockLayout.setVisibility(View.GONE);
            }


            try {

                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                        AppProperty.fontStyle);
                wsObj.setFont(promoHolder.viewGroup, tf);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                promoHolder.tvSizeUnit.setText(mProductDataList.get(position).getSizeUnitValue()+mProductDataList.get(position).getSizeUnit());
                promoHolder.tvColor.setText(mProductDataList.get(position).getColor());

                // Price shows only when prices are enabled. The row is made visible when price
                // level 1 is not 0, and its text is set either way.
                if(! AppProperty.showPrice){
                    promoHolder.priceLayout.setVisibility(View.GONE);

                }
                else
                {
                    if(mProductDataList.get(position).getPrice1() != 0 && mProductDataList.get(position).getPrice1() != 0)
                        promoHolder.priceLayout.setVisibility(View.VISIBLE);
                    promoHolder.tvPrice.setText(String.valueOf(mProductDataList.get(position).getPrice1()));

                }


                promoHolder.tvItemCode.setText(mProductDataList.get(position).getItemCode());
                promoHolder.tvStock.setText(String.valueOf(mProductDataList.get(position).getAvailableStock()));


            } catch (Exception e) {
                e.printStackTrace();
            }




            // if additional details are available for this product, show each key/value pair as a row
            // inflated from the item_raw layout

            String additionalDetails = mProductDataList.get(position).getAdditionalDetails();

            // Additional details are a JSON object, and each non-empty value adds a title and
            // value row, from item_raw or item_raw2 depending on the details-default feature. For
            // example {"Fabric":"Cotton","Fit":""} adds one row. Invalid JSON is caught and adds
            // no rows.
            if (additionalDetails == null || additionalDetails.isEmpty()) {

                promoHolder.tableAdditionalDetails.setVisibility(View.GONE);
            }
            else {

                promoHolder.tableAdditionalDetails.setVisibility(View.VISIBLE);

                JSONObject jobject = null;
                try {
                    jobject = new JSONObject(additionalDetails);

                    for (int i = 0; i < jobject.names().length(); i++) {

                        String key = jobject.names().getString(i);
                        String value = jobject.get(jobject.names().getString(i)).toString();


                        if (value.isEmpty()) {
                        } else {

                            if (value.isEmpty()) {
                            } else {

                                LayoutInflater inflater = (LayoutInflater) UILApplication.getAppContext()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                LinearLayout Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw, null);
                                if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                                    Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw2, null);
                                }
                                TextView textViewTitle = (TextView) Inflateview.findViewById(R.id.title_tv);

                                TextView valueTV = (TextView) Inflateview.findViewById(R.id.value_tv);


                                Typeface mFontnew = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);


                                valueTV.setText(value);
                                valueTV.setTypeface(mFontnew);
                                textViewTitle.setText(key);
                                textViewTitle.setTypeface(mFontnew);

                                promoHolder.tableAdditionalDetails.addView(Inflateview);


                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }



            // The full image loads with the shared options and no progress bar or message view.
            loadImage(promoHolder.imageView, mProductDataList.get(position).getImageUrl(), null, null);

            try {
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved or restored.
            return null;
        }


    }

    /**
     * PromoAdapter for viewing images in a pager
     * from the passed lists of image urls, titles and descriptions
     */
    public static class PromoAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        public String[] titles;
        public String[] description;
        public String[] images;

        /**
         * Stores the three arrays as given; refresh later replaces them from the Constants image
         * viewer lists.
         */
        PromoAdapter(String[] images, String[] titles, String[] description) {
            this.images = images;
            this.titles = titles;
            this.description = description;
            inflater = MainActivity.activity.getLayoutInflater();
        }

        public void refresh() {

            // The arrays are rebuilt from the shared image viewer lists filled by the dialogs, so
            // the pager shows the rows of the last dialog built.
            images = Constants.imageViewerUrls.toArray(new String[Constants.imageViewerUrls.size()]);
            titles = Constants.imageViewerTitle.toArray(new String[Constants.imageViewerTitle.size()]);
            description = Constants.imageViewerDesc.toArray(new String[Constants.imageViewerDesc.size()]);
            notifyDataSetChanged();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows the image URLs; a missing title at a position is caught
            // below, and that page shows without one.
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            PromoHolder promoHolder = new PromoHolder();

            View imageLayout = inflater.inflate(R.layout.image_dialog, view, false);
            assert imageLayout != null;
            promoHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);

            promoHolder.title = (TextView) imageLayout.findViewById(R.id.title);


            try {

                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                        AppProperty.fontStyle);
                promoHolder.title.setTypeface(tf);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try{


                  // Only the title is shown; the description array is not shown on the page.
                  promoHolder.title.setText(titles[position]);




            } catch (Exception e) {
                e.printStackTrace();
            }



            loadImage(promoHolder.imageView, images[position], null, null);

            try {
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }


    }

    /**
     * PromoHolder static class to hold the image, text views and layouts of a pager page
     */
    static class PromoHolder {
        /**
         * Views of one pager page: PromoAdapter fills only imageView and title, and the
         * product-data adapter fills the rest.
         */
        ImageView imageView;
        ViewGroup viewGroup;
        TextView title;
        TextView tvSizeUnit;
        TextView tvColor;
        TextView tvPrice;
        TextView tvItemCode;
        TextView tvStock;
        /**
         * The size, colour, price, stock and item-code rows are TableRows, which extend
         * LinearLayout, so the casts fit these fields.
         */
        LinearLayout sizeUnitLayout;
        LinearLayout colorLayout;
        LinearLayout priceLayout;
        LinearLayout stockLayout;
        LinearLayout itemcodeLayout;
        TableLayout tableAdditionalDetails;
    }

}

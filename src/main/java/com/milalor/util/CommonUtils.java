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

public class CommonUtils {

    public interface UpdateAmount {
        void updateAmount(String amount, String quantity);
    }

    public interface AddTOCartInterface {
        void addtoCart(Product product);

        void cancelCart();
    }

    private static CommonUtils commonUtils = new CommonUtils();
    static Activity activity;
    static DatabaseHelper db;
    static QuantitySelector frag;
    static QuantitySelectorForShirts shirtsfrag;
    static WebServices wsObj = new WebServices();
    public static TextView tvAmount, tvQty, tvDeliveryCharge;
    public static UpdateAmount updateAmount;

    static BadgeView badgeCart;
    static Dialog dialog;
    static Fragment fragment;
    private static PincodeChangeListner mPincodeChangeListner;
    static DisplayImageOptions options;
    static DisplayImageOptions thumbOptions;
    static PromoAdapter promoAdapter;
    static PromoAdapterProductData promoAdapterProductData;
    static Dialog promoDialog;
    static ViewPager promoViewPager;
    static View snackView;
    static ImageLoader imageLoader = ImageLoader.getInstance();
    static ImagePagerFragment.ImagePagerAdapter imagePagerAdapter = null;

    static ItemAdapter itemAdapter;
    public static AddTOCartInterface addTOCartInterface;
    static boolean replaceQty = false;
    static int selectedProductId = 0;
    static int currentItem = 0;
    static int qty = 0;

    static boolean isSet = false;
    static int setOf = 1;
    static TextView tvSetTotal = null;

    static int totQty = 0;
    static float totalAmount = 0;

    static LinearLayout linearLayout = null;
    static Thread myThread = null;
    static boolean result = false;

    private static List<EditText> editTextList = new ArrayList<>();
    private static List<Button> buttonList = new ArrayList<>();
    private static Button lastClickedButton = null;

    private static ArrayList<ProductData> tempProductInfo = new ArrayList<>();
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";

    /**
     * These are read once when the class loads, so the application context must be available
     * before CommonUtils is first used.
     */
    public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);

    /**
     * Detaching and attaching the fragment in R.id.frame makes it rebuild its view.
     * commitAllowingStateLoss lets this run after the activity has saved its state, but the
     * transaction is lost if the activity is later restored from that state.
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
     * Builds the size chart: a spacer row, a header row, then one row per cart entry. Header cells
     * are added under the same AppProperty flags as the data cells so the columns line up.
     */
    public static TableLayout tableLayout(ArrayList<Cart> carts, boolean isSet) {

        final TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        tableLayout.setStretchAllColumns(true);
        tableLayout.setHorizontalScrollBarEnabled(true);
        tableLayout.setGravity(Gravity.CENTER);

        final TableRow tableRow = new TableRow(UILApplication.getAppContext());
        tableRow.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, 48));
        tableRow.setGravity(Gravity.CENTER);
        tableLayout.addView(tableRow);

        TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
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
        if (AppProperty.showPrice && AppProperty.showPriceColumn) {
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.price)));
        }
        if (AppProperty.showStockColumn) {
            tableRow1.addView(textView("Text Tag", "Stock"));
        }
        // Empty header cell above the quantity field or checkbox column.
        tableRow1.addView(textView("Text Tag", ""));

        // These header cells use the add_remove_check string, which textView turns into empty
        // text, so they stay blank.
        if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_size_chart_add_remove_button)) && !isSet && !Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
            tableRow1.addView(textView("Text Tag", UILApplication.getAppContext().getString(R.string.add_remove_check)));
        }

        // Any exception in this block stops further rows from being added, but the table built so
        // far is still returned.
        try {
            tableRow1.setGravity(Gravity.CENTER);
            tableLayout.addView(tableRow1);

            // This local String shadows the static int qty. The row loop passes the local as Text,
            // but editText and addCheckbox read the static field, and a static qty above zero
            // overrides the Text passed in.
            String qty = "";
            for (int i = 0; i < carts.size(); i++) {
                // The cart data id is the tag shared by the quantity field and its add and remove
                // buttons. The click handler uses it to pair them.
                final String tag = String.format("%d", carts.get(i).getCartDataId());
                final String mProductId = String.format("%d", carts.get(i).getCartProductId());

                TableRow tableRow2 = new TableRow(UILApplication.getAppContext());
                if (AppProperty.showImageColumn) {
                    // The image is tagged with the row index, which the click handler passes to
                    // showPromoDialog as the starting position.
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
                    String price = carts.get(i).getCartPrice1();
                    // a zero price is shown as an empty cell
                    if (price != null && (price.trim().equalsIgnoreCase("0.00") || price.trim().equalsIgnoreCase("0") || price.trim().equalsIgnoreCase("0.0")))
                        price = "";
                    // The currency symbol prefixes only a non-empty price.
                    if (price != null && !price.trim().isEmpty()) {
                        tableRow2.addView(textView("Text Tag", Util.addCurrencySymbol() + price));
                    } else {
                        tableRow2.addView(textView("Text Tag", price));
                    }
                }

                if (AppProperty.showStockColumn) {
                    tableRow2.addView(textViewStock("Text Tag", String.format("%d", carts.get(i).getCartAvailableStock())));
                }
                // Quantities already ordered for this product are prefilled by matching cart data
                // ids. A row with no match gets an empty quantity.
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
                if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox))) {
                    if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_size_chart_add_remove_button)) && !isSet) {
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
                // With the stock module on, a row whose stock is zero or below is disabled unless
                // the product allows ordering when out of stock.
                if (ClientConfig.enablestockModule) {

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
     * Builds a centred black 13sp cell with weight 17. Text must be non-null, and text equal to
     * the add_remove_check string is shown as empty. In checkbox mode a header cell reading "Qty"
     * is made invisible, so it still takes up its column.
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
        if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_chart_checkbox)) && Tag.equalsIgnoreCase("Text Tag") && Text.trim().equalsIgnoreCase("Qty"))
            textView.setVisibility(View.INVISIBLE);

        return textView;
    }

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

        // When stock is shown as a coloured thumbnail rather than as a quantity, the number is
        // drawn transparent and only the background colour shows the level. Text that does not
        // parse as a number is treated as 0 and shows red.
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && !AppProperty.showStockIn.equalsIgnoreCase("qty")) {
            textView.setTextColor(Color.TRANSPARENT);
            double stock = 0;
            try {
                stock = Double.parseDouble(Text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setStockTextColor(stock, textView);
        }
        return textView;
    }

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
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        editText.setTextColor(Color.BLACK);
        editText.setTextSize(16.f);
        // A static qty above zero wins over Text, so a caller that wants Text shown must leave qty
        // at 0.
        if (qty > 0)
            editText.setText(String.format("%d", qty));
        else
            editText.setText(Text);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The add and remove buttons look up fields in this list by tag, so every quantity field
        // must be registered here.
        editTextList.add(editText);
        return editText;
    }

    public static void setStockTextColor(double stock, TextView productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            // In "qty" mode the thumbnail is hidden entirely.
            if (AppProperty.showStockIn.equalsIgnoreCase("qty"))
                productStockThumnail.setVisibility(View.GONE);
            else
                productStockThumnail.setVisibility(View.VISIBLE);

            // For example, a stock of 5 or more is green, 3 is yellow, and 0 or a negative value
            // is red.
            if (stock >= 5)
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green));
            else if ((stock > 0) && ((stock <= 4)))
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow));
            else
                productStockThumnail.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red));
        }
    }

    private static List<ImageView> add_minus_button_List = new ArrayList<>();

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
        if (Hint.equalsIgnoreCase("add")) {
            imageButton.setImageResource(R.drawable.ic_add_multi);
            imageButton.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.transparent));
        } else {
            imageButton.setImageResource(R.drawable.ic_remove_multi);
            imageButton.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.transparent));
        }

        // The content description carries "add" or "remove", and the click handler reads it to
        // choose the direction. It must therefore be set whatever qty is.
        if (qty > 0)
            imageButton.setContentDescription(Hint);
        else
            imageButton.setContentDescription(Hint);

        materialRippleLayout.addView(imageButton);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView selectedImage = (ImageView) v;

                int quantity = 0;

                // A field is updated only when its tag equals this button's tag and also matches a
                // cart data id of the product in selectedProductId. The break leaves only the
                // inner loop, so every registered field with the same tag is updated, not just the
                // first.
                for (int m = 0; m < editTextList.size(); m++) {
                    for (int i = 0; i < AppProperty.productInfo.get(selectedProductId).size(); i++) {
                        if (editTextList.get(m).getTag() != null && editTextList.get(m).getTag().toString().trim().equalsIgnoreCase(String.valueOf(AppProperty.productInfo.get(selectedProductId).get(i).getCartDataId()))
                                && selectedImage.getTag().toString().trim().equalsIgnoreCase(editTextList.get(m).getTag().toString().trim())) {

                            // An empty field counts as 0, and remove never goes below 0. For
                            // example, "2" with add gives 3, and an empty field with remove stays
                            // at 0.
                            if (!editTextList.get(m).getText().toString().trim().isEmpty())
                                quantity = Integer.parseInt(editTextList.get(m).getText().toString().trim());

                            if (selectedImage.getContentDescription().toString().trim().equalsIgnoreCase("add")) {
                                quantity = quantity + 1;
                            } else if (quantity > 0)
                                quantity = quantity - 1;

                            // The new count goes to both the field and the matching productInfo
                            // entry so the two stay in step.
                            editTextList.get(m).setText(String.format("%d", quantity));
                            AppProperty.productInfo.get(selectedProductId).get(i).setCartQty(String.format("%d", quantity));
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
     * The checkbox stands in for a quantity field. Its text holds the quantity but is drawn
     * transparent, and it is checked when that quantity is above zero. A non-empty Text that is
     * not a number throws NumberFormatException from parseInt.
     */
    public static CheckBox addCheckbox(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams params_checkbox = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 17.0f);
        params_checkbox.setMargins(20, 0, 20, 0);
        CheckBox editText = new CheckBox(UILApplication.getAppContext());
        editText.setLayoutParams(params_checkbox);
        editText.setTag(Tag);
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setGravity(Gravity.CENTER);
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setTextSize(16.f);
        if (qty > 0) {
            editText.setText(String.format("%d", qty));
            editText.setChecked(true);
        } else {
            if (Text != null && !Text.trim().isEmpty()) {
                int quantity = Integer.parseInt(Text);
                if (quantity > 0)
                    editText.setChecked(true);
            }
            editText.setText(Text);
        }

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkBoxList.add(editText);
        return editText;
    }

    public static ImageView addImage(String tag, final String url, final String
            mProductId) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                100,
                100, 17.0f);
        params.setMargins(20, 3, 20, 0);
        ImageView imageView = new ImageView(UILApplication.getAppContext());
        imageView.setLayoutParams(params);
        imageView.setTag(tag);
        // The product id is carried in the content description. The click handler sends "0" when
        // it is empty.
        imageView.setContentDescription(mProductId);

        imageView.setMaxHeight(100);
        imageView.setMaxWidth(100);
        // The PHILAART merchant opens the full-size image from url, and every other merchant gets
        // the promo dialog at the tagged row index. A tag that is not a number falls back to index
        // 0. The static activity must be set before the image is tapped.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productId = "0";
                if (view.getTag() != null && !view.getTag().toString().equals("")) {
                    if (view.getContentDescription() != null && !view.getContentDescription().toString().equalsIgnoreCase(""))
                        productId = view.getContentDescription().toString();

                    try {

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

        loadImageThumb(imageView, url, null);

        return imageView;
    }

    /**
     * The pressed state shows the colour and every other state is transparent. The pressed entry
     * must be added before the empty state set, because a StateListDrawable uses the first state
     * that matches and the empty set matches everything. Alpha 45 of 255 keeps the colour faint,
     * and it fades out over 400 ms.
     */
    public static StateListDrawable makeSelector(int color) {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        res.setAlpha(45);
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        res.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return res;
    }

}

/*
 * Binds a product grid for a RecyclerView, drawing each row from the shared
 * Constants.productsToDisplay list and the per-product entries in Constants.productData. The
 * integer preference "ImageGridDefaultLayoutt" selects one of three row layouts and their holder
 * classes. getItemViewType and onCreateViewHolder pick and inflate the layout, and
 * onBindViewHolder fills it from the product, AppProperty, ClientConfig and feature flags, then
 * routes taps to the RecyclerListner with the bound position. Selection is tracked twice, in the
 * id list kept here and in each Product's selected flag. Cart state is read from
 * AppProperty.orderedCart, and the remove buttons edit it together with
 * QueryCartFragment.itemData.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CircleButton;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Product} .
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used in two ways: the holder constructors call it to apply the asset font to each row's view
     * tree, and the remove-from-cart handlers call it to show the removal message.
     */
    private final WebServices mWs = new WebServices();
    /**
     * Read only by getItemCount. Binding reads Constants.productsToDisplay instead, so the list
     * passed in must match that shared list in size and order, or get(position) in
     * onBindViewHolder returns a different product or throws IndexOutOfBoundsException.
     */
    private final List<Product> mValues;
    /**
     * Built once in the constructor and passed to every displayImage call, so all three layouts
     * share the same placeholder, caching and fade settings.
     */
    private final DisplayImageOptions options;
    /**
     * The Universal Image Loader process-wide singleton. It must be initialised with a
     * configuration elsewhere before the first bind, because displayImage throws
     * IllegalStateException on an uninitialised loader.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Receives every forwarded tap as (clicked view, bound position); the receiver tells the
     * controls apart by the view it is given.
     */
    private RecyclerListner mRecyclerListner;
    /**
     * Zero keeps the cart controls. Any other value hides the quick-add layout and the
     * out-of-stock label. The value starts from the "selected_store" preference and is forced to 1
     * for hidden or catalogue categories, both here and again at each bind.
     */
    private int mStoreOption = 0;
    /**
     * Product ids currently selected; its size is the selection count that addSelection uses to
     * leave multi-select mode. It is kept in step with each Product's selected flag, which is what
     * the rows actually read to draw the checkbox.
     */
    private ArrayList<Integer> mSelectedProductIds = new ArrayList<>();
    private int lastPosition = -1;
    /**
     * Shared across rows: each case 1 or case 2 bind overwrites it with that row's id. Outside a
     * bind it therefore holds the id of whichever row bound last, which is why the click handlers
     * reassign it from their own product before they use it.
     */
    private int selectedProductId = 0;
    /**
     * Recomputed at each case 1 or case 2 bind. It is true when the product has no ProductData
     * list or at most one entry, and that picks the single-quantity controls over the multi-size
     * button.
     */
    private boolean addAll = false;

    /**
     * Stores the list and listener, builds the image options, and works out the initial store
     * option. Both preference reads go through UILApplication.getAppContext(), so the application
     * context must already exist when the adapter is built.
     */
    public MyItemRecyclerViewAdapter(List<Product> items, RecyclerListner recyclerListner) {
        mRecyclerListner = recyclerListner;
        // This first value is overwritten by the identical read after the options are built, so
        // only the later read and the category override decide the final value.
        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");

        mValues = items;
        // Every failure path (loading, empty URI, load error) shows the same ic_error drawable.
        // Images are cached in memory and on disk, rotated by their EXIF data, faded in over 300
        // ms and decoded as RGB_565, which uses two bytes per pixel and has no alpha channel.
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
        // The override needs a non-empty selected category that either appears in
        // ClientConfig.categories_hide (compared in lower case) or contains the app's catalogue
        // string resource, also compared in lower case. Example: if the category lower-cased is in
        // categories_hide, mStoreOption becomes 1 whatever the preference holds. An empty category
        // keeps the preference value.
        if (!AppProperty.selCat.equalsIgnoreCase("") && (ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase())
                || AppProperty.selCat.toLowerCase().contains(UILApplication.getAppContext().getString(R.string.catalogue).toLowerCase()))) {
            mStoreOption = 1;
        }
    }

    /**
     * Clears every selection: it empties the id list and walks the whole shared display list,
     * resetting each flagged product and refreshing only the rows that changed. An empty display
     * list just clears the ids.
     */
    public void removeSelection() {
        mSelectedProductIds.clear();
        // The loop scans Constants.productsToDisplay rather than the id list, so products flagged
        // as selected without being in the id list are cleared too.
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product product = Constants.productsToDisplay.get(i);
            if (product.isSelected()) {
                product.setSelected(false);
                // Writes the same object back into its slot. The flag change is already on that
                // object, so the list contents are unchanged.
                Constants.productsToDisplay.set(i, product);
                // Positions here are indexes into the shared list, which must equal adapter
                // positions for the right rows to refresh.
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Toggles the product at this adapter position. If its id is already in the list, the product
     * is deselected; otherwise it is selected. When the count then reaches zero, multi-select mode
     * ends for the whole screen.
     */
    public void addSelection(int position) {
        Product p = Constants.productsToDisplay.get(position);
        // Membership in mSelectedProductIds, not the product's own flag, decides which way the
        // toggle goes. The two must agree, or the checkbox and the count can drift apart.
        if (mSelectedProductIds.contains(p.getProductId())) {
            mSelectedProductIds.remove(p.getProductId());
            p.setSelected(false);
            Constants.productsToDisplay.set(position, p);
        } else {
            mSelectedProductIds.add(p.getProductId());
            p.setSelected(true);
            Constants.productsToDisplay.set(position, p);
        }

        // Example: with one product selected, tapping it again empties the list, so this branch
        // clears all flags, redraws every row, sets both fragments' MULTILISTMODE to false and
        // calls hideDefaultMenu(false) on each. With two selected, removing one only refreshes
        // that row.
        if (getSelectedCount() == 0) {
            removeSelection();
            // A full refresh on top of removeSelection's per-row notifications, so every visible
            // row redraws its checkbox from the cleared flags.
            notifyDataSetChanged();
            // These are static fields, so the mode is switched off for every instance of the two
            // fragments, not only the one hosting this adapter.
            ProductViewPagerFragment.MULTILISTMODE = false;
            ImageSearchGridFragment.MULTILISTMODE = false;
            ProductViewPagerFragment.hideDefaultMenu(false);
            ImageSearchGridFragment.hideDefaultMenu(false);
        } else {
            // Only this row changes, so only it is rebound to show or hide its checkbox.
            notifyItemChanged(position);
        }
    }

    /**
     * Counts ids, not flagged products, so it reflects only what addSelection and removeSelection
     * have recorded.
     */
    public int getSelectedCount() {
        return mSelectedProductIds.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes alter the selection
     * directly and later calls see them.
     */
    public ArrayList<Integer> getSelectedIds() {
        return mSelectedProductIds;
    }

    /**
     * Fills one row. It refreshes mStoreOption, reads the product from the shared display list,
     * then branches on the layout preference and casts the holder to the matching class. Each
     * branch resets or sets most views explicitly because holders are recycled and still show the
     * previous product's content. Click handlers capture this position argument, so they report
     * the index as it was at bind time until the row is bound again.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The product comes from Constants.productsToDisplay, not mValues, so that shared list
        // must already contain this position.
        final Product p = Constants.productsToDisplay.get(position);
        // Same category rule as the constructor, applied on every bind so a category change takes
        // effect as rows rebind. With an empty category the field keeps whatever an earlier call
        // left in it.
        if (!AppProperty.selCat.equalsIgnoreCase("")) {
            if (!ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase())
                    && !AppProperty.selCat.toLowerCase().contains(UILApplication.getAppContext().getString(R.string.catalogue).toLowerCase())) {
                mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
            }else {
                mStoreOption = 1;
            }
        }
        // For a null entry nothing is touched, and the recycled holder keeps the previous
        // product's views.
        if (p != null) {
            // Must read the same preference as getItemViewType. The holder was created for the
            // value at creation time, and each case casts to its own holder class, so a change of
            // preference while old holders remain would make the casts throw ClassCastException.
            switch (PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt")) {
                // Holder for layout 1. The actual layout is one of three inflated by
                // onCreateViewHolder, so every view used below must exist in each of them.
                case 1: {

                    // INVISIBLE keeps the layout's space in the row, unlike GONE. It applies when
                    // a store option is active or the cart options feature is off.
                    if (mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
                        ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.INVISIBLE);
                    }

                    // The checkbox mirrors the product's own selected flag, which addSelection and
                    // removeSelection maintain.
                    if (!p.isSelected()) {
                        ((ViewHolder1) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder1) holder).checkbox.setVisibility(View.VISIBLE);
                    }
                    // Only the first ProductData entry's stock is used. A product with no entry
                    // (get returns null) or an empty list throws here and is logged, leaving the
                    // four buttons with their previous tint.
                    if (ClientConfig.enablestockModule) {
                        try {
                            double stock = Constants.productData.get(p.getProductId()).get(0).getAvailableStock();
                            // The four colour helpers each test the same feature flag again, so
                            // this outer test and theirs must agree for any tint to change.
                            if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
                                setStockTextColor(stock, ((ViewHolder1) holder).moreInfo);
                                setAddTextColor(stock, ((ViewHolder1) holder).add);
                                setAddMultiTextColor(stock, ((ViewHolder1) holder).multi);
                                setRemoveTextColor(stock, ((ViewHolder1) holder).sub);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // The seven-row price block appears only when the show-all-price feature is
                    // on, the buyer role equals "Admin" ignoring case, prices are shown, and
                    // additional details are present and non-empty. Failing any one of these hides
                    // the whole block.
                    if (!UILApplication.getAppFeatures().isShow_all_price() || !AppProperty.buyerRole.equalsIgnoreCase("Admin")
                            || !AppProperty.showPrice || p.getAdditionalDetails() == null || p.getAdditionalDetails().isEmpty()) {
                        ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.GONE);
                    } else {

                        // Without ProductData for the product the block is hidden, even if every
                        // other condition holds.
                        if (Constants.productData.get(p.getProductId()) != null) {
                            ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_lyt1.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt2.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt3.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt4.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt5.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt6.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt7.setVisibility(View.GONE);

                            // Visibility adds up over all entries, but the texts are rewritten by
                            // each entry. Example: if entry 0 has price2 50 and entry 1 has price2
                            // 0, row 2 stays visible and shows entry 1's formatted 0.
                            for (int i = 0; i < Constants.productData.get(p.getProductId()).size(); i++) {
                                ProductData data = Constants.productData.get(p.getProductId()).get(i);

                                // Entries whose prices are JSON null, or not a JSON object, are
                                // skipped and neither show rows nor change texts.
                                if (!data.getPrices().isJsonNull() && data.getPrices().isJsonObject()) {
                                    JsonObject priceObject = data.getPrices();
                                    // A missing key or a value of zero or less becomes 0. Example:
                                    // {"price1": 120, "price2": -5} gives price1 = 120, price2 =
                                    // 0, and price3 to price7 = 0.
                                    double price1 = (priceObject.has("price1") && priceObject.get("price1").getAsDouble() > 0) ? priceObject.get("price1").getAsDouble() : 0;
                                    double price2 = (priceObject.has("price2") && priceObject.get("price2").getAsDouble() > 0) ? priceObject.get("price2").getAsDouble() : 0;
                                    double price3 = (priceObject.has("price3") && priceObject.get("price3").getAsDouble() > 0) ? priceObject.get("price3").getAsDouble() : 0;
                                    double price4 = (priceObject.has("price4") && priceObject.get("price4").getAsDouble() > 0) ? priceObject.get("price4").getAsDouble() : 0;
                                    double price5 = (priceObject.has("price5") && priceObject.get("price5").getAsDouble() > 0) ? priceObject.get("price5").getAsDouble() : 0;
                                    double price6 = (priceObject.has("price6") && priceObject.get("price6").getAsDouble() > 0) ? priceObject.get("price6").getAsDouble() : 0;
                                    double price7 = (priceObject.has("price7") && priceObject.get("price7").getAsDouble() > 0) ? priceObject.get("price7").getAsDouble() : 0;
                                    // A row is shown only for a positive price, while its text is
                                    // written whether or not the row is visible.
                                    if (price1 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt1.setVisibility(View.VISIBLE);
                                    }
                                    if (price2 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt2.setVisibility(View.VISIBLE);
                                        // When the global price to show is RCP, row 2 (labelled
                                        // RCP) is hidden even with a positive value, because that
                                        // price appears in the highlighted row 8 instead.
                                        if (AppProperty.PriceToShow.equalsIgnoreCase("RCP"))
                                            ((ViewHolder1) holder).price_multi_lyt2.setVisibility(View.GONE);

                                    }
                                    if (price3 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt3.setVisibility(View.VISIBLE );
                                    }
                                    if (price4 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt4.setVisibility(View.VISIBLE );
                                    }
                                    if (price5 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt5.setVisibility(View.VISIBLE);
                                    }
                                    if (price6 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt6.setVisibility(View.VISIBLE);
                                    }

                                    if (price7 > 0) {
                                        ((ViewHolder1) holder).price_multi_lyt7.setVisibility(View.VISIBLE);
                                    }
                                    ((ViewHolder1) holder).price_multi_tv_1.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price1)));
                                    ((ViewHolder1) holder).price_title1.setText("MRP");
                                    ((ViewHolder1) holder).price_multi_tv_2.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price2)));
                                    ((ViewHolder1) holder).price_title2.setText("RCP");
                                    ((ViewHolder1) holder).price_multi_tv_3.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price3)));
                                    ((ViewHolder1) holder).price_title3.setText("DBP");
                                    ((ViewHolder1) holder).price_multi_tv_4.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price4)));
                                    ((ViewHolder1) holder).price_title4.setText("NET");
                                    ((ViewHolder1) holder).price_multi_tv_5.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price5)));
                                    ((ViewHolder1) holder).price_title5.setText("Price5");
                                    ((ViewHolder1) holder).price_multi_tv_6.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price6)));
                                    ((ViewHolder1) holder).price_title6.setText("Price6");
                                    ((ViewHolder1) holder).price_multi_tv_7.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price7)));
                                    ((ViewHolder1) holder).price_title7.setText("Price7");
                                }
                            }
                        } else {
                            ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.GONE);

                        }
                    }
                    // contains() tests for a substring of this joined string, case-sensitively.
                    // Keys "SBP", "RCP", "TAX" and "PRICE WITH TAX" are found, while "sbp" or
                    // "Rcp" are not.
                    String PRICE_TYPES="SBPDBPPRICE WITH TAXRCPMRP";
                    // Shown for the show-all-price feature and visible prices, without the Admin
                    // test used for the block above. The additional details must be a real value,
                    // not null, empty, the text "null" or the text "anyType{}".
                    if (!UILApplication.getAppFeatures().isShow_all_price() || !AppProperty.showPrice
                            || p.getAdditionalDetails() == null || p.getAdditionalDetails().isEmpty()
                            || p.getAdditionalDetails().equalsIgnoreCase("null") || p.getAdditionalDetails().equalsIgnoreCase("anyType{}")) {
                        ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.VISIBLE);

                        // The string must parse as a JSON object: this call is outside any try, so
                        // malformed text makes Gson throw out of the whole bind.
                        JsonObject jobject = new Gson().fromJson(Constants.productsToDisplay.get(position).getAdditionalDetails(), JsonObject.class);

                        ((ViewHolder1) holder).price_multi_tv_1_additional.setText("");
                        ((ViewHolder1) holder).price_title1_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_2_additional.setText("");
                        ((ViewHolder1) holder).price_title2_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_3_additional.setText("");
                        ((ViewHolder1) holder).price_title3_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_4_additional.setText("");
                        ((ViewHolder1) holder).price_title4_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_5_additional.setText("");
                        ((ViewHolder1) holder).price_title5_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);

                        // Reset above first, so each row starts hidden and blank before any key
                        // can show it again.
                        if (!jobject.isJsonNull() && jobject.isJsonObject()) {
                            for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                              String  key = entry.getKey();
                              // Each value must be a JSON primitive. getAsString throws for a
                              // nested object, and numbers come back in their text form, for
                              // example 1250 gives "1250".
                              String  value = entry.getValue().getAsString();

                              // Example: key "sbp" with an empty value is not a substring of
                              // PRICE_TYPES (the check is case-sensitive), so this branch hides
                              // row 1. Key "SBP" with an empty value goes to the else branch,
                              // where the empty value hits continue.
                              if (value.isEmpty()&&!PRICE_TYPES.contains(key)) {

                                    // Keys are compared ignoring case here, unlike the PRICE_TYPES
                                    // test. Any other unmatched key with an empty value hides rows
                                    // 1 to 5.
                                    if (key.equalsIgnoreCase("SBP")) {
                                        ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("DBP")) {
                                        ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("PRICE WITH TAX")) {
                                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("RCP")) {
                                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("MRP")) {
                                        ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);
                                    } else {
                                        ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);

                                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);

                                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);
                                    }

                                } else {
                                    // Thousands separators are removed before parsing. Example:
                                    // "1,250.50" becomes "1250.50", which parses to 1250.5.
                                    value = value.replaceAll(",", "");
                                    // An empty value, or one made only of commas, is skipped and
                                    // leaves its row hidden and blank.
                                    if (value.isEmpty()) {
                                        continue;
                                    }
                                    // Each known key fills a fixed row: SBP in 1, DBP in 2, PRICE
                                    // WITH TAX in 3 (titled "PWT"), RCP in 4 and MRP in 5. Text
                                    // that is not numeric after the commas are removed throws
                                    // NumberFormatException out of the bind.
                                    if (key.equalsIgnoreCase("SBP")) {
                                        double price = Double.parseDouble(value);
                                        ((ViewHolder1) holder).price_multi_tv_1_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price)));
                                        ((ViewHolder1) holder).price_title1_additional.setText("SBP");
                                        // A zero or negative price leaves the row hidden, although
                                        // its text and title are already set.
                                        if (price > 0) {
                                            ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.VISIBLE);
                                        }

                                    } else if (key.equalsIgnoreCase("DBP")) {
                                        double price = Double.parseDouble(value);
                                        ((ViewHolder1) holder).price_multi_tv_2_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price)));
                                        ((ViewHolder1) holder).price_title2_additional.setText("DBP");
                                        if (price > 0) {
                                            ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.VISIBLE);
                                        }
                                    } else if (key.equalsIgnoreCase("PRICE WITH TAX")) {
                                        double price = Double.parseDouble(value);
                                        ((ViewHolder1) holder).price_multi_tv_3_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price)));
                                        ((ViewHolder1) holder).price_title3_additional.setText("PWT");
                                        if (price > 0) {
                                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.VISIBLE);
                                        }
                                        // When PWT is the global price to show, its row here is
                                        // hidden because the same figure is shown in row 8 further
                                        // down.
                                        if (AppProperty.PriceToShow.equalsIgnoreCase("PWT"))
                                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("RCP")) {
                                        double price = Double.parseDouble(value);
                                        ((ViewHolder1) holder).price_multi_tv_4_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price)));
                                        ((ViewHolder1) holder).price_title4_additional.setText("RCP");
                                        if (price > 0) {
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.VISIBLE);
                                        }
                                        // Same rule as PWT: with RCP as the global price, row 4 is
                                        // hidden and row 8 carries the figure.
                                        if (AppProperty.PriceToShow.equalsIgnoreCase("RCP"))
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                    } else if (key.equalsIgnoreCase("MRP")) {
                                        double price = Double.parseDouble(value);
                                        ((ViewHolder1) holder).price_multi_tv_5_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(price)));
                                        ((ViewHolder1) holder).price_title5_additional.setText("MRP");
                                        if (price > 0) {
                                            ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // Holds the product's own price text for row 8 and the rebate views. It is
                        // used as-is, with no number formatting.
                        String price;
                        // An empty price falls back to "0.00". Because trim() is not called first,
                        // a blank price made of spaces is used unchanged.
                        if (Constants.productsToDisplay.get(position).getPriceToShow().isEmpty()) {
                            price = "0.00";
                        } else {
                            price = p.getPriceToShow();
                        }

                        // With the global price set to RCP, row 8 and the rebate title and value
                        // views show the product price under the label "RCP". Row 4 is hidden so
                        // the figure is not shown twice.
                        if (AppProperty.PriceToShow.equalsIgnoreCase("RCP")){
                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol()+price);
                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");
                            // The font file named by AppProperty.fontStyle must exist in the
                            // assets, or createFromAsset throws. A new Typeface is made on each
                            // bind.
                            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(mFont,Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(mFont,Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");

                        }
                        // The PWT case mirrors the RCP one and also hides the main price label and
                        // value, leaving row 8 and the rebate views in bold as the only price
                        // shown.
                        if (AppProperty.PriceToShow.equalsIgnoreCase("PWT")){
                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE );
                            ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol()+price);
                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");
                            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(mFont,Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(mFont,Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setTypeface(mFont,Typeface.BOLD);
                            ((ViewHolder1) holder).mPriceRebateTv.setTypeface(mFont,Typeface.BOLD);
                        }

                    }



                    // For this merchant path the watermark text is taken from the buyer's details.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                        ((ViewHolder1) holder).watermark.setVisibility(View.VISIBLE);
                        try {
                            // Order of preference is buyer name, then company name, then phone,
                            // each used only if non-null and non-empty. If all three are empty the
                            // watermark keeps the text from the holder's previous product.
                            if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                ((ViewHolder1) holder).watermark.setText(AppProperty.buyerName);
                            } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                ((ViewHolder1) holder).watermark.setText(AppProperty.buyercompanyName);
                            } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                ((ViewHolder1) holder).watermark.setText(AppProperty.buyerphone);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This merchant path gets a fixed watermark string. bringToFront moves the
                    // view to the top of its parent's drawing order so it draws over sibling
                    // views.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                        ((ViewHolder1) holder).watermark.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).watermark.bringToFront();
                        try {
                            ((ViewHolder1) holder).watermark.setText(R.string.watermark_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String avlColors = p.getAvlColors();

                    // For this merchant path with a non-null colour list, the item code is hidden
                    // and the colour row takes its place.
                    if (avlColors != null && ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                        ((ViewHolder1) holder).txtItemCode.setVisibility(View.GONE);
                        ((ViewHolder1) holder).tvItemCode.setVisibility(View.GONE);
                        ((ViewHolder1) holder).colorLyt.setVisibility(View.VISIBLE);
                        // Example: " Red | Blue " is trimmed and loses its spaces to give
                        // "Red|Blue", and the next line drops the bars to give "RedBlue".
                        avlColors = avlColors.trim().replaceAll(" ", "").trim();
                        avlColors = avlColors.trim().replaceAll("\\|", "");

                        // A list made only of bars and spaces, such as "|", becomes empty and
                        // hides the colour row.
                        if (avlColors.trim().isEmpty()) {
                            ((ViewHolder1) holder).colorLyt.setVisibility(View.GONE);
                        } else {

                            ((ViewHolder1) holder).colorTv.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).colorTv.setText(avlColors);
                        }
                    } else {
                        ((ViewHolder1) holder).colorLyt.setVisibility(View.GONE);
                    }
                    // The icon is hidden when pe_customizable equals "true" ignoring case, and
                    // shown otherwise, including when the details parse to null. A null or empty
                    // details string makes Gson return null here.
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {
                        AdditionalDetails additionalDetails = new Gson().fromJson(p.getAdditionalDetails(), AdditionalDetails.class);
                        if (additionalDetails != null && additionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder1) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else
                            ((ViewHolder1) holder).isCustomizeIv.setVisibility(View.VISIBLE);
                    }
                    // Sets the shared fields for this row. The cart controls below read them, so
                    // they must be set before the quote-stock and quantity blocks.
                    selectedProductId = p.getProductId();
                    // Example: a product with three ProductData entries gives addAll = false and
                    // shows the multi-size button. One entry, or none, gives true and shows add,
                    // quantity and subtract.
                    addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;


                    // Seller lists are keyed by product name, so two products with the same name
                    // share one seller list.
                    if (AppProperty.sellersForProduct.get(p.getName()) != null) {
                        // The hide flag removes the seller label, the value and the change-seller
                        // button together.
                        if (ClientConfig.hideSellerInfo) {
                            ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);

                            ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                        } else {
                            // A null seller name throws on trim(). The catch then hides all three
                            // seller views rather than leaving the old text in place.
                            try {
                                ((ViewHolder1) holder).tvSeller.setText(p.getSellerName().trim());
                                ((ViewHolder1) holder).tvSeller.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtSeller.setVisibility(View.VISIBLE);

                                // The change-seller button appears only when there is more than
                                // one seller to choose from.
                                if (AppProperty.sellersForProduct.get(p.getName()).size() > 1)
                                    ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.VISIBLE);
                                else
                                    ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                                ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);

                                ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);
                        ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                    }
                    // Runs after the block above and can show the seller views again with the
                    // company name, even when hideSellerInfo has just hidden them.
                    if (UILApplication.getAppFeatures().isShow_seller_name()) {
                        if (p.getSellerCompanyName() != null && !p.getSellerCompanyName().isEmpty()) {
                            ((ViewHolder1) holder).tvSeller.setText(p.getSellerCompanyName().trim());
                            ((ViewHolder1) holder).tvSeller.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).txtSeller.setVisibility(View.VISIBLE);
                        }
                    }
                    // A non-empty style fills the vehicle name row; otherwise the row is hidden.
                    // The catch only logs.
                    try {
                        if (p.getStyle() != null && !p.getStyle().isEmpty()) {
                            ((ViewHolder1) holder).txtVehicleName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvVehicleName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvVehicleName.setText(p.getStyle());
                        } else {
                            ((ViewHolder1) holder).txtVehicleName.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvVehicleName.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sizes are shown only for this merchant path. A value of just "|" counts as
                    // no sizes.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
                        try {
                            if (p.getAvlSizes() != null && !p.getAvlSizes().isEmpty() && !p.getAvlSizes().equalsIgnoreCase("|")) {
                                ((ViewHolder1) holder).txtSizes.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvSizes.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvSizes.setText(p.getAvlSizes());
                            } else {
                                ((ViewHolder1) holder).txtSizes.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvSizes.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This second parse of the additional details fills only the Packing and MRP
                    // rows. Any failure, such as malformed JSON or a non-primitive value, is
                    // logged and leaves those rows as they were.
                    try {
                        if (p.getAdditionalDetails() != null && !p.getAdditionalDetails().equalsIgnoreCase("") && !p.getAdditionalDetails().equalsIgnoreCase("null") && !p.getAdditionalDetails().equalsIgnoreCase("anyType{}")) {
                            JsonObject jobject = new Gson().fromJson(p.getAdditionalDetails(), JsonObject.class);

                            for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                                String key = entry.getKey();
                                // Keys are compared ignoring case, so "packing" and "Packing" are
                                // treated the same.
                                String value = entry.getValue().getAsString();

                                if (key.equalsIgnoreCase("Packing")) { // Packing
                                    if (!value.isEmpty()) {
                                        ((ViewHolder1) holder).txtPacking.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvPacking.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvPacking.setText(value);
                                    } else {
                                        ((ViewHolder1) holder).txtPacking.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvPacking.setVisibility(View.GONE);
                                    }
                                }
                                // The MRP title is set to the key exactly as it appears in the
                                // JSON, so its spelling and case come from the data.
                                if (key.equalsIgnoreCase("MRP")) { // MRP
                                    if (!value.isEmpty()) {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvMrp.setText(String.format("%s%s", Util.addCurrencySymbol(), value));
                                        ((ViewHolder1) holder).txtMrp.setText(key);
                                    } else {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.GONE);
                                    }

                                    // When the currency symbol is "$" the MRP row is always
                                    // hidden, even after being shown just above.
                                    if ((Util.addCurrencySymbol()).equalsIgnoreCase("$")) {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the additional-details block, so with this feature on, the
                    // product's own packing field replaces any Packing value taken from the JSON.
                    if (UILApplication.getAppFeatures().isShow_packing_in_grid()) {
                        if (!p.getPacking().isEmpty()) {
                            ((ViewHolder1) holder).txtPacking.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvPacking.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvPacking.setText(p.getPacking());
                        } else {
                            ((ViewHolder1) holder).txtPacking.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvPacking.setVisibility(View.GONE);
                        }
                    }

                    ((ViewHolder1) holder).btnChangeSeller.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwards the tap with the bound position; the receiver identifies
                            // the control from the view it is given.
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // In quote-stock mode the quantity controls are replaced by an add or remove
                    // toggle, chosen by whether the product is already in the ordered cart.
                    if (ClientConfig.createQuoteStockRequest) {
                        ((ViewHolder1) holder).multi.setVisibility(View.GONE);
                        ((ViewHolder1) holder).add.setVisibility(View.GONE);
                        ((ViewHolder1) holder).edtQty.setVisibility(View.GONE);
                        ((ViewHolder1) holder).sub.setVisibility(View.GONE);

                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder1) holder).addStock.setVisibility(View.GONE);
                            ((ViewHolder1) holder).removeStock.setVisibility(View.VISIBLE);

                        } else {
                            ((ViewHolder1) holder).addStock.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).removeStock.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder1) holder).addStock.setVisibility(View.GONE);
                        ((ViewHolder1) holder).removeStock.setVisibility(View.GONE);
                        // addAll was computed above from the size of the ProductData list.
                        if (addAll) {
                            ((ViewHolder1) holder).multi.setVisibility(View.GONE);
                            ((ViewHolder1) holder).add.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).edtQty.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).sub.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder1) holder).multi.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).add.setVisibility(View.GONE);
                            ((ViewHolder1) holder).edtQty.setVisibility(View.GONE);
                            ((ViewHolder1) holder).sub.setVisibility(View.GONE);
                        }
                    }
                    // getScope() must not return null when the flag is on, since equalsIgnoreCase
                    // is called on it without a check.
                    if (ClientConfig.showExclusiveImage && p.getScope().equalsIgnoreCase("Private"))
                        ((ViewHolder1) holder).newBadge.setVisibility(View.VISIBLE);
                    else
                        ((ViewHolder1) holder).newBadge.setVisibility(View.GONE);


                    ((ViewHolder1) holder).edtQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            mRecyclerListner.OnClickItem(v2, position);
                        }
                    });

                    // Shows the total quantity of the first cart entry for this product, or "0"
                    // when it is not in the cart. Any failure, such as a cart with no entries,
                    // also gives "0".
                    try {
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder1) holder).edtQty.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty());
                        } else {
                            ((ViewHolder1) holder).edtQty.setText("0");
                        }
                    } catch (Exception exp) {
                        ((ViewHolder1) holder).edtQty.setText("0");
                    }

                    ((ViewHolder1) holder).infoLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder1) holder).content_lyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // The header listener is attached only in the horizontal grid layout. In the
                    // other layouts the same view id is bound but left without this listener.
                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                        ((ViewHolder1) holder).header_item_parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecyclerListner.OnClickItem(v, position);
                            }
                        });
                    }

                    ((ViewHolder1) holder).addStock.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v2) {
                            // Resets the shared fields from this handler's own product, because
                            // the fields hold whichever row bound last.
                            selectedProductId = p.getProductId();
                            addAll = true;
                            ((ViewHolder1) holder).edtQty.setText("1");
                            Integer.parseInt(((ViewHolder1) holder).edtQty.getText().toString());
                            // Rebinds every row. Each bind then recomputes addAll and the quantity
                            // text from ProductData and the ordered cart.
                            notifyDataSetChanged();
                        }
                    });
                    ((ViewHolder1) holder).removeStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes this row's product out of every cart structure, but only if it
                            // appears in QueryCartFragment.itemData.
                            selectedProductId = p.getProductId();
                            // A linear search by item id over the cart list. Only the first match
                            // is removed.
                            for (int cartIndex = 0; cartIndex < QueryCartFragment.itemData.size(); cartIndex++) {
                                int pid = QueryCartFragment.itemData.get(cartIndex).getItemId();
                                if (pid == selectedProductId) {
                                    // Removes the entry keyed by this product id from the
                                    // ordered-cart map.
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    // Removes the entry by index, not by value, so cartIndex must
                                    // still point at the matched item.
                                    QueryCartFragment.itemData.remove(cartIndex);
                                    // In POS mode nextaurantCartData is edited at the same index,
                                    // which holds only if that list is kept in the same order as
                                    // itemData.
                                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos))) {
                                        AppProperty.nextaurantCartData.remove(cartIndex);
                                    }
                                    if (MainActivity.mainActivity != null) {
                                        // The activity is reached through a static field; it is
                                        // checked for null because it may not be set when this
                                        // runs.
                                        MainActivity.mainActivity.refreshMenu();
                                    }
                                    mWs.displayMessage(null, "Item Removed", 2);
                                    // Only this row is rebound. That swaps the remove button back
                                    // to add, because the product is no longer in orderedCart.
                                    notifyItemChanged(position);
                                    // Stops after the first match. Carrying on would skip the
                                    // element that shifted into the removed slot.
                                    break;
                                }
                            }
                        }
                    });
                    ((ViewHolder1) holder).multi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder1) holder).sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder1) holder).add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });

                    ((ViewHolder1) holder).moreInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // One try guards name, item code, brand and all price setup. The first
                    // exception, such as a null name or a missing ProductData entry, logs and
                    // skips every step after it.
                    try {
                        String name = p.getName();
                        String itemCode = p.getItemCode();
                        String brand = p.getBrand();

                        // An empty or blank name hides both the label and the value; a null name
                        // throws and ends this try.
                        if (name.trim().isEmpty()) {
                            ((ViewHolder1) holder).tvName.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtName.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder1) holder).tvName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).txtName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvName.setText(name);
                        }

                        // With item codes on, a blank code hides the row. For the merchant path
                        // handled in the colour block the row is never turned visible here, so it
                        // stays hidden as that block left it.
                        if (ClientConfig.showItemcode) {
                            if (itemCode.trim().isEmpty()) {
                                ((ViewHolder1) holder).tvItemCode.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtItemCode.setVisibility(View.GONE);
                            } else {
                                if (!ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                                    ((ViewHolder1) holder).tvItemCode.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).txtItemCode.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).tvItemCode.setText(itemCode);
                                }
                            }
                        } else {
                            ((ViewHolder1) holder).tvItemCode.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtItemCode.setVisibility(View.GONE);
                        }
                        // Brand follows the same rule as the name: shown only when enabled and not
                        // blank.
                        if (ClientConfig.showBrand) {
                            if (brand.trim().isEmpty()) {
                                ((ViewHolder1) holder).tvBrand.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtBrand.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder1) holder).tvBrand.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtBrand.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvBrand.setText(brand);
                            }
                        } else {
                            ((ViewHolder1) holder).tvBrand.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtBrand.setVisibility(View.GONE);
                        }
                        ((ViewHolder1) holder).tvPrice.setText("");
                        // "Multiple" marks a product sold in several sizes. Its price and units
                        // come from the first ProductData entry.
                        if (p.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            // A missing ProductData entry throws here, which ends the try and
                            // leaves the price views blank from the reset just above.
                            String value = Constants.productData.get(p.getProductId()).get(0).getSizeUnitValue().trim();
                            String unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                            // Example: unit "kg" becomes " / kg" when the ordering-unit feature is
                            // on. A blank unit is left unchanged.
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                unit = String.format(" / %s", unit);
                            }

                            // Three cases. With prices hidden, every price view is hidden. With
                            // price1 non-zero, price1 is shown with the size and unit. Otherwise
                            // only the size and unit are shown. String.valueOf prints a double
                            // zero as "0.0" and an int zero as "0", and the second test catches
                            // both.
                            if (!AppProperty.showPrice) {

                                ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                // In the horizontal grid the label shows the global price type
                                // name instead of the generic price string.
                                if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                    ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                }
                                ((ViewHolder1) holder).tvPrice.setText(Util.showSizeUnitWithPrice(p.getProductId(), "", value, unit, true));
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);

                            } else if (!String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("")
                                    && !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0.0")
                                    && !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0")) {

                                ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                    ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                }
                                ((ViewHolder1) holder).tvPrice.setText(Util.showSizeUnitWithPrice(p.getProductId(),
                                        String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim(), value, unit, true));
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                            } else {

                                ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                    ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                }
                                ((ViewHolder1) holder).tvPrice.setText(Util.showSizeUnitWithPrice(p.getProductId(), "", value, unit, true));
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);

                            }
                        } else {
                            // Both start as null, so if getAvlSizes or the unit lookup fails, the
                            // price is still formatted with whatever was read before the failure.
                            String value = null, unit = null;
                            try {
                                value = p.getAvlSizes();
                                // Without ProductData, unit stays null and the unit test below
                                // throws on trim(). The inner catch logs it and the price is
                                // formatted with a null unit.
                                if (Constants.productData.get(p.getProductId()) != null) {
                                    unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                                }
                                if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                    unit = String.format(" / %s", unit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With prices hidden, the label, value, layout and discount are all
                            // blanked and hidden.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder1) holder).txtPrice.setText("");
                                ((ViewHolder1) holder).tvPrice.setText("");
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                            } else {
                                // Example: "0.00", "0.0", "0" and "" all count as no price and
                                // hide the price views. "12.50" is shown.
                                String price = p.getPriceToShow().trim();

                                if (!price.equals("") && !price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
                                    ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));

                                    // Same label rule as the multiple-size case.
                                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                        ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                    }
                                    ((ViewHolder1) holder).tvPrice.setText(Util.showSizeUnitWithPrice(p.getProductId(), p.getPriceToShow(), value, unit, false));
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                                } else {
                                    ((ViewHolder1) holder).txtPrice.setText("");
                                    ((ViewHolder1) holder).tvPrice.setText("");
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ViewHolder1) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // When grid images are enabled, the image is loaded even if the grid-page
                    // feature hides the view.
                    if (ClientConfig.showGridImage) {
                        if (UILApplication.getAppFeatures().isShow_image_grid_page())
                            ((ViewHolder1) holder).imageView.setVisibility(View.VISIBLE);
                        else
                            ((ViewHolder1) holder).imageView.setVisibility(View.GONE);

                        // The options decide the placeholders and caching. The listener shows the
                        // progress bar from the start of loading until it completes or fails.
                        imageLoader.displayImage(p.getImageURL(), ((ViewHolder1) holder).imageView, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                ((ViewHolder1) holder).progressBar.setProgress(0);
                                ((ViewHolder1) holder).progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ((ViewHolder1) holder).progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((ViewHolder1) holder).progressBar.setVisibility(View.GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            // Integer percent of bytes read. Example: current 512 of total 2048
                            // gives 25.
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                ((ViewHolder1) holder).progressBar.setProgress(Math.round(100.0f * current / total));
                            }
                        });
                    } else {
                        ((ViewHolder1) holder).imageView.setVisibility(View.GONE);
                    }

                    // With RCP or PWT as the global price, row 8 carries the figure, so the
                    // regular price label, value and layout are hidden after everything above has
                    // set them.
                    if (AppProperty.PriceToShow.equalsIgnoreCase("RCP") || AppProperty.PriceToShow.equalsIgnoreCase("PWT")){
                        ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                        ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                    }
                    /* rebate and discount holder */
                    double rebate = 0.0;
                    // The rebate and discount below start from the price on screen. A rebate
                    // percentage reduces the base, and a discount percentage is taken from the
                    // already rebated price.
                    String rebatett;
                    String rebateperc;
                    double actualPrice = 0;
                    // Takes the price back from the on-screen text with the currency symbol
                    // removed, so this must run after the price views are filled.
                    String priceCalculate = Util.removeCurrencySymbol(((ViewHolder1) holder).tvPrice.getText().toString().trim());
                    // Only whole digits qualify. Example: "250" is kept, but "250.50" or text with
                    // a unit falls back to the product's own price text. If that is "Multiple",
                    // parseDouble fails below and actualPrice stays 0.
                    if (priceCalculate.matches("[0-9]+")) {
                        priceCalculate = Util.removeCurrencySymbol(((ViewHolder1) holder).tvPrice.getText().toString().trim());
                    } else {
                        priceCalculate = p.getPriceToShow();
                    }
                    // An empty price becomes "0" so it parses to zero rather than throwing.
                    if (priceCalculate.isEmpty()) {
                        priceCalculate = "0";
                    }
                    try {
                        // When tax is applied and GST is deducted at order time, the base is the
                        // price with GST removed by CommonUtils. Otherwise it is the parsed price.
                        if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                            actualPrice = CommonUtils.deductGSTOnPriceDiscount(Double.parseDouble(priceCalculate), p.getGST());
                        else
                            actualPrice = Double.parseDouble(priceCalculate);
                    } catch (NumberFormatException e) {
                        // A parse failure leaves actualPrice at 0, so any rebate or discount is
                        // worked out on zero.
                        e.printStackTrace();
                    }
                    ((ViewHolder1) holder).mRebateLyt.setVisibility(View.GONE);
                    ((ViewHolder1) holder).discountLyt.setVisibility(View.GONE);
                    ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.GONE);
                    // Only the first ProductData entry's rebate is read. An empty rebate skips the
                    // block and leaves the rebate layout hidden.
                    if (Constants.productData.get(p.getProductId()) != null && !Constants.productData.get(p.getProductId()).get(0).getRebate().isEmpty()) {
                        // The percent sign is removed only to test that the value is positive. The
                        // original text decides below whether it is a percentage or a fixed
                        // amount.
                        rebatett = Constants.productData.get(p.getProductId()).get(0).getRebate().replace("%", "");
                        // A rebate of zero or less hides the rebate row.
                        if (!rebatett.trim().isEmpty() && Double.parseDouble(rebatett) > 0) {
                            // The extra checks skip the price calculation when the price text
                            // contains "More". In that case the rebate layout is still shown by
                            // the line after this block, with whatever rebate text it already had.
                            if (Constants.productData.get(p.getProductId()) != null && !priceCalculate.isEmpty() && !(priceCalculate.contains("More"))) {
                                double rebatePrice;
                                // Example: a base of 1000 and a rebate of "10%" give rebate 100
                                // and a rebated price of 900, and the rebate text shows "10%".
                                if (Constants.productData.get(p.getProductId()).get(0).getRebate().contains("%")) {
                                    rebateperc = Constants.productData.get(p.getProductId()).get(0).getRebate();
                                    ((ViewHolder1) holder).mRebateTv.setText(rebateperc);

                                    double percentage = Double.parseDouble(rebateperc.replace("%", ""));
                                    rebate = (percentage * actualPrice) / 100;
                                    rebatePrice = actualPrice - rebate;
                                } else {
                                    // A fixed rebate is passed through Util.formater and parsed
                                    // back. Example: "50" on a base of 1000 gives a rebated price
                                    // of 950, and the text shows the currency symbol and 50.0,
                                    // since %s prints a double that way.
                                    rebate = Double.parseDouble(Util.formater.format(Double.parseDouble(Constants.productData.get(p.getProductId()).get(0).getRebate())));

                                    rebatePrice = actualPrice - rebate;
                                    ((ViewHolder1) holder).mRebateTv.setText(String.format("%s%s", Util.addCurrencySymbol(), rebate));
                                }

                                ((ViewHolder1) holder).mRebateLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);
                                // A rebate larger than the price is clamped. Example: a fixed 1200
                                // on 1000 gives -200, which is shown as 0.
                                if (rebatePrice < 0) {
                                    rebatePrice = 0;
                                }
                                ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).discountPriceTv.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(rebatePrice)));

                            }
                            ((ViewHolder1) holder).mRebateLyt.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder1) holder).mRebateLyt.setVisibility(View.GONE);
                        }
                    }

                    // Like the rebate block, but applied after it. When both apply, the discount
                    // block writes the sale-price text last, so the final text includes both
                    // reductions.
                    double discount = 0.0;
                    String discountt;
                    String discountperc;
                    if (Constants.productData.get(p.getProductId()) != null && !Constants.productData.get(p.getProductId()).get(0).getDiscount().isEmpty()) {
                        // The percent sign is stripped only for the positivity test, as with the
                        // rebate.
                        discountt = Constants.productData.get(p.getProductId()).get(0).getDiscount().replace("%", "");
                        if (!discountt.trim().isEmpty() && Double.parseDouble(discountt) > 0) {
                            if (Constants.productData.get(p.getProductId()) != null && !priceCalculate.isEmpty() && !(priceCalculate.contains("More"))) {
                                double discountPrice;
                                // Example: base 1000, rebate 100 and discount "5%" give discount 5
                                // × 900 / 100 = 45.
                                if (Constants.productData.get(p.getProductId()).get(0).getDiscount().contains("%")) {
                                    discountperc = Constants.productData.get(p.getProductId()).get(0).getDiscount();
                                    ((ViewHolder1) holder).discountTv.setText(discountperc);

                                    double percentage = Double.parseDouble(discountperc.replace("%", ""));
                                    discount = (percentage * (actualPrice - rebate)) / 100;

                                } else {
                                    discount = Double.parseDouble(Util.formater.format(Double.parseDouble(Constants.productData.get(p.getProductId()).get(0).getDiscount())));
                                    ((ViewHolder1) holder).discountTv.setText(String.format("%s%s", Util.addCurrencySymbol(), discount));
                                }
                                // With GST deduction on, tax is added back after both reductions.
                                // Example: a GST-free base of 1000, rebate 100, discount 45 and
                                // GST "18%" give 855 + 153.9 = 1008.9.
                                if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) {
                                    actualPrice = (actualPrice - rebate) - discount;
                                    double gst = (Double.parseDouble(p.getGST().replace("%", "")) * actualPrice) / 100;
                                    discountPrice = actualPrice + gst;
                                } else {
                                    // Without GST: 1000 − 100 − 45 gives a sale price of 855.
                                    discountPrice = actualPrice - rebate - discount;
                                }
                                // A negative sale price is shown as 0.
                                if (discountPrice < 0) {
                                    discountPrice = 0;
                                }
                                ((ViewHolder1) holder).discountLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);
                                ((ViewHolder1) holder).discountPriceTv.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(discountPrice)));

                            }
                        } else {
                            ((ViewHolder1) holder).discountLyt.setVisibility(View.GONE);
                            ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.GONE);
                        }
                    }

                    // The parent layout is hidden only when both amounts stay zero, which is also
                    // the case when the rebate or discount blocks did not compute a price.
                    if (discount == 0.0 && rebate == 0.0) {
                        ((ViewHolder1) holder).mRebate_Parent_Lyt.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder1) holder).mRebate_Parent_Lyt.setVisibility(View.VISIBLE);
                    }

                    // Ends layout 1. Layouts 2 and 3 below repeat a smaller set of the same steps
                    // on their own holder classes.
                    break;
                }
                // Layout 2 shows name, item code, colour, price with a struck-through MRP, and
                // stock, with the same cart controls as layout 1.
                case 2: {
                    // The quick-cart feature decides whether the quick-add layout is visible; the
                    // store option test below can then hide it again.
                    if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_product_quick_cart))) {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.GONE);
                    }

                    // Any store option hides the quick-add layout whatever the feature says.
                    if (mStoreOption != 0) {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.GONE);
                    }

                    // Same selected-flag mirror as layout 1.
                    if (!p.isSelected()) {
                        ((ViewHolder2) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder2) holder).checkbox.setVisibility(View.VISIBLE);
                    }
                    ((ViewHolder2) holder).itemcodeTv.setText(p.getItemCode());
                    // For this merchant path, the watermark uses the buyer's details, the item
                    // code row is shown and the name row is hidden.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                        ((ViewHolder2) holder).watermark.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).itemcodeLyt.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).nameLyt.setVisibility(View.GONE);
                        try {
                            if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                ((ViewHolder2) holder).watermark.setText(AppProperty.buyerName);
                            } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                ((ViewHolder2) holder).watermark.setText(AppProperty.buyercompanyName);
                            } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                ((ViewHolder2) holder).watermark.setText(AppProperty.buyerphone);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                        ((ViewHolder2) holder).watermark.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).watermark.bringToFront();
                        try {
                            ((ViewHolder2) holder).watermark.setText(R.string.watermark_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same customisation rule as layout 1: the icon is hidden only when
                    // pe_customizable is "true".
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {
                        AdditionalDetails additionalDetails = new Gson().fromJson(p.getAdditionalDetails(), AdditionalDetails.class);
                        if (additionalDetails != null && additionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder2) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else
                            ((ViewHolder2) holder).isCustomizeIv.setVisibility(View.VISIBLE);
                    }
                    // The titles are only ever made visible here, never hidden, so their default
                    // comes from the layout file.
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_grid_title))) {
                        ((ViewHolder2) holder).colorTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).itemcodeTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mNameTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mPriceTitle.setVisibility(View.VISIBLE);
                    }

                    // Same shared-field update as layout 1, used below for the cart controls.
                    selectedProductId = p.getProductId();
                    addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;

                    // The price views are cleared first. A failure, for example a product without
                    // ProductData, is logged and skips the rest of the name, colour, stock and
                    // price setup.
                    ((ViewHolder2) holder).mPriceTv.setText("");
                    ((ViewHolder2) holder).mPriceMrp.setText("");
                    ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                    try {
                        ((ViewHolder2) holder).mNameTv.setText(p.getName());

                        String avlColors = p.getAvlColors();

                        if (avlColors != null && ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                            ((ViewHolder2) holder).itemcodeLyt.setVisibility(View.GONE);
                            ((ViewHolder2) holder).colorLyt.setVisibility(View.VISIBLE);

                            avlColors = avlColors.trim().replaceAll(" ", "").trim();

                            avlColors = avlColors.trim().replaceAll("\\|", "");

                            if (avlColors.trim().isEmpty()) {
                                ((ViewHolder2) holder).colorLyt.setVisibility(View.GONE);
                            } else {

                                ((ViewHolder2) holder).colorLyt.setVisibility(View.VISIBLE);
                                ((ViewHolder2) holder).colorTv.setText(avlColors);
                            }
                        } else {
                            ((ViewHolder2) holder).colorLyt.setVisibility(View.GONE);
                        }

                        UILApplication.getAppContext().getString(R.string.more_multi_price);
                        // As in layout 1, a multiple-size product shows price1 with the first
                        // entry's size and unit, or just the size and unit when price1 is zero.
                        // The MRP is added below it with the "More" suffix.
                        if (p.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            String value = Constants.productData.get(p.getProductId()).get(0).getSizeUnitValue().trim();
                            String unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                unit = String.format(" / %s", unit);
                            }

                            // With prices hidden, the size text is still written but its layout
                            // and the MRP layout are hidden.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder2) holder).mPriceTv.setText(Util.showSizeUnitWithPrice(p.getProductId(), "", value, unit, true));
                                ((ViewHolder2) holder).mPriceMrp.setText("");
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                                ((ViewHolder2) holder).mMrpLayout.setVisibility(View.GONE);
                            } else if (!String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("") &&
                                    !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0.0") &&
                                    !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0")) {
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder2) holder).mPriceTv.setText(Util.showSizeUnitWithPrice(p.getProductId(),
                                        String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim(), value, unit, true));
                                // true selects the HTML form with the "More" suffix, for products
                                // with several sizes.
                                setMrpPrice(p, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, true);
                            } else {
                                ((ViewHolder2) holder).mPriceTv.setText(Util.showSizeUnitWithPrice(p.getProductId(), "", value, unit, true));
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                setMrpPrice(p, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, true);
                            }
                        } else {
                            // Stock is checked only for single-size products. A missing
                            // ProductData entry throws here and skips the rest of the try.
                            if (ClientConfig.enablestockModule) {
                                double stock = Constants.productData.get(p.getProductId()).get(0).getAvailableStock();
                                if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
                                    setStockTextColor(stock, ((ViewHolder2) holder).moreInfo);
                                    setAddTextColor(stock, ((ViewHolder2) holder).add);
                                    setAddMultiTextColor(stock, ((ViewHolder2) holder).multi);
                                    setRemoveTextColor(stock, ((ViewHolder2) holder).sub);
                                }
                                // Zero or negative stock shows the out-of-stock label, unless a
                                // store option hides it.
                                if (stock <= 0) {
                                    ((ViewHolder2) holder).mOutOffStockTv.setText(UILApplication.getAppContext().getString(R.string.out_of_stock));
                                    if (mStoreOption != 0) {
                                        ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                                    } else {
                                        ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                                }
                            } else {
                                ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                            }

                            // Hiding prices blanks the price and MRP text but leaves the MRP
                            // layout's visibility as it was.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder2) holder).mPriceTv.setText("");
                                ((ViewHolder2) holder).mPriceMrp.setText("");
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                            } else {
                                // Sizes, the trimmed price and the first entry's unit feed the
                                // price text. The unit lookup throws without ProductData.
                                String value = p.getAvlSizes();
                                String price = p.getPriceToShow().trim();
                                String unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                                if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                    unit = String.format(" / %s", unit);
                                }
                                // The same zero forms as layout 1 ("", "0", "0.0", "0.00") hide
                                // the price layout.
                                if (!price.equals("") && !price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
                                    ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                    ((ViewHolder2) holder).mPriceTv.setText(Util.showSizeUnitWithPrice(p.getProductId(), p.getPriceToShow(), value, unit, false));
                                    // false selects the plain struck-through MRP with no "More"
                                    // suffix.
                                    setMrpPrice(p, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, false);
                                } else {
                                    ((ViewHolder2) holder).mPriceTv.setText("");
                                    ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ViewHolder2) holder).edtQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            mRecyclerListner.OnClickItem(v2, position);
                        }
                    });
                    // Same quote-stock toggle and single or multiple choice as layout 1.
                    if (ClientConfig.createQuoteStockRequest) {
                        ((ViewHolder2) holder).multi.setVisibility(View.GONE);
                        ((ViewHolder2) holder).add.setVisibility(View.GONE);
                        ((ViewHolder2) holder).edtQty.setVisibility(View.GONE);
                        ((ViewHolder2) holder).sub.setVisibility(View.GONE);

                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder2) holder).addStock.setVisibility(View.GONE);
                            ((ViewHolder2) holder).removeStock.setVisibility(View.VISIBLE);

                        } else {
                            ((ViewHolder2) holder).addStock.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).removeStock.setVisibility(View.GONE);
                        }
                    } else {

                        ((ViewHolder2) holder).addStock.setVisibility(View.GONE);
                        ((ViewHolder2) holder).removeStock.setVisibility(View.GONE);
                        if (addAll) {
                            ((ViewHolder2) holder).multi.setVisibility(View.GONE);
                            ((ViewHolder2) holder).add.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).edtQty.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).sub.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder2) holder).multi.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).add.setVisibility(View.GONE);
                            ((ViewHolder2) holder).edtQty.setVisibility(View.GONE);
                            ((ViewHolder2) holder).sub.setVisibility(View.GONE);
                        }
                    }
                    // Same quantity rule as layout 1: the first cart entry's total, or "0" on
                    // absence or failure.
                    try {
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder2) holder).edtQty.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty());
                        } else {
                            ((ViewHolder2) holder).edtQty.setText("0");
                        }
                    } catch (Exception exp) {
                        ((ViewHolder2) holder).edtQty.setText("0");
                    }

                    ((ViewHolder2) holder).addStock.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v2) {
                            selectedProductId = p.getProductId();
                        }
                    });
                    ((ViewHolder2) holder).removeStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same removal as layout 1, including the POS list edited at the same
                            // index. This handler does not call notifyItemChanged, so the row
                            // keeps its remove button until it is next rebound.
                            selectedProductId = p.getProductId();
                            for (int cartIndex = 0; cartIndex < QueryCartFragment.itemData.size(); cartIndex++) {
                                int pid = QueryCartFragment.itemData.get(cartIndex).getItemId();
                                if (pid == selectedProductId) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    QueryCartFragment.itemData.remove(cartIndex);
                                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos))) {
                                        AppProperty.nextaurantCartData.remove(cartIndex);
                                    }
                                    if (MainActivity.mainActivity != null) {
                                        MainActivity.mainActivity.refreshMenu();
                                    }
                                    mWs.displayMessage(null, "Item Removed", 2);
                                    // Stops at the first match, since removing by index shifts the
                                    // later entries down.
                                    break;
                                }
                            }
                        }
                    });
                    ((ViewHolder2) holder).multi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder2) holder).sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder2) holder).add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });

                    ((ViewHolder2) holder).moreInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });


                    ((ViewHolder2) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // Layout 2 shows the image whenever grid images are enabled and does not check
                    // the grid-page feature used by layout 1.
                    if (ClientConfig.showGridImage) {
                        ((ViewHolder2) holder).imageView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(p.getImageURL(), ((ViewHolder2) holder).imageView, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                ((ViewHolder2) holder).progressBar.setProgress(0);
                                ((ViewHolder2) holder).progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ((ViewHolder2) holder).progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((ViewHolder2) holder).progressBar.setVisibility(View.GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                ((ViewHolder2) holder).progressBar.setProgress(Math.round(100.0f * current / total));
                            }
                        });
                    } else {
                        ((ViewHolder2) holder).imageView.setVisibility(View.GONE);

                    }

                    break;
                }

                // Layout 3 shows image, name, item code, colour and price, with add and pick
                // buttons that change colour while pressed.
                case 3: {

                    // Same selected-flag mirror as the other layouts.
                    if (!p.isSelected()) {
                        ((ViewHolder3) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder3) holder).checkbox.setVisibility(View.VISIBLE);
                    }

                    // Same customisation rule as the other layouts.
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {

                        AdditionalDetails additionalDetails = new Gson().fromJson(p.getAdditionalDetails(), AdditionalDetails.class);
                        if (additionalDetails != null && additionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder3) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder3) holder).isCustomizeIv.setVisibility(View.VISIBLE);
                        }

                    }
                    // As in layout 2, the titles are only ever made visible here.
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_grid_title))) {
                        ((ViewHolder3) holder).color_title.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).dnoText.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).name_title.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).priceTitle.setVisibility(View.VISIBLE);
                    }

                    ((ViewHolder3) holder).imageWishlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    ((ViewHolder3) holder).infoLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            mRecyclerListner.OnClickItem(v2, position);
                        }
                    });

                    ((ViewHolder3) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            mRecyclerListner.OnClickItem(v2, position);
                        }
                    });

                    // With quick pick off, the add and pick button row is hidden. It is never made
                    // visible again here, so a recycled holder keeps it hidden.
                    if (!AppProperty.showQuickPick) {
                        ((ViewHolder3) holder).buttonLay.setVisibility(View.GONE);
                    }
                    // For this merchant path the buyer-detail watermark replaces the name.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                        ((ViewHolder3) holder).watermark.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).name.setVisibility(View.GONE);
                        try {
                            if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                ((ViewHolder3) holder).watermark.setText(AppProperty.buyerName);
                            } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                ((ViewHolder3) holder).watermark.setText(AppProperty.buyercompanyName);
                            } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                ((ViewHolder3) holder).watermark.setText(AppProperty.buyerphone);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                        ((ViewHolder3) holder).watermark.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).watermark.bringToFront();
                        try {
                            ((ViewHolder3) holder).watermark.setText(R.string.watermark_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String avlColors = p.getAvlColors();
                    // Same colour clean-up as layout 1. Here it hides the item code row in favour
                    // of the colour row.
                    if (avlColors != null && ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                        ((ViewHolder3) holder).dno.setVisibility(View.GONE);
                        ((ViewHolder3) holder).dnoText.setVisibility(View.GONE);
                        ((ViewHolder3) holder).color_layout.setVisibility(View.VISIBLE);

                        avlColors = avlColors.trim().replaceAll(" ", "").trim();
                        avlColors = avlColors.trim().replaceAll("\\|", "");

                        if (avlColors.trim().isEmpty()) {
                            ((ViewHolder3) holder).color_layout.setVisibility(View.GONE);

                        } else {
                            ((ViewHolder3) holder).colorTv.setText(avlColors);
                            ((ViewHolder3) holder).color_layout.setVisibility(View.VISIBLE);

                        }
                    } else {
                        ((ViewHolder3) holder).color_layout.setVisibility(View.GONE);
                    }

                    // Same exclusive badge rule as layout 1.
                    if (ClientConfig.showExclusiveImage && p.getScope().equalsIgnoreCase("Private"))
                        ((ViewHolder3) holder).newBadge.setVisibility(View.VISIBLE);
                    else
                        ((ViewHolder3) holder).newBadge.setVisibility(View.GONE);

                    ((ViewHolder3) holder).add.setOnTouchListener(new View.OnTouchListener() {
                        // While the finger is down, the background and text colours swap to give
                        // pressed feedback; on release they swap back.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((ViewHolder3) holder).add.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_background));
                                ((ViewHolder3) holder).add.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                ((ViewHolder3) holder).add.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_text));
                                ((ViewHolder3) holder).add.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                            }
                            // Returning false leaves the event unconsumed, so the button's click
                            // listener below still fires.
                            return false;
                        }
                    });
                    ((ViewHolder3) holder).pick.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((ViewHolder3) holder).pick.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_background));
                                ((ViewHolder3) holder).pick.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                ((ViewHolder3) holder).pick.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_text));
                                ((ViewHolder3) holder).pick.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                            }
                            return false;
                        }
                    });
                    ((ViewHolder3) holder).pick.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    ((ViewHolder3) holder).add.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });

                    ((ViewHolder3) holder).priceTitle.setText("");
                    ((ViewHolder3) holder).price.setText("");
                    ((ViewHolder3) holder).dno.setText("");
                    // Name, price and item code are set inside one try. The price and item code
                    // views are cleared just above, so a failure leaves them blank.
                    try {
                        ((ViewHolder3) holder).name.setText(p.getName());

                        UILApplication.getAppContext().getString(R.string.more_multi_price);
                        // Same multiple-size rule as layout 1, except that the price title is
                        // blanked when price1 is zero.
                        if (p.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            String value = Constants.productData.get(p.getProductId()).get(0).getSizeUnitValue().trim();
                            String unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                unit = String.format(" / %s", unit);
                            }

                            // Hidden prices blank the title, the price and the discount price.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder3) holder).priceTitle.setText("");
                                ((ViewHolder3) holder).price.setText("");
                                ((ViewHolder3) holder).discount_price.setText("");
                            } else if (!String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("") &&
                                    !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0.0") &&
                                    !String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim().equals("0")) {

                                ((ViewHolder3) holder).priceTitle.setText(UILApplication.getAppContext().getString(R.string.price));
                                ((ViewHolder3) holder).price.setText(Util.showSizeUnitWithPrice(p.getProductId(),
                                        String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim(), value, unit, true));

                            } else {
                                ((ViewHolder3) holder).priceTitle.setText("");
                                ((ViewHolder3) holder).price.setText(Util.showSizeUnitWithPrice(p.getProductId(), "", value, unit, true));
                            }
                        } else {
                            // The unit lookup throws when the product has no ProductData, which
                            // leaves the price blank.
                            String value = p.getAvlSizes();
                            String unit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !unit.trim().isEmpty()) {
                                unit = String.format(" / %s", unit);
                            }
                            if (!AppProperty.showPrice) {
                                ((ViewHolder3) holder).priceTitle.setText("");
                                ((ViewHolder3) holder).price.setText("");
                                ((ViewHolder3) holder).discount_price.setText("");
                            } else {
                                String price = p.getPriceToShow().trim();

                                // Same zero forms as the other layouts hide the price and title
                                // text.
                                if (!price.equals("") && !price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
                                    ((ViewHolder3) holder).priceTitle.setText(UILApplication.getAppContext().getString(R.string.price));
                                    ((ViewHolder3) holder).price.setText(Util.showSizeUnitWithPrice(p.getProductId(),
                                            p.getPriceToShow(), value, unit, false));

                                } else {
                                    ((ViewHolder3) holder).priceTitle.setText("");
                                    ((ViewHolder3) holder).price.setText("");
                                }
                            }
                        }

                        // An empty item code hides both views. A null item code throws, and the
                        // catch below logs it.
                        if (p.getItemCode().isEmpty()) {
                            ((ViewHolder3) holder).dnoText.setVisibility(View.GONE);
                            ((ViewHolder3) holder).dno.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder3) holder).dno.setText(p.getItemCode());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((ViewHolder3) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        // Replaces the listener set on the image earlier in this bind; both
                        // forward the same view and position.
                        @Override
                        public void onClick(View v) {
                            mRecyclerListner.OnClickItem(v, position);
                        }
                    });
                    // Same image loading as layout 2, with the view always visible when grid
                    // images are on.
                    if (ClientConfig.showGridImage) {
                        ((ViewHolder3) holder).imageView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(p.getImageURL(), ((ViewHolder3) holder).imageView, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                ((ViewHolder3) holder).progressBar.setProgress(0);
                                ((ViewHolder3) holder).progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ((ViewHolder3) holder).progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((ViewHolder3) holder).progressBar.setVisibility(View.GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                ((ViewHolder3) holder).progressBar.setProgress(Math.round(100.0f * current / total));
                            }
                        });
                    } else {
                        ((ViewHolder3) holder).imageView.setVisibility(View.GONE);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Counts the constructor's list, while binding reads Constants.productsToDisplay, so the two
     * lists must hold the same number of items.
     */
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Shows the MRP from the product's additional-details JSON, struck through, in the given
     * layout. The layout is made visible only for a non-zero MRP and hidden when the currency
     * symbol is "$". In every other case its visibility is left as the caller set it.
     */
    private void setMrpPrice(Product product, LinearLayout mPriceLayout, TextView mPriceMrp, boolean multiprice) {
        // The "More" suffix in green HTML, appended only in the multiple-size form.
        String more = "<font color='#32CD32'>More</font>";
        // Null, empty, "null", "anyType{}" and "{}" all count as no details, and the method
        // returns without touching the views.
        if (product.getAdditionalDetails() != null && !product.getAdditionalDetails().equalsIgnoreCase("") && !product.getAdditionalDetails().equalsIgnoreCase("null")
                && !product.getAdditionalDetails().equalsIgnoreCase("anyType{}") && !product.getAdditionalDetails().equalsIgnoreCase("{}")) {
            try {
                // Uses org.json here, unlike the Gson parsing elsewhere. Malformed JSON throws
                // JSONException, which is caught below.
                JSONObject jobjectProduct = new JSONObject(product.getAdditionalDetails());
                String mrp;
                // A missing key is treated as "0", which the next test rejects.
                if (jobjectProduct.has("MRP")) {
                    mrp = jobjectProduct.getString("MRP");
                } else {
                    mrp = "0";
                }
                // Example: MRP "499" shows the currency symbol and the formatted 499. "0" or ""
                // leave the layout as it was.
                if (!mrp.equalsIgnoreCase("0") && !mrp.equalsIgnoreCase("")) {
                    mPriceLayout.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns the font tag into styled text, so only the suffix is
                    // green.
                    if (multiprice) {
                        mPriceMrp.setText(Html.fromHtml(Util.addCurrencySymbol() + Util.formater.format(Double.parseDouble(mrp.trim())) + more));
                    } else {
                        mPriceMrp.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(Double.parseDouble(mrp.trim()))));
                    }
                    // The strike-through flag is OR'd into the existing paint flags, so any other
                    // flags stay as they were.
                    mPriceMrp.setPaintFlags(mPriceMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Applied after any display above, so a "$" currency always hides the MRP layout.
                if ((Util.addCurrencySymbol()).equalsIgnoreCase("$")) {
                    mPriceLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A non-numeric MRP makes parseDouble throw before the layout changes; it is
                // logged and the views are left as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the layout for the view type that getItemViewType returned and wraps it in the
     * matching holder class. Any other type would return a null holder, but getItemViewType only
     * produces 1, 2 or 3.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view1;
                // The horizontal grid feature takes priority. Otherwise the product-card flag
                // picks between the two card layouts. All three layouts share ViewHolder1, so each
                // must contain every view that class binds.
                if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_horozontal, parent, false);
                } else if (!UILApplication.getAppFeatures().isShow_product_card_layout()) {
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item, parent, false);
                } else {
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item1, parent, false);
                }

                holder = new ViewHolder1(view1);
                break;
            case 2:
                // inflate with attachToRoot false takes layout parameters from the parent without
                // adding the view to it, which RecyclerView requires.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_product_1, parent, false);
                holder = new ViewHolder2(view2);
                break;

            case 3:

                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image1, parent, false);
                holder = new ViewHolder3(view3);
                break;
        }

        // Would be null only for a view type other than 1, 2 or 3.
        return holder;
    }

    /**
     * Reads the layout preference on every call, so every row gets the same type. Example: a
     * stored 2 gives type 2 for every position.
     */
    @Override
    public int getItemViewType(int position) {
        int val;
        switch (PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt")) {
            // Any value other than 2 or 3 gives type 1. onBindViewHolder switches on the raw value
            // with no default case, so for such a value the type-1 holder is created but nothing
            // is bound into it.
            default:
            case 1:
                val = 1;
                break;
            case 2:
                val = 2;
                break;
            case 3:
                val = 3;
                break;

        }
        return val;
    }

    /**
     * Tints the button by stock level when the stock-thumbnail feature is on. Example: 12 gives
     * green, 3 gives yellow, and 0 or a negative value gives red. A fractional stock such as 4.5
     * passes neither of the first two tests and also gets red.
     */
    private void setStockTextColor(final double stock, final FloatingActionButton productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (stock >= 5) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green)));
            } else if (stock > 0 && stock <= 4) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow)));
            } else {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red)));
            }
        }
    }

    /**
     * Uses the same thresholds and colours as setStockTextColor, applied to the add button.
     */
    private void setAddTextColor(final double stock, final FloatingActionButton productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (stock >= 5) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green)));
            } else if (stock > 0 && stock <= 4) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow)));
            } else {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red)));
            }
        }
    }

    /**
     * Uses the same thresholds and colours, applied to the subtract button.
     */
    private void setRemoveTextColor(final double stock, final FloatingActionButton productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (stock >= 5) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green)));
            } else if (stock > 0 && stock <= 4) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow)));
            } else {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red)));
            }
        }
    }

    /**
     * Uses the same thresholds and colours, applied to the multi-size button.
     */
    private void setAddMultiTextColor(final double stock, final FloatingActionButton productStockThumnail) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (stock >= 5) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_green)));
            } else if (stock > 0 && stock <= 4) {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_yellow)));
            } else {
                productStockThumnail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.stock_red)));
            }
        }
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.seller)
        public TextView tvSeller;
        @BindView(R.id.txtSeller)
        public TextView txtSeller;
        @BindView(R.id.btnChangeSeller)
        public Button btnChangeSeller;

        @BindView(R.id.txtVehicleName)
        public TextView txtVehicleName;
        @BindView(R.id.vehicleName)
        public TextView tvVehicleName;

        @BindView(R.id.watermark_tv)
        public TextView watermark;

        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;

        @BindView(R.id.color_tv)
        public TextView colorTv;

        @BindView(R.id.color_title_tv)
        public TextView txtColor;

        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;

        @BindView(R.id.txtMrp)
        public TextView txtMrp;
        @BindView(R.id.mrp)
        public TextView tvMrp;

        @BindView(R.id.txtSizes)
        public TextView txtSizes;
        @BindView(R.id.sizes)
        public TextView tvSizes;

        @BindView(R.id.name)
        public TextView tvName;
        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.itemcode)
        public TextView tvItemCode;
        @BindView(R.id.txtItemCode)
        public TextView txtItemCode;

        @BindView(R.id.itembrand)
        public TextView tvBrand;
        @BindView(R.id.txtBrand)
        public TextView txtBrand;

        @BindView(R.id.price)
        public TextView tvPrice;
        @BindView(R.id.txtPrice)
        public TextView txtPrice;

        @BindView(R.id.desc)
        public TextView tvDesc;
        @BindView(R.id.txtDesc)
        public TextView txtDesc;

        @BindView(R.id.image)
        public ImageView imageView;

        @BindView(R.id.header_item_parent)
        public LinearLayout header_item_parent;

        /**
         * Shown only for products whose selected flag is set.
         */
        @BindView(R.id.checkbox)
        public CircleButton checkbox;

        @BindView(R.id.addStock)
        public FloatingActionButton addStock;
        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;

        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;

        @BindView(R.id.content_lyt)
        public LinearLayout content_lyt;

        @BindView(R.id.add)
        public FloatingActionButton add;

        @BindView(R.id.more_info)
        public FloatingActionButton moreInfo;

        /**
         * The quick-add area, made invisible when a store option is active or cart options are
         * off.
         */
        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;

        @BindView(R.id.sub)
        public FloatingActionButton sub;

        @BindView(R.id.addMulti)
        public FloatingActionButton multi;

        @BindView(R.id.progress)
        public ProgressBar progressBar;

        @BindView(R.id.edtQty)
        public EditText edtQty;

        @BindView(R.id.imageNew)
        public ImageView newBadge;

        @BindView(R.id.txtPacking)
        public TextView txtPacking;
        @BindView(R.id.packing)
        public TextView tvPacking;

        @BindView(R.id.price_lyt)
        public LinearLayout priceLyt;

        @BindView(R.id.price_discount)
        public TextView tvDiscount;

        @BindView(R.id.multi_price_lyt)
        public LinearLayout mPriceMultiLayout;

        @BindView(R.id.multi_price_lyt_additional)
        public LinearLayout mPriceMultiLayoutAddtional;

        /**
         * Package-private rather than public; ButterKnife only needs the fields not to be private.
         */
        @BindView(R.id.price_rebate_lyt)
        LinearLayout mPriceRebateLyt;

        @BindView(R.id.price_rebate_title_tv)
        TextView mPriceRebateTitleTv;

        @BindView(R.id.price_rebate_tv)
        TextView mPriceRebateTv;

        @BindView(R.id.price_title1)
        public TextView price_title1;

        @BindView(R.id.price_title1_additional)
        public TextView price_title1_additional;

        @BindView(R.id.price_title2)
        public TextView price_title2;

        @BindView(R.id.price_title2_additional)
        public TextView price_title2_additional;

        @BindView(R.id.price_title3)
        public TextView price_title3;

        @BindView(R.id.price_title3_additional)
        public TextView price_title3_additional;

        @BindView(R.id.price_title4)
        public TextView price_title4;

        @BindView(R.id.price_title4_additional)
        public TextView price_title4_additional;

        @BindView(R.id.price_title5)
        public TextView price_title5;

        @BindView(R.id.price_title5_additional)
        public TextView price_title5_additional;

        @BindView(R.id.price_title6)
        public TextView price_title6;

        @BindView(R.id.price_title7)
        public TextView price_title7;


        @BindView(R.id.price_multi_tv_1)
        public TextView price_multi_tv_1;

        @BindView(R.id.price_multi_tv_1_additional)
        public TextView price_multi_tv_1_additional;

        @BindView(R.id.price_multi_lyt1_additional)
        public LinearLayout price_multi_lyt1_additional;

        @BindView(R.id.price_multi_lyt2_additional)
        public LinearLayout price_multi_lyt2_additional;

        @BindView(R.id.price_multi_lyt3_additional)
        public LinearLayout price_multi_lyt3_additional;

        @BindView(R.id.price_multi_lyt4_additional)
        public LinearLayout price_multi_lyt4_additional;

        @BindView(R.id.price_multi_lyt5_additional)
        public LinearLayout price_multi_lyt5_additional;

        @BindView(R.id.price_multi_tv_2)
        public TextView price_multi_tv_2;

        @BindView(R.id.price_multi_tv_2_additional)
        public TextView price_multi_tv_2_additional;

        @BindView(R.id.price_multi_tv_3)
        public TextView price_multi_tv_3;

        @BindView(R.id.price_multi_tv_3_additional)
        public TextView price_multi_tv_3_additional;

        @BindView(R.id.price_multi_tv_4)
        public TextView price_multi_tv_4;

        @BindView(R.id.price_multi_tv_4_additional)
        public TextView price_multi_tv_4_additional;

        @BindView(R.id.price_multi_tv_5)
        public TextView price_multi_tv_5;

        @BindView(R.id.price_multi_tv_5_additional)
        public TextView price_multi_tv_5_additional;

        @BindView(R.id.price_multi_tv_6)
        public TextView price_multi_tv_6;

        @BindView(R.id.price_multi_tv_7)
        public TextView price_multi_tv_7;

        @BindView(R.id.price_multi_lyt1)
        public LinearLayout price_multi_lyt1;

        @BindView(R.id.price_multi_lyt2)
        public LinearLayout price_multi_lyt2;

        @BindView(R.id.price_multi_lyt3)
        public LinearLayout price_multi_lyt3;

        @BindView(R.id.price_multi_lyt4)
        public LinearLayout price_multi_lyt4;

        @BindView(R.id.price_multi_lyt5)
        public LinearLayout price_multi_lyt5;

        @BindView(R.id.price_multi_lyt6)
        public LinearLayout price_multi_lyt6;

        /**
         * Row 8 highlights the global RCP or PWT price. The rebate and discount blocks hide it
         * when they show a sale price.
         */
        @BindView(R.id.price_multi_lyt8_additional)
        public LinearLayout price_multi_lyt8_additional;

        @BindView(R.id.price_title8_additional)
        public TextView price_title8_additional;

        @BindView(R.id.price_multi_tv_8_additional)
        public TextView price_multi_tv_8_additional;

        @BindView(R.id.price_multi_lyt7)
        public LinearLayout price_multi_lyt7;

        @BindView(R.id.rebate_parent_lyt)
        LinearLayout mRebate_Parent_Lyt;


        @BindView(R.id.rebate_lyt)
        LinearLayout mRebateLyt;

        @BindView(R.id.rebate_tv)
        TextView mRebateTv;

        @BindView(R.id.discount_lyt)
        public LinearLayout discountLyt;

        @BindView(R.id.discount_tv)
        public TextView discountTv;

        @BindView(R.id.discount_price_lyt)
        public LinearLayout discountPriceLyt;

        @BindView(R.id.sale_price_tv)
        public TextView discountPriceTv;


        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;


        /**
         * Binds the views, sets the image scale type from the feature settings and applies the
         * asset font to the whole row.
         */
        public ViewHolder1(View targetView) {
            super(targetView);
            // Must run before any field is used. Until then every @BindView field is null.
            ButterKnife.bind(this, targetView);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());

            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            // Every layout-1 variant must have a ViewGroup with id mylayout. The cast fails if
            // that id belongs to a non-group view.
            ViewGroup root = (ViewGroup) targetView.findViewById(R.id.mylayout);
            mWs.setFont(root, mFont);
        }
    }

    /**
     * Holder for layout 2. The same required-binding rule applies: type_product_1 must contain
     * every id bound here.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.color_title)
        public TextView colorTitle;
        @BindView(R.id.itemcode_title)
        public TextView itemcodeTitle;
        @BindView(R.id.product_name_title)
        public TextView mNameTitle;
        @BindView(R.id.price_title)
        public TextView mPriceTitle;

        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.checkbox)
        CircleButton checkbox;
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;

        @BindView(R.id.product_price_iv)
        public TextView mPriceTv;

        @BindView(R.id.itemcode_tv)
        public TextView itemcodeTv;

        @BindView(R.id.product_iv)
        public ImageView imageView;

        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;

        @BindView(R.id.addStock)
        public FloatingActionButton addStock;

        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;

        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;

        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;

        @BindView(R.id.price_layout)
        public LinearLayout mPriceLayout;

        @BindView(R.id.mrp_layout)
        public LinearLayout mMrpLayout;

        @BindView(R.id.product_price_mrp_tv)
        public TextView mPriceMrp;

        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;

        @BindView(R.id.color_tv)
        public TextView colorTv;

        @BindView(R.id.more_info)
        public FloatingActionButton moreInfo;

        @BindView(R.id.itemcode_lyt)
        public LinearLayout itemcodeLyt;

        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;

        @BindView(R.id.sub)
        public FloatingActionButton sub;

        @BindView(R.id.addMulti)
        public FloatingActionButton multi;

        @BindView(R.id.add)
        public FloatingActionButton add;

        @BindView(R.id.progress)
        public ProgressBar progressBar;

        @BindView(R.id.edtQty)
        public EditText edtQty;

        @BindView(R.id.customize_iv)
        ImageView isCustomizeIv;

        /**
         * Same setup as ViewHolder1: bind first, then set the scale type and apply the font to the
         * mylayout group.
         */
        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            mWs.setFont(root, mFont);
        }
    }

    /**
     * Holder for layout 3, built from item_grid_image1. It uses plain Buttons for add and pick,
     * where the other holders use floating action buttons.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView imageView;

        @BindView(R.id.checkbox)
        public CircleButton checkbox;

        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;

        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;

        @BindView(R.id.add)
        public Button add;

        @BindView(R.id.pick)
        public Button pick;

        @BindView(R.id.desc)
        public TextView dno;

        @BindView(R.id.discount_price)
        public TextView discount_price;


        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.priceTitle)
        public TextView priceTitle;

        @BindView(R.id.price_layout)
        public LinearLayout priceLayout;

        @BindView(R.id.price)
        public TextView price;

        @BindView(R.id.buttonLay)
        public LinearLayout buttonLay;

        @BindView(R.id.dno)
        public TextView dnoText;

        @BindView(R.id.progress)
        public ProgressBar progressBar;

        @BindView(R.id.imageNew)
        public ImageView newBadge;

        @BindView(R.id.watermark_tv)
        public TextView watermark;

        @BindView(R.id.color_tv)
        public TextView colorTv;

        @BindView(R.id.color_layout)
        public LinearLayout color_layout;

        @BindView(R.id.color_title)
        public TextView color_title;

        @BindView(R.id.name_title)
        public TextView name_title;

        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;


        /**
         * Binds the views and applies the font twice: once to the whole mylayout tree, then again
         * directly to the listed text views.
         */
        public ViewHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
            mWs.setFont(root, mFont);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            // Only this second font pass is guarded. A missing font asset would already have
            // thrown from the createFromAsset call above, outside the try.
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(tf);
                dno.setTypeface(tf);
                dnoText.setTypeface(tf);
                priceTitle.setTypeface(tf);
                price.setTypeface(tf);
                discount_price.setTypeface(tf);
                watermark.setTypeface(tf);
                colorTv.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

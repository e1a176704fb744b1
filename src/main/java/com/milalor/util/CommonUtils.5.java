package com.milalor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * This class will have the set of common functions used through out the
 * application
 *
 */
public class CommonUtils {

    static DisplayImageOptions options;
    static DisplayImageOptions thumbOptions;
    static WebServices wsObj = new WebServices();
    static Dialog promoDialog;
    static ViewPager promoViewPager;
    static PromoAdapterProductData promoAdapterProductData;
    /**
     * Position in productsToDisplay used by addProductToCartforInstaCart.
     */
    static int currentItem = 0;
    /*
    * Create ImageLoader instance
    * */
    static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed unchanged to every OrderedCart and stored cart row.
     */
    private static String taxType = "NOTAX";
    static int qty = 0;
    static DatabaseHelper db;

    /**
     * Always replaces the OrderedCart for this product. With replaceQty the stored row and the
     * first matching list row are updated, otherwise a new row is built and stored. Totals are
     * recomputed either way. db must already be set.
     */
    public static void addProductToCartforInstaCart(int totQty, float totalAmount, int selectedProductId, boolean replaceQty, String label, String department,double netWeight,double grossWeight,double pieces,String stockType,String mPrice,String foodType) {
        OrderedCart c = new OrderedCart(AppProperty.productInfo.get(Integer.valueOf(selectedProductId)), taxType);
        AppProperty.orderedCart.put(selectedProductId, c);
        if (replaceQty) {
            try {
                db.updateData(String.format("%d", selectedProductId), totQty, AppProperty.productInfo.get(Integer.valueOf(selectedProductId)));
                // Only the first row with this id is updated.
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
            // The passed price overrides the catalogue price only with this feature on and a value
            // other than "" or "0".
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
            // With several cart entries no single colour, size or unit applies, so they stay
            // blank.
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
            // This clears the unit set above, so the row always ends with an empty unit.
            i.setItemUnit("");
            i.setUrl(prodImage);
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                if (AppProperty.arrayImageToShow != null && AppProperty.arrayImageToShow.size() > 0) {
                    // The first customised image is shown from local storage, hence the file
                    // scheme prefix.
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
            i.setFoodType(String.valueOf(foodType));

            QueryCartFragment.itemData.add(i);

            AppProperty.nextaurantCartData.add(i);

            db.addData(totQty, String.format("%d", selectedProductId), prodName, prodCode, department, prodImage, AppProperty.productInfo.get(Integer.valueOf(selectedProductId)), taxType, prodDeliveryCharge, style, brand, additionalDetails, gst, hsncode, price,totQty,grossWeight,pieces);
            Constants.sparseProductsforInstaCart.get(selectedProductId).setProductQty(String.format("%d", totQty));
        }

        // A missing product is ignored here.
        try {
            Constants.productsnew.get(selectedProductId).setProductQty(String.format("%d", totQty));
        } catch (Exception e) {
        }

        // This indexes productsToDisplay by currentItem, a position, not by product id. A bad
        // index is ignored.
        try {
            Constants.productsToDisplay.get(currentItem).setProductQty(String.format("%d", totQty));
        } catch (Exception e) {
        }

        // Totals are rebuilt from every cart in orderedCart, not adjusted by the change just made.
        float amt = 0f;
        int total_count = 0;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);

            for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {

                // Blank or null prices are written back into the cart as "0.00", so the parse
                // below and later readers see a number.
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

                // Only the first price field counts toward the amount.
                String price = cart.getCartPrice1();

                if (price.equals("")) {
                    price = "0.00";
                }

                // Cart quantity must be an integer string, and a bad value throws out of this
                // method.
                int qty = Integer.parseInt(cart.getCartQty());
                String input = (((cart.getPacking())));
                // Packing text is reduced to its digits before use, so "12 pcs" gives 12, but
                // "1x6" gives 16 because all digits are joined. Text with no digits gives "",
                // which falls through to plain quantity.
                String Packingqty = input.replaceAll("[^0-9]", "");

                if (UILApplication.getAppFeatures().isShow_packing_amount() && !Packingqty.isEmpty()) {
                    // A digit run beyond int range throws NumberFormatException here, which is not
                    // caught in this method.
                    int Pqty = Integer.parseInt(Packingqty);
                    // Count and amount both use the multiplied quantity. With 3 cartons, packing
                    // "12 pcs" and price 2.50, that is 36 counted and 90.00 added.
                    qty *= Pqty;
                    total_count += qty;
                } else
                    total_count += qty;
                amt += qty * Float.parseFloat(price);
            }
        }


        // calculateDeliveryCharges reads this back with Float.parseFloat, so the formatter's
        // output must stay parseable or the charge display is skipped.
        AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
        AppProperty.total_count = String.format("%d", total_count);
        // Customisation images and state are cleared after every add.
        AppProperty.loading_greetings_imagepath.clear();
        AppProperty.firstBitmap = null;
        AppProperty.customization_final = null;
        AppProperty.tempImageToPrint = null;
    }



    /* Load the images using URLs with options */
    public static void loadImage(final ImageView mImageView, String url,
                                 final ProgressBar progressBar, final View viewForSnack) {
        // Built once and shared by every later call. RGB_565 uses 2 bytes per pixel against 4 for
        // ARGB_8888.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_error)
                    .showImageForEmptyUri(R.drawable.ic_error)
                    .showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                    .cacheInMemory(true).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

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
        // Thumbnails are kept out of the memory cache and decoded at a power-of-two subsample. No
        // placeholder shows while loading.
        if (thumbOptions == null) {
            thumbOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_error)
                    .showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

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

                        // Unlike loadImage, a failed thumbnail shows only the error drawable, with
                        // no message.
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


    public static Bitmap getCacheBitmapImage(String url) {
        // Returns null when the URL is not in the memory cache.
        Bitmap cacheBitmap = imageLoader.getMemoryCache().get(url);
        return cacheBitmap;
    }

    public static File getCacheFileImage(String url) {
        // Returns null when the URL is not in the disk cache.
        File cacheFile = imageLoader.getDiskCache().get(url);
        return cacheFile;
    }

    /*
    * function to show toast messages from other threads
     */
    public static void showMessageHandler(final String message, Activity activity) {
        // Runs at once if already on the UI thread, otherwise it is queued.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToastMessage.displayMessage(Toast.LENGTH_SHORT, message,
                        0, UILApplication.getAppContext());
            }
        });
    }

    /*
 * Displays the error in socket connection.
 */
    public static void showSockerError(int type, View snackView) {
        wsObj.displayMessage(snackView,
                MessageList.msgErrorinConn, type);
    }

    /**
     * Rebuilds the shared dialog, pager and adapter on each call, replacing earlier ones.
     */
    public static void initPromoDialog(Context context, ArrayList<ProductData> productDatas) {

        promoAdapterProductData = new PromoAdapterProductData(productDatas);

        promoDialog = new Dialog(context, R.style.PromoTheme);
        // Window features must be requested before setContentView.
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        promoViewPager = new ViewPager(context);
        // This set the depth transformation effect
        promoViewPager.setPageTransformer(true, new DepthPageTransformer());
        promoDialog.setContentView(promoViewPager);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Copying first keeps the theme's other window attributes, and only the size changes.
        wlp.copyFrom(promoDialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        promoDialog.getWindow().setAttributes(wlp);

        // Layout params exist only after setContentView. The margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) promoViewPager
                .getLayoutParams();

        mlp.topMargin = 70;
        mlp.bottomMargin = 70;
        mlp.leftMargin = 20;
        mlp.rightMargin = 20;
        promoViewPager.setLayoutParams(mlp);
    }

    public static void showPromoDialog(int position, Context context, String mProductId) {
        try {
            ArrayList<ProductData> dataArrayList = new ArrayList<>();
            // The id must parse and have an entry. Otherwise the error is printed and no dialog
            // shows.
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

    public static void calculateDeliveryCharges(TextView output) {

        try {

            // With the feature off, output is left untouched.
            if (ClientConfig.calculateDeliveryCharge) {

                float totalAmt = Float.parseFloat(AppProperty.total_amount);

                // A charge applies only for 0 < total < limit. With limit 500, 499.99 is charged,
                // while 500 or an empty cart shows 0.
                if (totalAmt > 0 && totalAmt < ClientConfig.deliveryChargeLimit) {
                    if (output != null) {
                        // INR maps to the rupee string, the code_hash value to code_sign, and any
                        // other currency to the USD string.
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
        // Only the list is copied. The QuoteDetails objects are shared, so setQuantity changes
        // them in place.
        selQuoteDetails.addAll(AppProperty.selectedQuoteDetails.getQuoteDetails());

        for (int i = 0; i < selQuoteDetails.size(); i++) {
            if (selQuoteDetails.get(i).getProductId() == productId) {
                // pdId and qty are parallel lists, and qty needs an entry for each pdId index.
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
     * Categories combine with AND, values within a category with OR, and an empty list sets no
     * limit on that category. Matching is by substring, so "Red" also matches "Dark Red".
     */
    public static void getFiltered(ArrayList<String> selectedBrands, ArrayList<String> selectedColors
            , ArrayList<String> selectedSizes, ArrayList<String> selectedStyle) {
        SparseArray<Product> productSparseArray = new SparseArray<>();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product product = (Product) Constants.productsnew.values().toArray()[i];
            String brand = product.getBrand();
            String color = product.getAvlColors();
            String size = product.getAvlSizes();
            String style = product.getStyle();
            filterBrandAndAdd(color, size, brand, style, selectedBrands, selectedColors, selectedSizes, selectedStyle, product, productSparseArray);
        }
        Constants.filteredProductsToDisplay.clear();
        for (int i = 0; i < productSparseArray.size(); i++) {
            Constants.filteredProductsToDisplay.add(productSparseArray.valueAt(i));
        }
    }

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

    public static void filterSizeAndAdd(String size, String style, ArrayList<String> arrayListSize,
                                        ArrayList<String> arrayListStyle, Product product, SparseArray<Product> productSparseArray) {
        if (arrayListSize.size() > 0) {
            for (int c = 0; c < arrayListSize.size(); c++) {
                if (size.contains(arrayListSize.get(c)))
                    filterStyleAndAdd(style, arrayListStyle, product, productSparseArray);
            }
        } else filterStyleAndAdd(style, arrayListStyle, product, productSparseArray);

    }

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

    public static void filterPriceCheck(Product product, SparseArray<Product> productSparseArray) {
        // A product passes if its price range lies inside the selected range, or if the selected
        // minimum falls within its range. With 100–500 selected, 150–400 and 50–200 pass, while
        // 450–600 fails both tests.
        if ((product.getMinPrice() >= AppProperty.selected_minPrice
                && product.getMaxPrice() <= AppProperty.selected_maxPrice)
                || (AppProperty.selected_minPrice >= product.getMinPrice() && AppProperty.selected_minPrice <= product.getMaxPrice())) {
            // Keying by product id collapses repeat hits from several matching values into one
            // entry. The result is ordered by ascending id.
            productSparseArray.put(product.getProductId(), product);
        }
    }
}

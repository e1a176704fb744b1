package com.milalor.util;
import android.app.Activity;
import android.widget.TextView;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CommonUtils{

    static DatabaseHelper db;
    static int qty = 0;
    static boolean isSet = false;
    static int setOf = 1;
    public static TextView tvDeliveryCharge;
    static int totQty = 0;
    static float totalAmount = 0;
    static boolean result = false;
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";

    public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);
    

    /**
     * Builds one Cart row per detail record of the product at position, stores them as the
     * product's entry in AppProperty.productInfo, and passes their totals on to
     * addProductToCartforInstaCart. Returns true only when that detail-data path completes.
     */
    public static boolean addDirectNoProgress(int quantity, int productId, BadgeView vc,
                                              Activity context, TextView qty, TextView amount,
                                              TextView tvDeliveryCharges, boolean overwrite, int position,
                                              boolean isSetOf, int setsOf, String department, ImagePagerFragment.ImagePagerAdapter adapter,
                                              int sellerId, double netWeight, double grossweight, String mPrice, String mDiscount, String mDiscountType,
                                              double pieces, String stockType, String foodType
    ) {
        // These fields are static and keep their values between calls, so each call resets them
        // before anything reads them.
        CommonUtils.qty = 0;
        isSet = isSetOf;
        setOf = setsOf;
        result = false;
        tvDeliveryCharge = tvDeliveryCharges;
        // Clears the entries of every product, not just this one, so only this product's list
        // remains after the put below.
        AppProperty.productInfo.clear();

        db = new DatabaseHelper(context);

        // Only zero is rejected here; a negative quantity goes on to the detail-data path.
        if (quantity == 0)
            showMessageHandler("Invalid Quantity", context);
        else if (AppProperty.socketException)
            showSockerError(2, null);
        else {
            try {
                ArrayList<ProductData> detailData = null;
                // The product is looked up by position in productsToDisplay, not by productId, so
                // position must match the list the caller shows.
                Product p = Constants.productsToDisplay.get(position);
                p.setNetWeight(netWeight);
                p.setGrossWeight(grossweight);
                p.setPieces(pieces);
                p.setStockType(stockType);
                p.setFoodType(foodType);
                taxType = p.getGST();
                minQty = p.getMinQuantity();
                multiplexer = p.getMultiplexer();

                if (Constants.productData.get(productId) != null) {
                    // Iterates over a copy so that changes to the shared productData list cannot
                    // affect this loop.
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
                        // The cast to int drops any fractional part of the available stock.
                        cart.setCartAvailableStock((int) detailData.get(i).getAvailableStock());
                        cart.setCartColor(detailData.get(i).getColor());
                        cart.setCartDataId(detailData.get(i).getId());
                        cart.setCartImage(detailData.get(i).getImageUrl());
                        cart.setCartProductId(productId);
                        cart.setPacking(p.getPacking());
                        cart.setCartCatId(detailData.get(i).getCatId());
                        cart.setCartQty(String.valueOf(quantity));
                        // For the jewellery application type, the row quantity becomes the piece
                        // count when stock is kept in pieces and pieces > 0, and the net weight
                        // otherwise.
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

                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization)) && AppProperty.customization_final != null) {

                            //for user has multi selected image
                            ArrayList<String> multiImageSelected = new ArrayList<String>();
                            // LinkedHashSet removes duplicate paths and keeps first-seen order;
                            // the same pattern is used for the show and print lists.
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
                            // If the category lookup throws, the name falls back to an empty
                            // string.
                            cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
                        } catch (Exception e) {
                            cart.setCatName("");
                        }

                        try {
                            // Appends entries such as "M | " to the product's size and colour
                            // summaries; the trailing separator is trimmed after the loop.
                            if (!cart.getCartSizeUnitValue().equals("")) {
                                p.setSelSize(p.getSelSize()
                                        + cart.getCartSizeUnitValue() + " " + cart.getCartSizeUnit() + " | ");
                            }
                            if (!cart.getCartColor().equals("")) {
                                p.setSelColor(p.getSelColor() + cart.getCartColor() + " | ");
                            }
                        } catch (Exception e) {
                            // Rethrown into the outer catch, which aborts the whole add and shows
                            // "Error Adding item".
                            throw e;
                        }
                        try {
                            // A zero price is stored as an empty string. An empty price1 adds
                            // nothing to netAmount below.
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

                        // When the order-form price feature is on, a non-empty mPrice other than
                        // "0" replaces all seven price tiers. "0.0" still overrides, and a
                        // non-numeric value throws into the outer catch.
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price)) && (!mPrice.isEmpty() && !mPrice.equalsIgnoreCase("0"))){
                                cart.setCartPrice1(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice2(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice3(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice4(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice5(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice6(Util.formater.format(Double.parseDouble(mPrice)));
                                cart.setCartPrice7(Util.formater.format(Double.parseDouble(mPrice)));
                        }
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_discount)) && !mDiscount.isEmpty()){
                            // A percentage discount keeps its sign in the text, so "10" with "%"
                            // is stored as "10%".
                            if(mDiscountType.equalsIgnoreCase("%")) {
                                cart.setDiscount(mDiscount + mDiscountType);
                            }
                            else {
                                cart.setDiscount(mDiscount);
                            }
                            cart.setDiscountType(mDiscountType);
                        }

                        // Totals are cumulative across rows, so each cart holds the running total
                        // up to itself. Example: quantity 2 and rows priced 100 and 50 give 2 and
                        // 200 on the first cart, then 4 and 300 on the second. The amount uses
                        // price1 after any mPrice override.
                        String amountNew = cart.getCartPrice1();
                        count = count + quantity;
                        if (!amountNew.equals("")) {
                            netAmount = netAmount + (Float.parseFloat(amountNew) * quantity);
                        }
                        cart.setCartTotQty(String.valueOf(count));
                        cart.setCartAmount(Util.formater.format(netAmount));
                        cart.setSet(isSet);
                        cart.setSetOf(setOf);

                        cartList.add(cart);

                    }
                    try {
                        // Drops the trailing separator. Example: "M | L | " trims to length 7, so
                        // substring(0, 5) leaves "M | L".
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
                    // Passes the totals summed over all rows rather than the values of a single
                    // cart.
                    addProductToCartforInstaCart(count, netAmount, productId, overwrite, department, taxType, p.getNetWeight(), p.getGrossWeight(), p.getPieces(), p.getStockType(), mPrice, foodType);
                    Util.hideKeyboard(context);
                    result = true;
                } else {
                    // Without detail data, the product is added through addDirectNoData, and only
                    // for a positive quantity while no socket error is flagged.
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
                // The labels below are still refreshed after a failure, from whatever global
                // totals are current.
                showMessageHandler("Error Adding item", context);
            }
            // Both labels show the global cart totals, not the amount of this product.
            if (amount != null && qty != null) {

                // "INR" takes the rupee symbol, the code_hash value takes code_sign, and every
                // other currency takes the USD symbol.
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
                // Only a NumberFormatException is caught here; any other exception reaches the
                // caller.
                calculateDeliveryCharges(tvDeliveryCharge);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (vc != null) {
                try {
                    // The badge shows the number of entries in orderedCart.
                    vc.setText(String.format("%d", AppProperty.orderedCart.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }


        // Reset to false at the start and set to true only on the detail-data path.
        return result;
    }
}

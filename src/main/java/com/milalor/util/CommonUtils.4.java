package com.milalor.util;

import android.app.Activity;
import android.widget.TextView;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

/**
 * Static helpers that move a product into the cart, the local database and the visible cart list,
 * then recompute global totals.
 */
public class CommonUtils {

    static DatabaseHelper db;
    public static TextView tvDeliveryCharge;
    static int qty = 0;
    static boolean isSet = false;
    static int setOf = 1;
    static int totQty = 0;
    static float totalAmount = 0.0F;
    static boolean result = false;
    private static int minQty = 1;
    private static int multiplexer = 1;
    private static String taxType = "NOTAX";
    /**
     * Read once at class load, so the application context must exist before first use.
     */
    public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);

    /**
     * Builds one cart row per product variant, stores them under the product id and adds or
     * updates the cart; returns true only if the variant path completed. Quantities of 0 or less
     * are refused.
     */
    public static boolean addDirectGeneralPhotoExpress(int qty, int selectedProductId, BadgeView badgeCart,
            Activity activity, TextView tvQty, TextView tvAmount, TextView tvDeliveryCharge, boolean replaceQty,
            int selectedPos, boolean isSet, int setOf, String department, ImagePagerFragment.ImagePagerAdapter adapter,
            int sellerId, ArrayList<ProductData> productDatas) {
        // Static state is overwritten on every call, so concurrent or nested calls share it.
        CommonUtils.qty = 0;
        CommonUtils.isSet = isSet;
        CommonUtils.setOf = setOf;
        CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
        result = false;
        // Only the current product's rows are kept here; addProductToCart reads them back by
        // product id, so this must run before building the new list.
        AppProperty.productInfo.clear();
        db = new DatabaseHelper(activity);
        // Invalid quantities are rejected after the product info has already been cleared.
        if (qty <= 0) {
            showMessageHandler("Invalid Quantity", activity);
            return false;
        }
        try {
            if (productDatas == null) {
                addDirectNoData(qty, selectedProductId, badgeCart, activity, tvQty, tvAmount,
                        CommonUtils.tvDeliveryCharge, replaceQty, selectedPos, isSet, setOf, department,
                        adapter, sellerId, 0.0, 0.0, 0.0, "", "0", "");
            } else {
                Product p = Constants.productsToDisplay.get(selectedPos);
                taxType = p.getGST();
                minQty = p.getMinQuantity();
                multiplexer = p.getMultiplexer();
                ArrayList<Cart> carts = new ArrayList<>();
                // These locals shadow the static totals, which this method leaves unchanged.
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
                    // Only price1 feeds the amount; a zero price was stored as "", so that row
                    // adds quantity but no amount.
                    String price = cart.getCartPrice1();
                    totQty += data.getSelectedQuantity();
                    if (!price.equals("")) {
                        float parsedPrice = Float.parseFloat(price);
                        totalAmount += data.getSelectedQuantity() * parsedPrice;
                    }
                    // Running totals are written on every row, so row i holds the sum of rows 0..i
                    // and only the last row holds the product total; quantities 2 and 3 at price
                    // 10 give rows with 2/20 and 5/50.
                    cart.setCartTotQty(String.valueOf(totQty));
                    cart.setCartAmount(Util.formater.format(totalAmount));
                    cart.setSet(isSet);
                    cart.setSetOf(setOf);
                    carts.add(cart);
                }
                // drop the trailing " | " separator
                try {
                    // trim drops the trailing space and length - 2 cuts " |", so "10 cm | 12 cm |
                    // " becomes "10 cm | 12 cm"; an empty list makes substring(0, -2) throw and is
                    // left empty.
                    p.setSelSize(p.getSelSize().substring(0, p.getSelSize().trim().length() - 2));
                } catch (Exception ignored) {
                }
                try {
                    p.setSelColor(p.getSelColor().substring(0, p.getSelColor().trim().length() - 2));
                } catch (Exception ignored) {
                }
                AppProperty.productInfo.put(selectedProductId, carts);
                addProductToCart(totQty, totalAmount, selectedProductId, selectedPos, replaceQty,
                        department, department, p.getNetWeight(), p.getGrossWeight(), p.getPieces(),
                        taxType, "0");
                Util.hideKeyboard(activity);
                // result becomes true only here; the no-data branch returns whatever result holds
                // once addDirectNoData returns.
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
            // Only number-format errors are caught here; others reach the caller.
            calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (badgeCart != null) {
            try {
                // The badge counts distinct products, not pieces.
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
     * Stores the product's rows as an ordered cart, either updating the existing database and list
     * row or inserting new ones, then recomputes AppProperty totals over all products.
     */
    public static void addProductToCart(int totQty, float totalAmount, int selectedProductId, int selectedPos,
            boolean replaceQty, String sourceDepartment, String department, double netWeight, double grossWeight,
            double pieces, String taxType, String mPrice) {
        // put replaces any earlier entry for this product, so the cart holds only the rows built
        // in this call.
        OrderedCart c = new OrderedCart(AppProperty.productInfo.get(selectedProductId), taxType);
        AppProperty.orderedCart.put(selectedProductId, c);
        // replaceQty assumes the product is already stored and listed; only the first matching
        // visible row is updated.
        if (replaceQty) {
            // product already in the cart: update the stored row and the visible cart row
            try {
                db.updateData(String.format("%d", selectedProductId), totQty,
                        AppProperty.productInfo.get(selectedProductId));
                for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                    if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {
                        // On update colour and unit are blanked and the size is left as it was.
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
            Product p = Constants.productsToDisplay.get(selectedPos);
            String prodName = p.getName();
            String prodCode = p.getItemCode();
            String prodImage = p.getImageURL();
            String prodDeliveryCharges = String.valueOf(p.getPerRoundCharges());
            ItemRow itemRow = new ItemRow();
            itemRow.setItemName(prodName);
            itemRow.setItemCode(prodCode);
            // Several variant rows show no single colour, size or unit; one row shows its own
            // values, and an empty list throws here after the cart entry is already stored.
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
            // A custom image is attached only for the PHOTOEXPRESS merchant path, using the first
            // image as a file URI.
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
            String price;
            // The order-form price is used only when the feature is on and the value is neither
            // empty nor "0"; the stored row still gets getPriceToShow.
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
            db.addData(totQty, String.format("%d", selectedProductId), prodName, prodCode, department,
                    prodImage, AppProperty.productInfo.get(selectedProductId), taxType, prodDeliveryCharges,
                    p.getStyle(), p.getBrand(), p.getAdditionalDetails(), p.getGST(), p.getHSNCode(),
                    p.getPriceToShow(), netWeight, grossWeight, pieces);
        }
        // Failures updating the displayed quantity are ignored so the totals below are still
        // recomputed.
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
        // Totals are rebuilt from every product in the cart, not just the one added.
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            for (Cart cart : AppProperty.orderedCart.get(key).getCarts()) {
                // Empty or null prices are rewritten to "0.00" in place, so after this loop no
                // stored row has an empty price.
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
                // A quantity that is not a plain integer throws here; this method does not catch
                // it, and the caller's catch shows a generic error.
                int qty = Integer.parseInt(cart.getCartQty());
                String str = cart.getPacking();
                // All digits in the packing text are joined, so "Box of 12" gives 12 but "2 x 6"
                // gives 26.
                String numberOnly = str.replaceAll("[^0-9]", "");
                // with packing amounts enabled the quantity counts single pieces
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                    int packing = Integer.parseInt(numberOnly);
                    // The amount below uses this piece count, so 3 packs of 12 at 5.00 add 36
                    // pieces and 180.00.
                    qty *= packing;
                    totalCount += qty;
                } else {
                    totalCount += qty;
                }
                amt += qty * Float.parseFloat(price);
            }
        }
        AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
        AppProperty.total_count = String.format("%d", totalCount);
        // Customisation and image state is cleared after every add so it does not carry over to
        // the next product.
        AppProperty.loading_greetings_imagepath.clear();
        AppProperty.firstBitmap = null;
        AppProperty.customization_final = null;
        AppProperty.tempImageToPrint = null;
    }
}

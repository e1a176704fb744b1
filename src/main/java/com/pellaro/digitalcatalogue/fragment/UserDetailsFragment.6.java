package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SellerSelectionDialog;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.Util;

/**
 * Order summary fragment that works out quantity, subtotal, GST slabs, extra charges and net total
 * from AppProperty.orderedCart and from amounts already shown in its views.
 */
public class UserDetailsFragment extends Fragment  implements View.OnClickListener,LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        Runnable{
    private static WebServices wsObj = new WebServices();
    LinearLayout tax1_lyt, tax2_lyt, tax3_lyt, tax4_lyt,delivery_amount_lyt,shipping_amount_lyt,additional_amount_lyt;
    TextView textView_tax1,textView_delivery_amount,textView_shipping_amount,textView_additional_amount, textView_tax2, textView_tax3, textView_tax4,textView_subtotal_amount, textView_tax1_amount, textView_tax2_amount, textView_tax3_amount, textView_tax4_amount, textView_amount, textView_discount_amount, textView_nettotal_amount,textView_total_quantity;
    private String mCurrency = "";
    /**
     * This is false whenever DEDUCT_GST_WHILE_CREATING_ORDER is set, so GST is then never added as
     * a separate line.
     */
    private boolean applyTax = ClientConfig.applyTax && !AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER;
    Button applyPromo;
    TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    /**
     * These are static, so every instance shares them. prodTotalShippingCharges is reset at the
     * start of each recalculation.
     */
    public static double extraCost = 0, prodTotalShippingCharges = 0;
    LinearLayout mFreightLyt, mInsuranceLyt, mPackingLyt;
    TextView mFrieghtTv, mInsuranceTv, mPackingTv;
    TextView mFrieghtTitleTv, mInsuranceTitleTv, mPackingTitleTv, mCourier_amountTv;
    /**
     * Used as a set of seller ids. The values are always null; only the count of keys is read.
     */
    SparseArray<SellerSelectionDialog.SellerBean> sellerIds = new SparseArray<>();
    /**
     * Recomputes every total. Delivery, shipping, courier, discount and total amount are read back
     * from view text, so after the currency symbol is removed each must parse as a number. Only
     * some of these parses sit inside a try.
     */
    public void updateCalculationGst() {
        if(ClientConfig.calculateFloorPricing){
            perRoundCalculation();
        }

        // Cleared on every call so the seller count covers only the current cart.
        sellerIds.clear();
        textView_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(Util.removeCurrencySymbol(mTVTotalAmount.getText().toString()))));
        textView_total_quantity.setText(mTVTotalCount.getText().toString());

        double total = 0;
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                int key = AppProperty.orderedCart.keyAt(i);
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                for (Cart cart : orderedCart.getCarts()) {
                    if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                        cart.setCartPrice1("0.00");
                    double qty;
                    // Piece count is used only when it is positive and the stock type matches the
                    // pieces string. Otherwise net weight is used.
                    if (cart.getPieces() > 0 && cart.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {
                        qty = (cart.getPieces());
                    } else {
                        qty = (cart.getNetWeight());
                    }

                    //calculate qty by packing qty conversion
                    String str = cart.getPacking();
                    // All digits in the packing label are joined, so "Box of 12" gives 12 and
                    // "2x6" gives 26.
                    String numberOnly = str.replaceAll("[^0-9]", "");
                    // Without a packing feature or any digits, the raw quantity is added
                    // unchanged.
                    if(UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                        int packing = Integer.parseInt(numberOnly);
                        qty = qty * packing;
                        total += (qty);
                    }else{
                        total += (qty);
                    }
                }
            }
            // Replaces the count copied from mTVTotalCount at the start of the method.
            textView_total_quantity.setText(Util.formater.format(total));
        }
//total quantity ends here


        double subtotal = 0, tax1Total = 0, tax2Total = 0, tax3Total = 0, tax4Total = 0;
        int cntTax1 = 0, cntTax2 = 0, cntTax3 = 0, cntTax4 = 0;
        prodTotalShippingCharges = 0;

        try {
            if (!removeCurrencySymbol(Util.removeCurrencySymbol(textView_amount.getText().toString())).equals("")) {
                subtotal = Double.parseDouble(Util.removeCurrencySymbol(textView_amount.getText().toString()));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        subtotal -= Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));
        textView_subtotal_amount.setText(mCurrency + Util.twoformater.format(subtotal));

        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            double sum = 0;
            OrderedCart orderedCart = AppProperty.orderedCart.get(key);

            for (Cart cart : orderedCart.getCarts()) {
                // cartQty must be an integer string. Lines with zero or negative quantity add
                // nothing to amounts, tax or shipping.
                if (Integer.parseInt(cart.getCartQty()) > 0) {
                    // Blank prices are written back to the cart as "0.00". Only price 1 feeds the
                    // sum below.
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
                    double cartPrice = 0.00;
                        cartPrice = Double.parseDouble(cart.getCartPrice1());
                    int qty =0;
                    // If the packing label has no digits, parseInt("") throws and is caught. qty
                    // then keeps the plain cartQty already assigned, so "3" with "Loose" stays 3.
                    try {
                        qty = Integer.parseInt(cart.getCartQty());
                        String str = cart.getPacking();
                        String numberOnly = str.replaceAll("[^0-9]", "");
                        if(UILApplication.getAppFeatures().isShow_packing_amount()) {
                            int packing = Integer.parseInt(numberOnly);
                            qty = qty * packing;
                        }
                    }catch (NumberFormatException nfe){
                        nfe.printStackTrace();
                    }
                    // sum is per ordered-cart group. For example, 250.00 × (2 × 6 packing) = 3000.
                    sum += cartPrice * qty;
                    if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                        sum = CommonUtils.deductGSTOnPrice(sum, AppProperty.orderedCart.get(key).getTaxType());
                    // Shipping uses the packing-converted quantity and adds up across all groups.
                    prodTotalShippingCharges += cart.getPerRoundCharges() * qty;
                }
            }
            // Only the exact rates 5%, 12%, 18% and 28% are taxed. Any other or null tax type adds
            // no tax. The number in brackets counts groups at that rate, not items.
            if (applyTax) {
                String tax = AppProperty.orderedCart.get(key).getTaxType();
                if (tax != null && tax.equalsIgnoreCase("5%")) {
                    tax1_lyt.setVisibility(View.VISIBLE);
                    // "18%" gives 0.18, so a group sum of 3000 adds 540 to tax3Total. The
                    // String.format("%s") round trips do not round.
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax1Total += taxvalue;
                    cntTax1++;
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax1.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax1 + ")");

                    } else {
                        this.textView_tax1.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax1 + ")");
                    }

                } else if (tax != null && tax.equalsIgnoreCase("12%")) {
                    tax2_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax2Total += taxvalue;
                    cntTax2++;
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax2.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax2 + ")");
                    } else {
                        this.textView_tax2.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax2 + ")");
                    }


                } else if (tax != null && tax.equalsIgnoreCase("18%")) {
                    tax3_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax3Total += taxvalue;
                    cntTax3++;

                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax3.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax3 + ")");
                    } else {
                        this.textView_tax3.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax3 + ")");
                    }


                } else if (tax != null && tax.equalsIgnoreCase("28%")) {
                    tax4_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax4Total += taxvalue;
                    cntTax4++;


                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax4.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax4 + ")");
                    } else {
                        this.textView_tax4.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax4 + ")");
                    }


                }
            }
            // Sellers of every line are counted, including lines with zero quantity.
            if (ClientConfig.isAppSellerBased)
                for (Cart c : AppProperty.orderedCart.get(key).getCarts()) {
                    sellerIds.put(c.getSellerId(), null);
                }
        }


        // Tax amounts use formater, while the other amounts use twoformater.
        if (applyTax) {
            textView_tax1_amount.setText(mCurrency + Util.formater.format(tax1Total));
            textView_tax2_amount.setText(mCurrency + Util.formater.format(tax2Total));
            textView_tax3_amount.setText(mCurrency + Util.formater.format(tax3Total));
            textView_tax4_amount.setText(mCurrency + Util.formater.format(tax4Total));

            double taxTotal = tax1Total + tax2Total + tax3Total + tax4Total;
            if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) {
                double dedectSubtotal = subtotal - taxTotal;
                double amount = Double.parseDouble(Util.removeCurrencySymbol(mTVTotalAmount.getText().toString()));
                textView_subtotal_amount.setText(mCurrency + Util.twoformater.format(dedectSubtotal));
                textView_amount.setText(mCurrency + Util.twoformater.format(amount - taxTotal));
                subtotal = dedectSubtotal;
            }
            // From here on, subtotal includes GST.
            subtotal += taxTotal;
            // Each slab is shown only when its total is above zero, which overrides the VISIBLE
            // set in the loop.
            if (tax1Total > 0f) {
                tax1_lyt.setVisibility(View.VISIBLE);
            } else {
                tax1_lyt.setVisibility(View.GONE);
            }

            if (tax2Total > 0f) {
                tax2_lyt.setVisibility(View.VISIBLE);
            } else {
                tax2_lyt.setVisibility(View.GONE);

            }
            if (tax3Total > 0f) {
                tax3_lyt.setVisibility(View.VISIBLE);

            } else {
                tax3_lyt.setVisibility(View.GONE);
            }


            if (tax4Total > 0f) {
                tax4_lyt.setVisibility(View.VISIBLE);

            } else {
                tax4_lyt.setVisibility(View.GONE);
            }
        } else {
            tax1_lyt.setVisibility(View.GONE);
            tax2_lyt.setVisibility(View.GONE);
            tax3_lyt.setVisibility(View.GONE);
            tax4_lyt.setVisibility(View.GONE);
        }

        /** freight, insurance, packing calculation **/
        double freightInsurancePacking_Amount = calculateFreightAmount();

        // The additional charge applies once per distinct seller. For example, 50 × 3 sellers
        // shows 150.00.
        if (ClientConfig.isAppSellerBased && sellerIds.size() > 0)
            textView_additional_amount.setText(mCurrency + Util.twoformater.format(extraCost * (sellerIds.size())));
        else
            textView_additional_amount.setText(mCurrency + Util.twoformater.format(extraCost));

        // Otherwise the shipping view keeps its earlier text, and that text is still added below.
        if (prodTotalShippingCharges != 0 && AppProperty.hasMultiPrice) {
            textView_shipping_amount.setText(mCurrency + Util.twoformater.format(prodTotalShippingCharges));

        }

        String deliveryChragesVal = Util.removeCurrencySymbol(mTVDeliveryCharge.getText().toString().toString());
        String shippingchargesVal=  Util.removeCurrencySymbol(textView_shipping_amount.getText().toString().toString());
        String additionalChargesVal=  Util.removeCurrencySymbol(textView_additional_amount.getText().toString().toString());

        // Zero is recognised only as "0", "0.0" or "0.00", so "0.000" would still show the row.
        if(!deliveryChragesVal.isEmpty() && !deliveryChragesVal.equalsIgnoreCase("0") && !deliveryChragesVal.equalsIgnoreCase("0.0") && !deliveryChragesVal.equalsIgnoreCase("0.00")) {
            textView_delivery_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(removeCurrencySymbol(deliveryChragesVal))));
            delivery_amount_lyt.setVisibility(View.VISIBLE);
        }else {
            delivery_amount_lyt.setVisibility(View.GONE);
        }

        if(!shippingchargesVal.isEmpty() && !shippingchargesVal.equalsIgnoreCase("0") && !shippingchargesVal.equalsIgnoreCase("0.0") && !shippingchargesVal.equalsIgnoreCase("0.00")) {
            shipping_amount_lyt.setVisibility(View.VISIBLE);
        }else {
            shipping_amount_lyt.setVisibility(View.GONE);
        }

        // Hidden when blank or not positive. The amount is still parsed and added below.
        if(additionalChargesVal.isEmpty()) {
            textView_additional_amount.setVisibility(View.GONE);
            additional_amount_lyt.setVisibility(View.GONE);
        }else{
            if(Double.parseDouble(additionalChargesVal) > 0) {
                textView_additional_amount.setVisibility(View.VISIBLE);
                additional_amount_lyt.setVisibility(View.VISIBLE);
            }else {
                textView_additional_amount.setVisibility(View.GONE);
                additional_amount_lyt.setVisibility(View.GONE);
            }
        }

        // Hiding a row does not skip its amount. Delivery, shipping and additional text must parse
        // even when their rows are gone.
        subtotal = Double.parseDouble(Util.removeCurrencySymbol(textView_shipping_amount.getText().toString())) + subtotal + Double.parseDouble(deliveryChragesVal) + Double.parseDouble(additionalChargesVal);
        // Net total = subtotal with tax and charges + freight, insurance and packing (each with
        // its GST) + courier.
        double netTotal = Double.parseDouble(subtotal+"") + freightInsurancePacking_Amount + Double.parseDouble(Util.removeCurrencySymbol(mCourier_amountTv.getText().toString()));
        textView_nettotal_amount.setText(mCurrency + Util.twoformater.format(netTotal));

        // Points are fetched only with no promo discount, a promo button not reading "Clear", a
        // network connection and the points feature enabled.
        if(Double.parseDouble(AppProperty.promoDiscount) == 0  && !applyPromo.getText().toString().equalsIgnoreCase("Clear") && wsObj.isOnline() && Util.hasFeatureShow(getString(R.string.show_points)))
            getUserPoints();


    }
    /**
     * Returns freight, insurance and packing, each grossed up by its own GST percent. For example,
     * freight 200 at "18%" gives 236, titled "(200.00 + 18%)". Rows are made visible here but
     * never hidden.
     */
    private double calculateFreightAmount(){
        double totalFrieghtAmount = 0.0, totalInsuranceAmount = 0.0, totalPackingAmount = 0.0;
        // A positive delivery charge limit zeroes the shared AppProperty.freight, not just this
        // result, so freight stays zero for later callers.
        if(ClientConfig.deliveryChargeLimit > 0){
            AppProperty.freight = 0;
        }
        try {
            if (AppProperty.freight > 0) {
                totalFrieghtAmount = AppProperty.freight;
                String temp1 = AppProperty.freight_gst;
                // The GST text may be "18%" or "18". When it contains '%', the last character is
                // dropped before parsing.
                if(AppProperty.freight_gst.contains("%")){
                    temp1 = temp1.substring(0,temp1.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.freight * Double.parseDouble(temp1)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalFrieghtAmount += temptax;
                mFreightLyt.setVisibility(View.VISIBLE);
                mFrieghtTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalFrieghtAmount)));

                // The title shows the breakdown only when tax applies. Otherwise it keeps whatever
                // text it already had.
                if(temptax > 0)
                    mFrieghtTitleTv.setText(String.format("%s (%s + %s)", getString(R.string.freight), Util.twoformater.format(AppProperty.freight), AppProperty.freight_gst));

            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        try {
            if (AppProperty.insurance > 0) {
                String temp2 = AppProperty.insurance_gst;
                if(AppProperty.insurance_gst.contains("%")){
                    temp2 = temp2.substring(0,temp2.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.insurance * Double.parseDouble(temp2)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalInsuranceAmount = AppProperty.insurance + temptax;

                mInsuranceLyt.setVisibility(View.VISIBLE);
                mInsuranceTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalInsuranceAmount)));

                if(temptax > 0)
                    mInsuranceTitleTv.setText(String.format("%s(%s + %s)", getString(R.string.insurance),
                            Util.twoformater.format(AppProperty.insurance), AppProperty.insurance_gst));
            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        try {
            if (AppProperty.packing > 0) {
                String temp = AppProperty.packing_gst;
                if(AppProperty.packing_gst.contains("%")){
                    temp = temp.substring(0,temp.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.packing * Double.parseDouble(temp)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalPackingAmount = AppProperty.packing + temptax;

                mPackingLyt.setVisibility(View.VISIBLE);
                mPackingTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalPackingAmount)));

                if(temptax > 0)
                    mPackingTitleTv.setText(String.format("%s(%s + %s)", getString(R.string.packing),
                            Util.twoformater.format(AppProperty.packing), AppProperty.packing_gst));
            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        // Each part is 0 when its base amount is not positive.
        double total = totalFrieghtAmount + totalInsuranceAmount + totalPackingAmount;

        return total;
    }
    }

/*
 * Builds each row of a list of order items from an ItemRow list, reusing inflated rows through a
 * view holder so the view lookups and font setup run only when a row is first inflated. The
 * constructor picks a currency prefix once, and getView then fills the row's text fields and shows
 * or hides each labelled section. Whether a section shows depends on the item's values, on static
 * flags in ClientConfig and AppProperty, and on a few merchantPath values. Item images come
 * through the shared Universal Image Loader instance, and taps on the delete icon are passed to
 * the supplied OnImageClick with the row position.
 */
package com.pellaro.customlistviewswipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.OnImageClick;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemAdapter extends ArrayAdapter<ItemRow> {
    Context context;
    int layoutResID;
    /**
     * Static, so every ItemAdapter instance shares one list, and each constructor call replaces it
     * with the list passed in. getView reads items from this field, not from the ArrayAdapter's
     * own storage.
     */
    static List<ItemRow> data = null;
    DisplayImageOptions options;
    /**
     * Prefix put before every money value this adapter shows. It is fixed once in the constructor
     * and never recomputed, so a change to AppProperty.buyerCurrencySymbol after construction has
     * no effect on this adapter.
     */
    private String mCurrency = "";
    WebServices webServices = new WebServices();
    OnImageClick onImageClick;

    public ItemAdapter(Context context, int layoutResourceId,
                       List<ItemRow> data, OnImageClick onImageClick) {
        super(context, layoutResourceId, data);
        this.data = data;
        this.onImageClick = onImageClick;
        this.context = context;
        this.layoutResID = layoutResourceId;
        // The currency code is matched without regard to case. "INR" selects the Rs string and a
        // match with the code_hash resource selects code_sign. Any other value, including an empty
        // string, falls through to the USD resource. buyerCurrencySymbol must be non-null here, or
        // the constructor throws.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = context.getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(context.getString(R.string.code_hash))) {
            mCurrency = context.getString(R.string.code_sign);
        } else {
            mCurrency = context.getString(R.string.USD);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A fresh options object is built on every getView call and shared by both displayImage
        // calls below. Empty URIs and failed loads show ic_error, and resetViewBeforeLoading
        // clears any image a recycled row still holds before the new one arrives.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        NewsHolder holder = null;

        // A null convertView means the list has no row to recycle, so one is inflated and its
        // child views are looked up once and stored in a holder as the tag. Recycled rows take the
        // holder from the tag and skip all findViewById calls.
        if (row == null) {
            // The cast requires the Context given to the constructor to be an Activity. Any other
            // Context type throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResID, parent, false);

            holder = new NewsHolder();
            holder.itemName = (TextView) row.findViewById(R.id.example_itemname);
            holder.itemCode = (TextView) row.findViewById(R.id.example_itemcode);
            holder.itemSize = (TextView) row.findViewById(R.id.example_itemsize);
            holder.itemColor = (TextView) row.findViewById(R.id.example_itemcolor);
            holder.itemunit = (TextView) row.findViewById(R.id.example_itemunit);

            holder.title_itemName = (TextView) row.findViewById(R.id.title_itemname);
            holder.title_itemCode = (TextView) row.findViewById(R.id.title_itemcode);
            holder.title_itemSize = (TextView) row.findViewById(R.id.title_itemsize);
            holder.title_itemColor = (TextView) row.findViewById(R.id.title_itemcolor);
            holder.title_itemShipping = (TextView) row.findViewById(R.id.title_itemshipping);
            holder.title_itemunit = (TextView) row.findViewById(R.id.title_itemunit);
            holder.itemQty = (TextView) row.findViewById(R.id.example_itemQty);
            holder.icon = (ImageView) row.findViewById(R.id.example_image);
            holder.itemShipping = (TextView) row.findViewById(R.id.shipping_itemValue);
            holder.delete_order = (ImageView) row.findViewById(R.id.item_delete_iv);
            holder.rl = (RelativeLayout) row.findViewById(R.id.front);
            holder.lytCode = (LinearLayout) row.findViewById(R.id.lyt_itemcode);
            holder.lytBrand = (LinearLayout) row.findViewById(R.id.lyt_brand);
            holder.lytStyle = (LinearLayout) row.findViewById(R.id.lyt_style);
            holder.lytSize = (LinearLayout) row.findViewById(R.id.lyt_itemsize);
            holder.lytColor = (LinearLayout) row.findViewById(R.id.lyt_itemcolor);
            holder.lytShipping = (LinearLayout) row.findViewById(R.id.lyt_itemshipping);
            holder.lytgst = (LinearLayout) row.findViewById(R.id.lyt_itemgst);
            holder.lythsn = (LinearLayout) row.findViewById(R.id.lyt_itemhsn);
            holder.lytunit = (LinearLayout) row.findViewById(R.id.lyt_itemunit);
            holder.lytmrp = (LinearLayout) row.findViewById(R.id.lyt_mrp);
            holder.lytPrice = (LinearLayout) row.findViewById(R.id.lyt_price);
            holder.lytPacking = (LinearLayout) row.findViewById(R.id.lyt_packing);

            holder.title_style = (TextView) row.findViewById(R.id.title_style);
            holder.item_style = (TextView) row.findViewById(R.id.item_style);
            holder.title_brand = (TextView) row.findViewById(R.id.title_brand);
            holder.title_packing = (TextView) row.findViewById(R.id.title_packing);
            holder.titlegst = (TextView) row.findViewById(R.id.title_itemgst);
            holder.titlehsn = (TextView) row.findViewById(R.id.title_itemhsn);
            holder.title_price = (TextView) row.findViewById(R.id.title_price);

            holder.tvBrand = (TextView) row.findViewById(R.id.brand_tv);
            holder.title_mrp = (TextView) row.findViewById(R.id.title_mrp);
            holder.tvmrp = (TextView) row.findViewById(R.id.mrp_tv);

            holder.tv_packing = (TextView) row.findViewById(R.id.item_packing);
            holder.itemhsn = (TextView) row.findViewById(R.id.hsn_itemValue);
            holder.itemgst = (TextView) row.findViewById(R.id.gst_itemValue);

            holder.tv_price = (TextView) row.findViewById(R.id.item_price);
            holder.viewGroup = (ViewGroup) row.findViewById(android.support.constraint.R.id.parent);

            // The holder is stored before the font step, so a failure to load the font asset never
            // stops the row from being reused later.
            row.setTag(holder);
            try {
                // The typeface is created and applied only on inflation, so recycled rows keep the
                // font they got when first built. Any exception from a missing asset or a null
                // view group is printed and the row keeps its default font.
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                webServices.setFont(holder.viewGroup, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder = (NewsHolder) row.getTag();
        }

        ItemRow itemdata = data.get(position);
        // The listener is replaced on every bind so that the final position it captures matches
        // the item now shown in this possibly recycled row.
        holder.delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick.onImageClick(v, position);
            }
        });
        holder.itemName.setText(itemdata.getItemName());
        holder.itemunit.setText(itemdata.getItemUnit());

        // Every visibility branch sets both VISIBLE and GONE. A recycled row could otherwise keep
        // the state of the item it showed before. getItemCode must not return null, since
        // equalsIgnoreCase is called on its result.
        if (ClientConfig.showItemcode) {
            if (!itemdata.getItemCode().equalsIgnoreCase("")) {
                holder.lytCode.setVisibility(View.VISIBLE);
                holder.itemCode.setText(itemdata.getItemCode());
            } else {
                holder.lytCode.setVisibility(View.GONE);
            }
        } else {
            holder.lytCode.setVisibility(View.GONE);
        }

        if (ClientConfig.showBrand) {
            if (!itemdata.getBrand().equalsIgnoreCase("")) {
                holder.lytBrand.setVisibility(View.VISIBLE);
                holder.tvBrand.setText(itemdata.getBrand());
            } else {
                holder.lytBrand.setVisibility(View.GONE);
            }
        } else {
            holder.lytBrand.setVisibility(View.GONE);
        }

        // For this merchant, price comes from the item amount divided by quantity. Style, MRP and
        // Packing also show here, and no other branch shows them.
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            if (itemdata.getStyle() != null && !itemdata.getStyle().equalsIgnoreCase("")) {
                holder.lytStyle.setVisibility(View.VISIBLE);
                holder.item_style.setText(itemdata.getStyle());
            } else {
                holder.lytStyle.setVisibility(View.GONE);
            }

            try {
                if (itemdata.getItemAmount() != null && !itemdata.getItemAmount().equalsIgnoreCase("")&& !itemdata.getItemAmount().equalsIgnoreCase("0")&& !itemdata.getItemAmount().equalsIgnoreCase("0.0")) {
                    // The price shown is a unit price. For example, amount "250.0" with quantity
                    // "2" gives 125.0, shown as the currency prefix followed by Util.formater's
                    // rendering of 125.0. A quantity such as "1.5" fails Integer.parseInt, and the
                    // catch below hides the price row.
                    double price = Double.parseDouble(itemdata.getItemAmount())/Integer.parseInt(itemdata.getItemQty());
                    holder.lytPrice.setVisibility(View.VISIBLE);
                    String priceToShow = String.format("%s%s", mCurrency, Util.formater.format(price));
                    if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")){
                        priceToShow = String.format("%s%s / %s", mCurrency, Util.formater.format(price), itemdata.getItemUnit());
                    }
                    holder.tv_price.setText(priceToShow);
                } else {
                    holder.lytPrice.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.lytPrice.setVisibility(View.GONE);
            }

            // The string "anyType{}" is treated the same as an empty value, so no JSON parse is
            // attempted on it.
            if(itemdata.getAdditionalDetails()!=null&&!itemdata.getAdditionalDetails().equalsIgnoreCase("")&&!itemdata.getAdditionalDetails().equalsIgnoreCase("anyType{}")) {
                try {
                    // Both rows are hidden before the keys are read, so they stay hidden if the
                    // JSON lacks the MRP or Packing key or holds an empty value for it.
                    holder.lytmrp.setVisibility(View.GONE);
                    holder.lytPacking.setVisibility(View.GONE);
                    JSONObject jobjectProduct = new JSONObject(itemdata.getAdditionalDetails());
                    // Only the MRP and Packing keys are used; any other key in the JSON is
                    // ignored. A value that does not parse as a number ends the loop there.
                    for (int i = 0; jobjectProduct.names() != null && i < jobjectProduct.names().length(); i++) {
                        String key = jobjectProduct.names().getString(i);
                        String value = jobjectProduct.get((jobjectProduct.names().getString(i))).toString();
                        if (key.equalsIgnoreCase("MRP")) {
                            if (!value.isEmpty()) {
                                holder.lytmrp.setVisibility(View.VISIBLE);
                                holder.tvmrp.setText(String.format("%s%s", mCurrency, Util.formater.format(Double.parseDouble(value))));
                                // Even when an MRP value exists, the MRP row is hidden again
                                // whenever Util.addCurrencySymbol() returns "$".
                                if(Util.addCurrencySymbol().equalsIgnoreCase("$")){
                                    holder.lytmrp.setVisibility(View.GONE);
                                }
                            }
                        } else if (key.equalsIgnoreCase("Packing")) {
                            if (!value.isEmpty()) {
                                holder.lytPacking.setVisibility(View.VISIBLE);
                                holder.tv_packing.setText(String.format("%s%s", mCurrency, Util.formater.format(Double.parseDouble(value))));
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }else
            {
                // Without additional details, this branch also hides the price row, even if the
                // amount check above had made it visible.
                holder.lytmrp.setVisibility(View.GONE);
                holder.lytPacking.setVisibility(View.GONE);
                holder.lytPrice.setVisibility(View.GONE);
            }
        }else {
            // MRP and Packing rows exist only for the other merchant branch, so they are always
            // hidden here.
            holder.lytmrp.setVisibility(View.GONE);
            holder.lytPacking.setVisibility(View.GONE);
            try {
                // The zero forms "0", "0.0" and "0.00" hide the price, as does an empty or null
                // rate. With AppProperty.showPrice off, the price is hidden whatever the rate.
                if (AppProperty.showPrice && itemdata.getItemRate() != null && !itemdata.getItemRate().equalsIgnoreCase("") && !itemdata.getItemRate().equalsIgnoreCase("0") && !itemdata.getItemRate().equalsIgnoreCase("0.0") && !itemdata.getItemRate().equalsIgnoreCase("0.00")) {
                    holder.lytPrice.setVisibility(View.VISIBLE);
                    // "Multiple" is a marker, not a number. It shows the word More in green
                    // through Html.fromHtml instead of being parsed.
                    if (itemdata.getItemRate().equalsIgnoreCase("Multiple")){
                        String more="<font color='#32CD32'>More</font>";
                        holder.tv_price.setText(Html.fromHtml(more));
                    }else {
                        String priceToShow = String.format("%s%s", mCurrency, Util.formater.format(Double.parseDouble(itemdata.getItemRate())));
                        if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")){
                            priceToShow = String.format("%s%s / %s", mCurrency, Util.formater.format(Double.parseDouble(itemdata.getItemRate())), itemdata.getItemUnit());
                        }
                        holder.tv_price.setText(priceToShow);
                    }
                } else {
                    holder.lytPrice.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // Size is shown with the unit appended after a space. For example, size "10" and unit "kg"
        // give "10 kg". getItemSize and getItemColor must be non-null.
        if (!itemdata.getItemSize().equalsIgnoreCase("")) {
            holder.lytSize.setVisibility(View.VISIBLE);
            holder.itemSize.setText(itemdata.getItemSize() + " " + itemdata.getItemUnit());
        } else {
            holder.lytSize.setVisibility(View.GONE);
        }

        if (!itemdata.getItemColor().equalsIgnoreCase("")) {
            holder.lytColor.setVisibility(View.VISIBLE);
            holder.itemColor.setText(itemdata.getItemColor());
        } else {
            holder.lytColor.setVisibility(View.GONE);
        }

        // Only an empty value or one that trims to "0" hides shipping. A value such as "0.0" is
        // still shown. The charge text is placed after the currency prefix as it stands, with no
        // number formatting.
        if (!itemdata.getShippingCharge().equalsIgnoreCase("") && !itemdata.getShippingCharge().trim().equalsIgnoreCase("0")) {
            holder.lytShipping.setVisibility(View.VISIBLE);
            holder.itemShipping.setText(mCurrency + itemdata.getShippingCharge());
        } else {
            holder.lytShipping.setVisibility(View.GONE);
        }

        try {
            // The unit row is always hidden. The try/catch only keeps a layout that lacks this
            // view from failing the whole bind.
            holder.lytunit.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }


        holder.itemQty.setText(itemdata.getItemQty());
        // INVISIBLE rather than GONE keeps the quantity's space in the layout, so the rest of the
        // row stays in the same place when quantity is hidden.
        if (ClientConfig.createQuoteStockRequest) {
            holder.itemQty.setVisibility(View.INVISIBLE);
        } else {
            holder.itemQty.setVisibility(View.VISIBLE);
        }

        if (ClientConfig.applyTax) {
            if (itemdata.getGST() != null && !itemdata.getGST().equalsIgnoreCase("")) {
                // The GST row is hidden for the PHOTOGIFTSEXPRESS merchant or when the cart GST
                // feature is off. The GST text is still set below either way, so it is ready if
                // the row is shown.
                if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS") || !UILApplication.getAppFeatures().isShow_gst_in_cart()) {
                    holder.lytgst.setVisibility(View.GONE);
                } else {
                    holder.lytgst.setVisibility(View.VISIBLE);
                }

                // Both conditions must hold for the inclusive label to be appended after the GST
                // value, separated by a space.
                if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER && Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_inclusive_message))) {
                    holder.itemgst.setText(String.format("%s %s", itemdata.getGST(), UILApplication.getAppContext().getString(R.string.inclusive)));
                }else {
                    holder.itemgst.setText(itemdata.getGST());
                }


            } else {
                holder.lytgst.setVisibility(View.GONE);
            }
        } else {
            holder.lytgst.setVisibility(View.GONE);
        }

        // HSN is shown only when the item has a non-empty code and the app features enable HSN in
        // the cart.
        if (itemdata.getHSNCode() != null&&!itemdata.getHSNCode().equalsIgnoreCase("")&&UILApplication.getAppFeatures().isShow_hsn_in_cart()) {
            holder.lythsn.setVisibility(View.VISIBLE);
            holder.itemhsn.setText(itemdata.getHSNCode());
        } else {
            holder.lythsn.setVisibility(View.GONE);
        }

        if (ClientConfig.showGridImage) {
            // The loader is the process-wide singleton, so it must already be configured before
            // the first row binds. The listeners passed here have empty bodies and change nothing.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(itemdata.getUrl(),
                    holder.icon, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {

                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                        }
                    });
            //if custom image url is exist then display that image instead of default image
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS") && itemdata.getCustomImage() != null && !itemdata.getCustomImage().trim().equalsIgnoreCase("")) {
                imageLoader.displayImage(itemdata.getCustomImage(), holder.icon, options);
            }
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        return row;
    }

    /**
     * Holds the child views found on first inflation, so a recycled row can be rebound without
     * further findViewById calls. Each field is filled once in getView and read on later binds
     * through the row's tag.
     */
    static class NewsHolder {
        TextView itemName;
        TextView itemCode;
        TextView itemColor;
        TextView itemSize;
        TextView itemQty;
        TextView itemShipping;
        TextView itemhsn;
        TextView itemgst;
        TextView tv_price;
        TextView itemunit;
        TextView tvBrand;
        ViewGroup viewGroup;

        ImageView icon;
        ImageView delete_order;
        RelativeLayout rl;
        LinearLayout lytCode, lytBrand, lytSize, lytColor, lytShipping, lytPrice;

        TextView title_brand, title_itemName, title_itemCode, title_itemSize,
                title_itemColor, title_itemShipping, titlegst, titlehsn, title_price, title_itemunit;

        TextView item_style, title_style, title_packing;
        LinearLayout lytStyle;
        LinearLayout lythsn;
        LinearLayout lytgst;
        LinearLayout lytunit;


        TextView title_mrp;
        TextView tvmrp;
        LinearLayout lytmrp;
        LinearLayout lytPacking;

        TextView tv_packing;
    }

}

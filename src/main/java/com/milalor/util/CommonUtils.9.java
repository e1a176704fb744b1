package com.milalor.util;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {


    static Activity activity;
    static WebServices wsObj=new WebServices();



    /**
     * PromoAdapter for viewing products images in a pager
     */
    public static class PromoAdapterProductData extends PagerAdapter {

        private LayoutInflater inflater;
        public ArrayList<ProductData> mProductDataList;

        /**
         * The list is kept by reference, so changes made to it through mProductDataList are seen
         * on the next getCount.
         */
        PromoAdapterProductData(ArrayList<ProductData> productDataList) {
            mProductDataList = productDataList;
            // MainActivity.activity must be set before this adapter is built.
            inflater = MainActivity.activity.getLayoutInflater();
        }

        public void refresh() {

            // PagerAdapter's default getItemPosition keeps existing pages, so already built pages
            // are not rebuilt with new data. Only the page count is re-read.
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

            // TableRow is a LinearLayout subclass, so these rows fit the LinearLayout fields in
            // PromoHolder.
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


            // The buyerStockVisibility check below overrides whatever this sets.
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


            // This block always runs after the stock check above and sets the stock row in every
            // branch, so it decides the final visibility. The row shows only when
            // buyerStockVisibility is "true" in any case, the stock module is enabled and the
            // stock is above zero, so negative counts are hidden too.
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


            // If the font asset cannot be loaded, the error is only logged and the page keeps its
            // default typeface.
            try {

                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                        AppProperty.fontStyle);
                wsObj.setFont(promoHolder.viewGroup, tf);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // The text is value then unit with nothing between them, so a value of "10" and a
                // unit of "kg" shows as "10kg".
                promoHolder.tvSizeUnit.setText(mProductDataList.get(position).getSizeUnitValue()+mProductDataList.get(position).getSizeUnit());
                promoHolder.tvColor.setText(mProductDataList.get(position).getColor());

                if(! AppProperty.showPrice){
                    promoHolder.priceLayout.setVisibility(View.GONE);

                }
                else
                {
                    if(mProductDataList.get(position).getPrice1() != 0 && mProductDataList.get(position).getPrice1() != 0)
                        promoHolder.priceLayout.setVisibility(View.VISIBLE);
                    // The price text is always set. When getPrice1 is 0, this code does not change
                    // the row's visibility, so it keeps whatever the layout declares.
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
                        // Non-string values go through toString, so numbers, nested objects and
                        // arrays are shown in their JSON text form.
                        String value = jobject.get(jobject.names().getString(i)).toString();


                        if (value.isEmpty()) {
                        } else {

                            if (value.isEmpty()) {
                            } else {

                                LayoutInflater inflater = (LayoutInflater) UILApplication.getAppContext()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // Inflated without a parent, so the root layout params in the row
                                // layout are not applied until addView.
                                LinearLayout Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw, null);
                                if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                                    // When the default product-details flag is off, item_raw2
                                    // replaces the item_raw row inflated just above.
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



            loadImage(promoHolder.imageView, mProductDataList.get(position).getImageUrl(), null, null);

            try {
                // The returned page view is also the key object, which is what lets destroyItem
                // cast it back to a View and isViewFromObject compare by equality.
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches only the object that instantiateItem returned for it.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so pages are always rebuilt from the adapter's data.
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

        PromoAdapter(String[] images, String[] titles, String[] description) {
            this.images = images;
            this.titles = titles;
            this.description = description;
            // MainActivity.activity must be set before this adapter is built.
            inflater = MainActivity.activity.getLayoutInflater();
        }

        public void refresh() {

            // The pager reads all three arrays by the same position, and getCount uses images, so
            // the title list must be at least as long as the URL list. Otherwise the title lookup
            // throws, and that is only logged.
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
        ImageView imageView;
        ViewGroup viewGroup;
        TextView title;
        TextView tvSizeUnit;
        TextView tvColor;
        TextView tvPrice;
        TextView tvItemCode;
        TextView tvStock;
        LinearLayout sizeUnitLayout;
        LinearLayout colorLayout;
        LinearLayout priceLayout;
        LinearLayout stockLayout;
        LinearLayout itemcodeLayout;
        TableLayout tableAdditionalDetails;
    }
}

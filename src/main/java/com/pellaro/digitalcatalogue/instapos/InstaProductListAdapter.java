/*
 * Fills RecyclerView rows from a product list. Each row shows the product name, an image loaded by
 * Universal Image Loader with one shared option set, and a price line. Row clicks are passed to
 * RecyclerListner with the row position. The price line depends on AppProperty.showPrice and on
 * whether priceToShow is "Multiple". Multiple-price products show a green "More" label, optionally
 * after the first entry's price1 from Constants.productData. Other products show priceToShow with
 * a currency prefix, or hide the price area when it is empty or zero.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.Util;

import java.util.ArrayList;

/**
 * RecyclerView.Adapter class provide the view for item  of the recyclerView.
 *
 * @see InstaProductListAdapter.ViewHolder for view.
 */
public class InstaProductListAdapter extends RecyclerView.Adapter<InstaProductListAdapter.ViewHolder> {

    private Context context;
    private boolean isVisible = false;
    /**
     * Read directly by getItemCount and onBindViewHolder, so a caller that changes this list must
     * notify the adapter.
     */
    private ArrayList<Product> productArrayList;
    private ImageLoader imageLoader;
    private RecyclerListner mRecyclerListner;
    private DisplayImageOptions imageOptions;

    /**
     * @param context            Instance of {@link Context}
     * @param productArrayList   List of {@link Product Product}.
     * @param mRecyclerListner instance of {@link RecyclerListner RecyclerListner} callback listener for this class.
     */
    public InstaProductListAdapter(Context context, ArrayList<Product> productArrayList, RecyclerListner mRecyclerListner) {
        this.context = context;
        this.isVisible = isVisible;
        this.productArrayList = productArrayList;
        this.imageLoader = ImageLoader.getInstance();
        this.mRecyclerListner = mRecyclerListner;
        // Shows the error drawable for an empty URI or a failed load and the app icon while
        // loading. The view is reset before each load so a reused ImageView drops its old image.
        // Loading waits 50 ms, caches in memory and on disk, fades in over 1000 ms, and decodes to
        // RGB_565 at 2 bytes per pixel.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.c_appicon) // resource or drawable
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instapos_product_item, parent, false);

        return new ViewHolder(layoutView);
    }

    /**
     * This method is used to manage view according to the item and
     * its position in the list.
     * This call when view is present into the screen.
     *
     * @param holder   view holder of the itemview.
     * @param position position of the itemview.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Product product = productArrayList.get(position);
        holder.tv_productName.setText(product.getName());

        imageLoader.displayImage(product.getImageURL(), holder.imageView_product, imageOptions);

        // A new listener is set on each bind and reports the position captured at bind time.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);

            }
        });

        // Html.fromHtml renders this font tag as green "More" text.
        String more = "<font color='#32CD32'>More</font>";

        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {
            // With prices hidden, a multiple-price row shows only the "More" label after a leading
            // space.
            if (!AppProperty.showPrice) {

                holder.tvPrice.setText(Html.fromHtml(" " + more));
            }
            else {


                // Uses the first entry in Constants.productData for this product id. Its price1
                // counts as missing when its string form is empty, "0" or "0.0". A price1 of 249.5
                // with INR shows the Rs string, the Util.formater output for 249.5, and then
                // "More".
                if (!String.valueOf(Constants.productData.get(product.getProductId().intValue()).get(0).getPrice1()).trim().equals("") && !String.valueOf(Constants.productData.get(product.getProductId().intValue()).get(0).getPrice1()).trim().equals("0.0") && !String.valueOf(Constants.productData.get(product.getProductId().intValue()).get(0).getPrice1()).trim().equals("0")) {
                    // INR selects the R.string.Rs prefix, and any other currency uses
                    // R.string.USD.
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        holder.tvPrice.setText(Html.fromHtml(context.getString(R.string.Rs) + Util.formater.format(Constants.productData.get(product.getProductId().intValue()).get(0).getPrice1()) + " " + more));
                    }
                    else {
                        holder.tvPrice.setText(Html.fromHtml(context.getString(R.string.USD) + Util.formater.format(Constants.productData.get(product.getProductId().intValue()).get(0).getPrice1()) + " " + more));
                    }
                }
                else {

                    holder.tvPrice.setText(Html.fromHtml("" + more));

                }

            }
        }
        else {
            // When showPrice is false this branch changes nothing, so tvPrice and priceLayout keep
            // whatever the layout or an earlier bind left.
            if (AppProperty.showPrice) {
                String price = product.getPriceToShow().trim();
                // Here "0.00" also counts as no price, alongside "", "0" and "0.0".
                if (!price.equals("") && !price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
                        holder.tvPrice.setText(context.getString(R.string.Rs) + product.getPriceToShow());
                    else
                        holder.tvPrice.setText(context.getString(R.string.USD) + product.getPriceToShow());

                } else {
                    // GONE also removes the price area's space from the row.
                    holder.priceLayout.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * This method returns the number of items present in the list.
     *
     * @return the number of items available in productList<Product>.
     */
    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Returning the position gives each row its own view type. A holder is then only rebound at
     * the same position, so price visibility set for one product never carries over to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Inner class holds the all elements of itemview layout for recyclerview
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_productName;
        private ImageView imageView_product;
        private LinearLayout parentLayout,priceLayout;
        private TextView tvPrice;

        /**
         * @param itemView element of itemView layout
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView_product = (ImageView) itemView.findViewById(R.id.instapos_product_iv);
            tv_productName = (TextView) itemView.findViewById(R.id.insta_name_tv);
            tvPrice = (TextView) itemView.findViewById(R.id.insta_price_tv);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.insta_price_layout);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.layout_parent);
            // WebServices is used only to apply the font. The typeface is loaded from the asset
            // path AppProperty.fontStyle each time a holder is created. If loading fails, for
            // example when the asset is missing, the error is printed and the layout's default
            // font stays.
            WebServices wsObj=new WebServices();
            try {
                Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup root = (ViewGroup)itemView.findViewById(R.id.mylayout);
                wsObj.setFont(root, mFont);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Binds a list of Product objects into RecyclerView rows that show an image, a name, an item code
 * and a price line, with an optional delete button. The constructor builds the image options once
 * and picks a currency prefix once from AppProperty.buyerCurrencySymbol, so a later change to that
 * symbol only reaches adapters created after it. Each bound row forwards taps on its delete
 * button, details area and image to the shared RecyclerListner with the row position. The price
 * text depends on the global AppProperty.showPrice and, for products with several prices, on
 * Constants.productData.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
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

public class AlbumProductListAdapter extends RecyclerView.Adapter<AlbumProductListAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference rather than copied, so the caller's later edits show up
     * only after a notify call.
     */
    private ArrayList<Product> albumProductArrayList;
    /**
     * Fixed at construction; when true, every row shows its delete button.
     */
    private boolean isVisible = false;
    private RecyclerListner mRecyclerListner;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private String mCurrency;


    public AlbumProductListAdapter(Context context, boolean isVisible, ArrayList<Product> albumProductArrayList, RecyclerListner mRecyclerListner) {
        this.context = context;
        this.isVisible = isVisible;
        this.albumProductArrayList = albumProductArrayList;
        imageLoader = ImageLoader.getInstance();
        this.mRecyclerListner = mRecyclerListner;

        // One set of options serves every row. The error drawable stands in while loading, on
        // failure and for an empty URL. resetViewBeforeLoading clears a recycled ImageView so it
        // doesn't flash the previous product, and RGB_565 uses half the memory per pixel of
        // ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).build();

        // Chosen once per adapter: "INR" in any case maps to the Rs string, a symbol equal to the
        // code_hash resource maps to code_sign, and anything else falls back to the USD string.
        // buyerCurrencySymbol must be non-null here.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = context.getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(context.getString(R.string.code_hash))) {
            mCurrency = context.getString(R.string.code_sign);
        } else
            mCurrency = context.getString(R.string.USD);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_product, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handlers below capture this bind-time position, which stays correct only while
        // the list isn't reordered without a notify call.
        final Product product = albumProductArrayList.get(position);


        holder.tv_productName.setText(product.getName());
        holder.tvItemCode.setText(product.getItemCode());
        imageLoader.displayImage(product.getImageURL(), holder.imageView_product, imageOptions);

        // The layout's checkbox is hidden on every bind.
        holder.check_product.setVisibility(View.GONE);

        if (isVisible)
            holder.ivDelete.setVisibility(View.VISIBLE);
        else
            holder.ivDelete.setVisibility(View.GONE);


        // All three listeners report the same position, so the receiver tells delete, details and
        // image taps apart by the view passed in.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });

        holder.layoutDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);

            }
        });

        holder.imageView_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);

            }
        });

        // Visibility and text are reset first because rows are recycled; without this, a row would
        // keep the hidden layout or old text of the product bound before it.
        String more = "<font color='#32CD32'>More</font>";
        holder.priceLayout.setVisibility(View.VISIBLE);
        holder.tvPrice.setText("");
        // For multi-priced products with prices shown, price1 of the first productData entry for
        // this product id is prefixed with the currency before the green "More", unless its string
        // form trims to "", "0" or "0.0". For example, a price1 of 0.0 leaves just "More".
        // productData must hold a non-empty entry for the id.
        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {

            if (!AppProperty.showPrice) {
                holder.tvPrice.setText(Html.fromHtml(" " + more));

            } else if (!String.valueOf(Constants.productData.get(product.getProductId()).get(0).getPrice1()).trim().equals("") &&
                    !String.valueOf(Constants.productData.get(product.getProductId()).get(0).getPrice1()).trim().equals("0.0") &&
                    !String.valueOf(Constants.productData.get(product.getProductId()).get(0).getPrice1()).trim().equals("0")) {
                holder.tvPrice.setText(Html.fromHtml(mCurrency + Util.formater.format(Constants.productData.get(product.getProductId()).get(0).getPrice1()) + " " + more));
            } else {
                holder.tvPrice.setText(Html.fromHtml("" + more));
            }


        } else {

            // A single price is shown as the currency plus the raw priceToShow string, unless it
            // trims to empty, "0", "0.0" or "0.00", in which case the whole price layout hides.
            // When showPrice is false, the layout stays visible but empty.
            if (AppProperty.showPrice) {
                String price = product.getPriceToShow().trim();
                if (!price.equals("") && !price.equals("0")
                        && !price.equals("0.0") && !price.equals("0.00")) {
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    holder.tvPrice.setText(mCurrency + product.getPriceToShow());
                } else {
                    holder.priceLayout.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * Scans the whole list and appends the id of each product whose isSelected flag is false, each
     * followed by a comma. For example, ids 4 and 9 give "4,9," before the string goes through
     * Util.removeCommas. An empty list passes an empty string.
     */
    public String getAllSelectedProducts() {
        ArrayList<Product> selected = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        for (Product product : albumProductArrayList) {
            if (!product.isSelected()) {
                selected.add(product);
                sb.append("" + product.getProductId());
                sb.append(",");
            }
        }
        return Util.removeCommas(sb.toString().trim());
    }


    @Override
    public int getItemCount() {
        return albumProductArrayList.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position and calls onCreateViewHolder for each new position.
     */
    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    /**
     * Looks up the row's views once per inflated layout, so binding needn't search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView_product;
        private TextView tv_productName;

        private TextView tvItemCode;
        private TextView tvPrice;
        private LinearLayout priceLayout;
        private CheckBox check_product;

        private ImageButton ivDelete;
        private LinearLayout layoutDetails;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView_product = (ImageView) itemView.findViewById(R.id.product_iv);
            tv_productName = (TextView) itemView.findViewById(R.id.product_name_tv);
            tvItemCode = (TextView) itemView.findViewById(R.id.itemcode_tv);

            tvPrice = (TextView) itemView.findViewById(R.id.price_tv);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);
            check_product = (CheckBox) itemView.findViewById(R.id.product_checkbox);
            ivDelete = (ImageButton) itemView.findViewById(R.id.product_delete_btn);
            layoutDetails = (LinearLayout) itemView.findViewById(R.id.details);
            // If loading the font from the asset path in AppProperty.fontStyle fails, the
            // exception is printed and the holder is still created.
            WebServices wsObj = new WebServices();
            try {
                Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                        com.pellaro.dclist.AppProperty.fontStyle);
                ViewGroup root = null;
                root = (ViewGroup) itemView.findViewById(R.id.mylayout);
                wsObj.setFont(root, mFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

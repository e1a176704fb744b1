/*
 * Shows the size variants of a product in a RecyclerView, each row with an image, item code,
 * colour, size, price, optional stock and key/value detail rows, plus plus/minus buttons and a
 * text field for the chosen quantity. Quantity changes are written back into the ProductData
 * objects of the shared list, either by the buttons, which also rebind the row and report to the
 * MultiSizeListner, or by a per-holder TextWatcher whose position must be refreshed on each bind.
 * setData replaces the list and records which products lack an image URL; onBindViewHolder uses
 * that record to hide or show every image bound so far.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.MultiSizeListner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSizeAdapter extends RecyclerView.Adapter<MultiSizeAdapter.MyViewHolder> {
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final WebServices wsobj = new WebServices();
    private Context mContext;
    private List<ProductData> mMultiSizeList;
    private MultiSizeListner mRecyclerListner;
    /**
     * Index into Constants.productsToDisplay, read on each bind to get the stock-warning setting
     * of the product being shown.
     */
    private int currentItem;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Ids of products whose image URL is missing or not http-based; filled by setData and compared
     * by count with the list on bind.
     */
    private ArrayList<Integer> noImageProductIds;
    private String mCurrency;
    private int loadCount = 0;
    /**
     * Every ImageView bound since the last setData, so one bind can switch the visibility of all
     * of them together.
     */
    private ArrayList<ImageView> originalImageList;

    public MultiSizeAdapter(Context context, List<ProductData> productDataList, int currentItem, MultiSizeListner mRecyclerListner) {
        mMultiSizeList = productDataList;
        mContext = context;
        this.mRecyclerListner = mRecyclerListner;
        this.currentItem = currentItem;

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).delayBeforeLoading(50)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        noImageProductIds = new ArrayList<Integer>();
        originalImageList = new ArrayList<>();

        // "INR" in any case gives the Rs string, a match with the code_hash resource gives
        // code_sign, and any other buyer currency falls back to the USD string.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = mContext.getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(mContext.getString(R.string.code_hash))) {
            mCurrency = mContext.getString(R.string.code_sign);
        } else {
            mCurrency = mContext.getString(R.string.USD);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_product, parent, false);
        // Each holder gets its own TextWatcher instance, so the quantity field writes to whichever
        // position that holder was last bound to.
        return new MyViewHolder(view, new MyCustomEditTextListener());

    }

    public void setData(final List<ProductData> dataList) {
        // The tracking state is reset first, so images and ids from an earlier list are not
        // counted again.
        noImageProductIds.clear();
        originalImageList.clear();
        loadCount = 0;

        // The list is swapped and rebound only when a different list object is passed; handing in
        // the same instance only clears the tracking state above.
        if (mMultiSizeList != dataList) {

            mMultiSizeList = dataList;

            // Collect the products that have no usable image URL
            for (ProductData items : mMultiSizeList) {

                // A URL counts as missing when it is null, blank or has no "http" anywhere in it,
                // so a relative path such as images/a.jpg is recorded here.
                if (items.getImageUrl() == null || items.getImageUrl().trim().isEmpty() || !items.getImageUrl().contains("http")) {
                    noImageProductIds.add(items.getId());
                }

            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {

        final ProductData multiSize = mMultiSizeList.get(pos);

        // Loading, empty and failed images all show ic_error; images are cached in memory and on
        // disk, fetched at exact size as RGB_565 and fade in over one second.
        imageLoader.displayImage(multiSize.getImageUrl(), holder.ivProduct, mDisplayImageOptions);


        // The holder's image is appended on every bind, so the same ImageView can be listed more
        // than once after rows rebind.
        originalImageList.add(holder.ivProduct);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.onClickMultiSize(v);
            }
        });

        // Hide all images when none of the products has an image
        if (noImageProductIds.size() == mMultiSizeList.size()) {

            for (ImageView images : originalImageList) {

                images.setVisibility(View.GONE);

            }

        } else {

            for (ImageView images : originalImageList) {
                images.setVisibility(View.VISIBLE);

            }
        }

        // The watcher must get the new position before setText below, because setText fires
        // onTextChanged and would otherwise write this quantity into the product at the holder's
        // previous position.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        holder.mQuantityEdt.setText(String.valueOf(multiSize.getSelectedQuantity()));


        String additionalDetails;
        additionalDetails = multiSize.getAdditionalDetails();

        if (additionalDetails != null && !additionalDetails.isEmpty()) {
            holder.additionalLayout.setVisibility(View.VISIBLE);
            // Detail rows from an earlier bind are removed by tag first, walking backwards so a
            // removal does not shift the indexes still to be checked.
            for (int c = holder.additionalLayout.getChildCount() - 1; c >= 0; c--) {
                if ("detailRow".equals(holder.additionalLayout.getChildAt(c).getTag())) {
                    holder.additionalLayout.removeViewAt(c);
                }
            }

            try {

                JSONObject jobject = new JSONObject(additionalDetails);

                // names() is null for an empty JSON object, which this condition turns into zero
                // iterations.
                for (int i = 0; jobject.names() != null && i < jobject.names().length(); i++) {

                    String key = jobject.names().getString(i);
                    // Each value becomes text through toString, so a number 5 shows as "5" and a
                    // nested object shows as its JSON text.
                    String value = jobject.get(jobject.names().getString(i)).toString();

                    if ((!value.isEmpty() && !value.isEmpty())) {

                        LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout view = (LinearLayout) inflater.inflate(
                                R.layout.item_product_data_raw, null);
                        TextView textViewTitle = (TextView) view.findViewById(R.id.title_tv);
                        TextView valueTV = (TextView) view.findViewById(R.id.value_tv);

                        Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);

                        valueTV.setText(value);
                        valueTV.setTypeface(mFont);
                        textViewTitle.setText(key);
                        textViewTitle.setTypeface(mFont);

                        // A SellerDiscount entry is inflated but not added, so it never appears
                        // among the detail rows.
                        if (!key.equalsIgnoreCase("SellerDiscount")) {
                            view.setTag("detailRow");
                            holder.additionalLayout.addView(view);
                        }

                    }
                }
            } catch (JSONException e) {
                // A string that is not a JSON object hides the whole details section instead of
                // failing the bind.
                holder.additionalLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.additionalLayout.setVisibility(View.GONE);
        }


        holder.tvItemCode.setText(multiSize.getItemCode());
        holder.tvColor.setText(multiSize.getColor());
        // Value and unit are joined with no space, so "32" and "cm" show as "32cm".
        holder.tvSizeUnit.setText(multiSize.getSizeUnitValue() + multiSize.getSizeUnit());
        holder.tvPrice.setText((multiSize.getPrice1())+"");

        holder.itemcodeLayout.setVisibility(multiSize.getItemCode().trim().isEmpty() ? View.GONE : View.VISIBLE);
        // The price row shows only for a non-zero price; a price of 0.0 hides it even though
        // tvPrice still holds "0.0".
        holder.priceLayout.setVisibility(multiSize.getPrice1() != 0.00 && multiSize.getPrice1() != 0.00 ? View.VISIBLE : View.GONE);

        holder.tvStock.setText(String.valueOf((int) multiSize.getAvailableStock()));

        // Stock is considered only when the buyer setting is the text "true" in any case;
        // otherwise the row is hidden.
        if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
            double stock = multiSize.getAvailableStock();

            try {

                // With the below-warning option set, stock shows only at or under the product's
                // limit: stock 4 with limit 5 shows "4", stock 6 hides the row.
                if (Constants.productsToDisplay.get(currentItem).isShowStockOnlyBelowWarning()) {
                    int stockLimit = multiSize.getStockLimitWarning();

                    if (stock <= stockLimit) {
                        holder.stockLayout.setVisibility(View.VISIBLE);
                        holder.tvStock.setText(String.valueOf((int) stock));
                    } else {
                        holder.stockLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvStock.setText(String.valueOf((int) stock));
                    holder.stockLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any exception here, such as currentItem lying outside productsToDisplay, hides
                // the stock row rather than failing the bind.
                holder.stockLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }


        } else {
            holder.stockLayout.setVisibility(View.GONE);
        }
        // Colour and size rows are hidden when their text is blank after trimming.
        holder.colorLayout.setVisibility(multiSize.getColor().trim().isEmpty() ? View.GONE : View.VISIBLE);
        holder.sizeUnitLayout.setVisibility(multiSize.getSizeUnitValue().trim().isEmpty() ? View.GONE : View.VISIBLE);


        // Image taps use the three-argument callback with position and product, while a tap
        // elsewhere on the row passes only the view.
        holder.ivProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handlers capture pos from this bind, not the holder's current adapter
                // position.
                mRecyclerListner.onClickMultiSize(view, pos, multiSize);
            }
        });

        holder.addProduct_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = multiSize.getSelectedQuantity();
                // A negative stored quantity blocks incrementing; otherwise 2 becomes 3, the list
                // slot is set again, the row rebinds to show 3 and the listener is told.
                if (quantity >= 0) {
                    quantity++;
                    multiSize.setSelectedQuantity(quantity);
                    mMultiSizeList.set(pos, multiSize);
                    // notifyItemChanged rebinds this row, which rewrites the quantity field from
                    // the updated product.
                    notifyItemChanged(pos);
                    mRecyclerListner.onClickMultiSize(view, pos, multiSize);
                }
            }
        });

        holder.substractProduct_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = multiSize.getSelectedQuantity();
                // Only quantities above zero are decreased, so 1 becomes 0 and 0 stays 0.
                if (quantity > 0) {
                    quantity--;
                    multiSize.setSelectedQuantity(quantity);
                    mMultiSizeList.set(pos, multiSize);
                    notifyItemChanged(pos);
                    mRecyclerListner.onClickMultiSize(view, pos, multiSize);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return mMultiSizeList == null ? 0 : mMultiSizeList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // reuses a holder only for the same position.
        return position;
    }

    @Override
    public void setHasStableIds(boolean stableIds) {
        super.setHasStableIds(stableIds);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemCode, tvSizeUnit, tvColor, tvPrice, tvStock;
        ImageView ivProduct;
        LinearLayout sizeUnitLayout, colorLayout, itemcodeLayout, priceLayout, stockLayout, additionalLayout;
        public MyCustomEditTextListener myCustomEditTextListener;
        private EditText mQuantityEdt;
        FloatingActionButton addProduct_fab, substractProduct_fab;



        public MyViewHolder(View view, MyCustomEditTextListener myCustomEditTextListener) {
            super(view);

            this.myCustomEditTextListener = myCustomEditTextListener;

            tvItemCode = (TextView) view.findViewById(R.id.multi_itemcode_tv);
            tvSizeUnit = (TextView) view.findViewById(R.id.multi_size_unit_tv);
            tvColor = (TextView) view.findViewById(R.id.multi_color_tv);
            tvPrice = (TextView) view.findViewById(R.id.multi_price_tv);
            tvStock = (TextView) view.findViewById(R.id.multi_stock_tv);
            ivProduct = (ImageView) view.findViewById(R.id.multi_size_iv);
            sizeUnitLayout = (LinearLayout) view.findViewById(R.id.size_layout);
            colorLayout = (LinearLayout) view.findViewById(R.id.color_layout);
            itemcodeLayout = (LinearLayout) view.findViewById(R.id.itemcode_layout);
            priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
            stockLayout = (LinearLayout) view.findViewById(R.id.stock_layout);
            additionalLayout = (LinearLayout) view.findViewById(R.id.additonal_details_layout);

            addProduct_fab = (FloatingActionButton) view.findViewById(R.id.add_product_fab);
            substractProduct_fab = (FloatingActionButton) view.findViewById(R.id.sub_product_fab);
            mQuantityEdt = (EditText) view.findViewById(R.id.quantity_edt);
            // The watcher is attached once per holder and never swapped, which is why binding only
            // updates its position.
            mQuantityEdt.addTextChangedListener(myCustomEditTextListener);

            ViewGroup parent = (ViewGroup) view.findViewById(R.id.parent);

            // The asset font is loaded on every holder creation and applied to the text under the
            // row's parent view.
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
            wsobj.setFont(parent, mFont);

        }
    }

    /**
     * One instance per holder; position is set by onBindViewHolder and read when the user edits
     * the quantity text.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is ignored, so clearing the field keeps the product's last quantity; text
            // that is not an integer, such as "1.5", is printed and also leaves it unchanged.
            if (s.length() > 0) {
                try {
                    mMultiSizeList.get(position).setSelectedQuantity(Integer.parseInt(s.toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}

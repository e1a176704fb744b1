/*
 * Shows a list of Product objects as RecyclerView items built from product_filter_adapter_item.
 * ProductHolder finds the image and name views once per inflated item, and onBindViewHolder fills
 * them and sets the click listener for each position. Images load asynchronously through the
 * Universal Image Loader singleton with one set of display options shared by all items. The list
 * is kept as the same object the caller passed, so the caller must call a notify method after
 * changing it.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

/**
 * Products of the home screen's product strip: each shows its image and name, and a tap goes to
 * the listener with its position.
 */
public class ProductFilterAdapter extends RecyclerView.Adapter<ProductFilterAdapter.ProductHolder> {

    /**
     * May be null; getItemCount then reports no items, so onBindViewHolder is never reached.
     */
    private final List<Product> mProducts;
    private final RecyclerListner mRecyclerListner;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;

    public ProductFilterAdapter(Context context, List<Product> products, RecyclerListner recyclerListner) {
        mProducts = products;
        mRecyclerListner = recyclerListner;
        // ic_error shows while an image loads, for an empty URL, and when loading fails. Loaded
        // images fade in over 500 ms, are cached in memory and on disk, and are decoded as RGB_565
        // at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_filter_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        Product product = mProducts.get(position);
        holder.name.setText(product.getName());
        imageLoader.displayImage(product.getImageURL(), holder.image, options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, so it follows later inserts and removals.
                // It is NO_POSITION (-1) for a row that has already been removed.
                mRecyclerListner.OnClickItem(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts == null ? 0 : mProducts.size();
    }

    /**
     * Holds the item's two child views so each bind skips the lookups.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_filter_adapter_image);
            name = (TextView) itemView.findViewById(R.id.product_filter_adapter_name);
        }
    }
}

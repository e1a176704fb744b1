/*
 * Shows each file path of the list as a square thumbnail loaded through Universal Image Loader,
 * and passes taps to the OnImageClick listener with the row's current position. thumbnail builds
 * the image view and ImageHolder wraps it; SavedImageAdapter reuses both for bitmaps already held
 * in memory. The path list is kept by reference, not copied, so the caller changes it and then
 * notifies the adapter.
 */
package com.pellaro.customization.cropper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.listner.OnImageClick;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

/**
 * Strip of the images to edit, given as file paths. A tap on one goes to the listener with its
 * position.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ImageHolder> {

    private final Context mContext;
    private final List<String> mPaths;
    private final OnImageClick mOnImageClick;
    /**
     * Shared singleton; it has to be initialised with a configuration before displayImage first
     * runs.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;

    public ProductAdapter(Context context, List<String> paths, OnImageClick onImageClick) {
        mContext = context;
        mPaths = paths;
        mOnImageClick = onImageClick;
        // The error drawable shows while loading, for an empty URI and on failure. RGB_565 uses
        // half the memory per pixel of ARGB_8888 but drops transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(thumbnail(mContext));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        // Each path gets the file scheme prefix so that the loader reads it from local storage.
        imageLoader.displayImage("file:///" + mPaths.get(position), holder.image, options);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so after inserts or removals the
                // listener gets the current index; during a pending layout it can be NO_POSITION
                // (-1).
                mOnImageClick.onImageClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPaths == null ? 0 : mPaths.size();
    }

    /** A square thumbnail of 72dp with a small margin. */
    static ImageView thumbnail(Context context) {
        // 72dp converted to pixels; at density 2.0 this is 144px, and each margin is 144 / 16 =
        // 9px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 16, size / 16, size / 16, size / 16);
        imageView.setLayoutParams(params);
        // Center-crop fills the whole square and cuts off the edges of images that are not square.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}

/*
 * Shows each bitmap of the list in the same square thumbnail as ProductAdapter, reusing its view
 * holder, and reports taps to OnImageClick with the row's current position. The list is held by
 * reference, so the caller adds bitmaps to it and then notifies the adapter.
 */
package com.pellaro.customization.cropper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaro.customization.listner.OnImageClick;

import java.util.List;

/**
 * Strip of the images saved so far. A tap on one goes to the listener with its position.
 */
public class SavedImageAdapter extends RecyclerView.Adapter<ProductAdapter.ImageHolder> {

    private final Context mContext;
    private final List<Bitmap> mBitmaps;
    private final OnImageClick mOnImageClick;

    public SavedImageAdapter(Context context, List<Bitmap> bitmaps, OnImageClick onImageClick) {
        mContext = context;
        mBitmaps = bitmaps;
        mOnImageClick = onImageClick;
    }

    @Override
    public ProductAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = ProductAdapter.thumbnail(mContext);
        // Fit-center replaces ProductAdapter's center-crop, so a saved image shows whole, with
        // empty bands when it is not square.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ProductAdapter.ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ProductAdapter.ImageHolder holder, int position) {
        // The bitmap is set directly, with no loader or cache; it stays in memory as long as the
        // list holds it.
        holder.image.setImageBitmap(mBitmaps.get(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnImageClick.onImageClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mBitmaps == null ? 0 : mBitmaps.size();
    }
}

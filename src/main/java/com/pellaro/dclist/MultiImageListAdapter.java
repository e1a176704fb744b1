/*
 * Each thumbnail is an ImageView built in code, not inflated, and filled through the shared
 * ImageLoader with memory and disk caching. The int selected is the one state shared by binding
 * and clicking: a click stores the row, redraws all rows, then tells the listener.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

/**
 * Thumbnail strip of a product's images. A tapped thumbnail is framed in the theme colour and its
 * position goes to the listener.
 */
public class MultiImageListAdapter extends RecyclerView.Adapter<MultiImageListAdapter.ThumbHolder> {

    private final Context mContext;
    private final List<MultiImage> mImages;
    private final MultiImageListner mListner;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;
    private final int size;
    private final int frame;
    /**
     * Starts at -1, so no thumbnail is framed before the first tap; MultiImage's own selected flag
     * is never read here.
     */
    private int selected = -1;

    public MultiImageListAdapter(Context context, List<MultiImage> images, MultiImageListner listner) {
        mContext = context;
        mImages = images;
        mListner = listner;
        // 64 dp in pixels for this screen's density; at density 2.0 this is 128 px, and frame
        // becomes 128 / 16 = 8 px.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        frame = size / 16;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(frame, frame, frame, frame);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding equal to the margin leaves a ring of the view's background around the image,
        // which onBindViewHolder colours to mark the choice.
        imageView.setPadding(frame, frame, frame, frame);
        return new ThumbHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        imageLoader.displayImage(mImages.get(position).getUrl(), holder.image, options);
        // Set on every bind, transparent included, because a recycled view would otherwise keep
        // the frame of the row it last showed.
        holder.image.setBackgroundColor(position == selected
                ? ContextCompat.getColor(mContext, R.color.app_theme)
                : ContextCompat.getColor(mContext, android.R.color.transparent));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position, not the bound one; while the row is being removed it is
                // NO_POSITION (-1), which clears every frame and reaches the listener as -1.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                mListner.OnClickImage(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mImages == null ? 0 : mImages.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}

/*
 * Shows a list of Album objects as RecyclerView rows built from album_adapter_row.
 * onCreateViewHolder inflates a row, and AlbumHolder looks up its image and name views once;
 * onBindViewHolder then fills them for a position and sets the click listener. Images load
 * asynchronously through the shared Universal Image Loader singleton, and every row uses the one
 * DisplayImageOptions built in the constructor. The list is kept as the same object the caller
 * passed, so the caller must call a notify method after changing it.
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
import com.pellaro.dclist.Album;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

/**
 * Albums to pick from when adding a product to an album: the album's image and name. A tap on a
 * row goes to the listener with its position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    /**
     * Read on every bind and count; it may be null, which getItemCount treats as an empty list.
     */
    private final List<Album> mAlbums;
    private final RecyclerListner mRecyclerListner;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;

    public AlbumAdapter(Context context, List<Album> albums, RecyclerListner recyclerListner) {
        mAlbums = albums;
        mRecyclerListner = recyclerListner;
        // ic_error shows while an image loads, for a null or empty URL, and when loading fails.
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four and has no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_adapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        Album album = mAlbums.get(position);
        holder.name.setText(album.getAlbumName());
        imageLoader.displayImage(album.getImageUrl(), holder.image, options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so it
                // stays correct after items move. It is RecyclerView.NO_POSITION (-1) if the row
                // was removed but not yet laid out again.
                mRecyclerListner.OnClickItem(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlbums == null ? 0 : mAlbums.size();
    }

    /**
     * Keeps the two child views so that binding a row needs no findViewById.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        AlbumHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.album_adapter_image);
            name = (TextView) itemView.findViewById(R.id.album_adapter_name);
        }
    }
}

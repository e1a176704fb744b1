/*
 * Feeds Blog items to an AdapterView, one row per blog with its image, its title and three action
 * icons. getView loads the image through the shared image loader. It routes taps on the image and
 * on the like, add-to-album and share icons to the matching ActionFoldingListnerBlogs callback
 * with the row position. The constructor's list is both handed to ArrayAdapter and kept for
 * getCount, so both read the same object.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.Blog;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.ActionFoldingListnerBlogs;

import java.util.ArrayList;

public class BlogAdapter extends ArrayAdapter<Blog> {

    private Context mContext;
    private ArrayList<Blog> mBlogArrayList;
    private ActionFoldingListnerBlogs mActionFoldingListner;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public BlogAdapter(Context context, int resource, ArrayList<Blog> blogArrayList, ActionFoldingListnerBlogs actionFoldingListner) {
        super(context, resource, blogArrayList);
        this.mContext = context;
        this.mBlogArrayList = blogArrayList;
        this.mActionFoldingListner = actionFoldingListner;
        imageLoader = ImageLoader.getInstance();
        // The error drawable covers loading, an empty URL and failure. Images fade in over 500 ms
        // whether they come from the network, the disk cache or the memory cache, and EXIF
        // orientation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getPosition(Blog item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        // Counts the stored list directly; it is the same instance given to super, so it matches
        // the items getItem returns.
        return this.mBlogArrayList.size();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        Blog blog = null;
        try {
            blog = getItem(position);
            // A recycled row keeps its inflated layout, but the holder is rebuilt and the views
            // are looked up again on every call, since no holder is stored as a tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.blog_list_item, parent, false);
            }
            vh = new ViewHolder();
            vh.image = (ImageView) convertView
                    .findViewById(R.id.list_item_image);
            vh.add_to_album_iv = (ImageView) convertView
                    .findViewById(R.id.item_add_to_album_iv);
            vh.like_iv = (ImageView) convertView
                    .findViewById(R.id.item_like_iv);
            vh.share_iv = (ImageView) convertView
                    .findViewById(R.id.item_share_iv);
            vh.title = (TextView) convertView.findViewById(R.id.list_item_title);
        } catch (Exception e) {
        }
        // Exceptions in either block are caught and ignored, so a failed lookup or bind returns
        // the row with whatever content it already had.
        try {
            imageLoader.displayImage(blog.getBlogUrl(),
                    vh.image, options);
            vh.title.setText(blog.getBlogName());

            // Each listener captures this position, the same index passed to getItem above.
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionFoldingListner.onClickOpenFolder(v, position);
                }
            });

            vh.like_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionFoldingListner.onClickLike(v, position);
                }
            });

            vh.add_to_album_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionFoldingListner.onClickAddToBlogs(v, position);
                }
            });
            vh.share_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionFoldingListner.onClickShare(v, position);
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * A plain field holder, filled anew on each getView call.
     */
    private static class ViewHolder {

        ImageView image;
        ImageView add_to_album_iv;
        ImageView like_iv;
        ImageView share_iv;
        TextView title;
    }

}

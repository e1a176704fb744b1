/*
 * Builds the ViewPager's pages on demand. instantiateItem creates a new ImageView for a position,
 * starts loading that image's URL through the shared ImageLoader, and adds the view to the
 * container. destroyItem removes it again. The returned view itself is the page's key, which is
 * why isViewFromObject compares by identity.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

/**
 * Full-size image pager: one page per image, fitted to the screen. A tap on a page goes to the
 * listener with its position. A null list shows no pages.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<MultiImage> mImages;
    private final OnImageClick mOnImageClick;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;

    public CustomPagerAdapter(Context context, List<MultiImage> images, OnImageClick onImageClick) {
        mContext = context;
        mImages = images;
        mOnImageClick = onImageClick;
        // One error drawable stands for loading, an empty URI and a failure alike. Images are
        // cached in memory and on disk, turned upright from their EXIF data, and decoded as
        // RGB_565, which takes two bytes a pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This needs a non-null list. With a null list getCount returns 0, so the pager never asks
        // for a position.
        imageLoader.displayImage(mImages.get(position).getUrl(), imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored. position is captured as a final value, so
                // each page reports its own index.
                if (mOnImageClick != null) {
                    mOnImageClick.onImageClick(v, position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }
}

/*
 * Supplies ViewPager pages, one per Product, each showing the product image loaded through the
 * shared ImageLoader. instantiateItem adds the page to the container and returns the page view
 * itself as its key, which isViewFromObject matches by identity and destroyItem removes again.
 * Taps on any page go to the single click listener passed to the constructor.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

public class ProductPagerAdapter extends PagerAdapter {
    private ImageLoader mImageLoader;
    private DisplayImageOptions mImageOptions;

    private ArrayList<Product> mProductList;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public ProductPagerAdapter(Context context, ArrayList<Product> products, View.OnClickListener onClickListener) {
        mContext = context;
        mProductList = products;
        mOnClickListener = onClickListener;
        mImageLoader = ImageLoader.getInstance();
        // ic_error stands in for empty, loading and failed images; views are cleared before
        // loading, loads wait 50 ms, fade in over one second, use RGB_565 at exact size and are
        // cached in memory and on disk.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).delayBeforeLoading(50)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public Object instantiateItem(final ViewGroup collection, int position) {
        Product product = mProductList.get(position);

        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).
                inflate(R.layout.item_camera_products, collection, false);

        ImageView imageView = (ImageView) layout.findViewById(R.id.product_iv);

        mImageLoader.displayImage(product.getImageURL(), imageView, mImageOptions);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the tapped view, not the position or product, so it must
                // work out the page itself.
                mOnClickListener.onClick(v);
            }
        });

        // The page has to be added to the container here, since the pager does not add it;
        // destroyItem takes it out again.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }


    @Override
    public int getCount() {
        // mProductList must not be null.
        return mProductList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the layout itself as the key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Product product = mProductList.get(position);
        // Every page title is empty; the lookup above still throws for a position outside the
        // list.
        return "";
    }
}

package com.pellaro.digitalcatalogue.fragment;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.Util;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    View view;
    public ExpandableGridView mGridView;
    public ImageLoader imageLoader;
    private ArrayList<Promo> mPromoList;
    private ArrayList<Promo> mBannerList;
    DisplayImageOptions options;
    ViewHolder holder;

    /**
     * 1 selects the category row layouts; any other value selects item_home_category.
     */
    public int mType=1;

    /**
     * Holds the row views looked up once per inflate. It is attached to the row as its tag.
     */
    static class ViewHolder {

        ImageView imageView;
        TextView name;
        TextView productCount;
        FrameLayout mTitleLyt, mTitleLytOutSide;
        TextView category_name_out_side;

    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Taken once, when the adapter is built, so MainActivity.activity must already be set by
         * then.
         */
        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        ImagePagerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The size is read on every call, so mPromoList must be set before the pager asks for
            // a count. After the list changes, the pager needs notifyDataSetChanged to pick it up.
            return mPromoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated against the pager for its layout params but not attached; it is attached
            // with addView below so that the view added and the view returned are one object.
            View imageLayout = inflater.inflate(R.layout.promo_pager_item, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            FrameLayout promoTitle = (FrameLayout) imageLayout.findViewById(R.id.promoTitle);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                textView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                textView.setText(mPromoList.get(position).getName());
                // The title strip shows only when both name and promo code are non-empty. A null
                // name or code throws here and is caught, leaving the strip at its layout default.
                if (mPromoList.get(position).getName().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else if (mPromoList.get(position).getPromoCode().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else {
                    promoTitle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final so the listener keeps the index of the page it was created
                    // for.
                    showPromoDialog(position);
                }
            });
            // Failures leave the image view as the display options set it. Nothing else reacts to
            // load events.
            imageLoader.displayImage(mPromoList.get(position).getImage(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            // If adding the page fails, the error is only logged and the layout is still returned
            // as the page key.
            try {
                view.addView(imageLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page identity is the view itself: instantiateItem must return exactly the layout it
            // added, so destroyItem can remove it by that same reference.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No pager state is saved, so on restore every page is rebuilt from the current list.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Same page handling as ImagePagerAdapter, driven by mBannerList.
     */
    public class ImageBannerAdapter extends PagerAdapter {

        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        ImageBannerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mBannerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.promo_pager_item, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            FrameLayout promoTitle = (FrameLayout) imageLayout.findViewById(R.id.promoTitle);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                textView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                textView.setText(mBannerList.get(position).getName());
                if (mBannerList.get(position).getName().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else if (mBannerList.get(position).getPromoCode().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else {
                    promoTitle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed is this page's position in mBannerList.
                    showPromoDialog(position);
                }
            });
            imageLoader.displayImage(mBannerList.get(position).getImage(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            try {
                view.addView(imageLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public class HomeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppProperty.categoryImageURL.size();
        }

        /**
         * No item object is exposed, so callers go by position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so every call inflates a new row and builds a new
            // holder. mType 1 gives the row layout (card variant when that feature is on); any
            // other value gives item_home_category.
            View view = null;
            if (mType == 1)
            {
                if( !UILApplication.getAppFeatures().isShow_category_card_layout())
                    {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows, parent, false);}
                else
                    {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows_card, parent, false);}
            }
            else
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false);}
            holder = new ViewHolder();
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.mTitleLyt = (FrameLayout) view.findViewById(R.id.category_lyt);
            holder.mTitleLytOutSide = (FrameLayout) view.findViewById(R.id.category_lyt_outside);
            if(UILApplication.getAppFeatures().isShow_category_name_inside()) {
                holder.mTitleLyt.setVisibility(View.VISIBLE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }else{
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.VISIBLE);
            }
            // This must come after the inside/outside choice: turning the name feature off hides
            // both title layouts, whichever one was chosen above.
            if(!UILApplication.getAppFeatures().isShow_category_name()){
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }
            holder.imageView.setScaleType(ClientConfig.homeImageScaleType);

            // The feature value must be a whole number, because parseInt throws on anything else
            // and this call is outside any try. An empty value keeps the height from the layout.
            if(!Util.getFeature(getString(R.string.category_item_height)).isEmpty()){
                holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.convertPixelsToDp(Integer.parseInt(Util.getFeature(getString(R.string.category_item_height))))));
            }

            holder.name = (TextView) view.findViewById(R.id.text);
            holder.category_name_out_side = (TextView) view.findViewById(R.id.text_outside);
            holder.productCount = (TextView) view.findViewById(R.id.product_count_tv);
            // Loading the font can fail, for example when the asset is missing. The failure is
            // caught and the text keeps its default typeface.
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                holder.name.setTypeface(tf);
                holder.category_name_out_side.setTypeface(tf);
                holder.productCount.setTypeface(tf);
            }catch (Exception e){e.printStackTrace();}
            view.setTag(holder);

            try {
                // categoryName and categoryProductCount are read at the same position as
                // categoryImageURL, so all three lists must be the same length. A shorter list
                // throws inside this try, and the row is returned with only the fields set before
                // that point.
                holder.name.setText(AppProperty.categoryName.get(position));
                holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.name.setFocusable(true);
                holder.name.setFocusableInTouchMode(true);
                holder.name.setSingleLine(true);
                holder.name.setSelected(true);
                // Marquee text scrolls only on a single-line, focusable, selected view; -1 repeats
                // it forever.
                holder.name.setMarqueeRepeatLimit(-1);

                holder.category_name_out_side.setText(AppProperty.categoryName.get(position));
                holder.category_name_out_side.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.category_name_out_side.setFocusable(true);
                holder.category_name_out_side.setFocusableInTouchMode(true);
                holder.category_name_out_side.setSingleLine(true);
                holder.category_name_out_side.setSelected(true);
                holder.category_name_out_side.setMarqueeRepeatLimit(-1);
                holder.productCount.setText(AppProperty.categoryProductCount.get(position));

                // Two columns give 14sp and three or more give 12sp. With one column the layout's
                // own size stays.
                if (mGridView.getNumColumns() == 2) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (mGridView.getNumColumns() >= 3) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                // This runs after the column sizing, so for this merchant path the dimension
                // resource always wins.
                if (ClientConfig.merchantPath.equalsIgnoreCase("BEEREDILASSI")) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.category_text_size));
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.category_text_size));
                }

                imageLoader.displayImage(AppProperty.categoryImageURL.get(position), holder.imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // load failures are ignored
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Same row building as HomeAdapter, driven by the subCategory lists. Here the title visibility
     * is applied after the tag is set, and the sizes are set outside the try.
     */
    public class SubCatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppProperty.subCategoryImageURL.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (mType == 1) {
                if( !UILApplication.getAppFeatures().isShow_category_card_layout())
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows, parent, false);}
                else
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows_card, parent, false);}
            }
            else
            {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false);}
            holder = new ViewHolder();
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.mTitleLyt = (FrameLayout) view.findViewById(R.id.category_lyt);
            holder.mTitleLytOutSide = (FrameLayout) view.findViewById(R.id.category_lyt_outside);
            holder.imageView.setScaleType(ClientConfig.homeImageScaleType);

            if(!Util.getFeature(getString(R.string.category_item_height)).isEmpty()){
                holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.convertPixelsToDp(Integer.parseInt(Util.getFeature(getString(R.string.category_item_height))))));
            }

            holder.name = (TextView) view.findViewById(R.id.text);
            holder.category_name_out_side = (TextView) view.findViewById(R.id.text_outside);
            holder.productCount = (TextView) view.findViewById(R.id.product_count_tv);
            view.setTag(holder);
            if(UILApplication.getAppFeatures().isShow_category_name_inside()) {
                holder.mTitleLyt.setVisibility(View.VISIBLE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }else{
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.VISIBLE);
            }
            if(!UILApplication.getAppFeatures().isShow_category_name()){
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                holder.name.setTypeface(tf);
                holder.category_name_out_side.setTypeface(tf);
                holder.productCount.setTypeface(tf);
            }catch (Exception e){e.printStackTrace();}

            if (mGridView.getNumColumns() == 2){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else if(mGridView.getNumColumns() >= 3){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }
            if (ClientConfig.merchantPath.equalsIgnoreCase("BEEREDILASSI")){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.category_text_size));
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.category_text_size));
            }

            // Only the marquee setup is guarded here; the names are set below, outside the try.
            try {
                holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.name.setFocusable(true);
                holder.name.setFocusableInTouchMode(true);
                holder.name.setSingleLine(true);
                holder.name.setSelected(true);
                holder.name.setMarqueeRepeatLimit(-1);
                holder.category_name_out_side.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.category_name_out_side.setFocusable(true);
                holder.category_name_out_side.setFocusableInTouchMode(true);
                holder.category_name_out_side.setSingleLine(true);
                holder.category_name_out_side.setSelected(true);
                holder.category_name_out_side.setMarqueeRepeatLimit(-1);
            }catch (Exception e){e.printStackTrace();}
            // subCategoryName must be at least as long as subCategoryImageURL. This read is
            // outside any try, so a shorter list throws out of getView.
            holder.name.setText(AppProperty.subCategoryName.get(position));
            holder.category_name_out_side.setText(AppProperty.subCategoryName.get(position));

            // String.valueOf makes the count text; passing an int to setText would be read as a
            // resource id. With an empty count list the text keeps its layout default.
            if(AppProperty.subCategoryProductCount != null){
                if(AppProperty.subCategorySubCatCount.size() > 0)
                holder.productCount.setText(""+String.valueOf(AppProperty.subCategorySubCatCount.get(position)));
            }
            imageLoader.displayImage(AppProperty.subCategoryImageURL.get(position), holder.imageView, options,new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            return view;
        }

    }

}

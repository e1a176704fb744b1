/*
 * Shows subcategory tabs from the shared static AppProperty.mSubCategoryList and highlights the
 * one marked as selected. The adapter keeps no list of its own: the item count, binding and
 * selection all read and write that static list. That list must be filled before the RecyclerView
 * lays out, and any outside change needs a refresh such as setType. Tapping a tab or its image
 * marks it selected, redraws the rows, and then reports the position to the RecyclerListner.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

public class SubcategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;
    private WebServices webServices = new WebServices();
    private RecyclerListner mRecyclerListner;
    /**
     * Fades images in over 500 ms whether they come from the network, disk or memory. It honours
     * EXIF orientation and shows the error drawable while loading, for empty URLs and on failure.
     */
    private final DisplayImageOptions mImageOptions;

    public SubcategoryTabAdapter(Context context,RecyclerListner recyclerListner) {
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_subcategory_tab, parent, false);
        return new CategoryHolder(itemView);
    }

    // Refreshes all items; the type argument is not used
    public void setType(final int type) {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final Category category = AppProperty.mSubCategoryList.get(position);
        // A null entry leaves the holder as it was last bound, including its old click listeners.
        if (category != null) {
            CategoryHolder holder = (CategoryHolder) rawHolder;

            imageLoader.displayImage(category.getImageURL(),
                    holder.imageView, mImageOptions);
            // A selected tab gets an app_theme background with white text, and others get a white
            // background with actionbar_text. Both branches set both colours because a reused
            // holder may still show the other state; colours are resolved through the application
            // context.
            if (category.isSelected()) {
                holder.textview.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_theme));
                holder.textview.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
            } else {
                holder.textview.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
                holder.textview.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.actionbar_text));
            }

            holder.textview.setText(category.getCategoryName());

            // The row and the image get identical handlers, so tapping the image also selects the
            // tab. setSelection runs before the listener, so the listener already sees the new
            // selection in the static list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                    mRecyclerListner.OnClickItem(v, position);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                    mRecyclerListner.OnClickItem(v, position);
                }
            });

        }
    }

    /**
     * Clears the selected flag on every entry and then sets it on position, so exactly one tab
     * ends up selected. For example, with three tabs and a tap on index 2, entries 0 and 1 end up
     * unselected and entry 2 selected. The final notifyDataSetChanged rebinds every row so the old
     * highlight disappears. position must be within the list, or get throws
     * IndexOutOfBoundsException.
     */
    private void setSelection(int position) {
        for (int i = 0; i < AppProperty.mSubCategoryList.size(); i++) {
            Category category = AppProperty.mSubCategoryList.get(i);
            category.setSelected(false);
            AppProperty.mSubCategoryList.set(i, category);
            notifyItemChanged(position);
        }
        Category cat = AppProperty.mSubCategoryList.get(position);
        cat.setSelected(true);
        AppProperty.mSubCategoryList.set(position, cat);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the static list directly, so it changes as soon as that list does.
        return AppProperty.mSubCategoryList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.custom_tab_image)
        public ImageView imageView;
        @BindView(R.id.custom_tab_text)
        public TextView textview;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            /**
             * Change the font  of the root layout and its child
             */
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
                try {
                    Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    webServices.setFont(root, tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows the category list shared through AppProperty.mCategoryList as clickable tabs, each with a
 * remotely loaded image and a name label whose colours mark the selected category. Binding reads
 * the list by position, loads the image through the shared Universal Image Loader instance and
 * paints the label from the category's selected flag. A tap on the row or on the image moves the
 * selection to that category, redraws every row and then passes the tapped view and position to
 * the RecyclerListner. The list lives in AppProperty, not in the adapter, so changes made to it
 * elsewhere appear only after a notify call on this adapter.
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

public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The loader is a process-wide singleton and must be initialised before the first displayImage
     * call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions mImageOptions;
    private RecyclerListner mRecyclerListner;
    private Context mContext;
    private WebServices webServices = new WebServices();

    public CategoryTabAdapter(Context context,RecyclerListner mRecyclerListner) {
        this.mContext = context;
        this.mRecyclerListner = mRecyclerListner;
        // ic_error replaces the recycled cell's old image while loading and is also used for an
        // empty URL or a failed load. Images are cached in memory and on disk, decoded as RGB_565
        // (2 bytes per pixel, no alpha) and faded in over 500 ms.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_subcategory_tab, parent, false);
        return new CategoryHolder(view);
    }

    public void setType(int type) {
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {

        // Position indexes straight into the shared list; a null entry is skipped, so the recycled
        // holder keeps whatever it last showed.
        Category category = AppProperty.mCategoryList.get(position);

        if (category != null) {

            CategoryHolder holder = (CategoryHolder) rawHolder;

            imageLoader.displayImage(category.getImageURL(), holder.imageView, mImageOptions);
            // Both branches set both the background and the text colour, so a recycled holder
            // never keeps the previous row's highlight.
            if (category.isSelected()) {
                holder.textview.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_theme));
                holder.textview.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
            } else {
                holder.textview.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
                holder.textview.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.actionbar_text));
            }
            holder.textview.setText(category.getCategoryName());

            // The row and the image get identical handlers, so a tap on the image reports the
            // image view, not the row, as the clicked view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelection(position);
                    mRecyclerListner.OnClickItem(view, position);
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
     * Clears the selected flag on every category and then sets it on position, so exactly one
     * category ends up selected; e.g. with three categories and position 2 the flags become false,
     * false, true. The final notifyDataSetChanged rebinds every row, so the previously highlighted
     * tab is repainted white.
     */
    private void setSelection(int position) {

        for (int i = 0; i < AppProperty.mCategoryList.size(); i++) {
            Category category = AppProperty.mCategoryList.get(i);
            category.setSelected(false);
            AppProperty.mCategoryList.set(i, category);
            notifyItemChanged(position);
        }

        Category cat = AppProperty.mCategoryList.get(position);
        cat.setSelected(true);
        AppProperty.mCategoryList.set(position, cat);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the tab count changes whenever that list does.
        return AppProperty.mCategoryList.size();
    }

    /**
     * The fields are public because ButterKnife.bind assigns them through the matching
     * _ViewBinding class.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.custom_tab_image)
        public ImageView imageView;

        @BindView(R.id.custom_tab_text)
        public TextView textview;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // A failure while finding the mylayout group or while creating or applying the
            // typeface from AppProperty.fontStyle is printed and ignored, leaving the cell in its
            // default font. A new Typeface is created from the assets for each holder built.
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

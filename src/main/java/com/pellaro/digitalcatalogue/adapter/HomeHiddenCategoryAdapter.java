/*
 * Shows category names in a RecyclerView, one inflated row per Category, and reports taps on a row
 * to a RecyclerListner along with its position. The constructor keeps the caller's list by
 * reference, so later changes to that list appear only after a notify call such as setType. Each
 * CategoryHolder binds its text view through ButterKnife and then tries to apply the app's
 * typeface to the row's parent layout.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

public class HomeHiddenCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Category> mCategoryFilters;
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private final DisplayImageOptions mImageOptions;
    private WebServices webServices = new WebServices();


    public HomeHiddenCategoryAdapter(final Context context, final ArrayList<Category> categoryFilters,
                                     final RecyclerListner recyclerListner) {
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        this.mCategoryFilters = categoryFilters;


        // Built once per adapter: the loading, empty-URI and failure states all show ic_error,
        // images are cached in memory and on disk, fade in over 500 ms and are decoded as RGB_565.
        this.mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_error) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_hidden_filter, parent, false);

        return new CategoryHolder(view);
    }

    /**
     * Rebinds every row from the current list; the type argument is not read.
     */
    public void setType(int type) {

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Category category = mCategoryFilters.get(position);

        // A null entry leaves the recycled holder as it was, so it keeps the text and click
        // listeners of the row it last showed.
        if (category != null) {


            CategoryHolder holder = (CategoryHolder) viewHolder;

            holder.textview.setText(category.getCategoryName());
            // The text view and the whole row forward to the same listener, so a tap on either
            // reports the position captured when this row was bound.
            holder.textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    mRecyclerListner.OnClickItem(v, position);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    mRecyclerListner.OnClickItem(v, position);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mCategoryFilters.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_filter_name)
        public TextView textview;


        public CategoryHolder(View itemView) {
            super(itemView);
            // Binding has to run before the font step so that textview is set; a missing view ID
            // makes the bind throw here.
            ButterKnife.bind(this, itemView);

            // A failure while loading the font asset or applying it is printed and ignored, so the
            // holder is still created.
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.parent);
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

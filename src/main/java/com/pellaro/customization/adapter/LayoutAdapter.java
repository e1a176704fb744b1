/*
 * Binds drawable resource IDs to tiles from the options_item layout and forwards taps to the
 * OptionsListner supplied at construction. Taps on the item view pass the holder's current layout
 * position, while taps on the image or the FrameLayout pass the position fixed when the row was
 * last bound.
 */
package com.pellaro.customization.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.customization.listner.OptionsListner;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.TemplateHolders> {


    /**
     * Entries are handed to setImageResource, so each must be a drawable resource ID. getItemCount
     * reads this same list, which is held by reference.
     */
    private List<Integer> itemList;
    private Context context;


    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private ProgressDialog progressDialog;
    private OptionsListner mOptionsListner;


    public LayoutAdapter(Context context, List<Integer> itemList, OptionsListner mOptionsListner) {
        this.itemList = itemList;
        this.context = context;
        this.mOptionsListner = mOptionsListner;

        imageLoader = ImageLoader.getInstance();
        // RGB_565 decodes at 2 bytes per pixel without alpha. ic_error serves as the image while
        // loading, for an empty URI and on failure.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public TemplateHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_item, null);
        return new TemplateHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(TemplateHolders holder, final int position) {

        // RecyclerView binds only positions below getItemCount, so this get stays inside the list.
        holder.galaryImage.setImageResource(itemList.get(position));
        // A resource image is in place as soon as setImageResource returns, so the spinner is
        // hidden at once.
        holder.progressBar.setVisibility(View.GONE);

        // position is frozen into these listeners. For example, a row bound at 2 keeps reporting 2
        // until the next bind replaces them.
        holder.galaryImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOptionsListner.onClickItem(v, position);
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOptionsListner.onClickItem(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class TemplateHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView galaryImage;
        public FrameLayout linearLayout;
        private ProgressBar progressBar;

        public TemplateHolders(View itemView) {
            super(itemView);
            galaryImage = (ImageView) itemView.findViewById(R.id.imageView1);
            linearLayout = (FrameLayout) itemView.findViewById(R.id.parent);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            // This listener lives for the holder's lifetime and reads the position at tap time
            // instead of at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mOptionsListner.onClickItem(v, this.getLayoutPosition());
        }
    }

    /**
     * View type equals position, e.g. row 5 has type 5. A holder is therefore reused only for the
     * position it was created for, and a new holder is inflated for every other position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }
}

/*
 * Shows a list of Promo entries as RecyclerView rows and reports taps back to a RecyclerListner.
 * onCreateViewHolder inflates item_promo_list, and the holder binds its views and applies the app
 * font. onBindViewHolder fills in the promo code, a description built from up to three promo
 * fields, and an optional banner that the shared ImageLoader loads asynchronously. The list is
 * stored by reference, so a caller that changes it must notify the adapter.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.MyViewHolder> {
    private List<Promo> mPromoList;
    private Context mContext;
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per adapter. The error drawable is shown while loading, for empty URLs and on
     * failure. Views are reset before loading so a reused row never shows an earlier banner.
     * Images are cached in memory and on disk, decoded as RGB_565, and faded in over 1000 ms.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private WebServices wsObj = new WebServices();

    public PromoAdapter(Context context, List<Promo> promoDatas, RecyclerListner recyclerListner) {
        mPromoList = promoDatas;
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error).showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
                .delayBeforeLoading(50).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Promo promoData = mPromoList.get(position);
        holder.tvName.setText(promoData.getPromoCode());

        StringBuilder sb = new StringBuilder();
        // Each non-empty part becomes its own line. For example, name "Summer", an empty offer and
        // terms "T&C" give "Summer\nT&C\n", while three missing parts give an empty description.
        if (promoData.getName() != null && !promoData.getName().isEmpty()) {
            sb.append(promoData.getName()).append("\n");
        }

        if (promoData.getOfferDetails() != null && !promoData.getOfferDetails().isEmpty()) {
            sb.append(promoData.getOfferDetails()).append("\n");
        }

        if (promoData.getTnc() != null && !promoData.getTnc().isEmpty()) {
            sb.append(promoData.getTnc()).append("\n");
        }

        holder.tvDescription.setText(sb.toString());

        // A row without an image URL hides the banner with GONE so the text takes its space;
        // VISIBLE has to be set again here because holders are reused.
        if (promoData.getImage() != null && !promoData.getImage().isEmpty()) {
            holder.ivBanner.setVisibility(View.VISIBLE);
            imageLoader.displayImage(promoData.getImage(), holder.ivBanner, mDisplayImageOptions);
        } else {
            holder.ivBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than causing a failure.
        return mPromoList == null ? 0 : mPromoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a holder is only reused for the same position,
        // so each row keeps its own inflated layout.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.promo_tv)
        TextView tvName;

        @BindView(R.id.main_rows_tv1)
        TextView tvDescription;

        @BindView(R.id.main_rows_img1)
        ImageView ivBanner;

        @BindView(R.id.select_promo_btn)
        Button selectBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup parent = (ViewGroup) itemView.findViewById(R.id.parent);
            // The typeface is loaded from assets for every new holder and applied by
            // WebServices.setFont to the layout under R.id.parent; this relies on mContext, which
            // the constructor sets before any holder exists.
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
            wsObj.setFont(parent, mFont);
        }

        @OnClick({R.id.promo_tv, R.id.select_promo_btn, R.id.main_rows_img1, R.id.main_rows_tv1})
        public void onClickView() {
            // getAdapterPosition is read at click time, so the reported index reflects later
            // inserts or removals; it can be NO_POSITION while the row is being removed.
            mRecyclerListner.OnClickItem(itemView, getAdapterPosition());
        }
    }
}

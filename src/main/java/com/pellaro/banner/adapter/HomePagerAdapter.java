/*
 * Binds promo entries to banner pages. Each page shows the promo image through Universal Image
 * Loader and a title in the app's font, and it forwards image taps to a banner click listener. The
 * list and listener are held by reference. The listener can be set at any time, because the click
 * handler reads the field only when tapped. One DisplayImageOptions built in the constructor is
 * shared by every bind.
 */
package com.pellaro.banner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.banner.BannerLayout;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

import java.util.List;

public class HomePagerAdapter extends RecyclerView.Adapter<HomePagerAdapter.MzViewHolder> {
    private Context context;
    private List<Promo> promoList;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    /**
     * The shared singleton loader has to be configured before displayImage is called, as the
     * library requires.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public HomePagerAdapter(Context context, List<Promo> promos) {
        this.context = context;
        promoList = promos;
        // The same error drawable stands in while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk, fade in over 300 ms, and are decoded as RGB_565, two
        // bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)

                .build();
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself.
        return new MzViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.pellaro.digitalcatalogue.R.layout.promo_pager_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // The early return also keeps the modulo below from dividing by zero.
        if (promoList == null || promoList.isEmpty()) return;
        // The banner loops, so the adapter position is wrapped onto the list
        final int realPosition = position % promoList.size();
        // For example, with three promos, position 4 maps to 4 % 3 = 1.
        Promo promo = promoList.get(realPosition);
        ImageView img = holder.imageView;


        imageLoader.displayImage(promo.getImage(),img, options);

        try {
            // The typeface is loaded from assets on every bind; a missing or bad font path is
            // caught and leaves the view's current typeface.
            Typeface tf = Typeface.createFromAsset(
                    UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            holder.textView.setTypeface(tf);
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // The name is set before the visibility check, so it is already in place whenever the
            // frame is shown.
            holder.textView.setText(promo.getName());
            // A null name or code counts as empty, so the title frame is hidden.
            if(promo.getName() == null || promo.getName().equals("")){
                holder.promoTitle.setVisibility(View.GONE);
            }else if(promo.getPromoCode() == null || promo.getPromoCode().equals("")){
                holder.promoTitle.setVisibility(View.GONE);
            }else {
                holder.promoTitle.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new listener per bind replaces the one from the holder's previous item, so a tap
        // reports the current realPosition.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    // The listener gets the wrapped index, so it refers to promoList, not to the
                    // adapter position.
                    onBannerItemClickListener.onItemClick(realPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return promoList==null ? 0 : promoList.size();
    }

    class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        FrameLayout promoTitle;
        MzViewHolder(View itemView) {
            super(itemView);
            // The image and text ids come from another library's R class while promoTitle comes
            // from the app's own; the inflated layout needs views with all three ids, or these
            // fields stay null.
            imageView = (ImageView) itemView.findViewById(com.freshdesk.hotline.R.id.image);
            textView = (TextView) itemView.findViewById(com.freshdesk.hotline.R.id.text);
            promoTitle=(FrameLayout)itemView.findViewById(com.pellaro.digitalcatalogue.R.id.promoTitle);
        }
    }
}

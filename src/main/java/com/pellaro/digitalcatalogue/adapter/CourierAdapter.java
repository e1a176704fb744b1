/*
 * Lists courier options from a caller-supplied list, each row showing the courier name and an
 * amount. The amount is prefixed with a currency sign chosen from AppProperty.buyerCurrencySymbol.
 * A tap on either text view forwards that view and the bound position to the RecyclerListner, and
 * the adapter keeps no selection state of its own. The list reference is stored as given, so
 * changes to it need a notify call on this adapter; a null list counts as empty.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Courier;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.Util;

import java.util.List;

public class CourierAdapter extends RecyclerView.Adapter<CourierAdapter.MyViewHolder> {
    private List<Courier> mCourierList;
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RecyclerListner mRecyclerListner;
    private WebServices wsObj = new WebServices();
    private DisplayImageOptions mDisplayImageOptions;

    public CourierAdapter(Context context, List<Courier> mCourierList,RecyclerListner recyclerListner) {
        this.mCourierList = mCourierList;
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).delayBeforeLoading(50).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courier, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Courier courier = mCourierList.get(position);

        holder.tvName.setText(courier.getCourier());
        // Currency rule: "INR" in any letter case gives the Rs string, a value equal to the
        // code_hash string gives code_sign, and anything else, including an empty value, gives the
        // USD string. buyerCurrencySymbol must not be null, or this line throws.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
            holder.tvAmount.setText(mContext.getString(R.string.Rs) + Util.formater.format(courier.getAmount()));
        else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(mContext.getString(R.string.code_hash)))
            holder.tvAmount.setText(mContext.getString(R.string.code_sign) + Util.formater.format(courier.getAmount()));
        else holder.tvAmount.setText(mContext.getString(R.string.USD) + Util.formater.format(courier.getAmount()));

        // Both text views share the same handler, so the listener receives whichever TextView was
        // tapped and can tell the two apart by id.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view,position);
            }
        });

        holder.tvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourierList == null ? 0 : mCourierList.size();
    }

    /**
     * Each position reports itself as its view type, so RecyclerView pools each holder under its
     * own type and reuses it only for that same position. onCreateViewHolder ignores viewType, so
     * every type gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * MyViewHolder is an inner class so it can read mContext and wsObj. Unlike the other holders
     * in this package, the font setup here has no try, so a missing font asset or a missing parent
     * group makes onCreateViewHolder throw.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) itemView.findViewById(R.id.name_tv);
            tvAmount = (TextView) itemView.findViewById(R.id.amount_tv);
            ViewGroup parent = (ViewGroup) itemView.findViewById(R.id.parent);
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
            wsObj.setFont(parent, mFont);
        }
    }
}

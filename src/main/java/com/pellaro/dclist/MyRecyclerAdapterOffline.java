/*
 * RecyclerView adapter that renders a list of AtomPayment rows, each with a product image, an
 * editable quantity and a set of optional detail rows that are shown only when the item has a
 * value for them. The constructor fixes the image-loading options and a currency prefix once, from
 * AppProperty. onCreateViewHolder gives every holder its own TextWatcher, and onBindViewHolder
 * points that watcher at the bound position, so typed quantities are written straight back into
 * items. getUpdatedDetails later turns that edited list into OfflineUpdate records. findIDforName
 * writes a quantity into the shared AppProperty.selectedQuoteDetails.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyRecyclerAdapterOffline extends RecyclerView.Adapter<MyRecyclerAdapterOffline.AtomPaymentHolder> {
    /**
     * Universal Image Loader settings built once in the constructor and reused for every row:
     * placeholder on load, empty URI and failure, memory and disk caching, and RGB_565 bitmaps.
     */
    DisplayImageOptions options;
    private Context mContext;
    private int layoutResourceId;
    /**
     * Backing list read by every bind and mutated by insert, remove and the quantity watchers; the
     * constructor replaces this default with the caller's list.
     */
    public List<AtomPayment> items = new ArrayList<>();
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
    ImageLoadingListener animateFirstListener;
    /**
     * Static, so the last listener set through any adapter instance is the one stored for all
     * instances.
     */
    private static MyClickListener myClickListener;
    MyRecyclerAdapterOffline myRecyclerAdapterOffline = this;
    /**
     * Prefix placed before every price, amount and shipping value; it is resolved once, so a later
     * change to AppProperty.buyerCurrencySymbol needs a new adapter.
     */
    private String mCurrency = "";
    public MyRecyclerAdapterOffline(Context mContext, int layoutResourceId, List<AtomPayment> items) {
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.items = items;


        animateFirstListener = new AnimateFirstDisplayListener();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Currency choice by example: a symbol of "inr" matches case-insensitively and gives
        // R.string.Rs; a symbol equal to R.string.code_hash gives R.string.code_sign; anything
        // else gives R.string.USD.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = mContext.getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(mContext.getString(R.string.code_hash))) {
            mCurrency = mContext.getString(R.string.code_sign);
        } else {
            mCurrency = mContext.getString(R.string.USD);
        }

    }

    /**
     * Stores the listener in the static field shared by all instances, not per adapter.
     */
    public void setOnItemClickListener(MyClickListener clickListener) {
        MyRecyclerAdapterOffline.myClickListener = clickListener;
    }


    /**
     * Appends dataObj to the end of items and notifies the last position, items.size() - 1.
     */
    public void insert(AtomPayment dataObj, int index) {
        items.add(dataObj);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes from the backing list first, so the position passed to notifyItemRemoved already
     * refers to the shrunk list.
     */
    public void remove(int position) {

        items.remove(position);

        notifyItemRemoved(position);
    }


    @Override
    public AtomPaymentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflates the row layout given to the constructor; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutResourceId, viewGroup, false);

        // create ViewHolder

        return new AtomPaymentHolder(v, new MyCustomEditTextListener());
    }

    @Override
    public void onBindViewHolder(final AtomPaymentHolder holder, final int position) {
        // The holder keeps a reference to the bound item so the later field reads go through
        // holder.atomPayment.
        holder.atomPayment = items.get(position);

        int productID = items.get(position).getProductID();

        // Must run before etQty.setText below: setText fires the watcher's onTextChanged, and with
        // the old position it would copy this item's quantity into whichever item the holder
        // showed before.
        holder.myCustomEditTextListener.updatePosition(position);

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position captured when this row was bound, then
                // refreshes the whole list so the other rows rebind.
                remove(position);
                notifyDataSetChanged();

            }
        });

        holder.prodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayDebugMessage.show("CLICKED::: prodimg");
                // Passes the holder's current adapter position and the product id, as a string, to
                // the promo dialog.
                CommonUtils.showPromoDialog(holder.getAdapterPosition(), mContext, String.valueOf(items.get(position).getProductID()));
            }
        });

        // Progress bar is reset and shown when loading starts and hidden on both success and
        // failure, so it never stays visible after a finished request.
        BaseActivity.imageLoader.displayImage(holder.atomPayment.getImageUrl(), holder.prodImage, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Converts bytes to a percentage, e.g. 512 of 2048 gives Math.round(25.0)
                        // = 25.
                        holder.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                }
        );

        holder.id.setText(String.valueOf(holder.atomPayment.getProductID()));

        holder.name.setText(holder.atomPayment.getName());

        holder.etQty.setText(holder.atomPayment.getQty());
        // An empty supplier hides both the value and its label t4; otherwise both are shown again,
        // which matters because recycled holders may carry GONE from an earlier item.
        if (holder.atomPayment.getSupp().equalsIgnoreCase("")) {
            holder.supp.setVisibility(View.GONE);
            holder.t4.setVisibility(View.GONE);
        }
        else {
            holder.supp.setVisibility(View.VISIBLE);
            holder.t4.setVisibility(View.VISIBLE);
            holder.supp.setText(holder.atomPayment.getSupp());
        }

        // Same show/hide pairing for the item code and its label t5.
        if (holder.atomPayment.getItemCode().equalsIgnoreCase("")) {
            holder.itemCode.setVisibility(View.GONE);
            holder.t5.setVisibility(View.GONE);
        }
        else {
            holder.itemCode.setVisibility(View.VISIBLE);
            holder.t5.setVisibility(View.VISIBLE);
            holder.itemCode.setText(holder.atomPayment.getItemCode());
        }


        // Price row starts hidden and is decided again by the price check further down.
        holder.priceLyt.setVisibility(View.GONE);
        // Total quantity is shown only when it is positive; 0 or a negative value hides both value
        // and label.
        if (holder.atomPayment.getTotalQty() >0) {
            holder.totQty.setVisibility(View.VISIBLE);
            holder.tvTotalQty.setVisibility(View.VISIBLE);
            holder.totQty.setText(String.valueOf(holder.atomPayment.getTotalQty()));
        } else {
            holder.totQty.setVisibility(View.GONE);
            holder.tvTotalQty.setVisibility(View.GONE);
        }

        // Amount is hidden for null, "" and the exact strings "0" and "0.0", or whenever
        // AppProperty.showPrice is false; other values are shown with the currency prefix.
        if (holder.atomPayment.getTotalAmt() == null || holder.atomPayment.getTotalAmt().equals("") || holder.atomPayment.getTotalAmt().equals("0") || holder.atomPayment.getTotalAmt().equals("0.0") || !AppProperty.showPrice) {
            holder.amt.setVisibility(View.GONE);
            holder.tvAmt.setVisibility(View.GONE);
        } else {
            holder.amt.setVisibility(View.VISIBLE);
            holder.tvAmt.setVisibility(View.VISIBLE);
            holder.amt.setText(mCurrency + holder.atomPayment.getTotalAmt());
        }

        // No available size hides the size row; the value "Multiple" shows size value and unit
        // followed by the coloured "More" marker, rendered through Html.fromHtml.
        if(holder.atomPayment.getAvlSize() == null || holder.atomPayment.getAvlSize().equals("")){
            holder.sizeLyt.setVisibility(View.GONE);
        } else {
            holder.sizeLyt.setVisibility(View.VISIBLE);
            if (holder.atomPayment.getAvlSize().equalsIgnoreCase("Multiple"))
            {
                holder.size.setText(Html.fromHtml(holder.atomPayment.getSizeValue()+" "+holder.atomPayment.getSizeUnit()+" "+more));
            }
            else
                holder.size.setText(holder.atomPayment.getAvlSize());
        }

        // Colour follows the same rule: "Multiple" shows getColor() plus the "More" marker, and
        // any other non-empty value is shown as is.
        if(holder.atomPayment.getAvlColor() == null || holder.atomPayment.getAvlColor().equals("")){
            holder.colorLyt.setVisibility(View.GONE);
        } else {
            holder.colorLyt.setVisibility(View.VISIBLE);
            if (holder.atomPayment.getAvlColor().equalsIgnoreCase("Multiple"))
                holder.color.setText(Html.fromHtml(holder.atomPayment.getColor()+" "+more));
            else
                holder.color.setText(holder.atomPayment.getAvlColor());
        }

        // GST row is visible only for a non-null, non-empty value; exceptions are printed and
        // binding continues.
        try {
            if(holder.atomPayment.getGST() != null && !holder.atomPayment.getGST().equalsIgnoreCase("")){
                holder.gstLayout.setVisibility(View.VISIBLE);
                holder.gstTv.setText(holder.atomPayment.getGST());
            } else {
                holder.gstLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "Multiple" shows the first value with the currency prefix and "More"; any other
        // non-empty price is shown directly after the prefix.
        if(holder.atomPayment.getAvlPrice() == null || holder.atomPayment.getAvlPrice().equals("")){
            holder.priceLyt.setVisibility(View.GONE);
        } else {
            holder.priceLyt.setVisibility(View.VISIBLE);
            if (holder.atomPayment.getAvlPrice().equalsIgnoreCase("Multiple")) {
                holder.tvPrice.setText(Html.fromHtml(mCurrency + holder.atomPayment.getValue1()+ " "+more));
            } else {
                holder.tvPrice.setText(mCurrency + holder.atomPayment.getAvlPrice());
            }
        }

        String shipping = holder.atomPayment.getShippingAmt();
        try {
            // Shipping is hidden for null, empty, "0" or "0.0"; the text is set before the row is
            // made visible.
            if(shipping == null || shipping.isEmpty() || shipping.equalsIgnoreCase("0") || shipping.equalsIgnoreCase("0.0")){
                holder.shippingLyt.setVisibility(View.GONE);
            } else {
                holder.tvShipping.setText(mCurrency + holder.atomPayment.getShippingAmt());
                holder.shippingLyt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weight and piece rows are handled only when Util.getApplicationType returns true for the
        // configured application_type string.
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {

            // A stock type equal to R.string.pieces shows the pieces row and hides net weight; any
            // other type does the reverse, while all three values are filled either way.
            if(holder.atomPayment.getStockType().equalsIgnoreCase(mContext.getString(R.string.pieces))) {
                holder.piecesLyt.setVisibility(View.VISIBLE);
                holder.nwtLyt.setVisibility(View.GONE);
            } else {
                holder.piecesLyt.setVisibility(View.GONE);
                holder.nwtLyt.setVisibility(View.VISIBLE);
            }
            holder.nwtTv.setText(String.valueOf(holder.atomPayment.getNwt()));
            holder.gwtTv.setText(String.valueOf(holder.atomPayment.getGwt()));
            holder.piecesTv.setText(String.valueOf(holder.atomPayment.getPiece()));
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when items is null, so the RecyclerView draws nothing rather than
        // throwing.
        return (null != items ? items.size() : 0);
    }

    //region  viewholder class
    public class AtomPaymentHolder extends RecyclerView.ViewHolder {

        public AtomPayment atomPayment;
        public LinearLayout layout;
        ImageView prodImage;
        ImageButton deleteProduct;
        ProgressBar progressBar;
        public TextView id, name, itemCode;
        public EditText etQty;
        /**
         * Created once per holder and reused across rebinds; only its position changes in
         * onBindViewHolder.
         */
        public MyCustomEditTextListener myCustomEditTextListener;
        public TextView size, gstTv, gstTitle, amt, totQty, unit, color, supp, t1, t2, t22, t3, t4, t5, tvColorTxt, tvAmt, tvTotalQty, tvPrice, tvShipping, tvShippingTitle,
                nwtTv, gwtTv, piecesTv;
        public LinearLayout priceLyt, sizeLyt, colorLyt, shippingLyt, gstLayout, nwtLyt,gwtLyt,piecesLyt;

        /**
         * Runs once per inflated row: finds each child view by id, tags the root with the holder
         * and attaches the quantity watcher, so rebinding never adds a second watcher.
         */
        public AtomPaymentHolder(View v, final MyCustomEditTextListener editTextListener) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.mainLayout);
            setLayoutClickListener(this);
            prodImage = (ImageView) v.findViewById(R.id.productimage);
            prodImage.setTag(atomPayment);
            deleteProduct = (ImageButton) v.findViewById(R.id.delete_product);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            v.setTag(this);
            id = (TextView) v.findViewById(R.id.productid);
            name = (TextView) v.findViewById(R.id.productname);
            itemCode = (TextView) v.findViewById(R.id.productItemCode);
            etQty = (EditText) v.findViewById(R.id.productqty);
            this.myCustomEditTextListener = editTextListener;
            etQty.addTextChangedListener(myCustomEditTextListener);
            size = (TextView) v.findViewById(R.id.productsize);
            gstTv = (TextView) v.findViewById(R.id.tvGst);
            gstTitle = (TextView) v.findViewById(R.id.tvGSTTxt);
            amt = (TextView) v.findViewById(R.id.tvTotalAmount);
            totQty = (TextView) v.findViewById(R.id.tvTotalQty);
            unit = (TextView) v.findViewById(R.id.productunit);
            color = (TextView) v.findViewById(R.id.tvColor);
            supp = (TextView) v.findViewById(R.id.productSupplier);
            t1 = (TextView) v.findViewById(R.id.t1);
            t2 = (TextView) v.findViewById(R.id.t2);
            t22 = (TextView) v.findViewById(R.id.t22);
            t3 = (TextView) v.findViewById(R.id.t3);
            t4 = (TextView) v.findViewById(R.id.t4);
            t5 = (TextView) v.findViewById(R.id.t5);
            tvColorTxt = (TextView) v.findViewById(R.id.tvColorTxt);
            tvAmt = (TextView) v.findViewById(R.id.tvTotalAmountTxt);
            tvTotalQty = (TextView) v.findViewById(R.id.tvTotalQtyTxt);
            tvPrice = (TextView) v.findViewById(R.id.productvalue);
            priceLyt = (LinearLayout) v.findViewById(R.id.priceLyt);
            sizeLyt = (LinearLayout) v.findViewById(R.id.sizeLyt);
            colorLyt = (LinearLayout) v.findViewById(R.id.colorLyt);
            tvShipping = (TextView) v.findViewById(R.id.shipping_tv);
            tvShippingTitle = (TextView) v.findViewById(R.id.shipping_title_tv);
            nwtTv = (TextView) v.findViewById(R.id.nwt_tv);
            gwtTv = (TextView) v.findViewById(R.id.gst_tv);
            piecesTv = (TextView) v.findViewById(R.id.pieces_tv);
            shippingLyt = (LinearLayout) v.findViewById(R.id.shippingLyt);
            gstLayout = (LinearLayout) v.findViewById(R.id.gst_layout);
            nwtLyt = (LinearLayout) v.findViewById(R.id.netweightLyt);
            gwtLyt = (LinearLayout) v.findViewById(R.id.grossweightLyt);
            piecesLyt = (LinearLayout) v.findViewById(R.id.piecesLyt);

            //setTypeFace View
            ViewGroup vg = (ViewGroup) v.findViewById(android.support.constraint.R.id.parent);
            try {
                Typeface typeface = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                WebServices webServices = new WebServices();
                webServices.setFont(vg, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
    //endregion

    private void setLayoutClickListener(AtomPaymentHolder atomPaymentHolder) {
        // Attaches a click listener whose body does nothing.
        atomPaymentHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fades an image in over 500 ms only the first time its URI completes loading; the static
     * synchronized list keeps displayed URIs for every instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the animation and the record, so a failed URI can still
            // fade in when it later loads.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * HTML fragment appended to "Multiple" size, colour and price texts; it is rendered as
     * coloured "More" through Html.fromHtml.
     */
    String more = "<font color='#32CD32'>More</font>";

    /**
     * Searches the shared quote details for product id v. A quote-wide quantity is set only when
     * the quote holds at most one detail, and the per-product list only when it has at most one
     * entry. Integer.parseInt throws NumberFormatException for a qty such as "" or "2.5"; e.g. qty
     * "3" with one matching entry sets that entry's quantity to 3.
     */
    public void findIDforName(int v, String qty, ImageView img) {
        for (int i = 0; i < AppProperty.selectedQuoteDetails.getQuoteDetails().size(); i++) {
            if (AppProperty.selectedQuoteDetails.getQuoteDetails().get(i).getProductId() == v) {
                if (AppProperty.selectedQuoteDetails.getQuoteDetails().size() <= 1) {
                    AppProperty.selectedQuoteDetails.getQuoteDetails().get(i).setQuantity(Integer.parseInt(qty));
                }
                ArrayList<QuoteDetails> qd = AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(v);
                if (qd.size() <= 1) {
                    for (QuoteDetails i1 : qd) {
                        i1.setQuantity(Integer.parseInt(qty));
                    }
                    // Copies the entries, clears the stored list and adds the copies back, so the
                    // same list object stays in the sparse map.
                    ArrayList<QuoteDetails> addnewList = new ArrayList<>();
                    addnewList.addAll(qd);
                    AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(v).clear();
                    AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(v).addAll(addnewList);
                }
            }
        }
    }

    /**
     * TextWatcher for a holder's quantity field; the position is refreshed on every bind so each
     * change writes into the item currently shown.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for every keystroke and for programmatic setText, storing the raw text, which
            // may be empty, as the item's quantity.
            items.get(position).setQty(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }

    /**
     * Builds a fresh list on each call with one OfflineUpdate per item, in list order, carrying
     * product id, pdId, category, the edited quantity and values one to seven; an empty items list
     * yields an empty result.
     */
    public ArrayList<OfflineUpdate> getUpdatedDetails() {
        ArrayList<OfflineUpdate> OfflineUpdates = new ArrayList<>();
        OfflineUpdates.clear();
        for (AtomPayment atomPayment: items) {
            OfflineUpdates.add(new OfflineUpdate(atomPayment.getProductID(), atomPayment.getPdId(), atomPayment.getCategoryID(), atomPayment.getQty()
                    ,atomPayment.getValue1(), atomPayment.getValue2(),atomPayment.getValue3(),atomPayment.getValue4()
                    ,atomPayment.getValue5(), atomPayment.getValue6(),atomPayment.getValue7()));
        }

        return OfflineUpdates;
    }

}

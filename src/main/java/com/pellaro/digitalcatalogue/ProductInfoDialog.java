/*
 * Builds and shows a detail dialog for one catalogue product, chosen by index from
 * Constants.productsnew. show stores the index and calls init, which reads that index. init
 * inflates the layout, fills each detail row from the Product and from its variant list in
 * Constants.productData, and hides any row whose value is empty or that client settings switch
 * off. Extra details arrive as JSON text. Depending on ClientConfig.merchantPath, they are either
 * mapped onto existing rows by additionalDetailsFila and additionalDataDetailsFila, or appended as
 * generic title/value rows through addAdditionalField. The image loads through the shared
 * ImageLoader, and a video link opens externally through performForLink.
 */
package com.pellaro.digitalcatalogue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.milalor.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * The view fields are looked up in init and then shared with the helper methods below, which show,
 * hide and refill the same rows. They are all null until init has run, so the helpers must only be
 * called from init or after it.
 */
public class ProductInfoDialog extends Dialog {
    private TextView outofStock;
    private TextView viewVideoTv;
    private ImageView video_link;
    /**
     * Index into the values of Constants.productsnew. show sets it before init reads it, and it
     * defaults to the first product.
     */
    private int position = 0;
    /**
     * Static, so every instance shares one options object. It is rebuilt on each init call.
     */
    static DisplayImageOptions options;
    private TableRow sizeLyt, youtubeLyt, TableRow, tableRowCategory;
    private TextView prodName, prodBrand, prodCategoryName, prodDescription, prodQty, prodColor, prodSize, prodPrice, prodSaleType, prodStyle, prodFabric, prodSetOf, prodPacking, tv_seller, tv_titleseller;
    private TableLayout tableDesc, tableAdditionalDetails, tableAdditionalDetailsData;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AppBarLayout mAppbarLayout;
    private NestedScrollView mNestedScrollViewLayout;
    private TableRow tableRowSaleType,tableRowStyle,tableRowBrand,tableRowFabricLyt,tableRowSetOf,tableRowPacking,tableRowDescription;

    /**
     * The constructors only pass through to Dialog. No content or views exist until show runs
     * init.
     */
    public ProductInfoDialog(Context context) {
        super(context);
    }

    public ProductInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProductInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(){
            // The content view must be set first, so that every findViewById call below can
            // resolve against it.
            setContentView(R.layout.item_pager_image);
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.mylayout);

            // The error drawable stands in during loading, for an empty URI and after a failure.
            // Images are cached in memory and on disk and fade in over 300 ms. RGB_565 stores 2
            // bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_error)
                    .showImageForEmptyUri(R.drawable.ic_error)
                    .showImageOnFail(R.drawable.ic_error)
                    .cacheOnDisk(true).cacheInMemory(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            mNestedScrollViewLayout = (NestedScrollView) findViewById(R.id.nested_scroll);
            LayoutInflater mInflater = LayoutInflater.from(UILApplication.getAppContext());
            View convertView = mInflater.inflate(R.layout.full_prod_description, null);
            // Which description layout is used depends on the app feature flag. The lookups below
            // don't branch, so they assume both layouts provide the same view ids.
            if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                convertView = mInflater.inflate(R.layout.full_prod_description2, null);
            }
            // The description layout is added before the lookups so that the dialog's findViewById
            // can reach the rows inside it.
            mNestedScrollViewLayout.addView(convertView);
            // Any failure here, such as a missing font asset, is swallowed and the views keep
            // their default typeface.
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                WebServices ws = new WebServices();
                ws.setFont(viewGroup, tf);
            } catch (Exception e) {

            }
            tableDesc = (TableLayout) findViewById(R.id.tableDescription);
            tableAdditionalDetails = (TableLayout)findViewById(R.id.tableAdditionalDetails);
            tableAdditionalDetailsData = (TableLayout)findViewById(R.id.tableAdditionalDetailsData);
            TableRow orderedQtyLyt = (TableRow) findViewById(R.id.table_ordered_qty);

            video_link = (ImageView) findViewById(R.id.video_link);

            mAppbarLayout = (AppBarLayout) findViewById(R.id.appbar);

            tableRowSaleType = (TableRow) findViewById(R.id.saleTypeLyt);
            tableRowCategory = (TableRow)findViewById(R.id.tablerow_category);
            tableRowBrand = (TableRow) findViewById(R.id.brandLyt);
            TableRow itemCodeLyt = (TableRow) findViewById(R.id.itemCodeLyt);
            tableRowStyle = (TableRow) findViewById(R.id.styleLyt);
            tableRowFabricLyt = (TableRow) findViewById(R.id.fabricLyt);
            tableRowSetOf = (TableRow) findViewById(R.id.setOfLyt);
            tableRowPacking = (TableRow) findViewById(R.id.packingLyt);
            tableRowDescription = (TableRow) findViewById(R.id.descriptionLyt);
            tableRowDescription = (TableRow) findViewById(R.id.descriptionLyt);
            prodCategoryName = (TextView)findViewById(R.id.tv_text_category);
            prodName = (TextView) findViewById(R.id.tv_text1);
            TextView prodItemCode = (TextView) findViewById(R.id.tv_text2);
            prodColor = (TextView) findViewById(R.id.tv_text3);
            prodQty = (TextView) findViewById(R.id.tv_text4);
            prodSize = (TextView) findViewById(R.id.tv_text5);
            prodPrice = (TextView) findViewById(R.id.tv_text6);
            prodBrand = (TextView) findViewById(R.id.tv_brand);
            prodSaleType = (TextView) findViewById(R.id.tv_saleType);
            prodStyle = (TextView) findViewById(R.id.tv_style);
            prodFabric = (TextView) findViewById(R.id.tv_fabric);
            prodSetOf = (TextView) findViewById(R.id.tv_setOf);
            prodPacking = (TextView) findViewById(R.id.tv_packing);
            outofStock = (TextView) findViewById(R.id.outof_stock_tv);
            tv_titleseller = (TextView) findViewById(R.id.tv_titleseller);
            tv_seller = (TextView) findViewById(R.id.tv_seller);
            prodDescription = (TextView) findViewById(R.id.tv_description);
            viewVideoTv = (TextView) findViewById(R.id.tv_title_youtube);

            // The multi-size picker is always hidden in this dialog.
            LinearLayout mMultiProductLayout = (LinearLayout) findViewById(R.id.multiple_size_layout);
            mMultiProductLayout.setVisibility(View.GONE);

            // These are row title labels. tv_title5 is relabelled further down as the size row's
            // caption ("Sel Size" or "Avl Size").
            TextView tvColor = (TextView) findViewById(R.id.tv_title3);
            TextView tv_brand = (TextView) findViewById(R.id.tv_title5);

            TableRow colorLyt = (TableRow) findViewById(R.id.colorLyt);
            sizeLyt = (TableRow) findViewById(R.id.sizeLyt);
            TableRow priceLyt = (TableRow) findViewById(R.id.priceLyt);
            TableRow sellerLyt = (TableRow) findViewById(R.id.sellerLyt);
            final ImageView imageView = (ImageView) findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
            FloatingActionButton btnBack = (FloatingActionButton) findViewById(R.id.back);
            Button btnChangeSeller = (Button) findViewById(R.id.btnChangeSeller);

            // The product is picked by position from the map's values in the map's own iteration
            // order, copied to a new array on each call. An out-of-range position throws here,
            // uncaught, so init stops and show never reaches super.show.
            final Product p = (Product) Constants.productsnew.values().toArray()[position];

            // A video control appears only for a non-empty URL containing the watch pattern. For
            // one merchant path the text link is made visible, otherwise the icon is; the other
            // control keeps its layout visibility. Any other URL hides both.
            if (p.getVideoUrl() != null && !p.getVideoUrl().equalsIgnoreCase("") && p.getVideoUrl().contains("youtube.com/watch?v=")) {
                if(!ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")){
                    video_link.setVisibility(View.VISIBLE);
                }else{
                    viewVideoTv.setVisibility(View.VISIBLE);
                }
            } else {
                video_link.setVisibility(View.GONE);
                viewVideoTv.setVisibility(View.GONE);
            }

            // For that same merchant path, the ordered-quantity row shows only when the product
            // has more than one variant entry in productData, which is keyed by the product id as
            // an int.
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                if (Constants.productData.get(p.getProductId().intValue()) != null && Constants.productData.get(p.getProductId().intValue()).size()>1){
                    orderedQtyLyt.setVisibility(View.VISIBLE);
                }else{
                    orderedQtyLyt.setVisibility(View.GONE);
                }
            }

            // Both the icon and the text link open the same URL. performForLink checks the pattern
            // again before launching.
            video_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performForLink(p.getVideoUrl());
                }
            });

            viewVideoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performForLink(p.getVideoUrl());
                }
            });

            // Sellers are looked up by product name, not by id. When seller info is shown, a null
            // seller name makes trim throw, and the inner catch hides the seller views instead of
            // aborting the rest of init.
            try {
                if (AppProperty.sellersForProduct.get(p.getName()) != null) {
                    if (ClientConfig.hideSellerInfo) {
                        tv_seller.setVisibility(View.GONE);
                        tv_titleseller.setVisibility(View.GONE);
                        btnChangeSeller.setVisibility(View.GONE);
                    } else {
                        try {
                            sellerLyt.setVisibility(View.VISIBLE);
                            tv_seller.setText(p.getSellerName().trim());
                            tv_seller.setVisibility(View.VISIBLE);
                            tv_titleseller.setVisibility(View.VISIBLE);
                            if (AppProperty.sellersForProduct.get(p.getName()).size() > 1) {
                                btnChangeSeller.setVisibility(View.GONE);
                            } else {
                                btnChangeSeller.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_seller.setVisibility(View.GONE);
                            tv_titleseller.setVisibility(View.GONE);
                            btnChangeSeller.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tv_seller.setVisibility(View.GONE);
                    tv_titleseller.setVisibility(View.GONE);
                    btnChangeSeller.setVisibility(View.GONE);
                    sellerLyt.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A single try covers all the text rows below. Any exception, such as a null string
            // from a getter, stops the remaining steps, and their rows keep whatever visibility
            // the layout gave them.
            try {
                // An empty item code hides its row. A null one throws and lands in the catch
                // below.
                if (p.getItemCode().equals("")) {
                    itemCodeLyt.setVisibility(View.GONE);
                } else {
                    itemCodeLyt.setVisibility(View.VISIBLE);
                    prodItemCode.setText(p.getItemCode());
                }
                prodQty.setText(p.getProductQty());
                prodName.setText(p.getName());

                if (p.getBrand().equals("")) {
                    tableRowBrand.setVisibility(View.GONE);
                } else {
                    tableRowBrand.setVisibility(View.VISIBLE);
                    prodBrand.setText(p.getBrand());
                }

                // The sale type row needs both the client flag and a non-empty value.
                if (ClientConfig.showsaleType && (!p.getSaleType().equals(""))) {
                    tableRowSaleType.setVisibility(View.VISIBLE);
                    prodSaleType.setText(p.getSaleType());
                } else {
                    tableRowSaleType.setVisibility(View.GONE);
                }

                if (p.getStyle().equals("")) {
                    tableRowStyle.setVisibility(View.GONE);
                } else {
                    tableRowStyle.setVisibility(View.VISIBLE);
                    prodStyle.setText(p.getStyle());
                }

                if (p.getFabric().equals("")) {
                    tableRowFabricLyt.setVisibility(View.GONE);
                } else {
                    tableRowFabricLyt.setVisibility(View.VISIBLE);
                    prodFabric.setText(p.getFabric());
                }

                // A nested try, so a failure here hides only the set-of row. It shows the variant
                // count when the sale type is exactly "1" and there is more than one variant;
                // three variants display "3".
                try {
                    if (p.getSaleType().equals("1")) {
                        if (Constants.productData.get(p.getProductId().intValue()) != null && Constants.productData.get(p.getProductId().intValue()).size()>1) {
                            prodSetOf.setText(String.format("%d", Constants.productData.get(p.getProductId().intValue()).size()));
                            tableRowSetOf.setVisibility(View.VISIBLE);
                        } else {
                            tableRowSetOf.setVisibility(View.GONE);
                        }
                    } else {
                        tableRowSetOf.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    tableRowSetOf.setVisibility(View.GONE);
                }

                if (p.getPacking().equals("")) {
                    tableRowPacking.setVisibility(View.GONE);
                } else {
                    tableRowPacking.setVisibility(View.VISIBLE);
                    prodPacking.setText(p.getPacking());
                }
                // The out-of-stock label needs three things: the buyerStockVisibility string equal
                // to "true" in any case, the stock module enabled, and the first variant's
                // availableStock at or below zero. An empty variant list makes get(0) throw into
                // the outer catch.
                if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                    if (ClientConfig.enablestockModule) {
                        if (Constants.productData.get(p.getProductId().intValue()) != null && Constants.productData.get(p.getProductId().intValue()).get(0).getAvailableStock() <= 0) {
                            outofStock.setText(UILApplication.getAppContext().getString(R.string.out_of_stock));
                            outofStock.setVisibility(View.VISIBLE);
                        } else {
                            outofStock.setVisibility(View.GONE);
                        }
                    } else {
                        outofStock.setVisibility(View.GONE);
                    }
                } else {
                    outofStock.setVisibility(View.GONE);
                }
                if (p.getDescription().equals("")) {
                    tableRowDescription.setVisibility(View.GONE);
                } else {
                    tableRowDescription.setVisibility(View.VISIBLE);
                    prodDescription.setText(p.getDescription());
                }
                prodCategoryName.setText(p.getCategory());

                // The size row is hidden first, and each branch below decides whether to show it.
                // With exactly one variant, its value and unit are joined with no space, so "500"
                // and "ml" show as "500ml". If only one of the two is set, the missing part
                // becomes an empty string.
                sizeLyt.setVisibility(View.GONE);
                if (Constants.productData.get(p.getProductId().intValue()) != null) {
                    if (Constants.productData.get(p.getProductId().intValue()).size() == 1) {
                        String size = Constants.productData.get(p.getProductId().intValue()).get(0).getSizeUnit();
                        String sizeValue = Constants.productData.get(p.getProductId().intValue()).get(0).getSizeUnitValue();
                        if ((size != null && !size.equals("")) || (sizeValue != null && !sizeValue.equals(""))) {
                            sizeLyt.setVisibility(View.VISIBLE);
                            prodSize.setText(String.format("%s%s", sizeValue != null ? sizeValue : "", size != null ? size : ""));
                        } else {
                            sizeLyt.setVisibility(View.GONE);
                        }
                    } else {
                        // With several variants, a product already in orderedCart shows its
                        // selected size. Otherwise the available-sizes list is used.
                        if (AppProperty.orderedCart.get(p.getProductId().intValue()) != null) {
                            if (p.getSelSize() != null && !p.getSelSize().equals("")) {
                                tv_brand.setText("Sel Size");
                                prodSize.setText(p.getSelSize());
                                sizeLyt.setVisibility(View.VISIBLE);
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        } else {
                            // Spaces and pipe separators are stripped only to test whether the
                            // list holds a real value: " | | " becomes empty and hides the row.
                            // The label still shows the original text, such as "S | M". Outside
                            // one merchant path, the text is set but the row stays hidden.
                            String sizeCheck = p.getAvlSizes();
                            if (sizeCheck != null) {
                                sizeCheck = sizeCheck.trim().replaceAll(" ", "");
                                sizeCheck = sizeCheck.trim().replaceAll("\\|", "");
                                sizeCheck = sizeCheck.trim();
                                if (sizeCheck.isEmpty()) {
                                    sizeLyt.setVisibility(View.GONE);
                                } else {
                                    tv_brand.setText("Avl Size");
                                    prodSize.setText(p.getAvlSizes());
                                    if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
                                        sizeLyt.setVisibility(View.VISIBLE);
                                    } else {
                                        sizeLyt.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Colour follows the same three cases as size: a single variant's colour, the
                    // selected colour for a product in the cart, or the available-colours list
                    // gated by the same merchant path.
                    if (Constants.productData.get(p.getProductId().intValue()).size() == 1) {
                        String color = Constants.productData.get(p.getProductId().intValue()).get(0).getColor();
                        if (color != null && !color.equals("")) {
                            colorLyt.setVisibility(View.VISIBLE);
                            prodColor.setText(color);
                        } else {
                            colorLyt.setVisibility(View.GONE);
                        }
                    } else {
                        if (AppProperty.orderedCart.get(p.getProductId().intValue()) != null) {
                            if (p.getSelColor() != null && !p.getSelColor().equals("")) {
                                colorLyt.setVisibility(View.VISIBLE);
                                tvColor.setText("Sel Color");
                                prodColor.setText(p.getSelColor());
                            } else {
                                colorLyt.setVisibility(View.GONE);
                            }
                        } else {
                            String colorCheck = p.getAvlColors();
                            if (colorCheck != null) {
                                colorCheck = colorCheck.trim().replaceAll(" ", "");
                                colorCheck = colorCheck.trim().replaceAll("\\|", "");
                                colorCheck = colorCheck.trim();
                                if (colorCheck.isEmpty()) {
                                    colorLyt.setVisibility(View.GONE);
                                } else {
                                    tvColor.setText("Avl Color");
                                    prodColor.setText(p.getAvlColors());
                                    if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
                                        colorLyt.setVisibility(View.VISIBLE);
                                    } else {
                                        colorLyt.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                colorLyt.setVisibility(View.GONE);
                            }
                        }

                    }
                    // The price row starts hidden. With one variant, getPrice1 is formatted
                    // through Util.formater, and a blank result or the strings "0", "0.0" and
                    // "0.00" keep the row hidden.
                    priceLyt.setVisibility(View.GONE);
                    if (Constants.productData.get(p.getProductId().intValue()).size() == 1) {
                        String price = Util.formater.format(Constants.productData.get(p.getProductId().intValue()).get(0).getPrice1());
                        if ((price.trim().equals("")) || (price.equals("0")) || (price.equals("0.0")) || (price.equals("0.00"))) {
                            priceLyt.setVisibility(View.GONE);
                        } else {
                            priceLyt.setVisibility(View.VISIBLE);

                            prodPrice.setText(price);
                        }

                    } else {
                        // With several variants the product's display price is used. The value
                        // "Multiple" is replaced by the first variant's formatted price followed
                        // by a green "More", rendered through Html.fromHtml.
                        String price = p.getPriceToShow();

                        if (price.equalsIgnoreCase("Multiple")) {
                            String more = "<font color='#32CD32'>More</font>";
                            priceLyt.setVisibility(View.VISIBLE);
                            String priceCheck = Util.formater.format(Constants.productData.get(p.getProductId().intValue()).get(0).getPrice1());
                            if (!(priceCheck.trim().equals(""))) {
                                if ((priceCheck.equals("0")) || (priceCheck.equals("0.0")) || (priceCheck.equals("0.00"))) {
                                    priceLyt.setVisibility(View.GONE);
                                } else {
                                    prodPrice.setText(Html.fromHtml(priceCheck + " " + more));
                                }
                            } else {
                                priceLyt.setVisibility(View.GONE);
                            }
                        } else {
                            if (price.equals("")) {
                                priceLyt.setVisibility(View.GONE);
                            } else {
                                prodPrice.setText(price);
                                priceLyt.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                    // This final check overrides every branch above. The row's visibility depends
                    // only on AppProperty.showPrice and on the text the price view holds at this
                    // point, so blank and zero-like text always hide it.
                    if (AppProperty.showPrice && !prodPrice.getText().toString().trim().equalsIgnoreCase("")
                            && !prodPrice.getText().toString().trim().equalsIgnoreCase("0")
                            && !prodPrice.getText().toString().trim().equalsIgnoreCase("0.0")
                            && !prodPrice.getText().toString().trim().equalsIgnoreCase("0.00")) {
                        priceLyt.setVisibility(View.VISIBLE);
                    } else {
                        priceLyt.setVisibility(View.GONE);
                    }
                } else {
                    // Without a variant entry, size, colour and price have no data source and are
                    // all hidden.
                    sizeLyt.setVisibility(View.GONE);
                    colorLyt.setVisibility(View.GONE);
                    priceLyt.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // showGridImage controls both the image and the app bar around it. The spinner shows
            // while the image loads and hides on success or failure. It is null-checked because
            // the lookup may find no loading view.
            if (ClientConfig.showGridImage) {
                imageView.setVisibility(View.VISIBLE);
                mAppbarLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(p.getImageURL(), imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (spinner != null) {
                            spinner.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (spinner != null) {
                            spinner.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (spinner != null) {
                            spinner.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
                mAppbarLayout.setVisibility(View.GONE);
            }

            // The back button only dismisses. The view state is rebuilt on the next show.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Product-level extra details are JSON text. Null or empty text hides the generic
            // details table.
            String additionalDetails = p.getAdditionalDetails();
            if (additionalDetails != null && !additionalDetails.equalsIgnoreCase("")){

                // Two merchant paths map known keys onto the fixed rows instead of adding generic
                // rows. The product's details go through additionalDetailsFila, then the first
                // variant's details through additionalDataDetailsFila. Separate try blocks let the
                // second run even if the first fails.
                if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt") || ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                    try {
                        additionalDetailsFila(additionalDetails);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    try {
                        // An empty variant list makes get(0) throw, which the surrounding catch
                        // absorbs.
                        if (Constants.productData.get(p.getProductId().intValue()) != null && Constants.productData.get(p.getProductId().intValue()).get(0)!=null) {
                            String dataAdditionalDetails = Constants.productData.get(p.getProductId().intValue()).get(0).getAdditionalDetails();
                            if (dataAdditionalDetails != null && !dataAdditionalDetails.isEmpty()) {
                                try {
                                    additionalDataDetailsFila(dataAdditionalDetails);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                    Gson g = new Gson();
                    // The text must be a JSON object. Malformed text makes fromJson throw, and
                    // the exception is logged below with no rows added.
                    JsonObject jobject = g.fromJson(additionalDetails, JsonObject.class);
                    // Rows from an earlier init are cleared so that repeated shows do not stack
                    // duplicates.
                    tableAdditionalDetails.removeAllViews();
                    for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                        String key = entry.getKey();
                        // Each value must be a JSON primitive. getAsString on a null, a nested
                        // object or an array throws, and the rows added before it stay.
                        String value = entry.getValue().getAsString();
                        // Empty values are skipped. addAdditionalField may still drop some titles
                        // without adding a row.
                        if (!value.isEmpty()) {
                            try {
                                addAdditionalField(key, value);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                tableAdditionalDetails.setVisibility(View.GONE);
            }
            // The variant-level details table is filled only for products with exactly one
            // variant, and it is hidden in every other case. Each non-empty value gets its own
            // inflated row, built the same way as in addAdditionalField but with no title filter.
            if (Constants.productData.get(p.getProductId().intValue()) != null && Constants.productData.get(p.getProductId().intValue()).size() == 1){
                String dataAdditionalDetails = Constants.productData.get(p.getProductId().intValue()).get(0).getAdditionalDetails();
                if (Constants.productData.get(p.getProductId().intValue()).size() == 1 && dataAdditionalDetails != null && !dataAdditionalDetails.isEmpty()) {
                    tableAdditionalDetailsData.setVisibility(View.VISIBLE);
                    try {
                    Gson g = new Gson();
                    JsonObject jobject = g.fromJson(dataAdditionalDetails, JsonObject.class);
                    for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue().getAsString();
                        if (!value.isEmpty() ) {
                            if(!value.isEmpty()) {
                                LayoutInflater inflater = (LayoutInflater) UILApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                LinearLayout Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw, null);
                                if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                                    Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw2, null);
                                }
                                TextView textViewTitle = (TextView)Inflateview.findViewById(R.id.title_tv);
                                TextView valueTV = (TextView) Inflateview.findViewById(R.id.value_tv);
                                // A typeface is created from the asset for every row. If that
                                // throws, the catch ends the loop and the rows already added stay.
                                Typeface mFontnew = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);

                                valueTV.setText(value);
                                valueTV.setTypeface(mFontnew);
                                textViewTitle.setText(key);
                                textViewTitle.setTypeface(mFontnew);
                                tableAdditionalDetailsData.addView(Inflateview);

                            }
                        }

                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    tableAdditionalDetailsData.setVisibility(View.GONE);
                }
        }


        }



    /**
     * Reuses five fixed rows as labels for known variant keys: "SG No." fills the category row,
     * "Denomination" the style row, "Price Used (INR / $)" the set-of row, "Illustration" the
     * fabric row and "Theme" the brand row. For one merchant path, "Packing" fills the size row.
     * All five rows are hidden first, so a row appears only when its key is present with a
     * non-empty value.
     */
    private void additionalDataDetailsFila(String dataAdditionalDetails) {
        tableRowCategory.setVisibility(View.GONE);
        tableRowStyle.setVisibility(View.GONE);
        tableRowSetOf.setVisibility(View.GONE);
        tableRowFabricLyt.setVisibility(View.GONE);
        tableRowBrand.setVisibility(View.GONE);
        try {
            Gson g = new Gson();
            JsonObject jobject = g.fromJson(dataAdditionalDetails, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                String key = entry.getKey();
                // getAsString throws on a null, an object or an array value. The catch then hides
                // all five rows, including any already filled.
                String value = entry.getValue().getAsString();
                if (key.equalsIgnoreCase("SG No.")) {
                    tableRowCategory.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) {
                        prodCategoryName.setText(value);
                    } else {
                        tableRowCategory.setVisibility(View.GONE);
                    }
                }
                else if (key.equalsIgnoreCase("Denomination")) {
                    tableRowStyle.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) {
                        prodStyle.setText(value);
                    } else {
                        tableRowStyle.setVisibility(View.GONE);
                    }
                }
                else if (key.equalsIgnoreCase("Price Used (INR / $)")) {
                    tableRowSetOf.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) {
                        prodSetOf.setText(value);
                    } else {
                        tableRowSetOf.setVisibility(View.GONE);
                    }
                }
                else if (key.equalsIgnoreCase("Illustration")) {
                    tableRowFabricLyt.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) {
                        prodFabric.setText(value);
                    } else {
                        tableRowFabricLyt.setVisibility(View.GONE);
                    }
                }
                else if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES") && key.equalsIgnoreCase("Packing")) {

                        // Only the size row is touched for "Packing". An empty value leaves it
                        // hidden.
                        sizeLyt.setVisibility(View.GONE);
                        if (key.equalsIgnoreCase("Packing")) {
                            sizeLyt.setVisibility(View.VISIBLE);
                            if (!value.isEmpty()) {
                                prodSize.setText(value);
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        }
                }
                else if (key.equalsIgnoreCase("Theme")) {
                    tableRowBrand.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) {
                        prodBrand.setText(value);
                    } else {
                        tableRowBrand.setVisibility(View.GONE);
                    }
                }
            }

            // These checks use has, which matches keys exactly, while the loop matched them
            // ignoring case. A key written in a different case is filled above and then hidden
            // here.
            if(!jobject.has("SG No.")){
                tableRowCategory.setVisibility(View.GONE);
            }
            if(!jobject.has("Theme")){
                tableRowBrand.setVisibility(View.GONE);
            }
            if(!jobject.has("Illustration")){
                tableRowFabricLyt.setVisibility(View.GONE);
            }
            if(!jobject.has("Price Used (INR / $)")){
                tableRowSetOf.setVisibility(View.GONE);
            }
            if(!jobject.has("Denomination")){
                tableRowStyle.setVisibility(View.GONE);
            }
            if(!jobject.has("SG No.")){
                tableRowCategory.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // After any failure the five reused rows end hidden. The size row keeps whatever state
            // it reached.
            tableRowCategory.setVisibility(View.GONE);
            tableRowStyle.setVisibility(View.GONE);
            tableRowSetOf.setVisibility(View.GONE);
            tableRowFabricLyt.setVisibility(View.GONE);
            tableRowBrand.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Parses with org.json rather than Gson. Each value is turned into text with toString, so
     * numbers and nested objects still produce a string. The rows this merchant path reuses are
     * hidden first, and each is shown again only for a matching key with a non-empty value.
     */
    private void additionalDetailsFila(String additionalDetails) {
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            sizeLyt.setVisibility(View.GONE);
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
            tableRowPacking.setVisibility(View.GONE);
            tableRowSaleType.setVisibility(View.GONE);
        }
        try {
            JSONObject jobjectProduct = new JSONObject(additionalDetails);
            // names returns null for an empty object, so the loop throws on the first check and
            // the catch logs it. The rows hidden above stay hidden.
            for (int i = 0; i < jobjectProduct.names().length(); i++) {
                String key = jobjectProduct.names().getString(i);
                String value = jobjectProduct.get(jobjectProduct.names().getString(i)).toString();
                if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
                    // For this merchant path, "Date of Issue" goes into the packing row and
                    // "Printer" into the sale type row.
                    if (key.equalsIgnoreCase("Date of Issue")) {
                        tableRowPacking.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodPacking.setText(value);
                        } else {
                            tableRowPacking.setVisibility(View.GONE);
                        }
                    } else if (key.equalsIgnoreCase("Printer")) {
                        tableRowSaleType.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodSaleType.setText(value);
                        } else {
                            tableRowSaleType.setVisibility(View.GONE);
                        }
                    }
                    // These presence checks run on every pass of the loop. The result is the same
                    // each time: a key that is absent keeps its row hidden.
                    if (!jobjectProduct.has("Date of Issue")) {
                        tableRowPacking.setVisibility(View.GONE);
                    }
                    if (!jobjectProduct.has("Printer")) {
                        tableRowSaleType.setVisibility(View.GONE);
                    }
                } else if(ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                    if (key.trim().equalsIgnoreCase("VehicleName") || key.equalsIgnoreCase("Vehicle Name")){
                        // vehicle name entries are not shown
                    }else if (key.equalsIgnoreCase("Packing")) {
                        sizeLyt.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodSize.setText(value);
                        } else {
                            sizeLyt.setVisibility(View.GONE);
                        }
                    } else if (key.equalsIgnoreCase("MRP")) {
                        tableRowFabricLyt.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodFabric.setText(value);
                        } else {
                            tableRowFabricLyt.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            addAdditionalField(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one title/value row to the generic details table. The row layout follows the same
     * feature flag as the description layout, and a typeface is created on every call. A failing
     * lookup or font throws to the caller, which catches per field.
     */
    public void addAdditionalField(String title, String value){
        LayoutInflater inflater = (LayoutInflater)UILApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow view =  (TableRow)inflater.inflate(R.layout.item_raw, null);
        if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
            view = (TableRow) inflater.inflate(R.layout.item_raw2, null);
        }
        TextView textViewTitle = (TextView)view.findViewById(R.id.title_tv);
        TextView valueTV = (TextView) view.findViewById(R.id.value_tv);
        Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);

        valueTV.setText(value);
        valueTV.setTypeface(mFont);
        textViewTitle.setText(title);
        textViewTitle.setTypeface(mFont);
        // When the trimmed title matches the volumetric weight string in any case, the kg unit
        // string is appended to the value with no space.
        if (title.trim().equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.volumetric_weight))) {
            valueTV.setText(String.format("%s%s",value,UILApplication.getAppContext().getString(R.string.kg)));
        }
        // Rows titled SellerDiscount, MRP or Packing, or starting with the pe_ string resource,
        // are built but never added. The title is not trimmed for this check.
        if(!(title.equalsIgnoreCase("SellerDiscount") || title.startsWith(UILApplication.getAppContext().getString(R.string.pe_)) || title.equalsIgnoreCase("MRP") || title.equalsIgnoreCase("Packing"))) {
            tableAdditionalDetails.addView(view);
        }
    }

    /**
     * The order matters: position must be set before init reads it, and init must fill the content
     * before the dialog becomes visible.
     */
    public void show(int position) {
        this.position = position;
        init();
        super.show();
    }

    /**
     * Only URLs containing the watch pattern are launched, and anything else is ignored without a
     * message. The activity starts from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    public void performForLink(String data) {
        try {
            String YOUTUBE = "youtube.com/watch?v=";
            if (data.contains(YOUTUBE)) {
                UILApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.wsObj.displayMessage(null, "\u00cbrror Opening Link", 2);
        }
    }
}

/*
 * Shows a preview of a customized key chain and adds it to the shared cart. The preview is built
 * from AppProperty.firstBitmap as the background, a front image downloaded by the name passed in
 * the intent, and optional mask and remask images named in the product's additional details JSON.
 * The plus, minus and buy buttons all end in the mMaterialAddSingle or mMaterialAddToCart
 * handlers. Each handler saves a snapshot of the customization frame and builds the print image,
 * masking it in the background LoadBitmap task when a mask bitmap is loaded. It then passes the
 * quantity to CommonUtils through addSingletoCart or addToCart. State is shared through static
 * fields on AppProperty, Constants, QueryCartFragment and this class, so init must run before
 * MyAlertDialogFragment or the static total views are used.
 */
package com.pellaro.customization;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SellerSelectionDialog;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

/**
 * The add-to-cart, view-cart, cart-icon and buy-now buttons are routed through onClick below; the
 * stepper and material buttons get their own anonymous listeners in init.
 */
public class KeyChainPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    @BindView(R.id.layout_images)
    FrameLayout mCustomizeImagesFrame;
    @BindView(R.id.customization_parent)
    FrameLayout mCustomizeParent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_iv)
    ImageView mProductIv;

    @BindView(R.id.add_to_cart_btn)
    Button mCartBtn;
    @BindView(R.id.buy_now_btn)
    Button mBuyNowBtn;
    @BindView(R.id.add_to_cart_iv)
    ImageButton mCartIV;
    @BindView(R.id.view_cart_btn)
    Button mViewCartBtn;
    @BindView(R.id.badge_cart)
    BadgeView badgeCart;
    @BindView(R.id.deliveryChargeLyt)
    LinearLayout deliveryLyt;
    @BindView(R.id.amtLyt)
    LinearLayout lytAmount;
    @BindView(R.id.lytData)
    LinearLayout lytData;
    @BindView(R.id.addSingle)
    LinearLayout addSingle;
    @BindView(R.id.materialAdd)
    Button mMaterialAddToCart;
    @BindView(R.id.materialCart)
    ImageButton materialCart;
    @BindView(R.id.add_cart_btn_lyt)
    MaterialRippleLayout mAdd_cart_btn_lyt;
    @BindView(R.id.bottom_buynow_lyt)
    MaterialRippleLayout mMaterialBuyNowLyt;
    @BindView(R.id.material_minus_lyt)
    MaterialRippleLayout mMaterial_minus_lyt;
    @BindView(R.id.material_add_lyt)
    MaterialRippleLayout material_add_lyt;
    @BindView(R.id.material_plus_lyt)
    MaterialRippleLayout mMaterial_plus_lyt;
    @BindView(R.id.material_add_single_lyt)
    MaterialRippleLayout mMaterialSingleLyt;
    @BindView(R.id.bottom_viewcart_lyt)
    MaterialRippleLayout mMaterialCartLyt;
    @BindView(R.id.fabEdt)
    EditText etQtyText;
    @BindView(R.id.material_add_single)
    ImageButton mMaterialAddSingle;
    @BindView(R.id.material_plus)
    ImageButton mMaterialPlus;
    @BindView(R.id.material_minus)
    ImageButton mMaterialMinus;
    @BindView(android.support.constraint.R.id.parent)
    ViewGroup mParent;
    /**
     * Used only by removeFromDB, to delete the stored cart row of a product whose quantity is
     * stepped down to zero.
     */
    private DatabaseHelper dbHelper;
    /**
     * The one progress dialog currently tracked. It is shared by showProgressDialog,
     * showProgressDialogs and LoadBitmap; dissmissProgressDialog dismisses and clears it, and
     * isProgressShowing reads it.
     */
    private ProgressDialog progressDialog;
    private Animation enterFromBottom, exitToBottom;
    private LinearLayoutManager layoutManager;
    private DisplayImageOptions mImageOptions;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * True while exitToBottom is running, so hideSingleSizeLyt does not start the same exit
     * animation a second time.
     */
    private boolean isHiding = false;
    /**
     * Static, so they are reachable without an instance. They are assigned in init, refreshed by
     * countData, and handed to every CommonUtils add call as the views to update.
     */
    public static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    /**
     * Key into Constants.productData and AppProperty.orderedCart. It is reassigned from the
     * current pager product before each add.
     */
    private int selectedProductId = 0;
    private WebServices wsObj = new WebServices();
    /**
     * Passed to CommonUtils as the flag for a product that is already in the cart. addSingletoCart
     * sets it to true when orderedCart holds the product, and so does the positive button of
     * MyAlertDialogFragment, which is why the field is static.
     */
    public static boolean replaceQty = false;
    /**
     * isSet is derived from the product's sale type ("All", "Set" or "1", ignoring case).
     * isSizeSelected is set to true by addSelectedProducts when a checked box matches a variant.
     */
    private boolean isSizeSelected, isSet = false;
    /**
     * Number of ProductData variants of the product, defaulting to 1 when none are stored; it is
     * recomputed before each add.
     */
    private int setOf = 1;
    /**
     * Never reassigned in this class, so every CommonUtils call receives seller id 0.
     */
    private int selectedSellerId = 0;
    /**
     * Static handle set in init. MyAlertDialogFragment builds its dialog on it and calls back into
     * it.
     */
    public static KeyChainPreviewActivity nKeyChainActivity;
    /**
     * Empty until the front image finishes loading. Every add path checks whether mMaskingUrl is
     * non-empty to decide whether masking is attempted.
     */
    private String mMaskingUrl = "", mReMaskingUrl = "";
    private AdditionalDetails mAdditionalDetails = null;
    /**
     * Bitmap from the remask URL, or the bundled default mask if that download fails; LoadBitmap
     * applies it as a second mask pass.
     */
    private Bitmap productCustomizeBitmapFinal = null;
    /**
     * Bitmap from the mask URL, or the bundled default mask on failure. The add paths run
     * LoadBitmap only when this and AppProperty.customization_final are both non-null.
     */
    private Bitmap productCustomizeBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before init, because init reads nearly every bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_chain_preview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        nKeyChainActivity = this;
        dbHelper = new DatabaseHelper(this);
        //Image Loader Options
        mImageOptions = new DisplayImageOptions.Builder()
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
        wsObj.setFont(mParent);
        // The toolbar_layout container is hidden; the bound mToolbar becomes the action bar below.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        linearLayout.setVisibility(View.GONE);
        //*************TOOLBAR*********
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.preview);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow is tinted with the same action bar text colour as the title.
            Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // The frame background is a copy of the shared first bitmap. LoadBitmap later uses that
        // same static bitmap as the design it composites under the mask.
        if (AppProperty.firstBitmap != null) {
            Drawable preview_image = new BitmapDrawable(getResources(), Bitmap.createBitmap(AppProperty.firstBitmap));
            mCustomizeImagesFrame.setBackground(preview_image);
        }
        // Gson turns the current pager product's additional details JSON into an object; a null
        // result is checked in loadPreview before the mask names are read.
        mAdditionalDetails = new Gson().fromJson(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getAdditionalDetails(), AdditionalDetails.class);
        loadPreview();
        // Initial bottom bar state: the add layout is shown, the single layout keeps its space but
        // is invisible, and the add-cart button is hidden.
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialCart.setOnClickListener(this);
        mCartBtn.setOnClickListener(this);
        mCartIV.setOnClickListener(this);
        mViewCartBtn.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);
        mBuyNowBtn.setText(R.string.buy_now);
        mMaterialAddToCart.setText(R.string.buy_now);
        mTVTotalCount = (TextView) findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) findViewById(R.id.tv_deliveryCharge);
        badgeCart.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);
        // The badge counts distinct products (keys) in orderedCart, not units.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(AppProperty.total_amount);
        // A NumberFormatException while computing the charge is only logged; the layout visibility
        // set just before it stays in effect.
        try {
            if (ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                mTVDeliveryCharge.setVisibility(View.VISIBLE);
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            } else {
                deliveryLyt.setVisibility(View.GONE);
                mTVDeliveryCharge.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        enterFromBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_enter);
        exitToBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_exit);
        checkIsStockRequest();
        // When this animation ends, the bottom bar is put in the same state that showSingleSizeLyt
        // sets directly.
        enterFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addSingle.setVisibility(View.VISIBLE);
                material_add_lyt.setVisibility(View.GONE);
                mAdd_cart_btn_lyt.setVisibility(View.GONE);
                mMaterial_minus_lyt.setVisibility(View.VISIBLE);
                mMaterial_plus_lyt.setVisibility(View.VISIBLE);
                lytData.setVisibility(View.GONE);
                addCustomizationBottomBar(View.VISIBLE, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // isHiding brackets the exit animation. At its end the add layout and data row return;
        // view-cart is shown in both feature branches, and with the customization feature buy-now
        // is hidden as well.
        exitToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHiding = false;
                addSingle.setVisibility(View.GONE);
                material_add_lyt.setVisibility(View.VISIBLE);
                mAdd_cart_btn_lyt.setVisibility(View.GONE);
                mMaterial_minus_lyt.setVisibility(View.VISIBLE);
                mMaterial_plus_lyt.setVisibility(View.VISIBLE);
                lytData.setVisibility(View.VISIBLE);
                if (Util.hasFeatureShow(getString(R.string.show_customization))) {
                    mMaterialBuyNowLyt.setVisibility(View.GONE);
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
                } else {
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A buyer whose status is not "Active" under noUserRegistration sees prices only with
        // showPriceWithoutLogin. INVISIBLE keeps the layout's space, unlike GONE.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else {
            if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    lytAmount.setVisibility(View.VISIBLE);
                } else {
                    lytAmount.setVisibility(View.INVISIBLE);
                }
            } else {
                lytAmount.setVisibility(View.VISIBLE);
            }
        }
        // showBottomLayoutSingle, called later in init, sets this field again in every branch, so
        // this intent value is replaced before the screen is shown.
        etQtyText.setText(String.valueOf(getIntent().getIntExtra(BaseCustomizationActivity.CUSTOMIZATION_QTY, 0)));
        // A touch clears a lone "0" so typing starts fresh, and swaps the plus and minus buttons
        // for the add-cart button. It returns false so the EditText still takes focus and places
        // the cursor.
        etQtyText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (etQtyText.getText().toString().trim().equals("0")) {
                    etQtyText.setText("");
                }
                mAdd_cart_btn_lyt.setVisibility(View.VISIBLE);
                mMaterial_minus_lyt.setVisibility(View.GONE);
                mMaterial_plus_lyt.setVisibility(View.GONE);
                return false;
            }
        });
        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
        Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiImageUrl();
        showBottomLayoutSingle();
        try {
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty field is first filled with the multiplexer. The step is the multiplexer unless
        // it is 0 or 1, in which case it is 1. Example: multiplexer 6 and field "12" gives 18,
        // while an empty field becomes "6" and then 12. An accepted step triggers an add through
        // mMaterialAddSingle.
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() != 1 && Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() != 0) {
                    num = num + Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                } else {
                    num = num + 1;
                }
                // The increase is blocked when the new quantity exceeds the first variant's
                // available stock and the product does not take out-of-stock orders.
                if (ClientConfig.enablestockModule && !Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder() && Constants.productData.get(selectedProductId) != null && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()){
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    if (num > 0) {
                        etQtyText.setText(String.format("%d", num));
                    }
                    mMaterialAddSingle.performClick();
                }
            }
        });
        // Steps down by the same rule as plus. Example: multiplexer 6 and field "12" gives 6, and
        // "6" gives 0. A negative result such as "3" minus 6 leaves the field unchanged, so the
        // click below re-adds 3.
        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() != 1 && Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() != 0) {
                    num = num - Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                } else {
                    num = num - 1;
                }
                // Only a step above the current quantity is checked against the first variant's
                // available stock, so lowering is never refused.
                if (ClientConfig.enablestockModule && num > Integer.parseInt(etQtyText.getText().toString()) && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder()){
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    // Zero removes the product from orderedCart, from the cart fragment's item
                    // list and from the database, then refreshes totals, badge and menu. This
                    // happens only if QueryCartFragment.itemData holds an item with the same id.
                    // The field then reads "0", so the add click that follows shows "Invalid
                    // Quantity" instead of adding.
                    if (num == 0) {
                        etQtyText.setText(String.format("%d", num));
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            int pid = 0;
                            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                pid = QueryCartFragment.itemData.get(i).getItemId();
                                if (pid == selectedProductId) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    QueryCartFragment.itemData.remove(i);
                                    resetProductQty();
                                    countData();
                                    removeFromDB(selectedProductId);
                                    badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                                    wsObj.displayMessage(null, "Item Removed", 2);
                                    if (MainActivity.mainActivity != null) {
                                        MainActivity.mainActivity.refreshMenu();
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (num > 0) {
                        etQtyText.setText(String.format("%d", num));
                    }
                    mMaterialAddSingle.performClick();
                }
            }
        });
        // Buy-now path. The frame snapshot is saved as the one image to show. If a mask name is
        // set and both bitmaps are ready, LoadBitmap(true) composites the print image and then
        // makes the cart decision; otherwise the decision is made inline.
        mMaterialAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProperty.arrayImageToShow.clear();
                AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                if (mMaskingUrl != null && !mMaskingUrl.equalsIgnoreCase("")) {
                    try {
                        if (productCustomizeBitmap != null && AppProperty.customization_final != null) {
                            new LoadBitmap().execute(true);
                        } else {
                            setOf = 1;
                            replaceQty = false;
                            Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                            selectedProductId = p.getProductId();
                            String saleType = p.getSaleType();
                            isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1")) ? true : false;
                            if (Constants.productData.get(p.getProductId()) != null) {
                                // setOf is the variant count; for example, three ProductData
                                // entries for the product give setOf 3.
                                setOf = Constants.productData.get(p.getProductId()).size();
                            }
                            // A product already in the cart is either refused, for quote-stock
                            // requests, or the user is asked through MyAlertDialogFragment whether
                            // to replace its quantity.
                            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                if (ClientConfig.createQuoteStockRequest) {
                                    wsObj.displayMessage(mTVDeliveryCharge, "Item Already Added", 1);
                                } else {
                                    showDialog();
                                }
                            } else {
                                showQuantitySelectorDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a mask, the print image is a straight copy of the finished
                    // customization, saved to a file whose path becomes the only print entry.
                    AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                    AppProperty.arrayImageToPrint.clear();
                    AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
                    setOf = 1;
                    replaceQty = false;
                    Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                    selectedProductId = p.getProductId();
                    String saleType = p.getSaleType();
                    isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1")) ? true : false;
                    if (Constants.productData.get(p.getProductId()) != null) {
                        setOf = Constants.productData.get(p.getProductId()).size();
                    }
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        if (ClientConfig.createQuoteStockRequest) {
                            wsObj.displayMessage(mTVDeliveryCharge, "Item Already Added", 1);
                        } else {
                            showDialog();
                        }
                    } else {
                        showQuantitySelectorDialog();
                    }
                }
            }
        });
        //Handle Add Cart Button Click
        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOf is reset here; addSingletoCart recomputes it from the variant list before
                // adding.
                setOf = 1;
                // An empty field or "0" is rejected before any image work.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    wsObj.displayMessage(mTVDeliveryCharge, "Invalid Quantity", 0);
                } else {
                    try {
                        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
                        AppProperty.arrayImageToShow.clear();
                        AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                        // With a mask name and both bitmaps loaded, LoadBitmap(false) builds the
                        // masked print image in the background and calls addSingletoCart when it
                        // finishes.
                        if (mMaskingUrl != null && !mMaskingUrl.equalsIgnoreCase("")) {
                            if (productCustomizeBitmap != null && AppProperty.customization_final != null) {
                                new LoadBitmap().execute(false);
                            } else {
                                addSingletoCart();
                            }
                        } else {
                            AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                            AppProperty.arrayImageToPrint.clear();
                            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
                            addSingletoCart();
                        }
                    } catch (Exception e) {
                        // If building the images throws, the print list is emptied and the item is
                        // still added, only without a print image.
                        AppProperty.arrayImageToPrint.clear();
                        addSingletoCart();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The front image name comes from the intent extra and is empty when absent. The mask names
     * are read only after the front image loads successfully, so until then mMaskingUrl stays
     * empty and the add paths skip masking.
     */
    private void loadPreview() {
        String customizationFront = "";
        Intent intent = getIntent();
        if (intent.hasExtra(KeyChainActivity.CUSTOMIZATION_FRONT)) {
            customizationFront = intent.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT);
        }
        mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + customizationFront, mProductIv, mImageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mProductIv.setImageBitmap(loadedImage);
                if (mAdditionalDetails != null) {
                    mMaskingUrl = mAdditionalDetails.getPe_maskingimage();
                    mReMaskingUrl = mAdditionalDetails.getPe_remaskingimage();
                    if (!mMaskingUrl.equalsIgnoreCase("")) {
                        loadMaskingImage(mMaskingUrl);
                    }
                }
            }
        });
    }

    /**
     * The mask download shows the progress dialog unless one is already showing. On failure the
     * bundled default mask is used instead. Either way the remask download is chained only after
     * this download ends.
     */
    private void loadMaskingImage(String mCropingUrl) {
        mImageLoader.loadImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mCropingUrl, mImageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dissmissProgressDialog();
                productCustomizeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.defaultmask);
                if (!mReMaskingUrl.equalsIgnoreCase("")) {
                    loadReMaskingImage(mReMaskingUrl);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A copy of the loaded bitmap is kept as the mask.
                productCustomizeBitmap = Bitmap.createBitmap(loadedImage);
                if (productCustomizeBitmap != null) {
                    dissmissProgressDialog();
                }
                // The remask download starts only after the mask download has ended, here or on
                // its failure.
                if (!mReMaskingUrl.equalsIgnoreCase("")) {
                    loadReMaskingImage(mReMaskingUrl);
                }
            }
        });
    }

    /**
     * Loads the second mask into productCustomizeBitmapFinal, falling back to the bundled default
     * mask on failure, and dismisses the progress dialog when it is done.
     */
    private void loadReMaskingImage(String mCropingUrl) {
        mImageLoader.loadImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mCropingUrl, mImageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dissmissProgressDialog();
                productCustomizeBitmapFinal = BitmapFactory.decodeResource(getResources(),
                        R.drawable.defaultmask);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                productCustomizeBitmapFinal = Bitmap.createBitmap(loadedImage);
                DisplayDebugMessage.show("SECOND IMAGE URL==>" + imageUri);
                if (productCustomizeBitmapFinal != null) {
                    dissmissProgressDialog();
                }
            }
        });
    }

    /**
     * Reads the quantity field and substitutes the multiplexer for 0. For the DIRECTWALA merchant,
     * the quantity must divide evenly: multiplexer 6 and quantity 14 leaves 2 and is refused, and
     * a multiplexer of 0 skips the check. A positive minimum must also be met, so minimum 10
     * rejects 6.
     */
    public void addSingletoCart() {
        int qty = Integer.parseInt(etQtyText.getText().toString());
        if (qty == 0) {
            qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
        }
        // Only allow quantities in multiples of the product's multiplexer
        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
            if (etQtyText.getText().toString().equalsIgnoreCase("")) {
                wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Invalid Quantity ", 1);
                return;
            }
            int cart_qty = Integer.parseInt(etQtyText.getText().toString());
            int multiplex_qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
            int req_quantity = multiplex_qty > 0 ? cart_qty % multiplex_qty : 0;

            if (req_quantity != 0) {
                wsObj.displayMessage(mTVTotalCount, "Item can be added only in Multiples of " + multiplex_qty + " Please check the qty. ", 1);
                return;
            }
        }
        replaceQty = false;
        Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        int minQty = p.getMinQuantity();
        if (minQty > 0 && qty < minQty) {
            wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
        } else {
            selectedProductId = p.getProductId();
            String saleType = p.getSaleType();
            isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1")) ? true : false;
            if (Constants.productData.get(p.getProductId()) != null) {
                setOf = Constants.productData.get(p.getProductId()).size();
            }
            // An existing cart entry switches CommonUtils to its replace-quantity mode.
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                replaceQty = true;
            }
            // Single-variant products go through addDirect. With the stock module on, the add
            // needs the out-of-stock-order flag or any positive stock; the quantity itself is
            // compared to stock only by the plus button.
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
                if (ClientConfig.enablestockModule) {
                    if (p.isOutOfStockTakeOrder()) {
                        showSingleSizeLyt();
                        CommonUtils.addDirect(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                    } else {
                        if (Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0) {
                            showSingleSizeLyt();
                            CommonUtils.addDirect(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                        } else {
                            Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    showSingleSizeLyt();
                    CommonUtils.addDirect(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                }
            } else {
                // Products with no variants or with several go through addDirectNoData with zero
                // prices, the product's stock type and "0" and "" as the last two arguments.
                CommonUtils.addDirectNoData(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, 0.0, 0.0, 0.0, p.getStockType(), "0", "");
            }
        }
    }

    public void showDialog() {
        // The title resource id travels in the fragment's arguments; the dialog is shown through
        // the framework fragment manager.
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Sets the product quantity to "0" on the first product with a matching id, in
     * Constants.productsnew and in Constants.productsToDisplay, writing each back under the same
     * key or position.
     */
    public void resetProductQty() {
        int i, pid;
        for (i = 0; i < Constants.productsnew.size(); i++) {
            // The values are converted to an array on every pass and indexed by position, so the
            // match follows the map's iteration order.
            Product p = (Product) Constants.productsnew.values().toArray()[i];
            pid = p.getProductId();
            if (pid == selectedProductId) {
                p.setProductQty("0");
                Constants.productsnew.put(selectedProductId, p);
                break;
            }
        }
        for (i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            pid = p.getProductId();
            if (pid == selectedProductId) {
                p.setProductQty("0");
                Constants.productsToDisplay.set(i, p);
                break;
            }
        }
    }

    /**
     * The amount is the sum of quantity times first price over every cart of every ordered
     * product. The count is the sum of item quantities in QueryCartFragment.itemData. Example:
     * carts (2, "10.5") and (1, "") add up to 21.0. The empty price is written back into its cart
     * as "0.00".
     */
    public void countData() {
        int totalCount = 0;
        float totalAmount = 0;
        Cart cart;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            OrderedCart orderedCart = AppProperty.orderedCart.get(key);
            for (int j = 0; j < orderedCart.getCarts().size(); j++) {
                cart = orderedCart.getCarts().get(j);
                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
                    cart.setCartPrice1("0.00");
                }
                totalAmount += (Integer.parseInt(cart.getCartQty()) * Float.parseFloat(cart.getCartPrice1()));
            }
        }
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            totalCount += Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
        }
        mTVTotalCount.setText(String.valueOf(totalCount));
        mTVTotalAmount.setText(String.valueOf(Util.formater.format(totalAmount)));

        // The formatted totals are also stored on AppProperty, which init reads back into the text
        // views the next time the screen opens.
        AppProperty.total_count = String.valueOf(totalCount);
        AppProperty.total_amount = String.valueOf(Util.formater.format(totalAmount));
        try {
            if (ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                mTVDeliveryCharge.setVisibility(View.VISIBLE);
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            } else {
                deliveryLyt.setVisibility(View.GONE);
                mTVDeliveryCharge.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is passed as a string; any database failure is only logged.
     */
    public void removeFromDB(int selectedProductId) {
        try {
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens seller selection for the product at the given pager position, built on the application
     * context.
     */
    public void showSellerSelection(int position) {
        SellerSelectionDialog sellerSelectionDialog = new SellerSelectionDialog(getApplicationContext());
        if (sellerSelectionDialog != null) {
            sellerSelectionDialog.show(position, Constants.productsToDisplay.get(position).getSeller(), null);
        }
    }

    /**
     * Delegates to addToCart; the replace button of MyAlertDialogFragment reaches the cart through
     * this call.
     */
    public void showQuantitySelectorDialog() {
        addToCart();
    }

    /**
     * Cancel in the replace dialog does nothing beyond closing it.
     */
    public void doNegativeClick() {

    }

    /**
     * Quote-stock requests add quantity 1 directly. Products with two or more variants open a
     * quantity selector, the shirt variant when customQtySelector is set. Other products either
     * prefill the field from the cart or add at the multiplexer quantity.
     */
    public void addToCart() {
        if (ClientConfig.createQuoteStockRequest) {
            CommonUtils.addDirect(1, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
        } else if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {
            if (ClientConfig.customQtySelector) {
                CommonUtils.QuantitySelectorForShirts.newInstance(this, "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
            } else {
                // The listener callbacks are empty, so this screen updates nothing itself when the
                // selector adds or cancels.
                CommonUtils.QuantitySelector.newInstance(this, "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                    @Override
                    public void addtoCart(Product product) {

                    }

                    @Override
                    public void cancelCart() {

                    }
                });
            }
        } else {
            // For a product already in the cart, nothing is added here. The field is prefilled
            // with the first cart's quantity unless its price is "", "0", "0.0" or "0.00", and the
            // stepper is shown.
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00"))
                    etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
                showSingleSizeLyt();
            } else {
                try {
                    // A product not yet in the cart starts at the multiplexer, or "0".
                    // addSingletoCart then turns "0" back into the multiplexer.
                    if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0)
                        etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                    else
                        etQtyText.setText("0");
                } catch (Exception e) {
                    etQtyText.setText("0");
                    e.printStackTrace();
                }
                try {
                    addSingletoCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches each CheckBox child's text, trimmed and ignoring case, against the size unit values
     * of the selected product's variants. A checked box sets selected quantity 1 and
     * isSizeSelected; an unchecked one sets 0. Every matching variant is appended to the list
     * either way. On failure the list keeps what was appended before it.
     */
    private void addSelectedProducts(ViewGroup sizeCheckLyt, ArrayList<ProductData> mProductDataList) {
        try {
            int count = sizeCheckLyt.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = sizeCheckLyt.getChildAt(i);
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    String sizeValue = checkBox.getText().toString().trim();
                    for (ProductData productData : Constants.productData.get(selectedProductId)) {
                        if (productData.getSizeUnitValue().trim().equalsIgnoreCase(sizeValue.trim())) {
                            if (checkBox.isChecked()) {
                                isSizeSelected = true;
                                productData.setSelectedQuantity(1);
                            } else {
                                productData.setSelectedQuantity(0);
                            }
                            mProductDataList.add(productData);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows the quantity stepper with plus and minus, hides the add layout, data row and add-cart
     * button, then applies the customization bottom bar rule.
     */
    public void showSingleSizeLyt() {
        addSingle.setVisibility(View.VISIBLE);
        material_add_lyt.setVisibility(View.GONE);
        lytData.setVisibility(View.GONE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        mMaterial_minus_lyt.setVisibility(View.VISIBLE);
        mMaterial_plus_lyt.setVisibility(View.VISIBLE);
        addCustomizationBottomBar(View.VISIBLE, View.GONE);
    }

    /**
     * Any pending animation is cleared first. The exit runs only when the stepper is visible and
     * not already hiding, and its listener swaps the layouts when it ends.
     */
    public void hideSingleSizeLyt() {
        addSingle.clearAnimation();
        if (addSingle.getVisibility() == View.VISIBLE && !isHiding) {
            addSingle.startAnimation(exitToBottom);
        }
    }

    /**
     * INVISIBLE keeps the data row's space for quote-stock requests, where the totals are not
     * shown.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            lytData.setVisibility(View.INVISIBLE);
        } else {
            lytData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With two or more variants, the stepper is hidden and the field prefilled with the
     * multiplexer. Otherwise the field takes the first cart's quantity, or "0", and the stepper is
     * shown.
     */
    public void showBottomLayoutSingle() {
        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {
            hideSingleSizeLyt();
            try {
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0)
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                else
                    etQtyText.setText("0");
            } catch (Exception e) {
                etQtyText.setText("0");
                e.printStackTrace();
            }
        } else {
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null)
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
            else
                etQtyText.setText("0");

            showSingleSizeLyt();
        }
    }

    /**
     * Applies only when the customization feature is shown. A non-zero quantity shows view-cart
     * and hides buy-now; an empty or "0" field applies the given visibilities instead. Every
     * caller passes (VISIBLE, GONE), which shows buy-now and hides the stepper.
     */
    private void addCustomizationBottomBar(int buy, int add_cart) {
        if (Util.hasFeatureShow(getString(R.string.show_customization))) {
            if (!etQtyText.getText().toString().trim().isEmpty() && !etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
                mMaterialBuyNowLyt.setVisibility(View.GONE);
                mMaterialCartLyt.setVisibility(View.VISIBLE);
            } else {
                mMaterialBuyNowLyt.setVisibility(buy);
                addSingle.setVisibility(add_cart);
                mMaterialCartLyt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the screen without setting a result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_btn:
                // Add Actual to Cart Button
                mMaterialAddSingle.performClick();
                break;

            // All three cart buttons return RESULT_OK to the caller only when the cart holds at
            // least one product, clearing the shared loading image paths first.
            case R.id.view_cart_btn:
            case R.id.add_to_cart_iv:
            case R.id.materialCart:
                if (AppProperty.orderedCart.size() > 0) {
                    AppProperty.loading_imagepath.clear();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    wsObj.displayMessage(mTVTotalAmount, "No Items added to Cart", 1);
                }
                break;
            case R.id.buy_now_btn:
                // Buy now turns an empty or "0" field into "1", so it always adds at least one
                // unit.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0"))
                    etQtyText.setText("1");
                mMaterialAddSingle.performClick();
                break;
        }
    }

    /**
     * Static wrapper over PhotoUtil.resizeBitmap. LoadBitmap calls it with a bitmap's own size to
     * get a working bitmap it can edit.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return PhotoUtil.resizeBitmap(bm, newWidth, newHeight);
    }

    /**
     * Show Progress bar dialog.
     */
    public void showProgressDialogs(String msg) {
        // Same setup as showProgressDialog but with the caller's message; either method replaces
        // the tracked dialog reference.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        // Not cancelable, so the spinner stays until a download callback dismisses it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismiss progress bar dialog.
     */
    public void dissmissProgressDialog() {
        // Clearing the field makes isProgressShowing report false and turns a repeated dismiss
        // into a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        // False when no dialog is tracked. The mask callbacks use this to avoid opening a second
        // spinner.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Builds the masked print image off the main thread. The single parameter is true for the
     * buy-now path and false for the add-single path, and onPostExecute continues the matching
     * path.
     */
    class LoadBitmap extends AsyncTask<Boolean, Boolean, Boolean> {
        boolean isMulti = false;

        @Override
        protected Boolean doInBackground(Boolean... params) {
            isMulti = params[0];
            AppProperty.tempImageToPrint = getResizedBitmap(productCustomizeBitmap, productCustomizeBitmap.getWidth(), productCustomizeBitmap.getHeight());
            Bitmap b1 = getResizedBitmap(AppProperty.firstBitmap, AppProperty.tempImageToPrint.getWidth(), AppProperty.tempImageToPrint.getHeight());
            // Every mask pixel that is exactly 0, meaning fully transparent black, takes the
            // design pixel at the same spot, and all others become transparent, so the mask's
            // clear area becomes a window onto the design. Example: a 400 by 300 mask scales the
            // design to 400 by 300 first, and (10,10) in the mask's clear area gets the design's
            // (10,10).
            for (int x = 0; x < AppProperty.tempImageToPrint.getWidth(); x++) {
                for (int y = 0; y < AppProperty.tempImageToPrint.getHeight(); y++) {
                    if (AppProperty.tempImageToPrint.getPixel(x, y) == 0) {
                        AppProperty.tempImageToPrint.setPixel(x, y, b1.getPixel(x, y));
                    } else {
                        AppProperty.tempImageToPrint.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }
            // The second pass runs only when both mask names are set. It repeats the cut with the
            // remask over the first result, scaled to the remask's size.
            if (!mMaskingUrl.isEmpty() && !mReMaskingUrl.isEmpty()) {
                Bitmap bitmapFinalCrop = getResizedBitmap(productCustomizeBitmapFinal, productCustomizeBitmapFinal.getWidth(), productCustomizeBitmapFinal.getHeight());
                Bitmap b2 = getResizedBitmap(AppProperty.tempImageToPrint, bitmapFinalCrop.getWidth(), bitmapFinalCrop.getHeight());
                for (int x = 0; x < bitmapFinalCrop.getWidth(); x++) {
                    for (int y = 0; y < bitmapFinalCrop.getHeight(); y++) {
                        if (bitmapFinalCrop.getPixel(x, y) == 0) {
                            bitmapFinalCrop.setPixel(x, y, b2.getPixel(x, y));
                        } else {
                            bitmapFinalCrop.setPixel(x, y, Color.TRANSPARENT);
                        }
                    }
                }
                AppProperty.tempImageToPrint = Bitmap.createBitmap(bitmapFinalCrop);
            }
            // The finished image is saved and its path becomes the only print entry.
            AppProperty.arrayImageToPrint.clear();
            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old print image is cleared and a non-cancelable indeterminate dialog blocks
            // input until compositing ends.
            AppProperty.tempImageToPrint = null;
            progressDialog = new ProgressDialog(mContext, 0);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            // The print image is ready here. The buy-now path repeats the same already-in-cart
            // decision as its click handler, and the add path hands off to addSingletoCart.
            progressDialog.dismiss();
            if (isMulti) {
                setOf = 1;
                replaceQty = false;
                Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                selectedProductId = p.getProductId();
                String saleType = p.getSaleType();
                isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1")) ? true : false;
                if (Constants.productData.get(p.getProductId()) != null) {
                    setOf = Constants.productData.get(p.getProductId()).size();
                }
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    if (ClientConfig.createQuoteStockRequest) {
                        wsObj.displayMessage(mTVDeliveryCharge, "Item Already Added", 1);
                    } else {
                        showDialog();
                    }
                } else {
                    showQuantitySelectorDialog();
                }
            } else {
                addSingletoCart();
            }
        }

        /**
         * Progress is never published, so this only calls the base method.
         */
        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Static fragment that reaches the screen only through nKeyChainActivity. Keeping the title in
     * the arguments lets the framework rebuild it with the same title.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            AlertDialog.Builder builder;
            // Lollipop and later get the Material light dialog theme; older versions use the
            // default builder theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(nKeyChainActivity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(nKeyChainActivity);
            }

            // Replace sets replaceQty and reruns the add through showQuantitySelectorDialog;
            // cancel calls doNegativeClick.
            return builder.setIcon(R.drawable.c_alert).setTitle(title).setMessage("Item Exists in Cart").setPositiveButton(R.string.replaceqty, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    replaceQty = true;
                    nKeyChainActivity.showQuantitySelectorDialog();
                }
            }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    nKeyChainActivity.doNegativeClick();
                }
            }).create();
        }
    }
}

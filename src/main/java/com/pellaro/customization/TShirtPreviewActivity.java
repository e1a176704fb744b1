/*
 * Previews a customized T-shirt over its product image and adds it to the cart with a chosen
 * quantity. init builds the screen from AppProperty.firstBitmap and the product at
 * AppProperty.imagePosinPager, then loadPreview fetches the product image, which in turn starts
 * the masking image download and then the re-masking image download. When both the masking URL and
 * the downloaded mask are present, LoadBitmap composites the customized bitmap through the masks
 * into AppProperty.tempImageToPrint on a background thread, saves it, and only then continues into
 * the cart flow (addSingletoCart or the replace/add path ending in addToCart). Cart state, product
 * lists and totals live in static fields of AppProperty, Constants and QueryCartFragment, and this
 * activity publishes itself and its three total views statically for the dialog fragment;
 * onDestroy clears those references.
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

public class TShirtPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    @BindView(android.support.constraint.R.id.parent)
    ViewGroup mParent;
    @BindView(R.id.material_add_lyt)
    MaterialRippleLayout material_add_lyt;
    @BindView(R.id.bottom_viewcart_lyt)
    MaterialRippleLayout mMaterialCartLyt;
    @BindView(R.id.bottom_buynow_lyt)
    MaterialRippleLayout mMaterialBuyNowLyt;
    @BindView(R.id.material_minus)
    ImageButton mMaterialMinus;
    @BindView(R.id.material_minus_lyt)
    MaterialRippleLayout mMaterial_minus_lyt;
    @BindView(R.id.material_plus)
    ImageButton mMaterialPlus;
    @BindView(R.id.material_plus_lyt)
    MaterialRippleLayout mMaterial_plus_lyt;
    @BindView(R.id.customization_parent)
    FrameLayout mCustomizeParent;
    @BindView(R.id.layout_images)
    FrameLayout mCustomizeImagesFrame;
    @BindView(R.id.fabEdt)
    EditText etQtyText;
    @BindView(R.id.product_iv)
    ImageView mProductIv;
    @BindView(R.id.material_add_single)
    ImageButton mMaterialAddSingle;
    @BindView(R.id.materialAdd)
    Button mMaterialAddToCart;

    @BindView(R.id.material_add_single_lyt)
    MaterialRippleLayout mMaterialSingleLyt;
    @BindView(R.id.add_cart_btn_lyt)
    MaterialRippleLayout mAdd_cart_btn_lyt;
    @BindView(R.id.addSingle)
    LinearLayout addSingle;
    @BindView(R.id.deliveryChargeLyt)
    LinearLayout deliveryLyt;
    @BindView(R.id.badge_cart)
    BadgeView badgeCart;
    @BindView(R.id.amtLyt)
    LinearLayout lytAmount;
    @BindView(R.id.lytData)
    LinearLayout lytData;

    private DatabaseHelper dbHelper;

    @BindView(R.id.materialCart)
    ImageButton materialCart;
    @BindView(R.id.view_cart_btn)
    Button mViewCartBtn;
    @BindView(R.id.add_to_cart_btn)
    Button mCartBtn;
    @BindView(R.id.buy_now_btn)
    Button mBuyNowBtn;
    @BindView(R.id.add_to_cart_iv)
    ImageButton mCartIV;

    /**
     * Set in init and read by MyAlertDialogFragment, which has no other link to the activity;
     * onDestroy nulls it only while it still points at the instance being destroyed.
     */
    public static TShirtPreviewActivity nTShirtActivity;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ProgressDialog progressDialog;
    private DisplayImageOptions mImageOptions;

    /**
     * Assigned in init from the layout and nulled in onDestroy together with nTShirtActivity;
     * countData and the cart helper calls write the running totals into them.
     */
    public static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    private Animation enterFromBottom, exitToBottom;
    /**
     * True only between the start and end callbacks of exitToBottom, so hideSingleSizeLyt does not
     * restart the exit animation while it is already playing.
     */
    private boolean isHiding = false;

    /**
     * Key into both Constants.productData and AppProperty.orderedCart; the click handlers and
     * LoadBitmap reload it from the current product before each cart operation.
     */
    private int selectedProductId = 0;
    private WebServices wsObj = new WebServices();

    /**
     * True when the product's sale type is "All", "Set" or "1" (ignoring case); recomputed before
     * each cart operation and passed on to the cart helpers.
     */
    private boolean isSet = false;
    /**
     * Static so the dialog fragment's positive button can set it; true tells the cart helpers to
     * replace the quantity of a product already in AppProperty.orderedCart rather than add a new
     * entry.
     */
    public static boolean replaceQty = false;
    private LinearLayoutManager layoutManager;
    private boolean isSizeSelected;
    /**
     * Number of ProductData entries for the product; reset to 1 by the click handlers and replaced
     * with the list size only when Constants.productData has an entry for the product.
     */
    private int setOf = 1;
    private int selectedSellerId = 0;
    /**
     * Relative paths of the two mask images, read from the product's AdditionalDetails once the
     * product image load ends; while they are still empty the add buttons take the unmasked branch
     * and use AppProperty.customization_final as is.
     */
    private String mMaskingUrl = "", mReMaskingUrl = "";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private AdditionalDetails mAdditionalDetails = null;

    /**
     * Second-stage mask from the re-masking URL; stays null when that URL is empty, and LoadBitmap
     * reads it only when both URLs are non-empty.
     */
    private Bitmap productCustomizeBitmapFinal = null;
    /**
     * First-stage mask; holds the bundled defaultmask drawable when the download fails, so the
     * masked branch still runs after a failed download.
     */
    private Bitmap productCustomizeBitmap = null;

    /**
     * setContentView must come before ButterKnife.bind, and bind before init, because init reads
     * the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tshirt_preview);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Sets the static instance first so later code (the dialog fragment, the cart helpers) can
     * reach this activity, then builds the image options used by all three image loads below.
     */
    private void init() {
        mContext = this;
        nTShirtActivity = this;
        dbHelper = new DatabaseHelper(this);
        // Error drawable for empty URI, loading and failure; RGB_565 halves memory per pixel
        // against ARGB_8888, and results are cached both in memory and on disk with a one-second
        // fade-in.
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
                .cacheOnDisk(true).build();


        /* Apply font */
        wsObj.setFont(mParent);
        // The layout's own toolbar row is hidden in favour of mToolbar, which becomes the support
        // action bar below.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        linearLayout.setVisibility(View.GONE);

        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            getSupportActionBar().setTitle(R.string.preview);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The back arrow is tinted with the same colour as the title so it matches the action
            // bar text.
            Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text),
                    PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }


        // A copy of the customized bitmap becomes the background of the images frame; when
        // AppProperty.firstBitmap is null the frame keeps its layout background.
        if (AppProperty.firstBitmap != null) {
            Drawable preview_image = new BitmapDrawable(getResources(), Bitmap.createBitmap(AppProperty.firstBitmap));
            mCustomizeImagesFrame.setBackground(preview_image);
        }

        // The product's additional-details JSON is parsed with Gson; a null JSON string yields a
        // null object, and loadPreview then skips both mask downloads.
        mAdditionalDetails = new Gson().fromJson(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getAdditionalDetails(), AdditionalDetails.class);

        // Starts the asynchronous product image load; the mask URLs stay empty until its callbacks
        // run.
        loadPreview();
        // Initial state: the add layout is shown, the single-item row is kept in the layout but
        // invisible, and the typed-quantity add button is hidden.
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);


        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        /*onClcik event for cart*/
        materialCart.setOnClickListener(this);
        mCartBtn.setOnClickListener(this);
        mCartIV.setOnClickListener(this);
        mViewCartBtn.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);

        // Both the bottom button and the add button carry the buy-now label, although they reach
        // the cart through different handlers.
        mBuyNowBtn.setText(R.string.buy_now);
        mMaterialAddToCart.setText(R.string.buy_now);

        mTVTotalCount = (TextView) findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) findViewById(R.id.tv_deliveryCharge);

        badgeCart.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);

        // orderedCart holds one entry per product id, so the badge counts distinct products, not
        // units.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(AppProperty.total_amount);

        // A NumberFormatException raised while computing the delivery charge is only printed, and
        // the views keep whatever visibility was already set.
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

        // checkIsStockRequest runs here so lytData has its quote-mode visibility before
        // showBottomLayoutSingle changes it further below.
        enterFromBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_enter);
        exitToBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_exit);
        checkIsStockRequest();
        // When this entry animation ends the layouts take the same state that showSingleSizeLyt
        // sets.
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

            public void onAnimationRepeat(Animation animation) {
            }
        });


        // When the exit animation ends the add layout and data row come back; the cart layout is
        // shown in both branches, and the buy-now layout is additionally hidden only when the
        // customization feature is enabled.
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

        // Price row visibility: hidden when prices are off; otherwise a buyer whose status is not
        // "Active" in a no-registration setup sees it only when showPriceWithoutLogin is set, e.g.
        // status "Pending" with showPriceWithoutLogin false gives INVISIBLE; every other case
        // shows it.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else {
            if (!(AppProperty.buyerstatus.equalsIgnoreCase("Active")) && ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    lytAmount.setVisibility(View.VISIBLE);
                } else {
                    lytAmount.setVisibility(View.INVISIBLE);
                }
            } else {
                lytAmount.setVisibility(View.VISIBLE);
            }

        }

        // The quantity passed by the customization screen, defaulting to 0; showBottomLayoutSingle
        // below writes the field again in each of its branches.
        etQtyText.setText(String.valueOf(getIntent().getIntExtra(BaseCustomizationActivity.CUSTOMIZATION_QTY, 0)));
        // A "0" is cleared on touch so the user types a fresh number; the add button replaces the
        // plus and minus buttons, and returning false lets the EditText still take focus and place
        // the cursor.
        etQtyText.setOnTouchListener(new View.OnTouchListener() {
            @Override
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

        // The product id is fixed here so showBottomLayoutSingle can look up this product's sizes
        // and cart entry.
        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
        Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiImageUrl();

        showBottomLayoutSingle();
        try {
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Raises the quantity by one step: 1 when the multiplexer is 0 or 1, otherwise the
        // multiplexer, e.g. multiplexer 6 and "12" gives 18; an empty field is first filled with
        // the multiplexer, so empty with multiplexer 6 becomes 12.
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());

                if ((Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1) || (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0)) {
                    num = num + 1;
                } else {
                    num = num + Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                // The stock limit is checked only when the stock module is on and the product does
                // not take orders while out of stock; on success the add-single button is clicked
                // to push the new quantity into the cart.
                if (ClientConfig.enablestockModule && !(Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder())) {

                    // The new quantity is compared with the available stock of the first
                    // ProductData entry.
                    if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() > 0
                            && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()) {
                        Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    } else {
                        if (num > 0) {
                            etQtyText.setText(String.format("%d", num));
                        }
                        mMaterialAddSingle.performClick();
                    }

                } else {
                    if (num > 0) {
                        etQtyText.setText(String.format("%d", num));
                    }
                    mMaterialAddSingle.performClick();
                }

            }
        });

        // Lowers the quantity by the same step as the plus button; for example multiplexer 6 and
        // "6" gives 0, which removes the product from the cart and then the add-single click
        // reports "Invalid Quantity".
        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if ((Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1) || (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0)) {
                    num = num - 1;
                } else {
                    num = num - Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                // Only a step above the current quantity is checked against the stock, so lowering
                // is never refused.
                if (ClientConfig.enablestockModule && num > Integer.parseInt(etQtyText.getText().toString()) && Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() > 0 &&
                        (num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()) &&
                        !(Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder())) {
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    // A negative result leaves the text unchanged, e.g. "3" with multiplexer 6
                    // gives -3, and the click below resubmits 3.
                    if (num == 0) {
                        etQtyText.setText(String.format("%d", num));
                        if ((AppProperty.orderedCart.get(selectedProductId) != null)) {
                            // The product leaves orderedCart before countData runs so the totals
                            // exclude it; the loop breaks right after removing index i from
                            // itemData, so the shifted indexes are never visited.
                            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                int pid = QueryCartFragment.itemData.get(i).getItemId();
                                if (pid == selectedProductId) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    QueryCartFragment.itemData.remove(i);
                                    resetProductQty();
                                    countData();
                                    removeFromDB(selectedProductId);
                                    badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                                    wsObj.displayMessage(null, "Item Removed", 2);
                                    if (MainActivity.mainActivity != null)
                                        MainActivity.mainActivity.refreshMenu();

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
        // Saves a snapshot of the customization frame as the image to show, then builds the image
        // to print; with a mask URL and both bitmaps ready the composition runs in LoadBitmap,
        // which resumes this same cart flow afterwards.
        mMaterialAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProperty.arrayImageToShow.clear();
                AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());


                if ((mMaskingUrl != null) && !mMaskingUrl.equalsIgnoreCase("")) {
                    try {
                        // With a mask URL but no downloaded mask or no customization_final, the
                        // cart flow runs without preparing a print image.
                        if (productCustomizeBitmap != null && AppProperty.customization_final !=null) {
                            new LoadBitmap().execute(true);

                        }else{

                            setOf = 1;
                            replaceQty = false;
                            Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                            selectedProductId = p.getProductId();
                            String salesType = p.getSaleType();
                            isSet = (salesType.equalsIgnoreCase("All") || salesType.equalsIgnoreCase("Set") || salesType.equalsIgnoreCase("1"));
                            if ((Constants.productData.get(p.getProductId()) != null)) {
                                setOf = Constants.productData.get(p.getProductId()).size();
                            }

                            // A product already in the cart gets a message in quote mode and the
                            // replace-quantity dialog otherwise; a new product goes straight to
                            // addToCart through showQuantitySelectorDialog.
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
                    // Without a mask the customization_final bitmap is copied and saved as the
                    // single image to print.
                    AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                    AppProperty.arrayImageToPrint.clear();
                    AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());


                    setOf = 1;
                    replaceQty = false;
                    Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                    selectedProductId = p.getProductId();
                    String salesType = p.getSaleType();
                    isSet = (salesType.equalsIgnoreCase("All") || salesType.equalsIgnoreCase("Set") || salesType.equalsIgnoreCase("1"));
                    if ((Constants.productData.get(p.getProductId()) != null)) {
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


        // Adds the typed quantity as a single item; "" and "0" are rejected with a message, and
        // setOf is reset to 1 so addSingletoCart starts from one size unless productData says
        // otherwise.
        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOf = 1;
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    wsObj.displayMessage(mTVDeliveryCharge, "Invalid Quantity", 0);
                } else {
                    try {
                        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
                        AppProperty.arrayImageToShow.clear();
                        AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                        if ((mMaskingUrl != null) && !mMaskingUrl.equalsIgnoreCase("")) {
                            if (productCustomizeBitmap != null && AppProperty.customization_final !=null) {
                                // Passing false makes LoadBitmap call addSingletoCart after
                                // composing, instead of the replace/add flow.
                                new LoadBitmap().execute(false);
                            }else {
                                addSingletoCart();
                            }

                        } else {
                            AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                            AppProperty.arrayImageToPrint.clear();
                            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());

                            addSingletoCart();
                        }
                    }catch (Exception e){
                        AppProperty.arrayImageToPrint.clear();
                        addSingletoCart();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the product image URL as files host + merchant path + "/" + the front customization
     * file name from the intent; without that extra the name is empty and the URL ends in "/".
     */
    private void loadPreview() {
        Intent intent = getIntent();
        String customizationFront = "";
        if (intent.hasExtra(KeyChainActivity.CUSTOMIZATION_FRONT))
            customizationFront = intent.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT);

        // The masking URLs are read once the product image has loaded or failed to load, and the
        // mask download starts then.
        mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + customizationFront, mProductIv, mImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The failure callback reads the mask URLs as well, so the mask downloads do not
                // depend on the product image succeeding.
                if (mAdditionalDetails != null) {
                    mMaskingUrl = mAdditionalDetails.getPe_maskingimage();
                    mReMaskingUrl = mAdditionalDetails.getPe_remaskingimage();
                    if (!mMaskingUrl.equalsIgnoreCase("")) {
                        loadMaskingImage(mMaskingUrl);
                    }
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap is set on the view explicitly inside the completion callback.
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
     * Downloads the first mask with loadImage, which hands back a bitmap without binding it to a
     * view, and keeps a copy in productCustomizeBitmap; the re-masking download starts only after
     * this one ends, so the two run one after another.
     */
    private void loadMaskingImage(String mCropingUrl) {
        mImageLoader.loadImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mCropingUrl, mImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // A progress dialog is opened only when none is showing, since showProgressDialog
                // replaces the field without dismissing an earlier dialog.
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dissmissProgressDialog();
                // The bundled default mask stands in for the failed download.
                productCustomizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmask);
                if (!mReMaskingUrl.equalsIgnoreCase("")) {
                    loadReMaskingImage(mReMaskingUrl);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                productCustomizeBitmap = Bitmap.createBitmap(loadedImage);
                // The dialog closes when this download ends; loadReMaskingImage opens a new one if
                // the second download follows.
                if (productCustomizeBitmap != null) {
                    dissmissProgressDialog();
                }
                if (!mReMaskingUrl.equalsIgnoreCase("")) {
                    loadReMaskingImage(mReMaskingUrl);
                }
            }
        });
    }

    /**
     * Same pattern as loadMaskingImage for the second-stage mask, storing into
     * productCustomizeBitmapFinal with the default mask on failure and closing the progress dialog
     * when done.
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

                productCustomizeBitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmask);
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

    /*-- Direct View Item Updated in Preview --*/

    public void addSingletoCart() {

        // Quantity 0 is replaced by the product's multiplexer; the text field itself keeps "0".
        int qty = Integer.parseInt(etQtyText.getText().toString());
        if (qty == 0)
            qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
        // For one specific merchant path the typed quantity must be a multiple of the multiplexer,
        // e.g. multiplexer 6: 10 % 6 = 4 is refused, 12 is accepted; a multiplexer of 0 skips the
        // check.
        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
            if (etQtyText.getText().toString().equalsIgnoreCase("")) {
                wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Invalid Quantity ", 1);
                return;
            } else {
                int cart_qty = Integer.parseInt(etQtyText.getText().toString());
                int multiplex_qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();

                int req_quantity = multiplex_qty != 0 ? cart_qty % multiplex_qty : 0;
                if (req_quantity != 0) {
                    wsObj.displayMessage(mTVTotalCount, "Item can be added only in Multiples of " + multiplex_qty + " Please check the qty. ", 1);
                    return;
                }
            }

        }
        replaceQty = false;
        Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        int minQty = p.getMinQuantity();

        // A positive minimum quantity is enforced, e.g. minimum 5 with quantity 3 shows the
        // message and adds nothing.
        if (minQty > 0 && qty < minQty) {
            wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
        } else {
            selectedProductId = p.getProductId();

            String salesType = p.getSaleType();
            isSet = (salesType.equalsIgnoreCase("All") || salesType.equalsIgnoreCase("Set") || salesType.equalsIgnoreCase("1"));
            if ((Constants.productData.get(p.getProductId()) != null)) {
                setOf = Constants.productData.get(p.getProductId()).size();
            }

            // An existing cart entry turns the call into a quantity replacement rather than a
            // second entry.
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                replaceQty = true;
            }

            // Exactly one size: with the stock module on, the item is added only if the product
            // takes out-of-stock orders or the single entry has stock above 0; zero or several
            // sizes go through addDirectNoData instead.
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
                if (ClientConfig.enablestockModule) {
                    if (p.isOutOfStockTakeOrder() || Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0) {
                        showSingleSizeLyt();
                        CommonUtils.addDirect(
                                qty,
                                selectedProductId,
                                badgeCart,
                                this,
                                mTVTotalCount,
                                mTVTotalAmount,
                                mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                    } else {
                        Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showSingleSizeLyt();
                    CommonUtils.addDirect(
                            qty,
                            selectedProductId,
                            badgeCart,
                            this,
                            mTVTotalCount,
                            mTVTotalAmount,
                            mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                }

            } else {

                // The size-independent add path receives zero values for its extra numeric
                // arguments, the product's stock type, and "0" and "" for its last two.
                CommonUtils.addDirectNoData(
                        qty,
                        selectedProductId,
                        badgeCart,
                        this,
                        mTVTotalCount,
                        mTVTotalAmount,
                        mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null,
                        selectedSellerId, 0, 0, 0, p.getStockType(), "0", "");
            }

        }
    }

    /**
     * Asks whether to replace the quantity of a product already in the cart; the dialog is a
     * DialogFragment so it survives configuration changes.
     */
    public void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }


    /**
     * A DialogFragment is created by the framework, so it reaches the activity through the static
     * nTShirtActivity that init sets.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        /**
         * The title resource id travels in the arguments bundle so onCreateDialog can read it back
         * after the framework recreates the fragment.
         */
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

            // From Lollipop on the material light dialog theme is applied; older versions use the
            // default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(nTShirtActivity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(nTShirtActivity);
            }
            return builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Replace sets the static flag before addToCart runs, so the
                                    // cart helpers overwrite the existing quantity.
                                    replaceQty = true;
                                    nTShirtActivity.showQuantitySelectorDialog();
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    nTShirtActivity.doNegativeClick();
                                }
                            }
                    ).create();
        }
    }

    /**
     * Resets the stored quantity of the selected product to "0" in both product collections; in
     * productsnew the entry is written back under selectedProductId as key, and each loop stops at
     * the first match.
     */
    public void resetProductQty() {
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product p = (Product) Constants.productsnew.values().toArray()[i];
            if (p.getProductId() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsnew.put(selectedProductId, p);
                break;
            }
        }
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            if (p.getProductId() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsToDisplay.set(i, p);
                break;
            }
        }
    }

    /**
     * Recomputes totals from the cart: amount is the sum of quantity × price1 over every cart
     * line, e.g. "3" × "12.50" = 37.5, with a blank or null price written back as "0.00"; the unit
     * count comes from QueryCartFragment.itemData instead.
     */
    public void countData() {

        int totalCount = 0;
        float totalAmount = 0;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);

            OrderedCart orderedCart = AppProperty.orderedCart.get(key);
            for (Cart cart : orderedCart.getCarts()) {
                if ((cart.getCartPrice1() == null) || cart.getCartPrice1().equals(""))
                    cart.setCartPrice1("0.00");
                totalAmount += Integer.parseInt(cart.getCartQty()) * Float.parseFloat(cart.getCartPrice1());
            }
        }

        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            totalCount += Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
        }

        mTVTotalCount.setText(String.valueOf(totalCount));
        mTVTotalAmount.setText(String.valueOf(Util.formater.format(totalAmount)));
        // The formatted totals are also stored in AppProperty, which init reads to fill the same
        // views when the screen opens.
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
     * Deletes the product's cached row by its id as a string; any exception is printed so the
     * in-memory removal in the minus handler still completes.
     */
    public void removeFromDB(int selectedProductId) {

        /* TO Delete from DB*/
        try {
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the seller picker for the product at the given position with that product's seller
     * list, using the application context.
     */
    public void showSellerSelection(int position) {
        SellerSelectionDialog sellerSelectionDialog = new SellerSelectionDialog(getApplicationContext());
        if (sellerSelectionDialog != null) {
            sellerSelectionDialog.show(position, Constants.productsToDisplay.get(position).getSeller(), null);
        }
    }

    /**
     * The quantity choice is made inside addToCart, so this only forwards to it.
     */
    public void showQuantitySelectorDialog() {
        addToCart();
    }

    /**
     * The cancel button of the replace dialog needs no action; the AlertDialog closes itself.
     */
    public void doNegativeClick() {
    }

    /**
     * Picks the add path: quote mode adds quantity 1 directly; zero or one size either shows the
     * existing cart quantity or fills the multiplexer and adds; several sizes open a size and
     * quantity selector.
     */
    public void addToCart() {

        if (ClientConfig.createQuoteStockRequest) {
            CommonUtils.addDirect(1, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty,
                    AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
        } else if (Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() == 0 ||
                Constants.productData.get(selectedProductId).size() == 1) {
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {

                // The existing quantity is copied into the field only when the first cart line has
                // a real price, i.e. price1 is not "", "0", "0.0" or "0.00"; either way no new add
                // happens on this branch.
                if (!(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") ||
                        AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") ||
                        AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") ||
                        AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00"))) {
                    etQtyText.setText((AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty()));
                }
                showSingleSizeLyt();

            } else {
                try {
                    // A new single-size item starts at the multiplexer, or "0" when it is not
                    // positive, and is added at once through addSingletoCart.
                    if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0) {
                        etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                    }else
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

        }  else
        {
            // Several sizes: the shirt-specific selector is used when customQtySelector is set,
            // otherwise the generic one, whose add and cancel callbacks do nothing here.
            if (ClientConfig.customQtySelector) {
                CommonUtils.QuantitySelectorForShirts.newInstance(
                        this,
                        "Alert",
                        replaceQty,
                        selectedProductId,
                        badgeCart,
                        AppProperty.imagePosinPager,
                        null,
                        mTVTotalCount,
                        null,
                        mTVTotalCount,
                        mTVTotalAmount,
                        mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
            } else {
                CommonUtils.QuantitySelector.newInstance(this, "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                    @Override
                    public void addtoCart(Product products) {

                    }

                    @Override
                    public void cancelCart() {

                    }
                });
            }
        }

    }


    /**
     * Walks the CheckBox children of the size layout and, for each ProductData of the selected
     * product whose size text matches the box text (trimmed, ignoring case), sets selected
     * quantity 1 or 0 and appends it to the list; any exception, such as no productData for the
     * product, is printed and ends the walk.
     */
    private void addSelectedProducts(ViewGroup sizeCheckLyt, ArrayList<ProductData> mProductDataList) {
        try {
            CheckBox mCheckBox = null;
            int count = sizeCheckLyt.getChildCount();
            for (int i = 0; i < count; i++) {
                String sizeValue = "";
                View v = sizeCheckLyt.getChildAt(i);
                if (v instanceof CheckBox) {
                    mCheckBox = (CheckBox) v;
                    sizeValue = mCheckBox.getText().toString().trim();
                    for (ProductData productData : Constants.productData.get(selectedProductId)) {
                        if (productData.getSizeUnitValue().trim().equalsIgnoreCase(sizeValue.trim())) {
                            if (mCheckBox.isChecked()) {
                                // isSizeSelected only turns true here; this method does not reset
                                // it to false.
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
     * Shows the plus/minus quantity row in place of the add layout, then lets
     * addCustomizationBottomBar adjust the bottom bar for the current quantity.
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
     * Cancels any running animation on the row and starts the exit animation only when the row is
     * visible and not already hiding; its end callback restores the add layout.
     */
    public void hideSingleSizeLyt() {
        addSingle.clearAnimation();
        if (addSingle.getVisibility() == View.VISIBLE && !isHiding) {
            addSingle.startAnimation(exitToBottom);
        }
    }

    /**
     * In quote mode the data row is INVISIBLE, so it keeps its space in the layout; otherwise it
     * is shown.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            lytData.setVisibility(View.INVISIBLE);
        } else {
            lytData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero or one size: the quantity comes from the existing cart entry or starts at "0", and the
     * single-item row is shown; several sizes hide that row and preset the multiplexer (or "0"
     * when it is not positive).
     */
    public void showBottomLayoutSingle() {
        if (Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() == 0 || Constants.productData.get(selectedProductId).size() == 1) {

            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                etQtyText.setText((AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty()));
            } else {
                etQtyText.setText("0");
            }
            showSingleSizeLyt();
        } else {
            hideSingleSizeLyt();

            try {
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }else
                    etQtyText.setText("0");
            } catch (Exception e) {
                etQtyText.setText("0");
                e.printStackTrace();
            }
        }
    }



    /**
     * Applies only when the customization feature is enabled: a non-empty, non-zero quantity shows
     * the cart layout and hides buy now; otherwise the two arguments decide, e.g. from
     * showSingleSizeLyt with "0" buy now becomes VISIBLE and the single-item row GONE again.
     */
    private void addCustomizationBottomBar(int buyNow, int add_remove) {
        if (Util.hasFeatureShow(getString(R.string.show_customization))) {
            if (!etQtyText.getText().toString().trim().isEmpty() && !etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
                mMaterialBuyNowLyt.setVisibility(View.GONE);
                mMaterialCartLyt.setVisibility(View.VISIBLE);
            } else {
                mMaterialBuyNowLyt.setVisibility(buyNow);
                addSingle.setVisibility(add_remove);
                mMaterialCartLyt.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the statics, so they are cleared only when
        // they still belong to this one.
        if (nTShirtActivity == this) {
            nTShirtActivity = null;
            mTVTotalCount = null;
            mTVTotalAmount = null;
            mTVDeliveryCharge = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Any of the three cart buttons returns RESULT_OK to the caller when the cart has entries,
        // clearing loading_imagepath first; an empty cart only shows a message.
        switch (v.getId()) {
            case R.id.materialCart:
            case R.id.view_cart_btn:
            case R.id.add_to_cart_iv:
                if (AppProperty.orderedCart.size() > 0) {
                    AppProperty.loading_imagepath.clear();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    wsObj.displayMessage(mTVTotalAmount, "No Items added to Cart", 1);
                }
                break;
            case R.id.add_to_cart_btn:
                mMaterialAddSingle.performClick();
                break;
            // Buy now turns an empty or "0" quantity into "1" before the add-single click, so it
            // submits at least one unit, although the minimum-quantity and multiple checks can
            // still refuse it.
            case R.id.buy_now_btn:
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    etQtyText.setText("1");
                }
                mMaterialAddSingle.performClick();
                break;

        }
    }

    /* Resize a bitmap to the given dimensions */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return PhotoUtil.resizeBitmap(bm, newWidth, newHeight);
    }

    /* Show Progress Dialog */
    public void showProgressDialogs(String s) {
        // Creates a new non-cancelable spinner with the given message and overwrites the
        // progressDialog field.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(s);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        // Same as showProgressDialogs with a fixed message; the loaders call it only when
        // isProgressShowing is false because the previous reference would be lost.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /* Dismiss Progress Dialog */
    public void dissmissProgressDialog() {
        // Clearing the field makes isProgressShowing return false until a new dialog is created.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        // No dialog object counts as not showing.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Composes the print image off the main thread; the Boolean parameter picks the follow-up:
     * true runs the replace/add cart flow of the add button, false runs addSingletoCart.
     */
    class LoadBitmap extends AsyncTask<Boolean, Boolean, Boolean> {
        boolean isMulti = false;

        @Override
        protected Boolean doInBackground(Boolean... params) {
             // Kept in a field so onPostExecute, which runs on the main thread, knows which cart
             // flow to continue.
             isMulti = params[0];
             // The mask passed through getResizedBitmap at its own width and height becomes the
             // canvas of the first pass.
             AppProperty.tempImageToPrint = getResizedBitmap(productCustomizeBitmap, productCustomizeBitmap.getWidth(), productCustomizeBitmap.getHeight());


            // Fill the transparent area of the mask with the customized image, clear the rest
            Bitmap b1 = getResizedBitmap(AppProperty.firstBitmap, AppProperty.tempImageToPrint.getWidth(), AppProperty.tempImageToPrint.getHeight());
            for (int x = 0; x < AppProperty.tempImageToPrint.getWidth(); x++) {
                for (int y = 0; y < AppProperty.tempImageToPrint.getHeight(); y++) {
                    if (AppProperty.tempImageToPrint.getPixel(x, y) == Color.TRANSPARENT) {
                        AppProperty.tempImageToPrint.setPixel(x, y, b1.getPixel(x, y));
                    }else {
                        AppProperty.tempImageToPrint.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }

            // The second pass repeats the inversion against the re-masking image, with the first
            // result resized to its size, so a design pixel survives only where both masks are
            // transparent.
            if (!mMaskingUrl.isEmpty() && !mReMaskingUrl.isEmpty()) {

                Bitmap bitmapFinalCrop = getResizedBitmap(productCustomizeBitmapFinal, productCustomizeBitmapFinal.getWidth(), productCustomizeBitmapFinal.getHeight());
                Bitmap b2 = getResizedBitmap(AppProperty.tempImageToPrint, bitmapFinalCrop.getWidth(), bitmapFinalCrop.getHeight());
                for (int x = 0; x < bitmapFinalCrop.getWidth(); x++) {
                    for (int y = 0; y < bitmapFinalCrop.getHeight(); y++) {
                        if (bitmapFinalCrop.getPixel(x, y) == Color.TRANSPARENT) {
                            bitmapFinalCrop.setPixel(x, y, b2.getPixel(x, y));
                        }else {
                            bitmapFinalCrop.setPixel(x, y, Color.TRANSPARENT);
                        }
                    }
                }
                AppProperty.tempImageToPrint = Bitmap.createBitmap(bitmapFinalCrop);
            }
            // The composed image replaces any earlier print image, leaving the list with one saved
            // path.
            AppProperty.arrayImageToPrint.clear();
            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());

            return true;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The previous print image is cleared before composition starts, and a non-cancelable
            // indeterminate dialog blocks input until onPostExecute.
            AppProperty.tempImageToPrint = null;
            progressDialog = new ProgressDialog(mContext, 0);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            progressDialog.dismiss();
            // true repeats the add button's flow: reload the product, recompute isSet and setOf,
            // then either report the duplicate, ask to replace, or add through addToCart.
            if (isMulti) {
                setOf = 1;
                replaceQty = false;
                Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                selectedProductId = p.getProductId();
                String salesType = p.getSaleType();
                isSet = (salesType.equalsIgnoreCase("All") || salesType.equalsIgnoreCase("Set") || salesType.equalsIgnoreCase("1"));
                if ((Constants.productData.get(p.getProductId()) != null)) {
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


        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }
    }
}

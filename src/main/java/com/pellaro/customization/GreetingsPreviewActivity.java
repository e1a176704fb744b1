/*
 * Shows a preview of a customized product with a front and a back image, switched by swiping
 * sideways, and lets the user set a quantity and put the product in the shared cart. The current
 * product is always read from Constants.productsToDisplay at AppProperty.imagePosinPager. Cart
 * state lives in static objects that this screen changes directly: AppProperty.orderedCart,
 * QueryCartFragment.itemData and the AppProperty total strings. The plus, minus, add-to-cart and
 * buy-now buttons all end in the mMaterialAddSingle click handler. That handler saves the rendered
 * layout, may build a masked print image in the LoadBitmap background task, and then calls
 * addSingletoCart, which checks the quantity and passes it to CommonUtils. The static
 * nGreetingsActivity and TextView fields are set in init, so MyAlertDialogFragment and the totals
 * code depend on init having run.
 */
package com.pellaro.customization;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.listner.OnSwipeTouchListener;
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
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

/**
 * Acts as the click listener for the view-cart, add-to-cart and buy-now views, and onClick tells
 * them apart by view id. The plus, minus, add-single and bottom buy-now buttons get their own
 * anonymous listeners in init.
 */
public class GreetingsPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Main preview image. It shows the front image at start and then whichever side was last
     * swiped in.
     */
    @BindView(R.id.layout_preview)
    ImageView mPreviewIv;
    @BindView(R.id.layout_previews)
    LinearLayout mParentLyts;
    /**
     * Overlay that holds AppProperty.firstBitmap. The right-swipe path shows it next to the back
     * image, and the left-swipe path hides it.
     */
    @BindView(R.id.preview_mug_left)
    ImageView mPreviewMugLeftIv;
    /**
     * Overlay that holds AppProperty.secondBitmap. The left-swipe path shows it, and the
     * right-swipe path hides it.
     */
    @BindView(R.id.preview_mug_right)
    ImageView mPreviewMugRightIv;
    /**
     * Shows the number of products in AppProperty.orderedCart. It is refreshed after removals and
     * passed to the CommonUtils add methods so they can update it.
     */
    @BindView(R.id.badge_cart)
    BadgeView badgeCart;
    /**
     * This whole layout is rendered to a bitmap and saved to a file on each add, and its path
     * becomes the only entry of AppProperty.arrayImageToShow.
     */
    @BindView(R.id.customization_parent)
    LinearLayout mCustomizeParent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    Context mContext;
    @BindView(R.id.add_to_cart_btn)
    Button mCartBtn;
    @BindView(R.id.add_cart_btn_lyt)
    MaterialRippleLayout mAdd_cart_btn_lyt;
    @BindView(R.id.view_cart_btn)
    Button mViewCartBtn;
    @BindView(R.id.buy_now_btn)
    Button mBuyNowBtn;
    @BindView(R.id.add_to_cart_iv)
    ImageButton mCartIV;
    /**
     * Price and total area. Its visibility is decided once in init from the price and login
     * settings.
     */
    @BindView(R.id.amtLyt)
    LinearLayout lytAmount;
    /**
     * Quantity stepper bar with the plus and minus buttons. showSingleSizeLyt shows it, and the
     * exitToBottom animation hides it.
     */
    @BindView(R.id.addSingle)
    LinearLayout addSingle;
    @BindView(R.id.material_minus_lyt)
    MaterialRippleLayout mMaterial_minus_lyt;
    @BindView(R.id.material_plus_lyt)
    MaterialRippleLayout mMaterial_plus_lyt;
    @BindView(R.id.material_plus)
    ImageButton mMaterialPlus;
    @BindView(R.id.material_minus)
    ImageButton mMaterialMinus;
    @BindView(R.id.material_add_single)
    ImageButton mMaterialAddSingle;
    @BindView(R.id.material_add_single_lyt)
    MaterialRippleLayout mMaterialSingleLyt;
    @BindView(R.id.materialAdd)
    Button mMaterialAddToCart;
    @BindView(R.id.bottom_buynow_lyt)
    MaterialRippleLayout mMaterialBuyNowLyt;
    @BindView(R.id.bottom_viewcart_lyt)
    MaterialRippleLayout mMaterialCartLyt;
    @BindView(R.id.materialCart)
    ImageButton materialCart;
    @BindView(R.id.material_add_lyt)
    MaterialRippleLayout material_add_lyt;
    /**
     * Quantity text that every add path reads. An empty text is replaced by the product
     * multiplexer before plus or minus parse it, and a text of "0" is refused by the add-single
     * handler.
     */
    @BindView(R.id.fabEdt)
    EditText etQtyText;
    @BindView(R.id.lytData)
    LinearLayout lytData;
    @BindView(R.id.deliveryChargeLyt)
    LinearLayout deliveryLyt;
    /**
     * The three static total views are assigned in init with findViewById rather than ButterKnife,
     * so they stay null until an instance of this activity has been created.
     */
    public static TextView mTVTotalCount;
    public static TextView mTVTotalAmount;
    public static TextView mTVDeliveryCharge;
    /**
     * Tells the CommonUtils add methods to replace the quantity already in the cart instead of
     * adding a new entry. The replace dialog's positive button sets it to true, and so does
     * addSingletoCart when the product is already in the cart. Each add flow resets it to false
     * first.
     */
    public static boolean replaceQty = false;
    /**
     * Set in init. MyAlertDialogFragment builds its dialog on this instance and calls back into
     * it.
     */
    public static GreetingsPreviewActivity nGreetingsActivity;
    private LinearLayoutManager layoutManager;
    /**
     * Used only for wsobj.setFont on the root view group. Messages go through the separate wsObj
     * instance below.
     */
    private WebServices wsobj = new WebServices();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Built twice in init with the same settings. The swipe handlers read whichever object the
     * field holds when they run.
     */
    private DisplayImageOptions mImageOptions;
    private DatabaseHelper dbHelper;
    private ProgressDialog mProgressDialog;
    /**
     * True while the exitToBottom animation is running, so that hideSingleSizeLyt does not start
     * it again mid-way.
     */
    private boolean isHiding = false;
    private Animation enterFromBottom, exitToBottom;
    /**
     * Product id of the current product. It is copied from productsToDisplay in init and again at
     * the start of each add flow, so the cart, database and quantity-reset code all use the same
     * id.
     */
    private int selectedProductId = 0;
    private WebServices wsObj = new WebServices();
    /**
     * Set to true by addSelectedProducts when any size checkbox is checked. It is never reset to
     * false in this class.
     */
    private boolean isSizeSelected;
    /**
     * True when the product sale type is "All", "Set" or "1", compared without regard to case. It
     * is passed on to the CommonUtils add calls.
     */
    private boolean isSet = false;
    /**
     * Defaults to 1. Each add flow replaces it with the number of size entries in
     * Constants.productData for the product, when that list exists.
     */
    private int setOf = 1;
    private int selectedSellerId = 0;
    /**
     * A non-empty mMaskingUrl sends adds through LoadBitmap, as long as both
     * productCustomizeBitmap and AppProperty.customization_final are set. mReMaskingUrl enables
     * the second masking pass inside LoadBitmap.
     */
    private String mMaskingUrl = "";
    private String mReMaskingUrl = "";
    private AdditionalDetails mAdditionalDetails = null;
    /**
     * Source masks for LoadBitmap. productCustomizeBitmap is the first mask, and
     * productCustomizeBitmapFinal is the outer mask for the second pass.
     */
    private Bitmap productCustomizeBitmapFinal = null;
    private Bitmap productCustomizeBitmap = null;
    /**
     * Shared by showProgressDialog, showProgressDialogs, dissmissProgressDialog and LoadBitmap. It
     * is separate from mProgressDialog, which only the swipe image loads use.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_preview);
        // Fills every @BindView field. It must run before init, because init dereferences those
        // views right away.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets up the screen in a fixed order: toolbar, first preview image, swipe listener, badge and
     * totals, dock animations, price visibility, starting quantity, bottom layout, and finally the
     * click handlers. The animation listeners and handlers use the fields set earlier here, so the
     * order matters.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        this.mContext = this;
        // Must be set before any replace dialog opens, because MyAlertDialogFragment uses this
        // static reference instead of its own host activity.
        nGreetingsActivity = GreetingsPreviewActivity.this;
        dbHelper = new DatabaseHelper(this);
        // Uses the error drawable for an empty URI, while loading and on failure. Images are
        // cached in memory and on disk, faded in over 1000 ms, decoded as RGB_565 (no alpha
        // channel, two bytes per pixel) and scaled exactly to the view.
        mImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).delayBeforeLoading(50)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).build();
        final LinearLayout mToolbarlayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        mToolbarlayout.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.preview);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow is tinted with the action bar text colour using SRC_ATOP, so it matches
            // the title colour set above.
            Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // Finds the root by the constraint library's parent id and applies the app font to
        // everything under it.
        ViewGroup viewGroup = this.findViewById(android.support.constraint.R.id.parent);
        wsobj.setFont(viewGroup);
        mBuyNowBtn.setText(R.string.buy_now);
        // Both the top and the bottom buy buttons show the buy-now label. The bottom one runs the
        // mMaterialAddToCart flow, and the top one goes through onClick.
        mMaterialAddToCart.setText(R.string.buy_now);
        // Parses the current product's additional-details JSON. When parsing yields null, the
        // first front-image load and the left overlay below are skipped.
        mAdditionalDetails = new Gson().fromJson(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getAdditionalDetails(), AdditionalDetails.class);
        // The image URL is FILES_HOSTNAME, then merchantPath, then a slash, then the front image
        // name. For example, a front image named "a.png" gives host + merchantPath + "/a.png". The
        // listener here does nothing in any callback.
        if (mAdditionalDetails != null)
        mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mAdditionalDetails.getPe_customizationfrontimage(),
                this.mPreviewIv, mImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
        if (mAdditionalDetails != null) {
            // At start the front image is paired with the left overlay holding firstBitmap, which
            // matches the state after a right swipe.
            mPreviewMugLeftIv.setImageBitmap(AppProperty.firstBitmap);
        }
        // Replaces the options object built above with one that has identical settings. The swipe
        // handlers use this instance.
        this.mImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).delayBeforeLoading(50)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();

        // A left swipe loads the front image and shows the right overlay with secondBitmap. A
        // right swipe loads the back image and shows the left overlay with firstBitmap. Each load
        // opens a progress dialog, and a failed load closes the activity.
        mParentLyts.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
            @Override
            public void onSwipeLeft() {
                // Requests the front image again each time, so a cached copy or the network
                // decides how soon onLoadingComplete runs.
                mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mAdditionalDetails.getPe_customizationfrontimage(),
                        mPreviewIv, mImageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // A new progress dialog is created each time loading starts. It is
                                // dismissed on completion or failure, and a failed load also closes
                                // the activity.
                                if (mProgressDialog != null) mProgressDialog.dismiss();
                                mProgressDialog = new ProgressDialog(GreetingsPreviewActivity.this);
                                mProgressDialog.setMessage("Loading preview...");
                                mProgressDialog.show();
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (mProgressDialog != null) mProgressDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Dismisses the dialog created in onLoadingStarted. The load must
                                // have passed through onLoadingStarted for mProgressDialog to be
                                // set here.
                                mProgressDialog.dismiss();
                                mPreviewMugLeftIv.setVisibility(View.GONE);
                                mPreviewIv.setImageBitmap(loadedImage);
                                // The slide-in animation runs only when the right overlay was not
                                // already visible, that is, when the user comes from the back
                                // side.
                                if (mPreviewMugRightIv.getVisibility() != View.VISIBLE) {
                                    mPreviewIv.setAnimation(PhotoUtil.inFromRightAnimation());
                                    mPreviewMugRightIv.setAnimation(PhotoUtil.inFromRightAnimation());
                                }
                                // A product whose layouts text contains "Black Mug" gets a black
                                // background behind the overlay, and any other product gets white.
                                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts().contains("Black Mug")) {
                                    mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
                                } else {
                                    mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                                }
                                mPreviewMugRightIv.setVisibility(View.VISIBLE);
                                // Sets the overlay image after it is made visible, so the
                                // background colour chosen above shows around the bitmap.
                                mPreviewMugRightIv.setImageBitmap(AppProperty.secondBitmap);
                            }
                        });
                // These steps run as soon as the load is requested, without waiting for the
                // callback. The layout switches sides right away, and onLoadingComplete repeats
                // them once the image arrives.
                mPreviewMugLeftIv.setVisibility(View.GONE);
                if (mPreviewMugRightIv.getVisibility() != View.VISIBLE) {
                    mPreviewIv.setAnimation(PhotoUtil.inFromRightAnimation());
                    mPreviewMugRightIv.setAnimation(PhotoUtil.inFromRightAnimation());
                }
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts().contains("Black Mug")) {
                    mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
                } else {
                    mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                }
            }

            @Override
            public void onSwipeRight() {
                // Mirror of onSwipeLeft for the back image. Here the right overlay is hidden and
                // the left overlay is shown with firstBitmap.
                mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mAdditionalDetails.getPe_customizationbackimage(),
                        mPreviewIv, mImageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                if (mProgressDialog != null) mProgressDialog.dismiss();
                                mProgressDialog = new ProgressDialog(GreetingsPreviewActivity.this);
                                mProgressDialog.setMessage("Loading preview...");
                                mProgressDialog.show();
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (mProgressDialog != null) mProgressDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                mProgressDialog.dismiss();
                                // Hides the opposite overlay before the loaded back image is set,
                                // so only one overlay is visible at a time.
                                mPreviewMugRightIv.setVisibility(View.GONE);
                                mPreviewIv.setImageBitmap(loadedImage);
                                // The slide-in from the left runs only when the left overlay was
                                // hidden, that is, when the user comes from the front side.
                                if (mPreviewMugLeftIv.getVisibility() != View.VISIBLE) {
                                    mPreviewIv.setAnimation(PhotoUtil.inFromLeftAnimation());
                                    mPreviewMugLeftIv.setAnimation(PhotoUtil.inFromLeftAnimation());
                                }
                                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts().contains("Black Mug")) {
                                    mPreviewMugLeftIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
                                } else {
                                    mPreviewMugLeftIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                                }
                                mPreviewMugLeftIv.setVisibility(View.VISIBLE);
                                mPreviewMugLeftIv.setImageBitmap(AppProperty.firstBitmap);
                            }
                        });
                // Switches the overlays at once when the back image is requested, the same way
                // onSwipeLeft does for the front.
                mPreviewMugRightIv.setVisibility(View.GONE);
                if (mPreviewMugLeftIv.getVisibility() != View.VISIBLE) {
                    mPreviewIv.setAnimation(PhotoUtil.inFromLeftAnimation());
                    mPreviewMugLeftIv.setAnimation(PhotoUtil.inFromLeftAnimation());
                }
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts().contains("Black Mug")) {
                    mPreviewMugLeftIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
                } else {
                    mPreviewMugLeftIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                }
            }

            // Vertical swipes are detected but have no effect on this screen.
            @Override
            public void onSwipeBottom() {
            }

            @Override
            public void onSwipeTop() {
            }

            // Passes every touch to the gesture detector of OnSwipeTouchListener and returns its
            // result, so the swipe callbacks above fire from there.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Starting bottom bar: the add layout is visible, the single-add button is invisible but
        // keeps its space, and the separate add-to-cart button is hidden until the quantity field
        // is touched.
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // These views share this activity's onClick, which tells them apart by id. The plus, minus
        // and add-single buttons get their own listeners further down.
        materialCart.setOnClickListener(this);
        mCartBtn.setOnClickListener(this);
        mCartIV.setOnClickListener(this);
        mViewCartBtn.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);
        mTVTotalCount = (TextView) findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) findViewById(R.id.tv_deliveryCharge);
        badgeCart.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);
        // The badge shows the number of products in the ordered cart, not the sum of their
        // quantities.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        // Totals come from the AppProperty strings kept up to date by countData and the
        // CommonUtils add methods, so they carry over from the screen that opened this one.
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(AppProperty.total_amount);
        // Visibility is set before calculateDeliveryCharges runs. If that call throws
        // NumberFormatException, the error is only printed and the charge views stay visible.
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
        // The enterFromBottom and exitToBottom listeners set below swap the stepper bar and the
        // add layout at the end of each animation.
        enterFromBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_enter);
        exitToBottom = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_exit);
        // In quote or stock-request mode, lytData is made invisible rather than gone, so the bar
        // layout keeps its size.
        checkIsStockRequest();
        enterFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Leaves the same visible state as showSingleSizeLyt: stepper shown, add layout and
            // data hidden, then the bottom bar adjusted for the quantity.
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
        // Marks the start of hiding through isHiding. On end it restores the add layout and data
        // row and shows the cart button.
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
                // With the show_customization feature on, the buy-now layout is hidden. The cart
                // layout is shown in both cases.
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
        // Price rules: prices are hidden when showPrice is off. For a buyer whose status is not
        // "Active", prices are shown only when registration is required, or when registration is
        // off and showPriceWithoutLogin is on. Active buyers always see prices when showPrice is
        // on.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else if (!AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            if (ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    lytAmount.setVisibility(View.VISIBLE);
                } else {
                    lytAmount.setVisibility(View.INVISIBLE);
                }
            } else {
                lytAmount.setVisibility(View.VISIBLE);
            }
        } else {
            lytAmount.setVisibility(View.VISIBLE);
        }
        // Starts from the quantity the caller passed, or 0 when the extra is missing.
        // showBottomLayoutSingle further down replaces this text with the cart quantity, the
        // multiplexer or "0".
        etQtyText.setText(String.valueOf(getIntent().getIntExtra(BaseCustomizationActivity.CUSTOMIZATION_QTY, 0)));

        // Touching the field clears a lone "0" for easier typing, shows the add-to-cart button and
        // hides plus and minus. It returns false so the EditText still handles the touch itself
        // and gets focus and the cursor.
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
        // Sets selectedProductId before showBottomLayoutSingle, which looks up the product's size
        // entries and cart entry by this id.
        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
        Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiImageUrl();
        showBottomLayoutSingle();
        try {
            // Refreshes the badge again, this time inside a try block, so any failure here is only
            // printed.
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plus steps by 1 when the multiplexer is 0 or 1, and by the multiplexer otherwise. For
        // example, with a multiplexer of 6 and text "12", the new quantity is 18. An empty field
        // first becomes the multiplexer, so empty with a multiplexer of 6 gives 12.
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1 || Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0) {
                    num = num + 1;
                } else {
                    num = num + Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                // Plus is refused only when the stock module is on, the product does not take
                // out-of-stock orders, and the new quantity exceeds the available stock of the
                // first size entry. A product without size entries is not checked.
                if (ClientConfig.enablestockModule && !Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder() &&
                        Constants.productData.get(selectedProductId) != null && (num > Constants.productData.get(selectedProductId).get(0).getAvailableStock())) {
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    // A result of 0 or less leaves the text as it was. The add-single click still
                    // runs and adds whatever quantity is in the field.
                    if (num > 0) {
                        etQtyText.setText(String.format("%d", num));
                    }
                    // Saves the new quantity through the shared add path at once. With replaceQty
                    // set in addSingletoCart, this replaces the existing cart quantity.
                    mMaterialAddSingle.performClick();
                }
            }
        });
        // The minus button steps down by the same amount as plus. Reaching exactly 0 removes the
        // product from the cart. A negative result leaves the text unchanged. The stock check here
        // refuses the new quantity only when it is above both the current quantity and the
        // available stock of the first size entry.
        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is treated as the multiplexer before stepping down. For example,
                // empty with a multiplexer of 6 gives 0, which removes the product.
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1 || Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0) {
                    num = num - 1;
                } else {
                    num = num - Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                if (ClientConfig.enablestockModule && num > Integer.parseInt(etQtyText.getText().toString()) && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder()) {
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    // Reaching 0 removes the product everywhere: from the ordered cart, from
                    // itemData, from the product quantity fields, from the totals, from the
                    // database, from the badge, and from the main menu when MainActivity is alive.
                    if (num == 0) {
                        etQtyText.setText(String.format("%d", num));
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            // itemData is searched by item id to find the list index to remove.
                            // The search runs only when the product is already in orderedCart.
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
                                    if (MainActivity.mainActivity != null) {
                                        MainActivity.mainActivity.refreshMenu();
                                    }
                                    // Stops after the first match, so only one itemData entry is
                                    // removed and the indices that shift after remove(i) are never
                                    // visited.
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
        // Bottom buy-now flow. It saves a snapshot of the preview layout for display. When the
        // masking URL is non-empty and both source bitmaps are set, it builds the print image in
        // LoadBitmap first. Otherwise it handles the existing-cart check directly.
        mMaterialAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProperty.arrayImageToShow.clear();
                AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                if (mMaskingUrl != null && !mMaskingUrl.equalsIgnoreCase("")) {
                    try {
                        // When either bitmap is missing, the masking step is skipped and no print
                        // image is written. arrayImageToPrint keeps whatever it held before.
                        if (productCustomizeBitmap == null || AppProperty.customization_final == null) {
                            setOf = 1;
                            replaceQty = false;
                            Product p;
                            p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                            selectedProductId = p.getProductId();
                            String saleType = p.getSaleType();
                            // The sale type decides isSet. For example, "set", "ALL" and "1" give
                            // true, and any other value gives false.
                            isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1") ? true : false;
                            if (Constants.productData.get(p.getProductId()) != null) {
                                setOf = Constants.productData.get(p.getProductId()).size();
                            }
                            // A product already in the cart either gets an "Item Already Added"
                            // message in quote mode or gets the replace-quantity dialog. Only a
                            // new product goes straight to addToCart through
                            // showQuantitySelectorDialog.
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
                            // Passing true makes LoadBitmap's onPostExecute repeat the
                            // existing-cart checks of this handler after the print image has been
                            // saved.
                            new LoadBitmap().execute(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a mask, the print image is built from
                    // AppProperty.customization_final as it is, saved to a file, and its path
                    // becomes the only print entry.
                    AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                    AppProperty.arrayImageToPrint.clear();
                    AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
                    setOf = 1;
                    replaceQty = false;
                    Product p;
                    p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                    selectedProductId = p.getProductId();
                    String saleType = p.getSaleType();
                    isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1") ? true : false;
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
        // Shared add path reached from plus, minus, the add-to-cart button and the top buy-now
        // button. It resets setOf, refuses an empty or "0" quantity, and saves the display
        // snapshot. It then either adds right away or builds the print image first.
        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOf = 1;
                if (!etQtyText.getText().toString().equals("") && !etQtyText.getText().toString().equals("0")) {
                    try {
                        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
                        AppProperty.arrayImageToShow.clear();
                        AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                        // When masking is possible and both bitmaps exist, LoadBitmap(false)
                        // builds the print image and calls addSingletoCart from onPostExecute.
                        // Otherwise the add happens here on the UI thread.
                        if (mMaskingUrl != null && !mMaskingUrl.equalsIgnoreCase("")) {
                            if (productCustomizeBitmap == null || AppProperty.customization_final == null) {
                                addSingletoCart();
                            } else {
                                new LoadBitmap().execute(false);
                            }
                        } else {
                            AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                            AppProperty.arrayImageToPrint.clear();
                            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
                            addSingletoCart();
                        }
                    } catch (Exception e) {
                        // On any error during image preparation, the print list is emptied and the
                        // product is still added, so the cart entry is kept without a print image.
                        AppProperty.arrayImageToPrint.clear();
                        addSingletoCart();
                        e.printStackTrace();
                    }
                } else {
                    // The message is attached to the delivery-charge view, and its type is 0,
                    // unlike the type-1 messages used for other refusals.
                    wsObj.displayMessage(mTVDeliveryCharge, "Invalid Quantity", 0);
                }
            }
        });
    }

    /**
     * Checks the quantity and then hands it to CommonUtils. A quantity of 0 is replaced by the
     * multiplexer. For one merchant path the quantity must be a multiple of the multiplexer, and
     * it must also reach the product's minimum. A product with exactly one size entry goes through
     * addDirect with a stock check, and any other product goes through addDirectNoData.
     */
    public void addSingletoCart() {
        int qty = Integer.parseInt(etQtyText.getText().toString());
        if (qty == 0) {
            qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
        }
        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
            if (etQtyText.getText().toString().equalsIgnoreCase("")) {
                wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Invalid Quantity ", 1);
                return;
            }
            int cart_qty = Integer.parseInt(etQtyText.getText().toString());
            int multiplex_qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
            // The quantity must divide evenly by the multiplexer. For example, 12 with a
            // multiplexer of 6 leaves 0 and passes, while 10 leaves 4 and is refused. A
            // multiplexer of 0 skips the check.
            int req_quantity = multiplex_qty != 0 ? cart_qty % multiplex_qty : 0;
            if (req_quantity != 0) {
                wsObj.displayMessage(mTVTotalCount, "Item can be added only in Multiples of " + multiplex_qty + " Please check the qty. ", 1);
                return;
            }
        }
        replaceQty = false;
        Product p;
        p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        int minQty = p.getMinQuantity();
        // A minimum of 0 or less means no minimum. For example, a minimum of 5 refuses a quantity
        // of 3 and accepts 5.
        if ((minQty > 0) && qty < minQty) {
            wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
        } else {
            selectedProductId = p.getProductId();
            String saleType = p.getSaleType();
            isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1") ? true : false;
            if (Constants.productData.get(p.getProductId()) != null) {
                setOf = Constants.productData.get(p.getProductId()).size();
            }
            // A product that is already in the cart makes the CommonUtils call replace its
            // quantity rather than add another entry.
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                replaceQty = true;
            }
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
                if (ClientConfig.enablestockModule) {
                    // This check only refuses when stock is 0 or less and the product does not
                    // take out-of-stock orders. It does not compare the requested quantity with
                    // the stock.
                    if (!p.isOutOfStockTakeOrder() && !(Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0)) {
                        Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    } else {
                        // The stepper bar is shown before the add, so the user sees the quantity
                        // controls right after a successful add.
                        showSingleSizeLyt();
                        CommonUtils.addDirect(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty,
                                AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                    }
                } else {
                    showSingleSizeLyt();
                    CommonUtils.addDirect(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty,
                            AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                }
            } else {
                // Used when size data is missing or lists more than one size. The zeros and the
                // "0" and "" arguments are passed as fixed values together with the product's
                // stock type.
                CommonUtils.addDirectNoData(qty, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty,
                        AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, 0, 0, 0, p.getStockType(), "0", "");
            }
        }
    }

    /**
     * Opens the replace-quantity alert through the platform fragment manager under the tag
     * "dialog". Its buttons call back into nGreetingsActivity.
     */
    public void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Sets the quantity to "0" for the selected product in both Constants.productsnew and
     * Constants.productsToDisplay, stopping at the first match in each. It writes the object back
     * after changing it.
     */
    public void resetProductQty() {
        int i;
        for (i = 0; i < Constants.productsnew.size(); i++) {
            // Each pass turns the map values into a new array and takes position i, so the loop
            // follows the map's value iteration order.
            Product p = (Product) Constants.productsnew.values().toArray()[i];
            if (p.getProductId() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsnew.put(selectedProductId, p);
                break;
            }
        }
        for (i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            if (p.getProductId() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsToDisplay.set(i, p);
                break;
            }
        }
    }

    /**
     * Recomputes both totals from the static cart data and stores them in the views and in the
     * AppProperty strings. The amount is the sum of quantity times first price over every cart
     * line. The count is the sum of itemData quantities.
     */
    public void countData() {
        int totalCount = 0;
        float totalAmount = 0;
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            OrderedCart orderedCart = AppProperty.orderedCart.get(key);
            for (Cart cart : orderedCart.getCarts()) {
                // A missing or empty price is written back into the cart line as "0.00", so later
                // readers see that value too.
                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
                    cart.setCartPrice1("0.00");
                }
                // For example, lines of ("2", "15.50") and ("1", "") give 2 × 15.5 + 1 × 0 = 31.0,
                // which Util.formater then formats.
                totalAmount = totalAmount + (Integer.parseInt(cart.getCartQty()) * Float.parseFloat(cart.getCartPrice1()));
            }
        }
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            totalCount = totalCount + Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
        }
        mTVTotalCount.setText(String.valueOf(totalCount));
        mTVTotalAmount.setText(String.valueOf(Util.formater.format(totalAmount)));
        AppProperty.total_count = String.valueOf(totalCount);
        AppProperty.total_amount = String.valueOf(Util.formater.format(totalAmount));

        // Same delivery-charge handling as in init, so the charge is recalculated after the totals
        // change.
        try {
            if (ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                mTVDeliveryCharge.setVisibility(View.VISIBLE);
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            }
            else{
                deliveryLyt.setVisibility(View.GONE);
                mTVDeliveryCharge.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The database key is the product id as a string. Any failure is only printed, and the
     * in-memory cart removal has already happened by then.
     */
    public void removeFromDB(final int selectedProductId) {
        try {
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the seller chooser for the product at the given list position, using the application
     * context and passing null as the last argument.
     */
    public void showSellerSelection(final int position) {
        SellerSelectionDialog sellerSelectionDialog = new SellerSelectionDialog(getApplicationContext());
        if (sellerSelectionDialog != null)
            sellerSelectionDialog.show(position, Constants.productsToDisplay.get(position).getSeller(), null);
    }

    /**
     * Called for a new product and from the replace dialog's positive button, which sets
     * replaceQty to true first. It goes straight to addToCart.
     */
    public void showQuantitySelectorDialog() {
        addToCart();
    }


    /**
     * Cancel on the replace dialog leaves the cart as it is.
     */
    public void doNegativeClick() {
    }

    /**
     * Quote mode adds a quantity of 1 right away. A product with zero or one size entry is added
     * through addSingletoCart when not yet in the cart, or only shows the stepper when it already
     * is. A product with several sizes opens a quantity selector, using the shirt variant when
     * customQtySelector is set.
     */
    public void addToCart() {
        if (ClientConfig.createQuoteStockRequest) {
            CommonUtils.addDirect(1, selectedProductId, badgeCart, this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty,
                    AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
        } else if (Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() == 0 || Constants.productData.get(selectedProductId).size() == 1) {
            // With no cart entry, no cart lines or a null first line, the quantity is preset to
            // the multiplexer, or "0" when the multiplexer is 0 or less, and then added.
            if (AppProperty.orderedCart.get(selectedProductId) == null || AppProperty.orderedCart.get(selectedProductId).getCarts() == null || AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) == null) {
                try {
                    if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0) {
                        etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                    } else {
                        etQtyText.setText("0");
                    }
                } catch (Exception e) {
                    etQtyText.setText("0");
                    e.printStackTrace();
                }
                try {
                    addSingletoCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") || AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") || AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") || AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00")) {
                showSingleSizeLyt();
            } else {
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
                showSingleSizeLyt();
            }
        } else {
            if (ClientConfig.customQtySelector) {
                CommonUtils.QuantitySelectorForShirts.newInstance(this,
                        "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null
                        , mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
            } else {
                CommonUtils.QuantitySelector.newInstance(this,
                        "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null
                        , mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                            @Override
                            public void addtoCart(Product product) {
                            }

                            @Override
                            public void cancelCart() {
                            }
                        });
            }
        }
    }

    /**
     * For each checkbox child, finds the size entries whose size unit value matches the checkbox
     * text (trimmed, case ignored). It sets their selected quantity to 1 when checked and 0 when
     * unchecked, and appends each match to the list. Errors are only printed.
     */
    private void addSelectedProducts(ViewGroup sizeCheckLyt, ArrayList<ProductData> mProductDataList) {
        try {
            String sizeValue;
            int count = sizeCheckLyt.getChildCount();
            for (int i = 0; i < count; i++) {
                final View v = sizeCheckLyt.getChildAt(i);
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    sizeValue = checkBox.getText().toString().trim();
                    // The size list is looked up by selectedProductId, so that id must be current
                    // before this runs. A null list throws into the catch below.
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
     * Shows the stepper, hides the add layout, the data row and the add-to-cart button, and then
     * lets addCustomizationBottomBar choose between buy-now and the cart button.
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
     * Clears any running animation first. The exit animation starts only when the stepper is
     * visible and is not already hiding, and its end listener swaps the layouts.
     */
    public void hideSingleSizeLyt() {
        addSingle.clearAnimation();
        if (addSingle.getVisibility() == View.VISIBLE && !isHiding) {
            addSingle.startAnimation(exitToBottom);
        }
    }

    /**
     * INVISIBLE keeps the row's space in quote mode, so the bottom bar height does not change.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            lytData.setVisibility(View.INVISIBLE);
        } else {
            lytData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Several size entries hide the stepper and preset the quantity to the multiplexer, or "0".
     * Zero or one entry, or no size data at all, loads the first cart line quantity or "0" and
     * shows the stepper.
     */
    public void showBottomLayoutSingle() {
        if (Constants.productData.get(selectedProductId) != null) {
            // An empty, non-null size list goes to the else branch and is treated like a
            // single-size product.
            if (Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {
                hideSingleSizeLyt();
                try {
                    if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0) {
                        etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                    } else {
                        etQtyText.setText("0");
                    }
                } catch (Exception e) {
                    etQtyText.setText("0");
                    e.printStackTrace();
                }
            } else {
                // The cart quantity comes from the first cart line only.
                if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                    etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
                } else {
                    etQtyText.setText("0");
                }
                showSingleSizeLyt();
            }
        } else {
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
            } else {
                etQtyText.setText("0");
            }
            showSingleSizeLyt();
        }
    }

    /**
     * Only acts when the show_customization feature is on. An empty or "0" quantity applies the
     * given visibilities to the buy-now layout and the stepper and hides the cart layout. Any
     * other quantity hides buy-now and shows the cart layout.
     */
    private void addCustomizationBottomBar(int buyNow, int add_remove) {
        if (Util.hasFeatureShow(getString(R.string.show_customization))) {
            // Both callers pass VISIBLE and GONE, so with a quantity of "0" the stepper that was
            // just shown is hidden again and buy-now takes its place.
            if (etQtyText.getText().toString().trim().isEmpty() || etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
                mMaterialBuyNowLyt.setVisibility(buyNow);
                addSingle.setVisibility(add_remove);
                mMaterialCartLyt.setVisibility(View.GONE);
            } else {
                mMaterialBuyNowLyt.setVisibility(View.GONE);
                mMaterialCartLyt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The home arrow closes the screen with no result set. super still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three cart-viewing views close the screen with RESULT_OK only when the cart has at least
     * one product, clearing loading_imagepath first. Otherwise they show a message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_iv:
            case R.id.view_cart_btn:
            case R.id.materialCart:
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
            case R.id.buy_now_btn:
                // Buy-now turns an empty or "0" quantity into "1", so it passes the add-single
                // check.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    etQtyText.setText("1");
                }
                mMaterialAddSingle.performClick();
                break;
        }

    }

    /**
     * Static so that LoadBitmap can call it on its background thread. It only delegates to
     * PhotoUtil.resizeBitmap.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return PhotoUtil.resizeBitmap(bm, newWidth, newHeight);
    }

    /**
     * Builds a non-cancelable spinner with no title and the given message. requestWindowFeature is
     * called before show, because a window feature cannot be requested once the content is set.
     */
    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Same as showProgressDialogs with a fixed "Please wait..." message. Both replace the dialog
     * held in progressDialog.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Clears the reference after dismissing, so isProgressShowing reports false and a second call
     * does nothing.
     */
    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reports false when no dialog exists, so it can be called before any dialog has been created.
     */
    public boolean isProgressShowing() {
        return (progressDialog != null) ? progressDialog.isShowing() : false;
    }

    /**
     * The dialog is built on the static nGreetingsActivity instead of its own host, so it depends on
     * this activity having run init. The positive button sets replaceQty before going back through
     * showQuantitySelectorDialog.
     */
    static public class MyAlertDialogFragment extends DialogFragment {

        /**
         * The title resource id is kept in the fragment arguments under "title", because arguments
         * are restored when the platform recreates the fragment through its no-argument
         * constructor.
         */
        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        /**
         * On API 21 and above the dialog uses the Material light dialog theme. Both the title and
         * the "Item Exists in Cart" message are fixed apart from the title argument.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog.Builder builder;
            int title = getArguments().getInt("title");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(nGreetingsActivity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(nGreetingsActivity);
            }
            return builder.setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty,
                            new DialogInterface.OnClickListener() {
                                // replaceQty must be true before the call, so the add that follows
                                // replaces the existing cart quantity.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    replaceQty = true;
                                    nGreetingsActivity.showQuantitySelectorDialog();
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {

                                // Forwards to the activity, whose handler does nothing, so the
                                // cart is left unchanged.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    nGreetingsActivity.doNegativeClick();
                                }
                            }
                    )
                    .create();
        }
    }

    /**
     * Builds the print image off the UI thread by masking, saves it, and then continues the add
     * flow in onPostExecute. A true argument takes the buy-now path with the existing-cart checks,
     * and false goes straight to addSingletoCart.
     */
    class LoadBitmap extends AsyncTask<Boolean, Boolean, Boolean> {
        boolean isMulti = false;

        @Override
        protected Boolean doInBackground(Boolean... isMulti) {
            // Only the first argument is read. It is kept in a field so onPostExecute can pick the
            // path.
            this.isMulti = isMulti[0];
            // The customized bitmap is resized to its own size and used as the mask. Its
            // transparent pixels mark where the design shows.
            AppProperty.tempImageToPrint = GreetingsPreviewActivity.getResizedBitmap(productCustomizeBitmap,
                    productCustomizeBitmap.getWidth(), productCustomizeBitmap.getHeight());
            Bitmap b1;
            // firstBitmap is scaled to the mask size so both bitmaps are read with the same
            // coordinates.
            b1 = GreetingsPreviewActivity.getResizedBitmap(AppProperty.firstBitmap, AppProperty.tempImageToPrint.getWidth(),
                    AppProperty.tempImageToPrint.getHeight());
            // Fill the transparent pixels of the mask with the customized image and clear the rest
            for (int x = 0; x < AppProperty.tempImageToPrint.getWidth(); x++) {
                for (int y = 0; y < AppProperty.tempImageToPrint.getHeight(); y++) {
                    // A pixel value of 0 is fully transparent black. For example, a 100 × 100 mask
                    // means 10,000 pixel reads and writes in this pass.
                    if (AppProperty.tempImageToPrint.getPixel(x, y) == 0) {
                        AppProperty.tempImageToPrint.setPixel(x, y, b1.getPixel(x, y));
                    } else {
                        AppProperty.tempImageToPrint.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }
            // The second pass runs only when both masking URLs are non-empty. It uses
            // productCustomizeBitmapFinal as an outer mask over the first result, with the same
            // rule.
            if (!mMaskingUrl.isEmpty() && !mReMaskingUrl.isEmpty()) {
                Bitmap bitmapFinalCrop = getResizedBitmap(productCustomizeBitmapFinal,
                        productCustomizeBitmapFinal.getWidth(), productCustomizeBitmapFinal.getHeight());
                Bitmap b2;
                // The first result is scaled to the outer mask size so both pixel grids line up.
                b2 = GreetingsPreviewActivity.getResizedBitmap(AppProperty.tempImageToPrint, bitmapFinalCrop.getWidth(),
                        bitmapFinalCrop.getHeight());
                for (int x = 0; x < bitmapFinalCrop.getWidth(); x++) {
                    for (int y = 0; y < bitmapFinalCrop.getHeight(); y++) {
                        if (bitmapFinalCrop.getPixel(x, y) == 0) {
                            bitmapFinalCrop.setPixel(x, y, b2.getPixel(x, y));
                        } else {
                            bitmapFinalCrop.setPixel(x, y, Color.TRANSPARENT);
                        }
                    }
                }
                // The print image becomes a bitmap from the second-pass result.
                AppProperty.tempImageToPrint = Bitmap.createBitmap(bitmapFinalCrop);
            }
            // The saved file path becomes the only print image entry, which the CommonUtils add
            // calls in onPostExecute can then use.
            AppProperty.arrayImageToPrint.clear();
            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the previous print image on the UI thread before the background work starts.
            // Theme 0 means the default dialog theme, and the dialog cannot be cancelled.
            AppProperty.tempImageToPrint = null;
            progressDialog = new ProgressDialog(mContext, 0);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the add flow, so any replace dialog or message that
            // follows is not covered by it.
            progressDialog.dismiss();
            // Repeats the buy-now flow of mMaterialAddToCart now that the print image exists: it
            // sets isSet and setOf, then shows the existing-cart message or dialog, or adds a new
            // product.
            if (isMulti) {
                setOf = 1;
                replaceQty = false;
                Product p;
                p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                selectedProductId = p.getProductId();
                String saleType = p.getSaleType();
                isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1") ? true : false;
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
                // The single-add path adds with the quantity currently in the field.
                addSingletoCart();
            }
        }

        /**
         * Progress is never published by doInBackground, so this only calls super.
         */
        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }
    }
}

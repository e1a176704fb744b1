/*
 * Shows the customized product as a preview and lets the user set a quantity and add it to the
 * shared cart. init loads the product's front image and the two overlay bitmaps from AppProperty,
 * and a swipe switches between the left view (unmirrored, first overlay) and the right view
 * (mirrored, second overlay). The plus, minus, add-to-cart and buy-now controls all end in the
 * add-single click handler, which saves the customized view and print images, runs the LoadBitmap
 * masking task when mask bitmaps are present, and then calls addSingletoCart. State is shared
 * through static globals: Constants.productsToDisplay indexed by AppProperty.imagePosinPager,
 * Constants.productData and AppProperty.orderedCart keyed by product id, and
 * QueryCartFragment.itemData.
 */
package com.pellaro.customization;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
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
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

/**
 * Shows a preview of the customized product and adds it to the cart.
 */

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.preview_mug_left)
    ImageView mPreviewMugLeftIv;
    @BindView(R.id.preview_mug_right)
    ImageView mPreviewMugRightIv;
    @BindView(R.id.layout_previews)
    LinearLayout mParentLyts;
    @BindView(R.id.layout_preview)
    ImageView mPreviewIv;
    @BindView(R.id.customization_parent)
    LinearLayout mCustomizeParent;
    /**
     * These three are found with findViewById in init rather than bound, and are static so other
     * code can reach them, as the PreviewActivity.mTVDeliveryCharge message anchor does; each new
     * instance overwrites them with its own views.
     */
    public static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    @BindView(R.id.materialCart)
    ImageButton materialCart;
    @BindView(R.id.add_to_cart_iv)
    ImageButton mCartIV;
    @BindView(R.id.view_cart_btn)
    Button mViewCartBtn;

    @BindView(R.id.badge_cart)
    BadgeView badgeCart;
    @BindView(R.id.deliveryChargeLyt)
    LinearLayout deliveryLyt;

    /**
     * Holds the working quantity as text. Several handlers read it with Integer.parseInt, so text
     * that is not a whole number throws NumberFormatException there; "0" and "" are both treated
     * as no quantity by the add-single handler.
     */
    @BindView(R.id.fabEdt)
    EditText etQtyText;
    /**
     * Labelled with the buy-now string in init; its click handler runs the multi-size flow that
     * can open the replace dialog or the quantity selector.
     */
    @BindView(R.id.materialAdd)
    Button mMaterialAddToCart;

    @BindView(R.id.add_to_cart_btn)
    Button mCartBtn;
    @BindView(R.id.buy_now_btn)
    Button mBuyNowBtn;

    @BindView(R.id.bottom_viewcart_lyt)
    MaterialRippleLayout mMaterialCartLyt;

    @BindView(R.id.bottom_buynow_lyt)
    MaterialRippleLayout mMaterialBuyNowLyt;

    @BindView(R.id.add_cart_btn_lyt)
    MaterialRippleLayout mAdd_cart_btn_lyt;
    @BindView(R.id.material_add_lyt)
    MaterialRippleLayout material_add_lyt;
    @BindView(R.id.material_plus_lyt)
    MaterialRippleLayout mMaterial_plus_lyt;
    @BindView(R.id.material_minus_lyt)
    MaterialRippleLayout mMaterial_minus_lyt;
    @BindView(R.id.material_add_single_lyt)
    MaterialRippleLayout mMaterialSingleLyt;
    @BindView(R.id.material_plus)
    ImageButton mMaterialPlus;
    @BindView(R.id.material_minus)
    ImageButton mMaterialMinus;
    /**
     * Its click handler is the common add path: the plus and minus handlers and the
     * add_to_cart_btn and buy_now_btn cases in onClick all call performClick on it, while init
     * sets its own layout invisible.
     */
    @BindView(R.id.material_add_single)
    ImageButton mMaterialAddSingle;
    @BindView(R.id.lytData)
    LinearLayout lytData;
    @BindView(R.id.amtLyt)
    LinearLayout lytAmount;
    @BindView(R.id.addSingle)
    LinearLayout addSingle;

    Context mContext;
    /**
     * Set to true by addSelectedProducts when any matching size checkbox is checked; nothing in
     * this class sets it back to false.
     */
    private boolean isSizeSelected;
    private LinearLayoutManager layoutManager;
    /**
     * True only while exitToBottom is running, so hideSingleSizeLyt does not start the exit
     * animation a second time over itself.
     */
    private boolean isHiding = false;
    private ProgressDialog progressDialog;
    private Animation enterFromBottom;
    private Animation exitToBottom;
    private Animation buyAnimation;
    /**
     * Key into Constants.productData and AppProperty.orderedCart; the add flows reload it from the
     * current pager product before each use, so it follows imagePosinPager.
     */
    private int selectedProductId = 0;
    private DatabaseHelper dbHelper;
    private WebServices wsobj = new WebServices();
    private WebServices wsObj = new WebServices();
    /**
     * isSet is recomputed from the product's sale type in each add flow and passed on to
     * CommonUtils with setOf.
     */
    private boolean isSet = false;
    /**
     * Number of size rows in Constants.productData for the product, or 1 when it has none; reset
     * to 1 at the start of each add flow.
     */
    private int setOf = 1;
    /**
     * Latest created instance, stored in init; the static MyAlertDialogFragment has no other way
     * to reach the activity, so it calls back through this field.
     */
    public static PreviewActivity nMugActivity;
    /**
     * True when the product is already in orderedCart, telling CommonUtils to replace the quantity
     * instead of adding to it; every add flow sets it false first and then decides.
     */
    public static boolean replaceQty = false;
    /**
     * Used only by the swipe image loads, apart from progressDialog, which belongs to LoadBitmap
     * and the showProgressDialog helpers.
     */
    private ProgressDialog mProgressDialog;
    private DisplayImageOptions mImageOptions;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Seller id passed as the last argument to every CommonUtils add call from this class.
     */
    private int selectedSellerId = 0;
    /**
     * A null or empty mask URL makes both add handlers copy customization_final straight to the
     * print image; a non-empty one sends them to LoadBitmap when both needed bitmaps exist, and
     * LoadBitmap runs its second pass only when mReMaskingUrl is non-empty as well.
     */
    private String mMaskingUrl = "";
    private String mReMaskingUrl = "";
    private AdditionalDetails mAdditionalDetails = null;
    /**
     * productCustomizeBitmap is the first mask, whose fully transparent pixels mark where the
     * customized image is kept; productCustomizeBitmapFinal is the second mask used in the same
     * way.
     */
    private Bitmap productCustomizeBitmapFinal = null,productCustomizeBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated and bound before init, because init reads the bound views
        // and would throw NullPointerException without them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // mContext and nMugActivity are set first because the dialogs and progress helpers created
        // later use them.
        mContext = this;
        nMugActivity = PreviewActivity.this;

        // Used by removeFromDB to delete a product's stored cart row when its quantity drops to
        // zero.
        dbHelper = new DatabaseHelper(this);
        // The error drawable is shown while loading, for an empty URI and on failure; RGB_565
        // stores two bytes per pixel with no alpha channel, and each loaded image fades in over
        // 1000 ms.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .resetViewBeforeLoading(true)  // default
                .delayBeforeLoading(50)
                .cacheInMemory(true) // default
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true) // default
                .build();

        LinearLayout mToolBarlayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        mToolBarlayout.setVisibility(View.GONE);

        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setTitle(R.string.preview);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // SRC_ATOP keeps the arrow's own alpha shape and paints it in the action bar text
            // colour, so the back arrow matches the title.
            final Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

        }

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.parent);


        wsobj.setFont(viewGroup);
        // Both buttons show the buy-now text even though one calls the add-single path through
        // onClick and the other runs the multi-size flow.
        mBuyNowBtn.setText(R.string.buy_now);
        mMaterialAddToCart.setText(R.string.buy_now);

        // Gson returns null for a null or empty JSON string, and a null result skips the front
        // image and the left overlay here and makes both swipe handlers return at once.
        mAdditionalDetails = new Gson().fromJson(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getAdditionalDetails(), AdditionalDetails.class);
        // The front image URL is the files host, then the merchant path, a slash and the front
        // image file name; this first load has no progress dialog and its listener does nothing.
        if (mAdditionalDetails != null)
        mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath +"/" + mAdditionalDetails.getPe_customizationfrontimage(), mPreviewIv, mImageOptions, new ImageLoadingListener() {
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
            // The preview starts on the left side: unmirrored front image with the first overlay
            // bitmap.
            mPreviewMugLeftIv.setImageBitmap(AppProperty.firstBitmap);
        }
        // The swipe loads below use this options object, built with the same settings as the first
        // one.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .resetViewBeforeLoading(true)  // default
                .delayBeforeLoading(50)
                .cacheInMemory(true) // default
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true) // default
                .build();

        // Only left and right swipes act: left shows the mirrored front image with the second
        // overlay on the right, right shows the unmirrored image with the first overlay on the
        // left.
        mParentLyts.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {

            public void onSwipeTop() {
            }

            public void onSwipeLeft() {
                if (mAdditionalDetails == null) return;
                // Each swipe loads the same front image URL again, which the memory and disk cache
                // options can serve without a new download.
                mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mAdditionalDetails.getPe_customizationfrontimage(), mPreviewIv, mImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Any dialog from an earlier swipe is dismissed before a new one is made,
                        // so quick repeated swipes leave at most one loading dialog on screen.
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        mProgressDialog = new ProgressDialog(PreviewActivity.this);
                        mProgressDialog.setMessage("Loading preview...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        // A failed load closes the whole preview rather than leaving a blank
                        // image.
                        finish();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {

                        mProgressDialog.dismiss();
                        mPreviewMugLeftIv.setVisibility(View.GONE);
                        mPreviewIv.setImageBitmap(loadedImage);
                        // A horizontal scale of -1 mirrors the front image, so the same file is
                        // shown facing the other way for the right-hand view.
                        mPreviewIv.setScaleX(-1.0f);
                        // The slide-in animations run only when the right overlay was not already
                        // showing, so a second left swipe in a row does not animate again.
                        if (mPreviewMugRightIv.getVisibility() != View.VISIBLE) {
                            mPreviewIv.setAnimation(PhotoUtil.inFromRightAnimation());
                            mPreviewMugRightIv.setAnimation(PhotoUtil.inFromRightAnimation());
                        }
                        // The overlay background is black when the product's layouts include the
                        // Black Mug entry and white otherwise.
                        if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts().contains("Black Mug")) {
                            mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
                        } else {
                            mPreviewMugRightIv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                        }
                        mPreviewMugRightIv.setVisibility(View.VISIBLE);
                        mPreviewMugRightIv.setImageBitmap(AppProperty.secondBitmap);

                    }

                });

                // These steps run at once, before the load finishes, so the left overlay
                // disappears and the background colour is set straight away; the completion
                // handler repeats the colour choice and then shows the right overlay.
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

            public void onSwipeRight() {
                if (mAdditionalDetails == null) return;
                mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + mAdditionalDetails.getPe_customizationfrontimage(), mPreviewIv, mImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        mProgressDialog = new ProgressDialog(PreviewActivity.this);
                        mProgressDialog.setMessage("Loading preview...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {

                        mProgressDialog.dismiss();
                        mPreviewMugRightIv.setVisibility(View.GONE);
                        mPreviewIv.setImageBitmap(loadedImage);
                        // A scale of 1 undoes the mirroring applied by a left swipe.
                        mPreviewIv.setScaleX(1.0f);
                        // As with the left swipe, animations run only when the left overlay was
                        // hidden, that is, when coming from the right-hand view.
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
                // Runs before the load completes, hiding the right overlay immediately; the left
                // overlay is shown again only in onLoadingComplete.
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

            public void onSwipeBottom() {

            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the preview container goes to the listener's gestureDetector, and
                // its result decides whether the event is consumed.
                return gestureDetector.onTouchEvent(event);
            }

        });

        // Starting state of the bottom bar: the add layout shows, the single-add layout keeps its
        // space but is invisible, and the add-to-cart button layout is gone.
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // All five cart and buy buttons share the onClick switch in this activity.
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
        // The badge shows the number of product entries in orderedCart, not the sum of their
        // quantities; the totals come from the strings stored in AppProperty by countData.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(AppProperty.total_amount);
        // A NumberFormatException from the delivery charge step is only logged, leaving the
        // delivery views as the branch set them.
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
        buyAnimation = AnimationUtils.loadAnimation(this, R.anim.dock_bottom_exit);

        // hide the quantity data when quote stock requests are created
        checkIsStockRequest();

        // When the enter animation ends, the add and remove controls replace the add layout and
        // the quantity data row is hidden.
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

        exitToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Raised here and cleared in onAnimationEnd, bracketing the whole exit animation
                // for hideSingleSizeLyt.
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
                // With the customization feature shown, the buy-now layout is hidden and the
                // view-cart layout shown; without it only the view-cart layout is set visible.
                if (Util.hasFeatureShow(getString(R.string.show_customization))) {
                    mMaterialBuyNowLyt.setVisibility(View.GONE);
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
                } else
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Prices show only when showPrice is on and either the buyer status is Active,
        // registration is required (noUserRegistration false), or prices may be shown without
        // login; INVISIBLE keeps the layout's space.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else {
            if (AppProperty.buyerstatus.equalsIgnoreCase("Active") || !ClientConfig.noUserRegistration) {
                lytAmount.setVisibility(View.VISIBLE);
            } else if (ClientConfig.showPriceWithoutLogin) {
                lytAmount.setVisibility(View.VISIBLE);
            } else {
                lytAmount.setVisibility(View.INVISIBLE);
            }
        }
        // The starting quantity comes from the CUSTOMIZATION_QTY intent extra, with 0 when the
        // extra is missing.
        etQtyText.setText(String.valueOf(getIntent().getIntExtra(BaseCustomizationActivity.CUSTOMIZATION_QTY, 0)));
        etQtyText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A lone "0" is cleared on touch so the user types a fresh number; any other text
                // is kept.
                if (etQtyText.getText().toString().trim().equals("0"))
                    etQtyText.setText("");

                mAdd_cart_btn_lyt.setVisibility(View.VISIBLE);
                mMaterial_minus_lyt.setVisibility(View.GONE);
                mMaterial_plus_lyt.setVisibility(View.GONE);
                // Returning false lets the EditText still handle the touch itself, so it gets
                // focus and the cursor.
                return false;
            };
        });

        // selectedProductId must be set before showBottomLayoutSingle, which looks up the
        // product's size rows and cart entry by it.
        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
        Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiImageUrl();
        showBottomLayoutSingle();

        try {
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field is first filled with the multiplexer, so the step below is added
                // on top of it; with multiplexer 6 an empty field becomes "6" and then 12.
                if (etQtyText.getText().toString().equals(""))
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                // The step is 1 when the multiplexer is 0 or 1 and the multiplexer itself
                // otherwise; with multiplexer 6, "12" becomes 18, and with multiplexer 1, "12"
                // becomes 13.
                int num = Integer.parseInt(etQtyText.getText().toString());
                // increase the quantity by the multiplexer step
                if ((Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1) || (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0)) {
                    num = num + 1;
                } else {
                    num = num + Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                // With the stock module on, a refused increase shows a toast and leaves both the
                // field and the cart unchanged.
                if (ClientConfig.enablestockModule) {
                    // An increase is blocked only when the product does not take out-of-stock
                    // orders and the new quantity exceeds the first size row's available stock.
                    if (!Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder() && Constants.productData.get(selectedProductId) != null && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()) {
                        Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only positive results are written back; the add-single click then pushes
                        // the new quantity into the cart straight away.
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

        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field is filled with the multiplexer before stepping down, so with
                // multiplexer 6 an empty field goes to "6" and then to 0.
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                // The step rule matches the plus handler; with multiplexer 6, "12" gives 6 and "6"
                // gives 0, while "3" gives -3, which is neither zero nor positive, so the field
                // keeps "3" and the add-single click adds 3 again.
                if ((Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 1) || (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() == 0)) {
                    num = num - 1;
                } else {
                    num = num - Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
                }
                if (ClientConfig.enablestockModule) {
                    // A decrease is refused only when the new quantity is above both the current
                    // one and the first size row's available stock, unless the product takes
                    // out-of-stock orders.
                    if (Constants.productData.get(selectedProductId) != null && num > Integer.parseInt(etQtyText.getText().toString()) && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(AppProperty.imagePosinPager).isOutOfStockTakeOrder()) {
                        Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reaching zero removes the product: it leaves orderedCart and its
                        // itemData row, its stored quantity is reset, the totals are recounted,
                        // its database row is deleted and the badge and main menu refresh.
                        if (num == 0) {
                            etQtyText.setText(String.format("%d", num));
                            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                    int pid = QueryCartFragment.itemData.get(i).getItemId();
                                    if (pid == selectedProductId) {
                                        // Both removals must come before countData, since the
                                        // amount is summed from orderedCart and the count from
                                        // itemData.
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
                                        // Stops at the first itemData row with this product id;
                                        // any later rows with the same id stay in the list.
                                        break;
                                    }
                                }
                            }
                        } else if (num > 0) {
                            etQtyText.setText(String.format("%d", num));
                        }
                        // This click runs even after a removal; with the field at "0" the
                        // add-single handler shows Invalid Quantity and adds nothing.
                        mMaterialAddSingle.performClick();

                    }
                } else {
                    // Same zero and positive handling as the stock module branch above, without
                    // any stock check.
                    if (num == 0) {
                        etQtyText.setText(String.format("%d", num));
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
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

        mMaterialAddToCart.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The list is cleared so it holds exactly one path: the current customized
                        // view drawn to a bitmap and saved to a file.
                        AppProperty.arrayImageToShow.clear();
                        AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                        // Without a mask the final customization bitmap becomes the print image
                        // directly; with a mask the print image is built by LoadBitmap instead.
                        if (mMaskingUrl == null || mMaskingUrl.equalsIgnoreCase("")) {
                            AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                            AppProperty.arrayImageToPrint.clear();
                            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());

                            setOf = 1;
                            replaceQty = false;
                            Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                            selectedProductId = p.getProductId();
                            String saleType = p.getSaleType();
                            // The sale type comparison ignores case, so "set", "ALL" and "1" make
                            // isSet true while a value such as "Single" leaves it false.
                            isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
                            if (Constants.productData.get(p.getProductId()) != null) {
                                // setOf becomes the number of size rows for the product; a product
                                // with three size rows gives setOf 3.
                                setOf = Constants.productData.get(p.getProductId()).size();
                            }
                            // An existing cart entry gives an Item Already Added message in quote
                            // stock mode and the replace dialog otherwise; a new product goes to
                            // addToCart.
                            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                if (ClientConfig.createQuoteStockRequest) {
                                    wsObj.displayMessage(PreviewActivity.mTVDeliveryCharge, "Item Already Added", 1);
                                } else
                                    showDialog();
                            } else {
                                showQuantitySelectorDialog();
                            }
                        } else {
                            // Any exception in this branch is only logged, so nothing is added and
                            // no message is shown.
                            try {
                                if (productCustomizeBitmap != null && AppProperty.customization_final != null) {
                                    // Passing true makes LoadBitmap finish with the same
                                    // existing-entry decision as the branch above, after the
                                    // masked print image has been saved.
                                    new LoadBitmap().execute(true);
                                } else {
                                    setOf = 1;
                                    replaceQty = false;
                                    Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                                    selectedProductId = p.getProductId();
                                    String saleType = p.getSaleType();
                                    isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
                                    if (Constants.productData.get(p.getProductId()) != null) {
                                        setOf = Constants.productData.get(p.getProductId()).size();
                                    }
                                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                        if (ClientConfig.createQuoteStockRequest) {
                                            wsObj.displayMessage(PreviewActivity.mTVDeliveryCharge, "Item Already Added", 1);
                                        } else
                                            showDialog();
                                    } else {
                                        showQuantitySelectorDialog();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }
                }
        );

        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setOf starts at 1 here; addSingletoCart overwrites it with the size row count
                // when the product has size rows.
                setOf = 1;
                // Empty text and "0" are rejected with an Invalid Quantity message before any
                // image is saved.
                if (!etQtyText.getText().toString().equals("") && !etQtyText.getText().toString().equals("0")) {
                    try {
                        selectedProductId = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getProductId();
                        AppProperty.arrayImageToShow.clear();
                        AppProperty.arrayImageToShow.add(PhotoUtil.saveFile(PhotoUtil.viewToBitmap(mCustomizeParent)).getPath());
                        // The unmasked case saves customization_final as the print image and adds
                        // at once; the masked case defers to LoadBitmap(false), whose
                        // onPostExecute calls addSingletoCart.
                        if (mMaskingUrl == null || mMaskingUrl.equalsIgnoreCase("")) {
                            AppProperty.tempImageToPrint = Bitmap.createBitmap(AppProperty.customization_final);
                            AppProperty.arrayImageToPrint.clear();
                            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());
                            addSingletoCart();
                        } else {
                            if (productCustomizeBitmap != null && AppProperty.customization_final != null) {
                                new LoadBitmap().execute(false);
                            } else {
                                addSingletoCart();
                            }
                        }
                    } catch (Exception e) {
                        // If saving either image fails, the print list is cleared and the product
                        // is still added, so the cart entry exists without a print image.
                        AppProperty.arrayImageToPrint.clear();
                        addSingletoCart();
                        e.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(PreviewActivity.mTVDeliveryCharge, "Invalid Quantity", 0);
                }

            }
        });

    }

    public void addSingletoCart() {
        int multiplex_qty;
        int req_quantity = 0;
        // Reads the field as an integer; a quantity of 0 is swapped for the multiplexer, so with
        // multiplexer 4 a "0" is treated as 4.
        int qty = Integer.parseInt(etQtyText.getText().toString());
        if (qty == 0) {
            qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
        }

        // One merchant path accepts only whole multiples of the multiplexer; with multiplexer 6,
        // 14 leaves remainder 2 and is refused, 12 is accepted, and a multiplexer of 0 skips the
        // check.
        if ((ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA"))) {
            if (etQtyText.getText().toString().equalsIgnoreCase("")) {
                wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Invalid Quantity ", 1);
                return;
            }
            int cart_qty = Integer.parseInt(etQtyText.getText().toString());
            multiplex_qty = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer();
            req_quantity = multiplex_qty > 0 ? cart_qty % multiplex_qty : 0;
            if (req_quantity != 0) {
                wsObj.displayMessage(mTVTotalCount, "Item can be added only in Multiples of " + multiplex_qty + " Please check the qty. ", 1);
                return;
            }
        }


        // replaceQty is cleared and then set again only when the product is already in
        // orderedCart, so CommonUtils overwrites the existing quantity rather than adding to it.
        replaceQty = false;
        Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        int minQty = p.getMinQuantity();
        // A minimum quantity of 0 or less disables the check; with a minimum of 5, a quantity of 3
        // is refused with a message and nothing is added.
        if (minQty > 0 && qty < minQty) {
            wsObj.displayMessage(mTVTotalCount, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
        } else {
            selectedProductId = p.getProductId();
            String saleType = p.getSaleType();
            // Same sale type rule as the buy-now flow: All, Set or 1 in any case makes the product
            // a set.
            isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
            if (Constants.productData.get(p.getProductId()) != null) {
                setOf = Constants.productData.get(p.getProductId()).size();
            }
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                replaceQty = true;
            }
            // Products with exactly one size row use addDirect; products with no size rows or
            // several of them go to addDirectNoData with zero prices.
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
                if (ClientConfig.enablestockModule) {
                    // With the stock module on, the single row is added when out-of-stock orders
                    // are allowed or its available stock is above zero; the quantity is not
                    // compared with the stock here.
                    if (p.isOutOfStockTakeOrder() || (Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0)) {

                        // The single-size controls are shown before addDirect so the bar reflects
                        // the quantity being added.
                        showSingleSizeLyt();
                        CommonUtils.addDirect(qty, selectedProductId, badgeCart, PreviewActivity.this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);

                    } else {
                        Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    }
                }  else {
                    showSingleSizeLyt();
                    CommonUtils.addDirect(qty, selectedProductId, badgeCart, PreviewActivity.this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                }
            } else {
                // The three 0.0 values and the "0" and empty string arguments are passed as they
                // stand, together with the product's stock type.
                CommonUtils.addDirectNoData(qty, selectedProductId, badgeCart, PreviewActivity.this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, 0.0, 0.0, 0.0, p.getStockType(), "0","");
            }
        }
    }

    /**
     * Opens the Item Exists in Cart dialog under the fragment tag "dialog", titled with the alert
     * string.
     */
    public void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }
    /**
     * Static nested so the framework can recreate it without an outer instance; it reaches the
     * activity only through nMugActivity.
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
            // The title resource id is read from the arguments bundle, which newInstance filled
            // and which survives recreation of the fragment.
            int title = getArguments().getInt("title");

            AlertDialog.Builder builder = null;
            // From Lollipop on the dialog uses the light Material dialog theme; older versions use
            // the activity's default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(nMugActivity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(nMugActivity);
            }


            return builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Replacing sets replaceQty before the add so the cart
                                    // quantity is overwritten rather than added to.
                                    replaceQty = true;
                                    nMugActivity.showQuantitySelectorDialog();
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancel calls doNegativeClick, whose body is empty, so the
                                    // cart is left unchanged.
                                    nMugActivity.doNegativeClick();
                                }
                            }
                    )
                    .create();
        }
    }

    /**
     * Sets the stored quantity of the selected product to "0" in both the productsnew map and the
     * productsToDisplay list, stopping at the first match in each.
     */
    public void resetProductQty() {
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            // The map's values are turned into an array on each pass to reach the i-th product;
            // the match is written back under selectedProductId.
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
     * Recomputes the cart totals: the amount from every cart row in orderedCart, the count from
     * the quantities in QueryCartFragment.itemData.
     */
    public void countData() {
        int totalCount = 0;
        float totalAmount = 0;
        String key; // product id
        OrderedCart orderedCart;
        Cart cart;

        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            key = String.valueOf(AppProperty.orderedCart.keyAt(i));
            orderedCart = AppProperty.orderedCart.get(Integer.parseInt(key));
            for (int j = 0, s = orderedCart.getCarts().size(); j < s; j++) {
                cart = orderedCart.getCarts().get(j);
                // A null or empty price is written back into the cart row as "0.00", so later
                // reads of that row see a number.
                if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
                    cart.setCartPrice1("0.00");
                }
                // Each row adds quantity times price; a row with quantity 2 at "10.50" and one
                // with quantity 1 at "" give 21.0 + 0 = 21.0.
                totalAmount += (Integer.parseInt(cart.getCartQty()) * Float.parseFloat(cart.getCartPrice1()));
            }
        }
        // Quantities are parsed with Integer.parseInt, so a non-integer quantity in any row throws
        // here.
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            totalCount += Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
        }
        mTVTotalCount.setText(String.valueOf(totalCount));
        mTVTotalAmount.setText(String.valueOf(Util.formater.format(totalAmount)));

        // The formatted totals are kept in AppProperty so the next screen's init can show them
        // without recounting.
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
     * The id is passed as a string; a failure in the database is only logged, so the in-memory
     * removal done by the caller still stands.
     */
    public void removeFromDB(int selectedProductId) {
        try {
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a seven-step TapTargetView tour over the customization tool views, each with a white
     * target circle, a shadow and an untinted icon.
     */
    public void showSequienceTutorial() {

        TapTargetSequence sequence = new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.layout_iv), "Layout")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_layout)),
                        TapTarget.forView(findViewById(R.id.template_iv), "Template", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_background)),
                        TapTarget.forView(findViewById(R.id.color_iv), "Color", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_color)),
                        TapTarget.forView(findViewById(R.id.text_iv), "Text", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_text)),
                        TapTarget.forView(findViewById(R.id.sticker_iv), "Sticker", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_sticker)),
                        TapTarget.forView(findViewById(R.id.effect_iv), "Effect", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_sticker)),
                        TapTarget.forView(findViewById(R.id.background_iv), "Background", "Up")
                                .drawShadow(true)
                                .targetCircleColorInt(Color.WHITE)
                                .tintTarget(false)
                                .icon(getDrawable(R.drawable.ic_hidecolor))
                        )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // Only finishing the whole sequence stores customization_tutorial as true;
                        // a cancelled tour leaves the preference unchanged.
                        PreferenceManager.setBooleanPreference(mContext, "customization_tutorial", true);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }
                });
        sequence.start();

    }

    public void showSellerSelection(int position) {
        SellerSelectionDialog sellerSelectionDialog = new SellerSelectionDialog(getApplicationContext());
        if (sellerSelectionDialog != null) {
            // Uses the given position, not imagePosinPager, to pick the product whose seller list
            // is shown.
            sellerSelectionDialog.show(position, Constants.productsToDisplay.get(position).getSeller(), null);
        }
    }

    /**
     * Both the replace dialog and the buy-now flow reach addToCart through this method.
     */
    public void showQuantitySelectorDialog() {
        addToCart();
    }

    public void doNegativeClick() {
    }

    public void addToCart() {
        //code to select one quantity at each cart item added if stock request enabled
        if (ClientConfig.createQuoteStockRequest) {
            // In quote stock mode each add uses a quantity of 1, whatever the field holds.
            CommonUtils.addDirect(1, selectedProductId, badgeCart, PreviewActivity.this, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, AppProperty.imagePosinPager, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
        } else {
            // Products with two or more size rows open a quantity selector; customQtySelector
            // picks the shirt variant, and the other variant gets a listener whose callbacks do
            // nothing.
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {
                if (ClientConfig.customQtySelector) {
                    CommonUtils.QuantitySelectorForShirts.newInstance(PreviewActivity.this, "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                } else {
                    CommonUtils.QuantitySelector.newInstance(PreviewActivity.this, "Alert", replaceQty, selectedProductId, badgeCart, AppProperty.imagePosinPager, null, mTVTotalCount, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product product) {

                        }

                        @Override
                        public void cancelCart() {
                        }
                    });
                }
            } else if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {


                // For a product already in the cart, its first cart row's quantity is copied into
                // the field only when that row's price is not "", "0", "0.0" or "0.00".
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00")) {
                    etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
                }


                showSingleSizeLyt();

            } else {
                // A product with at most one size row and no cart entry gets the multiplexer as
                // its starting quantity, or "0" when the multiplexer is 0 or less, and is added at
                // once.
                try {
                    if (Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer() > 0) {

                        etQtyText.setText(String.valueOf(Constants.productsToDisplay.get(AppProperty.imagePosinPager).getMultiplexer()));

                    } else {
                        etQtyText.setText("0");
                    }

                } catch (Exception ex) {
                    etQtyText.setText("0");
                    ex.printStackTrace();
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
     * Fills mProductDataList with the product's size rows that match a CheckBox in sizeCheckLyt,
     * setting each row's selected quantity to 1 when its box is checked and 0 when not.
     */
    private void addSelectedProducts(ViewGroup sizeCheckLyt, ArrayList<ProductData> mProductDataList) {
        try {
            CheckBox checkBox;
            View v;
            String sizeValue;

            int count = sizeCheckLyt.getChildCount();
            for (int i = 0; i < count; i++) {
                v = sizeCheckLyt.getChildAt(i);
                // Children that are not CheckBox views are skipped.
                if (v instanceof CheckBox) {
                    checkBox = (CheckBox) v;
                    sizeValue = checkBox.getText().toString().trim();
                    for (ProductData productData : Constants.productData.get(selectedProductId)) {
                        // Matching ignores case and surrounding spaces, so a box reading " m "
                        // matches a size value of "M".
                        if (productData.getSizeUnitValue().trim().equalsIgnoreCase(sizeValue.trim())) {
                            if (checkBox.isChecked()) {
                                isSizeSelected = true;
                                productData.setSelectedQuantity(1);
                            } else {
                                productData.setSelectedQuantity(0);
                            }
                            // Both checked and unchecked rows are added, so callers must read the
                            // selected quantity to tell them apart; an exception, such as no size
                            // rows for the product, is logged and leaves the list as far as it
                            // got.
                            mProductDataList.add(productData);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the add and remove controls in place of the add layout and data row, then lets
     * addCustomizationBottomBar adjust the bar.
     */
    public void showSingleSizeLyt() {
        addSingle.setVisibility(View.VISIBLE);
        material_add_lyt.setVisibility(View.GONE);
        lytData.setVisibility(View.GONE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        mMaterial_minus_lyt.setVisibility(View.VISIBLE);
        mMaterial_plus_lyt.setVisibility(View.VISIBLE);
        // This runs last so it can override the addSingle visibility set above; with the feature
        // shown and the field at "0", addSingle ends up gone and buy-now shows.
        addCustomizationBottomBar(View.VISIBLE, View.GONE);
    }

    /**
     * Animations on the three layouts are cleared first so a running one cannot leave them in a
     * mixed state.
     */
    public void hideSingleSizeLyt() {
        addSingle.clearAnimation();
        mMaterialBuyNowLyt.clearAnimation();
        mAdd_cart_btn_lyt.clearAnimation();
        // The exit animation starts only when the single layout is showing and no exit is already
        // running; its end listener swaps the layouts back.
        if ((addSingle.getVisibility() == View.VISIBLE) && !isHiding) {
            addSingle.startAnimation(exitToBottom);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the quantity data row's space in the layout in quote stock
     * mode.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            lytData.setVisibility(View.INVISIBLE);
        } else {
            lytData.setVisibility(View.VISIBLE);
        }
    }

    public void showBottomLayoutSingle() {
        // Two or more size rows mean the single-size controls are hidden and the field is seeded
        // with the multiplexer, or "0" when it is 0 or less.
        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {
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
            // Otherwise the field shows the first cart row's quantity for a product already in the
            // cart, or "0", and the single-size controls are shown.
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null)
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
            else {
                etQtyText.setText("0");
            }
            showSingleSizeLyt();


        }

    }

    /**
     * Acts only when the customization feature is shown; the two arguments are the visibilities to
     * use for the buy-now and addSingle layouts when the quantity is empty or zero.
     */
    private void addCustomizationBottomBar(int buyNow, int add_remove) {
        if (Util.hasFeatureShow(getString(R.string.show_customization))) {
            // A real quantity shows the view-cart layout and hides buy-now, leaving addSingle as
            // the caller set it.
            if (!etQtyText.getText().toString().trim().isEmpty() && !etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
                mMaterialBuyNowLyt.setVisibility(View.GONE);
                mMaterialCartLyt.setVisibility(View.VISIBLE);
            } else {

                // With the field at "0" and arguments VISIBLE and GONE, buy-now shows, addSingle
                // is removed and the view-cart layout is hidden.
                mMaterialBuyNowLyt.setVisibility(buyNow);
                addSingle.setVisibility(add_remove);
                mMaterialCartLyt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the preview without setting a result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Landscape is requested first and then SCREEN_ORIENTATION_LOCKED holds that orientation,
        // so the preview does not rotate while shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        // The three cart buttons return RESULT_OK only for a non-empty cart; otherwise a No Items
        // added to Cart message is shown and the preview stays open.
        switch (v.getId()) {
            case R.id.materialCart:
            case R.id.add_to_cart_iv:
            case R.id.view_cart_btn:
                // The cart buttons return RESULT_OK to the caller only when the cart holds items,
                // and they clear the loading image paths first.
                if (AppProperty.orderedCart.size() > 0) {
                    AppProperty.loading_imagepath.clear();
                    setResult(RESULT_OK);
                    finish();
                } else
                    wsObj.displayMessage(mTVTotalAmount, "No Items added to Cart", 1);

                break;
            case R.id.add_to_cart_btn:
                // Uses the same quantity checks and image saving as the other add controls.
                mMaterialAddSingle.performClick();

                break;
            case R.id.buy_now_btn:
                // Buy now with no quantity uses 1, so the add-single check for empty or "0"
                // passes.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    etQtyText.setText("1");
                }
                mMaterialAddSingle.performClick();

                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Delegates to PhotoUtil.resizeBitmap; LoadBitmap calls it with a bitmap's own width and
     * height as well as with another bitmap's size.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return PhotoUtil.resizeBitmap(bm, newWidth, newHeight);
    }

    /**
     * Shows a spinner with the given message that the user cannot cancel; dissmissProgressDialog
     * closes it.
     */
    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    public void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    public void dissmissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            // The reference is cleared so isProgressShowing reports false afterwards.
            progressDialog = null;
        }

    }

    /**
     * False when no dialog has been made or the last one was dismissed through
     * dissmissProgressDialog.
     */
    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Builds the masked print image on a worker thread, then in onPostExecute continues either the
     * multi-size flow or addSingletoCart.
     */
    class LoadBitmap extends AsyncTask<Boolean, Boolean, Boolean> {
        /**
         * Copied from the execute argument: true for the buy-now flow, false for the add-single
         * flow.
         */
        boolean isMulti = false;

        @Override
        protected Boolean doInBackground(Boolean... params) {
            isMulti = params[0];

            // The print image starts as a copy of the first mask at its own size, so its pixels
            // can be tested and rewritten.
            AppProperty.tempImageToPrint = getResizedBitmap(productCustomizeBitmap, productCustomizeBitmap.getWidth(), productCustomizeBitmap.getHeight());

            // The first overlay bitmap is scaled to the mask's size so both share pixel
            // coordinates; a 200 by 200 overlay over a 100 by 100 mask becomes 100 by 100.
            Bitmap b1 = getResizedBitmap(AppProperty.firstBitmap, AppProperty.tempImageToPrint.getWidth(), AppProperty.tempImageToPrint.getHeight());

            // fill the transparent pixels with the customized image and clear the rest
            for (int x = 0; x < AppProperty.tempImageToPrint.getWidth(); x++) {
                for (int y = 0; y < AppProperty.tempImageToPrint.getHeight(); y++) {
                    // A pixel value of 0 is fully transparent; there the mask pixel takes the
                    // overlay's pixel, and every other mask pixel becomes transparent, so only the
                    // mask's transparent area keeps the design.
                    if (AppProperty.tempImageToPrint.getPixel(x, y) == 0) {
                        AppProperty.tempImageToPrint.setPixel(x, y, b1.getPixel(x, y));
                    } else {
                        AppProperty.tempImageToPrint.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }



            // crop again with the final mask when both mask URLs are set
            if (!mMaskingUrl.isEmpty() && !mReMaskingUrl.isEmpty()) {

                // The second mask is copied at its own size and is the bitmap rewritten by this
                // pass.
                Bitmap i2 = getResizedBitmap(productCustomizeBitmapFinal, productCustomizeBitmapFinal.getWidth(), productCustomizeBitmapFinal.getHeight());
                // The first pass result is scaled to the second mask's size so the two line up
                // pixel by pixel.
                Bitmap b2 = getResizedBitmap(AppProperty.tempImageToPrint, i2.getWidth(), i2.getHeight());
                for (int x = 0; x < i2.getWidth(); x++) {
                    for (int y = 0; y < i2.getHeight(); y++) {
                        // Same rule as the first pass: transparent pixels of the second mask take
                        // the first result, all others are cleared.
                        if (i2.getPixel(x, y) == 0) {
                            i2.setPixel(x, y, b2.getPixel(x, y));
                        } else {
                            i2.setPixel(x, y, Color.TRANSPARENT);
                        }
                    }
                }

                // The result of the second pass replaces the first one as the print image.
                AppProperty.tempImageToPrint = Bitmap.createBitmap(i2);
            }
            // Exactly one print path is kept: the final masked bitmap saved to a file.
            AppProperty.arrayImageToPrint.clear();
            AppProperty.arrayImageToPrint.add(PhotoUtil.saveFile(AppProperty.tempImageToPrint).getPath());

            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The print image is cleared before the task starts, and the non-cancelable dialog
            // blocks other input until onPostExecute dismisses it.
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
            // The dialog closes first; both branches then run on the main thread and may open
            // further dialogs.
            progressDialog.dismiss();
            // The multi branch repeats the buy-now decision on the current pager product: replace
            // dialog or Item Already Added message for an existing cart entry, addToCart for a new
            // one.
            if (isMulti) {
                setOf = 1;
                replaceQty = false;
                Product p = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
                selectedProductId = p.getProductId();
                String saleType = p.getSaleType();
                isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
                if (Constants.productData.get(p.getProductId()) != null) {
                    setOf = Constants.productData.get(p.getProductId()).size();
                }
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    if (ClientConfig.createQuoteStockRequest) {
                        wsObj.displayMessage(PreviewActivity.mTVDeliveryCharge, "Item Already Added", 1);
                    } else
                        showDialog();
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

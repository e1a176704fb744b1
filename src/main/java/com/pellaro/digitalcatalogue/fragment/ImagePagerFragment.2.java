package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;

public class ImagePagerFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * These static fields point at the most recently initialised fragment and its views. Each init
     * call overwrites them.
     */
    public static ImagePagerFragment imagePagerFragment;
    public static ImageView imageFullSize;
    public static ViewPager pager;
    public static DatabaseHelper db;
    private static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    static Activity mainActivity;
    static int selectedProductId = 0;
    static EditText etQtyText;
    static boolean replaceQty = false;
    static DisplayImageOptions options;
    private static WebServices wsObj = new WebServices();
    public String mScreenName = "Product";
    BadgeView badgeCart;
    View view;
    boolean isHiding = false;
    boolean isSet = false;
    int setOf = 1;
    LinearLayout addSingle, lytData, lytAmount, deliveryLyt;
    LinearLayoutManager layoutManager;
    Animation enterFromBottom;
    Animation exitToBottom;
    Button mCartBtn, mViewCartBtn;
    ImageView mCartIV;
    ImageButton mMaterialPlus, mMaterialMinus, mMaterialAddSingle;
    Button mMaterialAddToCart;
    ImageButton materialCart;
    private Button mBuyNowBtn;
    private MaterialRippleLayout mMaterialCartLyt, mMaterialSingleLyt,
            mAdd_cart_btn_lyt, mMaterial_minus_lyt, mMaterial_plus_lyt, mAttachmentLyt, mView_attachment_lyt, mDownload_attachment_lyt, material_add_lyt, mMaterialBuyNowLyt, mShareLyt, mDownloadLyt;
    private Context mContext;
    private ArrayList<Album> mAlbumArrayList;
    private int selectedSellerId = 0;
    private boolean isSizeSelected;
    private int mDataPosition = 0;
    private DatabaseHelper dbHelper;
    private ViewGroup root;
    private String mCurrency = "";
    private int mStoreOption = 0, mEnquiryOption = 0;
    private LinearLayout mShareDownloadLyt;
    private RelativeLayout mFooterLayout, mDownloadLayout;
    private Button mDownloadBtn, mViewDownloadBtn;
    private ImageView mCustomizationIv;
    private ArrayList<Product> mProductList, mProductListTemp;
    private ImagePagerAdapter pagerAdapter;

    /**
     * Must run after view is inflated, since every lookup goes through it. It also sets the static
     * fields, so the latest instance owns pager, etQtyText, db and the badge text views.
     */
    private void init() {

        mContext = getActivity();
        // FLAG_SECURE is set on the main activity's window, not the fragment's. It blocks
        // screenshots and shows the window blank in recent apps. Failures are only logged.
        if (!AppProperty.screenShotAllowed) {
            try {
                MainActivity.activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The symbol check is case-insensitive. Anything that is neither "INR" nor the code_hash
        // string falls back to the USD symbol.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash))) {
            mCurrency = getString(R.string.code_sign);
        } else {
            mCurrency = getString(R.string.USD);
        }

        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        /*Footer Layout*/
        mFooterLayout = (RelativeLayout) view.findViewById(R.id.footer);
        mDownloadLayout = (RelativeLayout) view.findViewById(R.id.footer_download);
        mDownloadBtn = (Button) view.findViewById(R.id.download_btn);
        mViewDownloadBtn = (Button) view.findViewById(R.id.view_btn);
        mDownload_attachment_lyt = (MaterialRippleLayout) view.findViewById(R.id.download_attachment_lyt);
        mView_attachment_lyt = (MaterialRippleLayout) view.findViewById(R.id.view_attachment_lyt);

        mStoreOption = PreferenceManager.getIntPreference(getActivity(), "selected_store");
        // A category in the hidden list, or whose name contains the catalogue word, is forced into
        // store mode. Both checks use lower case.
        if (ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase())
                || AppProperty.selCat.toLowerCase().contains(
                getString(R.string.catalogue).toLowerCase())) {
            mStoreOption = 1;
        }
        // Cart footer is replaced by the download footer in store/enquiry mode or when cart options are off
        if (mStoreOption != 0 || mEnquiryOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
            mFooterLayout.setVisibility(View.GONE);
            mDownloadLayout.setVisibility(View.VISIBLE);
        }

        dbHelper = new DatabaseHelper(MainActivity.activity);
        // One error drawable covers loading, empty URI and failure. RGB_565 uses 2 bytes per pixel
        // instead of 4, so a 1000x1000 image takes about 2 MB instead of 4 MB.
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
        imagePagerFragment = this;
        mainActivity = getActivity();
        try {
            if (AppProperty.clickedFromSearch) {
                MainActivity.setTitle(getString(R.string.search_products));
            } else {
                MainActivity.setTitle(AppProperty.selCat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset after the title is chosen, so the next opening shows the category title unless
        // search sets the flag again.
        AppProperty.clickedFromSearch = false;
        ((MainActivity) getActivity()).sendScreenName(mScreenName);
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        assert bundle != null;
        int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
        mProductList = new ArrayList<>();
        mAlbumArrayList = new ArrayList<>();
        mProductListTemp = new ArrayList<>();
        // mProductList and mProductListTemp end up as the same copy. The download, view and stock
        // handlers index Constants.productsToDisplay with the pager position, so both lists must
        // keep the same order.
        mProductListTemp = new ArrayList<>(Constants.productsToDisplay);
        mProductList = mProductListTemp;

        // bottom layout
        FrameLayout frame_cart = (FrameLayout) view.findViewById(R.id.frame_cart);
        FrameLayout frame_next = (FrameLayout) view.findViewById(R.id.frame_next);
        material_add_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_add_lyt);
        mMaterialSingleLyt = (MaterialRippleLayout) view.findViewById(R.id.material_add_single_lyt);
        mAdd_cart_btn_lyt = (MaterialRippleLayout) view.findViewById(R.id.add_cart_btn_lyt);
        mMaterial_plus_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_plus_lyt);
        mMaterial_minus_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_minus_lyt);
        mCartBtn = (Button) view.findViewById(R.id.add_to_cart_btn);
        mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
        mCartIV = (ImageView) view.findViewById(R.id.add_to_cart_iv);
        mMaterialCartLyt = (MaterialRippleLayout) view.findViewById(R.id.bottom_viewcart_lyt);
        mMaterialBuyNowLyt = (MaterialRippleLayout) view.findViewById(R.id.bottom_buynow_lyt);
        mBuyNowBtn = (Button) view.findViewById(R.id.buy_now_btn);

        frame_cart.setVisibility(View.VISIBLE);
        frame_next.setVisibility(View.GONE);
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);

        addSingle = (LinearLayout) view.findViewById(R.id.addSingle);
        lytData = (LinearLayout) view.findViewById(R.id.lytData);
        materialCart = (ImageButton) view.findViewById(R.id.materialCart);
        mCustomizationIv = (ImageView) view.findViewById(R.id.customize_iv);
        mMaterialAddToCart = (Button) view.findViewById(R.id.materialAdd);
        mMaterialAddSingle = (ImageButton) view.findViewById(R.id.material_add_single);
        mMaterialPlus = (ImageButton) view.findViewById(R.id.material_plus);
        mMaterialMinus = (ImageButton) view.findViewById(R.id.material_minus);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        materialCart.setOnClickListener(this);
        mCartBtn.setOnClickListener(this);
        mCartIV.setOnClickListener(this);
        mViewCartBtn.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);
        mTVTotalCount = (TextView) view.findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) view.findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) view.findViewById(R.id.tv_deliveryCharge);
        deliveryLyt = (LinearLayout) view.findViewById(R.id.deliveryChargeLyt);
        badgeCart = (BadgeView) view.findViewById(R.id.badge_cart);
        badgeCart.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);
        // Shows the number of products in the cart, not the summed quantities.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));

        mTVTotalCount.setText(AppProperty.total_count);

        mTVTotalAmount.setText(AppProperty.total_amount);

        // Visibility is set before the charge is calculated, so a parse failure leaves the field
        // shown with its earlier text.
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

        enterFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.dock_bottom_enter);
        exitToBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.dock_bottom_exit);

        lytAmount = (LinearLayout) view.findViewById(R.id.amtLyt);

        checkIsStockRequest();

        // When the enter animation ends, the quantity stepper replaces the add button and the data
        // row is hidden.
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
                addCustomizationBottomBar(0, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        exitToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // isHiding stays true for the whole exit animation and is cleared when it ends.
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
                } else
                    mMaterialCartLyt.setVisibility(View.VISIBLE);

                // For this merchant, a customizable product shows only Buy Now. Every other
                // product hides the cart layout just made visible. Gson returns null for a null or
                // empty details string, which takes the else branch.
                if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    Gson mGson = new Gson();
                    AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);

                    if (mAdditionalDetails != null && mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                        mMaterialBuyNowLyt.setVisibility(View.VISIBLE);
                        material_add_lyt.setVisibility(View.GONE);
                        addSingle.setVisibility(View.GONE);
                        mMaterialCartLyt.setVisibility(View.GONE);
                        mMaterial_minus_lyt.setVisibility(View.GONE);
                        mMaterial_plus_lyt.setVisibility(View.GONE);
                        mMaterialCartLyt.setVisibility(View.GONE);
                    } else mMaterialCartLyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // INVISIBLE keeps the amount row's space in the layout. A buyer who is not active, with no
        // registration required, sees prices only if showPriceWithoutLogin is set.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
            if (ClientConfig.showPriceWithoutLogin) {
                lytAmount.setVisibility(View.VISIBLE);
            } else lytAmount.setVisibility(View.INVISIBLE);
        } else {
            lytAmount.setVisibility(View.VISIBLE);
        }

        db = new DatabaseHelper(getActivity());
        AppProperty.pageviewed = "viewpager";

        etQtyText = (EditText) view.findViewById(R.id.fabEdt);
        etQtyText.setText("0");
        // Clears a lone "0" so typing replaces it. It then swaps the plus/minus steppers for the
        // add button. Returning false lets the EditText still take focus and place the cursor.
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
        pager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        // pagerPosition must be a valid index into mProductList. The get calls below throw
        // otherwise, including on an empty list.
        pager.setCurrentItem(pagerPosition);

        addCartAnimationImage();
        selectedProductId = mProductList.get(pagerPosition).getProductId();
        selectedSellerId = mProductList.get(pagerPosition).getSeller();
        mProductList.get(pagerPosition).getMultiImageUrl();
        showBottomLayoutSingle();

        if (Util.hasFeatureShow(getString(R.string.show_customization))) {
            Gson mGson = new Gson();
            AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pagerPosition).getAdditionalDetails(), AdditionalDetails.class);
            if (mAdditionalDetails != null && mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                mCustomizationIv.setVisibility(View.GONE);
                mBuyNowBtn.setText(R.string.customize_buy);
                mMaterialAddToCart.setText(R.string.customize_buy);
            } else {
                mBuyNowBtn.setText(R.string.buy_now);
                mMaterialAddToCart.setText(R.string.buy_now);
                mCustomizationIv.setVisibility(View.VISIBLE);
            }
        }

        // ViewPager calls onPageScrolled many times during a drag, and position is the leftmost
        // visible page. So while swiping back, selectedProductId and the bottom bar follow the
        // page being uncovered until the scroll settles.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mDataPosition = 0;
                isSizeSelected = false;
                selectedProductId = mProductList.get(position).getProductId();
                selectedSellerId = mProductList.get(position).getSeller();
                addCartAnimationImage();
                showBottomLayoutSingle();

                if (Util.hasFeatureShow(getString(R.string.show_customization))) {
                    Gson mGson = new Gson();
                    AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(position).getAdditionalDetails(), AdditionalDetails.class);
                    if (mAdditionalDetails != null && mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                        mCustomizationIv.setVisibility(View.GONE);
                        mBuyNowBtn.setText(R.string.customize_buy);
                        mMaterialAddToCart.setText(R.string.customize_buy);
                    } else {
                        mBuyNowBtn.setText(R.string.buy_now);
                        mMaterialAddToCart.setText(R.string.buy_now);
                        mCustomizationIv.setVisibility(View.VISIBLE);
                    }
                }

                if (ClientConfig.showPinterestView) {
                    mShareDownloadLyt.setVisibility(View.VISIBLE);
                    if (AppProperty.pinterest_share) {
                        mShareLyt.setVisibility(View.VISIBLE);
                    }
                    if (AppProperty.pinterest_download) {
                        mDownloadLyt.setVisibility(View.VISIBLE);
                    }
                    // An attachment counts as missing when it is null, its id is null, blank, or
                    // the literal text "null".
                    if (mProductList.get(position).getAttachment() != null && mProductList.get(position).getAttachment().getId() != null
                            && !mProductList.get(position).getAttachment().getId().trim().equalsIgnoreCase("null")
                            && !mProductList.get(position).getAttachment().getId().trim().isEmpty()) {
                        mAttachmentLyt.setVisibility(View.VISIBLE);
                        mView_attachment_lyt.setVisibility(View.VISIBLE);
                    } else {
                        mAttachmentLyt.setVisibility(View.GONE);
                    }
                }

                // Follows pinterest_download alone, whether or not the Pinterest view is enabled.
                if (AppProperty.pinterest_download) {
                    mDownload_attachment_lyt.setVisibility(View.VISIBLE);
                } else {
                    mDownload_attachment_lyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                addCartAnimationImage();
                isSizeSelected = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Resets the data position on every drag, settle and idle transition.
                mDataPosition = 0;
            }
        });


        imageFullSize = (ImageView) view.findViewById(R.id.fullsize);
        imageFullSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // When the in-memory cache misses, the disk-cache file is decoded instead. If
                    // the lookup or decode throws, ImageFullSize.bitmap keeps whatever value it
                    // held before, and that value decides the launch below.
                    Product p = mProductList.get(pager.getCurrentItem());
                    Bitmap mSaveBit = CommonUtils.getCacheBitmapImage(p.getImageURL());
                    if (mSaveBit == null) {
                        File imageFile;
                        imageFile = CommonUtils.getCacheFileImage(p.getImageURL());
                        ImageFullSize.bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The full-size screen reads the static bitmap, so it is opened only when there is
                // one to show.
                if (ImageFullSize.bitmap != null) {
                    Intent intent = new Intent(getActivity(), ImageFullSize.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        try {
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wsObj.isOnline()) {
                    // The URL is host + merchant path + "/DownloadAttachment?attachmentId=" + id.
                    // The file name and the "attachment" tag go as the other two task parameters.
                    // The current product must have an attachment.
                    new DownloadFileFromURL().execute(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/DownloadAttachment?attachmentId=" + Constants.productsToDisplay.get(pager.getCurrentItem()).getAttachment().getId(), Constants.productsToDisplay.get(pager.getCurrentItem()).getAttachment().getFilename(), "attachment");
                } else {
                    wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }
            }
        });

        mViewDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks in Util.FILE_PATH for a file whose name matches the attachment's name,
                // ignoring case, and opens the first match. A missing folder or no match triggers
                // a download through the download button instead.
                String path = Util.FILE_PATH;
                File directory = new File(path);
                boolean fileExist = false;
                if (directory.exists()) {
                    File[] files = directory.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (Constants.productsToDisplay.get(pager.getCurrentItem()).getAttachment().getFilename().equalsIgnoreCase(files[i].getName())) {
                            Util.openFile(files[i].getName());
                            fileExist = true;
                            break;
                        } else {
                            fileExist = false;
                        }
                    }

                    if (!fileExist) {
                        mDownloadBtn.performClick();
                    }
                } else {
                    mDownloadBtn.performClick();
                }
            }
        });

        // An empty field is first seeded with the multiplexer and then stepped. With multiplexer
        // 6, an empty field becomes 6 and then 12. A multiplexer of 0 or 1 steps by one, and
        // non-numeric text makes parseInt throw.
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson mGson = new Gson();
                AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (mProductList.get(pager.getCurrentItem()).getMultiplexer() != 1 && mProductList.get(pager.getCurrentItem()).getMultiplexer() != 0) {
                    num = num + mProductList.get(pager.getCurrentItem()).getMultiplexer();
                } else {
                    num++;
                }

                // This only blocks when the first variant's available stock is exactly 0. It does
                // not compare num against the stock, unlike the minus handler.
                if (ClientConfig.enablestockModule && !Constants.productsToDisplay.get(pager.getCurrentItem()).isOutOfStockTakeOrder()
                        && Constants.productData.get(selectedProductId).get(0).getAvailableStock() == 0) {
                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    if (num > 0)
                        etQtyText.setText(String.format("%d", num));

                    mMaterialAddSingle.performClick();
                }
            }

        });
        // Minus steps down by the multiplexer, or by one when it is 0 or 1. With the field at 3
        // and multiplexer 6, num is -3: the field keeps 3, and the add-single click below still
        // runs with 3.
        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson mGson = new Gson();
                AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                }
                int num = Integer.parseInt(etQtyText.getText().toString());
                if (mProductList.get(pager.getCurrentItem()).getMultiplexer() != 1 && mProductList.get(pager.getCurrentItem()).getMultiplexer() != 0) {
                    num = num - mProductList.get(pager.getCurrentItem()).getMultiplexer();
                } else {
                    num--;
                }

                // Blocks when stepping down still leaves more than the first variant's available
                // stock, unless the product takes orders when out of stock.
                if (ClientConfig.enablestockModule && num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()
                        && !Constants.productsToDisplay.get(pager.getCurrentItem()).isOutOfStockTakeOrder()) {
                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    // Reaching exactly 0 removes the product from orderedCart, from the cart item
                    // list and from the database. The loop stops at the first matching item.
                    if (num == 0) {
                        etQtyText.setText(String.format("%d", num));
                        if (!(AppProperty.orderedCart.get(selectedProductId) == null)) {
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
                    } else if (num > 0)
                        etQtyText.setText(String.format("%d", num));
                    mMaterialAddSingle.performClick();
                }
            }
        });

        // Customizable products go to the customization flow, or to a dialog when already in the
        // cart. Other products get the quantity selector when new. If already added, they get a
        // message when quote stock requests are on, and the edit dialog otherwise.
        mMaterialAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOf = 1;
                replaceQty = false;
                Product p = mProductList.get(pager.getCurrentItem());
                selectedProductId = p.getProductId();
                selectedSellerId = p.getSeller();

                Gson mGson = new Gson();
                AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);

                if (Util.hasFeatureShow(getString(R.string.show_customization)) && mAdditionalDetails != null && mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts())) {
                    if (!(AppProperty.orderedCart.get(selectedProductId) == null)) {
                        customizationAlertDialog();
                    } else {
                        moveToCustomizationActivity(pager.getCurrentItem(), mAdditionalDetails);
                    }
                } else {

                    String saleType = p.getSaleType();
                    // A sale type of "All", "Set" or "1" marks a set. setOf becomes the number of
                    // entries stored for the product in productData, and stays 1 when there are
                    // none.
                    isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1"));
                    if (Constants.productData.get(p.getProductId()) != null) {
                        setOf = Constants.productData.get(p.getProductId()).size();
                    }

                    if (!(AppProperty.orderedCart.get(selectedProductId) == null)) {
                        if (ClientConfig.createQuoteStockRequest) {
                            wsObj.displayMessage(pager, "Item Already Added", 1);
                        } else {
                            showDialog();
                        }
                    } else {
                        showQuantitySelectorDialog();
                    }
                }
            }
        });

        // Also triggered by plus and minus after they update the field. Empty or "0" is rejected
        // before the badge animates and the item is added.
        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOf = 1;
                Gson mGson = new Gson();
                AdditionalDetails mAdditionalDetails = mGson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                if (Util.hasFeatureShow(getString(R.string.show_customization)) && mAdditionalDetails != null && mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts())) {
                    if (!(AppProperty.orderedCart.get(selectedProductId) == null)) {
                        customizationAlertDialog();
                    } else {
                        moveToCustomizationActivity(pager.getCurrentItem(), mAdditionalDetails);
                    }
                } else {
                    if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                        wsObj.displayMessage(pager, "Invalid Quantity", Toast.LENGTH_SHORT);
                    } else {
                        badgeAnimate();
                        addSingletoCart();
                    }
                }
            }
        });


        // Loads albums only when stamps are enabled and the device is online, passing "0" and
        // "10".
        if (ClientConfig.hasStamps) {
            if (wsObj.isOnline()) {
                new LoadAllAlbums().execute("0", "10");
            } else {
                showToast(MessageList.msgNoInternetConn);
            }
        }
    }

    //=============================LoadAllAlbums Class Starts Here =========================================================================//
    public class LoadAllAlbums extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            // Shows a progress dialog only if none is already showing. onPostExecute dismisses it
            // unconditionally.
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and clears and refills mAlbumArrayList in place. It always
         * returns null, so the result passed to onPostExecute carries nothing.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            mAlbumArrayList.clear();
            // Both parameters must be numeric strings, or parseInt throws on the background
            // thread.
            mAlbumArrayList.addAll(wsObj.getAllAlbums(Integer.parseInt(params[0]), Integer.parseInt(params[1])));

            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dissmissProgressDialog();
            super.onPostExecute(result);
        }

    }

    //=============================LoadAllAlbums Class Ends Here =========================================================================//

}

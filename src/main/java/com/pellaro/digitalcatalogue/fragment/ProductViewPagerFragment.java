/*
 * Shows the product grid for the selected category, subcategory or search, and lets the user add
 * products to the cart, filter, sort, share, download and collect products into albums. init wires
 * the views bound by ButterKnife, picks the grid span from preferences and app features, and
 * builds the adapters. setUpAdapter routes each row click by view id into the cart helpers
 * (addToCartSingleSize, addToQuickCart, addToCartMultipleSize), which write the shared selection
 * fields (selectedPos, selectedProductId, addAll, replaceQty, isSet, setOf) that addtoCart then
 * reads. Product lists live in static collections on Constants and cart state in
 * AppProperty.orderedCart and QueryCartFragment.itemData, so any change to them must be followed
 * by a notify on mItemProductAdapter and a countData call. AsyncTask inner classes fetch product
 * pages, filter options and albums off the main thread and update the views in onPostExecute.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.GreetingsActivity;
import com.pellaro.customization.KeyChainActivity;
import com.pellaro.customization.MugActivity;
import com.pellaro.customization.TShirtActivity;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.ProductInfoDialog;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectProductsForAlbumActivity;
import com.pellaro.digitalcatalogue.SellerSelectionDialog;
import com.pellaro.digitalcatalogue.SortProducts;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumAdapter;
import com.pellaro.digitalcatalogue.adapter.CategoryTabAdapter;
import com.pellaro.digitalcatalogue.adapter.EndlessRecyclerViewScrollListener;
import com.pellaro.digitalcatalogue.adapter.SubcategoryTabAdapter;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.filter.FilterType;
import com.pellaro.digitalcatalogue.filter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.filter.ProductFilterType;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ClickListener;
import com.pellaro.listner.RecyclerListner;
import com.pellaro.listner.RecyclerTouchListener;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.AppFeatures;
import com.milalor.util.CommonUtils;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.PriceComparator;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps a static reference to the live instance in productViewPagerFragment, set in onCreateView,
 * so that the static MyAlertDialogFragment can call back into it. Several flags are static for the
 * same reason, so they outlive a single instance and are shared by every copy of this fragment.
 */
public class ProductViewPagerFragment extends Fragment {

    /**
     * Current grid span count, kept between 1 and 3 by the grid toggles. It is static so other
     * screens read the same value, and it is written to the ImageGridDefaultLayoutt preference
     * whenever it changes so the next visit opens with the same layout.
     */
    public static int LIST_TYPE = 1;
    public static int scrollPos = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_CATEGORY_ID = "category_id";
    /**
     * Request codes told apart in onActivityResult: picking an album cover image, choosing
     * products for an album, and returning from FIlterActivity. The customization screens use the
     * literal 10003 instead.
     */
    private static final int SELECT_PICTURE = 1003;
    private final static int SELECT_PRODUCTS = 1004;
    private static final int REQUEST_FILTER = 545454;
    private static final String ARG_COLUMN_COUNT = "column-count";
    public String mParam1;
    @BindView(R.id.mylayout)
    public ViewGroup mParent;
    @BindView(R.id.category_lyt)
    public FrameLayout mCategoryLyt;
    @BindView(R.id.category_tabs)
    public RecyclerView mCategoryTab;
    @BindView(R.id.loadmoreindicator)
    public ProgressBar loadMoreIndicator;
    @BindView(R.id.subcategory_tabs)
    public RecyclerView mSubCategoryTab;
    @BindView(R.id.subcategory_lyt)
    public FrameLayout mSubCategoryLyt;
    @BindView(R.id.selectionlayout)
    public LinearLayout mSelectionLayout;
    @BindView(R.id.product_rv)
    public RecyclerView mProductRv;
    @BindView(R.id.product_filter_rv)
    public RecyclerView mProductFilterRv;
    @BindView(R.id.total_quantity_Tv)
    public TextView mTVTotalCount;
    @BindView(R.id.total_amount_tv)
    public TextView mTVTotalAmount;
    @BindView(R.id.tv_deliveryCharge)
    public TextView mTVDeliveryCharge;
    @BindView(R.id.badge_cart)
    public BadgeView badgeCart;
    @BindView(R.id.deliveryChargeLyt)
    public LinearLayout deliveryLyt;
    @BindView(R.id.add_to_cart_btn)
    public Button mViewCartBtn;
    @BindView(R.id.add_to_cart_iv)
    public ImageButton mViewCartIv;
    @BindView(R.id.amtLyt)
    public LinearLayout lytAmount;
    @BindView(R.id.cellfour)
    public Button four;
    @BindView(R.id.left_icon_scroll)
    public ImageView mLeftImageScrol;
    @BindView(R.id.cellfive)
    public Button five;
    @BindView(R.id.cellsix)
    public Button six;
    @BindView(R.id.cellone)
    public Button one;
    @BindView(R.id.cellthree)
    public Button three;
    @BindView(R.id.celltwo)
    public Button two;
    @BindView(R.id.right_icon_scroll)
    public ImageView mRightImageScrol;
    @BindView(R.id.cellText)
    public EditText etNum;
    @BindView(R.id.lytData)
    public LinearLayout mLayoutAmountData;
    @BindView(R.id.materialCart)
    public ImageButton materialCart;
    /**
     * Read by addtoCart. addAll is true when a product has at most one variant row in
     * Constants.productData, so it is added straight away instead of through a quantity selector.
     * replaceQty is true when the product is already in the cart, so its quantity is replaced
     * rather than added; it is static so MyAlertDialogFragment can set it.
     */
    static boolean addAll = false;
    static boolean replaceQty = false;
    /**
     * Set true in onDestroy and false when the filter menu item opens FIlterActivity, so other
     * screens can tell whether filters were cleared.
     */
    public static boolean clickedClearFliter = false;
    public TextView mCartCountTv;
    /**
     * mFilterOptionsList holds every filter group parsed by LoadFilterOptions and is passed whole
     * to FIlterActivity; mFilterList holds only the values of the configured quick-filter
     * category, shown as chips in mProductFilterRv.
     */
    private ArrayList<FilterObject> mFilterOptionsList;
    private ArrayList<ProductFilterType> mFilterList;
    public static ProductViewPagerFragment productViewPagerFragment;
    public static final String ALBUM_PRODUCT = "albumproduct";
    private ArrayList<Album> mAlbumArrayList;
    static int currentCatID = 0;
    private MyItemRecyclerViewAdapter mItemProductAdapter;
    private SubcategoryTabAdapter tabAdapter;
    private ProductFilterAdapter mProductFilterAdapter;
    private CategoryTabAdapter mCategorytabAdapter;
    private int mCategoryId = 0;
    private GridLayoutManager mProductLayoutManager;
    private WebServices wsObj = new WebServices();
    private String TAG = getClass().getName();
    public DatabaseHelper dbHelper;

    private static Menu mMenu;
    private ImageView mAlbumImage;
    private EditText mEdtProducts;
    private String mAlbumName = "";
    private String mAlbumDescription = "";
    private DisplayImageOptions mDisplayOpns;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * True while long-press multi-selection is active. In that mode a tap toggles the row's
     * selection instead of opening or adding the product, and the menu shows the share, download,
     * album and attachment actions. setUpAdapter and onStop switch it off.
     */
    public static boolean MULTILISTMODE = false;
    private GetXMLTaskAttachment mDownloadAttachment;
    private ProgressDialog progressDialog;
    /**
     * Search text and its length captured by initAdapter(false); the length is compared with each
     * product name so names shorter than the query are skipped.
     */
    private String editString = "";
    private int searchTextLength = 0;
    /**
     * Position, id and seller of the product last acted on. Every cart path writes these before
     * calling addtoCart, removeItem or resetProductQty, which read them instead of taking
     * parameters, so the order of those assignments matters.
     */
    private int selectedPos = 0;
    private int selectedProductId = 0;
    private int selectedSellerId = 0;
    /**
     * isSet is true for sale types All, Set or 1. setOf is the number of variant rows for the
     * product in Constants.productData, and stays 1 when there are none. Both are passed to the
     * cart helpers in addtoCart.
     */
    boolean isSet = false;
    int setOf = 1;
    private int count = 0;
    /**
     * Store mode from the selected_store preference. Any non-zero value hides the bottom cart bar;
     * init and loadSelectedProducts force it to 1 for categories listed in
     * ClientConfig.categories_hide or whose name contains the catalogue string.
     */
    private int mStoreOption = 0;
    private boolean isClickedFilter = false;
    private SellerSelectionDialog sellerSelectionDialog;
    private AppFeatures mAppFeatures;
    /**
     * Digits naming the spans the grid may cycle through, for example "123" or "13". Its first
     * digit becomes the default span in init, and a single digit hides the grid toggle in
     * onCreateOptionsMenu.
     */
    private String mGrid_Type = "123";
    public String mScreenName = "Grid";

    private ProgressDialog mProgressDialog;

    /**
     * Packs the category list as a serializable argument; onCreate looks for arguments under the
     * same key.
     */
    public static ProductViewPagerFragment newInstance(ArrayList<Category> param1) {
        ProductViewPagerFragment fragment = new ProductViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Binding must happen right after inflation because init, called from onViewCreated, uses
        // the @BindView fields at once.
        final View view = inflater.inflate(R.layout.fragment_product_view_pager, container, false);
        ButterKnife.bind(this, view);

        mView = view;
        // The static self-reference is updated on every view creation, so it always points at the
        // fragment whose view was created last.
        productViewPagerFragment = this;
        return view;
    }

    private View mView;
    private EndlessRecyclerViewScrollListener scrollListener;
    private RecyclerView.OnItemTouchListener mProductTouchListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // init runs before the superclass call; all the views it touches are already bound in
        // onCreateView.
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View mBottomLayout;

    private void init(View mView) {

        // Shared options for loading the album cover preview: the error drawable stands in while
        // loading, for an empty URI and on failure, and RGB_565 uses two bytes per pixel instead
        // of four.
        mDisplayOpns = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mAlbumArrayList = new ArrayList<>();
        mFilterOptionsList = new ArrayList<>();

        // Starts the badge at the number of distinct products in the cart, since orderedCart holds
        // one entry per product id.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));

        dbHelper = new DatabaseHelper(getActivity());
        // FLAG_SECURE is set on MainActivity's window, not on this fragment, so screenshots and
        // screen recording stay blocked for the whole activity once this screen has been shown.
        if (!AppProperty.screenShotAllowed) {
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts every visit sorted by name in the "new" order; dialogSort and getsorted read
        // these two values.
        MainActivity.setTitle(AppProperty.selCat);
        AppProperty.selected = "Name";
        AppProperty.sortBy = "new";
        mStoreOption = com.milalor.util.PreferenceManager.getIntPreference(getActivity(), "selected_store");
        mBottomLayout = mView.findViewById(R.id.bottom_layoyt);
        // A hidden category, or one whose name contains the catalogue string, behaves like a store
        // option and hides the bottom cart bar below.
        if (ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase())
                || AppProperty.selCat.toLowerCase().contains(getString(R.string.catalogue).toLowerCase())) {
            mStoreOption = 1;
        }
        // The bottom cart bar is hidden either in store mode or when the app features turn cart
        // options off.
        if (mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
            mBottomLayout.setVisibility(View.GONE);
        }
        // The font file name comes from AppProperty.fontStyle; a missing asset only leaves the
        // default font, because the exception is caught.
        try {
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            wsObj.setFont(mParent, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The quick-pick row (buttons one to six and etNum) is shown only when
        // AppProperty.showQuickPick is set.
        if (!AppProperty.showQuickPick) {
            mSelectionLayout.setVisibility(View.GONE);
        } else {
            mSelectionLayout.setVisibility(View.VISIBLE);
        }
        try {
            // Resolves the grid span. With no product_grid_type in the app features the span is 1.
            // Otherwise the first digit of that value becomes the span when no span was stored yet
            // (preference 0) or when the value differs from the stored one. For example, with a
            // stored "123" and a new value "213", LIST_TYPE becomes 2 and "213" is stored.
            LIST_TYPE = PreferenceManager.getIntPreference(getActivity(), "ImageGridDefaultLayoutt");
            mGrid_Type = PreferenceManager.getPreference(getActivity(), "product_image_grid_coloumn");
            mAppFeatures = new Gson().fromJson(ClientConfig.appFeatures, AppFeatures.class);

            if (UILApplication.getAppFeatures().getProduct_grid_type() == null || UILApplication.getAppFeatures().getProduct_grid_type().isEmpty()) {
                LIST_TYPE = 1;
            } else {
                if (PreferenceManager.getIntPreference(getActivity(), "ImageGridDefaultLayoutt") == 0 || !mGrid_Type.equalsIgnoreCase(mAppFeatures.getProduct_grid_type())) {
                    LIST_TYPE = Integer.parseInt(String.valueOf(UILApplication.getAppFeatures().getProduct_grid_type().charAt(0)));
                    PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
                }

                mGrid_Type = mAppFeatures.getProduct_grid_type();
                PreferenceManager.setPreference(getActivity(), "product_image_grid_coloumn", mGrid_Type);
            }

        } catch (JsonSyntaxException | NumberFormatException e) {
            LIST_TYPE = 1;
            e.printStackTrace();
        }

        // Writing and reading back the span makes the preference hold whatever value the branches
        // above settled on, including the fallback of 1.
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
        LIST_TYPE = PreferenceManager.getIntPreference(getActivity(), "ImageGridDefaultLayoutt");

        // Both dialogs are built once per view and reused; showProdInfo only shows
        // productInfoDialog for a position.
        productInfoDialog = new ProductInfoDialog(getActivity(), R.style.DialogTheme);
        sellerSelectionDialog = new SellerSelectionDialog(getActivity(), R.style.SellerDialogTheme);
        // The adapter must exist before createTabIcons, because that method may load products for
        // a subcategory at once and the load's onPostExecute notifies mItemProductAdapter.
        setUpAdapter();
        createTabIcons();
        try {
            // Delivery charge text is computed by CommonUtils from the current cart; a number
            // parse failure leaves the views as they are.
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

        // The amount bar is hidden when prices are off. When the buyer is not Active and the
        // client has no user registration, it shows only if prices may be shown without login;
        // every other case shows it.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.GONE);
        } else if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
            if (ClientConfig.showPriceWithoutLogin) {
                lytAmount.setVisibility(View.VISIBLE);
            } else {
                lytAmount.setVisibility(View.GONE);
            }
        } else {
            lytAmount.setVisibility(View.VISIBLE);
        }

        // Hides the quantity and amount figures in quote or stock-request mode; see
        // checkIsStockRequest.
        checkIsStockRequest();

        // One specific merchant path hides both the amount figures and the bottom cart bar,
        // whatever the earlier checks decided.
        if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
            mLayoutAmountData.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
        }
        // Albums are loaded only for clients with stamps enabled; the first ten, starting at
        // offset 0, fill mAlbumArrayList for the album dialog.
        if (ClientConfig.hasStamps) {
            if (wsObj.isOnline()) {
                new LoadAllAlbums().execute("0", "10");
            } else {
                showToast(MessageList.msgNoInternetConn);
            }
        }
        // Keeps the six quick-pick buttons in step with typed text: typing a digit from 1 to 6
        // highlights the matching button.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {

                    // Each setAsX call writes etNum again, which fires this watcher once more; the
                    // setX flag is already true by then, so the second pass does nothing and the
                    // text does not loop.
                    if (etNum.getText().toString().equals("1")) {
                        if (!setone) {
                            setAsOne();
                        }
                    } else if (etNum.getText().toString().equals("2")) {
                        if (!setTwo) {
                            setAsTwo();
                        }
                    } else if (etNum.getText().toString().equals("3")) {
                        if (!setThree) {
                            setAsThree();
                        }
                    } else if (etNum.getText().toString().equals("4")) {
                        if (!setFour) {
                            setAsFour();
                        }
                    } else if (etNum.getText().toString().equals("5")) {
                        if (!setFive) {
                            setAsFive();
                        }
                    } else if (etNum.getText().toString().equals("6")) {
                        if (!setSix) {
                            setAsSix();
                        }
                    } else if (etNum.getText().toString().equals("") || Integer.parseInt(etNum.getText().toString()) > 6 || Integer.parseInt(etNum.getText().toString()) == 0) {

                        setone = false;
                        setTwo = false;
                        setThree = false;
                        setFour = false;
                        setFive = false;
                        setSix = false;

                        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

                        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    setone = false;
                    setTwo = false;
                    setThree = false;
                    setFour = false;
                    setFive = false;
                    setSix = false;

                    one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                    two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                    three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                    four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                    five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
                    six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

                    one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                    two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                    three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                    four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                    five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                    six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));

                }

                // Programmatic setText moves the cursor to the start, so it is put back at the end
                // for further typing.
                if (etNum.getText().length() > 0) {
                    etNum.setSelection(etNum.getText().length());
                }

            }
        });

        // Each quick-pick button writes its number into etNum through setAsX; addToQuickCart and
        // the pick action later read that number as the quantity.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsOne();
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsTwo();
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsThree();
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsFour();
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsFive();
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsSix();
            }
        });

        // Horizontal chip row for the configured quick-filter category; it stays hidden until
        // LoadFilterOptions finds more than one value.
        mFilterList = new ArrayList<>();
        LinearLayoutManager namesLayoutManager = new LinearLayoutManager(getActivity());
        namesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProductFilterRv.setLayoutManager(namesLayoutManager);
        mProductFilterRv.setHasFixedSize(false);
        mProductFilterAdapter = new ProductFilterAdapter(getActivity(), mFilterList, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                // A selected chip becomes the only active filter: AppProperty.mFilterList is
                // replaced by that filter as JSON and the cached product data is cleared so the
                // next load starts empty. Deselecting clears the filter list, so the reload
                // returns unfiltered products.
                ProductFilterType productFilterType = mFilterList.get(position);
                FilterType filterType = new FilterType(productFilterType.getName(), productFilterType.getTitle(), productFilterType.getType());
                if (productFilterType.isSelected()) {
                    AppProperty.isClearFilter = false;
                    AppProperty.mFilterList.clear();
                    AppProperty.mFilterList.add(new Gson().toJson(filterType));

                    Constants.productData.clear();
                    Constants.productsToDisplay.clear();
                } else {
                    AppProperty.mFilterList.clear();
                }

                // The adapter is rebuilt before getFiltered so the grid and the endless-scroll
                // listener start from a fresh state for the new results.
                if (wsObj.isInternetOn()) {
                    setUpAdapter();
                    getFiltered();
                } else {
                    wsObj.displayMessage(mProductRv, MessageList.msgNoInternetConn, 0);
                }
            }
        });
        mProductFilterRv.setAdapter(mProductFilterAdapter);
        // Filter options are fetched only when online and when a quick-filter category is
        // configured.
        if (wsObj.isOnline()) {
            if (!UILApplication.getAppFeatures().getProduct_filter_category().isEmpty()) {
                new LoadFilterOptions().execute();
            }
        }
        // The category tab row is shown only when the fragment was opened with a true home_filter
        // argument, categories exist and the app features allow category tabs on search; in every
        // other case it is hidden, overriding filterByCategory.
        filterByCategory();
        if (getArguments() != null && getArguments().containsKey("home_filter")) {
            if (getArguments().getBoolean("home_filter", false)) {
                if (AppProperty.mCategoryList.size() > 0 && UILApplication.getAppFeatures().isShow_category_tab_on_search()) {
                    mCategoryLyt.setVisibility(View.VISIBLE);
                } else {
                    mCategoryLyt.setVisibility(View.GONE);
                }
            } else {
                mCategoryLyt.setVisibility(View.GONE);
            }
        } else {
            mCategoryLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the grid: a new layout manager with LIST_TYPE columns, a new touch listener, a new
     * adapter over Constants.productsToDisplay and a new endless-scroll listener. It also ends
     * multi-selection. The chip, category, subcategory and filter-result handlers call it before
     * reloading.
     */
    private void setUpAdapter() {
        MULTILISTMODE = false;
        // GridLayoutManager rejects a span below 1, so a missing or zero preference becomes a
        // single column.
        if (LIST_TYPE <= 0) {
            LIST_TYPE = 1;
        }
        mProductLayoutManager = new GridLayoutManager(getActivity(), LIST_TYPE);
        mProductRv.setLayoutManager(mProductLayoutManager);
        // The previous touch and scroll listeners are removed before new ones are added; otherwise
        // each rebuild would stack another listener and a single tap or scroll would be handled
        // several times.
        if (mProductTouchListener != null) {
            mProductRv.removeOnItemTouchListener(mProductTouchListener);
        }
        mProductTouchListener = new RecyclerTouchListener(getActivity(), mProductRv, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // In multi-selection mode a plain tap toggles the row's selection through the
                // adapter.
                if (MULTILISTMODE) {
                    mItemProductAdapter.addSelection(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // A long press starts multi-selection only when the Pinterest-style view is
                // enabled and MainActivity is not in the middle of a slide, and swaps the menu to
                // the multi-select actions.
                if (!((MainActivity) getActivity()).isSliding) {
                    if (ClientConfig.showPinterestView) {
                        MULTILISTMODE = true;
                        mItemProductAdapter.addSelection(position);
                        hideDefaultMenu(true);
                        wsObj.displayMessage(mProductRv, "Multi Selection mode activated", 0);
                    }
                }
            }
        });
        mProductRv.addOnItemTouchListener(mProductTouchListener);
        // Row click router. It first records the product's position, id and seller and computes
        // addAll, then dispatches on the id of the clicked child view. Clicks are ignored while
        // multi-selection is active, except for the touch listener's own toggling.
        mItemProductAdapter = new MyItemRecyclerViewAdapter(Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                selectedPos = position;
                Product p = Constants.productsToDisplay.get(position);
                selectedProductId = p.getProductId();
                addAll = !((Constants.productData.get(selectedProductId) != null) && (Constants.productData.get(selectedProductId).size() > 1));
                selectedSellerId = p.getSeller();

                if (view != null) {

                    if (!MULTILISTMODE) {

                        switch (view.getId()) {

                            case R.id.add:
                                // The add control inside a row that is a FloatingActionButton
                                // steps that row's own quantity field; any other add view uses the
                                // quick-pick quantity in etNum.
                                if (view instanceof FloatingActionButton) {
                                    View parent = mProductRv.findViewHolderForAdapterPosition(position).itemView;
                                    EditText edtQty = parent.findViewById(R.id.edtQty);
                                    addToCartSingleSize(position, edtQty);
                                } else {
                                    addToQuickCart(position);
                                }
                                break;

                            case R.id.addMulti:
                                addToCartMultipleSize(position);

                                break;

                            // The pick action takes the quantity typed in etNum. If the product is
                            // already in the cart the user is asked whether to replace its
                            // quantity; otherwise it goes straight to addtoCart. addAll is forced
                            // false here, so addtoCart opens a quantity selector instead of adding
                            // directly.
                            case R.id.pick:
                                setOf = 1;
                                replaceQty = false;
                                addAll = false;
                                selectedPos = position;
                                String saleType = p.getSaleType();
                                isSet = (saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1"));
                                if (Constants.productData.get(p.getProductId()) != null) {
                                    setOf = Constants.productData.get(p.getProductId()).size();
                                }
                                selectedProductId = p.getProductId();

                                if (etNum.getText().toString().equals("")) {
                                    wsObj.displayMessage(mProductRv, "Invalid Quantity", 1);
                                    break;
                                }
                                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                    showDialog(Integer.parseInt(etNum.getText().toString()));
                                } else {
                                    showQuantitySelectorDialog(Integer.parseInt(etNum.getText().toString()));
                                }
                                break;
                            // Tapping the quantity field opens a dialog to type an exact quantity,
                            // price and discount for that row.
                            case R.id.edtQty:
                                View parent = mProductRv.findViewHolderForAdapterPosition(position).itemView;
                                EditText edtQty = parent.findViewById(R.id.edtQty);
                                showQuantityDialog(edtQty, position);
                                break;

                            // Steps the row quantity down by one, or by the product's multiplexer
                            // when it is above 1. For example a field showing 12 with multiplexer
                            // 6 becomes 6; with multiplexer 0 or 1 it becomes 11. An empty field
                            // counts as 0.
                            case R.id.sub:
                                View parentView = mProductRv.findViewHolderForAdapterPosition(position).itemView;
                                EditText edit_text = parentView.findViewById(R.id.edtQty);
                                if (edit_text.getText().toString().equals("")) {
                                    edit_text.setText("0");
                                }
                                int num = Integer.parseInt(edit_text.getText().toString());

                                if (Constants.productsToDisplay.get(selectedPos).getMultiplexer() == 1 || Constants.productsToDisplay.get(selectedPos).getMultiplexer() == 0) {
                                    num--;
                                } else {
                                    num = num - Constants.productsToDisplay.get(selectedPos).getMultiplexer();
                                }

                                // With the stock module on, a single-variant product cannot go
                                // above its first variant's available stock unless the product
                                // accepts orders when out of stock.
                                if (ClientConfig.enablestockModule) {
                                    if (addAll && Constants.productData.get(selectedProductId) != null) {
                                        if (num > Constants.productData.get(selectedProductId).get(0).getAvailableStock()) {
                                            if (!Constants.productsToDisplay.get(position).isOutOfStockTakeOrder()) {
                                                Toast.makeText(UILApplication.getAppContext(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Reaching zero removes the product from the cart, the cart item
                                // list, the POS list and the local database, then refreshes the
                                // badge, the menu and the totals. The same index i is removed from
                                // itemData and nextaurantCartData, so those lists must stay in the
                                // same order.
                                if (num == 0) {
                                    edit_text.setText(String.format("%d", num));
                                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                                        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                            int pid = QueryCartFragment.itemData.get(i).getItemId();
                                            if (pid == selectedProductId) {
                                                AppProperty.orderedCart.remove(selectedProductId);
                                                QueryCartFragment.itemData.remove(i);
                                                if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                                                    AppProperty.nextaurantCartData.remove(i);
                                                }
                                                resetProductQty();
                                                removeFromDB(selectedProductId);
                                                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                                                updateCartCount(AppProperty.orderedCart.size());
                                                badgeAnimate();
                                                countData();
                                                if (MainActivity.mainActivity != null) {
                                                    MainActivity.mainActivity.refreshMenu();
                                                }
                                                wsObj.displayMessage(null, "Item Removed", 2);
                                                break;
                                            }
                                        }
                                    }

                                } else if (num > 0) {
                                    if (num < Constants.productsToDisplay.get(position).getMinQuantity()) {
                                        removeItem();
                                    }
                                    edit_text.setText(String.format("%d", num));
                                    setOf = 1;
                                    // replaceQty is true when the product is already in the cart,
                                    // so the new quantity overwrites the old one instead of adding
                                    // to it.
                                    replaceQty = AppProperty.orderedCart.get(selectedProductId) != null;
                                    isSet = p.getSaleType().equalsIgnoreCase("1") || p.getSaleType().equalsIgnoreCase("All") || p.getSaleType().equalsIgnoreCase("Set");
                                    if (Constants.productData.get(selectedProductId) != null) {
                                        setOf = Constants.productData.get(selectedProductId).size();
                                    }
                                    addtoCart(num);
                                    badgeAnimate();
                                }
                                break;

                            // Opens the seller picker bottom sheet for this row.
                            case R.id.btnChangeSeller:
                                showSellerSelection(position, null, null);
                                break;

                            // The product_page_type preference chooses between the slider screen
                            // and the image pager; every image, header and unmatched click opens
                            // the product this way.
                            case R.id.header_image:
                                if (PreferenceManager.getPreference(getActivity(), "product_page_type").equalsIgnoreCase("slider")) {
                                    startSliderActivity(position);
                                } else {
                                    startImagePagerActivity(position);
                                }
                                break;
                            case R.id.header_item_parent:
                                if (PreferenceManager.getPreference(getActivity(), "product_page_type").equalsIgnoreCase("slider")) {
                                    startSliderActivity(position);
                                } else {
                                    startImagePagerActivity(position);
                                }
                                break;
                            case R.id.more_info:
                                showProdInfo(position);
                                break;
                            case R.id.image:
                                if (PreferenceManager.getPreference(getActivity(), "product_page_type").equalsIgnoreCase("slider")) {
                                    startSliderActivity(position);
                                } else {
                                    startImagePagerActivity(position);
                                }
                                break;
                            default:
                                if (PreferenceManager.getPreference(getActivity(), "product_page_type").equalsIgnoreCase("slider")) {
                                    startSliderActivity(position);
                                } else {
                                    startImagePagerActivity(position);
                                }
                                break;
                        }
                    }

                } else {
                    // A null view means the click came without a child view, so it is treated as a
                    // single step up on that row's quantity field.
                    View parent = mProductRv.findViewHolderForAdapterPosition(position).itemView;
                    EditText edtQty = parent.findViewById(R.id.edtQty);
                    addToCartSingleSize(position, edtQty);
                }
            }
        });
        mProductRv.setAdapter(mItemProductAdapter);
        mItemProductAdapter.removeSelection();

        if (scrollListener != null) {
            mProductRv.removeOnScrollListener(scrollListener);
        }
        // When the user scrolls near the end, the next page is requested; whether it is fetched
        // depends only on AppProperty.hasMoreData.
        scrollListener = new EndlessRecyclerViewScrollListener(mProductLayoutManager) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                customLoadMoreDataFromApi(page);
                return false;
            }
        };
        // Adds the scroll listener to RecyclerView
        mProductRv.addOnScrollListener(scrollListener);
    }

    private ProductInfoDialog productInfoDialog;

    /**
     * Quick-pick add. The quantity must be present and not "0"; otherwise a message is shown and
     * etNum shakes. With addAll true the product goes straight into the cart through addtoCart,
     * unless it is already there, in which case the user is asked to replace its quantity, or, in
     * quote or stock-request mode, told it was already added.
     */
    private void addToQuickCart(int position) {

        Product p = Constants.productsToDisplay.get(position);
        setOf = 1;
        if (etNum.getText() != null && !etNum.getText().toString().equals("") && !etNum.getText().toString().equals("0")) {
            replaceQty = false;
            addAll = true;
            selectedPos = position;
            isSet = p.getSaleType().equalsIgnoreCase("1") || p.getSaleType().equalsIgnoreCase("All") || p.getSaleType().equalsIgnoreCase("Set");
            if (Constants.productData.get(p.getProductId()) != null) {
                setOf = Constants.productData.get(p.getProductId()).size();
            }
            selectedProductId = p.getProductId();

            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                if (ClientConfig.createQuoteStockRequest) {
                    wsObj.displayMessage(mProductRv, "Item Already Added", 1);
                } else {
                    showDialog(Integer.parseInt(etNum.getText().toString()));
                }
            } else {
                showQuantitySelectorDialog(Integer.parseInt(etNum.getText().toString()));
            }

        } else {
            wsObj.displayMessage(mProductRv, "Invalid Quantity", 1);
            YoYo.with(Techniques.Tada).duration(500).playOn(etNum);
        }
    }

    /**
     * The dialog is shown on MainActivity's fragment manager, and its positive button calls back
     * through the static productViewPagerFragment reference with the quantity stored in a static
     * field.
     */
    public void showDialog(int qty) {
        MyAlertDialogFragment frag = MyAlertDialogFragment.newInstance(R.string.alert, qty);
        frag.show(MainActivity.activity.getFragmentManager(), "dialog");
    }

    /**
     * No dialog is built here; the quantity goes straight to addtoCart, which itself decides
     * between a direct add and a quantity selector.
     */
    public void showQuantitySelectorDialog(int qty) {
        addtoCart(qty);
    }

    /**
     * Sets up the subcategory tab row. When subcategories exist, the app features do not set
     * show_sub_category and no category is selected, a subcategory is picked and its products
     * loaded at once; the row is then shown. In every other case the row is hidden.
     */
    private void createTabIcons() {

        if (AppProperty.mSubCategoryList.size() > 0) {
            if (!UILApplication.getAppFeatures().isShow_sub_category()) {
                int position = 0;
                // The subcategory named by a notification is preferred, otherwise the first one.
                // For example with subCategoryID ["11","27"] and notificationSubCatId 27 the
                // position is 1. The id is reset to 0 so a later visit does not jump to it again.
                if (AppProperty.selCatId == 0) {
                    if (AppProperty.notificationSubCatId > 0) {
                        for (int i = 0; i < AppProperty.subCategoryID.size(); i++) {
                            if (AppProperty.notificationSubCatId == Integer.parseInt(AppProperty.subCategoryID.get(i))) {
                                position = i;
                                break;
                            }
                        }
                    }
                    AppProperty.notificationSubCatId = 0;
                    AppProperty.mSubCategoryList.get(position).setSelected(true);
                    loadSelectedProducts(position);
                }
                mSubCategoryLyt.setVisibility(View.VISIBLE);
            } else {
                mSubCategoryLyt.setVisibility(View.GONE);
            }
        } else {
            mSubCategoryLyt.setVisibility(View.GONE);
        }
        LinearLayoutManager namesLayoutManager = new LinearLayoutManager(getActivity());
        namesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubCategoryTab.setLayoutManager(namesLayoutManager);
        mSubCategoryTab.setHasFixedSize(false);
        // Tapping a subcategory empties the shown list and rebuilds the grid before loading, so
        // old products and old paging state do not mix with the new subcategory.
        tabAdapter = new SubcategoryTabAdapter(getActivity(), new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                Constants.productsToDisplay.clear();
                setUpAdapter();
                loadSelectedProducts(position);
            }
        });
        mSubCategoryTab.setAdapter(tabAdapter);

    }

    /**
     * Sets up the category tab row used on search results. When it is shown the subcategory row is
     * hidden, so only one tab row is visible at a time.
     */
    private void filterByCategory() {
        LinearLayoutManager namesLayoutManager = new LinearLayoutManager(getActivity());
        namesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCategoryTab.setLayoutManager(namesLayoutManager);
        mCategoryTab.setHasFixedSize(false);
        mCategorytabAdapter = new CategoryTabAdapter(getActivity(), new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                // Tapping a category selects it as the filter; tapping the already selected one
                // clears the selection back to id 0, which means no category.
                if (AppProperty.selCatId != AppProperty.mCategoryList.get(position).getCategoryId()) {
                    AppProperty.selCatId = AppProperty.mCategoryList.get(position).getCategoryId();
                    AppProperty.mCategoryList.get(position).setSelected(true);
                } else {
                    AppProperty.mCategoryList.get(position).setSelected(false);
                    AppProperty.selCatId = 0;
                    mCategorytabAdapter.notifyItemChanged(position);
                }
                // The endless-scroll listener keeps its own page count, so it is reset before the
                // new result set is loaded from the first page.
                scrollListener.resetState();
                getFiltered();
            }
        });
        mCategoryTab.setAdapter(mCategorytabAdapter);

        if (AppProperty.mCategoryList.size() > 0 && UILApplication.getAppFeatures().isShow_category_tab_on_search()) {
            mCategoryLyt.setVisibility(View.VISIBLE);
            mSubCategoryLyt.setVisibility(View.GONE);
        } else {
            mCategoryLyt.setVisibility(View.GONE);
        }
    }

    /**
     * The offset from the scroll listener is not passed on; WebServices pages through AppProperty
     * state while AppProperty.hasMoreData stays true.
     */
    public void customLoadMoreDataFromApi(int offset) {

        if (AppProperty.hasMoreData) {
            new LoadProductsWithPagination().execute();
        }
    }

    /**
     * Resets the search boxes, paging counter and category globals, removes the saved search text
     * under MYLABEL and the cached variant data, then makes the chosen subcategory the selected
     * category and loads its first page. If the subcategory list is empty, selCat stays empty and
     * selCatId 0.
     */
    private void loadSelectedProducts(int position) {
        MainActivity.toolbar_edittext.setText("");
        MainActivity.searchProductsAutoText.setText("");
        AppProperty.currentCounter = 0;
        AppProperty.backPress = 1;
        AppProperty.selCatId = 0;
        AppProperty.selCatSubCount = 0;
        AppProperty.selCatProdCount = 0;
        AppProperty.selected = "Name";
        AppProperty.selCat = "";
        android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity).edit().remove("MYLABEL").commit();
        Constants.productData.clear();

        if (AppProperty.mSubCategoryList.size() > 0) {
            try {
                AppProperty.selCat = AppProperty.mSubCategoryList.get(position).getCategoryName();
                AppProperty.selCatId = AppProperty.mSubCategoryList.get(position).getCategoryId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A hidden or catalogue-named subcategory switches to store mode and hides the bottom cart
        // bar, as in init.
        if (ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase())
                || AppProperty.selCat.toLowerCase().contains(getString(R.string.catalogue).toLowerCase())) {
            mStoreOption = 1;
        }
        if (mStoreOption != 0) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (wsObj.isInternetOn()) {
            new LoadProductsWithPagination().execute();
        } else {
            wsObj.displayMessage(mProductRv, MessageList.msgNoInternetConn, 0);

        }
    }

    /**
     * Fetches one page of products for AppProperty.selCatId on a background thread. WebServices
     * fills Constants.productsToDisplay and the paging globals, and onPostExecute only refreshes
     * the grid or reports the outcome.
     */
    public class LoadProductsWithPagination extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Tints the load-more spinner with the app theme; failure to tint only leaves the
                // default colour.
                loadMoreIndicator.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(AppProperty.appThemeColorForIndicator, ContextCompat.getColor(getActivity(), R.color.app_theme)));
                loadMoreIndicator.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Exceptions are swallowed here; a connection problem is reported through
                // AppProperty.socketException, which onPostExecute checks.
                wsObj.getAllProductsWithPagination(AppProperty.selCatId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadMoreIndicator.setVisibility(View.GONE);
            try {
                // A socket failure shows the connection error; otherwise an empty list shows "No
                // Items Found" and a non-empty one refreshes the grid.
                if (!AppProperty.socketException) {

                    if (Constants.productsToDisplay.size() > 0) {
                        mItemProductAdapter.notifyDataSetChanged();
                    } else {
                        wsObj.displayMessage(null, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the filter groups and price range for the selected category while showing a blocking
     * progress dialog. On success it fills mFilterOptionsList, builds the quick-filter chips, and
     * opens FIlterActivity when the user had asked for filters.
     */
    public class LoadFilterOptions extends AsyncTask<String, String, String> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(getActivity(), "Loading Filters", "Please Wait...", true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpConnector c = new HttpConnector();
            String s = null;
            String path = ClientConfig.merchantPath;
            // Builds a GET request to the filter-options service for the merchant path, with the
            // stored login id, the URI-encoded stored password and the selected category id as
            // query parameters.
            String url = "https://webadmin.example/" + path.toLowerCase() + "/" + "GetFilterOptions" + "?username=" +
                    com.milalor.util.PreferenceManager.getUserPreference(getActivity(), "loginid", "")
                    + "&password=" + Uri.encode(com.milalor.util.PreferenceManager.getUserPreference(getActivity(), "password", ""))
                    + "&categoryId=" + AppProperty.selCatId;
            try {
                s = c.sendGet(url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both lists are emptied before parsing, so a reload replaces the old options instead
            // of appending to them, even when the request failed.
            mFilterOptionsList.clear();
            mFilterList.clear();
            try {
                progressDialog.dismiss();
                FilterResponse filterResponse = null;
                if (s != null) {
                    filterResponse = new Gson().fromJson(s, FilterResponse.class);
                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {
                        if (!filterResponse.getFilterData().isJsonNull() && filterResponse.getFilterData().isJsonObject()) {
                            JsonObject jsonObject = filterResponse.getFilterData().getAsJsonObject();
                            // Each key of filterData is one filter group; the maxprice and
                            // minprice keys carry the overall price range instead of options.
                            for (Map.Entry mapElement : jsonObject.entrySet()) {
                                String key = (String) mapElement.getKey();
                                FilterObjectPrice mFilterObject;
                                if (key.equalsIgnoreCase("maxprice") || key.equalsIgnoreCase("minprice")) {
                                    mFilterObject = new Gson().fromJson((JsonElement) mapElement.getValue(), FilterObjectPrice.class);
                                    if (key.equalsIgnoreCase("maxprice")) {
                                        try {
                                            double value = Double.parseDouble(mFilterObject.getValue());
                                            // The price is truncated to an int, so a value such as
                                            // 2499.75 becomes 2499. A value that does not parse
                                            // leaves the overall bound unchanged and resets the
                                            // selected bound instead.
                                            AppProperty.allProductOverAllMaxPrice = (int) value;
                                        } catch (Exception e) {
                                            AppProperty.selected_maxPrice = 99999;
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            double value = Double.parseDouble(mFilterObject.getValue());
                                            AppProperty.allProductOverAllMinPrice = (int) value;
                                        } catch (Exception e) {
                                            AppProperty.selected_minPrice = 0;
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Groups with at least one value are kept for FIlterActivity.
                                    // When a group's title matches the configured quick-filter
                                    // category, each value becomes an unselected chip.
                                    FilterObject mFilterObject2 = new Gson().fromJson((JsonElement) mapElement.getValue(), FilterObject.class);
                                    if (mFilterObject2.getValue() != null && mFilterObject2.getValue().size() > 0) {
                                        if (!UILApplication.getAppFeatures().getProduct_filter_category().isEmpty()) {
                                            if (mFilterObject2.getTitle().equalsIgnoreCase(UILApplication.getAppFeatures().getProduct_filter_category())) {
                                                for (String value : mFilterObject2.getValue()) {
                                                    mFilterList.add(new ProductFilterType(value, mFilterObject2.getTitle(), mFilterObject2.getType(), false));
                                                }
                                            }
                                        }

                                        mProductFilterAdapter.notifyDataSetChanged();
                                        mFilterOptionsList.add(mFilterObject2);
                                        // The chip row appears only when the quick-filter category
                                        // has more than one value, since a single chip would not
                                        // narrow anything.
                                        if (!UILApplication.getAppFeatures().getProduct_filter_category().isEmpty() && mFilterList.size() > 1) {
                                            mProductFilterRv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // isClickedFilter is set by the filter menu item when options were not
                        // loaded yet, so the filter screen opens as soon as they arrive.
                        if (isClickedFilter) {
                            moveToTabActivity();
                        }
                    } else {
                        wsObj.displayMessage(null, filterResponse.getMessage(), 0);
                        // This exact server message means the stored credentials were rejected;
                        // the app restarts at SplashScreen with the task cleared so the user logs
                        // in again.
                        if (filterResponse.getMessage().trim().equalsIgnoreCase("Invalid UserID/Password Received!")) {
                            Intent intent = new Intent(getActivity(), SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two modes. With true, it clears paging and filter flags and loads the first page again. With
     * false, it rebuilds the shown list from the local products, applying the search text from
     * MainActivity's search box, and saves that text under MYLABEL.
     */
    public void initAdapter(boolean getFiltered) {
        MainActivity.SEARCH_CLICKED = false;
        if (getFiltered) {
            AppProperty.hasMoreData = true;
            AppProperty.isClearFilter = true;
            FIlterActivity.fromClear = false;
            AppProperty.currentCounter = 0;
            new LoadProductsWithPagination().execute();
        } else {
            searchTextLength = MainActivity.searchProductsAutoText.getText().length();
            editString = MainActivity.searchProductsAutoText.getText().toString();
            android.preference.PreferenceManager.getDefaultSharedPreferences(UILApplication.getAppContext()).edit().putString("MYLABEL", editString).apply();
            int count = 0;
            Constants.productsToDisplay.clear();
            ArrayList<Product> tempFiltered = new ArrayList<>();
            // The search runs over the filtered results when there are any, otherwise over every
            // product in Constants.productsnew; with empty search text that whole source list is
            // shown.
            if (Constants.filteredProductsToDisplay.size() > 0) {
                tempFiltered.addAll(Constants.filteredProductsToDisplay);
                if (editString.isEmpty()) {
                    count = Constants.filteredProductsToDisplay.size();
                    Constants.productsToDisplay.addAll(Constants.filteredProductsToDisplay);
                }
            } else {
                for (int i = 0; i < Constants.productsnew.size(); i++) {
                    Product product = (Product) Constants.productsnew.values().toArray()[i];
                    tempFiltered.add(product);
                    if (editString.isEmpty()) {
                        count++;
                        Constants.productsToDisplay.add(product);
                    }
                }
            }

            // Search always matches on the product name (or item code)
            if (!editString.isEmpty()) {
                for (int j = 0; j < tempFiltered.size(); j++) {
                    Product product = tempFiltered.get(j);
                    // A product whose name is shorter than the query is skipped without further
                    // checks.
                    if (searchTextLength <= product.getName().length()) {
                        // The normal search matches the query anywhere in the name or the item
                        // code, ignoring case.
                        if (!ClientConfig.hasRestorent) {
                            if (product.getName().toLowerCase().contains(editString.toLowerCase()) || product.getItemCode().toLowerCase().contains(editString.toLowerCase())) {
                                try {
                                    Constants.productsToDisplay.add(product);
                                    count++;
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            }
                        } else {
                            // Restaurant mode matches by initials: a one-word name must start with
                            // the query, and with two or more words the first letter of the query
                            // must start the first word and the second letter, if given, must
                            // start the second word. For example "pt" matches "Paneer Tikka" but
                            // not "Plain Rice".
                            String[] pN = product.getName().split(" ");

                            try {
                                if (pN.length == 1) {
                                    String firstName = product.getName();
                                    if (firstName.toLowerCase().startsWith(editString.toString().toLowerCase())) {
                                        Constants.productsToDisplay.add(product);
                                        count++;
                                    }
                                } else if (pN.length == 2) {
                                    String firstName = pN[0].trim();
                                    String lastName = pN[1].trim();
                                    if (firstName.toLowerCase().startsWith(String.valueOf(editString.charAt(0)).toLowerCase().trim()) && (editString.length() < 2 || lastName.toLowerCase().startsWith(String.valueOf(editString.charAt(1)).toLowerCase().trim()))) {
                                        Constants.productsToDisplay.add(product);
                                        count++;
                                    }
                                } else {
                                    String firstName = pN[0].trim();
                                    String lastName = pN[1].trim();
                                    if (firstName.toLowerCase().startsWith(String.valueOf(editString.charAt(0)).toLowerCase().trim()) && (editString.length() < 2 || lastName.toLowerCase().startsWith(String.valueOf(editString.charAt(1)).toLowerCase().trim()))) {
                                        Constants.productsToDisplay.add(product);
                                        count++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
            // When nothing matches, or there was nothing to show, the whole product set is shown
            // instead, with a notice only if a search term was given.
            if (count == 0) {
                if (!editString.isEmpty()) {
                    wsObj.displayMessage(mProductRv, "No results found from filtered List, Showing results from all Products", 2);
                }

                for (Map.Entry<Integer, Product> p : Constants.productsnew.entrySet()) {
                    Constants.productsToDisplay.add(p.getValue());
                }
            }
            mItemProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the seller picker as a bottom sheet on MainActivity's support fragment manager,
     * telling it the row position and that the call came from the product screen.
     */
    public void showSellerSelection(int position, BaseAdapter addAdapter, BaseAdapter quantityAdapter) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("from", "product");
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.show(MainActivity.mainActivity.getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    public void refreshAdapter() {
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is built in init, so before that nothing is shown.
     */
    public void showProdInfo(int position) {
        if (productInfoDialog != null) {
            productInfoDialog.show(position);
        }
    }

    /**
     * Opens the image pager for the tapped product, passing the position and the whole shown list;
     * it does nothing in POS mode. The transaction is put on the back stack as IMAGEPAGER, so Back
     * returns to the grid.
     */
    private void startImagePagerActivity(int position) {

        AppProperty.clickedFromSearch = false;
        if (!Util.hasFeatureShow(getString(R.string.is_pos))) {
            try {
                if (MainActivity.imagePagerFragment == null) {
                    MainActivity.imagePagerFragment = new ImagePagerFragment();
                }
                MainActivity.imagePagerFragment = new ImagePagerFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
                bundle.putParcelableArrayList("IMAGE_URLS", Constants.productsToDisplay);
                MainActivity.imagePagerFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack("IMAGEPAGER");
                fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left,
                        R.animator.frag_slide_out_right);
                // commitAllowingStateLoss lets the commit go through even after the activity saved
                // its state, at the cost of that transaction being lost if the activity is then
                // recreated.
                fragmentTransaction.replace(R.id.frame, MainActivity.imagePagerFragment).commitAllowingStateLoss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the slider screen at the tapped position on the back stack as SLIDER; unlike the image
     * pager it receives only the position, not the product list.
     */
    private void startSliderActivity(int position) {

        AppProperty.clickedFromSearch = false;
        try {
            if (MainActivity.sliderFragment == null) {
                MainActivity.sliderFragment = new SliderFragment();
            }
            MainActivity.sliderFragment = new SliderFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            MainActivity.sliderFragment.setArguments(bundle);
            fragmentTransaction.addToBackStack("SLIDER");
            fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                    R.animator.frag_slide_in_left,
                    R.animator.frag_slide_out_right);
            fragmentTransaction.replace(R.id.frame, MainActivity.sliderFragment).commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the paging counter and empties the shown, cached and filtered lists before loading,
     * so the first page of the new query does not append to old results.
     */
    public void getFiltered() {
        AppProperty.currentCounter = 0;

        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        Constants.filteredProductsToDisplay.clear();
        new LoadProductsWithPagination().execute();
    }

    /**
     * Sends every loaded filter group to FIlterActivity; its result comes back under
     * REQUEST_FILTER in onActivityResult.
     */
    private void moveToTabActivity() {
        Intent tabIntent = new Intent(getActivity(), FIlterActivity.class);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        tabIntent.putExtra("FROM", "PAGER");
        tabIntent.putParcelableArrayListExtra("FILTER_ARRAY", mFilterOptionsList);
        startActivityForResult(tabIntent, REQUEST_FILTER);
    }

    /**
     * Steps a row's quantity up by one, or by the multiplexer, and writes the result to the cart.
     * Customizable products in a customizable layout go to a customization screen instead. The
     * base quantity is the row's field, or the cart quantity when no field is given.
     */
    private void addToCartSingleSize(int position, EditText edtQty) {
        boolean customDetails = false;
        final Product product = Constants.productsToDisplay.get(position);
        selectedPos = position;
        selectedProductId = product.getProductId();
        selectedSellerId = product.getSeller();

        String jsonString = product.getAdditionalDetails();
        AdditionalDetails mAdditionalDetails = new Gson().fromJson(jsonString, AdditionalDetails.class);

        // With the customization feature off every product takes the normal cart path; with it on,
        // only products whose additional details say customizable and whose layout PhotoUtil
        // accepts are sent to customization.
        if (!Util.hasFeatureShow(getString(R.string.show_customization))) {
            customDetails = true;
        } else {
            if (mAdditionalDetails != null) {
                if (mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(product.getLayouts())) {
                    moveToCustomizationActivity(position, mAdditionalDetails);
                    customDetails = false;
                } else {
                    customDetails = true;
                }
            } else {
                customDetails = true;
            }
        }
        if (customDetails) {

            addAll = !((Constants.productData.get(selectedProductId) != null) && (Constants.productData.get(selectedProductId).size() > 1));

            if (edtQty != null) {
                if (edtQty.getText().toString().equals("")) {
                    edtQty.setText("0");
                }
            }
            int num = 0;

            // A product without variant data has no stock to check.
            if (ClientConfig.enablestockModule) {
                // Blocks adding a single-variant product whose first variant has no stock, unless
                // the product accepts orders when out of stock.
                if (addAll && Constants.productData.get(selectedProductId) != null) {
                    if (!Constants.productsToDisplay.get(position).isOutOfStockTakeOrder()) {
                        if (Constants.productData.get(selectedProductId).get(0).getAvailableStock() == 0) {
                            Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            if (edtQty != null) {
                num = Integer.parseInt(edtQty.getText().toString());
            } else {
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    num = Integer.parseInt(String.valueOf(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty()));
                }
            }

            // A multiplexer of 0 or 1 steps by one; otherwise by the multiplexer, so a field
            // showing 4 with multiplexer 6 becomes 10.
            if (Constants.productsToDisplay.get(selectedPos).getMultiplexer() == 1 || Constants.productsToDisplay.get(selectedPos).getMultiplexer() == 0) {
                num++;
            } else {
                num = num + Constants.productsToDisplay.get(selectedPos).getMultiplexer();
            }

            // The stepped quantity must not pass the first variant's available stock, unless
            // out-of-stock orders are taken.
            if (ClientConfig.enablestockModule) {
                if (addAll && Constants.productData.get(selectedProductId) != null) {
                    if (num > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(position).isOutOfStockTakeOrder()) {
                        Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // A result of zero can only come from a base quantity below zero; it removes the
            // product from the cart the same way the minus button does.
            if (num == 0) {
                if (edtQty != null)
                    edtQty.setText(String.format("%d", num));
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                        int pid = QueryCartFragment.itemData.get(i).getItemId();
                        if (pid == selectedProductId) {
                            AppProperty.orderedCart.remove(selectedProductId);
                            QueryCartFragment.itemData.remove(i);
                            if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                                AppProperty.nextaurantCartData.remove(i);
                            }
                            resetProductQty();
                            removeFromDB(selectedProductId);
                            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                            updateCartCount(AppProperty.orderedCart.size());
                            badgeAnimate();
                            if (MainActivity.mainActivity != null) {
                                MainActivity.mainActivity.refreshMenu();
                            }
                            countData();
                            wsObj.displayMessage(null, "Item Removed", 2);
                            break;
                        }
                    }
                }

            } else if (num > 0) {
                if (num < Constants.productsToDisplay.get(position).getMinQuantity()) {
                    removeItem();
                }
                if (edtQty != null)
                    edtQty.setText(String.format("%d", num));
                setOf = 1;
                replaceQty = AppProperty.orderedCart.get(selectedProductId) != null;
                selectedPos = position;
                isSet = product.getSaleType().equalsIgnoreCase("1") || product.getSaleType().equalsIgnoreCase("All") || product.getSaleType().equalsIgnoreCase("Set");
                if (Constants.productData.get(selectedProductId) != null) {
                    setOf = Constants.productData.get(selectedProductId).size();
                }
                addtoCart(num);
                badgeAnimate();
            }
            countData();

        }

    }

    /**
     * Adds a product that may have several sizes: after the same customization check, it opens
     * addtoCart with quantity 0 so the selector starts empty. For a single-variant product addAll
     * is true and the direct add then applies the minimum-quantity rule to that 0.
     */
    private void addToCartMultipleSize(int position) {
        boolean customDetails = false;
        final Product product = Constants.productsToDisplay.get(position);
        selectedPos = position;
        selectedProductId = product.getProductId();
        String jsonString = product.getAdditionalDetails();
        AdditionalDetails mAdditionalDetails = new Gson().fromJson(jsonString, AdditionalDetails.class);

        if (!Util.hasFeatureShow(getString(R.string.show_customization))) {
            customDetails = true;
        } else {
            if (mAdditionalDetails != null) {
                if (mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(product.getLayouts())) {
                    moveToCustomizationActivity(position, mAdditionalDetails);
                    customDetails = false;
                } else {
                    customDetails = true;
                }
            } else {
                customDetails = true;
            }
        }

        if (customDetails) {
            addAll = !((Constants.productData.get(selectedProductId) != null) && (Constants.productData.get(selectedProductId).size() > 1));
            replaceQty = AppProperty.orderedCart.get(selectedProductId) != null;
            selectedPos = position;
            selectedSellerId = product.getSeller();
            isSet = product.getSaleType().equalsIgnoreCase("1") || product.getSaleType().equalsIgnoreCase("All") || product.getSaleType().equalsIgnoreCase("Set");
            if (Constants.productData.get(selectedProductId) != null) {
                setOf = Constants.productData.get(selectedProductId).size();
            }
            addtoCart(0);
            countData();
        }

    }

    /**
     * Sets the quantity of selectedProductId back to "0" in both the product map and the shown
     * list, so rows redraw as empty after a removal; only the first match in each is changed.
     */
    public void resetProductQty() {
        Product p;
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            p = (Product) Constants.productsnew.values().toArray()[i];
            if (p.getProductId().intValue() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsnew.put(selectedProductId, p);
                break;
            }
        }
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            p = Constants.productsToDisplay.get(i);
            if (p.getProductId().intValue() == selectedProductId) {
                p.setProductQty("0");
                Constants.productsToDisplay.set(i, p);
                break;
            }
        }

    }

    /**
     * Track which quick-pick button is highlighted so the etNum watcher can skip the button that
     * is already set.
     */
    boolean setone = false;
    boolean setTwo = false;
    boolean setThree = false;
    boolean setFour = false;
    boolean setFive = false;
    boolean setSix = false;

    /**
     * Highlights button one by swapping its background and text colours and resets the other five,
     * then writes "1" into etNum. The flag is set before the write so the watcher fired by setText
     * does not call back in.
     */
    public void setAsOne() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


        setone = true;
        setTwo = false;
        setThree = false;
        setFour = false;
        setFive = false;
        setSix = false;
        etNum.setText("1");

    }

    /**
     * Same as setAsOne, for quantity 2.
     */
    public void setAsTwo() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


        setTwo = true;
        setone = false;
        setThree = false;
        setFour = false;
        setFive = false;
        setSix = false;
        etNum.setText("2");

    }

    /**
     * Same as setAsOne, for quantity 3.
     */
    public void setAsThree() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


        setThree = true;
        setone = false;
        setTwo = false;
        setFour = false;
        setFive = false;
        setSix = false;
        etNum.setText("3");

    }

    /**
     * Same as setAsOne, for quantity 4.
     */
    public void setAsFour() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


        setFour = true;
        setone = false;
        setTwo = false;
        setThree = false;
        setFive = false;
        setSix = false;
        etNum.setText("4");

    }

    /**
     * Same as setAsOne, for quantity 5.
     */
    public void setAsFive() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));


        setFive = true;
        setone = false;
        setTwo = false;
        setThree = false;
        setFour = false;
        setSix = false;
        etNum.setText("5");


    }

    /**
     * Same as setAsOne, for quantity 6.
     */
    public void setAsSix() {


        one.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        two.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        three.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        four.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        five.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));
        six.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));

        one.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        two.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        three.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        four.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        five.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
        six.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

        setSix = true;

        setone = false;
        setTwo = false;
        setThree = false;
        setFour = false;
        setFive = false;
        etNum.setText("6");

    }

    /**
     * Both the cart frame and the cart icon open the cart, which only happens when it is not
     * empty.
     */
    @OnClick({R.id.add_to_cart_fl, R.id.add_to_cart_iv})
    public void onCartClicked(View view) {
        moveToCart();
    }

    @OnClick(R.id.left_icon_scroll)
    public void onScrollLeft(View view) {
        mSubCategoryTab.smoothScrollToPosition(0);
    }

    @OnClick(R.id.right_icon_scroll)
    public void onScrollRight(View view) {
        // Scrolling to the list size moves to the last subcategory tab.
        mSubCategoryTab.smoothScrollToPosition(AppProperty.mSubCategoryList.size());
    }

    /**
     * Recomputes the bottom bar totals. The amount sums quantity times price over every cart line,
     * times the numeric part of the packing when packing amounts are on. For example qty 3,
     * packing "12 pcs" and price 2.50 gives 3 × 12 × 2.50 = 90. A missing price is stored back as
     * "0.00" before use.
     */
    public void countData() {
        OrderedCart orderedCart;
        int totalCount = 0;
        float totalAmount = 0;

        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            orderedCart = AppProperty.orderedCart.get(key);
            int qty = 0;
            for (Cart c : orderedCart.getCarts()) {
                if (c.getCartPrice1() == null || c.getCartPrice1().equals("")) {
                    c.setCartPrice1("0.00");
                }
                qty = Integer.parseInt(c.getCartQty());
                String numberOnly = c.getPacking().replaceAll("[^0-9]", "");
                float value;
                int packing;
                if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                    packing = Integer.parseInt(numberOnly);
                    value = qty * packing;
                    totalAmount = totalAmount + ((value * Float.parseFloat(c.getCartPrice1())));
                } else {
                    totalAmount = totalAmount + (qty * Float.parseFloat(c.getCartPrice1()));
                }

            }
        }

        // The item count comes from QueryCartFragment.itemData rather than orderedCart; with
        // packing amounts on, each quantity is multiplied by its packing number, so 2 packs of 12
        // count as 24.
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            int qty = Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
            String numberOnly = QueryCartFragment.itemData.get(i).getPacking().replaceAll("[^0-9]", "");

            int packing;
            if (UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                packing = Integer.parseInt(numberOnly);

                qty = qty * packing;
                totalCount = totalCount + qty;
            } else {
                totalCount = totalCount + Integer.parseInt(QueryCartFragment.itemData.get(i).getItemQty());
            }
        }

        // The totals are also kept in AppProperty so the cart screen can show the same figures.
        mTVTotalCount.setText(String.valueOf(totalCount));
        mTVTotalAmount.setText(String.format("%s%s", Util.addCurrencySymbol(), String.valueOf(Util.formater.format(totalAmount))));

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
     * Removes selectedProductId from the cart, the cart item list, the POS list at the same index
     * and the local database, then refreshes the badge, the menu and the totals. It does nothing
     * if the product is not in the cart or not in itemData.
     */
    public void removeItem() {
        if (AppProperty.orderedCart.get(selectedProductId) != null) {
            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                int pid = QueryCartFragment.itemData.get(i).getItemId();
                if (pid == selectedProductId) {
                    AppProperty.orderedCart.remove(selectedProductId);
                    QueryCartFragment.itemData.remove(i);
                    if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                        AppProperty.nextaurantCartData.remove(i);
                    }
                    resetProductQty();
                    removeFromDB(selectedProductId);
                    badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                    badgeAnimate();
                    updateCartCount(AppProperty.orderedCart.size());
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.refreshMenu();
                    }
                    countData();
                    wsObj.displayMessage(null, "Item Removed", 2);
                    break;
                }
            }
        }
    }

    /**
     * mCartCountTv is assigned in onCreateOptionsMenu, so this needs the menu to exist. The update
     * runs on the UI thread; a count of zero hides the counter.
     */
    private void updateCartCount(final int newCount) {
        count = newCount;
        if (count >= 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == 0)
                        mCartCountTv.setVisibility(View.GONE);
                    else {
                        mCartCountTv.setVisibility(View.VISIBLE);
                        mCartCountTv.setText(Integer.toString(count));
                        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                    }
                }
            });
        }
    }

    /**
     * The database key is the product id as a string; failures are only logged.
     */
    public void removeFromDB(int selectedProductId) {
        try {
            dbHelper.deleteSingleItem(selectedProductId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void badgeAnimate() {
        final Animation animScale = AnimationUtils.loadAnimation(MainActivity.activity, R.anim.pulse);
        materialCart.startAnimation(animScale);
    }


    /**
     * Central add. With addAll true the quantity goes straight into the cart through
     * CommonUtils.addDirect after the minimum-quantity and stock checks. Otherwise a quantity
     * selector dialog is opened, one for shirts when customQtySelector is set, and totals are
     * updated when it adds. The action bar menu is refreshed in every case.
     */
    public void addtoCart(int qty) {
        if (addAll) {
            int minQty = Constants.productsToDisplay.get(selectedPos).getMinQuantity();
            selectedProductId = Constants.productsToDisplay.get(selectedPos).getProductId();
            // A product with a minimum quantity rejects smaller amounts: with a minimum of 6,
            // asking for 4 shows the message and returns before the totals or the menu are
            // refreshed.
            if (minQty > 0 && qty < minQty) {
                wsObj.displayMessage(mProductRv, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
                return;
            } else if (ClientConfig.enablestockModule
                    && !Constants.productsToDisplay.get(selectedPos).isOutOfStockTakeOrder()
                    && Constants.productData.get(selectedProductId) != null
                    && !(Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0)) {
                Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
            } else {
                CommonUtils.addDirect(qty, selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, selectedPos, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
            }
            countData();
        } else {
            if (ClientConfig.customQtySelector) {
                CommonUtils.QuantitySelectorForShirts.newInstance(MainActivity.activity, "Alert", replaceQty, selectedProductId, badgeCart, selectedPos, this, mProductRv, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, qty, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                countData();
            } else {
                CommonUtils.QuantitySelector.newInstance(MainActivity.activity, "Alert", replaceQty, selectedProductId, badgeCart, selectedPos, this, mProductRv, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, qty, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                    @Override
                    public void addtoCart(Product product) {
                        countData();
                    }

                    @Override
                    public void cancelCart() {

                    }
                });
            }

        }

        ((MainActivity) getActivity()).refreshMenu();
    }

    /**
     * Opens the editor that matches the product's layout, passing the front and, for two-sided
     * layouts, the back customization image. The layout is compared ignoring case; a layout not
     * listed here starts nothing. Each editor returns under request code 10003, which
     * onActivityResult turns into a totals refresh and a move to the cart.
     */
    public void moveToCustomizationActivity(int position, AdditionalDetails mAdditionalDetails) {
        AppProperty.imagePosinPager = position;
        String type = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts();
        String customization_front = mAdditionalDetails.getPe_customizationfrontimage();
        String customization_back = mAdditionalDetails.getPe_customizationbackimage();
        if (type.toLowerCase().equalsIgnoreCase("Keychain")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Lamination & Frames") || type.toLowerCase().equalsIgnoreCase("Laminations")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("Special Gifts")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("Mobile Laminate")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("Frames")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("Pillow")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("Greeting")) {

            Intent intent = new Intent(getActivity(), GreetingsActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, customization_back);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("TshirtDual")) {

            Intent intent = new Intent(getActivity(), GreetingsActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, customization_back);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("TShirt")) {

            Intent intent = new Intent(getActivity(), TShirtActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        } else if (type.toLowerCase().equalsIgnoreCase("White Mug") || type.toLowerCase().equalsIgnoreCase("Black Mug") || type.toLowerCase().equalsIgnoreCase("Corporate Mugs")) {

            Intent intent = new Intent(getActivity(), MugActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);


        }
    }

    /**
     * Keeps the menu in the static mMenu so hideDefaultMenu can switch items from anywhere. The
     * grid toggle is hidden when only one span is allowed, and the toolbar search bar is hidden
     * while this screen is shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.grid_item, menu);
        mMenu = menu;
        MenuItem cartItem = menu.findItem(R.id.item_cart);

        String merchantPath = ClientConfig.merchantPath;
        if (mGrid_Type.length() == 1) {
            mMenu.findItem(R.id.item_grid).setVisible(false);
        }
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);


        // The cart item's action view holds the count text that updateCartCount writes to; for one
        // specific merchant path the count and the whole action view also open the cart.
        View notificaitons = menu.findItem(R.id.item_cart).getActionView();
        mCartCountTv = notificaitons.findViewById(R.id.txtCount);


        if (merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
            cartItem.setVisible(true);
            updateCartCount(AppProperty.orderedCart.size());
            mCartCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToCart();
                }
            });

            notificaitons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToCart();
                }
            });

        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Opens the shared cart fragment on the back stack as QUERYCART; with an empty cart only a
     * message is shown.
     */
    private void moveToCart() {
        AppProperty.pageviewed = "category";
        if (AppProperty.orderedCart.size() > 0) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack("QUERYCART");
            fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                    R.animator.frag_slide_in_left,
                    R.animator.frag_slide_out_right);
            fragmentTransaction.replace(R.id.frame, MainActivity.queryCartFragment).commitAllowingStateLoss();
        } else {
            wsObj.displayMessage(mProductRv, "No Items added to Cart", 1);
        }
    }

    /**
     * Handles the toolbar actions. Most of them act on the products selected in multi-selection
     * mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Collects the download address and file name of each selected product's attachment,
            // skipping ids that are null, "null" or blank. The download starts only when online;
            // with no attachments a message is shown.
            case R.id.item_attachment:
                ArrayList<String> productAttachmentUrls = new ArrayList<>();
                ArrayList<String> productAttachmentNameUrls = new ArrayList<>();
                for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                    Product p = Constants.productsToDisplay.get(i);
                    if (p.isSelected()) {
                        if (p.getAttachment() != null) {
                            if (p.getAttachment().getId() != null && !p.getAttachment().getId().equalsIgnoreCase("null") && !p.getAttachment().getId().trim().isEmpty()) {
                                productAttachmentUrls.add(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/" + "DownloadAttachment?attachmentId=" + p.getAttachment().getId());
                                productAttachmentNameUrls.add(p.getAttachment().getFilename());
                            }
                        }
                    }
                }
                if (productAttachmentUrls.size() > 0) {
                    if (wsObj.isOnline()) {
                        mDownloadAttachment = new GetXMLTaskAttachment(getActivity(), productAttachmentUrls, productAttachmentNameUrls);
                        mDownloadAttachment.execute();
                    }
                } else {
                    wsObj.displayMessage(mProductRv, "No attachment found", 0);
                }

                break;
            // Downloads the images of the selected products when online; GetXMLTaskImage reads the
            // selection when it is built.
            case R.id.item_download:
                if (wsObj.isOnline()) {
                    GetXMLTaskImage downloadImage = new GetXMLTaskImage(getActivity());
                    downloadImage.execute();
                }
                break;
            // Joins the selected product ids with commas, strips commas through Util.removeCommas,
            // offers the album picker with that text, and leaves multi-selection mode.
            case R.id.item_faviourate:
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                    Product p = Constants.productsToDisplay.get(i);
                    if (p.isSelected()) {
                        builder.append(p.getProductId()).append(",");
                    }
                }
                albumDialog(Util.removeCommas(builder.toString()));
                hideDefaultMenu(false);
                break;

            // Acts only while the item is titled Filter and not in offline mode. It clears the
            // search and resets the list first, then opens the filter screen at once when options
            // are loaded, or loads them and lets LoadFilterOptions open it because isClickedFilter
            // is set.
            case R.id.item_filter:
                isClickedFilter = true;
                if (item.getTitle().toString().equalsIgnoreCase("Filter")) {
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        wsObj.displayMessage(mProductRv, "Feature not available in Offline Mode", 2);
                        break;
                    }
                    MainActivity.toolbar_edittext.setText("");
                    MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
                    initAdapter(false);
                    clickedClearFliter = false;
                    if (mFilterOptionsList.size() > 0) {
                        moveToTabActivity();
                    } else {
                        new LoadFilterOptions().execute();
                    }
                }
                break;

            case R.id.item_sortby:
                dialogSort();
                break;
            // Chooses the cycle from the digits allowed in mGrid_Type; any other combination falls
            // back to cycling through all three spans.
            case R.id.item_grid:
                hideDefaultMenu(false);
                if (mGrid_Type.contains("1") && mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGridAll();
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("2")) {
                    changeGrid12();
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("3")) {
                    changeGrid13();
                } else if (mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid23();
                } else {
                    changeGridAll();
                }
                break;
            // The product passed here is a new empty one; shareProduct works from the current
            // selection.
            case R.id.item_share:
                Product product = new Product();
                shareProduct(product);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the loaded albums. Tapping one appends the product ids to it unless already present;
     * the create button opens createAlbum instead. Either choice closes the dialog.
     */
    private void albumDialog(final String productId) {

        final Dialog dialogAlbum;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogAlbum = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogAlbum = new Dialog(getActivity());
        }
        Window window = dialogAlbum.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogAlbum.setTitle("Select Album");
        dialogAlbum.setCancelable(true);
        dialogAlbum.setContentView(R.layout.dialog_album);

        LinearLayoutManager mLayout = new LinearLayoutManager(getActivity());
        RecyclerView mRecyclerAlbum = dialogAlbum.findViewById(R.id.albumlist_rv);
        Button create_btn = dialogAlbum.findViewById(R.id.create_album_btn);
        mRecyclerAlbum.setLayoutManager(mLayout);
        mRecyclerAlbum.setHasFixedSize(false);
        Dialog dialog1 = dialogAlbum;
        AlbumAdapter mAlbumAdapter = new AlbumAdapter(getActivity(), mAlbumArrayList, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                Album album = mAlbumArrayList.get(position);
                String productIds = album.getProductIds();
                // Commas are added around both sides so only whole ids match: for album ids
                // "12,34" and product "3" the check is ",12,34," against ",3," and fails, so "3"
                // is added.
                if (("," + productIds + ",").contains("," + String.valueOf(productId) + ",")) {
                    showToast("Product Already Exists");
                } else {
                    StringBuilder builder = new StringBuilder();
                    if (!productIds.equalsIgnoreCase("")) {
                        builder.append(productIds).append(",");
                    }
                    builder.append(String.valueOf(productId));
                    productIds = builder.toString();
                    String uploadImageFile = album.getImageUrl();
                    // An image that is a full http address has the image path prefix removed, so
                    // the server receives the same relative path it stored.
                    if (uploadImageFile.startsWith("http")) {
                        uploadImageFile = uploadImageFile.replace(AppProperty.IMAGEPATH, "");
                    } else {
                        uploadImageFile = album.getImageUrl();
                    }
                    new UpdateAlbum().execute(String.valueOf(album.getId()), album.getAlbumName(), album.getDescription(), uploadImageFile, productIds);
                }
                dialog1.dismiss();
            }
        });
        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                createAlbum();
            }
        });
        mRecyclerAlbum.setAdapter(mAlbumAdapter);
        dialogAlbum.show();
    }

    /**
     * Builds the create-album form. The cover image is required and kept as a file path in the
     * image view's tag, set in onActivityResult; the name must not be empty. On create, the image
     * is uploaded first and UploadAlbumImage then creates the album.
     */
    private void createAlbum() {
        final Dialog dialogCreateAlbum;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogCreateAlbum = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogCreateAlbum = new Dialog(getActivity());
        }
        Window window = dialogCreateAlbum.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogCreateAlbum.setTitle("Create " + getString(R.string.album));
        dialogCreateAlbum.setCancelable(true);
        dialogCreateAlbum.setContentView(R.layout.dialog_create_album);
        mAlbumImage = dialogCreateAlbum.findViewById(R.id.album_iv);

        final EditText edt_name = dialogCreateAlbum.findViewById(R.id.album_name_edt);
        final EditText edt_description = dialogCreateAlbum.findViewById(R.id.album_description_edt);
        mEdtProducts = dialogCreateAlbum.findViewById(R.id.album_products_edt);
        Button create_btn = dialogCreateAlbum.findViewById(R.id.create_album_btn);
        Button cancel_btn = dialogCreateAlbum.findViewById(R.id.cancel_album_btn);

        dialogCreateAlbum.show();

        Dialog dialog1 = dialogCreateAlbum;
        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlbumName = edt_name.getText().toString().trim();
                mAlbumDescription = edt_description.getText().toString().trim();
                if (mAlbumImage.getTag() == null) {
                    showToast("Select Image");
                } else if (mAlbumName.isEmpty()) {
                    showToast("Invalid Name");
                } else if (wsObj.isOnline()) {
                    dialog1.dismiss();
                    new UploadAlbumImage().execute(mAlbumImage.getTag().toString());
                } else {
                    showToast(MessageList.msgNoInternetConn);
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        // Starts the gallery picker; the result arrives under SELECT_PICTURE.
        mAlbumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getPictureIntent, SELECT_PICTURE);
            }
        });
        // Starts the product chooser; its result arrives under SELECT_PRODUCTS and fills this
        // field.
        mEdtProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent stampIntent = new Intent(getActivity(), SelectProductsForAlbumActivity.class);
                startActivityForResult(stampIntent, SELECT_PRODUCTS);
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sort chooser. The button for the current field and direction is tinted, the item code row
     * appears only when the first shown product has an item code, and the price row only when
     * prices are shown. Each button stores the choice in AppProperty and re-sorts through
     * getsorted.
     */
    private void dialogSort() {
        final Dialog dialogSort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSort = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSort = new Dialog(getActivity());
        }
        Window window = dialogSort.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSort.setTitle(getString(R.string.sort_type));
        dialogSort.setCancelable(true);
        dialogSort.setContentView(R.layout.dialog_product_sort);
        TextView new_arrivals_tv = dialogSort.findViewById(R.id.new_arrivals_tv);
        FloatingActionButton ascending_tv = dialogSort.findViewById(R.id.name_ascending_tv);
        FloatingActionButton descending_tv = dialogSort.findViewById(R.id.name_descending_tv);
        FloatingActionButton item_code_ascending_tv = dialogSort.findViewById(R.id.itemcode_ascending_tv);
        FloatingActionButton item_code_descending_tv = dialogSort.findViewById(R.id.itemcode_descending_tv);
        FloatingActionButton price_ascending_tv = dialogSort.findViewById(R.id.price_ascending_tv);
        FloatingActionButton price_descending_tv = dialogSort.findViewById(R.id.price_descending_tv);
        LinearLayout price_lyt = dialogSort.findViewById(R.id.price_sort_lyt);
        LinearLayout itemcode_lyt = dialogSort.findViewById(R.id.itemcode_sort_lyt);
        LinearLayout layout = dialogSort.findViewById(R.id.name_sort_lyt);
        if (AppProperty.selected.equalsIgnoreCase("Name")) {
            if (AppProperty.sortBy.equalsIgnoreCase("asc")) {
                ascending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            } else {
                descending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            }
        } else if (AppProperty.selected.equalsIgnoreCase("ItemCode")) {
            if (AppProperty.sortBy.equalsIgnoreCase("asc")) {
                item_code_ascending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            } else {
                item_code_descending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            }
        } else {
            if (AppProperty.sortBy.equalsIgnoreCase("asc")) {

                price_ascending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            } else {
                price_descending_tv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.bottom_layout_background)));
            }
        }
        try {
            // An empty list throws here; the exception is caught and the row keeps the visibility
            // from its layout.
            if (!Constants.productsToDisplay.get(0).getItemCode().trim().isEmpty()) {
                itemcode_lyt.setVisibility(View.VISIBLE);
            } else {
                itemcode_lyt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppProperty.showPrice) {
            price_lyt.setVisibility(View.VISIBLE);
        } else {
            price_lyt.setVisibility(View.GONE);
        }
        dialogSort.show();
        Dialog dialog1 = dialogSort;
        // New arrivals sets sortBy to "new", which makes getsorted keep the stored order.
        new_arrivals_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "new";
                AppProperty.selected = "Name";
                getsorted();
                dialog1.dismiss();
            }
        });
        ascending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "asc";
                AppProperty.selected = "Name";
                getsorted();
                dialog1.dismiss();
            }
        });
        descending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "desc";
                AppProperty.selected = "Name";
                getsorted();
                dialog1.dismiss();
            }
        });
        item_code_ascending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "asc";
                AppProperty.selected = "ItemCode";
                getsorted();
                dialog1.dismiss();
            }
        });
        item_code_descending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "desc";
                AppProperty.selected = "ItemCode";
                getsorted();
                dialog1.dismiss();
            }
        });
        price_ascending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "asc";
                AppProperty.selected = "Price";
                getsorted();
                dialog1.dismiss();
            }
        });
        price_descending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppProperty.sortBy = "desc";
                AppProperty.selected = "Price";
                getsorted();
                dialog1.dismiss();
            }
        });
    }

    /**
     * Rebuilds the shown list from Constants.productsnew and sorts it unless the order is "new":
     * price choices use PriceComparator, the rest use SortProducts.comparator, which reads
     * AppProperty.selected and sortBy. Each sorted product is then written back into productsnew
     * under its id.
     */
    public void getsorted() {
        Constants.productsToDisplay.clear();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product product = (Product) Constants.productsnew.values().toArray()[i];
            Constants.productsToDisplay.add(product);
        }
        if (!AppProperty.sortBy.equalsIgnoreCase("new")) {
            if (AppProperty.selected.contains("Price")) {
                Collections.sort(Constants.productsToDisplay, new PriceComparator());
            } else {
                Collections.sort(Constants.productsToDisplay, SortProducts.comparator);
            }
        }
        for (Product p : Constants.productsToDisplay) {
            Constants.productsnew.put(p.getProductId(), p);
        }
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * Shares the images of the selected products from the image loader's disk cache. Products
     * whose image was never cached are skipped, and their names are not added either. The files
     * are copied through Util.saveFileForShare and sent with their names; onDestroy deletes that
     * share folder.
     */
    private void shareProduct(Product product) {
        if (mItemProductAdapter.getSelectedIds().size() > 0) {
            ArrayList<Uri> files = new ArrayList<>();
            nImageUrlProdName.clear();

            for (int i = 0; i < Constants.productsToDisplay.size(); i++) {

                Product p = Constants.productsToDisplay.get(i);

                if (p.isSelected()) {

                    try {
                        File imageFile = imageLoader.getDiskCache().get(p.getImageURL());
                        if (imageFile.exists()) {

                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                            files.add(Util.saveFileForShare(bitmap));
                            nImageUrlProdName.add(p.getName());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, ClientConfig.brandName);
                intent.setType("text/plain");
                intent.putStringArrayListExtra(Intent.EXTRA_TEXT, nImageUrlProdName);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                hideDefaultMenu(false);
                mItemProductAdapter.removeSelection();
            } catch (Exception e) {
                wsObj.displayMessage(mProductRv, "Error Sharing Products!", 1);
                e.printStackTrace();
            }
        } else {
            wsObj.displayMessage(mProductRv, "Please select atleast one product by Long Click!", 1);
        }
    }

    /**
     * true switches the menu to multi-selection actions: search, grid, filter and sort are hidden,
     * album and attachment are shown, and share and download are shown only when their Pinterest
     * flags allow. false does the reverse. Before the menu exists this does nothing.
     */
    public static void hideDefaultMenu(boolean value) {
        try {
            if (mMenu != null) {
                mMenu.findItem(R.id.item_search).setVisible(!value);
                mMenu.findItem(R.id.item_grid).setVisible(!value);
                mMenu.findItem(R.id.item_filter).setVisible(!value);
                mMenu.findItem(R.id.item_sortby).setVisible(!value);
                if (AppProperty.pinterest_share)
                    mMenu.findItem(R.id.item_share).setVisible(value);
                if (AppProperty.pinterest_download)
                    mMenu.findItem(R.id.item_download).setVisible(value);
                mMenu.findItem(R.id.item_faviourate).setVisible(value);
                mMenu.findItem(R.id.item_attachment).setVisible(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles the span 1 → 3 → 2 → 1, saves it as the default and redraws the rows at the new
     * width.
     */
    private void changeGridAll() {
        if (mProductLayoutManager.getSpanCount() == 1) {
            LIST_TYPE = 3;
        } else if (mProductLayoutManager.getSpanCount() == 3) {
            LIST_TYPE = 2;
        } else {
            LIST_TYPE = 1;
        }
        mProductLayoutManager.setSpanCount(LIST_TYPE);
        mProductRv.setLayoutManager(mProductLayoutManager);
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles between one and two columns.
     */
    private void changeGrid12() {
        if (mProductLayoutManager.getSpanCount() == 1) {
            LIST_TYPE = 2;
        } else {
            LIST_TYPE = 1;
        }
        mProductLayoutManager.setSpanCount(LIST_TYPE);
        mProductRv.setLayoutManager(mProductLayoutManager);
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles between one and three columns.
     */
    private void changeGrid13() {
        if (mProductLayoutManager.getSpanCount() == 1) {
            LIST_TYPE = 3;
        } else {
            LIST_TYPE = 1;
        }
        mProductLayoutManager.setSpanCount(LIST_TYPE);
        mProductRv.setLayoutManager(mProductLayoutManager);
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles between two and three columns; from one column the next span is two.
     */
    private void changeGrid23() {
        if (mProductLayoutManager.getSpanCount() == 2) {
            LIST_TYPE = 3;
        } else {
            LIST_TYPE = 2;
        }
        mProductLayoutManager.setSpanCount(LIST_TYPE);
        mProductRv.setLayoutManager(mProductLayoutManager);
        PreferenceManager.setIntPreference(getActivity(), "ImageGridDefaultLayoutt", LIST_TYPE);
        mItemProductAdapter.notifyDataSetChanged();
    }

    /**
     * Quote or stock-request mode hides the figures but keeps their space, so the bar does not
     * shift.
     */
    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            mLayoutAmountData.setVisibility(View.INVISIBLE);
        } else {
            mLayoutAmountData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets which header fields of a product row are visible from the product's data and client
     * settings. Fields are shown only when they hold a value, and price only when prices are
     * allowed and the price is not zero; several fields depend on a specific merchant path.
     */
    private void checkData(View mView, Product p) {
        TextView brand = mView.findViewById(R.id.header_brand);
        TextView name = mView.findViewById(R.id.header_name);
        TextView image = mView.findViewById(R.id.header_image);
        TextView vehicle = mView.findViewById(R.id.header_vehicle);
        TextView packing = mView.findViewById(R.id.header_packing);
        TextView mrp = mView.findViewById(R.id.header_mrp);
        TextView view = mView.findViewById(R.id.header_description);
        TextView itemcode = mView.findViewById(R.id.header_itemcode);
        TextView colorsTv = mView.findViewById(R.id.header_color);
        TextView view1 = mView.findViewById(R.id.header_seller);
        TextView sizes = mView.findViewById(R.id.header_sizes);
        TextView priceTv = mView.findViewById(R.id.header_price);
        if (ClientConfig.showGridImage) {
            if (ClientConfig.showGridImage) {
                if (UILApplication.getAppFeatures().isShow_image_grid_page())
                    image.setVisibility(View.VISIBLE);
                else
                    image.setVisibility(View.GONE);
            }
        }

        String avlColors = p.getAvlColors();
        if (avlColors != null) {
            if (ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                colorsTv.setVisibility(View.VISIBLE);
                // Spaces and "|" separators are stripped before the empty check, so a colour list
                // such as "| |" counts as empty and hides the field.
                if (avlColors.trim().replaceAll(" ", "").trim().replaceAll("\\|", "").trim().isEmpty()) {
                    colorsTv.setVisibility(View.GONE);
                } else {
                    colorsTv.setVisibility(View.VISIBLE);
                }
            } else {
                colorsTv.setVisibility(View.GONE);
            }
        } else {
            colorsTv.setVisibility(View.GONE);
        }
        try {
            if (p.getStyle() != null && !p.getStyle().isEmpty()) {
                vehicle.setVisibility(View.VISIBLE);
            } else {
                vehicle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (p.getName() != null && !p.getName().isEmpty()) {
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
            try {
                if (p.getAvlSizes() != null && !p.getAvlSizes().isEmpty() && !p.getAvlSizes().equalsIgnoreCase("\\|")) {
                    sizes.setVisibility(View.VISIBLE);
                } else {
                    sizes.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            if (!p.getPacking().isEmpty()) {
                packing.setVisibility(View.VISIBLE);
            } else {
                packing.setVisibility(View.GONE);
            }
            try {
                // Additional details are parsed as a flat JSON object; the Packing and MRP keys
                // decide whether those fields show. Values that are empty, "null" or "anyType{}"
                // are skipped.
                if (p.getAdditionalDetails() != null && !p.getAdditionalDetails().equalsIgnoreCase("") && !p.getAdditionalDetails().equalsIgnoreCase("null") && !p.getAdditionalDetails().equalsIgnoreCase("anyType{}")) {
                    JsonObject jobject = new Gson().fromJson(p.getAdditionalDetails(), JsonObject.class);
                    for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue().getAsString();
                        if (key.equalsIgnoreCase("Packing")) {
                            if (!value.isEmpty()) {
                                packing.setVisibility(View.VISIBLE);
                            } else {
                                packing.setVisibility(View.GONE);
                            }
                        }
                        if (key.equalsIgnoreCase("MRP")) {
                            if (!value.isEmpty()) {
                                mrp.setVisibility(View.VISIBLE);
                            } else {
                                mrp.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ClientConfig.showItemcode) {
            if (p.getItemCode().isEmpty()) {
                itemcode.setVisibility(View.GONE);
            } else {
                itemcode.setVisibility(View.VISIBLE);
            }
        } else {
            itemcode.setVisibility(View.GONE);
        }
        if (ClientConfig.showBrand) {
            if (p.getBrand().trim().isEmpty()) {
                brand.setVisibility(View.GONE);
            } else {
                brand.setVisibility(View.VISIBLE);
            }
        } else {
            brand.setVisibility(View.GONE);
        }
        // Products priced as Multiple read their size unit and price from their first variant row
        // in Constants.productData.
        if (p.getPriceToShow().equalsIgnoreCase("Multiple")) {
            String sizeUnitValue = Constants.productData.get(p.getProductId()).get(0).getSizeUnitValue().trim();
            final String sizeUnit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
            if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
                if (!sizeUnit.trim().isEmpty()) {
                    String.format(" / %s", sizeUnit);
                }
            }

            if (!AppProperty.showPrice) {
                priceTv.setVisibility(View.GONE);
            } else {
                String price1 = String.valueOf(Constants.productData.get(p.getProductId()).get(0).getPrice1()).trim();
                if (!price1.equals("") && !price1.equals("0.0") && !price1.equals("0")) {
                    priceTv.setVisibility(View.VISIBLE);
                } else {
                    priceTv.setVisibility(View.VISIBLE);
                }
            }
        } else {

            String sizeUnitValue = p.getAvlSizes();
            final String sizeUnit = Constants.productData.get(p.getProductId()).get(0).getSizeUnit();
            if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
                if (!sizeUnit.trim().isEmpty()) {
                    String.format(" / %s", sizeUnit);
                }
            }

            if (!AppProperty.showPrice) {
                priceTv.setVisibility(View.GONE);
            } else {
                // A single price of "", "0", "0.0" or "0.00" hides the price field.
                String price1 = p.getPriceToShow().trim();
                if (price1.equals("") || price1.equals("0") || price1.equals("0.0") || price1.equals("0.00")) {
                    priceTv.setVisibility(View.GONE);
                } else {
                    priceTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each call makes a new non-cancelable spinner; the album tasks check isProgressShowing first,
     * so chained tasks share one dialog.
     */
    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Clearing the field lets isProgressShowing report false and the next task show a fresh
     * dialog.
     */
    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    /**
     * Uploads the chosen cover image before the album is created. A path that is already an http
     * address is stripped of the image path prefix and not uploaded again; a local file is
     * uploaded through WebServices; a missing file gives "". A non-empty result then starts
     * CreateAlbum.
     */
    public class UploadAlbumImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String uploadImageFile = params[0];
            if (uploadImageFile.startsWith("http")) {
                uploadImageFile = uploadImageFile.replace(AppProperty.IMAGEPATH, "");
            } else {
                File file = new File(uploadImageFile);
                if (file.exists()) {
                    uploadImageFile = wsObj.uploadFile(file, "");
                } else {
                    uploadImageFile = "";
                }

            }
            return uploadImageFile;
        }

        @Override
        protected void onPostExecute(String uploadedImageUrlString) {
            if (uploadedImageUrlString != null && !uploadedImageUrlString.equalsIgnoreCase("")) {
                // The last argument is empty, so the album is created without products; products
                // are added later through UpdateAlbum.
                new CreateAlbum().execute(mAlbumName, mAlbumDescription, uploadedImageUrlString, "");
            } else {
                showToast("Error Creating Album");
            }

        }
    }

    /**
     * Creates the album on the server, then reloads the first ten albums so the picker shows the
     * new one.
     */
    public class CreateAlbum extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return wsObj.createNewAlbum(strings[0], strings[1], strings[2], strings[3]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dissmissProgressDialog();
            if (aBoolean) {
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0", "10");
                showToast("Created Successfully");
            } else {
                showToast("Error Creating Album");
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Saves an album with its updated product id list; parameters are id, name, description, image
     * path and ids, in that order. On success the first ten albums are reloaded.
     */
    public class UpdateAlbum extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The album id arrives as text and is parsed back to an int.
            return wsObj.updateAlbum(Integer.parseInt(strings[0]), strings[1], strings[2], strings[3], strings[4]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dissmissProgressDialog();
            if (aBoolean) {
                showToast("Item Added");
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0", "10");
            } else {
                showToast("Error Adding Item");
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Replaces mAlbumArrayList with the albums from the given offset and count, both passed as
     * strings. The task always returns null; only the progress dialog reacts in onPostExecute.
     */
    public class LoadAllAlbums extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mAlbumArrayList.clear();
            mAlbumArrayList.addAll(wsObj.getAllAlbums(Integer.parseInt(strings[0]), Integer.parseInt(strings[1])));
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dissmissProgressDialog();
            super.onPostExecute(aBoolean);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Resets the shared filter state so the next catalogue screen starts unfiltered, starts a
     * fresh first-page load through initAdapter(true), deletes the share folder written by
     * shareProduct and dismisses any progress dialog.
     */
    @Override
    public void onDestroy() {

        AppProperty.selected_minPrice = 0;
        AppProperty.selected_maxPrice = 0;
        AppProperty.isClearFilter = true;
        AppProperty.mFilterList.clear();
        clickedClearFliter = true;
        Constants.filteredProductsToDisplay.clear();
        FIlterActivity.fromClear = true;
        initAdapter(true);
        try {
            File root = new File(Util.FILE_PATH_SHARE);
            if (root.exists()) {
                Util.deleteFolder(root);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isProgressShowing()) {
            dissmissProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals are recomputed on every return, since the cart may have changed on other screens.
        countData();
    }


    /**
     * Cancels a running attachment download, closes its progress dialog and leaves
     * multi-selection, so returning to the screen starts in normal mode.
     */
    @Override
    public void onStop() {
        if (mDownloadAttachment != null) {
            mDownloadAttachment.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        MULTILISTMODE = false;
        isClickedFilter = false;
        super.onStop();
    }


    /**
     * Dialog for typing an exact quantity, with optional price and discount fields. On OK the row
     * field is set to the quantity minus one step and addToCartSingleSize adds the step back, so
     * the cart receives exactly the typed amount.
     */
    private void showQuantityDialog(final EditText editText, final int mPosition) {
        final EditText mText = editText;
        Dialog dialogSelection;
        final Product mProduct = Constants.productsToDisplay.get(mPosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSelection = new Dialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSelection = new Dialog(MainActivity.activity);
        }
        Window window = dialogSelection.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogSelection.setTitle("Enter Quantity");
        dialogSelection.setCancelable(true);
        dialogSelection.setContentView(R.layout.dialog_quantity);
        final EditText editTextQuantity = dialogSelection.findViewById(R.id.quantity_edt);
        final EditText editText_price = dialogSelection.findViewById(R.id.price_edt);
        LinearLayout itemcode_lyt = dialogSelection.findViewById(R.id.itemcode_lyt);
        final Spinner discount_type_edt = dialogSelection.findViewById(R.id.discount_type__edt);
        final EditText editText_payable_amount = dialogSelection.findViewById(R.id.payable_amount_edt);
        final AutoCompleteTextView editText_discount = dialogSelection.findViewById(R.id.discount_edt);
        if (!mProduct.getItemCode().trim().isEmpty()) {
            itemcode_lyt.setVisibility(View.VISIBLE);
        } else {
            itemcode_lyt.setVisibility(View.GONE);
        }

        Util.showKeyboard(getActivity());

        // Recomputes the payable amount when the discount type changes. Index 0 is "%": price 200
        // with discount 10 pays 200 − 20 = 180. Index 1 is Amt: price 200 with discount 15 pays
        // 185. Without both a discount and a price the payable amount equals the price.
        discount_type_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!editText_discount.getText().toString().isEmpty() && !editText_price.getText().toString().trim().isEmpty()) {
                    String discount_amt = editText_discount.getText().toString().trim();
                    if (!discount_amt.isEmpty()) {
                        if (i == 0) {
                            double discount = (Double.parseDouble(editText_price.getText().toString().trim()) * Double.parseDouble(discount_amt)) / 100;

                            editText_payable_amount.setText(String.valueOf((Double.parseDouble(editText_price.getText().toString().trim()) - discount)));
                        } else {
                            double discount = (Double.parseDouble(editText_price.getText().toString().trim()) - Double.parseDouble(discount_amt));

                            editText_payable_amount.setText(String.valueOf(discount));
                        }
                    } else {
                        editText_payable_amount.setText(editText_price.getText().toString().trim());
                    }
                } else {
                    editText_payable_amount.setText(editText_price.getText().toString().trim());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Suggested discounts shown as a dropdown; any other value can still be typed.
        ArrayList<String> discounts = new ArrayList<>();
        discounts.add("5");
        discounts.add("10");
        discounts.add("15");
        discounts.add("20");
        discounts.add("25");
        discounts.add("30");
        ArrayList<String> discountsType = new ArrayList<>();
        discountsType.add("%");
        discountsType.add("Amt");
        ArrayAdapter<String> discount_adapter = new ArrayAdapter<>(UILApplication.getAppContext(), android.R.layout.simple_list_item_1, discounts);
        editText_discount.setAdapter(discount_adapter);
        ArrayAdapter<String> discount_type_adapter = new ArrayAdapter<>(UILApplication.getAppContext(), android.R.layout.simple_list_item_1, discountsType);
        discount_type_edt.setAdapter(discount_type_adapter);
        editText_discount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText_discount.showDropDown();
                return false;
            }
        });
        LinearLayout discount_lyt = dialogSelection.findViewById(R.id.discount_lyt);
        LinearLayout price_lyt = dialogSelection.findViewById(R.id.price_lyt);
        LinearLayout payable_amt_lyt = dialogSelection.findViewById(R.id.payable_amount_lyt);
        // Same calculation as the spinner listener, run on each keystroke, with the result
        // formatted through Util.formater.
        editText_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty() && !editText_price.getText().toString().trim().isEmpty()) {
                    String discount_amt = charSequence.toString().trim();
                    if (!discount_amt.isEmpty()) {
                        if (discount_type_edt.getSelectedItem().toString().equalsIgnoreCase("%")) {
                            double discount = (Double.parseDouble(editText_price.getText().toString().trim()) * Double.parseDouble(discount_amt)) / 100;

                            editText_payable_amount.setText(Util.formater.format((Double.parseDouble(editText_price.getText().toString().trim()) - discount)));
                        } else {
                            double discount = (Double.parseDouble(editText_price.getText().toString().trim()) - Double.parseDouble(discount_amt));

                            editText_payable_amount.setText(Util.formater.format(discount));
                        }
                    } else {
                        editText_payable_amount.setText(editText_price.getText().toString().trim());
                    }
                } else {
                    editText_payable_amount.setText(editText_price.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The discount and payable fields appear only when the feature is on and prices are shown;
        // price, discount and payable amount can be edited only by a buyer whose role matches the
        // sales executive string.
        if (Util.hasFeatureShow(getString(R.string.show_order_form_discount)) && AppProperty.showPrice) {
            discount_lyt.setVisibility(View.VISIBLE);
            payable_amt_lyt.setVisibility(View.VISIBLE);
            if (!AppProperty.buyerRole.equalsIgnoreCase(String.valueOf(getString(R.string.sales_executive)))) {
                editText_price.setEnabled(false);
                editText_price.setClickable(false);
                editText_discount.setEnabled(false);
                editText_discount.setClickable(false);
                editText_payable_amount.setEnabled(false);
                editText_payable_amount.setClickable(false);
            }
        }


        if (Util.hasFeatureShow(getString(R.string.show_order_form_price)) && AppProperty.showPrice) {
            price_lyt.setVisibility(View.VISIBLE);
            if (!AppProperty.buyerRole.equalsIgnoreCase(String.valueOf(getString(R.string.sales_executive)))) {
                editText_price.setEnabled(false);
                editText_price.setClickable(false);
                editText_discount.setEnabled(false);
                editText_discount.setClickable(false);
                editText_payable_amount.setEnabled(false);
                editText_payable_amount.setClickable(false);
            }
        }
        // Prefills the current row quantity; "0" or empty shows a blank field.
        if (mProduct.getProductQty() != null && !mProduct.getProductQty().equalsIgnoreCase("") && !mProduct.getProductQty().equalsIgnoreCase("0")) {
            editTextQuantity.setText(String.valueOf(mProduct.getProductQty()));
        } else {
            editTextQuantity.setText("");
        }
        // Without an actual price the shown price is used, so the price field is never empty when
        // a price exists.
        if (mProduct.getActualPrice().isEmpty() || mProduct.getActualPrice().equalsIgnoreCase("0")) {
            mProduct.setActualPrice(mProduct.getPriceToShow());
        }
        // Touching the quantity clears it, so a new number replaces the old one instead of being
        // appended.
        editTextQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editTextQuantity.setText("");
                return false;
            }
        });
        editText_price.setText(mProduct.getActualPrice());
        // Any stored discount type selects "%", the first entry.
        if (!mProduct.getDiscountType().isEmpty()) {
            discount_type_edt.setSelection(0);
        }
        // The stored discount must parse as a number; it is formatted the same way as the payable
        // amount.
        editText_discount.setText(Util.formater.format(Double.parseDouble(mProduct.getDiscount())));
        Button button_ok = dialogSelection.findViewById(R.id.ok_quantity_btn);
        FloatingActionButton fabPlus = dialogSelection.findViewById(R.id.float_plus);
        FloatingActionButton fabMinus = dialogSelection.findViewById(R.id.float_minus);
        TextView tv_itemcode = dialogSelection.findViewById(R.id.tv_prodcode);
        TextView tv_itemName = dialogSelection.findViewById(R.id.tv_prodname);
        ViewGroup viewGroup = dialogSelection.findViewById(R.id.parent);
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        wsObj.setFont(viewGroup, mFont);
        if (mProduct != null) {
            tv_itemcode.setText(mProduct.getItemCode());
            tv_itemName.setText(mProduct.getName());
        }

        // Clears a zero or negative discount on touch so a new value can be typed in its place.
        editText_discount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!editText_discount.getText().toString().trim().isEmpty() && Double.parseDouble(editText_discount.getText().toString().trim()) <= 0) {
                    editText_discount.setText("");
                }
                return false;
            }
        });

        final Dialog dialog1 = dialogSelection;
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qty = editTextQuantity.getText().toString().trim();
                String price = editText_price.getText().toString().trim();
                String discount = editText_discount.getText().toString().trim();
                discount_type_edt.getSelectedItem().toString();
                // The quantity must be above zero; the price must be above zero unless its row is
                // hidden; and the discount must be filled when its row is visible.
                if (!qty.isEmpty() && Integer.parseInt(qty) > 0) {
                    if ((!price.isEmpty() && !(Double.parseDouble(price) <= 0)) || price_lyt.getVisibility() != View.VISIBLE) {
                        if (discount.isEmpty() && discount_lyt.getVisibility() == View.VISIBLE) {
                            wsObj.displayMessage(editTextQuantity, "Invalid Discount", 0);
                        } else {
                            // Writes the quantity minus one step so addToCartSingleSize can add
                            // the step back: typing 10 with multiplexer 5 writes 5, and the add
                            // raises it to 10.
                            int step = (mProduct.getMultiplexer() == 1 || mProduct.getMultiplexer() == 0) ? 1 : mProduct.getMultiplexer();
                            mText.setText(String.valueOf(Integer.parseInt(qty) - step));
                            addToCartSingleSize(mPosition, mText);
                            Util.hideKeyboard(getActivity());
                            dialog1.dismiss();
                        }
                    } else {
                        wsObj.displayMessage(editTextQuantity, "Invalid Price", 0);
                    }

                } else {
                    wsObj.displayMessage(editTextQuantity, "Invalid Quantity", 0);
                }
            }
        });

        // Counts up from the field, treating empty as 0, so the first tap on an empty field gives
        // 1.
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("0");
                }
                int num = Integer.parseInt(editTextQuantity.getText().toString());
                num++;
                if (num > 0) {

                    editTextQuantity.setText(String.format("%d", num));
                }
            }
        });
        // Counts down, but a result of 0 or less is not written, so from "1" the field stays at 1.
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("0");
                }
                int num = Integer.parseInt(editTextQuantity.getText().toString());
                num--;
                if (num > 0) {
                    editTextQuantity.setText(String.format("%d", num));
                }
            }
        });
        dialogSelection.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Routes results from the album image picker, the album product chooser, the filter screen and
     * the customization editors.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The resolved file path is stored in the image view's tag, where createAlbum checks that
        // an image was chosen; a non-empty path is also shown as a preview.
        if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String selectedImagePath = Util.getPath(getActivity(), data.getData());
                if (selectedImagePath != null && !selectedImagePath.equalsIgnoreCase("")) {
                    imageLoader.displayImage("file://" + selectedImagePath, mAlbumImage, mDisplayOpns);
                }
                mAlbumImage.setTag(selectedImagePath);
            }
        } else if (requestCode == SELECT_PRODUCTS && data != null) {
            String stamp = data.getStringExtra(ALBUM_PRODUCT);
            if (stamp != null) {
                mEdtProducts.setText(stamp);
            }
        } else if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            boolean mClearFilter = false;
            if (data != null) {
                if (data.hasExtra(FIlterActivity.CLEAR_FILTER)) {
                    mClearFilter = data.getBooleanExtra(FIlterActivity.CLEAR_FILTER, false);
                }
                if (mClearFilter) {
                    setUpAdapter();
                    initAdapter(true);
                } else {
                    setUpAdapter();
                    getFiltered();
                }
            }
        }

        // A finished customization means the product was added, so totals refresh and the cart
        // opens.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                countData();
                moveToCart();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Downloads the selected products' attachments one after another into Util.FILE_PATH under
     * their own file names, with a horizontal progress dialog. Entries with a null or empty name
     * are skipped; the two lists are matched by index.
     */
    private class GetXMLTaskAttachment extends AsyncTask<String, Integer, List<String>> {
        int noOfAttachments;
        private Activity context;
        ArrayList<String> productAttachmentUrls;
        ArrayList<String> productAttachmentNameUrls;
        List<String> numArray;

        public GetXMLTaskAttachment(Activity context, ArrayList<String> prodUrls, ArrayList<String> prodNameUrls) {
            this.context = context;
            productAttachmentUrls = prodUrls;
            productAttachmentNameUrls = prodNameUrls;
        }

        @Override
        protected List<String> doInBackground(String... params) {
            // The total counts every attachment, including skipped ones, so the shown denominator
            // can be larger than the number downloaded.
            noOfAttachments = productAttachmentUrls.size();
            numArray = new ArrayList<String>();
            for (int i = 0; i < productAttachmentUrls.size(); i++) {
                if (productAttachmentNameUrls.get(i) != null && !productAttachmentNameUrls.get(i).isEmpty()) {
                    downloadImage(productAttachmentUrls.get(i), productAttachmentNameUrls.get(i));
                    numArray.add(productAttachmentUrls.get(i));
                }
            }
            return numArray;
        }

        /**
         * Streams one attachment from its URL straight into a file, reporting percent progress as
         * it goes. Stream errors are logged and the file is left as far as it got.
         */
        private void downloadImage(String _url, String filepath) {

            BufferedInputStream in = null;
            BufferedOutputStream dataOut = null;
            InputStream is = null;
            ByteArrayOutputStream dataStream = null;
            OutputStream output = null;
            try {
                URL url = new URL(_url);
                int lenghtOfFile = url.openConnection().getContentLength();
                is = new BufferedInputStream(url.openStream());
                dataStream = new ByteArrayOutputStream();
                dataOut = new BufferedOutputStream(dataStream);
                try {
                    new File(Util.FILE_PATH).mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                in = new BufferedInputStream(url.openStream(), 8192);
                // Both paths are made canonical and the target must lie inside the download
                // folder, so a name such as "../x" or an absolute path is refused with an
                // IOException instead of writing elsewhere.
                File baseDir = new File(Util.FILE_PATH).getCanonicalFile();
                File target = new File(Util.FILE_PATH + filepath).getCanonicalFile();
                if (!target.getPath().startsWith(baseDir.getPath() + File.separator)) {
                    throw new IOException("Invalid attachment file name: " + filepath);
                }
                output = new FileOutputStream(target);

                // Progress is bytes read over the reported length: after 2048 of 4096 bytes it
                // publishes 50.
                byte data[] = new byte[512];
                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    dataOut.write(data, 0, count);
                    output.write(data, 0, count);
                }
                dataOut.flush();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (dataOut != null) {
                        dataOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * The message counts the file being loaded, 1-based: with two files done out of five it
         * reads "Loading 3/5".
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressDialog != null) {
                progressDialog.setProgress(values[0]);
                if (numArray != null) {
                    progressDialog.setMessage("Loading " + (numArray.size() + 1) + "/" + noOfAttachments);
                }
            }
        }

        /**
         * Reports success and leaves multi-selection once the loop ends; the message appears even
         * if some downloads failed.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            if (progressDialog != null) {
                wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
                hideDefaultMenu(false);
                progressDialog.dismiss();
            }
        }

        /**
         * Writes the shared progressDialog field, which onStop dismisses; the dialog can be
         * cancelled by the user.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("In progress...");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setCancelable(true);
            progressDialog.show();

            super.onPreExecute();
        }
    }

    /**
     * Downloads the full images of the selected products into Util.FILE_PATH, with the same
     * progress dialog as attachments.
     */
    public class GetXMLTaskImage extends AsyncTask<String, Integer, List<String>> {
        private Activity context;
        ArrayList<String> productUrls;
        int noOfURLs;
        List<String> numArray;

        /**
         * The selection is read when the task is built, so changes made after that do not affect
         * the download.
         */
        public GetXMLTaskImage(Activity context) {
            this.context = context;
            productUrls = new ArrayList<>();

            for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                Product p = Constants.productsToDisplay.get(i);
                if (p.isSelected()) {
                    productUrls.add(p.getImageURL());
                }
            }
        }

        @Override
        protected List<String> doInBackground(String... params) {
            noOfURLs = productUrls.size();
            numArray = new ArrayList<String>();
            for (String url : productUrls) {
                downloadImage(url);
                numArray.add(url);
            }

            return numArray;
        }

        /**
         * Streams one image to a file named after the current time in milliseconds and also keeps
         * the bytes in memory to decode a bitmap, which is returned or null on failure.
         */
        private Bitmap downloadImage(String _url) {
            InputStream is = null;
            BufferedInputStream in = null;
            BufferedOutputStream dataOut = null;
            ByteArrayOutputStream dataStream = null;
            OutputStream output = null;
            URL url;
            Bitmap bmp = null;
            try {
                url = new URL(_url);
                int lenghtOfFile = url.openConnection().getContentLength();
                is = new BufferedInputStream(url.openStream());
                dataStream = new ByteArrayOutputStream();
                dataOut = new BufferedOutputStream(dataStream);
                try {
                    new File(Util.FILE_PATH).mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                in = new BufferedInputStream(url.openStream(), 8192);
                // Time-based names keep images from overwriting each other; two files written in
                // the same millisecond would share a name.
                output = new FileOutputStream(Util.FILE_PATH + System.currentTimeMillis() + ".jpg");

                byte data[] = new byte[512];
                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    dataOut.write(data, 0, count);
                    output.write(data, 0, count);
                }
                dataOut.flush();

                final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full size.
                bmOptions.inSampleSize = 1;
                byte[] bytes = dataStream.toByteArray();
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bmOptions);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (dataOut != null) {
                        dataOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return bmp;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressDialog != null) {
                progressDialog.setProgress(values[0]);
                if (numArray != null) {
                    progressDialog.setMessage("Loading " + (numArray.size() + 1) + "/" + noOfURLs);
                }
            }
        }

        @Override
        protected void onPostExecute(List<String> result) {
            if (progressDialog != null) {
                wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
                hideDefaultMenu(false);
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("In progress...");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setCancelable(true);
            progressDialog.show();

            super.onPreExecute();
        }
    }

    /**
     * Product names sent as share text with the images; cleared at the start of each share.
     */
    private ArrayList<String> nImageUrlProdName = new ArrayList<>();

    /**
     * Asks whether to replace the quantity of a product already in the cart. The quantity is kept
     * in a static field, so only the dialog shown last holds a valid value.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        static int qty = 0;

        /**
         * Only the title travels in the arguments; the quantity is written to the static field.
         */
        public static MyAlertDialogFragment newInstance(int title, int qu) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            qty = qu;
            return frag;
        }

        /**
         * Uses MainActivity's static activity as context, so the dialog is themed by that
         * activity.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(MainActivity.activity);
            }
            return builder.setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty,
                            new DialogInterface.OnClickListener() {
                                // Replacing sets the static replaceQty flag and sends the stored
                                // quantity through the live fragment's addtoCart path.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    replaceQty = true;
                                    productViewPagerFragment.showQuantitySelectorDialog(qty);
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }
                    )
                    .create();
        }
    }


}

/*
 * Drives the catalogue home screen: a category or sub-category grid, promo and banner pagers,
 * price and occasion filters, a seller list, hidden categories and a product strip, all fed from
 * static lists in AppProperty and Constants. Network work runs in nested AsyncTask subclasses that
 * call WebServices in the background and then refresh adapters and section visibility in
 * onPostExecute. These tasks often chain, so promos load before categories, and categories before
 * sellers and messages. Offline caching and order syncing run on plain background threads and
 * report through the static progressHandler and dialog, chosen by the static syncType. Navigation
 * goes through moveToProducts, which picks between loading sub-categories and opening the product
 * pager, and through deepLinkHandler, which replays a pending link after each load.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.EndlessRecyclerViewScrollListener;
import com.pellaro.digitalcatalogue.adapter.HomeHiddenCategoryAdapter;
import com.pellaro.digitalcatalogue.adapter.HomeSellerListAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.milalor.util.AppFeatures;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.MaterialRippleLayout;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FeatureConstants;
import com.pellaro.dclist.HomeCategoryFilter;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.adapter.HomeCategoryFilterAdapter;
import com.pellaro.digitalcatalogue.filter.HomePriceFilterAdapter;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.ChangeColor;
import com.milalor.util.DepthPageTransformer;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import android.app.DialogFragment;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import com.google.gson.JsonSyntaxException;
import com.pellaro.dclist.MessageList;
import com.milalor.util.CommonUtils;
import com.milalor.util.FeedbackAlertDialog;
import com.milalor.util.MyToastMessage;
import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.MenuItemCompat;
import android.util.Patterns;
import android.view.MenuItem;
import com.pellaro.caching.MessageUpdater;
import java.util.Objects;
import android.os.AsyncTask;
import com.pellaro.dclist.Category;
import com.milalor.util.SortMainCategories;
import java.util.Arrays;
import static com.pellaro.dclist.AppProperty.*;
import static com.pellaro.dclist.Constants.productsToDisplay;
import static com.pellaro.digitalcatalogue.MainActivity.mainActivity;
import static com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment.clickedClearFliter;
import android.view.MenuInflater;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.pellaro.digitalcatalogue.filter.FilterType;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import com.pellaro.digitalcatalogue.ImageFullSize;
import java.io.File;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.milalor.util.HttpConnector;
import java.util.Map;
import java.util.Set;

/**
 * Deprecation warnings are suppressed for the whole class, which uses the framework Fragment,
 * ProgressDialog and the old Notification constructor. The class itself is the click listener for
 * the occasion and filter icons and the cart buttons. It also listens to the app bar offset to
 * turn pull-to-refresh on and off.
 */
@SuppressWarnings("deprecation")
public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    /**
     * Holds the views of one grid cell. Both grid adapters inflate a fresh cell on every getView
     * call and never reuse convertView, so a new holder is made each time and stored as the view's
     * tag. The shared holder field therefore only points at the most recently built cell.
     */
    static class ViewHolder {
        TextView name;
        ImageView imageView;
        TextView productCount;
        FrameLayout mTitleLyt;
        FrameLayout mTitleLytOutSide;
        TextView category_name_out_side;
    }

    /**
     * Holds the views of one page in the full-screen promo dialog. PromoAdapter assigns a new
     * holder to the single promoHolder field for each page it builds, so after several pages the
     * field refers only to the last one. The click listeners capture the page position, not the
     * holder.
     */
    class PromoHolder {
        TableRow promonameLyt;
        TextView promoName;
        TextView promotitleName;
        TableRow promoofferLyt;
        TextView promoOffer;
        TextView promotitleOffer;
        TableRow promocodeLyt;
        TextView promoCode;
        TextView promotitleCode;
        TableRow promovaliduptoLyt;
        TextView promoValidUpto;
        TextView promotitleValidUpto;
        TextView promoTNC;
        TextView promotitleTNC;
        TableRow promotncLyt;
        ImageView imageView;
    }

    Handler handler = new Handler();
    Notification notifyDetails;
    /**
     * Static, so the replacement created in LoadSubCategories is the one every later notify and
     * setAdapter call reaches. loadCategoryPromoData notifies it even while the grid shows main
     * categories.
     */
    public static SubCatAdapter subCatAdapter;
    public static SimpleAdapter adapterAutocomplete;
    /**
     * Reset to false by every navigation path into a category (refresh, moveToProducts,
     * hidden-category taps) before products are loaded.
     */
    public static boolean clickedFromSearch = false;
    public static Spinner searchBySpinner;
    /**
     * Set to "asc" or "dsc" by the sort dialog just before getSortedCategories runs; nothing in
     * this class reads it back.
     */
    public static String sortBy = "asc";

    ImageButton mCart;
    BadgeView badgeCart;
    public static Menu mMenu;
    ProgressBar searchIndicator;
    Button booking, mRequirement;
    @BindView(R.id.show_all_store_btn)
    Button mShowAllStores;
    private ViewPager pager;
    private ImagePagerAdapter mAdapter;
    /**
     * Holds one row per entry in Constants.productsToDisplay, rebuilt by loadData with the keys
     * name, id, cname and pos. The list object itself is kept and cleared rather than replaced.
     */
    public static List<HashMap<String, String>> searchProductsHMList = new ArrayList<HashMap<String, String>>();
    private Timer mTimer1;
    private TimerTask mTt1;
    DisplayImageOptions options, syncoptions;
    /**
     * The horizontal progress dialog shared by the caching and order-sync threads and
     * progressHandler. threading or threadingforOrderSync must create it before any progress
     * message arrives, because the handler uses it without a null check.
     */
    static ProgressDialog dialog;
    /**
     * Taken from the app bar's layout params in init, so it is the declared height. A layout using
     * match_parent or wrap_content yields the matching negative constant instead of a pixel size.
     */
    public static int appbarheight = 0;
    ViewGroup root;

    private static View msgView;
    Dialog promoDialog;
    ViewPager promoViewPager;
    PromoHolder promoHolder;
    static CustomAutoCompleteTextView searchProductsAutoText;
    public ImageLoader imageLoader;
    ViewHolder holder;
    public HomeAdapter homeAdapter;
    public ExpandableGridView mGridView;
    SharedPreferences myPrefs;
    NestedScrollView nestedScrollView;
    WebServices wsObj = new WebServices();

    private LinearLayoutManager mLayoutManagerSeller;
    private EndlessRecyclerViewScrollListener mSellerScrollListner;
    private EndlessRecyclerViewScrollListener mFilterProductScroll;
    private NotificationManager mNotificationManager;

    private ImageView mCoupleLoveBtn, mFamilyBtn, mCorporateBtn, mBirthdayBtn, mAnniversaryBtn, mKidsBtn, mFilter7Btn, mFilter8Btn, mFilter9Btn;
    private CircleIndicator indicator;
    @BindView(R.id.banner_pager)
    ViewPager mBannerPager;
    @BindView(R.id.indicator_banner)
    CircleIndicator mBannerIndicator;
    private ImageBannerAdapter mBannerAdapter;
    private ArrayList<Promo> mBannerList;
    private ArrayList<Promo> mPromoList;
    private MaterialRippleLayout mCartLayout;

    @BindView(R.id.hided_category_rv)
    public RecyclerView mHiddenCategoryRv;
    @BindView(R.id.hide_category_lyt)
    public LinearLayout mmHiddenCategoryLyt;
    private HomeHiddenCategoryAdapter mHidedCategoryAdapter;
    private LinearLayoutManager mLayout;

    @BindView(R.id.product_by_category_rv)
    public RecyclerView mProductFilterRv;
    private LinearLayoutManager mProductFIlterLayout;
    private ArrayList<Product> mProductFIlters;
    private ProductFilterAdapter mProductFilterAdapter;

    @BindView(R.id.seller_lyt)
    public LinearLayout mSellerListLyt;
    @BindView(R.id.sellers_rv)
    public RecyclerView mSellerListRv;
    private HomeSellerListAdapter mSellerListAdapter;

    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.shop_by_price_lyt)
    public LinearLayout mShopByPriceLyt;
    private SwipeRefreshLayout mSwipeRefreshLyt;

    /**
     * Static so that MyAlertDialogFragment, a static nested class, can read it when it builds its
     * dialog. Set it before showDialog is called, or the alert shows the previous text.
     */
    static String reasonMessage;

    //Sync Progress Bar
    static String syncType;

    /**
     * Receives progress messages posted through MessageUpdater while caching or order sync runs on
     * a background thread, and updates the shared dialog. The bundle's int "total" picks the text:
     * 111111 selects the interrupted message, and any other value selects the in-progress title.
     * Example: caching 4 categories sets the increment to 100 / 4 = 25 against a max of 100, so
     * the fourth message reaches 100 and dismisses the dialog here.
     */
    @SuppressLint("HandlerLeak")
    static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Bundle.getInt returns 0 when the key is missing, so a message without "total" is
            // treated as normal progress.
            int total = msg.getData().getInt("total");
            if (total == 111111) {
                // In "data" mode the text names AppProperty.selCat, which the sync loop sets to
                // the category or sub-category being cached just before its message is sent.
                if (syncType.equalsIgnoreCase("data")) {
                    dialog.setMessage("Caching Interrupted for : " + AppProperty.selCat + "\n");
                } else {
                    dialog.setMessage("Syncing Interrupted\n");
                }
            } else {
                if (syncType.equalsIgnoreCase("data")) {
                    dialog.setTitle("Caching for " + AppProperty.selCat + " in progress");
                } else {
                    dialog.setTitle("Syncing of Orders in progress");
                }
                dialog.setMessage("\nPlease Wait...This process may take several minutes.");
            }

            // Every message adds the increment, interrupted or not. With 3 categories the
            // increment is 100 / 3 = 33, so three messages leave the bar at 99, below max. The
            // dialog then stays open until syncData dismisses it after its loop.
            dialog.incrementProgressBy(AppProperty.increment);
            //Dismiss Progress Bar
            if (dialog.getProgress() >= dialog.getMax()) {
                dialog.dismiss();
            }
        }
    };

    CoordinatorLayout coordinatorLayout;

    AppBarLayout appBarLayout;

    // home buttons
    MaterialRippleLayout mBookAppointmentLyt, mPostRequirementLyt;

    private RecyclerView mCategoryHomeFilterRv;
    private RecyclerView mPriceHomeFilterRv;
    private LinearLayout mBottomLayout;

    /**
     * Root of the inflated layout. init and the async tasks look up sections such as banner_layout
     * and promo_layout from it at the moment they run.
     */
    View view;
    public ProgressDialog progressDialog;
    public String mScreenName = "Category";
    /**
     * Chooses the grid cell layout: 1 inflates the row or card layout, 2 inflates
     * item_home_category. The grid helpers set it to 2 exactly when the grid has one column.
     */
    public int mType = 1;
    public boolean isSubCat = false;
    /**
     * Index of the promo page the rotation timer shows next; it wraps to 0 when it reaches
     * mPromoList.size().
     */
    private int currentPromoImage = 0;
    private int timer = 7500;
    /**
     * A non-zero value hides the cart button and badge at the end of init.
     */
    private int mStoreOption = 0;
    private int mEnquiryOption = 0;
    private Handler mTimerHandler = new Handler();
    private AppFeatures mAppFeatures = null;
    /**
     * Digits naming the column counts the grid can toggle between. The first character gives the
     * starting column count, and a one-character value hides the grid toggle in the menu.
     */
    private String mGrid_Type = "321";
    private boolean isClickedFilter = false;
    /**
     * Passed inverted as the product pager's "home_filter" argument. A seller tap (false) opens
     * the pager in home-filter mode; a category tap does not.
     */
    private boolean isFromCategory = true;
    private ArrayList<FilterObject> mFilterOptionsList;
    DatabaseHelper dbHelper;
    private Context mContext;
    private Button mViewCartBtn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    // Valid when the input is not purely letters and has exactly 10 characters
    public static boolean isValidMobile(String phone2) {
        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone2)) {
            if (phone2.length() != 10) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;

        }
        return check;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init runs before the superclass call. It uses the view field stored by onCreateView, not
        // this method's parameter.
        init();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // getActivity is used instead of the context argument; at this point it gives the host
        // activity.
        mContext = getActivity();
        super.onAttach(context);
    }

	private void init() {

		// Inside a sub-category listing the title is the parent category. Otherwise it is the
		// selected department when departments are enabled, else the app name.
		if (AppProperty.clickedFromSubCat || isSubCat) {
			MainActivity.setTitle(AppProperty.selMainCat);
		} else {
			if (ClientConfig.hasDepartments)
				MainActivity.setTitle(AppProperty.selDepartment);
			else
				MainActivity.setTitle(getString(R.string.app_name));
		}

		mPromoList = new ArrayList<>();
		mBannerList = new ArrayList<>();
		mFilterOptionsList = new ArrayList<>();
		MainActivity.SEARCH_CLICKED = false;
		((MainActivity) getActivity()).sendScreenName(mScreenName);
		MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
		// Published so the static alert dialog's buttons and other screens can call back into this
		// instance. Any later HomeFragment overwrites it.
		MainActivity.fragment_home = this;
		imageLoader = ImageLoader.getInstance();

		// Read once here; the cart is hidden near the end of init when the store option is
		// non-zero.
		mStoreOption = PreferenceManager.getIntPreference(getActivity(), "selected_store");
		mEnquiryOption = PreferenceManager.getIntPreference(getActivity(), "selected_enquiry");
		mCart = (ImageButton) view.findViewById(R.id.materialCart);
		mBookAppointmentLyt = (MaterialRippleLayout) view.findViewById(R.id.book_appointment_lyt);
		mPostRequirementLyt = (MaterialRippleLayout) view.findViewById(R.id.post_requirement_lyt);
		mCategoryHomeFilterRv = (RecyclerView) view.findViewById(R.id.product_category_filter_rv);
		mPriceHomeFilterRv = (RecyclerView) view.findViewById(R.id.product_price_filter_rv);
		mFamilyBtn = (ImageView) view.findViewById(R.id.family_btn);
		mBirthdayBtn = (ImageView) view.findViewById(R.id.birthday_btn);
		mAnniversaryBtn = (ImageView) view.findViewById(R.id.anniversary_btn);
		mKidsBtn = (ImageView) view.findViewById(R.id.kids_btn);
		mCoupleLoveBtn = (ImageView) view.findViewById(R.id.love_btn);
		mCorporateBtn = (ImageView) view.findViewById(R.id.corporate_btn);
		mFilter7Btn = (ImageView) view.findViewById(R.id.filter_icon_7);
		mFilter8Btn = (ImageView) view.findViewById(R.id.filter_icon_8);
		mFilter9Btn = (ImageView) view.findViewById(R.id.filter_icon_9);
		// All nine occasion and filter icons route to onClick, which turns the pressed icon into a
		// single FilterType and opens the search grid.
		mFamilyBtn.setOnClickListener(this);
		mBirthdayBtn.setOnClickListener(this);
		mAnniversaryBtn.setOnClickListener(this);
		mKidsBtn.setOnClickListener(this);
		mCoupleLoveBtn.setOnClickListener(this);
		mCorporateBtn.setOnClickListener(this);
		mFilter7Btn.setOnClickListener(this);
		mFilter8Btn.setOnClickListener(this);
		mFilter9Btn.setOnClickListener(this);
		// Each horizontal strip gets its own LinearLayoutManager, because a layout manager can
		// only be attached to one RecyclerView.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mCategoryHomeFilterRv.setLayoutManager(layoutManager);
		mCategoryHomeFilterRv.setHasFixedSize(false);
		LinearLayoutManager layoutManagerPrice = new LinearLayoutManager(getActivity());
		layoutManagerPrice.setOrientation(LinearLayoutManager.HORIZONTAL);
		mPriceHomeFilterRv.setLayoutManager(layoutManagerPrice);
		mPriceHomeFilterRv.setHasFixedSize(false);
		mProductFIlterLayout = new LinearLayoutManager(getActivity());
		mProductFIlterLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
		mProductFilterRv.setLayoutManager(mProductFIlterLayout);
		mProductFilterRv.setHasFixedSize(false);
		mCart.setOnClickListener(this);

		// FLAG_SECURE keeps the window out of screenshots and non-secure displays. It applies to
		// the whole activity window, not just this fragment, and a failure is only logged.
		if (!AppProperty.screenShotAllowed)
			try {
				MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		try {
			mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!", System.currentTimeMillis());
			notifyDetails.defaults |= Notification.DEFAULT_ALL;

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		mSwipeRefreshLyt = (SwipeRefreshLayout) view.findViewById(R.id.mylayout);
		appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
		appBarLayout.addOnOffsetChangedListener(this);
		coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
		root = (ViewGroup) view.findViewById(R.id.mylayout);
		nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll);
		badgeCart = (BadgeView) view.findViewById(R.id.badge_home);
		badgeCart.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
		badgeCart.setVisibility(View.VISIBLE);
		// The badge starts at the number of entries in AppProperty.orderedCart. LoadCartData
		// updates it after reloading a stored cart.
		badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
		booking = (Button) view.findViewById(R.id.bookAppointment);
		mCartLayout = (MaterialRippleLayout) view.findViewById(R.id.cart_fab_layout);
		mBottomLayout = (LinearLayout) view.findViewById(R.id.home_bottom_bar);
		mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
		mViewCartBtn.setOnClickListener(this);
		mRequirement = (Button) view.findViewById(R.id.post_requirement_btn);
		mRequirement.setOnClickListener(this);
		// This is the layout-param height, read before layout has run; see appbarheight.
		appbarheight = appBarLayout.getLayoutParams().height;
		// The booking button is wired up only when appointment booking is configured. Its click
		// sets the static EnquiryAndBookingFragment.isEnquiry flag to false before starting that
		// screen.
		if (ClientConfig.showAppointmentBooking) {
			booking.setText(ClientConfig.bookAppointmentText);
			mBookAppointmentLyt.setVisibility(View.GONE);
			booking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					EnquiryAndBookingFragment.isEnquiry = false;
					Intent intent = new Intent(MainActivity.activity, EnquiryAndBookingFragment.class);
					startActivity(intent);

				}
			});
		} else
			mBookAppointmentLyt.setVisibility(View.GONE);

		// With the requirement feature on, the bottom bar replaces the cart button. The listener
		// set here replaces the onClick(this) listener set on the same button above, so a tap
		// opens showRequirement instead of going through onClick.
		if (Util.hasFeatureShow(FeatureConstants.SHOW_REQUIREMENT)) {
			mBottomLayout.setVisibility(View.VISIBLE);
			mCartLayout.setVisibility(View.GONE);
			mRequirement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showRequirement();
				}
			});
		} else {
			mBottomLayout.setVisibility(View.GONE);
			mCartLayout.setVisibility(View.VISIBLE);
		}

		if (UILApplication.getAppFeatures().isShow_filter_price())
			mShopByPriceLyt.setVisibility(View.VISIBLE);
		else
			mShopByPriceLyt.setVisibility(View.GONE);

		// Opened from the activity with MODE_PRIVATE, under the name held in
		// AppProperty.sharedPreferences.
		myPrefs = MainActivity.activity.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);

		AppProperty.backPress = 1;
		AppProperty.clickedFromMainSearch = true;
		// requestWindowFeature must run before any content is set, and initPromoDialog sets the
		// content, so these calls must stay in this order.
		promoDialog = new Dialog(MainActivity.activity, R.style.PromoTheme);
		promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initPromoDialog();
		// A missing or unreadable font asset only logs the exception. The views keep their default
		// typeface and init carries on.
		try {
			Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(), AppProperty.fontStyle);

			wsObj.setFont(root, mFont);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			ChangeColor.setColor(root);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Grid and pager images fade in over 500 ms and are cached in memory and on disk. RGB_565
		// uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error).
				showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(500, true, true, true)).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Same caching as options but with no displayer. These options go to loadImageSync during
		// caching, where nothing is shown on screen.
		syncoptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error).
				showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		searchIndicator = (ProgressBar) view.findViewById(R.id.searchindicator);
		searchBySpinner = (Spinner) view.findViewById(R.id.searchBySpinner);


		// The spinner's items come from ClientConfig.searchby. loadData compares the selected text
		// with "Name" and "Model No", ignoring case, so only entries matching those change what
		// suggestions show.
		ArrayAdapter<String> searchByAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.searchby);
		searchBySpinner.setAdapter(searchByAdapter);

		// MainActivity then receives this field and the spinner through initSearchRow, with a
		// callback that rebuilds the suggestion list through loadData whenever it is run.
		searchProductsAutoText = (CustomAutoCompleteTextView) view.findViewById(R.id.searchAutoText);
		((MainActivity) getActivity()).initSearchRow(searchBySpinner, searchProductsAutoText, new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
		mGridView = (ExpandableGridView) view.findViewById(R.id.gridView_home);

		homeAdapter = new HomeAdapter();
		subCatAdapter = new SubCatAdapter();
		// setCherryGridNumbers may set the column count here, but setUpAdapterGridType runs
		// afterwards and calls setNumColumns again, so its value is the one the grid ends with.
		setCherryGridNumbers(AppProperty.categoryName.size());

		mGridView.setAdapter(homeAdapter);
		setUpAdapterGridType();

		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (CircleIndicator) view.findViewById(R.id.indicator);
		mAdapter = new ImagePagerAdapter();
		mBannerAdapter = new ImageBannerAdapter();
		pager.setAdapter(mAdapter);
		mBannerPager.setAdapter(mBannerAdapter);
		indicator.setViewPager(pager);
		mBannerIndicator.setViewPager(mBannerPager);
		// Only the promo pager gets the depth transition; the banner pager keeps the default page
		// change.
		pager.setPageTransformer(true, new DepthPageTransformer());

		// In restaurant mode the table screen opens first when the selected sub-category count is
		// 0 and no table is chosen yet.
		if (ClientConfig.hasRestorent && AppProperty.selCatSubCount == 0 && AppProperty.selectedTable == 0) {
			((MainActivity) getActivity()).moveToTableActivity();
		}

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A grid tap passes the raw position into the name and id lists, so those lists
				// must line up with what the grid shows.
				moveToProducts(position, false, true);
			}

		});

		// Either starts the promo and category load or redraws from lists already in memory; see
		// loadCategoryPromoData.
		loadCategoryPromoData();

		checkProfile();
		// The cart button and badge are hidden when a store option is chosen or when the
		// cart-options feature is off.
		if (mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
			mCart.setVisibility(View.GONE);
			badgeCart.setVisibility(View.GONE);
		}

		// Pull-to-refresh resets every selection field to the top level and clears the cached
		// category ids, promos and sellers. Because AppProperty.categoryID is now empty, the
		// loadCategoryPromoData call at the end fetches promos and then categories again, provided
		// the device is online.
		mSwipeRefreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				MainActivity.setTitle(getString(R.string.app_name));
				mSwipeRefreshLyt.setRefreshing(true);
				AppProperty.categoryID.clear();
				AppProperty.subCategoryName.clear();
				isSubCat = false;
				AppProperty.clickedFromSubCat = false;
				AppProperty.backPress = 1;
				AppProperty.selCatId = 0;
				AppProperty.selCatSubCount = 0;
				AppProperty.selCatProdCount = 0;
				AppProperty.selected = "Name";
				clickedFromSearch = false;
				ProductViewPagerFragment.scrollPos = 0;
				AppProperty.selCat = "";
				// Drops the stored "MYLABEL" entry from the default shared preferences, the same
				// key that moveToProducts and hidden-category taps remove.
				android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity).edit()
						.remove("MYLABEL").apply();
				Constants.productData.clear();
				AppProperty.promos.clear();
				AppProperty.currentCounterSeller = 0;
				AppProperty.sellersList.clear();
				AppProperty.sellers.clear();
				mPromoList.clear();
				mBannerList.clear();
				loadCategoryPromoData();
			}

		});

		LinearLayoutManager layoutManagerHiddenCategory = new LinearLayoutManager(getActivity());
		layoutManagerHiddenCategory.setOrientation(LinearLayoutManager.HORIZONTAL);
		mHiddenCategoryRv.setLayoutManager(layoutManagerHiddenCategory);
		mHiddenCategoryRv.setHasFixedSize(false);
		mLayoutManagerSeller = new LinearLayoutManager(getActivity());
		layoutManagerHiddenCategory.setOrientation(LinearLayoutManager.HORIZONTAL);
		mSellerListRv.setLayoutManager(mLayoutManagerSeller);
		mSellerListRv.setHasFixedSize(false);
		// Nested scrolling is disabled so the seller list scrolls with the enclosing
		// NestedScrollView rather than on its own.
		mSellerListRv.setNestedScrollingEnabled(false);
		ArrayList<HomeCategoryFilter> mHomeCategoryFilters = new ArrayList<>();
		mProductFIlters = new ArrayList<>();
		final ArrayList<HomeCategoryFilter> mHomePriceFilters = new ArrayList<>();
		// The category chips are fixed labels with icon and background resources; the "All" chip
		// has icon 0.
		mHomeCategoryFilters.add(new HomeCategoryFilter("All", 0, R.drawable.filter_home_category_background_fill_theme));
		mHomeCategoryFilters.add(new HomeCategoryFilter("EVENT", R.mipmap.ic_event, R.drawable.filter_home_category_background_blue));
		mHomeCategoryFilters.add(new HomeCategoryFilter("LOVE", R.mipmap.ic_love, R.drawable.filter_home_category_background_red));
		mHomeCategoryFilters.add(new HomeCategoryFilter("FAMILY", R.mipmap.ic_family, R.drawable.filter_home_category_background_green));
		// The click handler below parses these price labels, so each must keep the form "min -
		// max": a number on the left, and a number or the "above" text on the right.
		mHomePriceFilters.add(new HomeCategoryFilter("1 - 250", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("251 - 500", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("501 -1000", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("1001 - 1500", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("1501 - Above", 0, R.drawable.filter_theme_price));

		HomeCategoryFilterAdapter nHomeCategoryFilterAdapter = new HomeCategoryFilterAdapter(getActivity(), mHomeCategoryFilters, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {

			}
		});

		// A product tap passes the strip position to MainActivity.startImagePagerActivity.
		// LoadProductsFilters fills the strip from Constants.productsToDisplay.
		mProductFilterAdapter = new ProductFilterAdapter(getActivity(), mProductFIlters, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {
				((MainActivity) getActivity()).startImagePagerActivity(position);
			}
		});

		mProductFilterRv.setAdapter(mProductFilterAdapter);

		setUpHiddenCategory();

		HomePriceFilterAdapter nHomeFilterPriceAdapter = new HomePriceFilterAdapter(getActivity(), mHomePriceFilters, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {
				// Label is "min - max"; an "Above" upper bound means no real limit
				String[] prices = mHomePriceFilters.get(position).getName().split("-");
				// Example: "251 - 500" splits into "251 " and " 500", giving min 251 and max 500;
				// "501 -1000" gives 501 and 1000. When the trimmed right part equals the
				// R.string.above text (ignoring case), max becomes 100000.
				AppProperty.selected_minPrice = Integer.parseInt(prices[0].trim());
				if (!prices[1].trim().equalsIgnoreCase(getString(R.string.above)))
					AppProperty.selected_maxPrice = Integer.parseInt(prices[1].trim());
				else
					AppProperty.selected_maxPrice = 100000;
				// The home-filter search grid opens after the chosen min and max are stored in
				// AppProperty.
				homeFilterImageSearchActivity();
			}
		});

		mCategoryHomeFilterRv.setAdapter(nHomeCategoryFilterAdapter);
		mPriceHomeFilterRv.setAdapter(nHomeFilterPriceAdapter);
		// Here the product strip loads only when the app is not seller based, neither seller
		// feature is on, filter_category_id is positive and the device is online. LoadCategories
		// and hideAppBar start the same load under fewer conditions.
		if (!ClientConfig.isAppSellerBased && !UILApplication.getAppFeatures().isShow_seller_name() && !UILApplication.getAppFeatures().isShow_sellers_in_home())
			if (ClientConfig.filter_category_id > 0) {
				if (wsObj.isInternetOn()) {
					Constants.productsToDisplay.clear();
					Constants.productData.clear();
					new LoadProductsFilters().execute();
				}
			}

		// For one merchant path only, the locate-us section is made visible.
		if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
			view.findViewById(R.id.locate_us_layout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wires the hidden-category strip to AppProperty.mHidedCategoryList and the seller list to
	 * AppProperty.sellersList. Later loads refresh both through notifyDataSetChanged.
	 */
	private void setUpHiddenCategory() {
		mHidedCategoryAdapter = new HomeHiddenCategoryAdapter(getActivity(), AppProperty.mHidedCategoryList, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {
				MainActivity.toolbar_edittext.setText("");
				MainActivity.searchProductsAutoText.setText("");

				// Resets the selection state the same way moveToProducts does, then makes the
				// tapped hidden category the main category. It always goes straight to
				// LoadProducts, so a hidden category never opens a sub-category grid.
				AppProperty.currentCounter = 0;
				AppProperty.backPress = 1;
				AppProperty.selCatId = 0;
				AppProperty.selCatSubCount = 0;
				AppProperty.selCatProdCount = 0;
				AppProperty.selected = "Name";
				clickedFromSearch = false;
				ProductViewPagerFragment.scrollPos = 0;
				AppProperty.selCat = "";
				SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity);
				preferences.edit().remove("MYLABEL").apply();

				Constants.productData.clear();
				AppProperty.selCat = AppProperty.mHidedCategoryList.get(position).getCategoryName();
				AppProperty.selMainCat = AppProperty.selCat;
				AppProperty.selCatId = AppProperty.mHidedCategoryList.get(position).getCategoryId();
				new LoadProducts().execute();
			}
		});
		mHiddenCategoryRv.setAdapter(mHidedCategoryAdapter);

		mSellerListAdapter = new HomeSellerListAdapter(getActivity(), AppProperty.sellersList, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {
				// A seller tap reuses moveToProducts with newAdapter true and from_category false,
				// which selects products by the seller's user id instead of a category.
				moveToProducts(position, true,false);
			}
		});
		mSellerListRv.setItemAnimator(new DefaultItemAnimator());
		mSellerListRv.setAdapter(mSellerListAdapter);
		ViewCompat.setNestedScrollingEnabled(mSellerListRv, false);
		// The section is shown only when sellers are already loaded and the sellers-in-home
		// feature is on. LoadSellers repeats this check after each fetch.
		if (AppProperty.sellersList != null && AppProperty.sellersList.size() > 0 && UILApplication.getAppFeatures().isShow_sellers_in_home()) {
			mSellerListLyt.setVisibility(View.VISIBLE);
		}
		else {
			mSellerListLyt.setVisibility(View.GONE);
		}
	}

	public void customLoadMoreDataFromApi(int offset) {
		// Paging depends only on AppProperty.hasMoreDataSeller; when it is true, another
		// LoadSellers page is fetched.
		if(AppProperty.hasMoreDataSeller) {
			new LoadSellers().execute();
		}
	}
	/**
	 * Works out the category grid's column count and cell layout from the app features and the
	 * last saved choice, then saves the result. The stored "catGridcoloumn" is kept while it is
	 * positive and the stored "catGridtype" still matches the feature's grid type; otherwise the
	 * first digit of the type is used. Example: stored 2 with type "321" unchanged keeps 2
	 * columns, while a feature change to "12" resets to 1 column and mType 2.
	 */
	private void setUpAdapterGridType()
	{
		int colomn = PreferenceManager.getIntPreference(getActivity(), "catGridcoloumn");
		String grid_type=PreferenceManager.getPreference(getActivity(),"catGridtype");
		try
		{
			mAppFeatures= UILApplication.getAppFeatures();

			if(!mAppFeatures.getCategory_grid_type().isEmpty())
			{
				// the first character of the grid type is the column count
				if(colomn<=0 || !grid_type.equalsIgnoreCase(mAppFeatures.getCategory_grid_type())	)
				{
					// A grid type whose first character is not a digit throws
					// NumberFormatException. The catch below then falls back to the stored column
					// count and list type 1.
					colomn=Integer.parseInt(String.valueOf(mAppFeatures.getCategory_grid_type().trim().charAt(0)));
				}
				mGrid_Type=mAppFeatures.getCategory_grid_type();
				PreferenceManager.setPreference(getActivity(),"catGridtype",mGrid_Type);
			}
			else
			{
				colomn=PreferenceManager.getIntPreference(getActivity(),"catGridcoloumn") ;
				mType=1;
			}
		}
		catch (JsonSyntaxException mE)
		{
			// Either exception falls back to the saved column count and the multi-column cell
			// layout.
			colomn=PreferenceManager.getIntPreference(getActivity(),"catGridcoloumn") ;
			mType=1;
			mE.printStackTrace();
		}
		catch (NumberFormatException mE)
		{
			colomn=PreferenceManager.getIntPreference(getActivity(),"catGridcoloumn") ;
			mType=1;
			mE.printStackTrace();
		}
		// One column switches the cells to the item_home_category layout, whichever branch
		// produced the count.
		if(colomn==1)
			mType=2;

		mGridView.setExpanded(true);
		mGridView.setNumColumns(colomn);
		// The result is saved so the next visit and the grid toggles start from it.
		PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", colomn);

	}

	/**
	 * Opens the feedback dialog in requirement mode (type 2) and sends its message through
	 * CommonUtils.sendfeedback with the same type. With the reason spinner at position 0, the
	 * message needs at least 5 characters and the mobile field at least 10; other reasons skip
	 * both checks. The dialog closes only when the send goes ahead or on cancel.
	 */
	private void showRequirement()
	{
		final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(getActivity(), 2);
		feedbackAlertDialog.setTitle(getString(R.string.requirement));
		feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
			@Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				// The checks run in order, so a short message is reported before a short number.
				// For example, a 3-character message with an 8-digit number shows only the message
				// error.
				if(feedbackAlertDialog.mReasonSpn.getSelectedItemPosition()==0 && feedbackAlertDialog.edtMessage.getText().length() < 5){
					MyToastMessage.displayMessage(0, "Message should consist atleast 5 Characters", Toast.LENGTH_LONG, getActivity());
				}
				else if(feedbackAlertDialog.mReasonSpn.getSelectedItemPosition()==0 && feedbackAlertDialog.edtMobile.getText().length() < 10){
					MyToastMessage.displayMessage(0, "Invalid Number", Toast.LENGTH_LONG, getActivity());
				}
				else {
					feedbackAlertDialog.dismiss();
					CommonUtils.sendfeedback(getActivity(), feedbackAlertDialog.getMessage(), false, 2);
				}
			}
		});
		feedbackAlertDialog.setOnCancelClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
			@Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				feedbackAlertDialog.dismiss();
			}
		});
		feedbackAlertDialog.setOnTextChangeListener(new FeedbackAlertDialog.OnMessageTextChangeListener() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
		});
		// This prefix goes in front of the user's text.
		feedbackAlertDialog.appendMsg="Requirement : ";
		feedbackAlertDialog.show();
	}


	/**
	 * Chooses between redrawing from data in memory and fetching it. With category ids cached, the
	 * adapters are notified, the grid gets the sub-category or category adapter to match the
	 * current state, and a pending deep link is replayed. With no ids, promos are fetched first
	 * and their task starts the category load. Offline, the refresh spinner stops and the
	 * retry/exit alert appears.
	 */
	private void loadCategoryPromoData()
	{

		if (wsObj.isInternetOn())
		{
			if(AppProperty.categoryID.size()>0)
			{
				mAdapter.notifyDataSetChanged();
				mBannerAdapter.notifyDataSetChanged();
				homeAdapter.notifyDataSetChanged();
				subCatAdapter.notifyDataSetChanged();
				// The sub-category state also decides which list size setCherryGridNumbers sees.
				if(isSubCat || AppProperty.clickedFromSubCat)
				{
					hideAppBar();

					setCherryGridNumbers(AppProperty.subCategoryName.size());
					mGridView.setAdapter(subCatAdapter);
				}
				else {
					showAppBar();

					setCherryGridNumbers(AppProperty.categoryName.size());
					mGridView.setAdapter(homeAdapter);
				}
				deepLinkHandler();
			}
			else
			{
				// This branch only runs when no category ids are held, so both routes start
				// LoadPromoCodes. Its onPostExecute then starts LoadCategories, and sellers and
				// messages follow from that task.
				if(AppProperty.loginStatus.equalsIgnoreCase("offline")){
					new LoadPromoCodes().execute();
				}
				else {
					try {
						if (AppProperty.categoryID.size() <= 0)
							new LoadPromoCodes().execute();
						else {
							if (UILApplication.getAppFeatures().isShow_banner_and_promo()) {
								for (Promo mPromo : AppProperty.promos) {
									if (mPromo.getPromoType().equalsIgnoreCase("banner"))
										mBannerList.add(mPromo);
									else
										mPromoList.add(mPromo);
								}
							} else
								mPromoList.addAll(AppProperty.promos);
							animatePromoImages();
							deepLinkHandler();
						}
						mBannerAdapter.notifyDataSetChanged();
						mAdapter.notifyDataSetChanged();
						showAppBar();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			// Stops the pull-to-refresh spinner, which would otherwise keep running after a
			// refresh started offline.
			mSwipeRefreshLyt.setRefreshing(false);
			reasonMessage = MessageList.msgErrorinConn;
			showDialog();
		}
	}

	/**
	 * Hides the profile entry in the activity's navigation menu when registration is off and the
	 * buyer status is not "Active". It is skipped while that view does not exist yet.
	 */
	private void checkProfile()
	{

		if(MainActivity.view !=null) {
			if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
				MainActivity.view.getMenu().findItem(R.id.profile_nav).setVisible(false);
			} else {
				MainActivity.view.getMenu().findItem(R.id.profile_nav).setVisible(true);
			}
		}
	}

	/**
	 * Turns a tap position into a selection and starts the load, after resetting all selection
	 * state. In sub-category state the category comes from mSubCategoryList or
	 * subCategoryName/subCategoryID; otherwise it comes from mCategoryList, sellersList or
	 * categoryName/categoryID, depending on newAdapter and from_category. Only the plain
	 * main-category path reads a sub-category count, so only it can lead to LoadSubCategories;
	 * every other path ends in LoadProducts.
	 */
	private void moveToProducts(int position, boolean newAdapter,boolean from_category)
	{
		isFromCategory = from_category;
		MainActivity.toolbar_edittext.setText("");
		MainActivity.searchProductsAutoText.setText("");
		AppProperty.currentCounter=0;
		AppProperty.backPress=1;
		AppProperty.selCatId = 0;
		AppProperty.selCatSubCount = 0;
		AppProperty.selCatProdCount = 0;
		AppProperty.selected = "Name";
		clickedFromSearch = false;
		ProductViewPagerFragment.scrollPos = 0;

		AppProperty.selCat = "";
		AppProperty.filter_sellerId = 0;

		SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity);
		// commit writes the removal synchronously here, while the other callers use apply.
		preferences.edit().remove("MYLABEL").commit();

		Constants.productData.clear();

		// Sub-category lookups catch index and number errors. When one is caught, selCat stays ""
		// and selCatId stays 0 before the load starts.
		if(isSubCat || AppProperty.clickedFromSubCat)
		{
			if(newAdapter)
			{
				if(AppProperty.mSubCategoryList.size()>0) {
					try
					{
						AppProperty.selCat = AppProperty.mSubCategoryList.get(position).getCategoryName();
						AppProperty.selCatId = AppProperty.mSubCategoryList.get(position).getCategoryId();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				if(AppProperty.subCategoryName.size()>0) {
					try {
					AppProperty.selCat = AppProperty.subCategoryName.get(position);
					// Ids are stored as strings in parallel with the names, so the id at the same
					// index is parsed to an int; "42" becomes 42.
					AppProperty.selCatId = Integer.parseInt(AppProperty.subCategoryID.get(position));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			((MainActivity) getActivity()).sendEvent("Sub "+mScreenName,"Select Sub Category", AppProperty.selCat);
			((MainActivity) getActivity()).sendScreenName("Sub "+mScreenName);
			// Zeroing the count means a sub-category tap never opens a further level; it always
			// goes to LoadProducts below.
			AppProperty.selCatSubCount = 0;
		}
		else
		{
			if (newAdapter)
			{
				if(from_category) {
					if (AppProperty.mCategoryList.size() > 0)   {
						AppProperty.selCat = AppProperty.mCategoryList.get(position).getCategoryName();
						AppProperty.selMainCat = AppProperty.selCat;
						AppProperty.selCatId = AppProperty.mCategoryList.get(position).getCategoryId();
					}
				}else{
					// The seller's user id becomes the product filter. A null or empty id leaves
					// filter_sellerId at the 0 set above, and selCatId is set to 0 for this path.
					if(AppProperty.sellersList.get(position).getCustUserId()!=null && !AppProperty.sellersList.get(position).getCustUserId().isEmpty())
						AppProperty.filter_sellerId = Integer.parseInt(AppProperty.sellersList.get(position).getCustUserId());

					AppProperty.selCat = AppProperty.sellersList.get(position).getCustCompanyName();
					AppProperty.selMainCat = AppProperty.selCat;
					AppProperty.selCatId = 0;
				}
			}
			else
			{
				if(AppProperty.categoryName.size()>0) {
					AppProperty.selCat = AppProperty.categoryName.get(position);
					AppProperty.selMainCat = AppProperty.selCat;
					AppProperty.selCatId = Integer.parseInt(AppProperty.categoryID.get(position));
					// Only this path sets a non-zero sub-category count, which makes the check
					// below start LoadSubCategories.
					AppProperty.selCatSubCount = AppProperty.categorySubCatCount.get(position);
				}
			}
			((MainActivity) getActivity()).sendScreenName(mScreenName);
		}
		if (wsObj.isInternetOn())
		{
			// Example: a category whose categorySubCatCount entry is 3 starts LoadSubCategories
			// with its id; a count of 0 goes straight to LoadProducts.
			if (AppProperty.selCatSubCount > 0) {
				new LoadSubCategories().execute(AppProperty.selCatId);
			} else {
				new LoadProducts().execute();
			}

		} else
		{
			// Offline, nothing is loaded, but the selection fields reset above stay reset.
			wsObj.displayMessage(view, "Internet connection Not Available, Please Try Again Later", 1);
		}
	}

	/**
	 * Builds the full-screen promo pager dialog once per init. The window is widened to
	 * match_parent, then the pager gets fixed margins. The pager only has layout params after
	 * setContentView has added it, which is why that call comes first.
	 */
	public void initPromoDialog()
	{
		promoViewPager = new ViewPager(MainActivity.activity);
		promoDialog.setContentView(promoViewPager);
		promoViewPager.setPageTransformer(true, new DepthPageTransformer());

		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(promoDialog.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		promoDialog.getWindow().setAttributes(wlp);

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) promoViewPager.getLayoutParams();
		// The margins are raw pixel values, so their visual size varies with screen density.
		lp.topMargin = 70;
		lp.bottomMargin = 70;
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		promoViewPager.setLayoutParams(lp);
	}

	/**
	 * A new PromoAdapter is set each time so the pages reflect the current AppProperty.promos, and
	 * position is an index into that list. The pager adapters pass indexOf; a -1 for a missing
	 * promo is clamped by ViewPager to the first page.
	 */
	public void showPromoDialog(int position) {
		promoViewPager.setAdapter(new PromoAdapter());
		promoViewPager.setCurrentItem(position);
		promoDialog.show();
	}

	/**
	 * Shows the retry/exit alert titled with R.string.alert; its text is whatever reasonMessage
	 * holds at that moment.
	 */
	void showDialog()
	{

		DialogFragment newFragment = MyAlertDialogFragment.newInstance(
				R.string.alert);
		newFragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * Retry handler for the alert. It restarts the load chain at LoadPromoCodes, which goes on to
	 * load categories. The dismissDialog attempt is wrapped so a failure there does not block the
	 * retry.
	 */
	public void doPositiveClick()
	{

		Bundle args = new Bundle();
		try {
			MainActivity.activity.dismissDialog(args.getInt("title", 0));
		}
		catch (Exception e) {

		}
		new LoadPromoCodes().execute();
	}

	/**
	 * Sends the user to the launcher home screen. The activity is not finished and stays in its
	 * task.
	 */
	public void doNegativeClick()
	{
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory( Intent.CATEGORY_HOME );
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
		MainActivity.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void loadData()
	{
		// Rows replace the earlier ones. Index i is used for both the product and
		// searchProductsCategoryList, so that list needs at least as many entries as
		// productsToDisplay.
		searchProductsHMList.clear();
		for (int i = 0; i < Constants.productsToDisplay.size(); i++)
		{
			Product p = Constants.productsToDisplay.get(i);
			HashMap<String, String> hm = new HashMap<String, String>();
			String stringToShow = p.getName();
			// Only "Model No" (ignoring case) switches the suggestion text to the item code. Every
			// other spinner value shows the product name, which stringToShow already holds.
			if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Name"))
				stringToShow = p.getName();
			else if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Model No"))
				stringToShow = p.getItemCode();
			hm.put("name", stringToShow);
			hm.put("id", "" + p.getProductId());
			hm.put("cname", Constants.searchProductsCategoryList.get(i));
			// pos records the product's index in Constants.productsToDisplay at the time the rows
			// were built.
			hm.put("pos", "" + i);
			searchProductsHMList.add(hm);
		}
		String[] from = { "name", "cname" };
		// Only name and cname are bound to views, R.id.name and R.id.categoryName; id and pos are
		// carried in the row maps.
		adapterAutocomplete = new SimpleAdapter(MainActivity.activity, searchProductsHMList, R.layout.search_row, from,
				new int[] { R.id.name, R.id.categoryName });
		searchProductsAutoText.setAdapter(adapterAutocomplete);
		searchProductsAutoText.requestFocus();
		// The drop-down opens immediately after focus is requested, so the list appears without
		// further typing.
		searchProductsAutoText.showDropDown();
	}

	/**
	 * Prepares the shared progress dialog for order sync with one step per order. max is the order
	 * count, and syncPendingOrders sets the increment to 1. The dialog cannot be cancelled and
	 * closes when progress reaches max or when the sync loop ends.
	 */
	public void threadingforOrderSync(int max)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			dialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
		else
			dialog = new ProgressDialog(MainActivity.activity);
		dialog.setCancelable(false);
		dialog.setIcon(R.drawable.c_alert);
		// The message shows AppProperty.selOrderNum as it stands before this sync begins. Later
		// progress messages replace the title and text through progressHandler.
		dialog.setMessage("Syncing Order Ref: Offline " + AppProperty.selOrderNum + "/" + max + ", Please Wait... ");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.setMax(max);
		dialog.show();

		// pending orders are synced off the UI thread
		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				syncPendingOrders();
			}
		});
		background.start();
	}

    /**
     * Prepares the shared progress dialog for caching, then starts syncData on a new thread. max
     * is used only in the message text: 1 gives "Category", anything else "Categories". The bar
     * itself is scaled to 100, and syncData sets the per-category increment.
     */
    public void threading(int max) {
        // progress dialog to show for the background operation
        dialog = new ProgressDialog(MainActivity.activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialog = new ProgressDialog(MainActivity.activity);
        }
        dialog.setCancelable(false);
        String Name = "Category";

        if (max != 1) {
            Name = "Categories";
        }
        dialog.setTitle("Caching in Progress");
        dialog.setIcon(R.drawable.c_alert);
        dialog.setMessage("Caching data for " + max + " " + Name + ", Please Wait... ");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        // Fixed at 100 because syncData splits 100 evenly among the categories.
        dialog.setMax(100);
        dialog.show();
        Thread background = new Thread(new Runnable() {
            public void run() {

                syncData();
            }
        });
        background.start();
    }

    /**
     * Caches every category for offline use. It clears the search, product-info and sub-category
     * tables, then for each category preloads its image, stores its product or sub-category
     * payload, preloads product images and posts one progress step. It runs on the thread started
     * by threading and blocks on each web call. When a socket exception is pending or no
     * categories are loaded, caching is skipped, but the user's promo codes are still fetched
     * while online.
     */
    public void syncData() {
        try {
            if (wsObj.isInternetOn()) {
                if (!AppProperty.socketException && AppProperty.categoryName.size() > 0) {
                    cachingstartnotify();

                    openDB();

                    try {
                        dbHelper.deleteAllSearchProductData();
                        dbHelper.deleteAllProductInfoData();
                        dbHelper.deleteAllSubCatData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Integer division: 7 categories give 14 per step and end at 98. More than 100
                    // categories give 0, so the bar does not move and the dialog is closed after
                    // the loop instead.
                    AppProperty.increment = 100 / AppProperty.categoryName.size();
                    for (int j = 0; j < AppProperty.categoryName.size(); j++) {
                        if (wsObj.isInternetOn()) {

                            // A category whose id string is "9999" is skipped along with its
                            // progress step. The bar then ends short of max, and the dialog is
                            // dismissed after the loop.
                            if (!(AppProperty.categoryID.get(j).equals("9999"))) {

                                String imageUrl = AppProperty.categoryImageURL.get(j);
                                if (imageUrl != null && !imageUrl.equals("")) {
                                    try {
                                        imageLoader.loadImageSync(AppProperty.categoryImageURL.get(j), syncoptions);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For a category with sub-categories, the sub-category payload is
                                // stored under the parent id. The loop then walks whatever
                                // AppProperty.subCategoryID holds after that call, caching each
                                // sub-category's image and products.
                                if (AppProperty.categorySubCatCount.get(j) > 0) {
                                    String subCatResult = wsObj.getSubCategoriesToSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                    if (subCatResult != null)
                                        dbHelper.InsertSubCategoryData(AppProperty.categoryID.get(j), subCatResult);
                                    if (AppProperty.subCategoryID.size() > 0)
                                        for (int k = 0; k < AppProperty.subCategoryID.size(); k++) {
                                            if (AppProperty.subCategoryImageURL.get(k) != null && !AppProperty.subCategoryImageURL.get(k).equals("")) {
                                                imageLoader.loadImageSync(AppProperty.subCategoryImageURL.get(k), syncoptions);
                                            }
                                            // selCat is updated so that progressHandler's "Caching
                                            // for ..." title names the item being cached.
                                            AppProperty.selCat = AppProperty.subCategoryName.get(k);
                                            String productDatasub = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.subCategoryID.get(k)));
                                            addProductDataSync(AppProperty.subCategoryID.get(k), productDatasub);
                                        }
                                } else {
                                    AppProperty.selCat = AppProperty.categoryName.get(j);
                                    String productData = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                    addProductDataSync(AppProperty.categoryID.get(j), productData);
                                }

                                // One progress or error message is sent per category, depending on
                                // whether a socket exception was recorded while it was cached.
                                if (AppProperty.socketException)
                                    MessageUpdater.errorMsg(progressHandler);
                                else {
                                    MessageUpdater.messageUpdater(progressHandler);
                                }

                            }
                        } else {
                            // Losing the connection mid-loop closes the dialog and shows the
                            // error. The loop still moves to the next index, where the same check
                            // runs again.
                            dialog.dismiss();
                            wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                        }
                    }
                    // Reports completion with isError false; a recorded socket exception still
                    // makes the notice say caching was partial.
                    cachingclosenotify(false);
                    // The connection is closed after the loop. openDB keeps the existing helper
                    // because dbHelper is no longer null, so a later caching run reuses this
                    // object.
                    dbHelper.closeDBConnection(false);
                    if (dialog.isShowing())
                        dialog.dismiss();

                    if (AppProperty.categoryName.size() <= 0) {
                        if (wsObj.isInternetOn()) {
                            try {
                                LoadCategories loadCategories = new LoadCategories();
                                loadCategories.execute();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);

                    } else {
                        if (mHidedCategoryAdapter != null) {
                            // The adapter is notified through runOnUiThread because this code runs
                            // on the background caching thread.
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mHidedCategoryAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
                try {
                    // Runs after any online pass, whether or not caching happened.
                    wsObj.getAllPromoCodesForUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

    /**
     * Posts the start notice under id 1. syncType "order" selects the sending-orders text;
     * anything else selects the caching text. The completion notice uses id 2, so it appears as a
     * separate notification rather than replacing this one. setAutoCancel removes it when tapped.
     */
    public void cachingstartnotify() {
        CharSequence mContentTitle;
        CharSequence mContentText;
        try {

            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!", System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (syncType.equals("order")) {
            mContentText = "Please wait while your orders are sent. This may take some time.";
            mContentTitle = "Sending Orders!!";
        } else {
            mContentText = "Please wait while your data is being cached. This may take some time.";
            mContentTitle = "Caching Process Started!!";
        }


        notifyDetails.vibrate = new long[]{1, 200};

        Intent notifyIntent = new Intent();
        // FLAG_ONE_SHOT makes the PendingIntent usable only once.
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.activity);

        notifyDetails = builder.setContentIntent(intent).setSmallIcon(R.drawable.c_notify).setTicker("Caching Process Started!!").setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(mContentTitle).setContentText(mContentText).build();


        mNotificationManager.notify(1, notifyDetails);
    }

    /**
     * Static so LoadMessages and menu creation can call it. Each call replaces the message menu
     * item's action view with a fresh badge layout. The badge shows AppProperty.messageCount when
     * above 0 and is hidden at 0, and a tap goes to MessageFragment. It does nothing before the
     * menu exists, and any failure is ignored.
     */
    public static void updateMessageCount() {
        String.format("%s %5s", "Messages", "(" + AppProperty.messageCount + "/" + Constants.notificationMessages.size() + ")");

        try {
            if (mMenu != null) {
                MenuItem item = mMenu.findItem(R.id.item_message);
                item.setVisible(true);
                MenuItemCompat.setActionView(item, R.layout.message_dummy_toolbar);

                msgView = MenuItemCompat.getActionView(item);
                TextView messageBadgeView = (TextView) msgView.findViewById(R.id.messageBadgeCount);

                if (AppProperty.messageCount > 0) {
                    messageBadgeView.setVisibility(View.VISIBLE);
                    messageBadgeView.setText(String.format("%d", AppProperty.messageCount));
                } else {
                    messageBadgeView.setVisibility(View.GONE);
                }

                msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action view is hidden and the toolbar search row closed before
                        // switching to the message screen.
                        msgView.setVisibility(View.GONE);
                        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
                        MainActivity.setFragment(new MessageFragment());
                    }
                });
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Stores one category's product payload and preloads product images with the syncoptions
     * settings. For each entry in Constants.productsToDisplay at that moment, it fetches every
     * non-empty extra image listed in AppProperty.imagesToSync under the product's int id, then
     * the main image. With a socket exception pending, nothing is stored and an error message is
     * sent instead.
     */
    public void addProductDataSync(String catID, String productData) {
        if (!AppProperty.socketException) {
            dbHelper.InsertProductData(catID, productData);

            for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                Product p = Constants.productsToDisplay.get(i);


                if (AppProperty.imagesToSync.get(p.getProductId().intValue()) != null) {
                    ArrayList<String> listString = AppProperty.imagesToSync.get(p.getProductId().intValue());
                    if (listString != null) {
                        for (String img : listString) {
                            if (img != null && !img.equals("")) {
                                imageLoader.loadImageSync(img, syncoptions);
                            }
                        }
                    }

                }
                if (p.getImageURL() != null && !p.getImageURL().equals(""))
                    imageLoader.loadImageSync(p.getImageURL(), syncoptions);

            }
        } else
            MessageUpdater.errorMsg(progressHandler);
    }

    /**
     * Callers use this name for the state change; the section-visibility work is done in
     * hideAppBar.
     */
    public void showAppBar() {
        hideAppBar();
    }

    /**
     * Sets each home section's visibility for the current state and data. The hidden-category
     * strip appears when hidden categories exist and the feature is on, the product strip reloads
     * when a filter category id is configured, and the banner and promo sections follow their
     * lists. The sub-category check runs last, so it overrides the earlier steps and hides the
     * promo, banner and filter sections inside a sub-category grid.
     */
    public void hideAppBar() {
        if (AppProperty.mHidedCategoryList.size() > 0) {
            if (UILApplication.getAppFeatures().isShow_hidden_category()) {
                mmHiddenCategoryLyt.setVisibility(View.VISIBLE);
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }
        }

        if (ClientConfig.filter_category_id > 0) {
            if (wsObj.isInternetOn()) {
                // Each call clears the shared product lists and starts a fresh
                // LoadProductsFilters, so the strip reloads every time the sections are refreshed.
                Constants.productsToDisplay.clear();
                Constants.productData.clear();
                LoadProductsFilters loadProductsFilters = new LoadProductsFilters();
                loadProductsFilters.execute();
            }
        }
        if (UILApplication.getAppFeatures().isShow_banner_and_promo()) {
            if (mBannerList.size() != 0) {
                view.findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                mBannerAdapter.notifyDataSetChanged();
            } else {

                view.findViewById(R.id.banner_layout).setVisibility(View.GONE);
            }
            if (mPromoList.size() != 0) {
                view.findViewById(R.id.promo_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            }

        } else {
            // With banner/promo splitting off, the promo list is filled from AppProperty.promos
            // only when empty, so repeated calls do not add the promos twice; the rotation then
            // restarts.
            if (AppProperty.promos.size() == 0) {
                view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            } else {

                if(mPromoList.size() == 0){
                    mPromoList.addAll(AppProperty.promos);
                }
                view.findViewById(R.id.promo_layout).setVisibility(View.VISIBLE);
                animatePromoImages();
            }
        }



        if (UILApplication.getAppFeatures().isShow_home_filter_layout()) {
            view.findViewById(R.id.category_filter_layout).setVisibility(View.VISIBLE);
        }

        if (isSubCat || AppProperty.clickedFromSubCat) {
            view.findViewById(R.id.promo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.banner_layout).setVisibility(View.GONE);
            view.findViewById(R.id.category_filter_layout).setVisibility(View.GONE);

        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * For one merchant path only, the column count follows the number of categories. More than 9
     * gives 3 columns with the row layout, and 9 or fewer gives 1 column with the item layout; for
     * example, 12 categories give 3 columns and 9 give 1. The choice is saved as the grid
     * preference, and other merchants are unaffected.
     */
    private void setCherryGridNumbers(int catSize){
        if(ClientConfig.merchantPath.equalsIgnoreCase("CHERRYAGENCIES")){
            if (catSize > 9) {
                mType = 1;
                mGridView.setNumColumns(3);
                PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            } else {
                mType = 2;
                mGridView.setNumColumns(1);
                PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            }

        }
    }
    /**
     * Restarts promo rotation using the interval that Util.hasData returns for the
     * promo_animation_time string. The old timer is cancelled before the new one is scheduled, so
     * repeated calls do not leave several timers moving the pager.
     */
    void animatePromoImages() {

        timer = 7500;
        timer = Util.hasData(getString(R.string.promo_animation_time));
        stopTimer();
        startTimer();

    }

    /**
     * Cancelling discards any scheduled ticks. The reference is kept until startTimer replaces it.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }

    /**
     * Each tick runs on the Timer's own thread and posts the page change to mTimerHandler, the
     * Handler created with the fragment. The index is advanced before use, so from 0 with 3 promos
     * the pages go 1, 2, 0, 1 and so on; with no promos it stays 0. timer must be positive,
     * because Timer.schedule rejects a period of zero or less with IllegalArgumentException.
     */
    private void startTimer() {
        //set a new Timer
        mTimer1 = new Timer();

        //initialize the TimerTask's job
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        try {
                            currentPromoImage++;
                            if (currentPromoImage >= mPromoList.size()) {
                                currentPromoImage = 0;
                            }
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pager.setCurrentItem(currentPromoImage);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };

        //schedule the timer: first run after 1 ms, then every "timer" ms
        mTimer1.schedule(mTt1, 1, timer);
    }

    /**
     * Decides what a promo field link does, checking in order. A link containing the
     * Constants.YOUTUBE marker opens through ACTION_VIEW, a web URL goes to openWebPage, and text
     * that passes isValidMobile starts a call. Anything else is ignored, and so are exceptions.
     */
    public void performForLink(String data) {
        try {
            if(data.contains(Constants.YOUTUBE)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
            }else  if (Patterns.WEB_URL.matcher(data).matches()) {
                openWebPage(data, getActivity());
            } else if (isValidMobile(data)) {
                call(MainActivity.mainActivity, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a phone call when CALL_PHONE is granted. Otherwise it shows a notice and requests the
     * permission with request code 1, and no call is placed on that pass.
     */
    public void call(Activity activity, String number) {
        int callPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            wsObj.displayMessage(view, "Call Permission Required", 2);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
    }

    public void openWebPage(String url, Activity activity) {
        // links that already carry a scheme are used as they are
        String result = (url != null && (url.startsWith("http://") || url.startsWith("https://"))) ? url : "http://" + url;
        try {

            if (result != null && !result.trim().isEmpty()) {

                Uri webpage = Uri.parse(result);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(webpage);
                // resolveActivity returns null when no installed app handles the link; a message
                // quoting the link is then shown instead of starting anything.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    wsObj.displayMessage(view, "Unable to open link!" + "-" + result, 2);
                }
            } else {
                wsObj.displayMessage(view, "Currently not available!", 1);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Unable to open link!" + "-" + result, 2);
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored cart into memory once: LoadCartData runs only when the database has cart
     * rows and AppProperty.orderedCart is still empty. The helper created here replaces dbHelper.
     */
    private void loadOrders() {
        try {
            dbHelper = new DatabaseHelper(MainActivity.activity);
            int cc = dbHelper.getCartCount();
            if(cc > 0 && AppProperty.orderedCart.size() < 1){
                LoadCartData laad = new LoadCartData();
                laad.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current screen with the product pager and adds it to the back stack under
     * "IMAGEPAGERGRID". commitAllowingStateLoss lets this run from an AsyncTask callback even
     * after the activity state has been saved.
     */
    private void loadProductFragment() {
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainActivity.productViewPagerFragment = new ProductViewPagerFragment();
        fragmentTransaction.addToBackStack("IMAGEPAGERGRID");
        bundle.putBoolean("home_filter", !isFromCategory);
        MainActivity.productViewPagerFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(
                R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction.replace(R.id.frame, MainActivity.productViewPagerFragment).commitAllowingStateLoss();
    }

    private void notificationHandler() {
        if (AppProperty.notificationType.equalsIgnoreCase("product")) {
            int subcatpos = -1;
            if (AppProperty.notificationPId > 0) {
                int pos = 0;
                if (!isSubCat && !AppProperty.clickedFromSubCat ) {


                    for (String id : AppProperty.categoryID) {

                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            subcatpos = pos;
                            break;
                        } else {
                            subcatpos = -1;
                        }

                        pos++;
                    }
                }
            }
            int categPos = -1;
            if(AppProperty.notificationCatId>0) {
                int pos = 0;
                if (!isSubCat && !AppProperty.clickedFromSubCat) {


                    for (String id : AppProperty.categoryID) {

                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            categPos = pos;
                            break;
                        }

                        pos++;
                    }
                } else {

                    for (String id : AppProperty.subCategoryID) {

                        if (Objects.equals(String.valueOf(AppProperty.notificationCatId), id)) {
                            categPos = pos;
                            break;
                        }

                        pos++;
                    }
                }
            }
            if (subcatpos > -1) {
                categPos = subcatpos;
            }
            if (categPos > -1) {
                moveToProducts(categPos, false, true);
            }
        }
    }

    /**
     * Empties every parallel sub-category list in AppProperty, plus mSubCategoryList, so the
     * sub-category grid has nothing left to show.
     */
    private void clearSubcategory() {
        subCategoryName.clear();
        subCategoryID.clear();
        subCategoryImageURL.clear();
        subCategorySubCatCount.clear();
        subCategoryDescription.clear();
        subCategoryProductCount.clear();
        subCategoryMinQty.clear();

        mSubCategoryList.clear();
    }

    /**
     * Sorts the main or sub-category lists while keeping their parallel entries together. The
     * seven parallel lists are zipped into Category objects, sorted with
     * SortMainCategories.comparator, and written back in sorted order. The lists must be the same
     * length, because the array is sized by the name list but filled by the id list. The grid's
     * adapter is notified at the end.
     */
    private void getSortedCategories(boolean isSub) {
        if (!isSub) {

            Category categoryItemsArr[] = new Category[categoryName.size()];
            String categoryIDArrBuffer[] = new String[categoryID.size()];
            String categoryIDArr[] = categoryID.toArray(categoryIDArrBuffer);
            String categoryNameArrBuffer[] = new String[categoryName.size()];
            String categoryNameArr[] = categoryName.toArray(categoryNameArrBuffer);
            String categoryImageURLArrBuffer[] = new String[categoryImageURL.size()];
            String categoryImageURLArr[] = categoryImageURL.toArray(categoryImageURLArrBuffer);
            Integer categorySubCatCountArrBuffer[] = new Integer[categorySubCatCount.size()];
            Integer categorySubCatCountArr[] = categorySubCatCount.toArray(categorySubCatCountArrBuffer);
            Integer categoryMinQtyArrBuffer[] = new Integer[categoryMinQty.size()];
            Integer categoryMinQtyArr[] = categoryMinQty.toArray(categoryMinQtyArrBuffer);
            String categoryDescriptionArrBuffer[] = new String[categoryDescription.size()];
            String categoryDescriptionArr[] = categoryDescription.toArray(categoryDescriptionArrBuffer);
            String categoryProductCountArrBuffer[] = new String[categoryProductCount.size()];
            String categoryProductCountArr[] = categoryProductCount.toArray(categoryProductCountArrBuffer);

            for (int i = 0; i < categoryID.size(); i++) {
                // Positions line up because toArray keeps list order, so index i gives one
                // category's id, name, image and counts together.
                categoryItemsArr[i] = new Category(categoryIDArr[i], categoryNameArr[i], categoryImageURLArr[i], categorySubCatCountArr[i], categoryDescriptionArr[i], categoryProductCountArr[i], categoryMinQtyArr[i]);
            }

            Arrays.sort(categoryItemsArr, SortMainCategories.comparator);

            categoryName.clear();
            categoryID.clear();
            categoryImageURL.clear();
            categorySubCatCount.clear();
            categoryDescription.clear();
            categoryProductCount.clear();
            categoryMinQty.clear();

            // The "new arrivals" category is moved to the end of the sorted list
            Category newArrivals = null;
            // A name equal to the new_arrivals string, ignoring case, is held back and appended
            // after the rest. If more than one name matches, only the last match is kept and the
            // others drop out of the lists.
            for (Category c : categoryItemsArr) {
                if (!c.getCategoryName().equalsIgnoreCase(getString(R.string.new_arrivals))) {
                    categoryName.add(c.getCategoryName());
                    categoryID.add(String.valueOf(c.getCategoryId()));
                    categoryImageURL.add(c.getImageURL());
                    categorySubCatCount.add(c.getSubCatCount());
                    categoryDescription.add(c.getCategoryDescription());
                    categoryProductCount.add(String.valueOf(c.getProductCount()));
                    categoryMinQty.add(c.getMinQuantity());
                } else {
                    newArrivals = c;
                }
            }

            if (newArrivals != null) {
                categoryName.add(newArrivals.getCategoryName());
                categoryID.add(String.valueOf(newArrivals.getCategoryId()));
                categoryImageURL.add(newArrivals.getImageURL());
                categorySubCatCount.add(newArrivals.getSubCatCount());
                categoryDescription.add(newArrivals.getCategoryDescription());
                categoryProductCount.add(String.valueOf(newArrivals.getProductCount()));
                categoryMinQty.add(newArrivals.getMinQuantity());
            }

            homeAdapter.notifyDataSetChanged();
        } else {
            // Runs the same procedure on the sub-category lists and ends with a notify on
            // subCatAdapter.
            Category subCategoryItemsArr[] = new Category[subCategoryName.size()];
            String subCategoryIDArrBuffer[] = new String[subCategoryID.size()];
            String subCategoryIDArr[] = subCategoryID.toArray(subCategoryIDArrBuffer);
            String subCategoryNameArrBuffer[] = new String[subCategoryName.size()];
            String subCategoryNameArr[] = subCategoryName.toArray(subCategoryNameArrBuffer);
            String subCategoryImageURLArrBuffer[] = new String[subCategoryImageURL.size()];
            String subCategoryImageURLArr[] = subCategoryImageURL.toArray(subCategoryImageURLArrBuffer);
            Integer subCategorySubCatCountArrBuffer[] = new Integer[subCategorySubCatCount.size()];
            Integer subCategorySubCatCountArr[] = subCategorySubCatCount.toArray(subCategorySubCatCountArrBuffer);
            Integer subCategoryMinQtyArrBuffer[] = new Integer[subCategoryMinQty.size()];
            Integer subCategoryMinQtyArr[] = subCategoryMinQty.toArray(subCategoryMinQtyArrBuffer);
            String subCategoryDescriptionArrBuffer[] = new String[subCategoryDescription.size()];
            String subCategoryDescriptionArr[] = subCategoryDescription.toArray(subCategoryDescriptionArrBuffer);
            String subCategoryProductCountArrBuffer[] = new String[subCategoryProductCount.size()];
            String subCategoryProductCountArr[] = subCategoryProductCount.toArray(subCategoryProductCountArrBuffer);

            for (int i = 0; i < subCategoryID.size(); i++) {
                subCategoryItemsArr[i] = new Category(subCategoryIDArr[i], subCategoryNameArr[i], subCategoryImageURLArr[i], subCategorySubCatCountArr[i], subCategoryDescriptionArr[i], subCategoryProductCountArr[i], subCategoryMinQtyArr[i]);
            }

            Arrays.sort(subCategoryItemsArr, SortMainCategories.comparator);

            subCategoryName.clear();
            subCategoryID.clear();
            subCategoryImageURL.clear();
            subCategorySubCatCount.clear();
            subCategoryDescription.clear();
            subCategoryProductCount.clear();
            subCategoryMinQty.clear();

            Category newArrivals = null;
            for (Category c : subCategoryItemsArr) {
                if (!c.getCategoryName().equalsIgnoreCase(getString(R.string.new_arrivals))) {
                    subCategoryName.add(c.getCategoryName());
                    subCategoryID.add(String.valueOf(c.getCategoryId()));
                    subCategoryImageURL.add(c.getImageURL());
                    subCategorySubCatCount.add(c.getSubCatCount());
                    subCategoryDescription.add(c.getCategoryDescription());
                    subCategoryProductCount.add(String.valueOf(c.getProductCount()));
                    subCategoryMinQty.add(c.getMinQuantity());
                } else {
                    newArrivals = c;
                }
            }

            if (newArrivals != null) {
                subCategoryName.add(newArrivals.getCategoryName());
                subCategoryID.add(String.valueOf(newArrivals.getCategoryId()));
                subCategoryImageURL.add(newArrivals.getImageURL());
                subCategorySubCatCount.add(newArrivals.getSubCatCount());
                subCategoryDescription.add(newArrivals.getCategoryDescription());
                subCategoryProductCount.add(String.valueOf(newArrivals.getProductCount()));
                subCategoryMinQty.add(newArrivals.getMinQuantity());
            }

            subCatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replays a pending deep link once the data it needs has loaded; LoadCategories and
     * LoadSubCategories call it after each load. On entry hasDeepLink is cleared and
     * clickedDeepLink set, so a category link that carries a sub-category survives one step. The
     * category opens, LoadSubCategories runs this again in sub-category state, and the scid branch
     * picks the sub-category. Link data looks like "cid=12&scid=34". Any exception clears both
     * flags and drops the link.
     */
    public void deepLinkHandler() {
        try {
            if (hasDeepLink || (clickedDeepLink && (isSubCat || clickedFromSubCat))) {
                hasDeepLink = false;
                clickedDeepLink = true;
                if (deepLinkType.equalsIgnoreCase("product")) {
                    // A product link's pairs are split on "&" and then on "=". A positive pid
                    // replaces the pids value, so a single product wins over a list.
                    String[] params = deepLinkData.split("&");
                    int cid = 0, pid = 0, scid = 0;
                    String pids = "";

                    for (String p : params) {
                        // A non-numeric or empty id makes parseInt throw. The outer catch then
                        // drops the link.
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("pid")) {
                            pid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("pids")) {
                            pids = val;
                        }
                    }

                    if (pid > 0) {
                        pids = String.valueOf(pid);
                    }

                    // The products are fetched off the main thread by id. On success the product
                    // pager opens; an empty result shows "No Items Found".
                    new AsyncTask<String, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        protected Void doInBackground(String... Id) {
                            try {
                            // Paging restarts at counter 0 with 10 items per page before the
                            // fetch.
                            currentCounter = 0;
                            limitForDataSize = 10;
                            isClearFilter = true;

                            wsObj.getAllProductsByIds(Id[0]);

                                // The notification ids are cleared after the fetch, unless the
                                // fetch threw.
                                notificationCatId = 0;
                                notificationPId = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            if (productsToDisplay.size() > 0) {
                                isSubCat = false;
                                clickedClearFliter = true;
                                isClearFilter = true;

                                if (!UILApplication.getAppFeatures().isShow_sub_category()) {
                                    clearSubcategory();
                                }

                                loadProductFragment();
                            } else {
                                wsObj.displayMessage(coordinatorLayout, "No Items Found", 1);
                            }
                        }
                    }.execute(pids);

                } else if (deepLinkType.equalsIgnoreCase("category")) {
                    String[] params = deepLinkData.split("&");
                    int cid = 0, scid = 0;
                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        }
                    }

                    // In main-category state the category with id cid is looked up in categoryID
                    // and opened through moveToProducts. With no scid the link is finished; with a
                    // scid the flags stay set for the sub-category step. An unknown cid ends the
                    // link.
                    if (cid > 0 && !isSubCat && !clickedFromSubCat) {
                        notificationSubCatId = scid;
                        selCatId = cid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < categoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(cid), categoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);
                                if (scid <= 0) {
                                    hasDeepLink = false;
                                    clickedDeepLink = false;
                                }
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (scid > 0 && (isSubCat || clickedFromSubCat)) {
                        // In sub-category state, scid is matched against subCategoryID and opened.
                        // The link ends whether or not a match is found.
                        notificationSubCatId = scid;
                        selCatId = scid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < subCategoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(scid), subCategoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);

                                hasDeepLink = false;
                                clickedDeepLink = false;
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("department")) {
                    // Department links follow the same cid and scid rules as category links; did
                    // is parsed along with them.
                    String[] params = deepLinkData.split("&");
                    int did = 0, cid = 0, scid = 0;
                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("did")) {
                            did = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("cid")) {
                            cid = Integer.parseInt(val);
                        } else if (key.equalsIgnoreCase("scid")) {
                            scid = Integer.parseInt(val);
                        }
                    }

                    if (cid > 0 && !isSubCat && !clickedFromSubCat) {
                        notificationSubCatId = scid;
                        selCatId = cid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < categoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(cid), categoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);
                                if (scid <= 0) {
                                    hasDeepLink = false;
                                    clickedDeepLink = false;
                                }
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (scid > 0 && (isSubCat || clickedFromSubCat)) {
                        notificationSubCatId = scid;
                        selCatId = scid;
                        int catpos = 0;
                        boolean hasCategory = false;

                        notificationSubCatId = scid;

                        try {
                            for (int i = 0; i < subCategoryID.size(); i++) {
                                if (Objects.equals(String.valueOf(scid), subCategoryID.get(i))) {
                                    catpos = i;
                                    hasCategory = true;
                                    break;
                                }
                            }

                            if (hasCategory) {
                                moveToProducts(catpos, false, true);

                                hasDeepLink = false;
                                clickedDeepLink = false;
                            } else {
                                hasDeepLink = false;
                                clickedDeepLink = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("orderupdate") || deepLinkType.equalsIgnoreCase("neworder")) {
                    // Order links store a positive orderid in notificationOrderId and switch to
                    // the orders menu entry. Message links switch to the messages entry.
                    String[] params = deepLinkData.split("&");
                    int quoteId = 0;

                    for (String p : params) {
                        String[] dsplit = p.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("orderid")) {
                            quoteId = Integer.parseInt(val);
                        }
                        if (quoteId > 0) {
                            notificationOrderId = quoteId;

                            try {
                                mainActivity.selectedMenuItem(R.id.orders_nav);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (deepLinkType.equalsIgnoreCase("message")) {
                    try {
                        mainActivity.selectedMenuItem(R.id.messages_nav);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasDeepLink = false;
            clickedDeepLink = false;
        }
    }

    /**
     * Posts the completion notice under id 2. The text reports failure when a socket exception was
     * recorded or isError is true. For any syncType other than "order", it also resets
     * AppProperty.isFromInstaPos.
     */
    public void cachingclosenotify(boolean isError) {
        try {
            mNotificationManager = (NotificationManager) MainActivity.activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifyDetails = new Notification(R.drawable.c_notify,
                    "Alert!!!", System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        String msgTitle;
        String msgTextPrompt ;
        if (syncType.equals("order")) {
            if (AppProperty.socketException || isError)
                msgTextPrompt = "Syncing Unsuccessfull, Some orders may have been Sent";
            else
                msgTextPrompt = "Orders Sent Successfully!!";
            msgTitle = "Sending Orders Complete!!";
        } else {
            if (AppProperty.socketException || isError) {
                msgTextPrompt = "Caching Unsuccessfull, Partial data may have been Cached";
            } else {
                msgTextPrompt = "Data Cached Successfully!!  ";
            }
            AppProperty.isFromInstaPos = false;
            msgTitle = "Caching Process Completed!!";
        }
        notifyDetails.vibrate = new long[]{1, 200};
        Intent notifyIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity,
                0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                MainActivity.activity);
        notifyDetails = builder.setContentIntent(intent)
                .setSmallIcon(R.drawable.c_notify)
                .setTicker("Caching Process Completed!!!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(msgTitle)
                .setContentText(msgTextPrompt).build();
        mNotificationManager.notify(2, notifyDetails);

    }

    /**
     * Sends stored offline orders one at a time on the background thread started by
     * threadingforOrderSync. DatabaseHelper.orderList, offlineOrderList and poNum are read at the
     * same index, so they must stay aligned. The loop stops at the first loss of connection,
     * socket exception or non-positive response, and the notice then reports failure.
     */
    public void syncPendingOrders() {
        try {
            //For loop Offline Orders
            boolean isError = false;
            cachingstartnotify();
            openDB();
            // One step per order against a dialog max equal to the order count, so a full run
            // reaches max exactly.
            AppProperty.increment = 1;

            for (int orderNum = 0; orderNum < DatabaseHelper.orderList.size(); orderNum++) {
                // Starts at 1, so an order already marked synced is not sent again yet is still
                // handled as a success below and advances the bar.
                int response = 1;
                if (!wsObj.isInternetOn()) {
                    dialog.dismiss();
                    wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                    isError = true;
                    break;
                }
                AppProperty.selOrderNum = orderNum;
                if (!DatabaseHelper.offlineOrderList.get(orderNum).getStatus().
                        equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.synced)))

                {
                    response = wsObj.createQuoteRequesttoSync(DatabaseHelper.orderList.get(orderNum));
                }

                if (AppProperty.socketException) {
                    MessageUpdater.errorMsg(progressHandler);
                    isError = true;
                    break;
                }
                if (response > 0) {
                    // Marks the order as synced by its PO number, so a later run does not send it
                    // again.
                    dbHelper.UpdateOrderData("", DatabaseHelper.poNum.get(orderNum) + "",
                            UILApplication.getAppContext().getString(R.string.synced));

                    MessageUpdater.messageUpdater(progressHandler);

                } else {
                    MessageUpdater.errorMsg(progressHandler);
                    isError = true;
                    break;
                }
            }
            cachingclosenotify(isError);
            if (dialog.isShowing())
                dialog.dismiss();
            // Afterwards, categories are loaded if none are held; otherwise the hidden-category
            // strip is refreshed.
            if (AppProperty.categoryName.size() <= 0) {
                if (wsObj.isInternetOn()) {
                    try {
                        new LoadCategories().execute();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                }
            } else {
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Entry point for sending offline orders. It sets syncType before SyncOrders reads the pending
     * orders and, if there are any, starts threadingforOrderSync.
     */
    public void syncOfflineOrders() {
        HomeFragment.syncType = "order";
        try {
            if (wsObj.isOnline()) {
                new SyncOrders().execute();
            } else {
                wsObj.displayMessage(view, MessageList.msgNoInternetConn, 1);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Entry point for offline caching, allowed only when buyerOfflineMode is the string "true" in
     * any letter case. It sets syncType to "data"; SyncData then stores the category payload and
     * calls threading.
     */
    public void syncOfflineData() {
        if (AppProperty.buyerOfflineMode.equalsIgnoreCase("true")) {
            HomeFragment.syncType = "data";
            try {
                if (wsObj.isOnline()) {
                    new SyncData().execute();
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            wsObj.displayMessage(view, MessageList.msgFeaturenotAvl, 1);
        }
    }

    /**
     * Creates the helper once and reuses it afterwards; loadOrders can replace it with a new one.
     */
    public void openDB() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(MainActivity.activity);
        }
    }

    /**
     * Opens the cart screen on the back stack under "QUERYCART" when the in-memory cart has
     * entries, and otherwise shows a message. pageviewed is set first, even when the cart is
     * empty.
     */
    private void goToCart() {
        AppProperty.pageviewed = "category";
        if (AppProperty.orderedCart.size() > 0) {
            // Open Viewing Cart
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            QueryCartFragment queryCartFragment = new QueryCartFragment();
            fragmentTransaction.addToBackStack("QUERYCART");
            fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left,
                    R.animator.frag_slide_out_right);
            fragmentTransaction
                    .replace(R.id.frame, queryCartFragment)
                    .commitAllowingStateLoss();
        } else {
            wsObj.displayMessage(coordinatorLayout, "No Items added to Cart", 1);
        }
    }


    /**
     * Toggles between 2 and 3 columns, both with the row layout (mType 1). Any count other than 2
     * becomes 2.
     */
    private void changeGrid23() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        }
    }

    /**
     * Toggles between 1 and 3 columns; one column uses the item layout (mType 2). Any count other
     * than 1 becomes 1.
     */
    private void changeGrid13() {
        if (mGridView.getNumColumns() == 1) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        }
    }

    /**
     * Toggles between 1 and 2 columns, with mType 2 for one column. Any count other than 2 becomes
     * 2.
     */
    private void changeGrid12() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Cycles 3 → 2 → 1 → 3, and any other count goes to 3. Starting at 2 columns, two taps give 1
     * and then 3.
     */
    private void changeGrid() {
        if (mGridView.getNumColumns() == 3) {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 2);
            mType = 1;
        } else if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 1);
            mType = 2;
        } else if (mGridView.getNumColumns() == 1) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", 3);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the sort choices. "New arrivals" and ascending both set sortBy to "asc" and descending
     * sets "dsc"; each then sorts the lists for the current grid level and closes the dialog.
     */
    private void dialogSort() {

        Dialog dialogSort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSort = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSort = new Dialog(getActivity());
        }
        dialogSort.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSort.setTitle("Select Sort");
        dialogSort.setCancelable(true);
        dialogSort.setContentView(R.layout.dialog_sort);
        TextView new_arrivals_tv = (TextView) dialogSort.findViewById(R.id.new_arrivals_tv);
        TextView ascending_tv = (TextView) dialogSort.findViewById(R.id.ascending_tv);
        TextView descending_tv = (TextView) dialogSort.findViewById(R.id.descending_tv);
        dialogSort.show();
        final Dialog dialog1 = dialogSort;

        new_arrivals_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
        ascending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
        descending_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "dsc";
                getSortedCategories(isSubCat);
                dialog1.dismiss();
            }
        });
    }

    /**
     * Opens the search grid with the filter options that LoadFilterOptions collected, passed as
     * the "FILTER_ARRAY" argument. It first clears the back stack and the search text, restarts
     * paging at counter 0 and sets both clear-filter flags.
     */
    public void startImageSearchActivity() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("FILTER_ARRAY", mFilterOptionsList);
        MainActivity.clearBackStack();
        MainActivity.SEARCH_CLICKED = true;
        //Clear display products to download new ones based on filters
        Constants.productsToDisplay.clear();
        Constants.filteredProductsToDisplay.clear();
        AppProperty.currentCounter = 0;
        MainActivity.searchProductsAutoText.setText("");
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        MainActivity.imageSearchGridFragment.setArguments(args);
        fragmentTransaction.addToBackStack("IMAGESEARCHGRID");
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction
                .replace(R.id.frame, MainActivity.imageSearchGridFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Opens the search grid for a home filter (an occasion icon or a price chip) with
     * "home_filter" set to true. SEARCH_CLICKED is set only in offline login mode.
     */
    public void homeFilterImageSearchActivity() {
        Bundle args = new Bundle();
        MainActivity.clearBackStack();
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            MainActivity.SEARCH_CLICKED = true;
        }
        //Clear display products to download new ones based on filters
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        args.putBoolean("home_filter", true);
        MainActivity.imageSearchGridFragment.setArguments(args);
        fragmentTransaction.addToBackStack("IMAGESEARCHGRID");
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction
                .replace(R.id.frame, MainActivity.imageSearchGridFragment)
                .commitAllowingStateLoss();
    }

    @OnClick({R.id.family_btn, R.id.corporate_btn, R.id.love_btn, R.id.birthday_btn})
    public void onClickShowAllStores() {
        ((MainActivity) getActivity()).selectedMenuItem(R.id.locate_us_nav);
    }

    /**
     * Clears filters and the seller filter each time the screen starts, so returning here does not
     * carry over a filter from the previous search.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppProperty.mFilterList.clear();
        AppProperty.filter_sellerId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the framework to call onCreateOptionsMenu on this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the home menu and stores it in the static mMenu that updateMessageCount uses. The
     * messages item is hidden for unregistered, inactive buyers, and the store item is shown for
     * one merchant path. The enquiry item shows when order types are enabled, and the grid toggle
     * is hidden when mGrid_Type has one character, leaving nothing to toggle.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        mMenu = menu;
        MenuItem item = menu.findItem(R.id.item_change_store);
        MenuItem itemGrid = menu.findItem(R.id.item_grid);
        MenuItem item_message = mMenu.findItem(R.id.item_message);
        updateMessageCount();
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            item_message.setVisible(false);
        } else {
            item_message.setVisible(true);
        }
        if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
            item.setVisible(true);
        }
        MenuItem item3 = menu.findItem(R.id.item_change_enquiry);
        if (UILApplication.getAppFeatures().getShow_order_type()) {
            item3.setVisible(true);
        }
        if (mGrid_Type.length() == 1) {
            itemGrid.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        // Every click clears AppProperty.mFilterList first, so each icon starts a search with
        // exactly one filter.
        AppProperty.backPress = 1;
        AppProperty.mFilterList.clear();
        switch (v.getId()) {
            case R.id.view_cart_btn:
            case R.id.materialCart:
                goToCart();
                break;
            case R.id.filter_icon_7:
                FilterType filterType7 = new FilterType(getString(R.string.filter_text_7),
                        getString(R.string.filter_text_7), "additionalData");
                // Each filter is stored as the JSON form of a FilterType whose first two fields
                // hold the same label and whose third is "additionalData".
                AppProperty.mFilterList.add(new Gson().toJson(filterType7));
                homeFilterImageSearchActivity();
                break;
            case R.id.filter_icon_8:
                FilterType filterType8 = new FilterType(getString(R.string.filter_text_8),
                        getString(R.string.filter_text_8), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterType8));
                homeFilterImageSearchActivity();
                break;
            case R.id.filter_icon_9:
                FilterType filterType9 = new FilterType(getString(R.string.filter_text_9),
                        getString(R.string.filter_text_9), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterType9));
                homeFilterImageSearchActivity();
                break;
            case R.id.anniversary_btn:
                FilterType filterTypeAnniversary = new FilterType(getString(R.string.anniversary),
                        getString(R.string.anniversary), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeAnniversary));
                homeFilterImageSearchActivity();
                break;
            case R.id.family_btn:
                FilterType filterTypeFamily = new FilterType(getString(R.string.family),
                        getString(R.string.family), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeFamily));
                homeFilterImageSearchActivity();
                break;
            case R.id.corporate_btn:
                FilterType filterTypeCorpotate = new FilterType(getString(R.string.corpotate),
                        getString(R.string.corpotate), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeCorpotate));
                homeFilterImageSearchActivity();
                break;
            case R.id.love_btn:
                FilterType filterTypeLove = new FilterType(getString(R.string.couple_love),
                        getString(R.string.couple_love), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeLove));
                homeFilterImageSearchActivity();
                break;
            case R.id.birthday_btn:
                FilterType filterTypeBirthday = new FilterType(getString(R.string.birthday),
                        getString(R.string.birthday), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeBirthday));
                homeFilterImageSearchActivity();
                break;
            case R.id.kids_btn:
                FilterType filterTypeKids = new FilterType(getString(R.string.kids_new_born),
                        getString(R.string.kids_new_born), "additionalData");
                AppProperty.mFilterList.add(new Gson().toJson(filterTypeKids));
                homeFilterImageSearchActivity();
                break;

        }
    }

    /**
     * Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded, so a
     * downward drag on a collapsed bar scrolls instead of refreshing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            mSwipeRefreshLyt.setEnabled(true);
        } else {
            mSwipeRefreshLyt.setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        // The rotation timer stops whenever the screen is no longer visible, and restarts on the
        // next animatePromoImages.
        stopTimer();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.item_change_enquiry:
                ((MainActivity) getActivity()).showEnquiryOptions();
                break;
            case R.id.item_change_store:
                ((MainActivity) getActivity()).showStoreOptions();
                break;
            case R.id.item_filter:
                // The filter action runs only when the item's title equals the filter_search
                // string. It is blocked in offline login mode and needs a connection.
                if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.filter_search))) {
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        wsObj.displayMessage(view, "Feature not available in Offline Mode", 2);
                    } else {
                        isClickedFilter = true;
                        AppProperty.clickedFilterHome = true;
                        Constants.productsToDisplay.clear();
                        if (wsObj.isOnline()) {
                            new HomeFragment.LoadFilterOptions().execute();
                        } else {
                            wsObj.displayMessage(mGridView, MessageList.msgNoInternetConn, 0);
                        }
                    }
                }
                break;
            // The digits in mGrid_Type choose the toggle: all three of 1, 2 and 3 cycle three
            // sizes, "12" toggles 1 and 2, a 1 with a 3 toggles 1 and 3, and a 2 with a 3 toggles
            // 2 and 3. Any other value falls back to the three-way cycle.
            case R.id.item_grid:
                //code for grid's
                if (mGrid_Type.contains("1") && mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid(); //321
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("2")) {
                    changeGrid12(); //12
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("3")) {
                    changeGrid13(); //13
                } else if (mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid23();
                } else {
                    changeGrid();
                }
                break;
            case R.id.item_sortby:
                dialogSort();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the pages of the full-screen promo dialog, one per entry in AppProperty.promos, so
     * positions here index that list. A promo of type "Banner", or one without a code, is shown in
     * link mode. In link mode the rows are relabelled Contact, Link and Video, and tapping a value
     * passes its text to performForLink. Tapping the image opens the full-size viewer.
     */
    public class PromoAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        PromoAdapter() {
            inflater = MainActivity.activity.getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return AppProperty.promos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // The shared holder is replaced for every page built; see PromoHolder.
            promoHolder = new PromoHolder();
            View imageLayout = inflater.inflate(R.layout.promo_dialog, view, false);
            assert imageLayout != null;
            promoHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);
            promoHolder.promocodeLyt = (TableRow) imageLayout.findViewById(R.id.promocodeLyt);
            promoHolder.promonameLyt = (TableRow) imageLayout.findViewById(R.id.promonameLyt);
            promoHolder.promoofferLyt = (TableRow) imageLayout.findViewById(R.id.promoofferLyt);
            promoHolder.promotncLyt = (TableRow) imageLayout.findViewById(R.id.promotncLyt);
            promoHolder.promovaliduptoLyt = (TableRow) imageLayout.findViewById(R.id.promovaliduptoLyt);

            promoHolder.promotitleName = (TextView) imageLayout.findViewById(R.id.tv_title_promoname);
            promoHolder.promotitleCode = (TextView) imageLayout.findViewById(R.id.tv_title_promoCode);
            promoHolder.promotitleOffer = (TextView) imageLayout.findViewById(R.id.tv_title_promooffer);
            promoHolder.promotitleTNC = (TextView) imageLayout.findViewById(R.id.tv_title_promotnc);
            promoHolder.promotitleValidUpto = (TextView) imageLayout.findViewById(R.id.tv_title_promovalidupto);

            promoHolder.promoName = (TextView) imageLayout.findViewById(R.id.tv_text_promoname);
            promoHolder.promoCode = (TextView) imageLayout.findViewById(R.id.tv_text_promoCode);
            promoHolder.promoOffer = (TextView) imageLayout.findViewById(R.id.tv_text_promooffer);
            promoHolder.promoTNC = (TextView) imageLayout.findViewById(R.id.tv_text_promotnc);
            promoHolder.promoValidUpto = (TextView) imageLayout.findViewById(R.id.tv_text_promovalidupto);

            //set font type for text
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                promoHolder.promoName.setTypeface(tf);
                promoHolder.promoCode.setTypeface(tf);
                promoHolder.promoOffer.setTypeface(tf);
                promoHolder.promoTNC.setTypeface(tf);
                promoHolder.promoValidUpto.setTypeface(tf);

                promoHolder.promotitleName.setTypeface(tf);
                promoHolder.promotitleCode.setTypeface(tf);
                promoHolder.promotitleOffer.setTypeface(tf);
                promoHolder.promotitleTNC.setTypeface(tf);
                promoHolder.promotitleValidUpto.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //set values to components
            try {
                // Each text row is shown only when its value is non-empty. A null value throws
                // here; the catch below logs it and leaves the rest of that page unset.
                if (!AppProperty.promos.get(position).getName().equalsIgnoreCase("")) {
                    promoHolder.promoName.setText(AppProperty.promos.get(position).getName());
                    promoHolder.promonameLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promonameLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getOfferDetails().equalsIgnoreCase("")) {
                    promoHolder.promoOffer.setText(AppProperty.promos.get(position).getOfferDetails());
                    promoHolder.promoofferLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promoofferLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getTnc().equalsIgnoreCase("")) {
                    promoHolder.promoTNC.setText(AppProperty.promos.get(position).getTnc());
                    promoHolder.promotncLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promotncLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getValidUpto().equalsIgnoreCase("")) {
                    promoHolder.promoValidUpto.setText(AppProperty.promos.get(position).getValidUpto());
                    promoHolder.promovaliduptoLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promovaliduptoLyt.setVisibility(View.GONE);
                }

                // Example: a promo with code "X1" keeps the code row, while a "Banner" promo, or
                // any promo with an empty code, switches to link mode.
                if (!AppProperty.promos.get(position).getPromoType().equalsIgnoreCase("Banner")
                        && !AppProperty.promos.get(position).getPromoCode().equalsIgnoreCase("")) {
                    promoHolder.promoCode.setText(AppProperty.promos.get(position).getPromoCode());
                    promoHolder.promocodeLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promovaliduptoLyt.setVisibility(View.GONE);
                    promoHolder.promotitleName.setText("Contact");
                    promoHolder.promotitleOffer.setText("Link");
                    promoHolder.promotitleTNC.setText("Video");
                    promoHolder.promoName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getName());
                        }
                    });
                    promoHolder.promoOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getOfferDetails());
                        }
                    });
                    promoHolder.promoTNC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getTnc());
                        }
                    });
                    if (!AppProperty.promos.get(position).getName().equalsIgnoreCase("")) {
                        promoHolder.promoName.setText(AppProperty.promos.get(position).getName());
                        promoHolder.promonameLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promonameLyt.setVisibility(View.GONE);
                    }
                    if (!AppProperty.promos.get(position).getOfferDetails().equalsIgnoreCase("")) {
                        promoHolder.promoOffer.setText(AppProperty.promos.get(position).getOfferDetails());
                        promoHolder.promoofferLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promoofferLyt.setVisibility(View.GONE);
                    }
                    if (!AppProperty.promos.get(position).getTnc().equalsIgnoreCase("")) {
                        promoHolder.promoTNC.setText(AppProperty.promos.get(position).getTnc());
                        promoHolder.promotncLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promotncLyt.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loads the promo image with the loader's default options, not the grid options.
            imageLoader.displayImage(AppProperty.promos.get(position).getImage(), promoHolder.imageView);
            try {
                // Adds the page at index 0 of the pager's children.
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            promoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The viewer starts only when the static ImageFullSize.bitmap is non-null.
                        // Here it is filled from the cached file when getCacheBitmapImage returns
                        // null.
                        Bitmap mSaveBit = CommonUtils.getCacheBitmapImage(AppProperty.promos.get(position).getImage());
                        if (mSaveBit == null) {
                            File imageFile = CommonUtils.getCacheFileImage(AppProperty.promos.get(position).getImage());
                            ImageFullSize.bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (ImageFullSize.bitmap != null) {
                        Intent intent = new Intent(getActivity(), ImageFullSize.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            });

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so pages are rebuilt from the current promo list.
            return null;
        }
    }

    /**
     * Shows a spinner with the given text that cannot be cancelled. Like showProgressDialog, it
     * replaces the progressDialog reference, which is why the async tasks check isProgressShowing
     * first to avoid stacking dialogs.
     */
    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Clearing the reference makes isProgressShowing return false, so the next task can show its
     * own spinner.
     */
    public void dissmissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when no dialog has been created or the last one was dismissed through
     * dissmissProgressDialog.
     */
    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Builds the home promo pager's pages, one per entry in mPromoList. A page's title bar shows
     * only when the promo has both a name and a code. Tapping a page opens the promo dialog at
     * that promo's index in AppProperty.promos.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        ImagePagerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mPromoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.promo_pager_item, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            FrameLayout promoTitle = (FrameLayout) imageLayout.findViewById(R.id.promoTitle);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                textView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                textView.setText(mPromoList.get(position).getName());
                if (mPromoList.get(position).getName().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else if (mPromoList.get(position).getPromoCode().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else {
                    promoTitle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed is this promo's position in AppProperty.promos.
                    showPromoDialog(AppProperty.promos.indexOf(mPromoList.get(position)));
                }
            });
            // Uses the grid options, so images fade in and show ic_error while loading, for an
            // empty URL and on failure.
            imageLoader.displayImage(mPromoList.get(position).getImage(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            try {
                view.addView(imageLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Works like ImagePagerAdapter but is backed by mBannerList, which holds the promos of type
     * "banner" when banner/promo splitting is on.
     */
    public class ImageBannerAdapter extends PagerAdapter {

        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        ImageBannerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mBannerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.promo_pager_item, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            FrameLayout promoTitle = (FrameLayout) imageLayout.findViewById(R.id.promoTitle);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                textView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                textView.setText(mBannerList.get(position).getName());
                if (mBannerList.get(position).getName().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else if (mBannerList.get(position).getPromoCode().equals("")) {
                    promoTitle.setVisibility(View.GONE);
                } else {
                    promoTitle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed is this banner's position in AppProperty.promos.
                    showPromoDialog(AppProperty.promos.indexOf(mBannerList.get(position)));
                }
            });
            imageLoader.displayImage(mBannerList.get(position).getImage(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            try {
                view.addView(imageLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Grid adapter for main categories. The count comes from categoryImageURL, while names and
     * product counts are read from categoryName and categoryProductCount at the same index, so the
     * three lists must be the same length. A new cell is inflated on every call, with the layout
     * chosen by mType and the card-layout feature. The cell's title goes inside, outside or
     * nowhere according to the features.
     */
    public class HomeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppProperty.categoryImageURL.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (mType == 1)
            {
                if( !UILApplication.getAppFeatures().isShow_category_card_layout())
                    {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows, parent, false);}
                else
                    {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows_card, parent, false);}
            }
            else
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false);}
            holder = new ViewHolder();
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.mTitleLyt = (FrameLayout) view.findViewById(R.id.category_lyt);
            holder.mTitleLytOutSide = (FrameLayout) view.findViewById(R.id.category_lyt_outside);
            if(UILApplication.getAppFeatures().isShow_category_name_inside()) {
                holder.mTitleLyt.setVisibility(View.VISIBLE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }else{
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.VISIBLE);
            }
            if(!UILApplication.getAppFeatures().isShow_category_name()){
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }
            holder.imageView.setScaleType(ClientConfig.homeImageScaleType);

            // A configured item height in dp is converted to pixels and set on the image; an empty
            // setting leaves the layout's height.
            if(!Util.getFeature(getString(R.string.category_item_height)).isEmpty()){
                holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.convertDpToPixels(Integer.parseInt(Util.getFeature(getString(R.string.category_item_height))))));
            }

            holder.name = (TextView) view.findViewById(R.id.text);
            holder.category_name_out_side = (TextView) view.findViewById(R.id.text_outside);
            holder.productCount = (TextView) view.findViewById(R.id.product_count_tv);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                holder.name.setTypeface(tf);
                holder.category_name_out_side.setTypeface(tf);
                holder.productCount.setTypeface(tf);
            }catch (Exception e){e.printStackTrace();}
            view.setTag(holder);

            try {
                holder.name.setText(AppProperty.categoryName.get(position));
                // The name scrolls as a marquee. setSelected(true) is what starts the scroll, and
                // a repeat limit of -1 repeats it forever.
                holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.name.setFocusable(true);
                holder.name.setFocusableInTouchMode(true);
                holder.name.setSingleLine(true);
                holder.name.setSelected(true);
                holder.name.setMarqueeRepeatLimit(-1);

                holder.category_name_out_side.setText(AppProperty.categoryName.get(position));
                holder.category_name_out_side.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.category_name_out_side.setFocusable(true);
                holder.category_name_out_side.setFocusableInTouchMode(true);
                holder.category_name_out_side.setSingleLine(true);
                holder.category_name_out_side.setSelected(true);
                holder.category_name_out_side.setMarqueeRepeatLimit(-1);
                holder.productCount.setText(AppProperty.categoryProductCount.get(position));

                // Text is 14 sp at 2 columns and 12 sp at 3 or more, and one column keeps the
                // layout's size. One merchant path replaces both with a dimension resource.
                if (mGridView.getNumColumns() == 2) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (mGridView.getNumColumns() >= 3) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                if (ClientConfig.merchantPath.equalsIgnoreCase("BEEREDILASSI")) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.category_text_size));
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.category_text_size));
                }

                imageLoader.displayImage(AppProperty.categoryImageURL.get(position), holder.imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // load failures are ignored
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Grid adapter for sub-categories, following the HomeAdapter pattern over the subCategory
     * lists. The count comes from subCategoryImageURL.
     */
    public class SubCatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppProperty.subCategoryImageURL.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (mType == 1) {
                if( !UILApplication.getAppFeatures().isShow_category_card_layout())
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows, parent, false);}
                else
                {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows_card, parent, false);}
            }
            else
            {view = MainActivity.activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false);}
            holder = new ViewHolder();
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.mTitleLyt = (FrameLayout) view.findViewById(R.id.category_lyt);
            holder.mTitleLytOutSide = (FrameLayout) view.findViewById(R.id.category_lyt_outside);
            holder.imageView.setScaleType(ClientConfig.homeImageScaleType);

            if(!Util.getFeature(getString(R.string.category_item_height)).isEmpty()){
                holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.convertDpToPixels(Integer.parseInt(Util.getFeature(getString(R.string.category_item_height))))));
            }

            holder.name = (TextView) view.findViewById(R.id.text);
            holder.category_name_out_side = (TextView) view.findViewById(R.id.text_outside);
            holder.productCount = (TextView) view.findViewById(R.id.product_count_tv);
            view.setTag(holder);
            if(UILApplication.getAppFeatures().isShow_category_name_inside()) {
                holder.mTitleLyt.setVisibility(View.VISIBLE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }else{
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.VISIBLE);
            }
            if(!UILApplication.getAppFeatures().isShow_category_name()){
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                holder.name.setTypeface(tf);
                holder.category_name_out_side.setTypeface(tf);
                holder.productCount.setTypeface(tf);
            }catch (Exception e){e.printStackTrace();}

            if (mGridView.getNumColumns() == 2){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else if(mGridView.getNumColumns() >= 3){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }
            if (ClientConfig.merchantPath.equalsIgnoreCase("BEEREDILASSI")){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.category_text_size));
                holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.category_text_size));
            }

            try {
                holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.name.setFocusable(true);
                holder.name.setFocusableInTouchMode(true);
                holder.name.setSingleLine(true);
                holder.name.setSelected(true);
                holder.name.setMarqueeRepeatLimit(-1);
                holder.category_name_out_side.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.category_name_out_side.setFocusable(true);
                holder.category_name_out_side.setFocusableInTouchMode(true);
                holder.category_name_out_side.setSingleLine(true);
                holder.category_name_out_side.setSelected(true);
                holder.category_name_out_side.setMarqueeRepeatLimit(-1);
            }catch (Exception e){e.printStackTrace();}
            holder.name.setText(AppProperty.subCategoryName.get(position));
            holder.category_name_out_side.setText(AppProperty.subCategoryName.get(position));

            // The product count is filled in only when the list exists and has entries.
            if(AppProperty.subCategoryProductCount != null){
                if(AppProperty.subCategoryProductCount.size() > 0)
                holder.productCount.setText(""+String.valueOf(AppProperty.subCategoryProductCount.get(position)));
            }
            imageLoader.displayImage(AppProperty.subCategoryImageURL.get(position), holder.imageView, options,new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // load failures are ignored
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            return view;
        }

    }


    /**
     * First step of offline caching. It fetches the category payload, stores it through openDB's
     * helper, then passes the category count to threading, which runs the per-category caching. A
     * failed fetch is only logged, and threading still starts.
     */
    public class SyncData extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = ProgressDialog.show(MainActivity.activity, "", "Please Wait...",
                        true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                String resultSoap = "";
                resultSoap = wsObj.getAllCategoriestoSync();
                openDB();
                dbHelper.InsertCategoryData(resultSoap);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                progressDialog.dismiss();


                // The count comes from AppProperty.categoryName as it stands after the insert;
                // threading uses it only in its message.
                threading(AppProperty.categoryName.size());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * First step of order sync. It reads pending orders of every status into DatabaseHelper's
     * static lists. It then starts threadingforOrderSync when getPendingData reports any, and
     * otherwise shows a message.
     */
    public class SyncOrders extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = ProgressDialog.show(MainActivity.activity, "Syncing Orders", "Please Wait...",
                        true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                openDB();
                dbHelper.GetPendingOrderData("All");
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (dbHelper.getPendingData()) {

                    threadingforOrderSync(DatabaseHelper.orderList.size());
                } else {
                    wsObj.displayMessage(mGridView, "No Offline Orders Available to Sync", 2);
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Fetches promos, then rebuilds the banner and promo lists, refreshes the sections and
     * restarts rotation. It also starts LoadCategories. Because execute runs that task's
     * onPreExecute immediately on the calling thread, its spinner appears right after this one is
     * dismissed.
     */
    public class LoadPromoCodes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                wsObj.getAllPromoCodes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The spinner and refresh indicator are cleared before the next task starts, so
            // LoadCategories' isProgressShowing check finds no dialog and shows its own.
            dissmissProgressDialog();
            mSwipeRefreshLyt.setRefreshing(false);
            try {
                new LoadCategories().execute();


                mPromoList.clear();
                mBannerList.clear();
                if (UILApplication.getAppFeatures().isShow_banner_and_promo()) {
                    // With the feature on, promos whose type is "banner" (any letter case) go to
                    // the banner list and all others to the promo list. With it off, every promo
                    // goes to the promo list. Both lists are cleared first, so running this task
                    // again does not add the promos a second time.
                    for (Promo promo : AppProperty.promos) {

                        if (promo.getPromoType().equalsIgnoreCase("banner"))
                            mBannerList.add(promo);
                        else
                            mPromoList.add(promo);

                    }

                } else {
                    mPromoList.addAll(AppProperty.promos);
                }


                showAppBar();
                animatePromoImages();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Fetches messages and, when any exist, refreshes the menu badge through updateMessageCount.
     */
    public class LoadMessages extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                wsObj.getAllMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (Constants.notificationMessages.size() > 0) {
                    updateMessageCount();
                }


            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the main categories for the selected department, or all categories when none is
     * selected. Before the fetch it empties the hidden-category list and leaves sub-category
     * state. Afterwards it starts the product-strip and seller loads when configured. It then
     * either shows the retry alert, or fetches messages, refreshes the sections, fills the grid
     * and restores a stored cart.
     */
    public class LoadCategories extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppProperty.mHidedCategoryList.clear();
            isSubCat = false;

            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (!AppProperty.selDepartment.equals(""))
                    wsObj.getAllCategoriesByRef(AppProperty.selDepartment);
                else
                    wsObj.getAllCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            if (ClientConfig.filter_category_id > 0) {


                if (wsObj.isInternetOn()) {
                    Constants.productsToDisplay.clear();
                    Constants.productData.clear();
                    new LoadProductsFilters().execute();
                }
            }


            // Shown when hidden categories came back and the feature is on. The strip's adapter
            // was built on this same list in setUpHiddenCategory.
            if (AppProperty.mHidedCategoryList.size() > 0 && UILApplication.getAppFeatures().isShow_hidden_category()) {
                mmHiddenCategoryLyt.setVisibility(View.VISIBLE);
                if (mHidedCategoryAdapter != null) {
                    mHidedCategoryAdapter.notifyDataSetChanged();
                }
            }


            if (ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name() || UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                if (wsObj.isInternetOn())
                    //Load sellers
                    new LoadSellers().execute();
            }


            dissmissProgressDialog();

            try {

                // An empty category list selects the alert text: a recorded socket exception gives
                // the connection error, otherwise the no-categories message.
                if (AppProperty.categoryName.size() == 0) {
                    if (AppProperty.socketException) {

                        reasonMessage = MessageList.msgErrorinConn;
                        showDialog();

                    } else {
                        reasonMessage = MessageList.msgCategoryNA;
                        showDialog();
                    }
                } else {
                    if (wsObj.isOnline()) {
                        new HomeFragment.LoadMessages().execute();
                    }

                    showAppBar();
                    homeAdapter.notifyDataSetChanged();
                    setCherryGridNumbers(AppProperty.categoryName.size());
                    mGridView.setAdapter(homeAdapter);
                    loadOrders();
                }

                // Runs even when the category list is empty; a category link then finds no match
                // and is dropped.
                deepLinkHandler();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches sellers while a shimmer placeholder runs, then shows the seller section only when
     * sellers exist and the sellers-in-home feature is on.
     */
    public class LoadSellers extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                //Show Shimmer
                mShimmerViewContainer.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmerAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                if (ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name() || UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                    //Load sellers
                    wsObj.getAllSellers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            //stop shimmer
            mShimmerViewContainer.stopShimmerAnimation();
            //Hide the view
            mShimmerViewContainer.setVisibility(View.GONE);


            if (AppProperty.sellersList != null && AppProperty.sellersList.size() > 0 && UILApplication.getAppFeatures().isShow_sellers_in_home()) {
                mSellerListLyt.setVisibility(View.VISIBLE);
                if (mSellerListAdapter != null) {
                    mSellerListAdapter.notifyDataSetChanged();
                }
            } else
                mSellerListLyt.setVisibility(View.GONE);

        }
    }


    /**
     * Loads the sub-categories of the category id passed to execute. With the sub-category feature
     * on, the home grid switches to a new subCatAdapter in place. With it off, the product pager
     * opens with selCatId reset to 0 and the product list cleared. An empty result shows a
     * connection or no-categories message, and a pending deep link is replayed either way.
     */
    public class LoadSubCategories extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                wsObj.getAllSubCategories(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dissmissProgressDialog();
            try {

                if (AppProperty.subCategoryName.size() == 0) {
                    if (AppProperty.socketException) {
                        wsObj.displayMessage(
                                coordinatorLayout,
                                MessageList.msgErrorinConn, 1);
                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout,
                                MessageList.msgCategoryNA, 1);
                    }
                } else {
                    try {

                        FragmentTransaction fragmentTransaction = getFragmentManager()
                                .beginTransaction();

                        // Setting isSubCat and clickedFromSubCat is what makes later taps,
                        // hideAppBar and deep links treat the grid as sub-categories.
                        if (UILApplication.getAppFeatures().isShow_sub_category()) {
                            MainActivity.setTitle(AppProperty.selCat);
                            isSubCat = true;
                            AppProperty.clickedFromSubCat = true;
                            subCatAdapter = new SubCatAdapter();
                            setCherryGridNumbers(AppProperty.subCategoryName.size());
                            mGridView.setAdapter(subCatAdapter);
                            subCatAdapter.notifyDataSetChanged();
                            homeAdapter.notifyDataSetChanged();
                            // Re-attach the home fragment so the sub-category grid is redrawn
                            fragmentTransaction.detach(MainActivity.fragment_home);
                            fragmentTransaction.attach(MainActivity.fragment_home);
                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            fragmentTransaction.commit();
                        } else {
                            AppProperty.selCatId = 0;
                            Constants.productsToDisplay.clear();
                            MainActivity.productViewPagerFragment = new ProductViewPagerFragment();


                            fragmentTransaction
                                    .addToBackStack("IMAGEPAGERGRID");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("home_filter", !isFromCategory);
                            MainActivity.productViewPagerFragment.setArguments(bundle);

                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            fragmentTransaction.setCustomAnimations(
                                    R.animator.frag_slide_in_right,
                                    R.animator.frag_slide_out_left,
                                    R.animator.frag_slide_in_left,
                                    R.animator.frag_slide_out_right);
                            fragmentTransaction.replace(R.id.frame,
                                    MainActivity.productViewPagerFragment).commitAllowingStateLoss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Replays a pending link in every case. After a successful switch to the
                // sub-category grid, this is the step that resolves a link's scid.
                deepLinkHandler();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Loads the first page of products for AppProperty.selCatId and opens the product pager,
     * restarting paging at counter 0 with 10 items. Afterwards a socket exception shows the
     * connection error, an empty list shows "No Items Found", and otherwise the pager opens.
     */
    public class LoadProducts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                AppProperty.currentCounter = 0;
                AppProperty.limitForDataSize = 10;
                AppProperty.isClearFilter = true;
                wsObj.getAllProductsWithPagination(AppProperty.selCatId);
                AppProperty.notificationCatId = 0;
                AppProperty.notificationPId = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                dissmissProgressDialog();

                if (!AppProperty.socketException) {
                    if (Constants.productsToDisplay.size() > 0) {
                        isSubCat = false;

                        ProductViewPagerFragment.clickedClearFliter = true;
                        AppProperty.isClearFilter = true;
                        // With the sub-category feature off, the sub-category lists are emptied
                        // before the pager opens.
                        if (!UILApplication.getAppFeatures().isShow_sub_category()) {
                            clearSubcategory();
                        }
                        loadProductFragment();

                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(
                            coordinatorLayout, MessageList.msgErrorinConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs the same first-page fetch as LoadProducts, but for ClientConfig.filter_category_id. The
     * results are copied into the home product strip, which is made visible, instead of opening a
     * new screen.
     */
    public class LoadProductsFilters extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                AppProperty.currentCounter = 0;
                AppProperty.limitForDataSize = 10;
                AppProperty.isClearFilter = true;
                wsObj.getAllProductsWithPagination(ClientConfig.filter_category_id);
                AppProperty.notificationCatId = 0;
                AppProperty.notificationPId = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The strip is emptied before the result check, so a failed load leaves it blank
            // rather than showing old items.
            mProductFIlters.clear();
            try {
                dissmissProgressDialog();

                if (!AppProperty.socketException) {
                    if (Constants.productsToDisplay.size() > 0) {
                        view.findViewById(R.id.product_by_category_lyt).setVisibility(View.VISIBLE);
                        mProductFIlters.clear();
                        mProductFIlters.addAll(Constants.productsToDisplay);
                        mProductFilterAdapter.notifyDataSetChanged();

                    } else {
                        wsObj.displayMessage(
                                coordinatorLayout, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(
                            coordinatorLayout, MessageList.msgErrorinConn, 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Restores a cart saved in the database and refreshes its prices. In the background, the
     * distinct product ids across all carts are joined with commas (ids 3, 7 and 3 give "3,7") and
     * fetched. Afterwards each cart line gets price1 to price7 from its matching product data,
     * with an empty string for 0. The carts are then written back to the database and to memory.
     */
    public class LoadCartData extends AsyncTask<Void, Void, Void> {
        int count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing())
                showProgressDialog();

        }

        @Override
        protected Void doInBackground(Void... args) {
            try {
                openDB();
                count = dbHelper.getCartData();
                if (count > 0) {
                    Constants.cart_products.clear();
                    if (AppProperty.orderedCart.size() > 0) {

                        String prodIds = "";
                        ArrayList<String> prodIdsArr = new ArrayList<String>();
                        if (AppProperty.orderedCart.size() > 0) {
                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {

                                int key = AppProperty.orderedCart.keyAt(i);
                                OrderedCart orderedCart = AppProperty.orderedCart
                                        .get(key);
                                for (Cart c : orderedCart.getCarts()) {
                                    // The contains check keeps each id once, so a product that
                                    // appears in several carts is fetched only once.
                                    if (!prodIdsArr.contains(String.valueOf(c
                                            .getCartProductId()))) {
                                        prodIdsArr.add(String.valueOf(c
                                                .getCartProductId()));
                                    }
                                }
                            }
                            for (String s : prodIdsArr) {
                                if (prodIds.isEmpty()) {
                                    prodIds = s;
                                } else
                                    prodIds = prodIds + "," + s;
                            }
                            if (!prodIds.isEmpty())
                                wsObj.getAllProductsByIds(prodIds);
                        }
                    }
                }
            }

            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            dissmissProgressDialog();
            AppProperty.orderedLoadCart.clear();
            float totalAmount = 0;
            for (Product product : Constants.productsToDisplay) {
                // Except for one merchant path, every fetched product's current price is written
                // to the stored order price.
                if (!ClientConfig.merchantPath.equalsIgnoreCase("GLITIANI")) {
                    dbHelper.updateOrderPrice(
                            String.valueOf(product.getProductId()),
                            product.getPriceToShow());
                }
            }
            for (int k = 0; k < AppProperty.orderedCart.size(); k++) {
                // totalAmount restarts for each cart key but accumulates across its lines, and
                // each matched line's amount is the running sum. For example, lines of 10 × 2 and
                // then 5 × 1 get amounts 20 and 25.
                totalAmount = 0;
                ArrayList<Cart> cartList = new ArrayList<Cart>();
                int key = AppProperty.orderedCart.keyAt(k);
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                for (Cart cart : orderedCart.getCarts()) {

                    ArrayList<ProductData> productDatas = null;
                    for (Product product : Constants.productsToDisplay) {
                        if (Constants.productData.get(product.getProductId()) != null) {
                            productDatas = new ArrayList<ProductData>(
                                    Constants.productData.get(product
                                            .getProductId()));
                        }

                        if (cart.getCartProductId() == product.getProductId()) {
                            for (int i = 0; i < productDatas.size(); i++) {
                                if (cart.getCartDataId() == productDatas.get(i)
                                        .getId()) {
                                    try {
                                        if (productDatas.get(i).getPrice1() == 0
                                                && productDatas.get(i)
                                                .getPrice1() == 0
                                                && productDatas.get(i)
                                                .getPrice1() == 0)
                                            cart.setCartPrice1("");
                                        else {
                                            cart.setCartPrice1(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice1()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice1("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice2() == 0
                                                && productDatas.get(i)
                                                .getPrice2() == 0
                                                && productDatas.get(i)
                                                .getPrice2() == 0)
                                            cart.setCartPrice2("");
                                        else {
                                            cart.setCartPrice2(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice2()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice2("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice3() == 0
                                                && productDatas.get(i)
                                                .getPrice3() == 0
                                                && productDatas.get(i)
                                                .getPrice3() == 0)
                                            cart.setCartPrice3("");
                                        else {
                                            cart.setCartPrice3(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice3()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice3("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice4() == 0
                                                && productDatas.get(i)
                                                .getPrice4() == 0
                                                && productDatas.get(i)
                                                .getPrice4() == 0)
                                            cart.setCartPrice4("");
                                        else {
                                            cart.setCartPrice4(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice4()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice4("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice5() == 0
                                                && productDatas.get(i)
                                                .getPrice5() == 0
                                                && productDatas.get(i)
                                                .getPrice5() == 0)
                                            cart.setCartPrice5("");
                                        else {
                                            cart.setCartPrice5(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice5()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice5("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice6() == 0
                                                && productDatas.get(i)
                                                .getPrice6() == 0
                                                && productDatas.get(i)
                                                .getPrice6() == 0)
                                            cart.setCartPrice6("");
                                        else {
                                            cart.setCartPrice6(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice6()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice6("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice7() == 0
                                                && productDatas.get(i)
                                                .getPrice7() == 0
                                                && productDatas.get(i)
                                                .getPrice7() == 0)
                                            cart.setCartPrice7("");
                                        else {
                                            cart.setCartPrice7(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice7()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice7("");
                                    }

                                    // Only price1 counts toward the amount, and the quantity
                                    // string is parsed as an int.
                                    String price = cart.getCartPrice1();
                                    if (!price.equals(""))
                                        totalAmount += (Float
                                                .parseFloat(price) * Integer
                                                .parseInt(cart.getCartQty()));
                                    cart.setCartAmount(Util.formater
                                            .format(totalAmount));

                                }

                                // For one merchant path, a missing, empty or non-positive price1
                                // is filled from the stored order price instead.
                                if (ClientConfig.merchantPath
                                        .equalsIgnoreCase("GLITIANI")) {
                                    if (cart.getCartPrice1() == null
                                            || cart.getCartPrice1()
                                            .equalsIgnoreCase("")) {
                                        cart.setCartPrice1(dbHelper
                                                .getOrderPrice(String
                                                        .valueOf(cart
                                                                .getCartProductId())));
                                    } else if (Double.parseDouble(cart
                                            .getCartPrice1()) <= 0) {
                                        cart.setCartPrice1(dbHelper
                                                .getOrderPrice(String
                                                        .valueOf(cart
                                                                .getCartProductId())));
                                    }
                                }
                            }
                        }
                    }
                    cartList.add(cart);
                    AppProperty.productInfo.put(key, cartList);
                }
                // The rebuilt lines are saved under the cart key. The in-memory entry is then
                // replaced with a new OrderedCart that keeps the old tax type.
                dbHelper.updateData(String.format("%d", key),

                        0, AppProperty.productInfo.get(key));
                AppProperty.orderedCart.remove(key);
                AppProperty.orderedCart.put(key,
                        new OrderedCart(cartList, orderedCart.getTaxType()));
            }
            dbHelper.getCartData();
            if (AppProperty.orderedCart.size() > 0) {
                // The badge is updated only when carts remain; an empty result keeps the earlier
                // text.
                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            }
        }
    }

    /**
     * The retry/exit/cancel alert shown by showDialog. Because it is a static nested
     * DialogFragment created through newInstance, the framework can rebuild it from its arguments,
     * which carry the title resource id. The message is read from reasonMessage when the dialog is
     * built. The retry and exit buttons call the live HomeFragment through
     * MainActivity.fragment_home.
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

            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(
                        MainActivity.activity,
                        android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(MainActivity.activity);
            }

            // The dialog cannot be cancelled, so it closes only through one of its three buttons.
            return builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Call positive button handler of the
                                    // home fragment
                                    MainActivity.fragment_home.doPositiveClick();
                                }
                            })
                    .setNegativeButton(R.string.exit,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Call negative button handler of the
                                    // home fragment
                                    MainActivity.fragment_home.doNegativeClick();
                                }
                            })
                    .setNeutralButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
    }

    /**
     * Loads the filter options for all categories and opens the image search screen
     */
    public class LoadFilterOptions extends AsyncTask<String, String, String> {

        /**
         * Shows the spinner only when none is already showing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing())
                showProgressDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            // Url
            String merchantName = ClientConfig.merchantPath;
            // The request carries the merchant path in lower case, the stored login id, the
            // URL-encoded stored password and categoryId=0 as query parameters.
            String url = "https://webadmin.catalogue.example/"
                    + merchantName.toLowerCase() + "/GetFilterOptions?username="
                    + PreferenceManager.getUserPreference(getActivity(), "loginid", "")
                    + "&password="
                    + Uri.encode(PreferenceManager.getUserPreference(getActivity(), "password", ""))
                    + "&categoryId=0";
            String result = null;

            // Create HttpConnector object to send http get request and get the
            // result
            HttpConnector connector = new HttpConnector();

            try {
                // Any exception leaves result null, which onPostExecute reports as a connection
                // error.
                result = connector.sendGet(url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Options from an earlier request are dropped before parsing.
            mFilterOptionsList.clear();

            try {
                // Dismiss progress dialog
                dissmissProgressDialog();

                // Check result is null or not
                if (result != null) {
                    // Getting response object which is sent by the server
                    Gson gson = new Gson();
                    FilterResponse filterResponse = gson.fromJson(result,
                            FilterResponse.class);

                    // A "success" status, in any case, with filter data parses each field. The
                    // maxprice and minprice fields set the overall price bounds, and every other
                    // field becomes a FilterObject, kept only when its value list is non-empty.
                    // The search grid opens even when no options were kept.
                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {

                        if (!filterResponse.getFilterData().isJsonNull()) {
                            if (filterResponse.getFilterData().isJsonObject()) {
                                JsonObject jsonObject = filterResponse
                                        .getFilterData();
                                Set<Map.Entry<String, JsonElement>> entries = jsonObject
                                        .entrySet();
                                for (Map.Entry<String, JsonElement> field : entries) {
                                    String fName = field.getKey();
                                    if (fName.equalsIgnoreCase("maxprice")
                                            || fName.equalsIgnoreCase("minprice")) {
                                        FilterObjectPrice filterObjectPrice = gson
                                                .fromJson(field.getValue(),
                                                        FilterObjectPrice.class);

                                        if (fName.equalsIgnoreCase("maxprice")) {
                                            try {
                                                double val = Double
                                                        .parseDouble(filterObjectPrice.getValue());
                                                AppProperty.allProductOverAllMaxPrice = (int) val;
                                            } catch (Exception e) {
                                                // If the max price does not parse, the selected max
                                                // is set to 99999 instead, and the overall max keeps
                                                // its earlier value.
                                                AppProperty.selected_maxPrice = 99999;
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                double val = Double
                                                        .parseDouble(filterObjectPrice.getValue());
                                                AppProperty.allProductOverAllMinPrice = (int) val;
                                            } catch (Exception e) {
                                                // Likewise, a min price that does not parse sets the
                                                // selected min to 0.
                                                AppProperty.selected_minPrice = 0;
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        FilterObject filterObject = gson
                                                .fromJson(field.getValue(),
                                                        FilterObject.class);
                                        if (filterObject.getValue() != null) {
                                            if (filterObject.getValue().size() > 0) {
                                                mFilterOptionsList
                                                        .add(filterObject);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        AppProperty.clickedFilterHome = true;
                        startImageSearchActivity();

                    } else {
                        // Any other status shows the server's message. The exact text "Invalid
                        // UserID/Password Received!" also restarts the app at SplashScreen with
                        // the CLEAR_TOP and NEW_TASK flags.
                        wsObj.displayMessage(null,
                                filterResponse.getMessage(), 0);
                        if (filterResponse
                                .getMessage()
                                .trim()
                                .equalsIgnoreCase("Invalid UserID/Password Received!")) {
                            Intent intent = new Intent(getActivity(),
                                    SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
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

}

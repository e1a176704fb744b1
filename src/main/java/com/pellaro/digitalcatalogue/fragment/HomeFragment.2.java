package com.pellaro.digitalcatalogue.fragment;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FeatureConstants;
import com.pellaro.dclist.HomeCategoryFilter;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.HomeCategoryFilterAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.filter.HomePriceFilterAdapter;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.ChangeColor;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.DepthPageTransformer;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
	static CustomAutoCompleteTextView searchProductsAutoText;
	public static boolean clickedFromSearch = false;
	public static int appbarheight = 0;
	public static Spinner searchBySpinner;
	public static SubCatAdapter subCatAdapter;
	public String mScreenName = "Category";
	public boolean isSubCat = false;
	AppBarLayout appBarLayout;
	CoordinatorLayout coordinatorLayout;
	NestedScrollView nestedScrollView;
	WebServices wsObj = new WebServices();
	DisplayImageOptions options;
	DisplayImageOptions syncoptions;
	public ImageLoader imageLoader;
	View view;

	Notification notifyDetails;
	private NotificationManager mNotificationManager;
	public HomeAdapter homeAdapter;
	public ExpandableGridView mGridView;
	SharedPreferences myPrefs;
	ViewGroup root;
	ProgressBar searchIndicator;
	BadgeView badgeCart;
	Dialog promoDialog;
	ImageButton mCart;
	MaterialRippleLayout mBookAppointmentLyt, mPostRequirementLyt;
	Button booking, mRequirement;
	private ImagePagerAdapter mAdapter;
	private ImageBannerAdapter mBannerAdapter;
	private ViewPager pager;
	private CircleIndicator indicator;
	private ArrayList<Promo> mPromoList;
	private ArrayList<Promo> mBannerList;
	private ArrayList<Product> mProductFIlters;
	private ProductFilterAdapter mProductFilterAdapter;
	private LinearLayoutManager mLayoutManagerSeller, mProductFIlterLayout;
	@BindView(R.id.banner_pager)
	ViewPager mBannerPager;
	@BindView(R.id.indicator_banner)
	CircleIndicator mBannerIndicator;
	@BindView(R.id.hided_category_rv)
	public RecyclerView mHiddenCategoryRv;
	@BindView(R.id.sellers_rv)
	public RecyclerView mSellerListRv;
	@BindView(R.id.product_by_category_rv)
	public RecyclerView mProductFilterRv;
	private MaterialRippleLayout mCartLayout;
	private LinearLayout mBottomLayout;
	private Button mViewCartBtn;
	@BindView(R.id.shop_by_price_lyt)
	public LinearLayout mShopByPriceLyt;
	private ArrayList<FilterObject> mFilterOptionsList;
	private SwipeRefreshLayout mSwipeRefreshLyt;
	private RecyclerView mCategoryHomeFilterRv, mPriceHomeFilterRv;
	private ImageView mFamilyBtn, mBirthdayBtn, mAnniversaryBtn, mKidsBtn, mCoupleLoveBtn, mCorporateBtn, mFilter7Btn, mFilter8Btn, mFilter9Btn;
	private int mStoreOption = 0;
	private int mEnquiryOption = 0;

	private void init() {

		// Inside a subcategory the title is the main category; otherwise it is the department when
		// departments exist, else the app name.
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
		// This fragment is published through a static field, so other screens can reach it while
		// it exists.
		MainActivity.fragment_home = this;
		imageLoader = ImageLoader.getInstance();

		// A missing preference is read by getIntPreference. A non-zero store option later hides
		// the cart.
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
		mFamilyBtn.setOnClickListener(this);
		mBirthdayBtn.setOnClickListener(this);
		mAnniversaryBtn.setOnClickListener(this);
		mKidsBtn.setOnClickListener(this);
		mCoupleLoveBtn.setOnClickListener(this);
		mCorporateBtn.setOnClickListener(this);
		mFilter7Btn.setOnClickListener(this);
		mFilter8Btn.setOnClickListener(this);
		mFilter9Btn.setOnClickListener(this);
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

		// FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview when the
		// client disallows screenshots.
		if (!AppProperty.screenShotAllowed)
			try {
				MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		try {
			mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!", System.currentTimeMillis());
			// DEFAULT_ALL adds the default sound, vibration and lights to this notification.
			notifyDetails.defaults |= Notification.DEFAULT_ALL;

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		mSwipeRefreshLyt = (SwipeRefreshLayout) view.findViewById(R.id.mylayout);
		appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
		appBarLayout.addOnOffsetChangedListener(this);
		coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
		// This uses the same id as the swipe layout, so the font and colour passes below walk that
		// whole subtree.
		root = (ViewGroup) view.findViewById(R.id.mylayout);
		nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll);
		badgeCart = (BadgeView) view.findViewById(R.id.badge_home);
		badgeCart.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
		badgeCart.setVisibility(View.VISIBLE);
		// The badge shows the number of entries currently in the ordered cart.
		badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
		booking = (Button) view.findViewById(R.id.bookAppointment);
		mCartLayout = (MaterialRippleLayout) view.findViewById(R.id.cart_fab_layout);
		mBottomLayout = (LinearLayout) view.findViewById(R.id.home_bottom_bar);
		mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
		mViewCartBtn.setOnClickListener(this);
		mRequirement = (Button) view.findViewById(R.id.post_requirement_btn);
		mRequirement.setOnClickListener(this);
		// This reads the declared layout height, not a measured one, because the view has not been
		// laid out yet. It can therefore be a negative constant such as WRAP_CONTENT.
		appbarheight = appBarLayout.getLayoutParams().height;
		if (ClientConfig.showAppointmentBooking) {
			booking.setText(ClientConfig.bookAppointmentText);
			mBookAppointmentLyt.setVisibility(View.GONE);
			booking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The static flag is set before the start call so the booking screen opens in
					// booking mode rather than enquiry mode.
					EnquiryAndBookingFragment.isEnquiry = false;
					Intent intent = new Intent(MainActivity.activity, EnquiryAndBookingFragment.class);
					startActivity(intent);

				}
			});
		} else
			mBookAppointmentLyt.setVisibility(View.GONE);

		// The requirement bottom bar and the floating cart are exclusive: exactly one of them is
		// visible.
		if (Util.hasFeatureShow(FeatureConstants.SHOW_REQUIREMENT)) {
			mBottomLayout.setVisibility(View.VISIBLE);
			mCartLayout.setVisibility(View.GONE);
			// This replaces the listener set on mRequirement earlier, so with the requirement
			// feature on, its clicks go to showRequirement() rather than onClick().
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

		myPrefs = MainActivity.activity.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);

		AppProperty.backPress = 1;
		AppProperty.clickedFromMainSearch = true;
		promoDialog = new Dialog(MainActivity.activity, R.style.PromoTheme);
		// requestWindowFeature must come before any content is set on the dialog, or Android
		// throws. That is why it precedes initPromoDialog().
		promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initPromoDialog();
		// Font and colour failures are only logged, so a missing font asset leaves the default
		// typeface instead of stopping setup.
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

		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so a 1000x1000 image takes
		// about 2 MB rather than 4 MB. Each image fades in over 500 ms, whether it came from the
		// network, disk or memory.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error).
				showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(500, true, true, true)).bitmapConfig(Bitmap.Config.RGB_565).build();

		// These are the same as options but without the fade-in.
		syncoptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error).
				showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		searchIndicator = (ProgressBar) view.findViewById(R.id.searchindicator);
		searchBySpinner = (Spinner) view.findViewById(R.id.searchBySpinner);


		ArrayAdapter<String> searchByAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.searchby);
		searchBySpinner.setAdapter(searchByAdapter);

		searchProductsAutoText = (CustomAutoCompleteTextView) view.findViewById(R.id.searchAutoText);
		mGridView = (ExpandableGridView) view.findViewById(R.id.gridView_home);

		homeAdapter = new HomeAdapter();
		subCatAdapter = new SubCatAdapter();
		// The grid sizing uses the current category count, before the adapter is attached.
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
		// Only the promo pager gets the depth animation; the banner pager uses the default one.
		pager.setPageTransformer(true, new DepthPageTransformer());

		// Restaurant clients go straight to table selection while no subcategory count and no
		// table are set, that is, while both are still 0.
		if (ClientConfig.hasRestorent && AppProperty.selCatSubCount == 0 && AppProperty.selectedTable == 0) {
			((MainActivity) getActivity()).moveToTableActivity();
		}

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				moveToProducts(position, false, true);
			}

		});

		loadCategoryPromoData();

		checkProfile();
		// This runs after the badge was made visible, so a chosen store (any non-zero
		// "selected_store") or a disabled cart feature overrides it and hides both the cart and
		// its count.
		if (mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
			mCart.setVisibility(View.GONE);
			badgeCart.setVisibility(View.GONE);
		}

		mSwipeRefreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				MainActivity.setTitle(getString(R.string.app_name));
				// Swiping resets the shared AppProperty selection state to the top level before
				// reloading. Otherwise a reload would still carry the previous category, seller or
				// product data.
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
				android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity).edit()
						.remove("MYLABEL").apply();
				Constants.productData.clear();
				AppProperty.promos.clear();
				AppProperty.currentCounterSeller = 0;
				AppProperty.sellersList.clear();
				AppProperty.sellers.clear();
				// The local promo and banner lists are emptied first, so the reload starts from
				// empty lists rather than old entries.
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
		// Disabling nested scrolling lets the seller list scroll along with the enclosing
		// NestedScrollView instead of on its own.
		mSellerListRv.setNestedScrollingEnabled(false);
		ArrayList<HomeCategoryFilter> mHomeCategoryFilters = new ArrayList<>();
		mProductFIlters = new ArrayList<>();
		final ArrayList<HomeCategoryFilter> mHomePriceFilters = new ArrayList<>();
		// Resource id 0 is never valid in Android, so entries built with 0 carry no icon.
		mHomeCategoryFilters.add(new HomeCategoryFilter("All", 0, R.drawable.filter_home_category_background_fill_theme));
		mHomeCategoryFilters.add(new HomeCategoryFilter("EVENT", R.mipmap.ic_event, R.drawable.filter_home_category_background_blue));
		mHomeCategoryFilters.add(new HomeCategoryFilter("LOVE", R.mipmap.ic_love, R.drawable.filter_home_category_background_red));
		mHomeCategoryFilters.add(new HomeCategoryFilter("FAMILY", R.mipmap.ic_family, R.drawable.filter_home_category_background_green));
		mHomePriceFilters.add(new HomeCategoryFilter("1 - 250", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("251 - 500", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("501 -1000", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("1001 - 1500", 0, R.drawable.filter_theme_price));
		mHomePriceFilters.add(new HomeCategoryFilter("1501 - Above", 0, R.drawable.filter_theme_price));

		// Category chip clicks are accepted but do nothing.
		HomeCategoryFilterAdapter nHomeCategoryFilterAdapter = new HomeCategoryFilterAdapter(getActivity(), mHomeCategoryFilters, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {

			}
		});

		// This list starts empty; a click opens the image pager at the tapped position.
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
				// The label "251 - 500" splits on "-" into "251 " and " 500", giving min 251 and
				// max 500. "501 -1000" also works because each side is trimmed. Both sides must be
				// integers unless the right side equals the "above" string resource.
				AppProperty.selected_minPrice = Integer.parseInt(prices[0].trim());
				if (!prices[1].trim().equalsIgnoreCase(getString(R.string.above)))
					AppProperty.selected_maxPrice = Integer.parseInt(prices[1].trim());
				else
					AppProperty.selected_maxPrice = 100000;
				homeFilterImageSearchActivity();
			}
		});

		mCategoryHomeFilterRv.setAdapter(nHomeCategoryFilterAdapter);
		mPriceHomeFilterRv.setAdapter(nHomeFilterPriceAdapter);
		// The product strip loads only for apps that show no sellers, have a positive filter
		// category and are online. The shared product lists are cleared first so the task does not
		// start with stale products.
		if (!ClientConfig.isAppSellerBased && !UILApplication.getAppFeatures().isShow_seller_name() && !UILApplication.getAppFeatures().isShow_sellers_in_home())
			if (ClientConfig.filter_category_id > 0) {
				if (wsObj.isInternetOn()) {
					Constants.productsToDisplay.clear();
					Constants.productData.clear();
					new LoadProductsFilters().execute();
				}
			}

		// The locate-us section appears only for the "PHOTOEXPRESS" merchant path, compared
		// ignoring case.
		if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
			view.findViewById(R.id.locate_us_layout).setVisibility(View.VISIBLE);
		}
	}

}

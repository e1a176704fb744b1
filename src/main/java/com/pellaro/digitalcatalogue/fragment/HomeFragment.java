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

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    static class ViewHolder {
        TextView name;
        ImageView imageView;
        TextView productCount;
        FrameLayout mTitleLyt;
        FrameLayout mTitleLytOutSide;
        TextView category_name_out_side;
    }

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
    public static SubCatAdapter subCatAdapter;
    public static SimpleAdapter adapterAutocomplete;
    public static boolean clickedFromSearch = false;
    public static Spinner searchBySpinner;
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
     * Static, so this list is shared by every HomeFragment and outlives any single view.
     */
    public static List<HashMap<String, String>> searchProductsHMList = new ArrayList<HashMap<String, String>>();
    private Timer mTimer1;
    private TimerTask mTt1;
    DisplayImageOptions options, syncoptions;
    static ProgressDialog dialog;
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

    static String reasonMessage;

    //Sync Progress Bar
    static String syncType;

    /**
     * Created when the class is first initialised, so it binds to the looper of the thread that
     * first loads HomeFragment, not to any one instance. Both dialog and syncType are static and
     * must be set before any message is posted here, or this throws.
     */
    @SuppressLint("HandlerLeak")
    static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int total = msg.getData().getInt("total");
            // A total of 111111 switches to the interrupted text; any other value shows the
            // in-progress title and wait message.
            if (total == 111111) {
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

            // The bar advances by AppProperty.increment on every message, interrupted ones
            // included. With max 100 and increment 25, the fourth message dismisses the dialog.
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

    View view;
    public ProgressDialog progressDialog;
    public String mScreenName = "Category";
    public int mType = 1;
    public boolean isSubCat = false;
    private int currentPromoImage = 0;
    private int timer = 7500;
    private int mStoreOption = 0;
    private int mEnquiryOption = 0;
    private Handler mTimerHandler = new Handler();
    private AppFeatures mAppFeatures = null;
    private String mGrid_Type = "321";
    private boolean isClickedFilter = false;
    private boolean isFromCategory = true;
    private ArrayList<FilterObject> mFilterOptionsList;
    DatabaseHelper dbHelper;
    private Context mContext;
    private Button mViewCartBtn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must follow inflation. Every @BindView field is null until this line runs and
        // refers to this view afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    // Valid when the input is not purely letters and has exactly 10 characters
    public static boolean isValidMobile(String phone2) {
        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone2)) {
            // Only the exact length counts here. Nine or eleven digits fail just as an all-letter
            // string does.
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
        // init() runs before the superclass call, so it sees the bound views but nothing that
        // super.onViewCreated would set up.
        init();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // This stores the host activity from getActivity(), not the context argument, and it
        // happens before super.onAttach.
        mContext = getActivity();
        super.onAttach(context);
    }

}

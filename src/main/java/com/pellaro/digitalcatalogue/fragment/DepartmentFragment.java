/*
 * Runs a catalogue home screen: a grid of departments taken from the shared
 * AppProperty.departments list, a promo banner pager above it that advances on a timer, and menu
 * actions for sorting, switching the grid's column count, filter search and store or enquiry
 * options. On every start, loadPromoDepartments either reuses departments that are already loaded
 * or chains LoadPromoCodes into LoadDepartments. Tapping a department runs LoadCategories, which
 * either goes straight to products through LoadProducts or pushes a HomeFragment. Nearly all data
 * lives in static fields of AppProperty and Constants, which the AsyncTask post-execute steps read
 * on the UI thread after the background WebServices calls return. A separate caching chain
 * (SyncData, SyncDataCategory, threading, syncData) stores catalogue data in the local database
 * and reports progress through the static progressHandler, while LoadCartData reprices a cart
 * restored from the database.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.caching.MessageUpdater;
import com.pellaro.dao.FilterObject;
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
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.AppFeatures;
import com.milalor.util.ChangeColor;
import com.milalor.util.CommonUtils;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.DepthPageTransformer;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.FeedbackAlertDialog;
import com.milalor.util.HttpConnector;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.MyToastMessage;
import com.milalor.util.PreferenceManager;
import com.milalor.util.SortDepartments;
import com.milalor.util.SortMainCategories;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements OnClickListener for the toolbar cart icon and the view-cart button, both routed
 * through onClick. It also implements OnOffsetChangedListener so that pull-to-refresh only works
 * while the app bar is fully expanded.
 */
public class DepartmentFragment extends Fragment implements OnClickListener, OnOffsetChangedListener {

    /**
     * Static, so that loadData can read it. Its selected text ("Name" or "Model No") decides which
     * product field is shown in the search suggestions.
     */
    public static Spinner searchBySpinner;
    /**
     * Suggestion rows for the search box, each with the keys name, id, cname and pos. loadData
     * clears the list and rebuilds it on every call.
     */
    public static List<HashMap<String, String>> searchProductsHMList = new ArrayList<HashMap<String, String>>();
    public static SimpleAdapter adapterAutocomplete;
    /**
     * Horizontal progress dialog for a caching run. threading creates it; progressHandler updates
     * it and syncData dismisses it, so it must exist before any progress message arrives.
     */
    public static ProgressDialog dialog;
    /**
     * Body text for MyAlertDialogFragment. It must be set before showDialog, because the dialog
     * reads this static field at build time rather than from its arguments.
     */
    static String reasonMessage;
    /**
     * Reset to false by every navigation path in this class (refresh, loadCategories,
     * moveToProducts).
     */
    public static boolean clickedFromSearch = false;
    /**
     * Layout height of the app bar captured in init, so that showAppBar can restore it after
     * hideAppBar has set the height to zero.
     */
    public static int appbarheight = 0;
    /**
     * Sort direction chosen in dialogSort: "asc" for the new-arrivals and ascending options, "dsc"
     * for descending.
     */
    public static String sortBy = "asc";
    static CustomAutoCompleteTextView searchProductsAutoText;
    /**
     * Receives the caching progress messages sent through MessageUpdater. Each handled message
     * moves the bar forward by AppProperty.increment and closes the dialog once progress reaches
     * the maximum of 100 set in threading.
     */
    static Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A total equal to 111111 selects the interrupted wording; any other value shows the
            // in-progress wording.
            int value = msg.getData().getInt("total");
            if (value == 111111) {
                // The static syncType picks the wording: "data" names the category being cached
                // (AppProperty.selCat), and any other value refers to syncing orders.
                if (syncType.equalsIgnoreCase("data"))
                    dialog.setMessage("Caching Interrupted for : " + AppProperty.selCat + "\n");
                else
                    dialog.setMessage("Syncing Interrupted" + "\n");

            } else {
                if (syncType.equalsIgnoreCase("data"))
                    dialog.setTitle("Caching for " + AppProperty.selCat + " in progress");
                else
                    dialog.setTitle("Syncing of Orders in progress");
                dialog.setMessage("\nPlease Wait...This process may take several minutes.");
            }
            // increment is 100 / number of categories, computed in syncData. With 4 categories
            // each step adds 25, and the fourth message reaches 100 and closes the dialog here.
            // With 3 categories each step adds 33 and the bar stops at 99, so the dismiss in
            // syncData closes it instead.
            dialog.incrementProgressBy(AppProperty.increment);
            if (dialog.getProgress() >= dialog.getMax()) {
                dialog.dismiss();
            }

        }
    };
    /**
     * Department grid. Its column count is stored in the depGridcoloumn preference and also
     * decides mType, which selects the row layout.
     */
    public ExpandableGridView mGridView;
    public ProgressDialog progressDialog;
    View view;
    Button booking;
    ViewGroup root;
    SharedPreferences myPrefs;
    DatabaseHelper dbHelper;
    ImageButton mCart;
    Button mRequirement;
    BadgeView badgeCart;
    MaterialRippleLayout mBookAppointmentLyt, mPostRequirementLyt;
    CoordinatorLayout coordinatorLayout;
    /**
     * One WebServices instance serves every network fetch, connectivity check, font setting and
     * on-screen message in this class and its inner tasks.
     */
    WebServices wsObj = new WebServices();
    AppBarLayout appBarLayout;
    NestedScrollView nestedScrollView;
    ProgressBar searchIndicator;
    ViewPager promoViewPager;
    Dialog promoDialog;
    /**
     * Holds the row that HomeAdapter.getView built most recently. It is reassigned for every row,
     * so it never refers to a particular cell for long.
     */
    ViewHolder holder;
    /**
     * Holds the page that PromoAdapter.instantiateItem built most recently. It is reassigned for
     * every page.
     */
    PromoHolder promoHolder;
    /**
     * options fades images in for on-screen views. syncoptions has no displayer, because caching
     * loads images with loadImageSync and never shows them.
     */
    DisplayImageOptions options, syncoptions;
    public ImageLoader imageLoader;
    public HomeAdapter homeAdapter;
    private SwipeRefreshLayout mSwipeRefreshLyt;
    private String mScreenName = "Department";
    private CircleIndicator indicator;
    private ImagePagerAdapter mAdapter;
    private ViewPager pager;
    private ArrayList<FilterObject> mFilterOptionsList;
    /**
     * Row layout selector for HomeAdapter: 1 uses the grid cell layouts and 2 uses the
     * single-column item layout. Every path that sets the grid to one column sets mType to 2.
     */
    private int mType = 1;
    /**
     * Promo auto-advance period in milliseconds. animatePromoImages replaces it with the app
     * features value before each timer starts.
     */
    private int timer = 7500;
    /**
     * Index of the promo page the timer last moved to. It wraps to 0 at the end of the list and
     * keeps its value across timer restarts.
     */
    private int currentPromoImage = 0;
    private Handler handler = new Handler();
    /**
     * "data" while caching the catalogue; cachingclosenotify also checks for "order". It is static
     * because the static progressHandler reads it.
     */
    private static String syncType = "data";
    private Menu mMenu;
    private View msgView;
    /**
     * Value of the selected_store preference. The cart icon is shown only when this is 0 and cart
     * options are enabled.
     */
    private int mStoreOption = 0;
    private int mEnquiryOption = 0;
    private NotificationManager mNotificationManager;
    private Notification notifyDetails;
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    private LinearLayout mBottomLayout;
    private MaterialRippleLayout mCartLayout;
    private Button mViewCartBtn;
    private AppFeatures mAppFeatures = null;
    /**
     * Digits of the column counts the grid may use. It defaults to "321" and setUpGridType
     * replaces it with the department grid type from the app features. A single digit hides the
     * grid menu item, and the digits present choose which changeGrid variant cycles the columns.
     */
    private String mGrid_Type = "321";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout and keeps it in the view field. All wiring happens in init,
        // which reads that field.
        view = inflater.inflate(R.layout.fragment_department, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init depends on the view field assigned in onCreateView, so it runs here, after
        // inflation, and before onStart triggers any loading.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Wires the screen in one pass: views and listeners, feature-driven visibility, cart restore,
     * promo dialog, theming, image options, search row, grid and promo pager, and pull-to-refresh.
     * It must finish before onStart, because loadPromoDepartments uses mAdapter, homeAdapter and
     * mGridView.
     */
    private void init() {
        MainActivity.setTitle(getString(R.string.app_name));
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        // Registers this instance where MyAlertDialogFragment can find it, because its Retry and
        // Exit buttons call back through MainActivity.fragment_department.
        MainActivity.fragment_department = this;
        imageLoader = ImageLoader.getInstance();
        MainActivity.SEARCH_CLICKED = false;
        mFilterOptionsList = new ArrayList<>();
        mStoreOption = PreferenceManager.getIntPreference(getActivity(), "selected_store");
        mCart = (ImageButton) view.findViewById(R.id.materialCart);
        mCart.setOnClickListener(this);
        // When the client disallows screenshots, FLAG_SECURE on the activity window blocks
        // captures of the screen. The try keeps a failure here from stopping the rest of setup.
        if (!AppProperty.screenShotAllowed) {
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        badgeCart = (BadgeView) view.findViewById(R.id.badge_home);
        root = (ViewGroup) view.findViewById(R.id.mylayout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        mSwipeRefreshLyt = (SwipeRefreshLayout) view.findViewById(R.id.mylayout);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll);
        badgeCart = (BadgeView) view.findViewById(R.id.badge_home);
        badgeCart.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);
        // The badge counts the entries in orderedCart, not item quantities.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        booking = (Button) view.findViewById(R.id.bookAppointment);
        mBookAppointmentLyt = (MaterialRippleLayout) view.findViewById(R.id.book_appointment_lyt);
        mPostRequirementLyt = (MaterialRippleLayout) view.findViewById(R.id.post_requirement_lyt);
        mCartLayout = (MaterialRippleLayout) view.findViewById(R.id.cart_fab_layout);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.home_bottom_bar);
        mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
        mViewCartBtn.setOnClickListener(this);
        mRequirement = (Button) view.findViewById(R.id.post_requirement_btn);
        mRequirement.setOnClickListener(this);
        // Captured before any call to hideAppBar can set the height to zero, so showAppBar always
        // has the original value.
        appbarheight = appBarLayout.getLayoutParams().height;

        // With appointment booking enabled, the booking button gets the configured label and opens
        // EnquiryAndBookingFragment as an activity. Its wrapping layout is set to GONE in both
        // branches.
        if (ClientConfig.showAppointmentBooking) {
            booking.setText(ClientConfig.bookAppointmentText);
            mBookAppointmentLyt.setVisibility(View.GONE);

            booking.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the static isEnquiry flag to false before the launch, so the booking
                    // screen is started with that value.
                    EnquiryAndBookingFragment.isEnquiry = false;
                    final Intent intent = new Intent(MainActivity.activity, EnquiryAndBookingFragment.class);
                    startActivity(intent);

                }
            });
        } else {
            mBookAppointmentLyt.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).sendScreenName(mScreenName);

        mCartLayout = (MaterialRippleLayout) view.findViewById(R.id.cart_fab_layout);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.home_bottom_bar);
        mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
        mViewCartBtn.setOnClickListener(this);
        mRequirement = (Button) view.findViewById(R.id.post_requirement_btn);
        mRequirement.setOnClickListener(this);

        // With the requirement feature on, the bottom bar (view cart plus post requirement)
        // replaces the floating cart. The listener set here replaces the fragment-level one,
        // because onClick has no case for the requirement button.
        if (UILApplication.getAppFeatures().isShow_requirement()) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mCartLayout.setVisibility(View.GONE);

            mRequirement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRequirement();
                }
            });
        } else {
            mBottomLayout.setVisibility(View.GONE);
            mCartLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout layout = (FrameLayout) view.findViewById(R.id.frame);
        myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        // Restores the cart only when the database holds cart rows and the in-memory cart is
        // empty. LoadCartData then reloads and reprices it, and any exception is logged and
        // skipped.
        try {
            dbHelper = new DatabaseHelper(getActivity());
            int cc = dbHelper.getCartCount();
            if (cc > 0) {
                if (AppProperty.orderedCart.size() < 1) {
                    new LoadCartData().execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppProperty.backPress = 1;
        AppProperty.clickedFromMainSearch = true;
        // The full-screen promo dialog is built once per view. initPromoDialog gives it a
        // ViewPager, and showPromoDialog later swaps in a fresh adapter and jumps to a page.
        promoDialog = new Dialog(getActivity(), R.style.PromoTheme);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPromoDialog();
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        // Theming is best effort. A missing font asset or a color failure is logged, and the
        // screen continues with the default look.
        try {
            Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
            wsObj.setFont(root, mFont);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        try {
            ChangeColor.setColor(root);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Display options for on-screen images. The error drawable shows while loading, for empty
        // URIs and on failure. Images are cached in memory and on disk, decoded as RGB_565 to use
        // less memory than ARGB_8888, and faded in over 500 ms whether they come from network,
        // disk or memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Same settings as options but without the fade displayer, for the synchronous prefetching
        // done during caching.
        syncoptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        searchIndicator = (ProgressBar) view.findViewById(R.id.searchindicator);
        searchBySpinner = (Spinner) view.findViewById(R.id.searchBySpinner);
        // The spinner entries come from ClientConfig.searchby. loadData compares the selection
        // with "Name" and "Model No".
        searchBySpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.searchby));
        // MainActivity's initSearchRow receives this spinner, this text box and a Runnable that
        // calls loadData to fill the suggestions.
        searchProductsAutoText = (CustomAutoCompleteTextView) view.findViewById(R.id.searchAutoText);
        ((MainActivity) getActivity()).initSearchRow(searchBySpinner, searchProductsAutoText, new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        mGridView = (ExpandableGridView) view.findViewById(R.id.gridView_home);
        homeAdapter = new HomeAdapter();
        mGridView.setAdapter(homeAdapter);
        mGridView.setExpanded(true);

        // Runs after mGridView is assigned, because it sets the grid's column count and needs the
        // grid to exist.
        setUpGridType();
        pager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        // The banner pager starts empty, because ImagePagerAdapter only counts its own copy of the
        // promos, which notifyDataSetChanged fills.
        mAdapter = new ImagePagerAdapter();
        pager.setAdapter(mAdapter);
        indicator.setViewPager(pager);
        pager.setPageTransformer(true, new DepthPageTransformer());

        // A tap opens the tapped department. loadPromoDepartments and LoadDepartments also fire
        // this listener through performItemClick to open a department automatically.
        mGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                moveToCategories(position);
            }
        });

        // The cart icon and badge stay visible only when the store option is 0 and cart options
        // are enabled. If either condition fails, both are hidden.
        if (!(mStoreOption == 0 && UILApplication.getAppFeatures().isShow_cart_options())) {
            mCart.setVisibility(View.GONE);
            badgeCart.setVisibility(View.GONE);
        }

        // Pull-to-refresh clears the same selection state as loadCategories, empties departments
        // and promos, and reloads. With departments now empty, loadPromoDepartments takes the
        // LoadPromoCodes path, and LoadDepartments.onPostExecute stops the spinner.
        mSwipeRefreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MainActivity.setTitle(getString(R.string.app_name));
                mSwipeRefreshLyt.setRefreshing(true);
                AppProperty.backPress = 1;
                AppProperty.selCatId = 0;
                AppProperty.selCatSubCount = 0;
                AppProperty.selCatProdCount = 0;
                clickedFromSearch = false;
                AppProperty.clickedFromSubCat = false;
                AppProperty.selCat = "";
                if (MainActivity.fragment_home != null) {
                    MainActivity.fragment_home.isSubCat = false;
                }
                // Emptying both lists is what forces loadPromoDepartments to fetch again instead
                // of reusing the cached departments.
                AppProperty.departments.clear();
                AppProperty.promos.clear();
                loadPromoDepartments();
            }
        });
    }

    /**
     * Clears both search boxes, then opens the department at position. If the client clears the
     * cart on a department change and the new name differs from AppProperty.selDepartment,
     * ignoring case, checkCartAndClear may ask the user first. Otherwise categories load directly.
     * Each path logs a different analytics event.
     */
    private void moveToCategories(final int position) {
        MainActivity.toolbar_edittext.setText("");
        MainActivity.searchProductsAutoText.setText("");

        String newDepartment = AppProperty.departments.get(position).getName();
        // The comparison ignores case: with selDepartment "Rings", a tap on "rings" counts as the
        // same department and skips the cart check.
        if (ClientConfig.clearCartOnDepartmentChange && !AppProperty.selDepartment.equalsIgnoreCase(newDepartment)) {
            checkCartAndClear(newDepartment);
            ((MainActivity) getActivity()).sendEvent(mScreenName, "Select Department", newDepartment);
        } else {
            ((MainActivity) getActivity()).sendEvent(mScreenName, "Select Category", newDepartment);
            loadCategories(newDepartment);
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, including returns from other screens. Departments that are already
        // loaded are reused, and the promo timer stopped in onStop is restarted there when promos
        // exist.
        loadPromoDepartments();
        super.onStart();
    }

    /**
     * Chooses the grid's column count. The stored depGridcoloumn wins only if it is positive and
     * the stored depGridtype still equals the app's department grid type. Otherwise the first
     * character of that type is used, so "321" gives 3. An empty type, a JSON error or a non-digit
     * first character falls back to the stored count. The result is saved so that later calls and
     * the changeGrid variants start from it.
     */
    private void setUpGridType() {

        int colomn = PreferenceManager.getIntPreference(getActivity(), "depGridcoloumn");
        String grid_type = PreferenceManager.getPreference(getActivity(), "depGridtype");
        try {

            mAppFeatures = UILApplication.getAppFeatures();
            if (!mAppFeatures.getDepartment_grid_type().isEmpty()) {
                // The empty branch keeps the stored column count, because the user's earlier
                // choice is still valid for an unchanged grid type.
                if (colomn > 0 && (grid_type.equalsIgnoreCase(mAppFeatures.getDepartment_grid_type()))) {

                } else {
                    // The type is trimmed first, so " 231" yields 2. A first character such as 'a'
                    // throws NumberFormatException, which the handler below catches.
                    colomn = Integer.parseInt(String.valueOf(mAppFeatures.getDepartment_grid_type().trim().charAt(0)));
                }
                mGrid_Type = mAppFeatures.getDepartment_grid_type();
                // Saving the current type lets the next call tell whether a stored column count
                // still belongs to it.
                PreferenceManager.setPreference(getActivity(), "depGridtype", mGrid_Type);
            } else {
                colomn = PreferenceManager.getIntPreference(getActivity(), "depGridcoloumn");
                mType = 1;
            }
        } catch (JsonSyntaxException e) {
            colomn = PreferenceManager.getIntPreference(getActivity(), "depGridcoloumn");
            mType = 1;
            e.printStackTrace();
        } catch (NumberFormatException e) {
            colomn = PreferenceManager.getIntPreference(getActivity(), "depGridcoloumn");
            mType = 1;
            e.printStackTrace();
        }

        // A single column switches HomeAdapter to the wide item layout.
        if (colomn == 1) {
            mType = 2;
        }
        mGridView.setNumColumns(colomn);
        PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", colomn);
    }

    /**
     * Opens FeedbackAlertDialog in mode 2 with the requirement title. Its OK handler checks the
     * input and sends it through CommonUtils.sendfeedback with the same mode, and Cancel only
     * dismisses the dialog.
     */
    private void showRequirement() {
        FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(getActivity(), 2);
        feedbackAlertDialog.setTitle(getString(R.string.requirement));
        feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
            @Override
            public void onClick(FeedbackAlertDialog clicklistener) {
                // The checks apply only while the reason spinner is at position 0: the message
                // needs at least 5 characters, then the mobile at least 10. They run in that
                // order, so only the first failure is shown; a 4-character message stops at the
                // first toast. Any other reason skips both checks.
                if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMessage.getText().length() < 5) {
                    MyToastMessage.displayMessage(0, "Message should consist atleast 5 Characters", Toast.LENGTH_LONG, getActivity());
                } else if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMobile.getText().length() < 10) {
                    MyToastMessage.displayMessage(0, "Invalid Number", Toast.LENGTH_LONG, getActivity());
                } else {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        feedbackAlertDialog.appendMsg = "Requirement : ";
        feedbackAlertDialog.show();
    }

    /**
     * If departments are already loaded, refreshes both adapters, shows or hides the promo bar,
     * opens a department automatically when there is exactly one or a configured default name
     * matches, and then handles any pending deep link. If none are loaded, starts LoadPromoCodes,
     * which chains LoadDepartments. Without internet it shows the retry/exit alert.
     */
    private void loadPromoDepartments() {
        if (wsObj.isInternetOn()) {
            if (AppProperty.departments.size() > 0) {
                mAdapter.notifyDataSetChanged();
                homeAdapter.notifyDataSetChanged();
                // Setting the adapter again rebuilds every visible cell with the current mType and
                // column count.
                mGridView.setAdapter(homeAdapter);
                // Promo state lives in the static list, so returning to this screen restarts the
                // banner timer or collapses the bar to match.
                if (AppProperty.promos.size() > 0) {
                    showAppBar();
                    animatePromoImages();
                } else {
                    hideAppBar();
                }
                // A single department is opened as if tapped. performItemClick goes through the
                // grid's OnItemClickListener to moveToCategories.
                if (AppProperty.departments.size() == 1) {
                    mGridView.performItemClick(mGridView, 0,
                            mGridView.getItemIdAtPosition(0));
                } else {
                    // The configured default department name is read on each pass through the
                    // loop. An empty name stops the search at once, and the first case-insensitive
                    // match is opened.
                    if (UILApplication.getAppFeatures().isShow_selected_department()) {
                        for (int i = 0; i < AppProperty.departments.size(); i++) {
                            String department = Util.getFeature(getString(R.string.defalt_department));
                            if (department.isEmpty())
                                break;
                            if (department.equalsIgnoreCase(AppProperty.departments.get(i).getName())) {
                                mGridView.performItemClick(mGridView, i,
                                        mGridView.getItemIdAtPosition(i));
                                break;
                            }
                        }
                    }
                }
                // Deep links are handled after the grid has data, so the department positions they
                // resolve index the current list.
                deepLinkHandler();
            } else if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                // An offline login also goes through LoadPromoCodes, which always chains
                // LoadDepartments.
                new LoadPromoCodes().execute();
            } else {
                try {
                    if (AppProperty.departments.size() <= 0) {
                        new LoadPromoCodes().execute();
                    } else {
                        deepLinkHandler();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The static reasonMessage is set first, because MyAlertDialogFragment reads it while
            // building the alert.
            reasonMessage = MessageList.msgErrorinConn;
            showDialog();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means the app bar is fully expanded. Only then is pull-to-refresh enabled, so
        // any scroll offset turns the swipe gesture off.
        if (i == 0) {
            mSwipeRefreshLyt.setEnabled(true);
        } else {
            mSwipeRefreshLyt.setEnabled(false);
        }
    }

    /*
     * Function for initializing the promo image dialog
     */
    public void initPromoDialog() {
        // The ViewPager is created in code and becomes the dialog's whole content. setContentView
        // must run first, because it attaches the pager and gives it the margin layout params that
        // are cast and edited below.
        promoViewPager = new ViewPager(getActivity());
        promoDialog.setContentView(promoViewPager);
        promoViewPager.setPageTransformer(true, new DepthPageTransformer());
        // Copies the window's current attributes and stretches the window to match its parent in
        // both directions.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(promoDialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        promoDialog.getWindow().setAttributes(wlp);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) promoViewPager.getLayoutParams();
        // Margins are raw pixels, not dp: 70 at the top and bottom, 20 on the left and right.
        lp.topMargin = 70;
        lp.bottomMargin = 70;
        lp.leftMargin = 20;
        lp.rightMargin = 20;
        promoViewPager.setLayoutParams(lp);
    }

    /*
     * Function for setting the adapter and invoking the dialog
     */
    public void showPromoDialog(final int position) {
        // A new PromoAdapter each time means its count reads the current AppProperty.promos.
        // position is the index of the banner page that was tapped.
        promoViewPager.setAdapter(new PromoAdapter());
        promoViewPager.setCurrentItem(position);
        promoDialog.show();
    }

    void showDialog() {
        // Shows MyAlertDialogFragment with the alert title under the tag "dialog". The body is
        // whatever reasonMessage holds when the dialog builds.
        DialogFragment newFragment = MyAlertDialogFragment
                .newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /*
     * Function to fill the search suggestions with the products to display
     */
    public void loadData() {
        // Rebuilds the suggestion rows from Constants.productsToDisplay. Each product at index i
        // is paired with the category name at the same index of
        // Constants.searchProductsCategoryList, so that list must be at least as long. The adapter
        // maps name and cname into search_row, and the drop-down is then opened with focus on the
        // box.
        searchProductsHMList.clear();
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            Product p = Constants.productsToDisplay.get(i);
            HashMap<String, String> hm = new HashMap<String, String>();
            String stringToShow = p.getName();
            // The shown text defaults to the product name. The "Model No" selection switches it to
            // the item code, and any other spinner entry keeps the name.
            if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Name")) {
                stringToShow = p.getName();
            } else if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Model No")) {
                stringToShow = p.getItemCode();
            }
            hm.put("name", stringToShow);
            // The product id and its list index are stored with the shown text, so a selected
            // suggestion can be traced back to its product.
            hm.put("id", p.getProductId() + "");
            hm.put("cname", Constants.searchProductsCategoryList.get(i));
            hm.put("pos", String.valueOf(i));
            searchProductsHMList.add(hm);
        }
        String[] from = {"name", "cname"};
        adapterAutocomplete = new SimpleAdapter(getActivity(), searchProductsHMList, R.layout.search_row, from, new int[]{R.id.name,
                R.id.categoryName});
        searchProductsAutoText.setAdapter(adapterAutocomplete);

        searchProductsAutoText.requestFocus();
        searchProductsAutoText.showDropDown();
    }

    /**
     * Each call creates a new DatabaseHelper and replaces the field. The caching and cart tasks
     * call it in the background before using dbHelper.
     */
    public void openDB() {
        dbHelper = new DatabaseHelper(getActivity());
    }

    @Override
    public void onClick(View views) {
        // Both the toolbar cart icon and the bottom view-cart button lead to goToCart. backPress
        // is set to 1 for every click, including unhandled ids.
        AppProperty.backPress = 1;
        switch (views.getId()) {
            case R.id.materialCart:
                goToCart();
                break;
            case R.id.view_cart_btn:
                goToCart();
                break;
            default:
                break;
        }
    }

    /**
     * Pushes QueryCartFragment only when orderedCart has entries; otherwise it shows "No Items
     * added to Cart". pageviewed is set to "category" either way.
     */
    private void goToCart() {
        AppProperty.pageviewed = "category";
        if (AppProperty.orderedCart.size() > 0) {
            FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();
            QueryCartFragment queryCartFragment = new QueryCartFragment();
            fragmentTransaction.addToBackStack("QUERYCART");
            fragmentTransaction
                    .setCustomAnimations(R.animator.frag_slide_in_right,
                            R.animator.frag_slide_out_left,
                            R.animator.frag_slide_in_left,
                            R.animator.frag_slide_out_right);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state; in that case the transaction is not restored with that state.
            fragmentTransaction.replace(R.id.frame, queryCartFragment).commitAllowingStateLoss();
        } else {
            wsObj.displayMessage(coordinatorLayout, "No Items added to Cart", 1);
        }
    }

    /**
     * Offers three sort choices. Each sets sortBy, re-sorts the cached departments and categories
     * through getSortedCategories, and closes the dialog. On Lollipop and later the Material light
     * alert theme is used.
     */
    private void dialogSort() {
        final Dialog dialogSort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSort = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSort = new Dialog(getActivity());
        }
        // Makes the dialog as wide as the screen and only as tall as its content.
        dialogSort.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogSort.setTitle("Select Sort");
        dialogSort.setCancelable(true);
        dialogSort.setContentView(R.layout.dialog_sort);
        TextView new_arrivals_tv = (TextView) dialogSort.findViewById(R.id.new_arrivals_tv);
        TextView ascending_tv = (TextView) dialogSort.findViewById(R.id.ascending_tv);
        TextView descending_tv = (TextView) dialogSort.findViewById(R.id.descending_tv);
        dialogSort.show();
        final Dialog dialog1 = dialogSort;

        new_arrivals_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories();
                dialog1.dismiss();
            }
        });

        ascending_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "asc";
                getSortedCategories();
                dialog1.dismiss();
            }
        });

        descending_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "dsc";
                getSortedCategories();
                dialog1.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept in mMenu so that updateMessageCount and LoadMessages can rebuild the
        // message item later.
        inflater.inflate(R.menu.menu_home, menu);
        mMenu = menu;
        MenuItem changeStore = menu.findItem(R.id.item_change_store);
        MenuItem menuItem_message = mMenu.findItem(R.id.item_message);
        // updateMessageCount forces the message item visible, so the registration check that
        // follows must come after it to hide the item when needed.
        updateMessageCount();
        // The messages item is hidden only when the client has no user registration and the buyer
        // status is not Active.
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            menuItem_message.setVisible(false);
        } else
            menuItem_message.setVisible(true);
        // The change-store item is shown only for one specific merchant path; otherwise it keeps
        // the visibility set in the menu resource.
        if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
            changeStore.setVisible(true);
        }
        MenuItem enquiry = menu.findItem(R.id.item_change_enquiry);
        // The enquiry item is shown only when the app features enable an order type; otherwise it
        // keeps the menu resource default.
        if (UILApplication.getAppFeatures().getShow_order_type()) {
            enquiry.setVisible(true);
        }
        MenuItem change_grid = menu.findItem(R.id.item_grid);
        // A single allowed column count leaves nothing to switch to, so the grid item is hidden.
        if (mGrid_Type.length() == 1) {
            change_grid.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_sortby:
                dialogSort();
                break;


            case R.id.item_change_store:
                ((MainActivity) getActivity()).showStoreOptions();
                break;
            case R.id.item_change_enquiry:
                ((MainActivity) getActivity()).showEnquiryOptions();
                break;
            case R.id.item_filter:
                // Acts only when the item's title equals the filter_search string. Offline mode
                // refuses with a message. Otherwise the product list is cleared and
                // LoadFilterOptions fetches the options, provided the device is online.
                if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.filter_search))) {
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        wsObj.displayMessage(view, "Feature not available in Offline Mode", 2);
                    } else {
                        AppProperty.clickedFilterHome = true;
                        Constants.productsToDisplay.clear();
                        if (wsObj.isOnline()) {
                            new LoadFilterOptions().execute();
                        } else {
                            wsObj.displayMessage(mGridView, MessageList.msgNoInternetConn, 0);
                        }
                    }
                }
                break;
            case R.id.item_grid:
                // The digits in mGrid_Type choose the cycle. All three use the full 3→2→1→3 cycle,
                // two digits toggle between that pair, and any other value falls back to the full
                // cycle. For example, "21" toggles between 2 and 1 columns.
                if (mGrid_Type.contains("1") && mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid();
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("2")) {
                    changeGrid12();
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("3")) {
                    changeGrid13();
                } else if (mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid23();
                } else
                    changeGrid();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the frame with a new ImageSearchGridFragment that receives the filter options under
     * FILTER_ARRAY. It first clears the back stack, the product lists, the page counter and the
     * search text, and marks filters as cleared so the grid starts fresh. An offline login also
     * sets SEARCH_CLICKED.
     */
    public void startImageSearchActivity() {
        Bundle extras = new Bundle();
        // The bundle is built before the lists are reset; mFilterOptionsList itself is not cleared
        // here.
        extras.putParcelableArrayList("FILTER_ARRAY", mFilterOptionsList);
        MainActivity.clearBackStack();
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            MainActivity.SEARCH_CLICKED = true;
        }
        Constants.productsToDisplay.clear();
        Constants.filteredProductsToDisplay.clear();
        AppProperty.currentCounter = 0;

        MainActivity.searchProductsAutoText.setText("");
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        MainActivity.imageSearchGridFragment.setArguments(extras);
        fragmentTransaction.addToBackStack("IMAGESEARCHGRID");
        fragmentTransaction.setCustomAnimations(
                R.animator.frag_slide_in_right,
                R.animator.frag_slide_out_left,
                R.animator.frag_slide_in_left,
                R.animator.frag_slide_out_right);
        // The new fragment is also stored in MainActivity.imageSearchGridFragment before the
        // commit.
        fragmentTransaction.replace(R.id.frame, MainActivity.imageSearchGridFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Rebuilds the message action view on every call and shows messageCount as a badge, hidden
     * when it is zero. It does nothing until onCreateOptionsMenu has stored mMenu, and any failure
     * is swallowed without a log.
     */
    public void updateMessageCount() {
        String title = String.format("%s %5s", "Messages", "(" + AppProperty.messageCount + "/" + Constants.notificationMessages.size() + ")");
        try {
            if (mMenu != null) {
                MenuItem item = mMenu.findItem(R.id.item_message);
                item.setVisible(true);
                // Setting the action view again replaces the old one, so the click listener below
                // has to be attached again each time.
                MenuItemCompat.setActionView(item, R.layout.message_dummy_toolbar);
                msgView = MenuItemCompat.getActionView(item);
                TextView messageBadgeView = (TextView) msgView.findViewById(R.id.messageBadgeCount);
                if (AppProperty.messageCount > 0) {
                    messageBadgeView.setVisibility(View.VISIBLE);
                    messageBadgeView.setText(String.format("%d", AppProperty.messageCount));
                } else {
                    messageBadgeView.setVisibility(View.GONE);
                }
                // Tapping the badge hides it and the search toolbar and opens MessageFragment.
                msgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgView.setVisibility(View.GONE);
                        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
                        MainActivity.setFragment(new MessageFragment());
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Toggles between 2 and 3 columns. Any count other than 2 becomes 2, so 1 becomes 2. Both
     * cases keep mType 1 and save the new count.
     */
    private void changeGrid23() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 2);
            mType = 1;
        }
    }

    /**
     * Toggles between 1 and 3 columns. One column becomes 3 with mType 1; any other count becomes
     * 1 with the single-column layout (mType 2).
     */
    private void changeGrid13() {
        if (mGridView.getNumColumns() == 1) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 1);
            mType = 2;
        }
    }

    /**
     * Toggles between 2 and 1 columns. Two columns become 1 with mType 2; any other count,
     * including 3, becomes 2 with mType 1.
     */
    private void changeGrid12() {
        if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 1);
            mType = 2;

        } else {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 2);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Cycles 3 → 2 → 1 → 3 and resets 4 or any other count to 3. The count is saved, so
     * setUpGridType restores it the next time the view is created, provided the grid type has not
     * changed.
     */
    private void changeGrid() {

        if (mGridView.getNumColumns() == 3) {
            mGridView.setNumColumns(2);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 2);
            mType = 1;
        } else if (mGridView.getNumColumns() == 2) {
            mGridView.setNumColumns(1);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 1);
            mType = 2;
        } else if (mGridView.getNumColumns() == 1) {
            int number = 3;
            mGridView.setNumColumns(number);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", number);
            mType = 1;
        } else if (mGridView.getNumColumns() == 4) {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 3);
            mType = 1;
        } else {
            mGridView.setNumColumns(3);
            PreferenceManager.setIntPreference(getActivity(), "depGridcoloumn", 3);
            mType = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes hideAppBar by restoring the height captured in init, and moves the scroll view's top
     * edge to 0.
     */
    public void showAppBar() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        nestedScrollView.setTop(0);
        lp.height = appbarheight;
        appBarLayout.setLayoutParams(lp);
    }

    /**
     * Collapses the app bar to zero height when there are no promos, unless the home filter layout
     * is enabled, in which case the bar keeps its size.
     */
    public void hideAppBar() {
        if (!UILApplication.getAppFeatures().isShow_home_filter_layout()) {
            // Expanding the bar first brings the offset back to 0, which onOffsetChanged turns
            // into an enabled pull-to-refresh.
            appBarLayout.setExpanded(true, true);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            lp.height = 0;
            appBarLayout.setLayoutParams(lp);
        }
    }

    /**
     * When the cart has entries the user must confirm. Clear Old Order empties orderedCart,
     * QueryCartFragment.itemData and AppProperty.nextaurantCartData, then loads the new
     * department. Close changes nothing, not even selDepartment. An empty cart loads the new
     * department at once.
     */
    public void checkCartAndClear(final String newDepartment) {
        if (AppProperty.orderedCart.size() > 0) {
            AlertDialog.Builder builder1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder1 = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder1 = new AlertDialog.Builder(getActivity());
            }
            builder1.setTitle("Department Changed")
                    .setMessage("Note:\nPrevious Orders Will be Deleted!")
                    .setPositiveButton("Clear Old Order", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppProperty.orderedCart.clear();
                            QueryCartFragment.itemData.clear();
                            AppProperty.nextaurantCartData.clear();
                            loadCategories(newDepartment);
                        }
                    }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setIcon(android.R.drawable.ic_dialog_info).show();
        } else {
            loadCategories(newDepartment);
        }
    }

    /**
     * Resets the category selection state shared with other screens, records newDepartment as
     * selDepartment and, when online, starts LoadCategories. selDepartment is set even when
     * offline, so tapping the same department again later skips the cart check.
     */
    public void loadCategories(String newDepartment) {
        AppProperty.backPress = 1;
        AppProperty.selCatId = 0;
        AppProperty.selCatSubCount = 0;
        AppProperty.selCatProdCount = 0;
        clickedFromSearch = false;
        AppProperty.clickedFromSubCat = false;
        AppProperty.selCat = "";
        if (MainActivity.fragment_home != null) {
            MainActivity.fragment_home.isSubCat = false;
        }
        try {
            // Only asks the runtime to collect garbage before the next load; it does not guarantee
            // a collection.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppProperty.selDepartment = newDepartment;
        if (wsObj.isInternetOn()) {
            new LoadCategories().execute();
        } else {
            wsObj.displayMessage(view, "Internet connection Not Available, Please Try Again Later", 1);
        }
    }

    /**
     * Routes the text of a tapped promo field. Text containing the YouTube watch path opens with
     * ACTION_VIEW, other web URLs go to openWebPage, and strings that HomeFragment.isValidMobile
     * accepts are dialled through call. Text matching none of these is ignored.
     */
    public void performForLink(String data) {
        String YOUTUBE = "youtube.com/watch?v=";
        // The YouTube check comes first, so a watch link goes straight to ACTION_VIEW without the
        // scheme fix that openWebPage applies.
        if (data.contains(YOUTUBE)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        } else if (Patterns.WEB_URL.matcher(data).matches()) {
            openWebPage(data, getActivity());
        } else if (HomeFragment.isValidMobile(data)) {
            call(MainActivity.mainActivity, data);
        }

    }

    /**
     * Without CALL_PHONE permission, shows a notice and requests the permission with request code
     * 1, and does not dial; the user must tap again after granting it. With permission,
     * ACTION_CALL places the call at once.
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

    /**
     * Opens url with ACTION_VIEW only if some installed app can handle it. Null or blank input
     * shows "Currently not available!", and an unresolvable or failing link shows the
     * unable-to-open message with the URL.
     */
    public void openWebPage(String url, Activity activity) {
        if (url != null && !url.trim().isEmpty() && !url.contains("://")) {
            url = "http://" + url;
        }
        try {
            if (url != null && !url.trim().isEmpty()) {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(webpage);
                // Checking resolveActivity first avoids the ActivityNotFoundException that
                // startActivity would throw when no app handles the URL.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    wsObj.displayMessage(view, "Unable to open link!-" + url, 2);
                }
            } else {
                wsObj.displayMessage(view, "Currently not available!", 1);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Unable to open link!-" + url, 2);
            e.printStackTrace();
        }
    }

    /*
     * Retry handler of the alert dialog: reloads the promo codes
     */
    public void doPositiveClick() {

        Bundle args = new Bundle();
        try {
            MainActivity.activity.dismissDialog(args.getInt("title", 0));
        } catch (Exception e) {
        }
        // Retry re-runs the whole chain: promo codes first, then departments through
        // LoadPromoCodes.onPostExecute.
        new LoadPromoCodes().execute();
    }

    /*
     * Exit handler of the alert dialog: goes to the home screen
     */
    public void doNegativeClick() {

        // Leaves the app by bringing the launcher's home screen forward in a new task. No finish
        // call is made here.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        MainActivity.activity.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);

    }

    /**
     * Restarts the banner auto-advance with the period from the app features. That value replaces
     * the 7500 ms default outright and must be positive, because Timer.schedule rejects a period
     * of 0 or less.
     */
    void animatePromoImages() {
        timer = 7500;
        timer = UILApplication.getAppFeatures().getPromo_animation_time();
        // Stopping the old timer first keeps a reload from leaving two timers moving the pager.
        stopTimer();
        startTimer();
    }

    /**
     * Cancels the timer but keeps the reference. A cancelled Timer cannot schedule again, which is
     * why startTimer always creates a new one.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }

    /**
     * Ticks on a Timer thread. Each tick posts to mTimerHandler, which was created along with the
     * fragment, and the posted code advances currentPromoImage and moves the pager on the UI
     * thread.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentPromoImage++;
                            // Wraps to the first page: with 3 promos the pages go 1, 2, 0, 1. With
                            // no promos the index falls back to 0 on every tick.
                            if (currentPromoImage >= AppProperty.promos.size()) {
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
        // The first tick comes after 1 ms, so the pager moves one page forward almost at once, and
        // then every timer milliseconds after that.
        mTimer1.schedule(mTt1, 1, timer);
    }

    /**
     * Sorts departments with SortDepartments.comparator, then reorders the seven parallel category
     * lists by SortMainCategories.comparator. It joins them by index into Category objects, sorts
     * those, clears every list and refills each one from the sorted objects. Every list needs at
     * least categoryID.size() entries, or the index reads go out of range.
     */
    private void getSortedCategories() {
        if (AppProperty.departments.size() > 0) {
            Collections.sort(AppProperty.departments, SortDepartments.comparator);
        }
        Category[] itemsWithAllInfo = new Category[AppProperty.categoryName.size()];
        String[] catID = new String[AppProperty.categoryID.size()];
        // toArray fills the presized array and returns it, so each pair of arrays holds the same
        // contents.
        String[] catID1 = AppProperty.categoryID.toArray(catID);

        String[] catName = new String[AppProperty.categoryName.size()];
        String[] catName1 = AppProperty.categoryName.toArray(catName);

        String[] categoryImageURL = new String[AppProperty.categoryImageURL.size()];
        String[] categoryImageURL1 = AppProperty.categoryImageURL.toArray(categoryImageURL);

        Integer[] categorySubCatCount = new Integer[AppProperty.categorySubCatCount.size()];
        Integer[] categorySubCatCount1 = AppProperty.categorySubCatCount.toArray(categorySubCatCount);

        Integer[] categoryMinQty = new Integer[AppProperty.categoryMinQty.size()];
        Integer[] categoryMinQty1 = AppProperty.categoryMinQty.toArray(categoryMinQty);

        String[] categoryDescription = new String[AppProperty.categoryDescription.size()];
        String[] categoryDescription1 = AppProperty.categoryDescription.toArray(categoryDescription);

        String[] categoryProductCount = new String[AppProperty.categoryProductCount.size()];
        String[] categoryProductCount1 = AppProperty.categoryProductCount.toArray(categoryProductCount);

        for (int i = 0; i < AppProperty.categoryID.size(); i++) {
            itemsWithAllInfo[i] = new Category(catID1[i], catName1[i], categoryImageURL1[i], categorySubCatCount1[i], categoryDescription1[i], categoryProductCount1[i], categoryMinQty1[i]);
        }

        // Sorting whole Category objects keeps each id, name, image, counts, description and
        // minimum quantity together; sorting the lists one by one would misalign them.
        Arrays.sort(itemsWithAllInfo, SortMainCategories.comparator);
        AppProperty.categoryName.clear();
        AppProperty.categoryID.clear();
        AppProperty.categoryImageURL.clear();
        AppProperty.categorySubCatCount.clear();
        AppProperty.categoryDescription.clear();
        AppProperty.categoryProductCount.clear();
        AppProperty.categoryMinQty.clear();
        for (Category itemsWithAllInfo2 : itemsWithAllInfo) {
            AppProperty.categoryName.add(itemsWithAllInfo2.getCategoryName());
            // Ids and product counts go back into the lists as strings, the form the lists hold
            // them in.
            AppProperty.categoryID.add(itemsWithAllInfo2.getCategoryId() + "");
            AppProperty.categoryImageURL.add(itemsWithAllInfo2.getImageURL());
            AppProperty.categorySubCatCount.add(itemsWithAllInfo2.getSubCatCount());
            AppProperty.categoryDescription.add(itemsWithAllInfo2.getCategoryDescription());
            AppProperty.categoryProductCount.add(itemsWithAllInfo2.getProductCount() + "");
            AppProperty.categoryMinQty.add(itemsWithAllInfo2.getMinQuantity());
        }
        // Only homeAdapter is refreshed. It shows departments, whose sort above changes the grid
        // order.
        homeAdapter.notifyDataSetChanged();
    }

    /*
     * Function to move to products
     */
    private void moveToProducts(final int position, boolean newAdapter) {
        // Resets the selection state and the saved MYLABEL preference, takes the selected category
        // from mCategoryList (newAdapter true) or from the parallel category lists, and loads the
        // first page of products. In this class it is only called with position 0 and newAdapter
        // false, from LoadCategories.
        AppProperty.backPress = 1;
        AppProperty.selCatId = 0;
        AppProperty.selCatSubCount = 0;
        AppProperty.selCatProdCount = 0;
        AppProperty.selected = "Name";
        clickedFromSearch = false;
        ProductViewPagerFragment.scrollPos = 0;
        AppProperty.selCat = "";
        // Removes MYLABEL from the default preferences; commit writes the change synchronously.
        android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity).edit().remove("MYLABEL").commit();
        Constants.productData.clear();
        if (newAdapter) {
            if (AppProperty.mCategoryList.size() > 0) {
                AppProperty.selCat = AppProperty.mCategoryList.get(position).getCategoryName();
                AppProperty.selMainCat = AppProperty.selCat;
                AppProperty.selCatId = AppProperty.mCategoryList.get(position).getCategoryId();
            }
        } else {
            if (AppProperty.categoryName.size() > 0) {
                AppProperty.selCat = AppProperty.categoryName.get(position);
                AppProperty.selMainCat = AppProperty.selCat;
                // Category ids are stored as strings and parsed here. A non-numeric id throws
                // NumberFormatException out of this method.
                AppProperty.selCatId = Integer.parseInt(AppProperty.categoryID.get(position));
                AppProperty.selCatSubCount = AppProperty.categorySubCatCount.get(position);
            }
        }
        ((MainActivity) getActivity()).sendScreenName(mScreenName);
        if (wsObj.isInternetOn()) {
            new LoadProducts().execute();
        } else {
            wsObj.displayMessage(view, "Internet connection Not Available, Please Try Again Later", 1);
        }
    }

    /*
     * Function for syncing old offline data
     */
    public void syncOfflineData() {
        // Starts the caching chain only when the buyer's offline mode is "true" and the device is
        // online. SyncData stores departments, SyncDataCategory stores categories and calls
        // threading, and threading runs syncData on a background thread. syncType is set to "data"
        // first so the progress and notification texts refer to caching.
        if (AppProperty.buyerOfflineMode.equalsIgnoreCase("true")) {
            syncType = "data";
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

    /*
     * Function to load ProductViewPagerFragment
     */
    private void loadProductFragment() {
        // The new ProductViewPagerFragment is stored in MainActivity's static field before the
        // commit, so other code can reach it while it is shown.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        MainActivity.productViewPagerFragment = new ProductViewPagerFragment();
        fragmentTransaction.addToBackStack("IMAGEPAGERGRID");
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right,
                R.animator.frag_slide_out_left, R.animator.frag_slide_in_left,
                R.animator.frag_slide_out_right);
        fragmentTransaction.replace(R.id.frame,
                MainActivity.productViewPagerFragment).commitAllowingStateLoss();
    }

    /*
     * Threading to show progress
     */
    public void threading(final int max) {
        // Creates the horizontal progress dialog (0 to 100, not cancelable) and runs syncData on a
        // plain background thread. max only changes the message: 1 gives "Caching data for 1
        // Category", 5 gives "5 Categories". progressHandler later replaces the title and message.
        dialog = new ProgressDialog(MainActivity.activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialog = new ProgressDialog(MainActivity.activity);
        }
        dialog.setCancelable(false);
        String categoryName = "Categories";
        if (max == 1)
            categoryName = "Category";
        dialog.setTitle("Caching in Progress");
        dialog.setIcon(R.drawable.c_alert);
        dialog.setMessage("Caching data for " + max + " " + categoryName + ", Please Wait... ");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        Thread background = new Thread(new Runnable() {
            public void run() {
                syncData();
            }
        });
        background.start();
    }

    /*
     * Function to sync data
     */
    public void syncData() {
        // Runs off the UI thread and needs internet and no earlier socket error. It clears the
        // cached search, product-info and sub-category tables and then walks each category: its
        // image is prefetched, sub-categories and their products or the category's own products
        // are fetched and stored, and a progress or error message goes to progressHandler.
        // Afterwards it posts the finish notification, closes the database and dismisses the
        // dialog. User promo codes are fetched whenever internet is on.
        try {
            if (wsObj.isInternetOn()) {
                if (!AppProperty.socketException) {
                    if (AppProperty.categoryName.size() > 0) {
                        cachingstartnotify();
                        String productData;
                        openDB();
                        try {
                            dbHelper.deleteAllSearchProductData();
                            dbHelper.deleteAllProductInfoData();
                            dbHelper.deleteAllSubCatData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Integer division: 3 categories give 33 per step and 7 give 14; more than
                        // 100 categories give 0, and the bar does not move.
                        AppProperty.increment = 100 / AppProperty.categoryName.size();
                        for (int j = 0; j < AppProperty.categoryName.size(); j++) {
                            if (wsObj.isInternetOn()) {
                                // The category id "9999" is skipped entirely, including its
                                // progress message.
                                if (!AppProperty.categoryID.get(j).equals("9999")) {
                                    String imageUrl = AppProperty.categoryImageURL.get(j);
                                    if (imageUrl != null && !imageUrl.equals("")) {
                                        try {
                                            // loadImageSync blocks this thread until the image is
                                            // fetched into the caches, which is one reason this
                                            // whole method runs in the background.
                                            imageLoader.loadImageSync(AppProperty.categoryImageURL.get(j), syncoptions);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (AppProperty.categorySubCatCount.get(j) > 0) {
                                        // The loop below reads AppProperty.subCategoryID,
                                        // subCategoryImageURL and subCategoryName by the same
                                        // index, so those lists must line up.
                                        String subCatResult = wsObj.getSubCategoriesToSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                        if (subCatResult != null) {
                                            dbHelper.InsertSubCategoryData(AppProperty.categoryID.get(j), subCatResult);
                                        }
                                        if (AppProperty.subCategoryID.size() > 0) {
                                            for (int k = 0; k < AppProperty.subCategoryID.size(); k++) {
                                                if (AppProperty.subCategoryImageURL.get(k) != null && !AppProperty.subCategoryImageURL.get(k).equals("")) {
                                                    imageLoader.loadImageSync(AppProperty.subCategoryImageURL.get(k), syncoptions);
                                                }
                                                // selCat is set to the current sub-category so that
                                                // progressHandler's interrupted message names it.
                                                AppProperty.selCat = AppProperty.subCategoryName.get(k);
                                                productData = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.subCategoryID.get(k)));
                                                addProductDataSync(AppProperty.subCategoryID.get(k), productData);
                                            }
                                        }
                                    } else {
                                        AppProperty.selCat = AppProperty.categoryName.get(j);
                                        productData = wsObj.getAllProductstoSync(Integer.parseInt(AppProperty.categoryID.get(j)));
                                        addProductDataSync(AppProperty.categoryID.get(j), productData);
                                    }
                                    // One message per category. A socket error recorded during
                                    // that category's fetches switches it to the error message.
                                    if (!AppProperty.socketException) {
                                        MessageUpdater.messageUpdater(progressHandler);
                                    } else
                                        MessageUpdater.errorMsg(progressHandler);
                                }
                            } else {
                                // If the connection drops partway through, the dialog is dismissed
                                // and an error shown. The loop still runs to the end and repeats
                                // this for each remaining category.
                                dialog.dismiss();
                                wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                            }
                        }
                        cachingclosenotify(false);
                        dbHelper.closeDBConnection(false);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // When no departments are loaded, LoadDepartments is started to fill the
                        // grid after caching.
                        if (AppProperty.departments.size() <= 0) {
                            if (wsObj.isInternetOn()) {
                                try {
                                    new LoadDepartments().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                            }
                        }
                    }
                }
                // Fetches user promo codes whenever internet is on, whatever the outcome of the
                // caching above.
                try {
                    wsObj.getAllPromoCodesForUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Function to display Sync Status
     */
    public void cachingclosenotify(boolean error) {
        // Posts notification id 2 with a summary of the run. The wording depends on syncType and
        // on whether error was passed or a socket error was recorded. It uses a different id from
        // the start notification (1), so both can be shown. For data caching it also clears
        // AppProperty.isFromInstaPos.
        CharSequence contentTitle;
        CharSequence contentText;
        try {
            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            int icon = R.drawable.c_notify;
            CharSequence tickerText = "Alert!!!";
            long when = System.currentTimeMillis();

            notifyDetails = new Notification(icon, tickerText, when);
            notifyDetails.defaults |= Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (syncType.equals("order")) {
            if (AppProperty.socketException || error) {
                contentText = "Syncing Unsuccessfull, Some orders may have been Sent";
            } else
                contentText = "Orders Sent Successfully!!";
            contentTitle = "Sending Orders Complete!!";
        } else {
            if (AppProperty.socketException || error) {
                contentText = "Caching Unsuccessfull, Partial data may have been Cached";

            } else
                contentText = "Data Cached Successfully!!  ";
            AppProperty.isFromInstaPos = false;
            contentTitle = "Caching Process Completed!!";
        }

        notifyDetails.vibrate = new long[]{1, 200};
        Intent notifyIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.activity);
        // The builder's result replaces the Notification created above; it auto-cancels when
        // tapped.
        notifyDetails = builder.setContentIntent(intent).setSmallIcon(R.drawable.c_notify).setTicker("Caching Process Completed!!!").setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).build();
        mNotificationManager.notify(2, notifyDetails);
    }

    /*
     * Function to sync data for product
     */
    public void addProductDataSync(String catId, String productData) {
        // Stores the product payload for catId and prefetches images for every product in
        // Constants.productsToDisplay: the extra images listed under the product id in
        // AppProperty.imagesToSync, then the main image. It prefetches whatever productsToDisplay
        // holds at that moment. After a socket error nothing is stored, and the error message goes
        // to progressHandler instead.
        if (!AppProperty.socketException) {
            dbHelper.InsertProductData(catId, productData);
            for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
                Product p = Constants.productsToDisplay.get(i);
                if (AppProperty.imagesToSync.get(p.getProductId()) != null) {
                    ArrayList<String> images = AppProperty.imagesToSync.get(p.getProductId());
                    if (images != null) {
                        for (String image : images) {
                            // Null or empty image entries are skipped, so a missing URL never
                            // reaches the loader.
                            if (image != null && !image.equals("")) {
                                imageLoader.loadImageSync(image, syncoptions);
                            }
                        }
                    }
                }
                if (p.getImageURL() != null && !p.getImageURL().equals("")) {
                    imageLoader.loadImageSync(p.getImageURL(), syncoptions);
                }

            }
        } else {
            MessageUpdater.errorMsg(progressHandler);
        }
    }

    /*
     * Function for notification of caching start
     */
    public void cachingstartnotify() {
        // Posts notification id 1 to announce the start of caching; it auto-cancels when tapped.
        try {
            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            int icon = R.drawable.c_notify;
            CharSequence tickerText = "Alert!!!";
            long when = System.currentTimeMillis();

            notifyDetails = new Notification(icon, tickerText, when);
            notifyDetails.defaults |= Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        CharSequence contentText = "Please wait while your data is being cached. This may take some time.";
        CharSequence contentTitle = "Caching Process Started!!";
        notifyDetails.vibrate = new long[]{1, 200};
        Intent notifyIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.activity);
        notifyDetails = builder.setContentIntent(intent).setSmallIcon(R.drawable.c_notify).setTicker("Caching Process Started!!").setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).build();
        mNotificationManager.notify(1, notifyDetails);
    }

    public void onStop() {
        // Stops the banner timer while the screen is not visible. onStart restarts it through
        // loadPromoDepartments when departments and promos are already loaded.
        stopTimer();
        super.onStop();

    }

    public void showProgressDialogs(String msg) {

        progressDialog = new ProgressDialog(UILApplication.getAppContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Replaces progressDialog with a new spinner dialog. Callers check isProgressShowing first, so
     * overlapping tasks share one dialog, and the first dismissal closes it for all of them.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after dismissing makes isProgressShowing report false, so the next task
     * can show a new dialog.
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
     * False when no dialog exists, so callers can check it without a null test.
     */
    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Acts on a pending deep link stored in AppProperty. For department, category and product
     * types it reads did from the data and opens that department, or clears the link flags if no
     * such department is loaded. Order types read orderid and open the orders menu item, and the
     * message type opens the messages item. Any parse error clears both flags.
     */
    public void deepLinkHandler() {
        try {
            if (AppProperty.hasDeepLink) {
                if (AppProperty.deepLinkType.equalsIgnoreCase("department")
                        || AppProperty.deepLinkType.equalsIgnoreCase("category")
                        || AppProperty.deepLinkType.equalsIgnoreCase("product")) {
                    boolean hasDepartment = false;
                    int did = 0;
                    // The data is split into key=value pairs: "did=12&other=5" gives did 12. A key
                    // without "=" gets an empty value, and an empty or non-numeric did throws,
                    // which clears the flags.
                    String[] params1 = AppProperty.deepLinkData.split("&");
                    for (int i = 0; i < params1.length; i++) {
                        String[] dsplit = params1[i].split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("did")) {
                            did = Integer.parseInt(val);
                        }
                    }
                    if (did > 0) {
                        int departmentpos = 0;
                        for (int i = 0; i < AppProperty.departments.size(); i++) {
                            // The comparison is done on strings, so it works whatever number type
                            // the department id uses.
                            if (Objects.equals(String.valueOf(did), String.valueOf(AppProperty.departments.get(i).getDepartmentId()))) {
                                departmentpos = i;
                                hasDepartment = true;
                                break;
                            }
                        }
                        if (hasDepartment) {
                            try {
                                moveToCategories(departmentpos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                AppProperty.hasDeepLink = false;
                                AppProperty.clickedDeepLink = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returns once a positive did was handled, matched or not. Without a
                        // positive did nothing happens and the link stays pending.
                        return;
                    }
                } else if (AppProperty.deepLinkType.equalsIgnoreCase("orderupdate") || AppProperty.deepLinkType.equalsIgnoreCase("neworder")) {
                    int quoteId = 0;
                    String[] params = AppProperty.deepLinkData.split("&");
                    for (String s : params) {
                        String[] dsplit = s.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";
                        if (key.equalsIgnoreCase("orderid")) {
                            quoteId = Integer.parseInt(val);
                        }
                        // A positive orderid is stored in notificationOrderId before the orders
                        // menu item is selected.
                        if (quoteId > 0) {
                            AppProperty.notificationOrderId = quoteId;
                            try {
                                MainActivity.mainActivity.selectedMenuItem(R.id.orders_nav);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (AppProperty.deepLinkType.equalsIgnoreCase("message")) {
                    try {
                        MainActivity.mainActivity.selectedMenuItem(R.id.messages_nav);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            AppProperty.hasDeepLink = false;
            AppProperty.clickedDeepLink = false;
        }
    }

    /*
     *
     * Class for loading messages
     */
    public class LoadMessages extends AsyncTask<Void, Void, Void> {

        /**
         * Fetches messages in the background and refreshes the menu badge only when at least one
         * message exists. An empty result leaves the badge as it was.
         */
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

    /*
     *
     * Class for loading departments
     */
    public class LoadDepartments extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the shared spinner unless one is already up, fetches departments and, on the UI
         * thread, either shows the retry alert or refreshes the grid, starts LoadMessages, handles
         * deep links and opens a single or default department automatically.
         */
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
                wsObj.getAllDepartments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Stops the refresh spinner started by the swipe listener, whatever the result.
            mSwipeRefreshLyt.setRefreshing(false);
            try {
                if (AppProperty.departments.size() == 0) {

                    // socketException separates a connection failure from an empty catalogue and
                    // chooses the alert text.
                    if (AppProperty.socketException) {
                        reasonMessage = MessageList.msgErrorinConn;
                        showDialog();
                    } else {
                        reasonMessage = MessageList.msgDepartmentNA;
                        showDialog();
                    }
                } else {
                    new LoadMessages().execute();
                    homeAdapter.notifyDataSetChanged();
                    mGridView.setAdapter(homeAdapter);
                    // Here deep links are handled before the automatic department open, the
                    // opposite order to loadPromoDepartments.
                    deepLinkHandler();
                    if (AppProperty.departments.size() == 1) {
                        mGridView.performItemClick(mGridView, 0,
                                mGridView.getItemIdAtPosition(0));
                    } else {
                        if (UILApplication.getAppFeatures().isShow_selected_department()) {
                            for (int i = 0; i < AppProperty.departments.size(); i++) {
                                String department = Util.getFeature(getString(R.string.defalt_department));
                                if (department.isEmpty())
                                    break;
                                if (department.equalsIgnoreCase(AppProperty.departments.get(i).getName())) {
                                    mGridView.performItemClick(mGridView, i,
                                            mGridView.getItemIdAtPosition(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                dissmissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     *
     * Class for loading products
     */
    public class LoadProducts extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the spinner, fetches the first batch of products for selCatId with currentCounter
         * 0 and limitForDataSize 10, clears notificationCatId and notificationPId, and opens
         * ProductViewPagerFragment if any products arrived.
         */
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
                // A socket error shows the connection message; otherwise an empty list shows "No
                // Items Found".
                if (!AppProperty.socketException) {

                    if (Constants.productsToDisplay.size() > 0) {
                        ProductViewPagerFragment.clickedClearFliter = true;
                        AppProperty.isClearFilter = true;
                        loadProductFragment();
                    } else {
                        wsObj.displayMessage(coordinatorLayout, "No Items Found", 1);
                    }
                } else {
                    wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     *
     * Class for loading promo codes
     */
    public class LoadPromoCodes extends AsyncTask<Void, Void, Void> {

        /**
         * Fetches promo codes. The post step always starts LoadDepartments, even after a failed
         * fetch, and then shows the promo bar with auto-advance when promos exist or hides it
         * otherwise.
         */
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
            super.onPostExecute(result);
            // The spinner is dismissed before LoadDepartments starts, so that task shows its own.
            dissmissProgressDialog();
            new LoadDepartments().execute();
            try {
                if (AppProperty.promos.size() > 0) {
                    showAppBar();
                    animatePromoImages();
                } else {
                    hideAppBar();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copies the freshly fetched promos into the pager's own list; until this call the
            // banner keeps the old ones.
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
     *
     * Class for loading categories
     */
    public class LoadCategories extends AsyncTask<Void, Void, Void> {

        /**
         * Fetches the categories of selDepartment. With none, it shows a connection or
         * not-available message. Exactly one category with no sub-categories skips the category
         * screen and loads products through moveToProducts. Otherwise a new HomeFragment replaces
         * the frame and is published as MainActivity.fragment_home.
         */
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
                wsObj.getAllCategoriesByRef(AppProperty.selDepartment);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (AppProperty.categoryID.size() == 0) {
                    if (AppProperty.socketException) {
                        wsObj.displayMessage(coordinatorLayout, MessageList.msgErrorinConn, 1);
                    } else {
                        wsObj.displayMessage(coordinatorLayout, MessageList.msgCategoryNA, 1);
                    }
                } else if (AppProperty.categoryID.size() == 1 && AppProperty.categorySubCatCount.get(0) <= 0) {
                    moveToProducts(0, false);
                } else {
                    try {
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MainActivity.fragment_home = new HomeFragment();
                        fragmentTransaction.addToBackStack("HOME");
                        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                        fragmentTransaction.replace(R.id.frame, MainActivity.fragment_home).commitAllowingStateLoss();
                    } catch (Exception e) {
                        dissmissProgressDialog();
                        e.printStackTrace();
                    }
                }
                dissmissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests filter options for all categories (categoryId 0) and parses the JSON reply with
     * Gson. On success, maxprice and minprice set the overall price bounds, every other entry with
     * values becomes a FilterObject, and the image search grid opens. A failure status shows the
     * server message, and an invalid-credentials message restarts at SplashScreen.
     */
    public class LoadFilterOptions extends AsyncTask<String, String, String> {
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

        protected String doInBackground(String... uri) {
            String path = ClientConfig.merchantPath;
            // The GET URL is built from the lower-cased merchant path, with the stored login id,
            // the password and categoryId 0 as query parameters; only the password is URL-encoded.
            String url = "https://webadmin.catalog-service.example/" + path.toLowerCase() + "/GetFilterOptions?username=" + PreferenceManager.getUserPreference(getActivity(), "loginid", "") + "&password=" + Uri.encode(PreferenceManager.getUserPreference(getActivity(), "password", "")) + "&categoryId=" + 0;
            String s = null;
            try {
                HttpConnector httpConnector = new HttpConnector();
                // A network error leaves s null, and onPostExecute treats null as a connection
                // failure.
                s = httpConnector.sendGet(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is cleared first, so a failed request leaves it empty rather than holding
            // old options.
            mFilterOptionsList.clear();
            try {
                dissmissProgressDialog();
                if (result != null) {
                    FilterResponse filterResponse = new Gson().fromJson(result, FilterResponse.class);

                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {
                        if (!filterResponse.getFilterData().isJsonNull() && filterResponse.getFilterData().isJsonObject()) {
                            JsonObject jsonObject = filterResponse.getFilterData();
                            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                                String key = entry.getKey();
                                if (key.equalsIgnoreCase("maxprice") || key.equalsIgnoreCase("minprice")) {
                                    FilterObjectPrice filterObjectPrice = new Gson().fromJson(entry.getValue(), FilterObjectPrice.class);
                                    if (key.equalsIgnoreCase("maxprice")) {
                                        try {
                                            // Prices are parsed as doubles and truncated to int,
                                            // so "1499.99" becomes 1499. If parsing fails,
                                            // AppProperty.selected_maxPrice is set to 99999
                                            // instead.
                                            double d = Double.parseDouble(filterObjectPrice.getValue());
                                            AppProperty.allProductOverAllMaxPrice = (int) d;
                                        } catch (Exception e) {
                                            AppProperty.selected_maxPrice = 99999;
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            double d = Double.parseDouble(filterObjectPrice.getValue());
                                            AppProperty.allProductOverAllMinPrice = (int) d;
                                        } catch (Exception e) {
                                            AppProperty.selected_minPrice = 0;
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    FilterObject filterObject = new Gson().fromJson(entry.getValue(), FilterObject.class);
                                    // Entries without values are dropped, so empty filters are
                                    // never offered.
                                    if (filterObject.getValue() != null && filterObject.getValue().size() > 0) {
                                        mFilterOptionsList.add(filterObject);
                                    }
                                }
                            }
                        }
                        AppProperty.clickedFilterHome = true;
                        Constants.productsToDisplay.clear();
                        startImageSearchActivity();
                    } else {
                        wsObj.displayMessage(null, filterResponse.getMessage(), 0);
                        // The comparison ignores case and surrounding spaces. A match sends the
                        // user to SplashScreen, with the flags clearing the existing task.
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

    /*
     *
     * Class for loading filtered products
     */
    public class LoadFiltersProducts extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the spinner, fetches filters for category 0 and opens the image search grid unless
         * a socket error occurred.
         */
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
                wsObj.getFiltersForProducts(0);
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
                    AppProperty.clickedFilterHome = true;
                    Constants.productsToDisplay.clear();
                    startImageSearchActivity();
                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Class for syncing departments
     */
    public class SyncData extends AsyncTask<Void, Void, Void> {
        /**
         * First step of the caching chain: shows a blocking spinner, stores the department sync
         * result in the database in the background, then starts SyncDataCategory. Its own
         * progressDialog field shadows the fragment's, so the shared spinner used by the other
         * tasks is not touched.
         */
        public ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Indeterminate and not cancelable, so the user waits for the department fetch to
                // finish.
                progressDialog = ProgressDialog.show(MainActivity.activity, "", "Please Wait...", true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(Void... uri) {
            try {
                String resultSoap = wsObj.getAllDepartmentstoSync();
                openDB();
                dbHelper.InsertDepartmentData(resultSoap);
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
                new SyncDataCategory().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step of the caching chain: stores the category sync result, then calls threading with
     * the number of category names loaded. Fetch errors are only logged, so threading is reached
     * either way.
     */
    public class SyncDataCategory extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(MainActivity.activity, "", "Please Wait...", true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(Void... uri) {
            try {
                String resultSoap = wsObj.getAllCategoriestoSync();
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
                threading(AppProperty.categoryName.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     *
     * Class for holding promo image properties
     */
    class PromoHolder {
        /**
         * Views of one promo dialog page: value fields, their title labels, the image, and the
         * table rows that are hidden when a value is empty.
         */
        TextView promoCode, promoName, promoOffer, promoTNC, promoValidUpto;
        TextView promotitleName, promotitleCode, promotitleOffer, promotitleTNC, promotitleValidUpto;
        ImageView imageView;
        TableRow promocodeLyt, promonameLyt, promoofferLyt, promotncLyt, promovaliduptoLyt;

    }

    /*
     *
     * Class for displaying promo images
     */
    public class PromoAdapter extends PagerAdapter {

        /**
         * Pages of the full-screen promo dialog. Unlike ImagePagerAdapter, it reads
         * AppProperty.promos directly on every call.
         */
        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        PromoAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so the pager does not keep pages
            // it has released.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return AppProperty.promos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflates a page and fills each row from the promo at position, hiding rows whose
            // value is empty. A promo without a promo code is shown as a contact card: the code
            // and validity rows are hidden, the titles become Contact, Link and Video, and tapping
            // those values passes them to performForLink.
            promoHolder = new PromoHolder();
            View imageLayout = inflater.inflate(R.layout.promo_dialog, view, false);
            assert imageLayout != null;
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
            promoHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);
            promoHolder.promocodeLyt = (TableRow) imageLayout.findViewById(R.id.promocodeLyt);
            promoHolder.promoName = (TextView) imageLayout.findViewById(R.id.tv_text_promoname);
            promoHolder.promoCode = (TextView) imageLayout.findViewById(R.id.tv_text_promoCode);
            promoHolder.promoOffer = (TextView) imageLayout.findViewById(R.id.tv_text_promooffer);
            promoHolder.promoTNC = (TextView) imageLayout.findViewById(R.id.tv_text_promotnc);
            promoHolder.promoValidUpto = (TextView) imageLayout.findViewById(R.id.tv_text_promovalidupto);
            // A missing font asset is logged and the default typeface is kept.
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
            try {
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
                // With a promo code the page is a regular offer, and its values get no click
                // handling.
                if (!AppProperty.promos.get(position).getPromoCode().equalsIgnoreCase("")) {
                    promoHolder.promoCode.setText(AppProperty.promos.get(position).getPromoCode());
                    promoHolder.promocodeLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promovaliduptoLyt.setVisibility(View.GONE);
                    promoHolder.promotitleName.setText("Contact");
                    promoHolder.promotitleOffer.setText("Link");
                    promoHolder.promotitleTNC.setText("Video");
                    // The listeners look up the promo by position when tapped, so they see the
                    // list as it is at that moment.
                    promoHolder.promoName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            performForLink(AppProperty.promos.get(position).getName());
                        }
                    });
                    promoHolder.promoOffer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            performForLink(AppProperty.promos.get(position).getOfferDetails());
                        }
                    });
                    promoHolder.promoTNC.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
            // Loads the image without display options, so the loader's defaults apply.
            imageLoader.displayImage(AppProperty.promos.get(position).getImage(), promoHolder.imageView);

            try {
                // Inserting at child index 0 does not affect paging order, because the ViewPager
                // places pages by their position.
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys: instantiateItem returns the inflated view itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved or restored; pages are rebuilt from AppProperty.promos.
            return null;
        }

    }

    /*
     *
     * Class for loading cart data and refreshing its prices
     */
    public class LoadCartData extends AsyncTask<Void, Void, Void> {
        /**
         * Number of cart rows reported by the database; the background step reprices only when it
         * is above 0.
         */
        int count = 0;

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
                openDB();
                // Reads the cart rows and then the in-memory orderedCart, so that orderedCart, not
                // the count, supplies the product ids.
                count = dbHelper.getCartData();
                if (count > 0) {
                    Constants.cart_products.clear();
                    if (AppProperty.orderedCart.size() > 0) {
                        ArrayList<String> prodIdsArr = new ArrayList<>();
                        String prodIds = "";
                        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                            int key = AppProperty.orderedCart.keyAt(i);
                            OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                            for (Cart c : orderedCart.getCarts()) {
                                // contains keeps the ids unique: carts with products 4, 7 and 4
                                // give the query string "4,7".
                                if (!prodIdsArr.contains(String.valueOf(c.getCartProductId())))
                                    prodIdsArr.add(String.valueOf(c.getCartProductId()));
                            }
                        }
                        for (String s : prodIdsArr) {
                            if (prodIds.isEmpty())
                                prodIds = s;
                            else
                                prodIds = prodIds + "," + s;
                        }
                        if (!prodIds.isEmpty()) {
                            // The fetch is skipped when no ids were collected, so an empty cart
                            // makes no request.
                            wsObj.getAllProductsByIds(prodIds);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On the UI thread, writes each fetched product's price to the stored orders, rebuilds
            // every cart entry with prices 1 to 7 and an amount, saves it, reads the cart again
            // and updates the badge.
            dissmissProgressDialog();
            AppProperty.orderedLoadCart.clear();
            for (Product product : Constants.productsToDisplay) {
                // Each fetched product's priceToShow is written to the stored order rows for that
                // product id.
                dbHelper.updateOrderPrice(String.valueOf(product.getProductId()), product.getPriceToShow());
            }
            // Each entry is replaced under its own key, so the size and key order this loop walks
            // do not change.
            for (int k = 0; k < AppProperty.orderedCart.size(); k++) {
                float totalAmount = 0.0f;
                ArrayList<Cart> cartList = new ArrayList<Cart>();
                int key = AppProperty.orderedCart.keyAt(k);
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                for (Cart cart : orderedCart.getCarts()) {
                    ArrayList<ProductData> productDatas = null;
                    for (Product product : Constants.productsToDisplay) {
                        productDatas = null;
                        // A copy of the product's data rows, or null when it has none; the cart
                        // line then keeps its old prices.
                        if (Constants.productData.get(product.getProductId()) != null) {
                            productDatas = new ArrayList<ProductData>(Constants.productData.get(product.getProductId()));
                        }
                        if (cart.getCartProductId() == product.getProductId() && productDatas != null) {
                            for (int i = 0; i < productDatas.size(); i++) {
                                try {
                                    // A price of exactly 0.0 becomes an empty string, which the
                                    // total below skips. A value that throws also becomes empty.
                                    if (productDatas.get(i).getPrice1() == 0.0 && productDatas.get(i).getPrice1() == 0.0 && productDatas.get(i).getPrice1() == 0.0) {
                                        cart.setCartPrice1("");
                                    } else {
                                        cart.setCartPrice1(Util.formater.format(productDatas.get(i).getPrice1()));
                                    }
                                } catch (Exception e) {
                                    cart.setCartPrice1("");
                                }
                                // In jewellery-type apps, a price 1 of zero or less skips the rest
                                // of this row: prices 2 to 7 and the amount stay as they were.
                                if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.jewellery)) && !cart.getCartPrice1().equalsIgnoreCase("")) {
                                    try {
                                        if (Double.parseDouble(cart.getCartPrice1()) <= 0) {
                                            continue;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if (productDatas.get(i).getPrice2() == 0.0 && productDatas.get(i).getPrice2() == 0.0 && productDatas.get(i).getPrice2() == 0.0) {
                                        cart.setCartPrice2("");
                                    } else {
                                        cart.setCartPrice2(Util.formater.format(productDatas.get(i).getPrice2()));
                                    }
                                } catch (Exception e) {
                                    cart.setCartPrice2("");
                                }
                                try {
                                    if (productDatas.get(i).getPrice3() == 0.0 && productDatas.get(i).getPrice3() == 0.0 && productDatas.get(i).getPrice3() == 0.0) {
                                        cart.setCartPrice3("");
                                    } else
                                        cart.setCartPrice3(Util.formater.format(productDatas.get(i).getPrice3()));
                                } catch (Exception e) {
                                    cart.setCartPrice3("");
                                }
                                try {
                                    if (productDatas.get(i).getPrice4() == 0.0 && productDatas.get(i).getPrice4() == 0.0 && productDatas.get(i).getPrice4() == 0.0) {
                                        cart.setCartPrice4("");
                                    } else
                                        cart.setCartPrice4(Util.formater.format(productDatas.get(i).getPrice4()));
                                } catch (Exception e) {
                                    cart.setCartPrice4("");
                                }
                                try {
                                    if (productDatas.get(i).getPrice5() == 0.0 && productDatas.get(i).getPrice5() == 0.0 && productDatas.get(i).getPrice5() == 0.0) {
                                        cart.setCartPrice5("");
                                    } else
                                        cart.setCartPrice5(Util.formater.format(productDatas.get(i).getPrice5()));
                                } catch (Exception e) {
                                    cart.setCartPrice5("");
                                }
                                try {
                                    if (productDatas.get(i).getPrice6() == 0.0 && productDatas.get(i).getPrice6() == 0.0 && productDatas.get(i).getPrice6() == 0.0) {
                                        cart.setCartPrice6("");
                                    } else
                                        cart.setCartPrice6(Util.formater.format(productDatas.get(i).getPrice6()));
                                } catch (Exception e) {
                                    cart.setCartPrice6("");
                                }
                                try {
                                    if (productDatas.get(i).getPrice7() == 0.0 && productDatas.get(i).getPrice7() == 0.0 && productDatas.get(i).getPrice7() == 0.0) {
                                        cart.setCartPrice7("");
                                    } else
                                        cart.setCartPrice7(Util.formater.format(productDatas.get(i).getPrice7()));
                                } catch (Exception e) {
                                    cart.setCartPrice7("");
                                }
                                String price = cart.getCartPrice1();
                                if (!price.equals("")) {
                                    // totalAmount starts at 0 for each orderedCart entry and grows
                                    // across its cart lines. Quantity 2 at 100, then quantity 1 at
                                    // 50, gives 200 then 250, and each line's amount gets the
                                    // running value at its point.
                                    totalAmount = (totalAmount + (Float.parseFloat(price) * (Integer.parseInt(cart.getCartQty()))));
                                }
                                cart.setCartAmount(Util.formater.format(totalAmount));
                            }
                        }
                    }
                    cartList.add(cart);
                    // productInfo maps the key to cartList, the same list object that grows with
                    // each cart line.
                    AppProperty.productInfo.put(key, cartList);

                }
                // Saves the repriced lines under the key written as a decimal string.
                dbHelper.updateData(String.format("%d", key), 0, AppProperty.productInfo.get(key));
                AppProperty.orderedCart.remove(key);
                // Replaces the entry with a new OrderedCart holding the repriced lines and the old
                // tax type.
                AppProperty.orderedCart.put(key, new OrderedCart(cartList, orderedCart.getTaxType()));

            }
            dbHelper.getCartData();
            if (AppProperty.orderedCart.size() > 0)
                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        }
    }

    /*
     *
     * Class for displaying alert dialogs
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        /**
         * Static with a factory, as DialogFragment requires, so the framework can recreate it. The
         * title id travels in the arguments, which survive recreation; the message comes from the
         * static reasonMessage, which does not.
         */
        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Not cancelable, so only the buttons close it: Retry reloads promos and departments,
            // Exit goes to the launcher and Cancel only dismisses.
            int title = getArguments().getInt("title");
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }
            return builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    MainActivity.fragment_department.doPositiveClick();
                                }
                            }
                    )
                    .setNegativeButton(R.string.exit,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    MainActivity.fragment_department.doNegativeClick();
                                }
                            }
                    )
                    .setNeutralButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .create();
        }
    }

    /*
     * Pager adapter for the promo images
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Banner pager above the grid. Each page shows a promo image with its name and opens the
         * full-screen promo dialog at the same index when tapped.
         */
        private LayoutInflater inflater = MainActivity.activity.getLayoutInflater();

        // The pager's own copy of promos, which a background load fills: taken when the
        // adapter is told of a change, as the pager requires.
        private List<com.pellaro.dclist.Promo> promos = new ArrayList<>();

        ImagePagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            // The copy is taken before super, because the super call makes the pager read the
            // count again, and it must see the new size.
            promos = new ArrayList<>(AppProperty.promos);
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return promos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.promo_pager_item, view, false);
            assert imageLayout != null;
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
                // An empty promo name hides the title strip over the image.
                textView.setText(promos.get(position).getName());
                if (promos.get(position).getName().equals(""))
                    promoTitle.setVisibility(View.GONE);
                else
                    promoTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPromoDialog(position);
                }
            });
            // Uses the fade-in options and the error drawable; the listener callbacks do nothing.
            imageLoader.displayImage(promos.get(position).getImage(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    switch (failReason.getType()) {
                        default:
                            break;
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }
            });
            try {
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
            return null;
        }

    }

    /*
     *
     * Class for holding category image properties
     */
    static class ViewHolder {
        /**
         * Views of one department cell. It is stored as the view's tag, but getView always
         * inflates a new view.
         */
        ImageView imageView;
        TextView name;
        TextView category_name_out_side;
        TextView productCount;
        FrameLayout mTitleLyt, mTitleLytOutSide;
    }

    /*
     * Adapter for the department grid
     */
    public class HomeAdapter extends BaseAdapter {

        /**
         * Shows AppProperty.departments in the grid. The count follows the static list, so callers
         * must call notifyDataSetChanged after the list changes.
         */
        public int getCount() {
            return AppProperty.departments.size();
        }

        public Object getItem(int position) {
            // Returns no object; click handling uses the position to index
            // AppProperty.departments.
            return null;
        }

        public long getItemId(int position) {
            // The item id is the position, which performItemClick passes back through
            // getItemIdAtPosition.
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            // convertView is never reused; the layout is chosen by mType and the card-layout
            // feature.
            if (mType == 1) {
                holder = new ViewHolder();
                if (!UILApplication.getAppFeatures().isShow_category_card_layout()) {
                    view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows, parent, false);
                } else {
                    view = MainActivity.activity.getLayoutInflater().inflate(R.layout.main_cat_rows_card, parent, false);
                }
            } else {
                holder = new ViewHolder();
                view = MainActivity.activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false);
            }
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.mTitleLyt = (FrameLayout) view.findViewById(R.id.category_lyt);
            holder.mTitleLytOutSide = (FrameLayout) view.findViewById(R.id.category_lyt_outside);
            holder.name = (TextView) view.findViewById(R.id.text);
            holder.category_name_out_side = (TextView) view.findViewById(R.id.text_outside);
            // The name sits inside the image or below it, per feature. Turning category names off
            // hides both, and turning department names off hides the inside one afterwards.
            if (UILApplication.getAppFeatures().isShow_category_name_inside()) {
                holder.mTitleLyt.setVisibility(View.VISIBLE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            } else {
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.VISIBLE);
            }
            if (!UILApplication.getAppFeatures().isShow_category_name()) {
                holder.mTitleLyt.setVisibility(View.GONE);
                holder.mTitleLytOutSide.setVisibility(View.GONE);
            }

            holder.imageView.setScaleType(ClientConfig.homeImageScaleType);
            // A configured item height in dp fixes the image height after conversion to pixels. A
            // non-numeric value throws NumberFormatException out of getView.
            if (!Util.getFeature(getString(R.string.category_item_height)).isEmpty()) {
                holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.convertDpToPixels(Integer.parseInt(Util.getFeature(getString(R.string.category_item_height))))));
            }
            if (!UILApplication.getAppFeatures().isShow_department_name()) {
                holder.mTitleLyt.setVisibility(View.GONE);
            }
            holder.productCount = (TextView) view.findViewById(R.id.product_count_tv);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                holder.name.setTypeface(tf);
                holder.category_name_out_side.setTypeface(tf);
                holder.productCount.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setTag(holder);
            try {
                holder.name.setText(AppProperty.departments.get(position).getName());
                holder.category_name_out_side.setText(AppProperty.departments.get(position).getName());
                // Text shrinks as columns increase: 14 sp at 2 columns and 12 sp at 3 or more. A
                // single column keeps the layout's size.
                if (mGridView.getNumColumns() == 2) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (mGridView.getNumColumns() >= 3) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.productCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                imageLoader.displayImage(AppProperty.departments.get(position).getImageURL(), holder.imageView, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }
}

package com.pellaro.digitalcatalogue.fragment;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import com.google.gson.JsonSyntaxException;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.HomeHiddenCategoryAdapter;
import com.pellaro.digitalcatalogue.adapter.HomeSellerListAdapter;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.AppFeatures;
import com.milalor.util.CommonUtils;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.DepthPageTransformer;
import com.milalor.util.ExpandableGridView;
import com.milalor.util.FeedbackAlertDialog;
import com.milalor.util.MyToastMessage;
import com.milalor.util.PreferenceManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    public HomeAdapter homeAdapter;
	public ExpandableGridView mGridView;
	public String mScreenName = "Category";
	public int mType = 1;
	public boolean isSubCat = false;
	@BindView(R.id.hided_category_rv)
	public RecyclerView mHiddenCategoryRv;
	@BindView(R.id.sellers_rv) public RecyclerView mSellerListRv;
	@BindView(R.id.seller_lyt)
	public LinearLayout mSellerListLyt;
	public static List<HashMap<String, String>> searchProductsHMList = new ArrayList<HashMap<String, String>>();
	public static Spinner searchBySpinner;
	static String reasonMessage;
	public static SimpleAdapter adapterAutocomplete;
	public static SubCatAdapter subCatAdapter;
	static CustomAutoCompleteTextView searchProductsAutoText;
	static ProgressDialog dialog;
	Dialog promoDialog;
	ViewPager promoViewPager;
	public static boolean clickedFromSearch = false;
	View view;
	WebServices wsObj = new WebServices();
	private HomeHiddenCategoryAdapter mHidedCategoryAdapter;
	private HomeSellerListAdapter mSellerListAdapter;
	private ImagePagerAdapter mAdapter;
	private ImageBannerAdapter mBannerAdapter;
	private ArrayList<Promo> mBannerList;
	private ArrayList<Promo> mPromoList;
	private SwipeRefreshLayout mSwipeRefreshLyt;
    private boolean isFromCategory = true;

	private void setUpHiddenCategory() {
		mHidedCategoryAdapter = new HomeHiddenCategoryAdapter(getActivity(), AppProperty.mHidedCategoryList, new RecyclerListner() {
			@Override
			public void OnClickItem(View view, int position) {
				MainActivity.toolbar_edittext.setText("");
				MainActivity.searchProductsAutoText.setText("");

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

				// Product data is emptied before the new selection is set, so LoadProducts starts
				// from an empty list.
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
				moveToProducts(position, true,false);
			}
		});
		mSellerListRv.setItemAnimator(new DefaultItemAnimator());
		mSellerListRv.setAdapter(mSellerListAdapter);
		// Nested scrolling is disabled so the seller list scrolls with its parent instead of on
		// its own.
		ViewCompat.setNestedScrollingEnabled(mSellerListRv, false);
		// The seller section is shown only when the list is non-empty and the feature flag is on.
		// A null list hides it.
		if (AppProperty.sellersList != null && AppProperty.sellersList.size() > 0 && UILApplication.getAppFeatures().isShow_sellers_in_home()) {
			mSellerListLyt.setVisibility(View.VISIBLE);
		}
		else {
			mSellerListLyt.setVisibility(View.GONE);
		}
	}

	public void customLoadMoreDataFromApi(int offset) {
		// The offset is not used. Another page loads only while the server reports more sellers.
		if(AppProperty.hasMoreDataSeller) {
			new LoadSellers().execute();
		}
	}

	private AppFeatures mAppFeatures=null;
	private String mGrid_Type="321";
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
					// The column count comes from the leading digit of the configured grid type,
					// so "321" gives 3 columns. A non-digit first character throws
					// NumberFormatException, and the catch below falls back to the stored column
					// count.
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
		// A single column always switches to item type 2. Otherwise mType keeps its current value,
		// which is 1 unless something else set it.
		if(colomn==1)
			mType=2;

		mGridView.setExpanded(true);
		mGridView.setNumColumns(colomn);
		// The final column count is saved so the next call can reuse it while the grid type stays
		// the same.
		PreferenceManager.setIntPreference(getActivity(), "catGridcoloumn", colomn);

	}

	private void showRequirement()
	{
		final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(getActivity(), 2);
		feedbackAlertDialog.setTitle(getString(R.string.requirement));
		feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
			@Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				// Both checks apply only to the first reason in the spinner: the message needs at
				// least 5 characters and the mobile number at least 10. Other reasons skip them.
				if(feedbackAlertDialog.mReasonSpn.getSelectedItemPosition()==0 && feedbackAlertDialog.edtMessage.getText().length() < 5){
					MyToastMessage.displayMessage(0, "Message should consist atleast 5 Characters", 1, getActivity());
				}
				else if(feedbackAlertDialog.mReasonSpn.getSelectedItemPosition()==0 && feedbackAlertDialog.edtMobile.getText().length() < 10){
					MyToastMessage.displayMessage(0, "Invalid Number", 1, getActivity());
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
		// This prefix, carrying the selected order number, goes in front of the user's text.
		feedbackAlertDialog.appendMsg="Order No : "+AppProperty.selPONumber+"\n\nCancellation Feedback : ";
		feedbackAlertDialog.show();
	}


	private void loadCategoryPromoData()
	{

		if (wsObj.isInternetOn())
		{
			// When categories are already loaded, the adapters are refreshed from memory and
			// nothing is fetched. Otherwise the promo load is started.
			if(AppProperty.categoryID.size()>0)
			{
				mAdapter.notifyDataSetChanged();
				mBannerAdapter.notifyDataSetChanged();
				homeAdapter.notifyDataSetChanged();
				subCatAdapter.notifyDataSetChanged();
				// Sub-category mode hides the app bar and uses the sub-category adapter. The main
				// grid shows the app bar.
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
			// Offline, the refresh spinner is stopped before the alert so it does not keep
			// spinning behind it.
			mSwipeRefreshLyt.setRefreshing(false);
			reasonMessage = MessageList.msgErrorinConn;
			showDialog();
		}
	}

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
		// The seller filter is cleared on every selection. Only the seller branch below sets it to
		// a non-zero id, so an earlier seller choice does not carry over.
		AppProperty.filter_sellerId = 0;

		SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.activity);
		preferences.edit().remove("MYLABEL").commit();

		Constants.productData.clear();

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
					AppProperty.selCatId = Integer.parseInt(AppProperty.subCategoryID.get(position));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			((MainActivity) getActivity()).sendEvent("Sub "+mScreenName,"Select Sub Category", AppProperty.selCat);
			((MainActivity) getActivity()).sendScreenName("Sub "+mScreenName);
			// Sub-category selections always reset the sub count to 0, so the step below loads
			// products and never descends another level.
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
					// Only the name-list path reads the sub-category count. The adapter-list paths
					// leave it at 0 and go straight to products.
					AppProperty.selCatSubCount = AppProperty.categorySubCatCount.get(position);
				}
			}
			((MainActivity) getActivity()).sendScreenName(mScreenName);
		}
		if (wsObj.isInternetOn())
		{
			// A category with sub-categories opens its sub-category grid, and any other selection
			// loads products directly.
			if (AppProperty.selCatSubCount > 0) {
				new LoadSubCategories().execute(AppProperty.selCatId);
			} else {
				new LoadProducts().execute();
			}

		} else
		{
			wsObj.displayMessage(view, "Internet connection Not Available, Please Try Again Later", 1);
		}
	}

	public void initPromoDialog()
	{
		promoViewPager = new ViewPager(MainActivity.activity);
		promoDialog.setContentView(promoViewPager);
		promoViewPager.setPageTransformer(true, new DepthPageTransformer());

		// The window's current attributes are copied first so that only the width and height
		// change to full screen.
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(promoDialog.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		promoDialog.getWindow().setAttributes(wlp);

		// These margins are raw pixels, not dp, so their on-screen size varies with screen
		// density.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) promoViewPager.getLayoutParams();
		lp.topMargin = 70;
		lp.bottomMargin = 70;
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		promoViewPager.setLayoutParams(lp);
	}

	public void showPromoDialog(int position) {
		// A fresh adapter is set on every show, and the adapter must be in place before
		// setCurrentItem can move to that page.
		promoViewPager.setAdapter(new PromoAdapter());
		promoViewPager.setCurrentItem(position);
		promoDialog.show();
	}

	void showDialog()
	{

		DialogFragment newFragment = MyAlertDialogFragment.newInstance(
				R.string.alert);
		newFragment.show(getFragmentManager(), "dialog");
	}

	public void doPositiveClick()
	{

		Bundle args = new Bundle();
		try {
			// The bundle is new and empty, so the id passed is always the default 0. Any exception
			// is ignored and promo codes load regardless.
			MainActivity.activity.dismissDialog(args.getInt("title", 0));
		}
		catch (Exception e) {

		}
		new LoadPromoCodes().execute();
	}

	public void doNegativeClick()
	{
		// This opens the launcher as a new task. The activity itself is not finished here.
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory( Intent.CATEGORY_HOME );
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
		MainActivity.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void loadData()
	{
		// Rows are appended, not replaced. Index i is used for both the product and
		// searchProductsCategoryList, so that list needs at least as many entries as
		// productsToDisplay.
		for (int i = 0; i < Constants.productsToDisplay.size(); i++)
		{
			Product p = Constants.productsToDisplay.get(i);
			HashMap<String, String> hm = new HashMap<String, String>();
			String stringToShow = p.getName();
			// "Model No" shows the item code. Any other selection, including "Name", shows the
			// product name.
			if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Name"))
				stringToShow = p.getName();
			else if (searchBySpinner.getSelectedItem().toString().equalsIgnoreCase("Model No"))
				stringToShow = p.getItemCode();
			hm.put("name", stringToShow);
			hm.put("id", "" + p.getProductId());
			hm.put("cname", Constants.searchProductsCategoryList.get(i));
			// pos records the row's index in productsToDisplay, so a picked suggestion can be
			// mapped back to its product.
			hm.put("pos", "" + i);
			searchProductsHMList.add(hm);
		}
		String[] from = { "name", "cname" };
		adapterAutocomplete = new SimpleAdapter(MainActivity.activity, searchProductsHMList, R.layout.search_row, from,
				new int[] { R.id.name, R.id.categoryName });
		searchProductsAutoText.setAdapter(adapterAutocomplete);
		searchProductsAutoText.requestFocus();
		searchProductsAutoText.showDropDown();
	}

	public void threadingforOrderSync(int max)
	{
		// From Lollipop (API 21) the Material light dialog theme is used, and older versions get
		// the default style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			dialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
		else
			dialog = new ProgressDialog(MainActivity.activity);
		// The dialog cannot be cancelled, so it stays up while the sync runs.
		dialog.setCancelable(false);
		dialog.setIcon(R.drawable.c_alert);
		// The message shows the current order number out of max, and max is also the bar's upper
		// bound.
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

}

package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.MultiSizeAdapter;
import com.pellaro.listner.MultiSizeListner;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.net.URL;
import java.util.ArrayList;

public class ImagePagerFragment extends Fragment implements OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	TextView prodQty, prodStock, productStockThumnail, prodItemCode,
			prodName, prodColor, prodPrice, prodBrand, prodSize, prodStyle,
			prodSaleType, mAvailabilityCheckTv, outofStockTv;

	TextView prodFabric, prodDescription, prodSetOf, prodPacking;
	TextView multiSizeTitleTv;
	private TableRow sizeLyt, priceLyt, orderedQtyLyt, sizeScrollLyt;
	private LinearLayout mShareDownloadLyt;
	private ImageView mShareIv, mDownloadIv, mFavouriteIv, mAttachmentIv;
	private MaterialRippleLayout mShareLyt, mDownloadLyt, mAttachmentLyt,
			mFavouriteLyt, mView_attachment_lyt, mDownload_attachment_lyt;
	private AppBarLayout mAppBarLayout;
	private LinearLayout sizeCheckLyt;
	TableLayout tableDesc, tableAdditionalDetails, tableAdditionalDetailsData;
	static DisplayImageOptions options;
	static Activity mainActivity;
	FrameLayout video_link_layout;
	private static TextView mTVTotalAmount, mTVTotalCount, mTVDeliveryCharge;
	/**
	 * replaceQty is static because the dialog fragment sets it and the quantity selector reads it.
	 * It is true when the stored cart quantity is to be replaced.
	 */
	static boolean replaceQty = false;
	public static ImagePagerFragment imagePagerFragment;
	public static ViewPager pager;
	static int selectedProductId = 0;
	public static int currpos = 0;
	int setOf = 1;
	static ImageLoader imageLoader = ImageLoader.getInstance();
	public static ImageView video_link;
	View imageLayout;
	private static WebServices wsObj = new WebServices();
	public TextView mWatermarkTv;
	private TextView prodCategoryName, viewVideoTv;
	private TextView mMinQtyTv, mPerroundTv, mMultiPlexerTv;
	private TextView mVideoUrlTv, mUnitTv;
	private TableRow tableRowSaleType, tableRowFabricLyt, tableRowBrand, tableRowStyle,
			tableRowSetOf, tableRowPacking, tableRowDescription, tableRowSeller,
			tableRowItemCode, tableRowStock, tableRowCategory;
	private TableRow tableHsn, tableGST;
	TextView GSTTv, HSNTv;
	private TableRow mTableMinQty, mTablePerRound, mTableMultiPlexer;
	private TableRow mTableVideoUrl, mTableUnit;
	boolean isSet = false;
	private int selectedSellerId = 0;
	BadgeView badgeCart;
	private int mDataPosition = 0;
	private String mCurrency = "";
	private int mStoreOption = 0, mEnquiryOption = 0;
	private ArrayList<Product> mProductList;
	RecyclerView mMultiProductRv;
	LinearLayout mMultiProductLayout;
	MultiSizeAdapter multiSizeAdapter;
	ArrayList<ProductData> tempProductInfo;
	private NestedScrollView nestedScrollView;
	private NestedScrollView mNestedScrollViewLayout;

	/**
	 * The positive button sets replaceQty and then reopens the quantity selector on the static
	 * imagePagerFragment, so that field must be set before the dialog is shown.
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
			// The title comes from the arguments set in newInstance, so it survives when the
			// dialog is recreated.
			int title = getArguments().getInt("title");
			AlertDialog.Builder builder;
			// The Material light dialog theme exists only from API 21, so older devices use the
			// default builder.
			if (Build.VERSION.SDK_INT >= 21) {
				builder = new AlertDialog.Builder(MainActivity.activity,
						android.R.style.Theme_Material_Light_Dialog);
			} else {
				builder = new AlertDialog.Builder(MainActivity.activity);
			}
			return builder
					.setIcon(R.drawable.c_alert)
					.setTitle(title)
					.setMessage("Item Exists in Cart")
					.setPositiveButton(R.string.replaceqty,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									replaceQty = true;
									imagePagerFragment
											.showQuantitySelectorDialog();
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									imagePagerFragment.doNegativeClick();
								}
							}).create();
		}
	}

	public class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = getActivity().getLayoutInflater();

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key returned by instantiateItem, so a page matches its
			// key only when they are the same view.
			return view.equals(object);
		}

		/**
		 * No pager state is kept. After recreation, pages are rebuilt from mProductList.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// ViewPager also builds the pages beside the visible one, so every field assigned
			// below ends up pointing at the most recently built page, which is not always the page
			// on screen. inflate does not attach here, because the page is added to the pager at
			// index 0 further down.
			imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			assert imageLayout != null;

			Typeface mFont = Typeface.createFromAsset(getActivity()
					.getAssets(), AppProperty.fontStyle);
			ViewGroup root = (ViewGroup) imageLayout
					.findViewById(R.id.mylayout);
			wsObj.setFont(root, mFont);

			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

			mNestedScrollViewLayout = (NestedScrollView) imageLayout.findViewById(R.id.nested_scroll);
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			// The second layout replaces the first when product details are not shown by default.
			// The first inflation is then simply dropped.
			View convertView = mInflater.inflate(R.layout.full_prod_description, null);
			if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
				convertView = mInflater.inflate(R.layout.full_prod_description2, null);
			}
			// NestedScrollView accepts only one direct child, so nested_scroll must start empty in
			// item_pager_image.
			mNestedScrollViewLayout.addView(convertView);
			mWatermarkTv = (TextView) imageLayout
					.findViewById(R.id.watermark_tv);
			video_link = (ImageView) imageLayout.findViewById(R.id.video_link);
			video_link_layout = (FrameLayout) imageLayout
					.findViewById(R.id.video_link_layout);
			tableDesc = (TableLayout) imageLayout
					.findViewById(R.id.tableDescription);
			tableAdditionalDetails = (TableLayout) imageLayout
					.findViewById(R.id.tableAdditionalDetails);
			tableAdditionalDetailsData = (TableLayout) imageLayout
					.findViewById(R.id.tableAdditionalDetailsData);
			sizeCheckLyt = (LinearLayout) imageLayout
					.findViewById(R.id.size_check_layout);
			sizeScrollLyt = (TableRow) imageLayout
					.findViewById(R.id.size_scroll_lyt);
			mAppBarLayout = (AppBarLayout) imageLayout.findViewById(R.id.appbar);
			tableRowSaleType = (TableRow) imageLayout
					.findViewById(R.id.saleTypeLyt);
			tableRowBrand = (TableRow) imageLayout.findViewById(R.id.brandLyt);
			tableRowItemCode = (TableRow) imageLayout
					.findViewById(R.id.itemCodeLyt);
			tableRowStock = (TableRow) imageLayout.findViewById(R.id.stock_Lyt);
			tableRowStyle = (TableRow) imageLayout.findViewById(R.id.styleLyt);
			tableRowFabricLyt = (TableRow) imageLayout
					.findViewById(R.id.fabricLyt);
			tableRowSetOf = (TableRow) imageLayout.findViewById(R.id.setOfLyt);
			tableRowPacking = (TableRow) imageLayout
					.findViewById(R.id.packingLyt);
			tableRowSeller = (TableRow) imageLayout.findViewById(R.id.sellerLyt);
			tableRowDescription = (TableRow) imageLayout
					.findViewById(R.id.descriptionLyt);
			tableRowCategory = (TableRow) imageLayout.findViewById(R.id.tablerow_category);

			tableGST = (TableRow) imageLayout.findViewById(R.id.gstLyt);
			tableHsn = (TableRow) imageLayout.findViewById(R.id.hsnLyt);
			sizeLyt = (TableRow) imageLayout.findViewById(R.id.sizeLyt);
			mTableMinQty = (TableRow) imageLayout.findViewById(R.id.table_min_qty);
			mTablePerRound = (TableRow) imageLayout
					.findViewById(R.id.table_perround);
			mTableMultiPlexer = (TableRow) imageLayout
					.findViewById(R.id.table_multiplexer);
			mTableVideoUrl = (TableRow) imageLayout
					.findViewById(R.id.table_video_url);
			mTableUnit = (TableRow) imageLayout.findViewById(R.id.table_unit);

			mMinQtyTv = (TextView) imageLayout.findViewById(R.id.tv_min_qty);
			mPerroundTv = (TextView) imageLayout.findViewById(R.id.tv_perround);
			mMultiPlexerTv = (TextView) imageLayout
					.findViewById(R.id.tv_multiplexer);
			mVideoUrlTv = (TextView) imageLayout.findViewById(R.id.tv_video_url);
			mUnitTv = (TextView) imageLayout.findViewById(R.id.tv_unit);
			orderedQtyLyt = (TableRow) imageLayout
					.findViewById(R.id.table_ordered_qty);
			prodCategoryName = (TextView) imageLayout.findViewById(R.id.tv_text_category);
			viewVideoTv = (TextView) imageLayout.findViewById(R.id.tv_title_youtube);
			mShareDownloadLyt = (LinearLayout) imageLayout.findViewById(R.id.share_download_lyt);
			mShareIv = (ImageView) imageLayout.findViewById(R.id.share_iv);
			mDownloadIv = (ImageView) imageLayout.findViewById(R.id.download_iv);
			mFavouriteIv = (ImageView) imageLayout.findViewById(R.id.favourite_iv);
			mAttachmentIv = (ImageView) imageLayout.findViewById(R.id.attachment_iv);
			mShareLyt = (MaterialRippleLayout) imageLayout.findViewById(R.id.share_lyt);
			mDownloadLyt = (MaterialRippleLayout) imageLayout.findViewById(R.id.download_lyt);
			mFavouriteLyt = (MaterialRippleLayout) imageLayout.findViewById(R.id.favourite_lyt);
			mAttachmentLyt = (MaterialRippleLayout) imageLayout.findViewById(R.id.attachment_lyt);
			prodName = (TextView) imageLayout.findViewById(R.id.tv_text1);
			prodItemCode = (TextView) imageLayout.findViewById(R.id.tv_text2);
			prodStock = (TextView) imageLayout.findViewById(R.id.tv_stock);
			productStockThumnail = (TextView) imageLayout.findViewById(R.id.tv_stock_color);
			prodColor = (TextView) imageLayout.findViewById(R.id.tv_text3);
			prodQty = (TextView) imageLayout.findViewById(R.id.tv_text4);
			prodSize = (TextView) imageLayout.findViewById(R.id.tv_text5);
			prodPrice = (TextView) imageLayout.findViewById(R.id.tv_text6);
			prodBrand = (TextView) imageLayout.findViewById(R.id.tv_brand);
			prodSaleType = (TextView) imageLayout
					.findViewById(R.id.tv_saleType);
			prodStyle = (TextView) imageLayout.findViewById(R.id.tv_style);
			prodFabric = (TextView) imageLayout.findViewById(R.id.tv_fabric);
			prodSetOf = (TextView) imageLayout.findViewById(R.id.tv_setOf);
			prodPacking = (TextView) imageLayout.findViewById(R.id.tv_packing);
			prodDescription = (TextView) imageLayout
					.findViewById(R.id.tv_description);
			multiSizeTitleTv = (TextView) imageLayout.findViewById(R.id.multi_size_title_tv);
			GSTTv = (TextView) imageLayout.findViewById(R.id.gst_value_tv);
			HSNTv = (TextView) imageLayout.findViewById(R.id.hsn_value_tv);
			mAvailabilityCheckTv = (TextView) imageLayout.findViewById(R.id.tv_check_availability);
			outofStockTv = (TextView) imageLayout.findViewById(R.id.outof_stock_tv);
			mMultiProductLayout = (LinearLayout) imageLayout.findViewById(R.id.multiple_size_layout);

			if (view != null) {
				wsObj.setFont(view);
			}

			mMultiProductRv = (RecyclerView) imageLayout.findViewById(R.id.multiple_product_rv);
			mMultiProductRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
			// The number of variants differs from product to product, so the list's size is not
			// fixed.
			mMultiProductRv.setHasFixedSize(false);

			// The availability link is made visible only when the feature is on. Otherwise the
			// layout's visibility stays.
			if (UILApplication.getAppFeatures().isProduct_availability_check()) {
				mAvailabilityCheckTv.setVisibility(View.VISIBLE);
			}

			mAvailabilityCheckTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					productAvailabilityDialog(position);
				}
			});

			tempProductInfo = new ArrayList<>();
			// The listener looks up the product through pager.getCurrentItem() rather than this
			// page's position, so it acts on the visible product even when this page was built
			// offscreen. The index passed to the adapter is also taken when the page is built, not
			// from position.
			multiSizeAdapter = new MultiSizeAdapter(getActivity(), tempProductInfo, pager.getCurrentItem(), new MultiSizeListner() {
				@Override
				public void onClickMultiSize(View view, int position, ProductData productData) {
					Product p = mProductList.get(pager.getCurrentItem());
					selectedProductId = p.getProductId();
					switch (view.getId()) {
						case R.id.add_product_fab:
							setOf = 1;
							replaceQty = false;
							String saleType = p.getSaleType();
							// Sale types "All", "Set" and "1" (any case) count as a set. setOf is
							// the number of variant rows for the product, for example 4 size rows
							// give setOf 4, and it stays 1 when there are none.
							isSet = (saleType.equalsIgnoreCase("All")
									|| saleType
									.equalsIgnoreCase("Set") || saleType
									.equalsIgnoreCase("1"));
							if (Constants.productData.get(p.getProductId()) != null) {
								setOf = Constants.productData.get(p.getProductId())
										.size();
							}
							// In quote or stock-request mode, a product already in the cart is
							// refused. Otherwise replaceQty makes addDirect replace the stored
							// quantity.
							if (AppProperty.orderedCart
									.get(selectedProductId) != null) {
								if (ClientConfig.createQuoteStockRequest) {
									wsObj.displayMessage(pager,
											"Item Already Added",
											Toast.LENGTH_LONG);
									break;
								}
								replaceQty = true;
							}
							int minQty = p.getMinQuantity();
							// A minimum of 0 or less means there is no minimum. With a minimum of
							// 5, choosing 3 is rejected and the cart is not touched.
							if (minQty > 0) {
								if (productData.getSelectedQuantity() < minQty) {
									wsObj.displayMessage(view,
											"Item not added to Cart! Minimum Qty Required is " + minQty,
											Toast.LENGTH_LONG);
									break;
								}
							}
							CommonUtils.addDirect(productData.getSelectedQuantity(), selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(),
									isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, productData.getId());
							break;
						case R.id.sub_product_fab:
							// Going down always replaces the stored quantity with the new, lower
							// one.
							replaceQty = true;
							// When the quantity reaches zero, the product is removed from the cart
							// instead of being sent to addDirect. Only the first itemData entry
							// with this id is removed. If no entry matches, orderedCart is also
							// left unchanged.
							if (productData.getSelectedQuantity() == 0) {
								if (AppProperty.orderedCart
										.get(selectedProductId) != null) {
									for (int i = 0; i < QueryCartFragment.itemData
											.size(); i++) {
										int pid = QueryCartFragment.itemData
												.get(i).getItemId();
										if (pid == selectedProductId) {
											AppProperty.orderedCart
													.remove(selectedProductId);
											QueryCartFragment.itemData
													.remove(i);
											resetProductQty();
											countData();
											removeFromDB(selectedProductId);

											// The badge is refreshed only after the remove, so it
											// shows the smaller cart size.
											badgeCart.setText(String
													.format("%d",
															AppProperty.orderedCart
																	.size()));
											badgeAnimate();
											wsObj.displayMessage(null,
													"Item Removed",
													2);
											if (MainActivity.mainActivity != null) {
												MainActivity.mainActivity
														.refreshMenu();
											}
											break;
										}
									}
								}
								break;
							}
							CommonUtils.addDirect(productData.getSelectedQuantity(), selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(),
									isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, productData.getId());

							break;
						case R.id.multi_size_iv:
							// On every merchant path but one, tapping a variant opens a gallery of
							// all its images. That one path shows the variant's data in place
							// instead.
							if (!ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
								Intent intent = new Intent(getActivity(), ImageFullSize.class);
								// POS and SELECTEDPOS both carry the tapped index, so the gallery
								// opens at that variant's image.
								intent.putExtra("POS", position);
								intent.putExtra("SELECTEDPOS", position);
								ArrayList<String> imageList = new ArrayList<>();
								for (ProductData data : Constants.productData.get(productData.getProductId())) {
									imageList.add(data.getImageUrl());
								}
								intent.putStringArrayListExtra("IMAGELIST", imageList);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								break;
							}
							setData(position, productData);
							break;
						default:
							break;
					}
				}

				// If the product is already in the cart, a replace-or-cancel prompt appears first.
				// In quote or stock-request mode, only a message is shown.
				@Override
				public void onClickMultiSize(View view) {
					setOf = 1;
					replaceQty = false;
					Product p = mProductList.get(pager.getCurrentItem());
					selectedProductId = p.getProductId();
					String saleType = p.getSaleType();
					isSet = (saleType.equalsIgnoreCase("All") || saleType
							.equalsIgnoreCase("Set") || saleType
							.equalsIgnoreCase("1"));
					if (Constants.productData.get(p.getProductId()) != null) {
						setOf = Constants.productData.get(p.getProductId())
								.size();
					}
					if (AppProperty.orderedCart.get(selectedProductId) != null) {
						if (ClientConfig.createQuoteStockRequest) {
							wsObj.displayMessage(pager, "Item Already Added",
									Toast.LENGTH_LONG);
						} else {
							showDialog();
						}
					} else {
						showQuantitySelectorDialog();
					}
				}
			});
			mMultiProductRv.setAdapter(multiSizeAdapter);
			nestedScrollView = (NestedScrollView) imageLayout.findViewById(R.id.nested_scroll);
			nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				}
			});

			CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) imageLayout
					.findViewById(R.id.collapsing_toolbar);
			TextView tvCategory = (TextView) imageLayout.findViewById(R.id.tv_title_category);
			TextView tvBrand = (TextView) imageLayout.findViewById(R.id.tv_title1);
			TextView tvDno = (TextView) imageLayout.findViewById(R.id.tv_title2);
			TextView tvStock = (TextView) imageLayout.findViewById(R.id.tv_stock_title);
			TextView tvColor = (TextView) imageLayout.findViewById(R.id.tv_title3);
			TextView tvQty = (TextView) imageLayout.findViewById(R.id.tv_title4);
			TextView tv_brand = (TextView) imageLayout.findViewById(R.id.tv_title5);
			TextView tvPrice = (TextView) imageLayout.findViewById(R.id.tv_title6);
			TextView tv_title7 = (TextView) imageLayout.findViewById(R.id.tv_title7);
			TextView tv_title8 = (TextView) imageLayout.findViewById(R.id.tv_title8);
			TextView tv_title9 = (TextView) imageLayout.findViewById(R.id.tv_title9);
			TextView tv_titleFabric = (TextView) imageLayout.findViewById(R.id.tv_titlefabric);
			TextView tv_title10 = (TextView) imageLayout.findViewById(R.id.tv_title10);
			TextView tv_title11 = (TextView) imageLayout.findViewById(R.id.tv_title11);
			TextView tv_title12 = (TextView) imageLayout.findViewById(R.id.tv_title12);
			Button btnChangeSeller = (Button) imageLayout.findViewById(R.id.btnChangeSeller);
			TextView tv_titleseller = (TextView) imageLayout.findViewById(R.id.tv_titleseller);
			TextView tv_seller = (TextView) imageLayout.findViewById(R.id.tv_seller);
			final TableRow colorLyt = (TableRow) imageLayout.findViewById(R.id.colorLyt);
			priceLyt = (TableRow) imageLayout.findViewById(R.id.priceLyt);
			final ImageView imageMulti1 = (ImageView) imageLayout.findViewById(R.id.image_multi1);
			final ImageView imageMulti2 = (ImageView) imageLayout.findViewById(R.id.image_multi2);
			final ImageView imageMulti3 = (ImageView) imageLayout.findViewById(R.id.image_multi3);
			final ImageView imageMultiv1 = (ImageView) imageLayout.findViewById(R.id.image_multiv1);
			final ImageView imageMultiv2 = (ImageView) imageLayout.findViewById(R.id.image_multiv2);
			final ImageView imageMultiv3 = (ImageView) imageLayout.findViewById(R.id.image_multiv3);
			final ImageView imageMulti4 = (ImageView) imageLayout.findViewById(R.id.image_multi4);
			final ImageView imageMulti5 = (ImageView) imageLayout.findViewById(R.id.image_multi5);
			final ImageView imageMulti6 = (ImageView) imageLayout.findViewById(R.id.image_multi6);
			final LinearLayout linearLayout1 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi1);
			final LinearLayout linearLayout2 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi2);
			final LinearLayout linearLayout3 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi3);
			final LinearLayout linearLayout4 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi4);
			final LinearLayout linearLayout5 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi5);
			final LinearLayout linearLayout6 = (LinearLayout) imageLayout.findViewById(R.id.layout_multi6);
			final LinearLayout linearLayoutv1 = (LinearLayout) imageLayout.findViewById(R.id.layout_multiv1);
			final LinearLayout linearLayoutv2 = (LinearLayout) imageLayout.findViewById(R.id.layout_multiv2);
			final LinearLayout linearLayoutv3 = (LinearLayout) imageLayout.findViewById(R.id.layout_multiv3);
			final LinearLayout linearLayoutParent = (LinearLayout) imageLayout.findViewById(R.id.layout_parent);
			final LinearLayout linearLayoutParentVertical = (LinearLayout) imageLayout.findViewById(R.id.layout_parent_vertical);
			final LinearLayout linearLayoutParentVerticalRight = (LinearLayout) imageLayout.findViewById(R.id.layout_parent_vertical_right);
			// Each thumbnail's tag holds its full image URL and is set when the strip is filled. A
			// tap marks that frame as selected, clears the others, and loads the tag's URL into
			// the main image.
			imageMulti1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
						linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
						linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
						linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
						linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
						linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
						imageLoader.displayImage(imageMulti1.getTag().toString(), imageView, options);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			imageMulti2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
					linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					imageLoader.displayImage(imageMulti2.getTag().toString(), imageView, options);
				}
			});
			imageMulti3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
					linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					imageLoader.displayImage(imageMulti3.getTag().toString(), imageView, options);
				}
			});
			imageMulti4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
					linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					imageLoader.displayImage(imageMulti4.getTag().toString(), imageView, options);
				}
			});
			imageMulti5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
					linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					imageLoader.displayImage(imageMulti5.getTag().toString(), imageView, options);
				}
			});
			imageMulti6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
					linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
					imageLoader.displayImage(imageMulti6.getTag().toString(), imageView, options);
				}
			});
			// The vertical strip has three slots and marks the selection with background colours
			// instead of drawables.
			imageMultiv1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayoutv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
					linearLayoutv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					linearLayoutv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					imageLoader.displayImage(imageMultiv1.getTag().toString(), imageView, options);
				}
			});
			imageMultiv2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayoutv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
					linearLayoutv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					linearLayoutv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					imageLoader.displayImage(imageMultiv2.getTag().toString(), imageView, options);
				}
			});
			imageMultiv3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					linearLayoutv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
					linearLayoutv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					linearLayoutv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
					imageLoader.displayImage(imageMultiv3.getTag().toString(), imageView, options);
				}
			});

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This indexes Constants.productsToDisplay with the page position, so that
					// list must be in the same order as mProductList. Products with extra images
					// open the gallery at the first image.
					if (!Constants.productsToDisplay.get(position).getMultiImageUrl().equalsIgnoreCase("")) {
						Intent intent = new Intent(getActivity(), ImageFullSize.class);
						intent.putExtra("PRODUCTPOS", position);
						intent.putExtra("SELECTEDPOS", 0);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						return;
					}
					loadProductImage();
				}
			});
			nestedScrollView.setSmoothScrollingEnabled(true);
			nestedScrollView.setNestedScrollingEnabled(true);
			// If the font asset fails to load, the error is printed and these views keep the
			// layout's typeface.
			try {

				Typeface tf = Typeface.createFromAsset(UILApplication
						.getAppContext().getAssets(), AppProperty.fontStyle);

				prodItemCode.setTypeface(tf);
				prodStock.setTypeface(tf);
				prodQty.setTypeface(tf);
				prodName.setTypeface(tf);
				prodColor.setTypeface(tf);
				mWatermarkTv.setTypeface(tf);
				prodSize.setTypeface(tf);
				prodPrice.setTypeface(tf);
				prodBrand.setTypeface(tf);
				prodSaleType.setTypeface(tf);
				prodStyle.setTypeface(tf);
				prodFabric.setTypeface(tf);
				outofStockTv.setTypeface(tf);
				prodSetOf.setTypeface(tf);
				prodPacking.setTypeface(tf);
				prodDescription.setTypeface(tf);
				prodCategoryName.setTypeface(tf);
				viewVideoTv.setTypeface(tf);
				GSTTv.setTypeface(tf);
				HSNTv.setTypeface(tf);
				tvCategory.setTypeface(tf);
				tvColor.setTypeface(tf);
				tvBrand.setTypeface(tf);
				tvPrice.setTypeface(tf);
				tvDno.setTypeface(tf);
				tv_brand.setTypeface(tf);
				tvQty.setTypeface(tf);
				tv_title7.setTypeface(tf);
				tv_title8.setTypeface(tf);
				tv_titleFabric.setTypeface(tf);
				tv_title9.setTypeface(tf);
				tv_title10.setTypeface(tf);
				tv_title11.setTypeface(tf);
				tv_title12.setTypeface(tf);
				tv_titleseller.setTypeface(tf);
				tv_seller.setTypeface(tf);
				tvStock.setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}

			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			// Listeners created below capture p, so they act on this page's product, not on the
			// visible one.
			final Product p = mProductList.get(position);


			if (ClientConfig.showPinterestView) {
				mShareDownloadLyt.setVisibility(View.VISIBLE);
				if (AppProperty.pinterest_share) {
					mShareLyt.setVisibility(View.VISIBLE);
				}
				if (AppProperty.pinterest_download) {
					mDownloadLyt.setVisibility(View.VISIBLE);
				}
				// The attachment counts as missing when its id is null, blank, or the literal text
				// "null" in any case.
				if (p.getAttachment() != null && p.getAttachment().getId() != null && !p.getAttachment().getId().equalsIgnoreCase("null") && !p.getAttachment().getId().trim().isEmpty()) {
					mAttachmentLyt.setVisibility(View.VISIBLE);
					mView_attachment_lyt.setVisibility(View.VISIBLE);
				} else {
					mAttachmentLyt.setVisibility(View.GONE);
				}
			}

			// The attachment download control follows pinterest_download alone, whether or not the
			// Pinterest view is shown.
			if (AppProperty.pinterest_download) {
				mDownload_attachment_lyt.setVisibility(View.VISIBLE);
			} else {
				mDownload_attachment_lyt.setVisibility(View.GONE);
			}

			// Tapping the price opens the cart flow only when both the store option and the
			// enquiry option are 0.
			if (mStoreOption == 0 && mEnquiryOption == 0) {
				priceLyt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setOf = 1;
						replaceQty = false;
						selectedProductId = p.getProductId();
						String saleType = p.getSaleType();
						isSet = (saleType.equalsIgnoreCase("All") || saleType
								.equalsIgnoreCase("Set") || saleType
								.equalsIgnoreCase("1"));
						if (Constants.productData.get(p.getProductId()) != null) {
							setOf = Constants.productData.get(p.getProductId())
									.size();
						}
						if (AppProperty.orderedCart.get(selectedProductId) != null) {
							showDialog();
						} else {
							showQuantitySelectorDialog();
						}

					}
				});
			}

			mShareIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					shareProduct(p);
				}
			});

			mDownloadIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no connection, nothing is downloaded and a message is shown instead.
					if (wsObj.isOnline()) {
						new DownloadImageFromURL().execute(p.getImageURL(), "image");

					} else {
						wsObj.displayMessage(mTVDeliveryCharge,
								MessageList.msgNoInternetConn,
								Toast.LENGTH_SHORT);
					}
				}
			});

			mAttachmentIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (wsObj.isOnline()) {
						// With an attachment id of 42, the request path ends in
						// "/DownloadAttachment?attachmentId=42". The stored file name is passed
						// along as the second argument.
						new DownloadFileFromURL().execute(ClientConfig.REST_HOSTNAME
								+ ClientConfig.merchantPath
								+ "/DownloadAttachment?attachmentId=" + p.getAttachment().getId(), p.getAttachment().getFilename(), "attachment");

					} else {
						wsObj.displayMessage(mTVDeliveryCharge,
								MessageList.msgNoInternetConn,
								Toast.LENGTH_SHORT);
					}
				}
			});

			mFavouriteIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					albumDialog(String.valueOf(p.getProductId()));
				}
			});

			// The watermark uses the buyer name first, then the company name, then the phone
			// number. If all three are empty, the layout's own text stays.
			if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
				mWatermarkTv.setVisibility(View.VISIBLE);
				mWatermarkTv.bringToFront();
				try {
					if (AppProperty.buyerName != null
							&& !AppProperty.buyerName.equalsIgnoreCase("")) {
						mWatermarkTv.setText(AppProperty.buyerName);
					} else if (AppProperty.buyercompanyName != null
							&& !AppProperty.buyercompanyName
							.equalsIgnoreCase("")) {
						mWatermarkTv.setText(AppProperty.buyercompanyName);
					} else if (AppProperty.buyerphone != null
							&& !AppProperty.buyerphone.equalsIgnoreCase("")) {
						mWatermarkTv.setText(AppProperty.buyerphone);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
				mWatermarkTv.setVisibility(View.VISIBLE);
				mWatermarkTv.bringToFront();
				mWatermarkTv.setText(getString(R.string.watermark_text));
			}

			try {
				// Sellers are looked up by product name, not by id. The change-seller button
				// appears only when more than one seller is listed.
				if (AppProperty.sellersForProduct.get(p.getName()) != null) {
					if (ClientConfig.hideSellerInfo) {
						tv_seller.setVisibility(View.GONE);
						tv_titleseller.setVisibility(View.GONE);
						btnChangeSeller.setVisibility(View.GONE);
					} else {
						try {
							tableRowSeller.setVisibility(View.VISIBLE);
							tv_seller.setText(p.getSellerName().trim());

							tv_seller.setVisibility(View.VISIBLE);
							tv_titleseller.setVisibility(View.VISIBLE);
							if (AppProperty.sellersForProduct.get(p.getName())
									.size() > 1) {
								btnChangeSeller.setVisibility(View.VISIBLE);
							} else {
								btnChangeSeller.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							tv_seller.setVisibility(View.GONE);
							tv_titleseller.setVisibility(View.GONE);
							btnChangeSeller.setVisibility(View.GONE);
						}
					}
				} else {
					tv_seller.setVisibility(View.GONE);
					tv_titleseller.setVisibility(View.GONE);
					btnChangeSeller.setVisibility(View.GONE);
					tableRowSeller.setVisibility(View.GONE);
				}

				// When the seller-name feature is on, the company name replaces the seller text
				// and shows the row, even if hideSellerInfo hid it above.
				if (UILApplication.getAppFeatures().isShow_seller_name() && p.getSellerCompanyName() != null && !p.getSellerCompanyName().isEmpty()) {
					tv_seller.setText(p.getSellerCompanyName().trim());
					tv_seller.setVisibility(View.VISIBLE);
					tv_titleseller.setVisibility(View.VISIBLE);
					tableRowSeller.setVisibility(View.VISIBLE);
				}

				btnChangeSeller.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showSellerSelection(position);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception in this block skips every row still to be filled after it. Those rows
			// keep whatever visibility the layout gave them.
			try {
				// One merchant path gets a text link instead of a video thumbnail. Both the
				// thumbnail and the text open p.getVideoUrl().
				if (p.getVideoUrl() != null
						&& !p.getVideoUrl().equalsIgnoreCase("")) {
					if (!ClientConfig.merchantPath
							.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
						imageLoader.displayImage(
								Util.getYoutubeThumnail(p.getVideoUrl()),
								video_link, options);
						video_link_layout.setVisibility(View.VISIBLE);
					} else {
						viewVideoTv.setVisibility(View.VISIBLE);
					}
				} else {
					video_link_layout.setVisibility(View.GONE);
					viewVideoTv.setVisibility(View.GONE);
				}
				if (ClientConfig.applyTax) {
					if (p.getGST() != null && !p.getGST().equalsIgnoreCase("")) {
						// The "inclusive" suffix is added only when GST is deducted while creating
						// the order and the inclusive message feature is on.
						if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER && Util.hasFeatureShow(getString(R.string.show_inclusive_message))) {
							GSTTv.setText(String.format("%s %s", p.getGST(),
									getString(R.string.inclusive)));
						} else {
							GSTTv.setText(p.getGST());
						}

						tableGST.setVisibility(View.VISIBLE);
					} else {
						tableGST.setVisibility(View.GONE);
					}
				} else {
					tableGST.setVisibility(View.GONE);
				}
				if (p.getHSNCode() != null && !p.getHSNCode().equalsIgnoreCase("")) {
					HSNTv.setText(p.getHSNCode());
					tableHsn.setVisibility(View.VISIBLE);
				} else {
					tableHsn.setVisibility(View.GONE);
				}

				video_link.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Util.performForLink(p.getVideoUrl(), getActivity());
					}
				});

				viewVideoTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Util.performForLink(p.getVideoUrl(), getActivity());
					}
				});

				if (p.getItemCode().equals("")) {
					tableRowItemCode.setVisibility(View.GONE);
				} else {
					tableRowItemCode.setVisibility(View.VISIBLE);
					prodItemCode.setText(p.getItemCode());
				}
				prodQty.setText(p.getProductQty());
				prodName.setText(p.getName());
				if (ClientConfig.merchantPath
						.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
					if (Constants.productData.get(p.getProductId()) != null
							&& Constants.productData.get(p.getProductId()).size() > 1) {
						orderedQtyLyt.setVisibility(View.VISIBLE);
					} else {
						orderedQtyLyt.setVisibility(View.GONE);
					}

				}
				if (p.getBrand().equals("")) {
					tableRowBrand.setVisibility(View.GONE);
				} else {
					tableRowBrand.setVisibility(View.VISIBLE);
					prodBrand.setText(p.getBrand());
				}

				if (ClientConfig.merchantPath
						.equalsIgnoreCase("OMMOULDING")) {
					sizeLyt.setVisibility(View.GONE);
					mPerroundTv.setText(String.valueOf(p.getPerRound()));
					if (Constants.productData.get(p.getProductId()) != null) {
						if (Constants.productData.get(p.getProductId()).size() == 1) {
							String size = Constants.productData.get(p.getProductId())
									.get(0).getSizeUnit();
							String sizeValue = Constants.productData.get(p.getProductId())
									.get(0).getSizeUnitValue();
							if ((size != null && !size.equals(""))
									|| (sizeValue != null && !sizeValue.equals(""))) {
								mTableUnit.setVisibility(View.VISIBLE);
								// For this merchant path, the value and unit are joined with no
								// space, for example "12" and "mm" give "12mm". The size row below
								// uses a space and gives "12 mm".
								mUnitTv.setText(String.format("%s%s", sizeValue, size));
							} else {
								mTableUnit.setVisibility(View.GONE);
							}
						}
					} else {
						mTableUnit.setVisibility(View.GONE);
					}
					if (p.getMinQuantity() == 0) {
						mTableMinQty.setVisibility(View.GONE);
					} else {
						mTableMinQty.setVisibility(View.VISIBLE);
						mMinQtyTv.setText(String.valueOf(p.getMinQuantity()));
					}
					if (p.getMultiplexer() == 0) {
						mTableMultiPlexer.setVisibility(View.GONE);
					} else {
						mTableMultiPlexer.setVisibility(View.VISIBLE);
						mMultiPlexerTv.setText(String.valueOf(p.getMultiplexer()));
					}
					if ((p.getVideoUrl().isEmpty())) {
						mTableVideoUrl.setVisibility(View.GONE);
					} else {
						mTableVideoUrl.setVisibility(View.VISIBLE);
						mVideoUrlTv.setText(String.valueOf(p.getVideoUrl()));
					}
				}
				if (ClientConfig.showsaleType && !p.getSaleType().equals("")) {
					tableRowSaleType.setVisibility(View.VISIBLE);
					prodSaleType.setText(p.getSaleType());
				} else {
					tableRowSaleType.setVisibility(View.GONE);
				}
				if (p.getStyle().equals("")) {
					tableRowStyle.setVisibility(View.GONE);
				} else {
					tableRowStyle.setVisibility(View.VISIBLE);
					prodStyle.setText(p.getStyle());
				}
				if (p.getFabric().equals("")) {
					tableRowFabricLyt.setVisibility(View.GONE);
				} else {
					tableRowFabricLyt.setVisibility(View.VISIBLE);
					prodFabric.setText(p.getFabric());
				}

				// multiImageUrl is a comma-separated list of paths relative to FILES_HOSTNAME +
				// merchantPath + "/". Slot 1 always shows the main product image, and list entries
				// fill slots 2 to 6. For "a.jpg,b.jpg", slots 1 to 3 show. Entries beyond the
				// fifth are ignored, and the vertical strip only has room for the main image plus
				// two entries.
				try {
					String multiUrl = mProductList.get(position).getMultiImageUrl();
					if (!multiUrl.equalsIgnoreCase("")) {
						String URL = ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/";
						String[] urls = multiUrl.split(",");
						try {
							// A string made only of commas splits into an empty array, and that is
							// the case the else branch handles.
							if (urls.length > 0) {
								linearLayoutParent.setVisibility(View.VISIBLE);
								linearLayoutParentVertical.setVisibility(View.GONE);
								linearLayoutParentVerticalRight.setVisibility(View.GONE);
							} else {
								linearLayoutParent.setVisibility(View.GONE);
								linearLayoutParentVertical.setVisibility(View.GONE);
								linearLayoutParentVerticalRight.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						for (int i = 0; i < urls.length; i++) {
							if (i == 0) {
								linearLayout1.setVisibility(View.VISIBLE);
								linearLayoutv1.setVisibility(View.VISIBLE);
								imageLoader.displayImage(p.getImageURL(), imageMulti1, options);
								imageLoader.displayImage(p.getImageURL(), imageMultiv1, options);
								imageMulti1.setTag(p.getImageURL());
								imageMultiv1.setTag(p.getImageURL());
								linearLayout2.setVisibility(View.VISIBLE);
								linearLayoutv2.setVisibility(View.VISIBLE);
								imageLoader.displayImage(URL + urls[i], imageMulti2, options);
								imageLoader.displayImage(URL + urls[i], imageMultiv2, options);
								imageMulti2.setTag(URL + urls[i]);
								imageMultiv2.setTag(URL + urls[i]);
								linearLayout1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
								linearLayout2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
								linearLayout3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
								linearLayout4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
								linearLayout5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
								linearLayout6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
							} else if (i == 1) {
								linearLayout3.setVisibility(View.VISIBLE);
								linearLayoutv3.setVisibility(View.VISIBLE);
								imageLoader.displayImage(URL + urls[i], imageMulti3, options);
								imageLoader.displayImage(URL + urls[i], imageMultiv3, options);
								imageMulti3.setTag(URL + urls[i]);
								imageMultiv3.setTag(URL + urls[i]);
							} else if (i == 2) {
								linearLayout4.setVisibility(View.VISIBLE);
								imageLoader.displayImage(URL + urls[i], imageMulti4, options);
								imageMulti4.setTag(URL + urls[i]);
							} else if (i == 3) {
								linearLayout5.setVisibility(View.VISIBLE);
								imageLoader.displayImage(URL + urls[i], imageMulti5, options);
								imageMulti5.setTag(URL + urls[i]);
							} else if (i == 4) {
								linearLayout6.setVisibility(View.VISIBLE);
								imageLoader.displayImage(URL + urls[i], imageMulti6, options);
								imageMulti6.setTag(URL + urls[i]);
							}
						}
					} else {
						linearLayoutParentVertical.setVisibility(View.GONE);
						linearLayoutParentVerticalRight.setVisibility(View.GONE);
						linearLayoutParent.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// "Set of" shows the variant count only when the sale type is exactly "1" and
					// there is more than one variant.
					if (p.getSaleType().equals("1")) {
						if (Constants.productData.get(p.getProductId()) != null
								&& Constants.productData.get(p.getProductId()).size() > 1) {
							prodSetOf.setText(String.format("%d",
									Constants.productData.get(p.getProductId())
											.size()));
							tableRowSetOf.setVisibility(View.VISIBLE);
						} else {
							tableRowSetOf.setVisibility(View.GONE);
						}
					} else {
						tableRowSetOf.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					tableRowSetOf.setVisibility(View.GONE);
				}
				// A packing of "0" is treated the same as no packing.
				if (p.getPacking().equals("") || p.getPacking().equals("0")) {
					tableRowPacking.setVisibility(View.GONE);
				} else {
					tableRowPacking.setVisibility(View.VISIBLE);
					prodPacking.setText(p.getPacking());
				}
				if (p.getDescription().equals("")) {
					tableRowDescription.setVisibility(View.GONE);
				} else {
					tableRowDescription.setVisibility(View.VISIBLE);
					prodDescription.setText(p.getDescription());
					// The plain text set just above is replaced right away by the HTML-rendered
					// description.
					Spanned htmlAsSpanned = Html.fromHtml(p.getDescription());
					prodDescription.setText(htmlAsSpanned);
				}

				prodCategoryName.setText(p.getCategory());

				// The size row starts hidden. Only the single-variant, selected-size and
				// available-sizes cases below can show it.
				sizeLyt.setVisibility(View.GONE);
				if (Constants.productData.get(p.getProductId()) != null) {
					if (Constants.productData.get(p.getProductId()).size() == 1) {
						String size = Constants.productData.get(p.getProductId())
								.get(0).getSizeUnit();
						String sizeValue = Constants.productData.get(p.getProductId())
								.get(0).getSizeUnitValue();
						if ((size != null && !size.equals(""))
								|| (sizeValue != null && !sizeValue.equals(""))) {
							if (!Util.hasFeatureShow(UILApplication
									.getAppContext()
									.getString(R.string.show_size_color_checkbox))) {
								sizeLyt.setVisibility(View.VISIBLE);
								sizeScrollLyt.setVisibility(View.GONE);
							} else {
								sizeScrollLyt.setVisibility(View.VISIBLE);
								addMultiSizeField(p.getAvlSizes());
								sizeLyt.setVisibility(View.GONE);
							}
							prodSize.setText(String.format("%s %s", sizeValue,
									size));
						} else {
							sizeLyt.setVisibility(View.GONE);
						}
					} else {
						if (AppProperty.orderedCart.get(p.getProductId()) != null) {
							if (p.getSelSize() != null && !p.getSelSize().equals("")) {
								// tv_brand here is the title beside prodSize, so this changes the
								// size row's label.
								tv_brand.setText("Sel Size");
								prodSize.setText(p.getSelSize());
								if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_color_checkbox))) {
									sizeLyt.setVisibility(View.VISIBLE);
									sizeScrollLyt.setVisibility(View.GONE);
								} else {
									sizeScrollLyt.setVisibility(View.VISIBLE);
									addMultiSizeField(p.getAvlSizes());
									sizeLyt.setVisibility(View.GONE);
								}
							} else {
								sizeLyt.setVisibility(View.GONE);
							}
						} else {
							String avlSizes = p.getAvlSizes();
							if (avlSizes != null) {
								// The sizes count as empty when nothing is left after removing
								// spaces and '|' separators. For example, " | | " hides the row.
								if (avlSizes.trim().replaceAll(" ", "").trim().replaceAll("\\|", "").trim().isEmpty()) {
									sizeLyt.setVisibility(View.GONE);
								} else {
									tv_brand.setText("Avl Size");
									prodSize.setText(p.getAvlSizes());
									if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
										sizeLyt.setVisibility(View.VISIBLE);
										sizeScrollLyt.setVisibility(View.GONE);
									} else {
										if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_color_checkbox))) {
											addMultiSizeField(p.getAvlSizes());
											sizeScrollLyt.setVisibility(View.VISIBLE);
											sizeLyt.setVisibility(View.GONE);
										}
										// In this branch sizeLyt always ends up hidden. Only the
										// checkbox strip can show the sizes.
										sizeLyt.setVisibility(View.GONE);
									}
								}
							} else {
								sizeLyt.setVisibility(View.GONE);
							}
						}
					}

					if (Constants.productData.get(p.getProductId()).size() == 1) {
						String color = Constants.productData.get(p.getProductId())
								.get(0).getColor();
						if (color != null && !color.equals("")) {
							colorLyt.setVisibility(View.VISIBLE);
							prodColor.setText(color);
						} else {
							colorLyt.setVisibility(View.GONE);
						}
					} else {
						if (AppProperty.orderedCart.get(p.getProductId()) != null) {
							if (p.getSelColor() != null && !p.getSelColor().equals("")) {
								colorLyt.setVisibility(View.VISIBLE);
								tvColor.setText("Sel Color");
								prodColor.setText(p.getSelColor());
							} else {
								colorLyt.setVisibility(View.GONE);
							}
						} else {
							String avlColors = p.getAvlColors();
							if (avlColors != null) {
								if (avlColors.trim().replaceAll(" ", "").trim().replaceAll("\\|", "").trim().isEmpty()) {
									colorLyt.setVisibility(View.GONE);
								} else {
									// The available colours text is filled in either way, but the
									// row is visible only for one merchant path.
									if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
										colorLyt.setVisibility(View.VISIBLE);
									} else {
										colorLyt.setVisibility(View.GONE);
									}
									tvColor.setText("Avl Color");
									prodColor.setText(p.getAvlColors());
								}
							} else {
								colorLyt.setVisibility(View.GONE);
							}
						}
					}
					// INVISIBLE keeps the row's space in the layout, unlike GONE.
					priceLyt.setVisibility(View.INVISIBLE);

					if (Constants.productData.get(p.getProductId()).size() == 1) {
						String price = Util.formater.format(Constants.productData
								.get(p.getProductId()).get(0).getPrice1());
						String unit = Constants.productData.get(p.getProductId())
								.get(0).getSizeUnit();

						// A formatted price of "0", "0.0" or "0.00" counts as no price.
						if (!price.trim().equals("") && !price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
							priceLyt.setVisibility(View.VISIBLE);
							// The unit is appended after a slash for this merchant path, for
							// example "250" and "ft" give "250 / ft".
							if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING") && !unit.isEmpty()) {
								price = String.format("%s / %s", price, unit);
							}
							prodPrice.setText(String
									.format("%s%s", mCurrency, price));
						} else {
							priceLyt.setVisibility(View.INVISIBLE);
						}

						// buyerStockVisibility is a string, compared with "true" in any case.
						if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
							if (ClientConfig.enablestockModule) {
								double stock = Constants.productData
										.get(p.getProductId()).get(0)
										.getAvailableStock();
								if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
									// A showStockIn of "qty" shows the number. Any other value
									// shows the coloured thumbnail.
									if (AppProperty.showStockIn.equalsIgnoreCase("qty")) {
										prodStock.setVisibility(View.VISIBLE);
										productStockThumnail.setVisibility(View.GONE);
									} else {
										productStockThumnail.setVisibility(View.VISIBLE);
										prodStock.setVisibility(View.GONE);
									}
									setStockTextColor(stock, productStockThumnail, prodStock);
								} else {
									prodStock.setVisibility(View.VISIBLE);
									productStockThumnail.setVisibility(View.GONE);
								}
								try {
									if (Constants.productsToDisplay.get(position).isShowStockOnlyBelowWarning()) {
										int stockLimit = Constants.productData.get(p.getProductId()).get(0).getStockLimitWarning();
										// When showStockOnlyBelowWarning is set, stock appears
										// only at or below the warning limit. With a limit of 10,
										// a stock of 7 shows "7" and a stock of 12 hides the row.
										// The cast truncates, so 7.9 shows as "7".
										if (stock <= stockLimit) {
											tableRowStock.setVisibility(View.VISIBLE);
											prodStock.setText(String.valueOf((int) stock));
										} else {
											tableRowStock.setVisibility(View.GONE);
										}
									} else {
										prodStock.setText(String.valueOf((int) stock));
										tableRowStock.setVisibility(View.VISIBLE);
									}
								} catch (Exception ex) {
									tableRowStock.setVisibility(View.GONE);
									ex.printStackTrace();
								}
							} else {
								double stock = Constants.productData.get(p.getProductId())
										.get(0).getAvailableStock();
								prodStock.setText(String.valueOf((int) stock));
								tableRowStock.setVisibility(View.VISIBLE);
							}
						} else {
							tableRowStock.setVisibility(View.GONE);
						}
						// For hidden categories, or any category whose name contains the catalogue
						// string, the ordered quantity, GST, HSN and stock rows are hidden,
						// whatever was decided above.
						if (ClientConfig.categories_hide.contains(AppProperty.selCat.toLowerCase().toLowerCase()) || (AppProperty.selCat.toLowerCase().contains(getString(R.string.catalogue).toLowerCase()))) {
							orderedQtyLyt.setVisibility(View.GONE);
							tableGST.setVisibility(View.GONE);
							tableHsn.setVisibility(View.GONE);
							tableRowStock.setVisibility(View.GONE);
						}

						if (ClientConfig.enablestockModule) {
							// Stock at zero or below is labelled out of stock, but only when the
							// stock module is on.
							if (Constants.productData.get(p.getProductId()).get(0).getAvailableStock() <= 0) {
								outofStockTv.setText(getString(R.string.out_of_stock));
								outofStockTv.setVisibility(View.VISIBLE);
							} else {
								outofStockTv.setVisibility(View.GONE);
							}
						} else {
							outofStockTv.setVisibility(View.GONE);
						}

					} else {
						String price = p.getPriceToShow();
						String unit = Constants.productData.get(p.getProductId())
								.get(0).getSizeUnit();

						// For a price of "Multiple", the first variant's price is shown followed
						// by a green "More". If that price is zero, the row is hidden instead.
						if (price.equalsIgnoreCase("Multiple")) {
							String more = "<font color='#32CD32'>More</font>";
							priceLyt.setVisibility(View.VISIBLE);
							String priceCheck = Util.formater.format(Constants.productData.get(p.getProductId()).get(0).getPrice1());
							if (!priceCheck.trim().equals("") && !priceCheck.equals("0") && !priceCheck.equals("0.0") && !priceCheck.equals("0.00")) {
								prodPrice.setText(Html.fromHtml(mCurrency + priceCheck + " " + more));
							} else {
								priceLyt.setVisibility(View.INVISIBLE);
							}
						} else if (price.equals("")) {
							priceLyt.setVisibility(View.INVISIBLE);
						} else {
							if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING") && !unit.isEmpty()) {
								price = String.format("%s / %s", price, unit);
							}
							prodPrice.setText(mCurrency + price);
							priceLyt.setVisibility(View.VISIBLE);
						}
					}

					// This last check overrides every price visibility set above. The row shows
					// only when showPrice is on and the displayed text is not just the currency
					// symbol or a zero. For example, a currency symbol followed by an empty price
					// leaves only the symbol, so the row is hidden.
					if (AppProperty.showPrice
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase(getString(R.string.Rs))
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase(getString(R.string.USD))
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase("0")
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase("0.0")
							&& !prodPrice.getText().toString().trim()
							.equalsIgnoreCase("0.00")) {
						priceLyt.setVisibility(View.VISIBLE);
					} else {
						priceLyt.setVisibility(View.INVISIBLE);
					}
				} else {
					sizeLyt.setVisibility(View.GONE);
					colorLyt.setVisibility(View.GONE);
					priceLyt.setVisibility(View.INVISIBLE);
					tableRowStock.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The spinner shows while the main image loads and is hidden on completion or on any
			// kind of failure. Every failure type falls through to the same branch.
			if (ClientConfig.showGridImage) {
				mAppBarLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(p.getImageURL(), imageView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								if (spinner != null) {
									spinner.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
								switch (failReason.getType()) {
									case IO_ERROR:
									case DECODING_ERROR:
									case NETWORK_DENIED:
									case OUT_OF_MEMORY:

									case UNKNOWN:
									default:
										if (spinner != null) {
											spinner.setVisibility(View.GONE);
										}
										break;
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {
								if (spinner != null) {
									spinner.setVisibility(View.GONE);
								}
							}
						});
			} else {
				mAppBarLayout.setVisibility(View.GONE);
			}
			// currpos records the last page built. Because neighbouring pages are built too, this
			// can be a page next to the visible one.
			currpos = position;

			try {
				// If adding the page fails, the error is printed and the page is still returned as
				// the pager key.
				view.addView(imageLayout, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String additionalDetails = p.getAdditionalDetails();
				// Three merchant paths use the "Fila" parsers, which also read the variant's own
				// details. All other paths use the generic parser.
				if (p.getAdditionalDetails() != null) {
					if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt") || ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES") || ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
						try {
							additionalDetailsFila(additionalDetails);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// mDataPosition must be a valid index into this product's variant
							// list. If it is past the end, the lookup throws, the error is
							// printed, and the variant details are skipped.
							if (Constants.productData.get(p.getProductId()) != null && Constants.productData.get(p.getProductId()).get(mDataPosition) != null) {
								String dataAdditionalDetails = Constants.productData.get(p.getProductId()).get(mDataPosition).getAdditionalDetails();
								if (dataAdditionalDetails != null && !dataAdditionalDetails.isEmpty()) {
									try {
										additionalDataDetailsFila(dataAdditionalDetails);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							additionalDetails(additionalDetails);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					tableAdditionalDetails.setVisibility(View.GONE);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (Constants.productData.get(p.getProductId()) != null) {
				if (Constants.productData.get(p.getProductId()).size() > 1) {
					// The list is copied so the adapter does not hold the shared Constants list
					// itself, but the ProductData objects are still shared.
					tempProductInfo = new ArrayList<>(Constants.productData.get(p.getProductId()));
					multiSizeAdapter.setData(tempProductInfo);
					mMultiProductLayout.setVisibility(View.VISIBLE);
				} else {
					if (Constants.productData.get(p.getProductId()).size() == 1) {
						String dataAdditionalDetails = Constants.productData.get(p.getProductId()).get(0).getAdditionalDetails();
						if (Constants.productData.get(p.getProductId()).size() == 1 && dataAdditionalDetails != null && !dataAdditionalDetails.isEmpty()) {
							tableAdditionalDetailsData.setVisibility(View.VISIBLE);
							if (!ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
								try {
									additionalDataDetails(dataAdditionalDetails);
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception e2) {
										e2.printStackTrace();
									}
								}
							}
						} else {
							tableAdditionalDetailsData.setVisibility(View.GONE);
						}
					}
					mMultiProductLayout.setVisibility(View.GONE);
				}
			} else {
				mMultiProductLayout.setVisibility(View.GONE);
			}
			// This feature flag has the final say. When it is off, the variant strip stays hidden
			// even for products with several variants.
			if (!Util.hasFeature(getString(R.string.show_size_color_bottom_lyt))) {
				mMultiProductLayout.setVisibility(View.GONE);
			}
			return imageLayout;
		}
	}

}

package com.pellaro.digitalcatalogue.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Map;

/**
 * Product pager screen that keeps the quantity field, cart totals and merchant-specific detail
 * rows in step with the selected product.
 */
public class ImagePagerFragment extends Fragment implements View.OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Static, so every instance of this fragment shares this pager and the static views below.
	 */
	public static ViewPager pager;

	private static WebServices wsObj = new WebServices();

	private ArrayList<Product> mProductList;

	private Context mContext;
	private TextView prodCategoryName;

	static EditText etQtyText;
	private static TextView mTVTotalCount;
	private static TextView mTVTotalAmount;
	private static TextView mTVDeliveryCharge;

	private ImagePagerAdapter pagerAdapter;

    private String mCurrency="";

	private TableRow tableRowCategory, tableRowStyle, tableRowSetOf, tableRowFabricLyt,
			tableRowBrand, tableRowPacking, tableRowSaleType;

	private TableRow sizeLyt;

	private DatabaseHelper dbHelper;

	/**
	 * The key used with productData, orderedCart and productsnew by the single-product methods.
	 * Being static, it is shared by every instance.
	 */
	static int selectedProductId = 0;

	public void showBottomLayoutSingle() {
		// A product with no variant data or exactly one entry in productData uses the single-size
		// layout, with its quantity taken from the cart. Any larger variant set switches to the
		// multi-size layout.
		if((Constants.productData.get(selectedProductId)==null || Constants.productData.get(selectedProductId).size()==0)
                || Constants.productData.get(selectedProductId).size()==1)
        {
            if(AppProperty.orderedCart.get(selectedProductId)!=null
                && AppProperty.orderedCart.get(selectedProductId).getCarts()!=null
                && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0)!=null ){

                // In single-size mode the first cart line holds the whole quantity for this
                // product.
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts()
                        .get(0).getCartQty());
            }else {
                etQtyText.setText("0");
            }
            showSingleSizeLyt();
        }else {
            hideSingleSizeLyt();
            try {
                // In multi-size mode the quantity field is seeded with the current page's
                // multiplexer, for example 6. If that value is 0 or below, or the lookup throws,
                // the field shows "0".
                if (mProductList.get(pager.getCurrentItem()).getMultiplexer() > 0) {
                    etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                } else {
                    etQtyText.setText("0");
                }
            }catch (Exception e){
                etQtyText.setText("0");
                e.printStackTrace();
            }
        }

    }

	public void checkIsStockRequest()
	{
		// INVISIBLE hides the block but keeps its space in the layout.
		if (ClientConfig.createQuoteStockRequest) {
			lytData.setVisibility(View.INVISIBLE);
		}
		else {
			lytData.setVisibility(View.VISIBLE);
		}
	}

	public void resetProductQty()
	{
		for(int i=0;i< Constants.productsnew.size();i++)
		{
			// Matching is by product id, not by map position. The first match is reset and stored
			// back under selectedProductId.
			Product mProduct=(Product) Constants.productsnew.values().toArray()[i];
			if(mProduct.getProductId()==selectedProductId)
			{
				mProduct.setProductQty("0");
				Constants.productsnew.put(selectedProductId,mProduct);
				break;
			}
		}

		for(int i=0; i< mProductList.size(); i++)
		{
			Product mProduct=mProductList.get(i);
			if(mProduct.getProductId()==selectedProductId)
			{
				mProduct.setProductQty("0");
				mProductList.set(i,mProduct);
				break;
			}
		}
	}

	/**
	 * Recomputes both totals from scratch. The amount sums qty times price over every cart line of
	 * every product: a line with qty "3" at price "12.50" adds 37.5. The count comes from
	 * QueryCartFragment.itemData rather than from orderedCart.
	 */
	public void countData() {
		int totalCount=0;
		float totalAmount=0;
		for(int j = 0 ; j < AppProperty.orderedCart.size(); j++)
		{
			int key =AppProperty.orderedCart.keyAt(j);

			OrderedCart orderedCart=AppProperty.orderedCart.get(key);

			for(Cart cart : orderedCart.getCarts())
			{
				// A blank price is written back into the cart as "0.00", so the change outlives
				// this call. A quantity that doesn't parse throws from here, because only the
				// delivery block below catches NumberFormatException.
				if(cart.getCartPrice1()==null || cart.getCartPrice1().equals(""))
					cart.setCartPrice1("0.00");
				totalAmount=totalAmount+(Integer.parseInt(cart.getCartQty())*
						Float.parseFloat(cart.getCartPrice1()));
			}
		}

		for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
			totalCount = totalCount + Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
		}

		mTVTotalCount.setText(String.valueOf(totalCount));
		mTVTotalAmount.setText(String.valueOf(Util.formater.format(totalAmount)));

		// These shared totals carry the same formatted strings as the labels, so other screens
		// read matching values.
		AppProperty.total_count= String.valueOf(totalCount);
		AppProperty.total_amount= String.valueOf(Util.formater.format(totalAmount));

		try {
			if (ClientConfig.calculateDeliveryCharge) {
				deliveryLyt.setVisibility(View.VISIBLE);
				mTVDeliveryCharge.setVisibility(View.VISIBLE);
				CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
			} else {
				deliveryLyt.setVisibility(View.GONE);
				mTVDeliveryCharge.setVisibility(View.GONE);
			}
		} catch (NumberFormatException ae) {
			ae.printStackTrace();
		}
	}
	/**
	 * The parameter shadows the static selectedProductId, so callers can remove any product.
	 */
	public void removeFromDB(int selectedProductId) {

		try {
			// Cart rows in the database are keyed by the product id as a string.
			dbHelper.deleteSingleItem("" + selectedProductId);
		} catch (Exception ae) {
			ae.printStackTrace();
		}
	}

	public void refreshAdapter() {
		pagerAdapter.notifyDataSetChanged();
	}
	public void showSellerSelection(int position) {
		BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position",position);
		// Tells the bottom sheet that this pager opened it, so position refers to mProductList.
		bundle.putString("from","pager");
		bottomSheetFragment.setArguments(bundle);
		bottomSheetFragment.show(MainActivity.mainActivity.getSupportFragmentManager(), bottomSheetFragment.getTag());
	}

	private void setStockTextColor(double qty, TextView productStockThumnail,TextView prodStock)
	{
		// Nothing changes unless the stock thumbnail feature is on. "qty" mode shows the numeric
		// stock text instead of the coloured thumbnail.
		if(UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
			if (AppProperty.showStockIn.equalsIgnoreCase("qty")) {
				prodStock.setVisibility(View.VISIBLE);
				productStockThumnail.setVisibility(View.GONE);
			} else {
				productStockThumnail.setVisibility(View.VISIBLE);
				prodStock.setVisibility(View.GONE);
			}

			// Stock thresholds: 5 or more is green, above 0 up to 4 is yellow, anything else is
			// red. Because qty is a double, a value such as 4.5 matches neither of the first two
			// tests and shows red.
			if (qty >= 5)
				productStockThumnail.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_green));
			else if (qty > 0 && qty <= 4)
				productStockThumnail.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_yellow));
			else
				productStockThumnail.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_red));
		}
	}

	   /*Show product availability dialog*/
    private void productAvailabilityDialog(final int position){

        final Dialog availabilityDialog;
        // The Material light dialog theme exists only from Lollipop onward, so older devices get
        // the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            availabilityDialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        }else {
			availabilityDialog = new Dialog(getActivity());
        }

		// Not cancelable, so the dialog closes only through the cancel button or a valid
		// submission.
		availabilityDialog.setCancelable(false);
		availabilityDialog.setTitle(getString(R.string.check_availability));
		availabilityDialog.setContentView(R.layout.dialog_product_availability_check);

		final EditText pincode_edt = (EditText) availabilityDialog.findViewById(R.id.pincode_edt);
		Button cancel_btn=(Button)availabilityDialog.findViewById(R.id.cancel_btn);
		Button availability_btn=(Button)availabilityDialog.findViewById(R.id.check_availability_btn);
		final Dialog dialog1=availabilityDialog;
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		availability_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pincode = pincode_edt.getText().toString().trim();
				// The pincode must be exactly 6 characters after trimming. Its characters are not
				// checked to be digits.
				if(!pincode.isEmpty() && pincode.length()==6) {
					// The product is read when the button is pressed, using the position captured
					// when the dialog was opened.
					Product product = mProductList.get(position);
					checkAvailability(String.valueOf(product.getProductId()), pincode);
					dialog1.dismiss();
				}
				else
					wsObj.displayMessage(pincode_edt,"Enter valid pincode",0);
			}
		});
		availabilityDialog.show();
	}




	/**
	 * A null or empty string leaves the table untouched rather than clearing it. A non-primitive
	 * value can make getAsString throw, and nothing in this method catches it.
	 */
	private void additionalDetails(String additionalDetails) {
		if(additionalDetails!=null && !additionalDetails.equalsIgnoreCase("")){
			JsonObject jobject = new Gson().fromJson(additionalDetails, JsonObject.class);
			tableAdditionalDetails.removeAllViews();
			for (Map.Entry<String,JsonElement> entry : jobject.entrySet()){
				String key = entry.getKey();
				String value=entry.getValue().getAsString();
				if (!value.isEmpty()) {
					addAdditionalField(key, value);
				}

			}

		}
	}

	/**
	 * Maps merchant-specific keys onto fixed rows and sends every other key to the generic table.
	 * The loop acts only for three merchant paths. Null or malformed JSON is caught and logged,
	 * leaving each row's visibility as set above.
	 */
	private void additionalDetailsFila(String additionalDetails) {
		if(ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")){
			sizeLyt.setVisibility(View.GONE);
		}
		else if(ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")){
			tableRowPacking.setVisibility(View.GONE);
			tableRowSaleType.setVisibility(View.GONE);
		}

		try {

			JsonObject jobject = new Gson().fromJson(additionalDetails, JsonObject.class);
			for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue().getAsString();
				if(ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")){
					if(key.equalsIgnoreCase("Date of Issue")){
						tableRowPacking.setVisibility(View.VISIBLE);
						if (!value.isEmpty()) {
							prodPacking.setText(value);
						} else {
							tableRowPacking.setVisibility(View.GONE);
						}

					}else if(key.equalsIgnoreCase("Printer")){
						tableRowSaleType.setVisibility(View.VISIBLE);
						if (!value.isEmpty()) {
							prodSaleType.setText(value);
						} else {
							tableRowSaleType.setVisibility(View.GONE);
						}
					}

					// These presence checks run once per entry. They re-hide a row whose key is
					// absent even after another key has shown it.
					if(!jobject.has("Date of Issue")) {
						tableRowPacking.setVisibility(View.GONE);
					}
					if(!jobject.has("Printer")){
						tableRowSaleType.setVisibility(View.GONE);
					}

				}
				else if(ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")){

					// Vehicle name keys are skipped and never reach the generic table.
					if (key.trim().equalsIgnoreCase("VehicleName") || key.equalsIgnoreCase("Vehicle Name")) {
						// the vehicle name is not shown
					} else if (key.equalsIgnoreCase("Packing")) {
						sizeLyt.setVisibility(View.VISIBLE);
						if (!value.isEmpty()) {
							prodSize.setText(value);

						} else {
							sizeLyt.setVisibility(View.GONE);
						}

					}else if (key.equalsIgnoreCase("MRP")) {
						tableRowFabricLyt.setVisibility(View.VISIBLE);
						if (!value.isEmpty()) {
							prodFabric.setText(mCurrency+value);
						} else {
							tableRowFabricLyt.setVisibility(View.GONE);
						}
						// A "$" currency symbol hides the MRP row whatever its value.
						if(Util.addCurrencySymbol().equalsIgnoreCase("$")){
							tableRowFabricLyt.setVisibility(View.GONE);
						}

					} else {
						try {
							addAdditionalField(key, value);
						} catch (Exception ae) {
							ae.printStackTrace();
						}
					}
				}
				else if(ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")){
					if (key.equalsIgnoreCase(getString(R.string.highlight_text))) {
						tableRowStyle.setVisibility(View.VISIBLE);
						if (!value.isEmpty()){
							prodStyle.setText(value);
						} else {
							tableRowStyle.setVisibility(View.GONE);
						}
					} else if (key.equalsIgnoreCase(getString(R.string.specification_text))) {
						tableRowFabricLyt.setVisibility(View.VISIBLE);
						if (!value.isEmpty()) {
							prodFabric.setText(value);
						} else {
							tableRowFabricLyt.setVisibility(View.GONE);
						}

					} else {
						try {
							addAdditionalField(key, value);
						} catch (Exception ae) {
							ae.printStackTrace();
						}
					}
				}
			}
		} catch (Exception ae) {
			ae.printStackTrace();
		}
	}

	/**
	 * All five rows start hidden, and each is shown only when its key is present with a non-empty
	 * value. Any parse failure hides all five again.
	 */
	private void additionalDataDetailsFila(String dataAdditionalDetails) {
		tableRowCategory.setVisibility(View.GONE);
		tableRowStyle.setVisibility(View.GONE);
		tableRowSetOf.setVisibility(View.GONE);
		tableRowFabricLyt.setVisibility(View.GONE);
		tableRowBrand.setVisibility(View.GONE);

		try {

			JsonObject jobject = new Gson().fromJson(dataAdditionalDetails, JsonObject.class);
			for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue().getAsString();

				if (key.equalsIgnoreCase("SG No.")) {
					tableRowCategory.setVisibility(View.VISIBLE);
					if (!value.isEmpty()){
						prodCategoryName.setText(value);
					} else {
						tableRowCategory.setVisibility(View.GONE);
					}
				}
				else if (key.equalsIgnoreCase("Denomination")) {
					tableRowStyle.setVisibility(View.VISIBLE);
					if (!value.isEmpty()) {
						prodStyle.setText(value);
					}
					else {
						tableRowStyle.setVisibility(View.GONE);
					}
				}
				else if (key.equalsIgnoreCase("Price Used (INR / $)")) {
					tableRowSetOf.setVisibility(View.VISIBLE);
					if (!value.isEmpty()) {
						prodSetOf.setText(value);

					} else {
						tableRowSetOf.setVisibility(View.GONE);
					}
				}
				else if (key.equalsIgnoreCase("Illustration")) {
					tableRowFabricLyt.setVisibility(View.VISIBLE);
					if (!value.isEmpty()) {
						prodFabric.setText(value);
					}
					else {
						tableRowFabricLyt.setVisibility(View.GONE);
					}
					if(ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")){
						sizeLyt.setVisibility(View.GONE);
						if (key.equalsIgnoreCase("Packing")) {
							sizeLyt.setVisibility(View.VISIBLE);
							if (!value.isEmpty()) {
								prodSize.setText(value);

							} else {
								sizeLyt.setVisibility(View.GONE);
							}

						}
					}
				}
				else if (key.equalsIgnoreCase("Theme")) {
					tableRowBrand.setVisibility(View.VISIBLE);
					if (!value.isEmpty()) {
						prodBrand.setText(value);
					}
					else {
						tableRowBrand.setVisibility(View.GONE);
					}
				}

			}

			if(!jobject.has("SG No.")){
				tableRowPacking.setVisibility(View.GONE);
			}

			if(!jobject.has("Theme")){
				tableRowBrand.setVisibility(View.GONE);
			}
			if(!jobject.has("Illustration")){
				tableRowFabricLyt.setVisibility(View.GONE);
			}
			if(!jobject.has("Price Used (INR / $)")){
				tableRowSetOf.setVisibility(View.GONE);
			}
			if(!jobject.has("Denomination")){
				tableRowStyle.setVisibility(View.GONE);
			}
			if(!jobject.has("SG No.")){
				tableRowCategory.setVisibility(View.GONE);
			}

		} catch (Exception ae) {
			tableRowCategory.setVisibility(View.GONE);
			tableRowStyle.setVisibility(View.GONE);
			tableRowSetOf.setVisibility(View.GONE);
			tableRowFabricLyt.setVisibility(View.GONE);
			tableRowBrand.setVisibility(View.GONE);
			ae.printStackTrace();
		}
	}

	TableLayout tableAdditionalDetails;
	TableLayout tableAdditionalDetailsData;

	TextView prodSize,prodPacking,prodSaleType;

	LinearLayout lytData;
	LinearLayout deliveryLyt;
	TextView prodStyle,prodSetOf,prodFabric,prodBrand;



	/**
	 * Builds one title/value row in the configured font and adds it to the generic details table.
	 * The layout choice follows the show_product_details_default feature flag.
	 */
	public void addAdditionalField(String title, String value)
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow view = (TableRow) inflater.inflate(R.layout.item_raw, null);
		if(!UILApplication.getAppFeatures().isShow_product_details_default()){
			view = (TableRow) inflater.inflate(R.layout.item_raw2, null);
		}

		TextView textViewTitle = (TextView) view.findViewById(R.id.title_tv);
		TextView valueTV = (TextView) view.findViewById(R.id.value_tv);


		Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        valueTV.setText(value);
		valueTV.setTypeface(mFont);
        if(ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
            SpannableString content = new SpannableString(title);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            textViewTitle.setText(content);
        }else {
            textViewTitle.setText(title);
        }
        textViewTitle.setTypeface(mFont);

        // Volumetric weight gets the kilogram suffix appended to its value.
        if (title.trim().equalsIgnoreCase(getString(R.string.volumetric_weight))) {
            valueTV.setText(String.format("%s%s", value, getString(R.string.kg)));
        }

		// Rows for these titles are built but never attached, because those keys are shown in
		// dedicated rows or not at all.
		if(!title.equalsIgnoreCase("SellerDiscount") && !title.startsWith(getString(R.string.pe_)) && !title.equalsIgnoreCase("Packing")
                   && !title.equalsIgnoreCase(getString(R.string.highlight_text)) && !title.equalsIgnoreCase(getString(R.string.specification_text)))
        {
			tableAdditionalDetails.addView(view);
		}

	}
	
	/**
	 * Unlike additionalDetails, this never clears tableAdditionalDetailsData, so each call appends
	 * more rows. The LinearLayout cast works on the same layouts that addAdditionalField casts to
	 * TableRow, because TableRow extends LinearLayout.
	 */
	private void additionalDataDetails(String dataAdditionalDetails){
		JsonObject jobject = new Gson().fromJson(dataAdditionalDetails, JsonObject.class);
		for (Map.Entry<String,JsonElement> entry : jobject.entrySet()){
			String key = entry.getKey();
			String value=entry.getValue().getAsString();
			if(!value.isEmpty()){
				if(!value.isEmpty()){					
					LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw, null);
					if(!UILApplication.getAppFeatures().isShow_product_details_default()){
						Inflateview = (LinearLayout) inflater.inflate(R.layout.item_raw2, null);
					}

					TextView textViewTitle = (TextView) Inflateview.findViewById(R.id.title_tv);
					TextView valueTV = (TextView) Inflateview.findViewById(R.id.value_tv);
					
					Typeface mFontnew = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
					valueTV.setText(value);
					valueTV.setTypeface(mFontnew);
                    if(ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                        SpannableString content = new SpannableString(key);
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        textViewTitle.setText(content);
                    }else {
                        textViewTitle.setText(key);
                    }
					textViewTitle.setTypeface(mFontnew);
					
					// This filter is narrower than the one in addAdditionalField: highlight and
					// specification keys are still added here.
					if(!key.equalsIgnoreCase("SellerDiscount") && !key.startsWith(getString(R.string.pe_)) && !key.equalsIgnoreCase("Packing")){
						tableAdditionalDetailsData.addView(Inflateview);						
					}						
				}
			}
		}
	}


	
}

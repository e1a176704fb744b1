package com.milalor.util;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customlistviewswipe.ItemAdapter;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.PincodeChangeListner;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.readystatesoftware.viewbadger.BadgeView;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("static-access")
public class CommonUtils {
	private static CommonUtils commonUtils = new CommonUtils();
	private static PincodeChangeListner mPincodeChangeListner;
    /**
     * Works on the static state that QuantitySelector.newInstance stores (db, selectedProductId,
     * currentItem, the text views and adapters), so that must have run first. If db is still null,
     * the exception is caught below and nothing is removed, but totals, views and the toast still
     * run.
     */
    public static void removeAndRefresh( TextView tvAmount, TextView tvQty) {
		try {

			db.deleteSingleItem("" + selectedProductId);

			// Removes only the first entry with this id. The break also matters because removing
			// shifts later indices.
			for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
				if (QueryCartFragment.itemData.get(j).getItemId() == selectedProductId) {
					QueryCartFragment.itemData.remove(j);
					break;
				}
			}

			// Product quantities are reset only when the item was removed without error
			try {
				// The two resets are wrapped separately, so a missing entry in one collection does
				// not stop the reset in the other.
				Constants.productsnew.get(selectedProductId).setProductQty(String.format("%d", 0));
			} catch (Exception ex) {
			}
			try {
				Constants.productsToDisplay.get(currentItem).setProductQty(String.format("%d", 0));
			} catch (Exception ex) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Refresh cart totals and refresh listview

		float amt = 0;
		int totalCount = 0;

		// amt and totalCount are never reset per order, so the values written at the end of each
		// pass are running totals across all orders. If orderedCart is empty, total_amount and
		// total_count keep their previous values.
		for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
			int key = AppProperty.orderedCart.keyAt(i);
			// get the object by the key.
			OrderedCart orderedCart = AppProperty.orderedCart.get(key);
			for (Cart cart : orderedCart.getCarts()) {
				// Blank prices are stored back as "0.00" on the cart itself, so later parsing of
				// any price slot does not fail on an empty string.
				if (cart.getCartPrice1() == null || cart.getCartPrice1().equals("")) {
					cart.setCartPrice1("0.00");
				}
				if (cart.getCartPrice2() == null || cart.getCartPrice2().equals("")) {
					cart.setCartPrice2("0.00");
				}
				if (cart.getCartPrice3() == null || cart.getCartPrice3().equals("")) {
					cart.setCartPrice3("0.00");
				}
				if (cart.getCartPrice4() == null || cart.getCartPrice4().equals("")) {
					cart.setCartPrice4("0.00");
				}
				if (cart.getCartPrice5() == null || cart.getCartPrice5().equals("")) {
					cart.setCartPrice5("0.00");
				}
				if (cart.getCartPrice6() == null || cart.getCartPrice6().equals("")) {
					cart.setCartPrice6("0.00");
				}
				if (cart.getCartPrice7() == null || cart.getCartPrice7().equals("")) {
					cart.setCartPrice7("0.00");
				}
				String price = cart.getCartPrice1();
				if (price.equals("")) {
					price = "0.00";
				}
				// This parse is outside any try. A non-numeric quantity or a null packing throws
				// out of the method and skips the view refresh.
				int qty = Integer.parseInt(cart.getCartQty());
				String packingText = cart.getPacking();
				// Keeps digits only, e.g. "Pack of 12" -> "12". With qty 3 and price "10.00", the
				// count grows by 36 and the amount by 360.
				String numberOnly= packingText.replaceAll("[^0-9]", "");
				// Multiply the quantity by the pack size when packing amounts are shown
				if(UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()){
					// A digit string too long for int throws NumberFormatException here, which is
					// not caught.
					int packing = Integer.parseInt(numberOnly);
					qty=qty*packing;
					totalCount = totalCount + qty;
				}
				else
				{
					totalCount = totalCount + qty;
				}
				
				
				amt = amt + qty * (Float.parseFloat(price));
			}

			AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
			AppProperty.total_count = String.format("%d", totalCount);
		}

		if (tvAmount != null) {
			// "INR" uses the Rs string and the code_hash code uses code_sign. Any other currency
			// code falls back to the USD symbol.
			if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
				tvAmount.setText(INR + String.format("%s", AppProperty.total_amount));
			} else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
				tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign) + String.format("%s", AppProperty.total_amount));
			} else {
				tvAmount.setText(USD + String.format("%s", AppProperty.total_amount));
			}
		}
		if (tvQty != null && QueryCartFragment.itemData != null) {

			tvQty.setText(String.format("%s", AppProperty.total_count));

		}

		// Only NumberFormatException is caught here. Other exceptions from the delivery charge
		// calculation propagate.
		try {
			CommonUtils.calculateDeliveryCharges(tvDeliveryCharge);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The toast is shown whatever happened in the removal block above.
		Toast.makeText(UILApplication.getAppContext(), "Item Removed Successfully", Toast.LENGTH_SHORT).show();

		if (imagePagerAdapter != null)
			imagePagerAdapter.notifyDataSetChanged();

		if (itemAdapter != null) {
			itemAdapter.notifyDataSetChanged();
		}
	}

	public static TextView tvQty, tvAmount, tvDeliveryCharge;

	
	static Activity activity;
	static BadgeView badgeCart;
	static QuantitySelector frag;
	static DatabaseHelper db;
	static boolean replaceQty = false;
	static View snackView;
	static Fragment fragment;
	static ItemAdapter itemAdapter;
	/**
	 * Read once when the class loads, so the application context must already be available by
	 * then.
	 */
	public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
    public static String USD = UILApplication.getAppContext().getString(R.string.USD);

	static int selectedProductId = 0, currentItem = 0, qty = 0;
	static boolean isSet = false;
	static int setOf = 1;

	static ImagePagerFragment.ImagePagerAdapter imagePagerAdapter = null;

	/**
	 * Dialog that asks for a quantity. All of its inputs live in CommonUtils statics shared with
	 * removeAndRefresh.
	 */
	public static class QuantitySelector extends DialogFragment {

		static String department = "";
		static int sellerId = 0;
		static AddMultiSizeListner mAddMultiSizeListner;

		public static void newInstance(Activity activityy, String title, boolean replace,

		int prod
		, BadgeView badgeCartt, int cur

		, Fragment parentFragment, View snackviewfromProd, ItemAdapter items, TextView qty1, TextView amt1,
				TextView deliverychargetv, int qtyVal, boolean isSet1, int setOfn, String deptt,
				ImagePagerFragment.ImagePagerAdapter imageAdapter1, int sellerIdd, AddMultiSizeListner addMultiSizeListner) {
			// When the dialog is already showing, none of the statics below are updated, so it
			// keeps the earlier product's state.
			if (CommonUtils.frag != null && CommonUtils.frag.isAdded()) {
				// The dialog is already showing
				return;
			}


			//retain value of this listner and use where necessary
			mAddMultiSizeListner = addMultiSizeListner;

			// Create the fragment and show it as a dialog.
            CommonUtils.activity = activityy;
            CommonUtils.imagePagerAdapter = imageAdapter1;
            CommonUtils.db = new DatabaseHelper(activity);
            CommonUtils.replaceQty = replace;
			CommonUtils.snackView = snackviewfromProd;
            CommonUtils.fragment = parentFragment;
            CommonUtils.qty = qtyVal;
            CommonUtils.selectedProductId = prod;
            CommonUtils.badgeCart = badgeCartt;
            CommonUtils.currentItem = cur;
            CommonUtils.itemAdapter = items;
            CommonUtils.tvQty = qty1;
            CommonUtils.tvAmount = amt1;
			department = deptt;
			sellerId = sellerIdd;
            CommonUtils.tvDeliveryCharge = deliverychargetv;
            CommonUtils.isSet = isSet1;
            CommonUtils.setOf = setOfn;

			// The fragment is created once and reused, so the title argument comes from the first
			// call only.
			if (CommonUtils.frag == null) {
				Bundle args = new Bundle();
				args.putString("title", title);

				CommonUtils.frag = new QuantitySelector();

				CommonUtils.frag.setArguments(args);

			}
			// Show the dialog.
			CommonUtils.frag.show(activityy.getFragmentManager(), "dialogs");
		}

	}

    public static void showFeedbackAlert(final Activity activity, final int viaReview) {
		// custom dialog
		final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(activity, viaReview);

		feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {

            @Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				// Length checks apply only when the first reason is selected. Any other reason
				// sends without checking message or mobile.
				if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMessage.getText().length() < 10) {
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Message should consist atleast 10 Characters", Toast.LENGTH_LONG, activity);
				} else if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMobile.getText().length() < 10) {
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Invalid Number", Toast.LENGTH_LONG, activity);
				} else {

					feedbackAlertDialog.dismiss();
					// Type 0 selects the feedback wording in the result messages.
					CommonUtils.sendfeedback(activity, feedbackAlertDialog.getMessage(), true, 0);
				}

			}
		});

		feedbackAlertDialog.setOnCancelClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {

            @Override
			public void onClick(FeedbackAlertDialog clicklistener) {
				// dismiss the dialog
				feedbackAlertDialog.dismiss();
			}
		});

		feedbackAlertDialog.setOnTextChangeListener(new FeedbackAlertDialog.OnMessageTextChangeListener() {

            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		feedbackAlertDialog.show();
	}

	@SuppressWarnings("deprecation")
	public static void sendfeedback(final Activity activity, final String message, final Boolean showProgress, final int type) {
		// progressDialog is created only when showProgress is true, and onPostExecute dismisses it
		// under the same flag. showProgress must not be null, because it is unboxed in both
		// places.
		class sendFeedbackIndicator extends AsyncTask<String, Void, Boolean> {
			ProgressDialog progressDialog;

			@Override
			protected Boolean doInBackground(String... params) {
				return wsObj.sendFeedback(params[0]);
			}

			@Override
			protected void onPostExecute(Boolean results) {

				if (showProgress) {
					progressDialog.dismiss();
				}
				if (results) {
					// Type 2 selects the requirement wording. Every other type uses the feedback
					// wording.
					if (type != 2)
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Thank you for your valuable Feedback!", Toast.LENGTH_LONG, activity);
					else
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Requirement sent!", Toast.LENGTH_LONG, activity);

				} else {

					if (type != 2)
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Error Sending Feedback, Please try Again", Toast.LENGTH_LONG, activity);
					else
						MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Error Sending requirement, Please try Again", Toast.LENGTH_LONG, activity);
				}
			}

			@Override
			protected void onPreExecute() {
				Util.hideKeyboard(activity);
				if (!showProgress)
					return;
				progressDialog = new ProgressDialog(activity);

				progressDialog.setTitle("Sending Feedback");

				progressDialog.show();

			}

		}
		new sendFeedbackIndicator().execute(message);

	}

	public static void showPincodes(final Activity activity, PincodeChangeListner pincodeChangeListner) {
		CommonUtils commonUtils = CommonUtils.commonUtils;
		// Kept in a static field for the OK handler. It must be non-null, or saving throws after
		// the preference is already written.
		mPincodeChangeListner=pincodeChangeListner;
		final SelectPincodeDialog pincodedialog = new SelectPincodeDialog(activity, 0);
		pincodedialog.setOnOkClickListener(new SelectPincodeDialog.OnSendEventClickListener() {

			
			
            @Override
			public void onClick(SelectPincodeDialog clicklistener) {
				if (pincodedialog.autocomplete_pincode.getText().toString().length() < 6)
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Pincode should consist atleast 6 Numbers", Toast.LENGTH_LONG, activity);
				else if (pincodedialog.autocomplete_pincode.getText().toString().length() < 6)
					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Invalid Pincode", Toast.LENGTH_LONG, activity);
				else {
					AppProperty.userPincode = pincodedialog.autocomplete_pincode.getText().toString();
					SharedPreferences.Editor pincodeEditor = activity.getSharedPreferences(AppProperty.sharedPreferences, 0).edit();
					// The pincode is saved before the listener is called, so the listener sees it
					// both in AppProperty and in preferences.
					pincodeEditor.putString("userselectedpincode", AppProperty.userPincode).apply();

					MyToastMessage.displayMessage(Toast.LENGTH_SHORT, "Pincode Saved Successfully", Toast.LENGTH_LONG, activity);
					mPincodeChangeListner.onPincodeChanged(AppProperty.userPincode);
					pincodedialog.dismiss();
					Util.hideKeyboard(activity);
				}
			}
		});

		pincodedialog.setOnCancelClickListener(new SelectPincodeDialog.OnSendEventClickListener() {
			@Override
			public void onClick(SelectPincodeDialog clicklistener) {
				pincodedialog.dismiss();
			}
		});

		pincodedialog.setOnTextChangeListener(new SelectPincodeDialog.OnMessageTextChangeListener() {

            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		// Back and outside taps do nothing. Only Cancel or a pincode of at least 6 characters
		// closes the dialog.
		pincodedialog.setCancelable(false);
		pincodedialog.show();
		pincodedialog.autocomplete_pincode.setText(AppProperty.userPincode);
		pincodedialog.edtPincode.setText(AppProperty.userPincode);
	}


	public static double deductGSTOnPrice(double price, String departmentGST) {

		double result = price;

		return result;
	}

	/**
	 * Removes an inclusive GST percentage, e.g. price 118 with "18%" gives 118 / 118 * 100 = 100.
	 * A non-positive price, or a null, empty, non-positive or unparsable GST, returns the price
	 * unchanged.
	 */
	public static double deductGSTOnPriceDiscount(double price, String departmentGST) {

		double result = price;
		if (price > 0 && departmentGST != null && !departmentGST.isEmpty()) {
			try {
				double gst = Double.parseDouble(departmentGST.replace("%", ""));
				if (gst > 0)
					result = price / (100 + gst) * 100;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}


	/**
	 * Same rule as deductGSTOnPriceDiscount: 118 with "18%" gives 100.
	 */
	public static double deductGSTOnPriceOffline(double price, String departmentGST) {

		double result = price;
		if (price > 0 && departmentGST != null && !departmentGST.isEmpty()) {
			try {
				double gst = Double.parseDouble(departmentGST.replace("%", ""));
				if (gst > 0)
					result = price / (100 + gst) * 100;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}



	/**
	 * Disables every direct EditText child and sets its text to "0". Other child views and nested
	 * views are left as they are.
	 */
	public static void setEnable(TableRow group) {
		try {
			for (int idx = 0, count = group.getChildCount(); idx < count; ++idx) {
				View v = group.getChildAt(idx);
				if (v instanceof EditText) {
					((EditText) v).setEnabled(false);
					((EditText) v).setFocusable(false);
					((EditText) v).setClickable(false);
					((EditText) v).setText("0");
				}
			}
		} catch (Exception ex) {
		}
	}

	static WebServices wsObj = new WebServices();

    static boolean result = false;

    @SuppressWarnings("unchecked")
	public static synchronized void updateProperty(SoapObject request, String Key, String Value) {
		try {
			for (int i = 0; i < request.getPropertyCount(); i++) {
				PropertyInfo piData = new PropertyInfo();
				request.getPropertyInfo(i, piData);
				if (piData.name.equals(Key)) {
					piData.setValue(Value);
					request.setProperty(i, piData.getValue());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
}

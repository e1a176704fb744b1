package com.pellaro.digitalcatalogue.fragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.DocumentDetails;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.PaytmData;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.ApplyPromoActivity;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.net.URLEncoder;
import java.util.List;

	/**
	 * Fragment that gathers order details and runs the cart's promo, costing, customer sync,
	 * saved-order and wallet payment tasks. Every task reports back on the UI thread through the
	 * fields below and shared AppProperty state.
	 */
	public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

		/**
		 * One static WebServices instance is shared by every instance of this fragment and all of
		 * its tasks.
		 */
		private static WebServices wsObj = new WebServices();
		static String reasonMessage;
		private String mCurrency="";
		DatabaseHelper dbHelper;

		private Promo mSelectedPromo=null;
		int promoPosition=0;
		/**
		 * Static so that applyPromoCode, other screens and UpdateOrder all read and reset the same
		 * code; it is sent to the server as it stands.
		 */
		public static String promoCode;
		CustomAutoCompleteTextView etpromoCode;
		TextView promoText;
		LinearLayout clearPromoLyt,promo_discount_amount_lyt;
		Button applyPromo;

		LinearLayout mPointsLyt,paymentAmountLyt;
		private CheckBox mUserPointsCb;

		TextView mTVDeliveryCharge;
		TextView textView_discount_amount, textView_nettotal_amount;
		View view;
		private ScrollView scrollView;
		/**
		 * Allows auto-apply once per fragment instance; cleared as soon as an auto-apply is tried
		 * or no promos come back.
		 */
		private boolean mAutoApplyPromo= true;
		private boolean mAutoApplyFirst = false;

		/*
		 * Load Promo Codes , which are available for the user
		 * */
		public class LoadPromoCodes extends AsyncTask<Void, Void, Void> {

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				/*
				 * Do this all operation in UIThread
				 */
				try {
					progressDialog = ProgressDialog.show(MainActivity.activity, "Loading Available Promos", "Please Wait...", true, false);
					progressDialog.setCancelable(false);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				try {

					wsObj.getAllPromoCodesForUser();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (!AppProperty.socketException) {

					if (AppProperty.promosForUser.size() > 0) {

						// Show Promos in List
						progressDialog.dismiss();
						// Auto-apply needs all three: exactly one promo, the promo_auto_apply
						// feature, and no earlier attempt. With two or more promos the user has to
						// pick one in ApplyPromoActivity.
						if(AppProperty.promosForUser.size()==1&&Util.hasFeatureShow(getString(R.string.promo_auto_apply))&&mAutoApplyPromo){
							// Cleared before applying, so reloading the promo list cannot apply
							// the single promo a second time.
							mAutoApplyPromo =false;
							try{
								Promo promo = AppProperty.promosForUser.get(0);
								mSelectedPromo = promo;
								if (promo != null) {
									/*
									 * To Select this promo in promo list, we need
									 * to know where is this promo exixst in
									 * promoList.
									 *
									 */

									promoPosition = getPromoPosition(promo
											.getPromoId());
									// The button switches to "Clear" before validation. If the
									// server rejects the code, clearPromoFailed is run.
									etpromoCode.setText(promo.getPromoCode());
									applyPromo.setText("Clear");
									clearPromoLyt.setVisibility(View.GONE);
									promoCode = promo.getPromoCode();
									// A blank code is never sent to the server. The field is
									// shaken and focused instead.
									if (!promoCode.trim().equals("")) {
										new applyPromoCode().execute();
									} else {

										wsObj.displayMessage(
												scrollView,
												"Invalid Promo Code", 1);
										etpromoCode.requestFocus();


										YoYo.with(Techniques.Tada)
												.duration(700).playOn(view.findViewById(R.id.promo_edittext));
									}
								} else {
									wsObj.displayMessage(scrollView,
											"Invalid Promo Code", 1);
									etpromoCode.requestFocus();

									YoYo.with(Techniques.Tada)
											.duration(700).playOn(view.findViewById(R.id.promo_edittext));
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						else {
							// Request code 123 must match the code the result handler checks for
							// the chosen promo.
							if (!mAutoApplyFirst) {
								try {

									Intent intent = new Intent(getActivity(), ApplyPromoActivity.class);
									//Show all the promo code and give user option to select one of them
									startActivityForResult(intent, 123);


								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// Error Loading Promos or no Promos Available
						mAutoApplyPromo = false;
						progressDialog.dismiss();
						if (AppProperty.socketException) {
							Toast.makeText(MainActivity.activity,
									"Error Loading Promos.", Toast.LENGTH_SHORT)
									.show();
						} else {
							// With auto-apply enabled, an empty promo list shows nothing, so a
							// user with no promos sees no message.
							if(!Util.hasFeatureShow(getString(R.string.promo_auto_apply)))
								Toast.makeText(MainActivity.activity,
										"No Promo Available", Toast.LENGTH_SHORT)
										.show();
						}
					}
				} else {
					// Internet connection problem
					Toast.makeText(
							MainActivity.activity,
							"Internet connection Not Available, Please Try Again Later",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		public class calculateCosting extends AsyncTask<Void, Void, DocumentDetails> {

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					/*
					 * Do this all operation in UIThread
					 */
					progressDialog = ProgressDialog.show(MainActivity.activity, "",
							"Please Wait...", true, false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected DocumentDetails doInBackground(Void... arg0) {
				DocumentDetails  document = null;
				if (wsObj.isOnline()) {

				} else {
					document = null;
				}
				return document;
			}

			@Override
			protected void onPostExecute(DocumentDetails document) {
				super.onPostExecute(document);
				// Delivery charge is recalculated before the GST totals so that
				// updateCalculationGst works with the current charge.
				progressDialog.dismiss();
				CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);

				try {
					updateCalculationGst();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		/*
		 * When we have promo Code Click Apply Promo
		 * */
		public class applyPromoCode extends AsyncTask<Void, Void, String> {
			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					progressDialog = ProgressDialog.show(MainActivity.activity,
							"Validating Promo Code", "Please Wait...", true,
							false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String status = null;

				// The promo lists are rebuilt from scratch on each apply. Without the clears,
				// products from earlier attempts would be sent again.
				try {

					//Add data from Global cart to promo
					AppProperty.promoCategory.clear();
					AppProperty.promoProducts.clear();
					AppProperty.promoProductInfoId.clear();
					AppProperty.promoProductInfoQty.clear();
					// Any exception in this loop (a qty that is not a number, an item missing from
					// orderedCart) skips applyPromo completely, and status stays null.
					for (int a = 0; a < QueryCartFragment.itemData.size(); a++) {

						List<Cart> mOrderedCartList = AppProperty.orderedCart
								.get(QueryCartFragment.itemData.get(a)
										.getItemId()).getCarts();
						for (Cart cart : mOrderedCartList) {
							if (cart != null && cart.getCartQty() != null&&!cart.getCartQty().equals("")) {
								int qty = Integer.valueOf(cart.getCartQty());
								// Only lines with a positive quantity count toward promo
								// eligibility. Zero, empty or null quantities are ignored.
								if (qty > 0) {
									if (!AppProperty.promoCategory.contains(""+cart.getCartCatId())) {
										AppProperty.promoCategory
												.add(""+cart.getCartCatId());
									}
									if (!AppProperty.promoProducts
											.contains(""+QueryCartFragment.itemData.get(a)
													.getItemId())) {
										AppProperty.promoProducts
												.add(""+QueryCartFragment.itemData
														.get(a).getItemId());
									}
									// Ids and quantities are added together, so promoProductInfoId
									// and promoProductInfoQty stay aligned by index. For example,
									// two cart lines with data id 7 and quantities 2 then 3 send
									// only id 7 with qty 2.
									if (!AppProperty.promoProductInfoId
											.contains(""+cart.getCartDataId())) {
										AppProperty.promoProductInfoId
												.add(""+cart.getCartDataId());
										AppProperty.promoProductInfoQty
												.add(""+cart.getCartQty());
									}

								}
							}

						}

					}


					// The promo is checked against the net total shown on screen, with the
					// currency symbol removed, so that text must be up to date before this task
					// runs.
					status = wsObj.applyPromo(promoCode,
							Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim()), mSelectedPromo);


				} catch (Exception e) {
					e.printStackTrace();
				}
				return status;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();

				try {
					// The discount label changes only when the server gave a non-empty status. The
					// checks below still read the promoDiscount value left by this call or an
					// earlier one.
					if(result != null && !result.equals("") ) {
						textView_discount_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(AppProperty.promoDiscount)));
						if (Double.parseDouble(AppProperty.promoDiscount)>0) {
							promo_discount_amount_lyt.setVisibility(View.VISIBLE);
						}
					}

					// A positive discount switches points redemption off and hides the points UI,
					// so a promo and points are never used together while the show_points feature
					// is on.
					if (Double.parseDouble(AppProperty.promoDiscount)>0&&wsObj.isOnline()&&Util.hasFeatureShow(getString(R.string.show_points) )) {
						promo_discount_amount_lyt.setVisibility(View.VISIBLE);
						mPointsLyt.setVisibility(View.GONE);
						paymentAmountLyt.setVisibility(View.GONE);
						AppProperty.redeemPoints=false;
						mUserPointsCb.setChecked(false);
					}

					clearPromoLyt.setVisibility(View.GONE);
					promoText.setText(AppProperty.promoMessage);
					
					if(!Util.hasFeatureShow(getString(R.string.promo_auto_apply)))
						wsObj.displayMessage(promoText, AppProperty.promoMessage, 0);

					// Failure is detected only by words in the server message, so a rejection
					// message without any of these words is shown in green as a success.
					if (!AppProperty.promoMessage.contains("fail")
							&& !AppProperty.promoMessage.contains("Fail")
							&& !AppProperty.promoMessage.contains("invalid")
							&& !AppProperty.promoMessage.contains("Invalid")
							&& !AppProperty.promoMessage.contains("error")
							&& !AppProperty.promoMessage.contains("Error")) {
						// "expired" is matched in any case. An expired promo is treated as a
						// failure and cleared.
						if(!AppProperty.promoMessage.toLowerCase().contains("expired")){

							promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_green));
								wsObj.displayMessage(promoText, AppProperty.promoMessage, 0);
							
							}
							else
							{
								promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_Cancelled));
								clearPromoFailed();
							}
						} else {
							
							promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_Cancelled));
							clearPromoFailed();
						}
						//update the calculation amount
					updateCalculationGst();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		/*
		 * To Sync Customers List
		 */
		public class SyncCustomerData extends AsyncTask<Void, Void, String>{

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					/*
					 * Do this all operation in UIThread
					 */
					progressDialog = ProgressDialog.show(MainActivity.activity,
							"Loading Customers List", "Please Wait...", true, false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(Void... arg0) {
				String customerData = null;

				try {
					/*
					 * To Load the customers to sync from Server
					 */

					customerData = wsObj.getAllCustomerstoSync();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return customerData;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();

				try {
					// The raw response is written to customerlist.txt before loadCustomers runs.
					// An empty or null response leaves the file unchanged.
					if(result != null && !result.equals("") ){
						openDB();
						Util.writeToFile("customerlist.txt", result);
						new loadCustomers().execute();
					}
					else{
						Toast.makeText(MainActivity.activity, "No Users Available", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}

		/*
		 * Load the customers list and show it
		 */
		public class loadCustomers extends AsyncTask<Void, Void, Void> {

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();


			}

			@Override
			protected Void doInBackground(Void... arg0) {

				try {
					/*
					 * To Load all customers
					 */

					wsObj.getAllCustomers();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				try {
					if(!AppProperty.socketException)
					{
						if(UILApplication.getCustomers().size()>0){
							try{
								loadData();
							}catch (Exception e){
								e.printStackTrace();
							}
						} else {
							if (AppProperty.socketException) {
							reasonMessage = MessageList.msgServerNotResp;
							
								// Pass the message to the Alert dialog
								showAlertDialog();
							} else
								Toast.makeText(MainActivity.activity, "No Users Available", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MainActivity.activity,"Internet connection Not Available, Please Try Again Later",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		/*
		 * To Save the order for later Submission
		 */
		public class SaveOrder extends AsyncTask<String, String, Boolean>{

			@Override
			protected void onPreExecute() {
				// The dialog is shown only if it is not already up, so tasks started one after
				// another share a single dialog.
				if (!isProgressShowing()) {
					
					showProgressDialog();
				}
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				return wsObj.saveOrder(params[0]);

			}

			@Override
			protected void onPostExecute(Boolean response) {
				if (isProgressShowing())
					dissmissProgressDialog();
				

				if (response) {
					wsObj.displayMessage(mTVDeliveryCharge,
							"Order saved successfully", 0);
					// On success all local cart state is reset: database rows, item list, totals
					// and store selection. Then the user goes back to the department or home
					// screen.
					openDB();
					// Clear all local cart data
					dbHelper.deleteAllCartData();
					QueryCartFragment.itemData.clear();
					AppProperty.nextaurantCartData.clear();
					AppProperty.total_count = "0";
					AppProperty.total_amount = "0";
					AppProperty.silver_rate = 0.0;
					AppProperty.orderedCart.clear();

					AppProperty.selectedStoreId="0";
					AppProperty.selectedStoreDetails="";
					AppProperty.redeemPoints=false;

					 // The user profile is reloaded after the reset, before the next screen loads.
					 PreferenceManager.getUserProfile();
					/*
					 * Load Home Screen
					 */
					if (ClientConfig.hasDepartments) {
						/*
						 * Proceed to Department screen
						 */
						MainActivity.loadDepartmentFragment();
					} else {

						/*
						 * Dont have Department Load Home Fragment
						 */
						MainActivity.loadHomeFragment();
					}
				} else {
					wsObj.displayMessage(mTVDeliveryCharge, "Failed", 0);
				}

				super.onPostExecute(response);
			}
		}

		/*
		 * To Update the Saved Order for Submission
		 */
		public class UpdateOrder extends AsyncTask<String, String, Boolean>{

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing()) {
					
					showProgressDialog();
				}
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				// params[0] must be the saved order id as an integer string and params[1] the
				// order data. A non-numeric id throws here, and nothing catches it.
				return wsObj.updateOrder(Integer.parseInt(params[0]), params[1]);

			}

			@Override
			protected void onPostExecute(Boolean response) {
				if (isProgressShowing())
					dissmissProgressDialog();
				

				if (response) {
					wsObj.displayMessage(mTVDeliveryCharge,
							"Order Updated successfully", 0);
					openDB();
					// Clear all local cart data
					dbHelper.deleteAllCartData();
					QueryCartFragment.itemData.clear();
					AppProperty.nextaurantCartData.clear();
					AppProperty.total_count = "0";
					AppProperty.total_amount = "0";
					AppProperty.silver_rate = 0.0;
					AppProperty.orderedCart.clear();

					UserDetailsFragment.promoCode = "";
					AppProperty.selectedStoreId="0";
					AppProperty.selectedStoreDetails="";

					 PreferenceManager.getUserProfile();
					/*
					 * Load Home Screen
					 */
					if (ClientConfig.hasDepartments) {
						/*
						 * Proceed to Department screen
						 */
						MainActivity.loadDepartmentFragment();
					} else {

						/*
						 * Dont have Department Load Home Fragment
						 */
						MainActivity.loadHomeFragment();
					}
				} else {
					wsObj.displayMessage(mTVDeliveryCharge, "Failed", 0);
				}

				super.onPostExecute(response);
			}
		}

		/*
		 * To Delete the Saved Order for Submission
		 */
		public class DeleteOrder extends AsyncTask<String, String, Boolean>{

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing()) {
					
					showProgressDialog();
				}
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				// params[0] must be an integer string holding the saved order id.
				return wsObj.deleteSavedOrder(Integer.parseInt(params[0]));

			}

			@Override
			protected void onPostExecute(Boolean response) {
				if (isProgressShowing())
					dissmissProgressDialog();
				

				if (response!=null&&response) {

				}
				super.onPostExecute(response);
			}
		}

		/*
		 *Make The Wallet Payment Request
		 */
		public class MakePaytmPayment extends AsyncTask<String, Void, String>
		{
			/**
			 * The credentials are read when the task object is created, so getActivity() must not
			 * be null at that point.
			 */
			String username = PreferenceManager.getUserPreference(getActivity(), "loginid", "");
			String password = PreferenceManager.getUserPreference(getActivity(), "password", "");
			public String PAYTM_URL= ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/OnlinePaymentRequestHandler";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... strings) {
				String result =null;
				try{

					// Each value is URL-encoded as UTF-8, so '&' or '=' in the password cannot
					// break the form body. For example, "a&b" is sent as "a%26b".
					String urlParameters = "quoteReqData=" + URLEncoder.encode(makePaymentForPaytm(),"UTF-8") + "&username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8");
					HttpConnector urlConnection = new HttpConnector();
					result=urlConnection.sendPost(PAYTM_URL,urlParameters);
				}catch(Exception e){
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {

				// A null result, from a network failure or exception, is dropped with no message.
				// A response with its error flag set shows the server's message instead.
				if(result != null){
					Gson gson  = new Gson();
					PaytmData paytmData = gson.fromJson(result,PaytmData.class);
					if(paytmData != null && !paytmData.getError())
					{
						makePaytmPayment(paytmData);
					}
					else if (paytmData != null)
					{
						Toast.makeText(getActivity(),paytmData.getMessage(),Toast.LENGTH_SHORT).show();
					}

				}
				super.onPostExecute(result);
			}
		}

}

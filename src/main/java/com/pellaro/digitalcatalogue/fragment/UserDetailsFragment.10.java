package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.PointsResponse;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.milalor.util.HttpConnector;
import com.milalor.util.PointsRequest;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

// Checkout form: reading and storing buyer details, calculating reward points,
// profile change detection, Bluetooth printer handling and menu setup.
public class UserDetailsFragment extends Fragment implements View.OnClickListener,
		LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		Runnable {

	EditText etmailID;
	EditText etmobile;
	EditText etcmpname;
	EditText etcity;
	EditText etPincode;
	EditText etAddress;
	EditText etlandmark;
	EditText etcomment;
	public static EditText selDate;
	EditText etOrderName;
	EditText etVoucherNo;
	EditText etTin;

	EditText etpan;
	EditText etGst;
	EditText etPreferedTransport;
	public static int year, day, month;
	public static Calendar cal;
	static Spinner spdeliverytype;
	static Spinner spTimeSlot;

	static Spinner sppaymentmode;
	static Spinner spSelectFloor;

	String vatcst, pan, gst, deliverytype, deliverytime, name, mail, mobile, cmpname,
			city, state, country, address, landmark, paymentmode, comment,mOrderName,mVoucherNo,deliveryTimeSlot;
	public static String promoCode;

	LinearLayout mPointsLyt;
	LinearLayout paymentAmountLyt;
	private CheckBox mUserPointsCb;
	TextView mAvailablePointsTv;
	TextView mPaymentAmountTv;
	TextView mRemeemablePointsTitle;
	TextView mRemeemablePointsTv;
	TextView textView_nettotal_amount;

	private ArrayList<Integer> mCategoryIdList;
	private ArrayList<Integer> mProductIdList;
	private ArrayList<Integer> mPdIdList;
	private ArrayList<Integer> mQtyList;

	// For Bluetooth Printer
	private BluetoothAdapter mBluetoothAdapter;
	private Menu mMenu;
	String selectedFloor;

	String mPincode;
	private String mCurrency = "";
	AutoCompleteTextView etname;
	public static AutoCompleteTextView etState;
	public static AutoCompleteTextView etCountry;

	private boolean isProfileUpdate = false;
	CheckBox withcform;

	CheckBox withoutcform;

	private boolean mShippingSelected = false;

	private String preferedTransport = "";

	public void setData() {

		name = etname.getText().toString();
		comment = etcomment.getText().toString();
		mOrderName = etOrderName.getText().toString();
		mVoucherNo = etVoucherNo.getText().toString();
		mail = etmailID.getText().toString();
		mobile = etmobile.getText().toString();
		cmpname = etcmpname.getText().toString();
		city = etcity.getText().toString();
		mPincode = etPincode.getText().toString();
		state = etState.getText().toString();
		country = etCountry.getText().toString();
		address = etAddress.getText().toString();
		landmark = etlandmark.getText().toString();
		vatcst = etTin.getText().toString();
		pan = etpan.getText().toString();
		gst = etGst.getText().toString();
		preferedTransport = etPreferedTransport.getText().toString();
		deliverytime = selDate.getText().toString();
		deliveryTimeSlot = spTimeSlot.getSelectedItem().toString();
		deliverytype = spdeliverytype.getSelectedItem().toString();
		if(ClientConfig.showPaymentLayout){
			paymentmode = sppaymentmode.getSelectedItem().toString();
		}else {
			paymentmode = "";
		}
		selectedFloor = spSelectFloor.getSelectedItem().toString();

		if (vatcst.equals(""))
			AppProperty.buyervat = "N/A";
		if (pan.equals(""))
			AppProperty.buyerpan = "N/A";

		AppProperty.buyerName = name;
		AppProperty.buyerComment = comment;
		AppProperty.buyerOrderName = mOrderName;
		AppProperty.buyerVoucherNo = mVoucherNo;
		AppProperty.buyercompanyName = cmpname;
		AppProperty.buyerphone = mobile;
		AppProperty.buyeremail = mail;
		AppProperty.buyercity = city;
		AppProperty.buyerState = state;
		AppProperty.buyerCountry = country;
		AppProperty.buyerAddress = address;
		AppProperty.buyerLandmark = landmark;
		AppProperty.buyerpincode = mPincode;
		AppProperty.buyerPreferredDeliveryTime = deliverytime +"\n"+deliveryTimeSlot;

		if(ClientConfig.validateDeliveryTime){
			cal = Calendar.getInstance();
			if(deliveryTimeSlot.contains("Any")) {
				AppProperty.buyerPreferredDeliveryTime = "Any Time";
			}else {
				int timeToDeliver; //24 hours format
				if(deliveryTimeSlot.contains("AM")){
					timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0,2));
				}else{
					timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0,2)) + 12;
				}
				cal.set(year,
						month,day, timeToDeliver,
						0);

				AppProperty.buyerPreferredDeliveryTimeLong = cal.getTimeInMillis();
			}
		}
		AppProperty.buyerOrderType = deliverytype;
		AppProperty.buyerPaymentType = paymentmode;
		AppProperty.buyervat = vatcst;
		AppProperty.buyerpan = pan;
		AppProperty.buyerGst = gst;

		AppProperty.buyerTransportType = preferedTransport; 

		if (withcform.isChecked()) {
			AppProperty.vatcstper = "With C-Form";
		} else if (withoutcform.isChecked()) {
			AppProperty.vatcstper = "Without C-Form";
		} else {
			AppProperty.vatcstper = "N/A";
		}
	}

	private void getUserPoints() {
		new AsyncTask<String, String, String>() {

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing())
					showProgressDialog();
				mCategoryIdList.clear();
				mProductIdList.clear();
				mPdIdList.clear();
				mQtyList.clear();
				for (int index = 0; index < AppProperty.orderedCart.size(); index++) {
					int key = AppProperty.orderedCart.keyAt(index);
					OrderedCart cart = AppProperty.orderedCart.get(key);
					for (Cart mCart : cart.getCarts()) {
						if (Integer.parseInt(mCart.getCartQty()) > 0) {
							if (mCart.getCartPrice1() == null
									|| mCart.getCartPrice1().equals(""))
								mCart.setCartPrice1("0.00");
							if (mCart.getCartPrice2() == null
									|| mCart.getCartPrice2().equals(""))
								mCart.setCartPrice2("0.00");
							if (mCart.getCartPrice3() == null
									|| mCart.getCartPrice3().equals(""))
								mCart.setCartPrice3("0.00");
							if (mCart.getCartPrice4() == null
									|| mCart.getCartPrice4().equals(""))
								mCart.setCartPrice4("0.00");
							if (mCart.getCartPrice5() == null
									|| mCart.getCartPrice5().equals(""))
								mCart.setCartPrice5("0.00");
							if (mCart.getCartPrice6() == null
									|| mCart.getCartPrice6().equals(""))
								mCart.setCartPrice6("0.00");
							if (mCart.getCartPrice7() == null
									|| mCart.getCartPrice7().equals(""))
								mCart.setCartPrice7("0.00");
							mCategoryIdList.add(Integer.valueOf(mCart
									.getCartCatId()));
							mProductIdList.add(Integer.valueOf(mCart
									.getCartProductId()));
							mPdIdList.add(Integer.valueOf(mCart
									.getCartDataId()));
							mQtyList.add(Integer.valueOf(Integer
									.parseInt(mCart.getCartQty())));
						}
					}
				}

				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				StringBuilder builder = new StringBuilder();

				PointsRequest request = new PointsRequest();
				request.setCategoryIds(mCategoryIdList);
				request.setProductIds(mProductIdList);
				request.setPdids(mPdIdList);
				request.setQtys(mQtyList);
				builder.append("userId=").append(AppProperty.buyerUserID).append("&").append("password=").append(AppProperty.buyerpassword)
						.append("&").append("data=").append(new Gson().toJson(request));

				try {
					return new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME
							+ ClientConfig.merchantPath + "/CalculatePoints" , builder.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				dissmissProgressDialog();
				if (result != null && !result.isEmpty()) {
					PointsResponse mPointsResponse = new Gson().fromJson(
							result, PointsResponse.class);
					if (mPointsResponse
							.getStatus()
							.equalsIgnoreCase(
									getString(R.string.success))) {
						mPointsLyt.setVisibility(View.VISIBLE);
						paymentAmountLyt.setVisibility(View.VISIBLE);
						double availablePoints = 0;
						try {
							availablePoints = mPointsResponse
									.getAvailablepoints();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						mAvailablePointsTv
								.setText(getString(R.string.available_points)
										+ " (" + Util.twoformater.format(availablePoints) + ")");
						try {
							boolean usePoints = mPointsResponse
									.getMandatoryusage();
							if(usePoints) {
								mUserPointsCb.setVisibility(View.GONE);
							}
							mUserPointsCb.setChecked(usePoints);
							mPaymentAmountTv.setText(textView_nettotal_amount
                                    .getText().toString().trim());
							if(usePoints) {
								paymentAmountLyt.setVisibility(View.VISIBLE);
							}else {
								paymentAmountLyt.setVisibility(View.GONE);
							}
							calculatePoints(mPointsResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mPointsLyt.setVisibility(View.GONE);
						paymentAmountLyt.setVisibility(View.GONE);
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	private void calculatePoints(PointsResponse mPointsResponse) {
		double mPointstoDeduct = mPointsResponse.getAmounttodeduct();
		double mFinalAmount = Double.parseDouble(Util
						.removeCurrencySymbol(textView_nettotal_amount.getText()
								.toString().trim()));
		if(mPointsResponse.getAmounttodeduct() <= 0) {
			return;
		}
		
		mFinalAmount = mFinalAmount - mPointstoDeduct;	
		mRemeemablePointsTv.setText(String
				.valueOf(Util.twoformater.format(mPointstoDeduct)));
		mRemeemablePointsTitle.setText(String.format("%s (%s)", getString(R.string.redemable_points),
				Util.twoformater.format(mPointsResponse
						.getPointsused())));
		mPaymentAmountTv.setText(String.format("%s%s", mCurrency, Util.twoformater.format(mFinalAmount)));
		// Clear any applied promo discount
		AppProperty.promoDiscount = "0.00";
		promoCode = "";
	}

	public boolean checkProfileChange() {

		pan = etpan.getText().toString();
		gst = etGst.getText().toString();
		name = etname.getText().toString();
		mail = etmailID.getText().toString();
		mobile = etmobile.getText().toString();
		cmpname = etcmpname.getText().toString();
		city = etcity.getText().toString();
		mPincode = etPincode.getText().toString();
		state = etState.getText().toString();
		country = etCountry.getText().toString();
		address = etAddress.getText().toString();
		landmark = etlandmark.getText().toString();
		preferedTransport = etPreferedTransport.getText().toString();

		if (ClientConfig.showusergst && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(), "gst", "")
				.replaceAll("N/A", "").equalsIgnoreCase(gst) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showPAN && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(), "pan", "")
				.replaceAll("N/A", "").equalsIgnoreCase(pan) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercompanyname && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(),
						"cmpname", "").replaceAll("N/A", "")
				.equalsIgnoreCase(cmpname) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusername && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(),
						"name", "").replaceAll("N/A", "")
				.equalsIgnoreCase(name) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuseraddress && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"address", "").replaceAll("N/A", "")
				.equalsIgnoreCase(address) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercity && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"city", "").replaceAll("N/A", "")
				.equalsIgnoreCase(city) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserstate && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"state", "").replaceAll("N/A", "")
				.equalsIgnoreCase(state) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercountry && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"country", "").replaceAll("N/A", "")
				.equalsIgnoreCase(country)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserpincode && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"pincode", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mPincode)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuseremail && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"mail", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mail)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusermobile && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"mobile", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mobile)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserlandmark && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"landmark", "").replaceAll("N/A", "")
				.equalsIgnoreCase(
						landmark)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		}

		if (mShippingSelected)
			isProfileUpdate = false;
		return isProfileUpdate;
	}

	public void scanCode() {
		try {
			if (mBluetoothAdapter == null)
				Toast.makeText(getActivity(),
						"Your device does not support Bluetooth connectivity",
						Toast.LENGTH_SHORT).show();
			else if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 2);

				PreferenceManager
						.setPreference(getActivity(), "buletoothaddress", "");

			} else {
				if (PreferenceManager.getPreference(getActivity(),
						"buletoothaddress").isEmpty()) {
					ListPairedDevices();
					Intent connectIntent = new Intent(getActivity(),
							DeviceListActivity.class);
					startActivityForResult(connectIntent, 1);
				} else {
					if (!Util.isMyServiceRunning(BlueToothConnectionService.class))
						getActivity().startService(
								new Intent(getActivity(),
										BlueToothConnectionService.class));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ListPairedDevices() {

		Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
				.getBondedDevices();
		if (mPairedDevices.size() > 0) {
			for (BluetoothDevice mDevice : mPairedDevices) {
				Log.v("LocationActivity",
						"PairedDevices: " + mDevice.getName() + "  "
								+ mDevice.getAddress());
			}
		}
	}

	@Override
	public void run() {
		

	}

	private void closeSocket(BluetoothSocket nOpenSocket) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
			if (nOpenSocket != null)
				nOpenSocket.close();
			Log.d("LocationActivity", "SocketClosed");
		} catch (IOException ex) {
			Log.d("LocationActivity", "CouldNotCloseSocket");
		}
	}

	public static byte intToByteArray(int value) {
		byte[] b = ByteBuffer.allocate(4).putInt(value).array();
		return b[3];
	}

	public byte[] sel(int val) {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.putShort((short) val);
		buffer.flip();// need flip
		return buffer.array();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.checkout_menu, menu);

		if (UILApplication.getAppFeatures().isHas_print())
			menu.findItem(R.id.item_bluetooth).setVisible(true);

		mMenu = menu;

		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_bluetooth) {
			if (UILApplication.getAppFeatures().isHas_print()
					&& UILApplication.getAppFeatures().isBlutooth_printer()) {
				scanCode();
			}
		}
		return super.onOptionsItemSelected(item);
	}
}

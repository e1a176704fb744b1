package com.pellaro.digitalcatalogue.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.milalor.util.PreferenceManager;

/**
 * Hosts the background tasks that send the cart as an order or quote request, create the document
 * and reset the cart state once it has gone.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {
    private Button mPrintBtn;
    /**
     * Static, so every instance and every nested task uses the same WebServices object.
     */
    private static WebServices wsObj = new WebServices();

    /**
     * Static so the static MyAlertDialogFragment can read it. It must be set before
     * showAlertDialog() so the dialog shows the current reason.
     */
    static String reasonMessage;

    DatabaseHelper dbHelper;
    EditText etAddress;
    EditText etVoucherNo;

    static UserDetailsFragment userDetailsFragment = null;

    /**
     * params[0] must be the saved order id as a decimal string, because it is parsed with
     * Integer.parseInt.
     */
    public class DeleteOrder extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            // Only shows a progress dialog if none is already showing, so running this after
            // another task does not stack a second one.
            if (!isProgressShowing()) {
                showProgressDialog();
            }

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean status = wsObj.deleteSavedOrder(Integer.parseInt(params[0]));
            return status;
        }

        @Override
        protected void onPostExecute(Boolean orderId) {
            if (isProgressShowing()) {
                dissmissProgressDialog();
            }
            // Checks for null before unboxing, so a null result from deleteSavedOrder does not
            // throw.
            if(orderId != null ) {
                if (orderId) {
                }
            }

            super.onPostExecute(orderId);
        }
    }


    /**
     * doInBackground always returns 1, so onPostExecute always takes the success branch.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                    // The title shows AppProperty.voucherNo, which orderforquery sets before it
                    // starts this task.
                    progressDialog = ProgressDialog.show(MainActivity.activity, "Creating Document\n","Ref - "+AppProperty.voucherNo+"\nPlease Wait... ", true, false);

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... noparams) {
            int status= 1;
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            try {
                if (status > 0) {
                    if (AppProperty.loginStatus.equals("offline")) {

                        Toast.makeText(MainActivity.activity, "Order Saved!! Click Sync Order to Send.\nDocument created Successfully.", Toast.LENGTH_SHORT).show();
                        mPrintBtn.setText(getString(R.string.print_save_order));

                    }else
                    {
                        Toast.makeText(MainActivity.activity, "Order placed and Document created Successfully.", Toast.LENGTH_LONG).show();
                    }
                    // Kept in its own try so a database failure does not stop the in-memory reset
                    // below.
                    try {
                        openDB();
                        dbHelper.deleteAllCartData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(MainActivity.activity, "Failed to create Document", Toast.LENGTH_LONG).show();
                // Resets the cart and store selection to their defaults whatever the status was.
                // Counts and amounts are kept as strings, so they go back to "0".
                progressDialog.dismiss();
                QueryCartFragment.itemData.clear();
                AppProperty.nextaurantCartData.clear();
                AppProperty.total_count = "0";
                AppProperty.total_amount = "0";
                AppProperty.silver_rate = 0.0;

                AppProperty.orderedCart.clear();
                AppProperty.selectedStoreId = "0";
                AppProperty.selectedStoreDetails = "";
                AppProperty.redeemPoints = false;

                // Load  User Profile
                PreferenceManager.getUserProfile();
                // Navigation happens only after the reset, so the next screen starts with an empty
                // cart.
                if (ClientConfig.hasDepartments) {
                    MainActivity.loadDepartmentFragment();
                } else
                    MainActivity.loadHomeFragment();

            }catch(Exception e){
                e.printStackTrace();
            }


        }
    }

    public class orderforquery extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The EditText is read here, on the UI thread, before the request starts.
            AppProperty.buyerVoucherNo = etVoucherNo.getText().toString().trim();
            try {
                progressDialog = ProgressDialog
                        .show(getActivity(), "", "Please Wait...", true, false);
            }catch(Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        protected Integer doInBackground(Void... noparams) {

            int status = wsObj.createQuoteRequest(QueryCartFragment.itemData);

            return status;
        }

        @Override
        protected void onPostExecute(Integer orderId) {
            super.onPostExecute(orderId);
            try {
                // The connection-error flag is checked before the returned id, so a socket failure
                // is handled apart from a non-positive id.
                if (!AppProperty.socketException) {
                    if (orderId > 0) {

                        if (AppProperty.loginStatus.equals("offline")) {
                                    // Offline orders have no server id, so the reference is built
                                    // from the stored "ordernum" counter. For example, 7 gives
                                    // "Offline - 7".
                                    int tempOrderNum = PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0);
                                    AppProperty.voucherNo = "Offline - "+tempOrderNum;
                        }
                        else
                            AppProperty.voucherNo = ""+orderId;

                        try {
                            openDB();
                            dbHelper.deleteAllCartData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {

                            // Only in this branch does createDocument show the message, reset the
                            // cart and navigate. The other branch does this here through
                            // clearListAfterOrder().
                            if (ClientConfig.createDocument && !ClientConfig.createQuoteStockRequest) {
                                new createDocument().execute();
                            } else {
                                if(AppProperty.loginStatus.equals("online")) {
                                    if(ClientConfig.createQuoteStockRequest)
                                        wsObj.displayMessage(etAddress, "Request sent Successfully.", 2);
                                    else
                                        wsObj.displayMessage(etAddress, "Order placed Successfully.", 2);
                                }else
                                    wsObj.displayMessage(etAddress, "Order saved Successfully!  Click Sync Order to Send. Order No: "+AppProperty.voucherNo, 2);

                                if (UILApplication.getAppFeatures().isHas_print()) {

                                    // Delete the saved order of the selected table once it has been sent
                                    if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {
                                        SavedOrderResponse savedOrderResponse = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
                                        new UserDetailsFragment.DeleteOrder().execute(savedOrderResponse.getId());

                                    }
                                }

                                clearListAfterOrder();


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                            // Once the user has chosen to save, a failure goes straight to
                            // doPositiveClick() instead of showing the dialog again.
                            if(AppProperty.hasClickedSave)
                            {
                                doPositiveClick();
                            }
                            else {
                                reasonMessage = "Failed to send request\n";

                                showAlertDialog();
                            }
                    }
                } else {
                    if(AppProperty.hasClickedSave)
                    {
                        doPositiveClick();
                    }
                    else {
                        reasonMessage = "Error in Connection!";
                        showAlertDialog();
                    }

                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }

            // Runs after the try/catch, so it still runs when the result handling throws.
            progressDialog.dismiss();
        }

    }

    /**
     * The button callbacks call the UserDetailsFragment created in this class, not the fragment
     * that showed the dialog.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        UserDetailsFragment userDetailsFragment =  new UserDetailsFragment();

        /**
         * title is a string resource id. It is kept in the arguments so it is still there when the
         * fragment is re-created.
         */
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

            android.app.AlertDialog.Builder builder;
            // Uses the Material light dialog theme on API 21 and higher, and the default theme
            // below that.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new android.app.AlertDialog.Builder(MainActivity.activity,android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new android.app.AlertDialog.Builder(MainActivity.activity);
            }
            // When offline orders are enabled, the positive button saves the order for later sync
            // and the negative button retries. Otherwise the buttons are retry and cancel.
            if(AppProperty.showOfflineOrders) {
                return builder.setIcon(R.drawable.c_alert)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(reasonMessage+"\nWould you like to save the order, It can be synced later by clicking on Sync Order")
                        .setPositiveButton(R.string.saveOrder,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Saving order
                                        AppProperty.hasClickedSave = true;
                                        // hasClickedSave is set first, so a later failure in
                                        // orderforquery skips this dialog.
                                        userDetailsFragment.doPositiveClick();

                                    }
                                }
                        )
                        .setNegativeButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {


                                        userDetailsFragment.doNegativeClick();
                                    }
                                }
                        )
                        .create();
            }else
            {
                //Alert message will be shown when order sending failed
                return builder.setIcon(R.drawable.c_alert)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(reasonMessage)
                        .setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                       userDetailsFragment.doPositiveClick();
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dismiss();
                                    }
                                }
                        )
                        .create();
            }
        }
    }

}

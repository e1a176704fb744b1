/*
 * Shows the orders saved on the server and lets the user load one back into the cart or delete it.
 * init builds the RecyclerView and an adapter over mSavedOrderList, then GetAllSavedOrders fetches
 * a JSON array and refills that list. The adapter's click listener records mPosition and starts
 * LoadOrder or DeleteOrder for the tapped row. All three tasks share the activity's progress
 * dialog and WebServices instance, and each shows the dialog only when it is not already showing.
 * LoadOrder writes into static cart collections in AppProperty and QueryCartFragment instead of
 * into this activity.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.SaveOrderAdapter;
import com.pellaro.digitalcatalogue.base.BaseContextActivity;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedOrderActivity extends BaseContextActivity {
    private RecyclerView mSavedOrderRV;
    private SaveOrderAdapter mSavedOrderAdapter;
    private ArrayList<SavedOrderResponse> mSavedOrderList;
    /**
     * Shared by the click listener and all three tasks for connectivity checks, server calls and
     * snackbar-style messages anchored on the list view.
     */
    private WebServices wsobj = new WebServices();
    private Context mContext;
    /**
     * Index of the row last clicked. DeleteOrder captures the row at this index when the task
     * starts and removes that row once the server confirms.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_order);
        init();
    }

    private void init() {
        // Setting up the Context
        mContext = this;
        setUpToolBar(R.id.toolbar);
        setTitle(getString(R.string.savedorders));
        getToolBar().setDisplayHomeAsUpEnabled(true);
        mSavedOrderRV = (RecyclerView) findViewById(R.id.saved_orde_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mSavedOrderRV.setHasFixedSize(false);
        mSavedOrderRV.setLayoutManager(mLayoutManager);
        mSavedOrderList = new ArrayList<>();
        // One listener handles both the row body and its delete button, told apart by view id. The
        // adapter keeps a reference to mSavedOrderList, so the tasks refill or shrink that same
        // list and then call notifyDataSetChanged.
        mSavedOrderAdapter = new SaveOrderAdapter(mContext, mSavedOrderList, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                mPosition = position;
                // The row is read before the switch, so a click on any other view id still needs a
                // valid position.
                final SavedOrderResponse saveOrderData = mSavedOrderList.get(position);
                switch (view.getId()) {
                    case R.id.parent:
                        if (wsobj.isOnline()) {
                            LoadOrder load = new LoadOrder();
                            // The saved order's JSON payload is handed over as is; LoadOrder
                            // parses it off the main thread.
                            load.execute(saveOrderData.getData());
                        } else {
                            wsobj.displayMessage(mSavedOrderRV, MessageList.msgNoInternetConn, 0);
                        }
                        break;
                    case R.id.delete_order:
                        if (wsobj.isOnline()) {
                            DeleteOrder orderDelete = new DeleteOrder();
                            // The id goes as a string and DeleteOrder parses it as an int, so ids
                            // must be numeric.
                            orderDelete.execute(saveOrderData.getId());
                        } else {
                            wsobj.displayMessage(mSavedOrderRV, MessageList.msgNoInternetConn, 0);
                        }
                        break;
                }
            }
        });
        mSavedOrderRV.setAdapter(mSavedOrderAdapter);
        // Check for Internet
        if (wsobj.isInternetOn()) {
            // The list is fetched once, when the activity is created; without a connection it
            // stays empty and only the message is shown.
            GetAllSavedOrders getAllSavedOrders = new GetAllSavedOrders();
            getAllSavedOrders.execute();
        } else {
            wsobj.displayMessage(mSavedOrderRV, MessageList.msgNoInternetConn, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes one saved order on the server and removes it from the list only when the server
     * reports success.
     */
    public class DeleteOrder extends AsyncTask<String, String, Boolean> {
        private SavedOrderResponse mDeletedOrder;

        @Override
        protected void onPreExecute() {
            // The row is captured here, on the main thread, before the request starts. A later
            // click changes mPosition but not which row this task removes.
            mDeletedOrder = mSavedOrderList.get(mPosition);
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a worker thread; a non-numeric id makes parseInt throw here.
            return wsobj.deleteSavedOrder(Integer.parseInt(params[0]));
        }

        @Override
        protected void onPostExecute(Boolean s) {
            if (isProgressShowing())
                dissmissProgressDialog();
            // A null result shows no message at all; only true or false reach the user.
            if (s != null) {
                if (s) {
                    // The captured object is removed instead of the index, so the row that was
                    // tapped is removed even if mPosition has since changed.
                    mSavedOrderList.remove(mDeletedOrder);
                    mSavedOrderAdapter.notifyDataSetChanged();
                    wsobj.displayMessage(mSavedOrderRV, "Deleted successfully", 0);
                } else {
                    wsobj.displayMessage(mSavedOrderRV, "Failed", 0);
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Replaces the current cart with the contents of one saved order.
     */
    public class LoadOrder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Gson maps the JSON string to a SavedOrder whose entries each hold one product's cart
            // lines, tax type, product id and display row.
            SavedOrder savedOrder = new Gson().fromJson(params[0], SavedOrder.class);
            // All four shared cart collections are emptied first, so the loaded order replaces the
            // cart instead of merging into it.
            AppProperty.orderedCart.clear();
            AppProperty.productInfo.clear();
            QueryCartFragment.itemData.clear();
            AppProperty.nextaurantCartData.clear();

            for (SaveOrderData saveOrderData : savedOrder.getSaveOrderDatas()) {
                OrderedCart c = new OrderedCart(saveOrderData.getCartArrayList(), saveOrderData.getTaxType());
                // Keyed by product id, so two entries with the same pid leave only the later one
                // in orderedCart, while itemData still gets a row for each.
                AppProperty.orderedCart.put(saveOrderData.getPid(), c);

                QueryCartFragment.itemData.add(saveOrderData.getItemRow());
            }
            // The result is unused; onPostExecute only closes the dialog and reports success.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            if (isProgressShowing())
                dissmissProgressDialog();
            wsobj.displayMessage(mSavedOrderRV, "Cart Loaded", 0);
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches every saved order and refills the list shown on screen.
     */
    public class GetAllSavedOrders extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return wsobj.getSavedOrder();
        }

        @Override
        protected void onPostExecute(String s) {
            if (isProgressShowing())
                dissmissProgressDialog();
            // A null response shows nothing; an empty string shows the no-orders message.
            if (s != null) {
                if (!s.isEmpty()) {
                    try {
                        // The string is parsed before the list is cleared, so malformed JSON
                        // leaves the previous rows in place.
                        JSONArray response = new JSONArray(s);
                        mSavedOrderList.clear();
                        int max = 0;
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject json = new JSONObject();
                            JSONObject data = response.getJSONObject(i);
                            SavedOrderResponse savedOrderResponse = new Gson().fromJson(data.toString(), SavedOrderResponse.class);
                            // Tracks the largest numeric id. For ids "3", "7" and "5" max ends at
                            // 7.
                            if (Integer.parseInt(savedOrderResponse.getId()) > max)
                                max = Integer.parseInt(savedOrderResponse.getId());
                            mSavedOrderList.add(savedOrderResponse);
                        }
                        // The preference is written only while it is still 0. Once set, later
                        // fetches leave it unchanged.
                        if (PreferenceManager.getIntPreference(mContext, "RESTORENTORDERID") == 0)
                            PreferenceManager.setIntPreference(mContext, "RESTORENTORDERID", max++);
                        mSavedOrderAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    wsobj.displayMessage(mSavedOrderRV, "No Order Available", 0);
            }
            super.onPostExecute(s);
        }
    }
}

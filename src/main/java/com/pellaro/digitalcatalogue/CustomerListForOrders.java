/*
 * Shows the signed-in user's customers in a grid, lets the user narrow them with a filter spinner
 * and a text search, and offers order, sub-customer, call and add-contact actions on each row.
 * LoadCustomersForParent fetches the customers of one parent id in the background into
 * AppProperty.customers. It then rebuilds customersList and seven parallel attribute lists that
 * share its indices. getFiltered copies the matching entries into sort_customers, which
 * CustomersAdapter renders. The spinner, the search box and each finished load all call
 * getFiltered, so the grid holds only entries taken from customersList. Row actions do one of
 * three things: they open OrderList after storing the chosen id in selCustKey, they reload the
 * grid with a customer's sub-users, or they place a call after a confirmation dialog.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.milalor.util.CommonUtils;
import com.milalor.util.FeedbackAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Part of the screen state lives in static fields, so the customer lists and the dialog hand-off
 * values are shared by every instance in the process, and init clears the two customer lists on
 * each creation.
 */
public class CustomerListForOrders extends AppCompatActivity {

    /**
     * Holds the value 1, the same request code that onActivityResult treats as a reload result.
     */
    static final int REQ_CODE = 1;

    WebServices wsObj = new WebServices();

    private GridView listView;
    private Spinner spnrFilterStatus;
    private EditText search;
    /**
     * Holds every customer from the last load, in the reversed order set by
     * LoadCustomersForParent; index i here lines up with index i of each cust* list.
     */
    private static ArrayList<Customer> customersList = new ArrayList<>();
    /**
     * The filtered subset the grid shows; the adapter and every row click handler index into this
     * list, not into customersList.
     */
    private static ArrayList<Customer> sort_customers = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private TextView tvTitle;
    private Button btnMyOrders,btnPendingOrders;

    /**
     * Points at whichever cust* list the current filter tests; getFiltered reassigns it at the
     * start of each call, so it never owns data of its own.
     */
    private ArrayList<String> searchData = new ArrayList<>();
    /**
     * The attribute lists are filled in the same order as customersList and must keep its length
     * and order, because getFiltered pairs searchData.get(i) with customersList.get(i).
     */
    private ArrayList<String> custUserPrice = new ArrayList<>();
    private ArrayList<String> custStatus = new ArrayList<>();
    private ArrayList<String> custUserRole = new ArrayList<>();
    private ArrayList<String> custOfflineMode = new ArrayList<>();
    private ArrayList<String> custScreenshot = new ArrayList<>();
    private ArrayList<String> custQuickPick = new ArrayList<>();
    private ArrayList<String> custStockStatus = new ArrayList<>();

    private CustomersAdapter adapter = new CustomersAdapter();

    /**
     * Static hand-off from a row's call button to doPositiveClick, which runs only after the
     * confirmation dialog is answered and reads both values to decide whether to call and whom.
     */
    private static String clickedOn = "create", clickedOnDialog = "call";
    private static String callersNumber = "";
    /**
     * Spinner labels loaded from resources in init; onActivityResult searches them to turn a
     * returned status into a spinner index.
     */
    private String[] filterOptions = new String[0];

    public ProgressDialog progressDialog;
    SharedPreferences myPrefs;

    private FeedbackAlertDialog notifyCustomerDialog;

    private Context context;

    /**
     * Set only by a swipe refresh and cleared when LoadCustomersForParent finishes; while it is
     * true a second swipe is ignored and loadOrders opens nothing.
     */
    private boolean isRefreshing = false;

    /**
     * Parent id used for the first load and for every swipe refresh; drilling into a customer's
     * sub-users does not change it, so a swipe returns to this user's own customers.
     */
    private int selUserId = AppProperty.buyerUserID;

    /**
     * Customer id chosen just before OrderList starts, or 0 from the My Orders button; being
     * public and static, it outlives this activity instance.
     */
    public static int selCustKey = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerlistfororders);
        // The adapter uses this context to resolve the status button colours.
        context = this;
        init();
    }

    private void init(){

         myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);

        selUserId = AppProperty.buyerUserID;

        // Applies the custom font to the whole layout; a missing or unreadable font asset only
        // prints a stack trace and leaves the default font.
        try {

            Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) findViewById(R.id.myLayout);
            wsObj.setFont(root, mFont);

        } catch (Exception e) {
            e.printStackTrace();
        }

        listView = (GridView) findViewById(R.id.main_gv1);
        spnrFilterStatus = (Spinner) findViewById(R.id.spnrfilter);
        search = (EditText) findViewById(R.id.search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        btnMyOrders=(Button)findViewById(R.id.btnMyOrders);
        btnPendingOrders=(Button)findViewById(R.id.btn_pending_orders);
        tvTitle = (TextView) findViewById(R.id.title);

        assert tvTitle != null;
        tvTitle.setText("My Customers");

        // The lists are static, so entries left by an earlier instance are dropped before the
        // first load fills them again.
        customersList.clear();
        sort_customers.clear();

        filterOptions = getResources().getStringArray(R.array.filterCustomers);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes sort_customers, the filtered list on screen; the id must
                // parse as an int and is then looked up in AppProperty.customers, which holds the
                // latest load keyed by user id, and orders open only when the customer has at
                // least one quote.
                final int customerId = Integer.parseInt(sort_customers.get(i).getCustUserId());
                if (AppProperty.customers.get(customerId).getQuoteCount() > 0) {
                    loadOrders(customerId);
                } else {
                    wsObj.displayMessage(listView, "No Orders available for this user.", 1);
                }
            }
        });
        btnMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id 0 selects the user's own orders rather than those of a customer.
                loadOrders(0);
            }
        });
        btnPendingOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),PendingOrderActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefreshing blocks overlapping loads from repeated swipes; without a connection
                // the flag and the spinner are reset at once so the next swipe can try again.
                if (!isRefreshing) {
                    isRefreshing = true;
                    refreshLayout.setRefreshing(true);
                    if (wsObj.isInternetOn()) {
                        new LoadCustomersForParent(selUserId).execute();
                    } else {
                        isRefreshing = false;
                        refreshLayout.setRefreshing(false);
                        wsObj.displayMessage(listView,
                                MessageList.msgNoInternetConn, 1);
                    }
                }
            }
        });

        // The first load starts without setting isRefreshing, so it does not block loadOrders; the
        // non-cancelable progress dialog covers the screen while it runs.
        if (wsObj.isInternetOn()) {
            new LoadCustomersForParent(selUserId).execute();
        } else {
            wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 1);
        }

        spnrFilterStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skipped before any customers are loaded, since there is nothing to filter; a
                // finished load applies the spinner filter itself.
                if (customersList.size() > 0)
                    getFiltered(spnrFilterStatus.getSelectedItem().toString(), false, null);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

                // Each keystroke reruns the whole filter with the current spinner label and the
                // lowercased text; an empty box shows everyone who passes the spinner filter.
                getFiltered(spnrFilterStatus.getSelectedItem().toString(), true, s.toString().toLowerCase());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode1, int resultCode, Intent data) {

        // Request code 1 with result 999 carries a reload flag and a status. A null or empty
        // status falls back to "All", and the matching spinner entry is selected; when that
        // changes the selection, onItemSelected refilters. A status with no matching label changes
        // nothing.
        if (requestCode1 == 1) {
            if (resultCode == 999) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // If the result has no extras, the bundle is null, and the resulting exception
                    // is only printed.
                    try {
                        boolean reload = bundle.getBoolean("reload");
                        String status = bundle.getString("status");
                        if (reload) {
                            if (status == null || status.equals("")) {
                                status = "All";
                            }
                            for (int i = 0; i < filterOptions.length; i++) {
                                if (filterOptions[i].equalsIgnoreCase(status)) {
                                    spnrFilterStatus.setSelection(i);
                                    break;
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode1 == 2) {
            if (resultCode == RESULT_OK)
                Toast.makeText(
                        this,
                        "Added Contact",
                        Toast.LENGTH_SHORT).show();
            if (resultCode == RESULT_CANCELED)
                Toast.makeText(
                        this,
                        "Cancelled Added Contact",
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing while a swipe refresh load runs. Otherwise it stores the id for the order
     * screen, starts OrderList and clears the search box. Through the text watcher, clearing the
     * box refilters the grid by the spinner filter alone.
     */
    private void loadOrders(int customerId) {
        if (!isRefreshing) {
            selCustKey=customerId;
            Intent i = new Intent(CustomerListForOrders.this, OrderList.class);
            startActivity(i);
            search.setText("");
        }
    }

    /**
     * Rebuilds sort_customers from customersList by choosing which attribute list to test and what
     * value it must equal, then optionally requiring the search text. For example "Price Hidden"
     * tests custUserPrice against "false", ignoring case, and "Pending Approval" tests custStatus
     * against "Registered". A label not listed, such as "Active", falls to default and tests
     * custStatus against the label itself. "All" passes every customer.
     */
    private void getFiltered(String selected, boolean isSearch, String searchText) {

        // Map the filter label to the attribute list and the value to match in it
        String temp_selected = selected;
        // custStatus is the list tested by default, used by All, Pending Approval and any unlisted
        // label.
        searchData = custStatus;

        switch (selected) {
            case "All":
                temp_selected = "All";
                break;
            case "Price Shown":
                searchData = custUserPrice;
                temp_selected = "true";
                break;
            case "Price Hidden":
                searchData = custUserPrice;
                temp_selected = "false";
                break;
            case "Supplier":
                searchData = custUserRole;
                temp_selected = "Supplier";
                break;
            case "Wholesaler":
                searchData = custUserRole;
                temp_selected = "Wholesaler";
                break;
            case "Retailer":
                searchData = custUserRole;
                temp_selected = "Retailer";
                break;
            case "Agent":
                searchData = custUserRole;
                temp_selected = "Agent";
                break;
            case "Sales Executive":
                searchData = custUserRole;
                temp_selected = "Sales Executive";
                break;
            case "Pending Approval":
                temp_selected = "Registered";
                break;
            case "Offline Allowed":
                searchData = custOfflineMode;
                temp_selected = "true";
                break;
            case "Offline Restricted":
                searchData = custOfflineMode;
                temp_selected = "false";
                break;
            case "Screenshot Allowed":
                searchData = custScreenshot;
                temp_selected = "true";
                break;
            case "Screenshot Restricted":
                searchData = custScreenshot;
                temp_selected = "false";
                break;
            case "QuickPick Shown":
                searchData = custQuickPick;
                temp_selected = "true";
                break;
            case "QuickPick Hidden":
                searchData = custQuickPick;
                temp_selected = "false";
                break;
            case "Stock Shown":
                searchData = custStockStatus;
                temp_selected = "true";
                break;
            case "Stock Hidden":
                searchData = custStockStatus;
                temp_selected = "false";
                break;
            default:
                break;
        }

        // Cleared before the loop so the result holds only this call's matches.
        sort_customers.clear();

        // The spinner and a finished load pass null, which is treated as an empty search.
        if (searchText == null) {
            searchText = "";
        }

        boolean showAll = false;

        // With isSearch true and an empty box the text test is skipped; a non-empty box needs the
        // lowercased text inside the display string as well as the attribute match.
        if (isSearch && searchText.equals(""))
            showAll = true;

        // The loop bound comes from the chosen attribute list while the customer comes from
        // customersList at the same index, so both must hold the same customers in the same order.
        for (int i = 0; i < searchData.size(); i++) {
            // Search matches anywhere in company, name and login id joined with " - "; for company
            // Acme, name Bob and login bob1 the text is "acme - bob - bob1" once lowercased, so
            // typing "bob" or even "me - b" matches.
            final String displayString = customersList.get(i).getCustCompanyName() + " - " + customersList.get(i).getCustName() + " - " + customersList.get(i).getCustLoginID();
            if (isSearch) {
                if (showAll && (searchData.get(i).equalsIgnoreCase(temp_selected) || temp_selected.equalsIgnoreCase("all"))) {
                    sort_customers.add(customersList.get(i));
                } else {
                    if (displayString.toLowerCase().contains(searchText) && (searchData.get(i).equalsIgnoreCase(temp_selected) || temp_selected.equalsIgnoreCase("all"))) {
                        sort_customers.add(customersList.get(i));
                    }
                }
            } else {
                // Without a search only the attribute test applies.
                if (temp_selected.equalsIgnoreCase("all")) {
                    sort_customers.add(customersList.get(i));
                } else if (searchData.get(i).equalsIgnoreCase(temp_selected)) {
                    sort_customers.add(customersList.get(i));
                }
            }
        }

        // The adapter reads sort_customers directly, so it has to be told that the list changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Places a direct phone call only if CALL_PHONE is already granted; otherwise it shows a
     * message and requests the permission with request code 1, and that tap places no call.
     */
    public void call(Activity activity, String number) {

        int callPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE);

        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            wsObj.displayMessage(null,
                    "Call Permission Required", 2);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);

        } else {

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
    }

    /**
     * The right-hand label becomes the positive button, which leads to doPositiveClick, and the
     * left-hand label becomes the negative one.
     */
    public void showDialog(String message, int icon, String bLeft,
                           String bRight) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm, icon, message, bLeft, bRight);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Keeps its settings in the fragment arguments rather than in fields, so onCreateDialog can
     * rebuild the same dialog if the fragment is recreated; both buttons cast getActivity to
     * CustomerListForOrders, so only that activity may host it.
     */
    static public class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title, int icon,
                                                 String message, String bleft, String bright) {

            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("icon", icon);
            args.putString("message", message);
            args.putString("bleft", bleft);
            args.putString("bright", bright);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon");
            String message = getArguments().getString("message");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");

            AlertDialog.Builder alert;

            // API 21 and above get the Material light dialog theme; older devices get the
            // builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            }else{
                alert = new AlertDialog.Builder(getActivity());
            }
            alert.setIcon(icon).setTitle(title).setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(bright,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    ((CustomerListForOrders) getActivity())
                                            .doPositiveClick();
                                }
                            })
                    .setNegativeButton(bleft,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    ((CustomerListForOrders) getActivity())
                                            .doNegativeClick();
                                }
                            });

            return alert.create();
        }
    }

    /**
     * Reads the static clickedOnDialog and callersNumber saved by a row's call button; only the
     * "call" choice leads to an action.
     */
    private void doPositiveClick() {
        if (clickedOnDialog.equalsIgnoreCase("call")) {
            call(CustomerListForOrders.this, callersNumber);
        }
    }

    private void doNegativeClick() {
    }

    /**
     * Caches a row's views on first inflation so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView date, tvName, tvCmpName, tvContactNo, tvEmailId, tvLoginId, tvCity;
        LinearLayout lytName, lytCmpName, lytContactNo, lytEmailId, lytLoginId, lytCity,lytDetails;
        Button status;
        Button orders;
        Button subusers;
        LinearLayout layout;
        ImageButton btnCallCustomer, btnAddToContacts;
    }

    /**
     * Renders sort_customers; each position is an index into that filtered list.
     */
    private class CustomersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sort_customers.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A new row is inflated only when the grid offers no recycled view; its holder is then
            // kept as the view's tag.
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.user_list_rows_for_orders, viewGroup, false);

                holder = new ViewHolder();

                assert view != null;
                holder.date = (TextView) view.findViewById(R.id.tv_date);
                holder.tvName = (TextView) view.findViewById(R.id.tv_customer_name);
                holder.tvCmpName = (TextView) view.findViewById(R.id.tv_company_name);
                holder.tvContactNo = (TextView) view.findViewById(R.id.tv_contact_number);
                holder.tvEmailId = (TextView) view.findViewById(R.id.tv_email);
                holder.tvLoginId = (TextView) view.findViewById(R.id.tv_login_id);
                holder.tvCity = (TextView) view.findViewById(R.id.tv_city);
                holder.status = (Button) view.findViewById(R.id.btnStatus);
                holder.orders = (Button) view.findViewById(R.id.btnOrders);
                holder.subusers = (Button) view.findViewById(R.id.btnUsers);
                holder.layout = view.findViewById(R.id.mylayout);
                holder.lytDetails = view.findViewById(R.id.lytDetails);
                holder.lytName = view.findViewById(R.id.lytBuyerName);
                holder.lytCmpName = view.findViewById(R.id.lytCompanyName);
                holder.lytContactNo = view.findViewById(R.id.lytContactNo);
                holder.lytEmailId = view.findViewById(R.id.lytEmail);
                holder.lytLoginId = view.findViewById(R.id.lytLoginID);
                holder.btnCallCustomer = view.findViewById(R.id.call_customer);
                holder.btnAddToContacts = view.findViewById(R.id.add_customer_to_contacts);

                // Font failures are ignored so the row still renders with the default font.
                try {
                    Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    wsObj.setFont(holder.layout, mFont);
                } catch (Exception e) {

                }

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {

                // Null or empty fields show "N/A"; the call and add-contact buttons later test for
                // that text to detect a missing number.
                if (sort_customers.get(position).getCustName() != null && !(sort_customers.get(position).getCustName().equals(""))) {
                    holder.tvName.setText(sort_customers.get(position).getCustName());
                } else {
                    holder.tvName.setText("N/A");
                }

                if (sort_customers.get(position).getCustCompanyName() != null && !(sort_customers.get(position).getCustCompanyName().equals(""))) {
                    holder.tvCmpName.setText(sort_customers.get(position).getCustCompanyName());
                } else {
                    holder.tvCmpName.setText("N/A");
                }

                if (sort_customers.get(position).getCustContact() != null && !(sort_customers.get(position).getCustContact().equals(""))) {
                    holder.tvContactNo.setText(sort_customers.get(position).getCustContact());
                } else {
                    holder.tvContactNo.setText("N/A");
                }

                if (sort_customers.get(position).getCustEmail() != null && !(sort_customers.get(position).getCustEmail().equals(""))) {
                    holder.tvEmailId.setText(sort_customers.get(position).getCustEmail());
                } else {
                    holder.tvEmailId.setText("N/A");
                }

                if (sort_customers.get(position).getCustLoginID() != null && !(sort_customers.get(position).getCustLoginID().equals(""))) {
                    holder.tvLoginId.setText(sort_customers.get(position).getCustLoginID());
                } else {
                    holder.tvLoginId.setText("N/A");
                }

                if (sort_customers.get(position).getCustUserCity() != null && !(sort_customers.get(position).getCustUserCity().equals(""))) {
                    holder.tvCity.setText(sort_customers.get(position).getCustUserCity());
                } else {
                    holder.tvCity.setText("N/A");
                }

                String status = sort_customers.get(position).getCustUserStatus();

                // Shows pending over total quotes after the orders label; 2 pending of 5 quotes
                // gives "(2/5)".
                holder.orders.setText(getString(R.string.orders) + " (" + sort_customers.get(position).getPendingOrdersCount()+"/" + sort_customers.get(position).getQuoteCount() + ")");

                holder.subusers.setText(getString(R.string.users) + " (" + sort_customers.get(position).getSubUsers() + ")");

                holder.date.setText(String.format("Last Login: %s", sort_customers.get(position).getCustLastLogin()));

                // Registered is shown as Pending Approval, matching the spinner filter that maps
                // Pending Approval to Registered; an unknown status keeps its own text on blue.
                if (status.equalsIgnoreCase("Active")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_green));
                    holder.status.setText(status);
                } else if (status.equalsIgnoreCase("Pending Approval") || status.equalsIgnoreCase("Registered")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_red));
                    holder.status.setText("Pending Approval");
                } else if (status.equalsIgnoreCase("Inactive")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_orange));
                    holder.status.setText(status);
                } else {
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_blue));
                    holder.status.setText(status);
                }

                // Listeners are set again on every bind and capture this holder and position, so a
                // recycled row acts on the customer it now shows.
                final ViewHolder holder1 = holder;

                holder.btnCallCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing contact number is shown as "N/A"
                        if (holder1.tvContactNo.getText().toString().isEmpty()
                                || holder1.tvContactNo.getText().toString().equals("N/A")) {
                            wsObj.displayMessage(listView, "Invalid number/Contact number not found", 1);
                        } else {
                            // Saved in static fields because the answer arrives later in
                            // doPositiveClick, not in this listener.
                            clickedOnDialog = "call";
                            callersNumber = holder1.tvContactNo.getText().toString();
                            showDialog(
                                    "Please note : Call charges may be applicable as per your tariff",
                                    R.drawable.call_icon, "Close", "Call");
                        }
                    }
                });

                holder.btnAddToContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder1.tvContactNo.getText().toString().isEmpty()
                                || holder1.tvContactNo.getText().toString().equals("N/A")) {
                            wsObj.displayMessage(listView, "Invalid number/Contact number not found", 1);
                        } else {
                            // Opens the insert-contact screen prefilled from the row's displayed
                            // text, so an email or company shown as "N/A" is passed as that
                            // literal text; the result returns with request code 2.
                            Intent contactIntent = new Intent(
                                    ContactsContract.Intents.Insert.ACTION);
                            contactIntent
                                    .setType(ContactsContract.RawContacts.CONTENT_TYPE);
                            contactIntent
                                    .putExtra(ContactsContract.Intents.Insert.NAME,
                                            holder1.tvName.getText().toString())
                                    .putExtra(ContactsContract.Intents.Insert.PHONE,
                                            holder1.tvContactNo.getText().toString())
                                    .putExtra(ContactsContract.Intents.Insert.EMAIL,
                                            holder1.tvEmailId.getText().toString())
                                    .putExtra(ContactsContract.Intents.Insert.COMPANY,
                                            holder1.tvCmpName.getText().toString());
                            startActivityForResult(contactIntent, 2);
                        }
                    }
                });

                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status, orders and the details area each open the order list only when
                        // the customer has at least one quote.
                        int customerId = Integer.parseInt(sort_customers.get(position).getCustUserId());
                        if (AppProperty.customers.get(customerId).getQuoteCount() > 0) {
                            loadOrders(customerId);
                        } else {
                            wsObj.displayMessage(listView, "No Orders available for this user.", 1);
                        }
                    }
                });

                holder.orders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int customerId = Integer.parseInt(sort_customers.get(position).getCustUserId());
                        if (AppProperty.customers.get(customerId).getQuoteCount() > 0) {
                            loadOrders(customerId);
                        } else {
                            wsObj.displayMessage(listView, "No Orders available for this user.", 1);
                        }
                    }
                });

                holder.subusers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Loads this customer's own customers into the same grid, replacing the
                        // current list and renaming the title after this parent.
                        final int customerId = Integer.parseInt(sort_customers.get(position).getCustUserId());
                        if (AppProperty.customers.get(customerId).getSubUsers() > 0) {
                            new LoadCustomersForParent(customerId).execute();
                        } else {
                            wsObj.displayMessage(listView, "No Customers available for this user.", 1);
                        }
                    }
                });
                holder.lytDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int customerId = Integer.parseInt(sort_customers.get(position).getCustUserId());
                        if (AppProperty.customers.get(customerId).getQuoteCount() > 0) {
                            loadOrders(customerId);
                        } else {
                            wsObj.displayMessage(listView, "No Orders available for this user.", 1);
                        }
                    }
                });

            } catch (Exception e) {
                // A binding failure leaves the row partly filled but still returns it.
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Background task that shows a blocking progress dialog, then reports its Boolean result as a
     * toast and, on success, closes notifyCustomerDialog.
     */
    private class sendnotification extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(CustomerListForOrders.this,
                        "Notifying Users", "Please Wait...", true,
                        false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean flag = false;

            try {

                // params[1] is parsed only when it is present and non-blank; a parse failure is
                // printed and the result stays false.
                if (params[1] != null && !(params[1].trim().isEmpty())) {
                    Integer.parseInt(params[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                // The socket failure flag takes precedence over the result and shows the
                // no-connection message instead.
                if (!AppProperty.socketException) {
                    if (result) {
                        Toast.makeText(CustomerListForOrders.this,
                                "Notification Sent successfully!", Toast.LENGTH_LONG).show();
                        notifyCustomerDialog.dismiss();
                    } else
                        Toast.makeText(CustomerListForOrders.this,
                                "Error Sending Notification!", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(CustomerListForOrders.this,
                            MessageList.msgNoInternetConn, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the customers whose parent is parentUserId and rebuilds every list the screen
     * filters. onPreExecute and onPostExecute run on the UI thread around doInBackground, so the
     * list fields are touched only there.
     */
    private class LoadCustomersForParent extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        private int parentUserId;

        LoadCustomersForParent(int parentUserId) {
            this.parentUserId = parentUserId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When drilling down, the title names the parent customer; the lookup happens before
            // AppProperty.customers is cleared below, since the clear would remove that entry.
            if (parentUserId != AppProperty.buyerUserID) {
                Customer c = AppProperty.customers.get(parentUserId);
                if (c != null) {
                    tvTitle.setText("Customers for " + c.getCustName() + "(" + c.getCustLoginID() + ")");
                }
            } else {
                tvTitle.setText("My Customers");
            }
            // Cleared before the fetch, so handlers that look up AppProperty.customers find
            // nothing while the load runs.
            AppProperty.customers.clear();
            try {
                progressDialog = ProgressDialog.show(CustomerListForOrders.this, "Loading Customer List",
                        "Please Wait...", true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The result replaces AppProperty.customers outright; on an exception the cleared
                // collection stays in place.
                AppProperty.customers = wsObj.getUsersByParentId(parentUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Every list is emptied first so that a failed or empty load leaves no stale customers
            // on screen.
            searchData = null;
            customersList.clear();
            sort_customers.clear();
            custUserPrice.clear();
            custUserRole.clear();
            custOfflineMode.clear();
            custScreenshot.clear();
            custQuickPick.clear();
            custStockStatus.clear();
            custStatus.clear();

            try {
                // The socket flag is checked before the data, so a network failure shows the
                // socket error rather than "No Customers Found".
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, listView);
                } else if (AppProperty.customers != null && AppProperty.customers.size() > 0) {
                    int key;
                    // Each customer's attributes go to the same index in every list, and the
                    // reversals below flip all of them together; entries read as keys 3, 7 and 9
                    // end up ordered 9, 7, 3 in each list.
                    for (int i = 0; i < AppProperty.customers.size(); i++) {
                        key = AppProperty.customers.keyAt(i);
                        Customer c = AppProperty.customers.get(key);
                        customersList.add(c);
                        custStatus.add(c.getCustUserStatus());
                        custUserPrice.add(c.getCustUserPrice());
                        custUserRole.add(c.getCustUserRole());
                        custOfflineMode.add(c.getCustOfflineMode());
                        custScreenshot.add(c.getCustScreenShot());
                        custQuickPick.add(c.getCustQuickPick());
                        custStockStatus.add(c.getCustShowStock());
                    }

                    Collections.reverse(customersList);
                    Collections.reverse(custStatus);
                    Collections.reverse(custUserPrice);
                    Collections.reverse(custUserRole);
                    Collections.reverse(custOfflineMode);
                    Collections.reverse(custScreenshot);
                    Collections.reverse(custQuickPick);
                    Collections.reverse(custStockStatus);

                    // The grid starts from the full list, and getFiltered below then narrows it to
                    // the current spinner filter.
                    sort_customers.addAll(customersList);

                } else {
                    wsObj.displayMessage(listView, "No Customers Found", 1);
                    customersList.clear();
                    sort_customers.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                customersList.clear();
                sort_customers.clear();
                wsObj.displayMessage(listView, "No Customers Found", 1);
            }
            // The refresh flag is cleared here after the load, which lets refresh and order
            // opening work again.
            isRefreshing = false;
            refreshLayout.setRefreshing(isRefreshing);

            // The spinner filter is reapplied but the search text is not; any text left in the box
            // takes effect only when it changes.
            getFiltered(spnrFilterStatus.getSelectedItem().toString(), false, null);
            // Dismissed last, after the grid has been refiltered.
            progressDialog.dismiss();
        }
    }
}

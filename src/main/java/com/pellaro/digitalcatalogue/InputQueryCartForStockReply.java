/*
 * Shows the line items of the quote held in AppProperty.selectedQuoteDetails in a RecyclerView,
 * lets the user edit per-variant quantities in a dialog, and sends the revised cart back to the
 * server as an order. onCreate fills the adapter and wires the buttons. Tapping an item opens
 * ShowProdFragment, whose submit writes edited quantities through CommonUtils.inputQueryCartModify
 * and refreshes the adapter. The update button runs orderforquery; on failure,
 * MyAlertDialogFragment1 leads to doPositiveClick1 or doNegativeClick1 to retry or to save the
 * order in the local database. Static fields hold the activity, the selected product and the
 * variant lists so the static dialog fragments can reach them. Printing ends in printPDFFile,
 * which streams a file from external storage to the print service.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.AtomPayment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MyRecyclerAdapterForStockReply;
import com.pellaro.dclist.QuoteDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class InputQueryCartForStockReply extends BaseActivity{

	/**
	 * Static reference to the running activity, set in onCreate. The static MyAlertDialogFragment1
	 * and orderforquery use it to call doPositiveClick1, doNegativeClick1 and showAlertDialog1.
	 */
	static InputQueryCartForStockReply inputQueryCartForStockReply;
	static RecyclerView recyclerView;
	/**
	 * The three action codes below are stored in selectionType before a confirm dialog opens.
	 * MyAlertDialogFragment reads that value to decide what its positive button does. CANCEL_ORDER
	 * is also passed to setResult as the result code.
	 */
	private final static int CANCEL_ORDER = 10;
    private final static int PRINT_ORDER = 20;
    private final static int RESCHEDULE_ORDER = 30;
	/**
	 * These five lists are parallel: index i of each describes the same variant of the product
	 * shown in ShowProdFragment. AsyncTaskRunner.onPreExecute clears them, and addView refills
	 * them in one loop so they always have equal length.
	 */
	static ArrayList<String> sizeArr = new ArrayList<String>();
    static ArrayList<String> price1Arr = new ArrayList<String>();
    static ArrayList<String> qtyArr = new ArrayList<String>();
    static ArrayList<String> colorArr = new ArrayList<String>();
    static ArrayList<String> pdIdArr = new ArrayList<String>();
    DatabaseHelper dbHelper;
    ProgressDialog mProgressDialog;
    private static MyRecyclerAdapterForStockReply adapter;
    private static Context mContext;
    private static LinearLayout linearLayout;
    private static WebServices wsObj = new WebServices();
    /**
     * Holds every quantity EditText built by editText(). It is cleared in the item-click handler
     * before a product dialog opens, so on submit it holds only that dialog's fields. Each field's
     * tag is its variant's pdId.
     */
    private static List<EditText> editTextList = new ArrayList<EditText>();
    public static ProgressDialog progressDialog;
    private static String prodName;
    private static String prodDesc;
    public static Bitmap bitmap;
    /**
     * Sum of the quantities of the product open in ShowProdFragment. It is reset to 0 before
     * addView accumulates it.
     */
    private static int totQty = 0;
    private static int selectedProductId=0;
    /**
     * Variants of the tapped product. The click handler always leaves at least one entry here,
     * which addView relies on when it reads index 0.
     */
    private static ArrayList<QuoteDetails> selectedItemQuoteDetails = new ArrayList<QuoteDetails>();
    private static int selectionType = 0;
    /**
     * Starts as "Delivered" but is replaced in onCreate by the selected quote's status. The cancel
     * handler compares against this value.
     */
    private static String currentOrderStatus = "Delivered";
    /**
     * Quote id sent with the revised cart by orderforquery.
     */
    private int currentQuoteId = 0;
    /**
     * Container inside the product dialog that receives the variant table. Set in onCreateDialog
     * before addView uses it.
     */
    static LinearLayout scroll;
    /**
     * Text shown by MyAlertDialogFragment1. Callers set it before calling showAlertDialog1.
     */
    private static String reasonMessage="";
    private static InputQueryCartForStockReply inputQueryCart;
    public static ImageView editProdImg;

    /**
     * Builds a table with one row per entry in sizeArr. Each row holds optional size, color and
     * price cells, followed by a quantity cell. The row count comes from sizeArr alone, so the
     * other lists must be at least as long; addView fills all of them together. An empty first row
     * and an empty last row frame the variant rows.
     */
    @SuppressLint("NewApi")
    public static TableLayout tableLayout(ArrayList<String> sizeArr, ArrayList<String> colorArr, ArrayList<String> priceArr, ArrayList<String> qtyArr,ArrayList<String> pdId, boolean showColor, boolean showPrice, boolean showSize){
        TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        TableLayout.LayoutParams paramsT = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        tableLayout.setLayoutParams(paramsT);
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,1.0f);


        // Empty leading row, given the same full-width params as the data rows.
        TableRow tableRow = new TableRow(UILApplication.getAppContext());
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        tableRow.setLayoutParams(rowLayoutParams);

        tableLayout.addView(tableRow);

        for (int i = 0; i < sizeArr.size(); i++) {
            TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
            tableRow1.setLayoutParams(rowLayoutParams);
            if(showSize)
                tableRow1.addView(textView("Text Tag",sizeArr.get(i)));
            if(showColor)
                tableRow1.addView(textView("Text Tag", colorArr.get(i)));
            if(showPrice)
                tableRow1.addView(textView("Text Tag", priceArr.get(i)));
            // With quoteDetailsQtyEditable, the quantity cell is an EditText tagged with the
            // variant's pdId and registered in editTextList. It is created enabled, so it can
            // take focus and be edited. Otherwise the cell is plain text.
            if(ClientConfig.quoteDetailsQtyEditable)
                tableRow1.addView(editText(pdId.get(i),"Qty", qtyArr.get(i),true));
            else
                tableRow1.addView(textView("Text Tag", qtyArr.get(i)));
            tableLayout.addView(tableRow1);
        }

        // Empty trailing row after all variant rows.
        TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
        tableRow1.setLayoutParams(rowLayoutParams);

        tableLayout.addView(tableRow1);

        return tableLayout;
    }

    /**
     * Creates a read-only table cell. Width 0 with weight 1 makes every cell in a row take an
     * equal share of the width, whatever its text length.
     */
    public static TextView textView(String Tag, String Text){
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        rowLayoutParams.setMargins(0, 10, 0, 0);
        TextView textView = new TextView(UILApplication.getAppContext());
        textView.setTag(Tag);
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(rowLayoutParams);
        return textView;
    }
    /**
     * Creates a numeric, single-line quantity cell whose tag is the variant's pdId. The submit
     * handler parses that tag back into an Integer, so it must be a decimal number. The final
     * setFocusable and setEnabled calls make the enabled argument decide the field's final state.
     * Each call appends the field to editTextList.
     */
    public static EditText editText(String Tag, String Hint, String Text, boolean enabled){
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        rowLayoutParams.setMargins(0, 10, 0, 0);
        final EditText editText = new EditText(UILApplication.getAppContext());
        editText.setTag(Tag);
        editText.setHint(Hint);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setSingleLine(true);
        editText.setBackgroundResource(R.drawable.underline);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        editText.setTextColor(Color.BLACK);
        editText.setText(Text);
        editText.setEnabled(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setLayoutParams(rowLayoutParams);
        editText.setFocusable(enabled);
        editText.setEnabled(enabled);

        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching a field whose trimmed text is "0", "0.0" or "." empties it, so the user
                // types a fresh number instead of editing around the placeholder. Returning false
                // lets normal touch handling, such as focus and showing the keyboard, continue.
                if(editText.getText().toString().trim().equals("0") || editText.getText().toString().trim().equals("0.0") || editText.getText().toString().trim().equals(".")){
                    editText.setText("");
                }
                return false;
            }
        });
        editTextList.add(editText);
        return editText;
    }


	/**
	 * Stores static references to itself, builds the adapter, fills the header text from
	 * AppProperty, and wires the buttons. It then copies every QuoteDetails of the selected quote
	 * into the adapter. setupListViewAdapter must run before the loop below, because that loop
	 * inserts into the adapter it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
        // Portrait is locked here, so orientation changes do not recreate the activity and reset
        // its static state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        inputQueryCartForStockReply=this;
		Typeface mFont = Typeface.createFromAsset(getAssets(),AppProperty.fontStyle);
		ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
		wsObj.setFont(root, mFont);
		mContext = this;
        inputQueryCart = this;
        setupListViewAdapter();

        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

		TextView text1 = (TextView)findViewById(R.id.text1);
        TextView text2 = (TextView)findViewById(R.id.text2);
        TextView text3 = (TextView)findViewById(R.id.text3);
        TextView text4 = (TextView)findViewById(R.id.text4);
        LinearLayout compNameLyt = (LinearLayout)findViewById(R.id.compNameLyt);
        LinearLayout userNameLyt = (LinearLayout)findViewById(R.id.userNameLyt);
        LinearLayout userCityLyt = (LinearLayout)findViewById(R.id.userCityLyt);

        if(!ClientConfig.showusercompanyname)
            compNameLyt.setVisibility(View.GONE);
        if(!ClientConfig.showusername)
            userNameLyt.setVisibility(View.GONE);
        if(!ClientConfig.showusercity)
            userCityLyt.setVisibility(View.GONE);

        text1.setText(AppProperty.buyercompanyName);
        text2.setText(AppProperty.buyerName);
        text4.setText(AppProperty.buyercity);
        // selPONumber is formatted with %d, so it must be an integral type, or String.format
        // throws.
        text3.setText(String.format("%d", AppProperty.selPONumber));
        Button cancelOrder = (Button)findViewById(R.id.cancel_order);
        Button printOrder = (Button)findViewById(R.id.print_order);
        Button rescheduleOrder = (Button)findViewById(R.id.reschedule_order);
        Button updateOrder = (Button)findViewById(R.id.update_order);
        MaterialRippleLayout rescheduleOrderLyt = (MaterialRippleLayout)findViewById(R.id.res_order_lyout);
        MaterialRippleLayout printOrderLyt = (MaterialRippleLayout)findViewById(R.id.material_print_order);
        MaterialRippleLayout cancelOrderLyt = (MaterialRippleLayout)findViewById(R.id.material_cancel_order);
        MaterialRippleLayout updateOrderLyt = (MaterialRippleLayout)findViewById(R.id.material_update_order);
        // Only the update and cancel actions are visible. The reschedule and print buttons keep
        // their listeners but are hidden.
        rescheduleOrderLyt.setVisibility(View.GONE);
        printOrderLyt.setVisibility(View.GONE);
        updateOrderLyt.setVisibility(View.VISIBLE);
        cancelOrderLyt.setVisibility(View.VISIBLE);

        updateOrder.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole current cart from the adapter to the server as an order for
                // currentQuoteId.
                new orderforquery().execute();
            }
        });

        printOrder.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionType = PRINT_ORDER;
                // With createPDFOnDevice, printing skips the download and goes straight to
                // createDocument, which ends in printPDFFile. Otherwise the progress dialog is
                // built first, because DownloadTask.onPreExecute shows mProgressDialog as soon as
                // execute is called.
                if(ClientConfig.createPDFOnDevice){
                    new createDocument().execute();
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mProgressDialog = new ProgressDialog(InputQueryCartForStockReply.this,android.R.style.Theme_Material_Light_Dialog);
                    else
                        mProgressDialog = new ProgressDialog(InputQueryCartForStockReply.this);
                    mProgressDialog.setMessage("Downloading file to Print, Please Wait...");
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(true);
                    final DownloadTask downloadTask = new DownloadTask(InputQueryCartForStockReply.this);
                    downloadTask.execute();

                    // Cancelling the progress dialog cancels the download. AsyncTask then calls
                    // onCancelled instead of onPostExecute, which releases the wake lock without
                    // printing.
                    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            downloadTask.cancel(true);
                        }
                    });
                }
            }
        });

        cancelOrder.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionType=CANCEL_ORDER;
                // Only the exact, case-sensitive status "Ordered" can be cancelled. It gets a
                // confirm dialog whose positive button finishes the activity with result
                // CANCEL_ORDER. Packing and Processing, matched case-insensitively, get an "under"
                // message; any other status gets a "has been" message.
                if(currentOrderStatus.equals("Ordered")){
                    showDialog("Order once Cancelled cannot be changed", R.drawable.cancel_order, "Dismiss", "Cancel Order");
                }else if(currentOrderStatus.equalsIgnoreCase("Packing") || currentOrderStatus.equalsIgnoreCase("Processing")){
                    wsObj.displayMessage(recyclerView, "Order is under " + currentOrderStatus + ", Cannot be Cancelled", 1);
                }else {
                    wsObj.displayMessage(recyclerView, "Order has been " + currentOrderStatus + ", Cannot be Cancelled", 1);
                }
            }
        });

        rescheduleOrder.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preferred delivery time above 0 means one is already stored. The user sees it
                // and must confirm before the picker opens. With no stored time, the picker opens
                // at once.
                if(AppProperty.selectedQuoteDetails.getPreferredDeliveryTime()>0) {
                    selectionType=RESCHEDULE_ORDER;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(AppProperty.selectedQuoteDetails.getPreferredDeliveryTime());
                    calendar.setTimeZone(TimeZone.getDefault());
                    // Minutes are always padded to two digits.
                    String min = String.format("%02d",calendar.get(Calendar.MINUTE));
                    if(min.equals("0"))
                        min = "00";
                    // Builds day/short-month/year hour:minute, with an unpadded 24-hour hour and a
                    // two-digit minute; for example, hour 9 and minute 7 read "9:07".
                    String preferredTime = calendar.get(Calendar.DAY_OF_MONTH) + "/" + new SimpleDateFormat("MMM").format(calendar.getTime()) + "/" + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + min;
                    showDialog("Previous Time is(IST):\n" + preferredTime + "\n\nDo you want to Re-Schedule this order?", R.drawable.c_alert, "Dismiss", "Re-schedule");
                } else {
                    showScheduleTimeDialog();
                }
            }
        });

		try {
			final ArrayList<QuoteDetails> selQuoteDetails = AppProperty.selectedQuoteDetails.getQuoteDetails();
            currentQuoteId=AppProperty.selectedQuoteDetails.getQuoteId();
            currentOrderStatus = AppProperty.selectedQuoteDetails.getStatus();
            // The three image-viewer lists are cleared and refilled in step with the adapter, so
            // index i in each matches adapter position i.
            Constants.imageViewerDesc.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerUrls.clear();
			for (int i = 0; i < selQuoteDetails.size();i++) {
			     // Item i is inserted at position i, so adapter positions line up with the indices
			     // of getQuoteDetails(). The click handler depends on this when it indexes
			     // getQuoteDetails() by position. Prices go through Util.formater, quantity
			     // becomes a string, and size, unit and color are trimmed.
			     adapter.insert(
			     		new AtomPayment(
			     			selQuoteDetails.get(i).getProductId(),
			     			selQuoteDetails.get(i).getProductName(),
			     			selQuoteDetails.get(i).getProductDesc(),
			     			""+selQuoteDetails.get(i).getQuantity(),
			     			"",
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice1())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice2())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice3())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice4())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice5())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice6())),
			     			String.format("%s",Util.formater.format(selQuoteDetails.get(i).getPrice7())),
			     			selQuoteDetails.get(i).getSizeUnit().trim(),
			     			selQuoteDetails.get(i).getSizeUnitValue().trim(),
			     			selQuoteDetails.get(i).getColor().trim(),
			     			selQuoteDetails.get(i).getItemCode(),
			     			selQuoteDetails.get(i).getTotalAmount(),
			     			selQuoteDetails.get(i).getTotalqty(),
                            selQuoteDetails.get(i).getGrossQty(),
			     			0,
			     			1,
			     			selQuoteDetails.get(i).getProductImage(),
		     				selQuoteDetails.get(i).getAvlPrice(),
		     				selQuoteDetails.get(i).getAvlSize(),
		     				selQuoteDetails.get(i).getAvlColor(),
		     				selQuoteDetails.get(i).getPdId(),
                            selQuoteDetails.get(i).getAvailableStock(),
                            selQuoteDetails.get(i).getCatId(),
                            AppProperty.catNameMapping.get(selQuoteDetails.get(i).getCatId()),
                            String.valueOf(selQuoteDetails.get(i).getShippingAmt()),
                            selQuoteDetails.get(i).getProductBrand(),
                            selQuoteDetails.get(i).getStyle(),
                            selQuoteDetails.get(i).getGST(),
                            selQuoteDetails.get(i).getHSNCode(),
                            selQuoteDetails.get(i).getNetWeight(),
                            selQuoteDetails.get(i).getGrossWeight(),
                            selQuoteDetails.get(i).getPieces(),
                            selQuoteDetails.get(i).getStockType(),
                            selQuoteDetails.get(i).getGrossQty()
			     		), 
			     	i);
            Constants.imageViewerDesc.add(selQuoteDetails.get(i).getProductDesc());
            Constants.imageViewerTitle.add(selQuoteDetails.get(i).getProductName());
            Constants.imageViewerUrls.add(selQuoteDetails.get(i).getProductImage());
			}
		     }
		catch(Exception e) {
			e.printStackTrace(); 
		}  
	}

    /**
     * Opens a date-and-time picker that cannot go earlier than now. A chosen time less than
     * 1,800,000 ms (30 minutes) ahead is rejected with a message. For example, now plus 20 minutes
     * gives 1,200,000, which is below the limit. A valid time is passed in milliseconds to
     * ReScheduleOrder.
     */
    public  void showScheduleTimeDialog(){
        new SlideDateTimePicker.Builder(((BaseActivity) mContext).getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if((date.getTime()-(new Date()).getTime()) < 1800000)
                            wsObj.displayMessage(null, "Delivery Time should atleast be half an hour or later", 1);
                        else
                            (new ReScheduleOrder()).execute(date.getTime());
                    }
                })
                .setIsTime(true)
                .setMinDate(new Date())
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }

    /**
     * Creates the adapter with an empty list and attaches it to the RecyclerView. Item clicks open
     * the variant editor only when the product has no sparse entry or has more than one variant; a
     * product with exactly one sparse entry does nothing when tapped.
     */
    private void setupListViewAdapter() {
        adapter = new MyRecyclerAdapterForStockReply(InputQueryCartForStockReply.this,R.layout.atom_pay_list_item, new ArrayList<AtomPayment>());
        recyclerView = (RecyclerView) findViewById(R.id.EnterPays_atomPaysList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyRecyclerAdapterForStockReply.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectedProductId = adapter.items.get(position).getProductID();
                if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) == null || AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId).size()>1) {
                    progressDialog = ProgressDialog.show(InputQueryCartForStockReply.this, "Loading", "Please Wait...", true, false);
                    progressDialog.setCancelable(false);

                    // Shared dialog state is reset before the fragment is built: totQty and
                    // editTextList are cleared, and the product's name and description are copied
                    // for onCreateDialog to read.
                    totQty = 0;
                    editTextList.clear();
                    prodName = adapter.items.get(position).getName();
                    prodDesc = adapter.items.get(position).getDesc();
                    if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) != null)
                        selectedItemQuoteDetails = AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId);
                    else {
                        // With no sparse entry, the single QuoteDetails at the same position is
                        // used. This relies on the position alignment set up in onCreate.
                        selectedItemQuoteDetails = new ArrayList<QuoteDetails>();
                        selectedItemQuoteDetails.add(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position));
                    }
                    try {
                        // The product image comes from the loader's memory cache, or failing that
                        // is decoded from its disk-cache file. Any exception in either lookup is
                        // only logged, so bitmap then keeps the value it held before.
                        Bitmap mSaveBit = imageLoader.getMemoryCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                        if (mSaveBit == null) {
                            File imageFile = imageLoader.getDiskCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        } else {
                            bitmap = mSaveBit;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        showProductDescDialog();
                    } catch (Exception e) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }
        });
    }


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); 
	}

    /**
     * Schedules the product dialog and removes the click handler's loading dialog at once. The
     * fragment's AsyncTaskRunner shows its own loading dialog while the variant table is built.
     */
    void showProductDescDialog(){
        ShowProdFragment newFragment = ShowProdFragment.newInstance("Product Order Details");
        newFragment.show(getFragmentManager(), "dialog");
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Dialog for editing one product's variant quantities. onCreateDialog inflates the layout,
     * fills name, description and image from the outer static fields, and starts AsyncTaskRunner,
     * which later calls addView to add the variant table. Submit reads editTextList and passes
     * pdIds and quantities to CommonUtils.inputQueryCartModify.
     */
    public static class ShowProdFragment extends DialogFragment {
        ViewGroup root;

        public static ShowProdFragment newInstance(String title) {
            ShowProdFragment frag = new ShowProdFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            frag.setArguments(args);
            return frag;
        }

        /**
         * onPreExecute clears the shared arrays and creates a fresh container. onPostExecute then
         * runs addView on the UI thread to fill them, and dismisses the progress dialog.
         */
        private class AsyncTaskRunner extends AsyncTask<ShowProdFragment, Void, Boolean> {
            ProgressDialog progressDialog;
            @Override
            protected Boolean doInBackground(ShowProdFragment... param) {
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                addView();
                if(result)
                    progressDialog.dismiss();
                else
                    progressDialog.dismiss();

            }

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(mContext, "Loading", "Please Wait...", true, false);
                progressDialog.setCancelable(false);
                sizeArr.clear();
                colorArr.clear();
                price1Arr.clear();
                qtyArr.clear();
                pdIdArr.clear();
                linearLayout = new LinearLayout(UILApplication.getAppContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }

        /**
         * Column visibility is decided from the first variant alone: an empty available-color,
         * available-price or available-size string hides that column's header and leaves its cells
         * out of every row. The loop then fills the parallel lists, sums totQty, and adds the
         * table under scroll.
         */
        public void addView(){
            TextView prodSize = (TextView)root.findViewById(R.id.prodSize);
            TextView prodColor = (TextView)root.findViewById(R.id.prodColor);
            TextView prodPrice = (TextView)root.findViewById(R.id.prodPrice);

            boolean showColor=false;
            boolean showPrice=false;
            boolean showSize=false;

            if (!selectedItemQuoteDetails.get(0).getAvlColor().equals("")) {
                showColor = true;
            } else {
                prodColor.setVisibility(View.GONE);
            }
            if (!selectedItemQuoteDetails.get(0).getAvlPrice().equals("")) {
                showPrice = true;
            } else {
                prodPrice.setVisibility(View.GONE);
            }
            if (!selectedItemQuoteDetails.get(0).getAvlSize().equals("")) {
                showSize = true;
            } else {
                prodSize.setVisibility(View.GONE);
            }
            for (int i = 0; i < selectedItemQuoteDetails.size(); i++) {
                // Quantities are summed across all variants; for example, variants with 2, 3 and 5
                // give a total of 10, which is written to prodTotalQty after the table is added.
                totQty = totQty + selectedItemQuoteDetails.get(i).getQuantity();
                // Size value and unit are joined without a space and then trimmed, so "32" with
                // "cm" becomes "32cm", and an empty unit leaves just the value.
                sizeArr.add(String.format("%s%s",selectedItemQuoteDetails.get(i).getSizeUnitValue(),selectedItemQuoteDetails.get(i).getSizeUnit()).trim());
                colorArr.add(selectedItemQuoteDetails.get(i).getColor());
                price1Arr.add(String.format("%s", Util.formater.format(selectedItemQuoteDetails.get(i).getPrice1())));
                qtyArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getQuantity()));
                pdIdArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getPdId()));
            }

            linearLayout.addView(tableLayout(sizeArr, colorArr, price1Arr, qtyArr,pdIdArr, showColor, showPrice,showSize));
            linearLayout.requestLayout();
            scroll.addView(linearLayout);
            scroll.requestLayout();
            ((EditText) root.findViewById(R.id.prodTotalQty)).setText(String.format("%d", totQty));
        }

        /**
         * Builds the product dialog view. AsyncTaskRunner is started after root is assigned: its
         * onPreExecute runs at once and clears the lists, and its onPostExecute runs later, after
         * this method returns, to call addView on the same root.
         */
        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            root = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.productdialogfragment, null);

            EditText name = (EditText) root.findViewById(R.id.prodname);
            EditText model = (EditText) root.findViewById(R.id.prodmno);
            TextInputLayout floatName = (TextInputLayout) root.findViewById(R.id.floatprodname);
            TextInputLayout floatModel = (TextInputLayout) root.findViewById(R.id.floatprodmno);
            EditText totalQty = (EditText) root.findViewById(R.id.prodTotalQty);
            Button cancel = (Button) root.findViewById(R.id.Cancel);
            Button submit = (Button) root.findViewById(R.id.submit);
            // Resetting here makes the total written below start at 0. addView replaces it with
            // the real sum once the table is built.
            totQty =0;
            editProdImg = (ImageView) root.findViewById(R.id.editImg);
            scroll = (LinearLayout) root.findViewById(R.id.sizeList);

            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup rootFont = (ViewGroup) root.findViewById(R.id.mylayout);
                wsObj.setFont(rootFont, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                new AsyncTaskRunner().execute(this);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the outer activity's static progressDialog, because this static
                        // nested class has no field of that name.
                        progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please Wait...", true, false);
                        progressDialog.setCancelable(false);
                        try {
                            ArrayList<Integer> pdId = new ArrayList<Integer>();
                            ArrayList<Integer> qty = new ArrayList<Integer>();
                            // Edited quantities are read only when quoteDetailsDirectEntry is
                            // false. Each field adds its tag as the pdId and its text as the
                            // quantity, with empty text counted as 0. A value that does not parse
                            // throws NumberFormatException and skips the modify call; the adapter
                            // is still refreshed and the dialog closed.
                            if (!ClientConfig.quoteDetailsDirectEntry) {
                                for (EditText editText : editTextList) {
                                    pdId.add(Integer.parseInt(editText.getTag().toString()));
                                    if (!editText.getText().toString().equals(""))
                                        qty.add(Integer.parseInt(editText.getText().toString()));
                                    else
                                        qty.add(0);
                                }
                                CommonUtils.inputQueryCartModify(selectedProductId, pdId,qty);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // bitmap may still hold the image of an earlier product if the cache lookup in the
            // click handler failed.
            editProdImg.setImageBitmap(bitmap);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(tf);
                model.setTypeface(tf);
                totalQty.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            name.setText(String.format("%s", prodName));
            model.setText(String.format("%s", prodDesc));
            // An empty name or description hides both the field and its floating-label wrapper, so
            // no empty labelled box is shown.
            if (prodName.equals("")) {
                name.setVisibility(View.GONE);
                floatName.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                floatName.setVisibility(View.VISIBLE);
            }
            if (prodDesc.equals("")) {
                model.setVisibility(View.GONE);
                floatModel.setVisibility(View.GONE);
            } else {
                model.setVisibility(View.VISIBLE);
                floatModel.setVisibility(View.VISIBLE);
            }
            totalQty.setText(String.format("%d", totQty));
            return new AlertDialog.Builder(getActivity()).setView(root).create();
        }
    }

    /**
     * Shows a confirm dialog with message, icon and button labels. Its positive button acts on the
     * current selectionType, so callers set selectionType before calling this.
     */
    public void showDialog(String message, int icon, String bLeft, String bRight) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm,icon,message, bLeft, bRight);
        newFragment.show(getFragmentManager(), "dialog");
    }

    public static class MyAlertDialogFragment extends DialogFragment {

        /**
         * All values go into the arguments Bundle, so onCreateDialog can rebuild the dialog from
         * them when the fragment is recreated.
         */
        public static MyAlertDialogFragment newInstance(int title, int icon, String message, String bleft, String bright) {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                alert = new AlertDialog.Builder(
                        getActivity(), android.R.style.Theme_Material_Light_Dialog);
            }else {
                alert = new AlertDialog.Builder(getActivity());
            }

            // bright labels the positive button and bleft the negative one. The positive action
            // depends on the static selectionType: CANCEL_ORDER finishes the activity with that
            // code as its result, RESCHEDULE_ORDER opens the time picker, and any other value only
            // closes the dialog.
            return alert.setIcon(icon).setTitle(title).setCancelable(true).setMessage(message).setPositiveButton(bright,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if(selectionType == CANCEL_ORDER){
                                dismiss();
                                Intent i = new Intent();
                                getActivity().setResult(selectionType, i);
                                getActivity().finish();
                            }else if(selectionType == RESCHEDULE_ORDER){
                                inputQueryCart.showScheduleTimeDialog();
                            }
                        }
                    }).setNegativeButton(bleft,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dismiss();
                        }
                    }
            ).create();
        }
    }

    /**
     * Sends the file named by AppProperty.fileCreatedtoPrint, in the same external-storage folder
     * DownloadTask writes to, to the system print service. It runs only when SDK_INT is above
     * JELLY_BEAN_MR2. Older devices, and any failure to set up the job, get a message saying the
     * device does not support printing.
     */
    void printPDFFile(){
        try {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    PrintManager printManager = (PrintManager) this
                            .getSystemService(Context.PRINT_SERVICE);
                    String jobName = getString(R.string.app_name)
                            + " Document";
                    // onLayout reports a document of unknown content type with no page count and
                    // always marks the content changed. onWrite then copies the whole file,
                    // ignoring the requested page ranges.
                    PrintDocumentAdapter pda = new PrintDocumentAdapter() {
                        @Override
                        public void onLayout(PrintAttributes oldAttributes,
                                             PrintAttributes newAttributes,
                                             CancellationSignal cancellationSignal,
                                             PrintDocumentAdapter.LayoutResultCallback callback,
                                             Bundle metadata) {
                            try {
                                if (cancellationSignal.isCanceled()) {
                                    callback.onLayoutCancelled();
                                } else {
                                    PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(
                                            "DC Print")
                                            .setContentType(
                                                    PrintDocumentInfo.CONTENT_TYPE_UNKNOWN)
                                            .build();

                                    callback.onLayoutFinished(pdi, true);
                                }
                            } catch (Exception ex) {
                                // Handle exception
                                wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
                            }
                        }

                        // Copies the file into the print system's descriptor in 1 KB chunks, then
                        // reports ALL_PAGES as written. A missing file and any other error each
                        // show a message and report failure with matching text. The finally block
                        // closes both streams whatever happened.
                        @Override
                        public void onWrite(final PageRange[] pages,
                                            final ParcelFileDescriptor destination,
                                            final CancellationSignal cancellationSignal,
                                            final PrintDocumentAdapter.WriteResultCallback callback) {
                            InputStream input = null;
                            OutputStream output = null;

                            try {

                                input = new FileInputStream(
                                        Environment.getExternalStorageDirectory()
                                                + "/Bizmate/" + ClientConfig.folderName + "/"
                                                + AppProperty.fileCreatedtoPrint);

                                output = new FileOutputStream(
                                        destination.getFileDescriptor());

                                byte[] buf = new byte[1024];
                                int bytesRead;

                                // The loop stops on a read of 0 or -1, which ends the copy at end
                                // of file.
                                while ((bytesRead = input.read(buf)) > 0) {
                                    output.write(buf, 0, bytesRead);
                                }

                                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                            } catch (FileNotFoundException ex) {
                                // Handle file not found exception
                                wsObj.displayMessage(null, "File Not Found", 1);
                                callback.onWriteFailed("File Not Found");
                            } catch (Exception ex) {
                                // Handle exception
                                wsObj.displayMessage(null, "Error Printing File", 1);
                                callback.onWriteFailed("Error Printing File");
                            } finally {
                                try {
                                    if (input != null) {
                                        input.close();
                                    }
                                    if (output != null) {
                                        output.close();
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }


                        }
                    };
                    printManager
                            .print(jobName, pda, null);
                }catch (Exception ex) {
                    wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
                }
            }
            else
            {
                wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
        }
    }

    /**
     * Shows the retry dialog with the current reasonMessage. MyAlertDialogFragment1 reaches the
     * activity through the static inputQueryCartForStockReply.
     */
    void showAlertDialog1(){
        DialogFragment newFragment = MyAlertDialogFragment1.newInstance(
                R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    public static class MyAlertDialogFragment1 extends DialogFragment {

        public static MyAlertDialogFragment1 newInstance(int title) {
            MyAlertDialogFragment1 frag = new MyAlertDialogFragment1();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds with MainActivity.activity as the context, not getActivity(). The dialog
            // cannot be dismissed by back or an outside tap.
            int title = getArguments().getInt("title");
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new AlertDialog.Builder(
                        MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
            }else {
                builder = new AlertDialog.Builder(MainActivity.activity);
            }
            AlertDialog alertDialog;
            // With offlineDataOptions, the positive button sets hasClickedSave and calls
            // doPositiveClick1, which then stores the order locally, and the negative button calls
            // doNegativeClick1 to retry online. Without it, the positive button retries through
            // doPositiveClick1 without setting the flag, and the negative button only closes the
            // dialog.
            if(ClientConfig.offlineDataOptions)
                alertDialog = builder.setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(reasonMessage + "\nWould you like to save the order, It can be synced later by clicking on Sync Order")
                    .setPositiveButton(R.string.saveOrder,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AppProperty.hasClickedSave = true;
                                    inputQueryCartForStockReply.doPositiveClick1();
                                }
                            }
                    )
                    .setNegativeButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    inputQueryCartForStockReply.doNegativeClick1();
                                }
                            }
                    ).create();
            else
                alertDialog = builder.setIcon(R.drawable.c_alert)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(reasonMessage)
                        .setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        inputQueryCartForStockReply.doPositiveClick1();
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dismiss();
                                    }
                                }
                        ).create();
            return alertDialog;
        }
    }
    /**
     * Chooses between saving locally and resending. With a non-empty dbXMLStringforOrder and
     * hasClickedSave, it clears the flag, saves the XML with the next order number and runs
     * createDocument. With the XML but no flag, it resends. With no XML, it sets the flag and
     * resends, so a failed send comes back here through orderforquery.
     */
    public void doPositiveClick1() {
        if (AppProperty.dbXMLStringforOrder != null && !AppProperty.dbXMLStringforOrder.equals("")) {
            if (AppProperty.hasClickedSave) {
                AppProperty.hasClickedSave = false;
                try {
                    openDB();
                    SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    // The counter is read, incremented and stored only after InsertOrderData
                    // returns. If the insert throws, the number is not used up. For example, a
                    // stored 4 saves this order as 5 and stores 5.
                    int orderNum = myPrefs.getInt("ordernum", 0);
                    orderNum++;

                    dbHelper.InsertOrderData(AppProperty.dbXMLStringforOrder, orderNum + "");
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putInt("ordernum", orderNum);
                    prefsEditor.apply();
                    try {
                        // The voucher label uses the same number just stored. This is the same
                        // "Offline - N" form that orderforquery builds when logged in offline.
                        AppProperty.voucherNo = "Offline - " + orderNum;
                        new createDocument().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new orderforquery().execute();
            }
        } else {
            AppProperty.hasClickedSave = true;
            new orderforquery().execute();
        }
    }

    /**
     * Retries only when wsObj reports an internet connection. Otherwise it reopens the retry
     * dialog with a no-connection reason, so the user can try again or, with offline options, save
     * instead.
     */
    public void doNegativeClick1() {
        if(wsObj.isInternetOn())
            new orderforquery().execute();
        else {
            reasonMessage = "Internet connection Not Available, Please Try Again Later";
            inputQueryCartForStockReply.showAlertDialog1();
        }
    }

    /**
     * Creates a new DatabaseHelper on every call, replacing any earlier one held in dbHelper.
     */
    public void openDB() {
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    /**
     * Marks document generation as started from this screen and then prints. doInBackground only
     * sets AppProperty.docGenClickedFromInputQueryCart and returns 1, or 0 if that throws, and
     * onPostExecute prints only for a result above 0.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(InputQueryCartForStockReply.this, "Creating Document for Printing\n", "\nPlease Wait... ", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int result = 0;
            try {
                AppProperty.docGenClickedFromInputQueryCart=true;
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (result > 0) {
                    printPDFFile();
                }else{
                    Toast.makeText(InputQueryCartForStockReply.this, "Failed to create Document", Toast.LENGTH_LONG).show();
                }
                // Inside the try block, so a progress dialog that failed to show in onPreExecute
                // is left null, and the resulting exception is only logged.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after a successful order when ClientConfig.createDocument is set. It shows the voucher
     * number while working, then toasts a message that depends on the login status. Like the
     * non-document path in orderforquery, it finishes with result 999 and extras reload=true and
     * status=Ordered, so both success paths return the same result to the caller.
     */
    public class createDocument2 extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(InputQueryCartForStockReply.this, "Creating Document\n", "Ref - " + AppProperty.voucherNo + "\nPlease Wait... ", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (result > 0) {
                    if (AppProperty.loginStatus.equals("offline")) {
                        Toast.makeText(InputQueryCartForStockReply.this, "Order Saved!! Click Sync Order to Send.\nDocument created Successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InputQueryCartForStockReply.this, "Order Sent and Document created Successfully.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(InputQueryCartForStockReply.this, "Failed to create Document", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
                Intent i = new Intent();
                i.putExtra("reload",true);
                i.putExtra("status","Ordered");
                setResult(999, i);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Downloads the print PDF into the folder printPDFFile reads, then prints it. A partial wake
	 * lock keeps the CPU running during the download and is released in onPostExecute, or in
	 * onCancelled when the task is cancelled.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            mWakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null)
                Toast.makeText(context,"Download error: "+result, Toast.LENGTH_LONG).show();
            else {
                printPDFFile();
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String fileName = "http://services.example/PDFFILES/DigitalCatalogue/Sample Client/sd.pdf";
                URL url = new URL(fileName);
                // The multi-argument URI constructor percent-encodes illegal characters, such as
                // spaces, in each component, and toASCIIString also escapes non-ASCII characters.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                String u = uri.toASCIIString();
                // Afterwards, an encoded backslash followed by n ("%5Cn") and a doubly encoded
                // line feed ("%250A") are both rewritten to "%0A".
                u = u.replaceAll("%5Cn", "%0A").replaceAll("%250A", "%0A");
                connection = (HttpURLConnection) new URL(u).openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The file name is set before writing, so printPDFFile reads the same Print.pdf
                // that this loop fills.
                AppProperty.fileCreatedtoPrint = "Print.pdf";
                output = new FileOutputStream(
                        Environment.getExternalStorageDirectory()
                                + "/Bizmate/" + ClientConfig.folderName + "/"
                                + AppProperty.fileCreatedtoPrint);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {
                        // total is a long, so total*100 does not overflow for large files. For
                        // example, 512,000 of 1,024,000 bytes gives 50. This runs only when the
                        // server sent a length, which also makes onProgressUpdate switch the
                        // dialog to determinate.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure returns its text, which onPostExecute shows as a download-error
                // toast instead of printing.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }
    }

    /**
     * Sends the adapter's cart for currentQuoteId. A positive result means success and is the
     * order number when online. A zero or lower result, or AppProperty.socketException, is a
     * failure that either goes to doPositiveClick1 when hasClickedSave is set, or shows the retry
     * dialog with a reason.
     */
    public class orderforquery extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(InputQueryCartForStockReply.this, "Sending Order", "Please Wait...", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return wsObj.createQuoteRequestAfterStockReply(currentQuoteId, adapter.generateCartData());
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (!AppProperty.socketException) {
                    if (result > 0) {
                        // When offline, the voucher shows the stored order counter without
                        // incrementing it; that happens only in doPositiveClick1.
                        if (AppProperty.loginStatus.equals("offline")) {
                            SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                            int orderNum = myPrefs.getInt("ordernum", 0);
                            AppProperty.voucherNo = "Offline - "+orderNum;
                        } else {
                            AppProperty.voucherNo = result + "";
                        }
                        try {
                            if (ClientConfig.createDocument) {
                                new createDocument2().execute();
                            } else {

                                if (AppProperty.loginStatus.equals("online")) {
                                    wsObj.displayMessage(null, "Order sent Successfully. Order No: " + AppProperty.voucherNo, 2);
                                }else {
                                    wsObj.displayMessage(null, "Order saved Successfully!  Click Sync Order to Send. Order No: " + AppProperty.voucherNo, 2);
                                }
                                Intent i = new Intent();
                                i.putExtra("reload",true);
                                i.putExtra("status","Ordered");
                                setResult(999, i);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (AppProperty.hasClickedSave) {
                            inputQueryCartForStockReply.doPositiveClick1();
                        } else {
                            reasonMessage = "Failed to send request\n";
                            inputQueryCartForStockReply.showAlertDialog1();
                        }
                    }
                } else {
                    if (AppProperty.hasClickedSave) {
                        inputQueryCartForStockReply.doPositiveClick1();
                    } else {
                        reasonMessage = "Error in Connection!";
                        inputQueryCartForStockReply.showAlertDialog1();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try block, so it runs after finish() and after a retry dialog is opened.
            // If the progress dialog failed to show in onPreExecute, this call throws.
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the chosen delivery time in milliseconds through wsObj.rescheduleQuote and reports the
     * result on the list view. It reuses the static progressDialog when one is already showing,
     * changing only its title and message.
     */
    public class ReScheduleOrder extends AsyncTask<Long, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setTitle("Updating Order");
                } else {
                    progressDialog = ProgressDialog.show(InputQueryCartForStockReply.this, "Updating Order", "Please Wait...", true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Long... time) {
            return wsObj.rescheduleQuote(time[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The socket-exception flag is checked before the reply string, so a connection
                // failure shows the socket error whatever the result holds.
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, recyclerView);
                } else {
                    if (result != null) {
                        // Any reply containing "true" counts as success. One that contains "false"
                        // but not "other" shows its third pipe-separated field; for example,
                        // "false|x|Slot taken" shows "Slot taken". With fewer fields, the index
                        // error is caught and "Error!!" is shown, as it is for every other reply
                        // and for null.
                        if (result.contains("true"))
                            wsObj.displayMessage(recyclerView, "Order Scheduled Successfully!", 1);
                        else if (result.contains("false") && !result.contains("other")) {
                            try {
                                wsObj.displayMessage(recyclerView, result.split("\\|")[2], 1);
                            } catch (Exception e) {
                                wsObj.displayMessage(recyclerView, "Error!!", 1);
                            }
                        } else {
                            wsObj.displayMessage(recyclerView, "Error!!", 1);
                        }
                    } else
                        wsObj.displayMessage(recyclerView, "Error!!", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shared static dialog is dismissed here, whether it was created in onPreExecute
            // or reused from an earlier caller.
            progressDialog.dismiss();
        }
    }
}

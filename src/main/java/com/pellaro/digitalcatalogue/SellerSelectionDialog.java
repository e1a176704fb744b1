/*
 * Shows, in a bottom sheet, the sellers offering the product at a given position of
 * Constants.productsToDisplay, cheapest first, and swaps the chosen seller's product into the
 * shared display lists. Both show overloads store the position and the current seller, build the
 * content with init, show the dialog, then center it and size it to 75% of the screen. A tapped
 * row stores its seller id in the static selectedSeller and rebuilds Constants.productsnew and
 * productsToDisplay through updateProductData. It then notifies whichever adapters were passed in
 * and the static listener, and dismisses the dialog.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.listner.ActionListner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SellerSelectionDialog extends BottomSheetDialog {

	/**
	 * Static, so every instance shares it; it holds the value passed to show until a row tap
	 * replaces it with that row's seller id.
	 */
	public static int selectedSeller=0;
    /**
     * Row texts, rebuilt in init in the same order as the sorted beans, so a ListView position
     * indexes both.
     */
    List<String> sellers = new ArrayList<String> ();
    ArrayList<Integer> sellerIds = new ArrayList<>();
    /**
     * Index into Constants.productsToDisplay; init reads it, so it must be set before init runs.
     */
    private int position;
    private WebServices wsObj = new WebServices();
    Product product;
    public static ActionListner mActionListner;

	public SellerSelectionDialog(Context context) {
		super(context);
	}

	public SellerSelectionDialog(Context context, int theme) {
		
		super(context, theme);
	}

	protected SellerSelectionDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Fields are assigned before init because init reads position and the click handler reads
	 * mActionListner.
	 */
	public void show(int position, int selSeller,BaseAdapter adapter, BaseAdapter adapter1,ActionListner actionListner) {
    	this.position = position;
        mActionListner = actionListner;
    	selectedSeller = selSeller;
    	init(adapter,adapter1,null);
    	super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
        int screenWidth = deviceDisplayMetrics.widthPixels;
        int screenHeight = deviceDisplayMetrics.heightPixels;
        // Integer math multiplies before dividing, so a 1080x1920 display gives 810x1440 pixels.
        getWindow().setLayout(75*screenWidth/100, 75*screenHeight/100);
    }

    /**
     * Only the pager adapter is notified here; mActionListner is not reassigned and keeps whatever
     * an earlier call stored.
     */
    public void show(int position, int selSeller,PagerAdapter adapter1) {
        this.position = position;
        selectedSeller = selSeller;
        init(null,null,adapter1);
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
        int screenWidth = deviceDisplayMetrics.widthPixels;
        int screenHeight = deviceDisplayMetrics.heightPixels;
        getWindow().setLayout(75*screenWidth/100, 75*screenHeight/100);
    }

	
	
    /**
     * Requires a valid position and an entry for the product's name in
     * AppProperty.sellersForProduct, because addAll throws on a null list.
     */
    public void init(final BaseAdapter baseAdapter, final BaseAdapter baseAdapter1, final PagerAdapter pagerAdapter) {
    		        
        this.setContentView(R.layout.seller_selection);
        ViewGroup mylay = (ViewGroup) findViewById(R.id.mylayout);
        product =  Constants.productsToDisplay.get(position);
        final ArrayList<SellerBean> sellerBeanArrayList = new ArrayList<>();
        final int productId = product.getProductId();
        // The lists are fields, so they are emptied to keep a second init on the same dialog from
        // appending duplicate rows.
        sellers.clear();
        sellerIds.clear();
        TextView tvProdName = (TextView) findViewById(R.id.productname);
        ListView listView = (ListView) findViewById(R.id.sellers);
        tvProdName.setText(product.getName());
        sellerIds.addAll(AppProperty.sellersForProduct.get(product.getName()));
        // Each product in all_productsnew with the same name and a positive seller id becomes one
        // bean; a product with seller id 0 or below is skipped.
        for (Map.Entry<Integer,Product> entry : Constants.all_productsnew.entrySet()){
            if (entry.getValue().getName().equals(product.getName()) && entry.getValue().getSeller() >0) {
                SellerBean sellerBean = new SellerBean();
                double tempPrice =0;
                // Needs a productData entry for every matching product id, or the loop below
                // dereferences null.
                ArrayList<ProductData> prodData = Constants.productData.get(entry.getValue().getProductId().intValue());
                // Seller price is the sum of price1 over all of the product's data rows
                for (int i=0;i<prodData.size();i++){
                    // For example, rows with price1 100.0 and 50.5 give a seller price of 150.5.
                    tempPrice += prodData.get(i).getPrice1();
                }

                sellerBean.seller =entry.getValue().getSellerName();
                sellerBean.sellerId = entry.getValue().getSeller();
                sellerBean.sellerPrice = tempPrice;
                sellerBeanArrayList.add(sellerBean);
            }


        }
        SellerBean[] itemsWithAllInfo = new SellerBean[sellerBeanArrayList.size()];
        itemsWithAllInfo = sellerBeanArrayList.toArray(itemsWithAllInfo);
        // Orders by sellerPrice, lowest first; the list is refilled from the sorted array so list
        // positions match the rows shown.
        Arrays.sort(itemsWithAllInfo, itemNameComparator);
        sellerBeanArrayList.clear();
        sellerBeanArrayList.addAll(Arrays.asList(itemsWithAllInfo));

        for (int i=0;i<sellerBeanArrayList.size();i++){
            sellerIds.add(sellerBeanArrayList.get(i).sellerId);
            // Gives text such as "Seller - 150.5"; a whole price still prints with ".0" because it
            // is a double.
            sellers.add(sellerBeanArrayList.get(i).seller+" - "+sellerBeanArrayList.get(i).sellerPrice);
        }

         // Each time a row is bound, the font is applied to the whole parent; any exception while
         // loading or applying it is swallowed, so the row keeps the default typeface.
         ArrayAdapter<String> sellerAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, sellers){
             @Override
             public View getView(int position, View convertView, ViewGroup parent) {
                 try {
                     Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),AppProperty.fontStyle);
                     wsObj.setFont(parent, tf);
                 }catch (Exception e){}
                 return super.getView(position, convertView, parent);
             }
         };



        listView.setAdapter(sellerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	
            	// The position indexes sellerBeanArrayList, which shares its order with sellers
            	// and therefore with the rows.
            	selectedSeller = sellerBeanArrayList.get(position).sellerId;
                // Runs before the notifications so the adapters redraw from the rebuilt lists.
                updateProductData(productId,selectedSeller);
                if (baseAdapter != null)
                	baseAdapter.notifyDataSetChanged();
                if (baseAdapter1 != null)
                	baseAdapter1.notifyDataSetChanged();
                if (pagerAdapter != null)
                	pagerAdapter.notifyDataSetChanged();
                if (mActionListner != null)
                	mActionListner.onResult();
                dismiss();
            }
        });

        // Same font handling for the dialog's own layout; a failure leaves the default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),AppProperty.fontStyle);
            wsObj.setFont(mylay, tf);
        }catch (Exception e){}
    }
    // Replaces the displayed product with the same-named product of the chosen seller
    private void updateProductData(int productId,int selectedSeller){
    	// Example: shown [A id 5, B id 7], productId 5, and seller 3's product with the same name
    	// has id 9; both lists become [9, 7]. If no product matches, product is unchanged and the
    	// lists are rebuilt as they were; if several match, the last one in map order wins.
    	if (product!=null){
    		// A copy is taken because the next lines clear the shared list it is read from.
    		ArrayList<Product> alreadySelectedProducts = new ArrayList<Product>(Constants.productsToDisplay);
    		for (Map.Entry<Integer, Product> entry : Constants.all_productsnew.entrySet()) {
    	        if (entry.getValue().getSeller() ==  selectedSeller && entry.getValue().getName().equals(product.getName())) {
                    product = entry.getValue();
                }
             }
            // productsnew is rebuilt only from the displayed products, keyed by id, so entries not
            // shown are dropped.
            Constants.productsnew.clear();
            Constants.productsToDisplay.clear();

            for (int i = 0; i < alreadySelectedProducts.size(); i ++) {
                if (alreadySelectedProducts.get(i).getProductId().intValue() == productId){
                    Constants.productsnew.put(product.getProductId(), product);
                    Constants.productsToDisplay.add(product);
                }
                else {
                    Constants.productsnew.put(alreadySelectedProducts.get(i).getProductId(), alreadySelectedProducts.get(i));
                    Constants.productsToDisplay.add(alreadySelectedProducts.get(i));
                }
            }
    	}
    }

    /**
     * Returns -1, 0 or 1 from plain double comparisons of sellerPrice.
     */
    public static Comparator<SellerBean> itemNameComparator = new Comparator<SellerBean>() {
        @Override
        public int compare(SellerBean lhs, SellerBean rhs) {
            double x = lhs.sellerPrice;
            double y = rhs.sellerPrice;
            return (x < y) ? -1 : ((x > y) ? 1 : 0);
        }
    };

    /**
     * One row of the list: display name, summed price and seller id.
     */
    public class SellerBean{
        String seller ;
        double sellerPrice;
        int sellerId;

    }
}

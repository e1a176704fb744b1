/*
 * Bottom-sheet dialog listing the sellers of the product at the given position of
 * Constants.productsToDisplay, cheapest first, and swapping that product for the chosen seller's
 * variant. onCreate reads the position and the "from" type, then onViewCreated runs init, which
 * builds SellerBean rows from Constants.all_productsnew and Constants.productData. A row tap runs
 * updateProductData to rewrite the shared Constants lists, refreshes any adapters given to init,
 * notifies the static ActionListner and dismisses. The host context must implement ActionListner.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.SellerBottomAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dialog to show for seller selection
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Id of the seller picked last, shared across instances; 0 until a pick.
     */
    public static int selectedSeller=0;
    private int position;
    private View mView;
    Product product;
    List<String> sellers = new ArrayList<>();
    ArrayList<Integer> sellerIds = new ArrayList<>();
    private WebServices wsObj = new WebServices();
    /**
     * Set in onAttach and cleared in onDetach, so it is null while no instance is attached.
     */
    public static ActionListner mActionListner;
    private String type="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt("position",0);
            // Null when the "from" argument is missing; it is passed unchanged to onAction.
            type = getArguments().getString("from");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        return mView;

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init(null, null, null);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each adapter passed in is refreshed after a pick; onViewCreated passes all nulls, so then
     * only the listener learns of the change.
     */
    public void init(final BaseAdapter baseAdapter1, final BaseAdapter baseAdapter2, final PagerAdapter pagerAdapter) {
        ViewGroup rl = (ViewGroup) mView.findViewById(R.id.mylayout);
        product = Constants.productsToDisplay.get(position);
        final ArrayList<SellerBean> sellerBeanArrayList = new ArrayList<>();
        final int productId = product.getProductId();
        sellers.clear();
        sellerIds.clear();
        TextView tvProdName = (TextView)mView.findViewById(R.id.productname);
        ListView listView = (ListView) mView.findViewById(R.id.sellers);
        tvProdName.setText(product.getName());

        // sellerIds starts with the ids stored for this product name, and the sorted row ids are
        // appended below.
        sellerIds.addAll(AppProperty.sellersForProduct.get(product.getName()));
        Iterator it = Constants.all_productsnew.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer,Product> pair = (Map.Entry<Integer,Product>)it.next();
            // A row is made for each product with the same name and a seller id above 0, which
            // leaves out entries with no seller.
            if (pair.getValue().getName().equals(product.getName()) && pair.getValue().getSeller()>0)
            {
                SellerBean sellerBean = new SellerBean();
                ArrayList<ProductData> prodData = Constants.productData.get(pair.getValue().getProductId());
                double tempPrice =0.0;
                // The price is the sum of price1 over every ProductData row of that product id;
                // rows of 100 and 50 give 150.0, listed as "Name - 150.0".
                for (int i = 0; i < prodData.size(); i++)
                {
                    tempPrice+=prodData.get(i).getPrice1();
                }
                sellerBean.seller = pair.getValue().getSellerName();
                sellerBean.sellerId = pair.getValue().getSeller();
                sellerBean.sellerPrice = tempPrice;
                sellerBeanArrayList.add(sellerBean);
            }
        }

        SellerBean[] itemsWithAllInfo=new SellerBean[sellerBeanArrayList.size()];
        itemsWithAllInfo = sellerBeanArrayList.toArray(itemsWithAllInfo);
        // Sorts by sellerPrice ascending, so the cheapest seller comes first; equal prices compare
        // as 0.
        Arrays.sort(itemsWithAllInfo,itemNameComparator);
        sellerBeanArrayList.clear();
        sellerBeanArrayList.addAll(Arrays.asList(itemsWithAllInfo));
        for (int i = 0; i < sellerBeanArrayList.size(); i++)
        {
            sellerIds.add(sellerBeanArrayList.get(i).sellerId);
            sellers.add(sellerBeanArrayList.get(i).seller + " - "+sellerBeanArrayList.get(i).sellerPrice);
        }

        SellerBottomAdapter sellerAdapter = new SellerBottomAdapter(getActivity(),sellerBeanArrayList);
        listView.setAdapter(sellerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the row tapped, which matches the sorted sellerBeanArrayList
                // the adapter shows.
                selectedSeller = sellerBeanArrayList.get(position).sellerId;
                updateProductData(productId,selectedSeller);
                if (baseAdapter1 != null)
                    baseAdapter1.notifyDataSetChanged();
                if (baseAdapter2 != null)
                    baseAdapter2.notifyDataSetChanged();
                if (pagerAdapter != null)
                    pagerAdapter.notifyDataSetChanged();
                if(mActionListner!=null)
                {
                    mActionListner.onAction(true,type);
                }
                dismiss();
            }
        });

        // If the font asset fails to load, the exception is swallowed and the default fonts stay.
        try {
            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            wsObj.setFont(rl, tf);
        } catch (Exception e) {

        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    private void updateProductData(int productId, int sellerId)
    {
        if(product != null) {
            // A copy is taken because both shared collections are cleared before they are rebuilt
            // from it.
            List<Product> pro = new ArrayList<Product>(Constants.productsToDisplay);
            Iterator it = Constants.all_productsnew.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Product> pair = (Map.Entry<Integer, Product>) it.next();
                // The last product matching the name and seller wins; with no match, product stays
                // the one shown.
                if (pair.getValue().getSeller() == sellerId && pair.getValue().getName().equals(product.getName())) {
                    product = pair.getValue();
                }
            }
            Constants.productsnew.clear();
            Constants.productsToDisplay.clear();
            // Order is kept and only the entry whose id equals productId is swapped: [A(5), B(7)]
            // with A's variant id 12 gives [A'(12), B(7)], and productsnew is rekeyed to 12 and 7.
            for (int i = 0; i < pro.size(); i++) {
                if (pro.get(i).getProductId() == productId) {
                    Constants.productsnew.put(product.getProductId(), product);
                    Constants.productsToDisplay.add(product);
                } else {
                    Constants.productsnew.put(pro.get(i).getProductId(), pro.get(i));
                    Constants.productsToDisplay.add(pro.get(i));
                }
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement ActionListner throws a RuntimeException.
        if (context instanceof ActionListner) {
            mActionListner = (ActionListner) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mActionListner = null;
    }
    public static Comparator<SellerBean> itemNameComparator = new Comparator<SellerBean>(){
        public int compare(SellerBean s1, SellerBean s2) {
            double sellerName1 = s1.sellerPrice;
            double sellerName2 = s2.sellerPrice;
            return (sellerName1 < sellerName2 ? -1 : (sellerName1 > sellerName2 ? 1 : 0));
        };};
    public class SellerBean
    {
        public int sellerId;
        public double sellerPrice;
        public String seller;
    }

    public interface ActionListner
    {
        void onAction(boolean updated,String from);
    }
}

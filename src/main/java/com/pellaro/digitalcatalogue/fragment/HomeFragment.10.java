package com.pellaro.digitalcatalogue.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class HomeFragment extends Fragment implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {

    BadgeView badgeCart;
    static String reasonMessage;
    private ArrayList<FilterObject> mFilterOptionsList;
    WebServices wsObj = new WebServices();

    static ProgressDialog dialog;

    static class ViewHolder {
        TextView category_name_out_side;
        ImageView imageView;
        TextView name;
        TextView productCount;
        FrameLayout mTitleLyt;
        FrameLayout mTitleLytOutSide;
    }

    DatabaseHelper dbHelper;

    public class LoadCartData extends AsyncTask<Void, Void, Void> {
        int count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing())
                showProgressDialog();

        }

        @Override
        protected Void doInBackground(Void... args) {
            try {
                openDB();
                count = dbHelper.getCartData();
                if (count > 0) {
                    Constants.cart_products.clear();
                    if (AppProperty.orderedCart.size() > 0) {

                        String prodIds = "";
                        ArrayList<String> prodIdsArr = new ArrayList<String>();
                        if (AppProperty.orderedCart.size() > 0) {
                            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {

                                int key = AppProperty.orderedCart.keyAt(i);
                                OrderedCart orderedCart = AppProperty.orderedCart
                                        .get(key);
                                for (Cart c : orderedCart.getCarts()) {
                                    if (!prodIdsArr.contains(String.valueOf(c
                                            .getCartProductId()))) {
                                        prodIdsArr.add(String.valueOf(c
                                                .getCartProductId()));
                                    }
                                }
                            }
                            for (String s : prodIdsArr) {
                                if (prodIds.isEmpty()) {
                                    prodIds = s;
                                } else
                                    prodIds = prodIds + "," + s;
                            }
                            if (!prodIds.isEmpty())
                                wsObj.getAllProductsByIds(prodIds);
                        }
                    }
                }
            }

            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            dissmissProgressDialog();
            AppProperty.orderedLoadCart.clear();
            float totalAmount = 0;
            for (Product product : Constants.productsToDisplay) {
                if (!ClientConfig.merchantPath.equalsIgnoreCase("GLITIANI")) {
                    dbHelper.updateOrderPrice(
                            String.valueOf(product.getProductId()),
                            product.getPriceToShow());
                }
            }
            for (int k = 0; k < AppProperty.orderedCart.size(); k++) {
                totalAmount = 0;
                ArrayList<Cart> cartList = new ArrayList<Cart>();
                int key = AppProperty.orderedCart.keyAt(k);
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                for (Cart cart : orderedCart.getCarts()) {

                    ArrayList<ProductData> productDatas = null;
                    for (Product product : Constants.productsToDisplay) {
                        if (Constants.productData.get(product.getProductId()) != null) {
                            productDatas = new ArrayList<ProductData>(
                                    Constants.productData.get(product
                                            .getProductId()));
                        }

                        if (cart.getCartProductId() == product.getProductId()) {
                            for (int i = 0; i < productDatas.size(); i++) {
                                if (cart.getCartDataId() == productDatas.get(i)
                                        .getId()) {
                                    try {
                                        if (productDatas.get(i).getPrice1() == 0
                                                && productDatas.get(i)
                                                .getPrice1() == 0
                                                && productDatas.get(i)
                                                .getPrice1() == 0)
                                            cart.setCartPrice1("");
                                        else {
                                            cart.setCartPrice1(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice1()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice1("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice2() == 0
                                                && productDatas.get(i)
                                                .getPrice2() == 0
                                                && productDatas.get(i)
                                                .getPrice2() == 0)
                                            cart.setCartPrice2("");
                                        else {
                                            cart.setCartPrice2(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice2()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice2("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice3() == 0
                                                && productDatas.get(i)
                                                .getPrice3() == 0
                                                && productDatas.get(i)
                                                .getPrice3() == 0)
                                            cart.setCartPrice3("");
                                        else {
                                            cart.setCartPrice3(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice3()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice3("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice4() == 0
                                                && productDatas.get(i)
                                                .getPrice4() == 0
                                                && productDatas.get(i)
                                                .getPrice4() == 0)
                                            cart.setCartPrice4("");
                                        else {
                                            cart.setCartPrice4(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice4()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice4("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice5() == 0
                                                && productDatas.get(i)
                                                .getPrice5() == 0
                                                && productDatas.get(i)
                                                .getPrice5() == 0)
                                            cart.setCartPrice5("");
                                        else {
                                            cart.setCartPrice5(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice5()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice5("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice6() == 0
                                                && productDatas.get(i)
                                                .getPrice6() == 0
                                                && productDatas.get(i)
                                                .getPrice6() == 0)
                                            cart.setCartPrice6("");
                                        else {
                                            cart.setCartPrice6(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice6()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice6("");
                                    }
                                    try {
                                        if (productDatas.get(i).getPrice7() == 0
                                                && productDatas.get(i)
                                                .getPrice7() == 0
                                                && productDatas.get(i)
                                                .getPrice7() == 0)
                                            cart.setCartPrice7("");
                                        else {
                                            cart.setCartPrice7(Util.formater
                                                    .format(productDatas.get(i)
                                                            .getPrice7()));
                                        }

                                    } catch (Exception e) {
                                        cart.setCartPrice7("");
                                    }

                                    String price = cart.getCartPrice1();
                                    if (!price.equals(""))
                                        totalAmount += (Float
                                                .parseFloat(price) * Integer
                                                .parseInt(cart.getCartQty()));
                                    cart.setCartAmount(Util.formater
                                            .format(totalAmount));

                                }

                                if (ClientConfig.merchantPath
                                        .equalsIgnoreCase("GLITIANI")) {
                                    if (cart.getCartPrice1() == null
                                            || cart.getCartPrice1()
                                            .equalsIgnoreCase("")) {
                                        cart.setCartPrice1(dbHelper
                                                .getOrderPrice(String
                                                        .valueOf(cart
                                                                .getCartProductId())));
                                    } else if (Double.parseDouble(cart
                                            .getCartPrice1()) <= 0) {
                                        cart.setCartPrice1(dbHelper
                                                .getOrderPrice(String
                                                        .valueOf(cart
                                                                .getCartProductId())));
                                    }
                                }
                            }
                        }
                    }
                    cartList.add(cart);
                    AppProperty.productInfo.put(key, cartList);
                }
                dbHelper.updateData(String.format("%d", key),

                        0, AppProperty.productInfo.get(key));
                AppProperty.orderedCart.remove(key);
                AppProperty.orderedCart.put(key,
                        new OrderedCart(cartList, orderedCart.getTaxType()));
            }
            dbHelper.getCartData();
            if (AppProperty.orderedCart.size() > 0) {
                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            }
        }
    }

    public static class MyAlertDialogFragment extends DialogFragment {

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

            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(
                        MainActivity.activity,
                        android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(MainActivity.activity);
            }

            return builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Call positive button handler of the
                                    // home fragment
                                    MainActivity.fragment_home.doPositiveClick();
                                }
                            })
                    .setNegativeButton(R.string.exit,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Call negative button handler of the
                                    // home fragment
                                    MainActivity.fragment_home.doNegativeClick();
                                }
                            })
                    .setNeutralButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
    }

    /**
     * Loads the filter options for all categories and opens the image search screen
     */
    public class LoadFilterOptions extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing())
                showProgressDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            // Url
            String merchantName = ClientConfig.merchantPath;
            String url = "https://webadmin.catalogue.example/"
                    + merchantName.toLowerCase() + "/GetFilterOptions?username="
                    + PreferenceManager.getUserPreference(getActivity(), "loginid", "")
                    + "&password="
                    + PreferenceManager.getUserPreference(getActivity(), "password", "")
                    + "&categoryId=0";
            String result = null;

            // Create HttpConnector object to send http get request and get the
            // result
            HttpConnector connector = new HttpConnector();

            try {
                result = connector.sendGet(url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mFilterOptionsList.clear();

            try {
                // Dismiss progress dialog
                dissmissProgressDialog();

                // Check result is null or not
                if (result != null) {
                    // Getting response object which is sent by the server
                    Gson gson = new Gson();
                    FilterResponse filterResponse = gson.fromJson(result,
                            FilterResponse.class);

                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {

                        if (!filterResponse.getFilterData().isJsonNull()) {
                            if (filterResponse.getFilterData().isJsonObject()) {
                                JsonObject jsonObject = filterResponse
                                        .getFilterData();
                                Set<Map.Entry<String, JsonElement>> entries = jsonObject
                                        .entrySet();
                                for (Map.Entry<String, JsonElement> field : entries) {
                                    String fName = field.getKey();
                                    if (fName.equalsIgnoreCase("maxprice")
                                            || fName.equalsIgnoreCase("minprice")) {
                                        FilterObjectPrice filterObjectPrice = gson
                                                .fromJson(field.getValue(),
                                                        FilterObjectPrice.class);

                                        if (fName.equalsIgnoreCase("maxprice")) {
                                            try {
                                                double val = Double
                                                        .parseDouble(filterObjectPrice.getValue());
                                                AppProperty.allProductOverAllMaxPrice = (int) val;
                                            } catch (Exception e) {
                                                AppProperty.selected_maxPrice = 99999;
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                double val = Double
                                                        .parseDouble(filterObjectPrice.getValue());
                                                AppProperty.allProductOverAllMinPrice = (int) val;
                                            } catch (Exception e) {
                                                AppProperty.selected_minPrice = 0;
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        FilterObject filterObject = gson
                                                .fromJson(field.getValue(),
                                                        FilterObject.class);
                                        if (filterObject.getValue() != null) {
                                            if (filterObject.getValue().size() > 0) {
                                                mFilterOptionsList
                                                        .add(filterObject);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        AppProperty.clickedFilterHome = true;
                        startImageSearchActivity();

                    } else {
                        wsObj.displayMessage(null,
                                filterResponse.getMessage(), 0);
                        if (filterResponse
                                .getMessage()
                                .trim()
                                .equalsIgnoreCase("Invalid UserID/Password Received!")) {
                            Intent intent = new Intent(getActivity(),
                                    SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }

                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

package com.pellaro.digitalcatalogue.fragment;
import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.CameraPreviewActivity;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;

/**
 * Pager screen for products, with add-to-cart controls, the cart badge and totals, options-menu
 * actions and the camera permission flow.
 */
public class ImagePagerFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    public static ViewPager pager;
    private MaterialRippleLayout mAdd_cart_btn_lyt, mMaterial_minus_lyt, mMaterial_plus_lyt, material_add_lyt;
    private ImagePagerAdapter pagerAdapter;
    ImageButton mMaterialAddSingle, materialCart;
    private  boolean isSizeSelected;
    private ImageView mProductIv;
    BadgeView badgeCart;
    private ViewGroup root;
    private ArrayList<Product> mProductList;
    static boolean replaceQty=false;
    boolean isHiding = false;
    boolean isSet = false;
    int setOf = 1;
    Animation exitToBottom;
    static EditText etQtyText;
    static int selectedProductId = 0;
    private int selectedSellerId = 0;
    private static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    static ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private static WebServices wsObj = new WebServices();
    LinearLayout addSingle;

    LinearLayout lytData;
    TextView prodColor, prodPrice, prodSize;

    private void addCartAnimationImage() {
        mProductIv = new ImageView(getActivity());
        // The same params object is changed by setMargins below, before addView, so the margins
        // still apply when the view is added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);
        mProductIv.setLayoutParams(params);
        mProductIv.setVisibility(View.INVISIBLE);
        params.setMargins(100, 300, 100, 100); // left, top, right, bottom
        root.addView(mProductIv);

        // The image is looked up in Constants.productsToDisplay by pager position, not in
        // mProductList, so both lists must share the pager's order.
        imageLoader.loadImage(Constants.productsToDisplay.get(pager.getCurrentItem()).getImageURL(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mProductIv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The copy stays invisible; it is only the source for the fly-to-cart animation.
                mProductIv.setVisibility(View.INVISIBLE);
                mProductIv.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pager position is saved under "STATE_POSITION"; whatever restores it must read the
        // same key.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_iv:
            case R.id.view_cart_btn:
            case R.id.materialCart:
                // The cart opens only when something has been ordered. The current position is
                // stored first so the pager can come back to it.
                if (AppProperty.orderedCart.size() > 0) {
                    AppProperty.imagePosinPager = pager.getCurrentItem();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.addToBackStack("QUERYCART");
                    // commitAllowingStateLoss lets the switch run even after state was saved; the
                    // transaction may then be lost if the activity is recreated.
                    fragmentTransaction.replace(R.id.frame, MainActivity.queryCartFragment).commitAllowingStateLoss();
                } else
                    wsObj.displayMessage(pager, "No Items added to Cart", 1);
                break;
            case R.id.add_to_cart_btn:
                // Routed through mMaterialAddSingle's click so both buttons share one add path.
                mMaterialAddSingle.performClick();
                break;
            case R.id.buy_now_btn:
                // Buy now never adds zero: an empty or "0" quantity becomes 1 first.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0"))
                    etQtyText.setText("1");
                mMaterialAddSingle.performClick();
                break;
        }
    }

    public void showQuantitySelectorDialog() {
        addToCart();
    }

    public void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pager_item, menu);
        // On the search screen, the search item in the activity's menu is hidden and the menu is
        // rebuilt.
        if (getActivity().getTitle().toString().equalsIgnoreCase(getString(R.string.search_products))) {
            MenuItem menuItem = MainActivity.mMenu.findItem(R.id.item_search);
            menuItem.setVisible(false);
            getActivity().invalidateOptionsMenu();
        }
        MenuItem menuItemgrid = menu.findItem(R.id.item_change_view);
        MenuItem menu_show_camera = menu.findItem(R.id.item_try_now);

        if (!Util.hasFeature(getString(R.string.show_changeProductView))) {
            menuItemgrid.setVisible(false);
        } else menuItemgrid.setVisible(true);

        // This only turns the camera item on; when the feature is off, visibility comes from the
        // menu resource.
        if (Util.hasFeatureShow(getString(R.string.show_camera_preview))) {
            menu_show_camera.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_change_view:
                // The preference is stored before switching, so later product pages open as the
                // slider too.
                PreferenceManager.setPreference(getActivity(), "product_page_type", "slider");
                startSliderActivity(pager.getCurrentItem());
                break;
            case R.id.item_fullsize:
                this.loadProductImage();
                break;
            case R.id.item_try_now:
                AppProperty.imagePosinPager = pager.getCurrentItem();
                this.showCameraPreview();
                break;
        }
        // The super result is returned even for items handled here.
        return super.onOptionsItemSelected(item);
    }

    public void doNegativeClick() {

    }


    private int CAMERA_REQUEST = 325;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2552 must match the request code passed in requestCameraPermission.
        if (requestCode == 2552) {
            // Received permission result for camera permission.
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission has been granted, preview can be displayed
                Toast.makeText(getActivity(), "Camera permission was granted. Starting preview.",
                        Toast.LENGTH_SHORT).show();
                startCamera();
            } else {
                Toast.makeText(getActivity(), "Camera permission request was denied.", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    private void showCameraPreview() {
        // Check if the Camera permission has been granted
        if (ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already available, start camera preview
            Toast.makeText(getActivity(),
                    "Camera permission is available. Starting preview.",
                    Toast.LENGTH_SHORT).show();
            startCamera();
        } else {
            // Permission is missing and must be requested.
            requestCameraPermission();
        }

    }

    private void requestCameraPermission() {
        // Camera permission has not been granted yet. Request it directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.CAMERA)) {
        } else {
            //Requesting permission
            Toast.makeText(getActivity(), "Permission is not available. Requesting camera permission.",
                    Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    2552);
        }
    }

    private void startCamera() {
        Intent intent = new Intent(getActivity(), CameraPreviewActivity.class);
        // The preview is started for a result with code CAMERA_REQUEST (325).
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    private void loadProductImage() {
        try {
            Product p = mProductList.get(pager.getCurrentItem());
            // The file is decoded only when no cached bitmap is returned. Lookup or decode
            // failures are caught, and the full-size screen opens only if ImageFullSize.bitmap is
            // non-null.
            Bitmap mSaveBit = CommonUtils.getCacheBitmapImage(p.getImageURL());
            if (mSaveBit == null) {
                File imageFile = CommonUtils.getCacheFileImage(p.getImageURL());
                ImageFullSize.bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ImageFullSize.bitmap != null) {
            Intent intent = new Intent(getActivity(), ImageFullSize.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Single-size mode shows the quantity controls and hides the add button and the data row.
     */
    public void showSingleSizeLyt() {
        addSingle.setVisibility(View.VISIBLE);
        material_add_lyt.setVisibility(View.GONE);
        lytData.setVisibility(View.GONE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        mMaterial_minus_lyt.setVisibility(View.VISIBLE);
        mMaterial_plus_lyt.setVisibility(View.VISIBLE);
        addCustomizationBottomBar(View.VISIBLE, View.GONE);
    }

    public void hideSingleSizeLyt() {
        // Any running animation is cancelled first. The exit animation starts only when the bar is
        // shown and not already hiding.
        addSingle.clearAnimation();
        if (addSingle.getVisibility() == View.VISIBLE && !isHiding)
            addSingle.startAnimation(exitToBottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        countData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void addSingletoCart() {
        // Integer.parseInt throws on empty or non-numeric text; addToCart calls this inside a try.
        int qty = Integer.parseInt(etQtyText.getText().toString());
        if (qty == 0) {
            // A zero quantity becomes the product's multiplexer, e.g. 0 with multiplexer 6 adds 6.
            qty = mProductList.get(pager.getCurrentItem()).getMultiplexer();
        }
        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {

            if (etQtyText.getText().toString().equalsIgnoreCase("")) {
                wsObj.displayMessage(pager, "Item not added to Cart! Invalid Quantity ", 1);
                return;
            } else {
                int cart_qty = Integer.parseInt(etQtyText.getText().toString());
                int multiplex_qty = mProductList.get(pager.getCurrentItem()).getMultiplexer();
                // This checks the typed quantity, not the substituted one. For example, 10 with
                // multiplexer 4 leaves 2 and is rejected, while 12 passes. A multiplexer of 0
                // makes % throw ArithmeticException.
                int req_quantity = cart_qty % multiplex_qty;
                if (req_quantity != 0) {
                    wsObj.displayMessage(pager, "Item can be added only in Multiples of " + multiplex_qty + " Please check the qty. ", 1);
                    return;
                }
            }
        }

        replaceQty = false;
        Product p = mProductList.get(pager.getCurrentItem());
        int minQty = p.getMinQuantity();
        // A minimum of 0 or less means no minimum. For example, min 5 with qty 3 is rejected,
        // while qty 5 is added.
        if (minQty > 0 && qty < minQty) {
            wsObj.displayMessage(pager, "Item not added to Cart! Minimum Qty Required is " + minQty, 1);
        } else {
            selectedProductId = p.getProductId();
            selectedSellerId = p.getSeller();
            String saleType = p.getSaleType();
            // Sale type "All", "Set" or "1" marks the product as a set. setOf is then the number
            // of its ProductData entries.
            isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
            if (Constants.productData.get(p.getProductId()) != null)
                setOf = Constants.productData.get(p.getProductId()).size();
            if (AppProperty.orderedCart.get(selectedProductId) != null)
                replaceQty = true;
            // Exactly one ProductData entry uses addDirect. Having none or several falls to
            // addDirectNoData with zero size/colour values.
            if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
                if (ClientConfig.enablestockModule) {
                    // With the stock module on, the add goes through only if out-of-stock orders
                    // are allowed or the single variant has stock above 0.
                    if (p.isOutOfStockTakeOrder() || Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0) {
                        showSingleSizeLyt();
                        if (!replaceQty && !ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                            mProductIv.bringToFront();
                            makeFlyAnimation(mProductIv);
                        }
                        badgeAnimate();
                        CommonUtils.addDirect(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId);
                        // For PHOTOEXPRESS the cart opens right after a first-time add, not after
                        // a quantity replace.
                        if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                            materialCart.performClick();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showSingleSizeLyt();
                    if (!replaceQty && !ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                        mProductIv.bringToFront();
                        makeFlyAnimation(mProductIv);
                    }
                    badgeAnimate();
                    CommonUtils.addDirect(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId);
                    if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                        materialCart.performClick();
                    }
                }
            } else {
                CommonUtils.addDirectNoData(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId, 0, 0, 0, p.getStockType(),"0","");
                badgeAnimate();
                if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    materialCart.performClick();
                }
            }
        }
    }

//this is Add to cart button in ImagePagerFragment
    public void addToCart() {
        // Quote requests add quantity 1 straight away and skip the selectors and the menu refresh
        // below.
        if (ClientConfig.createQuoteStockRequest)
        {
            CommonUtils.addDirect(1, selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId);
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                materialCart.performClick();
            }
        }
        else
            {
            // Two or more variants need a selector popup; zero or one variant goes to the branches
            // below.
            if (!(Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() == 0 || Constants.productData.get(selectedProductId).size() == 1)) {

                if (ClientConfig.customQtySelector) {
                    //  show the custom popupwindow
                    CommonUtils.QuantitySelectorForShirts.newInstance(getActivity(), "Alert", replaceQty, selectedProductId, badgeCart, pager.getCurrentItem(), this, pager, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId);
                } else {
                    // show the popupwindow with edit text for getting the quantity
                    CommonUtils.QuantitySelector.newInstance(getActivity(), "Alert", replaceQty, selectedProductId, badgeCart, pager.getCurrentItem(), this, pager, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0, isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId, new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product product) {
                            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                                materialCart.performClick();
                            }
                        }

                        @Override
                        public void cancelCart() {
                        }
                    });
                }
            } else if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                // Price is shown only when it is not blank or a zero form ("0", "0.0", "0.00").
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00")) {
                    prodPrice.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1()));
                }
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartColor().equals("")) {
                    prodColor.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartColor()));
                }
                // Size is shown as "unit - value" only when both parts are non-blank.
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnit().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnitValue().equals("")) {
                    prodSize.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnit() + " - " + AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnitValue()));
                }
                etQtyText.setText(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty());
                showSingleSizeLyt(); //  there is Only one size available
            } else {
                try {
                    // A new product starts at its multiplexer or at "0"; addSingletoCart then
                    // turns 0 into the multiplexer.
                    if (mProductList.get(pager.getCurrentItem()).getMultiplexer() > 0) {
                        etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                    } else
                        etQtyText.setText("0");
                } catch (Exception e) {
                    etQtyText.setText("0");
                    e.printStackTrace();
                }
                try {
                    addSingletoCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((MainActivity) getActivity()).refreshMenu();
        }
    }

    /**
     * Every CheckBox whose trimmed text matches a variant's size value, ignoring case, adds that
     * variant to the list. It gets quantity 1 if checked and 0 if not.
     */
    private void addSelectedProducts(ViewGroup sizeCheckLyt, ArrayList<ProductData> mProductDataList) {
        try {
            CheckBox checkBox;
            int count = sizeCheckLyt.getChildCount();

            for (int i = 0; i < count; i++) {
                View v = sizeCheckLyt.getChildAt(i);
                if ((v instanceof CheckBox)) {
                    checkBox = (CheckBox) v;
                    String sizeValue = checkBox.getText().toString().trim();
                    for (ProductData productData : Constants.productData.get(selectedProductId)) {
                        if (productData.getSizeUnitValue().trim().equalsIgnoreCase(sizeValue.trim())) {
                            if (checkBox.isChecked()) {
                                // isSizeSelected is only ever set true here, never reset. Any
                                // exception, such as no variants for the product, is printed and
                                // leaves the list partly filled.
                                isSizeSelected = true;
                                productData.setSelectedQuantity(1);
                            } else productData.setSelectedQuantity(0);
                            mProductDataList.add(productData);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}

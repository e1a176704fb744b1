/*
 * Shows a live front-camera preview with a swipeable pager of products, lets the user lay product
 * images over the preview, and sends the chosen product into the shared cart. Tapping a pager page
 * adds an overlay image, and the arrow button clears every overlay and brings the pager back.
 * Adding to the cart starts at addToCart(View): a product already in the cart gets a "replace
 * quantity" alert or a notice, and any other product goes through addToCart(int), which either
 * adds directly through addSingletoCart or opens a quantity selector from CommonUtils. The steps
 * share selection state in static and instance fields (selectedProductId, replaceQty, isSet,
 * setOf), and the static dialog fragment calls back through mCameraPreviewActivity, which onCreate
 * must set before the dialog is shown.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.myandroid.views.MultiTouchListener;
import com.myandroid.views.myView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.adapter.ProductPagerAdapter;
import com.pellaro.views.CameraPreview;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPreviewActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "CameraPreview";
    /**
     * Starts at 0, is overwritten in onCreate, and is also the fallback id that
     * getFrontFacingCameraId returns when no front lens is found. Being static, it keeps the last
     * value across instances in the same process.
     */
    private static int CAMERA_ID = 0;
    private Camera mCamera;
    private CameraPreview mPreview;
    private ImageView mShareTargetBtn, mProductArrow;
    private ViewPager mProductsRv;
    private DisplayImageOptions mImageOptions;
    /**
     * Static so that MyAlertDialogFragment's replace button can look up the cart entry for the
     * product chosen in addToCart(View) or addSingletoCart.
     */
    public static Integer selectedProductId = 0;
    private WebServices wsObj = new WebServices();
    /**
     * Assigned in onCreate and used by the static MyAlertDialogFragment both to build its dialog
     * and to call back into this screen.
     */
    public static CameraPreviewActivity mCameraPreviewActivity;
    /**
     * Passed to every CommonUtils add or selector call. The dialog's replace button sets it true,
     * and so does addSingletoCart when the product is already in the cart; the multi-variant path
     * of addToCart(View) and addSingletoCart reset it to false first.
     */
    public static boolean replaceQty = false;
    /**
     * True when the product's sale type is "All", "Set" or "1", compared without case.
     */
    private boolean isSet = false;
    /**
     * The number of variant entries in Constants.productData for the product. It is reset to 1 at
     * the start of each addToCart(View) call and stays 1 when the product has no entry.
     */
    private int setOf = 1;
    public BadgeView mBadgeCart;
    private Context mContext;
    private FrameLayout mParent_frame, mProducts_preview;
    /**
     * Only addSingletoCart sets this, so other paths pass the last product's seller or the initial
     * 0.
     */
    private int selectedSellerId = 0;
    /**
     * True when the product has no variant entry or at most one entry in Constants.productData.
     */
    private boolean addAll = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = CameraPreviewActivity.this;
        mCameraPreviewActivity = this;
        // Camera2 is used only to find which id reports a front lens; the preview itself runs on
        // the older Camera API, with that id parsed to an int.
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        CAMERA_ID = Integer.parseInt(getFrontFacingCameraId(manager));
        mCamera = getCameraInstance(CAMERA_ID);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, cameraInfo);

        // Views are looked up and wired only when a camera opened; otherwise the screen switches
        // to the unavailable layout and the view fields stay unset.
        if (mCamera != null && cameraInfo != null) {
            setContentView(R.layout.activity_camera);

            Display display = getWindowManager().getDefaultDisplay();
            // Passed to CameraPreview with the camera info so the preview can be oriented against
            // the current display rotation.
            int rotation = display.getRotation();

            mPreview = new CameraPreview(mContext, mCamera, cameraInfo, rotation);
            FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);

            mShareTargetBtn = (ImageView) findViewById(R.id.share_target_btn);
            mProductArrow = (ImageView) findViewById(R.id.arrow_down_iv);
            mParent_frame = (FrameLayout) findViewById(R.id.parent_frame);
            mProducts_preview = (FrameLayout) findViewById(R.id.product_lyt);
            mBadgeCart = (BadgeView) findViewById(R.id.badge_cart);
            mBadgeCart.setTextColor(ContextCompat.getColor(this, android.R.color.black));

            mBadgeCart.setVisibility(View.VISIBLE);
            // Shows the number of entries in AppProperty.orderedCart, which the rest of this class
            // looks up by product id.
            mBadgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            preview.addView(mPreview);

            mProductsRv = (ViewPager) findViewById(R.id.products_rv);
            // The pager's position indexes Constants.productsToDisplay, and addPreviewImage and
            // the add-to-cart methods read the same list with mProductsRv.getCurrentItem().
            ProductPagerAdapter mCameraProductsAdapter = new ProductPagerAdapter(mContext, Constants.productsToDisplay, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Places the product over the preview; the arrow brings the pager back.
                    mProducts_preview.addView(addPreviewImage(mProductsRv.getCurrentItem(), 0, 0));
                    mProductArrow.setVisibility(View.VISIBLE);
                    mProductsRv.setVisibility(View.GONE);
                }
            });
            mProductsRv.setAdapter(mCameraProductsAdapter);
            // Reopens the pager at the position kept in AppProperty.imagePosinPager.
            mProductsRv.setCurrentItem(AppProperty.imagePosinPager);

            mProductArrow.setOnClickListener(this);

            // The tutorial appears only while the Pinterest view flag is on and "Trialtutorial"
            // has not been saved as true, which showPreview does when its target is tapped, so it
            // shows once per stored preference.
            if (ClientConfig.showPinterestView) {
                if (!PreferenceManager.getBooleanPreference(mContext, "Trialtutorial")) {
                    mShareTargetBtn.setVisibility(View.VISIBLE);
                    showPreview();
                }
            }
        } else {
            Toast.makeText(this, "Camera is not available.", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.activity_camera_unavailable);
        }


        // Built after the views, but it is only read when an overlay is created from a pager
        // click, which happens after onCreate returns. RGB_565 uses two bytes per pixel instead of
        // four, EXACTLY scales to the target size, and each image fades in over 1000 ms after a 50
        // ms delay.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    public void badgeAnimate() {
        // Pulses the cart badge; the quote/stock "already added" branches and the general quantity
        // selector path call it as feedback.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        mBadgeCart.startAnimation(anim);
    }

    public ImageView addPreviewImage(int position, int currentX, int currentY) {
        /*Image Preview*/
        final myView image_preview = new myView(mContext);
        image_preview.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // A position is applied only when both coordinates are non-zero, so (0, 120) leaves the
        // view at its layout default just like (0, 0), which is what the pager click passes.
        if (currentX != 0 && currentY != 0) {
            image_preview.setX(currentX);
            image_preview.setY(currentY);
        }
        image_preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Loads asynchronously with mImageOptions, so ic_error shows while loading and also if the
        // URL is empty or fails.
        imageLoader.displayImage(Constants.productsToDisplay.get(position).getImageURL(), image_preview, mImageOptions);
        image_preview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMovable is one flag on the activity shared by all overlays, so a tap on any
                // overlay flips it for every later tap. The first tap turns it true because it
                // starts false.
                isMovable = !isMovable;
                if (isMovable) {
                    image_preview.setOnTouchListener(new MultiTouchListener());
                } else {
                    // When movement is off, this listener returns false so the touch still reaches
                    // the view's own handling, and it reinstalls MultiTouchListener once a tap on
                    // another overlay has set the flag again.
                    image_preview.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (isMovable) {
                                image_preview.setOnTouchListener(new MultiTouchListener());
                            }
                            return false;
                        }
                    });
                }

            }

        });
        return image_preview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is held until the screen is destroyed, because nothing in this class reopens
        // it: the preview keeps working after a pause and resume.
        releaseCamera();
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    private Camera getCameraInstance(int cameraID) {
        Camera c = null;
        try {
            // Camera.open throws a RuntimeException when the camera is missing or held by another
            // app. The toast reports it, and the null result sends onCreate to the unavailable
            // layout.
            c = Camera.open(cameraID); // attempt to get a Camera instance
        } catch (Exception e) {
            Toast.makeText(this, "Camera " + cameraID + " is not available: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
        return c; // returns null if camera is unavailable
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release(); // release the camera for other applications
            // Nulling the field makes a second call a no-op.
            mCamera = null;
        }
    }

    public void takePhoto(View view) {
        // Renders mParent_frame, the preview plus any placed overlays, to a bitmap through
        // PhotoUtil rather than taking a camera picture.
        PhotoUtil.viewToBitmap(mParent_frame);
    }

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Writes the JPEG bytes to snapshot.jpg at the root of external storage, returns its
            // absolute path to the caller under the "FILE" extra with RESULT_OK, and finishes the
            // screen.
            FileOutputStream outStream = null;
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                File f = new File(path + File.separator + "snapshot.jpg");
                outStream = new FileOutputStream(f);
                outStream.write(data);
                outStream.close();
                String filename = f.getAbsolutePath();
                Intent data1 = new Intent();
                data1.putExtra("FILE", f.getAbsolutePath());
                setResult(Activity.RESULT_OK,
                        data1);
                CameraPreviewActivity.this.finish();
                Log.d(TAG, "onPictureTaken - wrote bytes: " + data.length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the write succeeded, so the camera handed to the callback is
                // always stopped and released, and the "done" toast shows even after an
                // IOException.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                }
                Toast.makeText(getApplicationContext(), "Image snapshot Done", Toast.LENGTH_LONG).show();
            }
            Log.d(TAG, "onPictureTaken - jpeg");
        }
    };

    //Find the Id of the front Facing camera

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getFrontFacingCameraId(CameraManager cManager) {
        // Returns the first id whose LENS_FACING is LENS_FACING_FRONT; for example, ids "0" and
        // "1" with "1" facing front give "1". If no front lens is found or CameraAccessException
        // is thrown, it returns the current CAMERA_ID as a string.
        try {
            for (int i = 0; i < cManager.getCameraIdList().length; i++) {
                String cameraId = cManager.getCameraIdList()[i];
                CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cameraId);
                int cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (cOrientation == CameraCharacteristics.LENS_FACING_FRONT){
                    return cameraId;
                }

            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return String.valueOf(CAMERA_ID);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow is handled. It removes every overlay placed over the preview, not just
        // the last one, and then shows the pager again.
        switch (v.getId()) {
            case R.id.arrow_down_iv:
                mProducts_preview.removeAllViews();
                mProductArrow.setVisibility(View.GONE);
                mProductsRv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //Add To Cart
    public void addToCart(View view) {
        // Works on the product on the current pager page. Its quantity is the first cart entry's
        // total quantity if the product is already ordered, otherwise "1". Both branches reject ""
        // and "0" with "Invalid Quantity". An ordered product gets a notice and a badge pulse in
        // quote/stock mode or the replace dialog otherwise, and any other product goes on to
        // addToCart(int). For example, a product that is not in the cart gives addToCart(1).
        String quantity;
        selectedProductId = Constants.productsToDisplay.get(mProductsRv.getCurrentItem()).getProductId();
        addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;
        if (AppProperty.orderedCart.get(selectedProductId) != null)
            quantity = AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty();
        else
            quantity = "1";

        // Both branches reset setOf to 1; only the multi-variant branch below also resets
        // replaceQty and recomputes isSet and setOf.
        if (addAll) {
            setOf = 1;
            if (!quantity.equals("") && !quantity.toString().equals("0")) {

                if (AppProperty.orderedCart.get(selectedProductId) != null)
                    quantity = AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty();
                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        if (ClientConfig.createQuoteStockRequest) {
                            wsObj.displayMessage(mParent_frame, "Item Already Added", Toast.LENGTH_LONG);
                            badgeAnimate();
                        } else
                            showDialog();

                    } else {
                        showQuantitySelectorDialog(Integer.parseInt(quantity));

                    }
                } else
                    showQuantitySelectorDialog(Integer.parseInt(quantity));

            } else {
                wsObj.displayMessage(mParent_frame, "Invalid Quantity", Toast.LENGTH_SHORT);
            }
        } else {
            setOf = 1;
            if (!quantity.equals("") && !quantity.toString().equals("0")) {
                replaceQty = false;
                Product p = Constants.productsToDisplay.get(mProductsRv.getCurrentItem());
                selectedProductId = p.getProductId();
                String saleType = p.getSaleType();
                isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");

                // For example, three variant entries in Constants.productData give setOf = 3,
                // which the selector uses.
                if (Constants.productData.get(p.getProductId()) != null)
                    setOf = Constants.productData.get(p.getProductId()).size();

                if (AppProperty.orderedCart.get(selectedProductId) != null) {
                    if (ClientConfig.createQuoteStockRequest) {
                        wsObj.displayMessage(mParent_frame, "Item Already Added", Toast.LENGTH_LONG);
                        badgeAnimate();
                    } else
                        showDialog();

                } else {
                    showQuantitySelectorDialog(Integer.parseInt(quantity));

                }
            } else {
                wsObj.displayMessage(mParent_frame, "Invalid Quantity", Toast.LENGTH_SHORT);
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
            // Uses the Material Light dialog theme from Lollipop on, and the default theme below
            // it.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mCameraPreviewActivity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(mCameraPreviewActivity);
            }
            return builder.setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Replace sets replaceQty before rerunning the add flow with
                                    // the quantity already in the cart. If that quantity is empty
                                    // or "0", nothing else runs, but replaceQty stays true.
                                    replaceQty = true;
                                    String quantity = "";
                                    if (AppProperty.orderedCart.get(selectedProductId) != null)
                                        quantity = AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty();

                                    if (!quantity.isEmpty() && !quantity.equalsIgnoreCase("0")) {

                                        mCameraPreviewActivity.showQuantitySelectorDialog(Integer.parseInt(quantity));
                                    }
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // doNegativeClick has an empty body, so Cancel only dismisses
                                    // the dialog.
                                    mCameraPreviewActivity.doNegativeClick();
                                }
                            }
                    )
                    .create();
        }
    }

    public void doNegativeClick() {

    }

    public void showDialog() {
        // Uses R.string.alert as the title and the tag "dialog" in the fragment manager.
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    //Show Quantity SelectorDialog
    public void showQuantitySelectorDialog(int quantity) {
        // Shows no dialog itself; addToCart(int) decides whether a selector appears.
        addToCart(quantity);
    }

    //Add to Cart
    public void addToCart(int qty) {
        // In the zero-or-one-variant case, it calls addSingletoCart only when the product has no
        // cart entry, no cart list, or a null first entry, and the || checks stop before get(0) on
        // a null list. Exceptions from that call, for example a NumberFormatException from
        // parsing, are printed and go no further.
        if (!ClientConfig.createQuoteStockRequest) {

            // Outside quote/stock-request mode, zero or one variant entry adds directly, and more
            // entries open a quantity selector. In that mode the product is added with quantity 1.
            if (Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() == 0 || Constants.productData.get(selectedProductId).size() == 1) {
                if (AppProperty.orderedCart.get(selectedProductId) == null || AppProperty.orderedCart.get(selectedProductId).getCarts() == null || AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) == null) {
                    try {
                        addSingletoCart(String.valueOf(qty));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00")) {
                }
            } else {
                // customQtySelector picks the shirt selector over the general one, and only the
                // general path pulses the badge here. The listener's add and cancel callbacks do
                // nothing.
                if (ClientConfig.customQtySelector) {

                    CommonUtils.QuantitySelectorForShirts.newInstance(this, "Alert", replaceQty, selectedProductId, mBadgeCart, mProductsRv.getCurrentItem(), null, null, null, null, null, null, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                } else {
                    CommonUtils.QuantitySelector.newInstance(this, "Alert", replaceQty, selectedProductId, mBadgeCart, mProductsRv.getCurrentItem(), null, null, null, null, null, null, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product pinfo) {

                        }

                        @Override
                        public void cancelCart() {

                        }
                    });
                    badgeAnimate();
                }

            }
        } else {
            CommonUtils.addDirect(1, selectedProductId, mBadgeCart, this, null, null, null, replaceQty, mProductsRv.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
        }
    }

    //Add to Cart
    public void addSingletoCart(String qty) {
        // A quantity of 0 is replaced by the product's multiplier as the default amount.
        int prodQuantity = Integer.parseInt(qty.toString());
        if (prodQuantity == 0) {
            prodQuantity = Constants.productsToDisplay.get(mProductsRv.getCurrentItem()).getMultiplexer();
        }

        // For the DIRECTWALA merchant path, the requested quantity must be a multiple of the
        // multiplier. With multiplier 4, 12 passes (12 % 4 = 0) and 10 is rejected (10 % 4 = 2); a
        // multiplier of 0 skips the check. The check uses the original qty, so "0" passes as 0 % m
        // = 0.
        if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA")) {
            if (qty.equalsIgnoreCase("")) {
                wsObj.displayMessage(mParent_frame, "Item not added to Cart! Invalid Quantity ", Toast.LENGTH_LONG);
                return;
            } else {
                int cart_qty = Integer.parseInt(qty.toString());
                int multiplex_qty = Constants.productsToDisplay.get(mProductsRv.getCurrentItem()).getMultiplexer();
                int req_quantity = multiplex_qty != 0 ? cart_qty % multiplex_qty : 0;
                if (req_quantity != 0) {
                    wsObj.displayMessage(mParent_frame, "Item can be added only in Multiples of " + multiplex_qty + " " + "Please check the qty. ", Toast.LENGTH_LONG);
                    return;
                }
            }
        }

        replaceQty = false;
        Product p = Constants.productsToDisplay.get(mProductsRv.getCurrentItem());
        int minQty = p.getMinQuantity();
        // A minimum of 0 or less turns the check off. With a minimum of 5, a quantity of 3 is
        // rejected and nothing is added.
        if (minQty > 0 && prodQuantity < minQty) {
            wsObj.displayMessage(mParent_frame, "Item not added to Cart! Minimum Qty Required is " + minQty, Toast.LENGTH_LONG);

            return;
        }
        selectedProductId = p.getProductId();
        selectedSellerId = p.getSeller();
        String saleType = p.getSaleType();
        isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
        if (Constants.productData.get(p.getProductId()) != null)
            setOf = Constants.productData.get(p.getProductId()).size();

        // An existing cart entry turns the add into a replacement of its quantity.
        if (AppProperty.orderedCart.get(selectedProductId) != null) {
            replaceQty = true;
        }
        // Exactly one variant entry adds through addDirect. With the stock module on, it needs
        // take-order-when-out-of-stock or positive stock on that entry; otherwise it shows the
        // out-of-stock toast. No entry or an empty list goes to addDirectNoData with zero values
        // and stock type "0".
        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() == 1) {
            if (ClientConfig.enablestockModule) {
                if (p.isOutOfStockTakeOrder() || Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0) {
                    CommonUtils.addDirect(prodQuantity, selectedProductId, mBadgeCart, this, null, null, null, replaceQty, mProductsRv.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                    wsObj.displayMessage(mParent_frame, "Item added to Cart", Toast.LENGTH_SHORT);
                } else {
                    Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonUtils.addDirect(prodQuantity, selectedProductId, mBadgeCart, this, null, null, null, replaceQty, mProductsRv.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
                wsObj.displayMessage(mParent_frame, "Item added to Cart", Toast.LENGTH_SHORT);
            }

        } else {
            CommonUtils.addDirectNoData(prodQuantity, selectedProductId, mBadgeCart, this, null, null, null, replaceQty, mProductsRv.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, null, selectedSellerId, 0, 0, 0, p.getStockType(), "0", "");
            wsObj.displayMessage(mParent_frame, "Item added to Cart", Toast.LENGTH_SHORT);
        }


    }

    //Click View Cart
    public void ClickViewCart(View v) {

        // Returns RESULT_OK with no data, the same result that the back button gives, so the
        // caller cannot tell the two apart by result code.
        setResult(Activity.RESULT_OK);

        finish();

    }

    /**
     * Shared by all overlays and false at start; see the click listener in addPreviewImage.
     */
    private boolean isMovable;

    //Show Trial Preview
    private void showPreview() {
        String desciptipn = "Click products to move";

        // The target is not cancelable, so only tapping it dismisses the tutorial. That tap hides
        // the button and stores "Trialtutorial" so onCreate skips the tutorial next time.
        TapTargetView.showFor(this,
                TapTarget.forView(findViewById(R.id.share_target_btn), "Trial", desciptipn)
                        .cancelable(false)
                        .drawShadow(true)
                        .targetCircleColorInt(Color.WHITE)
                        .tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        mShareTargetBtn.setVisibility(View.GONE);
                        PreferenceManager.setBooleanPreference(mContext, "Trialtutorial", true);

                        super.onTargetClick(view);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() finishes the activity, so the caller always receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}

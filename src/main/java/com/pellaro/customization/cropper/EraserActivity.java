/*
 * Lets the user erase, crop and rearrange local product images received under
 * Constants.IMAGE_CROP, then returns their updated paths. Picking a product loads it into a
 * DrawingView in the FrameLayout container. The crop button swaps in a CropImageView for the same
 * product, and tapping a saved result places a trimmed, draggable ImageView instead. saveImages
 * captures whichever of these is showing, writes it through PhotoUtil.saveFile, puts the new path
 * in the selected product's slot and lists the bitmap in the saved strip. The done item or Up
 * sends the slot-aligned path list back as the result.
 */
package com.pellaro.customization.cropper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.customization.cropper.adapter.ProductAdapter;
import com.pellaro.customization.cropper.adapter.SavedImageAdapter;
import com.pellaro.customization.cropper.view.DrawingView;
import com.pellaro.customization.listner.OnImageClick;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class EraserActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;
    /**
     * There is one horizontal layout manager per strip, since a layout manager can be attached to
     * only one RecyclerView at a time.
     */
    private LinearLayoutManager mLayoutManager, mLayoutManager2;

    private Context context;
    private RecyclerView mRViewProduct;
    private CropImageView mCroperImage;
    /**
     * These are the original paths from the launching intent. The index is the product slot, and
     * mLastSelectedPosition points into this list.
     */
    private ArrayList<String> mArraYProducts;
    private RecyclerView mRVSavedImages;

    private SavedImageAdapter savedImageAdapter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private FrameLayout linearLayout;
    private DrawingView touchView;
    /**
     * Bitmaps in the saved strip, in save order. Index i here pairs with index i in mSavedSlots.
     */
    private ArrayList<Bitmap> mArrayBitmap;
    private Button mBTNCropper, mBTNEraser, mBtnSave;
    /**
     * Every draggable ImageView made by loadImageMove. addMultiTouchListner walks this list to
     * switch each one between dragging and hide-on-tap.
     */
    private ArrayList<ImageView> mImageArrayList = new ArrayList<ImageView>();
    private boolean isDeleteEnabled = false;
    /**
     * Starts at 0, so the first product is the one loaded when the activity opens.
     */
    private int mLastSelectedPosition = 0;
    /**
     * The result list, with one entry per product slot in the order of mArraYProducts. Each entry
     * is the original path until a save replaces it with the saved file's path.
     */
    private ArrayList<String> mSavedImageUrl;
    /**
     * Product slot of each entry in mArrayBitmap, kept in the same order.
     */
    private ArrayList<Integer> mSavedSlots = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        context = this;
        // init must run first, because setUpAdapter uses the views and layout managers it looks
        // up.
        init();
        setUpAdapter();

    }

    private void init() {

        mArrayBitmap = new ArrayList<>();

        // These options serve both the DrawingView display and the crop bitmap load.
        // considerExifParams lets the loader apply the JPEG's EXIF rotation and flip.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("Crop Image");
        }

        linearLayout = (FrameLayout) findViewById(R.id.layout);
        mRViewProduct = (RecyclerView) findViewById(R.id.recyclerView_product);
        mRVSavedImages = (RecyclerView) findViewById(R.id.recyclerView_saved_images);
        mBTNEraser = (Button) findViewById(R.id.btn_erase);
        mBTNCropper = (Button) findViewById(R.id.btn_crop);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    private void setUpAdapter() {

        mRVSavedImages.setHasFixedSize(true);
        mRVSavedImages.setLayoutManager(mLayoutManager2);

        mRViewProduct.setHasFixedSize(true);
        mRViewProduct.setLayoutManager(mLayoutManager);

        mSavedImageUrl = new ArrayList<>();

        mArraYProducts = new ArrayList<>();
        // The intent must carry a non-null, non-empty list under Constants.IMAGE_CROP. Otherwise
        // addAll here, or the get at the end of this method, throws.
        mArraYProducts.addAll(getIntent().getStringArrayListExtra(Constants.IMAGE_CROP));
        // The result list starts out equal to the originals, so untouched slots come back
        // unchanged.
        mSavedImageUrl.addAll(mArraYProducts);

        ProductAdapter productAdapter = new ProductAdapter(context, mArraYProducts, new OnImageClick() {

            @Override
            public void onImageClick(View view, int position) {

                // The slot is recorded before loading so that a later save or crop applies to this
                // product.
                mLastSelectedPosition = position;
                loadImage(mArraYProducts.get(position));
            }
        });
        mRViewProduct.setAdapter(productAdapter);

        savedImageAdapter = new SavedImageAdapter(context, mArrayBitmap, new OnImageClick() {

            @Override
            public void onImageClick(View view, int position) {
                if (isDeleteEnabled) {
                    // Both parallel lists lose the same index, and the freed slot's result path
                    // reverts to the original. For example, with saved slots [0, 2], deleting
                    // position 1 removes slot 2 and sets mSavedImageUrl[2] back to
                    // mArraYProducts[2].
                    mArrayBitmap.remove(position);
                    // remove(int) on the Integer list removes by index and returns the stored slot
                    // number, unboxed to int.
                    int slot = mSavedSlots.remove(position);
                    mSavedImageUrl.set(slot, mArraYProducts.get(slot));
                    savedImageAdapter.notifyDataSetChanged();

                } else {
                    loadImageMove(cropBitmapTransparency(mArrayBitmap.get(position)));
                }
            }
        });

        mRVSavedImages.setAdapter(savedImageAdapter);
        loadImage(mArraYProducts.get(mLastSelectedPosition));
    }

    private void loadImageMove(Bitmap bitmap) {

        // Both the erase and crop views are removed and nulled, so saveImages falls through to
        // capturing the whole container with its placed images.
        linearLayout.removeView(touchView);
        linearLayout.removeView(mCroperImage);
        touchView = null;
        mCroperImage = null;

        ImageView imageViewMove = new ImageView(context);
        imageViewMove.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        imageViewMove.setImageBitmap(bitmap);
        imageViewMove.setOnTouchListener(new MultiTouchListener());
        linearLayout.addView(imageViewMove);

        // The new view is registered and listeners are then reapplied, so a view added while
        // delete mode is on immediately gets delete behaviour instead of dragging.
        mImageArrayList.add(imageViewMove);
        addMultiTouchListner();
    }

    private void addMultiTouchListner() {

        for (final ImageView imageView : mImageArrayList) {

            // In delete mode dragging is turned off and a tap hides the view with GONE. The view
            // stays in mImageArrayList and in the container.
            if (isDeleteEnabled) {
                imageView.setOnTouchListener(null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageView.setVisibility(View.GONE);
                    }
                });
            } else
                imageView.setOnTouchListener(new MultiTouchListener());
        }
    }

    private void loadImage(String url) {

        // The button colours mark erase as the active mode: the eraser is grey, while crop and
        // save use the theme colour.
        mBTNEraser.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        mBTNCropper.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme));
        mBtnSave.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme));

        touchView = new DrawingView(context);
        // This clears the crop view and any placed images, leaving only the new DrawingView.
        // touchView being non-null is what sends saveImages down the erase branch.
        linearLayout.removeAllViews();
        touchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(touchView);

        // The path is prefixed into a file URI for the image loader. A failed load dismisses the
        // dialog and finishes the activity without setting a result.
        imageLoader.displayImage("file:///" + url, touchView, imageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Each load start replaces mProgressDialog, and the later callbacks dismiss
                // whichever dialog the field holds at that time.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                mProgressDialog.dismiss();
                finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.item_done:
                sendIntent();
                break;
            case R.id.item_delete:
                // Both branches flip isDeleteEnabled, so every tap toggles the mode. The title
                // check only chooses the next icon and title; for example, the title "DESABLE
                // DELETE" leads to the enable icon and the title "ENAABLE DELETE".
                if (item.getTitle().equals("DESABLE DELETE")) {
                    isDeleteEnabled = !isDeleteEnabled;
                    item.setIcon(ContextCompat.getDrawable(context, R.drawable.photo_enable_delete));
                    item.setTitle("ENAABLE DELETE");
                } else {
                    item.setIcon(ContextCompat.getDrawable(context, R.drawable.photo_desable_delete));
                    item.setTitle("DESABLE DELETE");
                    isDeleteEnabled = !isDeleteEnabled;
                }
                // Listeners are reapplied so that images already placed follow the new mode.
                addMultiTouchListner();
                break;
            case android.R.id.home:
                sendIntent();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendIntent() {

        // The per-slot path list goes back under the same key it arrived with, in the same slot
        // order as the input.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Constants.IMAGE_CROP, mSavedImageUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void saveImages(View view) {

        mBTNCropper.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme));
        mBTNEraser.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme));
        mBtnSave.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));

        Bitmap bitmap;
        // The capture source depends on which view is present: the DrawingView after loadImage,
        // the CropImageView after cropImages, and otherwise the container holding the images
        // placed by loadImageMove.
        if (touchView != null && touchView.getVisibility() == View.VISIBLE) {

            // A transparent cache background makes any area the view does not paint come out with
            // alpha 0.
            touchView.setDrawingCacheBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            touchView.setDrawingCacheEnabled(true);
            touchView.buildDrawingCache();
            bitmap = Bitmap.createBitmap(touchView.getDrawingCache());
            // Turn every opaque white pixel of the captured bitmap transparent.
            for (int i = 0; i < bitmap.getWidth(); i++) {
                for (int j = 0; j < bitmap.getHeight(); j++) {
                    // Only an exact match with opaque white, 0xFFFFFFFF, is changed. A near-white
                    // pixel such as 0xFFFEFEFE stays as it is.
                    int cc = bitmap.getPixel(i, j);

                    if (cc == Color.WHITE) {
                        bitmap.setPixel(i, j, Color.TRANSPARENT);
                    }
                }
            }
            // Disabling the cache drops it, so the next capture is rebuilt from what the view
            // draws at that moment.
            touchView.setDrawingCacheEnabled(false);
        } else if (mCroperImage != null && mCroperImage.getVisibility() == View.VISIBLE) {
            bitmap = Bitmap.createBitmap(mCroperImage.getCroppedImage());
        } else {
            linearLayout.setDrawingCacheBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.buildDrawingCache();
            bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
            linearLayout.setDrawingCacheEnabled(false);
        }

        // Each save overwrites the selected slot's result path, so only the latest save for a
        // product is returned. The bitmap and its slot are appended together to keep the two lists
        // aligned.
        mSavedImageUrl.set(mLastSelectedPosition, PhotoUtil.saveFile(bitmap).getPath());
        mArrayBitmap.add(bitmap);
        mSavedSlots.add(mLastSelectedPosition);
        savedImageAdapter.notifyDataSetChanged();
    }

    public void cropImages(View view) {

        // Clearing the container and nulling touchView make saveImages take the crop branch.
        linearLayout.removeAllViews();
        touchView = null;

        mCroperImage = new CropImageView(context);
        mCroperImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(mCroperImage);

        // loadImage fetches the bitmap without a target view. The bitmap reaches the crop view
        // only when loading completes.
        imageLoader.loadImage("file:///" + mArraYProducts.get(mLastSelectedPosition), imageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                mProgressDialog.dismiss();
                finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                mCroperImage.setImageBitmap(loadedImage);
                mProgressDialog.dismiss();
            }
        });
    }

    public void eraseImages(View view) {
        // Erase mode is a fresh reload of the selected product into a new DrawingView, which
        // replaces the previous one.
        loadImage(mArraYProducts.get(mLastSelectedPosition));
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel with non-zero alpha, or null if there is
     * none. Example: in a 10x10 bitmap whose only visible pixels are (2,3) and (5,7), the box
     * spans x 2..5 and y 3..7, giving a 4x5 bitmap taken at (2,3).
     */
    Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the right and bottom edges and the maximums at -1, so the first
        // visible pixel sets all four. They stay crossed only when no pixel is visible.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. The mask clears the sign bits that >>
                // copies in when alpha is 128 or more.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Shows a non-cancelable spinner with no title and the given message. It shares
     * mProgressDialog with the load callbacks and replaces whatever that field held.
     */
    public void showProgressDialogs(Context mContext, String msg) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }


    public void showProgressDialog(Context mContext) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Loading template...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Returns false when no dialog has been created yet, or after dissmissProgressDialog has
     * cleared the field.
     */
    public boolean isProgressShowing() {
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    public void dissmissProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes isProgressShowing report false, and a repeated call then
            // does nothing.
            mProgressDialog = null;
        }

    }
}

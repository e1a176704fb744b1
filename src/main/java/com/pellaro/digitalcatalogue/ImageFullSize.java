/*
 * Full-screen image viewer that picks one of five modes from the launching intent, checking the
 * extras PRODUCTPOS, IMAGELIST, PRODUCTIMAGE and PRODUCTIMAGERESULT in that order, with a fallback
 * when none is present. The first two build a MultiImage list, show it as horizontal thumbnails
 * and in a ViewPager, and link a thumbnail tap to the matching pager page. The next two load one
 * URL into a single ImageView. The fallback shows the static bitmap field, which the caller must
 * set before starting the activity. Screenshots are blocked when AppProperty.screenShotAllowed is
 * false, and setWaterMark may show merchant-specific text.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CustomPagerAdapter;
import com.pellaro.dclist.MultiImage;
import com.pellaro.dclist.MultiImageListAdapter;
import com.pellaro.dclist.MultiImageListner;
import com.pellaro.dclist.OnImageClick;

import java.util.ArrayList;

public class ImageFullSize extends BaseActivity {
    /**
     * Passed in through this static field rather than the intent, and it stays referenced after
     * the activity finishes until it is overwritten.
     */
    public static Bitmap bitmap;
    private static WebServices wsObj = new WebServices();
    private View hiddenPanel;
    private DisplayImageOptions options;
    private Context mContext;
    private RecyclerView mRVImages;
    private ArrayList<MultiImage> stringArrayList;
    private TextView mWaterMarkTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_fullsize);
        mContext = this;

        if (!AppProperty.screenShotAllowed) {

            try {
                // FLAG_SECURE stops screenshots and screen recording of this window. A failure is
                // only printed, and the screen still opens.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Failures here are only printed, so the viewer still opens without the task styling.
            wsObj.setTaskIconAndColor(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hiddenPanel = findViewById(R.id.hidden_panel);

        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        // Applies the font through this class's own recursive setFont.
        setFont(root, mFont);

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        final ImageView imgFullSize = (ImageView) root.findViewById(R.id.ImageFullSize);
        mWaterMarkTv = (TextView) findViewById(R.id.watermark_tv);
        // Called before any image mode is chosen, so the watermark shows in every mode.
        setWaterMark();
        mRVImages = (RecyclerView) findViewById(R.id.multiImageRecycler);
        // Horizontal layout so the thumbnails scroll sideways in the hidden panel.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRVImages.setHasFixedSize(true);
        mRVImages.setLayoutManager(layoutManager);
        ImageView imgClose = (ImageView) root.findViewById(R.id.normalsize);

        final ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        LinearLayout linearLayout_single = (LinearLayout) findViewById(R.id.layout_single_image);

        if (getIntent().hasExtra("PRODUCTPOS")) {
            hiddenPanel.setVisibility(View.VISIBLE);
            // Index into Constants.productsToDisplay, the product whose images are shown.
            int product_pos = getIntent().getIntExtra("PRODUCTPOS", 0);
            int selected_pos = getIntent().getIntExtra("SELECTEDPOS", 0);
            try {
                // If multiUrl is null, or anything in this block throws, stringArrayList is not
                // built here and keeps its earlier value (null on first entry).
                String multiUrl = Constants.productsToDisplay.get(product_pos).getMultiImageUrl();
                if (multiUrl != null) {
                    stringArrayList = new ArrayList<>();
                    stringArrayList.clear();
                    // An empty string gives no extra images. Otherwise the value is split on
                    // commas, and each part is a path under the merchant's files folder.
                    final String[] urls = multiUrl.equalsIgnoreCase("") ? new String[0] : multiUrl.split(",");
                    final String URL = ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/";
                    // The product's main image goes first, unprefixed. For "a.jpg,b.jpg" the list
                    // is [main, HOST+path/a.jpg, HOST+path/b.jpg], so position k in the list is
                    // urls[k-1].
                    stringArrayList.add(new MultiImage(Constants.productsToDisplay.get(product_pos).getImageURL(), false));
                    for (int i = 0; i < urls.length; i++) {
                        stringArrayList.add(new MultiImage(URL + urls[i], false));
                    }
                    // selected_pos must be below the list size. Otherwise get throws, the catch
                    // below prints it, and no thumbnail adapter is set.
                    imageLoader.displayImage(stringArrayList.get(selected_pos).getUrl(), imgFullSize, options);

                    // A thumbnail tap only moves the pager. Every entry in this mode is built with
                    // false as its second argument.
                    final MultiImageListAdapter multiImageListAdapter = new MultiImageListAdapter(mContext, stringArrayList, new MultiImageListner() {
                        @Override
                        public void OnClickImage(int pos) {
                            mViewPager.setCurrentItem(pos);
                        }
                    });
                    mRVImages.setAdapter(multiImageListAdapter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mViewPager.setVisibility(View.VISIBLE);
            linearLayout_single.setVisibility(View.GONE);
            // The pager gets the same list as the thumbnails, so a thumbnail's pos is also the
            // page index.
            CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(ImageFullSize.this, stringArrayList, new OnImageClick() {
                @Override
                public void onImageClick(View view, int position) {

                }
            });
            mViewPager.setAdapter(mCustomPagerAdapter);
            // Set after the adapter, because the pager needs its pages before it can move to
            // selected_pos.
            mViewPager.setCurrentItem(selected_pos);

        } else if (getIntent().hasExtra("IMAGELIST")) {
            hiddenPanel.setVisibility(View.VISIBLE);
            getIntent().getIntExtra("POS", 0);
            int selected_pos = getIntent().getIntExtra("SELECTEDPOS", 0);
            ArrayList<String> imageList = getIntent().getStringArrayListExtra("IMAGELIST");
            if (imageList != null) {
                try {
                    // An empty list skips building, so no thumbnail adapter is set in this case.
                    if (imageList.size() > 0) {
                        stringArrayList = new ArrayList<>();
                        stringArrayList.clear();
                        for (int i = 0; i < imageList.size(); i++) {
                            // Only the entry at selected_pos gets true as its second MultiImage
                            // argument.
                            if (i == selected_pos) {
                                stringArrayList.add(new MultiImage(imageList.get(i), true));
                            } else {
                                stringArrayList.add(new MultiImage(imageList.get(i), false));
                            }
                        }
                        imageLoader.displayImage(stringArrayList.get(selected_pos).getUrl(), imgFullSize, options);

                        final MultiImageListAdapter multiImageListAdapter = new MultiImageListAdapter(mContext, stringArrayList, new MultiImageListner() {
                            @Override
                            public void OnClickImage(int pos) {
                                mViewPager.setCurrentItem(pos);
                            }
                        });
                        mRVImages.setAdapter(multiImageListAdapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mViewPager.setVisibility(View.VISIBLE);
            linearLayout_single.setVisibility(View.GONE);
            CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(ImageFullSize.this, stringArrayList, new OnImageClick() {
                @Override
                public void onImageClick(View view, int position) {
                }
            });
            mViewPager.setAdapter(mCustomPagerAdapter);
            mViewPager.setCurrentItem(selected_pos);

        } else if (getIntent().hasExtra("PRODUCTIMAGE")) {
            // Single-URL mode: the thumbnail panel and pager are hidden and only the plain
            // ImageView is shown.
            String url = getIntent().getStringExtra("PRODUCTIMAGE");
            hiddenPanel.setVisibility(View.GONE);
            linearLayout_single.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            imageLoader.displayImage(url, imgFullSize, options);
        }else if (getIntent().hasExtra("PRODUCTIMAGERESULT")) {
            // Handled exactly like PRODUCTIMAGE, under a different extra name.
            String url = getIntent().getStringExtra("PRODUCTIMAGERESULT");
            hiddenPanel.setVisibility(View.GONE);
            linearLayout_single.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            imageLoader.displayImage(url, imgFullSize, options);
        }else {
            hiddenPanel.setVisibility(View.GONE);
            linearLayout_single.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            // If no caller set bitmap, null is passed and the ImageView shows nothing.
            imgFullSize.setImageBitmap(bitmap);
        }

        imgClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only two merchant paths, compared case-insensitively, show the watermark, and any other path
     * leaves the view as the layout defines it. The first path shows the first non-null, non-empty
     * value among buyer name, company name and phone. If all three are empty, the view is made
     * visible with its existing text. The second path shows the fixed watermark_text string.
     */
    private void setWaterMark() {
        if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
            mWaterMarkTv.setVisibility(View.VISIBLE);
            try {
                if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase(""))
                    mWaterMarkTv.setText(AppProperty.buyerName);
                else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase(""))
                    mWaterMarkTv.setText(AppProperty.buyercompanyName);
                else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase(""))
                    mWaterMarkTv.setText(AppProperty.buyerphone);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        //set watermark text for HARA
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            mWaterMarkTv.setVisibility(View.VISIBLE);
            try {
                mWaterMarkTv.setText(R.string.watermark_text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Walks the view tree depth-first. Any TextView, including subclasses such as EditText and
     * Button, gets the font from the first check. Nested ViewGroups are handled by recursion, so
     * every level under group is covered.
     */
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(font);
            } else if (v instanceof Button) {
                ((Button) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

}

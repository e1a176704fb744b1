package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.ExpandableGridView;

import java.io.File;

public class HomeFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    View view;
    public ExpandableGridView mGridView;
    public ImageLoader imageLoader;
    public ProgressDialog progressDialog;

    WebServices wsObj = new WebServices();

    private String mGrid_Type = "321";
    PromoHolder promoHolder;

    private boolean isClickedFilter = false;

    @Override
    public void onStop() {
        // Stops the timer before the fragment finishes stopping.
        stopTimer();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.item_change_enquiry:
                ((MainActivity) getActivity()).showEnquiryOptions();
                break;
            case R.id.item_change_store:
                ((MainActivity) getActivity()).showStoreOptions();
                break;
            case R.id.item_filter:
                // Acts only while the menu item shows the filter_search title. Any other title
                // does nothing here.
                if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.filter_search))) {
                    // Offline login blocks filtering before any state changes.
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        wsObj.displayMessage(view, "Feature not available in Offline Mode", 2);
                    } else {
                        // The flags are set and the product list is cleared before the
                        // connectivity check. With no connection the list therefore stays empty
                        // and only a message is shown.
                        isClickedFilter = true;
                        AppProperty.clickedFilterHome = true;
                        Constants.productsToDisplay.clear();
                        if (wsObj.isOnline()) {
                            new HomeFragment.LoadFilterOptions().execute();
                        } else {
                            wsObj.displayMessage(mGridView, MessageList.msgNoInternetConn, 0);
                        }
                    }
                }
                break;
            case R.id.item_grid:
                //code for grid's
                if (mGrid_Type.contains("1") && mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid(); //321
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("2")) {
                    changeGrid12(); //12
                } else if (mGrid_Type.contains("1") && mGrid_Type.contains("3")) {
                    changeGrid13(); //13
                } else if (mGrid_Type.contains("2") && mGrid_Type.contains("3")) {
                    changeGrid23();
                } else {
                    changeGrid();
                }
                break;
            case R.id.item_sortby:
                dialogSort();
                break;
        }
        // Handled items still fall through to the superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    public class PromoAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        PromoAdapter() {
            // Uses the inflater of the static MainActivity.activity, not the fragment's own
            // activity.
            inflater = MainActivity.activity.getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count is read live from the shared AppProperty.promos list. PagerAdapter needs
            // notifyDataSetChanged after that list changes size.
            return AppProperty.promos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // promoHolder is a single fragment field that is overwritten for every page built, so
            // after this call it refers only to the most recent page. The click listeners below
            // use the captured position, not this field.
            promoHolder = new PromoHolder();
            View imageLayout = inflater.inflate(R.layout.promo_dialog, view, false);
            assert imageLayout != null;
            promoHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);
            promoHolder.promocodeLyt = (TableRow) imageLayout.findViewById(R.id.promocodeLyt);
            promoHolder.promonameLyt = (TableRow) imageLayout.findViewById(R.id.promonameLyt);
            promoHolder.promoofferLyt = (TableRow) imageLayout.findViewById(R.id.promoofferLyt);
            promoHolder.promotncLyt = (TableRow) imageLayout.findViewById(R.id.promotncLyt);
            promoHolder.promovaliduptoLyt = (TableRow) imageLayout.findViewById(R.id.promovaliduptoLyt);

            promoHolder.promotitleName = (TextView) imageLayout.findViewById(R.id.tv_title_promoname);
            promoHolder.promotitleCode = (TextView) imageLayout.findViewById(R.id.tv_title_promoCode);
            promoHolder.promotitleOffer = (TextView) imageLayout.findViewById(R.id.tv_title_promooffer);
            promoHolder.promotitleTNC = (TextView) imageLayout.findViewById(R.id.tv_title_promotnc);
            promoHolder.promotitleValidUpto = (TextView) imageLayout.findViewById(R.id.tv_title_promovalidupto);

            promoHolder.promoName = (TextView) imageLayout.findViewById(R.id.tv_text_promoname);
            promoHolder.promoCode = (TextView) imageLayout.findViewById(R.id.tv_text_promoCode);
            promoHolder.promoOffer = (TextView) imageLayout.findViewById(R.id.tv_text_promooffer);
            promoHolder.promoTNC = (TextView) imageLayout.findViewById(R.id.tv_text_promotnc);
            promoHolder.promoValidUpto = (TextView) imageLayout.findViewById(R.id.tv_text_promovalidupto);

            //set font type for text
            try {
                // If the font asset fails to load, the exception is caught and the texts keep
                // their default typeface.
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                promoHolder.promoName.setTypeface(tf);
                promoHolder.promoCode.setTypeface(tf);
                promoHolder.promoOffer.setTypeface(tf);
                promoHolder.promoTNC.setTypeface(tf);
                promoHolder.promoValidUpto.setTypeface(tf);

                promoHolder.promotitleName.setTypeface(tf);
                promoHolder.promotitleCode.setTypeface(tf);
                promoHolder.promotitleOffer.setTypeface(tf);
                promoHolder.promotitleTNC.setTypeface(tf);
                promoHolder.promotitleValidUpto.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //set values to components
            try {
                // If a getter returns null, equalsIgnoreCase throws here and the catch below skips
                // the rest of this block. The remaining rows then keep their layout defaults.
                if (!AppProperty.promos.get(position).getName().equalsIgnoreCase("")) {
                    promoHolder.promoName.setText(AppProperty.promos.get(position).getName());
                    promoHolder.promonameLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promonameLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getOfferDetails().equalsIgnoreCase("")) {
                    promoHolder.promoOffer.setText(AppProperty.promos.get(position).getOfferDetails());
                    promoHolder.promoofferLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promoofferLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getTnc().equalsIgnoreCase("")) {
                    promoHolder.promoTNC.setText(AppProperty.promos.get(position).getTnc());
                    promoHolder.promotncLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promotncLyt.setVisibility(View.GONE);
                }
                if (!AppProperty.promos.get(position).getValidUpto().equalsIgnoreCase("")) {
                    promoHolder.promoValidUpto.setText(AppProperty.promos.get(position).getValidUpto());
                    promoHolder.promovaliduptoLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promovaliduptoLyt.setVisibility(View.GONE);
                }

                // Any promo whose type is "Banner", or whose promo code is empty, takes this
                // branch. The rows are relabelled Contact, Link and Video, the code and valid-upto
                // rows are hidden, and tapping a text opens its value through performForLink.
                if (!AppProperty.promos.get(position).getPromoType().equalsIgnoreCase("Banner")
                        && !AppProperty.promos.get(position).getPromoCode().equalsIgnoreCase("")) {
                    promoHolder.promoCode.setText(AppProperty.promos.get(position).getPromoCode());
                    promoHolder.promocodeLyt.setVisibility(View.VISIBLE);
                } else {
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promocodeLyt.setVisibility(View.GONE);
                    promoHolder.promovaliduptoLyt.setVisibility(View.GONE);
                    promoHolder.promotitleName.setText("Contact");
                    promoHolder.promotitleOffer.setText("Link");
                    promoHolder.promotitleTNC.setText("Video");
                    promoHolder.promoName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getName());
                        }
                    });
                    promoHolder.promoOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getOfferDetails());
                        }
                    });
                    promoHolder.promoTNC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performForLink(AppProperty.promos.get(position).getTnc());
                        }
                    });
                    if (!AppProperty.promos.get(position).getName().equalsIgnoreCase("")) {
                        promoHolder.promoName.setText(AppProperty.promos.get(position).getName());
                        promoHolder.promonameLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promonameLyt.setVisibility(View.GONE);
                    }
                    if (!AppProperty.promos.get(position).getOfferDetails().equalsIgnoreCase("")) {
                        promoHolder.promoOffer.setText(AppProperty.promos.get(position).getOfferDetails());
                        promoHolder.promoofferLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promoofferLyt.setVisibility(View.GONE);
                    }
                    if (!AppProperty.promos.get(position).getTnc().equalsIgnoreCase("")) {
                        promoHolder.promoTNC.setText(AppProperty.promos.get(position).getTnc());
                        promoHolder.promotncLyt.setVisibility(View.VISIBLE);
                    } else {
                        promoHolder.promotncLyt.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageLoader.displayImage(AppProperty.promos.get(position).getImage(), promoHolder.imageView);
            try {
                // The page is added at index 0. The same view is returned as the page key, which
                // is what isViewFromObject checks by equality.
                view.addView(imageLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            promoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The bitmap is decoded from the cached file only when no cached bitmap is
                        // returned. Any failure is swallowed.
                        Bitmap mSaveBit = CommonUtils.getCacheBitmapImage(AppProperty.promos.get(position).getImage());
                        if (mSaveBit == null) {
                            File imageFile = CommonUtils.getCacheFileImage(AppProperty.promos.get(position).getImage());
                            ImageFullSize.bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The full-size screen opens only when the static ImageFullSize.bitmap is
                    // non-null.
                    if (ImageFullSize.bitmap != null) {
                        Intent intent = new Intent(getActivity(), ImageFullSize.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            });

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it gets.
            return null;
        }
    }

    /**
     * Each call replaces progressDialog, so an earlier dialog can no longer be dismissed through
     * this field.
     */
    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        // The window feature must be requested before show(), because Dialog rejects feature
        // requests once content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        // Not cancelable, so only dissmissProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        try {
            if (progressDialog != null) {
                // Dismissing can throw if the window is already gone. The exception is caught, and
                // in that case the field is not cleared.
                progressDialog.dismiss();
                // Clearing the field makes isProgressShowing return false.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isProgressShowing() {
        // A null dialog counts as not showing.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Holds the views of one promo page.
     */
    class PromoHolder {
        ImageView imageView;
        TextView promoName, promoCode, promoOffer, promoTNC, promoValidUpto;
        TextView promotitleName, promotitleCode, promotitleOffer, promotitleTNC, promotitleValidUpto;
        TableRow promonameLyt, promocodeLyt, promoofferLyt, promotncLyt, promovaliduptoLyt;
    }

}

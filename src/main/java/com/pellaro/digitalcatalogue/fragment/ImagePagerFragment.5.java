package com.pellaro.digitalcatalogue.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectProductsForAlbumActivity;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumAdapter;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.RecyclerListner;
import com.pellaro.views.CircleAnimationUtil;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.HttpConnector;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePagerFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    public static ViewPager pager;
    static ImageLoader imageLoader =ImageLoader.getInstance();
    LinearLayout addSingle;
    static EditText etQtyText;
    View view;
    BadgeView badgeCart;
    private Context mContext;
    private ArrayList<Album> mAlbumArrayList;
    private ArrayList<Product> mProductList;
    private String mAlbumName="";
    private String mAlbumDescription="";
    private EditText mEdtProducts;

    private static WebServices wsObj = new WebServices();

    public class UploadAlbumImage extends AsyncTask<String,Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String uploadImageFile = params[0];
            if(uploadImageFile.startsWith("http"))
            {
                uploadImageFile = uploadImageFile.replace(AppProperty.IMAGEPATH,"");
            }
            else {
                File file = new File(uploadImageFile);
                if (file.exists()) {
                    uploadImageFile = wsObj.uploadFile(file, "");
                }
                else
                {
                    uploadImageFile = "";
                }
            }
            return uploadImageFile;
        }

        @Override
        protected void onPostExecute(String url) {
            if(url!=null&& !url.equalsIgnoreCase(""))
            {

              new CreateAlbum().execute(mAlbumName,mAlbumDescription,url,"");
            }
            else
            {
                showToast("Error Creating Album");

            }
        }
    }

    public class UpdateAlbum extends AsyncTask<String,String, Boolean>
    {

        @Override
        protected void onPreExecute() {

            if(!isProgressShowing())
            {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
             return wsObj.updateAlbum(Integer.parseInt(params[0]),params[1],params[2],params[3],params[4]);

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dissmissProgressDialog();
            if(aBoolean)
            {
                showToast("Item Added");
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0","10");
            }
            else
            {
                showToast("Error Adding Item");
            }
            super.onPostExecute(aBoolean);
        }
    }

    private ImageView mAlbumImage;

    private MaterialRippleLayout mMaterialCartLyt;
    private MaterialRippleLayout mMaterialBuyNowLyt;
    private MaterialRippleLayout mMaterial_plus_lyt;
    private MaterialRippleLayout mMaterial_minus_lyt;
    private MaterialRippleLayout material_add_lyt;
    private LinearLayout sizeCheckLyt;

   public void addMultiSizeField(String multiSize) {

        String [] multiSizeArray = multiSize.split("\\|");
       if(multiSizeArray.length>0) {
            for (String size : multiSizeArray) {
                LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CheckBox view = (CheckBox) mInflater.inflate(R.layout.item_size_checkbox, null);
                CheckBox textViewTitle = (CheckBox) view.findViewById(R.id.size_cb);
                Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(),
                        AppProperty.fontStyle);
                textViewTitle.setText(size);
                textViewTitle.setTypeface(mFont);
                if (size != null && !size.trim().isEmpty())
                    sizeCheckLyt.addView(view);
            }
        }
    }


    private void startSliderActivity(int position) {
        AppProperty.clickedFromSearch=false;
        try
        {
            if(MainActivity.sliderFragment==null)
                MainActivity.sliderFragment = new SliderFragment();
            SliderFragment sliderFragment= new SliderFragment();
            MainActivity.sliderFragment=sliderFragment;
            FragmentManager fdd = getActivity().getFragmentManager();
            fdd.beginTransaction().remove(this).commit();
            fdd.popBackStack();
            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            sliderFragment.setArguments(args);
            ft.addToBackStack("SLIDER");
            ft.replace(R.id.frame, sliderFragment).commitAllowingStateLoss();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onStop() {

        super.onStop();

    }

    private void makeFlyAnimation(ImageView targetView) {
        View mViewCart = view.findViewById(R.id.targer_view);
        new CircleAnimationUtil().attachActivity(getActivity()).setTargetView(targetView).setMoveDuration(1000).setDestView(mViewCart).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                badgeCart.startAnimation(AnimationUtils.loadAnimation(MainActivity.activity, R.anim.pulse));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).startAnimation();

    }


    public void badgeAnimate(){
        badgeCart.startAnimation(AnimationUtils.loadAnimation(MainActivity.activity, R.anim.pulse));
    }


    private void customizationAlertDialog(){
        Dialog dialogPayment;
        if (android.os.Build.VERSION.SDK_INT >= 21)
            dialogPayment = new Dialog(
                getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialogPayment = new Dialog(getActivity());

        dialogPayment.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPayment.setTitle("Customisation Alert");

        dialogPayment.setContentView(R.layout.customization_alert_dialog);

        Button mAlertOk = (Button) dialogPayment.findViewById(R.id.button_alert);
        Button cancel = (Button) dialogPayment.findViewById(R.id.button_cancel);
        final TextView messageTv = (TextView) dialogPayment.findViewById(R.id.message_tv);
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(),
                AppProperty.fontStyle);
        messageTv.setText(R.string.product_already_added_alert);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.parent);
        wsObj.setFont(root,mFont);
        final Dialog dialog = dialogPayment;
        mAlertOk.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Gson gson = new Gson();
                        final AdditionalDetails mAdditionalDetails = gson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                        if (Util.hasFeatureShow(getString(R.string.show_customization))&&
                                mAdditionalDetails!=null&&mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true")&&PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts()))
                            moveToCustomizationActivity(pager.getCurrentItem(),mAdditionalDetails);


                        dialog.dismiss();
                    }
                });

        cancel.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogPayment.show();
    }

    private void addCustomizationBottomBar(int buyNow,int add_remove) {
        if (Util.hasFeatureShow(getString(R.string.show_customization))) {

            if (etQtyText.getText().toString().trim().isEmpty() || etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
                mMaterialBuyNowLyt.setVisibility(buyNow);
                addSingle.setVisibility(add_remove);
                mMaterialCartLyt.setVisibility(View.GONE);
            } else {
                mMaterialBuyNowLyt.setVisibility(View.GONE);
                mMaterialCartLyt.setVisibility(View.VISIBLE);
                if(ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    Gson gson = new Gson();
                   final AdditionalDetails mAdditionalDetails = gson.fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                    if(mAdditionalDetails==null||!mAdditionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
                        mMaterialCartLyt.setVisibility(View.GONE);
                        return;
                    }else
                    {

                        material_add_lyt.setVisibility(View.GONE);

                        mMaterialBuyNowLyt.setVisibility(View.VISIBLE);
                        addSingle.setVisibility(View.GONE);
                        mMaterialCartLyt.setVisibility(View.GONE);
                        mMaterial_minus_lyt.setVisibility(View.GONE);
                        mMaterialCartLyt.setVisibility(View.GONE);

                        mMaterial_plus_lyt.setVisibility(View.GONE);
                    }
                }
            }
        }
    }




    private void albumDialog(final String productId) {
        Dialog dialogAlbum;
        if (android.os.Build.VERSION.SDK_INT >= 21)
            dialogAlbum = new Dialog(
                mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialogAlbum = new Dialog(mContext);

        dialogAlbum.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogAlbum.setTitle("Select "+getString(R.string.album));
        dialogAlbum.setCancelable(true);
        dialogAlbum.setContentView(R.layout.dialog_album);
        RecyclerView.LayoutManager mLayout = new LinearLayoutManager(mContext);
        RecyclerView mRecyclerAlbum = (RecyclerView) dialogAlbum.findViewById(R.id.albumlist_rv);
        Button create_btn = (Button) dialogAlbum.findViewById(R.id.create_album_btn);
        mRecyclerAlbum.setLayoutManager(mLayout);
        mRecyclerAlbum.setHasFixedSize(false);
        final Dialog dialog = dialogAlbum;
        AlbumAdapter mAlbumAdapter = new AlbumAdapter(mContext,mAlbumArrayList, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int position) {
                Album album = mAlbumArrayList.get(position);
                String productIdOld = album.getProductIds();
                if(productIdOld.contains(String.valueOf(productId)))
                {
                    showToast("Product Already Exists");
                }
                else
                {
                     StringBuilder productIdUpdated = new StringBuilder();
                     if(!productIdOld.equalsIgnoreCase(""))
                     {
                         productIdUpdated.append(productIdOld).append(",");
                     }

                    productIdUpdated.append(String.valueOf(productId));
                    productIdOld = productIdUpdated.toString();
                    String uploadImageFile = album.getImageUrl();
                    if(uploadImageFile.startsWith("http"))
                    {
                        uploadImageFile = uploadImageFile.replace(AppProperty.IMAGEPATH,"");
                    }
                    else
                    {
                        uploadImageFile = album.getImageUrl();
                    }
                    new UpdateAlbum().execute(String.valueOf(album.getId()),album.getAlbumName(),album.getDescription(),uploadImageFile,productIdOld);
                }

               dialog.dismiss();
            }
        });
        final Dialog dialog1 = dialogAlbum;
        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog1.dismiss();
                createAlbum();
            }
        });
        mRecyclerAlbum.setAdapter(mAlbumAdapter);
        dialogAlbum.show();
    }

    private void showToast(String msg)
    {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void createAlbum() {
        Dialog dialogCreateAlbum ;
        if (android.os.Build.VERSION.SDK_INT >= 21)
            dialogCreateAlbum = new Dialog(
                    mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialogCreateAlbum = new Dialog(mContext);

        dialogCreateAlbum.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogCreateAlbum.setTitle("Create "+getString(R.string.album));
        dialogCreateAlbum.setCancelable(true);
        dialogCreateAlbum.setContentView(R.layout.dialog_create_album);
        mAlbumImage = (ImageView) dialogCreateAlbum.findViewById(R.id.album_iv);
        final EditText edt_name = (EditText) dialogCreateAlbum.findViewById(R.id.album_name_edt);
        final EditText edt_description = (EditText) dialogCreateAlbum.findViewById(R.id.album_description_edt);
         mEdtProducts = (EditText) dialogCreateAlbum.findViewById(R.id.album_products_edt);
        Button create_btn = (Button) dialogCreateAlbum.findViewById(R.id.create_album_btn);
        Button cancel_btn = (Button) dialogCreateAlbum.findViewById(R.id.cancel_album_btn);
        dialogCreateAlbum.show();
        final Dialog dialog1 = dialogCreateAlbum;
        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlbumName=edt_name.getText().toString().trim();
                mAlbumDescription=edt_description.getText().toString().trim();
                if(mAlbumImage.getTag()==null)
                {
                    showToast("Select Image");
                }
                else if(mAlbumName.isEmpty())
                {
                    showToast("Invalid Name");

                }
                else if (!wsObj.isOnline()) {
                    showToast(MessageList.msgNoInternetConn);
                }
                else {
                    dialog1.dismiss();
                    new UploadAlbumImage().execute(mAlbumImage.getTag().toString());
                }

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        mAlbumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(photoPickerIntent, 1003);
            }
        });

        mEdtProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(mContext,SelectProductsForAlbumActivity.class);

                startActivityForResult(mIntent,1004);
            }
        });

    }

    private void shareProduct(Product p){
        final Intent i = new Intent();
        File imageFile = imageLoader.getDiskCache().get(p.getImageURL());
        String url= "";
        if(Util.getDataResult(getString(R.string.web_product_link)).isEmpty()) {
            url = "";
        }
        else
        {
          url = Util.getDataResult(getString(R.string.web_product_link))+"cid="+p.getCategoryId()+"&pid="+p.getProductId();
        }
        String description = p.getName();
        if(ClientConfig.merchantPath.equalsIgnoreCase("Arham"))
        {
          description = p.getItemCode();
        }
        else
        {
            description = p.getName();
        }
        if(!url.isEmpty()) {
            i.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", description, url));
        }
        else {
            i.putExtra(Intent.EXTRA_TEXT, description);
        }
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, ClientConfig.merchantPath);
        if(imageFile.exists()) {
            i.putExtra(Intent.EXTRA_STREAM, Util.saveFileForShare(BitmapFactory.decodeFile(imageFile.getAbsolutePath())));
        }
        i.setType("image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i,"send"));
    }

    private void checkAvailability(final String pid, final String pincode) {
        AsyncTask<String, String, String> mTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                if(!isProgressShowing())
                {
                    showProgressDialog();
                }
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                StringBuilder data = new StringBuilder();
                data.append("userId=")
                        .append(AppProperty.buyerUserID);
                data.append("&");
                data.append("password=")
                        .append(AppProperty.buyerpassword);

                data.append("&");
                data.append("productId="+pid);
                data.append("&");
                data.append("pincode="+pincode);
                String response = "";
                try {
                    HttpConnector conn = new HttpConnector();
                    String URL = "http://api.shop-backend.example:8080/"+ClientConfig.merchantPath+"/CheckProductAvailability";
                    response = conn.sendPost(URL, data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;

            }

            @Override
            protected void onPostExecute(String s) {
                JSONObject price_result;
                String updateResult = "Update failed";
                if (s != null && !s.isEmpty() ) {

                    try {
                        price_result = new JSONObject(s);
                        try {
                            if (price_result.has("message")) {
                                updateResult = price_result.getString("message");
                            }
                        } catch (JSONException e) {
                            updateResult = "Update failed";
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        updateResult = "Update failed";
                        e.printStackTrace();
                    }
                }
                wsObj.displayMessage(view, updateResult, 0);
                dissmissProgressDialog();
                super.onPostExecute(s);
            }
        };

        mTask.execute();

    }



}

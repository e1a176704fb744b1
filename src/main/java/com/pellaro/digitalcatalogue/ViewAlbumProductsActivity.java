/*
 * Lists the products of Constants.productsToDisplay in a RecyclerView, above a spinner filled with
 * eight fixed sample albums. When started with a "PRODUCTIDS" extra while online, it resets the
 * counter and clears the productData cache. It then runs GetAllBlogProducts, which calls
 * getAllProductsByIds off the UI thread behind a progress dialog and refreshes the list when done.
 * Tapping a row finishes this screen and opens ImagePagerFragment at that row inside MainActivity;
 * back and up both just finish.
 */
package com.pellaro.digitalcatalogue;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.adapter.AlbumProductListAdapter;
import com.pellaro.digitalcatalogue.adapter.AlbumSpinnerAdapter;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.listner.ClickListener;
import com.pellaro.listner.RecyclerListner;
import com.pellaro.listner.RecyclerTouchListener;

import java.util.ArrayList;

public class ViewAlbumProductsActivity extends BaseActivity {

    private Spinner mSpnAlbum;
    private RecyclerView mRvProducts;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private AlbumProductListAdapter mAlbumProducts;
    private ProgressDialog mProgressDialog;
    private WebServices wsobj= new WebServices();
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album_products);
        mContext=ViewAlbumProductsActivity.this;
        init();
    }

    private void init()
    {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("Album Products");
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mRvProducts = (RecyclerView)findViewById(R.id.product_recycler);
        mSpnAlbum = (Spinner)findViewById(R.id.album_spn);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvProducts.setLayoutManager(mLayoutManager);
        mRvProducts.setHasFixedSize(false);
        // The adapter gets the shared productsToDisplay list itself, so changes made to it
        // elsewhere show after notifyDataSetChanged; row taps are handled by the touch listener
        // below, not by this empty callback.
        mAlbumProducts = new AlbumProductListAdapter(mContext, false, Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {

            }
        });
        mRvProducts.setAdapter(mAlbumProducts);
        mRvProducts.addOnItemTouchListener(new RecyclerTouchListener(mContext, mRvProducts, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // MainActivity.activity must be non-null, since the fragment is added there after
                // this screen finishes.
                finish();
                startImagePagerActivity(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Without the extra, or while offline, the list just shows what productsToDisplay already
        // holds.
        if(getIntent().hasExtra("PRODUCTIDS")) {
            String product_ids = getIntent().getStringExtra("PRODUCTIDS");
            if(wsobj.isOnline()) {
                AppProperty.currentCounter = 0;
                Constants.productData.clear();
                new GetAllBlogProducts().execute(product_ids);
            }
        }

        // The albums are a fixed list of eight built in code; nothing is fetched for the spinner.
        ArrayList<Album> albumArrayList=new ArrayList<>();
        albumArrayList.add(new Album(1,"Album1","","http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(2,"Album2","","https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(3,"Album3","","http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(4,"Album4","","https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        albumArrayList.add(new Album(5,"Album5","","http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(6,"Album6","","https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(7,"Album7","","http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(8,"Album8","","https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        AlbumSpinnerAdapter albumSpinnerAdapter=new AlbumSpinnerAdapter(mContext,R.layout.album_item_spinner,albumArrayList);
        albumSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnAlbum.setAdapter(albumSpinnerAdapter);
    }

    public void onClickOk(View view) {
        finish();
    }

    private void startImagePagerActivity(int position) {
        // Reset before opening the pager, whose code may read it.
        AppProperty.clickedFromSearch =false;

        ImagePagerFragment imagePagerFragment = new ImagePagerFragment();
        // The new fragment is also stored in MainActivity's static field.
        MainActivity.imagePagerFragment = imagePagerFragment;
        FragmentTransaction fragmentTransaction = MainActivity.activity.getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The bundle carries the tapped row index under this key string.
        bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        imagePagerFragment.setArguments(bundle);
        // The four animators are, in order, enter, exit, pop-enter and pop-exit.
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right,
                R.animator.frag_slide_out_left,R.animator.frag_slide_in_left,R.animator.frag_slide_out_right);

        // Added to the back stack, so Back from the pager restores MainActivity's previous
        // fragment.
        fragmentTransaction.addToBackStack("IMAGEPAGER");
        // The pager goes into MainActivity, under this finishing screen. commitAllowingStateLoss
        // does not throw though MainActivity's state was saved while this screen covered it.
        fragmentTransaction.replace(R.id.frame, imagePagerFragment).commitAllowingStateLoss();
    }

    /**
     * Same dialog as showProgressDialog but with a caller-supplied message; each call builds a new
     * dialog and stores it in the field.
     */
    public void showProgressDialogs(String msg){
        mProgressDialog = new ProgressDialog(mContext);
        // requestWindowFeature must come before show to take effect.
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void showProgressDialog(){
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }



    /**
     * The field is cleared so isProgressShowing reports false afterward and a repeat call does
     * nothing.
     */
    public void dissmissProgressDialog(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
            mProgressDialog=null;
        }
    }

    public boolean isProgressShowing(){
        return mProgressDialog !=null ? mProgressDialog.isShowing() : false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and still falls through to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public class GetAllBlogProducts extends AsyncTask<String, String , String> {


        @Override
        protected void onPreExecute() {
            // Skips creating a second dialog if one is already showing.
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
             // Runs on a worker thread; only the side effects of the call are used, and null is
             // returned.
             wsobj.getAllProductsByIds(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread after the fetch, so the list redraws from the shared data and
            // the dialog is removed.
            mAlbumProducts.notifyDataSetChanged();
            dissmissProgressDialog();
            super.onPostExecute(result);
        }

    }

}

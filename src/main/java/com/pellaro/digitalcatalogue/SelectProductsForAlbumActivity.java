/*
 * Lets the user choose products for an album and hands the choice back to the activity that
 * started it. init builds the toolbar, a product list backed by Constants.productsToDisplay, and
 * an album spinner filled with eight fixed entries. The list adapter keeps the selection state.
 * onClickSubmit reads the selection from the adapter and, when it gets a non-null value, finishes
 * with RESULT_OK and the selection under ALBUM_PRODUCT.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.adapter.AlbumProductListAdapter;
import com.pellaro.digitalcatalogue.adapter.AlbumSpinnerAdapter;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

/**
 * Lets the user pick products for an album and returns the selection to the caller
 */

public class SelectProductsForAlbumActivity extends AppCompatActivity {

    /**
     * Extra key under which onClickSubmit returns the selected products string to the calling
     * activity.
     */
    public static final String ALBUM_PRODUCT = "albumproduct";
    private Toolbar mToolbar;
    private Context mContext;
    private RecyclerView mRvProducts;
    private Spinner mSpnAlbum;
    private LinearLayoutManager mLayoutManager;
    private AlbumProductListAdapter mAlbumProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_products_for_album);
        // The activity itself is kept as the Context handed to the layout manager and to both
        // adapters in init.
        this.mContext = this;
        init();
    }

    private void init() {
        // Every view looked up here comes from the layout set in onCreate, so init must run after
        // setContentView.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final ActionBar mActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up button are only set when an
        // action bar exists.
        if (mActionBar != null) {
            mActionBar.setTitle("Select Products");
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mRvProducts = (RecyclerView) findViewById(R.id.product_recycler);
        mSpnAlbum = (Spinner) findViewById(R.id.album_spn);

        mLayoutManager = new LinearLayoutManager(mContext);
        mRvProducts.setLayoutManager(mLayoutManager);
        mRvProducts.setHasFixedSize(false);

        // Eight fixed Album entries, ids 1 to 8, fill the spinner; no other album source is read
        // here.
        ArrayList<Album> albumArrayList = new ArrayList<>();
        albumArrayList.add(new Album(1, "Album1", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(2, "Album2", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(3, "Album3", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(4, "Album4", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        albumArrayList.add(new Album(5, "Album5", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(6, "Album6", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(7, "Album7", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(8, "Album8", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        // The click callback is empty, so this activity reacts to no item taps itself and only
        // reads the selection from the adapter when Submit is pressed.
        mAlbumProducts = new AlbumProductListAdapter(mContext, true, Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int pos) {

            }
        });

        mRvProducts.setAdapter(mAlbumProducts);

        AlbumSpinnerAdapter albumSpinnerAdapter = new AlbumSpinnerAdapter(mContext, R.layout.album_item_spinner, albumArrayList);
        // The closed spinner draws with album_item_spinner, while its open list uses the
        // platform's plain dropdown row.
        albumSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnAlbum.setAdapter(albumSpinnerAdapter);
    }

    /**
     * Public with a single View parameter, the form a layout's onClick attribute needs.
     */
    public void onClickSubmit(View view) {
        String stamps = mAlbumProducts.getAllSelectedProducts();
        // A null selection sets no result and leaves the picker open.
        if (stamps != null) {
            Intent intent = new Intent();
            intent.putExtra(ALBUM_PRODUCT, stamps);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult gives the caller RESULT_CANCELED, so the up arrow
            // discards any selection.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

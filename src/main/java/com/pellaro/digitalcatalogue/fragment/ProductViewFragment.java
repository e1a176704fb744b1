/*
 * Shows products from the shared list Constants.productsToDisplay in a vertical RecyclerView, runs
 * a background fetch for the ids passed in the arguments, and fills an album spinner from a fixed
 * list. The fragment arguments choose album mode or blog mode, and only album mode enables the
 * delete buttons. Tapping a product image or its details opens ImagePagerFragment at that
 * position. Deleting asks for confirmation, then UpdateAlbum sends the album's fields and removes
 * the row when the update succeeds. Both AsyncTasks share the single progress dialog held in
 * mProgressDialog.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;
import android.widget.Toast;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumProductListAdapter;
import com.pellaro.digitalcatalogue.adapter.AlbumSpinnerAdapter;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

public class ProductViewFragment extends Fragment {


    private RecyclerView mRvProducts;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private Album mAlbum;
    private String mFrom;
    private ProgressDialog mProgressDialog;
    private WebServices wsobj = new WebServices();
    private Spinner mSpnAlbum;
    private AlbumProductListAdapter mAlbumProducts;
    /**
     * Set from the "products_from" argument before the adapter is built and passed to its
     * constructor, so it decides whether rows offer the delete button.
     */
    private boolean isDeleteEnabled = false;
    /**
     * Index of the last tapped row. UpdateAlbum.onPostExecute removes this index, so it must still
     * hold the deleted row when the update returns.
     */
    private int mPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init needs mContext and casts it to MainActivity, so it must be set before init runs.
        mContext = getActivity();
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View mView) {
        mRvProducts = (RecyclerView) mView.findViewById(R.id.product_recycler);
        mSpnAlbum = (Spinner) mView.findViewById(R.id.album_spn);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvProducts.setLayoutManager(mLayoutManager);
        mRvProducts.setHasFixedSize(false);
        // Both arguments must be present. Any "products_from" value other than "Album" in any
        // letter case selects blog mode, and AlbumDetails is read only in album mode.
        String product_ids = getArguments().getString("PRODUCTIDS");
        mFrom = getArguments().getString("products_from");
        if (mFrom.equalsIgnoreCase("Album")) {
            ((MainActivity) mContext).setTitle("Album Products");
            mAlbum = (Album) getArguments().getSerializable("AlbumDetails");
            isDeleteEnabled = true;
        } else {
            ((MainActivity) mContext).setTitle("Blog Products");
            isDeleteEnabled = false;

        }
        // The adapter works on the static Constants.productsToDisplay, so the tasks below refresh
        // it with notifyDataSetChanged instead of handing it a new list.
        mAlbumProducts = new AlbumProductListAdapter(mContext, isDeleteEnabled, Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                mPosition = position;
                // The image and details views both open the pager, and the delete button asks for
                // confirmation; clicks on any other view id are ignored.
                switch (view.getId()) {
                    case R.id.product_iv:
                    case R.id.details:
                        startImagePagerActivity(position);
                        break;
                    case R.id.product_delete_btn:
                        deleteAlert(position, "Delete Product", "Are you sure you want to delete this Product?");
                        break;
                }
            }
        });
        mRvProducts.setAdapter(mAlbumProducts);
        // The fetch starts only when online, and AppProperty.currentCounter is reset to 0 before
        // it. Offline, the list shows whatever productsToDisplay already holds.
        if (wsobj.isOnline()) {
            AppProperty.currentCounter = 0;
            new GetAllBlogProducts().execute(product_ids);
        }
        // The spinner always gets these eight fixed albums, whatever the fetch returns.
        ArrayList<Album> albumArrayList = new ArrayList<>();

        albumArrayList.add(new Album(1, "Album1", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(2, "Album2", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(3, "Album3", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(4, "Album4", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        albumArrayList.add(new Album(5, "Album5", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        albumArrayList.add(new Album(6, "Album6", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        albumArrayList.add(new Album(7, "Album7", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        albumArrayList.add(new Album(8, "Album8", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        AlbumSpinnerAdapter albumSpinnerAdapter=new AlbumSpinnerAdapter(mContext,R.layout.album_item_spinner,albumArrayList);
        albumSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnAlbum.setAdapter(albumSpinnerAdapter);
    }


    /**
     * Builds the confirmation dialog, using the Material light alert theme on Lollipop and later
     * and the default theme before. Confirming while offline shows a toast and sends nothing.
     */
    private void deleteAlert(final int position, String title, String message) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(mContext);
        }
        alertDialog.setCancelable(true);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (wsobj.isOnline()) {
                    dialog.dismiss();
                    // mAlbum is set only in album mode, so confirming in blog mode does nothing.
                    if (mAlbum != null) {
                        String uploadImageFile;
                        if (mAlbum.getImageUrl().startsWith("http")) {
                            uploadImageFile = mAlbum.getImageUrl().replace(AppProperty.IMAGEPATH, "");
                        } else {
                            uploadImageFile = mAlbum.getImageUrl();
                        }
                        // Marks the tapped product selected only long enough to read the adapter's
                        // selected-products string, then clears the mark. The list itself changes
                        // only after UpdateAlbum succeeds.
                        Constants.productsToDisplay.get(position).setSelected(true);
                        String selectedProducts = mAlbumProducts.getAllSelectedProducts();
                        Constants.productsToDisplay.get(position).setSelected(false);
                        // The argument order must match UpdateAlbum.doInBackground: id, name,
                        // description, image file, selected products.
                        new UpdateAlbum().execute(String.valueOf(mAlbum.getId()), mAlbum.getAlbumName(),
                                mAlbum.getDescription(), uploadImageFile,
                                selectedProducts
                        );
                    }
                } else {
                    Toast.makeText(getActivity(), MessageList.msgNoInternetConn, Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(R.drawable.warrning).show();
    }

    /**
     * Opens ImagePagerFragment at the tapped position and publishes it through
     * MainActivity.imagePagerFragment. The transaction replaces R.id.frame under the back stack
     * name "IMAGEPAGER", so Back returns here. commitAllowingStateLoss lets the commit run even
     * after the activity has saved its state.
     */
    private void startImagePagerActivity(int position) {
        AppProperty.clickedFromSearch = false;
        ImagePagerFragment imagePagerFragment = new ImagePagerFragment();
        MainActivity.imagePagerFragment = imagePagerFragment;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        imagePagerFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction.addToBackStack("IMAGEPAGER");
        fragmentTransaction.replace(R.id.frame, imagePagerFragment).commitAllowingStateLoss();
    }

    /**
     * Each call creates a new dialog and overwrites mProgressDialog, so callers check
     * isProgressShowing first to avoid leaving an earlier dialog on screen.
     */
    public void showProgressDialogs(String msg) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Clearing the field makes isProgressShowing return false, so the next task creates a fresh
     * dialog.
     */
    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        // Returns false when no dialog exists.
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }


    @Override
    public void onStop() {
        // If the shared action bar was hidden, it is shown again when this fragment stops.
        if (MainActivity.actionBar != null && !MainActivity.actionBar.isShowing()) {
            MainActivity.actionBar.show();
        }
        super.onStop();
    }


    /**
     * Sends the album update off the main thread. The progress dialog covers the call, and the
     * result decides whether the tapped row is removed.
     */
    public class UpdateAlbum extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the album id as text and must parse as an int, or the task fails with
            // NumberFormatException.
            return wsobj.updateAlbum(Integer.parseInt(params[0]), params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dissmissProgressDialog();
            // Only a true result removes the row at mPosition from the shared list. On false the
            // list stays as it was and no message is shown.
            if (aBoolean) {
                Constants.productsToDisplay.remove(mPosition);
                mAlbumProducts.notifyDataSetChanged();
            }
            super.onPostExecute(aBoolean);
        }
    }


    // Async Task To get Blog Products

    public class GetAllBlogProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any result of the call is dropped and the task always yields null. onPostExecute
            // only redraws the adapter from Constants.productsToDisplay.
            wsobj.getAllProductsByIds(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The list is refreshed before the dialog closes.
            mAlbumProducts.notifyDataSetChanged();
            dissmissProgressDialog();
            super.onPostExecute(s);
        }
    }
}

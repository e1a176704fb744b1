package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.GreetingsActivity;
import com.pellaro.customization.KeyChainActivity;
import com.pellaro.customization.MugActivity;
import com.pellaro.customization.TShirtActivity;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImagePagerFragment extends Fragment implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * These are static, so they are shared by every instance of this fragment.
     */
    private static WebServices wsObj = new WebServices();
    static int selectedProductId = 0;
    public static ViewPager pager;
    private int mDataPosition = 0;
    private ViewGroup root;
    private ArrayList<Product> mProductList;
    static DisplayImageOptions options;
    private static TextView mTVDeliveryCharge;
    static ImageLoader imageLoader = ImageLoader.getInstance();
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private ImageView mAlbumImage;
    private EditText mEdtProducts;
    private ArrayList<Album> mAlbumArrayList;
    BadgeView badgeCart;
    ImageButton materialCart;
    View view;
    private String mAlbumName = "";
    private String mAlbumDescription = "";
    private int CAMERA_REQUEST = 325;
    private String mDownloadUrl = "";

    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        mProgressDialog.setProgressStyle(0);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes isProgressShowing return false and makes a second call do
            // nothing.
            mProgressDialog = null;
        }

    }

    public boolean isProgressShowing() {
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    /**
     * This method is used to move the user to the customization activity
     * based on product category type.
     */
    public void moveToCustomizationActivity(int pos, AdditionalDetails mAdditionalDetails) {
        //if a product is already present in cart with this id, delete it first
        if (AppProperty.orderedCart.get(selectedProductId) != null) {
            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                int pid = QueryCartFragment.itemData.get(i).getItemId();
                if (pid == selectedProductId) {
                    // The entry is removed from both the map and the list at the same index, then
                    // the loop breaks, because removing at i shifts the later entries down; only
                    // the first match is removed.
                    AppProperty.orderedCart.remove(selectedProductId);
                    QueryCartFragment.itemData.remove(i);
                    resetProductQty();
                    countData();
                    removeFromDB(selectedProductId);
                    badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.refreshMenu();
                    }
                    break;
                }
            }
        }
        // This must be set before the type lookup below, which reads the product at this same
        // index from Constants.productsToDisplay.
        AppProperty.imagePosinPager = pos;
        String type = Constants.productsToDisplay.get(AppProperty.imagePosinPager).getLayouts();
        String customization_front = mAdditionalDetails.getPe_customizationfrontimage();
        String customization_back = mAdditionalDetails.getPe_customizationbackimage();

        // Layout names are matched without regard to case; a type matching none of the branches
        // starts no activity.
        if (type.toLowerCase().equalsIgnoreCase("Keychain") || type.toLowerCase().equalsIgnoreCase("Lamination & Frames")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Special Gifts")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Mobile Laminate")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Frames")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Pillow")) {

            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("Greeting")) {

            Intent intent = new Intent(getActivity(), GreetingsActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, customization_back);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("TshirtDual")) {

            Intent intent = new Intent(getActivity(), GreetingsActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, customization_back);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("TShirt")) {

            Intent intent = new Intent(getActivity(), TShirtActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        } else if (type.toLowerCase().equalsIgnoreCase("White Mug") || type.toLowerCase().equalsIgnoreCase("Black Mug") || type.toLowerCase().equalsIgnoreCase("Corporate Mugs")) {

            Intent intent = new Intent(getActivity(), MugActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, customization_front);
            startActivityForResult(intent, 10003);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //If add to cart then refresh main cart layout
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            countData();
            // Clicking the cart button opens the cart with the item just added.
            materialCart.performClick();
        }

        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                String imagePath = Util.getPath(mContext, selectedImageUri);

                // Set the image in ImageView
                if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                    imageLoader.displayImage("file://" + imagePath, mAlbumImage, options);
                }
                // The tag is set even when the path is null or empty, so readers of the tag must
                // handle both.
                mAlbumImage.setTag(imagePath);
                // For a picked image (1003, OK, data present) super is called here and the method
                // returns, so the later branches and the final super call are skipped.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

        if ((requestCode == 1004) && (data != null)) {
            String stamp = data.getStringExtra("albumproduct");
            if (stamp != null) {
                mEdtProducts.setText(stamp);
            }
        } else if (!(requestCode == 2552 && resultCode == Activity.RESULT_OK)
                && requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reached only when requestCode equals CAMERA_REQUEST (325) with RESULT_OK, and not
            // for request 1004 with data.
            countData();
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            if (AppProperty.orderedCart.size() > 0) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack("QUERYCART");
                // commitAllowingStateLoss is used because a result can arrive after the activity
                // has saved its state, where a plain commit throws IllegalStateException.
                fragmentTransaction.replace(R.id.frame, new QueryCartFragment()).commitAllowingStateLoss();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        try {
            File dir;
            dir = new File(Util.FILE_PATH);

            // This deletes the whole Util.FILE_PATH folder, including files saved by the download
            // tasks; exceptions are only logged so that super.onDestroy still runs.
            if (dir.exists())
                Util.deleteFolder(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * The inflater is taken from getActivity() when the adapter is built, so the adapter must
         * be created while the fragment is attached.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();

        ImagePagerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on each
            // notifyDataSetChanged, so a change made in setData becomes visible.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mProductList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This only works if instantiateItem returns the page view itself as the key object,
            // which destroyItem also relies on.
            return view == object;
        }

        public void setData(int position, ProductData productData) {
            // The color goes to the product on the page currently shown, not the one at position;
            // position is only stored in mDataPosition, and notifyDataSetChanged then redraws
            // every page.
            Product product = mProductList.get(pager.getCurrentItem());
            product.setSelColor(productData.getColor());
            mDataPosition = position;
            notifyDataSetChanged();
        }
    }

    public class CreateAlbum extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                ImagePagerFragment.this.showProgressDialog();
            }
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            boolean isThere = wsObj.createNewAlbum(params[0], params[1], params[2], params[3]);
            return isThere;
        }

        @Override
        protected void onPostExecute(Boolean isThere) {
            // The dialog is dismissed before LoadAllAlbums starts, so that task's onPreExecute
            // shows a fresh dialog instead of finding one already showing.
            dissmissProgressDialog();
            if (isThere) {
                AppProperty.album_list.clear();
                // The album cache is cleared first, then reloaded with the arguments "0" and "10",
                // which are parsed as ints.
                new LoadAllAlbums().execute("0", "10");
                showToast("Created Successfully");

            } else {
                showToast("Error Creating Album");
            }
            super.onPostExecute(isThere);
        }
    }

    public class LoadAllAlbums extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                ImagePagerFragment.this.showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The list is cleared and refilled on the background thread.
            mAlbumArrayList.clear();
            mAlbumArrayList.addAll(wsObj.getAllAlbums(Integer.parseInt(params[0]), Integer.parseInt(params[1])));
            // This always returns null, so onPostExecute must not unbox its argument.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean isAddAlbum) {
            dissmissProgressDialog();
            super.onPostExecute(isAddAlbum);
        }
    }

    /**
     * Upload image to server and displays message
     */
    public class UploadAlbumImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String image = params[0];
            if (image.startsWith("http")) {
                // Any string starting with "http", including https, is reduced to the part left
                // after removing AppProperty.IMAGEPATH; other values are treated as local files
                // and uploaded.
                image = image.replace(AppProperty.IMAGEPATH, "");
            } else {
                File mFile = new File(image);
                if (mFile.exists()) {
                    image = wsObj.uploadFile(mFile, "");
                } else {
                    // A missing local file yields an empty name, which onPostExecute reports as an
                    // error instead of creating the album.
                    image = "";
                }
            }
            return image;

        }

        @Override
        protected void onPostExecute(String fname) {
            if (fname != null && !fname.equalsIgnoreCase("")) { // If image uploaded then create album by making webservice
                // The arguments are name, description, uploaded file name and an empty fourth
                // value, in the order createNewAlbum takes them.
                new CreateAlbum().execute(mAlbumName, mAlbumDescription, fname, "");
            } else {
                showToast("Error Creating Album");
            }
        }
    }

    public class UpdateAlbum extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                ImagePagerFragment.this.showProgressDialog();
            }
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            // The first parameter must be an integer string, or parseInt throws on the background
            // thread.
            boolean isThere = wsObj.updateAlbum(Integer.parseInt(params[0]), params[1], params[2],
                    params[3], params[4]);
            return isThere;
        }

        @Override
        protected void onPostExecute(Boolean isThere) {
            dissmissProgressDialog();
            if (isThere) {
                showToast("Item Added");
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0", "10");

            } else {
                showToast("Error Adding Item");
            }
            super.onPostExecute(isThere);
        }
    }

    public class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String type = "";

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the shared dialog field, so whatever dialog it held before is no
            // longer reachable through it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("In progress...");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Parameters are the URL, the file name under Util.FILE_PATH, and a type; type
            // "attachment" suppresses the success message.
            type = f_url[2];
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                try {
                    File dir = new File(Util.FILE_PATH);
                    dir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                OutputStream output = new FileOutputStream(Util.FILE_PATH + f_url[1]);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            mDownloadUrl = f_url[1];
            // The name is returned even when the download failed; onPostExecute checks whether the
            // file exists before opening it.
            return f_url[1];
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task open the file and dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            String baseDir = Util.FILE_PATH;
            File mfile = new File(baseDir, file_url);
            if (mfile.exists()) {

                Util.openFile(file_url);

            } else {
                wsObj.displayMessage(view, "File not found.", 0);
            }

            // This dismisses whichever dialog the shared field holds when the task finishes.
            mProgressDialog.dismiss();
            if (!type.equalsIgnoreCase("attachment"))
                wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
        }

    }

    public class DownloadImageFromURL extends AsyncTask<String, String, String> {
        String type = "";

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("In progress...");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Parameters are the URL and a type; the file is named from the current time in
            // milliseconds plus ".jpg", so repeated downloads do not overwrite each other.
            type = f_url[1];
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                try {
                    File dir = new File(Util.FILE_PATH);
                    dir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                OutputStream output = new FileOutputStream(Util.FILE_PATH + System.currentTimeMillis() + ".jpg");

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            mDownloadUrl = f_url[1];
            // This returns the type, not the file path, and onPostExecute does not use the value.
            return f_url[1];
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog *
         */
        @Override
        protected void onPostExecute(String file_url) {
            mProgressDialog.dismiss();
            wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
        }

    }
}

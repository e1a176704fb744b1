/*
 * Shows albums fetched from the server in a list, lets the user create, edit and delete them, and
 * unfolds a detail panel for a tapped album whose button opens its products. init starts
 * LoadAllAlbums, which fetches off the main thread and then refills the list shared with the
 * adapter. Saving from the album dialog runs in two steps: UploadAlbumImage resolves the image,
 * then its result starts CreateAlbum or UpdateAlbum, chosen by isModify and mAlbum saved when the
 * dialog opened. Create and delete always clear the app-wide album cache and reload; update does
 * so only on success. onActivityResult feeds the picked image and product ids back into the open
 * dialog.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectProductsForAlbumActivity;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumMainAdapter;
import com.pellaro.listner.ActionFoldingListner;
import com.milalor.util.EndlessScrollListener;
import com.milalor.util.Util;

import java.io.File;
import java.util.ArrayList;

public class AlbumFragment extends Fragment implements OnClickListener{
	private Context mContext;
	private ListView listViewFold;
	private View listTouchInterceptor;
	/**
	 * Key of the string extra that the product picker returns, read in onActivityResult for
	 * SELECT_PRODUCTS.
	 */
	public static final String ALBUM_PRODUCT = "albumproduct";
	private View detailsLayout;
    private UnfoldableView unfoldableView;
    /**
     * Set by createAlbum when the dialog opens and read later in UploadAlbumImage.onPostExecute to
     * choose between creating and updating.
     */
    private boolean isModify=false;
    private AlbumMainAdapter mAlbumMainAdapter;
    /**
     * The same list object is handed to the adapter, so LoadAllAlbums clears and refills it in
     * place rather than assigning a new list.
     */
    private ArrayList<Album> mAlbumArrayList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private View mView;
    /**
     * Album being edited; null when the dialog was opened from the create menu item.
     */
    private Album mAlbum;
    /**
     * Set by openDetails and passed as the "AlbumDetails" argument by changeFragment.
     */
    private Album mDetailsAlbum;
    /**
     * Image view of the currently open dialog. Its tag holds either the existing image URL (edit)
     * or a picked local path, and a null tag blocks saving.
     */
    private ImageView mAlbumImage;
    private Button mViewProductsBtn;
   
    private ProgressDialog mProgressDialog;
    private WebServices wsobj=new WebServices();
    /**
     * Copied from the dialog on save so the task chain can still read them after the dialog is
     * dismissed.
     */
    private String mAlbumName="",mAlbumDescription="";
    private EditText mEdtProducts;
    /**
     * Request codes that let onActivityResult tell the image pick apart from the product pick.
     */
    private static final int SELECT_PICTURE=1005;
    private static final int SELECT_PRODUCTS=1006;
  
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stamps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mContext must be set before init, which casts it and uses it for toasts and dialogs.
        mContext = getActivity();
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Without this the fragment's onCreateOptionsMenu is not called, so the create-album item
    	// would not appear.
    	setHasOptionsMenu(true);
    }

	private void init(View view) {
    	mView=view;
    	MainActivity mainActivity = (MainActivity) mContext;
    	MainActivity.setTitle(getString(R.string.album));
    	// Shared by every image load in this fragment: the error drawable shows for empty URLs,
    	// while loading and on failure. RGB_565 uses 2 bytes per pixel instead of 4, and images
    	// are cached in memory and on disk and fade in over 1000 ms.
    	options = new DisplayImageOptions.Builder()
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
        listViewFold = (ListView) view.findViewById(R.id.list_view);
        // The list is created before the task starts; the task's onPostExecute runs on the main
        // thread only after init returns, so the adapter is attached by the time the list is
        // filled.
        mAlbumArrayList=new ArrayList<>();
        // Both strings are parsed to ints in doInBackground and passed to getAllAlbums; the same
        // pair is used by every reload below.
        if(wsobj.isOnline())
        	new LoadAllAlbums().execute("0","10");
        else
        	showToast(MessageList.msgNoInternetConn);
        mAlbumMainAdapter=new AlbumMainAdapter(getActivity(), R.layout.list_item, mAlbumArrayList, new ActionFoldingListner() {
			
			@Override
			public void onClickOpenFolder(View view,int position) {
				// Dispatches on the id of the view tapped inside a row; position indexes
				// mAlbumArrayList, which backs the adapter.
				switch (view.getId()) {
				case R.id.item_delete_album:
					deleteAlert(position,"Delete Album","Are you sure you want to delete this album?");
					break;
				case R.id.item_edit_album:
					 	createAlbum(true,mAlbumArrayList.get(position));
					break;
				case R.id.list_item_image:
		        	openDetails(view,mAlbumArrayList.get(position));
					break;
				default:
					break;
				}
				
			}
		});
        listViewFold.setAdapter(mAlbumMainAdapter);
        listViewFold.setOnScrollListener(new EndlessScrollListener() {
			
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				return true;
			}

			@Override
			public boolean onLayout(AbsListView view, int scrollstate) {
				return false;
			}
		});

        // The interceptor is clickable only while the panel is unfolding or folding back, so taps
        // on the list during the animation are swallowed.
        listTouchInterceptor = view.findViewById(R.id.touch_interceptor_view);
        listTouchInterceptor.setClickable(false);

        detailsLayout = view.findViewById(R.id.details_layout);
        
        mViewProductsBtn=(Button)view.findViewById(R.id.products_btn);
        mViewProductsBtn.setOnClickListener(this);
        // Hidden until unfolding starts and hidden again once folded back, per the listener below.
        detailsLayout.setVisibility(View.INVISIBLE);

        unfoldableView = (UnfoldableView) view.findViewById(R.id.unfoldable_view);
        //Set glance texture
        Bitmap glance = BitmapFactory.decodeResource(getResources(), R.drawable.album_default);
        unfoldableView.setFoldShading(new GlanceFoldShading(glance));

        unfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
            @Override
            public void onUnfolding(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(true);
                detailsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUnfolded(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(false);
            }

            @Override
            public void onFoldingBack(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(true);
            }

            @Override
            public void onFoldedBack(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(false);
                detailsLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

	
	private void showToast(String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	
	
	/**
	 * Builds a fresh dialog on each call. It records the mode and album for the later upload step,
	 * and the image and products fields stay reachable through fields so onActivityResult can fill
	 * them.
	 */
	private void createAlbum(boolean isModifyAlbum,Album album) {
		isModify=isModifyAlbum;
		mAlbum=album;
		Dialog dialogCreateAlbum;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			dialogCreateAlbum=new Dialog(mContext,android.R.style.Theme_Material_Light_Dialog_Alert);
		else
			dialogCreateAlbum=new Dialog(mContext);
		dialogCreateAlbum.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogCreateAlbum.setTitle("Create "+getString(R.string.album) );
		dialogCreateAlbum.setCancelable(true);
		dialogCreateAlbum.setContentView(R.layout.dialog_create_album);
		mAlbumImage=(ImageView)dialogCreateAlbum.findViewById(R.id.album_iv);
		final EditText edt_name=(EditText)dialogCreateAlbum.findViewById(R.id.album_name_edt);
		final EditText edt_description=(EditText)dialogCreateAlbum.findViewById(R.id.album_description_edt);
		mEdtProducts=(EditText)dialogCreateAlbum.findViewById(R.id.album_products_edt);
		Button create_btn=(Button)dialogCreateAlbum.findViewById(R.id.create_album_btn);
		Button cancel_btn=(Button)dialogCreateAlbum.findViewById(R.id.cancel_album_btn);
		// Edit mode pre-fills the fields and sets the image tag to the current URL, so saving
		// without picking a new image reuses it; UploadAlbumImage recognises the URL by its "http"
		// prefix.
		if(isModify && album!=null){
			dialogCreateAlbum.setTitle("Update "+getString(R.string.album) );
			create_btn.setText("UPDATE");
			edt_name.setText(album.getAlbumName());
			edt_description.setText(album.getDescription());
			imageLoader.displayImage(album.getImageUrl(), mAlbumImage,options);
			mAlbumImage.setTag(album.getImageUrl());
		}
		
		dialogCreateAlbum.show();
		final Dialog dialog=dialogCreateAlbum;
		create_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAlbumName=edt_name.getText().toString().trim();
				mAlbumDescription=edt_description.getText().toString().trim();
				// Image is checked before name, and the description may be empty. An image pick
				// that yielded a null path leaves the tag null and fails here.
				if(mAlbumImage.getTag()==null)
					showToast("Select Image");
				else if(mAlbumName.isEmpty())
					showToast("Invalid Name");
				else{
					if(wsobj.isOnline()){
						// The dialog is dismissed only when online, so an offline user keeps what
						// was typed.
						dialog.dismiss();
						new UploadAlbumImage().execute(mAlbumImage.getTag().toString());
					}else
						showToast(MessageList.msgNoInternetConn);
				}
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mAlbumImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen image comes back to onActivityResult under SELECT_PICTURE.
				Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, SELECT_PICTURE);
			}
		});
		mEdtProducts.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker's ids come back under SELECT_PRODUCTS and land in mEdtProducts, which
				// CreateAlbum sends as the product list.
				Intent intent=new Intent(mContext,SelectProductsForAlbumActivity.class);
				startActivityForResult(intent, SELECT_PRODUCTS);
			}
		});
	} 
    
	/**
	 * Fills the detail panel from the album and unfolds it from the tapped cover view; the folding
	 * listener set up in init shows the layout.
	 */
	public void openDetails(View coverView, Album album) {
		mDetailsAlbum=album;
        ImageView imageView = (ImageView) mView.findViewById(R.id.details_image);
        TextView titleView = (TextView) mView.findViewById(R.id.details_title);
        TextView textView = (TextView) mView.findViewById(R.id.details_text);

        imageLoader.displayImage(album.getImageUrl(), imageView,options);
        titleView.setText(album.getAlbumName());
        textView.setText(getString(R.string.description)+" : "+album.getDescription());
        unfoldableView.unfold(coverView, detailsLayout);
    }
	/**
	 * Replaces the main frame with a product view for the given ids and keeps a static reference
	 * in MainActivity. The back-stack entry returns the user to this album list on back, and
	 * commitAllowingStateLoss lets the commit run even after the activity state was saved, with
	 * the change possibly lost on restore.
	 */
	private void changeFragment(String mAlbumProductsids) {
		ProductViewFragment productViewFragment=new ProductViewFragment();
		MainActivity.productViewFragment=productViewFragment;
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		Bundle args=new Bundle();
		args.putString("PRODUCTIDS",mAlbumProductsids);
		args.putString("products_from", "Album");
		args.putSerializable("AlbumDetails",mDetailsAlbum);
		productViewFragment.setArguments(args);
		fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
				R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
		fragmentTransaction.addToBackStack("PRODUCTVIEW");
		fragmentTransaction.replace(R.id.frame, productViewFragment).commitAllowingStateLoss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.products_btn:
			// mDetailsAlbum is the album last opened in details.
			changeFragment(mDetailsAlbum.getProductIds());
			break;

		default:
			break;
		}
	}
	/**
	 * Creates a new non-cancellable spinner each time; callers check isProgressShowing first so
	 * chained tasks don't stack dialogs.
	 */
	public void showProgressDialog() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Clearing the reference makes isProgressShowing false, so the next task's onPreExecute shows
	 * a new dialog.
	 */
	public void dissmissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public boolean isProgressShowing() {
		return mProgressDialog != null ? mProgressDialog.isShowing() : false;
	}
    /**
     * Results are collected in mLoaded in the background and copied into the shared list only in
     * onPostExecute, so the adapter's data changes on the main thread. Each run replaces the whole
     * list.
     */
    public class LoadAllAlbums extends AsyncTask<String, String, Boolean> {
    	private final ArrayList<Album> mLoaded=new ArrayList<>();
    	@Override
		protected void onPreExecute() {
			if (!isProgressShowing())
				showProgressDialog();
			super.onPreExecute();
		}
    	@Override
		protected Boolean doInBackground(String[] s) {
			// A non-numeric argument would throw NumberFormatException from parseInt.
			mLoaded.addAll(wsobj.getAllAlbums(Integer.parseInt(s[0]), Integer.parseInt(s[1])));
			 return null;
			
		}
    	@Override
		protected void onPostExecute(Boolean result) {
			mAlbumArrayList.clear();
			mAlbumArrayList.addAll(mLoaded);
			mAlbumMainAdapter.notifyDataSetChanged();
			dissmissProgressDialog();
			super.onPostExecute(result);
		}
    }
    /**
     * Arguments in order: name, description, image path from the upload step, product ids.
     */
    public class CreateAlbum extends AsyncTask<String, String, Boolean> {
    	@Override
		protected void onPreExecute() {
			if (!isProgressShowing())
				showProgressDialog();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String[] params) {
			return wsobj.createNewAlbum(params[0], params[1],params[2],params[3]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			dissmissProgressDialog();
			if(result)
				showToast("Created Successfully");
			else
				showToast("Error Creating Album");
			// Reloads whether or not creation succeeded; the cached list is dropped so the server's
			// list is read again.
			AppProperty.album_list.clear();
			new LoadAllAlbums().execute("0","10");
			super.onPostExecute(result);
		}
    }
    /**
     * Arguments in order: album id as a decimal string, name, description, image path, product
     * ids.
     */
    public class UpdateAlbum extends AsyncTask<String, String, Boolean> {
    	@Override
		protected void onPreExecute() {
			if (!isProgressShowing())
				showProgressDialog();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String[] params) {
			return wsobj.updateAlbum(Integer.parseInt(params[0]), params[1], params[2],params[3],params[4]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			dissmissProgressDialog();
			if(result){
				showToast("Album Updated Successfully");				
				// Only a successful update drops the cache and reloads; on failure the list stays
				// as it was.
				AppProperty.album_list.clear();
				new LoadAllAlbums().execute("0","10");
			}
			else
				showToast("Error");
			super.onPostExecute(result);
		}
	}
    /**
     * Takes the server id of the album to delete.
     */
    public class DeleteAlbum extends AsyncTask<Integer, String, Boolean> {
    	@Override
		protected void onPreExecute() {
			if (!isProgressShowing())
				showProgressDialog();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(Integer[] params) {
			return wsobj.deleteAlbum(params[0]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			dissmissProgressDialog();
			if(result)
				showToast("Deleted Successfully");
			else
				showToast("Failed");
			AppProperty.album_list.clear();
			new LoadAllAlbums().execute("0","10");
			super.onPostExecute(result);
		}
	}
    /**
     * Turns the dialog's image tag into the value sent with the album. A URL has
     * AppProperty.IMAGEPATH stripped, so IMAGEPATH + "a.jpg" becomes "a.jpg". A local file is
     * uploaded and the server's returned value used. A missing file yields "", which onPostExecute
     * treats as failure.
     */
    public class UploadAlbumImage extends AsyncTask<String, Void, String> {
   	 
        /**
         * Uploading the file to server
         * */
        @Override
        protected String doInBackground(String[] params) {
        	String filepath=params[0];
        	 // The prefix check also matches "https" URLs.
        	 if(filepath.startsWith("http"))
  				filepath=filepath.replace(AppProperty.IMAGEPATH, "");
	  			else {
	  				File file = new File(filepath);
	  				// An empty path from the image pick gives File(""), which does not exist, so
	  				// this falls through to "".
	  				if(file.exists())
	  					filepath = wsobj.uploadFile(file,"");
	  				else
	  					filepath="";
		  		}
        	return filepath;
        }
        @Override
        
        protected void onPostExecute(String responce) {
        	// Null or empty means the image step failed, so no create or update is sent. isModify
        	// and mAlbum were stored by createAlbum when the dialog opened and still pick the
        	// branch here. New albums send the product ids picked into mEdtProducts. Updates resend
        	// the album's stored ids.
        	if(responce!=null && !responce.equalsIgnoreCase("")){
        		if(!isModify)
        			new CreateAlbum().execute(mAlbumName,mAlbumDescription,responce,mEdtProducts.getText().toString());
        		else
        			new UpdateAlbum().execute(String.valueOf(mAlbum.getId()),mAlbumName,mAlbumDescription,responce,mAlbum.getProductIds());
        	}else{
        		showToast("Error Creating Album");
        	}
        }
	}
	/**
	 * The position is captured when the alert opens; the album id is read from mAlbumArrayList at
	 * confirm time.
	 */
	private void deleteAlert(final int position,final String title, final String msg) {
		AlertDialog.Builder alertDialog ;
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
				alertDialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
			else
				alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setCancelable(true);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Offline, the alert stays open so the user can retry.
						if(wsobj.isOnline()){
							dialog.dismiss();
							new DeleteAlbum().execute(mAlbumArrayList.get(position).getId());
						}else
							showToast(MessageList.msgNoInternetConn);
					}

				}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setIcon(R.drawable.warrning).show();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_album, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens an empty create dialog; the call still falls through to the superclass result.
		if(item.getItemId()==R.id.item_create_album)
			createAlbum(false,null);
		return super.onOptionsItemSelected(item);
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The tag is set even when the resolved path is null or empty. Null makes save report
    	// "Select Image", and empty passes that check but fails in UploadAlbumImage.
    	if (requestCode == SELECT_PICTURE) {
    		 if (resultCode == Activity.RESULT_OK) {
    	         if (data != null) {
    	        	 Uri mImageUri=data.getData();
    	         	 String filepath = com.milalor.util.Util.getPath(mContext, mImageUri);
    	         	 if(filepath!=null && !filepath.equalsIgnoreCase("")){
    	         		 imageLoader.displayImage("file://"+filepath, mAlbumImage,options);
			         }
    	         	 mAlbumImage.setTag(filepath);
    	         }
    	     }
    	}
    	 // Unlike the image branch, the result code is not checked; any returned data with the
    	 // extra fills the products field.
    	 if (requestCode == SELECT_PRODUCTS && data!=null) {
     			String mAlbumProductsids=data.getStringExtra(ALBUM_PRODUCT);
     			if(mAlbumProductsids!=null){
     				mEdtProducts.setText(mAlbumProductsids);
    	        }
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onStop() {
		// Re-shows the action bar if it was left hidden when leaving this screen.
		if(MainActivity.actionBar!=null && !MainActivity.actionBar.isShowing())
			MainActivity.actionBar.show();
		super.onStop();
	}
}

/*
 * Shows a list of blogs from the web service and lets the user unfold one into a details panel
 * with its image and HTML description. After the view exists, init sets image options and touch
 * and back-key handling, then starts LoadAllBlogs when online. Its onPostExecute calls setBlogs,
 * which wires the adapter, the UnfoldableView and its folding callbacks. A list tap reaches
 * openDetails, which fills and unfolds the panel and keeps the blog in mBlog and its HTML in
 * mWebData. The products button and the full-size menu item later read that kept state.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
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
import com.pellaro.dclist.Blog;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.WebViewActivity;
import com.pellaro.digitalcatalogue.adapter.BlogAdapter;
import com.pellaro.listner.ActionFoldingListnerBlogs;
import com.milalor.util.EndlessScrollListener;

import java.util.ArrayList;

public class BlogFrament extends Fragment implements View.OnClickListener {
    private View detailsLayout;
    private View listTouchInterceptor;
    private UnfoldableView unfoldableView;
    private BlogAdapter mBlogAdapter;
    private View mView;
    private Button mViewProductsBtn;
    private Blog mBlog;
    /**
     * Shared ImageLoader instance used to load the header image of the opened blog.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ListView listViewFold;
    private DisplayImageOptions options;
    private Context mContext;
    private ArrayList<Blog> mBlogArrayList;
    /**
     * Gives the connectivity check, the offline message and the blocking blog fetch used by
     * LoadAllBlogs.
     */
    private WebServices wsobj = new WebServices();
    private WebView mWebView;
    private TextView mTvFullScreen;
    private Menu mMenu;
    /**
     * HTML of the blog shown last, empty until openDetails runs; the full-size menu item passes it
     * on.
     */
    private String mWebData = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blogs,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = getActivity();
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View mView)
    {
        mBlogArrayList = new ArrayList<Blog>();
        this.mView = mView;
        // The error drawable stands in for empty, loading and failed images. Images are cached in
        // memory and on disk, decoded as RGB_565 (2 bytes per pixel), shown after a 50 ms delay
        // and faded in over 1000 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).delayBeforeLoading(50)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).build();
        MainActivity.setTitle("Blogs");
        listViewFold =(ListView)mView.findViewById(R.id.list_view);
        mWebView = (WebView) mView.findViewById(R.id.blog_webview);
        // While a finger is down or moving, the parent is asked not to intercept, so drags scroll
        // the WebView instead of the surrounding layout; ACTION_UP gives interception back.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    mWebView.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    mWebView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the WebView's own scrolling and clicks.
                return false;
            }
        });

        // When offline only a message is shown and setBlogs never runs, so unfoldableView and the
        // adapter stay null.
        if(wsobj.isOnline())
        {
            new LoadAllBlogs().execute();
        }
        else {
            wsobj.displayMessage(listViewFold, MessageList.msgNoInternetConn, 0);
        }
        // The root view must be focusable and focused to receive the back key in the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Back folds the details panel shut and is consumed while it is open or
                    // opening; otherwise false lets the activity handle back. The null check
                    // covers the offline case, where setBlogs never ran.
                    if(unfoldableView != null && (unfoldableView.isUnfolded() || unfoldableView.isUnfolding())) {
                        unfoldableView.foldBack();
                        return true;

                    }
                }

                return false;
            }
        });

    }



    private void setBlogs()
    {
        // Builds the list from the list LoadAllBlogs filled, so it must run after the fetch ends.
        mBlogAdapter = new BlogAdapter(getActivity(), R.layout.blog_list_item, mBlogArrayList, new ActionFoldingListnerBlogs() {
            @Override
            public void onClickOpenFolder(View v, int position) {
                // Item positions index straight into mBlogArrayList, the list backing the adapter.
                openDetails(v, mBlogArrayList.get(position));
            }

            @Override
            public void onClickAddToBlogs(View v, int position) {

            }

            @Override
            public void onClickShare(View v, int position) {
               // Only a toast is shown, such as "Share3" for position 3.
               showToast("Share"+position);
            }

            @Override
            public void onClickLike(View v, int position) {

            }
        });
        listViewFold.setAdapter(mBlogAdapter);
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
        listTouchInterceptor = mView.findViewById(R.id.touch_interceptor_view);
        // The interceptor is made clickable only while a fold animation runs, which blocks taps on
        // the list beneath during the animation.
        listTouchInterceptor.setClickable(false);
        detailsLayout = (View) mView.findViewById(R.id.details_layout);
        mViewProductsBtn = (Button)mView.findViewById(R.id.products_btn);
        mViewProductsBtn.setOnClickListener(this);
        detailsLayout.setVisibility(View.INVISIBLE);

        unfoldableView = (UnfoldableView) mView.findViewById(R.id.unfoldable_view);
        Bitmap glance = BitmapFactory.decodeResource(getResources(), R.drawable.album_default);
        // Glance shading draws the album_default bitmap over the folding panel.
        unfoldableView.setFoldShading(new GlanceFoldShading(glance));
        unfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
            // The details panel becomes visible as soon as unfolding starts, and the full-size
            // item appears. mMenu is null until onCreateOptionsMenu has run.
            @Override public void onUnfolding(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(true);
                detailsLayout.setVisibility(View.VISIBLE);
                if(mMenu!=null)
                {
                    mMenu.findItem(R.id.item_fullsize).setVisible(true);
                }
            }

            @Override public void onUnfolded(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(false);
            }

            @Override public void onFoldingBack(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(true);
            }

            // Once fully folded back, the menu item, title and panel return to their list state.
            @Override public void onFoldedBack(UnfoldableView unfoldableView) {
                if(mMenu!=null)
                {
                 mMenu.findItem(R.id.item_fullsize).setVisible(false);
                }
                listTouchInterceptor.setClickable(false);
                MainActivity mContext = ((MainActivity) getActivity());
                mContext.setTitle("Blogs");
                detailsLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Needs setBlogs to have run, since unfoldableView is set there; it is only called from the
     * adapter callback that setBlogs creates.
     */
    public void openDetails(View coverView,Blog blog) {
        mBlog = blog;
        MainActivity mContext = ((MainActivity) getActivity());
        mContext.setTitle(blog.getBlogName());
        ImageView image = (ImageView)mView.findViewById(R.id.details_image);
        imageLoader.displayImage(blog.getBlogUrl(),image,options);
        // Kept so the full-size view shows the same HTML as the inline WebView.
        mWebData = blog.getBlogDescription();
        mWebView.loadDataWithBaseURL(null, blog.getBlogDescription(), "text/html", "UTF-8", null);
        mWebView.setScrollBarSize(10);
        // Unfolding from the tapped cover view fires onUnfolding, which shows detailsLayout.
        unfoldableView.unfold(coverView, detailsLayout);
    }



    @Override public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.products_btn:
                // Uses the blog from the last openDetails call; the button is on the details
                // panel, reachable only after one.
                changeFragment(mBlog.getProductIds());
                break;
        }
    }
    /**
     * The string passed in goes to ProductViewFragment under "PRODUCTIDS", and "products_from"
     * marks the caller as "Blog".
     */
    private void changeFragment(String categoryName) {
        ProductViewFragment secondFragment = new ProductViewFragment();
        MainActivity.productViewFragment = secondFragment;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCTIDS", categoryName);
        bundle.putString("products_from", "Blog");
        secondFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        // The named back-stack entry lets back pop the product view and return to this list; the
        // last two animations play on that pop.
        fragmentTransaction.addToBackStack("PRODUCTVIEW");
        // commitAllowingStateLoss commits even if the activity state has already been saved.
        fragmentTransaction.replace(R.id.frame, secondFragment).commitAllowingStateLoss();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_blogs, menu);
        mMenu = menu;
        // Hidden at first; the folding callbacks show it only while a blog is unfolded.
        menu.findItem(R.id.item_fullsize).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_fullsize)
        {
            Intent mIntent = new Intent(mContext,WebViewActivity.class);
            mIntent.putExtra("WEBDATA",mWebData);
            startActivity(mIntent);
        }
        // Falls through to super for every item, including the full-size one.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStop() {
        // Shows the action bar again if it is hidden, so leaving this screen does not leave it
        // hidden.
        if(MainActivity.actionBar!=null)
        if(!MainActivity.actionBar.isShowing())
        {
            MainActivity.actionBar.show();
        }
        super.onStop();
    }
    public class LoadAllBlogs extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * Runs off the main thread, replacing the contents of the shared list with the web service
         * result.
         */
        protected Boolean doInBackground(String... args) {
            mBlogArrayList.clear();
            mBlogArrayList.addAll(wsobj.getAllBlogs());
            return null;
        }

        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread; the isAdded check skips building views once
            // the fragment is detached.
            if (isAdded())
                setBlogs();
            super.onPostExecute(result);
        }
    }

}

/*
 * Shows products as swipeable cards in a ViewPager. Both the inner adapter and addToCart read the
 * shared static list Constants.productsToDisplay by index, so a card's position is also the
 * product's index. The view first sets up the activity window, title and toolbar, then attaches
 * the adapter and selects the start card. Each card's image, info and add buttons capture that
 * card's position. addToCart then chooses between three cart paths, depending on how many
 * ProductData variant rows the product has.
 */
package com.pellaro.digitalcatalogue.slider;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.ProductInfoDialog;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;

import java.util.ArrayList;

/**
 * Product details as a slider of cards over Constants.productsToDisplay, opened at the position in
 * the argument IMAGE_POSITION. Each card shows the image, name, code, price and description, and
 * can add the product to the cart.
 */
public class SliderFragment extends Fragment {

    /**
     * This is the Bundle key that callers must use to pass the start card index in the fragment
     * arguments.
     */
    public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    private final WebServices wsObj = new WebServices();
    private ViewPager mPager;
    /**
     * One dialog is created per view. All cards reuse it and pass their own position when they
     * show it.
     */
    private ProductInfoDialog mInfoDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        mPager = (ViewPager) view.findViewById(R.id.slider_pager);
        // The secure flag goes on MainActivity's whole window, and this fragment never clears it.
        if (!AppProperty.screenShotAllowed) {
            MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // When no category is selected (selCat is empty), the title falls back to the app name.
        MainActivity.setTitle(AppProperty.selCat.isEmpty() ? getString(R.string.app_name) : AppProperty.selCat);
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        mInfoDialog = new ProductInfoDialog(getActivity(), R.style.DialogTheme);
        mPager.setAdapter(new CardAdapter());
        mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.slider_page_margin));
        // Without arguments or the key, the pager starts at card 0.
        int position = getArguments() != null ? getArguments().getInt(IMAGE_POSITION, 0) : 0;
        // The index is clamped to the last card. With 5 products and position 9, min(9, 4) gives
        // 4. With no products, max(0, -1) gives 0.
        mPager.setCurrentItem(Math.min(position, Math.max(0, Constants.productsToDisplay.size() - 1)));
        return view;
    }

    /**
     * The adapter holds no copy of the products. Its count and each card's data are read from
     * Constants.productsToDisplay at the moment of each call.
     */
    private class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Constants.productsToDisplay.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the card view itself as the page key, so identity comparison
            // is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View card = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slider_card, container, false);
            Product p = Constants.productsToDisplay.get(position);
            ImageView image = (ImageView) card.findViewById(R.id.slider_image);
            // Universal Image Loader fetches the image into the view asynchronously, after the
            // card is returned.
            ImageLoader.getInstance().displayImage(p.getImageURL(), image);
            ((TextView) card.findViewById(R.id.slider_name)).setText(p.getName());
            TextView code = (TextView) card.findViewById(R.id.slider_code);
            code.setText(p.getItemCode());
            // GONE hides the code without keeping its space when the client config turns item
            // codes off.
            code.setVisibility(ClientConfig.showItemcode ? View.VISIBLE : View.GONE);
            TextView price = (TextView) card.findViewById(R.id.slider_price);
            price.setText(p.getPriceToShow());
            price.setVisibility(AppProperty.showPrice ? View.VISIBLE : View.GONE);
            // A null description is replaced with "" before it is parsed as HTML.
            String description = p.getDescription() == null ? "" : p.getDescription();
            ((TextView) card.findViewById(R.id.slider_description)).setText(Html.fromHtml(description));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImageFullSize.class);
                    // The full-size image screen receives the same index into the product list as
                    // PRODUCTPOS.
                    intent.putExtra("PRODUCTPOS", position);
                    startActivity(intent);
                }
            });
            card.findViewById(R.id.slider_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInfoDialog.show(position);
                }
            });
            Button add = (Button) card.findViewById(R.id.slider_add_cart);
            // The add button is shown only when the app features enable cart options.
            add.setVisibility(UILApplication.getAppFeatures().isShow_cart_options() ? View.VISIBLE : View.GONE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCart(position);
                }
            });
            // The pager requires the card to be added to the container here. destroyItem removes
            // this same view.
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Adds the product at this position: one piece (or its minimum or pack quantity), through the
     * size selector when it has several variants.
     */
    private void addToCart(int position) {
        Product p = Constants.productsToDisplay.get(position);
        int productId = p.getProductId();
        // replaceQty is true when the cart already holds this product id. It is passed on as the
        // replace flag of every cart helper below.
        boolean replaceQty = AppProperty.orderedCart.get(productId) != null;
        // When quote stock requests are on, a product already in the cart is refused with a
        // message instead of being replaced.
        if (replaceQty && ClientConfig.createQuoteStockRequest) {
            wsObj.displayMessage(mPager, "Item Already Added", 1);
            return;
        }
        // The minimum quantity wins when it is positive; otherwise the multiplexer is used, with a
        // floor of 1. So min 12 gives 12, min 0 with multiplexer 6 gives 6, and both 0 gives 1.
        int qty = p.getMinQuantity() > 0 ? p.getMinQuantity() : Math.max(1, p.getMultiplexer());
        String saleType = p.getSaleType() == null ? "" : p.getSaleType();
        // A null sale type counts as "". "All", "Set" or "1" in any case marks a set.
        boolean isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
        ArrayList<ProductData> data = Constants.productData.get(productId);
        // setOf is the number of variant rows, or 1 when the product has none. For example, 3 size
        // rows give 3.
        int setOf = data != null ? data.size() : 1;
        // With several variants the quantity selector takes over the add. Its callback only
        // refreshes the menu, and the method returns before the "Item added" message.
        if (data != null && data.size() > 1) {
            CommonUtils.QuantitySelector.newInstance(getActivity(), "Alert", replaceQty, productId, null, position, this,
                    null, null, null, null, null, 0, isSet, setOf, AppProperty.selDepartment, null, p.getSeller(),
                    new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product product) {
                            MainActivity.mainActivity.refreshMenu();
                        }

                        @Override
                        public void cancelCart() {
                        }
                    });
            return;
        }
        if (data != null && data.size() == 1) {
            // With the stock module on, a single variant with zero or less available stock is
            // refused, unless the product accepts orders when out of stock.
            if (ClientConfig.enablestockModule && !p.isOutOfStockTakeOrder() && data.get(0).getAvailableStock() <= 0) {
                Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                return;
            }
            // Exactly one variant row uses addDirect. A null or empty row list falls through to
            // addDirectNoData, which also gets the product's stock type.
            CommonUtils.addDirect(qty, productId, null, getActivity(), null, null, null, replaceQty, position, isSet, setOf,
                    AppProperty.selDepartment, null, p.getSeller());
        } else {
            CommonUtils.addDirectNoData(qty, productId, null, getActivity(), null, null, null, replaceQty, position, isSet, setOf,
                    AppProperty.selDepartment, null, p.getSeller(), 0, 0, 0, p.getStockType(), "0", "");
        }
        // The message and menu refresh only run after the two direct adds, not after the selector
        // path or a refusal.
        wsObj.displayMessage(mPager, "Item added to Cart", 1);
        MainActivity.mainActivity.refreshMenu();
    }
}

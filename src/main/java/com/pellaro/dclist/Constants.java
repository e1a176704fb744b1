/*
 * Gathers fixed values and process-wide state for the app: server endpoints, product category
 * names, request and result codes, intent extra keys, and static collections for products, cart
 * contents, notifications and image-viewer data shared between screens. The final fields are
 * compile-time constants. The collections are plain static fields that any class can read, fill or
 * replace, and this class adds no synchronization, so callers on several threads must coordinate
 * themselves. A static block creates the main product containers when the class loads.
 */
package com.pellaro.dclist;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Application constants
 */
public final class Constants {

	/** URL of licence config */
	public static final String LICENCE_URL = "http://services.catalog.example:8080/BizmateAPI/GetConfig";

    public static final String APP_VERSION =
			"http://services.catalog.example:8080/BizmateAPI/getLatestVersion";

	/**
	 * Category values are exact text, including spaces and case. For example, CATEGORY_TSHIRT is
	 * "TShirt" while CATEGORY_TSHIRT_DUAL is "TshirtDual", which differ in the case of the s.
	 */
	public static final String CATEGORY_TSHIRT = "TShirt";
	public static final String CATEGORY_CORPORATE_MUG = "Corporate Mugs";
	public static final String CATEGORY_WHITE_MUG = "White Mug";
	public static final String CATEGORY_BLACK_MUG = "Black Mug";
	public static final String CATEGORY_PILLOW = "Pillow";
	public static final String CATEGORY_TROPHY= "Trophy";
	public static final String CATEGORY_CAR = "Car Graphics";
	public static final String CATEGORY_KEYCHAIN = "Keychain";
	public static final String CATEGORY_MOBILE= "Mobile Laminate";
	public static final String CATEGORY_FRAMES_LAMINATION = "Lamination & Frames";
	public static final String CATEGORY_LAPTOP = "Laptop Laminate";
	public static final String CATEGORY_GREETINGS = "Greeting";
	public static final String CATEGORY_TSHIRT_DUAL = "TshirtDual";
	public static final String CATEGORY_SPECIAL_GIFTS = "Special Gifts";
	public static final String CATEGORY_PHOTO_PRINTS = "Photo Prints";
	public static final String CATEGORY_PHOTO_FRAMES = "Frames";
	public static final String CATEGORY_CAR_CUSTOMIZATION = "Car Customization";
	public static final String CATEGORY_PREMIUM_LAMINATION = "Laminations";
	public static final String CATEGORY_LANDSCAPE = "Landscape Frame";
	public static final String CATEGORY_PORTRAIT = "Portrait Frame";
	public static final String CATEGORY_PRINTS = "Prints";


	/**
	 * The private constructor, together with the final class, means there can be no instance or
	 * subclass; everything is reached statically.
	 */
	private Constants() {}

	static {
        // The block assigns fields that are declared further down, which Java allows for plain
        // assignment. Their declarations carry no initializer, so nothing overwrites these values
        // afterwards. Adding an initializer to those declarations, even = null, would run after
        // this block and replace the value set here.
        productsnew = new LinkedHashMap<Integer, Product>();
        all_productsnew = new LinkedHashMap<Integer, Product>();
        productsToDisplay = new ArrayList<Product>();
        cart_products = new SparseArray<Product>();
        filteredProductsToDisplay = new ArrayList<Product>();
	}


	/**
	 * This has no initializer, so it starts at 0, not at DEFAULT_LIMIT, until some code assigns
	 * it.
	 */
	public static int limit;

    public static SparseArray<Product> sparseProductsforInstaCart = new SparseArray<>();
    /**
     * LinkedHashMap iterates in insertion order, so products come back in the order they were put.
     * Re-putting an existing key keeps its original position.
     */
    public static LinkedHashMap<Integer, Product> productsnew;
    public static LinkedHashMap<Integer, Product> all_productsnew;
    public static ArrayList<Product> productsToDisplay;
    /**
     * SparseArray maps int keys to values and keeps the keys sorted ascending. Iterating by index
     * therefore walks the cart in key order, not in insertion order.
     */
    public static SparseArray<Product> cart_products;
    public static ArrayList<Product> filteredProductsToDisplay;

    /**
     * The six notification lists are independent. If a notification is read by the same index
     * across them, every list must be added to and removed from in step.
     */
    public static ArrayList<String> notificationMessages = new ArrayList<String>();
    public static ArrayList<String> notificationMessagesID = new ArrayList<String>();
    public static ArrayList<String> notificationMessagesDate = new ArrayList<String>();
    public static ArrayList<Boolean> notificationMessagesStatus = new ArrayList<Boolean>();
    public static ArrayList<String> notificationMessagesAttachment = new ArrayList<String>();
    public static ArrayList<String> notificationMessagesImage = new ArrayList<String>();

    public static ArrayList<String> searchProductsCategoryList = new ArrayList<String>();

	public static SparseArray<Product> glitianiProducts = new SparseArray<Product>();

	/**
	 * This is only the part of a watch URL before the video id, so it can be matched as a
	 * substring and the id taken from the text after it.
	 */
	public static String YOUTUBE = "youtube.com/watch?v=";

    /**
     * As with the notification lists, these three lists are separate. An index that pairs a URL
     * with its title and description holds only while all three are changed together.
     */
    public static ArrayList<String> imageViewerUrls = new ArrayList<>();
    public static ArrayList<String> imageViewerTitle = new ArrayList<>();
    public static ArrayList<String> imageViewerDesc = new ArrayList<>();


	public static SparseArray<ArrayList<ProductData>> productData = new SparseArray<>();
	public static final String CUSTOMER_LIST = "customerlist.txt";

	/**
	 * These result and permission codes are all distinct, so a callback can tell them apart by
	 * value. Any new code has to avoid 23, 1233, 2000 to 2005 and 10003.
	 */
	public static final int PREVIEW_REQUEST_CODE = 10003;


	/**
	 * This is the fallback count, used when no value has been assigned to the mutable limit field
	 * above.
	 */
	public static final int DEFAULT_LIMIT = 10;

	public static final String SUCCESS = "success";
	public static final int ERROR = 2005;

	public static final int REQUEST_CODE = 2000;
	public static final int FETCH_STARTED = 2001;
	public static final int FETCH_COMPLETED = 2002;
    public static final int PERMISSION_GRANTED = 2003;

	public static final int PERMISSION_DENIED = 2004;

    public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 23;


	public static final String INTENT_EXTRA_IMAGES = "images";
	public static final String INTENT_EXTRA_CROPPED_IMAGES = "cropedimages";
	public static final String INTENT_EXTRA_LIMIT = "limit";
	public static final String INTENT_EXTRA_ALBUM = "album";


	public static String IMAGE_CROP = "image_crop";


	public static class Extra {
		public static final String PRODUCTS_FROM = "products_from";
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		public static final String IMAGE_URLS = "IMAGE_URLS";
		public static final String PRODUCTIDS = "PRODUCTIDS";
	}

	public static final String PRODUCT_PAGE_SLIDER = "slider";
	public static final String PRODUCT_PAGE_PAGER = "pager";

    public static final int REQUEST_CROP = 1233;
    public static final String SHIPPING_ADDRESS = "shipping_address";
    public static final String BILLING_ADDRESS = "billing_address";
    public static final String ATTACHMENT = "attachment";
    public static final String IMAGE = "image";
	public static final String HOME_FILTER = "home_filter";


}

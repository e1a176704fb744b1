/*
 * Keeps app-wide state in public static fields that any code reads and writes directly, with no
 * methods, locking or reset logic. It covers request codes, form labels, feature toggles, the
 * current buyer's profile, cart and order maps, catalogue lists, filter choices, print settings
 * and pricing extras. Because every field is static, a value written by one screen stays visible
 * to all others until something overwrites it, for as long as the class stays loaded. Most
 * defaults are literals, but a few are computed from other classes when the class loads, so the
 * first access to any field runs those lookups too.
 */
package com.pellaro.dclist;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;

import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppProperty {
    /**
     * The five request codes are distinct, so when a request returns, its code alone tells which
     * one it was.
     */
    public static final int PERMISSIONS_REQUEST_READ_STORAGE = 11;
    public static final int PERMISSIONS_REQUEST_WRITE_STORAGE = 12;
    public static final int PERMISSIONS_REQUEST_INTERNET = 13;
    public static final int PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE = 14;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 15;

    public static final int server_Time_Out = 180000;
    /**
     * These static Bitmaps stay referenced, along with their pixel memory, until the fields are
     * set back to null.
     */
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
    public static boolean clickedPDF = false;
    public static Bitmap customization_final = null;
    public static Bitmap tempImageToPrint = null;
    public static String sharedPreferences = "com.pellaro.main_preferences";
    /**
     * The database version is a string, so comparing versions needs numeric parsing first:
     * compared as text, "9" sorts after "14".
     */
    public static String dbVersion = "14";
    public static boolean configLoaded = false;
    public static String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    public static String rePDFFileFooter1 = "Generated using Bizmate";
    public static String rePDFFileFooter2 = "A Product of Example Vendor";
    public static String username = "Name";
    public static String age = "Age";
    public static String productName = "Product Name";
    public static String productDesc = "Product Description";
    public static String usercmpname = "Company Name";
    public static String usermobile = "Mobile Number";
    public static String userRefmobile = "Referral Mobile Number";
    public static String usermail = "Email ID";
    public static String useraddress = "Address";
    public static String usercity = "City";
    public static String userPin = "Pincode";
    public static String userstate = "State";
    public static String usercountry = "Country ";
    public static String userlandmark = "Landmark ";
    public static String uservatcst = "VAT/CST TIN No";
    public static String userpan = "PAN No";
    public static String usercomment = "Comments";
    public static String userselcmpname = "Select Company Name";
    /**
     * Starts with a space, so appending it to a label yields a spaced marker, for example "Mobile
     * Number" + mandateField gives "Mobile Number (*)".
     */
    public static String mandateField = " (*)";
    public static String userprefdeliverytime = "Preferred Delivery Time";
    public static long mUserImei = 0;
    public static boolean animateImagePagerView = false;
    public static boolean clickedFromMainSearch = false;
    public static boolean clickedFromSearch = false;
    public static boolean clickedFromSubCat = false;
    public static boolean hasClickedSave = false;
    public static boolean hasClickedSaveOnline = false;
    /**
     * Visibility switches default differently: size, unit, colour, image, price and item code
     * columns start on, while the stock column and quick pick start off. Check each default before
     * assuming a feature shows.
     */
    public static boolean showSizeColumn = true;
    public static boolean showUnitColumn = true;
    public static boolean showColorColumn = true;
    public static boolean showStockColumn = false;
    public static boolean showImageColumn = true;
    public static boolean showPriceColumn = true;
    public static boolean showItemcodeColumn = true;
    public static boolean showQuickPick = false;
    public static boolean showName = true;
    public static boolean showMobNo = true;
    public static boolean showProfilePic = true;
    public static boolean showSyncData = false;
    public static boolean showSyncOrders = false;
    public static boolean showOfflineMode = false;
    public static boolean showOfflineOrders = false;
    public static boolean getProductsWithData = true;
    public static boolean showProductImages = false;
    public static boolean screenShotAllowed = false;
    public static boolean showPrice = false;
    public static boolean showDebug = false;
    public static boolean forcedUpdate = false;
    public static boolean updateAvailable = false;
    public static boolean logout = false;
    public static boolean socketException = false;
    public static boolean isClearFilter = true;
    public static boolean sortSpinnerVisibility = true;
    public static boolean docGenClickedFromInputQueryCart = false;
    /**
     * Holds a colour resource id, not a colour value, so it must be resolved through a Context
     * before it can be drawn with.
     */
    public static int appThemeColorForIndicator = R.color.app_theme;
    public static int selOrderNum = 0;
    public static int selPONumber = 0;
    public static String selOrderNumber = "";
    public static int selQuoteId = 0;
    public static String selQuoteUID = "";
    /**
     * Starts at -1, unlike the other numeric ids here, which start at 0.
     */
    public static int buyerUserID = -1;
    public static int increment = 0;
    public static int messageCount = 0;
    public static int selCatId = 0;
    public static int selected_category_id_search = 0;
    public static int selCatSubCount = 0;
    public static int selCatProdCount = 0;
    public static int imagePosinPager = 1;
    public static int backPress = 1;
    public static long buyerPreferredDeliveryTimeLong = 0;
    public static long buyerPreferredReqDeliveryTimeLong = 0;
    public static String selCat = "";
    public static String selMainCat = "";
    public static String gcmkey = "";
    public static String loginPrivacy = "Private";
    public static String clickedOn = "create";
    public static String selectedshippingAddress = "";
    public static String selectedBillingAddress = "";
    public static boolean clickedFilterHome = false;
    public static String pageviewed = "category";
    /**
     * Starts as null, as does updatedTime, while most strings here start as text, so both need a
     * null check before use.
     */
    public static String existingdbVersion = null;
    public static String selDepartment = "";
    public static String fontStyle = "fonts/RobotoCondensed-Regular.ttf";
    public static String reFileGenratedTime = "N/A";
    /**
     * Most buyer fields default to the literal "N/A" rather than empty. A few, such as order name,
     * voucher, password and GST data, default to "", and pincode and Aadhar default to "0". A
     * check for "has a value" must therefore test for the right placeholder for each field.
     */
    public static String buyercompanyName = "N/A";
    public static String buyerName = "N/A";
    public static String buyerComment = "N/A";
    public static String buyerOrderName = "";
    public static String buyerVoucherNo = "";
    public static String buyercity = "N/A";
    public static String buyerState = "N/A";
    public static String buyerCountry = "N/A";
    public static String buyerAddress = "N/A";
    public static String buyerLandmark = "N/A";
    public static String buyerPaymentType = "N/A";
    public static String buyerOrderType = "N/A";
    public static String buyeremail = "N/A";
    public static String buyerLoginID = "N/A";
    public static String buyerRefMobile = "N/A";
    public static String buyerphone = "N/A";
    public static String buyerLandline = "N/A";
    public static String buyerTransportType = "N/A";
    public static String buyerContactNumber = "N/A";
    public static String buyerpassword = "";
    public static String buyerpincode = "0";
    public static String buyerGstData = "";
    public static int buyerCourierId = 0;
    public static String buyertemppassword = "passwordencrypted";
    public static String buyerstatus = "Inactive";
    public static String buyerRole = "Customer";
    /**
     * Price type and merchant tag are numbers stored as strings, so they need parsing before any
     * numeric use.
     */
    public static String buyerPriceType = "1";
    public static String buyerCurrencySymbol = "INR";
    public static String buyervat = "N/A";
    public static String buyerpan = "N/A";
    public static String buyerAadhar = "0";
    public static String buyerGst = "";
    /**
     * A pipe-delimited list with a trailing pipe. Splitting it with String.split on an escaped
     * pipe gives five entries, because split drops the trailing empty token.
     */
    public static String buyerLevel = "A|B|C|D|E|";
    public static String merchantTag = "1";
    public static String buyerUserCategory = "Non-Exclusive";
    public static String buyerProfilePic = "";
    public static String buyerfploginid = "loginid";
    public static String newPwd = "newpwd";
    public static String confirmPwd = "cpwd";
    public static String termsOfDelivery = "";
    public static String destination = "";
    public static String dispatchedThru = "";
    public static String dated2 = "";
    public static String dispatchDocNo = "";
    public static String otherReferences = "";
    public static String buyersOrSuppRef = "";
    public static String modeTermsOfPayment = "";
    public static String vatcstper = "";
    public static String deliveryNote = "";
    public static String voucherNo = "";
    public static String loginStatus = "online";
    public static String updatedTime = null;
    public static String buyerOfflineMode = "false";
    /**
     * Counts and totals are strings starting at "0", so any arithmetic on them means parsing the
     * text and then formatting the result back into the field.
     */
    public static String total_count = "0";
    public static String total_amount = "0";
    public static String total_amount_print = "0";
    public static String total_amount_jewellery = "0";
    public static String total_gross_jewellery = "0";
    public static String total_pieces_jewellery = "0";
    public static String total_netweight_jewellery = "0";
    public static String fileCreatedtoPrint = "";
    public static String dbXMLStringforOrder = "";
    public static String buyerStockVisibility = "false";
    public static String buyerPreferredDeliveryTime = "";
    public static String buyerPreferredReqDeliveryTime = "";
    public static String volumetricWeight = "";
    public static String billingAddress = "";
    public static String shippingAddress = "";
    /**
     * A SparseArray maps int keys to values without needing the keys to be contiguous. get on a
     * key that was never put returns null, so lookups into these maps need a null check.
     */
    public static SparseArray<ArrayList<Cart>> productInfo = new SparseArray<ArrayList<Cart>>();
    public static SparseArray<ArrayList<String>> imagesToSync = new SparseArray<ArrayList<String>>();
    public static SparseArray<OrderedCart> orderedCart = new SparseArray<OrderedCart>();
    public static SparseArray<OrderedCart> orderedLoadCart = new SparseArray<OrderedCart>();
    public static ArrayList<Department> departments = new ArrayList<Department>();
    public static ArrayList<Promo> promos = new ArrayList<Promo>();
    public static ArrayList<Promo> promosForUser = new ArrayList<Promo>();
    public static ArrayList<Courier> courierForUser = new ArrayList<>();
    public static ArrayList<Integer> subCategorySubCatCount = new ArrayList<Integer>();
    public static ArrayList<Integer> categorySubCatCount = new ArrayList<Integer>();
    /**
     * Category and subcategory attributes are split across separate lists. Nothing here keeps them
     * the same length, so reading entries at one index from several lists depends on the filling
     * code adding to all of them together.
     */
    public static ArrayList<String> categoryName = new ArrayList<String>();
    public static ArrayList<String> categoryDescription = new ArrayList<String>();
    public static ArrayList<String> categoryID = new ArrayList<String>();
    public static ArrayList<String> categoryProductCount = new ArrayList<String>();
    public static ArrayList<String> categoryImageURL = new ArrayList<String>();
    public static ArrayList<Integer> categoryMinQty = new ArrayList<Integer>();
    public static ArrayList<String> subCategoryName = new ArrayList<String>();
    public static ArrayList<String> subCategoryDescription = new ArrayList<String>();
    public static ArrayList<String> subCategoryID = new ArrayList<String>();
    public static ArrayList<String> subCategoryProductCount = new ArrayList<String>();
    public static ArrayList<String> subCategoryImageURL = new ArrayList<String>();
    public static ArrayList<Integer> subCategoryMinQty = new ArrayList<Integer>();
    public static ArrayList<String> pdfFileNameList = new ArrayList<String>();
    /**
     * These lists are final, so they can only be cleared and refilled, never replaced. A reference
     * taken earlier keeps seeing the current contents, unlike the non-final lists, whose fields
     * can be pointed at a new list and leave old references stale.
     */
    public static final ArrayList<String> custContact = new ArrayList<String>();
    public static final ArrayList<String> custLandline = new ArrayList<String>();
    public static final ArrayList<String> custTransport = new ArrayList<String>();
    public static final ArrayList<String> custRefMobile = new ArrayList<String>();
    public static final ArrayList<String> custCompanyName = new ArrayList<String>();
    public static final ArrayList<String> custName = new ArrayList<String>();
    public static final ArrayList<String> custEmail = new ArrayList<String>();
    public static final ArrayList<String> custUserId = new ArrayList<String>();
    public static final ArrayList<String> custUserRole = new ArrayList<String>();
    public static final ArrayList<String> custVatTin = new ArrayList<String>();
    public static final ArrayList<String> custPAN = new ArrayList<String>();
    public static final ArrayList<String> custGST = new ArrayList<String>();
    public static final ArrayList<String> custUserCategory = new ArrayList<String>();
    public static final ArrayList<String> custUserStatus = new ArrayList<String>();
    public static final ArrayList<String> custUserCity = new ArrayList<String>();
    public static final ArrayList<String> custUserState = new ArrayList<String>();
    public static final ArrayList<String> custUserCountry = new ArrayList<String>();
    public static final ArrayList<String> custUserAddress = new ArrayList<String>();
    public static final ArrayList<String> custUserLandmark = new ArrayList<String>();
    /**
     * The filter option lists start empty, which holds no values to filter by until something
     * fills them.
     */
    public static ArrayList<String> filter_brands = new ArrayList<String>();
    public static ArrayList<String> filter_colors = new ArrayList<String>();
    public static ArrayList<String> filter_sizes = new ArrayList<String>();
    public static ArrayList<String> filter_styles = new ArrayList<String>();
    public static ArrayList<String> filter_make = new ArrayList<String>();
    public static ArrayList<String> filter_mrp = new ArrayList<String>();
    /**
     * The overall maximum starts one above the minimum, so the default overall price range is not
     * empty, while the selected range starts at 0 to 0.
     */
    public static int allProductOverAllMinPrice = 0;
    public static int allProductOverAllMaxPrice = 1;
    public static int selected_minPrice = 0;
    public static int selected_maxPrice = 0;
    /**
     * A single request object is created when the class loads and shared by every reader, so edits
     * made through one reference are seen through all of them.
     */
    public static QuoteRequest selectedQuoteDetails = new QuoteRequest();
    public static String selected_order_status;
    /**
     * Starts as null rather than an empty array, so its length cannot be read before it is
     * assigned.
     */
    public static String[] mySyncList;
    /**
     * Read once when the class loads. Being final, it holds that device's SDK level for the whole
     * run.
     */
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;
    public static boolean loadCartDataClicked = false;
    /**
     * Sellers are kept both in an id-keyed SparseArray and in a plain list, and nothing here keeps
     * the two in step.
     */
    public static SparseArray<Customer> sellers = new SparseArray<Customer>();
    public static ArrayList<Customer> sellersList = new ArrayList<Customer>();
    public static HashMap<String, ArrayList<Integer>> sellersForProduct = new HashMap<String, ArrayList<Integer>>();
    public static SparseArray<Customer> customers = new SparseArray<Customer>();
    /**
     * Names by id and ids by name are separate maps. Adding or removing an entry in one does not
     * touch the other, so both need updating together.
     */
    public static HashMap<Integer, String> catNameMapping = new HashMap<Integer, String>();
    public static HashMap<String, Integer> catIdMapping = new HashMap<String, Integer>();
    public static final ArrayList<String> promoCategory = new ArrayList<String>();
    public static final ArrayList<String> promoProducts = new ArrayList<String>();
    public static final ArrayList<String> promoProductInfoId = new ArrayList<String>();
    public static final ArrayList<String> promoProductInfoQty = new ArrayList<String>();
    /**
     * Promo amounts are strings formatted with two decimals, "0.00" by default, and must be parsed
     * before use in calculations.
     */
    public static String promoDiscount = "0.00";
    public static String promoMessage = "";
    public static String promoMerchantID = "";
    public static String promoTax1 = "0.00";
    public static String promoTax2 = "0.00";
    public static String facebook = "https://www.facebook.com/examplepage";
    public static String twitter = "";
    public static String gplus = "";
    public static String pinterest = "";
    public static String youtube = "";
    public static String web = "http://catalogue.example";
    public static String email = "info@vendor.example";
    public static String call = "+91 0000000000";
    public static String whatsapp = "+91 0000000000";
    public static String linkedin = "";
    public static String skype = "example.user";
    public static int buyerSubUsers = 0;
    public static int buyerQuoteCount = 0;
    public static String userPincode = "";
    /**
     * Buyer and seller lists each have their own counter, size limit (20 and 5) and more-data
     * flag. Resetting one set leaves the other unchanged.
     */
    public static int currentCounter = 0;
    public static int currentCounterSeller = 0;
    public static int limitForDataSize = 20;
    public static int limitForDataSizeSeller = 5;
    public static boolean hasMoreData = true;
    public static boolean hasMoreDataSeller = true;
    public static boolean hasMultiPrice = false;
    public static boolean hasDeepLink = false;
    public static boolean clickedDeepLink = false;
    public static String deepLinkData = "";
    public static String deepLinkType = "";
    /**
     * Joined once when the class loads from the host and merchant path plus a trailing slash. If
     * those ClientConfig values change later, this string keeps the old joined value.
     */
    public static String IMAGEPATH = ClientConfig.FILES_HOSTNAME
            + ClientConfig.merchantPath + "/";
    public static boolean locationRequired = false;
    public static int newordernotificationtype = 2;
    public static boolean fromInstantOrder = false;
    public static String notificationType = "";
    public static int notificationCatId = 0;
    public static int notificationSubCatId = 0;
    public static int notificationOrderId = 0;
    public static int notificationPId = 0;
    public static boolean fromNFC = false;
    public static int NFCData = 0;
    public static boolean isFromInstaPos = false;
    public static boolean isInstaPos = false;
    public static boolean printerTypeBluetooth = false;
    public static String usbPrintType = "citizen";
    public static String deviceToPrint = null;
    /**
     * Copy count and the top and bottom spacing all start at 1, and the three text-style flags
     * start true.
     */
    public static int copyToPrint = 1;
    public static int topSpace = 1;
    public static int bottomSpace = 1;
    public static boolean isFontStyleBold = true;
    public static boolean isFontSizeLarge = true;
    public static boolean isAlignedCenter = true;
    public static ArrayList<String> fileNameList = new ArrayList<String>();
    public static String folderName = "Excel";
    public static boolean instaposOnly = true;
    /**
     * Holds a menu item resource id, compared against item ids rather than shown as text.
     */
    public static int selectedItem = R.id.home_nav;
    /**
     * User help text for the tax form. An entry like "5%" is a rate, "50" is a direct amount, a
     * leading minus as in "-5%" or "-50" makes it a discount, and only ticked rows count.
     */
    public static String taxExplanation = "Taxes and Discounts both can be added into the form \n\nTo Calculate a Rate in percentage add the symbol (%) after rate\n-> Ex: 5%\n\nTo Calculate a Direct value enter Rate as\n-> Ex: 50\n\nTo Calculate a Discount add (-) before value\n-> Ex: -5% or -50\n\n**Only the Taxes / Discounts for which the CheckBox is selected will be considered\n\n";
    public static int selectedTable = 0;
    /**
     * Keyed by int through a SparseArray, so a saved order is found by key and a missing key reads
     * back as null.
     */
    public static SparseArray<SavedOrderResponse> mSavedOrderList = new SparseArray<>();
    public static List<String> filter_Floor = new ArrayList<>();
    public static List<String> filter_Seats = new ArrayList<>();
    public static List<ItemRow> nextaurantCartData = new ArrayList<>();
    public static boolean isSales = false;
    /**
     * Resolved from a string resource when the class loads, so the application context must
     * already be obtainable before any member of this class is first touched.
     */
    public static String sales_type = UILApplication.getAppContext().getString(R.string.estimate);
    public static ArrayList<Category> mCategoryList = new ArrayList<>();
    public static ArrayList<Category> mHidedCategoryList = new ArrayList<>();
    public static ArrayList<Category> mSubCategoryList = new ArrayList<>();
    /**
     * Kept as a double here, whereas the matching value in AppConfig is a string, so moving it
     * across needs parsing.
     */
    public static double minOrderValue = 0;
    /**
     * Kept as a boolean here but as a string in AppConfig, so copying it across needs conversion,
     * for example comparing the text with "true".
     */
    public static boolean DEDUCT_GST_WHILE_CREATING_ORDER = false;
    public static String fromMail = "sender@mail.example";
    public static String password = "YOUR_MAIL_PASSWORD";
    public static String promocode = "";
    public static double additionalCharges = 0;
    public static int sellerId = 0;
    public static String lat = "0";
    public static String lng = "0";
    public static String orderReferenceNo = "";
    public static double silver_rate = 0.0;
    public static ArrayList<String> user_price_typelist = new ArrayList<>();
    public static ArrayList<String> prices_title_typelist = new ArrayList<>();
    public static ArrayList<Integer> user_price_list = new ArrayList<>();
    public static boolean redeemPoints = false;
    public static String selectedStoreId = "0";
    public static String selectedStoreDetails = "";
    /**
     * Duplicates AppConfig's charge settings with different defaults: round-off is true here but
     * false in a fresh AppConfig, and the GST strings are "0" here but "" there. The two only
     * agree once something copies one into the other.
     */
    public static boolean roundOff = true;
    public static double freight = 0.0;
    public static double insurance = 0.0;
    public static double packing = 0.0;
    public static String freight_gst = "0";
    public static String insurance_gst = "0";
    public static String packing_gst = "0";
    public static boolean pinterest_download = false;
    public static boolean pinterest_share = false;
    /**
     * Starts empty, matching the default a new AppConfig gives the same setting.
     */
    public static String APPOINTMENT_SYSTEM_URL = "";
    public static ArrayList<LocateUs> storeList = new ArrayList<>();
    /**
     * Each int key holds its own list of templates, and a key with no entry returns null rather
     * than an empty list.
     */
    public static SparseArray<ArrayList<Template>> templates = new SparseArray<>();
    public static ArrayList<String> imagepath = new ArrayList<>();
    public static ArrayList<String> selected_imagepath = new ArrayList<>();
    public static ArrayList<String> loading_imagepath = new ArrayList<>();
    public static ArrayList<String> loading_greetings_imagepath = new ArrayList<>();
    public static ArrayList<String> arrayImageToShow = new ArrayList<>();
    public static ArrayList<String> arrayImageToPrint = new ArrayList<>();
    public static boolean firstImagesaved = false;
    public static ArrayList<String> user_permissions_list = new ArrayList<>();
    /**
     * Permissions are keyed by int, while user_permissions_list holds strings, so the two are
     * looked up in different ways.
     */
    public static SparseArray<Permission> permissions_list = new SparseArray<>();
    public static ArrayList<Album> album_list = new ArrayList<>();
    //Print Text Variable
    public static String printTextHeader = "";
    public static String printText = "";
    public static String printTextFooter = "";
    public static String requestDate = "";
    /**
     * Default choices for the selected field, sort order, stock display and price label, used
     * until they are overwritten.
     */
    public static String selected = "Name";
    public static String sortBy = "new";
    public static String showStockIn = "qty";
    public static String PriceToShow = "Price";
    public static ArrayList<String> mFilterList = new ArrayList<>();
    /**
     * Values are boxed Integers, so get on a missing key returns null, and assigning that to an
     * int throws a NullPointerException.
     */
    public static SparseArray<Integer> mTableQuoteIds = new SparseArray<>();
    public static String updateOrderStatus = "";
    public static int filter_sellerId = 0;
    /**
     * Starts empty like the other catalogue lists and is never reassigned here.
     */
    public static ArrayList<String> foodTypeList = new ArrayList<>();


}

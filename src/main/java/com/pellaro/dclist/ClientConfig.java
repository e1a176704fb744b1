/*
 * Holds one client's settings as public static fields: branding and contact text, server
 * hostnames, size and style labels, and a long set of boolean switches that turn screens, form
 * fields and their checks on or off. Nothing here computes anything after loading; other code
 * reads the fields directly. Since most fields are not final, any code can reassign them at run
 * time and change behaviour app-wide. Static initializers run once, top to bottom, when the class
 * is first used, so derived strings capture the values of that moment, and the version string
 * needs the application context to be ready by then.
 */
package com.pellaro.dclist;

import android.widget.ImageView;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientConfig {

	// Size and style labels
	public static final String size3Eight = "42";
	/**
	 * These labels are static final compile-time constants, so their values are copied into the
	 * classes that use them, and changing one means rebuilding those classes too. The size3 set
	 * runs "28" to "42" in steps of two, and every value is two digits, so sorting them as text
	 * gives the same order as sorting them as numbers.
	 */
	public static final String size3Five = "36";
	public static final String size3Four = "34";
	public static final String size3One = "28";
	public static final String size3Seven = "40";
	public static final String size3Six = "38";
	public static final String size3Three = "32";
	public static final String size3Two = "30";
	/**
	 * sizeOne to sizeEight run S, M, L, XL, then 2XL to 5XL. Text order does not follow size order
	 * here ("2XL" sorts before "L"), so any ordering has to go by field sequence rather than by
	 * string comparison.
	 */
	public static final String sizeEight = "5XL";
	public static final String sizeFive = "2XL";
	public static final String sizeFour = "XL";
	public static final String sizeOne = "S";
	public static final String sizeSeven = "4XL";
	public static final String sizeSix = "3XL";
	public static final String sizeThree = "L";
	public static final String sizeTwo = "M";
	public static final String styleOne = "H/S";
	public static final String styleThree = "Size";
	public static final String styleTwo = "F/S";

	//Constants for ClientConfig APP
	public static String APP_HOSTNAME = "https://app.catalog.example/";
	/**
	 * Each hostname ends with a slash, so a relative path appended to it needs no leading slash of
	 * its own.
	 */
	public static String FILES_HOSTNAME = "https://files.catalog.example/";
	public static String REST_HOSTNAME = "https://services.catalog.example/";
	/**
	 * This is a hex colour held as text, not an int colour, so it has to be parsed before it can
	 * be applied to a view.
	 */
	public static String appThemeColor = "#000000";
	public static String merchantPath = "PHOTOGIFTSEXPRESS";
	public static String forcompanyName = "Photo Gifts Express";
	public static String forcity = "1/1, Sample Road, Sample City 000000 - INDIA.";
	public static String brandName = "Photo Gifts Express";
	/**
	 * The + concatenation is evaluated once, at class load, using brandName and forcity as
	 * declared above. Static fields initialize in textual order, so both must stay above this
	 * line. Reassigning brandName or forcity later does not update this string or companyAddress.
	 */
	public static String companyInfoForEula = "Mr. Alex Doe\n"+ brandName +"\n"+ forcity + "\nTime: Mon to Fri (12:00 to 18:00)";
	public static String companyAddress = "Address\n"+ forcity +"\n";
	public static String playStorePath = "market://details?id=com.pellaro.photogiftsexpress";
	/**
	 * The store link is written out in this text and not built from playStorePath. A change to the
	 * package id therefore has to be made in both places. brandName is captured at class load, as
	 * it is in the strings above.
	 */
	public static String shareData = "\n\nHi,\nNow order Instantly,\n\nCheck out the new order placement App of "+ brandName +"\nDownload now from Google Playstore on Android\n\nhttps://play.google.com/store/apps/details?id=com.pellaro.photogiftsexpress\n\t\t\n\npowered by Bizmate,\nA Product of PellaRo";
	public static String foremail = "info@shop-one.example";
	public static String forphone = "+91 9000000001";
	public static String folderName = "PhotoGiftsExpress";
	/**
	 * This runs during static initialization, so getAppContext() must already return a context the
	 * first time any ClientConfig field is touched. If it does not, class initialization fails and
	 * every field of this class becomes unusable.
	 */
	public static String currAppVersion = UILApplication.getAppContext().getString(R.string.client_current_app_version_photogift_express);
	/**
	 * The titles come in pairs: the IfDevilvered pair is for a delivered document and the
	 * IfNotDevilvered pair for the other case. Each pair gives a document title and a number
	 * caption.
	 */
	public static String docTitleIfDevilvered = "Tax Invoice";
	public static String docTitleIfNotDevilvered = "Estimate.";
	public static String docNumberTitleIfDevilvered = "Voucher No.";
	public static String docNumberTitleIfNotDevilvered = "Estimate No.";
	// sms sender
	public static String SMS_SENDER = "PLXSSQ";

	public static String TRACKER_ID = "UA-XXXXXXXX-X";
	/**
	 * This holds a colour resource id from R, not an ARGB value, so it must be resolved through
	 * the app resources before use.
	 */
	public static int indicatorColor = R.color.app_title_text;


	/**
	 * From here on the boolean switches are each set on their own. Nothing in this class links a
	 * show flag to its validate flag, so enabling validation for a hidden field is not prevented
	 * here.
	 */
	public static boolean hasDepartments = false;
	public static boolean allowReschedule = false;
	public static boolean calculateDeliveryCharge = false;
	public static boolean searchbyNameandModelno = false;
	public static boolean loginVerifyCode = false;
	public static boolean createDocument = false;
	public static boolean noUserRegistration = false;
	public static boolean createPDFOnDevice = false;
	public static boolean offlineDataOptions = true;
	public static boolean quoteDetailsDirectEntry = false;
	public static boolean quoteDetailsDialogOnly = false;
	public static boolean quoteDetailsQtyEditable = false;
	public static boolean showDeliveryCharges = false;
	public static boolean showDeliveryDateTime = false;
	public static boolean showPickUpLayout = false;
	public static boolean showPaymentLayout = false;
	public static boolean showExclusiveImage = false;
	public static boolean showHidePriceMenu = true;
	public static boolean showusername = true;
	public static boolean showusercompanyname = true;
	public static boolean showusermobile = true;
	public static boolean showuseremail = true;
	public static boolean showuseraddress = true;
	public static boolean showusercity = true;
	public static boolean showuserstate = true;
	public static boolean showusercountry = true;
	public static boolean showuserlandmark = true;
	public static boolean showuserloginemail = true;
	public static boolean showuserloginaddress = true;
	public static boolean showuserlogincity = true;
	public static boolean showuserloginstate = true;
	public static boolean showuserlogincountry = true;
	public static boolean showuserloginlandmark = true;
	public static boolean showuserloginlandline = false;
	public static boolean showuserloginContactNo = false;
	public static boolean showuserloginPreferedTransport = false;
	public static boolean showuservatcst = false;
	public static boolean showusergst = true;
	public static boolean showuseraadhar = false;
	public static boolean showvatcstone = false;
	public static boolean showvatcsttwo = false;
	public static boolean showvatcstthree = false;
	public static boolean showvatcstCheckboxLyt = false;
	public static boolean showusercomment = true;
	public static boolean showInstaCart = true;
	public static boolean showsaleType = false;
	public static boolean showItemChart = false;
	public static boolean showPAN = false;
	public static boolean validatePAN = false;
	public static boolean showEnquiryForm = false;
	public static boolean showAppointmentBooking = false;
	public static boolean showDeliveryTimeSlot = false;
	/**
	 * With these values the enquiry form shows every listed field. Only the customer name, mobile
	 * and product name are marked for validation.
	 */
	public static boolean showEnquiryFormCustName = true;
	public static boolean showEnquiryFormCmpName = true;
	public static boolean showEnquiryFormEmail = true;
	public static boolean showEnquiryFormMobile = true;
	public static boolean showEnquiryFormAddress = true;
	public static boolean showEnquiryFormAvlDate = true;
	public static boolean showEnquiryFormAvlTime = true;
	public static boolean showEnquiryFormReqDate = true;
	public static boolean showEnquiryFormReqTime = true;
	public static boolean showEnquiryFormRemarks = true;
	public static boolean showEnquiryFormAge = true;
	public static boolean showEnquiryFormProdName = true;
	public static boolean showEnquiryFormProdDesc = true;
	public static boolean showEnquiryFormPickUpLyt = true;
	public static boolean showEnquiryFormShowImageURL = true;
	public static boolean validateEnquiryFormCustName = true;
	public static boolean validateEnquiryFormCmpName = false;
	public static boolean validateEnquiryFormEmail = false;
	public static boolean validateEnquiryFormMobile = true;
	public static boolean validateEnquiryFormAddress = false;
	public static boolean validateEnquiryFormAvlDate = false;
	public static boolean validateEnquiryFormAvlTime = false;
	public static boolean validateEnquiryFormReqDate = false;
	public static boolean validateEnquiryFormReqTime = false;
	public static boolean validateEnquiryFormRemarks = false;
	public static boolean validateEnquiryFormAge = false;
	public static boolean validateEnquiryFormProdName = true;
	public static boolean validateEnquiryFormProdDesc = false;
	public static boolean validateEnquiryFormShowImageURL = false;
	/**
	 * The booking form shows every listed field except the image URL. Only the customer name and
	 * mobile are marked for validation; product name is not, unlike on the enquiry form.
	 */
	public static boolean showBookingFormCustName = true;
	public static boolean showBookingFormCmpName = true;
	public static boolean showBookingFormEmail = true;
	public static boolean showBookingFormMobile = true;
	public static boolean showBookingFormAddress = true;
	public static boolean showBookingFormAvlDate = true;
	public static boolean showBookingFormAvlTime = true;
	public static boolean showBookingFormReqDate = true;
	public static boolean showBookingFormReqTime = true;
	public static boolean showBookingFormRemarks = true;
	public static boolean showBookingFormAge = true;
	public static boolean showBookingFormProdName = true;
	public static boolean showBookingFormProdDesc = true;
	public static boolean showBookingFormShowImageURL = false;
	public static boolean validateBookingFormCustName = true;
	public static boolean validateBookingFormCmpName = false;
	public static boolean validateBookingFormEmail = false;
	public static boolean validateBookingFormMobile = true;
	public static boolean validateBookingFormAddress = false;
	public static boolean validateBookingFormAvlDate = false;
	public static boolean validateBookingFormAvlTime = false;
	public static boolean validateBookingFormReqDate = false;
	public static boolean validateBookingFormReqTime = false;
	public static boolean validateBookingFormRemarks = false;
	public static boolean validateBookingFormAge = false;
	public static boolean validateBookingFormProdName = false;
	public static boolean validateBookingFormProdDesc = false;
	public static boolean validateBookingFormShowImageURL = false;
	public static boolean validateTimeSlot = false;
	/**
	 * For the user profile, name, company name, mobile, email, address, city, state and country
	 * are validated, and landmark is not.
	 */
	public static boolean validateusername = true;
	public static boolean validateusercmpname = true;
	public static boolean validateusermobile = true;
	public static boolean validateuseremail = true;
	public static boolean validateuseraddress = true;
	public static boolean validateusercity = true;
	public static boolean validateuserstate = true;
	public static boolean validateusercountry = true;
	public static boolean validateuserlandmark = false;
	/**
	 * Every login-prefixed validate flag is false, even where the matching login show flag above
	 * is true. Those fields are displayed but not required.
	 */
	public static boolean validateuserloginemail = false;
	public static boolean validateuserloginaddress = false;
	public static boolean validateuserlogincity = false;
	public static boolean validateuserloginstate = false;
	public static boolean validateuserlogincountry = false;
	public static boolean validateuserloginlandmark = false;
	public static boolean validateuserloginContactNo = false;
	public static boolean validateuserloginlandline = false;
	public static boolean validateuserloginPreferedTransport = false;
	public static boolean validateCustomerSelection = false;
	public static boolean validateuservatcst = false;
	public static boolean validateusergst = false;
	public static boolean validateuseraadhar = false;
	public static boolean validateusercomment = false;
	public static boolean validateDeliveryTime = false;
	public static boolean customizedTime = false;
	public static String bookAppointmentText = "Book Appointment";
	public static double deliveryCharge = 0.0;
	public static double deliveryChargeLimit = 0.0;
	public static boolean isDepartmentUserSpecific = false;
	public static boolean clearCartOnDepartmentChange = false;
	public static boolean createQuoteStockRequest = false;
	/**
	 * This is 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. The product is computed in int
	 * arithmetic, which is safe because it stays below the int maximum of about 2.147 billion, and
	 * it is then widened to long.
	 */
	public static long customMinTime = 24 * 60 * 60 * 1000; // In milliseconds

	public static String aboutTextClient = "";
	public static boolean hideDC = false;
	public static boolean showFloorSelection = false;
	public static boolean validateFloorSelection = false;
	public static boolean showLiftMessage = false;
	public static boolean calculateFloorPricing = false;
	/**
	 * This is an int amount per floor. With calculateFloorPricing false, the value is only a
	 * setting here.
	 */
	public static int perFloorCharge = 0;
	public static boolean showLiftCheck = false;
	public static boolean showPromoCode = false;
	public static boolean showCostingLayout = true;
	public static boolean customQtySelector = false;
	public static boolean multisignIn = false;

	public static String facebook = "https://www.facebook.com/sampleshop";
	public static String twitter = "";
	public static String gplus = "";
	public static String pinterest = "";
	public static String youtube = "";
	public static String web = "http://shop-two.example/";
	public static String email = "info@shop-two.example";
	public static String call = "+910000000002";
	public static String whatsapp = "+919000000003";
	public static String linkedin = "";
	public static String skype = "";


	/**
	 * The trailing {} makes an empty anonymous HashMap subclass. It behaves as a plain HashMap and
	 * starts with no entries, so any lookup returns null until code puts a value.
	 */
	public static HashMap<String, Integer> requiredMinQty = new HashMap<String, Integer>() {};
	/**
	 * CENTER_CROP scales the image to fill the view on both axes and crops whatever overflows,
	 * keeping the aspect ratio.
	 */
	public static ImageView.ScaleType homeImageScaleType = ImageView.ScaleType.CENTER_CROP;
	public static boolean sortSimilarProducts = false;

	public static boolean showuserrefmobile = true;
	public static boolean validateuserrefmobile = true;
	public static boolean createQuoteSampleRequest = false;
	public static boolean showQuoteTypeSelection = false;
	public static boolean isAppSellerBased = false;
	public static double additionalCharges = 0;
	public static String styleTitle = "Type";
	public static boolean titleNote = false;
	/**
	 * The text carries a literal %charges% token. It is shown as written unless code replaces that
	 * token before display.
	 */
	public static String liftWarningMsg = "Please Note : In case the lift is not available/working, additional Rs %charges% will be charged on delivery per floor";
	public static boolean withTermsOfUse = false;
	public static boolean withFAQ = false;
	public static boolean hideSellerInfo = false;
	public static boolean canSeeSubUserOrders = true;
	public static boolean applyTax = false;
	public static boolean withPincode = false;
	public static String payUKey = "";
	public static String payUSalt = "";
	public static String referText = "Refer your friends to Earn Benefits Now, Get a Promo Code when your Friend / Family Member enters your Mobile Number when they get registered";
	public static String referShareText = "Enter my Mobile Number in referral Number while sign up and Earn Benefits";
	public static boolean referAndEarn = false;
	public static boolean hasBlogs = false;
	public static boolean hasStamps = false;
	public static boolean showPinterestView = false;


	public static String APP_ID = "";
	public static String APP_KEY = "";
	public static String packageName = "";
	public static boolean showWaiter = false;
	public static boolean hasRestorent = false;
	public static boolean askLicencekey = false;
	public static boolean dayBook = false;
	public static boolean showGridImage = true;
	public static boolean showItemcode = true;
	public static boolean showBrand = false;
	public static boolean showUserRole = false;
	public static boolean enablestockModule = false;
	public static boolean showPriceWithoutLogin = true;
	public static boolean showHotline = false;
	public static boolean showSearchSizes = false;
	public static boolean showuserpincode = true;
	public static boolean validateuserpincode = false;
	public static boolean showCategoryDefaultOrder = false;
	public static boolean showSilverRate = false;
	public static boolean showOrderName = false;
	public static boolean validateOrderName = false;
	public static boolean showVoucherNo = false;
	public static boolean validateVoucherNo = false;

	public static int filter_category_id = 0;
	/**
	 * These lists use double-brace initialization: each is an anonymous ArrayList subclass whose
	 * instance initializer adds entries, in order, when the class loads. They remain mutable, so
	 * indices follow the add order only until someone changes the list.
	 */
	public static ArrayList<String> categories_hide = new ArrayList<String>() {{
		add("");
	}};
	public static ArrayList<String> searchby = new ArrayList<String>() {{
		add("Name");
		add("Model No");
	}};
	public static ArrayList<String> sortBy = new ArrayList<String>() {{
		add("New Arrivals");
		add("Ascending");
		add("Descending");
	}};
	public static ArrayList<String> deliveryType = new ArrayList<String>() {{
		add("Pickup");
		add("Courier");
	}};
	/**
	 * Index 0 holds the "Please Select" prompt, so real slots start at index 1. There are four
	 * three-hour slots running from 9 AM to 9 PM.
	 */
	public static ArrayList<String> timeSlot = new ArrayList<String>() {{
		add("Please Select");
		add("09 AM - 12 PM");
		add("12 PM - 03 PM");
		add("03 PM - 06 PM");
		add("06 PM - 09 PM");
	}};
	/**
	 * There are fourteen half-hour slots from 10:00 AM to 6:00 PM after the prompt at index 0,
	 * fifteen entries in all. No slot covers 1:00 to 2:00 PM, so the list jumps straight from
	 * 12:30–1:00 PM to 2:00–2:30 PM.
	 */
	public static ArrayList<String> customTimeSlot = new ArrayList<String>() {{
		add("Please Select");
		add("10:00 AM - 10:30 AM");
		add("10:30 AM - 11:00 AM");
		add("11:00 AM - 11:30 AM");
		add("11:30 AM - 12:00 PM");
		add("12:00 PM - 12:30 PM");
		add("12:30 PM - 01:00 PM");
		add("02:00 PM - 02:30 PM");
		add("02:30 PM - 03:00 PM");
		add("03:00 PM - 03:30 PM");
		add("03:30 PM - 04:00 PM");
		add("04:00 PM - 04:30 PM");
		add("04:30 PM - 05:00 PM");
		add("05:00 PM - 05:30 PM");
		add("05:30 PM - 06:00 PM");
	}};
	/**
	 * Cash On Delivery is the only entry, so a picker built from this list offers a single choice.
	 */
	public static ArrayList<String> paymentMode = new ArrayList<String>() {{
		add("Cash On Delivery");
	}};
	/**
	 * "All" sits at index 0 ahead of five status labels, six entries in all.
	 */
	public static ArrayList<String> filterOrder = new ArrayList<String>() {
		{
			add("All");
			add("New Order");
			add("Waiting for payment");
			add("Dispatch");
			add("Cancelled");
			add("Partial order");
		}
	};
	/**
	 * This is a JSON object of eight boolean switches held as text, so it has to be parsed before
	 * any switch can be read. The keys mix camelCase and snake_case, so readers must use the exact
	 * spellings shown.
	 */
	public static String appFeatures = "{\"showChangeView\":true,\"showChangeProductView\":true,\"showDirectQtyLayout\":false,\"showCourier\":true,\"show_product_quick_cart\":true,\"promoAutoApply\":true,\"show_plus_tax\":false,\"show_size_color_bottom_lyt\":false}";
	public static String developerName = "PELLARO";
	public static String developerAddress = "PellaRo Software Solutions Private Limited a company incorporated under the Companies Act, 2013  with its registered office at\nNo 1, Sample Floor,\nSample Area, Example Street,\nSample City \u2013 000 000\nSample State, India\n";
	public static String privacy_policy_officer_name = "Mr. Sam Roe";
	public static String privacy_policy_details = "\nPhone: +91- 9000000004\nEmail: info@developer.example\nTime: Mon to Fri (12:00 to 18:00)\n";
	public static String weblink = "";

	/**
	 * These are separate from the login-prefixed transport flags above. Both pairs are false here.
	 */
	public static boolean showuserPreferedTransport = false;
	public static boolean validateuserPreferedTransport = false;

}

package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.Xml;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.OrderUpdateResponse;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.QuoteDetailsRequestRest;
import com.pellaro.dclist.QuoteRequestClientRest;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.HttpConnector;
import com.milalor.util.MarshalDouble;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlSerializer;

public class WebServices{
	/**
	 * Also used as the prefix of the SOAP action in the call below.
	 */
	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
	private DatabaseHelper dbHelper;

	/**
	 * Builds the quote request from the cart and submits it either to the REST endpoint
	 * (existing table order) or the SOAP service, or stores it locally when offline.
	 * Returns the quote id, 1 when stored locally, or -1 on failure.
	 */
	private int createQuoteRequestMain(List<ItemRow> itemData,SparseArray<OrderedCart> orderedCart, double aDCharges, int aSellerId) {
		int currQ =-1;//otherwise zero would be default if query returns nothing.
		// Null itemData returns -1 without touching any shared state.
		if(null!=itemData) {
			// A null cart map falls back to the shared global cart.
			if(null==orderedCart) {
				orderedCart=AppProperty.orderedCart;
			}
			// Reset on every call so that socketException reflects only this submission.
			AppProperty.socketException=false;

			String webMethName = "createQuotationRequest";
			if(ClientConfig.createQuoteStockRequest){
				webMethName="createQuotationRequestForStock";
			}
			// This is checked after the stock flag, so when both flags are set the sample method
			// wins.
			if(ClientConfig.createQuoteSampleRequest) {
				webMethName = "createQuotationRequestForSample";
			}
			SoapObject request = new SoapObject(NAMESPACE, webMethName);
			SoapObject rootNode1 = new SoapObject(null, "quoteData");

			rootNode1.addProperty("clientGCMKey", AppProperty.gcmkey);
			rootNode1.addProperty("merchantId", 1);
			rootNode1.addProperty("requestorCompany", AppProperty.buyercompanyName);
			rootNode1.addProperty("requestorName", AppProperty.buyerName);
			rootNode1.addProperty("requestorEmail", AppProperty.buyeremail);
			rootNode1.addProperty("requestorPhone", AppProperty.buyerphone);
			rootNode1.addProperty("requestorCity", AppProperty.buyercity);
			rootNode1.addProperty("requestorState", AppProperty.buyerState);
			rootNode1.addProperty("requestorCountry", AppProperty.buyerCountry);
			rootNode1.addProperty("requestorLandmark", AppProperty.buyerLandmark);
			rootNode1.addProperty("requestorTIN", AppProperty.buyerpan);
			rootNode1.addProperty("requestorVAT", AppProperty.buyervat);
			rootNode1.addProperty("requestorCST", AppProperty.vatcstper);
			rootNode1.addProperty("requestorGSTNo", AppProperty.buyerGst);
			rootNode1.addProperty("requestorAddress", AppProperty.buyerAddress);
			rootNode1.addProperty("preferredTransport", AppProperty.buyerTransportType);

			QuoteRequestClientRest mQuoteRequestClientRest = new QuoteRequestClientRest();

			mQuoteRequestClientRest.setClientGCMKey(AppProperty.gcmkey);
			mQuoteRequestClientRest.setMerchantId(1);
			mQuoteRequestClientRest.setRequestorCompany(AppProperty.buyercompanyName);
			mQuoteRequestClientRest.setRequestorName(AppProperty.buyerName);
			mQuoteRequestClientRest.setRequestorEmail(AppProperty.buyeremail);
			mQuoteRequestClientRest.setRequestorPhone(AppProperty.buyerphone);
			mQuoteRequestClientRest.setRequestorCity(AppProperty.buyercity);
			mQuoteRequestClientRest.setRequestorState(AppProperty.buyerState);
			mQuoteRequestClientRest.setRequestorCountry(AppProperty.buyerCountry);
			mQuoteRequestClientRest.setRequestorLandmark(AppProperty.buyerLandmark);
			mQuoteRequestClientRest.setRequestorTIN(AppProperty.buyerpan);
			mQuoteRequestClientRest.setRequestorVAT(AppProperty.buyervat);
			mQuoteRequestClientRest.setRequestorCST(AppProperty.vatcstper);
			mQuoteRequestClientRest.setRequestorGSTNo(AppProperty.buyerGst);
			mQuoteRequestClientRest.setRequestorAddress(AppProperty.buyerAddress);
			mQuoteRequestClientRest.setPreferredTransport(AppProperty.buyerTransportType);

			if (ClientConfig.hasRestorent) {
				mQuoteRequestClientRest.setTableId(AppProperty.selectedTable);
			}
			if (ClientConfig.hasRestorent) {
				rootNode1.addProperty("tableId", Integer.valueOf(AppProperty.selectedTable));
			}

			String remarks = AppProperty.buyerComment;

			rootNode1.addProperty("requestorRemarks", remarks);
			rootNode1.addProperty("landmark", AppProperty.buyerLandmark);
			rootNode1.addProperty("paymentType", AppProperty.buyerPaymentType);
			rootNode1.addProperty("preferredDeliveryTime", AppProperty.buyerPreferredDeliveryTimeLong);
			rootNode1.addProperty("source", "Android");
			rootNode1.addProperty("additionalData", AppProperty.volumetricWeight);
			rootNode1.addProperty("redeemPoints", AppProperty.redeemPoints);
			rootNode1.addProperty("branchAddress", AppProperty.selectedStoreDetails);



			mQuoteRequestClientRest.setRequestorRemarks(remarks);
			mQuoteRequestClientRest.setRequestorRemarks(AppProperty.buyerComment);
			mQuoteRequestClientRest.setLandmark(AppProperty.buyerLandmark);
			mQuoteRequestClientRest.setPaymentType(AppProperty.buyerPaymentType);
			mQuoteRequestClientRest.setPreferredDeliveryTime(AppProperty.buyerPreferredDeliveryTimeLong);
			mQuoteRequestClientRest.setSource("Android");
			mQuoteRequestClientRest.setAdditionalData(AppProperty.volumetricWeight);
			mQuoteRequestClientRest.setRedeemPoints(AppProperty.redeemPoints);
			mQuoteRequestClientRest.setBranchAddress(AppProperty.selectedStoreDetails);



			// SOAP omits sellerId unless it is positive, while the REST object always gets the
			// value.
			if (aSellerId > 0) rootNode1.addProperty("sellerId", aSellerId);

			int storeId = 0;
			// A selected store id that is not numeric, including null, leaves storeId at 0.
			try {
				storeId = Integer.parseInt(AppProperty.selectedStoreId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			mQuoteRequestClientRest.setSellerId(aSellerId);
			mQuoteRequestClientRest.setStoreId(storeId);

			rootNode1.addProperty("storeId", storeId);

			//  For listing page preferred delivery time is  default "Please Select" which needs to be not displayed.
			if(AppProperty.buyerPreferredDeliveryTime.equals("Please Select"))
				AppProperty.buyerPreferredDeliveryTime = "";

			// For this application type the order carries the silver rate and is sent with status
			// "Delivered".
			if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
				rootNode1.addProperty("silverRate", Double.valueOf(AppProperty.silver_rate));
				rootNode1.addProperty("status", "Delivered");
			}else{
				// The chosen instant status is sent both as status and as voucherType.
				if (UILApplication.getAppFeatures().isShow_instant_order_status() && AppProperty.selected_order_status != null && !AppProperty.selected_order_status.isEmpty()) {
					rootNode1.addProperty("status", AppProperty.selected_order_status);
					rootNode1.addProperty("voucherType", AppProperty.selected_order_status);
				} 

				if (UILApplication.getAppFeatures().getShow_order_type()) {
					// For this merchant path, status is "Sales Order" and voucherType is "Order
					// Form". It becomes "Enquiry" when the "selected_enquiry" preference is
					// nonzero.
					if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
						String orderType = "Order Form";
						rootNode1.addProperty("status", "Sales Order");
						if (PreferenceManager.getIntPreference(UILApplication.getAppContext(),
								"selected_enquiry") != 0) {
							orderType = "Enquiry";
						}
						rootNode1.addProperty("voucherType", orderType);
					}
				}
			}

			rootNode1.addProperty("preferredDeliveryTimeToDisplay", AppProperty.buyerPreferredDeliveryTime);
			rootNode1.addProperty("orderType", AppProperty.buyerOrderType);
			rootNode1.addProperty("deliveryDate", 0);
			rootNode1.addProperty("modeOfTransport", "");
			rootNode1.addProperty("promo", UserDetailsFragment.promoCode);

			// Only offline orders carry the promo discount and a client-side request date.
			if (AppProperty.loginStatus.equalsIgnoreCase("Offline")) {
				rootNode1.addProperty("promoDiscount",AppProperty.promoDiscount);
				rootNode1.addProperty("requestDate", Util.getDateTime());
			}
			rootNode1.addProperty("additionalCharges",aDCharges);
			rootNode1.addProperty("courierId",Integer.valueOf(AppProperty.buyerCourierId));

			int pincode = 0;
			// A blank or "N/A" pincode is sent as 0; " 400001 " is trimmed and sent as 400001. If
			// parsing fails, the SOAP node gets no pincode at all, while REST still gets 0.
			try {
				if (!AppProperty.buyerpincode.trim().isEmpty()
						&& !AppProperty.buyerpincode.equalsIgnoreCase("N/A"))
					pincode = Integer.parseInt(AppProperty.buyerpincode.trim());
				
				rootNode1.addProperty("pincode", pincode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			rootNode1.addProperty("orderName", AppProperty.buyerOrderName);
			rootNode1.addProperty("orderNo", AppProperty.buyerVoucherNo);
			rootNode1.addProperty("referenceNo", AppProperty.orderReferenceNo);

			mQuoteRequestClientRest.setPreferredDeliveryTimeToDisplay(AppProperty.buyerPreferredDeliveryTime);
			mQuoteRequestClientRest.setOrderType(AppProperty.buyerOrderType);
			mQuoteRequestClientRest.setModeOfTransport("");
			mQuoteRequestClientRest.setPromo(UserDetailsFragment.promoCode);
			mQuoteRequestClientRest.setAdditionalCharges(aDCharges);
			mQuoteRequestClientRest.setCourierId(AppProperty.buyerCourierId);
			mQuoteRequestClientRest.setPincode(pincode);
			mQuoteRequestClientRest.setOrderName(AppProperty.buyerOrderName);
			mQuoteRequestClientRest.setOrderNo(AppProperty.buyerVoucherNo);
			mQuoteRequestClientRest.setReferenceNo(AppProperty.orderReferenceNo);

			// Coordinates are sent only when location is required and a fix exists. Any error
			// leaves both latitude and longitude unset.
			if (AppProperty.locationRequired) {
				try {
					if (UserDetailsFragment.mLocation != null) {
						rootNode1.addProperty("latitude", String.valueOf(UserDetailsFragment.mLocation.getLatitude()));
						rootNode1.addProperty("longitude", String.valueOf(UserDetailsFragment.mLocation.getLongitude()));
						mQuoteRequestClientRest.setLatitude(String.valueOf(UserDetailsFragment.mLocation.getLatitude()));
						mQuoteRequestClientRest.setLongitude(String.valueOf(UserDetailsFragment.mLocation.getLongitude()));
					}
				} catch (Exception e) {
				}
			}

			// && binds tighter than ||, so this reads (neither sales executive nor Agent) || buyer
			// is the seller. In that case the order is for the buyer's own account: salesPersonId
			// 0 and the buyer as registeredClientId.
			if (AppProperty.sellerId > 0) {
				if (!AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive)) &&
						!AppProperty.buyerRole.equalsIgnoreCase("Agent")
						|| AppProperty.buyerUserID == AppProperty.sellerId) {
					try {
						rootNode1.addProperty("salesPersonId", 0);
						rootNode1.addProperty("registeredClientId", AppProperty.buyerUserID);
						mQuoteRequestClientRest.setRegisteredClientId(AppProperty.buyerUserID);
						mQuoteRequestClientRest.setSalesPersonId(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					String userIdValue = "salesPersonId";
					if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive))) {
						mQuoteRequestClientRest.setSalesPersonId(AppProperty.buyerUserID);
					} else if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.agent))) {
						userIdValue = "agentId";
						mQuoteRequestClientRest.setAgentId(AppProperty.buyerUserID);
					}
					rootNode1.addProperty(userIdValue, AppProperty.buyerUserID);
					rootNode1.addProperty("registeredClientId", AppProperty.sellerId);
					mQuoteRequestClientRest.setRegisteredClientId(AppProperty.sellerId);
				}
			} else {
				// Without a selected seller, the buyer is always the registered client, and a
				// sales executive is also named as salesPersonId.
				if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive))) {
					rootNode1.addProperty("salesPersonId", AppProperty.buyerUserID);
					mQuoteRequestClientRest.setSalesPersonId(AppProperty.buyerUserID);
				}
				try {
					rootNode1.addProperty("registeredClientId", AppProperty.buyerUserID);
					mQuoteRequestClientRest.setRegisteredClientId(AppProperty.buyerUserID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			rootNode1.addProperty("shippingAddress",AppProperty.selectedshippingAddress);
			mQuoteRequestClientRest.setShippingAddress(AppProperty.selectedshippingAddress);

			ArrayList<QuoteDetailsRequestRest> mQuoteDetailsRequestRestsList = new ArrayList<QuoteDetailsRequestRest>();

			Cart cartDetails;			
			SoapObject rootNode2 ;
			File imageFile;
			for(int i=0;i<itemData.size();i++) {
				// Every item in itemData must have an entry in orderedCart under its item id;
				// SparseArray.get gives null for a missing key and this call would then fail.
				List<Cart> cartList = orderedCart.get(itemData.get(i).getItemId()).getCarts();
				for (Cart aCartList : cartList) {
					cartDetails = aCartList;
					// Null carts and null or empty quantities are skipped. A quantity that is not
					// an integer throws out of this method, because this loop is outside any try
					// block.
					if (cartDetails != null && cartDetails.getCartQty() != null && !cartDetails.getCartQty().equals("")) {
						int qty = Integer.valueOf(cartDetails.getCartQty());
						String imageList = "",imageListType = "",imageParams="";
						// Lines with zero or negative quantity are left out of both the SOAP and
						// the REST payload.
						if (qty > 0) {
							QuoteDetailsRequestRest mQuoteDetailsRequestRest = new QuoteDetailsRequestRest();

							rootNode2 = new SoapObject(null, "quoteDetails");

							rootNode2.addProperty("catId", Integer.valueOf(cartDetails.getCartCatId()));
							rootNode2.addProperty("pdId", Integer.valueOf(cartDetails.getCartDataId()));
							rootNode2.addProperty("productId", itemData.get(i).getItemId());
							rootNode2.addProperty("quantity", Integer.valueOf(cartDetails.getCartQty()));
							// The discount is always 1; the cart's discount is passed as text in
							// discountStr.
							rootNode2.addProperty("discount", 1);
							rootNode2.addProperty("discountStr", cartDetails.getDiscount());
							rootNode2.addProperty("price1", Double.valueOf(cartDetails.getCartPrice1()));
							rootNode2.addProperty("price2", Double.valueOf(cartDetails.getCartPrice2()));
							rootNode2.addProperty("price3", Double.valueOf(cartDetails.getCartPrice3()));
							rootNode2.addProperty("price4", Double.valueOf(cartDetails.getCartPrice4()));
							rootNode2.addProperty("price5", Double.valueOf(cartDetails.getCartPrice5()));
							rootNode2.addProperty("price6", Double.valueOf(cartDetails.getCartPrice6()));
							rootNode2.addProperty("price7", Double.valueOf(cartDetails.getCartPrice7()));
							rootNode2.addProperty("price", Double.parseDouble(cartDetails.getCartPrice1()));
							rootNode2.addProperty("sizeUnit", cartDetails.getCartSizeUnit());
							rootNode2.addProperty("sizeUnitValue", cartDetails.getCartSizeUnitValue());
							rootNode2.addProperty("color", cartDetails.getCartColor());
							rootNode2.addProperty("sellerId", Integer.valueOf(cartDetails.getSellerId()));
							rootNode2.addProperty("GST", itemData.get(i).getGST());
							rootNode2.addProperty("productOptions", itemData.get(i).getFoodType());

							mQuoteDetailsRequestRest.setProductOptions(itemData.get(i).getFoodType());
							mQuoteDetailsRequestRest.setCatId(cartDetails.getCartCatId());
							mQuoteDetailsRequestRest.setPdId(cartDetails.getCartDataId());
							mQuoteDetailsRequestRest.setProductId(itemData.get(i).getItemId());

							mQuoteDetailsRequestRest.setQuantity(Integer.valueOf(cartDetails.getCartQty()));
							mQuoteDetailsRequestRest.setDiscount(1.0);
							mQuoteDetailsRequestRest.setDiscountStr(cartDetails.getDiscount());
							mQuoteDetailsRequestRest.setPrice(Double.valueOf(cartDetails.getCartPrice1()));
							mQuoteDetailsRequestRest.setPrice1(Double.valueOf(cartDetails.getCartPrice1()));
							mQuoteDetailsRequestRest.setPrice2(Double.valueOf(cartDetails.getCartPrice2()));
							mQuoteDetailsRequestRest.setPrice3(Double.valueOf(cartDetails.getCartPrice3()));
							mQuoteDetailsRequestRest.setPrice4(Double.valueOf(cartDetails.getCartPrice4()));
							mQuoteDetailsRequestRest.setPrice5(Double.valueOf(cartDetails.getCartPrice5()));
							mQuoteDetailsRequestRest.setPrice6(Double.valueOf(cartDetails.getCartPrice6()));
							mQuoteDetailsRequestRest.setPrice7(Double.valueOf(cartDetails.getCartPrice7()));

							mQuoteDetailsRequestRest.setGST(itemData.get(i).getGST());
							mQuoteDetailsRequestRest.setSellerId(cartDetails.getSellerId());

							mQuoteDetailsRequestRest.setSizeUnit(cartDetails.getCartSizeUnit());
							mQuoteDetailsRequestRest.setSizeUnitValue(cartDetails.getCartSizeUnitValue());
							mQuoteDetailsRequestRest.setColor(cartDetails.getCartColor());

							// For this application type, quantity and grossQty come from pieces
							// when the stock type is pieces, otherwise from net weight. For
							// example, pieces "12" gives a quantity of 12.0.
							if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
								rootNode2.addProperty("price", Double.parseDouble(cartDetails.getCartPrice1()));
								rootNode2.addProperty("netWeight", Double.valueOf(cartDetails.getNetWeight()));
								rootNode2.addProperty("grossStock", Double.valueOf(cartDetails.getGrossWeight()));
								rootNode2.addProperty("pieces", Double.valueOf(cartDetails.getPieces()));
								if (cartDetails.getStockType().equalsIgnoreCase(UILApplication.getAppContext()
										.getString(R.string.pieces))) {
									rootNode2.addProperty("quantity", Double.valueOf(cartDetails.getPieces()));
									rootNode2.addProperty("grossQty", Double.valueOf(cartDetails.getPieces()));
								} else {
									rootNode2.addProperty("quantity", Double.valueOf(cartDetails.getNetWeight()));
									rootNode2.addProperty("grossQty", Double.valueOf(cartDetails.getNetWeight()));
								}
								rootNode2.addProperty("stockType", cartDetails.getStockType());
							} else {
								// For other application types, grossQty repeats the cart quantity
								// as a double.
								rootNode2.addProperty("grossQty", Double.parseDouble(cartDetails.getCartQty()));
							}

							// Each existing file adds one entry to three comma-separated lists
							// that must stay parallel: imageList, imageListType and imageParams.
							// Files that do not exist are skipped. Order is preview images, then
							// original images, then print images. dpi, height and width stay 0, so
							// two images give imageParams "0|0|0,0|0|0".
							if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
								int height = 0,width = 0,dpi = 0;
								if (cartDetails.getImageToShow() != null	&& cartDetails.getImageToShow().size()>0) {
									for (int j = 0; j < cartDetails.getImageToShow().size(); j++) {
										imageFile = new File(cartDetails.getImageToShow().get(j));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "previewImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",previewImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											}
										}
									}
								}

								if (cartDetails.getUserSelectedImage() != null
										&& cartDetails.getUserSelectedImage().size()>0) {
									for (int k = 0; k < cartDetails.getUserSelectedImage().size(); k++) {
										imageFile = new File(cartDetails
												.getUserSelectedImage().get(k));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												if(imageFile.exists()) {
												}
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "originalImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",originalImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											}
										}
									}
								}
								// print images send width before height
								if (cartDetails.getImageToPrint() != null
										&& cartDetails.getImageToPrint().size()>0) {
									for (int l = 0; l < cartDetails.getImageToPrint().size(); l++) {
										imageFile = new File(cartDetails
												.getImageToPrint().get(l));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "imageToPrint";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + width + "|" + height;
												else
													imageParams = imageParams + "," + dpi + "|" + width + "|" + height;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",imageToPrint";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + width + "|" + height;
												else
													imageParams = imageParams + "," + dpi + "|" + width + "|" + height;
											}
										}
									}
								}
								// Image data is sent only in the SOAP node; the REST detail
								// objects carry no image fields.
								rootNode2.addProperty("imageList", imageList);
								rootNode2.addProperty("imageListType", imageListType);
								rootNode2.addProperty("imageParams", imageParams);
							}
							// The REST list and the SOAP node get exactly one entry per accepted
							// line, so the two payloads describe the same lines.
							mQuoteDetailsRequestRestsList.add(mQuoteDetailsRequestRest);
							rootNode1.addSoapObject(rootNode2);
						}
					}
				}
			}
			request.addSoapObject(rootNode1);
			mQuoteRequestClientRest.setQuoteDetails(mQuoteDetailsRequestRestsList);

			String url = "";
			Map<String,Object> params = new HashMap<>();

			// The REST path is used only for restaurant clients whose selected table already has a
			// nonzero quote id, and it adds these lines to that existing quote. Any other case
			// goes through SOAP.
			if(ClientConfig.hasRestorent && AppProperty.mTableQuoteIds.get(AppProperty.selectedTable) != null  && AppProperty.mTableQuoteIds.get(AppProperty.selectedTable) != 0 ){
				url = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/" + "AddProductsToExistingOrder";
				params.put("orderdata", new Gson().toJson(mQuoteRequestClientRest));
				params.put("quoteId", AppProperty.mTableQuoteIds.get(AppProperty.selectedTable));

				try {
					String res = new HttpConnector().sendPost(url, params);
					OrderUpdateResponse response = new Gson().fromJson(res,OrderUpdateResponse.class);
					currQ = Integer.parseInt(response.getQuoteId());
					// The table selection is cleared only after the existing order has been
					// updated.
					AppProperty.selectedTable = 0;
					return currQ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Registering MarshalDouble lets the envelope serialize the double-valued
				// properties added above.
				MarshalDouble md = new MarshalDouble();
				md.register(envelope);
				HttpTransportSE androidHTTPTransport = new HttpTransportSE(
						ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs?wsdl", 180000);
				try {
					// Offline or "save online" stores the serialized envelope locally instead of
					// calling the service. The "ordernum" counter in preferences numbers the
					// stored orders, e.g. 4 becomes 5 and the row is keyed "5".
					if(AppProperty.loginStatus.equals("offline") || AppProperty.hasClickedSaveOnline){
						// store the serialized request locally for later sync
						XmlSerializer aSerializer = Xml.newSerializer();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						try {
							aSerializer.setOutput(os, "UTF-8");
							envelope.write(aSerializer);
							aSerializer.flush();
						} catch (Exception e) {
							e.printStackTrace();
						}
						openDB();
						SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
						int orderNum = myPrefs.getInt("ordernum", 0);
						orderNum=orderNum+1;
						dbHelper.InsertOrderData(os.toString(),String.valueOf(orderNum));
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putInt("ordernum", orderNum);
						prefsEditor.apply();
						AppProperty.hasClickedSaveOnline=false;
						// 1 here means "stored locally", not a server quote id.
						currQ=1;
					}else {
						XmlSerializer aSerializer = Xml.newSerializer();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						try {
							aSerializer.setOutput(os, "UTF-8");
							envelope.write(aSerializer);
							aSerializer.flush();
							// The serialized XML is kept before the call, so it is available even
							// if the call below fails.
							AppProperty.dbXMLStringforOrder = os.toString();
						} catch (Exception e) {
							e.printStackTrace();
						}

						androidHTTPTransport.debug = true;
						androidHTTPTransport.call(NAMESPACE + webMethName, envelope, addAuthenticationHeader());
						// A SOAP fault returns -1 at once and skips both the resets after a
						// success and the cleanup at the end of this method.
						if(envelope.bodyIn instanceof SoapFault){
							String str=((SoapFault)envelope.bodyIn).faultstring;
							return -1;
						}
						SoapObject res = (SoapObject)envelope.bodyIn;
						DisplayDebugMessage.show("res is::"+res);
						// The "return" property of the response holds the new quote id as an
						// integer.
						currQ= Integer.parseInt(res.getProperty("return").toString());
						AppProperty.hasClickedSaveOnline=false;
					}
					// Per-order selections are cleared only after a successful or stored
					// submission.
					AppProperty.selected_order_status	= "";
					AppProperty.selectedTable = 0;
					return currQ;
				} catch(IOException e){
					AppProperty.socketException = true;
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This is reached only on failure. The save flag and the chosen shipping address are
			// cleared, and -1 is returned.
			AppProperty.hasClickedSaveOnline=false;
			AppProperty.selectedshippingAddress = "";
			currQ = -1;
		}
		return currQ;
	}
}

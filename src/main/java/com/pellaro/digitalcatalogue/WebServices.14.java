package com.pellaro.digitalcatalogue;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Parses SOAP results into the static product collections held in Constants and AppProperty. Each
 * call adds to those shared collections and never clears them.
 */
public class WebServices {

	/**
	 * Turns the product entries of a SOAP search result into Product objects and files
	 * those matching the product id, the barcode or the name into the product collections.
	 */
	public void addProductData(SoapObject resultSoap, String character, boolean isBarcode, String productID, int cid) {
		// A null resultSoap leaves every collection untouched. Children that are not SoapObjects
		// are skipped.
		DisplayDebugMessage.show("result is::" + resultSoap);
		ArrayList<Product> tempProducts = new ArrayList<Product>();
		HashMap<String, Product> tempProducts2 = new HashMap<String, Product>();

		if(resultSoap!=null){
			DisplayDebugMessage.show("result sop prop count ::"+resultSoap.getPropertyCount());
			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {

				ArrayList<String> images = new ArrayList<>();
				ArrayList<ProductData> productDatas = new ArrayList<ProductData>();

				if (resultSoap.getProperty(i) instanceof SoapObject) {

					SoapObject soapChild = (SoapObject) resultSoap.getProperty(i);
					Product prod = new Product();

					// productId is required. If it is missing or not a number, the method throws
					// and stops, while products filed for earlier entries stay in the shared
					// collections.
					prod.setProductId(Integer.parseInt(soapChild.getPropertyAsString("productId")));

					if (soapChild.hasProperty("categoryId"))
						prod.setCategoryId(Integer.parseInt(soapChild.getPropertyAsString("categoryId")));
					else
						prod.setCategoryId(0);


					int catId = prod.getCategoryId();



					// A cid of 9999 or any value up to 0 keeps the server's categoryId. Any other
					// positive cid replaces it, and catId follows, so the variants built below
					// carry that same category.
					if(cid !=9999) {
						if (cid > 0) {
							catId = cid;
							prod.setCategoryId(cid);
						}
					}

					if (soapChild.hasProperty("merchantId"))
						prod.setMerchantId(Integer.parseInt(soapChild.getPropertyAsString("merchantId")));
					else
						prod.setMerchantId(0);

					if (soapChild.hasProperty("category"))
						prod.setCategory(soapChild.getPropertyAsString("category"));
					else {
						prod.setCategory("");
					}

					// ksoap2 returns empty or nil elements as text containing "anyType", so every
					// field read this way is blanked afterwards.
					if (prod.getCategory().contains("anyType")) {
						prod.setCategory("");
					}

					if (soapChild.hasProperty("name"))
						prod.setName(soapChild.getPropertyAsString("name"));
					else
						prod.setName("");

					if (prod.getName().contains("anyType")) {
						prod.setName("");
					}

					try {
						if (soapChild.hasProperty("description"))
							prod.setDescription(Util.replaceNewLine(soapChild.getPropertyAsString("description")));
						else
							prod.setDescription("");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (prod.getDescription().contains("anyType")) {
						prod.setDescription("");
					}

					// For example, imageSource "a.jpg" becomes FILES_HOSTNAME + merchantPath +
					// "/a.jpg".
					if (soapChild.hasProperty("imageSource") && soapChild.getPropertyAsString("imageSource")!=null && !soapChild.getPropertyAsString("imageSource").equalsIgnoreCase("") 
							&& !soapChild.getPropertyAsString("imageSource").contains("anyType") ) {
						prod.setImageURL(ClientConfig.FILES_HOSTNAME
								+ ClientConfig.merchantPath + "/"
								+ soapChild.getPropertyAsString("imageSource"));
					} else {
						prod.setImageURL("");
					}

					if(prod.getImageURL().contains("anyType")){
						prod.setImageURL("");
					}
					// Scope falls back to "Public" rather than to an empty string.
					if (soapChild.hasProperty("productScope"))
						prod.setScope(soapChild.getPropertyAsString("productScope"));
					else
						prod.setScope("Public");

					if(prod.getScope().contains("anyType")){
						prod.setScope("Public");
					}

					if (soapChild.hasProperty("style"))
						prod.setStyle(soapChild.getPropertyAsString("style"));
					else
						prod.setStyle("");


					if (soapChild.hasProperty("GST"))
						prod.setGST(soapChild.getPropertyAsString("GST"));
					else
						prod.setGST("");

					if (prod.getGST().contains("anyType")) {
						prod.setGST("");
					}

					if (soapChild.hasProperty("HSNCode"))
						prod.setHSNCode(soapChild.getPropertyAsString("HSNCode"));
					else
						prod.setHSNCode("");

					if (prod.getHSNCode().contains("anyType")) {
						prod.setHSNCode("");
					}

					if (prod.getStyle().contains("anyType")) {
						prod.setStyle("");
					}

					if (soapChild.hasProperty("fabric"))
						prod.setFabric(soapChild.getPropertyAsString("fabric"));
					else
						prod.setFabric("");

					if(prod.getFabric().contains("anyType")){
						prod.setFabric("");
					}

					if (soapChild.hasProperty("displayStatus"))
						prod.setDisplayStatus(soapChild.getPropertyAsString("displayStatus"));
					else
						prod.setDisplayStatus("");

					if(prod.getDisplayStatus().contains("anyType")){
						prod.setDisplayStatus("");
					}


					if (soapChild.hasProperty("brand"))
						prod.setBrand(soapChild.getPropertyAsString("brand"));
					else
						prod.setBrand("");

					if (prod.getBrand().contains("anyType")) {
						prod.setBrand("");
					}

					if (prod.getBrand().contains("anyType")) {
						prod.setBrand("");
					}

					if (soapChild.hasProperty("taxType"))
						prod.setTaxType(soapChild.getPropertyAsString("taxType"));
					else
						prod.setTaxType("");

					if (prod.getTaxType().contains("anyType")) {
						prod.setTaxType("");
					}

					if (soapChild.hasProperty("packing"))
						prod.setPacking(soapChild.getPropertyAsString("packing"));
					else
						prod.setPacking("");

					if (prod.getPacking().contains("anyType")) {
						prod.setPacking("");
					}

					if (soapChild.hasProperty("saleType"))
						prod.setSaleType(soapChild.getPropertyAsString("saleType"));
					else
						prod.setSaleType("");

					if (prod.getSaleType().contains("anyType")) {
						prod.setSaleType("");
					}

					if (soapChild.hasProperty("supplierName"))
						prod.setSupplierName(soapChild.getPropertyAsString("supplierName"));
					else
						prod.setSupplierName("");

					if (prod.getSupplierName().contains("anyType")) {
						prod.setSupplierName("");
					}

					if (soapChild.hasProperty("supplierMobile"))
						prod.setSupplierMobile(soapChild.getPropertyAsString("supplierMobile"));
					else
						prod.setSupplierMobile("");

					if (prod.getSupplierMobile().contains("anyType")) {
						prod.setSupplierMobile("");
					}

					if (soapChild.hasProperty("supplierEmail"))
						prod.setSupplierEmail(soapChild.getPropertyAsString("supplierEmail"));
					else
						prod.setSupplierEmail("");

					if (prod.getSupplierEmail().contains("anyType")) {
						prod.setSupplierEmail("");
					}


					if (soapChild.hasProperty("itemCode")){
						prod.setItemCode(soapChild.getPropertyAsString("itemCode"));
						// The item code is kept only when the showItemcode feature is on.
						if(!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode))){
							prod.setItemCode("");
						}

					}
					else
						prod.setItemCode("");
					if (prod.getItemCode().contains("anyType")) {
						prod.setItemCode("");
					}

					if (soapChild.hasProperty("videoUrl"))
						prod.setVideoUrl(soapChild.getPropertyAsString("videoUrl"));
					else
						prod.setVideoUrl("");

					if (prod.getVideoUrl().contains("anyType")) {
						prod.setVideoUrl("");
					}

					if (soapChild.hasProperty("templates"))
						prod.setTemplates(soapChild.getPropertyAsString("templates"));
					else
						prod.setTemplates("");

					if (prod.getTemplates().contains("anyType")) {
						prod.setTemplates("");
					}

					if (soapChild.hasProperty("layouts"))
						prod.setLayouts(soapChild.getPropertyAsString("layouts"));
					else
						prod.setLayouts("");

					if (prod.getLayouts().contains("anyType")) {
						prod.setLayouts("");
					}

					if (soapChild.hasProperty("levels"))
						prod.setLevels(soapChild.getPropertyAsString("levels"));
					else
						prod.setLevels("");

					if (prod.getLevels().contains("anyType")) {
						prod.setLevels("");
					}

					if (soapChild.hasProperty("keywords"))
						prod.setKeywords(soapChild.getPropertyAsString("keywords"));
					else
						prod.setKeywords("");

					if (prod.getKeywords().contains("anyType")) {
						prod.setKeywords("");
					}

					// minQuantity, multiplexer, perRound and perRoundCharges keep the Product
					// defaults when absent. If they are present but not numeric, parsing throws
					// and stops the method.
					if(soapChild.hasProperty("minQuantity"))
						prod.setMinQuantity(Integer.parseInt(soapChild.getPropertyAsString("minQuantity")));

					if(soapChild.hasProperty("multiplexer"))
						prod.setMultiplexer(Integer.parseInt(soapChild.getPropertyAsString("multiplexer")));

					if (soapChild.hasProperty("additionalDetails")){
						// Only the exact text "anyType{}" is blanked here. Other empty forms pass
						// through.
						prod.setAdditionalDetails(soapChild.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}")?"":soapChild.getPropertyAsString("additionalDetails"));
					}
					else
						prod.setAdditionalDetails("");


					if(soapChild.hasProperty("perRound"))
						prod.setPerRound(Integer.parseInt(soapChild.getPropertyAsString("perRound")));

					if(soapChild.hasProperty("multiImageUrls")){
						prod.setMultiImageUrl(soapChild.getPropertyAsString("multiImageUrls"));
					}
					else
						prod.setMultiImageUrl("");

					if(soapChild.hasProperty("outOfStockTakeOrder"))
						prod.setOutOfStockTakeOrder(Boolean.parseBoolean((soapChild.getPropertyAsString("outOfStockTakeOrder"))));
					else
						prod.setOutOfStockTakeOrder(false);

					if(soapChild.hasProperty("showStockOnlyBelowWarning"))
						prod.setShowStockOnlyBelowWarning((Boolean.parseBoolean(soapChild.getPropertyAsString("showStockOnlyBelowWarning"))));
					else
						prod.setShowStockOnlyBelowWarning(false);

					if(soapChild.hasProperty("barcode"))
						prod.setBarcode(soapChild.getPropertyAsString("barcode"));
					else
						prod.setBarcode("");

					if (prod.getMultiImageUrl().contains("anyType")) {
						prod.setMultiImageUrl("");
					}

					if(soapChild.hasProperty("perRoundCharges"))
						prod.setPerRoundCharges(Integer.parseInt(soapChild.getPropertyAsString("perRoundCharges")));

					if (soapChild.hasProperty("attachment")){
						// An "anyType{}" value becomes "", and Gson returns null for empty input.
						// So the attachment can be null even when the property exists, while an
						// absent property gives a new Attachment.
						String str = soapChild.getPropertyAsString("attachment").equalsIgnoreCase("anyType{}")?"":soapChild.getPropertyAsString("attachment");
						Gson gson = new Gson();
						Attachment attach = gson.fromJson(str, Attachment.class);

						prod.setAttachment(attach);
					}
					else {
						Attachment attach = new Attachment();
						prod.setAttachment(attach);
					}

					// sellers , not mandatory
					if (soapChild.hasProperty("sellers") && !soapChild.getPropertyAsString("sellers").contains("anyType")) {
						String seller = soapChild.getPropertyAsString("sellers");
						try{
							try {
								prod.setSeller(Integer.parseInt(seller));
							}catch (NumberFormatException e){
								e.printStackTrace();
							}
							// Without sortSimilarProducts, the seller id survives only when seller
							// names are shown. Otherwise seller becomes 0 and the name becomes
							// empty.
							if(!ClientConfig.sortSimilarProducts) {
								if(UILApplication.getAppFeatures().isShow_seller_name()) {
									try {
										prod.setSeller(Integer.parseInt(seller));
										prod.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
										prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
								else{
									prod.setSeller(0);
									prod.setSellerName("");
								}
							}
							else {
								// sellersForProduct collects every seller id seen under one
								// product name. The first sighting creates the list, and later
								// sightings append to it.
								if (AppProperty.sellersForProduct.get(prod.getName()) == null) {
									try {
										prod.setSeller(Integer.parseInt(seller));
										if (AppProperty.sellers != null) {
											try {
												String nm ="";
												if(AppProperty.sellers.get(Integer.parseInt(seller)) !=null)
													nm = AppProperty.sellers.get(Integer.parseInt(seller)).getCustName();
												if(nm!=null){
													prod.setSellerName(nm);
												}
												prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										ArrayList<Integer> s = new ArrayList<Integer>();
										s.add(Integer.parseInt(seller));
										AppProperty.sellersForProduct.put(prod.getName(), s);
									}
									catch (Exception e){
										e.printStackTrace();
									}
								} else {
									try {
										prod.setSeller(Integer.parseInt(seller));
										try {
											String nm ="";
											if(AppProperty.sellers.get(Integer.parseInt(seller)) !=null)
												nm = AppProperty.sellers.get(Integer.parseInt(seller)).getCustName();
											if(nm!=null){
												prod.setSellerName(nm);
											}
										
										prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
										} catch (Exception e) {
											e.printStackTrace();
										}
										AppProperty.sellersForProduct.get(prod.getName()).add(Integer.parseInt(seller));
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					else{
						prod.setSeller(0);
						prod.setSellerName("");
					}


					// A non-null productID takes priority over barcode and name search. A
					// productID that does not parse becomes 0, so only a product with id 0
					// matches. With no productID, not a barcode search and an empty character,
					// nothing is filed anywhere.
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							Constants.searchProductsCategoryList.add(prod.getCategory());
						}
					}
					else if(isBarcode) {
						// Barcode and name are lower-cased but character is not. Only search text
						// without upper-case letters can match here and in the later filters.
						if (prod.getBarcode().toLowerCase().contains(character))
							Constants.searchProductsCategoryList.add(prod.getCategory());
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().equalsIgnoreCase(character))
							Constants.searchProductsCategoryList.add(prod.getCategory());
					}

					// If the product is already in orderedCart, its quantity comes from that cart.
					// After loadCartDataClicked, a quantity of "0" or "" is taken instead from the
					// matching QueryCartFragment row, and stays unchanged when no row matches.
					if (AppProperty.orderedCart.get(prod.getProductId()) != null) {
						if (AppProperty.loadCartDataClicked && (prod.getProductQty().equals("0") || prod.getProductQty().equals("")))
						{
							for (int z = 0; z < com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.size(); z++) {
								if (prod.getProductId() == com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.get(z).getItemId()) {
									prod.setProductQty(com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.get(z).getItemQty());
									break;
								}
							}
						} else {
							prod.setProductQty(AppProperty.orderedCart.get(prod.getProductId())
									.getCarts().get(0).getCartTotQty());
						}

					}

					else
						prod.setProductQty("0");

					// Sizes and colors are built as "| S | M |". When nothing is added the text
					// trims to "|" and is replaced by "".
					String sizes = "|";
					String colors = "|";
					// A price is appended only when its text is not already a substring of prices.
					String prices = "| ";
					String priceToShow="";
					ArrayList<String> arlSizes = new ArrayList<String>();
					ArrayList<String> arlColors= new ArrayList<String>();

					double max = 0d;
					double min = 0d;

					if (soapChild.hasProperty("productInfoList")) {
						try {
							PropertyInfo pi=new PropertyInfo();

							arlSizes.clear();
							arlColors.clear();
							// images starts with the main image URL, followed by one URL per
							// variant. It is stored only when at least one variant exists.
							images.add(prod.getImageURL());
							// Every property named productInfoList is one variant, so all
							// properties are scanned rather than read by name. An exception stops
							// the scan, and the variants read so far are kept.
							for (int j = 0; j < soapChild.getPropertyCount(); j++) {
								soapChild.getPropertyInfo(j, pi);
								if(pi.name.equalsIgnoreCase("productInfoList")){
									if ((pi.getValue() instanceof SoapObject)) {
										ProductData pData = addProdInfo((SoapObject)pi.getValue(), catId);
										productDatas.add(pData);
										images.add(pData.getImageUrl());


										// Sizes are keyed as "value unit" and colors as the
										// trimmed color. Duplicates are skipped, and empty entries
										// are removed below.
										if(pData.getSizeUnitValue()!=null && !arlSizes.contains(pData.getSizeUnitValue().trim()+" "+pData.getSizeUnit().trim()) )
											arlSizes.add(pData.getSizeUnitValue().trim()+" "+pData.getSizeUnit().trim());

										if(pData.getColor()!=null && !arlColors.contains(pData.getColor().trim()) )
											arlColors.add(pData.getColor().trim());

										if(!prices.contains(pData.getPrice1()+""))
											prices += pData.getPrice1() + " | ";

										// With one variant, its price is formatted. With two or
										// more, the text becomes "Multiple".
										if (productDatas.size() > 1) {
											priceToShow = "Multiple";
										}else
											priceToShow += ""+Util.formater.format(productDatas.get(0).getPrice1());

										Double mx = productDatas.get(0).getPrice1();
										// max and min start at 0 and change only for positive
										// prices.
										if(mx>0){
											if(mx>max)
												max =  mx;
											if(mx<min)
												min = mx;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try{
						// With no variants, get(0) throws. The exception is caught and the ordered
						// unit is left as it was.
						prod.setOrderedUnit(productDatas.get(0).getOrderingUnit());
						if(prod.getOrderedUnit().contains("anyType")){
							prod.setOrderedUnit("");
						}
					}
					catch (Exception e){
						e.printStackTrace();
					}

					// setOf is the number of variants read.
					prod.setSetOf(productDatas.size());

					arlSizes.removeAll(Collections.singleton(""));
					arlColors.removeAll(Collections.singleton(""));
					for(int s =0;s<arlSizes.size();s++){
						sizes+=(" "+arlSizes.get(s)+" |");
					}
					if(sizes.trim().equals("|"))
						sizes = "";
					prod.setAvlSizes(sizes);
					for(int s =0;s<arlColors.size();s++){
						colors+=(" "+arlColors.get(s)+" |");
					}

					if(colors.trim().equals("|"))
						colors = "";
					prod.setAvlColors(colors);

					//customized product name
					if(UILApplication.getAppFeatures().isShow_customized_fields()){

						String key = prod.getName();
						String value = prod.getAvlColors();
						String key2 = prod.getBrand();
						String key3 = prod.getDescription();

						// For example, avlColors "| Red | Blue |" becomes " Red   Blue " with the
						// outer spaces trimmed, and that text goes between the extra details and
						// the brand in the description.
						value = value.trim().replaceAll("\\|", " ");
						StringBuilder info = new StringBuilder();
						if(prod.getAdditionalDetails()!=null && !prod.getAdditionalDetails().isEmpty()
								&& !prod.getAdditionalDetails().equalsIgnoreCase("{}")){
							// The keys looked up in additionalDetails come from string resources.
							// A missing key adds an empty word. Invalid JSON is logged and leaves
							// info with whatever was appended before the failure.
							try {
								JSONObject jsonObject = new JSONObject(prod.getAdditionalDetails());
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.frame_type)) : "" );
								info.append(" ");
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.material)) : "" );
								info.append(" ");
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.style_for_gender)) : "" );
								info.append(" ");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						key3 =  String.format("%s %s %s %s %s", info.toString(),value, key2, key, key3);
						key =  String.format("%s %s", key2, key);
						prod.setDescription(key3);
						prod.setName(key);
					}

					if(prices.trim().equals("|"))
						prices = "";

					prod.setAvlPrice(prices);
					prod.setPriceToShow(priceToShow);



					prod.setMaxPrice(max);
					prod.setMinPrice(min);

					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							// Per product name, tempProducts2 keeps the entry with the smaller
							// minimum price. On a tie the product seen first stays.
							if(tempProducts2.get(prod.getName())!=null ) {
								double getr = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < getr) {
									tempProducts2.put(prod.getName(), prod);
								}
							}
							else{
								tempProducts2.put(prod.getName(), prod);
							}
						}
					}
					else if(isBarcode) {
						if(prod.getBarcode().toLowerCase().contains(character)){
							if (tempProducts2.get(prod.getName()) != null) {
								double getr = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < getr) {
									tempProducts2.put(prod.getName(), prod);
								}
							} else {
								tempProducts2.put(prod.getName(), prod);
							}

						}
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().toLowerCase().contains(character)){
							if(tempProducts2.get(prod.getName())!=null ) {
								double getr = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < getr) {
									tempProducts2.put(prod.getName(), prod);
								}
							}
							else{
								tempProducts2.put(prod.getName(), prod);
							}

						}
					}
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							// Variant data and images to sync are recorded only for products that
							// have at least one variant.
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
					else if(isBarcode) {
						if(prod.getBarcode().toLowerCase().contains(character)){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().toLowerCase().contains(character)){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
				}
			}


			ArrayList<Product> tempP = new ArrayList<Product>();
			tempP.addAll(tempProducts);
			// With sortSimilarProducts set, every match goes to all_productsnew. Only one product
			// per name, taken from tempProducts2, goes on to the display lists. HashMap iteration
			// order is unspecified, so the display order is too in this mode.
			if(ClientConfig.sortSimilarProducts) {
				Collections.reverse(tempP);
				for (Product p : tempP) {
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(p.getProductId()==id){
							Constants.all_productsnew.put(p.getProductId(), p); //put only those items that match the criteria
						}
					}
					else if(isBarcode) {
						if(p.getBarcode().toLowerCase().contains(character))
							Constants.all_productsnew.put(p.getProductId(), p);
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(p.getName().toLowerCase().contains(character))
							Constants.all_productsnew.put(p.getProductId(), p);
					}
				}

				tempProducts.clear();
				for(HashMap.Entry<String, Product> entry : tempProducts2.entrySet()){
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(entry.getValue().getProductId()==id){
							tempProducts.add(entry.getValue());
						}
					}
					else if(isBarcode) {
						if(entry.getValue().getBarcode().toLowerCase().contains(character))
							tempProducts.add(entry.getValue());
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(entry.getValue().getName().toLowerCase().contains(character))
							tempProducts.add(entry.getValue());
					}
				}
			}


			// The matches are filed in reverse order of how they were read.
			Collections.reverse(tempProducts);

			try {
				for (Product p : tempProducts) {

					if (productID != null) {
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						try {
							if (p.getProductId() == id) {

								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (isBarcode) {
						try {
							if (p.getBarcode().toLowerCase().contains(character)) {
								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!isBarcode && !character.equalsIgnoreCase("")) {
						try {
							if (p.getName().toLowerCase().contains(character)) {
								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}

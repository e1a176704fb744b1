package com.pellaro.digitalcatalogue;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Turns SOAP product pages into Product objects and appends them to the shared static lists in
 * Constants and AppProperty.
 */
public class WebServices {

	/**
	 * Handles one page per call, and pages build on each other through AppProperty.currentCounter.
	 * A positive cid other than 9999 replaces the server categoryId for every product in the page
	 * and its variants.
	 */
	public void addProductDataWithPagination(SoapObject resultSoap, int cid) {

		Product product;

		ArrayList<Product> tempProducts = new ArrayList<Product>();
		HashMap<String, Product> tempProducts2 = new HashMap<String, Product>();

		// The reset runs before the null check, so a null first page still leaves the lists empty
		// and every column flag false. cart_products and sparseProductsforInstaCart are not
		// cleared here.
		if (AppProperty.currentCounter == 0) {// first page: clear all the lists
			Constants.productsnew.clear();
			Constants.all_productsnew.clear();
			Constants.productsToDisplay.clear();
			Constants.filteredProductsToDisplay.clear();
			AppProperty.sellersForProduct.clear();
			Constants.searchProductsCategoryList.clear();
			AppProperty.showPriceColumn = false;
			AppProperty.showStockColumn = false;
			AppProperty.showImageColumn = false;
			AppProperty.showColorColumn = false;
			AppProperty.showUnitColumn = false;
			AppProperty.showSizeColumn = false;
			AppProperty.showItemcodeColumn = false;
		}

		if (resultSoap != null) {

			DisplayDebugMessage.show("result sop prop count ::" + resultSoap.getPropertyCount());
			DisplayDebugMessage.show("result sop::" + resultSoap);
			if (resultSoap.getPropertyCount() > 0) {
				// Counts rows, including non-SoapObject entries. For example, a counter of 0 plus
				// a 20-row page gives 20, so the next call is treated as a later page. An empty
				// page changes neither the counter nor hasMoreData.
				AppProperty.currentCounter += resultSoap.getPropertyCount();

				// With a limit of 20, a 13-row page sets hasMoreData to false. A full 20-row page
				// sets it to true even if no rows remain, so the next call may get an empty page.
				if (resultSoap.getPropertyCount() < AppProperty.limitForDataSize) {
					// this will only execute where there will be no more data
					AppProperty.hasMoreData = false;
				} else {
					// there might be more data which we will find out in next hit
					AppProperty.hasMoreData = true;
				}
			}

			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
				Object property = resultSoap.getProperty(i);

				ArrayList<String> images = new ArrayList<String>();
				ArrayList<ProductData> productDatas = new ArrayList<ProductData>();
				if (property instanceof SoapObject) {
					SoapObject ic = (SoapObject) property;
					product = new Product();
					ProductData pData = null;
					// productId is parsed without a catch. A non-numeric value throws out of this
					// method, and no product of this page is published.
					product.setProductId(Integer.parseInt((String) ic.getPropertyAsString("productId")));

					if (ic.hasProperty("categoryId"))
						product.setCategoryId(Integer.parseInt((String) ic.getPropertyAsString("categoryId")));
					else
						product.setCategoryId(0);

					int categoryId = product.getCategoryId();
					// The local categoryId follows the override so that addProdInfo tags the
					// variants with the same category.
					if (cid != 9999 && cid > 0) {
						product.setCategoryId(cid);
						categoryId = cid;
					}

					if (ic.hasProperty("merchantId"))
						product.setMerchantId(Integer.parseInt((String) ic.getPropertyAsString("merchantId")));
					else
						product.setMerchantId(0);

					if (ic.hasProperty("category"))
						product.setCategory((String) ic.getPropertyAsString("category"));
					else
						product.setCategory("");
					// This pattern repeats for every text field below: a value containing
					// "anyType" is stored as an empty string.
					if (product.getCategory().contains("anyType"))
						product.setCategory("");

					if (ic.hasProperty("name"))
						product.setName((String) ic.getPropertyAsString("name"));
					else
						product.setName("");
					if (product.getName().contains("anyType"))
						product.setName("");

					try {
						if (ic.hasProperty("description"))
							product.setDescription(Util.replaceNewLine((String) ic.getPropertyAsString("description")));
						else
							product.setDescription("");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (product.getDescription().contains("anyType"))
						product.setDescription("");

					// The URL is built only from a non-empty value, as FILES_HOSTNAME +
					// merchantPath + "/" + imageSource.
					if (ic.hasProperty("imageSource")
							&& (ic.getPropertyAsString("imageSource") != null
							&& !ic.getPropertyAsString("imageSource").equalsIgnoreCase("") && !ic
							.getPropertyAsString("imageSource").contains("anyType"))) {

						product.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
								+ (String) ic.getPropertyAsString("imageSource"));
					} else {
						product.setImageURL("");
					}

					if (product.getImageURL().contains("anyType"))
						product.setImageURL("");

					// A missing or "anyType" scope becomes "Public", not empty.
					if (ic.hasProperty("productScope"))
						product.setScope((String) ic.getPropertyAsString("productScope"));
					else
						product.setScope("Public");
					if (product.getScope().contains("anyType"))
						product.setScope("Public");

					if (ic.hasProperty("style"))
						product.setStyle((String) ic.getPropertyAsString("style"));
					else
						product.setStyle("");

					if (ic.hasProperty("GST"))
						product.setGST((String) ic.getPropertyAsString("GST"));
					else
						product.setGST("");
					if (product.getGST().contains("anyType"))
						product.setGST("");

					if (ic.hasProperty("HSNCode"))
						product.setHSNCode((String) ic.getPropertyAsString("HSNCode"));
					else
						product.setHSNCode("");
					if (product.getHSNCode().contains("anyType"))
						product.setHSNCode("");

					if (product.getStyle().contains("anyType"))
						product.setStyle("");

					if (ic.hasProperty("fabric"))
						product.setFabric((String) ic.getPropertyAsString("fabric"));
					else
						product.setFabric("");
					if (product.getFabric().contains("anyType"))
						product.setFabric("");

					if (ic.hasProperty("displayStatus"))
						product.setDisplayStatus((String) ic.getPropertyAsString("displayStatus"));
					else
						product.setDisplayStatus("");
					if (product.getDisplayStatus().contains("anyType"))
						product.setDisplayStatus("");

					if (ic.hasProperty("brand"))
						product.setBrand((String) ic.getPropertyAsString("brand"));
					else
						product.setBrand("");
					if (product.getBrand().contains("anyType"))
						product.setBrand("");
					if (product.getBrand().contains("anyType"))
						product.setBrand("");

					if (ic.hasProperty("taxType"))
						product.setTaxType((String) ic.getPropertyAsString("taxType"));
					else
						product.setTaxType("");
					if (product.getTaxType().contains("anyType"))
						product.setTaxType("");

					if (ic.hasProperty("packing"))
						product.setPacking((String) ic.getPropertyAsString("packing"));
					else
						product.setPacking("");
					if (product.getPacking().contains("anyType"))
						product.setPacking("");

					if (ic.hasProperty("saleType"))
						product.setSaleType((String) ic.getPropertyAsString("saleType"));
					else
						product.setSaleType("");
					if (product.getSaleType().contains("anyType"))
						product.setSaleType("");

					if (ic.hasProperty("supplierName"))
						product.setSupplierName((String) ic.getPropertyAsString("supplierName"));
					else
						product.setSupplierName("");
					if (product.getSupplierName().contains("anyType"))
						product.setSupplierName("");

					if (ic.hasProperty("supplierMobile"))
						product.setSupplierMobile((String) ic.getPropertyAsString("supplierMobile"));
					else
						product.setSupplierMobile("");
					if (product.getSupplierMobile().contains("anyType"))
						product.setSupplierMobile("");

					if (ic.hasProperty("supplierEmail"))
						product.setSupplierEmail((String) ic.getPropertyAsString("supplierEmail"));
					else
						product.setSupplierEmail("");
					if (product.getSupplierEmail().contains("anyType"))
						product.setSupplierEmail("");

					try {
						if (ic.hasProperty("itemCode")) {
							product.setItemCode((String) ic.getPropertyAsString("itemCode"));
							// The item code is blanked whenever the showItemcode feature is off,
							// even when the server sends one.
							if (!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode)))
								product.setItemCode("");
						} else
							product.setItemCode("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (product.getItemCode().contains("anyType"))
						product.setItemCode("");

					if (ic.hasProperty("videoUrl"))
						product.setVideoUrl((String) ic.getPropertyAsString("videoUrl"));
					else
						product.setVideoUrl("");
					if (product.getVideoUrl().contains("anyType"))
						product.setVideoUrl("");

					if (ic.hasProperty("templates"))
						product.setTemplates((String) ic.getPropertyAsString("templates"));
					else
						product.setTemplates("");
					if (product.getTemplates().contains("anyType"))
						product.setTemplates("");

					if (ic.hasProperty("layouts"))
						product.setLayouts((String) ic.getPropertyAsString("layouts"));
					else
						product.setLayouts("");
					if (product.getLayouts().contains("anyType"))
						product.setLayouts("");

					if (ic.hasProperty("levels"))
						product.setLevels((String) ic.getPropertyAsString("levels"));
					else
						product.setLevels("");
					if (product.getLevels().contains("anyType"))
						product.setLevels("");

					if (ic.hasProperty("keywords"))
						product.setKeywords((String) ic.getPropertyAsString("keywords"));
					else
						product.setKeywords("");
					if (product.getKeywords().contains("anyType"))
						product.setKeywords("");

					// When these numeric fields are absent, the Product defaults are left in
					// place.
					if (ic.hasProperty("minQuantity"))
						product.setMinQuantity(Integer.parseInt((String) ic.getPropertyAsString("minQuantity")));
					if (ic.hasProperty("multiplexer"))
						product.setMultiplexer(Integer.parseInt((String) ic.getPropertyAsString("multiplexer")));

					// Only an exact "anyType{}" (any case) is blanked here, not any value
					// containing "anyType".
					if (ic.hasProperty("additionalDetails"))
						product.setAdditionalDetails(((String) ic.getPropertyAsString("additionalDetails"))
								.equalsIgnoreCase("anyType{}") ? "" : ic
								.getPropertyAsString("additionalDetails"));
					else
						product.setAdditionalDetails("");

					if (ic.hasProperty("perRound"))
						product.setPerRound(Integer.parseInt((String) ic.getPropertyAsString("perRound")));

					if (ic.hasProperty("multiImageUrls"))
						product.setMultiImageUrl(ic.getPropertyAsString("multiImageUrls"));
					else
						product.setMultiImageUrl("");
					if (product.getMultiImageUrl().contains("anyType"))
						product.setMultiImageUrl("");

					if (ic.hasProperty("outOfStockTakeOrder"))
						product.setOutOfStockTakeOrder(Boolean.parseBoolean(ic
								.getPropertyAsString("outOfStockTakeOrder")));
					else
						product.setOutOfStockTakeOrder(false);
					if (ic.hasProperty("showStockOnlyBelowWarning"))
						product.setShowStockOnlyBelowWarning(Boolean.parseBoolean(ic
								.getPropertyAsString("showStockOnlyBelowWarning")));
					else
						product.setShowStockOnlyBelowWarning(false);

					if (ic.hasProperty("perRoundCharges"))
						product.setPerRoundCharges(Integer.parseInt(ic.getPropertyAsString("perRoundCharges")));

					if (ic.hasProperty("attachment")) {
						String attachment = ic.getPropertyAsString("attachment")
								.equalsIgnoreCase("anyType{}") ? "" : ic.getPropertyAsString("attachment");
						Gson gson = new Gson();
						// An "anyType{}" attachment becomes "", and Gson returns null for empty
						// input. The attachment can therefore be null even though the property was
						// present.
						Attachment attachhmentModel = gson.fromJson(attachment, Attachment.class);
						product.setAttachment(attachhmentModel);
					} else {
						product.setAttachment(new Attachment());
					}
					// The outer catch swallows any failure, such as a seller id missing from
					// AppProperty.sellers. The seller fields then keep whatever was set before the
					// failure.
					if (ic.hasProperty("sellers")
							&& !ic.getPropertyAsString("sellers").contains("anyType")) {
						String seller = ic.getPropertyAsString("sellers").toString();
						try {
							try {
								product.setSeller(Integer.parseInt(seller));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// Seller ids gather under the product name in sellersForProduct. The
							// first occurrence creates the list, later ones append, and duplicates
							// are kept. The map is cleared only on the first page, so it grows
							// across pages.
							if (ClientConfig.sortSimilarProducts) {
								if (AppProperty.sellersForProduct.get(product.getName()) != null) {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());

										AppProperty.sellersForProduct.get(product.getName()).add(Integer.parseInt(seller));
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
										ArrayList<Integer> s = new ArrayList<Integer>();
										s.add(Integer.parseInt(seller));
										AppProperty.sellersForProduct.put(product.getName(), s);
									} catch (NumberFormatException e) {
									}

								}
							} else {
								// Without grouping, seller details are filled only when
								// show_seller_name is enabled. Otherwise the seller is 0 and the
								// name is empty.
								if (UILApplication.getAppFeatures().isShow_seller_name()) {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else {
									product.setSeller(0);
									product.setSellerName("");
								}
							}
						} catch (Exception e) {
						}
					} else {
						product.setSeller(0);
						product.setSellerName("");
					}

					// One entry is added per product, so repeated categories appear more than
					// once.
					Constants.searchProductsCategoryList.add(product.getCategory());

					// Products already in orderedCart take their quantity from the cart. After a
					// load-cart action with an empty or "0" quantity, it comes from
					// QueryCartFragment.itemData instead. All other products start at "0".
					if (AppProperty.orderedCart.get(product.getProductId().intValue()) != null) {
						if (AppProperty.loadCartDataClicked
								&& (product.getProductQty().equals("0") || product
								.getProductQty().equals(""))) {
							for (int z = 0; z < QueryCartFragment.itemData.size(); z++) {
								if (product.getProductId().intValue() == QueryCartFragment.itemData.get(z).getItemId()) {
									product.setProductQty(QueryCartFragment.itemData.get(z).getItemQty());
									break;
								}
							}
						} else {// take the quantity from the ordered cart
							product.setProductQty(((Cart) AppProperty.orderedCart.get(product.getProductId().intValue())
									.getCarts().get(0)).getCartTotQty());

						}
					} else {
						product.setProductQty("0");
					}

					// The summaries are pipe-delimited. Sizes ["M","L"] become "| M | L |", and no
					// sizes at all becomes "".
					String avlSizes = "|";
					String avlColors = "|";
					String avlPrice = "| ";
					String priceToShow = "";

					ArrayList<String> avlSizesArr = new ArrayList<>();
					ArrayList<String> avlColorsArr = new ArrayList<>();

					double maxPrice = 0;
					double minPrice = 0;
					if (ic.hasProperty("productInfoList")) {
						try {
							PropertyInfo pi = new PropertyInfo();
							avlSizesArr.clear();
							avlColorsArr.clear();
							// Index 0 of images is always the product's main image, followed by
							// one image per variant.
							images.add(product.getImageURL());

							// Repeated productInfoList entries share one name, so every property
							// is scanned to reach all of them.
							for (int j = 0; j < ic.getPropertyCount(); j++) {
								ic.getPropertyInfo(j, pi);
								if (pi.name.equalsIgnoreCase("productInfoList")) {
									if (pi.getValue() instanceof SoapObject) {
										SoapObject so = (SoapObject) pi.getValue();
										pData = addProdInfo(so, categoryId);
										productDatas.add(pData);
										images.add(pData.getImageUrl());
										if (pData.getSizeUnitValue() != null
												&& !avlSizesArr.contains(pData.getSizeUnitValue().trim()
												+ " " + pData.getSizeUnit().trim())) {
											avlSizesArr.add(pData.getSizeUnitValue().trim() + " "
													+ pData.getSizeUnit().trim());
										}
										if (pData.getColor() != null && !avlColorsArr.contains(pData.getColor().trim())) {
											avlColorsArr.add(pData.getColor().trim());
										}
										if (!avlPrice.contains(String.valueOf(pData.getPrice1()))) {
											avlPrice = avlPrice + pData.getPrice1() + " | ";
										}
										// priceToShow is "Multiple" once a second variant is read.
										// With one variant it shows that variant's formatted
										// price.
										if (productDatas.size() > 1) {
											priceToShow = "Multiple";
										} else {
											priceToShow = "" + Util.formater.format(productDatas.get(0).getPrice1());
										}
										Double price = productDatas.get(0).getPrice1();

										// Zero prices are ignored, and a minPrice of 0 means no
										// positive price has been seen yet.
										if (price > 0) {
											if (price > maxPrice) {
												maxPrice = price;
											}
											if (minPrice == 0 || price < minPrice) {
												minPrice = price;
											}
										}
										// The first variant with a non-empty multiPrice supplies
										// perRoundCharges, unless the server already set a
										// non-zero value.
										if (product.getPerRoundCharges() == 0
												&& !(pData.getMultiPrice().equalsIgnoreCase(""))) {
											product.setPerRoundCharges(getPerRoundCharge(pData.getMultiPrice()));
										}
									}
								}
							}
						} catch (Exception e) {
							// A failure stops reading the remaining variants, but the product is
							// still added with the variants read so far.
							e.printStackTrace();
						}
					}

					try {
						// With no variants, get(0) throws and is caught, so the ordered unit keeps
						// its default.
						product.setOrderedUnit(productDatas.get(0).getOrderingUnit());
						if (product.getOrderedUnit().contains("anyType")) {
							product.setOrderedUnit("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// setOf is the number of variants read.
					product.setSetOf(productDatas.size());
					avlSizesArr.removeAll(Collections.singleton(""));
					avlColorsArr.removeAll(Collections.singleton(""));

					for (int size = 0; size < avlSizesArr.size(); size++) {
						avlSizes = avlSizes + " " + avlSizesArr.get(size) + " |";
					}
					if (avlSizes.trim().equals("|"))
						avlSizes = "";

					product.setAvlSizes(avlSizes);

					for (int size = 0; size < avlColorsArr.size(); size++) {
						avlColors = avlColors + " " + avlColorsArr.get(size) + " |";
					}
					if (avlColors.trim().equals("|"))
						avlColors = "";

					product.setAvlColors(avlColors);

					// The description becomes "frameType material style colors brand name
					// description", and the name becomes "brand name". The JSON keys come from
					// string resources. Grouping by name below uses this changed name.
					if (UILApplication.getAppFeatures().isShow_customized_fields()) {
						String pname = product.getName();
						String pAvlColor = product.getAvlColors();
						String pbrand = product.getBrand();
						String pDes = product.getDescription();
						pAvlColor = pAvlColor.trim().replaceAll("\\|", " ");

						StringBuilder customName = new StringBuilder();

						if (product.getAdditionalDetails() != null
								&& !product.getAdditionalDetails().isEmpty()
								&& !product.getAdditionalDetails().equalsIgnoreCase("{}")) {
							try {
								JSONObject jsonObject = new JSONObject(product
										.getAdditionalDetails());
								customName
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.frame_type)) : "");
								customName
										.append(" ")
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.material)) : "")
										.append(" ");
								customName
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.style_for_gender)) : "");
								customName.append(" ");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						pDes = String.format("%s %s %s %s %s",
								customName.toString(), pAvlColor,
								pbrand, pname, pDes);
						product.setDescription(pDes);
						pname = String.format("%s %s", pbrand, pname);
						product.setName(pname);

					}
					// An empty price summary "| " trims to "|" and is stored as "".
					if (avlPrice.trim().equals("|"))
						avlPrice = "";
					product.setAvlPrice(avlPrice);

					product.setPriceToShow(priceToShow);

					product.setMaxPrice(maxPrice);
					product.setMinPrice(minPrice);

					// For each name, the product with the lowest minPrice is kept, and on a tie
					// the first one stays. A minPrice of 0, meaning no positive price, beats any
					// positive price.
					if (tempProducts2.get(product.getName()) != null) {
						double oldPrice = tempProducts2.get(product.getName()).getMinPrice();
						if (minPrice < oldPrice) {
							tempProducts2.put(product.getName(), product);
						}
					} else {
						tempProducts2.put(product.getName(), product);
					}

					tempProducts.add(product);
					// Every product is indexed by id. productData and imagesToSync get an entry
					// only when the product has at least one variant.
					Constants.sparseProductsforInstaCart.put(product.getProductId(), product);
					if (productDatas.size() > 0) {
						Constants.productData.put(product.getProductId(), productDatas);
						AppProperty.imagesToSync.put(product.getProductId(), images);
					}
				}
			}
			ArrayList<Product> tempP = new ArrayList<>();
			tempP.addAll(tempProducts);
			// With grouping, all_productsnew gets every product of the page, in reverse order. The
			// display list shrinks to one product per name, in HashMap order rather than server
			// order.
			if (ClientConfig.sortSimilarProducts) {
				Collections.reverse(tempP);
				for (Product p : tempP) {
					Constants.all_productsnew.put(p.getProductId(), p);
				}
				tempProducts.clear();
				for (Map.Entry<String, Product> entry : tempProducts2
						.entrySet()) {
					tempProducts.add(entry.getValue());
				}
			}

			// productsToDisplay is appended to across pages. Clearing it happens only on the first
			// page.
			for (Product p : tempProducts) {
				Constants.productsnew.put(p.getProductId(), p);
				Constants.productsToDisplay.add(p);
				Constants.cart_products.put(p.getProductId(), p);
			}
		}
	}

}

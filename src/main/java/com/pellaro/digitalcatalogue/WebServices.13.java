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

public class WebServices {


    /**
     * Parses one page of products from a SOAP response into the shared static collections in
     * Constants and AppProperty. Pages build on each other through AppProperty.currentCounter, so
     * the first page must be loaded with the counter at 0. A non-positive cid or 9999 keeps each
     * record's own categoryId; any other positive cid replaces it.
     */
    public void addProductData(SoapObject resultSoap, int cid) {
        ArrayList<Product> tempProducts = new ArrayList<>();
        int categoryId;
        // A counter of 0 marks the first page. The shared lists are emptied only then, so later
        // pages append to what earlier pages loaded. Constants.cart_products and
        // Constants.sparseProductsforInstaCart are not cleared here.
        if (AppProperty.currentCounter == 0) {
            Constants.productsnew.clear();
            Constants.all_productsnew.clear();
            Constants.productsToDisplay.clear();
            Constants.filteredProductsToDisplay.clear();
            AppProperty.sellersForProduct.clear();
            Constants.searchProductsCategoryList.clear();
        }



        // These flags are reset on every call, even when resultSoap is null. Nothing in this
        // method sets them back to true.
        AppProperty.showPriceColumn = false;
        AppProperty.showStockColumn = false;
        AppProperty.showImageColumn = false;
        AppProperty.showColorColumn = false;
        AppProperty.showUnitColumn = false;
        AppProperty.showSizeColumn = false;
        AppProperty.showItemcodeColumn = false;

        // product name -> product with the lowest price among products sharing that name
        HashMap<String, Product> tempProducts2 = new HashMap<>();

        // When resultSoap is null, only the resets above take effect and no product is added.
        if (!(resultSoap == null)) {
            DisplayDebugMessage.show("result sop prop count ::" + resultSoap.getPropertyCount());

            if (resultSoap.getPropertyCount() > 0) {
                // The counter grows by the page size. A short page ends paging: with
                // limitForDataSize 20, a page of 20 keeps hasMoreData true and a page of 13 sets
                // it false. An empty page leaves both the counter and hasMoreData unchanged.
                AppProperty.currentCounter += resultSoap.getPropertyCount();
                if (resultSoap.getPropertyCount() < AppProperty.limitForDataSize)
                    AppProperty.hasMoreData = false;
                else
                    AppProperty.hasMoreData = true;
            }

            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                Object property = resultSoap.getProperty(i);
                Product product;
                ArrayList<String> images = new ArrayList<>();
                if (property instanceof SoapObject) {
                    SoapObject prod = (SoapObject) property;
                    product = new Product();

                    String avlSizes = "|", avlColors = "|", avlPrice = "| ", priceToShow = "";
                    ArrayList<String> avlSizesArr = new ArrayList<>();
                    ArrayList<String> avlColorsArr = new ArrayList<>();

                    // productId is required. A missing or non-numeric value throws out of this
                    // method, and the rest of the page is not added.
                    product.setProductId(Integer.parseInt(prod.getPropertyAsString("productId")));

                    if (prod.hasProperty("categoryId"))
                        product.setCategoryId(Integer.parseInt(prod.getPropertyAsString("categoryId")));
                    else
                        product.setCategoryId(0);

                    categoryId = product.getCategoryId();
                    // Example: cid 5 moves every product on the page to category 5. cid 0 or 9999
                    // keeps the categoryId from the record, or 0 when the record has none.
                    if (cid != 9999) {
                        if (cid > 0) {
                            categoryId = cid;
                            product.setCategoryId(cid);
                        }
                    }

                    if (prod.hasProperty("merchantId"))
                        product.setMerchantId(Integer.parseInt(prod.getPropertyAsString("merchantId")));
                    else
                        product.setMerchantId(0);

                    if (prod.hasProperty("category"))
                        product.setCategory(prod.getPropertyAsString("category"));
                    else
                        product.setCategory("");

                    // ksoap2 renders an element with no value as "anyType{}". Any field containing
                    // "anyType" is therefore treated as empty, here and in the checks that follow.
                    if (product.getCategory().contains("anyType"))
                        product.setCategory("");

                    if (prod.hasProperty("name"))
                        product.setName(prod.getPropertyAsString("name"));
                    else
                        product.setName("");

                    if (product.getName().contains("anyType"))
                        product.setName("");

                    // If building the description throws, the error is only logged and the
                    // description keeps the Product default.
                    try {
                        if (prod.hasProperty("description"))
                            product.setDescription(Util.replaceNewLine(prod.getPropertyAsString("description")));
                        else
                            product.setDescription("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (product.getDescription().contains("anyType"))
                        product.setDescription("");

                    if (prod.hasProperty("imageSource") && prod.getPropertyAsString("imageSource") != null && !prod.getPropertyAsString("imageSource").equalsIgnoreCase("") && !prod.getPropertyAsString("imageSource").contains("anyType"))
                        product.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + prod.getPropertyAsString("imageSource"));
                    else
                        product.setImageURL("");

                    if (product.getImageURL().contains("anyType"))
                        product.setImageURL("");

                    // Products without a scope, or with an empty one, are treated as "Public".
                    if (prod.hasProperty("productScope")) product.setScope(prod.getPropertyAsString("productScope"));
                    else product.setScope("Public");

                    if (product.getScope().contains("anyType"))
                        product.setScope("Public");

                    if (prod.hasProperty("style")) product.setStyle(prod.getPropertyAsString("style"));
                    else product.setStyle("");

                    if (product.getStyle().contains("anyType"))
                        product.setStyle("");

                    if (prod.hasProperty("GST")) product.setGST(prod.getPropertyAsString("GST"));
                    else product.setGST("");

                    if (product.getGST().contains("anyType"))
                        product.setGST("");

                    if (prod.hasProperty("HSNCode")) product.setHSNCode(prod.getPropertyAsString("HSNCode"));
                    else product.setHSNCode("");

                    if (product.getHSNCode().contains("anyType"))
                        product.setHSNCode("");

                    if (prod.hasProperty("fabric")) product.setFabric(prod.getPropertyAsString("fabric"));
                    else product.setFabric("");

                    if (product.getFabric().contains("anyType"))
                        product.setFabric("");

                    if (prod.hasProperty("displayStatus"))
                        product.setDisplayStatus(prod.getPropertyAsString("displayStatus"));
                    else
                        product.setDisplayStatus("");

                    if (product.getDisplayStatus().contains("anyType"))
                        product.setDisplayStatus("");

                    if (prod.hasProperty("brand")) product.setBrand(prod.getPropertyAsString("brand"));
                    else product.setBrand("");

                    if (product.getBrand().contains("anyType")) product.setBrand("");

                    if (product.getBrand().contains("anyType"))
                        product.setBrand("");

                    if (prod.hasProperty("taxType")) product.setTaxType(prod.getPropertyAsString("taxType"));
                    else product.setTaxType("");

                    if (product.getTaxType().contains("anyType"))
                        product.setTaxType("");

                    if (prod.hasProperty("packing")) product.setPacking(prod.getPropertyAsString("packing"));
                    else product.setPacking("");

                    if (product.getPacking().contains("anyType"))
                        product.setPacking("");

                    if (prod.hasProperty("saleType")) product.setSaleType(prod.getPropertyAsString("saleType"));
                    else product.setSaleType("");

                    if (product.getSaleType().contains("anyType"))
                        product.setSaleType("");

                    if (prod.hasProperty("supplierName")) product.setSupplierName(prod.getPropertyAsString("supplierName"));
                    else product.setSupplierName("");

                    if (product.getSupplierName().contains("anyType")) product.setSupplierName("");

                    if (prod.hasProperty("supplierMobile"))
                        product.setSupplierMobile(prod.getPropertyAsString("supplierMobile"));
                    else
                        product.setSupplierMobile("");

                    if (product.getSupplierMobile().contains("anyType"))
                        product.setSupplierMobile("");

                    if (prod.hasProperty("supplierEmail"))
                        product.setSupplierEmail(prod.getPropertyAsString("supplierEmail"));
                    else
                        product.setSupplierEmail("");

                    if (product.getSupplierEmail().contains("anyType"))
                        product.setSupplierEmail("");

                    if (prod.hasProperty("itemCode")) {
                        product.setItemCode(prod.getPropertyAsString("itemCode"));
                        // The item code is kept only when the showItemcode feature is enabled.
                        if (!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode))) {
                            product.setItemCode("");
                        }
                    } else
                        product.setItemCode("");

                    if (product.getItemCode().contains("anyType"))
                        product.setItemCode("");


                    if (prod.hasProperty("videoUrl")) product.setVideoUrl(prod.getPropertyAsString("videoUrl"));
                    else product.setVideoUrl("");

                    if (product.getVideoUrl().contains("anyType"))
                        product.setVideoUrl("");

                    if (prod.hasProperty("templates")) product.setTemplates(prod.getPropertyAsString("templates"));
                    else product.setTemplates("");

                    if (product.getTemplates().contains("anyType"))
                        product.setTemplates("");

                    if (prod.hasProperty("layouts")) product.setLayouts(prod.getPropertyAsString("layouts"));
                    else product.setLayouts("");

                    if (product.getLayouts().contains("anyType"))
                        product.setLayouts("");

                    if (prod.hasProperty("levels")) product.setLevels(prod.getPropertyAsString("levels"));
                    else product.setLevels("");

                    if (product.getLevels().contains("anyType"))
                        product.setLevels("");

                    if (prod.hasProperty("keywords")) product.setKeywords(prod.getPropertyAsString("keywords"));
                    else product.setKeywords("");

                    if (product.getKeywords().contains("anyType"))
                        product.setKeywords("");

                    // minQuantity, multiplexer, perRound and perRoundCharges are set only when
                    // present, so otherwise the Product defaults stay. These parses are not
                    // guarded, so a non-numeric value ends the whole page.
                    if (prod.hasProperty("minQuantity"))
                        product.setMinQuantity(Integer.parseInt(prod.getPropertyAsString("minQuantity")));

                    if (prod.hasProperty("multiplexer"))
                        product.setMultiplexer(Integer.parseInt(prod.getPropertyAsString("multiplexer")));

                    if (prod.hasProperty("additionalDetails")) {
                        // Only an exact "anyType{}" (ignoring case) is cleared here, not any value
                        // that merely contains "anyType".
                        String details = prod.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}") ? "" : prod.getPropertyAsString("additionalDetails");
                        product.setAdditionalDetails(details);
                    } else {
                        product.setAdditionalDetails("");
                    }

                    if (prod.hasProperty("perRound"))
                        product.setPerRound(Integer.parseInt(prod.getPropertyAsString("perRound")));

                    if (prod.hasProperty("multiImageUrls")) product.setMultiImageUrl(prod.getPropertyAsString("multiImageUrls"));
                    else product.setMultiImageUrl("");

                    if (prod.hasProperty("outOfStockTakeOrder"))
                        product.setOutOfStockTakeOrder(Boolean.parseBoolean(prod.getPropertyAsString("outOfStockTakeOrder")));
                    else
                        product.setOutOfStockTakeOrder(false);

                    if (prod.hasProperty("showStockOnlyBelowWarning"))
                        product.setShowStockOnlyBelowWarning(Boolean.parseBoolean(prod.getPropertyAsString("showStockOnlyBelowWarning")));
                    else
                        product.setShowStockOnlyBelowWarning(false);

                    if (product.getMultiImageUrl().contains("anyType"))
                        product.setMultiImageUrl("");

                    if (prod.hasProperty("perRoundCharges"))
                        product.setPerRoundCharges(Integer.parseInt(prod.getPropertyAsString("perRoundCharges")));

                    if (prod.hasProperty("attachment")) {
                        // An empty element becomes "", which Gson turns into a null attachment. A
                        // missing element gets a new Attachment instead.
                        String data = prod.getPropertyAsString("attachment").equalsIgnoreCase("anyType{}") ? "" : prod.getPropertyAsString("attachment");
                        Gson gson = new Gson();
                        Attachment attachment = gson.fromJson(data, Attachment.class);
                        product.setAttachment(attachment);
                    } else
                        product.setAttachment(new Attachment());

                    // The seller id is parsed first. The name lookups in AppProperty.sellers sit
                    // under the outer catch, so a failed lookup is logged and leaves the product
                    // with only the id.
                    if (prod.hasProperty("sellers") && !prod.getPropertyAsString("sellers").contains("anyType")) {
                        try {
                            String seller = prod.getPropertyAsString("sellers");
                            try {
                                product.setSeller(Integer.parseInt(seller));
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                            // track the sellers of each product name so similar products can be grouped
                            if (ClientConfig.sortSimilarProducts) {
                                // sellersForProduct is keyed by the raw name, before the
                                // customized-fields rename below. A seller is appended again for
                                // every product with that name, so duplicates can occur.
                                if (AppProperty.sellersForProduct.get(product.getName()) != null) {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                        // sellersForProduct is keyed by product name
                                        AppProperty.sellersForProduct.get(product.getName()).add(Integer.parseInt(seller));

                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                        ArrayList<Integer> s = new ArrayList<>();
                                        s.add(Integer.parseInt(seller));
                                        AppProperty.sellersForProduct.put(product.getName(), s);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else

                                // set the seller name only if the feature is enabled
                                if (UILApplication.getAppFeatures().isShow_seller_name()) {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    product.setSeller(0);
                                    product.setSellerName("");
                                }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        product.setSeller(0);
                        product.setSellerName("");
                    }

                    // One entry is added per product, so categories repeat.
                    Constants.searchProductsCategoryList.add(product.getCategory());

                    // A product already in orderedCart takes its quantity from the cart. After
                    // loading cart data, an empty or "0" quantity is filled from the matching
                    // QueryCartFragment item. Otherwise the first cart's total is used. Products
                    // not in the cart get "0".
                    if ((AppProperty.orderedCart.get(product.getProductId().intValue())) != null) {
                        if (AppProperty.loadCartDataClicked &&
                                (product.getProductQty().equals("0") || product.getProductQty().equals(""))){
                            for (int z = 0; z < QueryCartFragment.itemData.size(); z++) {
                                if (product.getProductId().intValue() == QueryCartFragment.itemData.get(z).getItemId()) {
                                    product.setProductQty(QueryCartFragment.itemData.get(z).getItemQty());
                                    break;
                                }
                            }
                        } else {
                            product.setProductQty(((Cart) AppProperty.orderedCart.get(product.getProductId().intValue()).getCarts().get(0)).getCartTotQty());
                        }
                    } else {
                        product.setProductQty(String.valueOf(0));
                    }

                    // Only prices above 0 count. A minPrice of 0 means no positive price was seen.
                    double maxPrice = 0;
                    double minPrice = 0;

                    ArrayList<ProductData> productDatas = new ArrayList<>();
                    if (prod.hasProperty("productInfoList")) {
                        try {
                            PropertyInfo pi = new PropertyInfo();
                            avlSizesArr.clear();
                            avlColorsArr.clear();
                            // images holds the product image first, then one image per variant in
                            // response order.
                            images.add(product.getImageURL());
                            // Every property named productInfoList is a separate variant, so all
                            // properties are scanned rather than looked up by name.
                            for (int j = 0; j < prod.getPropertyCount(); j++) {
                                prod.getPropertyInfo(j, pi);

                                if (pi.name.equalsIgnoreCase("productInfoList")) {
                                    if (pi.getValue() instanceof SoapObject) {

                                        ProductData productData = addProdInfo((SoapObject) pi.getValue(), categoryId);
                                        productDatas.add(productData);
                                        images.add(productData.getImageUrl());

                                        // Sizes are deduplicated by the trimmed "value unit" text.
                                        // For example, "10" and "ml" give "10 ml".
                                        if (productData.getSizeUnitValue() != null && !avlSizesArr.contains(productData.getSizeUnitValue().trim() + " " + productData.getSizeUnit().trim())) {
                                            avlSizesArr.add(productData.getSizeUnitValue().trim() + " " + productData.getSizeUnit().trim());
                                        }

                                        if (productData.getColor() != null && !avlColorsArr.contains(productData.getColor().trim())) {
                                            avlColorsArr.add(productData.getColor().trim());
                                        }

                                        // Example: variant prices 100.0 and 250.0 give "| 100.0 |
                                        // 250.0 | ".
                                        if (!avlPrice.contains(String.valueOf(productData.getPrice1()))) {
                                            avlPrice = avlPrice + productData.getPrice1() + " | ";
                                        }

                                        // With more than one variant the price shown is
                                        // "Multiple"; with one it is the formatted price of that
                                        // variant.
                                        if (productDatas.size() > 1) {
                                            priceToShow = "Multiple";
                                        } else {
                                            priceToShow = "" + Util.formater.format(productDatas.get(0).getPrice1());
                                        }

                                        Double price = productDatas.get(0).getPrice1();

                                        if (price > 0) {
                                            if (price > maxPrice) {
                                                maxPrice = price;
                                            }
                                            if (minPrice == 0 || price < minPrice) {
                                                minPrice = price;
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The ordering unit comes from the first variant. With no variants, get(0)
                    // throws, the error is logged, and the unit stays unset.
                    try {
                        product.setOrderedUnit(productDatas.get(0).getOrderingUnit());
                        if (product.getOrderedUnit().contains("anyType")) {
                            product.setOrderedUnit("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    product.setSetOf(productDatas.size());
                    // Empty entries are dropped before joining. Example: ["10 ml", "20 ml"] gives
                    // "| 10 ml | 20 ml |", and no entries give "".
                    avlSizesArr.removeAll(Collections.singleton(""));
                    avlColorsArr.removeAll(Collections.singleton(""));

                    for (int j = 0; j < avlSizesArr.size(); j++) {
                        avlSizes = avlSizes + " " + avlSizesArr.get(j) + " |";
                    }

                    if (avlSizes.trim().equals("|")) {
                        avlSizes = "";
                    }

                    product.setAvlSizes(avlSizes);

                    for (int j = 0; j < avlColorsArr.size(); j++) {
                        avlColors = avlColors + " " + avlColorsArr.get(j) + " |";
                    }

                    if (avlColors.trim().equals("|")) {
                        avlColors = "";
                    }

                    product.setAvlColors(avlColors);

                    // This must run after avlColors is set and before the name is used as the key
                    // of tempProducts2. The description becomes frame type, material,
                    // style-for-gender (from the additionalDetails JSON), then colours with pipes
                    // turned into spaces, brand, name, and the original description. The name
                    // becomes "brand name".
                    if (UILApplication.getAppFeatures().isShow_customized_fields()) {
                        String name = product.getName();
                        String color = product.getAvlColors();

                        String brand = product.getBrand();
                        String s = product.getDescription();
                        color = color.trim().replaceAll("\\|", " ");
                        StringBuilder additionalDescription = new StringBuilder();
                        if (product.getAdditionalDetails() != null && !product.getAdditionalDetails().isEmpty()
                                && !product.getAdditionalDetails().equalsIgnoreCase("{}")) {
                            try {
                                // Invalid JSON is logged, and the description is built without the
                                // extra fields.
                                JSONObject jsonObject = new JSONObject(product.getAdditionalDetails());
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.frame_type)) : "");
                                additionalDescription.append(" ");
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.material)) : "");
                                additionalDescription.append(" ");
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.style_for_gender)) : "");
                                additionalDescription.append(" ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        product.setDescription(String.format("%s %s %s %s %s",
                                additionalDescription.toString(),
                                color,
                                brand,
                                name,
                                s));

                        product.setName(String.format("%s %s", brand, name));
                    }

                    // The starting "| " trims to "|" when no price was added, so that case becomes
                    // "".
                    if (avlPrice.trim().equals("|")) {
                        avlPrice = "";
                    }

                    product.setAvlPrice(avlPrice);
                    product.setPriceToShow(priceToShow);
                    product.setMaxPrice(maxPrice);
                    product.setMinPrice(minPrice);

                    // among products with the same name keep the one with the lowest price
                    if (tempProducts2.get(product.getName()) != null) {
                        double oldPrice = tempProducts2.get(product.getName()).getMinPrice();
                        if (minPrice < oldPrice) {
                            tempProducts2.put(product.getName(), product);
                        }
                    } else {
                        tempProducts2.put(product.getName(), product);
                    }

                    tempProducts.add(product);
                    // Every parsed product goes into this map, even when it is later hidden as a
                    // duplicate name.
                    Constants.sparseProductsforInstaCart.put(product.getProductId(), product);

                    // Variant data and images to sync are stored only for products that have at
                    // least one variant.
                    if (productDatas.size() > 0) {
                        Constants.productData.put(product.getProductId(), productDatas);
                        AppProperty.imagesToSync.put(product.getProductId(), images);
                    }
                }
            }

            ArrayList<Product> tempP = new ArrayList<>();
            tempP.addAll(tempProducts);

            // With similar-product sorting on, all_productsnew keeps every product, while the
            // display list gets one product per name. That list follows HashMap order, so response
            // order is not kept. all_productsnew is filled only in this mode.
            if (ClientConfig.sortSimilarProducts) {
                Collections.reverse(tempP);
                // keep every product, but display only one product per name
                for (Product p : tempP) {
                    Constants.all_productsnew.put(p.getProductId(), p);
                }
                tempProducts.clear();
                for (Map.Entry<String, Product> e : tempProducts2.entrySet()) {
                    tempProducts.add(e.getValue());
                }
            }

            // Without sorting, this reverses the response order for display.
            Collections.reverse(tempProducts);

            // productsnew and cart_products are keyed by productId, so a repeated id overwrites
            // the earlier entry. productsToDisplay is appended to and can hold it twice.
            for (Product p : tempProducts) {
                Constants.productsnew.put(p.getProductId(), p);
                Constants.productsToDisplay.add(p);
                Constants.cart_products.put(p.getProductId(), p);
            }
        }
    }
}

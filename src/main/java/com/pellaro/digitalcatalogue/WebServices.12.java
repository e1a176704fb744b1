package com.pellaro.digitalcatalogue;

import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.ProductData;
import com.milalor.util.Util;
import org.ksoap2.serialization.SoapObject;

public class WebServices {

    // Builds a ProductData object from a SOAP product response, filling in its fields, prices and stock values.
    private ProductData addProdInfo(SoapObject response, int catId) {

        ProductData productData = new ProductData();
        // Filled and attached only under the Admin condition further down.
        JsonObject prices = new JsonObject();
        // id and productId are required. A non-numeric value throws NumberFormatException out of
        // this method, and no ProductData is returned.
        productData.setId(Integer.parseInt(response.getPropertyAsString("id")));
        productData.setCatId(catId);
        productData.setProductId(Integer.parseInt(response.getPropertyAsString("productId")));
        // A ksoap2 element with no content comes back as the text "anyType{}", so any value
        // containing "anyType" is treated as absent and stored as "".
        if (response.hasProperty("dataName") && !response.getPropertyAsString("dataName").contains("anyType")) {
            productData.setDataName(response.getPropertyAsString("dataName"));
        } else {
            productData.setDataName("");
        }
        if (response.hasProperty("additionalInfo") && !response.getPropertyAsString("additionalInfo").contains("anyType")) {
            productData.setAdditionalInfo(response.getPropertyAsString("additionalInfo"));
        } else {
            productData.setAdditionalInfo("");
        }
        if (response.hasProperty("dataDescription") && !response.getPropertyAsString("dataDescription").contains("anyType")) {
            productData.setDataDescription(response.getPropertyAsString("dataDescription"));
        } else {
            productData.setDataDescription("");
        }
        // Only an exact "anyType{}" (case ignored) is blanked here; other text containing
        // "anyType" is kept as is.
        if (response.hasProperty("additionalDetails")) {
            productData.setAdditionalDetails(response.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}") ? "" : response.getPropertyAsString("additionalDetails"));
        } else {
            productData.setAdditionalDetails("");
        }
        if (response.hasProperty("status") && !response.getPropertyAsString("status").contains("anyType")) {
            productData.setStatus(response.getPropertyAsString("status"));
        } else {
            productData.setStatus("");
        }
        if (response.hasProperty("imageUrl") && !response.getPropertyAsString("imageUrl").contains("anyType")) {
            // The stored name is made absolute. For example, "p.jpg" becomes FILES_HOSTNAME +
            // merchantPath + "/p.jpg".
            productData.setImageUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response.getPropertyAsString("imageUrl"));
        } else {
            productData.setImageUrl("");
        }
        if (response.hasProperty("color") && !response.getPropertyAsString("color").contains("anyType")) {
            // Color and the size fields are trimmed, while the name and description fields are
            // stored untrimmed.
            productData.setColor(response.getPropertyAsString("color").trim());
        } else {
            productData.setColor("");
        }
        if (response.hasProperty("sizeUnit") && !response.getPropertyAsString("sizeUnit").contains("anyType")) {
            productData.setSizeUnit(response.getPropertyAsString("sizeUnit").trim());
        } else {
            productData.setSizeUnit("");
        }

        if (response.hasProperty("sizeUnitValue") && !response.getPropertyAsString("sizeUnitValue").contains("anyType")) {
            productData.setSizeUnitValue(response.getPropertyAsString("sizeUnitValue").trim());
        } else {
            productData.setSizeUnitValue("");
        }
        // An item code is dropped if it contains "anyType" or "null" anywhere in it, not only when
        // it equals those words.
        if (response.hasProperty("itemCode") && response.getPropertyAsString("itemCode") != null && !response.getPropertyAsString("itemCode").contains("anyType") && !response.getPropertyAsString("itemCode").contains("null")) {
            productData.setItemCode(response.getPropertyAsString("itemCode").trim());
            // The code is parsed first, then cleared when the app does not show item codes, so it
            // ends as "" either way in that case.
            if (!UILApplication.getAppFeatures().isShowItemcode())
                productData.setItemCode("");
        } else {
            productData.setItemCode("");
        }
        if (response.hasProperty("availableStock")) {
            // Parsed without a try, so a non-numeric availableStock (including "anyType{}") ends
            // the whole method with an exception.
            productData.setAvailableStock(Double.parseDouble(response.getPropertyAsString("availableStock"))
            );
        } else {
            productData.setAvailableStock(0.0);
        }

        // With the has_gross_quantity feature, grossStock replaces availableStock; a product
        // without grossStock ends with 0.0 stock even if availableStock was present.
        if (Util.hasFeatureShow("has_gross_quantity")) {
            if (response.hasProperty("grossStock")) {
                productData.setAvailableStock(Double.parseDouble(response.getPropertyAsString("grossStock"))
                );
            } else {
                productData.setAvailableStock(0.0);
            }
        }
        if (response.hasProperty("multiPrice")) {
            productData.setMultiPrice(response.getPropertyAsString("multiPrice"));
            // This is a global flag: one product with multiPrice turns it on for the app, and
            // nothing here turns it back off.
            AppProperty.hasMultiPrice = true;

        } else {
            productData.setMultiPrice("");
        }
        if (response.hasProperty("stockLimitWarning")) {
            // Integer.parseInt accepts whole numbers only; a value like "5.0" throws here.
            productData.setStockLimitWarning(Integer.parseInt(response.getPropertyAsString("stockLimitWarning")));
        } else {
            productData.setStockLimitWarning(0);
        }
        if (response.hasProperty("orderingUnit") && !response.getPropertyAsString("orderingUnit").contains("anyType")) {
            productData.setOrderingUnit(response.getPropertyAsString("orderingUnit"));
        } else {
            productData.setOrderingUnit("");
        }
        if (response.hasProperty("discount") && !response.getPropertyAsString("discount").contains("anyType")) {
            productData.setDiscount(response.getPropertyAsString("discount"));
        } else {
            // Discount and rebate default to "0", not "", unlike the text fields above.
            productData.setDiscount("0");
        }
        if (response.hasProperty("rebate") && !response.getPropertyAsString("rebate").contains("anyType")) {
            productData.setRebate(response.getPropertyAsString("rebate"));
        } else {
            productData.setRebate("0");
        }
        try {
            // price1 is the default for every price slot; buyer price types "2" and "3" override it below
            if (response.hasProperty("price1")) {
                productData.setPrice1(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice2(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice3(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice4(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice5(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice6(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice7(Double.valueOf(response.getPropertyAsString("price1")));

            } else {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        } catch (Exception e) {

            productData.setPrice1(0.0);
            productData.setPrice2(0.0);
            productData.setPrice3(0.0);
            productData.setPrice4(0.0);
            productData.setPrice5(0.0);
            productData.setPrice6(0.0);
            productData.setPrice7(0.0);
        }

        // Price types "2" and "3" overwrite all seven slots with price2 or price3. If that field
        // is missing or fails to parse, every slot becomes 0.0 rather than keeping price1. Any
        // other type keeps the price1 values.
        if (AppProperty.buyerPriceType.equals("2")) {
            try {
                if (response.hasProperty("price2")) {
                    productData.setPrice1(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice2(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice3(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice4(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice5(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice6(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice7(Double.valueOf(response.getPropertyAsString("price2")));
                } else {
                    productData.setPrice1(0.0);
                    productData.setPrice2(0.0);
                    productData.setPrice3(0.0);
                    productData.setPrice4(0.0);
                    productData.setPrice5(0.0);
                    productData.setPrice6(0.0);
                    productData.setPrice7(0.0);
                }
            } catch (Exception e) {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        } else if (AppProperty.buyerPriceType.equals("3")) {
            try {
                if (response.hasProperty("price3")) {
                    productData.setPrice1(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice2(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice3(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice4(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice5(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice6(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice7(Double.valueOf(response.getPropertyAsString("price3")));
                } else {
                    productData.setPrice1(0.0);
                    productData.setPrice2(0.0);
                    productData.setPrice3(0.0);
                    productData.setPrice4(0.0);
                    productData.setPrice5(0.0);
                    productData.setPrice6(0.0);
                    productData.setPrice7(0.0);
                }
            } catch (Exception e) {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        }

        // The full price list is built only for an Admin buyer when show_all_price is on;
        // otherwise setPrices is never called on this object.
        if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.buyerRole.equalsIgnoreCase("Admin")) {
            try {
                if (response.hasProperty("price1")) {
                    // Keys price1 to price7 hold the raw server values, whatever the buyer price
                    // type. Missing fields are stored as 0.0.
                    prices.addProperty("price1", Double.valueOf(response.getPropertyAsString("price1")));
                } else {
                    prices.addProperty("price1", Double.valueOf(0.0));
                }
                if (response.hasProperty("price2")) {
                    prices.addProperty("price2", Double.valueOf(response.getPropertyAsString("price2")));
                } else {
                    prices.addProperty("price2", Double.valueOf(0.0));
                }
                if (response.hasProperty("price3")) {
                    prices.addProperty("price3", Double.valueOf(response.getPropertyAsString("price3")));
                } else {
                    prices.addProperty("price3", Double.valueOf(0.0));
                }
                if (response.hasProperty("price4")) {
                    prices.addProperty("price4", Double.valueOf(response.getPropertyAsString("price4")));
                } else {
                    prices.addProperty("price4", Double.valueOf(0.0));
                }
                if (response.hasProperty("price5")) {
                    prices.addProperty("price5", Double.valueOf(response.getPropertyAsString("price5")));
                } else {
                    prices.addProperty("price5", Double.valueOf(0.0));
                }
                if (response.hasProperty("price6")) {
                    prices.addProperty("price6", Double.valueOf(response.getPropertyAsString("price6")));
                } else {
                    prices.addProperty("price6", Double.valueOf(0.0));
                }
                if (response.hasProperty("price7")) {
                    prices.addProperty("price7", Double.valueOf(response.getPropertyAsString("price7")));
                } else {
                    prices.addProperty("price7", Double.valueOf(0.0));
                }

            } catch (Exception e) {
                // a price that fails to parse stops the list; the prices added so far are kept
            }
            // A list cut short by a parse error is still attached, so it can hold fewer than seven
            // keys.
            productData.setPrices(prices);
        }
        return productData;
    }
}

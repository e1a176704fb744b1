package com.pellaro.digitalcatalogue;
import android.util.Xml;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Promo;
import com.milalor.util.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches promotions over SOAP into the shared lists in AppProperty. Each method fetches only
 * while its own list is empty.
 */
public class WebServices {

    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    public void getAllPromoCodes() {

        // Cache guard: once promos holds anything, later calls return at once. A fetch that adds
        // nothing leaves the list empty, so the next call tries again.
        if (AppProperty.promos.size() <= 0) {
            SoapObject response2;
            try {
                // Reset so the flag reflects only this fetch. Only an IOException sets it back to
                // true; any other failure leaves it false.
                AppProperty.socketException = false;
                String method_name = "getAllActivePromoCodes";

                SoapObject request2 = new SoapObject(NAMESPACE, method_name);

                request2.addProperty("arg0", 1);
                request2.addProperty("userId", AppProperty.buyerUserID);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope1.setOutputSoapObject(request2);
                HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PromoSrvcs?wsdl");
                ht.call(NAMESPACE + method_name, envelope1, addAuthenticationHeader());

                response2 = (SoapObject) envelope1.bodyIn;

                AppProperty.promos.clear();
                // A null body returns with the list left empty.
                if (response2 == null) {
                    return;
                }
                for (int i = 0; i < response2.getPropertyCount(); i++) {
                    Object property = response2.getProperty(i);

                    Promo promo = new Promo();

                    // entries that are not complex objects are skipped
                    if (!(property instanceof SoapObject)) {
                        continue;
                    }
                    SoapObject response_object = (SoapObject) property;

                    try {
                        // A string form containing "anyType" means the element arrived as a nested
                        // object rather than plain text, so the named text lookup is not used.
                        if (response_object.getProperty("name").toString().contains("anyType")) {
                            promo.setName(response_object.getPropertyAsString(""));
                        } else {
                            promo.setName(response_object.getPropertyAsString("name"));
                        }
                    } catch (Exception e) {
                        promo.setName("");
                    }
                    try {
                        if (response_object.getProperty("promoCode").toString().contains("anyType")) {
                            // For promoCode, a nested value becomes an empty code.
                            promo.setPromoCode("");
                        } else {
                            promo.setPromoCode(response_object.getPropertyAsString("promoCode"));
                        }
                    } catch (Exception e) {
                        promo.setPromoCode("");
                    }
                    try {
                        if (response_object.getProperty("offerDetails").toString().contains("anyType")) {
                            promo.setOfferDetails(response_object.getPropertyAsString(""));
                        } else {
                            promo.setOfferDetails(response_object.getPropertyAsString("offerDetails"));
                        }
                    } catch (Exception e) {
                        promo.setOfferDetails("");
                    }
                    try {
                        // minOrderValue and minQty have no nested-value check. They become "" only
                        // when the lookup throws.
                        promo.setMinOrderValue(response_object.getPropertyAsString("minOrderValue"));
                    } catch (Exception e) {
                        promo.setMinOrderValue("");
                    }
                    try {
                        promo.setMinQty(response_object.getPropertyAsString("minQty"));
                    } catch (Exception e) {
                        promo.setMinQty("");
                    }
                    try {
                        if (response_object.getProperty("validUpto").toString().contains("anyType")) {
                            promo.setValidUpto(response_object.getPropertyAsString(""));
                        } else {
                            promo.setValidUpto(response_object.getPropertyAsString("validUpto"));
                        }
                    } catch (Exception e) {
                        promo.setValidUpto("");
                    }

                    try {
                        if (response_object.getProperty("tnc").toString().contains("anyType")) {
                            promo.setTnc(response_object.getPropertyAsString(""));
                        } else {
                            promo.setTnc(response_object.getPropertyAsString("tnc"));
                        }
                    } catch (Exception e) {
                        promo.setTnc("");
                    }
                    try {
                        if (response_object.getProperty("promoType").toString().contains("anyType")) {
                            promo.setPromoType(response_object.getPropertyAsString(""));
                        } else {
                            promo.setPromoType(response_object.getPropertyAsString("promoType"));
                        }
                    } catch (Exception e) {
                        promo.setPromoType("");
                    }
                    try {
                        // A missing or unreadable flag counts as true, so promos without the flag
                        // are still kept. Only a value other than "true" (any case) turns it off.
                        promo.setShowOnApp(response_object.getPropertyAsString("showOnApp").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setShowOnApp(true);
                    }
                    try {
                        promo.setDisplayOnSlider(response_object.getPropertyAsString("displayOnSlider").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setDisplayOnSlider(true);
                    }

                    // Not wrapped like the fields above. A missing image throws to the outer catch
                    // and ends the loop, and the promos added so far stay in the list.
                    promo.setImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response_object.getPropertyAsString("image"));

                    // Only promos flagged both for the app and for the slider are kept.
                    if (promo.isDisplayOnSlider() && promo.isShowOnApp()) {
                        AppProperty.promos.add(promo);
                    }
                }

            } catch (IOException e) {
                AppProperty.socketException = true;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getAllPromoCodesForUser() {

        // Same cache guard as in getAllPromoCodes, applied to promosForUser.
        if (AppProperty.promosForUser.size() <= 0) {
            SoapObject response2 = null;
            try {
                AppProperty.socketException = false;
                String method_name = "getAllPromoCodesForUser";

                SoapObject request2 = new SoapObject(NAMESPACE, method_name);

                // This service takes the buyer id as arg0 and sends no separate userId.
                request2.addProperty("arg0", AppProperty.buyerUserID);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.setOutputSoapObject(request2);
                HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PromoSrvcs?wsdl");

                // Needed so responseDump holds the raw reply that is stored below for offline use.
                ht.debug = true;
                if (AppProperty.loginStatus.equals("offline")) {
                    // offline: parse the last cached response instead of calling the service
                    String promo = PreferenceManager.getPreference(UILApplication.getAppContext(), "offline_promo");

                    try {
                        // If the cached text is absent or cannot be parsed, the error is swallowed
                        // here. response2 then stays null, and the list ends up cleared and empty.
                        ByteArrayInputStream is = new ByteArrayInputStream(promo.getBytes());
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, "UTF-8");

                        // The same envelope parses the cached XML, so the offline path yields the
                        // same bodyIn shape as a live call.
                        envelope.parse(parser);
                        response2 = (SoapObject) envelope.bodyIn;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ht.call(NAMESPACE + method_name, envelope, addAuthenticationHeader());

                    // Written only after a call that did not throw, so a failed request keeps the
                    // previous cached reply.
                    PreferenceManager.setPreference(UILApplication.getAppContext(), "offline_promo", ht.responseDump);

                    response2 = (SoapObject) envelope.bodyIn;
                }

                AppProperty.promosForUser.clear();
                if (response2 == null) {
                    return;
                }

                for (int i = 0; i < response2.getPropertyCount(); i++) {
                    Object property = response2.getProperty(i);

                    Promo promo = new Promo();

                    // entries that are not complex objects are skipped
                    if (!(property instanceof SoapObject)) {
                        continue;
                    }
                    SoapObject response_object = (SoapObject) property;

                    try {
                        // Apart from promoType, these fields have no "anyType" check, so an empty
                        // nested value keeps its "anyType{}" text. The filter below drops codes
                        // with that text.
                        promo.setName(response_object.getPropertyAsString("name"));
                    } catch (Exception e) {
                        promo.setName("");
                    }
                    try {
                        promo.setPromoCode(response_object.getPropertyAsString("promoCode"));
                    } catch (Exception e) {
                        promo.setPromoCode("");
                    }

                    try {
                        promo.setDiscountType(response_object.getPropertyAsString("discountType"));
                    } catch (Exception e) {
                        promo.setDiscountType("");
                    }

                    try {
                        promo.setDiscountValue(response_object.getPropertyAsString("discountValue"));
                    } catch (Exception e) {
                        promo.setDiscountValue("");
                    }

                    try {
                        promo.setOfferDetails(response_object.getPropertyAsString("offerDetails"));
                    } catch (Exception e) {
                        promo.setOfferDetails("");
                    }

                    try {
                        if (response_object.getProperty("promoType").toString().contains("anyType")) {
                            promo.setPromoType(response_object.getPropertyAsString(""));
                        } else {
                            promo.setPromoType(response_object.getPropertyAsString("promoType"));
                        }
                    } catch (Exception e) {
                        promo.setPromoType("");
                    }
                    try {
                        // A missing flag counts as true, as in getAllPromoCodes.
                        promo.setShowOnApp(response_object.getPropertyAsString("showOnApp").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setShowOnApp(true);
                    }
                    try {
                        promo.setDisplayOnSlider(response_object.getPropertyAsString("displayOnSlider").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setDisplayOnSlider(true);
                    }

                    // Not wrapped. A missing image ends the loop through the outer catch, and the
                    // promos added so far stay in the list.
                    promo.setImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response_object.getPropertyAsString("image"));

                    // Keeps a promo only if it is shown on the app, has a non-empty code that is
                    // not "anyType{}", and is not of type "Banner".
                    if (promo.isShowOnApp() && promo.getPromoCode() != null && !promo.getPromoCode().isEmpty() && !promo.getPromoCode().equalsIgnoreCase("anyType{}") && !promo.getPromoType().equalsIgnoreCase("Banner")) {
                        AppProperty.promosForUser.add(promo);
                    }
                }

            } catch (IOException e) {
                // Only the live call reaches here with an IOException. Offline parse errors are
                // caught above.
                AppProperty.socketException = true;

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

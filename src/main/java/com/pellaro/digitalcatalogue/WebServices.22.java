package com.pellaro.digitalcatalogue;

import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Blog;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServices {

    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    private DatabaseHelper dbHelper;

    /**
     * Returns the shared AppProperty.album_list, not a fresh list. Once it holds any album, no
     * request is made until something empties it.
     */
    public ArrayList<Album> getAllAlbums(int start, int limit) {
        if (AppProperty.album_list.size() > 0) {
            return AppProperty.album_list;
        }
        ArrayList<Album> album_list = new ArrayList<Album>();
        try {
            AppProperty.socketException = false;
            String methodName = "getAllAlbumsForUser";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            SoapObject user = new SoapObject(null, "user");
            user.addProperty("userId", AppProperty.buyerUserID);
            user.addProperty("loginId", AppProperty.buyerLoginID);
            user.addProperty("password", AppProperty.buyerpassword);
            request.addSoapObject(user);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            album_list.clear();

            // An empty or null body leaves the cache empty, so the next call asks the server
            // again.
            if (resSoapObj != null) {
                for (int i = 0; i < resSoapObj.getPropertyCount(); i++) {
                    SoapObject album = null;
                    Album album1 = new Album();
                    Object prop = resSoapObj.getProperty(i);

                    if (prop instanceof SoapObject) {
                        album = (SoapObject) prop;

                        try {
                            // ksoap2 reports an empty or nil element as text containing "anyType",
                            // so that text means "no value" here. A missing or unparsable id falls
                            // back to 0.
                            if (album.getProperty("id").toString().contains("anyType"))
                                album1.setId(0);
                            else
                                album1.setId(Integer.parseInt(album.getPropertyAsString("id")));
                        } catch (Exception e) {
                            album1.setId(0);
                        }

                        try {
                            if (album.getProperty("albumName").toString().contains("anyType"))
                                album1.setAlbumName(album.getPropertyAsString(""));
                            else
                                album1.setAlbumName(album.getPropertyAsString("albumName"));

                        } catch (Exception e) {
                            album1.setAlbumName("");
                        }

                        try {
                            if (album.getProperty("description").toString().contains("anyType"))
                                album1.setDescription("");
                            else
                                album1.setDescription(Util.replaceNewLine(album
                                        .getPropertyAsString("description")));

                        } catch (Exception e) {
                            album1.setDescription("");
                        }

                        try {
                            if (album.getProperty("productIds").toString().contains("anyType"))
                                album1.setProductIds("");
                            else
                                album1.setProductIds(album.getPropertyAsString("productIds"));

                        } catch (Exception e) {
                            album1.setProductIds("");
                        }

                        // Not inside its own try. If imageUrl is absent, the exception exits the
                        // loop through the outer catch: the rest of the response is skipped, and
                        // albums added before it stay in the cache.
                        album1.setImageUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + album.getPropertyAsString("imageUrl"));

                        album_list.add(album1);
                        // Each album goes into both lists, but only the shared one is returned.
                        AppProperty.album_list.add(album1);
                    }
                }
            }
        } catch (IOException e) {
            // Only transport errors set socketException. Parse or server-side faults leave it
            // false, so callers can tell a network failure apart from other failures.
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return AppProperty.album_list;
    }

    public boolean createNewAlbum(String album_name, String album_desc, String img, String product_Ids) {

        boolean return_value = false;
        try {
            AppProperty.socketException = false;
            String methodName = "addNewAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject album = new SoapObject(null, "album");
            album.addProperty("albumName", album_name);
            album.addProperty("description", album_desc);
            album.addProperty("imageUrl", img);
            album.addProperty("productIds", product_Ids);
            album.addProperty("userID", AppProperty.buyerUserID);
            album.addProperty("loginId", AppProperty.buyerLoginID);
            album.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(album);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            // parseBoolean gives true only for "true", in any case. Any other text is false. A
            // null body throws here and the method returns false.
            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public boolean updateAlbum(int id, String album_name, String album_desc, String img, String product_Ids) {
        boolean return_value = false;

        try {
            AppProperty.socketException = false;
            String methodName = "updateAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject album = new SoapObject(null, "album");

            album.addProperty("albumName", album_name);
            album.addProperty("id", id);
            album.addProperty("description", album_desc);
            album.addProperty("imageUrl", img);
            album.addProperty("productIds", product_Ids);
            album.addProperty("userID", AppProperty.buyerUserID);
            album.addProperty("loginId", AppProperty.buyerLoginID);
            album.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(album);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");
            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public boolean deleteAlbum(int album_id) {
        boolean return_value = false;
        try {
            AppProperty.socketException = false;
            String methodName = "deleteAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject user = new SoapObject(null, "user");
            user.addProperty("userId", AppProperty.buyerUserID);
            user.addProperty("loginId", AppProperty.buyerLoginID);
            user.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(user);
            // albumId is added after the user object, so it follows the credentials in the request
            // body.
            request.addProperty("albumId", album_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");
            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public ArrayList<Blog> getAllBlogs() {

        ArrayList<Blog> blog_list = new ArrayList<Blog>();
        try {
            AppProperty.socketException = false;
            String methodName = "getAllBlogsForUser";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            request.addProperty("merchantId", 1);
            // Blogs are not cached; each call makes a fresh request.
            request.addProperty("userId", AppProperty.buyerUserID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/BlogSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
            blog_list.clear();
            // A null body gives an empty list rather than an exception.
            if (resSoapObj == null) return blog_list;
            for (int i = 0; i < resSoapObj.getPropertyCount(); i++) {
                SoapObject blog = null;
                Blog blog1 = new Blog();
                Object prop = resSoapObj.getProperty(i);
                if (prop instanceof SoapObject) {
                    blog = (SoapObject) prop;
                    try {
                        blog1.setBlogName(blog.getPropertyAsString("name"));
                    } catch (Exception ex) {
                        blog1.setBlogName("");
                    }
                    try {
                        blog1.setBlogDescription(blog.getPropertyAsString("offerDetails"));
                    } catch (Exception ex) {
                        blog1.setBlogDescription("");
                    }
                    try {
                        blog1.setDate(blog.getPropertyAsString("creationDate"));
                    } catch (Exception ex) {
                        blog1.setDate("");
                    }
                    try {
                        blog1.setProductIds(blog.getPropertyAsString("promoTypeValue"));
                    } catch (Exception ex) {
                        blog1.setProductIds("");
                    }
                    try {
                        // Without an "image" property the blog URL is left unset. An empty
                        // element, matched exactly as "anyType{}" in any case, sets it to "".
                        if (blog.hasProperty("image")) {
                            if (!blog.getProperty("image").toString().equalsIgnoreCase("anyType{}")) {
                                blog1.setBlogUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + blog.getPropertyAsString("image"));
                            } else {
                                blog1.setBlogUrl("");
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Each field that fails to read falls back to "", so a blog is added even when
                    // all of its fields are missing.
                    blog_list.add(blog1);
                }
            }
        } catch (IOException e) {

            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return blog_list;
    }


    /**
     * @return latest config if not get null
     */
    public String getLatestConfig() {
        AppProperty.socketException = false;
        String methodName = "getLatestClientConfig";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // 180000 ms, i.e. 3 minutes. This call, like saveOrder, sends no authentication header.
        HttpTransportSE aht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/ConfigSrvcs?wsdl", 180000);
        String res_config = null;
        try {
            // debug keeps the raw request and response text on the transport after the call.
            aht.debug = true;
            aht.call(NAMESPACE + methodName, envelope);
            SoapObject resSoapObj_config = (SoapObject) envelope.bodyIn;
            res_config = resSoapObj_config.getProperty("return").toString();
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // null when the call fails or the body has no "return" property.
        return res_config;
    }

    public boolean saveOrder(String orderdata) {
        // Starts true so that the offline path returns success without contacting the server.
        boolean return_value = true;
        AppProperty.socketException = false;
        String methodName = "saveOrder";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("userId", AppProperty.buyerUserID);
        request.addProperty("tableId", AppProperty.selectedTable);
        request.addProperty("data", orderdata);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs?wsdl", 180000);
        // dbHelper is used on the offline path below, so this runs before the branch.
        openDB();
        // Offline, the order is kept locally and the method always returns true. Online, it
        // returns the server's answer, or false if the call fails.
        if (AppProperty.loginStatus.equals("offline")) {
            // offline: keep the order locally under a locally generated id
            int orderid = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "RESTORENTORDERID");
            SavedOrderResponse savedOrderResponse = new SavedOrderResponse();
            savedOrderResponse.setId(String.valueOf(orderid));
            savedOrderResponse.setData(orderdata);
            savedOrderResponse.setTableId(String.valueOf(AppProperty.selectedTable));
            savedOrderResponse.setType("client");
            savedOrderResponse.setUserId(String.valueOf(AppProperty.buyerUserID));
            // Keyed by table, so a second offline order for the same table replaces the first.
            AppProperty.mSavedOrderList.put(AppProperty.selectedTable, savedOrderResponse);
            // Offline saves rewrite the whole stored table: every saved order is deleted, then the
            // full map is stored again as one JSON list. So the map, not the database, holds the
            // current state, and each table keeps only its latest order.
            ArrayList<SavedOrderResponse> savedOrderResponses = asList(AppProperty.mSavedOrderList);
            dbHelper.deleteAllRestorentSavedTableData();
            dbHelper.InsertSavedOrderData(new Gson().toJson(savedOrderResponses));
            // The counter advances only after the order is stored. For example, a stored value of
            // 5 saves this order with id "5" and leaves 6 for the next one.
            orderid++;
            PreferenceManager.setIntPreference(UILApplication.getAppContext(), "RESTORENTORDERID", orderid);
        } else {
            try {
                aht.debug = true;
                aht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
                SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
                return Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
            } catch (IOException e) {
                AppProperty.socketException = true;
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return_value = false;
        }
        return return_value;
    }


}

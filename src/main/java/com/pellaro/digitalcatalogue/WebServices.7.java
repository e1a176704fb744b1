package com.pellaro.digitalcatalogue;

import android.util.Xml;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class WebServices {
	
	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
	private DatabaseHelper dbHelper;
	
	//Populate InstaPOS specific subcategory
	public ArrayList<Category> getAllSubCategoriesForInstaPos(int catId){
		ArrayList<Category> categoryList = new ArrayList<Category>();
		SoapObject resultSoap = null;
		String result = null;
		try{
			// The flag is reset on every call and set only by an IOException. Parse or
			// number-format errors leave it false.
			AppProperty.socketException = false;
			String methodName = "getSubCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", catId);
			request.addProperty("arg1", 1);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			// 180000 ms gives a three-minute timeout. The transport is built even in offline mode,
			// where it goes unused.
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);
			
			// Offline mode makes no network call. It parses the cached response XML for this catId
			// as a SOAP 1.1 envelope. If that XML does not parse, resultSoap stays null and an
			// empty list is returned.
			if (AppProperty.loginStatus.equals("offline")) {
				openDB();
				result = dbHelper.GetSubCategoryData(String.valueOf(catId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				try {
					InputStream inputStream = (InputStream) new ByteArrayInputStream(result.getBytes());
					XmlPullParser p = Xml.newPullParser();
					p.setInput(inputStream, "UTF-8");
					envelope.parse(p);
					resultSoap = (SoapObject) envelope.bodyIn;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
				resultSoap = (SoapObject) soapEnvelope.bodyIn;
			}

			if(resultSoap!=null){
				for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
					Object obj = resultSoap.getProperty(i);
					Category category = new Category();
					if (obj instanceof SoapObject) {
						SoapObject ctgry = (SoapObject) obj;
						// Rows with categoryId 9999 are filled in only when online. In offline
						// mode the 9999 row's fields are left unset.
						if(!AppProperty.loginStatus.equals("offline") || !ctgry.getPropertyAsString("categoryId").equals("9999")){
							category.setCategoryName(ctgry.getPropertyAsString("categoryName"));
							category.setCategoryId(Integer.parseInt(ctgry.getPropertyAsString("categoryId")));
							String imgurl = ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+ctgry.getPropertyAsString("imageSource");
							category.setImageURL(imgurl);
							category.setSubCatCount(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
							category.setCategoryDescription(ctgry.getPropertyAsString("categoryDescription"));
							category.setProductCount(Integer.parseInt(ctgry.getPropertyAsString("productCount")));
							// minQuantity may be absent from a row, in which case it defaults to
							// 0.
							if(ctgry.hasProperty("minQuantity")){
								category.setMinQuantity(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
							} else {
								category.setMinQuantity(0);
							}
								String categoryName = ctgry.getPropertyAsString("categoryName");
								Integer categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));
						}

						categoryList.add(category);
					}
				}
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// The list is returned even on error, so callers get an empty or partial list rather than
		// null.
		return categoryList;
	}
	
	//Retrieve All Categories for synchronisation - Main categories
	public String getAllCategoriestoSync(){
		String result = null;
		SoapObject resultSoap = null;
		try{
			AppProperty.socketException = false;	
			String methodName = "getMainCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", 1);
			request.addProperty("userId", AppProperty.buyerUserID);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);			
			// ksoap2 fills responseDump only when debug is true, and responseDump is the raw XML
			// this method returns for caching.
			androidHTTPTransport.debug = true;			
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
			resultSoap = (SoapObject) soapEnvelope.bodyIn;
			result = androidHTTPTransport.responseDump;
			
			// The lists are cleared only after the call has returned, so an IOException leaves the
			// previous contents in place.
			AppProperty.categoryName.clear();
			AppProperty.categoryID.clear();
			AppProperty.categoryImageURL.clear();
			AppProperty.categorySubCatCount.clear();
			AppProperty.categoryDescription.clear();
			AppProperty.categoryProductCount.clear();
			AppProperty.categoryMinQty.clear();
			
			// Every SoapObject child appends exactly one entry to each of the seven lists. This
			// keeps index i pointing at the same category in all of them.
			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
				Object obj = resultSoap.getProperty(i);
				if (obj instanceof SoapObject) {
					SoapObject ctgry = (SoapObject)obj;
					AppProperty.categoryName.add(ctgry.getPropertyAsString("categoryName"));
					AppProperty.categoryID.add(ctgry.getPropertyAsString("categoryId"));
					String imgurl = ctgry.getPropertyAsString("imageSource");
					// An imageSource with no dot gets an empty URL rather than a bare host path.
					// The empty entry still keeps the lists aligned.
					if(imgurl.contains(".")){
						AppProperty.categoryImageURL.add(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+imgurl);
					} else {
						AppProperty.categoryImageURL.add("");
					}
					AppProperty.categorySubCatCount.add(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
					AppProperty.categoryDescription.add(ctgry.getPropertyAsString("categoryDescription"));
					AppProperty.categoryProductCount.add(ctgry.getPropertyAsString("productCount"));
					String categoryName = ctgry.getPropertyAsString("categoryName");
					
					if(ctgry.hasProperty("minQuantity")){						
						AppProperty.categoryMinQty.add(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
					} else {
						AppProperty.categoryMinQty.add(0);
					}		
					
					int categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));					
					// These maps are never cleared here and put overwrites. If two categories
					// share a name, catIdMapping keeps the id of the last one seen.
					AppProperty.catNameMapping.put(categoryId, categoryName);
					AppProperty.catIdMapping.put(categoryName, categoryId);
				}
			}

		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// This returns null if the call itself failed, and otherwise the raw XML even if later
		// parsing threw.
		return result;
		
	}
	
	//Retrieve All Categories for synchronisation - Sub categories
	public String getSubCategoriesToSync(int catId){
		String result = null;
		SoapObject resultSoap = null;
		try{
			AppProperty.socketException = false;		
			String methodName = "getSubCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", catId);				//categoryID
			request.addProperty("arg1", 1);
			request.addProperty("userId", AppProperty.buyerUserID);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);			
			androidHTTPTransport.debug = true;			
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
			resultSoap = (SoapObject) soapEnvelope.bodyIn;
			result = androidHTTPTransport.responseDump;
						
			// These lists are the sub-category counterparts of the main-category lists. They
			// follow the same one-entry-per-row alignment.
			AppProperty.subCategoryName.clear();
			AppProperty.subCategoryID.clear();
			AppProperty.subCategoryImageURL.clear();
			AppProperty.subCategorySubCatCount.clear();
			AppProperty.subCategoryDescription.clear();
			AppProperty.subCategoryProductCount.clear();
			AppProperty.subCategoryMinQty.clear();
			
			if(resultSoap!=null){
				for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
					Object obj = resultSoap.getProperty(i);
					if (obj instanceof SoapObject) {
						SoapObject ctgry = (SoapObject) obj;
						// This uses the same offline rule for id 9999 as
						// getAllSubCategoriesForInstaPos. Skipped rows add nothing to any list, so
						// alignment holds.
						if(!AppProperty.loginStatus.equals("offline") || !ctgry.getPropertyAsString("categoryId").equals("9999")){
							AppProperty.subCategoryName.add(ctgry.getPropertyAsString("categoryName"));
							AppProperty.subCategoryID.add(ctgry.getPropertyAsString("categoryId"));
							String imgurl = ctgry.getPropertyAsString("imageSource");
							if(imgurl.contains(".")){
								AppProperty.subCategoryImageURL.add(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+imgurl);
							} else {
								AppProperty.subCategoryImageURL.add("");
							}
							AppProperty.subCategorySubCatCount.add(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
							AppProperty.subCategoryDescription.add(ctgry.getPropertyAsString("categoryDescription"));
							AppProperty.subCategoryProductCount.add(ctgry.getPropertyAsString("productCount"));
							
							String categoryName = ctgry.getPropertyAsString("categoryName");
							
							if(ctgry.hasProperty("minQuantity")){						
								AppProperty.subCategoryMinQty.add(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
							} else {
								AppProperty.subCategoryMinQty.add(0);
							}	
							
							int categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));							
							AppProperty.catNameMapping.put(categoryId, categoryName);
							AppProperty.catIdMapping.put(categoryName, categoryId);
						}												
					}
				}
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
		
	}
	
	//Retrieve All Products for synchronisation
	public String getAllProductstoSync(int cid){
		// The product caches are emptied before the request. After a failed call they stay empty
		// rather than holding stale data.
		Constants.productsnew.clear();
		Constants.productsToDisplay.clear();
		Constants.searchProductsCategoryList.clear();
		// fragment_home may not exist yet, so the flag is only reset when it does.
		if(MainActivity.fragment_home != null) {
			MainActivity.fragment_home.isSubCat = false;
		}
		
		String result = null;
		try{
			AppProperty.socketException = false;				
			String methodName = "getProductsWithInfo";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", 1);
			request.addProperty("arg1", AppProperty.buyerUserID);
			request.addProperty("arg2", cid); //categoryID
			request.addProperty("arg3", AppProperty.loginPrivacy);
			request.addProperty("arg4", AppProperty.buyerLevel);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/ProdSrvcs?wsdl", 180000);			
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());			
			result = androidHTTPTransport.responseDump;
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;	
			
			// For cid 9999 the raw response is still returned, but addProductData is not run.
			if(cid != 9999) {
				addProductData(resultSoap, cid);
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

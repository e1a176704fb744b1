package com.pellaro.digitalcatalogue;

import android.util.SparseArray;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.Util;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the quotation SOAP service. It turns a raw ksoap2 response into QuoteRequest and
 * QuoteDetails objects.
 */
public class WebServices {

	private static String NAMESPACE = "http://webservices.vendor.example/";

	/**
	 * Returns the quotation details for the given user and quote id.
	 * @param quoteId
	 * @param userID
	 * @return the parsed quotation, or null if none was returned
	 */
	public QuoteRequest getQuoteDetails(int quoteId,int userID) 
	{
		// This is reset on every call so callers can tell a network failure in this call (set
		// below) from an empty or unparsable answer. Both cases return null or a partial result.
		AppProperty.socketException = false;
		QuoteRequest qRequest=null;

		String operationName = "getQuotationDetailsForUser";
		SoapObject request = new SoapObject(NAMESPACE, operationName);
		// merchantId is always sent as 1, whatever the configured merchant path is.
		request.addProperty("merchantId", Integer.valueOf(1));

		request.addProperty("userId", (userID));
		request.addProperty("quoteId", (quoteId));

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);

		// The timeout is in milliseconds: 180000 ms is 3 minutes.
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000) ;

		try 
		{
			// debug keeps the raw request and response dumps on the transport.
			androidHTTPTransport.debug = true;
			ArrayList<HeaderProperty> headerList = addAuthenticationHeader();
			androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,headerList);
			// If the server answers with a fault, bodyIn is not a SoapObject. The cast then
			// throws, and the method returns null through the generic catch.
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
			
			// A new QuoteRequest is built for each SoapObject child. If the server sends several,
			// only the last one is returned. Children that are not SoapObjects are skipped.
			for(int i = 0;i < resultSoap.getPropertyCount();i++) 
			{
				Object property = resultSoap.getProperty(i);

				if (property instanceof SoapObject) 
				{
					SoapObject req = (SoapObject) property;
					qRequest = new QuoteRequest();
					// details groups lines by product id, while dtlsList keeps them ungrouped.
					// Both start empty for each quote object.
					SparseArray<ArrayList<QuoteDetails>> details = new SparseArray<ArrayList<QuoteDetails>>();
					ArrayList<QuoteDetails> dtlsList = new ArrayList<QuoteDetails>();
					for(int j=0;j<req.getPropertyCount();j++)
					{
						PropertyInfo pi=new PropertyInfo();
						req.getPropertyInfo(j, pi);

						// A property name not listed here is ignored. Later properties overwrite
						// earlier ones with the same target, so freight values inside
						// gstInvoiceData replace plain freight values that came before them, and
						// the reverse also holds.
						switch (pi.name) {
						case "clientGCMKey":
							qRequest.setClientGCMKey(pi.getValue().toString()+"");
							break;
						case "quoteId":
							// No placeholder guard here. A nil value makes the parse throw, which
							// ends all parsing through the outer catch.
							qRequest.setQuoteId(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "poNumber":
							qRequest.setPoNumber(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "orderNo":
							// ksoap2 renders a nil or empty element as an "anyType{...}"
							// placeholder, so checks on "anyType" mean the server sent no value.
							// Fields that are only guarded keep whatever value they already had.
							// Fields with an else branch get "" or "0" instead.
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setOrderNo(pi.getValue().toString()+"");
							}
							break;
						case "registeredClientId":
							qRequest.setRegisteredClientId(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "requestDate":
							qRequest.setRequestDate(pi.getValue().toString()+"");
							break;
						case "requestorCity":
							qRequest.setRequestorCity(pi.getValue().toString()+"");
							break;
						case "requestorEmail":
							qRequest.setRequestorEmail(pi.getValue().toString()+"");
							break;
						case "requestorName":
							qRequest.setRequestorName(pi.getValue().toString()+"");
							break;
						case "requestorCompany":
							qRequest.setRequestorCompanyName(pi.getValue().toString()+"");
							break;
						case "requestorPhone":
							qRequest.setRequestorPhone(pi.getValue().toString()+"");
							break;
						case "requestorVAT":
							qRequest.setRequestorVAT(pi.getValue().toString()+"");
							break;
						case "requestorCST":
							qRequest.setRequestorCST(pi.getValue().toString()+"");
							break;
						case "requestorGSTNo":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setRequestorGSTNo(pi.getValue().toString()+"");
							}
							break;
						case "requestorRemarks":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setRequestorComment(pi.getValue().toString()+"");
							}
							break;
						case "requestorAddress":
							qRequest.setRequestorAddress(pi.getValue().toString()+"");
							break;
						case "priceType":
							qRequest.setPriceType(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "status":
							qRequest.setStatus(pi.getValue().toString()+"");
							break;
						case "totalAmt1":
							qRequest.setTotalAmt1(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt2":
							qRequest.setTotalAmt2(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt3":
							qRequest.setTotalAmt3(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt4":
							qRequest.setTotalAmt4(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt5":
							qRequest.setTotalAmt5(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt6":
							qRequest.setTotalAmt6(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt7":
							qRequest.setTotalAmt7(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalQty":
							qRequest.setTotalQty(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "preferredDeliveryTime":
							qRequest.setPreferredDeliveryTime(Long.parseLong(pi.getValue().toString()+""));
							break;
						case "tax1Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Name("");
							}
							break;
						case "tax2Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Name("");
							}
							break;
						case "tax3Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Name("");
							}
							break;
						case "tax4Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Name("");
							}
							break;
						case "tax1Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Value("");
							}
							break;
						case "tax2Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Value("");
							}
							break;
						case "tax3Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Value("");
							}
							break;
						case "tax4Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Value("");
							}
							break;
						case "tax1Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Rate("");
							}
							break;
						case "tax2Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Rate("");
							}
							break;
						case "tax3Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Rate("");
							}
							break;
						case "tax4Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Rate("");
							}
							break;
						case "paymentType":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPaymentType(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPaymentType("");
							}
							break;
						case "paymentMode":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPaymentMode(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPaymentMode("");
							}
							break;
						case "dualTax":
							qRequest.setDualTax(pi.getValue().toString()+"");
							break;
						case "additionalCharges":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setAdditionalCharges(pi.getValue().toString()+"");
							}
							else
							{
								// Charges and discounts default to "0" rather than "", since they
								// are kept as numeric text.
								qRequest.setAdditionalCharges("0");
							}
							break;
						case "deliveryCharges":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setDeliveryCharges(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setDeliveryCharges("0");
							}
							break;
						case "additionalData":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setAdditionalData(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setAdditionalData("");
							}
							break;
						case "promoDiscount":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPromoDiscount(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPromoDiscount("0");
							}
							break;
						case "promo":
							qRequest.setPromo(pi.getValue().toString()+"");
							break;
						case "freight":
							qRequest.setFreight(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "insurance":
							qRequest.setInsurance(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "packing":
							qRequest.setPacking(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "pointsUsed":
							// An empty string counts as missing here, as well as the placeholder.
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setPointsUsed(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPointsUsed("0");
							}
							break;
						case "pointsData":
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty())
							{
								qRequest.setPointsData(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPointsData("");
							}
							break;
						case "freightgst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setFreightgst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setFreightgst("");
							}
							break;
						case "insurancegst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setInsurancegst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setInsurancegst("");
							}
							break;
						case "packinggst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setPackinggst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPackinggst("");
							}
							break;
						case "totalProductGST":
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty())
							{
								qRequest.setTotalProductGST(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTotalProductGST("0");
							}
							break;
						case "gstInvoiceData":
							// Semicolon-separated "key=value" pairs
							if (pi.getValue().toString()!=null && !pi.getValue().toString().equalsIgnoreCase("anyType{}")) 
							{
								// A bad number stops the remaining pairs, but pairs applied before
								// it stay set. The quote parse itself continues.
								try 
								{
									// The value is split first on ";" and then on "=". For
									// example, "freight=10.5;freightgst=18" sets freight to 10.5
									// and freightgst to "18". A pair with an empty value, such as
									// "freightgst=", splits into one element and is skipped. A
									// value containing "=" is also skipped.
									String[] data = pi.getValue().toString().split(";");
									for (String element : data) 
									{
										String[] values = element.split("=");
										if (values.length == 2 
												&& !values[0].toString().contains("anyType") 
												&& !values[1].toString().trim().contains("anyType")) 
										{
											switch (values[0].toString().trim()) 
											{
											case "freight":
												qRequest.setFreight(Double.parseDouble(values[1].toString().trim()));
												break;
											case "insurance":
												qRequest.setInsurance(Double.parseDouble(values[1].toString().trim()));
												break;
											case "packing":
												qRequest.setPacking(Double.parseDouble(values[1].toString().trim()));
												break;
											case "freightgst":
												if (values[1].toString()!=null && !values[1].toString().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setFreightgst(values[1].toString().trim()+"");
												}
												else
												{
													qRequest.setFreightgst("");
												}
												break;
											case "insurancegst":
												if (values[1].toString().trim()!=null && !values[1].toString().trim().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setInsurancegst(values[1].toString().trim()+"");
												}
												else
												{
													qRequest.setInsurancegst("");
												}
												break;
											case "packinggst":
												if (values[1].toString()!=null && !values[1].toString().contains("anyType") && !values[1].toString().isEmpty()) 
												{
													qRequest.setPackinggst(values[1].toString()+"");
												}
												else
												{
													qRequest.setPackinggst("");
												}
												break;
											case "dispatchThrough":
												if (values[1].toString()!=null && !values[1].toString().trim().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setDispatchThrough(values[1].toString()+"");
												}
												else
												{
													qRequest.setPackinggst("");
												}
												break;
											}
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							break;
						case "quoteDetails":
							// Each quoteDetails property becomes one detail line. productId and
							// pdId have no placeholder guard, so a missing number ends all parsing
							// through the outer catch.
							SoapObject soapdtls = (SoapObject) pi.getValue();
							QuoteDetails dtls = new QuoteDetails();
							dtls.setProductId(Integer.parseInt(soapdtls.getPropertyAsString("productId")+""));
							dtls.setPdId(Integer.parseInt(soapdtls.getPropertyAsString("pdId")+""));

							if (soapdtls.hasProperty("productName") && !soapdtls.getPropertyAsString("productName").contains("anyType")) 
							{
								dtls.setProductName(soapdtls.getPropertyAsString("productName")+"");
							}
							else
							{
								dtls.setProductName("");
							}

							if (soapdtls.hasProperty("productBrand") && !soapdtls.getPropertyAsString("productBrand").contains("anyType")) 
							{
								dtls.setProductBrand(soapdtls.getPropertyAsString("productBrand")+"");
							}
							else
							{
								dtls.setProductBrand("");
							}

							if (soapdtls.hasProperty("productStyle") && !soapdtls.getPropertyAsString("productStyle").contains("anyType")) 
							{
								dtls.setStyle(soapdtls.getPropertyAsString("productStyle")+"");
							}
							else
							{
								dtls.setStyle("");
							}

							if (soapdtls.hasProperty("productDesc") && !soapdtls.getPropertyAsString("productDesc").contains("anyType"))
							{
								try 
								{
									dtls.setProductDesc(soapdtls.getPropertyAsString("productDesc")+"");
								}
								catch(Exception e)
								{
									dtls.setProductDesc("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductDesc("");
							}

							if (soapdtls.hasProperty("productImage") && !soapdtls.getPropertyAsString("productImage").contains("anyType")) 
							{
								try 
								{
									// Image names from the server are relative. They are prefixed
									// with the files host and the merchant path, so "a.jpg"
									// becomes FILES_HOSTNAME + merchantPath + "/a.jpg".
									dtls.setProductImage(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+soapdtls.getProperty("productImage").toString());
								}
								catch(Exception e)
								{
									dtls.setProductImage("");
									e.printStackTrace();
								}

							}
							else
							{
								dtls.setProductImage("");
							}

							if (soapdtls.hasProperty("productCategory") && !soapdtls.getPropertyAsString("productCategory").contains("anyType"))
							{
								try 
								{
									dtls.setProductCategory(soapdtls.getPropertyAsString("productCategory")+"");
								}
								catch(Exception e)
								{
									dtls.setProductCategory("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductCategory("");
							}

							if (soapdtls.hasProperty("productTaxType") && !soapdtls.getPropertyAsString("productTaxType").contains("anyType"))
							{
								try 
								{
									// All spaces are removed, so "TAX 1" becomes "TAX1". A read
									// failure falls back to "TAX1", but a missing or nil value
									// gives "".
									dtls.setProductTaxType(soapdtls.getPropertyAsString("productTaxType").replaceAll(" ", ""));
								}
								catch(Exception e)
								{
									dtls.setProductTaxType("TAX1");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductTaxType("");
							}

							if (soapdtls.hasProperty("availableStock") && !soapdtls.getPropertyAsString("availableStock").contains("anyType")) 
							{
								try {
									dtls.setAvailableStock(Integer.parseInt(soapdtls.getPropertyAsString("availableStock") + ""));
								} catch (NumberFormatException e) 
								{
									dtls.setAvailableStock(0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setAvailableStock(0);
							}

							if (soapdtls.hasProperty("catId") && !soapdtls.getPropertyAsString("catId").contains("anyType")) 
							{
								try 
								{
									dtls.setCatId(Integer.parseInt(soapdtls.getPropertyAsString("catId") + ""));
								} catch (NumberFormatException e) 
								{
									dtls.setCatId(0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setCatId(0);
							}

							if (soapdtls.hasProperty("infoImage") && !soapdtls.getPropertyAsString("infoImage").contains("anyType")) 
							{
								try 
								{
									dtls.setInfoImage(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+soapdtls.getProperty("infoImage").toString());
								}
								catch(Exception e)
								{
									dtls.setInfoImage("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setInfoImage("");
							}

							if (soapdtls.hasProperty("itemCode") && !soapdtls.getPropertyAsString("itemCode").contains("anyType")) 
							{
								dtls.setItemCode(soapdtls.getProperty("itemCode").toString());
								// The item code is parsed but blanked unless the showItemcode
								// feature is on.
								if(!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode)))
								{
									dtls.setItemCode("");
								}
							}
							else
							{
								dtls.setItemCode("");
							}

							if (soapdtls.hasProperty("price1") && !soapdtls.getPropertyAsString("price1").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice1(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price1").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice1(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice1(0.0);  
							}

							if (soapdtls.hasProperty("price2") && !soapdtls.getPropertyAsString("price2").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice2(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price2").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice2(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice2(0.0);  
							}

							if (soapdtls.hasProperty("price3") && !soapdtls.getPropertyAsString("price3").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice3(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price3").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice3(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice3(0.0);  
							}

							if (soapdtls.hasProperty("price4") && !soapdtls.getPropertyAsString("price4").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice4(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price4").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice4(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice4(0.0);  
							}

							if (soapdtls.hasProperty("price5") && !soapdtls.getPropertyAsString("price5").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice5(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price5").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice5(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice5(0.0);  
							}

							if (soapdtls.hasProperty("price6") && !soapdtls.getPropertyAsString("price6").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice6(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price6").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice6(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice6(0.0);  
							}

							if (soapdtls.hasProperty("price7") && !soapdtls.getPropertyAsString("price7").contains("anyType"))
							{
								try 
								{
									dtls.setPrice7(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price7").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice7(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice7(0.0);  
							}

							if (soapdtls.hasProperty("sizeUnit") && !soapdtls.getPropertyAsString("sizeUnit").contains("anyType")) 
							{
								try 
								{
									dtls.setSizeUnit(soapdtls.getProperty("sizeUnit").toString());
								}
								catch(Exception e)
								{
									dtls.setSizeUnit("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setSizeUnit("");
							}

							if (soapdtls.hasProperty("sizeUnitValue") && !soapdtls.getPropertyAsString("sizeUnitValue").contains("anyType")) 
							{
								try 
								{
									dtls.setSizeUnitValue(soapdtls.getProperty("sizeUnitValue").toString());
								}
								catch(Exception e)
								{
									dtls.setSizeUnitValue("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setSizeUnitValue("");
							}

							if (soapdtls.hasProperty("color") && !soapdtls.getPropertyAsString("color").contains("anyType")) 
							{
								try 
								{
									dtls.setColor(soapdtls.getPropertyAsString("color")+"");
								}
								catch(Exception e)
								{
									dtls.setColor("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setColor("");
							}

							if (soapdtls.hasProperty("GST") && !soapdtls.getPropertyAsString("GST").contains("anyType")) 
							{
								try 
								{
									dtls.setGST(soapdtls.getPropertyAsString("GST")+"");
								}
								catch(Exception e)
								{
									dtls.setGST("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setGST("");
							}

							if (soapdtls.hasProperty("HSNCode") && !soapdtls.getPropertyAsString("HSNCode").contains("anyType")) 
							{
								try 
								{
									dtls.setHSNCode(soapdtls.getPropertyAsString("HSNCode")+"");
								}
								catch(Exception e)
								{
									dtls.setHSNCode("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setHSNCode("");
							}

							if (soapdtls.hasProperty("netWeight") && !soapdtls.getPropertyAsString("netWeight").contains("anyType")) 
							{
								// Unlike the price fields, netWeight, grossWeight and pieces have
								// no try block. A bad number here ends all parsing through the
								// outer catch.
								dtls.setNetWeight(Double.parseDouble(soapdtls.getPropertyAsString("netWeight")+""));
							}
							else
							{
								dtls.setNetWeight(0.0);
							}


							if (soapdtls.hasProperty("grossWeight") && !soapdtls.getPropertyAsString("grossWeight").contains("anyType")) 
							{
								dtls.setGrossWeight(Double.parseDouble(soapdtls.getPropertyAsString("grossWeight")+""));
							}
							else
							{
								dtls.setGrossWeight(0.0);
							}

							// A bad grossQty leaves the field unset and parsing continues.
							try
							{
								if (soapdtls.hasProperty("grossQty") && !soapdtls.getPropertyAsString("grossQty").contains("anyType"))
								{
									dtls.setGrossQty(Double.parseDouble(soapdtls.getPropertyAsString("grossQty")+""));
								}
								else
								{
									dtls.setGrossQty(0.0);
								}
							}
							catch(NumberFormatException e)
							{
								e.printStackTrace();
							}



							if (soapdtls.hasProperty("pieces") && !soapdtls.getPropertyAsString("pieces").contains("anyType"))
							{
								dtls.setPieces(Double.parseDouble(soapdtls.getPropertyAsString("pieces")+""));
							}
							else
							{
								dtls.setPieces(0.0);
							}

							if (soapdtls.hasProperty("stockType") && !soapdtls.getPropertyAsString("stockType").contains("anyType"))
							{
								dtls.setStockType(soapdtls.getPropertyAsString("stockType")+"");
							}
							else
							{
								dtls.setStockType("");
							}

							if (soapdtls.hasProperty("additionalDetails") && !soapdtls.getPropertyAsString("additionalDetails").contains("anyType")) 
							{
								dtls.setAdditionalDetails(soapdtls.getPropertyAsString("additionalDetails")+"");
							}
							else
							{
								dtls.setAdditionalDetails("");
							}

							// A bad shippingCharges value leaves the field unset, and nothing is
							// logged.
							try
							{
								if (soapdtls.hasProperty("shippingCharges") && !soapdtls.getPropertyAsString("shippingCharges").contains("anyType"))
								{
									dtls.setShippingAmt(Double.parseDouble(soapdtls.getPropertyAsString("shippingCharges")+""));
								}
								else
								{
									dtls.setShippingAmt(0.0);
								}
							}
							catch(NumberFormatException e)
							{
							}

							try 
							{
								// quantity has no hasProperty check. A bad value leaves it unset,
								// and it then feeds the totals below.
								dtls.setQuantity(Integer.parseInt(soapdtls.getPropertyAsString("quantity")+""));
							} 
							catch (NumberFormatException e) 
							{
								e.printStackTrace();
							}

							// Group detail lines by product id and keep running totals on the first entry
							if (details.get(dtls.getProductId()) != null) 
							{
								String avlSizes = "| ";
								String avlColors = "| ";
								String avlPrice = "";
								int totalQty = 0;
								double totalGrossQty = 0;
								double totalAmt = 0;

								// The copy is cleared and refilled into the same list object, so
								// the SparseArray keeps its original reference for this product.
								ArrayList<QuoteDetails> data = new ArrayList<QuoteDetails>(details.get(dtls.getProductId()));
								for (QuoteDetails qd : data) 
								{
									if (!Util.hasFeatureShow("has_gross_quantity")) 
									{
										totalAmt += qd.getQuantity() * qd.getPrice1();
										totalQty += qd.getQuantity();
									}
									else
									{
										totalAmt += qd.getGrossQty() * qd.getPrice1() ;
										totalGrossQty += qd.getGrossQty();
									}

									// Once a product has more than one line, earlier lines with a
									// non-empty size, colour or price show "Multiple". The new
									// line gets empty strings, because avlSizes and avlColors fall
									// back from "| " to "" below.
									if (!qd.getAvlSize().equals(""))
									{
										qd.setAvlSize("Multiple");
									}
									if (!qd.getAvlColor().toLowerCase().equals(""))
									{
										qd.setAvlColor("Multiple");
									}

									if (!qd.getAvlPrice().equals(""))
									{
										qd.setAvlPrice("Multiple");
									}
								}

								if (!Util.hasFeatureShow("has_gross_quantity")) 
								{
									totalQty += dtls.getQuantity();
									totalAmt += dtls.getQuantity() * dtls.getPrice1();
								}
								else
								{
									totalGrossQty += dtls.getGrossQty();
									totalAmt += dtls.getGrossQty() * dtls.getPrice1();
								}

								if (avlSizes.equals("| ")) 
								{
									avlSizes = "";
								}
								if (avlColors.equals("| ")) 
								{
									avlColors = "";
								}
								dtls.setAvlColor(avlColors);
								dtls.setAvlPrice(avlPrice);
								dtls.setAvlSize(avlSizes);
								dtls.setTotalGrossqty(totalGrossQty);
								dtls.setTotalqty(totalQty);
								dtls.setTotalAmount(String.format("%s", Util.formater.format(totalAmt)));

								// The first line of the group carries the running totals, so each
								// new line for the product rewrites them there as well as on
								// itself. In gross-quantity mode the quantity total stays 0 and is
								// written that way.
								data.get(0).setTotalAmount(String.format("%s", Util.formater.format(totalAmt)));
								if (Util.hasFeatureShow("has_gross_quantity")) 
								{
									data.get(0).setTotalGrossqty(totalGrossQty);
								}
								data.get(0).setTotalqty(totalQty);

								data.add(dtls);
								details.get(dtls.getProductId()).clear();
								details.get(dtls.getProductId()).addAll(data);
							} 
							else
							{
								String avlSizes = "";
								String avlColors = "";
								String avlPrice = "";

								if (!dtls.getColor().equals("")) 
								{
									avlColors += dtls.getColor().trim() + "";
								}
								// The price appears as an available price only when price1 is
								// above zero.
								if (dtls.getPrice1() > 0)
								{
									avlPrice += String.format("%s", Util.formater.format(dtls.getPrice1()));
								}
								if (!dtls.getSizeUnitValue().equals("")) 
								{
									// The size reads as value, then a space, then unit, for
									// example "500 g".
									avlSizes += dtls.getSizeUnitValue().trim()+" "+dtls.getSizeUnit().trim() + "";
								}

								dtls.setAvlColor(avlColors);
								dtls.setAvlPrice(avlPrice);
								dtls.setAvlSize(avlSizes);

								if (Util.hasFeatureShow("has_gross_quantity")) 
								{
									dtls.setTotalGrossqty(dtls.getGrossQty());
								}
								dtls.setTotalqty(dtls.getQuantity());

								if (!Util.hasFeatureShow("has_gross_quantity")) 
								{
									dtls.setTotalAmount(String.format("%s", Util.formater.format(dtls.getQuantity() * dtls.getPrice1())));
								}
								else
								{
									dtls.setTotalAmount(String.format("%s", Util.formater.format(dtls.getGrossQty() * dtls.getPrice1())));
								}

								ArrayList<QuoteDetails> data = new ArrayList<QuoteDetails>();
								data.add(dtls);
								details.put(dtls.getProductId(), data);
							}
							// Every line goes into the flat list in arrival order, whether or not
							// it was merged into a group.
							dtlsList.add(dtls);
						}
					}
					// These lines run only if every property parsed without an exception. After a
					// failure mid-parse, the returned object has header fields but no detail
					// lists.
					qRequest.setQuoteDetails(dtlsList);
					qRequest.setSparseQuoteDetails(details);
				}
			}
		} 
		catch (IOException e) 
		{
			// Only IO errors set the flag. Parse and cast errors are logged and still return
			// whatever was built so far.
			AppProperty.socketException = true;
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The result is null when no quote object was found or a failure came before one was
		// created.
		return qRequest;
	}

}

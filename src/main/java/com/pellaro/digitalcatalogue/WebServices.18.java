package com.pellaro.digitalcatalogue;

import android.util.SparseArray;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.DisplayDebugMessage;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServices {
private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

	/**
	 * Fetches pending quotations for the given user and its sub-users, returning null if the call
	 * fails before any reply is read. If parsing fails partway, it returns the requests added so
	 * far.
	 */
	public ArrayList<QuoteRequest> getQuoteRequestsForPendingOrdersofSubUsers(
			int userID) {
		// Cleared first so the flag reflects only this call; it is set again only when the call
		// throws an IOException.
		AppProperty.socketException = false;
		ArrayList<QuoteRequest> quoteRequests = null;

		String METHOD_NAME = "getPendingQuotationsWithSubUsers";

		SoapObject mRequest = new SoapObject(NAMESPACE, METHOD_NAME);

		mRequest.addProperty("merchantId", 1);
		mRequest.addProperty("userId", userID);

		SoapSerializationEnvelope mSoapSerializedEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		mSoapSerializedEnvelope.setOutputSoapObject(mRequest);

		// The timeout is in milliseconds: 180000 ms is three minutes.
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
						+ "/QttnSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true;
			// this is the actual part that will call the webservice

			androidHTTPTransport.call(NAMESPACE + METHOD_NAME,
					mSoapSerializedEnvelope, addAuthenticationHeader());

			// Get the SoapResult from the envelope body.
			SoapObject quoteRequestListSoap = (SoapObject) mSoapSerializedEnvelope.bodyIn;

			// The list is created only after a reply arrives. Any later exception leaves it
			// holding just the requests completed before the failure.
			quoteRequests = new ArrayList<QuoteRequest>();
			QuoteRequest quoteRequest;
			SoapObject quoteRequestSoap;
			for (int requestIndex = 0; requestIndex < quoteRequestListSoap
					.getPropertyCount(); requestIndex++) {
				Object obj = quoteRequestListSoap.getProperty(requestIndex);

				// Only nested objects are treated as quote requests; plain values at this level
				// are skipped.
				if (obj instanceof SoapObject) {
					quoteRequestSoap = (SoapObject) obj;
					quoteRequest = new QuoteRequest();
					// Nothing in this method adds to this list, so every request gets an empty
					// detail list stored under key 0.
					ArrayList<QuoteDetails> quoteDetailss = new ArrayList<QuoteDetails>();
					SparseArray<ArrayList<QuoteDetails>> quoteDetailssInMap = new SparseArray<ArrayList<QuoteDetails>>();

					PropertyInfo pi;
					for (int quoteRequestIndex = 0; quoteRequestIndex < quoteRequestSoap
							.getPropertyCount(); quoteRequestIndex++) {
						pi = new PropertyInfo();
						quoteRequestSoap.getPropertyInfo(quoteRequestIndex, pi);

						// Unknown property names are ignored. Integer and double fields must hold
						// numeric text, since a parse failure here ends the whole outer loop.
						switch (pi.name) {
						case "quoteId":
							quoteRequest.setQuoteId(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "poNumber":
							quoteRequest.setPoNumber(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "requestDate":
							quoteRequest.setRequestDate(pi.getValue()
									.toString());
							break;
						case "requestorName":
							quoteRequest.setRequestorName(pi.getValue()
									.toString());
							break;
						case "requestorCompany":
							quoteRequest.setRequestorCompanyName(pi.getValue()
									.toString());
							break;
						case "totalAmt1":
							quoteRequest.setTotalAmt1(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt2":
							quoteRequest.setTotalAmt2(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt3":
							quoteRequest.setTotalAmt3(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt4":
							quoteRequest.setTotalAmt4(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt5":
							quoteRequest.setTotalAmt5(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt6":
							quoteRequest.setTotalAmt6(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt7":
							quoteRequest.setTotalAmt7(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "status":
							quoteRequest.setStatus(pi.getValue().toString());
							break;
						case "totalQty":
							quoteRequest.setTotalQty(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "registeredClientId":
							quoteRequest.setRegisteredClientId(Integer
									.parseInt(pi.getValue().toString()));
							break;

						// ksoap2 renders an empty or nil element as text containing "anyType", so
						// such values are skipped or replaced by a default. Here the order number
						// is left unset.
						case "orderNo":
							if (pi.getValue().toString() != null
									&& !pi.getValue().toString()
											.contains("anyType")) {
								quoteRequest.setOrderNo(pi.getValue()
										.toString());
							}
							break;
						case "netTotal":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setNetTotal(pi.getValue()
										.toString());
							} else {
								quoteRequest.setNetTotal("0");
							}
							break;
						case "clientGCMKey":
							quoteRequest.setClientGCMKey(pi.getValue()
									.toString());

							break;
						// The value is a semicolon-separated list of key=value pairs, for example
						// "freight=12.5;packinggst=18". Pairs without exactly one "=" and unknown
						// keys are ignored.
						case "gstInvoiceData":
							if (pi.getValue().toString() != null
									&& !pi.getValue().toString()
											.equalsIgnoreCase("anyType{}")) {
								// This catch is local, so a bad pair stops only the remaining
								// pairs. Values already set are kept, and the other properties of
								// the request are still read.
								try {
									String[] fields = pi.getValue().toString()
											.split(";");
									for (String field1 : fields) {
										String[] field = field1.split("=");
										if (field.length == 2
												&& !field[0].toString()
														.contains("anyType")
												&& !field[1].toString().trim()
														.contains("anyType")) {
											switch (field[0].toString().trim()) {
											case "freight":
												quoteRequest
														.setFreight(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));
												break;
											// Entries In GSTInvoiceData
											case "dispatchThrough":
												// The stored text is not trimmed here, unlike
												// insurancegst and freightgst.
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.trim()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setDispatchThrough(field[1]
																	.toString());
												else
													quoteRequest
															.setDispatchThrough("");

												break;
											case "insurance":
												quoteRequest
														.setInsurance(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));

												break;
											case "insurancegst":
												if (field[1].toString().trim() != null
														&& !field[1]
																.toString()
																.trim()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setInsurancegst(field[1]
																	.toString()
																	.trim());
												else
													quoteRequest
															.setInsurancegst("");
												break;
											case "packing":
												quoteRequest
														.setPacking(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));

												break;
											case "packinggst":
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.isEmpty())
													quoteRequest
															.setPackinggst(field[1]
																	.toString());
												else
													quoteRequest
															.setPackinggst("");
												break;
											case "freightgst":
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setFreightgst(field[1]
																	.toString()
																	.trim());
												else
													quoteRequest
															.setFreightgst("");
												break;

											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							break;
						case "preferredDeliveryTime":
							quoteRequest.setPreferredDeliveryTime(Long
									.parseLong(pi.getValue().toString()));
							break;
						case "priceType":
							quoteRequest.setPriceType(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "deliveryCharges":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setDeliveryCharges(pi.getValue()
										.toString());
							} else {
								quoteRequest.setDeliveryCharges("0");
							}
							break;

						case "additionalCharges":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setAdditionalCharges(pi.getValue()
										.toString());
							} else {
								quoteRequest.setAdditionalCharges("0");
							}
							break;
						case "pointsUsed":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setPointsUsed(pi.getValue()
										.toString());
							} else {
								quoteRequest.setPointsUsed("0");
							}
							break;
						// Both this case and totalProductGST write the product GST total.
						// Whichever property comes later in the reply wins.
						case "pointsData":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setPointsData(pi.getValue()
										.toString());
							} else {
								quoteRequest.setPointsData("");
							}
							// the same value is also taken as the product GST total
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setTotalProductGST(pi.getValue()
										.toString());
							} else {
								quoteRequest.setTotalProductGST("0");
							}
							break;
						case "requestorPhone":
							quoteRequest.setRequestorPhone(pi.getValue()
									.toString());
							break;

						case "requestorTIN":
							quoteRequest.setRequestorPAN(pi.getValue()
									.toString());
							break;
						case "requestorVAT":
							quoteRequest.setRequestorVAT(pi.getValue()
									.toString());
							break;
						case "requestorCST":
							quoteRequest.setRequestorCST(pi.getValue()
									.toString());
							break;

						case "requestorCity":
							quoteRequest.setRequestorCity(pi.getValue()
									.toString());
							break;
						case "requestorRemarks":
							quoteRequest.setRequestorComment(pi.getValue()
									.toString());
							break;

						case "requestorEmail":
							quoteRequest.setRequestorEmail(pi.getValue()
									.toString());
							break;
						case "requestorAddress":
							quoteRequest.setRequestorAddress(pi.getValue()
									.toString());
							break;
						// Overrides any total set earlier from pointsData. A later pointsData
						// property would override this one in turn.
						case "totalProductGST":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setTotalProductGST(pi.getValue()
										.toString());
							} else {
								quoteRequest.setTotalProductGST("0");
							}
							break;
						}
					}
				// Deleted requests are left out of the result. The status property must have been
				// present, because a missing status throws here and ends the loop.
				if(!quoteRequest.getStatus().equalsIgnoreCase("Deleted")){
					// The hyphenated spelling is normalised to "ReScheduled" so callers only see
					// one form.
					if(quoteRequest.getStatus().equalsIgnoreCase("Re-Scheduled")){
						quoteRequest.setStatus("ReScheduled");
					}
					quoteDetailssInMap.put(0, quoteDetailss);
					quoteRequest.setQuoteDetails(quoteDetailss);
					quoteRequest.setSparseQuoteDetails(quoteDetailssInMap);
					DisplayDebugMessage.show("Adding Order with Status as ::"+quoteRequest.getStatus());
					quoteRequests.add(quoteRequest);
					}
				}
			}
		} catch (IOException e) {
			// Lets callers tell a network failure apart from an empty or unparseable reply.
			AppProperty.socketException = true;
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return quoteRequests;
	}
}

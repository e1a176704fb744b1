package com.milalor.util;

import android.util.Xml;

import com.pellaro.dclist.OfflineUpdate;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Rebuilds a stored offline order (a createQuotationRequest with its "quoteData") with the lines
 * as edited on the offline order screen, and returns the order's envelope XML for storing again.
 */
public class ModifyOrders {

	private static final String QUOTE_DATA = "quoteData";
	private static final String QUOTE_DETAILS = "quoteDetails";

	/**
	 * Each stored line is matched to its edit by product id and pdId. A line with no edit was
	 * removed and is dropped, as is one edited to a quantity of zero or less; a quantity that is
	 * not a number keeps the stored one. Prices 1 to 7 take the edited values. Returns "" when the
	 * request holds no quoteData or cannot be written.
	 */
	public String createQuoteRequestMain(SoapObject request, int merchantId, List<OfflineUpdate> updates) {
		int dataIndex = -1;
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < request.getPropertyCount(); i++) {
			request.getPropertyInfo(i, info);
			if (QUOTE_DATA.equals(info.name) && info.getValue() instanceof SoapObject) {
				dataIndex = i;
			}
		}
		if (dataIndex < 0) {
			return "";
		}
		SoapObject quoteData = (SoapObject) request.getProperty(dataIndex);
		SoapObject newData = new SoapObject(null, QUOTE_DATA);
		for (int i = 0; i < quoteData.getPropertyCount(); i++) {
			quoteData.getPropertyInfo(i, info);
			if (QUOTE_DETAILS.equals(info.name) && info.getValue() instanceof SoapObject) {
				SoapObject line = rebuildLine((SoapObject) info.getValue(), updates);
				if (line != null) {
					newData.addSoapObject(line);
				}
			} else if ("merchantId".equals(info.name)) {
				newData.addProperty(info.name, merchantId);
			} else {
				newData.addProperty(info.name, info.getValue());
			}
		}
		request.setProperty(dataIndex, newData);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		new MarshalDouble().register(envelope);
		try {
			XmlSerializer serializer = Xml.newSerializer();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			serializer.setOutput(os, "UTF-8");
			envelope.write(serializer);
			serializer.flush();
			return os.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private SoapObject rebuildLine(SoapObject line, List<OfflineUpdate> updates) {
		OfflineUpdate update = null;
		for (OfflineUpdate u : updates) {
			if (String.valueOf(u.getProductID()).equals(String.valueOf(line.getProperty("productId")))
					&& String.valueOf(u.getPdId()).equals(String.valueOf(line.getProperty("pdId")))) {
				update = u;
				break;
			}
		}
		if (update == null) {
			return null;
		}
		String[] prices = {update.getValue1(), update.getValue2(), update.getValue3(), update.getValue4(),
				update.getValue5(), update.getValue6(), update.getValue7()};
		SoapObject newLine = new SoapObject(null, QUOTE_DETAILS);
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < line.getPropertyCount(); i++) {
			line.getPropertyInfo(i, info);
			Object value = info.getValue();
			if ("quantity".equals(info.name)) {
				try {
					int qty = Integer.parseInt(update.getQty().trim());
					if (qty <= 0) {
						return null;
					}
					value = qty;
				} catch (Exception e) {
					// not a number: the stored quantity stays
				}
			} else if (info.name.matches("price[1-7]")) {
				Double price = toDouble(prices[info.name.charAt(5) - '1']);
				if (price != null) {
					value = price;
				}
			}
			newLine.addProperty(info.name, value);
		}
		return newLine;
	}

	private Double toDouble(String value) {
		try {
			return Double.valueOf(value.trim().replace(',', '.'));
		} catch (Exception e) {
			return null;
		}
	}
}

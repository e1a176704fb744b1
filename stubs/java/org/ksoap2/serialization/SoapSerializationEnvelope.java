// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by
// any registry here). Writes bodyOut (a SoapObject) as the operation element in its namespace with
// one child element per property (nested SoapObjects as nested elements; Strings, Integers, Longs,
// Booleans and values of registered Marshals with an xsi:type), and reads a reply body into
// SoapObjects (elements with children, or empty: named "anyType") and SoapPrimitives (text).
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** When set, the operation element is written without prefix, with its namespace as default xmlns. */
	public boolean dotNet;

	private final List<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Lets marshal read and write the values of clazz, typed namespace:name. */
	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		mappings.add(new Object[] {namespace, name, clazz, marshal});
	}

	/**
	 * The reply's result: null for none, the single property of the reply element, or a list of
	 * all its properties. A fault reply is thrown.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body.getPropertyCount() == 0) {
			return null;
		}
		if (body.getPropertyCount() == 1) {
			return body.getProperty(0);
		}
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < body.getPropertyCount(); i++) {
			all.add(body.getProperty(i));
		}
		return all;
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.getEventType() == XmlPullParser.START_TAG) {
			String root = parser.getAttributeValue(enc, "root");
			Object value = read(parser, parser.getNamespace(), parser.getName());
			if (bodyIn == null || "1".equals(root)) {
				bodyIn = value;
			}
			parser.nextTag();
		}
	}

	/** Reads the element the parser stands on, leaving the parser on its end tag. */
	private Object read(XmlPullParser parser, String typeNamespace, String typeName)
			throws IOException, XmlPullParserException {
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null) {
			int cut = type.indexOf(':');
			typeName = type.substring(cut + 1);
			typeNamespace = parser.getNamespace(cut < 0 ? "" : type.substring(0, cut));
			for (Object[] mapping : mappings) {
				if (typeName.equals(mapping[1]) && mapping[0].equals(typeNamespace)) {
					return ((Marshal) mapping[3]).readInstance(parser, typeNamespace, typeName, null);
				}
			}
		}
		int event = parser.next();
		String text = null;
		if (event == XmlPullParser.TEXT) {
			text = parser.getText();
			event = parser.next();
		}
		if (event == XmlPullParser.END_TAG) {
			return text == null ? new SoapObject(typeNamespace, typeName) : new SoapPrimitive(typeNamespace, typeName, text);
		}
		SoapObject object = new SoapObject(typeNamespace, typeName);
		while (event != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				String namespace = parser.getNamespace();
				String name = parser.getName();
				object.addProperty(namespace.isEmpty() ? null : namespace, name, read(parser, xsd, "anyType"));
			}
			event = parser.next();
		}
		return object;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut == null) {
			return;
		}
		SoapObject operation = (SoapObject) bodyOut;
		String namespace = dotNet ? "" : operation.namespace;
		writer.startTag(namespace, operation.name);
		if (dotNet) {
			writer.attribute(null, "xmlns", operation.namespace);
		}
		writeProperties(writer, operation);
		writer.endTag(namespace, operation.name);
	}

	private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
		for (PropertyInfo property : object.properties) {
			writer.startTag(property.namespace, property.name);
			Object value = property.value;
			if (value == null) {
				writer.attribute(xsi, "nil", "true");
			} else if (value instanceof SoapObject) {
				writeProperties(writer, (SoapObject) value);
			} else {
				writeValue(writer, value);
			}
			writer.endTag(property.namespace, property.name);
		}
	}

	private void writeValue(XmlSerializer writer, Object value) throws IOException {
		for (Object[] mapping : mappings) {
			if (mapping[2] == value.getClass()) {
				writer.attribute(xsi, "type", writer.getPrefix((String) mapping[0], true) + ":" + mapping[1]);
				((Marshal) mapping[3]).writeInstance(writer, value);
				return;
			}
		}
		String type;
		if (value instanceof String || value instanceof SoapPrimitive) {
			type = "string";
		} else if (value instanceof Integer) {
			type = "int";
		} else if (value instanceof Long) {
			type = "long";
		} else if (value instanceof Boolean) {
			type = "boolean";
		} else {
			throw new RuntimeException("Cannot serialize: " + value);
		}
		writer.attribute(xsi, "type", writer.getPrefix(xsd, true) + ":" + type);
		writer.text(value.toString());
	}
}

// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by any registry here):
// writes and reads a SOAP 1.1 envelope (Envelope, Header, Body); the body itself is written and
// read by org.ksoap2.serialization.SoapSerializationEnvelope.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {

	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public String env = ENV;
	public String enc = "http://schemas.xmlsoap.org/soap/encoding/";
	public String xsd = "http://www.w3.org/2001/XMLSchema";
	public String xsi = "http://www.w3.org/2001/XMLSchema-instance";

	/** The parsed reply body: a SoapObject (or value), or a SoapFault. */
	public Object bodyIn;
	/** The request body to write. */
	public Object bodyOut;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Reads a whole envelope (as sent by a server, or as kept from an earlier reply) into bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
				&& parser.getName().equals("Header")) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		bodyIn = null;
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
				&& parser.getName().equals("Fault")) {
			SoapFault fault = new SoapFault();
			fault.parse(parser);
			bodyIn = fault;
			parser.nextTag();
		} else {
			parseBody(parser);
		}
		parser.require(XmlPullParser.END_TAG, env, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, env, "Envelope");
	}

	/** Reads the body's elements; the parser stands on the first one (or on Body's end tag). */
	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** Writes the whole envelope (no XML declaration) to the serializer. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("c", enc);
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Header");
		writer.endTag(env, "Header");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Skips the element the parser stands on, leaving it on that element's end tag. */
	static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}
}

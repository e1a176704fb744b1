// Stand-in for ksoap2-android's org.ksoap2.SoapFault (not served by any registry here):
// a SOAP 1.1 Fault read from a reply body (faultcode, faultstring, faultactor; detail is skipped).
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {

	public String faultcode;
	public String faultstring;
	public String faultactor;

	/** Reads the Fault element the parser stands on, up to its end tag. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Fault");
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if (name.equals("faultcode")) {
				faultcode = parser.nextText();
			} else if (name.equals("faultstring")) {
				faultstring = parser.nextText();
			} else if (name.equals("faultactor")) {
				faultactor = parser.nextText();
			} else {
				SoapEnvelope.skip(parser);
			}
		}
		parser.require(XmlPullParser.END_TAG, SoapEnvelope.ENV, "Fault");
	}

	@Override
	public String getMessage() {
		return faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '" + faultactor + "'";
	}
}

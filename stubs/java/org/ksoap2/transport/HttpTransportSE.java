// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by any registry
// here): posts the envelope as text/xml over HttpURLConnection with the SOAPAction and the given
// extra headers, within the timeout, and parses the reply envelope (a SOAP fault too, sent with
// status 500) into envelope.bodyIn. With debug set it keeps requestDump and responseDump.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	/** timeout: connect and read timeout in milliseconds. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		return call(soapAction, envelope, null);
	}

	/** Sends the request and fills envelope.bodyIn; returns the reply's HTTP headers. */
	public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
			throws IOException, XmlPullParserException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(out, "UTF-8");
		envelope.write(serializer);
		serializer.flush();
		out.write('\r');
		out.write('\n');
		byte[] request = out.toByteArray();
		requestDump = debug ? new String(request, "UTF-8") : null;
		responseDump = null;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			// Only SOAPAction, Content-Type, Connection and the caller's extra headers are sent
			// here, unlike ksoap2-android, which also sends a User-Agent and asks for gzip with
			// Accept-Encoding, then unzips a gzip reply; this stub asks for no compression and
			// parses the reply bytes as they arrive.
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Connection", "close");
			if (headers != null) {
				for (HeaderProperty header : headers) {
					if (header.getKey() != null && header.getValue() != null) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int status = connection.getResponseCode();
			InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] reply = is == null ? new byte[0] : readAll(is);
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			List<HeaderProperty> replyHeaders = new ArrayList<HeaderProperty>();
			for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
				for (String value : entry.getValue()) {
					replyHeaders.add(new HeaderProperty(entry.getKey(), value));
				}
			}
			if (status != 200 && status != 202 && !(status == 500 && reply.length > 0)) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			if (reply.length > 0) {
				XmlPullParser parser = new KXmlParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(new ByteArrayInputStream(reply), null);
				envelope.parse(parser);
			}
			return replyHeaders;
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = is.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		is.close();
		return buf.toByteArray();
	}
}

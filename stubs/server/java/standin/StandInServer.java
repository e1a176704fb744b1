package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the merchant's server that the catalogue app talks to (its SOAP services, REST calls and files host),
 * on loopback only: http on 127.0.0.2:8080 and https on 127.0.0.2:443. The hosts file of the test JVM points the
 * app's host names here. The data is seeded from stubs/server/seed.json and kept in memory for the run.
 * System properties: standin.seed (seed file), standin.keystore (PKCS12 key store, password changeit, default
 * target/standin.p12), standin.log=true (one line per request).
 */
public final class StandInServer {
	public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.2");
	private static HttpServer http;
	private static HttpsServer https;
	private static Store store;

	private StandInServer() {}

	/** A SOAP fault: the reply to a request the server can't answer. */
	static final class Fault extends RuntimeException {
		Fault(String message) {
			super(message);
		}
	}

	/** The data of the running server (null when stopped), e.g. for a test to read what the app sent. */
	public static synchronized Store store() {
		return store;
	}

	public static synchronized void start() throws Exception {
		if (http != null) return;
		store = new Store(new File(System.getProperty("standin.seed", "stubs/server/seed.json")));
		InetAddress bind = InetAddress.getByName(ADDRESS);
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		};
		http = HttpServer.create(new InetSocketAddress(bind, 8080), 0);
		http.createContext("/", handler);
		http.start();
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, pass);
		// Conscrypt when present: under Robolectric it is provider #1 and a SunJSSE server then fails at random
		Provider conscrypt = Security.getProvider("Conscrypt");
		try {
			if (conscrypt == null) conscrypt = org.conscrypt.Conscrypt.newProvider();
		} catch (NoClassDefFoundError e) {
			conscrypt = null;
		}
		SSLContext tls = conscrypt == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", conscrypt);
		tls.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(bind, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", handler);
		https.start();
	}

	public static synchronized void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		http = null;
		https = null;
		store = null;
	}

	public static void main(String[] args) throws Exception {
		if (System.getProperty("standin.log") == null) System.setProperty("standin.log", "true");
		start();
		System.out.println("stand-in server on http://" + ADDRESS + ":8080 and https://" + ADDRESS + ":443 (stop with Ctrl-C)");
	}

	private static void serve(HttpExchange ex) throws IOException {
		Rest.Reply reply;
		String path = ex.getRequestURI().getPath(), host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			byte[] body = read(ex.getRequestBody());
			Store st = store();
			if (st == null) throw new IOException("stopped");
			synchronized (st) {
				if (host.startsWith("files.")) {
					reply = file(st, path.replaceFirst("^/[^/]*/", ""));
				} else if (name.endsWith("Srvcs")) {
					reply = soap(st, new String(body, StandardCharsets.UTF_8));
				} else {
					Map<String, String> p = new HashMap<>();
					Map<String, byte[]> parts = new HashMap<>();
					String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
					form(ex.getRequestURI().getRawQuery(), p);
					if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), parts);
					else if (type.startsWith("application/json")) {
						for (Map.Entry<String, JsonElement> f : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
							p.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
					} else form(new String(body, StandardCharsets.UTF_8), p);
					reply = Rest.handle(st, name, p, parts, ex.getRequestHeaders().getFirst("subFolder"));
					if (reply == null) reply = Rest.Reply.text(404, "text/plain", "Not found: " + path);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Rest.Reply.text(500, "text/plain", String.valueOf(e));
		}
		if (Boolean.getBoolean("standin.log"))
			System.out.println("standin: " + ex.getRequestMethod() + " " + host + path + " -> " + reply.code + " " + reply.body.length + " bytes");
		ex.getResponseHeaders().add("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body);
		}
	}

	/** One SOAP 1.1 call: the body's first element names the operation, whatever its namespace or the path. */
	static Rest.Reply soap(Store st, String doc) {
		Xml.Node env = Xml.parse(doc), op = env == null ? null : env.body();
		String ns = op == null ? "" : Xml.namespaceOf(doc, op.name);
		if (ns.isEmpty()) ns = "http://webservices.catalog.example/";
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>";
		String tail = "</S:Body></S:Envelope>";
		try {
			if (op == null) throw new Fault("No operation in the request");
			Xml.Out out = new Xml.Out();
			if (!UserOps.handle(st, op.name, op, out) && !CatalogOps.handle(st, op.name, op, out) && !OrderOps.handle(st, op.name, op, out))
				throw new Fault("Unknown operation " + op.name);
			return Rest.Reply.text(200, "text/xml; charset=utf-8", head + "<ns2:" + op.name + "Response xmlns:ns2=\"" + Xml.escape(ns) + "\">"
					+ out.sb + "</ns2:" + op.name + "Response>" + tail);
		} catch (Fault f) {
			return Rest.Reply.text(500, "text/xml; charset=utf-8", head + "<S:Fault><faultcode>S:Server</faultcode><faultstring>"
					+ Xml.escape(f.getMessage()) + "</faultstring></S:Fault>" + tail);
		}
	}

	/** The files host: uploaded files, and the images the seed names (drawn as small PNGs). */
	private static Rest.Reply file(Store st, String rel) {
		byte[] b = st.files.get(rel);
		if (b != null) return new Rest.Reply(200, rel.endsWith(".png") ? "image/png" : rel.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", b);
		if (rel.matches(".*\\.(png|jpe?g)") && (st.seedText.contains("\"" + rel + "\"") || st.seedText.contains("\"" + rel + "\\\"")
				|| st.seedText.contains(rel + ",") || st.seedText.contains("," + rel)))
			return new Rest.Reply(200, "image/png", png(rel));
		return Rest.Reply.text(404, "text/plain", "Not found: " + rel);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}

	/** name=value pairs of a query string or form body (values that are not URL-encoded are taken as they are). */
	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) continue;
			String v = pair.substring(eq + 1);
			try {
				v = URLDecoder.decode(v, "UTF-8");
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				// sent raw
			}
			p.put(pair.substring(0, eq), v);
		}
	}

	/** The parts of a multipart/form-data body by field name (a file part's name also under name + ".name"). */
	private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts) {
		String raw = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary.replace("\"", "");
		for (int at = raw.indexOf(sep); at >= 0; ) {
			int next = raw.indexOf(sep, at + sep.length());
			int headEnd = raw.indexOf("\r\n\r\n", at);
			if (next < 0 || headEnd < 0 || headEnd > next) break;
			String head = raw.substring(at, headEnd);
			String field = value(head, "name"), fn = value(head, "filename");
			byte[] data = raw.substring(headEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (field != null) parts.put(field, data);
			if (field != null && fn != null) parts.put(field + ".name", fn.getBytes(StandardCharsets.UTF_8));
			at = next;
		}
	}

	private static String value(String head, String key) {
		int k = head.indexOf(" " + key + "=\"");
		if (k < 0) k = head.indexOf(";" + key + "=\"");
		if (k < 0) return null;
		int q = k + key.length() + 3;
		return head.substring(q, head.indexOf('"', q));
	}

	/** A 96x96 PNG in a colour taken from the name, with a diagonal band, so that pictures differ. */
	static byte[] png(String name) {
		int w = 96, h = 96, rgb = name.hashCode() & 0xffffff | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = Math.abs(x - y) < 12 ? 0xffffff : rgb;
				raw.write(c >> 16);
				raw.write(c >> 8 & 255);
				raw.write(c & 255);
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				raw.writeTo(d);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

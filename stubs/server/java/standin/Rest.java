package standin;

import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.money;
import static standin.Store.s;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The plain HTTP calls: upload, files, filter options, couriers, points, availability, invoices, order and message updates. */
final class Rest {
	private Rest() {}

	static final class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Reply text(int code, String type, String body) {
			return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(JsonObject o) {
			return text(200, "application/json; charset=utf-8", o.toString());
		}
	}

	private static JsonObject status(boolean ok, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", ok ? "success" : "failure");
		o.addProperty("message", message);
		return o;
	}

	/** The user named by username (login id) or userId, if the password is his. */
	private static JsonObject auth(Store st, Map<String, String> p) {
		String login = p.containsKey("username") ? p.get("username") : "";
		if (login.isEmpty() && p.containsKey("userId")) {
			JsonObject u = st.user(Xml.num(p.get("userId"), 0));
			login = u == null ? "" : s(u, "loginId");
		}
		return st.login(login, p.containsKey("password") ? p.get("password") : "");
	}

	static Reply handle(Store st, String name, Map<String, String> p, Map<String, byte[]> parts, String subFolder) {
		JsonObject u = auth(st, p);
		switch (name) {
			case "UploadData": {
				byte[] file = parts.get("file");
				if (file == null) return Reply.text(400, "text/plain", "Error");
				String fn = parts.containsKey("file.name") ? new String(parts.get("file.name"), StandardCharsets.UTF_8) : "file";
				String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : "";
				String path = (subFolder == null || subFolder.isEmpty() ? "uploads" : subFolder) + "/" + UUID.randomUUID().toString().substring(0, 8) + ext;
				st.files.put(path, file);
				return Reply.text(200, "text/plain", path);
			}
			case "GetFilterOptions": {
				if (u == null) return Reply.json(status(false, "Invalid UserID/Password Received!"));
				CatalogOps.Viewer v = new CatalogOps.Viewer(st, i(u, "userId"), null, null);
				JsonObject data = new JsonObject();
				double min = 0, max = 0;
				for (JsonElement e : st.list("products")) {
					JsonObject pr = e.getAsJsonObject();
					if (!st.inCategory(pr, Xml.num(p.containsKey("categoryId") ? p.get("categoryId") : "0", 0)) || !v.sees(pr)) continue;
					add(data, "brand", "Brand", "generic", s(pr, "brand"));
					add(data, "style", "Style", "generic", s(pr, "style"));
					for (Map.Entry<String, JsonElement> f : CatalogOps.json(s(pr, "additionalDetails")).entrySet())
						add(data, f.getKey(), f.getKey(), "additionalData", f.getValue().getAsString());
					for (JsonElement pd : pr.getAsJsonArray("productInfoList")) {
						JsonObject x = pd.getAsJsonObject();
						add(data, "color", "Colour", "generic", s(x, "color"));
						add(data, "sizeUnitCombined", "Size", "generic", s(x, "sizeUnitValue") + "|" + s(x, "sizeUnit"));
						double price = Store.price(x, v.priceType);
						min = min == 0 ? price : Math.min(min, price);
						max = Math.max(max, price);
					}
				}
				for (String k : new String[] {"minprice", "maxprice"}) {
					JsonObject o = new JsonObject();
					o.addProperty("value", money(k.equals("minprice") ? min : max));
					data.add(k, o);
				}
				JsonObject o = status(true, "");
				o.add("filterData", data);
				return Reply.json(o);
			}
			case "GetAllCouriers": {
				JsonArray list = new JsonArray();
				for (JsonElement e : st.list("couriers")) {
					JsonObject c = e.getAsJsonObject();
					JsonArray states = c.getAsJsonArray("states");
					if (states.size() == 0 || states.toString().toLowerCase().contains("\"" + String.valueOf(p.get("state")).toLowerCase() + "\"")) {
						JsonObject o = new JsonObject();
						o.addProperty("id", i(c, "id"));
						o.addProperty("courier", s(c, "courier"));
						o.addProperty("amount", d(c, "amount"));
						list.add(o);
					}
				}
				JsonObject o = status(list.size() > 0, list.size() > 0 ? "" : "No courier for " + p.get("state"));
				o.addProperty("data", list.toString());
				return Reply.json(o);
			}
			case "CalculateCourierCharges": {
				JsonObject c = st.find("couriers", "id", Xml.num(String.valueOf(p.get("courierId")), 0));
				if (u == null || c == null) return Reply.json(status(false, u == null ? "Invalid UserID/Password Received!" : "Choose a courier"));
				int qty = 0;
				for (JsonElement e : array(p.get("data")))
					for (JsonElement q : e.getAsJsonObject().has("qtys") ? e.getAsJsonObject().getAsJsonArray("qtys") : new JsonArray()) qty += q.getAsInt();
				JsonObject o = status(true, "");
				o.addProperty("totalcharges", money(qty == 0 ? 0 : d(c, "amount") + d(c, "perItem") * qty));
				return Reply.json(o);
			}
			case "CalculatePoints": {
				if (u == null) return Reply.json(status(false, "Invalid UserID/Password Received!"));
				JsonObject req = CatalogOps.json(String.valueOf(p.get("data")));
				List<String> pids = ints(req, "productIds"), pdids = ints(req, "pdids"), qtys = ints(req, "qtys");
				double total = 0;
				for (int k = 0; k < pids.size() && k < pdids.size() && k < qtys.size(); k++) {
					JsonObject pr = st.product(Integer.parseInt(pids.get(k)));
					JsonObject pd = pr == null ? null : st.variant(pr, Integer.parseInt(pdids.get(k)));
					if (pd != null) total += Store.price(pd, i(u, "priceType")) * Integer.parseInt(qtys.get(k));
				}
				double available = d(u, "points"), deduct = Math.min(available, total * d(st.merchant(), "pointsRedeemPercent") / 100);
				JsonObject o = status(available > 0, available > 0 ? "" : "No points");
				o.addProperty("availablepoints", available);
				o.addProperty("amounttodeduct", Math.round(deduct * 100) / 100.0);
				o.addProperty("pointsused", Math.round(deduct * 100) / 100.0);
				o.addProperty("mandatoryusage", st.merchant().get("mandatoryPoints").getAsBoolean());
				return Reply.json(o);
			}
			case "CheckProductAvailability": {
				if (u == null) return Reply.json(status(false, "Invalid UserID/Password Received!"));
				JsonObject pr = st.product(Xml.num(String.valueOf(p.get("productId")), 0));
				int pin = Xml.num(String.valueOf(p.get("pincode")), 0);
				boolean ok = pr != null && pin != 0 && CatalogOps.deliverable(st, pr, pin);
				return Reply.json(status(ok, pr == null ? "Product not found" : ok ? "Available for delivery at " + pin : "Not deliverable at " + p.get("pincode")));
			}
			case "AddProductsToExistingOrder": {
				JsonObject order = st.find("orders", "quoteId", Xml.num(String.valueOf(p.get("quoteId")), 0));
				JsonObject add = CatalogOps.json(String.valueOf(p.get("orderdata")));
				JsonObject done = order == null || !s(order, "status").equalsIgnoreCase("Pending") || !add.has("quoteDetails") ? null : OrderOps.addLines(st, order, add.getAsJsonArray("quoteDetails"));
				JsonObject o = status(done != null, done == null ? "The order can't take more products" : "Products added to order " + s(order, "quoteId"));
				o.addProperty("quoteId", done == null ? "0" : s(order, "quoteId"));
				return Reply.json(o);
			}
			case "ConfirmedDeliveredOrder": {
				JsonObject order = u == null ? null : st.find("orders", "quoteId", Xml.num(String.valueOf(p.get("quoteId")), 0));
				boolean ok = order != null && i(order, "registeredClientId") == i(u, "userId") && s(order, "status").equalsIgnoreCase("Dispatched");
				if (ok) order.addProperty("status", "Delivered");
				return Reply.json(status(ok, ok ? "Order marked as delivered" : u == null ? "Invalid UserID/Password Received!" : "Only a dispatched order can be confirmed"));
			}
			case "SetNotificationStatus": {
				JsonObject m = st.find("messages", "messageId", String.valueOf(p.get("nid")));
				if (m != null) m.addProperty("state", String.valueOf(p.get("type")));
				return Reply.json(status(m != null, m == null ? "No such message" : ""));
			}
			case "DownloadAttachment": {
				JsonObject a = st.find("attachments", "id", Xml.num(String.valueOf(p.get("attachmentId")), 0));
				return a == null ? Reply.text(404, "text/plain", "No such attachment") : Reply.text(200, "text/plain; charset=utf-8", s(a, "text"));
			}
			case "GetInvoice":
			case "GetEstimate":
			case "GenerateThermalInvoice": {
				JsonObject order = p.containsKey("id") ? st.find("orders", "quoteUID", p.get("id")) : st.find("orders", "quoteId", Xml.num(String.valueOf(p.get("quoteId")), 0));
				if (order == null) return Reply.text(404, "text/plain", "No such order");
				return name.equals("GenerateThermalInvoice") ? Reply.text(200, "text/plain; charset=utf-8", slip(st, order, p))
						: Reply.text(200, "text/html; charset=utf-8", invoice(st, order, name.equals("GetInvoice") ? "Tax Invoice" : "Estimate"));
			}
			case "OrderPaymentRequestorForClient": {
				// the merchant's payment request for an approved order of the user: the gateway's order parameters
				JsonObject order = u == null ? null : st.find("orders", "quoteId", Xml.num(String.valueOf(p.get("quoteId")), 0));
				boolean ok = order != null && i(order, "registeredClientId") == i(u, "userId")
						&& (s(order, "status").equalsIgnoreCase("Approved") || s(order, "status").equalsIgnoreCase("Accepted"));
				JsonObject o = new JsonObject();
				o.addProperty("error", !ok);
				o.addProperty("message", ok ? "" : u == null ? "Invalid UserID/Password Received!" : "This order can't be paid now");
				if (!ok) return Reply.json(o);
				JsonObject paytm = st.merchant().getAsJsonObject("paytm");
				for (String k : new String[] {"MID", "CHANNEL_ID", "INDUSTRY_TYPE_ID", "WEBSITE", "THEME"}) o.addProperty(k, s(paytm, k));
				o.addProperty("ORDER_ID", s(order, "orderNo"));
				o.addProperty("CUST_ID", "CUST" + i(u, "userId"));
				o.addProperty("TXN_AMOUNT", s(order, "netTotal"));
				o.addProperty("EMAIL", s(u, "emailId"));
				o.addProperty("MSISDN", s(u, "contactNumber"));
				o.addProperty("REQUEST_TYPE", "DEFAULT");
				o.addProperty("CALLBACK_URL", "OrderPaymentResponseForClientHandler?ORDER_ID=" + s(order, "orderNo"));
				o.addProperty("MERC_UNQ_REF", s(order, "quoteUID"));
				return Reply.json(o);
			}
			case "OnlinePaymentRequestHandler": {
				// payment gateways are not stood in for: the request is refused, the order stays unpaid
				JsonObject o = new JsonObject();
				o.addProperty("error", true);
				o.addProperty("message", "Online payment is not available");
				return Reply.json(o);
			}
			default:
				return null;
		}
	}

	/** Adds a value to a filter option of the filter data (one option per key, values sorted and unique). */
	private static void add(JsonObject data, String key, String title, String type, String value) {
		if (value.trim().isEmpty() || value.equals("|")) return;
		if (!data.has(key)) {
			JsonObject o = new JsonObject();
			o.addProperty("title", title);
			o.addProperty("requestKey", key);
			o.addProperty("type", type);
			o.addProperty("show", true);
			o.add("value", new JsonArray());
			data.add(key, o);
		}
		TreeSet<String> values = new TreeSet<>();
		for (JsonElement e : data.getAsJsonObject(key).getAsJsonArray("value")) values.add(e.getAsString());
		values.add(value.trim());
		JsonArray a = new JsonArray();
		for (String v : values) a.add(v);
		data.getAsJsonObject(key).add("value", a);
	}

	private static JsonArray array(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonArray();
		} catch (RuntimeException e) {
			return new JsonArray();
		}
	}

	private static List<String> ints(JsonObject o, String key) {
		List<String> r = new ArrayList<>();
		if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) r.add(e.getAsString());
		else if (o.has(key)) r.addAll(Store.csv(o.get(key).getAsString()));
		return r;
	}

	private static String invoice(Store st, JsonObject o, String title) {
		StringBuilder b = new StringBuilder("<html><body><h2>").append(title).append(" ").append(Xml.escape(s(o, "orderNo")))
				.append("</h2><p>").append(Xml.escape(s(st.db.getAsJsonObject("docDetails"), "COMPANY_NAME"))).append("<br>Date ")
				.append(s(o, "requestDate")).append("<br>To ").append(Xml.escape(s(o, "requestorName") + ", " + s(o, "requestorCompany")))
				.append("</p><table border=1><tr><th>Item</th><th>Qty</th><th>Price</th><th>Amount</th></tr>");
		int pt = i(o, "priceType");
		for (JsonElement e : o.getAsJsonArray("quoteDetails")) {
			JsonObject l = e.getAsJsonObject();
			double price = d(l, "price" + pt);
			b.append("<tr><td>").append(Xml.escape(s(l, "productName") + " " + s(l, "sizeUnitValue") + " " + s(l, "color"))).append("</td><td>")
					.append(s(l, "quantity")).append("</td><td>").append(money(price)).append("</td><td>").append(money(price * d(l, "quantity"))).append("</td></tr>");
		}
		return b.append("</table><p>Tax ").append(s(o, "totalProductGST")).append("<br>Delivery ").append(s(o, "deliveryCharges"))
				.append("<br>Discount ").append(s(o, "promoDiscount")).append("<br><b>Total ").append(s(o, "netTotal")).append("</b></p></body></html>").toString();
	}

	private static String slip(Store st, JsonObject o, Map<String, String> p) {
		StringBuilder b = new StringBuilder(s(st.db.getAsJsonObject("docDetails"), "COMPANY_NAME")).append('\n')
				.append("Order ").append(s(o, "orderNo")).append("  ").append(p.containsKey("status") ? p.get("status") : s(o, "status")).append('\n')
				.append("Parcel ").append(p.containsKey("parcelNo") ? p.get("parcelNo") : "1").append('\n')
				.append(s(o, "requestorName")).append(", ").append(s(o, "requestorCity")).append('\n');
		for (JsonElement e : o.getAsJsonArray("quoteDetails")) {
			JsonObject l = e.getAsJsonObject();
			b.append(s(l, "quantity")).append(" x ").append(s(l, "productName")).append(' ').append(s(l, "sizeUnitValue")).append('\n');
		}
		return b.append("Total ").append(s(o, "netTotal")).append('\n').toString();
	}
}

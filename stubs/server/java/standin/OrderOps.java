package standin;

import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.money;
import static standin.Store.s;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** QttnSrvcs, TableSrvcs, EnquirySrvcs and AlbumSrvcs: orders, held orders, tables, enquiries, feedback and albums. */
final class OrderOps {
	private OrderOps() {}

	/** Statuses in which an order may still be cancelled or rescheduled. */
	private static final String OPEN = "pending|approved|re-scheduled|stock requested|sample requested";

	static boolean handle(Store st, String op, Xml.Node r, Xml.Out out) {
		switch (op) {
			case "createQuotationRequest":
			case "createQuotationRequestForStock":
			case "createQuotationRequestForSample": {
				JsonObject o = create(st, r.kid("quoteData"), op, null);
				out.el("return", o == null ? -1 : i(o, "quoteId"));
				return true;
			}
			case "getQuotationRequestsForUser":
			case "getPendingQuotationsWithSubUsers": {
				int userId = r.num("userId", 0);
				String want = r.str("status", "Pending");
				JsonObject aliases = st.merchant().getAsJsonObject("statusAliases");
				if (aliases.has(want)) want = aliases.get(want).getAsString();
				JsonArray orders = st.list("orders");
				for (int k = orders.size() - 1; k >= 0; k--) {
					JsonObject o = orders.get(k).getAsJsonObject();
					JsonObject client = st.user(i(o, "registeredClientId"));
					boolean mine = i(o, "registeredClientId") == userId || i(o, "salesPersonId") == userId || i(o, "agentId") == userId;
					if (op.startsWith("getPending") ? (mine || client != null && i(client, "parentId") == userId) && s(o, "status").equalsIgnoreCase("Pending")
							: mine && (want.equalsIgnoreCase("All") || s(o, "status").equalsIgnoreCase(want)))
						out.rec("return", shown(o), "quoteDetails");
				}
				return true;
			}
			case "getQuotationDetailsForUser": {
				JsonObject o = order(st, r.num("quoteId", 0), r.num("userId", 0));
				if (o != null) out.rec("return", shown(o));
				return true;
			}
			case "cancelQuotationForUser":
			case "deleteQuoteRequestForClient":
			case "updateQuotationDeliveryTime": {
				JsonObject o = order(st, r.num("quoteId", 0), r.num("userId", 0));
				String status = o == null ? "" : s(o, "status").toLowerCase();
				boolean delete = op.startsWith("delete");
				if (o == null) {
					out.el("return", "false|2|Order not found");
				} else if (delete ? status.equals("dispatched") || status.equals("deleted") : !status.matches(OPEN)) {
					out.el("return", "false|1|This order is " + s(o, "status") + " and can't be " + (delete ? "deleted" : op.startsWith("cancel") ? "cancelled" : "rescheduled"));
				} else if (op.startsWith("update")) {
					o.addProperty("preferredDeliveryTime", r.lng("deliveryTime", 0));
					o.addProperty("status", "Re-Scheduled");
					out.el("return", "true|0|Delivery time changed");
				} else {
					if (status.matches(OPEN)) {
						restock(st, o, 1);
						JsonObject client = st.user(i(o, "registeredClientId"));
						if (client != null) client.addProperty("points", d(client, "points") + d(o, "pointsUsed"));
					}
					o.addProperty("status", delete ? "Deleted" : "Cancelled");
					out.el("return", "true|0|Order " + (delete ? "deleted" : "cancelled"));
				}
				return true;
			}
			case "UpdateQuotationStatus": {
				JsonObject o = st.find("orders", "quoteId", r.num("quoteId", 0));
				if (o != null) {
					o.addProperty("status", r.str("orderstatus", s(o, "status")));
					o.addProperty("voucherType", r.str("voucherType", ""));
					double off = Xml.num(r.str("orderdiscount", "0"), 0);
					o.addProperty("netTotal", money(d(o, "netTotal") - off));
				}
				out.el("return", o != null);
				return true;
			}
			case "GetQuoteIdForTableNo": {
				boolean open = false;
				for (JsonObject o : st.where("orders", "tableId", r.num("tableNos", -1))) open |= s(o, "status").toLowerCase().matches(OPEN);
				out.el("return", open);
				return true;
			}
			case "GetQuoteDetails":
				out.el("return", st.find("orders", "quoteId", r.num("quoteIds", 0)) != null);
				return true;
			case "saveOrder": {
				String data = r.str("data", "");
				if (!data.isEmpty()) {
					JsonObject o = new JsonObject();
					o.addProperty("id", String.valueOf(st.nextId("savedOrders", "id", 1)));
					o.addProperty("data", data);
					o.addProperty("tableId", r.str("tableId", "0"));
					o.addProperty("type", "client");
					o.addProperty("userId", r.str("userId", "0"));
					st.list("savedOrders").add(o);
				}
				out.el("return", !data.isEmpty());
				return true;
			}
			case "updateSavedOrder": {
				JsonObject o = st.find("savedOrders", "id", r.num("orderId", 0));
				if (o != null) o.addProperty("data", r.str("data", ""));
				out.el("return", o != null);
				return true;
			}
			case "getSavedOrder": {
				JsonArray mine = new JsonArray();
				for (JsonElement e : st.list("savedOrders"))
					if (s(e.getAsJsonObject(), "userId").equals(r.str("userId", ""))) mine.add(e);
				out.el("savedorders", mine.toString());
				return true;
			}
			case "deleteSavedOrder":
				out.el("return", st.list("savedOrders").remove(st.find("savedOrders", "id", r.num("orderId", 0))));
				return true;
			case "getAllTables":
				out.el("return", st.list("tables").toString());
				return true;
			case "addNewEnquiry": {
				JsonObject e = new JsonObject();
				for (Xml.Node k : r.kid("enquiry").kids) e.addProperty(k.name, k.text.toString().trim());
				boolean ok = !(s(e, "productName") + s(e, "customerName")).isEmpty() && !s(e, "contactNo").isEmpty();
				if (ok) {
					e.addProperty("id", st.nextId("enquiries", "id", 1));
					e.addProperty("createdOn", Store.now());
					st.list("enquiries").add(e);
				}
				out.el("return", ok ? i(e, "id") : -1);
				return true;
			}
			case "sendFeedback": {
				Xml.Node f = r.kid("feedback");
				boolean ok = f != null && !f.str("message", "").isEmpty();
				if (ok) {
					JsonObject e = new JsonObject();
					e.addProperty("userId", f.num("userId", 0));
					e.addProperty("message", f.str("message", ""));
					e.addProperty("createdOn", Store.now());
					st.list("feedback").add(e);
				}
				out.el("return", ok);
				return true;
			}
			case "getAllAlbumsForUser": {
				JsonObject u = owner(st, r.kid("user"));
				if (u != null)
					for (JsonObject a : st.where("albums", "userId", i(u, "userId"))) out.rec("return", a, "userId");
				return true;
			}
			case "addNewAlbum":
			case "updateAlbum":
			case "deleteAlbum": {
				Xml.Node a = r.kid(op.equals("deleteAlbum") ? "user" : "album");
				JsonObject u = owner(st, a);
				JsonObject album = op.equals("addNewAlbum") ? new JsonObject()
						: st.find("albums", "id", op.equals("deleteAlbum") ? r.num("albumId", 0) : a.num("id", 0));
				boolean ok = u != null && album != null && (op.equals("addNewAlbum") ? !a.str("albumName", "").isEmpty() : i(album, "userId") == i(u, "userId"));
				if (ok && op.equals("deleteAlbum")) {
					st.list("albums").remove(album);
				} else if (ok) {
					if (op.equals("addNewAlbum")) {
						album.addProperty("id", st.nextId("albums", "id", 1));
						album.addProperty("userId", i(u, "userId"));
						st.list("albums").add(album);
					}
					for (String f : new String[] {"albumName", "description", "productIds", "imageUrl"}) album.addProperty(f, a.str(f, ""));
				}
				out.el("return", ok);
				return true;
			}
			default:
				return false;
		}
	}

	/** The user named in a user/album record (userId or userID) if its login id and password are his. */
	private static JsonObject owner(Store st, Xml.Node a) {
		if (a == null) return null;
		JsonObject u = st.login(a.str("loginId", ""), a.str("password", ""));
		int id = a.num("userId", a.num("userID", 0));
		return u != null && i(u, "userId") == id ? u : null;
	}

	/** The order if this user may see it: its client, his sales person or agent, his parent, or an admin. */
	private static JsonObject order(Store st, int quoteId, int userId) {
		JsonObject o = st.find("orders", "quoteId", quoteId);
		JsonObject u = st.user(userId), client = o == null ? null : st.user(i(o, "registeredClientId"));
		if (o == null || u == null) return null;
		boolean ok = i(o, "registeredClientId") == userId || i(o, "salesPersonId") == userId || i(o, "agentId") == userId
				|| client != null && i(client, "parentId") == userId || s(u, "userRole").equalsIgnoreCase("Admin");
		return ok ? o : null;
	}

	/** The order without its empty texts (an empty element would reach the app as "anyType{}"). */
	private static JsonObject shown(JsonObject o) {
		JsonObject c = o.deepCopy();
		for (Iterator<Map.Entry<String, JsonElement>> it = c.entrySet().iterator(); it.hasNext(); ) {
			JsonElement v = it.next().getValue();
			if (v.isJsonPrimitive() && v.getAsString().isEmpty()) it.remove();
		}
		return c;
	}

	/** Gives the order's quantities back to stock (sign 1) or takes them (sign -1). */
	private static void restock(Store st, JsonObject o, int sign) {
		for (JsonElement e : o.getAsJsonArray("quoteDetails")) {
			JsonObject l = e.getAsJsonObject(), p = st.product(i(l, "productId"));
			JsonObject pd = p == null ? null : st.variant(p, i(l, "pdId"));
			if (pd != null) pd.addProperty("availableStock", Math.max(0, d(pd, "availableStock") + sign * d(l, "quantity")));
		}
	}

	static void seedOrder(Store st, JsonObject spec) {
		Xml.Node q = new Xml.Node("quoteData");
		for (String f : new String[] {"registeredClientId", "status", "paymentType"}) q.put(f, s(spec, f));
		for (JsonElement l : spec.getAsJsonArray("lines")) {
			JsonArray a = l.getAsJsonArray();
			q.kids.add(new Xml.Node("quoteDetails").put("productId", a.get(0)).put("pdId", a.get(1)).put("quantity", a.get(2)));
		}
		JsonObject o = create(st, q, "createQuotationRequest", null);
		o.addProperty("requestDate", s(spec, "requestDate"));
	}

	/** Adds products ({productId, pdId, quantity} records) to an open order and prices it again; null if refused. */
	static JsonObject addLines(Store st, JsonObject order, JsonArray add) {
		Xml.Node q = new Xml.Node("quoteData");
		for (String f : new String[] {"registeredClientId", "salesPersonId", "status", "paymentType", "orderNo", "promo", "tableId", "storeId"}) q.put(f, s(order, f));
		List<JsonElement> lines = new ArrayList<>();
		for (JsonElement e : order.getAsJsonArray("quoteDetails")) lines.add(e);
		for (JsonElement e : add) lines.add(e);
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			q.kids.add(new Xml.Node("quoteDetails").put("productId", s(l, "productId")).put("pdId", s(l, "pdId")).put("quantity", s(l, "quantity")));
		}
		restock(st, order, 1);
		JsonObject o = create(st, q, "createQuotationRequest", order);
		if (o == null) restock(st, order, -1);
		return o;
	}

	/**
	 * A new order from a quoteData record: the next id, the lines priced from the catalogue at the client's price type,
	 * tax, delivery charge, promo and points; stock is taken. Null (refused) for an unknown client, product or variant,
	 * or no quantity. With replace, that order takes the new content and keeps its id, UID and date.
	 */
	static JsonObject create(Store st, Xml.Node q, String op, JsonObject replace) {
		JsonObject user = q == null ? null : st.user(q.num("registeredClientId", 0));
		if (user == null) return null;
		int pt = Math.max(1, i(user, "priceType")), qty = 0, id = replace != null ? i(replace, "quoteId")
				: st.nextId("orders", "quoteId", i(st.merchant(), "firstQuoteId"));
		double[] amt = new double[8];
		double gst = 0;
		JsonArray details = new JsonArray();
		List<int[]> lines = new ArrayList<>();
		for (Xml.Node l : q.all("quoteDetails")) {
			JsonObject p = st.product(l.num("productId", 0)), pd = p == null ? null : st.variant(p, l.num("pdId", 0));
			if (pd == null && p != null && l.num("pdId", 0) == 0) {
				// a line without a size row (customised products): the prices, size and colour it carries
				pd = new JsonObject();
				for (String f : new String[] {"price1", "price2", "price3", "price4", "price5", "price6", "price7", "sizeUnit", "sizeUnitValue", "color"})
					pd.addProperty(f, l.str(f, ""));
			}
			int n = l.num("quantity", 0);
			if (pd == null) return null;
			if (n <= 0) continue;
			for (int k = 1; k <= 7; k++) amt[k] += d(pd, "price" + k) * n;
			gst += Store.price(pd, pt) * n * Double.parseDouble(("0" + s(p, "GST")).replace("%", "")) / 100;
			qty += n;
			lines.add(new int[] {i(p, "productId"), i(pd, "id"), n});
			JsonObject dt = new JsonObject();
			dt.addProperty("productId", i(p, "productId"));
			dt.addProperty("pdId", i(pd, "id"));
			for (String[] f : new String[][] {{"productName", "name"}, {"productBrand", "brand"}, {"productStyle", "style"},
					{"productDesc", "description"}, {"productImage", "imageSource"}, {"productCategory", "category"}, {"productTaxType", "taxType"}})
				dt.addProperty(f[0], s(p, f[1]));
			dt.addProperty("availableStock", (int) d(pd, "availableStock"));
			dt.addProperty("catId", i(p, "categoryId"));
			dt.addProperty("infoImage", s(pd, "imageUrl"));
			dt.addProperty("itemCode", s(pd, "itemCode"));
			for (int k = 1; k <= 7; k++) dt.addProperty("price" + k, d(pd, "price" + k));
			for (String f : new String[] {"sizeUnit", "sizeUnitValue", "color"}) dt.addProperty(f, s(pd, f));
			dt.addProperty("GST", s(p, "GST"));
			dt.addProperty("HSNCode", s(p, "HSNCode"));
			dt.addProperty("grossQty", l.num("grossQty", n));
			dt.addProperty("stockType", l.str("stockType", "qty"));
			dt.addProperty("additionalDetails", s(p, "additionalDetails"));
			dt.addProperty("shippingCharges", 0);
			dt.addProperty("productOptions", l.str("productOptions", ""));
			dt.addProperty("imageList", l.str("imageList", ""));
			dt.addProperty("imageListType", l.str("imageListType", ""));
			dt.addProperty("imageParams", l.str("imageParams", ""));
			dt.addProperty("quantity", n);
			details.add(dt);
		}
		if (qty == 0) return null;
		JsonObject m = st.merchant(), cfg = m.getAsJsonObject("appconfig");
		double base = amt[pt], delivery = base < d(cfg, "DELIVERY_CHARGE_LIMIT") ? d(cfg, "DELIVERY_CHARGE") : 0;
		String[] msg = new String[1];
		double promo = CatalogOps.promoDiscount(st, q.str("promo", ""), user, lines, msg), points = 0;
		if (q.str("redeemPoints", "false").equals("true")) {
			points = Math.min(d(user, "points"), base * d(m, "pointsRedeemPercent") / 100);
			user.addProperty("points", d(user, "points") - points);
		}
		double extra = Xml.num(q.str("additionalCharges", "0"), 0);
		JsonObject o = new JsonObject();
		o.addProperty("clientGCMKey", q.str("clientGCMKey", ""));
		o.addProperty("quoteId", id);
		o.addProperty("poNumber", id);
		o.addProperty("orderNo", q.str("orderNo", "").isEmpty() ? "ORD-" + id : q.str("orderNo", ""));
		o.addProperty("quoteUID", UUID.randomUUID().toString().replace("-", ""));
		o.addProperty("registeredClientId", i(user, "userId"));
		o.addProperty("salesPersonId", q.num("salesPersonId", 0) != 0 ? q.num("salesPersonId", 0) : i(user, "salesPersonId"));
		o.addProperty("agentId", q.num("agentId", 0));
		o.addProperty("requestDate", q.str("requestDate", "").isEmpty() ? Store.now() : q.str("requestDate", ""));
		String[][] requestor = {{"requestorCity", "city"}, {"landmark", "landmark"}, {"requestorEmail", "emailId"}, {"requestorName", "displayName"},
				{"requestorCompany", "companyName"}, {"requestorPhone", "contactNumber"}, {"requestorTIN", "panno"}, {"requestorVAT", "vattin"},
				{"requestorCST", ""}, {"requestorGSTNo", "GSTNo"}, {"requestorRemarks", ""}, {"requestorAddress", "address"},
				{"shippingAddress", ""}, {"branchAddress", ""}, {"preferredTransport", "preferredTransport"}};
		for (String[] f : requestor) {
			String v = q.str(f[0], "");
			o.addProperty(f[0], v.isEmpty() && !f[1].isEmpty() ? s(user, f[1]) : v);
		}
		o.addProperty("priceType", pt);
		o.addProperty("status", q.str("status", "").isEmpty() ? op.endsWith("ForStock") ? "Stock Requested" : op.endsWith("ForSample") ? "Sample Requested" : "Pending" : q.str("status", ""));
		o.addProperty("voucherType", q.str("voucherType", ""));
		o.addProperty("orderType", q.str("orderType", ""));
		o.addProperty("source", q.str("source", ""));
		o.addProperty("paymentType", q.str("paymentType", ""));
		o.addProperty("paymentMode", q.str("paymentType", ""));
		o.addProperty("transactionId", "");
		for (int k = 1; k <= 7; k++) o.addProperty("totalAmt" + k, money(amt[k]));
		o.addProperty("totalQty", qty);
		o.addProperty("netTotal", money(base + gst + delivery + extra - promo - points));
		o.addProperty("preferredDeliveryTime", q.lng("preferredDeliveryTime", 0));
		JsonArray taxes = m.getAsJsonArray("taxNames");
		for (int k = 1; k <= 4; k++) {
			boolean has = k <= taxes.size();
			o.addProperty("tax" + k + "Name", has ? taxes.get(k - 1).getAsString() : "");
			o.addProperty("tax" + k + "Value", has ? money(gst / taxes.size()) : "0.00");
			o.addProperty("tax" + k + "Rate", has ? money(base == 0 ? 0 : 100 * gst / base / taxes.size()) : "0.00");
		}
		o.addProperty("dualTax", String.valueOf(taxes.size() > 1));
		o.addProperty("additionalCharges", money(extra));
		o.addProperty("deliveryCharges", money(delivery));
		o.addProperty("additionalData", q.str("additionalData", ""));
		o.addProperty("promo", promo > 0 ? q.str("promo", "") : "");
		o.addProperty("promoCode", promo > 0 ? q.str("promo", "") : "");
		o.addProperty("promoDiscount", money(promo));
		for (String f : new String[] {"freight", "insurance", "packing"}) o.addProperty(f, d(cfg, f));
		for (String f : new String[] {"freightgst", "insurancegst", "packinggst"}) o.addProperty(f, s(cfg, f));
		o.addProperty("pointsUsed", money(points));
		o.addProperty("pointsData", "");
		o.addProperty("totalProductGST", money(gst));
		o.addProperty("gstInvoiceData", "freight=" + d(cfg, "freight") + ";insurance=" + d(cfg, "insurance") + ";packing=" + d(cfg, "packing")
				+ ";dispatchThrough=" + s(o, "preferredTransport") + ";buyerName=" + s(o, "requestorName") + ";buyerCity=" + s(o, "requestorCity"));
		o.addProperty("gstInvoice", "false");
		o.addProperty("tableId", q.num("tableId", 0));
		o.addProperty("storeId", q.num("storeId", 0));
		o.addProperty("courierId", q.num("courierId", 0));
		o.addProperty("pincode", q.str("pincode", ""));
		o.addProperty("latitude", q.str("latitude", ""));
		o.addProperty("longitude", q.str("longitude", ""));
		o.add("quoteDetails", details);
		if (replace != null) {
			o.add("quoteUID", replace.get("quoteUID"));
			o.add("requestDate", replace.get("requestDate"));
			for (Map.Entry<String, JsonElement> f : o.entrySet()) replace.add(f.getKey(), f.getValue());
			restock(st, replace, -1);
			return replace;
		}
		JsonObject old = st.find("orders", "quoteId", q.num("oldQuoteId", 0));
		if (old != null) old.addProperty("status", "Re-Ordered");
		st.list("orders").add(o);
		restock(st, o, -1);
		return o;
	}
}

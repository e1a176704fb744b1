package standin;

import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * CatgrySrvcs, ProdSrvcs, SearchSrvcs, PromoSrvcs, PincodeSrvcs, StoreSrvcs, TemplateSrvcs and BlogSrvcs: the
 * catalogue as a user may see it, its filters, and promotions.
 */
final class CatalogOps {
	private CatalogOps() {}

	static boolean handle(Store st, String op, Xml.Node r, Xml.Out out) {
		switch (op) {
			case "getAllDepartments":
			case "getAllDepartmentsForUser": {
				JsonObject u = op.endsWith("ForUser") ? st.user(r.num("arg1", 0)) : null;
				List<String> allowed = u == null ? new ArrayList<String>() : Store.csv(s(u, "allowedDepartments"));
				for (JsonElement e : st.list("departments")) {
					JsonObject dep = e.getAsJsonObject();
					if (!allowed.isEmpty() && !allowed.contains("0") && !allowed.contains(s(dep, "departmentId"))) continue;
					int cats = 0;
					for (JsonElement c : st.list("categories"))
						if (i(c.getAsJsonObject(), "parentId") == 0 && i(c.getAsJsonObject(), "departmentId") == i(dep, "departmentId")) cats++;
					out.open("return").el("departmentId", s(dep, "departmentId")).el("name", s(dep, "name"))
							.el("imageSource", s(dep, "imageSource")).el("noOfSubDepartments", 0)
							.el("description", s(dep, "description")).el("categoryCount", cats).close("return");
				}
				return true;
			}
			case "getMainCategories":
			case "getMainCategoriesByRef":
			case "getSubCategories": {
				int parent = op.equals("getSubCategories") ? r.num("arg0", -1) : 0;
				JsonObject dep = null;
				if (op.equals("getMainCategoriesByRef")) {
					dep = st.find("departments", "name", r.str("arg0", ""));
					if (dep == null) dep = st.find("departments", "departmentId", r.str("arg0", ""));
					if (dep == null) return true;
				}
				int pin = op.equals("getSubCategories") ? 0 : r.num("arg1", 0);
				Viewer v = new Viewer(st, r.num("userId", 0), null, null);
				for (JsonElement e : st.list("categories")) {
					JsonObject c = e.getAsJsonObject();
					if (i(c, "parentId") != parent || dep != null && i(c, "departmentId") != i(dep, "departmentId")) continue;
					int products = 0, subs = st.where("categories", "parentId", i(c, "categoryId")).size();
					for (JsonElement p : st.list("products"))
						if (st.inCategory(p.getAsJsonObject(), i(c, "categoryId")) && v.sees(p.getAsJsonObject()) && deliverable(st, p.getAsJsonObject(), pin)) products++;
					if (pin != 0 && products == 0) continue;
					out.open("return").el("categoryId", s(c, "categoryId")).el("categoryName", s(c, "categoryName"))
							.el("imageSource", s(c, "imageSource")).el("noOfSubCategories", subs)
							.el("categoryDescription", s(c, "categoryDescription")).el("productCount", products)
							.el("minQuantity", s(c, "minQuantity")).close("return");
				}
				return true;
			}
			case "getProductsWithInfo":
			case "getAllProductsWithInfo":
			case "getProducts":
			case "getProductsByPincode":
			case "getProductsByIdsWithInfo": {
				boolean admin = r.kid("loadAll") != null, byPin = op.equals("getProductsByPincode");
				int cid = r.num(admin ? "arg1" : "arg2", 0);
				Viewer v = admin ? new Viewer(st, 0, "Private", "") : new Viewer(st, r.num("arg1", 0), r.str("arg3", "Public"), r.str("arg4", ""));
				Xml.Node ids = r.kid("arg9") != null && r.kid("arg9").kids.isEmpty() ? r.kid("arg9") : null;
				Xml.Node filter = r.kid(byPin ? "arg9" : "arg8");
				List<JsonObject> found = new ArrayList<>();
				if (ids != null) {
					for (String id : Store.csv(ids.text.toString())) {
						JsonObject p = st.product(Integer.parseInt(id));
						if (p != null && v.sees(p)) found.add(p);
					}
				} else {
					int pin = byPin ? r.num("arg5", 0) : 0;
					String store = byPin ? "" : r.str("arg5", "");
					for (JsonElement e : st.list("products")) {
						JsonObject p = e.getAsJsonObject();
						if (st.inCategory(p, cid) && v.sees(p) && deliverable(st, p, pin) && v.matches(p, filter, r.num("sellerId", 0), store))
							found.add(p);
					}
				}
				page(out, found, ids != null ? 0 : r.num(byPin ? "arg7" : "arg6", 0), ids != null ? 0 : r.num(byPin ? "arg8" : "arg7", 0));
				return true;
			}
			case "searchProductBy":
			case "searchProductByBarcode": {
				Viewer v = new Viewer(st, r.num("arg1", 0), r.str("arg2", "Public"), r.str("arg6", ""));
				String text = r.str("arg3", "").toLowerCase();
				boolean byCode = r.str("arg5", "111").equals("112");
				List<JsonObject> found = new ArrayList<>();
				products:
				for (JsonElement e : st.list("products")) {
					JsonObject p = e.getAsJsonObject();
					for (Xml.Node c : r.all("categoryId"))
						if (!st.inCategory(p, Xml.num(c.text.toString(), 0))) continue products;
					boolean hit = false;
					if (op.equals("searchProductByBarcode")) {
						hit = s(p, "barcode").equalsIgnoreCase(text);
						for (JsonElement pd : p.getAsJsonArray("productInfoList")) hit |= s(pd.getAsJsonObject(), "barcode").equalsIgnoreCase(text);
					} else if (byCode) {
						hit = s(p, "itemCode").toLowerCase().contains(text);
						for (JsonElement pd : p.getAsJsonArray("productInfoList")) hit |= s(pd.getAsJsonObject(), "itemCode").toLowerCase().contains(text);
					} else {
						hit = s(p, "name").toLowerCase().contains(text) || s(p, "keywords").toLowerCase().contains(text);
					}
					if (hit && v.sees(p) && v.matches(p, r.kid("filterOptions"), r.num("sellerId", 0), r.str("arg7", ""))) found.add(p);
				}
				page(out, found, r.num("start", 0), r.num("limit", 0));
				return true;
			}
			case "getAllFilterOptionsForUser": {
				Viewer v = new Viewer(st, r.num("userId", 0), null, null);
				double min = 0, max = 0;
				for (JsonElement e : st.list("products")) {
					JsonObject p = e.getAsJsonObject();
					if (!st.inCategory(p, r.num("categoryId", 0)) || !v.sees(p)) continue;
					JsonArray extra = new JsonArray();
					for (Map.Entry<String, JsonElement> f : json(s(p, "additionalDetails")).entrySet()) {
						JsonObject one = new JsonObject();
						one.add(f.getKey(), f.getValue());
						extra.add(one.toString());
					}
					for (JsonElement pd : p.getAsJsonArray("productInfoList")) {
						JsonObject x = pd.getAsJsonObject();
						double price = Store.price(x, v.priceType);
						min = min == 0 ? price : Math.min(min, price);
						max = Math.max(max, price);
						out.open("return").el("brand", s(p, "brand")).el("style", s(p, "style")).el("color", s(x, "color"))
								.el("sizeUnitCombined", s(x, "sizeUnitValue") + "|" + s(x, "sizeUnit"))
								.el("additionalData", extra.toString()).close("return");
					}
				}
				out.open("return").el("minPrice", min).el("maxPrice", max).close("return");
				return true;
			}
			case "getAllActivePromoCodes":
			case "getAllPromoCodesForUser":
				for (JsonElement e : st.list("promos"))
					if (valid(e.getAsJsonObject())) out.rec("return", e.getAsJsonObject(), "categoryIds", "productIds");
				return true;
			case "applyPromo": {
				Xml.Node a = r.kid("arg0");
				List<String> pids = Store.csv(a.str("productIds", "")), pdids = Store.csv(a.str("pdids", "")), qtys = Store.csv(a.str("qtys", ""));
				List<int[]> lines = new ArrayList<>();
				// The app sends each product once and one pdid/qty per variant line: each pdid names its product.
				for (int k = 0; k < pdids.size() && k < qtys.size(); k++)
					for (String pid : pids)
						if (st.product(Integer.parseInt(pid)) != null && st.variant(st.product(Integer.parseInt(pid)), Integer.parseInt(pdids.get(k))) != null)
							lines.add(new int[] {Integer.parseInt(pid), Integer.parseInt(pdids.get(k)), Integer.parseInt(qtys.get(k))});
				String[] msg = new String[1];
				double discount = promoDiscount(st, a.str("promoCode", ""), st.user(a.num("userId", 0)), lines, msg);
				JsonObject promo = st.find("promos", "promoCode", a.str("promoCode", ""));
				out.open("return").el("categoryIds", promo == null || discount == 0 ? "" : s(promo, "categoryIds"))
						.el("productIds", promo == null || discount == 0 ? "" : s(promo, "productIds"))
						.el("discount", Store.money(discount)).el("message", msg[0]).el("merchantId", 1)
						.el("tax1Discount", "0.00").el("tax2Discount", "0.00").close("return");
				return true;
			}
			case "getAllPincodes":
				for (JsonElement e : st.list("pincodes")) out.el("return", e.getAsString());
				return true;
			case "getAllActiveStores":
				for (JsonElement e : st.list("stores"))
					if (s(e.getAsJsonObject(), "status").equalsIgnoreCase("Active")) out.rec("return", e.getAsJsonObject());
				return true;
			case "getAllActiveTemplates": {
				String pid = r.str("productId", "");
				for (JsonElement e : st.list("templates")) {
					List<String> ids = Store.csv(s(e.getAsJsonObject(), "productIds"));
					if (ids.isEmpty() || ids.contains(pid)) out.rec("return", e.getAsJsonObject());
				}
				return true;
			}
			case "getAllStickers":
				for (JsonElement e : st.list("stickers")) out.el("return", e.getAsString());
				return true;
			case "getAllBlogsForUser":
				for (JsonElement e : st.list("blogs")) out.rec("return", e.getAsJsonObject());
				return true;
			default:
				return false;
		}
	}

	/** Writes one page of products: from start, at most limit (0: all). */
	private static void page(Xml.Out out, List<JsonObject> found, int start, int limit) {
		int end = limit <= 0 ? found.size() : Math.min(found.size(), start + limit);
		for (int k = Math.max(0, start); k < end; k++) out.rec("return", found.get(k), "pincodes");
	}

	static boolean deliverable(Store st, JsonObject p, int pin) {
		if (pin == 0) return true;
		String pc = String.valueOf(pin);
		return st.list("pincodes").toString().contains("\"" + pc + "\"")
				&& (!p.has("pincodes") || p.getAsJsonArray("pincodes").toString().contains("\"" + pc + "\""));
	}

	static boolean valid(JsonObject promo) {
		try {
			Date until = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(s(promo, "validUpto"));
			return s(promo, "showOnApp").equals("true") && until.getTime() + 86400000L > System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	/**
	 * The discount a promo code gives on these cart lines {productId, pdId, qty} for this user, 0 with the reason
	 * in msg[0] when it gives none.
	 */
	static double promoDiscount(Store st, String code, JsonObject user, List<int[]> lines, String[] msg) {
		JsonObject promo = code.isEmpty() ? null : st.find("promos", "promoCode", code);
		if (promo == null || !valid(promo) || s(promo, "promoType").equalsIgnoreCase("Banner")) {
			msg[0] = "Invalid promo code";
			return 0;
		}
		List<String> cats = Store.csv(s(promo, "categoryIds")), prods = Store.csv(s(promo, "productIds"));
		int priceType = user == null ? 1 : i(user, "priceType"), qty = 0;
		double total = 0;
		for (int[] l : lines) {
			JsonObject p = st.product(l[0]);
			JsonObject pd = p == null ? null : st.variant(p, l[1]);
			if (pd == null || !prods.isEmpty() && !prods.contains(String.valueOf(l[0]))) continue;
			boolean inCat = cats.isEmpty();
			for (String c : cats) inCat |= st.inCategory(p, Integer.parseInt(c));
			if (!inCat) continue;
			total += Store.price(pd, priceType) * l[2];
			qty += l[2];
		}
		if (qty == 0) {
			msg[0] = "Promo code " + code + " does not apply to these items";
			return 0;
		}
		if (total < d(promo, "minOrderValue") || qty < i(promo, "minQty")) {
			msg[0] = "Promo code " + code + " needs an order of at least " + s(promo, "minOrderValue");
			return 0;
		}
		double v = d(promo, "discountValue");
		msg[0] = "Promo code " + code + " applied";
		return Math.round(100 * (s(promo, "discountType").equalsIgnoreCase("Percentage") ? total * v / 100 : Math.min(v, total))) / 100.0;
	}

	static JsonObject json(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** What one user may see of the catalogue: scope (Public/Private), levels and his price type. */
	static final class Viewer {
		final String privacy, levels;
		final int priceType;

		Viewer(Store st, int userId, String privacy, String levels) {
			JsonObject u = st.user(userId);
			boolean active = u != null && !s(u, "userStatus").equalsIgnoreCase("Inactive");
			this.privacy = privacy != null ? privacy : active ? "Private" : "Public";
			this.levels = levels != null ? levels : active ? s(u, "levels") : "";
			this.priceType = u == null ? 1 : Math.max(1, i(u, "priceType"));
		}

		boolean sees(JsonObject p) {
			if (!s(p, "displayStatus").equalsIgnoreCase("Active")) return false;
			if (privacy.equalsIgnoreCase("Public") && !s(p, "productScope").equalsIgnoreCase("Public")) return false;
			if (levels.isEmpty() || s(p, "levels").isEmpty()) return true;
			for (String l : levels.split("\\|")) if (!l.isEmpty() && s(p, "levels").contains(l + "|")) return true;
			return false;
		}

		/** The filter element (generic fields, sizes, additionalData, price range), seller and store. */
		boolean matches(JsonObject p, Xml.Node filter, int sellerId, String store) {
			if (sellerId != 0 && i(p, "sellers") != sellerId) return false;
			if (!store.isEmpty() && p.has("stores") && !p.getAsJsonArray("stores").toString().contains("\"" + store + "\"")) return false;
			if (filter == null) return true;
			JsonArray pds = p.getAsJsonArray("productInfoList");
			List<String> names = new ArrayList<>();
			for (Xml.Node k : filter.kids) if (!names.contains(k.name)) names.add(k.name);
			for (String n : names) {
				if (n.equals("minPrice") || n.equals("maxPrice")) continue;
				boolean any = false;
				for (Xml.Node k : filter.all(n)) {
					for (String want : n.equals("additionalData") ? Store.csv(k.text.toString()) : java.util.Collections.singletonList(k.text.toString().trim())) {
						if (want.isEmpty()) any = true;
						else if (n.equals("additionalData")) any |= s(p, "additionalDetails").toLowerCase().contains(want.toLowerCase());
						else {
							any |= s(p, n).equalsIgnoreCase(want);
							for (JsonElement pd : pds) any |= s(pd.getAsJsonObject(), n).equalsIgnoreCase(want);
						}
					}
				}
				if (!any) return false;
			}
			int min = filter.num("minPrice", 0), max = filter.num("maxPrice", 0);
			if (max <= 0 || min > max) return true;
			for (JsonElement pd : pds) {
				double price = Store.price(pd.getAsJsonObject(), priceType);
				if (price >= min && price <= max) return true;
			}
			return false;
		}
	}
}

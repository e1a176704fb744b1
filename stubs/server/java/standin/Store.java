package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The merchant's data for one run: read from stubs/server/seed.json (system property standin.seed), then changed
 * only by the requests the app sends. Every record is a JsonObject whose field order is the order of the reply.
 */
public final class Store {
	final JsonObject db;
	final String seedText;
	/** Uploaded files by the path the upload returned (relative to the files host's merchant folder). */
	final Map<String, byte[]> files = new HashMap<>();
	/** Verification codes by contact number, and what the merchant sent by SMS or mail (codes, passwords). */
	final Map<String, String> codes = new HashMap<>();
	public final List<String> outbox = new ArrayList<>();
	/** Sign-up data sent with a verification code, by contact number, until the code is confirmed. */
	final Map<String, JsonObject> pending = new LinkedHashMap<>();

	Store(File seed) throws Exception {
		seedText = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
		db = JsonParser.parseString(seedText).getAsJsonObject();
		JsonArray users = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("users")) users.add(newUser(e.getAsJsonObject()));
		db.add("users", users);
		JsonArray orders = db.getAsJsonArray("orders");
		db.add("orders", new JsonArray());
		for (JsonElement e : orders) OrderOps.seedOrder(this, e.getAsJsonObject());
	}

	/** What the merchant sends a user by SMS or mail (verification codes, new passwords): kept, and logged. */
	void send(String message) {
		outbox.add(message);
		if (Boolean.getBoolean("standin.log")) System.out.println("standin: sent " + message);
	}

	public synchronized JsonArray list(String name) {
		return db.getAsJsonArray(name);
	}

	JsonObject merchant() {
		return db.getAsJsonObject("merchant");
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int i(JsonObject o, String k) {
		try {
			return (int) Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
	}

	/** Comma list to trimmed entries ("" gives none). */
	static List<String> csv(String v) {
		List<String> r = new ArrayList<>();
		for (String p : v.split(",")) if (!p.trim().isEmpty()) r.add(p.trim());
		return r;
	}

	JsonObject find(String list, String key, String value) {
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (s(o, key).equalsIgnoreCase(value)) return o;
		}
		return null;
	}

	JsonObject find(String list, String key, int value) {
		return find(list, key, String.valueOf(value));
	}

	List<JsonObject> where(String list, String key, int value) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : list(list)) if (i(e.getAsJsonObject(), key) == value) r.add(e.getAsJsonObject());
		return r;
	}

	int nextId(String list, String key, int first) {
		int max = first - 1;
		for (JsonElement e : list(list)) max = Math.max(max, i(e.getAsJsonObject(), key));
		return max + 1;
	}

	/** The merchant's defaults for a user, overlaid with the given fields. */
	JsonObject newUser(JsonObject fields) {
		JsonObject u = db.getAsJsonObject("userDefaults").deepCopy();
		for (Map.Entry<String, JsonElement> f : fields.entrySet()) u.add(f.getKey(), f.getValue());
		return u;
	}

	JsonObject user(int id) {
		return find("users", "userId", id);
	}

	/** The user with this login id and password, or null. */
	JsonObject login(String loginId, String password) {
		JsonObject u = find("users", "loginId", loginId.trim());
		return u != null && s(u, "password").equals(password) ? u : null;
	}

	/** A user as the merchant shows it to the app: no password, with counts of sub-users and orders. */
	JsonObject pub(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		o.remove("points");
		int id = i(u, "userId"), pendingCount = 0;
		List<JsonObject> orders = where("orders", "registeredClientId", id);
		for (JsonObject q : orders) if (s(q, "status").equalsIgnoreCase("Pending")) pendingCount++;
		o.addProperty("subUsers", where("users", "parentId", id).size());
		o.addProperty("quoteCount", orders.size());
		o.addProperty("pendingOrdersCount", pendingCount);
		return o;
	}

	JsonObject category(int id) {
		return find("categories", "categoryId", id);
	}

	JsonObject product(int id) {
		return find("products", "productId", id);
	}

	/** The variant with this id (productInfoList entry), or null. */
	JsonObject variant(JsonObject product, int pdId) {
		for (JsonElement e : product.getAsJsonArray("productInfoList"))
			if (i(e.getAsJsonObject(), "id") == pdId) return e.getAsJsonObject();
		return null;
	}

	/** Is the product in this category or in one of its sub-categories (cid 0: every category)? */
	boolean inCategory(JsonObject p, int cid) {
		if (cid <= 0) return true;
		int c = i(p, "categoryId");
		while (c != 0) {
			if (c == cid) return true;
			JsonObject cat = category(c);
			c = cat == null ? 0 : i(cat, "parentId");
		}
		return false;
	}

	/** The price of a variant for the user's price type (1..7). */
	static double price(JsonObject variant, int priceType) {
		double p = d(variant, "price" + Math.max(1, Math.min(7, priceType)));
		return p > 0 ? p : d(variant, "price1");
	}
}

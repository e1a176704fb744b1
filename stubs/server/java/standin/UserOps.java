package standin;

import static standin.Store.i;
import static standin.Store.s;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** UserSrvcs, SalesPersonSrvcs, GCMKeySrvcs, MrchntSrvcs and ConfigSrvcs: users, sign-up, customers, push keys and messages. */
final class UserOps {
	private UserOps() {}

	private static final Random RANDOM = new Random();
	/** Roles that are the merchant's own staff or suppliers, not its customers. */
	private static final List<String> STAFF = Arrays.asList("admin", "sales executive", "agent", "seller");

	static boolean handle(Store st, String op, Xml.Node r, Xml.Out out) {
		Xml.Node a = r.kid("arg0") != null && !r.kid("arg0").kids.isEmpty() ? r.kid("arg0") : r;
		switch (op) {
			case "validateUserCredentials": {
				JsonObject u = st.find("users", "loginId", a.str("loginId", ""));
				if (u == null || !s(u, "password").equals(a.str("password", ""))) {
					out.open("return").el("userId", -1).el("userStatus", "Inactive").close("return");
				} else if (s(u, "userStatus").equalsIgnoreCase("Inactive")) {
					// registered but not yet approved (or not yet verified): the app answers -2 with "approval pending"
					out.open("return").el("userId", -2).el("loginId", s(u, "loginId")).el("userStatus", "Inactive").close("return");
				} else {
					String key = a.str("gcmKey", "");
					if (!key.isEmpty()) saveKey(st, i(u, "userId"), key, "client");
					u.addProperty("lastLogin", Store.now());
					JsonObject o = new JsonObject();
					o.addProperty("appconfig", st.merchant().get("appconfig").toString());
					for (Map.Entry<String, JsonElement> f : st.pub(u).entrySet()) o.add(f.getKey(), f.getValue());
					out.rec("return", o);
				}
				return true;
			}
			case "sendCode": {
				String contact = a.str("contactNumber", "");
				JsonObject u = st.find("users", "loginId", contact);
				boolean signUp = a.kid("displayName") != null;
				String refused = contact.isEmpty() ? "Contact number is required"
						: signUp && u != null ? "This number is already registered"
						: !signUp && (u == null || !s(u, "password").equals(a.str("password", ""))) && !st.pending.containsKey(contact)
						? "No registration for this number" : null;
				if (refused != null) {
					out.el("return", "false|1|" + refused);
					return true;
				}
				String code = String.format("%04d", 1000 + RANDOM.nextInt(9000));
				st.codes.put(contact, code);
				st.send("SMS to " + contact + ": your verification code is " + code);
				if (signUp) st.pending.put(contact, fields(a));
				out.el("return", "true|0|Verification code sent to " + contact);
				return true;
			}
			case "validateUserCode": {
				String contact = a.str("contactNumber", a.str("loginId", ""));
				String code = st.codes.get(contact);
				boolean ok = code != null && code.equals(a.str("verificationCode", ""));
				if (ok) {
					st.codes.remove(contact);
					JsonObject u = st.find("users", "loginId", contact);
					JsonObject p = st.pending.remove(contact);
					if (u == null && p != null) {
						p.addProperty("loginId", contact);
						u = addUser(st, p);
					}
					if (u != null) u.addProperty("userStatus", "Active");
				}
				out.el("return", ok);
				return true;
			}
			case "addNewUser": {
				JsonObject f = fields(a);
				JsonObject u = s(f, "loginId").isEmpty() || st.find("users", "loginId", s(f, "loginId")) != null ? null : addUser(st, f);
				out.el("return", u == null ? -1 : i(u, "userId"));
				return true;
			}
			case "modifyUserForClient": {
				JsonObject u = st.user(a.num("userId", -1));
				if (u != null) {
					for (Map.Entry<String, JsonElement> f : fields(a).entrySet()) {
						if (f.getKey().matches("userId|merchantTagging|sendEMail|sendWhatsApp")) continue;
						u.add(f.getKey(), f.getValue());
					}
					if (a.kid("password") != null && s(u, "userStatus").equals("PwdReset")) u.addProperty("userStatus", "Active");
				}
				out.el("return", u != null);
				return true;
			}
			case "changeUserRole": {
				JsonObject u = st.login(r.str("loginId", ""), r.str("password", ""));
				String role = r.str("userrole", "");
				if (u != null && !role.isEmpty()) u.addProperty("userRole", role);
				out.el("return", u != null && !role.isEmpty());
				return true;
			}
			case "resetUserPassword": {
				JsonObject u = st.find("users", "loginId", r.str("loginId", ""));
				boolean ok = u != null && !s(u, "userStatus").equalsIgnoreCase("Inactive");
				if (ok) {
					String pw = String.valueOf(100000 + RANDOM.nextInt(900000));
					u.addProperty("password", pw);
					u.addProperty("userStatus", "PwdReset");
					st.send("SMS to " + s(u, "contactNumber") + ": your new password is " + pw);
				}
				out.el("return", ok);
				return true;
			}
			case "getLatestAppVersion":
				out.el("return", s(st.merchant(), "latestAppVersion"));
				return true;
			case "getAllSellers":
			case "getClientsForMerchant":
			case "getClientsForSalesPerson":
			case "getClientsForParent": {
				int id = op.equals("getClientsForParent") ? r.num("parentId", -1) : r.num("arg1", -1);
				for (JsonElement e : st.list("users")) {
					JsonObject u = e.getAsJsonObject();
					String role = s(u, "userRole").toLowerCase();
					boolean take = op.equals("getAllSellers") ? role.equals("seller")
							: op.equals("getClientsForMerchant") ? !STAFF.contains(role)
							: op.equals("getClientsForSalesPerson") ? i(u, "salesPersonId") == id
							: i(u, "parentId") == id || i(u, "salesPersonId") == id;
					if (take) out.rec("return", st.pub(u));
				}
				return true;
			}
			case "addNewGCMKey": {
				String key = r.str("arg2", "");
				if (!key.isEmpty()) saveKey(st, r.num("arg0", 0), key, r.str("arg3", "client"));
				out.el("return", !key.isEmpty());
				return true;
			}
			case "getGCMMessagesForUser": {
				int userId = r.num("arg1", 0);
				for (JsonElement e : st.list("messages")) {
					JsonObject m = e.getAsJsonObject();
					boolean all = m.getAsJsonArray("userIds").size() == 0;
					if (all || m.getAsJsonArray("userIds").toString().matches(".*\\b" + userId + "\\b.*")) out.rec("return", m);
				}
				return true;
			}
			case "getDocDetails2ForClient":
				out.rec("return", st.db.getAsJsonObject("docDetails"));
				return true;
			case "getAllPermissions":
				for (JsonElement e : st.list("permissions")) out.rec("return", e.getAsJsonObject());
				return true;
			case "getLatestClientConfig":
				// the client config comes from the licence server, which is not stood in for
				throw new StandInServer.Fault("No client configuration on this server");
			default:
				return false;
		}
	}

	/** The request record's fields as strings (nested records are not part of a user). */
	private static JsonObject fields(Xml.Node a) {
		JsonObject o = new JsonObject();
		for (Xml.Node k : a.kids) if (k.kids.isEmpty()) o.addProperty(k.name, k.text.toString().trim());
		return o;
	}

	private static JsonObject addUser(Store st, JsonObject f) {
		f.addProperty("userId", st.nextId("users", "userId", 1));
		f.addProperty("contactNumber", s(f, "contactNumber").isEmpty() ? s(f, "loginId") : s(f, "contactNumber"));
		if (s(f, "userStatus").isEmpty()) f.addProperty("userStatus", "Inactive");
		JsonObject u = st.newUser(f);
		st.list("users").add(u);
		return u;
	}

	private static void saveKey(Store st, int userId, String key, String type) {
		JsonObject k = st.find("gcmKeys", "key", key);
		if (k == null) st.list("gcmKeys").add(k = new JsonObject());
		k.addProperty("userId", userId);
		k.addProperty("key", key);
		k.addProperty("type", type);
	}
}

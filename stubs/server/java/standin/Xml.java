/*
 * Reads a SOAP request string into a tree of Nodes and writes reply markup. parse walks the text
 * with a stack of open elements, keeps each tag's local name, drops attributes, and appends
 * unescaped text and CDATA to the innermost open element. body() then picks the operation element,
 * and str, num and lng read child values, falling back to a default. namespaceOf finds the
 * operation prefix's xmlns declaration by plain string search. Out appends escaped elements, and
 * fields turns a Gson JsonObject's entries into nested elements.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The little XML the stand-in needs: reading a SOAP request into nodes and writing reply elements. */
final class Xml {
	private Xml() {}

	/** One element: local name (prefix dropped), its text and its child elements. */
	static final class Node {
		final String name;
		final StringBuilder text = new StringBuilder();
		final List<Node> kids = new ArrayList<>();

		Node(String name) {
			this.name = name;
		}

		Node kid(String n) {
			for (Node k : kids) if (k.name.equals(n)) return k;
			return null;
		}

		List<Node> all(String n) {
			List<Node> r = new ArrayList<>();
			for (Node k : kids) if (k.name.equals(n)) r.add(k);
			return r;
		}

		String str(String n, String def) {
			Node k = kid(n);
			return k == null ? def : k.text.toString().trim();
		}

		int num(String n, int def) {
			return Xml.num(str(n, ""), def);
		}

		long lng(String n, long def) {
			try {
				return Long.parseLong(str(n, ""));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		Node put(String n, Object v) {
			Node k = new Node(n);
			k.text.append(v);
			kids.add(k);
			return this;
		}

		/** The first element of the SOAP Body (the operation). */
		Node body() {
			Node b = kid("Body");
			return b == null || b.kids.isEmpty() ? null : b.kids.get(0);
		}
	}

	static int num(String v, int def) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Parses a document into its root element. Attributes, comments and declarations are skipped. */
	static Node parse(String s) {
		List<Node> stack = new ArrayList<>();
		Node root = null;
		int i = 0, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			if (c != '<') {
				int e = s.indexOf('<', i);
				if (e < 0) e = n;
				if (!stack.isEmpty()) stack.get(stack.size() - 1).text.append(unescape(s.substring(i, e)));
				i = e;
			} else if (s.startsWith("<![CDATA[", i)) {
				int e = s.indexOf("]]>", i);
				if (!stack.isEmpty()) stack.get(stack.size() - 1).text.append(s, i + 9, e);
				i = e + 3;
			} else if (s.startsWith("<!--", i)) {
				i = s.indexOf("-->", i) + 3;
			} else if (s.startsWith("<?", i) || s.startsWith("<!", i)) {
				i = s.indexOf('>', i) + 1;
			} else if (s.startsWith("</", i)) {
				i = s.indexOf('>', i) + 1;
				stack.remove(stack.size() - 1);
			} else {
				int e = s.indexOf('>', i);
				boolean empty = s.charAt(e - 1) == '/';
				String tag = s.substring(i + 1, empty ? e - 1 : e).trim();
				int sp = 0;
				while (sp < tag.length() && !Character.isWhitespace(tag.charAt(sp))) sp++;
				String qn = tag.substring(0, sp);
				Node node = new Node(qn.substring(qn.indexOf(':') + 1));
				if (stack.isEmpty()) root = node;
				else stack.get(stack.size() - 1).kids.add(node);
				if (!empty) stack.add(node);
				i = e + 1;
			}
		}
		return root;
	}

	/** The namespace URI the request's operation element was written in (the reply uses it too). */
	static String namespaceOf(String doc, String op) {
		int at = doc.indexOf(":" + op);
		if (at < 0) return "";
		int start = doc.lastIndexOf('<', at);
		String prefix = doc.substring(start + 1, at);
		int decl = doc.indexOf("xmlns:" + prefix + "=\"", start);
		if (decl < 0) return "";
		int q = decl + prefix.length() + 8;
		return doc.substring(q, doc.indexOf('"', q));
	}

	static String unescape(String t) {
		if (t.indexOf('&') < 0) return t;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			int semi = c == '&' ? t.indexOf(';', i) : -1;
			if (semi < 0) {
				b.append(c);
				continue;
			}
			String ent = t.substring(i + 1, semi);
			if (ent.equals("lt")) b.append('<');
			else if (ent.equals("gt")) b.append('>');
			else if (ent.equals("amp")) b.append('&');
			else if (ent.equals("quot")) b.append('"');
			else if (ent.equals("apos")) b.append('\'');
			else if (ent.startsWith("#x")) b.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
			else if (ent.startsWith("#")) b.appendCodePoint(Integer.parseInt(ent.substring(1)));
			else b.append('&').append(ent).append(';');
			i = semi;
		}
		return b.toString();
	}

	static String escape(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Builds the content of a reply element. */
	static final class Out {
		final StringBuilder sb = new StringBuilder();

		Out el(String name, Object value) {
			sb.append('<').append(name).append('>');
			if (value != null) sb.append(escape(String.valueOf(value)));
			sb.append("</").append(name).append('>');
			return this;
		}

		Out open(String name) {
			sb.append('<').append(name).append('>');
			return this;
		}

		Out close(String name) {
			sb.append("</").append(name).append('>');
			return this;
		}

		/** One element holding the record's fields in their stored order; arrays of objects repeat. */
		Out rec(String name, JsonObject o, String... skip) {
			open(name);
			fields(o, skip);
			return close(name);
		}

		Out fields(JsonObject o, String... skip) {
			outer:
			for (java.util.Map.Entry<String, JsonElement> f : o.entrySet()) {
				for (String s : skip) if (s.equals(f.getKey())) continue outer;
				JsonElement v = f.getValue();
				if (v.isJsonArray()) {
					for (JsonElement a : (JsonArray) v)
						if (a.isJsonObject()) rec(f.getKey(), a.getAsJsonObject());
				} else if (v.isJsonObject()) {
					rec(f.getKey(), v.getAsJsonObject());
				} else {
					el(f.getKey(), v.isJsonNull() ? null : v.getAsString());
				}
			}
			return this;
		}
	}
}

package com.milalor.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Decodes the text of an NFC tag record read by the order forms. The form passes the record's
 * text from its "en" language code on; the text after it is the tag's JSON, Base64-encoded (or
 * plain JSON on tags written without encoding).
 */
public class CryptUtil {

	private static final String LANGUAGE = "en";

	public static String decode(String payload) {
		String text = payload.trim();
		if (text.startsWith(LANGUAGE)) {
			text = text.substring(LANGUAGE.length()).trim();
		}
		if (text.startsWith("{")) {
			return text;
		}
		int flags = text.indexOf('-') >= 0 || text.indexOf('_') >= 0 ? Base64.URL_SAFE : Base64.DEFAULT;
		return new String(Base64.decode(text, flags), Charset.forName("UTF-8"));
	}
}

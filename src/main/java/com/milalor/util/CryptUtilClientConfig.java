package com.milalor.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellaro.dclist.ClientConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Applies the merchant config that the licence server sent, as stored by SplashScreen, onto
 * ClientConfig. The config is a JSON object, as text or Base64-encoded for transport, whose keys
 * are names of ClientConfig's settings. Only settings that exist and are not constants change;
 * anything that is not such an object (empty, "0", an error text) changes nothing.
 */
public class CryptUtilClientConfig {

	public static void updateClientConfig(String config) {
		JsonObject settings = parse(config);
		if (settings == null) {
			return;
		}
		Gson gson = new Gson();
		for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
			try {
				Field field = ClientConfig.class.getField(entry.getKey());
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
					continue;
				}
				JsonElement value = entry.getValue();
				if (field.getType() == String.class && !value.isJsonPrimitive()) {
					field.set(null, value.isJsonNull() ? "" : value.toString());
				} else {
					field.set(null, gson.fromJson(value, field.getGenericType()));
				}
			} catch (Exception e) {
				// an unknown setting or a value of the wrong type is skipped
				DisplayDebugMessage.show("config setting skipped: " + entry.getKey());
			}
		}
	}

	private static JsonObject parse(String config) {
		if (config == null) {
			return null;
		}
		String text = config.trim();
		try {
			if (!text.startsWith("{")) {
				text = new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8")).trim();
			}
			JsonElement element = new JsonParser().parse(text);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (Exception e) {
			return null;
		}
	}
}

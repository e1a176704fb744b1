// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage
// (firebase-messaging is not served by any registry here): a push message with its data map,
// built with RemoteMessage.Builder.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

	private final String to;
	private final Map<String, String> data;

	private RemoteMessage(String to, Map<String, String> data) {
		this.to = to;
		this.data = data;
	}

	public String getTo() {
		return to;
	}

	public Map<String, String> getData() {
		return data;
	}

	public static class Builder {
		private final String to;
		private final Map<String, String> data = new HashMap<String, String>();

		public Builder(String to) {
			this.to = to;
		}

		public Builder addData(String key, String value) {
			data.put(key, value);
			return this;
		}

		public RemoteMessage build() {
			return new RemoteMessage(to, new HashMap<String, String>(data));
		}
	}
}

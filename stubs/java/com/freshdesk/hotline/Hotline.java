// Stand-in for Freshdesk's chat-support SDK entry point com.freshdesk.hotline.Hotline (hotline-android
// is not served by any registry here). No chat service is rebuilt: a push message counts as the
// chat's when its data says source=hotline, and such a message is only logged.
package com.freshdesk.hotline;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Hotline {

	private static Hotline instance;

	private Hotline() {
	}

	public static synchronized Hotline getInstance(Context context) {
		if (instance == null) {
			instance = new Hotline();
		}
		return instance;
	}

	public static boolean isHotlineNotification(RemoteMessage remoteMessage) {
		return remoteMessage.getData() != null && "hotline".equals(remoteMessage.getData().get("source"));
	}

	public void handleFcmMessage(RemoteMessage remoteMessage) {
		Log.i("Hotline", "chat message " + remoteMessage.getData());
	}
}

package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.pellaro.dclist.AppProperty;
import com.pellaro.deeplinks.DeeplinkHandler;
import com.pellaro.deeplinks.NotificationReadHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Push messages post their notification; opening it, or a shared link, leads to the screen the link names. */
public class PushAndLinksTest extends AppTest {

	@After
	public void dropLink() {
		AppProperty.hasDeepLink = false;
		AppProperty.clickedDeepLink = false;
		AppProperty.deepLinkType = "";
		AppProperty.deepLinkData = "";
	}

	/**
	 * data holds key, value pairs in turn; an odd count throws at data[i + 1]. The method returns
	 * the most recently posted notification overall, so a message that posts nothing yields an
	 * earlier notification, or null if there is none.
	 */
	static Notification push(String... data) {
		RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm");
		for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
		// A new service instance is built for each message.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
		List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		return posted.isEmpty() ? null : posted.get(posted.size() - 1);
	}

	static Intent opened(Notification n) {
		// This is the intent saved inside the notification's PendingIntent.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	/** Follows the app from the screen a link started (splash and on) to the main screen, with the saved login. */
	static MainActivity openLink(Class<? extends Activity> handler, Intent link) throws Exception {
		start(handler, link);
		Activity screen = null;
		// Each started intent is launched as the activity class it names until a MainActivity is
		// reached. If nothing is queued, the loop waits seven seconds once, then fails naming the
		// screen it stopped at.
		for (Intent next; !(screen instanceof MainActivity); ) {
			next = nextStarted();
			if (next == null) {
				wait(Duration.ofSeconds(7));
				next = nextStarted();
			}
			if (next == null) throw new AssertionError("the link stopped at " + screen);
			screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		wait(Duration.ofSeconds(2));
		return (MainActivity) screen;
	}

	/**
	 * Returns the state of the first stored message with this id. It returns null if no message
	 * matches or the match has no state yet.
	 */
	static String state(String messageId) {
		for (com.google.gson.JsonElement m : StandInServer.store().list("messages")) {
			if (m.getAsJsonObject().get("messageId").getAsString().equals(messageId)) {
				return m.getAsJsonObject().has("state") ? m.getAsJsonObject().get("state").getAsString() : null;
			}
		}
		return null;
	}

	/**
	 * URL-safe Base64 without line wraps, the form a link's data parameter takes. For example,
	 * data("cid=10&scid=11") is what the shared category link carries.
	 */
	static String data(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	@Test
	public void productPushPostsItsNotificationAndOpeningItShowsTheProduct() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		Notification n = push("type", "product", "pid", "102", "title", "New arrival", "body", "Two-Tone Mug is here",
				"notificationId", "1");
		assertEquals("New arrival", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Two-Tone Mug is here", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = opened(n);
		assertEquals(DeeplinkHandler.class.getName(), open.getComponent().getClassName());
		// The notification id, the type and the encoded data all go into the link's query.
		assertTrue(open.getDataString(), open.getDataString().startsWith("http://link.shop-links.example/sharer.php?nid=1&type=product&data="));
		settle();
		// Posting the notification reports the message as delivered; settle lets that report reach
		// the store.
		assertEquals("delivered", state("1"));

		MainActivity main = openLink(DeeplinkHandler.class, open);
		// Opening the link reports the message as read.
		assertEquals("read", state("1"));
		assertTrue(shown(main), shown(main).contains("Two-Tone Mug"));
		// Only the linked product is shown, not the other mug.
		assertTrue(shown(main), !shown(main).contains("Classic Photo Mug"));
	}

	@Test
	public void orderUpdatePushOpensTheOrdersScreenAtThatOrder() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		Notification n = push("type", "updateorder", "orderid", "1001", "body", "Your order was dispatched");
		openLink(DeeplinkHandler.class, opened(n));
		// The order id from the push is kept, and the orders screen is started next.
		assertEquals(1001, AppProperty.notificationOrderId);
		Intent next = nextStarted();
		assertEquals(OrderList.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachPushTypeLinksWhereTheCodeSays() throws Exception {
		assertTrue(opened(push("type", "message", "body", "Hello")).getDataString().contains("&type=message&data="));
		// The expected ending is encoded with URL_SAFE alone, without the NO_WRAP flag that data()
		// adds.
		assertTrue(opened(push("type", "category", "cid", "10", "body", "Mugs")).getDataString()
				.endsWith("&type=category&data=" + Base64.encodeToString("cid=10".getBytes(), Base64.URL_SAFE)));
		assertTrue(opened(push("type", "department", "did", "1", "cid", "10", "body", "Gifts")).getDataString()
				.contains("&type=department&data="));
		assertTrue(opened(push("type", "neworder", "orderid", "1001", "body", "New order")).getDataString()
				.contains("&type=neworder&data="));
		// a product message without a product opens the app at the splash with its type
		Intent splash = opened(push("type", "product", "body", "Look"));
		// With no pid, the intent targets the splash screen and carries the type as an extra.
		assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
		assertEquals("product", splash.getStringExtra("type"));
		// An offer with a notification id goes to NotificationReadHandler, which marks the message
		// read and then starts the splash screen.
		Intent read = opened(push("type", "offer", "notificationId", "2", "body", "Sale today"));
		assertEquals(NotificationReadHandler.class.getName(), read.getComponent().getClassName());
		start(NotificationReadHandler.class, read);
		assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("read", state("2"));
		// The silent offer, the logout and the offer with no body each post nothing, so the count
		// stays the same.
		int posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
		push("type", "offer", "silent", "true", "body", "quiet");
		push("type", "logout", "body", "bye");
		push("type", "offer");
		assertEquals(posted, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void pushWithAnEmptyCategoryIdStillPostsItsNotification() throws Exception {
		// An empty cid does not stop the notification from being posted.
		Notification n = push("type", "product", "pid", "102", "cid", "", "body", "Two-Tone Mug is here");
		assertEquals("Two-Tone Mug is here", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void sharedCategoryLinkOpensThatCategory() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		// A share link built by hand, with two parameters encoded into its data.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://link.shop-links.example/sharer.php?type=category&data=" + data("cid=10&scid=11")));
		link.setClass(app(), DeeplinkHandler.class);
		MainActivity main = openLink(DeeplinkHandler.class, link);
		assertEquals("category", AppProperty.deepLinkType);
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug"));
	}

	@Test
	public void linkWithAnEmptyParameterKeepsItsTypeAndData() throws Exception {
		// An empty nid does not stop the type and the decoded data from being stored.
		start(DeeplinkHandler.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://link.shop-links.example/sharer.php?nid=&type=category&data=" + data("cid=10"))));
		assertEquals("category", AppProperty.deepLinkType);
		assertEquals("cid=10", AppProperty.deepLinkData);
	}
}

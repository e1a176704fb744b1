package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp, walked by touch as a user does: every
 * control and text they show has a size, lies on the screen (or in something that scrolls) and is reached by a touch
 * at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTest {
	private final List<String> faults = new ArrayList<>();

	@Test
	public void screensNearTheStartShowEachControlWhereATouchReachesIt() throws Exception {
		Login login = (Login) launch(this::look);
		Dialog terms = ShadowDialog.getLatestDialog();
		if (terms != null && terms.isShowing()) {
			look(terms.getWindow().getDecorView(), "the terms");
			tap(terms.findViewById(android.R.id.button1));
		}
		look(login);
		tap(login.findViewById(R.id.forgotPwd));
		lookAtDialogAndClose(login);
		tap(login.findViewById(R.id.feedback));
		lookAtDialogAndClose(login);
		tap(login.findViewById(R.id.newUser));
		look(follow(CustomerDetails.class));

		tap(login.findViewById(R.id.udemail));
		((EditText) login.findViewById(R.id.udemail)).setText(BUYER);
		tap(login.findViewById(R.id.udmobile));
		((EditText) login.findViewById(R.id.udmobile)).setText(BUYER_PASSWORD);
		tap(login.findViewById(R.id.login));
		MainActivity main = follow(MainActivity.class);
		look(main);

		tap(main.getWindow().getDecorView(), "Open menu");
		look(main);
		tap(main.getWindow().getDecorView(), "My Profile");
		look(follow(CustomerDetails.class));

		Screens.draw(main.getWindow().getDecorView());   // back on the home screen, the drawer has closed
		tap(main.getWindow().getDecorView(), "Mugs");
		look(main);
		tap(main.getWindow().getDecorView(), "Classic Photo Mug");
		look(main);
		tap(main.getWindow().getDecorView(), "Cart");
		look(main);
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}

	/** Draws the window as the phone shows it and notes the faults a user meets on it. */
	private void look(Activity activity) {
		look(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
	}

	private void look(View root, String screen) {
		Screens.draw(root);
		for (String fault : Screens.faults(root)) faults.add(screen + ": " + fault);
	}

	private void lookAtDialogAndClose(Activity activity) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		look(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "'s dialog");
		dialog.dismiss();
		settle();
	}

	private static void tap(View view) throws Exception {
		assertNotNull(view);
		Screens.tap(view);
		settle();
	}

	/** Taps the view that shows the text (or has it as its description). */
	private static void tap(View root, String text) throws Exception {
		View view = Screens.withText(root, text);
		assertNotNull("no view shows " + text, view);
		tap(view);
	}
}

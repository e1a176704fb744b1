package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends AppTest {
	@Test
	public void seededBuyerReachesMainScreenWithNameAndNumberInTheDrawer() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertEquals("Asha Kulkarni", MainActivity.tvName.getText().toString());
		assertEquals(BUYER, MainActivity.tvMobNo.getText().toString());
		assertTrue(main.findViewById(R.id.frame) != null);
	}

	@Test
	public void wrongPasswordIsRefusedAndTheLoginScreenStays() throws Exception {
		Login login = (Login) launch();
		type(login, R.id.udemail, BUYER);
		// This field takes the password on the login screen.
		type(login, R.id.udmobile, "wrong");
		click(login, R.id.login);
		assertNull(nextStarted());
		assertTrue(shown(login), shown(login).contains("Invalid ID / Password"));
	}

	@Test
	public void emptyLoginIdIsCheckedBeforeAnyServerCall() throws Exception {
		Login login = (Login) launch();
		type(login, R.id.udemail, "");
		type(login, R.id.udmobile, BUYER_PASSWORD);
		click(login, R.id.login);
		// No started intent means the screen stayed and no request led anywhere.
		assertNull(nextStarted());
		assertTrue(shown(login).contains("Invalid Login ID"));
	}
}

package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almefen.ruselibrary.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's own sign-in entry signs in and out through GameHelper and the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuSignInTest {

	@Test
	public void signInEntrySignsInThenOut() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start("wait 3");
		assertTrue(lHost.shown().contains("sprite texSignInGoogle.png at 305,376"));

		lHost.steps("tap 400 400", "wait 0.5");
		assertTrue(lHost.activity().getGameHelper().isSignedIn());
		assertTrue(lHost.shown().contains("sprite texSignOutGoogle.png at 305,376"));

		// The entry is locked for 1.5 s after a press.
		lHost.steps("wait 1.5", "tap 400 400", "wait 0.5");
		assertFalse(lHost.activity().getGameHelper().isSignedIn());
		assertTrue(lHost.shown().contains("sprite texSignInGoogle.png at 305,376"));
	}
}

/*
 * Simulates launches of the game by making a new RateAppChecker each time over the same
 * RateAppProfile preferences, and checks on which launch readyToAskUserToRate turns true.
 */
package com.almefen.ruselibrary.screenmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RateAppChecker's counting of launches, on which the main menu's rate prompt rests. */
@RunWith(RobolectricTestRunner.class)
public class RateAppCheckerTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** One launch: each start of the game makes a new checker and creates its resources once. */
	private RateAppChecker launch() {
		RateAppChecker lChecker = new RateAppChecker();
		lChecker.onCreateResources(mContext, null);
		return lChecker;
	}

	@Test
	public void asksOnEleventhLaunchThenSevenAfterReminderAndNeverOnceRated() {
		RateAppChecker lFirst = launch();
		// A second onCreateResources on the same checker still leaves the saved counter at 1, so
		// the count is per checker, not per call.
		lFirst.onCreateResources(mContext, null);
		assertEquals(1, mContext.getSharedPreferences("RateAppProfile", 0).getInt("RatedAppCreatedCounter", -1));
		for (int i = 2; i <= 10; i++) {
			assertFalse("launch " + i, launch().readyToAskUserToRate());
		}
		RateAppChecker lAsking = launch();
		assertTrue(lAsking.readyToAskUserToRate());

		// Asking to be reminded turns the current checker's answer off at once and restarts the
		// wait: reminder launches one to six say no and the seventh asks.
		lAsking.setReminder(mContext);
		assertFalse(lAsking.readyToAskUserToRate());
		for (int i = 1; i < 7; i++) {
			assertFalse("reminder launch " + i, launch().readyToAskUserToRate());
		}
		lAsking = launch();
		assertTrue(lAsking.readyToAskUserToRate());

		// Once the player has rated, none of twenty later launches asks.
		lAsking.setUserRatedApp(mContext);
		for (int i = 0; i < 20; i++) {
			assertFalse(launch().readyToAskUserToRate());
		}
	}
}

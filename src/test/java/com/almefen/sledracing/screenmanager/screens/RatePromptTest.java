package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.almefen.ruselibrary.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's rate-app prompt on a launch that RateAppChecker counts as due, and its three answers, also on a device with no store app. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

	private static SharedPreferences rateState() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("RateAppProfile", 0);
	}

	/** Ten launches are on record; this start is the eleventh, and the prompt shows after its delay. */
	private static String promptAndAnswer(String pAnswerTap) throws Exception {
		rateState().edit().putInt("RatedAppCreatedCounter", 10).putBoolean("RateAppIsReminder", false).putBoolean("RateAppUserHasRatedApp", false).commit();
		TestHost lHost = new TestHost();
		String lPrompt = lHost.start("wait 5", "show");
		assertTrue(lPrompt, lPrompt.contains("== screen YesNoCancelDialog"));
		assertTrue(lPrompt, lPrompt.contains("text \"Quick Question\""));
		String lOut = lHost.steps(pAnswerTap, "wait 1", "show");
		assertTrue(lOut, lOut.contains("== screen MainMenuScreen"));
		return lOut;
	}

	@Test
	public void laterSetsReminderNeverAndSureRecordRating() throws Exception {
		String lLater = promptAndAnswer("tap 396 349");
		assertFalse(lLater, lLater.contains("intent"));
		assertTrue(rateState().getBoolean("RateAppIsReminder", false));
		assertFalse(rateState().getBoolean("RateAppUserHasRatedApp", true));
		assertEquals(0, rateState().getInt("RatedAppCreatedCounter", -1));

		String lNever = promptAndAnswer("tap 196 349");
		assertFalse(lNever, lNever.contains("intent"));
		assertTrue(rateState().getBoolean("RateAppUserHasRatedApp", false));

		String lSure = promptAndAnswer("tap 596 349");
		assertTrue(lSure, lSure.contains("intent Intent { act=android.intent.action.VIEW dat=market://details"));
		assertTrue(rateState().getBoolean("RateAppUserHasRatedApp", false));

		// A device with no app for the store link: the answer still counts and the game goes on.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String lNoStore = promptAndAnswer("tap 596 349");
		assertFalse(lNoStore, lNoStore.contains("intent"));
		assertTrue(rateState().getBoolean("RateAppUserHasRatedApp", false));
	}
}

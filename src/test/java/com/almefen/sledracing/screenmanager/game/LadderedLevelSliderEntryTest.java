package com.almefen.sledracing.screenmanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.almefen.ruselibrary.TestHost;
import com.google.android.gms.games.Games;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course cards' leaderboards: the rows around the player, the public and social ladders, and the sign-in path. */
@RunWith(RobolectricTestRunner.class)
public class LadderedLevelSliderEntryTest {

	@Test
	public void signedOutCardSignsInThenSwitchesLadders() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start("wait 3");
		lHost.steps("tap 400 300", "wait 1");
		String lCard = lHost.shown();
		assertTrue(lCard.contains("sprite texSignInGoogle.png at 470,266"));
		assertTrue(lCard.contains("sprite texLeaderboardsNotice.png at 418,100"));
		assertFalse(lCard.contains("texLeaderboardBack.png"));

		// The card's own sign-in entry; a sign-in after the card was made keeps its first ladder, the social one.
		lHost.steps("tap 560 290", "wait 1");
		lCard = lHost.shown();
		assertFalse(lCard.contains("texSignInGoogle.png"));
		assertTrue(lCard.contains("sprite texFriendsLadder.png at 385,66"));
		assertTrue(lCard.contains("sprite texLeaderboardBack.png at 385,110"));

		// One tap (its down and up both reach the button) switches once, to the public ladder, and once more back.
		lHost.steps("wait 2", "tap 417 98", "wait 1");
		assertTrue(lHost.shown().contains("sprite texPublicLadder.png at 385,66"));
		lHost.steps("wait 2", "tap 417 98", "wait 1");
		assertTrue(lHost.shown().contains("sprite texFriendsLadder.png at 385,66"));
	}

	@Test
	public void cardKeepsTheHigherOfLocalAndServiceBest() throws Exception {
		Context lContext = RuntimeEnvironment.getApplication();
		lContext.getSharedPreferences("LevelFrozenPeaks", Context.MODE_PRIVATE).edit().putBoolean("ProfileCreated", true).putInt("BestDistance", 700).commit();
		TestHost lHost = new TestHost();
		lHost.start("wait 3");
		lHost.steps("tap 400 400", "wait 0.5");
		Games.Leaderboards.submitScore(lHost.activity().getGameHelper().getApiClient(), "LEADERBOARD_SNOWY_HILLS", 900);
		Games.Leaderboards.submitScore(lHost.activity().getGameHelper().getApiClient(), "LEADERBOARD_FROZEN_PEAKS", 300);

		// A card made while signed in asks for the public ladder first.
		lHost.steps("tap 400 300", "wait 1");
		String lCard = lHost.shown();
		assertTrue(lCard.contains("sprite texPublicLadder.png at 385,66"));
		assertTrue(lCard.contains("text \"900m\" at 100,272"));
		assertEquals(900, lContext.getSharedPreferences("LevelSnowyHills", Context.MODE_PRIVATE).getInt("BestDistance", 0));
		assertEquals("700", lHost.loadScore("LEADERBOARD_FROZEN_PEAKS"));
	}

	/** The service groups a score as the device's locale does ("1.250" in German): the card reads its raw number. */
	@Test
	public void cardReadsTheServiceBestInAnyLocale() throws Exception {
		Locale lLocale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			TestHost lHost = new TestHost();
			lHost.start("wait 3");
			lHost.steps("tap 400 400", "wait 0.5");
			Games.Leaderboards.submitScore(lHost.activity().getGameHelper().getApiClient(), "LEADERBOARD_SNOWY_HILLS", 1250);
			lHost.steps("tap 400 300", "wait 1");
			assertTrue(lHost.shown().contains("text \"1250m\" at 100,272"));
		} finally {
			Locale.setDefault(lLocale);
		}
	}
}

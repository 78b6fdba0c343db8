package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.almefen.ruselibrary.TestHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end of a race while signed in: its best distance goes to the leaderboard and back onto the end screen, and its photo is saved, framed and shared. */
@RunWith(RobolectricTestRunner.class)
public class EndLevelStatisticsScreenTest {

	@Test
	public void raceEndSubmitsBestDistanceAndSharesPhoto() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start("wait 3", "tap 400 400", "wait 0.5");
		lHost.steps(TestHost.TO_RACE);
		lHost.until("GameWorld", 60);
		lHost.steps("down 100 400");
		lHost.until("EndLevelStatisticsScreen", 120);
		lHost.steps("up 100 400", "wait 1");

		// The submitted best loads back from the service and fills the end screen's first row, on the social ladder.
		int lBest = RuntimeEnvironment.getApplication().getSharedPreferences("LevelSnowyHills", Context.MODE_PRIVATE).getInt("BestDistance", 0);
		assertTrue(lBest > 0);
		assertEquals(String.valueOf(lBest), lHost.loadScore("LEADERBOARD_SNOWY_HILLS").replace(",", ""));
		String lScreen = lHost.shown();
		assertTrue(lScreen.contains("sprite texFriendsLadder.png at 390,45"));
		assertTrue(lScreen.contains("text \"Player\" at 525,87"));
		assertTrue(lScreen.contains("text \"" + lHost.loadScore("LEADERBOARD_SNOWY_HILLS") + "m\" at 525,111"));

		// The photo: the screenshot's 480x480 crop, written to a file and shown in its frame; a tap on it shares the file.
		File lFile = lHost.screens().screenshotFile();
		assertTrue(lFile.length() > 0);
		assertEquals(480, lHost.screens().screenShotBitmap().getWidth());
		assertTrue(lScreen.contains("sprite textures/texPhotoFrame.png at 16,59"));
		String lIntent = lHost.steps("tap 190 200");
		assertTrue(lIntent, lIntent.contains("act=android.intent.action.CHOOSER"));
		assertTrue(lIntent, lIntent.contains("act=android.intent.action.SEND typ=image/png"));
		assertTrue(lIntent, lIntent.contains("android.intent.extra.STREAM=file://" + lFile.getAbsolutePath()));
	}
}

package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almefen.ruselibrary.TestHost;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.level.LevelDefinition;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The race from the debug start: course, sled, upgrades, loading, the race, its end and the profile after a new start. */
@RunWith(RobolectricTestRunner.class)
public class RaceFromStartTest {

	/** The number the HUD's digit sprites show in the box x [pX0, pX1), y [pY0, pY1) of what was shown. */
	private static int hud(String pShown, int pX0, int pX1, int pY0, int pY1) {
		TreeMap<Integer, String> lDigits = new TreeMap<Integer, String>();
		Matcher lDigit = Pattern.compile("sprite NUM(\\d)\\.png at (-?\\d+),(-?\\d+)").matcher(pShown);
		while (lDigit.find()) {
			int lX = Integer.parseInt(lDigit.group(2)), lY = Integer.parseInt(lDigit.group(3));
			if (lX >= pX0 && lX < pX1 && lY >= pY0 && lY < pY1) {
				lDigits.put(lX, lDigit.group(1));
			}
		}
		return Integer.parseInt(String.join("", lDigits.values()));
	}

	private static int distance(String pShown) {
		return hud(pShown, 200, 335, 380, 400);
	}

	private static int coins(String pShown) {
		return hud(pShown, 40, 280, 0, 30);
	}

	/** The value a CounterStat shows next to its label (value, value, label shadow, label). */
	private static int stat(String pShown, String pLabel) {
		Matcher lStat = Pattern.compile("text \"(\\d+)\" at \\S+\\ntext \"" + pLabel + "\"").matcher(pShown);
		assertTrue(pShown, lStat.find());
		return Integer.parseInt(lStat.group(1));
	}

	@Test
	public void raceOutOfTimeShowsFiguresAndKeepsCoinsAndBestAcrossNewStart() throws Exception {
		TestHost lHost = new TestHost();
		String lCourse = lHost.start("wait 2", "tap 380 290", "wait 1", "show");
		assertTrue(lCourse, lCourse.contains("== screen CourseSelectScreen") && lCourse.contains("text \"Select Course\""));
		String lSled = lHost.steps("tap 580 380", "wait 1.5", "show");
		assertTrue(lSled, lSled.contains("== screen SledSelectScreen") && lSled.contains("text \"Pick Your Ride\""));
		String lUpgrades = lHost.steps("tap 400 230", "wait 1.5", "show");
		assertTrue(lUpgrades, lUpgrades.contains("== screen UpgradeSelectScreen") && lUpgrades.contains("text \"Upgrades\""));
		String lLoading = lHost.steps("tap 580 380", "wait 0.5", "show");
		assertTrue(lLoading, lLoading.contains("== screen LoadingAdScreen"));
		String lRace = lHost.steps("wait 1", "show");
		assertTrue(lRace, lRace.contains("== screen GameWorld") && lRace.contains("sprite texSledBody.png"));
		assertEquals(2500, hud(lRace, 500, 720, 10, 30));
		lHost.showPhotos();

		String lEarly = lHost.steps("down 100 400", "wait 1", "show");
		String lLate = lHost.steps("wait 13", "show", "up 100 400");
		assertTrue(lEarly + lLate, 0 < distance(lEarly) && distance(lEarly) < 100 && distance(lLate) > 100);
		assertTrue("the first checkpoint (100 m) gave time", hud(lLate, 500, 720, 10, 30) > 2500);
		// Coasting to a stop, then standing: on the ground, so no airtime coins.
		String lStopped = lHost.steps("wait 8", "show");
		assertTrue(lStopped, distance(lStopped) < 200);
		String lEnd = lHost.steps("wait 40", "show");
		assertTrue(lEnd, lEnd.contains("== screen EndLevelStatisticsScreen") && lEnd.contains("text \"Out of Time!\""));
		assertTrue(lEnd, lEnd.contains("text \"Retry\"") && lEnd.contains("text \"Upgrades\""));
		String lPhoto = lEnd.substring(lEnd.indexOf("== photo"), lEnd.lastIndexOf("== screen"));
		int lDistance = stat(lPhoto, "Distance: ");
		assertTrue(lPhoto, lDistance >= distance(lStopped) && lDistance < 200);
		// The photo counts the coins picked up; the profile also got the checkpoint's coins.
		assertTrue(lPhoto, 0 < stat(lPhoto, "Coins: ") && stat(lPhoto, "Coins: ") < coins(lStopped));
		assertTrue(lEnd, lEnd.contains("text \"" + coins(lStopped) + "\" at 182,3"));
		String lBack = lHost.steps("tap 460 380", "wait 1", "show");
		assertTrue(lBack, lBack.contains("== screen UpgradeSelectScreen"));

		lHost.leave();
		String lAgain = lHost.start("wait 2", "tap 380 290", "wait 1", "show");
		assertTrue(lAgain, lAgain.contains("text \"" + coins(lStopped) + "\" at 182,3"));
		assertTrue(lAgain, lAgain.contains("text \"" + lDistance + "m\""));
	}

	/**
	 * The second course and sled (unlocked in the profile), picked by sliding, with the hidden menu course listed first:
	 * the course raced is the one on the slider. Pause, resume and restart; holding lower left flips the sled over a
	 * hill: airtime coins, then the head hits the ground.
	 */
	@Test
	public void secondCourseAndSledPauseRestartAirtimeAndCrash() throws Exception {
		for (String lProfile : new String[] { "LevelFrozenPeaks", "VehicleRacingSled" }) {
			RuntimeEnvironment.getApplication().getSharedPreferences(lProfile, 0).edit().putBoolean("ProfileCreated", true).putBoolean("Unlocked", true).commit();
		}
		TestHost lHost = new TestHost();
		lHost.start("wait 2");
		ArrayList<LevelDefinition> lCourses = ((GameData) lHost.screens().gameData()).levelDefinitionFiles();
		lCourses.add(0, lCourses.remove(lCourses.size() - 1));
		String lSlide = "down 600 200,move 500 200,move 400 200,move 300 200,move 200 200,up 200 200,wait 2";
		lHost.steps(("tap 380 290,wait 1," + lSlide + ",tap 580 380,wait 1.5," + lSlide + ",tap 580 380,wait 1.5,tap 580 380").split(","));
		String lRace = lHost.steps("wait 1.5", "show");
		assertTrue(lRace, lRace.contains("== screen GameWorld") && lRace.contains("sprite texSled2Body.png"));
		assertEquals(3000, hud(lRace, 500, 720, 10, 30));

		String lPaused = lHost.steps("back", "wait 0.5", "show");
		assertTrue(lPaused, lPaused.contains("== screen PauseMenuScreen") && lPaused.contains("text \"Main Menu\""));
		String lResumed = lHost.steps("tap 345 108", "wait 0.5", "show");
		assertTrue(lResumed, lResumed.contains("== screen GameWorld"));
		String lRestarted = lHost.steps("back", "wait 0.5", "tap 336 180", "wait 0.5", "show", "wait 1", "show");
		assertTrue(lRestarted, lRestarted.indexOf("== screen GameWorld") > lRestarted.indexOf("== screen LoadingAdScreen")
				&& lRestarted.indexOf("== screen LoadingAdScreen") > 0);
		lHost.showPhotos();

		String lEnd = lHost.steps("down 100 400", "wait 15", "show");
		assertTrue(lEnd, lEnd.contains("== screen EndLevelStatisticsScreen") && lEnd.contains("text \"Crashed!\""));
		String lPhoto = lEnd.substring(lEnd.indexOf("== photo"), lEnd.lastIndexOf("== screen"));
		assertTrue(lPhoto, stat(lPhoto, "Distance: ") < 120);
		Matcher lTitleCoins = Pattern.compile("text \"(\\d+)\" at 182,3").matcher(lEnd.substring(lEnd.lastIndexOf("== screen")));
		assertTrue(lEnd, lTitleCoins.find() && Integer.parseInt(lTitleCoins.group(1)) >= stat(lPhoto, "Coins: ") + 750);
	}
}

package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.DebugGameHost;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.vehicle.Vehicle;
import com.badlogic.gdx.physics.box2d.Body;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 10, from the debug start: unlocking a course or a sled with coins, upgrading a sled's components, the
 * paths with too few coins, and all of it kept across a new start. Coins are written into the saved profile first.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinUnlockUpgradeTest {

	private static final String PLAY = "tap 400 300", NEXT = "tap 560 380", CENTER = "tap 360 380", BACK = "tap 160 380";
	private static final String CARD = "tap 400 200", CONFIRM = "tap 500 365", CANCEL = "tap 250 365";
	private static final String[] SLIDE = { "down 600 200", "move 500 200", "move 400 200", "move 300 200", "move 200 200", "up 200 200", "wait 2" };

	@Test
	public void unlockingACourseAndASledSpendsCoinsAndIsKeptAcrossANewStart() throws Exception {
		Host lHost = Host.start(4000);
		lHost.steps("wait 2", PLAY, "wait 2");
		String lShown = lHost.steps(SLIDE);
		assertTrue(lShown, lShown.contains("text \"Frozen Peaks\"") && lShown.contains("sprite texPadlock.png") && lShown.contains("text \"1500\""));
		assertTrue(lShown, lShown.contains("text \"Unlock\""));
		assertTrue(lHost.steps(NEXT, "wait 1").contains("== screen UnlockDialog"));
		lShown = lHost.steps(CONFIRM, "wait 1");
		assertFalse(lShown, lShown.contains("sprite texPadlock.png"));
		assertTrue(lShown, lShown.contains("text \"2500\"") && lShown.contains("text \"Next\""));
		assertTrue(prefs("LevelFrozenPeaks").getBoolean("Unlocked", false));

		lShown = lHost.steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen SledSelectScreen"));
		lShown = lHost.steps(SLIDE);
		assertTrue(lShown, lShown.contains("text \"Racing Sled\"") && lShown.contains("sprite texPadlock.png"));
		assertTrue(lHost.steps(NEXT, "wait 1").contains("text \"Vehicle Unlock\""));
		lShown = lHost.steps(CONFIRM, "wait 1");
		assertFalse(lShown, lShown.contains("sprite texPadlock.png"));
		assertEquals(0, prefs("PlayerProfileFile").getInt("ProfileUserCoins", -1));
		assertTrue(prefs("VehicleRacingSled").getBoolean("Unlocked", false));
		assertTrue(lHost.steps(NEXT, "wait 2").contains("== screen UpgradeSelectScreen"));

		lHost = Host.start(-1);
		assertEquals(0, lHost.profile().coins());
		lHost.steps("wait 2", PLAY, "wait 2");
		lShown = lHost.steps("show");
		assertTrue(lShown, lShown.contains("text \"Frozen Peaks\"") && !lShown.contains("sprite texPadlock.png"));
		lShown = lHost.steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen SledSelectScreen") && !lShown.contains("sprite texPadlock.png"));
	}

	@Test
	public void anUpgradeRaisesTheLevelAndTheNextRaceRunsWithIt() throws Exception {
		Host lHost = Host.start(1500);
		String lShown = lHost.steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 1/3\"") && lShown.contains("text \"Upgrade\""));
		lShown = lHost.steps(CENTER, "wait 1");
		assertTrue(lShown, lShown.contains("== screen UpgradeConfirmationDialog") && lShown.contains("It will cost 300 coins"));
		lShown = lHost.steps(CONFIRM, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 2/3\"") && lShown.contains("text \"1200\""));
		assertEquals(2, level("VehicleWoodenSled", "Push"));
		assertTrue(lHost.steps(CARD, "wait 1").contains("It will cost 900 coins"));
		lShown = lHost.steps(CONFIRM, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 3/3\"") && lShown.contains("sprite texMaxedOut.png"));
		assertEquals(300, prefs("PlayerProfileFile").getInt("ProfileUserCoins", -1));
		assertEquals(3, level("VehicleWoodenSled", "Push"));
		lHost.steps(NEXT);
		assertEquals(24f, lHost.race().vehicleProperties().engineComponent.forwardPush, 0f);

		lHost = Host.start(-1);
		lShown = lHost.steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 3/3\""));
		lHost.steps(NEXT);
		assertEquals(24f, lHost.race().vehicleProperties().engineComponent.forwardPush, 0f);
	}

	/** The weight upgrades change the densities of the hull and the rider: their masses must follow. */
	@Test
	public void theWeightUpgradesChangeTheMassesInTheRace() throws Exception {
		prefs("VehicleWoodenSled").edit().putBoolean("ProfileCreated", true).putInt("LevelItemCount", 2)
				.putString("LevelItemName0", "Weight").putInt("LevelItemLevel0", 3).putString("LevelItemName1", "Rider").putInt("LevelItemLevel1", 2).commit();
		Host lHost = Host.start(0);
		lHost.steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2", NEXT);
		Vehicle lVehicle = lHost.race();
		assertEquals(3.0f, lVehicle.vehicleProperties().vehicleWeightComponent.density, 0f);
		for (Body lBody : new Body[] { lVehicle.vehiclePhysicsObject().bodyVehicleHull, lVehicle.vehiclePhysicsObject().bodyPlayerTorso }) {
			float lMass = lBody.getMass();
			lBody.resetMassData();
			assertEquals(lBody.getMass(), lMass, 1e-5f);
		}
	}

	@Test
	public void withTooFewCoinsTheScreensOfferTheStoreAndNothingIsSpent() throws Exception {
		Host lHost = Host.start(100);
		lHost.steps("wait 2", PLAY, "wait 2");
		String lShown = lHost.steps(SLIDE);
		assertTrue(lShown, lShown.contains("sprite texPadlock.png") && !lShown.contains("text \"Unlock\"") && !lShown.contains("text \"Next\""));
		lHost.steps("down 200 200", "move 300 200", "move 400 200", "move 500 200", "move 600 200", "up 600 200", "wait 2", NEXT, "wait 2");
		lShown = lHost.steps(SLIDE);
		assertTrue(lShown, lShown.contains("sprite texPadlock.png") && !lShown.contains("text \"Unlock\""));
		lShown = lHost.steps(CARD, "wait 1");
		assertTrue(lShown, lShown.contains("You need 2400 more coins") && lShown.contains("text \"Go to Store\""));
		assertTrue(lHost.steps(CONFIRM, "wait 1").contains("== screen StoreScreen"));
		assertFalse(prefs("VehicleRacingSled").getBoolean("Unlocked", false));

		lHost.steps("back", "wait 2", "down 200 200", "move 300 200", "move 400 200", "move 500 200", "move 600 200", "up 600 200", "wait 2");
		lShown = lHost.steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen UpgradeSelectScreen") && lShown.contains("text \"Get Coins\"") && !lShown.contains("text \"Upgrade\""));
		lShown = lHost.steps(CARD, "wait 1");
		assertTrue(lShown, lShown.contains("text \"Goto Store?\"") && lShown.contains("You need 200 more coins"));
		assertTrue(lHost.steps(CANCEL, "wait 2").contains("== screen UpgradeSelectScreen"));
		assertTrue(lHost.steps(CENTER, "wait 1").contains("== screen StoreScreen"));
		assertEquals(100, lHost.profile().coins());
		assertEquals(1, level("VehicleWoodenSled", "Push"));
	}

	private static SharedPreferences prefs(String pName) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(pName, Context.MODE_PRIVATE);
	}

	/** The saved level of a vehicle's component. */
	private static int level(String pVehicleProfile, String pComponent) {
		SharedPreferences lPrefs = prefs(pVehicleProfile);
		for (int i = 0; i < lPrefs.getInt("LevelItemCount", 0); i++) {
			if (pComponent.equals(lPrefs.getString("LevelItemName" + i, null))) {
				return lPrefs.getInt("LevelItemLevel" + i, -1);
			}
		}
		return -1;
	}

	/** The debug start; each run of steps returns what it printed, ending with a show. */
	private static class Host extends DebugGameHost {
		private final ByteArrayOutputStream mPrinted;

		private Host(ByteArrayOutputStream pPrinted) {
			super(new PrintStream(pPrinted, true));
			mPrinted = pPrinted;
		}

		/** A new start, with the player's coins first written into the saved profile unless negative. */
		static Host start(int pCoins) throws Exception {
			if (pCoins >= 0) {
				prefs("PlayerProfileFile").edit().putBoolean("ProfileUserSavedTag", true).putInt("ProfileUserCoins", pCoins).commit();
			}
			Host lHost = new Host(new ByteArrayOutputStream());
			lHost.launch();
			return lHost;
		}

		String steps(String... pSteps) throws Exception {
			int lFrom = mPrinted.size();
			for (String lStep : pSteps) {
				step(lStep);
			}
			show();
			return mPrinted.toString().substring(lFrom);
		}

		PlayerProfile profile() {
			return (PlayerProfile) mActivity.playerProfile();
		}

		/** Runs frames until the race (loaded in the background) is the top screen; returns its vehicle. */
		Vehicle race() throws Exception {
			Field lField = RuseActivity.class.getDeclaredField("mScreenManager");
			lField.setAccessible(true);
			ScreenManager lScreens = (ScreenManager) lField.get(mActivity);
			long lStart = System.currentTimeMillis();
			while (!(lScreens.getTopScreen() instanceof GameWorld)) {
				assertTrue("the race did not load", System.currentTimeMillis() - lStart < 60000);
				Thread.sleep(2);
				frame();
			}
			return ((GameWorld) lScreens.getTopScreen()).mVehicle;
		}
	}
}

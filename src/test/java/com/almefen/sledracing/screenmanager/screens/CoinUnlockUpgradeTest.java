/*
 * Drives the game through scripted taps, drags and waits on a TestHost and checks both the printed
 * screen output and the SharedPreferences the game writes. Each test seeds the coin count through
 * start, walks the menus, and asserts on the text and sprites that steps returns. A later
 * start(-1) builds a fresh host over the same preferences to show that purchases and levels
 * survive. The prefs and level helpers read the saved profile files directly, so those checks do
 * not depend on what the screens print.
 */
package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.TestHost;
import com.almefen.sledracing.vehicle.Vehicle;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the debug start: unlocking a course or a sled with coins, upgrading a sled's components, the
 * paths with too few coins, and all of it kept across a new start. Coins are written into the saved profile first.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinUnlockUpgradeTest {

	/**
	 * NEXT hits the button that reads Unlock on a locked item and Next otherwise, so one tap both
	 * opens the unlock dialog and moves on.
	 */
	private static final String PLAY = "tap 400 300", NEXT = "tap 560 380", CENTER = "tap 360 380", BACK = "tap 160 380";
	/**
	 * CONFIRM and CANCEL are the right and left dialog buttons, at x 500 and 250 on the same row.
	 */
	private static final String CARD = "tap 400 200", CONFIRM = "tap 500 365", CANCEL = "tap 250 365";
	/**
	 * A right-to-left drag from x 600 to 200 in 100-pixel moves, then a 2 s wait, which scrolls a
	 * select screen's slider on to the next item.
	 */
	private static final String[] SLIDE = { "down 600 200", "move 500 200", "move 400 200", "move 300 200", "move 200 200", "up 200 200", "wait 2" };

	/**
	 * Replaced on every start; every helper acts on the current host.
	 */
	private TestHost mHost;

	@Test
	public void unlockingACourseAndASledSpendsCoinsAndIsKeptAcrossANewStart() throws Exception {
		// 4000 coins covers the course (1500) and then exactly the sled, leaving 0.
		start(4000);
		steps("wait 2", PLAY, "wait 2");
		String lShown = steps(SLIDE);
		assertTrue(lShown, lShown.contains("text \"Frozen Peaks\"") && lShown.contains("sprite texPadlock.png") && lShown.contains("text \"1500\""));
		assertTrue(lShown, lShown.contains("text \"Unlock\""));
		assertTrue(steps(NEXT, "wait 1").contains("== screen UnlockDialog"));
		// The back key cancels: nothing is unlocked or spent.
		lShown = steps("back", "wait 1");
		assertTrue(lShown, lShown.contains("sprite texPadlock.png") && !lShown.contains("== screen UnlockDialog"));
		assertEquals(4000, mHost.profile().coins());
		assertTrue(steps(NEXT, "wait 1").contains("== screen UnlockDialog"));
		lShown = steps(CONFIRM, "wait 1");
		assertFalse(lShown, lShown.contains("sprite texPadlock.png"));
		// 4000 - 1500 = 2500 left in the coin counter, and the button now reads Next.
		assertTrue(lShown, lShown.contains("text \"2500\"") && lShown.contains("text \"Next\""));
		assertTrue(prefs("LevelFrozenPeaks").getBoolean("Unlocked", false));

		lShown = steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen SledSelectScreen"));
		lShown = steps(SLIDE);
		assertTrue(lShown, lShown.contains("text \"Racing Sled\"") && lShown.contains("sprite texPadlock.png"));
		assertTrue(steps(NEXT, "wait 1").contains("text \"Vehicle Unlock\""));
		lShown = steps(CONFIRM, "wait 1");
		assertFalse(lShown, lShown.contains("sprite texPadlock.png"));
		// The sled costs the remaining 2500, so the saved coins read 0; the default of -1 makes a
		// missing key fail the check.
		assertEquals(0, prefs("PlayerProfileFile").getInt("ProfileUserCoins", -1));
		assertTrue(prefs("VehicleRacingSled").getBoolean("Unlocked", false));
		assertTrue(steps(NEXT, "wait 2").contains("== screen UpgradeSelectScreen"));

		// A negative count writes nothing, so the new host starts from what the first run saved.
		start(-1);
		assertEquals(0, mHost.profile().coins());
		steps("wait 2", PLAY, "wait 2");
		lShown = steps("show");
		assertTrue(lShown, lShown.contains("text \"Frozen Peaks\"") && !lShown.contains("sprite texPadlock.png"));
		lShown = steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen SledSelectScreen") && !lShown.contains("sprite texPadlock.png"));
	}

	@Test
	public void anUpgradeRaisesTheLevelAndTheNextRaceRunsWithIt() throws Exception {
		// 1500 coins pays for the 300 and 900 Push upgrades, leaving 300.
		start(1500);
		// Course, sled and upgrade screens in turn, each reached with NEXT on the first, unlocked
		// item.
		String lShown = steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 1/3\"") && lShown.contains("text \"Upgrade\""));
		lShown = steps(CENTER, "wait 1");
		assertTrue(lShown, lShown.contains("== screen UpgradeConfirmationDialog") && lShown.contains("It will cost 300 coins"));
		// The back key cancels: no upgrade is bought.
		lShown = steps("back", "wait 1");
		assertTrue(lShown, lShown.contains("text \"Current Level : 1/3\"") && !lShown.contains("== screen UpgradeConfirmationDialog"));
		assertEquals(1500, mHost.profile().coins());
		assertTrue(steps(CENTER, "wait 1").contains("== screen UpgradeConfirmationDialog"));
		lShown = steps(CONFIRM, "wait 2");
		// 1500 - 300 = 1200.
		assertTrue(lShown, lShown.contains("text \"Current Level : 2/3\"") && lShown.contains("text \"1200\""));
		assertEquals(2, level("VehicleWoodenSled", "Push"));
		assertTrue(steps(CARD, "wait 1").contains("It will cost 900 coins"));
		lShown = steps(CONFIRM, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 3/3\"") && lShown.contains("sprite texMaxedOut.png"));
		// 1200 - 900 = 300 left after both upgrades.
		assertEquals(300, prefs("PlayerProfileFile").getInt("ProfileUserCoins", -1));
		assertEquals(3, level("VehicleWoodenSled", "Push"));
		// NEXT on the upgrade screen starts the race; race() then waits for it to load.
		steps(NEXT);
		// Push at level 3 gives the running vehicle's engine a forwardPush of exactly 24.
		assertEquals(24f, race().vehicleProperties().engineComponent.forwardPush, 0f);

		// The second start keeps the saved prefs, so the level and the race value must come back
		// from storage.
		start(-1);
		lShown = steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("text \"Current Level : 3/3\""));
		steps(NEXT);
		assertEquals(24f, race().vehicleProperties().engineComponent.forwardPush, 0f);
	}

	/** The weight upgrades change the densities of the hull and the rider: their masses must follow. */
	@Test
	public void theWeightUpgradesChangeTheMassesInTheRace() throws Exception {
		// Seeds the sled's profile before the start, in the count plus indexed
		// LevelItemName/LevelItemLevel layout that level() reads, so the race loads Weight at 3
		// and Rider at 2.
		prefs("VehicleWoodenSled").edit().putBoolean("ProfileCreated", true).putInt("LevelItemCount", 2)
				.putString("LevelItemName0", "Weight").putInt("LevelItemLevel0", 3).putString("LevelItemName1", "Rider").putInt("LevelItemLevel1", 2).commit();
		// 0 coins: nothing is bought, and the race runs on the seeded levels.
		start(0);
		steps("wait 2", PLAY, "wait 2", NEXT, "wait 2", NEXT, "wait 2", NEXT);
		Vehicle lVehicle = race();
		assertEquals(3.0f, lVehicle.vehicleProperties().vehicleWeightComponent.density, 0f);
		for (Body lBody : new Body[] { lVehicle.vehiclePhysicsObject().bodyVehicleHull, lVehicle.vehiclePhysicsObject().bodyPlayerTorso }) {
			float lMass = lBody.getMass();
			// resetMassData recomputes the mass from the fixtures' current densities; an unchanged
			// mass shows the density change was already applied to the body.
			lBody.resetMassData();
			assertEquals(lBody.getMass(), lMass, 1e-5f);
		}
	}

	@Test
	public void withTooFewCoinsTheScreensOfferTheStoreAndNothingIsSpent() throws Exception {
		// 100 coins is below every price here: 1500 for the course, 2500 for the sled and 300 for
		// the first upgrade.
		start(100);
		steps("wait 2", PLAY, "wait 2");
		String lShown = steps(SLIDE);
		assertTrue(lShown, lShown.contains("sprite texPadlock.png") && !lShown.contains("text \"Unlock\"") && !lShown.contains("text \"Next\""));
		// The reverse drag, 200 to 600, returns the slider to the first, unlocked course, so NEXT
		// can open the sled screen.
		steps("down 200 200", "move 300 200", "move 400 200", "move 500 200", "move 600 200", "up 600 200", "wait 2", NEXT, "wait 2");
		lShown = steps(SLIDE);
		assertTrue(lShown, lShown.contains("sprite texPadlock.png") && !lShown.contains("text \"Unlock\""));
		lShown = steps(CARD, "wait 1");
		// 2500 - 100 = 2400 missing for the sled.
		assertTrue(lShown, lShown.contains("You need 2400 more coins") && lShown.contains("text \"Go to Store\""));
		// CONFIRM here is the Go to Store button.
		assertTrue(steps(CONFIRM, "wait 1").contains("== screen StoreScreen"));
		assertFalse(prefs("VehicleRacingSled").getBoolean("Unlocked", false));

		// Back from the store, then slide back to the first, unlocked sled.
		steps("back", "wait 2", "down 200 200", "move 300 200", "move 400 200", "move 500 200", "move 600 200", "up 600 200", "wait 2");
		lShown = steps(NEXT, "wait 2");
		assertTrue(lShown, lShown.contains("== screen UpgradeSelectScreen") && lShown.contains("text \"Get Coins\"") && !lShown.contains("text \"Upgrade\""));
		lShown = steps(CARD, "wait 1");
		// 300 - 100 = 200 missing for the first Push upgrade.
		assertTrue(lShown, lShown.contains("text \"Goto Store?\"") && lShown.contains("You need 200 more coins"));
		assertTrue(steps(CANCEL, "wait 2").contains("== screen UpgradeSelectScreen"));
		// The centre button, which reads Get Coins instead of Upgrade, goes straight to the store.
		assertTrue(steps(CENTER, "wait 1").contains("== screen StoreScreen"));
		assertEquals(100, mHost.profile().coins());
		assertEquals(1, level("VehicleWoodenSled", "Push"));
	}

	/** A new start, with the player's coins first written into the saved profile unless negative. */
	private void start(int pCoins) throws Exception {
		// Negative skips the write, so a later start keeps the saved profile; ProfileUserSavedTag
		// is written along with the coins.
		if (pCoins >= 0) {
			prefs("PlayerProfileFile").edit().putBoolean("ProfileUserSavedTag", true).putInt("ProfileUserCoins", pCoins).commit();
		}
		// A new host over the same application preferences is what the restart checks rely on.
		mHost = new TestHost();
		mHost.start();
	}

	/** Runs the steps; returns what they printed, ending with a show. */
	private String steps(String... pSteps) throws Exception {
		// The host's step output followed by shown(), so callers can assert on the screen as it is
		// after the last step.
		return mHost.steps(pSteps) + mHost.shown();
	}

	/** Runs frames until the race (loaded in the background) is the top screen; returns its vehicle. */
	private Vehicle race() throws Exception {
		// The race loads in the background, so the top screen is cast to GameWorld only after
		// until has seen it.
		mHost.until("GameWorld", 60);
		return ((GameWorld) mHost.screens().getTopScreen()).mVehicle;
	}

	private static SharedPreferences prefs(String pName) {
		// Robolectric's application context, whose preference files stay in place across hosts
		// within one test.
		return RuntimeEnvironment.getApplication().getSharedPreferences(pName, Context.MODE_PRIVATE);
	}

	/** The saved level of a vehicle's component. */
	private static int level(String pVehicleProfile, String pComponent) {
		SharedPreferences lPrefs = prefs(pVehicleProfile);
		// Items are stored as a count plus indexed name and level keys; the first item whose name
		// matches wins.
		for (int i = 0; i < lPrefs.getInt("LevelItemCount", 0); i++) {
			if (pComponent.equals(lPrefs.getString("LevelItemName" + i, null))) {
				return lPrefs.getInt("LevelItemLevel" + i, -1);
			}
		}
		// -1 when the component has no saved entry.
		return -1;
	}
}

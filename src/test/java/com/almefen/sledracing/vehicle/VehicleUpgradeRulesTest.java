package com.almefen.sledracing.vehicle;

import static org.junit.Assert.*;

import android.content.Context;

import com.almefen.sledracing.vehicle.components.ComponentCoord;
import com.almefen.sledracing.vehicle.components.EngineComponent;
import com.almefen.sledracing.vehicle.xml.VehicleDefinitionXMLLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Upgrade levels, prices and counters of the shipped sled, kept in its VehicleProfile. */
@RunWith(RobolectricTestRunner.class)
public class VehicleUpgradeRulesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	private VehicleDefinition load() {
		final VehicleDefinition lSled = new VehicleDefinitionXMLLoader().loadVehicleFromAsset(mContext, "objects/vehicles/sled1.xml");
		lSled.onCreateResources(mContext, null);
		return lSled;
	}

	/** A new sled is at level 1 everywhere, and "Upgrades: c/t" counts levels - 1 of all nine coords. */
	@Test
	public void newSledStartsAtLevelOneAndCountsItsUpgrades() {
		final VehicleDefinition lSled = load();
		final ComponentCoord<?>[] lCoords = { lSled.engineComponentCoord, lSled.railComponentCoord, lSled.suspensionComponentCoord,
				lSled.tireComponentCoord, lSled.fuelSizeComponentCoord, lSled.turnPowerComponentCoord, lSled.bodyStrengthComponentCoord,
				lSled.vehicleWeightComponentCoord, lSled.playerWeightComponentCoord };
		int lTotal = 0;
		for (final ComponentCoord<?> lCoord : lCoords) {
			assertEquals(lCoord.componentName, 1, lCoord.currentLevel());
			lTotal += lCoord.maxLevels() - 1;
		}
		assertEquals(lTotal, lSled.mTotalNumberUpgrades);
		assertEquals(0, lSled.mCurrentNumberUpdates);
	}

	/** Level n uses component n and the price shown is the next one's cost; upgrades stop at the last; levels and the unlock survive a restart. */
	@Test
	public void upgradesStopAtTheLastLevelAndPersist() {
		final VehicleDefinition lSled = load();
		final ComponentCoord<EngineComponent> lEngine = lSled.engineComponentCoord;
		final int lLevels = lEngine.maxLevels();
		for (int lLevel = 2; lLevel <= lLevels; lLevel++) {
			assertSame(lEngine.components.get(lLevel - 1), lEngine.next());
			assertTrue(lEngine.upgradeComponent(mContext));
			assertEquals(lLevel, lEngine.currentLevel());
			assertSame(lEngine.components.get(lLevel - 1), lEngine.current());
		}
		assertNull(lEngine.next());
		assertFalse(lEngine.upgradeComponent(mContext));
		assertEquals(lLevels, lEngine.currentLevel());
		assertTrue(lSled.tireComponentCoord.upgradeComponent(mContext));
		lSled.getProfile().unlocked = true;
		lSled.getProfile().saveProfile(mContext);

		final VehicleDefinition lReloaded = load();
		assertTrue(lReloaded.getProfile().unlocked);
		assertEquals(lLevels, lReloaded.engineComponentCoord.currentLevel());
		assertEquals(2, lReloaded.tireComponentCoord.currentLevel());
		assertEquals(1, lReloaded.railComponentCoord.currentLevel());
		assertEquals(lLevels, lReloaded.mCurrentNumberUpdates);
	}
}

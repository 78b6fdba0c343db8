package com.almefen.sledracing.profile;

import static org.junit.Assert.*;

import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerProfileRulesTest {

	private static PlayerProfile load() {
		final PlayerProfile lProfile = new PlayerProfile();
		lProfile.onCreateResources(RuntimeEnvironment.getApplication(), null);
		return lProfile;
	}

	/** A new player starts with nothing; spending more than owned is refused; coins, purchases, the last sled and the sound switch survive a restart, and a bought item is not sold twice. */
	@Test
	public void savedProfileLoadsBack() {
		final PlayerProfile lProfile = load();
		assertEquals(0, lProfile.coins());
		assertFalse(lProfile.hasPaidForAdFree());
		lProfile.coins(500);
		assertTrue(lProfile.spendCoins(200));
		assertFalse("more than owned", lProfile.spendCoins(301));
		assertTrue(lProfile.payForFastTrack());
		lProfile.lastVehicleIndex(1);
		SoundAssetManager.soundAssetManager().soundFXEnabled(false);
		assertTrue(lProfile.saveCommitPlayerPreferences());

		SoundAssetManager.soundAssetManager().soundFXEnabled(true);
		final PlayerProfile lReloaded = load();
		assertEquals(300, lReloaded.coins());
		assertTrue(lReloaded.hasPaidForFastTrack());
		assertFalse(lReloaded.hasPaidForAdFree());
		assertEquals(1, lReloaded.lastVehicleIndex());
		assertFalse(SoundAssetManager.soundAssetManager().soundFXEnabled());
		assertFalse(lReloaded.payForFastTrack());
	}
}

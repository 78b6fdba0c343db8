/*
 * Loads a shipped course twice through the XML loader and its onCreateResources, which creates or
 * reads the course's saved profile under profileName. The first load checks the defaults of a
 * never-played course. The test then edits and saves the profile, and the second load must return
 * the saved values.
 */
package com.almefen.sledracing.level;

import static org.junit.Assert.*;

import android.content.Context;

import com.almefen.sledracing.level.xml.LevelDefinitionXMLLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelProfileRulesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds a fresh definition, so the reload below can only see what reached
	 * SharedPreferences.
	 */
	private LevelDefinition load() {
		final LevelDefinition lLevel = new LevelDefinitionXMLLoader().loadLevelAttributesFromAsset(mContext, "objects/levels/course1.xml");
		lLevel.onCreateResources(mContext, null);
		return lLevel;
	}

	/** A course never played is locked, without records, with the course's stage bonus, and saved at once; unlock, records and the grown bonus survive a restart. */
	@Test
	public void newProfileStartsLockedAndSavedValuesLoadBack() {
		final LevelDefinition lLevel = load();
		final LevelProfile lProfile = lLevel.getProfile();
		assertFalse(lProfile.unlocked);
		assertEquals(0, lProfile.bestDistance);
		assertEquals(lLevel.stageBonusAward, lProfile.stageBonusAward);
		// ProfileCreated is already true right after the first load, before the test calls any
		// save.
		assertTrue(mContext.getSharedPreferences(lLevel.profileName, Context.MODE_PRIVATE).getBoolean("ProfileCreated", false));
		lProfile.unlocked = true;
		lProfile.bestDistance = 345;
		lProfile.bestStageDistance = 300;
		lProfile.longestTimeAlive = 12.5f;
		lProfile.stageBonusAward = 4321;
		lProfile.saveProfile(mContext);
		// A new object, so the values below can come only from the saved file, not from memory.
		final LevelProfile lReloaded = load().getProfile();
		assertTrue(lReloaded.unlocked);
		assertEquals(345, lReloaded.bestDistance);
		assertEquals(300, lReloaded.bestStageDistance);
		assertEquals(12.5f, lReloaded.longestTimeAlive, 0);
		assertEquals(4321, lReloaded.stageBonusAward);
	}
}

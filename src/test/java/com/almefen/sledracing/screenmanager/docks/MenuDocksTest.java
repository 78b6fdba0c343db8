/*
 * Drives the game through TestHost with scripted taps and waits, and reads the text dumps that
 * start and steps return. One test turns music and sound off, leaves, resets the managers' flags
 * and starts again, expecting the toggles back from PlayerProfileFile. The other sends the website
 * intent, opens the credits and returns to the main menu.
 */
package com.almefen.sledracing.screenmanager.docks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.almefen.ruselibrary.TestHost;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's docks: the options toggles (kept in the profile) and the social entries. */
@RunWith(RobolectricTestRunner.class)
public class MenuDocksTest {

	/**
	 * The off crosses drawn over the music and sound icons; their positions match the taps at
	 * 34,231 and 34,303 below.
	 */
	private static final String MUSIC_CROSS = "sprite texIconOffSmall.png at 34,231";
	private static final String SOUND_CROSS = "sprite texIconOffSmall.png at 34,303";

	@Test
	public void optionsTogglesAreKeptInProfileAcrossNewStart() throws Exception {
		TestHost lFirst = new TestHost();
		// The two taps hit the music and sound icons, and the final show puts the sprites into the
		// returned dump.
		String lOff = lFirst.start("wait 2", "tap 34 231", "wait 0.5", "tap 34 303", "wait 0.5", "show");
		assertTrue(lOff, lOff.contains(MUSIC_CROSS) && lOff.contains(SOUND_CROSS));
		assertFalse(MusicAssetManager.musicAssetManager().musicEnabled());
		assertFalse(SoundAssetManager.soundAssetManager().soundFXEnabled());
		lFirst.leave();
		SharedPreferences lProfile = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerProfileFile", 0);
		// The default is true, so a key never written fails the check instead of passing as false.
		assertFalse(lProfile.getBoolean("MusicEnabled", true));
		assertFalse(lProfile.getBoolean("SoundEnabled", true));

		// A new process would not remember the managers' state: only the profile can bring it back.
		MusicAssetManager.musicAssetManager().musicEnabled(true);
		SoundAssetManager.soundAssetManager().soundFXEnabled(true);
		// A fresh host on the same application: only the saved preferences carry over, so the
		// crosses must come from the profile.
		String lAgain = new TestHost().start("wait 2", "show");
		assertTrue(lAgain, lAgain.contains(MUSIC_CROSS) && lAgain.contains(SOUND_CROSS));
		assertFalse(MusicAssetManager.musicAssetManager().musicEnabled());
		assertFalse(SoundAssetManager.soundAssetManager().soundFXEnabled());
	}

	@Test
	public void websiteSendsViewIntentAndCreditsShowAndGoBack() throws Exception {
		TestHost lHost = new TestHost();
		String lSite = lHost.start("wait 2", "tap 762 197", "wait 0.5");
		// Only the intent's action and the start of its data are checked.
		assertTrue(lSite, lSite.contains("intent Intent { act=android.intent.action.VIEW dat=http://www.gamestudio.example"));
		String lCredits = lHost.steps("tap 762 269", "wait 1", "show");
		assertTrue(lCredits, lCredits.contains("== screen CustomScreen"));
		assertTrue(lCredits, lCredits.contains("text \"Sled Racing\""));
		assertTrue(lCredits, lCredits.contains("text \"Thanks for playing!\""));
		// The tap at 400,400 on the credits screen must return to the main menu.
		String lBack = lHost.steps("tap 400 400", "wait 1", "show");
		assertTrue(lBack, lBack.contains("== screen MainMenuScreen"));
	}
}

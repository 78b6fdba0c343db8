/*
 * Holds the game's sound effects in one shared instance, created on first request.
 * onCreateResources loads each asset, and playSound maps an integer id to an asset and plays it
 * when effects are on. Timed assets that play are queued, so onUpdate can tick their cooldowns and
 * drop them once they sleep. getSound hands out the raw Sound to callers that play it themselves.
 */
package com.almefen.ruselibrary.soundassetmanager;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;

public class SoundAssetManager {
	public static final int SOUND_ERROR = 0;
	public static final int SOUND_EXCLAMATION = 1;
	
	public static final int SOUND_UI_CLICK = 50;
	public static final int SOUND_UI_POPIN = 51;
	
	public static final int SOUND_GAME_SUSPENSIONSPRING = 102;
	public static final int SOUND_GAME_NECKBREAK = 102;
	public static final int SOUND_GAME_COIN_PICKUP = 100;
	public static final int SOUND_GAME_METALSCRAPE = 101;
	public static final int SOUND_GAME_UNLOCK = 104;
	
	private static SoundAssetManager mSoundAssetManager;
	private ArrayList<SoundAsset> mSoundsToUpdate = new ArrayList<SoundAsset>();
	private ArrayList<SoundAsset> mSoundsToUpdateBuffer = new ArrayList<SoundAsset>();	// Just a local buffer to avoid recreating arrays all the time...
	/**
	 * Defaults to false, so playSound and getSound do nothing until soundFXEnabled(true) is
	 * called.
	 */
	private boolean mSoundsEnabled;

	/**
	 * Only the two UI sounds use the timed constructor, so only they enter the update list after
	 * playing.
	 */
	private SoundAsset mSoundUIClick = new SoundAsset("sounds/soundUIClick.wav", 200);
	private SoundAsset mSoundUIPopUp = new SoundAsset("sounds/soundUIPopIn.wav", 200);
	
	private SoundAsset mSoundGameNeckBreak = new SoundAsset("sounds/soundNeckBrake.ogg");
	private SoundAsset mSoundGameCoinPickup = new SoundAsset("sounds/soundCoinPickup.wav");
	private SoundAsset mSoundGameItemUnlock = new SoundAsset("sounds/soundUnlock.ogg");
	
	public boolean soundFXEnabled() { return mSoundsEnabled; }
	public void soundFXEnabled(boolean pNewValue) { mSoundsEnabled = pNewValue; }
	
	public static SoundAssetManager soundAssetManager() {
		if (mSoundAssetManager == null) {
			mSoundAssetManager = new SoundAssetManager();
		}
		return mSoundAssetManager;
	}
	
	private SoundAssetManager() {
	}
	
	// Load sound files. Main format: .ogg .wav
	public void onCreateResources(Context pContext, Engine pEngine) {
		// One try covers every load: if one load throws IOException, the assets after it stay
		// unloaded, and their play returns false.
		try {
			mSoundUIClick.onCreateResources(pContext, pEngine);
			mSoundUIPopUp.onCreateResources(pContext, pEngine);
			mSoundGameNeckBreak.onCreateResources(pContext, pEngine);
			mSoundGameCoinPickup.onCreateResources(pContext, pEngine);
			mSoundGameItemUnlock.onCreateResources(pContext, pEngine);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	public void onUpdate(float pDelta) {
		final int lNumSounds = mSoundsToUpdate.size();
		
		// There is no sound that needs to be updated
		if (lNumSounds == 0) return;
		
		SoundAsset lLocalRef;
		// Walks a snapshot, so removing sleeping assets from the live list does not shift the
		// indices being walked.
		mSoundsToUpdateBuffer.clear();
		for (int i = 0; i < lNumSounds; ++i) {
			lLocalRef = mSoundsToUpdate.get(i);
			mSoundsToUpdateBuffer.add(lLocalRef);
		}
		
		for (int i = 0; i < lNumSounds; ++i) {
			lLocalRef = mSoundsToUpdateBuffer.get(i);
			lLocalRef.onUpdate(pDelta);
			// Forget sound. Mark it as not important
			if (lLocalRef.sleep) {
				// remove takes out the first matching reference.
				mSoundsToUpdate.remove(lLocalRef);
			}
		}
	}
	
	// e.g SOUND_UI_CLICK, defined at the start of class.
	public void playSound(int pSoundIndex) {
		if (soundFXEnabled() == false) { 
			return;
		}
		SoundAsset lLocalRef = null;
		switch (pSoundIndex) {
			
			// UI sounds
			case SOUND_UI_CLICK:
				lLocalRef = mSoundUIClick;
				// An asset is queued for onUpdate only when play succeeded and the asset is timed.
				if (lLocalRef != null && lLocalRef.play()) {
					// The sound was played.
					if (lLocalRef.timerEnabled) {
						mSoundsToUpdate.add(lLocalRef);
					}
				}
				break;
			case SOUND_UI_POPIN:
				lLocalRef = mSoundUIPopUp;
				if (lLocalRef != null && lLocalRef.play()) {
					// The sound was played.
					if (lLocalRef.timerEnabled) {
						mSoundsToUpdate.add(lLocalRef);
					}
				}
				break;
			
			// Game sounds
			case SOUND_GAME_COIN_PICKUP:
				lLocalRef = mSoundGameCoinPickup;
				if (lLocalRef != null && lLocalRef.play()) {
					// The sound was played.
					if (lLocalRef.timerEnabled) {
						mSoundsToUpdate.add(lLocalRef);
					}
				}
				break;
			case SOUND_GAME_NECKBREAK:
				lLocalRef = mSoundGameNeckBreak;
				if (lLocalRef != null && lLocalRef.play()) {
					// The sound was played.
					if (lLocalRef.timerEnabled) {
						mSoundsToUpdate.add(lLocalRef);
					}
				}
				break;
			case SOUND_GAME_UNLOCK:
				lLocalRef = mSoundGameItemUnlock;
				if (lLocalRef != null && lLocalRef.play()) {
					// The sound was played.
					if (lLocalRef.timerEnabled) {
						mSoundsToUpdate.add(lLocalRef);
					}
				}
				break;
				
				// An id with no case plays nothing.
				default:
		}
	}
	
	// Another way of getting sound resources. You can play this however you want each.
	public Sound getSound(int pSoundIndex) {
		// Returns null when effects are off, the id has no case, or the asset has not loaded.
		if (soundFXEnabled() == false) { return null; }
		
		Sound lSound = null;
		switch (pSoundIndex) {
			// UI sounds
			case SOUND_UI_CLICK:
				lSound = mSoundUIClick.getSound();
				break;
			case SOUND_UI_POPIN:
				lSound = mSoundUIPopUp.getSound();
				break;
			
			// Game sounds
			case SOUND_GAME_NECKBREAK:
				lSound = mSoundGameNeckBreak.getSound();
				break;
			case SOUND_GAME_COIN_PICKUP:
				lSound = mSoundGameCoinPickup.getSound();
				break;
			case SOUND_GAME_UNLOCK:
				lSound = mSoundGameItemUnlock.getSound();
				break;
				
				default:
		}
		return lSound;
	}
}

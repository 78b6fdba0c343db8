/*
 * Wraps one sound file with an optional cooldown: play restarts the timer, and onUpdate counts it
 * down and sets sleep once it has run out, so SoundAssetManager stops updating the asset.
 */
package com.almefen.ruselibrary.soundassetmanager;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class SoundAsset {
	private String mFilename;
	private Sound mSound;
	private float mSoundTimer;
	private final float mSoundTimeBetween;
	
	public final boolean timerEnabled;
	
	public Sound getSound() { return mSound; }
	
	/**
	 * Cleared by play and set by onUpdate.
	 */
	public boolean sleep;
	
	public SoundAsset(String pFilename) {
		mFilename = pFilename;
		mSoundTimer = 0.0f;
		mSoundTimeBetween = 0.0f;
		timerEnabled = false;
	}
	
	public SoundAsset(String pFilename, float pTimer) {
		mFilename = pFilename;
		mSoundTimer = 0.0f;
		mSoundTimeBetween = pTimer;
		timerEnabled = true;
	}
	
	public void onCreateResources(Context pContext, Engine pEngine) throws IOException {
		mSound = SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, mFilename);
	}
	
	public void onUpdate(float pDelta) {
		// If there is no time between sounds, this sound can be forgotten
		if (timerEnabled == false || mSoundTimer <= 0.0f) {
			sleep = true;
		}
		// The check comes before the decrement. With a 200 timer and steps of 100, sleep is set on
		// the third update after play.
		mSoundTimer -= pDelta;
	}
	
	/**
	 * Returns false only when no sound was loaded; the timer never blocks a replay.
	 */
	public boolean play() {
		boolean lPlayed = false;
		if (mSound != null) {
			lPlayed = true;
			sleep = false;
			if (timerEnabled) { mSoundTimer = mSoundTimeBetween; }	
			mSound.play();
		}
		return lPlayed;
	}
}

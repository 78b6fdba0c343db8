package com.almefen.ruselibrary;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.engine.Engine;

/**
 * The player's profile, kept in SharedPreferences. It is made in the activity's constructor, before
 * the activity has a context, so the context and preferences are opened in onCreateResources.
 */
public abstract class BaseGamePlayerProfile {

	/** Name of the preferences file that holds the profile. */
	private static final String PROFILE_FILENAME = "PlayerProfileFile";

	/** Null until onCreateResources; saving before then throws. */
	protected Context mContext;
	protected SharedPreferences mProfileSharedPreferences;

	/** Whether the player bought the ad-free upgrade; subclasses load and save it. */
	protected boolean mHasPaidForAdFree;

	public boolean hasPaidForAdFree() {
		return mHasPaidForAdFree;
	}

	/**
	 * Opens the profile's preferences. Subclasses load their data after calling this.
	 */
	public void onCreateResources(final Context pContext, final Engine pEngine) {
		mContext = pContext;
		mProfileSharedPreferences = pContext.getSharedPreferences(PROFILE_FILENAME, Context.MODE_PRIVATE);
	}

	/** Saves the whole profile and waits for the write; returns whether it succeeded. */
	public abstract boolean saveCommitPlayerPreferences();

	/** Saves the whole profile in the background. */
	public abstract void saveApplyPlayerPreferences();

	/** Sets the values of a new profile. */
	protected abstract void createFreshProfile();
}

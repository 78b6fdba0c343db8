package com.almefen.sledracing.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.BaseGamePlayerProfile;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;

import org.andengine.engine.Engine;

public class PlayerProfile
		extends BaseGamePlayerProfile {
	// ===========================================================
	// Fields
	// ===========================================================

	// game specific start data
	// TODO Change for default, static game data
	private static final int PROFILE_USER_START_COINS = 0;

	// game specific primitive saved data (includes game and survival mode info)
	// TODO change as needed
	private static final String PROFILE_USER_COINS = "ProfileUserCoins";
	private static final String PROFILE_USER_LAST_VEHICLE_ID = "ProfileUserLastVehicleID";

	private static final String PROFILE_USER_LAST_STAGE_ID = "ProfileUserLastStageID";
	private static final String PROFILE_FAST_TRACK_PURCHASED = "FastTrackPurcahsed";

	private static final String PROFILE_USER_SAVED_TAG = "ProfileUserSavedTag";

	// game specific resources
	// TODO add or delete as needed
	private int mCoins;
	private boolean mHasPaidForFastTrack;

	private int mLastVehicleId;

	private int mLastStageId;

	// ===========================================================
	// Variables
	// ===========================================================

	private boolean mIsLoaded;
	private boolean mProfileCreated;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PlayerProfile() {
		super();
		this.mIsLoaded = false;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isLoaded() {
		return this.mIsLoaded;
	}

	public int lastVehicleIndex() {
		return this.mLastVehicleId;
	}

	public void lastVehicleIndex(final int pNewIndex) {
		this.mLastVehicleId = pNewIndex;

	}

	public int lastStageIndex() {
		return this.mLastStageId;
	}

	public void lastStageIndex(final int pNewIndex) {
		this.mLastStageId = pNewIndex;

	}

	public int coins() {
		return this.mCoins;
	}

	public boolean hasPaidForFastTrack() {
		return this.mHasPaidForFastTrack;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onCreateResources(final Context pContext, final Engine pEngine) {
		super.onCreateResources(pContext, pEngine);

		this.loadPlayerPreferences();
	}

	// ===========================================================
	// Objects
	// ===========================================================
	/**
	 * Load player preferences and/or create player profile
	 */
	public void loadPlayerPreferences() {
		this.mProfileCreated = this.mProfileSharedPreferences.getBoolean(
				PROFILE_USER_SAVED_TAG, false);

		if (!(this.mProfileCreated)) {

			// if failed to create or load create new profile and save to
			// file
			this.createFreshProfile();
			this.saveCommitPlayerPreferences();
		} else {
			// load complete profile
			// TODO change to set data that was saved
			this.mCoins = this.mProfileSharedPreferences.getInt(
					PROFILE_USER_COINS, 100);
			this.mLastVehicleId = this.mProfileSharedPreferences.getInt(
					PROFILE_USER_LAST_VEHICLE_ID, 0);
			this.mLastStageId = this.mProfileSharedPreferences.getInt(
					PROFILE_USER_LAST_STAGE_ID, 0);

			this.mHasPaidForAdFree = this.mProfileSharedPreferences.getBoolean(
					"AdFreePurchased", false);
			this.mHasPaidForFastTrack = this.mProfileSharedPreferences
					.getBoolean(PROFILE_FAST_TRACK_PURCHASED, false);

			final boolean soundOn = this.mProfileSharedPreferences.getBoolean(
					"SoundEnabled", true);
			final boolean musicOn = this.mProfileSharedPreferences.getBoolean(
					"MusicEnabled", true);

			SoundAssetManager.soundAssetManager().soundFXEnabled(soundOn);

			MusicAssetManager.musicAssetManager().musicEnabled(musicOn);
		}

		this.mIsLoaded = true;
	}

	/**
	 * Save complete profile and block thread till data successfully saved
	 * 
	 * @return successfully saved player preferences
	 */
	@Override
	public boolean saveCommitPlayerPreferences() {
		if (this.mContext == null) {
			throw new RuntimeException("Cannot save player profile data");
		}

		final SharedPreferences.Editor prefsEditor = this.mProfileSharedPreferences
				.edit();
		// print out overall data
		prefsEditor.putInt(PROFILE_USER_COINS, this.mCoins);
		prefsEditor.putInt(PROFILE_USER_LAST_VEHICLE_ID, this.mLastVehicleId);
		prefsEditor.putInt(PROFILE_USER_LAST_STAGE_ID, this.mLastStageId);

		prefsEditor.putBoolean(PROFILE_USER_SAVED_TAG, this.mProfileCreated);

		prefsEditor.putBoolean("SoundEnabled",
				SoundAssetManager.soundAssetManager().soundFXEnabled());
		prefsEditor.putBoolean("MusicEnabled", MusicAssetManager
				.musicAssetManager().musicEnabled());

		prefsEditor.putBoolean("AdFreePurchased",
				this.mHasPaidForAdFree);
		prefsEditor.putBoolean(PROFILE_FAST_TRACK_PURCHASED,
				this.mHasPaidForFastTrack);

		return prefsEditor.commit();
	}

	/**
	 * Save complete profile in background
	 */
	@Override
	public void saveApplyPlayerPreferences() {
		if (this.mContext == null) {
			throw new RuntimeException("Cannot save player profile data");
		}

		final SharedPreferences.Editor prefsEditor = this.mProfileSharedPreferences
				.edit();
		// print out overall data
		prefsEditor.putInt(PROFILE_USER_COINS, this.mCoins);
		prefsEditor.putInt(PROFILE_USER_LAST_VEHICLE_ID, this.mLastVehicleId);
		prefsEditor.putInt(PROFILE_USER_LAST_STAGE_ID, this.mLastStageId);

		prefsEditor.putBoolean(PROFILE_USER_SAVED_TAG, this.mProfileCreated);

		prefsEditor.putBoolean("SoundEnabled",
				SoundAssetManager.soundAssetManager().soundFXEnabled());
		prefsEditor.putBoolean("MusicEnabled", MusicAssetManager
				.musicAssetManager().musicEnabled());

		prefsEditor.putBoolean("AdFreePurchased",
				this.mHasPaidForAdFree);
		prefsEditor.putBoolean(PROFILE_FAST_TRACK_PURCHASED,
				this.mHasPaidForFastTrack);

		prefsEditor.apply();
	}

	/**
	 * Create a new profile
	 */
	@Override
	protected void createFreshProfile() {
		// game specific
		// TODO add or delete
		this.mCoins = PROFILE_USER_START_COINS;
		this.mLastVehicleId = 0;

		this.mLastStageId = 0;

		this.mHasPaidForAdFree = false;
		this.mHasPaidForFastTrack = false;

		SoundAssetManager.soundAssetManager().soundFXEnabled(true);

		MusicAssetManager.musicAssetManager().musicEnabled(true);

		this.mProfileCreated = true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * update profile after level
	 */
	public void levelEnded() {

	}

	/**
	 * 
	 * @param pAmount
	 *            amount spent
	 * @return true if the coins were deducted and the profile was saved
	 */
	public boolean spendCoins(final int pAmount) {
		if (pAmount > this.mCoins) {
			return false;
		} else {
			this.mCoins -= pAmount;
		}

		return this.saveCommitPlayerPreferences();
	}

	/**
	 * @param pAmountToAdd
	 *            amount to add
	 */
	public void coins(final int pAmountToAdd) {
		if (pAmountToAdd < 0) {
			throw new RuntimeException(
					"Attempted to add a negative amount of coins to the player's profile.");
		}

		this.mCoins += pAmountToAdd;
	}

	public boolean payForAdFree() {
		// check if ad free already purchased
		if (this.mHasPaidForAdFree) {
			return false;
		}

		// should add in payment option

		this.mHasPaidForAdFree = true;

		this.saveApplyPlayerPreferences();

		return true;
	}

	public boolean payForFastTrack() {
		// check if fast track already purchased
		if (this.mHasPaidForFastTrack) {
			return false;
		}

		// should add in payment option

		this.mHasPaidForFastTrack = true;

		this.saveApplyPlayerPreferences();

		return true;
	}
}

/*
 * Loads and saves one level's player statistics in a private SharedPreferences file named by
 * profileFilename. onCreateResources only calls loadProfile. On the first load, the created flag
 * is missing and reads as false, so default values are set and written back at once. Every later
 * load takes the stored branch. The level definition passed to the constructor supplies the
 * starting stage bonus award.
 */
package com.almefen.sledracing.level;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.sledracing.data.ItemProfileAsset;

import org.andengine.engine.Engine;

public class LevelProfile extends ItemProfileAsset {

	private static final String TAG = "LevelProfile";

	private static final String PROFILE_LEVEL_CREATED_TAG = "ProfileCreated";	
	private static final String PROFILE_LEVEL_UNLOCKED = "Unlocked";
	private static final String PROFILE_LEVEL_BEST_DISTANCE_TAG = "BestDistance";
	private static final String PROFILE_LEVEL_BESTSTAGE_DISTANCE_TAG = "BestStageDistance";
	private static final String PROFILE_LEVEL_LONGESTTIME_SECONDS_TAG = "LongestSeconds";
	private static final String PROFILE_LEVEL_TOTALTIME_SECONDS_TAG = "TotalSeconds";
	private static final String PROFILE_LEVEL_STAGE_AWARD_BONUS = "StageAwardBonus";
	
	private LevelDefinition mLevelDefinition;
	
	public int bestDistance; 
	public int bestStageDistance; 
	public float longestTimeAlive; 
	public float totalTimePlayed;
	public int stageBonusAward;
	
	/**
	 * The definition must be set before loadProfile runs, because both the fresh-profile path and
	 * the stageBonusAward fallback read it.
	 */
	public LevelProfile(String pProfileFilename, LevelDefinition pLevelDefinition){
		
		// Do base action
		super(pProfileFilename);

		mLevelDefinition = pLevelDefinition;
	}

	public void onCreateResources(Context pContext, Engine pEngine) {
		// Load our profile settings
		loadProfile(pContext);
	}

	@Override
	public void loadProfile(Context pContext) {
		
		// Grab our shared preferences
		SharedPreferences lSharedPrefs = pContext.getSharedPreferences(profileFilename, Context.MODE_PRIVATE);
		
		// Load the created state
		mProfileCreated = lSharedPrefs.getBoolean(PROFILE_LEVEL_CREATED_TAG, false);
		
		// If this is a new profile...
		if(!mProfileCreated){
			
			// Create the default settings
			createFreshProfile();
			
			// Save the default settings
			saveProfile(pContext);
		}else{
			
			// Load the profile
			unlocked = lSharedPrefs.getBoolean(PROFILE_LEVEL_UNLOCKED, false);
			// Any key missing from an existing profile reads back as zero, so a stat that was
			// never saved starts from nothing rather than failing.
			bestDistance = lSharedPrefs.getInt(PROFILE_LEVEL_BEST_DISTANCE_TAG, 0);
			bestStageDistance = lSharedPrefs.getInt(PROFILE_LEVEL_BESTSTAGE_DISTANCE_TAG, 0);
			longestTimeAlive = lSharedPrefs.getFloat(PROFILE_LEVEL_LONGESTTIME_SECONDS_TAG, 0);
			totalTimePlayed = lSharedPrefs.getFloat(PROFILE_LEVEL_TOTALTIME_SECONDS_TAG, 0);
			// If this key is absent, the level definition's current value is used instead of zero,
			// so older saved profiles still get a bonus award.
			stageBonusAward = lSharedPrefs.getInt(PROFILE_LEVEL_STAGE_AWARD_BONUS, mLevelDefinition.stageBonusAward);
		}
	}

	@Override
	public void saveProfile(Context pContext) {

		// Grab our shared preferences
		SharedPreferences lSharedPrefs = pContext.getSharedPreferences(profileFilename, Context.MODE_PRIVATE);
		// All the puts below go into one editor, and the single commit at the end writes them
		// together; commit's boolean result is not checked.
		SharedPreferences.Editor lPrefsEditor = lSharedPrefs.edit();

		// Store our shared settings		
		lPrefsEditor.putBoolean(PROFILE_LEVEL_CREATED_TAG, mProfileCreated);
		lPrefsEditor.putBoolean(PROFILE_LEVEL_UNLOCKED, unlocked);
		lPrefsEditor.putInt(PROFILE_LEVEL_BEST_DISTANCE_TAG, bestDistance);
		lPrefsEditor.putInt(PROFILE_LEVEL_BESTSTAGE_DISTANCE_TAG, bestStageDistance);
		lPrefsEditor.putFloat(PROFILE_LEVEL_LONGESTTIME_SECONDS_TAG, longestTimeAlive);
		lPrefsEditor.putFloat(PROFILE_LEVEL_TOTALTIME_SECONDS_TAG, totalTimePlayed);
		lPrefsEditor.putInt(PROFILE_LEVEL_STAGE_AWARD_BONUS, stageBonusAward);
		
		// Serialize to disk
		lPrefsEditor.commit();
	}

	/**
	 * This sets mProfileCreated to true before loadProfile saves, so the stored flag makes the
	 * next load read the saved values instead of resetting them.
	 */
	private void createFreshProfile(){
		
		// Set the default values 
		bestDistance = 0; 
		bestStageDistance = 0; 
		longestTimeAlive = 0; 
		totalTimePlayed = 0;
		unlocked = false;
		
		// This profile is now created
		mProfileCreated = true;
		
		// Initialize our variables with the current level definition values
		stageBonusAward = mLevelDefinition.stageBonusAward;
	}
}

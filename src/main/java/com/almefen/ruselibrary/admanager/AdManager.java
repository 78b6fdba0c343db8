package com.almefen.ruselibrary.admanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.BaseGamePlayerProfile;

import org.andengine.engine.Engine;

/**
 * Decides when ads are shown and stores the loading screen ad counters.
 */
public class AdManager {
	
	// Configuration.
	private static final String TAG = "AdManager";
	private static final int LOADING_SCREEN_ADS_INITIAL = 11;
	private static final int LOADING_SCREEN_ADS_SUBSEQ = 8;
	public static final boolean ENABLE_AD_BANNER = true;
	public static final boolean ENABLE_AD_INTERSTITIAL = true;
	
	
	/** Parent context. */
	private final Context mContext;
	
	/** The current player profile for this game. */
	private BaseGamePlayerProfile mPlayerProfile;
	
	// Shared preferences related AdManager profile file
	private static final String ADMANAGER_FILENAME = "AdManagerFile";
	
	// Preferences settings
	private static final String ADMANAGER_PROFILE_CREATED 			= "AdManagerProfileCreated";
	private static final String ADMANAGER_LOADINGSCREEN_COUNTER 	= "AdManagerLoadingScreenCnt";
	private static final String ADMANAGER_LOADINGSCREEN_AMOUNT 		= "AdManagerLoadingScreenAmt";
	
	// Preferences file
	private SharedPreferences mProfileSharedPreferences;
	
	// Profile Created
	private boolean mProfileCreated;
	
	// Loading screen ad counter
	private int mLoadingScreenAdCounter;
	private int mLoadingScreenAdAmount;
	
	
	/*
	 * Access variables.
	 */
	
	
	public boolean adsEnabled() {
		return !this.mPlayerProfile.hasPaidForAdFree();
	}
	
	/**
	 * Counts one loading screen per call and saves the counter every time. With a fresh profile
	 * the 11th call returns true; the counter then restarts at 0 with a threshold of 8, so the
	 * next ad comes on the 8th call after. Ad-free players never advance the counter.
	 */
	public boolean displayLoadingInterstitialAd() {
		// IF ads related not enabled, return false.
		if(!adsEnabled()) return false;
		
		// Increment load screen ad counter
		mLoadingScreenAdCounter++;
		
		// Show an ad once the threshold is reached.
		if(mLoadingScreenAdCounter >= mLoadingScreenAdAmount) {
			// Reset
			mLoadingScreenAdCounter = 0;
			mLoadingScreenAdAmount = LOADING_SCREEN_ADS_SUBSEQ;
			
			saveApplyPlayerPreferences();
			return true;
		}
		else {
			saveApplyPlayerPreferences();
		}
		return false;
	}
	
	public boolean displayBannerAds() {
		return adsEnabled();
	}
	
	
	/*
	 * Constructor / resources creation
	 */
	
	
	public AdManager(Context pContext) {
		this.mContext = pContext;
	}
	
	
	/**
	 * Must run before any other call here, since adsEnabled reads mPlayerProfile and the counters
	 * come from these preferences.
	 */
	public void onCreateResources(Context pContext, Engine pEngine, BaseGamePlayerProfile pPlayerProfile) {
		// Load data.
		mPlayerProfile = pPlayerProfile;
		mProfileSharedPreferences = mContext.getSharedPreferences(ADMANAGER_FILENAME, Context.MODE_PRIVATE);
		loadPreferences();
		
	}
	
	
	/*
	 * Admanager Preferences
	 */
	
	public void loadPreferences() {
		
		mProfileCreated = mProfileSharedPreferences.getBoolean(ADMANAGER_PROFILE_CREATED, false);
		
		// IF profile not created, create it.
		if(!mProfileCreated) {
			createFreshProfile();
			// Writes the counters synchronously. The created flag is stored only by
			// saveApplyPlayerPreferences, on the next call.
			saveCommitPlayerPreferences(); // force the save.
		}
		// OTHERWISE, load the stored counters.
		else {
			mLoadingScreenAdCounter = mProfileSharedPreferences.getInt(ADMANAGER_LOADINGSCREEN_COUNTER, 0);
			// These defaults match the values of a fresh profile.
			mLoadingScreenAdAmount  = mProfileSharedPreferences.getInt(ADMANAGER_LOADINGSCREEN_AMOUNT, LOADING_SCREEN_ADS_INITIAL);
		}
		
	}
	
	/**
	 * commit() writes synchronously and returns whether the write succeeded.
	 */
	public boolean saveCommitPlayerPreferences() {
		if(mContext == null)
			throw new RuntimeException("Cannot save AdManager profile data");
		
		SharedPreferences.Editor prefsEditor = mProfileSharedPreferences.edit();
		
		
		prefsEditor.putInt(ADMANAGER_LOADINGSCREEN_COUNTER, this.mLoadingScreenAdCounter);
		prefsEditor.putInt(ADMANAGER_LOADINGSCREEN_AMOUNT, this.mLoadingScreenAdAmount);
		
		return prefsEditor.commit();
	}
	
	/**
	 * Also a synchronous commit, but it stores the created flag too and ignores the result.
	 */
	public void saveApplyPlayerPreferences() {
		if(mContext == null)
			throw new RuntimeException("Cannot save AdManager profile data");
		
		// Update stored settings
		SharedPreferences.Editor prefsEditor = mProfileSharedPreferences.edit();
		
		prefsEditor.putInt(ADMANAGER_LOADINGSCREEN_COUNTER, this.mLoadingScreenAdCounter);
		prefsEditor.putInt(ADMANAGER_LOADINGSCREEN_AMOUNT, this.mLoadingScreenAdAmount);
		prefsEditor.putBoolean(ADMANAGER_PROFILE_CREATED, mProfileCreated);
		
		prefsEditor.commit();
	}
	
	/**
	 * The counter is left as is, which is 0 on a new instance.
	 */
	public void createFreshProfile() {
		this.mProfileCreated 			= true;
		this.mLoadingScreenAdAmount		= LOADING_SCREEN_ADS_INITIAL;
	}
	

	
}

package com.almefen.ruselibrary.screenmanager;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.engine.Engine;

/***
 * Counts how many times the app has been created, remembers if the user has already rated the app, and remembers whether the next request is a reminder.
 * 
 * The state is kept in shared preferences. The user is asked to rate the app after a set number of creations,
 * and again after a smaller number of creations once a reminder has been requested.
 */
public class RateAppChecker 
{
	private static final String TAG = "RateAppChecker";
	private static final String RATE_APP_ISREMINDER = "RateAppIsReminder";
	private static final String RATE_APP_USER_RATED_APP = "RateAppUserHasRatedApp";
	private static final String RATE_APP_CREATED_COUNTER = "RatedAppCreatedCounter"; 
	private static final int RATE_APP_ASKAFTER_INITIAL_DAYS = 11; //how many times onCreate should be repeated until asking user to rate the app
	private static final int RATE_APP_ASKAFTER_REMINDER_DAYS = 7; //how many times onCreate, after clicking "Remind me later", should be repeated until asking user to rate the app

	private static final String RATE_APP_PROFILE_FILENAME = "RateAppProfile"; //name of the preferences file to save the app profile into

	/**
	 * This is true only until the first onCreateResources call on this instance. Later calls
	 * reload state but do not count another creation.
	 */
	private boolean mConstructorCalled = true; //support variable to separate constructor calls from resuming, to not increment mCreatedCounter by extra
	private boolean mUserRatedApp;
	private boolean mIsReminder;
	private int mCreatedCounter = 0;
	/**
	 * This value is never saved, so it is only valid for the instance that set it during this run.
	 */
	private boolean mReadyToAskUser;

	/***
	 * Updates the creation counter and decides whether the user should be asked to rate the app.
	 * This method by itself does not show or cancel any dialogs, they must be shown manually after readyToAskUserToRate() is positively checked
	 */
	public void onCreateResources(Context context, Engine engine) 
	{
		loadState(context); //load the saved state - how many times created, etc.

		// Once the user has rated, counting stops for good and the state is not saved again here.
		if (mUserRatedApp) {
			return;
		}

		if (mConstructorCalled == false) 
			return;

		// With a saved count of 10, this call makes it 11 and reaches the first threshold. Asking
		// then switches to reminder mode, so the next request comes after 7 more creations even if
		// setReminder is never called.
		mCreatedCounter++; //increment here because the length of time to wait before popping the dialog depends on this value
		if (mIsReminder == false) {
			if (mCreatedCounter >= RATE_APP_ASKAFTER_INITIAL_DAYS) {
				mIsReminder = true;
				mReadyToAskUser = true;
				mCreatedCounter = 0;
				saveState(context); //allow showing the reminder next time the app is loaded anew
			}
		} else {
			if (mCreatedCounter >= RATE_APP_ASKAFTER_REMINDER_DAYS) {
				mReadyToAskUser = true;
				mCreatedCounter = 0;
				saveState(context);
			}
		}
		// This runs on every counted creation. When a threshold was reached, it writes the reset
		// count a second time.
		saveState(context); //must save state always, so the incremented mCreatedCounter is kept
		mConstructorCalled = false;
	}

	/***
	 * Loads the state variables from shared preferences
	 */
	public void loadState(Context context) {
		// Mode 0 is Context.MODE_PRIVATE. Missing keys fall back to not rated, count 0 and not a
		// reminder.
		SharedPreferences myPrefs = (SharedPreferences) context.getSharedPreferences(RATE_APP_PROFILE_FILENAME, 0);
		mUserRatedApp=myPrefs.getBoolean(RATE_APP_USER_RATED_APP, false);
		mCreatedCounter=myPrefs.getInt(RATE_APP_CREATED_COUNTER,0);
		mIsReminder=myPrefs.getBoolean(RATE_APP_ISREMINDER, false);
	}

	/***
	 * Saves the state variables to shared preferences
	 */
	public void saveState(Context context) {
		SharedPreferences myPrefs = (SharedPreferences) context.getSharedPreferences(RATE_APP_PROFILE_FILENAME, 0);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putBoolean(RATE_APP_USER_RATED_APP, mUserRatedApp);
		prefsEditor.putInt(RATE_APP_CREATED_COUNTER,mCreatedCounter);
		prefsEditor.putBoolean(RATE_APP_ISREMINDER, mIsReminder);
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		prefsEditor.commit();	
	}

	/***
	 * Returns true if the user should now be asked to rate the app
	 */
	public boolean readyToAskUserToRate() {
		return mReadyToAskUser;
	}

	/***
	 * Call this when the user has clicked the rating button
	 */
	public void setUserRatedApp(Context context) {
		mUserRatedApp = true;
		mReadyToAskUser = false;
		saveState(context);
	}

	/***
	 * Call this when the user has clicked the "remind me later" button
	 */
	public void setReminder(Context context) {
		// Counting restarts from 0, so the next request comes after 7 more creations.
		mCreatedCounter = 0;
		mIsReminder = true;
		mReadyToAskUser = false;
		saveState(context);
	}
}

package com.almefen.sledracing.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;

/**
 * Credits screen with a single Back button that closes the screen.
 */
public class CreditsScreen extends MenuScreen {

	private static final int	KEYINPUT_TIMER	= 1000;
	private static final String TAG = "MainMenuScreen";
	private static final int BUTTON_MENU_BACK = 0;

	public CreditsScreen(ScreenManager pScreenManager) {
		// Call Super Class
		super(pScreenManager, "Credits");

		/// Create some menu entries.
		final OrderedMenuEntry lBackButton = new OrderedMenuEntry(this, "Back");

		/// Register click listeners with IDs
		lBackButton.registerClickListener(this, BUTTON_MENU_BACK);

		/// Add menu entries to the screen
		menuEntries().add(lBackButton);

		mMenuEntryYOffset = 390;

	}

	/// Handle click events
	@Override
	public void onClick(int pEntryID) {
		switch (pEntryID) {
			// Back Button
			case BUTTON_MENU_BACK:
				// Same debounce as the other screens: one close per tap until mKeyInputTimer runs
				// down.
				if (mKeyInputTimer <= 0) {
					Log.i(TAG, "New screen added :(");
					// The screen removes itself directly instead of going through onBackPressed().
					mScreenManager.removeScreen(this);
					mKeyInputTimer = KEYINPUT_TIMER;
				}
				break;
		}
	}
	
	@Override
	public void helpButtonPressed() 
	{
		// No help for the credits screen
	}
	
	@Override
	public String toString()
	{
		return "CreditsScreen";
	}

}

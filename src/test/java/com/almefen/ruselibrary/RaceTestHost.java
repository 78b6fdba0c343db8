package com.almefen.ruselibrary;

import com.almefen.ruselibrary.screenmanager.IScreenshotActionListener;
import com.almefen.ruselibrary.screenmanager.ScreenManager;

/** The debug start for the race tests: MenuTestHost, plus the game's screen manager and what its photos hold. */
public class RaceTestHost extends MenuTestHost {

	public ScreenManager screens() {
		return mActivity.mScreenManager;
	}

	/**
	 * The host draws nothing, so the photo the end screen shows is blank: from now on, what each photo is drawn from is
	 * shown too ("== photo", then the screen right after the top screen's own startScreenshotAction).
	 */
	public void showPhotos() {
		final IScreenshotActionListener lGame = (IScreenshotActionListener) screens().getTopScreen();
		screens().setScreenshotActionListener(new IScreenshotActionListener() {
			@Override
			public void startScreenshotAction() {
				lGame.startScreenshotAction();
				mOut.println("== photo");
				show();
			}

			@Override
			public void finishScreenshotAction() {
				lGame.finishScreenshotAction();
			}
		});
	}
}

package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;

/**
 * A footer bar that slides below the screen when hidden and back up when shown.
 */
public class ScreenFooterBar 
{
	private ScreenManager mScreenManager;
	
	private float mUpperYPosition;// the top dimension of the title (for title
	// movement)
	
	private boolean mHidden;
	
	private static final float TITLE_BAR_HEIGHT = 50.0f;
	/**
	 * One pixel past the camera height, so the bar is fully off screen.
	 */
	private static final float TITLE_BAR_HIDDEN_Y_POSITION = ConstantsTable.CAMERA_HEIGHT + 1;// just below the screen
	private static final float TITLE_MAX_MOVEMENT_SPEED = 150.0f;// pixels per seconds
	
	public float getTitleBottomPosition() { return mUpperYPosition + TITLE_BAR_HEIGHT; }
	
	public boolean isHidden() { return mHidden; }
	public void setHidden(boolean pNewValue) { mHidden = pNewValue; }
	
	public  ScreenManager screenManager() { return mScreenManager;}
	
	public ScreenFooterBar(ScreenManager pScreenManager)
	{
		mScreenManager = pScreenManager;

		
	}
	
	public void onCreateResources()
	{
		
	}
	public void onCreateScene(Scene pScene)
	{
	
	}
	
	public void onUpdate(GameTime pGameTime)
	{
		// increase or decrease the mUpperYPosition depending on whether the
		// hidden boolean is true or not
		
		if (mHidden && mUpperYPosition < TITLE_BAR_HIDDEN_Y_POSITION)
		{
			// The speed is 150 pixels per second and elapsed time is in ms, so a 16 ms frame moves
			// 2.4 pixels.
			mUpperYPosition += (pGameTime.elapseGameTime() * TITLE_MAX_MOVEMENT_SPEED/1000.0f);
			
			// The clamp stops the bar overshooting its hidden position on a long frame.
			if (mUpperYPosition > TITLE_BAR_HIDDEN_Y_POSITION)
				mUpperYPosition = TITLE_BAR_HIDDEN_Y_POSITION;
		}
		// this title bar will be hidden so the upper position will be the position of the screen plus one
		else if (!mHidden && mUpperYPosition > ConstantsTable.CAMERA_HEIGHT - TITLE_BAR_HEIGHT)
		{
			// This moves back up only until its top is TITLE_BAR_HEIGHT above the screen bottom, the clamp below.
			mUpperYPosition -= (pGameTime.elapseGameTime() * TITLE_MAX_MOVEMENT_SPEED/1000.0f );
			
			if ( mUpperYPosition < ConstantsTable.CAMERA_HEIGHT - TITLE_BAR_HEIGHT)
				mUpperYPosition = ConstantsTable.CAMERA_HEIGHT - TITLE_BAR_HEIGHT;
		}
	}
}

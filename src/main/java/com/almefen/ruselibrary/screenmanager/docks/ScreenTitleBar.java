package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;

/**
 * A title bar that slides above the screen when hidden and back down when shown.
 */
public class ScreenTitleBar 
{
	private ScreenManager mScreenManager;
	
	private float mLowerYPosition;// the bottom dimension of the title (for title
	// movement)
	
	private boolean mHidden;
	
	private static final float TITLE_BAR_HEIGHT = 50.0f;
	/**
	 * At -100 the bar's bottom edge sits one full bar height above the top of the screen.
	 */
	private static final float TITLE_BAR_HIDDEN_Y_POSITION = -TITLE_BAR_HEIGHT  - TITLE_BAR_HEIGHT;// above the top of the screen
	private static final float TITLE_MAX_MOVEMENT_SPEED = 220.0f;// pixels per seconds
	
	/**
	 * Top edge is 0 when shown and -150 when hidden.
	 */
	public float getTitleTopPosition() { return mLowerYPosition - TITLE_BAR_HEIGHT; }
	
	public boolean isHidden() { return mHidden; }
	public void setHidden(boolean pNewValue) { mHidden = pNewValue; }
	
	public  ScreenManager screenManager() { return mScreenManager;}
	
	public ScreenTitleBar(ScreenManager pScreenManager)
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
		// increase or decrease the mLowerYPosition depending on whether the
		// hidden boolean is true or not
		

		if (mHidden && mLowerYPosition > TITLE_BAR_HIDDEN_Y_POSITION)
		{
			// At 220 pixels per second, going from 50 to -100 takes about 0.68 s.
			mLowerYPosition -= (pGameTime.elapseGameTime() * TITLE_MAX_MOVEMENT_SPEED/1000.0f );
			
			if ( mLowerYPosition < TITLE_BAR_HIDDEN_Y_POSITION )
				mLowerYPosition = TITLE_BAR_HIDDEN_Y_POSITION;
		}
		else if (!mHidden && mLowerYPosition < TITLE_BAR_HEIGHT)
		{
			mLowerYPosition +=   (pGameTime.elapseGameTime() * TITLE_MAX_MOVEMENT_SPEED/1000.0f );
			
			// The clamp holds the shown position exactly at 50, even on a long frame.
			if (mLowerYPosition > TITLE_BAR_HEIGHT)
				mLowerYPosition = TITLE_BAR_HEIGHT;
		}
	}
}

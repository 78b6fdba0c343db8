/*
 * Base for menu entries that holds position, scale and colour state and turns a click into a
 * delayed listener call. onClick plays a sound, enlarges the entry to 1.4 and starts two timers.
 * onUpdate, called each frame, eases the scale back toward 1 and calls the registered listener
 * with the entry ID once the short click timer runs out. Subclasses own the sprites and fill in
 * the scene-graph and enable/disable hooks.
 */
package com.almefen.ruselibrary.screenmanager.entries;

import com.badlogic.gdx.math.Vector2;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public abstract class BaseMenuEntry
{


	/**
	 * Click delay in elapseGameTime units: the listener fires on the first update after 80 has
	 * elapsed since onClick.
	 */
	private static final float BUTTON_ANIMATION_LENGTH_ONCLICK	= 80;


	protected Screen					mParentScreen;
	protected boolean					mActive;
	protected boolean				mVisible;
	/**
	 * Defaults to 0; registering with -1 stops the listener from being called.
	 */
	protected int					mMenuEntryID;
	protected Vector2				mPosition;
	protected IMenuEntryClickListener	mClickListener;
	protected float					mEntryScaleMod;
	protected float					mPulseTime;
	protected Sprite				mButtonSprite;
	protected Sprite				mButtonSpriteShadow;
	
	protected boolean				mProcessClick;
	protected float					mClickAnimationTimer;	

	protected float					mTextForeGroundColorR;
	protected float					mTextForeGroundColorG;
	protected float					mTextForeGroundColorB;

	protected Color					mColour;		
	protected boolean				mIsPulsing;
	
	protected float					mInputTimer;
	/**
	 * After a click, onClick does nothing until this much time has elapsed.
	 */
	private static final float		BUTTON_INPUT_TIMER	= 1000;	
	
	/**
	 * Added to mPosition by FloatMenuEntry when it places its sprites.
	 */
	public float screenTransitionPositionX;
	public float screenTransitionPositionY;
	
	public boolean active()
	{
		return mActive;
	}

	/**
	 * Passing false also disables and detaches the entry; passing true only sets the flag, and the
	 * enable and attach hooks check it.
	 */
	public final void active(boolean pActive)
	{
		mActive = pActive;
		
		if(!pActive)
		{
			disableEntry();
			detachFromSceneGraph();
		}
	}
	
	public void visible(boolean pIsVisible)
	{
		mVisible = pIsVisible;
	}
	
	public boolean isVisible()
	{
		return mVisible;
	}
	
	
	public Vector2 position()
	{
		return mPosition;
	}
	
	public BaseMenuEntry(Screen pParentScreen)
	{		
		mParentScreen = pParentScreen;
		mPosition = new Vector2();
		mColour = new Color(Color.WHITE);
		mActive = true;
		mProcessClick = false;		
		mEntryScaleMod = 1;
		mTextForeGroundColorR = 1;
		mTextForeGroundColorG = 1;
		mTextForeGroundColorB = 1;
	}

	public abstract void onCreateResources(ScreenManager pScreenManager, Screen pScreen);

	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{	
		if(mInputTimer > 0)
			mInputTimer -= pGameTime.elapseGameTime();

		if(mIsPulsing)
		{
			mPulseTime += pGameTime.elapseGameTime();
			// cos/10 swings between -0.1 and 0.1, so a pulsing entry's scale oscillates between
			// 1.0 and 1.2.
			float lScaleMode = (float)((Math.cos(mPulseTime / 500.0f) / 10.0f));
			mEntryScaleMod  =  1.1f + lScaleMode;		
		}
		else
		{
			if(mEntryScaleMod > 1)
			{
				// Shrinks by 2 per 1000 elapsed units: from 1.4 with 16 units per frame, about 13
				// frames bring it back to the clamp at 1.
				mEntryScaleMod -= (2.0f * pGameTime.elapseGameTime() / 1000.0f);
				
				if(mEntryScaleMod < 1)
					mEntryScaleMod = 1;
			}
		}			
		
		if(pIsSelected)
		{
			mColour.setRed(0.9f);
			mColour.setGreen(0.5f);
			mColour.setBlue(0.1f);	
		}
		else
		{
			mColour.setRed(1.0f);
			mColour.setGreen(1.0f);
			mColour.setBlue(1.0f);	
		}	
		
		// Decrements every frame, even while idle, and onClick resets it to 80.
		mClickAnimationTimer -= pGameTime.elapseGameTime();
		if(mProcessClick)
		{
			if(mClickAnimationTimer < 0)
			{
				mProcessClick = false;			
				mTextForeGroundColorR = 1.0f;		
				mTextForeGroundColorG = 1.0f;
				mTextForeGroundColorB = 1.0f;
				
				// The listener is called from here, not from onClick, so the grow-and-recolour
				// feedback shows first.
				if (mClickListener != null && mMenuEntryID != -1)
					mClickListener.onClick(mMenuEntryID);
			}
		}		
	}

	public void registerClickListener(IMenuEntryClickListener pListener, int pID)
	{
		mMenuEntryID = pID;
		mClickListener = pListener;
	}

	protected void onClick()
	{		
		if(mInputTimer > 0)
			return;
		
		SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_UI_CLICK);				
			
		mEntryScaleMod = 1.4f;
		mTextForeGroundColorR = 0.8f;		
		mTextForeGroundColorG = 0.7f;
		mTextForeGroundColorB = 0.2f;
		
		mProcessClick = true;
		
		mInputTimer = BUTTON_INPUT_TIMER;
		
		mClickAnimationTimer = BUTTON_ANIMATION_LENGTH_ONCLICK;
	}

	public void OnSelectEntry()
	{
		onClick();
	}

	public void attachToSceneGraph(Scene pScene)
	{

	}
	
	public void detachFromSceneGraph()
	{
		
	}
	
	public void enableEntry()
	{

	}
	
	public void disableEntry()
	{
		
	}
}

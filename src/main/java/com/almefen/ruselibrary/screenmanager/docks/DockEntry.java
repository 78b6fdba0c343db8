/*
 * A tappable dock button. onCreateResources builds a sprite whose touch handler posts onClick to
 * the engine update thread, but only on a release made without dragging. onClick starts a 1.4
 * scale pop and two timers. Each onUpdate then shrinks the pop and places the sprite at
 * SpritePositionX/Y. Once the short animation timer runs out, onUpdate passes mEntryID to the
 * click listener. Until onCreateResources has run, the sprite is null, so updating, attaching and
 * touching all skip it.
 */
package com.almefen.ruselibrary.screenmanager.docks;

import android.util.Log;

import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class DockEntry
{
	protected Sprite mButtonSprite;
	protected IDockEntryClickListener mClickListener;
	protected VerticalDockBar mParentDockBar;
	/**
	 * Resting scale; mEntryScaleMod decays back down to it after a click.
	 */
	protected float mScale;
	protected float mInputTimer;
	protected float mClickAnimationTimer;
	/**
	 * Passed to the listener; a value of -1 stops onUpdate from calling it.
	 */
	protected int mEntryID;
	protected int mMenuSpriteIndex;
	protected boolean mProcessClick;
	protected float mEntryScaleMod;
	
	
	private static final float BUTTON_ANIMATION_LENGTH_ONCLICK = 80.0f;
	private static final float BUTTON_INPUT_TIMER = 200.0f;// in ms
	
	public float SpritePositionX;
	public float SpritePositionY;
	
	public float scale() { return mScale; }
	/**
	 * Also resets mEntryScaleMod, so any pop still in progress is cut short at once.
	 */
	public void scale(float pNewValue)
	{
		mScale = pNewValue;
		mEntryScaleMod = mScale;	
	}
		
	public void setOnClickHandler(IDockEntryClickListener pHandler, int pEntryID)
	{
		mEntryID = pEntryID;
		mClickListener = pHandler;
		// Resets the resting scale to 1.0 but leaves mEntryScaleMod as it is.
		mScale = 1.0f;
	}
	
	public DockEntry(VerticalDockBar pDockBar, int pMenuSpriteIndex)
	{
		mParentDockBar = pDockBar;
		mMenuSpriteIndex = pMenuSpriteIndex;
		
		// the scale will always either be 1.0 normally or
		// bigger when active
		mEntryScaleMod = 1.0f;
	}
	
	
	public void onCreateResources(final ScreenManager pScreenManager)
	{
		final Engine lEngine = pScreenManager.engine();
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		final InputState lInputState = pScreenManager.inputState();
		
		mButtonSprite = new Sprite(0.0f, 0.0f, 
				lCoreMenuTextures.get(mMenuSpriteIndex), lEngine.getVertexBufferObjectManager())
		   {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				Log.d("DockEntry", "onAreaTouched()");
				// Touches arrive off the update thread. Posting runs onClick on the same thread as
				// onUpdate, which reads the fields onClick sets.
				if (pSceneTouchEvent.isActionUp() && !lInputState.movedDuringClick())
				{
					Log.d("DockEntry", "actin up blah blah");
					mParentDockBar.screenManager().engine().runOnUpdateThread(new Runnable(){

						@Override
						public void run() 
						{
							onClick();							
						}						
					});
					Log.d("InputState", "Registering click!");
				}
				else
				{
					Log.d("InputState", "Not registering click!");
				}
				// Returns true for every touch phase, so the event is consumed even when no click
				// is registered.
				return true;
			}
		};
		
		
	}
	
	protected void onClick()
	{
		// Check to see if the dock bar system is hidden
		if (mParentDockBar.isHidden())
			return;
		// Clicks within 200 ms of the last accepted one are dropped.
		if (mInputTimer > 0.0f)
			return;
		
		mEntryScaleMod = 1.4f;
		SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_UI_CLICK);
		mProcessClick = true;
		mInputTimer = BUTTON_INPUT_TIMER;
		// The listener is called from onUpdate after these 80 ms, so the pop starts before the
		// action runs.
		mClickAnimationTimer = BUTTON_ANIMATION_LENGTH_ONCLICK;

		
		Debug.log(Debug.DebugLevel.INFO, "dockEntry onClick() called");
	}
	
	public void onCreateScene(Scene pScene)
	{
		
	}
	
	public void onUpdate(GameTime pGameTime)
	{
		if (mInputTimer > 0.0f)
			mInputTimer -= pGameTime.elapseGameTime();
		if (mEntryScaleMod > mScale)
		{
			// Shrinks by 2 scale units per second, with elapsed time in ms. Going from 1.4 down to
			// a resting 1.0 takes 0.4 / 0.002 = 200 ms.
			mEntryScaleMod -= (2.0f * pGameTime.elapseGameTime())/1000.0f;
			
			if (mEntryScaleMod < mScale)
				mEntryScaleMod = mScale;
		}
		
		
		if (mButtonSprite != null)
		{
			// since we've animated mEntryScaleMod we can just use that
			mButtonSprite.setScale(mEntryScaleMod);
			mButtonSprite.setPosition(SpritePositionX, SpritePositionY);
		}
		
		// Keeps counting below zero between clicks; it only matters while mProcessClick is set.
		mClickAnimationTimer -= pGameTime.elapseGameTime();
		if (mProcessClick)
		{
			if (mClickAnimationTimer < 0.0f)
			{
				// Clearing the flag first makes the listener run once per accepted click.
				mProcessClick = false;
				Debug.log(Debug.DebugLevel.INFO, "dockEntry calling click listener");
				if (mClickListener != null && mEntryID != -1)
					mClickListener.onClick(mEntryID);
			}
		}
	}
	
	public void addToScene(Scene pScene)
	{
		if (pScene == null)
			throw new RuntimeException("The Scene should not be null when calling addToScene()");
		
		if (mButtonSprite != null)
		{
			// Detaching first lets the sprite move from one scene to another without being
			// attached twice.
			if (mButtonSprite.hasParent())
				mButtonSprite.detachSelf();
			
			pScene.attachChild(mButtonSprite);
		}
	}
	
	public void detachFromScene()
	{
		if (mButtonSprite != null )
		{
			if (mButtonSprite.hasParent())
				mButtonSprite.detachSelf();
		}
	}
	public void enableEntry()
	{
		if (mButtonSprite !=null && mParentDockBar != null)
		{
			// Uses the screen manager's menu HUD scene, not whatever scene addToScene was given.
			// The contains checks keep repeated calls from attaching or registering twice.
			Scene lScene = mParentDockBar.mScreenManager.menuHUDScene();
			if (!mButtonSprite.hasParent())
				lScene.attachChild(mButtonSprite);
			
			if (!lScene.getTouchAreas().contains(mButtonSprite))
				lScene.registerTouchArea(mButtonSprite);
		}
	}
	
	public void disableEntry()
	{
		if (mButtonSprite !=null && mParentDockBar != null)
		{
			Scene lScene = mParentDockBar.mScreenManager.menuHUDScene();
			
			// Only the touch area is removed; the sprite stays attached and visible but no longer
			// reacts to touches.
			if (lScene.getTouchAreas().contains(mButtonSprite))
				lScene.unregisterTouchArea(mButtonSprite);
		}
	}
}

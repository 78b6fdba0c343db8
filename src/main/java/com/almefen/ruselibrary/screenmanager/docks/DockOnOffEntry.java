/*
 * A DockEntry that toggles an on/off state on each accepted click and overlays a small off-icon,
 * shown only while the state is off. The toggle happens in onClick, so when the base onUpdate
 * later calls the listener, enabled() already reports the new state. Each update makes the icon
 * follow the button's scale and position. The icon is attached and detached together with the
 * button sprite.
 */
package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class DockOnOffEntry extends DockEntry
{

	protected boolean mIsEnabled;
	protected Sprite mRedCrossSprite;
	
	/**
	 * Same values as the base constants; these private copies are the ones this class's onClick
	 * uses.
	 */
	private static final float BUTTON_ANIMATION_LENGTH_ONCLICK = 80.0f;
	private static final float BUTTON_INPUT_TIMER = 200.0f;// in ms
	

	public boolean enabled() { return mIsEnabled; }
	public void enabled(boolean pNewValue)
	{ 
		mIsEnabled = pNewValue; 
		if (mRedCrossSprite !=null)
			mRedCrossSprite.setVisible(!mIsEnabled);
	}
	
	public DockOnOffEntry(VerticalDockBar pDockBar, int pMenuSpriteIndex)
	{
		super(pDockBar, pMenuSpriteIndex);
	}
	
	
	@Override
	public void onCreateResources(final ScreenManager pScreenManager)
	{
		super.onCreateResources(pScreenManager);
		
		final Engine lEngine = pScreenManager.engine();
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		mRedCrossSprite =  new Sprite(0.0f, 0.0f, lCoreMenuTextures.get(CoreTextures.TEXICONOFFSMALL_ID), lEngine.getVertexBufferObjectManager());
		
		// Visibility comes from the current state, since enabled() may have been set before
		// resources existed.
		mRedCrossSprite.setVisible(!mIsEnabled);
	}
	
	protected void onClick()
	{
		// Only the input timer gates this click; the base onClick's hidden check and click sound
		// are not applied here.
		if ( mInputTimer > 0.0f)
			return;
		
		mIsEnabled = !mIsEnabled;
		mEntryScaleMod = 1.4f;
		if (mRedCrossSprite != null)
			mRedCrossSprite.setVisible(!mIsEnabled);
		mProcessClick = true;
		mInputTimer = BUTTON_INPUT_TIMER;
		mClickAnimationTimer = BUTTON_ANIMATION_LENGTH_ONCLICK;
		
		Debug.log(Debug.DebugLevel.INFO, "dockEntry onClick() called");
	}
	
	public void onCreateScene(Scene pScene)
	{
		
	}
	
	public void onUpdate(GameTime pGameTime)
	{
		// Runs the base update first, so mEntryScaleMod is already decayed for this frame and the
		// icon matches the button.
		super.onUpdate(pGameTime);
		
		if (mRedCrossSprite !=null)
		{
			mRedCrossSprite.setVisible(!mIsEnabled);
			mRedCrossSprite.setScale(mEntryScaleMod);
			// Aligns the icon's bottom-right with a 64x64 area starting at the button's position:
			// a 24x24 icon sits at offset 40,40.
			mRedCrossSprite.setPosition(SpritePositionX + (64.0f- mRedCrossSprite.getWidth()),
					SpritePositionY + (64.0f - mRedCrossSprite.getHeight())); 
		}
	}
	@Override
	public void addToScene(Scene pScene)
	{
		super.addToScene(pScene);
		if (mRedCrossSprite != null)
		{
			if( mRedCrossSprite.hasParent())
				mRedCrossSprite.detachSelf();
			
			// Attached after the button sprite, so it is drawn over it.
			pScene.attachChild(mRedCrossSprite);
		}
	}
	@Override
	public void detachFromScene()
	{
		if (mRedCrossSprite != null && mRedCrossSprite.hasParent())
		{
			mRedCrossSprite.detachSelf();
		}
		
		super.detachFromScene();
	}
	
	@Override
	public void enableEntry()
	{
		// Same as the base version; only the button sprite becomes touchable, never the icon.
		if (mButtonSprite !=null && mParentDockBar != null)
		{
			Scene lScene = mParentDockBar.mScreenManager.menuHUDScene();
			if (!mButtonSprite.hasParent())
				lScene.attachChild(mButtonSprite);
			
			if (!lScene.getTouchAreas().contains(mButtonSprite))
				lScene.registerTouchArea(mButtonSprite);
		}
	}
	
	@Override
	public void disableEntry()
	{
		if (mButtonSprite !=null && mParentDockBar != null)
		{
			Scene lScene = mParentDockBar.mScreenManager.menuHUDScene();
			lScene.unregisterTouchArea(mButtonSprite);
		}
	}
	
}

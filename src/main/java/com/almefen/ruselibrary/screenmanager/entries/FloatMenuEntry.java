/*
 * Shows a menu entry as one sprite from the core texture pack, with a dimmed black copy behind it
 * as a shadow. onCreateResources must run before onUpdate, which rescales and moves both sprites
 * each frame using the base scale plus the transition offsets. Touches count only when the parent
 * screen has focus. enableEntry puts the sprites on the menu HUD scene and registers the touch
 * area, and disableEntry and detachFromSceneGraph undo this.
 */
package com.almefen.ruselibrary.screenmanager.entries;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class FloatMenuEntry extends BaseMenuEntry
{

	private String	mSpriteTextureFilename;

	public FloatMenuEntry(Screen pParentScreen, String pMenuEntryLabel, String pSpriteFilename, float pX, float pY)
	{
		super(pParentScreen);
		mSpriteTextureFilename = pSpriteFilename;
		mPosition.x = pX;
		mPosition.y = pY;
	}

	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen)
	{
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");		
		
		mButtonSprite = new Sprite(mPosition.x, mPosition.y, lCoreMenuTextures.get(mSpriteTextureFilename), pScreenManager.engine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(mParentScreen.hasFocus() && pSceneTouchEvent.isActionUp())
				{
					// Defers onClick to the engine's update thread, the same thread that runs
					// onUpdate.
					mParentScreen.screenManager().engine().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							onClick();
						}
					});
				}
				// Reports every touch as handled, including the ones that are ignored.
				return true;
			}
		};	
		
		// Uses the same texture as the button, tinted black at 35% opacity; the attach hooks add
		// it before the button so it draws underneath.
		mButtonSpriteShadow = new Sprite(mPosition.x, mPosition.y, lCoreMenuTextures.get(mSpriteTextureFilename), pScreenManager.engine().getVertexBufferObjectManager());
		mButtonSpriteShadow.setColor(0, 0, 0);
		mButtonSpriteShadow.setAlpha(0.35f);
	}

	@Override	
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{
		super.onUpdate(pGameTime, pScreen, pIsSelected);
		
		mButtonSprite.setScale(mEntryScaleMod);
		
		mButtonSprite.setPosition(mPosition.x + screenTransitionPositionX, mPosition.y + screenTransitionPositionY);
	
		mButtonSpriteShadow.setScale(mEntryScaleMod);
		mButtonSpriteShadow.setPosition(mPosition.x + screenTransitionPositionX, mPosition.y + screenTransitionPositionY);
	}	
	
	@Override
	public void attachToSceneGraph(Scene pScene)
	{
		if(mActive)
		{
			if(mButtonSpriteShadow != null && !mButtonSpriteShadow.hasParent())
				pScene.attachChild(mButtonSpriteShadow);
	
			if(mButtonSprite != null && !mButtonSprite.hasParent())
				pScene.attachChild(mButtonSprite);	
		}
	}
	
	@Override
	public void detachFromSceneGraph()
	{	
		if (mButtonSprite != null && mButtonSprite.hasParent())
		{	
			// The touch area is registered on a scene, so it is removed from the parent before the
			// sprite is detached.
			if(mButtonSprite.getParent() instanceof Scene)
				((Scene) mButtonSprite.getParent()).unregisterTouchArea(mButtonSprite);
			
			mButtonSprite.detachSelf();
		}	
	
		if (mButtonSpriteShadow != null && mButtonSpriteShadow.hasParent())
		{		
			mButtonSpriteShadow.detachSelf();
		}	
	}
	
	@Override
	public void enableEntry()
	{	
		if(mActive)
		{		
			if (mButtonSprite != null && mParentScreen != null)
			{
				Scene lScene = mParentScreen.screenManager().menuHUDScene();
				
				// Assumes the shadow exists whenever the button does, which holds once
				// onCreateResources has run.
				if (!mButtonSpriteShadow.hasParent())
					lScene.attachChild(mButtonSpriteShadow);	
				
				if (!mButtonSprite.hasParent())
					lScene.attachChild(mButtonSprite);	
				
				// The contains check keeps repeated enable calls from registering the same touch
				// area twice.
				if (!lScene.getTouchAreas().contains(mButtonSprite))
					lScene.registerTouchArea(mButtonSprite);
						
				mButtonSprite.setColor(1, 1, 1);
			}
		}
	}
	
	@Override
	public void disableEntry()
	{	
		if (mButtonSprite != null && mParentScreen != null)
		{
			Scene lScene = mParentScreen.screenManager().menuHUDScene();	
			lScene.unregisterTouchArea(mButtonSprite);	
		}
	}
}

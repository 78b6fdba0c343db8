/*
 * Shows an image from the game menu texture pack with title, level and cost texts, each drawn over
 * a black shadow copy. onCreateResources builds the sprite and six Text objects from the current
 * strings. onUpdate then centres them on mPosition each frame at fixed vertical offsets and runs
 * its own copy of the base click logic, without pulsing. A touch release calls onClick directly,
 * with no focus check and no hand-off to the update thread. The attach and detach hooks call the
 * parent's versions first, then add or remove the texts.
 */
package com.almefen.ruselibrary.screenmanager.entries;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class MenuEntryImageButton extends OrderedMenuEntry
{
	

	/**
	 * These strings are read only when onCreateResources builds the Text objects.
	 */
	protected String mTitleString;
	protected String mLevelString;
	protected String mCostString;

	
	protected Text	mTitleText;
	protected Text		mTitleTextShadow;	
	protected Text	mLevelText;
	protected Text		mLevelTextShadow;	
	protected Text	mCostText;
	protected Text		mCostTextShadow;
	
	/**
	 * Integer key into the menu texture pack library that selects the button image.
	 */
	protected int		mMenuSpriteIndex;
	
	public String titleString()
	{
		return mTitleString;
	}

	/**
	 * Only stores the string; after onCreateResources the displayed Text keeps the value it was
	 * built with.
	 */
	public void titleString(String pNewLabel)
	{
		mTitleString = pNewLabel;

	}	
	
	public String levelTitle()
	{
		return mLevelString;
	}

	public void levelTitle(String pNewLabel)
	{
		mLevelString = pNewLabel;

	}	
	
	public String costTitle()
	{
		return mCostString;
	}

	public void costTitle(String pNewLabel)
	{
		mCostString = pNewLabel;

	}

	public MenuEntryImageButton(Screen pParentScreen, String pMenuEntryLabel, int pMenuTextureID, String pTitleText, String pLevelText, String pCostText)
	{
		super(pParentScreen, pMenuEntryLabel);

		mMenuSpriteIndex = pMenuTextureID;
		
		mHeight = 264;		
		
		mTitleString = pTitleText;
		mLevelString = pLevelText;
		mCostString = pCostText;
	}


	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen)
	{		
		// Replaces the screen given to the constructor with the one that is creating the
		// resources.
		mParentScreen = pScreen;		
				
		TexturePackTextureRegionLibrary lMenuGameTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("MenuTextures");	
		
		Engine lEngine = pScreenManager.engine();
		
		
		// This starting position is replaced on the first onUpdate, which centres the sprite.
		mButtonSprite = new Sprite(mPosition.x, 64 + mPosition.y, lMenuGameTextures.get(mMenuSpriteIndex), lEngine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
					onClick();
				// Reports every touch as handled, including presses and moves.
				return true;
			}
		};
		
		
		mTitleText = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mTitleString, lEngine.getVertexBufferObjectManager());
		mTitleText.setColor(1, 1, 1);
		
		mTitleTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mTitleString, lEngine.getVertexBufferObjectManager());
		mTitleTextShadow.setColor(0, 0, 0);
		
		mLevelText = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mLevelString, lEngine.getVertexBufferObjectManager());
		mLevelText.setColor(1, 1, 1);
		
		mLevelTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mLevelString, lEngine.getVertexBufferObjectManager());
		mLevelTextShadow.setColor(0, 0, 0);
		
		mCostText = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mCostString, lEngine.getVertexBufferObjectManager());
		mCostText.setColor(1, 1, 1);
		
		mCostTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontNormal(), mCostString, lEngine.getVertexBufferObjectManager());
		mCostTextShadow.setColor(0, 0, 0);
	}

	@Override
	public void onCreateScene(Scene scene)
	{
		
	}

	@Override	
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{		
		// Does not call the base onUpdate. It repeats the base timer, shrink and colour steps,
		// leaves out pulsing, and places the sprite and texts before it checks the click timer.
		if(mInputTimer > 0)
			mInputTimer -= pGameTime.elapseGameTime();
		
		if(mEntryScaleMod > 1)
		{
			mEntryScaleMod -= (2.0f * pGameTime.elapseGameTime() / 1000.0f);
			
			if(mEntryScaleMod < 1)
				mEntryScaleMod = 1;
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

		if(mButtonSprite != null)
		{			
			float lHalfWidth = mButtonSprite.getWidth() / 2.0f;
			float lHalfHeight = mButtonSprite.getHeight() / 2.0f;
			
			mButtonSprite.setScale(mEntryScaleMod);		
			// Centres the sprite horizontally on mPosition.x and shifts its centre 78 along y from
			// mPosition.y.
			mButtonSprite.setPosition(mPosition.x - lHalfWidth, mPosition.y - lHalfHeight + 78);
		}
		
		if(mTitleText != null)
		{			
			float lHalfWidth = mTitleText.getWidth() / 2.0f;
			float lHalfHeight = mTitleText.getHeight() / 2.0f;			
			
			mTitleText.setPosition(mPosition.x - lHalfWidth, mPosition.y - lHalfHeight + 3);
			// The shadow is offset 2 on x and 2 on y from the title, and both are centred on
			// mPosition.
			mTitleTextShadow.setPosition(mPosition.x - lHalfWidth + 2, mPosition.y - lHalfHeight + 3 + 2);
		}

		if(mLevelText != null)
		{			
			float lHalfWidth = mLevelText.getWidth() / 2.0f;
			float lHalfHeight = mLevelText.getHeight() / 2.0f;			
			
			// The text's y offset sums to 3 + 2 + 78 + 64 + 22 = 169 and the shadow's to 168, so
			// the shadow is 2 over on x and 1 less on y.
			mLevelText.setPosition(mPosition.x - lHalfWidth, mPosition.y - lHalfHeight + 3 + 2 + 78+ 64 + 22);
			mLevelTextShadow.setPosition(mPosition.x - lHalfWidth + 2, mPosition.y - lHalfHeight + 3 + 2 + 78+ 64 + 21);
		}
	
		if(mCostText != null)
		{			
			float lHalfWidth = mCostText.getWidth() / 2.0f;
			float lHalfHeight = mCostText.getHeight() / 2.0f;			
			
			// The text's y offset sums to 201 and the shadow's to 200, so the cost line sits 32
			// further along y than the level line.
			mCostText.setPosition(mPosition.x - lHalfWidth, mPosition.y - lHalfHeight + 3 + 2 + 78+ 64 + 54);
			mCostTextShadow.setPosition(mPosition.x - lHalfWidth + 2, mPosition.y - lHalfHeight + 3  + 2 + 78+ 64 + 53);
		}
		
		mClickAnimationTimer -= pGameTime.elapseGameTime();
		if(mProcessClick)
		{
			if(mClickAnimationTimer < 0)
			{
				mProcessClick = false;			
				mTextForeGroundColorR = 1.0f;		
				mTextForeGroundColorG = 1.0f;
				mTextForeGroundColorB = 1.0f;
				
				// As in the base class, the listener runs once per click after the delay, unless
				// the ID is -1.
				if (mClickListener != null && mMenuEntryID != -1)
					mClickListener.onClick(mMenuEntryID);
			}
		}	
	}	
	
	@Override
	public void attachToSceneGraph(Scene pScene)
	{
		super.attachToSceneGraph(pScene);		
		
		// Each shadow is attached before its text so the text draws on top; the hasParent checks
		// let repeated calls run without adding a child twice.
		if(mTitleTextShadow != null && !mTitleTextShadow.hasParent())
			pScene.attachChild(mTitleTextShadow);

		if(mTitleText != null && !mTitleText.hasParent())
			pScene.attachChild(mTitleText);
		
		if(mLevelTextShadow != null && !mLevelTextShadow.hasParent())
			pScene.attachChild(mLevelTextShadow);

		if(mLevelText != null && !mLevelText.hasParent())
			pScene.attachChild(mLevelText);
		
		if(mCostTextShadow != null && !mCostTextShadow.hasParent())
			pScene.attachChild(mCostTextShadow);

		if(mCostText != null && !mCostText.hasParent())
			pScene.attachChild(mCostText);
	}

	@Override
	public void detachFromSceneGraph()
	{		
		// Each text is detached only if it currently has a parent, so this is harmless before
		// onCreateResources or when called twice.
		super.detachFromSceneGraph();
		
		if(mTitleTextShadow != null && mTitleTextShadow.hasParent())
			mTitleTextShadow.detachSelf();
	
		if (mTitleText != null && mTitleText.hasParent())	
			mTitleText.detachSelf();
	
		if (mLevelTextShadow != null && mLevelTextShadow.hasParent())
			mLevelTextShadow.detachSelf();
	
		if (mLevelText != null && mLevelText.hasParent())	
			mLevelText.detachSelf();
	
		if (mCostTextShadow != null && mCostTextShadow.hasParent())
			mCostTextShadow.detachSelf();
	
		if (mCostText != null && mCostText.hasParent())	
			mCostText.detachSelf();		
	}	
}

/*
 * Shows one purchasable store item as an entry in a sliding menu, with a background panel, an
 * icon, a title, an "Includes :" label with a description, a price and an "already owned" stamp.
 * The constructor only stores the text and price, and onCreateResources later builds every sprite
 * and text from them. onUpdate then places each graphic every frame relative to mPosition,
 * treating that point as the panel's centre. attachToSceneGraph adds the graphics to a scene and
 * saves it, and detachFromSceneGraph later unregisters the touch area from that saved scene, so
 * attach must have run while active first. A released touch on the panel calls onClick on the
 * update thread, and mClickTimer limits how often the click listener fires.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.SliderEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class StoreItemSliderEntry extends SliderEntry 
{
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTANTS
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	private static final float CLICK_TIMER = 250;
	
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// ATTRIBUTES/FIELDS
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

	protected Screen mParentScreen;
	/**
	 * Saved by attachToSceneGraph and read by detachFromSceneGraph to unregister the panel's touch
	 * area.
	 */
	private Scene mScene;
	protected Random mRandom;
	
	/**
	 * Seeded in the constructor with a random value from 0 up to but not including 12.
	 */
	protected float mTime;
	protected float mPrice;
	/**
	 * Starts at 0, so the first click goes through. onClick sets it to CLICK_TIMER and onUpdate
	 * counts it down by elapsed game time, and clicks are ignored while it is above 0.
	 */
	protected float mClickTimer;
	
	protected String mItemTitleString;
	protected String mDescriptionString;
	protected String mItemFilenameString;
	
	/**
	 * Forced onto the background sprite, and every layout offset in onUpdate is measured from half
	 * of these sizes, 255 and 84 by default.
	 */
	protected float mEntryWidth = 510;
	protected float mEntryHeight = 168;
	
	/**
	 * The only graphic registered as a touch area, so touches anywhere on the panel count as a
	 * click on the item.
	 */
	private Sprite mBackgroundSprite;
	private Sprite mItemIconSprite;
	private Sprite mAlreadyOwnedSprite;
	
	/**
	 * Each text has a black shadow copy drawn 2 pixels right and 2 pixels down from it.
	 */
	private Text mItemTitleText;
	private Text mItemTitleTextShadow;
	
	private Text mIncludesText;
	private Text mIncludesTextShadow;
	
	private Text mDescriptionText;
	private Text mDescriptionTextShadow;
	
	private Text mBuyPrice;
	private Text mBuyPriceShadow;
	
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTOR(S)
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Constructor for a item store entry
	 * @param the 		parent screen for this entry
	 * @param the 		title of the item
	 * @param a 		purchase price for this item
	 * @param an 		image filename, that is used as a icon to represent the item
	 */
	public StoreItemSliderEntry(Screen pParentScreen, String pTitle, float pPrice, String pIconFilename)
	{
		// Only stores values here, and no graphics exist until onCreateResources runs. The icon
		// filename must name a region in the "StoreTextures" library.
		mItemFilenameString = pIconFilename;
		mParentScreen = pParentScreen;
		
		mRandom = new Random();
		mTime = mRandom.nextFloat() * 12.0f;
		
		mPrice = pPrice;
		mItemTitleString = pTitle;
		// Default text, kept unless descriptionText is called before onCreateResources builds the
		// description texts.
		mDescriptionString = "No item description available!";
	}
	
	/**
	 * Only replaces the stored string, so Text objects that were already built keep showing the
	 * old description.
	 */
	public void descriptionText(String pNewText)
	{
		mDescriptionString = pNewText;
	}
	
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// METHODS
	// -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Common logic to create the shared graphical resources referenced by this program.
	 * Note: Super class call needs to be the first call in this method.
	 * @param 	the screen manager invoking this method
	 * @param 	the target menu screen
	 */
	@Override
	public void onCreateResources(final ScreenManager pManager, final Screen pScreen) 
	{
		super.onCreateResources(pManager, pScreen);
		
		final Engine lEngine = pManager.engine();
		final InputState lInputState = pManager.inputState();
		
		// Every region used by this entry comes from this one library, including the item icon
		// looked up by mItemFilenameString.
		final TexturePackTextureRegionLibrary lStoreRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary("StoreTextures"); 
		
		// Created at mPosition, but onUpdate moves it each frame so that mPosition becomes the
		// panel's centre.
		mBackgroundSprite = new Sprite(mPosition.x, mPosition.y, lStoreRegionLibrary.get("texItemBackground.png"), lEngine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// A click needs the parent screen to have focus, the finger to be lifted, and no
				// movement during the touch, so dragging the slider does not trigger a purchase.
				if (StoreItemSliderEntry.this.mParentScreen.hasFocus() && pSceneTouchEvent.isActionUp() && !lInputState.movedDuringClick()) 
				{
					// onClick is queued on the update thread so the listener and mClickTimer run
					// on the same thread as onUpdate, not the touch thread.
					StoreItemSliderEntry.this.mParentScreen.screenManager().engine().runOnUpdateThread(new Runnable()
							{
								@Override
								public void run() {
									StoreItemSliderEntry.this.onClick();

								}							
							});
					// Returning true consumes the touch, and false leaves it for other touch
					// areas.
					return true;											
				}
				else
				{
					return false;			
				}
			}
		};
		mBackgroundSprite.setWidth(mEntryWidth);
		mBackgroundSprite.setHeight(mEntryHeight);
		
		mAlreadyOwnedSprite = new Sprite(mPosition.x, mPosition.y, lStoreRegionLibrary.get("texAlreadyOwned.png"), lEngine.getVertexBufferObjectManager());
		// Hidden until alreadyOwned(true) is called.
		mAlreadyOwnedSprite.setVisible(false);
		
		mItemIconSprite = new Sprite(mPosition.x, mPosition.y, lStoreRegionLibrary.get(mItemFilenameString), lEngine.getVertexBufferObjectManager());
		
		mItemTitleText = new Text(0, 0, pScreen.screenManager().fontNormal(), mItemTitleString, lEngine.getVertexBufferObjectManager());
		mItemTitleText.setScaleCenter(0, 0);
		mItemTitleText.setColor(1.0f, 1.0f, 1.0f);
		
		mItemTitleTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), mItemTitleString, lEngine.getVertexBufferObjectManager());
		mItemTitleTextShadow.setScaleCenter(0, 0);
		mItemTitleTextShadow.setColor(0f, 0f, 0f);
		
		// Scaling to 0.6 around the top-left corner keeps the label anchored at the position
		// onUpdate gives it.
		mIncludesText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Includes :", lEngine.getVertexBufferObjectManager());
		mIncludesText.setScaleCenter(0, 0);
		mIncludesText.setScale(0.6f);
		mIncludesText.setColor(1.0f, 1.0f, 1.0f);
		
		mIncludesTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Includes :", lEngine.getVertexBufferObjectManager());
		mIncludesTextShadow.setScaleCenter(0, 0);
		mIncludesTextShadow.setScale(0.6f);
		mIncludesTextShadow.setColor(0f, 0f, 0f);

		
		mDescriptionText = new Text(0, 0, pScreen.screenManager().fontNormal(), mDescriptionString, lEngine.getVertexBufferObjectManager());
		mDescriptionText.setScaleCenter(0, 0);
		mDescriptionText.setScale(0.6f);
		
		mDescriptionTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), mDescriptionString, lEngine.getVertexBufferObjectManager());
		mDescriptionTextShadow.setScaleCenter(0, 0);
		mDescriptionTextShadow.setScale(0.6f);
		
		mDescriptionTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), mDescriptionString, lEngine.getVertexBufferObjectManager());
		mDescriptionTextShadow.setScaleCenter(0, 0);
		mDescriptionTextShadow.setScale(0.6f);
		mDescriptionTextShadow.setColor(0f, 0f, 0f);
		
		// Price shown as "$" plus Java's float text, for example 4.99f gives "$4.99" and 5 gives
		// "$5.0".
		mBuyPrice = new Text(0, 0, pScreen.screenManager().fontNormal(), "$" + mPrice, lEngine.getVertexBufferObjectManager());
		mBuyPrice.setScaleCenter(0, 0);
		mBuyPrice.setColor(0.73333335f, 1.0f, 0.3764706f);
		
		mBuyPriceShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "$" + mPrice, lEngine.getVertexBufferObjectManager());
		mBuyPriceShadow.setScaleCenter(0, 0);
		mBuyPriceShadow.setColor(0f, 0f, 0f);
	}

	/**
	 * Counts down the click timer and places all graphics of this entry relative to its position
	 */
	@Override
	public void onUpdate(final GameTime pTime, final MenuScreen pScreen, final boolean pIsSelected) 
	{
		// Call the super class onUpdate first
		super.onUpdate(pTime, pScreen, pIsSelected);
		
		// May go below zero, and onClick treats any value at or below zero as ready.
		if (mClickTimer > 0) 
		{
			mClickTimer -= pTime.elapseGameTime();
		}
		
		if(mBackgroundSprite != null)
		{
			// Turns the centre into a top-left corner. For example, mPosition (400, 300) with a
			// 510 by 168 panel puts the sprite at (145, 216).
			final float lHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			// Place all model sprites at their new position
			mBackgroundSprite.setPosition(mPosition.x - lHalfWidth, mPosition.y - lHalfHeight);
		}
		
		if(mAlreadyOwnedSprite != null)
		{
			// Sized from the background panel, not from this sprite, then moved 10 right and 50
			// down from the panel's top-left corner and tilted 7 degrees.
			final float lHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			// Place all model sprites at their new position
			mAlreadyOwnedSprite.setPosition(mPosition.x - lHalfWidth + 10, mPosition.y - lHalfHeight + 50);
			mAlreadyOwnedSprite.setRotation(-7);
		}
		
		if(mItemTitleText != null)
		{
			final float lPanelHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lPanelHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			mItemTitleText.setPosition(mPosition.x - lPanelHalfWidth + 15, mPosition.y - lPanelHalfHeight + 5);
			mItemTitleTextShadow.setPosition(mPosition.x - lPanelHalfWidth + 15 + 2, mPosition.y - lPanelHalfHeight + 5 + 2);
		}
		
		if(mItemIconSprite != null)
		{
			final float lPanelHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lPanelHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			// The icon's right edge sits 15 pixels inside the panel's right edge, x = centre + 255
			// - (icon width + 15).
			final float lIconOffsetX = mItemIconSprite.getWidth() + 15;
			
			mItemIconSprite.setPosition(mPosition.x + lPanelHalfWidth - lIconOffsetX, mPosition.y - lPanelHalfHeight + 7);
		}
		
		if(mIncludesText != null)
		{
			final float lPanelHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lPanelHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			mIncludesText.setPosition(mPosition.x - lPanelHalfWidth + 15, mPosition.y - lPanelHalfHeight + 45);
			mIncludesTextShadow.setPosition(mPosition.x - lPanelHalfWidth + 15 + 2, mPosition.y - lPanelHalfHeight + 45 + 2);
		}
		
		if(mDescriptionText != null)
		{
			final float lPanelHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lPanelHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			// The description starts at the label's getWidth() plus 5, measured from the panel's
			// left edge on the same row 45 pixels down.
			float lXPosOffset = mIncludesText.getWidth();
			lXPosOffset += 5;
			
			mDescriptionText.setPosition(mPosition.x - lPanelHalfWidth + lXPosOffset, mPosition.y - lPanelHalfHeight + 45);		
			mDescriptionTextShadow.setPosition(mPosition.x - lPanelHalfWidth + lXPosOffset + 2, mPosition.y - lPanelHalfHeight + 45 + 2);
		}
		
		if(mBuyPrice != null)
		{
			final float lPanelHalfWidth = mBackgroundSprite.getWidth() * 0.5f;
			final float lPanelHalfHeight = mBackgroundSprite.getHeight() * 0.5f;
			
			// With the default panel size the price sits at centre x + 145 and centre y + 26.
			mBuyPrice.setPosition(mPosition.x + lPanelHalfWidth - 110, mPosition.y - lPanelHalfHeight + 110);
			mBuyPriceShadow.setPosition(mPosition.x + lPanelHalfWidth - 110 + 2, mPosition.y - lPanelHalfHeight + 110 + 2);
		}
	}

	/**
	 * Whenever this entry is clicked, this method will do what is needed to be done
	 * based on which entry that get clicked. 
	 */
	private void onClick() 
	{
		// The listener receives mMenuEntryID. The timer is then reset to 250, so further clicks
		// within the next 250 units of game time are dropped.
		if (mClickListener != null && !(mClickTimer > 0)) 
		{
			mClickListener.onClick(mMenuEntryID);
			mClickTimer = CLICK_TIMER;
		}		
	} 

	/**
	 * Adds all graphics in this menu entry to the game scene
	 * @param 	the target menu scene
	 */
	@Override
	public void attachToSceneGraph(final Scene pScene) 
	{
		
		// An inactive entry attaches nothing and does not save the scene.
		if (mActive) 
		{
			// Save the scene
			mScene = pScene;
			
			// The hasParent checks make repeated calls safe to repeat without attaching a child
			// twice or registering the touch area again.
			if (mBackgroundSprite != null && !mBackgroundSprite.hasParent()) 
			{
				mScene.attachChild(mBackgroundSprite);
				mScene.registerTouchArea(mBackgroundSprite);
			}
			
			if (mItemIconSprite != null && !mItemIconSprite.hasParent()) 
			{
				mScene.attachChild(mItemIconSprite);
			}
			
			// Each shadow is attached before its text, so the text is drawn over its shadow.
			if (mItemTitleTextShadow != null && !mItemTitleTextShadow.hasParent()) 
			{
				mScene.attachChild(mItemTitleTextShadow);
			}
			
			if (mItemTitleText != null && !mItemTitleText.hasParent()) 
			{
				mScene.attachChild(mItemTitleText);
			}
			
			if (mIncludesTextShadow != null && !mIncludesTextShadow.hasParent()) 
			{
				mScene.attachChild(mIncludesTextShadow);
			}
			
			if (mIncludesText != null && !mIncludesText.hasParent()) 
			{
				mScene.attachChild(mIncludesText);
			}
			
			if (mDescriptionTextShadow != null && !mDescriptionTextShadow.hasParent()) 
			{
				mScene.attachChild(mDescriptionTextShadow);
			}
			
			if (mDescriptionText != null && !mDescriptionText.hasParent()) 
			{
				mScene.attachChild(mDescriptionText);
			}
			
			if (mBuyPriceShadow != null && !mBuyPriceShadow.hasParent()) 
			{
				mScene.attachChild(mBuyPriceShadow);
			}
			
			if (mBuyPrice != null && !mBuyPrice.hasParent()) 
			{
				mScene.attachChild(mBuyPrice);
			}
			
			// Attached last so the owned stamp is drawn above every other graphic of the entry.
			if (mAlreadyOwnedSprite != null && !mAlreadyOwnedSprite.hasParent()) 
			{
				mScene.attachChild(mAlreadyOwnedSprite);
			}
			
		}		
	}

	/**
	 * Removes all graphics from this menu entry, from the game scene
	 * 
	 */
	@Override
	public void detachFromSceneGraph() 
	{
		if (mBackgroundSprite != null && mBackgroundSprite.hasParent()) 
		{
			mBackgroundSprite.detachSelf();
		}
		// Runs even when the background was not attached, using the scene saved by
		// attachToSceneGraph.
		mScene.unregisterTouchArea(mBackgroundSprite);

		if (mItemIconSprite != null && mItemIconSprite.hasParent()) 
		{
			mItemIconSprite.detachSelf();
		}
		
		if (mItemTitleTextShadow != null && mItemTitleTextShadow.hasParent()) 
		{
			mItemTitleTextShadow.detachSelf();
		}
		
		if (mItemTitleText != null && mItemTitleText.hasParent()) 
		{
			mItemTitleText.detachSelf();
		}
		
		if (mIncludesTextShadow != null && mIncludesTextShadow.hasParent()) 
		{
			mIncludesTextShadow.detachSelf();
		}
		
		if (mIncludesText != null && mIncludesText.hasParent()) 
		{
			mIncludesText.detachSelf();
		}
		
		if (mDescriptionTextShadow != null && mDescriptionTextShadow.hasParent()) 
		{
			mDescriptionTextShadow.detachSelf();
		}
		
		if (mDescriptionText != null && mDescriptionText.hasParent()) 
		{
			mDescriptionText.detachSelf();
		}

		if (mBuyPrice != null && mBuyPrice.hasParent()) 
		{
			mBuyPrice.detachSelf();
		}
		
		if (mBuyPriceShadow != null && mBuyPriceShadow.hasParent()) 
		{
			mBuyPriceShadow.detachSelf();
		}
		
		if (mAlreadyOwnedSprite != null && mAlreadyOwnedSprite.hasParent()) 
		{
			mAlreadyOwnedSprite.detachSelf();
		}
	}

	/**
	 * Does nothing for this entry
	 */
	@Override
	public void enableEntry() {}

	/**
	 * Does nothing for this entry
	 */
	@Override
	public void disableEntry() {}

	
	/**
	 * Does nothing for this entry
	 */
	public void refreshValues()
	{
		
	}
	
	/**
	 * Show the user that he/she has already bought this item, if the input is true
	 * @param a boolean input
	 */
	public void alreadyOwned(boolean pOwned)
	{		
		// Before onCreateResources the sprite does not exist yet and the call has no effect. The
		// sprite is created hidden afterwards.
		if(mAlreadyOwnedSprite != null)
		{
			mAlreadyOwnedSprite.setVisible(pOwned);
		}
	}
}

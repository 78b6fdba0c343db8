/*
 * Builds and lays out one menu card for an upgradeable vehicle component: a panel, a title, a
 * description, a level line, a coin price, a wobbling upgrade button and a maxed-out badge. The
 * constructor and refreshValues read level and price from the ComponentCoord, and
 * onCreateResources turns them into sprites and text. After that, each onUpdate places every piece
 * relative to mPosition, the card's centre. attachToSceneGraph and detachFromSceneGraph add and
 * remove those pieces, and refreshValues must run after onCreateResources because it uses the
 * created sprites without null checks.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.SliderEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.vehicle.components.BaseVehicleComponent;
import com.almefen.sledracing.vehicle.components.ComponentCoord;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * T is only passed through to ComponentCoord; prices are read by casting its next() result to
 * BaseVehicleComponent.
 */
public class UpgradeableItemSliderEntry<T> extends SliderEntry {
	// ===========================================================
	// Fields
	// ===========================================================
	protected float mEntryWidth = 320.0f;
	protected float mEntryHeight = 200.0f;
	protected Random mRandom = new Random();
	/**
	 * A random phase from 0 to 12 so that buttons on different cards do not rock in step.
	 */
	private float mTime = mRandom.nextFloat() * 12.0f;
	private ComponentCoord<T> mCoordObject;
	
	private Sprite mGreySprite;

	private Text mLevelTextShadow;
	private Text mUpgradePriceTextShadow;
	private Text mDescriptionTextShadow;
	private Text mLabelTextShadow;
	
	private Sprite mTextBackgroundSprite;
	private Sprite mCoinSprite;
	private Sprite mMaxedOutSprite;
	private Sprite mUpdateButtonSprite;
	
	private Text mLabelText;
	private Text mUpgradePriceText;
	private Text mLevelText;

	/**
	 * Only counted down in onUpdate while positive.
	 */
	private float mParticleTimer;
	
	protected String mTitleText;
	protected String mDescriptionString;
	private int mCurrentLevel;
	private int mMaxLevel;
	/**
	 * Holds -1 when there is no next level after the constructor or onCreateResources, but 0 after
	 * refreshValues.
	 */
	protected int mPrice;
	
	private String mLevelString; 

	private Text mDescriptionText;

	// ===========================================================
	// Constructors
	// ===========================================================

	public UpgradeableItemSliderEntry(int pEntryIndex, ComponentCoord<T> pComponentCoord) {
		super();

		this.mCoordObject = pComponentCoord;
		// A null next() means the component has no further level to buy, so the price falls back
		// to -1.
		BaseVehicleComponent lNext = (BaseVehicleComponent) pComponentCoord.next();
		mTitleText = pComponentCoord.componentName;
		mDescriptionString = pComponentCoord.componentDescription;
		mCurrentLevel = pComponentCoord.currentLevel();
		mMaxLevel = pComponentCoord.maxLevels();
		if(lNext != null) {
			mPrice = lNext.getPrice();
		} else {
			mPrice = -1;
		}
		
		// Built once here, then re-read by onCreateResources; later changes to the level rebuild
		// it only inside refreshValues.
		mLevelString = "Current Level : " + this.mCurrentLevel + "/" + this.mMaxLevel;
	}

	public ComponentCoord<T> coordObject() {
		return mCoordObject;
	}
	
	public boolean isMaxLevel() {
		// Uses >= so a current level above the maximum also counts as maxed.
		return mCurrentLevel >= mMaxLevel;
	}
	
	public int price() {
		return mPrice;
	}
	
	public String titleLabel() {
		return mTitleText;
	}

	/**
	 * Only the field changes; mLabelText keeps the title it was created with in onCreateResources.
	 */
	public void titleLabel(String pNewLabel) {
		this.mTitleText = pNewLabel;
	}
	
	public int currentLevel() {
		return mCurrentLevel;
	}
	
	public void currentLevel(int pNewCurrentLevel) {
		// The level text on screen is not rebuilt here; refreshValues re-reads the level from the
		// coord object and overwrites this value.
		mCurrentLevel = pNewCurrentLevel;
	}
	
	public int maxLevel() {
		return mMaxLevel;
	}
	
	public void maxLevel(int pNewMaxLevel) {
		mMaxLevel = pNewMaxLevel;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen) {
		// The superclass runs first so that mPosition and the base entry state are ready before
		// the sprites copy mPosition below.
		super.onCreateResources(pScreenManager, pScreen);

		// Some quick access variables
		Engine lEngine = pScreenManager.engine();
		TexturePackTextureRegionLibrary lCoreRegionLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		TexturePackTextureRegionLibrary lGameRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary("MenuTextures");

		// Grey Background
		mGreySprite = new Sprite(mPosition.x, mPosition.y, lGameRegionLibrary.get("texUpgradePanel.png"), lEngine.getVertexBufferObjectManager());
		mGreySprite.setWidth(mEntryWidth);
		mGreySprite.setHeight(mEntryHeight);
		mGreySprite.setAlpha(0.9f);

		mLabelText = new Text(0.0f, 0.0f, pScreen.screenManager().fontXLarge(), mTitleText, lEngine.getVertexBufferObjectManager());
		mLabelText.setColor(1.0f, 1.0f, 1.0f);
		
		mLabelTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontXLarge(), mTitleText, lEngine.getVertexBufferObjectManager());
		mLabelTextShadow.setColor(0.0f, 0.0f, 0.0f);
		
		// AndEngine Text reserves its character buffer from the initial string, so the long
		// placeholder leaves room before setText puts in the real level line.
		mLevelText = new Text(0.0f, 0.0f, pScreen.screenManager().fontLarge(), "Current Level : 100/100", lEngine.getVertexBufferObjectManager());
		mLevelText.setScale(0.7f);
		mLevelText.setText(this.mLevelString);
		
		mLevelTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontLarge(), "Current Level : 100/100", lEngine.getVertexBufferObjectManager());
		mLevelTextShadow.setScale(0.7f);
		mLevelTextShadow.setText(this.mLevelString);
		mLevelTextShadow.setColor(0.0f, 0.0f, 0.0f);

		mUpdateButtonSprite = new Sprite(0.0f, 0.0f, lCoreRegionLibrary.get("texUpgradeButton.png"), lEngine.getVertexBufferObjectManager());

		mDescriptionText = new Text(0.0f, 0.0f, pScreen.screenManager().fontLarge(), mDescriptionString, lEngine.getVertexBufferObjectManager());
		// Scaling about the top-left corner, unlike the level text, is why onUpdate centres this
		// text with getWidthScaled.
		mDescriptionText.setScaleCenter(0, 0);
		mDescriptionText.setScale(0.6f);
		
		mDescriptionTextShadow = new Text(0.0f, 0.0f, pScreen.screenManager().fontLarge(), mDescriptionString, lEngine.getVertexBufferObjectManager());
		mDescriptionTextShadow.setScaleCenter(0, 0);
		mDescriptionTextShadow.setScale(0.6f);
		mDescriptionTextShadow.setColor(0.0f, 0.0f, 0.0f);
		
		mCoinSprite = new Sprite(mPosition.x, mPosition.y, lCoreRegionLibrary.get(CoreTextures.TEXICONCOIN_ID), lEngine.getVertexBufferObjectManager());
		mCoinSprite.setScaleCenter(0, 0);
		mCoinSprite.setScale(0.7f);
		
		// The eight-digit placeholder reserves capacity for prices up to eight characters,
		// including a "-1".
		mUpgradePriceText = new Text(0, 0, pScreen.screenManager().fontNormal(), String.valueOf(99999999), lEngine.getVertexBufferObjectManager());
		mUpgradePriceText.setText(String.valueOf(mPrice));
		
		mUpgradePriceTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), String.valueOf(99999999), lEngine.getVertexBufferObjectManager());
		mUpgradePriceTextShadow.setText(String.valueOf(mPrice));
		mUpgradePriceTextShadow.setColor(0.0f, 0.0f, 0.0f);
		
		mMaxedOutSprite = new Sprite(mPosition.x, mPosition.y, lGameRegionLibrary.get("texMaxedOut.png"), lEngine.getVertexBufferObjectManager());
		mMaxedOutSprite.setVisible(false);
		// The badge is tilted 9 degrees; it is shown only in the maxed-out branch below.
		mMaxedOutSprite.setRotation(-9);
		
		// With a next level, the price, coin and upgrade button are shown; otherwise only the
		// maxed-out badge is, and the price is forced to -1.
		if(mCoordObject.next() != null) {
			mCoinSprite.setVisible(true);
			mUpgradePriceText.setVisible(true);
			mUpgradePriceTextShadow.setVisible(true);
			mMaxedOutSprite.setVisible(false);
			mUpdateButtonSprite.setVisible(true);
		} else {
			mPrice = -1;
			mCoinSprite.setVisible(false);
			mUpgradePriceText.setVisible(false);
			mUpgradePriceTextShadow.setVisible(false);
			mMaxedOutSprite.setVisible(true);
			mUpdateButtonSprite.setVisible(false);
		}
	}

	@Override
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected) {
		super.onUpdate(pGameTime, pScreen, pIsSelected);

		// Decreases by the elapsed game time each frame until it reaches zero or below.
		if (mParticleTimer > 0)
			mParticleTimer -= pGameTime.elapseGameTime();

		// Position the sprites and text's correctly
		if (mGreySprite != null) {
			float lX = mGreySprite.getWidth() * 0.5f;
			float lY = mGreySprite.getHeight() * 0.5f;
			// The panel is centred on mPosition: with the 320 by 200 size, its top-left corner
			// sits at (x - 160, y - 100).
			mGreySprite.setPosition(mPosition.x - lX, mPosition.y - lY);
		}

		if (mCoinSprite != null) {
			float lX = mCoinSprite.getWidth() * 0.5f;
			float lY = mCoinSprite.getHeight() * 0.5f;
			float priceTextX = mUpgradePriceText.getWidthScaled() * 0.5f;
			// Puts the coin left of the centred price text with a 16-unit gap: for a price text 40
			// wide and a coin 32 wide, x becomes mPosition.x - 20 - 16 - 16 = mPosition.x - 52,
			// and it sits 78 below centre, less half its height.
			mCoinSprite.setPosition(mPosition.x - priceTextX - lX + -16, mPosition.y - lY + 78);
		}
		
		if (mUpgradePriceText != null) {
			float lX = mUpgradePriceText.getWidthScaled() * 0.5f;
			mUpgradePriceText.setPosition(mPosition.x - lX, mPosition.y + 45);
			// Each shadow copy sits 2 units right and 2 units down from its text; this offset is
			// repeated for the label, level and description below.
			mUpgradePriceTextShadow.setPosition(mPosition.x - lX + 2, mPosition.y + 45 + 2);
		}
		
		if (mLevelText != null) {
			float lHeight = mLevelText.getHeight() * 0.5f;
			float lWidth = mLevelText.getWidth() * 0.5f;
			// The level text scales about its centre, so its unscaled half-size still centres it;
			// it sits 25 below the card centre.
			mLevelText.setPosition(mPosition.x - lWidth, mPosition.y - lHeight + 25);
			mLevelTextShadow.setPosition(mPosition.x - lWidth + 2, mPosition.y - lHeight + 25 + 2);
		}
		
		if (mMaxedOutSprite != null) {
			if(mMaxedOutSprite.isVisible()) {
				// Bottom-aligns the badge 10 units above the panel's lower edge: with a height of
				// 200, its top is at mPosition.y + 100 - height - 10.
				mMaxedOutSprite.setPosition(mPosition.x - mMaxedOutSprite.getWidth() * 0.5f, mPosition.y + mEntryHeight * 0.5f - mMaxedOutSprite.getHeight() - 10.0f);
			}
		}
		
		if (mLabelText != null) {
			float lTileHeight = mEntryHeight * 0.5f;
			float lX = mLabelText.getWidth() * 0.5f;
			float lY = mLabelText.getHeight() * 0.5f;
			// Centres the title 70 above the card centre (30 - 100), which puts it near the top of
			// the panel.
			mLabelText.setPosition(mPosition.x - lX, mPosition.y + 30 - lTileHeight - lY);
			mLabelTextShadow.setPosition(mPosition.x - lX + 2, mPosition.y + 30 - lTileHeight - lY + 2);
		}
		
		if (mDescriptionText != null) {
			float lHeight = mEntryHeight * 0.5f;
			float lWidth = mDescriptionText.getWidthScaled() * 0.5f;
			float lY = mDescriptionText.getHeight() * 0.5f;
			// The horizontal centring uses the scaled width, while the vertical offset uses half
			// the unscaled height.
			mDescriptionText.setPosition(mPosition.x - lWidth, mPosition.y + 75 - lHeight - lY);
			mDescriptionTextShadow.setPosition(
					mPosition.x - lWidth + 2, 
					mPosition.y + 75 - lHeight - lY + 2);
		}

		if (mTextBackgroundSprite != null) {
			float lX = mTextBackgroundSprite.getWidth() * 0.5f;
			float lY = mTextBackgroundSprite.getHeight() * 0.5f;
			mTextBackgroundSprite.setPosition(mPosition.x - lX, mPosition.y - (lY - 150.0f));
		}
		
		if (mUpdateButtonSprite != null) {
			if(mUpdateButtonSprite.isVisible()) {
				float lHalfWidthSize = mEntryWidth * 0.5f;
				float lHalfHeightSize = mEntryHeight * 0.5f;
				
				mTime += 0.001f * pGameTime.elapseGameTime();
				// cos of a value wrapping in [-2.5, 2.5) times 0.35 gives a swing from about -0.28
				// to 0.35 radians. For example, mTime = 2.5 gives cos(0) * 0.35 = 0.35 rad, or
				// about 20 degrees.
				float lRot = (float) Math.cos((mTime % 5.0f) - 2.5f) * 0.35f;
				
				// Anchors the button 90 right of and 30 below the card centre (half width 160 -
				// 70, half height 100 - 70).
				mUpdateButtonSprite.setPosition(mPosition.x + lHalfWidthSize - 70.0f, mPosition.y + (lHalfHeightSize - 70.0f));
				mUpdateButtonSprite.setRotation((float) Math.toDegrees(lRot));
			}
		}
	}

	@Override
	public void attachToSceneGraph(Scene pScene) {
		// Children are attached in drawing order, back to front, so each shadow goes in before its
		// text and renders behind it; the hasParent checks let repeated calls skip pieces that are
		// already attached.
		if (mActive) {
			if (mTextBackgroundSprite != null && !mTextBackgroundSprite.hasParent())
				pScene.attachChild(mTextBackgroundSprite);

			if (mGreySprite != null && !mGreySprite.hasParent())
				pScene.attachChild(mGreySprite);

			if (mLabelTextShadow != null && !mLabelTextShadow.hasParent())
				pScene.attachChild(mLabelTextShadow);

			if (mLabelText != null && !mLabelText.hasParent())
				pScene.attachChild(mLabelText);
			
			if (mCoinSprite != null && !mCoinSprite.hasParent())
				pScene.attachChild(mCoinSprite);
			
			if (mUpgradePriceTextShadow != null && !mUpgradePriceTextShadow.hasParent())
				pScene.attachChild(mUpgradePriceTextShadow);
			
			if (mUpgradePriceText != null && !mUpgradePriceText.hasParent())
				pScene.attachChild(mUpgradePriceText);
			
			if (mDescriptionTextShadow != null && !mDescriptionTextShadow.hasParent())
				pScene.attachChild(mDescriptionTextShadow);
			
			if (mDescriptionText != null && !mDescriptionText.hasParent())
				pScene.attachChild(mDescriptionText);
			
			if (mLevelTextShadow != null && !mLevelTextShadow.hasParent())
				pScene.attachChild(mLevelTextShadow);
			
			if (mLevelText != null && !mLevelText.hasParent())
				pScene.attachChild(mLevelText);
			
			if (mMaxedOutSprite != null && !mMaxedOutSprite.hasParent())
				pScene.attachChild(mMaxedOutSprite);
			
			if (mUpdateButtonSprite != null && !mUpdateButtonSprite.hasParent())
				pScene.attachChild(mUpdateButtonSprite);
		}
	}

	@Override
	public void detachFromSceneGraph() {
		if (mTextBackgroundSprite != null && mTextBackgroundSprite.hasParent()) {
			// The touch area is unregistered while the parent is still reachable, because
			// getParent no longer returns the scene after detachSelf.
			if (mTextBackgroundSprite.getParent() instanceof Scene)
				((Scene) mTextBackgroundSprite.getParent()).unregisterTouchArea(mTextBackgroundSprite);

			mTextBackgroundSprite.detachSelf();
		}

		if (mLabelTextShadow != null && mLabelTextShadow.hasParent()) {
			mLabelTextShadow.detachSelf();
		}

		if (mLabelText != null && mLabelText.hasParent()) {
			mLabelText.detachSelf();
		}

		if (mGreySprite != null && mGreySprite.hasParent()) {
			mGreySprite.detachSelf();
		}
		
		if (mDescriptionText != null && mDescriptionText.hasParent()) {
			mDescriptionText.detachSelf();
		}
		
		if (mDescriptionTextShadow != null && mDescriptionTextShadow.hasParent()) {
			mDescriptionTextShadow.detachSelf();
		}
		
		if (mCoinSprite != null && mCoinSprite.hasParent()) {
			if (mCoinSprite.getParent() instanceof Scene)
				((Scene) mCoinSprite.getParent()).unregisterTouchArea(mCoinSprite);
			mCoinSprite.detachSelf();
		}
		
		if (mUpgradePriceText != null && mUpgradePriceText.hasParent()) {
			mUpgradePriceText.detachSelf();
		}
		
		if (mUpgradePriceTextShadow != null && mUpgradePriceTextShadow.hasParent()) {
			mUpgradePriceTextShadow.detachSelf();
		}
		
		if (mLevelText != null && mLevelText.hasParent()) {
			mLevelText.detachSelf();
		}
		
		if (mLevelTextShadow != null && mLevelTextShadow.hasParent()) {
			mLevelTextShadow.detachSelf();
		}
		
		if (mLevelTextShadow != null && mLevelTextShadow.hasParent()) {
			mLevelTextShadow.detachSelf();
		}
		
		if (mMaxedOutSprite != null && mMaxedOutSprite.hasParent()) {
			mMaxedOutSprite.detachSelf();
		}
		
		if (mUpdateButtonSprite != null && mUpdateButtonSprite.hasParent()) {
			mUpdateButtonSprite.detachSelf();
		}
	}

	@Override
	public void enableEntry() {
		// Registers the background as a touch area only while the entry is active and attached to
		// a Scene, and skips it if already registered so no duplicate is added.
		if (mActive && mTextBackgroundSprite != null && mTextBackgroundSprite.hasParent() && mTextBackgroundSprite.getParent() instanceof Scene) {
			if (!((Scene) mTextBackgroundSprite.getParent()).getTouchAreas().contains(mTextBackgroundSprite))
				((Scene) mTextBackgroundSprite.getParent()).registerTouchArea(mTextBackgroundSprite);
		}
	}

	@Override
	public void disableEntry() {
		// Unlike enableEntry, this ignores mActive, so a disabled entry stops taking touches
		// whatever its state.
		if (mTextBackgroundSprite != null && mTextBackgroundSprite.hasParent() && mTextBackgroundSprite.getParent() instanceof Scene) {
			((Scene) mTextBackgroundSprite.getParent()).unregisterTouchArea(mTextBackgroundSprite);
		}
	}

	/**
	 * Re-reads level and price from the coord object, for example after a purchase, and updates
	 * both visibility and text; it does nothing when the coord object is null.
	 */
	public void refreshValues() {
		if (this.mCoordObject != null) {
			BaseVehicleComponent lNext = (BaseVehicleComponent) mCoordObject.next();
			this.mCurrentLevel = mCoordObject.currentLevel();
			mMaxLevel = mCoordObject.maxLevels();

			if(lNext != null) {
				mPrice = lNext.getPrice();
				mCoinSprite.setVisible(true);
				mUpgradePriceText.setVisible(true);
				mUpgradePriceTextShadow.setVisible(true);
				mMaxedOutSprite.setVisible(false);
				mUpdateButtonSprite.setVisible(true);
			} else {
				mPrice = 0;
				mCoinSprite.setVisible(false);
				mUpgradePriceText.setVisible(false);
				mUpgradePriceTextShadow.setVisible(false);
				mMaxedOutSprite.setVisible(true);
				mUpdateButtonSprite.setVisible(false);
			}
			
			// The text was sized from the "100/100" placeholder, so levels with more digits than
			// that would not fit.
			mLevelString = "Current Level : " + mCurrentLevel + "/" + mMaxLevel;
			mLevelText.setText(mLevelString);
			mLevelTextShadow.setText(mLevelString);
			mUpgradePriceText.setText(String.valueOf(mPrice));
			mUpgradePriceTextShadow.setText(String.valueOf(mPrice));
		}
	}
}

/*
 * Shows one purchasable item as a tile in a menu slider: a thumbnail, the item name and, while the
 * item is locked, a coin, a padlock and the unlock price, each text drawn over a black copy offset
 * by 2 pixels as a shadow. The constructor copies the item's price, name, thumbnail and unlock
 * state from its definition asset. onCreateResources builds every sprite and text and must run
 * before onUpdate, refreshEntry or attachToSceneGraph, which use them. Each frame onUpdate lays
 * the parts out around tilePositionX() and the entry's y. attachToSceneGraph adds the parts to a
 * scene and then calls refreshEntry to hide the lock parts of unlocked items; detachFromSceneGraph
 * removes them.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.SliderEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.data.ItemDefinitionAsset;
import com.almefen.sledracing.profile.PlayerProfile;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class LockableSliderEntry extends SliderEntry implements ILockableMenuEntry {
	protected String mText;
	protected int mPrice;
	protected String mImageName;
	protected String mTexturePackName;

	/**
	 * Index of this entry in its menu, fixed at construction and returned by itemIndex().
	 */
	protected final int mItemIndex;
	protected Text mLabelText;
	protected Text mLabelTextShadow;
	protected Random mRandom;
	protected Sprite mImageSprite;
	protected Sprite mCoinSprite;
	protected Sprite mPadlockSprite;
	protected Text mUnlockLabelText;
	protected Text mUnlockLabelTextShadow;
	protected Text mUnlockPriceText;
	protected Text mUnlockPriceTextShadow;
	/**
	 * Tile size in pixels; onUpdate uses half the width (160) to find the tile's left edge from
	 * its center x.
	 */
	protected float mEntryWidth = 320;
	protected float mEntryHeight = 200;
	protected float mPulseTime;
	protected boolean mShowLabel;
	/**
	 * Cached unlock state, set from the item's profile in the constructor and in refreshEntry, or
	 * through the setter; isUnlocked() reads the profile directly instead.
	 */
	protected boolean mUnlocked;

	protected PlayerProfile mPlayerProfile;
	protected float mTilePositionOffsetX;
	protected ItemDefinitionAsset mItemDefinitionAsset;

	/**
	 * Horizontal center that every position in onUpdate is measured from: the entry's x plus
	 * mTilePositionOffsetX, which nothing in this class assigns, so it stays 0 unless a subclass
	 * sets it.
	 */
	public float tilePositionX() {
		return mPosition.x + mTilePositionOffsetX;
	}

	public boolean unlocked() {
		return mUnlocked;
	}

	public void unlocked(boolean pNewValue) {
		mUnlocked = pNewValue;
	}

	public int price() {
		return mPrice;
	}

	public String label() {
		return mText;
	}

	public void label(String pNewLabel) {
		mText = pNewLabel;
	}

	/**
	 * The asset and its profile must be non-null, since price, name, thumbnail names and unlock
	 * state are read from them at once.
	 */
	public LockableSliderEntry(int pMenuEntryIndex,
			ItemDefinitionAsset pItemDefinitionAsset) {
		super();
		mItemIndex = pMenuEntryIndex;

		mItemDefinitionAsset = pItemDefinitionAsset;
		mPrice = mItemDefinitionAsset.price;
		mText = mItemDefinitionAsset.name;
		mImageName = mItemDefinitionAsset.menuThumbSpriteName;
		mTexturePackName = mItemDefinitionAsset.menuThumbTexturePackName;
		mUnlocked = mItemDefinitionAsset.getProfile().unlocked;

		mRandom = new Random();

		mShowLabel = true;
	}

	@Override
	public void onCreateResources(ScreenManager pScreenManager,
			Screen pScreen) {
		super.onCreateResources(pScreenManager, pScreen);

		final TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager
				.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		final TexturePackTextureRegionLibrary lGameMenuTextures = TextureManager
				.textureManager().gameTextureManager.getTextureLibrary(mTexturePackName);

		Engine lEngine = pScreenManager.engine();

		// Throws ClassCastException unless the context is a RuseActivity whose profile is a
		// PlayerProfile; onUpdate reads coins from this field, so it is null until this method has
		// run.
		mPlayerProfile = (PlayerProfile) ((RuseActivity) pScreenManager.context())
				.playerProfile();

		// The thumbnail comes from the item's own texture pack, while the coin and padlock come
		// from the core pack.
		mImageSprite = new Sprite(0, 0, lGameMenuTextures.get(mImageName),
				lEngine.getVertexBufferObjectManager());
		// With the scale center at the top-left corner, scaling keeps that corner fixed; onUpdate
		// centers each part using its scaled size, so the layout stays right at any scale.
		mImageSprite.setScaleCenter(0, 0);

		mLabelText = new Text(0, 0, pScreenManager.fontLarge(), mText,
				lEngine.getVertexBufferObjectManager());
		mLabelText.setScaleCenter(0, 0);
		
		mLabelTextShadow = new Text(0, 0, pScreenManager.fontLarge(),
				mText, lEngine.getVertexBufferObjectManager());
		mLabelTextShadow.setScaleCenter(0, 0);
		mLabelTextShadow.setColor(0, 0, 0);
		
		// Coin texture from the core texture pack
		mCoinSprite = new Sprite(mPosition.x, mPosition.y,
				lCoreMenuTextures.get(CoreTextures.TEXICONCOIN_ID),
				lEngine.getVertexBufferObjectManager());
		mCoinSprite.setScaleCenter(0, 0);
		// At 0.6 scale the coin's scaled size is 60% of its texture, and onUpdate's centering uses
		// that smaller size.
		mCoinSprite.setScale(0.6f);

		// Padlock texture from the core texture pack
		mPadlockSprite = new Sprite(mPosition.x, mPosition.y,
				lCoreMenuTextures.get(CoreTextures.TEXPADLOCK_ID),
				lEngine.getVertexBufferObjectManager());
		mPadlockSprite.setScaleCenter(0, 0);

		mUnlockLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Unlock Price:",
				lEngine.getVertexBufferObjectManager());
		mUnlockLabelTextShadow.setColor(0, 0, 0);
		// The unlock texts scale around their own middle, unlike the other parts, which scale from
		// their top-left corner.
		mUnlockLabelTextShadow.setScaleCenter(mUnlockLabelTextShadow.getWidth() / 2, mUnlockLabelTextShadow.getHeight() / 2);
		
		mUnlockLabelText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Unlock Price:",
				lEngine.getVertexBufferObjectManager());
		mUnlockLabelText.setScaleCenter(mUnlockLabelText.getWidth() / 2, mUnlockLabelText.getHeight() / 2);
		
		mUnlockPriceTextShadow = new Text(0, 0, pScreen.screenManager().fontLarge(), String.valueOf(mPrice),
				lEngine.getVertexBufferObjectManager());
		mUnlockPriceTextShadow.setColor(0, 0, 0);
		mUnlockPriceTextShadow.setScaleCenter(mUnlockPriceTextShadow.getWidth() / 2, mUnlockPriceTextShadow.getHeight() / 2);

		mUnlockPriceText = new Text(0, 0, pScreen.screenManager().fontLarge(), String.valueOf(mPrice),
				lEngine.getVertexBufferObjectManager());
		mUnlockPriceText.setScaleCenter(mUnlockPriceText.getWidth() / 2, mUnlockPriceText.getHeight() / 2);
	}

	@Override
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen,
			boolean pIsSelected) {
		super.onUpdate(pGameTime, pScreen, pIsSelected);

		float lHalfWidth;
		float lHalfHeight;

		// Null checks let onUpdate run before onCreateResources has built the parts, although the
		// coins check further down still needs mPlayerProfile.
		if (mCoinSprite != null) {
			lHalfWidth = mCoinSprite.getWidthScaled() * 0.5f;
			lHalfHeight = mCoinSprite.getHeightScaled() * 0.5f;

			// Centers the coin 32 pixels right of the tile's left edge and 83 below the entry's y;
			// with tilePositionX() at 400 the left edge is 400 - 160 = 240, so the coin's center
			// lands at x 272.
			mCoinSprite.setPosition(tilePositionX() + 32 - lHalfWidth
					- mEntryWidth * 0.5f, mPosition.y - lHalfHeight + 83);
		}

		if (mPadlockSprite != null) {
			lHalfWidth = mPadlockSprite.getWidthScaled() * 0.5f;
			lHalfHeight = mPadlockSprite.getHeightScaled() * 0.5f;

			mPadlockSprite.setPosition(tilePositionX() - lHalfWidth,
					mPosition.y - lHalfHeight - 30);
		}

		if (mUnlockLabelText != null) {
			// The vertical offset here comes from the price text's height, not the label's own, so
			// both unlock texts shift together when that height changes.
			lHalfHeight = mUnlockPriceText.getHeightScaled() * 0.5f;

			mUnlockLabelText.setPosition(tilePositionX() + 10 - mEntryWidth * 0.5f, mPosition.y - lHalfHeight * 1.25f + 57);
			// Each shadow sits 2 pixels right and 2 pixels down from its text.
			mUnlockLabelTextShadow.setPosition(2 + tilePositionX() + 10 - mEntryWidth * 0.5f, 2 + mPosition.y - lHalfHeight * 1.25f + 57);
		}
		
		if (mUnlockPriceText != null) {
			lHalfHeight = mUnlockPriceText.getHeightScaled() * 0.5f;

			mUnlockPriceText.setPosition(tilePositionX() + 64 - mEntryWidth * 0.5f, mPosition.y - lHalfHeight * 1.25f + 87);
			mUnlockPriceTextShadow.setPosition(2 + tilePositionX() + 64 - mEntryWidth * 0.5f, 2 + mPosition.y - lHalfHeight * 1.25f + 87);
		}
		
		if (mLabelText != null) {
			lHalfWidth = mLabelText.getWidthScaled() * 0.5f;
			lHalfHeight = mLabelText.getHeightScaled() * 0.5f;

			// Centers the name horizontally on the tile and 120 pixels above the entry's y.
			mLabelText.setPosition(tilePositionX() - lHalfWidth, mPosition.y
					- lHalfHeight - 120);
			mLabelTextShadow.setPosition(tilePositionX() - lHalfWidth + 2, mPosition.y
					- lHalfHeight + 2 - 120);
		}
		
		if (mImageSprite != null) {
			lHalfWidth = mImageSprite.getWidthScaled() * 0.5f;
			lHalfHeight = mImageSprite.getHeightScaled() * 0.5f;

			// The thumbnail is centered on the tile, 7 pixels below the entry's y.
			mImageSprite.setPosition(tilePositionX() - lHalfWidth, mPosition.y
					- lHalfHeight + 7);
		}
		
		if (this.price() <= mPlayerProfile.coins()) {
		}

		// Adds each frame's elapsed game time to a running total.
		mPulseTime += pGameTime.elapseGameTime();
	}

	/**
	 * Reloads the cached fields from the asset, but the drawn texts keep the strings they were
	 * created with and the texture pack name is not reloaded. Calls setVisible on the unlock texts
	 * without null checks, so onCreateResources must have run first.
	 */
	@Override
	public void refreshEntry() {
		mPrice = mItemDefinitionAsset.price;
		mText = mItemDefinitionAsset.name;
		mImageName = mItemDefinitionAsset.menuThumbSpriteName;
		mUnlocked = mItemDefinitionAsset.getProfile().unlocked;

		if (mUnlocked) {
			// For an unlocked item the coin and padlock are removed from the scene and their touch
			// areas unregistered, while the price texts are only hidden; the order matches
			// detachFromSceneGraph.
			if (mCoinSprite != null && mCoinSprite.hasParent()) {
				if (mCoinSprite.getParent() instanceof Scene) {
					((Scene) mCoinSprite.getParent())
							.unregisterTouchArea(mCoinSprite);
				}

				mCoinSprite.detachSelf();
			}

			if (mPadlockSprite != null && mPadlockSprite.hasParent()) {
				if (mPadlockSprite.getParent() instanceof Scene) {
					((Scene) mPadlockSprite.getParent())
							.unregisterTouchArea(mPadlockSprite);
				}

				mPadlockSprite.detachSelf();
			}

			mUnlockPriceTextShadow.setVisible(false);
			mUnlockPriceText.setVisible(false);
			mUnlockLabelTextShadow.setVisible(false);
			mUnlockLabelText.setVisible(false);
		} else {
			mUnlockPriceTextShadow.setVisible(true);
			mUnlockPriceText.setVisible(true);
			mUnlockLabelTextShadow.setVisible(true);
			mUnlockLabelText.setVisible(true);
		}
	}

	@Override
	public void attachToSceneGraph(Scene pScene) {
		// Nothing is attached while the entry is inactive, and refreshEntry is not called in that
		// case either.
		if (mActive) {
			if (mShowLabel) {
				// Each part is attached only if it has no parent, so calling this again does not
				// attach anything twice. Shadows go in before their texts so the text draws on
				// top.
				if (mLabelTextShadow != null && !mLabelTextShadow.hasParent()) {
					pScene.attachChild(mLabelTextShadow);
				}

				if (mLabelText != null && !mLabelText.hasParent()) {
					pScene.attachChild(mLabelText);
				}
			}

			if (mImageSprite != null && !mImageSprite.hasParent()) {
				pScene.attachChild(mImageSprite);
			}

			if (mCoinSprite != null && !mCoinSprite.hasParent()) {
				pScene.attachChild(mCoinSprite);
			}

			if (mPadlockSprite != null && !mPadlockSprite.hasParent()) {
				pScene.attachChild(mPadlockSprite);
			}

			if (mUnlockPriceTextShadow != null && !mUnlockPriceTextShadow.hasParent()) {
				pScene.attachChild(mUnlockPriceTextShadow);
			}
			
			if (mUnlockPriceText != null && !mUnlockPriceText.hasParent()) {
				pScene.attachChild(mUnlockPriceText);
			}
			
			if (mUnlockLabelTextShadow != null && !mUnlockLabelTextShadow.hasParent()) {
				pScene.attachChild(mUnlockLabelTextShadow);
			}
			
			if (mUnlockLabelText != null && !mUnlockLabelText.hasParent()) {
				pScene.attachChild(mUnlockLabelText);
			}
			
			// Runs after attaching so that an unlocked item immediately loses the coin and padlock
			// just added and hides its price texts.
			refreshEntry();
		}
	}

	@Override
	public void enableEntry() {
		if (!mActive) {
		}
	}

	@Override
	public void disableEntry() {
	}

	@Override
	public boolean isUnlocked() {
		// Reads the live profile, so this can differ from unlocked() until refreshEntry or the
		// setter updates the cached field.
		return mItemDefinitionAsset.getProfile().unlocked;
	}

	@Override
	public int itemIndex() {
		return mItemIndex;
	}

	/**
	 * Safe to call whether or not each part is attached: each part is checked for a parent before
	 * it is removed.
	 */
	@Override
	public void detachFromSceneGraph() {
		if (mLabelTextShadow != null && mLabelTextShadow.hasParent()) {
			mLabelTextShadow.detachSelf();
		}

		if (mLabelText != null && mLabelText.hasParent()) {
			mLabelText.detachSelf();
		}

		if (mImageSprite != null && mImageSprite.hasParent()) {
			mImageSprite.detachSelf();
		}

		if (mCoinSprite != null && mCoinSprite.hasParent()) {
			// Touch areas are unregistered only when the parent is a Scene, because that is where
			// they are kept; any other parent is simply detached from.
			if (mCoinSprite.getParent() instanceof Scene
					&& mCoinSprite != null && mCoinSprite.getParent() != null) {
				((Scene) mCoinSprite.getParent())
						.unregisterTouchArea(mCoinSprite);
			}

			mCoinSprite.detachSelf();
		}

		if (mPadlockSprite != null && mPadlockSprite.hasParent()) {
			if (mPadlockSprite.getParent() instanceof Scene
					&& mPadlockSprite != null
					&& mPadlockSprite.getParent() != null) {
				((Scene) mPadlockSprite.getParent())
						.unregisterTouchArea(mPadlockSprite);
			}

			mPadlockSprite.detachSelf();
		}

		if (mUnlockPriceTextShadow != null && mUnlockPriceTextShadow.hasParent()) {
			mUnlockPriceTextShadow.detachSelf();
		}

		if (mUnlockPriceText != null && mUnlockPriceText.hasParent()) {
			mUnlockPriceText.detachSelf();
		}
		
		if (mUnlockLabelText != null && mUnlockLabelText.hasParent()) {
			mUnlockLabelText.detachSelf();
		}
		
		if (mUnlockLabelTextShadow != null && mUnlockLabelTextShadow.hasParent()) {
			mUnlockLabelTextShadow.detachSelf();
		}
	}

	@Override
	public ItemDefinitionAsset itemDefinitionAsset() {
		return mItemDefinitionAsset;
	}
}

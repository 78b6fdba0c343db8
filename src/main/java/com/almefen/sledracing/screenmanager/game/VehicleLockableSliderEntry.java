/*
 * Builds and lays out extra vehicle details on a lockable slider entry: an upgrades icon, an
 * "Upgrades:" label with a current/total count, and a "Checkpoint Bonus:" label with its
 * multiplier. Each text is drawn twice, with a black copy offset by two pixels as a shadow. The
 * constructor reads the counts from the VehicleDefinition and onCreateResources builds the
 * sprites. On each onUpdate call the sprites are repositioned relative to mPosition, and the count
 * text is rewritten when the definition's value changes. attachToSceneGraph and
 * detachFromSceneGraph add or remove the sprites; onCreateResources must run before refreshEntry
 * or attachToSceneGraph, because refreshEntry uses the upgrade objects without null checks.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.data.ItemDefinitionAsset;
import com.almefen.sledracing.vehicle.VehicleDefinition;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Adds vehicle data on top of LockableSliderEntry and reads the base class's mPosition,
 * mEntryWidth and unlock price texts for layout.
 */
public class VehicleLockableSliderEntry extends LockableSliderEntry {
	// --------------------------------------------------------------------------------
	// Constants:
	// --------------------------------------------------------------------------------
	private static final String TAG = "VehicleLockableSliderEntry";
	// --------------------------------------------------------------------------------
	// Properties:
	// --------------------------------------------------------------------------------
	protected VehicleDefinition mVehicleDefinition;

	/**
	 * Copied from the definition at construction; the displayed total reads
	 * mVehicleDefinition.mTotalNumberUpgrades, so changing this field does not alter what is
	 * shown.
	 */
	protected int mTotalUpgrades;
	/**
	 * Last upgrade count written into the value text; onUpdate compares it with the definition's
	 * current count and rebuilds the strings only when they differ.
	 */
	protected int mCurrentUpdates;
	protected float mCheckPointBonusMul;
	// --------------------------------------------------------------------------------
	// Game Objects:
	// --------------------------------------------------------------------------------
	protected Sprite mUpgradesIcon;
	/**
	 * Each label and value has a black shadow twin, which onUpdate places two pixels right and
	 * down of it.
	 */
	protected Text mUpgradesLabelText;
	protected Text mUpgradesLabelTextShadow;
	protected Text mUpgradesValueText;
	protected Text mUpgradesValueTextShadow;

	protected Text mCheckPointLabelText;
	protected Text mCheckPointLabelTextShadow;
	protected Text mCheckPointValueText;
	protected Text mCheckPointValueTextShadow;
	// ================================================================================
	// Methods:
	// ================================================================================
	public VehicleLockableSliderEntry(int pMenuEntryIndex, ItemDefinitionAsset pDefinition) {
		super(pMenuEntryIndex, pDefinition);
		// Make sure the definition asset is a vehicle definition.
		if (pDefinition instanceof VehicleDefinition) {
			this.mVehicleDefinition = (VehicleDefinition) pDefinition;
		}
		else {
			// A null definition also lands here, since instanceof is false for null; every later
			// method dereferences mVehicleDefinition, so failing now avoids a later
			// NullPointerException.
			throw new RuntimeException("There was an error while loading the vehicle definition file.");
		}

		// Initialize default values.
		mTotalUpgrades = mVehicleDefinition.mTotalNumberUpgrades;
		mCurrentUpdates = mVehicleDefinition.mCurrentNumberUpdates;
		mCheckPointBonusMul = mVehicleDefinition.checkPointBonus;
	}

	@Override
	public void onCreateResources(final ScreenManager pScreenManager, final Screen pScreen) {
		super.onCreateResources(pScreenManager, pScreen);

		// Load in the core menu textures.
		final TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager
				.getTextureLibrary("CoreTextures");
		// The engine supplies the vertex buffer object manager that every sprite and text below is
		// built with.
		final Engine lEngine = pScreenManager.engine();

		// Create the components.
		// Create the upgrades icon.
		mUpgradesIcon = new Sprite(mPosition.x, mPosition.y, lCoreMenuTextures.get(CoreTextures.TEXUPGRADEICON_ID),
				lEngine.getVertexBufferObjectManager());
		// Scaling about the corner at (0, 0) keeps the icon's position fixed; onUpdate then
		// offsets it using getWidthScaled and getHeightScaled, which include this 0.6 scale.
		mUpgradesIcon.setScaleCenter(0, 0);
		mUpgradesIcon.setScale(0.6f);

		// Create the upgrades label text.
		mUpgradesLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Upgrades:",
				lEngine.getVertexBufferObjectManager());
		// Only the shadow copy is coloured black; the front copy keeps the font's colour.
		mUpgradesLabelTextShadow.setColor(0, 0, 0);
		mUpgradesLabelTextShadow.setScaleCenter(mUnlockPriceTextShadow.getWidth() / 2f,
				mUnlockPriceTextShadow.getHeight() / 2f);

		mUpgradesLabelText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Upgrades:",
				lEngine.getVertexBufferObjectManager());
		mUpgradesLabelText.setScaleCenter(mUnlockPriceTextShadow.getWidth() / 2f,
				mUnlockPriceTextShadow.getHeight() / 2f);

		// Create the upgrades value text.
		mUpgradesValueTextShadow = new Text(0, 0, pScreen.screenManager().fontLarge(), "00 / 42",
				lEngine.getVertexBufferObjectManager());
		mUpgradesValueTextShadow.setColor(0, 0, 0);
		mUpgradesValueTextShadow.setScaleCenter(mUnlockPriceTextShadow.getWidth() / 2f,
				mUnlockPriceTextShadow.getHeight() / 2f);

		// AndEngine's Text sizes its buffer from the initial string, so these seven characters cap
		// the count text onUpdate may write later, e.g. "12/40" fits.
		mUpgradesValueText = new Text(0, 0, pScreen.screenManager().fontLarge(), "00 / 42",
				lEngine.getVertexBufferObjectManager());
		mUpgradesValueText.setScaleCenter(mUpgradesValueText.getWidth() / 2f, mUpgradesValueText.getHeight() / 2f);

		// Create the vehicle checkpoint bonus label text.
		mCheckPointLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Checkpoint Bonus:",
				lEngine.getVertexBufferObjectManager());
		mCheckPointLabelTextShadow.setColor(0, 0, 0);
		mCheckPointLabelTextShadow.setScaleCenter(mCheckPointLabelTextShadow.getWidth() / 2f,
				mCheckPointLabelTextShadow.getHeight() / 2f);

		mCheckPointLabelText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Checkpoint Bonus:",
				lEngine.getVertexBufferObjectManager());
		mCheckPointLabelText.setScaleCenter(mCheckPointLabelTextShadow.getWidth() / 2f,
				mCheckPointLabelTextShadow.getHeight() / 2f);

		// Create the vehicle checkpoint bonus text.
		mCheckPointValueTextShadow = new Text(0, 0, pScreen.screenManager().fontLarge(), "x" + mVehicleDefinition.checkPointBonus,
				lEngine.getVertexBufferObjectManager());
		mCheckPointValueTextShadow.setColor(0, 0, 0);
		mCheckPointValueTextShadow.setScaleCenter(mCheckPointValueTextShadow.getWidth() / 2f,
				mCheckPointValueTextShadow.getHeight() / 2f);

		mCheckPointValueText = new Text(0, 0, pScreen.screenManager().fontLarge(), "x" + mVehicleDefinition.checkPointBonus,
				lEngine.getVertexBufferObjectManager());
		// After this, mCurrentUpdates is reset to -1, so the first onUpdate finds it differs from
		// any non-negative count in the definition and writes the real "current/total" text over
		// the initial string.
		mCheckPointValueText.setScaleCenter(mCheckPointValueText.getWidth() / 2f, mCheckPointValueText.getHeight() / 2f);

		// Set default value for the upgrades.
		mCurrentUpdates = -1;
	}

	/**
	 * Positions each component relative to mPosition, shifting left by half mEntryWidth so offsets
	 * count from the entry's left side; each block is skipped until onCreateResources has built
	 * its objects.
	 */
	@Override
	public void onUpdate(final GameTime pGameTime, final MenuScreen pScreen, final boolean pIsSelected) {
		super.onUpdate(pGameTime, pScreen, pIsSelected);

		if (mUpgradesIcon != null) {
			final float lHalfWidth = 0.5f * mUpgradesIcon.getWidthScaled();
			final float lHalfHeight = 0.5f * mUpgradesIcon.getHeightScaled();
			// Example: mPosition (400, 200), mEntryWidth 300 and a 40x40 scaled icon give x = 400
			// + 32 - 20 - 150 = 262 and y = 200 - 20 + 83 = 263.
			mUpgradesIcon.setPosition(mPosition.x + 32 - lHalfWidth - 0.5f * mEntryWidth, mPosition.y - lHalfHeight + 83);

		}

		// Only the front text is checked; its shadow is used unchecked because onCreateResources
		// creates both together.
		if (mUpgradesValueText != null) {
			// If the current number of updates has changed, update the value text.
			if (mCurrentUpdates != mVehicleDefinition.mCurrentNumberUpdates) {
				// Set the new value.
				mCurrentUpdates = mVehicleDefinition.mCurrentNumberUpdates;

				// Reload the text.
				mUpgradesValueText.setText(mCurrentUpdates + "/" + mVehicleDefinition.mTotalNumberUpgrades);
				// Both strings use no spaces, e.g. 3 of 10 upgrades gives "3/10".
				mUpgradesValueTextShadow.setText(mCurrentUpdates + "/" + mVehicleDefinition.mTotalNumberUpgrades);

			}

			// The vertical offset uses the base class's unlock price text height, not this text's
			// own, so these rows shift with that text's scale.
			final float lHalfHeight = 0.5f * mUnlockPriceText.getHeightScaled();
			mUpgradesValueText.setPosition(mPosition.x + 64 - 0.5f * mEntryWidth, mPosition.y - 1.25f * lHalfHeight + 86);
			// The shadow adds 2 to both coordinates of the front text.
			mUpgradesValueTextShadow.setPosition(2 + mPosition.x + 64 - 0.5f * mEntryWidth, 2 + mPosition.y - 1.25f
					* lHalfHeight + 86);
		}

		if (mUpgradesLabelText != null) {
			final float lHalfHeight = 0.5f * mUnlockPriceText.getHeightScaled();
			mUpgradesLabelText.setPosition(mPosition.x + 10 - 0.5f * mEntryWidth, mPosition.y - 1.25f * lHalfHeight + 56);
			mUpgradesLabelTextShadow.setPosition(2 + mPosition.x + 10 - 0.5f * mEntryWidth, 2 + mPosition.y - 1.25f
					* lHalfHeight + 56);
		}

		if (mCheckPointValueText != null) {
			final float lHalfHeight = 0.5f * mCheckPointValueText.getHeightScaled();
			// Example: mPosition (400, 200), mEntryWidth 300 and a scaled height of 40 give x =
			// 400 + 225 - 150 = 475 and y = 200 - 1.25 * 20 + 86 = 261.
			mCheckPointValueText.setPosition(mPosition.x + 225 - 0.5f * mEntryWidth, mPosition.y - 1.25f * lHalfHeight + 86);
			mCheckPointValueTextShadow.setPosition(2 + mPosition.x + 225 - 0.5f * mEntryWidth, 2 + mPosition.y - 1.25f
					* lHalfHeight + 86);
		}

		if (mCheckPointLabelText != null) {
			final float lHalfHeight = 0.5f * mCheckPointLabelText.getHeightScaled();
			mCheckPointLabelText.setPosition(mPosition.x + 150 - 0.5f * mEntryWidth, mPosition.y - 1.25f * lHalfHeight + 49);
			mCheckPointLabelTextShadow.setPosition(2 + mPosition.x + 150 - 0.5f * mEntryWidth, 2 + mPosition.y - 1.25f
					* lHalfHeight + 49);
		}
	}

	@Override
	public void refreshEntry() {
		super.refreshEntry();

		// Make sure the proper components are visible.
		if (isUnlocked()) {
			// Only the upgrade objects follow the lock state; the checkpoint texts keep whatever
			// visibility they have.
			mUpgradesIcon.setVisible(true);
			mUpgradesLabelTextShadow.setVisible(true);
			mUpgradesLabelText.setVisible(true);
			mUpgradesValueTextShadow.setVisible(true);
			mUpgradesValueText.setVisible(true);
		}
		else {
			mUpgradesIcon.setVisible(false);
			mUpgradesLabelTextShadow.setVisible(false);
			mUpgradesLabelText.setVisible(false);
			mUpgradesValueTextShadow.setVisible(false);
			mUpgradesValueText.setVisible(false);
		}
	}

	/**
	 * refreshEntry runs last, so newly attached upgrade objects at once take the visibility that
	 * matches the lock state.
	 */
	@Override
	public void attachToSceneGraph(final Scene pScene) {
		// Each object is attached only if built and not already parented, so repeated calls do not
		// attach twice; shadows go in before their front text so, in AndEngine's default child
		// order, they draw underneath.
		super.attachToSceneGraph(pScene);

		// Add the components to the scene.
		if ((mUpgradesIcon != null) && (!mUpgradesIcon.hasParent())) {
			pScene.attachChild(mUpgradesIcon);
		}

		if ((mUpgradesLabelTextShadow != null) && (!mUpgradesLabelTextShadow.hasParent())) {
			pScene.attachChild(mUpgradesLabelTextShadow);
		}

		if ((mUpgradesLabelText != null) && (!mUpgradesLabelText.hasParent())) {
			pScene.attachChild(mUpgradesLabelText);
		}

		if ((mUpgradesValueTextShadow != null) && (!mUpgradesValueTextShadow.hasParent())) {
			pScene.attachChild(mUpgradesValueTextShadow);
		}

		if ((mUpgradesValueText != null) && (!mUpgradesValueText.hasParent())) {
			pScene.attachChild(mUpgradesValueText);
		}

		if ((mCheckPointLabelTextShadow != null) && (!mCheckPointLabelTextShadow.hasParent())) {
			pScene.attachChild(mCheckPointLabelTextShadow);
		}

		if ((mCheckPointLabelText != null) && (!mCheckPointLabelText.hasParent())) {
			pScene.attachChild(mCheckPointLabelText);
		}

		if ((mCheckPointValueTextShadow != null) && (!mCheckPointValueTextShadow.hasParent())) {
			pScene.attachChild(mCheckPointValueTextShadow);
		}

		if ((mCheckPointValueText != null) && (!mCheckPointValueText.hasParent())) {
			pScene.attachChild(mCheckPointValueText);
		}

		// Refresh the entry.
		refreshEntry();
	}

	@Override
	public void detachFromSceneGraph() {
		// Mirrors attachToSceneGraph: only built objects that have a parent detach themselves, so
		// a second call, or one before attaching, detaches nothing more.
		super.detachFromSceneGraph();

		if ((mUpgradesIcon != null) && (mUpgradesIcon.hasParent())) {
			mUpgradesIcon.detachSelf();
		}

		if ((mUpgradesLabelTextShadow != null) && (mUpgradesLabelTextShadow.hasParent())) {
			mUpgradesLabelTextShadow.detachSelf();
		}

		if ((mUpgradesLabelText != null) && (mUpgradesLabelText.hasParent())) {
			mUpgradesLabelText.detachSelf();
		}

		if ((mUpgradesValueTextShadow != null) && (mUpgradesValueTextShadow.hasParent())) {
			mUpgradesValueTextShadow.detachSelf();
		}

		if ((mUpgradesValueText != null) && (mUpgradesValueText.hasParent())) {
			mUpgradesValueText.detachSelf();
		}

		if ((mCheckPointLabelTextShadow != null) && (mCheckPointLabelTextShadow.hasParent())) {
			mCheckPointLabelTextShadow.detachSelf();
		}

		if ((mCheckPointLabelText != null) && (mCheckPointLabelText.hasParent())) {
			mCheckPointLabelText.detachSelf();
		}

		if ((mCheckPointValueTextShadow != null) && (mCheckPointValueTextShadow.hasParent())) {
			mCheckPointValueTextShadow.detachSelf();
		}

		if ((mCheckPointValueText != null) && (mCheckPointValueText.hasParent())) {
			mCheckPointValueText.detachSelf();
		}
	}
}

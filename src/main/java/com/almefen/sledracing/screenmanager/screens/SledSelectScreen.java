/*
 * Vehicle selection screen: each vehicle definition from GameData becomes one lockable slider
 * entry, with a Back / Get Coins / Next button row beneath the slider. Moving the slider calls
 * newEntrySelected, which relabels or deactivates the right button according to the entry's lock
 * state and the player's coins. Pressing that button either commits an unlocked vehicle into
 * GameOptions and opens the upgrade screen, or opens an UnlockDialog that receives this screen as
 * its IUnlockableItem. The screen's attemptToUnlock then spends the coins and switches the button
 * to Next. The navigation aid is driven alongside the screen through resource creation, update,
 * attach and detach.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.HelpDialogScreen;
import com.almefen.ruselibrary.screenmanager.docks.SliderNavigationAid;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.SliderMenuScreen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.data.ItemDefinitionAsset;
import com.almefen.sledracing.data.ItemProfileAsset;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.dialogs.IUnlockableItem;
import com.almefen.sledracing.screenmanager.dialogs.UnlockDialog;
import com.almefen.sledracing.screenmanager.docks.DockPanels;
import com.almefen.sledracing.screenmanager.game.ILockableMenuEntry;
import com.almefen.sledracing.screenmanager.game.LockableSliderEntry;
import com.almefen.sledracing.screenmanager.game.VehicleLockableSliderEntry;
import com.almefen.sledracing.vehicle.VehicleDefinition;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class SledSelectScreen extends SliderMenuScreen implements IUnlockableItem {

	private static final String TAG = "SledSelectScreen";

	/**
	 * Cached from the screen manager at construction; coin checks, coin spending and the last
	 * selected vehicle index all go through it.
	 */
	private PlayerProfile mPlayerProfile;
	private OrderedMenuEntry mCenterButton;
	private OrderedMenuEntry mRightButton;
	private SliderNavigationAid mNavigationAid;

	public SledSelectScreen(GameScreenManager pScreenManager) {
		super(pScreenManager, "Pick Your Ride");

		// ensure these flags are set correctly
		mEnableAdvertisements = true;
		DisplayTitleBar = true;
		DisplayFooter = false;

		// keep a local copy of our player profile
		mPlayerProfile = pScreenManager.playerProfile();

		// get our vehicle definition objects, and create one slider per def
		final GameData lData = (GameData) mScreenManager.gameData();
		ArrayList<VehicleDefinition> lDefinitions = lData.vehicleDefinitionFiles();
		final int lCount = lDefinitions.size();
		// Entry i wraps definition i, so the slider index later serves as the argument to
		// getVehicleDefinition when a vehicle is confirmed.
		for (int i = 0; i < lCount; i++) {
			VehicleLockableSliderEntry lEntry = new VehicleLockableSliderEntry(i, lDefinitions.get(i));
			sliderEntries().add(lEntry);
		}

		// create our menu entries
		MenuEntryGroup lButtonGroup = new MenuEntryGroup(this);

		final OrderedMenuEntry lBack = new OrderedMenuEntry(this, "Back", OrderedMenuEntry.ButtonSize.Small);
		// The right button is kept in a field because newEntrySelected and attemptToUnlock later
		// change its text and active state.
		mCenterButton = new OrderedMenuEntry(this, "Get Coins", OrderedMenuEntry.ButtonSize.Small);
		mRightButton = new OrderedMenuEntry(this, "Next", OrderedMenuEntry.ButtonSize.Small);

		// hook up our click events
		lBack.registerClickListener(this, LEFT_BUTTON_CLICKED);
		mCenterButton.registerClickListener(this, CENTER_BUTTON_CLICKED);
		mRightButton.registerClickListener(this, RIGHT_BUTTON_CLICKED);

		// add our buttons to the group
		lButtonGroup.addEntry(lBack);
		lButtonGroup.addEntry(mCenterButton);
		lButtonGroup.addEntry(mRightButton);

		// add our entries to our menu list
		menuEntries().add(lButtonGroup);

		// set our initial index
		setSliderIndex(mPlayerProfile.lastVehicleIndex());

		// create our navigation aid
		mNavigationAid = new SliderNavigationAid(this);
	}

	@Override
	public void onCreateResources() {
		super.onCreateResources();
		mNavigationAid.onCreateResources(mScreenManager);
	}

	@Override
	public void onUpdate(final GameTime pGameTime, final boolean pOtherScreenHasFocus,
			final boolean pCoveredByOtherScreen, final boolean pCoveredByPopup) {
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		mNavigationAid.onUpdate(pGameTime);
	}

	@Override
	protected void attachToSceneGraph() {
		super.attachToSceneGraph();
		// The aid lives on the menu HUD scene, the same scene the right button is re-attached to.
		mNavigationAid.attachToSceneGraph(mScreenManager.menuHUDScene());
	}

	@Override
	protected void detachFromSceneGraph() {
		super.detachFromSceneGraph();
		mNavigationAid.detachFromSceneGraph();
	}

	@Override
	public void onClick(final int pEntryID) {
		// Any click while the inherited key-input timer is still running is dropped; each handled
		// branch restarts the timer with KEYINPUT_TIMER.
		if (mKeyInputTimer > 0) {
			return;
		}

		switch (pEntryID) {
		case CENTER_BUTTON_CLICKED:

			if (mKeyInputTimer <= 0) {

				mScreenManager.addScreen(new StoreScreen((GameScreenManager) mScreenManager), true);
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;
		case LEFT_BUTTON_CLICKED:
			if (mKeyInputTimer <= 0) {
				// Ads are hidden before the screen is left through onBackPressed.
				RuseActivity lActivity = (RuseActivity) mScreenManager.context();
				lActivity.setAdMobInvisible();
				onBackPressed();
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;
		case SCREEN_BUTTON_CLICKED:
		// Tapping the slider itself is handled the same way as pressing the right button.
		case RIGHT_BUTTON_CLICKED: {

			if (mKeyInputTimer <= 0) {
				final GameData lData = (GameData) mScreenManager.gameData();
				VehicleDefinition lVehicleDefinition = lData.getVehicleDefinition(mSelectSliderEntry);

				// Unlocked vehicles are committed immediately; for a locked one this branch only
				// opens a dialog and never changes the player's coins.
				if (lVehicleDefinition.getProfile().unlocked) {

					// store data in the gameoptions
					final GameOptions lOptions = (GameOptions) mScreenManager.gameOptions();
					lOptions.vehicleDefinition = lVehicleDefinition;
					lOptions.vehicleProfile = lVehicleDefinition.getProfile();

					// save this as the last vehicle we selected
					mPlayerProfile.lastVehicleIndex(mSelectSliderEntry);
					mPlayerProfile.saveApplyPlayerPreferences();

					// launch the next screen
					mScreenManager.addScreen(new UpgradeSelectScreen((GameScreenManager) mScreenManager), true);
				} else {
					// determine if we can afford to buy this item or not
					final int lVehicleCost = lVehicleDefinition.price;
					final int lPlayerCoins = mPlayerProfile.coins();
					// Example: a price of 500 with 320 coins gives the message "You need 180 more
					// coins". A price equal to the coins counts as affordable and takes the
					// confirm branch.
					if (lVehicleCost > lPlayerCoins) {
						final String lHelpText = "You do not have enough coins to unlock this\n"
								+ lVehicleDefinition.vehicleType + ".  You need "
								+ (lVehicleCost - lPlayerCoins) + " more coins.\n\nWould you like to visit the store?";
						// Both dialogs receive the selected slider entry as the item to unlock and
						// this screen as the object to report back to; only the message, icon and
						// cancel label differ.
						final UnlockDialog lUnlockDialog = new UnlockDialog(mScreenManager, this,
								"Vehicle Unlock", lHelpText, (ILockableMenuEntry) sliderEntries().get(mSelectSliderEntry), "Go Back");
						lUnlockDialog.setIcon(DialogBase.ICON_TYPE.GotoStore);
						mScreenManager.addScreen(lUnlockDialog, false);
					} else {
						final String lHelpText = "Are you sure you want to unlock this vehicle?\n\nIt will cost "
								+ lVehicleCost + " coins to unlock.  You currently\nhave " + lPlayerCoins
								+ " coins.";
						final UnlockDialog lUnlockDialog = new UnlockDialog(mScreenManager, this,
								"Vehicle Unlock", lHelpText, (ILockableMenuEntry) sliderEntries().get(mSelectSliderEntry), "Cancel");
						lUnlockDialog.setIcon(DialogBase.ICON_TYPE.Unlock);
						mScreenManager.addScreen(lUnlockDialog, false);
					}
				}
				mKeyInputTimer = KEYINPUT_TIMER;
			}

		}
			break;
		}
	}

	@Override
	protected void newEntrySelected(final int pNewEntryIndex) {
		Log.i("SliderScreen", "newEntrySelected (cargo) called");

		// Indexes outside the slider list raise a RuntimeException instead of being clamped.
		if (pNewEntryIndex < 0 || pNewEntryIndex >= sliderEntries().size()) {
			throw new RuntimeException("New SliderEntryIndex is out of bounds : " + pNewEntryIndex + " of ["
					+ sliderEntries().size() + "]");
		}

		// There are three outcomes for the right button: unlocked shows Next, locked but
		// affordable shows Unlock, and locked and too expensive is made inactive while its
		// previous text is left unchanged.
		final LockableSliderEntry lSelectedSlider = (LockableSliderEntry) sliderEntries().get(pNewEntryIndex);
		if (lSelectedSlider.unlocked()) {
			mRightButton.setText("Next");
			mRightButton.active(true);
			final Scene lScene = mScreenManager.menuHUDScene();
			mRightButton.attachToSceneGraph(lScene);
			mRightButton.enableEntry(); // enable the entry to ensure it
			// (re)attaches
		} else {
			// determine if this item is too expensive for us to even try
			if (lSelectedSlider.price() > mPlayerProfile.coins()) {
				mRightButton.active(false);
			} else {
				mRightButton.setText("Unlock");
				mRightButton.active(true);
				final Scene lScene = mScreenManager.menuHUDScene();
				mRightButton.attachToSceneGraph(lScene);
				mRightButton.enableEntry(); // enable the entry to ensure it
				// (re)attaches
			}
		}
	}

	@Override
	public void helpButtonPressed() {
		super.helpButtonPressed();

		// throw up our new help screen
		final HelpDialogScreen lNewHelpScreen = new HelpDialogScreen(
				mScreenManager,
				this,
				"Vehicle Selection",
				"Here you select how you would like to\nto travel down the hills.",
				"Got It!");
		lNewHelpScreen.setIcon(DialogBase.ICON_TYPE.Exclamation);
		mScreenManager.addScreen(lNewHelpScreen, false);
	}

	@Override
	public void attemptToUnlock(ILockableMenuEntry p_LockableMenuEntry) {
		// extract our vehicle definition
		ItemDefinitionAsset lItemDefinitionAsset = p_LockableMenuEntry.itemDefinitionAsset();
		final ItemProfileAsset lItemProfileAsset = lItemDefinitionAsset.getProfile();

		// ensure the item isn't already unlocked (which would be a bug
		// somewhere)
		// also ensure that player is wealthy enough
		if (!lItemProfileAsset.unlocked && mPlayerProfile.spendCoins(lItemDefinitionAsset.price)) {
			lItemProfileAsset.unlocked = true;
			// The new unlocked flag is written to storage straight away through the item's
			// profile.
			lItemProfileAsset.saveProfile(mScreenManager.context());
			final Scene lScene = mScreenManager.menuHUDScene();

			mRightButton.setText("Next");
			mRightButton.active(true);
			mRightButton.attachToSceneGraph(lScene);
			mRightButton.enableEntry();

			// unlock sound effect
			SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_GAME_UNLOCK);
		}
		// Runs whether or not the unlock succeeded, so the entry is refreshed to its current lock
		// state in both cases.
		p_LockableMenuEntry.refreshEntry();
	}

	@Override
	public String toString() {
		return "CargoSelectScreen";
	}

	@Override
	protected void onScreenGainedFocus() {
		super.onScreenGainedFocus();
		// apply this screen's visibility flags to the left (1) and right (2) dock panels
		if (mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK) != null) {
			mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK).setHidden(!DisplayLeftDock);
		}
		if (mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK) != null) {
			mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK).setHidden(!DisplayRightDock);
		}
	}
}

/*
 * Pause menu shown over a running race, offering Resume, Restart and Main Menu entries whose click
 * IDs route back into onClick. It saves the player profiles as soon as it is constructed. A header
 * sprite is built in onCreateResources, attached to the manager's background top entity when the
 * screen joins the scene graph, kept aligned with the title bar on every update, and detached
 * afterwards. Leaving for the main menu goes through a ConfirmationDialog whose confirm entry
 * reports ID 100 to this screen, so the actual switch happens in a second onClick call.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.ConfirmationDialog;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.LoadingAdScreen;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.GameData;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PauseMenuScreen extends MenuScreen {

	private static final int BUTTON_RESUME = 0;
	private static final int BUTTON_RESTART = 1;
	private static final int BUTTON_OPTIONS = 2;
	private static final int BUTTON_EXIT = 3;

	/**
	 * Written into the inherited mKeyInputTimer after a restart or exit click; while that timer is
	 * above zero those two actions are ignored, so a repeated tap cannot queue a second load or
	 * dialog.
	 */
	private static final int KEYINPUT_TIMER = 1000;

	private Sprite mHeader;

	public PauseMenuScreen(ScreenManager pScreenManager, boolean pEnableAds) {
		super(pScreenManager, "Paused");

		this.mEnableAdvertisements = pEnableAds;
		mHideHelpButton = true;
		DisplayTitleBar = true;
		DisplayFooter = false;

		// create our menu entries
		final OrderedMenuEntry lResumeEntry = new OrderedMenuEntry(this, "Resume");
		final OrderedMenuEntry lRestartEntry = new OrderedMenuEntry(this, "Restart");
		final OrderedMenuEntry lLeaveGameEntry = new OrderedMenuEntry(this, "Main Menu");

		// hook up our click events
		lResumeEntry.registerClickListener(this, BUTTON_RESUME);
		lRestartEntry.registerClickListener(this, BUTTON_RESTART);
		lLeaveGameEntry.registerClickListener(this, BUTTON_EXIT);

		// add our entries to our menu list
		menuEntries().add(lResumeEntry);
		menuEntries().add(lRestartEntry);
		menuEntries().add(lLeaveGameEntry);

		mTransitionOffTime.fromSeconds(0.10);
		mTransitionOnTime.fromSeconds(0.10);

		// save the profiles
		final GameData lData = (GameData) mScreenManager.gameData();
		// Profiles are written to storage each time the pause menu is created, before the player
		// has chosen anything.
		lData.saveProfiles(mScreenManager.context());
	}

	@Override
	public void onCreateResources() {
		final Engine lEngine = mScreenManager.engine();
		final TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager
				.getTextureLibrary("CoreTextures");

		// header bar texture from the core texture pack
		mHeader = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXTITLEBAR_ID),
				lEngine.getVertexBufferObjectManager());
		mHeader.setWidth(ConstantsTable.CAMERA_WIDTH);

		super.onCreateResources();
	}
	@Override
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen,
			boolean pCoveredByPopup) {
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		// The title bar's top is read again on every update, so the header follows the title bar
		// wherever the dock places it.
		mHeader.setPosition(0, mScreenManager.dock().TitleBar.getTitleTopPosition());

	}
	public void onClick(int pEntryID) {
		switch (pEntryID) {
		case BUTTON_RESUME:
			mScreenManager.removeScreen(this);
			break;
		case BUTTON_RESTART:

			if (mKeyInputTimer <= 0) {
				// Restart loads a brand new GameWorld through LoadingAdScreen rather than
				// resetting the existing one.
				LoadingAdScreen.load(mScreenManager, false, new GameWorld(mScreenManager));
				mKeyInputTimer = KEYINPUT_TIMER;

			}
			break;
		case BUTTON_EXIT:
			if (mKeyInputTimer <= 0) {
				ConfirmationDialog lExitConfirmation = new ConfirmationDialog(mScreenManager, this, "Exit?",
						"Are you sure, any progress will be lost!", "Yes", "No");
				// Confirming the dialog calls this screen's onClick with 100, which is handled
				// further down.
				lExitConfirmation.confirmEntry().registerClickListener(this, 100);
				mScreenManager.addScreen(lExitConfirmation, true);
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;

		// ID registered by both exit confirmation dialogs; it loads the background and main menu
		// screens together behind the loading screen.
		case 100:
			LoadingAdScreen.load(mScreenManager, false, new BackgroundScreen(mScreenManager),
					new MainMenuScreen(mScreenManager));
			break;
		default:
			break;

		}
	}
	/**
	 * Opens the same exit confirmation as the Main Menu entry, but with an exit icon, without the
	 * key-input timer check, and passing false to addScreen. Returning true reports the back press
	 * as handled.
	 */
	public boolean onBackPressed() {
		Log.i("ScreenManager", "PauseMenuScreen onBackPressed()");

		ConfirmationDialog lExitConfirmation = new ConfirmationDialog(mScreenManager, this, "Exit?",
				"Are you sure, any progress will be lost!", "Yes", "No");
		lExitConfirmation.setIcon(DialogBase.ICON_TYPE.Exit);
		lExitConfirmation.confirmEntry().registerClickListener(this, 100);
		mScreenManager.addScreen(lExitConfirmation, false);
		return true;
	}
	@Override
	public void helpButtonPressed() {
	}

	/**
	 * Attach ourselves to teh scene graph. Attaches our header from
	 * background-layer and super attaches our menu entries
	 */
	@Override
	protected void attachToSceneGraph() {
		// insert our elements into the top layer

		Entity lTopEntity = mScreenManager.topEntityBackground();
		Log.i("Scene", "Attaching header bar");

		// The hasParent check stops repeated attach calls from adding the header a second time.
		if (mHeader != null && mHeader.hasParent() == false)
			lTopEntity.attachChild(mHeader);

		super.attachToSceneGraph();
		// The manager scene is registered and the top entity re-attached only after the header and
		// the menu entries are in place.
		mScreenManager.registerScreenManagerScene(true);
		mScreenManager.reAttachTopEntity();

	}

	/**
	 * Calls super and then detaches the header
	 */
	@Override
	protected void detachFromSceneGraph() {
		super.detachFromSceneGraph();
		if (mHeader != null && mHeader.hasParent() == true)
			mHeader.detachSelf();
	}

}

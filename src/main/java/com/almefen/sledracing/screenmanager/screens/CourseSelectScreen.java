/*
 * Shows a slider of levels, one entry per level definition marked visible in the menu, with a
 * Back, Get Coins and Next button row beneath it. When an entry is selected, the right button is
 * relabelled: an unlocked level gets "Next", a locked level gets "Unlock" if the player can afford
 * it, and otherwise the button is made inactive. Pressing the right button either stores the
 * chosen level in the game options and player profile and opens sled selection, or opens an
 * UnlockDialog that is given this screen and the entry, with attemptToUnlock spending the coins
 * and marking the level profile unlocked. The screen registers with the activity as a Play
 * Services listener when it is built and unregisters in exitScreen, and it refreshes every entry's
 * leaderboards on sign-in and whenever it regains focus. Button clicks are accepted only while the
 * inherited key-input timer is at or below zero, and each accepted click sets the timer back to
 * KEYINPUT_TIMER.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.almefen.ruselibrary.GameHelper;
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
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.dialogs.IUnlockableItem;
import com.almefen.sledracing.screenmanager.dialogs.UnlockDialog;
import com.almefen.sledracing.screenmanager.docks.DockPanels;
import com.almefen.sledracing.screenmanager.game.ILockableMenuEntry;
import com.almefen.sledracing.screenmanager.game.LadderedLevelSliderEntry;
import com.almefen.sledracing.screenmanager.game.LockableSliderEntry;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class CourseSelectScreen extends SliderMenuScreen implements IUnlockableItem, GameHelper.GameHelperListener
{
	/**
	 * Value written to the inherited key-input timer after each accepted click; clicks are then
	 * ignored until that timer is back at or below zero.
	 */
	private static final int	KEYINPUT_TIMER	= 1000;
	private static final String TAG = "CourseSelectScreen";
	
	/** Player Profile that stores player data. */
	private PlayerProfile				mPlayerProfile;
	
	/** Center button, opens the store. */
	private OrderedMenuEntry			mCenterButton;

	/** A Reference to the RightButton, used to continue or unlock the level. */
	private OrderedMenuEntry			mRightButton;

	// Navigation Aid
	private SliderNavigationAid mNavigationAid;
	
	/**
	 * Hosting activity, taken from the screen manager's context; its GameHelper drives all the
	 * sign-in helpers below.
	 */
	private RuseActivity mRuseActivity;
	
	@Override
	public float distanceBetweenEntries()
	{
		// Spacing the slider base class uses between neighbouring level entries.
		return 800.0F;
	}
	
	public CourseSelectScreen(GameScreenManager pScreenManager)
	{
		// Call Super Class
		super(pScreenManager, "Select Course");

		// The cast assumes the manager's context is a RuseActivity, and a ClassCastException is
		// thrown here otherwise.
		mRuseActivity = ((RuseActivity)pScreenManager.context());
		
		// Registered for the life of the screen; exitScreen undoes this registration.
		mRuseActivity.registerPlayServicesListener(this);
		
		mEnableAdvertisements = true;
		
		DisplayTitleBar = true;
		DisplayFooter = false;

		/// Player Profile
		mPlayerProfile = pScreenManager.playerProfile();
		
		/// Get the GameData so we can setup the sliders
		GameData lData = ((GameData)pScreenManager.gameData());
		
		// The definition list includes hidden levels, so a slider position and a level index can
		// differ.
		ArrayList<LevelDefinition> lDefinitions = lData.levelDefinitionFiles();
		
		/// Add the Level Sliders
		int lCount = lDefinitions.size();
		for (int i = 0; i < lCount; i++)
		{
			if (lDefinitions.get(i).visibleInMenu)
			{
				// Each entry is given its index i in the full definition list. For example, if
				// definition 1 is hidden, the second slider entry is given 2, which is why the
				// right-button handler looks levels up through the entry's itemIndex.
				LadderedLevelSliderEntry lEntry = new LadderedLevelSliderEntry(this, i, lDefinitions.get(i));
				sliderEntries().add(lEntry);
			}
		}

		/// Create the Formatted Button groups
		MenuEntryGroup lButtonGroup = new MenuEntryGroup(this);
		OrderedMenuEntry lBack = new OrderedMenuEntry(this, "Back", OrderedMenuEntry.ButtonSize.Small);
		mCenterButton = new OrderedMenuEntry(this, "Get Coins", OrderedMenuEntry.ButtonSize.Small);
		mRightButton = new OrderedMenuEntry(this, "Next", OrderedMenuEntry.ButtonSize.Small);

		/// Register Clicks +add to group
		lBack.registerClickListener(this, LEFT_BUTTON_CLICKED);
		// These inherited IDs are what onClick switches on.
		mCenterButton.registerClickListener(this, CENTER_BUTTON_CLICKED);
		mRightButton.registerClickListener(this, RIGHT_BUTTON_CLICKED);
		lButtonGroup.addEntry(lBack);
		lButtonGroup.addEntry(mCenterButton);
		lButtonGroup.addEntry(mRightButton);
		// The whole three-button row goes in as a single menu entry.
		menuEntries().add(lButtonGroup);

		// Set the Player's last selected level
		setSliderIndex(pScreenManager.playerProfile().lastStageIndex());

		/// Add the navigation Aiding widget
		mNavigationAid = new SliderNavigationAid(this);

	}

	@Override
	public void onCreateResources()
	{
		super.onCreateResources();
		// The navigation aid is not a menu entry, so its resources, updates and scene attachment
		// are all forwarded by hand after the base class's.
		mNavigationAid.onCreateResources(mScreenManager);
	}
	
	@Override
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup)
	{
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		mNavigationAid.onUpdate(pGameTime);
	}
	
	/**
	 * When this screen is loaded, the Navigation Aid needs to be present.
	 */
	@Override
	protected void attachToSceneGraph()
	{
		// Uses the same menu HUD scene that the right button is attached to in newEntrySelected.
		super.attachToSceneGraph();
		
		/// Get the current menu/hud screen and attach to it
		mNavigationAid.attachToSceneGraph(mScreenManager.menuHUDScene());
	}
	
	/**
	 * Whenever the Screen leaves the view, it should not remain visible to the player.  Detach the navigation aid.
	 */
	@Override
	protected void detachFromSceneGraph()
	{
		super.detachFromSceneGraph();

		mNavigationAid.detachFromSceneGraph();
	}
	
	public boolean isSignedIn()
	{
		return mRuseActivity.getGameHelper().isSignedIn();
	}

	public void attemptConnection()
	{
		// Avoids starting a second user-initiated sign-in while one is still in progress.
		if (!mRuseActivity.getGameHelper().isConnecting())
		{
			mRuseActivity.getGameHelper().beginUserInitiatedSignIn();
		}
	}

	public void attemptSignOut()
	{
		// Sign-out is only requested when the helper reports a signed-in user.
		if (mRuseActivity.getGameHelper().isSignedIn())
		{
			mRuseActivity.getGameHelper().signOut();
		}
	}
	
	public GoogleApiClient getAPIClient()
	{
		return mRuseActivity.getGameHelper().getApiClient();
	}
	
	@Override
	protected void newEntrySelected(int pNewEntryIndex)
	{
		/// Index must be within the slider entries
		if ((pNewEntryIndex < 0) || (pNewEntryIndex >= sliderEntries().size()))
		{
			// An out-of-range index is treated as a programming error, not clamped.
			throw new RuntimeException("New SliderEntryIndex is out of bounds : " + pNewEntryIndex + " of [" + sliderEntries().size() + "]");
		}

		/// If the level is locked we can update the right button and offer them the
		/// purchase option
		LockableSliderEntry lSelectedSlider = ((LockableSliderEntry) sliderEntries().get(pNewEntryIndex));
		// The right button is re-attached to this scene each time it is shown.
		Scene lScene = mScreenManager.menuHUDScene();

		if (lSelectedSlider.unlocked())
		{
			mRightButton.setText("Next");
			mRightButton.active(true);
			mRightButton.attachToSceneGraph(lScene);
			mRightButton.enableEntry();
		}
		else
		{
			// Only a strict shortfall disables the button and leaves its previous text in place.
			// With a price of 500, 300 coins deactivates it, while exactly 500 coins shows
			// "Unlock".
			if (lSelectedSlider.price() > mPlayerProfile.coins())
			{
				mRightButton.active(false);
			}
			else
			{
				mRightButton.setText("Unlock");
				mRightButton.active(true);
				mRightButton.attachToSceneGraph(lScene);
				mRightButton.enableEntry();
			}
		}
	}

	@Override
	public void onClick(int pEntryID)
	{
		// Clicks are dropped entirely while the screen lacks focus.
		if (hasFocus())
		{
		switch (pEntryID)
		{
			case CENTER_BUTTON_CLICKED:
			if (mKeyInputTimer <= 0)
			{
				mScreenManager.addScreen(new StoreScreen(((GameScreenManager) mScreenManager)), true);
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;

			case LEFT_BUTTON_CLICKED:
			if (mKeyInputTimer <= 0)
			{
				onBackPressed();
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;

			case RIGHT_BUTTON_CLICKED:
			if (mKeyInputTimer <= 0)
			{
				// Fetches the definition by the entry's itemIndex, not by the slider position,
				// because hidden levels have no slider entry.
				LevelDefinition lLevelDefinition = ((GameData) mScreenManager.gameData()).getLevelDefinition(((LockableSliderEntry) sliderEntries().get(mSelectSliderEntry)).itemIndex());
				int lLevelCost = lLevelDefinition.price;
				int lPlayerCoins = mPlayerProfile.coins();

				/// This Level is unlocked :)
				if (lLevelDefinition.getProfile().unlocked)
				{
					// Set the player profile to use this level profile, and save
					((GameOptions) mScreenManager.gameOptions()).levelProfile = lLevelDefinition.getProfile();
					((GameOptions) mScreenManager.gameOptions()).levelDefinition = lLevelDefinition;

					// Saves the slider position, which matches the constructor restoring it with
					// setSliderIndex.
					mPlayerProfile.lastStageIndex(mSelectSliderEntry);
					mPlayerProfile.saveApplyPlayerPreferences();

					/// Go to sled selection screen now
					mScreenManager.addScreen(new SledSelectScreen((GameScreenManager) mScreenManager), true);
				}
				/// Player needs more coins to unlock this level
				else if (lLevelCost > lPlayerCoins)
				{
					// The shortfall is the price minus the current coins. For example, a price of
					// 500 with 320 coins gives "You need 180 more coins."
					String lHelpText =
					 "You do not have enough coins to unlock this Level.\n" + "You need " + (lLevelCost - lPlayerCoins)
					  + " more coins.\n" + "\n" + "Would you like to visit the store?\n ";

					UnlockDialog lUnlockDialog =
					 new UnlockDialog(mScreenManager, this, "Unlock Level?", lHelpText,
					  (ILockableMenuEntry) sliderEntries().get(mSelectSliderEntry), "Cancel");

					// Only the shortfall dialog carries the store icon; the affordable case at the
					// next branch uses the default.
					lUnlockDialog.setIcon(DialogBase.ICON_TYPE.GotoStore);
					mScreenManager.addScreen(lUnlockDialog, false);
				}
				/// Level can be unlocked - offer it to them
				else
				{
					String lHelpText =
					 "Are you sure you want to unlock this level?\n" + "\n" + "It will cost " + lLevelCost + " coins to unlock.  You currently\n"
					  + "have " + lPlayerCoins + " coins.";

					UnlockDialog lUnlockDialog =
					 new UnlockDialog(mScreenManager, this, "Unlock Level?", lHelpText,
					  (ILockableMenuEntry) sliderEntries().get(mSelectSliderEntry), "Cancel");

					mScreenManager.addScreen(lUnlockDialog, false);
				}
				// The timer is reset after whichever of the three branches ran.
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;

		}
		}
	}

	/**
	 * Callback from the unlock dialogs built in onClick, which pass this screen and the selected
	 * entry.
	 */
	@Override
	public void attemptToUnlock(ILockableMenuEntry pILockableMenuEntry)
	{
		ItemDefinitionAsset lItemDefinition = pILockableMenuEntry.itemDefinitionAsset();
		// In the condition below, && short-circuits, so coins are only spent on a still-locked
		// profile. If spendCoins returns false, nothing is unlocked or saved.
		ItemProfileAsset lItemProfile = lItemDefinition.getProfile();
		// Try to unlock it
		if ((!lItemProfile.unlocked) && (mPlayerProfile.spendCoins(lItemDefinition.price)))
		{
			lItemProfile.unlocked = true;
			// The unlocked flag is persisted immediately through the manager's context.
			lItemProfile.saveProfile(mScreenManager.context());
			
			SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_GAME_UNLOCK);
			
			Scene lScene = mScreenManager.menuHUDScene();
			// Matches what newEntrySelected shows for an unlocked entry, so the player can
			// continue without reselecting.
			mRightButton.setText("Next");
			mRightButton.active(true);
			mRightButton.attachToSceneGraph(lScene);
			mRightButton.enableEntry();
			
		}
		// The entry is refreshed whether or not the unlock succeeded.
		pILockableMenuEntry.refreshEntry();
	}
	
	@Override
	public String toString()
	{
		return "LevelSelectScreen";
	}
	
	@Override
	public void helpButtonPressed() 
	{
		super.helpButtonPressed();
		
		HelpDialogScreen lNewHelpScreen = 
				new HelpDialogScreen(mScreenManager, this, "Stage Selection", 
						"Here you can select which level you want to\n" +
						"play on.\n"+
						"\n" +
						"Different levels have different difficulties, but\n" +
						"the harder the level, the higher the rewards!\n ",
						"Okay");
		
		// The help dialog is added with false, the same as the unlock dialogs, whereas full
		// screens such as the store use true.
		lNewHelpScreen.setIcon(DialogBase.ICON_TYPE.Exclamation);
		mScreenManager.addScreen(lNewHelpScreen, false);
	}
	
	@Override
	protected void onScreenGainedFocus()
	{
		super.onScreenGainedFocus();
		// Each dock panel may be absent, so it is null-checked before its hidden state is set from
		// this screen's dock flags.
		if (mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK) != null)
		{
			mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK).setHidden(!DisplayLeftDock);
		}
		if (mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK) != null)
		{
			mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK).setHidden(!DisplayRightDock);
		}
		
		Log.i(TAG,"Refreshing ladders");
		// The unchecked cast holds because the constructor adds only LadderedLevelSliderEntry
		// instances to the slider.
		int lEntriesCount = sliderEntries().size();
		for (int i = 0; i < lEntriesCount; i ++)
		{
			((LadderedLevelSliderEntry)sliderEntries().get(i)).refreshBoards();
		}
	}
	
	@Override
	public void exitScreen()
	{
		//Unregister our listeners on this activity.
		mRuseActivity.unregisterPlayServicesListener(this);
		
		// The listener is removed before the base class exits the screen.
		super.exitScreen();
	}
	
	/**
	 * A failed sign-in needs no response here, because the leaderboards keep whatever they last
	 * loaded.
	 */
	@Override
	// Empty Event
	public void onSignInFailed()
	{
		//Ignore this event
	}
	
	@Override
	//Reset our leaderboards
	public void onSignInSucceeded()
	{
		Log.i(TAG, "Signin success.  Request new ladders");
		/// Refresh the boards of every laddered slider entry.
		int lCount = sliderEntries().size();
		// Unlike the focus handler, this loop checks the entry type before casting, so any other
		// kind of entry is skipped.
		for (int i = 0; i < lCount; i++)
		{
			if (sliderEntries().get(i) instanceof LadderedLevelSliderEntry)
			{
				LadderedLevelSliderEntry lLadder = ((LadderedLevelSliderEntry) sliderEntries().get(i));
				lLadder.refreshBoards();
			}	
		}
	}
}

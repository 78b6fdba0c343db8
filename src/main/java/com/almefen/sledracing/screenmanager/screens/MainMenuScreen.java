/*
 * Builds the main menu: one pulsing Play entry, a title sprite, and a sign-in and a sign-out
 * button, of which onUpdate shows one according to the activity's game helper and recenters all
 * three every frame using the transition offset. The constructor needs a context that is a
 * RuseActivity. onCreateResources must create the sprites before attachToSceneGraph puts them on
 * the menu HUD scene and registers the two buttons for touch. onUpdate also runs a one-time
 * signature check on non-debuggable builds and a timed rate-the-app dialog. Every button and
 * dialog choice returns through onClick as an integer ID, which opens course selection, records
 * the rating answer, or exits the game.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.ConfirmationDialog;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.InfoDialogScreen;
import com.almefen.ruselibrary.screenmanager.dialogs.YesNoCancelDialog;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.docks.DockPanels;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class MainMenuScreen extends MenuScreen {
	// CONSTANTS
	private static final String TAG = "MainMenuScreen";
	/**
	 * Click IDs handled by onClick; only the Play entry registers this one in the constructor.
	 */
	private static final int BUTTON_MENU_STARTGAME = 0;
	private static final int BUTTON_MENU_BACK = 3;
	/**
	 * Amount of accumulated elapsed game time, while a rating prompt is due and the screen is
	 * uncovered, before the rating dialog opens.
	 */
	private static final int NOTIFICATION_TIMER = 3500;
	private static final int BUTTON_RATE_APP_YES = 4;
	private static final int BUTTON_RATE_APP_NO = 5;
	private static final int BUTTON_RATE_APP_CANCEL = 6;
	/**
	 * Value written into the inherited mKeyInputTimer after Play or Back is handled; onClick acts
	 * on those IDs only while that timer is zero or below, so a fast repeat tap does nothing.
	 */
	private static final int KEYINPUT_TIMER = 1000;
	/**
	 * Click ID of the error dialog raised by checkSignature; choosing it exits the game, as does
	 * the exit-confirmation ID 100.
	 */
	private static final int BUTTON_FORCED_QUIT_CLICK = 99;

	// VARIABLES
	private Sprite mTitleSprite;			// Title image.
	/**
	 * Starts at zero, so neither button responds until more than 1500 units of game time have
	 * passed since the screen was built or since the last accepted press.
	 */
	private float mButtonTimer;				// Used to lock the sign-in/sign-out buttons after one is pressed.
	private Sprite mLoginSprite;
	private Sprite mLogoutSprite;
	private RuseActivity mRuseActivity;
	/**
	 * True while the rating dialog is open; it stops onUpdate from building a second dialog and is
	 * cleared by each of the three rating answers.
	 */
	private boolean mDisplayingNotification;
	private YesNoCancelDialog mNotificationDialogYesNo;
	/**
	 * Grows only while a prompt is due, no dialog is open and no other screen covers this one; it
	 * resets to zero once the dialog opens.
	 */
	private float mNotificationTimer;
	/**
	 * Makes the signature check run at most once for each instance of this screen.
	 */
	private boolean mChecked;
	
	/**
	 * MainMenuScreen Constructor.
	 */
	public MainMenuScreen(ScreenManager pScreenManager) {
		super(pScreenManager, "Main Menu");
		// The cast fails with a ClassCastException unless the screen manager's context is a
		// RuseActivity.
		mRuseActivity = (RuseActivity)pScreenManager.context();
		mEnableAdvertisements = false;
		DisplayTitleBar = false;
		DisplayFooter = false;
	 	DisplayLeftDock = true;
	 	DisplayRightDock = true;
	 	
	 	OrderedMenuEntry lStartGame = new OrderedMenuEntry(this, "Play");
	 	lStartGame.setPulsing(true);
	 	// Clicking Play calls onClick with BUTTON_MENU_STARTGAME.
	 	lStartGame.registerClickListener(this, BUTTON_MENU_STARTGAME);
	 	menuEntries().add(lStartGame);
		
		// Menu entries start lower down, below the title, which onUpdate centers at y = 125.
		mMenuEntryYOffset = 300.0f;
		MusicAssetManager.musicAssetManager().startMainMenuPlaylist();
	}

	@Override
	public void onCreateResources() {
		Engine lEngine = mScreenManager.engine();
		TexturePackTextureRegionLibrary lCoreRegionLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		TexturePackTextureRegionLibrary lGameRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary("MenuTextures");
		
		// Create login and logout buttons
		mLoginSprite = new Sprite(0, 0, lCoreRegionLibrary.get(CoreTextures.TEXSIGNINGOOGLE_ID), lEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The press is accepted only when the lock time has passed, the button is showing
				// and the user is not signed in; otherwise the touch goes to the base Sprite
				// handling.
				if(mButtonTimer > 1500.0f && mLoginSprite.isVisible()){
					Log.i(TAG,"Signin Button Pressed!");
					if(!isSignedIn()){
						attemptConnection();
						mButtonTimer = 0;
						return true;
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mLoginSprite.setVisible(false); // Visibility is set in onUpdate
		
		mLogoutSprite = new Sprite(0, 0, lCoreRegionLibrary.get(CoreTextures.TEXSIGNOUTGOOGLE_ID), lEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Same lock as the login button, so a sign-out tap right after a sign-in tap is
				// ignored.
				if(mButtonTimer > 1500.0f && mLogoutSprite.isVisible() && isSignedIn()){
					attemptSignOut();
					mButtonTimer = 0;
					return true;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mLogoutSprite.setVisible(false);

		
		// Create the title sprite
		mTitleSprite = new Sprite(0, 0, lGameRegionLibrary.get("texTitle.png"), lEngine.getVertexBufferObjectManager());
		// Scaling about the center keeps the title centered on the spot that onUpdate sets.
		mTitleSprite.setScaleCenter(mTitleSprite.getWidth() * 0.5f, mTitleSprite.getHeight() * 0.5f);

		// go ahead and call the base
		super.onCreateResources();
	}

	@Override
	public void onUpdate(final GameTime pGameTime, final boolean pOtherScreenHasFocus, final boolean pCoveredByOtherScreen, final boolean pCoveredByPopup) {
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		
		// Both lock timers grow by the same elapsed game time each frame.
		mButtonTimer += pGameTime.elapseGameTime();

		// Readjust for the transition offset
		final float lTransitionOffset = this.transitionOffset();
		
		// Only check the signature of non-debuggable builds
		if(!mChecked && (mScreenManager.context().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0){
			checkSignature(mScreenManager.context());
			mChecked = true;
		}
		
		
		// Check to see if the user wants to get a star rating
		if(!mDisplayingNotification && mScreenManager.rateAppChecker().readyToAskUserToRate() && !pCoveredByOtherScreen){
			mNotificationTimer += pGameTime.elapseGameTime();
			if(mNotificationTimer > NOTIFICATION_TIMER)
			{
				askUserToRateApp();
				mDisplayingNotification = true;
				mNotificationTimer = 0;
			}
		}
		
		// Only the sign-in state that matches the current helper state shows, so at most one of
		// the two buttons can take a touch at a time.
		if (mRuseActivity != null) {
			if (mRuseActivity.getGameHelper().isSignedIn()) {
				mLoginSprite.setVisible(false);
				mLogoutSprite.setVisible(true);
			} else {
				mLoginSprite.setVisible(true);
				mLogoutSprite.setVisible(false);
			}
			
			// Half the camera width minus half the sprite's width centers it across the screen.
			// For a 200-wide sprite with zero offset, the left edge is at CAMERA_WIDTH/2 − 100,
			// and a nonzero transition offset slides the button sideways with the menu.
			mLoginSprite.setPosition((ConstantsTable.CAMERA_WIDTH * 0.5f)+lTransitionOffset - (mLoginSprite.getWidth() * 0.5f) , 400f - (mLoginSprite.getHeightScaled()*0.5f));
			mLogoutSprite.setPosition((ConstantsTable.CAMERA_WIDTH * 0.5f)+lTransitionOffset - (mLogoutSprite.getWidth() * 0.5f) , 400f - (mLogoutSprite.getHeightScaled()*0.5f));
		}
		
		// Do title
		mTitleSprite.setPosition((ConstantsTable.CAMERA_WIDTH * 0.5f)+lTransitionOffset - (mTitleSprite.getWidth() * 0.5f) , 125.0f - (mTitleSprite.getHeight()*0.5f));
	}
	
	@Override
	protected void attachToSceneGraph() {
		Scene lScene = mScreenManager.menuHUDScene();
		
		if(mTitleSprite != null){
			// Detaching first lets this method run again when a sprite is already in a scene, so
			// each sprite ends up with a single parent.
			if(mTitleSprite.hasParent())
				mTitleSprite.detachSelf();
			lScene.attachChild(mTitleSprite);
		}
		if(mLoginSprite != null){
			if(mLoginSprite.hasParent())
				mLoginSprite.detachSelf();
			lScene.attachChild(mLoginSprite);
			lScene.registerTouchArea(mLoginSprite);
		}
		if(mLogoutSprite != null){
			if(mLogoutSprite.hasParent())
				mLogoutSprite.detachSelf();
			lScene.attachChild(mLogoutSprite);
			lScene.registerTouchArea(mLogoutSprite);
		}
		super.attachToSceneGraph(); // attach base items
	}
	
	@Override
	protected void detachFromSceneGraph(){
		super.detachFromSceneGraph(); // detatch base items
		if(mTitleSprite != null && mTitleSprite.hasParent()){
			mTitleSprite.detachSelf();
		}
		if(mLoginSprite!= null && mLoginSprite.hasParent()){
			((Scene)mLoginSprite.getParent()).unregisterTouchArea(mLoginSprite);
			mLoginSprite.detachSelf();
		}
		if(mLogoutSprite!= null && mLogoutSprite.hasParent()){
			((Scene)mLogoutSprite.getParent()).unregisterTouchArea(mLogoutSprite);
			mLogoutSprite.detachSelf();
		}
	}
	
	/**
	 * Goes straight to the activity's helper; unlike onUpdate, there is no null check on
	 * mRuseActivity.
	 */
	public boolean isSignedIn() {
		return mRuseActivity.getGameHelper().isSignedIn();
	}

	public void attemptConnection() {
		// Skipping the call while a connection is in progress keeps a second tap from starting a
		// second sign-in.
		if (!mRuseActivity.getGameHelper().isConnecting()) {
			mRuseActivity.getGameHelper().beginUserInitiatedSignIn();
		}
	}
	
	public void attemptSignOut(){
		if(mRuseActivity.getGameHelper().isSignedIn()){
			mRuseActivity.getGameHelper().signOut();
		}
	}

	@Override
	public void onClick(final int pEntryID) {
		switch (pEntryID) {
		case BUTTON_MENU_STARTGAME:
			if(mKeyInputTimer <= 0){
				// Pushes the course selection screen; the cast requires the manager to be a
				// GameScreenManager.
				mScreenManager.addScreen(new CourseSelectScreen((GameScreenManager) this.mScreenManager), true);
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;
		case BUTTON_RATE_APP_NO:
			// Each rating answer closes the dialog if one exists and clears
			// mDisplayingNotification, so onUpdate may prompt again whenever the checker is ready.
			// "Never" records the app as rated, like "Sure!".
			if(mNotificationDialogYesNo != null)
				mNotificationDialogYesNo.exitScreen();
			mScreenManager.rateAppChecker().setUserRatedApp(this.mScreenManager.context());
			mDisplayingNotification = false;
			break;
		case BUTTON_RATE_APP_CANCEL:
			if(mNotificationDialogYesNo != null)
				mNotificationDialogYesNo.exitScreen();
			// "Later" sets a reminder in the checker instead of marking the app as rated.
			mScreenManager.rateAppChecker().setReminder(this.mScreenManager.context());
			mDisplayingNotification = false;
			break;
		case BUTTON_RATE_APP_YES:
			if(mNotificationDialogYesNo != null)
				mNotificationDialogYesNo.exitScreen();
			try {
				this.mScreenManager.context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+this.mScreenManager.context().getPackageName())));
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "No activity available to open the store page", e);
			}
			mScreenManager.rateAppChecker().setUserRatedApp(this.mScreenManager.context());
			mDisplayingNotification = false;
			break;
		case BUTTON_MENU_BACK:
			if(mKeyInputTimer <= 0){
				onBackPressed();
				mKeyInputTimer = KEYINPUT_TIMER;
			}
			break;
		// ID 100 is the one onBackPressed registers on the exit dialog's confirm entry.
		case 100: // Exit confirmed
			mScreenManager.exitGame();
			break;
		case BUTTON_FORCED_QUIT_CLICK:
			mScreenManager.exitGame();
			break;
		default:
			break;
		}
	}

	/**
	 * Back never pops this screen. It always opens an exit confirmation and returns true, and only
	 * its confirm entry, through ID 100, exits the game.
	 */
	@Override
	public boolean onBackPressed() {
		// Ask user to exit
		ConfirmationDialog lExitConfirmation = new ConfirmationDialog(
				mScreenManager, this, "Exit", "Are You Sure?", "Yes", "No");
		lExitConfirmation.setIcon(DialogBase.ICON_TYPE.Exit);
		// Listen to the CONFIRM button for exit process
		lExitConfirmation.confirmEntry().registerClickListener(this,
				100);
		// Add new dialog to screen
		mScreenManager.addScreen(lExitConfirmation, true);
		return true;
	}
	
	@Override
	public String toString(){
		return TAG;
	}
	
	@Override
	public void helpButtonPressed()
	{
		super.helpButtonPressed();
	}
	
	
	private void askUserToRateApp()
	{
			// The three entries map to IDs 5 (No), 6 (Cancel) and 4 (Yes), and onClick handles
			// each one.
			mNotificationDialogYesNo = new YesNoCancelDialog(mScreenManager,this, "Quick Question", "It seems you like Winter Racing - that's great to see!\nWould you consider rating it on the Google Play store for\nothers to see? ", "Sure!", "Never","Later");
			mNotificationDialogYesNo.setIcon(DialogBase.ICON_TYPE.Star);
			mNotificationDialogYesNo.noEntry().registerClickListener(this, BUTTON_RATE_APP_NO);
			mNotificationDialogYesNo.cancelEntry().registerClickListener(this, BUTTON_RATE_APP_CANCEL);
			mNotificationDialogYesNo.yesEntry().registerClickListener(this, BUTTON_RATE_APP_YES);
			mScreenManager.addScreen(mNotificationDialogYesNo, false);
	}
	
	/* LICENSE WATCHDOG */
	private static final String SIGN = "308203643082024ca00302010202044fb69da9300d06092a864886f70d01010505003074310b3009060355040613024445310c300a060355040813034e52573110300e060355040713074b726566656c6431163014060355040a130d5275736520536f66747761726531163014060355040b130d5275736520536f667477617265311530130603550403130c4a6f686e2048616d70736f6e301e170d3132303531383139303631375a170d3339313030343139303631375a3074310b3009060355040613024445310c300a060355040813034e52573110300e060355040713074b726566656c6431163014060355040a130d5275736520536f66747761726531163014060355040b130d5275736520536f667477617265311530130603550403130c4a6f686e2048616d70736f6e30820122300d06092a864886f70d01010105000382010f003082010a0282010100a6abf7d6aed6acf71b448749ad5d6fcde7a028a63eca133e235c578554a5e2b9fd85d686804da516f700e32b1de4261e6de897ab173f06d64a297d73335cb4d22466a7f43552bebe55a63aaeab6f2a95e0273728283ecc257c5c7e05712dcc1e46d3e0ec4ad3099b21a10811ee8cab698c2fdf047f9477364a7c9800d3ad717414b21c3640b31991f1601dfbdac40b079788ab1b3d85e2407c6bec1df4d28fa13d5f2a3fbf25e97caf476624b6197ed7eed9222f984905191959db9b52d1c89ddc13470b7505b02aca454f9a02fca9bee31c90a43b604d1c590b72691ab448a6898dfbebd46644d858fddced667fddc96b7a5ab874960c3039ea57934c19c50f0203010001300d06092a864886f70d010105050003820101008ee48c8a56a4f5a410b45ec12ad79307970989da2fc4fa68eb0b2ca4ea89621711595dde7b7ab4a48db1ed7bdf327e112e3a7f57eab3fdd9272af43c8781b00ac705461c08ace6ed3e6ad7c37605d43fdcabd815b20b2b492589dcccc9773148a7eb1d4ede207c3193e6378cfa6fc18c436fd308f50eac8f9aac03d0dc31ef3dc516e935086f9caf6fd5f1a0a8f139d18e7514c93b75441907427cac36a0922eecad71af0602d8d1d69966b819033ca19ebf9c3dab6f04fdf0af187c061c88ba8685f78ea19a223cd65fb4757b86f5e27382c46d8f415b51a51aa1a061f92960bbe6cd31daadcd702c2a20abaca2c5628d649d8a87647f3bb7e3a7d05986fa05";
	

	
	/**
	 * Compares the character form of the first signing signature with the SIGN constant. On a
	 * mismatch, or if the package lookup throws NameNotFoundException, it adds an error dialog
	 * whose confirm entry sends BUTTON_FORCED_QUIT_CLICK, so pressing Okay exits the game. Only
	 * signatures[0] is read.
	 */
	public void checkSignature(Context context) {
	    
	    // Get Package name 
	    String packageName = context.getPackageName();

	    // Get Signatures
	    PackageManager pm = context.getPackageManager();
	    PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			String currentSignature = packageInfo.signatures[0].toCharsString();
			if(!currentSignature.equals(SIGN)){
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, this, "Error", "Whoops!  It seems some important system files\nhave become corrupt!\n\nIf the problem persists, you may need to re-\ndownload the app from the Play Store.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				lInfoDialog.confirmEntry().registerClickListener(this, BUTTON_FORCED_QUIT_CLICK);
				mScreenManager.addScreen(lInfoDialog, false);
			}
		} catch (PackageManager.NameNotFoundException e) {
			InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, this, "Error", "Whoops!  It seems some important system files\nhave become corrupt!\n\nIf the problem persists, you may need to re-\ndownload the app from the Play Store.", "Okay");
			lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
			lInfoDialog.confirmEntry().registerClickListener(this, BUTTON_FORCED_QUIT_CLICK);
			mScreenManager.addScreen(lInfoDialog, false);
		}
	    
	}
	
	/**
	 * Showing or hiding the docks again on each focus gain restores this screen's dock layout
	 * after another screen changed it; with the constructor's flags, both docks are shown.
	 */
	@Override
	protected void onScreenGainedFocus() {
		super.onScreenGainedFocus();
		
		// Panel 1 is the left dock, panel 2 the right dock
		if(mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK) != null)
			mScreenManager.dock().getPanel(DockPanels.PANEL_OPTIONS_DOCK).setHidden(!DisplayLeftDock);
		if(mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK) != null)
			mScreenManager.dock().getPanel(DockPanels.PANEL_SOCIAL_DOCK).setHidden(!DisplayRightDock);
	}
	
	
}

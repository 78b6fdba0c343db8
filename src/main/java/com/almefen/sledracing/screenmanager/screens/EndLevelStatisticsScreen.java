/*
 * Shows the end-of-level screen: a tilted screenshot of the run that can be shared, Retry and
 * Upgrades buttons, and a four-row leaderboard from Google Play Games. The constructor registers
 * for sign-in callbacks and asks for scores at once if the player is already signed in. Otherwise
 * onUpdate shows a sign-in notice and button, and onSignInSucceeded makes the request later.
 * requestLeaderboards and onResult share the mScoresRequested and mScoresLoaded flags, so only one
 * score request is pending at a time. onUpdate lays out the rows only once results have loaded,
 * and exitScreen unloads the screenshot textures and drops the listener.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.GameHelper;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.LoadingAdScreen;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.ruselibrary.util.BitmapTextureAtlasSource;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.game.LeaderboardEntry;
import com.almefen.sledracing.session.SessionStats;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Acts as its own sign-in listener and as the callback for the score query, so both paths lead
 * back into this object's fields.
 */
public class EndLevelStatisticsScreen extends MenuScreen  implements GameHelper.GameHelperListener, ResultCallback<Leaderboards.LoadScoresResult>
	{

		/**
		 * Entry ids passed to registerClickListener and matched in onClick; id 100 is used there
		 * for the back key.
		 */
		private static final int		BUTTON_RESUME			= 0;
		private static final int		BUTTON_RESTART			= 1;
		/**
		 * Wired to the entry labelled "Upgrades", which reloads the menu chain rather than only
		 * closing this screen.
		 */
		private static final int		BUTTON_EXIT				= 3;
		/**
		 * Value written to mKeyInputTimer after an action; while the timer stays positive, the
		 * onClick and sharePhoto guards reject further presses.
		 */
		private static final int		KEYINPUT_TIMER			= 1000;

		/**
		 * mButtonTimer must pass this before a tap on the ladder button may switch ladders; it is
		 * compared against summed elapseGameTime values.
		 */
		private static final float		SWITCH_LADDERS_MIN_TIME	= 2000; 

		/** The tag that identifies this class for publishing log messages. */
		private static final String		TAG						= "EndLevelStatisticsScreen";

		/** The main game Activity, used for Play Services access. */
		private RuseActivity			mRuseActivity;

		/**
		 * Holds the screenshot texture; it is created only when a screenshot exists, and
		 * exitScreen unloads it only if non-null.
		 */
		private BitmapTextureAtlas		mBackgroundBitmap;
		private BitmapTextureAtlasSource		mBackgroundAtlasSource;
		
		/**
		 * Atlas for the photo-frame asset drawn over the screenshot; it is null when there is no
		 * screenshot.
		 */
		private BitmapTextureAtlas		mSocialFrameBitmap;
		private Sprite					mSocialFrameSprite;
		
		private Sprite					mBlackoutSprite;
		private Sprite					mHeader;
		private Sprite					mDeathSprite;
		private Sprite					mSocialLadderButton;
		private Sprite					mPublicLadderButton;
		/**
		 * Time gathered since the last ladder switch attempt; it is reset to 0 after every attempt
		 * past the threshold, whether or not a request went out.
		 */
		private float					mButtonTimer;
		private OrderedMenuEntry		mRestartEntry;
		private OrderedMenuEntry		mMainMenuEntry;
		private LeaderboardEntry		mLeaderboardEntry0;
		private LeaderboardEntry		mLeaderboardEntry1;
		private LeaderboardEntry		mLeaderboardEntry2;
		private LeaderboardEntry		mLeaderboardEntry3;
		/**
		 * True from when a score query is sent until onResult runs; while true,
		 * requestLeaderboards refuses new requests.
		 */
		private boolean					mScoresRequested;
		/**
		 * Set only when onResult gets a status code of 0; onUpdate positions and updates the rows
		 * only while this is true.
		 */
		private boolean					mScoresLoaded;
		/**
		 * Selects the social collection when true and the public one when false; it is changed
		 * only inside requestLeaderboards when a request is actually sent.
		 */
		private boolean					mSocialLadder;

		/** The Play Services Notice graphic. */
		private Sprite					mPlayServicesNotice;

		/** The Play Services Signin Splash Button. */
		private Sprite					mPlayServicesSignInButton;
		/**
		 * Taken from the current level definition; when it is null, the constructor skips the
		 * first score request.
		 */
		private String					mLeaderBoardID;

		// ===========================================================
		// Constructors
		// ===========================================================

		public EndLevelStatisticsScreen(final GameScreenManager pScreenManager, final SessionStats pLevelStats,
				final String pScreenTitle)
			{
				/* Call up to the base class constructor. */
				super(pScreenManager, pScreenTitle);
				// Registered here so a sign-in that completes while the screen is open reaches
				// onSignInSucceeded; exitScreen removes it.
				mRuseActivity = (RuseActivity) pScreenManager.context();
				
				// Register for PlayServices Callbacks.
				mRuseActivity.registerPlayServicesListener(EndLevelStatisticsScreen.this);
				
				final GameOptions lOptions = (GameOptions)pScreenManager.gameOptions();

				/* Enable Advertising and remove the help button. */
				mEnableAdvertisements = true;
				// DisplayTitleBar and DisplayFooter are fields of the base screen and control
				// which chrome it draws.
				mHideHelpButton = true;
				DisplayTitleBar = true;
				DisplayFooter = false;

				/* Create the Home Menu Entries */
				final MenuEntryGroup lButtonGroup = new MenuEntryGroup(this);
				mRestartEntry = new OrderedMenuEntry(this, "Retry");
				mMainMenuEntry = new OrderedMenuEntry(this, "Upgrades");

				mRestartEntry.registerClickListener(this, BUTTON_RESTART);
				mMainMenuEntry.registerClickListener(this, BUTTON_EXIT);

				// Retry starts disabled; only Upgrades is usable unless something else enables it.
				mRestartEntry.disableEntry();

				lButtonGroup.addEntry(mRestartEntry);
				lButtonGroup.addEntry(mMainMenuEntry);
				menuEntries().add(lButtonGroup);

				/* Set up the animation. */
				mTransitionOffTime.fromSeconds(0.1);
				mTransitionOnTime.fromSeconds(0.1);

				// Pushes the menu buttons down to y 390, below the leaderboard rows at y 90 to
				// 249.
				mMenuEntryYOffset = 390;

				GameData lData = (GameData) pScreenManager.gameData();
				// Profiles are saved as soon as the screen is built, before any button can be
				// pressed.
				lData.saveProfiles(pScreenManager.context());

				// Setup Leaderboards
				mLeaderboardEntry0 = new LeaderboardEntry();
				mLeaderboardEntry1 = new LeaderboardEntry();
				mLeaderboardEntry2 = new LeaderboardEntry();
				mLeaderboardEntry3 = new LeaderboardEntry();
				
				LevelDefinition lLevelDef = lOptions.levelDefinition;
				mLeaderBoardID = lLevelDef.leaderboardID;

				// mSocialLadder is still false here, so !mSocialLadder makes the first request ask
				// for the social ladder.
				if (mLeaderBoardID != null && isSignedIn() && !mScoresRequested)
					{
						requestLeaderboards(!mSocialLadder);
					}

			}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		public void onCreateResources()
			{
				super.onCreateResources();

				final TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager
						.getTextureLibrary("CoreTextures");
				final Engine lEngine = mScreenManager.engine();
				final Context lContext = mScreenManager.context();

				// Reuses the title-bar texture stretched to the whole camera at 0.65 alpha as a
				// dimming layer behind everything else.
				mBlackoutSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXMENUHEADER_ID), lEngine.getVertexBufferObjectManager());
				mBlackoutSprite.setWidth(ConstantsTable.CAMERA_WIDTH);
				mBlackoutSprite.setHeight(ConstantsTable.CAMERA_HEIGHT);
				mBlackoutSprite.setAlpha(0.65f);

				mSocialLadderButton = new Sprite(2, 2, lCoreMenuTextures.get(CoreTextures.TEXFRIENDSLADDER_ID), mScreenManager.engine()
						.getVertexBufferObjectManager());
				mSocialLadderButton.setVisible(false);

				// Only this button is registered as a touch area, and it is stacked on the social
				// button at the same spot, so it is the one that takes taps.
				mPublicLadderButton = new Sprite(2, 2, lCoreMenuTextures.get(CoreTextures.TEXPUBLICLADDER_ID), mScreenManager.engine()
						.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
								final float pTouchAreaLocalY)
							{

								// A tap switches ladders by passing the opposite of the current
								// flag; it does nothing until mButtonTimer exceeds 2000, and it
								// returns true only if a request was sent.
								if (mButtonTimer > SWITCH_LADDERS_MIN_TIME)
									{
										if (requestLeaderboards(!mSocialLadder))
											{
												mButtonTimer = 0;
												return true;
											}
										mButtonTimer = 0;
									}
								return false;
							}
					};
				mPublicLadderButton.setVisible(false);

				// Screenshot textures and both photo sprites exist only when the manager holds a
				// screenshot; later code checks them for null.
				if (mScreenManager.screenShot() != null)
					{
						mSocialFrameBitmap = new BitmapTextureAtlas(lEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						mBackgroundAtlasSource = new BitmapTextureAtlasSource(mScreenManager.screenShotBitmap());
						mBackgroundBitmap = new BitmapTextureAtlas(lEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

						// The screenshot is placed at the atlas origin, so a capture larger than
						// 1024 by 1024 would not fit this atlas.
						mBackgroundBitmap.addTextureAtlasSource(mBackgroundAtlasSource, 0, 0);
						TextureRegion lBackgroundTextureRegion = TextureRegionFactory.createFromSource(mBackgroundBitmap, mBackgroundAtlasSource, 0, 0);		
						TextureRegion lSocialFrameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSocialFrameBitmap, lContext.getAssets(), "textures/texPhotoFrame.png", 0, 0);
						
						// Regions are defined first and the atlases are then loaded to the GPU
						// before the sprites that use them are drawn.
						mBackgroundBitmap.load();
						mSocialFrameBitmap.load();

						// Touching the screenshot always returns true so the touch is consumed,
						// even when sharePhoto declines because the input timer is still running.
						mDeathSprite = new Sprite(-50, -35, lBackgroundTextureRegion, lEngine.getVertexBufferObjectManager())
							{
								@Override
								public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
									{
										sharePhoto();
										return true;
									}
							};

						// Frame and screenshot share the same origin, a scale of 0.67 and a
						// rotation of -5 degrees about (240, 240), so the frame stays aligned over
						// the photo.
						mSocialFrameSprite = new Sprite(-50, -35, lSocialFrameTextureRegion, lEngine.getVertexBufferObjectManager());
						mSocialFrameSprite.setScaleCenter(240, 240);
						mSocialFrameSprite.setScale(0.67f);
						mSocialFrameSprite.setRotationCenter(240, 240);
						mSocialFrameSprite.setRotation(-5f);
						
						mDeathSprite.setScaleCenter(240, 240);
						mDeathSprite.setScale(0.67f);
						mDeathSprite.setRotationCenter(240, 240);
						mDeathSprite.setRotation(-5f);
					}

				mHeader = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXTITLEBAR_ID), lEngine.getVertexBufferObjectManager());
				mHeader.setWidth(ConstantsTable.CAMERA_WIDTH);

				mLeaderboardEntry0.onCreateResources(mScreenManager);
				mLeaderboardEntry1.onCreateResources(mScreenManager);
				mLeaderboardEntry2.onCreateResources(mScreenManager);
				mLeaderboardEntry3.onCreateResources(mScreenManager);
				
				mPlayServicesNotice = new Sprite(2, 2, lCoreMenuTextures.get(CoreTextures.TEXLEADERBOARDSNOTICE_ID), lEngine.getVertexBufferObjectManager());
				mPlayServicesNotice.setVisible(false);
				mPlayServicesNotice.setScale(0.6f);
				
				// Returns true only when it actually starts a sign-in; a tap while signed in or
				// already connecting is left unconsumed.
				mPlayServicesSignInButton = new Sprite(2, 2, lCoreMenuTextures.get(CoreTextures.TEXSIGNINGOOGLE_ID), lEngine.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
							{
								Log.i("SpriteButton", "SignIn Button Pressed");
								boolean lConnecting = false;
								
								if (!mRuseActivity.getGameHelper().isSignedIn() && !mRuseActivity.getGameHelper().isConnecting())
									{
										mRuseActivity.getGameHelper().beginUserInitiatedSignIn();
										lConnecting = true;
									}
								
								return lConnecting;
							}
					};
				mPlayServicesSignInButton.setVisible(false);
			}

		@Override
		public void onUpdate(final GameTime pGameTime, final boolean pOtherScreenHasFocus, final boolean pCoveredByOtherScreen,
				final boolean pCoveredByPopup)
			{
				super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);

				// Accumulates frame time for the ladder-switch throttle; this happens on every
				// update, whether or not the player is signed in.
				mButtonTimer += pGameTime.elapseGameTime();
				
				if (isSignedIn())
					{
						// The games client is connected. Hide the notice sprite and the connect button.
						mPlayServicesNotice.setVisible(false);
						mPlayServicesSignInButton.setVisible(false);
						
						// Position the leaderboard entries once the scores have arrived.
						if (mScoresLoaded)
							{
								
								// Rows are 53 units apart at x 385: y 90, 143, 196 and 249, one
								// per result slot from onResult.
								mLeaderboardEntry0.setPosition(385, 90);
								mLeaderboardEntry0.onUpdate(pGameTime);
								
								mLeaderboardEntry1.setPosition(385, 143);
								mLeaderboardEntry1.onUpdate(pGameTime);
										
								mLeaderboardEntry2.setPosition(385, 196);
								mLeaderboardEntry2.onUpdate(pGameTime);
												
								mLeaderboardEntry3.setPosition(385, 249);
								mLeaderboardEntry3.onUpdate(pGameTime);
							
								// Both ladder buttons sit at (390, 45); the branch below shows
								// just one of them, chosen by mSocialLadder.
								if (mSocialLadderButton != null)
									{
										mSocialLadderButton.setPosition(390, 45);
									}

								if (mPublicLadderButton != null)
									{
										mPublicLadderButton.setPosition(390, 45);
									}

							}
						
						// Runs even before scores load, so a ladder button can appear while the
						// rows are still unplaced.
						if (mSocialLadder)
							{
								mPublicLadderButton.setVisible(false);
								mSocialLadderButton.setVisible(true);
							}	else {
								mPublicLadderButton.setVisible(true);
								mSocialLadderButton.setVisible(false);
							}
						
					} else {
						// Show the Play Services Elements
						mPlayServicesNotice.setVisible(true);
						mPlayServicesSignInButton.setVisible(true);
						

						if (mPlayServicesSignInButton != null)
							{
								mPlayServicesSignInButton.setVisible(true);
								mPlayServicesSignInButton.setPosition(450, 260);
							}

						if (mPlayServicesNotice != null)
							{
								mPlayServicesNotice.setScale(0.55f);
								mPlayServicesNotice.setVisible(true);
								mPlayServicesNotice.setPosition(330, 70);
							}
						
						// Hide the leaderboard info.
						mPublicLadderButton.setVisible(false);
						mSocialLadderButton.setVisible(false);

					}
			}

		/**
		 * Returns false without doing anything when a request is already pending or the player is
		 * signed out. Otherwise it records the chosen ladder, asks for up to four scores centred
		 * on the player with the ladder flag set, and marks a request as pending until onResult
		 * clears it.
		 */
		public boolean requestLeaderboards(boolean pSocialLadder)
			{
				boolean lRequested = true;
				if (mScoresRequested)
					{
						lRequested = false;
					}	else if (!isSignedIn())
						{
							lRequested = false;
						}
					else
						{
							mSocialLadder = pSocialLadder;
							// Leaderboard collection: 1 = social, 0 = public.
							int lAccessType = mSocialLadder ? 1 : 0;

							Log.i(TAG, "Reuqesting a " + (mSocialLadder ? "Social" : "Public") + " ladder");

							// request the leaderboard (time span 2, four scores around the player)
							Games.Leaderboards.loadPlayerCenteredScores(getAPIClient(), mLeaderBoardID,
									2, lAccessType, 4, true).setResultCallback(this);
							mScoresRequested = true;

						}

				return lRequested;
			}

		/**
		 * Uses the activity's GameHelper, so these helpers work only while mRuseActivity is set,
		 * which the constructor does first.
		 */
		private GoogleApiClient getAPIClient()
			{
				return mRuseActivity.getGameHelper().getApiClient();
			}

		private boolean isSignedIn()
			{
				return mRuseActivity.getGameHelper().isSignedIn();
			}

		@Override
		public void onClick(final int pEntryID)
			{
				// Respond to the user's selection.
				switch (pEntryID)
					{
						case BUTTON_RESUME:
							/* Close this screen. */
							mScreenManager.removeScreen(this);
							break;

						case BUTTON_RESTART:
							// The load runs only while mKeyInputTimer is zero or below; it then
							// raises the timer so repeated taps do not queue more loads.
							if (mKeyInputTimer <= 0)
								{
									LoadingAdScreen.load(mScreenManager, false, new GameWorld(mScreenManager));
									mKeyInputTimer = KEYINPUT_TIMER;
								}

							break;

						// The back key clears the timer on purpose, so the exit below always runs
						// when it is reached from here.
						case 100:
							/* Back button. */
							mKeyInputTimer = 0;
							// Fall through to BUTTON_EXIT

						case BUTTON_EXIT:
							if (mKeyInputTimer <= 0)
								{
									// Loads the background, main menu, course, sled and upgrade
									// screens together through the ad loading screen.
									LoadingAdScreen.load(mScreenManager, false, new BackgroundScreen(mScreenManager), new MainMenuScreen(mScreenManager), new CourseSelectScreen(
											(GameScreenManager) mScreenManager), new SledSelectScreen((GameScreenManager) mScreenManager), new UpgradeSelectScreen(
											(GameScreenManager) mScreenManager));
									mKeyInputTimer = KEYINPUT_TIMER;
								}

							break;

					}
			}

		@Override
		public boolean onBackPressed()
			{
				/* Exit when the back button is pressed. */
				if (mKeyInputTimer > 0)
					{
						/* Do Nothing. */
					} else
						{
							/* Treat as the Back button. */
							this.onClick(100);
						}
				// Always reports the key as handled, so the back key never leaves this screen by
				// any other path.
				return true;
			}

		@Override
		protected void attachToSceneGraph()
			{
				final Scene lScene = mScreenManager.menuHUDScene();

				// Each hasParent check stops a repeat attach from adding the same entity twice;
				// attach order sets draw order, so the blackout goes first and sits beneath
				// everything.
				if (mBlackoutSprite != null && !mBlackoutSprite.hasParent())
					{
						lScene.attachChild(mBlackoutSprite);
					}

				if (mHeader != null && !mHeader.hasParent())
					{
						lScene.attachChild(mHeader);
					}

				if (mDeathSprite != null && !mDeathSprite.hasParent())
					{
						lScene.attachChild(mDeathSprite);
						lScene.registerTouchArea(mDeathSprite);
					}
				
				if (mSocialFrameSprite != null && !mSocialFrameSprite.hasParent())
					{
						lScene.attachChild(mSocialFrameSprite);
						lScene.registerTouchArea(mSocialFrameSprite);
					}
				
				mLeaderboardEntry0.attachToScene(lScene);
				mLeaderboardEntry1.attachToScene(lScene);
				mLeaderboardEntry2.attachToScene(lScene);
				mLeaderboardEntry3.attachToScene(lScene);

				if (mPlayServicesNotice != null && !mPlayServicesNotice.hasParent())
					{
						lScene.attachChild(mPlayServicesNotice);
					}

				if (mPlayServicesSignInButton != null && !mPlayServicesSignInButton.hasParent())
					{
						lScene.attachChild(mPlayServicesSignInButton);
						lScene.registerTouchArea(mPlayServicesSignInButton);
					}

				if (mSocialLadderButton != null && !mSocialLadderButton.hasParent())
					{
						lScene.attachChild(mSocialLadderButton);
					}

				if (mPublicLadderButton != null && !mPublicLadderButton.hasParent())
					{
						lScene.attachChild(mPublicLadderButton);
						lScene.registerTouchArea(mPublicLadderButton);
					}

				// The base class attaches its menu entries after these sprites, so the buttons are
				// drawn above the screenshot and leaderboard.
				super.attachToSceneGraph();

				mScreenManager.reAttachTopEntity();
			}

		@Override
		protected void detachFromSceneGraph()
			{
				// Touch areas are unregistered before detachSelf because the scene is found
				// through getParent, which would no longer point to it afterwards.
				super.detachFromSceneGraph();

				if (mBlackoutSprite != null && mBlackoutSprite.hasParent())
					{
						mBlackoutSprite.detachSelf();
					}

				mHeader.detachSelf();

				if (mDeathSprite != null && mDeathSprite.hasParent())
					{
						((Scene) mDeathSprite.getParent()).unregisterTouchArea(mDeathSprite);
						mDeathSprite.detachSelf();
					}

				if (mSocialFrameSprite != null && mSocialFrameSprite.hasParent())
					{
						((Scene) mSocialFrameSprite.getParent()).unregisterTouchArea(mSocialFrameSprite);
						mSocialFrameSprite.detachSelf();
					}

				mLeaderboardEntry0.detachFromScene();
				mLeaderboardEntry1.detachFromScene();
				mLeaderboardEntry2.detachFromScene();
				mLeaderboardEntry3.detachFromScene();

				if (mPlayServicesSignInButton != null && mPlayServicesSignInButton.hasParent())
					{
						((Scene) mPlayServicesSignInButton.getParent()).unregisterTouchArea(mPlayServicesSignInButton);
						mPlayServicesSignInButton.detachSelf();
					}

				if (mPlayServicesNotice != null && mPlayServicesNotice.hasParent())
					{
						mPlayServicesNotice.detachSelf();
					}

				if (mSocialLadderButton != null && mSocialLadderButton.hasParent())
					{
						mSocialLadderButton.detachSelf();
					}

				if (mPublicLadderButton != null && mPublicLadderButton.hasParent())
					{
						((Scene) mPublicLadderButton.getParent()).unregisterTouchArea(mPublicLadderButton);
						mPublicLadderButton.detachSelf();
					}
			}

		@Override
		public void exitScreen()
			{
				// Only the two screenshot atlases made in onCreateResources are unloaded here;
				// core library textures are left alone.
				if (mBackgroundBitmap != null)
					{
						mScreenManager.engine().getTextureManager().unloadTexture(mBackgroundBitmap);
					}
				if (mSocialFrameBitmap != null)
					{
						mScreenManager.engine().getTextureManager().unloadTexture(mSocialFrameBitmap);
					}
				// Registered when the screen is built; a closed screen must not answer sign-ins.
				mRuseActivity.unregisterPlayServicesListener(this);
				super.exitScreen();
			}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		public void helpButtonPressed()
			{
			}

		/**
		 * Shares only when the input timer has run out and both the screenshot bitmap and its file
		 * exist. It sends the file as a file URI through an ACTION_SEND chooser with type
		 * image/png.
		 */
		private void sharePhoto()
			{
				if (mKeyInputTimer <= 0)
					{
						if (mScreenManager != null && mScreenManager.screenShotBitmap() != null && mScreenManager.screenshotFile() != null)
							{
								final Uri lUri = Uri.parse("file://" + mScreenManager.screenshotFile().getAbsolutePath());

								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								emailIntent.setType("image/png");
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cargo Carry Screenshot");

								emailIntent.putExtra(Intent.EXTRA_STREAM, lUri);
								mScreenManager.context().startActivity(Intent.createChooser(emailIntent, "Share Screenshot"));
								// Double the usual delay, 2 × 1000 = 2000, is applied while the
								// share chooser is up.
								mKeyInputTimer = KEYINPUT_TIMER * 2;

							}
					}
				return;
			}

		@Override
		public String toString()
			{
				return "EndLevelStatsScreen";
			}

		@Override
		public void onResult(Leaderboards.LoadScoresResult results) {
		
			
			// Cleared before any other check so that even a failed or empty result lets a new
			// request go out.
			mScoresRequested = false;
		    // get the leaderboard
		    Leaderboard l = results.getLeaderboard();
		    // When the leaderboard or the score buffer is missing, the rows keep their old content
		    // and the result is still released.
		    if (l == null || results.getScores() == null) {
		        mScoresLoaded = false;
		        results.release();
		        return;
		    }
		    final int numScores = results.getScores().getCount();
		    Log.i(TAG, "Results received for '" + l.getDisplayName() + "' with " + numScores +
		            " player scores.");
		    
		   

		    // Slots 0 to 3 take scores by index in the order the buffer returns them; missing
		    // slots show "-" with blank name and score. For example, with 2 scores, entries 0 and
		    // 1 are filled and entries 2 and 3 show "-".
		    if (numScores >= 1)
		    {
		        final LeaderboardScore score = results.getScores().get(0);
		        	mLeaderboardEntry0.setData(score.getDisplayRank(),score.getScoreHolderDisplayName(),score.getDisplayScore());
		        	mLeaderboardEntry0.show();
		        	Log.i(TAG, "Setting up leaderboard entry 0");
		       
		    }	else {
		        	mLeaderboardEntry0.setData("-","", "");
		        	mLeaderboardEntry0.show();
		    	}
		    
		    if (numScores >= 2)
		    {
		        final LeaderboardScore score = results.getScores().get(1);
		        	mLeaderboardEntry1.setData(score.getDisplayRank(),score.getScoreHolderDisplayName(),score.getDisplayScore());
		        	mLeaderboardEntry1.show();
		        	Log.i(TAG, "Setting up leaderboard entry 1");
		       
		    }	else {
		        	mLeaderboardEntry1.setData("-","", "");
		        	mLeaderboardEntry1.show();
		    	}
		    
		    
		    if (numScores >= 3)
		    {
		        final LeaderboardScore score = results.getScores().get(2);
		        	mLeaderboardEntry2.setData(score.getDisplayRank(),score.getScoreHolderDisplayName(),score.getDisplayScore());
		        	mLeaderboardEntry2.show();
		        	Log.i(TAG, "Setting up leaderboard entry 2");
		       
		    }	else {
		        	mLeaderboardEntry2.setData("-","", "");
		        	mLeaderboardEntry2.show();
		    	}
		    
		    
		    if (numScores >= 4)
		    {
		        final LeaderboardScore score = results.getScores().get(3);
		        	mLeaderboardEntry3.setData(score.getDisplayRank(),score.getScoreHolderDisplayName(),score.getDisplayScore());
		        	mLeaderboardEntry3.show();
		        	Log.i(TAG, "Setting up leaderboard entry 3");
		       
		    }	else {
		        	mLeaderboardEntry3.setData("-","", "");
		        	mLeaderboardEntry3.show();
		    	}
		    
		    if (results != null) {
		        // Status code 0 means the request succeeded.
		        if (results.getStatus().getStatusCode() == 0) {
		            mScoresLoaded = true;
		        } else {
		            mScoresLoaded = false;
		        }
		    }
		    // The result's score buffer is released after all reads from it are done; the score
		    // fields were passed to setData before this point.
		    results.release();
		}
		
		
		@Override
		public void onSignInFailed()
			{
			}

		@Override
		public void onSignInSucceeded()
			{
				// Requests the ladder that mSocialLadder currently names, which is public (false)
				// if no request was ever sent from this screen.
				if (!mScoresRequested)
					{
						requestLeaderboards(mSocialLadder);
					}
			}

	}

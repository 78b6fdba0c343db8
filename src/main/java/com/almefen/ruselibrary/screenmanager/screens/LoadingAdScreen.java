/*
 * Covers the screen stack with a loading display while a set of screens build their resources and
 * scenes on a background task, optionally pairing the wait with an interstitial ad. The static
 * load() asks every listed screen to exit and adds a new instance. onCreateResources builds the
 * sprites, and onCreateScene puts them on the menu HUD over a blank game scene. Once onUpdate
 * finds the screen active and alone in the manager, it starts an AsyncTaskLoader whose completion
 * sets mLoadingComplete. exitLoadingScreen then installs fresh scenes, re-adds the loaded screens
 * and exits, either on an update right after completion or, after an ad request, after a timeout
 * and a touch.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.AsyncTaskLoader;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.IAsyncCallback;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.ruselibrary.time.TimeSpan;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class LoadingAdScreen extends Screen
{
	//#region Members
	private static final float LOADING_ANIMATION_ROTATION_SPEED = 100f;
	/**
	 * Minimum wait, in the same units as elapseGameTime, before the touch-to-continue path opens
	 * when an ad was requested; mTimeOutTimer counts from the first update, not from the end of
	 * loading.
	 */
	private static final float AD_TIMEOUT = 4000;
	/**
	 * Toggle interval for the continue prompt: each time mFlashTimer passes it, visibility flips
	 * and the timer restarts, so the prompt is on for one interval and off for the next.
	 */
	private static final float LOADING_TOUCH_CONTINUE_FLASH_TIMER = 500;
	
	private Scene mLoadingScreenGameScene;
	private HUD mLoadingScreenScene;
	private Sprite mLoadingBackgroundSprite;
	private Sprite mLoadingPleaSprite;
	private Sprite mLoadingTextSprite;
	private Sprite mLoadingWheelSprite;
	private Sprite mLoadingContinueSprite;
	private float mLoadingWheelRotation;
	
	/**
	 * Written by the loader's onComplete and read by onUpdate; volatile makes the completion write
	 * visible to later reads even when the two run on different threads.
	 */
	private volatile boolean mIsLoading;
	/**
	 * Set by exitLoadingScreen so its scene swap and screen re-adding run at most once.
	 */
	private boolean mLoadingScreenExiting;
	private volatile boolean mLoadingComplete;
	private Screen[] mScreensToLoad;
	private Scene mNewGameScene;
	private Scene mNewMenuScene;
	private Screen mLoadingScreen;
	private boolean mIsLoadingGame;
	
	/**
	 * True only when the constructor asked the activity for an interstitial; it selects the plea
	 * sprite in onCreateScene and the timed, touch-to-exit path in onUpdate.
	 */
	private boolean mRequestedAd;
	private float mTimeOutTimer;
	private float mFlashTimer;
	//#endregion
	
	//#region Constructor
	private LoadingAdScreen(ScreenManager screenManager, boolean isLoadingGame, Screen[] screensToLoad)
	{
		super(screenManager);
		
		if (isLoadingGame)
		{
			// An ad is requested only for game loads, and only when an ad manager exists and
			// reports that loading ads should show; otherwise mRequestedAd stays false.
			if (screenManager.adManager() != null && screenManager.adManager().displayLoadingInterstitialAd())
			{
				RuseActivity lActivity = (RuseActivity)screenManager.context();
				lActivity.requestInterstitialAd();
				mRequestedAd = true;
				mTimeOutTimer = 0;
			}
		}
		
		mLoadingScreenExiting = false;
		mLoadingComplete = false;
		mScreensToLoad = screensToLoad;
		mTransitionOnTime = new TimeSpan(0.5f);
		mLoadingScreen = this;
		mIsLoadingGame = isLoadingGame;
	}
	//#endregion
	
	//#region Overrides / Public Methods
	public static void load(ScreenManager screenManager, boolean isLoadingGame, Screen... screensToLoad)
	{
		screenManager.dock().TitleBar.setHidden(true);
		// Tell all the current screens to transition off.
		int lScreenCount = screenManager.screens().size();
		// Every screen listed now is asked to exit before the loading screen is added; onUpdate
		// later waits until the manager lists only one screen before loading.
		for (int i = 0; i < lScreenCount; i++)
	        screenManager.screens().get(i).exitScreen();

	    // Create and activate the loading screen.
	    LoadingAdScreen lLoadingScreen = new LoadingAdScreen(screenManager, isLoadingGame, screensToLoad);

	    screenManager.addScreen(lLoadingScreen, false);
	}
	
	@Override
	public void onCreateResources() 
	{
		Engine lEngine = mScreenManager.engine();
		TexturePackTextureRegionLibrary lLoadingMenuTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("LoadingTextures");
		
		mLoadingScreenGameScene = mScreenManager.createNewScene();
		mLoadingScreenScene = mScreenManager.menuHUDScene();
		
		mLoadingScreenGameScene.setBackground(new Background(1,1,1));
		FollowCamera lCamera = (FollowCamera)lEngine.getCamera();
		
		lCamera.setTo(0, 0);
		lCamera.setZoomFactor(1f);
		lCamera.offsetPosition(0, 0);
		
		TextureRegion lLoadingBackgroundRegion = lLoadingMenuTextures.get("texLoadingBackground.png");
		TextureRegion lLoadingPleaRegion = lLoadingMenuTextures.get("texLoadingPleaText.png");
		TextureRegion lLoadingTextRegion = lLoadingMenuTextures.get("texLoadingText.png");
		TextureRegion lLoadingWheelRegion = lLoadingMenuTextures.get("texLoading.png");
		TextureRegion lLoadingContinueRegion = lLoadingMenuTextures.get("texTouchContinue.png");
		
		mLoadingBackgroundSprite = new Sprite(0, 0, lLoadingBackgroundRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// Sprites are centred horizontally at a fraction of the camera height: for an 800-wide
		// camera and a 200-wide region, x is 400 - 100 = 300. The plea sits at 30% height, the
		// text at 50% and the continue prompt at 80%.
		mLoadingPleaSprite = new Sprite(ConstantsTable.CAMERA_WIDTH / 2 - lLoadingPleaRegion.getWidth() / 2, ConstantsTable.CAMERA_HEIGHT * 0.3f - lLoadingPleaRegion.getHeight() / 2, lLoadingPleaRegion, mScreenManager.engine().getVertexBufferObjectManager());
		mLoadingTextSprite = new Sprite(ConstantsTable.CAMERA_WIDTH / 2 - lLoadingTextRegion.getWidth() / 2, ConstantsTable.CAMERA_HEIGHT / 2 - lLoadingTextRegion.getHeight() / 2, lLoadingTextRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// The wheel sits in the bottom-right corner with a 16-unit margin: a 64-wide region on an
		// 800-wide camera gets x = 800 - 64 - 16 = 720.
		mLoadingWheelSprite = new Sprite(ConstantsTable.CAMERA_WIDTH - lLoadingWheelRegion.getWidth() - 16f, ConstantsTable.CAMERA_HEIGHT - lLoadingWheelRegion.getHeight() - 16f, lLoadingWheelRegion, mScreenManager.engine().getVertexBufferObjectManager());
		mLoadingContinueSprite = new Sprite(ConstantsTable.CAMERA_WIDTH / 2 - lLoadingContinueRegion.getWidth() / 2, ConstantsTable.CAMERA_HEIGHT * 0.8f - lLoadingContinueRegion.getHeight() / 2, lLoadingContinueRegion, mScreenManager.engine().getVertexBufferObjectManager());
		
		mLoadingPleaSprite.setVisible(false);
		mLoadingTextSprite.setVisible(false);
		mLoadingWheelSprite.setVisible(false);
		mLoadingContinueSprite.setVisible(false);
		mLoaded = true;
	}

	@Override
	public void onCreateScene(Scene screenScene, Scene mWorldScene) 
	{
		mLoadingScreenScene.attachChild(mLoadingBackgroundSprite);
		mLoadingScreenScene.attachChild(mLoadingPleaSprite);
		mLoadingScreenScene.attachChild(mLoadingTextSprite);
		mLoadingScreenScene.attachChild(mLoadingWheelSprite);
		mLoadingScreenScene.attachChild(mLoadingContinueSprite);
		

		// With an ad pending, the plea text replaces the plain loading text; the wheel shows in
		// both cases.
		if (mRequestedAd)
		{
			mLoadingPleaSprite.setVisible(true);
			mLoadingWheelSprite.setVisible(true);
		}
		else
		{
			mLoadingTextSprite.setVisible(true);
			mLoadingWheelSprite.setVisible(true);
		}
		
		mScreenManager.engine().setScene(mLoadingScreenGameScene);
		mScreenManager.engine().getCamera().setHUD(mLoadingScreenScene);
		
		super.onCreateScene(screenScene, mWorldScene);
	}
	
	@Override
	public void onUpdate(GameTime gameTime, boolean otherScreenHasFocus, boolean coveredByOtherScreen, boolean coveredByPopup) 
	{
		super.onUpdate(gameTime, otherScreenHasFocus, coveredByOtherScreen, coveredByPopup);
		
		// Loading starts only once this screen is active and the manager lists no other screen, so
		// the screens told to exit in load() have left the list first.
		if (mScreenState == ScreenState.Active && mScreenManager.screens().size() == 1)
		{
		
			if (!mIsLoading && !mLoadingComplete)
			{
				mNewGameScene = mScreenManager.createNewScene();
				mNewMenuScene = mScreenManager.menuHUDScene();
						
				mScreenManager.engine().runOnUpdateThread(new Runnable()
				{			
					@Override
					public void run() 
					{
						// Create Background thread that loads all the textures / resources.
						IAsyncCallback backgroundLoader = new IAsyncCallback()
						{
							// This action occurs on the background thread -- Load all resources necessary for each screen.
							@Override
							public void workToDo() 
							{		
								long lTimeStart = System.nanoTime();
								Log.i("LoadingScreen", "workToDo Called - Setting Scene Properties");
								int lCount = mScreensToLoad.length;
								
								// Each non-null screen gets onCreateResources and then
								// onCreateScene, in array order, on the background task; null
								// entries are skipped here and again when re-adding.
								for (int i = 0; i < lCount; i++)
								{
									Screen lScreen = mScreensToLoad[i];
									
									if (lScreen != null)
									{
										lScreen.onCreateResources();
										lScreen.onCreateScene(mScreenManager.menuHUDScene(), mScreenManager.gameWorldScene());
									}
								}
								Log.i("LoadingScreen", "Finished loading screens.  Time : " + ((System.nanoTime() - lTimeStart)/1000000));
							} 
							
							// This action occurs on the main UI thread
							@Override
							public void onComplete() 
							{	
								synchronized(this)
								{
									Log.i("LoadingScreen", "onCompleted Called - Setting Scene Properties");
									mIsLoading = false;
									mLoadingComplete = true;
								}
							} 
						}; 
								
						// The flags are set before execute, so a completion that sets
						// mLoadingComplete cannot afterwards be reset to false by these lines.
						mIsLoading = true;
						mLoadingComplete = false;
						new AsyncTaskLoader().execute(backgroundLoader);
					}
				});
				
			}
		}
			
		// Both timers grow on every update from the start, even while loading. If loading took
		// 5000 against an AD_TIMEOUT of 4000, the continue path opens on the first update after
		// completion.
		mTimeOutTimer += gameTime.elapseGameTime();
		mFlashTimer += gameTime.elapseGameTime();
		
		// Rotation grows by speed × elapsed / 1000, so an update with 16 elapsed adds 1.6; the
		// value is never wrapped.
		mLoadingWheelRotation += (LOADING_ANIMATION_ROTATION_SPEED * gameTime.elapseGameTime()) / 1000f;
		mLoadingWheelSprite.setRotation(mLoadingWheelRotation);
				
		if (mLoadingComplete)
		{
			if (mRequestedAd)
			{
				mLoadingWheelSprite.setVisible(false);
				
				if (mTimeOutTimer > AD_TIMEOUT)
				{
					RuseActivity lActivity = (RuseActivity)mScreenManager.context();
					// A still-pending interstitial is cancelled; this check repeats on every
					// update past the timeout.
					if (lActivity.adRequested())
						lActivity.cancelInterstitialAd();
					
					InputState lInput = mScreenManager.inputState();
					
					if (mFlashTimer > LOADING_TOUCH_CONTINUE_FLASH_TIMER)
					{
						mLoadingContinueSprite.setVisible(!mLoadingContinueSprite.isVisible());
						mFlashTimer = 0.0f;
					}
					
					// A touch exits only after the timeout; exitLoadingScreen ignores the repeated
					// calls from later touches.
					if (lInput.isTouching())
						exitLoadingScreen();
				}
			}
			else if (!isExiting())
			{
				// Without an ad, the exit comes on an update right after completion, unless the
				// screen is already exiting.
				exitLoadingScreen();
			}
		}
	}
	
	@Override
	public String toString()
	{
		return "LoadingScreen";
	}
	//#endregion
	
	private void exitLoadingScreen()
	{
		if (!mLoadingScreenExiting)
		{
			Log.i("LoadingScreen", "Exiting LoadingScreen to reveal underlying screens.");
			mScreenManager.resetElapsedTime();
			mScreenManager.removeScreen(mLoadingScreen);
			mScreenManager.gameWorldScene(mNewGameScene);
			mScreenManager.engine().setScene(mNewGameScene);
			// The HUD field above is also assigned from menuHUDScene(), so its result is a HUD and
			// this cast holds.
			mScreenManager.engine().getCamera().setHUD((HUD)mNewMenuScene);
			mScreenManager.registerScreenManagerScene(mIsLoadingGame);
			
			// Re-adding the loaded screens and calling exitScreen on this one run as a later job
			// on the update thread; the flag is set right away, so a second call cannot post the
			// job again.
			mScreenManager.engine().runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					int lCount = mScreensToLoad.length;
					
					for (int i = 0; i < lCount; i++)
					{
						Screen lScreen = mScreensToLoad[i];
						if (lScreen != null)
							mScreenManager.addScreen(lScreen, false);
					}	
					exitScreen();
				}
			});
			mLoadingScreenExiting = true;
		}
	}
}

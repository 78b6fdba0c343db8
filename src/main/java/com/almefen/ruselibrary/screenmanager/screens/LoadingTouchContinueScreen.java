/*
 * Shows a loading view while a set of screens builds its resources and scenes, then waits for a
 * touch before handing control to them. load() asks every current screen to exit and adds this
 * screen. onCreateResources and onCreateScene build the sprites, put them on the menu HUD and set
 * a plain white scene. Once this is the only active screen, onUpdate hands the work to an
 * AsyncTaskLoader task, whose completion callback sets mLoadingComplete. After that, onUpdate
 * flashes the continue label, and a touch runs exitLoadingScreen, which installs the new scenes
 * and adds the loaded screens.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.AsyncTaskLoader;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.IAsyncCallback;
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

public class LoadingTouchContinueScreen extends Screen
{
	/**
	 * Applied in onUpdate after dividing elapsed game time by 1000, so elapsed time is treated as
	 * milliseconds.
	 */
	private static final float LOADING_ANIMATION_ROTATION_SPEED = 100f;	// (degrees per second)
	/**
	 * Milliseconds between visibility toggles of the continue label, so one full on-and-off blink
	 * takes one second.
	 */
	private static final float LOADING_TOUCH_CONTINUE_FLASH_TIMER = 500;
	


	/**
	 * Handed to registerScreenManagerScene when the loading screen exits.
	 */
	private boolean mIsLoadingGame;
	private float mLoadingWheelRotation;
	private float mFlashTimer;
	private Screen mLoadingScreen;
	/**
	 * Captured when loading starts and installed as the engine's scene when the player continues.
	 */
	private Scene mNewGameScene;
	private Scene mNewMenuScene;
	private HUD mLoadingScreenScene;
	private Scene mLoadingScreenGameScene;
	/**
	 * Together with mLoadingComplete, this keeps onUpdate from starting the background load more
	 * than once.
	 */
	private boolean mIsLoading;
	/**
	 * Set on the first touch so that a touch held over several frames runs the exit steps only
	 * once.
	 */
	private boolean mLoadingScreenExiting = false;
	private boolean mLoadingComplete = false;
	
	/**
	 * Screens built by the background task and later added to the manager; null entries are
	 * skipped in both places.
	 */
	private Screen[] mScreensToLoad;
	
	private Sprite mLoadingWheelSprite;
	private Sprite mLoadingBackgroundSprite;
	private Sprite mLoadingTextSprite;
	private Sprite mLoadingMessageSprite;
	private Sprite mLoadingContinueSprite;
	
	
	
	
	/**
	 * Private so that instances come only through load(), which first clears the existing screens.
	 */
	private LoadingTouchContinueScreen(ScreenManager pScreenManager, boolean pLoadingGame, Screen[] pScreensToLoad)
	{
		super(pScreenManager);
		
		mScreensToLoad = pScreensToLoad;

		mTransitionOnTime = new TimeSpan(1.0f/2);

		mLoadingScreen = this;

		mIsLoadingGame = pLoadingGame;
	}
	
	
	/**
	 * Loading does not begin here; onUpdate waits until the exiting screens have left the manager
	 * and this screen is the only one.
	 */
	public static void load(ScreenManager pScreenManager, boolean pLoadingGame, Screen... pScreensToLoad)
	{
		// Hide the title bar while loading.
		pScreenManager.dock().TitleBar.setHidden(true);

		int lScreenCount = pScreenManager.screens().size();
		
		for (int i=0; i<lScreenCount; i++)
		{
			pScreenManager.screens().get(i).exitScreen();
		}

		LoadingTouchContinueScreen lLoadingScreen = new LoadingTouchContinueScreen(pScreenManager, pLoadingGame, pScreensToLoad);

		pScreenManager.addScreen(lLoadingScreen, false);
	}
	
	@Override
	public void onCreateResources() 
	{
		Engine lEngine = mScreenManager.engine();
		TexturePackTextureRegionLibrary lLoadingMenuTextures 	= TextureManager.textureManager().gameTextureManager.getTextureLibrary("LoadingTextures");

		mLoadingScreenGameScene	= mScreenManager.createNewScene();
		// The menu HUD doubles as the loading overlay, so the sprites below are attached to it.
		mLoadingScreenScene = mScreenManager.menuHUDScene();
		
		mLoadingScreenGameScene.setBackground(new Background(1f, 1f, 1f));
		
		// Assumes the engine camera is a FollowCamera. It is reset to the origin at zoom 1 so the
		// loading view has no leftover offset or zoom.
		FollowCamera lCamera = (FollowCamera)lEngine.getCamera();
		lCamera.setTo(0.0f, 0.0f);
		lCamera.setZoomFactor(1.0f);
		lCamera.offsetPosition(0.0f, 0.0f);

		// Loading screen sprites.
		TextureRegion lLoadingBackgroundRegion	= lLoadingMenuTextures.get("texLoadingBackground.png");
		TextureRegion lLoadingPleaRegion		= lLoadingMenuTextures.get("texPleaText.png");
		TextureRegion lLoadingTextRegion		= lLoadingMenuTextures.get("texLoadingText.png");
		TextureRegion lLoadingWheelRegion		= lLoadingMenuTextures.get("texLoading.png");
		TextureRegion lLoadingContinueRegion	= lLoadingMenuTextures.get("texTouchContinue.png");
		mLoadingBackgroundSprite = new Sprite(0, 0, lLoadingBackgroundRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// Centred horizontally at 30% of the height; for example, a 200-wide region on an 800-wide
		// camera gives x = 400 - 100 = 300.
		mLoadingMessageSprite = new Sprite(ConstantsTable.CAMERA_WIDTH/2 - lLoadingPleaRegion.getWidth()/2, ConstantsTable.CAMERA_HEIGHT*0.3f - lLoadingPleaRegion.getHeight()/2,
				lLoadingPleaRegion, mScreenManager.engine().getVertexBufferObjectManager());
		mLoadingTextSprite = new Sprite(ConstantsTable.CAMERA_WIDTH/2 - lLoadingTextRegion.getWidth()/2, ConstantsTable.CAMERA_HEIGHT/2 - lLoadingTextRegion.getHeight()/2,
				lLoadingTextRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// Places the wheel 16 pixels in from the bottom-right corner.
		mLoadingWheelSprite = new Sprite(ConstantsTable.CAMERA_WIDTH - lLoadingWheelRegion.getWidth() - 16, ConstantsTable.CAMERA_HEIGHT - lLoadingWheelRegion.getHeight() - 16, lLoadingWheelRegion, 
				mScreenManager.engine().getVertexBufferObjectManager());
		// Centred horizontally at 80% of the camera height.
		mLoadingContinueSprite = new Sprite(ConstantsTable.CAMERA_WIDTH/2 - lLoadingContinueRegion.getWidth()/2, ConstantsTable.CAMERA_HEIGHT*0.80f - lLoadingContinueRegion.getHeight()/2,
				lLoadingContinueRegion, mScreenManager.engine().getVertexBufferObjectManager());

		// Sprites start hidden. onCreateScene reveals the text and wheel, and onUpdate toggles the
		// continue label once loading is done.
		mLoadingMessageSprite.setVisible(false);
		mLoadingTextSprite.setVisible(false);
		mLoadingWheelSprite.setVisible(false);
		mLoadingContinueSprite.setVisible(false);
		
		mLoaded = true;
	}

	/**
  	 * onCreateScene
  	 * 
  	 * Adds all of our created sprites to the HUDScene and starts animations.
  	 */
	@Override
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene)
	{
		mLoadingScreenScene.attachChild(mLoadingBackgroundSprite);
		mLoadingScreenScene.attachChild(mLoadingMessageSprite);
		mLoadingScreenScene.attachChild(mLoadingTextSprite);
		mLoadingScreenScene.attachChild(mLoadingWheelSprite);
		mLoadingScreenScene.attachChild(mLoadingContinueSprite);
		// Only the loading text and wheel appear while work is pending; the continue label waits
		// for completion.
		mLoadingTextSprite.setVisible(true);
		mLoadingWheelSprite.setVisible(true);
		mScreenManager.engine().setScene(mLoadingScreenGameScene);

		mScreenManager.engine().getCamera().setHUD(mLoadingScreenScene);
		super.onCreateScene(pScreenScene, pWorldScene);
	}

	
	@Override
	public void onUpdate(GameTime gameTime, boolean otherScreenHasFocus, boolean coveredByOtherScreen, boolean covererdByPopup)
	{
		super.onUpdate(gameTime, otherScreenHasFocus, coveredByOtherScreen, covererdByPopup);

		// Start the threaded loading of the new game resources if we are the only screen and we have not already started loading our resources.
		if (mScreenState == ScreenState.Active && mScreenManager.screens().size() == 1 && !mIsLoading && !mLoadingComplete)
		{
			mNewGameScene = mScreenManager.createNewScene();
			mNewMenuScene = mScreenManager.menuHUDScene();
			
				// Start a background task that loads the screens' resources.
				mScreenManager.engine().runOnUpdateThread(new Runnable() {

					@Override
					public void run()
					{
						// Setup our AsyncCallback loader for our loading worker thread.
						IAsyncCallback backgroundLoader = new IAsyncCallback()
						{
							/**
							 * workToDo
							 * 
							 * Creates the resources and scenes of each screen to load.
							 */
							@Override
							public void workToDo()
							{
								long lTimeStart = System.nanoTime();
								Log.i("LoadingScreen", "workToDo Called - Setting Scene Properties");
								
								// For each screen, resources are created before its scene is
								// built, which is the same order the manager's own screens follow.
								int lCount = mScreensToLoad.length;
								for (int i=0; i<lCount; i++)
								{
									Screen lScreen = mScreensToLoad[i];
									if (lScreen != null)
									{
										lScreen.onCreateResources();
										lScreen.onCreateScene(mScreenManager.menuHUDScene(), mScreenManager.gameWorldScene());
									}
								}
								
								// Converts nanoseconds to milliseconds; for example, 2,500,000,000
								// ns logs as 2500.
								Log.i("LoadingScreen", "Finished loading screens.  Time : " + ((System.nanoTime() - lTimeStart)/1000000));
							}
							
							/**
							 * onComplete
							 * 
							 * Marks loading as finished so the Touch To Continue label is shown.
							 */
							@Override
							public void onComplete()
							{
					            // Locks on the callback object while both flags change together.
					            synchronized (this)
					            {
									Log.i("LoadingScreen", "onCompleted Called - Setting Scene Properties");
									mIsLoading = false;
						            mLoadingComplete = true;
					            }
							}
						};

						new AsyncTaskLoader().execute(backgroundLoader);
						// Marks loading as in progress on the update thread right after the task
						// is handed off.
						mIsLoading = true;
						mLoadingComplete = false;
					}
				});
		}

		 
		// Update our timers.
		mFlashTimer+=gameTime.elapseGameTime();
		// At 100 degrees per second, a 16 ms frame adds 1.6 degrees; the angle keeps growing
		// rather than wrapping.
		mLoadingWheelRotation+=LOADING_ANIMATION_ROTATION_SPEED * gameTime.elapseGameTime()/1000;
		mLoadingWheelSprite.setRotation(mLoadingWheelRotation);
		
		// Once loading is complete we show the Touch To Continue label.
		if (mLoadingComplete)
		{
			InputState lInput = mScreenManager.inputState();
			
			// Once more than 500 ms have built up, visibility flips and the timer restarts from
			// zero.
			if (mFlashTimer > LOADING_TOUCH_CONTINUE_FLASH_TIMER)
			{
				mLoadingContinueSprite.setVisible(!mLoadingContinueSprite.isVisible());
				mFlashTimer = 0;
			}
			
			// Touch is only checked after loading completes, so earlier touches are ignored.
			if (lInput.isTouching())
			{
				exitLoadingScreen();
			}
		}
	}
	
	/**
	 * The order is: remove this screen, switch the engine to the new scene and HUD, register the
	 * scene, then add the loaded screens on the update thread.
	 */
	private void exitLoadingScreen()
	{
		if (!mLoadingScreenExiting)
		{
			Log.i("LoadingScreen", "Exiting LoadingScreen to reveal underlying screens.");
			mScreenManager.resetElapsedTime();
			
			// Strip the loading screen off the top.
			mScreenManager.removeScreen(mLoadingScreen);
			
			// Switch to the newly created scenes.
			mScreenManager.gameWorldScene(mNewGameScene);
			mScreenManager.engine().setScene(mNewGameScene);
			// The menu scene captured when loading started is cast to HUD here.
			mScreenManager.engine().getCamera().setHUD((HUD)mNewMenuScene);
			
			// Register the new scene with the screen manager.
			mScreenManager.registerScreenManagerScene(mIsLoadingGame);
			
			// Add the actual game screens to the screen manager.  This will make them enter and follow their designated animation rules.
			mScreenManager.engine().runOnUpdateThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Adds each loaded screen in array order, then tells this screen to exit.
					int lCount = mScreensToLoad.length;
					for (int i=0; i<lCount; i++)
					{
						Screen lScreen = mScreensToLoad[i];
						if (lScreen != null)
							mScreenManager.addScreen(lScreen, false);
					}
					LoadingTouchContinueScreen.this.exitScreen();
				}
			});
			
			
			// Set after the runnable is posted so later touches skip the whole block.
			mLoadingScreenExiting = true;
		}
	}

	@Override
	public String toString()
	{
		return "LoadingScreen";
	}

}

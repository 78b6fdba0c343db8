/*
 * Covers the screen stack with a loading display while the given screens build their resources and
 * scenes on a background task, then swaps them in. load() asks every listed screen to exit and
 * adds a new instance. onCreateResources creates the sprites, and onCreateScene shows the loading
 * text and wheel on the menu HUD over a blank game scene. Once onUpdate finds the screen active
 * and alone, it posts a job that starts an AsyncTaskLoader. An update after completion calls
 * exitLoadingScreen, which installs fresh scenes, re-adds the loaded screens and exits this one.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.AsyncTaskLoader;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.IAsyncCallback;
import com.almefen.ruselibrary.camera.FollowCamera;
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

public class LoadingScreen extends Screen
{
	//#region Members
	private static final float LOADING_ANIMATION_ROTATION_SPEED = 100f;
	
	/**
	 * Blank white scene set as the engine scene during loading; all visible content is on the HUD.
	 */
	private Scene mLoadingScreenGameScene;
	private HUD mLoadingScreenScene;
	private Sprite mLoadingBackgroundSprite;
	private Sprite mLoadingMessageSprite;
	private Sprite mLoadingTextSprite;
	private Sprite mLoadingWheelSprite;
	private float mLoadingWheelRotation;
	
	/**
	 * These flags let onUpdate start a single background load; mLoadingComplete, set in
	 * onComplete, is what triggers exitLoadingScreen.
	 */
	private boolean mIsLoading;
	private boolean mLoadingScreenExiting = false;
	private boolean mLoadingComplete = false;
	private Screen[] mScreensToLoad;
	/**
	 * Scenes created just before loading starts; exitLoadingScreen makes them the world scene, the
	 * engine scene and the camera HUD.
	 */
	private Scene mNewGameScene;
	private Scene mNewMenuScene;
	private Screen mLoadingScreen;
	private boolean mIsLoadingGame;
	//#endregion
	
	//#region Constructor
	private LoadingScreen(ScreenManager screenManager, boolean isLoadingGame, Screen[] screensToLoad)
	{
		super(screenManager);
		mScreensToLoad = screensToLoad;
		mTransitionOnTime = new TimeSpan(0.5f);
		mLoadingScreen = this;
		mIsLoadingGame = isLoadingGame;
	}
	//#endregion
	
	//#region Overrides / Public Methods
	public static void load(ScreenManager screenManager, boolean isLoadingGame, Screen... screensToLoad)
	{
		// Tell all the current screens to transition off.
		screenManager.dock().TitleBar.setHidden(true);
		int lIndex = screenManager.screens().size();
		// Every screen listed now is asked to exit before this one is added, and the count is read
		// once before the loop.
		for (int i = 0; i < lIndex; i++)
		{
	        screenManager.screens().get(i).exitScreen();
		}

	    // Create and activate the loading screen.
	    LoadingScreen lLoadingScreen = new LoadingScreen(screenManager, isLoadingGame, screensToLoad);

	    screenManager.addScreen(lLoadingScreen, false);
	}
	
	@Override
	public void onCreateResources() 
	{
		Engine lEngine = mScreenManager.engine();
		// The texture library is looked up by name, and each region below is fetched from it by
		// file name.
		TexturePackTextureRegionLibrary lLoadingMenuTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("LoadingTextures");
		
		mLoadingScreenGameScene = mScreenManager.createNewScene();
		mLoadingScreenScene = mScreenManager.menuHUDScene();
		
		mLoadingScreenGameScene.setBackground(new Background(1,1,1));
		FollowCamera lCamera = (FollowCamera)lEngine.getCamera();
		
		// The camera returns to the origin at zoom 1, with no offset, before the HUD sprites are
		// laid out.
		lCamera.setTo(0, 0);
		lCamera.setZoomFactor(1f);
		lCamera.offsetPosition(0, 0);
		
		TextureRegion lLoadingBackgroundRegion = lLoadingMenuTextures.get("texLoadingBackground.png");
		TextureRegion lLoadingPleaRegion = lLoadingMenuTextures.get("texPleaText.png");
		TextureRegion lLoadingTextRegion = lLoadingMenuTextures.get("texLoadingText.png");
		TextureRegion lLoadingWheelRegion = lLoadingMenuTextures.get("texLoading.png");
		
		mLoadingBackgroundSprite = new Sprite(0, 0, lLoadingBackgroundRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// Sprites are centred horizontally: on an 800-wide camera a 200-wide region gets x = 400 -
		// 100 = 300, with vertical placement at 30% or 50% of the camera height.
		mLoadingMessageSprite = new Sprite(ConstantsTable.CAMERA_WIDTH / 2 - lLoadingPleaRegion.getWidth() / 2, ConstantsTable.CAMERA_HEIGHT * 0.3f - lLoadingPleaRegion.getHeight() / 2, lLoadingPleaRegion, mScreenManager.engine().getVertexBufferObjectManager());
		mLoadingTextSprite = new Sprite(ConstantsTable.CAMERA_WIDTH / 2 - lLoadingTextRegion.getWidth() / 2, ConstantsTable.CAMERA_HEIGHT / 2 - lLoadingTextRegion.getHeight() / 2, lLoadingTextRegion, mScreenManager.engine().getVertexBufferObjectManager());
		// Bottom-right corner with a 16-unit margin: a 64-wide region on an 800-wide camera gets x
		// = 720.
		mLoadingWheelSprite = new Sprite(ConstantsTable.CAMERA_WIDTH - lLoadingWheelRegion.getWidth() - 16f, ConstantsTable.CAMERA_HEIGHT - lLoadingWheelRegion.getHeight() - 16f, lLoadingWheelRegion, mScreenManager.engine().getVertexBufferObjectManager());
		
		// Only the background starts visible; onCreateScene reveals the text and wheel.
		mLoadingMessageSprite.setVisible(false);
		mLoadingTextSprite.setVisible(false);
		mLoadingWheelSprite.setVisible(false);
	
		mLoaded = true;
	}

	@Override
	public void onCreateScene(Scene screenScene, Scene mWorldScene) 
	{
		mLoadingScreenScene.attachChild(mLoadingBackgroundSprite);
		mLoadingScreenScene.attachChild(mLoadingMessageSprite);
		mLoadingScreenScene.attachChild(mLoadingTextSprite);
		mLoadingScreenScene.attachChild(mLoadingWheelSprite);
		
		mLoadingTextSprite.setVisible(true);
		
		mLoadingWheelSprite.setVisible(true);
		
		// The blank scene and the loading HUD replace whatever the engine was showing until
		// exitLoadingScreen swaps in the new scenes.
		mScreenManager.engine().setScene(mLoadingScreenGameScene);
		mScreenManager.engine().getCamera().setHUD(mLoadingScreenScene);
		
		super.onCreateScene(screenScene, mWorldScene);
	}
	
	@Override
	public void onUpdate(GameTime gameTime, boolean otherScreenHasFocus, boolean coveredByOtherScreen, boolean coveredByPopup) 
	{
		super.onUpdate(gameTime, otherScreenHasFocus, coveredByOtherScreen, coveredByPopup);
		
		// Loading starts only when this screen is active and the manager lists no other screen, so
		// the screens exited in load() are gone from the list first.
		if (mScreenState == ScreenState.Active && mScreenManager.screens().size() == 1)
		{
		
			if (!mIsLoading && !mLoadingComplete)
			{
				// The target scenes are created here, before the background work, and installed
				// only in exitLoadingScreen.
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
								
								int lIndex = mScreensToLoad.length;
								// Each non-null screen gets onCreateResources and then
								// onCreateScene, in array order, on the background task.
								for (int i = 0; i < lIndex; i++)
								{
									Screen lScreen = mScreensToLoad[i];
									
									if (lScreen != null)
									{
										lScreen.onCreateResources();
										lScreen.onCreateScene(mScreenManager.menuHUDScene(), mScreenManager.gameWorldScene());
									}
								}
								// The nanoTime difference divided by 1,000,000 gives milliseconds:
								// 250,000,000 ns logs 250.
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
								
						new AsyncTaskLoader().execute(backgroundLoader);
						mIsLoading = true;
						mLoadingComplete = false;
					}
				});
		
			}
		}
			
		// Rotation grows by speed × elapsed / 1000, so an update with 20 elapsed turns the wheel
		// by 2; the value is never wrapped.
		mLoadingWheelRotation += (LOADING_ANIMATION_ROTATION_SPEED * gameTime.elapseGameTime()) / 1000f;
		mLoadingWheelSprite.setRotation(mLoadingWheelRotation);
				
		if (mLoadingComplete)
		{
			// The exit comes on an update after completion unless the screen is already exiting;
			// exitLoadingScreen's own flag also stops repeats.
			if (!isExiting())
			{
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
			// The HUD field is also assigned from menuHUDScene(), so that result is a HUD and this
			// cast holds.
			mScreenManager.engine().getCamera().setHUD((HUD)mNewMenuScene);
			mScreenManager.registerScreenManagerScene(mIsLoadingGame);
			
			// Adding each non-null loaded screen and calling exitScreen on this one run as a later
			// job on the update thread; mLoadingScreenExiting is set at once, so the job is posted
			// only once.
			mScreenManager.engine().runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					int lIndex = mScreensToLoad.length;
					for (int i = 0; i < lIndex; i++)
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

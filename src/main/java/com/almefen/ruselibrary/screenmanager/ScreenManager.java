/*
 * Runs a stack of game screens on an AndEngine update loop and owns the shared resources they use:
 * fonts, a menu HUD, a game world scene, input, docks and game data. The constructor builds the
 * data objects, onCreateResources loads fonts and screen resources, and onCreateScene builds both
 * scenes and registers this object as the per-frame update handler. Each onUpdate walks the screen
 * list from top to bottom and tells every screen whether a screen above it has focus or covers it.
 * Screens added after loading are set up on the spot. A screenshot is captured by pairing
 * onPreDraw and onPostDraw around a frame's drawing.
 */
package com.almefen.ruselibrary.screenmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.GameHelper;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.admanager.AdManager;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.screenmanager.docks.DockSystem;
import com.almefen.ruselibrary.screenmanager.screens.LoadingAdScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public abstract class ScreenManager implements IUpdateHandler
{	
	private static final String TAG = "ScreenManager";
	public static final String SCREENSHOT_FILENAME = "screenshot.png";
	protected Bitmap mRenderTextureBitmap;
	protected RenderTexture mRenderTexture;
	protected boolean mScreenShotNeeded;
	protected boolean mScreenProcessed;
	protected File mScreenshotFile;
	
	/**
	 * Milliseconds since the last accepted screen add or remove; onUpdate grows it, and add and
	 * remove compare it with KEYINPUT_TIMER.
	 */
	protected float mAddScreenTimer;
	/**
	 * At 60 updates a second each frame adds about 16.7 ms, so about 12 frames must pass before a
	 * timed add or a remove is accepted.
	 */
	private static final int KEYINPUT_TIMER = 200;
	
	protected BaseGameData mGameData;
	protected BaseGameOptions mGameOptions;
	protected BaseGameSessionData mGameSessionData;

	protected RateAppChecker mRateAppChecker;
	
	protected boolean mRemoveTopScreen;
	
	public BaseGameData gameData() { return mGameData; }
	public BaseGameOptions gameOptions() { return mGameOptions; }
	public BaseGameSessionData gameSessionData() { return mGameSessionData; } 
	
	/**
	 * The constructor only accepts a RuseActivity, so this is null only if mContext has been
	 * replaced by something else.
	 */
	public  AdManager adManager()
	{
		AdManager lManager = null;
		
		if (mContext instanceof RuseActivity)
		{
			RuseActivity lActivity = (RuseActivity)mContext;
			lManager = lActivity.adManager();
		}
		
		return lManager;
	}
	
	public RateAppChecker rateAppChecker() { return mRateAppChecker; }
	
	protected IScreenshotActionListener mScreenshotActionListener;
	//Listener used when the screen shot is taken.
	
	protected DockSystem mDock;
	protected InputState mInputState;

	protected HUD mMenuScreenScene;//2D scene
	protected Scene mGameWorldScene;
	
	protected Context mContext;
	protected Engine mEngine;
	protected ArrayList<Screen> mScreens;
	protected ArrayList<Screen> mScreensToUpdate;
	
	protected boolean mSimulationPaused;
	protected boolean mScreenManagerLoaded;
	
	protected Entity mTopEntityBackground;
	protected Entity mTopEntityForeground;
	
	protected Font mGameFontNormal;
	protected Font mGameFontLarge;
	protected Font mGameFontXLarge;	
	
	protected GameTime mGameTime;
	
	
	public Entity topEntityForeground() { return mTopEntityForeground; }
	public Entity topEntityBackground() { return mTopEntityBackground; }
	
	/**
	 * Returns the file that was used to store the last screenshot bitmap.
	 */
	public File screenshotFile() {return mScreenshotFile;}
	
	/**
	 * Assigns a listener that will be notified when a screenshot is started and finished during rendering.
	 * @param pNewListner the listener; must not be null
	 */
	public void setScreenshotActionListener(IScreenshotActionListener pNewListner)
	{
		mScreenshotActionListener = pNewListner;
		
		if (pNewListner == null)
			throw new RuntimeException("Cannot assign a null object as screenshot listener");
	}
	
	/**
	 * Returns the render texture the screen shot is drawn into.
	 */
	public RenderTexture  screenShot() {return mRenderTexture;}
	/**
	 * Returns the screen shot as a bitmap object.
	 */
	public Bitmap screenShotBitmap() {return mRenderTextureBitmap;}
	
	public DockSystem dock() { return mDock; }
	public void dock(DockSystem pNewDockInstance) { mDock = pNewDockInstance; }
	
	public InputState inputState() {return mInputState;} 
	
	public HUD menuHUDScene() { return mMenuScreenScene; }
	public Scene gameWorldScene() { return mGameWorldScene; }
	public void gameWorldScene(Scene pNewScene) { mGameWorldScene = pNewScene; }
	
	public Context context() {return mContext; }
	public Engine engine() {return mEngine; }
	public ArrayList<Screen> screens() { return mScreens; };

	public Font fontNormal() { return mGameFontNormal; };
	public Font fontLarge() { return mGameFontLarge; };
	public Font fontXLarge() { return mGameFontXLarge; };
	
	/**
	 * Returns null rather than throwing when the context is missing or is not a RuseActivity, so
	 * callers must check the result.
	 */
	public GameHelper gameHelper()
	{
		if (mContext == null)
			return null;
		
		if ((mContext instanceof RuseActivity) == false)
			return null;
		
		RuseActivity lActivity = (RuseActivity)mContext;
		
		return lActivity.getGameHelper();
	}
	
	public abstract BaseGameData createGameData();
	public abstract BaseGameOptions createGameOptions();
	public abstract BaseGameSessionData createGameSessionData();
	
	
	/**
	 * The abstract factory methods are called from here, before any subclass field initialisers
	 * have run, so they must not rely on subclass fields. A null from a factory falls back to the
	 * base type, so the three data getters never return null.
	 */
	public ScreenManager(Context pContext)
	{
		mContext = pContext;
		
		if ((pContext instanceof RuseActivity) == false)
		{
			// mContext is already assigned at this point, but the object is unusable because
			// construction fails.
			throw new RuntimeException("ScreenManager must be constructed with a RuseActivity instance.");
		}
		
		mScreenManagerLoaded = false;
		
		mGameTime = new GameTime();
		mScreens = new ArrayList<Screen>();
		mScreensToUpdate = new ArrayList<Screen>();
		mInputState = new InputState();
		mDock = new DockSystem(this);
		mRateAppChecker = new RateAppChecker();
		
		mGameData = createGameData();
		mGameOptions = createGameOptions();
		mGameSessionData = createGameSessionData();
		
		if (mGameData == null)
		{
			mGameData = new BaseGameData();
		}
		
		if (mGameOptions == null)
		{
			mGameOptions = new BaseGameOptions();
		}
		
		if (mGameSessionData == null)
		{
			mGameSessionData = new BaseGameSessionData();
		}
	}
	
	/**
	 * Must run before onCreateScene, which needs the fonts and entities built here. It ends by
	 * setting mScreenManagerLoaded, after which addScreen loads new screens itself rather than
	 * leaving that to these setup loops.
	 */
	public void onCreateResources(Context pContext, Engine pEngine)
	{
		mEngine = pEngine;
		
		mTopEntityBackground = new Entity();
		mTopEntityForeground = new Entity();
		
		//Setup the inputstate
		mInputState.initialise((FollowCamera)pEngine.getCamera());
		
		mDock.onCreateResources();
		
		mRateAppChecker.onCreateResources(pContext, pEngine);
		
		//Setup the fonts
		String lFontName = "fonts/Dimbo.ttf";
		int lFontColor = Color.WHITE.getARGBPackedInt();
		
	
		// All three fonts share one asset and a 256 by 256 texture and differ only in size: 28, 38
		// and 48.
		mGameFontNormal = FontFactory.createFromAsset(pEngine.getFontManager(), pEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR, pContext.getAssets(), lFontName, 28, true, lFontColor);
		mGameFontNormal.load();
		
		mGameFontLarge = FontFactory.createFromAsset(pEngine.getFontManager(), pEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR, pContext.getAssets(), lFontName, 38, true, lFontColor);
		mGameFontLarge.load();
		
		mGameFontXLarge = FontFactory.createFromAsset(pEngine.getFontManager(), pEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR, pContext.getAssets(), lFontName, 48, true, lFontColor);
		mGameFontXLarge.load();
		
		// Loads only the screens added before the manager finished loading; later screens are
		// loaded by addScreen.
		for (int i=0, lCount = mScreens.size() ; i < lCount ; i++)
		{
			mScreens.get(i).onCreateResources();
		}
		
		mScreenManagerLoaded = true;
	}
	
	
	/**
	 * Menus go into the HUD and the playfield into the world scene, and both are passed to every
	 * screen and then to the dock. Registering this object as an update handler is what makes
	 * onUpdate run every frame.
	 */
	public Scene onCreateScene()
	{
		mMenuScreenScene = new HUD();
		mGameWorldScene = new Scene();
		mMenuScreenScene.setTouchAreaBindingOnActionDownEnabled(false);
		mGameWorldScene.setBackground(new Background(1.0f, 1.0f, 1.0f)); 
		mGameWorldScene.registerUpdateHandler(this);
		mGameWorldScene.setTouchAreaBindingOnActionDownEnabled(false); //We don't allow scene touches.
		mGameWorldScene.setOnSceneTouchListener(mInputState);
		
		int lCount = mScreens.size();

		for (int i=0 ; i < lCount ; i++)
		{
			//Load our scene with content
			mScreens.get(i).onCreateScene(mMenuScreenScene, mGameWorldScene);
		}

		mDock.onCreateScene(mMenuScreenScene, mGameWorldScene);
		
		//Return game scene by default.
		return mGameWorldScene;
	}
	
	
	
	public void unloadContent()
	{
		for(int i = 0, lCount = mScreens.size();i<lCount;i++)
		{
			mScreens.get(i).unloadContent();
		}
	}
	
	/**
	 * The key timer and input always advance. Everything else, including time, docks, screens and
	 * sounds, is skipped while the simulation is paused.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) 
	{
		mAddScreenTimer += pSecondsElapsed * 1000;
		
		if (mInputState != null)
		{
			mInputState.onUpdate(pSecondsElapsed);
		}

		if (mSimulationPaused == false)
		{
			//Update our time
			mGameTime.onUpdate();
			
			mDock.onUpdate(mGameTime);
			
			// A pending back request with no screens is handled here on the update thread rather
			// than inside the back handler.
			if (mRemoveTopScreen == true)
			{
				removeTopScreen();
				mRemoveTopScreen = false;
			}
			
			// Screens are updated from a copy, so a screen that adds or removes screens during its
			// own update does not disturb this pass.
			mScreensToUpdate.clear();
			
			int lCount1 = mScreens.size();
			
			for (int i=0 ; i < lCount1 ; i++)
			{
				mScreensToUpdate.add(mScreens.get(i));
			}
			
			boolean lOtherScreenHasFocus = false;
			boolean lCoveredByOtherScreen = false;
			boolean lCoveredByPopup = false;
			
			// The list is consumed from its end, which is the top of the stack. Example with
			// [game, popup]: the popup updates with all flags false. If it is active, the game
			// then updates with otherScreenHasFocus true, coveredByOtherScreen false and
			// coveredByPopup true.
			while (mScreensToUpdate.size() > 0)
			{
				//Take the top-most screen that is still waiting for an update
				Screen lScreen = mScreensToUpdate.get(mScreensToUpdate.size() - 1);
				mScreensToUpdate.remove(mScreensToUpdate.size() - 1);
				
				//Update the screen
				lScreen.onUpdate(mGameTime, lOtherScreenHasFocus, lCoveredByOtherScreen, lCoveredByPopup);
				
				//Figure out what to do next with the other screens. They may be covered/opaque or visible or they may not have the focus.
				if (lScreen.screenState() == Screen.ScreenState.TransitionOn || lScreen.screenState() == Screen.ScreenState.Active)
				{
					//If this screen is visible and is in focus or transitioning on, the following screens have no focus, and maybe are covered by us
					if (lOtherScreenHasFocus == false)
					{
						lOtherScreenHasFocus = true;
					}
					
					if (lScreen.isPopup() == false)
					{
						lCoveredByOtherScreen = true;
					}
					else
					{
						lCoveredByPopup = true;
					}
				}
			}
			
			SoundAssetManager.soundAssetManager().onUpdate(mGameTime.elapseGameTime());
		}
	}

	/**
	 * The render texture matches the camera size from ConstantsTable.
	 */
	public boolean onInitRenderTextures(Engine pEngine, GLState pGLState)
	{
		int lRenderWidth = ConstantsTable.CAMERA_WIDTH;
		int lRenderHeight = ConstantsTable.CAMERA_HEIGHT;
		
		//Create our render texture
		mRenderTexture = new RenderTexture(pEngine.getTextureManager(), lRenderWidth, lRenderHeight);
		mRenderTexture.init(pGLState);
		
		return true;
	}
	
	/**
	 * Drawing between this call and onPostDraw goes into the render texture. mScreenProcessed
	 * carries that state to onPostDraw for the same frame.
	 */
	public void onPreDraw(GLState pGLState)
	{
		if (mScreenShotNeeded == true)
		{
			mScreenShotNeeded = false;
			
			if (mScreenshotActionListener != null)
			{
				mScreenshotActionListener.startScreenshotAction();
			}
			else
			{
				Log.i("GameWorld", "Screenshot action listener is null");
			}

			// The texture is destroyed and rebuilt for every capture, so each screenshot starts
			// from a fresh texture.
			if (mRenderTexture != null)
			{
				mRenderTexture.destroy(pGLState);
			}
			onInitRenderTextures(mEngine, pGLState);//Create our render texture
			mRenderTexture.begin(pGLState, false, false);
			
			mScreenProcessed = true;
		}
		else
		{
			mScreenProcessed = false;
		}
	}
	
	/**
	 * Does nothing unless onPreDraw began a capture in the same frame.
	 */
	@SuppressLint("WrongCall")
	public void onPostDraw(GLState pGLState)
	{
		if (mScreenProcessed == true)
		{
			mRenderTexture.end(pGLState);
			Bitmap lSourceBitmap = mRenderTexture.getBitmap(pGLState);
			
			//Flip our bitmap
			Matrix lMatrix = new Matrix();
			// GL pixel rows run bottom-up, so the bitmap is mirrored on the y axis to stand
			// upright.
			lMatrix.preScale(1.0f, -1.0f);
			
			
			// Copies a 480 by 480 region from the top-left corner of the flipped source into the
			// kept bitmap.
			mRenderTextureBitmap = Bitmap.createBitmap(lSourceBitmap, 0, 0, 480, 480, lMatrix, false);

			// The listener is told the capture is finished before the file is written, so the file
			// may not exist yet when it is called.
			if (mScreenshotActionListener != null)
			{
				mScreenshotActionListener.finishScreenshotAction();
			}
			
			File path = new File(Environment.getExternalStorageDirectory() + File.separator + "cargocarry" + File.separator);
			path.mkdirs();
			mScreenshotFile = new File(path, SCREENSHOT_FILENAME);
			// On an IOException the stack trace is printed, and mRenderTextureBitmap and
			// mScreenshotFile keep their new values.
			try
			{
				OutputStream outStream = new FileOutputStream(mScreenshotFile);
				try
				{
					// PNG is lossless, so the quality argument of 100 has no effect on the output.
					mRenderTextureBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
				}
				finally
				{
					outStream.close();
				}
			} 
			catch (IOException e)
		    {
				e.printStackTrace();
		    }
			
			mScreenProcessed = false;
		}
	}

	
	
	/**
	 * With pTimerRules true, a call within KEYINPUT_TIMER ms of the last accepted add or remove is
	 * ignored. That gap guards against a double tap opening a screen twice.
	 */
	public void addScreen(Screen pScreen, boolean pTimerRules) 
	{
		if (pTimerRules == true)
		{
			if (mAddScreenTimer < KEYINPUT_TIMER)
			{
				return;
			}
			
			mAddScreenTimer = 0.0f;
		}
		
		
		pScreen.isExiting(false);//Screens may be reused, so reset this

		// A screen added after onCreateResources has run is loaded and attached here. Before then,
		// the setup loops load it.
		if (pScreen.isLoaded() == false && mScreenManagerLoaded == true)
		{
			pScreen.onCreateResources();
			pScreen.onCreateScene(mMenuScreenScene, mGameWorldScene);
		}
		
		boolean lAdd = true;

		// A screen is refused if any screen of exactly the same class is already on the stack. It
		// still has its exiting flag reset and may already have been loaded above.
		for (int i=0, lCount = mScreens.size() ; i < lCount ; i++)
		{
			Screen lScreen = mScreens.get(i);
			if (lScreen.getClass() == pScreen.getClass())
			{
				lAdd = false;
				break;
			}
			else
			{
				lAdd = true;
			}
		}
		
		if (lAdd == true)
		{
			// The timer is reset for every accepted add, including calls made without timer rules.
			mAddScreenTimer = 0.0f;
			
			pScreen.setScreenGainedFocus();
			
			//Lose focus of old screen
			Screen lScreen = getTopScreen();
			if (lScreen != null)
			{
				lScreen.setScreenLostFocus();
			}
			
			//Add the new screen
			mScreens.add(pScreen);
			
			//Reattach our top entity in last place in our scene
			reAttachTopEntity();
		}
	}
	
	
	/**
	 * Unlike addScreen, removal always obeys the key timer. A refused call leaves the screen on
	 * the stack without exiting it.
	 */
	public void removeScreen(Screen pScreen) 
	{
		if (mAddScreenTimer < KEYINPUT_TIMER)
		{
			return;
		}
		
		pScreen.exitScreen();
	
		mScreens.remove(pScreen);
		// Also dropped from the pending update list, so a screen removed during onUpdate is not
		// updated again this frame.
		mScreensToUpdate.remove(pScreen);

		Screen lScreen = getTopScreen();
		if (lScreen != null)
		{
			lScreen.setScreenGainedFocus();
		}
		
		// Sets the timer to exactly KEYINPUT_TIMER, so the check (200 < 200 is false) lets the
		// next add or remove through at once.
		mAddScreenTimer = KEYINPUT_TIMER;
	}
	
	
	/**
	 * With one screen or none, this finishes the activity. Otherwise it posts the removal to the
	 * update thread and refuses to remove a LoadingAdScreen.
	 */
	private void removeTopScreen()
	{
		if (mScreens.size() <= 1)
		{
			exitGame();
		}
		else
		{
			engine().runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					Screen lScreen = mScreens.get(mScreens.size() - 1);
					if ((lScreen instanceof LoadingAdScreen) == false)
					{
						removeScreen(lScreen);
					}
					else
					{
						Log.i("CCActivity", "Cannot remove Loading Screen");
					}
				}
			});
		}	
	}
	
	public void exitGame()
	{
		if (mContext instanceof Activity)
		{
			((Activity)mContext).finish();
		}
	}
	
	@Override
	public void reset() 
	{
		//Nothing to reset.
	}
	
	
	/**
	 * Runs on the update thread so it does not race the screen loop. Only an empty stack sets the
	 * flag that onUpdate turns into removeTopScreen, which then exits the game.
	 */
	public void onBackPressed()
	{
		mEngine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				if (mScreens != null && mScreens.size() > 0)
				{		
					//Just pass this on to the top most screen
					Screen lScreen = mScreens.get(mScreens.size() - 1);
					lScreen.onBackPressed();
				}
				else
				{
					mRemoveTopScreen = true;
				}	
			}
		});
	}
	
	/**
	 * The last element of mScreens is the top screen. The result is null when the list is empty.
	 */
	public Screen getTopScreen()
	{
		return (mScreens != null && mScreens.size() > 0) ? mScreens.get(mScreens.size() - 1) : null;
	}
	
	public void resetElapsedTime()
	{
		if (mGameTime != null)
		{
			mGameTime.resetElapsed();
		}
	}
	
	/**
	 * Creates a new game world scene and a new menu HUD.
	 */
	public Scene createNewScene()
	{
		//Reset a follow camera back to the origin.
		if (mEngine.getCamera() instanceof FollowCamera)
		{
			FollowCamera lCamera = (FollowCamera)mEngine.getCamera();
			lCamera.setTo(0.0f, 0.0f);
			lCamera.setUpdate(true);
		}
		
		mGameWorldScene = new Scene();
		mMenuScreenScene = new HUD(); //2D scene
		
		mGameWorldScene.setBackground(new Background(1.0f, 1.0f, 1.0f));
		mGameWorldScene.registerUpdateHandler(this);
		mGameWorldScene.setTouchAreaBindingOnActionDownEnabled(false); //We don't allow scene touches.
		mGameWorldScene.setOnSceneTouchListener(mInputState);

		return mGameWorldScene;
	}
	
	public void registerScreenManagerScene(boolean pIsInGame)
	{
		//Does nothing by default; subclasses can override.
	}
	
	/**
	 * Clears the pause flag and the game clock's elapsed measure before each screen is told the
	 * app has resumed.
	 */
	public void onResume()
	{
		mSimulationPaused = false;
	
		if (mGameTime != null)
		{
			mGameTime.resetElapsed();
		}
		
		
		if (mScreens.size() > 0)
		{
			int lNumScreens = mScreens.size();
			
			for (int i=0 ; i < lNumScreens ; i++)
			{
				Screen lScreen = mScreens.get(i);
				
				lScreen.onAppResumed();
			}
		
		}
	}
	
	public void onPause(Context pContext)
	{
		
	}
	
	public void resetGameTime()
	{
		if (mGameTime != null)
		{
			mGameTime.resetElapsed();
		}
	}
	
	/**
	 * Only sets a flag. The capture happens in the next onPreDraw and onPostDraw pair.
	 */
	public void takeScreenShot()
	{
		mScreenShotNeeded = true;
	}
	
	/**
	 * Called when a screenshot action has finished.
	 */
	public void takeScreenShotFinished()
	{
		//Do nothing by default. 
	}
	
	/**
	 * Detaching and re-attaching moves the entities to the end of the HUD's child list, so they
	 * draw above everything the screens attached. The background goes first so the foreground ends
	 * up on top. The foreground is only moved when a background exists.
	 */
	public void reAttachTopEntity()
	{
		if (mTopEntityBackground != null)
		{
			mTopEntityBackground.detachSelf();
			mMenuScreenScene.attachChild(mTopEntityBackground);
			
			if (mTopEntityForeground != null)
			{
				mTopEntityForeground.detachSelf();
				mMenuScreenScene.attachChild(mTopEntityForeground);
			}
		}
	}
	
	
	public void openStorePage()
	{
		//Do nothing by default
	}
	
	
	
	//-Sound Stuff
	public boolean toggleMusicEnabled()
	{
		MusicAssetManager.musicAssetManager().musicEnabled(!MusicAssetManager.musicAssetManager().musicEnabled());
		
		return MusicAssetManager.musicAssetManager().musicEnabled();
	}
	
	/**
	 * Works like toggleMusicEnabled, but for the sound effects flag.
	 */
	public boolean toggleSoundFXEnabled()
	{
		//SoundFX
		SoundAssetManager.soundAssetManager().soundFXEnabled(!SoundAssetManager.soundAssetManager().soundFXEnabled());
		
		return SoundAssetManager.soundAssetManager().soundFXEnabled();
	}
	
}

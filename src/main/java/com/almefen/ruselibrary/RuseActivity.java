package com.almefen.ruselibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.almefen.ruselibrary.GameHelper.GameHelperListener;
import com.almefen.ruselibrary.admanager.AdManager;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.InfoDialogScreen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.store.BaseStore;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class RuseActivity extends BaseGameActivity implements IUpdateHandler, GameHelperListener {

	// **************************************************
	// CLASS FIELDS and Defines
	// **************************************************

	/** Tag for debugging */
	private static final String TAG = "RuseActivity";

	/** Constants for Clients we request access to. */
	public static final int CLIENT_GAMES = 1;
	/**
	 * Bit flags meant to be ORed together. 15 sets the four low bits (1|2|4|8), only three of
	 * which are named here.
	 */
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 15;

	/** Filename and keys for options shared preferences */
	protected static final String OPTIONS_FILENAME = "OptionsProfile";
	private static final String AUTO_SIGNIN_OPTION_TAG = "AutoSignIn";

	/** Speed at which the rotor loading animation gets turned */
	private static final int LOADING_SCREEN_ROTATION_SPEED = 3;
	
	// **************************************************
	// CLASS MEMBERS
	// **************************************************

	/** Game helper class */
	protected GameHelper mGameHelper;

	/** Ad Manager */
	protected AdManager mAdManager;

	/** Shared Preferences for the Options */
	protected SharedPreferences mOptionsSharedPreferences;

	/** Frame layout that contain both the GLSurfaceView and the Adview. */
	protected FrameLayout mFrameLayout;

	/** AdView overlaid onto the GLSurfaceView in the mFrameLayout. */
	protected AdView mAdView;

	/** The BaseGameScreenManager or derived ScreenManager for handling Screens */
	protected ScreenManager mScreenManager;

	/** The Scene that the ScreenManager is using */
	protected Scene mScreenManagerGameScene;

	/** HUD for rendering Menu elements on the Camera */
	protected HUD mScreenManagerMenuScene;

	/** The helper class that's used for Google Play Store */
	protected BaseStore mStoreHelper;

	/** List of Google Play Listeners */
	protected List<GameHelperListener> mGameHelperListeners;

	/** Flag indicats if an Ad is currently being shown or being loaded */
	protected boolean mAdRequested = false;

	/** Ad Listener for listening to the Admob Interstitial Ads */
	protected AdListener mAdListener;

	/** Loading texture */
	protected BitmapTextureAtlas mLoadingTexture;

	/** Loading texture region */
	protected TextureRegion mLoadingTextureRegion;

	/** Loading sprite for animating the loading screen on startup */
	protected Sprite mRotorSprite;

	/** Loading rotation variable */
	protected float mLoadingAnimationRotation;

	/** Follow camera used for the Scene Manager */
	protected FollowCamera mCamera;

	/** Splash screen texture */
	protected BitmapTextureAtlas mSplashTextureTexture;

	/** Splash screen texture region */
	protected TextureRegion mSplashRegion;

	/** Splash screen Scene */
	protected Scene mSplashScreenScene;

	/** Describes the currently requested Game Services from the Google Play Services library */
	protected int mRequestedClients = CLIENT_GAMES;

	/** Describes whether the game is busy Loading or not. */
	protected boolean mbIsLoading = true;

	/** The Player profile to be used by the game */
	protected BaseGamePlayerProfile mBaseGamePlayerProfile;

	// **************************************************
	// ABSTRACT AND VIRTUAL FUNCTIONS
	// **************************************************

	/** Create the player profile to be used; this is abstract so it forces the user to implement this function */
	public abstract BaseGamePlayerProfile createBaseGamePlayerProfile();

	/** Create the Store helper class that will be used by this game */
	public abstract BaseStore createGameStore();

	/** Set up the members of derived classes; must set mScreenManager */
	public abstract void initialise();

	/** Users must define this function:
	 *	i.e.
	 *	protected String getTextureManagerMetaFileLocation() {
	 *		return "Path to dat file";
	 *	}
	 */
	public abstract String getTextureManagerMetaFileLocation();

	// **************************************************
	// CONSTRUCTOR
	// **************************************************
	public RuseActivity() {

		// Create the Ad manager class to handle Admob ads for this game
		mAdManager = new AdManager(this);

		// Create the player profile that will be used for this game
		mBaseGamePlayerProfile = createBaseGamePlayerProfile();

		// Call to setup the members in any derived classes
		initialise();

		// WARNING: If you get an error about mScreenManager being null here this is because
		// you did not set mScreenManager in your derived initialise class. This call must
		// be implemented by the user.
		if (mScreenManager == null) {
			// This constructor runs before the Activity has a base context and before any subclass
			// field initialisers, so initialise() and the create methods must not touch
			// preferences or resources, and subclass fields set there can be overwritten once the
			// subclass initialisers run.
			throw new RuntimeException("You neeed to inistantiate an instance of ScreenManager!");
		}

		// Create the Store helper class that will be used by this game
		mStoreHelper = createGameStore();

		// Create GameHelper Listeners for Google Play Services
		mGameHelperListeners = new ArrayList<GameHelperListener>();

		// Initialise the texture manager with the meta-data filename
		TextureManager.init(getTextureManagerMetaFileLocation());

		// This listener watches the state of the Interstitial Ad
		mAdListener = new AdListener() {

			// mAdRequested stays true from the request until the interstitial either fails to load
			// or is opened. Closing the ad does not change it.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mAdRequested = false;
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				mAdRequested = false;
			}
		};
	}

	/**
	 * Returns the SharedPreferences that should be used for the defined OPTIONS_FILENAME.
	 * @return SharedPreferences that should hold a user's options profile
	 */
	public SharedPreferences getOptionsPreferences() {
		// Created lazily because the constructor runs before a context exists to open preferences.
		if (mOptionsSharedPreferences == null) {
			mOptionsSharedPreferences = getSharedPreferences(OPTIONS_FILENAME, Context.MODE_PRIVATE);
		}
		return mOptionsSharedPreferences;
	}

	/**
	 * Lazyload the GameHelper and get a reference to it
	 * Request the Google Play Games service you want in derived classes
	 * i.e.
	 * protected void initialise() {
	 *		mScreenManager = new ScreenManager();
	 *		mRequestedClients = CLIENT_ALL;
	 *	}
	 *	
	 * @return GameHelper reference
	 */
	public GameHelper getGameHelper() {
		// mRequestedClients is read only on first creation, so derived classes must set it before
		// anything calls this, such as in initialise().
		if (mGameHelper == null) {
			mGameHelper = new GameHelper(this, mRequestedClients);
			mGameHelper.enableDebugLog(false);
		}
		return mGameHelper;
	}

	/**
	 * This returns the ad manager instance that is called to show Admob ads for this game.
	 * @returns AdManager reference
	 */
	public AdManager adManager() {
		return mAdManager;
	}

	/**
	 * Checks if an Interstitial ad has been requested
	 * @returns true if an ad has been requested, false otherwise
	 */
	public boolean adRequested() {
		return mAdRequested;
	}

	/**
	 * Returns a reference to the elements for handling the Google Play Store
	 * @return BaseStore reference
	 */
	public BaseStore storeHelper() {
		return mStoreHelper;
	}

	/**
	 * Gets a reference to the player profile
	 */
	public BaseGamePlayerProfile playerProfile() {
		return mBaseGamePlayerProfile;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		Log.i(TAG, "onCreate()");

		// The profile is set up first because the ad manager receives it in the next call.
		mBaseGamePlayerProfile.onCreateResources(this, mEngine);
		mAdManager.onCreateResources(this, mEngine, mBaseGamePlayerProfile);

		mOptionsSharedPreferences = getOptionsPreferences();
		// Defaults to false, so a fresh install does not sign in automatically.
		boolean lAutoConnect = mOptionsSharedPreferences.getBoolean(AUTO_SIGNIN_OPTION_TAG, false);
		// The saved auto sign-in option is applied only when the helper is created here. If
		// getGameHelper() was already called, for example in initialise(), connect-on-start keeps
		// its existing value.
		if (mGameHelper == null) {
			mGameHelper = getGameHelper();
			mGameHelper.setConnectOnStart(lAutoConnect);
			Log.i(TAG, "Autmatic Google+ Signin : " + lAutoConnect);
		}
		mGameHelper.setup(this);

		if (mScreenManager != null) {
			int lCount = mScreenManager.screens().size();
			for (int i1 = 0; i1 < lCount; i1++) {
			}
		}
		MusicAssetManager.musicAssetManager().onAppCreate();
	}

	@Override
	protected synchronized void onCreateGame() {
		// The store is initialised before the engine's create-resources and create-scene
		// callbacks, which super.onCreateGame() starts.
		mStoreHelper.onInitialise();
		super.onCreateGame();
	}

	@Override
	protected void onSetContentView() {

		this.mFrameLayout = new FrameLayout(this);
        final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		// Create an Admob Ad...
		this.mAdView = new AdView(this);
		// The banner is loaded now but hidden below, and only appears once setAdMobVisible() is
		// called.
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		// Build an Ad Request to access the Admob ad server
		AdRequest.Builder lAdBuilder = new AdRequest.Builder();
		AdRequest lAdRequest = lAdBuilder.build();

		mAdView.loadAd(lAdRequest);

		// Build the GLSurfaceView for rendering the game
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		// Attach the RenderSurfaceView and the adView to the Layer.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams)BaseGameActivity.createSurfaceViewLayoutParams()
				);
		
		this.mFrameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view so the banner draws on top of the game, anchored to the
		// bottom centre.
		this.mFrameLayout.addView(this.mAdView, adViewLayoutParams);
		mAdView.setVisibility(AdView.GONE);

		setContentView(mFrameLayout, frameLayoutLayoutParams);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart() called");
		// mGameHelper is created in onCreate(), which always runs before onStart().
		mGameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop()");
		mGameHelper.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause()");
		if (mScreenManager != null) {
			mScreenManager.onPause(this);
		}

		// Stop camera from updating if we're in the background
		if (mCamera != null) {
			mCamera.setUpdateCamera(false);
		}

		if (mBaseGamePlayerProfile != null) {
			// Preferences are committed on pause as well as on destroy, because Android may end
			// the process without calling onDestroy().
			mBaseGamePlayerProfile.saveCommitPlayerPreferences();
		}

		// Pause Background Music
		MusicAssetManager.musicAssetManager().onAppPause();
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (mScreenManager != null) {
			mScreenManager.onResume();

			int lCount = mScreenManager.screens().size();
			for (int i1 = 0; i1 < lCount; i1++) {
			}
		}

		// Start camera updating if we're in the foreground
		if (mCamera != null) {
			mCamera.setUpdateCamera(true);
		}

		// Resume Background Music
		MusicAssetManager.musicAssetManager().onAppResume(this, mEngine);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdView != null) {
			mAdView.destroy();
		}

		if (mBaseGamePlayerProfile != null) {
			mBaseGamePlayerProfile.saveCommitPlayerPreferences();
		}

		// mStoreHelper is set in the constructor, so it is not null-checked here.
		mStoreHelper.onDestroy();

		MusicAssetManager.musicAssetManager().onAppDestroy();
	}

	public void setAutomaticSignin(boolean pNewValue) {
		if (mOptionsSharedPreferences == null) {
			mOptionsSharedPreferences = getOptionsPreferences();
		}
		if (mOptionsSharedPreferences != null) {
			SharedPreferences.Editor prefsEditor = mOptionsSharedPreferences.edit();
			Log.i(TAG, "Saving Auto-signin value to : " + pNewValue);
			prefsEditor.putBoolean(AUTO_SIGNIN_OPTION_TAG, pNewValue);
			// commit() writes synchronously on the calling thread.
			prefsEditor.commit();
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers the fixed design resolution and initially targets its centre;
		// FillResolutionPolicy stretches it to fill the display.
		this.mCamera = new FollowCamera(0, 0, ConstantsTable.CAMERA_WIDTH, ConstantsTable.CAMERA_HEIGHT);
		mCamera.offsetPosition(0.0f, 0.0f);
		mCamera.targetPosition(ConstantsTable.CAMERA_WIDTH * 0.5f, ConstantsTable.CAMERA_HEIGHT * 0.5f);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), mCamera);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Enable sound and music.
		pEngineOptions.getAudioOptions().setNeedsSound(true);
		pEngineOptions.getAudioOptions().setNeedsMusic(true);

		return new Engine(pEngineOptions) {

			private boolean mRenderTextureInitialized;

			@Override
			public void onDrawFrame(final GLState pGLState) throws InterruptedException {
				// Render textures need a live GL context, so they are set up on the GL thread
				// inside the first frame, and retried every frame until onInitRenderTextures()
				// returns true.
				if (this.mRenderTextureInitialized == false) {
					if (mScreenManager.onInitRenderTextures(this, pGLState)) {
						this.mRenderTextureInitialized = true;
					}
				}

				// The screen manager's pre-draw and post-draw calls bracket the engine's own scene
				// and HUD drawing on every frame.
				mScreenManager.onPreDraw(pGLState);
				super.onDrawFrame(pGLState);
				mScreenManager.onPostDraw(pGLState);
			}
		};
	}

	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Get a display metrics
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The real display size is stored globally before any textures are created.
		ConstantsTable.DISPLAY_WIDTH = metrics.widthPixels;
		ConstantsTable.DISPLAY_HEIGHT = metrics.heightPixels;

		// The atlas must be at least as large as the splash image placed at 0,0, or creating the
		// region fails. The loading atlas below holds up to 128x128.
		this.mSplashTextureTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		this.mSplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSplashTextureTexture, this.getAssets(), "textures/texSplash.png", 0, 0);
		this.getTextureManager().loadTexture(this.mSplashTextureTexture);

		mLoadingTexture = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		mLoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLoadingTexture, this.getAssets(), "textures/texLoading.png", 0, 0);
		this.getTextureManager().loadTexture(this.mLoadingTexture);

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mSplashScreenScene = new Scene();
		// Registering the activity makes onUpdate() spin the rotor while the splash scene is
		// active.
		this.mSplashScreenScene.registerUpdateHandler(this);
		this.mSplashScreenScene.setBackground(new Background(1.0f, 1.0f, 1.0f));

		// The rotor's bottom edge sits 14 units above the camera's bottom. For example, a camera
		// height of 480 and a region 64 tall give y = 402.
		this.mRotorSprite = new Sprite(480, ConstantsTable.CAMERA_HEIGHT - 14 - mLoadingTextureRegion.getHeight(), mLoadingTextureRegion, getVertexBufferObjectManager());
		Sprite lSplashBackgroundSprite = new Sprite(0.0f, 0.0f, this.mSplashRegion, this.getVertexBufferObjectManager());
		this.mSplashScreenScene.attachChild(lSplashBackgroundSprite);
		this.mSplashScreenScene.attachChild(mRotorSprite);
		pOnCreateSceneCallback.onCreateSceneFinished(this.mSplashScreenScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		Log.i(TAG, "onPopulateScene() called");
		// The loader is started from the UI thread, and workToDo() loads every asset and builds
		// the game scene off the render thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IAsyncCallback backgroundLoader = new IAsyncCallback() {

					@Override
					public void workToDo() {

						assetsToLoad();
						onAssetsLoaded();
					}

					@Override
					public void onComplete() {
						synchronized (RuseActivity.this) {

							Log.i(TAG, "background thread - trying to use mEngine");
							if (mEngine == null) {
								Log.i(TAG, "mEngine is NULL");
							}
							if (mScreenManagerGameScene == null) {
								Log.i(TAG, "mScreenManagerGameScene is NULL");
							}
							if (mEngine.getCamera() == null) {
								Log.i(TAG, "mEngine.getCamera() is NULL");
							}

							// Switches from the splash scene to the game scene, recentres the
							// camera on the origin and attaches the menu HUD. The elapsed time is
							// reset so the first game update does not include the time spent
							// loading.
							mEngine.setScene(mScreenManagerGameScene);
							mCamera.setCenter(0.0f, 0.0f);
							mCamera.offsetPosition(0.0f, 0.0f);
							mCamera.targetPosition(0.0f, 0.0f);
							mEngine.getCamera().setHUD(mScreenManagerMenuScene);
							mScreenManager.resetElapsedTime();
							// onUpdate() watches this flag to unregister the splash update
							// handler, and onBackPressed() ignores the back key until it is
							// cleared.
							mbIsLoading = false;

						}
					}
				};
				new AsyncTaskLoader().execute(backgroundLoader);
			}
		});
		// Population is reported as finished right away, so the splash scene stays on screen and
		// keeps animating while the background loader runs.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void reset() {
		
	}

	/**
	 * The shared texture, sound and music managers load before the screen manager's own resources.
	 */
	protected void assetsToLoad() {
		TextureManager.textureManager().onCreateResources(this, mEngine);
		SoundAssetManager.soundAssetManager().onCreateResources(this, mEngine);
		MusicAssetManager.musicAssetManager().onCreateResources(this, mEngine);

		mScreenManager.onCreateResources(this, mEngine);

	}

	protected Scene onAssetsLoaded() {

		// The game scene is created before the HUD is fetched, and both are stored for
		// onComplete() to attach.
		mScreenManagerGameScene = mScreenManager.onCreateScene();
		mScreenManagerMenuScene = mScreenManager.menuHUDScene();

		return mScreenManagerGameScene;
	}

	@SuppressWarnings("unused")
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Adds 3 degrees per update regardless of elapsed time, so the spin speed follows the
		// update rate. At 60 updates a second that is 180 degrees a second.
		mLoadingAnimationRotation += LOADING_SCREEN_ROTATION_SPEED;
		if (mRotorSprite != null) {
			mRotorSprite.setRotation(mLoadingAnimationRotation);
		}

		synchronized (this) {
			if (mbIsLoading == false) {
				// Once loading ends, the handler removes itself, and the splash scene gets no
				// further updates from it.
				this.mSplashScreenScene.unregisterUpdateHandler(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back key is ignored while loading. After that it is passed to the screen manager, or
		// to the Activity only when there is none.
		if (!mbIsLoading) {
			if (mScreenManager != null) {
				mScreenManager.onBackPressed();
			} else {
				super.onBackPressed();
			}
		}
	}

	/** Shows a simple alert dialog with an OK button */
	private void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Views may only be changed on the UI thread, and these methods can be called from the game
	 * thread.
	 */
	public void setAdMobInvisible() {
		if (mAdView != null) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAdView.setVisibility(View.GONE);
					mAdView.setEnabled(false);
				}
			});
		}
	}

	public void setAdMobVisible() {
		// The banner is never shown when the ad manager has ads disabled.
		if (mAdView != null && mAdManager.adsEnabled()) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAdView.setVisibility(View.VISIBLE);
					mAdView.setEnabled(true);
				}
			});
		}
	}

	public boolean requestInterstitialAd() {
		// Nothing is requested when ads are disabled, and the false return tells the caller so.
		if (mAdManager.adsEnabled() == false) {
			return false;
		}
		// Prep all the Admob interstitial ad elements
		final Activity lActivity = this;
		// The request is built asynchronously on the UI thread, so this returns true before
		// mAdRequested is set, and adRequested() can still read false just after a successful
		// call.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mInterstitial = new InterstitialAd(lActivity);
				mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

				AdRequest.Builder lAdBuilder = new AdRequest.Builder();
				AdRequest lAdRequest = lAdBuilder.build();
				mInterstitial.loadAd(lAdRequest);
				
				mInterstitial.setAdListener(mAdListener);
				
				mAdRequested = true;
			}
		});

		return true;
	}

	public void cancelInterstitialAd() {
		// Only the flag is cleared. An interstitial already loading or loaded is left as it is.
		mAdRequested = false;
		Log.i("CCActivity", "Interstitial Ad Cancelled");
	}

	protected InterstitialAd mInterstitial;

	@Override
	protected void onActivityResult(int pRequestCode, int pResponse, Intent pData) {
		super.onActivityResult(pRequestCode, pResponse, pData);
		// Every activity result goes to both the store and the game helper.
		mStoreHelper.onHandleActivityResult(pRequestCode, pResponse, pData);
		mGameHelper.onActivityResult(pRequestCode, pResponse, pData);
	}

	protected GoogleApiClient getApiClient() {
		return mGameHelper.getApiClient();
	}

	protected boolean isSignedIn() {
		return mGameHelper.isSignedIn();
	}

	public void registerPlayServicesListener(GameHelperListener pListener) {
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// event.
		if (pListener != null && mGameHelperListeners.contains(pListener) == false) {
			mGameHelperListeners.add(pListener);
		}
	}

	public void unregisterPlayServicesListener(GameHelperListener pListener) {
		if (pListener != null && mGameHelperListeners.contains(pListener) == true) {
			mGameHelperListeners.remove(pListener);
		}
	}

	protected void beginUserInitiatedSignIn() {
		mGameHelper.beginUserInitiatedSignIn();
	}

	protected void signOut() {
		mGameHelper.signOut();
	}

	protected void showAlert(String pMessage) {
		if (mScreenManager != null) {
			// The title is always "Error". Both overloads use the error icon and add the dialog
			// through addScreen(..., true).
			InfoDialogScreen lAlertDialog = new InfoDialogScreen(mScreenManager, null, "Error", pMessage, "Okay");
			lAlertDialog.setIcon(DialogBase.ICON_TYPE.Error);
			mScreenManager.addScreen(lAlertDialog, true);
		}
	}

	protected void showAlert(String pTitle, String pMessage) {
		if (mScreenManager != null) {
			InfoDialogScreen lAlertDialog = new InfoDialogScreen(mScreenManager, null, pTitle, pMessage, "Okay");
			lAlertDialog.setIcon(DialogBase.ICON_TYPE.Error);
			mScreenManager.addScreen(lAlertDialog, true);
		}
	}

	// Play Services Handlers
	@Override
	public void onSignInSucceeded() {
		Log.i(TAG, "Signed into Google Play");
		// Listeners are notified in registration order. The count is taken before the loop, so a
		// listener added during a callback is not notified in that pass.
		int lCount = mGameHelperListeners.size();
		for (int i1 = 0; i1 < lCount; i1++) {
			mGameHelperListeners.get(i1).onSignInSucceeded();
		}
	}

	@Override
	public void onSignInFailed() {
		Log.i(TAG, "Failed to sign into Google Play");
		int lCount = mGameHelperListeners.size();
		for (int i1 = 0; i1 < lCount; i1++) {
			mGameHelperListeners.get(i1).onSignInFailed();
		}
	}
}

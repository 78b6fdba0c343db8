/*
 * Runs one sled race as a screen, from building its subsystems to pushing the end-of-run
 * statistics screen. The constructor creates the level, vehicle, HUD, physics world, particle
 * systems and message managers; onCreateResources loads them and sets mEngine, and onCreateScene
 * (which reads mEngine) attaches them to the screen and world scenes, so the three must run in
 * that order. onUpdate drives a state machine, playing to ending to endingShot to ended.
 * playerNeckBreak and outOfTime start the ending countdown; ending submits the leaderboard score
 * once, slows and freezes the camera, requests a screenshot, then ended pushes the statistics
 * screen once the screenshot bitmap exists.
 */
package com.almefen.sledracing.screenmanager.screens;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.games.Games;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.IGameStateListener;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.hud.messages.HUDTextMessage;
import com.almefen.ruselibrary.hud.messages.HUDTextMessageManager;
import com.almefen.ruselibrary.hud.messages.initialisers.HUDMessageLifeTimeInitialiser;
import com.almefen.ruselibrary.hud.messages.initialisers.HUDMessagePositionInitialiser;
import com.almefen.ruselibrary.hud.messages.initialisers.HUDMessageRotationInitialiser;
import com.almefen.ruselibrary.hud.messages.initialisers.HUDMessageScaleInitialiser;
import com.almefen.ruselibrary.hud.messages.modifiers.HUDMessageFadeOutModifier;
import com.almefen.ruselibrary.hud.messages.modifiers.RightLeftSwipeModifier;
import com.almefen.ruselibrary.particles.ParticleSystem;
import com.almefen.ruselibrary.particles.initialisers.AlphaInitialiser;
import com.almefen.ruselibrary.particles.initialisers.LifeTimeInitialiser;
import com.almefen.ruselibrary.particles.initialisers.RotationInitialiser;
import com.almefen.ruselibrary.particles.initialisers.ScaleInitialiser;
import com.almefen.ruselibrary.particles.modifiers.AlphaSpanModifier;
import com.almefen.ruselibrary.particles.modifiers.GravityModifier;
import com.almefen.ruselibrary.particles.modifiers.RandomRotationModifier;
import com.almefen.ruselibrary.particles.modifiers.VelocityRotationModifier;
import com.almefen.ruselibrary.screenmanager.IScreenshotActionListener;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.hud.GameHUD;
import com.almefen.sledracing.input.GameInputController;
import com.almefen.sledracing.level.Level;
import com.almefen.sledracing.level.LevelItem;
import com.almefen.sledracing.level.backdrop.GameBackground;
import com.almefen.sledracing.physics.RacerContactListener;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.session.SessionStats;
import com.almefen.sledracing.tricks.TrickManager;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.VehicleCameraController;
import com.almefen.sledracing.weather.WeatherSystem;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class GameWorld extends Screen implements IGameStateListener, IScreenshotActionListener
{
	private static final String TAG = "GameWorld";
	/**
	 * Both death delays are in the units of pGameTime.elapseGameTime(), which onUpdate divides by
	 * 1000 to get seconds, so these read as milliseconds: 900 before the screenshot, with
	 * slow-down starting once fewer than 320 remain.
	 */
	private static final float ONDEATH_TIME_TO_STATE_CHANGE = 900f;
	private static final float ONDEATH_TIME_TO_SLOW_DOWN = 320f;
	
	
	/**
	 * Picks the title of the end-of-run statistics screen in the ended state and is passed to the
	 * HUD during a screenshot; None falls to the "Wrap Up!" default.
	 */
	public enum DeathStance
	{
		None,
		OutOfTime,
		Crashed
	}
	
	
	/**
	 * Only advances forward: playing runs the full simulation, ending counts mStateTimer down
	 * while slowing the world, endingShot waits for the screenshot, and ended waits for its bitmap
	 * before pushing the statistics screen.
	 */
	public enum GameState
	{
		playing,
		ending,
		endingShot,
		ended
	}
	
	
	/**
	 * trick is booked in SessionStats as a trick award; bonusStage and coins are both booked as
	 * coin pickups, and bonusStage also shows the stage-complete messages.
	 */
	public enum CoinsAwarded
	{
		bonusStage,
		trick,
		coins
	}

	private RuseActivity mRuseActivity;
	/**
	 * Guards the leaderboard submission in the ending state; it is set after the first attempt
	 * whether or not the player was signed in, so a run submits at most once.
	 */
	private boolean mSubmittedScore;
	
	/**
	 * False between onAppPaused and onAppResumed; while false onUpdate does nothing at all, not
	 * even clearing mBackPressed.
	 */
	private boolean mGameRunning;
	public GameBackground mGameBackground;
	public Level mLevel;
	public Vehicle mVehicle;
	public GameHUD mGameHud;
	public SessionStats mSessionStats;
	/**
	 * Built with gravity (0, 10) and sleeping disabled; onCreateResources then turns off
	 * continuous physics and sets 8 velocity and 4 position iterations.
	 */
	public PhysicsWorld mPhysicsWorld;	
	public RacerContactListener mRaceContactListner;
	public TrickManager mTrickManager;
	
	private VehicleCameraController mVehicleCameraController ;
	public HUDTextMessageManager mHUDTextMessageManager;
	
	/**
	 * Each of these two managers holds one message (checkpoint bonus, air time) and is loaded,
	 * attached, updated and screenshot-toggled alongside mHUDTextMessageManager.
	 */
	private HUDTextMessageManager mHUDTextMessageManagerCheckpoint;
	private HUDTextMessageManager mHUDTextMessageManagerAirTime;
	
	public ParticleSystem mDirtParticles0;
	public ParticleSystem mDirtParticles1;
	public ParticleSystem mDirtParticlesSmall;
	public ParticleSystem mSmokeParticles;
	public ParticleSystem mSparkParticles;
	
		/**
		 * Replaced by the object registerString returns each time the text changes in
		 * displayCheckPointBonus and displayAirTimeText.
		 */
		private HUDTextMessage mCheckpointMessage;
		private HUDTextMessage mAirTimeMessage;
	
	
	private Engine mEngine;
	private GameState mGameState;
	private Scene mGameScene;
	private WeatherSystem mWeatherSystem;
	private DeathStance mDeathStance;
	/**
	 * Countdown for the ending state, set by the death callbacks and reduced by raw elapsed game
	 * time each frame.
	 */
	private float mStateTimer;
	/**
	 * When set, frames in the ending state are slowed once mStateTimer drops below
	 * mSlowToStopTimer.
	 */
	private boolean mSlowToStop;
	private float mSlowToStopTimer;
	
	
	/**
	 * A hidden sprite on the menu HUD scene, made visible only between startScreenshotAction and
	 * finishScreenshotAction; its texture is unloaded in exitScreen.
	 */
	private Sprite mScreenshotStamp;
	private BitmapTextureAtlas mScreenshotStampBitmap;
	private TextureRegion mScreenshotStampTextureRegion;	
	
	/**
	 * Text fixed when registered, so awardPlayerCoins re-registers it with the current next-stage
	 * distance before showing it.
	 */
	private HUDTextMessage mNextBonusDistance;
		private HUDTextMessage mStageComplete;
		
	private GameInputController mGameController;
	
	public GameInputController GameController()
	{
		return mGameController;
	}
	
	public HUDTextMessageManager hudTextMessageManager()
	{
		return mHUDTextMessageManager;
	}
	
	/**
	 * Set by onBackPressed and checked and cleared by onUpdate on the next running frame.
	 */
	private boolean mBackPressed;
	
	
	
	
	/**
	 * Only constructs subsystems here; no textures are loaded until onCreateResources. The
	 * manager's context is cast to RuseActivity, which the ending state uses for sign-in and
	 * leaderboard access.
	 */
	public GameWorld(ScreenManager pScreenManager)
	{
		super(pScreenManager);

		mRuseActivity = (RuseActivity)pScreenManager.context();
		mSubmittedScore = false;
		mGameRunning = true;
		mGameBackground = new GameBackground();
		mLevel = new Level();
		mVehicle = new Vehicle();
		mGameHud = new GameHUD();
		mSessionStats = new SessionStats();
		mPhysicsWorld = new PhysicsWorld	(new Vector2(0,10), false);
		mRaceContactListner = new RacerContactListener();
		mTrickManager = new TrickManager();
		mVehicleCameraController = new VehicleCameraController();
		mHUDTextMessageManager = new HUDTextMessageManager();
		mHUDTextMessageManagerCheckpoint = new HUDTextMessageManager();
		mHUDTextMessageManagerAirTime = new HUDTextMessageManager();
		
		GameOptions lOptions = (GameOptions)pScreenManager.gameOptions();
		
		// Each particle system draws its texture from the level definition's sprite sheet.
		mDirtParticles0 = new ParticleSystem(lOptions.levelDefinition.spriteSheetName, "texDirtParticle0.png", 24);
		mDirtParticles1 = new ParticleSystem(lOptions.levelDefinition.spriteSheetName, "texDirtParticle1.png", 24);
		
		// Shares its texture with mDirtParticles1; onCreateResources gives it a smaller scale
		// range (0.2 to 0.5 instead of 0.4 to 1).
		mDirtParticlesSmall = new ParticleSystem(lOptions.levelDefinition.spriteSheetName, "texDirtParticle1.png", 24);
		
		mSmokeParticles = new ParticleSystem(lOptions.levelDefinition.spriteSheetName, "texSmokeParticle0.png", 16);
		
		mSparkParticles = new ParticleSystem(lOptions.levelDefinition.spriteSheetName, "texSparkParticle.png", 12);

		// Stays false until onCreateResources finishes loading everything.
		mLoaded = false;
		mGameState = GameState.playing;
		
		// Registers this screen to receive startScreenshotAction and finishScreenshotAction from
		// the screen manager.
		pScreenManager.setScreenshotActionListener(this);
		mWeatherSystem = new WeatherSystem();
		mDeathStance = DeathStance.None;
		
		// Clears the shared input state before this screen's input controller is created.
		pScreenManager.inputState().resetState();
		
		mGameController = new GameInputController();
	}

	/**
	 * Must run before onCreateScene, which casts mEngine's camera. Subsystems are loaded in a
	 * fixed order because later ones read earlier ones' results: the background takes the level
	 * definition, and the initial timer award is read from the level after it loads.
	 */
	@Override
	public void onCreateResources() 
	{
		mEngine = mScreenManager.engine();
		
        Context lContext = mScreenManager.context();
		
		mPhysicsWorld.setContinuousPhysics(false);
		mPhysicsWorld.setVelocityIterations(8);
		mPhysicsWorld.setPositionIterations(4);
		
		
		//Add the screenshot stamp texture
 		mScreenshotStampBitmap = new BitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
 		 // A 1024x1024 atlas with the stamp image placed at its top-left corner; the atlas itself
 		 // is only uploaded by loadTexture further down.
 		 mScreenshotStampTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScreenshotStampBitmap, lContext.getAssets(), "textures/texScreenshotStamp.png", 0, 0);

 		// Created hidden; it only becomes visible during a screenshot action.
 		mScreenshotStamp = new Sprite(0,0,mScreenshotStampTextureRegion, mEngine.getVertexBufferObjectManager());
 		mScreenshotStamp.setVisible(false);
 		
		//resource creation	
		mSessionStats.onCreateResources((GameScreenManager)mScreenManager, this);
		mGameHud.onCreateResources(mScreenManager, this);
		mVehicle.onCreateResources(mScreenManager, this);
		mVehicleCameraController.onCreateResources(mScreenManager, this);
		
		mLevel.onCreateResources(mScreenManager, this);
		
		mGameBackground.onCreateResources(mScreenManager, mLevel.getLevelDefinition());
		
		mRaceContactListner.onCreateResources(mScreenManager, this);
		
		mTrickManager.onCreateResources(mScreenManager, this);
		
		mHUDTextMessageManager.onCreateResources(mScreenManager);
		mHUDTextMessageManagerCheckpoint.onCreateResources(mScreenManager);
		mHUDTextMessageManagerAirTime.onCreateResources(mScreenManager); 
		
		mWeatherSystem.onCreateResources(mScreenManager, this);
		
		// Seeds the session timer from the level's initial award, which needs mLevel already
		// loaded above.
		mSessionStats.addTimerTime(mLevel.levelDefinition().initialTimerAward);
				
		//Particles
		mDirtParticles0.onCreateResources(mScreenManager);
		// The three dirt systems share this setup except for their scale ranges; the spark system
		// instead rotates particles by velocity, and the smoke system uses a negative gravity
		// value (-3.8 against 9.8 here).
		mDirtParticles0.addParticleInitialiser(new LifeTimeInitialiser(1200f));		
		mDirtParticles0.addParticleInitialiser(new AlphaInitialiser(1f));
		mDirtParticles0.addParticleInitialiser(new RotationInitialiser(0f, 360f));
		mDirtParticles0.addParticleInitialiser(new ScaleInitialiser(0.4f, 1f));
		mDirtParticles0.addParticleModifier(new GravityModifier(9.8f));
		mDirtParticles0.addParticleModifier(new AlphaSpanModifier(1f, 0f, 150f, 1200f));
		
		mDirtParticles1.onCreateResources(mScreenManager);
		mDirtParticles1.addParticleInitialiser(new LifeTimeInitialiser(1200f));		
		mDirtParticles1.addParticleInitialiser(new AlphaInitialiser(1f));
		mDirtParticles1.addParticleInitialiser(new RotationInitialiser(0f, 360f));
		mDirtParticles1.addParticleInitialiser(new ScaleInitialiser(0.4f, 1f));
		mDirtParticles1.addParticleModifier(new GravityModifier(9.8f));
		mDirtParticles1.addParticleModifier(new AlphaSpanModifier(1f, 0f, 150f, 1200f));
		
		mDirtParticlesSmall.onCreateResources(mScreenManager);
		mDirtParticlesSmall.addParticleInitialiser(new LifeTimeInitialiser(1200f));		
		mDirtParticlesSmall.addParticleInitialiser(new AlphaInitialiser(1f));
		mDirtParticlesSmall.addParticleInitialiser(new RotationInitialiser(0f, 360f));
		mDirtParticlesSmall.addParticleInitialiser(new ScaleInitialiser(0.2f, 0.5f));
		mDirtParticlesSmall.addParticleModifier(new GravityModifier(9.8f));
		mDirtParticlesSmall.addParticleModifier(new AlphaSpanModifier(1f, 0f, 150f, 1200f));
		
		mSparkParticles.onCreateResources(mScreenManager);
		mSparkParticles.addParticleInitialiser(new LifeTimeInitialiser(1100f));		
		mSparkParticles.addParticleInitialiser(new ScaleInitialiser(1.5f));		
		mSparkParticles.addParticleModifier(new GravityModifier(9.8f));		
		mSparkParticles.addParticleModifier(new VelocityRotationModifier());		

		mSmokeParticles.onCreateResources(mScreenManager);
		mSmokeParticles.addParticleInitialiser(new LifeTimeInitialiser(1000f));		
		mSmokeParticles.addParticleInitialiser(new RotationInitialiser(0f, 360f));
		mSmokeParticles.addParticleInitialiser(new ScaleInitialiser(0.45f, 0.8f));
		mSmokeParticles.addParticleInitialiser(new AlphaInitialiser(0.9f));
		
		mSmokeParticles.addParticleModifier(new GravityModifier(-3.8f));
		mSmokeParticles.addParticleModifier(new RandomRotationModifier(1, 3));
		mSmokeParticles.addParticleModifier(new AlphaSpanModifier(0.9f, 0f, 0f, 1000f));

		mEngine.getTextureManager().loadTexture(mScreenshotStampBitmap);
		
		//Let us track this HUDTextMessage from the HUD manager
		mStageComplete = mHUDTextMessageManager.registerString("Stage Complete");
		// Both stage messages start at x equal to the camera width, the right edge of the view, at
		// y 150, and use the right-to-left swipe modifier.
		mStageComplete.addInitialiser(new  HUDMessageLifeTimeInitialiser(2000f));
		mStageComplete.addInitialiser(new  HUDMessageScaleInitialiser(0.65f));
		mStageComplete.addInitialiser(new HUDMessagePositionInitialiser(ConstantsTable.CAMERA_WIDTH,150f));
		mStageComplete.addModifier(new RightLeftSwipeModifier());
		
		// Text is built once from the current next-stage distance; a distance of 500 gives "Next
		// Stage 500m", and awardPlayerCoins rebuilds it when a bonus stage is awarded.
		String stageMessage = "Next Stage " + mSessionStats.distanceNextStage() + "m";
		mNextBonusDistance = mHUDTextMessageManager.registerString(stageMessage);
		mNextBonusDistance.addInitialiser(new  HUDMessageLifeTimeInitialiser(2000f));
		mNextBonusDistance.addInitialiser(new  HUDMessageScaleInitialiser(0.65f));
		mNextBonusDistance.addInitialiser(new HUDMessagePositionInitialiser(ConstantsTable.CAMERA_WIDTH,150f));
		mNextBonusDistance.addModifier(new RightLeftSwipeModifier());
		
		
		// Placeholder text; displayAirTimeText re-registers it with the awarded amount appended.
		mAirTimeMessage = mHUDTextMessageManagerAirTime.registerString("AirTime+");
			mAirTimeMessage.addInitialiser(new HUDMessagePositionInitialiser(540f, 50f));
			mAirTimeMessage.addInitialiser(new HUDMessageScaleInitialiser(0.42f));
			mAirTimeMessage.addInitialiser(new HUDMessageRotationInitialiser(-2f));
			mAirTimeMessage.addModifier(new HUDMessageFadeOutModifier(0.5f));
			

		// Placeholder text; displayCheckPointBonus replaces it with "Checkpoint+ " and the bonus.
		mCheckpointMessage = mHUDTextMessageManagerCheckpoint.registerString("Time Bonus");
			mCheckpointMessage.addInitialiser(new HUDMessagePositionInitialiser(547f, 120f));
			mCheckpointMessage.addInitialiser(new HUDMessageScaleInitialiser(0.42f));
			mCheckpointMessage.addInitialiser(new HUDMessageRotationInitialiser(2f));
			mCheckpointMessage.addModifier(new HUDMessageFadeOutModifier(0.85f));
		
		
		// Marks loading complete only after every resource above has been created.
		mLoaded = true;		
	}

	@Override
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene) 
	{
		super.onCreateScene(pScreenScene, pWorldScene);
		
		// Resets the follow camera to the origin and enables its updates; the ending state turns
		// updates off again before the screenshot.
		FollowCamera lCam = (FollowCamera)mEngine.getCamera();
		lCam.setTo(0, 0);
		lCam.setUpdate(true);

		
		mGameScene = pWorldScene;
		mGameScene.registerUpdateHandler(new FPSLogger());
		mGameScene.setBackground(new Background(0.2f, 0.75f, 0.86f));
		
		
		//Add background - done directly to the scene
		mGameBackground.onCreateScene(pScreenScene, mGameScene);
		
		//level created bodies
		mLevel.onCreateScene(mGameScene);
		
		//vehicle then created new bodies
		mVehicle.onCreateScene(mGameScene);
		
		// Prepares the contact listener after the level and vehicle have created their bodies; it
		// is installed on the physics world further down.
		mRaceContactListner.onCreateScene(mGameScene);
		
		//HUD
		mGameHud.onCreateScene(pScreenScene, mGameScene);
		mTrickManager.onCreateScene(pScreenScene, mGameScene);
		
		mSmokeParticles.onCreateScene(pScreenScene, mGameScene);
		mSparkParticles.onCreateScene(pScreenScene, mGameScene);
		mHUDTextMessageManager.onCreateScene(pScreenScene, mGameScene);
		mHUDTextMessageManagerCheckpoint.onCreateScene(pScreenScene, mGameScene);
		mHUDTextMessageManagerAirTime.onCreateScene(pScreenScene, mGameScene);
		
		//so we can handle game state
		mVehicle.vehiclePhysicsObject().gameStateListener(this);
		
		// From here on, collisions in mPhysicsWorld are reported to the race contact listener.
		mPhysicsWorld.setContactListener(mRaceContactListner);
		
		mWeatherSystem.onCreateScene(pScreenScene, mGameScene);
		
		mDirtParticles0.onCreateScene(pScreenScene, mGameScene);
		mDirtParticles1.onCreateScene(pScreenScene, mGameScene);
		mDirtParticlesSmall.onCreateScene(pScreenScene, mGameScene);
	}

	/**
	 * Does work only while the app is running and no other screen covers this one. A pending back
	 * press pushes the pause menu in place of that frame's simulation; otherwise input, HUD and
	 * camera update every frame before the per-state work in the switch.
	 */
	@Override
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus,boolean pCoveredByOtherScreen, boolean pCoveredByPopup) 
	{
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		
		if (mGameRunning)
		{
		
			if( pCoveredByOtherScreen == false )
			{			
				if (mBackPressed) // Pause menu on back
				{
					mScreenManager.addScreen(new PauseMenuScreen(mScreenManager, true), true);
				}
				else
				{
					// Game time arrives in milliseconds; 16 ms becomes 0.016 s, the value every
					// subsystem below receives.
					float lElapsedSeconds = pGameTime.elapseGameTime()/1000f;
					FollowCamera lCamera = (FollowCamera)mEngine.getCamera();
					// Used only as a null check before reading the vehicle's x position in the
					// playing state.
					Body lVehicleBody = mVehicle.vehiclePhysicsObject().mainBody();
					mGameController.onUpdate(mScreenManager.inputState(), pGameTime);
					
					mGameHud.onUpdate(mScreenManager.inputState(), pGameTime);
		
					mVehicleCameraController.onUpdate(pGameTime);
		
					switch (mGameState) 
					{
						case playing: 
						{
							// Starts the vehicle if it has not started yet, then steps physics by
							// 1.15 times the frame's seconds (0.016 s becomes 0.0184 s) before the
							// contact listener, vehicle, level and background update.
							if (mVehicle != null)
							{
								if (mVehicle.vehicleStarted == false)
								{
									mVehicle.start();
								}
							}
							
							//Physics
							mPhysicsWorld.onUpdate(1.15f *lElapsedSeconds);
							
							//ContactListner
							mRaceContactListner.onUpdate(lElapsedSeconds);
							
							//Handle vehicle controlls and associated animations
							mVehicle.onUpdate(lElapsedSeconds);
							
							//Perform procedural creation of level 
							mLevel.onUpdate(pGameTime, lCamera.getXMax());
							
							//Background
							mGameBackground.onUpdate(lElapsedSeconds);
											
							// The trick manager and session stats are updated only in this state;
							// ending leaves them out.
							mTrickManager.onUpdate(lElapsedSeconds);
							
							mSessionStats.onUpdate(lElapsedSeconds);
							
							mSparkParticles.onUpdate(lElapsedSeconds);
							
							mDirtParticles0.onUpdate(lElapsedSeconds);
							mDirtParticles1.onUpdate(lElapsedSeconds);
							mDirtParticlesSmall.onUpdate(lElapsedSeconds);				
							mSmokeParticles.onUpdate(lElapsedSeconds);
							
							mHUDTextMessageManager.onUpdate(lElapsedSeconds);
							mHUDTextMessageManagerCheckpoint.onUpdate(lElapsedSeconds);
							mHUDTextMessageManagerAirTime.onUpdate(lElapsedSeconds);
									
							mWeatherSystem.onUpdate(lElapsedSeconds);
							
							// Falls back to 0 when the vehicle has no main body; otherwise the x
							// position is truncated, so 123.7 is reported as 123.
							int lConvertedPlayerPos = 0;
							if (lVehicleBody != null)
							{
								lConvertedPlayerPos = (int)mVehicle.getVehiclePositionX();
							}
							mSessionStats.setPlayerPosition(lConvertedPlayerPos);
						}
						break;
						case ending: 
						{
							// Counts down by the raw elapsed time, not by lElapsedSeconds.
							// Once it falls below zero, the rest of this frame still simulates
							// before endingShot takes over.
							mStateTimer -= pGameTime.elapseGameTime();
							if (mStateTimer < 0)
							{
								// Freezing the camera keeps the view fixed for the screenshot, and
								// resetting mEndingShotTimer starts the endingShot wait from zero.
								mEndingShotTimer = 0f;
								FollowCamera lCam = (FollowCamera)mEngine.getCamera();
								lCam.setUpdate(false);
								
								//Take a screenshot!
								mScreenManager.takeScreenShot();
								
								// The screenshot result is polled in the next states, not read
								// here.
								mGameState = GameState.endingShot;
							}
							
							// Runs on the first ending frame; a score is sent only when signed in
							// and the run beat the best distance, using the current distance as
							// the score on the level's leaderboard.
							if (mSubmittedScore == false)
							{
								if (mRuseActivity.getGameHelper().isSignedIn())
								{
							         if (mSessionStats.isBestDistance())
							         {
							        	 Log.i(TAG, "Submitting new high-score.");
							        	 Games.Leaderboards.submitScore(mRuseActivity.getGameHelper().getApiClient(), mLevel.levelDefinition().leaderboardID, mSessionStats.distanceCurrent());
							         }
								}
								else
								{
						        	 Log.i(TAG, "Couldn't submitt high-score.  Not signed in!");
								}
								mSubmittedScore = true;
							}
							
							
							
							if (mSlowToStop)
							{
								// Slowing starts at a factor of 0.9 once the timer drops below the
								// threshold, so the speed first steps from 1.0 to 0.9 and then
								// falls towards 0.
								if (mStateTimer < mSlowToStopTimer)
								{
									//Map the remaining time from [0, mSlowToStopTimer] onto [0, 0.9] to slow the simulation
									float newvalue = Math.abs(mStateTimer * -0.9f / mSlowToStopTimer);
									// With mSlowToStopTimer 320 and mStateTimer 160 the factor is
									// 0.45, so a 0.016 s frame steps as 0.0072 s; on the frame the
									// timer goes negative, say -20, Math.abs keeps it positive at
									// about 0.056.
									lElapsedSeconds = lElapsedSeconds * newvalue;
								}
							}
							
							//Physics
							mPhysicsWorld.onUpdate(1.15f * lElapsedSeconds);
							
							// Unlike playing, this state does not update the contact listener,
							// trick manager or session stats, and does not set the player
							// position.
							mSparkParticles.onUpdate(lElapsedSeconds);
							
							//Handle vehicle controlls and associated animations
							mVehicle.onUpdate(lElapsedSeconds);
							
							//Perform procedural creation of level 
							mLevel.onUpdate(pGameTime, lCamera.getXMax());
							
							//Background
							mGameBackground.onUpdate(lElapsedSeconds);
							
							mDirtParticles0.onUpdate(lElapsedSeconds);
							mDirtParticles1.onUpdate(lElapsedSeconds);
							mDirtParticlesSmall.onUpdate(lElapsedSeconds);
							mSmokeParticles.onUpdate(lElapsedSeconds);
							
							mHUDTextMessageManager.onUpdate(lElapsedSeconds);
							mHUDTextMessageManagerCheckpoint.onUpdate(lElapsedSeconds);
							mHUDTextMessageManagerAirTime.onUpdate(lElapsedSeconds);
							
							mWeatherSystem.onUpdate(lElapsedSeconds);

						}
						break;
						case endingShot: 
						{
							//Add small delay
							mEndingShotTimer +=lElapsedSeconds;
							
							// mEndingShotTimer accumulates lElapsedSeconds and is compared against
							// 250 of those units; the else-if ends the wait sooner, as soon as
							// screenShot() returns non-null. Either way the game HUD is detached
							// from the world scene.
							if (mEndingShotTimer > 250)
							{
								mGameState = GameState.ended;
								mGameHud.detachFromSceneGraph(mGameScene);
							}
							else if (mScreenManager.screenShot() != null)
							{
								mGameState = GameState.ended;
								mGameHud.detachFromSceneGraph(mGameScene);
							}
						}
						break;
						case ended: 
						{
							// Polls each frame until the screenshot bitmap exists, then pushes the
							// statistics screen titled by how the run ended.
							if (mScreenManager.screenShotBitmap() != null)
							{
								//Show screen overlay
								switch (mDeathStance)
								{
								case OutOfTime:
									mScreenManager.addScreen(new EndLevelStatisticsScreen((GameScreenManager)mScreenManager, mSessionStats, "Out of Time!"), true);
									break;
								case Crashed:
									mScreenManager.addScreen(new EndLevelStatisticsScreen((GameScreenManager)mScreenManager, mSessionStats, "Crashed!"), true);
									break;
								default:
									mScreenManager.addScreen(new EndLevelStatisticsScreen((GameScreenManager)mScreenManager, mSessionStats, "Wrap Up!"), true);
									break;
								}
							}
						}
						break;
					}
				}
			}
			// Cleared on every running frame, including frames where another screen covers this
			// one, so a back press made then is dropped.
			mBackPressed = false;
		}
	}
	
	/**
	 * Reset to zero when ending switches to endingShot and only read in endingShot.
	 */
	private float mEndingShotTimer;

	/**
	 * Hides the dock's title and footer bars, adds the game HUD, and attaches the screenshot stamp
	 * to the menu HUD scene; the hasParent check keeps repeated attaches from adding it twice.
	 */
	@Override
	protected void attachToSceneGraph() 
	{
		super.attachToSceneGraph();
		
		mScreenManager.dock().TitleBar.setHidden(true);
		mScreenManager.dock().FooterBar.setHidden(true);
		
		if (mGameHud != null)
		{
			mGameHud.addToSceneGraph();
		}
		
		Scene lMenuHud = mScreenManager.menuHUDScene();
		if (mScreenshotStamp != null && mScreenshotStamp.hasParent() == false)
		{
			lMenuHud.attachChild(mScreenshotStamp);
			lMenuHud.registerTouchArea(mScreenshotStamp);
		}
	}
	
	/**
	 * Leaves the screenshot stamp on the menu HUD; exitScreen removes it.
	 */
	@Override
	protected void detachFromSceneGraph()
	{
		super.detachFromSceneGraph();

		if (mGameHud != null)
		{
			mGameHud.detachFromSceneGraph(mGameScene);
		}
	}
	
	/**
	 * Only records the press and consumes it; onUpdate acts on it on its next running frame.
	 */
	@Override
	public boolean onBackPressed()
	{
		synchronized (this)
		{
			mBackPressed = true;
			return true;
		}
	}
	
	/**
	 * Stops the vehicle, unregisters and detaches the stamp if it is attached, and unloads its
	 * texture before handing over to the base class.
	 */
	@Override
	public void exitScreen()
	{
		mVehicle.stop(true);
		if (mScreenshotStamp != null && mScreenshotStamp.hasParent())
		{
			mScreenManager.menuHUDScene().unregisterTouchArea(mScreenshotStamp);
			mScreenshotStamp.detachSelf();
		}
		if (mScreenshotStampBitmap != null)
		{
			mEngine.getTextureManager().unloadTexture(mScreenshotStampBitmap);
		}
		super.exitScreen();
	}
	
	/**
	 * Halts onUpdate entirely and stops a running vehicle.
	 */
	@Override
	public void onAppPaused() 
	{
		mGameRunning = false;
		if (mVehicle != null)
		{
			if (mVehicle.vehicleStarted)
			{
				mVehicle.stop(false);
			}
		}
	}

	/**
	 * Only re-enables onUpdate; the vehicle is restarted by onScreenGainedFocus or by the start
	 * check in the playing state.
	 */
	@Override
	public void onAppResumed() 
	{
		mGameRunning = true;
	}
	
	/**
	 * ScreenFocus - Gained focus
	 */
	@Override
	protected void onScreenGainedFocus() 
	{
		super.onScreenGainedFocus();
		
		//Restart the vehicle
		if (mVehicle != null)
		{
			// Restarts only a stopped vehicle, so gaining focus twice does not call start twice.
			if (mVehicle.vehicleStarted == false)
			{
				mVehicle.start();
			}
		}
		
		if (mGameHud != null)
		{
			mGameHud.onScreenGainedFocus();
		}
	}
	
	/**
	 * ScreenFocus - Lost focus
	 */
	@Override
	protected void onScreenLostFocus()
	{
		super.onScreenLostFocus();
		
		//Stop playing the vehicle
		if (mVehicle != null)
		{
			// Mirrors onScreenGainedFocus, stopping only a running vehicle.
			if (mVehicle.vehicleStarted == true)
			{
				mVehicle.stop(false);
			}
		}
	}
	
	/**
	 * Acts only while playing, so a second crash or a later outOfTime cannot reset the stance or
	 * timers. The world runs at full speed for 580 ms (900 minus 320), then slows over the last
	 * 320 ms before the screenshot.
	 */
	@Override
	public void playerNeckBreak() 
	{
		if (mGameState == GameState.playing)
		{
			//Stop the motor
			if (mVehicle.vehiclePhysicsObject().jointRearMotor != null)
			{
				mVehicle.vehiclePhysicsObject().jointRearMotor.enableMotor(false);
			}
			
			//Neck break
			mVehicle.vehiclePhysicsObject().neckBreak();
			
			//Crash sound
			SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_GAME_NECKBREAK);
			
			// Switches the follow camera to its ending behaviour for the rest of the run.
			mVehicleCameraController.setNewCameraState(VehicleCameraController.CameraState.ending);
			
			mDeathStance = DeathStance.Crashed;
			
			//Set the game time before end screen 
			mStateTimer = ONDEATH_TIME_TO_STATE_CHANGE;
			mSlowToStop = true;
			mSlowToStopTimer = ONDEATH_TIME_TO_SLOW_DOWN;

			mGameState = GameState.ending;
		}
	}


	/**
	 * Shows the stamp, lets the HUD show the session stats and death stance, and switches all
	 * three message managers into screenshot mode; finishScreenshotAction undoes each step.
	 */
	@Override
	public void startScreenshotAction()
	{
		mGameHud.startScreenshotAction(mSessionStats, mDeathStance);
		
		mScreenshotStamp.setVisible(true);
		mHUDTextMessageManager.startScreenshot();
		mHUDTextMessageManagerCheckpoint.startScreenshot();
		mHUDTextMessageManagerAirTime.startScreenshot();
	}


	@Override
	public void finishScreenshotAction()
	{
		mGameHud.finishScreenshotAction();
		
		mScreenshotStamp.setVisible(false);
		mHUDTextMessageManager.stopScreenshot();
		mHUDTextMessageManagerCheckpoint.stopScreenshot();
		mHUDTextMessageManagerAirTime.stopScreenshot();
	}


	/**
	 * Ignores items already collected. An item with value 0 plays no sound and awards nothing but
	 * is still marked collected, so it is handled once.
	 */
	public void useItem(LevelItem pLevelItem)
	{
		if (pLevelItem.collected() == false)
		{
			boolean isFuel = pLevelItem.isFuel;
			if (pLevelItem.itemValue != 0) //got coins
			{
				SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_GAME_COIN_PICKUP);
				awardPlayerCoins(pLevelItem.itemValue, CoinsAwarded.coins);

			}

			pLevelItem.collected(true);
		}
	}
	
	/**
	 * Books the amount in SessionStats under trick or coin pickup, adds it to the HUD counter, and
	 * for bonus stages also shows the stage-complete and next-stage messages.
	 */
	public void awardPlayerCoins( int pAmt, CoinsAwarded pCoinsAwardedType)
	{
		if (pCoinsAwardedType == CoinsAwarded.trick)
		{
			mSessionStats.addCoins(pAmt, SessionStats.COIN_AWARD_TYPE.trick);
		}
		else
		{
			mSessionStats.addCoins(pAmt, SessionStats.COIN_AWARD_TYPE.coinPickup);
		}
		
		mGameHud.addCoinsToHUD(pAmt);
		
		switch (pCoinsAwardedType)
		{
		case bonusStage:
			String stageMessage = "Next Stage " + mSessionStats.distanceNextStage() + "m";
			// Re-registers the next-stage message so it shows the distance to the new next stage
			// instead of the one built at load time.
			mNextBonusDistance = mHUDTextMessageManager.registerString(mNextBonusDistance, stageMessage);		
			mHUDTextMessageManager.displayTextMessage(mStageComplete, true);
			mHUDTextMessageManager.displayTextMessage(mNextBonusDistance, false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public String toString() 
	{
		return "GameWorldScreen";
	}

	/**
	 * Appends the amount directly, so 3 shows as "AirTime+3", and shows it through the air-time
	 * manager.
	 */
	public void displayAirTimeText(int pAmt)
	{
		String lNewString = "AirTime+" + pAmt;
		mAirTimeMessage = mHUDTextMessageManagerAirTime.registerString(mAirTimeMessage, lNewString);		
		mHUDTextMessageManagerAirTime.displayTextMessage(mAirTimeMessage, true);
	}

	@Override
	public void outOfTime()
	{
		// Same single-death guard as playerNeckBreak, but the motor is left running and no crash
		// sound plays.
		if (mGameState == GameState.playing)
		{
			mVehicleCameraController.setNewCameraState(VehicleCameraController.CameraState.ending);

			mDeathStance = DeathStance.OutOfTime;
			//Set the game time before end screen 
			mStateTimer = 600f;
			// Running out of time gives 200 ms at full speed (600 minus 400), then slows over the
			// last 400 ms before the screenshot.
			mSlowToStop = true;
			mSlowToStopTimer = 400f;
			
		
			mGameState = GameState.ending;
		}
	}

	/**
	 * Shows the bonus with a space after the plus, so 5 reads "Checkpoint+ 5", through the
	 * checkpoint manager.
	 */
	public void displayCheckPointBonus(int lPointsToAward) 
	{
		String lNewString = "Checkpoint+ " + lPointsToAward;
		mCheckpointMessage = mHUDTextMessageManagerCheckpoint.registerString(mCheckpointMessage, lNewString);		
		mHUDTextMessageManagerCheckpoint.displayTextMessage(mCheckpointMessage, true);
	}
}

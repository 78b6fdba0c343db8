/*
 * Runs an animated menu backdrop in which a physics ball falls through the "MainMenu" level while
 * the camera follows it. onCreateResources must run before onCreateScene and onUpdate, because it
 * builds the header sprite, the physics world with downward gravity, the level, the background,
 * the weather and the ball body that both later calls use. Each update advances the background,
 * the level, the physics world and the weather by the elapsed time. It then aims the shared
 * FollowCamera at the ball and sets a zoom from the ball's speed.
 */
package com.almefen.sledracing.screenmanager.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.level.Level;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.level.backdrop.GameBackground;
import com.almefen.sledracing.weather.WeatherSystem;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class BackgroundScreen extends Screen
{
	
	protected GameBackground mGameBackground;
	protected Level mLevel;
	private CamBall mCamBall;
	private WeatherSystem mWeatherSystem;
	private FollowCamera mCamera;
	private PhysicsWorld mPhysicsWorld;
	
	protected Sprite mHeader;
	
	/**
	 * Horizontal scroll target in pixels, which grows by 50 per second of game time; only the
	 * constructor resets it.
	 */
	protected float mScrollAmountX;
	
	public BackgroundScreen(ScreenManager pScreenManager)
	{
		super(pScreenManager);
		
		mScrollAmountX = 0;
		
		mGameBackground = new GameBackground();
		mLevel = new Level();
		mCamBall = new CamBall();
		mWeatherSystem = new WeatherSystem();
	}
	
	public void onCreateResources()
	{
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");

		Engine lEngine = mScreenManager.engine();
		mCamera = (FollowCamera)mScreenManager.engine().getCamera();
		
		// The title bar spans the full camera width and is created at the origin; onUpdate moves
		// it vertically every frame.
		mHeader = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXTITLEBAR_ID), lEngine.getVertexBufferObjectManager());
		mHeader.setWidth(ConstantsTable.CAMERA_WIDTH);
		
		mLoaded = true;
		
		LevelDefinition lLevelDefinition = ((GameData)mScreenManager.gameData()).getLevelDefinition("MainMenu");

		//create a physics world
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 10), true);
			
		// The physics world is created first so the level and the ball can both receive the same
		// world.
		mLevel.onCreateResources(mScreenManager, mPhysicsWorld, lLevelDefinition);
		
		mGameBackground.onCreateResources(mScreenManager, lLevelDefinition);		
		
		mCamBall.onCreateResources(mPhysicsWorld);
		
		mWeatherSystem.onCreateResources(mScreenManager, null);
	}
	
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene)
	{
		super.onCreateScene(pScreenScene, pWorldScene);
		
		mGameBackground.onCreateScene(pScreenScene, pWorldScene);
		
		mLevel.onCreateScene(pWorldScene);
		
		Entity lTopEntity = mScreenManager.topEntityBackground();
		lTopEntity.attachChild(mHeader);
		
		mWeatherSystem.onCreateScene(pScreenScene, pWorldScene);
	}
	
	public void onUpdate(GameTime pGameTime,
			boolean pOtherScreenHasFocus,
			boolean pCoveredByOtherScreen,
			boolean pCoveredByPopup)
	{		
		// elapseGameTime is divided by 1000 to give seconds, e.g. 16 ms becomes 0.016 s, which
		// advances the scroll by 0.8 px.
		float lElapsedSeconds = pGameTime.elapseGameTime()/1000f;
		
		mGameBackground.onUpdate(lElapsedSeconds);

		//scrolling of screen.
		mScrollAmountX += 50f*lElapsedSeconds;
		
		FollowCamera lCamera = (FollowCamera)mScreenManager.engine().getCamera();
		lCamera.targetPosition(mScrollAmountX, 0);
		
		// The level is told the camera's right edge so it can update against the visible area.
		mLevel.onUpdate(pGameTime, lCamera.getXMax());

		// Re-read every frame so the header tracks the dock's title bar as it moves.
		mHeader.setPosition(0f, 
				mScreenManager.dock().TitleBar.getTitleTopPosition());
		
		// The physics step must come before the ball's velocity and position are read below, so
		// the camera uses this frame's values.
		mPhysicsWorld.onUpdate(lElapsedSeconds);
		
		mWeatherSystem.onUpdate(lElapsedSeconds);
		
		final Body lVehicleBody = mCamBall.mBody;
		
		float lVehicleSpeed = lVehicleBody.getLinearVelocity().len();
		// Box2D reports metres; multiplying by the pixel ratio gives the scene coordinates the
		// camera works in.
		float lVehiclePosX = lVehicleBody.getWorldCenter().x*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float lVehiclePosY = lVehicleBody.getWorldCenter().y*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		//offset the camera slightly.
		mCamera.offsetPosition(0, 20);
		
		//follow the ball, keeping it below the centre of the screen.
		if(!Float.isNaN(lVehiclePosX) && !Float.isNaN(lVehiclePosY))
			mCamera.targetPosition(lVehiclePosX, lVehiclePosY-150);
		
		//camera zoom - changes depending on the ball's speed.
		float lCamZoomTarget = 0.82f;
		// Zoom drops by 0.02 per unit of speed, e.g. speed 5 gives 0.72 and speed 20 gives 0.42,
		// which is clamped up to 0.6.
		lCamZoomTarget-=.02f*lVehicleSpeed;
		if(lCamZoomTarget > 1.3f)
			lCamZoomTarget = 1.3f;
		if(lCamZoomTarget < .6f)
			lCamZoomTarget = .6f;
			
		mCamera.targetZoom(lCamZoomTarget);
		
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
	}

	public String toString()
	{
		return "BackgroundScreen";
	}

	/**
	 * The header hangs off the manager's top background entity rather than the screen scene, so it
	 * is detached separately; the null check covers calls before onCreateResources.
	 */
	protected void detachFromSceneGraph()
	{
		super.detachFromSceneGraph();
		
		if(mHeader != null 
			&& mHeader.hasParent())
			mHeader.detachSelf();
	}
	
	/**
	 * A ball the camera follows on the menu scene
	 * 
	 *
	 */
	private class CamBall
	{
		private Body mBody;
		private PhysicsWorld mPhysicsWorld;
		
		public CamBall()
		{
			
		}
		
		/**
		 * Creates one dynamic circle body in the given world and keeps it in mBody, which onUpdate
		 * reads every frame.
		 */
		public void onCreateResources(PhysicsWorld pPhysicsWorld)
		{
			mPhysicsWorld = pPhysicsWorld;
		
			CircleShape lNewCircleShape = new CircleShape();
			lNewCircleShape.setPosition(new Vector2(0f,0f));
			lNewCircleShape.setRadius(0.3125f);
			
			FixtureDef lNewFixture = new FixtureDef();
			lNewFixture.shape = lNewCircleShape;
			lNewFixture.density = 1f;
			
			lNewFixture.restitution = 0.01f;
			lNewFixture.friction = 0.1f;
			
		    //set filter data..
			lNewFixture.filter.categoryBits = 4;
			// Category 4 with mask 3 lets the ball collide only with fixtures in category 1 or 2
			// whose own mask includes 4.
			lNewFixture.filter.maskBits = 3;

			BodyDef lNewBodyDef = new BodyDef();
			
			lNewBodyDef.linearDamping = 0.3f;
			// Dynamic so gravity moves it; linear damping of 0.3 slowly bleeds speed and so limits
			// the zoom-out.
			lNewBodyDef.type = BodyDef.BodyType.DynamicBody;
			

			//top of the screen
			lNewBodyDef.position.set(0f, -50/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			
			//create the physics body
			mBody = mPhysicsWorld.createBody(lNewBodyDef);
			
			mBody.createFixture(lNewFixture);
			// Box2D copies the shape into the fixture, so the native shape can be freed straight
			// away.
			lNewCircleShape.dispose();
						
		}
	}
}

/*
 * Builds and runs the player's vehicle. The constructor creates the nine controllers, each bound
 * to this vehicle. onCreateResources then loads, in order, the definition chosen in the game
 * options, its properties, the textures, the physics object and the controllers' resources, and
 * onCreateScene adds the physics object to a scene. Each frame, onUpdate emits smoke on a timer,
 * updates the physics object and then every controller in a fixed order, and records the main
 * body's centre x. Fuel is a remaining amount capped by a full amount, which the fuel-size
 * component can override. onCreateResources must run before onCreateScene or onUpdate, because
 * both use the physics object it creates.
 */
package com.almefen.sledracing.vehicle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.particles.ParticleSystem;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.input.GameInputController;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.controllers.BodyStrengthController;
import com.almefen.sledracing.vehicle.controllers.EngineMotorController;
import com.almefen.sledracing.vehicle.controllers.FuelSizeController;
import com.almefen.sledracing.vehicle.controllers.MidAirTurnController;
import com.almefen.sledracing.vehicle.controllers.PlayerWeightController;
import com.almefen.sledracing.vehicle.controllers.RailsController;
import com.almefen.sledracing.vehicle.controllers.SuspensionController;
import com.almefen.sledracing.vehicle.controllers.TireController;
import com.almefen.sledracing.vehicle.controllers.VehicleWeightController;
import com.almefen.sledracing.vehicle.xml.VehiclePhysicsXMLLoader;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class Vehicle {
	/**
	 * Looked up by engineSoundIndex at the end of onCreateResources; it is null before that and
	 * after stop(true), and every use checks it for null.
	 */
	private Sound mEngineSound;
	
	/**
	 * Set true by start and false by stop.
	 */
	public boolean vehicleStarted;
	
	/**
	 * Countdown between smoke puffs. onUpdate lowers it by 1000 per unit of pDelta and resets it
	 * to 400 after each puff; it only decreases while positive, so it can end a little below zero.
	 */
	private float mSmokeParticleTimer;
	
	/**
	 * Main body's world-centre x in physics units, captured at the end of each onUpdate and read
	 * through getVehiclePositionX.
	 */
	private float mVehicleXPosition;
	
	/**
	 * Remaining fuel. It is set to mFullFuel at construction and again on resource load, and the
	 * fillFuel overloads raise it.
	 */
	private float mFuel;
	/**
	 * Capacity. It defaults to 1000 and is replaced by the fuel-size component's size when the
	 * properties provide that component.
	 */
	private float mFullFuel;
	
	private VehicleProperties mVehicleProperties;
	
	private VehicleDefinition mVehicleDefinition;
	private VehicleTextureResources mVehicleTextureResources;
	
	private VehiclePhysics mVehiclePhysicsObject;

	private GameWorld mGameWorld;
	
	private GameInputController mGameController;
	
	private EngineMotorController mEngineMotorController;
	private RailsController mRailsController;
	private FuelSizeController mFuelSizeController;
	private SuspensionController mSuspensionController;
	private TireController mTireController;
	private MidAirTurnController mMidAirTurnController;
	private BodyStrengthController mBodyStrengthController;
	private VehicleWeightController mVehicleWeightController;
	private PlayerWeightController mPlayerWeightController;
	
	public float fuelRemaining() {
		return mFuel;
	}
	
	public float fuelFull() {
		return mFullFuel;
	}
	
	public VehiclePhysics vehiclePhysicsObject() {
		return mVehiclePhysicsObject;
	}
	
	public VehicleProperties vehicleProperties() {
		return mVehicleProperties;
	}
	
	public VehicleTextureResources textureResources() {
		return mVehicleTextureResources;
	}
	
	public float metersPerHour() {
		return 0.0f;
	}
	
	public float milesPerHour() {
		return 0.0f;
	}
	
	public VehicleDefinition vehicleDefinition() {
		return mVehicleDefinition;
	}
	
	/**
	 * Creates only the texture and property holders and the controllers; nothing is loaded until
	 * onCreateResources, so each controller receives this vehicle before its definition or physics
	 * object exist.
	 */
	public Vehicle() {
		this.mVehicleTextureResources = new VehicleTextureResources();
		this.mVehicleProperties = new VehicleProperties();
		
		this.mFullFuel = 1000.0f;
		this.mFuel = this.mFullFuel;
		
		// make our controllers
		this.mEngineMotorController = new EngineMotorController(this);
		this.mRailsController = new RailsController(this);
		this.mFuelSizeController = new FuelSizeController(this);
		this.mSuspensionController = new SuspensionController(this);
		this.mTireController = new TireController(this);
		this.mMidAirTurnController = new MidAirTurnController(this);
		this.mBodyStrengthController = new BodyStrengthController(this);
		this.mVehicleWeightController = new VehicleWeightController(this);
		this.mPlayerWeightController = new PlayerWeightController(this);
	}
	
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
		Context lContext = pScreenManager.context();
		this.mGameWorld = pGameWorld;
		
		this.mGameController = pGameWorld.GameController();
		
		// set up the definition
		this.mVehicleDefinition = ((GameOptions)pScreenManager.gameOptions()).vehicleDefinition;
		
		// load the properties from the definition
		this.mVehicleProperties.onInitialise(this.mVehicleDefinition);
		
		// get the fuel size from the vehicle properties
		if(this.mVehicleProperties.fuelSizeComponent != null) {
			this.mFullFuel = this.mVehicleProperties.fuelSizeComponent.size;
			this.mFuel = this.mFullFuel;
		}
		
		// make sure the xml file is valid
		if (this.mVehicleDefinition.objectFilename == null || this.mVehicleDefinition.objectFilename.length() == 0) {
			throw new RuntimeException("pobject filename is not valid!");
		}
		
		// prepare and load the texture resources
		this.mVehicleTextureResources.onInitialise(this.mVehicleDefinition.spriteFilename);
		this.mVehicleTextureResources.onLoadContent(pScreenManager, pGameWorld);
		
		// load in the phsyics object file
		if (this.mVehicleDefinition.objectFilename == null || this.mVehicleDefinition.objectFilename.length() == 0) {
			throw new RuntimeException("pobject filename is not valid!");
		}
		
		VehiclePhysicsXMLLoader lVehiclePhysicsLoader = new VehiclePhysicsXMLLoader();
		// Reads the physics layout from the Android asset named by objectFilename.
		this.mVehiclePhysicsObject = lVehiclePhysicsLoader.loadVehiclePhyiscsFromAsset(lContext, this.mVehicleDefinition.objectFilename);
		
		// The physics object receives this vehicle only after the definition and properties above
		// are set.
		this.mVehiclePhysicsObject.onCreateResources(pScreenManager, pGameWorld, this);
		
		// Runs before the controllers load their resources, so they see the physics object after
		// this move.
		this.mVehiclePhysicsObject.moveObject(0.0f, 60.0f);
		
		// now set up the controllers' resources
		this.mEngineMotorController.onCreateResources(pScreenManager, pGameWorld);
		this.mRailsController.onCreateResources(pScreenManager, pGameWorld);
		this.mFuelSizeController.onCreateResources(pScreenManager, pGameWorld);
		this.mSuspensionController.onCreateResources(pScreenManager, pGameWorld);
		this.mTireController.onCreateResources(pScreenManager, pGameWorld);
		this.mMidAirTurnController.onCreateResources(pScreenManager, pGameWorld);
		this.mBodyStrengthController.onCreateResources(pScreenManager, pGameWorld);
		this.mVehicleWeightController.onCreateResources(pScreenManager, pGameWorld);
		this.mPlayerWeightController.onCreateResources(pScreenManager, pGameWorld);
		
		// start and stop both tolerate a null result here.
		this.mEngineSound = SoundAssetManager.soundAssetManager().getSound(this.mVehicleDefinition.engineSoundIndex);
	}
	
	public void onCreateScene(Scene pScene) {
		this.mVehiclePhysicsObject.onLoadScene(pScene);
	}
	
	/**
	 * Runs once per frame, with pDelta as the step. It handles smoke first, then the physics
	 * object, then the nine controllers in the order they were built, and last it records the
	 * body's centre x after all of them have run.
	 */
	public void onUpdate(float pDelta) {
		// update the main vehicle physics object
		Body lVehicleBody = this.mVehiclePhysicsObject.mainBody();
		// In this method the two bottom buttons only affect smoke timing.
		boolean lAccPressed = this.mGameController.buttonBottomLeftDown();
		boolean lRevPressed = this.mGameController.buttonBottomRightDown();
		
		if(this.mSmokeParticleTimer > 0.0f) {
			this.mSmokeParticleTimer -= 1000.0f * pDelta;
		}
		
		// A puff fires when the timer has run out, on every frame the bottom-right button is held,
		// or while the bottom-left button is held once the timer is at or below 365. Example at
		// pDelta 0.016: after a puff the timer reads 400, then 384, 368 and 352, so bottom-left
		// fires again on the third frame, while with no button it takes 25 frames to reach 0. With
		// emitsSmoke false, no puff ever fires.
		if(this.mVehicleDefinition.emitsSmoke && (this.mSmokeParticleTimer <= 0.0f || lRevPressed || (lAccPressed && this.mSmokeParticleTimer <= 365.0f))) {
			ParticleSystem lSmokeParticleSystem = this.mGameWorld.mSmokeParticles;
			// The definition offsets are in pixels and are added to the body position, converted
			// from metres to pixels with the default ratio.
			float lSmokeEmitPosX = this.mVehicleDefinition.smokeEmitPosX + lVehicleBody.getPosition().x*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float lSmokeEmitPosY = this.mVehicleDefinition.smokeEmitPosY + lVehicleBody.getPosition().y*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			
			lSmokeParticleSystem.spawnParticle(lSmokeEmitPosX, lSmokeEmitPosY, -3.0f, 0.0f);
			
			this.mSmokeParticleTimer = 400.0f;
		}

		this.mVehiclePhysicsObject.onUpdate(pDelta);
		
		this.mEngineMotorController.onUpdate(pDelta);
		this.mRailsController.onUpdate(pDelta);
		this.mFuelSizeController.onUpdate(pDelta);
		this.mSuspensionController.onUpdate(pDelta);
		this.mTireController.onUpdate(pDelta);
		this.mMidAirTurnController.onUpdate(pDelta);
		this.mBodyStrengthController.onUpdate(pDelta);
		this.mVehicleWeightController.onUpdate(pDelta);
		this.mPlayerWeightController.onUpdate(pDelta);
		
		this.mVehicleXPosition = lVehicleBody.getWorldCenter().x;
	}

	public void fillFuel() {
		this.mFuel = this.mFullFuel;
	}
	
	/**
	 * Adds pAmt and caps the result at mFullFuel; with a capacity of 1000 and fuel at 950, adding
	 * 100 gives 1000, not 1050.
	 */
	public void fillFuel(float pAmt) {
		this.mFuel += pAmt;
		
		if(this.mFuel > this.mFullFuel) {
			this.mFuel = this.mFullFuel;
		}
	}
	
	public void start() {
		// Nothing plays if no sound was found, if stop(true) freed it, or if the definition turns
		// engine sound off; vehicleStarted is set in every case.
		if(this.mEngineSound != null && this.mVehicleDefinition.playEngineSound) {
			this.mEngineSound.setLooping(true);
			// With volume adjusting on, the loop starts silent at 0; otherwise it plays at a fixed
			// 0.5.
			if(this.mVehicleDefinition.engineSoundVolumeAdjusting) {
				this.mEngineSound.setVolume(0.0f);
			}
			else {
				this.mEngineSound.setVolume(0.5f);
			}
			this.mEngineSound.play();
		}
		
		this.vehicleStarted = true;
	}
	
	/**
	 * Always stops the sound and clears vehicleStarted. With pFreeResources the reference is
	 * dropped, so later start calls play nothing until onCreateResources looks the sound up again.
	 */
	public void stop(boolean pFreeResources) {
		if(this.mEngineSound != null) {
			this.mEngineSound.stop();
		}
		
		if(pFreeResources) {
			this.mEngineSound = null;
		}
		this.vehicleStarted = false;
	}
	
	public float getVehiclePositionX() {
		// Scales the recorded physics x by 0.65, so a centre at 100 returns 65; the value is only
		// as current as the last onUpdate.
		return (this.mVehicleXPosition * 0.65f);
	}
}

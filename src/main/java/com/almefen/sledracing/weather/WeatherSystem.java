/*
 * Drives two camera-following layers of falling weather particles, a small one and a large one.
 * onCreateResources must run first: it caches the camera and builds both particle systems from
 * level 0's sprite sheet, with the same setup except for scale range and the count passed to the
 * constructor. onCreateScene then attaches both systems to the scenes. Each onUpdate call advances
 * both systems and spawns at most one particle per layer, each on its own millisecond timer and
 * relative to the camera's minimum corner.
 */
package com.almefen.sledracing.weather;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.particles.ParticleSystem;
import com.almefen.ruselibrary.particles.initialisers.AlphaInitialiser;
import com.almefen.ruselibrary.particles.initialisers.LifeTimeInitialiser;
import com.almefen.ruselibrary.particles.initialisers.RotationInitialiser;
import com.almefen.ruselibrary.particles.initialisers.ScaleInitialiser;
import com.almefen.ruselibrary.particles.modifiers.AlphaSpanModifier;
import com.almefen.ruselibrary.particles.modifiers.GravityModifier;
import com.almefen.ruselibrary.particles.modifiers.OffScreenLeftKillerModifier;
import com.almefen.ruselibrary.particles.modifiers.RotationSpanModifier;
import com.almefen.ruselibrary.particles.modifiers.SineWaveModifier;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.util.math.MathUtils;

public class WeatherSystem {

	/**
	 * Time in milliseconds since the last spawn for each layer; it is reset to zero on a spawn
	 * rather than reduced, so any time over the threshold is dropped.
	 */
	private float mWeatherTimerSmall;
	private float mWeatherTimerLarge;
	public ParticleSystem mWeatherParticlesSmall;
	public ParticleSystem mWeatherParticlesLarge;
	public boolean isInGame;
	
	private FollowCamera mCamera;
	
	/**
	 * Static, so every WeatherSystem instance draws from one shared generator.
	 */
	private static final Random mRand = new Random();
	
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
		
		// Cached for onUpdate, which reads the camera bounds every frame; the cast requires the
		// engine's camera to be a FollowCamera.
		mCamera = (FollowCamera)pScreenManager.engine().getCamera();
		
		// Level definition 0 is always used for the sprite sheet, whatever level is being played.
		LevelDefinition lLevelDef = ((GameData)pScreenManager.gameData()).getLevelDefinition(0);
		
		//Create weather particle system - it is always used
        mWeatherParticlesSmall = new ParticleSystem(lLevelDef.spriteSheetName, "texWeatherParticle.png", 128);
        mWeatherParticlesSmall.onCreateResources(pScreenManager);
        
	    mWeatherParticlesLarge = new ParticleSystem(lLevelDef.spriteSheetName, "texWeatherParticle.png", 64);
        mWeatherParticlesLarge.onCreateResources(pScreenManager);
        
        //Setup Particle Initialisers
        mWeatherParticlesSmall.addParticleInitialiser(new LifeTimeInitialiser(3000 + 1500));
        // Each particle lives 4500 ms (3000 + 1500).
        mWeatherParticlesSmall.addParticleInitialiser(new AlphaInitialiser(1.0f));
        mWeatherParticlesSmall.addParticleInitialiser(new RotationInitialiser(0, 360));
        mWeatherParticlesSmall.addParticleInitialiser(new ScaleInitialiser(0.3f, 0.8f));
        mWeatherParticlesLarge.addParticleInitialiser(new LifeTimeInitialiser(3000 + 1500));
        mWeatherParticlesLarge.addParticleInitialiser(new AlphaInitialiser(1.0f));
        mWeatherParticlesLarge.addParticleInitialiser(new RotationInitialiser(0, 360));
        mWeatherParticlesLarge.addParticleInitialiser(new ScaleInitialiser(0.8f, 2.1f));
        
        //Setup Particle Modifiers
        mWeatherParticlesSmall.addParticleModifier(new OffScreenLeftKillerModifier(pScreenManager.engine().getCamera(), 200));
        mWeatherParticlesSmall.addParticleModifier(new GravityModifier(2.8f));
        // Alpha falls from 1 to 0 between 3000 ms and 4500 ms, so particles have fully faded by
        // the end of their lifetime.
        mWeatherParticlesSmall.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, 3000, 3000 + 1500));
        mWeatherParticlesSmall.addParticleModifier(new SineWaveModifier(3.0f));
        // The rotation span is a random angle of 0 to 90 degrees (nextFloat × π/2 radians,
        // converted to degrees). It is drawn once here, so every particle in a system shares it,
        // while the two systems draw separate values.
        mWeatherParticlesSmall.addParticleModifier(new RotationSpanModifier((float)Math.toDegrees((mRand.nextFloat() * MathUtils.PI * 0.5f))));
        mWeatherParticlesLarge.addParticleModifier(new OffScreenLeftKillerModifier(pScreenManager.engine().getCamera(), 200));
        mWeatherParticlesLarge.addParticleModifier(new GravityModifier(2.8f));
        mWeatherParticlesLarge.addParticleModifier(new AlphaSpanModifier(1.0f, 0.0f, 3000, 3000 + 1500));
        mWeatherParticlesLarge.addParticleModifier(new SineWaveModifier(3.0f));
        mWeatherParticlesLarge.addParticleModifier(new RotationSpanModifier((float)Math.toDegrees((mRand.nextFloat() * MathUtils.PI * 0.5f))));
		
	}

	public void onCreateScene(Scene pScreenScene, Scene mGameScene) {
		
		// Both layers join the same pair of scenes, with the small layer attached first.
		mWeatherParticlesSmall.onCreateScene(pScreenScene, mGameScene);
		mWeatherParticlesLarge.onCreateScene(pScreenScene, mGameScene);
	}

	public void onUpdate(float pDelta) {
		
		mWeatherParticlesSmall.onUpdate(pDelta);
		mWeatherParticlesLarge.onUpdate(pDelta);
		
		//-----------------------------------------------
        // SPAWN WEATHER PARTICLES
        //-----------------------------------------------
		
		mWeatherTimerSmall += (pDelta * 1000);
		mWeatherTimerLarge += (pDelta * 1000);
		final float lCamX = mCamera.getXMin();
		final float lCamY = mCamera.getYMin();
		
		if(mWeatherTimerSmall > 10) {
			
			// The small layer's offset reaches up to 2.5 camera widths and 1.5 camera heights from
			// the camera's minimum corner.
			final float lPosX = mRand.nextFloat() * ConstantsTable.CAMERA_WIDTH  * 2.5f;
			final float lPosY = mRand.nextFloat() * ConstantsTable.CAMERA_HEIGHT * 1.5f;
			mWeatherParticlesSmall.spawnParticle(lCamX + lPosX, lCamY + lPosY, 0.0f, mRand.nextFloat() * 7.5f);
			mWeatherTimerSmall = 0;
		}
		
		if(mWeatherTimerLarge > 30) {
			
			// The large layer's horizontal range is twice as wide (5 widths), and its vertical
			// offset is subtracted, so it spawns on the other side of the camera's minimum Y edge.
			final float lPosX = mRand.nextFloat() * ConstantsTable.CAMERA_WIDTH  * 5.0f;
			final float lPosY = mRand.nextFloat() * ConstantsTable.CAMERA_HEIGHT * 1.5f;
			mWeatherParticlesLarge.spawnParticle(lCamX + lPosX, lCamY - lPosY, 0.0f, mRand.nextFloat() * 7.5f);
			mWeatherTimerLarge = 0;
		}
	}
}

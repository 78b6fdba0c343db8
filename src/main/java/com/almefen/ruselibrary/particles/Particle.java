/*
 * One reusable particle that moves a sprite each frame while it is active. onCreateResources must
 * run first to build the sprite and measure its centre. initParticle then places the sprite centre
 * at a point and marks it in use. onUpdate applies velocity, scale, alpha and rotation until
 * lifeTime, which this class only counts down, drops below zero and the particle is free again.
 * Public fields let modifiers read and change the motion between updates.
 */
package com.almefen.ruselibrary.particles;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;

public class Particle
{

	// ===========================================================
	// Fields
	// ===========================================================

	public Sprite sprite;

	/**
	 * The particle is free to reuse.
	 */
	private boolean mIsFree = true;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public boolean isFree()
	{
		return mIsFree;
	}

	public float aliveTime()
	{
		// Elapsed time since spawn in lifeTime's units: totalLifeTime 2000 with 500 left gives
		// 1500.
		return totalLifeTime - lifeTime;
	}

	// ===========================================================
	// Variables for easy access by particle modifiers
	// ==========================================================

	public float spriteCenterX;
	public float spriteCenterY;
	/**
	 * relative size. Particle initial size depends on the sprite. 1.0 = spriteX
	 */
	public float scale = 1.0f;
	/**
	 * particle lifetime. Used by particle modifiers.
	 */
	public float lifeTime;
	/**
	 * Total lifeTime upon spawning the particle.
	 */
	public float totalLifeTime;
	/**
	 * Centre of rotation, relative to the sprite.
	 */
	public float rotationCenterX;
	public float rotationCenterY;
	public float alpha = 1.0f;
	public float rotation = 0.0f;
	public float rotationVelocity = 0.0f;
	public float rotationAcceleration = 0.0f;
	public float positionX = 0.0f;
	public float positionY = 0.0f;
	public float accelerationX = 0.0f;
	public float accelerationY = 0.0f;
	public float velocityX = 0.0f;
	public float velocityY = 0.0f;

	/**
	 * Set in initParticle to the given value times 10, so an input in [0,1) becomes [0,10).
	 */
	public float randomFloat;

	public void onCreateResources(ScreenManager pScreenManager, TexturePackTextureRegion pSpriteTextureRegion)
	{
		sprite = new Sprite(positionX, positionY, pSpriteTextureRegion,
				pScreenManager.engine().getVertexBufferObjectManager());

		spriteCenterX = sprite.getWidth() / 2.0f;
		spriteCenterY = sprite.getHeight() / 2.0f;

		rotationCenterX = sprite.getWidth() / 2.0f;
		rotationCenterY = sprite.getHeight() / 2.0f;

		sprite.setRotationCenter(rotationCenterX, rotationCenterY);
	}

	public void onCreateScene(Entity pScene)
	{

	}

	public void onUpdate(float pSecondsElapsed)
	{
		// A free particle keeps its last values and its sprite is not touched.
		if (mIsFree)
		{
			return;
		}

		// Acceleration is added once per update without scaling by elapsed time, then zeroed, so
		// it acts as a one-frame push that must be set again each frame. accelerationY 2 adds 2 to
		// velocityY whatever the frame length.
		velocityX += accelerationX;
		velocityY += accelerationY;

		positionX += velocityX * pSecondsElapsed;
		positionY += velocityY * pSecondsElapsed;

		accelerationX = 0.0f;
		accelerationY = 0.0f;

		sprite.setPosition(positionX, positionY);

		sprite.setScale(scale);

		sprite.setAlpha(alpha);

		sprite.setRotation(rotation);

		// lifeTime counts down in milliseconds: a 0.016 s frame removes 16.
		lifeTime -= 1000 * pSecondsElapsed;

		if (lifeTime < 0)
		{
			killParticle();
		}
	}

	public void initParticle(float pX, float pY, float pVelX, float pVelY, float pRot, float pRandomFloat)
	{
		// Subtracting the half-size makes (pX, pY) the sprite's centre: a 32x32 sprite spawned at
		// (100, 100) is placed at (84, 84).
		positionX = pX - spriteCenterX;
		positionY = pY - spriteCenterY;

		rotation = pRot;
		randomFloat = pRandomFloat * 10f;

		sprite.setPosition(positionX, positionY);

		sprite.setRotation(rotation);

		sprite.setScale(scale);

		velocityX = pVelX;
		velocityY = pVelY;

		mIsFree = false;
	}

	public void killParticle()
	{
		mIsFree = true;
	}
}

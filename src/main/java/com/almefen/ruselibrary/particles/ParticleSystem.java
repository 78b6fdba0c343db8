package com.almefen.ruselibrary.particles;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Fixed pool of mMaxParticles particles drawn through one sprite batch; spawns beyond the pool are
 * dropped.
 */
public class ParticleSystem
{

	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * The maximum number of particles that this system can manager.
	 */
	private final int mMaxParticles;

	/**
	 * The array of particle objects.
	 */
	private ArrayList<Particle> mParticles;

	/**
	 * The array of particle initialisers of this particle system. These are referenced upon refreshing an unused
	 * particle.
	 */
	private final ArrayList<IParticleInitialiser> mPInitialisers;

	/**
	 * The array of particle modifiers of this particle system. These are referenced each frame to simulate sub systems
	 * like a gravity modifier.
	 */
	private final ArrayList<IParticleModifier> mPModifiers;

	/**
	 * A particle layer entity used to attach to. This, in turn, attaches to the World scene/layer.
	 */
	private Entity mParticleLayer;

	/**
	 * The name of the sprite sheet were this particle graphic is housed in.
	 */
	private String mSpritesheetName;

	/**
	 * The name of the defined sprite in the given spritesheet
	 */
	private String mSpriteName;

	private Random mRandom;

	private DynamicSpriteBatch mSpriteBatch;

	public ParticleSystem(String pSpritesheetName, String pSpriteName, int pMax)
	{
		mMaxParticles = pMax;
		mSpritesheetName = pSpritesheetName;
		mSpriteName = pSpriteName;
		mParticles = new ArrayList<Particle>();
		mPInitialisers = new ArrayList<IParticleInitialiser>();
		mPModifiers = new ArrayList<IParticleModifier>();
		mRandom = new Random();

		// All particles are allocated up front; none are created or removed later.
		for (int i = 0; i < mMaxParticles; i++)
		{
			mParticles.add(new Particle());
		}
	}

	/**
	 * Initialises all the particle objects in advance.
	 */
	public void onCreateResources(ScreenManager pScreenManager)
	{
		// The texture library must already hold mSpritesheetName; every particle shares the same
		// region.
		TexturePackTextureRegionLibrary lLevelTextureLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary(mSpritesheetName);

		for (int i = 0; i < mMaxParticles; i++)
		{
			mParticles.get(i).onCreateResources(pScreenManager, lLevelTextureLibrary.get(mSpriteName));
		}

		// Batch capacity equals the pool size, so drawing every live particle always fits.
		mSpriteBatch = new DynamicSpriteBatch(TextureManager.textureManager().gameTextureManager.getTexture(mSpritesheetName), mMaxParticles, pScreenManager.engine()
				.getVertexBufferObjectManager())
		{

			// Redraws only live particles and returns true on every frame.
			protected boolean onUpdateSpriteBatch()
			{
				for (int i = 0; i < mMaxParticles; i++)
				{
					if (!(mParticles.get(i)).isFree())
					{
						draw((mParticles.get(i)).sprite);
					}
				}
				return true;
			}
		};

		// The layer exists only after this runs, so onCreateScene and reattachToScene depend on
		// onCreateResources being called first.
		mParticleLayer = new Entity();
	}

	/**
	 * Forces a re-attaching of the system to the correct scene/layer upon activating.
	 */
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene)
	{
		// ~ particle layer should be empty and not attached.
		if (mParticleLayer != null && mParticleLayer.hasParent())
		{
			// Detached first because AndEngine refuses to attach an entity that already has a
			// parent.
			mParticleLayer.detachSelf();
		}

		if (mSpriteBatch.hasParent())
		{
			mSpriteBatch.detachSelf();
		}

		mParticleLayer.attachChild(mSpriteBatch);
		pWorldScene.attachChild(mParticleLayer);
	}

	/**
	 * Updates all active system particles.
	 */
	public void onUpdate(float pSecondsElapsed)
	{
		for (int i = 0; i < mMaxParticles; i++)
		{
			Particle lParticle = mParticles.get(i);

			if (lParticle.isFree())
			{
				continue;
			}

			// Run through the given particle modifiers.
			int modLen = mPModifiers.size();
			for (int j = 0; j < modLen; j++)
			{
				// Modifiers run before the particle moves, so the acceleration they set applies in
				// this same frame.
				mPModifiers.get(j).onUpdate(lParticle, pSecondsElapsed);
			}

			// May free the particle when its life runs out; it is skipped from then on and can be
			// reused by the next spawn.
			lParticle.onUpdate(pSecondsElapsed);
		}

	}

	/**
	 * Spawns a particle with no rotation.
	 * 
	 * @param pXPos
	 * @param pYPos
	 * @param pVelX
	 * @param pVelY
	 */
	public void spawnParticle(float pXPos, float pYPos, float pVelX, float pVelY)
	{
		spawnParticle(pXPos, pYPos, pVelX, pVelY, 0.0f);
	}

	public void spawnParticle(float pXPos, float pYPos, float pVelX, float pVelY, float pRot)
	{
		Particle lParticle = getNextFreeParticle();

		if (lParticle == null)
		{
			// Pool exhausted: the spawn is dropped without notice.
			return;
		}

		// Base state first, then initialisers, then modifier onInitialise, so later steps can
		// override earlier values.
		lParticle.initParticle(pXPos, pYPos, pVelX, pVelY, pRot, mRandom.nextFloat());

		// Run through the given particle Initialisers.
		int len = mPInitialisers.size();
		for (int i = 0; i < len; i++)
		{
			mPInitialisers.get(i).onInitialise(lParticle);
		}

		// Run through the given particle modifiers.
		int modLen = mPModifiers.size();
		for (int i = 0; i < modLen; i++)
		{
			mPModifiers.get(i).onInitialise(lParticle);
		}
	}

	/**
	 * Gets the next free particle from the particle system.
	 * 
	 * @return Particle if one is free. If no particle is free, returns null.
	 */
	private Particle getNextFreeParticle()
	{
		// Loop around only once looking for the next free particle.
		for (int i = 0; i < mMaxParticles; i++)
		{
			// Scans from index 0, so low slots are reused first; each spawn costs up to
			// mMaxParticles checks.
			if (mParticles.get(i).isFree())
			{
				return mParticles.get(i);
			}
		}

		return null;
	}

	/**
	 * Adds a particle modifier to the current system. Added and removed modifiers will effect the system instantly.
	 * 
	 * @param pParticleModifier
	 */
	public void addParticleModifier(IParticleModifier pParticleModifier)
	{
		mPModifiers.add(pParticleModifier);
	}

	/**
	 * Removes an added particle modifier.
	 * 
	 * @param pParticleModifier
	 */
	public void removeParticleModifier(IParticleModifier pParticleModifier)
	{
		// remove drops only the first matching entry; a modifier added twice stays once.
		if (mPModifiers.contains(pParticleModifier))
		{
			mPModifiers.remove(pParticleModifier);
		}
	}

	/**
	 * Adds a particle initialiser to the current system. Added and removed initialisers will effect the system
	 * instantly if calls are made to the spawnParticle function.
	 * 
	 * @param pParticleInitialiser
	 */
	public void addParticleInitialiser(IParticleInitialiser pParticleInitialiser)
	{
		mPInitialisers.add(pParticleInitialiser);
	}

	/**
	 * Removes an added particle initialiser.
	 */
	public void removeParticleInitialiser(IParticleInitialiser pParticleOperator)
	{
		if (mPInitialisers.contains(pParticleOperator))
		{
			mPInitialisers.remove(pParticleOperator);
		}
	}

	/**
	 * Re-attaches particle layer to the given scene.
	 */
	public void reattachToScene(Scene pScene)
	{
		// ~ particle layer should be empty and not attached.
		if (mParticleLayer != null && mParticleLayer.hasParent())
		{
			mParticleLayer.detachSelf();
		}

		// If onCreateResources has not run the layer is null and nothing is attached.
		if (mParticleLayer != null)
		{
			pScene.attachChild(mParticleLayer);
		}
	}
}

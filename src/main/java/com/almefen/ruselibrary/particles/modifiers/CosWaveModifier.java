package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

import java.util.Random;

import org.andengine.util.math.MathUtils;

/**
 * Adds a cosine-shaped push to each particle's vertical acceleration.
 */
public class CosWaveModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

	protected float mFreq, mAmp;
	protected Random mRandom = MathUtils.RANDOM;
    // ===========================================================
    // Constructors
    // ===========================================================

    public CosWaveModifier(final float pFreq, final float pAmp) {
		this.mFreq = pFreq;
		this.mAmp = pAmp;
	}

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onInitialise(final Particle pParticle) {
        /* Nothing. */
    }

    @Override
    public void onUpdate(final Particle pParticle, final float pDeltaTime) {
    	// The phase follows the particle's own alive time (milliseconds, so divided by 1000), so
    	// the wave's speed does not depend on how many particles are alive.
    	final float lTime = this.mFreq * pParticle.aliveTime() / 1000f;
    	// Dividing by 40 stretches the period: lTime must grow by about 251 (2π·40) for one full
    	// cycle.
    	pParticle.accelerationY += this.mAmp * (float) Math.cos((lTime / 40.0F));
    }
}

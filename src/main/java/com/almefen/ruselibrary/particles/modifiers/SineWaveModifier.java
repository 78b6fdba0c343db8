/*
 * Sways particles sideways by adding a sine of their lifetime to their x position on every update.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

public class SineWaveModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

	private float mAlplitude = 1.5f;
	private float mTimeModifier = 0.0015f;

    // ===========================================================
    // Constructors
    // ===========================================================

    public SineWaveModifier(float pAmplitude) {
		// This assignment always replaces the 1.5 default, since this is the only constructor.
		this.mAlplitude = pAmplitude;
	}

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
	public void onInitialise(final Particle pParticle) {
		
	}

    @Override
	public void onUpdate(final Particle pParticle, final float pDelta) {
        // randomFloat shifts each particle's phase; one full cycle needs the sum to change by
        // about 4189 (2π / 0.0015), and each call moves x by at most the amplitude, without
        // scaling by delta.
        pParticle.positionX += (float) Math.sin((pParticle.randomFloat + pParticle.lifeTime) * this.mTimeModifier) * this.mAlplitude;

	}

}

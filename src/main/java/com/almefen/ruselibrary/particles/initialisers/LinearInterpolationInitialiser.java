/*
 * Base for initialisers that pick one number per particle from a minimum-to-maximum range and pass
 * it to the subclass's two-argument onInitialise, which stores it on the particle. The bounds are
 * set once in the constructor and read on every call, so one instance serves many particles, each
 * with a fresh draw.
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.IParticleInitialiser;
import com.almefen.ruselibrary.particles.Particle;
import com.almefen.ruselibrary.util.RandomNumbers;

public abstract class LinearInterpolationInitialiser implements IParticleInitialiser {
    // ===========================================================
    // Fields
    // ===========================================================

    protected float mMinValue;
    protected float mMaxValue;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LinearInterpolationInitialiser(final float pMinValue, final float pMaxValue) {
        this.mMinValue = pMinValue;
        this.mMaxValue = pMaxValue;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    protected abstract void onInitialise(final Particle pParticle, final float pValue);

    @Override
    public void onInitialise(final Particle pParticle) {
        // A new value is drawn on each call, so particles sharing this initialiser each get their
        // own value.
        final float lValue = this.getRandomValue();
        this.onInitialise(pParticle, lValue);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private final float getRandomValue() {
        // Bounds 0 and 10 with a fraction of 0.3 give 3; equal bounds skip the draw.
        return (this.mMinValue == this.mMaxValue) ? this.mMaxValue : RandomNumbers.Random.nextFloat() * (this.mMaxValue - this.mMinValue) + this.mMinValue;
    }
}

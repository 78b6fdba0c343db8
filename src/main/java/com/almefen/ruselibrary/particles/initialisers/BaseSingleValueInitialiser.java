/*
 * Base for initialisers that draw one number per particle between a minimum and a maximum and hand
 * it to a subclass hook that writes it onto the particle. onInitialise is final, so subclasses can
 * change only how the value is applied, not how it is drawn.
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.IParticleInitialiser;
import com.almefen.ruselibrary.particles.Particle;
import com.almefen.ruselibrary.util.MathHelper;

public abstract class BaseSingleValueInitialiser implements IParticleInitialiser {
    // ===========================================================
    // Fields
    // ===========================================================

    protected float mMinValue;
    protected float mMaxValue;

    // ===========================================================
    // Constructors
    // ===========================================================

    public BaseSingleValueInitialiser(float pMinValue, float pMaxValue) {
        this.mMinValue = pMinValue;
        this.mMaxValue = pMaxValue;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public final void onInitialise(final Particle pParticle) {
        this.onInitializeParticle(pParticle, this.getRandomValue());
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected abstract void onInitializeParticle(final Particle pParticle, float pValue);

    private final float getRandomValue() {
        // Equal bounds return the value unchanged without a draw; otherwise a random fraction
        // scales the span, so bounds 2 and 6 with a fraction of 0.5 give 4.
        return (this.mMinValue == this.mMaxValue) ? this.mMaxValue : MathHelper.RANDOM.nextFloat() * (this.mMaxValue - this.mMinValue) + this.mMinValue;
    }
}

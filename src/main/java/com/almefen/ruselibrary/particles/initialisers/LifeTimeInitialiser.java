/*
 * Gives each particle its starting lifetime, either fixed or drawn from a range by the parent's
 * onInitialise(Particle).
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.Particle;

public class LifeTimeInitialiser extends LinearInterpolationInitialiser {
    // ===========================================================
    // Constructors
    // ===========================================================

    public LifeTimeInitialiser(final float pValue) {
        super(pValue, pValue);
    }

    public LifeTimeInitialiser(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pLifeTime) {
        // Both fields receive the same drawn value, so lifeTime and totalLifeTime start out equal
        // for every particle this initialiser touches.
        pParticle.lifeTime = pLifeTime;
        pParticle.totalLifeTime = pLifeTime;
    }
}

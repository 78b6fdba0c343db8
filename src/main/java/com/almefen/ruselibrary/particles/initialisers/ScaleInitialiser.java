/*
 * Sets a particle's starting scale once, either to a single value or to one drawn between the
 * given bounds by the parent initialiser.
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.Particle;

public class ScaleInitialiser extends LinearInterpolationInitialiser {
    // ===========================================================
    // Constructors
    // ===========================================================

    public ScaleInitialiser(final float pValue) {
        // Using the same value as both bounds gives every particle exactly this scale, with no
        // random draw.
        super(pValue, pValue);
    }

    public ScaleInitialiser(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pScale) {
        pParticle.scale = pScale;
    }
}

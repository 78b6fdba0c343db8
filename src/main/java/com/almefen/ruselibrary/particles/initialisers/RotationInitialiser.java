/*
 * Sets a particle's starting rotation once at creation, to a fixed value or to one drawn between
 * two bounds by the parent's onInitialise(Particle).
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.Particle;

public class RotationInitialiser extends LinearInterpolationInitialiser {

    // ===========================================================
    // Constructors
    // ===========================================================

    public RotationInitialiser(final float pValue) {
        super(pValue, pValue);
    }

    public RotationInitialiser(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pRotation) {
        // Assigned rather than added, so it replaces whatever rotation the particle held before.
        pParticle.rotation = pRotation;
    }
}

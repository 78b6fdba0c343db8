/*
 * Sets a particle's alpha once at creation, either to one fixed value or to a value drawn from a
 * range by the parent's onInitialise(Particle).
 */
package com.almefen.ruselibrary.particles.initialisers;

import com.almefen.ruselibrary.particles.Particle;

public class AlphaInitialiser extends LinearInterpolationInitialiser {

    // ===========================================================
    // Constructors
    // ===========================================================

    public AlphaInitialiser(final float pValue) {
        // Passing the value as both bounds makes the parent return it as is, with no random draw.
        super(pValue, pValue);
    }

    public AlphaInitialiser(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pAlpha) {
        pParticle.alpha = pAlpha;
    }
}

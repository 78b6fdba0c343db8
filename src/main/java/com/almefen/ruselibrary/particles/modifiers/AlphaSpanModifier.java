/*
 * Fades a particle's alpha linearly from one value to another across a window of its alive time,
 * using the parent's interpolation; before the window alpha is left alone and after it alpha holds
 * the end value.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.Particle;

public class AlphaSpanModifier extends LinearInterpolationModifier {

    // ===========================================================
    // Constructors
    // ===========================================================

    public AlphaSpanModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
        super(pFromAlpha, pToAlpha, pFromTime, pToTime);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pAlpha) {
        /* Nothing. */
    }

    @Override
    protected void onUpdate(final Particle pParticle, final float pDelta, final float pAlpha) {
        // Overwrites alpha on each update inside or past the window.
        pParticle.alpha = pAlpha;
    }
}

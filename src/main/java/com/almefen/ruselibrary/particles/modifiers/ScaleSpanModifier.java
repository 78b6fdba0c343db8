/*
 * Changes particle scale linearly from one value to another over a window of alive time, using the
 * parent's interpolation; scale is untouched before the window and stays at the end value after
 * it.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.Particle;

public class ScaleSpanModifier extends LinearInterpolationModifier {
    // ===========================================================
    // Constructors
    // ===========================================================

    public ScaleSpanModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
        super(pFromScale, pToScale, pFromTime, pToTime);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onInitialise(final Particle pParticle, final float pValue) {
        /* Nothing. */
    }

    @Override
    protected void onUpdate(final Particle pParticle, final float pDelta, final float pValue) {
        // Assigned rather than added, so the result does not depend on the particle's earlier
        // scale.
        pParticle.scale = pValue;
    }
}

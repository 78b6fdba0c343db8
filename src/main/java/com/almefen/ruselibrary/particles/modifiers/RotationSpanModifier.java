/*
 * Turns particles at a constant rate given to the constructor, scaling it by each update's delta
 * so the turn per update follows the elapsed time.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

/*	Initialise with constant rotation value per frame, scaled by the delta on update
 */

public class RotationSpanModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

    private float mRotationAmount;

    // ===========================================================
    // Constructors
    // ===========================================================

    public RotationSpanModifier(final float pRotAmountPerFrame) {
        // One rate is shared by every particle this instance updates.
        this.mRotationAmount = pRotAmountPerFrame;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onInitialise(final Particle pParticle) {

    }

    @Override
    public void onUpdate(final Particle pParticle, final float pDelta) {
        // A rate of 90 with a delta of 0.5 adds 45; a negative rate turns the other way.
        pParticle.rotation += (this.mRotationAmount * pDelta);
    }
}

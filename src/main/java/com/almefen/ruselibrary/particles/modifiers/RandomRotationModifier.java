/*
 * Rotates particles by a random whole amount that is picked once per modifier instance and added
 * to the rotation on every update, without scaling by delta.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

import java.security.InvalidParameterException;

import org.andengine.util.math.MathUtils;

public class RandomRotationModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

    private float mRotationAmount;

    // ===========================================================
    // Constructors
    // ===========================================================

    public RandomRotationModifier() {
        // nextInt(360) gives 0 to 359, so the amount runs from -180 to 179.
        this.mRotationAmount = (MathUtils.RANDOM.nextInt(360) - 180);
    }

    public RandomRotationModifier(final int pMin, final int pMax) {
        // A negative minimum, a maximum below 1, or a minimum not below the maximum is rejected
        // before drawing, which also keeps the bound passed to nextInt positive.
        if (pMin < 0 || pMax < 1)	throw new InvalidParameterException("Particle RandomRotationModifier : min and max must be greater than 0.");
        if (pMin >= pMax)			throw new InvalidParameterException("Particle RandomRotationModifier : min must be less than max.");

        // The result spans pMin to pMax - 1; for example, 10 and 20 give 10 to 19.
        this.mRotationAmount = (MathUtils.RANDOM.nextInt(pMax - pMin) + pMin);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onInitialise(final Particle pParticle) {
        /* Nothing. */
    }

    @Override
    public void onUpdate(final Particle pParticle, final float pDelta) {
        pParticle.rotation += this.mRotationAmount;
    }
}

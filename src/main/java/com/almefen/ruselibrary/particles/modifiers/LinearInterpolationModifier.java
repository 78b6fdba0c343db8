/*
 * Base for modifiers that move a particle property linearly from a start value to an end value
 * over a window of the particle's alive time. onUpdate turns the alive time into a fraction of the
 * window, calculateValue turns that fraction into a value, and the subclass's three-argument
 * onUpdate writes it to the particle. Duration and span are computed once in the constructor, and
 * all fields are final, so the window and values cannot change afterwards.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

public abstract class LinearInterpolationModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

    protected final float mFromTime;
    protected final float mToTime;
    protected final float mFromValue;
    protected final float mToValue;
    protected final float mSpanValue;
    protected final float mDuration;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LinearInterpolationModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;

        this.mFromValue = pFromValue;
        this.mToValue = pToValue;

        this.mDuration = this.mToTime - this.mFromTime;
        this.mSpanValue = this.mToValue - this.mFromValue;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onInitialise(final Particle pParticle) {

    }

    @Override
    public void onUpdate(final Particle pParticle, final float pDelta) {
        final float lAliveTime = pParticle.aliveTime();

        // At or before mFromTime the subclass is not called, so the particle keeps whatever value
        // it already had.
        if (lAliveTime > this.mFromTime) {
            // For example, times 1 to 3 and an alive time of 2 give 0.5. The percentage is clamped,
            // so past mToTime it stays at 1.
            final float lPercentage = Math.min(1f, (lAliveTime - this.mFromTime) / this.mDuration);

            // Equal from and to times make the division give positive infinity for any later alive
            // time, which the clamp turns into 1, so the value jumps straight to the end value.
            this.onSetValueInternal(pParticle, pDelta, lPercentage);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void onSetValueInternal(final Particle pParticle, final float pDelta, final float pPercentage) {
        this.onUpdate(pParticle, pDelta, this.calculateValue(pPercentage));
    }

    protected final float calculateValue(final float pPercentage) {
        // From 1 to 0 at a fraction of 0.25 gives 0.75.
        return this.mFromValue + this.mSpanValue * pPercentage;
    }

    protected abstract void onInitialise(final Particle pParticle, final float pValue);

    protected abstract void onUpdate(final Particle pParticle, final float pDelta, final float pValue);
}

/*
 * Spins particles at a fixed rate, scaled by the delta of each update.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;
import com.almefen.ruselibrary.util.RandomNumbers;

public class ConstantSpinModifier implements IParticleModifier {


    protected float mMinValue;
    protected float mMaxValue;
    protected float mSpinAmountPerFrame;


    public ConstantSpinModifier(final float pMinValue, final float pMaxValue) {
        this.mMinValue = pMinValue;
        this.mMaxValue = pMaxValue;
        // Drawn once here, after the bounds are stored, so every particle this instance updates
        // spins at the same rate rather than each getting its own.
        this.mSpinAmountPerFrame = this.getRandomValue();
    }


    public void onInitialise(final Particle pParticle) {

    }

    public void onUpdate(final Particle pParticle, final float pDelta) {
        // A rate of 90 with a delta of 0.5 adds 45 to the rotation.
        pParticle.rotation += mSpinAmountPerFrame * pDelta;
    }


    private final float getRandomValue() {
        return (this.mMinValue == this.mMaxValue) ? this.mMaxValue : RandomNumbers.Random.nextFloat() * (this.mMaxValue - this.mMinValue) + this.mMinValue;
    }


}

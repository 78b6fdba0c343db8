/*
 * Pushes particles horizontally by adding a fixed wind amount to their x acceleration on every
 * update; a negative value pushes the other way.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

public class WindModifier implements IParticleModifier {
    // ===========================================================
    // Fields
    // ===========================================================

	protected float mWindValue;

    // ===========================================================
    // Constructors
    // ===========================================================

    public WindModifier(final float pWindValue) {
		this.mWindValue = pWindValue;
	}

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
	public void onInitialise(final Particle pParticle) {
		
	}
	
    @Override
	public void onUpdate(final Particle pParticle, final float pDeltaTime) {

        // Added per call without using pDeltaTime, so the amount added per update is the same
        // however long the frame was.
        pParticle.accelerationX += this.mWindValue;

	}
	
}

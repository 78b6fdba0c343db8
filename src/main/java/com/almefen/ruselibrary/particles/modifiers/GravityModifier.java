/*
 * Adds a fixed amount to each particle's vertical acceleration on every update.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

public class GravityModifier implements IParticleModifier {
	protected float mGravityValue;

	public GravityModifier(final float pGravityValue) {
		this.mGravityValue = pGravityValue;
	}



	@Override
	public void onInitialise(Particle pParticle) {

	}

	@Override
	public void onUpdate(Particle pParticle, float pDeltaTime) {
		// The amount is added once per call and does not use pDeltaTime.
		pParticle.accelerationY += this.mGravityValue;
	}

}

/*
 * Points each particle along its direction of travel by setting its rotation, in degrees, from its
 * velocity on every update.
 */
package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

public class VelocityRotationModifier implements IParticleModifier {
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
	public void onInitialise(final Particle pParticle) {
		
	}
	
    @Override
	public void onUpdate(final  Particle pParticle, final float pDelta) {

        final float lNextX = pParticle.positionX + pParticle.velocityX * 5;
        final float lNextY = pParticle.positionY + pParticle.velocityY * 5;
        // The factor 5 cancels, leaving atan2(velocityY, velocityX). atan2 spans -180 to 180
        // degrees, so opposite directions give opposite rotations.
        final float angle = (float) Math.atan2(lNextY - pParticle.positionY, lNextX - pParticle.positionX);
        // Assigned rather than added, so any rotation set earlier in the same update is replaced;
        // zero velocity gives atan2(0, 0), which is 0.
        pParticle.rotation = (float) Math.toDegrees(angle);

	}
}

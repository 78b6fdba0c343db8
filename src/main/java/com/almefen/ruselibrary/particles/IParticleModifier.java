/*
 * Adds a per-frame update hook to the spawn-time initialise callback.
 */
package com.almefen.ruselibrary.particles;

public interface IParticleModifier extends IParticleInitialiser
{
	public void onUpdate(Particle pParticle, float pSecondsElapsed);
}

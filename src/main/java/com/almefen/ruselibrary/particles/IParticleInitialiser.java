/*
 * Callback that sets a particle's starting values when it spawns.
 */
package com.almefen.ruselibrary.particles;

public interface IParticleInitialiser
{
	public void onInitialise(Particle pParticle);
}

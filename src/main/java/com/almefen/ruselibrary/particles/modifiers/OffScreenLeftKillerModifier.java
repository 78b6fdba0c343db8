package com.almefen.ruselibrary.particles.modifiers;

import com.almefen.ruselibrary.particles.IParticleModifier;
import com.almefen.ruselibrary.particles.Particle;

import org.andengine.engine.camera.Camera;

//	Kills particles once they are off the left of the screen by more than the buffer

public class OffScreenLeftKillerModifier implements IParticleModifier {


    private Camera mCamera;
    private float mBuffer;


    public OffScreenLeftKillerModifier(final Camera pCam, float pBuffer) {
        mCamera = pCam;
        mBuffer = pBuffer;
    }


	public void onInitialise(final Particle pParticle) {
		
	}
	
	public void onUpdate(final Particle pParticle, final float pDelta) {

		// The camera is read on every update, so the limit follows camera movement. A particle
		// exactly at the limit survives.
		if (pParticle.positionX < mCamera.getXMin() - mBuffer) {
			pParticle.killParticle();
		}
	}



}

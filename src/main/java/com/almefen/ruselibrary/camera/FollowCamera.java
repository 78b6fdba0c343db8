package com.almefen.ruselibrary.camera;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.camera.ZoomCamera;

/**
 * A zoom camera that moves its center and zoom factor towards a target
 * using a damped spring model.
 */
public class FollowCamera extends ZoomCamera {
	
	// Configuration.
	@SuppressWarnings("unused") private static final String TAG = "FollowCamera";
	
	// Physics spring model
	private final float mStiffness	= 150f * 9f;
	/**
	 * Stiffness 1350, damping 300, mass 50 give a damping ratio of 300 / (2 * sqrt(1350 * 50)),
	 * about 0.58. This is underdamped, so the camera overshoots slightly before settling.
	 */
	private final float mDamping	= 50f * 6f;
	private final float mMass		= 50f;
	
	// Zoom state
	private float mTargetAcc;
	private float mTargetVel;
	
	private Vector2 mOffsetPosition 	= new Vector2();
	private Vector2 mTargetPosition 	= new Vector2();
	private Vector2 mAcceleration		= new Vector2();
	private Vector2 mVelocity			= new Vector2();
	
	private boolean mIgnoreNextUpdate;
	
	private float mTargetZoom 			= 1.0f;
	
	// Whether the camera is updated at all
	private boolean mUpdateCamera = true;
	
	
	
	/**
	 * Passing true also makes the next onUpdate skip one step. setUpdate changes only the flag.
	 */
	public void setUpdateCamera(boolean pValue) {
		this.mUpdateCamera = pValue;
		this.mIgnoreNextUpdate = pValue;
	}
	
	public boolean getUpdateCamera() {
		return this.mUpdateCamera;
	}
	
	
	/**
	 * Set the position the {@link FollowCamera} should move towards.
	 * 
	 * @param pTargetPosition target position, or null for the origin
	 */
	public void targetPosition(final Vector2 pTargetPosition) {
		if(pTargetPosition != null) {
			this.mTargetPosition.x = pTargetPosition.x;
			this.mTargetPosition.y = pTargetPosition.y;
		}
		else {
			this.mTargetPosition.x = 0f;
			this.mTargetPosition.y = 0f;
		}
	}
	
	
	/**
	 * Set the position the {@link FollowCamera} should move towards.
	 * 
	 * @param pTargetPositionX target x position
	 * @param pTargetPositionY target y position
	 */
	public void targetPosition(final float pTargetPositionX, final float pTargetPositionY) {
		this.mTargetPosition.x = pTargetPositionX;
		this.mTargetPosition.y = pTargetPositionY;
	}
		
	public void offsetPosition(final float pPosX, final float pPosY) {
		this.mOffsetPosition.x = pPosX;
		this.mOffsetPosition.y = pPosY;
	}
	
	public void targetZoom(float pNewValue) {
		this.mTargetZoom = pNewValue;
	}
	
	
	public FollowCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
	
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		
		if(!mUpdateCamera) {
			return;
		}
		
		// Skip one update after the camera has been re-enabled.
		if(mIgnoreNextUpdate) {
			mIgnoreNextUpdate = false;
			return;
		}
		
		/* Calculate the differences. */
		final float diffX = this.getCenterX() - (this.mTargetPosition.x + this.mOffsetPosition.x);
		final float diffY = this.getCenterY() - (this.mTargetPosition.y + this.mOffsetPosition.y);
		final float diffZ = this.mZoomFactor  - this.mTargetZoom;
		
		
		/* Calculate acceleration. */
		float forceX = -this.mStiffness * diffX - this.mDamping * this.mVelocity.x;
		float forceY = -this.mStiffness * diffY - this.mDamping * this.mVelocity.y;
		
		// Zoom uses its own constants with the same mass: 25 / (2 * sqrt(50 * 50)) = 0.25, so zoom
		// oscillates more than position does.
		float forceZoom = -50f * diffZ - 25f * this.mTargetVel;
		
		this.mAcceleration.x = forceX / this.mMass;
		this.mAcceleration.y = forceY / this.mMass;
		this.mTargetAcc = forceZoom / this.mMass;
		
		
		/* Calculate velocity. */
		this.mVelocity.x += this.mAcceleration.x * pSecondsElapsed;
		this.mVelocity.y += this.mAcceleration.y * pSecondsElapsed;
		this.mTargetVel += this.mTargetAcc * pSecondsElapsed;
				
		/* Calculate new position. */
		float newCenterX = this.getCenterX();
		float newCenterY = this.getCenterY();
		float newZoomFac = this.mZoomFactor;
		
		newCenterX += this.mVelocity.x * pSecondsElapsed;
		newCenterY += this.mVelocity.y * pSecondsElapsed;
		
	
		
		newZoomFac += this.mTargetVel * pSecondsElapsed;
		
		/* Apply new position. */
		this.setCenter(newCenterX, newCenterY);
		this.mZoomFactor = newZoomFac;
		
		
		// The parent update runs after the new center and zoom are applied.
		super.onUpdate(pSecondsElapsed);
	}
	
	/**
	 * Used for setting the camera to a certain position in the center
	 */
	public void setTo(float pNewValueX, float pNewValueY) {
		this.mTargetPosition.x = pNewValueX;
		this.mTargetPosition.y = pNewValueY;
		
		this.setCenter(pNewValueX, pNewValueY);
		
		this.mAcceleration.x = 0.0f;
		this.mAcceleration.y = 0.0f;
		
		this.mVelocity.x = 0.0f;
		this.mVelocity.y = 0.0f;
		
		
		// reset zoom.
		this.mZoomFactor = 1.0f;
		this.mTargetZoom = 1.f;
		this.mTargetAcc = 0.0f;
		this.mTargetVel = 0.0f;
		
	}

	public void setUpdate(boolean pUpdateCamera) {
		this.mUpdateCamera = pUpdateCamera;
	}
	
}

/* Stand-in for AndEngine's Camera (GLES2): the visible rectangle of the scene and its HUD; no projection. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;

public class Camera implements IUpdateHandler {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	protected HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getXMax() { return this.mXMax; }
	public float getYMin() { return this.mYMin; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	/** Size of the rectangle without zoom: the HUD's coordinate space. */
	public float getCameraSceneWidth() { return this.mXMax - this.mXMin; }
	public float getCameraSceneHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) * 0.5f; }
	public float getCenterY() { return (this.mYMin + this.mYMax) * 0.5f; }

	/** Moves the rectangle so that its centre is at the given point; the size is kept. */
	public void setCenter(final float pCenterX, final float pCenterY) {
		final float lDX = pCenterX - this.getCenterX();
		final float lDY = pCenterY - this.getCenterY();
		this.mXMin += lDX;
		this.mXMax += lDX;
		this.mYMin += lDY;
		this.mYMax += lDY;
	}

	public HUD getHUD() { return this.mHUD; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	/** Updates the HUD, which is not part of the scene graph. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}
}

/* Stand-in for AndEngine's ZoomCamera (GLES2): the visible rectangle shrinks around the centre by the zoom factor. */
package org.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() { return this.mZoomFactor; }
	/**
	 * Only stores the factor; AndEngine's version also keeps the camera inside its bounds when
	 * bounds are enabled.
	 */
	public void setZoomFactor(final float pZoomFactor) { this.mZoomFactor = pZoomFactor; }

	@Override
	public float getXMin() {
		return this.mZoomFactor == 1.0f ? super.getXMin() : this.getCenterX() - this.getWidth() * 0.5f;
	}

	@Override
	public float getXMax() {
		return this.mZoomFactor == 1.0f ? super.getXMax() : this.getCenterX() + this.getWidth() * 0.5f;
	}

	@Override
	public float getYMin() {
		return this.mZoomFactor == 1.0f ? super.getYMin() : this.getCenterY() - this.getHeight() * 0.5f;
	}

	@Override
	public float getWidth() { return super.getWidth() / this.mZoomFactor; }

	@Override
	public float getHeight() { return super.getHeight() / this.mZoomFactor; }
}

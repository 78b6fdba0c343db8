/* Stand-in for AndEngine's RectangularShape (GLES2): a shape of width x height; rotation and scale centres start at its middle. */
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	/** The centres are not moved by a size change. */
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }

	/** Whether the scene point falls inside the (transformed) rectangle. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] lLocal = this.convertSceneToLocalCoordinates(pX, pY);
		return lLocal[0] >= 0 && lLocal[0] <= this.mWidth && lLocal[1] >= 0 && lLocal[1] <= this.mHeight;
	}
}

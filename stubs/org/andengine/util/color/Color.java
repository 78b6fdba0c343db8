/* Stand-in for AndEngine's Color (GLES2): an RGBA colour with components from 0 to 1. */
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public Color(final Color pColor) { this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }
	public void setRed(final float pRed) { this.mRed = pRed; }
	public void setGreen(final float pGreen) { this.mGreen = pGreen; }
	public void setBlue(final float pBlue) { this.mBlue = pBlue; }

	/** 0xAARRGGBB. */
	public int getARGBPackedInt() {
		return ((int) (this.mAlpha * 255) << 24) | ((int) (this.mRed * 255) << 16) | ((int) (this.mGreen * 255) << 8) | (int) (this.mBlue * 255);
	}
}

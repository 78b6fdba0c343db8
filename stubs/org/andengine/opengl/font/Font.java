/* Stand-in for AndEngine's Font (GLES2): a typeface and size; no glyphs are rasterised. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	protected final Typeface mTypeface;
	protected final float mSize;

	public Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	/** The line height is the font size. */
	@Override public float getLineHeight() { return this.mSize; }

	/** No GL: nothing to upload. */
	public void load() { }
}

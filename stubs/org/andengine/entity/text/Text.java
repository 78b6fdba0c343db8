/*
 * Stand-in for AndEngine's Text (GLES2): keeps the string; its size is estimated from the font's line
 * height (each line is one line height tall, each character half a line height wide). Nothing is drawn.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont mFont;
	/** Like the engine's buffer, sized by the initial string: longer strings are refused. */
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pText.length();
		this.setText(pText);
		this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
		this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public CharSequence getText() { return this.mText; }

	/** @throws IllegalArgumentException when the text is longer than the one the Text was created with. */
	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text '" + pText + "' is longer than the " + this.mCharactersMaximum + " characters this Text was created with.");
		}
		this.mText = pText;
		final String[] lLines = pText.toString().split("\n", -1);
		int lLongest = 0;
		for (final String lLine : lLines) {
			lLongest = Math.max(lLongest, lLine.length());
		}
		final float lLineHeight = this.mFont.getLineHeight();
		this.mWidth = lLongest * lLineHeight * 0.5f;
		this.mHeight = lLines.length * lLineHeight;
	}
}

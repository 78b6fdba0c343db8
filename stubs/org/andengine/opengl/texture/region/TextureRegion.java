/* Stand-in for AndEngine's TextureRegion (GLES2): a size and a name (the texture and the position on it only matter to drawing); no UVs or GL. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final float mWidth;
	protected final float mHeight;
	protected final String mSource;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this(pTexture, pTextureX, pTextureY, pWidth, pHeight, null);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final String pSource) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mSource = pSource;
	}

	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	@Override public String getSource() { return this.mSource; }
}

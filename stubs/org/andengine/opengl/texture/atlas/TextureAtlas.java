/* Stand-in for AndEngine's TextureAtlas (GLES2): checks that placed sources fit; no GL. */
package org.andengine.opengl.texture.atlas;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureAtlas<T extends IBitmapTextureAtlasSource> extends Texture implements ITextureAtlas<T> {
	public TextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	@Override
	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		final int lWidth = pTextureAtlasSource.getTextureWidth();
		final int lHeight = pTextureAtlasSource.getTextureHeight();
		// The source is only bounds-checked and then dropped, whereas AndEngine also records it
		// and its position for upload.
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + lWidth > this.mWidth || pTextureY + lHeight > this.mHeight) {
			throw new IllegalArgumentException("Supplied source (" + lWidth + "x" + lHeight + " at " + pTextureX + "," + pTextureY
					+ ") does not fit into the " + this.mWidth + "x" + this.mHeight + " texture atlas.");
		}
	}
}

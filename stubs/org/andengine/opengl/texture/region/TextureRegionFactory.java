/* Stand-in for AndEngine's TextureRegionFactory (GLES2): a region the size of a source. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
	/** The region covers the source at x,y on the atlas (the caller places the source itself). */
	public static <T extends IBitmapTextureAtlasSource> TextureRegion createFromSource(final ITextureAtlas<T> pTextureAtlas, final T pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		return new TextureRegion(pTextureAtlas, pTextureX, pTextureY, pTextureAtlasSource.getTextureWidth(), pTextureAtlasSource.getTextureHeight());
	}
}

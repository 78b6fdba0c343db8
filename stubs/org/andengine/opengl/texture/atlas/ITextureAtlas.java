/* Stand-in for AndEngine's ITextureAtlas (GLES2): a texture that sources are placed on. */
package org.andengine.opengl.texture.atlas;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public interface ITextureAtlas<T extends IBitmapTextureAtlasSource> extends ITexture {
	/** Places a source with its top-left at x,y; IllegalArgumentException if it does not fit. */
	void addTextureAtlasSource(T pTextureAtlasSource, int pTextureX, int pTextureY);
}

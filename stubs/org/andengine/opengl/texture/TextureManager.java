/* Stand-in for AndEngine's TextureManager (GLES2): accepts textures; nothing is uploaded. */
package org.andengine.opengl.texture;

public class TextureManager {
	/** Always succeeds: there is no GL to load into. */
	public boolean loadTexture(final ITexture pTexture) { return true; }
}

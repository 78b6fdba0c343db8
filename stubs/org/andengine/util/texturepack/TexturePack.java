/* Stand-in for AndEngine's TexturePack (GLES2): a pack's texture and its region library. */
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;

/**
 * Has no loadTexture or unloadTexture, which AndEngine's TexturePack provides.
 */
public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		this.mTexture = pTexture;
		this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public ITexture getTexture() { return this.mTexture; }
	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() { return this.mTexturePackTextureRegionLibrary; }
}

/* Stand-in for AndEngine's TexturePackTextureRegion (GLES2): a pack region with its id and src name. */
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	private final int mID;

	/** A rotated region is stored turned on the atlas, so its width and height are swapped. */
	public TexturePackTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pID, final String pSource, final boolean pRotated) {
		super(pTexture, pX, pY, pRotated ? pHeight : pWidth, pRotated ? pWidth : pHeight, pSource);
		this.mID = pID;
	}

	public int getID() { return this.mID; }
}

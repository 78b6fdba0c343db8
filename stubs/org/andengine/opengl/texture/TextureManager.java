/* Stand-in for AndEngine's TextureManager (GLES2): keeps the set of loaded textures; nothing is uploaded. */
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	/** True when pTexture was not loaded yet; there is no GL to load into. */
	public synchronized boolean loadTexture(final ITexture pTexture) { return mTexturesLoaded.add(pTexture); }

	/** True when pTexture was loaded. */
	public synchronized boolean unloadTexture(final ITexture pTexture) { return mTexturesLoaded.remove(pTexture); }
}

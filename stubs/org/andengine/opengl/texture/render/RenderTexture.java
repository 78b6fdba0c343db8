/* Stand-in for AndEngine's RenderTexture (GLES2): nothing is rendered; its bitmap is blank. */
package org.andengine.opengl.texture.render;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;

public class RenderTexture extends Texture {
	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, pWidth, pHeight, TextureOptions.BILINEAR);
	}

	/** Loads the texture into its manager (no GL to upload to). */
	public void init(final GLState pGLState) { this.mTextureManager.loadTexture(this); }
	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pAppendTransformation) { }
	public void end(final GLState pGLState) { }
	/** Unloads the texture from its manager (no framebuffer to delete). */
	public void destroy(final GLState pGLState) { this.mTextureManager.unloadTexture(this); }
	/** A blank ARGB_8888 bitmap of the texture's size (no GL to read back from). */
	public Bitmap getBitmap(final GLState pGLState) { return Bitmap.createBitmap(this.mWidth, this.mHeight, Bitmap.Config.ARGB_8888); }
}

/* Stand-in for AndEngine's ITexture (GLES2): a texture's size; nothing is uploaded to GL. */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
}

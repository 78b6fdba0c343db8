/* Stand-in for AndEngine's DynamicSpriteBatch (GLES2): onUpdateSpriteBatch runs only while drawing, so never here. */
package org.andengine.entity.sprite.batch;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class DynamicSpriteBatch extends SpriteBatch {
	public DynamicSpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTexture, pCapacity, pVertexBufferObjectManager);
	}

	/** Called before each draw to fill the batch; returns whether it changed. */
	protected abstract boolean onUpdateSpriteBatch();
}

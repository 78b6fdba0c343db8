/* Stand-in for AndEngine's SpriteBatch (GLES2): a shape that would draw many sprites of one texture; nothing is drawn. */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Shape {
	public SpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0);
	}

	/** Would add the sprite to the batch's vertices; without rendering there is nothing to do. */
	public void draw(final Sprite pSprite) {
	}
}

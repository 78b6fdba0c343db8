/* Stand-in for AndEngine's Sprite (GLES2): a rectangle the size of its texture region; nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
	private final ITextureRegion mTextureRegion;
	private final ISpriteVertexBufferObject mVertexBufferObject;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Here the vertex buffer object only hands back the manager. AndEngine builds a real
		// sprite vertex buffer from the manager.
		this(pX, pY, pTextureRegion, () -> pVertexBufferObjectManager);
	}

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObject = pVertexBufferObject;
	}

	public ITextureRegion getTextureRegion() { return this.mTextureRegion; }
	public ISpriteVertexBufferObject getVertexBufferObject() { return this.mVertexBufferObject; }
	/** Only drawing would flip: not kept. */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { }
}

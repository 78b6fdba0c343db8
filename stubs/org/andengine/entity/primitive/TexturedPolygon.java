/* Stand-in for the project's AndEngine addition TexturedPolygon: keeps its texture region; nothing is drawn, so the outline is not kept. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TexturedPolygon extends Shape {
	private final ITextureRegion mTextureRegion;

	public TexturedPolygon(final float pX, final float pY, final float[] pVerticesX, final float[] pVerticesY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() { return this.mTextureRegion; }

	/** Would replace the outline to draw; nothing is drawn, so it is not kept. */
	public void updateVertices(final float[] pVerticesX, final float[] pVerticesY) {
	}
}

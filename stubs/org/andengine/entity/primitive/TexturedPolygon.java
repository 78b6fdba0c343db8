/* Stand-in for the project's AndEngine addition TexturedPolygon: keeps its vertices and texture region; nothing is drawn. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TexturedPolygon extends Shape {
	private final ITextureRegion mTextureRegion;
	private float[] mVerticesX;
	private float[] mVerticesY;

	public TexturedPolygon(final float pX, final float pY, final float[] pVerticesX, final float[] pVerticesY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mTextureRegion = pTextureRegion;
		this.updateVertices(pVerticesX, pVerticesY);
	}

	public ITextureRegion getTextureRegion() { return this.mTextureRegion; }
	public float[] getVerticesX() { return this.mVerticesX; }
	public float[] getVerticesY() { return this.mVerticesY; }

	/** Replaces the outline (local coordinates); the arrays are copied. */
	public void updateVertices(final float[] pVerticesX, final float[] pVerticesY) {
		this.mVerticesX = pVerticesX.clone();
		this.mVerticesY = pVerticesY.clone();
	}
}

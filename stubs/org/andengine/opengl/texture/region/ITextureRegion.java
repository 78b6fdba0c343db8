/* Stand-in for AndEngine's ITextureRegion (GLES2): a rectangle of a texture; sizes only, no UVs. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	/** The region's name: a pack region's src, the asset path of a createFromAsset region, else null. */
	String getSource();
}

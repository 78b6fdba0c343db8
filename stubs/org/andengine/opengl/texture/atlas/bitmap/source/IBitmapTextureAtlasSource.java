/* Stand-in for AndEngine's IBitmapTextureAtlasSource (GLES2): a bitmap of known size that can be placed on an atlas. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();
	int getTextureHeight();
	/** Produces the bitmap to upload (the stand-in never uploads, so nothing here calls it). */
	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}

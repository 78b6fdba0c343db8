/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (GLES2): regions sized by the PNG's own header. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/**
	 * Places the image at pAssetPath on the atlas at x,y and returns its region, sized like the image.
	 * A missing or undecodable asset -> RuntimeException; an image that does not fit -> IllegalArgumentException.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final AssetSource lSource = new AssetSource(pAssetManager, pAssetPath);
		pBitmapTextureAtlas.addTextureAtlasSource(lSource, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, lSource.mWidth, lSource.mHeight, pAssetPath);
	}

	/** An asset image whose size is read from its header. */
	private static class AssetSource implements IBitmapTextureAtlasSource {
		private final AssetManager mAssetManager;
		private final String mAssetPath;
		private final int mWidth;
		private final int mHeight;

		AssetSource(final AssetManager pAssetManager, final String pAssetPath) {
			this.mAssetManager = pAssetManager;
			this.mAssetPath = pAssetPath;
			final BitmapFactory.Options lOptions = new BitmapFactory.Options();
			lOptions.inJustDecodeBounds = true;
			this.decode(lOptions);
			if (lOptions.outWidth <= 0 || lOptions.outHeight <= 0) { throw new RuntimeException("Cannot decode image asset: " + pAssetPath); }
			this.mWidth = lOptions.outWidth;
			this.mHeight = lOptions.outHeight;
		}

		private Bitmap decode(final BitmapFactory.Options pOptions) {
			try (InputStream lIn = this.mAssetManager.open(this.mAssetPath)) {
				return BitmapFactory.decodeStream(lIn, null, pOptions);
			} catch (final IOException e) {
				throw new RuntimeException("Cannot open image asset: " + this.mAssetPath, e);
			}
		}

		@Override public int getTextureWidth() { return this.mWidth; }
		@Override public int getTextureHeight() { return this.mHeight; }

		@Override
		public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
			final BitmapFactory.Options lOptions = new BitmapFactory.Options();
			lOptions.inPreferredConfig = pBitmapConfig;
			return this.decode(lOptions);
		}
	}
}

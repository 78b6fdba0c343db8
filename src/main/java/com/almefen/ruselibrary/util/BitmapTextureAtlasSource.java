package com.almefen.ruselibrary.util;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * An atlas source made from an Android Bitmap, such as the race's photo on the end screen. The
 * source is the bitmap's size.
 */
public class BitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Bitmap mBitmap;

	public BitmapTextureAtlasSource(final Bitmap pBitmap) {
		mBitmap = pBitmap;
	}

	@Override
	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmap.getHeight();
	}

	/** A copy in the asked-for format, since the atlas may recycle what it loads. */
	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return mBitmap.copy(pBitmapConfig, false);
	}
}

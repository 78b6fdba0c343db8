/*
 * Holds one backdrop picture as two sprites: the picture and a filler sprite stretched directly
 * below it. It also keeps the world position and size that ParallaxLayer reads and writes every
 * frame. An image is built either from texture regions through onCreateResources or by copying
 * another image that already has its sprites.
 */
package com.almefen.sledracing.level.backdrop;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class ParallaxImage {
	private Sprite 				mSprite;
	private Sprite 				mSpriteFiller;
	private float				mScale;

	public Sprite sprite() { return mSprite; }
	public Sprite spriteFiller() { return mSpriteFiller; }

	public float 		worldPositionX;
	public float 		worldPositionY;

	public float 		imageWidth;
	public float 		imageHeight;

	public float 		scrollAmtX;
	public float 		scrollAmtY;

	/**
	 * Distance the layer adds to worldPositionX to jump the image forward once it scrolls far
	 * enough off the left edge; ParallaxLayer sets it whenever images are added or removed.
	 */
	public float 		imageOffsetX;

	public float scale() {
		return mScale;
	}

	public void scale(float pNewValue) {
		mScale = pNewValue;
	}

	//==== Constructors ====
	public ParallaxImage() {}

	/**
	 * Copies position and size and makes new sprites over the source's texture regions and vertex
	 * buffers, so the copy can be attached alongside the source; the source must already have its
	 * sprites.
	 */
	public ParallaxImage(ParallaxImage pClone) {
		worldPositionX = pClone.worldPositionX;
		worldPositionY = pClone.worldPositionY;
		worldPositionX = pClone.worldPositionX;
		worldPositionY = pClone.worldPositionY;
		imageWidth = pClone.imageWidth;
		imageHeight = pClone.imageHeight;
		mSprite = new Sprite(worldPositionX, worldPositionY, pClone.sprite().getTextureRegion(), pClone.sprite().getVertexBufferObject());
		mSpriteFiller = new Sprite(worldPositionX, worldPositionY - 2, pClone.spriteFiller().getTextureRegion(), pClone.spriteFiller().getVertexBufferObject());
		mSpriteFiller.setWidth(mSprite.getWidth());
		mSpriteFiller.setHeight(mSprite.getHeight() * 10); // HACK: Make sure filler is long enough to cover the screen.
	}
	//==== Public Methods ====    
	public void onCreateResources(ScreenManager pScreenManager, TextureRegion pRegion, TextureRegion pRegionFiller) {
		Engine 		lEngine = pScreenManager.engine();

		// Width feeds the layer's spacing and wrap distance, height its bottom alignment.
		imageWidth = pRegion.getWidth();
		imageHeight = pRegion.getHeight();

		mSprite = new Sprite(worldPositionX, worldPositionY, pRegion, lEngine.getVertexBufferObjectManager());
		mSpriteFiller = new Sprite(worldPositionX, worldPositionY, pRegionFiller, lEngine.getVertexBufferObjectManager());
		mSpriteFiller.setPosition(mSprite.getX(), mSprite.getY() + mSprite.getHeight()); // attached the filler just below our image
		mSpriteFiller.setWidth(mSprite.getWidth());
		mSpriteFiller.setHeight(mSprite.getHeight() * 10); // HACK: Make sure filler is long enough to cover the screen.
	}
}

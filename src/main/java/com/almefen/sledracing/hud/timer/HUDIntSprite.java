/*
 * Wraps one pooled digit glyph of a fixed value in a sprite that stays hidden until a pool owner
 * marks it used and shows it; the used flag lets one glyph be claimed by only one display slot at
 * a time.
 */
package com.almefen.sledracing.hud.timer;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;

public class HUDIntSprite
{
	private Sprite mSprite;
	/**
	 * Digit this glyph shows, fixed at construction and matched by pool lookups.
	 */
	public final int value;
	public float x, y;
	public float rotation;
	public float scale;
	public float alpha; 
	
	public float targetX, targetY;
	
	public float charOffsetX, charOffsetY;
	public float charOffsetWidth, charOffsetHeight;
	/**
	 * Set by the pool owner when the glyph is claimed; cleared only by reset.
	 */
	private boolean mIsUsed;
		
	public Sprite sprite()
	{
		return mSprite;
	}
	
	public boolean isUsed()
	{
		return mIsUsed;
	}
		
	public HUDIntSprite(int pValue)
	{
		value = pValue;
		alpha = 1;
	}
	
	
	/**
	 * A null region leaves the sprite null, so every later method skips drawing.
	 */
	public void onCreateResources(ScreenManager pScreenManager, TexturePackTextureRegion pTexturePackTextureRegion)
	{
		if (pTexturePackTextureRegion != null)
		{
			mSprite = new Sprite(0f, 0f, pTexturePackTextureRegion, pScreenManager.engine().getVertexBufferObjectManager());
			mSprite.setVisible(false);
		}
	}
	
	/**
	 * Character offsets are multiplied by scale so a glyph stays aligned with its scaled
	 * neighbours.
	 */
	public void onUpdate(float pDelta)
	{
		if (mSprite != null)
		{
			mSprite.setPosition(x + charOffsetX * scale, y + charOffsetY * scale);
			mSprite.setScale(scale);
			mSprite.setAlpha(alpha);
			mSprite.setRotation(rotation);
		}
	}
	
	/**
	 * Frees the glyph for reuse and hides it, but leaves it attached to its scene.
	 */
	public void reset()
	{
		mIsUsed = false;
		if (mSprite != null)
		{
			mSprite.setVisible(false);
		}
	}
	
	public void attachToScene(Scene pHUDScene)
	{
		if ((mSprite != null) && (!mSprite.hasParent()))
		{
			pHUDScene.attachChild(mSprite);
		}
	}
	
	public void detechFromScene()
	{
		if ((mSprite != null) && mSprite.hasParent())
		{
			mSprite.detachSelf();
		}
	}

	public void setIsUsed(boolean b)
	{
		mIsUsed = b;
	}
}

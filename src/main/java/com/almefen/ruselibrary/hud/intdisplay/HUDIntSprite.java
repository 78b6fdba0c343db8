/*
 * Holds one AndEngine sprite for a single digit value, together with the position, scale, alpha,
 * rotation and per-digit offsets that onUpdate copies onto it. The sprite exists only if
 * onCreateResources received a non-null region; otherwise every method leaves the display
 * untouched. A used flag lets a pool owner claim the sprite, and reset clears that flag and hides
 * the sprite.
 */
package com.almefen.ruselibrary.hud.intdisplay;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class HUDIntSprite {
	/**
	 * Offsets for characters when rendered normally each character starts on the x-axis equal to this value
	 */
	public static final float STANDARD_LOWER_CHAR_OFFSET_X = 2.0f;
	/**
	 * Offsets for characters when rendered normally each character starts on the y-axis equal to this value
	 */
	public static final float STANDARD_LOWER_CHAR_OFFSET_Y = 21.0f;
	public static final float FONT_CHARACTER_WIDTH  = 42.0f;
	public static final float FONT_CHARACTER_HEIGHT = 58.0f;
	public final int value; // value of this sprite
	private boolean mIsUsed; // whether this sprite is currently displaying a digit
	
	private Sprite mSprite;
	
	// Current position
	public float x;
	public float y;
	
	public float alpha;
	public float scale;
	public float rotation;
	public float targetX;
	public float targetY;
	
	public float charOffsetHeight;
	public float charOffsetX;
	/**
	 * charOffsetX and charOffsetY are scaled and added to the position in onUpdate;
	 * charOffsetWidth is read by the owning display for spacing.
	 */
	public float charOffsetY;
	public float charOffsetWidth;
	
	public boolean isUsed() {
		return this.mIsUsed;
	}
	
	/**
	 * Alpha and scale start at 1 so an updated sprite is opaque and unscaled; all offsets start at
	 * 0.
	 */
	public HUDIntSprite(final int pValue) {
		this.value = pValue;
		this.alpha = 1.0f;
		this.scale = 1.0f;
	}
	
	public void onCreateResources(final ScreenManager pScreenManager, final TexturePackTextureRegion pTexturePackTextureRegion) {
		if(pTexturePackTextureRegion != null) {
			// Created at the origin and hidden; it first becomes visible when onUpdate runs.
			mSprite = new Sprite(0.0f, 0.0f, pTexturePackTextureRegion, pScreenManager.engine().getVertexBufferObjectManager());
			mSprite.setVisible(false);
		}
	}
	
	public void onUpdate(final float pDelta) {
		if(mSprite != null) {
			// Offsets scale with the sprite so the glyph keeps its alignment; for example, digit 0
			// has charOffsetY -5, which at scale 2 moves it 10 units.
			mSprite.setPosition(this.x + charOffsetX * scale, this.y + charOffsetY * scale);
			mSprite.setScale(this.scale);
			mSprite.setAlpha(this.alpha);
			mSprite.setVisible(true);
			
			mSprite.setRotation(this.rotation);
		}
	}
	
	public void reset() {
		this.mIsUsed = false;
		if(mSprite != null) {
			this.mSprite.setVisible(false);
			// Besides hiding it, moves the sprite to x CAMERA_WIDTH + 10, y -100.
			mSprite.setPosition(ConstantsTable.CAMERA_WIDTH + 10, -100.0f);
		}
	}
	
	public void setIsUsed(final boolean pIsUsed) {
		this.mIsUsed = pIsUsed;
	}
	
	/**
	 * Attaches only if the sprite has no parent, so repeated layouts leave it attached just once.
	 */
	public void attachSprite(final Scene pScene) {
		if(mSprite != null && !mSprite.hasParent())
			pScene.attachChild(this.mSprite);
	}
	
	public void detachSprite() {
		if(mSprite != null && mSprite.hasParent())
			mSprite.detachSelf();
	}
	
	/**
	 * Writes offsets onto pHUDIntSprite rather than this. Digits with no setting keep 0 (7 has no
	 * offsets; 3, 4 and 6 have no width offset), and a digit outside 0–9 returns null, so
	 * onCreateResources then creates no sprite.
	 */
	public TexturePackTextureRegion getDigitTextureRegion(final TexturePackTextureRegionLibrary pFontRegionLibrary, final HUDIntSprite pHUDIntSprite, final int pDigit) {
		TexturePackTextureRegion lToReturn = null;
		
		switch(pDigit) {
		case 0:
			pHUDIntSprite.charOffsetY = -5.0f;
			pHUDIntSprite.charOffsetWidth = 4.0f;
			lToReturn = pFontRegionLibrary.get("NUM0.png");
			break;
		case 1:
			pHUDIntSprite.charOffsetY = -3.0f;
			pHUDIntSprite.charOffsetWidth = -10.0f;
			lToReturn = pFontRegionLibrary.get("NUM1.png");
			break;
		case 2:
			pHUDIntSprite.charOffsetY = -3.0f;
			pHUDIntSprite.charOffsetWidth = 4.0f;
			lToReturn = pFontRegionLibrary.get("NUM2.png");
			break;
		case 3:
			pHUDIntSprite.charOffsetY = -3.0f;
			lToReturn = pFontRegionLibrary.get("NUM3.png");
			break;
		case 4:
			pHUDIntSprite.charOffsetY = -4.0f;
			lToReturn = pFontRegionLibrary.get("NUM4.png");
			break;
		case 5:
			pHUDIntSprite.charOffsetY = -4.0f;
			pHUDIntSprite.charOffsetWidth = 4.0f;
			lToReturn = pFontRegionLibrary.get("NUM5.png");
			break;
		case 6:
			pHUDIntSprite.charOffsetY = -3.0f;
			lToReturn = pFontRegionLibrary.get("NUM6.png");
			break;
		case 7:
			lToReturn = pFontRegionLibrary.get("NUM7.png");
			break;
		case 8:
			pHUDIntSprite.charOffsetY = -4.0f;
			pHUDIntSprite.charOffsetWidth = 4.0f;
			lToReturn = pFontRegionLibrary.get("NUM8.png");
			break;
		case 9:
			pHUDIntSprite.charOffsetY = -3.0f;
			pHUDIntSprite.charOffsetWidth = 4.0f;
			lToReturn = pFontRegionLibrary.get("NUM9.png");
			break;
		}
		
		return lToReturn;
	}
}

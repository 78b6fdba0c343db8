/*
 * Draws a non-negative integer on a HUD scene as a row of digit sprites, optionally followed by
 * one postfix character sprite. onCreateResources must run first: it loads the font library and
 * fills a pool with ten digit sprites for each of mNumDigits positions. onCreateScene supplies the
 * scene the sprites go on. Each onUpdate redraws only when the value given to setValue differs
 * from the last drawn one. A redraw releases the previous sprites back to the pool, then claims
 * unused pool sprites whose digit matches and lays them out from right to left.
 */
package com.almefen.ruselibrary.hud.intdisplay;

import com.almefen.ruselibrary.hud.HUDComponent;
import com.almefen.ruselibrary.hud.messages.HUDCharSprite;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * A HUD component which displays an integer, drawn from a texture-packed digit font.
 */
public class HUDIntDisplay extends HUDComponent {
	
	public static final float FONT_CHARACTER_WIDTH  = 42.0f;
	public static final float FONT_CHARACTER_HEIGHT = 58.0f;
	
	/**
	 * setDigits tests only for Right, so Left, Center and an unset (null) alignment all start from
	 * the value-length-based position.
	 */
	public enum Alignment { Left, Center, Right };
	
	private final int mNumDigits;
	private final boolean mEnablePostFix;
	private final char mPostFixChar;
	
	private HUDCharSprite mPostFixCharSprite;
	
	private TexturePackTextureRegionLibrary mFontRegionLibrary;
	
	// keep track of used things
	private ArrayList<HUDIntSprite> mIntSpritePool;
	/**
	 * Sprites claimed by the last setDigits, in drawing order from the least significant digit
	 * leftwards.
	 */
	public ArrayList<HUDIntSprite> mValueDisplaySprites;
	
	private Scene mHUDScene;
	
	private float mPositionX;
	private float mPositionY;
	private boolean mDisplayLeadingZeroes;
	public Alignment mAlignment;
	public float scale;
	
	private int mValue;
	private int mLastValue;
	
	private ScreenManager mScreenManager;
	
	public void setPosition(final float pX, final float pY) {
		this.mPositionX = pX;
		this.mPositionY = pY;
	}
	
	public void setDisplayLeadingZeroes(boolean pNewValue) {
		this.mDisplayLeadingZeroes = pNewValue;
	}
	
	/**
	 * Width of the full digit capacity at scale 1; it does not apply scale or add the postfix
	 * slot.
	 */
	public float width() {
		return this.mNumDigits * FONT_CHARACTER_WIDTH;
	}
	
	public void setValue(int pNewValue) {
		this.mValue = pNewValue;
	}
	
	public TexturePackTextureRegion getTextTextureRegion(char pChar) {
		// No character regions are provided by this component.
		return null;
	}
	public HUDIntDisplay(final int pNumDigits) {
		super();
		this.mNumDigits	= pNumDigits;
		this.mIntSpritePool = new ArrayList<HUDIntSprite>();
		this.mValueDisplaySprites = new ArrayList<HUDIntSprite>();
		this.mDisplayLeadingZeroes = false;
		// -1 differs from the default value 0, so the first onUpdate always lays out digits.
		this.mLastValue = -1;
		this.scale = 1.f;
		// With mEnablePostFix false, mPostFixChar is never read, so this character is not drawn.
		this.mPostFixChar = 'a';
		this.mEnablePostFix = false;
	}
	
	public HUDIntDisplay(final int pNumDigits, final char pPostFixChar) {
		super();
		this.mNumDigits	= pNumDigits;
		this.mIntSpritePool = new ArrayList<HUDIntSprite>();
		this.mValueDisplaySprites = new ArrayList<HUDIntSprite>();
		this.mDisplayLeadingZeroes = false;
		this.mLastValue = -1;
		this.scale = 1.f;
		this.mPostFixChar = pPostFixChar;
		this.mEnablePostFix = true;
	}
	
	/**
	 * Called to initialize texture data required for this component
	 * @param pScreenManager manager of all screens
	 */
	public void onCreateResources(final ScreenManager pScreenManager) {
		mScreenManager = pScreenManager;
		mFontRegionLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("MessageFontRed");
		// Must follow the two assignments above, because createIntSprite reads both mScreenManager
		// and mFontRegionLibrary when it builds each pooled sprite.
		registerCharacters(mFontRegionLibrary);
		
		if(mEnablePostFix) {
			mPostFixCharSprite = new HUDCharSprite(mPostFixChar);
			TexturePackTextureRegion lRegion = mPostFixCharSprite.getTextureRegion(mFontRegionLibrary, mPostFixCharSprite, mPostFixChar);
			mPostFixCharSprite.onCreateResources(pScreenManager, lRegion);
		}
	}
	
	/**
	 * Remembers the scene the digit sprites are attached to.
	 * @param pScreenScene scene the digit sprites are attached to
	 * @param pGameScene unused
	 */
	public void onCreateScene(final Scene pScreenScene, final Scene pGameScene) {
		this.mHUDScene = pScreenScene;
	}
	
	/**
	 * Called to update resources, needed to provide live feedback.
	 * @param pDelta time passed since last frame.
	 */
	public void onUpdate(final float pDelta) {
		// Skipping unchanged values avoids hiding and re-placing every sprite on each frame.
		if(this.mLastValue != this.mValue) {
			clearDigits();
			setDigits(this.mValue);
			this.mLastValue = this.mValue;
		}
	}
	
	/**
	 * reset() clears each sprite's used flag and hides it, which returns it to the pool for
	 * setDigits to claim again; the list itself is emptied later, in setDigits.
	 */
	private void clearDigits() {
		if(this.mValueDisplaySprites == null) return;
		if(this.mValueDisplaySprites.size() == 0) return;
		
		final int lNumSprites = this.mValueDisplaySprites.size();
		for(int i=0; i<lNumSprites; ++i) {
			this.mValueDisplaySprites.get(i).reset();
		}
	}
	
	private void setDigits(final int pNewValue) {
		int lValue = pNewValue;
		int lNumDigitsToDisplay = this.mNumDigits;
		// Clearing here is only valid after clearDigits has released these sprites, otherwise they
		// would stay marked used.
		this.mValueDisplaySprites.clear();
		
		// Counts digits while lRemainingValue > 0, so zero and negative values count 0 and are then forced to
		// 1. When the flag is set, all mNumDigits positions are drawn, padded with 0s on the left.
		if(!this.mDisplayLeadingZeroes) {
			int lRemainingValue = pNewValue;
			lNumDigitsToDisplay = 0;
			while(lRemainingValue > 0) {
				++lNumDigitsToDisplay;
				lRemainingValue = lRemainingValue / 10;
			}
		}
		
		if(lNumDigitsToDisplay == 0)
			lNumDigitsToDisplay = 1;
		
		// lPos starts at the right end of the row. Example: mPositionX 100, scale 1, value 42
		// without leading zeroes gives 2 digits and lPos 184; with Right alignment and mNumDigits
		// 5 it is 310 whatever the value.
		float lPos = this.mPositionX + lNumDigitsToDisplay *  FONT_CHARACTER_WIDTH * this.scale;
		if(this.mAlignment == Alignment.Right)
			lPos = this.mPositionX + this.mNumDigits * FONT_CHARACTER_WIDTH * this.scale;
		
		// Reserves one extra character width to the right for the postfix.
		if(mEnablePostFix)
			lPos += FONT_CHARACTER_WIDTH * this.scale;
		
		// Do space only...if we are enabled postfix and now have a character to display, then display.
		if(mEnablePostFix && mPostFixCharSprite != null) {
			mPostFixCharSprite.attachSprite(mHUDScene);
			
			mPostFixCharSprite.scale= this.scale;
			mPostFixCharSprite.x		= lPos;
			mPostFixCharSprite.y		= this.mPositionY;
			mPostFixCharSprite.onUpdate(1.0f);
			
			// move across
			lPos -= (FONT_CHARACTER_WIDTH + mPostFixCharSprite.charOffsetWidth) * this.scale;
		}
		
		// Takes digits least significant first (value % 10), moving lPos leftwards by one
		// character width per step whether or not a sprite was found.
		for(int i=lNumDigitsToDisplay; i>0; --i) {
			final int lDigit = lValue % 10;
			HUDIntSprite lSpriteDigit = null;
			final int lNumPoolSprites = this.mIntSpritePool.size();
			for(int j=0; j<lNumPoolSprites; ++j) {
				final HUDIntSprite lNextSprite = this.mIntSpritePool.get(j);
				// Picks the first unused sprite with this digit. The pool holds mNumDigits copies
				// of each digit, so a value needing more of one digit than that, or a negative
				// digit from a negative value, finds none and leaves the slot blank.
				if(!lNextSprite.isUsed() && lNextSprite.value == lDigit) {
					lSpriteDigit = lNextSprite;
					lSpriteDigit.setIsUsed(true);
					break;
				}
			}
			
			if(lSpriteDigit != null) {
				this.mValueDisplaySprites.add(lSpriteDigit);
				
				// Half of the digit's width offset is applied before placing and half after.
				// Tracing 42 from lPos 184: digit 2 (offset 4) is placed at 182, lPos becomes 180
				// and then 138; digit 4 (offset 0) is placed at 138.
				lPos -= (lSpriteDigit.charOffsetWidth * 0.5f) * this.scale; // offset charsprite first
				lSpriteDigit.attachSprite(this.mHUDScene);
				
				lSpriteDigit.scale= this.scale;
				lSpriteDigit.x		= lPos;
				lSpriteDigit.y		= this.mPositionY;
				lSpriteDigit.onUpdate(1.0f);
				
				lPos -= (lSpriteDigit.charOffsetWidth * 0.5f) * this.scale; // offset charsprite second
			} 
			
			lPos = lPos - FONT_CHARACTER_WIDTH * this.scale; // move across
			lValue = lValue / 10;	
		}
	}
	
	/**
	 * Creates mNumDigits × 10 sprites, one for each digit 0–9 per position, so any digit can
	 * appear in every position.
	 */
	private void registerCharacters(final TexturePackTextureRegionLibrary pFontRegionLibrary) {
		for(int i=0; i<this.mNumDigits; ++i) {
			for(int j=0; j<10; ++j) {
				final HUDIntSprite lNewIntSprite = createIntSprite(j);
				this.mIntSpritePool.add(lNewIntSprite);
			}
		}
	}
	
	private HUDIntSprite createIntSprite(final int pNumber) {
		final HUDIntSprite lNewIntSprite = new HUDIntSprite(pNumber);
		final TexturePackTextureRegion lRegion = lNewIntSprite.getDigitTextureRegion(this.mFontRegionLibrary, lNewIntSprite, pNumber);
		lNewIntSprite.onCreateResources(mScreenManager, lRegion);
		return lNewIntSprite;
	}
	
	/**
	 * Does nothing until onCreateScene has set the scene. The postfix sprite is detached first if
	 * it has a parent, then reattached.
	 */
	public void attachToScene() {
		if(this.mHUDScene != null) {
			if(mPostFixCharSprite != null) {
				if(mPostFixCharSprite.sprite().hasParent()) {
					mPostFixCharSprite.detachFromScene();
				}
				mPostFixCharSprite.attachSprite(this.mHUDScene);
			}
			final int lNumSprites = this.mIntSpritePool.size();
			for(int i=0; i<lNumSprites; ++i) {
				this.mIntSpritePool.get(i).attachSprite(this.mHUDScene);
			}
		}
	}
	
	/**
	 * Detaches every pooled digit sprite; the postfix sprite is only reset, not detached here.
	 */
	public void detachFromScene() {
		final int lNumSprites = this.mIntSpritePool.size();
		for(int i=0; i<lNumSprites; ++i) {
			this.mIntSpritePool.get(i).detachSprite();
		}
		
		if(mPostFixCharSprite != null) {
			mPostFixCharSprite.reset();
		}
	}
	
}

/*
 * Draws a race time as MM:SS:hh on the HUD using a pool of reusable digit sprites and two
 * delimiter sprites. setTime splits a time in seconds into minutes, seconds and hundredths;
 * onUpdate compares each part with the value last drawn and, only on a change, frees that group's
 * sprites, claims two matching digits from the pool and lays out all groups left to right.
 * onCreateResources must run before onCreateScene, because the delimiters it builds are attached
 * there, and onCreateScene must run before onUpdate, which attaches claimed digits to the scene it
 * stores.
 */
package com.almefen.sledracing.hud.timer;

import android.util.Log;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class HUDTimer
{
	private static final String TAG = "HUDTimer";
	
	public static final float FONT_CHARACTER_WIDTH = 38;
	public static final float FONT_CHARACTER_HEIGHT = 58;
	private Scene mHUDScene;
	
	private ScreenManager mScreenManager;
	private float mPositionX, mPositionY;
	private int mMinutes, mSeconds, mHundredths;
	/**
	 * Holds ten digit sprites per copy; groups borrow from it and never own its sprites.
	 */
	private ArrayList<HUDIntSprite> mIntSpritePool = new ArrayList<HUDIntSprite>();
	public ArrayList<HUDIntSprite> mHundredthsIntSprites = new ArrayList<HUDIntSprite>();
	public ArrayList<HUDIntSprite> mSecondsIntSprites = new ArrayList<HUDIntSprite>();
	public ArrayList<HUDIntSprite> mMinutesIntSprites = new ArrayList<HUDIntSprite>();
	/**
	 * Set to -1 so the first onUpdate sees a change in every group and draws all six digits.
	 */
	private int mLastSetHundredths = -1;
	private int mLastSetSeconds = -1;
	private int mLastSetMinutes = -1;
	private TexturePackTextureRegionLibrary mFontRegionLibrary;
	private Sprite mDelimiter0;
	private Sprite mDelimiter1;
	public float scale = 1;
	
	
	public void setPosition(float pX, float pY)
	{
		mPositionX = pX;
		mPositionY = pY;
	}
	
	/**
	 * Example: 75.5 gives seconds 15 (75.5 % 60 truncated), minutes 1 ((75.5 - 15) / 60 = 1.008
	 * truncated) and hundredths 50; nothing is drawn until the next onUpdate.
	 */
	public void setTime(float pNewTime)
	{
		if (pNewTime != Float.NaN)
		{
			mSeconds = (int)(pNewTime % 60);
			mMinutes = (int)((pNewTime - mSeconds) / 60);
			
			int lWholeSeconds = (int)pNewTime;
			mHundredths = (int)((pNewTime - lWholeSeconds) * 100);
		}
	}
	
	public TexturePackTextureRegion getTextTextureRegion(char pChar)
	{
		return null;
	}
		
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld)
	{
		// The screen manager and font library must be stored before registerCharacters, because
		// createIntSprite reads both.
		mScreenManager = pScreenManager;
		mFontRegionLibrary = 
			TextureManager.textureManager().coreTextureManager.getTextureLibrary("TimerFont");		
		registerCharacters(pScreenManager, mFontRegionLibrary);
		mDelimiter0 = new Sprite(0f, 0f, mFontRegionLibrary.get("delimiter.png"), pScreenManager.engine().getVertexBufferObjectManager());
		mDelimiter1 = new Sprite(0f, 0f, mFontRegionLibrary.get("delimiter.png"), pScreenManager.engine().getVertexBufferObjectManager());
	}
	
	public void onCreateScene(Scene pScreenScene, Scene pGameScene)
	{
		mHUDScene = pScreenScene;
		mHUDScene.attachChild(mDelimiter0);
		mHUDScene.attachChild(mDelimiter1);
	}
	
	/**
	 * Scale reaches the delimiters every frame, but digit positions and scales change only inside
	 * updatePositions, which runs here just when a value changes; a new position or scale alone
	 * does not move the digits.
	 */
	public void onUpdate(float pDelta)
	{
		mDelimiter0.setScale(scale);
		mDelimiter1.setScale(scale);
		// Check for digit value changes
		if (mHundredths != mLastSetHundredths)
		{
			// Freeing the old sprites first returns them to the pool, so setDigits can claim them
			// again and the old glyphs are hidden.
			clearDigits(mHundredthsIntSprites);
			setDigits(mHundredthsIntSprites, mHundredths);
			mLastSetHundredths = mHundredths;
			updatePositions();
		}
		
		if (mSeconds != mLastSetSeconds)
		{
			clearDigits(mSecondsIntSprites);
			setDigits(mSecondsIntSprites, mSeconds);
			mLastSetSeconds = mSeconds;
			updatePositions();
		}
		
		if (mMinutes != mLastSetMinutes)
		{
			clearDigits(mMinutesIntSprites);
			setDigits(mMinutesIntSprites, mMinutes);
			mLastSetMinutes = mMinutes;
			updatePositions();
		}
	}
	
	/**
	 * At scale 1 with start x: minutes at x and x+38, first delimiter at x+87, seconds at x+108
	 * and x+146, second delimiter at x+195, hundredths at x+216 and x+254; the delimiter's
	 * vertical 11 is not scaled.
	 */
	private void updatePositions()
	{
		float lPosX = mPositionX;
		float lPosY = mPositionY;
		// Position all relevant sprites
		// MINUTES
		int lSpriteCount = mMinutesIntSprites.size();
		for (int i = 0; i < lSpriteCount; i++)
		{
			HUDIntSprite lSprite = mMinutesIntSprites.get(i);
			// A glyph without a sprite takes no horizontal space.
			if (lSprite.sprite() != null)
			{
				lSprite.sprite().setScale(scale);
				lSprite.sprite().setPosition(lPosX, lPosY);
				lPosX += FONT_CHARACTER_WIDTH * scale;
			}
		}

		// DELIMITER
		lPosX += 11 * scale;
		mDelimiter0.setPosition(lPosX, lPosY + 11);
		lPosX += 21 * scale;
		
		// SECONDS
		lSpriteCount = mSecondsIntSprites.size();
		for (int i = 0; i < lSpriteCount; i++)
		{
			HUDIntSprite lSprite = mSecondsIntSprites.get(i);
			if (lSprite.sprite() != null)
			{
				lSprite.sprite().setScale(scale);
				lSprite.sprite().setPosition(lPosX, lPosY);
				lPosX += FONT_CHARACTER_WIDTH * scale;
			}
		}

		// DELIMITER
		lPosX += 11 * scale;
		mDelimiter1.setPosition(lPosX, lPosY + 11);
		lPosX += 21 * scale;
		
		// HUNDREDTHS
		lSpriteCount = mHundredthsIntSprites.size();
		for (int i = 0; i < lSpriteCount; i++)
		{
			HUDIntSprite lSprite = mHundredthsIntSprites.get(i);
			if (lSprite.sprite() != null)
			{
				lSprite.sprite().setScale(scale);				
				lSprite.sprite().setPosition(lPosX, lPosY);
				lPosX += FONT_CHARACTER_WIDTH * scale;
			}
		}
	}
	
	
	
	/**
	 * Only resets the flags and visibility; the list itself is emptied later by setDigits.
	 */
	private void clearDigits(ArrayList<HUDIntSprite> pIntSprites)
	{
		if ((pIntSprites == null) || (pIntSprites.size() == 0))
		{
			return;
		}
		
		int lNumSprites = pIntSprites.size();
		for (int i = 0; i < lNumSprites; i++)
		{
			HUDIntSprite lIntSprite = pIntSprites.get(i);
			lIntSprite.reset();		
		}
	}
	
	/**
	 * Always shows two digits with a leading zero: 7 becomes 0 and 7, 42 becomes 4 and 2. Values
	 * above 99 are clamped to 99, for example 125 gives r = 26 and 99.
	 */
	private void setDigits(ArrayList<HUDIntSprite> pIntSprites, int pNewValue)
	{
		if (pNewValue > 99)
		{
			float r = (pNewValue - 99);
			pNewValue = (int)(pNewValue - r);
		}
		
		pIntSprites.clear();
		int lDigit0 = 0;
		if (pNewValue > 9)
		{
			lDigit0 = pNewValue / 10;
		}
		
		int lDigit1 = pNewValue;
		if (pNewValue >= 10)
		{
			lDigit1 = pNewValue - (lDigit0 * 10);
		}
		
		HUDIntSprite lSpriteDigit0 = null;
		HUDIntSprite lSpriteDigit1 = null;
		int lNumPoolSprites = mIntSpritePool.size();
		// First free pool entry with the wanted value wins; if none is free, that digit is left
		// out of the group.
		for (int i = 0; i < lNumPoolSprites; i++)
		{
			HUDIntSprite lNextSprite = mIntSpritePool.get(i);
			if (!lNextSprite.isUsed() && lNextSprite.value == lDigit0)
			{
				lSpriteDigit0 = lNextSprite;
				lSpriteDigit0.setIsUsed(true);
				break;
			}
		}
		
		// Runs after the first search has marked its pick used, so a value such as 11 claims two
		// different sprites.
		for (int i = 0; i < lNumPoolSprites; i++)
		{
			HUDIntSprite lNextSprite = mIntSpritePool.get(i);
			if (!lNextSprite.isUsed() && lNextSprite.value == lDigit1)
			{
				lSpriteDigit1 = lNextSprite;
				lSpriteDigit1.setIsUsed(true);
				break;
			}
		}
		
		if (lSpriteDigit0 != null)
		{
			pIntSprites.add(lSpriteDigit0);
			if (lSpriteDigit0.sprite() != null)
			{
				if (!lSpriteDigit0.sprite().hasParent())
				{
					// Digits are attached on first use and stay attached afterwards, hidden by
					// reset when released.
					mHUDScene.attachChild(lSpriteDigit0.sprite());
				}
				lSpriteDigit0.sprite().setVisible(true);
			}
		}
		if (lSpriteDigit1 != null)
		{
			pIntSprites.add(lSpriteDigit1);
		}
		if ((lSpriteDigit1 != null) && (lSpriteDigit1.sprite() != null))
		{
			if (!lSpriteDigit1.sprite().hasParent())
			{
				mHUDScene.attachChild(lSpriteDigit1.sprite());
			}
			lSpriteDigit1.sprite().setVisible(true);
		}
	}
	
	private void registerCharacters(ScreenManager pScreenManager,
			TexturePackTextureRegionLibrary pTexturePackTextureRegion)
	{
		// Six sprites per digit, enough for all digits shown at the same time
		for (int x = 0; x < 6; x++)
		{
			// Six copies cover the worst case of one digit filling all six slots, as in 00:00:00.
			for (int i = 0; i < 10; i++)
			{
				HUDIntSprite lNewIntSprite = createIntSprite(i);
				mIntSpritePool.add(lNewIntSprite);
			}
		}
	}
	
	private HUDIntSprite createIntSprite(int pNumber)
	{
		HUDIntSprite lNewIntSprite = new HUDIntSprite(pNumber);
		// The texture lookup also sets the glyph's vertical character offset.
		lNewIntSprite.onCreateResources(mScreenManager, getDigitTextureRegion(lNewIntSprite, pNumber));
		Log.d("DEBUG_T", "INT SPrite created : " + pNumber);
		return lNewIntSprite;
	}
	
	/**
	 * A digit outside 0 to 9 gets a null region and therefore a glyph without a sprite.
	 */
	private TexturePackTextureRegion getDigitTextureRegion(HUDIntSprite pHUDIntSprite, int pDigit)
	{
		TexturePackTextureRegion lRegion = null;
		switch (pDigit)
		{
		case 0: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM0.png");
			break;
		case 1: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM1.png");
			break;
		case 2: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM2.png");
			break;
		case 3: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM3.png");
			break;
		case 4: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM4.png");
			break;
		case 5: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM5.png");
			break;
		case 6: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM6.png");
			break;
		case 7: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM7.png");
			break;
		case 8: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM8.png");
			break;
		case 9: 
			pHUDIntSprite.charOffsetY = -3;
			lRegion = mFontRegionLibrary.get("NUM9.png");
			break;
		}
		
		return lRegion;
	}
	
	/**
	 * Each delimiter is detached before being attached again, which moves it to the end of the
	 * scene's children so AndEngine draws it after the digits.
	 */
	public void attachToScene()
	{
		int lTemp = mIntSpritePool.size();
		for (int i = 0; i < lTemp; i++)
		{
			mIntSpritePool.get(i).attachToScene(mHUDScene);
		}
		
		lTemp = mHundredthsIntSprites.size();
		for (int i = 0; i < lTemp; i++)
		{
			mHundredthsIntSprites.get(i).attachToScene(mHUDScene);
		}
		
		lTemp = mSecondsIntSprites.size();
		for (int i = 0; i < lTemp; i++)
		{
			mSecondsIntSprites.get(i).attachToScene(mHUDScene);
		}
		
		if ((mDelimiter0 != null) && (mDelimiter0.hasParent()))
		{
			mDelimiter0.detachSelf();
		}
		mHUDScene.attachChild(mDelimiter0);
		
		if ((mDelimiter1 != null) && (mDelimiter1.hasParent()))
		{
			mDelimiter1.detachSelf();
		}
		mHUDScene.attachChild(mDelimiter1);
		
		
	}
	
	/**
	 * Detaching pool entries already covers the group lists, since they hold pool sprites; the
	 * extra loops only repeat the parent check.
	 */
	public void detachFromScene()
	{
		int lTemp = mIntSpritePool.size();
		for (int i = 0; i < lTemp; i++)
		{
			mIntSpritePool.get(i).detechFromScene();
		}
		
		lTemp = mHundredthsIntSprites.size();
		for (int i = 0; i < lTemp; i++)
		{
			mHundredthsIntSprites.get(i).detechFromScene();
		}
		
		lTemp = mSecondsIntSprites.size();
		for (int i = 0; i < lTemp; i++)
		{
			mSecondsIntSprites.get(i).detechFromScene();
		}
		
		lTemp = mMinutesIntSprites.size();
		for (int i = 0; i < lTemp; i++)
		{
			mMinutesIntSprites.get(i).detechFromScene();
		}
		
		if ((mDelimiter0 != null) && (mDelimiter0.hasParent()))
		{
			mDelimiter0.detachSelf();
		}
		
		if ((mDelimiter1 != null) && (mDelimiter1.hasParent()))
		{
			mDelimiter1.detachSelf();
		}
	}
	
}

/*
 * Lays out a string as a row of HUDCharSprite glyphs centred on a point and drives the message's
 * lifetime. display runs each initialiser once and then enters TransitionOn. Each onUpdate runs
 * the modifiers, counts lifeTime down while Active and moves to TransitionOff at zero. It then
 * places every character along the rotation angle and pushes scale, alpha, rotation and visibility
 * to it. Filling mCharSprites is up to the caller; while it is empty, onUpdate does nothing at
 * all.
 */
package com.almefen.ruselibrary.hud.messages;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.hud.messages.initialisers.BaseHUDMessageInitialiser;
import com.almefen.ruselibrary.hud.messages.modifiers.BaseHUDMessageModifier;
import com.almefen.ruselibrary.util.MathHelper;

import java.util.ArrayList;

public class HUDTextMessage extends HUDTextMessageBase
{
	private static final String TAG = "HUDTextMessage";

	public static final float 
		FONT_CHARACTER_WIDTH = 58f,
		FONT_CHARACTER_HEIGHT = 78f;

	public String mTextString;

	public String textString() { return mTextString; }
	public ArrayList<HUDCharSprite> charSprites() { return mCharSprites;	}

	/**
	 * Unscaled width at a fixed 58 pixels per character, without any charOffsetWidth.
	 */
	public float getWidth()
	{
		return mTextString.length()*FONT_CHARACTER_WIDTH;
	}

	/**
	 * The implicit base constructor runs first and sets state, scale and alpha. This one then
	 * replaces the lists and moves positionX one screen width right of centre: with a camera 800
	 * wide and 4 characters, 400 + 800 - 116 = 1084.
	 */
	HUDTextMessage(String pTextString)
	{
		this.mTextString = pTextString;
		this.mCharSprites = new ArrayList<HUDCharSprite>();
		this.mInitialisers = new ArrayList<BaseHUDMessageInitialiser>();
		this.mModifiers = new ArrayList<BaseHUDMessageModifier>();

		float lScreenHalfWidth = ConstantsTable.CAMERA_WIDTH*0.5f;
		float lTextWidthHalf = (float)mTextString.length()*FONT_CHARACTER_WIDTH*0.5f;

		positionX = lScreenHalfWidth+ConstantsTable.CAMERA_WIDTH-lTextWidthHalf; //starts off to the right of the screen
		positionY = ConstantsTable.CAMERA_HEIGHT*0.5f;
	}

	public void onUpdate(float pDelta)
	{
		if( mCharSprites == null || mCharSprites.size() == 0 ) {
			return;
		}

		float lTextWidthHalf = (float)mTextString.length()*((scale*FONT_CHARACTER_WIDTH)*0.5f);

		int lNumModifiers = mModifiers.size();
		for( int i = 0; i < lNumModifiers; ++i ) {
			mModifiers.get(i).onUpdate(this, pDelta);
		}
		
		// lifeTime is in milliseconds while pDelta is in seconds: with 2000 left and a 0.016 s
		// frame, 16 ms is taken, so the message leaves Active after about 125 frames.
		if( mMessageState == MessageState.Active )
		{
			lifeTime -= 1000f*pDelta;
			if( lifeTime <= 0.0f ) {
				transitionOff();
			}
		}

		// The cursor starts half the scaled string width left of positionX. For "AB" at scale 1
		// and rotation 0, the glyphs get x = positionX - 58 and x = positionX.
		float lCharOffsetPosition = -lTextWidthHalf; //reset
		
		int lNumSprites = mCharSprites.size();
		for(int i = 0; i < lNumSprites; ++i )
		{
			HUDCharSprite lSprite = charSprites().get(i);
			float lScaledOffsetX = lSprite.charOffsetX * scale;
			float lScaledOffsetY = lSprite.charOffsetY * scale;

			//position the character
			lSprite.x = positionX+
					(lCharOffsetPosition+lScaledOffsetX)*
					(float)Math.cos(MathHelper.ToRadians(rotation));

			// The Y offset is added unrotated, while the X offset moves along the rotated
			// baseline.
			lSprite.y = positionY+
					lScaledOffsetY+
					(lCharOffsetPosition+lScaledOffsetX)*
					(float)Math.sin(MathHelper.ToRadians(rotation));

			lSprite.scale = scale;
			lSprite.alpha = alpha;
			lSprite.rotation = rotation;
			lSprite.visibility = visibility;

			lSprite.onUpdate(pDelta);

			lCharOffsetPosition += (lSprite.charOffsetWidth+FONT_CHARACTER_WIDTH)*scale;
		}
	}

	public void transitionOn()
	{
		mMessageState = MessageState.TransitionOn;
		setVisibleState(true);
	}

	/**
	 * Only the state changes; visibility is left as it is.
	 */
	public void transitionOff()
	{
		mMessageState = MessageState.TransitionOff;
	}

	public void display()
	{
		int lNumInitialisers = mInitialisers.size();
		for( int i = 0; i < lNumInitialisers; ++i ) {
			mInitialisers.get(i).onInitialise(this);
		}

		transitionOn();
	}

	/**
	 * Duplicates by equals are ignored, so each initialiser runs at most once per display.
	 */
	public void addInitialiser(BaseHUDMessageInitialiser pBaseHUDMessageInitialiser)
	{
		if( mInitialisers == null ) {
			mInitialisers = new ArrayList<BaseHUDMessageInitialiser>();
		}
		if( !mInitialisers.contains(pBaseHUDMessageInitialiser)) {
			mInitialisers.add(pBaseHUDMessageInitialiser);
		}
	}

	public void addModifier(BaseHUDMessageModifier pBaseHUDMessageModifier)
	{
		if( mModifiers == null ) {
			mModifiers = new ArrayList<BaseHUDMessageModifier>();
		}
		if( !mModifiers.contains(pBaseHUDMessageModifier)) {
			mModifiers.add(pBaseHUDMessageModifier);
		}
	}

	/**
	 * Unlike the base version, hiding here does not call reset on the characters. Because
	 * setInactive calls this method, this override is what runs for text messages.
	 */
	public void setVisibleState(boolean pValue)
	{
		visibility = pValue;

		int lNumChars = mCharSprites.size();
		for (int i = 0; i < lNumChars; ++i) {
			mCharSprites.get(i).visibility = visibility;
		}
	}
}

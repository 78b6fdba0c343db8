/*
 * Holds the shared state of a HUD message: the MessageState lifecycle, the lists of initialisers
 * and modifiers, the glyph list, and transform values that subclasses apply to each glyph in
 * onUpdate. New messages start in TransitionOn at screen centre with scale and alpha 1.
 */
package com.almefen.ruselibrary.hud.messages;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.hud.messages.initialisers.BaseHUDMessageInitialiser;
import com.almefen.ruselibrary.hud.messages.modifiers.BaseHUDMessageModifier;

import java.util.ArrayList;

public abstract class HUDTextMessageBase
{
	public enum MessageState
	{
		TransitionOn,
		Active,
		TransitionOff,
		Inactive
	}

	protected MessageState
		mMessageState;

	protected ArrayList<BaseHUDMessageInitialiser>
		mInitialisers;

	protected ArrayList<BaseHUDMessageModifier>
		mModifiers;

	public ArrayList<HUDCharSprite>
		mCharSprites;

	public float
		lifeTime,
		positionX,
		positionY,
		scale,
		alpha,
		rotation;

	public boolean
		visibility;

	public ArrayList<HUDCharSprite> charSprites() { return mCharSprites;	}

	public MessageState messageState() { return mMessageState; }
	public void messageState(MessageState pMessageState) { mMessageState = pMessageState; }

	public abstract float getWidth();

	/**
	 * mCharSprites is not created here, so it must be set before setActive, setInactive or
	 * setVisibleState, which all iterate over it.
	 */
	public HUDTextMessageBase()
	{
		mMessageState = MessageState.TransitionOn;

		mInitialisers = new ArrayList<BaseHUDMessageInitialiser>();
		mModifiers = new ArrayList<BaseHUDMessageModifier>();

		positionX = ConstantsTable.CAMERA_WIDTH*0.5f;
		positionY = ConstantsTable.CAMERA_HEIGHT*0.5f;

		scale = 1.0f;
		alpha = 1.0f;
	}

	public void setInactive()
	{
		setVisibleState(false);
		if( mMessageState != MessageState.Inactive )
		{
			mMessageState = MessageState.Inactive;
		}
	}

	public void setActive()
	{
		// Characters are made visible only on the change into Active; calling this again while
		// already Active does nothing.
		if( mMessageState != MessageState.Active )
		{
			mMessageState = MessageState.Active;
			//make all the chars visible
			int lNumSprites = mCharSprites.size();
			for(int i = 0; i < lNumSprites; ++i ) {
				mCharSprites.get(i).visibility = true;
			}
		}
	}

	public void setVisibleState(boolean pValue)
	{
		visibility = pValue;

		int lNumChars = mCharSprites.size();

		for (int i = 0; i < lNumChars; ++i)
		{
			mCharSprites.get(i).visibility = visibility;
			// Hiding also resets each character, which hides its sprite at once and clears its
			// used flag.
			if( !pValue ) {
				mCharSprites.get(i).reset();
			}
		}

	}

	public abstract void onUpdate(float pDelta);
}

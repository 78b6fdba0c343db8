/*
 * Keeps a shared pool of per-character sprites and decides which HUD text message is on screen.
 * registerString builds or rebuilds a message by reusing pooled sprites for matching characters
 * and creating the rest through createCharSprite, which asks getTextureRegion for a glyph region
 * and per-glyph offsets. displayTextMessage shows a message at once or parks it in a single
 * pending slot, and onUpdate promotes the pending message when the current one reports Inactive.
 * onCreateResources must run before any string needs a new sprite, because glyph lookup uses the
 * font library and screen manager it stores. onCreateScene must run before displayTextMessage,
 * which attaches sprites to the stored scene.
 */
package com.almefen.ruselibrary.hud.messages;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * The HUD Text Message Manager governs the display of messages to the HUD overlay.
 * 
 */
public class HUDTextMessageManager  {

	/**
	 * Every sprite ever created by registerString, shared across messages; within one message a
	 * pooled sprite appears at most once, but two messages may hold the same sprite object.
	 */
	private ArrayList<HUDCharSprite> mCharSpritePool;
	/**
	 * Scene that displayTextMessage attaches message sprites to; null until onCreateScene runs.
	 */
	private Scene mHUDScene;	
	private static final String TAG = "HUDTextMessageManager";
	/**
	 * Glyph regions for every character; null until onCreateResources, so creating a sprite
	 * earlier makes getTextureRegion throw a NullPointerException.
	 */
	private TexturePackTextureRegionLibrary mFontRegionLibrary;
	/**
	 * Message currently shown, or null when nothing is displayed; only this slot is advanced by
	 * onUpdate.
	 */
	private HUDTextMessage mCurrentMessage;
	/**
	 * Single pending slot: a second non-immediate display call replaces whatever was waiting here.
	 */
	private HUDTextMessage mNextMessage;
	private ScreenManager mScreenManager;

	// Standard offsets applied to lowercase characters.
	private static final float STANDARD_LOWER_CHAR_OFFSET_X = 2.0f;
	/**
	 * Also used for '.' (Y = 12) and '+' (Y = 12 + 5 = 17, X = 2); the lowercase cases write the
	 * same 2 and 12 as literals.
	 */
	private static final float STANDARD_LOWER_CHAR_OFFSET_Y = 12.0f; 

	public HUDTextMessageManager () {
		mCharSpritePool = new ArrayList<HUDCharSprite>();
	}

	public TexturePackTextureRegion getTextTextureRegion(char character) {
		return null;
	}

	public void onCreateResources(ScreenManager pScreenManager) {
		mScreenManager = pScreenManager;
		// All glyph regions looked up later come from this one texture library, fetched by the
		// name MessageFontRed.
		mFontRegionLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("MessageFontRed");	
	}

	public void onCreateScene(Scene pScreenScene, Scene mGameScene) {
		// Only the first scene is kept; message sprites are attached to it.
		mHUDScene = pScreenScene;
	}

	/**
	 * Advances the current message by the frame delta, then swaps when it finishes. Example: A
	 * current and B pending; once A reports Inactive, A is set inactive, B becomes current and is
	 * displayed, and the pending slot empties. With nothing pending the current slot just clears,
	 * so later non-immediate calls display at once.
	 */
	public void onUpdate(float pDelta) {
		if (mCurrentMessage != null) {
			mCurrentMessage.onUpdate(pDelta);
			if (mCurrentMessage.messageState() == HUDTextMessageBase.MessageState.Inactive) {
				if (mNextMessage != null) {
					mCurrentMessage.setInactive();
					mCurrentMessage = mNextMessage;
					mCurrentMessage.display();
					mNextMessage = null;
				} else {
					mCurrentMessage = null;
				}
			}
		}
	}

	/**
	 * Displays a HUDText Message based on the standard priority queue rules. 
	 * @param pTextMessage The text message you wish displayed.
	 * @param pImmediate If True, the message interrupts any currently active messages.
	 */
	public void displayTextMessage(HUDTextMessage pTextMessage, boolean pImmediate ) {

		// A null message is ignored and leaves both slots untouched.
		if (pTextMessage != null) {
			// If no current message, display it right away
			if (mCurrentMessage == null) {
				// Sprites are shared between messages, so every pooled sprite is reset first to
				// clear glyphs left by the previous message.
				hidePool();
				mCurrentMessage = pTextMessage;
				mCurrentMessage.display();
				// If the new message is currently active, and not waiting, force re-display
			} else if (mCurrentMessage == pTextMessage){
				mCurrentMessage.setInactive();
				hidePool();
				mCurrentMessage.display();
			} else if (pImmediate) {
				// The interrupted message is dropped, not queued; any pending message stays
				// pending.
				mCurrentMessage.setInactive();
				hidePool();
				mCurrentMessage = pTextMessage;
				mCurrentMessage.display();
			} else {
				// The message waits for onUpdate to promote it once the current one goes Inactive.
				mNextMessage = pTextMessage;				
			}
			// Runs in all four branches, so a queued message has its sprites attached now, before
			// it is displayed.
			int lNumSprites = pTextMessage.charSprites().size();
			for (int i=0; i<lNumSprites; i++) {
				HUDCharSprite lSprite = pTextMessage.charSprites().get(i);
				lSprite.attachSprite(mHUDScene);
			}
		}
	}

	/**
	 * Resets each pooled sprite; since every registered message draws its sprites from the pool,
	 * this covers the glyphs of all messages.
	 */
	private void hidePool() {
		int lPoolSize = mCharSpritePool.size();
		for (int i=0; i<lPoolSize; i++) {
			mCharSpritePool.get(i).reset();
		}
	}

	/**
	 * Builds a new message, giving each character the first pooled sprite with that character not
	 * already used in this message, otherwise creating one. Example with an empty pool: "aa"
	 * creates S1 for the first 'a'; the second 'a' finds S1 already in the message, so S2 is
	 * created. A later "ab" reuses S1 for 'a' and creates a sprite for 'b'.
	 */
	public HUDTextMessage registerString(String pNewString) {
		HUDTextMessage lNewTextMessage = new HUDTextMessage(pNewString);
		int lNumOfChars = pNewString.length();
		//Start by checking if we already have a sprite for each individual character
		for (int i=0; i<lNumOfChars; i++){
			char lCurChar = pNewString.charAt(i);
			boolean lIsCreated = false;
			int lNumCharPoolSprites = mCharSpritePool.size();
			for (int j=0; j<lNumCharPoolSprites; j++) {		
				if (lCurChar == mCharSpritePool.get(j).character) {
					// Char pool sprite is same.  But its possible we've already used this sprite in this message.  Its not a big
					// deal for our correctness, but to insure efficiency we generate new sprites here if the old one is used twice.
					boolean lIsUsedAlready = false;
					int lNumMessageCharSprites = lNewTextMessage.charSprites().size();
					for (int k=0; k<lNumMessageCharSprites; k++) {
						// Compared with equals against sprites already added to this message, so
						// the same pooled sprite is not placed twice in one string.
						if (lNewTextMessage.charSprites().get(k).equals(mCharSpritePool.get(j))) {
							lIsUsedAlready = true;
						}
					}
					if (!lIsUsedAlready) {
						lNewTextMessage.charSprites().add(mCharSpritePool.get(j));
						lIsCreated = true;
						// Take the first unused match and stop scanning the pool for this
						// character.
						break;
					}
				}
			}
			// If not created, generate new sprite
			if (lIsCreated == false) {
				HUDCharSprite lNewCharSprite = createCharSprite(lCurChar);
				lNewTextMessage.charSprites().add(lNewCharSprite);
				mCharSpritePool.add(lNewCharSprite);
			}
		}
		return lNewTextMessage;
	}

	/**
	 * Rebuilds an existing message in place rather than allocating one: it is deactivated, its
	 * sprite list is emptied and its text replaced, then the same matching loop as the
	 * single-argument version runs. Clearing the list first makes the sprites it held available
	 * for reuse. The same object is returned, and the current and pending slots are not touched,
	 * so a message already queued or shown keeps its place.
	 */
	public HUDTextMessage registerString(HUDTextMessage pMessage, String pNewString) {
		pMessage.setInactive();
		pMessage.mCharSprites.clear();
		pMessage.mTextString = pNewString;
		int lNumOfChars = pNewString.length();
		//Start by checking if we already have a sprite for each individual character
		for (int i=0; i<lNumOfChars; i++){
			char lCurChar = pNewString.charAt(i);
			boolean lIsCreated = false;
			int lNumCharPoolSprites = mCharSpritePool.size();
			for (int j=0; j<lNumCharPoolSprites; j++) {		
				if (lCurChar == mCharSpritePool.get(j).character) {
					// Char pool sprite is same.  But its possible we've already used this sprite in this message.  Its not a big
					// deal for our correctness, but to insure efficiency we generate new sprites here if the old one is used twice.
					boolean lIsUsedAlready = false;
					int lNumMessageCharSprites = pMessage.charSprites().size();
					for (int k=0; k<lNumMessageCharSprites; k++) {
						if (pMessage.charSprites().get(k).equals(mCharSpritePool.get(j))) {
							lIsUsedAlready = true;
						}
					}
					if (!lIsUsedAlready) {
						pMessage.charSprites().add(mCharSpritePool.get(j));
						lIsCreated = true;
						break;
					}
				}
			}
			// If not created, generate new sprite
			if (lIsCreated == false) {
				HUDCharSprite lNewCharSprite = createCharSprite(lCurChar);
				pMessage.charSprites().add(lNewCharSprite);
				mCharSpritePool.add(lNewCharSprite);
			}
		}
		return pMessage;
	}

	/**
	 * Generates a new HUD Character based on the character passed in
	 * @param pChar
	 */
	private HUDCharSprite createCharSprite(char pChar) {
		// Java evaluates the arguments before the call, so getTextureRegion has already written
		// the offset fields on the sprite when onCreateResources receives it.
		HUDCharSprite lNewCharSprite =  new HUDCharSprite(pChar);
		lNewCharSprite.onCreateResources(mScreenManager, getTextureRegion(lNewCharSprite, pChar));
		return lNewCharSprite;
	}

	/**
	 * Maps a character to its region in the font library and, for some glyphs, writes X, Y or
	 * width offsets onto the sprite; cases that set no offset leave the sprite's own values.
	 * Characters without a case, such as a space, return null.
	 */
	private TexturePackTextureRegion getTextureRegion(HUDCharSprite pHUDCharSprite, char pChar) {
		TexturePackTextureRegion region;
		switch (pChar) {
		// All ten digits share a Y offset of -3 and no X or width change.
		case '0':
			pHUDCharSprite.charOffsetY = -3.0f; 
			region = mFontRegionLibrary.get("NUM0.png");
			break;
		case '1':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM1.png");
			break;
		case '2':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM2.png");
			break;
		case '3':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM3.png");
			break;
		case '4':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM4.png");
			break;
		case '5':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM5.png");
			break;
		case '6':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM6.png");
			break;
		case '7':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM7.png");
			break;
		case '8':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM8.png");
			break;
		case '9':
			pHUDCharSprite.charOffsetY = -3.0f;
			region = mFontRegionLibrary.get("NUM9.png");
			break;
		// The period is pulled 13 left and dropped 12 down.
		case '.':
			pHUDCharSprite.charOffsetX = -13.0f;
			pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
			region = mFontRegionLibrary.get("period.png");
			break;
		case '+':
			pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
			pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y + 5.0f;
			region = mFontRegionLibrary.get("add.png");
			break;
		// Operators other than '+', and '&' and '%' further down, keep the sprite's default
		// offsets.
		case '-':
			region = mFontRegionLibrary.get("sub.png");
			break;
		case '*':				
			region = mFontRegionLibrary.get("mul.png");
			break;
		case '/':
			region = mFontRegionLibrary.get("div.png");
			break;
		// Lowercase letters use X 2 and either Y 12 or Y 0; several also adjust width, from -20
		// for 'i' and 'l' to 17 for 'w'.
		case 'a':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("aSmall.png");
			break;
		case 'b':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("bSmall.png");
			break;
		case 'c':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("cSmall.png");
			break;
		case 'd':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("dSmall.png");
			break;
		case 'e':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			pHUDCharSprite.charOffsetWidth = -10.0f;
			region = mFontRegionLibrary.get("eSmall.png");
			break;
		case 'f':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("fSmall.png");
			break;
		case 'g':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("gSmall.png");
			break;
		case 'h':
			pHUDCharSprite.charOffsetX = 7.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("hSmall.png");
			break;
		case 'i':
			// 'i' and 'l' are the narrowest glyphs, with width reduced by 20; 'l' also moves left
			// and up rather than right.
			pHUDCharSprite.charOffsetWidth = -20.0f;
			pHUDCharSprite.charOffsetX = 10.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("iSmall.png");
			break;
		case 'j':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("jSmall.png");
			break;
		case 'k':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("kSmall.png");
			break;
		case 'l':
			pHUDCharSprite.charOffsetWidth = -20.0f;
			pHUDCharSprite.charOffsetX = -5.0f;
			pHUDCharSprite.charOffsetY = -2.0f;
			region = mFontRegionLibrary.get("lSmall.png");
			break;
		case 'm':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			pHUDCharSprite.charOffsetWidth = 13.0f;
			region = mFontRegionLibrary.get("mSmall.png");
			break;
		case 'n':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("nSmall.png");
			break;
		case 'o':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("oSmall.png");
			break;
		case 'p':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("pSmall.png");
			break;
		case 'q':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("qSmall.png");
			break;
		case 'r':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("rSmall.png");
			break;
		case 's':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("sSmall.png");
			break;
		case 't':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("tSmall.png");
			break;
		case 'u':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("uSmall.png");
			break;
		case 'v':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("vSmall.png");
			break;
		case 'w':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			pHUDCharSprite.charOffsetWidth = 17.0f;
			region = mFontRegionLibrary.get("wSmall.png");
			break;
		case 'x':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("xSmall.png");
			break;
		case 'y':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("ySmall.png");
			break;
		case 'z':
			pHUDCharSprite.charOffsetX = 2.0f;
			pHUDCharSprite.charOffsetY = 12.0f;
			region = mFontRegionLibrary.get("zSmall.png");
			break;
		// Uppercase letters are left at the sprite's default offsets; only 'A' sets X and Y, both
		// to 0, and 'M' and 'W' widen by 13.
		case 'A':			
			pHUDCharSprite.charOffsetX = 0.0f;
			pHUDCharSprite.charOffsetY = 0.0f;
			region = mFontRegionLibrary.get("A.png");
			break;
		case 'B':
			region = mFontRegionLibrary.get("B.png");
			break;
		case 'C':
			region = mFontRegionLibrary.get("C.png");
			break;
		case 'D':
			region = mFontRegionLibrary.get("D.png");
			break;
		case 'E':
			region = mFontRegionLibrary.get("E.png");
			break;
		case 'F':
			region = mFontRegionLibrary.get("F.png");
			break;
		case 'G':
			region = mFontRegionLibrary.get("G.png");
			break;
		case 'H':
			region = mFontRegionLibrary.get("H.png");
			break;
		case 'I':
			region = mFontRegionLibrary.get("I.png");
			break;
		case 'J':
			region = mFontRegionLibrary.get("J.png");
			break;
		case 'K':
			region = mFontRegionLibrary.get("K.png");
			break;
		case 'L':
			region = mFontRegionLibrary.get("L.png");
			break;
		case 'M':
			pHUDCharSprite.charOffsetWidth = 13.0f;
			region = mFontRegionLibrary.get("M.png");
			break;
		case 'N':
			region = mFontRegionLibrary.get("N.png");
			break;
		case 'O':
			region = mFontRegionLibrary.get("O.png");
			break;
		case 'P':
			region = mFontRegionLibrary.get("P.png");
			break;
		case 'Q':
			region = mFontRegionLibrary.get("Q.png");
			break;
		case 'R':
			region = mFontRegionLibrary.get("R.png");
			break;
		case 'S':
			region = mFontRegionLibrary.get("S.png");
			break;
		case 'T':
			region = mFontRegionLibrary.get("T.png");
			break;
		case 'U':
			region = mFontRegionLibrary.get("U.png");
			break;
		case 'V':
			region = mFontRegionLibrary.get("V.png");
			break;
		case 'W':
			pHUDCharSprite.charOffsetWidth = 13.0f;
			region = mFontRegionLibrary.get("W.png");
			break;
		case 'X':
			region = mFontRegionLibrary.get("X.png");
			break;
		case 'Y':
			region = mFontRegionLibrary.get("Y.png");
			break;
		case 'Z':
			region = mFontRegionLibrary.get("Z.png");
			break;
		case '&':
			region = mFontRegionLibrary.get("amp.png");
			break;
		case '%':
			region = mFontRegionLibrary.get("percent.png");
			break;
		// Unsupported characters give a null region that createCharSprite passes on unchanged.
		default:
			region = null;
			break;
		}
		return region;	
	}

	/**
	 * Deactivates both the shown and the pending message while a screenshot is taken.
	 */
	public void startScreenshot() {
		// If we are active, inactivate prior to freezing
		if (mCurrentMessage != null) {
			mCurrentMessage.setInactive();
		}
		if (mNextMessage != null) {
			mNextMessage.setInactive();
		}		
	}

	/**
	 * Reactivates only the current message; the pending one stays inactive until onUpdate promotes
	 * it and calls display.
	 */
	public void stopScreenshot() {
		if (mCurrentMessage != null) {
			mCurrentMessage.setActive();
		}		
	}	
}

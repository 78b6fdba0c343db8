/*
 * Wraps one glyph of a bitmap font as an AndEngine sprite. Its position, scale, alpha, rotation
 * and visibility are held in public fields and pushed to the sprite only when onUpdate runs.
 * getTextureRegion maps a character to a named region in a texture pack and writes that glyph's
 * offsets onto the given HUDCharSprite. A region from it can be handed to onCreateResources, which
 * builds the sprite hidden at the origin. A caller such as HUDTextMessage.onUpdate sets the fields
 * each frame and then calls onUpdate, while attachSprite, detachFromScene and reset add, remove or
 * hide the sprite.
 */
package com.almefen.ruselibrary.hud.messages;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class HUDCharSprite
{
	public static final float FONT_CHARACTER_WIDTH = 42;
	public static final float FONT_CHARACTER_HEIGHT = 58;
	/**
	 * The character given at construction, fixed for the life of the object.
	 */
	public final char character;

	/**
	 * x and y are the character's anchor, which HUDTextMessage.onUpdate computes each frame.
	 * charOffsetX and charOffsetY are unscaled per-glyph shifts set by getTextureRegion, and
	 * charOffsetWidth is added to the 58-pixel advance HUDTextMessage uses to step to the next
	 * character. All of them default to zero.
	 */
	public float
		targetX,
		targetY,
		x,
		y,
		charOffsetX,
		charOffsetY,
		charOffsetWidth,
		charOffsetHeight;

	/**
	 * Shift used by most lowercase glyphs: 2 pixels right and 21 pixels down from where a capital,
	 * with offset 0, would be drawn.
	 */
	public static final float
		STANDARD_LOWER_CHAR_OFFSET_X = 2.0f,
		STANDARD_LOWER_CHAR_OFFSET_Y = 21.0f;

	/**
	 * Copied to the sprite on each onUpdate, and scale also multiplies the offsets. alpha starts
	 * at 1, while scale stays 0 until a caller sets it.
	 */
	public float scale;
	public float alpha;
	public float rotation;

	/**
	 * Desired visibility, which reaches the sprite only on the next onUpdate, so changing it alone
	 * shows nothing until then.
	 */
	public boolean visibility;

	/**
	 * Stays null when onCreateResources gets no region, as for an unmapped character. Every method
	 * below checks for this and then leaves the scene untouched.
	 */
	private Sprite mSprite;

	public Sprite sprite() { return mSprite; }

	/**
	 * Cleared by reset; nothing else in this class sets it.
	 */
	private boolean 
		mIsUsed;

	public boolean isUsed() { return mIsUsed; }

	/**
	 * alpha starts fully opaque, but the sprite itself does not exist until onCreateResources
	 * runs.
	 */
	public HUDCharSprite(char pCharacter)
	{
		character = pCharacter;
		alpha = 1.0f;
	}

	/**
	 * Builds the sprite at (0,0) and hidden, so it shows nothing before the first onUpdate
	 * positions it. A null region leaves mSprite null, and calling this again replaces any earlier
	 * sprite reference.
	 */
	public void onCreateResources(ScreenManager pScreenManager, TexturePackTextureRegion pTexturePackTextureRegion)
	{
		if( pTexturePackTextureRegion != null )
		{
			mSprite = new Sprite(0,0, pTexturePackTextureRegion, pScreenManager.engine().getVertexBufferObjectManager());
			mSprite.setVisible(false);
		}
	}

	/**
	 * Pushes the field values onto the sprite, scaling the offset with the text: for 'a' (offsets
	 * 2, 21) at scale 2, the sprite is drawn 4 right of x and 42 below y.
	 */
	public void onUpdate(float pDelta)
	{
		if( mSprite != null )
		{
			mSprite.setPosition(x + (charOffsetX * scale), y + (charOffsetY * scale));
			mSprite.setScale(scale);
			mSprite.setAlpha(alpha);
			mSprite.setRotation(rotation);
			mSprite.setVisible(visibility);
		}
	}

	/**
	 * Hides the sprite at once without waiting for onUpdate, but leaves it attached and leaves the
	 * visibility field unchanged, so a later onUpdate with visibility true shows it again.
	 */
	public void reset()
	{
		mIsUsed = false;

		if( mSprite != null )
		{
			mSprite.setVisible(false);
		}
	}

	/**
	 * Attaches only a sprite that has no parent, so a second call does not attach it again. The
	 * visibility set here takes effect on the next onUpdate.
	 */
	public void attachSprite(Scene pScene)
	{
		if( mSprite != null && !mSprite.hasParent() )
		{
			pScene.attachChild(mSprite);
			this.visibility = true;
		}
	}

	/**
	 * Mirror of attachSprite: detaches only when attached and clears visibility, so a later
	 * onUpdate keeps the detached sprite hidden.
	 */
	public void detachFromScene()
	{
		if( mSprite != null && mSprite.hasParent() )
		{
			mSprite.detachSelf();
			this.visibility = false;
		}
	}
	/**
	 * Looks up the texture-pack region for pChar and writes that glyph's offsets onto
	 * pHUDCharSprite, not onto this object. Any character without a case, space included, gives
	 * null. Cases that set no offset, such as most capitals and '&', '*', '%', '-' and '/', leave
	 * the target's fields as they were, which is zero on a fresh object. Digits set only
	 * charOffsetY, and 'M' and 'W' set only charOffsetWidth.
	 */
	public TexturePackTextureRegion getTextureRegion(
				TexturePackTextureRegionLibrary pFontRegionLibrary, HUDCharSprite pHUDCharSprite, char pChar)
	{
		TexturePackTextureRegion lTexturePackTextureRegion = null;
		switch( pChar )
		{
			// '+' is drawn 2 right and 21 + 5 = 26 down.
			case '+':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y+5.0f;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("add.png");
				break;
			case '&': lTexturePackTextureRegion =  pFontRegionLibrary.get("amp.png"); break;
			case '*': lTexturePackTextureRegion =  pFontRegionLibrary.get("mul.png"); break;
			case '%': lTexturePackTextureRegion =  pFontRegionLibrary.get("percent.png"); break;
			case '-': lTexturePackTextureRegion =  pFontRegionLibrary.get("sub.png"); break;
			case '/': lTexturePackTextureRegion =  pFontRegionLibrary.get("div.png"); break;
			case '.':
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion = pFontRegionLibrary.get("period.png");
				break;
			// Digits are raised 3 pixels and keep whatever charOffsetX the target already has.
			case '0': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM0.png"); break;
			case '1': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM1.png"); break;
			case '2': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM2.png"); break;
			case '3': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM3.png"); break;
			case '4': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM4.png"); break;
			case '5': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM5.png"); break;
			case '6': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM6.png"); break;
			case '7': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM7.png"); break;
			case '8': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM8.png"); break;
			case '9': pHUDCharSprite.charOffsetY = -3.0f; lTexturePackTextureRegion = pFontRegionLibrary.get("NUM9.png"); break;
			case 'a':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("aSmall.png");
				break;
			// 'A' is the only capital that sets charOffsetX and charOffsetY, both back to 0.
			case 'A':
				pHUDCharSprite.charOffsetX = 0;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion = pFontRegionLibrary.get("A.png");
				break;
			// The tall lowercase letters 'b', 'd', 'f', 'k' and 't' keep the 2-pixel X shift but
			// use Y 0, level with the capitals.
			case 'b':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("bSmall.png");
				break;
			case 'B': lTexturePackTextureRegion =  pFontRegionLibrary.get("B.png"); break;
			case 'c':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("cSmall.png");
				break;
			case 'C': lTexturePackTextureRegion =  pFontRegionLibrary.get("C.png"); break;
			case 'd':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("dSmall.png");
				break;
			case 'D': lTexturePackTextureRegion =  pFontRegionLibrary.get("D.png"); break;
			// A width offset of -10 shortens the advance after 'e' to 58 - 10 = 48 pixels at scale
			// 1 in HUDTextMessage.
			case 'e':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				pHUDCharSprite.charOffsetWidth = -10;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("eSmall.png");
				break;
			case 'E': lTexturePackTextureRegion =  pFontRegionLibrary.get("E.png"); break;
			case 'f':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("fSmall.png");
				break;
			case 'F': lTexturePackTextureRegion =  pFontRegionLibrary.get("F.png"); break;
			case 'g':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("gSmall.png");
				break;
			case 'G': lTexturePackTextureRegion =  pFontRegionLibrary.get("G.png"); break;
			// 'h' is shifted 2 + 5 = 7 pixels right.
			case 'h':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X + 5.0f;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("hSmall.png");
				break;
			case 'H': lTexturePackTextureRegion =  pFontRegionLibrary.get("H.png"); break;
			// 'i' is drawn 2 + 8 = 10 right and narrows the advance to 58 - 20 = 38.
			case 'i':
				pHUDCharSprite.charOffsetWidth = -20.0f;
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X + 8.0f;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("iSmall.png");
				break;
			case 'I': lTexturePackTextureRegion =  pFontRegionLibrary.get("I.png"); break;
			case 'j':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("jSmall.png");
				break;
			case 'J': lTexturePackTextureRegion =  pFontRegionLibrary.get("J.png"); break;
			case 'k':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("kSmall.png");
				break;
			case 'K': lTexturePackTextureRegion =  pFontRegionLibrary.get("K.png"); break;
			// 'l' is drawn at X 2 - 7 = -5 and Y 21 - 23 = -2, with the same 38-pixel advance as
			// 'i'.
			case 'l':
				pHUDCharSprite.charOffsetWidth = -20.0f;
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X - 7.0f;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y - 23.0f;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("lSmall.png");
				break;
			case 'L': lTexturePackTextureRegion =  pFontRegionLibrary.get("L.png"); break;
			// 'm' widens the advance to 58 + 10 = 68, 'w' below widens it to 75, and 'M' and 'W'
			// widen it to 71.
			case 'm':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				pHUDCharSprite.charOffsetWidth = 10;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("mSmall.png");
				break;
			case 'M':
				pHUDCharSprite.charOffsetWidth = 13.0f;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("M.png");
				break;
			case 'n':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("nSmall.png");
				break;
			case 'N': lTexturePackTextureRegion =  pFontRegionLibrary.get("N.png"); break;
			case 'o':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("oSmall.png");
				break;
			case 'O': lTexturePackTextureRegion =  pFontRegionLibrary.get("O.png"); break;
			case 'p':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("pSmall.png");
				break;
			case 'P': lTexturePackTextureRegion =  pFontRegionLibrary.get("P.png"); break;
			case 'q':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("qSmall.png");
				break;
			case 'Q': lTexturePackTextureRegion =  pFontRegionLibrary.get("Q.png"); break;
			case 'r':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("rSmall.png");
				break;
			case 'R': lTexturePackTextureRegion =  pFontRegionLibrary.get("R.png"); break;
			case 's':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("sSmall.png");
				break;
			case 'S': lTexturePackTextureRegion =  pFontRegionLibrary.get("S.png"); break;
			case 't':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = 0;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("tSmall.png");
				break;
			case 'T': lTexturePackTextureRegion =  pFontRegionLibrary.get("T.png"); break;
			case 'u':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("uSmall.png");
				break;
			case 'U': lTexturePackTextureRegion =  pFontRegionLibrary.get("U.png"); break;
			case 'v':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("vSmall.png");
				break;
			case 'V': lTexturePackTextureRegion =  pFontRegionLibrary.get("V.png"); break;
			case 'w':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				pHUDCharSprite.charOffsetWidth = 17;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("wSmall.png");
				break;
			case 'W':
				pHUDCharSprite.charOffsetWidth = 13.0f;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("W.png");
				break;
			case 'x':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("xSmall.png");
				break;
			case 'X': lTexturePackTextureRegion =  pFontRegionLibrary.get("X.png"); break;
			case 'y':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("ySmall.png");
				break;
			case 'Y': lTexturePackTextureRegion =  pFontRegionLibrary.get("Y.png"); break;
			case 'z':
				pHUDCharSprite.charOffsetX = STANDARD_LOWER_CHAR_OFFSET_X;
				pHUDCharSprite.charOffsetY = STANDARD_LOWER_CHAR_OFFSET_Y;
				lTexturePackTextureRegion =  pFontRegionLibrary.get("zSmall.png");
				break;
			case 'Z': lTexturePackTextureRegion =  pFontRegionLibrary.get("Z.png"); break;
		}
		return lTexturePackTextureRegion;
	}

}

/*
 * Provides a menu button made of a texture sprite, a dark offset shadow copy of that sprite, and a
 * white label drawn over a black label shadow. onCreateResources must run before updates or scene
 * attachment because it picks the texture, builds all four entities and settles the pending text.
 * Each onUpdate then recentres every entity on mPosition and scales it by mEntryScaleMod. Label
 * changes are queued in mSetText and applied on the next update. Touch input reaches the button
 * only after enableEntry registers the sprite with the menu HUD scene.
 */
package com.almefen.ruselibrary.screenmanager.entries;

import android.util.Log;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * A @MenuEntry which displays text and scales when selected
 * 
 */
public class OrderedMenuEntry extends BaseMenuEntry
{
	/** The text currently displayed by this @OrderedMenuEntry */
	protected String mText;

	/** The text to be displayed by this @OrderedMenuEntry on the next update */
	protected String mSetText;

	/** Name of the sprite file name */
	protected String mButtonSpriteTextureName;

	/** The size of this button */
	protected ButtonSize mButtonSize;

	/** The height of this entry */
	protected float mHeight;

	/**
	 * Created in onCreateResources, so it stays null until then; the null checks in onUpdate and
	 * the scene-graph methods depend on that.
	 */
	protected Text mLabelText;
	/**
	 * Created together with mLabelText and drawn 2 units right of it and 2 units lower, so it
	 * reads as a drop shadow.
	 */
	protected Text mLabelTextShadow;

	/**
	 * @return float - This MenuEntry's height
	 */
	public float height()
	{
		return this.mHeight;
	}

	/**
	 * Set the height of this MenuEntry
	 * 
	 * @param pNewHeight
	 *            - the new height
	 */
	public void height(float pNewHeight)
	{
		this.mHeight = pNewHeight;
	}

	/**
	 * @return int - This MenuEntry's unique ID
	 */
	public int entryID()
	{
		return this.mMenuEntryID;
	}

	/**
	 * Retrieve the name of this @OrderedMenuEntry
	 * 
	 * @return String - the name of this @OrderedMenuEntry
	 */
	public String label()
	{
		return this.mText;
	}

	/**
	 * Set the @OrderedMenuEntry text
	 * 
	 * @param pNewLabel
	 *            -the the new text
	 */
	public void label(String pNewLabel)
	{
		// Only mText changes here and the Text objects are left alone; whenever mSetText is a
		// different reference, onUpdate replaces mText with mSetText.
		this.mText = pNewLabel;
	}

	/**
	 * Set the text of this @OrderedMenuEntry
	 * 
	 * @param pNewTextValue
	 *            - The text to display
	 */
	public void setText(String pNewTextValue)
	{
		// The value is held as pending. onCreateResources applies it if resources do not exist
		// yet, and otherwise the next onUpdate applies it.
		this.mSetText = pNewTextValue;
	}

	public enum ButtonSize
	{
		/**
		 * Custom has no texture case of its own, so it reaches the default branch in
		 * onCreateResources unless mButtonSpriteTextureName is set.
		 */
		Small, Medium, Large, Custom //Choose a custom button size
	}

	public void setPulsing(boolean pNewValue)
	{
		this.mIsPulsing = pNewValue;
	}

	/**
	 * Create a new medium sized @IMenuEntry
	 * 
	 * @param pParentScreen
	 *            - the parent @Screen
	 * @param pMenuEntryLabel
	 *            - The name displayed in this @MenuEntry
	 */
	public OrderedMenuEntry(Screen pParentScreen, String pMenuEntryLabel)
	{
		// Delegates with ButtonSize.Medium, which loads the large dark button texture.
		this(pParentScreen, pMenuEntryLabel, ButtonSize.Medium);
	}

	/**
	 * Create a new @IMenuEntry
	 * 
	 * @param pParentScreen
	 *            - the parent @Screen
	 * @param pMenuEntryLabel
	 *            - The name displayed in this @MenuEntry
	 * @param pButtonSize
	 *            - The size of button to display
	 */
	public OrderedMenuEntry(Screen pParentScreen, String pMenuEntryLabel, ButtonSize pButtonSize)
	{
		super(pParentScreen);
		this.mText = pMenuEntryLabel;
		this.mButtonSize = pButtonSize;
		// Fixed default height of 65; the size argument does not change it.
		this.mHeight = 65.0f;
	}

	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen)
	{
		// Replaces the parent screen stored by the constructor with the one passed here, which the
		// touch handler and enableEntry then use.
		this.mParentScreen = pScreen;

		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");

		Engine lEngine = pScreenManager.engine();

		TexturePackTextureRegion lTextureRegionLibrary;

		// An explicit texture name takes priority over mButtonSize.
		if (this.mButtonSpriteTextureName != null)
		{
			lTextureRegionLibrary = lCoreMenuTextures.get(this.mButtonSpriteTextureName);
		}
		else
		{
			// Texture IDs of the small, medium and large buttons in the core texture pack
			switch (this.mButtonSize)
			{
				case Small:
					lTextureRegionLibrary = lCoreMenuTextures.get(CoreTextures.TEXMENUBUTTONDARK_ID);
					break;
				case Medium:
					lTextureRegionLibrary = lCoreMenuTextures.get(CoreTextures.TEXMENUBUTTONDARKLARGE_ID);
					break;
				case Large:
					lTextureRegionLibrary = lCoreMenuTextures.get(CoreTextures.TEXMENUBUTTONDARKWIDE_ID);
					break;
				// Reached only by Custom, which gets the same texture as Medium.
				default:
					lTextureRegionLibrary = lCoreMenuTextures.get(CoreTextures.TEXMENUBUTTONDARKLARGE_ID);
					break;
			}
		}

		// The starting position is the raw mPosition; onUpdate recentres the sprite on it every
		// frame.
		this.mButtonSprite = new Sprite(this.mPosition.x, this.mPosition.y, lTextureRegionLibrary, lEngine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Down and up events are consumed only while the screen is focused and Active, and
				// onClick fires on up. For example, a tap's down returns true and its up calls
				// onClick, while any move event returns false.
				if (!pSceneTouchEvent.isActionMove() && mParentScreen.hasFocus() && mParentScreen.screenState() == Screen.ScreenState.Active)
				{
					if (pSceneTouchEvent.isActionUp())
					{
						OrderedMenuEntry.this.onClick();
					}
					return true;
				}

				// These logs are diagnostic only. A move event on a focused, active screen also
				// returns false, but without logging.
				if (!mParentScreen.hasFocus())
				{
					Log.d("OrderedMenuEntry", "Parent Screen does not have focus : " + mParentScreen.toString());
				}
				else if (mParentScreen.screenState() != Screen.ScreenState.Active)
				{
					Log.d("OrderedMenuEntry", "Parent Screen is not active : " + mParentScreen.toString());
				}

				return false;
			}
		};

		// Shares the button's texture region, tinted black at 35% alpha so it acts as the button's
		// shadow.
		this.mButtonSpriteShadow = new Sprite(this.mPosition.x, this.mPosition.y, lTextureRegionLibrary, lEngine.getVertexBufferObjectManager());
		this.mButtonSpriteShadow.setColor(0, 0, 0);
		this.mButtonSpriteShadow.setAlpha(0.35f);

		// The 31-character placeholder sets how many characters this Text can hold, so later
		// labels must fit within that length.
		this.mLabelText = new Text(0, 0, pScreen.screenManager().fontLarge(), "0123456789012345678901234567890", lEngine.getVertexBufferObjectManager());
		this.mLabelText.setColor(1, 1, 1);

		this.mLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontLarge(), "0123456789012345678901234567890", lEngine.getVertexBufferObjectManager());
		this.mLabelTextShadow.setColor(0, 0, 0);

		// Text queued by setText before resources existed wins over the constructor label.
		// Afterwards mText and mSetText refer to the same String, so the first onUpdate does not
		// set it again.
		if (this.mSetText != null)
		{
			this.mLabelText.setText(this.mSetText);
			this.mLabelTextShadow.setText(this.mSetText);
			this.mText = mSetText;
		}
		else
		{
			this.mLabelText.setText(this.mText);
			this.mLabelTextShadow.setText(this.mText);
			this.mSetText = mText;
		}

	}

	public void onCreateScene(Scene scene)
	{
	}

	@Override
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{
		super.onUpdate(pGameTime, pScreen, pIsSelected);

		// Compares references, not contents: any new String passed to setText triggers a reset,
		// even one whose content equals the current label.
		if (this.mSetText != this.mText)
		{
			Log.i("MenuEntry", "Changing text from " + this.mText + " to " + this.mSetText);
			this.mLabelText.setText(mSetText);
			this.mLabelTextShadow.setText(mSetText);
			this.mText = mSetText;
		}

		if (this.mButtonSprite != null)
		{
			// Centres on mPosition using the unscaled size; for example, a 200x60 sprite at (400,
			// 300) is placed at (300, 270).
			float lHalfWidth = (this.mButtonSprite.getWidth() / 2f);
			float lHalfHeight = (this.mButtonSprite.getHeight() / 2f);
			this.mButtonSprite.setScale(this.mEntryScaleMod);
			this.mButtonSprite.setPosition(this.mPosition.x - lHalfWidth, this.mPosition.y - lHalfHeight);
		}

		if (this.mButtonSpriteShadow != null)
		{
			float lHalfWidth = (this.mButtonSpriteShadow.getWidth() / 2f);
			float lHalfHeight = (this.mButtonSpriteShadow.getHeight() / 2f);
			this.mButtonSpriteShadow.setScale(this.mEntryScaleMod);
			// Offset 4 units left of the button and 4 units along +y, so the button appears
			// raised.
			this.mButtonSpriteShadow.setPosition(this.mPosition.x - lHalfWidth - 4, this.mPosition.y - lHalfHeight + 4);
		}

		if (this.mLabelText != null)
		{
			float lHalfWidth = (this.mLabelText.getWidth() / 2f);
			float lHalfHeight = (this.mLabelText.getHeight() / 2f);
			// The colour is reapplied every frame from the inherited foreground fields, so changes
			// to them show on the next update.
			this.mLabelText.setColor(this.mTextForeGroundColorR, this.mTextForeGroundColorG, this.mTextForeGroundColorB);
			this.mLabelText.setScale(this.mEntryScaleMod);
			// mLabelTextShadow is not null-checked here because onCreateResources creates it
			// alongside mLabelText.
			this.mLabelTextShadow.setScale(this.mEntryScaleMod);
			this.mLabelText.setPosition(this.mPosition.x - lHalfWidth, this.mPosition.y - lHalfHeight + 1);
			// Both labels share the +1 y nudge, and the shadow adds 2 more in each axis.
			this.mLabelTextShadow.setPosition(this.mPosition.x - lHalfWidth + 2, this.mPosition.y - lHalfHeight + 1 + 2);
		}
	}

	@Override
	public void attachToSceneGraph(Scene pScene)
	{
		// An inactive entry attaches nothing.
		if (this.mActive) // Only add if active
		{
			// Each shadow is attached before its foreground entity, so it is drawn underneath. The
			// hasParent checks stop an entity that already has a parent from being attached again.
			if (this.mButtonSpriteShadow != null && !this.mButtonSpriteShadow.hasParent())
			{
				pScene.attachChild(this.mButtonSpriteShadow);
			}

			if (this.mButtonSprite != null && !this.mButtonSprite.hasParent())
			{
				pScene.attachChild(this.mButtonSprite);
			}

			if (this.mLabelTextShadow != null && !this.mLabelTextShadow.hasParent())
			{
				pScene.attachChild(this.mLabelTextShadow);
			}

			if (this.mLabelText != null && !this.mLabelText.hasParent())
			{
				pScene.attachChild(this.mLabelText);
			}
		}
	}

	@Override
	public void detachFromSceneGraph()
	{
		if (this.mButtonSprite != null)
		{
			if (this.mButtonSprite.hasParent())
			{
				// The touch area is unregistered before detaching, so the scene stops routing
				// touches to a sprite that is no longer shown.
				if (this.mButtonSprite.getParent() instanceof Scene)
				{
					((Scene) this.mButtonSprite.getParent()).unregisterTouchArea(this.mButtonSprite);
				}
				this.mButtonSprite.detachSelf();
			}
		}

		if (this.mButtonSpriteShadow != null)
		{
			if (this.mButtonSpriteShadow.hasParent())
			{
				this.mButtonSpriteShadow.detachSelf();
			}
		}

		if (this.mLabelTextShadow != null)
		{
			if (this.mLabelTextShadow.hasParent())
			{
				this.mLabelTextShadow.detachSelf();
			}
		}

		if (this.mLabelText != null)
		{
			if (this.mLabelText.hasParent())
			{
				this.mLabelText.detachSelf();
			}
		}

	}

	@Override
	public void enableEntry()
	{
		if (this.mActive)
		{
			if (this.mButtonSprite != null && this.mParentScreen != null)
			{
				// Uses the menu HUD scene and adds only the button and its shadow; the labels come
				// from attachToSceneGraph.
				Scene lScene = this.mParentScreen.screenManager().menuHUDScene();
				// mButtonSpriteShadow is not null-checked because onCreateResources creates it
				// together with mButtonSprite.
				if (!this.mButtonSpriteShadow.hasParent())
				{
					lScene.attachChild(this.mButtonSpriteShadow);
				}

				if (!this.mButtonSprite.hasParent())
				{
					lScene.attachChild(this.mButtonSprite);
				}

				// The contains check keeps repeated enable calls from registering the sprite more
				// than once.
				if (!lScene.getTouchAreas().contains(this.mButtonSprite))
				{
					lScene.registerTouchArea(this.mButtonSprite);
				}
				// Resets the button tint to white.
				this.mButtonSprite.setColor(1, 1, 1);
			}
		}
	}

	@Override
	public void disableEntry()
	{
		if (this.mButtonSprite != null && this.mParentScreen != null)
		{
			Scene lScene = this.mParentScreen.screenManager().menuHUDScene();
			// Removes touch handling only; the sprites stay attached and visible.
			lScene.unregisterTouchArea(this.mButtonSprite);
		}
	}
}

/*
 * Abstract base for popup dialogs drawn over a menu. The constructor fixes the box height from the
 * message's line count and sets the popup display flags. onCreateResources builds the background
 * box, a full-screen blackout, shadowed title and message texts and an optional icon. onUpdate
 * lays these out every frame around the camera centre, shifted by the transition offset, and
 * attachToSceneGraph and detachFromSceneGraph add them to and remove them from the menu HUD scene.
 * Subclasses put their buttons into menuEntries().
 */
package com.almefen.ruselibrary.screenmanager.dialogs;

import com.almefen.ruselibrary.ConstantsTable;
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
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public abstract class DialogBase extends MenuScreen
{
	/**
	 * Click ids for subclass buttons; the subclasses declare the same values again under the same
	 * names.
	 */
	public static final int BUTTON_CONFIRM_YES 			= 100;
	public static final int BUTTON_CONFIRM_NO 			= 101;
	
	/**
	 * Chooses which core texture onCreateResources uses for the title-bar icon; None leaves the
	 * dialog without an icon sprite.
	 */
	public static enum ICON_TYPE
	{
		Exit,
		Question,
		Exclamation,
		GotoStore,
		Unlock,
		Error,
		Confirmation,
		None,
		Star
	}
	
	/**
	 * The screen that opened the dialog; some subclasses reset its key input timer when they
	 * close.
	 */
	protected Screen mParentScreen;

	protected String mTitleString;
	protected String mMessageString;

	protected 				Text 		mTitleText;
	protected 				Text 		mTitleTextShadow;
	protected 				Text 		mMessageText;
	protected 				Text 		mMessageTextShadow;
	protected 				Sprite 		mIconSprite;
	protected				Sprite		mBlackoutSprite;
	protected 				Sprite 		mDialogBoxBack;
	/**
	 * Derived from the message line count in the constructor and read by onUpdate for all vertical
	 * placement.
	 */
	protected 				float 		mDialogHeight;
	/**
	 * Starts at 480; a subclass can change it before onCreateResources sizes the background from
	 * it.
	 */
	protected 				float 		mDialogWidth;
	protected 				ICON_TYPE  	mIconType;
	
	/**
	 * Delegates to the full constructor with no icon.
	 */
	public DialogBase(ScreenManager pScreenManager, Screen pParentScreen, String pDialogTitle, String pDialogMessage) 
	{
		this (pScreenManager, pParentScreen, pDialogTitle, pDialogMessage, ICON_TYPE.None);
	}
	
	public DialogBase(ScreenManager pScreenManager, Screen pParentScreen, String pDialogTitle, String pDialogMessage, ICON_TYPE pIconType) 
	{
		super(pScreenManager, "");
			
		this.mParentScreen 		= pParentScreen;

		this.mDialogWidth  		= 480;
		this.mTitleString		= pDialogTitle;
		this.mMessageString	 	= pDialogMessage;
		// Height is 120 plus 33 per message line, counted by splitting on the platform line
		// separator. A two-line message gives 120 + 2 × 33 = 186. A null message throws
		// NullPointerException here.
		this.mDialogHeight 		= 120 + (this.mMessageString.split(System.getProperty("line.separator")).length * 33);

		// Popup mode with a title bar, and with no help button, footer or side docks.
		this.mPopup 			= true;
		this.mHideHelpButton	= true;
		this.DisplayTitleBar	= true;
		this.DisplayFooter		= false;
		this.DisplayLeftDock	= false;
		this.DisplayRightDock	= false;
		this.mIconType			= pIconType;
		
		// Both transitions last 0.3 seconds.
		this.mTransitionOnTime.fromSeconds(0.3);
		this.mTransitionOffTime.fromSeconds(0.3);

		// The box is centred vertically, so its bottom edge sits at half the camera height plus
		// half the box height, and entries start 5 above that. For a height of 186 this is
		// CAMERA_HEIGHT/2 + 93 − 5 = CAMERA_HEIGHT/2 + 88.
		this.mMenuEntryYOffset			= ((ConstantsTable.CAMERA_HEIGHT * .5f) + (mDialogHeight * 0.5f)) - 5;
	}
 
    @Override
    public void onCreateResources() 
    {
		super.onCreateResources();

	    // Every sprite below takes its region from the "CoreTextures" library of the core texture
	    // manager.
	    TexturePackTextureRegionLibrary	lCoreMenuTextures 	= TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");;
    	Engine							lEngine 			= mScreenManager.engine();
    				    	
	    this.mDialogBoxBack = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXDIALOGBACK_ID), lEngine.getVertexBufferObjectManager());
	    // The background is sized once, here. A later change to mDialogWidth or mDialogHeight does
	    // not resize it, and onUpdate reads the width back from this sprite.
	    this.mDialogBoxBack.setWidth(this.mDialogWidth);
	    this.mDialogBoxBack.setHeight(this.mDialogHeight);

	    // The blackout is the menu header texture stretched over the whole camera area. onUpdate
	    // never moves it, so it stays at the origin.
	    this.mBlackoutSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXMENUHEADER_ID), lEngine.getVertexBufferObjectManager());
	    this.mBlackoutSprite.setWidth(ConstantsTable.CAMERA_WIDTH);
	    this.mBlackoutSprite.setHeight(ConstantsTable.CAMERA_HEIGHT);

	    // The title and the message each get a white text and a black copy used as its shadow. All
	    // four use the large font, and the message pair is scaled to 0.7.
	    mTitleText = new Text(0, 0, this.mScreenManager.fontLarge(), this.mTitleString, lEngine.getVertexBufferObjectManager());
	    mTitleText.setColor(1, 1, 1);
	    mTitleTextShadow = new Text(0, 0, this.mScreenManager.fontLarge(), this.mTitleString, lEngine.getVertexBufferObjectManager());
	    mTitleTextShadow.setColor(0, 0, 0);
	    mMessageText = new Text(0, 0, this.mScreenManager.fontLarge(), this.mMessageString, lEngine.getVertexBufferObjectManager());
	    mMessageText.setColor(1, 1, 1);
	    mMessageText.setScale(0.7f);
	    mMessageTextShadow = new Text(0, 0, this.mScreenManager.fontLarge(), this.mMessageString, lEngine.getVertexBufferObjectManager());
	    mMessageTextShadow.setColor(0, 0, 0);
	    mMessageTextShadow.setScale(0.7f);

	    // Error maps to the cross texture, Confirmation to the tick and Star to the difficulty
	    // icon.
	    switch (mIconType)
	    {
		    case Exit:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXEXITICON_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Question:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONQUESTION_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Exclamation:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONEXCLAMATION_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case GotoStore:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONGOTOSTORE_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Unlock:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONUNLOCK_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Error:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONCROSS_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Confirmation:
		    {
			    this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXICONTICK_ID), lEngine.getVertexBufferObjectManager());
			    break;
		    }
		    case Star:
		    {
		    	this.mIconSprite = new Sprite(0, 0, lCoreMenuTextures.get(CoreTextures.TEXDIFFICULTYICON_ID), lEngine.getVertexBufferObjectManager());
		    	// The star is scaled to 0.7 around a point 32 along its top edge.
		    	this.mIconSprite.setScaleCenter(32f, 0);
		    	this.mIconSprite.setScale(0.7f);
		    	break;
		    }
		    case None:
		    default:
		    {
			    // With a null icon, onUpdate reserves only 6 on the right for the title, and the
			    // icon is neither positioned nor attached.
			    this.mIconSprite = null;
			    break;
		    }
	    }
    }
    
    
	public void helpButtonPressed() 
	{

	}

    /**
     * Positions are recomputed every frame from the camera centre plus transitionOffset(), so the
     * whole dialog slides horizontally during transitions. The box's top edge, CAMERA_HEIGHT/2 −
     * height/2, is the reference for every vertical offset.
     */
    @Override
    public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup) 
    {
    	super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);

    	float lTransitionPosX 	= transitionOffset();
    	float lHalfWindowWidth 	= this.mDialogBoxBack.getWidth() *0.5f;
    	
	    if (this.mDialogBoxBack != null)
	    {
		    this.mDialogBoxBack.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX) - lHalfWindowWidth, (ConstantsTable.CAMERA_HEIGHT/2 - mDialogHeight * 0.5f));
	    }
	    	    
	    if (this.mTitleTextShadow != null)
	    {
		    // The title is right-aligned, ending 4 left of a margin of 6 with no icon, or of the
		    // icon width plus 16 with one. With width 480, no icon and a 100-wide title, it starts
		    // at centre + 240 − 6 − 100 − 4 = centre + 130.
		    float lIconWidth 	= (mIconSprite == null ? 6 : mIconSprite.getWidth() + 16);
	    	
		    // The shadow is 2 to the right of and 2 below the title.
		    this.mTitleTextShadow.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX)  + lHalfWindowWidth - lIconWidth - this.mTitleText.getWidth() + 2 - 4, (ConstantsTable.CAMERA_HEIGHT / 2 - mDialogHeight * 0.5f) + 3);
	    }
	    
	    if (this.mTitleText != null)
	    {
		    float lIconWidth 	= (mIconSprite == null ? 6 : mIconSprite.getWidth() + 16);
	    	
		    this.mTitleText.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX)  + lHalfWindowWidth - lIconWidth - this.mTitleText.getWidth() - 4, (ConstantsTable.CAMERA_HEIGHT / 2 - mDialogHeight * 0.5f) + 1);
	    }
	    
	    if (this.mIconSprite != null)
	    {
		    // This puts the icon's right side 8 in from the box's right edge: 6 + 4 − 2.
		    this.mIconSprite.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX)  + lHalfWindowWidth - 6 - this.mIconSprite.getWidth() + 2 - 4, (ConstantsTable.CAMERA_HEIGHT / 2 - mDialogHeight * 0.5f) + 3);
	    }
	    
	    if (this.mMessageTextShadow != null)
	    {
		    // The message is centred horizontally using the white text's width and placed 45 below
		    // the box top. The shadow uses that same width and sits 2 right and 2 down, so the
		    // pair stays aligned.
		    this.mMessageTextShadow.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX) - this.mMessageText.getWidth() / 2f + 2, (ConstantsTable.CAMERA_HEIGHT / 2 - mDialogHeight * 0.5f) + 47);
	    }

	    if (this.mMessageText != null)
	    {			
		    this.mMessageText.setPosition((ConstantsTable.CAMERA_WIDTH/2 + lTransitionPosX) - this.mMessageText.getWidth() / 2f, (ConstantsTable.CAMERA_HEIGHT / 2 - mDialogHeight * 0.5f) + 45);
	    }
	}

    @Override
    protected void attachToSceneGraph()
    {
		// Attach order sets draw order, with later children drawn over earlier ones: blackout,
		// box, icon, then each shadow before its text so the text appears over it. The hasParent
		// checks keep a repeated call from attaching anything twice, and the base attach runs only
		// after these.
		Scene lScene = mScreenManager.menuHUDScene();
		
	    if (this.mBlackoutSprite != null && !this.mBlackoutSprite.hasParent())
	    	lScene.attachChild(this.mBlackoutSprite);
	    if (this.mDialogBoxBack != null && !this.mDialogBoxBack.hasParent())
		    lScene.attachChild(this.mDialogBoxBack);
	    if (this.mIconSprite != null && !this.mIconSprite.hasParent())
		    lScene.attachChild(this.mIconSprite);
	    if (this.mTitleTextShadow != null && !this.mTitleTextShadow.hasParent())
		    lScene.attachChild(this.mTitleTextShadow);
	    if (this.mTitleText != null && !this.mTitleText.hasParent())
		    lScene.attachChild(this.mTitleText);
	    if (this.mMessageTextShadow != null && !this.mMessageTextShadow.hasParent())
		    lScene.attachChild(this.mMessageTextShadow);
	    if (this.mMessageText != null && !this.mMessageText.hasParent())
		    lScene.attachChild(this.mMessageText);

	    super.attachToSceneGraph();
    }
    
    @Override
    protected void detachFromSceneGraph()
    {
	    // Null or already detached elements are skipped, so calling this twice is harmless; the
	    // base detach runs last.
	    if (this.mBlackoutSprite != null && this.mBlackoutSprite.hasParent())
		    this.mBlackoutSprite.detachSelf();
	    if (this.mIconSprite != null && this.mIconSprite.hasParent())
		    this.mIconSprite.detachSelf();
	    if (this.mDialogBoxBack != null && this.mDialogBoxBack.hasParent())
		    this.mDialogBoxBack.detachSelf();
	    if (this.mTitleTextShadow != null && this.mTitleTextShadow.hasParent())
		    this.mTitleTextShadow.detachSelf();
	    if (this.mTitleText != null && this.mTitleText.hasParent())
		    this.mTitleText.detachSelf();
	    if (this.mMessageTextShadow != null && this.mMessageTextShadow.hasParent())
		    this.mMessageTextShadow.detachSelf();
	    if (this.mMessageText != null && this.mMessageText.hasParent())
		    this.mMessageText.detachSelf();

	    super.detachFromSceneGraph();
    }
    
    /**
     * Only the type is recorded. The sprite is created in onCreateResources, so the call must come
     * before that to take effect.
     */
    public void setIcon(ICON_TYPE pIcon)
    {
    	mIconType = pIcon;
    }
    
}

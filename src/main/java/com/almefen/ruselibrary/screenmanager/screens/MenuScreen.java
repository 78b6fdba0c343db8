/*
 * Abstract base for menu screens, holding a list of entries, a title with a drop shadow, and a
 * help button in the title bar. Subclasses fill menuEntries() before onCreateResources runs,
 * because that is when each entry creates its own resources. On each update, ordered entries are
 * stacked in a centred column and everything slides right by transitionOffset(). Attaching and
 * detaching move the title, help button and entries on and off the HUD. Focus changes turn entry
 * input and the help button's touch area on or off.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.BaseMenuEntry;
import com.almefen.ruselibrary.screenmanager.entries.FloatMenuEntry;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public abstract class MenuScreen extends Screen implements IMenuEntryClickListener
{
	/**
	 * Registered with the back button's click listener so the click callback can tell the back
	 * button apart from other entries.
	 */
	protected static final int BACK_BUTTON_INDEX = 995;
	/**
	 * Vertical gap added between stacked ordered entries.
	 */
	private static final float BUTTON_PADDING = 7.0f;
	


	/**
	 * Counts down by elapsed game time while positive.
	 */
	private float mSoundTimer;
	/**
	 * Starts at 400 and counts down each update until it reaches zero or below.
	 */
	protected float mKeyInputTimer = 400.0f;
	private ArrayList<BaseMenuEntry> mMenuEntries = new ArrayList<BaseMenuEntry>();
	/**
	 * Y position of the first ordered entry; later ones stack below it.
	 */
	protected float mMenuEntryYOffset = 120;
	private Text mScreenTitleText;
	private Text mScreenTitleTextShadow;
	private String mScreenTitle;	// the caption on the menu screens
	private Sprite mHelpButtonSprite;
	protected boolean mHideHelpButton;
	/**
	 * The title and footer flags set the dock bars' visibility on attach and on gaining focus.
	 */
	public boolean DisplayTitleBar;
	public boolean DisplayLeftDock;
	public boolean DisplayRightDock;
	public boolean DisplayFooter;

	
	protected ArrayList<BaseMenuEntry> menuEntries()
	{ 
		return mMenuEntries;
	}
	
	protected float transitionOffset()
	{
		// Squaring eases the slide: a position of 0 gives 0, 0.5 gives 0.25 × 512 = 128, and 1
		// gives 512 pixels to the right.
		return (float)Math.pow(mTransitionPosition, 2) * 512.0f;
	}
	
	public void showHelpButton(boolean pVisible)
	{
		mHideHelpButton = !pVisible;
	}
	
	
	public MenuScreen(ScreenManager pScreenManager, String pMenuTitle)
	{
		super(pScreenManager);
		

		mScreenTitle = pMenuTitle;
	}
	
	
	@Override
	public void onCreateResources()
	{
		Engine lEngine = mScreenManager.engine();
		TexturePackTextureRegionLibrary lRegionLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		// The title is drawn twice; the copy coloured black is placed 2 pixels right and down as a
		// shadow.
		mScreenTitleText = new Text(0, 0, mScreenManager.fontLarge(), mScreenTitle, lEngine.getVertexBufferObjectManager());
		mScreenTitleTextShadow = new Text(0, 0, mScreenManager.fontLarge(), mScreenTitle, lEngine.getVertexBufferObjectManager());
		mScreenTitleTextShadow.setColor(0, 0, 0);
		
		// Call onCreateResources for each of our individual menu entry items so they can construct their visual representations.
		int lMenuCount = mMenuEntries.size();
		// Only entries already in the list at this point get their resources created.
		for (int i=0; i<lMenuCount; i++)
			mMenuEntries.get(i).onCreateResources(mScreenManager, this);
		
		// The help button region is looked up by its index in the core texture pack.
		mHelpButtonSprite = new Sprite(0, 0, lRegionLibrary.get(CoreTextures.TEXICONHELP_ID), lEngine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Acts only on the release, and returns true for every touch phase so the event is
				// consumed. The handler is posted to the update thread.
				if (pSceneTouchEvent.isActionUp())
				{
					mScreenManager.engine().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							helpButtonPressed();
						}
					});
				}

				return true;
			};
		};
		
		mHelpButtonSprite.setScale(0.9f);
		
		mLoaded = true;
	}
	
	
	@Override
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup)
	{
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		
		if (mSoundTimer > 0)
			mSoundTimer -= pGameTime.elapseGameTime();
		
		if (mKeyInputTimer > 0)
			mKeyInputTimer -= pGameTime.elapseGameTime();
		
		// Entries are positioned before they update, so this frame's update sees the current
		// transition offset.
		updateMenuEntryLocations();
		
		int lCount = mMenuEntries.size();
		for (int i=0; i<lCount; i++)
			mMenuEntries.get(i).onUpdate(pGameTime, this, false);
		
		float lTransitionOffset = transitionOffset();
		float lTitleTop = mScreenManager.dock().TitleBar.getTitleTopPosition();
		
		// Leaves room for the help button to the right of the title.
		float lCompensation = 65;
		// Right-aligns the title left of the help button; for example, an 800-wide camera and
		// 200-wide text at offset 0 give x = 800 - 4 - 200 - 65 = 531.
		mScreenTitleText.setPosition(ConstantsTable.CAMERA_WIDTH - 4 - mScreenTitleText.getWidth() + lTransitionOffset - lCompensation, 2 + lTitleTop);
		mScreenTitleTextShadow.setPosition(ConstantsTable.CAMERA_WIDTH - 4 - mScreenTitleText.getWidth() + 2 + lTransitionOffset - lCompensation, 2 + 2 + lTitleTop);
		// The help button sits 62 pixels from the right edge and slides with the same transition
		// offset.
		mHelpButtonSprite.setPosition(ConstantsTable.CAMERA_WIDTH - 62 + lTransitionOffset, 3 + mScreenManager.dock().TitleBar.getTitleTopPosition());
	}

	protected void createBackButton()
	{
		// The back button is a float entry at a fixed position, so the layout pass leaves it in
		// place.
		FloatMenuEntry lBackButton = new FloatMenuEntry(this, "", "texIconBack.png", 50, 350);
		lBackButton.registerClickListener(this, BACK_BUTTON_INDEX);
		menuEntries().add(lBackButton);
	}
	
	/**
	 * OnSelectEntry
	 */
	protected void OnSelectEntry(int pEntryIndex)
	{
		// The index is a position in the entry list; an out-of-range index throws
		// IndexOutOfBoundsException.
		mMenuEntries.get(pEntryIndex).OnSelectEntry();
	}
	
	/**
	 * onCancel
	 */
	protected void onCancel()
    {
        exitScreen();
    }

	protected void updateMenuEntryLocations()
	{
		// Start at the first menu entry's Y offset.
		float lTransitionOffset = transitionOffset();
		float lPosY = mMenuEntryYOffset;

		int lCount = menuEntries().size();
		for (int i=0; i<lCount; i++)
		{
			BaseMenuEntry lEntry = menuEntries().get(i);

			// Every entry gets the slide offset, but only ordered entries get a computed position
			// here.
			lEntry.screenTransitionPositionX = lTransitionOffset;

			// float menu items
			if (lEntry instanceof FloatMenuEntry)
			{
				// no further action
			}

			// ordered menu items
			else if (lEntry instanceof OrderedMenuEntry)
			{
				OrderedMenuEntry lOrderedEntry = (OrderedMenuEntry)lEntry;
	
				float lX = ConstantsTable.CAMERA_WIDTH/2;
				lX += lTransitionOffset;
				
				lOrderedEntry.position().x = lX;
				lOrderedEntry.position().y = lPosY;
	
				// Stacks entries downward; starting at 120 with 60-high entries, the second lands
				// at 120 + 60 + 7 = 187.
				lPosY += lOrderedEntry.height() + BUTTON_PADDING;
			}
		}
	}

	/**
	 * attachToSceneGraph
	 */
	@Override
	protected void attachToSceneGraph()
	{
		super.attachToSceneGraph();

		final Scene lScene = mScreenManager.menuHUDScene();
		
		mScreenManager.dock().TitleBar.setHidden(!DisplayTitleBar);
		mScreenManager.dock().FooterBar.setHidden(!DisplayFooter);

		Entity lTopEntity = mScreenManager.topEntityForeground();
		// The title texts and help button are attached only while the title bar is shown, and
		// hasParent checks stop them being attached twice.
		if (!mScreenManager.dock().TitleBar.isHidden())
		{
			if (mScreenTitleTextShadow != null && !mScreenTitleTextShadow.hasParent())
				lTopEntity.attachChild(mScreenTitleTextShadow);
					
			if (mScreenTitleText != null && !mScreenTitleText.hasParent())
				lTopEntity.attachChild(mScreenTitleText);
			
			if (mHelpButtonSprite != null && !mHideHelpButton && !mHelpButtonSprite.hasParent())
				lTopEntity.attachChild(mHelpButtonSprite);
		}
		
		int lCount = mMenuEntries.size();
		for (int i=0; i<lCount; i++)
		{
			// Entries attach to the menu HUD whether or not the title bar is shown.
			mMenuEntries.get(i).attachToSceneGraph(lScene);
		}
	}

	/**
	 * detachFromSceneGraph
	 */
	@Override
	protected void detachFromSceneGraph()
	{
		super.detachFromSceneGraph();
		
		if (mScreenTitleText != null && mScreenTitleText.hasParent())
			mScreenTitleText.detachSelf();
		
		if (mScreenTitleTextShadow != null && mScreenTitleTextShadow.hasParent())
			mScreenTitleTextShadow.detachSelf();
		
		if (mHelpButtonSprite != null && mHelpButtonSprite.hasParent())
			mHelpButtonSprite.detachSelf();
		
		int lCount = mMenuEntries.size();
		for (int i=0; i<lCount; i++)
		{
			mMenuEntries.get(i).detachFromSceneGraph();
		}
	}
	
	@Override
	public void enableButtons()
	{
		// Returns early when not visible, so hidden menus get no touch areas.
		if (!mVisible) { return; }
		super.enableButtons();
		
		int lCount = mMenuEntries.size();
		for (int i=0; i<lCount; i++)
		{
			mMenuEntries.get(i).enableEntry();
		}
		
		// If the menu has a help button, and it is enabled for the current screen, 
		// then enable it.
		if (mHelpButtonSprite != null && !mScreenManager.dock().TitleBar.isHidden() && !mHideHelpButton)
		{
			final Scene lScene = screenManager().menuHUDScene();
			
			if (!mHelpButtonSprite.hasParent())
				lScene.attachChild(mHelpButtonSprite);
			
			if (!lScene.getTouchAreas().contains(mHelpButtonSprite))
				lScene.registerTouchArea(mHelpButtonSprite);
		}
	}
	
	/**
	 * disableButtons
	 */
	@Override
	protected void disableButtons()
	{
		if (!mVisible) { return; }
		super.disableButtons();
		
		int lCount = mMenuEntries.size();
		for (int i=0; i<lCount; i++)
		{
			mMenuEntries.get(i).disableEntry();
		}
		
		if (mHelpButtonSprite != null)
		{
			final Scene lScene = screenManager().menuHUDScene();
			
			// Unregistered whatever the title bar's state, so a leftover registration is removed
			// too.
			if (lScene.getTouchAreas().contains(mHelpButtonSprite))
				lScene.unregisterTouchArea(mHelpButtonSprite);
		}
	}

	/**
	 * onBackPressed
	 */
	@Override
	public boolean onBackPressed()
	{
		this.exitScreen();
		// Returning true marks the back press as handled.
		return true;
	}
	
	public void helpButtonPressed()
	{
		SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_UI_CLICK);
	}

	/**
	 * onScreenGainedFocus
	 */
	@Override
	protected void onScreenGainedFocus()
	{
		super.onScreenGainedFocus();
		
		// Restores this menu's bar visibility when focus returns, since a covering screen may have
		// changed it.
		mScreenManager.dock().TitleBar.setHidden(!DisplayTitleBar);
		mScreenManager.dock().FooterBar.setHidden(!DisplayFooter);
		
		enableButtons();
	}

	/**
	 * onScreenLostFocus
	 */
	@Override
	protected void onScreenLostFocus()
	{
		super.onScreenLostFocus();

		disableButtons();
	}
}

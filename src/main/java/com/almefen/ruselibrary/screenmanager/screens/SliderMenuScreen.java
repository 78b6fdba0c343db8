package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.docks.ISliderNavigationAid;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.SliderEntry;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Horizontal strip of SliderEntry items spaced SLIDER_X_OFFSET apart. It is dragged by finger,
 * carries on with decaying velocity, then springs and snaps to the nearest entry.
 */
public abstract class SliderMenuScreen extends MenuScreen implements IMenuEntryClickListener, ISliderNavigationAid
{

	// declare menu item click interfaces.. dialog confirmation screens share this
	protected final static int CENTER_BUTTON_CLICKED = 100;
	/**
	 * Codes passed to onClick.
	 */
	protected final static int LEFT_BUTTON_CLICKED = 101;
	protected final static int RIGHT_BUTTON_CLICKED = 102;
	protected final static int SCREEN_BUTTON_CLICKED = 103;
	protected final static int BACK_SLIDER_CLICKED = 104;
	protected final static int NEXT_SLIDER_CLICKED = 105;
	protected final static int CONFIMATION_GOTOSTORE_YES = 200;
	protected final static int CONFIMATION_GOTOSTORE_NO = 201;

	// time to wait before registering input again (if buttons can be fired multiple times)
	protected final static int KEYINPUT_TIMER = 1000;

	// slider motion tuning
	protected final static float SLIDER_DRAG_FACTOR = 0.945f;
	/**
	 * In pixels. Within this distance of the target the slider jumps exactly onto it.
	 */
	protected final static int SLIDER_SNAP_TOLERANCE = 10;
	protected final static int SLIDER_X_OFFSET = 360;
	protected final static int SLIDER_Y_OFFSET = 210;

	// movement
	protected float mCurrentSliderPosition;
	protected float mSliderVelocity;
	private float mSliderAcceleration;
	private float mLastFingerX;
	private float mCurrentFingerX;
	private float mTargetSliderPosition;
	protected int mSelectSliderEntry;

	private boolean mFingerDown;

	// the input timer.. prevent repeated key input
	private float mInputTimer;

	public float distanceBetweenEntries()
	{
		return SLIDER_X_OFFSET;
	}

	// storage for slider entries
	private ArrayList<SliderEntry> mSliderEntries;
	private Sprite mScrollCenterSprite;

	protected ArrayList<SliderEntry> sliderEntries()
	{
		return mSliderEntries;
	}

	/**
	 * Constructor.
	 * 
	 * @param pMenuTitle : Contains the name of the menu that will be used by the base class.
	 */
	public SliderMenuScreen(ScreenManager pScreenManager, String pMenuTitle)
	{
		super(pScreenManager, pMenuTitle);

		// vertical offset for the menu entries
		mMenuEntryYOffset = 390.0f;

		mSliderEntries = new ArrayList<SliderEntry>();
	}

	@Override
	public void onCreateResources()
	{
		super.onCreateResources();

		Engine lEngine = mScreenManager.engine();

		// Resources for the menu slider entries
		int lCount = sliderEntries().size();
		// Entries must be added before this runs, or they get no resources.
		for (int i = 0; i < lCount; i++)
			sliderEntries().get(i).onCreateResources(mScreenManager, this);

		// create the center button
		// load and scale the buttons image
		TextureRegion lTempRegion = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures").get(CoreTextures.TEXMENUHEADER_ID);
		// The 240 wide sprite starts at half the camera width minus 120, which centers it
		// horizontally.
		mScrollCenterSprite = new Sprite(ConstantsTable.CAMERA_WIDTH * 0.5f - 120, 80, lTempRegion, lEngine.getVertexBufferObjectManager())
		{
			// position where the touch went down
			private float mX;
			private float mY;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean lHandled = false;

				Log.i("SpriteButton", "Big Screen Button Pressed");

				// check focus
				if (SliderMenuScreen.this.hasFocus())
				{
					Log.i("Screen", "SliderMenuScreen center onclick : " + toString());

					// A tap means the up point lies within 5 px of the down point on both axes. It
					// also needs more than KEYINPUT_TIMER of game time since the last accepted
					// tap.
					if (pSceneTouchEvent.isActionDown())
					{
						mX = pTouchAreaLocalX;
						mY = pTouchAreaLocalY;
					}
					else if (pSceneTouchEvent.isActionUp())
					{
						if (mInputTimer > KEYINPUT_TIMER && pTouchAreaLocalX > mX - 5 && pTouchAreaLocalX < mX + 5 && pTouchAreaLocalY > mY - 5 && pTouchAreaLocalY < mY + 5)
						{
							// fire OnClick on the next update thread run
							mScreenManager.engine().runOnUpdateThread(new Runnable()
							{
								public void run()
								{
									onClick(SCREEN_BUTTON_CLICKED);
								}
							});

							// reset timer.. time to wait before registering more input
							mInputTimer = 0;
							lHandled = true;
						}
					}
				}
				return lHandled;
			}
		};

		mScrollCenterSprite.setWidth(240);
		mScrollCenterSprite.setHeight(210);
		mScrollCenterSprite.setVisible(false);
	}

	/**
	 * This will either 'pan' the screen in, out, or just update it's time.
	 * 
	 * @param pGameTime A reference to the game time struct.
	 * @param pOtherScreenHasFocus Indicates whether there is a 'top' screen.
	 * @param pCoveredByOtherScreen Indicates whether this screen is being 'covered' by another screen (ie, it has
	 *            focus).
	 * @param pCoveredByPopup Indicates whether this screen is being overlaid by a popup.
	 */
	@Override
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup)
	{
		// The base update runs first, so focus, state and attachment are current before input is
		// read.
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		// Game time is in milliseconds. The slider physics use seconds.
		float lElapsedTime = (pGameTime.elapseGameTime() / 1000.0f);

		// update the inputTimer
		mInputTimer += pGameTime.elapseGameTime();

		// handle input
		if (!pCoveredByPopup && !pOtherScreenHasFocus)
			handleInput();

		// update the entry locations
		updateSliderEntryLocations(lElapsedTime);

		// update the slider entries
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; i++)
			mSliderEntries.get(i).onUpdate(pGameTime, this, false);
	}

	/**
	 * Attach the screen content to the scene graph (Screen is activated)
	 */
	@Override
	protected void attachToSceneGraph()
	{
		super.attachToSceneGraph();

		// add the screen to the hud
		Scene lScene = mScreenManager.menuHUDScene();

		// center button
		if (mScrollCenterSprite != null && !mScrollCenterSprite.hasParent())
			lScene.attachChild(mScrollCenterSprite);

		// add all the slider entries to the scene graph
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; i++)
			mSliderEntries.get(i).attachToSceneGraph(lScene);
	}

	/**
	 * Detach the screen content from the scene graph (Screen is hidden or exiting)
	 */
	@Override
	protected void detachFromSceneGraph()
	{
		// The base detach calls disableButtons, which unregisters the center touch area while the
		// sprite still has its parent scene. Detaching the sprite first would skip that
		// unregister.
		super.detachFromSceneGraph();

		// center button
		if (mScrollCenterSprite != null && mScrollCenterSprite.hasParent())
			mScrollCenterSprite.detachSelf();

		// detach all slider entries
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; i++)
			mSliderEntries.get(i).detachFromSceneGraph();
	}

	/*
	 * @see com.almefen.ruselibrary.screenmanager.screens.MenuScreen#enableButtons()
	 */
	@Override
	public void enableButtons()
	{
		super.enableButtons();

		// register the central button
		if (mScrollCenterSprite.getParent() instanceof Scene)
			if (!((Scene) mScrollCenterSprite.getParent()).getTouchAreas().contains(mScrollCenterSprite))
				((Scene) mScrollCenterSprite.getParent()).registerTouchArea(mScrollCenterSprite);

		// enable the slider entries
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; i++)
			mSliderEntries.get(i).enableEntry();
	}

	/*
	 * @see com.almefen.ruselibrary.screenmanager.screens.MenuScreen#disableButtons()
	 */
	@Override
	public void disableButtons()
	{
		super.disableButtons();

		// unregister
		if (mScrollCenterSprite.getParent() instanceof Scene)
			((Scene) mScrollCenterSprite.getParent()).unregisterTouchArea(mScrollCenterSprite);

		// disable the slider entries
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; i++)
			mSliderEntries.get(i).disableEntry();
	}

	protected void handleInput()
	{
		// update the slider (finger down)
		if (mHasFocus)
		{

			InputState lInputState = mScreenManager.inputState();

			if (lInputState.isTouching())
			{

				// get the initial down touch
				if (lInputState.TouchEvent().isActionDown())
				{
					// On the down event both values match, so the first frame of a drag moves
					// nothing.
					mLastFingerX = lInputState.screenPosition().x;
					mCurrentFingerX = lInputState.screenPosition().x;
				}

				mLastFingerX = mCurrentFingerX;
				mCurrentFingerX = lInputState.screenPosition().x;

				// The position follows the finger directly. Velocity builds at 5 times the move
				// for the fling after release: a 10 px move adds 50 px/s.
				mCurrentSliderPosition += (mCurrentFingerX - mLastFingerX);

				mSliderVelocity += (mCurrentFingerX - mLastFingerX) * 5.0f;

				mFingerDown = true;
			}
			else
			{
				mFingerDown = false;
			}
		}
	}

	protected void updateSliderEntryLocations(float pElapsedTime)
	{
		float lTransitionOffset = transitionOffset();

		mSliderVelocity += (mSliderAcceleration * pElapsedTime);
		mCurrentSliderPosition += (mSliderVelocity * pElapsedTime);

		// reset acceleration
		mSliderAcceleration = 0;

		// slow gradually
		mSliderVelocity *= SLIDER_DRAG_FACTOR;

		// Truncation toward zero rounds to the nearest slot, switching halfway between entries. An
		// offset of -200 from center gives -380/360 → -1, so the target is one spacing left (entry
		// 1). An offset of -100 gives 0.
		mTargetSliderPosition = (int) ((mCurrentSliderPosition - ConstantsTable.CAMERA_WIDTH * 0.5f - distanceBetweenEntries() * 0.5f) / distanceBetweenEntries()) * distanceBetweenEntries() + ConstantsTable.CAMERA_WIDTH * 0.5f;

		// get the previous selected entry index
		int lPrevSelected = mSelectSliderEntry;

		// set again..
		mSelectSliderEntry = -(int) ((mCurrentSliderPosition - ConstantsTable.CAMERA_WIDTH * 0.5f - distanceBetweenEntries() * 0.5f) / distanceBetweenEntries());

		// With an empty list this yields -1, and the next check turns it into 0.
		if (mSelectSliderEntry >= sliderEntries().size())
			mSelectSliderEntry = sliderEntries().size() - 1;

		if (mSelectSliderEntry < 0)
			mSelectSliderEntry = 0;


		// The callback fires only when the index changes.
		if (lPrevSelected != mSelectSliderEntry)
		{
			newEntrySelected(mSelectSliderEntry);
			Log.i("SliderScreen", "New Index Selected : " + mSelectSliderEntry + " : Class : " + getClass().toString());
		}

		// Without a finger, the slider accelerates toward the target at 1500 px/s². The snap sets
		// the position but leaves the velocity.
		if (!mFingerDown)
		{

			if (mCurrentSliderPosition < mTargetSliderPosition)
				mSliderVelocity += 1500.0f * pElapsedTime;
			else if (mCurrentSliderPosition > mTargetSliderPosition)
				mSliderVelocity -= 1500.0f * pElapsedTime;

			// snap?
			if (mCurrentSliderPosition > mTargetSliderPosition - SLIDER_SNAP_TOLERANCE && mCurrentSliderPosition < mTargetSliderPosition + SLIDER_SNAP_TOLERANCE)
				mCurrentSliderPosition = mTargetSliderPosition;
		}

		// set boundaries
		float lMinBound = ConstantsTable.CAMERA_WIDTH * 0.5f;
		// At this bound the last entry is centered. With no entries it exceeds lMinBound, and the
		// second clamp wins.
		float lMaxBound = ConstantsTable.CAMERA_WIDTH * 0.5f - (sliderEntries().size() - 1) * distanceBetweenEntries();

		// At this bound entry 0 is centered, so the position never goes above it.
		if (mCurrentSliderPosition >= lMinBound)
		{
			mCurrentSliderPosition = lMinBound;
		}

		if (mCurrentSliderPosition <= lMaxBound)
		{
			mCurrentSliderPosition = lMaxBound;
		}

		// calculate the position of each entry, relative to the selected entry
		float lPosX = mCurrentSliderPosition + lTransitionOffset;

		// the slider item in the very center of the screen, this will be our reference that we can compare all other
		// items to ( + / - factors )
		int lCount = sliderEntries().size();
		for (int i = 0; i < lCount; i++)
		{
			SliderEntry lEntry = sliderEntries().get(i);

			lEntry.position().x = lPosX;
			lEntry.position().y = SLIDER_Y_OFFSET;
			lPosX += distanceBetweenEntries();
		}
	}

	protected void setSliderIndex(int pSliderIndex)
	{
		// error check
		if(pSliderIndex < 0 || pSliderIndex >= sliderEntries().size())
		{
			Debug.log(Debug.DebugLevel.INFO, "Attempted to jump to non-existing slider entry");
			mCurrentSliderPosition = 0;
		}

		// get the center of the screen
		float lScreenCenterX = ConstantsTable.CAMERA_WIDTH * 0.5f;
	
		// set position
		mCurrentSliderPosition = lScreenCenterX - (pSliderIndex * distanceBetweenEntries());

		mTargetSliderPosition = (int) ((mCurrentSliderPosition - lScreenCenterX - distanceBetweenEntries() * 0.5f) / distanceBetweenEntries()) * distanceBetweenEntries() + lScreenCenterX;

		mSelectSliderEntry = pSliderIndex;
		// The callback fires even when the index is unchanged.
		newEntrySelected(mSelectSliderEntry);
	}

	/**
	 * Triggered when a new slider entry is selected
	 * @param pEntryIndex
	 */
	protected abstract void newEntrySelected(int pEntryIndex);

	@Override
	public String toString()
	{
		return getClass().toString();
	}

	// *************************************************************************************************
	//
	// ISliderNavigationAid implementation
	//
	// *************************************************************************************************

	@Override
	public ISliderNavigationAid.SliderOrientation getSliderOrientation()
	{
		return ISliderNavigationAid.SliderOrientation.horizontal;
	}

	@Override
	public int getNumberEntries()
	{
		return sliderEntries().size();
	}

	@Override
	public int getCurrentEntryIndex()
	{
		return mSelectSliderEntry;
	}

	/**
	 * For example, 3 entries give 3 × 360 = 1080.
	 */
	@Override
	public float getRange()
	{
		return distanceBetweenEntries() * sliderEntries().size();
	}

	@Override
	public float getCurrentPos()
	{
		return mCurrentSliderPosition;
	}

	@Override
	public float getEntrySizeX()
	{
		return distanceBetweenEntries();
	}

	@Override
	public float getEntrySizeY()
	{
		return SLIDER_Y_OFFSET;
	}

	@Override
	public float getTransitionXPosFromScreen()
	{
		return transitionOffset();
	}
}

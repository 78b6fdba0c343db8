/*
 * Drives a vertically scrolling list of slider entries for a menu screen. Each update, handleInput
 * turns finger drags into slider position and velocity. updateSliderEntryLocations then applies
 * velocity and drag, picks the entry nearest the screen center, springs and snaps toward it once
 * the finger lifts, clamps the scroll range and lays the entries out SLIDER_Y_OFFSET apart.
 * Subclasses fill sliderEntries() and react through newEntrySelected when the centered index
 * changes. Resource creation, scene attach and detach, and enabling and disabling are passed to
 * every entry after the MenuScreen base does its own work.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.docks.ISliderNavigationAid;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.SliderEntry;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.util.debug.Debug;

public abstract class SliderMenuScreenVertical extends MenuScreen implements IMenuEntryClickListener, ISliderNavigationAid {
	
	/**
	 * Velocity is multiplied by this once per update, so damping depends on the number of updates:
	 * after 10 updates a velocity keeps about 0.57 of its value (0.945^10).
	 */
	protected static final float SLIDER_DRAG_FACTOR = 0.945f;
	
	protected static final int KEYINPUT_TIMER = 1000;
	
	protected static final int CENTER_BUTTON_CLICKED = 100;
	protected static final int LEFT_BUTTON_CLICKED = 101;
	protected static final int RIGHT_BUTTON_CLICKED = 102;
	protected static final int SPECIAL_BUTTON_CLICKED = 103;
	protected static final int BACK_SLIDER_CLICKED = 104;
	protected static final int NEXT_SLIDER_CLICKED = 105;
	
	private float mSliderAcceleration;
	private float mSliderVelocity;
	private float mCurrentFingerY;
	private float mLastFingerY;
	/**
	 * Y of the first entry; entry i is placed at this value plus i * SLIDER_Y_OFFSET, so the value
	 * falls as the list scrolls toward later entries.
	 */
	protected float mCurrentSliderPosition;
	/**
	 * Y the slider springs toward after release; it is the camera center plus a whole multiple of
	 * SLIDER_Y_OFFSET.
	 */
	private float mTargetSliderPosition;
	/**
	 * True while touching; it suppresses the spring and snap so the list follows the finger.
	 */
	private boolean mFingerDown;
	/**
	 * Index of the entry nearest the center, kept within 0..size-1, or 0 when the list is empty.
	 */
	protected int mSelectSliderEntry;
	
	// Constants
	protected static final int SLIDER_SNAP_TOLERANCE = 10;
	/**
	 * Also reported as the entry width by getEntrySizeX.
	 */
	protected static final int SLIDER_X_OFFSET = 400;
	/**
	 * Vertical spacing between entries, also reported as the entry height by getEntrySizeY.
	 */
	protected static final int SLIDER_Y_OFFSET = 180;
	
	private ArrayList<SliderEntry> mSliderEntries;
	
	protected ArrayList<SliderEntry> sliderEntries() { return mSliderEntries; }
	
	public SliderMenuScreenVertical(ScreenManager pScreenManager,
			String pMenuTitle) {
		super(pScreenManager, pMenuTitle);
		
		mMenuEntryYOffset = 390.0f;
		mSliderEntries = new ArrayList<SliderEntry>();
	}
	
	@Override
	public void onCreateResources() {
		super.onCreateResources();
		
		int lCount = sliderEntries().size();
		for (int i = 0; i < lCount; ++i) {
			sliderEntries().get(i).onCreateResources(mScreenManager, this);
		}
	}
	
	@Override
	public void onUpdate(
			final GameTime pGameTime, 			
			final boolean pOtherScreenHasFocus,
			final boolean pCoveredByOtherScreen,
			final boolean pCoveredByPopup
			) {
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		
		float lElapsedTime = pGameTime.elapseGameTime() / 1000.0f;
		
		// Input is ignored while a popup covers the screen, but the slider still coasts and
		// settles.
		if (pCoveredByPopup == false) {
			handleInput();
		}

		// Layout runs before the entries update, so each entry's onUpdate sees this frame's
		// position.
		updateSliderEntryLocations(lElapsedTime);
		
		final int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; ++i) {
			mSliderEntries.get(i).onUpdate(pGameTime, this, false);
		}
	}
	
	@Override
	protected void attachToSceneGraph() {
		super.attachToSceneGraph();
		
		final Scene lScene = mScreenManager.menuHUDScene();
		
		final int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; ++i) {
			mSliderEntries.get(i).attachToSceneGraph(lScene);
		}
	}
	
	@Override
	protected void detachFromSceneGraph() {
		super.detachFromSceneGraph();
		
		final int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; ++i) {
			mSliderEntries.get(i).detachFromSceneGraph();
		}
	}
	
	@Override
	public void enableButtons() {
		super.enableButtons();
		
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; ++i) {
			mSliderEntries.get(i).enableEntry();
		}
	}
	
	@Override
	public void disableButtons() {
		super.disableButtons();
		
		int lCount = mSliderEntries.size();
		for (int i = 0; i < lCount; ++i) {
			mSliderEntries.get(i).disableEntry();
		}
	}
	
	protected void handleInput() {
		final InputState lInputState = mScreenManager.inputState();
		if (lInputState.isTouching()) {
			// On a fresh touch both values are set to the touch point, so the lines below see zero
			// movement instead of a jump from where the previous touch ended.
			if (lInputState.TouchEvent().isActionDown()) {
				mLastFingerY = lInputState.screenPosition().y;
				mCurrentFingerY = lInputState.screenPosition().y;
			}
			mLastFingerY = mCurrentFingerY;
			mCurrentFingerY = lInputState.screenPosition().y;
			// The position follows the finger one to one, and velocity also gains five times the
			// delta, so letting go after a fling keeps the list moving.
			mCurrentSliderPosition += (mCurrentFingerY - mLastFingerY);
			mSliderVelocity += (mCurrentFingerY - mLastFingerY) * 5.0f;
			mFingerDown = true;
		}
		else {
			mFingerDown = false;
		}
	}
	
	/**
	 * This function will only set new coordinates for the <b>menu entries</b>.	This function <b>does not</b> have any knowledge regarding
	 * the actions for each <b>menu entry</b>, only the coordinates.
	 * @param pElapsedTime 			game time
	 */
	protected void updateSliderEntryLocations(float pElapsedTime) {
		// Transition offset is used for the glide off screen effect when exiting or entering a screen
		final float lTransitionOffset = transitionOffset();
		
		// Calculate new slider Y-pos based in old slider pos
		mSliderVelocity += mSliderAcceleration * pElapsedTime;
		mCurrentSliderPosition += mSliderVelocity * pElapsedTime;

		// Slide is not accelerating, enforce friction to stop it
		mSliderAcceleration = 0.0f;
		mSliderVelocity *= SLIDER_DRAG_FACTOR;
		
		// Find the current entry we are closes to
		mTargetSliderPosition = ((int)((mCurrentSliderPosition - (ConstantsTable.CAMERA_HEIGHT * 0.5f) - (SLIDER_Y_OFFSET * 0.5f)) / ((float)SLIDER_Y_OFFSET))) * (float)SLIDER_Y_OFFSET + (ConstantsTable.CAMERA_HEIGHT * 0.5f);
		
		// The target computed above shifts the offset from center by half a spacing, divides by
		// SLIDER_Y_OFFSET and truncates toward zero, which rounds to the nearest slot. With a
		// center of 240, position 60 gives (60-240-90)/180 = -1.5, which becomes -1 and gives a
		// target of 60, while 151 gives -179/180, which becomes 0 and gives a target of 240.
		final int lPrevSelected = mSelectSliderEntry;
		// The same quotient, negated, is the index: position 60 gives entry 1. It is clamped to
		// the list range below.
		mSelectSliderEntry = -(int)((mCurrentSliderPosition-(ConstantsTable.CAMERA_HEIGHT * 0.5f)-(SLIDER_Y_OFFSET * 0.5f)) / (SLIDER_Y_OFFSET));
		if (mSelectSliderEntry >= sliderEntries().size()) mSelectSliderEntry = sliderEntries().size()-1;
		if (mSelectSliderEntry < 0) mSelectSliderEntry = 0;
		
		// There is a new highlighted entry in slider
		if (lPrevSelected != mSelectSliderEntry) {
			newEntrySelected(mSelectSliderEntry);
		}
		
		// After release, velocity gains 1500 * elapsed time toward the target each update. Within
		// SLIDER_SNAP_TOLERANCE the position is set to the target exactly, while the velocity is
		// left as it is.
		if (mFingerDown == false) {
			if (mCurrentSliderPosition < mTargetSliderPosition) {
				mSliderVelocity += 1500.0f * pElapsedTime;
			}
			else if (mCurrentSliderPosition > mTargetSliderPosition) {
				mSliderVelocity -= 1500.0f * pElapsedTime;
			}

			if (mCurrentSliderPosition > mTargetSliderPosition - SLIDER_SNAP_TOLERANCE && mCurrentSliderPosition < mTargetSliderPosition + SLIDER_SNAP_TOLERANCE) {
				mCurrentSliderPosition = mTargetSliderPosition;
			}
		}
		
		// The upper limit centers the first entry and the lower limit centers the last: with 3
		// entries and a center of 240, the position stays within -120..240.
		float lMinBound = (ConstantsTable.CAMERA_HEIGHT * 0.5f);
		float lMaxBound = (ConstantsTable.CAMERA_HEIGHT * 0.5f) -((sliderEntries().size()-1) * SLIDER_Y_OFFSET);
		
		if (mCurrentSliderPosition >= lMinBound) {
			mCurrentSliderPosition = lMinBound;
		}
		if (mCurrentSliderPosition <= lMaxBound) {
			mCurrentSliderPosition = lMaxBound;
		}

		// Set positions of our menu entries
		float lPosY = mCurrentSliderPosition;
		final int lCount = sliderEntries().size();
		for (int i = 0; i < lCount; ++i) {
			final SliderEntry lEntry = sliderEntries().get(i);
			// The transition offset is added to x so entries glide sideways with the screen
			// transition.
			lEntry.position().x = SLIDER_X_OFFSET + lTransitionOffset;
			lEntry.position().y = lPosY;
			lPosY += SLIDER_Y_OFFSET;
		}
	}
	
	protected void setSliderIndex(int pSliderIndex) {
		if (pSliderIndex < 0 || pSliderIndex >= sliderEntries().size()) {
			Debug.log(Debug.DebugLevel.INFO, "Attempted to jump to non-existing slider entry");
			mCurrentSliderPosition = 0;
		}
		// First slider entry is the center
		float lScreenCenterY = ConstantsTable.CAMERA_HEIGHT * 0.5f;
		// The entry at the index is placed at the center with no animation: index 2 gives center -
		// 360. newEntrySelected is called even if the index is unchanged.
		mCurrentSliderPosition = lScreenCenterY - (pSliderIndex * SLIDER_Y_OFFSET);
		
		// Find the current entry we are closes to
		mTargetSliderPosition = ((int)((mCurrentSliderPosition - lScreenCenterY - (SLIDER_Y_OFFSET * 0.5f)) / (float)SLIDER_Y_OFFSET)) * (float)SLIDER_Y_OFFSET + lScreenCenterY;
		
		mSelectSliderEntry = pSliderIndex;
		newEntrySelected(mSelectSliderEntry);
	}
	
	// If there comes a new selected (highlighted) menu entry, continued actions has to be set here
	protected abstract void newEntrySelected(int pEntryIndex);

	@Override
	public String toString() { return getClass().toString(); }
	
	@Override
	public SliderOrientation getSliderOrientation() {
		return SliderOrientation.vertical;
	}

	@Override
	public int getNumberEntries() {
		return sliderEntries().size();
	}

	@Override
	public int getCurrentEntryIndex() {
		return mSelectSliderEntry;
	}

	/**
	 * The full height of all entries, which is one spacing more than the distance the slider can
	 * scroll.
	 */
	@Override
	public float getRange() {
		return sliderEntries().size() * SLIDER_Y_OFFSET;
	}

	@Override
	public float getCurrentPos() {
		return mCurrentSliderPosition;
	}
	
	@Override
	public float getEntrySizeX() {
		return SLIDER_X_OFFSET;
	}
	
	@Override
	public float getEntrySizeY() {
		return SLIDER_Y_OFFSET;
	}

	@Override
	public float getTransitionXPosFromScreen() {
		return transitionOffset();
	}
}

package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.ruselibrary.time.TimeSpan;

import org.andengine.entity.scene.Scene;
import org.andengine.util.debug.Debug;

/**
 * Base for screens run by a ScreenManager. onUpdate moves a screen through TransitionOn, Active,
 * TransitionOff and Hidden, attaching it to the scene graph and detaching it as it goes.
 * exitScreen starts its removal.
 */
public abstract class Screen
{
	protected ScreenManager mScreenManager;
	protected boolean mOtherScreenHasFocus;
	protected boolean mEnabled;
	protected boolean mPopup;
	protected boolean mEnableAdvertisements = false;

	/**
	 * Screen enumerator. Defines the states that are used ( or N/A )
	 */
	public enum ScreenState
	{
		TransitionOn, 
		Active, 
		TransitionOff, 
		Hidden,
	}

	// Screen state and times
	protected ScreenState mScreenState;
	protected boolean mIsExiting;			// is this screen in the process of making a transition off state?
	protected boolean mVisible;				// Is this screen making any changes to the scene graph? (ie. visible)
	public boolean hasFocus()				{ return mHasFocus; }
	protected boolean mHasFocus;			// Is this screen the one that currently has focus.
	protected TimeSpan mTransitionOnTime;
	protected TimeSpan mTransitionOffTime;
	/**
	 * Runs from 0 (fully on) to 1 (fully off). updateTransition keeps it inside that range.
	 */
	protected float mTransitionPosition;
	protected float mScreenLife;

	// User input
	protected float mKeyInputTimer;			// A short delay to avoid duplicate key inputs transitioning to a new screen

	// Indicates whether the screen's scene has been created
	protected boolean mLoaded;
	public boolean isLoaded()				{ return mLoaded; }

	/**
	 * Determines whether this screen should receive user input.
	 */
	public boolean isActive()
	{
		// TransitionOn counts as active, so a screen takes input while it is still transitioning
		// on.
		return !mOtherScreenHasFocus
				&& (mScreenState == ScreenState.TransitionOn || mScreenState == ScreenState.Active);
	}

	/**
	 * Indicates whether this screen should be viewed as a popup screen.
	 */
	public boolean isPopup()
	{
		return mPopup;
	}

	/**
	 * Indicates whether this screen is in the process of exiting. It may still be visible on screen, we're
	 * transitioning it off.
	 */
	public boolean isExiting()
	{
		return mIsExiting;
	}

	public void isExiting(boolean value) { mIsExiting = value; }

	/**
	 * Screen State.
	 */
	public ScreenState screenState()
	{
		return mScreenState;
	}

	public ScreenManager screenManager()
	{
		return mScreenManager;
	}

	/**
	 * base constructor - stores a reference to the manager, specifics are left to the child screen
	 * @param pScreenManager A screen manager instance. Must not be null.
	 */
	public Screen(ScreenManager pScreenManager)
	{
		// Every later call on mScreenManager relies on this check.
		if (pScreenManager == null)
			throw new RuntimeException("Cannot create Screen without valid ScreenManager instance!");

		mScreenManager = pScreenManager;
		mIsExiting = false;
		mTransitionOnTime = new TimeSpan(0.0f);
		mTransitionOnTime.fromSeconds(0.50);
		mTransitionOffTime = new TimeSpan(0.0f);
		mTransitionOffTime.fromSeconds(0.50);
		// Starts fully off, so the first update transitions the screen on and attaches it.
		mTransitionPosition = 1;
		// Counts down by elapsed game time in onUpdate. Once it reaches zero or below it is no
		// longer decremented.
		mKeyInputTimer = 400;
		mLoaded = false;
	}

	/**
	 * Create any resources that are needed by this screen.
	 * 
	 * Note: this method does not attach a scene. 
	 */
	public abstract void onCreateResources();

	/**
	 * Unload any resources associate with this screen
	 */
	public void unloadContent()
	{
	}

	/**
	 * Create the scene for this screen and fill it with applicable vertex buffer objects.
	 * 
	 * @param pScreenScene This scene will be used for any scene content that is specific to, or associated with this
	 *            screen. This scene will always be the top-most scene in the scene hierarchy when activated.
	 * @param pWorldScene This scene is used to hold any content that is to be a part of the world that is seen by the
	 *            player. It will be below the hud scene.
	 */
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene)
	{
		mLoaded = true;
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
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup)
	{
		// update the screens' life
		mScreenLife += pGameTime.elapseGameTime();

		// Update the key input timer
		if (mKeyInputTimer > 0)
			mKeyInputTimer -= pGameTime.elapseGameTime();

		// Stored before the state update, so isActive reflects this frame's focus.
		mOtherScreenHasFocus = pOtherScreenHasFocus;

		// does another screen have focus over this screen?
		if (pOtherScreenHasFocus)
		{
			// The buttons are toggled only when the state changes, not on every update.
			if (mEnabled)
				disableButtons();
		}
		else
		{
			if (!mEnabled && mVisible)
				enableButtons();
		}

		/*
		 * If this screen is in the process of exiting, update it's state; transition this screen off, if there is no
		 * more transition -> exit completely. the pCoveredBy* parameters are ignored as this screen is essentially in
		 * the 'top' position.
		 */
		if (mIsExiting)
		{
			// update the transition offset status
			mScreenState = ScreenState.TransitionOff;
			// Once the off transition reaches 1 the manager drops this screen. exitScreen has
			// already detached it.
			if (!updateTransition(pGameTime, mTransitionOffTime, 1))
				mScreenManager.removeScreen(this);
		}
		else if (pCoveredByOtherScreen)
		{
			// if the screen is covered by another screen, it's transition is off
			if (updateTransition(pGameTime, mTransitionOffTime, 1))
			{
				// still busy transitioning off
				mScreenState = ScreenState.TransitionOff;
			}
			else
			{
				// the screen is transitioned off and IS covered.
				mScreenState = ScreenState.Hidden;

				// Detaches only once, on the first update after the off transition ends while
				// still covered.
				if (mVisible)
				{
					detachFromSceneGraph();
					Debug.log(Debug.DebugLevel.INFO, "Screen : removeFromSceneGraph, screen not visible (!mVisible), (pCoveredByOtherScreen), (TransitionFinished) ");
				}
			}
		}
		else
		{
			// the screen isn't covered by another (ie, it CAN move / be active), so try to TransitionOn
			if (updateTransition(pGameTime, mTransitionOnTime, -1))
			{
				// still busy transitioning
				mScreenState = ScreenState.TransitionOn;

				// if the screen wasn't visible at this point, make it so.
				if (!mVisible)
				{
					// since we didn't complete our transition on, this screen should just show itself
					attachToSceneGraph();
					// Attaching must run on the thread named "UpdateThread", or attachToSceneGraph
					// throws.
					Debug.log(Debug.DebugLevel.INFO, "Screen : addToSceneGraph, screen not visible (!mVisible), (!pCoveredByOtherScreen), (!TransitionFinished) ");
				}
			}
			else
			{
				// the transition is actually finished - just set the render state
				mScreenState = ScreenState.Active;
				// if the screen wasn't visible at this point, make it so.
				if (!mVisible)
				{
					attachToSceneGraph();
					Debug.log(Debug.DebugLevel.INFO, "Screen : addToSceneGraph, screen not visible (!mVisible), (!pCoveredByOtherScreen), (TransitionFinished) ");
				}

			}
		}
	}

	/**
	 * Indicates how the screen should collapse or expand the menu entries on the screen to get from the off-screen
	 * state to the onscreen state.
	 * 
	 * @param pGameTime A reference to the game time to be used for the transition.
	 * @param pTime Length of time for this animation
	 * @param pDirection Indicates which way the transition should go; 1 = transition off, -1 = transition on.
	 * @return A boolean indicating whether the screen is still transitioning.
	 */
	private boolean updateTransition(GameTime pGameTime, TimeSpan pTime, int pDirection)
	{
		// how much should we move by?
		float transitionDelta;

		// A zero-length span moves the full distance in one update. Otherwise the step is the
		// elapsed time over the span. A 500 ms span with a 16 ms update gives 16 / 500 = 0.032 per
		// update, about 32 updates.
		if (pTime.equals(0L))
			transitionDelta = 1;
		else
			transitionDelta = (float) (pGameTime.elapseGameTime() / pTime.milliseconds());

		// update the transition position
		mTransitionPosition += (transitionDelta * pDirection);

		// did we reach the end of the transition?
		if (((pDirection < 0) && (mTransitionPosition <= 0)) || ((pDirection > 0) && (mTransitionPosition >= 1)))
		{
			// Removes the overshoot from the last step, so the position ends exactly at 0 or 1.
			mTransitionPosition = clamp(mTransitionPosition, 0, 1);
			return false;
		}

		// otherwise we are still busy transitioning.
		return true;
	}

	/**
	 * Convenience function to validate a float value against, and bring the value inline with a set of boundaries
	 * 
	 * @param value Value to be tested
	 * @param minVal The inclusive minimum value
	 * @param maxVal The inclusive maximum value
	 * @return Valid float.
	 */
	public static float clamp(float value, float minVal, float maxVal)
	{
		// If minVal is greater than maxVal, the second test wins and the result is minVal.
		value = value > maxVal ? maxVal : value;
		value = value < minVal ? minVal : value;
		return value;
	}

	// ****************************************************************************************************************
	// Input Handling
	// ****************************************************************************************************************

	public boolean onBackPressed()
	{
		// The base screen does not handle the back press.
		return false;
	}

	/**
	 * Resets the key input timer to zero.
	 */
	public void resetKeyInputTimer()
	{
		// onUpdate decrements only while the timer is above zero, so a reset leaves no delay.
		mKeyInputTimer = 0;
	}

	// ****************************************************************************************************************
	// Internal helpers
	// ****************************************************************************************************************

	/**
	 * Detaches the screen and either removes it right away or marks it as exiting so it can transition off.
	 */
	public void exitScreen()
	{
		/*
		 * Unload the screen from the rendering list immediately - no need to perform any animations.
		 */
		detachFromSceneGraph();
		// Detaching happens before removal, so exitScreen must be called on the update thread.
		// Detaching also disables the buttons.
		onScreenLostFocus();
		// If the screen has a zero transition time, remove it immediately.
		// Otherwise, mark it as being in the process of exiting.
		if (mTransitionOffTime.equals(TimeSpan.zero()))
		{
			// A zero off time skips the transition. Otherwise mIsExiting makes onUpdate run
			// TransitionOff and remove the screen when it ends.
			mScreenManager.removeScreen(this);
		}
		else
		{
			mIsExiting = true;
		}

	}

	/**
	 * Called when a Screen is Activated (TransitionOn and Active states). Must be called on the update thread.
	 */
	protected void attachToSceneGraph()
	{
		Log.i("Screen", "attachToSceneGraph on Thread ID : " + Thread.currentThread().getName());
		// Both scene graph methods throw unless the current thread is named "UpdateThread".
		if (!Thread.currentThread().getName().equals("UpdateThread"))
			throw new RuntimeException("Cannot detach elements if not on the UpdateThread!");

		mVisible = true;
	}

	/**
	 * Called when the screen is Hidden or is Exiting. Must be called on the update thread.
	 */
	protected void detachFromSceneGraph()
	{
		Log.i("Screen", "detachFromSceneGraph on Thread ID : " + Thread.currentThread().getName());
		if (!Thread.currentThread().getName().equals("UpdateThread"))
			throw new RuntimeException("Cannot detach elements if not on the UpdateThread!");

		mVisible = false;
		// Hidden or exiting content stops reacting to input.
		disableButtons();
	}

	/**
	 * Called by onUpdate when no other screen has focus. Enables all of the buttons.
	 */
	protected void enableButtons()
	{
		mEnabled = true;
	}

	/**
	 * Called by {@link #detachFromSceneGraph()} and by onUpdate when another screen has focus. Prevents changes to
	 * all elements on the screen.
	 */
	protected void disableButtons()
	{
		mEnabled = false;
	}

	/**
	 * Called when the application resumes. Re-register the orientation sensor, etc
	 */
	public void onAppResumed()
	{
	}

	/**
	 * Called when the application is paused. Unregister the orientation sensor here.
	 */
	public void onAppPaused()
	{
	}

	/**
	 * Called when the application is exited. Stop the game here, etc
	 */
	public void onAppExited()
	{
	}

	/**
	 * Called when the app starts. Resume the game or play tracks here, etc
	 */
	public void onAppStarted()
	{
	}

	/**
	 * Call this when the screen is no longer the focus
	 */
	public void setScreenLostFocus()
	{
		onScreenLostFocus();
	}

	/**
	 * Call this when the screen gains focus
	 */
	public void setScreenGainedFocus()
	{
		onScreenGainedFocus();
	}

	protected void onScreenLostFocus()
	{
		mHasFocus = false;
		Log.d("Screen", "Lost Focus : " + toString());
	}

	protected void onScreenGainedFocus()
	{
		mHasFocus = true;
		Log.d("Screen", "Gained Focus : " + toString());

		// correct the advertisements
		if (mScreenManager.context() instanceof RuseActivity)
		{
			RuseActivity lActivity = (RuseActivity) mScreenManager.context();
			if (mEnableAdvertisements)
			{
				Log.i("Screen", "onGainedFocus : Enabling ads - " + getClass().toString());
				lActivity.setAdMobVisible();
			}
			else
			{
				Log.i("Screen", "onGainedFocus : Disabling ads - " + getClass().toString());
				lActivity.setAdMobInvisible();
			}
		}
	}
}

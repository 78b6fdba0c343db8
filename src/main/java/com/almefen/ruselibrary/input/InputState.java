package com.almefen.ruselibrary.input;

import com.badlogic.gdx.math.Vector2;
import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.camera.FollowCamera;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/******************************************************************************************************************************
Description:
Stores the state of the touch controller, and can be used as an interface to retrieve information from the touch controller.
Also allows time based analysis of the touches
******************************************************************************************************************************/

public class InputState implements IOnSceneTouchListener
{
	private static final String TAG = "InputState";
	private static final float LONG_CLICK_TIMER = 0.2f;		// No. of seconds before a long click is detected if the finger hasn't been removed
	/**
	 * In camera units, since it is compared with positions after display scaling.
	 */
	private static final float MOVE_CLICK_THRESHOLD = 35; 	// How far the user is allowed to move during a click before it is determined to be a move motion
	
	private Vector2 mScreenPosition;
	private Vector2 mWorldPosition;
	private int mMotionEvent;
	private TouchEvent mTouchEvent;
	private boolean mTouching;
	private boolean mLongClick;
	private float mClickDownTime;
	private boolean mMovedDuringClick;		// A click where the mouse was moved during the click to a certain threshold
	private float mOriginalClickPosX;		// The original position the click event was set to
	private float mOriginalClickPosY;
	/**
	 * initialise must be called before any down or move event, which read this camera.
	 */
	private FollowCamera mCamera;

	/**
	 * Returns the live vector, updated in place by each touch event; copy it to keep a value.
	 */
	public Vector2 screenPosition()
	{
		return mScreenPosition;
	}
	
	public Vector2 worldPosition()
	{
		return mWorldPosition;
	}
	
	public TouchEvent TouchEvent()
	{
		return mTouchEvent;
	}
	
	public int MotionEvent()
	{
		return mMotionEvent;
	}
	
	// Is the finger currently on the screen (e.g. not up state)
	public boolean isTouching()
	{
		return mTouching;
	}
	
	// Is the click a long click (click still being held down for a particular time)
	public boolean longClick()
	{
		return mLongClick;
	}
	
	public boolean movedDuringClick()
	{
		return mMovedDuringClick;
	}
	
	public InputState()
	{
		mScreenPosition = new Vector2();
		mWorldPosition = new Vector2();
	}
	
	public void initialise(final FollowCamera pCamera)
	{
		this.mCamera = pCamera;
	}
	
	/**
	 * Time only builds up while touching. Once set, the long click stays set until up, cancel
	 * or resetState.
	 */
	public void onUpdate(final float pSecondsElapsed)
	{
		if(mTouching)
		{
			mClickDownTime += pSecondsElapsed;
			
			if(mClickDownTime > LONG_CLICK_TIMER)
			{
				mLongClick = true;
			}
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent)
	{
		boolean lConsumed = true;
		// Stored for every action, including ones that are not consumed.
		mTouchEvent = pTouchEvent;
		
		switch(pTouchEvent.getAction())
		{
			case TouchEvent.ACTION_DOWN:
				
				float newX = pTouchEvent.getMotionEvent().getX();
				float newY = pTouchEvent.getMotionEvent().getY();
				
				// Scales display pixels to camera units, e.g. camera width 800 and display width
				// 1600 turn x 400 into 200. The cast forces float division.
				newX *= (float) ConstantsTable.CAMERA_WIDTH / ConstantsTable.DISPLAY_WIDTH;
				newY *= (float) ConstantsTable.CAMERA_HEIGHT / ConstantsTable.DISPLAY_HEIGHT;

				mMotionEvent = TouchEvent.ACTION_DOWN;
				mTouching = true;
				// A new press clears the move flag and timer so state from the last press does not
				// carry over.
				mMovedDuringClick = false;
				mClickDownTime = 0f;
				
				mScreenPosition.x = newX;
				mScreenPosition.y = newY;
				
				// Store the original position of the click for when determining if move motion has been done
				mOriginalClickPosX = newX;
				mOriginalClickPosY = newY;
				
				// Calculating world position
				// Screen position offsetted by CAMERA location and scaled down by our inversed zoom factor (e.g. 2.0 zoom => scale = 0.5)
				mWorldPosition.x = ((mScreenPosition.x) * (1.0f / mCamera.getZoomFactor())) + mCamera.getXMin();
				mWorldPosition.y = ((mScreenPosition.y) * (1.0f / mCamera.getZoomFactor())) + mCamera.getYMin();
				
				break;
				
			case TouchEvent.ACTION_UP:
				// Positions are left as they were, so the last down or move location stays
				// readable.
				mMotionEvent = TouchEvent.ACTION_UP;
				mTouching = false;
				mLongClick = false;
				mMovedDuringClick = false;
				
				break;
				
			case TouchEvent.ACTION_MOVE:
				
				float movedX = pTouchEvent.getMotionEvent().getX();
				float movedY = pTouchEvent.getMotionEvent().getY();
				
				movedX *= (float) ConstantsTable.CAMERA_WIDTH / ConstantsTable.DISPLAY_WIDTH;
				movedY *= (float) ConstantsTable.CAMERA_HEIGHT / ConstantsTable.DISPLAY_HEIGHT;	

				mMotionEvent = TouchEvent.ACTION_MOVE;
				
				mScreenPosition.x = movedX;
				mScreenPosition.y = movedY;
				
				// Either axis beyond the threshold from the press point sets the flag. It stays
				// set until the next up or down.
				if(mScreenPosition.x < mOriginalClickPosX - MOVE_CLICK_THRESHOLD || mScreenPosition.x > mOriginalClickPosX + MOVE_CLICK_THRESHOLD)
				{
					mMovedDuringClick = true;
				}
				
				if(mScreenPosition.y < mOriginalClickPosY - MOVE_CLICK_THRESHOLD || mScreenPosition.y > mOriginalClickPosY + MOVE_CLICK_THRESHOLD)
				{
					mMovedDuringClick = true;
				}
				
				// Calculating world position
				// Screen position offsetted by CAMERA location and scaled down by our inversed zoom factor (e.g. 2.0 zoom => scale = 0.5)
				mWorldPosition.x = ((mScreenPosition.x) * (1.0f / mCamera.getZoomFactor())) + mCamera.getXMin();
				mWorldPosition.y = ((mScreenPosition.y) * (1.0f / mCamera.getZoomFactor())) + mCamera.getYMin();
				
				break;
				
			case TouchEvent.ACTION_CANCEL:
				
				// A cancelled gesture ends the touch like an up, but is not consumed. Outside and
				// other actions are not consumed and leave the touching state unchanged.
				mTouching = false;
				mLongClick = false;
				lConsumed = false;
				break;
				
			case TouchEvent.ACTION_OUTSIDE:
				
				lConsumed = false;
				break;
				
			default:
				
				lConsumed = false;
				break;
		}
		
		return lConsumed;
	}
	
	public void resetState( )
	{
		// Clears the flags without touching positions or the click timer.
		mMotionEvent = TouchEvent.ACTION_UP;
		mTouching = false;
		mLongClick = false;
		mMovedDuringClick = false;
	}
}

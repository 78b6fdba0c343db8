/* Stand-in for AndEngine's TouchEvent (GLES2): a MotionEvent's action with the position in scene (or HUD) units. */
package org.andengine.input.touch;

import android.view.MotionEvent;

/** Actions carry the MotionEvent values. */
public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;
	public static final int ACTION_OUTSIDE = 4;

	/**
	 * Unlike AndEngine's TouchEvent, which also records the pointer ID of each event, this stub
	 * keeps no pointer ID.
	 */
	private final float mX;
	private final float mY;
	private final int mAction;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public int getAction() { return this.mAction; }
	public boolean isActionDown() { return this.mAction == ACTION_DOWN; }
	public boolean isActionUp() { return this.mAction == ACTION_UP; }
	public boolean isActionMove() { return this.mAction == ACTION_MOVE; }
	public MotionEvent getMotionEvent() { return this.mMotionEvent; }
}

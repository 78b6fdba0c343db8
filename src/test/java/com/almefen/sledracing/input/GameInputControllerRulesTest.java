package com.almefen.sledracing.input;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.input.InputState;

import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Race controls: InputState takes the game scene's touches in display pixels; the controller reads them in camera units. */
@RunWith(RobolectricTestRunner.class)
public class GameInputControllerRulesTest {

	private final InputState mInput = new InputState();
	private final GameInputController mController = new GameInputController();

	@After
	public void restoreDisplay() {
		ConstantsTable.DISPLAY_WIDTH = ConstantsTable.CAMERA_WIDTH;
		ConstantsTable.DISPLAY_HEIGHT = ConstantsTable.CAMERA_HEIGHT;
	}

	/** Sends a touch at display pixels (pX, pY); gives the buttons down as "TL TR BL BR" flags, e.g. "0010" = bottom left. */
	private String touch(final int pAction, final float pX, final float pY) {
		mInput.initialise(new FollowCamera(0, 0, 800, 480));
		mInput.onSceneTouchEvent(null, new TouchEvent(0, 0, pAction, MotionEvent.obtain(0, 0, pAction, pX, pY, 0)));
		mController.onUpdate(mInput, null);
		return (mController.buttonTopLeftDown() ? "1" : "0") + (mController.buttonTopRightDown() ? "1" : "0")
				+ (mController.buttonBottomLeftDown() ? "1" : "0") + (mController.buttonBottomRightDown() ? "1" : "0");
	}

	/** On a display twice the camera's size, the lower 40 % is gas on the left and brake on the right while held; sliding moves the press; lifting or a cancel ends it. */
	@Test
	public void lowerLeftIsGasAndLowerRightIsBrake() {
		ConstantsTable.DISPLAY_WIDTH = 1600;
		ConstantsTable.DISPLAY_HEIGHT = 960;
		assertEquals("0010", touch(TouchEvent.ACTION_DOWN, 700, 576));
		assertEquals("0001", touch(TouchEvent.ACTION_MOVE, 1500, 900));
		assertEquals("0000", touch(TouchEvent.ACTION_UP, 1500, 900));
		assertEquals("upper 60 % is neither", "1000", touch(TouchEvent.ACTION_DOWN, 100, 574));
		assertEquals("a cancelled gesture ends the press", "0000", touch(TouchEvent.ACTION_CANCEL, 100, 574));
	}
}

package com.almefen.ruselibrary;

/**
 * Sizes shared by the framework and the game.
 */
public class ConstantsTable {
	/** The camera's fixed size in game units; every layout is made for it. */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	/**
	 * The display's size in pixels, set by RuseActivity when it creates its resources. Until then
	 * it is the camera's size, so touch scaling is 1:1 and never divides by zero.
	 */
	public static int DISPLAY_WIDTH = CAMERA_WIDTH;
	public static int DISPLAY_HEIGHT = CAMERA_HEIGHT;
}

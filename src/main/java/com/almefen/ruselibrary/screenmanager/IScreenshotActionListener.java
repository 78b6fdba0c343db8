package com.almefen.ruselibrary.screenmanager;

/** The IScreenshotActionListener allows for off-screen rendering to
 * be synchronized with the game loop 
 * */
public interface IScreenshotActionListener
{
	/** Called at the beginning of the onDrawFrame event
	 */
	public void startScreenshotAction();
	
	
	/** Called at the end of the onDrawFrame event
	 */
	public void finishScreenshotAction();
}

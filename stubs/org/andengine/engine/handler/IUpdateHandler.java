/* Stand-in for AndEngine's IUpdateHandler (GLES2): called once per update tick. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/** Called once per tick with the elapsed time in seconds. */
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}

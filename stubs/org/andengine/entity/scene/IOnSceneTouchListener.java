/* Stand-in for AndEngine's IOnSceneTouchListener (GLES2): gets the touches no touch area handled. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
}

/* Stand-in for AndEngine's ScreenOrientation (GLES2): only the value the project uses. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}

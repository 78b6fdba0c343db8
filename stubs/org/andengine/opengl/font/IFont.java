/* Stand-in for AndEngine's IFont (GLES2): only the line height, which Text uses to estimate its size. */
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
}

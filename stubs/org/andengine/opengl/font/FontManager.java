/* Stand-in for AndEngine's FontManager (GLES2): only a type to pass around; fonts need no GL management here. */
package org.andengine.opengl.font;

public class FontManager {
}

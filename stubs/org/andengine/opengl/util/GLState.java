/* Stand-in for AndEngine's GLState (GLES2): a token passed through the draw calls; holds no GL state. */
package org.andengine.opengl.util;

public class GLState {
}

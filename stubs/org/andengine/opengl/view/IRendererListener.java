/* Stand-in for AndEngine's IRendererListener (GLES2): told when the (pretend) GL surface exists. */
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface IRendererListener {
	public void onSurfaceCreated(final GLState pGLState);
}

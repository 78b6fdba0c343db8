/* Stand-in for AndEngine's VertexBufferObjectManager (GLES2): there are no GL buffers to manage; only passed around. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}

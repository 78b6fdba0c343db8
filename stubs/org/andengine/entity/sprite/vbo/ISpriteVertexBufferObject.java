/* Stand-in for AndEngine's ISpriteVertexBufferObject (GLES2): no buffer; it only names the manager it came from. */
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface ISpriteVertexBufferObject {
	public VertexBufferObjectManager getVertexBufferObjectManager();
}

/* Stand-in for AndEngine's IBackground (GLES2): a type only. */
package org.andengine.entity.scene.background;

public interface IBackground {
}

/* Stand-in for AndEngine's Background (GLES2): a clear colour, which only drawing would use; nothing is drawn. */
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}

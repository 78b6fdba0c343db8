/* Stand-in for AndEngine's Scene (GLES2): root entity with touch areas and a scene touch listener; nothing is drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
	}

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }
	public List<ITouchArea> getTouchAreas() { return this.mTouchAreas; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	/** Only drawing uses the background: not kept. */
	public void setBackground(final IBackground pBackground) { }
	/** Not kept: a touch goes to the area that contains it, whether or not it went down there. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) { }

	/**
	 * Offers the touch (in this scene's coordinates) to the touch areas in registration order, visible
	 * or not; the first that contains the point and returns true ends it. Otherwise the scene touch
	 * listener gets it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float lX = pSceneTouchEvent.getX();
		final float lY = pSceneTouchEvent.getY();
		for (final ITouchArea lArea : this.mTouchAreas.toArray(new ITouchArea[0])) {
			if (lArea.contains(lX, lY)) {
				final float[] lLocal = lArea.convertSceneToLocalCoordinates(lX, lY);
				if (lArea.onAreaTouched(pSceneTouchEvent, lLocal[0], lLocal[1])) {
					return true;
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}

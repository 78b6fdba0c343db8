/* Stand-in for AndEngine's HUD (GLES2): a scene fixed to the camera; its touch coordinates are camera-relative. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
	}
}

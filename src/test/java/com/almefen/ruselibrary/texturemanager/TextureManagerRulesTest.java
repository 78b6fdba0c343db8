/*
 * Checks that loading the shipped texture meta file sends each item to exactly one of two
 * sub-managers by its group. The test calls init with the meta path, fetches the instance, then
 * creates resources against the Robolectric application and a real Engine. Only after that does it
 * query both sub-managers by texture name.
 */
package com.almefen.ruselibrary.texturemanager;

import static org.junit.Assert.*;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerRulesTest {

	/** The shipped TextureMeta.xml: "Core" items load into the core manager, every other item into the game manager. */
	@Test
	public void shippedMetaSplitsCoreAndGameItems() {
		TextureManager.init("textures/TextureMeta.xml");
		TextureManager lManager = TextureManager.textureManager();
		// The engine is built on an 800 by 480 landscape camera, and nothing is asserted about it
		// afterwards.
		lManager.onCreateResources(RuntimeEnvironment.getApplication(),
				new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), new Camera(0, 0, 800, 480))));
		// Each name must be found in the core manager and be absent from the game manager, so an
		// item landing in both fails here. The name is the assertion message, so a failure shows
		// which item.
		for (String lCore : new String[] { "CoreTextures", "MessageFontRed", "TimerFont" }) {
			assertNotNull(lCore, lManager.coreTextureManager.getTexture(lCore));
			assertNull(lCore, lManager.gameTextureManager.getTexture(lCore));
		}
		// The reverse check, for the one game item named here.
		assertNotNull(lManager.gameTextureManager.getTexture("GameTextures"));
		assertNull(lManager.coreTextureManager.getTexture("GameTextures"));
	}
}

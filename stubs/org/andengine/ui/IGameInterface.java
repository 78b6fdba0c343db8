/* Stand-in for AndEngine's IGameInterface (GLES2): the steps a game activity goes through, each reporting back through a callback. */
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Declares only the creation steps; AndEngine's interface also has onGameCreated, onResumeGame,
 * onPauseGame and onGameDestroyed.
 */
public interface IGameInterface {
	public EngineOptions onCreateEngineOptions();

	public Engine onCreateEngine(final EngineOptions pEngineOptions);

	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	public static interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public static interface OnCreateSceneCallback {
		public void onCreateSceneFinished(final Scene pScene);
	}

	public static interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}

/*
 * Stand-in for AndEngine's BaseGameActivity (GLES2): builds the engine and content view in onCreate and
 * creates the game once, when the (pretend) surface is created: posted to the main looper by the first
 * onResume, so it runs after the whole onResume, as the GL thread would. No GL thread, no rendering.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private boolean mSurfacePending;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (!this.mGameCreated && !this.mSurfacePending) {
			this.mSurfacePending = true;
			new Handler(Looper.getMainLooper()).post(() -> this.onSurfaceCreated(new GLState()));
		}
	}

	/** Creates the game the first time the surface exists. */
	@Override
	public synchronized void onSurfaceCreated(final GLState pGLState) {
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			this.onCreateGame();
		}
	}

	/**
	 * onCreateResources -> callback -> onCreateScene -> callback -> the engine gets the scene ->
	 * onPopulateScene -> callback. What these throw reaches the caller as a RuntimeException.
	 */
	protected synchronized void onCreateGame() {
		final OnPopulateSceneCallback lOnPopulateSceneCallback = () -> { };
		final OnCreateSceneCallback lOnCreateSceneCallback = (pScene) -> {
			this.mEngine.setScene(pScene);
			try {
				this.onPopulateScene(pScene, lOnPopulateSceneCallback);
			} catch (final Exception e) {
				throw BaseGameActivity.unchecked(e);
			}
		};
		final OnCreateResourcesCallback lOnCreateResourcesCallback = () -> {
			try {
				this.onCreateScene(lOnCreateSceneCallback);
			} catch (final Exception e) {
				throw BaseGameActivity.unchecked(e);
			}
		};
		try {
			this.onCreateResources(lOnCreateResourcesCallback);
		} catch (final Exception e) {
			throw BaseGameActivity.unchecked(e);
		}
	}

	private static RuntimeException unchecked(final Exception pException) {
		return (pException instanceof RuntimeException) ? (RuntimeException) pException : new RuntimeException(pException);
	}

	public Engine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
}

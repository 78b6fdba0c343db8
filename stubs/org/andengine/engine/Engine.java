/* Stand-in for AndEngine's Engine (GLES2): update loop on its UpdateThread, runnable queue and touch routing; no rendering. */
package org.andengine.engine;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.view.MotionEvent;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	/** Length of the update tick that one frame stands for. */
	public static final float SECONDS_PER_FRAME = 1.0f / 60.0f;

	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	/** The thread named "UpdateThread" that every update tick and touch runs on, as in the real engine. */
	private final ExecutorService mUpdateThread = Executors.newSingleThreadExecutor(pRunnable -> {
		final Thread lThread = new Thread(pRunnable, "UpdateThread");
		lThread.setDaemon(true);
		return lThread;
	});
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	/** Queues the runnable (from any thread); it runs at the start of the next update tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mRunnables) {
			this.mRunnables.add(pRunnable);
		}
	}

	/** Size of the view in pixels, used to turn touch positions into camera units; 0 means unknown (1:1). */
	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/**
	 * One frame is one update tick of 1/60 s: queued runnables, engine update handlers, the camera
	 * (which updates its HUD), then the scene. Nothing is drawn.
	 */
	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		onUpdateThread(() -> { onTickUpdate(); return null; });
	}

	/** Runs the call on the update thread and waits for it; what it throws is thrown here. */
	private <T> T onUpdateThread(final Callable<T> pCall) {
		try {
			return this.mUpdateThread.submit(pCall).get();
		} catch (final ExecutionException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}

	private void onTickUpdate() {
		final float lSecondsElapsed = SECONDS_PER_FRAME;
		final Runnable[] lRunnables;
		synchronized (this.mRunnables) {
			lRunnables = this.mRunnables.toArray(new Runnable[0]);
			this.mRunnables.clear();
		}
		for (final Runnable lRunnable : lRunnables) {
			lRunnable.run();
		}
		final IUpdateHandler[] lHandlers;
		synchronized (this.mUpdateHandlers) {
			lHandlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		for (final IUpdateHandler lHandler : lHandlers) {
			lHandler.onUpdate(lSecondsElapsed);
		}
		if (this.mCamera != null) {
			this.mCamera.onUpdate(lSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(lSecondsElapsed);
		}
	}

	/**
	 * Routes a touch on the surface: first to the camera's HUD in camera-relative units, then, if the
	 * HUD does not handle it, to the scene in world units.
	 */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		return onUpdateThread(() -> onTouchUpdate(pMotionEvent));
	}

	private boolean onTouchUpdate(final MotionEvent pMotionEvent) {
		final Camera lCamera = this.mCamera;
		final float lSceneWidth = lCamera.getCameraSceneWidth();
		final float lSceneHeight = lCamera.getCameraSceneHeight();
		final boolean lSized = this.mSurfaceWidth > 0 && this.mSurfaceHeight > 0;
		final float lRelX = pMotionEvent.getX() / (lSized ? this.mSurfaceWidth : lSceneWidth);
		final float lRelY = pMotionEvent.getY() / (lSized ? this.mSurfaceHeight : lSceneHeight);
		final int lAction = pMotionEvent.getActionMasked();

		final HUD lHUD = lCamera.getHUD();
		if (lHUD != null && lHUD.onSceneTouchEvent(new TouchEvent(lRelX * lSceneWidth, lRelY * lSceneHeight, lAction, pMotionEvent))) {
			return true;
		}
		if (this.mScene != null) {
			final float lX = lCamera.getXMin() + lRelX * lCamera.getWidth();
			final float lY = lCamera.getYMin() + lRelY * lCamera.getHeight();
			return this.mScene.onSceneTouchEvent(new TouchEvent(lX, lY, lAction, pMotionEvent));
		}
		return false;
	}
}

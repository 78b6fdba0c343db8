package com.almefen.ruselibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.sledracing.RacingActivity;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part, as a device would run the game: RacingActivity under Robolectric (the screen, an
 * 800x480 landscape device, is set in robolectric.properties), 60 frames a second of game time, driven
 * by steps: wait S, tap X Y, down X Y, move X Y, up X Y, back, show.
 */
public class GameHost {

	/** This project's own signing certificate (not the one the game checks for). */
	private static final String HOST_CERTIFICATE = "3082010a0282010100c0ffee0123456789abcdef";
	private static final long FRAME_NANOS = 1000000000L / 60;
	private static final long LOADING_LIMIT_MS = 120000;

	protected final PrintStream mOut;
	protected ActivityController<RacingActivity> mController;
	protected RacingActivity mActivity;
	private final GLState mGLState = new GLState();
	private long mDownTime;
	/** Game time in nanoseconds at the end of the last frame; the looper's clock follows it in whole milliseconds. */
	private long mFrameClock;
	/** The background loader's thread, and the work it has in hand. */
	private final ExecutorService mLoader = Executors.newCachedThreadPool();
	private final List<Future<?>> mLoading = new CopyOnWriteArrayList<Future<?>>();

	public GameHost(PrintStream pOut) {
		mOut = pOut;
	}

	/** What the device does before it starts the game; tests may add to it. */
	protected void beforeLaunch(Application pApplication) {
		PackageInfo lInfo = shadowOf(pApplication.getPackageManager()).getInternalMutablePackageInfo(pApplication.getPackageName());
		lInfo.signatures = new Signature[] { new Signature(HOST_CERTIFICATE) };
	}

	/** Starts the game, runs it until loading ends, then each step of the input, or one show without input. */
	public void run(BufferedReader pInput) throws Exception {
		launch();
		if (pInput == null) {
			show();
			return;
		}
		String lLine;
		while ((lLine = pInput.readLine()) != null && !mActivity.isFinishing()) {
			step(lLine.trim());
		}
	}

	protected void launch() throws Exception {
		beforeLaunch(RuntimeEnvironment.getApplication());
		ShadowPausedAsyncTask.overrideExecutor(pTask -> mLoading.add(mLoader.submit(pTask)));
		mController = Robolectric.buildActivity(RacingActivity.class).setup();
		mActivity = mController.get();
		mOut.println("started " + mActivity.getComponentName().flattenToShortString());
		awaitLoading();
		show();
		long lStart = System.currentTimeMillis();
		while (mActivity.mbIsLoading && !mActivity.isFinishing()) {
			if (System.currentTimeMillis() - lStart > LOADING_LIMIT_MS) {
				throw new IllegalStateException("loading did not end");
			}
			frame();
		}
		frame();
	}

	/** Runs one step of the input. */
	public void step(String pLine) throws Exception {
		if (pLine.isEmpty() || pLine.startsWith("#")) {
			return;
		}
		mOut.println("> " + pLine);
		String[] lParts = pLine.split("\\s+");
		switch (lParts[0]) {
		case "wait":
			frames(Math.round(Float.parseFloat(lParts[1]) * 60));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, lParts);
			frames(1);
			touch(MotionEvent.ACTION_UP, lParts);
			frames(1);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, lParts);
			frames(1);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, lParts);
			frames(1);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, lParts);
			frames(1);
			break;
		case "back":
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			frames(1);
			break;
		case "show":
			show();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + pLine);
		}
	}

	public void frames(int pCount) throws Exception {
		for (int i = 0; i < pCount && !mActivity.isFinishing(); i++) {
			frame();
		}
	}

	/**
	 * One frame: the engine's update and draw, then the UI thread's work for that time. Background loading
	 * started in a frame ends before the next one, so game time does not hang on the machine's speed.
	 */
	public void frame() throws Exception {
		mActivity.getEngine().onDrawFrame(mGLState);
		awaitLoading();
		long lLastMillis = mFrameClock / 1000000;
		mFrameClock += FRAME_NANOS;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mFrameClock / 1000000 - lLastMillis));
		Intent lIntent;
		while ((lIntent = shadowOf(mActivity).getNextStartedActivity()) != null) {
			Intent lInner = lIntent.getParcelableExtra(Intent.EXTRA_INTENT);
			mOut.println("intent " + lIntent + (lInner != null ? " with " + lInner + " " + lInner.getExtras() : ""));
		}
		if (mActivity.isFinishing()) {
			mOut.println("game ended");
		}
	}

	/** Waits for the background loader's work in hand; what it reports on the UI thread runs when the looper next idles. */
	private void awaitLoading() throws Exception {
		for (Future<?> lWork : mLoading) {
			lWork.get();
			mLoading.remove(lWork);
		}
	}

	private void touch(int pAction, String[] pParts) {
		long lNow = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			mDownTime = lNow;
		}
		MotionEvent lEvent = MotionEvent.obtain(mDownTime, lNow, pAction, Float.parseFloat(pParts[1]), Float.parseFloat(pParts[2]), 0);
		mActivity.getWindow().getDecorView().dispatchTouchEvent(lEvent);
		lEvent.recycle();
	}

	/** Prints the screen: the top screen, then what the menu HUD and the game scene show. */
	public void show() {
		ScreenManager lScreens = mActivity.mScreenManager;
		Screen lTop = lScreens.getTopScreen();
		mOut.println("== screen " + (lTop == null ? "none" : lTop.getClass().getSimpleName()) + (mActivity.mbIsLoading ? " (loading)" : ""));
		mOut.println("-- hud");
		if (mActivity.getEngine().getCamera().getHUD() != null) {
			print(mActivity.getEngine().getCamera().getHUD());
		}
		mOut.println("-- scene");
		print(mActivity.getEngine().getScene());
		mOut.println("-- ad banner " + (mActivity.mAdView != null && mActivity.mAdView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
	}

	private void print(IEntity pEntity) {
		if (pEntity == null || !pEntity.isVisible()) {
			return;
		}
		String lWhat = null;
		if (pEntity instanceof Text) {
			lWhat = "text \"" + ((Text) pEntity).getText().toString().replace("\n", "\\n") + "\"";
		} else if (pEntity instanceof Sprite && ((Sprite) pEntity).getTextureRegion() != null) {
			lWhat = "sprite " + ((Sprite) pEntity).getTextureRegion().getSource();
		}
		if (lWhat != null) {
			float[] lAt = pEntity.convertLocalToSceneCoordinates(0, 0);
			mOut.println(lWhat + " at " + Math.round(lAt[0]) + "," + Math.round(lAt[1]));
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			print(pEntity.getChildByIndex(i));
		}
	}
}

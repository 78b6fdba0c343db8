package com.almefen.ruselibrary;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;

import com.almefen.ruselibrary.screenmanager.IScreenshotActionListener;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.RacingActivity;
import com.almefen.sledracing.profile.PlayerProfile;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** The debug start for the tests: runs input steps and returns what the host printed for them; the game's parts as the tests read them. */
public class TestHost extends DebugGameHost {

	/** Steps from the main menu to the loading screen of a race on the first course with the first sled. */
	public static final String[] TO_RACE = { "tap 400 300", "wait 2", "tap 590 390", "wait 2", "tap 590 390", "wait 2", "tap 590 390" };

	private final ByteArrayOutputStream mPrinted;

	/** A new host for a test: the leaderboard service (a stand-in that lives as long as the process) holds no score. */
	public TestHost() throws Exception {
		this(new ByteArrayOutputStream());
		Field lScores = Leaderboards.class.getDeclaredField("mBestScores");
		lScores.setAccessible(true);
		((Map<?, ?>) lScores.get(Games.Leaderboards)).clear();
	}

	private TestHost(ByteArrayOutputStream pPrinted) {
		super(new PrintStream(pPrinted, true));
		mPrinted = pPrinted;
	}

	/** Starts the game, runs it until loading ends, then runs the steps. */
	public String start(String... pSteps) throws Exception {
		launch();
		return steps(pSteps);
	}

	/** Runs the steps (until the game ends) and returns what they printed. */
	public String steps(String... pSteps) throws Exception {
		mPrinted.reset();
		for (String lStep : pSteps) {
			if (!mActivity.isFinishing()) {
				step(lStep);
			}
		}
		return mPrinted.toString();
	}

	/** What show prints now. */
	public String shown() {
		mPrinted.reset();
		show();
		return mPrinted.toString();
	}

	/** Runs frames until the top screen is pScreen (a class name); fails after pSeconds of game time. */
	public void until(String pScreen, int pSeconds) throws Exception {
		for (int i = 0; !top().equals(pScreen); i++) {
			if (i > pSeconds * 60) {
				throw new AssertionError("timed out; screen:\n" + shown());
			}
			frame();
		}
	}

	/** The player leaves the game as a device does it: pause, stop, destroy. */
	public void leave() {
		mController.pause().stop().destroy();
	}

	public RacingActivity activity() {
		return mActivity;
	}

	public PlayerProfile profile() {
		return (PlayerProfile) mActivity.playerProfile();
	}

	public ScreenManager screens() {
		return mActivity.mScreenManager;
	}

	/** The top screen's class name. */
	public String top() {
		Object lTop = screens().getTopScreen();
		return lTop == null ? "none" : lTop.getClass().getSimpleName();
	}

	/** The player's score on a leaderboard as the service loads it back (display form), or null. */
	public String loadScore(String pLeaderboardId) throws Exception {
		final LeaderboardScore[] lScore = new LeaderboardScore[1];
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mActivity.getGameHelper().getApiClient(), pLeaderboardId,
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(pResult -> lScore[0] = pResult.getScore());
		frames(30);
		return lScore[0] == null ? null : lScore[0].getDisplayScore();
	}

	/**
	 * The host draws nothing, so the photo the end screen shows is blank: from now on, what each photo is drawn from is
	 * shown too ("== photo", then the screen right after the top screen's own startScreenshotAction).
	 */
	public void showPhotos() {
		final IScreenshotActionListener lGame = (IScreenshotActionListener) screens().getTopScreen();
		screens().setScreenshotActionListener(new IScreenshotActionListener() {
			@Override
			public void startScreenshotAction() {
				lGame.startScreenshotAction();
				mOut.println("== photo");
				show();
			}

			@Override
			public void finishScreenshotAction() {
				lGame.finishScreenshotAction();
			}
		});
	}
}

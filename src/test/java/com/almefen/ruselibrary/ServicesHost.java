package com.almefen.ruselibrary;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.RacingActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** A debug start for the services tests: runs steps, waits for the background loaders, and hands out what the host prints. */
public class ServicesHost extends DebugGameHost {

	/** Steps from the main menu to the loading screen of a race on the first course with the first sled. */
	public static final String[] TO_RACE = { "tap 400 300", "wait 2", "tap 590 390", "wait 2", "tap 590 390", "wait 2", "tap 590 390" };

	private final ByteArrayOutputStream mPrinted;

	public ServicesHost() {
		this(new ByteArrayOutputStream());
	}

	private ServicesHost(ByteArrayOutputStream pPrinted) {
		super(new PrintStream(pPrinted, true));
		mPrinted = pPrinted;
	}

	/** Starts the game with a leaderboard service that holds no score (it lives as long as the process) and runs it until the main menu has slid in. */
	public ServicesHost start() throws Exception {
		Field lScores = Leaderboards.class.getDeclaredField("mBestScores");
		lScores.setAccessible(true);
		((Map<?, ?>) lScores.get(Games.Leaderboards)).clear();
		launch();
		frames(180);
		return this;
	}

	/** Runs each step, e.g. "tap 400 300". */
	public ServicesHost steps(String... pSteps) throws Exception {
		for (String lStep : pSteps) {
			step(lStep);
		}
		return this;
	}

	/** Runs frames, giving the background loaders time, until pDone holds; fails after pSeconds of game time. */
	public void until(BooleanSupplier pDone, int pSeconds) throws Exception {
		for (int i = 0; !pDone.getAsBoolean(); i++) {
			if (i > pSeconds * 60) {
				throw new AssertionError("timed out; screen:\n" + shown());
			}
			frame();
			Thread.sleep(1);
		}
	}

	/** What show prints now. */
	public String shown() {
		mPrinted.reset();
		show();
		return mPrinted.toString();
	}

	/** Everything printed since the last shown() or printed(), e.g. the intents the game started. */
	public String printed() {
		String lPrinted = mPrinted.toString();
		mPrinted.reset();
		return lPrinted;
	}

	/** The player's score on a leaderboard as the service loads it back (display form), or null. */
	public String loadScore(String pLeaderboardId) throws Exception {
		final LeaderboardScore[] lScore = new LeaderboardScore[1];
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mActivity.getGameHelper().getApiClient(), pLeaderboardId,
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(pResult -> lScore[0] = pResult.getScore());
		frames(30);
		return lScore[0] == null ? null : lScore[0].getDisplayScore();
	}

	public RacingActivity activity() {
		return mActivity;
	}

	public ScreenManager screens() {
		return mActivity.mScreenManager;
	}

	/** The top screen's class name. */
	public String top() {
		Object lTop = screens().getTopScreen();
		return lTop == null ? "none" : lTop.getClass().getSimpleName();
	}
}

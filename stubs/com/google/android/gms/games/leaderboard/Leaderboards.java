/*
 * Stand-in for Play Games' Leaderboards client: no games service is reached. It keeps, in memory, the signed-in
 * player's best (highest) score per leaderboard id and answers the loads from it: the player is the only entry
 * (rank "1", holder "Player"), in both collections and every time span. A leaderboard without a score answers no
 * score. With a client that is not connected, submits are dropped and loads answer a status other than STATUS_OK
 * and no score. Results are delivered by PendingResult on the main looper.
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Leaderboards {
	public interface LoadPlayerScoreResult extends Result {
		public LeaderboardScore getScore();
	}

	public interface LoadScoresResult extends Releasable, Result {
		public Leaderboard getLeaderboard();

		public LeaderboardScoreBuffer getScores();
	}

	/** Any code other than STATUS_OK: the client is not signed in. */
	private static final int STATUS_NOT_CONNECTED = 4;

	/** The player's best score per leaderboard id (package-level, so a test in this package can clear it). */
	final Map<String, Long> mBestScores = new HashMap<String, Long>();

	/** Keeps pScore when it beats the player's best on that leaderboard. */
	public void submitScore(final GoogleApiClient pApiClient, final String pLeaderboardId, final long pScore) {
		if (pApiClient == null || !pApiClient.isConnected()) {
			return;
		}
		synchronized (mBestScores) {
			final Long lBest = mBestScores.get(pLeaderboardId);
			if (lBest == null || pScore > lBest) {
				mBestScores.put(pLeaderboardId, pScore);
			}
		}
	}

	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(final GoogleApiClient pApiClient, final String pLeaderboardId, final int pSpan, final int pCollection) {
		final Status lStatus = status(pApiClient);
		final LeaderboardScore lScore = playerScore(pApiClient, pLeaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public Status getStatus() {
				return lStatus;
			}

			@Override
			public LeaderboardScore getScore() {
				return lScore;
			}
		});
	}

	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(final GoogleApiClient pApiClient, final String pLeaderboardId, final int pSpan, final int pCollection, final int pMaxResults, final boolean pForceReload) {
		final Status lStatus = status(pApiClient);
		final Leaderboard lLeaderboard = new Leaderboard(pLeaderboardId);
		final List<LeaderboardScore> lScores = new ArrayList<LeaderboardScore>();
		final LeaderboardScore lScore = playerScore(pApiClient, pLeaderboardId);
		if (lScore != null && pMaxResults > 0) {
			lScores.add(lScore);
		}
		final LeaderboardScoreBuffer lBuffer = new LeaderboardScoreBuffer(lScores);
		return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
			@Override
			public Status getStatus() {
				return lStatus;
			}

			@Override
			public Leaderboard getLeaderboard() {
				return lLeaderboard;
			}

			@Override
			public LeaderboardScoreBuffer getScores() {
				return lBuffer;
			}

			@Override
			public void release() {
				lBuffer.release();
			}
		});
	}

	private static Status status(final GoogleApiClient pApiClient) {
		return new Status(pApiClient != null && pApiClient.isConnected() ? GamesStatusCodes.STATUS_OK : STATUS_NOT_CONNECTED);
	}

	/** The player's entry, or null when not connected or nothing was submitted. */
	private LeaderboardScore playerScore(final GoogleApiClient pApiClient, final String pLeaderboardId) {
		if (pApiClient == null || !pApiClient.isConnected()) {
			return null;
		}
		final Long lBest;
		synchronized (mBestScores) {
			lBest = mBestScores.get(pLeaderboardId);
		}
		return lBest == null ? null : new LeaderboardScore("1", lBest, "Player");
	}
}

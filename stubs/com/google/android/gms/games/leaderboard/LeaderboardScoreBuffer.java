/* Stand-in for Play Games' LeaderboardScoreBuffer: a read-only list of scores, empty once released. */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> mScores;
	private boolean mReleased;

	LeaderboardScoreBuffer(final List<LeaderboardScore> pScores) {
		mScores = pScores;
	}

	public int getCount() {
		return mReleased ? 0 : mScores.size();
	}

	public LeaderboardScore get(final int pIndex) {
		if (mReleased) {
			throw new IllegalStateException("buffer released");
		}
		return mScores.get(pIndex);
	}

	public void release() {
		mReleased = true;
	}
}

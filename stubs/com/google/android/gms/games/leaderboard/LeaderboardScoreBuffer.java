/* Stand-in for Play Games' LeaderboardScoreBuffer: a read-only list of scores. */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> mScores;

	LeaderboardScoreBuffer(final List<LeaderboardScore> pScores) {
		mScores = pScores;
	}

	public int getCount() {
		return mScores.size();
	}

	public LeaderboardScore get(final int pIndex) {
		return mScores.get(pIndex);
	}
}

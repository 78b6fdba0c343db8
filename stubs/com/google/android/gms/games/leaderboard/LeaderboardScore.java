/* Stand-in for Play Games' LeaderboardScore: one entry of a leaderboard, as display strings. */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final String mDisplayRank;
	private final String mDisplayScore;
	private final String mScoreHolderDisplayName;

	LeaderboardScore(final String pDisplayRank, final String pDisplayScore, final String pScoreHolderDisplayName) {
		mDisplayRank = pDisplayRank;
		mDisplayScore = pDisplayScore;
		mScoreHolderDisplayName = pScoreHolderDisplayName;
	}

	public String getDisplayRank() {
		return mDisplayRank;
	}

	/** Grouped with commas, e.g. "1,250". */
	public String getDisplayScore() {
		return mDisplayScore;
	}

	public String getScoreHolderDisplayName() {
		return mScoreHolderDisplayName;
	}
}

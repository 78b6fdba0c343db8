/* Stand-in for Play Games' LeaderboardScore: one entry of a leaderboard, its raw score and display strings. */
package com.google.android.gms.games.leaderboard;

import java.util.Locale;

public class LeaderboardScore {
	private final String mDisplayRank;
	private final long mRawScore;
	private final String mScoreHolderDisplayName;

	LeaderboardScore(final String pDisplayRank, final long pRawScore, final String pScoreHolderDisplayName) {
		mDisplayRank = pDisplayRank;
		mRawScore = pRawScore;
		mScoreHolderDisplayName = pScoreHolderDisplayName;
	}

	public String getDisplayRank() {
		return mDisplayRank;
	}

	public long getRawScore() {
		return mRawScore;
	}

	/** Grouped as the device's locale groups numbers, e.g. "1,250" or "1.250". */
	public String getDisplayScore() {
		return String.format(Locale.getDefault(), "%,d", mRawScore);
	}

	public String getScoreHolderDisplayName() {
		return mScoreHolderDisplayName;
	}
}

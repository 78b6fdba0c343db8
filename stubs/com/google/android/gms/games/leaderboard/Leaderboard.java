/* Stand-in for Play Games' Leaderboard: no names are known, so its display name is its id. */
package com.google.android.gms.games.leaderboard;

public class Leaderboard {
	private final String mDisplayName;

	Leaderboard(final String pDisplayName) {
		mDisplayName = pDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}

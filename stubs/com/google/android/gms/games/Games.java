/* Stand-in for Play Games' Games entry point: only the Leaderboards client the project uses. */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	/** Process-wide, like the service it stands for: submitted scores live as long as this class. */
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}
}

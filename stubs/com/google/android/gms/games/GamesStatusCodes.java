/* Stand-in for Play Games' GamesStatusCodes: only the success code the project compares with. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;

	private GamesStatusCodes() {
	}
}

/* Stand-in for Play services' Status: a status code (GamesStatusCodes.STATUS_OK = 0 is success). */
package com.google.android.gms.common.api;

public final class Status {
	private final int mStatusCode;

	public Status(final int pStatusCode) {
		mStatusCode = pStatusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}

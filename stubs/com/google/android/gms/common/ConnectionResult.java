/* Stand-in for Play services' ConnectionResult: why a connection failed, as an error code. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int NETWORK_ERROR = 7;

	private final int mErrorCode;

	public ConnectionResult(final int pErrorCode) {
		mErrorCode = pErrorCode;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + mErrorCode + "}";
	}
}

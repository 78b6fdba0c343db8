/*
 * Stand-in for Play services' PendingResult: holds an already computed result and delivers it to the callback on the
 * main looper after a service's round trip (never inside setResultCallback, so callers may set their "request pending"
 * flags after the call). Callers rely on that delay: a screen asks before its rows are attached, and a tap's down and
 * up both reach the ladder buttons, the second refused while the first request is pending.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
	/** Milliseconds from the request to its answer. */
	private static final long ROUND_TRIP_MS = 250;

	private final R mResult;

	public PendingResult(final R pResult) {
		mResult = pResult;
	}

	public void setResultCallback(final ResultCallback<? super R> pCallback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				pCallback.onResult(mResult);
			}
		}, ROUND_TRIP_MS);
	}
}

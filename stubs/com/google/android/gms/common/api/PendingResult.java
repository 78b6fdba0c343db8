/*
 * Stand-in for Play services' PendingResult: holds an already computed result and delivers it to the callback on the
 * main looper (never inside setResultCallback, so callers may set their "request pending" flags after the call).
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
	private final R mResult;

	public PendingResult(final R pResult) {
		mResult = pResult;
	}

	public void setResultCallback(final ResultCallback<? super R> pCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pCallback.onResult(mResult);
			}
		});
	}
}

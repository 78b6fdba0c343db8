/* Stand-in for Play services' ResultCallback: receives the result a PendingResult delivers. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	public void onResult(R pResult);
}

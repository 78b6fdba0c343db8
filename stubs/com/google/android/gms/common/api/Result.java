/* Stand-in for Play services' Result: the outcome of a PendingResult, carrying a Status. */
package com.google.android.gms.common.api;

public interface Result {
	public Status getStatus();
}

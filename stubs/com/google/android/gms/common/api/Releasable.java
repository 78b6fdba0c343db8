/* Stand-in for Play services' Releasable: a result holding a buffer that its receiver releases. */
package com.google.android.gms.common.api;

public interface Releasable {
	public void release();
}

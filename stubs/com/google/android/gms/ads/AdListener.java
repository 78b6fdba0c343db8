/* Stand-in for Google Mobile Ads' AdListener: callbacks the project overrides; the ad stand-ins never call them (nothing is fetched). */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(final int pErrorCode) {
	}

	public void onAdOpened() {
	}
}

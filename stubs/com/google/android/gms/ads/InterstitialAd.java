/* Stand-in for Google Mobile Ads' InterstitialAd: load requests are accepted, nothing is fetched or shown, so the listener is never called. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	public void setAdListener(final AdListener pAdListener) {
	}
}

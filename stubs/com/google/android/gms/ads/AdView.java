/* Stand-in for Google Mobile Ads' AdView: a plain View; load requests are accepted, nothing is fetched or shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdSize(final AdSize pAdSize) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	/** Accepted; no ad service is reached. */
	public void loadAd(final AdRequest pAdRequest) {
	}

	public void destroy() {
	}
}

/* Stand-in for the in-app billing sample's Purchase: a bought sku with its developer payload. The stand-in store never makes one. */
package com.android.vending.billing;

public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;

	Purchase(final String pSku, final String pDeveloperPayload) {
		mSku = pSku;
		mDeveloperPayload = pDeveloperPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}

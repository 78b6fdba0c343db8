/*
 * Stand-in for the in-app billing sample's IabHelper: no billing service is reached and nothing can be paid for.
 * Setup succeeds, the inventory holds no purchase, every purchase flow ends unpaid (USER_CANCELED, no Purchase),
 * consuming succeeds. Each call answers its listener before returning.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult pResult);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase pPurchase, IabResult pResult);
	}

	public IabHelper(final Context pContext, final String pBase64PublicKey) {
	}

	public void enableDebugLogging(final boolean pEnable) {
	}

	public void startSetup(final OnIabSetupFinishedListener pListener) {
		pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener pListener) {
		pListener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	/** Nothing is paid: the listener gets a failure and no Purchase. */
	public void launchPurchaseFlow(final Activity pActivity, final String pSku, final int pRequestCode, final OnIabPurchaseFinishedListener pListener, final String pExtraData) {
		pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Unpaid: no billing service for " + pSku), null);
	}

	public void consumeAsync(final Purchase pPurchase, final OnConsumeFinishedListener pListener) {
		pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + pPurchase.getSku()));
	}

	/** No purchase flow starts an activity, so no result is ours. */
	public boolean handleActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
		return false;
	}

	/** Operations finish before they return, so none is left in progress. */
	public void flagEndAsync() {
	}

	public void dispose() {
	}
}

package com.almefen.ruselibrary.store;

import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.almefen.ruselibrary.screenmanager.ScreenManager;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Base for an in-app billing store. Subclasses supply the purchase kinds and payload checks, and
 * each IabHelper callback is routed to an overridable method.
 */
public abstract class BaseStore {
	protected ScreenManager mScreenManager;

	// (arbitrary) request code for the purchase flow
	protected static final int RC_REQUEST = 10001;

	// Tag used by the LOGCAT
	protected static final String TAG = "StoreHelper";

	// The helper object
	protected IabHelper mIABHelper;

	// Boolean to track if the store is available
	protected boolean mOpenStore = false;

	// First part of the app's public licence key (currently unused)
	private static final String partone = "YOUR_BASE64_ENCODED_PUBLIC_KEY_PART";

	public boolean isStoreOpen()
	{
		return mOpenStore;
	}

	public BaseStore(ScreenManager pScreenManager) {
		mScreenManager = pScreenManager;

		// The listeners are final, so they are built here. They exist before onInitialise hands
		// mGotInventoryListener to queryInventoryAsync.
		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				onQueryInventory(result, inv);
			}
		};

		mConsumeFinishedListener = new 

				IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, 
					IabResult result) {
				onConsume(purchase, result);
			}
		};

		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, 
					Purchase info) {
				onPurchaseFinished(result, info);
			}
		}; 
	}

	/**
	 * This must run before any method that uses mIABHelper. After onDestroy the helper is null
	 * until this runs again.
	 */
	public void onInitialise() {
		mIABHelper = new IabHelper(mScreenManager.context(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");

		// enable debug logging (for a production application, you should set
		// this to false).
		mIABHelper.enableDebugLogging(true);

		mIABHelper.startSetup(
				new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						// Inventory is queried only after setup succeeds. On failure mOpenStore
						// stays false.
						if (result.isSuccess()) {
							mIABHelper.queryInventoryAsync(mGotInventoryListener);
						}
					}
				});
	}

	public void onDestroy() {
		if (mIABHelper != null) {
			mIABHelper.dispose();
			// Nulling the helper makes a second onDestroy a no-op.
			mIABHelper = null;
		}
	}

	/**
	 * Subclasses decide whether a returned purchase carries the payload they sent.
	 */
	protected abstract boolean verifyDeveloperPayload(Purchase pPurchase);

	/**
	 * Purchase a product that can be purchase multiple times eg: coins, ammo
	 * 
	 * @param pProductID
	 */
	public abstract void purchaseManaged(String pProductID);

	/**
	 * Purchase a product that can only be purchase once eg: episode upgrade
	 * 
	 * @param pProductID
	 */
	public abstract void purchaseUnManaged(String pProductID);
	
	/**
	 * Purchase a product as a subscription (rinse and repeat)
	 * 
	 * @param pProductID
	 */
	public abstract void purchaseSubscription(String pProductID);
	
	/**
	 * Our listener for the completion of the inventory refreshed
	 */
	protected final IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	
	/**
	 * Our listener for the completion of the purchase of an item
	 */
	protected final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	
	/**
	 * Our listener for the completion of the consumption of an item
	 */
	protected final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
		
	/**
	 * Called when item returned from the store
	 * @param result
	 * @param inventory
	 */
	public void onQueryInventory(IabResult result, Inventory inventory)
	{
		// The store is marked open only by a successful query. Nothing here sets it back to false.
		if (result.isSuccess()) {
			mOpenStore = true;
		}
		// Runs whatever the result, so the helper's in-progress flag is cleared and the next async
		// call can start.
		mIABHelper.flagEndAsync();
	}
	
	/**
	 * Called when purchase is complete
	 * @param result
	 * @param purchase
	 */
	public void onPurchaseFinished(IabResult result, Purchase purchase)
	{
		mIABHelper.flagEndAsync();
	}
	
	/**
	 * Called when item consumed by the user
	 * @param purchase
	 * @param result
	 */
	public void onConsume(Purchase purchase, IabResult result)
	{
		mIABHelper.flagEndAsync();
	}
	
	/**
	 * Called when activity result comes back 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return
	 */
	public boolean onHandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// True when the helper handled this request code, such as RC_REQUEST.
		return mIABHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Generates a random string for the Developer payload
	 * 
	 * @return
	 */
	protected String getPayload() {
		SecureRandom random = new SecureRandom();
		// 130 random bits in base 32 give at most 26 characters, since 130 / 5 = 26. Leading zeros
		// are dropped, so the string can be shorter.
		return new BigInteger(130, random).toString(32);
	}
}

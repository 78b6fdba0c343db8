/* Stand-in for the in-app billing sample's Inventory: the purchases the player owns, by sku. */
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	Inventory() {
	}

	/** The purchase of pSku, or null when it is not owned. */
	public Purchase getPurchase(final String pSku) {
		return mPurchases.get(pSku);
	}
}

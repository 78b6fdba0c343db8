package com.almefen.sledracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.TestHost;
import com.almefen.ruselibrary.store.BaseStore;
import com.almefen.sledracing.profile.PlayerProfile;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store, from "Get Coins" and the dock, over the billing stand-in that answers unpaid; then a purchase that test code makes paid. */
@RunWith(RobolectricTestRunner.class)
public class CCStoreTest {

	/** The billing stand-in, recording each purchase asked for; it answers paid only when this test says so. */
	private static class RecordingBilling extends IabHelper {
		final List<String> mSkus = new ArrayList<String>();
		boolean mPaid;

		RecordingBilling(Context pContext) {
			super(pContext, "");
		}

		@Override
		public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener, String pExtraData) {
			mSkus.add(pSku);
			if (!mPaid) {
				super.launchPurchaseFlow(pActivity, pSku, pRequestCode, pListener, pExtraData);
				return;
			}
			try {
				Constructor<Purchase> lPurchase = Purchase.class.getDeclaredConstructor(String.class, String.class);
				lPurchase.setAccessible(true);
				pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), lPurchase.newInstance(pSku, pExtraData));
			} catch (ReflectiveOperationException lException) {
				throw new AssertionError(lException);
			}
		}
	}

	@Test
	public void unpaidPurchasesAddNothingAndPaidCoinPackAddsItsCoins() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start("wait 3");
		BaseStore lStore = lHost.activity().storeHelper();
		PlayerProfile lProfile = lHost.profile();
		SharedPreferences lSaved = lHost.activity().getSharedPreferences("PlayerProfileFile", Context.MODE_PRIVATE);

		// Restoring purchases at start found none.
		assertTrue(lStore.isStoreOpen());
		assertFalse(lProfile.hasPaidForAdFree() || lProfile.hasPaidForFastTrack());

		Field lHelper = BaseStore.class.getDeclaredField("mIABHelper");
		lHelper.setAccessible(true);
		RecordingBilling lBilling = new RecordingBilling(lHost.activity());
		lHelper.set(lStore, lBilling);

		// From the dock: ad-free and fast track; from "Get Coins": the first coin pack, dragged two entries up to the middle.
		lHost.steps("tap 760 340", "wait 1", "tap 400 240", "wait 0.6", "tap 400 420", "wait 0.6", "back", "wait 1");
		lHost.steps("tap 400 300", "wait 1", "tap 396 394", "wait 1");
		lHost.steps("down 400 300", "move 400 250", "move 400 200", "move 400 150", "wait 2", "up 400 150", "wait 1", "tap 400 240", "wait 0.6");
		assertEquals(Arrays.asList("ad_free_product", "fast_track_progress", "coin_pack_0"), lBilling.mSkus);
		assertEquals("StoreScreen", lHost.top());
		assertEquals(0, lProfile.coins());
		assertFalse(lProfile.hasPaidForAdFree() || lProfile.hasPaidForFastTrack());
		assertEquals(0, lSaved.getInt("ProfileUserCoins", -1));

		// Paid (test code only): the pack is consumed, its coins are added and saved, and a dialog says so.
		lBilling.mPaid = true;
		lHost.steps("tap 400 240", "wait 1");
		assertEquals(100000, lProfile.coins());
		assertEquals(100000, lSaved.getInt("ProfileUserCoins", -1));
		assertTrue(lHost.shown().contains("100000 coins have been added to your account."));
	}
}

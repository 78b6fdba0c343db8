/*
 * Sells coin packs and two one-time unlocks (ad removal and fast track) through the billing helper
 * inherited from BaseStore, and applies what was bought to the game's PlayerProfile.
 * purchaseManaged and purchaseUnManaged start a purchase flow for a known SKU. onPurchaseFinished
 * then either sets the matching profile flag or consumes a coin pack, and onConsume credits that
 * pack's coins, saves the profile and shows a confirmation dialog. onQueryInventory restores owned
 * unlocks and consumes at most one verified leftover coin pack per query. onCreateResources must
 * run before any payload check, because it opens the preferences that verifyDeveloperPayload
 * reads.
 */
package com.almefen.sledracing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.almefen.ruselibrary.BaseGamePlayerProfile;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.dialogs.InfoDialogScreen;
import com.almefen.ruselibrary.store.BaseStore;
import com.almefen.sledracing.profile.PlayerProfile;

public class CCStore extends BaseStore
{
	// Store Related definitions
	public final static String STORE_SKU_COINPACK0 = "coin_pack_0";
	public final static String STORE_SKU_COINPACK1 = "coin_pack_1";
	public final static String STORE_SKU_COINPACK2 = "coin_pack_2";
	public final static String STORE_SKU_COINPACK3 = "coin_pack_3";
	public final static String STORE_SKU_COINPACK4 = "coin_pack_4";
	public final static String STORE_SKU_COINPACK5 = "coin_pack_5";
	public final static String STORE_SKU_ADSREMOVED = "ad_free_product";
	public final static String STORE_SKU_FASTTRACK = "fast_track_progress";

	/**
	 * Coins credited per pack in onConsume, numbered like the SKUs: packs 0 to 3 double at each
	 * step (100000 up to 800000), then come 1200000 and 2200000.
	 */
	private static final int COINPACK0_VALUE = 100000;
	private static final int COINPACK1_VALUE = 200000;
	private static final int COINPACK2_VALUE = 400000;
	private static final int COINPACK3_VALUE = 800000;
	private static final int COINPACK4_VALUE = 1200000;
	private static final int COINPACK5_VALUE = 2200000;

	/**
	 * Google Play's reserved static test product IDs, each of which answers with a fixed outcome
	 * instead of a real sale.
	 */
	public static final String BUTTON_MENU_TEST_PURCHASED = "android.test.purchased";
	public static final String BUTTON_MENU_TEST_CANCELED = "android.test.canceled";
	public static final String BUTTON_MENU_TEST_REFUNDED = "android.test.refunded";
	public static final String BUTTON_MENU_TEST_UNAVAILABLE = "android.test.item_unavailable";

	/**
	 * Preference key under which verifyDeveloperPayload looks up the expected developer payload.
	 */
	private static final String DEV_PAYLOAD = "WRPrefPayLoad";

	//Preferences
	private static final String STORE_PREF_FILENAME = "WRPref";
	
	//Game Player Profile
	private PlayerProfile mPlayerProfile;

	/**
	 * Null until onCreateResources runs, yet verifyDeveloperPayload dereferences it.
	 */
	private SharedPreferences mStorePreferences;
	private Context mContext;
	
	/**
	 * Rejects any profile that is not a PlayerProfile with a RuntimeException, so mPlayerProfile
	 * is never null after construction.
	 */
	public CCStore(ScreenManager pScreenManager, BaseGamePlayerProfile pPlayerProfile)
	{
		super(pScreenManager);
		
		mContext = pScreenManager.context();
		
		if(pPlayerProfile instanceof PlayerProfile)
			mPlayerProfile = (PlayerProfile)pPlayerProfile;
		else
			throw new RuntimeException("You must instantiate the Store with a game player profile!");
	}
	
	/**
	 * Replaces the context taken from the screen manager and opens the private WRPref preference
	 * file.
	 */
	public void onCreateResources(Context pContext)
	{
		mContext = pContext;
		mStorePreferences = mContext.getSharedPreferences(STORE_PREF_FILENAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Starts a purchase flow only for the ad-free or fast-track SKU, and only when the screen
	 * manager's context is an Activity; any other ID, or a non-Activity context, does nothing. An
	 * IllegalStateException from the helper is swallowed, so the caller is not told that no flow
	 * started.
	 */
	@Override
	public void purchaseManaged(String pItemID) 
	{
		try{
			if(mScreenManager.context() instanceof Activity)
			{
				Activity lActivity = (Activity)mScreenManager.context();
				String lPayload = "";
		
				// The SKU checks are separate ifs, not else-ifs, but because the SKU strings
				// differ, at most one of them can match.
				if(pItemID.equals(CCStore.STORE_SKU_ADSREMOVED))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_ADSREMOVED, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals((CCStore.STORE_SKU_FASTTRACK)))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_FASTTRACK, 10001,mPurchaseFinishedListener, lPayload);
				}
			}
		}
		catch(IllegalStateException lIllegalStateException)
		{
			//ignored, e.g. when another purchase flow is still in progress
		}	
	}

	/**
	 * Same rules as purchaseManaged for the six coin-pack SKUs: a matching ID with an Activity
	 * context starts a flow, anything else is ignored, and an IllegalStateException is swallowed.
	 */
	@Override
	public void purchaseUnManaged(String pItemID) 
	{
		try
		{
			String lPayload = "";
				
			if(mScreenManager.context() instanceof Activity)
			{
				Activity lActivity = (Activity)mScreenManager.context();
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK0))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK0, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK1))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK1, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK2))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK2, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK3))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK3, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK4))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK4, 10001,mPurchaseFinishedListener, lPayload);
				}
				
				if(pItemID.equals(CCStore.STORE_SKU_COINPACK5))
				{
					mIABHelper.launchPurchaseFlow(lActivity, CCStore.STORE_SKU_COINPACK5, 10001,mPurchaseFinishedListener, lPayload);
				}

			} 
		}
		catch(IllegalStateException lIllegalStateException)
		{
			//ignored, e.g. when another purchase flow is still in progress
		}
	}
	
	@Override
	public void purchaseSubscription(String pItemID)
	{
	}
	
	/**
	 * Returns false when no payload is stored under DEV_PAYLOAD; otherwise the purchase's payload
	 * must equal the stored string exactly. Requires onCreateResources to have run first.
	 */
	@Override
	protected boolean verifyDeveloperPayload(Purchase pPurchase)
	{
		String lPayload = mStorePreferences.getString(CCStore.DEV_PAYLOAD, null);
		
		return ((lPayload != null)&&(pPurchase.getDeveloperPayload().equals(lPayload)));
	}

	/**
	 * Does nothing at all on a failed query, and does not call the base class either.
	 */
	@Override
	public void onQueryInventory(IabResult result, Inventory inventory) 
	{
		if(!result.isFailure())
		{
			// return true if this item has been purchased
			boolean lIsAdFree = inventory.getPurchase(CCStore.STORE_SKU_ADSREMOVED) != null;

			// Sets the flag only when the profile does not already have it, so repeated queries
			// don't call payForAdFree again.
			if (lIsAdFree && !mPlayerProfile.hasPaidForAdFree()) 
				mPlayerProfile.payForAdFree();

			boolean lIsFastTracked = inventory.getPurchase(CCStore.STORE_SKU_FASTTRACK) != null;
			if (lIsFastTracked && !mPlayerProfile.hasPaidForFastTrack()) 
				mPlayerProfile.payForFastTrack();

			// Coin packs are checked from pack 0 upward, and only the first owned one with a
			// verified payload is consumed. For example, if packs 1 and 4 are both held, pack 1 is
			// consumed now and pack 4 waits for a later query. A pack whose payload fails
			// verification is skipped as if absent. The base class's onQueryInventory runs only
			// when none of the six packs is consumed.
			Purchase gasPurchaseCoinPack0 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK0);
			if (gasPurchaseCoinPack0 != null && verifyDeveloperPayload(gasPurchaseCoinPack0))
			{
				mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK0), mConsumeFinishedListener);
			}
			else
			{
				Purchase gasPurchaseCoinPack1 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK1);
				if (gasPurchaseCoinPack1 != null && verifyDeveloperPayload(gasPurchaseCoinPack1))
				{
					mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK1), mConsumeFinishedListener);
				}
				else
				{
					Purchase gasPurchaseCoinPack2 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK2);
					if (gasPurchaseCoinPack2 != null && verifyDeveloperPayload(gasPurchaseCoinPack2))
					{
						mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK2), mConsumeFinishedListener);
					}
					else
					{
						Purchase gasPurchaseCoinPack3 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK3);
						if (gasPurchaseCoinPack3 != null && verifyDeveloperPayload(gasPurchaseCoinPack3))
						{
							mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK3), mConsumeFinishedListener);
						}
						else
						{
							Purchase gasPurchaseCoinPack4 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK4);
							if (gasPurchaseCoinPack4 != null && verifyDeveloperPayload(gasPurchaseCoinPack4))
							{
								mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK4), mConsumeFinishedListener);
							}
							else
							{
								Purchase gasPurchaseCoinPack5 = inventory.getPurchase(CCStore.STORE_SKU_COINPACK5);
								if (gasPurchaseCoinPack5 != null && verifyDeveloperPayload(gasPurchaseCoinPack5))
								{
									mIABHelper.consumeAsync(inventory.getPurchase(CCStore.STORE_SKU_COINPACK5), mConsumeFinishedListener);
								}
								else
									super.onQueryInventory(result, inventory);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * On success, passes the pack's COINPACK value to the profile's coins method, saves the
	 * profile and shows a confirmation. For example, a consumed coin_pack_3 passes 800000, and the
	 * dialog reads "800000 coins have been added to your account." A non-coin SKU or a failed
	 * result credits nothing.
	 */
	@Override
	public void onConsume(Purchase purchase, IabResult result)
	{
		if(result.isSuccess())
		{
			if (purchase.getSku().equals(STORE_SKU_COINPACK0))
			{
				mPlayerProfile.coins(COINPACK0_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK0_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
			else if (purchase.getSku().equals(STORE_SKU_COINPACK1))
			{
				mPlayerProfile.coins(COINPACK1_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK1_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
			else if (purchase.getSku().equals(STORE_SKU_COINPACK2))
			{
				mPlayerProfile.coins(COINPACK2_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK2_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
			else if (purchase.getSku().equals(STORE_SKU_COINPACK3))
			{
				mPlayerProfile.coins(COINPACK3_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK3_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
			else if (purchase.getSku().equals(STORE_SKU_COINPACK4))
			{
				mPlayerProfile.coins(COINPACK4_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK4_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
			else if (purchase.getSku().equals(STORE_SKU_COINPACK5))
			{
				mPlayerProfile.coins(COINPACK5_VALUE);
				mPlayerProfile.saveCommitPlayerPreferences();
				InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Purchase Complete","" + COINPACK5_VALUE + " coins have been added to your account.", "Okay");
				lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
				mScreenManager.addScreen(lInfoDialog,true);
			}
		}
		
		// Runs for every consume result, successful or not, and after any coins have been saved.
		super.onConsume(purchase, result);
	}

	/**
	 * Ignores calls where either the purchase or the result is null.
	 */
	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase)
	{
		if (purchase != null && result != null)
		{
			// Only response codes 7 and 4 get a dialog; other failures end silently, and no
			// failure reaches super.onPurchaseFinished.
			if (result.isFailure())
			{
				if (result.getResponse() == 7) 
				{
					InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Whoops!","You have already purchased this item!", "Okay");
					lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
					mScreenManager.addScreen(lInfoDialog,false);
				}
				else if (result.getResponse() == 4) 
				{
					InfoDialogScreen lInfoDialog = new InfoDialogScreen(mScreenManager, null,"Whoops!","It looks like this item is no longer available\non the Google Play store!", "Okay");
					lInfoDialog.setIcon(DialogBase.ICON_TYPE.Exclamation);
					mScreenManager.addScreen(lInfoDialog, false);
				}
			}
			else 
			{
				// Unlocks are recorded directly on the profile, while coin packs are credited only
				// later, once consumption succeeds in onConsume.
				if(purchase.getSku().equals(STORE_SKU_ADSREMOVED)) 
					mPlayerProfile.payForAdFree();
				else if(purchase.getSku().equals(STORE_SKU_FASTTRACK)) 
					mPlayerProfile.payForFastTrack();
				else if(purchase.getSku().equals(STORE_SKU_COINPACK0)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
				else if(purchase.getSku().equals(STORE_SKU_COINPACK1)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
				else if(purchase.getSku().equals(STORE_SKU_COINPACK2)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
				else if(purchase.getSku().equals(STORE_SKU_COINPACK3)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
				else if(purchase.getSku().equals(STORE_SKU_COINPACK4)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
				else if(purchase.getSku().equals(STORE_SKU_COINPACK5)) 
					mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);

				// Called for every successful purchase, after its SKU has been handled.
				super.onPurchaseFinished(result, purchase);
			}
		}
	}
}

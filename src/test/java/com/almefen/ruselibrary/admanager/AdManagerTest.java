/*
 * Runs AdManager two ways: through a full TestHost start, checking the banner on each screen and
 * the saved counters after a race's loading screen, and directly against fresh managers over the
 * same AdManagerFile preferences, checking on which loading screen displayLoadingInterstitialAd
 * first says yes.
 */
package com.almefen.ruselibrary.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.ruselibrary.BaseGamePlayerProfile;
import com.almefen.ruselibrary.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads: the banner follows the screens that ask for it, and the interstitial is requested on the loading screens AdManager counts. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final SharedPreferences mSaved = mContext.getSharedPreferences("AdManagerFile", Context.MODE_PRIVATE);

	@Test
	public void bannerFollowsScreensAndCountedLoadingScreenRequestsInterstitial() throws Exception {
		// One loading screen short of the first interstitial.
		mSaved.edit().putBoolean("AdManagerProfileCreated", true).putInt("AdManagerLoadingScreenCnt", 10).commit();
		TestHost lHost = new TestHost();
		// The main menu shows no banner; the screen after the first tap shows it, and the screen
		// opened at 196,394 hides it again.
		lHost.start("wait 3");
		assertTrue(lHost.shown().contains("-- ad banner hidden"));
		lHost.steps("tap 400 300", "wait 1");
		assertTrue(lHost.shown().contains("-- ad banner visible"));
		lHost.steps("tap 196 394", "wait 1");
		assertTrue(lHost.shown().contains("-- ad banner hidden"));

		// TO_RACE ends on the race's loading screen, the eleventh counted one; half a second later
		// it is on top with its text and still no banner.
		lHost.steps(TestHost.TO_RACE);
		lHost.steps("wait 0.5");
		String lLoading = lHost.shown();
		assertTrue(lLoading.contains("== screen LoadingAdScreen"));
		assertTrue(lLoading.contains("sprite texLoadingPleaText.png"));
		assertTrue(lLoading.contains("-- ad banner hidden"));
		assertTrue(lHost.activity().adRequested());
		// Once the interstitial is requested, the test expects the count saved as 0 and the gap to
		// the next one saved as 8.
		assertEquals(0, mSaved.getInt("AdManagerLoadingScreenCnt", -1));
		assertEquals(8, mSaved.getInt("AdManagerLoadingScreenAmt", -1));
	}

	@Test
	public void countsEleventhThenEveryEighthLoadingScreenUnlessAdFree() {
		AdManager lAds = adManager(false);
		// Ten loading screens answer no and the eleventh answers yes.
		for (int i = 1; i <= 10; i++) {
			assertFalse(lAds.displayLoadingInterstitialAd());
		}
		assertTrue(lAds.displayLoadingInterstitialAd());
		// The counters are kept across starts.
		lAds = adManager(false);
		// With the gap now 8, the first seven screens answer no and the eighth yes, even though
		// this is a new manager.
		for (int i = 1; i <= 7; i++) {
			assertFalse(lAds.displayLoadingInterstitialAd());
		}
		assertTrue(lAds.displayLoadingInterstitialAd());

		// An ad-free profile gets no interstitial on any of twenty loading screens, and no banner.
		lAds = adManager(true);
		for (int i = 1; i <= 20; i++) {
			assertFalse(lAds.displayLoadingInterstitialAd());
		}
		assertFalse(lAds.displayBannerAds());
	}

	/**
	 * Builds a manager on the application context with a bare profile whose only state is the
	 * ad-free flag; its save methods do nothing and report success.
	 */
	private AdManager adManager(final boolean pAdFree) {
		AdManager lAds = new AdManager(mContext);
		lAds.onCreateResources(mContext, null, new BaseGamePlayerProfile() {
			{
				mHasPaidForAdFree = pAdFree;
			}

			@Override
			public boolean saveCommitPlayerPreferences() {
				return true;
			}

			@Override
			public void saveApplyPlayerPreferences() {
			}

			@Override
			protected void createFreshProfile() {
			}
		});
		return lAds;
	}
}

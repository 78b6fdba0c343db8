/*
 * Pays trick coins for staying airborne, driven each frame by TrickManager and its grounded test.
 * After 0.7 s off the ground the trick starts with 750 coins. Each later stretch over 0.3 s pays
 * 100 times the interval count, capped at 1000, and the airtime text shows the running total.
 * Landing, or reaching 30000 in one trick, resets all counters.
 */
package com.almefen.sledracing.tricks;

import com.almefen.sledracing.screenmanager.screens.GameWorld;

public class TrickAirtime extends Trick {
	
	/* *************************************************
	 * [CONSTANTS]
	 * *************************************************/
	private static final String TAG = "TrickAirtime";
	
	private static final String TRICKNAME = "Airtime";
	
	private static final int POINTS_TO_AWARD_INITIALLY = 750;
	private static final int POINTS_TO_AWARD_PER_SECOND = 100;
	
	//Limit the possible maximum award per interval
	private static final int MAX_POINTS_PER_INTERVAL = 1000;
	
	//Limit the possible maximum award per instance of the trick
	private static final int MAX_POINTS_PER_TRICK = 30000;
	
	/* *************************************************
	 * [CREATORS]
	 * *************************************************/
	public TrickAirtime(final TrickManager pTrickManager) {
		super(pTrickManager, TRICKNAME);
		
		mInitialTrickTimer = 0.7f;
		mIntervalTrickTimer = 0.3f;
		mTrickAwardMultiplier = 1.00f;
	}

	/* *************************************************
	 * [OVERRIDES]
	 * *************************************************/
	@Override
	void onUpdate(float pDelta) {
		// On the ground the timer is zeroed every frame, so airtime counts from the last grounded
		// frame.
		mTrickTimer += pDelta;
		if(!mTrickManager.isVehicleOnGround()) {
			
			if(!mInTrick) {
				if(mTrickTimer > mInitialTrickTimer) {
					mInTrick = true;
					mCollectiveAmount = POINTS_TO_AWARD_INITIALLY;
					
					mTrickManager.mGameWorld.awardPlayerCoins(POINTS_TO_AWARD_INITIALLY, GameWorld.CoinsAwarded.trick);
					mTrickManager.mGameWorld.displayAirTimeText(POINTS_TO_AWARD_INITIALLY);
					mTrickTimer = 0.0f;
					mNumIntervals = 0;
				}
			} else {
				// Any overshoot past the threshold is dropped when the timer is zeroed, so a frame
				// that crosses it late does not shorten the next interval.
				if(mTrickTimer > mIntervalTrickTimer) {
					mNumIntervals++;
					
					float lMul = ((float)mNumIntervals *mTrickAwardMultiplier);
					int lAmtToAward = (int)((float)POINTS_TO_AWARD_PER_SECOND*lMul);
					
					// Intervals pay 100, 200, up to 1000, then 1000 each. Ten intervals bring the
					// total to 750 + 5500 = 6250, so the 30000 limit is crossed at the 34th
					// interval with 30250.
					if(lAmtToAward > MAX_POINTS_PER_INTERVAL) {
						lAmtToAward = MAX_POINTS_PER_INTERVAL;
					}
					
					mCollectiveAmount += lAmtToAward;
					mTrickManager.mGameWorld.awardPlayerCoins(lAmtToAward, GameWorld.CoinsAwarded.trick);
					mTrickManager.mGameWorld.displayAirTimeText(mCollectiveAmount);
					mTrickTimer = 0.0f;
					
					
					// Hitting the limit ends the trick while still airborne, and a new one needs
					// another 0.7 s in the air before paying 750 again.
					if(mCollectiveAmount >= MAX_POINTS_PER_TRICK) {
						mInTrick = false;
						mTrickTimer = 0.0f;
						mCollectiveAmount = 0;
						mNumIntervals = 0;
					}
				}
			}
		} else if(mTrickManager.isVehicleOnGround()) {
			if(mInTrick) {
				
			}
			mInTrick = false;
			mTrickTimer = 0.0f;
			mCollectiveAmount = 0;
			mNumIntervals = 0;
		}
	}

}

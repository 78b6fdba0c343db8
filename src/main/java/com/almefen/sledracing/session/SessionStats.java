/*
 * Tracks one race session's distance, coins, trick count and countdown stage timer, and writes
 * best distance and stage progress back to the level profile. onCreateResources must run first,
 * because it captures the world, HUD, profiles and definitions that every other method
 * dereferences. Each frame, onUpdate counts the timer down and hands expiry to the world.
 * setPlayerPosition handles checkpoints, new bests and stage awards as the player moves forward.
 * addCoins credits the player profile and keeps per-session tallies for pickups and tricks.
 */
package com.almefen.sledracing.session;

import android.content.Context;

import com.almefen.ruselibrary.screenmanager.BaseGameSessionData;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.hud.GameHUD;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.level.LevelProfile;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.VehicleDefinition;

import org.andengine.entity.scene.Scene;

public class SessionStats extends BaseGameSessionData {
	/* ===========================================================
	 * Private/Protected Constants
	 * =========================================================== */
	private static final String TAG = "SessionStats";


	/* ===========================================================
	 * Enums
	 * =========================================================== */
	public static enum COIN_AWARD_TYPE {
		/**
		 * The checkpoint and time types reach only the player profile, because addCoins keeps
		 * session tallies just for coinPickup and trick.
		 */
		coinPickup,
		trick,
		checkpoint,
		time
	}

    /* ===========================================================
	 * Private/Protected Variables
	 * =========================================================== */
	//Aesthetic members
	private GameHUD mGameHUD;
	
	//Profile members to be applied post-game
	private PlayerProfile mPlayerProfile;
	private LevelProfile mLevelProfile;
	
	private Context mContext;
	private GameWorld mGameWorld;
	
	//Counting members
	private int mCurrentDistance = 0;
	private int mSessionCoins = 0;
	private int mSessionTrickCoins = 0;
	private int mSessionTricksPerformed = 0;
	private int mBestDistance;
	private int mBestStageDistance;
	/**
	 * Absolute distance at which the next stage bonus is paid; it starts one stageDistances past
	 * the stored best stage.
	 */
	private int mNextStageDistance;
	/**
	 * Next time checkpoint; unlike the stage target it counts from zero each session, so a
	 * stageDistances of 500 puts checkpoints at 500, 1000, 1500.
	 */
	private int mIntermediateStageDistance;

	/**
	 * Seconds left in the countdown; it starts at zero, grows only through addTimerTime and
	 * shrinks in onUpdate once mTimerStarted is set.
	 */
	private float mStageTimer;
	
	private boolean mTimerStarted = false;
	private boolean mIsBestDistance = false;
	
	private LevelDefinition mLevelDefinition;
	/**
	 * May be null; the checkpoint bonus then uses a multiplier of 1.0.
	 */
	private VehicleDefinition mVehicleDefintion;
	/* ===========================================================
	 * Accessors/Creators
	 * =========================================================== */

	public void bestDistance(int pNewBestDistance) {
		mBestDistance = pNewBestDistance;
	}
	public int distanceCurrent() {
		return mCurrentDistance;
	}
	public int distanceBest() {
		return mBestDistance;
	}
	public void distanceNextStage(int pNewNextDistance) {
		mNextStageDistance = pNewNextDistance;
	}
	public int distanceNextStage() {
		return mNextStageDistance;
	}
	public int sessionCoins() {
		return mSessionCoins;
	}
	public int sessionTrickCoins() {
		return mSessionTrickCoins;
	}
	public int sessionTricksPerformed() {
		return mSessionTricksPerformed;
	}
	public boolean isBestDistance() {
		return mIsBestDistance;
	}
 
	/* ===========================================================
	 * Object Lifecycle
	 * =========================================================== */

	public void onCreateResources(GameScreenManager pScreenManager, GameWorld pGameWorld) {
		// Must run before onUpdate or setPlayerPosition, which use the world, HUD and profiles
		// captured here.
		mGameWorld = pGameWorld;
		mGameHUD = mGameWorld.mGameHud;
		mContext = pScreenManager.context();

		mPlayerProfile = pScreenManager.playerProfile();
		
		mLevelProfile = ((GameOptions)pScreenManager.gameOptions()).levelProfile;
		mLevelDefinition = ((GameOptions)pScreenManager.gameOptions()).levelDefinition;
		mVehicleDefintion = ((GameOptions)pScreenManager.gameOptions()).vehicleDefinition;
		
		// The vehicle definition is not checked here because awardCheckPointTimeBonus handles
		// null.
		if(mLevelProfile == null || mLevelDefinition == null) {
			throw new RuntimeException("LevelStats class failed to capture valid level def and/or profile!");
		}

		mBestDistance = mLevelProfile.bestDistance;
		mBestStageDistance = mLevelProfile.bestStageDistance;
		// Example: a stored best stage of 1000 and stageDistances of 500 give a next stage target
		// of 1500 and a first checkpoint at 500.
		mNextStageDistance = mBestStageDistance + mLevelDefinition.stageDistances;
		mIntermediateStageDistance = mLevelDefinition.stageDistances;
	}

	@Override
	public void onCreateScene(Scene pScene) {

	}

	@Override
	public void onUpdate(float pDelta) {
		if(mTimerStarted) {
			// The timer only decreases after setPlayerPosition has seen forward movement past
			// zero.
			mStageTimer -= pDelta;
		}
		
		mGameHUD.stageTimer = mStageTimer;
		
		// Checked every frame whether or not the timer has started, and outOfTime is called again
		// on each frame the value stays at or below zero.
		if(mStageTimer <= 0.0f) {
			mGameWorld.outOfTime();
		}
	}
	
	/**
	 * Only strictly forward progress is processed: equal or smaller positions change nothing. Each
	 * call moves the checkpoint on by one stageDistances at most, so passing two checkpoints at
	 * once pays one now and the next only on a later forward move.
	 */
	public void setPlayerPosition(int pPlayerPosition) {		
		if(pPlayerPosition > mCurrentDistance) {
			mCurrentDistance = pPlayerPosition;
			
			//check whether to start the stage timer - if the player is rolling
			if(mCurrentDistance > 0 ) {
				mTimerStarted = true;
			}
			
			//If we have passed the designated stage distance checkpoint
            if (mCurrentDistance >= mIntermediateStageDistance) {
                //Register the next checkpoint
                //we are passed the previous one.
                mIntermediateStageDistance = mIntermediateStageDistance + mLevelDefinition.stageDistances;

                //award checkpoint bonus
                awardCheckPointTimeBonus(mStageTimer);

                //give stage time award to player
                addTimerTime(mLevelDefinition.stageTimerAward);

            }
			
			//check if this a new best
			if(mCurrentDistance >= mBestDistance) {
				// Because the test is >=, matching the stored best exactly also flags a new best.
				mBestDistance = mCurrentDistance;
				mIsBestDistance = true;
				
				if(mLevelProfile != null) {
					mLevelProfile.bestDistance = mBestDistance;
				}
			}
			
			
			// A zero target counts as reached on the first forward move, for example when both the
			// stored best stage and stageDistances are zero.
			if(mCurrentDistance >= mNextStageDistance || mNextStageDistance == 0) {
				mBestStageDistance = mBestStageDistance + mNextStageDistance;
				
				// The profile records the target just reached, which onCreateResources reads back
				// as the starting best stage.
				mLevelProfile.bestStageDistance = mNextStageDistance;
				mNextStageDistance += mLevelDefinition.stageDistances;
				
				// The current award is paid before doubling, so a 250 award pays 250 now and 500
				// at the next stage, until stageBonusAwardMaximum caps it.
				mGameWorld.awardPlayerCoins(mLevelProfile.stageBonusAward, GameWorld.CoinsAwarded.bonusStage);
				
				//double the stage award if it hasn't reached the maximum possible value
				mLevelProfile.stageBonusAward = mLevelProfile.stageBonusAward * 2;
				if(mLevelProfile.stageBonusAward > mLevelDefinition.stageBonusAwardMaximum) {
					mLevelProfile.stageBonusAward = mLevelDefinition.stageBonusAwardMaximum;
				}

				mLevelProfile.saveProfile(mContext);
				mPlayerProfile.saveApplyPlayerPreferences();
			}
			
			
			checkVehiclePosition();
		}
	}
	
	/**
	 * Called at a checkpoint before the stage timer award is added, so the bonus reflects the time
	 * left on arrival. The cast truncates before the multiply by 100: 12.7 s with a
	 * checkPointBonus of 1.0 gives 12 * 100 = 1200.
	 */
	private void awardCheckPointTimeBonus(final float pTimeRemaining) {
		int lPointsToAward = (int)(pTimeRemaining * ((mVehicleDefintion == null) ? 1.0f : mVehicleDefintion.checkPointBonus)) * 100;

		addCoins(lPointsToAward, COIN_AWARD_TYPE.time);
		mGameWorld.displayCheckPointBonus(lPointsToAward);
	}
	private void checkVehiclePosition() {
	}

	/**
	 * Every award reaches the player profile; checkpoint and time amounts fall through the switch
	 * without touching session tallies.
	 */
	public void addCoins(final int pAmt, final COIN_AWARD_TYPE pType) {
		mPlayerProfile.coins(pAmt);

		switch(pType) {
			case coinPickup:
				mSessionCoins += pAmt;
				break;
			case trick:
				mSessionTrickCoins += pAmt;
				break;
		}
	}
	
	public void registerTrick() {
		mSessionTricksPerformed++;
	}
	
	public void addTimerTime(final float pAmt) {
		// Negative amounts shorten the countdown.
		mStageTimer +=pAmt;
	}

}

package com.almefen.sledracing.tricks;

/**
 * Base for timed tricks. TrickManager calls the package-private onUpdate once per frame with the
 * frame delta, and all timers here use that delta's units.
 */
public abstract class Trick {
	
	/* *************************************************
	 * [MEMBERS]
	 * *************************************************/
	protected final String mName;
	protected boolean mInTrick;
	protected int mTotalCoinsAwardedThisTrick;
	protected float mTrickTimer;
	
	//Holds the number of gathered bonus periods
	protected int mNumIntervals;
	
	//The total amount the trick has accrued
	protected int mCollectiveAmount;
	
	//The time required to be in a trick to acknowledge
	//a successful combo attempt
	protected float mInitialTrickTimer =1.5f;
	
	//The amount of time required to perform each successive automated award
	protected float mIntervalTrickTimer = 0.5f;
	
	//Apply a dynamic award multiplier
	protected float mTrickAwardMultiplier = 1.0f;
	
	//Hold a reference to the trick manager
	protected TrickManager mTrickManager;
	
	/* *************************************************
	 * [CREATORS]
	 * *************************************************/
	public Trick(final TrickManager pTrickManager, final String pName) {
		// The manager is held so subclasses can query ground state and reach the game world.
		mTrickManager = pTrickManager;
		mName = pName;
	}
	
	/* *************************************************
	 * [OVERRIDES]
	 * *************************************************/
	abstract void onUpdate(float pDelta);

}

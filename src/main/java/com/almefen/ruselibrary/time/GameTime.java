/*
 * Tracks frame timing from System.nanoTime in whole milliseconds. onUpdate stores the gap since
 * the previous mark as elapsed milliseconds and adds that gap, in seconds, to a running total.
 */
package com.almefen.ruselibrary.time;

public class GameTime {
	private long mLastFrame;
	private float mElapsedGameTime;
	private double mTotalGameTime;
	
	public double totalGameTime() { 
		return mTotalGameTime;
	}
	
	public float elapseGameTime() { 
		return mElapsedGameTime;
	}
	
	public GameTime() { 
		// Sets the first mark, so the first onUpdate measures from construction.
		getDelta();
	}
	
	public void onUpdate() { 
		mElapsedGameTime = getDelta();
		// For example, an elapsed value of 16 adds 0.016 to the total.
		mTotalGameTime += mElapsedGameTime / 1000f;
	}
	
	public long getTime() { // get time in milliseconds
	    return System.nanoTime() / 1000000;
	}
	
	private float getDelta() { 
		long time = getTime();
		float delta = time - mLastFrame;
		mLastFrame = time;
	
	    return delta;
	}
	
	public void resetElapsed() {
		// Moves the mark to now without changing the stored values, so the next onUpdate leaves
		// out the time before the reset.
		getDelta();
	}
}

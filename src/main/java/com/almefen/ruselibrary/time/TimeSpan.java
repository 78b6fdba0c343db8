package com.almefen.ruselibrary.time;

/**
 * A length of time, kept in whole milliseconds and made from seconds.
 */
public class TimeSpan {
	private long mMilliseconds;

	public TimeSpan(final float pSeconds) {
		fromSeconds(pSeconds);
	}

	/** Sets this span to the given number of seconds. */
	public void fromSeconds(final double pSeconds) {
		mMilliseconds = Math.round(pSeconds * 1000);
	}

	public long milliseconds() {
		return mMilliseconds;
	}

	/** A new span of length zero. */
	public static TimeSpan zero() {
		return new TimeSpan(0);
	}

	/** Equal to a TimeSpan of the same length, or to a Long holding its milliseconds. */
	@Override
	public boolean equals(final Object pOther) {
		if (pOther instanceof TimeSpan) {
			return mMilliseconds == ((TimeSpan) pOther).mMilliseconds;
		}
		return pOther instanceof Long && mMilliseconds == (Long) pOther;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(mMilliseconds);
	}
}

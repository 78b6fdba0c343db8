package com.almefen.ruselibrary.time;

import static org.junit.Assert.*;

import org.junit.Test;

/** The span rules Screen's transitions rest on. */
public class TimeSpanRulesTest {

	/** exitScreen compares with TimeSpan.zero() and updateTransition with 0L: both must see a zero span, and only it. */
	@Test
	public void zeroSpanEqualsZeroAndLongZeroOnly() {
		final TimeSpan lZero = new TimeSpan(0f);
		assertEquals(TimeSpan.zero(), lZero);
		assertEquals(TimeSpan.zero().hashCode(), lZero.hashCode());
		assertTrue(lZero.equals(0L));
		final TimeSpan lHalf = new TimeSpan(0.5f);
		assertNotEquals(TimeSpan.zero(), lHalf);
		assertFalse(lHalf.equals(0L));
		assertTrue(lHalf.equals(500L));
	}

	/** Screen makes a zero span and then sets its length with fromSeconds; the step is elapsed ms over milliseconds(). */
	@Test
	public void fromSecondsReplacesTheLengthInWholeMilliseconds() {
		final TimeSpan lSpan = new TimeSpan(0f);
		lSpan.fromSeconds(0.50);
		assertEquals(500, lSpan.milliseconds());
		lSpan.fromSeconds(0.0166);
		assertEquals(17, lSpan.milliseconds());
	}
}

package com.almefen.ruselibrary.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** Level splits a steep ground segment into quarter points on this curve. */
public class CatmullRomSplineRulesTest {

	/** It must meet the segment's end points at t = 0 and 1 (no steps in the ground) and curve between them. */
	@Test
	public void meetsTheInnerPointsAndCurvesBetween() {
		final CatmullRomSpline lSpline = new CatmullRomSpline(10, 20, 50, 40);
		assertEquals(20, lSpline.q(0), 1e-4);
		assertEquals(50, lSpline.q(1), 1e-4);
		// 0.5 * (2*20 + 40*0.5 + 80*0.25 - 60*0.125)
		assertEquals(36.25, lSpline.q(0.5f), 1e-4);
		// points on a line give the line
		assertEquals(1.25, new CatmullRomSpline(0, 1, 2, 3).q(0.25f), 1e-5);
	}
}

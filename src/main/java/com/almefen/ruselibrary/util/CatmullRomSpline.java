package com.almefen.ruselibrary.util;

/**
 * A Catmull-Rom curve through four values (MathHelper.CatmullRom): q(0) is p1 and q(1) is p2,
 * while p0 and p3 only shape the curve between them.
 */
public class CatmullRomSpline {
	private final float mP0, mP1, mP2, mP3;

	public CatmullRomSpline(final float pP0, final float pP1, final float pP2, final float pP3) {
		mP0 = pP0;
		mP1 = pP1;
		mP2 = pP2;
		mP3 = pP3;
	}

	public float q(final float pT) {
		return MathHelper.CatmullRom(mP0, mP1, mP2, mP3, pT);
	}
}

package com.almefen.sledracing.noise;

import java.util.Random;

import com.almefen.ruselibrary.util.MathHelper;

/**
 * Smooth, deterministic 2D fractal noise in about -1 to 1: gradient (Perlin) noise over a fixed
 * permutation, with octaves summed. Level shapes its hills from it.
 */
public final class FastNoise {

	/** A fixed shuffle of 0..255, repeated once so lookups need no wrap. */
	private static final int[] PERM = new int[512];

	static {
		final Random lRandom = new Random(1337);
		for (int i = 0; i < 256; i++) {
			PERM[i] = i;
		}
		for (int i = 255; i > 0; i--) {
			final int j = lRandom.nextInt(i + 1);
			final int lSwap = PERM[i];
			PERM[i] = PERM[j];
			PERM[j] = lSwap;
		}
		System.arraycopy(PERM, 0, PERM, 256, 256);
	}

	private FastNoise() {
	}

	/**
	 * Sums pOctaves layers (at least one), each of twice the frequency and half the amplitude of the
	 * last, divided by the total amplitude.
	 */
	public static float noise(final float pX, final float pY, final int pOctaves) {
		float lSum = 0, lTotal = 0, lAmplitude = 1, lFrequency = 1;
		for (int i = 0; i < Math.max(1, pOctaves); i++) {
			lSum += gradientNoise(pX * lFrequency, pY * lFrequency) * lAmplitude;
			lTotal += lAmplitude;
			lAmplitude *= 0.5f;
			lFrequency *= 2;
		}
		return lSum / lTotal;
	}

	/** One layer: 0 at whole-number points, blended smoothly between their gradients. */
	private static float gradientNoise(final float pX, final float pY) {
		final int lX0 = (int) Math.floor(pX), lY0 = (int) Math.floor(pY);
		final float lFx = pX - lX0, lFy = pY - lY0;
		final int lXi = lX0 & 255, lYi = lY0 & 255;
		final float lU = fade(lFx), lV = fade(lFy);
		final float lN00 = grad(PERM[PERM[lXi] + lYi], lFx, lFy);
		final float lN10 = grad(PERM[PERM[lXi + 1] + lYi], lFx - 1, lFy);
		final float lN01 = grad(PERM[PERM[lXi] + lYi + 1], lFx, lFy - 1);
		final float lN11 = grad(PERM[PERM[lXi + 1] + lYi + 1], lFx - 1, lFy - 1);
		return MathHelper.Lerp(MathHelper.Lerp(lN00, lN10, lU), MathHelper.Lerp(lN01, lN11, lU), lV);
	}

	private static float fade(final float pT) {
		return pT * pT * pT * (pT * (pT * 6 - 15) + 10);
	}

	/** Dot product of the offset with one of the four diagonal gradients (±1, ±1). */
	private static float grad(final int pHash, final float pX, final float pY) {
		return ((pHash & 1) == 0 ? pX : -pX) + ((pHash & 2) == 0 ? pY : -pY);
	}
}

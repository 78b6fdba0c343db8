package com.almefen.sledracing.noise;

import static org.junit.Assert.*;

import org.junit.Test;

/** Level's hills are -noise(x / NoiseInputCoEff, 100.34, NoiseOctaves) times the level's amplitude. */
public class FastNoiseRulesTest {

	/** The same course every run, within -1..1 so NoiseOutputCoEff is the hill height, and the octave count matters. */
	@Test
	public void deterministicBoundedAndShapedByOctaves() {
		float lMin = 1, lMax = -1;
		for (int i = 0; i < 4000; i++) {
			final float lX = i * 0.05f - 50;
			final float lNoise = FastNoise.noise(lX, 100.34f, 3);
			assertEquals(lNoise, FastNoise.noise(lX, 100.34f, 3), 0f);
			lMin = Math.min(lMin, lNoise);
			lMax = Math.max(lMax, lNoise);
		}
		assertTrue(lMin >= -1 && lMax <= 1);
		assertTrue("hills, not flat ground", lMax - lMin > 0.8f);
		assertNotEquals(FastNoise.noise(3.3f, 100.34f, 1), FastNoise.noise(3.3f, 100.34f, 3), 1e-3f);
	}

	/** Nearby samples differ only a little, so the ground has no cliffs between segment points. */
	@Test
	public void smoothBetweenNearbySamples() {
		for (int i = 0; i < 3000; i++) {
			final float lX = i * 0.013f;
			assertEquals(FastNoise.noise(lX, 100.34f, 2), FastNoise.noise(lX + 0.002f, 100.34f, 2), 0.02f);
		}
	}
}

/* Stand-in for AndEngine's MathUtils (GLES2): the shared random source (seed it with RANDOM.setSeed) and PI. */
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
	public static final float PI = (float) Math.PI;
	public static final Random RANDOM = new Random(System.nanoTime());
}

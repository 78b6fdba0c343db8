/* Stand-in for AndEngine's Debug (GLES2): logging through android.util.Log. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public enum DebugLevel {
		INFO(Log.INFO);

		final int mPriority;

		DebugLevel(final int pPriority) { this.mPriority = pPriority; }
	}

	/**
	 * Never filtered, unlike AndEngine's debug-level check.
	 */
	public static void log(final DebugLevel pDebugLevel, final String pMessage) { Log.println(pDebugLevel.mPriority, Debug.TAG, pMessage); }
}

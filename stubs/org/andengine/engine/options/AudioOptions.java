/* Stand-in for AndEngine's AudioOptions (GLES2): the sound/music setters, chained; nothing is heard, so the flags are not kept. */
package org.andengine.engine.options;

public class AudioOptions {
	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}
}
